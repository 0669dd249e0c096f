/*
 * Answers serialized GUI requests about currencies using the same framing as the mercadológico
 * servlet. doPost reads an operation name and dispatches to one of three handlers. Each handler
 * reads the session id and any argument, gets the session's ClienteCadastroMoedas from
 * InstanciadorServletCliente, and replies with false plus the result or true plus an ExcecaoP2k.
 * abreEntrada here resolves only java.lang.String, so every value the client sends must be a
 * String.
 */
package com.fensaro.components.sp.servlet.interfacesGui;

import com.fensaro.info.moeda.DadosMoeda;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroMoedas;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CadastroMoedaGuiServlet extends HttpServlet {
	/**
	 * Each handler overwrites this from the current session's parameters before using it.
	 */
	private  ClienteCadastroMoedas clienteMoeda;

	/**
	 * Reads the session id and key, then calls buscaDadosMoeda with the SessaoComponente from
	 * getSessao. The client's own exceptions are printed and returned as they are.
	 * ClassNotFoundException, IOException and any other Throwable are wrapped as COM30.
	 */
	private void buscaDadosMoeda(ObjectInputStream in,
			ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		
		DadosMoeda resultado = null;		
		
		try {
			String idSessao		= (String)  in.readObject();
			
			String chave 		= (String) in.readObject();			
			clienteMoeda		=  InstanciadorServletCliente.getInstancia().getParametros( idSessao ).getClienteCadastroMoedas();			
			resultado			=  clienteMoeda.buscaDadosMoeda(chave,getSessao(idSessao));	
		} catch(ExcecaoErroCAD excecao) {
			excecao.printStackTrace();
			excecaoOcorrida = excecao;
		} catch(ExcecaoComunicacaoComServidor excecao) {
			excecao.printStackTrace();
			excecaoOcorrida = excecao;
		} catch (ClassNotFoundException excecao) {
			excecao.printStackTrace();
			excecaoOcorrida =  new ExcecaoComunicacaoComServidor("COM30","","", excecao );
		}catch (ExcecaoObjetoInexistente excecao) {
			excecao.printStackTrace();
			excecaoOcorrida =  excecao;
		}catch (ExcecaoEventoNaoAutorizado excecao) {
			excecao.printStackTrace();
			excecaoOcorrida =  excecao;
		}catch (IOException excecao) {
			excecao.printStackTrace();
			excecaoOcorrida =  new ExcecaoComunicacaoComServidor("COM30","","", excecao );
		}catch (Throwable t ) {
			t.printStackTrace();
			excecaoOcorrida =  new ExcecaoComunicacaoComServidor("COM30","","",t);			
		}
		
		try {
			if (excecaoOcorrida == null) { 
				out.writeBoolean( false );
				out.writeObject( resultado );				
			}
			else {	
				out.writeBoolean( true );
				out.writeObject( excecaoOcorrida );				
			}
		} catch (IOException e) {
			e.printStackTrace();
		}				
	}
	
	/**
	 * Takes no session object. On success the reply is two booleans: the false flag, then the
	 * consultation result written with writeBoolean rather than writeObject.
	 */
	private void consultaMoeda(ObjectInputStream in,
			ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		
		boolean resultado = false;		

		try {			
			String idSessao		= (String)  in.readObject();
			
			String chave 		= (String) in.readObject();			
			clienteMoeda		=  InstanciadorServletCliente.getInstancia().getParametros( idSessao ).getClienteCadastroMoedas();			
			resultado			=  clienteMoeda.consultaMoeda(chave); 	
		} catch(ExcecaoErroCAD excecao) {
			excecao.printStackTrace();			
			excecaoOcorrida = excecao;
		} catch(ExcecaoComunicacaoComServidor excecao) {
			excecao.printStackTrace();
			excecaoOcorrida = excecao;
		} catch (ClassNotFoundException excecao) {
			excecao.printStackTrace();
			excecaoOcorrida =  new ExcecaoComunicacaoComServidor("COM30","","", excecao );
		}catch (IOException excecao) {
			excecao.printStackTrace();
			excecaoOcorrida =  new ExcecaoComunicacaoComServidor("COM30","","", excecao );
		}catch (Throwable t ) {
			t.printStackTrace();
			excecaoOcorrida =  new ExcecaoComunicacaoComServidor("COM30","","",t);			
		}
		
		try {
			if (excecaoOcorrida == null) { 
				out.writeBoolean( false );
				out.writeBoolean( resultado );				
			}
			else {	
				out.writeBoolean( true );
				out.writeObject( excecaoOcorrida );				
			}
		} catch (IOException e) {
			e.printStackTrace();
		}				
	}
	
	public void doGet(HttpServletRequest pedido, HttpServletResponse resposta)
	{
	    doPost(pedido,resposta);
	}
	

	/**
	 * The operation name must be the first object in the body. Any name other than the three
	 * handled writes nothing beyond the header that the ObjectOutputStream constructor emits. Only
	 * IOException and ClassNotFoundException are caught at this level, and they are just printed.
	 */
	public void doPost(HttpServletRequest pedido, HttpServletResponse resposta) {
		try {
			ObjectInputStream in = abreEntrada(pedido.getInputStream ());
			ObjectOutputStream out = new ObjectOutputStream (resposta.getOutputStream ());
			
			String operacao = (String)in.readObject(); 
			
			if (operacao.equals("buscaDadosMoeda")) {		
				buscaDadosMoeda(in ,out);			
			} else if (operacao.equals("consultaMoeda")) {		
				consultaMoeda(in ,out);			
			} else if (operacao.equals("identificadorMoeda")) {		
				getIdentificadorMoeda(in ,out);			
			}			 
									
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
	 * Any serialized class other than java.lang.String, including Integer, makes readObject throw
	 * InvalidClassException, an IOException that the handlers turn into COM30.
	 */
	private ObjectInputStream abreEntrada(InputStream fluxo) throws IOException {
		return new ObjectInputStream(fluxo) {
			protected Class resolveClass(ObjectStreamClass descricao) throws IOException, ClassNotFoundException {
				String nome = descricao.getName();
				if (!nome.equals("java.lang.String")) {
					throw new InvalidClassException(nome, "classe nao permitida");
				}
				return super.resolveClass(descricao);
			}
		};
	}
	/**
	 * Reads nothing after the session id, so this request consists of just two Strings: the
	 * operation name and the id. On success the reply carries the String returned by
	 * getIdentificadorMoedas.
	 */
	private void getIdentificadorMoeda(ObjectInputStream in, ObjectOutputStream out) {
		ExcecaoP2k excecaoOcorrida = null;
		String resultado = "";

		try {
			String idSessao		= (String)  in.readObject();			
			clienteMoeda		=  InstanciadorServletCliente.getInstancia().getParametros( idSessao ).getClienteCadastroMoedas();
			resultado 			= clienteMoeda.getIdentificadorMoedas();
		} catch(ExcecaoErroCAD excecao) {
			excecao.printStackTrace();
			excecaoOcorrida = excecao;
		} catch(ExcecaoComunicacaoComServidor excecao) {
			excecao.printStackTrace();
			excecaoOcorrida = excecao;
		} catch (ClassNotFoundException excecao) {
			excecao.printStackTrace();
			excecaoOcorrida =  new ExcecaoComunicacaoComServidor("COM30","","", excecao );
		}catch (IOException excecao) {
			excecao.printStackTrace();
			excecaoOcorrida =  new ExcecaoComunicacaoComServidor("COM30","","", excecao );
		}catch (Throwable t ) {
			t.printStackTrace();
			excecaoOcorrida =  new ExcecaoComunicacaoComServidor("COM30","","",t);			
		}
		
		try {
			if (excecaoOcorrida == null) { 
				out.writeBoolean( false );
				out.writeObject( resultado );				
			}
			else {	
				out.writeBoolean( true );			
				out.writeObject( excecaoOcorrida );				
			}
		} catch (IOException e) {
			e.printStackTrace();
		}			
	}
	/**
	 * Looks up the SessaoComponente for the id through the general-services client of that
	 * session's parameters. The two checked exceptions are left for the calling handler to send
	 * back.
	 */
	private SessaoComponente getSessao(String idSessao)
	throws ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente
	{
		InstanciadorServletCliente instanciador = InstanciadorServletCliente.getInstancia();								
		return instanciador.getParametros( idSessao ).getClienteServicosGerais().buscaSessao(new ChaveString(idSessao));
	}			
}
