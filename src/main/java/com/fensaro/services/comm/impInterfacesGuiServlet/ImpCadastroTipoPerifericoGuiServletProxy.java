/*
 * Acts as the client for looking up a peripheral type on a remote servlet, using the same call
 * protocol as the screen proxy. The request is an array of Serializable values beginning with the
 * operation name. The reply starts with a boolean error flag, followed by either the
 * TipoPeriferico payload or the server's exception. Transport and decoding failures become
 * ExcecaoComunicacaoComServidor "COM30".
 */
package com.fensaro.services.comm.impInterfacesGuiServlet;

import com.fensaro.devices.config.TipoPeriferico;
import com.fensaro.services.comm.interfacesGui.IntCadastroTipoPerifericoGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

public class ImpCadastroTipoPerifericoGuiServletProxy implements IntCadastroTipoPerifericoGui {
	/**
	 * Base URL that the servlet name is resolved against; it is set once in the constructor.
	 */
	private URL webBase;

	public ImpCadastroTipoPerifericoGuiServletProxy(URL webBase) {
		this.webBase=webBase;
	}

	/**
	 * Looks up one peripheral type by numeric key for the session. Any of the four declared
	 * exception types sent by the server is rethrown unchanged; any other type is wrapped as
	 * COM30.
	 */
	public TipoPeriferico buscaTipoPeriferico(long chave, String idSessao)
		throws ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado, ExcecaoErroCAD, ExcecaoObjetoInexistente {
		TipoPeriferico dados = null;
		String operacao = "buscaTipoPeriferico";
		Exception erro = null;
		try {

			URL servlet =
				new URL(
					webBase,
					"com.fensaro.components.sp.servlet.interfacesGui.CadastroTipoPerifericoGuiServlet");
			// The key travels as its decimal string, so for example 42 is sent as "42", and the
			// servlet receives a String rather than a number.
			String chaveString = String.valueOf(chave);
			// Argument order is operation, key, session: the key comes before the session id here,
			// unlike in the screen proxy.
			Serializable[] objs = { operacao, chaveString, idSessao };
			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
			boolean ocorreuErro = in.readBoolean();
			if (!ocorreuErro) {
				dados = (TipoPeriferico) in.readObject();
				in.close();
			} else {
				erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}
		// The server's exception is thrown here, outside the try, so the catch-all clauses above
		// do not rewrap it.
		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD) {
				throw (ExcecaoErroCAD) erro;
			} else if (erro instanceof ExcecaoObjetoInexistente) {
				throw (ExcecaoObjetoInexistente) erro;
			} else if (erro instanceof ExcecaoEventoNaoAutorizado) {
				throw (ExcecaoEventoNaoAutorizado) erro;
			} else if (erro instanceof ExcecaoComunicacaoComServidor) {
				throw (ExcecaoComunicacaoComServidor) erro;
			} else {
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}
		}
		return dados;

	}

}
