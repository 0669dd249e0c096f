/*
 * Chains listeners of the item-sold panel into a binary tree built on AWTEventMulticaster. A call
 * to either callback is forwarded to both children. Callers keep a single field and update it with
 * the static add and remove methods.
 */
package com.fensaro.components.gui.telaTransacaoVenda;

import java.awt.AWTEventMulticaster;
import java.util.EventListener;
import java.util.EventObject;

public class BeanInformacoesItensVendidosListenerEventMulticaster extends AWTEventMulticaster implements BeanInformacoesItensVendidosListener {

	protected BeanInformacoesItensVendidosListenerEventMulticaster(EventListener a, EventListener b) { super(a, b); }

	/**
	 * Adding to null gives back the other listener itself, with no wrapper: add(null, x) is x,
	 * add(x, y) is a node (x, y), and adding z then gives ((x, y), z).
	 */
	public static BeanInformacoesItensVendidosListener add(BeanInformacoesItensVendidosListener a, BeanInformacoesItensVendidosListener b) {
		return (BeanInformacoesItensVendidosListener)addInternal(a, b);
	}

	/**
	 * Hides the superclass version so that new nodes are of this class and can be cast to the
	 * listener interface in add.
	 */
	protected static EventListener addInternal(EventListener a, EventListener b) {
		if (a == null)
			return b;
		if (b == null)
			return a;
		return new BeanInformacoesItensVendidosListenerEventMulticaster(a, b);
	}

	/**
	 * Child a is called before b, so listeners are notified in the order they were added.
	 */
	public void  biMercadologicoCSIBrowserIntegrator_csilbDescPropertyChange_propertyChange(EventObject newEvent) {
		((BeanInformacoesItensVendidosListener)a).biMercadologicoCSIBrowserIntegrator_csilbDescPropertyChange_propertyChange(newEvent);
		((BeanInformacoesItensVendidosListener) b).biMercadologicoCSIBrowserIntegrator_csilbDescPropertyChange_propertyChange(newEvent);
	}

	public void  biProdutoCSIBrowserIntegrator_csilbDescPropertyChange_propertyChange(EventObject newEvent) {
		((BeanInformacoesItensVendidosListener)a).biProdutoCSIBrowserIntegrator_csilbDescPropertyChange_propertyChange(newEvent);
		((BeanInformacoesItensVendidosListener) b).biProdutoCSIBrowserIntegrator_csilbDescPropertyChange_propertyChange(newEvent);
	}

	/**
	 * Listeners are matched by identity. If a listener was added twice and one copy is a direct
	 * child, only that copy is removed. The tree is rebuilt only when a side actually changed;
	 * otherwise this node is returned.
	 */
	protected EventListener remove(BeanInformacoesItensVendidosListener oldl) {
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
	 * Gives null when the chain is empty or is exactly oldl. A single listener that is not oldl is
	 * returned unchanged.
	 */
	public static BeanInformacoesItensVendidosListener remove(BeanInformacoesItensVendidosListener l, BeanInformacoesItensVendidosListener oldl) {
		if (l == oldl || l == null)
			return null;
		else if (l instanceof BeanInformacoesItensVendidosListenerEventMulticaster)
			return (BeanInformacoesItensVendidosListener)((BeanInformacoesItensVendidosListenerEventMulticaster)l).remove(oldl);
		return l;
	}
}
