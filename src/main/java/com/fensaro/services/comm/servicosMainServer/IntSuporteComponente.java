/*
 * Declares remote operations over lotes, files, the database and the configuration file, most of
 * them taking a SessaoComponente. The three liberaLote overloads differ in their parameters and in
 * their exception lists, and the compiler picks one from the argument types. Every method declares
 * RemoteException, so callers must also handle transport failure.
 */
package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.ConjuntoConfComponente;
import com.fensaro.info.parametrizacoes.InfoSuporteComponenteLoja;
import com.fensaro.info.processos.ExcecaoErroExecucao;
import com.fensaro.info.processos.ExcecaoExecucaoComSucesso;
import com.fensaro.info.processos.ParametrosExecucao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.communication.messaging.ExcecaoErroInstanciacaoControlador;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;

public interface IntSuporteComponente extends Remote {
	/**
	 * Returns a Hashtable with no type parameters, so both keys and values must be cast by the
	 * caller.
	 */
	public Hashtable getBancosLotes(boolean forcaVerifica, SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoNaoLocal,RemoteException,	ExcecaoComunicacaoComServidor ;

	/**
	 * Returns a boolean array, and nothing in the signature ties its length to the length of
	 * caminhos.
	 */
	public boolean[] existeLotes(boolean forcaBaixaLote, SessaoComponente sessao, String[] caminhos) throws ExcecaoErroCAD,	ExcecaoNaoLocal, RemoteException,ExcecaoComunicacaoComServidor;

	/**
	 * Takes two arrays, keysAvoid and ufs, and declares no ExcecaoErroCAD, unlike the operations
	 * beside it.
	 */
	public void liberaArquivos(boolean forcaLibera, SessaoComponente sessao, ChaveString[] keysAvoid, String[] ufs) throws ExcecaoNaoLocal,RemoteException, ExcecaoComunicacaoComServidor;

	public void liberaBancoDados(SessaoComponente sessao) throws ExcecaoErroCAD,ExcecaoNaoLocal, RemoteException,ExcecaoComunicacaoComServidor ;

	public void liberaArquivoConfiguracao(SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoNaoLocal,	RemoteException, ExcecaoComunicacaoComServidor;

	public void enviaTeclaComponente(String nomeComponente, ConjuntoConfComponente confComp, SessaoComponente sessao) throws ExcecaoNaoLocal,
			RemoteException, ExcecaoComunicacaoComServidor;

	/**
	 * Takes no SessaoComponente and returns a primitive int.
	 */
	public int ultimoLoteGerado() throws ExcecaoErroCAD,ExcecaoComunicacaoComServidor, RemoteException;
	
	/**
	 * Takes the lotes as a long array together with a Data, and returns the result as a single
	 * String.
	 */
	public String visualizaErrosLote(Data data, long[] lotes, com.fensaro.services.accessControl.SessaoComponente sessao) throws com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor, com.fensaro.services.exceptions.ExcecaoErroCAD,java.rmi.RemoteException;
	
	public String[] buscaCodigosLojas() throws ExcecaoObjetoInexistente, RemoteException;
	
	/**
	 * Is the shortest liberaLote overload; the overload below adds a boxed Long, which a caller
	 * can pass as null.
	 */
	public String liberaLote(boolean forcaLibera, SessaoComponente sessao, String[] datas) throws ExcecaoErroCAD, ExcecaoNaoLocal, java.rmi.RemoteException, ExcecaoComunicacaoComServidor;
	
	/**
	 * Declares five more checked exceptions than the overload above, including the messaging
	 * ExcecaoErroEnvioMensagem and ExcecaoErroInstanciacaoControlador.
	 */
	public String liberaLote(boolean forcaLibera, SessaoComponente sessao, String[] datas,Long idSessaoAtual ) throws ExcecaoErroCAD, ExcecaoNaoLocal, java.rmi.RemoteException, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoParametroInvalido, ExcecaoErroInstanciacaoControlador, ExcecaoErroEnvioMensagem;
	
	/**
	 * Declares ExcecaoExecucaoComSucesso and ExcecaoErroExecucao, so callers need handlers for
	 * both besides any String result.
	 */
	public String getIdExecucaoLiberacaoLote() throws ExcecaoExecucaoComSucesso, ExcecaoErroExecucao, ExcecaoNaoLocal, RemoteException, ExcecaoComunicacaoComServidor;
	
	/**
	 * Is the only method here that declares ExcecaoEventoNaoAutorizado.
	 */
	public InfoSuporteComponenteLoja buscaInfoSuporteComponenteLoja(String codigoLoja, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException, ExcecaoEventoNaoAutorizado;
	
	/**
	 * Takes a single ParametrosExecucao instead of the flag, session and date array, and declares
	 * neither ExcecaoObjetoInexistente nor the messaging exceptions.
	 */
	public String liberaLote(ParametrosExecucao parametros) throws ExcecaoErroCAD, ExcecaoNaoLocal, java.rmi.RemoteException, ExcecaoComunicacaoComServidor;
}
