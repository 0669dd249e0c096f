/*
 * Serializable holder for a raw list of receipt numbers; the setter stores the given list
 * reference and the getter returns that same reference.
 */
package com.fensaro.util.analisadores.sefaz;

import java.io.Serializable;
import java.util.ArrayList;

public class RequestRecibosPAF implements Serializable{

	private static final long serialVersionUID = -5815732063037765847L;

	private ArrayList numerosRecibos;

	public ArrayList getNumerosRecibos() {
		return numerosRecibos;
	}

	public void setNumerosRecibos(ArrayList numerosRecibos) {
		this.numerosRecibos = numerosRecibos;
	}
}
