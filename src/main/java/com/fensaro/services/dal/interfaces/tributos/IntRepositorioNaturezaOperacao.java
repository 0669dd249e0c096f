/*
 * Declares the repository contract for operation natures. It covers an existence check, lookup by
 * key, listing all, insert, update, delete, a description search and getIdentificador.
 */
package com.fensaro.services.dal.interfaces.tributos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tributos.NaturezaOperacao;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Collection;

public interface IntRepositorioNaturezaOperacao extends IntRepositorioGeral 
{
	public boolean consulta(Chave objId) throws ExcecaoErroCAD;

	public void exclui(Chave objId) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoIntegridadeReferencial;

	public void atualiza(NaturezaOperacao pObj) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	public Collection busca() throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	public NaturezaOperacao busca(Chave objId) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	public void inclui(NaturezaOperacao pObj) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD;

	/**
	 * The description search returns a Collection, like busca(), and declares
	 * ExcecaoObjetoInexistente as well as ExcecaoErroCAD.
	 */
	public Collection buscaPorDesc(String pObj) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	public String getIdentificador() throws ExcecaoErroCAD;

}
