/*
 * Client-side proxy for user records. Each of its five methods resolves the
 * CadastroUsuarioGuiServlet address against the stored base URL and posts an operation name with
 * the session id, plus a key where needed, via ServletWriter.postObjects. It then reads a boolean
 * error flag followed by either the result or the server's Exception. Results come back as a
 * DadosUsuario, a Collection, a primitive boolean, a String or a byte array. Local failures become
 * ExcecaoComunicacaoComServidor code COM30, and a server exception is rethrown as is only when the
 * method declares its type. Nothing but the base URL is shared, so the methods can be called in
 * any order.
 */
package com.fensaro.services.comm.impInterfacesGuiServlet;

import com.fensaro.info.usuarios.DadosUsuario;
import com.fensaro.services.comm.interfacesGui.IntCadastroUsuarioGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;

public class ImpCadastroUsuarioGuiServletProxy implements IntCadastroUsuarioGui {
	/**
	 * Set once in the constructor and read by every method. Servlet names are resolved relative to
	 * it by java.net.URL rules, so a base path without a trailing slash loses its last segment.
	 */
	private URL webBase;

	public ImpCadastroUsuarioGuiServletProxy(URL webBase) {
		this.webBase = webBase;
	}

	/**
	 * All four declared exception types can come back from the server and each is rethrown
	 * unchanged. On success the flag is followed by the DadosUsuario.
	 */
	public DadosUsuario buscaDadosUsuario(String idSessao, String chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
			ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {

		DadosUsuario dados = null;
		String operacao = "buscaDadosUsuario";
		Exception erro = null;

		try {
			URL servlet =
					new URL(
							webBase,
							"com.fensaro.components.sp.servlet.interfacesGui.CadastroUsuarioGuiServlet");

			// The operation name comes first, then the session id and key. All three are Strings,
			// so no boxing is needed.
			Serializable[] objs =
			{
					operacao, idSessao, chave
			};
			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

			boolean ocorreuErro = in.readBoolean();
			if (ocorreuErro == false) {
				dados = (DadosUsuario) in.readObject();
				in.close();
			}
			else {
				// The exception is only recorded here. It is thrown after the try block, so the
				// catch clauses below cannot wrap it.
				erro = (Exception) in.readObject();
				in.close();
			}

		}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);

		}
		catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);

		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);

		}
		catch (Throwable e) {
			e.printStackTrace();
			throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "", e);

		}

		// The checks run in this order. For example, an ExcecaoEventoNaoAutorizado skips the first
		// two tests and is thrown as is, while any undeclared type becomes COM30 with itself as
		// cause.
		if (erro != null) {

			if (erro instanceof ExcecaoErroCAD)
				throw (ExcecaoErroCAD) erro;
			else
				if (erro instanceof ExcecaoObjetoInexistente)
					throw (ExcecaoObjetoInexistente) erro;
				else
					if (erro instanceof ExcecaoEventoNaoAutorizado)
						throw (ExcecaoEventoNaoAutorizado) erro;
					else
						if (erro instanceof ExcecaoComunicacaoComServidor)
							throw (ExcecaoComunicacaoComServidor) erro;
						else

							throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
		}

		// If the flag was true but the server sent a null object, erro stays null and this returns
		// null.
		return dados;
	}

	/**
	 * Uses the same request shape as buscaDadosUsuario, with chaveFuncao as the key. The reply is
	 * a raw Collection whose element type is whatever the server put in it.
	 */
	public Collection buscaDadosUsuarioPorFuncao(String idSessao, String chaveFuncao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
			ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {

		Collection conjUsuarios = null;
		String operacao = "buscaDadosUsuarioPorFuncao";
		Exception erro = null;

		try {
			URL servlet =
					new URL(
							webBase,
							"com.fensaro.components.sp.servlet.interfacesGui.CadastroUsuarioGuiServlet");

			Serializable[] objs =
			{
					operacao, idSessao, chaveFuncao
			};
			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

			boolean ocorreuErro = in.readBoolean();
			if (ocorreuErro == false) {
				conjUsuarios = (Collection) in.readObject();
				in.close();
			}
			else {
				erro = (Exception) in.readObject();
				in.close();
			}

		}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);

		}
		catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);

		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);

		}
		catch (Throwable e) {
			e.printStackTrace();
			throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "", e);

		}

		if (erro != null) {

			if (erro instanceof ExcecaoErroCAD)
				throw (ExcecaoErroCAD) erro;
			else
				if (erro instanceof ExcecaoObjetoInexistente)
					throw (ExcecaoObjetoInexistente) erro;
				else
					if (erro instanceof ExcecaoEventoNaoAutorizado)
						throw (ExcecaoEventoNaoAutorizado) erro;
					else
						if (erro instanceof ExcecaoComunicacaoComServidor)
							throw (ExcecaoComunicacaoComServidor) erro;
						else

							throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
		}

		return conjUsuarios;
	}

	/**
	 * The answer follows the flag as a primitive and is read with readBoolean. false is also what
	 * comes back when the flag was true but no exception object followed.
	 */
	public boolean consultaUsuario(String idSessao, String chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor {

		boolean dados = false;
		String operacao = "consultaUsuario";
		Exception erro = null;

		try {
			URL servlet =
					new URL(
							webBase,
							"com.fensaro.components.sp.servlet.interfacesGui.CadastroUsuarioGuiServlet");

			Serializable[] objs =
			{
					operacao, idSessao, chave
			};
			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

			boolean ocorreuErro = in.readBoolean();
			if (ocorreuErro == false) {
				dados = in.readBoolean();
				in.close();
			}
			else {
				erro = (Exception) in.readObject();
				in.close();
			}

		}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);

		}
		catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);

		}
		catch (Throwable e) {
			e.printStackTrace();
			throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "", e);

		}

		if (erro != null) {

			// Only ExcecaoErroCAD and ExcecaoComunicacaoComServidor are declared, so any other
			// server exception, including ExcecaoObjetoInexistente, reaches the caller wrapped as
			// COM30.
			if (erro instanceof ExcecaoErroCAD)
				throw (ExcecaoErroCAD) erro;
			else

				if (erro instanceof ExcecaoComunicacaoComServidor)
					throw (ExcecaoComunicacaoComServidor) erro;
				else

					throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
		}

		return dados;
	}

	/**
	 * Sends the operation identificadorUsuario with only the session id and expects a String back.
	 */
	public String getIdentificadorUsuario(String idSessao) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor {

		String dados = null;
		String operacao = "identificadorUsuario";
		Exception erro = null;

		try {
			URL servlet =
					new URL(
							webBase,
							"com.fensaro.components.sp.servlet.interfacesGui.CadastroUsuarioGuiServlet");

			Serializable[] objs =
			{
					operacao, idSessao
			};
			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

			boolean ocorreuErro = in.readBoolean();
			if (ocorreuErro == false) {
				dados = (String) in.readObject();
				in.close();
			}
			else {
				erro = (Exception) in.readObject();
				in.close();
			}

		}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);

		}
		catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);

		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);

		}
		catch (Throwable e) {
			e.printStackTrace();
			throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "", e);

		}

		if (erro != null) {

			if (erro instanceof ExcecaoErroCAD)
				throw (ExcecaoErroCAD) erro;
			else

				if (erro instanceof ExcecaoComunicacaoComServidor)
					throw (ExcecaoComunicacaoComServidor) erro;
				else

					throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
		}

		return dados;
	}

	/**
	 * Sends the operation infCriptografia with only the session id. The deserialized byte array is
	 * returned directly, or null when the flag was true and no exception object came with it.
	 */
	public byte[] getInfCriptografia(String idSessao) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor {

		byte[] resultado = null;
		String operacao = "infCriptografia";
		Exception erro = null;

		try {
			URL servlet =
					new URL(
							webBase,
							"com.fensaro.components.sp.servlet.interfacesGui.CadastroUsuarioGuiServlet");

			Serializable[] objs =
			{
					operacao, idSessao
			};
			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

			boolean ocorreuErro = in.readBoolean();
			if (ocorreuErro == false) {
				resultado = ((byte[]) in.readObject());
				in.close();
			}
			else {
				erro = (Exception) in.readObject();
				in.close();
			}

		}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);

		}
		catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);

		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);

		}
		catch (Throwable e) {
			e.printStackTrace();
			throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "", e);

		}

		if (erro != null) {

			if (erro instanceof ExcecaoErroCAD)
				throw (ExcecaoErroCAD) erro;
			else

				if (erro instanceof ExcecaoComunicacaoComServidor)
					throw (ExcecaoComunicacaoComServidor) erro;
				else

					throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
		}

		return resultado;
	}
}
