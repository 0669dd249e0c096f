/*
 * Client side of a remote service for receipt events: each method sends an operation key plus its
 * arguments as serialized objects to one servlet, whose URL is resolved from a base URL, and reads
 * back a reply stream. Every reply starts with a boolean error flag. When the flag is false, the
 * next value is the result; when it is true, the next object is the exception raised on the
 * server. Transport and decoding failures are wrapped as ExcecaoComunicacaoComServidor with code
 * COM30, while server exceptions are rethrown as a declared checked type or wrapped the same way.
 * The methods share only the base URL set in the constructor, so they can be called in any order.
 */
package com.fensaro.services.comm.impInterfacesGuiServlet;

import com.fensaro.info.datas.Periodo;
import com.fensaro.info.planosPagamentos.DadosEventoRecebimento;
import com.fensaro.services.comm.interfacesGui.IntCadastroEventoRecebimentoGui;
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
import java.util.Collection;
import java.util.Vector;

/**
 * Proxy that forwards each operation to the servlet. The servlet replies with an
 * error flag followed by either the result or the exception raised on the server.
 */
public class ImpCadastroEventoRecebimentoGuiServletProxy implements IntCadastroEventoRecebimentoGui{
	
	/**
	 * Base URL that NOME_SERVLET is resolved against on every call; it is not checked here, so a
	 * bad base only shows up when a call is made, as a COM30 error.
	 */
	private URL webBase;
	/**
	 * Relative spec resolved against webBase by new URL(context, spec): under standard URL
	 * resolution, a base ending in '/' keeps its full path and gains this name, while a base whose
	 * last path segment has no trailing '/' has that segment replaced by it.
	 */
	private static final String NOME_SERVLET = "com.fensaro.components.sp.servlet.interfacesGui.CadastroEventoRecebimentoGuiServlet";
	
	/**
	 * No connection is opened here; each method builds its own request when it is called.
	 */
	public ImpCadastroEventoRecebimentoGuiServletProxy(URL webBase){
		this.webBase=webBase;;
	}

	public String[][] buscaAutorizadorasCombo(String idSessao)
		throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
	
		String[][]dados    = (String[][]) null;  
		String operacao    = "buscaAutorizadorasCombo";
		Exception erro     = null;

		try {

			// Built inside the try so that a malformed result becomes COM30 instead of escaping as
			// MalformedURLException.
			URL servlet = new URL(webBase, NOME_SERVLET);
			
			// Request layout is the operation key first, then the arguments in this fixed order.
			Serializable[] objs = { operacao,idSessao};            
			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);      
			
			// The flag decides how the next object is read: as the result when false, as the
			// server's exception when true.
			boolean ocorreuErro = in.readBoolean();  
			
			if (! ocorreuErro){
				dados = (String[][]) in.readObject();
				in.close();
			}
			else{
				// The server exception is only stored here and thrown after the try block, because
				// the catch (Throwable) clause below would otherwise catch it and rewrap it as
				// COM30, losing its type.
				erro = (Exception) in.readObject();                
				System.out.println (erro.getMessage());
				erro.printStackTrace();
				in.close();
			}
		}
		catch (MalformedURLException e){
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor ("COM30", "", "", e);
		}
		catch (IOException e){				
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor ("COM30", "", "", e);
		}catch (Throwable e){				
			// Catches everything else, including ClassCastException from the result cast and
			// failures in the stream helper, and reports all of them as COM30.
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor ("COM30", "", "", e);
		}

		// Only ExcecaoErroCAD and ExcecaoComunicacaoComServidor pass through with their own type,
		// since those are the checked types this method declares; any other server exception is
		// wrapped as COM30 with an empty message.
		if (erro != null){
			
			if (erro instanceof ExcecaoErroCAD)
				throw (ExcecaoErroCAD)erro;
			else
				if (erro instanceof ExcecaoComunicacaoComServidor)
					throw (ExcecaoComunicacaoComServidor)erro;
				else			
					throw new ExcecaoComunicacaoComServidor ("COM30", "", "", erro);
		}
		
		return dados;
	
	}
	
	/**
	 * Same exchange as buscaAutorizadorasCombo, differing only in the operation key.
	 */
	public String[][] buscaTiposCartao(String idSessao)
		throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
	
		String[][]dados    = (String[][]) null;  
		// The key sent ends in Combo although the method name does not; this string, not the
		// method name, is what goes on the wire.
		String operacao    = "buscaTiposCartaoCombo";
		Exception erro     = null;

		try {

			URL servlet = new URL(webBase, NOME_SERVLET);
			
			Serializable[] objs = { operacao,idSessao};            
			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);      
			
			boolean ocorreuErro = in.readBoolean();  
			
			if (! ocorreuErro){
				dados = (String[][]) in.readObject();
				in.close();
			}
			else{
				erro = (Exception) in.readObject();                
				System.out.println (erro.getMessage());
				erro.printStackTrace();
				in.close();
			}
		}
		catch (MalformedURLException e){
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor ("COM30", "", "", e);
		}
		catch (IOException e){				
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor ("COM30", "", "", e);
		}catch (Throwable e){				
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor ("COM30", "", "", e);
		}

		if (erro != null){
			
			if (erro instanceof ExcecaoErroCAD)
				throw (ExcecaoErroCAD)erro;
			else
				if (erro instanceof ExcecaoComunicacaoComServidor)
					throw (ExcecaoComunicacaoComServidor)erro;
				else			
					throw new ExcecaoComunicacaoComServidor ("COM30", "", "", erro);
		}
		
		return dados;
	
	}
	
	/**
	 * Fetches one record by key and validity period and, unlike the methods above, closes the
	 * stream in finally, so it is closed whether the read succeeds, reports an error or throws.
	 */
	public DadosEventoRecebimento buscaEventoRecebimento(String idSessao,
			int chave, Periodo validade) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {
	
		DadosEventoRecebimento eventoRecebimento = null;  
		String operacao    = "buscaEventoRecebimento";
		Exception erro     = null;


		ObjectInputStream in = null;
		try {

			URL servlet = new URL(webBase, NOME_SERVLET);
			
			// chave is wrapped as Integer because the array holds Serializable objects; validade
			// is sent as a serialized Periodo.
			Serializable[] objs = { operacao,idSessao, new Integer(chave),validade};            
			in = ServletWriter.postObjects(servlet, objs);      
			
			boolean ocorreuErro = in.readBoolean();  
			
			if (! ocorreuErro){
				eventoRecebimento = (DadosEventoRecebimento)in.readObject();
			}
			else{
				erro = (Exception) in.readObject();                
				System.out.println (erro.getMessage());
				erro.printStackTrace();
			}
		}
		catch (MalformedURLException e){
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor ("COM30", "", "", e);
		}
		catch (IOException e){				
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor ("COM30", "", "", e);
		}
		catch (ClassNotFoundException e){				
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor ("COM30", "", "", e);
		}
		catch (Throwable e){				
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor ("COM30", "", "", e);
		}
		finally{
			if (in != null)
				try {in.close();} catch (Exception e) {e.printStackTrace();}	
		}
		
		// Four server exception types are rethrown as themselves; the fallback, unlike the earlier
		// methods, passes the server message as the third argument so it is kept.
		if (erro != null){
			
			if (erro instanceof ExcecaoErroCAD)
				throw (ExcecaoErroCAD)erro;
			else
			if (erro instanceof ExcecaoObjetoInexistente)
				throw (ExcecaoObjetoInexistente)erro;
			else			
			if (erro instanceof ExcecaoEventoNaoAutorizado)
				throw (ExcecaoEventoNaoAutorizado)erro;
			else			
			if (erro instanceof ExcecaoComunicacaoComServidor)
				throw (ExcecaoComunicacaoComServidor)erro;
			else			
				throw new ExcecaoComunicacaoComServidor ("COM30", "", erro.getMessage(), erro);
		}
		
		return eventoRecebimento;
	
	}
	
	/**
	 * The only method that sends no session id: the request is the key, chave as Integer, and the
	 * period.
	 */
	public boolean consultaEventoRecebimento(int chave, Periodo validade)
		throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
	
		boolean dados    = false;  
		String operacao    = "consultaEventoRecebimento";
		Exception erro     = null;

		try {

			URL servlet = new URL(webBase, NOME_SERVLET);
			
			Serializable[] objs = { operacao, new Integer(chave),validade};            
			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);      
			
			boolean ocorreuErro = in.readBoolean();  
			
			if (! ocorreuErro){
				// The result is read as a primitive with readBoolean, not readObject, so the reply
				// must carry a primitive boolean after the flag; an object in that place makes the
				// read fail and the call end as COM30.
				dados = in.readBoolean();
				in.close();
			}
			else{
				erro = (Exception) in.readObject();                
				System.out.println (erro.getMessage());
				erro.printStackTrace();
				in.close();
			}
		}
		catch (MalformedURLException e){
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor ("COM30", "", "", e);
		}
		catch (IOException e){				
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor ("COM30", "", "", e);
		}catch (Throwable e){				
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor ("COM30", "", "", e);
		}

		if (erro != null){
			
			if (erro instanceof ExcecaoErroCAD)
				throw (ExcecaoErroCAD)erro;
			else
				if (erro instanceof ExcecaoComunicacaoComServidor)
					throw (ExcecaoComunicacaoComServidor)erro;
				else			
					throw new ExcecaoComunicacaoComServidor ("COM30", "", "", erro);
		}
		
		return dados;
	
	}
	
	/**
	 * Every path either assigns the decoded Integer or throws, so the -1 start value is not what
	 * callers receive.
	 */
	public int getIdentificadorEventoRecebimento(String idSessao)
		throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
	
		int dados    = -1;  
		String operacao    = "identificadorEventoRecebimento";
		Exception erro     = null;

		try {

			URL servlet = new URL(webBase, NOME_SERVLET);
			
			Serializable[] objs = { operacao,idSessao};            
			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);      
			
			boolean ocorreuErro = in.readBoolean();  
			
			if (! ocorreuErro){
				// The reply object must be an Integer; a different type or null ends as COM30
				// through the ClassCastException or NullPointerException caught below.
				dados = ((Integer)in.readObject()).intValue();
				in.close();
			}
			else{
				erro = (Exception) in.readObject();                
				System.out.println (erro.getMessage());
				erro.printStackTrace();
				in.close();
			}
		}
		catch (MalformedURLException e){
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor ("COM30", "", "", e);
		}
		catch (IOException e){				
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor ("COM30", "", "", e);
		}catch (ClassNotFoundException e){				
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor ("COM30", "", "", e);
		}catch (Throwable e){				
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor ("COM30", "", "", e);
		}

		if (erro != null){
			
			if (erro instanceof ExcecaoErroCAD)
				throw (ExcecaoErroCAD)erro;
			else
				if (erro instanceof ExcecaoComunicacaoComServidor)
					throw (ExcecaoComunicacaoComServidor)erro;
				else			
					throw new ExcecaoComunicacaoComServidor ("COM30", "", "", erro);
		}
		
		return dados;
	
	}
	
	/**
	 * Casts the reply to Vector although the declared return type is Collection, so the server
	 * must send a Vector or a subclass; logging goes through CSIDebug instead of printStackTrace,
	 * and the stream is closed in finally.
	 */
	public Collection buscaTodasOperacoesPDV(String idSessao)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente,
			ExcecaoComunicacaoComServidor {
		
		Vector todasOperacoes = null;
		String operacao    = "buscaTodasOperacoesPDV";
		Exception erro     = null;

		ObjectInputStream in = null;   		
		try {
			URL servlet = new URL(webBase, NOME_SERVLET);
			
			Serializable[] objs = { operacao,idSessao};            
			in = ServletWriter.postObjects(servlet, objs);      
			
			boolean ocorreuErro = in.readBoolean();  
			
			if (! ocorreuErro){
				todasOperacoes = (Vector)in.readObject();
			}
			else{
				erro = (Exception) in.readObject();                
				CSIDebug.println (erro);
			}
		}
		catch (MalformedURLException e){
			CSIDebug.println (e);
			throw new ExcecaoComunicacaoComServidor ("COM30", "", "", e);
		}
		catch (IOException e){				
			CSIDebug.println (e);
			throw new ExcecaoComunicacaoComServidor ("COM30", "", "", e);
		}catch (ClassNotFoundException e){				
			CSIDebug.println (e);
			throw new ExcecaoComunicacaoComServidor ("COM30", "", "", e);
		}catch (Throwable e){				
			CSIDebug.println(e);
			throw new ExcecaoComunicacaoComServidor ("COM30", "", "", e);
			
		}
		finally{
			if (in != null)
				try {in.close();} catch (Exception e) {e.printStackTrace();}	
		}

		if (erro != null){
	
			// ExcecaoObjetoInexistente is also declared here, so it passes through; other types
			// are wrapped with the server message kept.
			if (erro instanceof ExcecaoErroCAD)
				throw (ExcecaoErroCAD)erro;
			else if (erro instanceof ExcecaoObjetoInexistente)
				throw (ExcecaoObjetoInexistente)erro;
			else if (erro instanceof ExcecaoComunicacaoComServidor)
				throw (ExcecaoComunicacaoComServidor)erro;
			else			
				throw new ExcecaoComunicacaoComServidor ("COM30", "", erro.getMessage(), erro);
		}
		
		return todasOperacoes;
	}

	/**
	 * The request puts idSessao before chave, the reverse of the parameter order, so edits must
	 * keep the array order and not follow the signature.
	 */
	public int getQtdEventosComAmbiguidadeCodigoManual(int chave, String idSessao) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
		int resposta    = 0;
		String operacao  = "getQtdEventosComAmbiguidadeCodigoManual";
		Exception erro   = null;
		ObjectInputStream in = null;
			
		try {
			URL servlet = new URL(webBase, NOME_SERVLET);	
			Serializable[] objs = { operacao, idSessao, new Integer(chave)};            
			in = ServletWriter.postObjects(servlet, objs);      		
			boolean ocorreuErro = in.readBoolean();  					
			if (! ocorreuErro)
				resposta = ((Integer)in.readObject()).intValue();
			else{
				erro = (Exception) in.readObject();                
				System.out.println (erro.getMessage());
				erro.printStackTrace();
			}
		}
		catch (MalformedURLException e){
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor ("COM30", "", "", e);
		}
		catch (IOException e){				
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor ("COM30", "", "", e);
		}catch (ClassNotFoundException e){				
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor ("COM30", "", "", e);
		}catch (Throwable e){				
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor ("COM30", "", "", e);
		}
		finally{
			if (in != null)
				try {in.close();} catch (Exception e) {e.printStackTrace();}	
		}
					
		if (erro != null){
			
			if (erro instanceof ExcecaoErroCAD)
				throw (ExcecaoErroCAD)erro;
			else
				if (erro instanceof ExcecaoComunicacaoComServidor)
					throw (ExcecaoComunicacaoComServidor)erro;
				else			
					throw new ExcecaoComunicacaoComServidor ("COM30", "", erro.getMessage(), erro);
		}
			
		return resposta;
	}	
	


	/**
	 * Same shape as getIdentificadorEventoRecebimento but sends the key codEventoRecebimento, so
	 * the two methods query the servlet under different keys.
	 */
	public int getIdEventoRecebimento(String idSessao) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
		
		int cod_evento=-1;
		String operacao = "codEventoRecebimento";
		Exception erro = null;
				
		try {
			URL servlet = new URL(webBase, NOME_SERVLET);
				
			Serializable[] objs = {operacao,idSessao}; 
			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);      
				
			boolean ocorreuErro = in.readBoolean();  
				
			if (!ocorreuErro) {
				cod_evento = ((Integer)in.readObject()).intValue();
				in.close();
			}
			else {
				erro = (Exception) in.readObject();                
				System.out.println (erro.getMessage());
				erro.printStackTrace();
				in.close();
			}
		}
		catch (MalformedURLException e){
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor ("COM30", "", "", e);
		}
		catch (IOException e){				
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor ("COM30", "", "", e);
		}catch (ClassNotFoundException e){				
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor ("COM30", "", "", e);
		}catch (Throwable e){				
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor ("COM30", "", "", e);
		}

		if (erro != null){
			if (erro instanceof ExcecaoErroCAD)
				throw (ExcecaoErroCAD)erro;
			else if (erro instanceof ExcecaoComunicacaoComServidor)
					throw (ExcecaoComunicacaoComServidor)erro;
				else			
					throw new ExcecaoComunicacaoComServidor ("COM30", "", "", erro);
		}
		return cod_evento;
	}


	/**
	 * Casts the reply to Collection, so any Collection type the server sends is accepted, unlike
	 * buscaTodasOperacoesPDV, which requires a Vector.
	 */
	public Collection buscaTiposEvento(String idSessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
		
		Collection colecao = null;
		String operacao    = "buscaTiposEvento";
		Exception erro     = null;
		
		try {
			URL servlet = new URL(webBase, NOME_SERVLET);
			
			Serializable[] objs = { operacao, idSessao};            
			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);      
			
			boolean ocorreuErro = in.readBoolean();  
			
			if (! ocorreuErro){
				colecao = (Collection) in.readObject();
				in.close();
			}
			else{
				erro = (Exception) in.readObject();                
				System.out.println (erro.getMessage());
				erro.printStackTrace();
				in.close();
			}
		}
		catch (MalformedURLException e){
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor ("COM30", "", "", e);
		}
		catch (IOException e){				
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor ("COM30", "", "", e);
		}catch (ClassNotFoundException e){				
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor ("COM30", "", "", e);
		}catch (Throwable e){				
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor ("COM30", "", "", e);
		}

		// The checks run in this order, so if a server exception matched more than one of these
		// types, the first match decides which one is thrown.
		if (erro != null){
		
			if (erro instanceof ExcecaoErroCAD)
				throw (ExcecaoErroCAD)erro;
			else
				if (erro instanceof ExcecaoObjetoInexistente)
					throw (ExcecaoObjetoInexistente)erro;
				else if (erro instanceof ExcecaoEventoNaoAutorizado)
						throw (ExcecaoEventoNaoAutorizado)erro;
					else if (erro instanceof ExcecaoComunicacaoComServidor)
							throw (ExcecaoComunicacaoComServidor)erro;
						else			
							throw new ExcecaoComunicacaoComServidor ("COM30", "", "", erro);
		}
	
		return colecao;
	}
}
