/*
 * A panel that shows the current date and time in two labels. A background thread updates them
 * about once a second by formatting Data and Hora values through CSIDate and CSITime mask fields,
 * which are never added to the panel, and copying their text into the labels. The date label is
 * rewritten only when the current date differs from the last date read back from the date field.
 * Only the no-argument constructor calls initialize, so only it builds the labels and starts the
 * thread. stop ends the loop after the current pass.
 */
package com.fensaro.services.gui.screenManagercomponents;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.dataInput.CSITime;
import com.ibm.mask.itime.ITime;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

public class CSIRelogio extends JPanel implements Runnable {
	
	private CSIDate ivjdateMaskBean = null;
	private CSITime ivjtimeMaskBean = null;

	private Thread t;
	/**
	 * Written by stop and checked by run before each pass.
	 */
	private boolean fimThread = false;
	
	private CSILabel ivjCSILabelData = null;
	private CSILabel ivjCSILabelHora = null;
public CSIRelogio() {
	super();
	initialize();
}
public CSIRelogio(java.awt.LayoutManager layout) {
	super(layout);
}
public CSIRelogio(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
public CSIRelogio(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
private CSILabel getCSILabelData() {
	if (ivjCSILabelData == null) {
		try {
			ivjCSILabelData = new CSILabel();
			ivjCSILabelData.setName("CSILabelData");
			ivjCSILabelData.setBorder(new EtchedBorder());
			// Placeholder text, shown until the first pass of the clock loop overwrites it.
			ivjCSILabelData.setText("22/05/00");
			ivjCSILabelData.setMaximumSize(new Dimension(75, 19));
			ivjCSILabelData.setForeground(java.awt.Color.black);
			ivjCSILabelData.setHorizontalTextPosition(SwingConstants.CENTER);
			ivjCSILabelData.setPreferredSize(new Dimension(75, 19));
			ivjCSILabelData.setFont(new Font("dialog", 0, 12));
			ivjCSILabelData.setMinimumSize(new Dimension(75, 19));
			ivjCSILabelData.setHorizontalAlignment(0);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelData;
}
private CSILabel getCSILabelHora() {
	if (ivjCSILabelHora == null) {
		try {
			ivjCSILabelHora = new CSILabel();
			ivjCSILabelHora.setName("CSILabelHora");
			ivjCSILabelHora.setBorder(new EtchedBorder());
			ivjCSILabelHora.setText("10:40:32");
			ivjCSILabelHora.setMaximumSize(new Dimension(75, 19));
			ivjCSILabelHora.setForeground(java.awt.Color.black);
			ivjCSILabelHora.setHorizontalTextPosition(SwingConstants.CENTER);
			ivjCSILabelHora.setPreferredSize(new Dimension(75, 19));
			ivjCSILabelHora.setFont(new Font("dialog", 0, 12));
			ivjCSILabelHora.setMinimumSize(new Dimension(75, 19));
			ivjCSILabelHora.setHorizontalAlignment(0);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabelHora;
}
private CSIDate getdateMaskBean() {
	if (ivjdateMaskBean == null) {
		try {
			ivjdateMaskBean = new CSIDate();
			ivjdateMaskBean.setName("dateMaskBean");
			((JTextField)ivjdateMaskBean).setFont(new Font("dialog", 0, 12));
			ivjdateMaskBean.setBackground(new Color(206, 206, 206));
			ivjdateMaskBean.setBounds(28, 74, 68, 19);
			ivjdateMaskBean.seteditable(true);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjdateMaskBean;
}
private CSITime gettimeMaskBean() {
	if (ivjtimeMaskBean == null) {
		try {
			ivjtimeMaskBean = new CSITime();
			ivjtimeMaskBean.setName("timeMaskBean");
			((JTextField)ivjtimeMaskBean).setFont(new Font("dialog", 0, 12));
			((ITime)ivjtimeMaskBean).setSelectOnFocus(false);
			((ITime)ivjtimeMaskBean).setBackground(new Color(206, 206, 206));
			ivjtimeMaskBean.setBounds(110, 75, 75, 19);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtimeMaskBean;
}
private void handleException(Throwable exception) {

}
private void initialize() {
	try {
		setName("CSIRelogio");
		setLayout(new java.awt.FlowLayout());
		setSize(164, 27);
		add(getCSILabelData(), getCSILabelData().getName());
		add(getCSILabelHora(), getCSILabelHora().getName());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	// The thread starts here, before the date mask is set on the next line.
	start();
	getdateMaskBean().setMask("ddmmyyyy");
}
public static void main(java.lang.String[] args) {
	try {
		JFrame frame = new JFrame();
		CSIRelogio aCSIRelogio;
		aCSIRelogio = new CSIRelogio();
		aCSIRelogio.setDateMask("dd/mm/yyyy");
		aCSIRelogio.setTimeMask("HH:mm:ss");
		frame.setContentPane(aCSIRelogio);
		frame.setSize(aCSIRelogio.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			}
		});
		frame.setVisible(true);
	} catch (java.lang.Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
public void run() {
	Data dataD;
	Hora horaH;
	Data dataAnt=null;

	try {
		// A fixed past date makes the first comparison in the loop differ, so the date label is
		// filled on the first pass.
		dataAnt = new Data(1,1,1971);
	} catch (Exception e) {};
	
	while (!fimThread) {
		// All fields come from one calendar snapshot, so they agree with each other. MONTH is
		// zero-based, so March reads as 2 and mes becomes 3.
		GregorianCalendar dataHoje = new GregorianCalendar();

		int segundos = dataHoje.get(Calendar.SECOND);
		int minutos = dataHoje.get(Calendar.MINUTE);
		int horas = dataHoje.get(Calendar.HOUR_OF_DAY);
		int dia = dataHoje.get(Calendar.DAY_OF_MONTH);
		int mes = dataHoje.get(Calendar.MONTH)+1;
		int ano = dataHoje.get(Calendar.YEAR);

		try {
			dataD = new Data(dia,mes,ano);
			horaH = new Hora(horas,minutos,segundos);
	
			if (!dataAnt.equals(dataD)) {
				getdateMaskBean().setValor(dataD);
				getCSILabelData().setText(((JTextField)getdateMaskBean()).getText());
				getCSILabelData().repaint();
			}
	
			gettimeMaskBean().setValor(horaH);
	
			try {
				// The next pass compares against this read-back value. If reading it fails, a
				// default-constructed Data is used instead.
				dataAnt = getdateMaskBean().getDataEditada();
			} catch (Exception e) {
				dataAnt = new Data();
			}
	
			getCSILabelHora().setText(((JTextField)gettimeMaskBean()).getText());
			getCSILabelHora().repaint();
	
			// An exception anywhere in the pass skips the rest of it, including this sleep, and
			// the loop goes straight to its next pass.
			Thread.sleep(1000);
		}catch (Exception e){};
	}
}
/**
 * The date label only shows the new mask on a pass where the date comparison differs, because only
 * that branch rewrites it.
 */
public void setDateMask(String mask) {
	getdateMaskBean().setMask(mask);
}
/**
 * The time label is rewritten on every pass, so a new mask shows from the next pass on.
 */
public void setTimeMask(String mask) {
	((ITime)gettimeMaskBean()).setMask(mask);
}
public void start() {
	// Does nothing while a thread is already held. After stop, fimThread stays true, so any run()
	// started afterwards leaves its loop at once.
	if (t == null) {
		t = new ThreadSerial(this);
		t.start();
	}
}
public void stop() {
	if (t != null) {
		// No interrupt or join is done; the running loop notices the flag only after its current
		// sleep.
		fimThread = true;
		t = null;
	}
}
}
