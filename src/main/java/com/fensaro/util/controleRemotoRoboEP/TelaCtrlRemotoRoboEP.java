/*
 * Runs a Swing window with six buttons that send operation codes to a robot server over a client
 * socket and show the translated reply with a timestamp. A click goes through IvjEventHandler to a
 * connEtoC wrapper and a bt..._ActionPerformed method, and then to executeOperation.
 * executeOperation disables the buttons, shows the wait text, swaps the green sign for the red one
 * and hands the code to the shared MonitorActions object. The worker thread started in initialize
 * blocks in run() until that hand-off arrives. It then calls executeOperationWrapped, which does
 * the socket exchange, maps the reply through convertCodMsg and restores the idle controls. main
 * checks the three command-line arguments before building the window.
 */
package com.fensaro.util.controleRemotoRoboEP;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.comm.sockets.CSIClientSocket;
import com.fensaro.services.gui.basicComponents.CSIFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;

public class TelaCtrlRemotoRoboEP extends CSIFrame implements Runnable
{
	/**
	 * Hand-off point between the button handlers and the worker thread: requestExecution stores a
	 * code and its label and wakes waiters, and waitRequestExecution blocks on the same monitor
	 * until woken.
	 */
	class MonitorActions
	{
		private String operation;
		private String descOperation;

		/**
		 * Any exception from wait, such as an interruption, is swallowed and the current operation
		 * field is returned; before the first request that field is null, which run() skips.
		 */
		public synchronized String waitRequestExecution()
		{
			try
			{
				wait();
			} catch (Exception e) {}

			return operation;
		}

		public synchronized void requestExecution(String op, String descOp)
		{
			// Both fields are written while holding the monitor lock, so the thread woken by
			// notifyAll sees the code and its description together.
			operation = op;
			descOperation = descOp;
			notifyAll();
		}
	};

	private JPanel ivjCSIFrameContentPane = null;
	private JPanel ivjJPanel1 = null;
	private java.awt.GridLayout ivjJPanel1GridLayout = null;  
	private JButton ivjbtDesRobot = null;
	private JButton ivjbtEnRobot = null;
	private JButton ivjbtEPRestart = null;
	private JButton ivjbtEPStart = null;
	private JButton ivjbtEPStop = null;
	private JButton ivjbtStatusEP = null;
	private JLabel ivjlaTitStatus = null;
	/**
	 * timeout, ipRobot and portaRobot are set only by the three-argument constructor; the other
	 * constructors leave them at 0 and null, and those values then reach the socket constructor.
	 */
	private int timeout;
	private String ipRobot;
	private int portaRobot;

	private static final int START_EP							=	0;
	private static final int STOP_EP							=	1;
	private static final int RESTART_EP						=	2;
	private static final int EN_ROBOT							=	3;
	private static final int DES_ROBOT						=	4;
	private static final int EP_STATUS						=	5;
	/**
	 * Result texts shown in the status pane; convertCodMsg picks one of them from the reply code
	 * the server sends.
	 */
	private static final String MSG_START_OK					=	"EP start operation was executed successfully";
	private static final String MSG_STOP_OK					=	"EP stop operation was executed successfully";
	private static final String MSG_RESTART_OK				=	"EP restart operation was executed successfully";
	private static final String MSG_EN_ROBOT_OK				=	"Robot was enabled successfully";
	private static final String MSG_DES_ROBOT_OK				=	"Robot was disabled successfully";
	private static final String MSG_START_ERROR				=	"Error executing EP start operation";
	private static final String MSG_STOP_ERROR				=	"Error executing EP stop operation";
	private static final String MSG_RESTART_ERROR			=	"Error executing EP restart operation";
	private static final String MSG_START_EP_STARTED		=	"EP is already started";	
	private static final String MSG_STOP_EP_STOPPED			=	"EP is already stopped";	
	private static final String MSG_ROBOT_EN					=	"Robot is already enabled";
	private static final String MSG_ROBOT_DES					=	"Robot is already disabled";
	private static final String MSG_ERRO_COM					=	"Communication error, EP robot remote control is not communicating with robot server";
	private static final String MSG_WAIT						=	"Some operations may take several minutes to be executed. Please wait while remote control is executing operation...";	
	private static final String MSG_ROBO_EM_OP				=	"Robot is executing automatic EP checking, please try again few minutes later";
	private static final String MSG_STATUS_DES				=	"Robot server has sent an unknown operation status";
	private static final String MSG_EP_ON_ROBO_ON			=	"EP is on line and robo is enabled";
	private static final String MSG_EP_ON_ROBO_OFF			=	"EP is on line and robo is disabled";
	private static final String MSG_EP_OFF_ROBO_ON			=	"EP is off line and robo is enabled";	
	private static final String MSG_EP_OFF_ROBO_OFF			=	"EP is off line and robo is disabled";	
	private static final String MSG_OP_CONC					=	"Operation concluded at ";
	private static final String MSG_OP_NOT_EXEC				=	"Robot must be disabled to execute such EP start / stop / restart operations";
	private static final String MSG_ST_AV						=	"Please push an operation button.";
	private static final String MSG_ST_OP						=	"Excecuting";
	private static final String MSG_ST_OP_END					=	"Please wait";
	private static final String MSG_LAST_OP					=	"LAST EXECUTED OPERATION: ";

	/**
	 * Static line separator read in initialize, so every window shares it; it puts the
	 * last-operation header and the result message on separate lines.
	 */
	private static String enter;

	/**
	 * One handler instance is registered on all six operation buttons by initConnections.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	private JTextPane ivjtxStatusTrans = null;
	private MonitorActions monAct;
	private JButton ivjbtRedSign = null;
	private JButton ivjbtSign = null;
	private JLabel ivjlaSign = null;

	class IvjEventHandler implements ActionListener
	{
		/**
		 * Each getter returns its cached button, so comparing identity with the event source finds
		 * the one button that was clicked; the tests are independent ifs, but a source can match
		 * only one of them.
		 */
		public void actionPerformed(ActionEvent e)
		{
			if(e.getSource() == TelaCtrlRemotoRoboEP.this.getbtEPStart())
				connEtoC1(e);

			if(e.getSource() == TelaCtrlRemotoRoboEP.this.getbtEPStop())
				connEtoC2(e);

			if(e.getSource() == TelaCtrlRemotoRoboEP.this.getbtDesRobot())
				connEtoC3(e);

			if(e.getSource() == TelaCtrlRemotoRoboEP.this.getbtEnRobot())
				connEtoC4(e);

			if(e.getSource() == TelaCtrlRemotoRoboEP.this.getbtEPRestart())
				connEtoC5(e);

			if(e.getSource() == TelaCtrlRemotoRoboEP.this.getbtStatusEP())
				connEtoC6(e);
		};
	};

	public TelaCtrlRemotoRoboEP()
	{
		super();
		initialize();
	};

	public TelaCtrlRemotoRoboEP(String title)
	{
		super(title);
		initialize();
	};
		
	/**
	 * These fields are set after initialize has already started the worker thread; the worker
	 * reads them only inside executeOperationWrapped, which runs after a button click.
	 */
	public TelaCtrlRemotoRoboEP(String pIpRobot, int pPortaRobot, int pTimeout)
	{
		super();
		initialize();
		this.ipRobot = pIpRobot;
		this.portaRobot = pPortaRobot;
		this.timeout = pTimeout;
	}

	public void btDesRobot_ActionPerformed(ActionEvent actionEvent)
	{
		// The literal code is sent verbatim to the server, and the button label becomes the
		// description in the final status text.
		executeOperation("OP_DES_ROBO",getbtDesRobot().getText());
	};

	public void btEnRobot_ActionPerformed(ActionEvent actionEvent)
	{
		// Copies the button's text colour to the status pane, then queues the code; the call
		// returns at once while the worker does the network work.
		gettxStatusTrans().setForeground(getbtEnRobot().getForeground());

		executeOperation("OP_EN_ROBO",getbtEnRobot().getText());
	};

	public void btEPRestart_ActionPerformed(ActionEvent actionEvent)
	{
		gettxStatusTrans().setForeground(getbtEPRestart().getForeground());

		executeOperation("OP_RESTART_EP",getbtEPRestart().getText());
	};

	public void btEPStart_ActionPerformed(ActionEvent actionEvent)
	{
		gettxStatusTrans().setForeground(getbtEPStart().getForeground());

		executeOperation("OP_START_EP",getbtEPStart().getText());
	};

	public void btEPStop_ActionPerformed(ActionEvent actionEvent)
	{
		gettxStatusTrans().setForeground(getbtEPStop().getForeground());

		executeOperation("OP_STOP_EP",getbtEPStop().getText());
	};

	public void btStatusEP_ActionPerformed(ActionEvent actionEvent)
	{
		gettxStatusTrans().setForeground(getbtStatusEP().getForeground());
		
		executeOperation("OP_STATUS_EP",getbtStatusEP().getText());
	};

	/**
	 * Enables or disables all six operation buttons together; they stay disabled from the click
	 * until executeOperationWrapped finishes, so no second operation can be queued meanwhile.
	 */
	private void changeStatusControls(boolean enable)
	{
		getbtDesRobot().setEnabled(enable);
		getbtEnRobot().setEnabled(enable);
		getbtEPRestart().setEnabled(enable);
		getbtEPStop().setEnabled(enable);
		getbtEPStart().setEnabled(enable);
		getbtStatusEP().setEnabled(enable);
	};

	/**
	 * Each connEtoC wrapper catches any Throwable from its handler and passes it to
	 * handleException, whose body is empty, so the error is dropped and the event thread
	 * continues.
	 */
	private void connEtoC1(ActionEvent arg1)
	{
		try
		{
			this.btEPStart_ActionPerformed(arg1);
		} catch (Throwable ivjExc) {handleException(ivjExc);}
	};

	private void connEtoC2(ActionEvent arg1)
	{
		try
		{
			this.btEPStop_ActionPerformed(arg1);
		} catch (Throwable ivjExc) {handleException(ivjExc);}
	};

	private void connEtoC3(ActionEvent arg1)
	{
		try
		{
			this.btDesRobot_ActionPerformed(arg1);
		} catch (Throwable ivjExc) {handleException(ivjExc);}
	};

	private void connEtoC4(ActionEvent arg1)
	{
		try
		{
			this.btEnRobot_ActionPerformed(arg1);
		} catch (Throwable ivjExc) {handleException(ivjExc);}
	};

	private void connEtoC5(ActionEvent arg1)
	{
		try
		{
			this.btEPRestart_ActionPerformed(arg1);
		} catch (Throwable ivjExc) {handleException(ivjExc);}
	};

	private void connEtoC6(ActionEvent arg1)
	{
		try
		{
			this.btStatusEP_ActionPerformed(arg1);
		} catch (Throwable ivjExc) {handleException(ivjExc);}
	};

	/**
	 * Matches the reply with exact, case-sensitive equals against known codes; for example
	 * "RS_STOP_EP_PARADO" yields "EP is already stopped". A null reply throws at the first equals,
	 * and that exception reaches the catch in executeOperationWrapped, which shows the
	 * communication error.
	 */
	private String convertCodMsg(String codRet)
	{
		if(codRet.equals("RS_DES_ROBO_JA_DES"))
			return MSG_ROBOT_DES;
		else
		if(codRet.equals("RS_DES_ROBO_OK"))
			return MSG_DES_ROBOT_OK;
		else
		if(codRet.equals("RS_EN_ROBO_OK"))
			return MSG_EN_ROBOT_OK;
		else
		if(codRet.equals("RS_HAB_ROBO_JA_HAB"))
			return MSG_ROBOT_EN;
		else
		if(codRet.equals("RS_RESTART_EP_ERRO"))
			return MSG_RESTART_ERROR;
		else
		if(codRet.equals("RS_RESTART_EP_OK"))
			return MSG_RESTART_OK;
		else
		if(codRet.equals("RS_ROBO_EM_OP"))
			return MSG_ROBO_EM_OP;
		else
		if(codRet.equals("RS_START_EP_ATIVO"))
			return MSG_START_EP_STARTED;
		else
		if(codRet.equals("RS_START_EP_ERRO"))
			return MSG_START_ERROR;
		else
		if(codRet.equals("RS_START_EP_OK"))
			return MSG_START_OK;
		else
		if(codRet.equals("RS_STOP_EP_ERRO"))
			return MSG_STOP_ERROR;
		else
		if(codRet.equals("RS_STOP_EP_OK"))
			return MSG_STOP_OK;
		else
		if(codRet.equals("RS_STOP_EP_PARADO"))
			return MSG_STOP_EP_STOPPED;
		else
		if(codRet.equals("RS_EP_OFF_LINE_ROBO_OFF"))
			return MSG_EP_OFF_ROBO_OFF;
		else
		if(codRet.equals("RS_EP_OFF_LINE_ROBO_ON"))
			return MSG_EP_OFF_ROBO_ON;
		else
		if(codRet.equals("RS_EP_ON_LINE_ROBO_ON"))
			return MSG_EP_ON_ROBO_ON;
		else
		if(codRet.equals("RS_EP_ON_LINE_ROBO_OFF"))
			return MSG_EP_ON_ROBO_OFF;
		else
		if(codRet.equals("RS_ROBOT_ON_OP_PROB"))
			return MSG_OP_NOT_EXEC;

		// Any code not listed above, including an empty string, falls back to the unknown-status
		// message.
		return MSG_STATUS_DES;
	};

	private void executeOperation(String oper, String txOp)
	{
		// Runs on the event thread: it locks the controls and shows the busy state before the
		// request is handed off, so the user sees feedback at once.
		changeStatusControls(false);
		gettxStatusTrans().setText(MSG_WAIT);
		// For the label "Request EP Start" this builds "Excecuting Request EP Start. Please
		// wait...".
		getlaSign().setText(new StringBuffer(MSG_ST_OP).append(" ").append(txOp).append(". ").append(MSG_ST_OP_END).append("...").toString());
		getbtSign().setVisible(false);
		getbtRedSign().setVisible(true);
		gettxStatusTrans().repaint();
		repaint();
		// Wakes the worker blocked in waitRequestExecution; this method does not wait for the
		// result.
		monAct.requestExecution(oper,txOp);
	};

	/**
	 * Runs on the worker thread, and a new socket object is built for every operation.
	 */
	private void executeOperationWrapped(String oper, String descOper)
	{
		String msgStatus = null;
		
		try
		{
			// Any exception from building the socket or from sendMsg is caught below, and the
			// communication error text is shown instead of a reply.
			CSIClientSocket cs	=	new CSIClientSocket("127.0.0.1",3100,ipRobot,portaRobot,false,timeout);
			msgStatus				=	convertCodMsg(cs.sendMsg(oper));
		}
		catch(Exception e)
		{
			msgStatus	=	MSG_ERRO_COM;
		};		
		
		// Builds text such as "LAST EXECUTED OPERATION: Request EP Status", a line break, then "EP
		// is on line and robo is enabled. Operation concluded at dd/mm/yyyy hh:mm:ss.".
		String txOperFinal	=	new StringBuffer(MSG_LAST_OP).append(descOper).append(enter).append(msgStatus).append(". ").append(MSG_OP_CONC).append(getFormattedDateTime()).append(".").toString();
		
		gettxStatusTrans().setText(txOperFinal);
		// Restores the idle state that executeOperation replaced: the buttons are enabled again,
		// the prompt is shown and the green sign replaces the red one.
		changeStatusControls(true);
		getlaSign().setText(MSG_ST_AV);
		getbtSign().setVisible(true);
		getbtRedSign().setVisible(false);
		gettxStatusTrans().repaint();
		repaint();
	};

	/**
	 * Each component getter creates its widget on the first call and caches it in its field. If
	 * creation throws, handleException discards the error and the field can stay null.
	 */
	private JButton getbtDesRobot()
	{
		if (ivjbtDesRobot == null) {
			try {
				ivjbtDesRobot = new JButton();
				ivjbtDesRobot.setName("btDesRobot");
				ivjbtDesRobot.setText("Request Disable Robot");
				ivjbtDesRobot.setBackground(java.awt.SystemColor.control);
			} catch (Throwable ivjExc) {handleException(ivjExc);};
		};
		
		return ivjbtDesRobot;
	}

	private JButton getbtEnRobot()
	{
		if (ivjbtEnRobot == null)
		{
			try {
				ivjbtEnRobot = new JButton();
				ivjbtEnRobot.setName("btEnRobot");
				ivjbtEnRobot.setText("Request Enable Robot");
				ivjbtEnRobot.setBackground(java.awt.SystemColor.control);
			} catch (Throwable ivjExc) {handleException(ivjExc);};
		};
		
		return ivjbtEnRobot;
	}

	private JButton getbtEPRestart()
	{
		if (ivjbtEPRestart == null)
		{
			try {
				ivjbtEPRestart = new JButton();
				ivjbtEPRestart.setName("btEPRestart");
				ivjbtEPRestart.setText("Request EP Restart");
				ivjbtEPRestart.setBackground(java.awt.SystemColor.control);
			} catch (Throwable ivjExc) {handleException(ivjExc);};
		};
		
		return ivjbtEPRestart;
	}

	private JButton getbtEPStart()
	{
		if (ivjbtEPStart == null)
		{
			try {
				ivjbtEPStart = new JButton();
				ivjbtEPStart.setName("btEPStart");
				ivjbtEPStart.setText("Request EP Start");
				ivjbtEPStart.setBackground(java.awt.SystemColor.control);
			} catch (Throwable ivjExc) {handleException(ivjExc);};
		};
		
		return ivjbtEPStart;
	}

	private JButton getbtEPStop()
	{
		if (ivjbtEPStop == null)
		{
			try {
				ivjbtEPStop = new JButton();
				ivjbtEPStop.setName("btEPStop");
				ivjbtEPStop.setText("Request EP Stop");
				ivjbtEPStop.setBackground(java.awt.SystemColor.control);
			} catch (Throwable ivjExc) {handleException(ivjExc);};
		};
		
		return ivjbtEPStop;
	};

	/**
	 * The red and green sign buttons have the same bounds, so they overlap; each state change
	 * shows one and hides the other, so only one colour is seen at a time.
	 */
	private JButton getbtRedSign()
	{
		if (ivjbtRedSign == null)
		{
			try {
				ivjbtRedSign = new JButton();
				ivjbtRedSign.setName("btRedSign");
				ivjbtRedSign.setText("");
				ivjbtRedSign.setBackground(java.awt.Color.red);
				ivjbtRedSign.setBounds(18, 241, 26, 25);
				ivjbtRedSign.setForeground(java.awt.SystemColor.controlText);
				ivjbtRedSign.setVisible(true);
			} catch (Throwable ivjExc) {handleException(ivjExc);};
		};
		
		return ivjbtRedSign;
	};

	private JButton getbtSign()
	{
		if (ivjbtSign == null)
		{
			try {
				ivjbtSign = new JButton();
				ivjbtSign.setName("btSign");
				ivjbtSign.setText("");
				ivjbtSign.setBackground(new java.awt.Color(38,103,0));
				ivjbtSign.setBounds(18, 241, 26, 25);
				ivjbtSign.setForeground(java.awt.SystemColor.controlText);
			} catch (Throwable ivjExc) {handleException(ivjExc);};
		};
		
		return ivjbtSign;
	};

	private JButton getbtStatusEP()
	{
		if (ivjbtStatusEP == null)
		{
			try {
				ivjbtStatusEP = new JButton();
				ivjbtStatusEP.setName("btStatusEP");
				ivjbtStatusEP.setText("Request EP Status");
				ivjbtStatusEP.setBackground(java.awt.SystemColor.control);
			} catch (Throwable ivjExc) {handleException(ivjExc);};
		};
		
		return ivjbtStatusEP;
	};

	/**
	 * The content pane has a null layout, so each child is placed by its own setBounds call; only
	 * JPanel1 uses a layout manager.
	 */
	private JPanel getCSIFrameContentPane()
	{
		if (ivjCSIFrameContentPane == null)
		{
			try {
				ivjCSIFrameContentPane = new JPanel();
				ivjCSIFrameContentPane.setName("CSIFrameContentPane");
				ivjCSIFrameContentPane.setLayout(null);
				// The field is already assigned at this point, so calling the getter again returns
				// the cached panel and does not recurse.
				getCSIFrameContentPane().add(getJPanel1(), getJPanel1( ).getName( ) );
				getCSIFrameContentPane().add(getlaTitStatus(), getlaTitStatus( ).getName( ) );
				getCSIFrameContentPane().add(gettxStatusTrans(), gettxStatusTrans( ).getName( ) );
				getCSIFrameContentPane().add(getbtSign(), getbtSign( ).getName( ) );
				getCSIFrameContentPane().add(getlaSign(), getlaSign( ).getName( ) );
				getCSIFrameContentPane().add(getbtRedSign(), getbtRedSign( ).getName( ) );
			} catch (Throwable ivjExc) {handleException(ivjExc);};
		};
		
		return ivjCSIFrameContentPane;
	};

	/**
	 * Builds a dd/mm/yyyy hh:mm:ss text from freshly created Data and Hora objects. Day, month,
	 * hours, minutes and seconds below 10 get a leading zero, so day 5 gives "05"; the year is
	 * appended as it is.
	 */
	private String getFormattedDateTime()
	{
		Data data	=	new Data();
		Hora hora	=	new Hora();
		
		return new StringBuffer(String.valueOf((data.getDia()<10?new StringBuffer("0").append(data.getDia()).toString():new StringBuffer("").append(data.getDia()).toString()))).append("/").append((data.getMes()<10?(new StringBuffer("0").append(data.getMes()).toString()):(new StringBuffer("").append(data.getMes()).toString()))).append("/").append(data.getAno()).append(" ").append(hora.getHoras()<10?new StringBuffer("0").append(hora.getHoras()).toString():new StringBuffer("").append(hora.getHoras()).toString()).append(":").append(hora.getMinutos()<10?new StringBuffer("0").append(hora.getMinutos()).toString():new StringBuffer("").append(hora.getMinutos()).toString()).append(":").append(hora.getSegundos()<10?new StringBuffer("0").append(hora.getSegundos()).toString():new StringBuffer("").append(hora.getSegundos()).toString()).toString();
	};

	private JPanel getJPanel1() {
		if (ivjJPanel1 == null) {
			try {
				ivjJPanel1 = new JPanel();
				ivjJPanel1.setName("JPanel1");
				ivjJPanel1.setLayout(getJPanel1GridLayout());
				ivjJPanel1.setBounds(10, 10, 490, 88);
				getJPanel1().add(getbtStatusEP(), getbtStatusEP().getName());
				getJPanel1().add(getbtEPStart(), getbtEPStart().getName());
				getJPanel1().add(getbtEPStop(), getbtEPStop().getName());
				getJPanel1().add(getbtDesRobot(), getbtDesRobot().getName());
				getJPanel1().add(getbtEnRobot(), getbtEnRobot().getName());
				getJPanel1().add(getbtEPRestart(), getbtEPRestart().getName());
			} catch (Throwable ivjExc) {handleException(ivjExc);};
		};
		
		return ivjJPanel1;
	};

	/**
	 * Builds a new 2-by-3 grid on each call, with 2-pixel gaps; the six buttons fill it row by row
	 * in the order they are added in getJPanel1.
	 */
	private java.awt.GridLayout getJPanel1GridLayout()
	{
		java.awt.GridLayout ivjJPanel1GridLayout = null;
		try {
			ivjJPanel1GridLayout = new java.awt.GridLayout( 2, 3 );
			ivjJPanel1GridLayout.setVgap(2);
			ivjJPanel1GridLayout.setHgap(2);
		} catch (Throwable ivjExc) {handleException(ivjExc);};
		
		return ivjJPanel1GridLayout;
	};

	private JLabel getlaSign()
	{
		if (ivjlaSign == null)
		{
			try {
				ivjlaSign = new JLabel();
				ivjlaSign.setName("laSign");
				ivjlaSign.setFont(new java.awt.Font("Arial",1,18));
				ivjlaSign.setText("Please select operation");
				ivjlaSign.setBounds(56, 246, 409, 18);
				ivjlaSign.setForeground(java.awt.SystemColor.controlText);
			} catch (Throwable ivjExc) {handleException(ivjExc);};
		};
		
		return ivjlaSign;
	};

	private JLabel getlaTitStatus()
	{
		if (ivjlaTitStatus == null) {
			try {
				ivjlaTitStatus = new JLabel();
				ivjlaTitStatus.setName("laTitStatus");
				ivjlaTitStatus.setFont(new java.awt.Font("Arial",1,18));
				ivjlaTitStatus.setText("Request Status");
				ivjlaTitStatus.setBounds(14, 106, 137, 18);
				ivjlaTitStatus.setForeground(java.awt.SystemColor.controlText);
			} catch (java.lang.Throwable ivjExc) {handleException(ivjExc);};
		};
		return ivjlaTitStatus;
	};

	/**
	 * The status pane is read-only; only executeOperation and executeOperationWrapped change its
	 * text and the button handlers change its colour.
	 */
	private JTextPane gettxStatusTrans() {
		if (ivjtxStatusTrans == null) {
			try {
				ivjtxStatusTrans = new JTextPane();
				ivjtxStatusTrans.setName("txStatusTrans");
				ivjtxStatusTrans.setFont(new java.awt.Font("dialog",0,14));
				ivjtxStatusTrans.setText("");
				ivjtxStatusTrans.setBounds(7, 129, 495, 104);
				ivjtxStatusTrans.setEditable(false);
				ivjtxStatusTrans.setForeground(java.awt.Color.black);
			} catch (java.lang.Throwable ivjExc) {handleException(ivjExc);};
		};
		return ivjtxStatusTrans;
	};

	private void handleException(java.lang.Throwable exception)
	{
	};

	/**
	 * The same handler goes on every button; it tells the buttons apart by event source.
	 */
	private void initConnections() throws java.lang.Exception
	{
		getbtEPStart().addActionListener(ivjEventHandler);
		getbtEPStop().addActionListener(ivjEventHandler);
		getbtDesRobot().addActionListener(ivjEventHandler);
		getbtEnRobot().addActionListener(ivjEventHandler);
		getbtEPRestart().addActionListener(ivjEventHandler);
		getbtStatusEP().addActionListener(ivjEventHandler);
	}

	private void initialize()
	{
		try
		{
			// monAct must exist before the thread starts, because run() calls waitRequestExecution
			// as soon as it begins.
			enter			=	System.getProperty("line.separator");
			monAct		=	new MonitorActions();
			
			// Each window instance starts its own worker thread, which loops forever in run().
			new Thread(this).start();

			setName("TelaCtrlRemotoRoboEP");
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			setResizable(false);
			setSize(509,272);
			setTitle("EP Robot Remote Control - v 1.0");
			// Building the content pane here creates every component, so initConnections and the
			// idle-state lines below get the cached widgets.
			setContentPane(getCSIFrameContentPane());

			initConnections();
		} catch (java.lang.Throwable ivjExc) {handleException(ivjExc);};
		
		// Outside the try, so the idle prompt and the green sign are set even if the setup above
		// failed.
		getlaSign().setText(MSG_ST_AV);
		getbtSign().setVisible(true);
		getbtRedSign().setVisible(false);
	};

	/**
	 * Expects exactly the robot address, port and timeout; any bad input prints a message and
	 * exits with status 0 before a window exists.
	 */
	public static void main(String[] args)
	{
		if(args == null || args.length != 3)	
		{
			System.out.println("EP Robot Remote Control Startup: Invalid parameter specification, the correct parameters are: <ROBOT_IP> <ROBOT_PORT> <TIMEOUT_OPERATIONS>");
			System.exit( 0 );
		};

		String ipRobot	=	null;
		int portRobot	=	0;
		int timeoutOp	=	0;

		try
		{
			ipRobot		=	args[0];
			portRobot	=	Integer.parseInt(args[1]);
			timeoutOp	=	Integer.parseInt(args[2]);
			
			// A port of 29 is rejected and 30 is accepted; a timeout of 0 or less is rejected.
			if(portRobot < 30)
			{
				System.out.println("EP Robot Remote Control Startup: Invalid robot port, it must be greater than 30");	
				System.exit(0);
			}
			else
			if(timeoutOp <= 0)
			{
				System.out.println("EP Robot Remote Control Startup: Invalid timeout, it must be greater than 0");	
				System.exit(0);		
			};	
			
		}
		catch(Exception e1)
		{
			// Reached when either Integer.parseInt call throws, for example when the port text is
			// "abc".
			System.out.println("EP Robot Remote Control Startup: Invalid parameter format, robot port or timeout must not be numeric");
			System.exit( 0 );
		};

		try
		{
			// Building the window also starts its worker thread.
			TelaCtrlRemotoRoboEP aTelaCtrlRemotoRoboEP	=	new TelaCtrlRemotoRoboEP(ipRobot,portRobot,timeoutOp);
			// Closing the window ends the whole process, which also stops the endless worker loop.
			aTelaCtrlRemotoRoboEP.addWindowListener(new java.awt.event.WindowAdapter()
			{
				public void windowClosing(java.awt.event.WindowEvent e)
				{
					System.exit(0);
				}
			});
	
			// Insets are read after the frame is shown and added to the size, so the area inside
			// the borders keeps the 509 by 272 set in initialize; with insets of 30 at the top and
			// 4 on the other sides the frame becomes 517 by 306.
			aTelaCtrlRemotoRoboEP.show();
			java.awt.Insets insets = aTelaCtrlRemotoRoboEP.getInsets();
			aTelaCtrlRemotoRoboEP.setSize(aTelaCtrlRemotoRoboEP.getWidth() + insets.left + insets.right, aTelaCtrlRemotoRoboEP.getHeight() + insets.top + insets.bottom);
			aTelaCtrlRemotoRoboEP.setVisible(true);
		} catch (Throwable exception) {
			System.out.println("EP Robot Remote Control Startup: Error starting application, see trace below");	
			exception.printStackTrace(System.out);
		};
	};

	/**
	 * Worker loop: each wake-up runs at most one operation, and a null code, as returned before
	 * any request was made, is skipped.
	 */
	public void run()
	{
		while(true)
		{
			String op		=	monAct.waitRequestExecution();
			
			if(op!=null)
				this.executeOperationWrapped(op,monAct.descOperation);
		}
	};
};
