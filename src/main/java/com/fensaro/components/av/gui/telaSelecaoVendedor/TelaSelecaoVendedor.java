/*
 * Shows a window where the user picks one seller from a two-column table of login and name, and
 * reports the choice or a cancel as a screen event. The table gets its columns and an empty model
 * from inicializaTabelaVendedores, then rows from the input interface's getVendedores in
 * carregaTabelaVendedores. One shared handler sends table focus, key and click events to
 * habilitaOk, which enables OK only while a row is selected. OK writes the column-0 login to the
 * output interface, closes the current screen and fires EV_OK_SEL_VENDEDORES; Cancel and closing
 * the window fire EV_CANCEL_SEL_VENDEDORES instead.
 */
package com.fensaro.components.av.gui.telaSelecaoVendedor;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.AVMapeadorEventos;
import com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.ConfAV;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoTela;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIImage;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.basicComponents.ServicosTeclas;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.internationalization.server.InternacionalizacaoLocal;
import com.fensaro.util.CSIDebug;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class TelaSelecaoVendedor extends CSIGuiAssistenteVendas {

	private JPanel ivjCSIFrameContentPane = null;
	private CSIFrame ivjCSIFrameSelecaoVendedor = null;
	private CSIButton ivjCSIButtonCancelar = null;
	private CSIButton ivjCSIButtonOk = null;
	private CSIImage ivjCSIImageLogoPontoFrio = null;
	private JTable ivjScrollPaneTable = null;
	private CSIImage ivjCSIImageLogoCSI = null;
	private CSIPanel ivjCSIPanelImagens = null;
	private CSIPanel ivjCSIPanelAuxBotoes = null;
	private CSILabel ivjCSILabelVendedores = null;
	private CSIPanel ivjCSIPanelVendedores = null;
	private JScrollPane ivjJScrollPane1 = null;
	/**
	 * A single listener object is registered on the frame, the table and both buttons, and it
	 * tells them apart by comparing the event source with each lazy getter's cached instance.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	
	/**
	 * Leaves interfaceEntradaTela and interfaceSaidaTela unset, and carregaTabelaVendedores and
	 * clickOk read them, so loading sellers and confirming need the two-argument constructor.
	 */
	public TelaSelecaoVendedor() {
		super();
		initialize();
	}
  
	/**
	 * Keeps both interfaces in this class's own typed fields before initialize wires the
	 * listeners, so they are set before any event can arrive.
	 */
	public TelaSelecaoVendedor(IntEntradaTelaSelecaoVendedor interfaceEntrada, IntSaidaTelaSelecaoVendedor interfaceSaida) throws ExcecaoDadoInvalido {
		super(interfaceEntrada, interfaceSaida);
		CSIDebug.println("TelaSelecaoVendedor:TelaSelecaoVendedor(IntEntradaTelaSelecaoVendedor, IntSaidaTelaSelecaoVendedor)");
		this.interfaceEntradaTela = interfaceEntrada;
		this.interfaceSaidaTela = interfaceSaida;
		initialize();
	}

	/**
	 * Lookup keys passed to getConstantes().busca to fetch the window title, column titles and the
	 * key codes bound to OK and Cancel.
	 */
	private static final String TSELVEND_TIT_JANELA = "TSELVEND_TIT_JANELA";
	private static final String TSELVEND_LA_VEND = "TSELVEND_LA_VEND";
	private static final String TSELVEND_TITCOL_LOGIN = "TSELVEND_TITCOL_LOGIN";
	private static final String TSELVEND_TITCOL_NOME = "TSELVEND_TITCOL_NOME";
	private static final String LA_BT_OK = "LA_BT_OK";
	private static final String LA_BT_CANCELA = "LA_BT_CANCELA";
	private static final String TSELVEND_TT_OK = "TSELVEND_TT_OK";
	private static final String TSELVEND_TT_CANC = "TSELVEND_TT_CANC";
	private static final String TSELVEND_TC_EV_OK = "TSELVEND_TC_EV_OK";
	private static final String TSELVEND_TC_EV_CANC = "TSELVEND_TC_EV_CANC";

	private IntEntradaTelaSelecaoVendedor interfaceEntradaTela;
	private IntSaidaTelaSelecaoVendedor interfaceSaidaTela;

	 /**
	  * Routes each AWT event to a connEtoXn wrapper only when its source is one of this screen's
	  * components; every wrapper catches any Throwable and hands it to handleException, so a
	  * failing action never escapes into the event thread.
	  */
	 class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.FocusListener, java.awt.event.KeyListener, java.awt.event.MouseListener, java.awt.event.WindowListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == TelaSelecaoVendedor.this.getCSIButtonCancelar()) 
				connEtoC2(e);
			if (e.getSource() == TelaSelecaoVendedor.this.getCSIButtonOk()) 
				connEtoC1(e);
		}
		public void focusGained(java.awt.event.FocusEvent e) {
			if (e.getSource() == TelaSelecaoVendedor.this.getScrollPaneTable()) 
				connEtoC6();
		}
		public void focusLost(java.awt.event.FocusEvent e) {
			if (e.getSource() == TelaSelecaoVendedor.this.getScrollPaneTable()) 
				connEtoC6();
		}
		public void keyPressed(java.awt.event.KeyEvent e) {
			if (e.getSource() == TelaSelecaoVendedor.this.getScrollPaneTable()) 
				connEtoC5();
		}
		public void keyReleased(java.awt.event.KeyEvent e) {
			if (e.getSource() == TelaSelecaoVendedor.this.getScrollPaneTable()) 
				connEtoC5();
		}
		public void keyTyped(java.awt.event.KeyEvent e) {
			if (e.getSource() == TelaSelecaoVendedor.this.getScrollPaneTable()) 
				connEtoC5();
		}
		/**
		 * A single click runs both calls: connEtoC7 confirms only on a double click, then
		 * connEtoC4 refreshes the OK button from the current selection.
		 */
		public void mouseClicked(java.awt.event.MouseEvent e) {
			if (e.getSource() == TelaSelecaoVendedor.this.getScrollPaneTable())
				connEtoC7(e);
			if (e.getSource() == TelaSelecaoVendedor.this.getScrollPaneTable())
				connEtoC4(e);
		}
		public void mouseEntered(java.awt.event.MouseEvent e) {}
		public void mouseExited(java.awt.event.MouseEvent e) {}
		public void mousePressed(java.awt.event.MouseEvent e) {}
		public void mouseReleased(java.awt.event.MouseEvent e) {}
		public void windowActivated(java.awt.event.WindowEvent e) {}
		public void windowClosed(java.awt.event.WindowEvent e) {}
		/**
		 * Closing the window through its title bar counts as a cancel, firing the same event as
		 * the Cancel button.
		 */
		public void windowClosing(java.awt.event.WindowEvent e) {
			if (e.getSource() == TelaSelecaoVendedor.this.getCSIFrameSelecaoVendedor()) 
				connEtoM1(e);
		}
		public void windowDeactivated(java.awt.event.WindowEvent e) {}
		public void windowDeiconified(java.awt.event.WindowEvent e) {}
		public void windowIconified(java.awt.event.WindowEvent e) {}
		public void windowOpened(java.awt.event.WindowEvent e) {
			if (e.getSource() == TelaSelecaoVendedor.this.getCSIFrameSelecaoVendedor()) 
				connEtoC3(e);
		}
	}

	/**
	 * Static, so every instance of this screen shares one title vector; inicializaTabelaVendedores
	 * clears and refills it each time, and it also becomes the new table model's column
	 * identifiers.
	 */
	private static final java.util.Vector TIT_COLUNAS_GRID = new java.util.Vector();

	/**
	 * Looks the code up in the constants table; a missing code throws ExcecaoObjetoInexistente,
	 * which callers here turn into EV_ABEND.
	 */
	public String busca(String codigo) throws ExcecaoObjetoInexistente {
		return getConstantes().busca(codigo);
	}

	/**
	 * Fills the current model with the rows returned by getVendedores, so it must run after
	 * inicializaTabelaVendedores has installed the model. Each returned inner array needs at least
	 * two entries: index 0 goes to the login column and index 1 to the name column. For example
	 * {{"login1","name1"},{"login2","name2"}} gives two rows, and selecting the second makes
	 * clickOk send "login2". If getVendedores throws, the error is shown and the method returns
	 * without adding rows.
	 */
	private void carregaTabelaVendedores() {

		CSIDebug.println("TelaSelecaoVendedor:carregaTabelaVendedores:inicio");

		String[][] vendedores = null;
		DefaultTableModel modeloTabela = (DefaultTableModel) getScrollPaneTable().getModel();
		// removeAll on a JTable drops child components only; rows live in the model and are
		// removed through it below.
		getScrollPaneTable().removeAll();
		
		int numElemTabela = modeloTabela.getRowCount();
		for (int i = 0; i < numElemTabela; i++)
			modeloTabela.removeRow(i);

		try {
			vendedores = interfaceEntradaTela.getVendedores();
		} catch (ExcecaoTelaGenerica e) {
			trataExcecao(e, 2);
			return;
		}
		
		for (int j = 0; j < vendedores.length; j++) {
			Vector linha = new Vector();
			linha.addElement(vendedores[j][0]);
			linha.addElement(vendedores[j][1]);
			modeloTabela.addRow(linha);
		}
		CSIDebug.println("TelaSelecaoVendedor:carregaTabelaVendedores:fim");
	}

	/**
	 * Closes nothing itself and just fires the cancel event; whatever the event mapper does with
	 * it decides what happens next.
	 */
	public void clickCancelar() {
		notificaEvento("EV_CANCEL_SEL_VENDEDORES");
	}

	/**
	 * Reads column 0 (the login) of the selected row, so it relies on a row being selected, which
	 * habilitaOk enforces for the button. Order matters: the seller is stored before the screen is
	 * cancelled and the OK event fired. If an ExcecaoTela carries code MSG_ERR_USU_EXC, the table
	 * is rebuilt and reloaded so the list reflects current data; any other failure is only
	 * reported through trataExcecao.
	 */
	public void clickOk() {
		try {
			interfaceSaidaTela.setVendedorAtual((String) getScrollPaneTable().getModel().getValueAt(getScrollPaneTable().getSelectedRow(), 0));
			getIntEntrada().getAV().getScreenManager().cancelaTelaAtual();
			notificaEvento("EV_OK_SEL_VENDEDORES");
		} catch (ExcecaoTela e) {
			trataExcecao(e, 2);
			if(e.getCodigo().equals("MSG_ERR_USU_EXC")){
				inicializaTabelaVendedores();
				carregaTabelaVendedores();
			}
		} catch (ExcecaoTelaGenerica e) {
			trataExcecao(e, 2);
		}
	}
	

	/**
	 * The connEtoC wrappers share one pattern: they call the real action and convert any Throwable
	 * into a screen error through handleException.
	 */
	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		try {
			cSIButtonOk_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC2(java.awt.event.ActionEvent arg1) {
		try {
			cSIButtonCancelar_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC3(java.awt.event.WindowEvent arg1) {
		try {
			cSIFrameSelecaoVendedor_WindowOpened(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Passes null because scrollPaneTable_VetoableChange ignores its argument and only refreshes
	 * the OK button.
	 */
	private void connEtoC4(java.awt.event.MouseEvent arg1) {
		try {
			scrollPaneTable_VetoableChange(null);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC5() {
		try {
			scrollPaneTable_KeyEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC6() {
		try {
			scrollPaneTable_FocusEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC7(java.awt.event.MouseEvent arg1) {
		try {
			scrollPaneTable_MouseClicked1(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Window-closing path; it calls clickCancelar directly rather than through invocaCancela as
	 * the Cancel button does.
	 */
	private void connEtoM1(java.awt.event.WindowEvent arg1) {
		try {
			clickCancelar();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * The Cancel button reaches clickCancelar through invocaCancela.
	 */
	public void cSIButtonCancelar_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		invocaCancela();
		return;
	}

	public void cSIButtonCancelar_ActionPerformed1(java.awt.event.ActionEvent actionEvent) {
		clickCancelar();
		return;
	}

	public void cSIButtonOk_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		clickOk();
		return;
	}

	public void cSIButtonOk_ActionPerformed1(java.awt.event.ActionEvent actionEvent) {
		clickOk();
		return;
	}

	public void cSIFrameSelecaoVendedor_WindowOpened(java.awt.event.WindowEvent windowEvent) {
		return;
	}

	/**
	 * Returns the nine constant codes this screen needs loaded, including MSG_ERR_USU_EXC, whose
	 * code clickOk compares against.
	 */
	public String[] getCodigosConstantes() {
		String[] codConstantes = { TSELVEND_LA_VEND, TSELVEND_TC_EV_CANC, TSELVEND_TC_EV_OK, TSELVEND_TIT_JANELA, TSELVEND_TITCOL_LOGIN, TSELVEND_TITCOL_NOME, TSELVEND_TT_CANC, TSELVEND_TT_OK, "MSG_ERR_USU_EXC"  };
		CSIDebug.println(codConstantes);
		return codConstantes;
	}

	private CSIButton getCSIButtonCancelar() {
		if (ivjCSIButtonCancelar == null) {
			try {
				ivjCSIButtonCancelar = new CSIButton();
				ivjCSIButtonCancelar.setName("CSIButtonCancelar");
				ivjCSIButtonCancelar.setText("Cancelar");
				ivjCSIButtonCancelar.setMaximumSize(new Dimension(110, 23));
				ivjCSIButtonCancelar.setHorizontalTextPosition(SwingConstants.RIGHT);
				ivjCSIButtonCancelar.setVerticalTextPosition(SwingConstants.CENTER);
				ivjCSIButtonCancelar.setPreferredSize(new Dimension(110, 23));
				ivjCSIButtonCancelar.setVerticalAlignment(SwingConstants.CENTER);
				ivjCSIButtonCancelar.setMargin(new Insets(4, 4, 4, 4));
				ivjCSIButtonCancelar.setHorizontalAlignment(SwingConstants.CENTER);
				ivjCSIButtonCancelar.setMinimumSize(new Dimension(110, 2));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIButtonCancelar;
	}

	/**
	 * OK starts disabled; only habilitaOk turns it on once the table has a selected row.
	 */
	private CSIButton getCSIButtonOk() {
		if (ivjCSIButtonOk == null) {
			try {
				ivjCSIButtonOk = new CSIButton();
				ivjCSIButtonOk.setName("CSIButtonOk");
				ivjCSIButtonOk.setText("Ok");
				ivjCSIButtonOk.setMaximumSize(new Dimension(110, 23));
				ivjCSIButtonOk.setPreferredSize(new Dimension(110, 23));
				ivjCSIButtonOk.setMargin(new Insets(4, 4, 4, 4));
				ivjCSIButtonOk.setMinimumSize(new Dimension(110, 23));
				ivjCSIButtonOk.setEnabled(false);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIButtonOk;
	}

	/**
	 * Each lazy getter stores its field before adding children, so the self-calls like
	 * getCSIFrameContentPane() below return the same panel instead of recursing.
	 */
	private JPanel getCSIFrameContentPane() {
		if (ivjCSIFrameContentPane == null) {
			try {
				ivjCSIFrameContentPane = new JPanel();
				ivjCSIFrameContentPane.setName("CSIFrameContentPane");
				ivjCSIFrameContentPane.setLayout(new GridBagLayout());

				GridBagConstraints constraintsCSIPanelImagens = new GridBagConstraints();
				constraintsCSIPanelImagens.gridx = 0;
				constraintsCSIPanelImagens.gridy = 2;
				constraintsCSIPanelImagens.gridwidth = 3;
				constraintsCSIPanelImagens.fill = GridBagConstraints.BOTH;
				constraintsCSIPanelImagens.anchor = GridBagConstraints.WEST;
				constraintsCSIPanelImagens.weightx = 1.0;
				constraintsCSIPanelImagens.ipadx = 33;
				constraintsCSIPanelImagens.ipady = 9;
				getCSIFrameContentPane().add(getCSIPanelImagens(), constraintsCSIPanelImagens);

				GridBagConstraints constraintsCSIPanelAuxBotoes = new GridBagConstraints();
				constraintsCSIPanelAuxBotoes.gridx = 0;
				constraintsCSIPanelAuxBotoes.gridy = 1;
				constraintsCSIPanelAuxBotoes.gridwidth = 3;
				constraintsCSIPanelAuxBotoes.fill = GridBagConstraints.BOTH;
				getCSIFrameContentPane().add(getCSIPanelAuxBotoes(), constraintsCSIPanelAuxBotoes);

				// The seller panel sits in row 0 with weighty 1.0, so it takes all extra height
				// while the button row 1 and logo row 2 keep their preferred heights.
				GridBagConstraints constraintsCSIPanelVendedores = new GridBagConstraints();
				constraintsCSIPanelVendedores.gridx = 0;
				constraintsCSIPanelVendedores.gridy = 0;
				constraintsCSIPanelVendedores.gridwidth = 3;
				constraintsCSIPanelVendedores.fill = GridBagConstraints.BOTH;
				constraintsCSIPanelVendedores.weighty = 1.0;
				constraintsCSIPanelVendedores.insets = new Insets(6, 6, 6, 6);
				getCSIFrameContentPane().add(getCSIPanelVendedores(), constraintsCSIPanelVendedores);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIFrameContentPane;
	}

	/**
	 * Builds the frame and its whole component tree on first call; the DISPOSE_ON_CLOSE setting
	 * means closing releases the window after the windowClosing handler has fired the cancel
	 * event.
	 */
	private CSIFrame getCSIFrameSelecaoVendedor() {
		if (ivjCSIFrameSelecaoVendedor == null) {
			try {
				ivjCSIFrameSelecaoVendedor = new CSIFrame();
				ivjCSIFrameSelecaoVendedor.setName("CSIFrameSelecaoVendedor");
				ivjCSIFrameSelecaoVendedor.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
				ivjCSIFrameSelecaoVendedor.setBounds(29, 29, 398, 441);
				// A static setter, so the image base location applies to the CSIFrame class as a
				// whole, not just this frame.
				com.fensaro.services.gui.basicComponents.CSIFrame.setUrlImagem("http://203.0.113.4/p2k/bin/imagens/");
				getCSIFrameSelecaoVendedor().setContentPane(getCSIFrameContentPane());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIFrameSelecaoVendedor;
	}

	private CSIImage getCSIImageLogoCSI() {
		if (ivjCSIImageLogoCSI == null) {
			try {
				ivjCSIImageLogoCSI = new CSIImage();
				ivjCSIImageLogoCSI.setName("CSIImageLogoCSI");
				ivjCSIImageLogoCSI.setImagem("u:\\bin\\imagens\\CsiLogo1Pequeno.jpg");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIImageLogoCSI;
	}

	private CSIImage getCSIImageLogoPontoFrio() {
		if (ivjCSIImageLogoPontoFrio == null) {
			try {
				ivjCSIImageLogoPontoFrio = new CSIImage();
				ivjCSIImageLogoPontoFrio.setName("CSIImageLogoPontoFrio");
				ivjCSIImageLogoPontoFrio.setImagem("u:\\bin\\imagens\\logoPontoFrioPequeno.jpg");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIImageLogoPontoFrio;
	}

	private CSILabel getCSILabelVendedores() {
		if (ivjCSILabelVendedores == null) {
			try {
				ivjCSILabelVendedores = new CSILabel();
				ivjCSILabelVendedores.setName("CSILabelVendedores");
				ivjCSILabelVendedores.setText("Vendedores");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelVendedores;
	}

	private CSIPanel getCSIPanelAuxBotoes() {
		if (ivjCSIPanelAuxBotoes == null) {
			try {
				ivjCSIPanelAuxBotoes = new CSIPanel();
				ivjCSIPanelAuxBotoes.setName("CSIPanelAuxBotoes");
				ivjCSIPanelAuxBotoes.setLayout(new GridBagLayout());

				// OK takes the extra width (weightx 1.0) and anchors east, which pushes both
				// buttons to the right with a 3-pixel gap before Cancel.
				GridBagConstraints constraintsCSIButtonOk = new GridBagConstraints();
				constraintsCSIButtonOk.gridx = 0;
				constraintsCSIButtonOk.gridy = 0;
				constraintsCSIButtonOk.anchor = GridBagConstraints.EAST;
				constraintsCSIButtonOk.weightx = 1.0;
				constraintsCSIButtonOk.weighty = 1.0;
				getCSIPanelAuxBotoes().add(getCSIButtonOk(), constraintsCSIButtonOk);

				GridBagConstraints constraintsCSIButtonCancelar = new GridBagConstraints();
				constraintsCSIButtonCancelar.gridx = 1;
				constraintsCSIButtonCancelar.gridy = 0;
				constraintsCSIButtonCancelar.anchor = GridBagConstraints.EAST;
				constraintsCSIButtonCancelar.insets = new Insets(0, 3, 0, 0);
				getCSIPanelAuxBotoes().add(getCSIButtonCancelar(), constraintsCSIButtonCancelar);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPanelAuxBotoes;
	}

	/**
	 * Fixed at 375 by 20 pixels, with the same minimum, preferred and maximum size, so the logo
	 * strip does not grow with the window.
	 */
	private CSIPanel getCSIPanelImagens() {
		if (ivjCSIPanelImagens == null) {
			try {
				ivjCSIPanelImagens = new CSIPanel();
				ivjCSIPanelImagens.setName("CSIPanelImagens");
				ivjCSIPanelImagens.setPreferredSize(new Dimension(375, 20));
				ivjCSIPanelImagens.setLayout(new GridBagLayout());
				ivjCSIPanelImagens.setMinimumSize(new Dimension(375, 20));
				ivjCSIPanelImagens.setMaximumSize(new Dimension(375, 20));

				GridBagConstraints constraintsCSIImageLogoPontoFrio = new GridBagConstraints();
				constraintsCSIImageLogoPontoFrio.gridx = 2;
				constraintsCSIImageLogoPontoFrio.gridy = 1;
				constraintsCSIImageLogoPontoFrio.gridwidth = 0;
				constraintsCSIImageLogoPontoFrio.gridheight = 0;
				constraintsCSIImageLogoPontoFrio.anchor = GridBagConstraints.WEST;
				constraintsCSIImageLogoPontoFrio.weightx = 1.0;
				constraintsCSIImageLogoPontoFrio.ipadx = -9;
				constraintsCSIImageLogoPontoFrio.ipady = -4;
				constraintsCSIImageLogoPontoFrio.insets = new Insets(4, 3, 4, 221);
				getCSIPanelImagens().add(getCSIImageLogoPontoFrio(), constraintsCSIImageLogoPontoFrio);

				GridBagConstraints constraintsCSIImageLogoCSI = new GridBagConstraints();
				constraintsCSIImageLogoCSI.gridx = 1;
				constraintsCSIImageLogoCSI.gridy = 1;
				constraintsCSIImageLogoCSI.anchor = GridBagConstraints.WEST;
				constraintsCSIImageLogoCSI.ipadx = -5;
				constraintsCSIImageLogoCSI.ipady = -4;
				constraintsCSIImageLogoCSI.insets = new Insets(4, 0, 4, 3);
				getCSIPanelImagens().add(getCSIImageLogoCSI(), constraintsCSIImageLogoCSI);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPanelImagens;
	}

	private CSIPanel getCSIPanelVendedores() {
		if (ivjCSIPanelVendedores == null) {
			try {
				ivjCSIPanelVendedores = new CSIPanel();
				ivjCSIPanelVendedores.setName("CSIPanelVendedores");
				ivjCSIPanelVendedores.setBorder(new TitledBorder(""));
				ivjCSIPanelVendedores.setLayout(new GridBagLayout());

				GridBagConstraints constraintsCSILabelVendedores = new GridBagConstraints();
				constraintsCSILabelVendedores.gridx = 0;
				constraintsCSILabelVendedores.gridy = 0;
				constraintsCSILabelVendedores.anchor = GridBagConstraints.WEST;
				getCSIPanelVendedores().add(getCSILabelVendedores(), constraintsCSILabelVendedores);

				GridBagConstraints constraintsJScrollPane1 = new GridBagConstraints();
				constraintsJScrollPane1.gridx = 0;
				constraintsJScrollPane1.gridy = 1;
				constraintsJScrollPane1.fill = GridBagConstraints.BOTH;
				constraintsJScrollPane1.weightx = 1.0;
				constraintsJScrollPane1.weighty = 1.0;
				constraintsJScrollPane1.insets = new Insets(4, 4, 4, 4);
				getCSIPanelVendedores().add(getJScrollPane1(), constraintsJScrollPane1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPanelVendedores;
	}

	/**
	 * Reads every field declared in this class by reflection, static ones included, in the order
	 * getDeclaredFields returns them. On any failure it fires EV_ABEND and returns null, so
	 * callers must handle a null array.
	 */
	public Object[] getFieldsSub() {
		try {
			Field[] campos = getClass().getDeclaredFields();
			Object[] o = new Object[campos.length];
			for (int i = 0; i < o.length; i++) 
				o[i] = campos[i].get(this);
			return o;
		} catch (Exception e) {
			notificaEvento("EV_ABEND");
		}
		return null;
	}

	/**
	 * initConnections builds the frame first, which reaches this getter before getScrollPaneTable;
	 * because of that order, the viewport gets the table instance that getScrollPaneTable finally
	 * keeps. Both scroll bars are always shown.
	 */
	private JScrollPane getJScrollPane1() {
		if (ivjJScrollPane1 == null) {
			try {
				ivjJScrollPane1 = new JScrollPane();
				ivjJScrollPane1.setName("JScrollPane1");
				ivjJScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				ivjJScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
				ivjJScrollPane1.setMinimumSize(new Dimension(10, 10));
				getJScrollPane1().setViewportView(getScrollPaneTable());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJScrollPane1;
	}

	/**
	 * The plain JTable made first is replaced at the assignment to TelaSelecaoVendedorClosure, and
	 * only that second instance is kept and returned, so the name, bounds and single-selection
	 * mode are applied again to it. Single selection guarantees clickOk reads exactly one row.
	 */
	private JTable getScrollPaneTable() {
		if (ivjScrollPaneTable == null) {
			try {
				ivjScrollPaneTable = new JTable();
				ivjScrollPaneTable.setName("ScrollPaneTable");
				getJScrollPane1().setColumnHeaderView(ivjScrollPaneTable.getTableHeader());
				getJScrollPane1().getViewport().setBackingStoreEnabled(true);
				ivjScrollPaneTable.setBounds(0, 0, 200, 200);
				ivjScrollPaneTable = new TelaSelecaoVendedorClosure();
				ivjScrollPaneTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				ivjScrollPaneTable.setName("ScrollPaneTable");
				ivjScrollPaneTable.setBounds(0, 0, 200, 200);
				ivjScrollPaneTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjScrollPaneTable;
	}

	/**
	 * Example: with one row selected getSelectedRowCount is 1, so OK is enabled; after a reload
	 * the new model has no selection, so it is disabled.
	 */
	private void habilitaOk() {
		if (getScrollPaneTable().getSelectedRowCount() > 0) 
			getCSIButtonOk().setEnabled(true);
		else
			getCSIButtonOk().setEnabled(false);
	}

	/**
	 * Any Throwable that is not already an ExcecaoTelaGenerica is wrapped as an ExcecaoTelaAbend
	 * with message key MSG_ERRO_HANDLE_EXCEPTION and code "003", so trataExcecao always receives a
	 * screen exception.
	 */
	protected void handleException(Throwable exception) {
		CSIDebug.println(exception);
		ExcecaoTelaGenerica e;
		if (!(exception instanceof ExcecaoTelaGenerica))
			e = new ExcecaoTelaAbend("MSG_ERRO_HANDLE_EXCEPTION", "003", exception);
		else
			e = (ExcecaoTelaGenerica) exception;
		trataExcecao(e, 2);
	}

	/**
	 * The order is required: the column setup replaces the model, loading then fills that new
	 * model, and habilitaOk last sets OK from the selection the fresh rows leave.
	 */
	public void inicializaControlesGraficos() {
		inicializaTabelaVendedores();
		carregaTabelaVendedores();
		habilitaOk();
	}

	/**
	 * Only the window title is translated here; if its key is missing the screen fires EV_ABEND
	 * and keeps its previous title.
	 */
	public void inicializaInternacionalizacao() {
		CSIDebug.println("TelaSelecaoVendedor:inicializaInternacionalizacao:inicio");

		try {
			getCSIFrameSelecaoVendedor().setTitle(busca(TSELVEND_TIT_JANELA));
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("TelaSelecaoVendedor:inicializaInternacionalizacao:exceccao");
			CSIDebug.println(e);
			notificaEvento("EV_ABEND");
		}
		CSIDebug.println("TelaSelecaoVendedor:inicializaInternacionalizacao:fim");
	}

	/**
	 * Removes every column, then fetches the login and name titles; if either lookup fails it
	 * fires EV_ABEND and returns with the table left without columns. Column i is built with model
	 * index i, so column 0 is login and column 1 is name, matching the rows added in
	 * carregaTabelaVendedores. The model starts with no rows and uses the shared title vector as
	 * its identifiers.
	 */
	private void inicializaTabelaVendedores() {

		TIT_COLUNAS_GRID.removeAllElements();
		Enumeration columns = getScrollPaneTable().getColumnModel().getColumns();
		while (columns.hasMoreElements()) {
			TableColumn t = (TableColumn) columns.nextElement();
			getScrollPaneTable().removeColumn(t);
		}

		CSIDebug.println("TelaSelecaoVendedor:inicializaTabelaVendedores:inicio");
		String login = "";
		String nome = "";
		try {
			login = getConstantes().busca(TSELVEND_TITCOL_LOGIN);
			nome = getConstantes().busca(TSELVEND_TITCOL_NOME);
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("TelaSelecaoVendedor:inicializaTabelaVendedores:EV_ABEND");
			notificaEvento("EV_ABEND");
			return;
		}
		
		TIT_COLUNAS_GRID.addElement(login);
		TIT_COLUNAS_GRID.addElement(nome);

		int numColunas = TIT_COLUNAS_GRID.size();
		TableColumn[] colunas = new TableColumn[numColunas];
		for (int i = 0; i < numColunas; i++) {
			colunas[i] = new TableColumn(i);
			colunas[i].setHeaderValue((String) TIT_COLUNAS_GRID.elementAt(i));
			getScrollPaneTable().addColumn(colunas[i]);
		}
		Vector LINHAS = new Vector();
		DefaultTableModel modelo = new DefaultTableModel(LINHAS, TIT_COLUNAS_GRID);
		getScrollPaneTable().setModel(modelo);
		getScrollPaneTable().setRowSelectionAllowed(true);
		CSIDebug.println("TelaSelecaoVendedor:inicializaTabelaVendedores:fim");
	}

	/**
	 * Calling getCSIFrameSelecaoVendedor first builds the whole component tree in the order
	 * getJScrollPane1 needs, before the table and buttons get their listeners.
	 */
	private void initConnections() throws java.lang.Exception {
		getCSIFrameSelecaoVendedor().addWindowListener(ivjEventHandler);
		getScrollPaneTable().addFocusListener(ivjEventHandler);
		getScrollPaneTable().addMouseListener(ivjEventHandler);
		getScrollPaneTable().addKeyListener(ivjEventHandler);
		getCSIButtonCancelar().addActionListener(ivjEventHandler);
		getCSIButtonOk().addActionListener(ivjEventHandler);
	}

	/**
	 * Only wires listeners; the table columns, rows and title come later through
	 * inicializaControlesGraficos and inicializaInternacionalizacao.
	 */
	private void initialize() {
		try {
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	public void invocaCancela() {
		clickCancelar();
	}

	/**
	 * Launches the screen by hand: it reads a serialized ConfAV object from a local file, builds a
	 * Portuguese-Brazil local internationalization, a test user, an event mapper and a session for
	 * component "05" and session "01", then wraps the AssistenteVendas in the entry and exit
	 * objects and shows the frame. Any failure is printed with its stack trace and the screen is
	 * not shown.
	 */
	public static void main(java.lang.String[] args) {
	  System.out.println("antes do try");
	  
	  try {
	  	 System.out.println("1 linha depois do try");
		 FileInputStream arqR = new FileInputStream("c:\\AV\\confComponente.properties");
		 System.out.println("depois de arqR");
		 ObjectInputStream objR = new ObjectInputStream(arqR);
		 ConfAV confAVr = (ConfAV) objR.readObject();		 
		 arqR.close();
		 		 
		 InternacionalizacaoLocal internacionalizacao = new InternacionalizacaoLocal();
		 ParametrosInternacionalizacao paramsInt = new ParametrosInternacionalizacao( null, null, null, null, null, "pt", "br");
		 Usuario usuario = new UsuarioFuncionario("Administrator", "12345", "adm", paramsInt);
		 AVMapeadorEventos avEventos = new AVMapeadorEventos();

		 AssistenteVendas av = new AssistenteVendas();
		 av.setConfiguracao(confAVr);
		 av.setInterfaceInternacionalizacao(internacionalizacao);
		 
		 String idComponente = "05";
		 String idSessao = "01";
		 
		 SessaoComponente umaSessao = new SessaoComponente(idSessao, usuario,new Data(),idComponente);
		 av.setInterfaceInternacionalizacao(internacionalizacao);
		 av.setSessaoComponente(umaSessao);
		 av.setMapeador(avEventos);

		 EntradaTelaSelecaoVendedor entrada1 = new EntradaTelaSelecaoVendedor(av);
		 entrada1.setAV(av);

		 SaidaTelaSelecaoVendedor saida1 = new SaidaTelaSelecaoVendedor(av);

		 TelaSelecaoVendedor aTelaSelecaoVendedor = new TelaSelecaoVendedor(entrada1,saida1);

		 System.out.println("antes do play!");
		 aTelaSelecaoVendedor.getCSIFrameSelecaoVendedor().show();


		} catch (Throwable exception) {
		 System.err.println(new StringBuffer("Excecao:").append(exception).toString());
		 exception.printStackTrace(System.out);
		}
	}

	/**
	 * Focus, key and selection events all end in habilitaOk, so the OK button follows selection
	 * changes made by keyboard or mouse.
	 */
	public void scrollPaneTable_FocusEvents() {
		habilitaOk();
	}

	public void scrollPaneTable_KeyEvents() {
		habilitaOk();
	}

	public void scrollPaneTable_MouseClicked(java.awt.event.MouseEvent mouseEvent) {
		CSIDebug.println("TelaSelecaoVendedor : scrollPaneTable_MouseClicked");
	}

	/**
	 * Only a double click (click count above 1) on a non-empty table confirms: it refreshes OK,
	 * then runs the same path as the OK button.
	 */
	public void scrollPaneTable_MouseClicked1(java.awt.event.MouseEvent mouseEvent) {
		if (getScrollPaneTable().getRowCount() > 0) {
			if (getScrollPaneTable().getSelectedRowCount() >= 0) {
				if (mouseEvent.getClickCount() > 1) {
					habilitaOk();
					clickOk();
				}
			}
		}
	}

	public void scrollPaneTable_VetoableChange(java.beans.PropertyChangeEvent propertyChangeEvent) {
		habilitaOk();
	}

	/**
	 * Enter confirms in the same way as the OK button.
	 */
	public void trataEnter() {
		clickOk();
	}

	/**
	 * The OK key code is checked before the Cancel one, so if both constants map to the same key,
	 * OK wins. A missing key constant fires EV_ABEND.
	 */
	public void trataTeclas(int keyCode) {
		try {
			if (ServicosTeclas.identificaCodigoTecla(getConstantes().busca(TSELVEND_TC_EV_OK)) == keyCode)
				clickOk();
			else if (ServicosTeclas.identificaCodigoTecla(getConstantes().busca(TSELVEND_TC_EV_CANC)) == keyCode)
				clickCancelar();
		} catch (ExcecaoObjetoInexistente e) {
			notificaEvento("EV_ABEND");
		}
	}

	/**
	 * Always reports the screen data as not valid.
	 */
	public boolean validaDadosTela() {
		return false;
	}
}
