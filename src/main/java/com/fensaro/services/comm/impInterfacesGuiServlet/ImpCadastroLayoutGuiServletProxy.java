/*
 * Client-side proxy for layout registration. It turns each interface call into one serialized
 * request to a servlet located relative to a base URL. Each method posts, through
 * ServletWriter.postObjects, an array whose first element is an operation name, then reads a
 * boolean error flag followed by either the result or an Exception sent by the server. A server
 * exception is kept and thrown after the try block, while any local failure, from building the URL
 * to reading the reply, becomes ExcecaoComunicacaoComServidor with code COM30. The base URL, set
 * once in the constructor, is the only shared state, so calls need no order.
 */
package com.fensaro.services.comm.impInterfacesGuiServlet;

import com.fensaro.info.layoutsImpressao.DadosLayout;
import com.fensaro.services.comm.interfacesGui.IntCadastroLayoutGui;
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

public class ImpCadastroLayoutGuiServletProxy implements IntCadastroLayoutGui {
	/**
	 * Base against which the servlet name is resolved on every call; only the constructor assigns
	 * it, so one instance always talks to the same server.
	 */
	private URL webBase;

	public ImpCadastroLayoutGuiServletProxy(URL webBase) {
		super();
		this.webBase = webBase;
	}
    /*
     * Método utilizado para efetuar a busca do dado desejado
     */
    public DadosLayout buscaDadosLayout(String idSessao, String chave ) throws    ExcecaoObjetoInexistente,
                                                    ExcecaoErroCAD,
                                                    ExcecaoComunicacaoComServidor,
                                                    ExcecaoEventoNaoAutorizado{

        //Variaveis Locais
        DadosLayout dados  = null;
        // Sent as the first posted object, ahead of the session id and the key; the element order
        // of objs is the order in which the servlet receives them.
        String operacao = "buscaDadosLayout";
        Exception erro  = null;
        
        try{
        
            // Resolved by java.net.URL relative-reference rules: the name replaces the last path
            // segment of webBase, so a base path ending in a slash is kept whole and one without
            // loses its final segment.
            URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroLayoutGuiServlet");
                
            //Objetos a serem inseridos no servlet
            Serializable objs[]={operacao, idSessao, chave};

            //faz a chamada ao servlet
            ObjectInputStream in = ServletWriter.postObjects(servlet,objs);

            //Verifica se ocorreu erro no servlet
            boolean ocorreuErro = in.readBoolean();

            // The reply is read in the order it was written: the flag first, then exactly one
            // object, either the DadosLayout or the server's Exception.
            if(!ocorreuErro){

                // A reply of another type raises ClassCastException here, and the Throwable
                // handler below turns it into COM30.
                dados = (DadosLayout) in.readObject();
                in.close();
            
            }else{
                
                // The server's exception is only logged and stored here; throwing it inside the
                // try would let the Throwable handler wrap it as COM30 and hide its real type.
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

        // Exceptions this method declares are rethrown with their own type; any other type from
        // the server is wrapped in COM30 with the original as cause.
        if(erro != null){
            if(erro instanceof ExcecaoErroCAD){ throw (ExcecaoErroCAD)erro;}
            if(erro instanceof ExcecaoObjetoInexistente){ throw (ExcecaoObjetoInexistente)erro;}
            if(erro instanceof ExcecaoEventoNaoAutorizado){ throw (ExcecaoEventoNaoAutorizado)erro;}
            if(erro instanceof ExcecaoComunicacaoComServidor){ throw (ExcecaoComunicacaoComServidor)erro;}
            throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "",erro);
        
        }        
        // On success this is whatever object the servlet wrote, so it can still be null.
        return dados;  
    } // fim - buscaDadosLayout
/**
 * consulta um layout cadastrado
 */
public boolean consultaLayout(String idSessao, String chave) throws ExcecaoErroCAD,
		 ExcecaoComunicacaoComServidor{      		 	
	//Variaveis Locais
	boolean dados = false;
	String operacao = "consultaLayout";
	Exception erro  = null;
    
	// Debug trace at level 3; the matching end trace runs only when the call returns normally.
	CSIDebug.println("ImpCadastroLayoutGuiServletProxy::consultaLayout->inicio",3);
        
    try{
        
        URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroLayoutGuiServlet");
            
        //Objetos a serem inseridos no servlet
        Serializable objs[]={operacao, idSessao, chave};

		//faz a chamada ao servlet
		ObjectInputStream in = ServletWriter.postObjects(servlet,objs);

        //Verifica se ocorreu erro no servlet
        boolean ocorreuErro = in.readBoolean();

        if(!ocorreuErro){

			// The answer travels as a primitive boolean, so it is read with readBoolean rather
			// than readObject.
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
    } catch (Throwable e){
        e.printStackTrace();
        throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "",e);
    }

    // Only two types are declared here, so a server-side ExcecaoObjetoInexistente or
    // ExcecaoEventoNaoAutorizado falls through and reaches the caller as COM30.
    if(erro != null){
        if(erro instanceof ExcecaoErroCAD){ throw (ExcecaoErroCAD)erro;}
        if(erro instanceof ExcecaoComunicacaoComServidor){ throw (ExcecaoComunicacaoComServidor)erro;}
        throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "",erro);
    
    }      
	
	CSIDebug.println("ImpCadastroLayoutGuiServletProxy::consultaLayout->fim",3); 
    return dados;  
} // fim - consultaLayout
/**
 * pega o identificador do Layout
 */
public String getIdentificadorLayout(String idSessao)  throws ExcecaoErroCAD,
		 ExcecaoComunicacaoComServidor{      		 	
	//Variaveis Locais
	String dados = "";
	// The operation name sent differs from the method name, and only the session id follows it in
	// the request.
	String operacao = "identificadorLayout";
	Exception erro  = null;
    
	CSIDebug.println("ImpCadastroLayoutGuiServletProxy::getIdentificador->inicio",3); 
        
    try{
        
        URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroLayoutGuiServlet");
            
        //Objetos a serem inseridos no servlet
        Serializable objs[]={operacao, idSessao};

		//faz a chamada ao servlet
		ObjectInputStream in = ServletWriter.postObjects(servlet,objs);

        //Verifica se ocorreu erro no servlet
        boolean ocorreuErro = in.readBoolean();

        if(!ocorreuErro){

			// The empty-string default is never returned: success overwrites it with the server's
			// value, which may be null, and every other path throws.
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
	} catch (Throwable e){
    	e.printStackTrace();
        throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "",e);
    }

    if(erro != null){
        if(erro instanceof ExcecaoErroCAD){ throw (ExcecaoErroCAD)erro;}
        if(erro instanceof ExcecaoComunicacaoComServidor){ throw (ExcecaoComunicacaoComServidor)erro;}
        throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("COM30", "", "",erro);
    
    } 
	
	CSIDebug.println("ImpCadastroLayoutGuiServletProxy::getIdentificador->fim",3); 
    return dados;  
} // fim - getIdentificadorLayout
}
