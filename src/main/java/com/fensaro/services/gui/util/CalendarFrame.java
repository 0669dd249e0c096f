/*
 * Shows a month grid of clickable day numbers with a month selector and a year field above, and
 * reports the chosen date back to the owning CalendarWidget. setDate loads a date into the
 * controls and calls arrangeDays, which rebuilds the whole grid and highlights currentDay.
 * Clicking a day, or pressing Enter in the year field, reaches setDateAndExit, which moves the
 * highlight and pushes a fresh Calendar to the widget through setCalendar. The month combo index,
 * currentDay and the cells array are the shared state that every rebuild and query reads.
 */
package com.fensaro.services.gui.util;

import com.fensaro.info.constantes.Mensagens;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;

class CalendarFrame extends JFrame implements Serializable, ActionListener, ItemListener {
    //data definitions
    CalendarWidget parent;
    JComboBox month;
    JTextField year;
    JPanel days, monthNyear, datePanel;
    
    Font f = new Font("TimesRoman", Font.PLAIN, 12);
    FontMetrics fm;

    /**
     * Selected day of the month, counted from 1; arrangeDays lowers it to the displayed month's
     * length.
     */
    int currentDay;

	/**
	 * Combo index i shows months[i], and getMonth returns that index directly as the zero-based
	 * month that Calendar.set expects.
	 */
	String months[] = { 
		Mensagens.getDescricao("INST165"),  
		Mensagens.getDescricao("INST166"),  
		Mensagens.getDescricao("INST167"),  
		Mensagens.getDescricao("INST168"),
		Mensagens.getDescricao("INST169"), 
		Mensagens.getDescricao("INST170"),  
		Mensagens.getDescricao("INST171"), 
		Mensagens.getDescricao("INST172"),  
		Mensagens.getDescricao("INST173"),
		Mensagens.getDescricao("INST174"), 
		Mensagens.getDescricao("INST175"),  
		Mensagens.getDescricao("INST176")};
	
     /**
      * Days in each zero-based month; arrangeDays replaces February's 28 with 29 in Gregorian leap
      * years.
      */
     int[] monthLength = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31,30, 31 };

 	/**
 	 * The first character of each of seven message descriptions, added in this order as the grid's
 	 * header row.
 	 */
 	String weekdays[] = { 
		Mensagens.getDescricao("INST070").substring(0,1), 
		Mensagens.getDescricao("INST064").substring(0,1),  
		Mensagens.getDescricao("INST065").substring(0,1),  
		Mensagens.getDescricao("INST066").substring(0,1),
		Mensagens.getDescricao("INST067").substring(0,1), 
		Mensagens.getDescricao("INST068").substring(0,1),  
		Mensagens.getDescricao("INST069").substring(0,1)
	 };
	 
/**
 * Rebuilt by every arrangeDays; cells[d-1] is the label for day d.
 */
DayCell[] cells;
    Dimension cellsize;
    int pad = 3;


public CalendarFrame(String title, Date date, CalendarWidget pt) {
	// The frame is visible before its contents exist, so isVisible() is already true when setDate
	// selects a month, and a change of combo selection there can fire itemStateChanged.
	setVisible (true); 
	setTitle(title);
	this.parent = pt;
	setResizable(true);
	Calendar timeKeeper = Calendar.getInstance();

	// Create Swing components
	datePanel = new JPanel(); monthNyear = new JPanel();
	month = new JComboBox();
	month.setEditable(false);
	for (int i = 0; i < months.length; i++) month.addItem(months[i]);
	month.addItemListener(this);
	year = new JTextField(4); 
	year.addActionListener(this);
	days = new JPanel(); days.setLayout(new GridLayout(0,7));
	days.setBorder(new LineBorder(Color.black));
	setFont(f); fm = getFontMetrics(f);
	// With pad 3, a cell is two digit widths plus 9 pixels wide and the font height plus 6 pixels
	// high.
	cellsize = new Dimension(fm.charWidth('0')*2+pad*3,fm.getHeight()+pad*2);
	setDate(date);
	getContentPane().add(days, BorderLayout.CENTER);
	getContentPane().add(datePanel, BorderLayout.SOUTH);
	getContentPane().add(monthNyear, BorderLayout.NORTH);
	monthNyear.add(month); monthNyear.add(year); 
	days.setBackground(Color.white); datePanel.setBorder(new EtchedBorder());
    // Requires the widget to have created its close button before it constructs this frame.
    datePanel.add(this.parent.fecha);
	pack();
	setResizable(false);
}
/**
 * Enter in the year field rebuilds the grid for the typed year and re-reports the current day;
 * getYear throws NumberFormatException if the text is not an integer.
 */
public void actionPerformed (ActionEvent e) {
    arrangeDays();
    setDateAndExit(getDay());
}
private void arrangeDays(){
	days.removeAll();
	int cMonth = getMonth();
	int cYear  = getYear();
	Calendar timeKeeper = Calendar.getInstance();
	timeKeeper.set(cYear, cMonth, 1);
	// Reassigning the computed time makes the fields consistent, so DAY_OF_WEEK describes the
	// first of the chosen month.
	timeKeeper.setTime(timeKeeper.getTime());
	int weekday = timeKeeper.get(Calendar.DAY_OF_WEEK);
	int max;
	// Index 1 is February; in a year divisible by 400, or by 4 but not by 100, it gets 29 days.
	if ((cMonth == 1) && (timeKeeper instanceof GregorianCalendar) && ((GregorianCalendar)timeKeeper).isLeapYear(cYear)) {
	    max = 29;
	} else {
	    max = monthLength[cMonth];
	}
	// For example, day 31 followed by a switch to a 30-day month leaves day 30 selected.
	if (currentDay > max) currentDay = max;
	
	for (int i = 0 ; i < weekdays.length; i++) {
	    days.add(new WeekdayCell(weekdays[i], cellsize, this));
	}
	// DAY_OF_WEEK runs from 1 for Sunday to 7, so a month starting on Wednesday (4) gets three
	// blank cells and day 1 lands in the fourth column of the seven-column grid.
	for (int i = 1; i < weekday; i++) {
	    days.add(new WeekdayCell("", cellsize, this));
	}
	cells = new DayCell[max];
	for (int i = 0; i < max; i++) {
	    days.add(cells[i] =  new DayCell(i+1, cellsize, this));
	}
	// Needs currentDay to be at least 1, because index currentDay-1 is used.
	cells[currentDay-1].activate();
	pack();
    }
    public Calendar getCalendar() {
	Calendar timeKeeper = Calendar.getInstance();
	// set replaces only the year, month and day, so the returned calendar keeps the current time
	// of day.
	timeKeeper.set(getYear(), getMonth(), getDay());
	return timeKeeper;
    }
    public java.util.Date getDate() {
	Calendar timeKeeper = Calendar.getInstance();
	timeKeeper.set(getYear(), getMonth(), getDay());
	return timeKeeper.getTime();
    }
    public int getDay() {
	return currentDay;
    }
    public int getMonth() {
	return month.getSelectedIndex();
    }
    public int getYear() {
	return Integer.parseInt(year.getText());
    }

    public void itemStateChanged(ItemEvent e) {
	// The combo fires DESELECTED for the old item and SELECTED for the new one; only the second
	// rebuilds the grid, and a hidden frame does not push its date.
	if ((e.getStateChange() == ItemEvent.SELECTED) && isVisible()) {
	    arrangeDays();
	    parent.setCalendar(getCalendar());
	}
    }
    /**
     * Day and year are set before the month, so any rebuild triggered by the month selection reads
     * the new values; the explicit arrangeDays covers an unchanged month index, which fires no
     * event.
     */
    public void setDate(java.util.Date newDate) {
	Calendar timeKeeper = Calendar.getInstance();
	timeKeeper.setTime(newDate);
	setDay(timeKeeper.get(Calendar.DATE));
	setYear(timeKeeper.get(Calendar.YEAR));
	setMonth(timeKeeper.get(Calendar.MONTH));
	arrangeDays();
    }
    public void setDateAndExit(int newDay) {
	// Removes the highlight from the day being replaced; a clicked cell has already highlighted
	// itself.
	cells[currentDay-1].deactivate();
	setDay(newDay);
	parent.setCalendar(getCalendar());
	this.setVisible(true);
    }
    public void setDay(int newDay) {
	currentDay = newDay;
    }
    public void setMonth(int newMonth) {
	month.setSelectedIndex(newMonth);
    }
    public void setYear(int newYear) {
	year.setText(Integer.toString(newYear));
    }
}
