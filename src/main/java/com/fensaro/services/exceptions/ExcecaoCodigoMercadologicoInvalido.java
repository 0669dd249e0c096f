/*
 * An ExcecaoStringInvalido that defaults to code MR012, or takes any code given.
 */
package com.fensaro.services.exceptions;

public class ExcecaoCodigoMercadologicoInvalido extends ExcecaoStringInvalido {
	public ExcecaoCodigoMercadologicoInvalido() {
	  super("MR012");
	}
	public ExcecaoCodigoMercadologicoInvalido(String codigo) {
	  super(codigo);
	}
}
