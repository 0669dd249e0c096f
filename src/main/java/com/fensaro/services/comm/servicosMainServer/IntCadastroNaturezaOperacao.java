package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.info.tributos.DadosNaturezaOperacao;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote interface for operation natures (natureza de operacao), keyed by a String code.
 */
public interface IntCadastroNaturezaOperacao extends Remote {

    /**
     * Este m&eacute;todo tem a funcionalidade de buscar os dados referentes a uma determinada natureza de opera&ccedil;&atilde;o.
     *
     * @param codigo String C&oacute;digo da natureza de opera&ccedil;&atilde;o.
     *
     * @pre-condition Deve existir natureza de opera&ccedil;&atilde;o.
     *
     * @return DadosNaturezaOperacao
     *
     * @exception ExcecaoErroCAD Exce&ccedil;&atilde;o levantada quando ocorre um erro nos servi&ccedil;os de base de dados
     *                           (Cadastro).
     *
     * @exception ExcecaoComunicacaoComServidor Exce&ccedil;&atilde;o levantada quando ocorre uma falha de comunica&ccedil;&atilde;o com o
     *                                          servidor.
     *
     * @exception RemoteException Exce&ccedil;&atilde;o levantada quando ocorre uma exce&ccedil;&atilde;o remota (de conex&atilde;o ou
     *                            comunica&ccedil;&atilde;o em geral).
     */
    public DadosNaturezaOperacao buscaDadosNaturezaOperacao(String codigo, SessaoComponente sessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente, RemoteException;

    /**
     * Este m&eacute;todo tem a funcionalidade consultar uma determinada natureza de opera&ccedil;&atilde;o.
     *
     * @param codigo String C&oacute;digo da natureza de opera&ccedil;&atilde;o.
     *
     * @pre-condition Deve existir natureza de opera&ccedil;&atilde;o.
     *
     * @return boolean
     *
     * @exception ExcecaoErroCAD Exce&ccedil;&atilde;o levantada quando ocorre um erro nos servi&ccedil;os de base de dados
     *                           (Cadastro).
     *
     * @exception ExcecaoComunicacaoComServidor Exce&ccedil;&atilde;o levantada quando ocorre uma falha de comunica&ccedil;&atilde;o com o
     *                                          servidor.
     *
     * @exception RemoteException Exce&ccedil;&atilde;o levantada quando ocorre uma exce&ccedil;&atilde;o remota (de conex&atilde;o ou
     *                            comunica&ccedil;&atilde;o em geral).
     */
    public boolean consultaNaturezaOperacao(String codigo) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, RemoteException;

    /**
     * Este m&eacute;todo tem a funcionalidade de retornar o identificador de Natureza de Opera&ccedil;&atilde;o.
     *
     * @return String
     *
     * @exception ExcecaoErroCAD Exce&ccedil;&atilde;o levantada quando ocorre um erro nos servi&ccedil;os de base de dados
     *                           (Cadastro).
     *
     * @exception ExcecaoComunicacaoComServidor Exce&ccedil;&atilde;o levantada quando ocorre uma falha de comunica&ccedil;&atilde;o com o
     *                                          servidor.
     *
     * @exception RemoteException Exce&ccedil;&atilde;o levantada quando ocorre uma exce&ccedil;&atilde;o remota (de conex&atilde;o ou
     *                            comunica&ccedil;&atilde;o em geral).
     */
    public String getIdentificadorNaturezaOperacao() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, RemoteException;
}
