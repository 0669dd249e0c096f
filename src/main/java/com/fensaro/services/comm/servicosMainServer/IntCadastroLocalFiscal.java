package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.info.tributos.DadosLocalFiscal;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote interface for the fiscal location registry, keyed by a String code.
 */
public interface IntCadastroLocalFiscal extends Remote {

    /**
     * Este m&eacute;todo tem a finalidade de trazer os dados detalhados do local fiscal.
     *
     * @param codigo String C&oacute;digo do local fiscal.
     *
     * @return DadosLocalFiscal
     *
     * @exception ExcecaoObjetoInexistente Exce&ccedil;&atilde;o levantada quando o cliente acessa um local fiscal inexistente.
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
    public DadosLocalFiscal buscaDadosLocalFiscal(String codigo, SessaoComponente sessao) throws ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, RemoteException, ExcecaoEventoNaoAutorizado;

    /**
     * Este m&eacute;todo tem a finalidade efetuar a consulta de um local fiscal baseado em seu c&oacute;digo. A consulta &eacute; realizada por
     * meio do c&oacute;digo passado como par&acirc;metro.
     *
     * @param codigo String C&oacute;digo do local fiscal.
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
    public boolean consultaLocalFiscal(String codigo) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, RemoteException;

    /**
     * Retorna o identificador de local fiscal.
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
     *
     */
    public String getIdentificadorLocalFiscal() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, RemoteException;
}
