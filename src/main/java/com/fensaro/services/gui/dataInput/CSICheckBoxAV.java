/*
 * JPanel-based input bean that wraps a single JCheckBox. getcheckBoxAV creates the box lazily, and
 * initialize places it in a GridBagLayout cell. Every state method, for selection, enabling, focus
 * and text, acts on that inner box rather than on the panel. setValorInicial stores a baseline
 * that getDado uses for operation 3, where the DadoBoolean receives a value only when the
 * selection differs from that baseline. limpa resets the inner box to the configured default, or
 * to unselected.
 */
package com.fensaro.services.gui.dataInput;

import com.fensaro.services.gui.basicComponents.IntTabOrder;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JFrame;

public class CSICheckBoxAV extends javax.swing.JPanel implements InterfaceControleBeansEntrada, IntTabOrder {

	// Propriedade da Interface
	private int tabOrder = 0;
	/**
	 * Inner check box; it is null until the first getcheckBoxAV call, and every accessor goes
	 * through that call.
	 */
	private JCheckBox ivjcheckBoxAV=null;
	private int sitCadastro = 1;
	boolean valorInicial;
	private boolean enterAtivado = false;
	private Boolean valorDefault = null;
	/**
	 * Cache of the inner box's caption, refreshed by getTexto and setTexto.
	 */
	private java.lang.String  texto;
	//Managers
	private BeanErrorManagerListener errorManager;
public CSICheckBoxAV() {
	super();
	initialize();
}
public CSICheckBoxAV(java.awt.LayoutManager layout) {
	super(layout);
}
public CSICheckBoxAV(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
public CSICheckBoxAV(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
public void desabilita() 
{
	// Only the inner box is disabled; the panel keeps its own enabled state.
	this.getcheckBoxAV().setEnabled(false);
	return;
}
public boolean getAtivaEnter() 
{
	return getenterAtivado();
}
/**
 * Return the JCheckBox property value.
 * @return javax.swing.JCheckBox
 */
private JCheckBox getcheckBoxAV()
{
	// Creates and names the inner box on first use and returns the same instance on later calls.
	if(ivjcheckBoxAV == null)
	{
		try
		{
			ivjcheckBoxAV = new JCheckBox();
			ivjcheckBoxAV.setName("checkBoxAV");
			ivjcheckBoxAV.setText("JCheckBox1");
		}
		catch(Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjcheckBoxAV;
}
public com.fensaro.info.tiposGerais.DadoBoolean getDado(int tipoOperacao)
{
	com.fensaro.info.tiposGerais.DadoBoolean dado = new com.fensaro.info.tiposGerais.DadoBoolean();
	// 3: operacao de alteracao
	if (3 == tipoOperacao){
		// For operation 3 the value is set only when the selection has moved away from the
		// baseline. For example, with baseline true and the box unchecked, the value is set to
		// false. An unchanged box leaves the DadoBoolean's value unassigned, and the altera flag
		// is never touched here.
		if (valorInicial != this.getcheckBoxAV().isSelected())
			dado.setValor(this.getcheckBoxAV().isSelected());
	} else {
		dado.setValor(this.getcheckBoxAV().isSelected());
	}
	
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
public  int getTabOrder() {
	return tabOrder;
}
public java.lang.String getTexto() 
{
	// Reads the caption back from the inner box instead of trusting the cached field.
	texto = this.getcheckBoxAV().getText();
	return texto;
}
public void habilita() 
{
	this.getcheckBoxAV().setEnabled(true);
	return;
}
private void handleException(Throwable exception) {
	if (errorManager != null) {
		this.errorManager.notificaErro(exception);
	}
}
public boolean hasFocus() 
{
	// Answers for the inner box, since that component takes the focus, and only while it is
	// enabled.
	if (this.getcheckBoxAV().hasFocus() && this.getcheckBoxAV().isEnabled())
		return true;
	else 
		return false;
	
}
	/**
	 * Sets the initial properties and adds the check box.
	 */
	private void initialize()
	{
		try
		{
			this.setName("CSICheckBoxAV");
			this.setLayout(new GridBagLayout());
			// Initial panel size of 115 by 33; main copies it to the frame.
			this.setSize(115, 33);
			GridBagConstraints constraintscheckBoxAV = new GridBagConstraints();
			constraintscheckBoxAV.gridx = 1; constraintscheckBoxAV.gridy = 1;
			// Pads the box by 3 pixels on top, 4 on the left, 5 at the bottom and 12 on the right
			// inside its grid cell.
			constraintscheckBoxAV.insets = new Insets(3, 4, 5, 12);
			this.add(getcheckBoxAV(), constraintscheckBoxAV);
		}
		catch(Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
public void limpa() 
{
	if (valorDefault != null)
		this.getcheckBoxAV().setSelected(valorDefault.booleanValue());
	else
		this.getcheckBoxAV().setSelected(false);
	
}
	/**
	 * Starts the application.
	 * @param args an array of command-line arguments
	 */
	public static void main(java.lang.String[] args)
	{
		try
		{
			JFrame frame = new javax.swing.JFrame();
			CSICheckBoxAV aCSICheckBoxAV;
			aCSICheckBoxAV = new CSICheckBoxAV();
			frame.setContentPane(aCSICheckBoxAV);
			frame.setSize(aCSICheckBoxAV.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter()
			{
				public void windowClosing(java.awt.event.WindowEvent e)
				{
					System.exit(0);
				}
			});
			frame.setVisible(true);
		}
		catch(Throwable exception)
		{
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}
public void setBeanErrorManager(BeanErrorManagerListener aErrorManager) {
	errorManager = aErrorManager;
}
public void setenterAtivado(boolean valor) {
	enterAtivado = valor;
}
public void setsitCadastro(int value) {
	// Values other than 0 and 1 are stored as 1.
	if (value == 0 || 
		value == 1) 
		this.sitCadastro = value;
	else
		this.sitCadastro = 1;
}
public void setTabOrder(int newTabOrder) {
	tabOrder = newTabOrder;
}
public void setTexto(java.lang.String newTexto)
{
	// A null caption is ignored, which leaves the previous text and cache in place.
	if (newTexto != null)
	{
		this.getcheckBoxAV().setText(newTexto);
		texto = this.getcheckBoxAV().getText();
	}
	return;	
}
public void setValorDefault(Object obj) 
{
	// Non-Boolean arguments, including null, leave the previous default unchanged.
	if (obj instanceof Boolean) 
		this.valorDefault = (Boolean) obj;
	
}
public void setValorInicial(boolean value) 
{
	// Selection and baseline are set together, so a getDado(3) call right afterwards finds no
	// change.
	this.getcheckBoxAV().setSelected(value);
	valorInicial = value;
}
}
