/*
 * Declares the repository contract for tax percentages, whose entity type is
 * PercentualImpostoComCodigo. It covers an existence check, lookup by key or type, listing all,
 * insert, update, delete and getIdentificador.
 */
package com.fensaro.services.dal.interfaces.tributos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tributos.PercentualImpostoComCodigo;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Collection;

public interface IntRepositorioPercentualImposto extends IntRepositorioGeral 
{
	/**
	 * Returns a boolean and declares only ExcecaoErroCAD, so callers can probe a key without
	 * handling ExcecaoObjetoInexistente.
	 */
	public boolean consulta(Chave objId) throws ExcecaoErroCAD;

	public void exclui(Chave objId) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoIntegridadeReferencial;

	public Collection busca() throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	public void atualiza(PercentualImpostoComCodigo pObj) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	public PercentualImpostoComCodigo busca(Chave objId) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	public void inclui(PercentualImpostoComCodigo pObj) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD;

	/**
	 * The type filter is a raw String, and the result is a Collection like busca().
	 */
	public Collection buscaPorTipo(String pObj) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	public String getIdentificador() throws ExcecaoErroCAD;

}
