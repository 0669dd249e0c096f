package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.info.estruturaEmpresa.DadosLoja;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.query.ResultQueryLight;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;

/**
 * Remote interface for stores. Stores can be looked up by code, by CNPJ or by state registration,
 * and all three return the same DadosLoja.
 */
public interface IntCadastroLoja extends Remote {

    /**
     * Através do código da loja traz os dados detalhados da mesma.
     *
     * @param codigoLoja String
     *
     * @return DadosLoja
     *
     * @exception ExcecaoObjetoInexistente Exceção levantada quando o cliente acessa uma loja inexistente.
     *
     * @exception ExcecaoErroCAD Exceção levantada quando ocorre um erro nos serviços de base de dados (Cadastro).
     *
     * @exception ExcecaoComunicacaoComServidor Exceção levantada quando ocorre uma falha de comunicação com o servidor.
     *
     * @exception RemoteException Exceção levantada quando ocorre uma exceção remota (de conexão ou comunicação em geral).
     */
    public DadosLoja buscaDadosLoja(String codigoLoja, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException, ExcecaoEventoNaoAutorizado;

    /**
     * Através do CNPJ da loja traz os dados detalhados da mesma.
     *
     * @param CGC String
     *
     * @return DadosLoja
     *
     * @exception ExcecaoObjetoInexistente Exceção levantada quando o cliente acessa uma loja inexistente.
     *
     * @exception ExcecaoErroCAD Exceção levantada quando ocorre um erro nos serviços de base de dados (Cadastro).
     *
     * @exception RemoteException Exceção levantada quando ocorre uma exceção remota (de conexão ou comunicação em geral).
     */
    public DadosLoja buscaDadosLojaPorCGC(String CGC, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, RemoteException;

    /**
     * Através do número da inscrição estadual da loja traz os dados detalhados da mesma.
     *
     * @param inscricaoEstadual String
     *
     * @return DadosLoja
     *
     * @exception ExcecaoObjetoInexistente Exceção levantada quando o cliente acessa uma loja inexistente.
     *
     * @exception ExcecaoErroCAD Exceção levantada quando ocorre um erro nos serviços de base de dados (Cadastro).
     *
     * @exception RemoteException Exceção levantada quando ocorre uma exceção remota (de conexão ou comunicação em geral).
     */
    public DadosLoja buscaDadosLojaPorInscrEst(String inscricaoEstadual, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, RemoteException;

    /**
     * Através do código da loja verifica se existe.
     *
     * @param codigoLoja String
     *
     * @return boolean
     *
     * @exception ExcecaoErroCAD Exceção levantada quando ocorre um erro nos serviços de base de dados (Cadastro).
     *
     * @exception ExcecaoComunicacaoComServidor Exceção levantada quando ocorre uma falha de comunicação com o servidor.
     *
     * @exception RemoteException Exceção levantada quando ocorre uma exceção remota (de conexão ou comunicação em geral).
     */
    public boolean consultaLoja(String codigoLoja) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException;

    /**
     * Has no session parameter and therefore no authorization check.
     */
    public String getIdentificadorLoja() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException;

    /**
     * Returns a raw Collection with an element type not stated here. An empty registry may be
     * reported through ExcecaoObjetoInexistente rather than an empty result.
     */
    public Collection buscaLojas(SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException, ExcecaoEventoNaoAutorizado;

    /**
     * Takes an array of store codes and no session. It declares neither ExcecaoEventoNaoAutorizado
     * nor ExcecaoComunicacaoComServidor.
     */
    public ResultQueryLight buscaInfoBancariasDasLojas(String[] strLojas) throws RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente;

    /**
     * Takes a session but declares no ExcecaoEventoNaoAutorizado, so a refusal cannot surface as
     * that checked exception.
     */
    public List buscaListaUF(SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor, RemoteException;
}
