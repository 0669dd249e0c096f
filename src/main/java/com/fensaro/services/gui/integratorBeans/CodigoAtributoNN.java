package com.fensaro.services.gui.integratorBeans;

import com.fensaro.services.exceptions.ExcecaoStringInvalido;

/**
  * Código, atributo e descrição de um relacionamento N:N.
 */

public class CodigoAtributoNN {
	private String codigo;
	private String atributo;
	private String descricao;
/**
 * CodigoAtributoNN constructor comment.
 */
public CodigoAtributoNN() {
	super();
}
/**
 * getDescricao
 * 
 * @return java.lang.String
 */
public java.lang.String getDescricao() {
	return descricao;
}
/**
 * setAtributo - não armazena o valor.
 * 
 * @param value
 */
public void setAtributo(String value) {
}
/**
 * setCodigo - não armazena o valor.
 * 
 * @param value
 */
public void setCodigo(String value) {
}
/**
 * setDescricao
 * 
 * @param descricao String
 * @throws ExcecaoStringInvalido
 */
public void setDescricao(String descricao) throws ExcecaoStringInvalido {
	// Stored as given; no validation runs even though the signature declares
	// ExcecaoStringInvalido.
	this.descricao = descricao;
}
}
