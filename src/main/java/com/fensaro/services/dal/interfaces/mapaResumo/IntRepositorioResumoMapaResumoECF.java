/*
 * Declares the storage contract for ResumoMapaResumoECF records keyed by ChaveResumo: insert,
 * update, lookup, boolean check and delete, plus a sequence counter that is read and written per
 * control code. Every method declares ExcecaoErroCAD, and the record-level ones also declare
 * ExcecaoObjetoInexistente or ExcecaoObjetoJaExistente.
 */
package com.fensaro.services.dal.interfaces.mapaResumo;

import com.fensaro.info.consultas.ChaveResumo;
import com.fensaro.info.consultas.ResumoMapaResumoECF;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

public interface IntRepositorioResumoMapaResumoECF extends IntRepositorioGeral
{
	public void atualiza(ResumoMapaResumoECF vo) throws  ExcecaoErroCAD,ExcecaoObjetoInexistente;
	
	public ResumoMapaResumoECF busca(ChaveResumo chave) throws  ExcecaoErroCAD,ExcecaoObjetoInexistente;
	
	/**
	 * Declares only ExcecaoErroCAD, so a caller can test a key without handling
	 * ExcecaoObjetoInexistente.
	 */
	public boolean consulta(ChaveResumo chave) throws  ExcecaoErroCAD;
	
	public void exclui(ChaveResumo chave) throws  ExcecaoErroCAD,ExcecaoObjetoInexistente;
	
	public long getUltimoSequencial(String table) throws  ExcecaoErroCAD;

	public void inclui(ResumoMapaResumoECF vo) throws  ExcecaoErroCAD,ExcecaoObjetoJaExistente;
	
	public int consultaSequencial(String  codigoControle) throws ExcecaoErroCAD;
	
	public void setSequencial(String  codigoControle, long sequencial) throws ExcecaoErroCAD;
}
