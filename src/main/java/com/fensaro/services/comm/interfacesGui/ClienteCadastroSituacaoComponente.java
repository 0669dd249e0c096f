/*
 * Gives local access to the remote component-status service through one cached reference, using a
 * lazy reconnect scheme. The constructor tries once, conexaoAberta fetches the reference again
 * when it is null, and a RemoteException discards it before being wrapped in
 * ExcecaoComunicacaoComServidor.
 */
package com.fensaro.services.comm.interfacesGui;

import com.fensaro.services.comm.servicosMainServer.IntCadastroSituacaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.rmi.RemoteException;

/**
 * ClienteCadastroSituacaoComponente -> encapsula um cliente do serviço (software server) 
 * 		CadastroSituacaoComponente
 */

public class ClienteCadastroSituacaoComponente
        extends ClienteRMI
{
    private IntCadastroSituacaoComponente interfaceServidor = null;  // referência remota ao serviço

    public ClienteCadastroSituacaoComponente(String host, int porta, String nomeExterno)
    {
        super(host, porta, nomeExterno);

        // A lookup failure here is logged and swallowed, leaving the field null so the first query
        // retries the lookup.
        try
        {
            CSIDebug.println("ClienteCadastroSituacaoComponente:ClienteCadastroSituacaoComponente() -> Tentando inicializar a referencia pela primeira vez.", 13);

            // tentativa de conexao logo de cara
            this.interfaceServidor = (IntCadastroSituacaoComponente)inicializaReferenciaRemota();

            CSIDebug.println("ClienteCadastroSituacaoComponente:ClienteCadastroSituacaoComponente() -> Referencia OK.", 13);
        }
        catch (ExcecaoComunicacaoComServidor servidor)
        {
            CSIDebug.println("ClienteCadastroSituacaoComponente:ClienteCadastroSituacaoComponente() -> Erro incializando a referencia.", 13);
        }
    }

    /**
     * Returns the server's raw Collection for the given date without inspecting it; server-side
     * exceptions pass through and keep the cached reference.
     */
    public java.util.Collection buscaSituacaoComponentePorData(com.fensaro.info.datas.Data data)
            throws ExcecaoComunicacaoComServidor,
            ExcecaoEventoNaoAutorizado,
            ExcecaoErroCAD,
            ExcecaoObjetoInexistente
    {
        if (conexaoAberta() == true)
        {
            try
            {
                return interfaceServidor.buscaSituacaoComponentePorData(data);
            }
            catch (RemoteException e)
            {
                // Clearing the reference here is what lets the next call reconnect, because
                // conexaoAberta only does a lookup when the field is null.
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
     * Reports true as soon as a reference is held, without a round trip; a failed lookup either
     * throws or leaves null, which yields false and makes the caller throw.
     */
    public boolean conexaoAberta()
            throws ExcecaoComunicacaoComServidor
    {
        if (this.interfaceServidor == null)
        {
            this.interfaceServidor = (IntCadastroSituacaoComponente)inicializaReferenciaRemota();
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
}
