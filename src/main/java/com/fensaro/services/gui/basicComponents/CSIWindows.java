package com.fensaro.services.gui.basicComponents;

import java.awt.Frame;

import javax.swing.JWindow;

/**
 * A JWindow whose two constructors just pass through, with or without an owner Frame.
 */
public class CSIWindows extends JWindow {
public CSIWindows() {
	super();
}
/**
 * @param _owner java.awt.Frame
 */
public CSIWindows(Frame _owner) {
	super(_owner);
}
}
