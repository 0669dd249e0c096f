package com.fensaro.components.gui.telaPerifericos;

import java.awt.AWTEventMulticaster;
import java.util.EventListener;
import java.util.EventObject;

/**
 * Chains CSILayoutTecladoListener instances as a binary tree on top of AWTEventMulticaster, so a
 * single field can hold any number of listeners and each event reaches all of them.
 */
public class CSILayoutTecladoListenerEventMulticaster
	extends AWTEventMulticaster
	implements CSILayoutTecladoListener {

	/**
	 * Creates an event multicaster instance which chains
	 * a and b into a new CSILayoutTecladoListener.
	 * @param a the first listener
	 * @param b the second listener
	 */

	protected CSILayoutTecladoListenerEventMulticaster(
		EventListener a,
		EventListener b) {
		super(a, b);
	}

	/**
	 * Handles the static case of one null parameter,
	 * and creates a new instance of the event multicaster if
	 * both parameters are non-null.
	 */
	public static CSILayoutTecladoListener add(
		CSILayoutTecladoListener a,
		CSILayoutTecladoListener b) {
		return (CSILayoutTecladoListener) addInternal(a, b);
	}

	/**
	 * Returns the other parameter when one of them is null,
	 * and creates a new instance of the event multicaster if
	 * both parameters are non-null.
	 */
	protected static EventListener addInternal(
		EventListener a,
		EventListener b) {
		if (a == null) {
			return b;
		}
		if (b == null) {
			return a;
		}

		return new CSILayoutTecladoListenerEventMulticaster(a, b);
	}

	/**
	 * Forwards to a, then b; both are non-null because addInternal never builds a node holding a
	 * null.
	 */
	public void cmbLayoutItem_itemStateChanged(EventObject newEvent) {
		((CSILayoutTecladoListener) a).cmbLayoutItem_itemStateChanged(newEvent);
		((CSILayoutTecladoListener) b).cmbLayoutItem_itemStateChanged(newEvent);
	}
	public void cmbZoomItem_itemStateChanged(EventObject newEvent) {
		((CSILayoutTecladoListener) a).cmbZoomItem_itemStateChanged(newEvent);
		((CSILayoutTecladoListener) b).cmbZoomItem_itemStateChanged(newEvent);
	}

	public void rdbAlfaNumericoItem_itemStateChanged(EventObject newEvent) {
		((CSILayoutTecladoListener) a).rdbAlfaNumericoItem_itemStateChanged(newEvent);
		((CSILayoutTecladoListener) b).rdbAlfaNumericoItem_itemStateChanged(newEvent);
	}

	public void rdbNumericoItem_itemStateChanged(EventObject newEvent) {
		((CSILayoutTecladoListener) a).rdbNumericoItem_itemStateChanged(newEvent);
		((CSILayoutTecladoListener) b).rdbNumericoItem_itemStateChanged(newEvent);
	}
	
/**
 * Removes the old CSILayoutTecladoListener from the CSILayoutTecladoListener and returns the
 * resulting multicast listener.
 */
	protected EventListener remove(CSILayoutTecladoListener oldl) {
		// A direct child match returns the sibling unchanged, so the node holding oldl drops out
		// of the tree.
		if (oldl == a)
			return b;
		if (oldl == b)
			return a;
		// Otherwise the removal recurses into both subtrees; the first identity match found in
		// each subtree is removed.
		EventListener a2 = removeInternal(a, oldl);
		EventListener b2 = removeInternal(b, oldl);
		// Unchanged subtrees mean oldl was not present, so this same node is returned and callers
		// can compare by identity.
		if (a2 == a && b2 == b) {
			return this; // it's not here
		}
		// Rebuilding with addInternal collapses a subtree that became null, so no node keeps a
		// null child.
		return addInternal(a2, b2);
	}

/**
 * Removes the old CSILayoutTecladoListener from the CSILayoutTecladoListener and returns the
 * resulting multicast listener.
 */
	public static CSILayoutTecladoListener remove(
		CSILayoutTecladoListener l,
		CSILayoutTecladoListener oldl) {
			
		// Removing the only listener, or removing from nothing, leaves no listener at all.
		if (l == oldl || l == null) {
			return null;
		}
		// A plain listener that is not oldl is returned as is.
		if (l instanceof CSILayoutTecladoListenerEventMulticaster) {
			return (CSILayoutTecladoListener) ((CSILayoutTecladoListenerEventMulticaster) l).remove(oldl);
		}
		return l; // it's not here
	}
			
}
