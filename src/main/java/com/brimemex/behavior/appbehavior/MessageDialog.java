/*
 * Holds the parts of a message dialog: title, message, buttons, background colours, an optional
 * checkbox and a warning message. These are behaviour objects filled in by MessageDialogBehavior
 * or by the constructors here. The class only stores and returns references; nothing here lays out
 * or shows the dialog.
 */
package com.brimemex.behavior.appbehavior;

import com.brimemex.behavior.viewBehavior.ButtonBehavior;
import com.brimemex.behavior.viewBehavior.CheckBoxBehavior;
import com.brimemex.behavior.viewBehavior.TextViewBehavior;

public class MessageDialog {
	
	private TextViewBehavior message;
	private TextViewBehavior title;
	private ButtonBehavior[] buttons;
	/**
	 * Set only through setNoOfButtons. No constructor fills it and setButtons leaves it unchanged,
	 * so code that replaces the buttons must update it as well, as MessageDialogBehavior.init
	 * does.
	 */
	private int noOfButtons;
	private int[] bgColor;
	private CheckBoxBehavior checkBoxBehavior;
	private TextViewBehavior warningMessageBehavior;
	
	public MessageDialog() {
		
	}

	/**
	 * Copies references, not contents: the buttons and bgColor arrays and the behaviour objects
	 * are shared with the source dialog. noOfButtons is not copied, so it starts at 0.
	 */
	public MessageDialog(MessageDialog dialog)
	{
		this.title=dialog.title;
		this.message=dialog.message;
		this.buttons=dialog.buttons;
		this.bgColor=dialog.bgColor;
		this.checkBoxBehavior=dialog.checkBoxBehavior;
		this.warningMessageBehavior=dialog.warningMessageBehavior;
	}
	
	public MessageDialog(TextViewBehavior title,
						TextViewBehavior message,
						ButtonBehavior positiveButton,
						ButtonBehavior negativeButton,
						 int[] bgColor) {
		super();
		this.title=title;
		this.message=message;
		// A two-slot array holding the positive button at index 0 and the negative at index 1;
		// either slot holds whatever was passed, including null.
		this.buttons=new ButtonBehavior[2];
		this.buttons[0]=positiveButton;
		this.buttons[1]=negativeButton;
		this.bgColor=bgColor;
		
	}

	public MessageDialog(TextViewBehavior title,
						 TextViewBehavior message,
						 ButtonBehavior positiveButton,
						 ButtonBehavior negativeButton,
						 int[] bgColor,CheckBoxBehavior checkbox,TextViewBehavior warningMessageBehavior) {
		super();
		this.title=title;
		this.message=message;
		this.buttons=new ButtonBehavior[2];
		this.buttons[0]=positiveButton;
		this.buttons[1]=negativeButton;
		this.bgColor=bgColor;
		this.checkBoxBehavior = checkbox;
		this.warningMessageBehavior = warningMessageBehavior;
	}
	public TextViewBehavior getTitle() {
		return title;
	}
	/**
	 * Wraps a plain string in a TextViewBehavior, for titles that carry no styling object of their
	 * own.
	 */
	public void setTitle(String title) {
		this.title = new TextViewBehavior(title);
	}
	public void setTitle(TextViewBehavior title) {
		this.title = title;
	}
	public TextViewBehavior getMessage() {
		return message;
	}
	
	public void setMessage(String message) {
		this.message = new TextViewBehavior(message);
	}
	public void setMessage(TextViewBehavior message) {
		this.message = message;
	}
	public int getNoOfButtons() {
		return noOfButtons;
	}
	public void setNoOfButtons(int noOfButtons) {
		this.noOfButtons = noOfButtons;
	}
	
	public int[] getBgColor() {
		return bgColor;
	}

	public void setBgColor(int[] bgColor) {
		this.bgColor = bgColor;
	}

	public ButtonBehavior[] getButtons() {
		return buttons;
	}

	public void setButtons(ButtonBehavior[] buttons) {
		this.buttons = buttons;
	}

	public CheckBoxBehavior getCheckBoxBehavior() {
		return checkBoxBehavior;
	}

	public void setCheckBoxBehavior(CheckBoxBehavior checkBoxBehavior) {
		this.checkBoxBehavior = checkBoxBehavior;
	}

	public TextViewBehavior getWarningMessageBehavior() {
		return warningMessageBehavior;
	}

	public void setWarningMessageBehavior(TextViewBehavior warningMessageBehavior) {
		this.warningMessageBehavior = warningMessageBehavior;
	}
}
