/*
 * Serves a serialized-object protocol over HTTP for import/export operations: doPost reads an
 * operation name from the request body and hands both object streams to one handler per name. Each
 * handler reads its arguments in a fixed order, ending with a session id. It then resolves a
 * ClienteImportExport for that session through InstanciadorServletCliente and calls the matching
 * remote method. The reply is a boolean error flag followed by either the result or an ExcecaoP2k,
 * so the caller must write and read fields in exactly these orders.
 */
package com.fensaro.components.sp.servlet.interfacesGui;

import com.fensaro.info.datas.Data;
import com.fensaro.info.sdi.layouts.DadoResultadoSDI;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesMainServer.ClienteImportExport;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CadastroImportExportGuiServlet extends HttpServlet
{
	/**
	 * Reassigned by every handler right before use, so between requests it holds whatever client
	 * the most recent call resolved; nothing reads it outside a handler's own body.
	 */
	private ClienteImportExport clienteImportExport = null;
	
	/**
	 * Expects a key String and then the session id String; the key is wrapped in ChaveString
	 * before the remote lookup, and the single DadoResultadoSDI (possibly null) is sent back.
	 */
	private void buscaDadoResultadoSDI(ObjectInputStream in, ObjectOutputStream out){
		System.out.println("CadastroImportExportServlet.buscaResutladoSDI() -> INICIO");
		ExcecaoP2k excecaoOcorrida = null;
		DadoResultadoSDI resultado = null;
		
		try{
			String chave = (String)in.readObject();
			String idSessao = (String) in.readObject();
			System.out.println("CadastroImportExportServlet.buscaResutladoSDI() -> Leitura dos objetos....Ok");
			clienteImportExport = (InstanciadorServletCliente.getInstancia().getParametros(idSessao)).getClienteImportExport();
			System.out.println("CadastroImportExportServlet.buscaResutladoSDI() -> Instanciacao do cliente RMI.....Ok");
			resultado = clienteImportExport.buscaDadoResultadoSDI(new ChaveString(chave));
			System.out.println("CadastroImportExportServlet.buscaResutladoSDI() -> Execucao da operacao .....Ok");
		}catch (com.fensaro.services.exceptions.ExcecaoErroCAD e) {
			excecaoOcorrida = e;
		}catch (com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor e) {
			excecaoOcorrida = e;
		}catch(ClassNotFoundException e){
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}catch(IOException e){
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}catch(Throwable e){
			// Throwable also covers the ClassCastException raised when the client sends an
			// argument of the wrong type, so a malformed request still gets an error reply instead
			// of an empty body.
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		
		// Reply framing: writeBoolean(false) then the result on success, writeBoolean(true) then
		// the exception on failure; an IOException here is only printed, leaving the client with a
		// partial stream.
		try{
			if (excecaoOcorrida == null)
			{
				out.writeBoolean(false);
				out.writeObject(resultado);
			}else{
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}catch(IOException ioe){
			ioe.printStackTrace();
		}
		System.out.println("CadastroImportExportServlet.buscaResutladoSDI() -> FIM");
	}
	
	/**
	 * Reads a Data and then the session id, and replies with the Collection the remote call
	 * returns, or with the exception under the same flag framing.
	 */
	private void buscaDadoResultadoSDIPorData(ObjectInputStream in, ObjectOutputStream out){
		System.out.println("CadastroImportExportServlet.buscaResutladoSDIPorData() -> INICIO");
		ExcecaoP2k excecaoOcorrida = null;
		Collection resultado = null;
		
		try{
			Data data = (Data)in.readObject();
			String idSessao = (String) in.readObject();
			System.out.println("CadastroImportExportServlet.buscaResutladoSDIPorData() -> Leitura dos objetos....Ok");
			clienteImportExport = (InstanciadorServletCliente.getInstancia().getParametros(idSessao)).getClienteImportExport();
			System.out.println("CadastroImportExportServlet.buscaResutladoSDIPorData() -> Instanciacao do cliente RMI.....Ok");
			resultado = clienteImportExport.buscaDadoResultadoSDIPorData(data);
			System.out.println("CadastroImportExportServlet.buscaResutladoSDIPorData() -> Execucao da operacao .....Ok");
		}catch (com.fensaro.services.exceptions.ExcecaoErroCAD e) {
			excecaoOcorrida = e;
		}catch (com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor e) {
			excecaoOcorrida = e;
		}catch(ClassNotFoundException e){
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}catch(IOException e){
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}catch(Throwable e){
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		
		try{
			if (excecaoOcorrida == null)
			{
				out.writeBoolean(false);
				out.writeObject(resultado);
			}else{
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}catch(IOException ioe){
			ioe.printStackTrace();
		}
		System.out.println("CadastroImportExportServlet.buscaResutladoSDIPorData() -> FIM");
	}

	/**
	 * Takes no search argument, only the session id, so the client sends just the operation name
	 * and the id.
	 */
	private void buscaDadoUltimoResultadoSDI(ObjectInputStream in, ObjectOutputStream out){
		System.out.println("CadastroImportExportServlet.buscaUltimoResutladoSDI() -> INICIO");
		ExcecaoP2k excecaoOcorrida = null;
		DadoResultadoSDI resultado = null;
		System.out.println("cadastroImportExportGuiServlet -> buscaDadoUltimoResultadoSDI");
		try{
			String idSessao = (String) in.readObject();
			System.out.println("CadastroImportExportServlet.buscaUltimoResutladoSDI() -> Leitura dos objetos....Ok");
			clienteImportExport = (InstanciadorServletCliente.getInstancia().getParametros(idSessao)).getClienteImportExport();
			System.out.println("CadastroImportExportServlet.buscaUltimoResutladoSDI() -> Instanciacao do cliente RMI.....Ok");
			resultado = clienteImportExport.buscaDadoUltimoResultadoSDI();
			System.out.println("CadastroImportExportServlet.buscaUltimoResutladoSDI() -> Execucao da operacao .....Ok");
		}catch (com.fensaro.services.exceptions.ExcecaoErroCAD e) {
			excecaoOcorrida = e;
		}catch (com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor e) {
			excecaoOcorrida = e;
		}catch(ClassNotFoundException e){
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}catch(IOException e){
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}catch(Throwable e){
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		
		try{
			if (excecaoOcorrida == null)
			{
				out.writeBoolean(false);
				out.writeObject(resultado);
			}else{
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}catch(IOException ioe){
			ioe.printStackTrace();
		}
		System.out.println("CadastroImportExportServlet.buscaUltimoResutladoSDI() -> FIM");
	}
	
	/**
	 * Argument order is Data, Locale, session id; the Locale is passed through to the remote query
	 * and the ResultQuery is written back whole.
	 */
	private void buscaMovHostEntrada(ObjectInputStream in, ObjectOutputStream out){
		System.out.println("CadastroImportExportServlet.buscaMovHostEntrada() ->INICIO");
		ExcecaoP2k excecaoOcorrida = null;
		ResultQuery resultado = null;
		
		try{
			Data data = (Data)in.readObject();
			Locale locale = (Locale)in.readObject();
			String idSessao = (String) in.readObject();
			System.out.println("CadastroImportExportServlet.buscaMovHostEntrada() -> captura dos campos ....Ok");
			clienteImportExport =  (InstanciadorServletCliente.getInstancia().getParametros(idSessao)).getClienteImportExport();
			System.out.println("CadastroImportExportServlet.buscaMovHostEntrada() -> instanciacao do cliente rmi....Ok");
			resultado = clienteImportExport.buscaMovHostEntrada(data, locale);
			System.out.println("CadastroImportExportServlet.buscaMovHostEntrada() -> execucao da operacao rmi.....Ok");
		}catch (ExcecaoErroCAD e) {
			excecaoOcorrida = e;
		}catch (ExcecaoComunicacaoComServidor e) {
			excecaoOcorrida = e;
		}catch(ClassNotFoundException e){
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}catch(IOException e){
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}catch(Throwable e){
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		
		try{
			if(excecaoOcorrida == null)
			{
				out.writeBoolean(false);
				out.writeObject(resultado);
			}else{
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}catch(IOException ioe){
			ioe.printStackTrace();
		}
		System.out.println("CadastroImportExportServlet.buscaMovHostEntrada() ->FIM");
	}
	
	/**
	 * Same argument order and reply shape as buscaMovHostEntrada (Data, Locale, session id),
	 * calling the outgoing variant on the remote client.
	 */
	private void buscaMovHostSaida(ObjectInputStream in, ObjectOutputStream out){
		System.out.println("CadastroImportExportServlet.buscaMovHostSaida() -> INICIO");
		ExcecaoP2k excecaoOcorrida = null;
		ResultQuery resultado = null;
		
		try{
			Data data = (Data)in.readObject();
			Locale locale = (Locale)in.readObject();
			String idSessao = (String) in.readObject();
			System.out.println("CadastroImportExportServlet.buscaMovHostSaida() -> Leitura dos objetos....Ok");
			clienteImportExport = (InstanciadorServletCliente.getInstancia().getParametros(idSessao)).getClienteImportExport();
			System.out.println("CadastroImportExportServlet.buscaMovHostSaida() -> Instanciacao do cliente RMI.....Ok");
			resultado = clienteImportExport.buscaMovHostSaida(data, locale);
			System.out.println("CadastroImportExportServlet.buscaMovHostSaida() -> Execucao da operacao .....Ok");
		}catch (com.fensaro.services.exceptions.ExcecaoErroCAD e) {
			excecaoOcorrida = e;
		}catch (com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor e) {
			excecaoOcorrida = e;
		}catch(ClassNotFoundException e){
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}catch(IOException e){
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}catch(Throwable e){
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
							
		try{
			if(excecaoOcorrida == null){
				out.writeBoolean(false);
				out.writeObject(resultado);
			}else{
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}catch(IOException ioe){
			ioe.printStackTrace();
		}
		System.out.println("CadastroImportExportServlet.buscaMovHostSaida() -> FIM");
	}
	
	/**
	 * Delegates so that GET and POST requests share one protocol; a GET request must still carry a
	 * serialized body.
	 */
	public void doGet(HttpServletRequest pedido, HttpServletResponse resposta){
		doPost(pedido,resposta);
	}
	
	public void doPost(HttpServletRequest pedido, HttpServletResponse resposta){
		try{
			// Creating the ObjectInputStream reads the serialization header from the request
			// immediately, and the ObjectOutputStream writes its own header at once, so even an
			// unknown operation produces a header-only response.
			ObjectInputStream in = new ObjectInputStream(pedido.getInputStream());
			ObjectOutputStream out = new ObjectOutputStream(resposta.getOutputStream());
			// The operation name must be the first object in the body; a name that matches no
			// branch below skips every handler, and nothing beyond the stream header is written.
			String operacao = (String)in.readObject();
			
			if( operacao.equals("buscaMovHostEntrada") )
			{
				this.buscaMovHostEntrada(in, out);
			}else if( operacao.equals("buscaMovHostSaida") ){
				this.buscaMovHostSaida(in, out);
			}else if( operacao.equals("executaEntrada") ){
				this.executaEntrada(in, out);
			}else if( operacao.equals("executaSaida") ){
				this.executaSaida(in, out);
			}else if(operacao.equals("verificaExportacao")){
				this.verificaExportacao(in,out);
			}else if(operacao.equals("buscaDadoResultadoSDI")){
				this.buscaDadoResultadoSDI(in,out);
			}else if(operacao.equals("buscaDadoUltimoResultadoSDI")){
				this.buscaDadoUltimoResultadoSDI(in,out);
			}else if(operacao.equals("buscaDadoResultadoSDIPorData")){
				this.buscaDadoResultadoSDIPorData(in,out);
			}

			// Closing and flushing happen only after the handler has written its reply; if an
			// IOException or ClassNotFoundException is thrown earlier, this step is skipped and
			// the exception is only printed.
			in.close();
			out.flush();
			out.close();

		}catch(IOException ioe){
			ioe.printStackTrace();
		}catch(ClassNotFoundException cnfe){
			cnfe.printStackTrace();	
		}
		
	}
	
	/**
	 * Reads five objects in order: Data, key String, sequence String, Boolean flag, session id.
	 * Before the remote call it also fetches the SessaoComponente through getSessao, a second
	 * lookup by the same id.
	 */
	private void executaEntrada(ObjectInputStream in, ObjectOutputStream out ){
		System.out.println("CadastroImportExportServlet.executaEntrada() ->INICIO");
		ExcecaoP2k excecaoOcorrida = null;
		DadoResultadoSDI resultado = null;
		
		try{
			Data data = (Data)in.readObject();
			String chave = (String)in.readObject();
			String seq = (String)in.readObject();
			Boolean hoje = (Boolean)in.readObject();
			String idSessao = (String) in.readObject();
			System.out.println("CadastroImportExportServlet.executaEntrada() -> captura dos campos....Ok");
			clienteImportExport = (InstanciadorServletCliente.getInstancia().getParametros(idSessao)).getClienteImportExport();
			System.out.println("CadastroImportExportServlet.executaEntrada() -> instanciacao do cliente rmi.....Ok");
			// An ExcecaoObjetoInexistente thrown by getSessao has no catch of its own, so it
			// reaches the Throwable branch and is sent to the client as a wrapped "COM30"
			// communication error.
			resultado = clienteImportExport.executaEntrada(data, new ChaveString(chave), seq, hoje, this.getSessao(idSessao));
			System.out.println("CadastroImportExportServlet.executaEntrada() -> execucao da operacao rmi....Ok");
		}catch (com.fensaro.services.exceptions.ExcecaoErroCAD e) {
			excecaoOcorrida = e;
		}catch (com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor e) {
			excecaoOcorrida = e;
		}catch(ClassNotFoundException e){
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}catch(IOException e){
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}catch(Throwable e){
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		
		try{
			if(excecaoOcorrida == null)
			{
				out.writeBoolean(false);
				out.writeObject(resultado);
			}else{
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}catch(IOException ioe){
			ioe.printStackTrace();
		}
		
		System.out.println("CadastroImportExportServlet.executaEntrada() ->FIM");		
	}
	
	/**
	 * Reads nine objects in order: key String, Integer, Data, Vector, sequence String, start Data,
	 * end Data, Boolean, session id. Every one must be present in this order or later casts fail.
	 */
	private void executaSaida(ObjectInputStream in, ObjectOutputStream out ){
		// Logs through CSIDebug rather than System.out, unlike the other handlers.
		CSIDebug.println("CadastroImportExportServlet.executaSaida() ->INICIO");
		ExcecaoP2k excecaoOcorrida = null;
		DadoResultadoSDI resultado = null;
		try{
			String chave = (String)in.readObject();
			Integer busca = (Integer)in.readObject();
			Data data = (Data)in.readObject();
			Vector params = (Vector)in.readObject();
			String seq = (String) in.readObject();
			Data dataInicioAlteracao = (Data)in.readObject();
			Data dataFimAlteracao = (Data)in.readObject();
			Boolean cargaGeral = (Boolean)in.readObject();
			String idSessao = (String) in.readObject();
			CSIDebug.println("CadastroImportExportServlet.executaSaida() -> Leitura dos campos....Ok");
			clienteImportExport = (InstanciadorServletCliente.getInstancia().getParametros(idSessao)).getClienteImportExport();
			CSIDebug.println("CadastroImportExportServlet.executaSaida() -> Criacao do cliente RMI....Ok");
			// Only the first element of the Vector reaches the remote call. An empty Vector makes
			// firstElement throw NoSuchElementException, which the Throwable branch turns into a
			// "COM30" error reply.
			resultado = clienteImportExport.executaSaida(new ChaveString(chave), busca, data, params.firstElement(), seq, dataInicioAlteracao, dataFimAlteracao, cargaGeral);
			CSIDebug.println("CadastroImportExportServlet.executaSaida() -> execucao da operacao....Ok");
			
		}catch (com.fensaro.services.exceptions.ExcecaoErroCAD e) {
			excecaoOcorrida = e;
		}catch (com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor e) {
			excecaoOcorrida = e;
		}catch(ClassNotFoundException e){
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}catch(IOException e){
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}catch(Throwable e){
			e.printStackTrace();
			excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
		}
		
		try{
			if(excecaoOcorrida == null)
			{
				out.writeBoolean(false);
				out.writeObject(resultado);
			}else{
				out.writeBoolean(true);
				out.writeObject(excecaoOcorrida);
			}
		}catch(IOException ioe){
			ioe.printStackTrace();
		}
		CSIDebug.println("CadastroImportExportServlet.buscaMovHostSaida() -> FIM");			
	}
	/**
	 * Resolves the session by going from the per-session parameters to the general-services client
	 * and looking up ChaveString(idSessao). Its two declared exceptions propagate to the caller,
	 * which in this class is executaEntrada.
	 */
	public SessaoComponente getSessao(String idSessao) 
					throws ExcecaoComunicacaoComServidor,ExcecaoObjetoInexistente {
						
		InstanciadorServletCliente instanciador = InstanciadorServletCliente.getInstancia();
		
		return ((instanciador.getParametros(idSessao)).getClienteServicosGerais()).buscaSessao(new ChaveString(idSessao)); 
		
	}
	/**
	 * Reads key String, Data, sequence String and session id, and asks the remote client for a
	 * yes/no answer. Unlike the other handlers it writes no progress log lines.
	 */
	private void verificaExportacao(ObjectInputStream in, ObjectOutputStream out){
		ExcecaoP2k excecaoOcorrida = null;
		// Starts as false, so if the remote call fails the value is never sent; only the exception
		// follows the true flag.
		boolean resultado = false;
		
	  try{
		  
		String chave = (String)in.readObject();
		Data data = (Data)in.readObject();
		String seq = (String)in.readObject();
		String idSessao = (String)in.readObject();
		clienteImportExport = (InstanciadorServletCliente.getInstancia().getParametros(idSessao)).getClienteImportExport();
		
		resultado = clienteImportExport.verificaExportacao(new ChaveString(chave), data, seq);
		
	  }catch(ExcecaoErroCAD e) {
		  excecaoOcorrida = e;
	  }catch(ExcecaoComunicacaoComServidor e) {
		  excecaoOcorrida = e;
	  }catch(ClassNotFoundException e){
		  e.printStackTrace();
		  excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
	  }catch(IOException e){
		  e.printStackTrace();
		  excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
	  }catch(Throwable e){
		  e.printStackTrace();
		  excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30","","",e);
	  }
	  
	  //Escreve a resposta para o cliente
	  try{
		  if(excecaoOcorrida == null)
		  {
			  out.writeBoolean(false);
			  // On success the result is written with writeBoolean rather than writeObject, so the
			  // client must read two primitive booleans here instead of a boolean and an object.
			  out.writeBoolean(resultado);
		  }else{
			  out.writeBoolean(true);
			  out.writeObject(excecaoOcorrida);
		  }
	  }catch(IOException ioe){
		  ioe.printStackTrace();
	  }
	  
	}
}
