/*
 * Swing panel that shows the current date and time in two bordered sub-panels placed side by side.
 * start stores the formatting parameters and launches a ThreadSerial that executes run. run reads
 * the system calendar about once a second: it rewrites the time label on every pass and the date
 * label only when the day differs from the previous pass. stop sets a flag that ends that loop,
 * and both the loop and the panel build drop any exception they hit.
 */
package com.fensaro.services.gui.screenManagercomponents;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Painel que mostra a data e a hora correntes, atualizadas a cada segundo.
 */
public class CSIRelogioPDV extends javax.swing.JPanel implements Runnable{

    static final long serialVersionUID = -8943654444437050156L;

	/**
	 * Thread created by start to execute run; stop checks it for null to decide whether there is a
	 * clock to halt, then clears it.
	 */
	private ThreadSerial t;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjCSILData = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjCSILHora = null;
	private com.fensaro.services.gui.basicComponents.CSIPanel ivjCSIPanel1 = null;
	private com.fensaro.services.gui.basicComponents.CSIPanel ivjCSIPanel11 = null;

	/**
	 * Formatter for both labels, excluded from serialization; run returns at once while it is
	 * null, so start needs a non-null value.
	 */
	private transient ParametrosInternacionalizacao params;
	/**
	 * Loop exit flag read by run. It is only ever set to true, by stop.
	 */
	private boolean fimThread = false; 

	/**
	 * CSIRelogioPDV constructor.
	 */
	public CSIRelogioPDV() {
		super();
		// Only this constructor builds the sub-panels and labels; the other three leave the panel
		// empty.
		initialize();
	}
	/**
	 * CSIRelogioPDV constructor.
	 * @param layout java.awt.LayoutManager
	 */
	public CSIRelogioPDV(LayoutManager layout) {
		// initialize is not called here, so nothing is added to the panel. run would still create
		// the labels lazily, but they would never be displayed.
		super(layout);
	}
	/**
	 * CSIRelogioPDV constructor.
	 * @param layout java.awt.LayoutManager
	 * @param isDoubleBuffered boolean
	 */
	public CSIRelogioPDV(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}
	/**
	 * CSIRelogioPDV constructor.
	 * @param isDoubleBuffered boolean
	 */
	public CSIRelogioPDV(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}
	/**
	 * Return the CSILData property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */

	private com.fensaro.services.gui.basicComponents.CSILabel getCSILData() {
		if (ivjCSILData == null) {
			try {
				ivjCSILData = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjCSILData.setName("CSILData");
				// Placeholder shown until run writes the first formatted date.
				ivjCSILData.setText("00/00/0000");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILData;
	}
	/**
	 * Return the CSILHora property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */

	private com.fensaro.services.gui.basicComponents.CSILabel getCSILHora() {
		if (ivjCSILHora == null) {
			try {
				ivjCSILHora = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjCSILHora.setName("CSILHora");
				ivjCSILHora.setText("00:00:00");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSILHora;
	}
	/**
	 * Return the CSIPanel1 property value.
	 * @return com.fensaro.services.gui.basicComponents.CSIPanel
	 */

	private com.fensaro.services.gui.basicComponents.CSIPanel getCSIPanel1() {
		if (ivjCSIPanel1 == null) {
			try {
				ivjCSIPanel1 = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjCSIPanel1.setName("CSIPanel1");
				ivjCSIPanel1.setBorder(new javax.swing.plaf.metal.MetalBorders.Flush3DBorder());
				ivjCSIPanel1.setLayout(new GridBagLayout());

				java.awt.GridBagConstraints constraintsCSILData = new java.awt.GridBagConstraints();
				constraintsCSILData.gridx = 1;
				constraintsCSILData.gridy = 1;
				constraintsCSILData.insets = new Insets(3, 2, 4, 16);
				// The nested getCSIPanel1() call returns the field assigned above rather than
				// recursing, because it is no longer null.
				getCSIPanel1().add(getCSILData(), constraintsCSILData);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPanel1;
	}
	/**
	 * Return the CSIPanel11 property value.
	 * @return com.fensaro.services.gui.basicComponents.CSIPanel
	 */

	private com.fensaro.services.gui.basicComponents.CSIPanel getCSIPanel11() {
		if (ivjCSIPanel11 == null) {
			try {
				ivjCSIPanel11 = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjCSIPanel11.setName("CSIPanel11");
				ivjCSIPanel11.setBorder(new javax.swing.plaf.metal.MetalBorders.Flush3DBorder());
				ivjCSIPanel11.setLayout(new GridBagLayout());

				java.awt.GridBagConstraints constraintsCSILHora = new java.awt.GridBagConstraints();
				constraintsCSILHora.gridx = 1;
				constraintsCSILHora.gridy = 1;
				constraintsCSILHora.insets = new Insets(4, 1, 3, 0);
				// As in getCSIPanel1, the nested call returns the already-assigned field instead
				// of building a second panel.
				getCSIPanel11().add(getCSILHora(), constraintsCSILHora);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPanel11;
	}
	
	
	/**
	 * Nome: getParams
	 * Significado: Pega o campo params
	 * @return ParametrosInternacionalizacao params.
	 */
	private ParametrosInternacionalizacao getParams() {
		return params;
	}
	/**
	 * Ignora as excecoes ocorridas na montagem da tela.
	 */
	
	private void handleException(java.lang.Throwable exception) {
	}
	/**
	 * Initialize the class.
	 */

	private void initialize() {
		try {
			setName("CSIRelogio");
			setLayout(new GridBagLayout());
			// main reuses this 169 by 25 size for its frame.
			setSize(169, 25);

			java.awt.GridBagConstraints constraintsCSIPanel1 = new java.awt.GridBagConstraints();
			constraintsCSIPanel1.gridx = 1;
			constraintsCSIPanel1.gridy = 1;
			constraintsCSIPanel1.fill = java.awt.GridBagConstraints.BOTH;
			constraintsCSIPanel1.weightx = 1.0;
			constraintsCSIPanel1.weighty = 1.0;
			// Each sub-panel gets 64 extra pixels of width, and with weightx 1.0 on both they
			// share spare width equally.
			constraintsCSIPanel1.ipadx = 64;
			constraintsCSIPanel1.ipady = 2;
			constraintsCSIPanel1.insets = new Insets(1, 1, 2, 5);
			add(getCSIPanel1(), constraintsCSIPanel1);

			java.awt.GridBagConstraints constraintsCSIPanel11 = new java.awt.GridBagConstraints();
			constraintsCSIPanel11.gridx = 2;
			constraintsCSIPanel11.gridy = 1;
			constraintsCSIPanel11.fill = java.awt.GridBagConstraints.BOTH;
			constraintsCSIPanel11.weightx = 1.0;
			constraintsCSIPanel11.weighty = 1.0;
			constraintsCSIPanel11.ipadx = 64;
			constraintsCSIPanel11.ipady = 2;
			constraintsCSIPanel11.insets = new Insets(1, 5, 2, 2);
			add(getCSIPanel11(), constraintsCSIPanel11);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Starts the application.
	 * @param args an array of command-line arguments
	 */

	public static void main(java.lang.String[] args) {
		try {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			CSIRelogioPDV aCSIRelogioPDV;
			aCSIRelogioPDV = new CSIRelogioPDV();
			frame.setContentPane(aCSIRelogioPDV);
			// main never calls start, so this frame shows only the placeholder texts.
			frame.setSize(aCSIRelogioPDV.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {

				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}
	/**
	 * Método run
	 */
	
	public void run() {
		Data dia;
		Data dataAnt=null;
		Hora hora;
		try{
			// Sentinel date that never matches today, so the first pass of the loop always writes
			// the date label.
			dataAnt = new Data(1,1,1971);
		} catch (Exception e) {
		}
		// Without parameters the labels keep their placeholders and the thread ends.
		if (getParams() == null) return;
		while ( !fimThread){
			GregorianCalendar calendar = new GregorianCalendar();
			int segundos = calendar.get(Calendar.SECOND);
			int minutos = calendar.get(Calendar.MINUTE);
			int horas = calendar.get(Calendar.HOUR_OF_DAY);
			int dias = calendar.get(Calendar.DAY_OF_MONTH);
			// Calendar.MONTH counts from zero, so January's 0 becomes 1 and December's 11 becomes
			// 12, matching Data's day, month, year order.
			int mes	= calendar.get(Calendar.MONTH) + 1;
			int anos = calendar.get(Calendar.YEAR);
			try {
				dia = new Data(dias,mes,anos);
				hora = new Hora(horas, minutos, segundos);
				// Compares with Data.equals and skips the date update unless the day changed. For
				// example, at 23:59:59 nothing changes, and at 00:00:00 the new day is written.
				if (!dataAnt.equals(dia)) getCSILData().setText(getParams().dataToString(dia));
				// The time is re-read from the clock on each pass rather than counted, so a late
				// wake-up shows the true time instead of drifting.
				getCSILHora().setText(getParams().horaToString(hora));
				dataAnt = dia;
				// The pause comes after the updates, so stop is noticed within about one second,
				// at the next loop check.
				Thread.sleep(1000);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Nome: setParams
	 * Significado: seta o campo params.
	 * @param newParams ParametrosInternacionalizacao
	 */
	private void setParams(ParametrosInternacionalizacao newParams) {
		params = newParams;
	}

	/**
	 * Nome: start
	 * Significado: inicia o relogio.
	 * @param parametros ParametrosInternacionalizacao
	 */
	public void start(ParametrosInternacionalizacao parametros) {
		setParams(parametros);
		// Each call creates a new thread over this same Runnable and shares params and the labels
		// with any earlier one.
		t = new ThreadSerial(this);
		t.start();
	}
	
	/**
	 * Nome: stop
	 * Significado: para o relogio.
	 */
	public void stop() {
		if (t!=null) {
			// Ends the loop at its next check and does not wait for the thread to finish.
			fimThread = true;
			t = null;
		} 
	}
}
