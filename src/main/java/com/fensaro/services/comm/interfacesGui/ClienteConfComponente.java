/*
 * Wraps the remote component-configuration service behind local calls that share one cached remote
 * reference. Callers can read the server configuration with or without a session, read a store
 * identifier, and query keyboard layouts and keyboards. Callers can also send a ConfPDV to be
 * saved. Each method calls conexaoAberta first, which looks the reference up only when it is null.
 * A RemoteException nulls the reference and is rethrown as ExcecaoComunicacaoComServidor, so the
 * next call reconnects.
 */
package com.fensaro.services.comm.interfacesGui;

import com.fensaro.devices.config.TecladoLayout;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntConfComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.rmi.RemoteException;
import java.util.Collection;

/**
 * ClienteConfComponente -> encapsula um cliente do serviço (software server) 
 * 		ConfComponente
 */

public class ClienteConfComponente
        extends ClienteRMI
{
    private IntConfComponente interfaceServidor = null;  // referência remota ao serviço

    public ClienteConfComponente(String host, int porta, String nomeExterno)
    {
        super(host, porta, nomeExterno);

        // A failed first lookup is only logged, leaving the field null so the first method call
        // tries again.
        try
        {
            CSIDebug.println("ClienteConfComponente:ClienteConfComponente() -> Tentando inicializar a referencia pela primeira vez.", 13);

            // tentativa de conexao logo de cara
            this.interfaceServidor = (IntConfComponente)inicializaReferenciaRemota();

            CSIDebug.println("ClienteConfComponente:ClienteConfComponente() -> Referencia OK.", 13);
        }
        catch (ExcecaoComunicacaoComServidor servidor)
        {
            CSIDebug.println("ClienteConfComponente:ClienteConfComponente() -> Erro incializando a referencia.", 13);
        }
    }

    /**
     * Overload without a session that calls the server's no-argument buscaConfSP; the session
     * overload below uses the same reset-on-RemoteException handling.
     */
    public ConfSpServers buscaConfSP()
            throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD,
            ExcecaoComunicacaoComServidor,
            ExcecaoEventoNaoAutorizado
    {
        if (conexaoAberta() == true)
        {
            try
            {
                return interfaceServidor.buscaConfSP();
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
	 * Same as the no-session overload but forwards the session, letting the server apply its own
	 * authorization and raise ExcecaoEventoNaoAutorizado.
	 */
	public ConfSpServers buscaConfSP(SessaoComponente sessao)
		throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoComunicacaoComServidor,
			ExcecaoEventoNaoAutorizado
	{
		if (conexaoAberta() == true)
		{
			try
			{
				return interfaceServidor.buscaConfSP(sessao);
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
	 * Returns the server's store identifier string as is; server exceptions pass through and keep
	 * the cached reference.
	 */
	public String buscaIDLoja()
		throws ExcecaoObjetoInexistente, 
				ExcecaoErroCAD, 
				ExcecaoComunicacaoComServidor, 
				ExcecaoEventoNaoAutorizado
	{
		if (conexaoAberta() == true)
		{
			try
			{
				return interfaceServidor.buscaIDLoja();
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
	 * Fetches one layout by name; a layout the server cannot find arrives as
	 * ExcecaoObjetoInexistente, untouched by this method.
	 */
	public TecladoLayout buscaLayoutDisponivel(String nomeLayout, SessaoComponente sessao)
		throws ExcecaoObjetoInexistente,
			   ExcecaoErroCAD,
			   ExcecaoComunicacaoComServidor,
			   ExcecaoEventoNaoAutorizado
	{
		if (conexaoAberta() == true)
		{
			try
			{
				return interfaceServidor.buscaLayoutDisponivel(nomeLayout, sessao);
			}
			catch (RemoteException e)
			{
				// Clearing the failed stub forces a fresh lookup on the next call, since
				// conexaoAberta reuses any non-null reference.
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
	 * Forwards the keyboard type and session and returns the server's raw Collection of available
	 * layouts.
	 */
	public Collection buscaTodosLayoutsDisponiveis(String tipoTeclado, SessaoComponente sessao)
		throws ExcecaoObjetoInexistente,
		   ExcecaoErroCAD,
		   ExcecaoComunicacaoComServidor,
		   ExcecaoEventoNaoAutorizado
	{
		if (conexaoAberta() == true)
		{
			try
			{
				return interfaceServidor.buscaTodosLayoutsDisponiveis(tipoTeclado, sessao);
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
	 * Needs only the session; connection handling matches the other queries.
	 */
	public Collection buscaTodosTeclados(SessaoComponente sessao)
		throws ExcecaoObjetoInexistente,
		   ExcecaoErroCAD,
		   ExcecaoComunicacaoComServidor,
		   ExcecaoEventoNaoAutorizado
	{
		if (conexaoAberta() == true)
		{
			try
			{
				return interfaceServidor.buscaTodosTeclados(sessao);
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
     * Reports true for any held reference without contacting the server; a null result from a
     * fresh lookup gives false, which callers turn into ExcecaoComunicacaoComServidor.
     */
    public boolean conexaoAberta()
            throws ExcecaoComunicacaoComServidor
    {
        if (this.interfaceServidor == null)
        {
            this.interfaceServidor = (IntConfComponente)inicializaReferenciaRemota();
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
     * Callers must use the capitalised name SalvaConfPDV, which forwards to the server's
     * salvaConfPDV. Returning normally means the remote call raised nothing. A RemoteException
     * resets the reference as in the query methods.
     */
    public void SalvaConfPDV(com.fensaro.info.parametrizacoes.ConfPDV confPDV, SessaoComponente sessao)
            throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado
    {
        if (conexaoAberta() == true)
        {
            try
            {
                interfaceServidor.salvaConfPDV(confPDV, sessao);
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
