package com.fensaro.info.produtos;

/**
 * Interface com constantes para especificacao 
 * do tipo de codigo de barra de um Produto
 */

public interface IntCodAutomacao {

	/**
	 * modulo11
	 */
	String MODULO11 = "MODULO11";

	// padrao internacional de 13 digitos
	String EAN13 = "EAN13";
	// Logistica
	String DUN14 = "DUN14";

	// padrao internacional utilizado apenas em produtos pequenos de 8 digitos
	String EAN8 = "EAN8";

}
