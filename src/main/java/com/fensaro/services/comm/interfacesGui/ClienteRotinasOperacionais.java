/*
 * Forwards day-level operational routines to the main server over RMI: inicializaDia,
 * buscaDiasAbertos, isFechado, realizaFechamentoDia and atualizaSituacoesComponentes. Every public
 * operation follows the same sequence. conexaoAberta ensures the remote reference exists, looking
 * it up when it is null, and the call is then forwarded with its arguments untouched. A
 * RemoteException both discards the reference and is rethrown as ExcecaoComunicacaoComServidor.
 * Server-side exceptions declared by the remote interface, such as ExcecaoErroCAD or
 * ExcecaoNaoLocal, pass through unwrapped. The mutable state is the interfaceServidor field,
 * written by the constructor, by conexaoAberta and by each failure handler.
 */
package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntRotinasOperacionais;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.util.Collection;

/**
 * Cliente de conex?o de Componentes de Interface com as Rotinas Operacionais no Servidor Principal.
 */
public class ClienteRotinasOperacionais extends ClienteRMI
{
	/**
	 * Refer?ncia remota com o servidor.
	 */
	private IntRotinasOperacionais interfaceServidor = null;

	/**
	 * @param host
	 * @param porta
	 * @param nomeExterno
	 */
	public ClienteRotinasOperacionais(String host, int porta, String nomeExterno)
	{
		super(host, porta, nomeExterno);
		// Lookup errors are logged and swallowed so the object is still built; the null reference
		// is retried on first use.
		try
		{
			CSIDebug.println("ClienteRotinasOperacionais:ClienteRotinasOperacionais() -> Tentando inicializar a referencia pela primeira vez.", 13);
			interfaceServidor = (IntRotinasOperacionais) inicializaReferenciaRemota();
			CSIDebug.println("ClienteRotinasOperacionais:ClienteRotinasOperacionais() -> Referencia OK.", 13);
		} catch (ExcecaoComunicacaoComServidor e)
		{
			CSIDebug.println("ClienteRotinasOperacionais:ClienteRotinasOperacionais() -> Erro incializando a referencia.", 13);
		}
	}

	/**
	 * @see IntRotinasOperacionais#atualizaSituacoesComponentes(Collection)
	 *
	 */
	public void atualizaSituacoesComponentes(Collection situacoes) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		if (conexaoAberta())
		{
			try
			{
				interfaceServidor.atualizaSituacoesComponentes(situacoes);
				return;
			} catch (java.rmi.RemoteException e)
			{
				// Nulling the reference after a RemoteException means a restarted server is
				// reached by a fresh lookup on the next call instead of through the dead stub.
				interfaceServidor = null;
				throw new ExcecaoComunicacaoComServidor(e);
			}
		} else {
			throw new ExcecaoComunicacaoComServidor();
		}
	}

	public Data[] buscaDiasAbertos ()
	throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoComunicacaoComServidor
	{
		if (conexaoAberta())
		{
			try
			{
				return interfaceServidor.buscaDiasAbertos();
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
	 * @see ClienteRMI#conexaoAberta
	 */
	public boolean conexaoAberta() throws ExcecaoComunicacaoComServidor {
		if(interfaceServidor == null) {
			interfaceServidor = (IntRotinasOperacionais) inicializaReferenciaRemota();
		}
		if(interfaceServidor != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @param data
	 * @param sessao
	 * @return Data
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoComunicacaoComServidor
	 * @see IntRotinasOperacionais#inicializaDia(Data, SessaoComponente)
	 */
	public Data inicializaDia(Data data, SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoComunicacaoComServidor
	{
		if (conexaoAberta())
		{
			try
			{
				return interfaceServidor.inicializaDia(data, sessao);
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
	 * Consulta se o dia em quest?o j? foi encerrado.
	 *
	 * @param data
	 * @return Resultado da pergunta.
	 *
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoComunicacaoComServidor
	 */
	public boolean isFechado(Data data) throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoComunicacaoComServidor
	{
		if (conexaoAberta())
		{
			try
			{
				return interfaceServidor.isFechado(data);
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
	 * The two flags and the user key are passed through as given. The boolean result is whatever
	 * the server returns; a communication failure surfaces as an exception, never as false.
	 */
	public boolean realizaFechamentoDia(Data dia, Chave chaveUsuario, boolean fechamentoAutomatico, boolean comRestricao)
	throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoComunicacaoComServidor
	{
		if (conexaoAberta())
		{
			try
			{
				return interfaceServidor.realizaFechamentoDia( dia,chaveUsuario,fechamentoAutomatico, comRestricao);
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
