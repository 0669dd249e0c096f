package com.fensaro.services.gui.dataInput;

import com.fensaro.services.gui.basicComponents.IntTabOrder;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.ibm.mask.imask.IMask;

import java.awt.Font;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public class CSIPhoneNumber8 extends JPanel implements InterfaceControleBeansEntrada,IntTabOrder{

	private int tabOrder = 0;//valor default de tabOrder para este componente, este valor sera reatribido na pagina

	private String maskFone8 = "####-####";

	private IMask ivjmaskIFone8 = null;

	private int sitCadastro = 1;

	/** A assinatura do escutador no qual os eventos sao enviados. */
	protected transient KeyListener aKeyListener = null;

	private boolean enterAtivado = false;

	private BeanErrorManagerListener errorManager;

	public CSIPhoneNumber8(){
		super();
		initialize();
	}
	/**
	 * Desabilita o campo de telefone.
	 */
	public void desabilita(){
		((JTextComponent)getmaskIFone8()).setEnabled(false);
	}
	/**
	 * Processa os eventos on key pressed e passa para todos os escutadores.
	 */
	protected void fireKeyPressed(KeyEvent e){
		// Only one listener is held, and none is set here, so events are dropped unless a subclass
		// assigns aKeyListener.
		if (aKeyListener == null) {
			return;
		}
		aKeyListener.keyPressed(e);
	}
	/**
	 * Processa os eventos on key released (solto) e passa para todos os escutadores.
	 */
	protected void fireKeyReleased(KeyEvent e){
		if (aKeyListener == null) {
			return;
		}
		aKeyListener.keyReleased(e);
	}
	/**
	 * Processa os eventos on key typed e passa para todos os escutadores.
	 */
	protected void fireKeyTyped(KeyEvent e){
		if (aKeyListener == null) {
			return;
		}
		aKeyListener.keyTyped(e);
	}
	/**
	 * Metodo 'getAtivaEnter'
	 * @return boolean
	 *
	 */
	public boolean getAtivaEnter(){

		return getenterAtivado();
	}
	/**
	 * Return the enterAtivado property value.
	 */
	public boolean getenterAtivado(){

		return enterAtivado;
	}
	/**
	 * Return the maskIFone8 property value.
	 * @return com.ibm.mask.imask.IMask
	 */
	private IMask getmaskIFone8() {

		if (ivjmaskIFone8 == null) {
			try {
				ivjmaskIFone8 = new IMask();
				ivjmaskIFone8.setName("maskIFone8");
				ivjmaskIFone8.setFont(new Font("dialog", 0, 12));

				ivjmaskIFone8.setMask(maskFone8);
			} catch (Throwable ivjExc) {
				// The error goes to errorManager only if one is set. In the constructor it is
				// still null, so the failure is silent.
				handleException(ivjExc);
			}
		}
		return ivjmaskIFone8;
	}

	public int getsitCadastro(){
		return sitCadastro;
	}

	public int getSitCampoNoCadastro(){

		return getsitCadastro();
	}
	/**
	 * Retorna a ordem das tabs deste bean.
	 * @return int
	 */
	public int getTabOrder() {
		return this.tabOrder;
	}
	/**
	 * Retorna o telefone.
	 * @return java.lang.String
	 */
	public java.lang.String getTelefone8() {
		// Reads the field directly and gives NullPointerException if the IMask failed to build in
		// initialize.
		return this.ivjmaskIFone8.getData();
	}
	/**
	 * Habilita o campo de telefone.
	 */
	public void habilita(){

		((JTextComponent)getmaskIFone8()).setEnabled(true);
	}
	/**
	 * Exception handler meant to commonalize all exception processing in one place.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(Throwable exception) {

		if(errorManager != null){
			errorManager.notificaErro(exception);
		}
	}
	/**
	 * Verifica se este componente esta com o focus no momento.
	 */
	public boolean hasFocus(){

		// Focus counts only when the inner field has it and is enabled.
		if(((JComponent)getmaskIFone8()).hasFocus() && getmaskIFone8().isEnabled()){
			return true;
		}
		return false;
	}
	/**
	 * Inicializa o componente.
	 */
	private void initialize() {

		try {
			setName("CSIPhoneNumber8");

			setLayout(new java.awt.BorderLayout());
			setBackground(new java.awt.Color(206,206,206));

			// 95 px fits the 8-digit mask "####-####". Unlike CSIPhoneNumber7, preferred size is
			// not overridden, so the layout may resize the field.
			setSize(95, 19);

			add(getmaskIFone8(), "Center");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	public void limpa(){

		getmaskIFone8().setText("");
		// The mask is applied again after clearing, as the field was first built with maskFone8.
		getmaskIFone8().setMask(maskFone8);
		repaint();
	}
	/**
	 * Inicia o teste do componente em uma janela.
	 * @param args java.lang.String[]
	 */
	public static void main(String[] args) {
		try {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			CSIPhoneNumber8 aCSIPhoneNumber8;
			aCSIPhoneNumber8 = new CSIPhoneNumber8();
			frame.getContentPane().add("Center", aCSIPhoneNumber8);
			frame.setSize(aCSIPhoneNumber8.getSize());
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}
	public void requestFocus(){
		((JComponent)getmaskIFone8()).requestFocus();
	}
	/**
	 * Seta o beanErrorManagerListener.
	 * @param manager BeanErrorManagerListener
	 */
	public void setBeanErrorManager(BeanErrorManagerListener manager) {

		errorManager = manager;
	}
	/**
	 * Set the enterAtivado property value.
	 * @param valor The new value for the property.
	 */
	public void setenterAtivado(boolean valor) {
		enterAtivado = valor;
	}

	public void setsitCadastro(int value){

		// Only 0 and 1 are kept. Any other value resets to 1.
		if(value == 1 || value == 0){
			sitCadastro = value;
		}else{
			sitCadastro = 1;
		}
	}
	public void setTabOrder(int newTabOrder) {
		this.tabOrder = newTabOrder;
	}
	public void setValorDefault(Object obj){

	}
}
