/*
 * Forwards each call of IntCadastroFormasRecebimentoGui to a servlet whose URL is resolved against
 * the base URL given at construction. Every method posts a Serializable array led by the operation
 * name and the session id; where an integer key is needed, it is added as decimal text. The reply
 * is read as an error flag followed by either the result or a serialized Exception. Declared
 * server exceptions are rethrown unchanged after the try, and every other failure, local or
 * remote, surfaces as ExcecaoComunicacaoComServidor with code COM30. Server errors are printed to
 * standard output, with stack traces to standard error, before being thrown.
 */
package com.fensaro.services.comm.impInterfacesGuiServlet;

import com.fensaro.services.comm.interfacesGui.IntCadastroFormasRecebimentoGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.Vector;

public class ImpCadastroFormasRecebimentoGuiServletProxy implements IntCadastroFormasRecebimentoGui {
	/**
	 * Base URL against which every call resolves the servlet; only the constructor sets it.
	 */
	private URL webBase;

	public ImpCadastroFormasRecebimentoGuiServletProxy( URL webBase ) {
		this.webBase = webBase;
	}

	/**
	 * The array is returned as it was deserialized; a null or empty array read from the reply
	 * passes through with no check.
	 */
	public String[] buscaIdentificadoresFormasRecebimento( String idSessao ) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {
		String[] dados = null;
		String operacao = "buscaIdentificadoresFormasRecebimento";
		Exception erro = null;

		try {
			URL servlet = new URL( webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroFormasRecebimentoGuiServlet" );

			Serializable objs[] = { operacao, idSessao };

			ObjectInputStream in = ServletWriter.postObjects( servlet, objs );

			boolean ocorreuErro = in.readBoolean();

			if ( !ocorreuErro ) {
				// If the reply object is not a String[], this cast throws ClassCastException, and
				// the Throwable catch reports it as COM30.
				dados = (String[])in.readObject();
				in.close();
			} else {
				erro = (Exception)in.readObject();

				// The error is printed before the close and before the later rethrow, so it is
				// logged even when it ends up wrapped in COM30.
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

		// The error is thrown after the try so the Throwable catch cannot rewrap it. A server
		// ExcecaoEventoNaoAutorizado reaches the caller as that type, while any unlisted type
		// becomes the cause of a new COM30 exception.
		if ( erro != null ) {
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

	public boolean consultaFormasRecebimento( int chave, String idSessao ) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
		boolean dados = false;
		String operacao = "consultaFormasRecebimento";
		Exception erro = null;

		try {
			URL servlet = new URL( webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroFormasRecebimentoGuiServlet" );

			// The int key travels as text after the session id, so a chave of 7 is sent as "7".
			// Here the session id comes before the key, which is the reverse of the order in the
			// fiscal-figure proxy.
			Serializable objs[] = { operacao, idSessao, Integer.toString( chave ) };

			ObjectInputStream in = ServletWriter.postObjects( servlet, objs );

			boolean ocorreuErro = in.readBoolean();

			if ( !ocorreuErro ) {
				// The answer is a primitive boolean written after the flag, so readBoolean is used
				// instead of readObject.
				dados = in.readBoolean();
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

		} catch ( Throwable e ) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor( "COM30", "", "", e );

		}

		if ( erro != null ) {
			// Only ExcecaoErroCAD and ExcecaoComunicacaoComServidor are declared here, so any
			// other server exception, including ExcecaoObjetoInexistente, becomes COM30.
			if ( erro instanceof ExcecaoErroCAD )
				throw (ExcecaoErroCAD)erro;

			else if ( erro instanceof ExcecaoComunicacaoComServidor )
				throw (ExcecaoComunicacaoComServidor)erro;
			else

				throw new ExcecaoComunicacaoComServidor( "COM30", "", "", erro );

		} else

			return dados;

	}

	/**
	 * The server sends the identifier as a String, and it is converted to int only after the
	 * stream work is done.
	 */
	public int getIdentificadorFormasRecebimento( String idSessao ) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
		String dados = null;
		String operacao = "getIdentificadorFormasRecebimento";
		Exception erro = null;

		try {
			URL servlet = new URL( webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroFormasRecebimentoGuiServlet" );

			Serializable objs[] = { operacao, idSessao };

			ObjectInputStream in = ServletWriter.postObjects( servlet, objs );

			boolean ocorreuErro = in.readBoolean();

			if ( !ocorreuErro ) {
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

		// On success, dados is parsed below: a reply of "17" returns 17. Text that is not a
		// decimal int makes parseInt throw NumberFormatException, which is outside the try and so
		// is not turned into COM30.
		if ( erro != null ) {
			if ( erro instanceof ExcecaoErroCAD )
				throw (ExcecaoErroCAD)erro;

			else if ( erro instanceof ExcecaoComunicacaoComServidor )
				throw (ExcecaoComunicacaoComServidor)erro;
			else

				throw new ExcecaoComunicacaoComServidor( "COM30", "", "", erro );

		} else

			return Integer.parseInt( dados );

	}

	/**
	 * The Vector is returned raw, just as deserialized, so callers must cast its elements
	 * themselves.
	 */
	public Vector buscaDadosFormasRecebimento( int chave, String idSessao ) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {
		Vector dados = null;
		String operacao = "buscaDadosFormasRecebimento";
		Exception erro = null;

		try {
			URL servlet = new URL( webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroFormasRecebimentoGuiServlet" );

			// Same layout as consultaFormasRecebimento: operation name, session id, then the key
			// as decimal text.
			Serializable objs[] = { operacao, idSessao, Integer.toString( chave ) };

			ObjectInputStream in = ServletWriter.postObjects( servlet, objs );

			boolean ocorreuErro = in.readBoolean();

			if ( !ocorreuErro ) {
				// A reply object that is not a Vector fails this cast, and the Throwable catch
				// turns the failure into COM30.
				dados = (Vector)in.readObject();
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
}
