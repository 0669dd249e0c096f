/*
 * Declares remote operations keyed mostly by a Data and a loja String: checking and listing days,
 * starting one or several days, running and undoing a fechamento, reading and updating
 * SituacaoComponente records, keeping mapa resumo numbers, and generating files and transactions.
 * Every method declares RemoteException, and most also declare ExcecaoErroCAD and ExcecaoNaoLocal,
 * so callers need handlers for both transport and domain failures. Several methods return raw
 * Collection or ArrayList values, so element types are unchecked at compile time.
 */
package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.situacoes.SituacaoComponente;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;

public interface IntRotinasOperacionais extends Remote {
	
	/**
	 * Takes only a Data, with no loja argument, so the caller cannot narrow the check to one loja
	 * through this call.
	 */
	public boolean isFechado(Data data) throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoComunicacaoComServidor, RemoteException;
	/**
	 * Has the same parameter types and the same set of exceptions as
	 * buscaSituacaoComponentePorDataR; only the name separates the two.
	 */
	public Collection buscaSituacaoComponentePorData(String loja, Data data) throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoComunicacaoComServidor, RemoteException, ExcecaoObjetoInexistente;
	/**
	 * Handles a single Data per call and returns a Data, while inicializaDiaLojas takes arrays and
	 * returns nothing.
	 */
	public Data inicializaDia( Data data,SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoComunicacaoComServidor, RemoteException;
	/**
	 * Declares no ExcecaoComunicacaoComServidor, unlike the methods around it, and returns a plain
	 * array of Data.
	 */
	public Data[] buscaDiasAbertos() throws ExcecaoErroCAD, ExcecaoNaoLocal, RemoteException;
	/**
	 * Takes a Chave alongside the Data and two flags and reports its outcome as a boolean, so a
	 * false result is not surfaced as an exception.
	 */
	public boolean realizaFechamentoDia(Data data, Chave senha, boolean isForcado, boolean mapaEstorno) throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoComunicacaoComServidor,java.rmi.RemoteException;
	/**
	 * Has a signature and exception list identical to desfazFechamentoDiaEp, so the compiler
	 * cannot catch a call to the wrong one.
	 */
	public void desfazFechamentoDia(Data data,String centro) throws ExcecaoErroCAD, ExcecaoNaoLocal,ExcecaoObjetoInexistente,java.rmi.RemoteException;
	public void desfazFechamentoDiaEp(Data data,String centro) throws ExcecaoErroCAD, ExcecaoNaoLocal,ExcecaoObjetoInexistente,java.rmi.RemoteException;
	/**
	 * Takes one SituacaoComponente, while atualizaSituacoesComponentes takes a raw Collection;
	 * neither declares ExcecaoNaoLocal.
	 */
	public void atualizaSituacaoComponenteR(SituacaoComponente sit) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, java.rmi.RemoteException, ExcecaoObjetoInexistente;
	public void atualizaSituacoesComponentes(Collection sits) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, java.rmi.RemoteException, ExcecaoObjetoInexistente;
	public Collection buscaSituacaoComponentePorDataR(String codLoja, Data dtaAbertura) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, java.rmi.RemoteException, ExcecaoNaoLocal, ExcecaoObjetoInexistente;
	/**
	 * Takes initial and final bounds for both loja codes and Data values, and returns a raw
	 * ArrayList.
	 */
	public ArrayList buscaDiasAbertosFechados(String lojaInicial, String lojaFinal, Data dataInicial, Data dataFinal) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, java.rmi.RemoteException, ExcecaoNaoLocal, ExcecaoObjetoInexistente;
	public String buscaRestricoesFechamentoDia(String loja, Data data,SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, java.rmi.RemoteException, ExcecaoNaoLocal, ExcecaoObjetoInexistente;
	/**
	 * Takes two separate arrays, and nothing in the signature requires their lengths to match.
	 */
	public void inicializaDiaLojas(Data[] datas, String[] siglas, SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, java.rmi.RemoteException, ExcecaoNaoLocal, ExcecaoObjetoInexistente;
	/**
	 * Takes a single store code and an int, while buscaNumerosMapaResumo reads for an array of
	 * codes and returns a raw ArrayList.
	 */
	public void atualizaNumeracaoMapaResumo(String codLoja, int maiorNumero) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, java.rmi.RemoteException,  ExcecaoNaoLocal,ExcecaoObjetoInexistente;
	public ArrayList buscaNumerosMapaResumo(String[] lojas) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, java.rmi.RemoteException,  ExcecaoNaoLocal,ExcecaoObjetoInexistente;
	/**
	 * Shares its parameters with geraArquivoCargaBalancaR, but only this one declares
	 * ExcecaoErroCAD.
	 */
	public void geraArquivoCargaBalanca(String[] lojas, ParametrosInternacionalizacao param, String paramChaveLJ) throws ExcecaoErroCAD, java.rmi.RemoteException,  ExcecaoNaoLocal, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente;
	public void	geraArquivoCargaBalancaR(String[] lojas, ParametrosInternacionalizacao param, String  paramChaveLJ) throws ExcecaoComunicacaoComServidor, java.rmi.RemoteException,  ExcecaoNaoLocal, ExcecaoObjetoInexistente;

	/**
	 * Takes a Periodo instead of a single Data, unlike most methods here.
	 */
	public void geraMapaResMag(String loja, ParametrosInternacionalizacao param,Periodo periodo) throws ExcecaoErroCAD, java.rmi.RemoteException, ExcecaoNaoLocal, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente;
	/**
	 * Returns a String array and takes two flags, confirmaTransFechamento and forcaFechamento,
	 * next to the loja, caixa and Data.
	 */
	public String[] geraTransacoesFechamento(String loja, String caixa, Data data, boolean confirmaTransFechamento,boolean forcaFechamento ) throws ExcecaoErroCAD, java.rmi.RemoteException, ExcecaoNaoLocal, ExcecaoComunicacaoComServidor;
	public void geraVendasDiarias(String loja, int quantidade) throws ExcecaoErroCAD, java.rmi.RemoteException, ExcecaoNaoLocal, ExcecaoComunicacaoComServidor;
	
}
