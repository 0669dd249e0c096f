package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.services.comm.servicosMainServer.IntOpcaoMenu;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.util.Hashtable;

/**
 * Cliente de conex?o de Componentes de Interface com as Op??es de Menu do
 * Sistema no Servidor Principal.
 */
public class ClienteOpcaoMenu extends ClienteRMI
{

	/**
	 * Refer?ncia remota com o servidor
	 */
	private IntOpcaoMenu interfaceServidor = null;

	/**
	 * Estrutura que permite redu??o no gargalo de requisi??es no servidor para fornecimento de "OpcoesMenu"
	 */
	private Hashtable cacheOpcoesMenu;

	/**
	 * Construtor P?blico.
	 * ?Realiza a Rotina de Cria??o de refer?ncia de acesso remoto com o Servidor
	 *  - inicializar refer?ncia remota b?sica??
	 *
	 * @param host
	 * @param porta
	 * @param nomeExterno
	 */
	public ClienteOpcaoMenu(String host, int porta, String nomeExterno)
	{
		super(host, porta, nomeExterno);
		try
		{
			CSIDebug.println("ClienteOpcaoMenu:ClienteOpcaoMenu() -> Tentando inicializar a referencia pela primeira vez.", 13);
			// A failed first lookup is only logged; the cache is still created after it, so
			// buscaOpcao can run once a later lookup succeeds.
			interfaceServidor = (IntOpcaoMenu) inicializaReferenciaRemota();
			CSIDebug.println("ClienteOpcaoMenu:ClienteOpcaoMenu() -> Referencia OK.", 13);
		} catch (ExcecaoComunicacaoComServidor e)
		{
			CSIDebug.println("ClienteOpcaoMenu:ClienteOpcaoMenu() -> Erro incializando a referencia.", 13);
		}
		// The cache lives for the lifetime of this client and is never cleared, so server-side
		// changes to an option are not seen after the first fetch.
		cacheOpcoesMenu = new Hashtable();
	}

	/**
	 * @param codigoOpcaoEmTexto
	 * @return OpcaoMenu
	 * @throws ExcecaoComunicacaoComServidor
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 * @see IntOpcaoMenu#buscaOpcao(String)
	 */
	public OpcaoMenu buscaOpcao(String codigoOpcaoEmTexto) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		if (conexaoAberta())
		{
			try
			{
				// Lookup uses the text code the caller passed, but storage below uses the option's
				// own key string, so a cache hit needs the two to be equal.
				if (cacheOpcoesMenu.containsKey(codigoOpcaoEmTexto))
				{
					return (OpcaoMenu) cacheOpcoesMenu.get(codigoOpcaoEmTexto);
				} else {
					OpcaoMenu opc = interfaceServidor.buscaOpcao(codigoOpcaoEmTexto);
					// A null result from the server would throw NullPointerException here rather
					// than being cached.
					cacheOpcoesMenu.put(opc.getChaveString(), opc);
					return opc;
				}	
				
			} catch (java.rmi.RemoteException e)
			{
				// Only the remote reference is dropped on failure; cached options stay valid and
				// keep being served.
				interfaceServidor = null;
				throw new ExcecaoComunicacaoComServidor(e);
			}
		} else {
			throw new ExcecaoComunicacaoComServidor();
		}
	}

	/**
	 * @see ClienteRMI#conexaoAberta
	 */
	public boolean conexaoAberta() throws ExcecaoComunicacaoComServidor
	{
		if (interfaceServidor == null)
		{
			interfaceServidor = (IntOpcaoMenu) inicializaReferenciaRemota();
		}
		if (interfaceServidor != null)
		{
			return true;
		} else {
			return false;
		}
	}
}
