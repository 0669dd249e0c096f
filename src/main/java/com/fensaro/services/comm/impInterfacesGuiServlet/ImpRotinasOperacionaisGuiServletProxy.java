/*
 * Asks a servlet whether a given date is closed, sending a three-object request of operation name,
 * date and session id. The reply is an error flag followed by either a primitive boolean or a
 * serialized Exception. Communication failures and unexpected server exceptions surface as
 * ExcecaoComunicacaoComServidor with code COM30.
 */
package com.fensaro.services.comm.impInterfacesGuiServlet;

import com.fensaro.info.datas.Data;
import com.fensaro.services.comm.interfacesGui.IntRotinasOperacionaisGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;


public class ImpRotinasOperacionaisGuiServletProxy implements IntRotinasOperacionaisGui{

  private URL webBase;


  public ImpRotinasOperacionaisGuiServletProxy(URL webBase){
    this.webBase = webBase;
  }

  public boolean isFechado(Data data, String idSessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
    boolean dados = false;
    String operacao = "isFechado";
    Exception erro = null;
    try {
      URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.RotinasOperacionaisGuiServlet");

      // Here the session id comes after the date, so the server must read the fields in this
      // order.
      Serializable[] objs = new Serializable[3];
      objs[0] = operacao;
      objs[1] = data;
      objs[2] = idSessao;
      ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
      boolean ocorreuErro = in.readBoolean();
      if(!ocorreuErro) {
        // The answer is read with readBoolean, not readObject, so the server must write it as a
        // primitive boolean for the stream to stay aligned.
        dados = in.readBoolean();
        in.close();
      }
      else {
        erro = (Exception)in.readObject();
        System.out.println(erro.getMessage());
        erro.printStackTrace();
        in.close();
      }
    }
    catch(MalformedURLException e){
      e.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30","","",e);
    }
    catch(IOException e){
      e.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30","","",e);
    }
    catch (Throwable e){
      e.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30","","",e);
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
}
