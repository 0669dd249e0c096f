/*
 * Gives local callers access to the remote cheque-restriction service through one cached remote
 * reference. The constructor tries to get the reference once and only logs a failure. Each
 * business method then goes through conexaoAberta, which fetches the reference again whenever it
 * is null, and forwards the call. A RemoteException clears the cached reference and is rethrown as
 * ExcecaoComunicacaoComServidor, so the failing call reports the error and the next call
 * reconnects.
 */
package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroRestricoesCheque;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.rmi.RemoteException;

/**
 * ClienteCadastroRestricoesCheques -> encapsula um cliente do serviço (software server) 
 * 		CadastroRestricoesCheques
 */

public class ClienteCadastroRestricoesCheques
        extends ClienteRMI
{
    /**
     * Null means no usable reference, and every method here treats null as a request to look the
     * reference up again on next use.
     */
    private IntCadastroRestricoesCheque interfaceServidor = null;  // referência remota ao serviço

    public ClienteCadastroRestricoesCheques(String host, int porta, String nomeExterno)
    {
        super(host, porta, nomeExterno);

        // A failed lookup is only logged, so the object is still built when the server is
        // unreachable; the field stays null until a later conexaoAberta call succeeds.
        try
        {
            CSIDebug.println("ClienteCadastroRestricoesCheques:ClienteCadastroRestricoesCheques() -> Tentando inicializar a referencia pela primeira vez.", 13);

            // tentativa de conexao logo de cara
            this.interfaceServidor = (IntCadastroRestricoesCheque)inicializaReferenciaRemota();

            CSIDebug.println("ClienteCadastroRestricoesCheques:ClienteCadastroRestricoesCheques() -> Referencia OK.", 13);
        }
        catch (ExcecaoComunicacaoComServidor servidor)
        {
            CSIDebug.println("ClienteCadastroRestricoesCheques:ClienteCadastroRestricoesCheques() -> Erro incializando a referencia.", 13);
        }
    }

    /**
     * Only RemoteException is caught, so server-side errors such as ExcecaoObjetoInexistente reach
     * the caller unchanged and leave the cached reference in place.
     */
    public com.fensaro.info.informacoesCredito.RestricoesCheque buscaRestricoesCheque(CodigoPessoa codigo, SessaoComponente sessaoSistema)
            throws ExcecaoComunicacaoComServidor,
            ExcecaoEventoNaoAutorizado,
            ExcecaoErroCAD,
            ExcecaoObjetoInexistente
    {
        if (conexaoAberta() == true)
        {
            try
            {
                return interfaceServidor.buscaRestricoesCheque(codigo, sessaoSistema);
            }
            catch (RemoteException e)
            {
                // Dropping the stub that just failed makes conexaoAberta do a fresh lookup on the
                // next call instead of reusing it.
                this.interfaceServidor = null;

                throw new ExcecaoComunicacaoComServidor(e);
            }
        }
        else
        {
            throw new ExcecaoComunicacaoComServidor();
        }
    }

    /**
     * A non-null reference is returned as open without contacting the server, so a dead stub only
     * shows up when a call raises RemoteException; lookup errors from inicializaReferenciaRemota
     * propagate to the caller.
     */
    public boolean conexaoAberta()
            throws ExcecaoComunicacaoComServidor
    {
        if (this.interfaceServidor == null)
        {
            this.interfaceServidor = (IntCadastroRestricoesCheque)inicializaReferenciaRemota();
        }

        if (this.interfaceServidor != null)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Same forward-and-reset pattern as buscaRestricoesCheque, but sends no session and returns
     * the server's boolean for the given person code.
     */
    public boolean consultaRestricoesCheque(CodigoPessoa codigo)
            throws ExcecaoErroCAD,
            ExcecaoComunicacaoComServidor
    {
        if (conexaoAberta() == true)
        {
            try
            {
                return interfaceServidor.consultaRestricoesCheque(codigo);
            }
            catch (RemoteException e)
            {
                this.interfaceServidor = null;

                throw new ExcecaoComunicacaoComServidor(e);
            }
        }
        else
        {
            throw new ExcecaoComunicacaoComServidor();
        }
    }
}
