package com.fensaro.services.gui.basicComponents;

import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * <p>Título: CSI Label</p>
 * <p>Descrição: Componente que representa um label na interface grafica.</p>
 */

public class CSILabel extends JLabel implements InterfaceControleBeansEntrada{
	private int tabOrder = 0;  
	private int sitCadastro = 1;
	private BeanErrorManagerListener errorManager;
	/**
	 * Only this constructor sets the name and initial 50x17 size; the others keep JLabel defaults.
	 */
	public CSILabel() {
		super();
		initialize();
	}
	/**
	 * @param text java.lang.String
	 */
	public CSILabel(String text) {
		super(text);
	}
	/**
	 * @param text java.lang.String
	 * @param horizontalAlignment int
	 */
	public CSILabel(String text, int horizontalAlignment) {
		super(text, horizontalAlignment);
	}
	/**
	 * @param text java.lang.String
	 * @param icon javax.swing.Icon
	 * @param horizontalAlignment int
	 */
	public CSILabel(String text, Icon icon, int horizontalAlignment) {
		super(text, icon, horizontalAlignment);
	}
	/**
	 * @param image javax.swing.Icon
	 */
	public CSILabel(Icon image) {
		super(image);
	}
	/**
	 * @param image javax.swing.Icon
	 * @param horizontalAlignment int
	 */
	public CSILabel(Icon image, int horizontalAlignment) {
		super(image, horizontalAlignment);
	}
	@Override
	public void desabilita() {
		setEnabled(false);
		repaint();
	}
	@Override
	public boolean getAtivaEnter() {
		return false;
	}
	/**
	 * Holds only 1 or 0, since the setter maps any other value to 1.
	 */
	public int getsitCadastro() {
		return this.sitCadastro;					 
	}
	@Override
	public int getSitCampoNoCadastro() {
		return getsitCadastro();
	}
	/**
	 * tabOrder.
	 * @return int - tab order
	 */
	public int getTabOrder() {
		return tabOrder;
	}
	@Override
	public void habilita() {
		setEnabled(true);
		repaint();
	}
	/**
	 * Errors are dropped silently unless an error manager was set first.
	 */
	private void handleException(Throwable exception) {
		// Notifica que ocorreu um erro
		if (errorManager!=null)
			errorManager.notificaErro(exception);				
	}
	/**
	 * Always reporting no focus keeps the label out of focus-based handling even when it holds
	 * focus.
	 */
	public boolean hasFocus() {
		return false;
	}
	private void initialize() {
		try {
			setName("CSILabel");
			setSize(50, 17);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * A label has no input to clear, so this and setValorDefault do nothing.
	 */
	@Override
	public void limpa() {
		
	}
	/**
	 * Starts the application.
	 * @param args java.lang.String[]
	 */
	public static void main(java.lang.String[] args) {
		try {
			JFrame frame = new JFrame();
			com.fensaro.services.gui.basicComponents.CSILabel aCSILabel;
			aCSILabel = new com.fensaro.services.gui.basicComponents.CSILabel();
			frame.getContentPane().add("Center", aCSILabel);
			frame.setSize(aCSILabel.getSize());
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of com.fensaro.gui.basicComponents.CSILabel");
			exception.printStackTrace(System.out);
		}
	}
	@Override
	public void setBeanErrorManager(BeanErrorManagerListener errorManagerParam) {
		errorManager = errorManagerParam;
	}
	/**
	 * For example 2 or -1 are stored as 1.
	 */
	public void setsitCadastro(int sitCadastro) {
		// valores diferentes de 1 e 0 viram 1
	if (sitCadastro == 1 || sitCadastro == 0) 
		this.sitCadastro = sitCadastro;
	else
		this.sitCadastro = 1;
	}	
	/**
	 * tabOrder.
	 * @param newTabOrder int - novo tab order
	 */
	public void setTabOrder(int newTabOrder) {
		tabOrder = newTabOrder;
	}
	@Override
	public void setValorDefault(Object obj) {
		
	}
}
