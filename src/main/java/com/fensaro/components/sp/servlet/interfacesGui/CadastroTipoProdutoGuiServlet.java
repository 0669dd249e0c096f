/*
 * Serves product-type requests from a remote GUI over HTTP using Java object serialization. doPost
 * reads an operation name from the request body, dispatches to one of three handlers, and then
 * closes both streams. Each handler reads its arguments in a fixed order, gets the product-type
 * client registered for the caller's session from the InstanciadorServletCliente singleton, and
 * forwards the call. Every reply has the same shape: a boolean that is true on failure, followed
 * by either the result or the exception object. Project exceptions are sent back unchanged, and
 * any other failure is wrapped in an ExcecaoComunicacaoComServidor with code COM30.
 */
package com.fensaro.components.sp.servlet.interfacesGui;

import com.fensaro.info.produtos.DadosTipoProduto;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesMainServer.ClienteCadastroTipoProduto;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CadastroTipoProdutoGuiServlet extends HttpServlet {

  /**
   * Each handler sets this from the caller's session just before using it, and only that handler
   * reads it afterwards.
   */
  private ClienteCadastroTipoProduto clienteTipoProduto;


  /**
   * Expects the session id and then the key, both as Strings. Unlike consultaTipoProduto, it also
   * resolves the session object through getSessao and sends it with the key, so a missing session
   * or an unauthorized event reaches the client as ExcecaoObjetoInexistente or
   * ExcecaoEventoNaoAutorizado.
   */
  private void buscaDadosTipoProduto(ObjectInputStream in, ObjectOutputStream out) {
    ExcecaoP2k excecaoOcorrida = null;
    DadosTipoProduto resultado = null;
    try {
      String idSessao = (String) in.readObject();
      String chave = (String) in.readObject();
      InstanciadorServletCliente instanciador = InstanciadorServletCliente.getInstancia();
      clienteTipoProduto = instanciador.getParametros(idSessao).getClienteCadastroTipoProduto();
      resultado = clienteTipoProduto.buscaDadosTipoProduto(chave, getSessao(idSessao));
    } catch (ExcecaoErroCAD e) {
      e.printStackTrace();
      excecaoOcorrida = e;
    } catch (ExcecaoComunicacaoComServidor e) {
      e.printStackTrace();
      excecaoOcorrida = e;
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
      // A class that cannot be resolved while reading an argument is reported as a COM30
      // communication failure. IOException and any other Throwable get the same treatment, for
      // example a ClassCastException when an argument is not a String.
      excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
    } catch (ExcecaoObjetoInexistente e) {
      e.printStackTrace();
      excecaoOcorrida = e;
    } catch (ExcecaoEventoNaoAutorizado e) {
      e.printStackTrace();
      excecaoOcorrida = e;
    } catch (IOException e) {
      e.printStackTrace();
      excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
    } catch (Throwable e) {
      e.printStackTrace();
      excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
    }

    // The reply is written in its own try block, so every outcome of the first phase produces one
    // flag and one payload. If writing fails, the error is only printed and the client receives a
    // truncated reply.
    try {
      if (excecaoOcorrida == null) {
        out.writeBoolean(false);
        out.writeObject(resultado);
      } else {
        out.writeBoolean(true);
        out.writeObject(excecaoOcorrida);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }


  /**
   * Reads the session id and the key. The boolean result goes out through writeBoolean, so the
   * client must read it with readBoolean, not readObject. In this handler the two project
   * exceptions are returned without printing a stack trace.
   */
  private void consultaTipoProduto(ObjectInputStream in, ObjectOutputStream out) {
    ExcecaoP2k excecaoOcorrida = null;
    boolean resultado = false;
    try {
      String idSessao = (String) in.readObject();
      String chave = (String) in.readObject();
      InstanciadorServletCliente instanciador = InstanciadorServletCliente.getInstancia();
      clienteTipoProduto = instanciador.getParametros(idSessao).getClienteCadastroTipoProduto();
      resultado = clienteTipoProduto.consultaTipoProduto(chave);
    } catch (ExcecaoErroCAD e) {
      excecaoOcorrida = e;
    } catch (ExcecaoComunicacaoComServidor e) {
      excecaoOcorrida = e;
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
      excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
    } catch (IOException e) {
      e.printStackTrace();
      excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
    } catch (Throwable e) {
      e.printStackTrace();
      excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
    }

    try {
      if (excecaoOcorrida == null) {
        out.writeBoolean(false);
        out.writeBoolean(resultado);
      } else {
        out.writeBoolean(true);
        out.writeObject(excecaoOcorrida);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }


  /**
   * Delegates to doPost, so GET and POST use the same serialized protocol.
   */
  public void doGet(HttpServletRequest pedido, HttpServletResponse resposta) {
    doPost(pedido, resposta);
  }


  public void doPost(HttpServletRequest pedido, HttpServletResponse resposta) {
    try {
      // The ObjectInputStream constructor reads the client's stream header, and the
      // ObjectOutputStream constructor writes one to the response, so both ends must use Java
      // serialization.
      ObjectInputStream in = new ObjectInputStream(pedido.getInputStream());
      ObjectOutputStream out = new ObjectOutputStream(resposta.getOutputStream());
      String operacao = (String) in.readObject();

      if (operacao.equals("buscaDadosTipoProduto")) {
        buscaDadosTipoProduto(in, out);
      } else if (operacao.equals("consultaTipoProduto")) {
        consultaTipoProduto(in, out);
      } else if (operacao.equals("identificadorTipoProduto")) {
        getIdentificadorTipoProduto(in, out);
      }
      in.close();
      out.flush();
      out.close();
    } catch (IOException e) {
      e.printStackTrace();
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
  }


  /**
   * Reads only the session id, with no key and no session object, and sends the String result with
   * writeObject.
   */
  private void getIdentificadorTipoProduto(ObjectInputStream in, ObjectOutputStream out) {
    ExcecaoP2k excecaoOcorrida = null;
    String resultado = "";
    try {
      String idSessao = (String) in.readObject();
      InstanciadorServletCliente instanciador = InstanciadorServletCliente.getInstancia();
      clienteTipoProduto = instanciador.getParametros(idSessao).getClienteCadastroTipoProduto();
      resultado = clienteTipoProduto.getIdentificadorTipoProduto();
    } catch (ExcecaoErroCAD e) {
      e.printStackTrace();
      excecaoOcorrida = e;
    } catch (ExcecaoComunicacaoComServidor e) {
      e.printStackTrace();
      excecaoOcorrida = e;
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
      excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
    } catch (IOException e) {
      e.printStackTrace();
      excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
    } catch (Throwable e) {
      e.printStackTrace();
      excecaoOcorrida = new ExcecaoComunicacaoComServidor("COM30", "", "", e);
    }

    try {
      if (excecaoOcorrida == null) {
        out.writeBoolean(false);
        out.writeObject(resultado);
      } else {
        out.writeBoolean(true);
        out.writeObject(excecaoOcorrida);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }


  /**
   * Wraps the id in a ChaveString and asks that same session's general-services client for the
   * session object. Any exception it throws lands in the calling handler's catch blocks.
   */
  private SessaoComponente getSessao(String idSessao)
    throws ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente {
    InstanciadorServletCliente instanciador = InstanciadorServletCliente.getInstancia();
    return instanciador.getParametros(idSessao).getClienteServicosGerais().buscaSessao(new ChaveString(idSessao));
  }
}
