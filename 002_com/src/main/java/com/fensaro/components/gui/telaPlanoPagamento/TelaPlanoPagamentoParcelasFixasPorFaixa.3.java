/*
 * Payment-plan maintenance screen built on CSIManutencaoCadastro. Each Swing component is created
 * lazily the first time its getter runs, then cached in its ivj field and reused on later calls.
 * getCSIFrame1 installs the content pane, whose getter pulls in the child components and lays them
 * out on a GridBag grid. The server client fields back two paths: existeChave, which checks
 * whether the typed plan code exists, and the user search browser. Two handlers on the range table
 * lock the range start and end fields once a row is selected.
 */
package com.fensaro.components.gui.telaPlanoPagamento;
import com.fensaro.services.comm.interfacesGui.IntCadastroPlanoPagamentoGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.dataInput.CSIAccessButtons;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSIControlButtons;
import com.fensaro.services.gui.dataInput.CSIPercent;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNN;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.util.CSIDebug;

import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * Essa classe tem como fun  o permitir a inclus  o, manuten  o e o browser
 * de planos de pagamento
  */
public class TelaPlanoPagamentoParcelasFixasPorFaixa extends CSIManutencaoCadastro
{

  /**
   * Paged data-source client; in this class it is read only through
   * getClienteDataSourceComPaginacao.
   */
  private InterfaceDataSourceComPaginacaoGui clienteDataSourceComPaginacao;

  /**
   * Like every ivj field here, this stays null until its getter builds it. If the constructor
   * throws, the field stays null and the next getter call tries again. If a later setter throws,
   * the partly configured component stays cached.
   */
  private CSICheckBox ivjchAtualizaDia = null;

  private CSIAccessButtons ivjcsiAccessBtn = null;

  private CSIFrame ivjCSIFrame1 = null;

  private JPanel ivjCSIFrameContentPane = null;

  private CSIControlButtons ivjCSIControlButtons1 = null;

  /**
   * General-data panel; it is created once and its maximum size is capped at 640 by 480.
   */
  private CSIPainelGeralPlanoPag ivjCSIPainelGeralPlanoPag1 = null;

  private CSIPainelHabilitacaoPlanoPag ivjCSIPainelHabilitacaoPlanoPag1 = null;

  private CSIPainelJuros ivjCSIPainelJuros1 = null;

  private CSILabel ivjCSIlbPercMin = null;

  private CSIPercent ivjCSIMnPercMin = null;

  /**
   * Checkbox for a first instalment on day zero. It is built by getchkParcelaDiaZero with its own
   * fixed sizes.
   */
  private CSICheckBox ivjchkParcelaDiaZero = null;

  /**
   * Panel whose process-component N:N relation is exposed through getcsiGenericRNN.
   */
  private CSIPanelMacroAssociada ivjcsiPanelMacroAssociada = null;

  /**
   * Cria o CSIBrowserConsulta usado na busca de usu\u00e1rios por nome
   */
  private CSIBrowserConsulta criaBrowserUsuario()
  {
    // Starting at null means that if the data source lookup or the browser constructor throws, the
    // method returns null, so callers must be ready for that.
    CSIBrowserConsulta aCSIBrowserConsulta = null;
    try
    {
      InterfaceDataSourceGui cli = this.getClienteDataSource();
      // listaOpcoes and listaCod are parallel arrays: the option label at index i goes with the
      // query code at index i. There is a single user-by-name option here.
      String listaOpcoes[] = new String[] {getConstantes().busca("LA_NOME_USUARIO")};
      String listaCod[] = new String[] {"BUSCA_USUARIOS_POR_NOME"};
      // The browser queries through the plain data-source client, not the paged one, and takes the
      // session parameters from getParamClient.
      aCSIBrowserConsulta = new CSIBrowserConsulta(cli,listaOpcoes,listaCod,getParamClient());
      aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_USUARIO"));
    }
    catch (Throwable exception)
    {
      // Failures are only printed, not rethrown. The stack trace goes to System.out while the
      // message goes to System.err.
      System.err.println("Exception occurred in main() of java.lang.Object");
      exception.printStackTrace(System.out);
    }
    return aCSIBrowserConsulta;
  }

  /**
   * Cliente usado para realizar opera\u00e7\u00f5es de comunica\u00e7\u00e3o com o servidor
   */
  private IntCadastroPlanoPagamentoGui clienteCadastroPlanoPagamento;

  /**
   * Plain data-source client; criaBrowserUsuario passes it to the user search browser.
   */
  private InterfaceDataSourceGui clienteDataSource;

  private IntDescricoesGui clienteDescricoes;

  /**
   *  Nenhum comportamento ao abrir a janela.
   */
  public void cSIFrame1_WindowOpened(WindowEvent windowEvent) { }

  /**
   *  Indica se existe o registro de codigo atual de planos de pagamento.
   */
  public boolean existeChave() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD
  {
      // Reads the numeric code before entering the try block, so a failure while reading the field
      // is not wrapped like a server failure.
      int valor = gettxtCodProduto().getNumeric();
      // The call returns true when the server reports a plan with this code in the current
      // session.
      try {
          return getClienteCadastroPlanoPagamento().consultaPlanoPagamento(getParamClient().getIdSessao(),valor);
      } catch (Exception e) {
          // Any exception from the server call, checked or unchecked, becomes
          // ExcecaoComunicacaoComServidor with key MSG_ERRO_007. The original cause is not
          // attached.
          throw new ExcecaoComunicacaoComServidor("MSG_ERRO_007");
      }
  }
  /**
   * Evento chamado quando uma opera  o de click em cima da tabela de faixas ocorre.
   */
  public void genFaixas_MouseClicked(MouseEvent mouseEvent)
  {
    CSIDebug.println("Evento da tabela acionado");
    CSIDebug.println("Evento da tabela acionado:"+ getgenFaixas().getLinhaAtual());
    // Uses the row index kept by the range table component. A negative index, meaning no row is
    // selected, leaves the start and end fields as they were.
    if (getgenFaixas().getLinhaAtual() >= 0)
    {
      // Both limits are disabled together, so the selected range keeps its start and end while its
      // other data is shown.
      getDadosFaixas1().getnmInicioFaixa().desabilita();
      getDadosFaixas1().getnmFimFaixa().desabilita();
    }
  }

  /**
   * Evento chamado quando existe uma a  o na tabela de faixas.
   */
  public void genFaixas_ScrollPaneTable(JTable tabela)
  {
    CSIDebug.println("Evento da tabela acionado");
    CSIDebug.println("Evento da tabela acionado:"+ getgenFaixas().getLinhaAtual());
    CSIDebug.println("Evento da tabela acionado:"+ tabela.getSelectedRow());
    // Unlike the mouse handler, this one checks the JTable it receives. getSelectedRow returns -1
    // when nothing is selected, and in that case nothing is disabled.
    if (tabela.getSelectedRow() >= 0)
    {
      getDadosFaixas1().getnmInicioFaixa().desabilita();
      getDadosFaixas1().getnmFimFaixa().desabilita();
    }
  }
  /**
   *  Indica se o checkbox chAtualizaDia est\u00e1 marcado.
   *  @return boolean
   */
  public boolean getAtualizaDia()
  {
    // Goes through the lazy getter, so it works even before the content pane has been built.
    return getchAtualizaDia().isSelected();
  }

  /**
   *  Return the chAtualizaDia property value.
   *  @return com.fensaro.services.gui.dataInput.CSICheckBox
   */
  private CSICheckBox getchAtualizaDia()
  {
    if (ivjchAtualizaDia == null)
    {
      try
      {
        ivjchAtualizaDia = new CSICheckBox();
        ivjchAtualizaDia.setName("chAtualizaDia");
        // The box starts ticked, so getAtualizaDia returns true until the user clears it.
        ivjchAtualizaDia.setSelected(true);
        ivjchAtualizaDia.setsitCadastro(0);
        ivjchAtualizaDia.setText("chAtualizaDia");
      }
      catch (java.lang.Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return ivjchAtualizaDia;
  }

  /**
   * Builds the day-zero checkbox once. It is fixed at 19 pixels tall and may be between 250 and
   * 640 pixels wide.
   */
  private CSICheckBox getchkParcelaDiaZero()
  {
    if (ivjchkParcelaDiaZero == null)
    {
      try
      {
        ivjchkParcelaDiaZero = new CSICheckBox();
        ivjchkParcelaDiaZero.setName("chkParcelaDiaZero");
        ivjchkParcelaDiaZero.setPreferredSize(new java.awt.Dimension(250,19));
        ivjchkParcelaDiaZero.setText("Primeira Parcela Dia Zero_");
        ivjchkParcelaDiaZero.setMinimumSize(new java.awt.Dimension(250,19));
        ivjchkParcelaDiaZero.setMaximumSize(new java.awt.Dimension(640,19));
      }
      catch (java.lang.Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return ivjchkParcelaDiaZero;
  }

  /**
   * Unlike the component getters, these client getters create nothing. Each returns its field as
   * is, which is null until the field is set.
   */
  private IntCadastroPlanoPagamentoGui getClienteCadastroPlanoPagamento()
  {
    return clienteCadastroPlanoPagamento;
  }

  private InterfaceDataSourceGui getClienteDataSource()
  {
    return clienteDataSource;
  }

  private InterfaceDataSourceComPaginacaoGui getClienteDataSourceComPaginacao()
  {
    return clienteDataSourceComPaginacao;
  }

  private IntDescricoesGui getClienteDescricoes()
  {
    return clienteDescricoes;
  }

  /**
   *  Return the ConstantesEspecificas property value.
   *  @return String[]
   */
  public String[] getConstantesEspecificas()
  {
    // A new array is built on every call, so a caller that changes it does not affect later calls.
    // It includes the keys this class passes to getConstantes().busca, for example LA_NOME_USUARIO
    // and TITULO_BROWSER_USUARIO.
    String[] codConstantes = {
      "PLANFAIXA_TIT_JAN",
      "PLANV_LBDESC",
      "PLAN_CHK_VALIDADE",
      "PLANV_LBVALMIN",
      "PLANV_LBVALMAX",
      "PLANV_LBPRCOEXEC",
      "PLANV_LBDESCO",
      "PLANV_LBENC",
      "PLANV_LBPESO",
      "PLANV_LBGER",
      "PLANV_LBHAB",
      "PLANV_LBHABI",
      "PLANV_LBPER",
      "PLANV_LBATE",
      "PLANV_LBDIA",
      "PLANV_LBMES",
      "PLANV_LBSEG",
      "PLANV_LBTER",
      "PLANV_LBQUA",
      "PLANV_LBQUI",
      "PLANV_LBSEX",
      "PLANV_LBSAB",
      "PLANV_LBDOM",
      "PLANV_LBREC",
      "PLANV_PERCMIN",
      "PLANV_CODIGO",
      "PLANV_FORMAREC",
      "PLANV_PLANOPAG",
      "PLANV_ERROTIT",
      "PLANV_ERROBOT",
      "PLANV_ERROCOD",
      "PLANV_ERRODES",
      "PLANV_ERROPESO",
      "PLANV_ERROSEMANA",
      "PLANV_ERROMES",
      "PLANV_ERROFORMA",
      "PLANV_ERROENTRADA",
      "PLANV_PERCENTUAL",
      "PLANV_VALOR",
      "LA_DESC_PLANO",
      "PLANV_BUSCAFORMA",
      "PLANV_BUSCALAYOUT",
      "PLANV_JUROS",
      "PLANV_ENTRADA",
      "PLANV_FORMASPARC",
      "PLANV_PARC",
      "PLANV_TAXAJUROS",
      "PLANV_AOMES",
      "PLANV_FATOR",
      "PLANV_BASE",
      "PLANV_CARENC",
      "PLANV_DIAS",
      "PLANV_DATAVENC",
      "PLANV_COMPROVANTE1",
      "PLANV_COMPROVANTE2",
      "PLANV_MAXPARC",
      "PLANV_FAIXAS",
      "PLANV_ADIA",
      "PLANV_MESES",
      "PLANV_PERDIAS",
      "PLANV_PARADIA",
      "PLANV_APOS",
      "PLANV_NUMEROENTRE",
      "PLANV_ERROJUROS",
      "PLANV_ERROQTDMAX",
      "PLANV_TOTAL",
      "PLANV_FINANCIADO",
      "PLANV_NAOPODEINSERIR",
      "PLANV_OK",
      "PLANV_TIT_ERRO",
      "PLANFIX_DATA",
      "PLANFIX_DIAS",
      "PLANFIX_MESES",
      "RECEB_LA_PERCENTUAL_TROCO",
      "PLANFIX_VENC",
      "PLANFIX_TIPO",
      "PLANFIX_DIAS2",
      "PLANFIX_MESES2",
      "PLANFIX_ERRODIAFIXO",
      "PLANFIX_ERROPLANOFIX",
      "PLANFIX_ERRONUMPARC",
      "PLANFIX_ERROPARCELAS",
      "PLANFIX_ERROPERC",
      "PLANFIX_ERROPERCINV",
      "PLANFIX_ERROSOMAPARC",
      "PLANFIX_ERROVENC",
      "PLANV_COL_COD_1",
      "PLANV_COL_COD_2",
      "PLANV_COL_COD_3",
      "PLANV_COL_DESC_1",
      "PLANV_COL_DESC_2",
      "PLANV_COL_DESC_3",
      "PLAN_INI_FAIXA",
      "PLAN_FIM_FAIXA",
      "PLAN_FATOR_FAIXA",
      "PLAN_NUM_PARCELAS",
      "PLAN_PRIMEIRA_PARC",
      "PLAN_ERRO_FAIXAS",
      "LA_BUSCAEVENTO",
      "PLANO_PARCELAS_FIXAS_FAIXA",
      "PLANO_BOTAO_BUSCA",
      "PLANO_BOTAO_NOVO",
      "PLANO_EXISTE",
      "PLANO_INEXISTENTE",
      "ERRO_PROCESSO",
      "PLANO_ERRO_VALOR_MAXIMO",
      "PLAN_ERRO_NENHUMA_FAIXA",
      "LA_BUSCA_EVENTO_TIPO",
      "SPEntMn1.1.4",
      "TITULO_BROWSER_PLANO_AVISTA",
      "TITULO_BROWSER_PLANO_PARCELAS_FAIXAS",
      "TITULO_BROWSER_EVENTO",
      "TITULO_BROWSER_FORMA",
      "TITULO_BROWSER_FUNCAO",
      "TITULO_BROWSER_MERCADOLOGICO",
      "TITULO_BROWSER_PRODUTO",
      "TITULO_BROWSER_USUARIO",
      "TITULO_BROWSER_LAYOUT_COMPROVANTE" ,
      "RECEB_TIPO",
      "RECEB_LA_PARCELAVEL",
      "PLANO_A_VISTA",
      "PLAN_LBTIPO_JUROS",
      "PLANV_ERRO_PERCENTUAL_INVALIDO",
      "LA_BUSCA_MERC_POR_DESC",
      "LA_DESC_COMP_PROD",
      "LA_COD_AUTOMACAO",
      "CONSULTA_LA_CODIGO",
      "CONSULTA_LA_DESC",
      "PLAN_MERC",
      "PLAN_PROD",
      "PLAN_ERRO_MACROOPERACAO",
      "PLAN_ERRO_MAC_INEXISTENTE",
      "HIST_CHEQUE_TAB_VALOR",
      "PLANV_LBPROCESSOS",
      "PLAN_TIPO_COMPONENTE",
      "LA_CODIGO_PROCESSO",
      "LA_PROCESSO",
      "LA_TIPO_COMPONENTE",
      "LA_CODIGO_TIPO_CONPONENTE",
      "LA_DESC_FUNC",
      "LA_NOME_USUARIO",
      "PLAN_ACESSO",
      "PLAN_LBACESSO",
      "PLAN_TEM_ACESSO",
      "PLAN_NAO_TEM_ACESSO",
      "PLAN_ACESSO_TODOS",
      "PLAN_FUNC",
      "PLAN_USER",
      "PLAN_LBMERC",
      "PLAN_LBPROD",
      "PLAN_LBFUNC",
      "PLAN_LBUSER",
      "ERRO_DATA_INICIAL_VALIDADE_PLANO",
      "ERRO_DATA_FINAL_VALIDADE_PLANO",
      "TOOLTIP_BOTAO_ADICIONA",
      "TOOLTIP_BOTAO_ADICIONA_TODOS",
      "TOOLTIP_BOTAO_REMOVE",
      "TOOLTIP_BOTAO_REMOVE_TODOS",
      "PLANO_LOJA_SELECIONADA",
      "PLANO_LOJA_NAO_SELECIONADA",
      "PLANO_TAB_LOJA"
    };
    return codConstantes;
  }

  /**
   *  Return the csiAccessBtn property value.
   *  @return com.fensaro.services.gui.dataInput.CSIAccessButtons
   */
  private CSIAccessButtons getcsiAccessBtn()
  {
    // Access buttons are placed in row 0, column 3, at the right end of the code row.
    if (ivjcsiAccessBtn == null)
    {
      try
      {
        ivjcsiAccessBtn = new CSIAccessButtons();
        ivjcsiAccessBtn.setName("csiAccessBtn");
      }
      catch (java.lang.Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return ivjcsiAccessBtn;
  }

  /**
   *  Return the CSIControlButtons1 property value.
   *  @return com.fensaro.services.gui.dataInput.CSIControlButtons
   */
  private CSIControlButtons getCSIControlButtons1()
  {
    // Control buttons are placed in row 3, spanning all four columns and anchored to the
    // bottom-right corner.
    if (ivjCSIControlButtons1 == null)
    {
      try
      {
        ivjCSIControlButtons1 = new CSIControlButtons();
        ivjCSIControlButtons1.setName("CSIControlButtons1");
      }
      catch (java.lang.Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return ivjCSIControlButtons1;
  }

  /**
   *  Return the CSIFrame1 property value.
   *  @return com.fensaro.services.gui.basicComponents.CSIFrame
   */
  private CSIFrame getCSIFrame1()
  {
    if (ivjCSIFrame1 == null)
    {
      try
      {
        ivjCSIFrame1 = new CSIFrame();
        ivjCSIFrame1.setName("CSIFrame1");
        // DISPOSE_ON_CLOSE releases the window when it is closed instead of only hiding it.
        ivjCSIFrame1.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // The window opens at (20,20) with a size of 800 by 530. Because setResizable(false)
        // follows, that size cannot be changed by the user.
        ivjCSIFrame1.setBounds(20, 20, 800, 530);
        ivjCSIFrame1.settelaPrincipalCadastro(true);
   
        ivjCSIFrame1.setResizable(false);

        // Building the content pane also builds every component it contains, so this single call
        // creates the whole visible screen.
        ivjCSIFrame1.setContentPane(getCSIFrameContentPane());
      }
      catch (java.lang.Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return ivjCSIFrame1;
  }

  /**
   *  Return the CSIFrameContentPane property value.
   *  @return javax.swing.JPanel
   */
  private javax.swing.JPanel getCSIFrameContentPane()
  {
    if (ivjCSIFrameContentPane == null)
    {
      try
      {
        ivjCSIFrameContentPane = new javax.swing.JPanel();
        ivjCSIFrameContentPane.setName("CSIFrameContentPane");
        // The panel's preferred, minimum and maximum sizes are all 340 by 150. The frame's fixed
        // 800 by 530 bounds decide the real size.
        ivjCSIFrameContentPane.setPreferredSize(new java.awt.Dimension(340,150));
        ivjCSIFrameContentPane.setLayout(new java.awt.GridBagLayout());
        ivjCSIFrameContentPane.setMinimumSize(new java.awt.Dimension(340,150));
        ivjCSIFrameContentPane.setMaximumSize(new java.awt.Dimension(340,150));

        // The grid has four columns. Row 0 holds the code label, the code field, the checkbox and
        // the access buttons. Row 1 holds the description. Row 2 holds the tabs. Row 3 holds the
        // control buttons, and row 4 the status bar.
        java.awt.GridBagConstraints constraintslbCodigo = new java.awt.GridBagConstraints();
        constraintslbCodigo.gridx = 0; constraintslbCodigo.gridy = 0;
        constraintslbCodigo.anchor = java.awt.GridBagConstraints.WEST;
        constraintslbCodigo.insets = new java.awt.Insets(18, 12, 0, 12);
        // Calling getCSIFrameContentPane here does not recurse. The field was already assigned a
        // few lines above, so the getter returns this same panel.
        getCSIFrameContentPane().add(getlbCodigo(), constraintslbCodigo);

        java.awt.GridBagConstraints constraintstxtCodProduto = new java.awt.GridBagConstraints();
        constraintstxtCodProduto.gridx = 1; constraintstxtCodProduto.gridy = 0;
        constraintstxtCodProduto.anchor = java.awt.GridBagConstraints.WEST;
        constraintstxtCodProduto.insets = new java.awt.Insets(18, 0, 0, 12);
        getCSIFrameContentPane().add(gettxtCodProduto(), constraintstxtCodProduto);

        java.awt.GridBagConstraints constraintschAtualizaDia = new java.awt.GridBagConstraints();
        constraintschAtualizaDia.gridx = 2; constraintschAtualizaDia.gridy = 0;
        constraintschAtualizaDia.anchor = java.awt.GridBagConstraints.EAST;
        // Column 2 takes all the extra width. With EAST anchors, the checkbox and the access
        // buttons stay against the right edge.
        constraintschAtualizaDia.weightx = 1.0;
        constraintschAtualizaDia.insets = new java.awt.Insets(18, 0, 0, 12);
        getCSIFrameContentPane().add(getchAtualizaDia(), constraintschAtualizaDia);

        java.awt.GridBagConstraints constraintscsiAccessBtn = new java.awt.GridBagConstraints();
        constraintscsiAccessBtn.gridx = 3; constraintscsiAccessBtn.gridy = 0;
        constraintscsiAccessBtn.anchor = java.awt.GridBagConstraints.EAST;
        constraintscsiAccessBtn.insets = new java.awt.Insets(18, 0, 0, 12);
        getCSIFrameContentPane().add(getcsiAccessBtn(), constraintscsiAccessBtn);

        // The tabbed pane spans all four columns and fills in both directions. Its weighty of 1.0
        // gives it all the extra height, which keeps the buttons and the status bar at the bottom.
        java.awt.GridBagConstraints constraintsJTabbedPane1 = new java.awt.GridBagConstraints();
        constraintsJTabbedPane1.gridx = 0; constraintsJTabbedPane1.gridy = 2;
        constraintsJTabbedPane1.gridwidth = 4;
        constraintsJTabbedPane1.fill = java.awt.GridBagConstraints.BOTH;
        constraintsJTabbedPane1.weightx = 1.0;
        constraintsJTabbedPane1.weighty = 1.0;
        constraintsJTabbedPane1.insets = new java.awt.Insets(12, 12, 6, 12);
        getCSIFrameContentPane().add(getJTabbedPane1(), constraintsJTabbedPane1);

        java.awt.GridBagConstraints constraintsCSIControlButtons1 = new java.awt.GridBagConstraints();
        constraintsCSIControlButtons1.gridx = 0; constraintsCSIControlButtons1.gridy = 3;
        constraintsCSIControlButtons1.gridwidth = 4;
        constraintsCSIControlButtons1.anchor = java.awt.GridBagConstraints.SOUTHEAST;
        constraintsCSIControlButtons1.insets = new java.awt.Insets(12, 12, 12, 12);
        getCSIFrameContentPane().add(getCSIControlButtons1(), constraintsCSIControlButtons1);

        // The status bar fills row 4 horizontally. With no insets, it touches the window edges.
        java.awt.GridBagConstraints constraintsCSIStatusBar = new java.awt.GridBagConstraints();
        constraintsCSIStatusBar.gridx = 0; constraintsCSIStatusBar.gridy = 4;
        constraintsCSIStatusBar.gridwidth = 4;
        constraintsCSIStatusBar.fill = java.awt.GridBagConstraints.HORIZONTAL;
        constraintsCSIStatusBar.anchor = java.awt.GridBagConstraints.SOUTH;
        getCSIFrameContentPane().add(getCSIStatusBar(), constraintsCSIStatusBar);

        // The description is added last, but it appears in row 1 because GridBagLayout places
        // components by their constraints, not by the order they are added.
        java.awt.GridBagConstraints constraintslbDescricao = new java.awt.GridBagConstraints();
        constraintslbDescricao.gridx = 0; constraintslbDescricao.gridy = 1;
        constraintslbDescricao.anchor = java.awt.GridBagConstraints.WEST;
        constraintslbDescricao.insets = new java.awt.Insets(6, 12, 0, 12);
        getCSIFrameContentPane().add(getlbDescricao(), constraintslbDescricao);

        java.awt.GridBagConstraints constraintstxtDescricao = new java.awt.GridBagConstraints();
        constraintstxtDescricao.gridx = 1; constraintstxtDescricao.gridy = 1;
        // Spanning columns 1 and 2 makes the description field run under both the code field and
        // the checkbox.
        constraintstxtDescricao.gridwidth = 2;
        constraintstxtDescricao.anchor = java.awt.GridBagConstraints.WEST;
        constraintstxtDescricao.weightx = 1.0;
        constraintstxtDescricao.insets = new java.awt.Insets(6, 0, 0, 12);
        getCSIFrameContentPane().add(gettxtDescricao(), constraintstxtDescricao);
      }
      catch (java.lang.Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return ivjCSIFrameContentPane;
  }
  
  private CSIGenericRelacionamentoNN getcsiGenericRNN(){
	  
	  // Asking for the relation also creates the macro panel if it has not been built yet.
	  return this.getcsiPanelMacroAssociada().getRelProcessoComponente();
	  
  }

  /**
   *  Return the CSIlbPercMin property value.
   *  @return com.fensaro.services.gui.basicComponents.CSILabel
   */
  private CSILabel getCSIlbPercMin()
  {
    if (ivjCSIlbPercMin == null)
    {
      try
      {
        ivjCSIlbPercMin = new CSILabel();
        ivjCSIlbPercMin.setName("CSIlbPercMin");
        // The label text is fixed here and does not come from the constant keys.
        ivjCSIlbPercMin.setText("Percentual m\u00ednimo_:");
      }
      catch (java.lang.Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return ivjCSIlbPercMin;
  }

  /**
   *  Return the CSIMnPercMin property value.
   *  @return com.fensaro.services.gui.dataInput.CSIPercent
   */
  private CSIPercent getCSIMnPercMin()
  {
    if (ivjCSIMnPercMin == null)
    {
      try
      {
        ivjCSIMnPercMin = new CSIPercent();
        // Only the name is set. The component keeps the default format and limits that CSIPercent
        // provides.
        ivjCSIMnPercMin.setName("CSIMnPercMin");
      }
      catch (java.lang.Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return ivjCSIMnPercMin;
  }

  /**
   *  Return the CSIPainelGeralPlanoPag1 property value.
   *  @return com.fensaro.components.gui.telaPlanoPagamento.CSIPainelGeralPlanoPag
   */
  private CSIPainelGeralPlanoPag getCSIPainelGeralPlanoPag1()
  {
    if (ivjCSIPainelGeralPlanoPag1 ==  null)
    {
      try
      {
        ivjCSIPainelGeralPlanoPag1 = new CSIPainelGeralPlanoPag();
        ivjCSIPainelGeralPlanoPag1.setName("CSIPainelGeralPlanoPag1");
        // Only the maximum size is capped. Preferred and minimum sizes are left to the panel
        // itself.
        ivjCSIPainelGeralPlanoPag1.setMaximumSize(new java.awt.Dimension(640,480));
      }
      catch (java.lang.Throwable ivjExc)
      {
        handleException(ivjExc);
      };
    };
    return ivjCSIPainelGeralPlanoPag1;
  }

  /**
   *  Return the CSIPainelHabilitacaoPlanoPag1 property value.
   *  @return com.fensaro.components.gui.telaPlanoPagamento.CSIPainelHabilitacaoPlanoPag
   */
  private CSIPainelHabilitacaoPlanoPag getCSIPainelHabilitacaoPlanoPag1()
  {
    if (ivjCSIPainelHabilitacaoPlanoPag1 ==  null)
    {
      try
      {
        ivjCSIPainelHabilitacaoPlanoPag1 = new CSIPainelHabilitacaoPlanoPag();
        ivjCSIPainelHabilitacaoPlanoPag1.setName("CSIPainelHabilitacaoPlanoPag1");
        // Preferred, minimum and maximum sizes are all 465 by 265, so layouts cannot stretch or
        // shrink this panel.
        ivjCSIPainelHabilitacaoPlanoPag1.setPreferredSize(new java.awt.Dimension(465,265));
        ivjCSIPainelHabilitacaoPlanoPag1.setMaximumSize(new java.awt.Dimension(465,265));
        ivjCSIPainelHabilitacaoPlanoPag1.setMinimumSize(new java.awt.Dimension(465,265));
      }
      catch (java.lang.Throwable ivjExc)
      {
        handleException(ivjExc);
      };
    };
    return ivjCSIPainelHabilitacaoPlanoPag1;
  }

  /**
   *  Return the CSIPainelJuros1 property value.
   *  @return com.fensaro.components.gui.telaPlanoPagamento.CSIPainelJuros
   */
  private CSIPainelJuros getCSIPainelJuros1()
  {
    if (ivjCSIPainelJuros1 ==  null)
    {
      try
      {
        // The interest panel keeps its own default sizes; only its name is set.
        ivjCSIPainelJuros1 = new CSIPainelJuros();
        ivjCSIPainelJuros1.setName("CSIPainelJuros1");
      }
      catch (java.lang.Throwable ivjExc)
      {
        handleException(ivjExc);
      };
    };
    return ivjCSIPainelJuros1;
  }
  
  /**
   *  Return the csiPanelMacroAssociada property value.
   *  @return com.fensaro.components.gui.telaPlanoPagamento.CSIPanelMacroAssociada
   */
  private CSIPanelMacroAssociada getcsiPanelMacroAssociada() 
  {
    if (ivjcsiPanelMacroAssociada == null) 
    {
      try {
            // The fully qualified name refers to the same class as the field's declared type in
            // this package.
            ivjcsiPanelMacroAssociada = new com.fensaro.components.gui.telaPlanoPagamento.CSIPanelMacroAssociada();
            ivjcsiPanelMacroAssociada.setName("csiPanelMacroAssociada");
      } catch (java.lang.Throwable ivjExc) {
          handleException(ivjExc);
      };
    };
    return ivjcsiPanelMacroAssociada;
  }
  
}
