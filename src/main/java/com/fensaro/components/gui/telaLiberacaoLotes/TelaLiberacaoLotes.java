/*
 * Shows a window listing the entries returned by getBancosLotes as a two-column table, with a tick
 * box beside each display name. When OK is pressed, the ticked entries are released on a
 * background thread. The full constructor stores the session parameters and the support reference,
 * then lays out and wires the components through initialize. Next it creates the table model with
 * an untitled tick column. Finally, inicializaGraficos adds the translated name column, fills the
 * rows through preencheTabela and builds the table columns by hand. The model and the
 * EditableBehaviorTable are shared by the filling code, the edit Listener,
 * getElementosSelecionados and run, which turns each ticked row's ObjetoAux code into one
 * liberaLote call.
 */
package com.fensaro.components.gui.telaLiberacaoLotes;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.comm.interfacesGui.IntSuporteComponenteGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.generalComponents.CheckCellRenderer;
import com.fensaro.services.gui.generalComponents.DialogoComProgressBarDesacoplada;
import com.fensaro.services.gui.generalComponents.EditableBehaviorTable;
import com.fensaro.services.gui.generalComponents.IntListenerBehaviorTable;
import com.fensaro.util.CSIDebug;

import java.awt.Cursor;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * The frame itself is the Runnable handed to the worker thread in liberaLote, so run reads the
 * same model and components that the event handlers use.
 */
public class TelaLiberacaoLotes extends CSIFrame
	implements Runnable {
	/**
	 * Filled in inicializaGraficos with the code of every constant returned by getTiposConstante,
	 * in enumeration order, in an array sized to the collection's tamanho.
	 */
	String[] bancosTabela;
	ColecaoConstante constantes;
	/**
	 * Created in inicializaGraficos before the first preencheTabela call, which needs it for
	 * setLinhasEditaveis. The same instance is installed on the table, so its per-row editable
	 * flags decide which tick cells the user can change.
	 */
	EditableBehaviorTable behavior;
	/**
	 * Set to true only at the end of run, after the release loop finishes or is stopped, just
	 * before the frame is disposed.
	 */
	private boolean terminouProcessamento = false;

	/**
	 * Classe auxiliar para colocar um código de uma constante e o seu nome associado. Isto foi feito
	 * porque precisa-se do nome da constante para a internacionalizacao e o codigo para a transmissao
	 */
	class ObjetoAux {
		public String nome;
		public String constante;

		ObjetoAux(String pNome, String pConst) {
			nome = pNome;
			constante = pConst;
		}

		/**
		 * The name column uses a DefaultTableCellRenderer, which displays the value's toString.
		 * The column therefore shows nome, while constante is what run sends to liberaLote.
		 */
		public String toString() {
			return nome;
		}
	}
	/**
	 * Classe interna responsavel pelo listener do comportamento da tabela encapsulado
	 */
	class Listener implements IntListenerBehaviorTable {
		private CSIMessageManager message = null;
		private ParametrosCliente paramC = null;

		public Listener(CSIMessageManager message, ParametrosCliente paramC) {
			this.message = message;
			this.paramC = paramC;
		}

		/**
		 * Called by the behavior with the outcome of an edit check on a cell. For the tick column,
		 * a row that is not editable triggers the NAO_HA_LOTES alert. When at least one row is
		 * already ticked and the clicked row's value reads false, the value is written back as
		 * false and the ELL_LOTE_DUPLO alert is shown. The Boolean cast relies on column 0 holding
		 * Boolean values, which addLinha and preencheTabela both supply.
		 */
		public void resultadoCelulaEditavel(int row, int col, boolean editavel) {
			if (editavel == false && col == 0) {
				message.mostraMensagemAlerta(paramC.getMsg(NAO_HA_LOTES, paramC.getIdSessao()), paramC.getMsg(TITULO_ERRO, paramC.getIdSessao()), paramC.getMsg(BTN_OK, paramC.getIdSessao()));
			}
			// colocado para testar se foi selecionado outro lote a ser liberado e avisar que soh um eh permitido ser marcado por vez
			if (col == 0) {
				Vector vetor = getElementosSelecionados();
				Boolean bool = (Boolean) modelo.getValueAt(row, col);
				System.out.println("Tamanho do vetor=" + vetor.size());
				System.out.println("marcado=" + bool.booleanValue());
				if (vetor.size() > 0 && !bool.booleanValue()) { // se foi desmarcao (a outra linha) entao
					modelo.setValueAt(new Boolean(false), row, col); // anula desmarcao

					message.mostraMensagemAlerta(paramC.getMsg(ELL_LOTE_DUPLO, paramC.getIdSessao()), paramC.getMsg(TITULO_ERRO, paramC.getIdSessao()), paramC.getMsg(BTN_OK, paramC.getIdSessao()));
					getScrollPaneTable().setRowSelectionInterval(-1, -1); // desmarca
				}

			}
		}

	}

	/**
	 * Message key for the alert raised by the Listener telling the user that only one entry may be
	 * ticked at a time.
	 */
	private static final String ELL_LOTE_DUPLO= "ELL_LOTE_DUPLO";

	private DialogoComProgressBarDesacoplada dcpb = null;
	private CSIMessageManager message = null;
	/**
	 * Modelo da tabela
	 */
	private DefaultTableModel modelo = null;

	// chaves de internacionalizacao
	private static final String ERRO_LOTE = "SC_ERRO_LOTE";
	private static final String BTN_OK = "BTN_OK";
	private static final String BTN_CANCELAR = "BTN_CANCELAR";
	private static final String LABEL_TABELA = "TELAlIBERACAOlOTES_LABEL_TABELA";
	private static final String TABLE_HEADER_BASE = "TELAlIBERACAOlOTES_TABLE_HEADER_BASE";
	private static final String TITULO_JANELA = "TELAlIBERACAOlOTES_TITULO_JANELA";
	private static final String CHECK_BOX_HOJE = "LA_CHECK_ATU_DIA_SEG";
	private static final String TITULO_ERRO = "TELALIBERACAOLOTES_TITULO_ERRO";
	private static final String MENSAGEM_LOTE_LIBERADO = "TELALIBERACAOLOTES_MENSAGEM_LOTE_LIBERADO";
	private static final String TITULO_MENSAGEM_LOTE_LIBERADO = "TELALIBERACAOLOTES_TITULO_MENSAGEM_LOTE_LIBERADO";
	private static final String MENSAGEM_ERRO_LOTE = "TELALIBERACAOLOTES_MENSAGEM_ERRO_LOTE";
	private static final String MENSAGEM_SEM_BASE = "TELALIBERACAOLOTES_SEM_BASE";
	private static final String TITILO_COPIA = "TELALIBERACAOLOTES_TITILO_COPIA";
	private static final String ROTULO_COPIA = "TELALIBERACAOLOTES_ROTULO_COPIA";
	private static final String SEM_COMPONENTES = "ELL_SEM_COMPONENTES";
	private static final String NAO_HA_BANCOS = "ELL_NAO_HA_BANCOS";
	private static final String NAO_HA_LOTES = "ELL_NAO_HA_LOTES";
	private static final String MENSGEM_CONTINUA = "TELAIMPORTACAO_CONTINUAR";
	private static final String MENSGEM_CANCELAR = "MSG_PERGUNTA_002";
	private static final String BTN_SIM = "MSG_BT_04";
	private static final String BTN_NAO = "MSG_BT_05";
	private static final String MENSAGEM_ERRO_PROCESSAMENTO = "TELALIBERACAOLOTES_MENSAGEM_ERRO_PROCESSAMENTO";
	private static final String MSG_LOTES_LIBERADOS_PARCIAL = "TELALIBERACAOLOTES_LOTES_LIBRADOS_PARCIALMENTE";

	private javax.swing.JPanel ivjCSIFrameContentPane = null;
	/**
	 * One handler instance serves all three components. initConnections registers it on each, and
	 * actionPerformed tells them apart by source identity.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	private com.fensaro.services.gui.basicComponents.CSILabel ivjlabelBase = null;
	private com.fensaro.services.gui.browser.CSITable ivjScrollPaneTable = null;
	private javax.swing.JScrollPane ivjtabela = null;
	private com.fensaro.services.gui.dataInput.CSIButton ivjbutton_cancela = null;
	private com.fensaro.services.gui.dataInput.CSIButton ivjbutton_Ok = null;
	private com.fensaro.services.gui.basicComponents.CSIPanel ivjpainel = null;
	private com.fensaro.services.gui.dataInput.CSICheckBox ivjcbHoje = null;
	private CSIFrameStatusBar ivjCSIFrameStatusBar = null;
	
	/**
	 * Classe responsavel pelo actionListener dos botoes
	 * Dependendo do botao que o usuário apertar um evento deve ser executado.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener {
		/**
		 * The identity comparisons work because each getter creates its component once and returns
		 * that same instance afterwards. Every branch goes through a connEtoC wrapper, so a
		 * Throwable from any action ends in handleException.
		 */
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == TelaLiberacaoLotes.this.getbutton_cancela()) {
				connEtoC2();
			}
			if (e.getSource() == TelaLiberacaoLotes.this.getbutton_Ok()) {
				connEtoC1();
			}
			if (e.getSource() == TelaLiberacaoLotes.this.getcbHoje()) {
				connEtoC3();
			}
		}
	}
	/**
		* Variavel que mantem uma referencia ao cliente
		*/
	private IntSuporteComponenteGui clienteSuporteComponentes;

	/**
	 * Guarda uma instancia dos parametros do cliente
	 */
	private ParametrosCliente paramCliente;

	/**
	 * Builds only the layout and listeners. modelo, paramCliente, message and the support
	 * reference stay null, and inicializaGraficos is not run.
	 */
	public TelaLiberacaoLotes() {
		super();
		initialize();
	}

	/**
	 * Construtor da classe. Inicializa a janela com os parametros pCliente e cliSuporte
	 */
	public TelaLiberacaoLotes(ParametrosCliente pCliente, IntSuporteComponenteGui cliSuporte) throws ExcecaoDadoInvalido {
		super();
		paramCliente = pCliente;
		System.out.println("TELALIBERACAOLOTES-INIT");
		// A null support reference throws ExcecaoDadoInvalido here, out of the constructor, before
		// initialize builds any component.
		setClienteSuporteComponentes(cliSuporte);

		initialize();

		// The model must exist before inicializaGraficos, whose internationalisation step adds the
		// name column through addColuna. This untitled first column becomes column 0, the tick
		// column.
		modelo = new DefaultTableModel();
		modelo.addColumn("");
		try {
			// If the manager cannot be created, the exception is only printed and message stays
			// null. The Listener built in inicializaGraficos receives that same reference.
			message = new CSIMessageManager(this, pCliente.getUrlImagens());
		} catch (ExcecaoDadoInvalido e) {
			e.printStackTrace();
		}
		inicializaGraficos();
	}

	/**
	 * Método usado para adicionar coluna na tabela
	 */
	public void addColuna(String coluna) {
		// Appends to modelo, so it needs the full constructor to have created the model. The table
		// does not pick up new model columns by itself, because inicializaGraficos turns off
		// auto-creation and adds TableColumn objects by hand.
		modelo.addColumn(coluna);
	}

	/**
	 * Método usado para adicionar linha na tabela
	 */
	public void addLinha(Object base, boolean check) {
		// The row layout is the tick flag followed by the display value, matching column 0 and
		// column 1 as getElementosSelecionados reads them.
		Vector vetor = new Vector();
		vetor.add(new Boolean(check));
		vetor.add(base);
		modelo.addRow(vetor);
	}

	public void button_cancela_ActionEvents() {
		// Cancel disposes the frame, the same outcome as closing the window, since initialize sets
		// DISPOSE_ON_CLOSE.
		dispose();
	}

	public void button_Ok_ActionEvents1() {
		liberaLote();
	}

	/**
	 * Recarrega a tabela com os bancos e lotes conforme o estado do checkBox
	 */
	public void cbHoje_ActionEvents() {

		try {
			// Reloads using the checkbox's current state. Any of the three service exceptions is
			// swallowed, and the current rows stay as they were, because preencheTabela clears
			// rows only after a new Hashtable has arrived.
			Hashtable hash = getClienteSuporteComponentes().getBancosLotes(getcbHoje().isSelected(), paramCliente.getIdSessao());
			preencheTabela(hash);

		} catch (ExcecaoErroCAD mie) {
		} catch (ExcecaoNaoLocal cE) {
		} catch (ExcecaoComunicacaoComServidor p2k) {
		}

		return;

	}

	private void connEtoC1() {
		try {
			this.button_Ok_ActionEvents1();
		} catch (java.lang.Throwable ivjExc) {
			// handleException has an empty body, so anything the OK action throws is dropped
			// without a message; the other two wrappers behave the same way.
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC2:  (button_cancela.action.actionPerformed(java.awt.event.ActionEvent) -->
	 * TelaLiberacaoLotes.button_cancela_ActionEvents()V)
	 */
	private void connEtoC2() {
		try {
			this.button_cancela_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC3:  (cbHoje.action.actionPerformed(java.awt.event.ActionEvent) -->
	 * TelaLiberacaoLotes.cbHoje_ActionEvents()V)
	 */
	private void connEtoC3() {
		try {
			this.cbHoje_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Return the button_cancela property value.
	 * @return com.fensaro.services.gui.dataInput.CSIButton
	 */
	private CSIButton getbutton_cancela() {
		// Created on the first call and reused afterwards. The fixed 75x23 preferred, minimum and
		// maximum sizes keep Cancel and OK the same size in the grid bag.
		if (ivjbutton_cancela == null) {
			try {
				ivjbutton_cancela = new com.fensaro.services.gui.dataInput.CSIButton();
				ivjbutton_cancela.setName("button_cancela");
				ivjbutton_cancela.setPreferredSize(new java.awt.Dimension(75, 23));
				ivjbutton_cancela.setMnemonic('c');
				ivjbutton_cancela.setMaximumSize(new java.awt.Dimension(75, 23));
				ivjbutton_cancela.setMinimumSize(new java.awt.Dimension(75, 23));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbutton_cancela;
	}
	/**
	 * Return the button_Ok property value.
	 * @return com.fensaro.services.gui.dataInput.CSIButton
	 */
	private CSIButton getbutton_Ok() {
		if (ivjbutton_Ok == null) {
			try {
				ivjbutton_Ok = new com.fensaro.services.gui.dataInput.CSIButton();
				ivjbutton_Ok.setName("button_Ok");
				ivjbutton_Ok.setPreferredSize(new java.awt.Dimension(75, 23));
				ivjbutton_Ok.setMnemonic('o');
				ivjbutton_Ok.setMaximumSize(new java.awt.Dimension(75, 23));
				ivjbutton_Ok.setMinimumSize(new java.awt.Dimension(75, 23));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbutton_Ok;
	}
	/**
	 * Return the cbHoje property value.
	 * @return com.fensaro.services.gui.dataInput.CSICheckBox
	 */
	private com.fensaro.services.gui.dataInput.CSICheckBox getcbHoje() {
		// Starts selected, so the first load in inicializaGraficos passes true to getBancosLotes.
		// The caption set here is replaced in inicializaInternacionalizacao when session
		// parameters exist.
		if (ivjcbHoje == null) {
			try {
				ivjcbHoje = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ivjcbHoje.setName("cbHoje");
				ivjcbHoje.setMnemonic('h');
				ivjcbHoje.setText("hoje");
				ivjcbHoje.setForeground(new java.awt.Color(0, 0, 0));
				ivjcbHoje.setSelected(true);
				ivjcbHoje.setMinimumSize(new java.awt.Dimension(70, 19));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcbHoje;
	}

	/**
	 * Metodo getter da variavel clienteSuporteComponentes
	 */
	private IntSuporteComponenteGui getClienteSuporteComponentes() {
		return clienteSuporteComponentes;
	}
	/**
	 * Return the CSIFrameContentPane property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getCSIFrameContentPane() {
		if (ivjCSIFrameContentPane == null) {
			try {
				// The field is assigned before the constraints are added, so the
				// getCSIFrameContentPane calls below return this same panel instead of recursing.
				ivjCSIFrameContentPane = new javax.swing.JPanel();
				ivjCSIFrameContentPane.setName("CSIFrameContentPane");
				ivjCSIFrameContentPane.setLayout(new java.awt.GridBagLayout());

				// Row 0 holds the label at column 0 and the checkbox at column 2. Row 1 holds the
				// scroll pane across all three columns, taking all spare space. Row 2 holds OK and
				// Cancel at columns 1 and 2, row 3 the panel, and row 4 the status bar stretched
				// across the bottom.
				java.awt.GridBagConstraints constraintslabelBase = new java.awt.GridBagConstraints();
				constraintslabelBase.gridx = 0;
				constraintslabelBase.gridy = 0;
				constraintslabelBase.insets = new java.awt.Insets(18, 12, 0, 0);
				getCSIFrameContentPane().add(getlabelBase(), constraintslabelBase);

				java.awt.GridBagConstraints constraintstabela = new java.awt.GridBagConstraints();
				constraintstabela.gridx = 0;
				constraintstabela.gridy = 1;
				constraintstabela.gridwidth = 3;
				constraintstabela.fill = java.awt.GridBagConstraints.BOTH;
				constraintstabela.weightx = 1.0;
				constraintstabela.weighty = 1.0;
				constraintstabela.insets = new java.awt.Insets(6, 12, 4, 12);
				getCSIFrameContentPane().add(gettabela(), constraintstabela);

				java.awt.GridBagConstraints constraintspainel = new java.awt.GridBagConstraints();
				constraintspainel.gridx = 0;
				constraintspainel.gridy = 3;
				constraintspainel.gridwidth = 2;
				constraintspainel.anchor = java.awt.GridBagConstraints.EAST;
				constraintspainel.insets = new java.awt.Insets(12, 0, 12, 12);
				getCSIFrameContentPane().add(getpainel(), constraintspainel);

				java.awt.GridBagConstraints constraintscbHoje = new java.awt.GridBagConstraints();
				constraintscbHoje.gridx = 2;
				constraintscbHoje.gridy = 0;
				constraintscbHoje.anchor = java.awt.GridBagConstraints.EAST;
				constraintscbHoje.insets = new java.awt.Insets(18, 0, 0, 12);
				getCSIFrameContentPane().add(getcbHoje(), constraintscbHoje);

				java.awt.GridBagConstraints constraintsCSIFrameStatusBar = new java.awt.GridBagConstraints();
				constraintsCSIFrameStatusBar.gridx = 0;
				constraintsCSIFrameStatusBar.gridy = 4;
				constraintsCSIFrameStatusBar.gridwidth = 3;
				constraintsCSIFrameStatusBar.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSIFrameStatusBar.anchor = java.awt.GridBagConstraints.SOUTH;
				constraintsCSIFrameStatusBar.weightx = 1.0;
				getCSIFrameContentPane().add(getCSIFrameStatusBar(), constraintsCSIFrameStatusBar);

				java.awt.GridBagConstraints constraintsbutton_cancela = new java.awt.GridBagConstraints();
				constraintsbutton_cancela.gridx = 2;
				constraintsbutton_cancela.gridy = 2;
				constraintsbutton_cancela.anchor = java.awt.GridBagConstraints.EAST;
				constraintsbutton_cancela.insets = new java.awt.Insets(12, 0, 0, 12);
				getCSIFrameContentPane().add(getbutton_cancela(), constraintsbutton_cancela);

				java.awt.GridBagConstraints constraintsbutton_Ok = new java.awt.GridBagConstraints();
				constraintsbutton_Ok.gridx = 1;
				constraintsbutton_Ok.gridy = 2;
				constraintsbutton_Ok.anchor = java.awt.GridBagConstraints.EAST;
				// weightx 1.0 gives column 1 the spare width, and EAST anchoring pushes OK against
				// Cancel on its right.
				constraintsbutton_Ok.weightx = 1.0;
				constraintsbutton_Ok.insets = new java.awt.Insets(12, 0, 0, 6);
				getCSIFrameContentPane().add(getbutton_Ok(), constraintsbutton_Ok);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIFrameContentPane;
	}
	/**
	 * Return the CSIFrameStatusBar property value.
	 * @return CSIFrameStatusBar
	 */
	private CSIFrameStatusBar getCSIFrameStatusBar() {
		if (ivjCSIFrameStatusBar == null) {
			try {
				ivjCSIFrameStatusBar = new CSIFrameStatusBar();
				ivjCSIFrameStatusBar.setName("CSIFrameStatusBar");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIFrameStatusBar;
	}

	/**
	 * Walks every row and collects the column 1 object of each row whose tick is true, in row
	 * order. An empty model yields an empty Vector. For example, rows (true, A), (false, B),
	 * (true, C) give [A, C].
	 */
	private Vector getElementosSelecionados() {
		Vector vetor = new Vector();
		for (int f = 0; f < modelo.getRowCount(); f++) {
			if (((Boolean) modelo.getValueAt(f, 0)).booleanValue()) {
				vetor.add(modelo.getValueAt(f, 1));
			}
		}
		return vetor;
	}

	/**
	 * Return the labelBase property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */
	private com.fensaro.services.gui.basicComponents.CSILabel getlabelBase() {
		if (ivjlabelBase == null) {
			try {
				ivjlabelBase = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlabelBase.setName("labelBase");
				ivjlabelBase.setText("labelBase");
				ivjlabelBase.setRequestFocusEnabled(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlabelBase;
	}
	/**
	 * Return the painel property value.
	 * @return com.fensaro.services.gui.basicComponents.CSIPanel
	 */
	private com.fensaro.services.gui.basicComponents.CSIPanel getpainel() {
		if (ivjpainel == null) {
			try {
				ivjpainel = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjpainel.setName("painel");
				ivjpainel.setLayout(new java.awt.GridBagLayout());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjpainel;
	}
	/**
	 * Return the ScrollPaneTable property value.
	 * @return com.fensaro.services.gui.browser.CSITable
	 */
	private com.fensaro.services.gui.browser.CSITable getScrollPaneTable() {
		if (ivjScrollPaneTable == null) {
			try {
				ivjScrollPaneTable = new com.fensaro.services.gui.browser.CSITable();
				ivjScrollPaneTable.setName("ScrollPaneTable");
				// gettabela and this getter call each other, but each assigns its field before the
				// cross call. Whichever runs first, the other returns the existing instance, so
				// the scroll pane ends up showing this table and its header.
				gettabela().setColumnHeaderView(ivjScrollPaneTable.getTableHeader());
				gettabela().getViewport().setBackingStoreEnabled(true);
				ivjScrollPaneTable.setBounds(0, 0, 200, 200);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjScrollPaneTable;
	}
	/**
	 * Return the tabela property value.
	 * @return javax.swing.JScrollPane
	 */
	private javax.swing.JScrollPane gettabela() {
		if (ivjtabela == null) {
			try {
				ivjtabela = new javax.swing.JScrollPane();
				ivjtabela.setName("tabela");
				ivjtabela.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				ivjtabela.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
				ivjtabela.setRequestFocusEnabled(false);
				// gettabela() returns the pane just assigned here, and getScrollPaneTable either
				// creates the table or returns the one already being built.
				gettabela().setViewportView(getScrollPaneTable());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtabela;
	}
	/**
	 * Called whenever the part throws an exception.
	 */
	private void handleException(Throwable exception) {
	}
	/**
	 * Vai incluir os componentes graficos e seu comportamento quando for necessario
	 */
	private void inicializaGraficos() {
		Enumeration elementos;
		TableCellRenderer renderer = null;
		int larguraColuna = 2;
		int contador;
		Constante cons;

		CSIDebug.println("passo 1");

		// Must run after modelo exists, because it adds column 1 with the translated header. The
		// column loop below then sees two columns.
		inicializaInternacionalizacao();

		CSIDebug.println("passo 2");
		CSIDebug.println("passo 3");

		// These constants feed only bancosTabela; the table rows come from getBancosLotes below.
		ColecaoConstante constantes = paramCliente.getTiposConstante(14, paramCliente.getIdSessao());

		CSIDebug.println("passo 4");

		elementos = constantes.elementos();

		cons = null;
		// Created before preencheTabela, which calls setLinhasEditaveis on it.
		behavior = new EditableBehaviorTable();
		behavior.setLiistener(new Listener(message, paramCliente));

		bancosTabela = new String[constantes.tamanho()];
		contador = 0;
		CSIDebug.println("passo 4.1");
		while (elementos.hasMoreElements()) {
			cons = (Constante) elementos.nextElement();
			// Requires the enumeration to yield no more elements than tamanho reported, since the
			// array was sized from that count.
			bancosTabela[contador++] = cons.getCodigo();
		}
		CSIDebug.println("passo 4.2");
		try {
			// If a service exception occurs it is only logged, and the table is still built with
			// its columns but no rows.
			preencheTabela(getClienteSuporteComponentes().getBancosLotes(getcbHoje().isSelected(), paramCliente.getIdSessao()));
			CSIDebug.println("passo 4.5");
		} catch (ExcecaoErroCAD e) {
			CSIDebug.println("passo erro" + e);
		} catch (ExcecaoNaoLocal e) {
			CSIDebug.println("passo erro" + e);
		} catch (ExcecaoComunicacaoComServidor e) {
			CSIDebug.println("passo erro" + e);
		}

		CSIDebug.println("passo 5");

		CSIDebug.println("passo 6");

		// Auto-creation is turned off before setModel, so the table keeps only the TableColumn
		// objects added in the loop below, each with its own renderer and editor.
		getScrollPaneTable().setAutoCreateColumnsFromModel(false);

		CSIDebug.println("passo 7");
		getScrollPaneTable().setModel(modelo);

		CSIDebug.println("passo 8");
		getScrollPaneTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		CSIDebug.println("passo 9");

		getScrollPaneTable().setBehavior(behavior);
		CSIDebug.println("passo 10");

		//componentes necessarios para colocar checkBoxes na tabela
		for (int f = 0; f < modelo.getColumnCount(); f++) {
			// Column 0 gets a CheckCellRenderer and a centred CSICheckBox editor. Every other
			// column gets a left-aligned default renderer and a null editor, so the TableColumn
			// has no editor of its own.
			if (f == 0) { // se a coluna for a de check
				renderer = new CheckCellRenderer();
			} else {
				DefaultTableCellRenderer normalRenderer = new DefaultTableCellRenderer();
				normalRenderer.setHorizontalAlignment(SwingConstants.LEFT);
				renderer = normalRenderer;
			}

			TableCellEditor editor = null;
			if (f == 0) { // se a coluna for a de check
				CSICheckBox check = new CSICheckBox();
				check.setText("");
				check.setHorizontalAlignment(SwingConstants.CENTER);
				editor = new DefaultCellEditor(check);
			}
			if (f == 0) {
				larguraColuna = 25;
			} else {
				// The table's current width is split evenly over the non-tick columns. The divisor
				// is never zero, because this branch only runs for f of 1 or more, which needs at
				// least two columns. For a 200-pixel-wide table with two columns, the name column
				// gets 200 / (2 - 1) = 200.
				larguraColuna = getScrollPaneTable().getWidth() / (modelo.getColumnCount() - 1);
			}
			TableColumn coluna = new TableColumn(f, larguraColuna, renderer, editor);
			if (f == 0) { // se a coluna for a de check

				// Setting the minimum and maximum widths to 25 pins the tick column, so resizing
				// cannot widen or shrink it.
				coluna.setWidth(larguraColuna);
				coluna.setMinWidth(larguraColuna);
				coluna.setMaxWidth(larguraColuna);
			}
			getScrollPaneTable().addColumn(coluna);
		}
		JTableHeader header = getScrollPaneTable().getTableHeader();
		header.setUpdateTableInRealTime(false);

		//desabilita o checkBox -> para evitar que ele seja mudado
		getcbHoje().setEnabled(false);

	}
	/**
	 * Define os textos internacionalizados dos componentes
	 */
	private void inicializaInternacionalizacao() {
		// Without session parameters, placeholder texts starting with "Erro:" are used and the
		// checkbox keeps its own caption. Either branch adds exactly one column, so the name
		// column always exists.
		if (paramCliente != null) {
			getbutton_cancela().setText(paramCliente.getMsg(BTN_CANCELAR, paramCliente.getIdSessao()));
			getbutton_Ok().setText(paramCliente.getMsg(BTN_OK, paramCliente.getIdSessao()));
			getlabelBase().setText(paramCliente.getMsg(LABEL_TABELA, paramCliente.getIdSessao()));
			addColuna(paramCliente.getMsg(TABLE_HEADER_BASE, paramCliente.getIdSessao()));
			setTitle(paramCliente.getMsg(TITULO_JANELA, paramCliente.getIdSessao()));
			getcbHoje().setText(paramCliente.getMsg(CHECK_BOX_HOJE, paramCliente.getIdSessao()));
		} else {
			getbutton_cancela().setText("Erro:cancela");
			getbutton_Ok().setText("Erro:OK");
			getlabelBase().setText("Erro:Base");
			addColuna("Erro:base tabela");
			setTitle("Erro: liberacao de lotes");
		}
	}
	/**
	 * Vai conectar os connectionListeners
	 */
	private void initConnections() throws java.lang.Exception {
		// Called from initialize. All three components share ivjEventHandler, which dispatches on
		// the event source.
		getbutton_cancela().addActionListener(ivjEventHandler);
		getbutton_Ok().addActionListener(ivjEventHandler);
		getcbHoje().addActionListener(ivjEventHandler);
	}

	private void initialize() {
		try {
			setName("TelaLiberacaoLotes");
			setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
			setSize(561, 296);
			// Building the content pane creates every component through its lazy getter, so later
			// getter calls return these instances.
			setContentPane(getCSIFrameContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}

	}
	/**
	 * Inicia a liberacao dos lotes selecionados em uma nova thread
	 */
	public void liberaLote() {
		// thread.start returns without waiting for run, so the default cursor is restored right
		// after the thread is launched. run disposes the frame when its loop ends.
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		Thread thread = new Thread(this);
		thread.start();

		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	public static void main(java.lang.String args[]) {
	}

	public void play() {
		// Makes the frame visible.
		show();
	}
	private void preencheTabela(Hashtable hash) {
		System.out.println("TelaLiberqação de Lotes->preencheTabela inicio");
		// Each value must be a Vector with the display name at index 0 and a Boolean at index 1.
		// The keys are the codes later sent to liberaLote.
		Enumeration enumeration = hash.keys();
		String codigo;
		Vector vetor;

		int count = 0;
		Vector valores;
		// Holds one flag per key, filled in the same enumeration order in which the rows are
		// added, so ed[i] is the editable flag of row i.
		boolean ed[] = new boolean[hash.size()];
		while (modelo.getRowCount() > 0) modelo.removeRow(0);
		boolean jaHaUmBanco = false;
		// Rows appear in Hashtable enumeration order, which follows neither insertion order nor
		// any sort by name or code.
		while (enumeration.hasMoreElements()) {
			vetor = new Vector();
			codigo = (String) enumeration.nextElement();
			valores = (Vector) hash.get(codigo);
			Boolean bool = (Boolean) valores.get(1);
			ed[count++] = bool.booleanValue();
			System.out.println("TelaLiberqação de Lotes->preencheTabela tabela=[" + bool.booleanValue() + "," + codigo + "," + valores.get(0) + "]");
			// tecnica utilizada para marcar sem a possibilidade de marcar mais de um
			if (bool.booleanValue()) {
				// Only the first entry flagged true is shown ticked; later true entries are shown
				// unticked but stay editable. For example, flags true, false, true give ticks
				// true, false, false and editable flags true, false, true.
				if (!jaHaUmBanco) { // se eh o primeiro a ser marcado
					vetor.add(bool);
				} else {
					vetor.add(new Boolean(false)); // senao nao marca
				}
				jaHaUmBanco = true;
			} else {
				vetor.add(bool);
			}
			// ObjetoAux pairs the name to display with the code used for release.
			vetor.add(new ObjetoAux((String) valores.get(0), codigo));
			modelo.addRow(vetor);
		}
		behavior.setLinhasEditaveis(ed);
		System.out.println("TelaLiberqação de Lotes->preencheTabela fim");

	}
	/**
	 * Runs on the worker thread started by liberaLote and ends by disposing the frame, except when
	 * nothing is ticked.
	 */
	public void run() {
		String[] nomeBancos = null;
		boolean erro = false;
		int sel = 0;
		Vector vetor = getElementosSelecionados();
		Vector bancosLiberados = new Vector();
		String[] bancos = new String[vetor.size()];
		// A single-element array reused for every call, so each liberaLote request carries exactly
		// one code.
		String[] loteBanco = new String[1];
		// With no ticked rows, the MENSAGEM_SEM_BASE alert is shown and run returns, leaving the
		// window open for another choice.
		if (vetor.size() == 0) {
			if (dcpb != null) {
				dcpb.dispose();
			}
			message.mostraMensagemAlerta(
				paramCliente.getMsg(MENSAGEM_SEM_BASE, paramCliente.getIdSessao()),
				paramCliente.getMsg(TITULO_MENSAGEM_LOTE_LIBERADO, paramCliente.getIdSessao()),
				paramCliente.getMsg("MSG_BT_01", paramCliente.getIdSessao()));
			return;
		} else {
			nomeBancos = new String[vetor.size()];
			for (int f = 0; f < vetor.size(); f++) {
				bancos[f] = ((ObjetoAux) (vetor.elementAt(f))).constante;
				nomeBancos[f] = ((ObjetoAux) (vetor.elementAt(f))).nome;
			}
		}
		for (int f = 0; f < vetor.size(); f++) {
			try {
				loteBanco[0] = bancos[f];
				// Each code is sent separately together with the checkbox state. A call that
				// returns normally adds that entry's name to bancosLiberados.
				getClienteSuporteComponentes().liberaLote(getcbHoje().isSelected(), paramCliente.getIdSessao(), loteBanco);
				bancosLiberados.add(nomeBancos[f]);
			} catch (ExcecaoComunicacaoComServidor e) {
				e.printStackTrace();
				erro = true;
			} catch (Exception e) {
				e.printStackTrace();
				erro = true;
			}
			// After a failure on any entry but the last, the user is asked whether to continue:
			// answer 0 clears erro and goes on, and anything else stops the loop. With three
			// entries and a failure on the second, f = 1 < 2, so the question is asked; a failure
			// on the third entry is not asked about.
			if (erro && f < vetor.size() - 1) {
				sel =
					message.mostraMensagemConfirmacao(
						paramCliente.getMsg(MENSGEM_CONTINUA, paramCliente.getIdSessao()),
						paramCliente.getMsg(TITULO_JANELA, paramCliente.getIdSessao()),
						paramCliente.getMsg(BTN_SIM, paramCliente.getIdSessao()),
						paramCliente.getMsg(BTN_NAO, paramCliente.getIdSessao()));
				if (sel != 0) {
					break;
				} else {
					erro = false;
				}
			}
		}
		// Reached both when the loop completes and when it is broken off, so the window closes in
		// either case.
		terminouProcessamento = true;
		dispose();
	}
	/**
	 * Metodo setter da variavel clienteSuporteComponentes
	 */
	private void setClienteSuporteComponentes(IntSuporteComponenteGui cliSuporte) throws ExcecaoDadoInvalido {
		// Rejecting null here means every later getClienteSuporteComponentes call returns a
		// non-null reference for frames built with the full constructor.
		if (cliSuporte == null)
			throw new ExcecaoDadoInvalido();
		clienteSuporteComponentes = cliSuporte;
	}
}
