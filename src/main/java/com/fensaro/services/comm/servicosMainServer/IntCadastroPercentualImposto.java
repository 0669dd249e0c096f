/*
 * Declares the remote RMI contract for tax percentages keyed by String codes. It also lists all of
 * them and provides two identifier accessors, one of which takes a codUF argument.
 */
package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.info.tributos.DadosPercentualImpostoComCodigo;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;

public interface IntCadastroPercentualImposto extends Remote {

    /**
     * The only method here that takes a SessaoComponente, and the only one that declares
     * ExcecaoEventoNaoAutorizado or ExcecaoObjetoInexistente.
     */
    public DadosPercentualImpostoComCodigo buscaDadosPercentualImposto(String codigo, SessaoComponente sessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente, RemoteException;

    /**
     * Declares only ExcecaoErroCAD and RemoteException, with no session and no
     * ExcecaoComunicacaoComServidor, unlike its neighbours.
     */
    public Collection buscaPercentuaisImposto() throws ExcecaoErroCAD, RemoteException;

    public boolean consultaPercentualImposto(String codigo) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, RemoteException;

    public String getIdentificadorPercentualImposto() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, RemoteException;

    /**
     * Overloads the no-argument identifier call with a codUF string; both return a String.
     */
    public String getIdentificadorPercentualImposto(String codUF) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, RemoteException;

}
