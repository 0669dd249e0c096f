/*
 * Acts as the client side of remote product lookups. Each public method posts an operation name,
 * the session id and its arguments to one servlet path resolved against webBase, then reads the
 * reply from the returned object stream. A reply starts with a boolean error flag: false is
 * followed by the result, and true by a serialized exception. Server exceptions of a type the
 * method declares are rethrown unchanged. Anything else, including transport and deserialization
 * failures, becomes ExcecaoComunicacaoComServidor with code COM30. The only shared state is the
 * base URL set in the constructor, which no method changes, so calls need no particular order.
 */
package com.fensaro.services.comm.impInterfacesGuiServlet;

import com.fensaro.info.produtos.DadoProdutoTransacao;
import com.fensaro.info.produtos.ExcecaoCodigoProdutoInvalido;
import com.fensaro.info.produtosEP.DadosProdutoEP;
import com.fensaro.services.comm.interfacesGui.IntCadastroProdutosGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

public class ImpCadastroProdutoGuiServletProxy implements IntCadastroProdutosGui {
	/**
	 * Base that every servlet path is resolved against, as java.net.URL resolves a relative link.
	 * With a base ending in a slash the class name is appended; without one it replaces the last
	 * path segment.
	 */
	private URL webBase;

	public ImpCadastroProdutoGuiServletProxy(URL webBase) {
		this.webBase = webBase;
	}

	/**
	 * Returns the boolean that follows the leading flag. Unlike the other methods it has no error
	 * branch, so the only exception it can throw is COM30 from its own catch blocks.
	 */
	public boolean consultaProduto(String chave, String idSessao) throws
		ExcecaoErroCAD, ExcecaoComunicacaoComServidor {

		boolean dados = false;
		String operacao = "consultaProduto";

		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroProdutoGuiServlet");

			// Posted in this order: operation name, session id, product key.
			Serializable[] objs = { operacao, idSessao, chave };

			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
			in.readBoolean(); // indicador de erro, ignorado aqui.

			dados = in.readBoolean();
			in.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		} catch (Throwable e) {
			// Catches everything left, including runtime exceptions and Errors, so the caller only
			// sees the declared communication exception.
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
		}

		return dados;
	}

	/**
	 * Resolves a product key to its identifier string through the identificadorProduto operation,
	 * returning whatever String the server sent, which may be null.
	 */
	public String getIdentificadorProduto(String chave, String idSessao) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoCodigoProdutoInvalido {
		String dados = null;
		String operacao = "identificadorProduto";
		Exception erro = null;

		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroProdutoGuiServlet");
			Serializable[] objs = { operacao, idSessao, chave };

			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
			// The flag decides how the rest of the stream is read: false means the String result
			// follows, and true means a serialized Exception follows.
			boolean ocorreuErro = in.readBoolean();
			if (!ocorreuErro) {
				dados = (String)in.readObject();
				in.close();
			} else {
				// A reply object that is not an Exception fails this cast, and the Throwable
				// handler below turns it into COM30.
				erro = (Exception)in.readObject();
				System.out.println(erro.getMessage());
				System.out.println("DEU ERRO AQUI");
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

		// The rethrow happens here, outside the try, so the catch-all handler does not wrap the
		// server's own exception a second time. For example, a server ExcecaoCodigoProdutoInvalido
		// reaches the caller as that type, while a server IllegalStateException arrives as COM30
		// with it as the cause.
		if (erro != null) {
			if (erro instanceof ExcecaoErroCAD)
				throw (ExcecaoErroCAD)erro;
			else if (erro instanceof ExcecaoCodigoProdutoInvalido)
				throw (ExcecaoCodigoProdutoInvalido)erro;
			else if (erro instanceof ExcecaoComunicacaoComServidor)
				throw (ExcecaoComunicacaoComServidor)erro;
			else
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
		}

		return dados;
	}

	/**
	 * Fetches the full product record for a key. In the error branch each mapped exception type is
	 * logged through CSIDebug before it is rethrown.
	 */
	public DadosProdutoEP buscaDadosProduto(String chave, String idSessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {
		DadosProdutoEP dados = null;
		String operacao = "buscaDadosProduto";
		Exception erro = null;

		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroProdutoGuiServlet");
			Serializable[] objs = { operacao, idSessao, chave };

			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
			boolean ocorreuErro = in.readBoolean();
			if (!ocorreuErro) {
				dados = (DadosProdutoEP)in.readObject();
				in.close();
			} else {
				System.out.println("ImpCadastroProdutoGuiServletProxy::buscaDadosProduto->veio com vara");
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

		// Same mapping as in getIdentificadorProduto, with ExcecaoObjetoInexistente and
		// ExcecaoEventoNaoAutorizado added to the types passed through unchanged.
		if (erro != null) {
			if (erro instanceof ExcecaoObjetoInexistente) {
				CSIDebug.println("ExcecaoObjetoInexistente");
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				throw (ExcecaoObjetoInexistente)erro;
			} else if (erro instanceof ExcecaoErroCAD) {
				CSIDebug.println("ExcecaoErroCAD");
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				throw (ExcecaoErroCAD)erro;
			} else if (erro instanceof ExcecaoEventoNaoAutorizado) {
				CSIDebug.println("ExcecaoEventoNaoAutorizado");
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				throw (ExcecaoEventoNaoAutorizado)erro;
			} else if (erro instanceof ExcecaoComunicacaoComServidor) {
				CSIDebug.println("ExcecaoComunicacaoComServidor");
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				throw (ExcecaoComunicacaoComServidor)erro;
			} else {
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}
		}
		return dados;
	}

	/**
	 * Same protocol as buscaDadosProduto, but it sends the store code as a fourth object and
	 * expects a DadoProdutoTransacao back.
	 */
	public DadoProdutoTransacao buscaDadoProdutoTransacao(
		String chave, String idSessao, String loja)
		throws  ExcecaoObjetoInexistente, ExcecaoErroCAD,
		 ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {

		DadoProdutoTransacao dados = null;
		String operacao = "buscaDadoProdutoTransacao";
		Exception erro = null;

		try {
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroProdutoGuiServlet");
			// The store code travels after the key, as the fourth posted object.
			Serializable[] objs = { operacao, idSessao, chave, loja };

			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
			boolean ocorreuErro = in.readBoolean();

			if (!ocorreuErro) {
				dados = (DadoProdutoTransacao)in.readObject();
				in.close();
			} else {
				System.out.println("ImpCadastroProdutoGuiServletProxy::buscaDadosProduto->veio com vara");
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

		// Mapped the same way as in buscaDadosProduto, outside the try for the same reason.
		if (erro != null) {
			if (erro instanceof ExcecaoObjetoInexistente) {
				CSIDebug.println("ExcecaoObjetoInexistente");
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				throw (ExcecaoObjetoInexistente)erro;
			} else if (erro instanceof ExcecaoErroCAD) {
				CSIDebug.println("ExcecaoErroCAD");
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				throw (ExcecaoErroCAD)erro;
			} else if (erro instanceof ExcecaoEventoNaoAutorizado) {
				CSIDebug.println("ExcecaoEventoNaoAutorizado");
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				throw (ExcecaoEventoNaoAutorizado)erro;
			} else if (erro instanceof ExcecaoComunicacaoComServidor) {
				CSIDebug.println("ExcecaoComunicacaoComServidor");
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				throw (ExcecaoComunicacaoComServidor)erro;
			} else {
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
			}
		}
		return dados;
	}
}
