/*
 * A Swing component that paints an image, loaded through the AWT Toolkit from the imagem string,
 * inside the inner area of an optional Borda, after filling that area with the background colour.
 * paint turns the string into a URL, adding a fixed server prefix for names starting with 'j', or
 * falls back to a file name. It then tiles, aspect-scales or stretches the image according to
 * azulejo and mantemAspecto. imageUpdate repaints as loading progresses and tracks load failures
 * in imageError, which setImagem clears. Setters fire changes through a lazily created
 * PropertyChangeSupport, and a double click passes the component to the InterfaceOpenDialog, if
 * one is set.
 */
package com.fensaro.services.gui.screenManagercomponents;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.ImageObserver;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.net.URL;

import javax.swing.JComponent;

public class CSIImagemBorda extends JComponent implements MouseListener, Cloneable {

  static final long serialVersionUID = 3652486469537741003L;

private boolean mantemAspecto =  false;

protected transient PropertyChangeSupport propertyChange;

private boolean centralizaH =  false;

private boolean azulejo = false;

private boolean centralizaV = false;

private Borda borda = null;

/**
 * Set when imageUpdate reports ERROR and cleared on ALLBITS or by setImagem; paint reads it to
 * decide whether to draw the waiting text.
 */
private boolean imageError = false;

private String imagem = new String();

private String nomeCampoImagem;

/**
 * Defaults to true; mouseClicked ignores double clicks while it is false.
 */
private boolean habilitaDoubleClick  =  true;

private transient InterfaceOpenDialog interfaceODialog;

public CSIImagemBorda() {
	initialize();
}

public CSIImagemBorda(String nome, Rectangle area, Color corDeFundo, Borda borda) {
	initialize();
	this.setName(nome);
	this.setBounds(area);
	this.setBackground(corDeFundo);
	this.setBorda(borda);
}

public CSIImagemBorda(String nome, Rectangle area, Color corDeFundo, Borda borda,String imagem, boolean mantemAspecto, boolean azulejo, boolean centralizaV, boolean centralizaH) {

	initialize();

	setName(nome);
	setBounds(area);
	setBackground(corDeFundo);
	setBorda(borda);
  setImagem(imagem);
	this.setMantemAspecto(mantemAspecto);
	this.setAzulejo(azulejo);
	this.setCentralizaV(centralizaV);
	this.setCentralizaH(centralizaH);
}
public synchronized void addPropertyChangeListener (PropertyChangeListener listener) {
    getPropertyChange().addPropertyChangeListener (listener);
}

public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
    getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
}

public boolean getAzulejo() {
	return azulejo;
}
public Borda getBorda() {
	return borda;
}
public boolean getCentralizaH() {
	return centralizaH;
}
public boolean getCentralizaV() {
	return centralizaV;
}

/**
 * O preenchimento da imagem deste componente poderá ser feito:
 * - Por uma String de uma URL http;
 * - Por uma String de uma URL File;
 */
public String getImagem() {
	return imagem;
}
public InterfaceOpenDialog getInterfaceOpenDialog() {
	return interfaceODialog;
}
public boolean getMantemAspecto() {
	return mantemAspecto;
}
public String getNomeCampoImagem() {
	return nomeCampoImagem;
}
/**
 * The field is transient, so after deserialization it is null and gets recreated here on first
 * use. Because firePropertyChange is overridden, inherited setters that fire through the
 * three-Object signature also reach this support.
 */
protected PropertyChangeSupport getPropertyChange() {
    if (propertyChange == null) {
        propertyChange = new PropertyChangeSupport (this);
    };
    return propertyChange;
}
private void handleException(Throwable exception) {

}

/**
 * drawImage and getWidth(this) register this component as observer, so the Toolkit calls back here
 * while loading. The !imageError guard makes repeated ERROR notices trigger only one repaint.
 */
public boolean imageUpdate(Image img, int infoflags,int x, int y,int width, int height) {
	
	if ((infoflags & ImageObserver.ALLBITS) != 0) {
		repaint();
		imageError = false;
	}
	
	if (!imageError) {
		if ((infoflags & ImageObserver.ERROR) != 0) {
			imageError = true;
			repaint();
		}
	}
	return super.imageUpdate(img,infoflags,x,y,width,height);
}
/**
 * Every constructor calls this first, so the later setName and setBounds calls in the constructors
 * override these defaults.
 */
private void initialize() {
	setNomeCampoImagem(null);
	setName("ImagemBordaCSI");
	setSize(150,150);
	imageError = false;
	this.addMouseListener(this);
}
public boolean isHabilitaDoubleClick() {
	return habilitaDoubleClick;
}

/**
 * Only a click count of exactly 2 acts; a third quick click reports 3 and is ignored.
 */
public void mouseClicked(MouseEvent e) {

	if ( ((e.getClickCount() == 2)&&(isHabilitaDoubleClick())) ) {
		if (interfaceODialog != null) {			
			interfaceODialog.openDialog(this);
		}
	}

}	
public void mouseEntered(MouseEvent e) {

}
public void mouseExited(MouseEvent e) {

}
public void mousePressed(MouseEvent e) {

}
public void mouseReleased(MouseEvent e) {

}
/**
 * Draws everything itself in this order: border, background fill of the inner area, image, then
 * the waiting text.
 */
public void paint(Graphics g) {

	Rectangle limites = new Rectangle();

	if ((Borda)getBorda() != null) {
		((Borda)getBorda()).desenha(g,((Rectangle)getBounds()).height, ((Rectangle)getBounds()).width);
		// getAreaInterna works from getBounds, which is in parent coordinates, so the next line
		// subtracts the component's own origin. For example, bounds at (100,50) and an inner area
		// at (105,55,140,140) give limites (5,5,140,140).
		limites = ((Borda)getBorda()).getAreaInterna((Rectangle)getBounds());
		limites.setLocation((int)(((Rectangle)limites).getX() - ((Rectangle)getBounds()).getX()),(int)(((Rectangle)limites).getY() - ((Rectangle)getBounds()).getY()));
	} else {
		limites.setLocation(0,0);
		limites.setSize((Dimension)getSize());
	}
	Image imagemCriada;
	try {
		// nomes iniciados por 'j' são buscados no servidor de imagens
		if (this.getImagem().charAt(0) == 'j')
			imagemCriada = Toolkit.getDefaultToolkit().getImage(new URL(new StringBuffer("http://192.168.1.4//").append(this.getImagem()).toString()));
			else
				imagemCriada = Toolkit.getDefaultToolkit().getImage(new URL(this.getImagem()));
	} catch (Exception e) {
		// Any exception while building the URL, such as a plain path without a protocol, lands
		// here and the string is used as a file name.
		imagemCriada = Toolkit.getDefaultToolkit().getImage(this.getImagem());
	};
	g.setColor((Color)getBackground());
	g.fillRect(limites.x,limites.y,limites.width,limites.height);

	int x1 = 0;
	int y1 = 0;
	int x2;
	int y2;
	
	if (getAzulejo()) {
		Rectangle r = limites;
		int x,y;
		int iw = imagemCriada.getWidth(this);
		int ih = imagemCriada.getHeight(this);
		// Before the image has loaded, the size is -1. Returning here skips the waiting text, and
		// the repaint from imageUpdate retries later.
		if ((iw <= 0) || (ih <= 0)) {
			return;
		}
		// The loop steps by the image size from the inner origin; a 140x140 area and a 50x40 image
		// give columns at 0, 50 and 100 and rows at 0, 40, 80 and 120, so 12 draws.
		for (x = 0; x < r.width; x += iw) {
			for (y = 0; y < r.height; y += ih) {
		             g.drawImage(imagemCriada, (int)(x + limites.x),(int)(y + limites.y), this);
		         };
		 };
	} else {
		if (getMantemAspecto()) {
			double d_xp;
			double d_yp;
			double d_x2;
			double d_y2;
			d_xp = limites.width;
			d_xp /= imagemCriada.getWidth(null);
			d_yp = limites.height;
			d_yp /= imagemCriada.getHeight(null);

			// The smaller of the two ratios is kept so that both sides fit; an inner area of
			// 140x100 and an image of 280x100 give 0.5 and 1.0, so the factor is 0.5 and the image
			// is 140x50.
			if (d_xp > d_yp) d_xp = d_yp;

			d_x2 = imagemCriada.getWidth(null) * d_xp;
			d_y2 = imagemCriada.getHeight(null) * d_xp;

			x2 = (int)d_x2;
		            y2 = (int)d_y2;

			// Horizontal centring is used whenever x2 differs from limites.width - 1, and
			// centralizaV is consulted only when they are equal. With the 140x50 example, x2 is
			// 140, not 139, so x1 = (140-140)/2 = 0.
			if (x2 != (int)(limites.width - 1)) {
				if (getCentralizaH()) x1 = x1 + (int)((limites.width - x2) / 2);
			} else {
				if (getCentralizaV()) y1 = y1 + (int)((limites.height - y2) / 2);
			};
			g.drawImage(imagemCriada,(int)(x1 + limites.x),(int)(y1 + limites.y),x2,y2,getBackground(),this);
		} else {
			// Without aspect scaling, the image is stretched to the whole inner area and both
			// centring flags are ignored.
			x2 = (int)limites.width;
			y2 = (int)limites.height;
			g.drawImage(imagemCriada,(int)(x1 + limites.x),(int)(y1 + limites.y),x2,y2,getBackground(), this);
		}
	};
	
	// The text is drawn at (10,10) over whatever image was drawn.
	if ((imageError) && (!this.getImagem().equals(""))) {
		g.setColor(Color.black);
		g.drawString("Aguardando imagem",10,10);
	}
}
public synchronized void removePropertyChangeListener (PropertyChangeListener listener) {
    getPropertyChange().removePropertyChangeListener (listener);
}
public void setAzulejo(boolean azulejo) {
	boolean oldValue = this.azulejo;
	this.azulejo = azulejo;
	firePropertyChange("azulejo", new Boolean(oldValue), new Boolean(azulejo));
	// Turning tiling on also replaces the current border with a new BordaDegrade, which fires a
	// "borda" change. In the nine-argument constructor this runs after setBorda, so azulejo=true
	// overrides the given border.
	if (azulejo) this.setBorda(new BordaDegrade());
}
public void setBorda(Borda borda) {
	Borda oldValue = this.borda;
	this.borda = borda;
	firePropertyChange("borda", oldValue, borda);
}
public void setCentralizaH(boolean centralizaH) {
	boolean oldValue = this.centralizaH;
	this.centralizaH = centralizaH;
	firePropertyChange("centralizaH", new Boolean(oldValue), new Boolean(centralizaH));
}
public void setCentralizaV(boolean centralizaV) {
	boolean oldValue = this.centralizaV;
	this.centralizaV = centralizaV;
	firePropertyChange("centralizaV", new Boolean(oldValue), new Boolean(centralizaV));
}
public void setHabilitaDoubleClick(boolean newHabilitaDoubleClick) {
	habilitaDoubleClick = newHabilitaDoubleClick;
}

public void setImagem(String imagem) {
	String oldValue = this.imagem;
	this.imagem = imagem;
	// Clearing the flag gives the new string a fresh start; no repaint is requested here.
	imageError = false;
	firePropertyChange("imagem", oldValue, imagem);
}

public void setInterfaceOpenDialog(InterfaceOpenDialog newInterface) {
	interfaceODialog = newInterface;
}
public void setMantemAspecto(boolean mantemAspecto) {
	boolean oldValue = this.mantemAspecto;
	this.mantemAspecto = mantemAspecto;
	firePropertyChange("mantemAspecto", new Boolean(oldValue), new Boolean(mantemAspecto));
}
public void setNomeCampoImagem(String newValue) {
	this.nomeCampoImagem = newValue;
}
}
