/*
 * Client-side proxy that turns each call on the nature-of-operation GUI interface into one HTTP
 * round trip to a servlet resolved against the base URL given at construction. Each method packs
 * an operation name plus its arguments into a Serializable array and hands it to
 * ServletWriter.postObjects, which returns the response as an ObjectInputStream. The reply is read
 * in a fixed order: an error flag first, then either the result or a server-side Exception.
 * Transport and decoding failures become ExcecaoComunicacaoComServidor with code COM30. Server
 * exceptions of a declared type are rethrown unchanged, and any other type is wrapped the same
 * way.
 */
package com.fensaro.services.comm.impInterfacesGuiServlet;

import com.fensaro.info.tributos.DadosNaturezaOperacao;
import com.fensaro.services.comm.interfacesGui.IntCadastroNaturezaOperacaoGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.URL;

public class ImpCadastroNaturezaOperacaoGuiServletProxy implements IntCadastroNaturezaOperacaoGui{
 
 /**
  * Base for every servlet URL built below. If it is null, the relative spec has no protocol, so
  * new URL throws MalformedURLException and the call fails with COM30.
  */
 private URL webBase=null;
  
 public ImpCadastroNaturezaOperacaoGuiServletProxy(URL webBase)
 {  this.webBase=webBase;
 }

 public DadosNaturezaOperacao buscaDadosNaturezaOperacao(String chave, String idSessao) throws ExcecaoComunicacaoComServidor,ExcecaoEventoNaoAutorizado,ExcecaoErroCAD,ExcecaoObjetoInexistente
 {
  DadosNaturezaOperacao dados=null;
  String operacao;
  ObjectInputStream inStream;
  Exception processamento;
  boolean ocorreuErro;

  operacao="buscaDadosNaturezaOperacao";
  processamento=null;

  try
  { URL servlet=new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroNaturezaOperacaoGuiServlet");
    // The operation name must come first, because it is the only thing in the request that says
    // which action the shared servlet runs. The remaining elements must follow the order the
    // servlet reads them.
    Serializable objs[]={operacao,chave,idSessao};
    inStream=ServletWriter.postObjects(servlet,objs);
    // The reply order is fixed: a primitive boolean that is true when the server failed, then one
    // object. Reading them in any other order would desynchronise the stream.
    ocorreuErro=inStream.readBoolean();
    if(!ocorreuErro)
    {dados=(DadosNaturezaOperacao)inStream.readObject();
	 inStream.close();
    }
    else 
    { processamento=(Exception)inStream.readObject();
	  System.out.println(processamento.getMessage());
	  processamento.printStackTrace();
      inStream.close();
    }
  } 
  catch(java.net.MalformedURLException ex)
  {  ex.printStackTrace();
     // Every local failure, whether a bad URL, an I/O error, an unknown class during
     // deserialisation, or any other Throwable such as a bad cast, is reported as COM30 with the
     // original as cause.
     throw new ExcecaoComunicacaoComServidor("COM30","","",ex);
  }
  catch(IOException ex)
  { ex.printStackTrace();
    throw new ExcecaoComunicacaoComServidor("COM30","","",ex);
  }
  catch(ClassNotFoundException ex)
  { ex.printStackTrace();
    throw new ExcecaoComunicacaoComServidor("COM30","","",ex);
  }
  catch(Throwable ex)
  {   ex.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30","","",ex);
  }
  // Only exception types this method declares can be rethrown as they are. The chain checks them
  // in turn, and a match leaves the method.
  if(processamento!=null)
  { if(processamento instanceof ExcecaoErroCAD)
    throw (ExcecaoErroCAD)processamento;
    else
    {if(processamento instanceof ExcecaoObjetoInexistente)
	 throw (ExcecaoObjetoInexistente)processamento;
     else
     {if(processamento instanceof ExcecaoEventoNaoAutorizado)
	 	throw (ExcecaoEventoNaoAutorizado)processamento;
	  else
	  {if(processamento instanceof ExcecaoComunicacaoComServidor)
		throw (ExcecaoComunicacaoComServidor)processamento;
	  }
	 }
    }
    // Reached only when the server exception matched none of the declared types, so it is wrapped
    // as a COM30 communication error.
    throw new ExcecaoComunicacaoComServidor("COM30","","",processamento);
  }
  else
  return dados;
 }
 

 public boolean consultaNaturezaOperacao(String chave, String idSessao) throws ExcecaoComunicacaoComServidor,ExcecaoErroCAD
 {
  boolean dados=false;
  String operacao;
  ObjectInputStream inStream;
  Exception processamento;
  boolean ocorreuErro;

  operacao="consultaNaturezaOperacao";
  processamento=null;

  try
  { URL servlet=new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroNaturezaOperacaoGuiServlet");
    Serializable objs[]={operacao,chave,idSessao};
    inStream=ServletWriter.postObjects(servlet,objs);
    ocorreuErro=inStream.readBoolean();
    if(!ocorreuErro)
    {dados=inStream.readBoolean();
	 inStream.close();
    }
    else 
    { processamento=(Exception)inStream.readObject();
	  System.out.println(processamento.getMessage());
	  processamento.printStackTrace();
      inStream.close();
    }
  } 
  catch(java.net.MalformedURLException ex)
  {  ex.printStackTrace();
     throw new ExcecaoComunicacaoComServidor("COM30","","",ex);
  }
  catch(IOException ex)
  { ex.printStackTrace();
    throw new ExcecaoComunicacaoComServidor("COM30","","",ex);
  }
  catch(Throwable ex)
  {   ex.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30","","",ex);
  }
  // This method declares fewer exceptions. For example, an ExcecaoObjetoInexistente sent by the
  // server matches neither test and ends up wrapped as COM30.
  if(processamento!=null)
  { if(processamento instanceof ExcecaoErroCAD)
    throw (ExcecaoErroCAD)processamento;
    else
	{if(processamento instanceof ExcecaoComunicacaoComServidor)
		throw (ExcecaoComunicacaoComServidor)processamento;
	  else
	    throw new ExcecaoComunicacaoComServidor("COM30","","",processamento);
    }
	 
  }
  else
  return dados;
 }
 

 public String getIdentificadorNaturezaOperacao(String idSessao) throws ExcecaoComunicacaoComServidor,ExcecaoErroCAD
 {
  String dados=null;
  String operacao;
  ObjectInputStream inStream;
  Exception processamento;
  boolean ocorreuErro;

  operacao="getIdentificadorNaturezaOperacao";
  processamento=null;

  try
  { URL servlet=new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroNaturezaOperacaoGuiServlet");
    // The request carries no key, only the operation name and session id.
    Serializable objs[]={operacao,idSessao};
    inStream=ServletWriter.postObjects(servlet,objs);
    ocorreuErro=inStream.readBoolean();
    if(!ocorreuErro)
    {dados=(String)inStream.readObject();
	 inStream.close();
    }
    else 
    { processamento=(Exception)inStream.readObject();
	  System.out.println(processamento.getMessage());
	  processamento.printStackTrace();
      inStream.close();
    }
  } 
  catch(java.net.MalformedURLException ex)
  {  ex.printStackTrace();
     throw new ExcecaoComunicacaoComServidor("COM30","","",ex);
  }
  catch(IOException ex)
  { ex.printStackTrace();
    throw new ExcecaoComunicacaoComServidor("COM30","","",ex);
  }
  catch(ClassNotFoundException ex)
  { ex.printStackTrace();
    throw new ExcecaoComunicacaoComServidor("COM30","","",ex);
  }
  catch(Throwable ex)
  {   ex.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30","","",ex);
  }
  if(processamento!=null)
  { if(processamento instanceof ExcecaoErroCAD)
    throw (ExcecaoErroCAD)processamento;
    else
	{if(processamento instanceof ExcecaoComunicacaoComServidor)
		throw (ExcecaoComunicacaoComServidor)processamento;
	  else
	    throw new ExcecaoComunicacaoComServidor("COM30","","",processamento);
    }
  }
  else
  return dados;
 }
}
