/*
 * A label for one day number in the frame's grid. Its own Mouser listener highlights the cell on a
 * click and sends the day to the frame. activate stores the previous foreground so deactivate can
 * restore it.
 */
package com.fensaro.services.gui.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.Serializable;

import javax.swing.JLabel;

class DayCell extends JLabel implements Serializable {
		
		CalendarFrame parent;
    int day;
    int pad;
    
    // Um Mouser para cada DayCell
    static class Mouser extends MouseAdapter {
    		/**
    		 * Each listener is bound to the one cell it was created for.
    		 */
    		private final DayCell cell;  
    		Mouser(DayCell cell){
    			this.cell = cell;	
    		}
    		public void mouseClicked (MouseEvent e){
    			cell.activate(); // sets foreground color
    			cell.parent.setDateAndExit(cell.getDay());
    		}
    }     
    

    Color active = Color.red, passive;
    public DayCell(int newDay, Dimension size, CalendarFrame calframe) {
	super(String.valueOf(newDay), JLabel.CENTER);
	this.parent = calframe;
	this.day = newDay;
	this.addMouseListener(new Mouser(DayCell.this));
	this.setSize(size);
	pad = parent.pad;
    }
    public void activate() {
	// Saved here, so deactivate brings back the color that was present at the last activation.
	passive = getForeground();
	setForeground(active);
	repaint();
    }
    public void deactivate() {
	setForeground(passive);
	repaint();
    }
    int getDay() { return day; }
}
