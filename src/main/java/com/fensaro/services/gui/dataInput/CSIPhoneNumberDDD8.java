/*
 * Provides a Swing panel for entering a phone number in the (###)####-#### format, built around
 * one IMask field placed in the center of a BorderLayout. The constructor calls initialize, which
 * creates the field lazily through getmaskIFoneD8. Enabling, clearing and focus checks all go to
 * that field. Errors raised while building it are passed to an optional BeanErrorManagerListener.
 */
package com.fensaro.services.gui.dataInput;

import com.fensaro.services.gui.basicComponents.IntTabOrder;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.ibm.mask.imask.IMask;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class CSIPhoneNumberDDD8 extends javax.swing.JPanel implements InterfaceControleBeansEntrada, IntTabOrder {
 
	private int tabOrder = 0;
	/**
	 * Eleven digit slots: three in parentheses, four before the dash and four after, one more than
	 * the seven-digit variant's middle group.
	 */
	private String maskFoneD8= "(###)####-####";
	private IMask ivjmaskIFoneD8 = null;
	/**
	 * Limited to 0 or 1 by setsitCadastro; defaults to 1.
	 */
	private int sitCadastro = 1;
    protected transient KeyListener aKeyListener = null;
	private boolean enterAtivado = false;
	/**
	 * Value limpa restores; null makes limpa leave the field empty.
	 */
	private String valorDefault = null;
	
	private BeanErrorManagerListener errorManager;
	
	public CSIPhoneNumberDDD8() {
		super();
		initialize();
	}
	
	public void desabilita() {
		getmaskIFoneD8().setEnabled(false);
	}
	
	/**
	 * Does nothing until aKeyListener is assigned; the other two fire methods follow the same
	 * rule.
	 */
	protected void fireKeyPressed(KeyEvent e) {
        if (aKeyListener == null) {
            return;
        }
        aKeyListener.keyPressed(e);
    }
    
	protected void fireKeyReleased(KeyEvent e) {
        if (aKeyListener == null) {
            return;
        }
        aKeyListener.keyReleased(e);	
    }
    
	protected void fireKeyTyped(KeyEvent e) {
        if (aKeyListener == null) {
            return;
        }
        aKeyListener.keyTyped(e);	
    }

	public boolean getAtivaEnter() {
		return getenterAtivado();
	}

	public boolean getenterAtivado(){
		return enterAtivado;
	}

	
	/** 
	* Access the maskIFoneD8.
	 */
	private IMask getmaskIFoneD8() {
		// Builds and configures the field only on the first call; a throw is handed to
		// handleException and can leave the field null or partly configured.
		if (ivjmaskIFoneD8 == null) {
			try {
				ivjmaskIFoneD8 = new com.ibm.mask.imask.IMask();
				ivjmaskIFoneD8.setName("maskIFoneD8");
				ivjmaskIFoneD8.setFont(new java.awt.Font("dialog", 0, 12));
				ivjmaskIFoneD8.setMask(maskFoneD8);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjmaskIFoneD8;
	}
	

	
	public int getsitCadastro() {
		return this.sitCadastro;
	}
	
	
	public int getSitCampoNoCadastro() {
		return getsitCadastro();
	}
	
	public int getTabOrder() {
		return tabOrder;
	}
	
	public String getTelefoneD8() {
		// Uses the field directly instead of getmaskIFoneD8, relying on the constructor having
		// built it.
		return this.ivjmaskIFoneD8.getData();
	}
	
	public void habilita() {
		getmaskIFoneD8().setEnabled(true);
	}
	
	/** 
	* Called whenever the part throws an exception.
	 */
	private void handleException(java.lang.Throwable exception) {
		// Exceptions are discarded while no manager is set, which is always the case during the
		// constructor's call to initialize.
		if (errorManager !=null) {
  			errorManager.notificaErro(exception);
  		}
	}
	
	
	public boolean hasFocus() {
		// A focused but disabled field still returns false.
		if ((getmaskIFoneD8().hasFocus()) && (getmaskIFoneD8().isEnabled())) {
			return true;
		}
		return false;
	}
	
	/** 
	* Initializes the part.
	 */
	@SuppressWarnings("deprecation")
	private void initialize() {
		try {
			setName("CSIPhoneNumberDDD8");
			setLayout(new java.awt.BorderLayout());
			setBackground(new java.awt.Color(206,206,206));
			// Starts at 95 by 19 pixels, wider than the 90 of the seven-digit panel for the extra
			// digit; main uses this size for its frame.
			setSize(95, 19);
			add(getmaskIFoneD8(), "Center");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	public void limpa() {
		if(valorDefault!=null) {
			getmaskIFoneD8().setText(valorDefault);
		} else {
			getmaskIFoneD8().setText("");
		}
		// The mask is set again after the text changes, and the panel is repainted afterwards.
		getmaskIFoneD8().setMask(maskFoneD8);
		repaint();
		return;
	}
	
	/** 
	* Starts the application.
	 */
	public static void main(String args[]) {
		try {
			javax.swing.JFrame aFrameWindow = new javax.swing.JFrame();
			com.fensaro.services.gui.dataInput.CSIPhoneNumberDDD8 aCSIPhoneNumberDDD8 = new com.fensaro.services.gui.dataInput.CSIPhoneNumberDDD8();
			aFrameWindow.getContentPane().add("Center", aCSIPhoneNumberDDD8);
			aFrameWindow.setSize(aCSIPhoneNumberDDD8.getSize());
			aFrameWindow.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}
	
	public void setBeanErrorManager(BeanErrorManagerListener manager) {
		errorManager = manager;
	}
	
	public void setenterAtivado(boolean valor){
		enterAtivado = valor;
	}
	

	
	public void setsitCadastro(int value) {
		// Out-of-range input is coerced to 1; for example, 2 stores 1 while 0 stays 0.
		if ((value==1) || (value==0)) 
			this.sitCadastro = value;
		else 
			this.sitCadastro = 1;
		return;
	}
	
	public void setTabOrder(int newTabOrder) {
		tabOrder = newTabOrder;
		return;
	}

	public void setValorDefault(Object obj) {
		// Non-String values and null leave the stored default unchanged.
		if(obj instanceof String) {
			valorDefault = (String)obj;	
		}
	}	
}
