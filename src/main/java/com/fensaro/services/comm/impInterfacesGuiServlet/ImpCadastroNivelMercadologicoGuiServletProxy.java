/*
 * Client-side proxy for the merchandise-level GUI interface, built on the same request/reply
 * pattern against one servlet. Every method resolves the servlet against the base URL given at
 * construction. It posts a Serializable array whose first element is the operation name, and reads
 * an error flag followed by either a result or a server Exception. Results arrive as a Collection,
 * a data object, a primitive boolean, an Integer array converted to int[], or a boxed Integer.
 * Local failures become ExcecaoComunicacaoComServidor with code COM30. Server exceptions are
 * rethrown when the method declares their type and are otherwise wrapped as COM30.
 */
package com.fensaro.services.comm.impInterfacesGuiServlet;

import com.fensaro.info.mercadologicos.DadosNivelMercadologico;
import com.fensaro.services.comm.interfacesGui.IntCadastroNivelMercadologicoGui;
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
import java.util.Collection;

public class ImpCadastroNivelMercadologicoGuiServletProxy implements IntCadastroNivelMercadologicoGui {
  /**
   * Base URL shared by all methods. The relative servlet spec is resolved against it with standard
   * URL resolution, so a final path segment not ending in a slash is replaced.
   */
  private URL webBase = null;

  public ImpCadastroNivelMercadologicoGuiServletProxy (URL webBase) {
    this.webBase = webBase;
  }

  public Collection busca (String idSessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {
    Collection dados = null;
    String operacao = "busca";
    ObjectInputStream inStream;
    Exception processamento;
    boolean ocorreuErro;

    processamento = null;
    try {
      URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroNivelMercadologicoGuiServlet");
      // Carries the operation name and session id only. The servlet dispatches on the first
      // element.
      Serializable objs[] = {operacao, idSessao};
      inStream = ServletWriter.postObjects(servlet, objs);
      ocorreuErro = inStream.readBoolean();
      if (!ocorreuErro) {
        // The collection's element type is not checked here, so a wrong element type surfaces only
        // when the caller uses the elements.
        dados = (Collection)inStream.readObject();
        inStream.close();
      }
      else {
        CSIDebug.println("ImpCadastroNivelMercadologicoGuiServletProxy::busca->veio com vara",3);
        processamento = (Exception)inStream.readObject();
        System.out.println(processamento.getMessage());
        processamento.printStackTrace();
        inStream.close();
      }
    }
    catch (MalformedURLException ex) {
      ex.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30", "", "", ex);
    }
    catch (IOException ex) {
      ex.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30", "", "", ex);
    }
    catch (ClassNotFoundException ex) {
      ex.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30", "", "", ex);
    }
    catch (Throwable ex) {
      ex.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30", "", "", ex);
    }
    // Declared server exceptions are rethrown unchanged, in the order listed. A match ends the
    // method before the wrap below.
    if (processamento != null) {
      if (processamento instanceof ExcecaoErroCAD)
        throw (ExcecaoErroCAD)processamento;
      else if (processamento instanceof ExcecaoObjetoInexistente)
           throw (ExcecaoObjetoInexistente)processamento;
      else if (processamento instanceof ExcecaoEventoNaoAutorizado)
           throw (ExcecaoEventoNaoAutorizado)processamento;
      else if (processamento instanceof ExcecaoComunicacaoComServidor)
           throw (ExcecaoComunicacaoComServidor)processamento;

      // Any other server exception type is wrapped as COM30, keeping the original as cause.
      throw new ExcecaoComunicacaoComServidor("COM30", "", "", processamento);
    }
    return dados;
  }



  public DadosNivelMercadologico buscaDadosNivelMercadologico (String idSessao, int chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {
    DadosNivelMercadologico dados = null;
    String operacao = "buscaDadosNivelMercadologico";
    ObjectInputStream inStream;
    Exception processamento;
    boolean ocorreuErro;

    processamento = null;
    try {
      URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroNivelMercadologicoGuiServlet");
      // The int key is boxed to an Integer so it can sit in the Serializable array next to the
      // strings.
      Serializable objs[] = {operacao, idSessao, new Integer(chave)};
      inStream = ServletWriter.postObjects(servlet, objs);
      ocorreuErro = inStream.readBoolean();
      if (!ocorreuErro) {
        dados = (DadosNivelMercadologico)inStream.readObject();
        inStream.close();
      }
      else {
        System.out.println("ImpCadastroMoedaGuiServletProxy::getIdentificador->veio com vara");
        processamento = (Exception)inStream.readObject();
        System.out.println(processamento.getMessage());
        processamento.printStackTrace();
        inStream.close();
      }
    }
    catch (MalformedURLException ex) {
      ex.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30", "", "", ex);
    }
    catch (IOException ex) {
      ex.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30", "", "", ex);
    }
    catch (ClassNotFoundException ex) {
      ex.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30", "", "", ex);
    }
    catch (Throwable ex) {
      ex.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30", "", "", ex);
    }
    if (processamento != null) {
      if (processamento instanceof ExcecaoErroCAD)
        throw (ExcecaoErroCAD)processamento;
      else if (processamento instanceof ExcecaoObjetoInexistente)
           throw (ExcecaoObjetoInexistente)processamento;
      else if (processamento instanceof ExcecaoEventoNaoAutorizado)
           throw (ExcecaoEventoNaoAutorizado)processamento;
      else if (processamento instanceof ExcecaoComunicacaoComServidor)
           throw (ExcecaoComunicacaoComServidor)processamento;
      throw new ExcecaoComunicacaoComServidor("COM30", "", "", processamento);
    }
    else
      return dados;
  }



  /**
   * The two declared exceptions cover ErroCAD and communication errors. Any other server exception
   * is wrapped as COM30.
   */
  public boolean consultaNivelMercadologico (String idSessao, int chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
    boolean dados = false;
    String operacao = "consultaNivelMercadologico";
    ObjectInputStream inStream;
    Exception processamento;
    boolean ocorreuErro;

    processamento = null;
    CSIDebug.println("ImpCadastroNivelMercadologicoGuiServletProxy::consultaNivelMercadologico->inicio",3);
    try {
      URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroNivelMercadologicoGuiServlet");
      Serializable objs[] = {operacao, idSessao, new Integer(chave)};
      inStream = ServletWriter.postObjects(servlet, objs);
      ocorreuErro = inStream.readBoolean();
      if (!ocorreuErro) {
        // The answer is a primitive boolean, so the server must write it with writeBoolean right
        // after the false flag.
        dados = inStream.readBoolean();
        inStream.close();
      }
      else {
        CSIDebug.println("ImpCadastroNivelMercadologicoGuiServletProxy::consultaNivelMercadologico->veio com vara",3);
        processamento = (Exception)inStream.readObject();
        System.out.println(processamento.getMessage());
        processamento.printStackTrace();
        inStream.close();
      }
    }
    catch (MalformedURLException ex) {
      ex.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30", "", "", ex);
    }
    catch (IOException ex) {
      ex.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30", "", "", ex);
    }
    catch (Throwable ex) {
      ex.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30", "", "", ex);
    }
    // For example, an ExcecaoObjetoInexistente returned by the server for this call is not
    // rethrown as is but wrapped as COM30.
    if (processamento != null) {
      if (processamento instanceof ExcecaoErroCAD)
        throw (ExcecaoErroCAD)processamento;
      else if (processamento instanceof ExcecaoComunicacaoComServidor)
           throw (ExcecaoComunicacaoComServidor)processamento;
      throw new ExcecaoComunicacaoComServidor("COM30", "", "", processamento);

    }
    CSIDebug.println("ImpCadastroNivelMercadologicoGuiServletProxy::consultaNivelMercadologico->inicio",3);
    return dados;
  }



  /**
   * Returns one int per level, unboxed from the Integer array the server sends.
   */
  public int[] getDigitosPorNivelMercadologico (String idSessao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor {
    CSIDebug.println("#### ImpCadastroNivelMercadologicoGuiServletProxy.getDigitosPorNivelMercadologico(String) ##INICIO##",1);
    Integer dados[] = null;
    int resultado[] = null;
    String operacao = "getDigitosPorNivelMercadologico";
    ObjectInputStream inStream;
    Exception processamento;
    boolean ocorreuErro;

    processamento = null;
    try {
      URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroNivelMercadologicoGuiServlet");
      Serializable objs[] = {operacao, idSessao};
      inStream = ServletWriter.postObjects(servlet, objs);
      ocorreuErro = inStream.readBoolean();
      if (!ocorreuErro) {
        CSIDebug.println("\tlendo o array de String",2);
        // The cast requires the server to send exactly an Integer[]. Any other array type throws
        // ClassCastException, which the Throwable handler turns into COM30.
        dados = (Integer[])inStream.readObject();
        // The array is copied element by element in the same order, for example Integer[]{2, 2, 3}
        // becomes int[]{2, 2, 3}. A null element throws NullPointerException, which ends as COM30.
        resultado = new int[dados.length];
        for (int i = 0; i < dados.length; i++)
          resultado[i] = dados[i].intValue();
        inStream.close();
      }
      else {
        CSIDebug.println("\talgum erro na vari\u00e1vel que indica se houve Excecao",4);
        processamento = (Exception)inStream.readObject();
        System.out.println(processamento.getMessage());
        processamento.printStackTrace();
        inStream.close();
      }
      CSIDebug.println(new StringBuffer().append("\tresultado = ").append(resultado).toString(),3);
    }
    catch (MalformedURLException ex) {
      ex.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30", "", "", ex);
    }
    catch (IOException ex) {
      ex.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30", "", "", ex);
    }
    catch (ClassNotFoundException ex) {
      ex.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30", "", "", ex);
    }
    catch (Throwable ex) {
      ex.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30", "", "", ex);
    }
    // ExcecaoEventoNaoAutorizado is not among the rethrown types here, so it is wrapped as COM30.
    if (processamento != null) {
      if (processamento instanceof ExcecaoErroCAD)
        throw (ExcecaoErroCAD)processamento;
      else if (processamento instanceof ExcecaoObjetoInexistente)
           throw (ExcecaoObjetoInexistente)processamento;
      else if (processamento instanceof ExcecaoComunicacaoComServidor)
           throw (ExcecaoComunicacaoComServidor)processamento;
      throw new ExcecaoComunicacaoComServidor("COM30", "", "", processamento);
    }
    CSIDebug.println("#### ImpCadastroNivelMercadologicoGuiServletProxy.getDigitosPorNivelMercadologico(String) ##FIM##",1);
    return resultado;
  }



  /**
   * The identifier arrives as a boxed Integer. On success the initial -1 is overwritten, and on
   * failure an exception is thrown instead.
   */
  public int getIdentificadorNivelMercadologico (String idSessao) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
    int dados = -1;
    // The servlet dispatches on this exact string, which differs from the method name, so the two
    // must be kept in step with the server.
    String operacao = "identificadorNivelMercadologico";
    ObjectInputStream inStream;
    Exception processamento;
    boolean ocorreuErro;

    processamento = null;
    CSIDebug.println("ImpCadastroMoedaGuiServletProxy::getIdentificador->inicio",3);
    try {
      URL servlet = new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroNivelMercadologicoGuiServlet");
      Serializable objs[] = {operacao, idSessao};
      inStream = ServletWriter.postObjects(servlet, objs);
      ocorreuErro = inStream.readBoolean();
      if (!ocorreuErro) {
        // A reply that is not an Integer fails the cast, and the call ends with COM30.
        dados = ( (Integer)inStream.readObject()).intValue();
        inStream.close();
      }
      else {
        System.out.println("ImpCadastroNivelMercadologicoGuiServletProxy::getIdentificadorNivelMercadologico->veio com vara");
        processamento = (Exception)inStream.readObject();
        System.out.println(processamento.getMessage());
        processamento.printStackTrace();
        inStream.close();
      }
    }
    catch (MalformedURLException ex) {
      ex.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30", "", "", ex);
    }
    catch (IOException ex) {
      ex.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30", "", "", ex);
    }
    catch (ClassNotFoundException ex) {
      ex.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30", "", "", ex);
    }
    catch (Throwable ex) {
      ex.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30", "", "", ex);
    }
    // Only ExcecaoErroCAD and ExcecaoComunicacaoComServidor pass through unchanged. Every other
    // server exception is wrapped as COM30.
    if (processamento != null) {
      if (processamento instanceof ExcecaoErroCAD)
        throw (ExcecaoErroCAD)processamento;
      else if (processamento instanceof ExcecaoComunicacaoComServidor)
           throw (ExcecaoComunicacaoComServidor)processamento;

      throw new ExcecaoComunicacaoComServidor("COM30", "", "", processamento);
    }
    CSIDebug.println("ImpCadastroMoedaGuiServletProxy::getIdentificador->fim",3);
    return dados;
  }
}
