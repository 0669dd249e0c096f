package com.fensaro.services.gui.basicComponents;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.dataInput.CSITime;
import com.fensaro.services.gui.screenManagercomponents.ThreadSerial;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Painel que exibe a data e a hora correntes, atualizadas a cada segundo.
 */
public class CSIRelogio extends javax.swing.JPanel implements Runnable {
	/**
	 * Formats the current date; it is never added to the panel, only its text is copied into
	 * csiLabelData.
	 */
	private CSIDate dateMaskBean = null;
	private CSITime timeMaskBean = null;
	private Thread t;//Thread que atualiza o relógio.
	/**
	 * Read by the clock thread as its loop condition and set by stop(); once true it is never
	 * reset, so a later start() creates a thread that exits at once.
	 */
	private boolean fimThread=false;//Qdo = a true interrompe a execução da Thread.
	private CSILabel csiLabelData = null;
	private CSILabel csiLabelHora = null;
  
/**
 * Only this constructor builds the labels and starts the clock; the other constructors leave an
 * empty panel with no thread.
 */
public CSIRelogio() {
	super();
	initialize();
}
/**
 * CSIRelogio constructor comment.
 * @param layout java.awt.LayoutManager
 */
public CSIRelogio(java.awt.LayoutManager layout) {
	super(layout);
}
/**
 * CSIRelogio constructor comment.
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public CSIRelogio(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
/**
 * CSIRelogio constructor comment.
 * @param isDoubleBuffered boolean
 */
public CSIRelogio(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
private CSILabel getCSILabelData() {
	if(csiLabelData == null) {
		try {
			csiLabelData = new CSILabel();
			csiLabelData.setName("CSILabelData");
			csiLabelData.setBorder(new javax.swing.border.EtchedBorder());
			// Placeholder text shown until the first tick of run() replaces it with the formatted
			// date.
			csiLabelData.setText("22/05/00");
			csiLabelData.setMaximumSize(new java.awt.Dimension(75, 19));
			csiLabelData.setForeground(java.awt.Color.black);
			csiLabelData.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
			csiLabelData.setPreferredSize(new java.awt.Dimension(75, 19));
			csiLabelData.setFont(new java.awt.Font("dialog", 0, 12));
			csiLabelData.setMinimumSize(new java.awt.Dimension(75, 19));
			csiLabelData.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return csiLabelData;
}
private CSILabel getCSILabelHora() {
	if(csiLabelHora == null) {
		try {
			csiLabelHora = new CSILabel();
			csiLabelHora.setName("CSILabelHora");
			csiLabelHora.setBorder(new javax.swing.border.EtchedBorder());
			csiLabelHora.setText("10:40:32");
			csiLabelHora.setMaximumSize(new java.awt.Dimension(75, 19));
			csiLabelHora.setForeground(java.awt.Color.black);
			csiLabelHora.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
			csiLabelHora.setPreferredSize(new java.awt.Dimension(75, 19));
			csiLabelHora.setFont(new java.awt.Font("dialog", 0, 12));
			csiLabelHora.setMinimumSize(new java.awt.Dimension(75, 19));
			csiLabelHora.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return csiLabelHora;
}
/**
 * @return CSIDate usado para formatar a data
 */
private CSIDate getdateMaskBean() {
	if (dateMaskBean == null) {
		try {
			this.dateMaskBean = new CSIDate();
			this.dateMaskBean.setName("dateMaskBean");
			this.dateMaskBean.setFont(new java.awt.Font("dialog", 0, 12));
			this.dateMaskBean.setBackground(new java.awt.Color(206,206,206));
			this.dateMaskBean.setBounds(28, 74, 68, 19);
			this.dateMaskBean.seteditable(true);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return dateMaskBean;
}
/**
 * @return CSITime usado para formatar a hora
 */
private CSITime gettimeMaskBean() {
	if (timeMaskBean == null) {
		try {
			this.timeMaskBean = new CSITime();
			this.timeMaskBean.setName("timeMaskBean");
			this.timeMaskBean.setFont(new java.awt.Font("dialog", 0, 12));
			this.timeMaskBean.setSelectOnFocus(false);
			this.timeMaskBean.setBackground(new java.awt.Color(206,206,206));
			this.timeMaskBean.setBounds(110, 75, 75, 19);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return timeMaskBean;
}
/**
 * Ignora as exceções ocorridas na criação dos componentes.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
}
/**
 * Inicializa o painel e dispara a Thread do relógio.
 */
private void initialize() {
	try {
		this.setName("CSIRelogio");
		this.setLayout(new java.awt.FlowLayout());
		this.setSize(164, 27);
		// Add a new component
		add(getCSILabelData(), getCSILabelData().getName());
		add(getCSILabelHora(), getCSILabelHora().getName());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	// The thread starts before the default mask is set, so the first tick may format the date with
	// whatever mask CSIDate has by default.
	start();
	getdateMaskBean().setMask("ddmmyyyy");
}
/**
 * Starts the application.
 * @param args An array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		javax.swing.JFrame frame = new javax.swing.JFrame();
		CSIRelogio aCSIRelogio;
		aCSIRelogio = new CSIRelogio();
		aCSIRelogio.setDateMask("dd/mm/yyyy");
		aCSIRelogio.setTimeMask("HH:mm:ss");
		frame.setContentPane(aCSIRelogio);
		frame.setSize(aCSIRelogio.getSize());
		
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
An object that implements the Runnable interface contains a method named run. An object of this kind can be used to construct a thread that will call the run method.
 */
public void run() {
	
	Data dataAnt = null;
	try {
		// Seed date that never matches today's date, so the first pass always fills the date
		// label.
		dataAnt = new Data(1,1,1971);
	}
	catch (Exception e) {};

	//  Essa rotina trata separadamente a data, da hora, para permitir diferentes apresenanteções da Data e da Hora.
	while (fimThread==false) {
		// A new calendar each pass reads the current system time; fields are split so date and
		// time can use separate masks.
		GregorianCalendar dataHoje = new GregorianCalendar();
		int segundos,minutos,horas,dia,mes,ano;
		segundos = dataHoje.get(Calendar.SECOND);
		minutos = dataHoje.get(Calendar.MINUTE);
		horas = dataHoje.get(Calendar.HOUR_OF_DAY);
		dia = dataHoje.get(Calendar.DATE);
		// Calendar.MONTH is zero based, so 0 for January becomes 1.
		mes = dataHoje.get(Calendar.MONTH)+1;
		ano = dataHoje.get(Calendar.YEAR);
		
		try {
			//  Construo o objeto Data
			Data dataD = new Data(dia, mes, ano);
					
			//  Construo o objeto Hora
			Hora horaH = new Hora(horas, minutos, segundos);
			
			//  Verifico se a data mudou
			if (!dataAnt.equals(dataD)) {
				//  Se a data mudou, atualiza a barra de status
				getdateMaskBean().setValor(dataD);
				getCSILabelData().setText(getdateMaskBean().getText());
				getCSILabelData().repaint();
			}
			
			// Atualiza a hora, pois a data pode não ter mudado
			gettimeMaskBean().setValor(horaH);
			// Obtem data Anterior
			try {
				// The previous date is read back from the mask bean rather than taken from dataD,
				// so the comparison uses the value as the bean parsed it.
				dataAnt = getdateMaskBean().getDataEditada();
			}
			catch (ExcecaoDataNaoDigitada dnd) {
				// If the bean holds no date, an empty Data is kept, which differs from today and
				// forces a date refresh on the next pass.
				dataAnt = new Data();
			}	

			getCSILabelHora().setText(gettimeMaskBean().getText());
			getCSILabelHora().repaint();
			
			// Any exception in this block, including an interrupt of the sleep, is swallowed and
			// the loop runs again.
			Thread.sleep(1000);
		} catch (Exception e) {};
	}
}
/**
 * @param mask java.lang.String
 */
public void setDateMask(String mask) {
	getdateMaskBean().setMask(mask);
}
/**
 * @param mask java.lang.String
 */
public void setTimeMask(String mask) {
	gettimeMaskBean().setMask(mask);
}
public void start() {
	// Guards against a second thread while one is running; stop() clears t so start() can create
	// another.
	if (t == null) { // Somente permite a criação de uma nova Thread se anterior já tiver sido destruida
		t = new ThreadSerial(this);
		t.start();
	}
} 
public void stop() {
	if (t != null) {
		// The thread is not interrupted; it ends after finishing its current sleep of up to one
		// second.
		fimThread=true; //Fim da execucao da Thread
		t = null;
	}
}
}
