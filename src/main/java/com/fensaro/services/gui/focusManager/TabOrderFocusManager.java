package com.fensaro.services.gui.focusManager;

import com.fensaro.services.gui.basicComponents.IntTabOrder;

import java.awt.Component;

import javax.swing.DefaultFocusManager;

public class TabOrderFocusManager extends DefaultFocusManager {
	
		
	public TabOrderFocusManager() {
		super();
	}

	/*
	 * Components implementing IntTabOrder are ordered by their tab order and
	 * come before any component that does not implement it.
	 */
	public boolean compareTabOrder(Component a, Component b) {
		boolean res = false;
		// Strict less-than, so equal tab orders compare false both ways and neither component goes
		// first.
		if ( (a instanceof IntTabOrder) && (b instanceof IntTabOrder)) {
			System.out.println("Comparando "+a.getName()+"("+((IntTabOrder) a).getTabOrder()+") com "+b.getName()+"("+((IntTabOrder) b).getTabOrder()+")");
			res = ((IntTabOrder) a).getTabOrder() < ((IntTabOrder) b).getTabOrder();
		} else {
			if (a instanceof IntTabOrder) {
				res = true;
			} else {
				// When only b has a tab order, or neither does, the result is false, so unordered
				// components never come before ordered ones.
				if (b instanceof IntTabOrder) {
					res = false;
				} else {
					res = false;
				}
			}
		}
		return res;
	}

}
