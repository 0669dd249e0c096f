/*
 * Dialog that asks the operator for an NTC code and a customer name and hands them back in a
 * RetornoTelaSolicitacaoNTC. initialize translates the labels, creates the result holder, builds
 * the widgets lazily through the get... methods and wires the OK and Cancel buttons and the
 * dialog's own key events back to this object. OK rejects an NTC that is blank or all zeros and a
 * blank name, stores both in retornoTela and records the OK return code; Cancel or ESC records the
 * cancel code. Both paths dispose the dialog, and play() returns retornoTela after show(), so a
 * modal caller reads the outcome once the dialog closes.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.util.CSIDebug;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;

public class TelaSolicitacaoNTC extends CSIDialog implements ActionListener, KeyListener  {
	
	    private static final String CADASTRO_CLIENTE_TIT_JANELA = "CADASTRO_CLIENTE_TIT_JANELA";
		private static final String CADASTRO_CLIENTE_LBL_NOME = "CADASTRO_CLIENTE_LBL_NOME";
		private static final String CADASTRO_CLIENTE_BT_OK = "CADASTRO_CLIENTE_BT_OK";
		private static final String CADASTRO_CLIENTE_BT_CANCELA = "CADASTRO_CLIENTE_BT_CANCELA";
		private static final String URL_IMAGES = "URL_IMAGES";
		private static final String ERRO_TITULO_JANELA="ERRO_TITULO_JANELA";
		private static final String ERRO_CADASTRO_CLIENTE_NOME_VAZIO = "ERRO_CADASTRO_CLIENTE_NOME_VAZIO";
		/**
		 * Return codes written into retornoTela through setRetorno: the OK path stores 0 and
		 * Cancel or ESC store 1, so the caller tells the closing path apart by these values.
		 */
		private static int RETORNO_BUTTON_OK = 0;
		private static int RETORNO_BUTTON_CANCEL = 1;
		/**
		 * Result holder created in initialize, filled by btOK_ActionPerformed and handed back by
		 * play.
		 */
		public RetornoTelaSolicitacaoNTC retornoTela;
		private String tipoSolicitacao = "";
		
		/**
		 * @uml.property  name="msg"
		 */
		private CSIMessageManager msg;

	/**
	 * Each of these components is created once by its getter and returned unchanged afterwards, so
	 * the layout code and the event handlers all work on the same instances.
	 */
	private javax.swing.JPanel ivjCSIDialogContentPane = null;
	private com.fensaro.services.gui.dataInput.CSIButton ivjbtOK = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbNome = null;
	private com.fensaro.services.gui.dataInput.CSIText ivjtxtNome = null;
	private javax.swing.JButton ivjbtCancelar = null;
	private javax.swing.JPanel ivjJPanelDadosCli = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjCSILabel1 = null;
	private CSIText ivjtxtNTC = null;
	private CSILabel ivjlbNTC = null;
/**
 * TelaSolicitacaoNTC constructor.
 */
public TelaSolicitacaoNTC() {
	super();
	initialize();
}
/**
 * TelaSolicitacaoNTC constructor.
 */
public TelaSolicitacaoNTC(java.awt.Frame owner) {
	super(owner);
	initialize();
}
/**
 * TelaSolicitacaoNTC constructor.
 */
public TelaSolicitacaoNTC(java.awt.Frame owner, boolean modal) {
	super(owner, modal);
	initialize();
}
/**
 * actionPerformed method comment.
 */
public void actionPerformed(java.awt.event.ActionEvent e) {
	// The source is compared by identity with the cached buttons, which works because the getters
	// return the same instance on every call after the first.
	if (e.getSource() == getbtOK()) 
		connEtoC1(e);
	if (e.getSource() == getbtCancelar()) 
		connEtoM1(e);
}
/**
 * 
 * @Description Evento que é disparado quando o operador clicar em Cancela, seta valores necessários para fechar corretamente
 * a tela sem causar contaminação entre execuções de chamar tela de cadastro de cliente.
 */
public void btCancela_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	CSIDebug.println("Cliquei no Cancela");
	/*Seta retorno para o Cliente*/
	this.setRetorno(RETORNO_BUTTON_CANCEL);
	// Disposing releases a blocking modal show() in play(), which then returns retornoTela to the
	// caller.
	dispose();
}
/**
 * 
 * @Description Evento que é disparado quando o botão OK é pressionado, buscando os dados nas caixas e atualizando 
 * o retorno da tela com os dados recebidos.
 */
public void btOK_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	//Verifica se os campos estão preenchidos
System.out.println("P6");
	CSIDebug.println("Cliquei no OK");
	
	// The button text and error window title are looked up once and reused by both validation
	// messages below.
	String btnOk = MensagensPDV.getConstante(CADASTRO_CLIENTE_BT_OK).getDescricao();
	String titulo = MensagensPDV.getConstante(ERRO_TITULO_JANELA).getDescricao();
	
	String nome = gettxtNome().getText();		
	// The name is stored before any check, so it reaches retornoTela even when the NTC validation
	// below rejects the input and returns early.
	retornoTela.setNome(nome);
	CSIDebug.println("Nome OK");
	
	String ntc = gettxtNTC().getText();	
	// Zeros are turned into spaces before trimming, so an empty, blank or all-zero NTC is
	// rejected: "000" becomes "   " and then "", while "0100" becomes " 1  " and then "1", which
	// passes.
	if (ntc.replace('0',' ').trim().equals("")) {
		// Focus returns to the offending field before the message, and the early return leaves the
		// dialog open with its return code unchanged.
		gettxtNTC().requestFocus();
		getMsg().mostraMensagemErro(MensagensPDV.getConstante("ERRO_CADASTRO_NTC_VAZIO").getDescricao(), titulo, btnOk);
		return;				
	}
	// Stored exactly as typed, leading zeros included, so "0100" is kept as "0100".
	retornoTela.setNtc(ntc);
	
	CSIDebug.println("NTC OK");	
	
	// Valida nome
	if (nome.trim().equals("")) { 
			// Only whitespace counts as empty here, unlike the NTC check, so a name of "0" is
			// accepted.
			gettxtNome().requestFocus();
			getMsg().mostraMensagemErro(MensagensPDV.getConstante(ERRO_CADASTRO_CLIENTE_NOME_VAZIO).getDescricao(), titulo, btnOk);
			return;			
	} 
	retornoTela.setNome(nome);

	CSIDebug.println("TelaCadastroCliente:: btOK_ActionPerfoemd ->  vai fechar janela");
	/*Seta retorno para o Cliente*/
	this.setRetorno(RETORNO_BUTTON_OK);
	// This is the only place the OK code is stored, and it is reached only after both the NTC and
	// the name checks pass.
	dispose();
}
/**
 * 
 * @Description Descreve conexão chamando método btOK_actionPerformed
 */
private void connEtoC1(java.awt.event.ActionEvent arg1) {
	try {
		// Any Throwable from the OK handler is passed to handleException, whose body is empty, so
		// the dialog stays in whatever state the handler had reached.
		btOK_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * 
 * @Description Método que responde ao pressionamento da tecla ESC chamando o método para fechar a tela
 */
private void connEtoC2(java.awt.event.KeyEvent arg1) {
	try {
		cSIDialogContentPane_KeyPressed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * 
 * @Description Descreve conexão chamando método btCancela_ActionPerformed
 */
private void connEtoM1(java.awt.event.ActionEvent arg1) {
	try {
		btCancela_ActionPerformed(arg1);
		dispose();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/* (non-Javadoc)
 * @see com.fensaro.services.gui.basicComponents.CSIScreen#cSIDialogContentPane_KeyPressed(java.awt.event.KeyEvent)
 */
public void cSIDialogContentPane_KeyPressed(KeyEvent keyEvent) {
	// Only ESC is acted on. A new ActionEvent built from the key event's source and id is passed
	// to the cancel handler, which does not read its argument.
	if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE) {
		this.btCancela_ActionPerformed( new java.awt.event.ActionEvent(keyEvent.getSource(), keyEvent.getID(), ""));
	}
}
/**
 * @see com.fensaro.services.gui.basicComponents.CSIScreen#framePrincipal_WindowOpened(java.awt.event.WindowEvent)
 */
public void framePrincipal_WindowOpened(WindowEvent windowEvent) {
}
/**
 * Return the btCancelar property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getbtCancelar() {
	if (ivjbtCancelar == null) {
		try {
			ivjbtCancelar = new com.fensaro.services.gui.dataInput.CSIButton();
			ivjbtCancelar.setName("btCancelar");
			ivjbtCancelar.setMnemonic('C');
			ivjbtCancelar.setText("Cancelar");
			ivjbtCancelar.setMaximumSize(new java.awt.Dimension(75, 23));
			ivjbtCancelar.setPreferredSize(new java.awt.Dimension(75, 23));
			// Minimum, preferred and maximum are all 75x23, so GridBagLayout keeps this button at
			// the same size as the OK button.
			ivjbtCancelar.setMinimumSize(new java.awt.Dimension(75, 23));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbtCancelar;
}
/**
 * Return the btOK property value.
 * @return com.fensaro.services.gui.dataInput.CSIButton
 */
private com.fensaro.services.gui.dataInput.CSIButton getbtOK() {
	if (ivjbtOK == null) {
		try {
			ivjbtOK = new com.fensaro.services.gui.dataInput.CSIButton();
			ivjbtOK.setName("btOK");
			ivjbtOK.setMnemonic('O');
			ivjbtOK.setText("OK");
			ivjbtOK.setMaximumSize(new java.awt.Dimension(75, 23));
			ivjbtOK.setPreferredSize(new java.awt.Dimension(75, 23));
			ivjbtOK.setMinimumSize(new java.awt.Dimension(75, 23));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbtOK;
}
/* (non-Javadoc)
 * @see com.fensaro.services.gui.basicComponents.CSIDialog#getConstantesEspecificas()
 */
public String[] getConstantesEspecificas() {
	/*Constantes que serão utilizadas*/
	String[] result = {	CADASTRO_CLIENTE_TIT_JANELA	
						, CADASTRO_CLIENTE_LBL_NOME
						, CADASTRO_CLIENTE_BT_OK
						, CADASTRO_CLIENTE_BT_CANCELA
						, URL_IMAGES
						, ERRO_TITULO_JANELA
						, ERRO_CADASTRO_CLIENTE_NOME_VAZIO
						};
	// A new array is built on every call, so a caller can change it without affecting this dialog.
	return result;
}
/**
 * Return the CSIDialogContentPane property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getCSIDialogContentPane() {
	if (ivjCSIDialogContentPane == null) {
		try {

			java.awt.GridBagConstraints constraintsbtCancelar = new java.awt.GridBagConstraints();
			constraintsbtCancelar.gridx = 2; constraintsbtCancelar.gridy = 1;
			constraintsbtCancelar.anchor = java.awt.GridBagConstraints.EAST;
			constraintsbtCancelar.insets = new java.awt.Insets(12, 6, 12, 12);

			java.awt.GridBagConstraints constraintsbtOK = new java.awt.GridBagConstraints();
			constraintsbtOK.gridx = 0; constraintsbtOK.gridy = 1;
			constraintsbtOK.anchor = java.awt.GridBagConstraints.EAST;
			// The 400-pixel left inset pushes OK toward the right of the 640-pixel-wide dialog,
			// near Cancel, which sits in column 2 of the same row.
			constraintsbtOK.insets = new java.awt.Insets(12, 400, 12, 12);
					
			java.awt.GridBagConstraints constraintsJPanelDadosCli = new java.awt.GridBagConstraints();
			constraintsJPanelDadosCli.gridx = 0; constraintsJPanelDadosCli.gridy = 0;
			// The panel spans five columns and takes all extra space (weights 1.0, fill BOTH), so
			// resizing the dialog grows the data panel while the button row keeps its preferred
			// height.
			constraintsJPanelDadosCli.gridwidth = 5;
			constraintsJPanelDadosCli.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJPanelDadosCli.weightx = 1.0;
			constraintsJPanelDadosCli.weighty = 1.0;
			constraintsJPanelDadosCli.insets = new java.awt.Insets(12, 12, 0, 12);

			java.awt.GridBagLayout layoutCSIDialogContentPane = new java.awt.GridBagLayout();
			ivjCSIDialogContentPane = new javax.swing.JPanel();
			ivjCSIDialogContentPane.setName("CSIDialogContentPane");
			ivjCSIDialogContentPane.setLayout(layoutCSIDialogContentPane);
			ivjCSIDialogContentPane.add(getJPanelDadosCli(), constraintsJPanelDadosCli);
			// The getters create the buttons here on first call; actionPerformed later receives
			// these same instances, which its identity checks rely on.
			ivjCSIDialogContentPane.add(getbtOK(), constraintsbtOK);
			ivjCSIDialogContentPane.add(getbtCancelar(), constraintsbtCancelar);

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIDialogContentPane;
}
/**
 * Return the CSILabel1 property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private com.fensaro.services.gui.basicComponents.CSILabel getCSILabel1() {
	if (ivjCSILabel1 == null) {
		try {
			ivjCSILabel1 = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjCSILabel1.setName("CSILabel1");
			ivjCSILabel1.setText("");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILabel1;
}
public Object[] getFieldsSub() {
	try {
		// getDeclaredFields returns this class's own static and instance fields, without those
		// inherited from CSIDialog; primitive values such as the int codes come back boxed.
		Field[] campos = this.getClass().getDeclaredFields();
		Object[] o = new Object[campos.length];
		for (int i = 0; i < o.length; i++) {
			o[i] = campos[i].get(this);
		}
		return o;
	} catch (Exception e) {
		// Any exception while reading makes the whole result null rather than a partial array.
		return null;
	}
}
/**
 * Return the JPanelDadosCli property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanelDadosCli() {
	if (ivjJPanelDadosCli == null) {
		try {

			java.awt.GridBagConstraints constraintstxtNTC = new java.awt.GridBagConstraints();
			constraintstxtNTC.gridx = 1; constraintstxtNTC.gridy = 0;
			constraintstxtNTC.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintstxtNTC.anchor = GridBagConstraints.WEST;
			constraintstxtNTC.weightx = 1.0;
			constraintstxtNTC.weighty = 1.0;
			constraintstxtNTC.insets = new java.awt.Insets(4, 4, 4, 4);
			
			java.awt.GridBagConstraints constraintslbNTC = new java.awt.GridBagConstraints();
			constraintslbNTC.gridx = 0; constraintslbNTC.gridy = 0;					
			constraintslbNTC.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbNTC.insets = new java.awt.Insets(6, 12, 0, 0);
			
			java.awt.GridBagConstraints constraintsCSILabel1 = new java.awt.GridBagConstraints();
			constraintsCSILabel1.gridx = 5; constraintsCSILabel1.gridy = 2;
			// This label has empty text but still occupies column 5 of row 2, with a 300-pixel
			// left inset.
			constraintsCSILabel1.insets = new java.awt.Insets(4, 300, 4, 4);

			java.awt.GridBagConstraints constraintstxtNome = new java.awt.GridBagConstraints();
			constraintstxtNome.gridx = 1; constraintstxtNome.gridy = 1;
			// The name field spans five columns starting at column 1, while the NTC field covers
			// only column 1, so the name box can grow wider than the NTC box.
			constraintstxtNome.gridwidth = 5;
			constraintstxtNome.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintstxtNome.anchor = GridBagConstraints.WEST;
			constraintstxtNome.weightx = 1.0;
			constraintstxtNome.weighty = 1.0;
			constraintstxtNome.insets = new java.awt.Insets(6, 6, 0, 12);

			java.awt.GridBagConstraints constraintslbNome = new java.awt.GridBagConstraints();
			constraintslbNome.gridx = 0; constraintslbNome.gridy = 1;					
			constraintslbNome.anchor = java.awt.GridBagConstraints.WEST;
			constraintslbNome.insets = new java.awt.Insets(6, 12, 0, 0);

			java.awt.GridBagLayout layoutJPanelDadosCli = new java.awt.GridBagLayout();
			ivjJPanelDadosCli = new javax.swing.JPanel();
			ivjJPanelDadosCli.setName("JPanelDadosCli");
			ivjJPanelDadosCli.setLayout(layoutJPanelDadosCli);
			// The order of the add calls does not decide placement; each component's constraints
			// fix its cell.
			ivjJPanelDadosCli.add(getlbNTC(),constraintslbNTC);			
			ivjJPanelDadosCli.add(getlbNome(), constraintslbNome);			
			ivjJPanelDadosCli.add(gettxtNTC(),constraintstxtNTC);
			ivjJPanelDadosCli.add(gettxtNome(), constraintstxtNome);			
			ivjJPanelDadosCli.add(getCSILabel1(), constraintsCSILabel1);
			// The border title is fixed text, and inicializaInternacionalizacao does not change
			// it.
			ivjJPanelDadosCli.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), "Dados do cliente", javax.swing.border.TitledBorder.LEFT, javax.swing.border.TitledBorder.TOP));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelDadosCli;
}
/**
 * Return the lbNome property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private com.fensaro.services.gui.basicComponents.CSILabel getlbNome() {
	if (ivjlbNome == null) {
		try {
			ivjlbNome = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjlbNome.setName("lbNome");
			ivjlbNome.setText("Nome:");
			ivjlbNome.setVerticalAlignment(javax.swing.SwingConstants.TOP);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbNome;
}
/**
 * Return the lbNTC property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getlbNTC() {
	if (ivjlbNTC == null) {
		try {
			ivjlbNTC = new CSILabel();
			ivjlbNTC.setName("lbNTC");
			ivjlbNTC.setPreferredSize(new Dimension(60, 14));
			ivjlbNTC.setText("NTC:");
			// Minimum, preferred and maximum are all 60x14, so the layout holds the NTC caption at
			// that size even after the translated text replaces "NTC:".
			ivjlbNTC.setMinimumSize(new Dimension(60, 14));
			ivjlbNTC.setMaximumSize(new Dimension(60, 14));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbNTC;
}
/**
 * 
 * @Description Retorna o gerenciador de mensagens, criando-o na primeira chamada
 */
public CSIMessageManager getMsg() {
	// Created on first use, so no message manager is built unless a validation error is shown.
	if (msg == null) {
		msg = new CSIMessageManager();
	}
	return msg;
}
/**
 * 
 * @Description Retorna o valor associado a variável "retorno"
 */
private int getRetorno() {	return retornoTela.getTipoRetorno();}
/**
 * Return the txtNome property value.
 * @return com.fensaro.services.gui.dataInput.CSIText
 */
private com.fensaro.services.gui.dataInput.CSIText gettxtNome() {
	if (ivjtxtNome == null) {
		try {
			ivjtxtNome = new com.fensaro.services.gui.dataInput.CSIText();
			ivjtxtNome.setName("txtNome");
			ivjtxtNome.setTamanho(50);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtNome;
}
/**
 * 
 * @Description Método que retorna a caixa de texto do NTC
 */
private CSIText gettxtNTC() {
	if (ivjtxtNTC == null) {
		try {
			ivjtxtNTC = new CSIText();
			ivjtxtNTC.setName("txtNTC");
			ivjtxtNTC.setTamanho(30);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtNTC;
}
/**
 * handleException method comment.
 */
private void handleException(java.lang.Throwable exception) {
}
/**
 * 
 * @Description Método que faz a tradução
 */
public void inicializaInternacionalizacao() {
	CSIDebug.println("TelaCadastroCliente :: InicializaInternacionalizacao -> INICIO");
	
	/*Inicializa Título da Janela*/
	setTitle(MensagensPDV.getConstante("PAGAMENTO_COBRANCA_NET_LOCK").getDescricao());
	
	// Runs before the layout is built, so getlbNTC and getlbNome create the labels here and the
	// panel code later reuses these already translated instances.
	getlbNTC().setText(MensagensPDV.getConstante("PAGAMENTO_NET_LOCK_LB_NTC").getDescricao()+":");	

	getlbNome().setText(MensagensPDV.getConstante(CADASTRO_CLIENTE_LBL_NOME).getDescricao()+":");

	CSIDebug.println("TelaCadastroCliente :: InicializaInternacionalizacao -> FIM");
}
/**
 * initConnections method comment.
 */
private void initConnections() throws java.lang.Exception {	
	// The dialog handles actions from both buttons. Key events go to the focused component, so ESC
	// reaches keyPressed only while the dialog window itself has focus.
	getbtOK().addActionListener(this);
	getbtCancelar().addActionListener(this);
	/*Adiciona o listener para o keyPressed para detectar ESC*/
	this.addKeyListener(this);
}

/**
 * 
 * @Description Método que inicializa a tela
 */
private void initialize() {
	try {
		inicializaInternacionalizacao();
		// The holder is created before initConnections, so it already exists by the time any
		// button can fire.
		retornoTela = new RetornoTelaSolicitacaoNTC();		
		setName("TelaCadastroCliente");
		
		//Define que não será possível fechar a tela pelo "x", somente por programação
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		// The starting size is 640x217, and when the dialog is resized the extra space goes to the
		// data panel.
		setSize(640, 217);
		setResizable(true);
		setContentPane(getCSIDialogContentPane());
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * 
 * @Description Repassa as teclas pressionadas na própria tela para o tratamento do ESC
 */
public void keyPressed(KeyEvent e) {
	// The source filter passes only events aimed at the dialog itself on to the ESC handling.
	if (e.getSource() == this) {
		connEtoC2(e);
	}
}
public void keyReleased(KeyEvent keyEvent) {
}
public void keyTyped(KeyEvent keyEvent) {
}
/**
 * 
 * @Description Seta o retorno com o valor correspondente
 */
private void setRetorno(int newRetorno) {	retornoTela.setTipoRetorno(newRetorno);}
/**
 * 
 * @Description Método que valida dados
 */
public boolean validaDadosTela() {
	// Always returns true; input is rejected only by the checks in btOK_ActionPerformed.
	boolean resultado = true;
	
	return resultado;
}

/**
 * 
 * @Description Exibe a tela e retorna os valores de retorno
 */
public RetornoTelaSolicitacaoNTC play() {
	// For a modal dialog, show() blocks until OK, Cancel or ESC calls dispose, so the returned
	// holder then carries the outcome; for a non-modal one it returns at once with whatever has
	// been set so far.
	show();			
	return retornoTela;
}

}
