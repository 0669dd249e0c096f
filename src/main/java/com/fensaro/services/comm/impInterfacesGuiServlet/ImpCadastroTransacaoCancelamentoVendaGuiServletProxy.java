/*
 * Client-side proxy for sale-cancellation transaction calls. Each method builds a Serializable
 * array of the operation name plus its arguments, posts it with ServletWriter.postObjects to
 * CadastroTransacaoCancelamentoVendaGuiServlet resolved against webBase, and reads a reply that
 * starts with a boolean error flag. On success the method reads its result. On error it keeps the
 * server's Exception and, after the try block, rethrows it under one of its declared checked types
 * or wraps it in ExcecaoComunicacaoComServidor with code COM30. The four methods share only the
 * base URL set in the constructor, so they can be called in any order.
 */
package com.fensaro.services.comm.impInterfacesGuiServlet;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.venda.DadosTransCancComReceb;
import com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoCancelamentoVendaGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

public class ImpCadastroTransacaoCancelamentoVendaGuiServletProxy implements IntCadastroTransacaoCancelamentoVendaGui{


	private URL webBase;
  
	public ImpCadastroTransacaoCancelamentoVendaGuiServletProxy(URL webBase) {
		this.webBase = webBase;
	}

  /**
   * Looks up the cancellation record for a day, PDV number, transaction code and store. It returns
   * null only when the server's success reply itself carries null.
   */
  public DadosTransCancComReceb buscaDadosTransacaoCancelamentoVenda(Data dia, String numeroPDV, int pCodTransacao,String codigoLoja, String idSessao)
  	throws ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado, ExcecaoErroCAD, ExcecaoObjetoInexistente{
    DadosTransCancComReceb dados = null;
    String operacao = "buscaDadosTransacaoCancelamentoVenda";
    Exception erro =null;
    
    try{

      URL servlet = new URL(webBase,"com.fensaro.components.sp.servlet.interfacesGui.CadastroTransacaoCancelamentoVendaGuiServlet");
      // Six-element request. The int code is boxed into an Integer because the array holds only
      // Serializable objects. The order is operation, day, PDV, code, store, session, whereas
      // getIdentificadorTransacaoCancelamentoVenda puts the store first.
      Serializable[] objs = new Serializable[6];
      objs[0]=operacao;
      objs[1]=dia;
      objs[2]=numeroPDV;
      objs[3]=new Integer(pCodTransacao);
      objs[4]=codigoLoja;
      objs[5]=idSessao;
      ObjectInputStream in = ServletWriter.postObjects(servlet,objs);
      
      boolean ocorreuErro = in.readBoolean();
      if(!(ocorreuErro)){
        dados = (DadosTransCancComReceb)in.readObject();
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

    // The exception is raised outside the try so the catch-all Throwable handler does not rewrap
    // it. Types this method does not declare fall through to a COM30 wrapper.
    if(erro != null){
      if (erro instanceof ExcecaoErroCAD){
        throw (ExcecaoErroCAD) erro;
      }else if (erro instanceof ExcecaoObjetoInexistente){
        throw (ExcecaoObjetoInexistente) erro;
      }else if (erro instanceof ExcecaoEventoNaoAutorizado){
        throw (ExcecaoEventoNaoAutorizado) erro;
      }else if (erro instanceof ExcecaoComunicacaoComServidor){
        throw (ExcecaoComunicacaoComServidor) erro;
      }else{
        throw new ExcecaoComunicacaoComServidor("COM30","","",erro);
      }
    }

    return dados;
  }

  /**
   * Sends the same six-element layout as buscaDadosTransacaoCancelamentoVenda, but the success
   * reply is a primitive boolean. Only ExcecaoErroCAD and ExcecaoComunicacaoComServidor pass
   * through unchanged. For example, an ExcecaoObjetoInexistente from the server reaches the caller
   * wrapped as COM30, because this method does not declare it.
   */
  public boolean consultaTransacaoCancelamentoVenda(Data dia, String numeroPDV, int pCodTransacao,String codigoLoja, String idSessao)
  	throws ExcecaoComunicacaoComServidor,ExcecaoErroCAD{
    boolean dados = false;
    String operacao = "consultaTransacaoCancelamentoVenda";

    Exception erro = null;

    try{
      URL servlet = new URL(webBase,"com.fensaro.components.sp.servlet.interfacesGui.CadastroTransacaoCancelamentoVendaGuiServlet");
      Serializable[] objs = new Serializable[6];
      objs[0]=operacao;
      objs[1]=dia;
      objs[2]=numeroPDV;
      objs[3]=new Integer(pCodTransacao);
      objs[4]=codigoLoja;
      objs[5]=idSessao;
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

  /**
   * Uses the same six-element request, boolean reply and error mapping as
   * consultaTransacaoCancelamentoVenda. The only difference is the operation name sent at index 0.
   */
  public boolean existeCancelamento(Data dia, String numeroPDV, int pCodTransacao,String codigoLoja, String idSessao)
  	throws ExcecaoComunicacaoComServidor,ExcecaoErroCAD{
    boolean dados = false;
    String operacao = "existeCancelamento";

    Exception erro = null;

    try{

      URL servlet = new URL(webBase,"com.fensaro.components.sp.servlet.interfacesGui.CadastroTransacaoCancelamentoVendaGuiServlet");
      Serializable[] objs = new Serializable[6];
      objs[0]=operacao;
      objs[1]=dia;
      objs[2]=numeroPDV;
      objs[3]=new Integer(pCodTransacao);
      objs[4]=codigoLoja;
      objs[5]=idSessao;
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

  /**
   * The identifier comes back as a serialized Integer and is unboxed. A null in the success reply
   * therefore raises NullPointerException, which the Throwable handler turns into a COM30 error.
   */
  public int getIdentificadorTransacaoCancelamentoVenda(String codigoLoja, Data dia, String numeroPDV, String idSessao)
  	throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD{

    int dados = 0;
    String operacao = "identificadorTransacaoCancelamentoVenda";

    Exception erro = null;

    try{
      URL servlet = new URL(webBase,"com.fensaro.components.sp.servlet.interfacesGui.CadastroTransacaoCancelamentoVendaGuiServlet");
      // Five elements in the order operation, store, day, PDV, session, which differs from the
      // layout of the other three methods.
      Serializable[] objs = new Serializable[5];
      objs[0]=operacao;
      objs[1]=codigoLoja;
      objs[2]=dia;
      objs[3]=numeroPDV;
      objs[4]=idSessao;
      ObjectInputStream in = ServletWriter.postObjects(servlet,objs);

      boolean ocorreuErro = in.readBoolean();
      if(!(ocorreuErro)){
        dados = ((Integer)in.readObject()).intValue();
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
