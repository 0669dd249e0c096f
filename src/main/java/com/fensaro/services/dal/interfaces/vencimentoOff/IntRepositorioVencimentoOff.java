/*
 * Declares the storage operations for VencimentoOff records: listing, overlap check, update,
 * delete, insert and lookups by group code, with the same checked exceptions as the card variant.
 * Update here also takes three extra strings (parSeq, parInicio, parFim) alongside the object, and
 * the single-record lookup takes only the group code.
 */
package com.fensaro.services.dal.interfaces.vencimentoOff;

import com.fensaro.info.tiposGerais.DadosVencimentoOff;
import com.fensaro.info.tiposGerais.VencimentoOff;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.ArrayList;
import java.util.Collection;

public interface IntRepositorioVencimentoOff {		
	
	public abstract Collection busca() throws ExcecaoErroCAD;
	public abstract boolean existeSobreposicaoVencimentoOff(VencimentoOff parmVencimento) throws ExcecaoErroCAD;
	public abstract void atualiza(VencimentoOff vencimento, String parSeq, String parInicio, String parFim)	throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	public abstract void excluir(VencimentoOff vencimento) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	public abstract void inclui(VencimentoOff vencimento) throws ExcecaoObjetoJaExistente,ExcecaoErroCAD;
	/**
	 * The ArrayList is raw, so its element type is left to the implementation and callers must
	 * cast.
	 */
	public abstract ArrayList listaVencimentosOff (String codGrupo) throws ExcecaoErroCAD;
	public abstract DadosVencimentoOff consultaVencimentosOff(String codGrupo) throws ExcecaoErroCAD;

}
