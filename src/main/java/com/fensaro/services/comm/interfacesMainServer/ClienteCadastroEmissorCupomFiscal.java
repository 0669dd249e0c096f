/*
 * Forwards fiscal-coupon-issuer registry requests to a remote service: lookup by store, update and
 * delete. Each call is logged through CSIDebug before the stub is used. Unlike the other clients
 * here, there is no reconnect-and-retry step. Every public method declares RemoteException, so a
 * transport failure reaches the caller as is, and the caller must decide whether to retry.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.ecf.DadosEmissorCupomFiscal;
import com.fensaro.info.tiposGerais.ExcecaoLojaInvalida;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroEmissorCupomFiscal;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;

import java.rmi.RemoteException;
import java.util.Collection;

/**
 * Cliente de Cadastro de informacoes sobre emissores de cupom fiscal
 */

public class ClienteCadastroEmissorCupomFiscal extends ClienteRMI {

    /**
     * This prefix goes before every debug line, so the output names this class followed by the
     * method entered.
     */
    private static final String DEBUG_TEXT = "ClienteCadastroEmissorCupomFiscal :: ";

    /**
     * Construtor
     */
    public ClienteCadastroEmissorCupomFiscal(String referenciaServidor, int portaServidor, String nomeExterno) {
        super(referenciaServidor, portaServidor, nomeExterno);
    }

    /**
     * Logs, then casts the inherited stub. Every public method passes through here, so each call
     * writes two debug lines.
     */
    private IntCadastroEmissorCupomFiscal getInterfaceServidor() throws ExcecaoComunicacaoComServidor {
        CSIDebug.println(DEBUG_TEXT + "getInterfaceServidor()");
        return (IntCadastroEmissorCupomFiscal)super.getIntServidor();
   }

    /**
     * Calls buscaECFsPorLoja. The session comes first here, the reverse of the argument order used
     * by the other clients in this package.
     */
    public Collection buscaPorLoja (SessaoComponente sessao, String loja) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoLojaInvalida, RemoteException     {
        CSIDebug.println(DEBUG_TEXT + "buscaPorLoja()");
        return getInterfaceServidor().buscaECFsPorLoja (sessao, loja);
    }

    /**
     * Sends the whole DadosEmissorCupomFiscal to atualizaECFs; ExcecaoObjetoJaExistente from the
     * server passes straight through.
     */
    public void atualiza (SessaoComponente sessao, DadosEmissorCupomFiscal dados) throws ExcecaoErroCAD, ExcecaoLojaInvalida, ExcecaoObjetoJaExistente, ExcecaoComunicacaoComServidor, RemoteException {
        CSIDebug.println(DEBUG_TEXT + "atualiza()");
        getInterfaceServidor().atualizaECFs (sessao, dados);
    }

    /**
     * Sends the whole record to excluiECFs rather than just a key; ExcecaoObjetoInexistente passes
     * through unchanged.
     */
    public void exclui (SessaoComponente sessao, DadosEmissorCupomFiscal dados) throws ExcecaoErroCAD, ExcecaoLojaInvalida, ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor, RemoteException {
        CSIDebug.println(DEBUG_TEXT + "exclui()");
        getInterfaceServidor().excluiECFs (sessao, dados);
    }
}
