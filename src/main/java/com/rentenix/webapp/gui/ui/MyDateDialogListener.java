/*
 * Receives the year and the 0-based month when the dialog's OK is pressed.
 */
package com.rentenix.webapp.gui.ui;

public interface MyDateDialogListener
{
	public void onDateSet(int year, int month);
}
