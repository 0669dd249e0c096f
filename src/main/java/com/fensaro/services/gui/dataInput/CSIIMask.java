/*
 * Masked text field on IMask with a tab order and hand-kept listener slots. ChangeListeners live
 * in a Vector managed by add and remove, while key, focus, mouse and mouse-motion listeners each
 * occupy one field. Each fire method forwards to its slot and returns early when the slot is null.
 * Only the key slot has a setter here. Only the no-argument constructor runs initialize, which
 * sets the name and a 110×19 size.
 */
package com.fensaro.services.gui.dataInput;

import com.fensaro.services.gui.basicComponents.IntTabOrder;

import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.Document;


public class CSIIMask extends com.ibm.mask.imask.IMask implements IntTabOrder {
private int tabOrder = 0;
public CSIIMask() {
	super();
	initialize();
}
public CSIIMask(int columns) {
	super(columns);
}
public CSIIMask(String mask) {
	super(mask);
}
public CSIIMask(String mask, int columns) {
	super(mask, columns);
}
public CSIIMask(Document doc, String text, int columns) {
	super(doc, text, columns);
}
/**
 * Created lazily on the first add; it keeps duplicates in insertion order.
 */
protected transient Vector aChangeListener = null;
/**
 * Each single-listener slot holds at most one listener, so a new assignment replaces the previous
 * one.
 */
protected transient java.awt.event.KeyListener aKeyListener = null;
protected transient java.awt.event.FocusListener aFocusListener = null;
protected transient java.awt.event.MouseListener aMouseListener = null;
protected transient MouseMotionListener aMouseMotionListener = null;
/**
 * A null listener can be stored; fireStateChanged skips null entries.
 */
public void addChangeListener(ChangeListener newListener) {
	if (aChangeListener == null) {
		aChangeListener = new Vector();
	}
	aChangeListener.addElement(newListener);
}
protected void fireFocusGained(FocusEvent e) {
	if (aFocusListener == null) {
		return;
	}
	;
	aFocusListener.focusGained(e);
}
protected void fireFocusLost(FocusEvent e) {
	if (aFocusListener == null) {
		return;
	}
	;
	aFocusListener.focusLost(e);
}
protected void fireKeyPressed(java.awt.event.KeyEvent e) {
	if (aKeyListener == null) {
		return;
	}
	;
	aKeyListener.keyPressed(e);
}
protected void fireKeyReleased(java.awt.event.KeyEvent e) {
	if (aKeyListener == null) {
		return;
	}
	;
	aKeyListener.keyReleased(e);
}
protected void fireKeyTyped(java.awt.event.KeyEvent e) {
	if (aKeyListener == null) {
		return;
	}
	;
	aKeyListener.keyTyped(e);
}
protected void fireMouseClicked(MouseEvent e) {
	if (aMouseListener == null) {
		return;
	}
	;
	aMouseListener.mouseClicked(e);
}
protected void fireMouseDragged(MouseEvent e) {
	if (aMouseMotionListener == null) {
		return;
	}
	;
	aMouseMotionListener.mouseDragged(e);
}
protected void fireMouseEntered(MouseEvent e) {
	if (aMouseListener == null) {
		return;
	}
	;
	aMouseListener.mouseEntered(e);
}
protected void fireMouseExited(MouseEvent e) {
	if (aMouseListener == null) {
		return;
	}
	;
	aMouseListener.mouseExited(e);
}
protected void fireMouseMoved(MouseEvent e) {
	if (aMouseMotionListener == null) {
		return;
	}
	;
	aMouseMotionListener.mouseMoved(e);
}
protected void fireMousePressed(MouseEvent e) {
	if (aMouseListener == null) {
		return;
	}
	;
	aMouseListener.mousePressed(e);
}
protected void fireMouseReleased(MouseEvent e) {
	if (aMouseListener == null) {
		return;
	}
	;
	aMouseListener.mouseReleased(e);
}
/**
 * Notifies listeners in insertion order using the size read before the loop starts.
 */
protected void fireStateChanged(ChangeEvent e) {
	if (aChangeListener == null) {
		return;
	}
	int currentSize = aChangeListener.size();
	ChangeListener tempListener = null;
	for (int index = 0; index < currentSize; index++) {
		tempListener = (ChangeListener)aChangeListener.elementAt(index);
		if (tempListener != null) {
			tempListener.stateChanged(e);
		}
	}
}
public int getTabOrder() {
	return tabOrder;
}
/**
 * Discards every exception, so failures in initialize go unreported.
 */
private void handleException( Throwable exception ) {
}
private void initialize() {
	try {
		setName( "CSIIMask" );
		setSize(110, 19);
	} catch ( Throwable ivjExc ) {
		handleException( ivjExc );
	}
}
/**
 * Standalone display of one field; closing the window ends the JVM.
 */
public static void main(java.lang.String[] args) {
	try {
		JFrame frame = new JFrame();
		CSIIMask aCSIIMask;
		aCSIIMask = new CSIIMask();
		frame.setContentPane( aCSIIMask );
		frame.setSize( aCSIIMask.getSize() );
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			}
		});
		frame.setVisible( true );
	} catch ( Throwable exception ) {
		System.err.println( "Exception occurred in main() of com.fensaro.services.gui.dataInput.CSIIMask");
		exception.printStackTrace( System.out );
	}
}
/**
 * Vector.removeElement drops only the first matching entry, so a listener added twice stays
 * registered once.
 */
public void removeChangeListener(ChangeListener newListener) {
	if (aChangeListener != null) {
		aChangeListener.removeElement(newListener);
	}
}
/**
 * Replaces any earlier key listener; only the latest one receives fireKey events.
 */
public void setAKeyListener(java.awt.event.KeyListener value) {
	this.aKeyListener = value;
	return;
}
public void setTabOrder(int newTabOrder) {
	tabOrder = newTabOrder;
}
}
