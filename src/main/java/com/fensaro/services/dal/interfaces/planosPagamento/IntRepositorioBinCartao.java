/*
 * Declares the repository contract for BinCartao records, which are addressed by a pair of long
 * bounds rather than a key object. The same (inicio, fim) pair locates a record for lookup, update
 * and removal, and a boolean range check sits alongside inclusion.
 */
package com.fensaro.services.dal.interfaces.planosPagamento;

import com.fensaro.info.planosPagamentos.BinCartao;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Collection;

public interface IntRepositorioBinCartao extends IntRepositorioGeral {

	public boolean verificaRangeExistente(long inicio, long fim,
			boolean isNumeric) throws ExcecaoErroCAD;

	public void exclui(long inicio, long fim)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
			ExcecaoIntegridadeReferencial;

	/**
	 * Takes the target bounds separately from the BinCartao that carries the new values.
	 */
	public void atualiza(BinCartao bin, long inicio, long fim)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	/**
	 * The no-argument busca returns a raw Collection, so callers must cast its elements.
	 */
	public Collection busca() throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	public BinCartao busca(long inicio, long fim)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	public void inclui(BinCartao cart) throws ExcecaoObjetoJaExistente,
			ExcecaoErroCAD;
	
	/**
	 * All three filters, including range and taxa, are passed as String, so any numeric parsing
	 * happens behind this interface.
	 */
	public Collection buscaPorParametros(String range, String taxa, String situacao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
}
