/*
 * Remote contract for FormasRecebimento keyed by integers. buscaFormasRecebimento takes a
 * ChaveInteira, consultaFormasRecebimento takes a plain int codigo, and
 * getIdentificadorFormasRecebimento returns an int. buscaIdentificadoresFormasRecebimento returns
 * String identifiers instead. All the session-taking calls may throw ExcecaoEventoNaoAutorizado
 * and ExcecaoObjetoInexistente.
 */
package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

public interface IntCadastroFormasRecebimento extends Remote
{
    public FormasRecebimento buscaFormasRecebimento(ChaveInteira id, SessaoComponente dados) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException, ExcecaoEventoNaoAutorizado;

    public String[] buscaIdentificadoresFormasRecebimento(SessaoComponente dados) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException, ExcecaoEventoNaoAutorizado;

    public boolean consultaFormasRecebimento(int codigo)
    throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException;

    public int getIdentificadorFormasRecebimento()
    throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException;

    /**
     * Returns a raw Vector selected by an int rede, so its elements reach the caller as untyped
     * Objects.
     */
    public Vector buscaDadosFormasRecebimento(int rede, SessaoComponente dados) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException, ExcecaoEventoNaoAutorizado;
}
