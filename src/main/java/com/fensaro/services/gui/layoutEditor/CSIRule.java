package com.fensaro.services.gui.layoutEditor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.JPanel;

/**
 * Ruler panel that draws major ticks every markIncrement units, labels every labelIncrement units
 * and nine minor ticks between majors, the fifth one longer; it can also draw a triangular pointer
 * at a pixel position.
 */
public class CSIRule extends JPanel {
	public final static int HORIZONTAL = 0;
	public final static int VERTICAL = 1;
	public final static int INCH = 0;
	public final static int CENTIMETER = 1;
	private int pointer = 5;
	private boolean showPointer;
	private int metrics = CSIRule.INCH;
	private int orientation = CSIRule.HORIZONTAL;
	private double markIncrement = 1;
	private int labelIncrement = 1;
	private String centimeterLabel = "cm";
	private String inchLabel = "pl";
	
	/**
	 * Constructor for CSIRule.
	 */
	public CSIRule() {
		super();
	}
	
	/**
	 * Constructor for CSIRule.
	 * @param layout LayoutManager
	 */
	public CSIRule(LayoutManager layout) {
		super(layout);
	}
	
	/**
	 * Constructor for CSIRule.
	 * @param layout LayoutManager
	 * @param isDoubleBuffered boolean
	 */
	public CSIRule(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}
	
	/**
	 * Constructor for CSIRule.
	 * @param isDoubleBuffered boolean
	 */
	public CSIRule(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}
	
	/**
	 * Method convertToPixel.
	 * @param d double
	 * @return int
	 */
	private int convertToPixel(double d)
	{	
		// Pixels are derived from the screen DPI, so at 96 DPI one inch is 96 px and one
		// centimetre is 96/2.54, about 37 px (truncated).
		int rel = Toolkit.getDefaultToolkit().getScreenResolution();		
		if (metrics == INCH)
			return (int)(rel * d);
		else
			return (int)(d*rel/2.54);
	}
	
	/**
	 * Returns the labelIncrement.
	 * @return int
	 */
	public int getLabelIncrement() {
		return labelIncrement;
	}
	
	/**
	 * Returns the markIncrement.
	 * @return double
	 */
	public double getMarkIncrement() {
		return markIncrement;
	}
	
	/**
	 * Returns the metrics.
	 * @return int
	 */
	public int getMetrics() {
		return metrics;
	}
	
	/**
	 * Returns the orientation.
	 * @return int
	 */
	public int getOrientation() {
		return orientation;
	}
	
	/**
	 * Returns the showPointer.
	 * @return boolean
	 */
	public boolean isShowPointer() {
		return showPointer;
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.JComponent#paintComponent(Graphics)
	 */
	public void paintComponent(Graphics g) {
		int tam;
		int end = 0;
		int start = 0;

		super.paintComponent(g);
		Rectangle drawHere = g.getClipBounds();
		Dimension tam1 = getSize();

		// Do the ruler labels in a small font that's black.
		g.setFont(new Font("SansSerif", Font.PLAIN, 10));
		g.setColor(Color.black);

		// Some vars we need.
		String text = null;
		int tickLength = 0;

		// Use clipping bounds to calculate first tick and last tick location.
		if (orientation == HORIZONTAL) {
			// First and last tick are rounded to whole mark steps around the clip, so a partial
			// repaint draws only nearby ticks; with a 96 px step and clip x=200, start is 192.
			start =
				(drawHere.x / convertToPixel(markIncrement))
					* convertToPixel(markIncrement);
			// One extra step is added so a tick just past the clip edge is still painted.
			end = ((drawHere.x + drawHere.width) / convertToPixel(markIncrement)
						+ 1)
				* convertToPixel(markIncrement);

		}
		else {
			start =
				(drawHere.y / convertToPixel(markIncrement))
					* convertToPixel(markIncrement);
			end = ((drawHere.y + drawHere.height) / convertToPixel(markIncrement) + 1)
				 * convertToPixel(markIncrement);

		}

		// Make a special case of 0 to display the number
		// within the rule and on tick mark.
		if (start == 0) {
			text =
				Integer.toString(0)
					+ ((getMetrics() == CSIRule.CENTIMETER)
						? " " + centimeterLabel : " " + inchLabel);
			tickLength = 10;
			if (orientation == HORIZONTAL) {
				g.drawLine(0, tam1.height - 1, 0, tam1.height - tickLength - 1);
				g.drawString(text, 2, tam1.height - tickLength - 4);
			}
			else {
				g.drawLine(tam1.width - 1, 0, tam1.width - tickLength - 1, 0);
				g.drawString(text, tam1.width - tickLength - 14, 10);
			}
			text = null;
			// Here start is reset to one step, but the main loop below does not read start.
			start = convertToPixel(markIncrement);
			if (orientation == HORIZONTAL) {
				//  Create small lines for each marker(units and tenth).
				for (int k = 1; k < 10; k++) {
					if (k != 5){
						g.drawLine(
							convertToPixel((k * markIncrement) / 10d),
							tam1.height - 1,
							convertToPixel((k * markIncrement) / 10d),
							tam1.height - 2 - 1);
					}else{
						g.drawLine(
							convertToPixel((k * markIncrement) / 10d),
							tam1.height - 1,
							convertToPixel((k * markIncrement) / 10d),
							tam1.height - 4 - 1);
					}
				}
			}
			else {
				//  Create small lines for each marker(units and tenth).
				for (int k = 1; k < 10; k++) {
					if (k != 5){
						g.drawLine(
							tam1.width - 1,
							convertToPixel((k * markIncrement) / 10d),
							tam1.width - 2 - 1,
							convertToPixel((k * markIncrement) / 10d));
					}else{
						g.drawLine(
							tam1.width - 1,
							convertToPixel((k * markIncrement) / 10d),
							tam1.width - 4 - 1,
							convertToPixel((k * markIncrement) / 10d));
					}
				}
			}
		}

		int n = 1;

		// The loop runs over whole steps n from 1 and converts each one again, so truncation does
		// not add up across steps; it always begins at step 1, whatever the clip.
		for (int i = convertToPixel(markIncrement);
			i < end;
			i = convertToPixel((markIncrement * n))) {

			// A major tick is labelled only when n*markIncrement is an exact multiple of
			// labelIncrement; with fractional increments, floating remainders can miss labels.
			if (n * markIncrement % labelIncrement == 0){
				tickLength = 10;
				// The label is the whole number of units at this pixel, found by integer division
				// by the pixel size of one unit.
				text = Integer.toString(i/convertToPixel(1));
			}else{
				tickLength = 7;
				text = null;
			}

			// tickLength is always 7 or 10 at this point, so this branch always runs.
			if (tickLength != 0) {
				if (orientation == HORIZONTAL) {
					g.drawLine(i, tam1.height - 1, i, tam1.height - tickLength - 1);
					if (text != null)
						g.drawString(text, i - 3, tam1.height - tickLength - 4);
				}
				else {
					g.drawLine(tam1.width - 1, i, tam1.width - tickLength - 1, i);
					if (text != null)
						g.drawString(text, tam1.width - tickLength - 14, i + 3);
				}
			}

			//  Create small lines for each marker(units and tenth).
			if (orientation==HORIZONTAL){
				//  Create small lines for each marker(units and tenth).
				for (int k = 1; k <10  ; k++) {
					if (k != 5)
						g.drawLine(
								convertToPixel(n*markIncrement +((k * markIncrement) / 10 )),
								tam1.height - 1,
								convertToPixel(n*markIncrement +((k * markIncrement) / 10)),
								tam1.height - 2 - 1);
					else
						g.drawLine(
								convertToPixel(n*markIncrement +((k * markIncrement) / 10)),
								tam1.height - 1,
								convertToPixel(n*markIncrement +((k * markIncrement) / 10)),
								tam1.height - 4 - 1);
				}
			}
			else {
				//  Create small lines for each marker(units and tenth).
				for (int k = 1; k < 10; k++) {
					if(k != 5)
						g.drawLine(
								tam1.width - 1,
								convertToPixel(n*markIncrement +((k * markIncrement) / 10)),
								tam1.width - 2 - 1,
								convertToPixel(n*markIncrement +((k * markIncrement) / 10)));
					else
						g.drawLine(
								tam1.width - 1,
								convertToPixel(n*markIncrement +((k * markIncrement) / 10)),
								tam1.width - 4 - 1,
								convertToPixel(n*markIncrement +((k * markIncrement) / 10)));
				}
			}


			n++;

		}

		// mark the pointer on the ruler
		if (isShowPointer()){
			// draw the the pointer
			if (orientation == HORIZONTAL) {
				// The pointer is a filled triangle pointing toward the tick edge, 5 px from the
				// bottom edge for horizontal rulers and the right edge for vertical ones.
				tam = tam1.height - 5 - 1;
				int[] xPoints = {pointer, pointer - 5, pointer + 5};
				int[] yPoints = {tam, tam - 5, tam - 5};
				g.fillPolygon(xPoints, yPoints, 3);
			}
			else {
				tam = tam1.width - 4 - 1;
				int[] xPoints = {tam, tam - 5, tam - 5};
				int[] yPoints = {pointer, pointer - 5, pointer + 5};
				g.fillPolygon(xPoints, yPoints, 3);
			}
		}
	}
	
	/**
	 * Method setCentimetersLabel.
	 * @param lb String
	 */
	public void setCentimetersLabel(String lb){
		// The suffix is cut to at most two characters so it fits beside the zero label; a null
		// argument throws.
		centimeterLabel = (lb.length()> 2)?lb.substring(0,2):lb;
		repaint();
	}
	
	/**
	 * Method setInchLabel.
	 * @param lb String
	 */
	public void setInchLabel(String lb){
		inchLabel = (lb.length()>2)?lb.substring(0,2):lb;
		repaint();
	}
	
	/**
	 * Sets the labelIncrement.
	 * @param labelIncrement The labelIncrement to set
	 */
	public void setLabelIncrement(int labelIncrement) {
		// Values of zero or less become 1, which keeps the modulo check in paintComponent
		// meaningful.
		this.labelIncrement = (labelIncrement <= 0)?1:labelIncrement;
		repaint();
	}
	
	/**
	 * Sets the markIncrement.
	 * @param markIncrement The markIncrement to set
	 */
	public void setMarkIncrement(double markIncrement) {
		// Values of zero or less become 1; a step that converts to zero pixels would cause
		// division by zero in paintComponent.
		this.markIncrement = (markIncrement<= 0)?1:markIncrement;
		repaint();
	}
	
	/**
	 * Sets the metrics.
	 * @param metrics The metrics to set
	 */
	public void setMetrics(int metrics) {
		// Any value other than INCH is stored as CENTIMETER.
		this.metrics = (metrics==CSIRule.INCH)?CSIRule.INCH:CSIRule.CENTIMETER;
		repaint();
	}
	
	/**
	 * Sets the orientation.
	 * @param orientation The orientation to set
	 */
	public void setOrientation(int orientation) {
		// Any value other than HORIZONTAL is stored as VERTICAL.
		this.orientation = (orientation==CSIRule.HORIZONTAL)?CSIRule.HORIZONTAL:CSIRule.VERTICAL;
		repaint();
	}
	
	/**
	 * Method setPointer.
	 * @param p Point
	 */
	public void setPointer(Point p){
		// Only the coordinate along the current orientation is kept, so changing the orientation
		// later reinterprets the stored pointer.
		if (orientation == HORIZONTAL){
			pointer = p.x;
		} else{
			pointer = p.y;
		}
		repaint();
	}
	
	/**
	 * Method setShowPointer.
	 * @param show boolean
	 */
	public void setShowPointer(boolean show){
		showPointer = show;
		repaint();
	}

}
