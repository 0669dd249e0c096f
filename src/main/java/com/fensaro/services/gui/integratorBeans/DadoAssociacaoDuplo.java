package com.fensaro.services.gui.integratorBeans;

import com.fensaro.services.gui.generalComponents.DadoAssociacao;

/**
  * Associação com códigos e descrições adicionais.
  * Pacote : Tela
  */

public class DadoAssociacaoDuplo extends DadoAssociacao {
	/**
	 * The second and third code and description pairs are independent; nothing here keeps them
	 * consistent with each other or with the base association.
	 */
	private String codigo2;
	private String descricao2;
	private String codigo3;
	/**
	 * Public, unlike the other fields, so it can be changed without going through setDescricao3.
	 */
	public String descricao3;
	
	
/**
 * DadoAssociacaoDuplo constructor.
 */
public DadoAssociacaoDuplo() {
	super();
}
/**
 * getCodigo2
 * 
 * @return java.lang.String
 */
public java.lang.String getCodigo2() {
	return codigo2;
}
/**
 * getCodigo3
 * 
 * @return java.lang.String
 */
public String getCodigo3() {
	return codigo3;
}


/**
 * getDescricao2
 * 
 * @return java.lang.String
 */
public java.lang.String getDescricao2() {
	return descricao2;
}


/**
 * getDescricao3
 * 
 * @return java.lang.String
 */
public String getDescricao3() {
	return descricao3;
}

/**
 * setCodigo2
 * 
 * @param newCodigo2 java.lang.String
 */
public void setCodigo2(java.lang.String newCodigo2) {
	codigo2 = newCodigo2;
}

/**
 * setCodigo3
 * 
 * @param newCodigo3 java.lang.String
 */
public void setCodigo3(String newCodigo3) {
	codigo3 = newCodigo3;
}
/**
 * setDescricao2
 * 
 * @param newDescricao2 java.lang.String
 */
public void setDescricao2(java.lang.String newDescricao2) {
	descricao2 = newDescricao2;
}
/**
 * setDescricao3
 * 
 * @param newDescricao3 java.lang.String
 */
public void setDescricao3(String newDescricao3) {
	descricao3 = newDescricao3;
}
}
