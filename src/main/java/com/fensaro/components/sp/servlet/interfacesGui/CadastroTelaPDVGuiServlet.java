/*
 * Answers point-of-sale screen-definition requests over HTTP, with Java object serialization in
 * both directions. doPost reads an operation name as the first serialized String. It passes the
 * same input and output streams to the matching private handler. Each handler reads its own
 * arguments in a fixed order, gets the screen client registered for the session id through
 * InstanciadorServletCliente, and calls it. Every handler replies with a boolean error flag
 * followed by either the result or an exception object, so the caller must read the flag first.
 */
package com.fensaro.components.sp.servlet.interfacesGui;

import com.fensaro.info.telaspdv.DadosTelaPDV;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroTelaPDV;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collection;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * GET and POST both carry the serialized request in the body, and the servlet sets no status or
 * content type of its own.
 */
public class CadastroTelaPDVGuiServlet extends HttpServlet  {
	/**
	 * Every handler reassigns this field from the session id it has just read and uses it right
	 * away, so it only holds the most recent lookup.
	 */
	private ClienteCadastroTelaPDV clienteTelaPDV;
	
	/**
	 * Busca Def de Tela de PDV
	 */
	private void buscaDadosTelaPDV(ObjectInputStream in, ObjectOutputStream out) {
		CSIDebug.println("CadastroTelaPDVGuiServlet -> buscaDadosTelaPDV -> Entrei no buscaDadosTelaPDV", 3);		
		ExcecaoP2k excecaoOcorrida = null;
		DadosTelaPDV resultado = null;		
		
		try {
			CSIDebug.println("CadastroTelaPDVGuiServlet -> buscaDadosTelaPDV -> Vou ler dados", 3);		
			// Arguments must arrive in this order: session id, type, an Integer object for the key
			// type, then the key string. A boxed Integer is needed because the value is cast
			// rather than read with readInt.
			String idSessao = (String) in.readObject();
			String tipo = (String) in.readObject();		
			int tipoChave = ((Integer)in.readObject()).intValue();
			String chave = (String) in.readObject();		
			CSIDebug.println("CadastroTelaPDVGuiServlet -> buscaDadosTelaPDV -> Dados OK", 3);		
			
			CSIDebug.println("CadastroTelaPDVGuiServlet -> buscaDadosTelaPDV -> Vou pegar cliente", 3);	
			// The client comes from the parameters registered for this session id, so different
			// sessions can reach different client instances.
			clienteTelaPDV = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroTelaPDV();				
			CSIDebug.println("CadastroTelaPDVGuiServlet -> buscaDadosTelaPDV -> Pegar cliente OK", 3);

			CSIDebug.println("CadastroTelaPDVGuiServlet -> buscaDadosTelaPDV -> Vou buscar dados pela chave: "+chave, 3);
			// getSessao runs after the client lookup and makes a second lookup through the
			// general-services client; any ExcecaoObjetoInexistente it throws is sent back like
			// the other errors.
			resultado = clienteTelaPDV.buscaDadosTelaPDV(tipo, tipoChave, chave, getSessao(idSessao));				
			CSIDebug.println("CadastroTelaPDVGuiServlet -> buscaDadosTelaPDV -> Buscar dados OK: "+resultado.getDescricao().getValor(), 3);				

		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			excecaoOcorrida = e;			
		} catch (ExcecaoComunicacaoComServidor e) {
			e.printStackTrace();
			excecaoOcorrida = e;			
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			// A class that cannot be resolved while reading the request is reported as a
			// communication error built without a code.
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		} catch (ExcecaoObjetoInexistente e){
			e.printStackTrace();
			excecaoOcorrida = e;					
		} catch (ExcecaoEventoNaoAutorizado e) {
			e.printStackTrace();
			excecaoOcorrida = e;					
		} catch (IOException e) {
			e.printStackTrace();
			// I/O failures, and below them any other Throwable (for example a ClassCastException
			// from an argument of the wrong type), are wrapped with code COM30 and the original
			// cause.
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "","",e);		
		} catch (Throwable e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "","",e);		
		}
		
		try {
			// Reply layout: writeBoolean(false) followed by the DadosTelaPDV, or
			// writeBoolean(true) followed by the exception.
			if(excecaoOcorrida==null) {
				out.writeBoolean(false);
				out.writeObject(resultado);
			}			
			else {			
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);			
			}			
		} catch (IOException e) {
			// A failure while writing the reply is only printed, and nothing more is sent.
			e.printStackTrace();
		}
	}

	private void buscaDadosTelasPorComponente(ObjectInputStream in, ObjectOutputStream out) {
		CSIDebug.println("CadastroTelaPDVGuiServlet -> buscaTelasPorComponente -> Entrei no buscaTelasPorComponente", 3);				
		ExcecaoP2k excecaoOcorrida = null;
		Collection resultado = null;		
		
		// Reads only the session id and a component key, and calls the client without a session
		// object.
		try {
			CSIDebug.println("CadastroTelaPDVGuiServlet -> buscaTelasPorComponente -> Vou ler dados", 3);					
			String idSessao = (String) in.readObject();		
			String chave = (String) in.readObject();						
			CSIDebug.println("CadastroTelaPDVGuiServlet -> buscaTelasPorComponente -> Dados OK", 3);		
			
			CSIDebug.println("CadastroTelaPDVGuiServlet -> buscaTelasPorComponente -> Vou pegar cliente", 3);	
			clienteTelaPDV = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroTelaPDV();				
			CSIDebug.println("CadastroTelaPDVGuiServlet -> buscaTelasPorComponente -> Pegar cliente OK", 3);				

			CSIDebug.println("CadastroTelaPDVGuiServlet -> buscaTelasPorComponente -> Vou buscar dados pela chave: "+chave, 3);					
			// Exceptions here are caught by type only, with no catch-all, so a runtime exception
			// leaves this method before any reply is written and, since doPost does not catch it
			// either, reaches the servlet container.
			resultado = clienteTelaPDV.buscaDadosTelasPorComponente(chave);				
			CSIDebug.println("CadastroTelaPDVGuiServlet -> buscaTelasPorComponente -> Buscar dados OK: "+resultado.size(), 3);
			
		} catch (ExcecaoErroCAD e) {
			excecaoOcorrida = e;
		} catch (ExcecaoComunicacaoComServidor e) {
			excecaoOcorrida = e;
		} catch (ClassNotFoundException e) {
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		} catch (ExcecaoObjetoInexistente e){
			excecaoOcorrida = e;
		} catch (ExcecaoEventoNaoAutorizado e) {
			excecaoOcorrida = e;
		}catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			if(excecaoOcorrida==null) {					
				out.writeBoolean(false);						
				out.writeObject(resultado);
			}
			else {
				out.writeBoolean(true);						
				out.writeObject(excecaoOcorrida);
			}
		} catch (IOException e) {
			e.printStackTrace();					
		}
	}	
	
	/**
	 * Uses the same request shape and reply layout as buscaDadosTelasPorComponente, keyed by group
	 * instead of component.
	 */
	private void buscaDadosTelasPorGrupo(ObjectInputStream in, ObjectOutputStream out) {
		CSIDebug.println("CadastroTelaPDVGuiServlet -> buscaTelasPorGrupo -> Entrei no buscaTelasPorGrupo", 3);				
		ExcecaoP2k excecaoOcorrida = null;
		Collection resultado = null;		
		
		try {
			CSIDebug.println("CadastroTelaPDVGuiServlet -> buscaTelasPorGrupo -> Vou ler dados", 3);					
			String idSessao = (String) in.readObject();		
			String chave = (String) in.readObject();						
			CSIDebug.println("CadastroTelaPDVGuiServlet -> buscaTelasPorGrupo -> Dados OK", 3);				
			
			CSIDebug.println("CadastroTelaPDVGuiServlet -> buscaTelasPorGrupo -> Vou pegar cliente", 3);	
			clienteTelaPDV = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroTelaPDV();				
			CSIDebug.println("CadastroTelaPDVGuiServlet -> buscaTelasPorGrupo -> Pegar cliente OK", 3);				

			CSIDebug.println("CadastroTelaPDVGuiServlet -> buscaTelasPorGrupo -> Vou buscar dados pela chave: "+chave, 3);					
			resultado = clienteTelaPDV.buscaDadosTelasPorGrupo(chave);
			CSIDebug.println("CadastroTelaPDVGuiServlet -> buscaTelasPorGrupo -> Buscar dados OK: "+resultado.size(), 3);	
		
		} catch (ExcecaoErroCAD e) {
			excecaoOcorrida = e;
		} catch (ExcecaoComunicacaoComServidor e) {
			excecaoOcorrida = e;
		} catch (ClassNotFoundException e) {
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		} catch (ExcecaoEventoNaoAutorizado e) {
			excecaoOcorrida = e;
		}catch (IOException e) {
			e.printStackTrace();
		}

		try {
			if(excecaoOcorrida==null) {					
				out.writeBoolean(false);							
				out.writeObject(resultado);
			}
			else {
				out.writeBoolean(true);						
				out.writeObject(excecaoOcorrida);
			}
		} catch (IOException e) {
			e.printStackTrace();					
		}
	}
	
	/**
	 * Consulta Def de Tela de PDV
	 */
	private void consultaTelaPDV(ObjectInputStream in, ObjectOutputStream out) {
		CSIDebug.println("CadastroTelaPDVGuiServlet -> consultaTelaPDV -> Entrei no consultaTelaPDV", 3);		
		ExcecaoP2k excecaoOcorrida = null;
		boolean resultado = false;		
		
		try {
			CSIDebug.println("CadastroTelaPDVGuiServlet -> consultaTelaPDV -> Vou ler dados", 3);	
			// Reads the same four arguments in the same order as buscaDadosTelaPDV, but the client
			// call here takes no session object.
			String idSessao = (String) in.readObject();
			String tipo = (String) in.readObject();
			int tipoChave = ((Integer) in.readObject()).intValue();
			String chave = (String) in.readObject();
			CSIDebug.println("CadastroTelaPDVGuiServlet -> consultaTelaPDV -> Dados OK", 3);	
			
			CSIDebug.println("CadastroTelaPDVGuiServlet -> consultaTelaPDV -> Vou pegar cliente", 3);	
			clienteTelaPDV = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroTelaPDV();				
			CSIDebug.println("CadastroTelaPDVGuiServlet -> consultaTelaPDV -> Pegar cliente OK", 3);

			CSIDebug.println("CadastroTelaPDVGuiServlet -> consultaTelaPDV -> Vou fazer consulta pela chave: "+tipo, 3);
			resultado = clienteTelaPDV.consultaTelaPDV(tipo, tipoChave, chave);
			CSIDebug.println("CadastroTelaPDVGuiServlet -> consultaTelaPDV -> Consulta OK: "+resultado, 3);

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
			// On success the answer is a primitive boolean, so the caller reads it with
			// readBoolean, not readObject.
			if(excecaoOcorrida==null) {
				out.writeBoolean(false);		
				out.writeBoolean(resultado);
			}
			else {	
				out.writeBoolean(true);		
				out.writeObject(excecaoOcorrida);			
			}				
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * GET is handled exactly as POST.
	 */
	public void doGet(HttpServletRequest pedido, HttpServletResponse resposta) {
		doPost(pedido, resposta);
	}

	public void doPost(HttpServletRequest pedido, HttpServletResponse resposta) {
		try {	
			// Constructing the ObjectOutputStream writes its stream header at once, so even an
			// unmatched operation receives a response that holds only that header.
			ObjectInputStream in = new ObjectInputStream(pedido.getInputStream());
			ObjectOutputStream out = new ObjectOutputStream(resposta.getOutputStream());
			String operacao = (String) in.readObject();
			
			// Operation names are matched exactly and case-sensitively. An unknown name falls
			// through with nothing further read or written.
			if(operacao.equals("buscaDadosTelaPDV")) {
				buscaDadosTelaPDV(in,out);
			}
			
			else if (operacao.equals("buscaDadosTemplateTelaPDV")) {
				buscaDadosTemplateTelaPDV(in,out);				
			}
			
			else if(operacao.equals("buscaDadosTelasPorComponente")) {
				buscaDadosTelasPorComponente(in,out);
			}

			else if(operacao.equals("buscaDadosTelasPorGrupo")) {
				buscaDadosTelasPorGrupo(in, out);
			}														
			
			else if (operacao.equals("consultaTelaPDV")) {
				consultaTelaPDV(in,out);				
			}

			else if (operacao.equals("identificadorTelaPDV")) {
				getIdentificadorTelaPDV(in,out);				
			}			
			
			// The flush before close pushes any buffered reply bytes out to the response.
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
	 * Takes only a session id and returns whatever object the client gives as the identifier,
	 * written with writeObject after the flag.
	 */
	private void getIdentificadorTelaPDV(ObjectInputStream in, ObjectOutputStream out) {
		CSIDebug.println("CadastroTelaPDVGuiServlet -> getIdentificadorTelaPDV -> Entrei no getIdentificadorTelaPDV", 3);		
		ExcecaoP2k excecaoOcorrida = null;
		Object resultado = null;		
		
		try {
			CSIDebug.println("CadastroTelaPDVGuiServlet -> getIdentificadorTelaPDV -> Vou ler dados", 3);	
			String idSessao = (String) in.readObject();
			CSIDebug.println("CadastroTelaPDVGuiServlet -> getIdentificadorTelaPDV -> Dados OK", 3);	
			
			CSIDebug.println("CadastroTelaPDVGuiServlet -> getIdentificadorTelaPDV -> Vou pegar cliente", 3);	
			clienteTelaPDV = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroTelaPDV();				
			CSIDebug.println("CadastroTelaPDVGuiServlet -> getIdentificadorTelaPDV -> Cliente OK", 3);	
			
			CSIDebug.println("CadastroTelaPDVGuiServlet -> getIdentificadorTelaPDV -> Vou buscar identificador", 3);	
			resultado = clienteTelaPDV.getIdentificadorTelaPDV();
			CSIDebug.println("CadastroTelaPDVGuiServlet -> getIdentificadorTelaPDV -> Buscar identificador OK: "+resultado, 3);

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
			if(excecaoOcorrida==null) {
				out.writeBoolean(false);		
				out.writeObject(resultado);
			}
			else {	
				out.writeBoolean(true);		
				out.writeObject(excecaoOcorrida);			
			}				
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Wraps the id in a ChaveString and asks the session's general-services client for the
	 * matching SessaoComponente. Handlers that pass a session to the screen client call this.
	 */
	public SessaoComponente getSessao(String idSessao) throws ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente{
		InstanciadorServletCliente instanciador = InstanciadorServletCliente.getInstancia();
		return instanciador.getParametros(idSessao).getClienteServicosGerais().buscaSessao(new ChaveString(idSessao));
	}
	
	/**
	 * Busca Def de template de Tela de PDV
	 */
	private void buscaDadosTemplateTelaPDV(ObjectInputStream in, ObjectOutputStream out) {
		CSIDebug.println("CadastroTelaPDVGuiServlet -> buscaDadosTemplateTelaPDV -> Entrei no buscaDadosTelaPDV", 3);		
		ExcecaoP2k excecaoOcorrida = null;
		DadosTelaPDV resultado = null;		
		
		try {
			CSIDebug.println("CadastroTelaPDVGuiServlet -> buscaDadosTemplateTelaPDV -> Vou ler dados", 3);		
			// Reads only the session id and the type, then fetches a template definition using the
			// caller's session. The error mapping follows buscaDadosTelaPDV, except that an
			// ExcecaoErroCAD, if raised, lands in the Throwable branch as COM30.
			String idSessao = (String) in.readObject();
			String tipo = (String) in.readObject();		
			CSIDebug.println("CadastroTelaPDVGuiServlet -> buscaDadosTemplateTelaPDV -> Dados OK", 3);		
			
			CSIDebug.println("CadastroTelaPDVGuiServlet -> buscaDadosTemplateTelaPDV -> Vou pegar cliente", 3);	
			clienteTelaPDV = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroTelaPDV();				
			CSIDebug.println("CadastroTelaPDVGuiServlet -> buscaDadosTemplateTelaPDV -> Pegar cliente OK", 3);			
							
			resultado = clienteTelaPDV.buscaDadosTemplateTelaPDV(tipo, getSessao(idSessao));				
			CSIDebug.println("CadastroTelaPDVGuiServlet -> buscaDadosTemplateTelaPDV -> Buscar dados OK: "+resultado.getDescricao().getValor(), 3);				

		} catch (ExcecaoComunicacaoComServidor e) {
			e.printStackTrace();
			excecaoOcorrida = e;			
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor();
		} catch (ExcecaoObjetoInexistente e){
			e.printStackTrace();
			excecaoOcorrida = e;					
		} catch (ExcecaoEventoNaoAutorizado e) {
			e.printStackTrace();
			excecaoOcorrida = e;					
		} catch (IOException e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "","",e);		
		} catch (Throwable e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "","",e);		
		}
		
		// Same reply layout as the other handlers: a false flag with the DadosTelaPDV, or a true
		// flag with the exception.
		try {
			if(excecaoOcorrida==null) {
				out.writeBoolean(false);
				out.writeObject(resultado);
			}			
			else {			
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);			
			}			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
