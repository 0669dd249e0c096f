package com.fensaro.info.sdi.layouts;

//Constantes para os tipos de classes que compoem a hierarquia de classes do eSDI
public interface ClasseTipificada {

	/**
	 * Codes returned by getTipoClasse, from 0 to 7; each class type needs its own distinct value.
	 */
	final int MASCARA_REGISTRO=0; final int REGISTRO_IDENTIFICACAO=1; final int RODAPE=2; final int DETALHE=3; final int CABECALHO=4; final int CAMPO_ARQUIVO=5;
	final int CAMPO_AUTO_INCREMENTO=6; final int CONJUNTO_DETALHES=7; 

	public int getTipoClasse();

}
