/*
 * Client-side proxy for local fiscal registration that forwards three queries to one servlet
 * resolved against a base URL: fetch a record, check a key, and fetch an identifier. The record
 * and check calls post the operation name, then the key, then the session id; the identifier call
 * posts only the session id. Each reads a boolean error flag and then either the result or the
 * server's Exception. Declared server exception types are rethrown after the try block; others,
 * and every local failure from URL building to stream reading, become
 * ExcecaoComunicacaoComServidor with code COM30. The base URL is the only state.
 */
package com.fensaro.services.comm.impInterfacesGuiServlet;

import com.fensaro.info.tributos.DadosLocalFiscal;
import com.fensaro.services.comm.interfacesGui.IntCadastroLocalFiscalGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

public class ImpCadastroLocalFiscalGuiServletProxy implements IntCadastroLocalFiscalGui { 
	/**
	 * Base URL fixed by the constructor; every call resolves the servlet name against it.
	 */
	private URL webBase;

	public ImpCadastroLocalFiscalGuiServletProxy(URL webBase) {
		super();
		this.webBase = webBase;
	}
    /*
     * Método utilizado para efetuar a busca do dado desejado
     */
    public DadosLocalFiscal buscaDadosLocalFiscal(String chave, String idSessao) throws ExcecaoComunicacaoComServidor,
                                                                ExcecaoEventoNaoAutorizado,       
                                                                ExcecaoErroCAD,
                                                                ExcecaoObjetoInexistente{
            
        //Variaveis Locais
        DadosLocalFiscal dados  = null;
        // Unlike the layout proxies, this one sends the key before the session id, matching the
        // parameter order.
        String operacao = "buscaDadosLocalFiscal";
        Exception erro  = null;
        
        try{
        
            // Relative resolution replaces the last path segment of webBase unless its path ends
            // in a slash.
            URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroLocalFiscalGuiServlet");
                
            //Objetos a serem inseridos no servlet
            Serializable objs[]={operacao, chave, idSessao};

            //faz a chamada ao servlet
            ObjectInputStream in = ServletWriter.postObjects(servlet,objs);

            //Verifica se ocorreu erro no servlet
            boolean ocorreuErro = in.readBoolean();

            // The reply is the flag followed by exactly one object; success yields a
            // DadosLocalFiscal, and a reply of another type ends as COM30 through the Throwable
            // handler.
            if(!ocorreuErro){                                        
                dados = (DadosLocalFiscal) in.readObject();
                in.close();
            }else{
                
                // Stored rather than thrown, so the catch-all below does not rewrap it as COM30.
                erro = (Exception) in.readObject();
                System.out.println((erro).getMessage());
                erro.printStackTrace();
                in.close();    
            
            }
        
        } catch (MalformedURLException e){
            e.printStackTrace();
            throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "",e);
        } catch (java.io.IOException e){
            e.printStackTrace();
            throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "",e);
        } catch (ClassNotFoundException e){
            e.printStackTrace();
            throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "",e);
        }catch (Throwable e){
            e.printStackTrace();
            throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "",e);
        }
    
        // All four declared types keep their type; any other server exception is wrapped as COM30
        // with it as cause.
        if(erro != null){
            if(erro instanceof ExcecaoErroCAD){ throw (ExcecaoErroCAD)erro;}
            if(erro instanceof ExcecaoObjetoInexistente){ throw (ExcecaoObjetoInexistente)erro;}
            if(erro instanceof ExcecaoEventoNaoAutorizado){ throw (ExcecaoEventoNaoAutorizado)erro;}
            if(erro instanceof ExcecaoComunicacaoComServidor){ throw (ExcecaoComunicacaoComServidor)erro;}
            throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "",erro);
        
        }        
        // On success this is the servlet's object, which may be null.
        return dados;  
    } // fim - buscaDadosLocalFiscal
/**
 * Consulta o local fiscal da chave informada
 */
public boolean consultaLocalFiscal(String chave, String idSessao)  throws ExcecaoComunicacaoComServidor,
			 ExcecaoErroCAD{		
	//Variaveis Locais
	boolean dados = false;
	String operacao = "consultaLocalFiscal";
	Exception erro  = null;
	
	// This method has no ClassNotFoundException handler; an unknown class while reading the
	// server's exception is still caught by the Throwable branch and wrapped.
	try{
			
		URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroLocalFiscalGuiServlet");
			
		//Objetos a serem inseridos no servlet
		Serializable objs[]={operacao, chave, idSessao};

		//faz a chamada ao servlet
		ObjectInputStream in = ServletWriter.postObjects(servlet,objs);

		//Verifica se ocorreu erro no servlet
		boolean ocorreuErro = in.readBoolean();

		if(!ocorreuErro){                                        
			// The yes/no answer is a primitive boolean, read with readBoolean rather than as an
			// object.
			dados = in.readBoolean();
			in.close();
		}else{
				
			erro = (Exception) in.readObject();
			System.out.println((erro).getMessage());
			erro.printStackTrace();
			in.close();    
				
		}
		
	} catch (MalformedURLException e){
		e.printStackTrace();
		throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "",e);
	} catch (java.io.IOException e){
		e.printStackTrace();
		throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "",e);
	}catch (Throwable e){
		e.printStackTrace();
		throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "",e);
	}

	// Only ExcecaoErroCAD and ExcecaoComunicacaoComServidor are declared, so a server-side
	// ExcecaoObjetoInexistente or ExcecaoEventoNaoAutorizado arrives as COM30.
	if(erro != null){
		if(erro instanceof ExcecaoErroCAD){ throw (ExcecaoErroCAD)erro;}
		if(erro instanceof ExcecaoComunicacaoComServidor){ throw (ExcecaoComunicacaoComServidor)erro;}
		throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "",erro);
			
	}        
	return dados;  
} // fim - consultaLocalFiscal
/**
 * Busca o identificador do local fiscal
 */
public String getIdentificadorLocalFiscal(String idSessao)  throws ExcecaoComunicacaoComServidor,
			ExcecaoErroCAD{		
	//Variaveis Locais
	String dados = null;
	// Here the operation name matches the method name, and only the session id is sent after it.
	String operacao = "getIdentificadorLocalFiscal";
	Exception erro  = null;
	  	
	try{
		  	
		URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroLocalFiscalGuiServlet");
		  	
		//Objetos a serem inseridos no servlet
		Serializable objs[]={operacao, idSessao};

		//faz a chamada ao servlet
		ObjectInputStream in = ServletWriter.postObjects(servlet,objs);

		//Verifica se ocorreu erro no servlet
		boolean ocorreuErro = in.readBoolean();

		if(!ocorreuErro){                                        
			// The identifier comes back as a String object; null is returned if the server sent
			// null.
			dados = (String) in.readObject();
			in.close();
		}else{
		  	
			erro = (Exception) in.readObject();
			System.out.println((erro).getMessage());
			erro.printStackTrace();
			in.close();    
		  		
		}
		
	} catch (MalformedURLException e){
		e.printStackTrace();
		throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "",e);
	} catch (java.io.IOException e){
		e.printStackTrace();
		throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "",e);
	} catch (ClassNotFoundException e){
		e.printStackTrace();
		throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "",e);
	}catch (Throwable e){
		e.printStackTrace();
		throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "",e);
	}

	// Any server exception other than the two declared types is wrapped as COM30, keeping the
	// original as cause.
	if(erro != null){
		if(erro instanceof ExcecaoErroCAD){ throw (ExcecaoErroCAD)erro;}
		if(erro instanceof ExcecaoComunicacaoComServidor){ throw (ExcecaoComunicacaoComServidor)erro;}
		throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "",erro);
		  	
	}        
	return dados;  
} // fim - getIdentificadorLocalFiscal
}
