/*
 * Builds the window for maintaining fixed-installment payment plans and supplies the message keys
 * it needs. The Swing components are created lazily: each getter builds its component on the first
 * call, stores it in its field and returns that same instance on later calls. getCSIFrame1 is the
 * entry point. It installs the content pane, and getCSIFrameContentPane pulls in the code,
 * description, access, tab, control and status-bar components and arranges them in a four-column
 * GridBagLayout grid. Any Throwable raised while building a component goes to the inherited
 * handleException instead of reaching the caller.
 */
package com.fensaro.components.gui.telaPlanoPagamento;

import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.browser.IntCSITableBehavior;
import com.fensaro.services.gui.dataInput.CSIAccessButtons;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIControlButtons;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSIPercent;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNN;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import javax.swing.JPanel;

/**
 * Gets its screen-maintenance behaviour from CSIManutencaoCadastro and also implements
 * IntCSITableBehavior. The fields below cache the components that this class builds itself.
 */
public class TelaPlanoPagamentoParcelasFixas extends CSIManutencaoCadastro implements IntCSITableBehavior{
    /**
     * Every field starts as null and, in this class, is assigned only inside its own getter, so
     * the null check in each getter decides whether a component still has to be built.
     */
    private CSIAccessButtons ivjcsiAccessBtn = null;
    private CSIFrame ivjCSIFrame1 = null;
    private JPanel ivjCSIFrameContentPane = null;
    private CSIControlButtons ivjCSIControlButtons1 = null;
    private CSIPainelGeralPlanoPag ivjCSIPainelGeralPlanoPag1 = null;
    private CSICheckBox ivjCSICbAdia = null;
    private CSILabel ivjCSIlbPercMin = null;
    private CSIPercent ivjCSIMnPercMin = null;
    private CSICombo ivjCSICbDiasMeses = null;
    private CSILabel ivjCSIlbData = null;
    private CSILabel ivjCSIlbDiasFixo = null;
    private CSILabel ivjCSIlbDiasMeses = null;
    private CSILabel ivjCSIlbFator = null;
    private CSILabel ivjCSIlbPercentual = null;
    private CSIMoney ivjCSINumFator = null;
    private CSIPercent ivjCSINumPercentual = null;
    private CSIButton ivjCSIBtExcluir = null;
    private CSIButton ivjCSIBtIncluir = null;
    private CSILabel ivjCSILblTipo = null;
    
    
    /**
     * Returns the keys of the messages and labels this screen uses, drawn from the plan,
     * fixed-installment, browser-title, tooltip and error groups. The keys are passed as plain
     * strings, so a misspelled key is only noticed wherever the keys are resolved.
     */
    public String[] getConstantesEspecificas()
    {
        // A new array literal is created on every call, so a caller that changes the returned
        // array does not affect what later calls return.
        String[] codConstantes =
        {
    	        "PLANFIX_TIT_JAN",
    	        "LA_BUSCA_EVENTO_TIPO",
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
    	        "LA_BUSCAEVENTO",
    	        "PLANO_PARCELAS_FIXAS",
    	        "PLANO_BOTAO_BUSCA",
    	        "PLANO_BOTAO_NOVO",
    	        "PLANO_EXISTE",
    	        "PLANO_INEXISTENTE",
    	        "ERRO_PROCESSO",
    	        "PLANO_ERRO_VALOR_MAXIMO",
    	        "SPEntMn1.1.2",
    	        "TITULO_BROWSER_PLANO_AVISTA",
    	        "TITULO_BROWSER_PLANO_PARCELAS_FIXAS",
    	        "TITULO_BROWSER_EVENTO",
    	        "TITULO_BROWSER_FORMA",
    	        "TITULO_BROWSER_FUNCAO",
    	        "TITULO_BROWSER_MERCADOLOGICO",
    	        "TITULO_BROWSER_PRODUTO",
    	        "TITULO_BROWSER_USUARIO",
    	        "TITULO_BROWSER_LAYOUT_COMPROVANTE",
    	        "RECEB_TIPO",
    	        "RECEB_LA_PARCELAVEL",
    	        "PLANO_A_VISTA",
    	        "PLAN_LBTIPO_JUROS",
    	        "PLAN_LBMODALIDADE_JUROS",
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
    	        "PLAN_TIPO_COMPONENTE",
    	        "LA_CODIGO_PROCESSO",
    	        "LA_PROCESSO",
    	        "LA_TIPO_COMPONENTE",
    	        "LA_CODIGO_TIPO_CONPONENTE",
    	        "PLANV_LBPROCESSOS",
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
    	        "PLANO_TAB_LOJA",
    	        "PLANFIX_NUM_PARCELA",
    	        "PLANFIX_LB_PARCELA",
    	        "PLANFIX_ERRO_FALTA_PARCELA",
    	        "PLANFIX_ERRO_PARCELAS_IGUAIS",
    	        "PLANFIX_ERRO_ORDEM_PARCELAS",
    	        "PLANFIX_ERRO_VENC_IGUAIS"
        };
        // The array is returned as built, with no copy and no sorting, so callers see the entries
        // in the order written above.
        return codConstantes;
    }
    
    /**
     * @return com.fensaro.services.gui.dataInput.CSIAccessButtons
     */
    private com.fensaro.services.gui.dataInput.CSIAccessButtons getcsiAccessBtn() {
	// A component is built at most once while construction succeeds. If the constructor throws,
	// the field stays null and the next call tries again. If a setter throws after the assignment,
	// the half-configured instance stays cached and is returned from then on.
	if (ivjcsiAccessBtn == null) {
	    try {
		ivjcsiAccessBtn = new CSIAccessButtons();
		ivjcsiAccessBtn.setName("csiAccessBtn");
	    } catch (java.lang.Throwable ivjExc) {
		// The error is handed to handleException and not rethrown, so this getter can return null.
		// Any caller that chains a call on the result then fails with a NullPointerException.
		handleException(ivjExc);
	    }
	}
	return ivjcsiAccessBtn;
    }
	/**
	 * @return com.fensaro.services.gui.dataInput.CSIButton
	 */
	private CSIButton getCSIBtExcluir() {
		if (ivjCSIBtExcluir == null) {
			try {
				ivjCSIBtExcluir = new CSIButton();
				ivjCSIBtExcluir.setName("CSIBtExcluir");
				// An empty text gives the button no caption. Its 32x32 size is kept by the three
				// size calls.
				ivjCSIBtExcluir.setText("");
				// The maximum, preferred and minimum sizes are all 32x32, so a layout manager that
				// respects them can neither stretch nor shrink the button.
				ivjCSIBtExcluir.setMaximumSize(new Dimension(32, 32));
				ivjCSIBtExcluir.setPreferredSize(new Dimension(32, 32));
				// The delete and include buttons both pass the same value to setsitCadastro.
				ivjCSIBtExcluir.setsitCadastro(1);
				ivjCSIBtExcluir.setMinimumSize(new Dimension(32, 32));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIBtExcluir;
	}
	/**
	 * @return com.fensaro.services.gui.dataInput.CSIButton
	 */
	private CSIButton getCSIBtIncluir() {
		if (ivjCSIBtIncluir == null) {
			try {
				ivjCSIBtIncluir = new CSIButton();
				ivjCSIBtIncluir.setName("CSIBtIncluir");
				// The include button is set up exactly like the delete button: no caption, a fixed
				// 32x32 size and the same setsitCadastro value.
				ivjCSIBtIncluir.setText("");
				ivjCSIBtIncluir.setMaximumSize(new Dimension(32, 32));
				ivjCSIBtIncluir.setPreferredSize(new Dimension(32, 32));
				ivjCSIBtIncluir.setsitCadastro(1);
				ivjCSIBtIncluir.setMinimumSize(new Dimension(32, 32));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIBtIncluir;
	}
	/**
	 * @return com.fensaro.services.gui.dataInput.CSICheckBox
	 */
	private CSICheckBox getCSICbAdia() {
		if (ivjCSICbAdia == null) {
			try {
				ivjCSICbAdia = new CSICheckBox();
				// Only the name is set. The checkbox text and initial state are left at their
				// defaults.
				ivjCSICbAdia.setName("CSICbAdia");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSICbAdia;
	}
	/**
	 * @return com.fensaro.services.gui.dataInput.CSICombo
	 */
	private CSICombo getCSICbDiasMeses() {
		if (ivjCSICbDiasMeses == null) {
			try {
				ivjCSICbDiasMeses = new CSICombo();
				ivjCSICbDiasMeses.setName("CSICbDiasMeses");
				// The value 12 is passed to setTamanho when the combo is created, before any items
				// are added here.
				ivjCSICbDiasMeses.setTamanho(12);
				ivjCSICbDiasMeses.setVisible(true);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSICbDiasMeses;
	}
	/**
	 * @return com.fensaro.services.gui.dataInput.CSIControlButtons
	 */
	private CSIControlButtons getCSIControlButtons1() {
		if (ivjCSIControlButtons1 == null) {
			try {
				ivjCSIControlButtons1 = new CSIControlButtons();
				ivjCSIControlButtons1.setName("CSIControlButtons1");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIControlButtons1;
	}
	/**
	 * @return com.fensaro.services.gui.basicComponents.CSIFrame
	 */
	private com.fensaro.services.gui.basicComponents.CSIFrame getCSIFrame1() {
		if (ivjCSIFrame1 == null) {
			try {
				ivjCSIFrame1 = new com.fensaro.services.gui.basicComponents.CSIFrame();
				ivjCSIFrame1.setName("CSIFrame1");
				// DISPOSE_ON_CLOSE releases the frame's resources when the window is closed,
				// without ending the application.
				ivjCSIFrame1.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
				// The frame is placed at (20, 14) with a size of 800x530. Because
				// setResizable(false) follows, the user cannot change that size.
				ivjCSIFrame1.setBounds(20, 14, 800, 530);
				// settelaPrincipalCadastro(true) is set on the frame before the content pane is
				// attached.
				ivjCSIFrame1.settelaPrincipalCadastro(true);
				ivjCSIFrame1.setResizable(false);
				// This call to getCSIFrame1 returns at once because the field was assigned a few
				// lines above. Moving the assignment below this line would make the getter call
				// itself without end.
				getCSIFrame1().setContentPane(getCSIFrameContentPane());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIFrame1;
	}
	/**
	 * @return javax.swing.JPanel
	 */
	private JPanel getCSIFrameContentPane() {
		if (ivjCSIFrameContentPane == null) {
			try {
				ivjCSIFrameContentPane = new JPanel();
				ivjCSIFrameContentPane.setName("CSIFrameContentPane");
				// The content pane's preferred, minimum and maximum sizes are all 640x400. The
				// frame's own size comes from setBounds, not from these values.
				ivjCSIFrameContentPane.setPreferredSize(new Dimension(640, 400));
				ivjCSIFrameContentPane.setLayout(new GridBagLayout());
				ivjCSIFrameContentPane.setMinimumSize(new Dimension(640, 400));
				ivjCSIFrameContentPane.setMaximumSize(new Dimension(640, 400));

				// Row 0 holds four cells: the code label (column 0), the code field (column 1),
				// the atualiza-dia component (column 2) and the access buttons (column 3). Their
				// top inset of 18 sets the gap below the window's top edge.
				java.awt.GridBagConstraints constraintslbCodigo = new java.awt.GridBagConstraints();
				constraintslbCodigo.gridx = 0; constraintslbCodigo.gridy = 0;
				constraintslbCodigo.anchor = java.awt.GridBagConstraints.WEST;
				constraintslbCodigo.insets = new java.awt.Insets(18, 12, 0, 12);
				// Calling getCSIFrameContentPane here is not recursive: the field is already
				// assigned, so the getter returns the pane being filled.
				getCSIFrameContentPane().add(getlbCodigo(), constraintslbCodigo);

				java.awt.GridBagConstraints constraintstxtCodProduto = new java.awt.GridBagConstraints();
				constraintstxtCodProduto.gridx = 1; constraintstxtCodProduto.gridy = 0;
				constraintstxtCodProduto.anchor = java.awt.GridBagConstraints.WEST;
				constraintstxtCodProduto.insets = new java.awt.Insets(18, 0, 0, 12);
				getCSIFrameContentPane().add(gettxtCodProduto(), constraintstxtCodProduto);

				java.awt.GridBagConstraints constraintschAtualizaDia = new java.awt.GridBagConstraints();
				constraintschAtualizaDia.gridx = 2; constraintschAtualizaDia.gridy = 0;
				constraintschAtualizaDia.anchor = java.awt.GridBagConstraints.EAST;
				// This cell is the only one in row 0 with a horizontal weight. Extra width
				// therefore goes to column 2, and its EAST anchor pushes the component against the
				// access buttons.
				constraintschAtualizaDia.weightx = 1.0d;
				constraintschAtualizaDia.insets = new java.awt.Insets(18, 0, 0, 12);
				getCSIFrameContentPane().add(getchAtualizaDia(), constraintschAtualizaDia);

				java.awt.GridBagConstraints constraintscsiAccessBtn = new java.awt.GridBagConstraints();
				constraintscsiAccessBtn.gridx = 3; constraintscsiAccessBtn.gridy = 0;
				constraintscsiAccessBtn.anchor = java.awt.GridBagConstraints.EAST;
				constraintscsiAccessBtn.insets = new java.awt.Insets(18, 0, 0, 12);
				getCSIFrameContentPane().add(getcsiAccessBtn(), constraintscsiAccessBtn);

				// The tabbed pane takes row 2 and spans all four columns. With fill BOTH and both
				// weights set to 1, it takes all spare height and width, so the rows above and
				// below keep their preferred sizes.
				java.awt.GridBagConstraints constraintsJTabbedPane1 = new java.awt.GridBagConstraints();
				constraintsJTabbedPane1.gridx = 0; constraintsJTabbedPane1.gridy = 2;
				constraintsJTabbedPane1.gridwidth = 4;
				constraintsJTabbedPane1.fill = java.awt.GridBagConstraints.BOTH;
				constraintsJTabbedPane1.weightx = 1.0d;
				constraintsJTabbedPane1.weighty = 1.0d;
				constraintsJTabbedPane1.insets = new java.awt.Insets(12, 12, 6, 12);
				// Each component's position comes from its gridx and gridy values, not from the
				// order of these add calls. That is why the description row can be added after
				// rows 2 to 4.
				getCSIFrameContentPane().add(getJTabbedPane1(), constraintsJTabbedPane1);

				// The control buttons span all four columns in row 3, and the SOUTHEAST anchor
				// places them at the bottom right of that row without stretching them.
				java.awt.GridBagConstraints constraintsCSIControlButtons1 = new java.awt.GridBagConstraints();
				constraintsCSIControlButtons1.gridx = 0; constraintsCSIControlButtons1.gridy = 3;
				constraintsCSIControlButtons1.gridwidth = 4;
				constraintsCSIControlButtons1.anchor = java.awt.GridBagConstraints.SOUTHEAST;
				constraintsCSIControlButtons1.insets = new java.awt.Insets(12, 12, 12, 12);
				getCSIFrameContentPane().add(getCSIControlButtons1(), constraintsCSIControlButtons1);

				// The status bar spans the full width of the last row, row 4. It has no insets, so
				// it lies flush with the window edges.
				java.awt.GridBagConstraints constraintsCSIStatusBar = new java.awt.GridBagConstraints();
				constraintsCSIStatusBar.gridx = 0; constraintsCSIStatusBar.gridy = 4;
				constraintsCSIStatusBar.gridwidth = 4;
				constraintsCSIStatusBar.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSIStatusBar.anchor = java.awt.GridBagConstraints.SOUTH;
				getCSIFrameContentPane().add(getCSIStatusBar(), constraintsCSIStatusBar);

				// The description field starts at column 1 and spans columns 1 and 2, so it can be
				// wider than the code field above it while leaving column 3 empty.
				java.awt.GridBagConstraints constraintstxtDescricao = new java.awt.GridBagConstraints();
				constraintstxtDescricao.gridx = 1; constraintstxtDescricao.gridy = 1;
				constraintstxtDescricao.gridwidth = 2;
				constraintstxtDescricao.anchor = java.awt.GridBagConstraints.WEST;
				constraintstxtDescricao.insets = new java.awt.Insets(6, 0, 0, 12);
				getCSIFrameContentPane().add(gettxtDescricao(), constraintstxtDescricao);

				// The description label sits in column 0 of row 1, under the code label. Its left
				// inset of 12 matches the code label's.
				java.awt.GridBagConstraints constraintslbDescricao = new java.awt.GridBagConstraints();
				constraintslbDescricao.gridx = 0; constraintslbDescricao.gridy = 1;
				constraintslbDescricao.anchor = java.awt.GridBagConstraints.WEST;
				constraintslbDescricao.insets = new java.awt.Insets(6, 12, 0, 12);
				getCSIFrameContentPane().add(getlbDescricao(), constraintslbDescricao);
			} catch (java.lang.Throwable ivjExc) {
				// A failure part-way through this block leaves the pane cached with only the
				// components added so far, because the field was assigned first.
				handleException(ivjExc);
			}
		}
		return ivjCSIFrameContentPane;
	}
	/**
	 * @return CSIGenericRelacionamentoNN
	 */
	private CSIGenericRelacionamentoNN getcsiGenericRNN()
	{
	    // Nothing is cached here. Each call asks getcsiPanelMacroAssociada again and returns its
	    // getRelProcessoComponente result, so a null panel causes a NullPointerException.
	    return getcsiPanelMacroAssociada().getRelProcessoComponente();
	}
	/**
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getCSIlbData() {
		if (ivjCSIlbData == null) {
			try {
				ivjCSIlbData = new CSILabel();
				ivjCSIlbData.setName("CSIlbData");
				// The label's text is its own name, as a placeholder until real text is assigned.
				// It starts hidden.
				ivjCSIlbData.setText("CSIlbData");
				ivjCSIlbData.setVisible(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIlbData;
	}
	/**
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getCSIlbDiasFixo() {
		if (ivjCSIlbDiasFixo == null) {
			try {
				ivjCSIlbDiasFixo = new CSILabel();
				ivjCSIlbDiasFixo.setName("CSIlbDiasFixo");
				// Unlike the date and days/months labels, this label is visible from the start and
				// also shows its own name as placeholder text.
				ivjCSIlbDiasFixo.setText("CSIlbDiasFixo");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIlbDiasFixo;
	}
	/**
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getCSIlbDiasMeses() {
		if (ivjCSIlbDiasMeses == null) {
			try {
				ivjCSIlbDiasMeses = new CSILabel();
				ivjCSIlbDiasMeses.setName("CSIlbDiasMeses");
				ivjCSIlbDiasMeses.setText("CSIlbDiasMeses");
				// Like the date label, this label starts hidden and shows its own name until other
				// text is assigned.
				ivjCSIlbDiasMeses.setVisible(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIlbDiasMeses;
	}
	/**
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getCSIlbFator() {
		if (ivjCSIlbFator == null) {
			try {
				ivjCSIlbFator = new CSILabel();
				ivjCSIlbFator.setName("CSIlbFator");
				// The factor label uses its name as placeholder text and stays visible, paired
				// with the factor input built by getCSINumFator.
				ivjCSIlbFator.setText("CSIlbFator");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIlbFator;
	}
	/**
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getCSILblTipo() {
		if (ivjCSILblTipo == null) {
			try {
				ivjCSILblTipo = new CSILabel();
				ivjCSILblTipo.setName("CSILblTipo");
				// The Tipo label is fixed at 30x15 through equal preferred, maximum and minimum
				// sizes, so its text must fit that width.
				ivjCSILblTipo.setPreferredSize(new Dimension(30, 15));
				ivjCSILblTipo.setText("Tipo:");
				ivjCSILblTipo.setMaximumSize(new Dimension(30, 15));
				ivjCSILblTipo.setMinimumSize(new Dimension(30, 15));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILblTipo;
	}
	/**
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getCSIlbPercentual() {
		if (ivjCSIlbPercentual == null) {
			try {
				ivjCSIlbPercentual = new CSILabel();
				ivjCSIlbPercentual.setName("CSIlbPercentual");
				// The same fixed-size approach is used here at 75x15, wide enough for the longer
				// Percentual caption.
				ivjCSIlbPercentual.setPreferredSize(new Dimension(75, 15));
				ivjCSIlbPercentual.setText("Percentual:");
				ivjCSIlbPercentual.setMaximumSize(new Dimension(75, 15));
				ivjCSIlbPercentual.setMinimumSize(new Dimension(75, 15));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIlbPercentual;
	}
	/**
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private CSILabel getCSIlbPercMin() {
		if (ivjCSIlbPercMin == null) {
			try {
				ivjCSIlbPercMin = new CSILabel();
				ivjCSIlbPercMin.setName("CSIlbPercMin");
				ivjCSIlbPercMin.setText("Percentual m\u00ednimo_:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIlbPercMin;
	}
	/**
	 * @return com.fensaro.services.gui.dataInput.CSIPercent
	 */
	private CSIPercent getCSIMnPercMin() {
		if (ivjCSIMnPercMin == null) {
			try {
				ivjCSIMnPercMin = new CSIPercent();
				// Only the name is set, so the minimum-percentage input keeps the CSIPercent
				// default digit settings. The percentage input below sets its own.
				ivjCSIMnPercMin.setName("CSIMnPercMin");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIMnPercMin;
	}
	/**
	 * @return com.fensaro.services.gui.dataInput.CSIMoney
	 */
	private CSIMoney getCSINumFator() {
		if (ivjCSINumFator == null) {
			try {
				ivjCSINumFator = new CSIMoney();
				ivjCSINumFator.setName("CSINumFator");
				// Positive values get no prefix and negative values start with an opening
				// parenthesis. Six digits after the decimal point give the factor more precision
				// than an ordinary money amount.
				ivjCSINumFator.setPositivePrefix("");
				ivjCSINumFator.setNegativePrefix("(");
				ivjCSINumFator.setDigitsAfterDP(6);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSINumFator;
	}
	/**
	 * @return com.fensaro.services.gui.dataInput.CSIPercent
	 */
	private CSIPercent getCSINumPercentual() {
		if (ivjCSINumPercentual == null) {
			try {
				ivjCSINumPercentual = new CSIPercent();
				ivjCSINumPercentual.setName("CSINumPercentual");
				// Three digits before the decimal point leave room for values up to the hundreds,
				// such as 100 percent.
				ivjCSINumPercentual.setDigitsBeforeDP(3);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSINumPercentual;
	}
	/**
	 * @return CSIPainelGeralPlanoPag
	 */
	private CSIPainelGeralPlanoPag getCSIPainelGeralPlanoPag1() {
		if (ivjCSIPainelGeralPlanoPag1 == null) {
			try {
				ivjCSIPainelGeralPlanoPag1 = new CSIPainelGeralPlanoPag();
				ivjCSIPainelGeralPlanoPag1.setName("CSIPainelGeralPlanoPag1");
				// Only the maximum size is capped, at 640x480, and the panel's preferred and
				// minimum sizes are left to the panel itself.
				ivjCSIPainelGeralPlanoPag1.setMaximumSize(new Dimension(640, 480));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPainelGeralPlanoPag1;
	}
}
