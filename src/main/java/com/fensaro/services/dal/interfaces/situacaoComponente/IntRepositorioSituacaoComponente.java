/*
 * Declares the repository contract for SituacaoComponente records on top of IntRepositorioGeral:
 * lookup by ChaveSituacaoComponente, insert and update. Store failures surface as ExcecaoErroCAD,
 * and a missing or duplicate record surfaces as its own checked exception.
 */
package com.fensaro.services.dal.interfaces.situacaoComponente;

import com.fensaro.info.situacoes.ChaveSituacaoComponente;
import com.fensaro.info.situacoes.SituacaoComponente;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

public interface IntRepositorioSituacaoComponente extends IntRepositorioGeral {

	/**
	 * Both alterar and busca declare ExcecaoObjetoInexistente, so callers must handle a key that
	 * is not stored yet; incluir throws ExcecaoObjetoJaExistente instead.
	 */
	void alterar(SituacaoComponente situacao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	SituacaoComponente busca(ChaveSituacaoComponente chave) throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

    void incluir(SituacaoComponente erroReplicacao) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente;

}
