/*
 * Declares storage for MacroOperacao objects on top of IntRepositorioGeral, redeclaring consulta,
 * exclui, busca, atualiza and inclui with MacroOperacao in place of the general types and adding
 * no other operation. Lookups use the general Chave key. consulta declares only ExcecaoErroCAD,
 * while busca and atualiza declare ExcecaoObjetoInexistente and inclui declares
 * ExcecaoObjetoJaExistente.
 */
package com.fensaro.services.dal.interfaces.parametrizacoesOperacao;

import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Collection;

/**
 * Under Java overload rules, atualiza and inclui taking MacroOperacao sit beside any inherited
 * method of the same name whose parameter type differs; they do not replace it. A caller holding
 * only an IntRepositorioGeral reference reaches the inherited method.
 */
public interface IntRepositorioMacroOperacao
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
	void atualiza(MacroOperacao objeto) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD;

	/* (non-Javadoc)
	 * @see com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral#busca(com.fensaro.info.tiposGerais.Chave)
	 */
	MacroOperacao busca(Chave chave) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD;

	/* (non-Javadoc)
	 * @see com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral#inclui(com.fensaro.info.ObjetoInfo)
	 */
	void inclui(MacroOperacao objeto) throws ExcecaoObjetoJaExistente,
			ExcecaoErroCAD;

}
