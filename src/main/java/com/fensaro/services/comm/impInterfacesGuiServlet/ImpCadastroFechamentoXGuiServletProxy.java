package com.fensaro.services.comm.impInterfacesGuiServlet;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.operacional.DadosTransSaidaOperador;
import com.fensaro.services.comm.interfacesGui.IntCadastroFechamentoXGui;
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

/**
 * Proxy responsável pela comunicação com o servlet de
 * CadastroFechamentoXGuiServlet.
 */
public class ImpCadastroFechamentoXGuiServletProxy
            implements IntCadastroFechamentoXGui {
  /**
   *  URL base do servidor
   */
  private URL webBase;


  /**
   *  Constrói um ImpCadastroFechamentoXGuiServletProxy
   *
   *@param  webBase  URL
   */
  public ImpCadastroFechamentoXGuiServletProxy(URL webBase) {
    this.webBase = webBase;
  }


  /**
   *  Método que busca o fechamento de X de um PDV
   *
   *@param  data                               Data do fechamento.
   *@param  numPDV                             Número do PDV.
   *@param  num                                Número do Fechamento de X.
   *@param  loja                               Loja do PDV
   *@param  idSessao                           Importa o identificador da
   *      sessão.
   *@return                                    Os dados do Fechamento do X
   *@exception  ExcecaoComunicacaoComServidor  Exceção de Comunicação
   *@exception  ExcecaoEventoNaoAutorizado     Exceção de Evento não
   *      Autorizado
   *@exception  ExcecaoErroCAD                 Exceção do CAD
   *@exception  ExcecaoObjetoInexistente       Exceção de Objeto Inexistente
   */
  public DadosTransSaidaOperador buscaDadosFechamentoX(Data data, String numPDV, int num, String loja, String idSessao)
            throws ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado, ExcecaoErroCAD, ExcecaoObjetoInexistente {
    DadosTransSaidaOperador dados = null;
    String operacao = "buscaDadosFechamentoX";
    Exception erro = null;
    try {
      URL servlet =
                new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroFechamentoXGuiServlet");
      boolean ocorreuErro = false;
      Serializable objs[] = new Serializable[] {operacao, data, numPDV, new Integer(num), loja, idSessao};
      ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
      ocorreuErro = in.readBoolean();
      if (!ocorreuErro) {
        dados = (DadosTransSaidaOperador)in.readObject();
        in.close();
      }
      else {
        erro = (Exception)in.readObject();
        System.out.println(erro.getMessage());
        erro.printStackTrace();
        in.close();
      }
    } catch (MalformedURLException e) {
      e.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
    } catch (IOException e) {
      e.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
    } catch (Throwable e) {
      e.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
    }
    if (erro != null) {
      if (erro instanceof ExcecaoErroCAD) {
        throw (ExcecaoErroCAD)erro;
      }
      else if (erro instanceof ExcecaoObjetoInexistente) {
        throw (ExcecaoObjetoInexistente)erro;
      }
      else if (erro instanceof ExcecaoEventoNaoAutorizado) {
        throw (ExcecaoEventoNaoAutorizado)erro;
      }
      else if (erro instanceof ExcecaoComunicacaoComServidor) {
        throw (ExcecaoComunicacaoComServidor)erro;
      }
      else {
        throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
      }
    }
    return dados;

  }


  /**
   *  Consulta o fechamento de X de um PDV no servidor
   *
   *@param  data                               Data do Fechamento
   *@param  numPDV                             Número do PDV
   *@param  num                                Número do Fechamento do X
   *@param  loja                               Loja do PDV.
   *@param  idSessao                           Importa a idSessao
   *@return                                    Resultado da consulta
   *@exception  ExcecaoComunicacaoComServidor  Exceção de Comunicação
   *@exception  ExcecaoErroCAD                 Exceção de Erro do CAD
   */
  public boolean consultaFechamentoX(Data data, String numPDV, int num, String loja, String idSessao)
            throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
    boolean dados = false;
    String operacao = "consultaFechamentoX";
    Exception erro = null;
    try {
      URL servlet =
                new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroFechamentoXGuiServlet");
      boolean ocorreuErro = false;
      Serializable objs[] = new Serializable[] {operacao, data, numPDV, new Integer(num), loja, idSessao};
      ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
      ocorreuErro = in.readBoolean();
      if (!ocorreuErro) {
        dados = in.readBoolean();
        in.close();
      }
      else {
        erro = (Exception)in.readObject();
        System.out.println(erro.getMessage());
        erro.printStackTrace();
        in.close();
      }
    } catch (MalformedURLException e) {
      e.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
    } catch (IOException e) {
      e.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
    } catch (Throwable e) {
      e.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
    }
    if (erro != null) {
      if (erro instanceof ExcecaoErroCAD) {
        throw (ExcecaoErroCAD)erro;
      }
      else if (erro instanceof ExcecaoComunicacaoComServidor) {
        throw (ExcecaoComunicacaoComServidor)erro;
      }
      else {
        throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
      }
    }
    return dados;
  }


  /**
   *  Método que obtém o identificador do Fechamento de X que será efetuado.
   *
   *@param  loja                               Loja do PDV
   *@param  data                               Data do Fechamento de X.
   *@param  pdv                                Número do PDV
   *@param  idSessao                           Id da sessão
   *@return                                    Identificador do Fechamento de X
   *@exception  ExcecaoComunicacaoComServidor  Exceção de Comunicação com o
   *      servidor
   *@exception  ExcecaoErroCAD                 Exceção de Erro do CAD
   */
  public int getIdentificadorFechamentoX(String loja, Data data, String pdv, String idSessao)
            throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
    int dados = 0;
    String operacao = "identificadorFechamentoX";
    Exception erro = null;
    try {
      URL servlet =
                new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroFechamentoXGuiServlet");
      boolean ocorreuErro = false;
      Serializable objs[] = new Serializable[] {operacao, loja, data, pdv, idSessao};
      ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
      ocorreuErro = in.readBoolean();
      if (!ocorreuErro) {
        dados = ((Integer)in.readObject()).intValue();
        in.close();
      }
      else {
        erro = (Exception)in.readObject();
        System.out.println(erro.getMessage());
        erro.printStackTrace();
        in.close();
      }
    } catch (MalformedURLException e) {
      e.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
    } catch (IOException e) {
      e.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
    } catch (Throwable e) {
      e.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
    }
    if (erro != null) {
      if (erro instanceof ExcecaoErroCAD) {
        throw (ExcecaoErroCAD)erro;
      }
      else if (erro instanceof ExcecaoComunicacaoComServidor) {
        throw (ExcecaoComunicacaoComServidor)erro;
      }
      else {
        throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
      }
    }
    return dados;
  }


  /**
   *  Busca os fechamentos de X por hora de um PDV
   *
   *@param  loja                               Loja do PDV.
   *@param  numPDV                             Número do PDV.
   *@param  data                               Data do Fechamento.
   *@param  idSessao                           Identificador da sessão.
   *@return                                    Coleção de Fechamento do X
   *@exception  ExcecaoComunicacaoComServidor  Exceção de Comunicação
   *@exception  ExcecaoEventoNaoAutorizado     Exceção de Evento não
   *      Autorizado
   *@exception  ExcecaoErroCAD                 Exceção de Erro do CAD
   *@exception  ExcecaoObjetoInexistente       Exceção de Objeto Inexistente
   */
  public Collection buscaFechamentoXPorHora(String loja, String numPDV, Data data, String idSessao)
            throws ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado, ExcecaoErroCAD, ExcecaoObjetoInexistente {
    Collection fecho = null;
    String operacao = "buscaFechamentoXPorHora";
    Exception erro = null;
    try {
      URL servlet =
                new URL(this.webBase, "com.fensaro.components.sp.servlet.interfacesGui.CadastroFechamentoXGuiServlet");
      boolean ocorreuErro = false;
      Serializable objs[] = new Serializable[] {operacao, loja, numPDV, data, idSessao};

      ObjectInputStream in = ServletWriter.postObjects(servlet, objs);
      ocorreuErro = in.readBoolean();
      if (!ocorreuErro) {
        fecho = (Collection)in.readObject();
        in.close();
      }
      else {
        erro = (Exception)in.readObject();
        System.out.println(erro.getMessage());
        erro.printStackTrace();
        in.close();
      }
    } catch (MalformedURLException e) {
      e.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
    } catch (IOException e) {
      e.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
    } catch (Throwable e) {
      e.printStackTrace();
      throw new ExcecaoComunicacaoComServidor("COM30", "", "", e);
    }
    if (erro != null) {
      if (erro instanceof ExcecaoErroCAD) {
        throw (ExcecaoErroCAD)erro;
      }
      else if (erro instanceof ExcecaoObjetoInexistente) {
        throw (ExcecaoObjetoInexistente)erro;
      }
      else if (erro instanceof ExcecaoEventoNaoAutorizado) {
        throw (ExcecaoEventoNaoAutorizado)erro;
      }
      else if (erro instanceof ExcecaoComunicacaoComServidor) {
        throw (ExcecaoComunicacaoComServidor)erro;
      }
      else {
        throw new ExcecaoComunicacaoComServidor("COM30", "", "", erro);
      }
    }
    return fecho;

  }

}
