package com.fensaro.components.screens;

import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.screenManagercomponents.FrameCSI;
import com.fensaro.util.CSIDebug;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;

import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/************************************************************************
 * Implementa um frame contendo uma barra de progresso. Esta barra pode
 * ser atualizada controladamente. E possui duas formas de apresentacao: 
 * compacta e detalhada. Dessa forma, possui construtores para cada uma, 
 * podendo ser usada a que convier.
 ************************************************************************/
public class FrameProgressBarComponente extends CSIDialog implements WindowListener {
	
	//Argumento usado para classe cuidar do recolocacao do foco na aplicacao
	private WindowFocusListener focusManager = new WindowFocusListener() {
		
		// When the owner window regains focus, this hides the dialog and shows it again so that it
		// returns in front of the owner. The work runs later on the event thread.
		public void windowGainedFocus(WindowEvent e) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					// Does nothing when the dialog is already hidden, so a closed progress dialog
					// is never reopened.
					if (!isVisible())
						return;
					setVisible(false);
					try {
						// Short pause between hiding and showing the dialog.
						Thread.sleep(100);
					} catch (InterruptedException e1) {	}
					setVisible(true);
				}
			});
		}
		
		public void windowLostFocus(WindowEvent e) {
			return;
		}
	};

	private JPanel ivjCSIDialogContentPane = null;
	private CSILabel ivjlbMensagem = null;
	private CSILabel ivjlbMensagem2 = null;
	private CSILabel ivjlbMensagem3 = null;
	private JProgressBar ivjpbProgresso = null;
	
	private String mensagem;
	private String mensagem2;
	private String mensagem3;
	private int minimun = 0;
	private int maximum = 100;

	private static final String FRAME_PROGRESSO_TITULO = "FRAME_PROGRESSO_TITULO";
	private static final String URL_IMAGES = "URL_IMAGES";
	private static final long serialVersionUID = 1L;

	public static void main(String[] args) {
	
		try	{
			
			com.fensaro.util.CSIDebug.println("Inicio do Teste ...");
			
			FrameProgressBarComponente tela = new FrameProgressBarComponente("Atualizando arquivos do PDV...", 0, 1000);
		    
			tela.setVisible(true);
			
			com.fensaro.util.CSIDebug.println("minimo = " + tela.getpbProgresso().getMinimum());
			com.fensaro.util.CSIDebug.println("maximo = " + tela.getpbProgresso().getMaximum());
		    
			// Demo loop that never ends. With range 0..1000, steps of i*100 fill the bar at i = 10
			// and then start again from 0, one step per second.
			for(int i = 0; true; i = 0) {
				for(i = 0; i <= 10; i++) {
					tela.getpbProgresso().setValue(i * 100);
					Thread.sleep(1000);
				}
			}
			
		} catch( Throwable t ) {
			t.printStackTrace();
			System.exit(1);
		}
	}

	/************************************************************************
	 * Cria classe da barra de progresso sem mensagem. Define a variacao 
	 * minima e maxima do status como 0 e 100, respectivamente.
	 ************************************************************************/
	public FrameProgressBarComponente() {

		initialize();
	}
	
	/************************************************************************
	 * Cria classe do barra de progresso informando somente o texto da mensagem 
	 * exibida acima da barra de progresso. Em acrescimo, define o minimo
	 * e maximo posivel looping da barra de progresso.
	 * 
	 *<P>
	 *@param String mensagem
	 *@param int min
	 *@param int max
	 ************************************************************************/
	public FrameProgressBarComponente(String mensagem, int min, int max) {
		
		// The range and message must be stored before initialize(), because initialize copies them
		// into the progress bar and the label.
		setMensagem(mensagem);
		setMinimun(min);
		setMaximum(max);
		initialize();
	}

	/************************************************************************
	 * Cria classe do barra de progresso informando somente o texto da mensagem 
	 * exibida acima da barra de progresso e possiu um frame dono. Em acrescimo, 
	 * define o minimo e maximo posivel looping da barra de progresso.
	 * 
	 *<P>
	 *@param String mensagem
	 *@param int min
	 *@param int max
	 *@param FrameCSI frame
	 ************************************************************************/
	public FrameProgressBarComponente(String mensagem, int min, int max, FrameCSI f) {

		// An owner is needed for the focus handling. Without one, windowOpened never registers
		// focusManager.
		super(f);
		setMensagem(mensagem);
		setMinimun(min);
		setMaximum(max);
		initialize();
	}

	/************************************************************************
	 * Cria classe do barra de progresso informando somente o texto da mensagem 
	 * exibida acima da barra de progresso e possiu um frame dono. Em acrescimo,
	 * define o minimo e maximo posivel looping da barra de progresso e a legenda 
	 * do frame de progresso.
	 * 
	 *<P>
	 *@param String mensagem
	 *@param int min
	 *@param int max
	 *@param FrameCSI frame
	 *@param String titulo
	 ************************************************************************/
	public FrameProgressBarComponente(String mensagem, int min, int max, FrameCSI f, String titulo) {

		super(f);
		setMensagem(mensagem);
		setMinimun(min);
		setMaximum(max);
		// The title is set before initialize(), so inicializaInternacionalizacao keeps it rather
		// than replacing it with the default title.
		setTitle(titulo);
		initialize();
	}

	/************************************************************************
	 * Cria classe do barra de progresso informando as separadamente as mensagens 
	 * exibida acima da barra de progresso e possiu um frame dono. Em acrescimo,
	 * define o minimo e maximo posivel looping da barra de progresso e a legenda 
	 * do frame de progresso.
	 * 
	 *<P>
	 *@param String mensagem
	 *@param int min
	 *@param int max
	 *@param FrameCSI frame
	 *@param String titulo
	 *@param String mensagem2
	 *@param String mensagem3
	 ************************************************************************/
	public FrameProgressBarComponente(String mensagem, int min, int max, FrameCSI f, String titulo, String mensagem2, String mensagem3 ) {

		super(f);
		setMensagem(mensagem);
		setMensagem2(mensagem2);
		setMensagem3(mensagem3);
		setMinimun(min);
		setMaximum(max);
		setTitle(titulo);
		// Uses the detailed layout. The label texts for lines two and three come from mensagem2
		// and mensagem3, which must be set first.
		initialize(getMensagem2(), getMensagem3());
	}

	
	/************************************************************************
	 * Metodo chamado quando o usuario pressionar cancelar a operacao
	 * 
	 *<P>
	 *@param java.awt.event.ActionEvent actionEvent
	 ************************************************************************/
	public void btCancela_ActionPerformed(java.awt.event.ActionEvent actionEvent) {

		// Closing this way does not fire windowClosing, so focusManager stays attached to the
		// owner.
		dispose();
	}
	
	/************************************************************************
	 * 	Return the CSIDialogContentPane property value (forma compacta).
	 * 
	 *<P>
	 *@return javax.swing.JPanel
	 **************************************************************************/
	private javax.swing.JPanel getCSIDialogContentPane() {
		// The panel is built once. The inner calls to getCSIDialogContentPane() see the field
		// already set and return this same panel.
		if (ivjCSIDialogContentPane == null) {
			
			try {
				ivjCSIDialogContentPane = new javax.swing.JPanel();
				ivjCSIDialogContentPane.setName("CSIDialogContentPane");
				ivjCSIDialogContentPane.setLayout(new java.awt.GridBagLayout());
					
				java.awt.GridBagConstraints constraintslbMensagem = new java.awt.GridBagConstraints();
					constraintslbMensagem.gridx = 0; 
					constraintslbMensagem.gridy = 0;
					constraintslbMensagem.insets = new java.awt.Insets(0, 0, 20, 6);
				getCSIDialogContentPane().add(getlbMensagem(), constraintslbMensagem); 
				
				java.awt.GridBagConstraints constraintspbProgresso = new java.awt.GridBagConstraints();
					constraintspbProgresso.gridx = 0;
					constraintspbProgresso.gridy = 1;
					constraintspbProgresso.weightx = 1.0;
					constraintspbProgresso.insets = new java.awt.Insets(0, 0, 20, 6);
				getCSIDialogContentPane().add(getpbProgresso(), constraintspbProgresso); 
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIDialogContentPane;
	}



	/**
	 * 	Return the CSIDialogContentPane property value (forma detalhada,
	 *  com as mensagens adicionais abaixo da barra de progresso).
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getCSIDialogContentPane(String msg1, String msg2) {
		// Shares ivjCSIDialogContentPane with the compact version. Whichever version runs first
		// decides the layout.
		if (ivjCSIDialogContentPane == null) {
			
			try {
				ivjCSIDialogContentPane = new javax.swing.JPanel();
				ivjCSIDialogContentPane.setName("CSIDialogContentPane");
				ivjCSIDialogContentPane.setLayout(new java.awt.GridBagLayout());
					
				java.awt.GridBagConstraints constraintslbMensagem = new java.awt.GridBagConstraints();
					constraintslbMensagem.gridx = 0; 
					constraintslbMensagem.gridy = 0;
					constraintslbMensagem.insets = new java.awt.Insets(0, 0, 20, 6);
				getCSIDialogContentPane().add(getlbMensagem(), constraintslbMensagem); 
				
				java.awt.GridBagConstraints constraintspbProgresso = new java.awt.GridBagConstraints();
					constraintspbProgresso.gridx = 0;
					constraintspbProgresso.gridy = 1;
					constraintspbProgresso.weightx = 1.0;
					constraintspbProgresso.insets = new java.awt.Insets(0, 0, 20, 6);
				getCSIDialogContentPane().add(getpbProgresso(), constraintspbProgresso); 
				
				java.awt.GridBagConstraints constraintslbMensagem2 = new java.awt.GridBagConstraints();
					constraintslbMensagem2.gridx = 0; 
					// Row 2 is left empty. GridBagLayout gives empty rows no height, so rows 3 and
					// 4 sit directly under the bar.
					constraintslbMensagem2.gridy = 3;
					constraintslbMensagem2.insets = new java.awt.Insets(0, 0, 20, 6);
				getCSIDialogContentPane().add(getlbMensagem2(), constraintslbMensagem2); 
				
				java.awt.GridBagConstraints constraintslbMensagem3 = new java.awt.GridBagConstraints();
					constraintslbMensagem3.gridx = 0; 
					constraintslbMensagem3.gridy = 4;
					constraintslbMensagem3.insets = new java.awt.Insets(0, 0, 20, 6);
				getCSIDialogContentPane().add(getlbMensagem3(), constraintslbMensagem3); 

			} catch (java.lang.Throwable ivjExc) {
						handleException(ivjExc);
			}
		}
		return ivjCSIDialogContentPane;
	}


	/************************************************************************
	 * Return the CSILabel lbMensagem property value.
	 * 
	 *<P>
	 *@return com.fensaro.services.gui.basicComponents.CSILabel
	 **************************************************************************/
	private CSILabel getlbMensagem() {
		if (ivjlbMensagem == null) {
			
			try	{
				ivjlbMensagem = new CSILabel();
				ivjlbMensagem.setName("lbMensagem");
				// Placeholder text only. inicializaInternacionalizacao replaces it with mensagem,
				// so a null message leaves the label empty.
				ivjlbMensagem.setText("Atualizando arquivos do PDV...");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbMensagem;
	}

	/************************************************************************
	 * Return the CSILabel lbMensagem2 property value.
	 * 
	 *<P>
	 *@return com.fensaro.services.gui.basicComponents.CSILabel
	 **************************************************************************/
	private CSILabel getlbMensagem2() {
		if (ivjlbMensagem2 == null) {
			
			try	{
				ivjlbMensagem2 = new CSILabel();
				ivjlbMensagem2.setName("lbMensagem2");
				ivjlbMensagem2.setText(getMensagem2());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbMensagem2;
	}

	
	/************************************************************************
	 * Return the CSILabel lbMensagem3 property value.
	 * 
	 *<P>
	 *@return com.fensaro.services.gui.basicComponents.CSILabel
	 **************************************************************************/
	private CSILabel getlbMensagem3() {
		if (ivjlbMensagem3 == null) {
			
			try	{
				ivjlbMensagem3 = new CSILabel();
				ivjlbMensagem3.setName("lbMensagem3");
				// The third message is drawn large, bold and red so that it stands out.
				ivjlbMensagem3.setFont(new java.awt.Font("sansserif",java.awt.Font.BOLD,22));
				ivjlbMensagem3.setForeground(java.awt.Color.red);
				ivjlbMensagem3.setText(getMensagem3());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbMensagem3;
	}

	
	
	
	/**
	 * Returns the maximum value of the progress bar.
	 */
	public int getMaximum() {
		return maximum;
	}

	/**
	 * Returns the message shown above the progress bar.
	 */
	public String getMensagem() {
		return mensagem;
	}
	/**
	 * Returns the minimum value of the progress bar.
	 */
	public int getMinimun()	{
		return minimun;
	}
	/**
	 * Return the pbProgresso property value.
	 */
	private javax.swing.JProgressBar getpbProgresso() {
		if ( ivjpbProgresso == null ) {
			
			try {
				ivjpbProgresso = new javax.swing.JProgressBar();
				ivjpbProgresso.setName("pbProgresso");
				ivjpbProgresso.setPreferredSize(new java.awt.Dimension(200,25));
				// With string painting on, the bar shows the percentage of the range. For example,
				// value 300 in 0..1000 shows 30%.
				ivjpbProgresso.setStringPainted(true); // mostra % concluido
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjpbProgresso;
	}
	/**
	 * Prints uncaught exceptions to stdout.
	 */
	private void handleException(Throwable exception) {
		
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}
	/**
	 * Sets the image base URL and the range of the progress bar.
	 */
	public void inicializaControlesGraficos() {

			com.fensaro.util.CSIDebug.println("FrameProgressBar :: inicializaControlesGraficos -> INICIO");
	
			CSIMessageManager.setUrlBase(MensagensPDV.getConstante(URL_IMAGES).getDescricao());
			// Copies the stored range into the bar. Changing min or max after construction has no
			// effect unless this method runs again.
			getpbProgresso().setMinimum(getMinimun());
			getpbProgresso().setMaximum(getMaximum());
	
			com.fensaro.util.CSIDebug.println("FrameProgressBar :: inicializaControlesGraficos -> FIM");

	}
/**
 * sets up the internationalized constants used in the screen
 */
public void inicializaInternacionalizacao() {

	com.fensaro.util.CSIDebug.println("FrameProgressBar :: InicializaInternacionalizacao -> INICIO");

	// Falls back to the title constant only when the constructor did not give a title or gave an
	// empty one.
	if ((getTitle()==null) || (getTitle().length()==0))
		setTitle(MensagensPDV.getConstante(FRAME_PROGRESSO_TITULO).getDescricao());
	
	/* Preenche a mensagem com o valor recebido */
	getlbMensagem().setText(mensagem);

	com.fensaro.util.CSIDebug.println("FrameProgressBar :: InicializaInternacionalizacao -> FIM");

}
/**
 * Initalizes the compact layout
 */
private void initialize() {
	try {
		setName("FrameProgressBar");
		// The window close button does nothing. The dialog closes only through dispose(), for
		// example from btCancela_ActionPerformed.
		setDefaultCloseOperation(javax.swing.JDialog.DO_NOTHING_ON_CLOSE);
		setSize(459, 191);
		setResizable(false);
		setContentPane(getCSIDialogContentPane());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}

	// This dialog listens to its own open and close events so it can attach focusManager to the
	// owner and detach it again.
	addWindowListener(this);

	inicializaControlesGraficos();
	inicializaInternacionalizacao();
}

/**
 * Initalizes the detailed layout
 */
private void initialize(String msg1, String msg2) {
	try {
		setName("FrameProgressBarDetalhado");
		setDefaultCloseOperation(javax.swing.JDialog.DO_NOTHING_ON_CLOSE);
		// Taller than the compact layout (191) to make room for the two extra message rows.
		setSize(459, 210);
		setResizable(false);
		setContentPane(getCSIDialogContentPane(msg1, msg2));
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}

	addWindowListener(this);

	inicializaControlesGraficos();
	inicializaInternacionalizacao();
}

/**
 * Sets number maximum of looping of propress bar.
 * @param newMaximum int
 */
public void setMaximum(int newMaximum) {
	maximum = newMaximum;
}
/**
 * Sets the message shown above the progress bar.
 */
public void setMensagem(String newMensagem) {
	mensagem = newMensagem;
}
/**
 * Sets the minimum value of the progress bar.
 */
public void setMinimun(int newMinimun) {
	minimun = newMinimun;
}
/**
 * Sets the current value of the progress bar.
 */
public void setValor(int valor) {
	
	// The value is not limited here. JProgressBar's model keeps it within the range set in
	// inicializaControlesGraficos.
	getpbProgresso().setValue(valor);
}

/**
 * Updates the UI of the progress bar.
 */
public void updateUI() {
	
	getpbProgresso().updateUI();
}

public void windowActivated(WindowEvent e) {
}
public void windowClosed(WindowEvent arg0) {
}
public void windowClosing(WindowEvent arg0) {
	// Removes the listener added in windowOpened, so the owner stops raising a closed dialog.
	if (getOwner() != null)
		getOwner().removeWindowFocusListener(focusManager);
}
public void windowDeactivated(WindowEvent arg0) {
}
public void windowDeiconified(WindowEvent arg0) {
}
public void windowIconified(WindowEvent arg0) {
}
public void windowOpened(WindowEvent arg0) {
	if (getOwner() != null)
		getOwner().addWindowFocusListener(focusManager);
}

public String getMensagem2() {
	return mensagem2;
}


public void setMensagem2(String mensagem2) {
	this.mensagem2 = mensagem2;
}


public String getMensagem3() {
	return mensagem3;
}


public void setMensagem3(String mensagem3) {
	this.mensagem3 = mensagem3;
}

}
