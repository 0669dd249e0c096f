/*
 * Shows a dialog built from the TELA_MSG_VALOR_MAX messages, with valorMaximoCupom appended to the
 * first line and a fixed second line. The first line depends on ehNFCe and, for NFCe, on whether
 * PARAM_NFCE_AUTORIZADOR equals "sat" ignoring case. Answers go through retornoTela: the OK
 * button's key listener stores 0 for Enter or 1 for Escape. The package's listener classes read
 * and write retornoTela and tela directly, and play() returns the holder.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.util.CSIDebug;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

public class TelaExibeMensagemValorMaximo extends CSIDialog {
	private JPanel jPanel1;
	private JButton jbtOK;
	private JLabel jLabelTexto2;
	private JLabel lbTitulo;
	private DefaultTableModel dtm;
	private static final String CONFIRMA_VALOR_MAX_BOTAO_OK = "OK";
	private static final String TELA_MSG_VALOR_MAX1 = MensagensPDV.getDescricao("TELA_MSG_VALOR_MAX1");
	private static final String TELA_MSG_VALOR_MAX1_NFCE = MensagensPDV.getDescricao("TELA_MSG_VALOR_MAX1_NFCE");
	private static final String TELA_MSG_VALOR_MAX1_SAT = MensagensPDV.getDescricao("TELA_MSG_VALOR_MAX1_SAT");
		
	private static final String TELA_MSG_VALOR_MAX2 = MensagensPDV.getDescricao("TELA_MSG_VALOR_MAX2");
	private static final String PARAM_NFCE_AUTORIZADOR = "PARAM_NFCE_AUTORIZADOR";
	
	/**
	 * tela and retornoTela are package-visible so the listener classes in this package can set the
	 * result and dispose the dialog.
	 */
	TelaExibeMensagemValorMaximo tela = null;
	RetornoTelaExibeValorMaximo retornoTela;

	public TelaExibeMensagemValorMaximo(Frame parent,boolean modal,String valorMaximoCupom, boolean ehNFCe){
		super(parent,modal);
		tela = this;
		initialize(valorMaximoCupom, ehNFCe);
	}
	private void initialize(String valorMaximoCupom, boolean ehNFCe){
		try {
			setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			// Created before show(), which blocks for a modal dialog while the listeners fill it
			// in.
			retornoTela = new RetornoTelaExibeValorMaximo();
			CSIDebug.println(" TelaExibeMensagemValorMaximo -> inicializa");
			pack();
			setSize(510, 160);
			this.setTitle("Atencao");
			jPanel1 = new JPanel();
			this.getContentPane().add(jPanel1, BorderLayout.CENTER);
			jPanel1.add(getBtOk(), null);
			jPanel1.setLayout(null);
			lbTitulo = new JLabel();
			lbTitulo.setName("lbTitulo");
			lbTitulo.setFont(new java.awt.Font("Dialog", 1, 14));
			lbTitulo.setForeground(new java.awt.Color(0, 0, 102));
			lbTitulo.setHorizontalTextPosition(SwingConstants.CENTER);
			lbTitulo.setHorizontalAlignment(SwingConstants.CENTER);
			// Superseded by the bounds set after the text below.
			lbTitulo.setBounds(75, 24, 312, 26);
			jPanel1.add(lbTitulo);
			jPanel1.add(getJLabelTexto2());
			
			// When ehNFCe is false, the generic message is always used, whatever
			// PARAM_NFCE_AUTORIZADOR says. When it is true, SAT is used only if the parameter
			// exists and equals "sat" ignoring case; otherwise NFCE is used.
			if(ehNFCe){
				if(ParametrosGeraisPDV.existeConstante(PARAM_NFCE_AUTORIZADOR) && ParametrosGeraisPDV.getDescricao(PARAM_NFCE_AUTORIZADOR).equalsIgnoreCase("sat")){
					lbTitulo.setText(TELA_MSG_VALOR_MAX1_SAT + " " + valorMaximoCupom+".");
				}
				else{
					lbTitulo.setText(TELA_MSG_VALOR_MAX1_NFCE + " " + valorMaximoCupom+".");
				}			
			}
			else{
				// For valorMaximoCupom "1.000,00" the text is TELA_MSG_VALOR_MAX1, a space, then
				// "1.000,00.".
				lbTitulo.setText(TELA_MSG_VALOR_MAX1 + " " + valorMaximoCupom+".");
			}
			lbTitulo.setBounds(5, 26, 492, 22);
			show();
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Built once. Its key listener stores 0 on Enter and 1 on Escape in retornoTela and disposes
	 * the dialog; other keys do nothing.
	 */
	private JButton getBtOk() {
		if (jbtOK == null){
			jbtOK = new JButton();
			jbtOK.setName("btOk");
			jbtOK.setText(CONFIRMA_VALOR_MAX_BOTAO_OK);
			jbtOK.setFont(new java.awt.Font("Dialog",Font.BOLD, 12));
			jbtOK.setForeground(Color.black);
			jbtOK.setMaximumSize(new Dimension(71, 25));
			jbtOK.setMinimumSize(new Dimension(71, 25));
			jbtOK.setBounds(193, 100, 109, 21);
			jbtOK.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e){
					if(e.getKeyCode()==KeyEvent.VK_ENTER){
						System.out.println("keyPressed() - ENTER");						
						CSIDebug.println(" TelaExibeMensagemValorMaximo -> getBtOk - keyPressed() ENTER");
						retornoTela.setValorRetorno(0);
						tela.dispose();
					}					
					else if(e.getKeyCode()==KeyEvent.VK_ESCAPE){
						CSIDebug.println(" TelaExibeMensagemValorMaximo -> getBtOk - keyPressed() ESCAPE");
						retornoTela.setValorRetorno(1);
						tela.dispose();
					}
				}
			});
		}
		return jbtOK;
	}
	public RetornoTelaExibeValorMaximo play(){
		return retornoTela;
	}
	/**
	 * The second line is fixed text at x 166 with width 163, roughly centred in the 510-wide
	 * dialog. Style and text are reapplied on each call.
	 */
	private JLabel getJLabelTexto2() {
		if (jLabelTexto2 == null) {
			jLabelTexto2 = new JLabel();
			jLabelTexto2.setBounds(166, 54, 163, 23);
		}
		jLabelTexto2.setFont(new java.awt.Font("Dialog", 1, 14));
		jLabelTexto2.setForeground(new java.awt.Color(0, 0, 102));
		jLabelTexto2.setHorizontalTextPosition(SwingConstants.CENTER);
		jLabelTexto2.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelTexto2.setText(TELA_MSG_VALOR_MAX2);
		return jLabelTexto2;
	}
}
