/*
 * Client-side proxy for product-type registration calls. Each method packs an operation name, the
 * session id and any arguments into a Serializable array, posts it with ServletWriter.postObjects
 * to CadastroTipoProdutoGuiServlet resolved against webBase, and reads the reply stream. Every
 * method first reads a boolean error flag: false is followed by the result, true by a serialized
 * Exception. Local failures (bad URL, I/O, class loading, anything else) become
 * ExcecaoComunicacaoComServidor with code COM30. The only shared state is the base URL set in the
 * constructor, so the methods can be called in any order.
 */
package com.fensaro.services.comm.impInterfacesGuiServlet;

import com.fensaro.info.produtos.DadosTipoProduto;
import com.fensaro.services.comm.interfacesGui.IntCadastroTipoProdutoGui;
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

public class ImpCadastroTipoProdutoGuiServletProxy implements
		IntCadastroTipoProdutoGui {

	/**
	 * The servlet name is resolved against this base as a relative URL, so without a trailing
	 * slash java.net.URL replaces the base's last path segment instead of appending to it.
	 */
	private URL webBase;
  
	public ImpCadastroTipoProdutoGuiServletProxy(URL webBase) {
		this.webBase = webBase;
	}
  
  public DadosTipoProduto buscaDadosTipoProduto(String idSessao, String chave)
  	throws	ExcecaoObjetoInexistente,
          ExcecaoErroCAD,
          ExcecaoComunicacaoComServidor,
          ExcecaoEventoNaoAutorizado{
  	
  	// A server-side exception is held in erro and thrown only after the try block. That keeps the
  	// catch-all Throwable handler below from rewrapping it, so the caller sees the server's own
  	// exception type.
  	DadosTipoProduto dados = null;
  	String operacao = "buscaDadosTipoProduto";
  	Exception erro = null;
  	
  	try{
  		URL servlet = new URL(webBase,"com.fensaro.components.sp.servlet.interfacesGui.CadastroTipoProdutoGuiServlet");
      // Fixed request layout: index 0 is the operation name, followed by the session id and the
      // key, in that order.
      Serializable[] objs = new Serializable[3];
      objs[0]=operacao;
      objs[1]=idSessao;
      objs[2]=chave;
      ObjectInputStream in = ServletWriter.postObjects(servlet,objs);

			// The object after the flag is the DadosTipoProduto when the flag is false, or the
			// server's Exception when it is true.
			boolean ocorreuErro = in.readBoolean();
			if(!(ocorreuErro)){
				dados = (DadosTipoProduto)in.readObject();
				in.close();
			} else {
      	erro = (Exception)in.readObject();
      	System.out.println(erro.getMessage());
      	erro.printStackTrace();
      	in.close();
      }
			
    }catch (MalformedURLException e){
    	e.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30","","",e);
    }catch (IOException e){
			e.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30","","",e);
    }catch (ClassNotFoundException e){
      e.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30","","",e);
    }catch(Throwable e){
      e.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30","","",e);
    }
    // Each declared checked type is logged and rethrown as is. Any other type cannot be thrown
    // under this signature, so it is wrapped in a COM30 error.
    if(erro != null){
      if (erro instanceof ExcecaoObjetoInexistente){
      	CSIDebug.println("ExcecaoObjetoInexistente");
      	System.out.println(erro.getMessage());
      	erro.printStackTrace();
        throw (ExcecaoObjetoInexistente) erro;
      }else if (erro instanceof ExcecaoErroCAD){
      	CSIDebug.println("ExcecaoErroCAD");
      	System.out.println(erro.getMessage());
      	erro.printStackTrace();
        throw (ExcecaoErroCAD) erro;
      }else if (erro instanceof ExcecaoEventoNaoAutorizado){
        CSIDebug.println("ExcecaoEventoNaoAutorizado");
        System.out.println(erro.getMessage());
        erro.printStackTrace();
        throw (ExcecaoEventoNaoAutorizado) erro;
      }else if (erro instanceof ExcecaoComunicacaoComServidor){
        CSIDebug.println("ExcecaoComunicacaoComServidor");
        System.out.println(erro.getMessage());
        erro.printStackTrace();
        throw (ExcecaoComunicacaoComServidor) erro;
      }else{
      	System.out.println(erro.getMessage());
      	erro.printStackTrace();
        throw new ExcecaoComunicacaoComServidor("COM30","","",erro);
      }
    }
    return dados;
  }

  /**
   * After the flag, the success reply is a primitive boolean read with readBoolean, not an object.
   * A server exception of any type reaches the caller as ExcecaoComunicacaoComServidor, because it
   * is thrown inside the try and the Throwable handler wraps whatever it catches.
   */
  public boolean consultaTipoProduto(String idSessao, String chave)
    throws	ExcecaoErroCAD,
          ExcecaoComunicacaoComServidor{

  	boolean dados = false;
  	String operacao = "consultaTipoProduto";
    
    try{

  		URL servlet = new URL(webBase,"com.fensaro.components.sp.servlet.interfacesGui.CadastroTipoProdutoGuiServlet");
      Serializable[] objs = new Serializable[3];
      objs[0]=operacao;
      objs[1]=idSessao;
      objs[2]=chave;
      ObjectInputStream in = ServletWriter.postObjects(servlet,objs);
      
      boolean ocorreuErro = in.readBoolean();
      if(ocorreuErro){
      	Exception e =(Exception)in.readObject();
      	System.out.println(e.getMessage());
      	e.printStackTrace();
      	in.close();
        throw new ExcecaoComunicacaoComServidor("COM30","","",e);
      }
      dados = in.readBoolean();
      in.close();
      
    }catch (MalformedURLException e){
    	e.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30","","",e);
    }catch (IOException e){
			e.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30","","",e);
    }catch(Throwable e){
      e.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30","","",e);
    }
    return dados;
  }

    /**
     * The request has only two elements, the operation name and the session id. The identifier
     * arrives as a serialized String after the flag.
     */
    public String getIdentificadorTipoProduto(String idSessao)
    throws	ExcecaoErroCAD,
    ExcecaoComunicacaoComServidor{
        
        String dados = "";
        String operacao = "identificadorTipoProduto";
        CSIDebug.println("ImpCadastroTipoProdutoGuiServletProxy::getIdentificador->inicio",3);
        try {
            URL servlet = new URL(webBase,"com.fensaro.components.sp.servlet.interfacesGui.CadastroTipoProdutoGuiServlet");
            System.out.println("ImpCadastroTipoProdutoGuiServletProxy::getIdentificador->criando objs[]");
            Serializable[] objs = new Serializable[2];
            objs[0]=operacao;
            objs[1]=idSessao;
            System.out.println("ImpCadastroTipoProdutoGuiServletProxy::getIdentificador->mandando objs");
            ObjectInputStream in = ServletWriter.postObjects(servlet,objs);
            
            System.out.println("ImpCadastroTipoProdutoGuiServletProxy::getIdentificador->lendo o retorno");
            boolean ocorreuErro = in.readBoolean();
            if(ocorreuErro){
                Exception e =(Exception)in.readObject();
                System.out.println(e.getMessage());
                e.printStackTrace();
                in.close();
                throw new ExcecaoComunicacaoComServidor("COM30","","",e);
            }else{
                dados = (String)in.readObject();
                in.close();
            }
            
        }catch (MalformedURLException e){
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30","","",e);
        }catch (IOException e){
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30","","",e);
        }catch (ClassNotFoundException e){
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30","","",e);
        }catch(Throwable e){
            e.printStackTrace();
            throw new ExcecaoComunicacaoComServidor("COM30","","",e);
        }
        CSIDebug.println("ImpCadastroTipoProdutoGuiServletProxy::getIdentificador->fim",3);
        return dados;
    }
  
}
