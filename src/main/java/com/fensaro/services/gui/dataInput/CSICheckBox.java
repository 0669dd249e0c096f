/*
 * Swing check box used as a data-entry bean: setValorInicial stores a baseline selection, and
 * getDado wraps the current selection in a DadoBoolean, marking it unchanged for operation 3 when
 * the selection still equals that baseline. limpa resets the box to the configured default, or to
 * unselected when there is none. Failures in initialize go to the error manager only when one has
 * been registered.
 */
package com.fensaro.services.gui.dataInput;

import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.services.gui.basicComponents.IntTabOrder;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JFrame;

public class CSICheckBox extends JCheckBox implements InterfaceControleBeansEntrada, IntTabOrder {

	// Propriedade da Interface
	private int tabOrder = 0;
	private int sitCadastro = 1;
	/**
	 * Baseline that getDado compares against; it stays false until setValorInicial is called, and
	 * plain setSelected calls do not update it.
	 */
	boolean valorInicial;
	private boolean enterAtivado = false;
	private Boolean valorDefault = null;
	
	//Managers
	private BeanErrorManagerListener errorManager;

public CSICheckBox() {
	super();
	initialize();
}
public CSICheckBox(String text) {
	super(text);
}
public CSICheckBox(String text, Icon icon) {
	super(text, icon);
}
public CSICheckBox(String text, Icon icon, boolean selected) {
	super(text, icon, selected);
}
public CSICheckBox(String text, boolean selected) {
	super(text, selected);
}
public CSICheckBox(Icon icon) {
	super(icon);
}
public CSICheckBox(Icon icon, boolean selected) {
	super(icon, selected);
}

public void desabilita() {
	this.setEnabled(false);
}
public boolean getAtivaEnter() {
	return getenterAtivado();
}
public DadoBoolean getDado(int tipoOperacao) {

	DadoBoolean dado = new DadoBoolean();
	// The value is always the live selection, and only the altera flag depends on the operation.
	// Example: after setValorInicial(true), a box that is still checked gives getDado(3) with
	// altera false, while getDado(1) leaves altera as DadoBoolean set it.
	dado.setValor(this.isSelected());
	// 3: operacao de alteracao
	if (3 == tipoOperacao && valorInicial == isSelected())
		dado.setAltera(false);
	return dado;
	
}

public boolean getenterAtivado() {
	return enterAtivado;
}

public int getsitCadastro() {
   return sitCadastro;
}
public int getSitCampoNoCadastro() {
    return getsitCadastro();
}

// Implementação da interface
public  int getTabOrder() {
	return tabOrder;
}
public void habilita() {
	this.setEnabled(true);
}
private void handleException(Throwable exception) {
	if (errorManager != null) {
		this.errorManager.notificaErro(exception);
	}
}
/**
 * Reports focus only while the box is enabled, so a disabled box that holds focus answers false.
 */
public boolean hasFocus() {
	if (super.hasFocus() && super.isEnabled())
		return true;
	else 
		return false;
}
/**
 * Sets the initial properties.
 */
private void initialize() {
	try {
		setName("CSICheckBox");
		
		setText("CSICheckBox");
		// Pins the minimum, preferred, maximum and current size to 104 by 19.
		setMaximumSize(new java.awt.Dimension(104, 19));
		setSelected(false);
		setPreferredSize(new java.awt.Dimension(104, 19));
		setSize(104, 19);
		setMinimumSize(new java.awt.Dimension(104, 19));

	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
public void limpa() {
	// Falls back to unselected when no Boolean default was given through setValorDefault.
	if (valorDefault != null) 
		this.setSelected(valorDefault.booleanValue());
	else
		this.setSelected(false);
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	CSICheckBox aCSICheckBox;
	try {
		JFrame frame= new javax.swing.JFrame();
		aCSICheckBox = new CSICheckBox();
		aCSICheckBox.setText("Teste");
		aCSICheckBox.setValorInicial(true);


		frame.getContentPane().setLayout(null);
		frame.getContentPane().add(aCSICheckBox);

		frame.setSize(300,200);
		
		CSIButton botao = new CSIButton();
		botao.setBounds(10,40,60,30);
		frame.getContentPane().add(botao);


		frame.addWindowListener(new java.awt.event.WindowAdapter() {

			public void windowClosing(java.awt.event.WindowEvent e) 
			{
				System.exit(0);
			}
		});
		
		// Itens para exerce evento de escuta
		
		botao.addActionListener(new java.awt.event.ActionListener() {
			
			public void actionPerformed(java.awt.event.ActionEvent e) {
				
				
				System.out.println("Valor do checkBox:"+aCSICheckBox.getDado(3).getValor());
				System.out.println("Altera do checkBox:"+(aCSICheckBox.getDado(3).getAltera()));
			}
		});
		
		frame.setVisible(true);
		
		
		
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of com.fensaro.services.gui.dataInput.CSICheckBox");
		exception.printStackTrace(System.out);
	}
}
public void setBeanErrorManager(BeanErrorManagerListener aErrorManager) {
	errorManager = aErrorManager;
}
public void setenterAtivado(boolean valor) {
	enterAtivado = valor;
}
public void setsitCadastro(int value)
{

	// Only 0 and 1 are kept; any other value, such as 5 or -1, is stored as 1.
	if (value == 0 ||	
		value == 1)
		this.sitCadastro = value;
	else
		this.sitCadastro = 1;
}

public void setTabOrder(int newTabOrder) {
	tabOrder = newTabOrder;
}
public void setText(String valor) {
	// Every caption set here is shown with a leading space, so "Teste" becomes " Teste", and
	// getText returns it that way too.
	super.setText(" "+valor);
}
public void setValorDefault(Object obj) {
	// Non-Boolean arguments, null included, are ignored and the previous default stays.
	if (obj instanceof Boolean) 
		this.valorDefault = (Boolean) obj;
}
public void setValorInicial(boolean value){
	// Selects first and then records the same value as the baseline, so a getDado(3) call right
	// afterwards reports no change.
	this.setSelected(value);
	valorInicial = value;
}
}
