package com.fensaro.services.comm.interfacesGui;

import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.util.CSIDebug;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnknownHostException;

/**
 * Classe abstrata determinando o comportamento necess?rio para as classes Cliente de servi?o remoto.
 */

public abstract class ClienteRMI
{
	/**
	 * Host do servidor remoto.
	 */
	private String host;

	/**
	 * Porta do registry no servidor remoto.
	 */
	private int porta;

	/**
	 * Nome sob o qual o servi?o est? registrado.
	 */
	private String nomeExterno;

	/**
	 * Construtor p?blico.
	 *
	 * @param host
	 * @param porta
	 * @param nomeExterno
	 */
	public ClienteRMI(String host, int porta, String nomeExterno)
	{
		// Only stores the values; no connection is made until a subclass calls
		// inicializaReferenciaRemota.
		this.host = host;
		this.porta = porta;
		this.nomeExterno = nomeExterno;
	}

	/**
	 * Indica se a refer?ncia remota est? dispon?vel, tentando obt?-la se necess?rio.
	 */
	public abstract boolean conexaoAberta() throws ExcecaoComunicacaoComServidor;

	/**
	 * Coletor Publico.
	 */
	public String getHost()
	{
		return host;
	}

	/**
	 * Coletor Publico.
	 */
	public String getNomeExterno()
	{
		return nomeExterno;
	}

	/**
	 * Coletor Publico.
	 */
	public int getPorta()
	{
		return porta;
	}

	/**
	 * Obt?m e verifica o Registry (aponta para o servidor no URL)
	 *
	 */
	public Remote inicializaReferenciaRemota() throws ExcecaoComunicacaoComServidor
	{
		try
		{
			return Naming.lookup("rmi://" + getHost() + ":" + getPorta() + "/" + getNomeExterno());
		} catch (UnknownHostException e)
		{
			CSIDebug.println("ClienteRMI:inicializaReferenciaRemota() -> Erro referencia. " + e, 13);
			throw new ExcecaoComunicacaoComServidor("ERRO_CLI_RMI_001", e);
		} catch (NotBoundException e)
		{
			CSIDebug.println("ClienteRMI:inicializaReferenciaRemota() -> Erro referencia. " + e, 13);
			throw new ExcecaoComunicacaoComServidor("ERRO_CLI_RMI_002", e);
		} catch (MalformedURLException e)
		{
			CSIDebug.println("ClienteRMI:inicializaReferenciaRemota() -> Erro referencia. " + e, 13);
			throw new ExcecaoComunicacaoComServidor("ERRO_CLI_RMI_003", e);
		} catch (RemoteException e)
		{
			CSIDebug.println("ClienteRMI:inicializaReferenciaRemota() -> Erro referencia. " + e, 13);
			throw new ExcecaoComunicacaoComServidor("ERRO_CLI_RMI_004", e);
		}
	}
}
