package com.galderex.ilivesystemmanager;

import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.JButton;

/**
 * A push button of the editor's tool bar, sized and lettered by its style.
 */
public class cEditorJButton extends JButton
{
	public cEditorJButton(String Text, cIdentity.eEditorButtonStyle Style)
	{
		super(Text);
		ApplyStyle(this, Style);
	}

	/**
	 * Gives a tool bar button the style's fixed size and the editor's button font.
	 */
	static void ApplyStyle(AbstractButton Button, cIdentity.eEditorButtonStyle Style)
	{
		Button.setFont(cIdentity.DEFAULT_BUTTON_FONT);
		Button.setMargin(new Insets(1, 1, 1, 1));
		Button.setFocusable(false);
		Button.setPreferredSize(Style.mSize);
		Button.setMinimumSize(Style.mSize);
		Button.setMaximumSize(Style.mSize);
	}
}
