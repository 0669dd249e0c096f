/*
 * Starts the message handlers listed in arqInicTratadores/configInicTratadores.xml under the
 * working directory. inicializaServicos reads the parsed document twice through
 * getListaServicoWrapper, once for servico entries and once for servico-erro entries. Each entry
 * of type R is instantiated by reflection, while a normal entry of any other type is looked up in
 * the TipoDeServico table. Every outcome goes through logaErro, so a bad entry is reported and
 * skipped rather than stopping the rest.
 */
package com.fensaro.components.communication.util.servicesLoader;

import com.fensaro.info.datas.Data;
import com.fensaro.services.communication.messaging.TratadorDeErrosDeMensagens;
import com.fensaro.services.communication.messaging.TratadorDeMensagens;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 *
 * Classe para inicialização dos serviços configurados em arquivo XML
 * <p>
 */

public class ServiceLoader {

  /**
   * Pairs the identifier and start-up type read from one servico element; tpInic is compared with
   * INIC_REFLECTION to choose how the identifier is used.
   */
  private static class EstruturaServico {


    private String idfServico;
    private String tpInic;

    public String getIdfServico() {
      return this.idfServico;
    }

   public String getTpInic() {
     return this.tpInic;
    }

    public EstruturaServico(String idfServicoProg, String tpInicProg) {

      this.idfServico = idfServicoProg;
      this.tpInic     = tpInicProg;

    }
  }

  /**
   * Same pair for one servico-erro element, kept as its own type so the error pass builds an
   * EstruturaServicoErro[] that the cast in getListaServicosErro accepts.
   */
  private static class EstruturaServicoErro {

    private String idfServico;
    private String tpInic;

    public String getIdfServico() {

      return this.idfServico;

    }

    public String getTpInic() {

      return this.tpInic;

    }

    public EstruturaServicoErro(String idfServicoProg, String tpInicProg) {

      this.idfServico   = idfServicoProg;
      this.tpInic       = tpInicProg;

    }

  }

  private static final String TAG_SERVICO           = "servico";
  private static final String TAG_SERVICO_ERRO      = "servico-erro";
  private static final String TAG_IDF_SERVICO       = "idf-servico";
  private static final String TAG_IDF_SERVICO_ERROS = "idf-servico-erro";
  private static final String TAG_TP_INICIALIZACAO  = "tp-inicializacao";

  private static final TipoDeServico[] TIPOS_DE_SERVICO = ListaTiposServicos.TIPOS_DE_SERVICO;

  private static final TipoDeServico[] TIPOS_DE_SERVICO_ERRO = ListaTiposServicos.TIPOS_DE_SERVICO_ERRO;

  private static final String NOME_DIR_INIC_SERVICOS     = "arqInicTratadores";
  private static final String NOME_ARQ_INIC_SERVICOS     = "configInicTratadores.xml";
  private static final String PREF_LOG_INIC_SERVICOS     = "lgInicTratadores_";

  /**
   * Start-up type meaning the identifier is a fully qualified class name, created through its
   * no-argument constructor.
   */
  public static final String INIC_REFLECTION             = "R";
  public static final String INIC_CODIGO_ASS             = "C";

  private static boolean    isInicialized = false;
  private static String     FILE_SEP      = System.getProperty("file.separator");
  private static String     LINE_SEP      = System.getProperty("line.separator");

  /**
   * Parsed configuration, cached after the first successful build and reused by both list reads.
   */
  private static Document   docXML        = null;

  private static Document getDocXML() throws  Exception {
    // If the build throws, docXML stays null, so the next call tries the parse again.
    if (docXML == null) {
      SAXBuilder sb = new SAXBuilder();
      System.out.println(new StringBuffer("XML: ").append(FILE_SEP).append(NOME_DIR_INIC_SERVICOS).append(FILE_SEP).append(NOME_ARQ_INIC_SERVICOS).toString());
      // The path is relative to the working directory, for example
      // ./arqInicTratadores/configInicTratadores.xml when the separator is a slash.
      docXML = sb.build(new File(new StringBuffer(".").append(FILE_SEP).append(NOME_DIR_INIC_SERVICOS).append(FILE_SEP).append(NOME_ARQ_INIC_SERVICOS).toString()));
    }
    return docXML;
  }

  private static EstruturaServico[] getListaServico() throws Exception {
    // The cast holds because the wrapper creates an actual EstruturaServico[] when the flag is
    // true.
    return (EstruturaServico[]) getListaServicoWrapper(true);
  }

  private static EstruturaServicoErro[] getListaServicosErro() throws Exception {
    return (EstruturaServicoErro[]) getListaServicoWrapper(false);
  }

  /**
   * One reader for both lists: the flag picks the element tag and the identifier tag. It returns a
   * typed array of the matching structure, or null when the root has no such children.
   */
  private static Object[] getListaServicoWrapper(boolean servicoNormal) throws Exception {

    String tagServico     = servicoNormal ? TAG_SERVICO : TAG_SERVICO_ERRO;
    String tagIdfServico  = servicoNormal ? TAG_IDF_SERVICO : TAG_IDF_SERVICO_ERROS;

    Document  doc                 = getDocXML();
    Element   root                = doc.getRootElement();
    List      listaServico        = root.getChildren(tagServico);

    if (listaServico != null && !listaServico.isEmpty()) {
      EstruturaServico[]      estServ       = null;
      EstruturaServicoErro[]  estServErro = null;

      if (servicoNormal)
        estServ = new EstruturaServico[listaServico.size()];
      else
        estServErro = new EstruturaServicoErro[listaServico.size()];

      int i = 0;
      for (Iterator it = listaServico.iterator(); it.hasNext();){
        Element servico = (Element) it.next();
        // getChild returns null when a tag is absent, so an element missing either child throws
        // NullPointerException here. That ends the whole read, and inicializaServicos logs it as a
        // failure to read the list.
        String idServico = servico.getChild(tagIdfServico).getTextTrim();
        String tpInic   = servico.getChild(TAG_TP_INICIALIZACAO).getTextTrim();

        if (idServico != null && tpInic != null) {
          if (servicoNormal)
            estServ[i] = new EstruturaServico(idServico, tpInic);
          else
            estServErro[i] = new EstruturaServicoErro(idServico, tpInic);

          i++;
        }
      }

      return servicoNormal ? estServ : estServErro;

    }
    else
      return null;
  }

  /**
   * Searches TIPOS_DE_SERVICO in order for an entry whose getNome equals codigoTrat, instantiates
   * that entry's getClasseEmissor and returns it, or returns null when nothing matches. With the
   * empty table from ListaTiposServicos, the loop runs zero times and the result is null.
   */
  private static TratadorDeMensagens getTratador(String codigoTrat) throws Exception {

    TratadorDeMensagens tratMens = null;

    if (TIPOS_DE_SERVICO != null) {
      for (int i = 0 ; i < TIPOS_DE_SERVICO.length; i++){
        TipoDeServico tpTrat = TIPOS_DE_SERVICO[i];
        System.out.println(new StringBuffer("NOME DO SERVICO = ").append(tpTrat.getNome()).toString());
        System.out.println(new StringBuffer("NOME DO CODIGO = ").append(codigoTrat).toString());
        if (tpTrat.getNome().equals(codigoTrat)) {
          // Instantiation failures, and a class that is not a TratadorDeMensagens, throw out to
          // the caller, which logs them for that one entry.
          tratMens = (TratadorDeMensagens) tpTrat.getClasseEmissor().newInstance();
          break;
        }
      }
      return tratMens;
    } else
      return tratMens;
  }

  private static TratadorDeErrosDeMensagens getTratadorErro(String codigoTrat) throws Exception {

    TratadorDeErrosDeMensagens tratMens = null;

    if (TIPOS_DE_SERVICO_ERRO != null) {
      for (int i = 0 ; i < TIPOS_DE_SERVICO_ERRO.length; i++){
        TipoDeServico tpTrat = TIPOS_DE_SERVICO_ERRO[i];
        if (tpTrat.getNome().equals(codigoTrat)) {
          tratMens = (TratadorDeErrosDeMensagens) tpTrat.getClasseEmissor().newInstance();
          break;
        }
      }
      return tratMens;
    } else
      return tratMens;
  }

  /**
   * Synchronized on the class, so concurrent callers run the two list passes one after the other
   * rather than interleaved.
   */
  public static synchronized void inicializaServicos() {

    if (! isInicialized) {
      String dataHoraAtu = new Data().toString();
      logaErro(new StringBuffer("********* INITIALIZING MESSAGE HANDLERS, AT ").append(dataHoraAtu).append(" *********").toString(), null);
      Vector listaServicos      = null;
      Vector listaServicosErro  = null;

      TratadorDeMensagens[]        listaTratMens      = null;
      TratadorDeErrosDeMensagens[] listaTratMensErro  = null;

      EstruturaServico[] est = null;
      try {
        // A read or parse failure is logged and leaves est null, which falls through to the
        // empty-list message instead of aborting; the error list below is still tried.
        est = getListaServico();
      } catch (Exception e) {
        logaErro("EXCEPTION THROWN WHILE READING MESSAGE HANDLER LIST", e);
      }

      if (est != null && est.length != 0) {
        listaServicos = new Vector();
        for (int i = 0; i < est.length; i++) {
          EstruturaServico estAx = est[i];
          TratadorDeMensagens tratMens = null;
          try {
            if (estAx.getTpInic().equals(INIC_REFLECTION)) {
              // The new object is not stored; only the effect of its constructor remains.
              // Exceptions such as ClassNotFoundException go to the catch below and skip only this
              // entry.
              Class.forName(estAx.getIdfServico()).newInstance();
              logaErro(new StringBuffer("MESSAGE HANDLER WAS ADDED SUCCESSFULLY, HANDLER IDENTIFIER = ").append(estAx.getIdfServico()).toString(), null);
            } else {
              // A null result means no table entry matched the identifier; it is logged and the
              // loop goes on.
              tratMens = getTratador(estAx.getIdfServico());
              if (tratMens == null)
                logaErro(new StringBuffer("MESSAGE HANDLER NOT FOUND IN PROGRAM LIST, HANDLER IDENTIFIER = ").append(estAx.getIdfServico()).toString(), null);
              else
                logaErro(new StringBuffer("MESSAGE HANDLER WAS ADDED SUCCESSFULLY, HANDLER IDENTIFIER = ").append(estAx.getIdfServico()).toString(), null);
            }
          } catch (Exception e) {
            logaErro(new StringBuffer("EXCEPTION THROWN WHILE CREATING MESSAGE HANDLER, HANDLER IDENTIFIER = ").append(estAx.getIdfServico()).toString(), e);
          }
        }
      } else
        logaErro("MESSAGE HANDLER LIST IS EMPTY", null);

      EstruturaServicoErro[] estErro = null;
      try {
        estErro  = getListaServicosErro();
      } catch (Exception e) {
        logaErro("EXCEPTION THROWN WHILE READING ERROR MESSAGE HANDLER LIST", e);
      }

      if (estErro != null && estErro.length != 0) {
        listaServicosErro = new Vector();
        for (int i = 0; i < estErro.length; i++) {
          EstruturaServicoErro estAxErro = estErro[i];
          try {
            // Error entries use the same R test; for any other type only the success line is
            // written and no object is created.
            if (estAxErro.getTpInic().equals(INIC_REFLECTION)) {
              Class.forName(estAxErro.getIdfServico()).newInstance();
              logaErro(new StringBuffer("ERROR MESSAGE HANDLER WAS ADDED SUCCESSFULLY, HANDLER IDENTIFIER = ").append(estAxErro.getIdfServico()).toString(), null);
            } else {
              logaErro(new StringBuffer("ERROR MESSAGE HANDLER WAS ADDED SUCCESSFULLY, HANDLER IDENTIFIER = ").append(estAxErro.getIdfServico()).toString(), null);
            }
          } catch (Exception e) {
            logaErro(new StringBuffer("EXCEPTION THROWN WHILE CREATING ERROR MESSAGE HANDLER, HANDLER IDENTIFIER = ").append(estAxErro.getIdfServico()).toString(), e);
          }
        }
      } else
        logaErro("ERROR MESSAGE HANDLER LIST IS EMPTY", null);


    } else
      logaErro(new StringBuffer("********* MESSAGE HANDLERS WERE ALREADY INITIALIZED *********").append(LINE_SEP).toString(), null);

    logaErro(LINE_SEP, null);

  }

  /**
   * Logs every message passed in, not only errors. The text, plus the exception's toString when
   * one is given, is printed and then appended to arqInicTratadores/lgInicTratadores_ followed by
   * new Data().dataToString() and .log.
   */
  private static void logaErro(String mensagem, Exception excecao) {
    String mensDef = mensagem;

    if (excecao != null)
      mensDef = new StringBuffer(String.valueOf(mensDef)).append(", ATTACHED EXCEPTION: ").append(excecao).toString();

    System.out.println(mensDef);

    try {
      //VERIFICANDO SE DIRETORIO EXISTE, CASO CONTRARIO CRIAR O DIRETORIO
      File dir = new File(NOME_DIR_INIC_SERVICOS);

      if (!dir.exists())
        dir.mkdir();

      PrintWriter out = null;

      //DEFININDO O NOME DO ARQUIVO A SER GRAVADO UTILIZANDO O NOME DEFINIDO PARA O PACOTE E SUFIXO FIXOS
      String fileLabel = new StringBuffer(NOME_DIR_INIC_SERVICOS).append(FILE_SEP).append(PREF_LOG_INIC_SERVICOS).append(new Data().dataToString()).append(".log").toString();

      // Append mode, so calls with the same Data value add to the same file. Any failure in this
      // block is caught and printed, so nothing here throws to the caller.
      out = new PrintWriter(new FileWriter(fileLabel, true));
      out.println(mensDef);
      out.flush();

      //FECHANDO ARQUIVO DE LOG
      out.close();

    } catch (Throwable e) {

      System.out.println("TratadoresMensagensLoader : logaOcorrencia() : ERROR LOGGING INITIALIZATION MESSAGE HANDLERS, SEE TRACE BELOW");
      e.printStackTrace();

    }
  }

  public static void main(String[] args) {

  }

}
