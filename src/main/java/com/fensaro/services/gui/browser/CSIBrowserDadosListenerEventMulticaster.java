/*
 * Chains CSIBrowserDados listeners into a binary tree held in AWTEventMulticaster's a and b
 * fields. add pairs the existing chain with a new listener, and remove rebuilds only the branch
 * that contains the listener. Each event method forwards to a and then to b, so listeners run in
 * the order they were added.
 */
package com.fensaro.services.gui.browser;

import java.awt.AWTEventMulticaster;
import java.util.EventListener;
import java.util.EventObject;

/**
 * CSIBrowserDadosListenerEventMulticaster
 * Esta classe e utilizada para gerenciar os eventos
 * da classe CSIBrowserDados
 */
public class CSIBrowserDadosListenerEventMulticaster extends AWTEventMulticaster implements CSIBrowserDadosListener {

protected CSIBrowserDadosListenerEventMulticaster(EventListener a, EventListener b) {
	super(a, b);
}

public static CSIBrowserDadosListener add(CSIBrowserDadosListener a, CSIBrowserDadosListener b) {
	return (CSIBrowserDadosListener)addInternal(a, b);
}

protected static EventListener addInternal(EventListener a, EventListener b) {
	// A null side returns the other listener unwrapped, so a single listener needs no node.
	if (a == null)  return b;
	if (b == null)  return a;
	return new CSIBrowserDadosListenerEventMulticaster(a, b);
}

protected EventListener remove(CSIBrowserDadosListener oldl) {
	// A match on a direct child returns its sibling, which collapses this node.
	if (oldl == a)  return b;
	if (oldl == b)  return a;
	// Otherwise both subtrees are searched. When neither changes, the same node is returned and no
	// new node is allocated.
	EventListener a2 = AWTEventMulticaster.removeInternal(a, oldl);
	EventListener b2 = AWTEventMulticaster.removeInternal(b, oldl);
	if (a2 == a && b2 == b) {
		return this;
	}
	return addInternal(a2, b2);
}

public static CSIBrowserDadosListener remove(CSIBrowserDadosListener l, CSIBrowserDadosListener oldl) {
	// Removing the whole chain, or removing from an empty chain, yields null. A lone plain
	// listener that differs from oldl is kept.
	if (l == oldl || l == null) {
		return null;
	}
	if (l instanceof CSIBrowserDadosListenerEventMulticaster) {
		return (CSIBrowserDadosListener)((CSIBrowserDadosListenerEventMulticaster)l).remove(oldl);
	}
	return l;
}

/**
 * The casts hold because add accepts only CSIBrowserDadosListener instances.
 */
public void scrollPaneTableKey_keyPressed(EventObject e) {
	((CSIBrowserDadosListener)a).scrollPaneTableKey_keyPressed(e);
	((CSIBrowserDadosListener)b).scrollPaneTableKey_keyPressed(e);
}

public void scrollPaneTableMouse_mouseClicked(EventObject e) {
	((CSIBrowserDadosListener)a).scrollPaneTableMouse_mouseClicked(e);
	((CSIBrowserDadosListener)b).scrollPaneTableMouse_mouseClicked(e);
}
}
