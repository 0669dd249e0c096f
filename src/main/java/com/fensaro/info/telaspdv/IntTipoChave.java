/*
 * Three int codes, 0 to 2, for the key kinds CHAVE_TELA, CHAVE_TELA_COMPONENTE and
 * CHAVE_TELA_GRUPO.
 */
package com.fensaro.info.telaspdv;

public interface IntTipoChave {

	public final int CHAVE_TELA = 0;
	public final int CHAVE_TELA_COMPONENTE = 1;
	public final int CHAVE_TELA_GRUPO = 2;
}
