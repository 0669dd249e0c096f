package com.fensaro.services.gui.layoutEditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.border.AbstractBorder;

/**
 * Selection border that draws a rectangle with eight square grab handles and records each handle's
 * bounds for hit testing.
 */
public class HandleBorder extends AbstractBorder {
	
	protected Color lineColor;
	protected int thick;
	private Rectangle upper_left;
	private Rectangle upper_right;
	private Rectangle lower_left;
	private Rectangle lower_right;
	private Rectangle middle_top;
	private Rectangle middle_left;
	private Rectangle middle_botton;
	private Rectangle middle_right;
	/**
	 * Constructor for HandleBorder.
	 */
	public HandleBorder() {
		this(Color.black, 6);
	}
	/**
	 * Constructor for HandleBorder.
	 * @param color Color
	 * @param thick int
	 */
	public HandleBorder(Color color, int thick) {
		lineColor = color;
		this.thick = thick;
		upper_left = new Rectangle();
		upper_right = new Rectangle();
		lower_left = new Rectangle();
		lower_right = new Rectangle();
		middle_top = new Rectangle();
		middle_botton = new Rectangle();
		middle_left = new Rectangle();
		middle_right = new Rectangle();
	}
	/**
	 * Method getBorderInserts.
	 * @return Insets
	 */
	public Insets getBorderInserts(){
		// Equal insets of the handle size on every side; this method does not override
		// AbstractBorder.getBorderInsets.
		return new Insets(thick,thick,thick,thick);
	}
	
	/**
	 * Returns the lower_left.
	 * @return Rectangle
	 */
	public Rectangle getLowerLeftHandle() {
		// The same Rectangle instance is returned each time and is updated on every paint, so
		// callers see the bounds from the latest paint in this border's coordinate space, not the
		// component's.
		return lower_left;
	}
	
	/**
	 * Returns the lower_right.
	 * @return Rectangle
	 */
	public Rectangle getLowerRightHandle() {
		return lower_right;
	}
	
	/**
	 * Returns the middle_botton.
	 * @return Rectangle
	 */
	public Rectangle getMiddleBottonHandle() {
		return middle_botton;
	}
	
	/**
	 * Returns the middle_left.
	 * @return Rectangle
	 */
	public Rectangle getMiddleLeftHandle() {
		return middle_left;
	}
	
	/**
	 * Returns the middle_right.
	 * @return Rectangle
	 */
	public Rectangle getMiddleRightHandle() {
		return middle_right;
	}
	
	/**
	 * Returns the middle_top.
	 * @return Rectangle
	 */
	public Rectangle getMiddleTopHandle() {
		return middle_top;
	}
	
	/**
	 * Returns the upper_left.
	 * @return Rectangle
	 */
	public Rectangle getUpperLeftHandle() {
		return upper_left;
	}
	
	/**
	 * Returns the upper_right.
	 * @return Rectangle
	 */
	public Rectangle getUpperRightHandle() {
		return upper_right;
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.border.Border#paintBorder(Component, Graphics, int, int, int, int)
	 */
	public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
		Graphics temp = g.create();
		
		if (temp != null) {
			try {
				// Translate coordinate space and paint w/o insets...
				temp.translate(x, y);
				paintRectangle(c, temp, w, h);
				paintHandles(c, temp, w, h);
			} finally {
				temp.dispose();
			}
		}
	}
	/**
	 * paintHandles method comment.
	 * @param c Component
	 * @param g Graphics
	 * @param w int
	 * @param h int
	 */
	protected void paintHandles(Component c, Graphics g, int w, int h) {
		
		g.setColor(lineColor);

		// Handle bounds are stored before filling, so they match what is drawn; before the first
		// paint they are all empty.
		upper_left.setBounds(0,0, thick, thick);
		upper_right.setBounds(w-thick, 0,thick,thick);
		lower_left.setBounds(0,h-thick,thick,thick);
		lower_right.setBounds(w-thick,h-thick,thick,thick);

		// Middle handles are centred by halving the size; with w=101 and thick=6 the top handle
		// starts at x=47.
		middle_top.setBounds(w/2-thick/2,0,thick,thick);
		middle_left.setBounds(0,h/2-thick/2,thick,thick);
		middle_botton.setBounds(w/2-thick/2,h-thick,thick,thick);
		middle_right.setBounds(w-thick,h/2-thick/2,thick,thick);

		g.fillRect(0,0, thick, thick);
		g.fillRect(w-thick, 0,thick,thick);
		g.fillRect(0,h-thick,thick,thick);
		g.fillRect(w-thick,h-thick,thick,thick);

		g.fillRect(w/2-thick/2,0,thick,thick);
		g.fillRect(0,h/2-thick/2,thick,thick);
		g.fillRect(w/2-thick/2,h-thick,thick,thick);
		g.fillRect(w-thick,h/2-thick/2,thick,thick);
		
	}
	/**
	 * paintRectangle method comment.
	 * @param c Component
	 * @param g Graphics
	 * @param w int
	 * @param h int
	 */
	protected void paintRectangle(Component c, Graphics g, int w, int h) {	
		g.setColor(lineColor);
		// Lines are inset by half the handle size so they run through the handle centres; width
		// and height shrink by thick+1 so the right and bottom edges stay inside w and h.
		g.drawRect(thick/2, thick/2, (w-thick-1), (h-thick-1));
	}
}
