package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.info.mercadologicos.DadosNivelMercadologico;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;

/**
 * Remote interface for merchandise hierarchy levels, keyed by int level numbers.
 */
public interface IntCadastroNivelMercadologico extends Remote {

    /**
     * Needs a session; an unknown level raises ExcecaoObjetoInexistente.
     */
    public DadosNivelMercadologico buscaDadosNivelMercadologico(int codigoNivel, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException, ExcecaoEventoNaoAutorizado;

    /**
     * Através deste método será possível recuperar todos os niveis mercadológicos.
     *
     * @return retorna todos os niveis mercadológicos sob forma de objetos, um para cada nivel.
     *
     * @exception ExcecaoObjetoInexistente Exceção levantada quando não existe nivel mercadológico.
     * @exception ExcecaoErroCAD Exceção levantada quando ocorre um erro nos serviços de base de dados (Cadastro).
     * @exception ExcecaoComunicacaoComServidor Exceção levantada quando ocorre uma falha de comunicação com o servidor.
     * @exception RemoteException Exceção levantada quando ocorre uma exceção remota (de conexão ou comunicação em
     * geral).
     */
    public Collection buscaNiveisMercadologicos() throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor, RemoteException;

    /**
     * Existence check without a session, returning false for an unknown level.
     */
    public boolean consultaNivelMercadologico(int codigoNivel) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException;

    /**
     * Returns an int array indexed by level. An empty level table may raise
     * ExcecaoObjetoInexistente rather than return an empty array.
     */
    public int[] getDigitosPorNivelMercadologico() throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor, RemoteException;

    /**
     * Returns int, unlike most identifier getters in this package, which return String.
     */
    public int getIdentificadorNivelMercadologico() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException;
}
