/*
 * A confirmation dialog for cancelling a wedding list sale: it shows the sale coupon number and
 * value and the customer name, then waits for OK or Cancel. The constructors store the three
 * display values and then call initialize, which forces the dialog modal and builds the panel,
 * labels and buttons. Every input path ends in montaRespostaBtnOk or montaRespostaBtnCancel: keys
 * on the panel, keys on either button, and mouse presses. Each of those methods records a
 * RetornoTelaAnulacaoListaCasamento and disposes the dialog, which lets the blocked show() in play
 * return that result.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.awt.Font;
import java.awt.Frame;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;

public class TelaAnulacaoListaCasamento extends CSIDialog {
	private static final long serialVersionUID = 1L;
	private JButton btnCancelar;
	private JButton btnOK;
	private JLabel lblCupom;
	private JLabel lblListaCasamento;
	private JLabel lblNomeCliente;
	private JPanel panel = null;
	private static final String TROCA_SEM_CUPOM_BOTAO_OK = "OK";
	private static final String TROCA_SEM_CUPOM_BOTAO_CANCELAR = "Cancelar";

	/**
	 * These start empty, so the no-argument constructor still builds labels; the coupon label then
	 * reads "Cupom Venda:  - ".
	 */
	private String numCupomVenda = "";
	private String valorCupomVenda = "";
	private String nomeCliente = "";
	
	/**
	 * Points at this dialog. It is set in initialize and used by the montaResposta methods to
	 * dispose it, so those methods depend on initialize having run, which every constructor does.
	 */
	private TelaAnulacaoListaCasamento tela;
	/**
	 * Assigned only by montaRespostaBtnOk or montaRespostaBtnCancel, and null until one of them
	 * runs.
	 */
	private RetornoTelaAnulacaoListaCasamento retorno;
	private static final String DEBUG_TEXTO = "TelaCancelamentoTroca :: ";

	public TelaAnulacaoListaCasamento() {
		super();
		initialize();
	}
	public TelaAnulacaoListaCasamento(String numCupomVenda, String valorCupomVenda, String nomeCliente) {
		super();
		// The fields are assigned before initialize because the label getters read them once, when
		// the labels are first built; later assignments would not change the text shown.
		this.numCupomVenda = numCupomVenda;
		this.valorCupomVenda = valorCupomVenda;
		this.nomeCliente = nomeCliente;
		initialize();
	}
	public TelaAnulacaoListaCasamento(Frame owner, boolean modal, String numCupomVenda, String valorCupomVenda, String nomeCliente) {
		// The modal flag passed here is overridden, because initialize calls setModal(true).
		super(owner, modal);
		this.numCupomVenda = numCupomVenda;
		this.valorCupomVenda = valorCupomVenda;
		this.nomeCliente = nomeCliente;
		initialize();
	}
	
	
	/**
	 * Este método inicializa a tela de anulação de lista de casamento
	 */
	@SuppressWarnings("unused")
	private void initialize() {
		CSIDebug.println(DEBUG_TEXTO + "initialize() > Inicializando a tela...");
		
		tela = this;
		
		setResizable(false);
		setModal(true);
		setTitle("");
		setContentPane(getPanel());
		setSize(450, 150);
	}
	/**
	 * Este método exibe a tela de anulação de lista de casamento
	 * O retorno é a escolha do usuário sobre a operação
	 * @return RetornoTelaAnulacaoListaCasamento
	 */
	public RetornoTelaAnulacaoListaCasamento play() {
		// Because the dialog is modal, show() returns only after it is hidden or disposed. The
		// result is therefore read after the user's choice: tipoRetorno 0 for OK, 1 for Cancel, or
		// null if neither handler ran.
		show();
		return retorno;
	}

	/**
	 * SimpleTableModel
	 */
	static class SimpleTableModel extends DefaultTableModel {

        private static final long serialVersionUID = 1L;
        private final TelaAnulacaoListaCasamento tela;
		public void fireTableCellUpdated(int row, int column) {
			super.fireTableCellUpdated(row, column);
		}

		public SimpleTableModel(TelaAnulacaoListaCasamento tela) {
			this.tela = tela;
		}
		/**
		 * Only column 0 accepts edits.
		 */
		public boolean isCellEditable(int row, int column) {
			return  column==0;
		}
		/*
		* JTable uses this method to determine the default renderer/
		* editor for each cell.
		*/
		public Class getColumnClass(int c) {
			// The column class comes from row 0. The model needs at least one row, with a non-null
			// value in column c, when a table asks for it.
			return getValueAt(0, c).getClass();
		}
	}
	
	private JPanel getPanel() {
		if (panel == null) {
			panel = new JPanel();
			// With a null layout, each component is placed only by the setBounds call in its
			// getter.
			panel.setLayout(null);
			panel.add(getLblCupom(), null);
			panel.add(getLblListaCasamento(), null);
			panel.add(getLblNomeCliente(), null);
			panel.add(getBtnOK(), null);
			panel.add(getBtnCancelar(), null);
			panel.setBounds(12, 35, 300, 266);
			// Panel keys: Tab moves focus to OK, Enter confirms and Escape cancels. Any other key
			// is only printed.
			panel.addKeyListener(new java.awt.event.KeyAdapter() {
				public void keyPressed(java.awt.event.KeyEvent e) {
					System.out.println("keyPressed() :: "+e.getKeyCode());
					if (e.getKeyCode() == KeyEvent.VK_TAB) {
						getBtnOK().requestFocus();
					} else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						montaRespostaBtnOk();
					} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
						montaRespostaBtnCancel();
					} 
				}
			});
		}
		return panel;
	}
	
	public JLabel getLblCupom() {
		if (lblCupom == null) {
			lblCupom = new JLabel();
			// The coupon number and value are joined, then passed to StringUtil.centraliza with a
			// width argument of 78.
			lblCupom.setText(StringUtil.centraliza("Cupom Venda: " + numCupomVenda + " - " + valorCupomVenda , 78));
			lblCupom.setBounds(12, 6, 420, 29);
			lblCupom.setFont(setarFont());
		}
		return lblCupom;
	}
	public JLabel getLblListaCasamento() {
		if (lblListaCasamento == null) {
			lblListaCasamento = new JLabel();
			lblListaCasamento.setText("Lista de Casamento");
			lblListaCasamento.setBounds(150, 30, 420, 29);
			lblListaCasamento.setFont(setarFont());
			// This replaces the plain font set just above, so the label ends up bold.
			lblListaCasamento.setFont(setarFontBold());
		}
		return lblListaCasamento;
	}
	
	public JLabel getLblNomeCliente() {
		if (lblNomeCliente == null) {
			lblNomeCliente = new JLabel();
			lblNomeCliente.setText(StringUtil.centraliza("Nome: " + nomeCliente, 60));
			lblNomeCliente.setBounds(12, 54, 420, 29);
			lblNomeCliente.setFont(setarFont());
		}
		return lblNomeCliente;
	}

	final javax.swing.JButton getBtnOK() {
		if (btnOK == null) {
			btnOK = new javax.swing.JButton();
			btnOK.setText(TROCA_SEM_CUPOM_BOTAO_OK);
			btnOK.setBounds(93, 90, 130, 25);
			// OK button keys: Enter and Space confirm, and Escape cancels. Tab, Down and Right
			// move focus to Cancel.
			btnOK.addKeyListener(new java.awt.event.KeyAdapter() {
				public void keyPressed(java.awt.event.KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER ||
							e.getKeyCode() == KeyEvent.VK_SPACE) {
						montaRespostaBtnOk();
					} else	if (e.getKeyCode() == KeyEvent.VK_TAB 
							|| e.getKeyCode() == KeyEvent.VK_DOWN || e.getKeyCode() == KeyEvent.VK_RIGHT) {
						// Worked cases: plain Tab passes both tests and moves focus, Down passes
						// the first test and moves focus, and Shift+Tab fails both, so focus stays
						// on OK.
						if (e.getKeyCode() != KeyEvent.VK_TAB 
								|| !e.isShiftDown()){
							getBtnCancelar().requestFocus();
						}
					} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
						montaRespostaBtnCancel();
					}			
				}
			});
			btnOK.addMouseListener(new MouseAdapterOkCancel(this, MouseAdapterOkCancel.OK));
		}
		return btnOK;
	}

	final javax.swing.JButton getBtnCancelar() {
		if (btnCancelar == null) {
			btnCancelar = new javax.swing.JButton();
			btnCancelar.setText(TROCA_SEM_CUPOM_BOTAO_CANCELAR);
			btnCancelar.setBounds(225, 90, 130, 25);
			// Cancel button keys: Enter, Space and Escape all cancel. Up, Left and Shift+Tab move
			// focus to OK, while plain Tab, Down and Right leave focus here.
			btnCancelar.addKeyListener(new java.awt.event.KeyAdapter() {
				public void keyPressed(java.awt.event.KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER ||  
							e.getKeyCode() == KeyEvent.VK_SPACE ||
							e.getKeyCode() == KeyEvent.VK_ESCAPE) {
						montaRespostaBtnCancel(); 
					} else if (e.getKeyCode() == KeyEvent.VK_TAB 
							|| e.getKeyCode() == KeyEvent.VK_DOWN || e.getKeyCode() == KeyEvent.VK_RIGHT) {
						if (e.getKeyCode() == KeyEvent.VK_TAB 
								&& e.isShiftDown()){
							getBtnOK().requestFocus();
						}
					} else if (e.getKeyCode() == KeyEvent.VK_UP
							|| e.getKeyCode() == KeyEvent.VK_LEFT){
						getBtnOK().requestFocus();
					}			
				}
			});
			btnCancelar.addMouseListener(new MouseAdapterOkCancel(this, MouseAdapterOkCancel.CANCEL));
		}
		return btnCancelar;
	}

	/**
	 * Maps a mouse press on a button to OK or Cancel according to the botao tag it was built with.
	 */
	private static class MouseAdapterOkCancel extends java.awt.event.MouseAdapter {
		public static final String OK = "OK";
        public static final String CANCEL = "CANCEL";


		//Indica se é o botão OK ou CANCELAR
        private String botao = OK;
        private final TelaAnulacaoListaCasamento tela;


        public MouseAdapterOkCancel(TelaAnulacaoListaCasamento tela, String botao) {			
			this.tela = tela;
			this.botao = botao;
		}
		
		/**
		 * Fires on press, for any mouse button, before release. Any tag other than OK is treated
		 * as Cancel.
		 */
		public void mousePressed(java.awt.event.MouseEvent e) {
			if (botao.equals(OK)) {
				tela.montaRespostaBtnOk();
			} else { 
				tela.montaRespostaBtnCancel();
			}
		}
	}
	private Font setarFont(){
		return new Font("Arial",Font.PLAIN,14);
	}
	private Font setarFontBold(){
		return new Font("Arial",Font.BOLD,14);
	}
	
	final void montaRespostaBtnCancel() {
		retorno = new RetornoTelaAnulacaoListaCasamento();
		// 1 marks Cancel. Disposing the dialog ends the blocking show() in play.
		retorno.setTipoRetorno(1);
		tela.dispose();
	}

	final void montaRespostaBtnOk() {
		CSIDebug.println(DEBUG_TEXTO + "Montando resposta do botão 'OK'");
		retorno = new RetornoTelaAnulacaoListaCasamento();
		// 0 marks OK, which play hands back to its caller.
		retorno.setTipoRetorno(0);
		tela.dispose();
	}
	
	/**
	 * Método principal desenvolvido para teste da classe
	 */
	public static void main(String[] args) {
		try {
			// Sample data for a manual run; the long name tests the 60-wide name label.
			TelaAnulacaoListaCasamento aTelaSolicitaData = new TelaAnulacaoListaCasamento("378497", "1.199,00", "0123456789012345678901234567890123456789");
			aTelaSolicitaData.play();
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIDialog");
			exception.printStackTrace(System.out);
		}
	}
}
