/*
 * Sends batch-entry insert requests to a remote servlet and turns the reply into a return value or
 * a rethrown exception. Both insert methods pack the operation name, session id, data and options
 * into a fixed seven-element array and pass it to ServletWriter.postObjects. They then read a
 * boolean error flag, followed by either the new entry number or a serialized Exception. Local
 * failures are wrapped as ExcecaoComunicacaoComServidor with code COM30, and an exception sent by
 * the server is rethrown as its own type when the method declares it. The only state is the base
 * URL fixed at construction.
 */
package com.fensaro.services.comm.impInterfacesGuiServlet;

import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.comm.interfacesGui.IntEntradaLoteGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoInexistente;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaAlteradoDiaPosterior;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoEntradaInvalida;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoRuntimeMonta;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;


public class ImpEntradaLoteGuiServletProxyR implements IntEntradaLoteGui {
  /**
   * Base against which each call resolves the servlet name; as with any relative java.net.URL, if
   * its path does not end in a slash the last path segment is replaced rather than extended.
   */
  private URL webBase;


  public ImpEntradaLoteGuiServletProxyR(URL webBase){
    this.webBase = webBase;
  }

  /**
   * Asks the server to insert the entry with validation and returns the number it assigns, which
   * is null if the server writes a null object.
   */
  public Long insereEntradaComValidacao(DadosGerais dado, int tipoOperacao, int tipoCadastro, String idSessao, boolean diaCorrente, String codigoUsuario) throws ExcecaoComunicacaoComServidor, ExcecaoDadoInvalido, ExcecaoDAL, ExcecaoEntradaInvalida, ExcecaoErroCAD, ExcecaoEventoInexistente, ExcecaoEventoNaoAutorizado, ExcecaoIntegridadeReferencial, ExcecaoObjetoJaAlteradoDiaPosterior, ExcecaoObjetoJaExistente, ExcecaoObjetoInexistente, ExcecaoRuntimeMonta {
    CSIDebug.println("ImpEntradaLoteGuiServletProxyR -> insereEntradaComValidacao -> novo", 3 );
    String operacao = "insereEntradaComValidacao";
    Exception erro = null;
    Long numeroEntrada = null;

    try {
      // Both insert methods resolve the same fixed name against webBase, so they reach one
      // endpoint, and the operation string in objs[0] tells the server which one to run.
      URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.EntradaLoteGuiServletR");
      // Element order is the wire contract: the server must read operation, session id, data,
      // operation type, registration type, current-day flag and user code in exactly this
      // sequence. Primitives are boxed because the array holds only Serializable objects.
      Serializable[] objs = new Serializable[7];
      objs[0] = operacao;
      objs[1] = idSessao;
      objs[2] = dado;
      objs[3] = new Integer(tipoOperacao);
      objs[4] = new Integer(tipoCadastro);
      objs[5] = new Boolean(diaCorrente);
      objs[6] = codigoUsuario;

      CSIDebug.println("ImpEntradaLoteGuiServletProxyR -> insereEntradaComValidacao -> postObjects", 3 );
      ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
      CSIDebug.println("ImpEntradaLoteGuiServletProxyR -> insereEntradaComValidacao -> postObjects Ok", 3);

      // The reply begins with a flag: false means a Long entry number follows, true means a
      // serialized Exception follows. A reply object that is not a Long raises ClassCastException,
      // which the Throwable handler reports as COM30.
      boolean ocorreuErro = in.readBoolean();
      if(!ocorreuErro) {
        numeroEntrada = (Long)in.readObject();
        in.close();
      }
      else {
        // The server's exception is only stored here, not thrown, so it leaves the try block
        // without being caught and rewrapped by the catch-all handlers below.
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

    // Rethrows the server exception unchanged if it matches a declared type, checked in this order
    // with the first match winning. Any other type, such as a runtime exception, is wrapped with
    // code COM30, so callers only ever see declared exceptions.
    if(erro != null){
      if(erro instanceof ExcecaoComunicacaoComServidor)
        throw (ExcecaoComunicacaoComServidor)erro;
      else if(erro instanceof ExcecaoDadoInvalido)
        throw (ExcecaoDadoInvalido)erro;
      else if(erro instanceof ExcecaoDAL)
        throw (ExcecaoDAL)erro;
      else if(erro instanceof ExcecaoEntradaInvalida)
        throw (ExcecaoEntradaInvalida)erro;
      else if(erro instanceof ExcecaoErroCAD)
        throw (ExcecaoErroCAD)erro;
      else if(erro instanceof ExcecaoEventoInexistente)
        throw (ExcecaoEventoInexistente)erro;
      else if(erro instanceof ExcecaoEventoNaoAutorizado)
        throw (ExcecaoEventoNaoAutorizado)erro;
      else if(erro instanceof ExcecaoIntegridadeReferencial)
        throw (ExcecaoIntegridadeReferencial)erro;
      else if(erro instanceof ExcecaoObjetoInexistente)
        throw (ExcecaoObjetoInexistente)erro;
      else if(erro instanceof ExcecaoObjetoJaAlteradoDiaPosterior)
        throw (ExcecaoObjetoJaAlteradoDiaPosterior)erro;
      else if(erro instanceof ExcecaoObjetoJaExistente)
        throw (ExcecaoObjetoJaExistente)erro;
      else if(erro instanceof ExcecaoRuntimeMonta)
        throw (ExcecaoRuntimeMonta)erro;
      else
        throw new ExcecaoComunicacaoComServidor("COM30","","",erro);
    }
    CSIDebug.println("ImpEntradaLoteGuiServletProxyR -> insereEntradaComValidacao -> fim", 3);
    return numeroEntrada;
  }

  /**
   * Uses the same request and reply protocol as the validated insert and sends a different
   * operation name. ExcecaoObjetoJaAlteradoDiaPosterior is not declared here, so if the server
   * returns it, the chain below wraps it as COM30.
   */
  public Long insereEntradaSemValidacao(DadosGerais dado, int tipoOperacao, int tipoCadastro, String idSessao, boolean diaCorrente, String codigoUsuario) throws ExcecaoComunicacaoComServidor, ExcecaoDadoInvalido, ExcecaoDAL, ExcecaoEntradaInvalida, ExcecaoErroCAD, ExcecaoEventoInexistente, ExcecaoEventoNaoAutorizado, ExcecaoIntegridadeReferencial, ExcecaoObjetoJaExistente, ExcecaoObjetoInexistente, ExcecaoRuntimeMonta{
    CSIDebug.println("ImpEntradaLoteGuiServletProxyR -> insereEntradaSemValidacao -> novo", 3 );
    String operacao = "insereEntradaSemValidacao";
    Exception erro = null;
    Long numeroEntrada = null;

    try {
      URL servlet = new URL(webBase, "com.fensaro.components.sp.servlet.interfacesGui.EntradaLoteGuiServletR");
      Serializable[] objs = new Serializable[7];
      objs[0] = operacao;
      objs[1] = idSessao;
      objs[2] = dado;
      objs[3] = new Integer(tipoOperacao);
      objs[4] = new Integer(tipoCadastro);
      objs[5] = new Boolean(diaCorrente);
      objs[6] = codigoUsuario;

      CSIDebug.println("ImpEntradaLoteGuiServletProxyR -> insereEntradaSemValidacao -> postObjects", 3 );
      ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
      CSIDebug.println("ImpEntradaLoteGuiServletProxyR -> insereEntradaSemValidacao -> postObjects Ok", 3);
      // On false the next object is the entry number; on true it is the server's exception.
      boolean ocorreuErro = in.readBoolean();
      if(!ocorreuErro) {
        numeroEntrada = (Long)in.readObject();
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
    // Maps the server's exception back to a declared type; anything unmatched becomes
    // ExcecaoComunicacaoComServidor with code COM30.
    if(erro != null){
      if(erro instanceof ExcecaoComunicacaoComServidor)
        throw (ExcecaoComunicacaoComServidor)erro;
      else if(erro instanceof ExcecaoDadoInvalido)
        throw (ExcecaoDadoInvalido)erro;
      else if(erro instanceof ExcecaoDAL)
        throw (ExcecaoDAL)erro;
      else if(erro instanceof ExcecaoEntradaInvalida)
        throw (ExcecaoEntradaInvalida)erro;
      else if(erro instanceof ExcecaoErroCAD)
        throw (ExcecaoErroCAD)erro;
      else if(erro instanceof ExcecaoEventoInexistente)
        throw (ExcecaoEventoInexistente)erro;
      else if(erro instanceof ExcecaoEventoNaoAutorizado)
        throw (ExcecaoEventoNaoAutorizado)erro;
      else if(erro instanceof ExcecaoIntegridadeReferencial)
        throw (ExcecaoIntegridadeReferencial)erro;
      else if(erro instanceof ExcecaoObjetoInexistente)
        throw (ExcecaoObjetoInexistente)erro;
      else if(erro instanceof ExcecaoObjetoJaExistente)
        throw (ExcecaoObjetoJaExistente)erro;
      else if(erro instanceof ExcecaoRuntimeMonta)
        throw (ExcecaoRuntimeMonta)erro;
      else
        throw new ExcecaoComunicacaoComServidor("COM30","","",erro);
    }
    CSIDebug.println("ImpEntradaLoteGuiServletProxyR -> insereEntradaSemValidacao -> fim", 3);
    return numeroEntrada;
  }
}
