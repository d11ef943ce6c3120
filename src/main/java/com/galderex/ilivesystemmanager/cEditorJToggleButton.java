package com.galderex.ilivesystemmanager;

import javax.swing.JToggleButton;

/**
 * A toggle button of the editor's tool bar, sized and lettered by its style.
 */
public class cEditorJToggleButton extends JToggleButton
{
	private final cIdentity.eEditorButtonStyle mStyle;

	public cEditorJToggleButton(String Text, cIdentity.eEditorButtonStyle Style)
	{
		super(Text);
		mStyle = Style;
		cEditorJButton.ApplyStyle(this, Style);
	}

	public cIdentity.eEditorButtonStyle GetStyle()
	{
		return mStyle;
	}
}
