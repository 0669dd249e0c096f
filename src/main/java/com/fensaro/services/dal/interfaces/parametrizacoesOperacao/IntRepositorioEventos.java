/*
 * Declares storage for Eventos objects on top of IntRepositorioGeral, redeclaring its consulta,
 * exclui, busca, atualiza and inclui with Eventos as the result or parameter. Keys are the general
 * Chave type rather than ChaveString. exclui also declares ExcecaoIntegridadeReferencial, so a
 * delete can be refused as well as reported missing. One extra query returns event rows for a
 * numeric type.
 */
package com.fensaro.services.dal.interfaces.parametrizacoesOperacao;

import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.query.ResultQuery;

import java.util.Collection;

public interface IntRepositorioEventos
		extends IntRepositorioGeral {
	/* (non-Javadoc)
	 * @see com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral#consulta(com.fensaro.info.tiposGerais.Chave)
	 */
	boolean consulta(Chave chave) throws ExcecaoErroCAD;

	/* (non-Javadoc)
	 * @see com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral#exclui(com.fensaro.info.tiposGerais.Chave)
	 */
	void exclui(Chave chave) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD, ExcecaoIntegridadeReferencial;

	/* (non-Javadoc)
	 * @see com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral#busca()
	 */
	Collection busca() throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	/* (non-Javadoc)
	 * @see com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral#atualiza(com.fensaro.info.ObjetoInfo)
	 */
	void atualiza(Eventos objeto) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD;

	/* (non-Javadoc)
	 * @see com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral#busca(com.fensaro.info.tiposGerais.Chave)
	 */
	Eventos busca(Chave chave) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD;

	/* (non-Javadoc)
	 * @see com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral#inclui(com.fensaro.info.ObjetoInfo)
	 */
	void inclui(Eventos objeto) throws ExcecaoObjetoJaExistente,
			ExcecaoErroCAD;
	
	/**
	 * Returns a ResultQuery rather than a Collection of Eventos. It declares
	 * ExcecaoObjetoInexistente, so callers must handle that exception as well as any empty result
	 * the implementation returns.
	 */
	ResultQuery buscaLinhasEventosPorTipo(int tipo) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	

}
