/*
 * Lists pending operations in a read-only table and lets the user close the list with a recorded
 * choice. The data is a Hashtable whose keys are operation type names and whose values are Vectors
 * of ObjetoChaveValorTrans; each element becomes a row of "number - type" plus a formatted value,
 * and the values are summed into a total label. initialize builds the panel first because that
 * step creates the labels and the button that the text setup and table filling then write to. Key
 * handlers store BUTTON_OK or BUTTON_CANCEL in retornoTela before disposing the dialog, and
 * callers read that value with getRetornoTela.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ObjetoChaveValorTrans;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;

public class TelaOperacoesPendentes extends CSIDialog {
	private JPanel jPanel = null;
	private JTable jTable = null;
	private JScrollPane jScrollPane = null;
	private JLabel lbOpPendentes = null;

	/**
	 * Starts at 0, equal to BUTTON_OK, so any close path that does not set it leaves BUTTON_OK.
	 */
	private int retornoTela = 0;

	public final static int BUTTON_OK = 0;

	public final static int BUTTON_CANCEL = 1;
	private JButton btnOk = null;

	/**
	 * Keys are cast to String and values to Vector in preencheDadosTabela; when this is null the
	 * table has no rows and the total shows a formatted zero.
	 */
	private Hashtable opPendentes = null;
	private ParametrosInternacionalizacao inter = null;
	/**
	 * Self-reference used by the anonymous listeners to set retornoTela and dispose this dialog.
	 */
	TelaOperacoesPendentes tela = null;
	private CSILabel lbTotalPendente = null;
	private CSILabel lbvTotalPendente = null;

	static class SimpleTableModel extends DefaultTableModel{
		final TelaOperacoesPendentes screen;

		public SimpleTableModel(TelaOperacoesPendentes screen){
		   super();
		   this.screen = screen;
		}

		/**
		 * Returns false for every cell, so the table never opens an editor.
		 */
		public boolean isCellEditable(int row, int col){
		   return false;
		}
	}

    static class CSIMoneyRenderer extends CSIMoney implements javax.swing.table.TableCellRenderer {
        final TelaOperacoesPendentes screen;

		public CSIMoneyRenderer(TelaOperacoesPendentes screen){
		   super();
		   this.screen = screen;
		   this.setOpaque(true);
		   this.setForeground(UIManager.getColor("TableCell.foreground"));
		   this.setBackground(UIManager.getColor("TableCell.background"));
		   this.setSelectionColor(UIManager.getColor("TableCell.background"));
		   this.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		   this.setHorizontalAlignment(SwingConstants.RIGHT);
		   this.setFont(new Font("Dialog", Font.PLAIN, 10));
		   this.setBorder(null);
			this.setRequestFocusEnabled(true);
		}

		/**
		 * The value must be a CSIBigDecimal, or the cast fails. Colors follow the table's
		 * selection colors, and the focus colors apply only when the table reports the cell as
		 * editable.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		   setValor((CSIBigDecimal) value);
		   if(isSelected) {
			   super.setForeground(table.getSelectionForeground());
			   super.setBackground(table.getSelectionBackground());
		   } else {
			   super.setForeground(table.getForeground());
			   super.setBackground(table.getBackground());
		   }
		   if(hasFocus) {
			   if(table.isCellEditable(row, column)) {
				   this.setForeground(UIManager.getColor("Table.focusCellForeground"));
				   this.setBackground(UIManager.getColor("Table.focusCellBackground"));
			   }
				this.seteditable(true);
				setEditable(true);
				this.requestFocus(true);
		   }
		   return this;
		}
	}

	/**
	 * Construtor da classe.
	 */
	public TelaOperacoesPendentes(Hashtable opPendentes, ParametrosInternacionalizacao inter) {
		super();
		this.opPendentes = opPendentes;
		this.inter = inter;
		initialize();
	}

	/**
	 * Construtor da classe, sem operacoes pendentes.
	 */
	public TelaOperacoesPendentes() {
		super();
		initialize();
	}


	/**
	 * This method initializes this
	 *
	 * @return void
	 */
	private void initialize() {
        setTitle(MensagensPDV.getDescricao("TELA_OP_PENDENTES_TITULO"));

        // getJPanel must run before the next two calls because it creates lbOpPendentes and
        // lbvTotalPendente, which they write.
        setContentPane(getJPanel());
		this.tela = this;
        inicializaInternacionalizacao();
        preencheDadosTabela();

		this.setSize(500, 276);
		// Initial focus on OK makes Enter and Escape work at once through the button's key
		// listeners.
		this.getBtnOk().requestFocus();
	}

	public TelaOperacoesPendentes(Frame owner, boolean modal, Hashtable opPendentes, ParametrosInternacionalizacao inter) {
		super(owner, modal);
		this.opPendentes = opPendentes;
		this.inter = inter;
		initialize();
	}

	/**
	 * This method initializes jPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			lbvTotalPendente = new CSILabel();
			lbTotalPendente = new CSILabel();
			lbOpPendentes = new JLabel();
			jPanel = new JPanel();
			jPanel.setLayout(null);
			lbOpPendentes.setBounds(new Rectangle(163, 21, 205, 18));
			lbOpPendentes.setText(MensagensPDV.getDescricao("TELA_OP_PENDENTES_TITULO"));
			lbOpPendentes.setFont(new Font("Dialog", Font.BOLD, 12));
			lbOpPendentes.setForeground(new Color(0, 0, 102));
			lbTotalPendente.setBounds(new Rectangle(22, 157, 212, 20));
            lbTotalPendente.setText(MensagensPDV.getDescricao("TELA_OP_PENDENTES_TOTAL"));
            lbTotalPendente.setName("lbTotalPendente");
            lbvTotalPendente.setBounds(new Rectangle(246, 157, 225, 21));
            lbvTotalPendente.setName("lbvTotalPendente");
			jPanel.add(getJScrollPane(), null);
			jPanel.add(lbOpPendentes, null);
			jPanel.add(getBtnOk(), null);
			jPanel.add(lbTotalPendente, null);
			jPanel.add(lbvTotalPendente, null);
		// btnOk is already set here because getBtnOk ran when the button was added above. This
		// adds another key listener with the same Enter and Escape handling.
		btnOk.addKeyListener(new java.awt.event.KeyAdapter() {
				public void keyPressed(java.awt.event.KeyEvent e) {
					System.out.println("keyPressed()");
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						tela.setRetornoTela(BUTTON_OK);
						tela.dispose();
					} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
						tela.setRetornoTela(BUTTON_CANCEL);
						tela.dispose();
					}
				}
			});

			// Only prints a console line when the label text changes; it does not change any
			// state.
			lbOpPendentes.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
				public void propertyChange(java.beans.PropertyChangeEvent e) {
                    if (e.getPropertyName().equals("text")) {
                        System.out.println("propertyChange(text)");
                    }
				}
			});
		}
		return jPanel;
	}
	/**
	* This method internacionaliza a tela
	*/

	public void inicializaInternacionalizacao(){

		// These texts replace the title and header set while the panel was built, and OK gets its
		// text from the BT_OK constant.
		this.setTitle(MensagensPDV.getConstante("TELA_OP_PENDENTES_TITULO").getDescricao() );
		lbOpPendentes.setText(MensagensPDV.getConstante("TELA_OP_PENDENTES_TITULO").getDescricao());
		getBtnOk().setText(MensagensPDV.getConstante("BT_OK").getDescricao());
	}
	/**
	 * This method initializes jTable
	 *
	 * @return javax.swing.JTable
	 */
	private JTable getJTable() {
		if (jTable == null) {
			jTable = new JTable();
			// Tab moves focus to the OK button, while Enter and Escape close the dialog with
			// BUTTON_OK or BUTTON_CANCEL.
			jTable.addKeyListener(new java.awt.event.KeyAdapter() {
				public void keyPressed(java.awt.event.KeyEvent e) {
                    System.out.println("keyPressed()");
					if (e.getKeyCode() == KeyEvent.VK_TAB) {
						getBtnOk().requestFocus();
					} else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						tela.setRetornoTela(BUTTON_OK);
						tela.dispose();
					} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
						tela.setRetornoTela(BUTTON_CANCEL);
						tela.dispose();
					}
				}
			});
			jTable.addFocusListener(new java.awt.event.FocusAdapter() {
				public void focusGained(java.awt.event.FocusEvent e) {
                    System.out.println("focusGained()");
				}
			});

		}
		return jTable;
	}

	/**
	 * This method initializes jScrollPane
	 *
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setBounds(new Rectangle(19, 52, 453, 99));
			jScrollPane.setViewportView(getJTable());
		}
		return jScrollPane;
	}

	/**
	 * Builds the rows and the total from opPendentes, then installs a new read-only model. With
	 * the data from main (eight keys that share one Vector of five entries), this gives 40 rows
	 * and a total equal to the sum of 40 values from CSIBigDecimal.getCem(). The row order follows
	 * Hashtable enumeration, not insertion order.
	 */
	private void preencheDadosTabela() {
		Vector cols = new Vector();
		Vector rows = new Vector();
		CSIBigDecimal totalOperacao = CSIBigDecimal.ZERO;

		if (this.opPendentes != null) {
			Enumeration enumKeys = this.opPendentes.keys();
			while (enumKeys.hasMoreElements()) {
                // These are reset once per key, not per element, so a null element, or one without
                // a key or value, shows the previous element's number or value from the same key,
                // or 0 and ZERO for the first.
                int nsuTransacao = 0;
                CSIBigDecimal valorOperacao = CSIBigDecimal.ZERO;
                String nomeOperacao = "";
				String tipoOp = (String) enumKeys.nextElement();
				Vector objChValor = (Vector) this.opPendentes.get(tipoOp);
				if (objChValor != null) {
					for (int i = 0; i < objChValor.size(); i++) {
                        nomeOperacao = "";

						ObjetoChaveValorTrans obj = (ObjetoChaveValorTrans) objChValor.elementAt(i);
						if ( obj != null ) {
							if ( obj.getChaveTransacao() != null ) {
                                nsuTransacao = obj.getChaveTransacao().getNumero();
							}
							if ( obj.getValorTransacao() != null ) {
                                valorOperacao = obj.getValorTransacao();
								// Only non-null values are added, so a row that repeats an earlier
								// value adds nothing to the total.
								totalOperacao = totalOperacao.add( obj.getValorTransacao() );
							}
						}
                        // For example, number 3 under "VENDA CUPOM FISCAL" gives "3 - VENDA CUPOM
                        // FISCAL".
                        nomeOperacao = Integer.toString(nsuTransacao)+" - "+tipoOp;

                        Vector list = new Vector();
						list.add(nomeOperacao);
                        // The value goes into the model as a String formatted by inter, not as a
                        // number.
                        list.add(inter.numeroToString(valorOperacao));

						rows.add(list);
					}
				}
			}
		}
		//atualiza o total de operacoes pendentes
		this.lbvTotalPendente.setText( inter.numeroToString(totalOperacao) );

		cols.addElement(MensagensPDV.getDescricao("TELA_OP_PENDENTES_TIPO_OP"));
		cols.addElement(MensagensPDV.getDescricao("TELA_OP_PENDENTES_VALOR"));
		SimpleTableModel simple = new SimpleTableModel(this);
		simple.setDataVector(rows, cols);
		simple.isCellEditable(-1, -1);
		getJTable().setModel(simple);
		// The first row is selected only when rows exist, because setRowSelectionInterval(0, 0) on
		// an empty table throws IllegalArgumentException.
		if(getJTable().getRowCount() > 0){
			getJTable().setRowSelectionInterval(0, 0);
		}
		getJTable().repaint();
	}



	/**
	 * This method initializes btnOk
	 *
	 * @return javax.swing.JButton
	 */
	final JButton getBtnOk() {
		if (btnOk == null) {
			btnOk = new JButton();
			btnOk.setName("btnOk");
			btnOk.setText("OK");
			btnOk.setLocation(199, 188);
			btnOk.setSize(91, 22);
			btnOk.addKeyListener(new java.awt.event.KeyAdapter() {
				public void keyPressed(java.awt.event.KeyEvent e) {
                    System.out.println("keyPressed()");
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						tela.setRetornoTela(BUTTON_OK);
						tela.dispose();
					} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
						tela.setRetornoTela(BUTTON_CANCEL);
						tela.dispose();
					}
				}
			});
			// Click and action handlers dispose without setting retornoTela, so it keeps its
			// current value, which is BUTTON_OK unless set earlier.
			btnOk.addMouseListener(new java.awt.event.MouseAdapter() {
				public void mouseClicked(java.awt.event.MouseEvent e) {
                    System.out.println("mouseClicked()");
					tela.dispose();
				}
			});
			btnOk.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
                    System.out.println("actionPerformed()");
					tela.dispose();
				}
			});

		}
		return btnOk;
	}

	/**
	 * método que exibe a tela ao usuário.
	 *
	 */
	public void play() {
		this.show();
	}

	/**
	 * Builds demo data and opens the screen with a default ParametrosInternacionalizacao, printing
	 * any Throwable to standard output.
	 */
	public static void main(String args[]) {
		try {
			CSIDebug.println("##################################################");
            CSIDebug.println("TelaOperacoesPendentes.main - INICIO");
			Hashtable segs = new Hashtable();
				Vector vals = new Vector();
			try {
				// Creates five entries numbered 0 to 4, each holding getCem() as its value; any
				// exception here is swallowed, leaving only the entries added so far.
				for (int i =0; i< 5; i++) {
					ObjetoChaveValorTrans chValor = new ObjetoChaveValorTrans();
					chValor.setChaveTransacao( new ChaveTransacao( new Data(), "01", i, "001") );
					chValor.setValorTransacao( CSIBigDecimal.getCem() );
					vals.add(i, chValor);
				}
			} catch ( Exception e ) { }
			// Every key maps to the same Vector instance, so each type lists the same five
			// entries.
			segs.put("VENDA CUPOM FISCAL", vals);
			segs.put("PAGAMENTO CREDIÁRIO", vals);
			segs.put("CRÉDITO DIGITAL", vals);
			segs.put("GARANTIA COMPLEMENTAR AVULSA", vals);
			segs.put("CRÉDITO PESSOAL", vals);
			segs.put("CONTRATO AVULSO", vals);
			segs.put("VENDA CUPOM NÃO FISCAL", vals);
			segs.put("CORREPONDENTE BANCÁRIO", vals);
			ParametrosInternacionalizacao pInter = new ParametrosInternacionalizacao();

			TelaOperacoesPendentes tela = new TelaOperacoesPendentes(segs, pInter);
            CSIDebug.println("TelaOperacoesPendentes.main - tela criada");
			tela.play();
            CSIDebug.println("TelaOperacoesPendentes.main - FIM");
            CSIDebug.println("##################################################");
		} catch (Throwable exception) {
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * @return retornoTela
	 */
	public int getRetornoTela() {
		// Holds BUTTON_OK or BUTTON_CANCEL after a key close, or the value last set otherwise.
		return retornoTela;
	}

	/**
	 * @param retornoTela
	 *            A retornoTela para definir.
	 */
	public void setRetornoTela(int retornoTela) {
		this.retornoTela = retornoTela;
	}

}
