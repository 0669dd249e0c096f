/*
 * Orders Constante objects by their codigo strings in natural String order; any other type fails
 * the cast with ClassCastException, and a null codigo raises NullPointerException.
 */
package com.fensaro.info.campanhas;

import com.fensaro.info.constantes.Constante;

import java.util.Comparator;

class CampanhaClosure implements Comparator {
	public int compare (Object o1, Object o2) {
		Constante constante1 = (Constante)o1;
		Constante constante2 = (Constante)o2;
                 
		String codigo1 = constante1.getCodigo();
		String codigo2 = constante2.getCodigo();
 
		return codigo1.compareTo(codigo2);
	}
}
