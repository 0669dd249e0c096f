/*
 * Declares the operations of a batch-release manager. It counts entries per logical bank and
 * exposes the entry and time limits for a batch. It reads, increments, sets and resets the ULG,
 * and records released batches. It notifies and synchronises components, processes entries, backs
 * up bases, and maps a batch number to a bank code. Callers such as the release timer use it
 * alongside SpLibera-style implementations, but how each limit or flag is applied is left to the
 * implementing class.
 */
package com.fensaro.components.sp.lotes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ExcecaoMapeamentoBancos;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL;

import java.util.Hashtable;
import java.util.Vector;

public interface IntGereciamentoComponentesLote {

	abstract long getNumeroEntradasBase(String banco) throws ExcecaoDAL;

	abstract long getNumeroMaximoEntradasLote();

	/**
	 * Takes a raw Vector of components and may fail on a bank-mapping error as well as on a
	 * missing object.
	 */
	abstract void atualizaStatusDoBanco(String banco, String status, Vector componentes) throws ExcecaoObjetoInexistente, ExcecaoMapeamentoBancos, ExcecaoErroCAD;

	abstract String[] getBancosComEntradas(String[] bancos, boolean hoje) throws ExcecaoErroCAD;

	/**
	 * Returns a raw Hashtable, so key and value types are fixed only by the implementation.
	 */
	abstract Hashtable getBancosLotes(boolean hoje) throws ExcecaoErroCAD, ExcecaoNaoLocal;

	abstract long getTempoMaximoParaLiberacaoLote();

	abstract long getULG(boolean hoje) throws ExcecaoErroCAD;

	abstract void incrementaULG(boolean hoje) throws ExcecaoErroCAD;

	abstract void realizaSincronizacao(ChaveString chaveComponente) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoNaoLocal;

	abstract void incluiLoteLiberado(String banco, boolean hoje) throws ExcecaoErroCAD, ExcecaoNaoLocal;

	abstract void notificaComponentes(String banco, boolean hoje, ChaveString[] lojasParam) throws ExcecaoErroCAD, ExcecaoNaoLocal;

	/**
	 * Same notification as the overload above, with an explicit batch number added.
	 */
	abstract void notificaComponentes(String banco, boolean hoje, ChaveString[] lojasParam, int numLote) throws ExcecaoErroCAD, ExcecaoNaoLocal;

	abstract void zeraULG(boolean hoje) throws ExcecaoErroCAD;

	abstract long getNumeroEntradasBase(String base, boolean hoje) throws ExcecaoDAL;

	abstract void realizaBackupBases(Data data) throws ExcecaoErroCAD;

	/**
	 * Takes an int, while getULG here and IntControladorNumeracaoLote.setULG use long.
	 */
	abstract void setULG(int ulg, boolean hoje) throws ExcecaoErroCAD;

	abstract int getCodigoDoBancoApartirDoLote(int numeroLote) throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	/**
	 * Same lookup as the overload above, with a Data added to the batch number.
	 */
	abstract int getCodigoDoBancoApartirDoLote(Data data, int numeroLote) throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	abstract ChaveString[] processaTodasEntradas(String banco, boolean hoje, ChaveString[] lojas, int numeroEntradaMaxima, int numeroCadastro) throws ExcecaoErroCAD, ExcecaoNaoLocal;

	/**
	 * Unlike processaTodasEntradas, which takes a highest entry number as an int, this names a
	 * single entry as a Long.
	 */
	abstract ChaveString[] processaEntrada(String banco, boolean hoje, ChaveString[] lojas, Long numeroEntrada, int numeroCadastro) throws ExcecaoErroCAD, ExcecaoNaoLocal;

}
