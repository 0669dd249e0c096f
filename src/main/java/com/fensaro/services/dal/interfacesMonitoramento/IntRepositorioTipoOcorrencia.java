/*
 * Declares storage and lookup for TipoOcorrencia: fetch by sequence, several searches that return
 * a Vector (keyed by request origin, main process or type), delete by code, insert, update, single
 * and full searches, and an existence test. Both insert and the searches can signal
 * ExcecaoObjetoInexistente.
 */
package com.fensaro.services.dal.interfacesMonitoramento;

import com.fensaro.info.monitoramento.TipoOcorrencia;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Collection;
import java.util.Vector;

public interface IntRepositorioTipoOcorrencia {
	
	public TipoOcorrencia busca(String parSequencia) 
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente; 		
	public Vector buscarConsultaGenerica(String parOrigemRequisicao)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
	public Vector buscarOrigemRequisicao(String parOrigem)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
	public Vector buscarProcessoPrincipal(String parProcesso)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
	public Vector buscarTiposOcorrencia(String parTipo)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
	public void exclui(String parTipoOcorrencia) 
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
	/**
	 * Insert declares ExcecaoObjetoInexistente as well as ExcecaoObjetoJaExistente, so callers
	 * must handle both.
	 */
	public void inclui(TipoOcorrencia parTipoOcorrencia)
		throws ExcecaoErroCAD, ExcecaoObjetoJaExistente, ExcecaoObjetoInexistente;
	/**
	 * Update declares only ExcecaoErroCAD, so a missing record cannot be reported here through a
	 * checked not-found exception.
	 */
	public void atualiza(TipoOcorrencia parTipoOcorrencia)
		throws ExcecaoErroCAD;
	public TipoOcorrencia pesquisarTipoOcorrencia(String parTipoOcorrencia) 
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
	public Collection pesquisarTodasTipoOcorrencia() 
		throws ExcecaoErroCAD;
	/**
	 * Reports absence with a false return value instead of the ExcecaoObjetoInexistente declared
	 * by pesquisarTipoOcorrencia.
	 */
	public  boolean existeTipoOcorrencia (String parTipoOcorrencia) 
		throws ExcecaoErroCAD;

}
