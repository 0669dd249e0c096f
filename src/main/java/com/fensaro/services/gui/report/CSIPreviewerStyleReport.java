/*
 * Shows a StyleReport report in a Swing frame and lets the user print it, export it to HTML, PDF,
 * PostScript or RTF files, or change the preview zoom. Construction builds the menus, toolbar and
 * preview pane through cached getters, wires all seventeen controls to one shared listener, then
 * loads localized labels, message texts and icons through the internationalization interface. A
 * caller passes the report in through print, which stores it in a field. The print and export
 * methods all read that field, so they act on whatever report print last received. When an action
 * fails, the error is logged and, if the message texts can be found, shown in an error dialog.
 */
package com.fensaro.services.gui.report;

import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSIImage;
import com.fensaro.services.gui.basicComponents.CSIMenu;
import com.fensaro.services.gui.basicComponents.CSIMenuBar;
import com.fensaro.services.gui.basicComponents.CSIMenuItem;
import com.fensaro.services.gui.basicComponents.CSIToolbar;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.internationalization.server.InterfaceInternacionalizacao;
import com.fensaro.util.CSIDebug;

import inetsoft.report.PDFPrinter;
import inetsoft.report.PSPrinter;
import inetsoft.report.PreviewPane;
import inetsoft.report.StyleSheet;
import inetsoft.report.internal.PSGraphics;
import inetsoft.report.io.Builder;
import inetsoft.report.j2d.StyleBook;
import inetsoft.report.j2d.StylePrinter;

import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.SwingConstants;

/**
 * The frame needs print(StyleSheet) to store a report first. Until then the report field is null,
 * and the print and export actions have nothing to render.
 */
public class CSIPreviewerStyleReport extends CSIFrame implements IntPreviewerConsulta {

  /**
   * Supplies the image base URL, the localized message collection and the session used to fetch
   * it. initialize reads it, so it must be set before construction finishes, and only the
   * two-argument constructor does that.
   */
  private InterfaceInternacionalizacao paramsClient = null;
  /**
   * Assigned only in print. Read by imprimir and by the four export methods.
   */
  private StyleSheet report = null;
  /**
   * Static, so getConstantes fills it once per class and every instance shares it. A later frame
   * reuses the messages fetched with the first frame's paramsClient and session.
   */
  private static ColecaoConstante constantes = null;
  /**
   * Created in criaMsg. It stays null if that creation throws, and the error paths call getMsg()
   * on it to show dialogs.
   */
  private CSIMessageManager msg = null;
  /**
   * Base URL that file names are appended to, both for message-box icons and for toolbar icons.
   */
  private String urlImagens = null;

  /**
   * Message keys looked up through constantes.busca. Each key read here is also listed in the
   * codigos array of getConstantes, so it belongs to the collection that is fetched.
   */
  private static final String MENU_CONSULTA = "PrevMn1";
  private static final String MENU_IMPRIMIR = "PrevMn1.1";
  private static final String MENU_SALVAR_HTML = "PrevMn1.2";
  private static final String MENU_SALVAR_PDF = "PrevMn1.3";
  private static final String MENU_SALVAR_PS = "PrevMn1.4";
  private static final String MENU_SALVAR_RTF = "PrevMn1.5";
  private static final String MENU_ENVIAR_EMAIL = "PrevMn1.6";
  private static final String MENU_ZOOM = "PrevMn2";
  private static final String MENU_LARGURA_PAGINA = "PrevMn2.1";

  /**
   * Error-message keys. They go through the same codigos array as the menu keys and are read in
   * the catch blocks of the print, export and print(StyleSheet) methods.
   */
  private static final String ERRO_SALVANDO_ARQUIVO = "ERRO_SALVANDO_ARQUIVO";
  private static final String ERRO_IMPRESSAO = "ERRO_IMPRESSAO;";
  private static final String ERRO_CARREGAMENTO = "ERRO_CARREGAMENTO";
  private static final String ERRO_EMAIL = "ERRO_EMAIL";

  /**
   * Image file names that inicializaControlesGraficos appends to urlImagens to build each toolbar
   * button's icon.
   */
  private static final String IMG_IMPRIMIR = "imprimir.gif";
  private static final String IMG_SALVAR_HTML = "";
  private static final String IMG_SALVAR_PDF = "";
  private static final String IMG_SALVAR_PS = "";
  private static final String IMG_SALVAR_RTF = "";
  private static final String IMG_ENVIAR_EMAIL = "";

  /**
   * Each ivj field is created on the first call to its getter and cached there. The event handler
   * compares event sources with getter results by reference, so each getter must keep returning
   * the same instance.
   */
  private javax.swing.JPanel ivjCSIFrameContentPane = null;
  private CSIFrameStatusBar ivjCSIFrameStatusBar1 = null;
  private CSIToolbar ivjCSIToolbar1 = null;
  /**
   * Initialized with the field declarations, before the constructor body calls initialize, so the
   * handler already exists when initConnections registers it.
   */
  IvjEventHandler ivjEventHandler = new IvjEventHandler();
  private CSIMenuBar ivjCSIFrameRelatorioCSIMenuBar = null;
  private CSIMenuItem ivjitemEnviaEmail = null;
  private CSIMenuItem ivjitemImprimir = null;
  private CSIMenuItem ivjitemSalvaPs = null;
  private CSIMenuItem ivjitemSalvarHtml = null;
  private CSIMenuItem ivjitemSalvarPdf = null;
  private CSIMenuItem ivjitemSalvaRtf = null;
  private JMenu ivjmenuConsulta = null;
  private CSIMenu ivjmenuZoom = null;
  private javax.swing.JButton ivjcsiBtnEnviarEmail = null;
  private javax.swing.JButton ivjcsiBtnHtml = null;
  private javax.swing.JButton ivjcsiBtnImprimir = null;
  private javax.swing.JButton ivjcsiBtnPdf = null;
  private javax.swing.JButton ivjcsiBtnPs = null;
  private javax.swing.JButton ivjcsiBtnRtf = null;
  private CSIPreviewPane ivjJPreviewPane1 = null;

  /**
   * One listener serves every control. It compares the event source with each cached control in
   * turn, using plain ifs rather than else-if. The controls are distinct objects, so at most one
   * branch runs per event. Menu-item paths pass the event along, while toolbar-button paths drop
   * it.
   */
  class IvjEventHandler implements java.awt.event.ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent e) {
      if (e.getSource() == CSIPreviewerStyleReport.this.getcsiBtnImprimir())
        connEtoC1();
      if (e.getSource() == CSIPreviewerStyleReport.this.getitemSalvarPdf())
        connEtoC4(e);
      if (e.getSource() == CSIPreviewerStyleReport.this.getitemImprimir())
        connEtoC2(e);
      if (e.getSource() == CSIPreviewerStyleReport.this.getitemSalvarHtml())
        connEtoC3(e);
      if (e.getSource() == CSIPreviewerStyleReport.this.getitemLarguraPagina())
        connEtoC5(e);
      if (e.getSource() == CSIPreviewerStyleReport.this.getitem150())
        connEtoC6(e);
      if (e.getSource() == CSIPreviewerStyleReport.this.getitem100())
        connEtoC7(e);
      if (e.getSource() == CSIPreviewerStyleReport.this.getitem75())
        connEtoC8(e);
      if (e.getSource() == CSIPreviewerStyleReport.this.getitem50())
        connEtoC9(e);
      if (e.getSource() == CSIPreviewerStyleReport.this.getitemSalvaRtf())
        connEtoC10(e);
      if (e.getSource() == CSIPreviewerStyleReport.this.getitemEnviaEmail())
        connEtoC11(e);
      if (e.getSource() == CSIPreviewerStyleReport.this.getitemSalvaPs())
        connEtoC12(e);
      if (e.getSource() == CSIPreviewerStyleReport.this.getcsiBtnHtml())
        connEtoC13();
      if (e.getSource() == CSIPreviewerStyleReport.this.getcsiBtnPdf())
        connEtoC14();
      if (e.getSource() == CSIPreviewerStyleReport.this.getcsiBtnPs())
        connEtoC15();
      if (e.getSource() == CSIPreviewerStyleReport.this.getcsiBtnRtf())
        connEtoC16();
      if (e.getSource() == CSIPreviewerStyleReport.this.getcsiBtnEnviarEmail())
        connEtoC17();
    };
  };

  /**
   * Five check-box items that act as one single-choice zoom group. Each of their handlers selects
   * its own item and clears the other four by hand.
   */
  private JCheckBoxMenuItem ivjitem100 = null;
  private JCheckBoxMenuItem ivjitem150 = null;
  private JCheckBoxMenuItem ivjitem50 = null;
  private JCheckBoxMenuItem ivjitem75 = null;
  private JCheckBoxMenuItem ivjitemLarguraPagina = null;
  private javax.swing.JSeparator ivjJSeparator1 = null;
  private javax.swing.JSeparator ivjJSeparator2 = null;
  /**
   * paramsClient is still null when initialize reaches internacionalizacao and
   * inicializaControlesGraficos, and both of those call getParamsClient().
   */
  public CSIPreviewerStyleReport() {
    super();
    initialize();
  }

  /**
   * paramsClient is assigned before initialize so that the localized texts, message box and icons
   * can be loaded during construction.
   */
  public CSIPreviewerStyleReport(String title, InterfaceInternacionalizacao paramsClient) {
    super(title);
    this.paramsClient = paramsClient;
    initialize();
  }

  /**
   * Toolbar print button goes to imprimir. Like every connEtoC method, it catches any Throwable
   * and hands it to handleException, so nothing thrown by an action reaches the Swing event
   * thread.
   */
  private void connEtoC1() {
    try {
      this.cSIToolBarButton1_ActionEvents();
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * RTF menu item goes to exportarRtf. connEtoC11 covers the e-mail menu item and connEtoC12 the
   * PS menu item.
   */
  private void connEtoC10(java.awt.event.ActionEvent arg1) {
    try {
      this.itemSalvaRtf_ActionPerformed(arg1);
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  private void connEtoC11(java.awt.event.ActionEvent arg1) {
    try {
      this.itemEnviaEmail_ActionPerformed(arg1);
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  private void connEtoC12(java.awt.event.ActionEvent arg1) {
    try {
      this.itemSalvaPs_ActionPerformed(arg1);
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * connEtoC13 to connEtoC17 serve the HTML, PDF, PS, RTF and e-mail toolbar buttons, in that
   * order.
   */
  private void connEtoC13() {
    try {
      this.csiBtnHtml_ActionEvents();
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  private void connEtoC14() {
    try {
      this.csiBtnPdf_ActionEvents();
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  private void connEtoC15() {
    try {
      this.csiBtnPs_ActionEvents();
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  private void connEtoC16() {
    try {
      this.csiBtnRtf_ActionEvents();
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  private void connEtoC17() {
    try {
      this.csiBtnEnviarEmail_ActionEvents();
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * connEtoC2 is the print menu item, connEtoC3 the HTML item and connEtoC4 the PDF item.
   * connEtoC5 to connEtoC9 are the page-width, 150, 100, 75 and 50 percent zoom items.
   */
  private void connEtoC2(java.awt.event.ActionEvent arg1) {
    try {
      this.cSIMenuItem2_ActionPerformed(arg1);
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  private void connEtoC3(java.awt.event.ActionEvent arg1) {
    try {
      this.cSIMenuItem1_ActionPerformed(arg1);
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  private void connEtoC4(java.awt.event.ActionEvent arg1) {
    try {
      this.cSIMenuItem3_ActionPerformed(arg1);
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  private void connEtoC5(java.awt.event.ActionEvent arg1) {
    try {
      this.jCheckBoxMenuItem1_ActionPerformed(arg1);
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  private void connEtoC6(java.awt.event.ActionEvent arg1) {
    try {
      this.jCheckBoxMenuItem2_ActionPerformed(arg1);
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  private void connEtoC7(java.awt.event.ActionEvent arg1) {
    try {
      this.jCheckBoxMenuItem3_ActionPerformed(arg1);
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  private void connEtoC8(java.awt.event.ActionEvent arg1) {
    try {
      this.jCheckBoxMenuItem4_ActionPerformed(arg1);
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  private void connEtoC9(java.awt.event.ActionEvent arg1) {
    try {
      this.jCheckBoxMenuItem5_ActionPerformed(arg1);
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * Binds a message manager to this frame and points its five dialog kinds at icon files under the
   * image base URL, with confirmation and question sharing one image. If any step throws, the
   * error is only logged, and msg keeps whatever state it had reached.
   */
  private void criaMsg() {
    try {
      msg = new CSIMessageManager(this);
      urlImagens = getParamsClient().getUrlImagens();
      msg.setCaminhoPlain(urlImagens + "positiva.gif");
      msg.setCaminhoAlerta(urlImagens + "alerta.gif");
      msg.setCaminhoErro(urlImagens + "erro.gif");
      msg.setCaminhoConfirmacao(urlImagens + "pergunta.gif");
      msg.setCaminhoPergunta(urlImagens + "pergunta.gif");
    } catch (Exception erro) {
      CSIDebug.println(erro);
    }
  }

  /**
   * Toolbar buttons and menu items delegate to the same methods, so each pair behaves identically
   * and a change belongs in the target method.
   */
  public void csiBtnEnviarEmail_ActionEvents() {
    enviarEmail();
  }

  public void csiBtnHtml_ActionEvents() {
    exportarHtml();
  }

  public void csiBtnPdf_ActionEvents() {
    exportarPdf();
  }

  public void csiBtnPs_ActionEvents() {
    exportarPs();
  }

  public void csiBtnRtf_ActionEvents() {
    exportarRtf();
  }

  public void cSIMenuItem1_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
    exportarHtml();
  }

  public void cSIMenuItem2_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
    imprimir();
  }

  public void cSIMenuItem3_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
    exportarPdf();
  }

  public void cSIToolBarButton1_ActionEvents() {
    imprimir();
  }

  /**
   * Reached from both the e-mail toolbar button and the e-mail menu item.
   */
  public void enviarEmail() {

  }
  /**
   * Writes the stored report to a fixed file path. FileOutputStream creates the file or truncates
   * an existing one, then the builder chosen by the numeric code writes the report into the stream
   * before it is closed.
   */
  public void exportarHtml() {
    try {
      CSIDebug.println("Exportando para html ...");
      FileOutputStream fileOut = new FileOutputStream("c:\\relatorio.html");
      Builder builder = Builder.getBuilder(5, fileOut, ".");
      builder.write(report);
      fileOut.close();
      CSIDebug.println("Arquivo exportado.");
    } catch (Exception erro) {
      CSIDebug.println(erro);
      try {
        String titulo = constantes.busca("MSG_ERRO_001");
        String laBoOk = constantes.busca("MSG_BT_01");
        String mensagem = constantes.busca(this.ERRO_SALVANDO_ARQUIVO);
        this.getMsg().mostraMensagemErro(mensagem, titulo, laBoOk);
      } catch (ExcecaoObjetoInexistente erro2) {
      }
    }
  }
  /**
   * Prints the stored report through a PDFPrinter bound to a fixed file. The page size is copied
   * from the preview pane so the file uses the same page dimensions the user sees, and close
   * finishes the file.
   */
  public void exportarPdf() {
    try {
      CSIDebug.println("Exportando para pdf ...");
      inetsoft.report.PDFPrinter pdfPrinter = new PDFPrinter(new File("c:\\report.pdf"));
      // The preview pane is cast to PreviewPane to read its page metrics, so CSIPreviewPane has to
      // be a PreviewPane. A failed cast would land in the catch below.
      double pgHeight = ((PreviewPane) getJPreviewPane1()).getPageHeight();
      double pgWidth = ((PreviewPane) getJPreviewPane1()).getPageWidth();
      pdfPrinter.setPageSize(pgWidth, pgHeight);
      report.print(pdfPrinter.getPrintJob());
      pdfPrinter.close();
      CSIDebug.println("Arquivo exportado.");
    } catch (Exception erro) {
      CSIDebug.println(erro);
      try {
        String titulo = constantes.busca("MSG_ERRO_001");
        String laBoOk = constantes.busca("MSG_BT_01");
        String mensagem = constantes.busca(this.ERRO_SALVANDO_ARQUIVO);
        this.getMsg().mostraMensagemErro(mensagem, titulo, laBoOk);
      } catch (ExcecaoObjetoInexistente erro2) {
      }
    }
  }

  /**
   * Works like exportarPdf, but also copies the preview's orientation: the printer is switched
   * only when the preview is landscape, otherwise its own orientation stays.
   */
  public void exportarPs() {
    try {
      CSIDebug.println("Exportando para ps ...");
      inetsoft.report.PSPrinter psPrinter = new PSPrinter(new File("c:\\report.ps"));
      double pgHeight = ((PreviewPane) getJPreviewPane1()).getPageHeight();
      double pgWidth = ((PreviewPane) getJPreviewPane1()).getPageWidth();
      psPrinter.setPageSize(pgWidth, pgHeight);
      if (((PreviewPane) getJPreviewPane1()).getOrientation() == PageFormat.LANDSCAPE)
        psPrinter.setOrientation(PageFormat.LANDSCAPE);
      report.print(psPrinter.getPrintJob());
      ((PSGraphics) psPrinter).close();
      CSIDebug.println("Arquivo exportado.");
    } catch (Exception erro) {
      CSIDebug.println(erro);
      try {
        String titulo = constantes.busca("MSG_ERRO_001");
        String laBoOk = constantes.busca("MSG_BT_01");
        String mensagem = constantes.busca(this.ERRO_SALVANDO_ARQUIVO);
        this.getMsg().mostraMensagemErro(mensagem, titulo, laBoOk);
      } catch (ExcecaoObjetoInexistente erro2) {
      }
    }
  }

  /**
   * Same flow as exportarHtml, but uses a different builder code, the two-argument getBuilder and
   * a fixed .rtf path.
   */
  public void exportarRtf() {
    try {
      CSIDebug.println("Exportando para rtf ...");
      FileOutputStream fileOut = new FileOutputStream("c:\\relatorio.rtf");
      Builder builder = Builder.getBuilder(4, fileOut);
      builder.write(report);
      fileOut.close();
      CSIDebug.println("Arquivo exportado.");
    } catch (Exception erro) {
      CSIDebug.println(erro);
      try {
        String titulo = constantes.busca("MSG_ERRO_001");
        String laBoOk = constantes.busca("MSG_BT_01");
        String mensagem = constantes.busca(this.ERRO_SALVANDO_ARQUIVO);
        this.getMsg().mostraMensagemErro(mensagem, titulo, laBoOk);
      } catch (ExcecaoObjetoInexistente erro2) {
      }
    }
  }

  /**
   * Fetches every message this frame uses in one call and caches the result in the static field.
   * Once it is filled, later instances skip the fetch entirely.
   */
  private void getConstantes() {
    if (constantes == null) {
      String[] codigos = { this.MENU_CONSULTA,
                           this.MENU_IMPRIMIR,
                           this.MENU_SALVAR_HTML,
                           this.MENU_SALVAR_PDF,
                           this.MENU_SALVAR_PS,
                           this.MENU_SALVAR_RTF,
                           this.MENU_ENVIAR_EMAIL,
                           this.MENU_ZOOM,
                           this.MENU_LARGURA_PAGINA,
                           this.ERRO_SALVANDO_ARQUIVO,
                           this.ERRO_IMPRESSAO,
                           this.ERRO_CARREGAMENTO,
                           this.ERRO_EMAIL,
                           "MSG_ERRO_001",
                           "MSG_BT_01" };

      // Called outside any try block. An exception here propagates out of internacionalizacao, out
      // of initialize and out of the constructor.
      constantes = getParamsClient().getMsgs(1,codigos,getParamsClient().getSessao());
    }
  }

  /**
   * Every toolbar button is built the same way: no text, zero margins and a 27x27 minimum and
   * maximum size. Icons are filled in later by inicializaControlesGraficos.
   */
  private javax.swing.JButton getcsiBtnEnviarEmail() {
    if (ivjcsiBtnEnviarEmail == null) {
      try {
        ivjcsiBtnEnviarEmail = new javax.swing.JButton();
        ivjcsiBtnEnviarEmail.setName("csiBtnEnviarEmail");
        ivjcsiBtnEnviarEmail.setText("");
        ivjcsiBtnEnviarEmail.setMaximumSize(new java.awt.Dimension(27, 27));
        ivjcsiBtnEnviarEmail.setHorizontalTextPosition(SwingConstants.CENTER);
        ivjcsiBtnEnviarEmail.setVerticalTextPosition(SwingConstants.BOTTOM);
        ivjcsiBtnEnviarEmail.setIcon(null);
        ivjcsiBtnEnviarEmail.setMargin(new java.awt.Insets(0, 0, 0, 0));
        ivjcsiBtnEnviarEmail.setMinimumSize(new java.awt.Dimension(27, 27));
      }
      catch (java.lang.Throwable ivjExc) { handleException(ivjExc); }
    }
    return ivjcsiBtnEnviarEmail;
  }
  private javax.swing.JButton getcsiBtnHtml() {
    if (ivjcsiBtnHtml == null) {
      try {
        ivjcsiBtnHtml = new javax.swing.JButton();
        ivjcsiBtnHtml.setName("csiBtnHtml");
        ivjcsiBtnHtml.setText("");
        ivjcsiBtnHtml.setMaximumSize(new java.awt.Dimension(27, 27));
        ivjcsiBtnHtml.setHorizontalTextPosition(SwingConstants.CENTER);
        ivjcsiBtnHtml.setVerticalTextPosition(SwingConstants.BOTTOM);
        ivjcsiBtnHtml.setIcon(null);
        ivjcsiBtnHtml.setMargin(new java.awt.Insets(0, 0, 0, 0));
        ivjcsiBtnHtml.setMinimumSize(new java.awt.Dimension(27, 27));
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjcsiBtnHtml;
  }
  private javax.swing.JButton getcsiBtnImprimir() {
    if (ivjcsiBtnImprimir == null) {
      try {
        ivjcsiBtnImprimir = new javax.swing.JButton();
        ivjcsiBtnImprimir.setName("csiBtnImprimir");
        ivjcsiBtnImprimir.setText("");
        ivjcsiBtnImprimir.setMaximumSize(new java.awt.Dimension(27, 27));
        ivjcsiBtnImprimir.setHorizontalTextPosition(SwingConstants.CENTER);
        ivjcsiBtnImprimir.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Only the print button gets an icon in its getter, and inicializaControlesGraficos
        // replaces it. A URL or loading failure here goes to handleException and leaves the button
        // without that icon.
        ivjcsiBtnImprimir.setIcon(new ImageIcon(new URL("http://server.example/p2k/bin/imagens/imprimir.gif")));
        ivjcsiBtnImprimir.setPreferredSize(new java.awt.Dimension(27, 27));
        ivjcsiBtnImprimir.setMargin(new java.awt.Insets(0, 0, 0, 0));
        ivjcsiBtnImprimir.setMinimumSize(new java.awt.Dimension(27, 27));
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjcsiBtnImprimir;
  }
  private javax.swing.JButton getcsiBtnPdf() {
    if (ivjcsiBtnPdf == null) {
      try {
        ivjcsiBtnPdf = new javax.swing.JButton();
        ivjcsiBtnPdf.setName("csiBtnPdf");
        ivjcsiBtnPdf.setText("");
        ivjcsiBtnPdf.setMaximumSize(new java.awt.Dimension(27, 27));
        ivjcsiBtnPdf.setHorizontalTextPosition(SwingConstants.CENTER);
        ivjcsiBtnPdf.setVerticalTextPosition(SwingConstants.BOTTOM);
        ivjcsiBtnPdf.setIcon(null);
        ivjcsiBtnPdf.setMargin(new java.awt.Insets(0, 0, 0, 0));
        ivjcsiBtnPdf.setMinimumSize(new java.awt.Dimension(27, 27));
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjcsiBtnPdf;
  }
  private javax.swing.JButton getcsiBtnPs() {
    if (ivjcsiBtnPs == null) {
      try {
        ivjcsiBtnPs = new javax.swing.JButton();
        ivjcsiBtnPs.setName("csiBtnPs");
        ivjcsiBtnPs.setText("");
        ivjcsiBtnPs.setMaximumSize(new java.awt.Dimension(27, 27));
        ivjcsiBtnPs.setHorizontalTextPosition(SwingConstants.CENTER);
        ivjcsiBtnPs.setVerticalTextPosition(SwingConstants.BOTTOM);
        ivjcsiBtnPs.setIcon(null);
        ivjcsiBtnPs.setMargin(new java.awt.Insets(0, 0, 0, 0));
        ivjcsiBtnPs.setMinimumSize(new java.awt.Dimension(27, 27));
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjcsiBtnPs;
  }
  private javax.swing.JButton getcsiBtnRtf() {
    if (ivjcsiBtnRtf == null) {
      try {
        ivjcsiBtnRtf = new javax.swing.JButton();
        ivjcsiBtnRtf.setName("csiBtnRtf");
        ivjcsiBtnRtf.setText("");
        ivjcsiBtnRtf.setMaximumSize(new java.awt.Dimension(27, 27));
        ivjcsiBtnRtf.setHorizontalTextPosition(SwingConstants.CENTER);
        ivjcsiBtnRtf.setVerticalTextPosition(SwingConstants.BOTTOM);
        ivjcsiBtnRtf.setIcon(null);
        ivjcsiBtnRtf.setMargin(new java.awt.Insets(0, 0, 0, 0));
        ivjcsiBtnRtf.setMinimumSize(new java.awt.Dimension(27, 27));
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjcsiBtnRtf;
  }
  /**
   * Lays out three rows in one GridBag column: the toolbar at the top, the preview pane in the
   * middle and the status bar at the bottom. Only the preview has weighty, so it takes all extra
   * height while the other two rows keep their preferred height.
   */
  private javax.swing.JPanel getCSIFrameContentPane() {
    if (ivjCSIFrameContentPane == null) {
      try {
        ivjCSIFrameContentPane = new javax.swing.JPanel();
        ivjCSIFrameContentPane.setName("CSIFrameContentPane");
        ivjCSIFrameContentPane.setLayout(new java.awt.GridBagLayout());
        java.awt.GridBagConstraints constraintsCSIFrameStatusBar1 = new java.awt.GridBagConstraints();
        constraintsCSIFrameStatusBar1.gridx = 0;
        constraintsCSIFrameStatusBar1.gridy = 2;
        constraintsCSIFrameStatusBar1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        constraintsCSIFrameStatusBar1.anchor = java.awt.GridBagConstraints.SOUTH;
        constraintsCSIFrameStatusBar1.weightx = 1.0;
        // This call re-enters the getter, which works only because the field was assigned first,
        // so the same panel is returned. Moving the assignment below this point would recurse
        // without end.
        getCSIFrameContentPane().add(getCSIFrameStatusBar1(), constraintsCSIFrameStatusBar1);
        java.awt.GridBagConstraints constraintsCSIToolbar1 = new java.awt.GridBagConstraints();
        constraintsCSIToolbar1.gridx = 0;
        constraintsCSIToolbar1.gridy = 0;
        constraintsCSIToolbar1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        constraintsCSIToolbar1.anchor = java.awt.GridBagConstraints.NORTH;
        constraintsCSIToolbar1.weightx = 1.0;
        getCSIFrameContentPane().add(getCSIToolbar1(), constraintsCSIToolbar1);
        java.awt.GridBagConstraints constraintsJPreviewPane1 = new java.awt.GridBagConstraints();
        constraintsJPreviewPane1.gridx = 0;
        constraintsJPreviewPane1.gridy = 1;
        constraintsJPreviewPane1.fill = java.awt.GridBagConstraints.BOTH;
        constraintsJPreviewPane1.weightx = 1.0;
        constraintsJPreviewPane1.weighty = 1.0;
        constraintsJPreviewPane1.insets = new java.awt.Insets(4, 4, 4, 4);
        getCSIFrameContentPane().add(getJPreviewPane1(), constraintsJPreviewPane1);
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjCSIFrameContentPane;
  }
  /**
   * Menu bar holding the Consulta menu followed by the Zoom menu.
   */
  private CSIMenuBar getCSIFrameRelatorioCSIMenuBar() {
    if (ivjCSIFrameRelatorioCSIMenuBar == null) {
      try {
        ivjCSIFrameRelatorioCSIMenuBar = new com.fensaro.services.gui.basicComponents.CSIMenuBar();
        ivjCSIFrameRelatorioCSIMenuBar.setName("CSIFrameRelatorioCSIMenuBar");
        ivjCSIFrameRelatorioCSIMenuBar.add(getmenuConsulta());
        ivjCSIFrameRelatorioCSIMenuBar.add(getmenuZoom());
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjCSIFrameRelatorioCSIMenuBar;
  }
  private CSIFrameStatusBar getCSIFrameStatusBar1() {
    if (ivjCSIFrameStatusBar1 == null) {
      try {
        ivjCSIFrameStatusBar1 = new com.fensaro.services.gui.basicComponents.CSIFrameStatusBar();
        ivjCSIFrameStatusBar1.setName("CSIFrameStatusBar1");
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjCSIFrameStatusBar1;
  }
  /**
   * Button order is print, separator, the four export buttons, separator, e-mail. Each button is
   * added with its component name as the second argument.
   */
  private CSIToolbar getCSIToolbar1() {
    if (ivjCSIToolbar1 == null) {
      try {
        ivjCSIToolbar1 = new com.fensaro.services.gui.basicComponents.CSIToolbar();
        ivjCSIToolbar1.setName("CSIToolbar1");
        // Re-entering getCSIToolbar1 here returns the field assigned just above, for the same
        // reason as in getCSIFrameContentPane.
        getCSIToolbar1().add(getcsiBtnImprimir(), getcsiBtnImprimir().getName());
        ivjCSIToolbar1.addSeparator();
        getCSIToolbar1().add(getcsiBtnHtml(), getcsiBtnHtml().getName());
        getCSIToolbar1().add(getcsiBtnPdf(), getcsiBtnPdf().getName());
        getCSIToolbar1().add(getcsiBtnPs(), getcsiBtnPs().getName());
        getCSIToolbar1().add(getcsiBtnRtf(), getcsiBtnRtf().getName());
        ivjCSIToolbar1.addSeparator();
        getCSIToolbar1().add(getcsiBtnEnviarEmail(), getcsiBtnEnviarEmail().getName());
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjCSIToolbar1;
  }
  /**
   * The only zoom item selected at creation, so the menu opens with 100% checked.
   */
  private JCheckBoxMenuItem getitem100() {
    if (ivjitem100 == null) {
      try {
        ivjitem100 = new javax.swing.JCheckBoxMenuItem();
        ivjitem100.setName("item100");
        ivjitem100.setSelected(true);
        ivjitem100.setText("100%");
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjitem100;
  }
  private JCheckBoxMenuItem getitem150() {
    if (ivjitem150 == null) {
      try {
        ivjitem150 = new javax.swing.JCheckBoxMenuItem();
        ivjitem150.setName("item150");
        ivjitem150.setText("150%");
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjitem150;
  }
  private JCheckBoxMenuItem getitem50() {
    if (ivjitem50 == null) {
      try {
        ivjitem50 = new javax.swing.JCheckBoxMenuItem();
        ivjitem50.setName("item50");
        ivjitem50.setText("50%");
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjitem50;
  }
  private JCheckBoxMenuItem getitem75() {
    if (ivjitem75 == null) {
      try {
        ivjitem75 = new javax.swing.JCheckBoxMenuItem();
        ivjitem75.setName("item75");
        ivjitem75.setText("75%");
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjitem75;
  }
  private CSIMenuItem getitemEnviaEmail() {
    if (ivjitemEnviaEmail == null) {
      try {
        ivjitemEnviaEmail = new com.fensaro.services.gui.basicComponents.CSIMenuItem();
        ivjitemEnviaEmail.setName("itemEnviaEmail");
        ivjitemEnviaEmail.setText("Enviar por E-Mail...");
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjitemEnviaEmail;
  }
  private CSIMenuItem getitemImprimir() {
    if (ivjitemImprimir == null) {
      try {
        ivjitemImprimir = new com.fensaro.services.gui.basicComponents.CSIMenuItem();
        ivjitemImprimir.setName("itemImprimir");
      ivjitemImprimir.setSelected(false);
      ivjitemImprimir.setText("Imprimir");
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjitemImprimir;
  }
  /**
   * The Portuguese label set here stays only if internacionalizacao fails before reaching this
   * item's key.
   */
  private JCheckBoxMenuItem getitemLarguraPagina() {
    if (ivjitemLarguraPagina == null) {
      try {
        ivjitemLarguraPagina = new javax.swing.JCheckBoxMenuItem();
        ivjitemLarguraPagina.setName("itemLarguraPagina");
      ivjitemLarguraPagina.setSelected(false);
      ivjitemLarguraPagina.setText("Largura da p\u00e1gina");
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjitemLarguraPagina;
  }
  private CSIMenuItem getitemSalvaPs() {
   if (ivjitemSalvaPs == null) {
      try {
        ivjitemSalvaPs = new com.fensaro.services.gui.basicComponents.CSIMenuItem();
        ivjitemSalvaPs.setName("itemSalvaPs");
        ivjitemSalvaPs.setText("Salvar como PS");
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjitemSalvaPs;
  }
  private CSIMenuItem getitemSalvarHtml() {
    if (ivjitemSalvarHtml == null) {
      try {
        ivjitemSalvarHtml = new com.fensaro.services.gui.basicComponents.CSIMenuItem();
        ivjitemSalvarHtml.setName("itemSalvarHtml");
      ivjitemSalvarHtml.setText("Salvar como HTML");
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjitemSalvarHtml;
  }
  private CSIMenuItem getitemSalvarPdf() {
    if (ivjitemSalvarPdf == null) {
      try {
        ivjitemSalvarPdf = new com.fensaro.services.gui.basicComponents.CSIMenuItem();
        ivjitemSalvarPdf.setName("itemSalvarPdf");
      ivjitemSalvarPdf.setText("Salvar como PDF");
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjitemSalvarPdf;
  }
  private CSIMenuItem getitemSalvaRtf() {
    if (ivjitemSalvaRtf == null) {
      try {
        ivjitemSalvaRtf = new com.fensaro.services.gui.basicComponents.CSIMenuItem();
        ivjitemSalvaRtf.setName("itemSalvaRtf");
        ivjitemSalvaRtf.setText("Salvar como RTF");
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjitemSalvaRtf;
  }
  /**
   * The export and print methods cast this pane to PreviewPane to read page size and orientation
   * and to set zoom.
   */
  private CSIPreviewPane getJPreviewPane1() {
    if (ivjJPreviewPane1 == null) {
      try {
        ivjJPreviewPane1 = new CSIPreviewPane();
        ivjJPreviewPane1.setName("JPreviewPane1");
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJPreviewPane1;
  }
  private javax.swing.JSeparator getJSeparator1() {
    if (ivjJSeparator1 == null) {
      try {
        ivjJSeparator1 = new javax.swing.JSeparator();
        ivjJSeparator1.setName("JSeparator1");
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJSeparator1;
  }
  private javax.swing.JSeparator getJSeparator2() {
    if (ivjJSeparator2 == null) {
      try {
        ivjJSeparator2 = new javax.swing.JSeparator();
        ivjJSeparator2.setName("JSeparator2");
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJSeparator2;
  }
  /**
   * Same order as the toolbar: print, separator, the four save items, separator, e-mail.
   */
  private JMenu getmenuConsulta() {
    if (ivjmenuConsulta == null) {
      try {
        ivjmenuConsulta = new javax.swing.JMenu();
        ivjmenuConsulta.setName("menuConsulta");
        ivjmenuConsulta.setText("Consulta");
        ivjmenuConsulta.add(getitemImprimir());
        ivjmenuConsulta.add(getJSeparator1());
        ivjmenuConsulta.add(getitemSalvarHtml());
        ivjmenuConsulta.add(getitemSalvarPdf());
        ivjmenuConsulta.add(getitemSalvaPs());
        ivjmenuConsulta.add(getitemSalvaRtf());
        ivjmenuConsulta.add(getJSeparator2());
        ivjmenuConsulta.add(getitemEnviaEmail());
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjmenuConsulta;
  }
  /**
   * Page-width first, then the fixed percentages from largest to smallest. The percentage labels
   * are never localized.
   */
  private CSIMenu getmenuZoom() {
    if (ivjmenuZoom == null) {
      try {
        ivjmenuZoom = new com.fensaro.services.gui.basicComponents.CSIMenu();
        ivjmenuZoom.setName("menuZoom");
        ivjmenuZoom.setText("Zoom");
        ivjmenuZoom.add(getitemLarguraPagina());
        ivjmenuZoom.add(getitem150());
        ivjmenuZoom.add(getitem100());
        ivjmenuZoom.add(getitem75());
        ivjmenuZoom.add(getitem50());
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjmenuZoom;
  }
  /**
   * Returns null if criaMsg never completed the constructor call.
   */
  public CSIMessageManager getMsg() {
    return msg;
  }
  public InterfaceInternacionalizacao getParamsClient() {
    return paramsClient;
  }
  /**
   * Has no statements, so every Throwable routed here is dropped without a log. The getters then
   * return whatever their field holds at that point, which may be null.
   */
  private void handleException(java.lang.Throwable exception) {
  }
  /**
   * Sends the stored report to a printer through the library's print job, after the user confirms
   * the system print dialog.
   */
  public void imprimir() {
    // The property is set before the printer job is requested, so the job is created with that
    // setting.
    inetsoft.report.ReportEnv.setProperty("StyleReport.useCustomDriver", "true");
    PrinterJob printerJob = StylePrinter.getPrinterJob();
    PageFormat format = new PageFormat();
    // A new PageFormat is portrait, so only the landscape case needs a change to match the
    // preview.
    if (((PreviewPane) getJPreviewPane1()).getOrientation() == PageFormat.LANDSCAPE)
      format.setOrientation(PageFormat.LANDSCAPE);
    StyleBook book = new StyleBook(report, format);
    printerJob.setPageable(book);
    // printDialog returns false when the user cancels. Nothing is then printed and no message
    // appears.
    if (printerJob.printDialog()) {
      try {
        printerJob.print();
      } catch (Exception erro) {
        // Unlike the export methods, this path shows the dialog first and logs afterwards, using
        // the ERRO_IMPRESSAO key.
        try {
          String titulo = constantes.busca("MSG_ERRO_001");
          String laBoOk = constantes.busca("MSG_BT_01");
          String mensagem = constantes.busca(this.ERRO_IMPRESSAO);
          this.getMsg().mostraMensagemErro(mensagem, titulo, laBoOk);
        } catch (ExcecaoObjetoInexistente erro2) {
        }
        CSIDebug.println(erro);
      }

    }
  }

  /**
   * Runs after internacionalizacao. It creates the message manager and then replaces every toolbar
   * icon with an image loaded from the base URL plus that button's file name.
   */
  private void inicializaControlesGraficos() {
    criaMsg();
    urlImagens = getParamsClient().getUrlImagens();
    new ImageIcon("im");
    // Overwrites the icon set in getcsiBtnImprimir, so the image URL built here is the one the
    // button shows.
    getcsiBtnImprimir().setIcon(new ImageIcon(new CSIImage(urlImagens + IMG_IMPRIMIR).getImage()));
    getcsiBtnHtml().setIcon(new ImageIcon(new CSIImage(urlImagens + IMG_SALVAR_HTML).getImage()));
    getcsiBtnPdf().setIcon(new ImageIcon(new CSIImage(urlImagens + IMG_SALVAR_PDF).getImage()));
    getcsiBtnPs().setIcon(new ImageIcon(new CSIImage(urlImagens + IMG_SALVAR_PS).getImage()));
    getcsiBtnRtf().setIcon(new ImageIcon(new CSIImage(urlImagens + IMG_SALVAR_RTF).getImage()));
    getcsiBtnEnviarEmail().setIcon(new ImageIcon(new CSIImage(urlImagens + IMG_ENVIAR_EMAIL).getImage()));
  }

  /**
   * Registers the shared handler on the same seventeen controls that IvjEventHandler checks. A new
   * control needs both a registration here and a branch there.
   */
  private void initConnections() throws java.lang.Exception {
    getcsiBtnImprimir().addActionListener(ivjEventHandler);
    getitemSalvarPdf().addActionListener(ivjEventHandler);
    getitemImprimir().addActionListener(ivjEventHandler);
    getitemSalvarHtml().addActionListener(ivjEventHandler);
    getitemLarguraPagina().addActionListener(ivjEventHandler);
    getitem150().addActionListener(ivjEventHandler);
    getitem100().addActionListener(ivjEventHandler);
    getitem75().addActionListener(ivjEventHandler);
    getitem50().addActionListener(ivjEventHandler);
    getitemSalvaRtf().addActionListener(ivjEventHandler);
    getitemEnviaEmail().addActionListener(ivjEventHandler);
    getitemSalvaPs().addActionListener(ivjEventHandler);
    getcsiBtnHtml().addActionListener(ivjEventHandler);
    getcsiBtnPdf().addActionListener(ivjEventHandler);
    getcsiBtnPs().addActionListener(ivjEventHandler);
    getcsiBtnRtf().addActionListener(ivjEventHandler);
    getcsiBtnEnviarEmail().addActionListener(ivjEventHandler);
  }

  /**
   * Builds the frame: name, dispose-on-close, a 559x560 size, menu bar, content pane and
   * listeners. Any failure in that block goes to handleException, yet localization and icon
   * loading below still run because they sit outside the try.
   */
  private void initialize() {
    try {
      setName("CSIFrameRelatorio");
      setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
      setSize(559, 560);
      setJMenuBar(getCSIFrameRelatorioCSIMenuBar());
      setContentPane(getCSIFrameContentPane());
      initConnections();
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
    internacionalizacao();
    inicializaControlesGraficos();
  }

  /**
   * Fills localized texts into the menus and uses the same text as the tooltip of the matching
   * toolbar button.
   */
  private void internacionalizacao() {
    getConstantes();
    try {
      // The first key that busca cannot resolve throws and skips all later assignments, so those
      // controls keep the default texts set by their getters.
      getmenuConsulta().setText(constantes.busca(this.MENU_CONSULTA));
      getitemImprimir().setText(constantes.busca(this.MENU_IMPRIMIR));
      getcsiBtnImprimir().setToolTipText(constantes.busca(this.MENU_IMPRIMIR));
      getitemSalvarHtml().setText(constantes.busca(this.MENU_SALVAR_HTML));
      getcsiBtnHtml().setToolTipText(constantes.busca(this.MENU_SALVAR_HTML));
      getitemSalvarPdf().setText(constantes.busca(this.MENU_SALVAR_PDF));
      getcsiBtnPdf().setToolTipText(constantes.busca(this.MENU_SALVAR_PDF));
      getitemSalvaPs().setText(constantes.busca(this.MENU_SALVAR_PS));
      getcsiBtnPs().setToolTipText(constantes.busca(this.MENU_SALVAR_PS));
      getitemSalvaRtf().setText(constantes.busca(this.MENU_SALVAR_RTF));
      getcsiBtnRtf().setToolTipText(constantes.busca(this.MENU_SALVAR_RTF));
      getitemEnviaEmail().setText(constantes.busca(this.MENU_ENVIAR_EMAIL));
      getcsiBtnEnviarEmail().setToolTipText(constantes.busca(this.MENU_ENVIAR_EMAIL));
      getmenuZoom().setText(constantes.busca(this.MENU_ZOOM));
      getitemLarguraPagina().setText(constantes.busca(this.MENU_LARGURA_PAGINA));
    } catch (ExcecaoObjetoInexistente erro) {
      CSIDebug.println(erro);
    }
  }

  public void itemEnviaEmail_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
    enviarEmail();
  }

  public void itemSalvaPs_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
    exportarPs();
  }

  public void itemSalvaRtf_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
    exportarRtf();
  }

  /**
   * The items are not in a ButtonGroup, so each zoom handler clears the other four itself to keep
   * exactly one checked.
   */
  public void jCheckBoxMenuItem1_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
    getitemLarguraPagina().setSelected(true);
    getitem150().setSelected(false);
    getitem100().setSelected(false);
    getitem75().setSelected(false);
    getitem50().setSelected(false);
    // negative zoom fits the page width
    ((PreviewPane) getJPreviewPane1()).zoom(-1.0);
  }

  /**
   * Sets the preview to 1.5 times normal size.
   */
  public void jCheckBoxMenuItem2_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
    getitemLarguraPagina().setSelected(false);
    getitem150().setSelected(true);
    getitem100().setSelected(false);
    getitem75().setSelected(false);
    getitem50().setSelected(false);
    ((PreviewPane) getJPreviewPane1()).zoom(1.5);
  }

  /**
   * Sets the preview back to normal size, 1.0.
   */
  public void jCheckBoxMenuItem3_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
    getitemLarguraPagina().setSelected(false);
    getitem150().setSelected(false);
    getitem100().setSelected(true);
    getitem75().setSelected(false);
    getitem50().setSelected(false);
    ((PreviewPane) getJPreviewPane1()).zoom(1.0);
  }

  /**
   * Sets the preview to 0.75 times normal size.
   */
  public void jCheckBoxMenuItem4_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
    getitemLarguraPagina().setSelected(false);
    getitem150().setSelected(false);
    getitem100().setSelected(false);
    getitem75().setSelected(true);
    getitem50().setSelected(false);
    ((PreviewPane) getJPreviewPane1()).zoom(0.75);
  }

  /**
   * Sets the preview to half of normal size, 0.5.
   */
  public void jCheckBoxMenuItem5_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
    getitemLarguraPagina().setSelected(false);
    getitem150().setSelected(false);
    getitem100().setSelected(false);
    getitem75().setSelected(false);
    getitem50().setSelected(true);
    ((PreviewPane) getJPreviewPane1()).zoom(.5);
  }

  /**
   * Shows the frame, stores the report and renders it in the preview pane. The field is assigned
   * before rendering, so even if rendering fails and the ERRO_CARREGAMENTO dialog appears, later
   * print and export actions still use this report.
   */
  public void print(StyleSheet report) {
    this.show();
    try {
      this.report = report;
      ((PreviewPane) getJPreviewPane1()).print(report);
    } catch (Exception erro) {
      try {
          String titulo = constantes.busca("MSG_ERRO_001");
          String laBoOk = constantes.busca("MSG_BT_01");
          String mensagem = constantes.busca(this.ERRO_CARREGAMENTO);
          this.getMsg().mostraMensagemErro(mensagem, titulo, laBoOk);
      } catch (ExcecaoObjetoInexistente erro2) {
      }
      CSIDebug.println(erro);
    }

  }

  /**
   * initialize has already read paramsClient by the time this can be called, so the new value
   * affects only later getParamsClient callers.
   */
  public void setParamsClient(InterfaceInternacionalizacao newParamsClient) {
    paramsClient = newParamsClient;
  }

  }
