/*
 * Serves print-layout registry requests over HTTP using Java object serialization. doPost reads an
 * operation name from the request body and hands the streams to one of three handlers. Each
 * handler reads its string arguments, calls the layout registry client for the session and writes
 * the outcome back. Every handler answers with the same frame: a boolean that is true on error,
 * followed by either the result or an ExcecaoP2k. The request stream accepts only String objects,
 * so arguments are always plain strings, while replies may carry other serialized types.
 */
package com.fensaro.components.sp.servlet.interfacesGui;

import com.fensaro.info.layoutsImpressao.DadosLayout;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroLayout;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;

import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CadastroLayoutGuiServlet extends HttpServlet
{
	/**
	 * Reassigned by each handler from the session's parameters before use, so it holds the client
	 * of the most recently handled request.
	 */
	private ClienteCadastroLayout clienteLayout;

	/**
	 * Reads the session id and then the layout key, in that order, and returns the layout's data.
	 * The session object comes from getSessao, so a missing session reaches the caller as
	 * ExcecaoObjetoInexistente inside the reply frame rather than being thrown.
	 */
	private void buscaDadosLayout(ObjectInputStream ois, ObjectOutputStream oos)
	{
		ExcecaoP2k excecaoOcorrida = null;
		DadosLayout resultado = null;
		try
		{
			String idSessao = (String) ois.readObject();
			String chave = (String) ois.readObject();
			clienteLayout = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroLayout();
			resultado = clienteLayout.buscaDadosLayout(chave, getSessao(idSessao));
		}
		catch (ExcecaoErroCAD erro)
		{
			erro.printStackTrace();
			excecaoOcorrida = erro;
		}
		catch (ExcecaoComunicacaoComServidor erro)
		{
			erro.printStackTrace();
			excecaoOcorrida = erro;
		}
		catch (ClassNotFoundException erro)
		{
			erro.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
		}
		catch (ExcecaoObjetoInexistente erro)
		{
			erro.printStackTrace();
			excecaoOcorrida = erro;
		}
		catch (ExcecaoEventoNaoAutorizado erro)
		{
			erro.printStackTrace();
			excecaoOcorrida = erro;
		}
		catch (IOException erro)
		{
			erro.printStackTrace();
			// This branch also receives the InvalidClassException that the stream filter in doPost
			// raises when the client sends anything other than a String.
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
		}
		catch (Throwable e)
		{
			// Any other failure, including runtime errors from the registry client, is sent to the
			// caller as a communication exception instead of reaching the container.
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		// The reply is written in its own block, so a failed lookup still produces a response
		// frame. If writing fails, nothing more can be sent, and the error is only printed.
		try
		{
			if (excecaoOcorrida == null)
			{
				// false marks success. The client must read this flag before deciding whether the
				// next object is a DadosLayout or an exception.
				oos.writeBoolean(false);
				oos.writeObject(resultado);
			}
			else
			{
				oos.writeBoolean(true);
				oos.writeObject(excecaoOcorrida);
			}
		}
		catch (IOException erro)
		{
			erro.printStackTrace();
		}
	}

	/**
	 * Uses the same frame as buscaDadosLayout, but the success payload is a primitive boolean, so
	 * the client must read it with readBoolean rather than readObject. No session object is
	 * fetched; only the key goes to the registry client.
	 */
	private void consultaLayout(ObjectInputStream ois, ObjectOutputStream oos)
	{
		ExcecaoP2k excecaoOcorrida = null;
		boolean resultado = false;
		try
		{
			String idSessao = (String) ois.readObject();
			String chave = (String) ois.readObject();
			clienteLayout = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroLayout();
			resultado = clienteLayout.consultaLayout(chave);
		}
		catch (ExcecaoErroCAD erro)
		{
			erro.printStackTrace();
			excecaoOcorrida = erro;
		}
		catch (ExcecaoComunicacaoComServidor erro)
		{
			erro.printStackTrace();
			excecaoOcorrida = erro;
		}
		catch (ClassNotFoundException erro)
		{
			erro.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
		}
		catch (IOException erro)
		{
			erro.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		try
		{
			if (excecaoOcorrida == null)
			{
				oos.writeBoolean(false);
				oos.writeBoolean(resultado);
			}
			else
			{
				oos.writeBoolean(true);
				oos.writeObject(excecaoOcorrida);
			}
		}
		catch (IOException erro)
		{
			erro.printStackTrace();
		}
	}

	/**
	 * GET requests are handled exactly like POST and also read a serialized body.
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response)
	{
		doPost(request, response);
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response)
	{
		try
		{
			// Constructing the input stream reads the serialization header from the body at once.
			// A body without one fails here with an IOException before any output stream exists.
			ObjectInputStream ois = new ObjectInputStream(request.getInputStream())
			{
				// Only java.lang.String may be deserialized; any other class descriptor is
				// rejected with InvalidClassException instead of being resolved.
				protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
				{
					if (!String.class.getName().equals(desc.getName()))
					{
						throw new InvalidClassException(desc.getName(), "classe nao permitida");
					}
					return super.resolveClass(desc);
				}

				// Dynamic proxy classes are refused whatever interfaces they list.
				protected Class resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException
				{
					throw new InvalidClassException("proxy", "classe nao permitida");
				}
			};
			// Constructing the output stream writes its header to the response immediately, so
			// even an unrecognised operation yields a body holding just that header.
			ObjectOutputStream oos = new ObjectOutputStream(response.getOutputStream());
			String operacao = (String) ois.readObject();
			// Names are matched exactly and case-sensitively, and an unmatched name gets no reply
			// frame. The wire name for the identifier is identificadorLayout, not the method name.
			if (operacao.equals("buscaDadosLayout"))
			{
				buscaDadosLayout(ois, oos);
			}
			else if (operacao.equals("consultaLayout"))
			{
				consultaLayout(ois, oos);
			}
			else if (operacao.equals("identificadorLayout"))
			{
				getIdentificadorLayout(ois, oos);
			}
			ois.close();
			oos.flush();
			oos.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Reads only the session id; no key follows it. Returns the registry's layout identifier
	 * written as an object.
	 */
	private void getIdentificadorLayout(ObjectInputStream ois, ObjectOutputStream oos)
	{
		ExcecaoP2k excecaoOcorrida = null;
		String resultado = "";
		try
		{
			String idSessao = (String) ois.readObject();
			clienteLayout = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroLayout();
			resultado = clienteLayout.getIdentificadorLayout();
		}
		catch (ExcecaoErroCAD erro)
		{
			erro.printStackTrace();
			excecaoOcorrida = erro;
		}
		catch (ExcecaoComunicacaoComServidor erro)
		{
			erro.printStackTrace();
			excecaoOcorrida = erro;
		}
		catch (ClassNotFoundException erro)
		{
			erro.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
		}
		catch (IOException erro)
		{
			erro.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		try
		{
			if (excecaoOcorrida == null)
			{
				oos.writeBoolean(false);
				oos.writeObject(resultado);
			}
			else
			{
				oos.writeBoolean(true);
				oos.writeObject(excecaoOcorrida);
			}
		}
		catch (IOException erro)
		{
			erro.printStackTrace();
		}
	}
	
	/**
	 * Wraps the session id in a ChaveString and asks the general-services client from the same
	 * session parameters for the session object. In this class only buscaDadosLayout calls it.
	 */
	private SessaoComponente getSessao(String idSessao) throws ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente
	{
		InstanciadorServletCliente instanciador = InstanciadorServletCliente.getInstancia();
		return ( instanciador.getParametros(idSessao).getClienteServicosGerais().buscaSessao(new ChaveString(idSessao) ));
	}		
}//final classe
