/*
 * Wraps the remote keyboard-layout service so callers can list layouts by keyboard type, fetch one
 * layout by name, or list all layouts. All three queries share one cached remote reference. Each
 * query calls conexaoAberta first, which looks the reference up again only when it is null. A
 * RemoteException nulls the reference and is rethrown as ExcecaoComunicacaoComServidor, so
 * recovery happens on the following call rather than within the failing one.
 */
package com.fensaro.services.comm.interfacesGui;

import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTecladoLayout;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.rmi.RemoteException;
import java.util.Collection;

/**
 * ClienteCadastroTecladoLayout -> encapsula um cliente do serviço (software server) 
 * 		CadastroTecladoLayout
 */

public class ClienteCadastroTecladoLayout
        extends ClienteRMI
{
    private IntCadastroTecladoLayout interfaceServidor = null;  // referência remota ao serviço

    public ClienteCadastroTecladoLayout(String host, int porta, String nomeExterno)
    {
        super(host, porta, nomeExterno);

        // Construction never fails on an unreachable server: the exception is logged and the null
        // field defers the lookup to the first query.
        try
        {
            CSIDebug.println("ClienteCadastroTecladoLayout:ClienteCadastroTecladoLayout() -> Tentando inicializar a referencia pela primeira vez.", 13);

            // tentativa de conexao logo de cara
            this.interfaceServidor = (IntCadastroTecladoLayout)inicializaReferenciaRemota();

            CSIDebug.println("ClienteCadastroTecladoLayout:ClienteCadastroTecladoLayout() -> Referencia OK.", 13);
        }
        catch (ExcecaoComunicacaoComServidor servidor)
        {
            CSIDebug.println("ClienteCadastroTecladoLayout:ClienteCadastroTecladoLayout() -> Erro incializando a referencia.", 13);
        }
    }

    /**
     * Forwards the keyboard type string and session unchanged and returns the server's raw
     * Collection; only RemoteException is translated here.
     */
    public Collection buscaLayoutsPorTipoTeclado(String tipoTeclado, SessaoComponente sessao)
            throws ExcecaoErroCAD,
            ExcecaoComunicacaoComServidor,
            ExcecaoObjetoInexistente,
            ExcecaoEventoNaoAutorizado
    {
        if (conexaoAberta() == true)
        {
            try
            {
                return interfaceServidor.buscaLayoutsPorTipoTeclado(tipoTeclado, sessao);
            }
            catch (RemoteException e)
            {
                // Without this reset, later calls would keep using a stub that already failed,
                // because conexaoAberta skips the lookup for any non-null reference.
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
     * Fetches a single layout by its name string; a missing layout is reported by the server as
     * ExcecaoObjetoInexistente, which passes through unchanged.
     */
    public com.fensaro.devices.config.TecladoLayout buscaTecladoLayout(String layout, SessaoComponente sessao)
            throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD,
            ExcecaoComunicacaoComServidor,
            ExcecaoEventoNaoAutorizado
    {
        if (conexaoAberta() == true)
        {
            try
            {
                return interfaceServidor.buscaTecladoLayout(layout, sessao);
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
     * Needs only the session; same connect, forward and reset-on-RemoteException steps as the
     * other queries.
     */
    public Collection buscaTodosLayouts(SessaoComponente sessao)
            throws ExcecaoErroCAD,
            ExcecaoComunicacaoComServidor,
            ExcecaoObjetoInexistente,
            ExcecaoEventoNaoAutorizado
    {
        if (conexaoAberta() == true)
        {
            try
            {
                return interfaceServidor.buscaTodosLayouts(sessao);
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
     * Lookup happens only when the field is null; a held reference counts as open, so failures
     * surface later as RemoteException in the calling method.
     */
    public boolean conexaoAberta()
            throws ExcecaoComunicacaoComServidor
    {
        if (this.interfaceServidor == null)
        {
            this.interfaceServidor = (IntCadastroTecladoLayout)inicializaReferenciaRemota();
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
