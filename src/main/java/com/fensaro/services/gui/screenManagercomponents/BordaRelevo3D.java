/*
 * Raised 3D border bean. It draws light and dark bevel lines, each espessuraDeclive pixels deep,
 * along the outer and inner edges of a flat band espessuraPlano pixels wide in corNormal. Each
 * setter reports the old and new value through a PropertyChangeSupport created on first use, which
 * is why the constructor's setter calls work during construction. getAreaExterna and
 * getAreaInterna convert between the content rectangle and the outer rectangle using the same
 * per-side thickness the drawing takes, plano + 2 × declive.
 */
package com.fensaro.services.gui.screenManagercomponents;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class BordaRelevo3D extends BordaCSI implements Borda{

	static final long serialVersionUID = 4726397675594106407L;
	/**
	 * Colors start as black and both thicknesses start at 0, so a border made with the no-argument
	 * constructor draws no bevel lines and zero-sized bands.
	 */
	private Color corNormal= new Color(0);
	private Color corClara= new Color(0);
	private Color corEscura= new Color(0);
	private int espessuraDeclive =0;
	private int espessuraPlano =0;
	/**
	 * Transient, so this is null after deserialization; getPropertyChange recreates it on demand.
	 */
	protected transient PropertyChangeSupport propertyChange;

	public BordaRelevo3D() {
		super();
	}

	/**
	 * Setters are used instead of direct field writes, so each initial value also fires a property
	 * change event.
	 */
	public BordaRelevo3D(Color corNormal, Color corClara, Color corEscura, int espessuraDeclive, int espessuraPlano) {
		
	    setCorNormal(corNormal);
	    setCorClara(corClara);
		setCorEscura(corEscura);
		setEspessuraDeclive(espessuraDeclive);
		setEspessuraPlano(espessuraPlano);
	}

	public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
		getPropertyChange().addPropertyChangeListener(listener);
	}

	public void desenha(Graphics g, int height, int width) {

		// Rectangle's third argument is its width, so limites.width holds height and
		// limites.height holds width. The code below therefore uses limites.height for horizontal
		// extents and limites.width for vertical ones, so x runs across width and y runs down
		// height.
		Rectangle limites = new Rectangle(0, 0, height, width);
 				
		// Each pass draws one pixel ring of both bevels, stepping inward by cont. The outer frame
		// is lit on its top and left edges, and the inner frame, offset by plano + declive, is lit
		// on its bottom and right edges.
		for (int cont = 0; cont < getEspessuraDeclive(); cont++) {
		   g.setColor(getCorClara());
		   g.drawLine(limites.x + cont, limites.y + cont, limites.x + limites.height - cont - 1, limites.y + cont);
		   g.drawLine(limites.x + cont, limites.y + cont, limites.x + cont, limites.y + limites.width - cont - 1);
		   
		   // With declive 2, plano 4 and width 100, this inner right edge sits at x = 93 and then
		   // 92. That leaves x = 94..97 for the band and 98..99 for the outer dark edge.
		   g.drawLine(limites.x + limites.height - cont  - 1 - getEspessuraPlano() - getEspessuraDeclive(), limites.y + cont + getEspessuraPlano() + getEspessuraDeclive(),
				   	  limites.x + limites.height - cont - 1 - getEspessuraPlano() - getEspessuraDeclive(), limites.y  + limites.width - cont - 1 - getEspessuraPlano() - getEspessuraDeclive());
		   g.drawLine(limites.x + cont + getEspessuraPlano() + getEspessuraDeclive(), limites.y + limites.width - cont - 1 - getEspessuraPlano() - getEspessuraDeclive(),
			   	      limites.x + limites.height - cont - 1 - getEspessuraPlano() - getEspessuraDeclive(), limites.y + limites.width - cont - 1 - getEspessuraPlano() - getEspessuraDeclive());


		   // The dark color goes on the outer right and bottom edges and on the inner top and left
		   // edges, the reverse of the lit edges, which makes the band look raised.
		   g.setColor(getCorEscura());
		   g.drawLine(limites.x + limites.height - cont - 1,  limites.y + cont,
				       limites.x + limites.height - cont - 1,  limites.y + limites.width - cont - 1);
		   g.drawLine(limites.x + cont, limites.y + limites.width - cont - 1,
			 	       limites.x + limites.height - cont - 1, limites.y + limites.width - cont - 1);
	
		   g.drawLine(limites.x + cont + getEspessuraPlano() + getEspessuraDeclive(), limites.y + cont + getEspessuraPlano() + getEspessuraDeclive(),
		   	  limites.x + limites.height - cont - 1 - getEspessuraPlano() - getEspessuraDeclive(), limites.y + cont + getEspessuraPlano() + getEspessuraDeclive());
		   g.drawLine(limites.x + cont + getEspessuraPlano() + getEspessuraDeclive(), limites.y + cont + getEspessuraPlano() + getEspessuraDeclive(),
			   	  limites.x + cont + getEspessuraPlano() + getEspessuraDeclive(), limites.y + limites.width - cont - 1 - getEspessuraPlano() - getEspessuraDeclive());
		   }

		   // The four bands start declive pixels in from the outside and are plano pixels thick.
		   // The top and bottom bands span the full width minus both bevels.
		   g.setColor(getCorNormal());
		   g.fillRect(limites.x + getEspessuraDeclive(), limites.y + getEspessuraDeclive(), limites.height - getEspessuraDeclive() * 2, getEspessuraPlano());
		   g.fillRect(limites.x + getEspessuraDeclive(), limites.y + getEspessuraDeclive(), getEspessuraPlano(), limites.width - getEspessuraDeclive() * 2);

		   g.fillRect(limites.x + limites.height - getEspessuraDeclive() - getEspessuraPlano(), limites.y + getEspessuraDeclive(), getEspessuraPlano(), limites.width - getEspessuraDeclive() * 2);
		   g.fillRect(limites.x + getEspessuraDeclive(), limites.y + limites.width - getEspessuraDeclive() - getEspessuraPlano(),limites.height - getEspessuraDeclive() * 2, getEspessuraPlano());
  }

	public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
	}

	public Rectangle getAreaExterna(Rectangle areaInt) {
		
		Rectangle res = new Rectangle();
	
		// The content rectangle grows by plano + 2 × declive on each side. For example, plano 4
		// and declive 2 turn (10,10,50,30) into (2,2,66,46).
		res.x	   = areaInt.x - getEspessuraPlano() - getEspessuraDeclive() * 2;
		res.y	   = areaInt.y - getEspessuraPlano() - getEspessuraDeclive() * 2;
		res.height = areaInt.height	+ getEspessuraPlano() * 2 + getEspessuraDeclive() * 4;
		res.width  = areaInt.width + getEspessuraPlano() * 2 + getEspessuraDeclive() * 4;
	
	    return res;
	}
	
	/**
	 * This is the inverse of getAreaExterna, so the two calls round-trip the same rectangle. A
	 * small outer area can yield negative width or height.
	 */
	public Rectangle getAreaInterna(Rectangle areaExt) {
		Rectangle res = new Rectangle();
		
		res.x	   = areaExt.x + getEspessuraPlano() + getEspessuraDeclive() * 2;
		res.y	   = areaExt.y + getEspessuraPlano() + getEspessuraDeclive() * 2;
		res.height = areaExt.height	- getEspessuraPlano() * 2 - getEspessuraDeclive() * 4;
		res.width  = areaExt.width - getEspessuraPlano() * 2 - getEspessuraDeclive() * 4;
		
		return res;
	}
	
	public Color getCorClara() {
		return corClara;
	}
	
	public Color getCorEscura() {
		return corEscura;
	}
	
	public Color getCorNormal() {
		return corNormal;
	}
	
	public int getEspessuraDeclive() {
		return espessuraDeclive;
	}
	
	public int getEspessuraPlano() {
		return espessuraPlano;
	}
	
	/**
	 * Created lazily so that both construction and deserialization end up with a working support
	 * object before any event fires.
	 */
	protected PropertyChangeSupport getPropertyChange() {
		if (propertyChange == null) {
			propertyChange = new PropertyChangeSupport(this);
		}
		return propertyChange;
	}
	
	public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
		getPropertyChange().removePropertyChangeListener(listener);
	}
	
	public void setCorClara(Color corClara) {
		Color oldValue = this.corClara;
		this.corClara = corClara;
		
		// PropertyChangeSupport sends no event when the old and new values are equal and non-null,
		// so setting the same color again notifies nobody.
		firePropertyChange("corClara", oldValue,corClara);
	}
	
	public void setCorEscura(Color corEscura) {
		Color oldValue = this.corEscura;
		
		this.corEscura = corEscura;
		
		firePropertyChange("corEscura", oldValue,corEscura);
	}
	
	public void setCorNormal(Color corNormal) {
		Color oldValue = this.corNormal;
		this.corNormal = corNormal;
		firePropertyChange("corNormal", oldValue,corNormal);
	}
	
	public void setEspessuraDeclive(int espessuraDeclive) {
		int oldValue = this.espessuraDeclive;
		this.espessuraDeclive = espessuraDeclive;

		// The ints are boxed so they can be passed as Object values, and equal old and new numbers
		// produce no event.
		firePropertyChange("espessuraDeclive", new Integer(oldValue), new Integer(espessuraDeclive));
	}
	
	public void setEspessuraPlano(int espessuraPlano) {
		int oldValue = this.espessuraPlano;
		this.espessuraPlano = espessuraPlano;
		firePropertyChange("espessuraPlano", new Integer(oldValue), new Integer(espessuraPlano));
	}
	
}
