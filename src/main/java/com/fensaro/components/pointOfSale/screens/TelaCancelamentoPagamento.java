/*
 * Shows a dialog with one table row per payment transaction, lets the operator pick one, and
 * reports the choice through a RetornoTelaCancelamentoPagamento. The full constructor first builds
 * the widgets through lazy getters, then turns each TransacaoPagamento into a five-column row,
 * sorts the rows with ordenaParcelas and loads them into modeloTabela. play shows the dialog and
 * returns the shared retornoTela object. The OK button, Enter or Space on the table, and a
 * double-click store return type 0 and the chosen transaction; Sair, Escape and control characters
 * store type 1, and every one of these paths disposes the dialog.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.mensagens.cf.TipoDespesa;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.browser.CSITable;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.ibm.mask.inumeric.InvalidInputEvent;
import com.ibm.mask.inumeric.InvalidInputListener;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class TelaCancelamentoPagamento extends CSIDialog
	implements InvalidInputListener, ActionListener {

		private CSIButton ivjbtCancela = null;
		private CSIButton ivjbtOk = null;
		private JPanel ivjCSIDialogContentPane = null;
		private CSIPanel ivjpanelValores = null;
		/**
		 * The table itself; its model is created and attached inside getScrollPaneTable.
		 */
		private CSITable ivjScrollPaneTable = null;
		/**
		 * The scroll pane that wraps the table; getScrollPaneTable also puts the table header into
		 * it.
		 */
		private JScrollPane ivjtableParcelas = null;
		/**
		 * Stays null until getScrollPaneTable runs, so initialize() must run before any rows are
		 * added.
		 */
		private DefaultTableModel modeloTabela = null;
		
		/**
		 * Result object shared by all closing paths and handed back by play; each closing path
		 * sets its return type before dispose.
		 */
		private RetornoTelaCancelamentoPagamento retornoTela;
			

		private static final int TYPE_ESCAPE		= 15;
			
public TelaCancelamentoPagamento() {
	super();
	initialize();
}

/**
 * Routes button events the same way IvjEventHandler does, so exceptions from the handlers end in
 * handleException.
 */
public void actionPerformed(ActionEvent e) {

	if (e.getSource() == getbtOk()) 
		connEtoC2(e);
	if (e.getSource() == getbtCancela()) 
		connEtoC3(e);

}

/**
 * Return type 1 marks that no transaction was chosen; txtEntrada, txtValor and the table's Escape
 * key all lead to the same result.
 */
public void btCancela_ActionPerformed(ActionEvent actionEvent) {
	CSIDebug.println("TelaCancelamentoPagamento.btCancela_ActionPerformed()");
	
	retornoTela.setTipoRetorno(1);

	this.dispose();
	
	
}

/**
 * A transaction is stored only when a row is selected, but return type 0 is set in both cases.
 */
public void btOk_ActionPerformed(ActionEvent actionEvent) {
	CSIDebug.println("TelaProcessaPlanoForma.btOk_ActionPerformed()");
	
	TransacaoPagamento transacao;
	
	if (getScrollPaneTable().getSelectedRow() >= 0)
	{
		// The selected view row is used directly as an index into transacoes.
		transacao = transacoes[getScrollPaneTable().getSelectedRow()];
		
		retornoTela.setTransacao(transacao);
		retornoTela.setTipoRetorno(0);
	}
	
	retornoTela.setTipoRetorno(0);
	this.dispose();
}

/**
 * Wrapper that sends any Throwable from the OK handler to handleException, so it never reaches the
 * event thread.
 */
private void connEtoC2(java.awt.event.ActionEvent arg1) {
	try {
		this.btOk_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Same wrapper pattern as connEtoC2, for the Sair button.
 */
private void connEtoC3(java.awt.event.ActionEvent arg1) {
	try {
		this.btCancela_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Return the btCancela property value.
 * @return CSIButton
 */
private CSIButton getbtCancela() {
	// The button is created once, on the first call; later calls return the cached instance.
	if (ivjbtCancela == null) {
		try {
			ivjbtCancela = new CSIButton();
			ivjbtCancela.setName("btCancela");
			ivjbtCancela.setMnemonic('s');
			ivjbtCancela.setText("Sair");
			ivjbtCancela.setMaximumSize(new java.awt.Dimension(150, 21));
			ivjbtCancela.setPreferredSize(new java.awt.Dimension(90, 21));
			ivjbtCancela.setAlignmentX((float)0.5);
			ivjbtCancela.setMinimumSize(new java.awt.Dimension(70, 21));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbtCancela;
}
/**
 * Return the btOk property value.
 * @return CSIButton
 */
private CSIButton getbtOk() {
	if (ivjbtOk == null) {
		try {
			ivjbtOk = new CSIButton();
			ivjbtOk.setName("btOk");
			ivjbtOk.setMnemonic('o');
			ivjbtOk.setText("OK");
			ivjbtOk.setMaximumSize(new java.awt.Dimension(150, 21));
			ivjbtOk.setPreferredSize(new java.awt.Dimension(90, 21));
			ivjbtOk.setAlignmentX((float)0.5);
			ivjbtOk.setMinimumSize(new java.awt.Dimension(70, 21));
			ivjbtOk.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbtOk;
}
/**
 * Return the CSIDialogContentPane property value.
 * @return JPanel
 */
private JPanel getCSIDialogContentPane() {
	// The field is set before the nested getCSIDialogContentPane calls below, so those calls
	// return it and do not recurse.
	if (ivjCSIDialogContentPane == null) {
		try {
			ivjCSIDialogContentPane = new JPanel();
			ivjCSIDialogContentPane.setName("CSIDialogContentPane");
			ivjCSIDialogContentPane.setAlignmentX((float)0.5);
			ivjCSIDialogContentPane.setLayout(new GridBagLayout());
			// Row 0 holds the value panel across both columns and takes all extra space, because
			// weightx and weighty are both 1.0.
			GridBagConstraints constraintspanelValores = new GridBagConstraints();
			constraintspanelValores.gridx = 0;
			constraintspanelValores.gridy = 0;
			constraintspanelValores.gridwidth = 2;
			constraintspanelValores.fill = GridBagConstraints.BOTH;
			constraintspanelValores.anchor = GridBagConstraints.NORTHWEST;
			constraintspanelValores.weightx = 1.0;
			constraintspanelValores.weighty = 1.0;
			constraintspanelValores.insets = new java.awt.Insets(12, 12, 0, 12);
			getCSIDialogContentPane().add(getpanelValores(), constraintspanelValores);
			// Row 1 holds OK on the left and Sair on the right, with fixed insets and no
			// stretching.
			GridBagConstraints constraintsbtOk = new GridBagConstraints();
			constraintsbtOk.gridx = 0;
			constraintsbtOk.gridy = 1;
			constraintsbtOk.anchor = GridBagConstraints.NORTHWEST;
			constraintsbtOk.insets = new java.awt.Insets(12, 130, 12, 0);
			getCSIDialogContentPane().add(getbtOk(), constraintsbtOk);
			GridBagConstraints constraintsbtCancela = new GridBagConstraints();
			constraintsbtCancela.gridx = 1;
			constraintsbtCancela.gridy = 1;
			constraintsbtCancela.insets = new java.awt.Insets(12, 0, 12, 60);
			getCSIDialogContentPane().add(getbtCancela(), constraintsbtCancela);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIDialogContentPane;
}
/**
 * Return the panelValores property value.
 * @return CSIPanel
 */
private CSIPanel getpanelValores() {
	if (ivjpanelValores == null) {
		try {
			ivjpanelValores = new CSIPanel();
			ivjpanelValores.setName("panelValores");
			ivjpanelValores.setBorder(new EtchedBorder());
			ivjpanelValores.setLayout(new GridBagLayout());
			// The label sits at grid column 1 of row 0; the table below spans columns 0 and 1.
			GridBagConstraints constraintslbTransacao = new GridBagConstraints();
			constraintslbTransacao.gridx = 1; constraintslbTransacao.gridy = 0;
			constraintslbTransacao.fill = GridBagConstraints.BOTH;
			constraintslbTransacao.insets = new java.awt.Insets(12, 12, 0, 0);
			getpanelValores().add(getlbTransacao(), constraintslbTransacao);

			GridBagConstraints constraintstableParcelas = new GridBagConstraints();
			constraintstableParcelas.gridx = 0; constraintstableParcelas.gridy = 1;
			constraintstableParcelas.gridwidth = 2;
			constraintstableParcelas.fill = GridBagConstraints.BOTH;
			constraintstableParcelas.weightx = 1.0;
			constraintstableParcelas.weighty = 1.0;
			constraintstableParcelas.insets = new java.awt.Insets(12, 12, 12, 12);
			getpanelValores().add(gettableParcelas(), constraintstableParcelas);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpanelValores;
}
/**
 * Return the ScrollPaneTable property value.
 * @return CSITable
 */
private CSITable getScrollPaneTable() {
	// getScrollPaneTable and gettableParcelas call each other, and each one stores its field
	// before making the call. Whichever runs first, the nested call sees a non-null field and
	// returns without recursing.
	if (ivjScrollPaneTable == null) {
		try {
			ivjScrollPaneTable = new CSITable();
			ivjScrollPaneTable.setName("ScrollPaneTable");
			// The header goes into the scroll pane's column header so it stays visible while the
			// rows scroll.
			gettableParcelas().setColumnHeaderView(ivjScrollPaneTable.getTableHeader());
			gettableParcelas().getViewport().setBackingStoreEnabled(true);
			ivjScrollPaneTable.setBounds(0, 0, 200, 200);
			
			// The five titles fix the row layout that initialize(transacoes, inter) follows: NSU,
			// coupon number, date, total and payment details, in that order.
			Vector titulos = new Vector();
			
			titulos.addElement("NSU");
			titulos.addElement("Número do Cupom");
			titulos.addElement("Data da Transação");
			titulos.addElement("Valor da Transação");
			titulos.addElement("Detalhes dos Pagamentos");
			
			// A failure to add one column is printed and skipped, so the loop still goes on to the
			// next column.
			TableColumn[] colunas = new TableColumn[titulos.size()];
			for (int i = 0; i < titulos.size(); i++) {
				colunas[i] = new TableColumn(i);
				colunas[i].setHeaderValue((String)titulos.elementAt(i));
				try {
					ivjScrollPaneTable.addColumn(colunas[i]);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			// The model starts with no rows and uses the same five titles as its column names.
			modeloTabela = new DefaultTableModel(new Vector(), titulos);
			ivjScrollPaneTable.setModel(modeloTabela);
			for (int i = 0; i < titulos.size(); i++) {
				ivjScrollPaneTable.alinharColuna(i, 2);
			}
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjScrollPaneTable;
}
/**
 * Return the tableParcelas property value.
 * @return JScrollPane
 */
private JScrollPane gettableParcelas() {
	if (ivjtableParcelas == null) {
		try {
			// Both scroll bars are always shown, so long detail text can be scrolled sideways.
			ivjtableParcelas = new JScrollPane();
			ivjtableParcelas.setName("tableParcelas");
			ivjtableParcelas.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			ivjtableParcelas.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			ivjtableParcelas.setPreferredSize(new java.awt.Dimension(468, 400));
			ivjtableParcelas.setMinimumSize(new java.awt.Dimension(22, 120));
			gettableParcelas().setViewportView(getScrollPaneTable());
			
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtableParcelas;
}

public static void main(java.lang.String[] args) {
}

/**
 * Ordena as linha da tabela por numero da parcela.
 */
private Vector ordenaParcelas (Vector linhas) {
	
	// Sorts rows by their first element using string comparison, then renumbers them if the
	// smallest value is "0".
	Vector conjOrdenado = new Vector();
	Vector linha = null;
	Vector linhaOrdenada = null;
	String numParcela = "";
	String numParcOrdenada = "";
	boolean achou = false;

	// Percorre o vetor de parcelas.
	for (int i=0; i<linhas.size(); i++) {
		linha = (Vector) linhas.elementAt(i);
		numParcela = (String) linha.firstElement();
		
		achou = false;
		// Procura no conjOrdenado a posicao em que a parcela se encaixa.
		for (int j=0; j<conjOrdenado.size() && !achou; j++) {
			linhaOrdenada = (Vector) conjOrdenado.elementAt(j);
			numParcOrdenada = (String) linhaOrdenada.firstElement();
			
			// Se o numero da parcela percorrida for menor que o da parcela do conjunto ordenado.
			if (numParcela.compareTo(numParcOrdenada) < 0) {
				conjOrdenado.insertElementAt(linha, j);
				achou = true;
			}
		}

		// Se nao achou posicao, insere a parcela no final.
		if (!achou) {
			conjOrdenado.add(linha);
		}
	}
	
	// With no input rows the code returns early, so firstElement is never called on an empty
	// vector.
	if (conjOrdenado.isEmpty()) {
		return conjOrdenado;
	}
	
	//Partindo a parcela 0
	//Acrescenta um no numero da parcela.
	linhaOrdenada = (Vector) conjOrdenado.firstElement();
	numParcOrdenada = (String) linhaOrdenada.firstElement();

	// For example, keys "2","0","1" sort to "0","1","2"; the first is "0", so they become
	// "1","2","3".
	System.out.println("Primeira parcela = <"+numParcOrdenada+">");
	// Primeira parcela vale ZERO
	if (numParcOrdenada.equals("0")) {
		// Percorre a tabela.
		for (int i =0; i < conjOrdenado.size(); i++) {
			linhaOrdenada = (Vector) conjOrdenado.elementAt(i);
			numParcOrdenada = (String) linhaOrdenada.firstElement();
			try {
				// Acrecenta um no numero da parcela.
				numParcOrdenada = String.valueOf(Integer.parseInt(numParcOrdenada) + 1);
			}
			catch (Exception e) {	
			}
			
			// The first cell is replaced in place, so the caller's row vectors are changed as
			// well.
			linhaOrdenada.remove(0);
			linhaOrdenada.insertElementAt(String.valueOf(numParcOrdenada), 0);
		}	
		
		return conjOrdenado;
	}
	else {
		return conjOrdenado;
	}
}

public void txtEntrada_ActionPerformed(ActionEvent e) {
	CSIDebug.println("TelaProcessaPlanoForma.txtEntrada_ActionPerformed()");
	
	return;
}

/**
 * Only control characters, such as Escape, close the dialog; any other invalid character is
 * ignored.
 */
public void txtEntrada_InvalidCharacterEntered(InvalidInputEvent event) {
	char inputChar = event.getInputChar();
	if (Character.getType(inputChar) == Character.CONTROL) {
		CSIDebug.println("TelaProcessaPlanoForma::txtEntrada_InvalidCharacterEntered() -> E S C A P E");
		btCancela_ActionPerformed(new ActionEvent(event.getSource(), event.hashCode(), ""));
	}
	
	return;
}

public void txtValor_ActionPerformed(ActionEvent e) {
	CSIDebug.println("TelaProcessaPlanoForma.txtValor_ActionPerformed()");
	
	return;
}

public void txtValor_InvalidCharacterEntered(InvalidInputEvent event) {
	char inputChar = event.getInputChar();
	if (Character.getType(inputChar) == Character.CONTROL) {
		CSIDebug.println("TelaProcessaPlanoForma::txtValor_InvalidCharacterEntered() -> E S C A P E");
		btCancela_ActionPerformed(new ActionEvent(event.getSource(), event.hashCode(), ""));
	}
	
	return;
}

/**
 * Listener for the OK and Sair buttons; initConnections registers it.
 */
IvjEventHandler ivjEventHandler = new IvjEventHandler();

/**
 * Compares the event source with the lazily built buttons, so connEtoC2 handles OK and connEtoC3
 * handles Sair.
 */
class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == TelaCancelamentoPagamento.this.getbtOk()) 
				connEtoC2(e);
			if (e.getSource() == TelaCancelamentoPagamento.this.getbtCancela()) 
				connEtoC3(e);
		};
	};

	private void connEtoC7(java.awt.event.FocusEvent arg1) {
		try {
			this.tableParcelas_FocusGained(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

/**
 * Moves focus away from the scroll pane to the OK button.
 */
public void tableParcelas_FocusGained(java.awt.event.FocusEvent focusEvent) {
	getbtOk().requestFocus();
	return;
}

private CSILabel ivjlbTransacao = null;

/**
 * Listener for the table's keys and mouse clicks; initConnections registers it.
 */
MyEventHandler myEventHandler = new MyEventHandler();

	/**
	 * Only keyPressed, keyReleased and mouseClicked on the table do any work; every other callback
	 * is empty.
	 */
	class MyEventHandler implements com.fensaro.services.gui.dataInput.CSITextListener, java.awt.event.ActionListener, java.awt.event.KeyListener, java.awt.event.MouseListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {};
		public void focusGained(java.util.EventObject newEvent) {};
		public void focusLost(java.util.EventObject newEvent) {};
		public void keyPressed(java.awt.event.KeyEvent e) {
			if (e.getSource() == TelaCancelamentoPagamento.this.getScrollPaneTable())
				connEtoC11(e);
		};
		public void keyPressed(java.util.EventObject newEvent) {};
		/**
		 * Key releases also go to scrollPaneTable_KeyPressed, so that handler runs for both the
		 * press and the release of a key.
		 */
		public void keyReleased(java.awt.event.KeyEvent e) {
			if (e.getSource() == TelaCancelamentoPagamento.this.getScrollPaneTable())
				connEtoC11(e);
		};
		public void keyReleased(java.util.EventObject newEvent) {};
		public void keyTyped(java.awt.event.KeyEvent e) {};
		public void keyTyped(java.util.EventObject newEvent) {};
		public void maskITextKey_keyPressed(java.util.EventObject newEvent) {};
		public void maskITextKey_keyReleased(java.util.EventObject newEvent) {};
		public void maskITextKey_keyTyped(java.util.EventObject newEvent) {};
		public void mouseClicked(java.util.EventObject newEvent) {};
		public void mouseDragged(java.util.EventObject newEvent) {};
		public void mouseEntered(java.util.EventObject newEvent) {};
		public void mouseExited(java.util.EventObject newEvent) {};
		public void mouseMoved(java.util.EventObject newEvent) {};
		public void mousePressed(java.util.EventObject newEvent) {};
		public void mouseReleased(java.util.EventObject newEvent) {};
		public void mouseClicked(java.awt.event.MouseEvent e) {
			if (e.getSource() == TelaCancelamentoPagamento.this.getScrollPaneTable())
				connEtoC5(e);
		};
		public void mouseDragged(java.awt.event.MouseEvent e) {};
		public void mouseEntered(java.awt.event.MouseEvent e) {};
		public void mouseExited(java.awt.event.MouseEvent e) {};
		public void mouseMoved(java.awt.event.MouseEvent e) {};
		public void mousePressed(java.awt.event.MouseEvent e) {};
		public void mouseReleased(java.awt.event.MouseEvent e) {};
		public void ocusGained(java.util.EventObject newEvent) {};
		public void propertyChange(java.util.EventObject newEvent) {};
		public void stateChanged(java.util.EventObject newEvent) {};
		public void textValueChanged(java.util.EventObject newEvent) {};
	};
	/**
	 * Maps expense-type codes to TipoDespesa objects; the code allows null for type 19 but reads
	 * it without a null check for type 20.
	 */
	Hashtable tiposDespesas = null;
	/**
	 * Kept in the order the caller passed; the selection handlers index it by the table row.
	 */
	TransacaoPagamento[] transacoes = null;

/**
 * @param owner java.awt.Frame
 * @param title java.lang.String
 * @param modal boolean
 */
public TelaCancelamentoPagamento(java.awt.Frame owner, String title, boolean modal, ParametrosInternacionalizacao inter, TransacaoPagamento[] newTransacoes, Hashtable newTiposDespesas) {
	// Field initializers, including both event handlers, run after super and before the lines
	// below, so initConnections finds them non-null.
	super(owner, title, modal);
	
	this.tiposDespesas = newTiposDespesas;
	
	this.transacoes = newTransacoes;
	
	// Builds the widgets and modeloTabela first; the second initialize needs the model to add
	// rows.
	initialize();
	initialize(transacoes, inter);
}

private void connEtoC11(KeyEvent keyEvent) {
	try {
		this.scrollPaneTable_KeyPressed(keyEvent);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connEtoC5(java.awt.event.MouseEvent arg1) {
	try {
		this.scrollPaneTable_MouseClicked(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Exception handler meant to be called from java-generated code only.
 *
 * @param exception		Exception that occured.
 */


private void handleException(Throwable exception) {
}
/**
 * Initializes connections.
 *
 * @exception java.lang.Exception		Thrown as result of error creating objects.
 */


private void initConnections() throws java.lang.Exception {
	// The table's key and mouse events go to myEventHandler, and the button actions go to
	// ivjEventHandler.
	getScrollPaneTable().addKeyListener(myEventHandler);
	getScrollPaneTable().addMouseListener(myEventHandler);
	getbtOk().addActionListener(ivjEventHandler);
	getbtCancela().addActionListener(ivjEventHandler);
	
}
/**
 * Initializes variables, listeners and fields.
 */

private void initialize() {
	try {
		setName("TelaProcessaPlanoForma");
		// Closing the window just disposes the dialog and calls no setter on retornoTela.
		setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
		setSize(849, 445);
		setContentPane(getCSIDialogContentPane());
		
		initConnections();
		
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	
	
	// Created after the widgets, so the handlers can use it only once the dialog is shown.
	retornoTela = new RetornoTelaCancelamentoPagamento();
	
	
}

public void invalidCharacterEntered(com.ibm.mask.inumeric.InvalidInputEvent event) {

	return;
}

/**
 * With null transacoes no rows are added, and focus still goes to OK.
 */
private void initialize(TransacaoPagamento[] transacoes, ParametrosInternacionalizacao inter ) {

	if  (transacoes != null) {
		
		CSIDebug.println("TelaProcessaPlanoForma::initialize() -> transacoes.tamanho = "+transacoes.length);
		
		Vector linhas = new Vector();
		for (int i = 0; i < transacoes.length; i++)
		{
			Vector linha = new Vector();
			
			TransacaoPagamento transacao = transacoes[i];
			
			// NSU and coupon number are padded to width 6 with spaces by
			// StringUtil.completaString.
			String nsu = StringUtil.completaString(""+transacao.getNumero(), 6, ' ', true);
			String numeroCupom = StringUtil.completaString(""+transacao.getNumeroCupom(), 6, ' ', true);
			String data = inter.dataToString(transacao.getData())+" "+inter.horaToString(transacao.getData().getHora());
			String valorTransacao = inter.numeroToString(CSIBigDecimal.getZero());

			String detalhe = "";
			// Running total of this transaction's listed payments; it replaces the zero text in
			// valorTransacao once the loop ends.
			CSIBigDecimal valor = CSIBigDecimal.getZero();
			
			ConjuntoInformacoesPagamento pagamentos = transacao.getInfoPagamentos();

			String descricaoPagamento;
			
			// Each payment of type 19, 20, 7, 6 or 12 adds a line ending in "\n" to detalhe and
			// adds its value to valor. A payment of any other type adds nothing to either.
			Enumeration enumeration = pagamentos.elementos();
			while (enumeration.hasMoreElements())
			{
				InformacoesPagamento info = (InformacoesPagamento) enumeration.nextElement();
				// Type 19 is shown only when tiposDespesas exists and the payment has an expense
				// type; otherwise it is left out of both the text and the total.
				if (info.getTipoPagamento() == 19) {
					// Payments of types 19 and 20 must be InformacoesPagamentoExtensivel, or the
					// cast fails.
					if (tiposDespesas != null && ((InformacoesPagamentoExtensivel)info).getTipoDespesa() != null) {
						TipoDespesa tipoDespesaObj = (TipoDespesa) tiposDespesas.get(((InformacoesPagamentoExtensivel)info).getTipoDespesa());

						// The generic payment-type name is used when the map has no entry for the
						// expense type.
						String tipoDespesa = InformacoesPagamento.buscaTipoPagamento(new Integer(info.getTipoPagamento()));
						if (tipoDespesaObj != null)
							tipoDespesa = tipoDespesaObj.getDescricao();
							
						// Expense code "9999" takes its label from message PDV606 instead of the
						// map.
						if (((InformacoesPagamentoExtensivel)info).getTipoDespesa().equals("9999")) {
							detalhe += 
								MensagensPDV.getDescricao("PDV606") +
								" " +
								info.getNumeroDoc() +
								" " +
								inter.numeroToString(info.getValorPagamento()) +
								"\n";
						}
						else {	
							detalhe += 
								tipoDespesa + 
								" " +
								info.getNumeroDoc() +
								" " +
								inter.numeroToString(info.getValorPagamento()) +
								"\n";
						}

						valor = valor.add(info.getValorPagamento());
					}
				}
				else if (info.getTipoPagamento() == 20) {
					// For type 20 the map entry is read without a null check, so every type-20
					// expense code must be present in tiposDespesas.
					String tipoDespesa = ((TipoDespesa) tiposDespesas.get(((InformacoesPagamentoExtensivel)info).getTipoDespesa())).getDescricao();
												
					detalhe += 
						tipoDespesa + 
						" " +
						info.getNumeroDoc() +
						" " +
						inter.numeroToString(info.getValorPagamento()) +
						"\n";
					
					valor = valor.add(info.getValorPagamento());
				}
				else if (info.getTipoPagamento() == 7) {
					descricaoPagamento = InformacoesPagamento.buscaTipoPagamento(new Integer(info.getTipoPagamento()));
					// Type 7 lists three fields joined by "/": credited company, customer number
					// and collecting agency.
					detalhe += 
						descricaoPagamento + 
						" " +
						info.getEmpresaCreditada() +
						"/" +
						info.getNumeroCliente() +
						"/" +
						info.getAgArrecadadora() +
						" " +
						inter.numeroToString(info.getValorPagamento()) +
						"\n";
					
					valor = valor.add(info.getValorPagamento());
				}
				else if (info.getTipoPagamento() == 6) {
					descricaoPagamento = InformacoesPagamento.buscaTipoPagamento(new Integer(info.getTipoPagamento()));
					detalhe += 
						descricaoPagamento + 
						" " +
						info.getEmpresaCreditada() +
						" " +
						inter.numeroToString(info.getValorPagamento()) +
						"\n";
					
					valor = valor.add(info.getValorPagamento());
				}
				else if (info.getTipoPagamento() == 12) {
					descricaoPagamento = InformacoesPagamento.buscaTipoPagamento(new Integer(info.getTipoPagamento()));
					detalhe += 
						descricaoPagamento + 
						" " +
						info.getEmpresaCreditada() +
						" " +
						inter.numeroToString(info.getValorPagamento()) +
						"\n";
					
					valor = valor.add(info.getValorPagamento());
				}
			}	
			
			// For example, payments of 10.00 and 5.50 give a total of 15.50, formatted by inter.
			valorTransacao = inter.numeroToString(valor);

			
			linha.addElement(nsu);
			linha.addElement(numeroCupom);
			linha.addElement(data);
			linha.addElement(valorTransacao);
			
			linha.addElement(detalhe);
			
			linhas.addElement(linha);
		}
		
		// Rows are sorted and may be renumbered before they are shown, so a row's position can
		// differ from its index in transacoes.
		linhas = ordenaParcelas(linhas);
		
		for (int i = 0; i < linhas.size(); i++) {
			modeloTabela.addRow((Vector)linhas.elementAt(i));
		}
		modeloTabela.fireTableRowsInserted(0, linhas.size());
	}
	getbtOk().requestFocus();
}

/**
 * When the dialog was built as modal, show blocks until a handler disposes it, so the returned
 * object already holds the outcome.
 */
public RetornoTelaCancelamentoPagamento play()
{
	this.show();
		
	return retornoTela;
}

public void scrollPaneTable_KeyPressed(KeyEvent keyEvent) {
	System.out.println("keyEvent.getKeyCode() = "+keyEvent.getKeyCode());
	System.out.println("java.awt.event.KeyEvent.VK_ENTER = "+java.awt.event.KeyEvent.VK_ENTER);
	
	// Enter or Space picks the selected row. With no selection the index is -1, and the resulting
	// exception stops in connEtoC11, so the dialog stays open.
	if ((keyEvent.getKeyCode() == KeyEvent.VK_ENTER) || keyEvent.getKeyCode() == KeyEvent.VK_SPACE) {
		
		TransacaoPagamento transacao = transacoes[getScrollPaneTable().getSelectedRow()];

		retornoTela.setTransacao(transacao);
		retornoTela.setTipoRetorno(0);
		this.dispose();
		return;
	}
	// Escape gives the same result as the Sair button.
	if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE) {
		retornoTela.setTipoRetorno(1);
		this.dispose();
		return;
	}

	
	return;	
}

public void scrollPaneTable_MouseClicked(MouseEvent mouseEvent) {
	// Only a double-click selects; single clicks just move the table selection.
	if (mouseEvent.getClickCount() == 2) {

		TransacaoPagamento transacao = transacoes[getScrollPaneTable().getSelectedRow()];

		retornoTela.setTransacao(transacao);
		retornoTela.setTipoRetorno(0);
		this.dispose();
		return;
	}
}
/**
 * Return the lbTransacao property value.
 * @return CSILabel
 */
private CSILabel getlbTransacao() {
	if (ivjlbTransacao == null) {
		try {
			ivjlbTransacao = new CSILabel();
			ivjlbTransacao.setName("lbTransacao");
			ivjlbTransacao.setText("Selecione uma transação:");
			ivjlbTransacao.setVerticalAlignment(javax.swing.SwingConstants.CENTER);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbTransacao;
}
}
