/*
 * Forwards each call of IntCadastroFiguraFiscalGui to a servlet and turns its replies back into
 * return values or exceptions. Each method resolves the servlet URL against the base URL given at
 * construction. It posts an array whose first element is the operation name, then reads a reply
 * that starts with an error flag, followed by either the result or a serialized Exception. Server
 * exceptions that the method declares are rethrown as they are. Any other server exception, and
 * any local URL, I/O or decoding failure, becomes an ExcecaoComunicacaoComServidor with code
 * COM30.
 */
package com.fensaro.services.comm.impInterfacesGuiServlet;

import com.fensaro.info.tributos.DadosFiguraFiscal;
import com.fensaro.services.comm.interfacesGui.IntCadastroFiguraFiscalGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.URL;

public class ImpCadastroFiguraFiscalGuiServletProxy implements IntCadastroFiguraFiscalGui {
	/**
	 * Base URL shared by every request; only the constructor assigns it.
	 */
	private URL webBase;

	public ImpCadastroFiguraFiscalGuiServletProxy( URL webBase ) {
		this.webBase = webBase;
	}

	public DadosFiguraFiscal buscaDadosFiguraFiscal( String chave, String idSessao ) throws ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado, ExcecaoErroCAD, ExcecaoObjetoInexistente {
		DadosFiguraFiscal dados = null;
		String operacao = "buscaDadosFiguraFiscal";
		Exception erro = null;

		try {
			// The URL is resolved relative to webBase as the URL standard defines: if the base
			// path ends in a slash the class name is appended, otherwise it replaces the last path
			// segment. A malformed result raises MalformedURLException, which becomes COM30.
			URL servlet = new URL( webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroFiguraFiscalGuiServlet" );

			// Posted in this order: operation name, key, session id.
			Serializable objs[] = { operacao, chave, idSessao };

			ObjectInputStream in = ServletWriter.postObjects( servlet, objs );

			// The flag must be read first, because it decides whether the next object is the
			// result or an Exception.
			boolean ocorreuErro = in.readBoolean();

			if ( !ocorreuErro ) {
				dados = (DadosFiguraFiscal)in.readObject();
				in.close();
			} else {
				// If the object is not an Exception, this cast throws ClassCastException, and the
				// Throwable catch reports that as COM30.
				erro = (Exception)in.readObject();

				System.out.println( erro.getMessage() );
				erro.printStackTrace();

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
			// Catches whatever the earlier clauses miss, including ClassCastException from the
			// casts above, so callers only ever see the declared exception types.
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor( "COM30", "", "", e );

		}

		// The server error is thrown here, after the try, because throwing it inside would let the
		// Throwable catch rewrap it as COM30 and lose its type.
		if ( erro != null ) {
			// For example, a server ExcecaoObjetoInexistente reaches the caller unchanged. A
			// server NullPointerException reaches the last branch and becomes the cause of a new
			// COM30 exception.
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
	 * The answer after the flag is a primitive boolean, so it is read with readBoolean rather than
	 * readObject.
	 */
	public boolean consultaFiguraFiscal( String chave, String idSessao ) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
		boolean dados = false;
		String operacao = "consultaFiguraFiscal";
		Exception erro = null;

		try {
			URL servlet = new URL( webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroFiguraFiscalGuiServlet" );

			Serializable objs[] = { operacao, chave, idSessao };

			ObjectInputStream in = ServletWriter.postObjects( servlet, objs );

			boolean ocorreuErro = in.readBoolean();

			if ( !ocorreuErro ) {
				dados = in.readBoolean();
				in.close();
			} else {
				// There is no ClassNotFoundException clause in this method. That exception, thrown
				// by this readObject, is caught by the Throwable clause and gives the same COM30
				// result.
				erro = (Exception)in.readObject();

				System.out.println( erro.getMessage() );
				erro.printStackTrace();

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
			// Only ExcecaoErroCAD and ExcecaoComunicacaoComServidor are declared here, so a server
			// ExcecaoObjetoInexistente or ExcecaoEventoNaoAutorizado is wrapped as COM30 instead
			// of being rethrown as itself.
			if ( erro instanceof ExcecaoErroCAD )
				throw (ExcecaoErroCAD)erro;

			else if ( erro instanceof ExcecaoComunicacaoComServidor )
				throw (ExcecaoComunicacaoComServidor)erro;
			else

				throw new ExcecaoComunicacaoComServidor( "COM30", "", "", erro );

		} else

			return dados;

	}

	public String getIdentificadorFiguraFiscal( String idSessao ) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
		String dados = null;
		String operacao = "getIdentificadorFiguraFiscal";
		Exception erro = null;

		try {
			URL servlet = new URL( webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroFiguraFiscalGuiServlet" );

			// No key is sent; the request holds just the operation name and the session id.
			Serializable objs[] = { operacao, idSessao };

			ObjectInputStream in = ServletWriter.postObjects( servlet, objs );

			boolean ocorreuErro = in.readBoolean();

			if ( !ocorreuErro ) {
				// A null read from the reply is returned as null; no check is made.
				dados = (String)in.readObject();
				in.close();
			} else {
				erro = (Exception)in.readObject();

				System.out.println( erro.getMessage() );
				erro.printStackTrace();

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
