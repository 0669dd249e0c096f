/*
 * Small dialog showing a fixed translated first line and a second line made of a translated
 * message, a space, the given discount value and "!", with one OK button that closes it. The
 * constructor prepares the second line before initialize, which builds the absolutely positioned
 * panel and then applies the translated texts; play() shows the dialog.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.services.gui.basicComponents.CSIDialog;

import java.awt.Frame;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;

public class TelaValorDescontoCampanha11 extends CSIDialog {

	private static final long serialVersionUID = -451251822940167366L;

	private JPanel jPanel = null;

	private JButton btnOk = null;

	private JLabel jLabelParte2 = null;

	private JLabel jlabelParte1 = null;

	TelaValorDescontoCampanha11 tela;
	
	private String msgLinha2 = null;

	/**
	 * This is the default constructor
	 */
	public TelaValorDescontoCampanha11() {
		super();
		initialize();
	}
	/**
	 * @param owner
	 */
	public TelaValorDescontoCampanha11(Frame owner, boolean modal, String valorDesconto) {
		super(owner, modal);
		// Built before initialize because inicializaInternacionalizacao copies msgLinha2 into the
		// second label; a value of "10,00" gives the message text followed by " 10,00!". The
		// no-argument constructor leaves msgLinha2 null.
		msgLinha2 = new StringBuffer().append(MensagensPDV.getConstante("TELA_VL_DESC_CAMPANHA_11_PARTE2").getDescricao()).append(" ").append(valorDesconto).append("!").toString();
		initialize();
	}
	/**
	 * This class implements a simple table model.
	 */

	static class SimpleTableModel extends DefaultTableModel {

		private static final long serialVersionUID = 1L;
		private final TelaValorDescontoCampanha11 owner;
		
		public void fireTableCellUpdated(int row, int column) {
			super.fireTableCellUpdated(row, column);
		}
		
		public SimpleTableModel(TelaValorDescontoCampanha11 owner) {
			this.owner = owner;
		}
		
		public boolean isCellEditable(int row, int column) {
			// Only column 0 can be edited.
			return (column == 0);
		}
		public Class getColumnClass(int c) {
			// The column type comes from the value in row 0, so the model needs at least one row
			// with a non-null value in that column whenever this is called.
			return getValueAt(0, c).getClass();
		}
	}
	
	private void initialize() {

		setTitle("");
		setContentPane(getJPanel());
		// The anonymous listeners on btnOk read tela only when an event fires, so assigning it
		// after the panel is built is early enough.
		tela = this;
		// Must follow getJPanel, because this method uses jlabelParte1 and jLabelParte2 directly
		// rather than through their getters.
		this.inicializaInternacionalizacao();
		
		setSize(518,135);
	}

	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			// With a null layout, each child is placed only by its own setBounds.
			jPanel.setLayout(null);
			jPanel.setPreferredSize(new java.awt.Dimension(504,160));
			jPanel.add(getBtnOk(), null);
			jPanel.add(getLabelParte1(), null);
			jPanel.add(getJLabelParte2());
		}
		return jPanel;
	}

	/**
	 * This method initializes jlabelParte1	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLabelParte1() {
		if (jlabelParte1 == null) {
			jlabelParte1 = new JLabel();
			jlabelParte1.setText("CUPOM DE VENDA");
			jlabelParte1.setForeground(new java.awt.Color(0,0,102));
			jlabelParte1.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 16));
			jlabelParte1.setLocation(12,12);
			jlabelParte1.setBounds(12,12,486,22);
			jlabelParte1.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
			jlabelParte1.setVerticalAlignment(javax.swing.SwingConstants.TOP);
		}
		return jlabelParte1;
	}

	/**
	 * This method initializes jLabelParte2	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabelParte2() {
		if (jLabelParte2 == null) {
			jLabelParte2 = new JLabel();
			jLabelParte2.setText("LABEL 2");
			jLabelParte2.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
			jLabelParte2.setVerticalAlignment(javax.swing.SwingConstants.TOP);
			jLabelParte2.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 16));
			jLabelParte2.setForeground(new java.awt.Color(0,0,102));
			jLabelParte2.setBounds(12,37,413,22);
			jLabelParte2.setLocation(12,37);
		}
		return jLabelParte2;
	}
	
	public void inicializaInternacionalizacao() {

		/*Inicializa Título da janela*/
		setTitle("");
		getBtnOk().setText(MensagensPDV.getConstante("BT_OK").getDescricao());
		jlabelParte1.setText(MensagensPDV.getConstante("TELA_VL_DESC_CAMPANHA_11_PARTE1").getDescricao());
		jLabelParte2.setText(msgLinha2);
		jlabelParte1.repaint();
	}
	
	/**
	 * This method initializes btnOk	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnOk() {
		if (btnOk == null) {
			btnOk = new JButton();
			btnOk.setName("btnOk");
			btnOk.setText("OK");
			btnOk.setLocation(277,128);
			// setBounds runs after setLocation, so it fixes the final position at (199,72) with
			// size 112x24.
			btnOk.setBounds(199,72,112,24);
			btnOk.addMouseListener(new java.awt.event.MouseAdapter() {   
				public void mouseClicked(java.awt.event.MouseEvent e) {
					tela.dispose();
				}
			});
			btnOk.addKeyListener(new java.awt.event.KeyAdapter() {
				public void keyPressed(java.awt.event.KeyEvent e) {    
					// Enter or Space closes the dialog only while the OK button has keyboard
					// focus.
					if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_SPACE) {
						tela.dispose();
					}
				}
			});
		}
		return btnOk;
	}
	
	public void play() {
		// show() blocks until the OK button disposes the dialog only when it was created modal.
		show();			
	}

}
