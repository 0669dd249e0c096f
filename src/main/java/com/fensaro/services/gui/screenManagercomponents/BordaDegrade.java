/*
 * Paints a border made of espessura one-pixel rings. On the top and left edges the colour steps
 * from corInicial toward corFinal; on the bottom and right edges it steps back from corFinal
 * toward corInicial. It also converts rectangles by insetting or outsetting espessura on every
 * side. Each setter fires a bound property change through a PropertyChangeSupport that is created
 * on first use.
 */
package com.fensaro.services.gui.screenManagercomponents;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class BordaDegrade extends BordaCSI implements Borda 
{
	static final long serialVersionUID = 5768798171610457955L;

	/**
	 * Transient, so it is not serialized; getPropertyChange creates it again whenever it is null.
	 */
	protected transient PropertyChangeSupport propertyChange;

	/**
	 * With the default values (black, thickness 0), desenha's loop runs zero times and nothing is
	 * drawn.
	 */
	private Color corInicial = new Color(0);
	private Color corFinal = new Color(0);
	private int espessura = 0;

	public BordaDegrade()
	{
		super();
	}
	
	/**
	 * Each setter call here fires a property change, which creates the support object even though
	 * no listener is registered yet.
	 */
	public BordaDegrade( Color corInicial, Color corFinal, int espessura )
	{
		super();
		setCorInicial(corInicial);
		setCorFinal(corFinal);
		setEspessura(espessura);
	};

	/**
	 * Adds a PropertyChangeListener to the listener list.
	 *
	 * @param listener  The PropertyChangeListener to be added
	 */
	public synchronized void addPropertyChangeListener(PropertyChangeListener listener)
	{
		getPropertyChange().addPropertyChangeListener(listener);
	}

	/**
	 * The Rectangle takes height as its width and width as its height, and the drawLine calls swap
	 * them back. Horizontal extents therefore come from the third argument and vertical extents
	 * from the second.
	 */
	public void desenha( Graphics g, int height, int width )
	{
		Rectangle limites = new Rectangle(0, 0, height, width);
		int incR = 0, incG = 0, incB = 0, r1, g1, b1, r2, g2, b2;

		r1 = (int)this.getCorInicial().getRed();
		g1 = (int)this.getCorInicial().getGreen();
		b1 = (int)this.getCorInicial().getBlue();
		r2 = (int)this.getCorFinal().getRed();
		g2 = (int)this.getCorFinal().getGreen();
		b2 = (int)this.getCorFinal().getBlue();

		// The per-ring step is the colour difference divided by espessura-1, so the innermost ring
		// reaches the end colour. For example, red 0 to 200 over 5 rings gives a step of 50.
		// Integer division truncates, so 100 over 4 rings gives 33 and an inner ring of 99. The >1
		// guard avoids dividing by zero; with thickness 1 the steps stay 0.
		if (this.getEspessura() > 1)
		{
			incR = (r2-r1) / (this.getEspessura()-1);
			incG = (g2-g1) / (this.getEspessura()-1);
			incB = (b2-b1) / (this.getEspessura()-1);
		};

		// Ring cont is inset by cont pixels on each side. The bottom and right colours mirror the
		// top and left ones, so in the 0-to-200 example ring 4 is 200 at the top and 0 at the
		// bottom.
		for ( int cont=0; cont< this.getEspessura(); cont++)
		{
			//Pinta as bordas com suas respectivas cores
			g.setColor(new Color(r1+(incR*cont), g1+(incG*cont), b1+(incB*cont)));
			//Linha horizontal
			g.drawLine(limites.x+cont, limites.y+cont, (limites.x+limites.height)-cont-1, limites.y+cont);
			//Linha vertical
			g.drawLine(limites.x+cont, limites.y+cont, limites.x+cont, (limites.y+limites.width)-cont-1);

			//Pinta as bordas com suas respectivas cores
			g.setColor(new Color(r2-(incR*cont), g2-(incG*cont), b2-(incB*cont)));
			//Linha vertical
			g.drawLine((limites.x+limites.height-cont-1), (limites.y+cont), ((limites.x+limites.height)-cont-1), ((limites.y+limites.width)-cont-1));
			//Linha horizontal
			g.drawLine(limites.x+cont, ((limites.y+limites.width)-cont-1), ((limites.x+limites.height)-cont-1), ((limites.y+limites.width)-cont-1));
		};
	}
	/**
	 * Fires a property change event to the registered listeners.
	 *
	 * @param oldValue  The old value of the property.
	 * @param newValue  The new value of the property.
	 */
	public void firePropertyChange(String name, Object oldValue, Object newValue)
	{
		getPropertyChange().firePropertyChange(name, oldValue, newValue);
	}
	/**
	 * Grows the rectangle by the thickness on each side. With espessura 3, (10,10,100,50) becomes
	 * (7,7,106,56). getAreaInterna is the exact inverse.
	 */
	public Rectangle getAreaExterna( Rectangle areaInt )
	{
		Rectangle res = new Rectangle();

		res.x = areaInt.x - this.getEspessura();
		res.y = areaInt.y - this.getEspessura();
		res.height = areaInt.height + (this.getEspessura() * 2);
		res.width = areaInt.width + (this.getEspessura() * 2);	

		return res;
	}
	/**
	 * There is no clamping, so an outer area narrower than twice the thickness gives a negative
	 * width or height.
	 */
	public Rectangle getAreaInterna( Rectangle areaExt )
	{
		Rectangle res = new Rectangle();

		res.x = areaExt.x + this.getEspessura();
		res.y = areaExt.y + this.getEspessura();
		res.height = areaExt.height - (this.getEspessura() * 2);
		res.width = areaExt.width - (this.getEspessura() * 2);	

		return res;
	} 
	public Color getCorFinal() {
		return corFinal;
	}
	public Color getCorInicial() {
		return corInicial;
	}
	public int getEspessura() {
		return espessura;
	}
	/**
	 * Created on first use. This also covers an instance that has just been deserialized, because
	 * the field is transient.
	 */
	protected PropertyChangeSupport getPropertyChange() 
	{
		if ( propertyChange == null ) 
		{
			propertyChange = new PropertyChangeSupport( this );
		};
		return propertyChange;
	}
	/**
	 * Removes a PropertyChangeListener from the listener list.
	 *
	 * @param listener  The PropertyChangeListener to be removed
	 */
	public synchronized void removePropertyChangeListener(PropertyChangeListener listener)
	{
		getPropertyChange().removePropertyChangeListener(listener);
	}
	public void setCorFinal(java.awt.Color newCorFinal) 
	{
		Color oldValue = this.corFinal;
		this.corFinal = newCorFinal;
		firePropertyChange ("corFinal", oldValue, newCorFinal);
	}
	public void setCorInicial(java.awt.Color newCorInicial) 
	{
		Color oldValue = this.corInicial;
		this.corInicial = newCorInicial;
		firePropertyChange ("corInicial", oldValue, newCorInicial);
	}
	public void setEspessura(int newEspessura) 
	{
		int oldValue = this.espessura;
		this.espessura = newEspessura;
		// The int values are boxed because this firePropertyChange takes Object arguments.
		firePropertyChange ("espessura", new Integer (oldValue), new Integer (newEspessura));
	}
}
