/*
 * Builds a Swing panel with three labelled inputs on a grid: a numeric coupon number, a money
 * total and a browser-integrator field for the operator. Each child widget is created lazily by
 * its getter on the first call and then cached in a field. Because of this, initialize, habilita,
 * desabilita, limpa and hasFocus all work on the same instances. Only the no-argument constructor
 * runs initialize to place the widgets. habilita enables everything but then leaves the three
 * inputs non-editable through defineEditavel(false). sitCadastro starts at 1 and is reported
 * through getSitCampoNoCadastro.
 */
package com.fensaro.components.gui.telaCancelamentoTransacaoVenda;

import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;

/**
 * Tela para entrada das informações específicas de uma transação de venda.
 * */
public class BeanInformacoesTransacaoVenda extends CSIPanel implements com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada {
	private CSIBrowserIntegrator ivjbiOperador = null;
	private CSILabel ivjlbNumeroCupom = null;
	private CSILabel ivjlbOperador = null;
	private CSILabel ivjlbTotal = null;
	private CSIMoney ivjmnTotal = null;
	private CSINumeric ivjnmNumeroCupom =null;
	private BeanErrorManagerListener errorManager;
	/**
	 * Returned by getSitCampoNoCadastro; no method in this class assigns it after construction, so
	 * it stays 1.
	 */
	private int sitCadastro = 1;
/**
 * BeanInformacoesTransacaoVenda constructor comment.
 */
public BeanInformacoesTransacaoVenda() {
	super();
	initialize();
}
/**
 * BeanInformacoesTransacaoVenda constructor comment.
 * @param layout java.awt.LayoutManager
 */
public BeanInformacoesTransacaoVenda(java.awt.LayoutManager layout) {
	// Unlike the no-argument constructor, this one does not call initialize, so no child widgets
	// are added or sized here.
	super(layout);
}
/**
 * BeanInformacoesTransacaoVenda constructor comment.
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public BeanInformacoesTransacaoVenda(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
/**
 * BeanInformacoesTransacaoVenda constructor comment.
 * @param isDoubleBuffered boolean
 */
public BeanInformacoesTransacaoVenda(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
/**
 * Changes editability of the three input widgets only; the labels are left as they are.
 */
private void defineEditavel(boolean param) {	 	
		
	// Each getter builds its widget on first use, so this works even if initialize never ran.
	getnmNumeroCupom().setEditable(param);
	getmnTotal().setEditable(param);	
	getbiOperador().defineEditavel(param);
	}
	
/**
 * Disables labels and inputs alike, going through the lazy getters.
 */
public void desabilita(){
	getlbNumeroCupom().desabilita();
	getlbOperador().desabilita();
	getlbTotal().desabilita();			
	getnmNumeroCupom().desabilita();
	getmnTotal().desabilita();	
	getbiOperador().desabilita();
}

public boolean getAtivaEnter() {
	return true;
}

/**
 * Return the biOperador property value.
 * @return CSIBrowserIntegrator
 */
public CSIBrowserIntegrator getbiOperador() {
	
		try {
			// Lazy creation: the first call builds and configures the widget, and later calls
			// return the cached instance. This lets layout, enable, clear and focus code all share
			// one object.
			if (ivjbiOperador== null) {
				ivjbiOperador= new CSIBrowserIntegrator();
				ivjbiOperador.setName("biOperador");				
				ivjbiOperador.setsitCadastro(1);			
			}
		}
		catch (Throwable exception) {
			// Any Throwable from construction goes to handleException, whose body is empty. If
			// construction failed before assignment, the getter returns null.
			handleException(exception);
		}
	return ivjbiOperador;
}

private static void getBuilderData() {
}

/**
 * Return the lbNumeroCupom property value.
 * @return CSILabel
 */
public CSILabel getlbNumeroCupom() {
	
		try {
			if (ivjlbNumeroCupom== null) {
				ivjlbNumeroCupom= new CSILabel();
				ivjlbNumeroCupom.setName("lbNumeroCupom");				
				ivjlbNumeroCupom.setsitCadastro(1);
				// The label text is set to the widget's own name; nothing in this class assigns
				// other text.
				ivjlbNumeroCupom.setText("lbNumeroCupom");				
			}
		}
		catch (Throwable exception) {
			handleException(exception);
		}
	return ivjlbNumeroCupom;
}

/**
 * Return the lbOperador property value.
 * @return CSILabel
 */
public CSILabel getlbOperador() {
	
		try {
			if (ivjlbOperador== null) {
				ivjlbOperador= new CSILabel();
				ivjlbOperador.setName("lbOperador");				
				ivjlbOperador.setsitCadastro(1);
				ivjlbOperador.setText("lbOperador");				
			}
		}
		catch (Throwable exception) {
			handleException(exception);
		}
	return ivjlbOperador;
}

/**
 * Return the lbTotal property value.
 * @return CSILabel
 */
public CSILabel getlbTotal() {
	
		try {
			if (ivjlbTotal == null) {
				ivjlbTotal = new CSILabel();
				ivjlbTotal.setName("lbTotal");				
				ivjlbTotal.setsitCadastro(1);
				ivjlbTotal.setText("lbTotal");				
			}
		}
		catch (Throwable exception) {
			handleException(exception);
		}
	return ivjlbTotal;
}

/**
 * Return the mnTotal property value.
 * @return CSIMoney
 */
public CSIMoney getmnTotal() {
	
		try {
			if (ivjmnTotal == null) {
				ivjmnTotal = new CSIMoney();
				ivjmnTotal.setName("mnTotal");				
				ivjmnTotal.setsitCadastro(1);				
			}
		}
		catch (Throwable exception) {
			handleException(exception);
		}
	return ivjmnTotal;
}

/**
 * Return the nmNumeroCupom property value.
 * @return CSINumeric
 */
public CSINumeric getnmNumeroCupom() {
	
		try {
			if (ivjnmNumeroCupom== null) {
				ivjnmNumeroCupom= new CSINumeric();
				ivjnmNumeroCupom.setName("nmNumeroCupom");				
				ivjnmNumeroCupom.setsitCadastro(1);
				ivjnmNumeroCupom.setTamanho(9);				
			}
		}
		catch (Throwable exception) {
			handleException(exception);
		}
	return ivjnmNumeroCupom;
}

private int getSitCadastro() {
	return sitCadastro;
}

/**
 * Public route to sitCadastro through the private getter; with the field never reassigned, this
 * returns 1.
 */
public int getSitCampoNoCadastro(){
	return getSitCadastro();
}

public void habilita(){
	getlbNumeroCupom().habilita();
	getlbOperador().habilita();
	getlbTotal().habilita();			
	getnmNumeroCupom().habilita();
	getmnTotal().habilita();	
	getbiOperador().habilita();
	// Runs after the widgets are enabled, so they end up enabled but not editable; no public
	// method in this class makes them editable again.
	defineEditavel(false);
}

private void handleException(java.lang.Throwable exception) {}

public boolean hasFocus() {
	// Only the three input widgets are checked; focus on a label or on the panel itself gives
	// false.
	if (getbiOperador().hasFocus() || getnmNumeroCupom().hasFocus() || getmnTotal().hasFocus()) {		
		return true;
	}
	return false;
}
/**
 * Initializes the panel size and layout.
 */
private void initialize() {
	try {
		this.setName("BeanInformacoesTransacaoVenda");
		// Preferred, minimum and maximum sizes are all 445x110, while the size set below is
		// 440x70; main sizes its frame from getSize, so it starts from 440x70.
		this.setPreferredSize(new java.awt.Dimension(445,110));
		this.setLayout(new java.awt.GridBagLayout());
		this.setSize(440, 70);
		this.setMaximumSize(new java.awt.Dimension(445, 110));
		this.setMinimumSize(new java.awt.Dimension(445, 110));		

		// Grid layout: row 0 holds the coupon number, row 1 the total and row 2 the operator.
		// Column 0 holds labels with a 12 px right inset. Column 1 holds inputs with weightx 1, so
		// they take the extra width.
		java.awt.GridBagConstraints constraintslbNumeroCupom = new java.awt.GridBagConstraints();
		constraintslbNumeroCupom.gridx = 0;
		constraintslbNumeroCupom.gridy = 0;
		constraintslbNumeroCupom.anchor = java.awt.GridBagConstraints.WEST;
		constraintslbNumeroCupom.insets = new java.awt.Insets(0, 0, 0, 12);
		add(getlbNumeroCupom(), constraintslbNumeroCupom);

		java.awt.GridBagConstraints constraintsnmNumeroCupom = new java.awt.GridBagConstraints();
		constraintsnmNumeroCupom.gridx = 1;
		constraintsnmNumeroCupom.gridy = 0;
		constraintsnmNumeroCupom.anchor = java.awt.GridBagConstraints.WEST;
		constraintsnmNumeroCupom.weightx = 1;
		add(getnmNumeroCupom(), constraintsnmNumeroCupom);

		java.awt.GridBagConstraints constraintslbTotal = new java.awt.GridBagConstraints();
		constraintslbTotal.gridx = 0;
		constraintslbTotal.gridy = 1;		
		constraintslbTotal.anchor = java.awt.GridBagConstraints.WEST;
		// A top inset of 6 separates rows 1 and 2 from the row above; row 0 has none.
		constraintslbTotal.insets = new java.awt.Insets(6, 0, 0, 12);
		add(getlbTotal(), constraintslbTotal);

		java.awt.GridBagConstraints constraintsmnTotal = new java.awt.GridBagConstraints();
		constraintsmnTotal.gridx = 1;
		constraintsmnTotal.gridy = 1;
		constraintsmnTotal.anchor = java.awt.GridBagConstraints.WEST;
		constraintsmnTotal.weightx = 1;
		constraintsmnTotal.insets = new java.awt.Insets(6, 0, 0, 0);
		add(getmnTotal(), constraintsmnTotal);

		java.awt.GridBagConstraints constraintslbOperador= new java.awt.GridBagConstraints();
		constraintslbOperador.gridx = 0;
		constraintslbOperador.gridy = 2;		
		constraintslbOperador.anchor = java.awt.GridBagConstraints.WEST;
		constraintslbOperador.insets = new java.awt.Insets(6, 0, 0, 12);
		add(getlbOperador(), constraintslbOperador);
		
		java.awt.GridBagConstraints constraintsbiOperador= new java.awt.GridBagConstraints();
		constraintsbiOperador.gridx = 1;
		constraintsbiOperador.gridy = 2;
		// The operator field spans two columns, the only widget here with a gridwidth above 1.
		constraintsbiOperador.gridwidth = 2;
		constraintsbiOperador.anchor = java.awt.GridBagConstraints.WEST;
		constraintsbiOperador.weightx = 1;
		constraintsbiOperador.insets = new java.awt.Insets(6, 0, 0, 0);
		add(getbiOperador(), constraintsbiOperador);
		
}catch (java.lang.Throwable exception) {
	handleException(exception);
}
}

/**
 * Clears the three inputs only; labels keep their text.
 */
public void limpa(){
	getnmNumeroCupom().limpa();
	getmnTotal().limpa();	
	getbiOperador().limpa();		
}

/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		javax.swing.JFrame frame = new javax.swing.JFrame();
		BeanInformacoesTransacaoVenda aBeanInformacoesTransacaoVenda;
		aBeanInformacoesTransacaoVenda = new BeanInformacoesTransacaoVenda();
		frame.setContentPane(aBeanInformacoesTransacaoVenda);
		// The frame is first sized from the panel's 440x70, then grown by its insets after show,
		// so the content area keeps that size.
		frame.setSize(aBeanInformacoesTransacaoVenda.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		frame.show();
		java.awt.Insets insets = frame.getInsets();
		// Insets are only known once the frame is shown; for example, insets of 30 top and 4 on
		// the other sides turn 440x70 into 448x104.
		frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
		frame.setVisible(true);
	}
	catch (Throwable exception) {
		System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIPanel");
		exception.printStackTrace(System.out);
	}
}

public void setBeanErrorManager(BeanErrorManagerListener e){
	errorManager=e;
}

public void setValorDefault(Object obj) {	
}

}
