/*
 * Declares the callbacks that CSIText observers receive, each taking a plain EventObject so focus,
 * key, mouse and value events share one signature; an implementer must supply every method, and
 * CSITextListenerEventMulticaster forwards each one to two listeners.
 */
package com.fensaro.services.gui.dataInput;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Ouvinte dos eventos lançados pelo controle CSIText
 * (foco, teclado, mouse e mudança de valor).
 */ 	
public interface CSITextListener extends EventListener
{
	/**
	 * CSIText calls focusGained, focusLost, maskITextKey_keyPressed and maskITextKey_keyReleased
	 * with the panel itself as the source, and it truncates the text before sending the release.
	 */
	public void focusGained(EventObject newEvent);
	public void focusLost(EventObject newEvent);
	public void keyPressed(EventObject newEvent);
	public void keyReleased(EventObject newEvent);
	public void keyTyped(EventObject newEvent);
	public void maskITextKey_keyPressed(EventObject newEvent);
	public void maskITextKey_keyReleased(EventObject newEvent);
	public void maskITextKey_keyTyped(EventObject newEvent);
	
	public void mouseClicked(EventObject newEvent);
		public void mouseDragged(EventObject newEvent);
		public void mouseEntered(EventObject newEvent);
		public void mouseExited(EventObject newEvent);
		public void mouseMoved(EventObject newEvent);
		public void mousePressed(EventObject newEvent);
		public void mouseReleased(EventObject newEvent);
	
	public void ocusGained(EventObject newEvent);
	public void propertyChange(EventObject newEvent);
		public void stateChanged(EventObject newEvent);
		public void textValueChanged(EventObject newEvent);
}
