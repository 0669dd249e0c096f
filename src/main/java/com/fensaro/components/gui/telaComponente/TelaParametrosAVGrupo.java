/*
 * Swing dialog that edits one ConfAV record for a group: cash-sale limits, cheque options and a
 * default seller on one tab, peripheral icons on the other. play loads the record into the widgets
 * and shows the dialog, then returns the shared field retorno. The OK and Cancel handlers change
 * that same field before dispose, so what play returns depends on which button closed the dialog.
 * All widgets are built lazily by cached getters, and one listener routes each button and checkbox
 * event to its handler through a wrapper that swallows any Throwable.
 */
package com.fensaro.components.gui.telaComponente;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.gui.telaPerifericos.CSIIconesPerifericos;
import com.fensaro.info.parametrizacoes.ConfAV;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ExcecaoTipoComponenteInvalido;
import com.fensaro.info.usuarios.DadosUsuario;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.util.CSIDebug;

import java.awt.GridBagConstraints;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Has two tabs: index 0 holds the CSIConfAV editor and index 1 holds the peripheral icons.
 * setTituloTabAV and setTituloTabPerifericos rely on that order.
 */
public class TelaParametrosAVGrupo extends CSIDialog {

	private ParametrosClient paramClient;
	/**
	 * Record being edited, shared by play and the OK and Cancel handlers. When play receives a
	 * non-null record, it keeps that same object, so OK writes into the caller's instance. Cancel
	 * sets this to null.
	 */
	private ConfAV retorno = null;
	/**
	 * Data source used by criaBrowserVendedor for the seller lookup browser. Only the
	 * three-argument constructor sets it.
	 */
	private InterfaceDataSourceGui intDataSource;
	private CSIMessageManager msg;
	private CSIFrame frame;
	private JPanel ivjCSIDialogContentPane = null;
	private CSIButton ivjbtCancela = null;
	private CSIButton ivjbtOK = null;
	private JPanel ivjpainelJustToFill = null;
	private JTabbedPane ivjtabbedPane = null;
	private JPanel ivjJPanel1 = null;
	private CSIConfAV ivjconfAV = null;
	private JPanel ivjtabAV = null;
	private CSIIconesPerifericos ivjiconesPerifericos = null;
	private CSIPanel ivjtabPerifericos = null;
	/**
	 * Single listener registered on all four controls by initConnections. It tells the sources
	 * apart by reference, so it depends on the cached getters returning the same instance every
	 * time.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private CSIFrameStatusBar ivjCSIFrameStatusBar = null;
	private CSICheckBox ivjchkUsarGrupoGeral = null;
	private CSICheckBox ivjchkUsarGrupoPeriferico = null;

	/**
	 * Compares the event source against each cached control and calls the matching connEtoC
	 * wrapper. The four checks are independent ifs, but a source can match only one control.
	 */
	class IvjEventHandler implements ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == TelaParametrosAVGrupo.this.getbtOK())
				connEtoC1(e);
			if (e.getSource() == TelaParametrosAVGrupo.this.getbtCancela())
				connEtoC2(e);
			if (e.getSource() == TelaParametrosAVGrupo.this.getchkUsarGrupoGeral())
				connEtoC3(e);
			if (e.getSource() == TelaParametrosAVGrupo.this.getchkUsarGrupoPeriferico())
				connEtoC4(e);
		};
	};
	/**
	 * No-arg constructor: frame, paramClient and intDataSource stay null, so getParamClient-based
	 * methods such as criaMsg or the seller lookup in play cannot be used.
	 */
	public TelaParametrosAVGrupo() {
		super();
		initialize();
	}
	public TelaParametrosAVGrupo(CSIFrame f, ParametrosClient param, InterfaceDataSourceGui intDSource) {
		super(f);
		this.paramClient = param;
		this.intDataSource = intDSource;
		frame = f;
		initialize();
	}


	/**
	 * Nulls retorno before disposing, so a pending play call returns null to signal cancellation.
	 */
	public void btCancela_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		retorno = null;
		dispose();
		return;
	}

	/**
	 * Writes the widget values back into retorno in place. retorno is cast to ConfComponente to
	 * reach the group flags, so play must have run first to set it.
	 */
	public void btOK_ActionPerformed(java.awt.event.ActionEvent actionEvent) {

		((ConfComponente) retorno).setCheckGrupoGeral(getchkUsarGrupoGeral().isSelected());
		// When the general group option is checked, the AV fields are not copied. The record keeps
		// whatever values it already had, and only the flag records that the group settings apply.
		if (!getchkUsarGrupoGeral().isSelected()) {
			retorno.setValorMinimoAcatamentoCheque(getconfAV().getmnMinAcatCheque().getValor());
			retorno.setValorLimiteVendaExpressa(getconfAV().getmnLimiteVendaExpressa().getValor());
			retorno.setValorLimitePendenteLiberacao(getconfAV().getmnLimiteLiberacaoPendente().getValor());
			retorno.setImpressaoChequeHabilitada(getconfAV().getlbImpressaoCheque().isSelected());
			retorno.setAcatamentoChequeHabilitado(getconfAV().getlbAcatamentoCheque().isSelected());
			retorno.setLeitorChequeHabilitado(getconfAV().getlbLeituraCheque().isSelected());
			// A blank or whitespace-only seller code is stored as null instead of an empty string.
			// For example, "  " trims to length 0 and gives null.
			if (getconfAV().getbiVendedor().getCodigo().trim().length() > 0)
				retorno.setCodigoDefaultVendedor(getconfAV().getbiVendedor().getCodigo());
			else
				retorno.setCodigoDefaultVendedor(null);
		}

		((ConfComponente) retorno).setCheckGrupoPerifericos(getchkUsarGrupoPeriferico().isSelected());

		dispose();

		return;
	}

	/**
	 * If the checkbox is enabled, checking it locks the AV editor (desabilita) and unchecking
	 * unlocks it. If the checkbox is disabled, it is forced unchecked and the editor is unlocked,
	 * so a disabled box can never leave the editor locked.
	 */
	public void chkUsarGrupoGeral_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		if (getchkUsarGrupoGeral().isEnabled()) {
			if (getchkUsarGrupoGeral().isSelected()) {
				getconfAV().desabilita();
			} else {
				getconfAV().habilita();
			}
		} else {
			getchkUsarGrupoGeral().setSelected(false);
			getconfAV().habilita();
		}

		return;
	}


	/**
	 * Same rule as chkUsarGrupoGeral_ActionPerformed, applied to the peripheral icons panel
	 * instead of the AV editor.
	 */
	public void chkUsarGrupoPeriferico_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		if (getchkUsarGrupoPeriferico().isEnabled()) {
			if (getchkUsarGrupoPeriferico().isSelected()) {
				geticonesPerifericos().desabilita();
			} else {
				geticonesPerifericos().habilita();
			}
		} else {
			getchkUsarGrupoPeriferico().setSelected(false);
			geticonesPerifericos().habilita();
		}

		return;
	}

	/**
	 * Wrapper for the OK handler. Any Throwable goes to handleException, which has an empty body,
	 * so a failure in btOK_ActionPerformed is silently dropped and the dialog stays open.
	 */
	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		try {
			this.btOK_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC2(java.awt.event.ActionEvent arg1) {
		try {
			this.btCancela_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC3(java.awt.event.ActionEvent arg1) {
		try {
			this.chkUsarGrupoGeral_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC4(java.awt.event.ActionEvent arg1) {
		try {
			this.chkUsarGrupoPeriferico_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Builds a lookup browser for the seller field, with one column whose label comes from message
	 * key LA_NOME_USUARIO and the service code BUSCA_VENDEDORES. Any Throwable, such as a null
	 * paramClient, is printed and the method returns null.
	 */
	public CSIBrowserConsulta criaBrowserVendedor() {
		CSIBrowserConsulta aCSIBrowserConsulta = null;
		try {

			getParamClient().getClienteDataSource();

			String camposAux[] = { getParamClient().getMsg("LA_NOME_USUARIO", getParamClient().getSessao())};

			String codServicoAux[] = { "BUSCA_VENDEDORES" };


			aCSIBrowserConsulta = new CSIBrowserConsulta(intDataSource, camposAux, codServicoAux);

		} catch (Throwable exception) {
			CSIDebug.println(exception);
		}
		return aCSIBrowserConsulta;
	}

	/**
	 * Creates the message manager and points its icons at images under the base URL from
	 * paramClient.
	 */
	public void criaMsg() {
		try {
			// msg is assigned before the URL is read. If getUrlImagens throws ExcecaoDadoInvalido,
			// getMsg still returns a manager, but one with no image paths set.
			msg = new com.fensaro.services.gui.dataInput.CSIMessageManager(this);

			String caminhoBase = getParamClient().getUrlImagens();

			msg.setCaminhoPlain(caminhoBase + "positiva.gif");
			msg.setCaminhoAlerta(caminhoBase + "alerta.gif");
			msg.setCaminhoErro(caminhoBase + "erro.gif");
			msg.setCaminhoConfirmacao(caminhoBase + "pergunta.gif");
			msg.setCaminhoPergunta(caminhoBase + "pergunta.gif");

		} catch (ExcecaoDadoInvalido e) {
			CSIDebug.println(e);
		}
	}

	/**
	 * Passes the data source on to the peripheral icons panel; this dialog does not use it itself.
	 */
	public void defineInterfaceDataSourceConfTela(InterfaceDataSourceGui intDS) {
		geticonesPerifericos().setClienteDataSource(intDS);
		return;
	}

	private com.fensaro.services.gui.dataInput.CSIButton getbtCancela() {
		// Lazy getter pattern used throughout: build once, name it, cache it. Setting the same
		// value for maximum, preferred and minimum size pins the button at 75x23.
		if (ivjbtCancela == null) {
			try {
				ivjbtCancela = new com.fensaro.services.gui.dataInput.CSIButton();
				ivjbtCancela.setName("btCancela");
				ivjbtCancela.setText("Cancela");
				ivjbtCancela.setMaximumSize(new java.awt.Dimension(75, 23));
				ivjbtCancela.setPreferredSize(new java.awt.Dimension(75, 23));
				ivjbtCancela.setMinimumSize(new java.awt.Dimension(75, 23));
				ivjbtCancela.setMargin(new java.awt.Insets(2, 2, 2, 2));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbtCancela;
	}

	private com.fensaro.services.gui.dataInput.CSIButton getbtOK() {
		if (ivjbtOK == null) {
			try {
				ivjbtOK = new com.fensaro.services.gui.dataInput.CSIButton();
				ivjbtOK.setName("btOK");
				ivjbtOK.setText("OK");
				ivjbtOK.setMaximumSize(new java.awt.Dimension(75, 23));
				ivjbtOK.setPreferredSize(new java.awt.Dimension(75, 23));
				ivjbtOK.setMinimumSize(new java.awt.Dimension(75, 23));
				ivjbtOK.setMargin(new java.awt.Insets(2, 2, 2, 2));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbtOK;
	}

	private static void getBuilderData() {
	}
	public com.fensaro.services.gui.dataInput.CSICheckBox getchkUsarGrupoGeral() {
		if (ivjchkUsarGrupoGeral == null) {
			try {
				ivjchkUsarGrupoGeral = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ivjchkUsarGrupoGeral.setName("chkUsarGrupoGeral");
				// Default label; setLabelCheckUsarGrupoGeral replaces it.
				ivjchkUsarGrupoGeral.setText("Usar do Grupo_");
				ivjchkUsarGrupoGeral.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjchkUsarGrupoGeral;
	}
	public com.fensaro.services.gui.dataInput.CSICheckBox getchkUsarGrupoPeriferico() {
		if (ivjchkUsarGrupoPeriferico == null) {
			try {
				ivjchkUsarGrupoPeriferico = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ivjchkUsarGrupoPeriferico.setName("chkUsarGrupoPeriferico");
				ivjchkUsarGrupoPeriferico.setText("Usar do Grupo_");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjchkUsarGrupoPeriferico;
	}
	public CSIConfAV getconfAV() {
		if (ivjconfAV == null) {
			try {
				ivjconfAV = new com.fensaro.components.gui.telaComponente.CSIConfAV();
				ivjconfAV.setName("confAV");
				// Pinned at 523x190, so inside tabAV it keeps this size and gridbag gives the
				// extra room to JPanel1 below.
				ivjconfAV.setPreferredSize(new java.awt.Dimension(523, 190));
				ivjconfAV.setMinimumSize(new java.awt.Dimension(523, 190));
				ivjconfAV.setMaximumSize(new java.awt.Dimension(523, 190));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjconfAV;
	}
	private javax.swing.JPanel getCSIDialogContentPane() {
		if (ivjCSIDialogContentPane == null) {
			try {
				// The field is assigned before the add calls below, so the recursive
				// getCSIDialogContentPane() calls return this same panel instead of building a new
				// one.
				ivjCSIDialogContentPane = new javax.swing.JPanel();
				ivjCSIDialogContentPane.setName("CSIDialogContentPane");
				ivjCSIDialogContentPane.setLayout(new java.awt.GridBagLayout());
				ivjCSIDialogContentPane.setMaximumSize(new java.awt.Dimension(640, 480));

				java.awt.GridBagConstraints constraintsbtOK = new java.awt.GridBagConstraints();
				// Row 1 layout: the filler panel takes columns 0–1 with weightx 1.0, which pushes
				// OK (column 2) and Cancela (column 3) to the right edge.
				constraintsbtOK.gridx = 2; constraintsbtOK.gridy = 1;
				constraintsbtOK.anchor = GridBagConstraints.EAST;
				constraintsbtOK.insets = new java.awt.Insets(12, 12, 0, 12);
				getCSIDialogContentPane().add(getbtOK(), constraintsbtOK);

				java.awt.GridBagConstraints constraintsbtCancela = new java.awt.GridBagConstraints();
				constraintsbtCancela.gridx = 3; constraintsbtCancela.gridy = 1;
				constraintsbtCancela.anchor = GridBagConstraints.EAST;
				constraintsbtCancela.insets = new java.awt.Insets(12, 0, 0, 12);
				getCSIDialogContentPane().add(getbtCancela(), constraintsbtCancela);

				java.awt.GridBagConstraints constraintspainelJustToFill = new GridBagConstraints();
				constraintspainelJustToFill.gridx = 0; constraintspainelJustToFill.gridy = 1;
				constraintspainelJustToFill.gridwidth = 2;
				constraintspainelJustToFill.fill = GridBagConstraints.BOTH;
				constraintspainelJustToFill.anchor = GridBagConstraints.EAST;
				constraintspainelJustToFill.weightx = 1.0;
				constraintspainelJustToFill.insets = new java.awt.Insets(12, 0, 0, 0);
				getCSIDialogContentPane().add(getpainelJustToFill(), constraintspainelJustToFill);

				java.awt.GridBagConstraints constraintstabbedPane = new java.awt.GridBagConstraints();
				// Row 0: tabs start at column 1 and span 3 columns; weightx and weighty 1.0 make
				// them take all spare space when the dialog is resized.
				constraintstabbedPane.gridx = 1; constraintstabbedPane.gridy = 0;
				constraintstabbedPane.gridwidth = 3;
				constraintstabbedPane.fill = GridBagConstraints.BOTH;
				constraintstabbedPane.weightx = 1.0;
				constraintstabbedPane.weighty = 1.0;
				constraintstabbedPane.insets = new java.awt.Insets(18, 12, 0, 12);
				getCSIDialogContentPane().add(gettabbedPane(), constraintstabbedPane);

				java.awt.GridBagConstraints constraintsCSIFrameStatusBar = new java.awt.GridBagConstraints();
				// Row 2: the status bar spans all 4 columns along the bottom.
				constraintsCSIFrameStatusBar.gridx = 0; constraintsCSIFrameStatusBar.gridy = 2;
				constraintsCSIFrameStatusBar.gridwidth = 4;
				constraintsCSIFrameStatusBar.fill = java.awt.GridBagConstraints.BOTH;
				constraintsCSIFrameStatusBar.anchor = java.awt.GridBagConstraints.SOUTH;
				constraintsCSIFrameStatusBar.insets = new java.awt.Insets(12, 0, 0, 0);
				getCSIDialogContentPane().add(getCSIFrameStatusBar(), constraintsCSIFrameStatusBar);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIDialogContentPane;
	}
	private CSIFrameStatusBar getCSIFrameStatusBar() {
		if (ivjCSIFrameStatusBar == null) {
			try {
				ivjCSIFrameStatusBar = new com.fensaro.services.gui.basicComponents.CSIFrameStatusBar();
				ivjCSIFrameStatusBar.setName("CSIFrameStatusBar");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIFrameStatusBar;
	}
	public CSIFrame getFrame() {
		return frame;
	}
	public CSIIconesPerifericos geticonesPerifericos() {
		if (ivjiconesPerifericos == null) {
			try {
				ivjiconesPerifericos = new CSIIconesPerifericos();
				ivjiconesPerifericos.setName("iconesPerifericos");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjiconesPerifericos;
	}
	private javax.swing.JPanel getJPanel1() {
		if (ivjJPanel1 == null) {
			try {
				ivjJPanel1 = new javax.swing.JPanel();
				ivjJPanel1.setName("JPanel1");
				ivjJPanel1.setLayout(null);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel1;
	}
	public com.fensaro.services.gui.dataInput.CSIMessageManager getMsg() {
		return msg;
	}
	private javax.swing.JPanel getpainelJustToFill() {
		if (ivjpainelJustToFill == null) {
			try {
				ivjpainelJustToFill = new javax.swing.JPanel();
				ivjpainelJustToFill.setName("painelJustToFill");
				// Zero preferred, minimum and maximum size. The panel only takes up whatever width
				// its weightx gives it, which keeps the buttons right-aligned.
				ivjpainelJustToFill.setPreferredSize(new java.awt.Dimension(0, 0));
				ivjpainelJustToFill.setLayout(null);
				ivjpainelJustToFill.setMaximumSize(new java.awt.Dimension(0, 0));
				ivjpainelJustToFill.setMinimumSize(new java.awt.Dimension(0, 0));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjpainelJustToFill;
	}
	public ParametrosClient getParamClient() {
		return paramClient;
	}
	private javax.swing.JPanel gettabAV() {
		if (ivjtabAV == null) {
			try {
				ivjtabAV = new javax.swing.JPanel();
				ivjtabAV.setName("tabAV");
				ivjtabAV.setLayout(new java.awt.GridBagLayout());
				ivjtabAV.setMaximumSize(new java.awt.Dimension(640, 480));

				java.awt.GridBagConstraints constraintsconfAV = new java.awt.GridBagConstraints();
				// Column 0 of tabAV: the checkbox is in row 0 above the editor in row 1. The empty
				// JPanel1 in row 2 has weighty 1.0 and soaks up the leftover height, so the first
				// two rows stay at the top.
				constraintsconfAV.gridx = 0; constraintsconfAV.gridy = 1;
				constraintsconfAV.anchor = GridBagConstraints.WEST;
				constraintsconfAV.weightx = 1.0;
				constraintsconfAV.insets = new java.awt.Insets(12, 12, 12, 12);
				gettabAV().add(getconfAV(), constraintsconfAV);

				java.awt.GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();
				constraintsJPanel1.gridx = 0; constraintsJPanel1.gridy = 2;
				constraintsJPanel1.fill = GridBagConstraints.BOTH;
				constraintsJPanel1.weightx = 1.0;
				constraintsJPanel1.weighty = 1.0;
				gettabAV().add(getJPanel1(), constraintsJPanel1);

				java.awt.GridBagConstraints constraintschkUsarGrupoGeral = new java.awt.GridBagConstraints();
				constraintschkUsarGrupoGeral.gridx = 0; constraintschkUsarGrupoGeral.gridy = 0;
				constraintschkUsarGrupoGeral.fill = GridBagConstraints.HORIZONTAL;
				constraintschkUsarGrupoGeral.anchor = GridBagConstraints.WEST;
				constraintschkUsarGrupoGeral.weightx = 1.0;
				constraintschkUsarGrupoGeral.insets = new java.awt.Insets(12, 12, 0, 12);
				gettabAV().add(getchkUsarGrupoGeral(), constraintschkUsarGrupoGeral);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtabAV;
	}
	private javax.swing.JTabbedPane gettabbedPane() {
		if (ivjtabbedPane == null) {
			try {
				ivjtabbedPane = new javax.swing.JTabbedPane();
				ivjtabbedPane.setName("tabbedPane");
				// Insertion order sets the indices that setTituloTabAV (0),
				// setTituloTabPerifericos (1) and play's setSelectedIndex(0) depend on.
				ivjtabbedPane.insertTab("AV_", null, gettabAV(), null, 0);
				ivjtabbedPane.insertTab("tabPerifericos", null, gettabPerifericos(), null, 1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtabbedPane;
	}
	private com.fensaro.services.gui.basicComponents.CSIPanel gettabPerifericos() {
		if (ivjtabPerifericos == null) {
			try {
				ivjtabPerifericos = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjtabPerifericos.setName("tabPerifericos");
				ivjtabPerifericos.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsiconesPerifericos = new java.awt.GridBagConstraints();
				// The checkbox goes in row 0 and the icons in row 1. The icons take weighty 1.0,
				// so they fill the remaining height of the tab.
				constraintsiconesPerifericos.gridx = 0; constraintsiconesPerifericos.gridy = 1;
				constraintsiconesPerifericos.fill = GridBagConstraints.BOTH;
				constraintsiconesPerifericos.anchor = GridBagConstraints.WEST;
				constraintsiconesPerifericos.weightx = 1.0;
				constraintsiconesPerifericos.weighty = 1.0;
				constraintsiconesPerifericos.insets = new java.awt.Insets(12, 12, 12, 12);
				gettabPerifericos().add(geticonesPerifericos(), constraintsiconesPerifericos);

				java.awt.GridBagConstraints constraintschkUsarGrupoPeriferico = new java.awt.GridBagConstraints();
				constraintschkUsarGrupoPeriferico.gridx = 0; constraintschkUsarGrupoPeriferico.gridy = 0;
				constraintschkUsarGrupoPeriferico.fill = GridBagConstraints.HORIZONTAL;
				constraintschkUsarGrupoPeriferico.anchor = GridBagConstraints.WEST;
				constraintschkUsarGrupoPeriferico.weightx = 1.0;
				constraintschkUsarGrupoPeriferico.insets = new java.awt.Insets(12, 12, 0, 12);
				gettabPerifericos().add(getchkUsarGrupoPeriferico(), constraintschkUsarGrupoPeriferico);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtabPerifericos;
	}
	/**
	 * Empty body: every exception routed here by the getters, initialize and connEtoC wrappers is
	 * discarded.
	 */
	private void handleException(java.lang.Throwable exception) {
	}
	public void inicializaTabelas() {
		geticonesPerifericos().inicializaTabelas();
	}
	private void initConnections() throws java.lang.Exception {
		getbtOK().addActionListener(ivjEventHandler);
		getbtCancela().addActionListener(ivjEventHandler);
		getchkUsarGrupoGeral().addActionListener(ivjEventHandler);
		getchkUsarGrupoPeriferico().addActionListener(ivjEventHandler);
	}
	/**
	 * Builds the content pane, which creates every widget through the lazy getters, then wires the
	 * listeners. DISPOSE_ON_CLOSE means closing the window disposes it without running the Cancel
	 * handler.
	 */
	private void initialize() {
		try {
			setName("TelaParametrosAVGrupo");
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			setSize(625, 390);
			setTitle("Parâmetros Grupo_");
			setContentPane(getCSIDialogContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		// Runs outside the try, so the icons get the frame even if setup failed. With the no-arg
		// constructor, that frame is null.
		geticonesPerifericos().setFrame(getFrame());
	}

	/**
	 * Opens a TelaParametrosPDVGrupo as a modal dialog; closing its window ends the process.
	 */
	public static void main(java.lang.String[] args) {
		try {
			TelaParametrosPDVGrupo aTelaGrupo = new TelaParametrosPDVGrupo();
			aTelaGrupo.setModal(true);

			aTelaGrupo.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			aTelaGrupo.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIDialog");
			exception.printStackTrace(System.out);
		}
	}
	/**
	 * Loads conf into the widgets and shows the dialog. If the dialog is modal, show() blocks
	 * until dispose, so the return value is null after Cancel and the edited record after OK. A
	 * null conf starts a fresh ConfAV with its type set and cleared fields.
	 */
	public ConfAV play(ConfAV conf) {

		if (conf != null) {
			retorno = conf;
			getconfAV().getmnLimiteLiberacaoPendente().setValor(conf.getValorLimitePendenteLiberacao());
			getconfAV().getmnLimiteVendaExpressa().setValor(conf.getValorLimiteVendaExpressa());
			getconfAV().getmnMinAcatCheque().setValor(conf.getValorMinimoAcatamentoCheque());

			String codVendedor = conf.getCodigoDefaultVendedor();

			String descVendedor = "";
			// The code is set before the name lookup, so a code with no matching user still
			// appears, with an empty description.
			getconfAV().getbiVendedor().setCodigo(codVendedor);
			if (codVendedor != null && codVendedor.trim().length() > 0) {
				try {
					// Fetches the seller's name from the user service. Each listed lookup
					// exception is ignored, leaving descVendedor as "".
					DadosUsuario u = getParamClient().getClienteCadastroUsuario().buscaDadosUsuario(codVendedor, getParamClient().getSessao());
					descVendedor = u.getNome().getValor();
				} catch (ExcecaoObjetoInexistente e) {
				} catch (ExcecaoEventoNaoAutorizado e) {
				} catch (ExcecaoComunicacaoComServidor e) {
				} catch (ExcecaoErroCAD e) {
				}
			}
			getconfAV().getbiVendedor().setDescricao(descVendedor);
			getconfAV().getlbImpressaoCheque().setSelected(conf.getImpressasoChequeHabilitada());
			getconfAV().getlbLeituraCheque().setSelected(conf.getLeitorChequeHabilitado());
			getconfAV().getlbAcatamentoCheque().setSelected(conf.getAcatamentoChequeHabilitado());
		} else {
			// The type "05" is set through the ConfComponente cast. If setTipo rejects it, the
			// exception is ignored and the record keeps its default type.
			retorno = new ConfAV();
			try {
				((ConfComponente) retorno).setTipo("05");
			} catch (ExcecaoTipoComponenteInvalido e) {
			}
			getconfAV().limpa();
		}
		// Always opens on the AV tab, whichever tab was last shown.
		gettabbedPane().setSelectedIndex(0);
		show();
		return retorno;
	}
	public void setLabelAcatamentoCheque(java.lang.String valor) {
		getconfAV().setLabelAcatamentoCheque(valor);
	}
	public void setLabelBotaoCancela(java.lang.String valor) {
		getbtCancela().setText(valor);
	}
	public void setLabelBotaoOK(java.lang.String valor) {
		getbtOK().setText(valor);
	}
	public void setLabelCheckUsarGrupoGeral(String valor) {
		getchkUsarGrupoGeral().setText(valor);
	}
	public void setLabelCheckUsarGrupoPeriferico(java.lang.String valor) {
		getchkUsarGrupoPeriferico().setText(valor);
	}
	public void setLabelImpressaoCheque(java.lang.String valor) {
		getconfAV().setLabelImpressaoCheque(valor);
	}
	public void setLabelLeituraCheque(java.lang.String valor) {
		getconfAV().setLabelLeituraCheque(valor);
	}
	public void setLabelLimiteLiberacaoPendente(java.lang.String valor) {
		getconfAV().setLabelLimiteLiberacaoPendente(valor);
	}
	public void setLabelLimiteVendaExpressa(java.lang.String valor) {
		getconfAV().setLabelLimiteVendaExpressa(valor);
	}
	public void setLabelMinAcatCheque(java.lang.String valor) {
		getconfAV().setLabelMinAcatCheque(valor);
	}
	public void setLabelVendedor(java.lang.String valor) {
		getconfAV().setLabelVendedor(valor);
	}

	/**
	 * Also passes the current frame on to the peripheral icons again.
	 */
	public void setParamClient(ParametrosClient newValue) {
		this.paramClient = newValue;
		geticonesPerifericos().setFrame(getFrame());
	}
	/**
	 * Index 0 is the AV tab because of the insertion order in gettabbedPane.
	 */
	public void setTituloTabAV(String valor) {
		gettabbedPane().setTitleAt(0, valor);
	}
	public void setTituloTabPerifericos(String valor) {
		gettabbedPane().setTitleAt(1, valor);
	}
}
