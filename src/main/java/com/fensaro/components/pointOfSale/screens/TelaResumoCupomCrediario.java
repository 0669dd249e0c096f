/*
 * Shows a modal summary of a credit sale receipt: the receipt number, the receipt total, and the
 * installment, revolving, insurance and new revolving amounts, with OK and Cancel buttons. The
 * constructor stores the values and calls initialize. That call makes the dialog modal, loads the
 * titles from MensagensPDV, creates the return object, builds a panel of labels at fixed
 * positions, and attaches one shared handler to both buttons. play then shows the dialog. Because
 * the dialog is modal, play returns only after a button, ENTER or ESC has set the return type and
 * disposed the window.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

/**
 * The dialog's result is kept in retornoTela. Every component getter builds its component lazily,
 * so each one exists once and comparisons by identity work.
 */
public class TelaResumoCupomCrediario extends CSIDialog {
	
	private static final long serialVersionUID = 3257291348280488241L;
	
	//Parametros de Mensagens Especificos da Tela
	private static final String TELA_RESUMO_CUPOM_CREDIARIO = "TELA_RESUMO_CUPOM_CREDIARIO";
	/**
	 * This key feeds the receipt label's text in inicializaInternacionalizacao, the same way the
	 * other LBL_ keys feed their labels.
	 */
	private static final String LBL_CUPOM = "PDV234";
	private static final String LBL_PARCELADO = "LBL_PARCELADO";
	private static final String LBL_ROTATIVO = "LBL_ROTATIVO";
	private static final String LBL_SEGURO = "LBL_SEGURO";
	private static final String LBL_NOVO_ROTATIVO = "LBL_NOVO_ROTATIVO";
	private static final String BT_OK = "BT_OK";
	private static final String BT_CANCELA = "BT_CANCELA";
	/**
	 * This key is looked up in ParametrosGeraisPDV, not in MensagensPDV, and gives the base URL
	 * handed to CSIMessageManager.
	 */
	private static final String URL_IMAGES = "URL_IMAGES";
	private static final String ERRO_TITULO_JANELA = "ERRO_TITULO_JANELA";
	
	//Valores dos Tipos de Retorno
	private static int RETORNO_BUTTON_OK = 0;
	/**
	 * These are the two values written to retornoTela: 0 when the user confirms, 1 when the user
	 * cancels.
	 */
	private static int RETORNO_BUTTON_CANCEL = 1;
	/**
	 * This object is created in initialize and written by the button and key handlers. play
	 * returns this same instance once the modal dialog closes.
	 */
	public   RetornoTelaResumoCupomCrediario retornoTela;

	//  Atributos de Componentes Graficos/Internacionalizacao
	private CSIMessageManager msg;
	/**
	 * The panel uses no layout manager, so each child's setBounds decides where it appears.
	 */
	private javax.swing.JPanel ivjCSIDialogContentPane = null;
	private CSILabel ivjlbCupom = null;
	private CSILabel ivjlblNumCupom = null;
	private CSILabel ivjlblTotCupom = null;
	private CSILabel ivjlbParcelado = null;
	private CSILabel ivjlblVlrParce = null;
	private CSILabel ivjlbRotativo = null;
	private CSILabel ivjlblVlrRotat = null;
	private CSILabel ivjlbSeguro = null;
	private CSILabel ivjlblVlrSeguro = null;
	private CSILabel ivjlblNovoRotativo = null;
	private CSILabel ivjlblVlrNovoRotativo = null;
	private CSIButton ivjbtOK = null;
	private CSIButton ivjbtCancela = null;
	/**
	 * One money field is shared by all the value labels. Each label getter loads its own amount
	 * into it and copies the resulting text, so after the panel is built it holds the new
	 * revolving amount, the last one loaded.
	 */
	private CSIMoney vlrAux = new CSIMoney(0);
	
	//Atributos	
	private String NumCupom = null;
	/**
	 * These default to zero, so the no-argument constructor shows zero amounts. The full
	 * constructor replaces all five.
	 */
	private CSIBigDecimal vlrTotCupom = CSIBigDecimal.getZero();
	private CSIBigDecimal vlrParcelado = CSIBigDecimal.getZero();
	private CSIBigDecimal vlrRotativo = CSIBigDecimal.getZero();
	private CSIBigDecimal vlrSeguro = CSIBigDecimal.getZero();
	private CSIBigDecimal vlrNovoRotativo = CSIBigDecimal.getZero();
	
	/**
	 * One handler instance serves both buttons for action events, and both buttons plus the
	 * content pane for key events.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	class IvjEventHandler implements
		java.awt.event.ActionListener,
		java.awt.event.KeyListener
	{
		/**
		 * The handler routes by comparing the source's identity with the cached buttons. Any other
		 * source is ignored.
		 */
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == TelaResumoCupomCrediario.this.getbtOK())
				connEtoC1(e);
			if (e.getSource() == TelaResumoCupomCrediario.this.getbtCancela())
				connEtoC2(e);
		}
		/**
		 * ENTER confirma (ou cancela, se o foco estiver no botao Cancela); ESC cancela.
		 */
		public void keyPressed(KeyEvent e) {
			CSIDebug.println("keyPressed ->"+e.getKeyCode());

			if (e.getKeyCode()==KeyEvent.VK_ENTER){

				// The focused component's name is compared, ignoring case, with the name set in
				// getbtCancela. ENTER on the content pane or on OK therefore confirms.
				if (e.getComponent().getName().equalsIgnoreCase("btCancela")){
					retornoTela.setTipoRetorno(RETORNO_BUTTON_CANCEL);	
					CSIDebug.println("keyPressed 1 ->"+retornoTela.getTipoRetorno());						
					dispose();
				}else{
					retornoTela.setTipoRetorno(RETORNO_BUTTON_OK);	
					CSIDebug.println("keyPressed 2 ->"+retornoTela.getTipoRetorno());
					dispose();
				}
			}
			// Both ENTER and ESC dispose the window, which releases the blocked show call in play.
			// Any other key leaves the return type and the dialog unchanged.
			if (e.getKeyCode()==KeyEvent.VK_ESCAPE){
				retornoTela.setTipoRetorno(RETORNO_BUTTON_CANCEL);
				dispose();									
			}	
			// This runs for every key press, including ones that set no return type.
			CSIDebug.println("keyPressed ->"+retornoTela.getTipoRetorno());			
		}
		public void keyReleased(KeyEvent e) {
		}
		public void keyTyped(KeyEvent e) {
		}
	}	
	
	/**
	 * The amounts are stored as given, without copying or null checks. They are read later by the
	 * label getters.
	 */
	public TelaResumoCupomCrediario(int NumCupom,
									 CSIBigDecimal vlrTotCupom,	
									 CSIBigDecimal vlrParcelado,
									 CSIBigDecimal vlrRotativo,
									 CSIBigDecimal vlrSeguro,
									 CSIBigDecimal vlrNovoRotativo){
		
		super();
		
		CSIDebug.println("TelaResumoCupomCrediario : getIvjlblNumCupom "+Integer.toString(NumCupom));
		
		// The receipt number is turned into text and passed to StringUtil.completeStringZERO with
		// width 9. The main method passes 1 here.
		this.NumCupom= StringUtil.completeStringZERO(Integer.toString(NumCupom),9);
		
		CSIDebug.println("TelaResumoCupomCrediario : getIvjlblNumCupom "+this.NumCupom);		
		
		this.vlrParcelado  			= vlrParcelado;
		this.vlrTotCupom   			= vlrTotCupom;
		this.vlrRotativo   			= vlrRotativo;	 
		this.vlrSeguro     			= vlrSeguro; 
		this.vlrNovoRotativo 		= vlrNovoRotativo;
		
		// initialize must come after the fields are assigned, because building the panel reads
		// NumCupom and the five amounts into the labels.
		initialize();
	}
	/**
	 * This constructor builds the dialog with zero amounts and no receipt number.
	 */
	public TelaResumoCupomCrediario() {
		super();
		initialize();

	}
	/**
	 * This sets the return type to 1 and then disposes the dialog, ending the modal show in play.
	 */
	public void btCancela_ActionPerformed(ActionEvent actionEvent) {
	   	setRetorno(RETORNO_BUTTON_CANCEL);
		dispose();
	}
	
	/**
	 * This sets the return type to 0 before disposing, so the caller of play sees the
	 * confirmation.
	 */
	public void btOK_ActionPerformed(ActionEvent actionEvent) {
		CSIDebug.println("btOK_ActionPerformed :: INICIO");
		
		setRetorno(RETORNO_BUTTON_OK);
		dispose();	
	}
	/**
	 * Any throwable from the OK action is passed to handleException. That method has no body, so
	 * the throwable is dropped.
	 */
	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		try {
			CSIDebug.println("connEtoC1 :: Entrei no connect");
			this.btOK_ActionPerformed(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEtoC2(java.awt.event.ActionEvent arg1) {
		try {
			this.btCancela_ActionPerformed(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	public void framePrincipal_WindowOpened(java.awt.event.WindowEvent windowEvent) { 

	}
	/**
	 * The hard-coded caption is overwritten by inicializaInternacionalizacao. setBounds later
	 * replaces the location set just before it, and the size limits are not consulted by the
	 * panel, which has no layout manager.
	 */
	private CSIButton getbtCancela(){
		if (ivjbtCancela == null) {
			try {
				ivjbtCancela = new CSIButton();
				ivjbtCancela.setName("btCancela");
				ivjbtCancela.setText("Cancela");
				ivjbtCancela.setMaximumSize(new java.awt.Dimension(90, 23));
				ivjbtCancela.setMinimumSize(new java.awt.Dimension(90, 23));
				ivjbtCancela.setHorizontalAlignment(0);
				ivjbtCancela.setLocation(200, 180);
				ivjbtCancela.setForeground(SystemColor.activeCaption);
				ivjbtCancela.setBounds(200, 234, 123, 23);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbtCancela;
	}
	/**
	 * As with Cancela, the caption is replaced by the BT_OK message, and the on-screen position
	 * comes from setBounds (40, 234).
	 */
	private CSIButton getbtOK(){
		if (ivjbtOK == null) {
			try {
				ivjbtOK = new CSIButton();
				ivjbtOK.setName("btOK");
				ivjbtOK.setText("OK");
				ivjbtOK.setMaximumSize(new java.awt.Dimension(90, 23));
				ivjbtOK.setMinimumSize(new java.awt.Dimension(90, 23));
				ivjbtOK.setLocation(40, 180);
				ivjbtOK.setForeground(SystemColor.activeCaption);
				ivjbtOK.setBounds(40, 234, 128, 23);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbtOK;
	}
	/**
	 * Returns the constant keys declared for this screen, message keys and the parameter key
	 * alike, in a new array on each call.
	 */
	public String[] getConstantesEspecificas() {
		
		String[] s = { 	TELA_RESUMO_CUPOM_CREDIARIO,
						LBL_CUPOM,				
						LBL_PARCELADO,
						LBL_ROTATIVO,
						LBL_SEGURO,
						LBL_NOVO_ROTATIVO,
						BT_OK,
						BT_CANCELA,
						URL_IMAGES,
									
						ERRO_TITULO_JANELA };
		return s;
	}
	/**
	 * The GridBagConstraints passed to add are not used, because the layout is null. Only the
	 * components' bounds place them.
	 */
	private javax.swing.JPanel getCSIDialogContentPane() {
		if (ivjCSIDialogContentPane == null) {
			try {
				ivjCSIDialogContentPane = new javax.swing.JPanel();
				ivjCSIDialogContentPane.setName("CSIDialogContentPane");
				ivjCSIDialogContentPane.setLayout(null);

				java.awt.GridBagConstraints constraintslbCupom = new java.awt.GridBagConstraints();

				constraintslbCupom.gridx = 0; constraintslbCupom.gridy = 0;
				constraintslbCupom.anchor = GridBagConstraints.SOUTHWEST;
				constraintslbCupom.insets = new java.awt.Insets(18, 12, 0, 12);
				// Calling the getter again inside its own build does not recurse, because the
				// field was assigned just above and the getter returns the same panel.
				getCSIDialogContentPane().add(getlbCupom(), constraintslbCupom);


				java.awt.GridBagConstraints constraintslblValor1_1 = new java.awt.GridBagConstraints();

				constraintslblValor1_1.gridx = 1; constraintslblValor1_1.gridy = 0;
				constraintslblValor1_1.anchor = GridBagConstraints.SOUTHWEST;
				constraintslblValor1_1.insets = new java.awt.Insets(12, 0, 0, 12);
				getCSIDialogContentPane().add(getIvjlblNumCupom(), constraintslblValor1_1);

				java.awt.GridBagConstraints constraintslblValor1 = new java.awt.GridBagConstraints();

				constraintslblValor1.gridx = 3; constraintslblValor1.gridy = 0;
				constraintslblValor1.anchor = GridBagConstraints.SOUTHWEST;
				constraintslblValor1.insets = new java.awt.Insets(12, 0, 0, 12);
				getCSIDialogContentPane().add(getIvjlblTotCupom(), constraintslblValor1);


				java.awt.GridBagConstraints constraintslbParcelado = new java.awt.GridBagConstraints();

				constraintslbParcelado.gridx = 0; constraintslbParcelado.gridy = 1;
				constraintslbParcelado.anchor = GridBagConstraints.SOUTHWEST;
				constraintslbParcelado.insets = new java.awt.Insets(12, 12, 0, 12);
				getCSIDialogContentPane().add(getlbParcelado(), constraintslbParcelado);

				java.awt.GridBagConstraints constraintslblValor2 = new java.awt.GridBagConstraints();

				constraintslblValor2.gridx = 3; constraintslblValor2.gridy = 1;
				constraintslblValor2.anchor = GridBagConstraints.WEST;
				constraintslblValor2.insets = new java.awt.Insets(18, 0, 0, 12);
				getCSIDialogContentPane().add(getIvjlblVlrParce(), constraintslblValor2);
								
				java.awt.GridBagConstraints constraintslbRotativo = new java.awt.GridBagConstraints();

				constraintslbRotativo.gridx = 0; constraintslbRotativo.gridy = 2;
				constraintslbRotativo.anchor = GridBagConstraints.SOUTHWEST;
				constraintslbRotativo.insets = new java.awt.Insets(12, 12, 0, 12);
				getCSIDialogContentPane().add(getlbRotativo(), constraintslbRotativo);
								
				java.awt.GridBagConstraints constraintslblValor3 = new java.awt.GridBagConstraints();

				constraintslblValor3.gridx = 3; constraintslblValor3.gridy = 2;
				constraintslblValor3.anchor = GridBagConstraints.WEST;
				constraintslblValor3.insets = new java.awt.Insets(18, 0, 0, 12);
				getCSIDialogContentPane().add(getIvjlblVlrRotat(), constraintslblValor3);

								
				java.awt.GridBagConstraints constraintslbSeguro = new java.awt.GridBagConstraints();

				constraintslbSeguro.gridx = 0; constraintslbSeguro.gridy = 3;
				constraintslbSeguro.anchor = GridBagConstraints.SOUTHWEST;
				constraintslbSeguro.insets = new java.awt.Insets(12, 12, 0, 12);
				getCSIDialogContentPane().add(getlbSeguro(), constraintslbSeguro);
				
				
				java.awt.GridBagConstraints constraintslblValor4 = new java.awt.GridBagConstraints();

				constraintslblValor4.gridx = 3; constraintslblValor4.gridy = 3;
				constraintslblValor4.anchor = GridBagConstraints.WEST;
				constraintslblValor4.insets = new java.awt.Insets(18, 0, 0, 12);
				// pack in initialize sizes the dialog from the preferred size, 360 by 280. The
				// setSize value does not decide the final size.
				ivjCSIDialogContentPane.setSize(281, 165);
				ivjCSIDialogContentPane.setPreferredSize(new java.awt.Dimension(360, 280));
				// The insurance label must be added after the installment value label. Its getter
				// reads that label's parent to copy the background.
				getCSIDialogContentPane().add(getIvjlblVlrSeguro(), constraintslblValor4);								
				
				
				java.awt.GridBagConstraints constraintsbtOK = new java.awt.GridBagConstraints();

				constraintsbtOK.gridx = 0; constraintsbtOK.gridy = 4;
				constraintsbtOK.anchor = GridBagConstraints.EAST;
				constraintsbtOK.insets = new java.awt.Insets(20, 0, 12, 6);

				java.awt.GridBagConstraints constraintsbtCancela = new java.awt.GridBagConstraints();

				constraintsbtCancela.gridx = 3; constraintsbtCancela.gridy = 4;
				constraintsbtCancela.anchor = GridBagConstraints.CENTER;
				constraintsbtCancela.insets = new java.awt.Insets(20, 0, 12, 12);
				
				// The buttons are added after the value labels. Their bounds put them on the
				// bottom row at y 234.
				ivjCSIDialogContentPane.add(getbtOK(), constraintsbtOK);
				getCSIDialogContentPane().add(getbtCancela(), constraintsbtCancela);
				
				// These constraints match the insurance row, but the new revolving labels appear
				// below it, at y 182, because of their bounds.
				ivjCSIDialogContentPane.add(getLbValorNovoRotativo(),
						new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST,
						GridBagConstraints.NONE,
						new Insets(18, 0, 0, 12), 0, 0));
				ivjCSIDialogContentPane.add(getLbNovoRotativo(),
						new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
						GridBagConstraints.SOUTHWEST,
						GridBagConstraints.NONE,
						new Insets(12, 12, 0, 12), 0, 0));
				
				// With this listener, ENTER and ESC still work when the panel rather than a button
				// holds focus.
				ivjCSIDialogContentPane.addKeyListener(ivjEventHandler);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIDialogContentPane;
	}
	/**
	 * Reads every field declared by the runtime class, static fields included, through reflection.
	 * The result follows the order that getDeclaredFields returns. Any exception makes the method
	 * return null instead of a partial array.
	 */
	public Object[] getFieldsSub() {
		try {
			java.lang.reflect.Field[] campos = this.getClass().getDeclaredFields();
			Object[] o = new Object[campos.length];
			for(int i=0; i < o.length; i++) {
				o[i] = campos[i].get(this);
			}
			return o;
		} catch(Exception e) {}
		return null;
	}
	private CSILabel getlbCupom(){
		if (ivjlbCupom == null) {
			try {
				ivjlbCupom = new CSILabel();
				ivjlbCupom.setName("lbCupom");
				ivjlbCupom.setPreferredSize(new java.awt.Dimension(80, 14));
				ivjlbCupom.setText("Cupom :");
				ivjlbCupom.setMinimumSize(new java.awt.Dimension(80, 14));
				ivjlbCupom.setMaximumSize(new java.awt.Dimension(80, 14));
				ivjlbCupom.setBounds(20, 20, 54, 21);
				ivjlbCupom.setForeground(SystemColor.activeCaption);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbCupom;
	}
		
	/**
	 * The label shows the trimmed receipt number. This getter is first reached while the panel is
	 * being built.
	 */
	public CSILabel getIvjlblNumCupom(){
		if (ivjlblNumCupom == null) {
			try {
				ivjlblNumCupom = new CSILabel();
				ivjlblNumCupom.setName("ivjlblNumCupom");
				ivjlblNumCupom.setPreferredSize(new java.awt.Dimension(80, 14));
				ivjlblNumCupom.setText(NumCupom.trim());
				ivjlblNumCupom.setMinimumSize(new java.awt.Dimension(80, 14));
				ivjlblNumCupom.setMaximumSize(new java.awt.Dimension(80, 14));
				ivjlblNumCupom.setBounds(80, 20, 84, 21);
				ivjlblNumCupom.setForeground(SystemColor.activeCaption);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblNumCupom;
	}
	
	
	/**
	 * The caption is replaced with the LBL_PARCELADO message plus " :" during initialization.
	 */
	private CSILabel getlbParcelado(){
		if (ivjlbParcelado == null) {
			try {
				ivjlbParcelado = new CSILabel();
				ivjlbParcelado.setName("lbParcelado");
				ivjlbParcelado.setText("Parcelado :");
				ivjlbParcelado.setMaximumSize(new java.awt.Dimension(80, 14));
				ivjlbParcelado.setBounds(62, 61, 103, 20);
				ivjlbParcelado.setForeground(SystemColor.activeCaption);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbParcelado;
	}
	/**
	 * This label gets only a minimum size before its bounds are set, and it is positioned at y 101
	 * on the revolving row.
	 */
	private CSILabel getlbRotativo(){
		if (ivjlbRotativo == null) {
			try {
				ivjlbRotativo = new CSILabel();
				ivjlbRotativo.setName("lbRotativo");
				ivjlbRotativo.setText("Rotativo :");
				ivjlbRotativo.setMinimumSize(new java.awt.Dimension(80, 14));
				ivjlbRotativo.setBounds(62, 101, 103, 20);
				ivjlbRotativo.setForeground(SystemColor.activeCaption);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbRotativo;
	}
	/**
	 * The caption is replaced with the LBL_SEGURO message plus " :" during initialization.
	 */
	private CSILabel getlbSeguro(){
		if (ivjlbSeguro == null) {
			try {
				ivjlbSeguro = new CSILabel();
				ivjlbSeguro.setName("lbSeguro");
				ivjlbSeguro.setText("Seguro :");
				ivjlbSeguro.setMinimumSize(new java.awt.Dimension(80, 14));
				ivjlbSeguro.setBounds(62, 141, 103, 20);
				ivjlbSeguro.setForeground(SystemColor.activeCaption);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbSeguro;
	}
	
	public CSILabel getIvjlblTotCupom(){
		if (ivjlblTotCupom == null) {
			try {
				ivjlblTotCupom = new CSILabel();
				ivjlblTotCupom.setName("ivjlblTotCupom");
				// The total is loaded into the shared money field, and its display text is copied
				// to the label. A later change to vlrTotCupom does not update the label.
				vlrAux.setValor(this.vlrTotCupom);
				ivjlblTotCupom.setPreferredSize(new java.awt.Dimension(80, 14));
				ivjlblTotCupom.setText(vlrAux.getText());
				ivjlblTotCupom.setMinimumSize(new java.awt.Dimension(80, 14));
				ivjlblTotCupom.setBounds(185, 21, 108, 20);
				ivjlblTotCupom.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
				ivjlblTotCupom.setForeground(SystemColor.activeCaption);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblTotCupom;
	}	
	
	public CSILabel getIvjlblVlrParce(){
		if (ivjlblVlrParce == null) {
			try {
				ivjlblVlrParce = new CSILabel();
				ivjlblVlrParce.setName("ivjlblVlrParce");
				ivjlblVlrParce.setPreferredSize(new java.awt.Dimension(80, 14));
				
				// This overwrites the shared field with the installment amount. Only the text
				// copied on the next line belongs to this label.
				vlrAux.setValor(this.vlrParcelado);
				ivjlblVlrParce.setText(vlrAux.getText());
				ivjlblVlrParce.setMinimumSize(new java.awt.Dimension(80, 14));
				ivjlblVlrParce.setBounds(185, 61, 108, 20);
				ivjlblVlrParce.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
				ivjlblVlrParce.setForeground(SystemColor.activeCaption);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblVlrParce;
	}
	
	/**
	 * This uses the same load-then-copy step as the other value labels, applied to the revolving
	 * amount, and places the label at y 101.
	 */
	public CSILabel getIvjlblVlrRotat(){
		if (ivjlblVlrRotat == null) {
			try {
				ivjlblVlrRotat = new CSILabel();
				ivjlblVlrRotat.setName("ivjlblVlrParce");
				ivjlblVlrRotat.setPreferredSize(new java.awt.Dimension(80, 14));
				
				vlrAux.setValor(this.vlrRotativo);
				ivjlblVlrRotat.setText(vlrAux.getText());
				ivjlblVlrRotat.setBounds(185, 101, 108, 20);
				ivjlblVlrRotat.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
				ivjlblVlrRotat.setForeground(SystemColor.activeCaption);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblVlrRotat;
	}
	
	public CSILabel getIvjlblVlrSeguro(){
		if (ivjlblVlrSeguro == null) {
			try {
				ivjlblVlrSeguro = new CSILabel();
				ivjlblVlrSeguro.setName("ivjlblVlrSeguro");
				ivjlblVlrSeguro.setPreferredSize(new java.awt.Dimension(80, 14));
				
				// The insurance amount goes through the shared money field the same way as the
				// other amounts.
				vlrAux.setValor(this.vlrSeguro);
				ivjlblVlrSeguro.setText(vlrAux.getText());
				ivjlblVlrSeguro.setMinimumSize(new java.awt.Dimension(80, 14));
				// This needs ivjlblVlrParce to exist and to have a parent. If it does not, the
				// call throws, and the bounds, alignment and color below are skipped.
				ivjlblVlrSeguro.setBackground(ivjlblVlrParce.getParent().getBackground());
				ivjlblVlrSeguro.setBounds(185, 141, 108, 20);
				ivjlblVlrSeguro.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
				ivjlblVlrSeguro.setForeground(SystemColor.activeCaption);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblVlrSeguro;
	}	
	
	/**
	 * The message manager is created on the first call and reused after that.
	 */
	public CSIMessageManager getMsg() {
		if (msg == null)
			msg = new CSIMessageManager();
		return msg;
	}
	/**
	 * This method has no body, so every throwable routed here is dropped and execution continues
	 * after the catch.
	 */
	private void handleException(Throwable exception) {
	}
	public void inicializaControlesGraficos() {
	    CSIDebug.println("TelaSolicitaDadosTransacao :: inicializaControlesGraficos -> INICIO*");
		
	    // Making the dialog modal here, before play calls show, is what makes play wait for the
	    // user.
	    this.setModal(true);
	    // The images base URL is set statically on CSIMessageManager from the URL_IMAGES
	    // parameter, so it affects every user of that class.
	    CSIMessageManager.setUrlBase(ParametrosGeraisPDV.getConstante(URL_IMAGES).getDescricao());		
	    
	    CSIDebug.println("TelaSolicitaDadosTransacao :: inicializaControlesGraficos -> FIM");
	}
	public void inicializaInternacionalizacao() {
		
		CSIDebug.println("TelaSolicitaDadosTransacao :: InicializaInternacionalizacao -> INICIO");
		
		// The title, label captions and button texts all come from MensagensPDV. The labels get "
		// :" appended, and the buttons use the text unchanged.
		setTitle(MensagensPDV.getConstante(TELA_RESUMO_CUPOM_CREDIARIO).getDescricao());		
		// Calling the getters here creates these components before the panel is built, and the
		// panel later adds these same instances.
		getlbCupom()        .setText(MensagensPDV.getConstante( LBL_CUPOM).getDescricao()          +" :");
		getlbParcelado()    .setText(MensagensPDV.getConstante( LBL_PARCELADO).getDescricao()     +" :");
		getlbRotativo()     .setText(MensagensPDV.getConstante( LBL_ROTATIVO ).getDescricao()     +" :");
		getlbSeguro()       .setText(MensagensPDV.getConstante( LBL_SEGURO).getDescricao()        +" :");
		getLbNovoRotativo() .setText(MensagensPDV.getConstante( LBL_NOVO_ROTATIVO).getDescricao() +" :");
		getbtOK()           .setText(MensagensPDV.getConstante( BT_OK).getDescricao()); 
		getbtCancela()      .setText(MensagensPDV.getConstante( BT_CANCELA).getDescricao());   
		
		CSIDebug.println("TelaSolicitaDadosTransacao :: InicializaInternacionalizacao -> FIM");
	}
	
	/**
	 * The listeners are attached only after the panel exists. The key listener goes on both
	 * buttons, so ENTER acts on whichever button has focus.
	 */
	private void initConnections() throws java.lang.Exception {
		getbtOK().addActionListener(ivjEventHandler);
		getbtOK().addKeyListener(ivjEventHandler);
		getbtCancela().addActionListener(ivjEventHandler);
		getbtCancela().addKeyListener(ivjEventHandler);
	}
	private void initialize() {
		try {
			// The steps run in order: modal and URL setup, then the texts, then the return object,
			// then the panel, listeners and packing. A throwable in any step skips the rest, and
			// it is dropped.
			inicializaControlesGraficos();
			inicializaInternacionalizacao();

			// The return object is created before any listener is attached, so the handlers always
			// have a target.
			retornoTela = new RetornoTelaResumoCupomCrediario();
			
			setName("TelaCadastroCliente");
			// The window's close control does nothing. Only OK, Cancela, ENTER or ESC end the
			// dialog.
			setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
			setResizable(false);

			setContentPane(getCSIDialogContentPane());

			initConnections();
			pack();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Starts the application.
	 * @param args an array of command-line arguments
	 */
	public static void main(String[] args) {
		try {
			CSIDebug.println("##################################################");
			CSIDebug.println("## Inicio do Teste ...");			
			// Sample values: receipt 1, total 120.50, installment 12, and zero for the other three
			// amounts.
			TelaResumoCupomCrediario tela = new TelaResumoCupomCrediario(1, 
																 new CSIBigDecimal("120.50"),
																 new CSIBigDecimal("12")   , 
																 new CSIBigDecimal("0")    , 
																 new CSIBigDecimal("0")    ,new CSIBigDecimal("0"));	
			CSIDebug.println("## Criei Tela ...");			
			// This blocks until the dialog is closed, and the returned object is not inspected.
			tela.play(); 
			CSIDebug.println("## RETORNO ###");						
			
			CSIDebug.println("## Fim do Teste ...");		
			CSIDebug.println("##################################################");				
		} catch (Throwable exception) {
			exception.printStackTrace(System.out);
		}
	}
	/**
	 * For a modal dialog, show returns only after dispose. The return object then holds 0 or 1,
	 * set by whichever handler closed the dialog.
	 */
	public RetornoTelaResumoCupomCrediario play() {
		this.show();	
		return retornoTela;
	}
	private void setRetorno(int newRetorno) {
		retornoTela.setTipoRetorno(newRetorno);
	}
	
	
	/**
	 * There is nothing to validate here, so it always returns true.
	 */
	public boolean validaDadosTela(){
		
		boolean resultado = true;
		
		return resultado;
	}

	/**
	 * Unlike the other getters, this one has no try/catch, so any exception goes to the caller.
	 * That caller is the panel build, whose own catch drops it.
	 */
	private CSILabel getLbValorNovoRotativo() {
		if (ivjlblVlrNovoRotativo == null) {
				ivjlblVlrNovoRotativo = new CSILabel();
				ivjlblVlrNovoRotativo.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
				ivjlblVlrNovoRotativo.setForeground(SystemColor.activeCaption);
				ivjlblVlrNovoRotativo.setMinimumSize(new java.awt.Dimension(80, 14));
				ivjlblVlrNovoRotativo.setName("ivjlblVlrNovoRotativo");
				// The new revolving amount is loaded into the shared money field last, and its
				// text is copied here.
				vlrAux.setValor(this.vlrNovoRotativo);
				ivjlblVlrNovoRotativo.setText(vlrAux.getText());
				ivjlblVlrNovoRotativo.setBounds(185, 182, 108, 20);
		}
		return ivjlblVlrNovoRotativo;
	}
	private CSILabel getLbNovoRotativo() {
		if (ivjlblNovoRotativo == null) {
				ivjlblNovoRotativo = new CSILabel();
				// This hard-coded caption is replaced by the LBL_NOVO_ROTATIVO message plus " :"
				// during initialization.
				ivjlblNovoRotativo.setText("NOVO ROTATIVO :");
				ivjlblNovoRotativo.setForeground(SystemColor.activeCaption);
				ivjlblNovoRotativo.setMinimumSize(new java.awt.Dimension(80, 14));
				ivjlblNovoRotativo.setName("ivjlblNovoRotativo");
				ivjlblNovoRotativo.setBounds(62, 182, 123, 20);
		}
		return ivjlblNovoRotativo;
	}
}
