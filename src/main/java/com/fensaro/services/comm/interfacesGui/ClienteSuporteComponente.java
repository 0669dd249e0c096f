/*
 * Forwards component support requests to the main server. These are queries such as existeLotes,
 * getBancosLotes, ultimoLoteGerado and visualizaErrosLote, plus the libera calls, which return
 * nothing or a String. Every operation runs conexaoAberta first, which looks the remote reference
 * up again when it is null, and then forwards its arguments as given. RemoteException is the only
 * exception handled locally. It clears interfaceServidor so the next call repeats the RMI lookup,
 * and is rethrown wrapped in ExcecaoComunicacaoComServidor. Any other declared exception comes
 * straight from the remote interface.
 */
package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntSuporteComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

import java.util.Hashtable;

/**
 * Cliente de conex?o com o Suporte de Componentes no Servidor Principal.
 */
public class ClienteSuporteComponente extends ClienteRMI
{
	/**
	 * Refer?ncia remota com o servidor
	 */
	private IntSuporteComponente interfaceServidor = null;

	/**
	 * Construtor P?blico.
	 *
	 * @param host
	 * @param porta
	 * @param nomeExterno
	 */
	public ClienteSuporteComponente(String host, int porta, String nomeExterno) throws ExcecaoLocal
	{
		super(host, porta, nomeExterno);
		// The lookup is attempted eagerly, but a failure is only logged. The reference stays null,
		// and the first method call retries the lookup through conexaoAberta.
		try
		{
			CSIDebug.println("ClienteSuporteComponente:ClienteSuporteComponente() -> Tentando inicializar a referencia pela primeira vez.", 13);
			interfaceServidor = (IntSuporteComponente) inicializaReferenciaRemota();
			CSIDebug.println("ClienteSuporteComponente:ClienteSuporteComponente() -> Referencia OK.", 13);
		} catch (ExcecaoComunicacaoComServidor e)
		{
			CSIDebug.println("ClienteSuporteComponente:ClienteSuporteComponente() -> Erro incializando a referencia.", 13);
		}
	}

	/**
	 * @see ClienteRMI#conexaoAberta
	 */
	public boolean conexaoAberta() throws ExcecaoComunicacaoComServidor
	{
		if (interfaceServidor == null)
		{
			interfaceServidor = (IntSuporteComponente) inicializaReferenciaRemota();
		}

		// Returns false only when the lookup returned null; lookup failures are thrown instead.
		return interfaceServidor != null;
    }

	/**
	 * @param hoje
	 * @param sessao
	 * @param siglasSistemas
	 * @return boolean[]
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoComunicacaoComServidor
	 * @see IntSuporteComponente#existeLotes(boolean, SessaoComponente, String[])
	 */
	public boolean[] existeLotes(boolean hoje, SessaoComponente sessao, String[] siglasSistemas)	throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoComunicacaoComServidor
	{
		// The boolean array is the server's answer for the given siglasSistemas. Its length and
		// order come from the server and are not checked here.
		if (conexaoAberta())
		{
			try
			{
				return interfaceServidor.existeLotes(hoje, sessao, siglasSistemas);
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
	 * @param obterHoje
	 * @param sessao
	 * @return Hashtable
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoComunicacaoComServidor
	 * @see IntSuporteComponente#getBancosLotes(boolean, SessaoComponente)
	 */
	public Hashtable getBancosLotes(boolean obterHoje, SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoComunicacaoComServidor
	{
		if (conexaoAberta())
		{
			try
			{
				return interfaceServidor.getBancosLotes(obterHoje, sessao);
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
	 * @return int
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoComunicacaoComServidor
	 * @see IntSuporteComponente#ultimoLoteGerado()
	 */
	public int ultimoLoteGerado() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor
	{
		if (conexaoAberta())
		{
			try
			{
				// The result is a primitive int, so a communication failure cannot be signalled by
				// a special value and is thrown instead.
				return interfaceServidor.ultimoLoteGerado();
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
	 * @param data
	 * @param numerosLote
	 * @param sessao
	 * @return String
	 * @throws ExcecaoComunicacaoComServidor
	 * @throws ExcecaoErroCAD
	 */
	public String visualizaErrosLote(Data data, long[] numerosLote, SessaoComponente sessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD
	{
		if (conexaoAberta())
		{
			try
			{
				return interfaceServidor.visualizaErrosLote(data, numerosLote, sessao);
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
	 * This call returns nothing. A normal return means the remote call completed without an
	 * exception, and there is no result to check.
	 */
	public void liberaArquivoConfiguracao (SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoComunicacaoComServidor
	{
		if (conexaoAberta())
		{
			try
			{
				interfaceServidor.liberaArquivoConfiguracao(sessao);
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
	 * Only ExcecaoNaoLocal and the communication exception are declared here, so callers of this
	 * method do not handle ExcecaoErroCAD.
	 */
	public void liberaArquivos (boolean hoje, SessaoComponente sessao, ChaveString[] chavesCompReserva, String[] bancosDados)	throws ExcecaoNaoLocal, ExcecaoComunicacaoComServidor
	{
		if (conexaoAberta())
		{
			try
			{
				interfaceServidor.liberaArquivos(hoje, sessao, chavesCompReserva, bancosDados);
			} catch (java.rmi.RemoteException e)
			{
				interfaceServidor = null;
				throw new ExcecaoComunicacaoComServidor(e);
			}
		} else {
			throw new ExcecaoComunicacaoComServidor();
		}
	}

	public void liberaBancoDados(SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoComunicacaoComServidor {
		if (conexaoAberta())
		{
			try
			{
				interfaceServidor.liberaBancoDados(sessao);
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
	 * @param obterHoje
	 * @param sessao
	 * @param siglasSistemas
	 * @return String
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoComunicacaoComServidor
	 * @see IntSuporteComponente#liberaLote(boolean, SessaoComponente, String[])
	 */
	public String liberaLote(boolean obterHoje, SessaoComponente sessao, String[] siglasSistemas) throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoComunicacaoComServidor {
		// The String result is passed back exactly as the remote liberaLote returns it.
		if (conexaoAberta())
		{
			try
			{
				return interfaceServidor.liberaLote(obterHoje, sessao, siglasSistemas);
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
