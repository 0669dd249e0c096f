/*
 * Chains CSITextListener instances into a binary tree so that a component can keep one listener
 * field yet notify many. The add method builds nodes, remove rebuilds the tree without a given
 * listener, and each event method forwards to child a and then to child b, recursing through
 * nested nodes. CSIText stores the result in its multicaster field and checks it for null before
 * firing.
 */
package com.fensaro.services.gui.dataInput;

import java.awt.AWTEventMulticaster;
import java.util.EventListener;
import java.util.EventObject;

public class CSITextListenerEventMulticaster extends AWTEventMulticaster implements CSITextListener {
/**
 * CSITextListenerEventMulticaster constructor.
 * @param a EventListener
 * @param b EventListener
 */
protected CSITextListenerEventMulticaster(EventListener a, EventListener b) {
	super(a, b);
}
/**
 * With null on either side the other argument is returned as is: add(null, L1) gives L1, add(L1,
 * L2) gives node(L1, L2), and adding L3 gives node(node(L1, L2), L3), so calls reach L1, L2 and L3
 * in registration order.
 */
public static CSITextListener add(CSITextListener a, CSITextListener b) {
	return (CSITextListener)addInternal(a, b);
}
/**
 * This hides the AWTEventMulticaster version so that new nodes are of this class; the cast in add
 * holds because the result is always an argument or such a node.
 */
protected static EventListener addInternal(EventListener a, EventListener b) {
	if (a == null)  return b;
	if (b == null)  return a;
	return new CSITextListenerEventMulticaster(a, b);
}

/**
 * Child a runs before child b, so an exception thrown by a keeps b from receiving the event.
 */
public void focusGained(java.util.EventObject newEvent) {
	((CSITextListener)a).focusGained(newEvent);
	((CSITextListener)b).focusGained(newEvent);
	
}
public void focusLost(java.util.EventObject newEvent) {
	((CSITextListener)a).focusLost(newEvent);
	((CSITextListener)b).focusLost(newEvent);
}
public void keyPressed(EventObject newEvent) {
	((CSITextListener)a).keyPressed(newEvent);
	((CSITextListener)b).keyPressed(newEvent);
}
public void keyReleased(EventObject newEvent) {
	((CSITextListener)a).keyReleased(newEvent);
	((CSITextListener)b).keyReleased(newEvent);
}
public void keyTyped(EventObject newEvent) {
	((CSITextListener)a).keyTyped(newEvent);
	((CSITextListener)b).keyTyped(newEvent);
}
public void maskITextKey_keyPressed(java.util.EventObject newEvent) {
	((CSITextListener)a).maskITextKey_keyPressed(newEvent);
	((CSITextListener)b).maskITextKey_keyPressed(newEvent);
}
public void maskITextKey_keyReleased(java.util.EventObject newEvent) {
	((CSITextListener)a).maskITextKey_keyReleased(newEvent);
	((CSITextListener)b).maskITextKey_keyReleased(newEvent);
}
public void maskITextKey_keyTyped(java.util.EventObject newEvent) {
	((CSITextListener)a).maskITextKey_keyTyped(newEvent);
	((CSITextListener)b).maskITextKey_keyTyped(newEvent);
}
	public void mouseClicked(EventObject newEvent) {
		((CSITextListener)a).mouseClicked(newEvent);
		((CSITextListener)b).mouseClicked(newEvent);
	}

	public void mouseDragged(EventObject newEvent) {
		((CSITextListener)a).mouseDragged(newEvent);
		((CSITextListener)b).mouseDragged(newEvent);
	}

	public void mouseEntered(EventObject newEvent) {
		((CSITextListener)a).mouseEntered(newEvent);
		((CSITextListener)b).mouseEntered(newEvent);
	}

	public void mouseExited(EventObject newEvent) {
		((CSITextListener)a).mouseExited(newEvent);
		((CSITextListener)b).mouseExited(newEvent);
	}

	public void mouseMoved(EventObject newEvent) {
		((CSITextListener)a).mouseMoved(newEvent);
		((CSITextListener)b).mouseMoved(newEvent);
	}

	public void mousePressed(EventObject newEvent) {
		((CSITextListener)a).mousePressed(newEvent);
		((CSITextListener)b).mousePressed(newEvent);
	}

	public void mouseReleased(EventObject newEvent) {
		((CSITextListener)a).mouseReleased(newEvent);
		((CSITextListener)b).mouseReleased(newEvent);
	}
public void ocusGained(java.util.EventObject newEvent) {
	((CSITextListener)a).ocusGained(newEvent);
	((CSITextListener)b).ocusGained(newEvent);
	
}
	public void propertyChange(EventObject newEvent) {
		((CSITextListener)a).propertyChange(newEvent);
		((CSITextListener)b).propertyChange(newEvent);
	}

/**
 * A direct child equal to oldl is dropped by returning its sibling; otherwise both subtrees are
 * searched and rejoined, e.g. removing L2 from node(node(L1, L2), L3) yields node(L1, L3), and an
 * unchanged tree returns this.
 */
protected EventListener remove(CSITextListener oldl) {
	if (oldl == a)  return b;
	if (oldl == b)  return a;
	EventListener a2 = removeInternal(a, oldl);
	EventListener b2 = removeInternal(b, oldl);
	if (a2 == a && b2 == b) {
		return this;	// it's not here
	}
	return addInternal(a2, b2);
}
/**
 * A null list, or a list that is exactly oldl, yields null, so removing the last listener leaves
 * CSIText's field null and its fire methods return early; a single listener that doesn't match
 * comes back unchanged.
 */
public static CSITextListener remove(CSITextListener l, CSITextListener oldl) {
	if (l == oldl || l == null) {
		return null;
	} else if (l instanceof CSITextListenerEventMulticaster) {
		return (CSITextListener)((CSITextListenerEventMulticaster)l).remove(oldl);
	} else {
		return l;		// it's not here
	}
}
	public void stateChanged(EventObject newEvent) {
		((CSITextListener)a).stateChanged(newEvent);
		((CSITextListener)b).stateChanged(newEvent);
	}
	public void textValueChanged(EventObject newEvent) {
		((CSITextListener)a).textValueChanged(newEvent);
		((CSITextListener)b).textValueChanged(newEvent);
	}
}
