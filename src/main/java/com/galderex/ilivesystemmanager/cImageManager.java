package com.galderex.ilivesystemmanager;

/**
 * Holds the editor's image sets. No art ships: each set makes blank placeholder images.
 */
public class cImageManager
{
}
