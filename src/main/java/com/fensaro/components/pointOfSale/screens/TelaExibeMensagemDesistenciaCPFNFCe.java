/*
 * Shows a dialog whose two lines come from the MSG_IMPOSSIVEL_CONTINUAR_SEM_CPF messages, with
 * valorMaximoCupom appended to the first. The SAT messages are used when PARAM_NFCE_AUTORIZADOR
 * exists and equals "sat" ignoring case; otherwise the NFCE ones are used. The constructor builds
 * the layout and calls show(). The OK button's key listener stores 0 for Enter or 1 for Escape in
 * retornoTela and disposes the dialog, and play() returns that holder.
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

public class TelaExibeMensagemDesistenciaCPFNFCe extends CSIDialog {
	private JPanel jPanel1;
	private JButton jbtOK;
	private JLabel jLabelTexto2;
	private JLabel lbTitulo;
	private DefaultTableModel dtm;
	private static final String CONFIRMA_VALOR_MAX_BOTAO_OK = "OK";
	/**
	 * Message texts are looked up once, when the class is initialised, not once per dialog.
	 */
	private static final String MSG_IMPOSSIVEL_CONTINUAR_SEM_CPF_NFCE1 = MensagensPDV.getDescricao("MSG_IMPOSSIVEL_CONTINUAR_SEM_CPF_NFCE1");
	private static final String MSG_IMPOSSIVEL_CONTINUAR_SEM_CPF_NFCE2 = MensagensPDV.getDescricao("MSG_IMPOSSIVEL_CONTINUAR_SEM_CPF_NFCE2");
	private static final String MSG_IMPOSSIVEL_CONTINUAR_SEM_CPF_SAT1 = MensagensPDV.getDescricao("MSG_IMPOSSIVEL_CONTINUAR_SEM_CPF_SAT1");
	private static final String MSG_IMPOSSIVEL_CONTINUAR_SEM_CPF_SAT2 = MensagensPDV.getDescricao("MSG_IMPOSSIVEL_CONTINUAR_SEM_CPF_SAT2");
	private static final String PARAM_NFCE_AUTORIZADOR = "PARAM_NFCE_AUTORIZADOR";
	
	
	/**
	 * Package-visible self reference, used by the OK button's listener to dispose this dialog.
	 */
	TelaExibeMensagemDesistenciaCPFNFCe tela = null;
	RetornoTelaExibeValorMaximo retornoTela;

	public TelaExibeMensagemDesistenciaCPFNFCe(Frame parent, boolean modal, String valorMaximoCupom){
		super(parent,modal);
		tela = this;
		initialize(valorMaximoCupom);
	}
	private void initialize(final String valorMaximoCupom){
		try {
			setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			// retornoTela must exist before show(), because for a modal dialog show() blocks while
			// the key listener writes the result into it.
			retornoTela = new RetornoTelaExibeValorMaximo();
			CSIDebug.println(" TelaExibeMensagemValorMaximo -> inicializa");
			pack();
			setSize(510, 160);
			this.setTitle("Atencao");
			jPanel1 = new JPanel();
			this.getContentPane().add(jPanel1, BorderLayout.CENTER);
			jPanel1.add(getBtOk(), null);
			// With a null layout each component is placed only by its setBounds. The OK button at
			// x 193 with width 109 centres near x 247 in the 510-pixel-wide dialog.
			jPanel1.setLayout(null);
			lbTitulo = new JLabel();
			lbTitulo.setName("lbTitulo");
			lbTitulo.setFont(new java.awt.Font("Dialog", 1, 14));
			lbTitulo.setForeground(new java.awt.Color(0, 0, 102));
			lbTitulo.setHorizontalTextPosition(SwingConstants.CENTER);
			lbTitulo.setHorizontalAlignment(SwingConstants.CENTER);
			lbTitulo.setBounds(10, 24, 500, 26);
			jPanel1.add(lbTitulo);
			jPanel1.add(getJLabelTexto2());
			// existeConstante is checked first, so getDescricao is consulted only for a configured
			// parameter; a missing parameter falls to the NFCE text.
			if(ParametrosGeraisPDV.existeConstante(PARAM_NFCE_AUTORIZADOR) && ParametrosGeraisPDV.getDescricao(PARAM_NFCE_AUTORIZADOR).equalsIgnoreCase("sat")){
				// For valorMaximoCupom "500,00" the title reads the SAT1 message, a space, then
				// "500,00.".
				lbTitulo.setText(MSG_IMPOSSIVEL_CONTINUAR_SEM_CPF_SAT1 + " " + valorMaximoCupom+".");
			}
			else{
				lbTitulo.setText(MSG_IMPOSSIVEL_CONTINUAR_SEM_CPF_NFCE1 + " " + valorMaximoCupom+".");
			}
			
			// These bounds replace the ones set above, so the title spans x 5 to 497.
			lbTitulo.setBounds(5, 26, 492, 22);
			show();
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Built once and reused. Its only listener is a key listener: Enter stores 0 and Escape stores
	 * 1 in retornoTela, and either key disposes the dialog.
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
	/**
	 * The holder's value reflects the user's answer only after Enter or Escape has closed the
	 * dialog.
	 */
	public RetornoTelaExibeValorMaximo play(){
		return retornoTela;
	}
	/**
	 * Bounds are set once, on creation, while font, colour, alignment and the SAT or NFCE second
	 * line are reapplied on every call.
	 */
	private JLabel getJLabelTexto2() {
		if (jLabelTexto2 == null) {
			jLabelTexto2 = new JLabel();
			jLabelTexto2.setBounds(10, 54, 500, 26);
		}
		jLabelTexto2.setFont(new java.awt.Font("Dialog", 1, 14));
		jLabelTexto2.setForeground(new java.awt.Color(0, 0, 102));
		jLabelTexto2.setHorizontalTextPosition(SwingConstants.CENTER);
		jLabelTexto2.setHorizontalAlignment(SwingConstants.CENTER);
		
		if(ParametrosGeraisPDV.existeConstante(PARAM_NFCE_AUTORIZADOR) && ParametrosGeraisPDV.getDescricao(PARAM_NFCE_AUTORIZADOR).equalsIgnoreCase("sat")){
			jLabelTexto2.setText(MSG_IMPOSSIVEL_CONTINUAR_SEM_CPF_SAT2);
		}
		else{
			jLabelTexto2.setText(MSG_IMPOSSIVEL_CONTINUAR_SEM_CPF_NFCE2);
		}
		
		return jLabelTexto2;
	}
}
