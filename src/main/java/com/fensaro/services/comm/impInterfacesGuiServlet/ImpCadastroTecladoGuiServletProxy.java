/*
 * Client-side proxy that carries out keyboard-layout lookups by posting requests to a servlet and
 * decoding its replies. Each public method resolves the servlet name against the base URL and
 * sends an array of serializable values to ServletWriter.postObjects: the operation name first,
 * then the session id, then the keyboard where the operation takes one. It then reads the reply
 * stream in a fixed order: a boolean error flag, then either the result or an Exception object.
 * Local I/O, decoding and runtime failures become ExcecaoComunicacaoComServidor with code COM30.
 * An exception sent back by the server is rethrown after the try block, either as-is or wrapped.
 */
package com.fensaro.services.comm.impInterfacesGuiServlet;

import com.fensaro.devices.config.TecladoLayout;
import com.fensaro.services.comm.interfacesGui.IntCadastroTecladoLayoutGui;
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

public class ImpCadastroTecladoGuiServletProxy implements IntCadastroTecladoLayoutGui {
    /**
     * Base URL for resolving the servlet name in every call; it is set only by the constructor.
     */
    private URL webBase;

    public ImpCadastroTecladoGuiServletProxy(URL webBase) {
        this.webBase = webBase;
    }

    /**
     * Returns the collection of layouts that the server reports for the given keyboard, or
     * rethrows the exception the server reports.
     */
    public Collection buscaLayoutsPorTipoTeclado(String idSessao, String teclado) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
    Collection dados = null;
    String operacao = "buscaLayoutsPorTipoTeclado";
    Exception erro = null;
    try {
      // The servlet name is resolved relative to webBase using java.net.URL rules, so whether
      // webBase ends with a slash decides whether its last path segment is kept or replaced.
      java.net.URL servlet = new java.net.URL(webBase,
          "com.fensaro.components.sp.servlet.interfacesGui.CadastroTecladoLayoutGuiServlet");
      // The element order here is the request layout: operation name, session id, keyboard.
      Serializable[] objs = new Serializable[]{operacao, idSessao,teclado
      };
      ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
      // The flag has to be read before any object, because the reply holds the flag followed by
      // exactly one payload object.
      boolean ocorreuErro = in.readBoolean();

      if (!ocorreuErro) {
        // If the payload is not a Collection, the cast throws ClassCastException, and the
        // Throwable handler below reports it as COM30.
        dados = (Collection) in.readObject();
        in.close();
      }
      else {
        // The server's exception is only stored here. It is thrown after the try block, so the
        // catch-all handlers cannot wrap it as a communication error.
        erro = (Exception) in.readObject();
        System.out.println(erro.getMessage());
        erro.printStackTrace();
        in.close();
      }
    }
    catch (MalformedURLException e) {
      e.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
    }
    catch (IOException e) {
      e.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
    }
    catch (ClassNotFoundException e) {
      e.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
    }
    catch (Throwable e) {
      e.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
    }
    // Server exceptions of one of the four declared types keep their type. Any other kind, such as
    // a runtime exception, is wrapped as COM30 with the original as its cause.
    if (erro != null) {
      if (erro instanceof ExcecaoErroCAD) {
        throw (ExcecaoErroCAD) erro;
      }
      else if (erro instanceof ExcecaoObjetoInexistente) {
        throw (ExcecaoObjetoInexistente) erro;
      }
      else if (erro instanceof ExcecaoEventoNaoAutorizado) {
        throw (ExcecaoEventoNaoAutorizado) erro;
      }
      else if (erro instanceof ExcecaoComunicacaoComServidor) {
        throw (ExcecaoComunicacaoComServidor) erro;
      }
      else {
        throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
      }
    }
    else {
      // This can be null if the server sent a null payload with the flag set to false.
      return dados;
    }
  }

  /**
   * Fetches a single layout for the given keyboard, using the same request and reply protocol as
   * the collection lookup.
   */
  public TecladoLayout buscaTecladoLayout(String idSessao, String teclado) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {
    TecladoLayout dados = null;
    String operacao = "buscaTecladoLayout";
    Exception erro = null;
    try {
      java.net.URL servlet = new java.net.URL(webBase,
          "com.fensaro.components.sp.servlet.interfacesGui.CadastroTecladoLayoutGuiServlet");
      Serializable[] objs = new Serializable[]{operacao, idSessao,teclado
      };
      ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
      boolean ocorreuErro = in.readBoolean();

      if (!ocorreuErro) {
        // A payload of the wrong type fails this cast and ends up as COM30 through the Throwable
        // handler.
        dados = (TecladoLayout) in.readObject();
        in.close();
      }
      else {
        erro = (Exception) in.readObject();
        System.out.println(erro.getMessage());
        erro.printStackTrace();
        in.close();
      }
    }
    catch (MalformedURLException e) {
      e.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
    }
    catch (IOException e) {
      e.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
    }
    catch (ClassNotFoundException e) {
      e.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
    }
    catch (Throwable e) {
      e.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
    }
    // The same type mapping applies: declared types pass through unchanged, and anything else
    // becomes COM30.
    if (erro != null) {
      if (erro instanceof ExcecaoErroCAD) {
        throw (ExcecaoErroCAD) erro;
      }
      else if (erro instanceof ExcecaoObjetoInexistente) {
        throw (ExcecaoObjetoInexistente) erro;
      }
      else if (erro instanceof ExcecaoEventoNaoAutorizado) {
        throw (ExcecaoEventoNaoAutorizado) erro;
      }
      else if (erro instanceof ExcecaoComunicacaoComServidor) {
        throw (ExcecaoComunicacaoComServidor) erro;
      }
      else {
        throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
      }
    }
    else {
      return dados;
    }
  }

  /**
   * Fetches every layout. This request sends only two elements, the operation name and the session
   * id, because no keyboard filter applies.
   */
  public Collection buscaTodosLayouts(String idSessao) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
    Collection dados = null;
    String operacao = "buscaTodosLayouts";
    Exception erro = null;
    try {
      java.net.URL servlet = new java.net.URL(webBase,
          "com.fensaro.components.sp.servlet.interfacesGui.CadastroTecladoLayoutGuiServlet");
      Serializable[] objs = new Serializable[]{operacao, idSessao
      };
      ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
      boolean ocorreuErro = in.readBoolean();

      if (!ocorreuErro) {
        // On success, the single payload object is the whole collection.
        dados = (Collection) in.readObject();
        in.close();
      }
      else {
        erro = (Exception) in.readObject();
        System.out.println(erro.getMessage());
        erro.printStackTrace();
        in.close();
      }
    }
    catch (MalformedURLException e) {
      e.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
    }
    catch (IOException e) {
      e.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
    }
    catch (ClassNotFoundException e) {
      e.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
    }
    catch (Throwable e) {
      e.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
    }
    // Exceptions reported by the server are rethrown here, outside the try, using the same
    // four-way type check as the other methods.
    if (erro != null) {
      if (erro instanceof ExcecaoErroCAD) {
        throw (ExcecaoErroCAD) erro;
      }
      else if (erro instanceof ExcecaoObjetoInexistente) {
        throw (ExcecaoObjetoInexistente) erro;
      }
      else if (erro instanceof ExcecaoEventoNaoAutorizado) {
        throw (ExcecaoEventoNaoAutorizado) erro;
      }
      else if (erro instanceof ExcecaoComunicacaoComServidor) {
        throw (ExcecaoComunicacaoComServidor) erro;
      }
      else {
        throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
      }
    }
    else {
      // Reached only when the flag was false, so dados holds whatever the server sent.
      return dados;
    }
  }

}
