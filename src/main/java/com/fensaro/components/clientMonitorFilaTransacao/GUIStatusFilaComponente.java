/*
 * A Swing window shows, as tab-separated text, the transaction queue status of each component of a
 * store. A background thread calls processaRefreshStatus, then waits on a monitor until the
 * automatic interval runs out or the Refresh button wakes it. Each refresh asks
 * ClientConsultaStatusFilaComponente for the sorted component list, queries every component, and
 * writes one row per component under a header. Only the constructor that takes a long starts this
 * thread, and the window is built lazily through the get methods that initialize calls.
 */
package com.fensaro.components.clientMonitorFilaTransacao;

import com.fensaro.info.datas.Data;
import com.fensaro.util.FormatadorDataHora;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class GUIStatusFilaComponente extends JFrame{
	/**
	 * Loops forever: refresh first, then wait. Because it never ends and is not marked daemon,
	 * leaving the program depends on the System.exit calls in btSair_ActionPerformed and in the
	 * window listener set in main. The Swing components are updated from this thread.
	 */
	private static class ThreadRefreshStatus extends Thread{
		private final GUIStatusFilaComponente gui;
		MonitorProcessoRefreshStatus monitor = null;

		public ThreadRefreshStatus(GUIStatusFilaComponente componente, MonitorProcessoRefreshStatus monitor){
			gui = componente;
			this.monitor = monitor;
		}
		public void run(){
			while (true){
				gui.processaRefreshStatus();
				monitor.waitRequestStatus();
			}
		}
	}
	/**
	 * Wait/notify pair shared by the button and the refresh thread: requestStatus wakes a thread
	 * blocked in waitRequestStatus early. A tempoRefreshAuto of 0 makes wait block until notified,
	 * so only the button refreshes. A negative value makes wait throw; the exception is swallowed
	 * and the next refresh starts without a pause.
	 */
	private class MonitorProcessoRefreshStatus{
		MonitorProcessoRefreshStatus(){}
		public synchronized void requestStatus(){
			notifyAll();
		}
		public synchronized void waitRequestStatus(){
			try{
				wait(tempoRefreshAuto);
			}catch (Exception e){ }
		}
	}
	private JPanel ivjJFrameContentPane = null;
	private JTextArea ivjJTextArea1 = null;
	private static final String LA_CODIGO = "CODIGO";
	private static final String LA_ON_OFF = "ON/OFF";
	private static final String LA_DT_HR_ULT_STATUS = "DT/HR ULT STATUS";
	private static final String LA_ULT_TRAN_ENV = "ULT TRANS ENV";
	private static final String LA_DT_HR_ULT_ENVIO = "DT/HR ULT ENVIO";
	private static final String LA_TAM_FILA = "TAM FILA";
	private static final String LA_STATUS_EP = "STATUS EP";
	private static final String LA_TIPO_ULT_TR_ENV = "TP ULT TR ENV";
	private JLabel ivjlaLoja = null;
	private JTextField ivjtxLoja = null;
	private JCheckBox ivjckTodasLojas = null;
	private JTextField ivjtxUltRefresh = null;
	private JButton ivjbtRefresh = null;
	private JButton ivjbtSair = null;
	private JLabel ivjlaStatusUltCons = null;
	private JTextField ivjtxStatus = null;

	/**
	 * Automatic refresh interval in milliseconds, given to wait; main's default is 3 * 60 * 1000 =
	 * 180000, which is three minutes.
	 */
	private long tempoRefreshAuto;
	private int portaConsStatus;
	private ClientConsultaStatusFilaComponente cliConsStatus;
	/**
	 * Port used for every component query in processaRefreshStatus.
	 */
	private static final int DEF_PORTA_SERVER_SOCKET = 5051;
	private MonitorProcessoRefreshStatus monitorRefresh;
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

/**
 * Routes each event by its source to connEtoC1 or connEtoC2, whose catch blocks pass any Throwable
 * to handleException.
 */
class IvjEventHandler implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == GUIStatusFilaComponente.this.getbtRefresh())
				connEtoC1(e);
			if (e.getSource() == GUIStatusFilaComponente.this.getbtSair())
				connEtoC2(e);
		};
	};
	/**
	 * Builds the window only; no client, monitor or refresh thread is set up, so monitorRefresh
	 * stays null.
	 */
	public GUIStatusFilaComponente() {
		super();
		initialize();
	}
	/**
	 * initialize runs first so the components exist. The interval, the client and the monitor are
	 * set before the thread starts, because its first processaRefreshStatus call reads
	 * cliConsStatus and its wait reads tempoRefreshAuto.
	 */
	public GUIStatusFilaComponente(long tempoRefreshAuto){
		super();
		initialize();
		this.tempoRefreshAuto = tempoRefreshAuto;
		cliConsStatus = ClientConsultaStatusFilaComponente.getMyInstance();
		monitorRefresh = new MonitorProcessoRefreshStatus();
		new ThreadRefreshStatus(this, monitorRefresh).start();
	}
	/**
	 * Sets only the title; initialize is not called, so there is no content pane and no button
	 * listeners.
	 */
	public GUIStatusFilaComponente(String title) {
		super(title);
	}
	/**
	 * Only wakes the refresh thread; the queries run on that thread, not on the event thread.
	 */
	public void btRefresh_ActionPerformed(ActionEvent actionEvent) {
		monitorRefresh.requestStatus();
	}
	public void btSair_ActionPerformed(ActionEvent actionEvent) {
		System.exit(0);
		return;
	}
	private void connEtoC1(ActionEvent evento) {
		try {
			btRefresh_ActionPerformed(evento);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEtoC2(ActionEvent evento) {
		try {
			btSair_ActionPerformed(evento);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private JButton getbtRefresh() {
		if (ivjbtRefresh == null) {
			try {
				ivjbtRefresh = new JButton();
				ivjbtRefresh.setName("btRefresh");
				ivjbtRefresh.setText("Refresh Status");
				ivjbtRefresh.setBounds(612, 548, 154, 25);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			};
		};
		return ivjbtRefresh;
	}
	private JButton getbtSair() {
		if (ivjbtSair == null) {
			try {
				ivjbtSair = new JButton();
				ivjbtSair.setName("btSair");
				ivjbtSair.setText("Sair do Programa");
				ivjbtSair.setBounds(774, 548, 154, 25);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			};
		};
		return ivjbtSair;
	}
	private JCheckBox getckTodasLojas() {
		if (ivjckTodasLojas == null) {
			try {
				ivjckTodasLojas = new JCheckBox();
				ivjckTodasLojas.setName("ckTodasLojas");
				ivjckTodasLojas.setText("Todas as Lojas");
				ivjckTodasLojas.setBounds(133, 10, 115, 22);
				ivjckTodasLojas.setEnabled(false);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			};
		};
		return ivjckTodasLojas;
	}
	/**
	 * With a null layout, each child's own setBounds sets its place. The nested
	 * getJFrameContentPane calls return the field that was just assigned.
	 */
	private JPanel getJFrameContentPane() {
		if (ivjJFrameContentPane == null) {
			try {
				ivjJFrameContentPane = new JPanel();
				ivjJFrameContentPane.setName("JFrameContentPane");
				ivjJFrameContentPane.setLayout(null);
				getJFrameContentPane().add(getJTextArea1(), getJTextArea1().getName());
				getJFrameContentPane().add(
					getlaLoja(),
					getlaLoja().getName());
				getJFrameContentPane().add(
					gettxLoja(),
					gettxLoja().getName());
				getJFrameContentPane().add(
					getckTodasLojas(),
					getckTodasLojas().getName());
				getJFrameContentPane().add(
					gettxUltRefresh(),
					gettxUltRefresh().getName());
				getJFrameContentPane().add(
					getbtRefresh(),
					getbtRefresh().getName());
				getJFrameContentPane().add(
					getbtSair(),
					getbtSair().getName());
				getJFrameContentPane().add(
					getlaStatusUltCons(),
					getlaStatusUltCons().getName());
				getJFrameContentPane().add(
					gettxStatus(),
					gettxStatus().getName());
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			};
		};
		return ivjJFrameContentPane;
	}
	private JTextArea getJTextArea1() {
		if (ivjJTextArea1 == null) {
			try {
				ivjJTextArea1 = new JTextArea();
				ivjJTextArea1.setName("JTextArea1");
				ivjJTextArea1.setTabSize(7);
				ivjJTextArea1.setRows(100);
				ivjJTextArea1.setBounds(8, 42, 921, 494);
				ivjJTextArea1.setEditable(false);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			};
		};
		return ivjJTextArea1;
	}
	private JLabel getlaLoja() {
		if (ivjlaLoja == null) {
			try {
				ivjlaLoja = new JLabel();
				ivjlaLoja.setName("laLoja");
				ivjlaLoja.setText("Loja:");
				ivjlaLoja.setBounds(9, 16, 35, 14);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			};
		};
		return ivjlaLoja;
	}
	private JLabel getlaStatusUltCons() {
		if (ivjlaStatusUltCons == null) {
			try {
				ivjlaStatusUltCons = new JLabel();
				ivjlaStatusUltCons.setName("laStatusUltCons");
				ivjlaStatusUltCons.setText("Status Ult. Consulta:");
				ivjlaStatusUltCons.setBounds(290, 14, 121, 14);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			};
		};
		return ivjlaStatusUltCons;
	}
	private JTextField gettxLoja() {
		if (ivjtxLoja == null) {
			try {
				ivjtxLoja = new JTextField();
				ivjtxLoja.setName("txLoja");
				// Default store code, read by processaRefreshStatus and passed to getComponenteIp
				// on every refresh.
				ivjtxLoja.setText("0002");
				ivjtxLoja.setBounds(49, 12, 66, 20);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		};
		return ivjtxLoja;
	}
	private JTextField gettxStatus() {
		if (ivjtxStatus == null) {
			try {
				ivjtxStatus = new JTextField();
				ivjtxStatus.setName("txStatus");
				ivjtxStatus.setBounds(418, 11, 512, 20);
				ivjtxStatus.setEditable(false);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		};
		return ivjtxStatus;
	}
	private JTextField gettxUltRefresh() {
		if (ivjtxUltRefresh == null) {
			try {
				ivjtxUltRefresh = new JTextField();
				ivjtxUltRefresh.setName("txUltRefresh");
				ivjtxUltRefresh.setBounds(15, 551, 208, 20);
				ivjtxUltRefresh.setEditable(false);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		};
		return ivjtxUltRefresh;
	}
	/**
	 * Empty, so every exception routed here from the builders and handlers is dropped.
	 */
	private void handleException(Throwable exception) {
	}
	private void initConnections() throws Exception {
		getbtRefresh().addActionListener(ivjEventHandler);
		getbtSair().addActionListener(ivjEventHandler);
	}
	/**
	 * DISPOSE_ON_CLOSE only closes the window; main adds a listener that ends the process.
	 */
	private void initialize() {
		try {
			setName("GUIStatusFilaComponente");
			setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			setSize(935, 583);
			setTitle("Monitoramento das Filas de Transa\u00e7\u00f5es dos PDVs");
			setContentPane(getJFrameContentPane());
			initConnections();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * An optional first argument sets the interval in milliseconds, for example "60000" for one
	 * minute. A value that cannot be parsed is ignored and the 180000 default stays.
	 */
	public static void main(String[] args) {
		long tempoRefreshAuto = 3 * 60 * 1000L;
		if (args == null || args.length == 0){
		}else{
			try{
				tempoRefreshAuto = Long.parseLong(args[0]);
			}catch (Exception e){}
		}
		try {
			GUIStatusFilaComponente aGUIStatusFilaComponente;
				aGUIStatusFilaComponente = new GUIStatusFilaComponente(tempoRefreshAuto);
			aGUIStatusFilaComponente.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					System.exit(0);
				};
			});
			aGUIStatusFilaComponente.show();
			Insets insets = aGUIStatusFilaComponente.getInsets();
			// The insets are known only once the window is shown. Adding them to the width and
			// height makes the area inside the borders about the 935 x 583 set in initialize.
			aGUIStatusFilaComponente.setSize(aGUIStatusFilaComponente.getWidth() + insets.left + insets.right, aGUIStatusFilaComponente.getHeight() + insets.top + insets.bottom);
			aGUIStatusFilaComponente.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JFrame");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * Both buttons are disabled for the whole pass and re-enabled in finally, even on the early
	 * return. With no component list, only the header row is written. A component with code "L01"
	 * that replies "1#2" adds "L01\tON\t1\t2\tnull\tnull\tnull\tnull" plus a line separator,
	 * because unused reply slots are null. A failed query adds "L01\tOFF\t".
	 */
	private void processaRefreshStatus(){
		String[][] ipsComps = null;
		int j;
		String[] dados;
		String lineSep = System.getProperty("line.separator");
		String linha = LA_CODIGO + '\t' + LA_ON_OFF + '\t' + LA_DT_HR_ULT_STATUS + '\t' +
							LA_ULT_TRAN_ENV + '\t' + LA_DT_HR_ULT_ENVIO + '\t' +
							LA_TAM_FILA + '\t' + LA_STATUS_EP + '\t' + LA_TIPO_ULT_TR_ENV + lineSep;
		// Obtem o ip do componente para poder enviar a consulta
		try{
			gettxStatus().setText("Atualizando status das filas dos componentes");
			getbtRefresh().setEnabled(false);
			getbtSair().setEnabled(false);
			try{
				// getComponenteIp turns its own failures into null, so only exceptions from
				// building the file reader reach this catch. The return still runs the finally
				// block, and the text area keeps the earlier result.
				ipsComps = cliConsStatus.getComponenteIp(gettxLoja().getText ());
			}catch (Exception e){
				gettxStatus().setText ("Erro na leitura dos componentes e seus ip's");
			return;
			}
			// Para cada componente, tenta consultar
			if (ipsComps == null || ipsComps.length == 0){
				gettxStatus().setText("Nao ha componentes a terem status das filas consultados");
			}else{
				for (int i = 0; i < ipsComps.length; i++){
					try{
						// The code is appended before the query, so a failed row still begins with
						// it before "OFF".
						linha += ipsComps[i][0] + '\t';
						// Envia consulta ao componente
						// Recebe a resposta
						// E exibe na tela
						System.out.println("Vou consultar componente " + ipsComps[i][0] + " no ip " + ipsComps[i][1]);
						dados = cliConsStatus.consultaDadosFilaComponente(ipsComps[i][1], DEF_PORTA_SERVER_SOCKET);
						System.out.println("Resposta = " + dados);

						// Exibe ligado
						linha += "ON" + '\t';
						// Se a resposta for diferente de nulo, exibe a resposta
						if (dados != null){
							for (j = 0; j < dados.length; j++){
								// Apenas pula linha se for o ultimo
								linha += dados[j] + (j == (dados.length - 1) ? lineSep : "\t");
							}
						}else{
							// Pula linha
							linha += lineSep;
						}
					}catch (Exception e){
						System.out.println("Erro na consulta ao componente " + ipsComps[i][0] + " no ip " + ipsComps[i][1]);
						e.printStackTrace();
						linha += "OFF" + '\t' + lineSep;
					}
				}
				gettxStatus().setText("Status das filas dos componentes atualizados");
			}
			// Replaces the whole text, so each refresh shows only the current pass.
			getJTextArea1().setText(linha);
		}finally{
			try{
				// If date formatting throws, the field shows "N/D" and the buttons are still
				// re-enabled below.
				gettxUltRefresh().setText("Ultimo refresh: " + FormatadorDataHora.formataData(new Data(), "dd/mm/aaaa hh:mm:ss"));
			}catch (Exception e){
				gettxUltRefresh().setText("Ultimo refresh: N/D");
			}
			getbtRefresh().setEnabled(true);
			getbtSair().setEnabled(true);
		}
	}
}
