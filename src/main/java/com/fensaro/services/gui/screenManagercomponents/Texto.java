/*
 * A component that draws a text string, optionally wrapped to its width and centred horizontally,
 * vertically or both, over an optional background fill. paint asks quebraLinha to split the text
 * into lines that fit inside a margin, then chooses one of three placement branches from the
 * centring flags. Every property setter reports the old and new values through a lazily created
 * PropertyChangeSupport.
 */
package com.fensaro.services.gui.screenManagercomponents;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

public class Texto extends java.awt.Component {
	static final long serialVersionUID = 1569367972044343145L;
	protected transient java.beans.PropertyChangeSupport propertyChange;
	private java.lang.String fieldTexto = new String();
	private boolean fieldTransparente = false;
	private boolean fieldQuebraLinha = false;
	private boolean fieldCentralizaV = false;
	private boolean fieldCentralizaH = false;
	private java.awt.Rectangle fieldArea = new java.awt.Rectangle();


public Texto() {
	super();
	initialize();
}


public Texto(String texto) {
	// initialize runs first and sets the text to an empty string; the field is then assigned
	// directly, so no texto event is fired for this value.
	this();
	fieldTexto = texto;
}


public synchronized void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {
	getPropertyChange().addPropertyChangeListener(listener);
}



public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
	getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
}


public java.awt.Rectangle getArea() {
	return fieldArea;
}


public boolean getCentralizaH() {
	return fieldCentralizaH;
} 


public boolean getCentralizaV() {
	return fieldCentralizaV;
}


/**
 * Created on first use. Being transient, it is also rebuilt here after deserialization.
 */
protected java.beans.PropertyChangeSupport getPropertyChange() {
	if (propertyChange == null) {
		propertyChange = new java.beans.PropertyChangeSupport(this);
	};
	return propertyChange;
}


public boolean getQuebraLinha() {
	return fieldQuebraLinha;
}


public String getTexto() {
	return fieldTexto;
}


public boolean getTransparente() {
	return fieldTransparente;
}


private void handleException(java.lang.Throwable exception) {
}


private void initialize() {
	setName("Texto");
	setCentralizaV(false);
	setTexto("");
	setCentralizaH(false);
	setSize(150, 150);
	setTransparente(false);
	setQuebraLinha(false);
}


public void paint(Graphics g) {		
        Vector linhas = new Vector();
		int largura = getSize().width, 
			altura = getSize().height, 
			tamanhoDaFonte = getFont().getSize();	
		FontMetrics fontM = g.getFontMetrics();
		g.setFont(getFont());
		if (!getTransparente()) {
			g.setColor(getBackground());
			g.fillRect(0, 0, largura, altura);
		}
		g.setColor(getForeground());
		// The margin is the smaller of 5% of width and 5% of height; at 150x150 that is 7.5, cast
		// to 7 below.
		double menorTamanho = pegaMenor(largura * 0.05, altura * 0.05);
		linhas = quebraLinha(getTexto(), (int)menorTamanho, g, getQuebraLinha()); 

        // Free vertical space left after the lines plus half a line, using integer halving of the
        // font size. For height 150, font 12 and 2 lines: 150 - 24 - 6 = 120, so the first
        // baseline is 60 + 12 = 72.
        double diferencaV = altura - (tamanhoDaFonte * linhas.size()) - (tamanhoDaFonte * 1/2);
		// Neither flag set: lines are drawn from the top-left margin, each one font size below the
		// previous.
		if (!getCentralizaV() && !getCentralizaH()) 
			for (int i = 0; i < linhas.size(); i++)
				g.drawString((String)linhas.elementAt(i), (int)menorTamanho, (int)menorTamanho +
							  						      tamanhoDaFonte * (i+1));
		else {
			// x is half the width left over after the line's own width, so a 50-pixel line in a
			// 150-pixel component starts at 50. Returning here keeps the vertical-only branch from
			// also drawing.
			if (getCentralizaH()) {
				for (int i = 0; i < linhas.size(); i++) {
                    String aux = (String)linhas.elementAt(i);
                    double diferencaH = largura - fontM.stringWidth(aux);
					if (getCentralizaV())
				       g.drawString((String)linhas.elementAt(i), (int)(diferencaH/2), (int)(diferencaV/2) + 
								   				                 tamanhoDaFonte * (i+1));
					else
				       g.drawString((String)linhas.elementAt(i), (int)(diferencaH/2), (int)menorTamanho + 
								   				                 tamanhoDaFonte * (i+1));
				}
				return;
			}
			if (getCentralizaV()) {
				for (int i = 0; i < linhas.size(); i++) {
									
                    if (getCentralizaV()) 
                       g.drawString((String)linhas.elementAt(i), (int) menorTamanho, (int)(diferencaV/2) + 
								   				                 tamanhoDaFonte * (i+1));				
                
				}
				return;
			}
		}
	  }


private double pegaMenor(double valorA, double valorB) {
	if (valorA > valorB)
		return valorB; 
	return valorA;	
}


/**
 * Builds the lines one character at a time while the line's width stays below the component width
 * minus both margins. With a 150-pixel width and margin 7, that limit is 136 pixels.
 */
private Vector quebraLinha(String texto, int menor, Graphics g, boolean quebra) {
	int largura = getSize().width;
    int j = 0, larguraTexto;
    String aux = "";
	Vector result = new Vector(); 
    FontMetrics f = g.getFontMetrics();
    // Starts with one empty line, so empty text yields a single empty string and paint draws
    // nothing visible.
    result.addElement("");	
	for (int i = 0; i < texto.length(); i++) {
    	larguraTexto = (f.stringWidth((String)result.elementAt(j))) + (f.stringWidth(texto.substring(i, i + 1)));
    	if (larguraTexto < largura - (menor*2)) {
    	   aux = texto.substring(i, i + 1);
		   result.setElementAt(((String)result.elementAt(j)).concat(aux), j);
    	} else {
    	    // Without wrapping, the first character that would overflow ends the scan, so the rest
    	    // of the text is cut off rather than placed on further lines.
    	    if (!quebra)
    	    	break;
	        j++;
          	aux = texto.substring(i, i + 1);
			result.addElement(aux);
    	}
	}
    return result;	
 }
public synchronized void removePropertyChangeListener(java.beans.PropertyChangeListener listener) {
	getPropertyChange().removePropertyChangeListener(listener);
}


public void setArea(java.awt.Rectangle area) {
	java.awt.Rectangle oldValue = fieldArea;
	fieldArea = area;
	firePropertyChange("area", oldValue, area);
}


public void setCentralizaH(boolean centralizaH) {
	boolean oldValue = fieldCentralizaH;
	fieldCentralizaH = centralizaH;
	// PropertyChangeSupport skips notification when the old and new values are equal and non-null,
	// so setting the current value fires no event.
	firePropertyChange("centralizaH", new Boolean(oldValue), new Boolean(centralizaH));
}


public void setCentralizaV(boolean centralizaV) {
	boolean oldValue = fieldCentralizaV;
	fieldCentralizaV = centralizaV;
	firePropertyChange("centralizaV", new Boolean(oldValue), new Boolean(centralizaV));
}


public void setQuebraLinha(boolean quebraLinha) {
	boolean oldValue = fieldQuebraLinha;
	fieldQuebraLinha = quebraLinha;
	firePropertyChange("quebraLinha", new Boolean(oldValue), new Boolean(quebraLinha));
}


public void setTexto(String texto) {
	String oldValue = fieldTexto;
	fieldTexto = texto;
	firePropertyChange("texto", oldValue, texto);
}


public void setTransparente(boolean transparente) {
	boolean oldValue = fieldTransparente;
	fieldTransparente = transparente;
	firePropertyChange("transparente", new Boolean(oldValue), new Boolean(transparente));
}
}
