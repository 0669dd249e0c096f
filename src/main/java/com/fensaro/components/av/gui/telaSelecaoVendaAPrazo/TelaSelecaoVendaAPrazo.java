/*
 * Shows a window for settling a credit-sale order row by row: an upper parcel table lists each row
 * with its processed state, and a lower table lists the order's products. Data is read from the
 * IntEntradaTelaSelecaoVendaAPrazo given to the constructor. A chosen parcel number goes out
 * through IntSaidaTelaSelecaoVendaAPrazo.setNumParcela, and each outcome is signalled by an event
 * name passed to notificaEvento. Widgets are built lazily by their getters, and
 * inicializaInternacionalizacao has to run before the parcel table is loaded because it fills the
 * column title vectors. The flags set while loading that table decide what Process, Clear and OK
 * do.
 */
package com.fensaro.components.av.gui.telaSelecaoVendaAPrazo;

import com.fensaro.components.av.gui.genericComponents.AVStatusToolBarConfig;
import com.fensaro.components.av.gui.genericComponents.CSIGuiAssistenteVendas;
import com.fensaro.components.av.gui.telaVendaAPrazo.TelaVendaAPrazo;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.basicComponents.ServicosTeclas;
import com.fensaro.util.CSIDebug;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.ScrollPaneConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;

/**
 * Extends CSIGuiAssistenteVendas, which receives the same two interfaces and supplies
 * getConstantes, notificaEvento, trataExcecao, getMessageManager and addBarraFeramentas, since
 * none of these is declared in this class.
 */
public class TelaSelecaoVendaAPrazo extends CSIGuiAssistenteVendas {
	private ModeloParcelas modeloParcelas;
	/**
	 * True only when the last load of the parcel table found no row whose second code is TSVP_NAO;
	 * clickOk refuses to finish while it is false. It starts false, so OK before the first load
	 * only shows the pending message.
	 */
	private boolean tudoJaProcessado = false;
	/**
	 * Set when a row's first code is neither TSVP_PARCELA nor TSVP_PARCELAS; it makes table row 0
	 * the special row in clickProcessar and clickLimpar. Loading only ever assigns true to it.
	 */
	private boolean planoComEntrada;
	/**
	 * Number of TSVP_PARCELA rows seen in the last load, replaced by getNumParcelas when a
	 * TSVP_PARCELAS row was found.
	 */
	private int numParcelas;
	/**
	 * Set during loading when a row's first code is TSVP_PARCELAS; each load resets it to false
	 * first, so a value given through setFormaCartao lasts only until the next load.
	 */
	private boolean formaCartao = false;

	/**
	 * Localized titles of the parcel table, appended by inicializaTabelaParcela; its size also
	 * sets how many cells carregarTabelaParcelas reads from each row.
	 */
	private Vector TIT_COLUNAS_PARCELA = new Vector();
	/**
	 * Localized titles of the six product columns, appended by inicializaTabelaProdutos; a second
	 * call would append a second set of titles.
	 */
	private Vector TIT_COLUNAS_PRODUTOS = new Vector();

	/** Interface de entrada da tela. */
	private IntEntradaTelaSelecaoVendaAPrazo interfaceEntradaTela;
	/** Interface de saida da tela. */
	private IntSaidaTelaSelecaoVendaAPrazo interfaceSaidaTela;

	/**
	 * Yes and No texts and the clear-confirmation message, looked up in
	 * inicializaInternacionalizacao and handed to the confirmation dialog in clickLimpar; they
	 * stay null until then.
	 */
	private String lblSim;
	private String lblNao;
	private String msgLimpa;

	// Identificadores da tabela de produtos
	private static String TSVP_TB_PROD_TIT_CODIGO = "FPAGAMENTO_GRID_PROD_TIT_CODIGO";
	private static String TSVP_TB_PROD_TIT_DESCRICAO = "FPAGAMENTO_GRID_PROD_TIT_DESCRICAO";
	private static String TSVP_TB_PROD_TIT_QTDE = "FPAGAMENTO_GRID_PROD_TIT_QTDE";
	private static String TSVP_TB_PROD_TIT_PRECO = "FPAGAMENTO_GRID_PROD_TIT_PRECO";
	private static String TSVP_TB_PROD_TIT_DESCONTO = "FPAGAMENTO_GRID_PROD_TIT_DESCONTO";
	private static String TSVP_TB_PROD_TIT_VALORDESC = "FPAGAMENTO_GRID_PROD_TIT_VALORDESC";

	// Identificadores da tabela de parcelas
	private static String TSVP_PEDIDOS_NAO_PROCESSADOS = "TSVP_PEDIDOS_NAO_PROCESSADOS";
	private static String TSVP_TB_PROCESSADO = "TSVP_TB_PROCESSADO";
	private static String TSVP_TB_NUM_PARCELA = "TSVP_TB_NUM_PARCELA";
	/**
	 * The value column title reuses a key from the FPAGAMENTO key set rather than a TSVP_ key.
	 */
	private static String TSVP_TB_VALOR = "FPAGAMENTO_GRID_FORMA_TIT_DESCRICAO";
	private static String TSVP_TIT_JANELA = "TSVP_TIT_JANELA";
	private static String TSVP_BT_PROCESSAR = "TSVP_BT_PROCESSAR";
	private static String TSVP_BT_LIMPAR = "TSVP_BT_LIMPAR";
	private static String TSVP_TT_BT_CANC = "TSVP_TT_BT_CANC";
	private static String TSVP_TT_BT_OK = "TSVP_TT_BT_OK";
	private static String TSVP_TT_BT_PROCESSA = "TSVP_TT_BT_PROCESSA";
	private static String TSVP_TT_BT_LIMPA = "TSVP_TT_BT_LIMPA";
	private static String TSVP_TT_BT_AJUDA = "TSVP_TT_BT_AJUDA";
	/**
	 * The TC_EV keys resolve to key names; trataTeclas turns them into key codes and the button
	 * tooltips show them inside angle brackets.
	 */
	private static String TSVP_TC_EV_OK = "TSVP_TC_EV_OK";
	private static String TSVP_TC_EV_CANCELA = "TSVP_TC_EV_CANCELA";
	private static String TSVP_TC_EV_AJUDA = "TSVP_TC_EV_AJUDA";
	private static String TSVP_TC_EV_PROCESSA = "TSVP_TC_EV_PROCESSA";
	private static String TSVP_TC_EV_LIMPA = "TSVP_TC_EV_LIMPA";
	/**
	 * Confirmation text shown before a parcel row's data is cleared.
	 */
	private static String TSVP_MSG_LIMPAR_PROC = "FPAGAMENTO_MSG_PERGUNTA_LIMPAR_FORMA";

	//  BOTOES
	private com.fensaro.services.gui.dataInput.CSIButton ivjCSIAjuda = null;
	private com.fensaro.services.gui.dataInput.CSIButton ivjCSICancelar = null;
	//  fim - BOTOES

	private javax.swing.JPanel ivjCSIFrameContentPane = null;
	private CSIFrame ivjCSIFrameTelaSelecaoVendaAPrazo = null;
	private CSILabel ivjCSILabelCliente = null;
	private CSILabel ivjCSILabelNomeCliente = null;
	private CSILabel ivjCSILabelNomeVendedor = null;
	private CSILabel ivjCSILabelNumeroPedido = null;
	private CSILabel ivjCSILabelPedido = null;
	private CSILabel ivjCSILabelVendedor = null;
	private com.fensaro.services.gui.dataInput.CSIButton ivjCSILimpar = null;
	private com.fensaro.services.gui.dataInput.CSIButton ivjCSIOk = null;
	private CSIPanel ivjCSIPanel1 = null;
	private com.fensaro.services.gui.dataInput.CSIButton ivjCSIProcessar = null;
	private javax.swing.JScrollPane ivjScrollPaneTablePlanos = null;
	/**
	 * One listener shared by the four wired buttons and the frame; it dispatches on the event
	 * source.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private CSIPanel ivjPanelBotoes = null;
	private com.fensaro.services.gui.basicComponents.CSIStatusToolBar ivjbarraFerramentas = null;
	private javax.swing.JScrollPane ivjJScrollPane1 = null;
	private CSILabel ivjLabelData = null;
	private CSILabel ivjLabelDataID = null;
	private CSILabel ivjLabelForma = null;
	private CSILabel ivjLabelFormaID = null;
	private CSILabel ivjLabelPlano = null;
	private CSILabel ivjLabelPlanoID = null;
	private CSILabel ivjLabelSituacao = null;
	private CSILabel ivjLabelSituacaoID = null;
	private CSIPanel ivjPnBotoes = null;
	private CSIPanel ivjPnInfoPedido = null;
	private CSIPanel ivjPnPedido = null;
	/**
	 * Product table, shown inside ivjJScrollPane1.
	 */
	private com.fensaro.services.gui.browser.CSITable ivjScrollPaneTable = null;

	/**
	 * Compares each event source with the widgets returned by the getters; since the getters
	 * return the instance they created on first call, the comparison matches the component the
	 * listener was registered on. The Help button is never matched here.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.WindowListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == TelaSelecaoVendaAPrazo.this.getCSIProcessar()) {
				connEtoM1(e);
			}
			
			// Separate ifs rather than else-if; at most one matches because each source is a
			// distinct button.
			if (e.getSource() == TelaSelecaoVendaAPrazo.this.getCSIOk())
				connEtoM2(e);
			if (e.getSource() == TelaSelecaoVendaAPrazo.this.getCSILimpar())
				connEtoM3(e);
			if (e.getSource() == TelaSelecaoVendaAPrazo.this.getCSICancelar())
				connEtoM4(e);
		};
		public void windowActivated(java.awt.event.WindowEvent e) {
			// Every activation, including a return from another window, reloads the parcel table
			// so processed states are current.
			if (e.getSource() == TelaSelecaoVendaAPrazo.this.getCSIFrameTelaSelecaoVendaAPrazo())
				connEtoC1(e);
		};
		public void windowClosed(java.awt.event.WindowEvent e) {
		};
		public void windowClosing(java.awt.event.WindowEvent e) {
			// Closing the window runs the same action as the Cancel button.
			if (e.getSource() == TelaSelecaoVendaAPrazo.this.getCSIFrameTelaSelecaoVendaAPrazo())
				connEtoM5(e);
		};
		public void windowDeactivated(java.awt.event.WindowEvent e) {
		};
		public void windowDeiconified(java.awt.event.WindowEvent e) {
		};
		public void windowIconified(java.awt.event.WindowEvent e) {
		};
		public void windowOpened(java.awt.event.WindowEvent e) {
		};
	};

	/**
	 * Parcel table, shown inside ivjScrollPaneTablePlanos; its selected row drives clickProcessar
	 * and clickLimpar.
	 */
	private com.fensaro.services.gui.browser.CSITable ivjScrollPaneTable1 = null;

	/**
	 * Leaves both data interfaces null, so any method that reads getEntradaDados or getSaidaDados
	 * fails on an instance built this way; only the listener wiring is done.
	 */
	public TelaSelecaoVendaAPrazo() {
		super();
		initialize();
	}
/** 
 * Construtor de <code>TelaSelecaoVendaAPrazo</code>
 *	@param interfaceEntrada Interface de entrada da tela
 *	@param interfaceSaida Interface de saida da tela
 *	@throws ExcecaoDadoInvalido
 */
	public TelaSelecaoVendaAPrazo(
		IntEntradaTelaSelecaoVendaAPrazo interfaceEntrada,
		IntSaidaTelaSelecaoVendaAPrazo interfaceSaida)
		throws ExcecaoDadoInvalido {
		// The interfaces go to the superclass as well and are also kept here for the typed getters
		// getEntradaDados and getSaidaDados.
		super(interfaceEntrada, interfaceSaida);

		CSIDebug.println(
			"TelaSelecaoVendaAPrazo:TelaSelecaoVendaAPrazo(IntEntradaTelaSelecaoVendaAPrazo, IntSaidaTelaSelecaoVendaAPrazo)");

		this.interfaceEntradaTela = interfaceEntrada;
		this.interfaceSaidaTela = interfaceSaida;
		// Wiring the listeners calls the frame getter, which builds the whole widget tree on first
		// access.
		initialize();
	}

	/**
	 * Clears the four info labels and then fills plan, form and date from the input interface;
	 * clearing first means a null date leaves the date label blank instead of showing an earlier
	 * value or the initial label text.
	 */
	private void carregaInfoPedido() {

		limpaCampos();
		if (getEntradaDados().getDataVenda() != null) {
			getLabelDataID().setText(getEntradaDados().getDataVenda());
		}
		getLabelFormaID().setText(getEntradaDados().getDescricaoForma());
		getLabelPlanoID().setText(getEntradaDados().getDescricaoPlano());
		// The status value always ends empty.
		getLabelSituacaoID().setText("");
	}

	/**
	 * Rebuilds the parcel table from getParcelas and recomputes tudoJaProcessado, formaCartao,
	 * planoComEntrada and numParcelas along the way. Each row array holds codes rather than text:
	 * column 0 is a row-kind code, column 1 a processed code, and later columns are shown
	 * verbatim.
	 */
	private void carregarTabelaParcelas() throws ExcecaoTelaGenerica {

		// Assume every row is processed until a TSVP_NAO row is seen; an empty parcel list
		// therefore leaves this true and lets OK finish.
		tudoJaProcessado = true;
		formaCartao = false;
		// Existing rows are cleared first, so repeated loads on each window activation and each
		// Process click do not pile up rows.
		getScrollPaneTable1().limpaTudo();
		String[][] itens = getEntradaDados().getParcelas();
		// Numbering of TSVP_PARCELA rows starts at 1 and counts only those rows.
		int cont = 1;
		Vector linha;
		String aux = "";
		for (int j = 0; j < itens.length; j++) {
			linha = new Vector();
			// Reads as many cells per row as there are parcel titles, so each row array needs at
			// least that many entries; before the titles exist, rows are added with no cells.
			for (int k = 0; k < TIT_COLUNAS_PARCELA.size(); k++) {
				try {
					switch (k) {
						case (0) :
							// Example: first codes TSVP_ENTRADA, TSVP_PARCELA, TSVP_PARCELA give
							// the looked-up text, then that text plus " 1", then plus " 2"; cont
							// ends at 3, numParcelas at 2, and the first row sets planoComEntrada.
							aux = getConstantes().busca(itens[j][k]);
							if (itens[j][k].equals("TSVP_PARCELA")) {

								aux +=
									" "
										+ cont;
								cont++;
								break;
							} else {
								// A TSVP_PARCELAS row gets no number; the count is taken from
								// getNumParcelas after the loop instead.
								if (itens[j][k].equals("TSVP_PARCELAS")) {
									formaCartao = true;
									break;
								}
							}
							// Reached only for a code other than the two tested above, which marks
							// the plan as having a leading special row.
							planoComEntrada = true;
							break;
						case (1) :
							aux = getConstantes().busca(itens[j][k]);
							// One unprocessed row is enough to block OK.
							if (itens[j][k].equals("TSVP_NAO")) {
								tudoJaProcessado = false;
							}
							break;
						default :
							aux = itens[j][k];
					};
					// If busca throws, this add is skipped and the row ends up one cell short,
					// while loading continues with the next column.
					linha.addElement(aux);
					CSIDebug.println("aux=" + aux);
				} catch (ExcecaoObjetoInexistente e) {
					handleException(e);
				}
				CSIDebug.println(
					"Item["
						+ j
						+ "]["
						+ k
						+ "]="
						+ itens[j][k]);

			}
			getScrollPaneTable1().addRow(linha);
			// Updated after every row, so it ends as the count of TSVP_PARCELA rows seen; with no
			// rows it keeps its previous value.
			numParcelas = cont - 1;
		}

		// Existe forma cartao, captura numero de parcelas
		if (formaCartao) {
			numParcelas = getEntradaDados().getNumParcelas();
		}
	}

	/**
	 * Copies the first six fields of each getTabelaProdutos row, matching the six product columns,
	 * into the product table after clearing it; a row shorter than six entries throws.
	 */
	private void carregarTabelaProdutos() {
		CSIDebug.println("TelaSelecaoVendaAPrazo: carregar tabela de produtos()");
		getScrollPaneTable().removeAll();
		getScrollPaneTable().limpaTudo();
		Vector linha;
		String[][] itensPedido = getEntradaDados().getTabelaProdutos();
		for (int j = 0; j < itensPedido.length; j++) {
			linha = new Vector();
			for (int k = 0; k < 6; k++) {
				// Armazena os dados dos produtos no vector que será adicionado a tabela.
				linha.addElement(itensPedido[j][k]);
			}
			getScrollPaneTable().addRow(linha);
		}
	}

	/**
	 * Empty; the Help button is also created disabled and left out of the listener wiring, so only
	 * the help key in trataTeclas reaches this method.
	 */
	public void clickAjuda() {
	}

	public void clickCancelar() {
		// The event name is the only output here; whatever cancelling does happens in the code
		// that receives the event.
		notificaEvento("EV_CANCELA_SELECAO_VENDA_PRAZO");
	}

	/**
	 * Asks for confirmation and clears the selected row's data through the input interface, doing
	 * nothing when no row is selected. The clear that runs depends on the row: row 0 of a plan
	 * with a leading special row, the whole card set, or a single parcel by row index.
	 */
	public void clickLimpar() {
		int numLinha = getScrollPaneTable1().getSelectedRow();
		int resultado;
		try {
			if (numLinha != -1) {
	
				resultado = getEntradaDados().getAV().getMessageManager()
					.mostraMensagemConfirmacao(
						getMsgLimpa(),
						getFramePrincipal().getTitle(),
						getLblSim(),
						getLblNao());
			// Only a result of 0 from the confirmation dialog clears; any other answer leaves the
			// data untouched.
			if (resultado == 0) {
				if (planoComEntrada && (numLinha == 0)) {
					
					// Row 0 is treated as special only after a load has set planoComEntrada.
					getEntradaDados().limparEntrada();
				} else if (isFormaCartao()) // E forma de cartao
					{
						// For a card plan, any selected row clears all card parcels together.
						getEntradaDados().limparParcelasCartao();
					} else {
					// Passes the zero-based table row index unchanged.
					getEntradaDados().limparParcela(numLinha);
				}
	
			}
	
			}	
		} catch (ExcecaoTelaGenerica e) {
			trataExcecao(e, 2);
		} 
	}

	/**
	 * Finishes only when the last parcel load found every row processed; otherwise it shows the
	 * pending message and the window stays open. The flag is not recomputed here, so it reflects
	 * the most recent load, which every Process click and window activation refreshes.
	 */
	public void clickOk() {
		if (tudoJaProcessado == true) {
			// The credit-sale state in the config processor is cleared before the OK event is
			// sent.
			getEntradaDados().getAV().getConfigProc().limparAPrazo();
			notificaEvento("EV_OK_SELECAO_VENDA_PRAZO");

		} else {
			try {
				getMessageManager().mostraMensagem(
					getConstantes().busca(TSVP_PEDIDOS_NAO_PROCESSADOS));
			} catch (ExcecaoP2k e) {
				handleException(e);
			}
		}
	}

	/**
	 * Sends the selected row's parcel number through setNumParcela together with one of two
	 * events, then reloads the parcel table even when nothing was selected, so the processed
	 * states shown are fresh.
	 */
	public void clickProcessar() {
		int numLinha;
		try {
			// getSelectedRow gives the first selected index or -1 when none; the count check below
			// keeps -1 from being used.
			numLinha = getScrollPaneTable1().getSelectedRow();
	
			if (getScrollPaneTable1().getSelectedRowCount() > 0) {
				CSIDebug.println("Processando linha="+numLinha);
				CSIDebug.println("Processando entrada="+planoComEntrada);

				// Row 0 of a plan with a leading special row goes out as parcel number 0 with the
				// ENTRADA event.
				if ((numLinha == 0) && planoComEntrada) { // Há plano com entrada
					CSIDebug.println("Processando ENTRADA");

					getSaidaDados().setNumParcela(0);
					notificaEvento("EV_OK_SELECAO_VENDA_PRAZO_ENTRADA");
				} else { // Há plano com parcelas
					CSIDebug.println("Processando PARCELA");

					// Without the special row the table starts at parcel 1, so row 0 maps to 1 and
					// row 2 to 3; with it, row 2 is already parcel 2.
					if (!planoComEntrada)
						numLinha += 1;

					getSaidaDados().setNumParcela(numLinha);
					notificaEvento("EV_OK_SELECAO_VENDA_PRAZO_PARCELA");

				}
			}
			// Reloading recomputes tudoJaProcessado, which clickOk relies on.
			carregarTabelaParcelas();
		} catch (ExcecaoTelaGenerica e) {
			handleException(e);
		}

	}

	/**
	 * Each connEto method forwards one listener callback to its action and routes any Throwable,
	 * runtime errors included, to handleException instead of letting it reach the event dispatch
	 * code.
	 */
	private void connEtoC1(java.awt.event.WindowEvent e) {
		try {
			this.cSIFrameTelaSelecaoVendaAPrazo_WindowActivated(e);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoM1(java.awt.event.ActionEvent e) {
		try {
			this.clickProcessar();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoM2(java.awt.event.ActionEvent e) {
		try {
			this.clickOk();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoM3(java.awt.event.ActionEvent e) {
		try {
			this.clickLimpar();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoM4(java.awt.event.ActionEvent e) {
		try {
			this.clickCancelar();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Window closing; same action as the Cancel button.
	 */
	private void connEtoM5(java.awt.event.WindowEvent e) {
		try {
			this.clickCancelar();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Reloads the parcels on each activation and then moves focus to the parcel scroll pane; a
	 * load failure is reported, but focus still moves.
	 */
	public void cSIFrameTelaSelecaoVendaAPrazo_WindowActivated(
		java.awt.event.WindowEvent windowEvent) {
		try {
			carregarTabelaParcelas();
		} catch (ExcecaoTelaGenerica e) {
			handleException(e);
		}
		getScrollPaneTablePlanos().requestFocus();

	}

	/**
	 * Status toolbar placed in the last row of the content pane.
	 */
	private com.fensaro.services.gui.basicComponents.CSIStatusToolBar getbarraFerramentas() {
		if (ivjbarraFerramentas == null) {
			try {
				ivjbarraFerramentas =
					new com.fensaro.services.gui.basicComponents.CSIStatusToolBar();
				ivjbarraFerramentas.setName("barraFerramentas");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbarraFerramentas;
	}

	/**
	 * Lists the constant keys this screen resolves, including the row codes read from getParcelas
	 * and three label keys borrowed from TelaVendaAPrazo. The LA_BT_ keys used in
	 * inicializaInternacionalizacao are not in this list.
	 */
	public String[] getCodigosConstantes() {
		String[] codConstantes =
			{
				TSVP_TIT_JANELA,
				TSVP_TB_PROD_TIT_CODIGO,
				TSVP_TB_PROD_TIT_DESCRICAO,
				TSVP_TB_PROD_TIT_QTDE,
				TSVP_TB_PROD_TIT_PRECO,
				TSVP_TB_PROD_TIT_DESCONTO,
				TSVP_TB_PROD_TIT_VALORDESC,
				TSVP_BT_PROCESSAR,
				TSVP_BT_LIMPAR,
				TSVP_TT_BT_CANC,
				TSVP_TT_BT_OK,
				TSVP_TT_BT_PROCESSA,
				TSVP_TT_BT_LIMPA,
				TSVP_TT_BT_AJUDA,
				TSVP_TC_EV_OK,
				TSVP_TC_EV_CANCELA,
				TSVP_TC_EV_AJUDA,
				TSVP_TC_EV_PROCESSA,
				TSVP_TC_EV_LIMPA,
				TSVP_PEDIDOS_NAO_PROCESSADOS,
				TSVP_TB_PROCESSADO,
				TSVP_TB_NUM_PARCELA,
				TSVP_TB_VALOR,
				"TSVP_SIM",
				"TSVP_NAO",
				"TSVP_PARCELA",
				"TSVP_ENTRADA",
				"TSVP_PARCELAS",
				TelaVendaAPrazo.TVP_LA_CLIENTE,
				TelaVendaAPrazo.TVP_LA_PEDIDO,
				TelaVendaAPrazo.TVP_LA_VENDEDOR,
				TSVP_MSG_LIMPAR_PROC };
		return codConstantes;
	}

	/**
	 * Like the other widget getters, this creates the component on first call and returns the same
	 * instance afterwards; if construction itself throws, the error goes to handleException, the
	 * field stays null and the next call tries again.
	 */
	private com.fensaro.services.gui.dataInput.CSIButton getCSIAjuda() {
		if (ivjCSIAjuda == null) {
			try {
				ivjCSIAjuda = new com.fensaro.services.gui.dataInput.CSIButton();
				ivjCSIAjuda.setName("CSIAjuda");
				// Initial text, replaced with the localized label in
				// inicializaInternacionalizacao.
				ivjCSIAjuda.setText("AJUDA");

				// The same 127x23 on all three size hints keeps every button the same width under
				// GridBagLayout.
				ivjCSIAjuda.setMaximumSize(new java.awt.Dimension(127, 23));
				ivjCSIAjuda.setPreferredSize(new java.awt.Dimension(127, 23));
				ivjCSIAjuda.setMinimumSize(new java.awt.Dimension(127, 23));
				// Created disabled, and it is also the one button not registered with
				// ivjEventHandler.
				ivjCSIAjuda.setEnabled(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIAjuda;
	}

	private com.fensaro.services.gui.dataInput.CSIButton getCSICancelar() {
		if (ivjCSICancelar == null) {
			try {
				ivjCSICancelar =
					new com.fensaro.services.gui.dataInput.CSIButton();
				ivjCSICancelar.setName("CSICancelar");
				ivjCSICancelar.setPreferredSize(
					new java.awt.Dimension(127, 23));
				ivjCSICancelar.setText("CANCELAR");

				ivjCSICancelar.setMaximumSize(
					new java.awt.Dimension(127, 23));
				ivjCSICancelar.setMinimumSize(
					new java.awt.Dimension(127, 23));

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSICancelar;
	}

	/**
	 * Stacks five rows in column 0: order header labels in row 0, the parcel panel in row 1, the
	 * product table in row 2, OK, Help and Cancel in row 3, and the toolbar in row 4. Only rows 1
	 * and 2 have weighty, so extra height is split between the parcel panel and the product table.
	 */
	private javax.swing.JPanel getCSIFrameContentPane() {
		if (ivjCSIFrameContentPane == null) {
			try {
				ivjCSIFrameContentPane = new javax.swing.JPanel();
				ivjCSIFrameContentPane.setName("CSIFrameContentPane");
				ivjCSIFrameContentPane.setLayout(new GridBagLayout());

				java.awt.GridBagConstraints constraintsCSIPanel1 =
					new GridBagConstraints();
				constraintsCSIPanel1.gridx = 0;
				constraintsCSIPanel1.gridy = 0;
				constraintsCSIPanel1.gridwidth = 4;
				constraintsCSIPanel1.fill = GridBagConstraints.BOTH;
				constraintsCSIPanel1.weightx = 1.0;
				constraintsCSIPanel1.insets = new Insets(6, 6, 6, 6);
				// Calling the getter from inside itself returns the field assigned above rather
				// than recursing.
				getCSIFrameContentPane().add(
					getCSIPanel1(),
					constraintsCSIPanel1);

				java.awt.GridBagConstraints constraintsPanelBotoes =
					new GridBagConstraints();
				constraintsPanelBotoes.gridx = 0;
				constraintsPanelBotoes.gridy = 3;
				constraintsPanelBotoes.gridwidth = 4;
				constraintsPanelBotoes.fill = GridBagConstraints.HORIZONTAL;
				constraintsPanelBotoes.weightx = 1.0;
				constraintsPanelBotoes.insets = new Insets(6, 6, 6, 6);
				getCSIFrameContentPane().add(
					getPanelBotoes(),
					constraintsPanelBotoes);

				java.awt.GridBagConstraints constraintsbarraFerramentas =
					new GridBagConstraints();
				constraintsbarraFerramentas.gridx = 0;
				constraintsbarraFerramentas.gridy = 4;
				constraintsbarraFerramentas.gridwidth = 4;
				constraintsbarraFerramentas.fill = GridBagConstraints.BOTH;
				constraintsbarraFerramentas.weightx = 1.0;
				getCSIFrameContentPane().add(
					getbarraFerramentas(),
					constraintsbarraFerramentas);

				java.awt.GridBagConstraints constraintsPnPedido =
					new GridBagConstraints();
				constraintsPnPedido.gridx = 0;
				constraintsPnPedido.gridy = 1;
				constraintsPnPedido.fill = GridBagConstraints.BOTH;
				constraintsPnPedido.weightx = 1.0;
				constraintsPnPedido.weighty = 1.0;
				constraintsPnPedido.insets = new Insets(6, 6, 0, 6);
				getCSIFrameContentPane().add(
					getPnPedido(),
					constraintsPnPedido);

				java.awt.GridBagConstraints constraintsJScrollPane1 =
					new GridBagConstraints();
				constraintsJScrollPane1.gridx = 0;
				constraintsJScrollPane1.gridy = 2;
				constraintsJScrollPane1.fill = GridBagConstraints.BOTH;
				constraintsJScrollPane1.weightx = 1.0;
				constraintsJScrollPane1.weighty = 1.0;
				constraintsJScrollPane1.insets = new Insets(6, 6, 0, 6);
				getCSIFrameContentPane().add(
					getJScrollPane1(),
					constraintsJScrollPane1);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIFrameContentPane;
	}

	/**
	 * DISPOSE_ON_CLOSE releases the frame on close; Swing calls windowClosing on the listeners
	 * before applying it, so the cancel event is still sent.
	 */
	private com.fensaro.services.gui.basicComponents.CSIFrame getCSIFrameTelaSelecaoVendaAPrazo() {
		if (ivjCSIFrameTelaSelecaoVendaAPrazo == null) {
			try {
				ivjCSIFrameTelaSelecaoVendaAPrazo =
					new com.fensaro.services.gui.basicComponents.CSIFrame();
				ivjCSIFrameTelaSelecaoVendaAPrazo.setName(
					"CSIFrameTelaSelecaoVendaAPrazo");
				ivjCSIFrameTelaSelecaoVendaAPrazo.setDefaultCloseOperation(
					WindowConstants.DISPOSE_ON_CLOSE);
				// Initial position and a 640x480 size, in screen pixels.
				ivjCSIFrameTelaSelecaoVendaAPrazo.setBounds(
					113,
					61,
					640,
					480);
				// Setting the content pane here builds the rest of the widget tree the first time
				// the frame is requested.
				getCSIFrameTelaSelecaoVendaAPrazo().setContentPane(
					getCSIFrameContentPane());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIFrameTelaSelecaoVendaAPrazo;
	}

	private CSILabel getCSILabelCliente() {
		if (ivjCSILabelCliente == null) {
			try {
				ivjCSILabelCliente = new CSILabel();
				ivjCSILabelCliente.setName("CSILabelCliente");
				// Fixed caption; inicializaInternacionalizacao localizes only its tooltip, so this
				// text stays.
				ivjCSILabelCliente.setText("CLIENTE:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelCliente;
	}

	private CSILabel getCSILabelNomeCliente() {
		if (ivjCSILabelNomeCliente == null) {
			try {
				ivjCSILabelNomeCliente = new CSILabel();
				ivjCSILabelNomeCliente.setName("CSILabelNomeCliente");
				// Initial text, replaced with the customer from getClientePedidoAtual in
				// inicializaControlesGraficos.
				ivjCSILabelNomeCliente.setText("NomeCliente");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelNomeCliente;
	}

	private CSILabel getCSILabelNomeVendedor() {
		if (ivjCSILabelNomeVendedor == null) {
			try {
				ivjCSILabelNomeVendedor = new CSILabel();
				ivjCSILabelNomeVendedor.setName("CSILabelNomeVendedor");
				// Initial text, replaced with getNomeVendedor in inicializaControlesGraficos.
				ivjCSILabelNomeVendedor.setText("NomeVendedor");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelNomeVendedor;
	}

	private CSILabel getCSILabelNumeroPedido() {
		if (ivjCSILabelNumeroPedido == null) {
			try {
				ivjCSILabelNumeroPedido = new CSILabel();
				ivjCSILabelNumeroPedido.setName("CSILabelNumeroPedido");
				// Initial text, replaced with getCodigoPedidoAtual in inicializaControlesGraficos.
				ivjCSILabelNumeroPedido.setText("NumeroPedido");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelNumeroPedido;
	}

	private CSILabel getCSILabelPedido() {
		if (ivjCSILabelPedido == null) {
			try {
				ivjCSILabelPedido = new CSILabel();
				ivjCSILabelPedido.setName("CSILabelPedido");
				ivjCSILabelPedido.setText("PEDIDO:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelPedido;
	}

	private CSILabel getCSILabelVendedor() {
		if (ivjCSILabelVendedor == null) {
			try {
				ivjCSILabelVendedor = new CSILabel();
				ivjCSILabelVendedor.setName("CSILabelVendedor");
				ivjCSILabelVendedor.setText("VENDEDOR:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILabelVendedor;
	}

	private com.fensaro.services.gui.dataInput.CSIButton getCSILimpar() {
		if (ivjCSILimpar == null) {
			try {
				ivjCSILimpar = new com.fensaro.services.gui.dataInput.CSIButton();
				ivjCSILimpar.setName("CSILimpar");
				ivjCSILimpar.setPreferredSize(new java.awt.Dimension(127, 23));
				ivjCSILimpar.setText("LIMPAR");

				ivjCSILimpar.setMaximumSize(new java.awt.Dimension(127, 23));
				ivjCSILimpar.setMinimumSize(new java.awt.Dimension(127, 23));

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILimpar;
	}

	private com.fensaro.services.gui.dataInput.CSIButton getCSIOk() {
		if (ivjCSIOk == null) {
			try {
				ivjCSIOk = new com.fensaro.services.gui.dataInput.CSIButton();
				ivjCSIOk.setName("CSIOk");

				ivjCSIOk.setPreferredSize(new java.awt.Dimension(127, 23));
				ivjCSIOk.setText("OK");
				ivjCSIOk.setMaximumSize(new java.awt.Dimension(127, 23));
				ivjCSIOk.setMinimumSize(new java.awt.Dimension(127, 23));

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIOk;
	}

	/**
	 * One header row of six cells holding caption and value pairs for seller, order and customer;
	 * only the three value labels carry weightx, so extra width goes to them.
	 */
	private CSIPanel getCSIPanel1() {
		if (ivjCSIPanel1 == null) {
			try {
				ivjCSIPanel1 = new CSIPanel();
				ivjCSIPanel1.setName("CSIPanel1");
				ivjCSIPanel1.setLayout(new GridBagLayout());

				java.awt.GridBagConstraints constraintsCSILabelVendedor =
					new GridBagConstraints();
				constraintsCSILabelVendedor.gridx = 0;
				constraintsCSILabelVendedor.gridy = 0;
				constraintsCSILabelVendedor.anchor =
					java.awt.GridBagConstraints.WEST;
				constraintsCSILabelVendedor.insets = new Insets(6, 6, 0, 0);
				getCSIPanel1().add(
					getCSILabelVendedor(),
					constraintsCSILabelVendedor);

				java.awt.GridBagConstraints constraintsCSILabelNomeVendedor =
					new GridBagConstraints();
				constraintsCSILabelNomeVendedor.gridx = 1;
				constraintsCSILabelNomeVendedor.gridy = 0;
				constraintsCSILabelNomeVendedor.fill =
					GridBagConstraints.HORIZONTAL;
				constraintsCSILabelNomeVendedor.anchor =
					java.awt.GridBagConstraints.WEST;
				constraintsCSILabelNomeVendedor.weightx = 1.0;
				constraintsCSILabelNomeVendedor.insets = new Insets(6, 6, 0, 0);
				getCSIPanel1().add(
					getCSILabelNomeVendedor(),
					constraintsCSILabelNomeVendedor);

				java.awt.GridBagConstraints constraintsCSILabelPedido =
					new GridBagConstraints();
				constraintsCSILabelPedido.gridx = 2;
				constraintsCSILabelPedido.gridy = 0;
				constraintsCSILabelPedido.anchor =
					java.awt.GridBagConstraints.WEST;
				constraintsCSILabelPedido.insets = new Insets(6, 6, 0, 0);
				getCSIPanel1().add(
					getCSILabelPedido(),
					constraintsCSILabelPedido);

				java.awt.GridBagConstraints constraintsCSILabelNumeroPedido =
					new GridBagConstraints();
				constraintsCSILabelNumeroPedido.gridx = 3;
				constraintsCSILabelNumeroPedido.gridy = 0;
				constraintsCSILabelNumeroPedido.fill =
					GridBagConstraints.HORIZONTAL;
				constraintsCSILabelNumeroPedido.anchor =
					java.awt.GridBagConstraints.WEST;
				constraintsCSILabelNumeroPedido.weightx = 1.0;
				constraintsCSILabelNumeroPedido.insets = new Insets(6, 6, 0, 0);
				getCSIPanel1().add(
					getCSILabelNumeroPedido(),
					constraintsCSILabelNumeroPedido);

				java.awt.GridBagConstraints constraintsCSILabelCliente =
					new GridBagConstraints();
				constraintsCSILabelCliente.gridx = 4;
				constraintsCSILabelCliente.gridy = 0;
				constraintsCSILabelCliente.insets = new Insets(6, 6, 0, 0);
				getCSIPanel1().add(
					getCSILabelCliente(),
					constraintsCSILabelCliente);

				java.awt.GridBagConstraints constraintsCSILabelNomeCliente =
					new GridBagConstraints();
				constraintsCSILabelNomeCliente.gridx = 5;
				constraintsCSILabelNomeCliente.gridy = 0;
				constraintsCSILabelNomeCliente.fill =
					GridBagConstraints.HORIZONTAL;
				constraintsCSILabelNomeCliente.anchor =
					java.awt.GridBagConstraints.WEST;
				constraintsCSILabelNomeCliente.weightx = 1.0;
				constraintsCSILabelNomeCliente.insets = new Insets(6, 6, 0, 6);
				getCSIPanel1().add(
					getCSILabelNomeCliente(),
					constraintsCSILabelNomeCliente);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPanel1;
	}

	private com.fensaro.services.gui.dataInput.CSIButton getCSIProcessar() {
		if (ivjCSIProcessar == null) {
			try {
				ivjCSIProcessar =
					new com.fensaro.services.gui.dataInput.CSIButton();
				ivjCSIProcessar.setName("CSIProcessar");

				ivjCSIProcessar.setPreferredSize(
					new java.awt.Dimension(127, 23));
				ivjCSIProcessar.setText("PROCESSAR");
				ivjCSIProcessar.setMaximumSize(
					new java.awt.Dimension(127, 23));
				ivjCSIProcessar.setMinimumSize(
					new java.awt.Dimension(127, 23));

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIProcessar;
	}

	/**
	 * Null on an instance built with the no-argument constructor.
	 */
	private IntEntradaTelaSelecaoVendaAPrazo getEntradaDados() {
		return interfaceEntradaTela;
	}

	/**
	 * Returns the current values of the fields declared by the runtime class, in the order
	 * getDeclaredFields gives, which the reflection API does not fix; any exception while reading
	 * yields null rather than a partial array.
	 */
	public java.lang.Object[] getFieldsSub() {
		
		try{
			java.lang.reflect.Field[] campos = getClass().getDeclaredFields();
			java.lang.Object[] o = new java.lang.Object[campos.length];
			for (int i = 0; i < o.length; i++) {
				o[i] = campos[i].get(this);
			}
			return o;
		} catch(java.lang.Exception e){
		}
		
		return null;
		
		
	}

	/**
	 * Scroll pane of the product table. This getter and getScrollPaneTable call each other, and
	 * the calls end because each checks and sets its own field before calling the other.
	 */
	private javax.swing.JScrollPane getJScrollPane1() {
		if (ivjJScrollPane1 == null) {
			try {
				ivjJScrollPane1 = new javax.swing.JScrollPane();
				ivjJScrollPane1.setName("JScrollPane1");
				ivjJScrollPane1.setVerticalScrollBarPolicy(
					ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
				ivjJScrollPane1.setHorizontalScrollBarPolicy(
					ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

				getJScrollPane1().setViewportView(getScrollPaneTable());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJScrollPane1;
	}

	private CSILabel getLabelData() {
		if (ivjLabelData == null) {
			try {
				ivjLabelData = new CSILabel();
				ivjLabelData.setName("LabelData");
				ivjLabelData.setText("Data:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabelData;
	}

	private CSILabel getLabelDataID() {
		if (ivjLabelDataID == null) {
			try {
				ivjLabelDataID = new CSILabel();
				ivjLabelDataID.setName("LabelDataID");
				// Initial text, shown only until carregaInfoPedido clears the label.
				ivjLabelDataID.setText("LabelDataID");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabelDataID;
	}

	private CSILabel getLabelForma() {
		if (ivjLabelForma == null) {
			try {
				ivjLabelForma = new CSILabel();
				ivjLabelForma.setName("LabelForma");
				ivjLabelForma.setText("Forma:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabelForma;
	}

	private CSILabel getLabelFormaID() {
		if (ivjLabelFormaID == null) {
			try {
				ivjLabelFormaID = new CSILabel();
				ivjLabelFormaID.setName("LabelFormaID");
				// Initial text; carregaInfoPedido overwrites it with getDescricaoForma.
				ivjLabelFormaID.setText("LabelPlano");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabelFormaID;
	}

	private CSILabel getLabelPlano() {
		if (ivjLabelPlano == null) {
			try {
				ivjLabelPlano = new CSILabel();
				ivjLabelPlano.setName("LabelPlano");
				ivjLabelPlano.setText("Plano:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabelPlano;
	}

	private CSILabel getLabelPlanoID() {
		if (ivjLabelPlanoID == null) {
			try {
				ivjLabelPlanoID = new CSILabel();
				ivjLabelPlanoID.setName("LabelPlanoID");
				ivjLabelPlanoID.setText("LabelPlano");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabelPlanoID;
	}

	private CSILabel getLabelSituacao() {
		if (ivjLabelSituacao == null) {
			try {
				ivjLabelSituacao = new CSILabel();
				ivjLabelSituacao.setName("LabelSituacao");
				ivjLabelSituacao.setText("Situação:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabelSituacao;
	}

	private CSILabel getLabelSituacaoID() {
		if (ivjLabelSituacaoID == null) {
			try {
				ivjLabelSituacaoID = new CSILabel();
				ivjLabelSituacaoID.setName("LabelSituacaoID");
				// Initial text; carregaInfoPedido always sets this label to empty.
				ivjLabelSituacaoID.setText("LabelPlano");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabelSituacaoID;
	}

	/**
	 * Localized No label; null until inicializaInternacionalizacao runs.
	 */
	private String getLblNao() {
		return lblNao;
	}

	private String getLblSim() {
		return lblSim;
	}

	private String getMsgLimpa() {
		return msgLimpa;
	}

	/**
	 * OK sits in column 0 with weightx and an EAST anchor, which pushes the three buttons to the
	 * right edge in the order OK, Help, Cancel.
	 */
	private CSIPanel getPanelBotoes() {
		if (ivjPanelBotoes == null) {
			try {
				ivjPanelBotoes = new CSIPanel();
				ivjPanelBotoes.setName("PanelBotoes");
				ivjPanelBotoes.setBorder(new EtchedBorder());
				ivjPanelBotoes.setLayout(new GridBagLayout());

				java.awt.GridBagConstraints constraintsCSIAjuda =
					new GridBagConstraints();
				constraintsCSIAjuda.gridx = 1;
				constraintsCSIAjuda.gridy = 0;
				constraintsCSIAjuda.insets = new Insets(6, 6, 6, 0);
				getPanelBotoes().add(getCSIAjuda(), constraintsCSIAjuda);

				java.awt.GridBagConstraints constraintsCSICancelar =
					new GridBagConstraints();
				constraintsCSICancelar.gridx = 2;
				constraintsCSICancelar.gridy = 0;
				constraintsCSICancelar.insets = new Insets(6, 6, 6, 6);
				getPanelBotoes().add(
					getCSICancelar(),
					constraintsCSICancelar);

				java.awt.GridBagConstraints constraintsCSIOk =
					new GridBagConstraints();
				constraintsCSIOk.gridx = 0;
				constraintsCSIOk.gridy = 0;
				constraintsCSIOk.anchor = java.awt.GridBagConstraints.EAST;
				constraintsCSIOk.weightx = 1.0;
				constraintsCSIOk.insets = new Insets(6, 6, 6, 0);
				getPanelBotoes().add(getCSIOk(), constraintsCSIOk);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPanelBotoes;
	}

	/**
	 * Process and Clear, placed under the parcel table and pushed right in the same way as the OK
	 * row.
	 */
	private CSIPanel getPnBotoes() {
		if (ivjPnBotoes == null) {
			try {
				ivjPnBotoes = new CSIPanel();
				ivjPnBotoes.setName("PnBotoes");
				ivjPnBotoes.setLayout(new GridBagLayout());

				java.awt.GridBagConstraints constraintsCSILimpar =
					new GridBagConstraints();
				constraintsCSILimpar.gridx = 1;
				constraintsCSILimpar.gridy = 0;
				constraintsCSILimpar.insets = new Insets(6, 6, 6, 6);
				getPnBotoes().add(getCSILimpar(), constraintsCSILimpar);

				java.awt.GridBagConstraints constraintsCSIProcessar =
					new GridBagConstraints();
				constraintsCSIProcessar.gridx = 0;
				constraintsCSIProcessar.gridy = 0;
				constraintsCSIProcessar.anchor =
					java.awt.GridBagConstraints.EAST;
				constraintsCSIProcessar.weightx = 1.0;
				constraintsCSIProcessar.insets = new Insets(6, 6, 6, 0);
				getPnBotoes().add(getCSIProcessar(), constraintsCSIProcessar);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPnBotoes;
	}

	/**
	 * Two-column grid of caption and value pairs for plan, form, status and date. The plan caption
	 * uses RELATIVE (-1) for both coordinates, which places it at (0,0) because it is the first
	 * component added.
	 */
	private CSIPanel getPnInfoPedido() {
		if (ivjPnInfoPedido == null) {
			try {
				ivjPnInfoPedido = new CSIPanel();
				ivjPnInfoPedido.setName("PnInfoPedido");
				ivjPnInfoPedido.setBorder(new EtchedBorder());
				ivjPnInfoPedido.setLayout(new GridBagLayout());

				java.awt.GridBagConstraints constraintsLabelPlano =
					new GridBagConstraints();
				constraintsLabelPlano.gridx = -1;
				constraintsLabelPlano.gridy = -1;
				constraintsLabelPlano.anchor =
					java.awt.GridBagConstraints.WEST;
				constraintsLabelPlano.insets = new Insets(6, 6, 0, 6);
				getPnInfoPedido().add(getLabelPlano(), constraintsLabelPlano);

				java.awt.GridBagConstraints constraintsLabelForma =
					new GridBagConstraints();
				constraintsLabelForma.gridx = 0;
				constraintsLabelForma.gridy = 1;
				constraintsLabelForma.anchor =
					java.awt.GridBagConstraints.WEST;
				constraintsLabelForma.insets = new Insets(6, 6, 0, 6);
				getPnInfoPedido().add(getLabelForma(), constraintsLabelForma);

				java.awt.GridBagConstraints constraintsLabelSituacao =
					new GridBagConstraints();
				constraintsLabelSituacao.gridx = 0;
				constraintsLabelSituacao.gridy = 2;
				constraintsLabelSituacao.anchor =
					java.awt.GridBagConstraints.WEST;
				constraintsLabelSituacao.insets = new Insets(6, 6, 0, 6);
				getPnInfoPedido().add(
					getLabelSituacao(),
					constraintsLabelSituacao);

				java.awt.GridBagConstraints constraintsLabelPlanoID =
					new GridBagConstraints();
				constraintsLabelPlanoID.gridx = 1;
				constraintsLabelPlanoID.gridy = 0;
				constraintsLabelPlanoID.anchor =
					java.awt.GridBagConstraints.WEST;
				constraintsLabelPlanoID.weightx = 1.0;
				constraintsLabelPlanoID.insets = new Insets(6, 6, 0, 6);
				getPnInfoPedido().add(
					getLabelPlanoID(),
					constraintsLabelPlanoID);

				java.awt.GridBagConstraints constraintsLabelFormaID =
					new GridBagConstraints();
				constraintsLabelFormaID.gridx = 1;
				constraintsLabelFormaID.gridy = 1;
				constraintsLabelFormaID.anchor =
					java.awt.GridBagConstraints.WEST;
				constraintsLabelFormaID.insets = new Insets(6, 6, 0, 6);
				getPnInfoPedido().add(getLabelFormaID(), constraintsLabelFormaID);

				java.awt.GridBagConstraints constraintsLabelSituacaoID =
					new GridBagConstraints();
				constraintsLabelSituacaoID.gridx = 1;
				constraintsLabelSituacaoID.gridy = 2;
				constraintsLabelSituacaoID.anchor =
					java.awt.GridBagConstraints.WEST;
				constraintsLabelSituacaoID.insets = new Insets(6, 6, 0, 6);
				getPnInfoPedido().add(
					getLabelSituacaoID(),
					constraintsLabelSituacaoID);

				java.awt.GridBagConstraints constraintsLabelData =
					new GridBagConstraints();
				constraintsLabelData.gridx = 0;
				constraintsLabelData.gridy = 3;
				constraintsLabelData.anchor =
					java.awt.GridBagConstraints.NORTHWEST;
				constraintsLabelData.insets = new Insets(6, 6, 0, 6);
				getPnInfoPedido().add(getLabelData(), constraintsLabelData);

				java.awt.GridBagConstraints constraintsLabelDataID =
					new GridBagConstraints();
				constraintsLabelDataID.gridx = 1;
				constraintsLabelDataID.gridy = 3;
				constraintsLabelDataID.anchor =
					java.awt.GridBagConstraints.NORTHWEST;
				// weighty on the last row pushes all the pairs to the top of the panel.
				constraintsLabelDataID.weighty = 1.0;
				constraintsLabelDataID.insets = new Insets(6, 6, 0, 6);
				getPnInfoPedido().add(
					getLabelDataID(),
					constraintsLabelDataID);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPnInfoPedido;
	}

	/**
	 * Parcel table at (0,0) above its Process and Clear buttons at (0,1), with the order info
	 * panel spanning both rows in column 1.
	 */
	private CSIPanel getPnPedido() {
		if (ivjPnPedido == null) {
			try {
				ivjPnPedido = new CSIPanel();
				ivjPnPedido.setName("PnPedido");
				ivjPnPedido.setBorder(new EtchedBorder());
				ivjPnPedido.setLayout(new GridBagLayout());

				java.awt.GridBagConstraints constraintsPnInfoPedido =
					new GridBagConstraints();
				constraintsPnInfoPedido.gridx = 1;
				constraintsPnInfoPedido.gridy = 0;
				constraintsPnInfoPedido.gridheight = 2;
				constraintsPnInfoPedido.fill = GridBagConstraints.BOTH;
				constraintsPnInfoPedido.weightx = 1.0;
				constraintsPnInfoPedido.insets = new Insets(6, 6, 6, 6);
				getPnPedido().add(
					getPnInfoPedido(),
					constraintsPnInfoPedido);

				java.awt.GridBagConstraints constraintsPnBotoes =
					new GridBagConstraints();
				constraintsPnBotoes.gridx = 0;
				constraintsPnBotoes.gridy = 1;
				constraintsPnBotoes.fill = GridBagConstraints.BOTH;
				constraintsPnBotoes.weightx = 1.0;
				getPnPedido().add(getPnBotoes(), constraintsPnBotoes);

				java.awt.GridBagConstraints constraintsScrollPaneTablePlanos =
					new GridBagConstraints();
				constraintsScrollPaneTablePlanos.gridx = 0;
				constraintsScrollPaneTablePlanos.gridy = 0;
				constraintsScrollPaneTablePlanos.fill = GridBagConstraints.BOTH;
				constraintsScrollPaneTablePlanos.weightx = 1.0;
				constraintsScrollPaneTablePlanos.weighty = 1.0;
				constraintsScrollPaneTablePlanos.insets = new Insets(6, 6, 0, 6);
				getPnPedido().add(
					getScrollPaneTablePlanos(),
					constraintsScrollPaneTablePlanos);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPnPedido;
	}

	private IntSaidaTelaSelecaoVendaAPrazo getSaidaDados() {
		return interfaceSaidaTela;
	}

	/**
	 * Product table; its header is put into the column header of JScrollPane1 here, so it stays
	 * visible while the rows scroll.
	 */
	private com.fensaro.services.gui.browser.CSITable getScrollPaneTable() {
		if (ivjScrollPaneTable == null) {
			try {
				ivjScrollPaneTable =
					new com.fensaro.services.gui.browser.CSITable();
				ivjScrollPaneTable.setName("ScrollPaneTable");
				getJScrollPane1().setColumnHeaderView(
					ivjScrollPaneTable.getTableHeader());
				getJScrollPane1().getViewport().setBackingStoreEnabled(true);
				ivjScrollPaneTable.setBounds(0, 0, 200, 200);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjScrollPaneTable;
	}

	/**
	 * Parcel table; its header is put into the column header of the plans scroll pane in the same
	 * way as the product table.
	 */
	private com.fensaro.services.gui.browser.CSITable getScrollPaneTable1() {
		if (ivjScrollPaneTable1 == null) {
			try {
				ivjScrollPaneTable1 =
					new com.fensaro.services.gui.browser.CSITable();
				ivjScrollPaneTable1.setName("ScrollPaneTable1");
				getScrollPaneTablePlanos().setColumnHeaderView(
					ivjScrollPaneTable1.getTableHeader());
				getScrollPaneTablePlanos().getViewport().setBackingStoreEnabled(
					true);
				ivjScrollPaneTable1.setBounds(0, 0, 200, 200);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjScrollPaneTable1;
	}

	private javax.swing.JScrollPane getScrollPaneTablePlanos() {
		if (ivjScrollPaneTablePlanos == null) {
			try {
				ivjScrollPaneTablePlanos = new javax.swing.JScrollPane();
				ivjScrollPaneTablePlanos.setName("ScrollPaneTablePlanos");
				ivjScrollPaneTablePlanos.setVerticalScrollBarPolicy(
					ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
				ivjScrollPaneTablePlanos.setHorizontalScrollBarPolicy(
					ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

				getScrollPaneTablePlanos().setViewportView(
					getScrollPaneTable1());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjScrollPaneTablePlanos;
	}

	/**
	 * Anything not already an ExcecaoTelaGenerica is wrapped in ExcecaoTelaAbend with message key
	 * MSG_ERRO_HANDLE_EXCEPTION and code 003, with the original passed along. The result is handed
	 * to trataExcecao.
	 */
	private void handleException(Throwable exception) {
		CSIDebug.println(exception);
		//cria uma exceção de TelaAbend para qualquer exceção que não seja ExcecaoTelaGenerica.
		ExcecaoTelaGenerica e;
		if (!(exception instanceof ExcecaoTelaGenerica)) {
			e = new ExcecaoTelaAbend("MSG_ERRO_HANDLE_EXCEPTION", "003", exception);
		} else
			e = (ExcecaoTelaGenerica) exception;
		trataExcecao(e, 2);
	}

	/**
	 * Adds tools 0 to 4 to a toolbar config and installs it; an invalid-data error is reported
	 * with code 005, but the config, possibly only partly filled, is still installed.
	 */
	private void inicializaBarraDeFerramentas() {
		AVStatusToolBarConfig config = new AVStatusToolBarConfig();
		try {
			config.addFerramenta(0);
			config.addFerramenta(1);
			config.addFerramenta(2);
			config.addFerramenta(3);
			config.addFerramenta(4);
		} catch (ExcecaoDadoInvalido e) {
			e.printStackTrace();
			trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_PROG", "005",e), 2);
		}
		this.addBarraFeramentas(config);

	}

	/**
	 * Fills the header labels, then loads both tables and the order info from the input interface.
	 * The parcel load reads one cell per title, so the titles from inicializaInternacionalizacao
	 * must already exist.
	 */
	public void inicializaControlesGraficos() {
		try {
			getCSILabelNomeCliente().setText(
				getEntradaDados().getClientePedidoAtual());
			getCSILabelNomeVendedor().setText(
				getEntradaDados().getNomeVendedor());
			getCSILabelNumeroPedido().setText(
				getEntradaDados().getCodigoPedidoAtual());
			
				// A parcel load failure also skips the product table and the info labels, since
				// all three share one try.
				carregarTabelaParcelas();
		
			
			carregarTabelaProdutos();
			carregaInfoPedido();
		} catch (ExcecaoTelaGenerica e) {
			handleException(e);
		}
	}

	/**
	 * Replaces the initial texts with localized values from getConstantes, then builds both column
	 * sets and the toolbar. A missing key stops the rest of the sequence and is reported as
	 * MSG_ERRO_CONSTANTES with code 006, so a key missing early leaves the tables without columns.
	 */
	public void inicializaInternacionalizacao() {
		 
		try {
			CSIDebug.println("TelaSelecaoVendaAPrazo:inicializaInternacionalizacao->inicio");
			getCSIOk().setText(getConstantes().busca("LA_BT_OK"));
			getCSICancelar().setText(getConstantes().busca("LA_BT_CANCELA"));
			getCSIAjuda().setText(getConstantes().busca("LA_BT_AJUDA"));
			getCSILimpar().setText(getConstantes().busca(TSVP_BT_LIMPAR));
			getCSIProcessar().setText(getConstantes().busca(TSVP_BT_PROCESSAR));
			// Tooltip example: a tooltip text Confirm and a key name F10 give Confirm <F10>.
			getCSIOk().setToolTipText(
				getConstantes().busca(TSVP_TT_BT_OK)
					+ " <"
					+ getConstantes().busca(TSVP_TC_EV_OK)
					+ ">");
			getCSICancelar().setToolTipText(
				getConstantes().busca(TSVP_TT_BT_CANC)
					+ " <"
					+ getConstantes().busca(TSVP_TC_EV_CANCELA)
					+ ">");
			getCSIAjuda().setToolTipText(
				getConstantes().busca(TSVP_TT_BT_AJUDA)
					+ " <"
					+ getConstantes().busca(TSVP_TC_EV_AJUDA)
					+ ">");
			getCSILimpar().setToolTipText(
				getConstantes().busca(TSVP_TT_BT_LIMPA)
					+ " <"
					+ getConstantes().busca(TSVP_TC_EV_LIMPA)
					+ ">");
			getCSIProcessar().setToolTipText(
				getConstantes().busca(TSVP_TT_BT_PROCESSA)
					+ " <"
					+ getConstantes().busca(TSVP_TC_EV_PROCESSA)
					+ ">");
			getCSIFrameTelaSelecaoVendaAPrazo().setTitle(
				getConstantes().busca(TSVP_TIT_JANELA));
			getCSILabelCliente().setToolTipText(
				getConstantes().busca(TelaVendaAPrazo.TVP_LA_CLIENTE));
			getCSILabelPedido().setToolTipText(
				getConstantes().busca(TelaVendaAPrazo.TVP_LA_PEDIDO));
			getCSILabelVendedor().setToolTipText(
				getConstantes().busca(TelaVendaAPrazo.TVP_LA_VENDEDOR));
			CSIDebug.println("TelaSelecaoVendaAPrazo:inicializaInternacionalizacao->mensagens");
			setLblNao(getConstantes().busca("LA_BT_NAO"));
			setLblSim(getConstantes().busca("LA_BT_SIM"));
			setMsgLimpa(getConstantes().busca(TSVP_MSG_LIMPAR_PROC));
			CSIDebug.println("TelaSelecaoVendaAPrazo:inicializaInternacionalizacao->tabela parcela");	
			inicializaTabelaParcela();
			CSIDebug.println("TelaSelecaoVendaAPrazo:inicializaInternacionalizacao->tabela produtos");
			inicializaTabelaProdutos();
			CSIDebug.println("TelaSelecaoVendaAPrazo:inicializaInternacionalizacao->barra ferramentas");
			inicializaBarraDeFerramentas();
		} catch (ExcecaoObjetoInexistente e) {
			trataExcecao(new ExcecaoTelaAbend("MSG_ERRO_CONSTANTES","006",e), 2);
		}
	}

	/**
	 * Looks up three titles, adds a TableColumn per title, then installs an empty
	 * DefaultTableModel with the same titles. A failed lookup is reported and the table is built
	 * with the titles added before it.
	 */
	private void inicializaTabelaParcela()
		throws ExcecaoObjetoInexistente {

		try {
			TIT_COLUNAS_PARCELA.addElement(
				getConstantes().busca(TSVP_TB_NUM_PARCELA));
			TIT_COLUNAS_PARCELA.addElement(
				getConstantes().busca(TSVP_TB_VALOR));
			TIT_COLUNAS_PARCELA.addElement(
				getConstantes().busca(TSVP_TB_PROCESSADO));
		} catch (ExcecaoObjetoInexistente e) {
			handleException(e);
		}

		// Counted after the lookups, so a failed lookup yields fewer columns rather than an empty
		// title.
		int numColunas = TIT_COLUNAS_PARCELA.size();
		javax.swing.table.TableColumn[] colunas =
			new javax.swing.table.TableColumn[numColunas];
		for (int i = 0; i < numColunas; i++) {
			colunas[i] = new javax.swing.table.TableColumn(i);
			colunas[i].setHeaderValue(
				(String) TIT_COLUNAS_PARCELA.elementAt(i));
			getScrollPaneTable1().addColumn(colunas[i]);
		}
		java.util.Vector LINHAS = new java.util.Vector();
		// An empty row vector means the table starts with no rows; carregarTabelaParcelas adds
		// them later.
		getScrollPaneTable1().setModel(
			new javax.swing.table.DefaultTableModel(LINHAS,
				TIT_COLUNAS_PARCELA));
		getScrollPaneTable1().setRowSelectionAllowed(true);

		getScrollPaneTable1().alinharColuna(0, 2);
		getScrollPaneTable1().alinharColuna(0, 2);
		getScrollPaneTable1().alinharColuna(0, 1);

	}

	/**
	 * Unlike the parcel table, a missing title key is rethrown to inicializaInternacionalizacao
	 * rather than handled here, so the product table gets no columns or model in that case.
	 */
	private void inicializaTabelaProdutos()
		throws ExcecaoObjetoInexistente {
		String simboloMoeda;
		try {
			// The default currency symbol is appended to the price and discounted value titles; a
			// symbol $ turns a title Price into Price ($).
			simboloMoeda = " (" + getEntradaDados().getAV().getConfiguracao().getMoedaPadrao().getSimbolo() + ")";
			TIT_COLUNAS_PRODUTOS.addElement(
				getConstantes().busca(TSVP_TB_PROD_TIT_CODIGO));
			TIT_COLUNAS_PRODUTOS.addElement(
				getConstantes().busca(TSVP_TB_PROD_TIT_DESCRICAO));
			TIT_COLUNAS_PRODUTOS.addElement(
				getConstantes().busca(TSVP_TB_PROD_TIT_QTDE));
			TIT_COLUNAS_PRODUTOS.addElement(
				getConstantes().busca(TSVP_TB_PROD_TIT_PRECO) + simboloMoeda);
			TIT_COLUNAS_PRODUTOS.addElement(
				getConstantes().busca(TSVP_TB_PROD_TIT_DESCONTO));
			TIT_COLUNAS_PRODUTOS.addElement(
				getConstantes().busca(TSVP_TB_PROD_TIT_VALORDESC) + simboloMoeda);
		} catch (ExcecaoObjetoInexistente e) {
			throw e;
		}

		int numColunas = TIT_COLUNAS_PRODUTOS.size();
		javax.swing.table.TableColumn[] colunas =
			new javax.swing.table.TableColumn[numColunas];
		for (int i = 0; i < numColunas; i++) {
			colunas[i] = new javax.swing.table.TableColumn(i);
			colunas[i].setHeaderValue(
				(String) TIT_COLUNAS_PRODUTOS.elementAt(i));
			getScrollPaneTable().addColumn(colunas[i]);
		}
		getScrollPaneTable().setModel(
			new javax.swing.table.DefaultTableModel(
				new java.util.Vector(),
				TIT_COLUNAS_PRODUTOS));
		getScrollPaneTable().setRowSelectionAllowed(true);

		getScrollPaneTable().alinharColuna(0, 0);
		getScrollPaneTable().alinharColuna(1, 0);
		getScrollPaneTable().alinharColuna(2, 2);
		getScrollPaneTable().alinharColuna(3, 2);
		getScrollPaneTable().alinharColuna(4, 2);
		getScrollPaneTable().alinharColuna(5, 2);
	}

	/**
	 * Registers the one handler on four buttons and on the frame; Help is left out.
	 */
	private void initConnections() throws Exception {
		getCSIProcessar().addActionListener(ivjEventHandler);
		getCSIOk().addActionListener(ivjEventHandler);
		getCSILimpar().addActionListener(ivjEventHandler);
		getCSICancelar().addActionListener(ivjEventHandler);
		getCSIFrameTelaSelecaoVendaAPrazo().addWindowListener(ivjEventHandler);
	}
	private void initialize() {
		try {
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Entry point for callers outside the screen, with the same effect as the Cancel button.
	 */
	public void invocaCancela() {
		clickCancelar();
	}

	public boolean isFormaCartao() {
		return formaCartao;
	}

	/**
	 * Empties the four info value labels; carregaInfoPedido calls this before refilling them.
	 */
	private void limpaCampos() {
		getLabelDataID().setText("");
		getLabelFormaID().setText("");
		getLabelPlanoID().setText("");
		getLabelSituacaoID().setText("");

	}
	/**
	 * Builds an instance with the no-argument constructor, so no input or output interface is
	 * attached; any error is printed.
	 */
	public static void main(java.lang.String[] args) {
		try {
			new TelaSelecaoVendaAPrazo();

		} catch (java.lang.Throwable exception) {
			System.err.println("Exception occurred in main() of java.lang.Object");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * Overridden by the next parcel load, which resets and recomputes the flag.
	 */
	public void setFormaCartao(boolean newFormaCartao) {
		formaCartao = newFormaCartao;
	}

	private void setLblNao(String newLblNao) {
		lblNao = newLblNao;
	}

	private void setLblSim(String newLblSim) {
		lblSim = newLblSim;
	}

	private void setMsgLimpa(String newMsgLimpa) {
		msgLimpa = newMsgLimpa;
	}

	/**
	 * Enter acts like the OK button, so it is refused while any row is pending.
	 */
	public void trataEnter() {
		clickOk();
	}

	/**
	 * Maps a key code to an action by resolving each action's key name through getConstantes and
	 * ServicosTeclas.identificaCodigoTecla on every call. Tests run in the order OK, Help, Cancel,
	 * Process, Clear and the first match wins, so if two actions share a key only the earlier one
	 * runs; unmatched codes are ignored.
	 */
	public void trataTeclas(int keyCode) {

		try {
			if (keyCode
				== ServicosTeclas.identificaCodigoTecla(
					getConstantes().busca(TSVP_TC_EV_OK))) {
				clickOk();
			} else if (
				keyCode
					== ServicosTeclas.identificaCodigoTecla (
						getConstantes().busca(TSVP_TC_EV_AJUDA))) {
				clickAjuda();
			} else if (
				keyCode
					== ServicosTeclas.identificaCodigoTecla(
						getConstantes().busca(TSVP_TC_EV_CANCELA))) {
				clickCancelar();
			} else if (
				keyCode
					== ServicosTeclas.identificaCodigoTecla(
						getConstantes().busca(TSVP_TC_EV_PROCESSA))) {
				clickProcessar();
			} else if (
				keyCode
					== ServicosTeclas.identificaCodigoTecla(
						getConstantes().busca(TSVP_TC_EV_LIMPA))) {
				clickLimpar();
			}
		} catch (ExcecaoObjetoInexistente e) {
			// A missing key stops the remaining comparisons for this key press.
			handleException(e);
		}
	}

	/**
	 * Always accepts; the check that blocks finishing is made in clickOk through tudoJaProcessado.
	 */
	public boolean validaDadosTela() {
		return true;
	}
	// fim - Métodos
}
	// fim - TelaSelecaoVendaAPrazo
