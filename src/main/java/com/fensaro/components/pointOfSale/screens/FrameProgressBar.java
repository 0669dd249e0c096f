/*
 * Shows a small dialog with a message, a progress bar and a Cancelar button. The three-argument
 * constructor stores the message and the bar range before initialize runs. initialize builds the
 * widgets lazily and wires the button. It then calls inicializaControlesGraficos to copy the range
 * onto the bar, and inicializaInternacionalizacao to load the title and put the stored message on
 * the label. Callers move the bar with setValor, and Cancelar disposes the dialog.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.util.CSIDebug;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class FrameProgressBar extends CSIDialog implements ActionListener {

    
	private JPanel ivjCSIDialogContentPane = null;

	private JProgressBar ivjpbProgresso = null;

	/**
	 * Key looked up in ParametrosGeraisPDV; its description becomes the CSIMessageManager base
	 * URL.
	 */
	private static final String URL_IMAGES = "URL_IMAGES";

	/**
	 * Key looked up in MensagensPDV to obtain the dialog title.
	 */
	private static final String FRAME_PROGRESSO_TITULO = "FRAME_PROGRESSO_TITULO";

	private CSIButton ivjbtCancela = null;

	private CSILabel ivjlbMensagem = null;

	private String mensagem;

    /**
     * The range is copied onto the bar only in inicializaControlesGraficos, so a later setMinimun
     * or setMaximum changes only this field and not the bar.
     */
    private int minimun = 0;

	private int maximum = 100;
    
	
	
public FrameProgressBar () {
	super();
	initialize();
}

/**
 * The fields must be set before initialize because initialize reads them; with the no-argument
 * constructor the range stays 0..100 and mensagem stays null.
 */
public FrameProgressBar( String mensagem, int min, int max) {
	super();
	
	setMensagem( mensagem);
	setMinimun( min);
	setMaximum( max);
	
	initialize();
}

public void actionPerformed(ActionEvent e) {
	
    // Only events from the cancel button are handled; connEtoC1 routes them through
    // handleException, so an error is printed rather than thrown to the caller.
    if (e.getSource() == getbtCancela()) 
		connEtoC1(e);
	
}

public void btCancela_ActionPerformed(ActionEvent actionEvent) {
	dispose();	
}
/**
 * connEtoC1:  (btCancela.action.actionPerformed(java.awt.event.ActionEvent) --> FrameProgressBar.btCancela_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC1(ActionEvent arg1) {
	try {
		this.btCancela_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Return the btCancela property value.
 * @return com.fensaro.services.gui.dataInput.CSIButton
 */
private CSIButton getbtCancela() {
	if (ivjbtCancela == null) {
		try {
			ivjbtCancela = new CSIButton();
			ivjbtCancela.setName("btCancela");
			ivjbtCancela.setPreferredSize(new Dimension(75, 23));
			ivjbtCancela.setText("Cancelar");
            ivjbtCancela.setMaximumSize( new Dimension(75, 23));
			ivjbtCancela.setMinimumSize( new Dimension(75, 23));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjbtCancela;
}

private static void getBuilderData() {
}
/**
 * @return com.fensaro.services.gui.basicComponents.CSILabel
 */
private CSILabel getlbMensagem() {
	if (ivjlbMensagem == null) {
		try {
			ivjlbMensagem = new CSILabel();
			ivjlbMensagem.setName("lbMensagem");
			ivjlbMensagem.setText("Atualizando arquivos do PDV...");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbMensagem;
}
/**
 * @return int
 */
public int getMaximum() {
	return maximum;
}
/**
 * @return java.lang.String
 */
public java.lang.String getMensagem() {
	return mensagem;
}
/**
 * @return int
 */
public int getMinimun() {
	return minimun;
}
/**
 * Return the CSIDialogContentPane property value.
 * @return javax.swing.JPanel
 */
private JPanel getCSIDialogContentPane() {
	if (ivjCSIDialogContentPane == null) {
		try {
			ivjCSIDialogContentPane = new JPanel();
			ivjCSIDialogContentPane.setName("CSIDialogContentPane");
			ivjCSIDialogContentPane.setLayout(new GridBagLayout());

			GridBagConstraints constraintslbMensagem = new GridBagConstraints();
			constraintslbMensagem.gridx = 0; constraintslbMensagem.gridy = 0;
			constraintslbMensagem.insets = new Insets(0, 0, 20, 6);
			// Calling the getter inside its own builder does not recurse, because the field is
			// already assigned and the getter returns this same panel.
			getCSIDialogContentPane().add(getlbMensagem(), constraintslbMensagem);

			GridBagConstraints constraintsbtCancela = new GridBagConstraints();
			constraintsbtCancela.gridx = 0; constraintsbtCancela.gridy = 2;
			constraintsbtCancela.insets = new Insets(4, 4, 4, 4);
			// Rows come from gridy, not from the order of add calls: label on row 0, bar on row 1,
			// button on row 2; only the bar carries horizontal weight.
			getCSIDialogContentPane().add(getbtCancela(), constraintsbtCancela);

			GridBagConstraints constraintspbProgresso = new GridBagConstraints();
			constraintspbProgresso.gridx = 0; constraintspbProgresso.gridy = 1;
			constraintspbProgresso.weightx = 1.0;
			constraintspbProgresso.insets = new Insets(0, 0, 20, 6);
			getCSIDialogContentPane().add(getpbProgresso(), constraintspbProgresso);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCSIDialogContentPane;
}
/**
 * @return javax.swing.JProgressBar
 */
private JProgressBar getpbProgresso() {
	if (ivjpbProgresso == null) {
		try {
			ivjpbProgresso = new JProgressBar();
			ivjpbProgresso.setName("pbProgresso");
			ivjpbProgresso.setPreferredSize(new Dimension(200, 25));
			// Paints the percentage text; with range 0..1000 a value of 300 shows 30%.
			ivjpbProgresso.setStringPainted(true);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpbProgresso;
}
/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {

	System.out.println("--------- UNCAUGHT EXCEPTION ---------");
	// Exceptions from the lazy builders end here and are only printed, so a getter whose
	// construction failed can return null or a partly set-up widget.
	exception.printStackTrace(System.out);
}
public void inicializaControlesGraficos() {
	
	CSIDebug.println("FrameProgressBar :: inicializaControlesGraficos -> INICIO");
    // Modality is set here, after initialize has already called setVisible(true).
    setModal( true);
	CSIMessageManager.setUrlBase(ParametrosGeraisPDV.getConstante(URL_IMAGES).getDescricao());
	getpbProgresso().setMinimum( getMinimun());
	getpbProgresso().setMaximum( getMaximum());
    CSIDebug.println("FrameProgressBar :: inicializaControlesGraficos -> FIM");
	
}
public void inicializaInternacionalizacao() {
	
	CSIDebug.println("FrameProgressBar :: InicializaInternacionalizacao -> INICIO");
	
	setTitle(MensagensPDV.getConstante(FRAME_PROGRESSO_TITULO).getDescricao());
	// Replaces the default label text from getlbMensagem with the stored message.
	getlbMensagem().setText( mensagem);
	
	CSIDebug.println("FrameProgressBar :: InicializaInternacionalizacao -> FIM");
	
}
/**
 * Initializes connections
 * @exception java.lang.Exception The exception description.
 */
private void initConnections() throws java.lang.Exception {
	getbtCancela().addActionListener(this);
}
/**
 * Initializes the dialog.
 */
private void initialize() {
	try {
		setName("FrameProgressBar");
		setDefaultCloseOperation(javax.swing.JFrame.DO_NOTHING_ON_CLOSE);
		setSize(459, 191);
		// The dialog is made visible before its content pane is attached and before the two
		// inicializa methods run.
		setVisible(true);
		setResizable(false);
		setContentPane(getCSIDialogContentPane());
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}

	// Called outside the try, so they run even if building the widgets failed.
	inicializaControlesGraficos();
	inicializaInternacionalizacao();
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		
		CSIDebug.println("Inicio do Teste ...");
		FrameProgressBar tela = new FrameProgressBar( "Atualizando arquivos do PDV...", 0, 1000);
		tela.play();
		
		CSIDebug.println("minimo = " + tela.getpbProgresso().getMinimum());
		CSIDebug.println("maximo = " + tela.getpbProgresso().getMaximum());
		
		int i = 0;
		
		while (true) {
		
			// Steps the bar from 0 to 1000 in steps of 100, one step per second, and starts over
			// without end; any Throwable exits with status 1.
			for ( i = 0; i <= 10; i++) {
				tela.getpbProgresso().setValue(i * 100);
		
				java.lang.Thread.sleep( 1000l);
			}
				
			i = 0;
					
		}
		
	} catch (Throwable t) {
		t.printStackTrace();
		java.lang.System.exit(1);
	}
}
	
	public void play () {
		
		show();
		
	}
	/**
	 * @param newMaximum int
	 */
	public void setMaximum(int newMaximum) {
		maximum = newMaximum;
	}
	/**
	 * @param newMensagem java.lang.String
	 */
	public void setMensagem(java.lang.String newMensagem) {
		mensagem = newMensagem;
	}
	/**
	 * @param newMinimun int
	 */
	public void setMinimun(int newMinimun) {
		minimun = newMinimun;
	}
	/**
	 * @param valor int
	 */
	public void setValor(int valor) {

		// JProgressBar keeps the value within its range: with 0..1000, setValor(1500) shows 1000
		// and setValor(-5) shows 0.
		getpbProgresso().setValue(valor);
	}
	public void updateUI() {
		
		// Re-applies only the bar's look-and-feel delegate; the rest of the dialog is not
		// refreshed.
		getpbProgresso().updateUI();
	}
}
