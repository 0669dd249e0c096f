/*
 * Holds only an empty constructor and an empty main that does nothing.
 */
package com.fensaro.components.sdi.util;

public class EqualsDadosAdministradoraCartoes {
	public EqualsDadosAdministradoraCartoes() {
		super();
	}
	public static void main(String[] args) {
	}
}
