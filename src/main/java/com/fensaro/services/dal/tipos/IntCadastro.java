/*
 * Declares the write side of a record store: adding and updating records given as DadosGerais, and
 * deleting them by ChaveString key.
 */
package com.fensaro.services.dal.tipos;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;

public interface IntCadastro
{
	public void inclui(DadosGerais info) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoP2k;
	
	public void atualiza(DadosGerais info) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoP2k;
	/**
	 * Removal takes only the key and, unlike inclui and atualiza, declares neither
	 * ExcecaoDadoInvalido nor ExcecaoP2k.
	 */
	public void exclui(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	
}
