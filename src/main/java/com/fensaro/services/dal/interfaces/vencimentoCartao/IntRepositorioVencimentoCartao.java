/*
 * Declares the storage operations for VencimentoCartao records: listing all of them, checking a
 * record for overlap, updating, deleting and inserting, plus lookups by group code. Each method
 * can report a storage failure as ExcecaoErroCAD. Update and delete also declare
 * ExcecaoObjetoInexistente, and insert declares ExcecaoObjetoJaExistente.
 */
package com.fensaro.services.dal.interfaces.vencimentoCartao;

import com.fensaro.info.tiposGerais.DadosVencimentoCartao;
import com.fensaro.info.tiposGerais.VencimentoCartao;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.ArrayList;
import java.util.Collection;

public interface IntRepositorioVencimentoCartao {		
	
	public abstract Collection busca() throws ExcecaoErroCAD;
	public abstract boolean existeSobreposicaoVencimentoCartao(VencimentoCartao parmVencimento) throws ExcecaoErroCAD;
	public abstract void atualiza(VencimentoCartao vencimento)	throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	public abstract void excluir(VencimentoCartao vencimento) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	public abstract void inclui(VencimentoCartao vencimento) throws ExcecaoObjetoJaExistente,ExcecaoErroCAD;
	/**
	 * The raw ArrayList does not fix the element type, so callers must cast each element
	 * themselves.
	 */
	public abstract ArrayList listaVencimentosCartao (String codGrupo) throws ExcecaoErroCAD;
	/**
	 * Unlike the list call, this lookup takes a sequence string as well as the group code and
	 * returns a single DadosVencimentoCartao.
	 */
	public abstract DadosVencimentoCartao consultaVencimentosCartao(String codGrupo, String parmSeq) throws ExcecaoErroCAD;

}
