/*
 * Declares the repository contract for TipoEvento keyed by Chave, with the same shape as the
 * PlanosPagamento repository: existence check, lookup, inclusion, update and removal. Removal also
 * declares ExcecaoIntegridadeReferencial.
 */
package com.fensaro.services.dal.interfaces.planosPagamento;

import com.fensaro.info.planosPagamentos.TipoEvento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Collection;

public interface IntRepositorioTipoEvento extends IntRepositorioGeral {

	public boolean consulta(Chave chave) throws ExcecaoErroCAD;

	public void exclui(Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD,ExcecaoIntegridadeReferencial;

	public void atualiza(TipoEvento evento) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	public Collection busca() throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	public TipoEvento busca(Chave chave) throws ExcecaoObjetoInexistente,ExcecaoErroCAD;

	public void inclui(TipoEvento evento) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD;

	/**
	 * Takes its filter as a String and returns a raw Collection, whereas busca(Chave) returns a
	 * single TipoEvento.
	 */
	public Collection buscaPorDescricao(String identificador) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

}
