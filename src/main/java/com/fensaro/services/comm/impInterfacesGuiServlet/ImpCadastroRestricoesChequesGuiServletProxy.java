/*
 * Client proxy for cheque restriction data tied to a CodigoPessoa, using the same request and
 * reply scheme as the other GUI servlet proxies. It posts the operation, session id and person
 * code, reads an error flag, then reads either the result or a serialized exception. The two
 * methods resolve different servlet names against webBase, so each request reaches whatever is
 * mapped at its own path. Failures the methods do not declare become ExcecaoComunicacaoComServidor
 * with code COM30.
 */
package com.fensaro.services.comm.impInterfacesGuiServlet;

import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.informacoesCredito.DadosRestricoesCheques;
import com.fensaro.services.comm.interfacesGui.IntCadastroRestricoesChequeGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

public class ImpCadastroRestricoesChequesGuiServletProxy implements IntCadastroRestricoesChequeGui {
	private URL webBase = null;

	public ImpCadastroRestricoesChequesGuiServletProxy(URL webBase) {
		this.webBase = webBase;
	}

	/**
	 * Returns the restriction record for a person. ExcecaoObjetoInexistente and
	 * ExcecaoEventoNaoAutorizado from the server reach the caller unchanged.
	 */
	public DadosRestricoesCheques buscaDadosRestricoesCheque(String idSessao, CodigoPessoa codigo) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
		DadosRestricoesCheques dados = null;
		String operacao = "buscaDadosRestricoesCheque";
		Exception erro = null;

		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroRestricoesCheques");
			// The person code is posted as an object, which is possible only because CodigoPessoa
			// is Serializable and so fits this array.
			Serializable[] objs = { operacao, idSessao, codigo };

			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
			boolean ocorreuErro = in.readBoolean();
			if (!ocorreuErro) {
				dados = (DadosRestricoesCheques)in.readObject();
				in.close();
			} else {
				// A non-Exception object here fails the cast and, through the catch-all, ends as
				// COM30.
				erro = (Exception)in.readObject();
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

		// Mapped outside the try block so the catch-all does not wrap it again.
		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD)
				throw (ExcecaoErroCAD)erro;
			else if (erro instanceof ExcecaoObjetoInexistente)
				throw (ExcecaoObjetoInexistente)erro;
			else if (erro instanceof ExcecaoEventoNaoAutorizado)
				throw (ExcecaoEventoNaoAutorizado)erro;
			else if (erro instanceof ExcecaoComunicacaoComServidor)
				throw (ExcecaoComunicacaoComServidor)erro;
			else
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
		}

		return dados;
	}

	/**
	 * Boolean check for restrictions on a person. Only ExcecaoErroCAD and communication errors
	 * pass through; any other server exception becomes COM30.
	 */
	public boolean consultaRestricoesCheque(String idSessao, CodigoPessoa codigo) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
		boolean dados = false;
		String operacao = "consultaRestricoesCheque";
		Exception erro = null;

		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroRestricoesChequeGuiServlet");
			Serializable[] objs = { operacao, idSessao, codigo };

			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
			boolean ocorreuErro = in.readBoolean();
			if (!ocorreuErro) {
				dados = in.readBoolean();
				in.close();
			} else {
				erro = (Exception)in.readObject();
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
		} catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD)
				throw (ExcecaoErroCAD)erro;
			else if (erro instanceof ExcecaoComunicacaoComServidor)
				throw (ExcecaoComunicacaoComServidor)erro;
			else
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
		}

		return dados;
	}
}
