/*
 * Answers peripheral-type lookups over HTTP, with Java object serialization in both directions.
 * doPost reads an operation name, and for buscaTipoPeriferico the handler reads a key and a
 * session id and asks the per-session client for the type. It replies with a boolean error flag
 * followed by the result or an exception object.
 */
package com.fensaro.components.sp.servlet.interfacesGui;

import com.fensaro.devices.config.TipoPeriferico;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroTipoPeriferico;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CadastroTipoPerifericoGuiServlet extends HttpServlet  {
	/**
	 * Reassigned from the session id on each lookup and used right after.
	 */
	private ClienteCadastroTipoPeriferico clienteTipoPeriferico;
	
	private void buscaTipoPeriferico(ObjectInputStream in, ObjectOutputStream out){
		ExcecaoP2k excecaoOcorrida = null;
		TipoPeriferico resultado = null;		
		try{
			// The key comes before the session id here, the reverse of the screen-definition
			// handlers.
			String chave = (String) in.readObject();
			String idSessao = (String) in.readObject();	
			
			clienteTipoPeriferico = InstanciadorServletCliente.getInstancia().getParametros(idSessao).getClienteCadastroTipoPeriferico();				
			// The key travels as a String and is parsed to a long; for example "42" becomes 42L. A
			// non-numeric key throws NumberFormatException, which the Throwable branch turns into
			// COM30.
			resultado = clienteTipoPeriferico.buscaTipoPeriferico(Long.parseLong(chave), getSessao(idSessao));	
		}catch (ExcecaoErroCAD e) {
			excecaoOcorrida = e;
		} catch (ExcecaoComunicacaoComServidor e) {
			excecaoOcorrida = e;
		} catch (ExcecaoObjetoInexistente e){
			excecaoOcorrida = e;
		} catch (ExcecaoEventoNaoAutorizado e) {
			excecaoOcorrida = e;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			excecaoOcorrida =  new ExcecaoComunicacaoComServidor("COM30", "","",e);		
		} catch (IOException e) {
			e.printStackTrace();
			excecaoOcorrida =  new ExcecaoComunicacaoComServidor("COM30", "","",e);		
		}catch (Throwable e) {
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "","",e);		
		}

		try {		
			// A false flag is followed by the TipoPeriferico, a true flag by the exception.
			if(excecaoOcorrida == null) {
				out.writeBoolean(false);
				out.writeObject(resultado);
			}else {
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	
	public void doGet(HttpServletRequest pedido, HttpServletResponse resposta) {
		doPost(pedido, resposta);
	}

	public void doPost(HttpServletRequest pedido, HttpServletResponse resposta) {
		try {	
			ObjectInputStream in = new ObjectInputStream(pedido.getInputStream());
			ObjectOutputStream out = new ObjectOutputStream(resposta.getOutputStream());
			String operacao = (String) in.readObject();
			
			// Any other operation name gets a response holding only the stream header.
			if(operacao.equals("buscaTipoPeriferico")) {
				buscaTipoPeriferico(in,out);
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
	 * Looks up the SessaoComponente for the id through the general-services client, keyed by a
	 * ChaveString.
	 */
	public SessaoComponente getSessao(String idSessao) throws ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente{
		InstanciadorServletCliente instanciador = InstanciadorServletCliente.getInstancia();
		return instanciador.getParametros(idSessao).getClienteServicosGerais().buscaSessao(new ChaveString(idSessao));
	}
	
}
