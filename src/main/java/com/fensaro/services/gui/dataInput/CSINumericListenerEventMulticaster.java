package com.fensaro.services.gui.dataInput;

import java.awt.AWTEventMulticaster;
import java.awt.event.KeyEvent;
import java.util.EventListener;
import java.util.EventObject;

/**
 * CSINumericListenerEventMulticaster
 * Esta classe é utilizada para gerenciar os eventos
 * da classe CSINumeric
 */
public class CSINumericListenerEventMulticaster extends AWTEventMulticaster implements CSINumericListener {
/**
 * CSINumericListenerEventMulticaster constructor comment.
 * @param a java.util.EventListener
 * @param b java.util.EventListener
 */
protected CSINumericListenerEventMulticaster(EventListener a, EventListener b) {
	super(a, b);
}
/**
 * Adds CSINumericListener-listener-a with CSINumericListener-listener-b and
 * returns the resulting multicast listener.
 * @param a com.fensaro.services.gui.dataInput.CSINumericListener-listener-a
 * @param b com.fensaro.services.gui.dataInput.CSINumericListener-listener-b
 */
public static CSINumericListener add(CSINumericListener a, CSINumericListener b) {
	return (CSINumericListener)addInternal(a, b);
}
/**
 * Returns the resulting multicast listener from adding listener-a and listener-b together.
 * Note: It is recommended to use add(CSINumericListener, CSINumericListener) instead
 * @param a event listener-a
 * @param b event listener-b
 */
protected static EventListener addInternal(EventListener a, EventListener b) {
	// Adding to null returns the other listener unchanged, and a multicaster node is only created
	// when both sides are present.
	if (a == null)  return b;
	if (b == null)  return a;

	return new CSINumericListenerEventMulticaster(a, b);
}
/**
 * Invokes the specified method on CSINumericListener listener-a and listener-b.
 */
public void focusGained(EventObject e) {
	((CSINumericListener)a).focusGained(e);
	((CSINumericListener)b).focusGained(e);
}
public void focusLost(EventObject e) {
	((CSINumericListener)a).focusLost(e);
	((CSINumericListener)b).focusLost(e);
}
public void keyPressed(EventObject e) {

	((CSINumericListener)a).keyPressed(e);
	((CSINumericListener)b).keyPressed(e);
}
public void keyReleased(EventObject e) {

	((CSINumericListener)a).keyReleased(e);
	((CSINumericListener)b).keyReleased(e);
}
public void keyTyped(EventObject e) {

	((CSINumericListener)a).keyTyped(e);
	((CSINumericListener)b).keyTyped(e);
}
/**
 * Invokes the specified method on CSINumericListener listener-a and listener-b.
 */
public void maskINumericFocus_focusGained(EventObject e) {
	((CSINumericListener)a).maskINumericFocus_focusGained(e);
	((CSINumericListener)b).maskINumericFocus_focusGained(e);
}
/**
 * Invokes the specified method on CSINumericListener listener-a and listener-b.
 */
public void maskINumericFocus_focusLost(EventObject e) {
	((CSINumericListener)a).maskINumericFocus_focusLost(e);
	((CSINumericListener)b).maskINumericFocus_focusLost(e);
}
public void maskINumericKey_keyPressed(KeyEvent e) {

	((CSINumericListener)a).maskINumericKey_keyPressed(e);
	((CSINumericListener)b).maskINumericKey_keyPressed(e);
}
public void maskINumericKey_keyReleased(KeyEvent e) {

	((CSINumericListener)a).maskINumericKey_keyReleased(e);
	((CSINumericListener)b).maskINumericKey_keyReleased(e);
}
public void maskINumericKey_keyTyped(KeyEvent e) {

	((CSINumericListener)a).maskINumericKey_keyTyped(e);
	((CSINumericListener)b).maskINumericKey_keyTyped(e);
}
public void maskINumericText_textValueChanged(EventObject e) {

	((CSINumericListener)a).maskINumericText_textValueChanged(e);
	((CSINumericListener)b).maskINumericText_textValueChanged(e);
}
/**
 * Invokes the specified method on CSINumericListener listener-a and listener-b.
 */
public void PropertyChange_propertyChange(EventObject e) {
	((CSINumericListener)a).PropertyChange_propertyChange(e);
	((CSINumericListener)b).PropertyChange_propertyChange(e);
}
/**
 * Returns the resulting multicast listener after removing the old listener
 * from this multicaster.
 * @param oldl com.fensaro.services.gui.dataInput.CSINumericListener-listener-oldl
 */
protected EventListener remove(CSINumericListener oldl) {
	// Removing a direct child collapses this node into its sibling.
	if (oldl == a)  return b;
	if (oldl == b)  return a;
	// Otherwise the search goes down both branches. If nothing changed, this same node is
	// returned, so removing an absent listener is a no-op.
	EventListener a2 = AWTEventMulticaster.removeInternal(a, oldl);
	EventListener b2 = AWTEventMulticaster.removeInternal(b, oldl);
	if (a2 == a && b2 == b) {
		return this;	// it's not here
	}
	// Rebuilt through addInternal so that a branch emptied to null is dropped instead of left as a
	// null half.
	return addInternal(a2, b2);
}
/**
 * Returns the resulting multicast listener from removing the old listener from listener-l.
 * @param l com.fensaro.services.gui.dataInput.CSINumericListener-listener-l
 * @param oldl com.fensaro.services.gui.dataInput.CSINumericListener-listener-oldl
 */
public static CSINumericListener remove(CSINumericListener l, CSINumericListener oldl) {
	// Removing the only listener, or removing from an empty list, yields null. The CSINumeric fire
	// methods rely on this to skip dispatch.
	if (l == oldl || l == null) {
		return  null;
	}
	if (l instanceof CSINumericListenerEventMulticaster) {
		return (CSINumericListener)((CSINumericListenerEventMulticaster)l).remove(oldl);
	}
	// A single plain listener that is not oldl stays registered.
	return l;		// it's not here
}
/**
 * Invokes the specified method on CSINumericListener listener-a and listener-b.
 */
public void textValueChanged(EventObject e) {
	((CSINumericListener)a).textValueChanged(e);
	((CSINumericListener)b).textValueChanged(e);
}
}
