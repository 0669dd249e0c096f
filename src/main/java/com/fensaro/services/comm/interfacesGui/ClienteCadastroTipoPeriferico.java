/*
 * Wraps the remote peripheral-type service so callers can fetch one type by numeric identifier or
 * list all types. Both queries share one cached reference. Each query first calls conexaoAberta,
 * which fetches the reference again when it is null. A RemoteException clears the reference and is
 * rethrown as ExcecaoComunicacaoComServidor, so the next call starts with a fresh lookup.
 */
package com.fensaro.services.comm.interfacesGui;

import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTipoPeriferico;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.rmi.RemoteException;
import java.util.Collection;

/**
 * ClienteCadastroTipoPeriferico -> encapsula um cliente do serviço (software server) 
 * 		CadastroTipoPeriferico
 */

public class ClienteCadastroTipoPeriferico
        extends ClienteRMI
{
    private IntCadastroTipoPeriferico interfaceServidor = null;  // referência remota ao serviço

    public ClienteCadastroTipoPeriferico(String host, int porta, String nomeExterno)
    {
        super(host, porta, nomeExterno);

        // If the first lookup throws, the failure is only logged and the null field makes the
        // first query try again.
        try
        {
            CSIDebug.println("ClienteCadastroTipoPeriferico:ClienteCadastroTipoPeriferico() -> Tentando inicializar a referencia pela primeira vez.", 13);

            // tentativa de conexao logo de cara
            this.interfaceServidor = (IntCadastroTipoPeriferico)inicializaReferenciaRemota();

            CSIDebug.println("ClienteCadastroTipoPeriferico:ClienteCadastroTipoPeriferico() -> Referencia OK.", 13);
        }
        catch (ExcecaoComunicacaoComServidor servidor)
        {
            CSIDebug.println("ClienteCadastroTipoPeriferico:ClienteCadastroTipoPeriferico() -> Erro incializando a referencia.", 13);
        }
    }

    /**
     * The long identifier and session are forwarded as given; server errors such as
     * ExcecaoObjetoInexistente reach the caller untouched and do not reset the reference.
     */
    public com.fensaro.devices.config.TipoPeriferico buscaTipoPeriferico(long identificador, SessaoComponente sessaoSistema)
            throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD,
            ExcecaoComunicacaoComServidor,
            ExcecaoEventoNaoAutorizado
    {
        if (conexaoAberta() == true)
        {
            try
            {
                return interfaceServidor.buscaTipoPeriferico(identificador, sessaoSistema);
            }
            catch (RemoteException e)
            {
                // Nulling the reference marks the connection as lost, so the next conexaoAberta
                // call performs a new lookup.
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
     * Returns the server's raw Collection of all peripheral types, following the same connect,
     * forward and reset sequence as buscaTipoPeriferico.
     */
    public Collection buscaTodosTiposPerifericos(SessaoComponente sessaoSistema)
            throws ExcecaoErroCAD,
            ExcecaoComunicacaoComServidor,
            ExcecaoObjetoInexistente,
            ExcecaoEventoNaoAutorizado
    {
        if (conexaoAberta() == true)
        {
            try
            {
                return interfaceServidor.buscaTodosTiposPerifericos(sessaoSistema);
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

    /**
     * Returns true whenever a reference is held, without checking the server; only a null result
     * from a fresh lookup gives false, which callers turn into ExcecaoComunicacaoComServidor.
     */
    public boolean conexaoAberta()
            throws ExcecaoComunicacaoComServidor
    {
        if (this.interfaceServidor == null)
        {
            this.interfaceServidor = (IntCadastroTipoPeriferico)inicializaReferenciaRemota();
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
