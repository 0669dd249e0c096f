package com.fensaro.services.gui.layoutEditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * Border that draws a dashed rectangle, with dashes about thick pixels long, to show a component
 * during a drag.
 */
public class DragBorder extends AbstractBorder{

    protected int thick;
    protected Color lineColor;
    protected int width;
	/**
	 * Constructor for DragBorder.
	 */
	public DragBorder() {
		this(Color.black, 5, 6);
	}
	
	/**
	 * Constructor for DragBorder.
	 * @param color Color
	 * @param thick int
	 * @param width int
	 */
	public DragBorder(Color color, int thick, int width) {
		this.lineColor = color;
		this.thick = thick;
		// Negative widths are clamped to 0; thick is not checked, and 0 would cause division by
		// zero when painting.
		this.width  = (width < 0) ? 0 :  width;
	}

	private void drawHorizontalLine(Graphics g, int x1, int x2, int y) {

	int diff = x2-x1;
	// When the count of thick-sized pieces in the span is even, the dash length is recomputed, so
	// segments of length less than thick also divide by zero here.
	int thickTemp = (diff/thick)%2 == 0 ? diff/(diff/thick)+1 : thick;

		for (int i=0; i + thickTemp < diff; i = i + 2*thickTemp){
			g.drawLine(x1+i,  y, x1+i+thickTemp, y);
	}
		// The last dash is always drawn up to x2, so the corner is closed whatever the loop left
		// over.
		g.drawLine(x2-thickTemp, y, x2, y);

	}

	private void drawVerticalLine(Graphics g, int x, int y1, int y2) {

	int diff = y2-y1;
	int thickTemp = (diff/thick)%2 == 0 ? diff/(diff/thick)+1 : thick;
		for (int i=0; i + thickTemp < diff; i = i + 2*thickTemp){
			g.drawLine(x, y1+i, x, y1+i+thickTemp);
	}
		g.drawLine(x, y2-thickTemp, x, y2);

	}

	/**
	 * Returns equal insets of the border width on every side.
	 * @return Insets
	 */
	public Insets getBorderInsets() {
		return new Insets(width, width, width, width);
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.border.Border#paintBorder(Component, Graphics, int, int, int, int)
	 */
	public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
		// The work is done on a copy so translate does not leak back to the caller's Graphics; the
		// finally block disposes it even if painting throws.
		Graphics temp = g.create();
		
		if (temp != null) {
			try {
				// Translate coordinate space and paint w/o insets...
				temp.translate(x, y);
				paintRectangle(c, temp, w, h);
			} finally {
				temp.dispose();
			}
		}
	}

	/**
	 * paintRectangle method comment.
	 * @param c Component
	 * @param g Graphics
	 * @param w int
	 * @param h int
	 */
	public void paintRectangle(Component c, Graphics g, int w, int h) {
		g.setColor(lineColor);
		// Lines are inset by half the stroke thickness from each edge, so a 5 px border draws at
		// offset 2.
		drawHorizontalLine(g, (thick/2), w-(thick/2), thick/2);

		drawHorizontalLine(g, (thick/2), w-(thick/2), h-(thick/2));

		drawVerticalLine(g, (thick/2), thick/2, h-(thick/2));

		drawVerticalLine(g, (w-(thick/2)), thick/2, h-(thick/2));
	}

}
