/*
 * Modal Swing dialog that lets the user pick one image name from a list filled by the params
 * object, previews the current selection, and records whether it was closed with Ok or Cancel.
 * Each constructor calls initialize, which attaches the shared event handler to the buttons and
 * list and then loads the names. Components are built lazily by getters and cached in fields, so
 * every getter returns one shared instance. A caller runs play, which blocks while the dialog is
 * modal, and afterwards reads isCancelado and getImagemSelecionada. List selection changes pass
 * through the inner handler to cSIList1_ValueChanged, which refreshes the preview.
 */
package com.fensaro.services.gui.browser;

import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIImage;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIList;
import com.fensaro.services.internationalization.server.InterfaceMensagensInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.awt.Image;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class CSIBrowserImagens  {
	private CSIDialog ivjCSIFrame1 = null;
	private JPanel ivjCSIFrameContentPane = null;
	private CSIList ivjCSIList1 = null;
	private CSILabel ivjCSILVisual = null;
	private CSIButton ivjCSIBtnCancel = null;
	private CSIButton ivjCSIBtnOk = null;
	private CSILabel ivjCSILImagens = null;
	/**
	 * Field initializers run before any constructor body, so this handler already exists when
	 * initConnections registers it.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private CSIImage ivjCSIImage1 = null;
	/**
	 * Starts false and changes only through the Ok or Cancel actions, so closing the dialog from
	 * its title bar leaves the previous value, false on first use.
	 */
	private boolean cancelado= false;
	/**
	 * Stays null when the no-argument constructor is used; initialize and cSIList1_ValueChanged
	 * dereference it without a check, while internacionaliza guards against null.
	 */
	private InterfaceMensagensInternacionalizacao params;
	private JScrollPane ivjJScrollPane1 = null;

/**
 * Dispatches by comparing the event source with the getter results by identity, which works
 * because each getter returns its cached component rather than a new one.
 */
class IvjEventHandler implements java.awt.event.ActionListener, javax.swing.event.ListSelectionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// Each button has this handler registered twice, so one click reaches actionPerformed
			// twice and runs two actions per call; the Ok and Cancel actions only set the flag and
			// dispose, so repeats end in the same state.
			if (e.getSource() == CSIBrowserImagens.this.getCSIBtnOk()) 
				connEtoC1(e);
			if (e.getSource() == CSIBrowserImagens.this.getCSIBtnCancel()) 
				connEtoC3(e);
			if (e.getSource() == CSIBrowserImagens.this.getCSIBtnCancel()) 
				connEtoC6(e);
			if (e.getSource() == CSIBrowserImagens.this.getCSIBtnOk()) 
				connEtoC5(e);
		}
		/**
		 * getValueIsAdjusting is not checked, so a single mouse selection can reload the preview
		 * more than once.
		 */
		public void valueChanged(javax.swing.event.ListSelectionEvent e) {
			if (e.getSource() == CSIBrowserImagens.this.getCSIList1()) 
				connEtoC7(e);
		}
	};

public CSIBrowserImagens() {
	super();
	initialize();
}

public CSIBrowserImagens(InterfaceMensagensInternacionalizacao parametros) {
	super();
	// Params must be set before initialize, because initialize asks them for the image names.
	setParams(parametros);
	initialize();
}

/**
 * Creates the browser with a dialog owned by the given frame.
 */
public CSIBrowserImagens(InterfaceMensagensInternacionalizacao parametros,CSIFrame frame) {
	super();
	setParams(parametros);
	initialize();
	// Replaces the lazily created dialog with one owned by the given frame; initialize never calls
	// getCSIFrame1, so no default dialog exists yet at this point, and the content pane getter
	// below builds all child components here.
	ivjCSIFrame1 = new CSIDialog(frame);
	ivjCSIFrame1.setName("CSIFrame1");
	ivjCSIFrame1.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
	ivjCSIFrame1.setBounds(48, 53, 509, 275);
	ivjCSIFrame1.setTitle("Browser de imagens_");
	ivjCSIFrame1.setResizable(false);
	getCSIFrame1().setContentPane(getCSIFrameContentPane());

}

/**
 * Wrappers like this route any Throwable from a handler to handleException, which discards it, so
 * a failing action leaves no trace.
 */
private void connEtoC1(java.awt.event.ActionEvent arg1) {
	try {
		this.cSIBtnOk_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connEtoC2(javax.swing.event.ListSelectionEvent arg1) {
	try {
		this.cSIList1_ValueChanged(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}


private void connEtoC3(java.awt.event.ActionEvent arg1) {
	try {
		this.cSIBtnCancel_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}


private void connEtoC4(javax.swing.event.ListSelectionEvent arg1) {
	try {
		this.cSIList1_ValueChanged(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connEtoC5(java.awt.event.ActionEvent arg1) {
	try {
		this.cSIBtnOk_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connEtoC6(java.awt.event.ActionEvent arg1) {
	try {
		this.cSIBtnCancel_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connEtoC7(javax.swing.event.ListSelectionEvent arg1) {
	try {
		this.cSIList1_ValueChanged(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

public void cSIBtnCancel_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	setCancelado(true);
	// Disposing the dialog ends the blocking modal show in play, returning control to its caller.
	getCSIFrame1().dispose();
}

public void cSIBtnOk_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	setCancelado(false);
	getCSIFrame1().dispose();
}

public void cSIList1_ListSelectionEvents() {
	CSIDebug.println("Event"+(String)getCSIList1().getSelectedValue());
}

public void cSIList1_PropertyChange(java.beans.PropertyChangeEvent propertyChangeEvent) {
	CSIDebug.println((String)getCSIList1().getSelectedValue());
}

/**
 * Shows a preview of the image selected in the list.
 */
public void cSIList1_ValueChanged(javax.swing.event.ListSelectionEvent listSelectionEvent) {
    // The preview path is the params image URL prefix plus the selected name; when the selection
    // is cleared the selected value is null and string concatenation appends the text "null".
    String caminho = getParams().getUrlImagens()+(String)getCSIList1().getSelectedValue();
	
    CSIDebug.println("CSIBrowserImagens -> csiList_valuechange -> caminho: "+getParams().getUrlImagens()+(String)getCSIList1().getSelectedValue(),13);
	
    // Toolkit.getImage treats the string as a file name and loads it lazily; getHeight and
    // getWidth return -1 until the size is known, with the dialog acting as the image observer.
    Image i = getCSIFrame1().getToolkit().getImage(caminho);
    CSIDebug.println("CSIBrowserImagens -> csiList_valuechange -> imagem: "+i,13);
    int altura = i.getHeight(getCSIFrame1());
    int largura = i.getWidth(getCSIFrame1());

    CSIDebug.println("CSIBrowserImagens -> csiList_valuechange -> altura: "+altura,13);
    CSIDebug.println("CSIBrowserImagens -> csiList_valuechange -> largura: "+largura,13);

    if (largura>245)
	   largura=245;
    if (altura>40)
	   altura=40;
    
    // The preview component receives the path string, not the Image object loaded above.
    getCSIImage1().setImagem(caminho);
    getCSIImage1().repaint();
}
/**
 * Return the CSIBtnCancel property value.
 * @return com.fensaro.services.gui.dataInput.CSIButton
 */
private com.fensaro.services.gui.dataInput.CSIButton getCSIBtnCancel() {
	// Every component getter follows this pattern: create on first call, configure, cache in the
	// field; an exception is swallowed, which can leave the field null or partly configured.
	// Absolute bounds are required because the content pane has no layout manager, e.g. Cancel
	// sits at x 401, right of Ok at x 295, both 92 by 23.
	if (ivjCSIBtnCancel == null) {
		try {
			ivjCSIBtnCancel = new com.fensaro.services.gui.dataInput.CSIButton();
			ivjCSIBtnCancel.setName("CSIBtnCancel");
			ivjCSIBtnCancel.setText("Cancel_");
			ivjCSIBtnCancel.setBounds(401, 202, 92, 23);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIBtnCancel;
}



/**
 * Return the CSIBtnOk property value.
 * @return com.fensaro.services.gui.dataInput.CSIButton
 */
private com.fensaro.services.gui.dataInput.CSIButton getCSIBtnOk() {
	if (ivjCSIBtnOk == null) {
		try {
			ivjCSIBtnOk = new com.fensaro.services.gui.dataInput.CSIButton();
			ivjCSIBtnOk.setName("CSIBtnOk");
			ivjCSIBtnOk.setText("Ok_");
			ivjCSIBtnOk.setBounds(295, 202, 92, 23);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIBtnOk;
}


/**
 * Return the CSIFrame1 property value.
 * @return com.fensaro.services.gui.basicComponents.CSIDialog
 */
private CSIDialog getCSIFrame1() {
	if (ivjCSIFrame1 == null) {
		try {
			ivjCSIFrame1 = new CSIDialog();
			ivjCSIFrame1.setName("CSIFrame1");
			ivjCSIFrame1.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
			ivjCSIFrame1.setResizable(false);
			ivjCSIFrame1.setBounds(48, 53, 509, 275);
			ivjCSIFrame1.setTitle("Browser de imagens_");
			// This recursive call returns the field just assigned, since it is no longer null.
			getCSIFrame1().setContentPane(getCSIFrameContentPane());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIFrame1;
}


/**
 * Return the CSIFrameContentPane property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getCSIFrameContentPane() {
	if (ivjCSIFrameContentPane == null) {
		try {
			ivjCSIFrameContentPane = new javax.swing.JPanel();
			ivjCSIFrameContentPane.setName("CSIFrameContentPane");
			// With a null layout each child is placed only by its own setBounds; a child without
			// bounds would have zero size and stay invisible.
			ivjCSIFrameContentPane.setLayout(null);
			getCSIFrameContentPane().add(getCSILVisual(), getCSILVisual().getName());
			getCSIFrameContentPane().add(getCSILImagens(), getCSILImagens().getName());
			getCSIFrameContentPane().add(getCSIBtnOk(), getCSIBtnOk().getName());
			getCSIFrameContentPane().add(getCSIBtnCancel(), getCSIBtnCancel().getName());
			getCSIFrameContentPane().add(getCSIImage1(), getCSIImage1().getName());
			// The list is not added to the pane directly; it appears through this scroll pane,
			// which holds it as its viewport view.
			getCSIFrameContentPane().add(getJScrollPane1(), getJScrollPane1().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIFrameContentPane;
}


/**
 * Return the CSIImage1 property value.
 * @return com.fensaro.services.gui.basicComponents.CSIImage
 */
private com.fensaro.services.gui.basicComponents.CSIImage getCSIImage1() {
	if (ivjCSIImage1 == null) {
		try {
			ivjCSIImage1 = new com.fensaro.services.gui.basicComponents.CSIImage();
			ivjCSIImage1.setName("CSIImage1");
			ivjCSIImage1.setBounds(248, 37, 249, 151);
			ivjCSIImage1.setStrash(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIImage1;
}


/**
 * Return the CSILImagens property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private com.fensaro.services.gui.basicComponents.CSILabel getCSILImagens() {
	if (ivjCSILImagens == null) {
		try {
			ivjCSILImagens = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjCSILImagens.setName("CSILImagens");
			ivjCSILImagens.setText("Imagens dispon\u00EDveis:");
			ivjCSILImagens.setBounds(11, 12, 142, 20);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILImagens;
}


/**
 * Return the CSIList1 property value.
 * @return com.fensaro.services.gui.dataInput.CSIList
 */
private com.fensaro.services.gui.dataInput.CSIList getCSIList1() {
	if (ivjCSIList1 == null) {
		try {
			ivjCSIList1 = new com.fensaro.services.gui.dataInput.CSIList();
			ivjCSIList1.setName("CSIList1");
			ivjCSIList1.setBounds(0, 0, 128, 246);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIList1;
}


/**
 * Return the CSILVisual property value.
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private com.fensaro.services.gui.basicComponents.CSILabel getCSILVisual() {
	if (ivjCSILVisual == null) {
		try {
			ivjCSILVisual = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjCSILVisual.setName("CSILVisual");
			ivjCSILVisual.setText("Visualiza\u00E7\u00E3o:");
			ivjCSILVisual.setBounds(245, 14, 137, 20);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSILVisual;
}
/**
 * @return java.lang.String
 */
public String getImagemSelecionada() {
    // Uses a fixed directory prefix rather than the params image URL used for the preview; a null
    // selection yields the prefix followed by "null".
    return "c:\\p2k\\bin\\imagens\\"+(String)getCSIList1().getSelectedValue();
}


/**
 * Return the JScrollPane1 property value.
 * @return javax.swing.JScrollPane
 */
private javax.swing.JScrollPane getJScrollPane1() {
	if (ivjJScrollPane1 == null) {
		try {
			ivjJScrollPane1 = new javax.swing.JScrollPane();
			ivjJScrollPane1.setName("JScrollPane1");
			ivjJScrollPane1.setBounds(11, 41, 223, 187);
			getJScrollPane1().setViewportView(getCSIList1());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJScrollPane1;
}


private InterfaceMensagensInternacionalizacao getParams() {
    return params;
}
/**
 * Exceptions are silently ignored.
 */
private void handleException(java.lang.Throwable exception) {
}
/**
 * Initializes connections
 * @exception java.lang.Exception The exception description.
 */
private void initConnections() throws java.lang.Exception {
	// Ok and Cancel are each registered twice, which is why every click produces two
	// actionPerformed calls.
	getCSIBtnOk().addActionListener(ivjEventHandler);
	getCSIBtnCancel().addActionListener(ivjEventHandler);
	getCSIBtnCancel().addActionListener(ivjEventHandler);
	getCSIBtnOk().addActionListener(ivjEventHandler);
	getCSIList1().addListSelectionListener(ivjEventHandler);
}
/**
 * Initialize the class.
 */
private void initialize() {
	try {
		
	initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
    // With null params the call below throws NullPointerException, caught by the generic handler,
    // and the list stays empty.
    try{
	    String opcoes[] = getParams().buscaNomesImagens();

	    // If buscaNomesImagens returned null, this length access would throw and land in the
	    // generic catch as well.
	    CSIDebug.println("CSIBrowserImagens -> initialize -> tamanho de opcoes: "+opcoes.length,13);

	    
	    for (int i=0;i<opcoes.length;i++){
		    CSIDebug.println("CSIBrowserImagens -> initialize -> opcao: "+opcoes[i],13);
	    }

	    CSIDebug.println("CSIBrowserImagens -> initialize -> passei de opcoes",13);
	    CSIDebug.println("CSIBrowserImagens -> initialize -> url das imagens: "+getParams().getUrlImagens(),13);
	    getCSIList1().atualizaLista(opcoes,opcoes);
      
    } catch (ExcecaoComunicacaoComServidor e){
        CSIDebug.println("CSIBrowserImagens -> initialize -> pegou excecao com.",13);
        e.printStackTrace();
    } catch (Exception e){
        CSIDebug.println("CSIBrowserImagens -> initialize -> pegou excecao",13);
        e.printStackTrace();
    }
}
public void internacionaliza(){
    
    // Without params the default texts set by the getters remain; every message is looked up by
    // key and the session id from params.
    if (getParams()!=null){
    getCSIFrame1().setTitle(getParams().getMsg("BROWSER_IMG_TIT", getParams().getIdSessao()));
    getCSILImagens().setText(getParams().getMsg("BROWSER_IMG_DISP", getParams().getIdSessao()));
    getCSILVisual().setText(getParams().getMsg("BROWSER_IMG_VISU", getParams().getIdSessao()));
    getCSIBtnOk().setText(getParams().getMsg("BROWSER_IMG_BOT_OK", getParams().getIdSessao()));
    getCSIBtnCancel().setText(getParams().getMsg("BROWSER_IMG_BOT_CA", getParams().getIdSessao()));
    }
}
/**
 * Meaningful after play returns: true only if Cancel was the last button action.
 */
public boolean isCancelado() {
	return cancelado;
}
	/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		// Builds the browser without params and never calls play, so no window appears and the
		// name load fails inside initialize with its trace printed.
		new CSIBrowserImagens();
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of java.lang.Object");
		exception.printStackTrace(System.out);
	}
}
public void play() {
	
      
	// Modality must be set before show; show on a modal dialog blocks this thread until the dialog
	// is disposed by Ok, Cancel or the close button.
	getCSIFrame1().setModal(true);
	
	getCSIFrame1().show();

	
}
private void setCancelado(boolean newCancelado) {
	cancelado = newCancelado;
}
private void setParams(InterfaceMensagensInternacionalizacao newParams) {
	// Only the constructors call this, always before initialize.
	params = newParams;
}
}
