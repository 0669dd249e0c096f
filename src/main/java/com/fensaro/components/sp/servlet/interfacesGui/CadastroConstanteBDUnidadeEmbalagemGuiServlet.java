/*
 * Answers a serialized-object protocol over HTTP for packaging-unit constants. doPost reads an
 * operation name from the request body and hands the same streams to one of four handlers. Each
 * handler reads the session id, and for two of them a key. It gets the cadastro client for that
 * session from InstanciadorServletCliente and calls it. Every reply has the same shape: an error
 * flag followed by either the result or the caught ExcecaoP2k. The request stream accepts only
 * String class descriptors, and only buscaDados and buscaTodas also resolve the SessaoComponente
 * through getSessao.
 */
package com.fensaro.components.sp.servlet.interfacesGui;

import com.fensaro.info.constantes.DadosConstanteUnidadeEmbalagem;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroConstanteBDUnidadeEmbalagem;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.Collection;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Each handler overwrites clienteUnidadeEmbalagem with the client looked up for the request's
 * session id and then uses only the value it has just assigned.
 */
public class CadastroConstanteBDUnidadeEmbalagemGuiServlet extends HttpServlet{
	/**
	 * Cliente do cadastro de constantes de unidade de embalagem da sessão atual
	 */
	private ClienteCadastroConstanteBDUnidadeEmbalagem clienteUnidadeEmbalagem = null;

	/**
	 * Reads the session id and then the key, which must arrive in that order. It asks the
	 * session's client for the constant under that key and passes the SessaoComponente obtained
	 * through getSessao.
	 */
	private void buscaDadosConstanteBDUnidadeEmbalagem(
			ObjectInputStream in, ObjectOutputStream out) {
		
		CSIDebug.println("CadastroConstanteBDUnidadeEmbalagemGuiServlet.buscaDadosConstanteBDUnidadeEmbalagem(ObjectInputStream, ObjectOutputStream) "+"##INICIO##", 1);
		
		ExcecaoP2k excecaoOcorrida = null;
		DadosConstanteUnidadeEmbalagem resultado = null;
		
		try {
			String idSessao = (String) in.readObject();
			
			String chave = (String) in.readObject();
			clienteUnidadeEmbalagem = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroUnidadeEmbalagem();
			resultado = clienteUnidadeEmbalagem.buscaConstanteBDUnidadeEmbalagem(chave, getSessao(idSessao));
			
		} catch (ExcecaoErroCAD e) {
			excecaoOcorrida = e;
		} catch (ExcecaoComunicacaoComServidor e) {
			excecaoOcorrida = e;
		} catch (ClassNotFoundException e) {
			// A ClassNotFoundException from readObject is replaced by a new
			// ExcecaoComunicacaoComServidor without a cause, so the client sees a communication
			// failure.
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		} catch (ExcecaoObjetoInexistente e) {
			excecaoOcorrida = e;
		} catch (ExcecaoEventoNaoAutorizado e) {
			excecaoOcorrida = e;
		} catch (IOException e) {
			// An IOException, including the InvalidClassException raised by criaEntrada's filter,
			// is only printed and leaves excecaoOcorrida null. The reply below then takes the
			// success branch with resultado still null.
			e.printStackTrace();
		}
		
		try {
			// Reply layout: a boolean that is true only on error, then one object. For example, a
			// success writes false and the data object, and an ExcecaoObjetoInexistente writes
			// true and that exception.
			if (excecaoOcorrida == null) {
				out.writeBoolean(false);
				out.writeObject(resultado);
			} else {
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		CSIDebug.println("CadastroConstanteBDUnidadeEmbalagemGuiServlet.buscaDadosConstanteBDUnidadeEmbalagem(ObjectInputStream, ObjectOutputStream) "+"##FIM##", 1);		

	}

	/**
	 * Reads only the session id and writes the collection returned by the session's client as a
	 * single object, so its elements must be Serializable for writeObject to succeed.
	 */
	@SuppressWarnings("rawtypes")
	private void buscaTodasConstanteBDUnidadeEmbalagem(ObjectInputStream in,
			ObjectOutputStream out) {
		
		CSIDebug.println("CadastroConstanteBDUnidadeEmbalagemGuiServlet.buscaTodasConstanteBDUnidadeEmbalagem(ObjectInputStream, ObjectOutputStream) "+"##INICIO##", 1);
	
		ExcecaoP2k excecaoOcorrida = null;
		Collection resultado = null;
		
		try {
			String idSessao = (String) in.readObject();

			clienteUnidadeEmbalagem = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroUnidadeEmbalagem();
			
			resultado = clienteUnidadeEmbalagem.buscaTodasConstantesBDUnidadeEmbalagem(getSessao(idSessao));

		} catch (ExcecaoErroCAD e) {
			excecaoOcorrida = e;
		} catch (ExcecaoComunicacaoComServidor e) {
			excecaoOcorrida = e;
		} catch (ClassNotFoundException e) {
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		} catch (ExcecaoObjetoInexistente e) {
			excecaoOcorrida = e;
		} catch (ExcecaoEventoNaoAutorizado e) {
			excecaoOcorrida = e;
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			if (excecaoOcorrida == null) {
				out.writeBoolean(false);
				out.writeObject(resultado);
			} else {
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		CSIDebug.println("CadastroConstanteBDUnidadeEmbalagemGuiServlet.buscaTodasConstanteBDUnidadeEmbalagem(ObjectInputStream, ObjectOutputStream) "+"##FIM##", 1);

	}

	/**
	 * Reads both the session id and the key but passes only the key to the client, without any
	 * session lookup. Among the domain exceptions it catches only ExcecaoErroCAD and
	 * ExcecaoComunicacaoComServidor.
	 */
	private void consultaConstanteBDUnidadeEmbalagem(ObjectInputStream in,
			ObjectOutputStream out) {
		
		CSIDebug.println("CadastroConstanteBDUnidadeEmbalagemGuiServlet.consultaConstanteBDUnidadeEmbalagem(ObjectInputStream, ObjectOutputStream) "+"##INICIO##", 1);
		
		ExcecaoP2k excecaoOcorrida = null;
		boolean resultado = false;
		
		try {
			String idSessao = (String) in.readObject();

			String chave = (String) in.readObject();
			clienteUnidadeEmbalagem = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroUnidadeEmbalagem();
			resultado = clienteUnidadeEmbalagem.consultaConstanteBDUnidadeEmbalagem(chave);

		} catch (ExcecaoErroCAD e) {
			excecaoOcorrida = e;
		} catch (ExcecaoComunicacaoComServidor e) {
			excecaoOcorrida = e;
		} catch (ClassNotFoundException e) {
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			if (excecaoOcorrida == null) {
				out.writeBoolean(false);
				// On success the answer is a primitive boolean rather than an object, so the
				// reader needs readBoolean twice; for example, false then true when the client
				// returned true.
				out.writeBoolean(resultado);
			} else {
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		CSIDebug.println("CadastroConstanteBDUnidadeEmbalagemGuiServlet.consultaConstanteBDUnidadeEmbalagem(ObjectInputStream, ObjectOutputStream) "+"##FIM##", 1);
		
	}

	/**
	 * Método principal
	 * 
	 * @param pedido
	 * @param resposta
	 */
	public void doGet(HttpServletRequest pedido, HttpServletResponse resposta) {
		// GET is handled exactly like POST, so both methods use the same serialized body protocol.
		doPost(pedido, resposta);
	}

	/**
	 * Método principal
	 * 
	 * @param pedido
	 * @param resposta
	 */
	public void doPost(HttpServletRequest pedido, HttpServletResponse resposta) {
		ObjectInputStream in = null;
		ObjectOutputStream out = null;

		// The request stream is opened through criaEntrada, so any non-String object in the body
		// fails with InvalidClassException before its class is loaded.
		try {
			in = criaEntrada(pedido.getInputStream());
			// Creating the ObjectOutputStream writes its stream header to the response at once, so
			// even an operation that matches no handler produces a response holding that header
			// alone.
			out = new ObjectOutputStream(resposta.getOutputStream());

			// Decodifica a operação solicitada
			String operacao = (String) in.readObject();

			// Chama método correspondente a solicitação
			if (operacao.equals("buscaDadosConstanteUnidadeEmbalagem"))
				buscaDadosConstanteBDUnidadeEmbalagem(in, out);
			else if (operacao
					.equals("buscaTodasConstantesBDUnidadeEmbalagem"))
				buscaTodasConstanteBDUnidadeEmbalagem(in, out);
			else if (operacao
					.equals("consultaConstanteBDUnidadeEmbalagem"))
				consultaConstanteBDUnidadeEmbalagem(in, out);
			else if (operacao
					.equals("getIndentificadorConstanteBDUnidadeEmbalagem"))
				getIndentificadorConstanteBDUnidadeEmbalagem(in, out);

			// Reached after a handler has run or after an operation name matched none of the
			// exact, case-sensitive strings above. The first of those strings,
			// buscaDadosConstanteUnidadeEmbalagem, has no BD. The flush pushes the buffered reply
			// out before the stream is closed.
			in.close();
			out.flush();
			out.close();

		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs only the session id, because the identifier call takes no arguments. It also catches
	 * Throwable, so any failure in the try, runtime ones included, reaches the client as an
	 * ExcecaoComunicacaoComServidor with code COM30 and the original exception as its cause.
	 */
	private void getIndentificadorConstanteBDUnidadeEmbalagem(
			ObjectInputStream in, ObjectOutputStream out) {
		CSIDebug.println(
				"CadastroConstanteBDUnidadeEmbalagemGuiServlet.getIndentificadorConstanteBDUnidadeEmbalagem"
						+ "(ObjectInputStream, ObjectOutputStream) "
						+ "##INICIO##", 1);

		ExcecaoP2k excecaoOcorrida = null;
		String resultado = null;

		try {
			String idSessao = (String) in.readObject();
			clienteUnidadeEmbalagem = InstanciadorServletCliente
					.getInstancia().getParametros(idSessao)
					.getClienteCadastroUnidadeEmbalagem();
			resultado = clienteUnidadeEmbalagem
					.getIdentificadorConstanteBDUnidadeEmbalagem();

		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			excecaoOcorrida = e;

		} catch (ExcecaoComunicacaoComServidor e) {
			e.printStackTrace();
			excecaoOcorrida = e;

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor(
					"COM30", "", "", e);
		} catch (IOException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor(
					"COM30", "", "", e);
		} catch (Throwable e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor(
					"COM30", "", "", e);
		}

		try {
			if (excecaoOcorrida == null) {
				out.writeBoolean(false);
				out.writeObject(resultado);
			} else {
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		CSIDebug.println("CadastroConstanteBDUnidadeEmbalagemGuiServlet.getIndentificadorConstanteBDUnidadeEmbalagem"
						+ "(ObjectInputStream, ObjectOutputStream) "
						+ "##FIM##", 1);

	}
	
	/**
	 * Overrides resolveClass so that every class name other than java.lang.String is rejected with
	 * InvalidClassException, which callers receive as an IOException.
	 */
	private ObjectInputStream criaEntrada(InputStream entrada) throws IOException {
		return new ObjectInputStream(entrada) {
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				if (!String.class.getName().equals(desc.getName())) {
					throw new InvalidClassException(desc.getName(), "Classe não permitida");
				}
				return super.resolveClass(desc);
			}
		};
	}

	/**
	 * Finds the SessaoComponente by asking the general-services client from the same session's
	 * parameters to look it up under a ChaveString of idSessao. Its two exceptions flow into the
	 * callers' catch blocks.
	 */
	public SessaoComponente getSessao(String idSessao) throws ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente {
		InstanciadorServletCliente instanciador = InstanciadorServletCliente.getInstancia();
		return instanciador.getParametros(idSessao).getClienteServicosGerais().buscaSessao(new ChaveString(idSessao));
	}

}
