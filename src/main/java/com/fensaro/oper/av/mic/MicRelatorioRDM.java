/*
 * Builds a report of one component's orders for its movement date, writes it to a PDF and launches
 * it. processa reads three transaction sets (types 75, 50 and 77) inside one database transaction.
 * It merges them so that each order keeps its latest version and orders whose status is CANCELADO
 * are dropped. After the user confirms, recuperaLoja fills the loja field and geraRelatorio runs
 * getCabecalho, getCorpo and printPDF. printPDF fills the XML template through geraStyleSheet and
 * sizes the page through getSize. main runs the same read-merge-print path without the user
 * interface, using fixed paths.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.MensagensAV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.identificacoes.PessoaJuridica;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PedidoRDM;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ExcecaoNomeInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.pedido.TransacaoAlteracaoPedido;
import com.fensaro.info.transacoes.pedido.TransacaoInclusaoPedido;
import com.fensaro.info.transacoes.pedido.TransacaoPedido;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import inetsoft.report.PDFPrinter;
import inetsoft.report.Size;
import inetsoft.report.StyleSheet;
import inetsoft.report.TableLens;
import inetsoft.report.XStyleSheet;
import inetsoft.report.io.Builder;
import inetsoft.report.lens.AttributeTableLens;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * The instance fields loja, hash and hashvendedor live as long as the object, so anything getCorpo
 * or recuperaLoja stores is still there on a later call to the same instance.
 */
public class MicRelatorioRDM extends MicImpressaoRelatorio {
  protected static final String ESPACO = " ";
  protected static final String UNDERSCORE = "_";
  /**
   * Message keys that recuperaLoja passes to trataExcecaoMic when the store lookup fails or finds
   * nothing.
   */
  private static final String ERRO_BD_LOJAS = "ERRO_BD_LOJAS";
  private static final String ERRO_LOJA_INEXISTENTE = "ERRO_LOJA_INEXISTENTE";

  public MicRelatorioRDM() {
  }

  /**
   * Returns 2 when the CMOS cast fails or the transaction database raises ExcecaoLocal or
   * ExcecaoNaoLocal. Returns 0 otherwise, including when there is no data, when the user declines,
   * and when PDF generation fails. Every failure path reports itself through trataExcecaoMic or a
   * message dialog before returning.
   */
  public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
    GerenciadorCMOSAv cmos = null;
    ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
    ControladorPerifericos control = componente.getPerifericos();
    ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
    AV av = (AV) componente;
    Collection transacoesInclusao = null;
    Collection transacoes = null;
    Collection transacoesAlteradas = null;
    try {
      // The CMOS object is needed only at the end, to set the report flag, but it is cast first so
      // that a wrong peripheral type stops the operation before any database transaction is
      // opened.
      cmos = (GerenciadorCMOSAv) control.getCmos();
    } catch (ClassCastException e) {
      TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido",
              new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
              componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
              componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
      return 2;
    }
    try {
      CADBancoTransacoes cad = concentrador.getCadastroBancoTransacoes();
      // Every exit from this try block either commits at the end or rolls back in one of the catch
      // blocks below. Errors raised by the rollback itself are swallowed so that the original
      // error is still reported.
      cad.beginTransaction(6);
      // The movement date is passed as both ends of the range, so only that single day is read. An
      // ExcecaoObjetoInexistente from this call is not caught locally and goes straight to the
      // no-data handler.
      transacoesInclusao = concentrador.getCadastroTransacoes().buscaTransacoesPorComponenteTipo(av.getConfiguracao().getNumeroComponente(), 75, av.getDataMovimento(),
              av.getDataMovimento());
      // Pedidos alterados que est\u00e3o em inclus\u00f5es devem ser substitu\u00eddos na cole\u00e7\u00e3o de
      // inclus\u00f5es; os cancelados s\u00e3o removidos
      try {
        // If no type-50 transactions exist, the exception is swallowed and transacoes stays null,
        // which skips the loop at 113.
        transacoes = concentrador.getCadastroTransacoes().buscaTransacoesPorComponenteTipo(av.getConfiguracao().getNumeroComponente(), 50, av.getDataMovimento(),
                av.getDataMovimento());
      } catch (ExcecaoObjetoInexistente eoi) {

      }

      try {
        // A missing type-77 set leaves transacoesAlteradas null; obtemPedidosNovos then returns
        // the inclusions unchanged.
        transacoesAlteradas = concentrador.getCadastroTransacoes().buscaTransacoesPorComponenteTipo(
                av.getConfiguracao().getNumeroComponente(), 77, av.getDataMovimento(), av.getDataMovimento());
        // Leaves one type-77 transaction per order number, the one with the highest getNumero, so
        // each order is swapped at most once in the next step.
        transacoesAlteradas = eliminaTrasacoesDuplicadas(transacoesAlteradas);
      } catch (ExcecaoObjetoInexistente eoi) {

      }
      // This runs before the type-50 pass, so a type-50 change to an order is matched against
      // whatever entry obtemPedidosNovos left for that order.
      transacoesInclusao = obtemPedidosNovos(transacoesInclusao, transacoesAlteradas);
      // For each type-50 entry, the first entry in the inclusion set with the same order number is
      // either removed (status CANCELADO, case ignored) or replaced by the type-50 entry. Example:
      // inclusions hold orders 10, 11 and 12; a cancelled change to 11 removes it, and any other
      // change to 12 swaps in that change.
      if (transacoes != null) {
        Iterator itAlteracao = transacoes.iterator();
        while (itAlteracao.hasNext()) {
          TransacaoAlteracaoPedido transAltPedido = (TransacaoAlteracaoPedido) itAlteracao.next();
          if (transAltPedido != null && transAltPedido.getPedido() != null && transAltPedido.getPedido().getStatus().equalsIgnoreCase("CANCELADO")) {
            long numeroPedido = transAltPedido.getPedido().getNumeroPedido();
            Iterator itInclusao = transacoesInclusao.iterator();
            while (itInclusao.hasNext()) {
              // The variable is typed as TransacaoPedido rather than TransacaoInclusaoPedido
              // because obtemPedidosNovos may already have put alteration transactions into this
              // collection.
              TransacaoPedido transInclPedido = (TransacaoPedido) itInclusao.next();
              if (transInclPedido != null && transInclPedido.getPedido() != null && transInclPedido.getPedido().getNumeroPedido() == numeroPedido) {
                transacoesInclusao.remove(transInclPedido);
                // The inner loop must stop right after changing the collection: with a fail-fast
                // iterator, calling next again after remove or add throws
                // ConcurrentModificationException.
                break;
              }
            }
          } else {
            long numeroPedido = transAltPedido.getPedido().getNumeroPedido();
            Iterator itInclusao = transacoesInclusao.iterator();
            while (itInclusao.hasNext()) {
              TransacaoPedido transInclPedido = (TransacaoPedido) itInclusao.next();
              if (transInclPedido.getPedido().getNumeroPedido() == numeroPedido) {
                transacoesInclusao.remove(transInclPedido);
                transacoesInclusao.add(transAltPedido);
                break;
              }
            }
          }
        }
      }
      // The commit comes before the emptiness check. An empty result therefore still reaches the
      // no-data handler, whose rollback attempt runs after the commit and has any error ignored.
      cad.commitTransaction();
      if (transacoesInclusao.size() == 0) {
        throw new ExcecaoObjetoInexistente();
      }
    } catch (ExcecaoObjetoInexistente e) {
      // rollback
      try {
        concentrador.getCadastroBancoTransacoes().rollbackTransaction();
      } catch (ExcecaoCAD e1) {
      }
      TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e,
              componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(),
              componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro, "RELATORIO_SEM_DADOS");
      return 0;
    } catch (ExcecaoLocal e) {
      // rollback
      try {
        concentrador.getCadastroBancoTransacoes().rollbackTransaction();
      } catch (ExcecaoCAD e1) {
      }
      TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e,
              componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(),
              componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro, "ERRO_BD_PRODUTOS");
      return 2;
    } catch (ExcecaoNaoLocal e) {
      // rollback
      try {
        concentrador.getCadastroBancoTransacoes().rollbackTransaction();
      } catch (ExcecaoCAD e1) {
      }
      TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e,
              componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(),
              componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro, "ERRO_BD_PRODUTOS");
      return 2;
    }

    // The report is built only if mostraMensagem returns 0 for the confirmation prompt; any other
    // answer skips straight to returning 0.
    int resposta = -1;
    MensagensAV mensagens = new MensagensAV();
    if (transacoesInclusao != null) {
      resposta = 0;
      resposta = av.mostraMensagem(3, "CONFIRMACAO_GERACAO_RELATORIO_RDM");
    } else {
      av.mostraMensagem(3, "RELATORIO_SEM_DADOS");
    }
    if (resposta == 0) {

      try {
        // Both paths are joined directly to file names in geraStyleSheet and printPDF, so each
        // must already end with a directory separator.
        String pathTemplate = ParametrosGeraisPDV.getDescricao("PATH_TEMPLATE");
        String pathReport = ParametrosGeraisPDV.getDescricao("PATH_REPORT");
        // recuperaLoja also returns 0 when the store does not exist, leaving loja unchanged. That
        // is why loja is tested for null as well.
        int retorno = recuperaLoja(componente);
        CSIDebug.println("MicImprimeComprovanteRDM::processa::Loja - " + loja);
        if (retorno == 0 && loja != null && transacoesInclusao != null) {
          CSIDebug.println("MicImprimeComprovanteRDM::Inicio de relatorio");
          this.geraRelatorio(pathTemplate, pathReport, TEMPLATE, inter, transacoesInclusao);
          CSIDebug.println("MicImprimeComprovanteRDM::Fim de relatorio");
        }
        // The flag is set once no ExcecaoP2k was raised, even if the report was skipped because
        // recuperaLoja failed or loja is null.
        cmos.setRelatorioRDMRetirado(true);
      } catch (ExcecaoP2k e) {
        CSIDebug.println(e);
        CSIMessageManager telaMensagem = av.getMessageManager();
        telaMensagem.mostraMensagem(mensagens.getMsg("ERRO_GERACAO_RELATORIO", ""), mensagens.getMsg("TIT_MSG_ERRO", ""));
      }
    }

    return 0;
  }

  /**
   * completaLinha
   *
   * @param valor String
   * @param linha int
   * @param ch String
   * @param direita boolean
   * @return String
   */
  protected final String completaLinha(String valor, int linha, String ch, boolean direita) {
    // Pads valor with repeats of ch up to linha characters: padding goes on the left when direita
    // is true and on the right when it is false. Values that are too long are cut to their first
    // linha characters. Example: "ab", 5, "*", true gives "***ab"; with false it gives "ab***";
    // "abcdef" with 4 gives "abcd". A null valor returns "". A ch longer than one character is
    // still repeated max times, so the result can be longer than linha.
    StringBuffer retorno = new StringBuffer();
    int ocupado = 0;
    if (valor != null) {
      ocupado = valor.length();
      int max = linha - ocupado;
      // Ainda h\u00e1 espa\u00e7o na linha: completa; sen\u00e3o, trunca o valor.
      if (max > 0) {
        for (int i = 0; i < max; i++) {
          retorno.append(ch);
        }
      } else {
        valor = valor.substring(0, linha);
      }
      if (direita) {
        retorno.append(valor);
      } else {
        retorno.insert(0, valor);
      }
    }
    return retorno.toString();
  }

  /**
   * Set by recuperaLoja and read by processa to decide whether to print. It is never reset, so a
   * later failed lookup on the same instance keeps the earlier store.
   */
  private Loja loja = null;
  /**
   * Base name used both for the template, read as TEMPLATE + ".xml", and for the output PDF.
   */
  private static final String TEMPLATE = "relatorioAnaliticoRDM";
  // Valores do cabe\u00e7alho do relat\u00f3rio.
  private static final String REL_RDM_DATA = "REL_RDM_DATA";

  /**
   * geraStyleSheet Metodo responsavel pela recuperacao do template
   *
   * @param cabecalho ArrayList -> Linhas do cabecalho
   * @param corpo ArrayList -> Linhas a serem inseridas no template
   * @param caminho String -> Caminho
   * @param arquivo String -> Template
   *
   * @return StyleSheet -> StyleSheet
   */
  private static StyleSheet geraStyleSheet(ArrayList cabecalho, ArrayList corpo, String caminho, String arquivo)
          throws ExcecaoNaoLocal {
    // Loads the XML template, then fills it. The first four rows of cabecalho fill the title,
    // date, period and second title elements, in the shape getCabecalho builds. The corpo rows
    // become the table data, and a row border is marked above each group. Any exception other than
    // a missing or unreadable file is wrapped as RELSDI06, including a header with fewer than four
    // rows.
    XStyleSheet report = null;
    String nomeArquivo = null;
    ArrayList linha = null;
    Vector posicoesQuebra = new Vector();
    MensagensAV mensagensAV = new MensagensAV();
    CSIDebug.println("MicImprimeComprovanteRDM::geraStyleSheet::INICIO");
    try {
      InputStream input = new FileInputStream(caminho + arquivo + ".xml");
      report = (XStyleSheet) Builder.getBuilder(1, input).read(null);

      CSIDebug.println("Convertendo o Cabe\u00e7alho");
      linha = (ArrayList) cabecalho.get(0);
      report.setElement("lblTitulo1", linha.get(0));
      linha = (ArrayList) cabecalho.get(1);
      report.setElement("lblData", linha.get(0));
      report.setElement("data", linha.get(1));
      linha = (ArrayList) cabecalho.get(2);
      report.setElement("lblPeriodo", linha.get(0));
      report.setElement("txtPeriodo", linha.get(1));
      linha = (ArrayList) cabecalho.get(3);
      report.setElement("lblTitulo2", linha.get(0));
      String temp1;
      String temp2;
      int numLinhas = corpo.size();
      CSIDebug.println("numLinhas cabecalho = " + cabecalho.size());
      CSIDebug.println("numLinhas corpo = " + corpo.size());
      CSIDebug.println("numLinhas = " + numLinhas);

      // Rows are copied as they are, so the array is jagged. Order rows have 8 cells and product
      // rows 9, as getCorpo produces them.
      Object[][] valores = new Object[numLinhas][];
      for (int j = 0; j < corpo.size(); j++) {
        valores[j] = ((ArrayList) corpo.get(j)).toArray();
        // Columns 1 and 2 of every row are cast to String, so each body row needs at least three
        // String cells in those positions.
        temp1 = (String) ((ArrayList) corpo.get(j)).get(1);
        temp2 = (String) ((ArrayList) corpo.get(j)).get(2);
        // Labels are compared as translated text. A row whose column 1 matches the product-code
        // title gets a border on itself, and a row whose column 2 matches the daily-summary or
        // seller title gets a border on the row before it. Example: the product title row at index
        // 1 marks 1, and a summary title at index 40 marks 39. A data cell with the same text
        // would match too.
        if (temp1.equalsIgnoreCase(mensagensAV.getMsg(RELATORIO_RDM_CODIGO_PROD, ""))) {
          posicoesQuebra.add(j + "");
        }
        if (temp2.equalsIgnoreCase(mensagensAV.getMsg(RELATORIO_RDM_RESUMO_DIA, "")) || temp2.equalsIgnoreCase(mensagensAV.getMsg(RELATORIO_RDM_SERIE, ""))) {
          posicoesQuebra.add((j - 1) + "");
        }
      }
      report.setElement("tblRelatorioAnaliticoRDM", valores);
      report.setCurrentTableLayout(1);
      AttributeTableLens attr;
      TableLens tbl = report.getTable("tblRelatorioAnaliticoRDM");
      int numLin = tbl.getRowCount();
      int numCol = tbl.getColCount();
      CSIDebug.println("Numero de linhas: " + numLin);
      CSIDebug.println("Numero de colunas: " + numCol);
      attr = new AttributeTableLens(tbl);
      // The first two rows of valores are the order and product column-title rows that getCorpo
      // always emits first.
      attr.setHeaderRowCount(2);
      // Column 6 is not given a width here and keeps whatever the table lens already has.
      attr.setColWidth(0, 45);
      attr.setColWidth(1, 100);
      attr.setColWidth(2, 150);
      attr.setColWidth(3, 70);
      attr.setColWidth(4, 60);
      attr.setColWidth(5, 80);
      attr.setColWidth(7, 70);
      // Indices are stored as strings in posicoesQuebra and parsed back here. Each one receives
      // the same border style value.
      for (int j = 0; j < posicoesQuebra.size(); j++) {
        attr.setRowBorder(Integer.parseInt((String) posicoesQuebra.elementAt(j)), 4098);
      }
      attr.refresh();
      CSIDebug.println("ElementCount = " + report.getElementCount());
      // Removes the last element of the sheet and appends the bordered lens in its place, so the
      // result depends on the element order of the template.
      report.removeElement(report.getElementCount() - 1);
      report.addTable(attr);
    } catch (FileNotFoundException e) {
      throw new ExcecaoNaoLocal(new ExcecaoLocal("RELSDI01", "", "", e), "RELSDI01", nomeArquivo,
              "O arquivo de template nao pode ser localizado.");
    } catch (IOException e) {
      throw new ExcecaoNaoLocal(new ExcecaoLocal("RELSDI03", "", "", e), "RELSDI03", nomeArquivo,
              "Erro no acesso ao arquivo de template.");
    } catch (Exception e) {
      CSIDebug.println(e);
      throw new ExcecaoNaoLocal(new ExcecaoLocal("", "", "", e), "RELSDI06");
    }
    CSIDebug.println("MicImprimeComprovanteRDM::geraStyleSheet::FIM");
    return report;
  }

  /**
   * getSize Metodo responsavel pela recuperação de informações para a definicao da pagina
   *
   * @param relatorio StyleSheet
   * @return Size
   */
  private static Size getSize(StyleSheet relatorio) {
    // Parses the PageSize property in the form "...[<width>x<height> <unit>...". Example: "[8.5x11
    // in]" gives 8.5 by 11. "[210x297 mm]" starts with 'm', so it becomes about 8.27 by 11.69
    // inches. Landscape orientation swaps the two. A property without '[', 'x' or a following
    // space makes charAt run past the end and throw StringIndexOutOfBoundsException.
    CSIDebug.println("MicImprimeComprovanteRDM::getSize::INICIO");
    Size size = null;
    String widht = "";
    String height = "";
    String pageSize = "";

    pageSize = relatorio.getProperties().getProperty("PageSize");
    int i = 0;
    while (pageSize.charAt(i) != '[') {
      i++;
    }
    i++;
    while (pageSize.charAt(i) != 'x') {
      widht += pageSize.charAt(i);
      i++;
    }
    i++;
    while (pageSize.charAt(i) != ' ') {
      height += pageSize.charAt(i);
      i++;
    }
    i++;
    double w = Double.parseDouble(widht);
    double h = Double.parseDouble(height);
    // Medidas em milimetros sao convertidas para polegadas
    if (pageSize.charAt(i) == 'm') {
      w = w / 25.4;
      h = h / 25.4;
    }
    if (relatorio.getProperty("Orientation").equals("Landscape")) {
      size = new Size(h, w);
    } else {
      size = new Size(w, h);
    }
    CSIDebug.println("MicImprimeComprovanteRDM::getSize::FIM");
    return size;
  }

  /**
   * printPDF() - Metodo responsavel pela impressao do relatorio
   *
   * @param cabecalho ArrayList - Cabecalho do Relat\u00f3rio
   * @param corpo ArrayList - Dados do Relat\u00f3rio
   * @param pathTemplate String - Path onde se encontra o template
   * @param pathReport String - Path onde sera impresso o relatorio
   * @param nomeArquivo String - Nome do relatorio
   * @throws IOException
   * @throws ExcecaoNaoLocal
   */
  private File printPDF(ArrayList cabecalho, ArrayList corpo, String pathTemplate, String pathReport, String nomeArquivo)
          throws IOException, ExcecaoNaoLocal {
    // The stylesheet is built before any directory is created, so a template error stops the
    // method without touching the report folder. The returned File is the report directory, not
    // the PDF.
    StyleSheet report = geraStyleSheet(cabecalho, corpo, pathTemplate, nomeArquivo);
    File f = null;
    CSIDebug.println("MicImprimeComprovanteRDM::printPDF::INICIO");
    CSIDebug.println("MicImprimeRelatorioCotacao::printPDF - nome arquivo template = " + pathTemplate + nomeArquivo);
    f = new File(pathReport);
    // mkdirs creates any missing parent directories of pathReport; an existing directory is not an
    // error here.
    f.mkdirs();
    PDFPrinter pdf = new PDFPrinter(new File(pathReport + nomeArquivo + ".pdf"));
    pdf.setPageSize(getSize(report));
    report.print(pdf.getPrintJob());
    // The printer is closed before the file is launched, so the PDF is complete on disk when the
    // external command reads it.
    pdf.close();
    // Abre o PDF gerado
    Runtime.getRuntime().exec("cmd /C " + pathReport + nomeArquivo + ".pdf");
    CSIDebug.println("MicImprimeComprovanteRDM::printPDF::FIM");
    return f;
  }

  /**
   * Método responsável pela recuperação loja para a impressão da mensagem na reportServer
   *
   * @param componente Componente - componente
   * @return int
   */
  private final int recuperaLoja(Componente componente) {
    // Opens a transaction on the store database and looks up the store by the configured store
    // code, storing the result in loja. It returns 1 when the database cannot be obtained, on
    // ExcecaoCADFatal, or on any other ExcecaoP2k, and each path that has begun the transaction
    // rolls it back first. A missing store is reported as ERRO_LOJA_INEXISTENTE, but execution
    // falls through to commit and returns 0 with loja unchanged.
    CSIDebug.println("MicEmiteComprovanteContas:: recuperaLoja - INICIO");
    CADBancoLojas cadLoja = null;
    ChaveString chaveLoja = null;
    try {
      cadLoja = componente.getConcentradorCadastros().getCadastroBancoLojas();
    } catch (ExcecaoLocal e) {
      TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos", e,
              componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(),
              componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro, "ERRO17");
      return 1;
    }
    try {
      cadLoja.beginTransaction(6);
      chaveLoja = new ChaveString(componente.getConfiguracao().getCodigoLoja());

      try {
        // The inner catches run before the outer ExcecaoP2k handler, so lookup failures get the
        // specific keys ERRO_BD_LOJAS or ERRO_LOJA_INEXISTENTE, while transaction-control failures
        // get ERRO17.
        loja = componente.getConcentradorCadastros().getCadastroLoja().busca(chaveLoja);
      } catch (ExcecaoCADFatal e) {
        // rollback
        try {
          cadLoja.rollbackTransaction();
        } catch (ExcecaoLocal g) {
        }
        TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos", e,
                componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro, ERRO_BD_LOJAS);
        return 1;
      } catch (ExcecaoObjetoInexistente e) {
        // rollback
        try {
          cadLoja.rollbackTransaction();
        } catch (ExcecaoLocal g) {
        }
        TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", e,
                componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro, ERRO_LOJA_INEXISTENTE);
      }

      cadLoja.commitTransaction();
    } catch (ExcecaoP2k e) {
      try {
        cadLoja.rollbackTransaction();
      } catch (ExcecaoLocal g) {
      }
      TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos", e,
              componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(),
              componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro, "ERRO17");
      return 1;
    }
    CSIDebug.println("MicEmiteComprovanteContas:: recuperaLoja - FIM");
    return 0;
  }

  /**
   * Gera o relatorio fora da aplicacao.
   *
   * @param args String[] - componente e data no formato DDMMAAAA
   */
  public static void main(String args[]) {
    // Expects args[0] to be the component number and args[1] a date written as DDMMAAAA.
    // Characters 0–1 are parsed as the day, 2–3 as the month, and the rest as the year. Missing or
    // non-numeric arguments throw runtime exceptions that the ExcecaoP2k catch does not handle.
    try {
      String comopnente = args[0];
      String data = args[1];
      int dia = Integer.parseInt(data.substring(0, 2));
      int mes = Integer.parseInt(data.substring(2, 4));
      int ano = Integer.parseInt(data.substring(4));
      Data dataD = new Data(dia, mes, ano);
      MicRelatorioRDM mic = new MicRelatorioRDM();
      ParametrosInternacionalizacao inter = new ParametrosInternacionalizacao();
      Collection transacoesInclusao = null;
      // Builds its own cadastre concentrator instead of using a component's. Unlike processa, it
      // skips the type-77 merge and the empty-result check.
      ConcentradorCadastrosComponente concentrador = new ConcentradorCadastrosComponente();
      CADBancoTransacoes cad = concentrador.getCadastroBancoTransacoes();
      try {
        cad.beginTransaction(6);
        transacoesInclusao = concentrador.getCadastroTransacoes().buscaTransacoesPorComponenteTipo(comopnente, 75, dataD, dataD);
        // Pedidos alterados que est\u00e3o em inclus\u00f5es devem ser substitu\u00eddos na cole\u00e7\u00e3o de
        // inclus\u00f5es; os cancelados s\u00e3o removidos
        Collection transacoes = concentrador.getCadastroTransacoes().buscaTransacoesPorComponenteTipo(comopnente, 50, dataD, dataD);
        if (transacoes != null) {
          Iterator itAlteracao = transacoes.iterator();
          while (itAlteracao.hasNext()) {
            TransacaoAlteracaoPedido transAltPedido = (TransacaoAlteracaoPedido) itAlteracao.next();
            if (transAltPedido != null && transAltPedido.getPedido() != null && transAltPedido.getPedido().getStatus().equalsIgnoreCase("CANCELADO")) {
              long numeroPedido = transAltPedido.getPedido().getNumeroPedido();
              Iterator itInclusao = transacoesInclusao.iterator();
              while (itInclusao.hasNext()) {
                // Here the inclusion set holds only what the type-75 lookup returned, because no
                // obtemPedidosNovos step has put alterations into it.
                TransacaoInclusaoPedido transInclPedido = (TransacaoInclusaoPedido) itInclusao.next();
                if (transInclPedido != null && transInclPedido.getPedido() != null && transInclPedido.getPedido().getNumeroPedido() == numeroPedido) {
                  transacoesInclusao.remove(transInclPedido);
                  break;
                }
              }
            } else {
              long numeroPedido = transAltPedido.getPedido().getNumeroPedido();
              Iterator itInclusao = transacoesInclusao.iterator();
              while (itInclusao.hasNext()) {
                TransacaoInclusaoPedido transInclPedido = (TransacaoInclusaoPedido) itInclusao.next();
                if (transInclPedido.getPedido().getNumeroPedido() == numeroPedido) {
                  transacoesInclusao.remove(transInclPedido);
                  transacoesInclusao.add(transAltPedido);
                  break;
                }
              }
            }
          }
        }
        cad.commitTransaction();
      } catch (Exception e) {
        e.printStackTrace();
        cad.rollbackTransaction();
      }
      // Fixed paths with a trailing backslash, because geraRelatorio and printPDF append file
      // names directly.
      String pathTemplate = "\\p2k\\sp\\template\\";
      String pathReport = "\\p2k\\sp\\tmp\\";
      mic.geraRelatorio(pathTemplate, pathReport, TEMPLATE, inter, transacoesInclusao);
    } catch (ExcecaoP2k e) {
      CSIDebug.println("Erro!!!");
      e.printStackTrace();
    }
    // Exits with status 0 whether or not generation succeeded.
    System.exit(0);
  }

  /**
   * Maps the key tax letter + rate string to InfoAuxiliarTributacao totals that getCorpo
   * accumulates for the summary block.
   */
  private Hashtable hash = new Hashtable();
  // Auxiliar utilizado por vendedor;
  private Hashtable hashvendedor = new Hashtable();

  /**
   * Message keys looked up in MensagensAV for translated labels. The texts for CODIGO_PROD,
   * RESUMO_DIA and SERIE are also matched in geraStyleSheet to place row borders, so changing
   * those texts moves the borders.
   */
  private static final String RELATORIO_RDM = "RELATORIO_RDM";
  private static final String RELATORIO_RDM_BASE = "RELATORIO_RDM_BASE";
  private static final String RELATORIO_RDM_CLIENTE = "RELATORIO_RDM_CLIENTE";
  private static final String RELATORIO_RDM_CODIGO_PROD = "RELATORIO_RDM_CODIGO_PROD";
  private static final String RELATORIO_RDM_CPF = "RELATORIO_RDM_CPF";
  private static final String RELATORIO_RDM_CUPOM_NF = "RELATORIO_RDM_CUPOM_NF";
  private static final String RELATORIO_RDM_DESCRI_PROD = "RELATORIO_RDM_DESCRI_PROD";
  private static final String RELATORIO_RDM_DT_COMPRA = "RELATORIO_RDM_DT_COMPRA";
  private static final String RELATORIO_RDM_EMBVDA_PROD = "RELATORIO_RDM_EMBVDA_PROD";
  private static final String RELATORIO_RDM_ICMS = "RELATORIO_RDM_ICMS";
  private static final String RELATORIO_RDM_ITENS_FONTE = "RELATORIO_RDM_ITENS_FONTE";
  private static final String RELATORIO_RDM_ITENS_ICMS = "RELATORIO_RDM_ITENS_ICMS";
  private static final String RELATORIO_RDM_ITENS_ISENTOS = "RELATORIO_RDM_ITENS_ISENTOS";
  private static final String RELATORIO_RDM_ITENS_NAO_TRIB = "RELATORIO_RDM_ITENS_NAO_TRIB";
  private static final String RELATORIO_RDM_MOTIVO = "RELATORIO_RDM_MOTIVO";
  private static final String RELATORIO_RDM_PERIODO = "RELATORIO_RDM_PERIODO";
  private static final String RELATORIO_RDM_PRECOT_PROD = "RELATORIO_RDM_PRECOT_PROD";
  private static final String RELATORIO_RDM_PRECOU_PROD = "RELATORIO_RDM_PRECOU_PROD";
  private static final String RELATORIO_RDM_QUANTI_PROD = "RELATORIO_RDM_QUANTI_PROD";
  private static final String RELATORIO_RDM_RESUMO_DIA = "RELATORIO_RDM_RESUMO_DIA";
  private static final String RELATORIO_RDM_SERIE = "RELATORIO_RDM_SERIE";
  private static final String RELATORIO_RDM_TITULO_1 = "RELATORIO_RDM_TITULO_1";
  private static final String RELATORIO_RDM_TITULO_2 = "RELATORIO_RDM_TITULO_2";
  private static final String RELATORIO_RDM_TOTAL = "RELATORIO_RDM_TOTAL";
  private static final String RELATORIO_RDM_TRIBUT_PROD = "RELATORIO_RDM_TRIBUT_PROD";
  private static final String RELATORIO_RDM_VAL_TOTAL = "RELATORIO_RDM_VAL_TOTAL";

  /**
   * Classe interna que ir\u00e1 coordenar as informa\u00e7\u00f5es da area de resumo por tributa\u00e7\u00e3o
   *
   */
  class InfoAuxiliarTributacao {
    /**
     * Totals for one tax letter and rate pair. valorTributacaoInicial is printed as the rate and
     * also multiplied into the tax amount at 902.
     */
    private String tipoTributacao = "";
    private CSIBigDecimal valorTributacaoInicial = CSIBigDecimal.ZERO;
    private CSIBigDecimal quantidade = CSIBigDecimal.ZERO;
    private CSIBigDecimal valorTotal = CSIBigDecimal.ZERO;

    /**
     * quantidade and valorTotal start at ZERO, but getCorpo overwrites them at once with the first
     * item's values.
     */
    public InfoAuxiliarTributacao(String tipo, CSIBigDecimal valorTributacao) {
      this.tipoTributacao = tipo;
      this.valorTributacaoInicial = valorTributacao;
    }

    public CSIBigDecimal getQuantidade() {
      return quantidade;
    }

    public CSIBigDecimal getValorTotal() {
      return valorTotal;
    }

    public void setQuantidade(CSIBigDecimal newValor) {
      this.quantidade = newValor;
    }

    public void setValorTotal(CSIBigDecimal newValor) {
      this.valorTotal = newValor;
    }

    public String getTipoTributacao() {
      return this.tipoTributacao;
    }

    public CSIBigDecimal getValorTributacaoInicial() {
      return this.valorTributacaoInicial;
    }
  }

  /**
   * Classe interna que ir\u00e1 coordenar as informa\u00e7\u00f5es da area de resumo por vendedor
   *
   */
  class InfoAuxiliarVendedor {
    /**
     * Quantity and value totals for one seller, filled the same way as the tax totals.
     */
    private String vendedor = "";
    private CSIBigDecimal quantidade = CSIBigDecimal.ZERO;
    private CSIBigDecimal valorTotal = CSIBigDecimal.ZERO;

    public InfoAuxiliarVendedor(String newVendedor) {
      this.vendedor = newVendedor;
    }

    public CSIBigDecimal getQuantidade() {
      return quantidade;
    }

    public CSIBigDecimal getValorTotal() {
      return valorTotal;
    }

    public void setQuantidade(CSIBigDecimal newValor) {
      this.quantidade = newValor;
    }

    public void setValorTotal(CSIBigDecimal newValor) {
      this.valorTotal = newValor;
    }

    public String getVendedor() {
      return this.vendedor;
    }

  }

  /**
   * geraRelatorio() - Esse metodo e' responsavel pela geracao do relatorio
   *
   * @throws ExcecaoNomeInvalido - Excecao lancada caso o nome do arquivo seja vazio
   * @throws ExcecaoNaoLocal
   * @param pathTemplate String - Path onde sera resgatado o template do relatorio
   * @param pathReport String - Path onde sera salvo o arquivo
   * @param nomeArquivo String - Nome do arquivo do template
   * @param inter ParametrosInternacionalizacao
   * @param transacoes Collection - Transacoes que ser\u00e3o utilizadas no relat\u00f3rio
   */
  private File geraRelatorio(String pathTemplate, String pathReport, String nomeArquivo, ParametrosInternacionalizacao inter, Collection transacoes)
          throws ExcecaoNomeInvalido, ExcecaoNaoLocal {
    // Rejects a null or empty template name with RELTRANS01 before any rows are built. The header
    // and body lists are built fully in memory before printPDF runs. An IOException from printing
    // is wrapped as RELTRANS05; ExcecaoNaoLocal from the template passes through unchanged.
    CSIDebug.println("MicRelatorioRDM::geraRelatorio::INICIO");
    if (nomeArquivo == null || nomeArquivo.equals("")) {
      throw new ExcecaoNomeInvalido("RELTRANS01");
    }
    ArrayList cabecalho = getCabecalho(inter);
    ArrayList corpo = getCorpo(transacoes, inter);
    try {
      CSIDebug.println("MicRelatorioRDM::geraRelatorio::INICIO");
      return printPDF(cabecalho, corpo, pathTemplate, pathReport, nomeArquivo);
    } catch (IOException e) {
      throw new ExcecaoNaoLocal(new ExcecaoLocal("RELTRANS05", "", "", e), "RELTRANS05", nomeArquivo,
              "Erro na geracao do arquivo resultado do relatorio.");
    }
  }

  /**
   * getCabecalho() - Método responsável pela recuperação array com informações do cabeçalho para a impressão da mensagem na
   * reportServer
   *
   * @param inter ParametrosInternacionalizacao
   * @return ArrayList
   */
  private ArrayList getCabecalho(ParametrosInternacionalizacao inter) {
    // Returns four rows whose order and sizes geraStyleSheet reads by index: title; date label and
    // value; period label and "x a y" text; second title. Every date cell here is formatted from a
    // newly constructed Data, not from the movement date used in processa.
    ArrayList retorno = new ArrayList();
    ArrayList linha = new ArrayList();
    MensagensAV mensagensAV = new MensagensAV();
    CSIDebug.println("MicRelatorioRDM::getCabecalho::INICIO");
    linha = new ArrayList();
    linha.add(mensagensAV.getMsg(RELATORIO_RDM_TITULO_1, ""));
    retorno.add(linha);
    linha = new ArrayList();
    linha.add(mensagensAV.getMsg("REL_RDM_DATA", ""));
    linha.add(inter.dataToString(new Data()));
    retorno.add(linha);
    linha = new ArrayList();
    linha.add(mensagensAV.getMsg(RELATORIO_RDM_PERIODO, ""));
    linha.add(inter.dataToString(new Data()) + " a " + inter.dataToString(new Data()));
    retorno.add(linha);
    linha = new ArrayList();
    linha.add(mensagensAV.getMsg(RELATORIO_RDM_TITULO_2, ""));
    retorno.add(linha);
    CSIDebug.println("MicImprimeComprovanteRDM::getCabecalho::FIM");
    return retorno;
  }

  /**
   * Método responsável pela recuperação array com informações do corpo para a impressão da mensagem na reportServer
   *
   * @param transacoes Collection
   * @param inter ParametrosInternacionalizacao
   * @return ArrayList
   */
  private ArrayList getCorpo(Collection transacoes, ParametrosInternacionalizacao inter) {
    // Produces the table rows in this order: order column titles (8 cells), product column titles
    // (9 cells), then for each transaction an order row followed by one row per valid item. After
    // that come the tax summary header, one row per tax key sorted as text, a grand-total row, an
    // optional seller header and seller rows, and a blank closing row. Any transaction whose order
    // is not a PedidoRDM makes the cast at 778 throw.
    CSIDebug.println("MicImprimeComprovanteRDM::getCorpo::INICIO");
    ArrayList retorno = new ArrayList();
    Iterator it = transacoes.iterator();
    TransacaoPedido trans = null;
    PedidoVenda pedido = null;
    ArrayList linha = new ArrayList();
    MensagensAV mensagensAV = new MensagensAV();
    ItemPedido item = null;
    ArrayList tributacaoOrdenada = new ArrayList();
    ArrayList vendedoresOrdenados = new ArrayList();

    CSIBigDecimal quantidadeTotal = CSIBigDecimal.ZERO;
    CSIBigDecimal valorTotal = CSIBigDecimal.ZERO;

    // Linha de Cabe\u00e7alho ###################
    linha = new ArrayList();
    linha.add(mensagensAV.getMsg(RELATORIO_RDM, ""));
    linha.add(mensagensAV.getMsg(RELATORIO_RDM_CPF, ""));
    linha.add(mensagensAV.getMsg(RELATORIO_RDM_CLIENTE, ""));
    linha.add(mensagensAV.getMsg(RELATORIO_RDM_CUPOM_NF, ""));
    linha.add("");
    linha.add(mensagensAV.getMsg(RELATORIO_RDM_DT_COMPRA, ""));
    linha.add(mensagensAV.getMsg(RELATORIO_RDM_MOTIVO, ""));
    linha.add(mensagensAV.getMsg(RELATORIO_RDM_TOTAL, ""));
    // Inserindo a linha no vetor de retorno de dados
    retorno.add(linha);

    // ---------------------------------------------------------------------
    // Linha com os cabe\u00e7alhos dos produtos ###################
    linha = new ArrayList();
    linha.add("");
    linha.add(mensagensAV.getMsg(RELATORIO_RDM_CODIGO_PROD, ""));
    linha.add(mensagensAV.getMsg(RELATORIO_RDM_DESCRI_PROD, ""));
    linha.add(mensagensAV.getMsg(RELATORIO_RDM_EMBVDA_PROD, ""));
    linha.add(mensagensAV.getMsg(RELATORIO_RDM_TRIBUT_PROD, ""));
    linha.add(mensagensAV.getMsg(RELATORIO_RDM_QUANTI_PROD, ""));
    linha.add(mensagensAV.getMsg(RELATORIO_RDM_PRECOU_PROD, ""));
    linha.add(mensagensAV.getMsg(RELATORIO_RDM_PRECOT_PROD, ""));
    linha.add(mensagensAV.getMsg(RELATORIO_RDM_SERIE, ""));
    // Inserindo a linha no vetor de retorno de dados
    retorno.add(linha);
    // ---------------------------------------------------------------------

    while (it.hasNext()) {
      trans = (TransacaoPedido) it.next();
      if (trans instanceof TransacaoInclusaoPedido)
        trans = (TransacaoInclusaoPedido) trans;
      else if (trans instanceof TransacaoAlteracaoPedido)
        trans = (TransacaoAlteracaoPedido) trans;
      linha = new ArrayList();
      pedido = trans.getPedido();
      linha = new ArrayList();
      if (pedido != null) {
        // Cell 0 is the order number as text; its column title comes from RELATORIO_RDM.
        linha.add(pedido.getNumeroPedido() + "");
        linha.add(recuperaCPF(pedido));
        if (pedido.getClientePedido() != null) {
          // Client names longer than 30 characters are cut to their first 30.
          if (pedido.getClientePedido().getNome().length() > 30) {
            linha.add(pedido.getClientePedido().getNome().substring(0, 30));
          } else {
            linha.add(pedido.getClientePedido().getNome());
          }
        } else
          linha.add("");
        linha.add(((PedidoRDM) pedido).getNumeroCupom() + "");
        // An empty cell in position 4 keeps the order row lined up with the empty fifth title at
        // 735.
        linha.add("");
        linha.add(inter.dataToString(pedido.getData()));
        if (pedido.getMotivo() != null) {
          linha.add(pedido.getMotivo().getMotivo());
        } else {
          linha.add("");
        }
        linha.add(inter.numeroToString(pedido.getTotalPedido()));
      } else {
        linha.add("");
        linha.add("");
        linha.add("");
        linha.add("");
        linha.add("");
        linha.add("");
        linha.add("");
        linha.add("");
      }
      // Inserindo a linha no vetor de retorno de dados
      retorno.add(linha);
      if (pedido == null) {
        continue;
      }
      // Segunda linha dos pedidos - Recuperar itens do pedido
      Enumeration enumerationeration = pedido.getItensProduto().elementos();
      while (enumerationeration.hasMoreElements()) {
        linha = new ArrayList();
        item = (ItemPedido) enumerationeration.nextElement();
        if (item != null && item.getItem() != null && item.getItem().getProduto() != null) {
          linha.add("");
          linha.add(item.getItem().getProduto().getCodigoAutomacao());

          // Reduzir tamanho descricao produto
          if (item.getItem().getProduto().getDescricaoCompleta().length() > 18)
            linha.add(item.getItem().getProduto().getDescricaoCompleta().substring(0, 18));
          else
            linha.add(item.getItem().getProduto().getDescricaoCompleta());
          linha.add(inter.numeroToString(item.getItem().getProduto().getEmbalagemVenda().getQuantidade()));
          linha.add(inter.numeroToString(item.getItem().getProduto().getPercentualTributacao()) + "%");
          linha.add(inter.numeroToString(item.getItem().getQuantidade()));
          linha.add(inter.numeroToString(item.getItem().getPrecoPraticado()));
          linha.add(inter.numeroToString(item.getItem().getValorTotal()));
          // The seller object itself is stored, not its getValor() text. This works because
          // geraStyleSheet casts only columns 1 and 2 to String.
          if (item.getVendedor() != null) {
            linha.add(item.getVendedor());
          } else {
            linha.add("");
          }
          // Inserindo a linha no vetor de retorno de dados
          retorno.add(linha);
          // Tratamento para a gera\u00e7\u00e3o da area de resumo do produto.
          String tipoTributacao = item.getItem().getProduto().getEntradaImpressora();
          // Apenas o primeiro caractere indica o tipo de tributa\u00e7\u00e3o.
          if (tipoTributacao.length() > 1) {
            // Example: a printer entry "Tx" becomes "T". Concatenated with the rate's string form,
            // this gives the key used in hash.
            tipoTributacao = tipoTributacao.substring(0, 1);
          }
          // Recuperando o percentual da tributa\u00e7\u00e3o do produto.
          CSIBigDecimal valorTributado = item.getItem().getProduto().getPercentualTributacao();
          // An existing key adds this item's total value and quantity to the running sums.
          // Example: two items under the same key, worth 10 and 15, give a total of 25.
          if (hash.containsKey(tipoTributacao + valorTributado)) {
            InfoAuxiliarTributacao info = (InfoAuxiliarTributacao) hash.get(tipoTributacao + valorTributado);
            hash.remove(tipoTributacao + valorTributado);
            info.setValorTotal(info.getValorTotal().add(item.getItem().getValorTotal()));
            info.setQuantidade(info.getQuantidade().add(item.getItem().getQuantidade()));
            hash.put(tipoTributacao + valorTributado, info);
          } else {
            System.out.println("inclui: " + tipoTributacao + valorTributado);
            InfoAuxiliarTributacao info = new InfoAuxiliarTributacao(tipoTributacao, valorTributado);
            info.setQuantidade(item.getItem().getQuantidade());
            info.setValorTotal(item.getItem().getValorTotal());
            hash.put(tipoTributacao + valorTributado, info);
            tributacaoOrdenada.add(tipoTributacao + valorTributado);
          }
          if (item.getVendedor() != null) {

            // A seller seen for the first time is also appended to vendedoresOrdenados; later
            // items for the same getValor() only add to that seller's totals.
            if (hashvendedor.containsKey(item.getVendedor().getValor())) {
              InfoAuxiliarVendedor info = (InfoAuxiliarVendedor) hashvendedor.get(item.getVendedor().getValor());
              hashvendedor.remove(item.getVendedor());
              info.setQuantidade(info.getQuantidade().add(item.getItem().getQuantidade()));
              info.setValorTotal(info.getValorTotal().add(item.getItem().getValorTotal()));
              hashvendedor.put(item.getVendedor().getValor(), info);
            } else {
              InfoAuxiliarVendedor info = new InfoAuxiliarVendedor(item.getVendedor().getValor());
              info.setQuantidade(item.getItem().getQuantidade());
              info.setValorTotal(item.getItem().getValorTotal());
              hashvendedor.put(item.getVendedor().getValor(), info);
              vendedoresOrdenados.add(item.getVendedor().getValor());
            }
          }
        }
      }
    }
    Collections.sort(tributacaoOrdenada);
    Collections.sort(vendedoresOrdenados);
    // Area de resumo.
    linha = new ArrayList();
    linha.add("");
    linha.add("");
    linha.add(mensagensAV.getMsg(RELATORIO_RDM_RESUMO_DIA, ""));
    linha.add(mensagensAV.getMsg(RELATORIO_RDM_QUANTI_PROD, ""));
    linha.add(mensagensAV.getMsg(RELATORIO_RDM_ICMS, ""));
    linha.add(mensagensAV.getMsg(RELATORIO_RDM_BASE, ""));
    linha.add(mensagensAV.getMsg(RELATORIO_RDM_VAL_TOTAL, ""));
    linha.add("");
    // Inserindo a linha no vetor de retorno de dados
    retorno.add(linha);
    // Percorrendo para mostrar o somatorio de cada tipo.
    for (int i = 0; i < tributacaoOrdenada.size(); i++) {
      InfoAuxiliarTributacao info = (InfoAuxiliarTributacao) hash.get(tributacaoOrdenada.get(i));
      linha = new ArrayList();
      linha.add("");
      linha.add("");
      if (info.getTipoTributacao().equalsIgnoreCase("I"))
        linha.add(mensagensAV.getMsg(RELATORIO_RDM_ITENS_ISENTOS, ""));
      else if (info.getTipoTributacao().equalsIgnoreCase("T"))
        linha.add(mensagensAV.getMsg(RELATORIO_RDM_ITENS_ICMS, ""));
      else if (info.getTipoTributacao().equalsIgnoreCase("F"))
        linha.add(mensagensAV.getMsg(RELATORIO_RDM_ITENS_FONTE, ""));
      else if (info.getTipoTributacao().equalsIgnoreCase("N"))
        linha.add(mensagensAV.getMsg(RELATORIO_RDM_ITENS_NAO_TRIB, ""));
      linha.add(inter.numeroToString(info.getQuantidade()));
      // Quantities and values of every tax row are summed into the grand-total row written at 912
      // and 914.
      quantidadeTotal = quantidadeTotal.add(info.getQuantidade());
      linha.add((inter.numeroToString(info.getValorTributacaoInicial()) + "%"));
      linha.add(inter.numeroToString(info.getValorTotal()));
      valorTotal = valorTotal.add(info.getValorTotal());
      // Tax amount = total × rate × 0.01. Example: a total of 200 at rate 12 prints 200 × 0.12 =
      // 24.
      linha.add(inter.numeroToString(info.getValorTotal().multiply(info.getValorTributacaoInicial().multiply(new CSIBigDecimal("0.01")))));
      linha.add("");
      // Inserindo a linha no vetor de retorno de dados
      retorno.add(linha);
    }
    // Total geral.
    linha = new ArrayList();
    linha.add("");
    linha.add("");
    linha.add(mensagensAV.getMsg(RELATORIO_RDM_VAL_TOTAL, ""));
    linha.add(inter.numeroToString(quantidadeTotal));
    linha.add("");
    linha.add(inter.numeroToString(valorTotal));
    linha.add("");
    linha.add("");
    // Inserindo a linha no vetor de retorno de dados
    retorno.add(linha);

    // Segundo bloco de resumo
    if (vendedoresOrdenados.size() > 0) {
      linha = new ArrayList();
      linha.add("");
      linha.add("");
      linha.add(mensagensAV.getMsg(RELATORIO_RDM_SERIE, ""));
      linha.add(mensagensAV.getMsg(RELATORIO_RDM_QUANTI_PROD, ""));
      linha.add("");
      linha.add(mensagensAV.getMsg(RELATORIO_RDM_TOTAL, ""));
      linha.add("");
      linha.add("");
      // Inserindo a linha no vetor de retorno de dados
      retorno.add(linha);
    }

    // The totals are reset so that the seller loop sums only seller quantities and values.
    quantidadeTotal = CSIBigDecimal.ZERO;
    valorTotal = CSIBigDecimal.ZERO;
    for (int i = 0; i < vendedoresOrdenados.size(); i++) {
      InfoAuxiliarVendedor info = (InfoAuxiliarVendedor) hashvendedor.get(vendedoresOrdenados.get(i));
      linha = new ArrayList();
      linha.add("");
      linha.add("");
      linha.add(info.getVendedor());
      linha.add(inter.numeroToString(info.getQuantidade()));
      linha.add("");
      linha.add(inter.numeroToString(info.getValorTotal()));
      linha.add("");
      linha.add("");
      // Inserindo a linha no vetor de retorno de dados
      retorno.add(linha);
      quantidadeTotal = quantidadeTotal.add(info.getQuantidade());
      valorTotal = valorTotal.add(info.getValorTotal());
    }

    // Linha Final.
    linha = new ArrayList();
    linha.add("");
    linha.add("");
    linha.add("");
    linha.add("");
    linha.add("");
    linha.add("");
    linha.add("");
    linha.add("");
    // Inserindo a linha no vetor de retorno de dados
    retorno.add(linha);

    CSIDebug.println("MicImprimeComprovanteRDM::getCorpo::FIM");
    return retorno;
  }

  /**
   * Recupera o CPF do cliente
   *
   * @param pedido PedidoVenda
   * @return String
   */
  private String recuperaCPF(PedidoVenda pedido) {
    // Returns "" when there is no client or person. For a PessoaFisica it returns the code
    // followed directly by the check digit. Any other person type is cast to PessoaJuridica and
    // formatted as "XX.XXX.XXX/XXXX-DV" from the raw code, which therefore needs at least 12
    // characters. Example: code "123456780001" with check digit "95" gives "12.345.678/0001-95".
    // The zero-padded string in resposta is only logged.
    String cpf = "";
    if (pedido.getClientePedido() != null && pedido.getClientePedido().getPessoa() != null) {
      if (pedido.getClientePedido().getPessoa() instanceof PessoaFisica) {
        String dv = ((PessoaFisica) pedido.getClientePedido().getPessoa()).getCPF().getDigitoVerificador();
        cpf = ((PessoaFisica) pedido.getClientePedido().getPessoa()).getCPF().getCodigo() + dv;
      } else {
        cpf = ((PessoaJuridica) pedido.getClientePedido().getPessoa()).getCGC().getCodigo();
        String dv = ((PessoaJuridica) pedido.getClientePedido().getPessoa()).getCGC().getDigitoVerificador();
        String resposta = StringUtil.completaString(cpf, 14, '0', true);
        CSIDebug.println(resposta);
        cpf = cpf.substring(0, 2) + "." + cpf.substring(2, 5) + "." + cpf.substring(5, 8) + "/" + cpf.substring(8, 12) + "-"
                + dv;
      }
    }
    return cpf;
  }

  /**
   * Metodo que ir\u00e1 fazer confronto das transa\u00e7\u00f5es de altera\u00e7\u00e3o do pedido para coletar apenas as
   * informa\u00e7\u00f5es mais atualizadas.
   *
   * @param col Collection
   * @return Collection
   */
  private Collection eliminaTrasacoesDuplicadas(Collection col) {
    // Groups transactions by order number and keeps the one with the highest getNumero; on a tie
    // the first one seen stays. Example: numbers 101, 105 and 103 for order 7 leave 105. The
    // result is the values view of a local Hashtable, so its order is not the input order.
    Iterator it = col.iterator();
    TransacaoAlteracaoPedido trans;
    Hashtable hash = new Hashtable();
    long pedido;
    while (it.hasNext()) {
      trans = (TransacaoAlteracaoPedido) it.next();
      pedido = trans.getPedido().getNumeroPedido();
      if (hash.containsKey(pedido + "")) {
        TransacaoAlteracaoPedido temp = (TransacaoAlteracaoPedido) hash.get(pedido + "");
        if (trans.getNumero() > temp.getNumero()) {
          hash.remove(pedido + "");
          hash.put(pedido + "", trans);
        }
      } else {
        hash.put(pedido + "", trans);
      }
    }
    return hash.values();
  }

  /**
   * Metodo que substitui as transa\u00e7\u00f5es de inclus\u00e3o pelas altera\u00e7\u00f5es correspondentes do mesmo pedido
   *
   * @param transacoesInclusao Collection ----> Coleta de pedidos criados
   * @param transacoesAlteradas Collection ----> Coleta de comparacao
   * @return Collection
   */
  private Collection obtemPedidosNovos(Collection transacoesInclusao, Collection transacoesAlteradas) {
    // Percorrendo atualização dos dados
    if (transacoesAlteradas != null) {
      // For each alteration, the first inclusion with the same order number is removed and the
      // alteration added in its place. The collection passed in is changed in place and returned.
      // Example: inclusions for orders 1 and 2 plus an alteration for order 2 leave order 1's
      // inclusion and order 2's alteration.
      Iterator itAlteracao = transacoesAlteradas.iterator();
      while (itAlteracao.hasNext()) {
        TransacaoAlteracaoPedido transAltPedido = (TransacaoAlteracaoPedido) itAlteracao.next();
        Iterator itInclusao = transacoesInclusao.iterator();
        long numeroPedido = transAltPedido.getPedido().getNumeroPedido();
        while (itInclusao.hasNext()) {
          TransacaoInclusaoPedido transInclPedido = (TransacaoInclusaoPedido) itInclusao.next();
          if (transInclPedido.getPedido().getNumeroPedido() == numeroPedido) {
            // removendo a trans de inclusao e incluindo a trans mais modificada.
            transacoesInclusao.remove(transInclPedido);
            transacoesInclusao.add(transAltPedido);
            // Stopping right after remove and add avoids calling next on an iterator whose
            // collection has just been changed.
            break;
          }
        }
      }
    }
    // Aqui teremos a coleta de pedidos ja atualizados.
    return transacoesInclusao;
  }
}
