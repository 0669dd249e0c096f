package com.fensaro.services.gui.basicComponents;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Tela de Progress indicator.
 */
 
public class CSIFrameProgressBar extends CSIFrame {
	private JPanel ivjCSIInternalFrameContentPane = null;
	private CSILabel ivjmsg = null;
	private CSIProgressBar ivjpb = null;
	private int tempoProgress;
	/**
	 * Starts true and is only ever set to true; no shown code reads it.
	 */
	private boolean fim = true;
	private JFrame owner;
	
	private static final String MSG_DEFAULT = "Wait while system is processing operation";
	private static final String TITULO_DEFAULT = "Progress indicator";
	private static final int TEMPO_DEFAULT = 200;
public CSIFrameProgressBar() {
	super();
	initialize();
}
/**
 * CSIFrameProgressBar constructor comment.
 * @param titulo String
 */
public CSIFrameProgressBar(String titulo) {
	super(titulo);
	initialize();
}
public void finalizaProgress() {
	fim = true;
	// The owner is never assigned in this class, so re-enabling it only happens if a subclass sets
	// it through other means.
	if (owner != null) {
		owner.setEnabled(true);
	}
	this.setVisible(false);
}
	/**
	 * Return the CSIInternalFrameContentPane property value.
	 * @return javax.swing.JPanel
	 */
	private JPanel getCSIInternalFrameContentPane() {
		if (ivjCSIInternalFrameContentPane == null) {
			try {
				ivjCSIInternalFrameContentPane = new javax.swing.JPanel();
				ivjCSIInternalFrameContentPane.setName("CSIInternalFrameContentPane");
				ivjCSIInternalFrameContentPane.setLayout(null);
				// Calling the getter again inside the block is safe because the field is already
				// assigned by this point, so there is no recursion.
				getCSIInternalFrameContentPane().add(getpb(), getpb().getName());
				getCSIInternalFrameContentPane().add(getmsg(), getmsg().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIInternalFrameContentPane;
	}
		private CSILabel getmsg() {
			if (ivjmsg == null) {
				try {
					ivjmsg = new CSILabel();
					ivjmsg.setName("msg");
					ivjmsg.setText("Operação em processamento, aguarde...");
					
					ivjmsg.setBounds(6, 6, 377, 20);
					ivjmsg.setHorizontalAlignment(CSILabel.CENTER);
				}
				catch (java.lang.Throwable ivjExc) {
					handleException(ivjExc);
				}
			}
			return ivjmsg;
		}
		
		private CSIProgressBar getpb() {
			if (ivjpb == null) {
				try {
					ivjpb = new CSIProgressBar();
					ivjpb.setName("pb");
					ivjpb.setBounds(5, 29, 380, 29);
				}
				catch (java.lang.Throwable ivjExc) {
					handleException(ivjExc);
				}
			}		
			return ivjpb;
		}
		
	/**
	 * Stub para tratar as mensagens de exceção internas.
	 * Atualmente a exceção é ignorada.
	 * @param exception representa a exceção tratada.
	 */
	private void handleException(Throwable exception) {
	}
/**
 * initialize method comment.
 */
private void initialize() {
	try {
		// Nome do componente
		setName("CSIFrameProgressBar");
		setSize(392, 65);
		// The frame is shown before the title and content pane are set, so it can briefly appear
		// with the superclass's defaults.
		setVisible(true);
		// This replaces TITULO_DEFAULT; only setTituloJanela() applies the default when given a
		// blank value.
		setTitle("Indicador de Progresso");
		setContentPane(getCSIInternalFrameContentPane());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Permite executar o componente através da linha de comando. 
 * @param args - vetor de strings que armazena os argumentos passados para a classe em tempo de execução
 */
public static void main(java.lang.String[] args) {
	try {
		JFrame frame = new javax.swing.JFrame();
		CSIFrameProgressBar aCSIFrameProgressBar;
		// Constrói uma instância da classe
		aCSIFrameProgressBar = new CSIFrameProgressBar();
		// Setting a frame as another frame's content pane normally throws; the catch below then
		// prints the error.
		frame.setContentPane(aCSIFrameProgressBar);
		frame.setSize(aCSIFrameProgressBar.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) { System.exit(0); }
		});
		// Janela deve estar visível?
		frame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIInternalFrame");
		exception.printStackTrace(System.out);
	}
}
	/**
	 * @param msg java.lang.String
	 */
	public void setMensagem(String msg) {
		getmsg().setText(msg);
	}
	
		/**
		 * @param value java.lang.String
		 */
		protected void setTituloJanela(String value) {
			
			if (value != null && !value.trim().equals("")) {
				this.setTitle(value);
			} else {
				this.setTitle(TITULO_DEFAULT);
			}
		}
		
		/**
		 * @param value int
		 */
		public void setValorProgress(int value) {
			
			// Values are passed unchanged; the allowed range is whatever CSIProgressBar enforces.
			getpb().setValue(value);
		}
}
