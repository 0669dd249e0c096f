/*
 * Client proxy for serial-number lookups on products, posting to one servlet path resolved against
 * webBase. Each method sends the operation name, session id, product code and store code, plus the
 * serial number where one is checked. It then reads a boolean error flag followed by either the
 * result or a serialized exception. Server exceptions matching the method's throws clause are
 * rethrown as they are; all others, and every local I/O or deserialization failure, become
 * ExcecaoComunicacaoComServidor with code COM30.
 */
package com.fensaro.services.comm.impInterfacesGuiServlet;

import com.fensaro.info.produtos.DadosProdutoSerialNumber;
import com.fensaro.services.comm.interfacesGui.IntCadastroProdutoSerialNumberGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

public class ImpCadastroProdutoSerialNumberGuiServletProxy implements IntCadastroProdutoSerialNumberGui {
	private URL webBase;

	public ImpCadastroProdutoSerialNumberGuiServletProxy(URL webBase) {
		this.webBase = webBase;
	}

	/**
	 * Returns the record for one serial number of a product in a store. Here the session id comes
	 * first in the parameter list, unlike in the product proxy.
	 */
	public DadosProdutoSerialNumber buscaDadosProdutoSerialNumber(String idSessao, String codigoProduto, String codigoLoja, String numeroSerial) throws ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado, ExcecaoErroCAD, ExcecaoObjetoInexistente {
		DadosProdutoSerialNumber dados = null;
		String operacao = "buscaDadosProdutoSerialNumber";
		Exception erro = null;

		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroProdutoSerialNumberGuiServlet");
			// Posted order: operation, session, product code, store code, serial number.
			Serializable[] objs = { operacao, idSessao, codigoProduto, codigoLoja, numeroSerial };

			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
			boolean ocorreuErro = in.readBoolean();
			if (!ocorreuErro) {
				dados = (DadosProdutoSerialNumber)in.readObject();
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
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		// Checked outside the try so the Throwable handler cannot wrap the server exception again.
		// A type not listed, such as a NullPointerException raised on the server, becomes COM30
		// with the original as its cause.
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
	 * Answers a yes/no query for the serial number with the boolean that follows the flag.
	 */
	public boolean consultaProdutoSerialNumber(String idSessao, String codigoProduto, String codigoLoja, String numeroSerial) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
		boolean dados = false;
		String operacao = "consultaProdutoSerialNumber";
		Exception erro = null;

		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroProdutoSerialNumberGuiServlet");
			Serializable[] objs = { operacao, idSessao, codigoProduto, codigoLoja, numeroSerial };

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
			// There is no ClassNotFoundException handler here, so a missing class while reading
			// the error object falls to this catch-all and still yields COM30.
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		// Only ExcecaoErroCAD and the communication exception pass through, matching the throws
		// clause. A server ExcecaoObjetoInexistente, for instance, is wrapped as COM30.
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

	/**
	 * Fetches an identifier for a product in a store; no serial number is sent.
	 */
	public String getIdentificadorProdutoSerialNumber(String idSessao, String codigoProduto, String codigoLoja) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
		// Starts as an empty string, but a successful reply overwrites it with whatever object the
		// server sent, which may be null.
		String dados = "";
		String operacao = "identificadorProdutoSerialNumber";
		Exception erro = null;

		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroProdutoSerialNumberGuiServlet");
			// Four objects only: operation, session, product code, store code.
			Serializable[] objs = { operacao, idSessao, codigoProduto, codigoLoja };

			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
			boolean ocorreuErro = in.readBoolean();
			if (!ocorreuErro) {
				dados = (String)in.readObject();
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
		} catch (ClassNotFoundException e) {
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
