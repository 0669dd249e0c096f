/*
 * Shows a modal dialog that lists remote database backups and restores the one the user picks,
 * behind a password prompt. Construction asks a GerenciadorRetornoBase for the remote list, and
 * that reply also fills the FTP and directory fields used later. Opening the dialog goes through
 * solicitaSenha, which loops on the nested TelaSenha until a valid entry or a cancel. Enter starts
 * two threads, one restoring and one showing a wait dialog. They share only the finalizado flag,
 * which the restore thread sets when it ends.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.mensagens.resgatePedido.MensagemRespostaListaBasesBkp;
import com.fensaro.oper.pos.MicBackupBaseRetorno;
import com.fensaro.services.retornoBase.BackupBase;
import com.fensaro.services.retornoBase.GerenciadorRetornoBase;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class FrameRetornoBase extends JDialog{

	// dados para backup Base
	private String basesBackUp 	= "";
	/**
	 * basesBackUp, ipBackUp, usuarioBackUp and senhaBackUp stay "" unless tableModel() gets a
	 * non-null reply. restaura() passes them as they are to the manager.
	 */
	private String ipBackUp		= "";

	private String usuarioBackUp	= "";
	private String senhaBackUp	= "";

	private static final long serialVersionUID = 1L;

	/**
	 * Small modal prompt for one password. Enter records OPCAO_OK and Escape records
	 * OPCAO_CANCELA; either one hides the dialog so the blocked show() in solicitaSenha returns.
	 */
	static class TelaSenha extends JDialog{
	    private static final long serialVersionUID = 1L;
	    private JPanel jContentPane = null;
		private JLabel jLabel = null;
		private JPasswordField jPasswordField = null;

		/**
		 * Defaults to 0, the same as OPCAO_CANCELA, so closing the prompt with the window button
		 * counts as a cancel.
		 */
		int opcao;

		public int 	OPCAO_OK 		= 1;
		public int 	OPCAO_CANCELA 	= 0;

		private KeyListener keyListener;

		public String getSenhaDigitada(){
			return new String(jPasswordField.getPassword());
		}

		public TelaSenha(Frame owner){
			super(owner);
			initialize();
		}

		public TelaSenha(Dialog owner){
			super(owner);
			initialize();
		}

		private void initialize() {
			setSize(379, 70);
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			setModal(true);
			setTitle("Retorno de Base");
			setContentPane(getJContentPane());

			// Runs after setSize, because calculaLocation centres using this dialog's current
			// width and height.
			setLocation(calculaLocation(this));
			addListeners();
		}

		private String mensagemSolicitacaoSenha(){
			return MensagensPDV.getDescricao("MSG_SOLIC_SENHA_RETORNO_BASE");
		}

		private JPanel getJContentPane() {
			if (jContentPane == null) {
				jLabel = new JLabel();
				jLabel.setText(mensagemSolicitacaoSenha());
				jContentPane = new JPanel();
				jContentPane.setLayout(new FlowLayout());
				jContentPane.add(jLabel, null);
				jContentPane.add(getJPasswordField(), null);
			}
			return jContentPane;
		}

		private JPasswordField getJPasswordField() {
			if (jPasswordField == null) {
				jPasswordField = new JPasswordField();
				jPasswordField.setColumns(10);
			}
			return jPasswordField;
		}

		/**
		 * One listener is attached to the dialog, the field and the panel, so Enter or Escape
		 * works whichever of them has focus.
		 */
		private void addListeners(){
			addKeyListener(getKeyListener());
			getJPasswordField().addKeyListener(getKeyListener());
			getJContentPane().addKeyListener(getKeyListener());
		}

		private KeyListener getKeyListener() {
			if (keyListener == null) {
				keyListener = new KeyAdapter() {
					public void keyPressed(KeyEvent e) {
						int codigoTecla = e.getKeyCode();
						switch(codigoTecla){
						case java.awt.event.KeyEvent.VK_ENTER: opcao = OPCAO_OK;
											 		   		   setVisible(false);
															   break;
						case java.awt.event.KeyEvent.VK_ESCAPE: opcao = OPCAO_CANCELA;
											    				setVisible(false);
											    				break;
						}
					}
				};
			}
			return keyListener;
		}

		public int getOpcao(){
			return opcao;
		}
	}

	private JPanel jContentPane = null;

	private JLabel tituloLabel = null;

	private JPanel botoesPanel = null;

	private JButton botaoOk = null;

	private JButton botaoCancela = null;

	private JPanel jPanel1 = null;

	private JPanel jPanel2 = null;

	private JPanel jPanel3 = null;

	private JScrollPane jScrollPane = null;
	private JTable jTable = null;
	private JPanel jPanel4 = null;
	private GerenciadorRetornoBase gerenciadorRetornoBase;
	/**
	 * Must be assigned before initialize(), because getJTable() reads this field when it builds
	 * the table.
	 */
	SelecaoRetornoBaseTableModel tableModel;
	/**
	 * This is the default constructor
	 */
	private FrameRetornoBase() {
		// Has no manager, so the table model is empty and restaura() has no manager to call.
		super();
		tableModel = tableModel(null);
		initialize();
	}

	public FrameRetornoBase(JDialog owner) {
		this(owner,null);
	}

	public FrameRetornoBase(Frame owner){
		this(owner,null);
	}

	private FrameRetornoBase(JDialog owner,GerenciadorRetornoBase gRetornoBase) {
		// The manager comes from MicBackupBaseRetorno. tableModel() then queries the remote
		// backups before initialize() builds the table from the result.
		super(owner,true);
		gerenciadorRetornoBase = MicBackupBaseRetorno.criaGerenciadorRetornoBase();
	 	tableModel = tableModel(gerenciadorRetornoBase);
		initialize();
	}

	private FrameRetornoBase(Frame owner,GerenciadorRetornoBase gRetornoBase) {
		super(owner,true);
		gerenciadorRetornoBase = MicBackupBaseRetorno.criaGerenciadorRetornoBase();
	 	tableModel = tableModel(gerenciadorRetornoBase);
		initialize();
	}

	private void initialize() {
        this.setContentPane(getJContentPane());
        this.setTitle(tituloJanela());
		this.setSize(new Dimension(600, 480));
		this.setLocation(calculaLocation(this));
	}

	private String tituloJanela(){
		return MensagensPDV.getDescricao("TITULO_FRAME_RETORNO_BASE");
	}

	/**
	 * Centres the dialog on its owner and clamps negative coordinates to 0. Example: an owner at
	 * (100,50) sized 800x600 with a 600x480 dialog gives diffs 200 and 120, so the result is
	 * (200,110). A 400x300 owner at (0,0) gives (-100,-90), which is clamped to (0,0). A dialog
	 * with no owner goes to (0,0).
	 */
	static Point calculaLocation(JDialog dialog){
		Window owner = dialog.getOwner();
		Window owned = dialog;

		Point resultado;

		if (owner != null) {

			int diff_w = owner.getWidth() - owned.getWidth();
			int diff_h = owner.getHeight() - owned.getHeight();

			int x = owner.getLocation().x + diff_w / 2;
			int y = owner.getLocation().y + diff_h / 2;
			if (x < 0)
				x = 0;
			if (y < 0)
				y = 0;

			resultado = new Point(x, y);
		} else {
			resultado = new Point(0, 0);
		}

		return resultado;

	}

	/**
	 * This method initializes jContentPane
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// The title is placed north, the buttons south, the table in the centre, and fixed-width
		// side panels east and west. Each part gets the shared Enter/Escape listener.
		if (jContentPane == null) {
			tituloLabel = new JLabel();
			tituloLabel.setText(tituloJanela());
			tituloLabel.setHorizontalAlignment(JLabel.CENTER);
			tituloLabel.setPreferredSize(new java.awt.Dimension(300,50));
			tituloLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 24));
			tituloLabel.setHorizontalTextPosition(JLabel.CENTER);
			tituloLabel.addKeyListener(keyListener());
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(tituloLabel, java.awt.BorderLayout.NORTH);
			jContentPane.add(getBotoesPanel(), java.awt.BorderLayout.SOUTH);
			jContentPane.add(getJPanel1(), java.awt.BorderLayout.CENTER);
			jContentPane.add(getJPanel2(), java.awt.BorderLayout.EAST);
			jContentPane.add(getJPanel3(), java.awt.BorderLayout.WEST);
			jContentPane.addKeyListener(keyListener());
		}
		return jContentPane;
	}

	/**
	 * This method initializes botoesPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getBotoesPanel() {
		// OK uses default constraints, the jPanel4 spacer sits at gridx 1 and Cancel at gridx 2.
		// The spacer keeps a gap between the two buttons.
		if (botoesPanel == null) {
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 2;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			botoesPanel = new JPanel();
			botoesPanel.setLayout(new GridBagLayout());
			botoesPanel.setPreferredSize(new java.awt.Dimension(300,50));
			botoesPanel.add(getBotaoOk(), new GridBagConstraints());
			botoesPanel.add(getBotaoCancela(), gridBagConstraints2);
			botoesPanel.add(getJPanel4(), gridBagConstraints1);
			botoesPanel.addKeyListener(keyListener());
		}
		return botoesPanel;
	}

	/**
	 * Does nothing when no row is selected. Otherwise it clears finalizado before either thread
	 * starts, so the wait thread cannot see the value left by an earlier run. It also disables the
	 * table so the selection cannot change during the restore.
	 */
	final void confirmaSelecao(){
		int selecionado = jTable.getSelectedRow();
		if(selecionado != -1){
			finalizado = false;
			jTable.setEnabled(false);
			Thread rest = restaura(selecionado);
			aguarde().start();
			rest.start();
		}
	}

	/**
	 * Overrides the deprecated show() with the same password gate as setVisible(true).
	 */
	public void show() {
		if (solicitaSenha(getParent())) {
			super.show();
		}
	}

    /**
     * Hiding always goes through. Showing happens only if solicitaSenha approves it.
     */
    public void setVisible(boolean visible){
    	// verifica se vai mostrar a janela. se vai mostrar eh necessario validar a senha antes
    	if(visible){
    		visible = solicitaSenha(getOwner());
    	}
    	super.setVisible(visible);
    }

    /**
     * Once a valid password has been entered, later show or setVisible calls on this instance skip
     * the prompt.
     */
    private boolean senhaOk = false;

	 /**
	  * Returns true right away if senhaOk is already set. Otherwise it opens a new TelaSenha on
	  * each pass. Cancel returns false at once. A wrong entry shows the invalid-password message
	  * and the loop prompts again.
	  */
	 private boolean solicitaSenha(Component owner){
		 String senha = null;
		 boolean ok = false;

		 if(senhaOk)
			 return true;

		 do{
			 TelaSenha dialog;
			 // A JFrame owner uses the Frame constructor; any other owner is cast to JDialog.
			 if(owner instanceof javax.swing.JFrame){
				 dialog = new TelaSenha((JFrame) owner );
			 }else{
				 dialog = new TelaSenha((JDialog) owner);
			 }

			 // The prompt is modal, so this blocks until Enter or Escape hides it.
			 dialog.show();

			 ok = (dialog.getOpcao() == dialog.OPCAO_OK);

			 if(!ok) {
				 return false;
			 }

			 senha = dialog.getSenhaDigitada();

			 if(!isSenhaValida(senha)){
				 JOptionPane.showMessageDialog(owner,mensagemSenhaInvalida(),tituloJanela(), JOptionPane.INFORMATION_MESSAGE);
			 }

		 }while(!isSenhaValida(senha));

		 senhaOk = isSenhaValida(senha);

		 return senhaOk;
	 }

	 private String mensagemSenhaInvalida(){
		 return MensagensPDV.getDescricao("MSG_SENHA_INVALIDA_RETORNO_BASE");
	 }

	/**
	 * Builds a new formatter on each call, so no formatter instance is shared. The yyMMdd pattern
	 * yields a six-digit number for today.
	 */
	private static DateFormat dateFormat(){
		 SimpleDateFormat dateFormat = (SimpleDateFormat)SimpleDateFormat.getDateInstance();
		 dateFormat.applyPattern("yyMMdd");
		 return dateFormat;
	}

	 private static int[] bancos;

	 private Date dataAtual(){
		 Calendar calendar = Calendar.getInstance();
		 return calendar.getTime();
	}

	/**
	 * Returns false for null or non-numeric input. Otherwise the entry is accepted only if its
	 * integer value equals 1000000 minus today's yyMMdd read as an integer. The accepted value
	 * therefore changes each day, and leading zeros in the entry do not matter.
	 */
	private boolean isSenhaValida(String digitado){
		boolean resultado;

		if(digitado == null){
			resultado = false;
		}else{
			String dataAtual = dateFormat().format(dataAtual());
			int valorData = Integer.parseInt(dataAtual);
			try{
				int intDigitado = Integer.parseInt(digitado);


				resultado = (((1000000 - valorData) == intDigitado));


			}catch(java.lang.NumberFormatException nfe){
				resultado = false;
			}
		}

		return resultado;
	}

	private boolean finalizado = false;

	/**
	 * Steps run in a fixed order: select the backup row, set the remote directory, download with
	 * the stored FTP host and login, then restore by the backup's movement date. Any Throwable
	 * shows the error message over the wait dialog. finally sets finalizado so the wait thread
	 * stops even on failure, and this dialog is then disposed.
	 */
	private Thread restaura(final int selecionado){
		Runnable runnable = new Runnable(){
			public void run(){
				try{
					BackupBase backupBase = tableModel.get(selecionado);
					gerenciadorRetornoBase.setBackupDirNoSP(basesBackUp);
					gerenciadorRetornoBase.downloadBasesSP(backupBase,ipBackUp,usuarioBackUp,senhaBackUp);
					gerenciadorRetornoBase.restaura(backupBase.getDataMovimento());
				}catch(Throwable t){
					JOptionPane.showMessageDialog(getAguardeDialog(FrameRetornoBase.this),mensagemErroRetornoBase(),tituloJanela(), JOptionPane.ERROR_MESSAGE);
				}finally{
					finalizado = true;
				}
				FrameRetornoBase.this.dispose();
			}
		};

		return new Thread(runnable);
	}

	/**
	 * Opens the modal wait dialog. After its setVisible call returns, the thread polls finalizado
	 * every 100 ms, then hides and disposes the dialog.
	 */
	private Thread aguarde(){
		Runnable runnable = new Runnable(){
			public void run(){
				JDialog dialog = getAguardeDialog(FrameRetornoBase.this);
				dialog.setVisible(true);
				while(!finalizado){
					try{
						Thread.sleep(100);
					}catch(InterruptedException ie){}
				}
				dialog.setVisible(false);
				dialog.dispose();
			}
		};

		return new Thread(runnable);
	}

	/**
	 * This method initializes botaoOk
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getBotaoOk() {
		if (botaoOk == null) {
			botaoOk = new JButton();
			botaoOk.setText("OK");
			botaoOk.setPreferredSize(new java.awt.Dimension(80,30));
			// Both buttons start hidden, so confirming and cancelling happen through the Enter and
			// Escape keys.
			botaoOk.setVisible(false);
			botaoOk.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					confirmaSelecao();
				}
			});
		}
		return botaoOk;
	}

	/**
	 * Only disposes the dialog; no restore is started.
	 */
	final void cancela(){
		dispose();
	}

	private JButton getBotaoCancela() {
		if (botaoCancela == null) {
			botaoCancela = new JButton();
			botaoCancela.setText("Cancela");
			botaoCancela.setPreferredSize(new java.awt.Dimension(80,30));
			botaoCancela.setVisible(false);
			botaoCancela.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					cancela();
				}
			});
		}
		return botaoCancela;
	}

	/**
	 * Built lazily by getAguardeDialog and getAguardePanel and reused after that.
	 */
	private JDialog aguardeDialog = null;
	private JPanel aguardePanel = null;
	private JLabel aguardeLabel = null;

	private KeyListener keyListener;
	/**
	 * One shared instance is attached to every panel, the label and the table: Enter confirms the
	 * selected row and Escape closes the dialog.
	 */
	private KeyListener keyListener() {
		if (keyListener == null) {
			keyListener = new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					if(e.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER){
						confirmaSelecao();
	            	}else if(e.getKeyCode() == java.awt.event.KeyEvent.VK_ESCAPE){
						cancela();
	            	}
				}
			};
		}
		return keyListener;
	}

	/**
	 * This method initializes jPanel1
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1() {
		// fill BOTH with weights of 1.0 lets the scroll pane take all the space in the centre
		// region.
		if (jPanel1 == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.gridx = 0;
			jPanel1 = new JPanel();
			jPanel1.setLayout(new GridBagLayout());
			jPanel1.add(getJScrollPane(), gridBagConstraints);
			jPanel1.addKeyListener(keyListener());
		}
		return jPanel1;
	}

	/**
	 * This method initializes jPanel2
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel2() {
		// An empty 50-pixel-wide panel used only as the east margin.
		if (jPanel2 == null) {
			jPanel2 = new JPanel();
			jPanel2.setLayout(new GridBagLayout());
			jPanel2.setPreferredSize(new java.awt.Dimension(50,100));
			jPanel2.addKeyListener(keyListener());
		}
		return jPanel2;
	}

	/**
	 * This method initializes jPanel3
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel3() {
		// An empty 50-pixel-wide panel used only as the west margin.
		if (jPanel3 == null) {
			jPanel3 = new JPanel();
			jPanel3.setLayout(new GridBagLayout());
			jPanel3.setPreferredSize(new java.awt.Dimension(50,100));
			jPanel3.addKeyListener(keyListener());
		}
		return jPanel3;
	}

	/**
	 * This method initializes jScrollPane
	 *
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getJTable());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jTable
	 *
	 * @return javax.swing.JTable
	 */
	private JTable getJTable() {
		if (jTable == null) {
			jTable = new JTable();
		}
		// These settings run on every call, outside the null check, but the method is called only
		// from the lazy getJScrollPane.
		jTable.setModel(tableModel);
		jTable.setRowHeight(20);
		jTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jTable.setFont(new Font("Dialog", Font.PLAIN, 14));
		jTable.addKeyListener(keyListener());
		// Focus is requested only when there are rows, so Enter can act on a selection.
		if(tableModel.getRowCount() > 0) jTable.requestFocus();
		return jTable;
	}

	/**
	 * A null manager gives an empty model. Otherwise the remote list is fetched, and as a side
	 * effect the four backup fields are stored from the reply. A null reply gives an empty model
	 * and leaves those fields at "".
	 */
	private SelecaoRetornoBaseTableModel tableModel(GerenciadorRetornoBase gerenciadorRetornoBase){
		SelecaoRetornoBaseTableModel resultado;

		if(gerenciadorRetornoBase == null){
			resultado =  new SelecaoRetornoBaseTableModel();
		}else{
			MensagemRespostaListaBasesBkp resposta = gerenciadorRetornoBase.getBasesDisponiveisRemotas();

			if(resposta != null) {

				basesBackUp = 	resposta.getDiretorioBases();
				ipBackUp = 		resposta.getIpFtp();
				usuarioBackUp = resposta.getUsuarioFtp();
				senhaBackUp = 	resposta.getSenhaFtp();

				List backupsBases = resposta.getListaBasesDisponiveisBkp();
				resultado = new SelecaoRetornoBaseTableModel(backupsBases);
			}else{
				resultado = new SelecaoRetornoBaseTableModel();
			}
		}
		return resultado;
	}

	/**
	 * This method initializes jPanel4
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel4() {
		if (jPanel4 == null) {
			jPanel4 = new JPanel();
			jPanel4.setLayout(new GridBagLayout());
			// Fixed 21-pixel gap between the OK and Cancel buttons.
			jPanel4.setPreferredSize(new java.awt.Dimension(21, 0));
			jPanel4.addKeyListener(keyListener());
		}
		return jPanel4;
	}

	/**
	 * This method initializes aguardeDialog
	 *
	 * @return javax.swing.JDialog
	 */
	private JDialog getAguardeDialog(JDialog owner) {
		// The owner is used only on the first call; later calls return the cached dialog. pack()
		// runs before calculaLocation so the dialog's packed size is used for centring.
		if (aguardeDialog == null) {
			aguardeDialog = new JDialog(owner);
			aguardeDialog.setModal(true);
			aguardeDialog.setContentPane(getAguardePanel());
			aguardePanel.setPreferredSize(new java.awt.Dimension(250,100));
			aguardeDialog.pack();
			aguardeDialog.setLocation(calculaLocation(aguardeDialog));
		}
		return aguardeDialog;
	}

	/**
	 * This method initializes aguardePanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getAguardePanel() {
		// Only the wait message label is added, at the top of the panel.
		if (aguardePanel == null) {
			aguardeLabel = new JLabel();
			aguardeLabel.setText(msgAguarde());
			aguardePanel = new JPanel();
			aguardePanel.setLayout(new BorderLayout());
			aguardePanel.setPreferredSize(new java.awt.Dimension(250,100));
			aguardePanel.add(aguardeLabel,java.awt.BorderLayout.NORTH);
		}
		return aguardePanel;
	}

	private String msgAguarde(){
		return MensagensPDV.getDescricao("MSG_AGUARDE_RETORNO_BASE");
	}

	private String mensagemErroRetornoBase(){
		return MensagensPDV.getDescricao("MSG_ERRO_RETORNO_BASE");
	}

}
