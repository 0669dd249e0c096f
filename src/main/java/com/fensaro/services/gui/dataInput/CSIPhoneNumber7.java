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

public class CSIPhoneNumber7 extends JPanel implements InterfaceControleBeansEntrada, IntTabOrder{

	/**
	 * The constructors that take a layout or a double-buffer flag skip initialize, so the IMask is
	 * not added until getmaskIFone7 is called.
	 */
	private int tabOrder = 0;//valor default de tabOrder para este componente, este valor sera reatribido na pagina

	private String maskFone7 = "###-####";

	private IMask ivjmaskIFone7 = null;

	private int sitCadastro = 1;

	/** A assinatura do escutador no qual os eventos sao enviados. */
	protected transient KeyListener aKeyListener = null;

	private boolean enterAtivado = false;
	private BeanErrorManagerListener errorManager;

	public CSIPhoneNumber7(){
		super();
		initialize();
	}

	public CSIPhoneNumber7(java.awt.LayoutManager layout) {
		super(layout);
	}

	public CSIPhoneNumber7(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	public CSIPhoneNumber7(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}
	/**
	 * Desabilita o campo de telefone.
	 */
	public void desabilita(){
		((JTextComponent)getmaskIFone7()).setEnabled(false);
	}
	/**
	 * Processa os eventos on key pressed e passa para todos os escutadores.
	 */
	protected void fireKeyPressed(KeyEvent e){
		// Only one listener is held; there is no multicast.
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
	 * @return boolean
	 */
	public boolean getenterAtivado() {
		return enterAtivado;
	}
	/**
	 * Return the maskIFone7 property value.
	 * @return com.ibm.mask.imask.IMask
	 */
	private IMask getmaskIFone7() {

		if (ivjmaskIFone7 == null) {
			try {
				ivjmaskIFone7 = new IMask();
				ivjmaskIFone7.setName("maskIFone7");
				// The mask is cleared first, then maskFone7 is applied.
				ivjmaskIFone7.setMask("");
				ivjmaskIFone7.setFont(new Font("dialog", 0, 12));

				ivjmaskIFone7.setMask(maskFone7);

			} catch (Throwable ivjExc) {
				// Failures go to errorManager only if one is set, and errorManager is still null
				// during construction. The field may then stay null, and callers such as
				// getPreferredSize would fail.
				handleException(ivjExc);
			}
		}
		return ivjmaskIFone7;
	}
	/**
	 * Calcula o tamanho maximo para este bean.
	 * @return Dimension
	 */
	public java.awt.Dimension getMaximumSize() {
		return getPreferredSize();
	}
	/**
	 * Calcula o tamanho minimo para este bean.
	 * @return java.awt.Dimension
	 */
	public java.awt.Dimension getMinimumSize() {
		return getPreferredSize();
	}
	/**
	 * Calcula o tamanho ideal para este bean.
	 * @return Dimension
	 */
	public java.awt.Dimension getPreferredSize() {

		java.awt.FontMetrics fm = getmaskIFone7().getFontMetrics(getmaskIFone7().getFont());

		// The width is the mask text width plus 6 px padding, and the height is fixed at 19,
		// matching setSize in initialize. Minimum and maximum sizes return this too, so the layout
		// cannot stretch the field.
		return new java.awt.Dimension(fm.stringWidth(maskFone7)+6, 19);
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
	public java.lang.String getTelefone7() {
		// Reads the field directly, not through getmaskIFone7. It throws NullPointerException if
		// the IMask was never created, as with the layout constructors.
		return this.ivjmaskIFone7.getData();
	}
	/**
	 * Habilita o campo de telefone.
	 */
	public void habilita(){
		((JTextComponent)getmaskIFone7()).setEnabled(true);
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
	public boolean hasFocus(){

		// Focus counts only when the inner field has it and is enabled.
		if(((JComponent)getmaskIFone7()).hasFocus() && getmaskIFone7().isEnabled()){
			return true;
		}
		return false;
	}
	/**
	 * Inicializa o componente.
	 */
	private void initialize() {

		try {
			setName("CSIPhoneNumber7");

			setLayout(new java.awt.BorderLayout());
			setBackground(new java.awt.Color(206,206,206));

			setSize(60, 19);

			add(getmaskIFone7(), "Center");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	public void limpa(){

		getmaskIFone7().setText("");
		// Clearing the text can drop the mask, so it is applied again.
		getmaskIFone7().setMask(maskFone7);
		repaint();
	}
	/**
	 * Inicia o teste do componente em uma janela.
	 * @param args java.lang.String[]
	 */
	public static void main(String[] args) {
		try {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			CSIPhoneNumber7 aCSIPhoneNumber7;
			aCSIPhoneNumber7 = new CSIPhoneNumber7();
			frame.getContentPane().add("Center", aCSIPhoneNumber7);
			frame.setSize(aCSIPhoneNumber7.getSize());
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}
	public void requestFocus(){
		((JComponent)getmaskIFone7()).requestFocus();
	}
	/**
	 * Seta o beanErrorManager.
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

		// Only 0 and 1 are kept. Any other value resets to 1, the default.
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
