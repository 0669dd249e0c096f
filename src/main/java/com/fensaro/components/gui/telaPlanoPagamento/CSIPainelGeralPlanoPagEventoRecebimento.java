/*
 * Swing panel with two rows, discount and charge, each holding a label, a money field and a combo
 * in a three-column GridBagLayout. Each component is built lazily by its getter on first call.
 * Only the no-argument constructor runs initialize, which adds the components to the panel.
 * habilita, desabilita and limpa pass the same call on to each child. Build errors go to the error
 * manager set through setBeanErrorManager, so errors raised inside the constructor, before any
 * manager can be set, are dropped.
 */
package com.fensaro.components.gui.telaPlanoPagamento;

import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.util.CSIDebug;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class CSIPainelGeralPlanoPagEventoRecebimento extends JPanel  implements InterfaceControleBeansEntrada{
	private CSILabel ivjlbDesconto = null;
	private CSILabel ivjlbEncargo = null;
	private CSICombo ivjcsiCmbDesconto = null;
	private CSICombo ivjcsiCmbEncargo = null;
	private CSIMoney ivjcsiMnDesconto = null;
	private CSIMoney ivjcsiMnEncargo = null;
	
	/**
	 * Defaults to 1, and setsitCadastro keeps it at 0 or 1; getSitCampoNoCadastro reports it.
	 */
	private int sitCadastro = 1;  
	/**
	 * Stays null until setBeanErrorManager is called; handleException checks for null before using
	 * it.
	 */
	private com.fensaro.services.gui.screenManager.BeanErrorManagerListener errorManager;

	/**
	 * Only this constructor calls initialize; the other constructors leave the panel empty until
	 * components are added elsewhere.
	 */
	public CSIPainelGeralPlanoPagEventoRecebimento() {
		super();
		initialize();
	}
	
	public CSIPainelGeralPlanoPagEventoRecebimento(java.awt.LayoutManager layout) {
		super(layout);
	}
	
	public CSIPainelGeralPlanoPagEventoRecebimento(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	public CSIPainelGeralPlanoPagEventoRecebimento(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}
	
	/**
	 * Labels are included here, unlike in limpa and hasFocus, which cover only the four input
	 * fields.
	 */
	public void desabilita() {

		getcsiCmbDesconto().desabilita();
		getcsiCmbEncargo().desabilita();
		getcsiMnDesconto().desabilita();
		getcsiMnEncargo().desabilita();
		getlbDesconto().desabilita();
		getlbEncargo().desabilita();
	}
	
	/**
	 * Returns true whatever the panel's state.
	 */
	public boolean getAtivaEnter(){
		return true;
	}	
	
	/**
	 * Ignores its argument; the panel sets no default value.
	 */
	public void setValorDefault( Object o ){
		
	}
	

	private static void getBuilderData() {}
	
	/**
	 * Creates the combo once and caches it in its field. If construction throws, the field stays
	 * null and this call returns null, so the next call tries again.
	 */
	public CSICombo getcsiCmbDesconto() {
		if(ivjcsiCmbDesconto == null) {
			try {
				ivjcsiCmbDesconto = new CSICombo();
				ivjcsiCmbDesconto.setName("csiCmbDesconto");
				ivjcsiCmbDesconto.setTamanho(20);
			}
			catch(Throwable e) {
				handleException(e);
			}
		}
		return ivjcsiCmbDesconto;
	}
	
	public CSICombo getcsiCmbEncargo() { 
		if(ivjcsiCmbEncargo == null) {
			try {
				ivjcsiCmbEncargo = new CSICombo();
				ivjcsiCmbEncargo.setName("csiCmbEncargo");
				ivjcsiCmbEncargo.setTamanho(20);
			}
			catch(Throwable e) {
				handleException(e);
			}
		}
		return ivjcsiCmbEncargo;
	}
	
	public CSIMoney getcsiMnDesconto() {
		if(ivjcsiMnDesconto == null) {
			try {
			    ivjcsiMnDesconto = new CSIMoney();
				ivjcsiMnDesconto.setName("csiMnDesconto");
			    // An empty positive prefix and "(" as the negative prefix set how positive and
			    // negative amounts are shown.
			    ivjcsiMnDesconto.setPositivePrefix("");
			    ivjcsiMnDesconto.setNegativePrefix("(");
			} catch(Throwable e) {
				handleException(e);
			}
		}
		return ivjcsiMnDesconto;
	}
	
	public CSIMoney getcsiMnEncargo() {
		if(ivjcsiMnEncargo == null) {
			try {
			    ivjcsiMnEncargo = new CSIMoney();
				ivjcsiMnEncargo.setName("csiMnEncargo");
			    ivjcsiMnEncargo.setPositivePrefix("");
			    ivjcsiMnEncargo.setNegativePrefix("(");
			} catch(Throwable e) {
				handleException(e);
			}
		}
		return ivjcsiMnEncargo;
	}

	public CSILabel getlbDesconto() {
		if(ivjlbDesconto == null) {
			try {
				ivjlbDesconto = new CSILabel();
				ivjlbDesconto.setName("lbDesconto");
				ivjlbDesconto.setText("Desconto:");
			}
			catch(Throwable e) {
				handleException(e);
			}
		}
		return ivjlbDesconto;
	}
	
	public CSILabel getlbEncargo() {
		if(ivjlbEncargo == null) {
			try {
				ivjlbEncargo = new CSILabel();
				ivjlbEncargo.setName("lbEncargo");
				ivjlbEncargo.setText("Encargo:");
			}
			catch(Throwable e) {
				handleException(e);
			}
		}
		return ivjlbEncargo;
	}
	
    public int getsitCadastro() {
        return sitCadastro;
    }

    public int getSitCampoNoCadastro() {
        return getsitCadastro();
    }
    
	public void habilita(){

		getcsiCmbDesconto().habilita();
		getcsiCmbEncargo().habilita();
		getcsiMnDesconto().habilita();
		getcsiMnEncargo().habilita();
		getlbDesconto().habilita();
		getlbEncargo().habilita();
	}
	

	/**
	 * Does nothing when no manager is set, so the error is lost.
	 */
	private void handleException(Throwable e) {
		if( errorManager != null ){
			errorManager.notificaErro( e );
		}
	}
	
	/**
	 * Reports focus only for the four input fields; the labels are never checked.
	 */
	public boolean hasFocus() {
		if (getcsiCmbDesconto().hasFocus() || 
			getcsiCmbEncargo().hasFocus() ||
			getcsiMnDesconto().hasFocus() ||
			getcsiMnEncargo().hasFocus()){
			return true;
		}
		return false;
	}
	
	private void initialize() {
		try {
			setName("CSIPainelGeralPlanoPag");
			setLayout(new GridBagLayout());
			// The initial size of 521 by 96 is also the size main uses for its frame.
			setSize(521, 96);
			
				// Column 0 holds the labels. A right inset of 12 separates them from the money
				// fields in column 1.
				GridBagConstraints constraintslbDesconto = new GridBagConstraints();
				constraintslbDesconto.gridx = 0; constraintslbDesconto.gridy = 0;
				constraintslbDesconto.anchor = GridBagConstraints.NORTHWEST;
				constraintslbDesconto.insets = new Insets(0, 0, 0, 12);
				add(getlbDesconto(), constraintslbDesconto);
			
				GridBagConstraints constraintslbEncargo = new GridBagConstraints();
				constraintslbEncargo.gridx = 0; constraintslbEncargo.gridy = 1;
				constraintslbEncargo.anchor = GridBagConstraints.NORTHWEST;
				// The top inset of 12 on each row-1 component sets the vertical gap below row 0.
				constraintslbEncargo.insets = new Insets(12, 0, 0, 12);
				add(getlbEncargo(), constraintslbEncargo);
			
			    GridBagConstraints constraintscsiMnDesconto = new GridBagConstraints();
				constraintscsiMnDesconto.gridx = 1; constraintscsiMnDesconto.gridy = 0;
				constraintscsiMnDesconto.anchor = GridBagConstraints.NORTHWEST;
				constraintscsiMnDesconto.insets = new Insets(0,0,0,12);
			    add(getcsiMnDesconto(), constraintscsiMnDesconto);
			
				GridBagConstraints constraintscsiMnEncargo = new GridBagConstraints();
				constraintscsiMnEncargo.gridx = 1; constraintscsiMnEncargo.gridy = 1;
				constraintscsiMnEncargo.anchor = GridBagConstraints.NORTHWEST;
				constraintscsiMnEncargo.insets = new Insets(12,0,0,12);
				add(getcsiMnEncargo(), constraintscsiMnEncargo);
			
				GridBagConstraints constraintscsiCmbDesconto = new GridBagConstraints();
				constraintscsiCmbDesconto.gridx = 2; constraintscsiCmbDesconto.gridy = 0;
				constraintscsiCmbDesconto.anchor = GridBagConstraints.NORTHWEST;
				// Only the combo column has weightx 1.0, so all extra width goes to column 2 and
				// columns 0 and 1 stay at their preferred width.
				constraintscsiCmbDesconto.weightx = 1.0;
				add(getcsiCmbDesconto(), constraintscsiCmbDesconto);
			
				GridBagConstraints constraintscsiCmbEncargo = new GridBagConstraints();
				constraintscsiCmbEncargo.gridx = 2; constraintscsiCmbEncargo.gridy = 1;
				constraintscsiCmbEncargo.anchor = GridBagConstraints.NORTHWEST;
				constraintscsiCmbEncargo.weightx = 1.0;
				constraintscsiCmbEncargo.insets = new Insets(12,0,0,0);
			    add(getcsiCmbEncargo(), constraintscsiCmbEncargo);
			    
		} catch (Throwable e) {
			handleException(e);
		}
	}
	
	/**
	 * Clears only the four input fields; the label texts stay. The debug lines are printed at
	 * level 1.
	 */
	public void limpa() {
		CSIDebug.println("CSIPainelGeralPlanoPagEventoRecebimento::limpa()::INICIO",1);
		getcsiCmbDesconto().limpa();
		getcsiCmbEncargo().limpa();
		getcsiMnDesconto().limpa();
		getcsiMnEncargo().limpa();
		CSIDebug.println("CSIPainelGeralPlanoPagEventoRecebimento::limpa()::FIM",1); 
	}
	
	/**
	 * Shows the panel in a frame sized to the panel's own size and ends the JVM when the window
	 * closes.
	 */
	public static void main(java.lang.String[] args) {
		try {
			JFrame frame;
			frame = new JFrame();
			CSIPainelGeralPlanoPag aCSIPainelGeralPlanoPag;
			aCSIPainelGeralPlanoPag = new CSIPainelGeralPlanoPag();
			frame.setContentPane(aCSIPainelGeralPlanoPag);
			frame.setSize(aCSIPainelGeralPlanoPag.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
			     public void windowClosing(java.awt.event.WindowEvent e) {
			         System.exit(0);
			     }
	    	});
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}

	public void setBeanErrorManager( com.fensaro.services.gui.screenManager.BeanErrorManagerListener manager) {
		this.errorManager = manager;
	}
	
	/**
	 * Only the no-argument constructor sets sitCadastro, through its default of 1; no other method
	 * changes it.
	 */
	public void setsitCadastro(int novoValor) {
		// only 0 and 1 are accepted; anything else falls back to 1
		if((novoValor == 1) || (novoValor == 0)) {
			this.sitCadastro = novoValor;
		} else {
			this.sitCadastro = 1;
		}
	}
}
