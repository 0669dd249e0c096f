/*
 * Fulfils IntCadastroMoedasGui with the same request shape as the mercadologico proxy. Each method
 * posts an operation label and the session id, plus a key where needed, to CadastroMoedaGuiServlet
 * resolved against webBase. It then reads a boolean error flag followed by either the result or a
 * serialized Exception. Transport and decoding failures become ExcecaoComunicacaoComServidor with
 * code COM30; server exceptions are rethrown when declared and wrapped otherwise. Two methods also
 * trace their progress through CSIDebug and standard output.
 */
package com.fensaro.services.comm.impInterfacesGuiServlet;

import com.fensaro.info.moeda.DadosMoeda;
import com.fensaro.services.comm.interfacesGui.IntCadastroMoedasGui;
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

public class ImpCadastroMoedaGuiServletProxy implements IntCadastroMoedasGui{
	/**
	 * Base URL fixed at construction; every method resolves the servlet path against it.
	 */
	private URL webBase;
	
	public ImpCadastroMoedaGuiServletProxy(URL url){
		webBase=url;
	}

	public DadosMoeda buscaDadosMoedas(String idSessao, String chave)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
	ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado { 
		DadosMoeda dados = null;
	
		// The label is buscaDadosMoeda, singular, while the method is buscaDadosMoedas; what is
		// posted comes only from this string.
		String operacao = "buscaDadosMoeda";
		
		Exception erro=null;
		ObjectInputStream in;
		
		try {
			
			URL servlet = new URL (webBase,"com.fensaro.components.sp.servlet.interfacesGui.CadastroMoedaGuiServlet");
		    Serializable []objs = new Serializable[3];
		    objs[0] = operacao;
		    objs[1] = idSessao;
		    objs[2] = chave;
		    
		    boolean ocorreuErro;
		    				    	
			in = (ObjectInputStream)ServletWriter.postObjects(servlet, objs);
			// The flag is read before anything else; on false the next object is the DadosMoeda
			// result, on true it is an Exception.
			ocorreuErro = in.readBoolean();
			if(ocorreuErro == false){
				dados = (DadosMoeda)in.readObject();
				in.close();
			}else{
				// Kept in erro rather than thrown, so the catch (Throwable) below does not replace
				// it with COM30.
				erro = (Exception)in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();	
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30","","",e);
		} catch (IOException e) {
			e.printStackTrace();
	        throw new ExcecaoComunicacaoComServidor("COM30","","",e);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
	        throw new ExcecaoComunicacaoComServidor("COM30","","",e);
		} catch (Throwable t) {
			t.printStackTrace();
	        throw new ExcecaoComunicacaoComServidor("COM30","","",t);
		}        	
		// Declared types are rethrown as they are; any other exception from the server is wrapped
		// in COM30 with the original as cause.
		if(erro != null){
			if(erro instanceof ExcecaoErroCAD)
				throw (ExcecaoErroCAD)erro;
			else if(erro instanceof ExcecaoObjetoInexistente)
				throw (ExcecaoObjetoInexistente)erro;
			else if(erro instanceof ExcecaoEventoNaoAutorizado)
				throw (ExcecaoEventoNaoAutorizado)erro;
			else if(erro instanceof ExcecaoComunicacaoComServidor)
				throw (ExcecaoComunicacaoComServidor)erro;
			else
				throw new ExcecaoComunicacaoComServidor("COM30","","",erro);
		}   
	        return dados;
		}

	public boolean consultaMoeda(String idSessao, String chave)
			throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
		boolean dados = false;
		String operacao = "consultaMoeda";
		
		Exception erro=null;
		ObjectInputStream in;
		
		// Entry trace through CSIDebug; it runs before any network work, so it appears even when
		// the request later fails.
		CSIDebug.println("ImpCadastroMoedaGuiServletProxy::consultaMoeda->inicio", 3);
		
		try {
			
			URL servlet = new URL (webBase,"com.fensaro.components.sp.servlet.interfacesGui.CadastroMoedaGuiServlet");
		    Serializable []objs = new Serializable[3];
		    objs[0] = operacao;
		    objs[1] = idSessao;
		    objs[2] = chave;
		    
		    boolean ocorreuErro;
		    				    	
			in = (ObjectInputStream)ServletWriter.postObjects(servlet, objs);
			ocorreuErro = in.readBoolean();
			if(ocorreuErro == false){
				// Primitive boolean payload, read with readBoolean directly after the flag.
				dados = in.readBoolean();
				in.close();
			}else{
				erro = (Exception)in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();	
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30","","",e);
		} catch (IOException e) {
			e.printStackTrace();
	        throw new ExcecaoComunicacaoComServidor("COM30","","",e);
		} catch (Throwable t) {
			t.printStackTrace();
	        throw new ExcecaoComunicacaoComServidor("COM30","","",t);
		}        	
		if(erro != null){
			if(erro instanceof ExcecaoErroCAD)
				throw (ExcecaoErroCAD)erro;
			else if(erro instanceof ExcecaoComunicacaoComServidor)
				throw (ExcecaoComunicacaoComServidor)erro;
			else
				throw new ExcecaoComunicacaoComServidor("COM30","","",erro);
		}   
			CSIDebug.println("ImpCadastroMoedaGuiServletProxy::consultaMoeda->inicio", 3);
	        return dados;
		}

	public String getIdentificadorMoedas(String idSessao) throws ExcecaoErroCAD,
			ExcecaoComunicacaoComServidor {
		// Starts as an empty string, but it is returned only on the success path, where the
		// server's value overwrites it.
		String dados = "";  
		String operacao = "identificadorMoeda";
		
		Exception erro=null;
		ObjectInputStream in;
		
		CSIDebug.println("ImpCadastroMoedaGuiServletProxy::getIdentificador->inicio", 3);
		
		try {
			
			URL servlet = new URL (webBase,"com.fensaro.components.sp.servlet.interfacesGui.CadastroMoedaGuiServlet");
			// These progress lines go straight to standard output on every call, independent of
			// the CSIDebug traces.
			System.out.println("ImpCadastroMoedaGuiServletProxy::getIdentificador->criando objs[]");
		    Serializable []objs = new Serializable[2];
		    objs[0] = operacao;
		    objs[1] = idSessao;
		    System.out.println("ImpCadastroMoedaGuiServletProxy::getIdentificador->mandando objs");
		    
		    boolean ocorreuErro;
		    				    	
			in = (ObjectInputStream)ServletWriter.postObjects(servlet, objs);
			System.out.println("ImpCadastroMoedaGuiServletProxy::getIdentificador->lendo o retorno");
			ocorreuErro = in.readBoolean();
			if(ocorreuErro == false){
				dados = (String)in.readObject();
				in.close();
			}else{
				erro = (Exception)in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();	
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30","","",e);
		} catch (IOException e) {
			e.printStackTrace();
	        throw new ExcecaoComunicacaoComServidor("COM30","","",e);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
	        throw new ExcecaoComunicacaoComServidor("COM30","","",e);
		} catch (Throwable t) {
			t.printStackTrace();
	        throw new ExcecaoComunicacaoComServidor("COM30","","",t);
		}        	
		if(erro != null){
			if(erro instanceof ExcecaoErroCAD)
				throw (ExcecaoErroCAD)erro;
			else if(erro instanceof ExcecaoComunicacaoComServidor)
				throw (ExcecaoComunicacaoComServidor)erro;
			else
				throw new ExcecaoComunicacaoComServidor("COM30","","",erro);
		}   
			// Exit trace; it is reached only when no exception was thrown above.
			CSIDebug.println("ImpCadastroMoedaGuiServletProxy::getIdentificador->fim", 3);
	        return dados;
		}

}
