package com.galderex.ilivesystemmanager;

/**
 * Holds the editor's panel borders, made as blank placeholder images.
 */
public class cBorderRepository
{
}
