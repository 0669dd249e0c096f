/*
 * Declares persistence for EntradaProcessamento records grouped by a loja String, with int entry
 * numbers and processed flags, on top of IntRepositorioGeral. Several methods come in overloaded
 * pairs in which the longer form adds a boolean, either incluiProcessadas or processado. What the
 * shorter form assumes for that flag is left to implementations. Paged reads return
 * IteratorConsultaPaginada.
 */
package com.fensaro.services.dal.interfaces.entradaLote;

import com.fensaro.info.lotes.EntradaProcessamento;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

public interface IntRepositorioEntradaLote extends IntRepositorioGeral {

	/**
	 * entradaIni and entradaFim are int entry numbers, the same type that getMaxEntradaNaoProc and
	 * getUltEntBlocoNaoProc return.
	 */
	public void atualizaStatusEntradasNaoProc(String loja, boolean processado, int entradaIni, int entradaFim,boolean incluiProcessadas)
		throws ExcecaoErroCAD;

	public void atualizaStatusEntradasNaoProc(String loja, boolean processado, int entradaIni, int entradaFim)
		throws ExcecaoErroCAD;

	public IteratorConsultaPaginada buscaEntradasNaoProcessadas(String loja)
		throws ExcecaoErroCAD,
			   ExcecaoObjetoInexistente;

	public IteratorConsultaPaginada buscaEntradasNaoProcessadas(String loja,boolean incluiProcessadas)
		throws ExcecaoErroCAD,
			   ExcecaoObjetoInexistente;


	public IteratorConsultaPaginada buscaEntradasNaoProcessadasCadastro(String loja,int idCadastro)
		throws ExcecaoErroCAD,
			   ExcecaoObjetoInexistente;


	/**
	 * Declares ExcecaoObjetoInexistente besides returning a boolean, so a false result and a
	 * failed lookup reach the caller as different outcomes.
	 */
	public boolean entradaJaProcessada(int entrada)
		throws ExcecaoErroCAD,
			   ExcecaoObjetoInexistente ;

	public void excluiEntradasProcessadasAteLote(String codigoLoja, int loteReferencia)
		throws ExcecaoErroCAD ;

	public int getMaxEntradaNaoProc(String loja)
		throws ExcecaoErroCAD;


	public int getMaxEntradaNaoProc(String loja,boolean incluiProcessadas)
		throws ExcecaoErroCAD;



	public int getQtdEntradasNaoProc(String loja)
		throws ExcecaoErroCAD;


	public int getQtdEntradasNaoProc(String loja, boolean processado)
		throws ExcecaoErroCAD;



	public int getUltEntBlocoNaoProc(String loja, int block)
		throws ExcecaoErroCAD;

	/**
	 * The store code is passed as a separate CodigoLoja argument alongside the
	 * EntradaProcessamento.
	 */
	public void inclui(EntradaProcessamento entradaProc, String CodigoLoja)
		throws ExcecaoErroCAD,
				ExcecaoObjetoJaExistente;

	/**
	 * Takes a Long, unlike the int entry numbers used elsewhere in this interface, so values
	 * passed between these methods need converting, and it declares no ExcecaoObjetoInexistente.
	 */
	public EntradaProcessamento buscaEntrada(Long numeroEntrada) throws ExcecaoErroCAD; 

	/**
	 * Takes the same Long entry number as buscaEntrada and returns an int.
	 */
	public int buscaNumeroLoteEntrada(Long numeroEntrada) throws ExcecaoErroCAD; 
}
