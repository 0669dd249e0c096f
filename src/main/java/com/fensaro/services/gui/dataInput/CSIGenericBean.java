/*
 * Masked text field on IMask that exchanges String values through DadoString. setValor writes the
 * value and records the resulting text in valorInicial; getDado compares the trimmed data with
 * that snapshot and returns an empty DadoString when nothing changed. limpa restores valorDefault
 * or an empty string. Only the no-argument constructor runs initialize, which sets the name and a
 * 6×19 size.
 */
package com.fensaro.services.gui.dataInput;

import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;

import java.awt.Dimension;
import java.awt.FontMetrics;

import javax.swing.text.Document;


public class CSIGenericBean extends com.ibm.mask.imask.IMask implements InterfaceControleBeansEntrada {

    private static final int ALTURA = 19;
    private int sitCadastro=1;
    /**
     * Null until setValor succeeds; getDado depends on it being set.
     */
    private String valorInicial;
    /**
     * The fireKey methods do nothing while this is null.
     */
    protected transient java.awt.event.KeyListener aKeyListener = null;
    private boolean enterAtivado=false;
    private String valorDefault = null;

    public CSIGenericBean() {
      super();
      initialize();
    }

  	public CSIGenericBean(int columns) {
  	   super(columns);
  	}

  	public CSIGenericBean(String mask) {
  	  super(mask);
  	}
  
  	public CSIGenericBean(String mask, int columns) {
  	  super(mask, columns);
  	} 

  	public CSIGenericBean(Document doc, String text, int columns) {
  	  super(doc, text, columns);
  	}

    public void desabilita() {
        this.setEnabled(false);
    }
    
    protected void fireKeyPressed(java.awt.event.KeyEvent e){
		if (aKeyListener == null) {
			return;
		};
		aKeyListener.keyPressed(e);
	}
	protected void fireKeyReleased(java.awt.event.KeyEvent e){
		if (aKeyListener == null) {
			return;
		};
		aKeyListener.keyReleased(e);
	}
	protected void fireKeyTyped(java.awt.event.KeyEvent e){
		if (aKeyListener == null) {
			return;
		};
		aKeyListener.keyTyped(e);
	}
 
    public boolean getAtivaEnter() {
        return getenterAtivado();
    }

    /**
     * Calling this before a successful setValor throws NullPointerException, because valorInicial
     * is still null.
     */
    public DadoString getDado() {
        DadoString dado = new DadoString();
       

        if( !valorInicial.equals(getData().trim()) ){
          dado.setValor( getData().trim() );
        }
        return dado;
    }
       
    /**
     * Operation code 3 returns the value only when it changed; any other code always returns the
     * trimmed value.
     */
    public DadoString getDado(int tipoOperacao) {
        DadoString dado = new DadoString();

        if(  3 == tipoOperacao) {
        
          if( !valorInicial.equals( (getData().trim() ) ) ){
             dado.setValor( getData().trim() );
          }
        } else {
             dado.setValor( getData().trim() );
        }
        return dado;
    }

	public boolean getenterAtivado() {
		return enterAtivado;
	}

    public Dimension getMaximumSize() {
       return this.getPreferredSize();
    }

    public Dimension getMinimumSize() {
        return this.getPreferredSize();
    }

    /**
     * Each mask position is sized for the widest glyph: an advance of 8 pixels and a 10-character
     * mask give 8×10+6 = 86 pixels. Height is fixed at ALTURA.
     */
    public Dimension getPreferredSize() {
                FontMetrics fm = this.getFontMetrics(this.getFont());
      return
        new Dimension(
          fm.getMaxAdvance() * this.getMask().length() + 6,
          ALTURA);
    }


	public int getsitCadastro(){
		return sitCadastro;
	}
	public int getSitCampoNoCadastro(){
		return this.getsitCadastro();
	}

    public void habilita() {
        this.setEnabled(true);
    }

    /**
     * Errors are dropped silently while no error manager has been set.
     */
    private void handleException(Throwable exception) {
        if (errorManager != null) {
            errorManager.notificaErro(exception);
        }
    }
    
    public boolean hasFocus()
    {
      if (super.hasFocus() && super.isEnabled())
      {
        return true;
      }
      else
      {
        return false;
      }
    }
    
    /**
     * Errors here are always dropped, since errorManager cannot be set before the constructor
     * returns.
     */
    private void initialize() {
        try {
            setName( "CSIGenericBean" );
            setSize(6, ALTURA);
        } catch (Throwable exception) {
            handleException(exception);
        }
    }

    /**
     * Leaves valorInicial untouched, so getDado compares the cleared text with the last value set.
     */
    public void limpa() {
      try {
		if( valorDefault != null )
		  this.setData(valorDefault);
		else
		  this.setData("");     
      } catch (Exception ex) {
      	System.out.println("ERRO NO LIMPA GENERIC: " + ex);
      }
    }

    /**
     * Loads a test frame class by name and falls back to a plain Frame if that fails.
     */
    public static void main(java.lang.String[] args) {
        try {
            java.awt.Frame frame;
            try {
                java.lang.Class aFrameClass = java.lang.Class.forName("com.ibm.uvm.abt.edit.TestFrame");
                frame = (java.awt.Frame) aFrameClass.newInstance();
            } catch (java.lang.Throwable e) {
                frame = new java.awt.Frame();
            }
            CSIGenericBean aCSIGenericBean;
            aCSIGenericBean = new CSIGenericBean();
            frame.add("Center", aCSIGenericBean);
            frame.setSize(aCSIGenericBean.getSize());
            frame.setVisible(true);
        } catch (Throwable exception) {
            System.err.println("Exception occurred in main() of com.fensaro.beans.CSIGenericBean");
            exception.printStackTrace(System.out);
        }
    }
  
	private BeanErrorManagerListener errorManager;

	public void setBeanErrorManager(BeanErrorManagerListener mgr){
		errorManager = mgr;
	}

	
	public void setenterAtivado(boolean newEnterAtivado) {
		enterAtivado = newEnterAtivado;
	}
    
	public void setsitCadastro(int value){
		if(value == 1 || value == 0){
			sitCadastro = value;
		}else{
			sitCadastro = 1;
		}
	}

    /**
     * Null clears the field through limpa. If setData throws, the message is printed and
     * valorInicial keeps its previous value.
     */
    public void setValor(String valor){

		if (valor == null) {
			this.limpa();
		} else {
			try {
                this.setData(valor);
				valorInicial = this.getText();
			} catch (Exception ex) {
				System.out.println("Erro GENERIC SETVALOR: " + ex);
			}
		}
	}
	
	/**
	 * Values that are not String are ignored and the previous default is kept.
	 */
	public void setValorDefault(Object valorDefault){
		if(valorDefault instanceof String){
			this.valorDefault = (String)valorDefault;
		}
	}
}
