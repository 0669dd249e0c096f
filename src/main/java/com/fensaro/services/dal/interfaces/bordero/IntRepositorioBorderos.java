package com.fensaro.services.dal.interfaces.bordero;

import com.fensaro.info.datas.Data;
import com.fensaro.info.movimento.Bordero;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Collection;

public interface IntRepositorioBorderos extends IntRepositorioGeral
{
	/**
	* Atualiza o borderô na base de dados.
	*/
	void atualizaBordero( Bordero bordero )
		throws ExcecaoErroCAD,
		ExcecaoObjetoInexistente;

	/**Busca Borderôs por filtro.*/
	Collection buscaBorderos( String codigoLoja, String codigoBordero, Data dataInicialLancamento, Data dataFinalLancamento, Data dataInicialVencimento, Data dataFinalVencimento, Data dataInicialPagamento, Data dataFinalPagamento, String situacaoBordero )
		throws ExcecaoErroCAD,
		ExcecaoObjetoInexistente;

	/**Busca Bordero*/
	Bordero buscaBordero( String codigoLoja, long numero ) 
		throws ExcecaoObjetoInexistente,
		ExcecaoErroCAD;

	/**
	 * Answers whether any borderô uses the given payment form code; only a data-access failure is
	 * declared, so "none found" comes back as false.
	 */
	boolean consultaBorderoPorCodigoForma(String codigoFormaPagamento ) throws ExcecaoErroCAD;
	
	/**
	 * Unlike the other consulta methods this one also declares ExcecaoObjetoInexistente, so a
	 * caller may see an exception instead of false.
	 */
	boolean consultaBordero(String codigoLoja, long numero ) 
		throws ExcecaoObjetoInexistente,
		ExcecaoErroCAD;

	/**Inclui um novo borderô.
	*@param borderoEntrada do tipo Bordero.
	*@exception ExcecaoObjetoJaExistente objeto já existente.
	*@exception ExcecaoErroCAD erro de execução do comando SQL.*/
	long incluiBordero( Bordero borderoEntrada )
		throws ExcecaoObjetoJaExistente,
		ExcecaoErroCAD;
}
