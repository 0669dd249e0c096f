/*
 * A centered label used both for weekday headers and for the blank cells before day 1, keeping its
 * text and the frame's pad.
 */
package com.fensaro.services.gui.util;

import java.awt.Dimension;
import java.io.Serializable;

import javax.swing.JLabel;

class WeekdayCell extends JLabel implements Serializable {
		
	String day;
    int pad;
    public WeekdayCell(String label, Dimension size, CalendarFrame parent) {
		super(label, JLabel.CENTER);
		this.day = label;
		this.setSize(size);
		pad = parent.pad;
    }
}
