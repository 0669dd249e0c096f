/*
 * Client for the fiscal-figure registry. It fetches a figure's data, tests whether a figure
 * exists, and obtains an identifier. Each public method calls the inherited stub, and on
 * RemoteException it rebuilds the remote reference and calls once more. A second RemoteException
 * becomes ExcecaoComunicacaoComServidor carrying the first one as its cause. Checked exceptions
 * thrown by the service are passed straight through.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.tributos.DadosFiguraFiscal;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroFiguraFiscal;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;

/**
 * Cliente de CadastroFiguraFiscal
 *
 */
public class ClienteCadastroFiguraFiscal extends ClienteRMI {
    /**
     * Construtor
     */
    public ClienteCadastroFiguraFiscal(String referenciaServidor,
        int portaServidor, String nomeExterno) {
        super(referenciaServidor, portaServidor, nomeExterno);
    }

    /**
     * buscaDadosFiguraFiscal
     * @param  figuraFiscal, sessao
     * @return DadosFiguraFiscal
     */
    public DadosFiguraFiscal buscaDadosFiguraFiscal(String figuraFiscal,
        SessaoComponente sessao)
        throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD,
            ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
        // The figure code and the session are sent together. ExcecaoEventoNaoAutorizado and
        // ExcecaoObjetoInexistente from the server are not intercepted.
        try {
            return getInterfaceServidor().buscaDadosFiguraFiscal(figuraFiscal,
                sessao);
        } catch (RemoteException e) {
            try {
                IntCadastroFiguraFiscal s2 = reconectaServidorRMI();

                return s2.buscaDadosFiguraFiscal(figuraFiscal, sessao);
            } catch (RemoteException rex) {
                // The first attempt's exception e is kept as the cause; rex is dropped.
                throw new ExcecaoComunicacaoComServidor(e);
            }
        }
    }

    /**
     * consultaFiguraFiscal
     * @param  figuraFiscal
     * @return true/false
     */
    public boolean consultaFiguraFiscal(String figuraFiscal)
        throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
        // No session is sent, so only transport and ExcecaoErroCAD failures are declared, and
        // absence shows up as false.
        try {
            return getInterfaceServidor().consultaFiguraFiscal(figuraFiscal);
        } catch (RemoteException e) {
            try {
                IntCadastroFiguraFiscal s2 = reconectaServidorRMI();

                return s2.consultaFiguraFiscal(figuraFiscal);
            } catch (RemoteException rex) {
                throw new ExcecaoComunicacaoComServidor(e);
            }
        }
    }

    /**
     * Takes no input. The identifier string comes straight from the server, with the same
     * single-retry handling.
     */
    public String getIdentificadorFiguraFiscal()
        throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
        try {
            return getInterfaceServidor().getIdentificadorFiguraFiscal();
        } catch (RemoteException e) {
            try {
                IntCadastroFiguraFiscal s2 = reconectaServidorRMI();

                return s2.getIdentificadorFiguraFiscal();
            } catch (RemoteException ex) {
                throw new ExcecaoComunicacaoComServidor(e);
            }
        }
    }

    /**
     * Casts the stub held by ClienteRMI; a stub that does not implement IntCadastroFiguraFiscal
     * throws ClassCastException.
     */
    private IntCadastroFiguraFiscal getInterfaceServidor()
        throws ExcecaoComunicacaoComServidor {
        return (IntCadastroFiguraFiscal) this.getIntServidor();
    }

    /**
     * Reconnect helper reached only after a RemoteException. Its own ExcecaoComunicacaoComServidor
     * ends the public call without a second attempt.
     */
    private IntCadastroFiguraFiscal reconectaServidorRMI()
        throws ExcecaoComunicacaoComServidor {
        return (IntCadastroFiguraFiscal) this.refazReferenciaRemota();
    }
}
