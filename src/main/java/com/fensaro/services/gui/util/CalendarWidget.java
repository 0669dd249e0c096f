/*
 * Holds one date in the calendar of a long-style DateFormat, shows it in a text field and keeps it
 * in step with a CalendarFrame. Text is parsed on Enter or on focus loss through setDate. The
 * frame writes a chosen day back through setCalendar, and the close button disposes the frame.
 */
package com.fensaro.services.gui.util;

import com.fensaro.util.CSIDebug;

import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.io.Serializable;
import java.text.DateFormat;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CalendarWidget extends JPanel
		implements Serializable, FocusListener, ActionListener {
	
	JTextField text;
	JButton change, fecha;
	CalendarFrame cframe;
	public CalendarWidget() {
		// format is a field initializer, so it already exists here even though it is declared
		// below; its calendar starts at the current moment.
		format.setCalendar(Calendar.getInstance());
		setLayout(new GridLayout(3,1));
		text = new JTextField(getDate(),18);
		text.setEditable(true); // text field initially editable
		text.addActionListener(this);
		text.addFocusListener(this);
		String ss[]={"CALENDAR_TIT", "CALENDAR_BT_FECHAR", "CALENDAR_TT_FECHAR"};
		String labelFechar = "Fechar";
		String titulo = "Calendário";
		String toolTip = "Fechar o Calendário";
		
			
		CSIDebug.println("Calendario -> Entrei no construtor!!!");
		CSIDebug.println("Calendario -> Sai do try-catch");
		fecha = new JButton(labelFechar);
		fecha.addActionListener(this);
		fecha.addFocusListener(this);
		fecha.setToolTipText(toolTip);
		// Built last, because the frame's constructor adds fecha to its panel, and its events can
		// read text.
		cframe = new CalendarFrame(titulo, format.getCalendar().getTime(), this);
	}
	DateFormat format = DateFormat.getDateInstance(DateFormat.LONG);
	/**
	 * Enter in the text field parses the typed date; the close button disposes the frame.
	 */
	public void actionPerformed(java.awt.event.ActionEvent e) {
		if (e.getSource() == change) {
			cframe.setDate(format.getCalendar().getTime());
			cframe.setVisible(true);
			change.setEnabled(true);
			text.setEditable(true);
		}
		if (e.getSource() == text) {
			setDate(text.getText());
		}
		if (e.getSource() == fecha) { 
		   cframe.dispose();
		}   
	}
	public void focusGained(java.awt.event.FocusEvent e) {}
	public void focusLost(java.awt.event.FocusEvent e) {
		if (e.getSource() == text) {
			setDate(text.getText());
		}	    
	}
	public java.util.Calendar getCalendar() {
		return format.getCalendar();
	}
	public String getDate() {
		return format.format(format.getCalendar().getTime());
	}
	public static void main(String[] argv) {
		new CalendarWidget();
	}  
	/**
	 * The given calendar becomes the format's own calendar, so getCalendar returns that same
	 * object afterwards.
	 */
	public void setCalendar(java.util.Calendar timeKeeper) {
		format.setCalendar(timeKeeper);
		text.setText(format.format(format.getCalendar().getTime()));
		// the change button is never created
		if (change != null) {
			change.setEnabled(true);
		}
		text.setEditable(true);
	}
	/**
	 * Parsing uses the default locale's long date style; on success the text stays as typed, and
	 * on any exception the previous date is put back and shown reformatted.
	 */
	public void setDate(String datestring) {
		java.util.Date oldDate  = format.getCalendar().getTime();
		try {
			java.util.Date date = format.parse(datestring);
			if (!date.equals(oldDate)) {
				format.getCalendar().setTime(date);
				text.setText(datestring);
			}
			if (change != null) {
				change.setEnabled(true);
			}
			text.setEditable(true);
		} catch (Exception e) {
			System.out.println("Warning: Wrong date format. Date change failed.");
			format.getCalendar().setTime(oldDate);
			text.setText(format.format(oldDate));
		}
	}
}
