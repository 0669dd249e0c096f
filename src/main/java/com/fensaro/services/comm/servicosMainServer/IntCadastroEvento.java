/*
 * Remote contract for Eventos records keyed by ChaveString or String. buscaEvento returns an
 * Eventos object and buscaDadosEventos returns a DadosEventos, and both need a SessaoComponente.
 * consultaEvento is overloaded for both key types and, like getIdentificadorEvento, takes no
 * session.
 */
package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.Remote;

public interface IntCadastroEvento extends Remote
{
    /**
     * Takes a grupoUsuario and funcaoUsuario pair with no session and returns a boolean. It
     * declares ExcecaoObjetoInexistente but not ExcecaoComunicacaoComServidor.
     */
    public boolean autorizaOperacao(String grupoUsuario, String funcaoUsuario) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, java.rmi.RemoteException;
    
    public Eventos buscaEvento(ChaveString id, SessaoComponente dados)
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, java.rmi.RemoteException, ExcecaoEventoNaoAutorizado;

    public DadosEventos buscaDadosEventos(String ident, SessaoComponente dados)
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, java.rmi.RemoteException, ExcecaoEventoNaoAutorizado;

    /**
     * Because both overloads exist, a bare null argument is ambiguous at compile time unless it is
     * cast to ChaveString or String.
     */
    public boolean consultaEvento(ChaveString id)
    throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, java.rmi.RemoteException;

    public boolean consultaEvento(String identificador)
    throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, java.rmi.RemoteException;

    public String getIdentificadorEvento()
    throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, java.rmi.RemoteException;
}
