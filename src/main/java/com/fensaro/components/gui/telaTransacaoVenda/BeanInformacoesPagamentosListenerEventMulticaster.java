/*
 * Chains listeners of the payments panel into a binary tree based on AWTEventMulticaster. Each
 * callback forwards the same event to child a and then to child b. The owner keeps one field and
 * reassigns it with the results of the static add and remove methods.
 */
package com.fensaro.components.gui.telaTransacaoVenda;

import java.awt.AWTEventMulticaster;
import java.util.EventListener;
import java.util.EventObject;

public class BeanInformacoesPagamentosListenerEventMulticaster extends AWTEventMulticaster implements BeanInformacoesPagamentosListener {

	protected BeanInformacoesPagamentosListenerEventMulticaster(EventListener a, EventListener b) { super(a, b); }

	/**
	 * A null argument returns the other argument unwrapped, so one listener costs no node, and two
	 * give one node.
	 */
	public static BeanInformacoesPagamentosListener add(BeanInformacoesPagamentosListener a, BeanInformacoesPagamentosListener b) {
		return (BeanInformacoesPagamentosListener)addInternal(a, b);
	}

	/**
	 * Creates a node of this class so that the cast in add succeeds.
	 */
	protected static EventListener addInternal(EventListener a, EventListener b) {
		if (a == null)
			return b;
		if (b == null)
			return a;
		return new BeanInformacoesPagamentosListenerEventMulticaster(a, b);
	}

	public void  btDetalhesFormaAction_actionPerformed(EventObject newEvent) {
		((BeanInformacoesPagamentosListener)a).btDetalhesFormaAction_actionPerformed(newEvent);
		((BeanInformacoesPagamentosListener) b).btDetalhesFormaAction_actionPerformed(newEvent);
	}

	public void  cmbFormaRecebimentoItem_itemStateChanged(EventObject newEvent) {
		((BeanInformacoesPagamentosListener)a).cmbFormaRecebimentoItem_itemStateChanged(newEvent);
		((BeanInformacoesPagamentosListener) b).cmbFormaRecebimentoItem_itemStateChanged(newEvent);
	}

	/**
	 * Removal compares by reference, so an equal but distinct object is not removed. An unchanged
	 * subtree returns this node, avoiding a rebuild.
	 */
	protected EventListener remove(BeanInformacoesPagamentosListener oldl) {
		if (oldl == a)
			return b;
		if (oldl == b)
			return a;
		EventListener a2 = removeInternal(a, oldl);
		EventListener b2 = removeInternal(b, oldl);
		if (a2 == a && b2 == b)
			return this;
		return addInternal(a2, b2);
	}

	/**
	 * The result replaces the owner's field: null for an empty chain, or the original listener
	 * when it is a single listener other than oldl.
	 */
	public static BeanInformacoesPagamentosListener remove(BeanInformacoesPagamentosListener l, BeanInformacoesPagamentosListener oldl) {
		if (l == oldl || l == null)
			return null;
		else if (l instanceof BeanInformacoesPagamentosListenerEventMulticaster)
			return (BeanInformacoesPagamentosListener)((BeanInformacoesPagamentosListenerEventMulticaster)l).remove(oldl);
		return l;
	}
}
