/*
 * Builds a maintenance window by creating each component lazily: the first call to a getter
 * constructs and configures it and caches it in a field that starts null, and later calls return
 * that same object. The content pane getter drives most of the construction, since laying out its
 * grid calls the getters of everything it places. Asking for the frame therefore builds the pane
 * and its five rows: two label-and-field rows, a tabbed area, control buttons and a status bar.
 * Every getter catches any Throwable and passes it to handleException, then returns whatever its
 * field holds. A separate method returns the message keys the screen uses.
 */
package com.fensaro.components.gui.telaPlanoPagamento;

import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSIAccessButtons;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSIControlButtons;
import com.fensaro.services.gui.dataInput.CSIPercent;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNN;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Subclass of the register-maintenance base; every ivj field below stays null until its own getter
 * first runs, and those getters are the only places in this class that assign them.
 */
public class TelaPlanoPagamentoParcelasVariaveis extends CSIManutencaoCadastro {

  /** Botões de Acesso. */
  private CSIAccessButtons ivjcsiAccessBtn = null;

  /** Frame. */
  private CSIFrame ivjCSIFrame1 = null;

  /** Conteiner do frame. */
  private JPanel ivjCSIFrameContentPane = null;

  /** Botões de controle. */
  private CSIControlButtons ivjCSIControlButtons1 = null;

  /** CheckBox Adia. */
  private CSICheckBox ivjCSICbAdia = null;

  /** Label Apos. */
  private CSILabel ivjCSIlbApos = null;

  /** Label Até. */
  private CSILabel ivjCSIlbAte = null;

  /** Label Meses. */
  private CSILabel ivjCSIlbMeses = null;

  /** Label Numero entre. */
  private CSILabel ivjCSIlbNumeroEntre = null;

  /** Label Numero de parcelas. */
  private CSILabel ivjCSIlbNumeroParcelas = null;

  /** Label Para dias. */
  private CSILabel ivjCSIlbParaDias = null;

  /** Label Periodo de dias. */
  private CSILabel ivjCSIlbPeriodoDias = null;

  /** CSIButton1. */
  private CSIButton ivjCSIButton1 = null;

  /** CSIButton11. */
  private CSIButton ivjCSIButton11 = null;

  /** Label percentual minimo. */
  private CSILabel ivjCSIlbPercMin = null;

  /** Percentual minimo. */
  private CSIPercent ivjCSIMnPercMin = null;

  /** Barra de Status */
  private CSIFrameStatusBar ivjCSIFrameStatusBar2 = null;

  /**
   * Builds a new array literal on every call, so a caller that changes the returned array cannot
   * change what the next call returns. The keys are used as they stand and are not limited to one
   * prefix; several belong to other screens' naming groups.
   */
  public String[] getConstantesEspecificas() {

    String[] codConstantes = { "PLANV_TIT_JAN_PARC_VAR", "PLAN_CHK_VALIDADE", "PLANV_LBDESC", "PLANV_LBVALMIN",
        "PLANV_LBVALMAX", "PLANV_LBPRCOEXEC", "PLANV_LBDESCO", "PLANV_LBENC", "PLANV_LBPESO", "PLANV_LBGER",
        "PLANV_LBHAB", "PLANV_LBHABI", "PLANV_LBPER", "PLANV_LBATE", "PLANV_LBDIA", "PLANV_LBMES", "PLANV_LBSEG",
        "PLANV_LBTER", "PLANV_LBQUA", "PLANV_LBQUI", "PLANV_LBSEX", "PLANV_LBSAB", "PLANV_LBDOM", "PLANV_LBREC",
        "PLANV_PERCMIN", "PLANV_CODIGO", "PLANV_FORMAREC", "PLANV_PLANOPAG", "PLANV_ERROTIT", "PLANV_ERROBOT",
        "PLANV_ERROCOD", "PLANV_ERRODES", "PLANV_ERROPESO", "PLANV_ERROSEMANA", "PLANV_ERROMES", "PLANV_ERROFORMA",
        "PLANV_ERROENTRADA", "PLANV_PERCENTUAL", "PLANV_VALOR", "LA_DESC_PLANO", "PLANV_BUSCAFORMA",
        "PLANV_BUSCALAYOUT", "PLANV_JUROS", "PLANV_ENTRADA", "PLANV_FORMASPARC", "PLANV_PARC", "PLANV_TAXAJUROS",
        "PLANV_AOMES", "PLANV_FATOR", "PLANV_BASE", "PLANV_CARENC", "PLANV_DIAS", "PLANV_DATAVENC",
        "PLANV_COMPROVANTE1", "PLANV_COMPROVANTE2", "PLANV_MAXPARC", "PLANV_FAIXAS", "PLANV_ADIA", "PLANV_MESES",
        "PLANV_PERDIAS", "PLANV_PARADIA", "PLANV_APOS", "PLANV_NUMEROENTRE", "PLANV_TITPAR1", "PLANV_TITPAR2",
        "PLANV_TITPAR3", "PLANV_TITPAR4", "PLANV_TITPAR5", "PLANV_ERROJUROS", "PLANV_ERROQTDMAX", "PLANV_TOTAL",
        "PLANV_FINANCIADO", "PLANV_ERROPLANOVAR", "PLANV_NAOPODEINSERIR", "PLANV_OK", "PLANV_TIT_ERRO",
        "PLANV_COL_COD_1", "PLANV_COL_COD_2", "PLANV_COL_COD_3", "PLANV_COL_DESC_1", "PLANV_COL_DESC_2",
        "PLANV_COL_DESC_3", "LA_BUSCAEVENTO", "PLANO_PARCELAS_VARIAVEIS", "PLANO_A_VISTA", "PLANO_BOTAO_BUSCA",
        "PLANO_BOTAO_NOVO", "PLANO_EXISTE", "PLANO_INEXISTENTE", "LA_BUSCA_EVENTO_TIPO", "SPEntMn1.1.3",
        "TITULO_BROWSER_PLANO_PARCELAS_VAR", "TITULO_BROWSER_EVENTO", "TITULO_BROWSER_FORMA", "TITULO_BROWSER_FUNCAO",
        "TITULO_BROWSER_MERCADOLOGICO", "TITULO_BROWSER_PRODUTO", "TITULO_BROWSER_USUARIO",
        "TITULO_BROWSER_LAYOUT_COMPROVANTE", "RECEB_TIPO", "RECEB_LA_PARCELAVEL", "PLAN_ERRO_MAC_REPETIDA",
        "PLAN_ERRO_MAC_INEXISTENTE", "TITULO_BROWSER_PLANO_AVISTA", "ERRO_PROCESSO", "PLANO_ERRO_VALOR_MAXIMO",
        "PLANO_ERRO_JUROS", "PLAN_ERRO_NENHUMA_FAIXA", "PLAN_ERRO_PERIODO_FAIXA_DE", "PLAN_ERRO_PERIODO_FAIXA_ATE",
        "PLAN_LBTIPO_JUROS", "PLANV_ERRO_FAIXA_INICIO", "PLANV_ERRO_FAIXA_FIM", "PLANV_ERRO_PERCENTUAL_INVALIDO",
        "LA_BUSCA_MERC_POR_DESC", "LA_DESC_COMP_PROD", "LA_COD_AUTOMACAO", "CONSULTA_LA_CODIGO", "CONSULTA_LA_DESC",
        "PLAN_MERC", "PLAN_PROD", "HIST_CHEQUE_TAB_VALOR", "PLANV_LBPROCESSOS", "PLAN_TIPO_COMPONENTE",
        "LA_CODIGO_PROCESSO", "LA_PROCESSO", "LA_TIPO_COMPONENTE", "LA_CODIGO_TIPO_CONPONENTE", "LA_DESC_FUNC",
        "LA_NOME_USUARIO", "PLAN_ACESSO", "PLAN_LBACESSO", "PLAN_TEM_ACESSO", "PLAN_NAO_TEM_ACESSO",
        "PLAN_ACESSO_TODOS", "PLAN_FUNC", "PLAN_USER", "PLAN_LBMERC", "PLAN_LBPROD", "PLAN_LBFUNC", "PLAN_LBUSER",
        "PLANV_ERRO_DIA_INICIO", "PLANV_ERRO_DIA_FIM", "PLANV_ERRO_DIA_PARA_DIA", "PLANV_ERRO_DIA_MESES",
        "PLANV_ERRO_DIA_ENTRE_PARCELAS", "ERRO_DATA_INICIAL_VALIDADE_PLANO", "ERRO_DATA_FINAL_VALIDADE_PLANO",
        "TOOLTIP_BOTAO_ADICIONA", "TOOLTIP_BOTAO_ADICIONA_TODOS", "TOOLTIP_BOTAO_REMOVE", "TOOLTIP_BOTAO_REMOVE_TODOS",
        "PLANO_LOJA_SELECIONADA", "PLANO_LOJA_NAO_SELECIONADA", "PLANO_TAB_LOJA" };

    return codConstantes;
  }

  /**
   * Lazy getter pattern shared by the component getters that follow. If the constructor throws,
   * the field stays null, handleException runs, null is returned, and the next call tries again.
   * If a later setter throws instead, the half-configured object is already in the field and is
   * returned from then on without being rebuilt.
   */
  private CSIAccessButtons getcsiAccessBtn() {
    if (ivjcsiAccessBtn == null) {
      try {
        ivjcsiAccessBtn = new CSIAccessButtons();
        ivjcsiAccessBtn.setName("csiAccessBtn");

      }
      catch(Throwable exception) {
        handleException(exception);
      }
    }
    return ivjcsiAccessBtn;
  }

  /**
   * Minimum, preferred and maximum sizes are all 32 by 32, so no layout manager can stretch or
   * shrink the button; the text is empty, so it has no caption of its own.
   */
  private CSIButton getCSIButton1() {
    if (ivjCSIButton1 == null) {
      try {
        ivjCSIButton1 = new CSIButton();
        ivjCSIButton1.setName("CSIButton1");
        ivjCSIButton1.setText("");
        ivjCSIButton1.setMaximumSize(new Dimension(32, 32));
        ivjCSIButton1.setPreferredSize(new Dimension(32, 32));
        ivjCSIButton1.setsitCadastro(1);
        ivjCSIButton1.setMinimumSize(new Dimension(32, 32));
      }
      catch(Throwable exception) {
        handleException(exception);
      }
    }
    return ivjCSIButton1;
  }

  /**
   * Same settings as getCSIButton1, step for step, so the two buttons always come out the same
   * size and state; a change to one must be repeated here to keep them matching.
   */
  private CSIButton getCSIButton11() {
    if (ivjCSIButton11 == null) {
      try {
        ivjCSIButton11 = new CSIButton();
        ivjCSIButton11.setName("CSIButton11");
        ivjCSIButton11.setText("");
        ivjCSIButton11.setMaximumSize(new Dimension(32, 32));
        ivjCSIButton11.setPreferredSize(new Dimension(32, 32));
        ivjCSIButton11.setsitCadastro(1);
        ivjCSIButton11.setMinimumSize(new Dimension(32, 32));
      }
      catch(Throwable exception) {
        handleException(exception);
      }
    }
    return ivjCSIButton11;
  }

  /**
   * Only constructs and names the checkbox; no text, selection or listener is set here.
   */
  private CSICheckBox getCSICbAdia() {
    if (ivjCSICbAdia == null) {
      try {
        ivjCSICbAdia = new CSICheckBox();
        ivjCSICbAdia.setName("CSICbAdia");
      }
      catch(Throwable exception) {
        handleException(exception);
      }
    }
    return ivjCSICbAdia;
  }

  /**
   * Only constructs and names the control buttons; the content pane getter places them in row 3.
   */
  private CSIControlButtons getCSIControlButtons1() {
    if (ivjCSIControlButtons1 == null) {
      try {
        ivjCSIControlButtons1 = new CSIControlButtons();
        ivjCSIControlButtons1.setName("CSIControlButtons1");
      }
      catch(Throwable exception) {
        handleException(exception);
      }
    }
    return ivjCSIControlButtons1;
  }

  /**
   * Building the frame also builds the whole content pane, and with it most of the window's
   * components.
   */
  private CSIFrame getCSIFrame1() {
    if (ivjCSIFrame1 == null) {
      try {
        // The field is assigned here, before getCSIFrame1() is called again further down, so that
        // inner call sees a non-null field and returns this same frame. Moving the assignment
        // after that call would make the getter recurse without end.
        ivjCSIFrame1 = new CSIFrame();
        ivjCSIFrame1.setName("CSIFrame1");
        // DISPOSE_ON_CLOSE releases the window's resources when it is closed without ending the
        // Java process.
        ivjCSIFrame1.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // Places the frame at x 19, y 6 with a size of 800 by 530; because setResizable(false)
        // follows, the user cannot change that size.
        ivjCSIFrame1.setBounds(19, 6, 800, 530);
        ivjCSIFrame1.settelaPrincipalCadastro(true);
        ivjCSIFrame1.setResizable(false);
        // Setting the content pane is what triggers building the grid and its components.
        getCSIFrame1().setContentPane(getCSIFrameContentPane());
      }
      catch(Throwable exception) {
        handleException(exception);
      }
    }
    return ivjCSIFrame1;
  }

  /**
   * Lays out a GridBagLayout grid of four columns and five rows. It also relies on the field being
   * assigned first, because each add call reaches the panel through getCSIFrameContentPane()
   * again.
   */
  private JPanel getCSIFrameContentPane() {
    if (ivjCSIFrameContentPane == null) {
      try {
        ivjCSIFrameContentPane = new JPanel();
        ivjCSIFrameContentPane.setName("CSIFrameContentPane");
        ivjCSIFrameContentPane.setPreferredSize(new Dimension(1000, 1000));
        ivjCSIFrameContentPane.setLayout(new GridBagLayout());
        ivjCSIFrameContentPane.setMaximumSize(new Dimension(1000, 1000));
        ivjCSIFrameContentPane.setMinimumSize(new Dimension(1000, 1000));

        // Row 0, column 0: the 18 pixel top inset gives the first row its distance from the
        // frame's top edge, and 12 pixels sit on each side.
        GridBagConstraints constraintslbCodigo = new GridBagConstraints();
        constraintslbCodigo.gridx = 0;
        constraintslbCodigo.gridy = 0;
        constraintslbCodigo.anchor = GridBagConstraints.WEST;
        constraintslbCodigo.insets = new Insets(18, 12, 0, 12);
        getCSIFrameContentPane().add(getlbCodigo(), constraintslbCodigo);

        GridBagConstraints constraintstxtCodProduto = new GridBagConstraints();
        constraintstxtCodProduto.gridx = 1;
        constraintstxtCodProduto.gridy = 0;
        constraintstxtCodProduto.anchor = GridBagConstraints.WEST;
        constraintstxtCodProduto.insets = new Insets(18, 0, 0, 12);
        getCSIFrameContentPane().add(gettxtCodProduto(), constraintstxtCodProduto);

        // weightx 1.0 gives column 2 the spare width of row 0, and the EAST anchor pushes the
        // component to the right of that space, next to the access buttons in column 3.
        GridBagConstraints constraintschAtualizaDia = new GridBagConstraints();
        constraintschAtualizaDia.gridx = 2;
        constraintschAtualizaDia.gridy = 0;
        constraintschAtualizaDia.anchor = GridBagConstraints.EAST;
        constraintschAtualizaDia.weightx = 1.0;
        constraintschAtualizaDia.insets = new Insets(18, 0, 0, 12);
        getCSIFrameContentPane().add(getchAtualizaDia(), constraintschAtualizaDia);

        GridBagConstraints constraintscsiAccessBtn = new GridBagConstraints();
        constraintscsiAccessBtn.gridx = 3;
        constraintscsiAccessBtn.gridy = 0;
        constraintscsiAccessBtn.anchor = GridBagConstraints.EAST;
        constraintscsiAccessBtn.insets = new Insets(18, 0, 0, 12);
        getCSIFrameContentPane().add(getcsiAccessBtn(), constraintscsiAccessBtn);

        // Row 2 spans all four columns and fills both ways. It is the only component with a
        // nonzero weighty, so it receives all extra vertical space, while rows 0, 1, 3 and 4 keep
        // their preferred heights.
        GridBagConstraints constraintsJTabbedPane1 = new GridBagConstraints();
        constraintsJTabbedPane1.gridx = 0;
        constraintsJTabbedPane1.gridy = 2;
        constraintsJTabbedPane1.gridwidth = 4;
        constraintsJTabbedPane1.fill = GridBagConstraints.BOTH;
        constraintsJTabbedPane1.weightx = 1.0;
        constraintsJTabbedPane1.weighty = 1.0;
        constraintsJTabbedPane1.insets = new Insets(12, 12, 6, 12);
        getCSIFrameContentPane().add(getJTabbedPane1(), constraintsJTabbedPane1);

        // Spans all four columns but does not fill, so the SOUTHEAST anchor keeps the buttons at
        // their preferred size in the bottom right of row 3.
        GridBagConstraints constraintsCSIControlButtons1 = new GridBagConstraints();
        constraintsCSIControlButtons1.gridx = 0;
        constraintsCSIControlButtons1.gridy = 3;
        constraintsCSIControlButtons1.gridwidth = 4;
        constraintsCSIControlButtons1.anchor = GridBagConstraints.SOUTHEAST;
        constraintsCSIControlButtons1.insets = new Insets(12, 12, 12, 12);
        getCSIFrameContentPane().add(getCSIControlButtons1(), constraintsCSIControlButtons1);

        // Row 4, the last row, has no insets and fills horizontally, so the status bar runs the
        // full width of the pane along its bottom.
        GridBagConstraints constraintsCSIFrameStatusBar2 = new GridBagConstraints();
        constraintsCSIFrameStatusBar2.gridx = 0;
        constraintsCSIFrameStatusBar2.gridy = 4;
        constraintsCSIFrameStatusBar2.gridwidth = 4;
        constraintsCSIFrameStatusBar2.fill = GridBagConstraints.HORIZONTAL;
        constraintsCSIFrameStatusBar2.anchor = GridBagConstraints.SOUTH;
        getCSIFrameContentPane().add(getCSIFrameStatusBar2(), constraintsCSIFrameStatusBar2);

        // Added after the status bar, yet it appears in row 1, because gridx and gridy are given
        // explicitly and the order of add calls does not decide position. It spans columns 1 and
        // 2, under the row 0 items in those columns.
        GridBagConstraints constraintstxtDescricao = new GridBagConstraints();
        constraintstxtDescricao.gridx = 1;
        constraintstxtDescricao.gridy = 1;
        constraintstxtDescricao.gridwidth = 2;
        constraintstxtDescricao.anchor = GridBagConstraints.WEST;
        constraintstxtDescricao.weightx = 1.0;
        constraintstxtDescricao.insets = new Insets(6, 0, 0, 12);
        getCSIFrameContentPane().add(gettxtDescricao(), constraintstxtDescricao);

        // Row 1, column 0: the top inset here is 6 rather than 18, so the second row sits closer
        // to the first than the first does to the frame edge.
        GridBagConstraints constraintslbDescricao = new GridBagConstraints();
        constraintslbDescricao.gridx = 0;
        constraintslbDescricao.gridy = 1;
        constraintslbDescricao.anchor = GridBagConstraints.WEST;
        constraintslbDescricao.insets = new Insets(6, 12, 0, 12);
        getCSIFrameContentPane().add(getlbDescricao(), constraintslbDescricao);
      }
      catch(Throwable exception) {
        // If any step above throws, the components added before it stay in the panel, and the
        // partly built panel is still returned and cached.
        handleException(exception);
      }
    }
    return ivjCSIFrameContentPane;
  }

  /**
   * Only constructs and names the status bar; the content pane getter places it in row 4.
   */
  private CSIFrameStatusBar getCSIFrameStatusBar2() {
    if (ivjCSIFrameStatusBar2 == null) {
      try {
        ivjCSIFrameStatusBar2 = new CSIFrameStatusBar();
        ivjCSIFrameStatusBar2.setName("CSIFrameStatusBar2");
      }
      catch(Throwable exception) {
        handleException(exception);
      }
    }
    return ivjCSIFrameStatusBar2;
  }

  /**
   * Nothing is cached here: each call asks getcsiPanelMacroAssociada() again and returns whatever
   * getRelProcessoComponente() gives back, so repeated calls may return different objects if that
   * panel changes.
   */
  private CSIGenericRelacionamentoNN getcsiGenericRNN() {

    return getcsiPanelMacroAssociada().getRelProcessoComponente();
  }

  /**
   * The label text is set to the label's own name; of the label getters in this class, only
   * getCSIlbPercMin sets a different literal text.
   */
  private CSILabel getCSIlbApos() {
    if (ivjCSIlbApos == null) {
      try {
        ivjCSIlbApos = new CSILabel();
        ivjCSIlbApos.setName("CSIlbApos");
        ivjCSIlbApos.setText("CSIlbApos");
      }
      catch(Throwable exception) {
        handleException(exception);
      }
    }
    return ivjCSIlbApos;
  }

  /**
   * Follows the same pattern as getCSIlbApos, with the name used as text.
   */
  private CSILabel getCSIlbAte() {
    if (ivjCSIlbAte == null) {
      try {
        ivjCSIlbAte = new CSILabel();
        ivjCSIlbAte.setName("CSIlbAte");
        ivjCSIlbAte.setText("CSIlbAte");
      }
      catch(Throwable exception) {
        handleException(exception);
      }
    }
    return ivjCSIlbAte;
  }

  /**
   * Follows the same pattern as getCSIlbApos, with the name used as text.
   */
  private CSILabel getCSIlbMeses() {
    if (ivjCSIlbMeses == null) {
      try {
        ivjCSIlbMeses = new CSILabel();
        ivjCSIlbMeses.setName("CSIlbMeses");
        ivjCSIlbMeses.setText("CSIlbMeses");
      }
      catch(Throwable exception) {
        handleException(exception);
      }
    }
    return ivjCSIlbMeses;
  }

  /**
   * Follows the same pattern as getCSIlbApos, with the name used as text.
   */
  private CSILabel getCSIlbNumeroEntre() {
    if (ivjCSIlbNumeroEntre == null) {
      try {
        ivjCSIlbNumeroEntre = new CSILabel();
        ivjCSIlbNumeroEntre.setName("CSIlbNumeroEntre");
        ivjCSIlbNumeroEntre.setText("CSIlbNumeroEntre");
      }
      catch(Throwable exception) {
        handleException(exception);
      }
    }
    return ivjCSIlbNumeroEntre;
  }

  /**
   * Follows the same pattern as getCSIlbApos, with the name used as text.
   */
  private CSILabel getCSIlbNumeroParcelas() {
    if (ivjCSIlbNumeroParcelas == null) {
      try {
        ivjCSIlbNumeroParcelas = new CSILabel();
        ivjCSIlbNumeroParcelas.setName("CSIlbNumeroParcelas");
        ivjCSIlbNumeroParcelas.setText("CSIlbNumeroParcelas");
      }
      catch(Throwable exception) {
        handleException(exception);
      }
    }
    return ivjCSIlbNumeroParcelas;
  }

  /**
   * Follows the same pattern as getCSIlbApos, with the name used as text.
   */
  private CSILabel getCSIlbParaDias() {
    if (ivjCSIlbParaDias == null) {
      try {
        ivjCSIlbParaDias = new CSILabel();
        ivjCSIlbParaDias.setName("CSIlbParaDias");
        ivjCSIlbParaDias.setText("CSIlbParaDias");
      }
      catch(Throwable exception) {
        handleException(exception);
      }
    }
    return ivjCSIlbParaDias;
  }

  private CSILabel getCSIlbPercMin() {
    if (ivjCSIlbPercMin == null) {
      try {
        ivjCSIlbPercMin = new CSILabel();
        ivjCSIlbPercMin.setName("CSIlbPercMin");
        ivjCSIlbPercMin.setText("Percentual m\u00ednimo_:");
      }
      catch(Throwable exception) {
        handleException(exception);
      }
    }
    return ivjCSIlbPercMin;
  }

  /**
   * Follows the same pattern as getCSIlbApos, with the name used as text.
   */
  private CSILabel getCSIlbPeriodoDias() {
    if (ivjCSIlbPeriodoDias == null) {
      try {
        ivjCSIlbPeriodoDias = new CSILabel();
        ivjCSIlbPeriodoDias.setName("CSIlbPeriodoDias");
        ivjCSIlbPeriodoDias.setText("CSIlbPeriodoDias");
      }
      catch(Throwable exception) {
        handleException(exception);
      }
    }
    return ivjCSIlbPeriodoDias;
  }

  /**
   * Only constructs and names the percent field; no range, default value or listener is set in
   * this getter.
   */
  private CSIPercent getCSIMnPercMin() {
    if (ivjCSIMnPercMin == null) {
      try {
        ivjCSIMnPercMin = new CSIPercent();
        ivjCSIMnPercMin.setName("CSIMnPercMin");
      }
      catch(Throwable exception) {
        handleException(exception);
      }
    }
    return ivjCSIMnPercMin;
  }
}
