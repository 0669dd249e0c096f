/*
 * Declares one version check that compares an integer version against the record identified by a
 * Chave and can report that the record does not exist.
 */
package com.fensaro.services.dal.interfacesGenericas;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public interface IntRepositorioGeral
{
	public boolean versaoRegNaoAtualizado(int parVersao, Chave parChave) throws ExcecaoCADFatal, ExcecaoObjetoInexistente;
}
