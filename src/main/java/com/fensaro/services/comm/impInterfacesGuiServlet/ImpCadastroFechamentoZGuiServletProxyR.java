/*
 * Client-side stub that sends each fechamento Z query to a remote servlet over HTTP as a posted
 * array of serialized objects and rebuilds the reply as a return value or an exception. Each
 * public method builds the servlet URL from the stored base, posts the operation name followed by
 * its arguments through ServletWriter.postObjects, then reads a boolean error flag and either the
 * result or a server-side Exception. The only state is the base URL, fixed at construction, so
 * calls need no particular order. Local failures and unexpected server exceptions all surface as
 * ExcecaoComunicacaoComServidor with code COM30.
 */
package com.fensaro.services.comm.impInterfacesGuiServlet;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ;
import com.fensaro.services.comm.interfacesGui.IntCadastroFechamentoZGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;

public class ImpCadastroFechamentoZGuiServletProxyR implements IntCadastroFechamentoZGui {

	/**
	 * Base against which the servlet name is resolved on every call; a base path without a
	 * trailing slash loses its last segment in that resolution.
	 */
	private URL webBase;

	public ImpCadastroFechamentoZGuiServletProxyR(URL webBase){
		this.webBase = webBase;
	}
	
	/**
	 * Returns the DadosTransFechamentoZ the servlet sends for the "buscaDadosFechamentoZ"
	 * operation; the null start value is never returned on the error path, because that path
	 * always throws.
	 */
	public DadosTransFechamentoZ buscaDadosFechamentoZ(Data data, String numPDV, int num,String loja, String idSessao ) throws ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado, ExcecaoErroCAD, ExcecaoObjetoInexistente {
		
		
		DadosTransFechamentoZ dados = null;
		final String operacao = "buscaDadosFechamentoZ";
		
		// Kept outside the try so the server's exception is thrown after it; thrown inside, the
		// catch(Throwable) below would rewrap it as COM30 and its type would be lost.
		Exception erro = null;

		try {
			
			// The servlet class name is appended to the base, and it names the R servlet; the
			// class without the R suffix posts to a different name.
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroFechamentoZGuiServletR");
  			// The operation name comes first, then the arguments in the order the posted array
  			// carries them; num is boxed into an Integer because a primitive int cannot be an
  			// element of Serializable[].
  			Serializable[] objs = {operacao, data, numPDV, new Integer(num), loja, idSessao};
			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

			// The reply is read in a fixed order: first the error flag, then exactly one object,
			// so the reads here must follow the order in which the servlet writes.
			boolean ocorreuErro = in.readBoolean();
			
			if (!ocorreuErro){
				
				dados = (DadosTransFechamentoZ) in.readObject();
				in.close();
			
			}else{
				
				erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
				
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
			
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
			
		} catch (IOException e) {
			e.printStackTrace();
			
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
			
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
			
		}catch(Throwable e) {
			e.printStackTrace();
			
			throw new ExcecaoComunicacaoComServidor("COM30","","",e);
			
		}
	
		
		// Each declared exception type is rethrown as itself. Any other type, for example an
		// IllegalStateException sent by the server, becomes a COM30 ExcecaoComunicacaoComServidor
		// with the original as its cause.
		if (erro != null){
			
			if (erro instanceof ExcecaoErroCAD){
				throw (ExcecaoErroCAD)erro;
			}else{
				if (erro instanceof ExcecaoObjetoInexistente){
					throw (ExcecaoObjetoInexistente)erro;
				}else{
					if (erro instanceof ExcecaoEventoNaoAutorizado){
						throw (ExcecaoEventoNaoAutorizado)erro;
					}else{
						if (erro instanceof ExcecaoComunicacaoComServidor){
							throw (ExcecaoComunicacaoComServidor)erro;
						}else{
							throw new ExcecaoComunicacaoComServidor("COM30","", "", erro);
						}						
					}
				}
			}
			
		}
		
		return dados;
	
	}

	
	/**
	 * Posts "buscaFechamentoZ" with loja, data, pdv and idSessao, with no num, and returns the raw
	 * Collection as deserialized; a null sent by the server is returned as null.
	 */
	public Collection buscaFechamentoZ(String loja, Data data, String pdv, String idSessao)
		throws ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado, ExcecaoErroCAD, ExcecaoObjetoInexistente {
		
		
		Collection dados = null;
		final String operacao = "buscaFechamentoZ";
		
		Exception erro = null;

		try {
			
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroFechamentoZGuiServletR");
  			Serializable[] objs = {operacao,loja,data,pdv,idSessao};
			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

			boolean ocorreuErro = in.readBoolean();
			
			if (!ocorreuErro){
				
				dados = (Collection) in.readObject();
				in.close();
			
			}else{
				
				erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
				
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
			
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
			
		} catch (IOException e) {
			e.printStackTrace();
			
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
			
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
			
		} catch(Throwable e) {
			e.printStackTrace();
			
			throw new ExcecaoComunicacaoComServidor("COM30","","",e);
			
		}
	
		
		// The same four-type mapping as buscaDadosFechamentoZ, matching this method's throws
		// clause.
		if (erro != null){
			
			if (erro instanceof ExcecaoErroCAD){
				throw (ExcecaoErroCAD)erro;
			}else{
				if (erro instanceof ExcecaoObjetoInexistente){
					throw (ExcecaoObjetoInexistente)erro;
				}else{
					if (erro instanceof ExcecaoEventoNaoAutorizado){
						throw (ExcecaoEventoNaoAutorizado)erro;
					}else{
						if (erro instanceof ExcecaoComunicacaoComServidor){
							throw (ExcecaoComunicacaoComServidor)erro;
						}else{
							throw new ExcecaoComunicacaoComServidor("COM30","", "", erro);
						}						
					}
				}
			}
			
		}
		
		return dados;
	
	}

	/**
	 * Returns the boolean the servlet writes for "consultaFechamentoZ"; only ExcecaoErroCAD and
	 * ExcecaoComunicacaoComServidor can leave this method.
	 */
	public boolean consultaFechamentoZ (Data data, String numPDV, int num,String loja, String idSessao ) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
		
		
		boolean dados = false;
		final String operacao = "consultaFechamentoZ";
		
		Exception erro = null;

		try {
			
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroFechamentoZGuiServletR");
  			Serializable[] objs = {operacao, data, numPDV, new Integer(num), loja, idSessao};
			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

			boolean ocorreuErro = in.readBoolean();
			
			if (!ocorreuErro){
				
				// The result is a primitive written after the flag, so it is read with readBoolean
				// and not readObject.
				dados = in.readBoolean();
				in.close();
			
			}else{
				
				erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
				
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
			
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
			
		} catch (IOException e) {
			e.printStackTrace();
			
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
			
		} catch(Throwable e) {
			e.printStackTrace();
			
			throw new ExcecaoComunicacaoComServidor("COM30","","",e);
			
		}
	
		
		// With only two types checked, any other server exception, such as
		// ExcecaoObjetoInexistente, is wrapped as COM30 unless it is an instance of one of these
		// two.
		if (erro != null){
			
			if (erro instanceof ExcecaoErroCAD){
				throw (ExcecaoErroCAD)erro;
			}else{
				if (erro instanceof ExcecaoComunicacaoComServidor){
					throw (ExcecaoComunicacaoComServidor)erro;
				}else{
					throw new ExcecaoComunicacaoComServidor("COM30","", "", erro);
				}						
			}
			
		}
		
		return dados;
	
	}
	
	/**
	 * Requests "identificadorFechamentoZ" with loja first, unlike consultaFechamentoZ, and returns
	 * the integer identifier the servlet sends.
	 */
	public int getIdentificadorFechamentoZ(String loja, Data data, String pdv, String idSessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
		
		
		int dados = 0;
		final String operacao = "identificadorFechamentoZ";
		
		Exception erro = null;

		try {
			
			URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroFechamentoZGuiServletR");
  			Serializable[] objs = {operacao,loja,data,pdv,idSessao};
			ObjectInputStream in = ServletWriter.postObjects(servlet, objs);

			boolean ocorreuErro = in.readBoolean();
			
			if (!ocorreuErro){
				
				// The reply is an Integer object. A null reply makes intValue throw
				// NullPointerException, which the Throwable handler turns into COM30.
				dados = ((Integer)in.readObject()).intValue();
				in.close();
			
			}else{
				
				erro = (Exception) in.readObject();
				System.out.println(erro.getMessage());
				erro.printStackTrace();
				in.close();
				
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
			
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
			
		} catch (IOException e) {
			e.printStackTrace();
			
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
			
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			
			throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
			
		} catch(Throwable e) {
			e.printStackTrace();
			
			throw new ExcecaoComunicacaoComServidor("COM30","","",e);
			
		}
	
		
		if (erro != null){
			
			if (erro instanceof ExcecaoErroCAD){
				throw (ExcecaoErroCAD)erro;
			}else{
				if (erro instanceof ExcecaoComunicacaoComServidor){
					throw (ExcecaoComunicacaoComServidor)erro;
				}else{
					throw new ExcecaoComunicacaoComServidor("COM30","", "", erro);
				}						
			}
			
		}
		
		// On success this holds the unboxed server value; the initial 0 is never returned, because
		// the error path always throws.
		return dados;
	
	}
	
	
}
