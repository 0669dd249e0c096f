/*
 * Provides a Swing panel for entering a phone number in the (###)####-#### format, wrapping one
 * IMask field that fills the panel's center. The constructor builds the field through initialize,
 * and later calls reach it through getmaskIFoneD7. The enable, clear, font and focus methods all
 * act on that one field. Build errors go to an optional BeanErrorManagerListener, while the
 * sitCadastro, tab order and Enter values are only stored and returned.
 */
package com.fensaro.services.gui.dataInput;

import com.fensaro.services.gui.basicComponents.IntTabOrder;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.ibm.mask.imask.IMask;

import java.awt.Font;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class CSIPhoneNumberDDD7 extends javax.swing.JPanel implements InterfaceControleBeansEntrada, IntTabOrder{
	private int tabOrder = 0;
	/**
	 * Ten digit slots: three inside the parentheses, three before the dash and four after; limpa
	 * applies it again after every clear.
	 */
	private String maskFoneD7 = "(###)###-####";
	private IMask ivjmaskIFoneD7 = null;
	/**
	 * Held at 0 or 1 by setsitCadastro; starts at 1.
	 */
	private int sitCadastro = 1;
    protected transient KeyListener aKeyListener = null;
	private Font fieldFonte = new Font("",Font.PLAIN,0);
	private boolean enterAtivado = false;
	
	/**
	 * Text that limpa puts back; while null, limpa clears the field to an empty string.
	 */
	private String valorDefault = null;
	
	private BeanErrorManagerListener errorManager;

	public CSIPhoneNumberDDD7() {
		super();
		initialize();
	}
	
	public void desabilita() {
		getmaskIFoneD7().setEnabled(false);
	}
	
	/**
	 * Passes the event to aKeyListener and returns quietly while it is null; the released and
	 * typed variants below behave the same way.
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

	
	public Font getFonte() {
		return getmaskIFoneD7().getFont();	
	}
	
	/** 
	* Access the maskIFoneD7.
	 */
	private IMask getmaskIFoneD7() {
		// Creates the field on first use and returns the same instance afterwards. If a step
		// throws, the error goes to handleException and the field may stay null or be left partly
		// set up.
		if (ivjmaskIFoneD7 == null) {
			try {
				ivjmaskIFoneD7 = new com.ibm.mask.imask.IMask();
				ivjmaskIFoneD7.setName("maskIFoneD7");
				ivjmaskIFoneD7.setMask("");	
				ivjmaskIFoneD7.setFont(new java.awt.Font("dialog", 0, 12));
				ivjmaskIFoneD7.setMask(maskFoneD7);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjmaskIFoneD7;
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
	
	public String getTelefoneD7() {	
		// Reads the field directly rather than through getmaskIFoneD7, so it depends on the
		// constructor having created it.
		return this.ivjmaskIFoneD7.getData();
	}
	
	public void habilita() {
		getmaskIFoneD7().setEnabled(true);
	}
	
	/** 
	* Called whenever the part throws an exception.
	 */
	private void handleException(java.lang.Throwable exception) {
		// With no manager set, the exception is dropped. The constructor runs before
		// setBeanErrorManager can be called, so failures inside initialize are always dropped.
		if (errorManager !=null) {
  			errorManager.notificaErro(exception);
  		}
	}
	
	
	public boolean hasFocus() {
		// True only when the inner field holds focus and is also enabled, so a disabled field
		// reports no focus.
		if ((getmaskIFoneD7().hasFocus()) && (getmaskIFoneD7().isEnabled())) {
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
			setName("CSIPhoneNumberDDD7");
			setLayout(new java.awt.BorderLayout());
			setBackground(new java.awt.Color(206,206,206));
			// Initial 90 by 19 pixel size; main sizes its test frame from this value.
			setSize(90, 19);
			add(getmaskIFoneD7(), "Center");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}


	public void limpa() {
		if(valorDefault!=null) {
			getmaskIFoneD7().setText(valorDefault);
		} else {
			getmaskIFoneD7().setText("");	
		}
		// Applies the mask again once the text is replaced, then repaints the panel so the change
		// shows.
		getmaskIFoneD7().setMask(maskFoneD7);
		repaint();
		return;
	}
	
	/** 
	* Starts the application.
	 */
	public static void main(String args[]) {
		try {
			javax.swing.JFrame aFrameWindow = new javax.swing.JFrame();
			com.fensaro.services.gui.dataInput.CSIPhoneNumberDDD7 aCSIPhoneNumberDDD7 = new com.fensaro.services.gui.dataInput.CSIPhoneNumberDDD7();
			aFrameWindow.getContentPane().add("Center", aCSIPhoneNumberDDD7);
			aFrameWindow.setSize(aCSIPhoneNumberDDD7.getSize());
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
	
	public void setFonte(Font fonte) {
		// The old font is read before the change so the "fonte" property event carries both the
		// old and new values.
		Font oldValue = getFonte();
			
		getmaskIFoneD7().setFont(fonte);
		
		this.firePropertyChange("fonte", oldValue, fonte);
	}
	
	
	public void setsitCadastro(int value) {
		// Any value other than 0 or 1 falls back to 1; for example, 5 and -1 both store 1.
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
		// A non-String argument, including null, is ignored and the earlier default stays.
		if(obj instanceof String) {
			valorDefault = (String)obj;	
		}
	}	
	
}
