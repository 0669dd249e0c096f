/*
 * Client-side proxy that fulfils IntCadastroMercadologicoGui by sending each call over HTTP to one
 * servlet path resolved against webBase. Every method packs an operation label, the session id and
 * its arguments into a Serializable array. It posts that array through ServletWriter.postObjects
 * and reads the reply as an ObjectInputStream: first a boolean error flag, then either the result
 * or a serialized Exception. Local failures (bad URL, I/O, class loading, anything else thrown)
 * become ExcecaoComunicacaoComServidor with code COM30. A server exception is rethrown unchanged
 * when the method declares its type, and wrapped in COM30 otherwise. The only state is the base
 * URL fixed at construction.
 */
package com.fensaro.services.comm.impInterfacesGuiServlet;

import com.fensaro.info.mercadologicos.DadosMercadologico;
import com.fensaro.info.mercadologicos.MercadologicoTransacao;
import com.fensaro.services.comm.interfacesGui.IntCadastroMercadologicoGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

public class ImpCadastroMercadologicoGuiServletProxy implements IntCadastroMercadologicoGui{
	/**
	 * Base URL that every request is resolved against; it is set once in the constructor and never
	 * reassigned, so one proxy instance always targets one server location.
	 */
	private URL webBase;
	
	public ImpCadastroMercadologicoGuiServletProxy(URL url){
		webBase=url;
	}

	@Override
	public DadosMercadologico buscaDadosMercadologico(String idSessao, String chave)
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado{
		DadosMercadologico dados = null;
	
		String operacao = "buscaDadosMercadologico";
		
		Exception erro=null;

		ObjectInputStream in;
		try {
			// The servlet class name is treated as a relative reference against webBase, so the
			// result depends on webBase's path: with a trailing slash the name is appended,
			// without one it replaces the last path segment.
			URL servlet = new URL (webBase,"com.fensaro.components.sp.servlet.interfacesGui.CadastroMercadologicoGuiServlet");
		    // Slot 0 holds the operation label, slot 1 the session id and slot 2 the key. Every
		    // method in this class posts to the same path, so the label in slot 0 is what differs
		    // between operations apart from the arguments.
		    Serializable []objs = new Serializable[3];
		    objs[0] = operacao;
		    objs[1] = idSessao;
		    objs[2] = chave;
		    boolean ocorreuErro;
		    				    	
			in = (ObjectInputStream)ServletWriter.postObjects(servlet, objs);
			// The reply is consumed in a fixed order, flag first and payload second; reading the
			// payload before the flag would misread the stream.
			ocorreuErro = in.readBoolean();
			if(ocorreuErro == false)
			{
				dados = (DadosMercadologico)in.readObject();
				in.close();
			}
			else{
				// The server's exception is stored in erro instead of thrown here, because a throw
				// inside this try would be caught by the Throwable handler below and turned into
				// COM30. If the object read is null, erro.getMessage() fails and that handler also
				// yields COM30.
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
		
		// Types are tested in declared order. An exception the method does not declare, for
		// example a runtime exception sent by the server, is wrapped in COM30 with the original as
		// its cause.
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
		// Reached only on the success path, since any non-null erro has already been thrown above.
		return dados;
	}

	@Override
	public boolean consultaMercadologico(String idSessao, String chave)
			throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
		boolean dados = false;
		String operacao = "consultaMercadologico";
		
		Exception erro=null;

		ObjectInputStream in;
		try {
			URL servlet = new URL (webBase,"com.fensaro.components.sp.servlet.interfacesGui.CadastroMercadologicoGuiServlet");
		    Serializable []objs = new Serializable[3];
		    objs[0] = operacao;
		    objs[1] = idSessao;
		    objs[2] = chave;
		    
		    boolean ocorreuErro;
			in = (ObjectInputStream)ServletWriter.postObjects(servlet, objs);
			ocorreuErro = in.readBoolean();
			if(ocorreuErro == false)
			{
				// The payload here is a primitive boolean read with readBoolean rather than an
				// object, so the reply must carry it as a primitive immediately after the flag.
				dados = in.readBoolean();
				in.close();
			}
			else{
				erro = (Exception)in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				
				in.close();	
			}
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30","","",e1);
		} catch (IOException e1) {
			e1.printStackTrace();
			throw new ExcecaoComunicacaoComServidor("COM30","","",e1);
		} catch (Throwable t) {
			t.printStackTrace();
	        throw new ExcecaoComunicacaoComServidor("COM30","","",t);
		}        	
		if(erro != null){
			// Only ExcecaoErroCAD and ExcecaoComunicacaoComServidor pass through unchanged; this
			// method declares no other checked types, so everything else is wrapped.
			if(erro instanceof ExcecaoErroCAD)
				throw (ExcecaoErroCAD)erro;
			if(erro instanceof ExcecaoComunicacaoComServidor)
				throw (ExcecaoComunicacaoComServidor)erro;
			else
				throw new ExcecaoComunicacaoComServidor("COM30","","",erro);
		}     
		return dados;	
	}

	@Override
	public String getCodigoMaximoMercadologico(String idSessao, String chave)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor {
		String dados = null;
		// The label sent is codigoMaximoMercadologico, which is independent of the Java method
		// name; renaming the method does not change what is posted.
		String operacao = "codigoMaximoMercadologico";
		
		Exception erro=null;

		ObjectInputStream in;
		try {
			URL servlet = new URL (webBase,"com.fensaro.components.sp.servlet.interfacesGui.CadastroMercadologicoGuiServlet");
		    Serializable []objs = new Serializable[3];
		    objs[0] = operacao;
		    objs[1] = idSessao;
		    objs[2] = chave;
		    boolean ocorreuErro;
			in = (ObjectInputStream)ServletWriter.postObjects(servlet, objs);
			ocorreuErro = in.readBoolean();
			if(ocorreuErro == false)
			{
				// The payload is cast to String; a reply of another type raises
				// ClassCastException, which the Throwable handler converts to COM30.
				dados = (String)in.readObject();
				in.close();
			}
			else{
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
			else if(erro instanceof ExcecaoObjetoInexistente)
				throw (ExcecaoObjetoInexistente)erro;
			else if(erro instanceof ExcecaoComunicacaoComServidor)
				throw (ExcecaoComunicacaoComServidor)erro;
			else
				throw new ExcecaoComunicacaoComServidor("COM30","","",erro);
		}     
		return dados;
	}

	@Override
	public String getCodigoMaximoNivelMercadologico(String idSessao,
			int chave) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor {
		
		// The int key is boxed so it can occupy an object slot, which means slot 2 carries an
		// Integer here instead of the String used by the other methods.
		Integer chaveAux = new Integer(chave);
		
		String operacao = "codigoMaximoNivelMercadologico";
		String dados = null;
		Exception erro=null;
		ObjectInputStream in;
		
		try {
			URL servlet = new URL (webBase,"com.fensaro.components.sp.servlet.interfacesGui.CadastroMercadologicoGuiServlet");
		    Serializable []objs = new Serializable[3];
		    objs[0] = operacao;
		    objs[1] = idSessao;
		    objs[2] = chaveAux;
		    
		    
		    boolean ocorreuErro;
		    				    	
			in = (ObjectInputStream)ServletWriter.postObjects(servlet, objs);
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
			else if(erro instanceof ExcecaoObjetoInexistente)
				throw (ExcecaoObjetoInexistente)erro;
			else if(erro instanceof ExcecaoComunicacaoComServidor)
				throw (ExcecaoComunicacaoComServidor)erro;
			else
				throw new ExcecaoComunicacaoComServidor("COM30","","",erro);
		}     
		return dados;
	}

	
	
	
	@Override
	public String getIdentificadorMercadologico(String idSessao)
			throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
		String dados = null;
		String operacao = "identificadorMercadologico";
		
		Exception erro=null;

		ObjectInputStream in;
		try {
			URL servlet = new URL (webBase,"com.fensaro.components.sp.servlet.interfacesGui.CadastroMercadologicoGuiServlet");
		    // Only two slots: this request carries the label and the session id, with no key.
		    Serializable []objs = new Serializable[2];
		    objs[0] = operacao;
		    objs[1] = idSessao;
		    
		    boolean ocorreuErro;
			in = (ObjectInputStream)ServletWriter.postObjects(servlet, objs);
			ocorreuErro = in.readBoolean();
			if(ocorreuErro == false)
			{
				dados = (String)in.readObject();
				in.close();
			}
			else{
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
		return dados;
	}
		

	@Override
	public DadosMercadologico getMercadologicoParaInclusao(String idSessao,
			String codigoSuperior) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor{
		
		DadosMercadologico dados = null;
		
		String operacao = "mercadologicoParaInclusao";
		Exception erro=null;
		ObjectInputStream in;
		
		try{
			URL servlet = new URL (webBase,"com.fensaro.components.sp.servlet.interfacesGui.CadastroMercadologicoGuiServlet");
		    Serializable []objs = new Serializable[3];
		    objs[0] = operacao;
		    objs[1] = idSessao;
		    // codigoSuperior travels in slot 2, the same position the other methods use for their
		    // key.
		    objs[2] = codigoSuperior;
		    boolean ocorreuErro;
			in = (ObjectInputStream)ServletWriter.postObjects(servlet, objs);
			ocorreuErro = in.readBoolean();
			if(ocorreuErro == false){
				dados = (DadosMercadologico)in.readObject();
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
			else if(erro instanceof ExcecaoObjetoInexistente)
				throw (ExcecaoObjetoInexistente)erro;
			else if(erro instanceof ExcecaoComunicacaoComServidor)
				throw (ExcecaoComunicacaoComServidor)erro;
			else
				throw new ExcecaoComunicacaoComServidor("COM30","","",erro);
		}     
		return dados;
	}

	@Override
	public MercadologicoTransacao buscaMercadologicoTransacao(String idSessao,
			String chave, String UF) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD, ExcecaoComunicacaoComServidor,
			ExcecaoEventoNaoAutorizado {
		
		MercadologicoTransacao dados = null;
		
		String operacao = "buscaMercadologicoTransacao";
		
		Exception erro=null;

		ObjectInputStream in;
		try {
			URL servlet = new URL (webBase,"com.fensaro.components.sp.servlet.interfacesGui.CadastroMercadologicoGuiServlet");
		    // Four slots: UF is appended after the key as slot 3.
		    Serializable []objs = new Serializable[4];
		    objs[0] = operacao;
		    objs[1] = idSessao;
		    objs[2] = chave;
		    objs[3] = UF;
		    
		    boolean ocorreuErro;
		    				    	
			in = (ObjectInputStream)ServletWriter.postObjects(servlet, objs);
			ocorreuErro = in.readBoolean();
			if(ocorreuErro == false)
			{
				dados = (MercadologicoTransacao)in.readObject();
				in.close();
			}
			else{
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
			// This method and buscaDadosMercadologico are the only ones in this class that let
			// ExcecaoEventoNaoAutorizado through unwrapped.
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

}
