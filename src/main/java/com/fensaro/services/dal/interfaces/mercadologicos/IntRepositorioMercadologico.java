/*
 * Declares the storage contract for Mercadologico records keyed by Chave: insert, update, delete,
 * single and full lookup, a boolean check, and several searches by code or description that return
 * a ResultQuery. Most of these searches take nrRegistro and qtdeRegistro to select one window of
 * results, while buscaMercPorDesc takes only the text. buscaPaginada returns an
 * IteratorConsultaPaginada instead of a ResultQuery. Deletion also declares
 * ExcecaoIntegridadeReferencial, which callers of exclui must handle.
 */
package com.fensaro.services.dal.interfaces.mercadologicos;

import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.query.ResultQuery;

import java.util.Collection;

public abstract interface IntRepositorioMercadologico extends IntRepositorioGeral 
{
	public abstract boolean consulta(Chave paramChave)throws ExcecaoErroCAD;
	
	public abstract void exclui(Chave paramChave)throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoIntegridadeReferencial;
	
	/**
	 * Returns a raw Collection, while busca(Chave) returns a single typed Mercadologico; both
	 * forms declare ExcecaoObjetoInexistente.
	 */
	public abstract Collection busca()throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	
	public abstract void atualiza(Mercadologico paramMercadologico)throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	
	public abstract Mercadologico  busca(Chave key)throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	
	public abstract void inclui(Mercadologico paramMercadologico)throws ExcecaoObjetoJaExistente, ExcecaoErroCAD;
	
	public abstract ResultQuery buscaMercPorCodPaginada(String str,int nrRegistro, int qtdeRegistro) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	
	public abstract ResultQuery buscaMercPorDesc(String str) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	
	public abstract ResultQuery buscaMercPorDescCompacta(String str,int nrRegistro, int qtdeRegistro) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	
	public abstract ResultQuery buscaMercPorDescPaginada(String str, int nrRegistro, int qtdeRegistro) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	
	public abstract ResultQuery buscaMercUltNivelPorDescPaginada(String str,int nrRegistro, int qtdeRegistro) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
						
	public abstract IteratorConsultaPaginada buscaPaginada() throws ExcecaoErroCAD;
	
	public abstract String buscaDescricaoCompleta(Chave key) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	
	/**
	 * Takes an int nivel and returns a long, unlike the String returned by the level repository's
	 * getIdentificador().
	 */
	public abstract long getIdentificador(int nivel) throws ExcecaoErroCAD;
}
