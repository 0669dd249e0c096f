/*
 * Declares the storage contract for MoedaSimples records keyed by Chave: insert, update, delete,
 * single and full lookup, a boolean check, a name search and an identifier read. Every method
 * declares ExcecaoErroCAD; exclui also declares ExcecaoIntegridadeReferencial, and the lookups
 * declare ExcecaoObjetoInexistente.
 */
package com.fensaro.services.dal.interfaces.moedas;

import com.fensaro.info.moeda.MoedaSimples;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Collection;

public abstract interface IntRepositorioMoeda extends IntRepositorioGeral 
{
	public abstract boolean consulta(Chave paramChave)throws ExcecaoErroCAD;
	
	public abstract void exclui(Chave paramChave)throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoIntegridadeReferencial;
	
	public abstract void atualiza(MoedaSimples paramMoeda)throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	
	/**
	 * Returns a raw Collection, so its elements need a cast at the caller.
	 */
	public abstract Collection busca()throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	
	public abstract MoedaSimples busca(Chave paramChave)throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	
	public abstract void inclui(MoedaSimples paramMoeda)throws ExcecaoObjetoJaExistente, ExcecaoErroCAD;
	
	public abstract Collection buscaPorNome(String str)throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	
	/**
	 * Takes no argument and returns a String, declaring only ExcecaoErroCAD.
	 */
	public abstract String getIdentificador() throws ExcecaoErroCAD;
}
