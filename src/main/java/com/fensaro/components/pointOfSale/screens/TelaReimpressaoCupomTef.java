package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.ParamsTransCartao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao2;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito2;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.browser.CSITable;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.ibm.mask.inumeric.InvalidInputEvent;
import com.ibm.mask.inumeric.InvalidInputListener;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Janela que lista as transações de TEF realizadas,
 * para que o usuário selecione aquela cujo cupom
 * deve ser reimpresso.
 */
public class TelaReimpressaoCupomTef extends CSIDialog implements InvalidInputListener, ActionListener {
	private CSIButton ivjbtCancela = null;
	private CSIButton ivjbtOk = null;
	private JPanel ivjCSIDialogContentPane = null;
	private CSIPanel ivjpanelValores = null;
	private CSITable ivjScrollPaneTable = null;
	private JScrollPane ivjtableParcelas = null;
	
	/**
	 * Modelo de dados da tabela de transações.
	 */
	private DefaultTableModel modeloTabela = null;
	
	/**
	 * Contém os valores de retorno da tela.
	 */
	private RetornoTelaReimpressaoCupomTef retornoTela;
	
	/**
	 * Constante do tipo ESCAPE.
	 */
	private static final int TYPE_ESCAPE = 15;

	public TelaReimpressaoCupomTef() {
		super();
		initialize();
	}
	
	public void actionPerformed(java.awt.event.ActionEvent e) {
		if (e.getSource() == getbtOk()) { 
			connEtoC2(e);
		}

		if (e.getSource() == getbtCancela()) { 
			connEtoC3(e);
		}
		
	};
	
	/**
	 * Fecha a janela indicando cancelamento (tipo de retorno 1).
	 */
	public void btCancela_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		CSIDebug.println("TelaProcessaPlanoForma.btCancela_ActionPerformed()");
		
		retornoTela.setTipoRetorno(1);
		
		dispose();
		
		return;
	}
	
	
	/**
	 * Guarda a resposta da transação selecionada, se houver, e fecha a janela.
	 */
	public void btOk_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		CSIDebug.println("TelaProcessaPlanoForma.btOk_ActionPerformed()");
		
		RespostaCTF resposta = null;
		
	    // A negative index means no row is selected; the dialog still closes with return type 0
	    // but no response set, so callers must check the response.
	    if (getScrollPaneTable().getSelectedRow() >=0){
	        resposta = ((RecebimentoTEF)recebimentos.get(getScrollPaneTable().getSelectedRow())).getRespostaCTF();
		
			retornoTela.setResposta(resposta);
			retornoTela.setTipoRetorno(0);
	        
        } 
		// Return type 0 is set whether or not a row was selected.
		retornoTela.setTipoRetorno(0);
		
		dispose();
		
		return;
	}
	
	
	/**
	 * Guarda a resposta e os parâmetros da transação selecionada, se houver,
	 * e fecha a janela.
	 */
	public void btOk_ActionPerformed() {
		CSIDebug.println("TelaProcessaPlanoForma.btOk_ActionPerformed()");
		
		RespostaCTF resposta = null;
		
	    // Unlike the ActionEvent variant, this one also stores the transaction parameters.
	    if (getScrollPaneTable().getSelectedRow() >= 0) {
	        resposta = ((RecebimentoTEF)recebimentos.get(getScrollPaneTable().getSelectedRow())).getRespostaCTF();

			CSIDebug.println("TelaReimpressaoTEF NSUCTF" + resposta.getNsuCTF());
			retornoTela.setResposta(resposta);
			retornoTela.setTipoRetorno(0);
			ParamsTransCTF paramsTrans =((RecebimentoTEF)recebimentos.get(getScrollPaneTable().getSelectedRow())).getParamTrans();
			retornoTela.setParamTrans(paramsTrans);
	        
        } 
		// Return type 0 is set even when no row was selected, so the caller sees success with no
		// response stored.
		retornoTela.setTipoRetorno(0);
		
		dispose();
		
		return;
	}
	
	
	/**
	 * connEtoC2:  (tecla Enter --> TelaReimpressaoCupomTef.btOk_ActionPerformed()V)
	 */
	private void connEtoC2() {
		try {
			this.btOk_ActionPerformed();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	/**
	 * connEtoC2:  (btOk.action. --> TelaReimpressaoCupomTef.btOk_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 */
	private void connEtoC2(java.awt.event.ActionEvent arg1) {
		try {
			this.btOk_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	/**
	 * connEtoC3:  (btCancela.action. --> TelaReimpressaoCupomTef.btCancela_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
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
		if (ivjbtCancela == null) {
			try {
				ivjbtCancela = new com.fensaro.services.gui.dataInput.CSIButton();
				ivjbtCancela.setName("btCancela");
				ivjbtCancela.setMnemonic('c');
				ivjbtCancela.setText("Cancela");
				ivjbtCancela.setMaximumSize(new java.awt.Dimension(150, 21));
				ivjbtCancela.setPreferredSize(new java.awt.Dimension(90, 21));
				ivjbtCancela.setAlignmentX(Component.CENTER_ALIGNMENT);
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
				ivjbtOk = new com.fensaro.services.gui.dataInput.CSIButton();
				ivjbtOk.setName("btOk");
				ivjbtOk.setMnemonic('o');
				ivjbtOk.setText("OK");
				ivjbtOk.setMaximumSize(new java.awt.Dimension(150, 21));
				ivjbtOk.setPreferredSize(new java.awt.Dimension(90, 21));
				ivjbtOk.setAlignmentX(Component.CENTER_ALIGNMENT);
				ivjbtOk.setMinimumSize(new java.awt.Dimension(70, 21));
				ivjbtOk.setHorizontalAlignment(0);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbtOk;
	}


	/**
	 * Return the CSIDialogContentPane property value.
	 * @return javax.swing.JPanel
	 */
	private JPanel getCSIDialogContentPane() {
		if (ivjCSIDialogContentPane == null) {
			try {
				ivjCSIDialogContentPane = new javax.swing.JPanel();
				ivjCSIDialogContentPane.setName("CSIDialogContentPane");
				ivjCSIDialogContentPane.setAlignmentX(Component.CENTER_ALIGNMENT);
				ivjCSIDialogContentPane.setLayout(new GridBagLayout());

				java.awt.GridBagConstraints constraintspanelValores = new GridBagConstraints();
				constraintspanelValores.gridx = 0; constraintspanelValores.gridy = 0;
				constraintspanelValores.gridwidth = 2;
				constraintspanelValores.fill = GridBagConstraints.BOTH;
				constraintspanelValores.anchor = GridBagConstraints.NORTHWEST;
				constraintspanelValores.weightx = 1.0;
				constraintspanelValores.weighty = 1.0;
				constraintspanelValores.insets = new Insets(12, 12, 0, 12);
				getCSIDialogContentPane().add(getpanelValores(), constraintspanelValores);

				java.awt.GridBagConstraints constraintsbtOk = new GridBagConstraints();
				constraintsbtOk.gridx = 0; constraintsbtOk.gridy = 1;
				constraintsbtOk.anchor = GridBagConstraints.NORTHWEST;
				constraintsbtOk.insets = new Insets(12, 130, 12, 0);
				getCSIDialogContentPane().add(getbtOk(), constraintsbtOk);

				java.awt.GridBagConstraints constraintsbtCancela = new GridBagConstraints();
				constraintsbtCancela.gridx = 1; constraintsbtCancela.gridy = 1;
				constraintsbtCancela.insets = new Insets(12, 0, 12, 60);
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
				ivjpanelValores = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjpanelValores.setName("panelValores");
				ivjpanelValores.setBorder(new javax.swing.border.EtchedBorder());
				ivjpanelValores.setLayout(new GridBagLayout());

				java.awt.GridBagConstraints constraintslbTransacao = new GridBagConstraints();
				constraintslbTransacao.gridx = 1; constraintslbTransacao.gridy = 0;
				constraintslbTransacao.fill = GridBagConstraints.BOTH;
				constraintslbTransacao.insets = new Insets(12, 12, 0, 0);
				getpanelValores().add(getlbTransacao(), constraintslbTransacao);

				java.awt.GridBagConstraints constraintstableParcelas = new GridBagConstraints();
				constraintstableParcelas.gridx = 0; constraintstableParcelas.gridy = 1;
				constraintstableParcelas.gridwidth = 2;
				constraintstableParcelas.fill = GridBagConstraints.BOTH;
				constraintstableParcelas.weightx = 1.0;
				constraintstableParcelas.weighty = 1.0;
				constraintstableParcelas.insets = new Insets(12, 12, 12, 12);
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
		if (ivjScrollPaneTable == null) {
			try {
				ivjScrollPaneTable = new CSITable();
				ivjScrollPaneTable.setName("ScrollPaneTable");
				gettableParcelas().setColumnHeaderView(ivjScrollPaneTable.getTableHeader());
				gettableParcelas().getViewport().setBackingStoreEnabled(true);
				// The scroll pane also gets the key handler, so Enter pressed on it confirms the
				// selection.
				gettableParcelas().addKeyListener(ivjEventHandler);
				
				ivjScrollPaneTable.setBounds(0, 0, 200, 200);
				
				// Configuração das colunas
				Vector vetTitulos = new Vector();
		
				vetTitulos.addElement("NSU do CTF");
				vetTitulos.addElement("Número do Cartão");
				vetTitulos.addElement("Autorizadora");
				vetTitulos.addElement("Valor da Transação");
				vetTitulos.addElement("Num. Cupom");

				// Columns are added explicitly with model indexes 0..4, matching the five titles
				// and the five values added per row in initialize(Vector, ...).
				TableColumn cols[] = new TableColumn[vetTitulos.size()];
		
				// cria as colunas da tabela
				for(int i=0; i < vetTitulos.size(); i++){
					cols[i] = new TableColumn(i);
					cols[i].setHeaderValue( (String)vetTitulos.elementAt(i));
					try{
						ivjScrollPaneTable.addColumn(cols[i]);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				// The model is created here as a side effect, so getScrollPaneTable() must be
				// called before any row is added.
				modeloTabela = new DefaultTableModel(new Vector(), vetTitulos);
				//	passa o Data Model para a tabela
				ivjScrollPaneTable.setModel(modeloTabela);
				// alinha as colunas à esquerda
				for (int i = 0; i < vetTitulos.size(); i++) {
					ivjScrollPaneTable.alinharColuna(i, javax.swing.SwingConstants.LEFT);
				}
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjScrollPaneTable;
	}
	/**
	 * Return the tableParcelas property value.
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane gettableParcelas() {
		if (ivjtableParcelas == null) {
			try {
				ivjtableParcelas = new javax.swing.JScrollPane();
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
	/**
	 * Called whenever the part throws an exception.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {
	}
	/**
	 * Registers the event handlers of the components.
	 */
	private void initConnections() throws java.lang.Exception {
getScrollPaneTable().addKeyListener(myEventHandler);
getScrollPaneTable().addMouseListener(myEventHandler);
		getbtOk().addActionListener(ivjEventHandler);
		getbtOk().addKeyListener(ivjEventHandler);
		getbtCancela().addActionListener(ivjEventHandler);
	}
	/**
	 * Initialize the class.
	 */
	    private void initialize() {
		try {
		    // Name and bounds come from the screen this one was based on; the debug messages use
		    // the same name.
		    setBounds(0, 0, 790, 445);
		    setName("TelaProcessaPlanoForma");
		    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		    setContentPane(getCSIDialogContentPane());
		    initConnections();
		} catch (java.lang.Throwable ivjExc) {
		    handleException(ivjExc);
		}
		// retornoTela is created after the layout so every handler can set the return type; it is
		// created even when building the components failed.
		retornoTela = new RetornoTelaReimpressaoCupomTef();
	    }

	public void invalidCharacterEntered(InvalidInputEvent evento) {
	}
	
	/**
	 * Starts the application.
	 * @param args an array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {
		try {
			TelaReimpressaoCupomTef aTelaProcessaPlanoForma;
			aTelaProcessaPlanoForma = new TelaReimpressaoCupomTef();
			aTelaProcessaPlanoForma.setModal(true);
			aTelaProcessaPlanoForma.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				}
			});
			aTelaProcessaPlanoForma.show();
			java.awt.Insets insets = aTelaProcessaPlanoForma.getInsets();
			aTelaProcessaPlanoForma.setSize(aTelaProcessaPlanoForma.getWidth() + insets.left + insets.right, aTelaProcessaPlanoForma.getHeight() + insets.top + insets.bottom);
			aTelaProcessaPlanoForma.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIDialog");
			exception.printStackTrace(System.out);
		}
	}
	
	/**
	 * Ordena uma lista de parcelas de acordo com o número de parcelas.
	 * O método assume que na primeira posição de cada
	 * <code>Vector</code>.
	 * contido em <code>linhas</code> existe
	 * uma <code>String</code>, com o número da parcela.
	 * 
	 * @param linhas Um Vector de Vector, que contém objetos do tipo
	 * <code>String<code>, não nulos.
	 * 
	 * @return Vector de Vector ordenado por número
	 * da parcela.
	 */
	private Vector ordenaParcelas(Vector linhas) {
		Vector conjOrdenado = new Vector();
		Vector linha = null;
		Vector linhaOrdenada = null;
		String numParcela = "";
		String numParcOrdenada = "";
		boolean achou = false;
		
		
		
		// Para cada linha
		for (int i = 0; i < linhas.size(); i++) {
			linha = (Vector) linhas.elementAt(i);
			numParcela = (String) linha.firstElement();
			achou = false;
			
			// Procura por uma linha cujo número de parcelas seja maior
			for (int j = 0; j < conjOrdenado.size() && !achou; j++) {
				linhaOrdenada = (Vector) conjOrdenado.elementAt(j);
				numParcOrdenada = (String) linhaOrdenada.firstElement();
				
				if (numParcela.compareTo(numParcOrdenada) < 0) {
					conjOrdenado.insertElementAt(linha, j);
					achou = true;
				}
			} // end for		
			
			// Caso não tenha encontrado uma parcela
			// de número maior, insere no final.
			if (!achou) {
				conjOrdenado.add(linha);
			}
		}

		
		// Caso a primeira parcela tenha valor 0, alterar a
		// numeração para começar em 1.
		linhaOrdenada = (Vector) conjOrdenado.firstElement();
		numParcOrdenada = (String) linhaOrdenada.firstElement();
		System.out.println("Primeira parcela = <" + numParcOrdenada + ">");
		// When the first number is "0", all numbers are shifted by one; for example 0,1,2 become
		// 1,2,3. A value that is not an integer is kept unchanged.
		if (numParcOrdenada.equals("0")) {
			for (int i = 0; i < conjOrdenado.size(); i++) {
				linhaOrdenada = (Vector) conjOrdenado.elementAt(i);
				numParcOrdenada = (String) linhaOrdenada.firstElement();
				try {
					numParcOrdenada = String.valueOf(Integer.parseInt(numParcOrdenada) + 1); 
				} catch (Exception ex) {}
				linhaOrdenada.remove(0);
				linhaOrdenada.insertElementAt(String.valueOf(numParcOrdenada), 0);				
			}
		}	
		return conjOrdenado;
	}
	
	public void txtEntrada_ActionPerformed(java.awt.event.ActionEvent e) {
		CSIDebug.println("TelaProcessaPlanoForma.txtEntrada_ActionPerformed()");
		
		return;
	}
	
	
	/**
	 * Cancela a janela quando o caractere inválido digitado é um ESCAPE.
	 */
	public void txtEntrada_InvalidCharacterEntered(InvalidInputEvent evento) {
		char inputChar = evento.getInputChar();

		// Character.getType is compared with TYPE_ESCAPE, the same value as Character.CONTROL, so
		// any control character cancels, not only ESC.
		if (Character.getType(inputChar) == TYPE_ESCAPE) {
			CSIDebug.println("TelaProcessaPlanoForma::txtEntrada_InvalidCharacterEntered() -> E S C A P E");
			btCancela_ActionPerformed(new java.awt.event.ActionEvent(evento.getSource(), evento.hashCode(), ""));
		}
		
		return;
	}
	
	
	
	public void txtValor_ActionPerformed(java.awt.event.ActionEvent e) {
		CSIDebug.println("TelaProcessaPlanoForma.txtValor_ActionPerformed()");
		
		return;
	}
	
	
	/**
	 * Cancela a janela quando o caractere inválido digitado é um ESCAPE.
	 */
	public void txtValor_InvalidCharacterEntered(InvalidInputEvent evento) {
		char inputChar = evento.getInputChar();

		if (Character.getType(inputChar) == TYPE_ESCAPE) {
			CSIDebug.println("TelaProcessaPlanoForma::txtValor_InvalidCharacterEntered() -> E S C A P E");
			btCancela_ActionPerformed(new java.awt.event.ActionEvent(evento.getSource(), evento.hashCode(), ""));
		}
		
		return;
	}

	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.KeyListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == TelaReimpressaoCupomTef.this.getbtOk()) 
				connEtoC2(e);
			if (e.getSource() == TelaReimpressaoCupomTef.this.getbtCancela()) 
				connEtoC3(e);
		};
		public void keyPressed(java.awt.event.KeyEvent e) {
			// Enter on any component this handler listens to confirms; when the source is the OK
			// button both conditions hold and confirmation runs twice.
			if (e.getKeyCode()== java.awt.event.KeyEvent.VK_ENTER) 
				connEtoC2();
			if (e.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER 
					&& e.getSource() == TelaReimpressaoCupomTef.this.getbtOk() ) 
				connEtoC2();
		};
		public void keyReleased(java.awt.event.KeyEvent e) {};
		public void keyTyped(java.awt.event.KeyEvent e) {};
	};
	/**
	 * connEtoC7:  (TableParcelas.focus.focusGained(java.awt.event.FocusEvent) --> TelaReimpressaoCupomTef.tableParcelas_FocusGained(Ljava.awt.event.FocusEvent;)V)
	 */
	private void connEtoC7(java.awt.event.FocusEvent arg1) {
		try {
			this.tableParcelas_FocusGained(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	/**
	 * Passa o foco para o botão OK.
	 */
	public void tableParcelas_FocusGained(java.awt.event.FocusEvent focusEvent) {
		// Focus moves to OK so Enter confirms through the button's key handler.
		getbtOk().requestFocus();
		
		
		return;
	}
	private CSILabel ivjlbTransacao = null;
	
	MyEventHandler myEventHandler = new MyEventHandler();
	Vector recebimentos = null;
	class MyEventHandler implements com.fensaro.services.gui.dataInput.CSITextListener, java.awt.event.ActionListener, java.awt.event.KeyListener,  java.awt.event.MouseListener{

		/**
		 * Invoked when an action occurs.
		 */
		public void actionPerformed(java.awt.event.ActionEvent e) {
		}

		/**
		 * Invoked when a component gains the keyboard focus.
		 */
		public void focusGained(java.util.EventObject newEvent) {
		}

		/**
		 * Invoked when a component loses the keyboard focus.
		 */
		public void focusLost(java.util.EventObject newEvent) {
		}

		/**
		 * Invoked when a key has been pressed.
		 */
		public void keyPressed(java.awt.event.KeyEvent e) {
			if (e.getSource() == getScrollPaneTable()) 
				connEtoC11(e);
		}

		/**
		 * Invoked when a key has been pressed.
		 */
		public void keyPressed(java.util.EventObject newEvent) {
		}


		/**
		 * Invoked when a key has been released.
		 */
		public void keyReleased(java.awt.event.KeyEvent e) {
		}

		/**
		 * Invoked when a key has been released.
		 */
		public void keyReleased(java.util.EventObject newEvent) {
		}

		/**
		 * Invoked when a key has been typed.
		 */
		public void keyTyped(java.awt.event.KeyEvent e) {
		}

		/**
		 * Invoked when a key has been typed.
		 */
		public void keyTyped(java.util.EventObject newEvent) {
		}

		/**
		 * Invoked when a key has been pressed.
		 */
		public void maskITextKey_keyPressed(java.util.EventObject newEvent) {
		}

		/**
		 * Invoked when a key has been released.
		 */
		public void maskITextKey_keyReleased(java.util.EventObject newEvent) {
		}

		/**
		 * Invoked when a key has been typed.
		 */
		public void maskITextKey_keyTyped(java.util.EventObject newEvent) {
		}

		/**
		 * Invoked when the mouse button has been clicked (released) on a component.
		 */
		public void mouseClicked(java.util.EventObject newEvent) {
		}

		/**
		 * Invoked when a mouse button is pressed on a component and then dragged.
		 */
		public void mouseDragged(java.util.EventObject newEvent) {
		}

		/**
		 * Invoked when the mouse enters a component.
		 */
		public void mouseEntered(java.util.EventObject newEvent) {
		}

		/**
		 * Invoked when the mouse exits a component.
		 */
		public void mouseExited(java.util.EventObject newEvent) {
		}

		/**
		 * Invoked when the mouse button has been moved on a component (with no buttons down).
		 */
		public void mouseMoved(java.util.EventObject newEvent) {
		}

		/**
		 * Invoked when a mouse button has been pressed on a component.
		 */
		public void mousePressed(java.util.EventObject newEvent) {
		}

		/**
		 * Invoked when a mouse button has been released on a component.
		 */
		public void mouseReleased(java.util.EventObject newEvent) {
		}

		/**
		 * Invoked when a component gains the keyboard focus.
		 */
		public void ocusGained(java.util.EventObject newEvent) {
		}

		/**
		 * Invoked when the value of a property has changed.
		 */
		public void propertyChange(java.util.EventObject newEvent) {
		}

		/**
		 * Invoked when the target of the listener has changed its state.
		 */
		public void stateChanged(java.util.EventObject newEvent) {
		}

		/**
		 * Invoked when the target of the listener has changed its state.
		 */
		public void textValueChanged(java.util.EventObject newEvent) {
		}

		/**
		 * Invoked when the mouse has been clicked on a component.
		 */
		public void mouseClicked(java.awt.event.MouseEvent e) {
			if (e.getSource() == getScrollPaneTable()) 
				connEtoC5(e);
				
		}

		/**
		 * Invoked when a mouse button has been pressed on a component.
		 */
		public void mousePressed(java.awt.event.MouseEvent e) {
		}

		/**
		 * Invoked when a mouse button has been released on a component.
		 */
		public void mouseReleased(java.awt.event.MouseEvent e) {
		}

		/**
		 * Invoked when the mouse enters a component.
		 */
		public void mouseEntered(java.awt.event.MouseEvent e) {
		}

		/**
		 * Invoked when the mouse exits a component.
		 */
		public void mouseExited(java.awt.event.MouseEvent e) {
		}

		/**
		 * Invoked when a mouse button is pressed on a component and then dragged.
		 */
		public void mouseDragged(java.awt.event.MouseEvent e) {
		}

		/**
		 * Invoked when the mouse button has been moved on a component (with no buttons down).
		 */
		public void mouseMoved(java.awt.event.MouseEvent e) {
		}
	};
	
	/**
	 * Cria a janela e preenche a tabela com os recebimentos TEF informados.
	 */
	public TelaReimpressaoCupomTef(Frame owner, String title, boolean modal, ParametrosInternacionalizacao inter, Vector respostaCTF) {
		// recebimentos must be assigned before initialize() so the handlers registered there can
		// look up rows, and the no-argument initialize() must run before the two-argument one
		// because it creates modeloTabela through the content pane.
		super(owner, title, modal);
		recebimentos = respostaCTF;
		initialize();
		initialize(respostaCTF, inter);
	}

	/**
	 * connEtoC11:  (scrollPaneTable.key.keyPressed(java.awt.event.KeyEvent) --> TelaReimpressaoCupomTef.scrollPaneTable_KeyPressed(Ljava.awt.event.KeyEvent;)V)
	 */
	private void connEtoC11(java.awt.event.KeyEvent arg1) {
		try {
			this.scrollPaneTable_KeyPressed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC5:  (scrollPaneTable.mouse.mouseClicked(java.awt.event.MouseEvent) --> TelaReimpressaoCupomTef.scrollPaneTable_MouseClicked(Ljava.awt.event.MouseEvent;)V)
	 */
	private void connEtoC5(java.awt.event.MouseEvent arg1) {
		try {
			this.scrollPaneTable_MouseClicked(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Return the lbTransacao property value.
	 * @return CSILabel
	 */
	private CSILabel getlbTransacao() {
		if (ivjlbTransacao == null) {
			try {
				ivjlbTransacao = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbTransacao.setName("lbTransacao");
				ivjlbTransacao.setText("Selecione uma transação de TEF:");
				ivjlbTransacao.setVerticalAlignment(javax.swing.SwingConstants.CENTER);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbTransacao;
	}


	/**
	 * Preenche a tabela com uma linha por recebimento TEF, mascarando
	 * os dígitos centrais do número do cartão.
	 */
	private void initialize(Vector respostasCTF, ParametrosInternacionalizacao inter) {
		// A null Vector leaves the table empty, but the OK, Enter, space and double-click handlers
		// still call recebimentos.get with the selected row.
		if (respostasCTF != null) {
			CSIDebug.println("TelaProcessaPlanoForma::initialize() -> respostasCTF.tamanho = " + respostasCTF.size());
			
		
			Vector linhas = new Vector();
			for (int i = 0; i < respostasCTF.size(); i++) { // Para cada transação
				Vector linha = new Vector();
				RecebimentoTEF resposta = ((RecebimentoTEF)respostasCTF.get(i));
				String nsuCtf = "";
				String autorizadora = "";
				String numeroCartao = "";
				String valorTransacao = "";
				String numeroCupom = "";
				nsuCtf = resposta.getRespostaCTF().getNsuCTF();
				autorizadora = resposta.getRespostaCTF().getAutorizadora().getNome();
				resposta.getRespostaCTF().getCodigoAprovacao();
				// The generic card number is read first and then replaced by the external number
				// when the parameters are one of the two "2" types; every entry must be a
				// ParamsTransCartao or this cast throws and aborts filling the table.
				numeroCartao = ((ParamsTransCartao)resposta.getParamTrans()).getCartao();
				if (resposta.getParamTrans() instanceof ParamsTransFinanceiraCartao2)
					numeroCartao = ((ParamsTransFinanceiraCartao2)resposta.getParamTrans()).getNumeroCartaoExterno();
				else if (resposta.getParamTrans() instanceof ParamsTransFinanceiraCartaoCredito2)
					numeroCartao = ((ParamsTransFinanceiraCartaoCredito2)resposta.getParamTrans()).getNumeroCartaoExterno();
				
				// Anything from '=' on is dropped before masking, so only the part before the
				// separator is shown.
				int indice = numeroCartao.indexOf("=");
				if (indice != -1) 
					numeroCartao = numeroCartao.substring(0, indice);
				try {
					// The card number keeps its first six and last four characters and the rest
					// become '*'. Example: a 16-digit number yields 6 digits, 6 asterisks and 4
					// digits. A number shorter than 10 makes the count negative or the substring
					// fail; any exception is swallowed and the unmasked number is shown.
					numeroCartao = numeroCartao.substring(0, 6) + StringUtil.completaString("", numeroCartao.length() - 10, '*', true) + numeroCartao.substring(numeroCartao.length() - 4);
				} catch (Exception ex) {
					
				}
				valorTransacao = inter.numeroToString(((ParamsTransCartao)resposta.getParamTrans()).getValor());
				numeroCupom = ((ParamsTransCartao)resposta.getParamTrans()).getNumDocumento();				
				
				linha.addElement(nsuCtf);
				linha.addElement(numeroCartao);
				linha.addElement(autorizadora);
				linha.addElement(valorTransacao);
				linha.addElement(numeroCupom);
				
				
				linhas.addElement(linha);
				// Rows are added to the model in the same order as the recebimentos Vector, so a
				// selected row index maps directly to recebimentos.get(index). Sorting or
				// filtering the table would break this mapping.
				modeloTabela.addRow((Vector)linhas.elementAt(i));
			}
			
			// Fires after all rows were already added one by one by addRow.
			modeloTabela.fireTableRowsInserted(0, linhas.size());
		}
		getbtOk().requestFocus();
		
	}
	
	/**
	 * Método que exibe esta janela para o usuário, e aguarda
	 * a interação do mesmo.
	 *  
	 */
	public RetornoTelaReimpressaoCupomTef play() {
		// For a modal dialog show() blocks until dispose(), so retornoTela already holds the
		// user's choice when returned.
		this.show();

		return retornoTela;
	}
	
	/**
	 * Enter ou espaço confirmam a transação selecionada; ESC cancela.
	 */
	public void scrollPaneTable_KeyPressed(java.awt.event.KeyEvent keyEvent) {
		System.out.println("keyEvent.getKeyCode() = " + keyEvent.getKeyCode());
		System.out.println("java.awt.event.KeyEvent.VK_ENTER = " + java.awt.event.KeyEvent.VK_ENTER);
		
		// Enter and space both confirm; the response and the transaction parameters are stored so
		// the caller can reprint the voucher.
		if (keyEvent.getKeyCode() ==KeyEvent.VK_ENTER || keyEvent.getKeyCode() ==KeyEvent.VK_SPACE) {
			// Unlike the OK button, this path does not check the selection; with no selected row,
			// getSelectedRow() is -1 and the get call throws.
			RespostaCTF resposta = ((RecebimentoTEF)recebimentos.get(getScrollPaneTable().getSelectedRow())).getRespostaCTF();
			retornoTela.setResposta(resposta);
			ParamsTransCTF paramsTrans =((RecebimentoTEF)recebimentos.get(getScrollPaneTable().getSelectedRow())).getParamTrans();
			retornoTela.setParamTrans(paramsTrans);
			retornoTela.setTipoRetorno(0);
			
			dispose();
		} 
		else if (keyEvent.getKeyCode() ==KeyEvent.VK_ESCAPE) {
			// Return type 1 means cancellation, the same value btCancela_ActionPerformed uses.
			retornoTela.setTipoRetorno(1);
			dispose();
		}
		
		return;
	}
	/**
	 * Um duplo clique confirma a transação selecionada.
	 */
	public void scrollPaneTable_MouseClicked(java.awt.event.MouseEvent mouseEvent) {
		if (mouseEvent.getClickCount() == 2) {
			// Same lookup as the keyboard path: the selected row index is used as an index into
			// recebimentos.
			RespostaCTF resposta = ((RecebimentoTEF)recebimentos.get(getScrollPaneTable().getSelectedRow())).getRespostaCTF();
			retornoTela.setResposta(resposta);
			retornoTela.setTipoRetorno(0);

			ParamsTransCTF paramsTrans =((RecebimentoTEF)recebimentos.get(getScrollPaneTable().getSelectedRow())).getParamTrans();
			retornoTela.setParamTrans(paramsTrans);
			
			dispose();
		}
		
		return;
	}
	    
}
