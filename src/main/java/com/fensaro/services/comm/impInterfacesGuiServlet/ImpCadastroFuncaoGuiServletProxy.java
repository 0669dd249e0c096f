/*
 * Forwards each call of IntCadastroFuncaoGui to a servlet resolved against the base URL given at
 * construction. Each request posts the operation name and the session id, plus a String key where
 * one is needed. The reply is read as an error flag followed by either the result or a serialized
 * Exception, and the stream is closed in both branches. Unlike the other two proxies, these
 * methods do not print server errors. They only rethrow them, either as a declared type or wrapped
 * in ExcecaoComunicacaoComServidor with code COM30, which also covers URL, I/O and decoding
 * failures.
 */
package com.fensaro.services.comm.impInterfacesGuiServlet;

import com.fensaro.info.usuarios.DadosFuncoes;
import com.fensaro.services.comm.interfacesGui.IntCadastroFuncaoGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.URL;

/** Implementacao do stub de comunicacao com o servidor
 * de Cadastro de Funcoes de Usuario para telas que executam
 * na maquina do cliente
 **/
public class ImpCadastroFuncaoGuiServletProxy implements IntCadastroFuncaoGui {
	/**
	 * Base URL used to resolve the servlet for every request; it is set once, in the constructor.
	 */
	private URL webBase;

	public ImpCadastroFuncaoGuiServletProxy( URL webBase ) {
		this.webBase = webBase;
	}

	/**
	 * The session id is posted before the key, matching this method's parameter order.
	 */
	public DadosFuncoes buscaDadosFuncaoUsuario( String idSessao, String chave ) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {
		DadosFuncoes dados = null;
		String operacao = "buscaDadosFuncaoUsuario";
		Exception erro = null;

		try {
			URL servlet = new URL( webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroFuncaoGuiServlet" );

			Serializable objs[] = { operacao, idSessao, chave };

			ObjectInputStream in = ServletWriter.postObjects( servlet, objs );

			// The flag is read first because it decides how the next object is read; any other
			// order would misread the stream.
			boolean ocorreuErro = in.readBoolean();

			if ( !ocorreuErro ) {
				dados = (DadosFuncoes)in.readObject();
				in.close();
			} else {
				// The error is stored rather than thrown, so it leaves the try without passing
				// through the catch clauses below.
				erro = (Exception)in.readObject();
				in.close();
			}
		} catch ( java.net.MalformedURLException e ) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor( "COM30", "", "", e );

		} catch ( java.io.IOException e ) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor( "COM30", "", "", e );

		} catch ( java.lang.ClassNotFoundException e ) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor( "COM30", "", "", e );

		} catch ( Throwable e ) {
			// This clause also catches ClassCastException from the casts, so a reply of the wrong
			// shape surfaces as COM30.
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor( "COM30", "", "", e );

		}

		if ( erro != null ) {
			// A server ExcecaoErroCAD is rethrown as itself. Any type not listed here, such as a
			// server IllegalStateException, becomes the cause of a new COM30 exception.
			if ( erro instanceof ExcecaoErroCAD )
				throw (ExcecaoErroCAD)erro;

			else if ( erro instanceof ExcecaoObjetoInexistente )
				throw (ExcecaoObjetoInexistente)erro;

			else if ( erro instanceof ExcecaoEventoNaoAutorizado )
				throw (ExcecaoEventoNaoAutorizado)erro;

			else if ( erro instanceof ExcecaoComunicacaoComServidor )
				throw (ExcecaoComunicacaoComServidor)erro;
			else

				throw new ExcecaoComunicacaoComServidor( "COM30", "", "", erro );

		} else

			return dados;

	}

	/**
	 * Returns the primitive boolean that follows the flag. A ClassNotFoundException raised while
	 * reading an error object falls to the Throwable clause.
	 */
	public boolean consultaFuncaoUsuario( String idSessao, String chave ) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
		boolean dados = false;
		String operacao = "consultaFuncaoUsuario";
		Exception erro = null;

		try {
			URL servlet = new URL( webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroFuncaoGuiServlet" );

			Serializable objs[] = { operacao, idSessao, chave };

			ObjectInputStream in = ServletWriter.postObjects( servlet, objs );

			boolean ocorreuErro = in.readBoolean();

			if ( !ocorreuErro ) {
				dados = in.readBoolean();
				in.close();
			} else {
				erro = (Exception)in.readObject();
				in.close();
			}
		} catch ( java.net.MalformedURLException e ) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor( "COM30", "", "", e );

		} catch ( java.io.IOException e ) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor( "COM30", "", "", e );

		} catch ( Throwable e ) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor( "COM30", "", "", e );

		}

		if ( erro != null ) {
			// Undeclared server exceptions, such as ExcecaoObjetoInexistente, are wrapped as the
			// cause of a new COM30 exception.
			if ( erro instanceof ExcecaoErroCAD )
				throw (ExcecaoErroCAD)erro;

			else if ( erro instanceof ExcecaoComunicacaoComServidor )
				throw (ExcecaoComunicacaoComServidor)erro;
			else

				throw new ExcecaoComunicacaoComServidor( "COM30", "", "", erro );

		} else

			return dados;

	}

	public String getIdentificadorFuncaoUsuario( String idSessao ) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
		String dados = null;
		String operacao = "identificadorFuncaoUsuario";
		Exception erro = null;

		try {
			URL servlet = new URL( webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroFuncaoGuiServlet" );

			// Only the operation name and the session id are sent; no key is needed.
			Serializable objs[] = { operacao, idSessao };

			ObjectInputStream in = ServletWriter.postObjects( servlet, objs );

			boolean ocorreuErro = in.readBoolean();

			if ( !ocorreuErro ) {
				// The String is returned as read, with no conversion, whereas
				// getIdentificadorFormasRecebimento parses its reply to an int.
				dados = (String)in.readObject();
				in.close();
			} else {
				erro = (Exception)in.readObject();
				in.close();
			}
		} catch ( java.net.MalformedURLException e ) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor( "COM30", "", "", e );

		} catch ( java.io.IOException e ) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor( "COM30", "", "", e );

		} catch ( java.lang.ClassNotFoundException e ) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor( "COM30", "", "", e );

		} catch ( Throwable e ) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor( "COM30", "", "", e );

		}

		if ( erro != null ) {
			if ( erro instanceof ExcecaoErroCAD )
				throw (ExcecaoErroCAD)erro;

			else if ( erro instanceof ExcecaoComunicacaoComServidor )
				throw (ExcecaoComunicacaoComServidor)erro;
			else

				throw new ExcecaoComunicacaoComServidor( "COM30", "", "", erro );

		} else

			return dados;

	}
}
