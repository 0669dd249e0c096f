/*
 * Builds the widgets of a fixed-size form in which labels and input components (lbLoja and biLoja,
 * lbData and dtData, lbPDV, lbNSU, status, last change, coupon number, payment type) sit on a
 * grid, with full-width rows below for pastas, the control buttons and the status bar. Each
 * component is created on first request by its own getter and kept in an ivj field, so the getters
 * can be called in any order and the screen holds one instance of each. Asking getframePrincipal
 * for the frame pulls in getCSIFrameContentPane, which in turn calls every child getter while
 * placing components. getFieldsSub lets callers read the values of the class's declared fields by
 * reflection.
 */
package com.fensaro.components.gui.telaTransacaoPagamentos;

import com.fensaro.components.gui.telaTransacaoVenda.InterfaceInformacoesChequeTEF;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSIControlButtons;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.integratorBeans.InterfaceMostraMensagemErro;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusListener;
import java.lang.reflect.Field;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class TelaTransacaoPagamento
	extends CSIManutencaoCadastro
	implements InterfaceInformacoesChequeTEF, InterfaceMostraMensagemErro, FocusListener {

	/**
	 * Each ivj field starts null and is set by its matching getter on first call; later calls
	 * return that same object, so the one instance placed in a layout is also the one any other
	 * code works with.
	 */
	private JPanel ivjCSIFrameContentPane               = null;
	private CSIFrame ivjframePrincipal           = null;
	private CSIControlButtons ivjctButtons          = null;
	private CSILabel ivjlbLoja                = null;
	private CSIDate ivjdtData                = null;
	private CSILabel ivjlbData                = null;
	private CSILabel ivjlbPDV                 = null;
	private CSILabel ivjlbNSU                 = null;
	private JPanel ivjinformacoes          = null;
	private CSILabel ivjlbHora                = null;
	private CSILabel ivjlbNumeroCupom         = null;
	private JPanel ivjJPanel1          = null;
	private CSILabel ivjlbAutorizador         = null;
	private CSILabel ivjlbOperador            = null;


	/**
	 * Creates the main panel once and places every top-level component on an eight-column
	 * GridBagLayout; later calls return the built panel without touching it.
	 */
	private JPanel getCSIFrameContentPane() {
		if (ivjCSIFrameContentPane == null) {
			try {
				// The field is assigned before any add call, so the getCSIFrameContentPane() calls
				// below find it non-null and return this panel instead of starting the build
				// again.
				ivjCSIFrameContentPane = new JPanel();
				ivjCSIFrameContentPane.setName("CSIFrameContentPane");
				// Preferred, minimum and maximum are all 810 by 720, so a layout that honours
				// these hints keeps the panel at that one size; the same numbers are used for the
				// frame bounds in getframePrincipal.
				ivjCSIFrameContentPane.setPreferredSize(new Dimension(810, 720));
				ivjCSIFrameContentPane.setLayout(new GridBagLayout());
				ivjCSIFrameContentPane.setMaximumSize(new Dimension(810, 720));
				ivjCSIFrameContentPane.setMinimumSize(new Dimension(810, 720));

				// Row 0 holds lbLoja in column 0, biLoja across columns 1 to 4, lbData in 5,
				// dtData in 6 and accessButtons in 7. The top inset of 18 is shared by the whole
				// row so its cells line up and sit below the frame edge.
				GridBagConstraints constraintsbiLoja = new GridBagConstraints();
				constraintsbiLoja.gridx = 1; constraintsbiLoja.gridy = 0;
				constraintsbiLoja.gridwidth = 4;
				constraintsbiLoja.fill = GridBagConstraints.HORIZONTAL;
				constraintsbiLoja.anchor = GridBagConstraints.WEST;
				constraintsbiLoja.weightx = 1.0;
				constraintsbiLoja.insets = new Insets(18, 0, 0, 12);
				getCSIFrameContentPane().add(getbiLoja(), constraintsbiLoja);

				GridBagConstraints constraintsdtData = new GridBagConstraints();
				constraintsdtData.gridx = 6; constraintsdtData.gridy = 0;
				constraintsdtData.anchor = GridBagConstraints.WEST;
				constraintsdtData.insets = new Insets(18, 0, 0, 12);
				getCSIFrameContentPane().add(getdtData(), constraintsdtData);

				// Row 1 repeats the row 0 pattern with a smaller top inset of 6: lbPDV,
				// biComponente across columns 1 to 4, lbNSU, nmNSU.
				GridBagConstraints constraintsbiComponente = new GridBagConstraints();
				constraintsbiComponente.gridx = 1; constraintsbiComponente.gridy = 1;
				constraintsbiComponente.gridwidth = 4;
				constraintsbiComponente.fill = GridBagConstraints.HORIZONTAL;
				constraintsbiComponente.anchor = GridBagConstraints.WEST;
				constraintsbiComponente.weightx = 1.0;
				constraintsbiComponente.insets = new Insets(6, 0, 0, 12);
				getCSIFrameContentPane().add(getbiComponente(), constraintsbiComponente);

				GridBagConstraints constraintsnmNSU = new GridBagConstraints();
				constraintsnmNSU.gridx = 6; constraintsnmNSU.gridy = 1;
				constraintsnmNSU.anchor = GridBagConstraints.WEST;
				constraintsnmNSU.insets = new Insets(6, 0, 0, 12);
				getCSIFrameContentPane().add(getnmNSU(), constraintsnmNSU);

				// gridheight 2 lets accessButtons cover rows 0 and 1 in column 7, so the buttons
				// stand beside both the Loja and the PDV lines.
				GridBagConstraints constraintsaccessButtons = new GridBagConstraints();
				constraintsaccessButtons.gridx = 7; constraintsaccessButtons.gridy = 0;
				constraintsaccessButtons.gridheight = 2;
				constraintsaccessButtons.anchor = GridBagConstraints.EAST;
				constraintsaccessButtons.insets = new Insets(18, 12, 0, 12);
				getCSIFrameContentPane().add(getaccessButtons(), constraintsaccessButtons);

				
				// Row 4 pairs the coupon number field in column 1 with lbNumeroCupom in column 0
				// and the payment type label and combo in columns 3 and 4.
				GridBagConstraints constraintsnmNumeroCupom = new GridBagConstraints();
				constraintsnmNumeroCupom.gridx = 1; constraintsnmNumeroCupom.gridy = 4;
				constraintsnmNumeroCupom.anchor = GridBagConstraints.WEST;
				constraintsnmNumeroCupom.insets = new Insets(12, 0, 0, 12);
				getCSIFrameContentPane().add(getnmNumeroCupom(), constraintsnmNumeroCupom);

				// pastas is the only cell with a weighty, so all spare vertical space goes to it;
				// the buttons and status bar rows below keep their preferred height and stay at
				// the bottom.
				GridBagConstraints constraintspastas = new GridBagConstraints();
				constraintspastas.gridx = 0; constraintspastas.gridy = 5;
				constraintspastas.gridwidth = 8;
				constraintspastas.fill = GridBagConstraints.BOTH;
				constraintspastas.weightx = 1.0;
				constraintspastas.weighty = 1.0;
				constraintspastas.insets = new Insets(12, 12, 0, 12);
				getCSIFrameContentPane().add(getpastas(), constraintspastas);

				// With no fill, ctButtons keeps its own size and the SOUTHEAST anchor pushes it to
				// the right of its eight-column row.
				GridBagConstraints constraintsctButtons = new GridBagConstraints();
				constraintsctButtons.gridx = 0; constraintsctButtons.gridy = 6;
				constraintsctButtons.gridwidth = 8;
				constraintsctButtons.anchor = GridBagConstraints.SOUTHEAST;
				constraintsctButtons.weightx = 1.0;
				constraintsctButtons.insets = new Insets(12, 12, 0, 12);
				getCSIFrameContentPane().add(getctButtons(), constraintsctButtons);

				// Zero left and right insets let the status bar run the full width of the panel,
				// unlike the rows above, which keep a 12-pixel margin.
				GridBagConstraints constraintsstatusBar = new GridBagConstraints();
				constraintsstatusBar.gridx = 0; constraintsstatusBar.gridy = 7;
				constraintsstatusBar.gridwidth = 8;
				constraintsstatusBar.fill = GridBagConstraints.HORIZONTAL;
				constraintsstatusBar.anchor = GridBagConstraints.SOUTH;
				constraintsstatusBar.weightx = 1.0;
				constraintsstatusBar.insets = new Insets(12, 0, 0, 0);
				getCSIFrameContentPane().add(getstatusBar(), constraintsstatusBar);

				// Column 0 labels carry a left inset of 12 as the form margin, and each label
				// copies the top inset of the field on its row so the two stay aligned.
				GridBagConstraints constraintslbLoja = new GridBagConstraints();
				constraintslbLoja.gridx = 0; constraintslbLoja.gridy = 0;
				constraintslbLoja.anchor = GridBagConstraints.WEST;
				constraintslbLoja.insets = new Insets(18, 12, 0, 12);
				getCSIFrameContentPane().add(getlbLoja(), constraintslbLoja);

				GridBagConstraints constraintslbData = new GridBagConstraints();
				constraintslbData.gridx = 5; constraintslbData.gridy = 0;
				constraintslbData.anchor = GridBagConstraints.EAST;
				constraintslbData.insets = new Insets(18, 0, 0, 12);
				getCSIFrameContentPane().add(getlbData(), constraintslbData);

				GridBagConstraints constraintslbPDV = new GridBagConstraints();
				constraintslbPDV.gridx = 0; constraintslbPDV.gridy = 1;
				constraintslbPDV.anchor = GridBagConstraints.WEST;
				constraintslbPDV.insets = new Insets(6, 12, 0, 12);
				getCSIFrameContentPane().add(getlbPDV(), constraintslbPDV);

				GridBagConstraints constraintslbNSU = new GridBagConstraints();
				constraintslbNSU.gridx = 5; constraintslbNSU.gridy = 1;
				constraintslbNSU.anchor = GridBagConstraints.EAST;
				constraintslbNSU.insets = new Insets(6, 0, 0, 12);
				getCSIFrameContentPane().add(getlbNSU(), constraintslbNSU);

				
				GridBagConstraints constraintslbNumeroCupom = new GridBagConstraints();
				constraintslbNumeroCupom.gridx = 0; constraintslbNumeroCupom.gridy = 4;
				constraintslbNumeroCupom.anchor = GridBagConstraints.WEST;
				constraintslbNumeroCupom.insets = new Insets(12, 12, 0, 12);
				getCSIFrameContentPane().add(getlbNumeroCupom(), constraintslbNumeroCupom);

				// Row 2 shows the status label and its value across columns 1 to 4 without fill,
				// so the value keeps its preferred width.
				GridBagConstraints constraintslbStatus = new GridBagConstraints();
				constraintslbStatus.gridx = 0; constraintslbStatus.gridy = 2;
				constraintslbStatus.anchor = GridBagConstraints.WEST;
				constraintslbStatus.insets = new Insets(6, 12, 0, 12);
				getCSIFrameContentPane().add(getlbStatus(), constraintslbStatus);

				GridBagConstraints constraintsvalorStatus = new GridBagConstraints();
				constraintsvalorStatus.gridx = 1; constraintsvalorStatus.gridy = 2;
				constraintsvalorStatus.gridwidth = 4;
				constraintsvalorStatus.anchor = GridBagConstraints.WEST;
				constraintsvalorStatus.insets = new Insets(6, 0, 0, 12);
				getCSIFrameContentPane().add(getvalorStatus(), constraintsvalorStatus);

				// Row 3 lays out date, hyphen and time side by side in columns 1 to 3; right
				// insets of 6 keep the three close together, and lbTransacaoAlterada takes the
				// remaining columns 4 to 7.
				GridBagConstraints constraintslbDataUltimaAlteracao = new GridBagConstraints();
				constraintslbDataUltimaAlteracao.gridx = 0; constraintslbDataUltimaAlteracao.gridy = 3;
				constraintslbDataUltimaAlteracao.anchor = GridBagConstraints.WEST;
				constraintslbDataUltimaAlteracao.insets = new Insets(12, 12, 0, 12);
				getCSIFrameContentPane().add(getlbDataUltimaAlteracao(), constraintslbDataUltimaAlteracao);

				GridBagConstraints constraintsdtUltimaAlteracao = new GridBagConstraints();
				constraintsdtUltimaAlteracao.gridx = 1; constraintsdtUltimaAlteracao.gridy = 3;
				constraintsdtUltimaAlteracao.anchor = GridBagConstraints.WEST;
				constraintsdtUltimaAlteracao.insets = new Insets(12, 0, 0, 6);
				getCSIFrameContentPane().add(getdtUltimaAlteracao(), constraintsdtUltimaAlteracao);

				GridBagConstraints constraintslbHifen2 = new GridBagConstraints();
				constraintslbHifen2.gridx = 2; constraintslbHifen2.gridy = 3;
				constraintslbHifen2.anchor = GridBagConstraints.WEST;
				constraintslbHifen2.insets = new Insets(12, 0, 0, 6);
				getCSIFrameContentPane().add(getlbHifen2(), constraintslbHifen2);

				GridBagConstraints constraintstmUltimaAlteracao = new GridBagConstraints();
				constraintstmUltimaAlteracao.gridx = 3; constraintstmUltimaAlteracao.gridy = 3;
				constraintstmUltimaAlteracao.anchor = GridBagConstraints.WEST;
				constraintstmUltimaAlteracao.insets = new Insets(12, 0, 0, 12);
				getCSIFrameContentPane().add(gettmUltimaAlteracao(), constraintstmUltimaAlteracao);

				GridBagConstraints constraintslbTransacaoAlterada = new GridBagConstraints();
				constraintslbTransacaoAlterada.gridx = 4; constraintslbTransacaoAlterada.gridy = 3;
				constraintslbTransacaoAlterada.gridwidth = 4;
				constraintslbTransacaoAlterada.anchor = GridBagConstraints.WEST;
				constraintslbTransacaoAlterada.insets = new Insets(12, 0, 0, 12);
				getCSIFrameContentPane().add(getlbTransacaoAlterada(), constraintslbTransacaoAlterada);
				
				
				// The payment type pair shares row 4 with the coupon number; the weightx of 1.0 on
				// the combo's cell lets column 4 take extra width.
				GridBagConstraints constraintslbTipoPagamento = new GridBagConstraints();
				constraintslbTipoPagamento.gridx = 3; constraintslbTipoPagamento.gridy = 4;
				constraintslbTipoPagamento.anchor = GridBagConstraints.WEST;
				constraintslbTipoPagamento.insets = new Insets(12, 0, 0, 12);
				getCSIFrameContentPane().add(getlbTipoPagamento(), constraintslbTipoPagamento);
				
				
				GridBagConstraints constraintscmbTipoPagamento = new GridBagConstraints();
				constraintscmbTipoPagamento.gridx = 4; constraintscmbTipoPagamento.gridy = 4;
				constraintscmbTipoPagamento.anchor = GridBagConstraints.WEST;
				constraintscmbTipoPagamento.weightx = 1.0;
				constraintscmbTipoPagamento.insets = new Insets(12, 0, 0, 12);
				getCSIFrameContentPane().add(getcmbTipoPagamento(), constraintscmbTipoPagamento);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIFrameContentPane;
	}


	private CSIControlButtons getctButtons() {
		if (ivjctButtons == null) {
			try {
				ivjctButtons = new CSIControlButtons();
				ivjctButtons.setName("ctButtons");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjctButtons;
	}


	/**
	 * dtData gets sitCadastro 0, the same value given here to lbLoja, lbData, lbPDV and lbNSU.
	 */
	private CSIDate getdtData() {
		if (ivjdtData == null) {
			try {
				ivjdtData = new CSIDate();
				ivjdtData.setName("dtData");

				ivjdtData.setsitCadastro(0);

			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjdtData;
	}

	/**
	 * Returns the values of the fields declared by this screen's class,
	 * or null if any of them cannot be read.
	 */
	public Object[] getFieldsSub () {
		// Any exception while reading a field makes the whole result null rather than a partly
		// filled array.
		try{
			// getClass() is the runtime class, so for a subclass instance the fields listed are
			// those the subclass declares, not the ones shown here; getDeclaredFields also does
			// not promise declaration order, so callers should not rely on positions.
			Field [] campos = this.getClass().getDeclaredFields();
			Object [] o = new Object[campos.length];

			for (int i = 0; i < o.length; i++) {
				// Each slot i holds the value of campos[i] on this instance; fields not yet built
				// by their getter read as null.
				o[i] = campos[i].get(this);
			}

			return o;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Creates the window once, sets its bounds and installs the fully built main panel as its
	 * content pane.
	 */
	private CSIFrame getframePrincipal() {
		if (ivjframePrincipal == null) {
			try {
				ivjframePrincipal = new CSIFrame();
				ivjframePrincipal.setName("framePrincipal");
				// DISPOSE_ON_CLOSE releases this window when it is closed without ending the rest
				// of the program.
				ivjframePrincipal.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
				// Places the window at 24, 14 with the same 810 by 720 size given to the content
				// panel.
				ivjframePrincipal.setBounds(24, 14, 810, 720);
				ivjframePrincipal.settelaPrincipalCadastro(true);
				// Calling getframePrincipal() here returns the field just assigned, and
				// getCSIFrameContentPane() triggers the build of every top-level component.
				getframePrincipal().setContentPane(getCSIFrameContentPane());
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjframePrincipal;
	}


	/**
	 * Builds a second grid panel with label and value pairs for hora, operador and autorizador in
	 * two columns, and JPanel1 filling the space below.
	 */
	private JPanel getinformacoes() {
		if (ivjinformacoes == null) {
			try {
				ivjinformacoes = new JPanel();
				ivjinformacoes.setName("informacoes");
				ivjinformacoes.setLayout(new GridBagLayout());

				// Rows 0 to 2 put the label in column 0 and its component in column 1; weightx 1.0
				// on column 1 gives that column the extra width.
				GridBagConstraints constraintslbHora = new GridBagConstraints();
				constraintslbHora.gridx = 0; constraintslbHora.gridy = 0;
				constraintslbHora.anchor = GridBagConstraints.WEST;
				constraintslbHora.insets = new Insets(12, 12, 0, 12);
				getinformacoes().add(getlbHora(), constraintslbHora);

				GridBagConstraints constraintstmHora = new GridBagConstraints();
				constraintstmHora.gridx = 1; constraintstmHora.gridy = 0;
				constraintstmHora.anchor = GridBagConstraints.WEST;
				constraintstmHora.weightx = 1.0;
				constraintstmHora.insets = new Insets(12, 0, 0, 12);
				getinformacoes().add(gettmHora(), constraintstmHora);

				GridBagConstraints constraintslbOperador = new GridBagConstraints();
				constraintslbOperador.gridx = 0; constraintslbOperador.gridy = 1;
				constraintslbOperador.anchor = GridBagConstraints.WEST;
				constraintslbOperador.insets = new Insets(6, 12, 0, 12);
				getinformacoes().add(getlbOperador(), constraintslbOperador);

				GridBagConstraints constraintsbiOperador = new GridBagConstraints();
				constraintsbiOperador.gridx = 1; constraintsbiOperador.gridy = 1;
				constraintsbiOperador.anchor = GridBagConstraints.WEST;
				constraintsbiOperador.weightx = 1.0;
				constraintsbiOperador.insets = new Insets(6, 0, 0, 12);
				getinformacoes().add(getbiOperador(), constraintsbiOperador);

				GridBagConstraints constraintslbAutorizador = new GridBagConstraints();
				constraintslbAutorizador.gridx = 0; constraintslbAutorizador.gridy = 2;
				constraintslbAutorizador.anchor = GridBagConstraints.WEST;
				constraintslbAutorizador.insets = new Insets(6, 12, 0, 12);
				getinformacoes().add(getlbAutorizador(), constraintslbAutorizador);

				GridBagConstraints constraintsbiAutorizador = new GridBagConstraints();
				constraintsbiAutorizador.gridx = 1; constraintsbiAutorizador.gridy = 2;
				constraintsbiAutorizador.anchor = GridBagConstraints.WEST;
				constraintsbiAutorizador.weightx = 1.0;
				constraintsbiAutorizador.insets = new Insets(6, 0, 0, 12);
				getinformacoes().add(getbiAutorizador(), constraintsbiAutorizador);

				// JPanel1 spans both columns and is the only cell here with weighty, so it absorbs
				// all spare height and keeps the three rows at the top.
				GridBagConstraints constraintsJPanel1 = new GridBagConstraints();
				constraintsJPanel1.gridx = 0; constraintsJPanel1.gridy = 3;
				constraintsJPanel1.gridwidth = 2;
				constraintsJPanel1.fill = GridBagConstraints.BOTH;
				constraintsJPanel1.weightx = 1.0;
				constraintsJPanel1.weighty = 1.0;
				constraintsJPanel1.insets = new Insets(12, 4, 4, 4);
				getinformacoes().add(getJPanel1(), constraintsJPanel1);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjinformacoes;
	}


	private JPanel getJPanel1() {
		if (ivjJPanel1 == null) {
			try {
				ivjJPanel1 = new JPanel();
				ivjJPanel1.setName("JPanel1");
				// A null layout means any child added later must get explicit bounds, or it will
				// not be visible.
				ivjJPanel1.setLayout(null);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel1;
	}
	
	
	/**
	 * The label starts with its own name as text, as do most labels here.
	 */
	private CSILabel getlbAutorizador() {
		if (ivjlbAutorizador == null) {
			try {
				ivjlbAutorizador = new CSILabel();
				ivjlbAutorizador.setName("lbAutorizador");
				ivjlbAutorizador.setText("lbAutorizador");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbAutorizador;
	}


	private CSILabel getlbData() {
		if (ivjlbData == null) {
			try {
				ivjlbData = new CSILabel();
				ivjlbData.setName("lbData");
				ivjlbData.setsitCadastro(0);
				ivjlbData.setText("lbData");

			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbData;
	}


	private CSILabel getlbHora() {
		if (ivjlbHora == null) {
			try {
				ivjlbHora = new CSILabel();
				ivjlbHora.setName("lbHora");
				ivjlbHora.setText("lbHora");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbHora;
	}


	private CSILabel getlbLoja() {
		if (ivjlbLoja == null) {
			try {
				ivjlbLoja = new CSILabel();
				ivjlbLoja.setName("lbLoja");
				ivjlbLoja.setsitCadastro(0);
				ivjlbLoja.setText("lbLoja");

			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbLoja;
	}


	private CSILabel getlbNSU() {
		if (ivjlbNSU == null) {
			try {
				ivjlbNSU = new CSILabel();
				ivjlbNSU.setName("lbNSU");
				ivjlbNSU.setsitCadastro(0);
				ivjlbNSU.setText("lbNSU");

			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbNSU;
	}


	private CSILabel getlbNumeroCupom() {
		if (ivjlbNumeroCupom == null) {
			try {
				ivjlbNumeroCupom = new CSILabel(); ivjlbNumeroCupom.setName("lbNumeroCupom");
				// Unlike the other labels, which start with their own name as text, this one
				// starts with a fixed caption.
				ivjlbNumeroCupom.setText("Numero_do_Cupom:");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbNumeroCupom;
	}


	private CSILabel getlbOperador() {
		if (ivjlbOperador == null) {
			try {
				ivjlbOperador = new CSILabel();
				ivjlbOperador.setName("lbOperador");
				ivjlbOperador.setText("lbOperador");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbOperador;
	}


	private CSILabel getlbPDV() {
		if (ivjlbPDV == null) {
			try {
				ivjlbPDV = new CSILabel();
				ivjlbPDV.setName("lbPDV");
				ivjlbPDV.setsitCadastro(0);
				ivjlbPDV.setText("lbPDV");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbPDV;
	}

}
