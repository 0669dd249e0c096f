/*
 * Client proxy that obtains from the main server a session by its key, the SP server configuration
 * and the default internationalization parameters. The constructor attempts the RMI lookup once
 * and tolerates failure, and conexaoAberta repeats the lookup whenever the reference is null. Each
 * getter calls conexaoAberta first and then forwards to the remote object. On a RemoteException it
 * clears the reference and rethrows the error wrapped in ExcecaoComunicacaoComServidor, so one
 * failed call leads to a fresh lookup on the next.
 */
package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntServicosGeraisCadastrosSP;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

/**
 * Cliente de conex?o de Componentes de Interface com os Servi?os Gerais da Entidade no Servidor Principal.
 */
public class ClienteServicosGeraisCadastrosSP extends ClienteRMI
{
	/**
	 * Refer?ncia remota com o servidor
	 */
	private IntServicosGeraisCadastrosSP interfaceServidor = null;

	/**
	 * Construtor P?blico.
	 * ?Realiza a Rotina de Cria??o de refer?ncia de acesso remoto com o Servidor
	 *  - inicializar refer?ncia remota b?sica??
	 *
	 * @param host
	 * @param porta
	 * @param nomeExterno
	 */
	public ClienteServicosGeraisCadastrosSP(String host, int porta, String nomeExterno)
	{
		super(host, porta, nomeExterno);
		// Catching here keeps a down server from breaking construction; the failure is only
		// written to the debug log.
		try
		{
			CSIDebug.println("ClienteServicosGeraisCadastrosSP:ClienteServicosGeraisCadastrosSP() -> Tentando inicializar a referencia pela primeira vez.", 13);
			interfaceServidor = (IntServicosGeraisCadastrosSP) inicializaReferenciaRemota();
			CSIDebug.println("ClienteServicosGeraisCadastrosSP:ClienteServicosGeraisCadastrosSP() -> Referencia OK.", 13);
		} catch (ExcecaoComunicacaoComServidor e)
		{
			CSIDebug.println("ClienteServicosGeraisCadastrosSP:ClienteServicosGeraisCadastrosSP() -> Erro incializando a referencia.", 13);
		}
	}

	/**
	 * @see ClienteRMI#conexaoAberta
	 */
	public boolean conexaoAberta() throws ExcecaoComunicacaoComServidor
	{
		// Any lookup exception propagates to the caller carrying the error code set in ClienteRMI,
		// rather than turning into a false result.
		if (interfaceServidor == null)
		{
			interfaceServidor = (IntServicosGeraisCadastrosSP) inicializaReferenciaRemota();
		}
		if (interfaceServidor != null)
		{
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @see IntServicosGeraisCadastrosSP#buscaSessao(ChaveString)
	 *
	 */
	public SessaoComponente buscaSessao(ChaveString chave) throws ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente
	{
		if (conexaoAberta())
		{
			try
			{
				// ExcecaoObjetoInexistente from the server reaches the caller unchanged and leaves
				// the reference in place, since only RemoteException is caught.
				return interfaceServidor.buscaSessao(chave);
			} catch (java.rmi.RemoteException e)
			{
				interfaceServidor = null;
				throw new ExcecaoComunicacaoComServidor(e);
			}
		} else {
			throw new ExcecaoComunicacaoComServidor();
		}
	}

	/**
	 * @see IntServicosGeraisCadastrosSP#getConfiguracaoSPServer()
	 *
	 */
	public ConfSpServers getConfiguracaoSPServer() throws ExcecaoComunicacaoComServidor
	{
		if (conexaoAberta())
		{
			try
			{
				return interfaceServidor.getConfiguracaoSPServer();
			} catch (java.rmi.RemoteException e)
			{
				interfaceServidor = null;
				throw new ExcecaoComunicacaoComServidor(e);
			}
		} else {
			// This is reached only when conexaoAberta returns false, which happens only if the
			// lookup returned null.
			throw new ExcecaoComunicacaoComServidor();
		}
	}

	/**
	 * @see IntServicosGeraisCadastrosSP#getParametroInternacionalizacaoDefaut()
	 */
	public ParametrosInternacionalizacao getParametroInternacionalizacaoDefaut() throws ExcecaoComunicacaoComServidor
	{
		if (conexaoAberta())
		{
			try
			{
				return interfaceServidor.getParametroInternacionalizacaoDefaut();
			} catch (java.rmi.RemoteException e)
			{
				interfaceServidor = null;
				throw new ExcecaoComunicacaoComServidor(e);
			}
		} else {
			throw new ExcecaoComunicacaoComServidor();
		}
	}
}
