/*
 * A border that converts between inner and outer rectangles and paints itself.
 */
package com.fensaro.services.gui.screenManagercomponents;

import java.awt.Graphics;
import java.awt.Rectangle;

public interface Borda 
{
	public Rectangle getAreaInterna(Rectangle areaExterna);
	public Rectangle getAreaExterna(Rectangle areaInterna);
	public void desenha(Graphics g, int larg, int alt);
}
