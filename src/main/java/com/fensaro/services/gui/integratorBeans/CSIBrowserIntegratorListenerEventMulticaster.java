/*
 * Combines listeners into a chain of two-element nodes, so one reference can stand for many. add
 * links a listener onto the chain, each event call reaches both halves, and remove returns the
 * chain without the given listener; callers store whatever reference these methods return.
 */
package com.fensaro.services.gui.integratorBeans;

import java.awt.AWTEventMulticaster;
import java.util.EventListener;
import java.util.EventObject;

/**
 * CSIBrowserIntegratorListenerEventMulticaster
 * Esta classe e utilizada para gerenciar os eventos
 * dos integradores de browser
 */
public class CSIBrowserIntegratorListenerEventMulticaster extends AWTEventMulticaster implements CSIBrowserIntegratorListener {

protected CSIBrowserIntegratorListenerEventMulticaster(EventListener a, EventListener b) {
	super(a, b);
}

/**
 * For example, add(null, x) returns x itself, and add(x, y) returns a new node holding x and y.
 */
public static CSIBrowserIntegratorListener add(CSIBrowserIntegratorListener a, CSIBrowserIntegratorListener b) {
	return (CSIBrowserIntegratorListener)addInternal(a, b);
}

protected static EventListener addInternal(EventListener a, EventListener b) {
	if (a == null)  return b;
	if (b == null)  return a;
	return new CSIBrowserIntegratorListenerEventMulticaster(a, b);
}

/**
 * Half a runs before half b, so listeners are notified in the order they were added.
 */
public void csilbDescPropertyChange_propertyChange(EventObject e) {
	((CSIBrowserIntegratorListener)a).csilbDescPropertyChange_propertyChange(e);
	((CSIBrowserIntegratorListener)b).csilbDescPropertyChange_propertyChange(e);
}

/**
 * A direct child is dropped by returning the other half; otherwise both halves are searched, and
 * this node is returned unchanged when neither half changed.
 */
protected EventListener remove(CSIBrowserIntegratorListener oldl) {
	if (oldl == a)  return b;
	if (oldl == b)  return a;
	EventListener a2 = AWTEventMulticaster.removeInternal(a, oldl);
	EventListener b2 = AWTEventMulticaster.removeInternal(b, oldl);
	if (a2 == a && b2 == b) {
		return this;
	}
	return addInternal(a2, b2);
}

public static CSIBrowserIntegratorListener remove(CSIBrowserIntegratorListener l, CSIBrowserIntegratorListener oldl) {
	// Removing the only listener, or removing from an empty chain, gives null.
	if (l == oldl || l == null) {
		return null;
	}
	if (l instanceof CSIBrowserIntegratorListenerEventMulticaster) {
		return (CSIBrowserIntegratorListener)((CSIBrowserIntegratorListenerEventMulticaster)l).remove(oldl);
	}
	return l;
}
}
