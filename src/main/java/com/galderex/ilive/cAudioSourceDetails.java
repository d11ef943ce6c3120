package com.galderex.ilive;

/**
 * Where an audio source sits. This base says no more than that the source is not on an IO card.
 */
public class cAudioSourceDetails
{
}
