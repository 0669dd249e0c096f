/*
 * Declares the remote RMI contract for mercadológico records. It provides detail lookups by String
 * code, an existence check, maximum-code queries by code or by int level, a lookup driven by a
 * String mercAcima, and a per-transaction view. As a Remote interface, every method declares
 * RemoteException.
 */
package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.info.mercadologicos.DadosMercadologico;
import com.fensaro.info.mercadologicos.MercadologicoTransacao;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IntCadastroMercadologico extends Remote {

    /**
     * This method and buscaMercadologicoTransacao are the only two here that declare
     * ExcecaoEventoNaoAutorizado.
     */
    public DadosMercadologico buscaDadosMercadologico(String codigo, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException, ExcecaoEventoNaoAutorizado;

    public boolean consultaMercadologico(String codigo) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException;

    /**
     * Both getCodigoMaximo methods return a String and may throw ExcecaoObjetoInexistente. This
     * one is keyed by a mercadológico code, the next by an int level number.
     */
    public String getCodigoMaximoMercadologico(String codigoMercadologico) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor, RemoteException;

    public String getCodigoMaximoNivelMercadologico(int codigoNivel) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor, RemoteException;

    public String getIdentificadorMercadologico() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException;

    /**
     * Takes a SessaoComponente but, unlike buscaDadosMercadologico, does not declare
     * ExcecaoEventoNaoAutorizado.
     */
    public DadosMercadologico getMercadologicoParaInclusao(String mercAcima, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException;

    /**
     * Parameters come in the order code, session, transaction code, unlike the code-then-session
     * order of the other lookups, so positional callers must match it.
     */
    public MercadologicoTransacao buscaMercadologicoTransacao(String cod_mercadologico, SessaoComponente sessao_logado, String codigo_transacao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException, ExcecaoEventoNaoAutorizado;
}
