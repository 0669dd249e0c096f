package com.fensaro.services.gui.basicComponents;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.border.EtchedBorder;

/**
 * Esta é a definição da classe CSIBeanProgressBar
 */
public class CSIBeanProgressBar extends CSIPanel implements Runnable {
	/**
	 * Created lazily by getmsg(); callers must go through the getter rather than read this field,
	 * which stays null until the first call.
	 */
	private CSILabel ivjmsg = null;
	private CSIProgressBar ivjpb = null;
	private Thread thread;
	private int timeProgress = 200;
	private static final String MSG_DEFAULT = "Operation in progress, please wait";
	private static final int INTERVALO_DEFAULT = 200;
	private JFrame owner;
	/**
	 * Written by finalizaProgressBar() on the caller's thread and read by the loop in run() on the
	 * worker thread; it is not volatile, so the loop may not see the change promptly.
	 */
	boolean fimThread = false;
	
	public CSIBeanProgressBar() {
		super();
		initialize();
	}
	
	/**
	 * Only stops the loop after the current ten-step cycle finishes, so the thread may keep
	 * running up to ten sleep intervals after this call.
	 */
	public void finalizaProgressBar() {
		fimThread = true;
		
		this.setVisible(false);
	}

	private CSILabel getmsg() {
		if (ivjmsg == null) {
			try {
				ivjmsg = new CSILabel();
				ivjmsg.setName("msg");
				ivjmsg.setText("Aguarde enquanto operação é realizada...");
				
				// Absolute bounds are used because the panel itself sets no layout manager here;
				// the label fills the top strip of the 276x55 panel.
				ivjmsg.setBounds(9, 5, 263, 20);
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
				ivjpb.setBorder(new EtchedBorder());
				
				ivjpb.setBounds(7, 29, 265, 23);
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
	 * Permite incializar a mensagem a ser exibida e simula tempo de espera,
	 * inicializando thread que altera valor do progress bar em período determinado
	 */
	public void inicializaProgressBar(JFrame frame, String msg, int intervalProgress) {
		// The owner is stored but not read anywhere in this class.
		this.owner = frame;
		setTextoMsg(msg);
		
		// Zero or negative intervals keep the previous value, which starts at 200 ms; with 200 ms
		// one full 0-to-100 cycle takes about 2 seconds.
		if (intervalProgress > 0) {
			timeProgress = intervalProgress;
		}
		
		// Each call starts a new thread; calling this again before finalizaProgressBar() leaves
		// two threads advancing the same bar.
		thread = new Thread(this); 
		thread.start();  
	}
		
	/**
	 * Inicializações necessárias para a classe.
	 */
	private void initialize() {
		try {
			// Nome do componente
			setName("CSIBeanProgressBar");
			
			setBorder(new EtchedBorder());
			setSize(276, 55);
			
			// The progress bar is added before the label, so it comes first in the component
			// order.
			this.add(getpb(), this.getpb().getName());
			this.add(getmsg(), this.getmsg().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Permite executar o componente através da linha de comando. 
	 * @param args - vetor de strings que armazena os argumentos passados para a classe em tempo de execução
	 */
	public static void main(String[] args){
		try {
			JFrame frame = new javax.swing.JFrame();
			CSIBeanProgressBar aCSIBeanProgressBar;
			
			// Constrói uma instância da classe
			aCSIBeanProgressBar = new CSIBeanProgressBar();
			frame.setContentPane(aCSIBeanProgressBar);
			frame.setSize(aCSIBeanProgressBar.getSize());
			frame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) { System.exit(0); }
			});
			
			// Janela deve estar visível?
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIPanel");
			exception.printStackTrace(System.out);
		}
	}
	
	/**
	 * Avança o progress bar em ciclos até que finalizaProgressBar() seja chamado.
	 */
	public void run() {
	  
		// Visibility and bar values are changed from this worker thread, not the Swing event
		// thread.
		this.setVisible(true);
		this.getpb().setValue(0);

		while(!fimThread){
			// Ten steps of 10 move the bar to 10, 20, ..., 100, then the outer loop restarts the
			// cycle at 10, not at 0.
			for(int i = 0; i < 10; i++){
				getpb().setValue((i+1)*10);
				try{
					Thread.sleep(this.timeProgress); 
				} catch(Exception interrupted){
					
				}
			}
		}
	}
	
		/**
		 * @param value String
		 */
		private void setTextoMsg(String value) {
			
			// Null, empty or whitespace-only text falls back to MSG_DEFAULT, replacing the
			// Portuguese text set in getmsg().
			if (value != null && !value.trim().equals("")) {
				getmsg().setText(value);
			} else {
				getmsg().setText(MSG_DEFAULT);
			}
		}
}
