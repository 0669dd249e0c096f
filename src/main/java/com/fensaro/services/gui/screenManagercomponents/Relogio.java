/*
 * An AWT component that paints a time string and a date string on one line, double-buffered
 * through update, with a run loop that reads the system calendar once a second until fimThread is
 * set. The constructor sets font, size and the date flag, then calls start, which passes this
 * Runnable to a ThreadSerial. stop and finalize end the loop by raising fimThread. The mask
 * accessors go through the CSITime and CSIDate beans, while mostraSegundos and separador are only
 * stored and returned.
 */
package com.fensaro.services.gui.screenManagercomponents;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class Relogio extends java.awt.Component implements Runnable {
	static final long serialVersionUID = 3698876337922702519L;
	private boolean mostrarHora = true;    
	private boolean mostrarData = false;    
	private String hora = "00:00:00";    
	private String data = "00/00/0000";  
	private com.fensaro.services.gui.screenManagercomponents.ThreadSerial t;
	private boolean mostraSegundos = true;
	private String separador = "/";    
	private Image offScreenImage;
	private Dimension offScreenSize;
	private Graphics offScreenGraphics;
	private boolean transparente = true;
	private String dateMask;
	private String timeMask;
	private com.fensaro.services.gui.dataInput.CSITime timeMaskBean;
	private com.fensaro.services.gui.dataInput.CSIDate dateMaskBean;
	/**
	 * Stop flag checked at the top of each run iteration; because the loop sleeps 1000 ms between
	 * checks, it exits up to about a second after being set.
	 */
	private boolean fimThread = false;

public Relogio() {
	super();
	initialize();
}
protected void finalize() throws Throwable {
	if (t != null) {
		fimThread = true;
	}
}
public String getdateMask() {
	// Reads the mask back from the date bean through the IMask interface and caches it in dateMask
	// before returning it.
	dateMask = ((com.ibm.mask.imask.IMask)dateMaskBean).getMask();
	return dateMask;
}
public boolean getMostrarData() {
	return mostrarData;
}
public boolean getMostrarHora() {
	return mostrarHora;
}
public boolean getMostraSegundos() {
	return mostraSegundos;
}
public String getSeparador() {
	return separador;
}
public String gettimeMask() {
	timeMask = ((com.ibm.mask.itime.ITime)timeMaskBean).getMask();
	return timeMask;
}
public boolean getTransparente() {
	return transparente;
}
private void handleException(java.lang.Throwable exception) {
}
private void initialize() {
	try {
		setName("Relogio");
		setFont(new java.awt.Font("dialog", Font.BOLD, 12));
		setMostrarData(true);
		setSize(148, 37);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	
	// start is outside the try block, so the loop starts even when the setup above threw.
	start();
}
public static void main(java.lang.String[] args) {
	try {
		Frame aFrame;
		try {
			Class aFrameClass = Class.forName("com.ibm.uvm.abt.edit.TestFrame");
			aFrame = (Frame)aFrameClass.newInstance();
		}
		catch (Throwable t) {
			aFrame = new Frame();
		}
		Relogio aRelogio;
		aRelogio = new Relogio();
		aFrame.add("Center", aRelogio);
		aFrame.setSize(aRelogio.getSize());
		aFrame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of Exemplo.Relogio");
		exception.printStackTrace(System.out);
	}
}
public void paint(Graphics g) {
	// Builds the time plus two spaces, then the date; with both flags false the string stays empty
	// and only the background is drawn.
	String mensagem = "";
	g.clearRect(0, 0, getSize().width, getSize().height);
	if (mostrarHora)
		mensagem += (hora + "  ");
	if (mostrarData)
		mensagem += data;
	g.setFont(getFont());
	if (!getTransparente()) {
		g.setColor(getBackground());
		g.fillRect(0, 0, getSize().width, getSize().height);
	}
	g.setColor(getForeground());
	// The baseline is half the height plus half the point size, so height 37 and size 12 give 18 +
	// 6 = 24, which roughly centres the text vertically; x stays fixed at 2 pixels.
	int alturaFonte = getFont().getSize(), posicao =  getSize().height / 2 + alturaFonte/2;
	g.drawString(mensagem, 2, posicao);
}
public void run() {
	while (true) {
		if (fimThread)
		    break;
	    GregorianCalendar calendar = new GregorianCalendar();
	    int segundos = calendar.get(Calendar.SECOND);
	    int minutos = calendar.get(Calendar.MINUTE);
	    int horas = calendar.get(Calendar.HOUR_OF_DAY);
	    int dia = calendar.get(Calendar.DAY_OF_MONTH);
	    // Calendar.MONTH counts from 0, so 1 is added to give 1 to 12.
	    int mes = calendar.get(Calendar.MONTH) + 1;
	    int ano = calendar.get(Calendar.YEAR);
		try {
            Data d = new Data(dia, mes, ano);
            Hora h = new Hora (horas, minutos, segundos);
		    Thread.sleep(1000);
    		} catch (Exception e) {}
	}
}
public void setdateMask(String value) {
	dateMask = value;
	dateMaskBean.setMask(dateMask);
}
public void setMostrarData(boolean newValue) {
	this.mostrarData = newValue;
}
public void setMostrarHora(boolean newValue) {
	this.mostrarHora = newValue;
}
public void setMostraSegundos(boolean newValue) {
	this.mostraSegundos = newValue;
}
public void setSeparador(String newValue) {
	this.separador = newValue;
}
public void settimeMask(String value) {
	timeMask = value;
	((com.ibm.mask.itime.ITime)timeMaskBean).setMask(timeMask);
}
public void setTransparente(boolean newValue) {
	this.transparente = newValue;
}
public void start() {
	// The null check stops repeated start calls from creating another ThreadSerial while one is
	// held.
	if (t == null) {
		t = new ThreadSerial(this);
		t.start();
	}
}
public void stop() {
	if (t != null) {
		// Raising the flag lets run leave its loop at its next check; clearing the reference lets
		// a later start pass its null check.
		fimThread = true;
		t = null;
	}
}
public final synchronized void update(Graphics g) {
	Dimension d = getSize();
	// The back buffer is rebuilt only when it is missing or the size changed. paint draws into it
	// and one drawImage copies the finished frame, so the screen never shows a half-drawn image.
	if ((offScreenImage == null) ||
		(d.width != offScreenSize.width) ||
		(d.height != offScreenSize.height)) {
		offScreenImage = createImage(d.width, d.height);
		offScreenSize = d;
		offScreenGraphics = offScreenImage.getGraphics();
	}
	offScreenGraphics.clearRect(0, 0, d.width, d.height);
	paint(offScreenGraphics);
	try {
		Thread.sleep(100);
	} catch (Exception e) {
	}
	g.drawImage(offScreenImage, 0, 0,null);
}
}
