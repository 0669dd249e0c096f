/*
 * Declares the storage contract for MensagemTroca records: insert, update, a list filtered by
 * posicao and tipoCuoom, and a bulk read returned as a DadoVetor. Insert declares
 * ExcecaoObjetoJaExistente and update declares ExcecaoObjetoInexistente.
 */
package com.fensaro.services.dal.interfaces.mensagemTroca;

import com.fensaro.info.mensagemTroca.MensagemTroca;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.ArrayList;

public abstract interface IntRepositorioMensagemTroca extends IntRepositorioGeral 
{
	public abstract void atualiza(MensagemTroca paramMensagemTroca)throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	
	public abstract void inclui(MensagemTroca paramAliquotaFixa)throws ExcecaoObjetoJaExistente, ExcecaoErroCAD;
	
	/**
	 * Returns a raw ArrayList, so callers must cast its elements.
	 */
	public abstract ArrayList listaMensagensTrocaTipoCupomPosicao(int posicao,int tipoCuoom)throws ExcecaoErroCAD;
	
	public abstract DadoVetor buscaMensagens()throws ExcecaoErroCAD;
}
