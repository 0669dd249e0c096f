/*
 * Runs a query on the server through a servlet and returns its ResultQuery. The session id,
 * command and parameter vector are posted in that order via ServletWriter.postObjects. The reply
 * is a boolean error flag followed by either the result or a serialized Exception, and every local
 * failure becomes ExcecaoComunicacaoComServidor with code COM30.
 */
package com.fensaro.services.comm.impInterfacesGuiServlet;

import com.fensaro.services.comm.interfacesGui.IntQueryGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.query.ResultQuery;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;


public class ImpQueryGuiServletProxy implements IntQueryGui{
  private URL webBase;

  public ImpQueryGuiServletProxy(URL webBase){
    this.webBase = webBase;
  }

  public ResultQuery executeQuery(String comando, Vector parametros, String idSessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD{
    ResultQuery dados = null;
    Exception erro = null;
    try {
      URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.QueryGuiServlet");

      Serializable[] objs = new Serializable[3];
      objs[0] = idSessao;
      objs[1] = comando;
      // The Vector and every element in it must be serializable; otherwise writeObject throws an
      // IOException that is reported as COM30.
      objs[2] = parametros;

      ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
      boolean ocorreuErro = in.readBoolean();

      if(!ocorreuErro) {
        dados = (ResultQuery)in.readObject();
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
    catch(ClassNotFoundException e){
      e.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30","","",e);
    }
    catch (Throwable e){
      e.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30","","",e);
    }

    // Only ExcecaoErroCAD and ExcecaoComunicacaoComServidor pass through as sent; any other server
    // exception is wrapped with COM30.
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
