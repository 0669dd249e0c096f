package com.fensaro.services.gui.dataInput;

import com.fensaro.services.gui.basicComponents.IntTabOrder;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;

/**
 * Password field that caps its length at tamanho through key listeners and ignores key events
 * while Alt is held.
 */
public class CSIPwdField extends javax.swing.JPasswordField implements InterfaceControleBeansEntrada, IntTabOrder{
	private int tabOrder = 0;
	private int sitCadastro = 1;
	private boolean enterAtivado= false;
	private int tamanho = 0;
    private BeanErrorManagerListener errorManager;
	private boolean eAlt = false;
	/**
	 * Sends this field's own key events to the length check; only pressed and typed events are
	 * used.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	
	class IvjEventHandler implements java.awt.event.KeyListener {
		public void keyPressed(java.awt.event.KeyEvent e) {
			if (e.getSource() == CSIPwdField.this)
				connEtoC2(e);
		}

		public void keyReleased(java.awt.event.KeyEvent e) {
		}

		public void keyTyped(java.awt.event.KeyEvent e) {
			if (e.getSource() == CSIPwdField.this)
				connEtoC1(e);
		}
	};

/**
 * Only this constructor calls initialize. The other constructors register no key listener, so they
 * do not enforce the length cap.
 */
public CSIPwdField() {
	super();
	initialize();
}

/**
 * Creates a new JPasswordField, with a specified number of columns.
 * and a default model, null key, and default echo character.
 *
 * @param columns  the number of columns >= 0
 */
public CSIPwdField(int columns) {
	super(columns);
}
/**
 * Creates a new JPasswordField, initialized with the
 * specified text.  The document model is set to the default,
 * a PlainDocument, the column count is set to 0,
 * and the default echo character is set.
 *
 * @param text  the text to be displayed, null if none
 */
public CSIPwdField(String text) {
	super(text);
}
/**
 * Creates a new JPasswordField, initialized with the
 * specified text and columns.  the document model is
 * set to the default, PlainDocument, and the default
 * echo character is set.
 *
 * @param text  the text to be displayed, null if none
 * @param columns  the number of columns >= 0
 */
public CSIPwdField(String text, int columns) {
	super(text, columns);

}
/**
 * Constructs a new JPasswordField that uses the given text
 * storage model and the given number of columns.
 * If the document model is null, the default model is used.
 * The default echo character is set.
 *
 * @param doc  the text storage to use; if this is null, a default will be provided by calling the createDefaultModel method
 * @param txt  the text to be displayed, null if none
 * @param columns  the number of columns >= 0
 * @exception IllegalArgumentException if the number of columns < 0
 */
public CSIPwdField(javax.swing.text.Document doc, String txt, int columns) {
	super(doc, txt, columns);
}

/**
 * connEtoC1:  (CSIPwdField.key.keyTyped(java.awt.event.KeyEvent) --> CSIPwdField.cSIPwdField_KeyTyped(Ljava.awt.event.KeyEvent;)V)
 * @param arg1 java.awt.event.KeyEvent
 */
private void connEtoC1(java.awt.event.KeyEvent arg1) {
	try {
		this.cSIPwdField_KeyTyped(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC2:  (CSIPwdField.key.keyPressed(java.awt.event.KeyEvent) --> CSIPwdField.cSIPwdField_KeyPressed(Ljava.awt.event.KeyEvent;)V)
 * @param arg1 java.awt.event.KeyEvent
 */
private void connEtoC2(java.awt.event.KeyEvent arg1) {
	try {
		this.cSIPwdField_KeyPressed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
	/**
	 * Key code from the last key press; keyTyped checks it to let Backspace through.
	 */
	private int codigoTecla;

	public void cSIPwdField_KeyPressed(java.awt.event.KeyEvent keyEvent) {
    	codigoTecla = keyEvent.getKeyCode();
	}

	public void cSIPwdField_KeyTyped(java.awt.event.KeyEvent keyEvent) {
	    // Runs in keyTyped, before the typed character is inserted.
	    int tamanhoTexto = this.getPassword().length;	
	    int tamanhoMaximo = getTamanho();
		try {
			// When one more character would exceed the cap, the last stored character is removed
			// first, so the new one replaces it. Example: with a cap of 6 and 6 characters stored,
			// the field goes to 5 and then back to 6 after the insert.
			if((tamanhoTexto+1)>tamanhoMaximo) {
				// Backspace is never blocked, so a full field can always shrink.
				if(codigoTecla == keyEvent.VK_BACK_SPACE){
					;
				} else {
					// With a cap of 0 and an empty field, substring(0, -1) throws. The exception
					// is caught and printed below.
					this.setText(new String(this.getPassword()).substring(0,tamanhoTexto-1));
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	public void desabilita() {
		this.setEnabled(false);
	}
	

	
	public boolean getAtivaEnter() {
		return getenterAtivado();
	}

	public boolean getenterAtivado(){
		return enterAtivado;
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
	
	public int getTamanho() {
		return tamanho;
	}
	
	public void habilita() {
		this.setEnabled(true);
	}
	
	/** 
	* Called whenever the part throws an exception.
	 */
	private void handleException(java.lang.Throwable exception) {
		if (errorManager !=null) {
  			errorManager.notificaErro(exception);
  		}
	}
	

	public boolean hasFocus() {
		// A disabled field never reports focus.
		if ((super.hasFocus()) && (super.isEnabled())) {
			return true;
		}
		return false;
	}
	
	/** 
	* Initializes connections
	 */
	private void initConnections() throws java.lang.Exception {
		this.addKeyListener(ivjEventHandler);
	}
	
	
	/** 
	* Initializes the part.
	 */
	@SuppressWarnings("deprecation")
	private void initialize() {
		try {
			setName("CSIPwdField");
			// The 4-pixel width is only the initial size; a layout manager can change it.
			setSize(4, 19);
			// Until this call runs, the length cap and Backspace tracking are inactive.
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}


	public void limpa() {
		this.setText("");
		return;
	}
	
	/** 
	* Starts the application.
	 */
	public static void main(String args[]) {
		try {
			javax.swing.JFrame aFrameWindow = new javax.swing.JFrame();
			com.fensaro.services.gui.dataInput.CSIPwdField aCSIPwdField = new com.fensaro.services.gui.dataInput.CSIPwdField();
			aCSIPwdField.setTamanho(6);
			aFrameWindow.setContentPane(aCSIPwdField);
			aFrameWindow.setSize(aCSIPwdField.getSize());
			aFrameWindow.addWindowListener(new java.awt.event.WindowAdapter() {
			    public void windowClosing(java.awt.event.WindowEvent e) {
				    System.exit(0);
				};
			});
			aFrameWindow.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of com.fensaro.services.gui.dataInput.CSIPwdField");
			exception.printStackTrace(System.out);
		}
	}
	
	/** 
	* Method to handle events for the FocusListener interface.
	* @param e java.awt.event.FocusEvent
	 */
	protected void processFocusEvent(java.awt.event.FocusEvent e) {
	   this.getFont().getFontName();
	   this.getFont().getSize();
	   if(e.getID() == java.awt.event.FocusEvent.FOCUS_GAINED){
	   		// Gaining focus selects the whole password so the next keystroke replaces it.
	   		this.setSelectionStart(0);
	   		this.setSelectionEnd(this.getPassword().length);	   
	   } else {
	   		// Losing focus clears the selection.
	   		this.setSelectionStart(0);
	   		this.setSelectionEnd(0);
	   }
	   // Selection is adjusted before the superclass handles the event.
	   super.processFocusEvent(e);
	} 

	protected void processKeyEvent(java.awt.event.KeyEvent e){
		// An Alt press starts suppression, so Alt shortcuts never reach the text as input.
		if ((e.getID() == java.awt.event.KeyEvent.KEY_PRESSED) && (e.isAltDown())){
		    eAlt = true;
		};
		// While Alt is held, every key event is dropped, including the pressed event that set the
		// flag.
		if (eAlt == false){
			super.processKeyEvent(e);
		};
		// Suppression ends on the first key release after Alt, and that release event itself is
		// also dropped.
		if ((e.getID() == java.awt.event.KeyEvent.KEY_RELEASED) && (eAlt == true)){
		   eAlt = false;
		};
	} 
	

	
	public void setBeanErrorManager(BeanErrorManagerListener manager) {
		errorManager = manager;
	}
	
	public void setenterAtivado(boolean valor){
		enterAtivado = valor;
	}
		
	public void setsitCadastro(int value) {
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
	
	public void setTamanho(int novoT) {
	  tamanho = novoT;
	}
	
	
	/**
	 * Defaults are ignored for this field; limpa always clears it to empty text.
	 */
	public void setValorDefault(Object obj) {
		
	}	

}
