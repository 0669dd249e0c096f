/*
 * A Swing panel that collects one set of bank details in five text fields: agency, bank, deposit
 * identifier, account and check digit. Each label and field is built lazily by its getter, and the
 * constructor's initialize call builds all ten through those getters. getDados and setDados move
 * the values as a five-element Vector in the order agency, bank, deposit identifier, account,
 * digit, and validaDados reads rows of the related table in that same column order when it looks
 * for duplicates. Error texts come from the internationalization service on the first validation
 * and are then cached, so setInternacionalizacao must be called before validaDados.
 */
package com.fensaro.components.gui.telaManutencaoLoja;

import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNN;
import com.fensaro.services.gui.integratorBeans.InterfaceGenericNN;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.services.internationalization.server.InterfaceMensagensInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.awt.Dimension;
import java.util.Vector;

public class BeanInformacoesBancarias extends javax.swing.JPanel implements InterfaceGenericNN,InterfaceControleBeansEntrada {
	
	/**
	 * Labels and text fields stay null until their getter first runs, so code reaches them through
	 * the getters and not through these fields.
	 */
	private CSILabel lbDigito = null;
	private CSILabel lbIdentificadorDeposito = null;
	private CSILabel lblAgencia = null;
	private CSILabel lblbanco = null;
	private CSILabel lblConta = null;
	private CSIText txtAgencia = null;
	private CSIText txtbanco = null;
	private CSIText txtConta = null;
	private CSIText txtdp6 = null;
	private CSIText txtDV = null;
	/**
	 * getSitCampoNoCadastro returns this value, and nothing in this class sets it to anything
	 * other than 1.
	 */
	private int sitCadastro = 1;

	private BeanErrorManagerListener errorManager;
	private InterfaceMensagensInternacionalizacao internacionalizacao;
	private CSIGenericRelacionamentoNN genericRelNN;
	/**
	 * Cache of the translated messages, filled by the first getConstantes call.
	 */
	private ColecaoConstante constantes = null;
	/**
	 * Message codes resolved through constantes; getConstantes requests all eleven of them in one
	 * call.
	 */
	private static final String CODIGO_MSG_ERRO_COMUNICACAO = "MSG_ERRO_007";
	private static final String CODIGO_MSG_ERRO_BD = "MSG_ERRO_005";
	private static final String CODIGO_MSG_ERRO_EVE_NAO_AUT = "MSG_ERRO_012";
	private static final String TITULO_JANELA_ERRO = "MSG_ERRO_001";
	private static final String BOTAO_OK = "MSG_BT_01";
	private static final String LOJA_ERRO_AGENCIA = "LOJA_ERRO_AGENCIA";
	private static final String LOJA_ERRO_BANCO = "LOJA_ERRO_BANCO";
	private static final String LOJA_ERRO_CONTA = "LOJA_ERRO_CONTA";
	private static final String LOJA_ERRO_DV = "LOJA_ERRO_DV";
	private static final String LOJA_ERRO_DP6 = "LOJA_ERRO_DP6";
	private static final String LOJA_ERRO_CONTA_DUPLICADA = "LOJA_ERRO_CONTA_DUPLICADA";
	private Vector titulosColunas;
	private CSIMessageManager msg = null;

/**
 * The whole layout is built here, so the fields already exist before any caller uses getDados,
 * setDados or validaDados.
 */
public BeanInformacoesBancarias() {
	super();
	initialize();
}

/**
 * Disables all five labels and all five fields; calling the getters creates any component that is
 * still missing.
 */
public void desabilita() {
	getlbDigito().desabilita();
	getlbIdentificadorDeposito().desabilita();
	getlblAgencia().desabilita();
	getlblbanco().desabilita();
	getlblConta().desabilita();
	gettxtAgencia().desabilita();
	gettxtbanco().desabilita();
	gettxtConta().desabilita();
	gettxtdp6().desabilita();
	gettxtDV().desabilita();
}

public boolean getAtivaEnter(){
	return true;
}

private static void getBuilderData() {
}

/**
 * On the first call this asks the service for the eleven codes, passing 2 and the service's own
 * session id, and keeps the result; later calls return the cached collection even if the service
 * is replaced. If setInternacionalizacao was never called, internacionalizacao is null and the
 * first call fails with a NullPointerException.
 */
private ColecaoConstante getConstantes() {
	if (constantes == null) {
		String[] codigos = new String[] {BeanInformacoesBancarias.CODIGO_MSG_ERRO_COMUNICACAO,BeanInformacoesBancarias.CODIGO_MSG_ERRO_BD,BeanInformacoesBancarias.CODIGO_MSG_ERRO_EVE_NAO_AUT,BeanInformacoesBancarias.TITULO_JANELA_ERRO,BeanInformacoesBancarias.BOTAO_OK,BeanInformacoesBancarias.LOJA_ERRO_AGENCIA,BeanInformacoesBancarias.LOJA_ERRO_BANCO,BeanInformacoesBancarias.LOJA_ERRO_CONTA,BeanInformacoesBancarias.LOJA_ERRO_CONTA_DUPLICADA,BeanInformacoesBancarias.LOJA_ERRO_DP6,BeanInformacoesBancarias.LOJA_ERRO_DV};
		constantes = internacionalizacao.getMsgs(2, codigos, internacionalizacao.getIdSessao());
	}
	return constantes;
}

/**
 * Builds five DadoString objects in a fixed order, and setDados and the duplicate check in
 * validaDados use that same order. Only the deposit identifier is normalized: null or
 * whitespace-only text becomes "", so "   " is sent as "". The other fields pass their raw,
 * untrimmed text, so " 123" keeps its space.
 */
public Vector getDados(){
	Vector result = new Vector();
	DadoString agencia = new DadoString();
	agencia.setValor(gettxtAgencia().getText());
	result.add(agencia);
	DadoString banco = new DadoString();
	banco.setValor(gettxtbanco().getText());
	result.add(banco);
	DadoString identiDep = new DadoString();
	if (gettxtdp6().getText()!=null && gettxtdp6().getText().trim().length()>0) {
		identiDep.setValor(gettxtdp6().getText());
	} else {
		identiDep.setValor("");
	}
	result.add(identiDep);
	DadoString conta = new DadoString();
	conta.setValor(gettxtConta().getText());
	result.add(conta);
	DadoString dig = new DadoString();
	dig.setValor(gettxtDV().getText());
	result.add(dig);
	return result;
}

public CSIGenericRelacionamentoNN getGenericRelNN() {
	return genericRelNN;
}

/**
 * Label getters share one pattern: create the label once, name it, and give it placeholder text
 * that internacionaliza replaces. If construction throws, handleException swallows the error and
 * null is returned, so the next call tries again.
 */
private CSILabel getlbDigito() {
	if (lbDigito == null) {
		try {
			lbDigito = new CSILabel();
			lbDigito.setName("lbDigito");
			lbDigito.setText("DV_:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return lbDigito;
}

private CSILabel getlbIdentificadorDeposito() {
	if (lbIdentificadorDeposito == null) {
		try {
			lbIdentificadorDeposito = new CSILabel();
			lbIdentificadorDeposito.setName("lbIdentificadorDeposito");
			lbIdentificadorDeposito.setText("Identificador Deposito_:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return lbIdentificadorDeposito;
}

private CSILabel getlblAgencia() {
	if (lblAgencia == null) {
		try {
			lblAgencia = new CSILabel();
			lblAgencia.setName("lblAgencia");
			lblAgencia.setText("Agência_:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return lblAgencia;
}

private CSILabel getlblbanco() {
	if (lblbanco == null) {
		try {
			lblbanco = new CSILabel();
			lblbanco.setName("lblbanco");
			lblbanco.setText("Banco_:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return lblbanco;
}

private CSILabel getlblConta() {
	if (lblConta == null) {
		try {
			lblConta = new CSILabel();
			lblConta.setName("lblConta");
			lblConta.setText("Conta_:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return lblConta;
}

public CSIMessageManager getMsg() {
	return msg;
}

public int getSitCampoNoCadastro() {
	return sitCadastro;
}

public Vector getTitulosColunas(){
	return titulosColunas;
}

/**
 * Text-field getters share one pattern: create once, name, and call setTamanho with 7 here, 4 for
 * bank, 10 for account, 11 for deposit identifier and 2 for digit. Errors are swallowed the same
 * way as in the label getters.
 */
protected CSIText gettxtAgencia() {
	if (txtAgencia == null) {
		try {
			txtAgencia = new CSIText();
			txtAgencia.setName("txtAgencia");			

			txtAgencia.setTamanho(7);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return txtAgencia;
}

protected CSIText gettxtbanco() {
	if (txtbanco == null) {
		try {
			txtbanco = new CSIText();
			txtbanco.setName("txtbanco");			

			txtbanco.setTamanho(4);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return txtbanco;
}

protected CSIText gettxtConta() {
	if (txtConta == null) {
		try {
			txtConta = new CSIText();
			txtConta.setName("txtConta");			

			txtConta.setTamanho(10);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return txtConta;
}

protected CSIText gettxtdp6() {
	if (txtdp6 == null) {
		try {
			txtdp6 = new CSIText();
			txtdp6.setName("txtdp6");			

			txtdp6.setTamanho(11);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return txtdp6;
}

protected CSIText gettxtDV() {
	if (txtDV == null) {
		try {
			txtDV = new CSIText();
			txtDV.setName("txtDV");			

			txtDV.setTamanho(2);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return txtDV;
}

public void habilita() {
	getlbDigito().habilita();
	getlbIdentificadorDeposito().habilita();
	getlblAgencia().habilita();
	getlblbanco().habilita();
	getlblConta().habilita();
	gettxtAgencia().habilita();
	gettxtbanco().habilita();
	gettxtConta().habilita();
	gettxtdp6().habilita();
	gettxtDV().habilita();
}

/**
 * Has no body, so any exception raised in the getters or in initialize is silently discarded.
 */
private void handleException(java.lang.Throwable exception) {
}

/**
 * Overrides the panel's own hasFocus. It returns true when any of the five text fields holds focus
 * and ignores the labels. temFoco delegates here.
 */
public boolean hasFocus() {
	
	if ((gettxtAgencia().hasFocus()==true) ||
		(gettxtbanco().hasFocus()==true) ||
		(gettxtConta().hasFocus()==true) ||
		(gettxtdp6().hasFocus()==true) ||
		(gettxtDV().hasFocus()==true)) {
			return true;
	}
		return false;
}

/**
 * Two grid rows. Row 0 holds agency at columns 0-1 and bank at columns 2-3. Row 1 holds deposit
 * identifier at columns 0-1, account at columns 2-3 and digit at columns 4-5. Preferred, minimum
 * and maximum sizes are all 616x85, so a parent layout keeps the panel at that size. The 589x68
 * from setSize is the initial size that main uses.
 */
private void initialize() {
	try {
		setName("BeanInformacoesBancarias");
		setPreferredSize(new Dimension(616, 85));
		setLayout(new java.awt.GridBagLayout());
		setSize(589, 68);
		setMaximumSize(new java.awt.Dimension(616, 85));
		setMinimumSize(new java.awt.Dimension(616, 85));

		java.awt.GridBagConstraints constraintslblAgencia = new java.awt.GridBagConstraints();
		constraintslblAgencia.gridx = 0; constraintslblAgencia.gridy = 0;
		constraintslblAgencia.anchor = java.awt.GridBagConstraints.WEST;
		constraintslblAgencia.insets = new java.awt.Insets(0, 2, 0, 12);
		add(getlblAgencia(), constraintslblAgencia);

		java.awt.GridBagConstraints constraintstxtAgencia = new java.awt.GridBagConstraints();
		constraintstxtAgencia.gridx = 1; constraintstxtAgencia.gridy = 0;
		constraintstxtAgencia.anchor = java.awt.GridBagConstraints.WEST;
		// Columns 1 and 5 both have weightx 1.0, so they split any horizontal space beyond the
		// preferred widths.
		constraintstxtAgencia.weightx = 1.0;
		constraintstxtAgencia.ipadx = 4;
		constraintstxtAgencia.insets = new java.awt.Insets(0, 0, 0, 12);
		add(gettxtAgencia(), constraintstxtAgencia);

		java.awt.GridBagConstraints constraintslblbanco = new java.awt.GridBagConstraints();
		constraintslblbanco.gridx = 2; constraintslblbanco.gridy = 0;
		constraintslblbanco.anchor = java.awt.GridBagConstraints.WEST;
		constraintslblbanco.insets = new java.awt.Insets(0, 0, 0, 12);
		add(getlblbanco(), constraintslblbanco);

		java.awt.GridBagConstraints constraintstxtbanco = new java.awt.GridBagConstraints();
		constraintstxtbanco.gridx = 3; constraintstxtbanco.gridy = 0;
		// The bank field fills its whole cell, while the other fields keep their preferred size
		// and are anchored to the west.
		constraintstxtbanco.fill = java.awt.GridBagConstraints.BOTH;
		constraintstxtbanco.insets = new java.awt.Insets(0, 0, 0, 12);
		add(gettxtbanco(), constraintstxtbanco);

		java.awt.GridBagConstraints constraintslbIdentificadorDeposito = new java.awt.GridBagConstraints();
		constraintslbIdentificadorDeposito.gridx = 0; constraintslbIdentificadorDeposito.gridy = 1;
		constraintslbIdentificadorDeposito.anchor = java.awt.GridBagConstraints.WEST;
		constraintslbIdentificadorDeposito.insets = new java.awt.Insets(6, 2, 0, 12);
		add(getlbIdentificadorDeposito(), constraintslbIdentificadorDeposito);

		java.awt.GridBagConstraints constraintstxtdp6 = new java.awt.GridBagConstraints();
		constraintstxtdp6.gridx = 1; constraintstxtdp6.gridy = 1;
		constraintstxtdp6.anchor = java.awt.GridBagConstraints.WEST;
		constraintstxtdp6.insets = new java.awt.Insets(6, 0, 0, 12);
		add(gettxtdp6(), constraintstxtdp6);

		java.awt.GridBagConstraints constraintslblConta = new java.awt.GridBagConstraints();
		constraintslblConta.gridx = 2; constraintslblConta.gridy = 1;
		constraintslblConta.anchor = java.awt.GridBagConstraints.WEST;
		constraintslblConta.insets = new java.awt.Insets(6, 0, 0, 12);
		add(getlblConta(), constraintslblConta);

		java.awt.GridBagConstraints constraintstxtConta = new java.awt.GridBagConstraints();
		constraintstxtConta.gridx = 3; constraintstxtConta.gridy = 1;
		constraintstxtConta.anchor = java.awt.GridBagConstraints.WEST;
		constraintstxtConta.insets = new java.awt.Insets(6, 0, 0, 12);
		add(gettxtConta(), constraintstxtConta);

		java.awt.GridBagConstraints constraintslbDigito = new java.awt.GridBagConstraints();
		constraintslbDigito.gridx = 4; constraintslbDigito.gridy = 1;
		constraintslbDigito.anchor = java.awt.GridBagConstraints.WEST;
		constraintslbDigito.insets = new java.awt.Insets(6, 0, 0, 12);
		add(getlbDigito(), constraintslbDigito);

		java.awt.GridBagConstraints constraintstxtDV = new java.awt.GridBagConstraints();
		constraintstxtDV.gridx = 5; constraintstxtDV.gridy = 1;
		constraintstxtDV.anchor = java.awt.GridBagConstraints.WEST;
		constraintstxtDV.weightx = 1.0;
		// The digit field's top inset is 12, while the rest of row 1 uses 6.
		constraintstxtDV.insets = new java.awt.Insets(12, 0, 0, 12);
		add(gettxtDV(), constraintstxtDV);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Changes only the five label texts. The parameter order (digit, deposit identifier, agency, bank,
 * account) differs from the on-screen order, so callers must match it exactly.
 */
public void internacionaliza(String digito,String identDeposito,String agencia,String banco,String conta){
	getlbDigito().setText(digito);
	getlbIdentificadorDeposito().setText(identDeposito);
	getlblAgencia().setText(agencia);
	getlblbanco().setText(banco);
	getlblConta().setText(conta);	
}

/**
 * Clears the five text fields and leaves the labels as they are; limparCampos simply delegates
 * here.
 */
public void limpa() {
	gettxtAgencia().limpa();
	gettxtbanco().limpa();
	gettxtConta().limpa();
	gettxtdp6().limpa();
	gettxtDV().limpa();
}

public void limparCampos() {
	this.limpa();
	return;
}

/**
 * Standalone preview. The frame first takes the panel's 589x68 size and, once shown, grows by its
 * insets so that the content area keeps that size.
 */
public static void main(java.lang.String[] args) {
	try {
		javax.swing.JFrame frame = new javax.swing.JFrame();
		BeanInformacoesBancarias aBeanInformacoesBancarias = new BeanInformacoesBancarias();
		frame.setContentPane(aBeanInformacoesBancarias);
		frame.setSize(aBeanInformacoesBancarias.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		frame.show();
		java.awt.Insets insets = frame.getInsets();
		frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
		frame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}

public void setBeanErrorManager(BeanErrorManagerListener e) {
	errorManager = e;
}

/**
 * Each element sits in its own try block, so a missing element, a null vector or an element that
 * isn't a String only skips that one field and logs a message. Example: a three-element vector
 * sets agency, bank and deposit identifier, then elementAt(3) and elementAt(4) throw, and "Erro
 * conta" and "Erro Digito" are logged. The class name of each element is logged before the cast.
 */
public void setDados(Vector v){
	try {
		CSIDebug.println(v.elementAt(0).getClass().getName());
		gettxtAgencia().setValor((String)v.elementAt(0));
	} catch (Exception e) {
		CSIDebug.println("Erro agencia");
	}
	try {
		CSIDebug.println(v.elementAt(1).getClass().getName());
		gettxtbanco().setValor((String)v.elementAt(1));
	} catch (Exception e) {
		CSIDebug.println("Erro banco");
	}
	try {
		CSIDebug.println(v.elementAt(2).getClass().getName());
		gettxtdp6().setValor((String)v.elementAt(2));
	} catch (Exception e) {
		CSIDebug.println("Erro ident. deposito");
	}
	try {
		CSIDebug.println(v.elementAt(3).getClass().getName());
		gettxtConta().setValor((String)v.elementAt(3));
	} catch (Exception e) {
		CSIDebug.println("Erro conta");
	}
	try {
		CSIDebug.println(v.elementAt(4).getClass().getName());
		gettxtDV().setValor((String)v.elementAt(4));
	} catch (Exception e) {
		CSIDebug.println("Erro Digito");
	}
	CSIDebug.println("FIM de setDados");
}

public void setGenericRelNN(CSIGenericRelacionamentoNN genericRel) {
	genericRelNN = genericRel;
}

public void setInternacionalizacao(InterfaceMensagensInternacionalizacao internacionalizacao) {
	this.internacionalizacao = internacionalizacao;
}

public void setMsg(CSIMessageManager messag) {
	msg = messag;
}

public void setTitulosColunas(Vector v){
	titulosColunas = v;
}

/**
 * Ignores its argument and sets no default value.
 */
public void setValorDefault(Object obj) {
	return;
}

public boolean temFoco() {
	return this.hasFocus();
}

/**
 * Checks agency, bank, account and digit in that order and stops at the first one that is blank.
 * The deposit identifier is optional. Returns false whether or not a dialog could be shown,
 * because the dialog appears only when a message manager is set.
 */
public boolean validaDados() {	
	boolean result = true;
	String ag = gettxtAgencia().getText();
	String banco = gettxtbanco().getText();
	String conta = gettxtConta().getText();
	String dv = gettxtDV().getText();
	String dp6 = gettxtdp6().getText();
	// These defaults stay in use whenever a code is missing from constantes, since each lookup's
	// ExcecaoObjetoInexistente is ignored.
	String erro = "Error";
	String tituloJanelaErro = "Error";
	String botaoOK = "OK";
	// The title and the button are looked up in separate try blocks, so a missing title does not
	// prevent the button text from being found.
	try {
		tituloJanelaErro = getConstantes().busca(TITULO_JANELA_ERRO);
	} catch (ExcecaoObjetoInexistente eioe) {
	}
	try {
		botaoOK = getConstantes().busca(BOTAO_OK);
	} catch (ExcecaoObjetoInexistente eioe) {
	}
	// Blank means null or whitespace only, so "  " fails this check while " 1" passes.
	if ((ag == null) || (ag.trim().length()==0)) {
		if (getMsg()!=null) {
			// Focus moves to the offending field before the dialog opens.
			gettxtAgencia().requestFocus();
			try {
				erro = getConstantes().busca(LOJA_ERRO_AGENCIA);					
			} catch (ExcecaoObjetoInexistente eioe) {
			}
			getMsg().mostraMensagemErro(erro,tituloJanelaErro,botaoOK);
		}
		result = false;
		return result;
	}
	if ((banco == null) || (banco.trim().length()==0)) {
		if (getMsg()!=null) {
			gettxtbanco().requestFocus();
			try {
				erro = getConstantes().busca(LOJA_ERRO_BANCO);					
			} catch (ExcecaoObjetoInexistente eioe) {
			}
			getMsg().mostraMensagemErro(erro,tituloJanelaErro,botaoOK);
		}
		result = false;
		return result;
	}
	if ((conta == null) || (conta.trim().length()==0)) {
		if (getMsg()!=null) {
			gettxtConta().requestFocus();
			try {
				erro = getConstantes().busca(LOJA_ERRO_CONTA);					
			} catch (ExcecaoObjetoInexistente eioe) {
			}
			getMsg().mostraMensagemErro(erro,tituloJanelaErro,botaoOK);
		}
		result = false;
		return result;
	}
	if ((dv == null) || (dv.trim().length()==0)) {
		if (getMsg()!=null) {
			gettxtDV().requestFocus();
			try {
				erro = getConstantes().busca(LOJA_ERRO_DV);					
			} catch (ExcecaoObjetoInexistente eioe) {
			}
			getMsg().mostraMensagemErro(erro,tituloJanelaErro,botaoOK);
		}
		result = false;
		return result;
	}
	// testa item duplicado
	if (getGenericRelNN()!=null) {		
		if (getGenericRelNN().getDadosTabela()!=null) {
			Vector dadosTabela = getGenericRelNN().getDadosTabela();
			if (dadosTabela.size()>0) {
				Vector linha = null;
				String agLinha = "";
				String dp6Linha = "";
				String bancoLinha = "";
				String contaLinha = "";
				String digitoLinha = "";
				for (int i=0;i<dadosTabela.size();i++) {
					linha = (Vector)dadosTabela.elementAt(i);
					if (linha!=null) {
						if (linha.size()>4) {
							agLinha = (String)linha.elementAt(0);
							bancoLinha = (String)linha.elementAt(1);
							dp6Linha = (String)linha.elementAt(2);
							contaLinha = (String)linha.elementAt(3);
							digitoLinha = (String)linha.elementAt(4);
							if (agLinha.equals(ag) && 
								bancoLinha.equals(banco) && 
								contaLinha.equals(conta)) {
									// item repetido!
									if (getMsg()!=null) {
										try {
											erro = getConstantes().busca(LOJA_ERRO_CONTA_DUPLICADA);					
										} catch (ExcecaoObjetoInexistente eioe) {
										}
										getMsg().mostraMensagemErro(erro,tituloJanelaErro,botaoOK);
									}
									result = false;
									return result;
							}
						}
					}
				}
			}
		}
	}
	// Reaches here only when every required field is filled and no row matched, so the result is
	// still true.
	return result;	
}
}
