/*
 * Answers constant lookups over Java serialization. doPost reads an operation name and hands the
 * open streams to one of six handlers. Each handler reads its arguments in a fixed order and
 * obtains a ClienteConstantes for the session id and store code from the
 * InstanciadorServletCliente singleton. It then makes one call and writes a flag, followed by
 * either the result or an ExcecaoP2k. Every handler except getConstantesGerais2 also resolves the
 * caller's session through getSessao. The class has no fields.
 */
package com.fensaro.components.sc.servlet.interfacesGui;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosGerais.ClienteConstantes;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.Vector;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ConstantesGuiServlet extends HttpServlet {
	/**
	 * GET is served exactly like POST, so a GET request must also carry a serialized body.
	 */
	public void doGet (HttpServletRequest pedido, HttpServletResponse resposta) {
		doPost (pedido, resposta);
	}
	
	public void doPost (HttpServletRequest pedido, HttpServletResponse resposta) {
		ObjectInputStream in=null;
		ObjectOutputStream out=null;
		try {
			in = criarEntrada(pedido.getInputStream());
			// out is created only after criarEntrada has read the request's stream header. A body
			// that is not a serialization stream therefore throws before any reply stream exists,
			// and the IOException is dropped below, so no serialized reply is produced.
			out = new ObjectOutputStream(resposta.getOutputStream());

			// the first serialized object names the operation; its arguments follow
			String operacao = (String)in.readObject();
			// Names are matched exactly and case-sensitively. A name that matches none of the six
			// leaves a reply holding only the stream header once out is closed.
			if (operacao.equals("getConstantes"))
				getConstantes (in, out);
			else if (operacao.equals("getConstantesGerais"))
				getConstantesGerais (in, out);
			else if (operacao.equals("getConstantesGerais2"))
				getConstantesGerais2 (in, out);
			else if (operacao.equals("getDescricaoConstante"))
				getDescricaoConstante (in, out);
			else if (operacao.equals("getDescricaoConstantesGerais"))
				getDescricaoConstantesGerais (in, out);
			else if (operacao.equals("getTiposConstantes"))
				getTiposConstantes (in, out);
			in.close();
			out.close();
		}catch (IOException e) {
		}catch(ClassNotFoundException e2){
		}
	}

	// the requests carry only String, Integer and String[] values
	private static ObjectInputStream criarEntrada (InputStream entrada) throws IOException {
		// Every class descriptor in the request passes this allowlist. Number has to be admitted
		// because it is Integer's serialized superclass. Any other class, such as a Long sent as
		// tipo, raises InvalidClassException, which a handler's IOException catch turns into a
		// COM30 reply.
		return new ObjectInputStream(entrada) {
			protected Class resolveClass (ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				String nome = desc.getName();
				if (!nome.equals("java.lang.String") && !nome.equals("java.lang.Integer")
						&& !nome.equals("java.lang.Number") && !nome.equals("[Ljava.lang.String;"))
					throw new InvalidClassException(nome, "classe nao permitida");
				return super.resolveClass(desc);
			}

			// Dynamic proxy descriptors are rejected outright, since none of the expected values
			// is a proxy.
			protected Class resolveProxyClass (String[] interfaces) throws IOException, ClassNotFoundException {
				throw new InvalidClassException("proxy", "classe nao permitida");
			}
		};
	}
	
	/**
	 * Reads idSessao, tipo, codigos and codLoja in that order, which must match the order of the
	 * client's writes, and replies with the Colecao from getConstantes. A null codigos array fails
	 * in the tracing loop, and the Throwable catch turns that failure into a COM30 reply.
	 */
	private void getConstantes (ObjectInputStream in, ObjectOutputStream out) {
		CSIDebug.println ("#### ConstantesGuiServlet.getConstantes() ##INICIO##", 1);
		ExcecaoP2k excecaoOcorrida = null;
		Colecao resultado = null;
		try {
			// The casts enforce argument types. An allowed but wrong value, such as an Integer
			// where a String is expected, raises ClassCastException and ends as a COM30 reply.
			String idSessao = (String)in.readObject();
			Integer tipo = (Integer)in.readObject();
			String codigos []= (String[])in.readObject();
			String codLoja = (String)in.readObject();
			ClienteConstantes clienteConstantes = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteMensagensFrontEnd(codLoja);

			CSIDebug.println ("\tcodigos...", 3);
			for (int i=0; i<codigos.length; i++)
				CSIDebug.println ("\t\t" + "codigo[" + i + "] = " + codigos[i], 3);
			// getSessao is evaluated as an argument before getConstantes runs. A failed session
			// lookup is therefore reported as that lookup's exception, and no constant query is
			// made.
			resultado = clienteConstantes.getConstantes (tipo, codigos, getSessao (idSessao, codLoja));
		}catch (ExcecaoComunicacaoComServidor e) {
			excecaoOcorrida = e;
		}catch (ExcecaoObjetoInexistente e) {
			excecaoOcorrida = e;
		}catch (ClassNotFoundException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor ("COM30", "", "", e);
		}catch (IOException e){
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor ("COM30", "", "", e);
		}catch (Throwable e){
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor ("COM30", "", "", e);
		}					
		// reply: a flag telling whether an exception follows, then the result or the exception
		try {
			// The result is written even when it is null, so the client always reads exactly one
			// object after the flag.
			if (excecaoOcorrida == null) {
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			else {
				out.writeBoolean (true);
				out.writeObject (excecaoOcorrida);
			}
		}catch (IOException e) {
			e.printStackTrace();
		}
		CSIDebug.println ("#### ConstantesGuiServlet.getConstantes() ##FIM##", 1);
	}
	
	/**
	 * Same protocol, with arguments idSessao, tipo and codLoja, replying with a Vector. tipo is
	 * unboxed through intValue, so a null tipo fails at the trace line and is reported as COM30.
	 */
	private void getConstantesGerais (ObjectInputStream in, ObjectOutputStream out) {
		CSIDebug.println ("#### ConstantesGuiServlet.getConstanteGerais() ##INICIO##", 1);
		ExcecaoP2k excecaoOcorrida = null;
		Vector resultado = null;
		try {
			String idSessao = (String)in.readObject();
			Integer tipo = (Integer)in.readObject();
			String codLoja = (String)in.readObject();
			ClienteConstantes clienteConstantes = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteMensagensFrontEnd(codLoja);

			CSIDebug.println ("\t" + "tipo = " + tipo.intValue(), 3);
			resultado = clienteConstantes.getConstantesGerais (tipo.intValue(), getSessao (idSessao, codLoja));
		}catch (ExcecaoComunicacaoComServidor e) {
			excecaoOcorrida = e;
		}catch (ExcecaoObjetoInexistente e) {
			excecaoOcorrida = e;
		}catch (ClassNotFoundException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor ("COM30", "", "", e);
		}catch (IOException e){
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor ("COM30", "", "", e);
		}catch (Throwable e){
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor ("COM30", "", "", e);
		}					
		try {
			if (excecaoOcorrida == null) {
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			else {
				out.writeBoolean (true);
				out.writeObject (excecaoOcorrida);
			}
		}catch (IOException e) {
			e.printStackTrace();
		}
		CSIDebug.println ("#### ConstantesGuiServlet.getConstanteGerais() ##FIM##", 1);
	}

	/**
	 * Reads idSessao, tipo, lingua, localidade and codLoja. Unlike the other handlers, it passes
	 * language and locality instead of a session to getConstantesGerais, so getSessao is never
	 * called. idSessao still selects the client parameters.
	 */
	private void getConstantesGerais2 (ObjectInputStream in, ObjectOutputStream out) {
		CSIDebug.println ("#### ConstantesGuiServlet.getConstanteGerais2() ##INICIO##", 1);
		ExcecaoP2k excecaoOcorrida = null;
		Vector resultado = null;
		try {
			String idSessao = (String)in.readObject();
			Integer tipo = (Integer)in.readObject();
			String lingua = (String)in.readObject();
			String localidade = (String)in.readObject();
			String codLoja = (String)in.readObject();

			ClienteConstantes clienteConstantes = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteMensagensFrontEnd(codLoja);

			CSIDebug.println ("\t" + "tipo = " + tipo.intValue(), 3);
			CSIDebug.println ("\t" + "lingua = " + lingua, 3);
			CSIDebug.println ("\t" + "localidade = " + localidade, 3);
			resultado = clienteConstantes.getConstantesGerais (tipo.intValue(), lingua, localidade);
		}catch (ExcecaoComunicacaoComServidor e) {
			excecaoOcorrida = e;
		}catch (ExcecaoObjetoInexistente e) {
			excecaoOcorrida = e;
		}catch (ClassNotFoundException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor ("COM30", "", "", e);
		}catch (IOException e){
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor ("COM30", "", "", e);
		}catch (Throwable e){
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor ("COM30", "", "", e);
		}					
		try {
			if (excecaoOcorrida == null) {
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			else {
				out.writeBoolean (true);
				out.writeObject (excecaoOcorrida);
			}
		}catch (IOException e) {
			e.printStackTrace();
		}
		CSIDebug.println ("#### ConstantesGuiServlet.getConstanteGerais2() ##FIM##", 1);
	}

	/**
	 * Reads idSessao, tipo, codigo and codLoja and replies with one description String. The empty
	 * starting value is never sent, because a failure replies with the exception instead.
	 */
	private void getDescricaoConstante (ObjectInputStream in, ObjectOutputStream out) {
		CSIDebug.println ("#### ConstantesGuiServlet.getDescricaoConstante() ##INICIO##", 1);
		ExcecaoP2k excecaoOcorrida = null;
		String resultado = "";
		try {
			String idSessao = (String)in.readObject();
			Integer tipo = (Integer)in.readObject();
			String codigo = (String)in.readObject();
			String codLoja = (String)in.readObject();
			ClienteConstantes clienteConstantes = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteMensagensFrontEnd(codLoja);

			CSIDebug.println ("\t" + "codigo = " + codigo, 3);
			resultado = clienteConstantes.getDescricaoConstante (tipo, codigo, getSessao (idSessao, codLoja));
		}catch (ExcecaoComunicacaoComServidor e) {
			excecaoOcorrida = e;
		}catch (ExcecaoObjetoInexistente e) {
			excecaoOcorrida = e;
		}catch (ClassNotFoundException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor ("COM30", "", "", e);
		}catch (IOException e){
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor ("COM30", "", "", e);
		}catch (Throwable e){
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor ("COM30", "", "", e);
		}					
		try {
			if (excecaoOcorrida == null) {
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			else {
				out.writeBoolean (true);
				out.writeObject (excecaoOcorrida);
			}
		}catch (IOException e) {
			e.printStackTrace();
		}
		CSIDebug.println ("#### ConstantesGuiServlet.getDescricaoConstante() ##FIM##", 1);
	}

	private void getDescricaoConstantesGerais (ObjectInputStream in, ObjectOutputStream out) {
		CSIDebug.println ("#### ConstantesGuiServlet.getDescricaoConstanteGerais() ##INICIO##", 1);
		ExcecaoP2k excecaoOcorrida = null;
		String resultado = "";
		try {
			String idSessao = (String)in.readObject();
			Integer tipo = (Integer)in.readObject();
			String codigo = (String)in.readObject();
			String codLoja = (String)in.readObject();

			ClienteConstantes clienteConstantes = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteMensagensFrontEnd(codLoja);
			CSIDebug.println ("\t" + "tipo = " + tipo.intValue(), 3);
			CSIDebug.println ("\t" + "codigo = " + codigo, 3);
			resultado = clienteConstantes.getDescricaoConstantesGerais (tipo, codigo, getSessao (idSessao, codLoja));
		}catch (ExcecaoComunicacaoComServidor e) {
			excecaoOcorrida = e;
		}catch (ExcecaoObjetoInexistente inexistente) {
			excecaoOcorrida = new ExcecaoComunicacaoComServidor ();
		}catch (ClassNotFoundException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor ("COM30", "", "", e);
		}catch (IOException e){
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor ("COM30", "", "", e);
		}catch (Throwable e){
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor ("COM30", "", "", e);
		}					
		try {
			if (excecaoOcorrida == null) {
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			else {
				out.writeBoolean (true);
				out.writeObject (excecaoOcorrida);
			}
		}catch (IOException e) {
			e.printStackTrace();
		}
		CSIDebug.println ("#### ConstantesGuiServlet.getDescricaoConstanteGerais() ##FIM##", 1);
	}

	/**
	 * Reads idSessao, tipo and codLoja and replies with a ColecaoConstante. It is the only handler
	 * without CSIDebug traces.
	 */
	private void getTiposConstantes (ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		ColecaoConstante resultado = null;
		try {
			String idSessao = (String)in.readObject();
			Integer tipo = (Integer)in.readObject();
			String codLoja = (String)in.readObject();
			ClienteConstantes clienteConstantes = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteMensagensFrontEnd(codLoja);
			resultado = clienteConstantes.getTiposConstantes (tipo, getSessao (idSessao, codLoja));
		}catch (ExcecaoComunicacaoComServidor e) {
			excecaoOcorrida = e;
		}catch (ExcecaoObjetoInexistente e) {
			excecaoOcorrida = e;
		}catch (ClassNotFoundException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor ("COM30", "", "", e);
		}catch (IOException e){
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor ("COM30", "", "", e);
		}catch (Throwable e){
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor ("COM30", "", "", e);
		}					
		try {
			if (excecaoOcorrida == null) {
				out.writeBoolean(false);
				out.writeObject(resultado);
			}
			else {
				out.writeBoolean (true);
				out.writeObject (excecaoOcorrida);
			}
		}catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Looks up the caller's SessaoComponente through the client from getClienteControleAcesso for
	 * codLoja, keyed by idSessao wrapped in a ChaveString. The two declared exceptions pass
	 * through unchanged, and any other Exception is wrapped in ExcecaoComunicacaoComServidor.
	 * Errors escape to the handler's Throwable catch and become a COM30 reply.
	 */
	private SessaoComponente getSessao (String idSessao, String codLoja) throws ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente {
		InstanciadorServletCliente instanciador = InstanciadorServletCliente.getInstancia();
		SessaoComponente sessao = null;        
		try{
			sessao = instanciador.getParametros(idSessao).getClienteControleAcesso(codLoja).buscaSessao(new ChaveString(idSessao));
		}
		catch (ExcecaoComunicacaoComServidor e) {
			throw e;
		}catch(ExcecaoObjetoInexistente e) {
			throw e;
		}catch (Exception e) {
			throw new ExcecaoComunicacaoComServidor(e);
		}
		return sessao;
	}
}
