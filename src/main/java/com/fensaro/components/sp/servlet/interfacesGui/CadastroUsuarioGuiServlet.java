/*
 * Serves user-registry lookups to a GUI client, using Java object serialization carried in the
 * HTTP bodies. doPost reads an operation name from the request stream and passes both streams to
 * one private handler. That handler reads its own arguments in a fixed order, gets the session's
 * ClienteCadastroUsuario through InstanciadorServletCliente, and calls it. Every handler replies
 * with the same packet: a boolean error flag, then either the result or the ExcecaoP2k that stands
 * for the failure. The client must write its arguments and read the reply in exactly the order
 * each handler uses.
 */
package com.fensaro.components.sp.servlet.interfacesGui;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.DadosUsuario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroUsuario;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collection;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CadastroUsuarioGuiServlet extends HttpServlet{
	/**
	 * Each handler reassigns this from the session's parameters before using it, so it holds the
	 * client looked up for the request being handled.
	 */
	private ClienteCadastroUsuario clienteUsuario;
	
	/**
	 * Busca os dados de um usuario.
	 * Lê do fluxo: sessão e chave do usuário.
	 */
	private void buscaDadosUsuario(ObjectInputStream in, ObjectOutputStream out) {
		// Stays null unless a catch below sets it; the reply step tests it to choose between
		// sending the result and sending the error.
		ExcecaoP2k excecaoOcorrida = null;
		DadosUsuario resultado = null;
		
		try {
			String idSessao = (String)in.readObject();
			String chave = (String)in.readObject();
			// The session id, read first, picks which client parameters are used; any exception
			// raised while resolving them falls into the catches below and is sent back as the
			// error.
			clienteUsuario = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroUsuario();
			// getSessao is evaluated before the client call runs, so a failure to find the session
			// is reported without the user lookup being attempted.
			resultado = clienteUsuario.buscaDadosUsuario(chave, this.getSessao(idSessao));
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ExcecaoComunicacaoComServidor e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			// A class-resolution failure while reading arguments is sent as the no-argument
			// communication exception, while I/O failures below send the COM30 one wrapping the
			// cause.
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ExcecaoEventoNaoAutorizado e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (IOException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		} catch (Throwable e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		
		// The reply is false followed by the result object (which may be null), or true followed
		// by the exception; the client reads the boolean first to know which object follows.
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
	}
	
	/**
	 * Busca dados dos usuarios, dada a chave da função.
	 * Lê do fluxo: sessão e chave da função.
	 */
	private void buscaDadosUsuarioPorFuncao(ObjectInputStream in, ObjectOutputStream out){
		ExcecaoP2k excecaoOcorrida = null;
		// Raw Collection as returned by the client; writeObject sends it whole, so its elements
		// must be serializable.
		Collection resultado = null;
		
		try {
			String idSessao  = (String)in.readObject();
			String chaveFuncao = (String)in.readObject();
			clienteUsuario = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroUsuario();
			resultado = clienteUsuario.buscaDadosUsuarioPorFuncao(chaveFuncao,this.getSessao(idSessao));
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ExcecaoComunicacaoComServidor e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ExcecaoEventoNaoAutorizado e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (IOException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		} catch (Throwable e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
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
	}

	/**
	 * verifica se usuario está cadastrado no sistema.
	 * Lê do fluxo: sessão e chave do usuário.
	 */
	
	private void consultaUsuario(ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		boolean resultado = false;
		
		try {
			String idSessao = (String)in.readObject();
			String chave = (String)in.readObject();
			
			clienteUsuario = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroUsuario();
			// Unlike the other lookups, this call gets only the key and no SessaoComponente, so
			// here the session id serves only to pick the client.
			resultado = clienteUsuario.consultaUsuario(chave);
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ExcecaoComunicacaoComServidor e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		} catch (IOException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		} catch (Throwable e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		
		try {
			if (excecaoOcorrida == null) {
				out.writeBoolean(false);
				// The result is sent as a primitive boolean, not an object, so the caller must
				// read it with readBoolean, not readObject.
				out.writeBoolean(resultado);
			} else {
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void doGet(HttpServletRequest pedido, HttpServletResponse resposta) {
		doPost(pedido,resposta);
	}

	public void doPost(HttpServletRequest pedido, HttpServletResponse resposta) {
		try {
			ObjectInputStream in = new ObjectInputStream(pedido.getInputStream());
			ObjectOutputStream out = new ObjectOutputStream(resposta.getOutputStream());
			// The first object of every request names the operation; the chosen handler reads the
			// remaining arguments after it.
			String operacao = (String)in.readObject();
			
			// Names must match exactly; an unknown name runs no handler, so the response holds
			// only the stream header written when out was created.
			if(operacao.equals("buscaDadosUsuario")) {
				buscaDadosUsuario(in,out);
			} else if(operacao.equals("consultaUsuario")) {
				consultaUsuario(in,out);
			} else if(operacao.equals("identificadorUsuario")) {
				getIdentificadorUsuario(in,out);
			} else if(operacao.equals("buscaDadosUsuarioPorFuncao")) {
				buscaDadosUsuarioPorFuncao(in,out);
			} else if(operacao.equals("infCriptografia")) {
				getInfCriptografia(in,out);
			}
			
			// out is flushed before it is closed so the buffered reply packet reaches the response
			// body.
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
	 * Busca o identificador de usuário.
	 * Lê do fluxo: sessão.
	 */
	private void getIdentificadorUsuario(ObjectInputStream in, ObjectOutputStream out) {	
		ExcecaoP2k excecaoOcorrida = null;
		Object resultado = null;
		
		try {
			String idSessao = (String)in.readObject();
			clienteUsuario = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroUsuario();
			// No argument besides the session id is read; the identifier comes straight from the
			// session's client and is sent as whatever object it returns.
			resultado = clienteUsuario.getIdentificadorUsuario();
			
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ExcecaoComunicacaoComServidor e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		} catch (IOException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		} catch (Throwable e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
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
	}
	
	/**
	 * Busca o parâmetro de criptografia.
	 * Lê do fluxo: sessão.
	 */
	private void getInfCriptografia(ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		Object resultado = null;
		
		try {
			String idSessao = (String)in.readObject();
			clienteUsuario = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroUsuario();
			// The session id is read once and used both to pick the client and as the argument of
			// the lookup.
			resultado = clienteUsuario.getInfCriptografia(idSessao);
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ExcecaoComunicacaoComServidor e) {
			e.printStackTrace();
			excecaoOcorrida = e;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		} catch (IOException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		} catch (Throwable e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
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
	}

	/**
	 * Busca a sessão com base na chave identificadora.
	 * @param idSessao: identificador da sessão.
	 * @exception ExcecaoComunicacaoComServidor
	 * @exception ExcecaoObjetoInexistente
	 */
	public SessaoComponente getSessao(String idSessao) throws ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente{		
		InstanciadorServletCliente instanciador = InstanciadorServletCliente.getInstancia();
		
		// Wraps the id in a ChaveString and asks the session's general-services client for the
		// matching SessaoComponente; buscaDadosUsuario and buscaDadosUsuarioPorFuncao pass the
		// result on to their lookups.
		return instanciador.getParametros(idSessao).getClienteServicosGerais().buscaSessao(new ChaveString(idSessao));
	}
}
