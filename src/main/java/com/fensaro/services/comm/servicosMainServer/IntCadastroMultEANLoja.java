package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.multiploEANPorLoja.MultiploEANPorLoja;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

/**
 * Remote interface for multiple EAN barcodes per store. Neither method takes a session, so neither
 * declares an authorization exception.
 */
public interface IntCadastroMultEANLoja extends Remote {

    /**
     * Este m&eacute;todo tem a finalidade de montar uma lista de c&oacute;digos de barras, eans, cadastrados para
     * uma loja.
     *
     * @param codGeral
     * @param codLoja
     *
     * @return List
     *
     * @exception ExcecaoObjetoInexistente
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
    public List buscaListaCodEAN(CodGeral codGeral, String codLoja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException;

    /**
     * Looks up a single record by a generic Chave. A missing key raises ExcecaoObjetoInexistente
     * rather than returning null.
     */
    public MultiploEANPorLoja buscaMultEAN(Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException;

}
