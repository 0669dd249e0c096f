/*
 * Chains CSIConfPerifericoListener instances into a binary tree built on AWTEventMulticaster, so
 * one field can hold any number of listeners. add and remove each return the new head, and
 * dispatch walks the tree left before right.
 */
package com.fensaro.components.gui.telaPerifericos;

import java.awt.AWTEventMulticaster;
import java.util.EventListener;

public class CSIConfPerifericoListenerEventMulticaster
		extends AWTEventMulticaster implements CSIConfPerifericoListener {
	protected CSIConfPerifericoListenerEventMulticaster(EventListener a, EventListener b) {
		super(a, b);
	}

	public static com.fensaro.components.gui.telaPerifericos.CSIConfPerifericoListener add(com.fensaro.components.gui.telaPerifericos.CSIConfPerifericoListener a, com.fensaro.components.gui.telaPerifericos.CSIConfPerifericoListener b) {
		return (CSIConfPerifericoListener) addInternal(a, b);
	}

	/**
	 * A null on either side returns the other side: add(null, L1) is L1, add(L1, L2) is a node
	 * with L1 then L2, and a third add nests that node on the left.
	 */
	protected static java.util.EventListener addInternal(EventListener a, EventListener b) {
		if (a == null)
			return b;

		if (b == null)
			return a;

		return new CSIConfPerifericoListenerEventMulticaster(a, b);
	}

	/**
	 * Registration order is kept: add puts the newest listener on the right, so it runs last.
	 */
	public void cmbModeloItem_itemStateChanged(java.util.EventObject newEvent) {
		((CSIConfPerifericoListener) a).cmbModeloItem_itemStateChanged(newEvent);
		((CSIConfPerifericoListener) b).cmbModeloItem_itemStateChanged(newEvent);
	}

	/**
	 * A direct child is removed by returning its sibling; otherwise both halves are searched and,
	 * if either changed, rebuilt through addInternal, which drops a half that became null.
	 */
	protected EventListener remove(CSIConfPerifericoListener oldl) {
		if (oldl == a)
			return b;

		if (oldl == b)
			return a;

		EventListener a2 = removeInternal(a, oldl);
		EventListener b2 = removeInternal(b, oldl);

		if (a2 == a && b2 == b) {
			return this;// it's not here
		};

		return addInternal(a2, b2);
	}

	public static com.fensaro.components.gui.telaPerifericos.CSIConfPerifericoListener remove(com.fensaro.components.gui.telaPerifericos.CSIConfPerifericoListener l, com.fensaro.components.gui.telaPerifericos.CSIConfPerifericoListener oldl) {
		if (l == oldl || l == null) {
			return null;
		};

		if (l instanceof CSIConfPerifericoListenerEventMulticaster) {
			return (CSIConfPerifericoListener) ((CSIConfPerifericoListenerEventMulticaster) l).remove(oldl);
		} else {
			return l; // it isn't here
		}
	}
}
