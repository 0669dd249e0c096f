/*
 * Builds the HTML pages of the SAP integration monitoring screen: the frame set, the button bar,
 * the alarm parameters, the query form, the query result table and the resend confirmation. Each
 * public montaTemplate method looks up the session by id, fetches its internationalized labels,
 * and fills a template file under Constants.htmlPath by replacing #CODE# placeholders with values.
 * Transaction data comes through one lazily created AcessoServidorIntegracaoSAP held in a static
 * field that every method shares. The result table gives each row a checkbox whose value is a
 * '#'-joined key. montaTemplateReenvioTrans splits the submitted keys back into parallel arrays
 * and asks the integration server to resend those transactions.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.AcessoServidorIntegracaoSAP;
import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.util.List;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class MontadorMonitoramentoSAP
{
  /**
   * Static and shared by every method of the class. It stays null until the first
   * getAcessoServidorIntegSAP call, so always read it through that getter rather than directly.
   */
  private static AcessoServidorIntegracaoSAP acessoServidorIntegSAP;

  /**
   * Replaces the five characters that are special in HTML text and attribute values with their
   * entities, and copies every other character unchanged. A null input returns null rather than an
   * empty string. For example, a<"b" becomes a&lt;&quot;b&quot;. '#' is not touched, so a checkbox
   * key survives the round trip to the browser and comes back exactly as montaTemplateReenvioTrans
   * splits it.
   */
  private static String escapeHtml(String texto) {
    if (texto == null)
      return null;
    StringBuffer sb = new StringBuffer(texto.length());
    for (int i = 0; i < texto.length(); i++) {
      char c = texto.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Fetches the instance through getInstancia on the first call and caches it in the static field.
   * Later calls return the cached object without asking again.
   */
  public static AcessoServidorIntegracaoSAP getAcessoServidorIntegSAP() {
    if (acessoServidorIntegSAP == null)
      acessoServidorIntegSAP = AcessoServidorIntegracaoSAP.getInstancia();
    return acessoServidorIntegSAP;
  }

  /**
   * Delegates to the monitoring client and returns, unchanged, the XML that was sent to SAP for
   * the transaction identified by store, date, transaction type and coupon number.
   */
  public static String getXMLTransacao(String codLoja, Data data, String tipoTransacao, String numCupom)
    throws ExcecaoObjetoInexistente, ExcecaoLocal, ExcecaoComunicacaoComServidor
  {
    String xml = getAcessoServidorIntegSAP().getClienteMonitoramentoIntegracaoSAP().getArquivoXMLEnviadoAoSAP(codLoja, data, tipoTransacao, numCupom);
    return xml;
  }

  /**
   * Stand-alone harness. It builds one sample row, adds it three times, renders it with
   * montaTabelaResultados using a default ParametrosInternacionalizacao, and writes the result
   * inside a minimal page to teste.html in the working directory. It then ends the JVM with
   * System.exit(0).
   */
  public static void main(String[] args) throws Exception
  {
    ResultQueryLight rql = new ResultQueryLight();
    QueryLineLigth ql = new QueryLineLigth();
    ql.adicionaColuna("0033");
    ql.adicionaColuna("25");
    ql.adicionaColuna("988362622");
    ql.adicionaColuna("00330073628");
    ql.adicionaColuna(new CSIBigDecimal("1"));
    ql.adicionaColuna(new Data());
    ql.adicionaColuna(new Data());
    ql.adicionaColuna("SAP_SUCESSO");
    ql.adicionaColuna("Sucesso");
    ql.adicionaColuna(new Long(System.currentTimeMillis()));
    rql.adicionaLinha(ql);
    rql.adicionaLinha(ql);
    rql.adicionaLinha(ql);
    System.out.println("1");
    ParametrosInternacionalizacao p = new ParametrosInternacionalizacao();

	System.out.println("1.5");
    // Twelve placeholder labels. montaTabelaResultados takes its header text from its own literal
    // array, not from this one.
    String[] ss = { "t1", "t1", "t1", "t1", "t1", "t1", "t1", "t1", "t1", "t1", "t1", "t1" };
    String html = montaTabelaResultados("0033", rql, p, ss);

    System.out.println("2");
    FileWriter fw = new FileWriter("teste.html");
    fw.write("<html>");
    fw.write("<style type=\"text/css\">\n");
    fw.write("TD {font-size:8pt; font-weight:bold; font-family:Verdana,Arial,Helvetica; font-color:#000000}\n");
    fw.write("</style>\n<body bgcolor=\"#CECECE\"><table border=\"1\">\n");
    fw.write(html);
    fw.write("</table></body></html>");
    fw.close();

    System.exit(0);
  }

  private static void montaPaginaMonitoramentoSAP_BKP(SessaoComponente sessao, ParametrosClient parametros, HttpServletRequest req, HttpServletResponse res)
    throws ExcecaoServlet
  {
  }

  /**
   * Returns only <tr> rows with no <table> wrapper, so callers must place the result inside a
   * table. That is done by the template and by main. The first row is a fixed header of 10 cells.
   * Each data row then has 10 cells: checkbox, the store code passed in, and columns 0 to 7 of the
   * query line. Null columns 1, 2 and 7 get special handling. Other null columns print as the text
   * "null", because StringBuffer.append renders a null Object that way.
   */
  private static String montaTabelaResultados(String codLoja, ResultQueryLight transEnviadas, ParametrosInternacionalizacao paramInter, String[] labelsTabelaInternacionalizados)
    throws ExcecaoServlet
  {
    StringBuffer tabela = new StringBuffer();

    // Each entry pairs a width with a header caption. The order must match the cell order written
    // for each data row below, so inserting a column means changing both places.
    String[][] cabecalhoTabela = { { "50", "" }, 
    								{ "50", "Loja" }, 
    								{ "50", "Tipo Transação" }, 
                                    { "50", "Cupom Fiscal" }, 
                                    { "50", "Valor" }, 
                                    { "50", "Data da Transação" }, 
                                    { "50", "Data de Integração" }, 
                                    { "50", "Retorno da Integração" }, 
                                    { "50", "Descrição do Retorno" }, 
                                    { "50", "Tempo(ms)" } };

    tabela.append("<tr>");
    for (int i = 0; i < cabecalhoTabela.length; i++)
    {
      tabela.append("\t\t<TD bgcolor=\"#000080\" width=\"");
      tabela.append(cabecalhoTabela[i][0]);

      tabela.append("\" align=\"CENTER\"> \n");
      tabela.append("\t\t\t<FONT size=1 face=Verdana,Arial,Helvetica color=#FFFFFF>\n");
      tabela.append("\t\t\t");
      tabela.append(cabecalhoTabela[i][1]);
      tabela.append("</B></FONT>");
      tabela.append("\t\t</TD>\n");
    }
    tabela.append("</tr>\n");
    
    for (int i = 0; i < transEnviadas.getQtdeLines(); i++) {
      QueryLineLigth linha = transEnviadas.getLine(i);
      for (int j = 0; j < linha.getQtdeColunas(); j++)
      {
        // Writes every column of every row to standard output, one line per value.
        System.out.println(new StringBuffer("MontadorMonitoramentoSAP:montaTabelaResultados() valor ").append(j).append(" = ").append(linha.getElemento(j)).toString());
      }
      // Chave da transação: loja#tipo#cupom#valor#data, lida de volta em montaTemplateReenvioTrans
      String chave = new StringBuffer(String.valueOf(codLoja)).append("#")
    		  .append(linha.getElemento(0)).append("#")
			  .append((linha.getElemento(1) != null) ? linha.getElemento(1) : "0")
			  .append("#").append((linha.getElemento(2) != null) ? linha.getElemento(2) : "0.00")
			  .append("#").append(((String)linha.getElemento(4)).substring(0, 10)).toString();
      // Index 1 falls back to "0" and index 2 to "0.00" so that no field is ever empty.
      // StringTokenizer in montaTemplateReenvioTrans skips empty tokens, so an empty field would
      // shift the later fields into the wrong slots. Column 4 is cast to String and cut to its
      // first 10 characters. A non-String value throws ClassCastException, and a shorter one
      // throws StringIndexOutOfBoundsException.
      System.out.println(new StringBuffer("MontadorMonitoramentoSAP:montaTabelaResultados() : chave = ").append(chave).toString());
      tabela.append("<tr>\n");
      tabela.append("\t\t<TD bgcolor=\"#FFFFFF\" align=\"CENTER\">\n");
      // The key is escaped because it is placed inside a quoted value attribute. The browser
      // decodes the entities, so the submitted chaveTransacao values equal the raw key.
      tabela.append(new StringBuffer("\t\t\t<input type=checkbox name=\"chaveTransacao\" value=\"")
    		  			.append(escapeHtml(chave)).append("\">").toString());
      tabela.append("\t\t</TD>\n");
      tabela.append("\t\t<TD bgcolor=\"#FFFFFF\" align=\"CENTER\">\n");
      tabela.append("\t\t\t<font color=\"#000000\">").append(escapeHtml(codLoja));
      tabela.append("\n\t\t</font></TD>\n");
      tabela.append("\t\t<TD bgcolor=\"#FFFFFF\" align=\"CENTER\">\n");
      tabela.append("\t\t\t<font color=\"#000000\">").append(linha.getElemento(0));
      tabela.append("\n\t\t</font></TD>\n");
      tabela.append("\t\t<TD bgcolor=\"#FFFFFF\" align=\"CENTER\" onMouseOut=\"mOut(this,'#FFFFFF');\" onMouseOver=\"mOvr(this,'#DDDDDD');\">\n");
      tabela.append("\t\t\t<font color=\"#000000\">");
      // The coupon cell becomes a link only when column 1 is present. The link calls the page's
      // buscaXMLDaTransacao script with the type (column 0) and the coupon (column 1). A null
      // coupon leaves the cell empty.
      if (linha.getElemento(1) != null) {
        tabela.append("<a href=\"javascript:buscaXMLDaTransacao('");
        tabela.append(linha.getElemento(0)).append("','");
        tabela.append(linha.getElemento(1)).append("')\">");
        tabela.append(linha.getElemento(1)).append("</a>");
      }
      tabela.append("\n\t\t</font></TD>\n");
      tabela.append("\t\t<TD bgcolor=\"#FFFFFF\" align=\"RIGHT\">\n");
      // Column 2 must be a CSIBigDecimal when present. It is formatted with the session's number
      // format, for example with its decimal separator. A missing value shows as " - ".
      if (linha.getElemento(2) != null) { 
          String valor = paramInter.numeroToString((CSIBigDecimal)linha.getElemento(2));
          tabela.append("\t\t\t<font color=\"#000000\">").append(valor);
      } else {
          tabela.append("\t\t\t<font color=\"#000000\"> - ");
      }
      tabela.append("\n\t\t</font></TD>\n");

      tabela.append("\t\t<TD bgcolor=\"#FFFFFF\" align=\"CENTER\">\n");
      tabela.append("\t\t\t<font color=\"#000000\">").append(linha.getElemento(3));
      tabela.append("\n\t\t</font></TD>\n");
      tabela.append("\t\t<TD bgcolor=\"#FFFFFF\" align=\"CENTER\">\n");
      tabela.append("\t\t\t<font color=\"#000000\">").append(linha.getElemento(4));
      tabela.append("\n\t\t</font></TD>\n");
      tabela.append("\t\t<TD bgcolor=\"#FFFFFF\" align=\"CENTER\">\n");
      tabela.append("\t\t\t<font color=\"#000000\">").append(linha.getElemento(5));
      tabela.append("\n\t\t</font></TD>\n");
      tabela.append("\t\t<TD bgcolor=\"#FFFFFF\" align=\"CENTER\">\n");
      tabela.append("\t\t\t<font color=\"#000000\">").append(linha.getElemento(6));
      tabela.append("\n\t\t</font></TD>\n");
      tabela.append("\t\t<TD bgcolor=\"#FFFFFF\" align=\"RIGHT\">\n");
      // Column 7 holds the elapsed time. When it is null the cell is left blank instead of
      // printing "null".
      if (linha.getElemento(7) != null)
        tabela.append("\t\t\t<font color=\"#000000\">").append(linha.getElemento(7));
      else {
        tabela.append("\t\t\t<font color=\"#000000\">");
      }
      tabela.append("\n\t\t</font></TD>\n");
      tabela.append("</tr>\n");
    }

    return tabela.toString();
  }

  /**
   * Fills the button-bar template. The three button labels are read in the order of
   * codigosInternacionalizacao, and paramVALUE uses them by index: 0 is close, 1 is print and 2 is
   * send. Each placeholder in paramCODE sits at the same index as its value in paramVALUE, so any
   * new placeholder needs its value inserted at the matching position.
   */
  public static String montaTemplateBotoesMonitoramentoSAP(ParametrosClient parametros, String idSessao, String ipLocal) 
	throws ExcecaoServlet, ExcecaoErroCAD, ExcecaoComunicacaoComServidor
  {
    StringBuffer stBuffer = new StringBuffer();

    String template = new StringBuffer(String.valueOf(Constants.htmlPath)).append(ServletParametroSP.PAGINA_BOTOES_MONITORAMENTO_SAP).toString();
    SessaoComponente sessao = null;
    try {
      // A session id with no session behind it is turned into ExcecaoServlet code EX23. This
      // happens before any label lookup, because getMsgs needs the session.
      sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
    } catch (ExcecaoObjetoInexistente erro) {
      CSIDebug.println("MontadorMonitoramentoSAP::montaTemplateBotoesMonitoramentoSAP->Erro_busca_sessao", 3);
      throw new ExcecaoServlet(erro, "EX23", "", "");
    }
    CSIDebug.println("MontadorMonitoramentoSAP::montaTemplateBotoesMonitoramentoSAP->Pega constantes de internacionalização", 2);
    String[] codigosInternacionalizacao = { "BTN_FECHAR", "BTN_IMPRIMIR", "BTN_ENVIAR" };
    String[] valoresInternacionalizacao = new String[codigosInternacionalizacao.length];
    // If any one of the requested codes is missing from the returned collection, busca throws and
    // the whole page fails with EX25. No partial set of labels is ever used.
    ColecaoConstante cte = parametros.getMsgs(codigosInternacionalizacao, sessao);
    try {
      CSIDebug.println("MontadorMonitoramentoSAP::montaTemplateBotoesMonitoramentoSAP->Tentando pegar as contantes de inicializacao", 2);
      for (int i = 0; i < codigosInternacionalizacao.length; i++) {
        valoresInternacionalizacao[i] = cte.busca(codigosInternacionalizacao[i]);
      }
    } catch (ExcecaoObjetoInexistente erro) {
      CSIDebug.println("MontadorMonitoramentoSAP::montaTemplateBotoesMonitoramentoSAP->Erro_busca_contantes", 2);
      erro.printStackTrace();
      throw new ExcecaoServlet(erro, "EX25", "", "");
    }

    // The status bar HTML is built separately and inserted verbatim through #STATUS_BAR#.
    String htmlStatusBar = MontadorTemplate.criarStatusBarHTML(parametros, idSessao);

    String[] paramCODE = { "#BT_FECHAR#", "#BT_IMPRIMIR#", "#NA_IDSESSAO#", "#IDSESSAO#", "#IP#", "#PORTA#", "#STATUS_BAR#", "#BT_ENVIAR#" };
    String[] paramVALUE = { valoresInternacionalizacao[0], valoresInternacionalizacao[1], ServletParametroSP.NA_IDSESSAO, idSessao, ipLocal, ServletParametroSP.PORTA, htmlStatusBar, valoresInternacionalizacao[2] };

    CSIDebug.println("MontadorMonitoramentoSAP::montaTemplateParamConsultaMonitoramentoSAP->vai substituir");
    try {
      String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
      stBuffer.append(html);
    } catch (FileNotFoundException e) {
      // A template file that cannot be found becomes ExcecaoServlet SRV_001, carrying the full
      // template path and the original exception text.
      throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
    }
    CSIDebug.println("MontadorMonitoramentoSAP::montaTemplateParamConsultaMonitoramentoSAP->FIM");
    return stBuffer.toString();
  }


  /**
   * Fills the frame-set template. Its only translated text is the page title, and the IP, port,
   * session parameter name and session id are passed through so the inner frames can call back
   * with the same session.
   */
  public static String montaTemplateFramesMonitoramentoSAP(ParametrosClient parametro, String idSessao, String ip)
    throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD
  {
    CSIDebug.println("MontadorMonitoramentoSAP::montarTemplateFramesMonitoramentoSAP->inicio", 2);
    StringBuffer stBuffer = new StringBuffer();
    String template = new StringBuffer(String.valueOf(Constants.htmlPath)).append(ServletParametroSP.PAGINA_FRAMES_MONITORAMENTO_SAP).toString();
    CSIDebug.println(new StringBuffer("MontadorMonitoramentoSAP::montarTemplateFramesMonitoramentoSAP-> Template -> ").append(template).toString(), 2);
    SessaoComponente sessao = null;
    try {
      sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
    } catch (ExcecaoObjetoInexistente erro) {
      CSIDebug.println("MontadorMonitoramentoSAP::montarTemplateFramesMonitoramentoSAP->Erro_busca_sessao", 3);
      throw new ExcecaoServlet(erro, "EX23", "", "");
    }

    String[] codigosInternacionalizacao = new String[1];
    String lblTitulo = "";
    codigosInternacionalizacao[0] = "MONIT_SAP_TITULO_PAGINA";
    // Only one code is requested, and it is then read back by the same literal string. If the code
    // is renamed, it must be changed in both places.
    ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
    try
    {
      CSIDebug.println("MontadorMonitoramentoSAP::montarTemplateFramesMonitoramentoSAP -> Tentando pegar as contantes de controle", 2);
      lblTitulo = cte.busca("MONIT_SAP_TITULO_PAGINA");
    } catch (ExcecaoObjetoInexistente erro) {
      CSIDebug.println("MontadorMonitoramentoSAP::montarTemplateFramesMonitoramentoSAP->Erro_busca_contantes", 2);
      erro.printStackTrace();
      throw new ExcecaoServlet(erro, "EX25", "", "");
    }

    String[] paramCODE = { "#IP#", "#PORTA#", "#NA_IDSESSAO#", "#IDSESSAO#", "#TITULO_PAGINA#" };
    String[] paramVALUE = { ip, ServletParametroSP.PORTA, ServletParametroSP.NA_IDSESSAO, idSessao, lblTitulo };
    try {
      String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
      stBuffer.append(html);
    } catch (FileNotFoundException e) {
      throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
    }
    CSIDebug.println("MontadorMonitoramentoSAP::montarTemplateFramesMonitoramentoSAP Saindo com sucesso...", 2);

    return stBuffer.toString();
  }

  
  /**
   * Fills the alarm-parameter template. It combines eleven labels with live figures from the
   * integration server: the pending transaction count and the alarm configuration. It also stamps
   * the time of the refresh, formatted for the session. valoresInternacionalizacao[i] follows the
   * order of codigosInternacionalizacao, and paramVALUE refers to those entries by index.
   */
  public static String montaTemplateParamAlarmeMonitoramentoSAP(HttpServletRequest req, ParametrosClient parametros, String idSessao, String ipLocal)
    throws ExcecaoServlet, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoLocal
  {
    StringBuffer stBuffer = new StringBuffer();
    String template = new StringBuffer(String.valueOf(Constants.htmlPath)).append(ServletParametroSP.PAGINA_PARAM_ALARME_MONITORAMENTO_SAP).toString();
    SessaoComponente sessao = null;
    try {
      sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
    } catch (ExcecaoObjetoInexistente erro) {
      CSIDebug.println("MontadorMonitoramentoSAP::montaTemplateParamConsultaMonitoramentoSAP->Erro_busca_sessao", 3);
      throw new ExcecaoServlet(erro, "EX23", "", "");
    }
    CSIDebug.println("MontadorMonitoramentoSAP::montaTemplateParamConsultaMonitoramentoSAP->Pega constantes de internacionalização", 2);

    String[] codigosInternacionalizacao = { 
    		"MONIT_SAP_LB_MONIT_INT_SAP", 
    		"MONIT_SAP_LB_TRANSACOES_A_ENVIAR", 
    		"MONIT_SAP_LB_PENDENTES", 
    		"MONIT_SAP_LB_LIMITE_ALARME", 
    		"MONIT_SAP_LB_TRANSACOES", 
    		"MONIT_SAP_LB_INTERVALO_ALARME", 
    		"MONIT_SAP_LB_MINUTOS", 
    		"MONIT_SAP_LB_NUMERO_ALARMES", 
    		"MONIT_SAP_LB_REPETICOES", 
    		"MONIT_SAP_TOOLTIP_BUSCA_INFO_INTEGRACAO", 
    		"MONIT_SAP_LB_ATUALIZADO_AS" };
    String[] valoresInternacionalizacao = new String[codigosInternacionalizacao.length];
    ColecaoConstante cte = parametros.getMsgs(codigosInternacionalizacao, sessao);
    try {
      CSIDebug.println("MontadorMonitoramentoSAP::montaTemplateParamConsultaMonitoramentoSAP->Tentando pegar as contantes de inicializacao", 2);
      for (int i = 0; i < codigosInternacionalizacao.length; i++) {
        valoresInternacionalizacao[i] = cte.busca(codigosInternacionalizacao[i]);
      }
    } catch (ExcecaoObjetoInexistente erro) {
      CSIDebug.println("TemplateConfirmadorBordero->Erro_busca_contantes", 2);
      erro.printStackTrace();
      throw new ExcecaoServlet(erro, "EX25", "", "");
    }

    // The -1 is never shown. It is overwritten on success, and a communication failure throws
    // before the value is used.
    int qtdeTransacoesPendentes = -1;
    List conf = null;
    try {
      CSIDebug.println("MontadorMonitoramentoSAP::montaTemplateParamConsultaMonitoramentoSAP->vai busca qtde");
      // Both server calls sit in one try block. A communication error in either call becomes
      // ExcecaoServlet with code MSG_ERRO_COMUN_SERV_INTEGR_SAP, and no page is produced.
      qtdeTransacoesPendentes = getAcessoServidorIntegSAP().getClienteMonitoramentoIntegracaoSAP().getQuantidadeTransacoesPendentes();
      conf = getAcessoServidorIntegSAP().getClienteMonitoramentoIntegracaoSAP().getConfigurcaoAlarmeMonitoramento();
      CSIDebug.println("MontadorMonitoramentoSAP::montaTemplateParamConsultaMonitoramentoSAP->qtde pega");

    } catch (ExcecaoComunicacaoComServidor e) {
      e.printStackTrace();
      throw new ExcecaoServlet(e, "MSG_ERRO_COMUN_SERV_INTEGR_SAP", "", "");
    }
    CSIDebug.println("MontadorMonitoramentoSAP::montaTemplateParamConsultaMonitoramentoSAP->vai buscar conf");

    CSIDebug.println("MontadorMonitoramentoSAP::montaTemplateParamConsultaMonitoramentoSAP->conf pega");

    // The configuration list is read by position: 0 is the pending-transaction limit, 1 is the
    // alarm interval and 2 is the number of repetitions. Each entry is cast to String. A list with
    // fewer than three entries throws IndexOutOfBoundsException.
    String limiteTransacoesPendentes = (String)conf.get(0);
    String intervaloAlarme = (String)conf.get(1);
    String numeroRepeticoes = (String)conf.get(2);

    // The current time is formatted with the session's own time format. It fills
    // #HORA_ATUALIZACAO#, next to the "updated at" label.
    String horaAtualizacao = sessao.getParametrosInternacionalizacao().horaToString(new Hora());
    String[] paramCODE = { 
    		"#LB_MONITOR_INTEGRACAO_SAP#", 
    		"#NA_IDSESSAO#", 
    		"#IDSESSAO#", 
    		"#IP#", 
    		"#PORTA#", 
    		"#FIG_LOCALIZAR_CSI#", 
    		"#LB_TRANSACOES_A_ENVIAR#", 
    		"#NUM_TRANS_PENDENTES#", 
    		"#LB_PENDENTES#", 
    		"#LB_LIMITE_ALARME#", 
    		"#LIMITE_TRANS_ALARME#", 
    		"#LB_TRANSACOES#", 
    		"#LB_INTERVALO_ALARME#", 
    		"#INTERVALO_ALARME#", 
    		"#LB_MINUTOS#", 
    		"#LB_NUMERO_ALARMES#", 
    		"#NUM_ALARMES#", 
    		"#LB_REPETICOES#", 
    		"#TOOLTIP_BUSCA_INFO_INTEGRACAO#", 
    		"#HORA_ATUALIZACAO#", 
    		"#LB_ATUALIZADO_AS#" };
    String[] paramVALUE = { 
    		valoresInternacionalizacao[0], 
    		ServletParametroSP.NA_IDSESSAO, 
    		idSessao, 
    		ipLocal, 
    		ServletParametroSP.PORTA, 
    		ServletParametroSP.FIG_LOGO_CONSULTA, 
    		valoresInternacionalizacao[1], 
    		String.valueOf(qtdeTransacoesPendentes), 
    		valoresInternacionalizacao[2], 
    		valoresInternacionalizacao[3], 
    		limiteTransacoesPendentes, 
    		valoresInternacionalizacao[4], 
    		valoresInternacionalizacao[5], 
    		intervaloAlarme, 
    		valoresInternacionalizacao[6], 
    		valoresInternacionalizacao[7], 
    		numeroRepeticoes, 
    		valoresInternacionalizacao[8], 
    		valoresInternacionalizacao[9], 
    		horaAtualizacao, 
    		valoresInternacionalizacao[10] };
    CSIDebug.println("MontadorMonitoramentoSAP::montaTemplateParamConsultaMonitoramentoSAP->vai substituir");
    try {
      String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
      stBuffer.append(html);
    } catch (FileNotFoundException e) {
      throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
    }

    CSIDebug.println("MontadorMonitoramentoSAP::montaTemplateParamConsultaMonitoramentoSAP->FIM");
    return stBuffer.toString();
  }

  /**
   * Fills the query form: the store combo box, today's date, and a description of the session's
   * date pattern. The description gives the separator character, the two separator positions, the
   * day, month and year positions, the number of year digits and the pattern lengths. The form's
   * scripts can use these values to validate the typed date.
   */
  public static String montaTemplateParamConsultaMonitoramentoSAP(HttpServletRequest req, ParametrosClient parametros, String idSessao, String ipLocal)
    throws ExcecaoServlet, ExcecaoErroCAD, ExcecaoComunicacaoComServidor
  {
    StringBuffer stBuffer = new StringBuffer();

    String template = new StringBuffer(String.valueOf(Constants.htmlPath)).append(ServletParametroSP.PAGINA_PARAM_MONITORAMENTO_SAP).toString();

    SessaoComponente sessao = null;
    try {
      sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
    } catch (ExcecaoObjetoInexistente erro) {
      CSIDebug.println("MontadorMonitoramentoSAP::montaTemplateParamConsultaMonitoramentoSAP->Erro_busca_sessao", 3);
      throw new ExcecaoServlet(erro, "EX23", "", "");
    }

    // Keeps '0' if the pattern has no separator character.
    char separadorData = '0';
    int[] posSeparador = new int[2];
    int posDia = -1; int posMes = -1; int posAno = -1;

    int quantDigitosAno = 0;
    int quantSeparador = 0;
    int separador = 0;

    String padraoData = "";

    CSIDebug.println("MontadorMonitoramentoSAP::montaTemplateParamConsultaMonitoramentoSAP->Busca padrao da data", 2);
    padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();

    // Localiza dia, mês, ano e separadores no padrão de data, sem contar os separadores
    for (int i = 0; i < padraoData.length(); i++)
    {
      char charLido = 0;
      charLido = padraoData.charAt(i);

      if ((charLido == 'd') && (posDia == -1))
        posDia = i - quantSeparador;
      else if ((charLido == 'm') && (posMes == -1))
        posMes = i - quantSeparador;
      else if (charLido == 'y') {
        quantDigitosAno++;
        if (posAno == -1)
          posAno = i - quantSeparador;
      }
      else if ((charLido != 'd') && (charLido != 'm') && (charLido != 'y')) {
        // Each separator is recorded as the number of pattern characters before it, not counting
        // earlier separators. A later separator overwrites separadorData, so the value sent is the
        // last separator seen.
        posSeparador[(separador++)] = (i - quantSeparador);
        separadorData = padraoData.charAt(i);
        quantSeparador++;
      }
    }

    int posSeparador1 = posSeparador[0];
    int posSeparador2 = posSeparador[1];

    CSIDebug.println("MontadorMonitoramentoSAP::montaTemplateParamConsultaMonitoramentoSAP->Pega constantes de internacionalização", 2);

    String[] codigosInternacionalizacao = { 
    		"MONIT_SAP_LB_TRANSACOES_ENVIADAS", 
    		"LB_LOJA", 
    		"LB_DATA", 
    		"MONIT_SAP_TOOLTIP_BUSCA_TRANSACOES_ENVIADAS", 
    		"MONIT_SAP_LB_INTEGRAR_TRANSACOES", 
    		"ERRO_MSG_DATA_INVALIDA" };
    String[] valoresInternacionalizacao = new String[codigosInternacionalizacao.length];
    ColecaoConstante cte = parametros.getMsgs(codigosInternacionalizacao, sessao);
    try {
      CSIDebug.println("MontadorMonitoramentoSAP::montaTemplateParamConsultaMonitoramentoSAP->Tentando pegar as contantes de inicializacao", 2);
      for (int i = 0; i < codigosInternacionalizacao.length; i++) {
        valoresInternacionalizacao[i] = cte.busca(codigosInternacionalizacao[i]);
      }
    } catch (ExcecaoObjetoInexistente erro) {
      CSIDebug.println("TemplateConfirmadorBordero->Erro_busca_contantes", 2);
      erro.printStackTrace();
      throw new ExcecaoServlet(erro, "EX25", "", "");
    }

    // The store combo HTML is built elsewhere for this session and inserted unchanged through
    // #LOJAS#.
    StringBuffer lojasHTML = MontadorTemplate.criarHtmlComboLojas(idSessao, parametros);
    ParametrosInternacionalizacao param = sessao.getParametrosInternacionalizacao();
    // Today's date is formatted with the session pattern, so #DATA_HOJE# matches the format the
    // form expects back in NA_DATA.
    String data = param.dataToString(new Data());

    String[] paramCODE = { 
    		"#NA_IDSESSAO#", 
    		"#IDSESSAO#", 
    		"#IP#", "#PORTA#", 
    		"#FIG_LOCALIZAR_CSI#", 
    		"#SEPARADOR_DATA#", 
    		"#POS_SEPARADOR_1#", 
    		"#POS_SEPARADOR_2#", 
    		"#POS_DIA#", 
    		"#POS_MES#", 
    		"#POS_ANO#", 
    		"#QUANT_DIG_ANO#", 
    		"#PADRAO_DATA#", 
    		"#MAX_TAMANHO_DATA#", 
    		"#TAMANHO_DATA#", 
    		"#DATA_HOJE#", 
    		"#LB_TRANSACOES_ENVIADAS#", 
    		"#LB_LOJA#", 
    		"#LOJAS#", 
    		"#LB_DATA#", 
    		"#TOOLTIP_BUSCA_TRANSACOES_ENVIADAS#", 
    		"#LB_INTEGRAR_TRANSACOES#", 
    		"#MSG_DATA_INVALIDA#" };
    // For "dd/mm/yyyy" (length 10), #MAX_TAMANHO_DATA# becomes 10 and #TAMANHO_DATA# becomes 12,
    // which is the pattern length plus 2.
    String[] paramVALUE = { 
    		ServletParametroSP.NA_IDSESSAO, 
    		idSessao, 
    		ipLocal, 
    		ServletParametroSP.PORTA, 
    		ServletParametroSP.FIG_LOGO_CONSULTA, 
    		String.valueOf(separadorData), 
    		String.valueOf(posSeparador1), 
    		String.valueOf(posSeparador2), 
    		String.valueOf(posDia), 
    		String.valueOf(posMes), 
    		String.valueOf(posAno), 
    		String.valueOf(quantDigitosAno), 
    		padraoData, String.valueOf(padraoData.length()), 
    		String.valueOf(padraoData.length() + 2), 
    		data, 
    		valoresInternacionalizacao[0], 
    		valoresInternacionalizacao[1], 
    		lojasHTML.toString(), 
    		valoresInternacionalizacao[2], 
    		valoresInternacionalizacao[3], 
    		valoresInternacionalizacao[4], 
    		valoresInternacionalizacao[5] };
    CSIDebug.println("MontadorMonitoramentoSAP::montaTemplateParamConsultaMonitoramentoSAP->vai substituir");
    try {
      String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
      stBuffer.append(html);
    } catch (FileNotFoundException e) {
      throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
    }

    CSIDebug.println("MontadorMonitoramentoSAP::montaTemplateParamConsultaMonitoramentoSAP->FIM");
    return stBuffer.toString();
  }

  
  /**
   * Fills the result page for a single store and a single day. The store comes from the NA_LOJA
   * request parameter and the date from NA_DATA, parsed with the session's date pattern. The table
   * rows come from montaTabelaResultados. If either parameter is absent, no query is made, and
   * both the table and the count are empty strings.
   */
  public static String montaTemplateResultadoConsultaTransacoesEnviadas(HttpServletRequest req, ParametrosClient parametros, String idSessao, String ipLocal)
    throws ExcecaoServlet, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente
  {
    StringBuffer stBuffer = new StringBuffer();

    String template = new StringBuffer(String.valueOf(Constants.htmlPath)).append(ServletParametroSP.PAGINA_RESULTADO_MONITORAMENTO_SAP).toString();

    SessaoComponente sessao = null;
    try {
      sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
    } catch (ExcecaoObjetoInexistente erro) {
      CSIDebug.println("MontadorMonitoramentoSAP::montaTemplateParamConsultaMonitoramentoSAP->Erro_busca_sessao", 3);
      throw new ExcecaoServlet(erro, "EX23", "", "");
    }

    String codLoja = req.getParameter("NA_LOJA");
    CSIDebug.println(new StringBuffer("MontadorMonitoramentoSAP::montaTemplateParamConsultaMonitoramentoSAP->loja=").append(codLoja).toString());

    String dataStr = req.getParameter("NA_DATA");
    CSIDebug.println(new StringBuffer("MontadorMonitoramentoSAP::montaTemplateParamConsultaMonitoramentoSAP->dataStr=").append(dataStr).toString());

    Data data = null;
    if ((codLoja != null) && (dataStr != null)) {
      String padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
      try {
        // A date that does not match the session pattern becomes ExcecaoServlet CONS23, with the
        // pattern attached so the message can show the expected format.
        data = Data.recuperaData(dataStr, padraoData);
        CSIDebug.println(new StringBuffer("ServletManager::consultaMapaResumo->Data Convertida: ").append(data).toString());
      } catch (ExcecaoDataInvalida e) {
        CSIDebug.println("ServletManager::consultaMapaResumo->Erro_busca_contantes", 3);
        e.printStackTrace();
        throw new ExcecaoServlet(e, "CONS23", padraoData, "");
      }
    }

    ResultQueryLight rqlTransEnviadas = null;
    if (data != null)
      rqlTransEnviadas = getAcessoServidorIntegSAP().getClienteMonitoramentoIntegracaoSAP().buscaTransacoesIntegradas(codLoja, data, data);
    String[] codigosInternacionalizacao = { 
    		"MONIT_SAP_LB_RESULTADO_CONSULTA",
    		"CONSULTA_LA_LOJA",
    		"CONSULTA_LA_TIPO_TRANSACAO",
    		"MONIT_SAP_LB_CUPOM_FISCAL",
    		"MONIT_SAP_LB_ORDEM_VENDA",
    		"MONIT_SAP_LB_VALOR",
            "MONIT_SAP_LB_DT_TRANSACAO",
            "MONIT_SAP_LB_DT_INTEGRACAO",
            "MONIT_SAP_LB_RETORNO_INTEGRACAO",
            "MONIT_SAP_LB_DESC_RETORNO",
            "MONIT_SAP_LB_TEMPO" };

    String[] valoresInternacionalizacao = new String[codigosInternacionalizacao.length];
    ColecaoConstante cte = parametros.getMsgs(codigosInternacionalizacao, sessao);
    try {
      CSIDebug.println("MontadorMonitoramentoSAP::montaTemplateParamConsultaMonitoramentoSAP->Tentando pegar as contantes de inicializacao", 2);
      for (int i = 0; i < codigosInternacionalizacao.length; i++) {
        valoresInternacionalizacao[i] = cte.busca(codigosInternacionalizacao[i]);
      }
    } catch (ExcecaoObjetoInexistente erro) {
      CSIDebug.println("TemplateConfirmadorBordero->Erro_busca_contantes", 2);
      erro.printStackTrace();
      throw new ExcecaoServlet(erro, "EX25", "", "");
    }
    String htmlTabela = "";
    String quantidadeTrans = "";
    // The row count fills #QTDE_TRANSACOES# only when a query actually ran. Zero matching rows
    // show "0" and a header-only table.
    if (rqlTransEnviadas != null)
    {
      htmlTabela = montaTabelaResultados(codLoja, rqlTransEnviadas, sessao.getParametrosInternacionalizacao(), valoresInternacionalizacao);
      quantidadeTrans = String.valueOf(rqlTransEnviadas.getQtdeLines());
    }
    CSIDebug.println("MontadorMonitoramentoSAP::montaTemplateParamConsultaMonitoramentoSAP->Pega constantes de internacionalização", 2);

    String[] paramCODE = { 
    		"#LB_QTDE_TRANSACOES#", 
    		"#NA_IDSESSAO#", 
    		"#IDSESSAO#", 
    		"#IP#", "#PORTA#", 
    		"#QTDE_TRANSACOES#", 
    		"#TABELA_RESULTADO#", 
    		"#COD_LOJA_CONSULTA#", 
    		"#DATA_CONSULTA#" };
    // The store and date typed by the user are echoed back escaped. A missing parameter passes
    // null, because escapeHtml returns null for null.
    String[] paramVALUE = { 
    		valoresInternacionalizacao[0], 
    		ServletParametroSP.NA_IDSESSAO, 
    		idSessao, 
    		ipLocal, 
    		ServletParametroSP.PORTA, 
    		quantidadeTrans, 
    		htmlTabela, 
    		escapeHtml(codLoja), 
    		escapeHtml(dataStr) };
    CSIDebug.println("MontadorMonitoramentoSAP::montaTemplateParamConsultaMonitoramentoSAP->vai substituir");
    try {
      String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
      stBuffer.append(html);
    } catch (FileNotFoundException e) {
      throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
    }

    CSIDebug.println("MontadorMonitoramentoSAP::montaTemplateParamConsultaMonitoramentoSAP->FIM");
    return stBuffer.toString();
  }

  /**
   * Handles the resend form. Each checked chaveTransacao value, built in montaTabelaResultados, is
   * split on '#' into five parallel arrays indexed by the selected row. The arrays are handed to
   * reenviaTransacoes in one call. When nothing was selected, the same OK page is returned with a
   * "no transaction selected" message instead.
   */
  public static String montaTemplateReenvioTrans(HttpServletRequest req, ParametrosClient parametros, String idSessao, String ipLocal)
    throws ExcecaoServlet, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente
  {
    CSIDebug.println("MontadorMonitoramentoSAP::montaTemplateBotoesMonitoramentoSAP: DENTRO DE MONTA TEMP REENVIO TRANS");
    String[] chaves = req.getParameterValues("chaveTransacao");
    CSIDebug.println(new StringBuffer("MontadorMonitoramentoSAP::montaTemplateBotoesMonitoramentoSAP: CHAVES = ").append(chaves).toString());

    String resposta = "";
    int chaveLen;
    if ((chaves != null) && ((chaveLen = chaves.length) > 0)) {
      String[] lojas = new String[chaveLen];
      String[] tipos = new String[chaveLen];
      String[] valores = new String[chaveLen];
      Data[] datas = new Data[chaveLen];
      String[] cupons = new String[chaveLen];

      // Cada chave tem o formato loja#tipo#cupom#valor#dd/mm/aaaa
      for (int i = 0; i < chaveLen; i++)
      {
        // Tokens are assigned by their position in the key: 1 is the store, 2 the type, 3 the
        // coupon, 4 the value, and 5 or later the date. A key with fewer than five tokens leaves
        // the remaining slots of that index null. Extra tokens are each parsed as a date and
        // overwrite the one before.
        StringTokenizer st = new StringTokenizer(chaves[i], "#");
        int k = 0;
        while (st.hasMoreTokens()) {
          k++;
          String valor = st.nextToken();
          CSIDebug.println(new StringBuffer("MontadorMonitoramentoSAP.montaTemplateReenvioTrans()::valor: ").append(valor).toString());

          if (k == 1) {
            lojas[i] = valor;
          }
          else if (k == 2) {
            tipos[i] = valor;
          }
          else if (k == 3) {
            cupons[i] = valor;
          }
          else if (k == 4) {
            valores[i] = valor;
          } else {
            try {
              String dataStr = valor;
              // The date is read from fixed positions in dd?mm?yyyy form, whatever the separator.
              // For example, "25/12/2024" gives dia 25, mes 12 and ano 2024. A token shorter than
              // 10 characters or with non-digits throws, and the exception is wrapped into
              // ExcecaoServlet.
              int ano = Integer.parseInt(dataStr.substring(6, 10));
              int mes = Integer.parseInt(dataStr.substring(3, 5));
              int dia = Integer.parseInt(dataStr.substring(0, 2));
              datas[i] = new Data(dia, mes, ano);
              CSIDebug.println(new StringBuffer("MontadorMonitoramentoSAP.montaTemplateReenvioTrans()::datas[").append(i).append("]: ").append(datas[i]).toString());

            }
            catch (Exception e)
            {
              throw new ExcecaoServlet(new ExcecaoLocal("", e), "Excecao na montagem da data de uma transação a ser reenviada");
            }
          }
        }
      }

      try
      {
        CSIDebug.println(new StringBuffer("MontadorMonitoramentoSAP.montaTemplateReenvioTrans()::CHAMA::reenviaTransacoes(").append(lojas).append(",").append(datas).append(",").append(tipos).append(",").append(cupons).append(",").append(valores).append(")").toString());
        // All selected transactions go to the server in a single call. The count in the message is
        // the number of selected keys, not a figure returned by the server.
        getAcessoServidorIntegSAP().getClienteMonitoramentoIntegracaoSAP().reenviaTransacoes(lojas, datas, tipos, cupons, valores); String mensagem = 
        new StringBuffer("Quantidade de transacoes colocadas na fila de transmissão ao SAP: ").append(lojas != null ? lojas.length : 0).toString();
        // Two false flags and false are passed to the shared OK-page builder, which shows mensagem
        // for this session.
        resposta = MontadorTemplate.montarTemplateChamaPaginaOK(parametros, new boolean[2], mensagem, ipLocal, false, idSessao);
      }
      catch (ExcecaoLocal e) {
        // The two declared exception types are rethrown unchanged so the caller can tell a missing
        // object from a communication failure. Any other ExcecaoLocal is wrapped into
        // ExcecaoServlet.
        if ((e instanceof ExcecaoObjetoInexistente)) {
          throw ((ExcecaoObjetoInexistente)e);
        }if ((e instanceof ExcecaoComunicacaoComServidor)) {
          throw ((ExcecaoComunicacaoComServidor)e);
        }
        throw new ExcecaoServlet(e, "");
      }
    }
    else
    {
      CSIDebug.println("MontadorMonitoramentoSAP::montaTemplateBotoesMonitoramentoSAP: NAO HA TRANSACOES SELECIONADAS");
      String mensagem = "Nenuma transação foi selecionada";
      resposta = MontadorTemplate.montarTemplateChamaPaginaOK(parametros, new boolean[2], mensagem, ipLocal, false, idSessao);
    }

    return resposta;
  }
}
