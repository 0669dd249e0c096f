/*
 * Client-side proxy for store and PDV closing checks. Both methods post an operation name, the
 * day, the store code and the session id to CadastroTransacaoFechamentoLojaPDVGuiServlet via
 * ServletWriter.postObjects; the PDV method also inserts a PDV code. Each reads a boolean error
 * flag followed by either a boolean answer or the server's Exception. Server exceptions are held
 * until after the try, so ExcecaoErroCAD and ExcecaoComunicacaoComServidor reach the caller
 * unchanged. Any other type, and every local failure, becomes ExcecaoComunicacaoComServidor with
 * code COM30.
 */
package com.fensaro.services.comm.impInterfacesGuiServlet;

import com.fensaro.info.datas.Data;
import com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoFechamentoLojaPDVGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

public class ImpCadastroTransacaoFechamentoLojaPDVGuiServletProxy implements IntCadastroTransacaoFechamentoLojaPDVGui{

  private URL webBase;
  
	public ImpCadastroTransacaoFechamentoLojaPDVGuiServletProxy(URL webBase) {
		this.webBase = webBase;
	}

  /**
   * Store-level query with no PDV code. It sends four elements in the order operation, day, store,
   * session.
   */
  public boolean consultaFechamentoLojaDia(Data dia, String codigoLoja, String idSessao)
  	throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD{

    boolean dados = false;
    String operacao = "consultaFechamentoLojaDia";

    Exception erro = null;
    
    try{

      URL servlet = new URL(webBase,"com.fensaro.components.sp.servlet.interfacesGui.CadastroTransacaoFechamentoLojaPDVGuiServlet");
      Serializable[] objs = new Serializable[4];
      objs[0]=operacao;
      objs[1]=dia;
      objs[2]=codigoLoja;
      objs[3]=idSessao;
      ObjectInputStream in = ServletWriter.postObjects(servlet,objs);
      
      boolean ocorreuErro = in.readBoolean();

      if(!(ocorreuErro)){
      	dados = in.readBoolean();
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
    }catch(Throwable e){
      e.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30","","",e);
    }
    // Thrown after the try so the Throwable handler cannot rewrap it. Any type not declared here
    // is wrapped in COM30.
    if(erro != null){
      if (erro instanceof ExcecaoErroCAD){
        throw (ExcecaoErroCAD) erro;
      }else if (erro instanceof ExcecaoComunicacaoComServidor){
        throw (ExcecaoComunicacaoComServidor) erro;
      }else{
        throw new ExcecaoComunicacaoComServidor("COM30","","",erro);
      }
    }
    return dados;
  }

  /**
   * PDV-level variant. The PDV code sits at index 3, before the session id, making a five-element
   * request. The reply is handled exactly as in consultaFechamentoLojaDia.
   */
  public boolean consultaFechamentoZPDV(Data dia, String codigoLoja, String codPdv, String idSessao)
  	throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD{

    boolean dados = false;
    String operacao = "consultaFechamentoZPDV";
    Exception erro = null;

    try{

      URL servlet = new URL(webBase,"com.fensaro.components.sp.servlet.interfacesGui.CadastroTransacaoFechamentoLojaPDVGuiServlet");
      Serializable[] objs = new Serializable[5];
      objs[0]=operacao;
      objs[1]=dia;
      objs[2]=codigoLoja;
      objs[3]=codPdv;
      objs[4]=idSessao;
      ObjectInputStream in = ServletWriter.postObjects(servlet,objs);
      
      boolean ocorreuErro = in.readBoolean();
      if(!(ocorreuErro)){
      	dados = in.readBoolean();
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
    }catch(Throwable e){
      e.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30","","",e);
    }
    if(erro != null){
      if (erro instanceof ExcecaoErroCAD){
        throw (ExcecaoErroCAD) erro;
      }else if (erro instanceof ExcecaoComunicacaoComServidor){
        throw (ExcecaoComunicacaoComServidor) erro;
      }else{
        throw new ExcecaoComunicacaoComServidor("COM30","","",erro);
      }
    }
    return dados;
  }
}
