/*
 * Client-side proxy for the component-group registry: each method sends an array of serializable
 * values to one servlet and turns the reply stream into a return value or an exception. Every
 * request starts with an operation name and the session id, followed by the method's argument, if
 * it has one. ServletWriter.postObjects performs the exchange and returns an ObjectInputStream.
 * Each reply begins with a boolean error flag, followed by either the result or a serialized
 * exception. A server-side exception is kept until the try block ends and is then rethrown as a
 * declared type or wrapped as ExcecaoComunicacaoComServidor "COM30", as is any local failure.
 */
package com.fensaro.services.comm.impInterfacesGuiServlet;

import com.fensaro.info.parametrizacoes.DadosGrupoComponente;
import com.fensaro.services.comm.interfacesGui.IntCadastroGrupoComponenteGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

public class ImpCadastroGrupoComponenteGuiServletProxy implements IntCadastroGrupoComponenteGui{
	private URL webBase;
	
	/**
	 * The base is stored without checks; if it is null, new URL(null, path) cannot find a protocol
	 * and throws MalformedURLException, so every call fails with COM30.
	 */
	public ImpCadastroGrupoComponenteGuiServletProxy(URL webBase){
		this.webBase=webBase;
	}
	
	/** 
	* Metodo que busca todos os dados de um para um determinado grupo de componente 
	* @param  chave - chave de identificacao
	* @return retorna um abjeto com os os dados do grupo de componente
	*/
	public DadosGrupoComponente buscaDadosGrupoComponente(String chave, String idSessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD,ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {
		DadosGrupoComponente dados=null;
		// This string travels as the first element of the request, and this value is what tells
		// this call apart from buscaGrupoComponenteArvore.
		String operacao="buscaDadosGrupoComponente";
		Exception erro=null;
		try{
			URL servlet=new URL(webBase,"com.fensaro.components.sp.servlet.interfacesGui.CadastroGrupoComponenteGuiServlet");
			// Request order is operation, session id, key; the receiving side sees the values in
			// exactly this order.
			Serializable[] objs=new Serializable[]{operacao,idSessao,chave};
			ObjectInputStream in=ServletWriter.postObjects(servlet,objs);
			// A false flag means the next object is the result; true means the next object is the
			// exception raised on the server.
			boolean ocorreuErro=in.readBoolean();
			if (!ocorreuErro){
				// If the reply holds another type, the ClassCastException reaches the Throwable
				// catch and becomes COM30.
				dados=(DadosGrupoComponente)in.readObject();
				in.close();
			}
			else{
				// The server's exception is logged here and stored in erro rather than thrown, so
				// the catch blocks below cannot rewrap it.
				erro=(Exception)in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
			}
		}catch(MalformedURLException e){
		       e.printStackTrace();
			   throw(new ExcecaoComunicacaoComServidor("COM30","","",e));
		}catch(IOException e){
			   e.printStackTrace();
			   throw(new ExcecaoComunicacaoComServidor("COM30","","",e));
		}catch(ClassNotFoundException e){
			   e.printStackTrace();
			   throw(new ExcecaoComunicacaoComServidor("COM30","","",e));
		}catch (Throwable e) {
			e.printStackTrace();
			throw(new ExcecaoComunicacaoComServidor("COM30","","",e));
		}

		// Runs outside the try so the original checked type reaches the caller; a type this method
		// does not declare is wrapped in COM30 instead.
		if (erro!=null){
			if (erro instanceof ExcecaoErroCAD) throw (ExcecaoErroCAD)erro;
			else
			if (erro instanceof ExcecaoObjetoInexistente) throw (ExcecaoObjetoInexistente)erro;
			else
			if (erro instanceof ExcecaoEventoNaoAutorizado) throw (ExcecaoEventoNaoAutorizado)erro;
			else
			if (erro instanceof ExcecaoComunicacaoComServidor) throw (ExcecaoComunicacaoComServidor)erro;
			else if (erro!=null) throw(new ExcecaoComunicacaoComServidor("COM30","","",erro));
		}
		// Null only if the server reported success but serialized a null object.
		return(dados);
		}  
	
	/** 
	* Metodo que busca todos os dados de um para um determinado grupo de componente 
	* @param  chave - chave de identificacao
	* @return retorna um abjeto com os os dados do grupo de componente
	*/
	public DadosGrupoComponente buscaGrupoComponenteArvore(String chave, String idSessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD,ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {
		DadosGrupoComponente dados=null;
		// The request, reply and error handling are the same as in buscaDadosGrupoComponente; only
		// this operation name differs.
		String operacao="buscaGrupoComponenteArvore";
		Exception erro=null;
		try{
			URL servlet=new URL(webBase,"com.fensaro.components.sp.servlet.interfacesGui.CadastroGrupoComponenteGuiServlet");
			Serializable[] objs=new Serializable[]{operacao,idSessao,chave};
			ObjectInputStream in=ServletWriter.postObjects(servlet,objs);
			boolean ocorreuErro=in.readBoolean();
			if (!ocorreuErro){
				dados=(DadosGrupoComponente)in.readObject();
				in.close();
			}
			else{
				erro=(Exception)in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
			}
		}catch(MalformedURLException e){
		       e.printStackTrace();
			   throw(new ExcecaoComunicacaoComServidor("COM30","","",e));
		}catch(IOException e){
			   e.printStackTrace();
			   throw(new ExcecaoComunicacaoComServidor("COM30","","",e));
		}catch(ClassNotFoundException e){
			   e.printStackTrace();
			   throw(new ExcecaoComunicacaoComServidor("COM30","","",e));
		}catch (Throwable e) {
			e.printStackTrace();
			throw(new ExcecaoComunicacaoComServidor("COM30","","",e));
		}

		if (erro!=null){
			if (erro instanceof ExcecaoErroCAD) throw (ExcecaoErroCAD)erro;
			else
			if (erro instanceof ExcecaoObjetoInexistente) throw (ExcecaoObjetoInexistente)erro;
			else
			if (erro instanceof ExcecaoEventoNaoAutorizado) throw (ExcecaoEventoNaoAutorizado)erro;
			else
			if (erro instanceof ExcecaoComunicacaoComServidor) throw (ExcecaoComunicacaoComServidor)erro;
			else if (erro!=null) throw(new ExcecaoComunicacaoComServidor("COM30","","",erro));
		}
		return(dados);
		}  
	
	/**
	* Método que consulta se existe determinado grupo de componente.
	* 
	* @param chave - chave de identificacao
	* @return Objeto booleano
	* @exception ExcecaoComunicacaoComServidor - Executada quando ocorre algum problema na comunicacao com o servidor
	* @exception ExcecaoErroCAD - Executada quando ocorre algum problema na execucao do metodo na camada de persistencia
	*/
	public boolean consultaGrupoComponente(String chave, String idSessao) throws ExcecaoErroCAD,ExcecaoComunicacaoComServidor{
		// Stays false if the server reports an error, but in that case an exception is always
		// thrown before the return.
		boolean dados=false;
		String operacao="consultaGrupoComponente";
		Exception erro=null;
		try{
			URL servlet=new URL(webBase,"com.fensaro.components.sp.servlet.interfacesGui.CadastroGrupoComponenteGuiServlet");
			Serializable[] objs=new Serializable[]{operacao,idSessao,chave};
			ObjectInputStream in=ServletWriter.postObjects(servlet,objs);
			boolean ocorreuErro=in.readBoolean();
			if (!ocorreuErro){
				// The result is read with readBoolean, not readObject, so after the flag the
				// stream must contain a primitive boolean.
				dados=in.readBoolean();
				in.close();
			}
			else{
				erro=(Exception)in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
			}
		}catch(MalformedURLException e){
		       e.printStackTrace();
			   throw(new ExcecaoComunicacaoComServidor("COM30","","",e));
		}catch(IOException e){
			   e.printStackTrace();
			   throw(new ExcecaoComunicacaoComServidor("COM30","","",e));
		}catch (Throwable e) {
			e.printStackTrace();
			throw(new ExcecaoComunicacaoComServidor("COM30","","",e));
		}

		// Only ExcecaoErroCAD and ExcecaoComunicacaoComServidor are declared, so any other server
		// exception, such as ExcecaoObjetoInexistente, arrives wrapped in COM30.
		if (erro!=null){
			if (erro instanceof ExcecaoErroCAD) throw (ExcecaoErroCAD)erro;
			else
			if (erro instanceof ExcecaoComunicacaoComServidor) throw (ExcecaoComunicacaoComServidor)erro;
			else if (erro!=null) throw(new ExcecaoComunicacaoComServidor("COM30","","",erro));
		}
		return(dados);
		}  

	/**
	* Método que retorna o identificador de grupo de componente.
	* 
	* @param idSessao - identificador da sessao
	* @return String com o identificador
	* @exception ExcecaoComunicacaoComServidor - Executada quando ocorre algum problema na comunicacao com o servidor
	* @exception ExcecaoErroCAD - Executada quando ocorre algum problema na execucao do metodo na camada de persistencia
	*/

	public String getIdentificadorGrupoComponente(String idSessao) throws ExcecaoErroCAD,ExcecaoComunicacaoComServidor{
		String dados=null;
		// The name sent is "identificadorGrupoComponente", not the method name; the operation is
		// chosen by this string.
		String operacao="identificadorGrupoComponente";
		Exception erro=null;
		try{
			URL servlet=new URL(webBase,"com.fensaro.components.sp.servlet.interfacesGui.CadastroGrupoComponenteGuiServlet");
			// This request has only two elements because there is no key argument.
			Serializable[] objs=new Serializable[]{operacao,idSessao};
			ObjectInputStream in=ServletWriter.postObjects(servlet,objs);
			boolean ocorreuErro=in.readBoolean();
			if (!ocorreuErro){
				// A non-String result triggers a ClassCastException, which the Throwable catch
				// turns into COM30.
				dados=(String)in.readObject();
				in.close();
			}
			else{
				erro=(Exception)in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
			}
		}catch(MalformedURLException e){
		       e.printStackTrace();
			   throw(new ExcecaoComunicacaoComServidor("COM30","","",e));
		}catch(IOException e){
			   e.printStackTrace();
			   throw(new ExcecaoComunicacaoComServidor("COM30","","",e));
		}catch(ClassNotFoundException e){
			   e.printStackTrace();
			   throw(new ExcecaoComunicacaoComServidor("COM30","","",e));
		}catch (Throwable e) {
			e.printStackTrace();
			throw(new ExcecaoComunicacaoComServidor("COM30","","",e));
		}

		if (erro!=null){
			if (erro instanceof ExcecaoErroCAD) throw (ExcecaoErroCAD)erro;
			else
			if (erro instanceof ExcecaoComunicacaoComServidor) throw (ExcecaoComunicacaoComServidor)erro;
			else if (erro!=null) throw(new ExcecaoComunicacaoComServidor("COM30","","",erro));
		}

		return(dados);
	}  
	
	/**
	 * Follows the same protocol as getIdentificadorGrupoComponente, with the loja value sent as
	 * the third element after the session id.
	 */
	public String getIdentificadorPorLoja(String idSessao,String loja) throws ExcecaoErroCAD,ExcecaoComunicacaoComServidor{
		String dados=null;
		String operacao="identificadorPorLoja";
		Exception erro=null;
		try{
			URL servlet=new URL(webBase,"com.fensaro.components.sp.servlet.interfacesGui.CadastroGrupoComponenteGuiServlet");
			Serializable[] objs=new Serializable[]{operacao,idSessao,loja};
			ObjectInputStream in=ServletWriter.postObjects(servlet,objs);
			boolean ocorreuErro=in.readBoolean();
			if (!ocorreuErro){
				dados=(String)in.readObject();
				in.close();
			}
			else{
				erro=(Exception)in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
			}
		}catch(MalformedURLException e){
		       e.printStackTrace();
			   throw(new ExcecaoComunicacaoComServidor("COM30","","",e));
		}catch(IOException e){
			   e.printStackTrace();
			   throw(new ExcecaoComunicacaoComServidor("COM30","","",e));
		}catch(ClassNotFoundException e){
			   e.printStackTrace();
			   throw(new ExcecaoComunicacaoComServidor("COM30","","",e));
		}catch (Throwable e) {
			e.printStackTrace();
			throw(new ExcecaoComunicacaoComServidor("COM30","","",e));
		}

		if (erro!=null){
			// As in the other String lookups, only ExcecaoErroCAD and
			// ExcecaoComunicacaoComServidor keep their type; everything else is wrapped.
			if (erro instanceof ExcecaoErroCAD) throw (ExcecaoErroCAD)erro;
			else
			if (erro instanceof ExcecaoComunicacaoComServidor) throw (ExcecaoComunicacaoComServidor)erro;
			else if (erro!=null) throw(new ExcecaoComunicacaoComServidor("COM30","","",erro));
		}

		// Returns the String the server sent, which may be null if the server serialized null.
		return(dados);
	}  
	
}
