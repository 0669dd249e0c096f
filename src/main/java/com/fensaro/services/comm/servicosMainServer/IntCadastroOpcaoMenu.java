package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.info.opcoesMenu.DadosOpcaoMenu;
import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.info.tiposGerais.Arvore;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Vector;

/**
 * Remote interface for menu options and the menu tree shown to users.
 */
public interface IntCadastroOpcaoMenu extends Remote {

    /**
     * M&eacute;todo utilizado para construir a &aacute;rvore de op&ccedil;&otilde;es do menu.
     * @return Arvore com as op&ccedil;&otilde;es do menu.
     *
     * @exception RemoteException Exce&ccedil;&atilde;o levantada quando ocorre uma exce&ccedil;&atilde;o remota (de conex&atilde;o ou
     *                            comunica&ccedil;&atilde;o em geral).
     */
    public Arvore buscaBarraMenu(String cod_sessao,String cod_sistema) throws RemoteException,ExcecaoErroCAD,ExcecaoComunicacaoComServidor;

    /**
     * Takes a user code and returns a raw Vector.
     */
    public Vector buscaCodsOpcoesEventosNaoAssociados(String usuario) throws RemoteException,ExcecaoErroCAD;

    /**
     * Declares no ExcecaoComunicacaoComServidor, unlike the other lookups in this interface.
     */
    public DadosOpcaoMenu buscaDadosOpcaoMenu(String codigo, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, RemoteException, ExcecaoEventoNaoAutorizado;

    /**
     * Lookup by code without a session; a missing code raises ExcecaoObjetoInexistente.
     */
    public OpcaoMenu buscaOpcaoMenu(String codigo) throws RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor;

    /**
     * Counterpart of buscaOpcaoMenuRaizesSemAcessibilidade, the variant for which the
     * accessibility check is stated to be skipped.
     */
    public Collection buscaOpcaoMenuRaizes() throws RemoteException, ExcecaoErroCAD, ExcecaoComunicacaoComServidor;

    /**
     * Método que traz as opções de menu raízes sem considerar a acessibilidade.
     *
     * @return Collection
     *
     * @exception ExcecaoErroCAD Exce&ccedil;&atilde;o levantada quando ocorre um erro nos servi&ccedil;os de base de dados
     *                           (Cadastro).
     *
     * @exception RemoteException Exce&ccedil;&atilde;o levantada quando ocorre uma exce&ccedil;&atilde;o remota (de conex&atilde;o ou
     *                            comunica&ccedil;&atilde;o em geral).
     *
     */
    public Collection buscaOpcaoMenuRaizesSemAcessibilidade() throws RemoteException, ExcecaoErroCAD, ExcecaoComunicacaoComServidor;

    /**
     * Returns every menu option as a raw Collection, with no session argument.
     */
    public Collection buscaTodasOpcaoMenu() throws RemoteException, ExcecaoErroCAD, ExcecaoComunicacaoComServidor;

    /**
     * Declares ExcecaoEventoNaoAutorizado without taking any session argument.
     */
    public Collection buscaUsuariosAcesso(String codigo) throws RemoteException, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado;

    public boolean consultaOpcaoMenu(String codigo) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException;

    public String getIdentificadorOpcaoMenu() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException;
}
