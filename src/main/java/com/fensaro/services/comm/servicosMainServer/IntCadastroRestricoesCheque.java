/*
 * Remote access to cheque restriction data for a person identified by CodigoPessoa. The two
 * fetches return different types, DadosRestricoesCheques and RestricoesCheque; both require a
 * SessaoComponente and may report ExcecaoEventoNaoAutorizado. consultaRestricoesCheque takes only
 * the person code and answers with a boolean.
 */
package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.informacoesCredito.DadosRestricoesCheques;
import com.fensaro.info.informacoesCredito.RestricoesCheque;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public interface IntCadastroRestricoesCheque extends java.rmi.Remote {

    /**
     * Returns the plural DadosRestricoesCheques type, and its exception list matches
     * buscaRestricoesCheque exactly.
     */
    public DadosRestricoesCheques buscaDadosRestricoesCheque(CodigoPessoa codigoPessoa,
        SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
        ExcecaoComunicacaoComServidor, java.rmi.RemoteException, ExcecaoEventoNaoAutorizado;

    public RestricoesCheque buscaRestricoesCheque(
        CodigoPessoa codigoPessoa, 
        SessaoComponente sessao)
    throws ExcecaoObjetoInexistente, 
           ExcecaoErroCAD, 
           ExcecaoComunicacaoComServidor,
           java.rmi.RemoteException,
           ExcecaoEventoNaoAutorizado;

    public boolean consultaRestricoesCheque(
        CodigoPessoa codigoPessoa)
    throws ExcecaoErroCAD,
           ExcecaoComunicacaoComServidor,
           java.rmi.RemoteException;
}
