/*
 * Swing panel holding one CSIText field, 18 characters wide, where a CPF or CGC number is typed.
 * Key presses and focus loss from the inner field arrive through the CSITextListener callbacks.
 * They are re-issued with this panel as their source to whatever CSINumericListeners were
 * registered in the multicaster. getCodigo keeps only the digits of the typed text, left-pads them
 * to 11 digits for a CPF or to 14 for a CGC, and builds the matching CodigoPessoa. Enable, clear,
 * focus and value calls are passed on to the inner field, and internal errors go to an optional
 * BeanErrorManagerListener.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.identificacoes.DadoCodigoPessoa;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.IntTabOrder;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSINumericListener;
import com.fensaro.services.gui.dataInput.CSINumericListenerEventMulticaster;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.dataInput.CSITextListener;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.util.CSIDebug;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.EventObject;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class CSICgcCpfPDV extends JPanel implements com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada, com.fensaro.services.gui.dataInput.CSITextListener, IntTabOrder {
	private int tabOrder=0;
	private int tamanho;
	private static final int ALTURA = 20;
	private static final int LARGURA = 60;
	private Font ivjfont1 = null;
	/**
	 * Holds only 0 or 1 once set through setsitCadastro; starts at 1.
	 */
	private int sitCadastro = 1;
	/**
	 * Text the inner field held just before the last setValor call.
	 */
	private java.lang.String valorInicial;
	private boolean enterAtivado = false;
	/**
	 * Text limpa restores instead of clearing; stays null unless setValorDefault receives a
	 * String.
	 */
	private java.lang.String valorDefault = null;
	/**
	 * Chain of CSINumericListeners built by the multicaster; null while none is registered, which
	 * each fire method checks before dispatching.
	 */
	protected transient com.fensaro.services.gui.dataInput.CSINumericListener fieldCSINumericListenerEventMulticaster = null;
	protected transient java.awt.event.KeyListener aKeyListener;
	/**
	 * Receives the Throwables caught in this panel; while it is null they are dropped.
	 */
	private BeanErrorManagerListener errorManager;
	private com.fensaro.services.gui.dataInput.CSIText ivjtxtCodigo = null;
	private GridLayout ivjCSINumericGridLayout = null;
	private GridLayout ivjtxtCodigoGridLayout = null;
	
public CSICgcCpfPDV() {
	super();
	initialize();
}
public CSICgcCpfPDV(LayoutManager layout) {
	super(layout);
	initialize();
}
public CSICgcCpfPDV(LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
	initialize();
}
public CSICgcCpfPDV(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
	initialize();
}
public void addCSINumericListener(com.fensaro.services.gui.dataInput.CSINumericListener newListener) {
	fieldCSINumericListenerEventMulticaster = CSINumericListenerEventMulticaster.add(fieldCSINumericListenerEventMulticaster, newListener);
}
/**
 * Any Throwable from the handler, such as a failed cast, is routed to handleException rather than
 * propagated to the caller.
 */
private void connEtoC1(EventObject arg1) {
	try {
		this.txtCodigo_KeyPressed1(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC2(EventObject arg1) {
	try {
		this.txtCodigo_FocusLost(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Second half of the font link: pushes the stored font back onto the panel, skipping a null font.
 */
private void connPtoP1SetSource() {
	try {
		if (getfont1() != null) {
			this.setFont(getfont1());
		}
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Copies the panel's current font into ivjfont1; setfont1 then runs connPtoP1SetSource and fires
 * the txtCodigoFont property change.
 */
private void connPtoP1SetTarget() {
	try {
		this.setfont1(getFont());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
public void desabilita() {
	gettxtCodigo().desabilita();
}
/**
 * Each fire method returns quietly when no listener was ever added, so events before registration
 * are lost.
 */
protected void fireMaskINumericFocus_focusGained(EventObject newEvent) {
   if (fieldCSINumericListenerEventMulticaster == null) {
      return;
   }
   fieldCSINumericListenerEventMulticaster.maskINumericFocus_focusGained(newEvent);
}
protected void fireMaskINumericFocus_focusLost(EventObject newEvent) {
   if (fieldCSINumericListenerEventMulticaster == null) {
      return;
   }
   fieldCSINumericListenerEventMulticaster.maskINumericFocus_focusLost(newEvent);
}
protected void fireMaskINumericKey_KeyPressed(KeyEvent newEvent) {
    if (fieldCSINumericListenerEventMulticaster == null) {
        return;
    }
    fieldCSINumericListenerEventMulticaster.maskINumericKey_keyPressed(newEvent);
}
public void focusGained(EventObject newEvent) {
}
/**
 * Only focus loss from the inner field is forwarded; connEtoC2 casts it to FocusEvent and catches
 * the failure if it is not one.
 */
public void focusLost(EventObject newEvent) {
	if (newEvent.getSource() == gettxtCodigo()) 
		connEtoC2(newEvent);
}

/**
 * Inserts the punctuation of each kind of number: a CPF with code 123456789 and digit 09 gives
 * 123.456.789-09. A CGC with code 001234567800 and digit 01 gives 00.123.456/7800-01. The code
 * must be at least 9 characters for a CPF and 12 for a CGC, or substring throws.
 */
private String formataCpfCgc(CodigoPessoa cod){
    String codigo, digito, res;
    codigo = ((Codigo)cod).getCodigo();
    digito = ((Codigo)cod).getDigitoVerificador();
    boolean usaCPF = cod instanceof CPF;
    if (usaCPF){
        //Formato CPF
        res = new StringBuffer(String.valueOf(codigo.substring(0, 3))).append(".").append(codigo.substring(3, 6)).append(".").append(codigo.substring(6, 9)).append("-").append(digito).toString();
    } else{
        //Formato CGC
        res = new StringBuffer(String.valueOf(codigo.substring(0, 2))).append(".").append(codigo.substring(2, 5)).append(".").append(codigo.substring(5, 8)).append("/").append(codigo.substring(8, 12)).append("-").append(digito).toString();
    }
    CSIDebug.println("validaCpfCgc -> sai");
    return res;
}
public boolean getAtivaEnter() {
	return getenterAtivado();
}
/**
 * Returns null instead of throwing when the text has no digits or CPF/CGC rejects the code or
 * check digits; the exception is only printed.
 */
public CodigoPessoa getCodigo() {
	String codigo = ivjtxtCodigo.getText().trim();
	CodigoPessoa retorno = null;
	try {
		retorno = this.validaCpfCgc(codigo);
	} catch (ExcecaoDadoInvalido e) {
		e.printStackTrace();
	}
	return retorno;	

}
private GridLayout getCSINumericGridLayout() {
	GridLayout ivjCSINumericGridLayout = null;
	try {
		ivjCSINumericGridLayout = new GridLayout();
		ivjCSINumericGridLayout.setColumns(1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjCSINumericGridLayout;
}
public DadoCodigoPessoa getDado() {
	DadoCodigoPessoa dado = new DadoCodigoPessoa();
	return dado;
}
public DadoCodigoPessoa getDado(int tipoOperacao) {
	DadoCodigoPessoa dado = new DadoCodigoPessoa();
	return dado;
}
public boolean getenterAtivado() {
	return enterAtivado;
}
private Font getfont1() {
	return ivjfont1;
}
public Dimension getMaximumSize() {
	return getPreferredSize();
}
public Dimension getMinimumSize() {
	return getPreferredSize();
}
/**
 * Width fits the field's 18 characters at the width of "0" plus 6 pixels. With a 7-pixel zero that
 * is 18*7+6 = 132. Height is ALTURA-1 = 19, and the minimum and maximum sizes return the same
 * value, so layouts keep the panel fixed.
 */
public Dimension getPreferredSize() {
	FontMetrics fm = gettxtCodigo().getFontMetrics(gettxtCodigo().getFont());
	return new Dimension(gettxtCodigo().getTamanho() * fm.stringWidth("0") + 6, ALTURA - 1);
}
public int getsitCadastro() {
	return sitCadastro;
}
public int getSitCampoNoCadastro() {
	return getsitCadastro();
}
public int getTabOrder() {
	return tabOrder;
}
/**
 * Creates the inner field lazily on first use and reuses it afterwards; its size of 18 also limits
 * setValor and sizes getPreferredSize.
 */
private com.fensaro.services.gui.dataInput.CSIText gettxtCodigo() {
	if (ivjtxtCodigo == null) {
		try {
			ivjtxtCodigo = new com.fensaro.services.gui.dataInput.CSIText();
			ivjtxtCodigo.setName("txtCodigo");
			ivjtxtCodigo.setTamanho(18);
			ivjtxtCodigo.setLayout(gettxtCodigoGridLayout());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjtxtCodigo;
}
public Font gettxtCodigoFont() {
	return gettxtCodigo().getFont();
}
private GridLayout gettxtCodigoGridLayout() {
	GridLayout ivjtxtCodigoGridLayout = null;
	try {
		ivjtxtCodigoGridLayout = new GridLayout();
		ivjtxtCodigoGridLayout.setColumns(1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjtxtCodigoGridLayout;
}
public void habilita() {
	gettxtCodigo().habilita();
}
/**
 * Throwables raised inside the constructor are always lost, because initialize runs before
 * setBeanErrorManager can be called.
 */
private void handleException(Throwable exception) {
	if (errorManager != null)
		errorManager.notificaErro(exception);
}
/**
 * Reports focus only when the inner field both owns it and is enabled.
 */
public boolean hasFocus() {
	if (gettxtCodigo().hasFocus() && gettxtCodigo().isEnabled()){
		return true;	
	}
	return false;
}
/**
 * Must run after the inner field exists: it registers this panel for the field's events, then
 * links the panel's font.
 */
private void initConnections() throws java.lang.Exception {
	gettxtCodigo().addCSITextListener(this);
	connPtoP1SetTarget();
}
private void initialize() {
	try {
		tamanho = 0;
        setName("CSINumeric");
		setLayout(getCSINumericGridLayout());
		setBackground(new Color(206, 206, 206));

		setSize(110, ALTURA - 1);
		// The field's name is passed as the layout constraint; the single-column grid places it to
		// fill the panel.
		add(gettxtCodigo(), gettxtCodigo().getName());

		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Key presses from the inner field go to txtCodigo_KeyPressed1, which does nothing. Forwarding to
 * numeric listeners happens in maskITextKey_keyPressed.
 */
public void keyPressed(EventObject newEvent) {
	if (newEvent.getSource() == gettxtCodigo()) 
		connEtoC1(newEvent);
}
public void keyReleased(EventObject newEvent) {
}
public void keyTyped(EventObject newEvent) {
}
/**
 * Falls back to an empty field when no default was set. A failing setValor only prints a message,
 * leaving the previous text.
 */
public void limpa() {
	try {
		if (this.valorDefault != null) {
			this.setValor(this.valorDefault);
		} else {
			gettxtCodigo().setValor("");
		}
	} catch (Exception e) {
		System.out.println("ERRO NO LIMPA DO NUMERIC");
	}
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		JFrame frame = new javax.swing.JFrame();
		CSINumeric aCSINumeric = new CSINumeric();
		frame.getContentPane().add(aCSINumeric);
		frame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
/**
 * Copies id, time, modifiers and key code into a new KeyEvent whose source is this panel, so
 * listeners see the panel, not the inner field. A cast failure is routed to handleException.
 */
public void maskITextKey_keyPressed(java.util.EventObject newEvent) {
	System.out.println("CSICgcCpf:maskITextKey_keyPressed="+newEvent);
	KeyEvent e = (KeyEvent) newEvent;
	System.out.println("CSICgcCpf:maskITextKey_keyPressed="+e.getKeyCode());
	try {
		System.out.println("maskITextKey_keyPressed->"+e.getKeyCode());
		KeyEvent evento = new KeyEvent(this, e.getID(), e.getWhen(), e.getModifiers(),e.getKeyCode());
		fireMaskINumericKey_KeyPressed(evento);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
public void maskITextKey_keyReleased(java.util.EventObject newEvent) {
	}
public void maskITextKey_keyTyped(java.util.EventObject newEvent) {
}
public void mouseClicked(EventObject newEvent) {
}
public void mouseDragged(EventObject newEvent) {
}
public void mouseEntered(EventObject newEvent) {
}
public void mouseExited(EventObject newEvent) {
}
public void mouseMoved(EventObject newEvent) {
}
public void mousePressed(EventObject newEvent) {
}
public void mouseReleased(EventObject newEvent) {
}
public void ocusGained(EventObject newEvent) {
}
public void propertyChange(EventObject newEvent) {
}
public void removeCSINumericListener(com.fensaro.services.gui.dataInput.CSINumericListener newListener) {
	fieldCSINumericListenerEventMulticaster = CSINumericListenerEventMulticaster.remove(fieldCSINumericListenerEventMulticaster, newListener);
}
public void requestFocus() {
	gettxtCodigo().requestFocus();
}
public void setBeanErrorManager(BeanErrorManagerListener manager) {
	errorManager = manager;
}
/**
 * Widens by one pixel per unit below 10 and by two from 10 up. A size of 5 gives 65x20, and 12
 * gives 84x20.
 */
private void setDimensao(int tamanho) {
	if (tamanho < 10) {
		this.setSize(LARGURA + tamanho, ALTURA);
	} else {
		this.setSize(LARGURA + (tamanho * 2), ALTURA);
	}
}
public void setEditable(boolean value) {
}
public void setenterAtivado(boolean valor) {
	enterAtivado = valor;
}
private void setfont1(Font newValue) {
	// Compares by identity, so setting the same Font object again fires no property change.
	if (ivjfont1 != newValue) {
		try {
			Font oldValue = getfont1();
			ivjfont1 = newValue;
			connPtoP1SetSource();
			firePropertyChange("txtCodigoFont", oldValue, newValue);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
}
public void setKeyListener(KeyListener value) {
	gettxtCodigo().addKeyListener(value);
}
public void setMaskINumericFont(java.awt.Font arg1) {
	gettxtCodigo().setFont(arg1);
}
/**
 * Any value other than 0 or 1 is stored as 1.
 */
public void setsitCadastro(int value) {
    if ((value == 1) || (value == 0)) {
        this.sitCadastro = value;
    } else {
        this.sitCadastro = 1;
    }
}
public void setTabOrder(int newTabOrder) {
	tabOrder = newTabOrder;
}
/**
 * Saves the old text first, then cuts the new value to the field's size. A 20-character value
 * keeps its first 18. A null valor throws a NullPointerException.
 */
public void setValor(String valor) throws ExcecaoDadoInvalido {
	this.valorInicial = this.gettxtCodigo().getText();
	String valorFinal;
	if(valor.length() > gettxtCodigo().getTamanho()) {
		valorFinal = valor.substring(0, gettxtCodigo().getTamanho());
	} else {
		valorFinal = valor;
	}	
	gettxtCodigo().setValor(valorFinal);
}


public void setValorDefault(Object obj) {
	if (obj instanceof String) {
		this.valorDefault = (String) obj;
	}
    
}
public void stateChanged(EventObject newEvent) {
    }
public void textValueChanged(EventObject newEvent) {
}
/**
 * Rebuilds the focus event with this panel as source and the original id before passing it on.
 */
public void txtCodigo_FocusLost(EventObject newEvent) {
	java.awt.event.FocusEvent e1 = (FocusEvent) newEvent;
	FocusEvent e = new FocusEvent(this, e1.getID());
	fireMaskINumericFocus_focusLost(e);
}
public void txtCodigo_KeyPressed(EventObject newEvent) {
	System.out.println("txtCodigo_KeyPressed->"+newEvent);

}
public void txtCodigo_KeyPressed1(EventObject newEvent) {
}
/**
 * Non-digits are dropped, so "123.456.789-09" becomes 12345678909. An entry with no digits throws
 * ExcecaoDadoInvalido. Fewer than 11 digits are left-padded: 12345 becomes 00000012345 and is
 * treated as a CPF.
 */
private CodigoPessoa validaCpfCgc(java.lang.String entrada) throws ExcecaoDadoInvalido{
	CSIDebug.println("validaCpfCgc -> Cheguei");
	String entradaNum = "";
	CPF cpf = null;
	CGC cgc = null;
	int numDigitos;

	// Retira caracteres que não sejam dígitos.
	for (int i=0; i<entrada.length(); i++) {
		char caracAtual = entrada.charAt(i);
		if (Character.isDigit(caracAtual)) {
			entradaNum = new StringBuffer(String.valueOf(entradaNum)).append(caracAtual).toString();
		}
	}
	if (entradaNum.equals("")) {//Só havia caracteres que não fossem dígitos
		throw new ExcecaoDadoInvalido();
	}
	numDigitos = entradaNum.length();
	if (numDigitos < 11) {
		//Se o valor não tiver 11 dígitos, preencher com zeros à esquerda.
		int interacoes = 11 - numDigitos;
		for (int j=0; j<interacoes; j++) {
			entradaNum = new StringBuffer("0").append(entradaNum).toString();
		}
	}
	numDigitos = entradaNum.length();
	// Exactly 11 digits make a CPF: nine code digits, then two check digits, as in code 123456789
	// and digit 09.
	if (numDigitos == 11) {//processa o CPF:
		String codigo   = entradaNum.substring(0, 9);
		String digito   = entradaNum.substring(9, 11);
		try {
			CSIDebug.println(new StringBuffer("CPF codigo = ").append(codigo).toString());
			CSIDebug.println(new StringBuffer("CPF digito = ").append(digito).toString());
			cpf = new CPF(codigo, digito);
			cgc = null;
			return cpf;//retorna CPF
		} catch (ExcecaoCodigoInvalido e1) {
			throw new ExcecaoDadoInvalido(e1);
		} catch (ExcecaoDigitoInvalido invalido) {
			throw new ExcecaoDadoInvalido();
		}
	} else { // Processa o CGC
		// Otherwise the digits are padded to 14 for a CGC: 12 digits 123456780001 become
		// 00123456780001, with code 001234567800 and digit 01. Beyond 14 digits, only the first 14
		// are used.
		if (numDigitos < 14) {
			//Se o valor não tiver 14 dígitos, preencher com zeros à esquerda.
			int interacoes = 14 - numDigitos;
			for (int j=0; j<interacoes; j++) {
				entradaNum = new StringBuffer("0").append(entradaNum).toString();
			}
		}
		String codigo = entradaNum.substring(0, 12);
		String digito = entradaNum.substring(12, 14);
		try {
			CSIDebug.println(new StringBuffer("CGC codigo = ").append(codigo).toString());
			CSIDebug.println(new StringBuffer("CGC digito = ").append(digito).toString());
			cgc = new CGC(codigo, digito);
			cpf = null;
			return cgc;
		} catch (ExcecaoCodigoInvalido e1) {
			throw new ExcecaoDadoInvalido(e1);
		} catch (ExcecaoDigitoInvalido e2) {
			throw new ExcecaoDadoInvalido(e2);
		}
	}
}
}
