/*
 * Declares the storage contract for Montadora records keyed by ChaveInteira rather than Chave:
 * insert, update, delete, single and full lookup, a boolean check and a name search. Unlike the
 * Mercadologico, NivelMercadologico and Moeda repositories, exclui here declares no
 * ExcecaoIntegridadeReferencial.
 */
package com.fensaro.services.dal.interfaces.montadoras;

import com.fensaro.info.montadoras.Montadora;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.query.ResultQuery;

import java.util.Collection;

public abstract interface IntRepositorioMontadoras extends IntRepositorioGeral 
    {
		public abstract void atualiza(Montadora paramMontadora)throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
	    
		public abstract Collection busca()throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
	    
		public abstract Montadora  busca(ChaveInteira paramChaveInteira)throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
	    
	    /**
	     * Name search that returns a ResultQuery window selected by nrRegistro and qtdeRegistro,
	     * the same parameter pair used by the Mercadologico paged searches.
	     */
	    public abstract ResultQuery buscaPorNome(String str,int nrRegistro, int qtdeRegistro)throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
	    
	    public abstract boolean consulta(ChaveInteira paramChaveInteira)throws ExcecaoErroCAD;
	    
	    public abstract void exclui(ChaveInteira paramChaveInteira)throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
	    
	    public abstract void inclui(Montadora paramMontadora)throws ExcecaoErroCAD, ExcecaoObjetoJaExistente;
    }
