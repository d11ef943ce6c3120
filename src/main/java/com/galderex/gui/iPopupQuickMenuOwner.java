package com.galderex.gui;

/**
 * A popup that may own a quick menu shown in its place by the popup manager.
 */
public interface iPopupQuickMenuOwner
{
}
