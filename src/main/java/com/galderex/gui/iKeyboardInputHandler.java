package com.galderex.gui;

/**
 * What a text input does with the keys cUserInputHandler passes on.
 */
public interface iKeyboardInputHandler
{
	public void Append(String str);

	public void Insert(String str);

	public void Enter();

	public void Backspace();

	public void Left();

	public void Right();

	public void Delete();

	public void Home();

	public void End();

	public void Cancel();
}
