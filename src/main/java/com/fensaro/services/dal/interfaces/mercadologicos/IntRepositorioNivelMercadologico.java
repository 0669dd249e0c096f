/*
 * Declares the storage contract for NivelMercadologico records keyed by Chave, with the same
 * insert, update, delete, lookup and boolean-check shape as the Mercadologico repository, plus
 * counts and name searches. The counts come back as int: Mercadologico items per level, the number
 * of levels, and the last level.
 */
package com.fensaro.services.dal.interfaces.mercadologicos;

import com.fensaro.info.mercadologicos.NivelMercadologico;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Collection;

public abstract interface IntRepositorioNivelMercadologico extends IntRepositorioGeral 
{
	public abstract boolean consulta(Chave paramChave)throws ExcecaoErroCAD;
	
	public abstract void exclui(Chave paramChave)throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoIntegridadeReferencial;
	
	public abstract void atualiza(NivelMercadologico paramNivelMercadologico)throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	
	   public abstract Collection busca()       throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	   
	public abstract NivelMercadologico busca(Chave paramChave)throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	
	/**
	 * Unlike buscaQuantidadeNiveis, declares ExcecaoObjetoInexistente as well as ExcecaoErroCAD.
	 */
	public abstract int buscaQuantidadeMercadologicosPorNivel(Chave paramChave)throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	
	public abstract int buscaQuantidadeNiveis()throws ExcecaoErroCAD;
	
	public abstract int buscaUltimoNivelMercadologico()throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	
	public abstract void inclui(NivelMercadologico paramNivelMercadologico)throws ExcecaoObjetoJaExistente, ExcecaoErroCAD;
	
	public abstract Collection buscaPorNome(String str)throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	
	/**
	 * Takes numinicial and numfinal in addition to the name text, while buscaPorNome takes only
	 * the text; both return a raw Collection.
	 */
	public abstract Collection buscaPorNomeBrowsers(String str,int numinicial,int numfinal)throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	
	/**
	 * Returns a String, unlike the long returned by
	 * IntRepositorioMercadologico.getIdentificador(int).
	 */
	public abstract String getIdentificador() throws ExcecaoErroCAD;
}
