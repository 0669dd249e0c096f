/*
 * Modal login dialog that collects a user name and a password and reports how it was closed.
 * Private getters build each component lazily, and getContentsPane places them in a GridBagLayout.
 * The three constructors that call initialize install that pane and register the dialog as its own
 * action, key and window listener. OK, or Enter in the password field, copies the typed values
 * into login and senha, sets estado to SALVO and disposes. Cancel blanks both, sets CANCELADO and
 * disposes. Callers show the dialog, which blocks while modal, and then read getEstado, getLogin
 * and getSenha.
 */
package com.fensaro.services.gui.generalComponents;

/**
 * The dialog is its own listener, so each callback checks the event source before routing it to a
 * connEtoC wrapper.
 */
public class DialogoSenha extends com.fensaro.services.gui.basicComponents.CSIDialog implements java.awt.event.ActionListener, java.awt.event.KeyListener, java.awt.event.WindowListener {
	private com.fensaro.services.gui.basicComponents.CSIPanel ivjContentsPane = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjLLogin = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjLSenha = null;
	private String senha;
	private String login;
	private com.fensaro.services.gui.dataInput.CSITextField ivjTFLogin = null;
	private com.fensaro.services.gui.dataInput.CSIPwdField ivjTFSenha = null;
	/**
	 * Starts at 0, which equals CANCELADO, so a dialog closed from its window frame, a path that
	 * never touches estado, reads as cancelled.
	 */
	private int estado = 0;
	public final static int CANCELADO = 0;
	public final static int SALVO = 1;
	/**
	 * Transient, so it is not serialized; getPropertyChange recreates it on first use when it is
	 * null.
	 */
	protected transient java.beans.PropertyChangeSupport propertyChange;
	private com.fensaro.services.gui.basicComponents.CSIImage ivjCSIImage1 = null;
	private com.fensaro.services.gui.dataInput.CSIButton ivjCSIButtonCancel = null;
	private com.fensaro.services.gui.dataInput.CSIButton ivjCSIButtonOk = null;
	private com.fensaro.services.gui.basicComponents.CSIFrameStatusBar ivjCSIFrameStatusBar1 = null;
	private javax.swing.JPanel ivjJPanel2 = null;
	private javax.swing.JPanel ivjJPanel1 = null;
	/**
	 * In the shown code it is only stored and returned; the displayed image is chosen through
	 * setImage instead.
	 */
	private String urlImagens = "";
	/**
	 * These key strings double as fallback text: setTitulo and the setTexto methods put the key
	 * itself on screen when given null or blank text.
	 */
	public final static String TLOG_TITULO_JANELA = "TLOG_TITULO_JANELA";
	public static final String LA_BT_OK = "LA_BT_OK";
	public static final String LA_BT_CANCELA = "LA_BT_CANCELA";
	public static final String TLOG_LABEL_SENHA = "TLOG_LABEL_SENHA";
	public static final String TLOG_LABEL_LOGIN = "TLOG_LABEL_LOGIN";
	public static final String TLOG_TT_OK = "TLOG_TT_OK";
	public static final String TLOG_TT_CANC = "TLOG_TT_CANC";
	public static final String TLOG_TC_EV_OK = "TLOG_TC_EV_OK";
	public static final String TLOG_TC_EV_CANC = "TLOG_TC_EV_CANC";
	public DialogoSenha() {
		super();
		initialize();

	}
	public DialogoSenha(java.awt.Frame owner) {
		super(owner);
		initialize();

	}
	/**
	 * Unlike the no-argument, Frame-only and URL constructors, this one and the next two do not
	 * call initialize, so they set no content pane, listeners, size or modality here.
	 */
	public DialogoSenha(java.awt.Frame owner, String title) {
		super(owner, title);
	}
	public DialogoSenha(java.awt.Frame owner, String title, boolean modal) {
		super(owner, title, modal);
	}
	public DialogoSenha(java.awt.Frame owner, boolean modal) {
		super(owner, modal);
	}
	public DialogoSenha(String urlImg, java.awt.Frame owner) {
		super(owner);
		initialize();

	}
	/**
	 * Every lazy getter, every connEtoC wrapper and initialize send caught Throwables here. An
	 * exception from a button handler therefore ends quietly, including the cancellation exception
	 * thrown on Cancel.
	 */
	private void handleException(Throwable exception)
	{
		// Exceptions are deliberately ignored
	}
	/**
	 * The two tests are independent, but each source is a single button, so at most one branch
	 * runs per event.
	 */
	public void actionPerformed(java.awt.event.ActionEvent e)
	{

		if (e.getSource() == getCSIButtonOk())
			connEtoC5(e);
		if (e.getSource() == getCSIButtonCancel())
			connEtoC2(e);
	}
	public synchronized void addPropertyChangeListener(java.beans.PropertyChangeListener listener)
	{
		getPropertyChange().addPropertyChangeListener(listener);
	}
	public void button1_ActionEvents() {

		confirma();
	}
	public void button1_ActionPerformed(java.awt.event.ActionEvent actionEvent) {

		button1_ActionEvents();
		return;
	}
	/**
	 * cancela disposes the dialog before the throw. When this runs from the Cancel button,
	 * connEtoC2 catches the exception and hands it to handleException, so callers see only estado
	 * CANCELADO. Direct callers of this method must handle the exception themselves.
	 */
	public void button2_ActionEvents() throws ExcecaoConsultaCancelada {

		cancela();
		throw new ExcecaoConsultaCancelada();
	}
	public void button2_ActionPerformed(java.awt.event.ActionEvent actionEvent) throws ExcecaoConsultaCancelada {

		button2_ActionEvents();
		return;

	}
	/**
	 * Clears through setSenha and setLogin, which also blank the text fields, so a reused dialog
	 * opens empty.
	 */
	public void cancela() {

		setSenha("");
		setLogin("");
		setEstado(CANCELADO);
		dispose();
	}
	/**
	 * Turns the password field's char array into a String. setSenha then writes the same value
	 * back to the field. estado is set before dispose, so code waiting for the modal dialog to
	 * close reads SALVO.
	 */
	private void confirma() {

		setSenha(String.valueOf(getTFSenha().getPassword()));
		setLogin(getTFLogin().getText());
		setEstado(SALVO);

		dispose();

	}
	/**
	 * Only disposes, leaving estado, login and senha as they were. A dialog closed this way on
	 * first use reports CANCELADO, with login and senha still null.
	 */
	private void connEtoC1(java.awt.event.WindowEvent arg1) {
		try {
			this.dispose();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Cancel goes through button2_ActionEvents, whose exception this catch absorbs after the
	 * dialog has already been disposed.
	 */
	private void connEtoC2(java.awt.event.ActionEvent arg1) {
		try {
			this.cSIButtonCancel_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEtoC4(java.awt.event.KeyEvent arg1) {
		try {
			this.tFSenha_KeyTyped(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEtoC5(java.awt.event.ActionEvent arg1) {
		try {
			this.cSIButtonOk_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	public void cSIButtonCancel_ActionPerformed(java.awt.event.ActionEvent actionEvent) throws ExcecaoConsultaCancelada {

		button2_ActionEvents();
	}
	public void cSIButtonOk_ActionPerformed(java.awt.event.ActionEvent actionEvent) {

		button1_ActionEvents();
	}
	public void firePropertyChange(String propertyName, Object oldValue, Object newValue)
	{
		getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
	}
	public com.fensaro.services.gui.dataInput.CSIButton getBotaoCancelar() {
		return getCSIButtonCancel();

	}
	public com.fensaro.services.gui.dataInput.CSIButton getBotaoOk() {
		return getCSIButtonOk();

	}
	/**
	 * The field is assigned before any add call. Those calls go back through getContentsPane(),
	 * and because the field is already set they return it at once instead of recursing again.
	 */
	private com.fensaro.services.gui.basicComponents.CSIPanel getContentsPane() {
		if (ivjContentsPane == null) {
			try {
				ivjContentsPane = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjContentsPane.setName("ContentsPane");
				ivjContentsPane.setLayout(new java.awt.GridBagLayout());
				// Row 0 holds the image across four columns. Rows 1 and 2 put a label in column 0
				// and its field across columns 1 to 3. Row 3 holds OK and Cancel in columns 2 and
				// 3. Row 4 holds the status bar across all four columns.
				java.awt.GridBagConstraints constraintsLLogin = new java.awt.GridBagConstraints();
				constraintsLLogin.gridx = 0;
				constraintsLLogin.gridy = 1;
				constraintsLLogin.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsLLogin.insets = new java.awt.Insets(18, 12, 0, 12);
				getContentsPane().add(getLLogin(), constraintsLLogin);
				java.awt.GridBagConstraints constraintsLSenha = new java.awt.GridBagConstraints();
				constraintsLSenha.gridx = 0;
				constraintsLSenha.gridy = 2;
				constraintsLSenha.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsLSenha.insets = new java.awt.Insets(12, 12, 0, 12);
				getContentsPane().add(getLSenha(), constraintsLSenha);
				java.awt.GridBagConstraints constraintsTFLogin = new java.awt.GridBagConstraints();
				constraintsTFLogin.gridx = 1;
				constraintsTFLogin.gridy = 1;
				constraintsTFLogin.gridwidth = 3;
				constraintsTFLogin.fill = java.awt.GridBagConstraints.HORIZONTAL;
				// The right inset of 65 keeps the text fields short of the dialog's right edge;
				// the password field below uses the same value so both fields line up.
				constraintsTFLogin.insets = new java.awt.Insets(18, 0, 0, 65);
				getContentsPane().add(getTFLogin(), constraintsTFLogin);
				java.awt.GridBagConstraints constraintsTFSenha = new java.awt.GridBagConstraints();
				constraintsTFSenha.gridx = 1;
				constraintsTFSenha.gridy = 2;
				constraintsTFSenha.gridwidth = 3;
				constraintsTFSenha.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsTFSenha.insets = new java.awt.Insets(12, 0, 0, 65);
				getContentsPane().add(getTFSenha(), constraintsTFSenha);
				java.awt.GridBagConstraints constraintsCSIImage1 = new java.awt.GridBagConstraints();
				constraintsCSIImage1.gridx = 0;
				constraintsCSIImage1.gridy = 0;
				constraintsCSIImage1.gridwidth = 4;
				constraintsCSIImage1.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSIImage1.weightx = 1.0;
				constraintsCSIImage1.insets = new java.awt.Insets(1, 0, 0, 0);
				getContentsPane().add(getCSIImage1(), constraintsCSIImage1);
				java.awt.GridBagConstraints constraintsCSIButtonOk = new java.awt.GridBagConstraints();
				constraintsCSIButtonOk.gridx = 2;
				constraintsCSIButtonOk.gridy = 3;
				constraintsCSIButtonOk.anchor = java.awt.GridBagConstraints.EAST;
				constraintsCSIButtonOk.insets = new java.awt.Insets(12, 3, 12, 6);
				getContentsPane().add(getCSIButtonOk(), constraintsCSIButtonOk);
				java.awt.GridBagConstraints constraintsCSIButtonCancel = new java.awt.GridBagConstraints();
				constraintsCSIButtonCancel.gridx = 3;
				constraintsCSIButtonCancel.gridy = 3;
				constraintsCSIButtonCancel.anchor = java.awt.GridBagConstraints.EAST;
				constraintsCSIButtonCancel.insets = new java.awt.Insets(12, 0, 12, 12);
				getContentsPane().add(getCSIButtonCancel(), constraintsCSIButtonCancel);
				java.awt.GridBagConstraints constraintsCSIFrameStatusBar1 = new java.awt.GridBagConstraints();
				constraintsCSIFrameStatusBar1.gridx = 0;
				constraintsCSIFrameStatusBar1.gridy = 4;
				constraintsCSIFrameStatusBar1.gridwidth = 4;
				constraintsCSIFrameStatusBar1.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSIFrameStatusBar1.weightx = 1.0;
				constraintsCSIFrameStatusBar1.weighty = 1.0;
				getContentsPane().add(getCSIFrameStatusBar1(), constraintsCSIFrameStatusBar1);
				// An empty spacer in column 1 of the button row. Its weightx of 1.0 takes the
				// spare width, which keeps the EAST-anchored buttons at the right.
				java.awt.GridBagConstraints constraintsJPanel2 = new java.awt.GridBagConstraints();
				constraintsJPanel2.gridx = 1;
				constraintsJPanel2.gridy = 3;
				constraintsJPanel2.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJPanel2.weightx = 1.0;
				constraintsJPanel2.insets = new java.awt.Insets(12, 0, 12, 0);
				getContentsPane().add(getJPanel2(), constraintsJPanel2);
				// Also placed at column 1, row 3, but four columns wide, so it shares cells with
				// JPanel2 and both buttons.
				java.awt.GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();
				constraintsJPanel1.gridx = 1;
				constraintsJPanel1.gridy = 3;
				constraintsJPanel1.gridwidth = 4;
				constraintsJPanel1.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJPanel1.weightx = 1.0;
				constraintsJPanel1.weighty = 1.0;
				getContentsPane().add(getJPanel1(), constraintsJPanel1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjContentsPane;
	}
	private com.fensaro.services.gui.dataInput.CSIButton getCSIButtonCancel() {
		if (ivjCSIButtonCancel == null) {
			try {
				ivjCSIButtonCancel = new com.fensaro.services.gui.dataInput.CSIButton();
				ivjCSIButtonCancel.setName("CSIButtonCancel");
				// Equal preferred, minimum and maximum sizes of 85 by 23 keep the button from
				// being stretched or squeezed by the layout.
				ivjCSIButtonCancel.setPreferredSize(new java.awt.Dimension(85, 23));
				ivjCSIButtonCancel.setText("Cancelar");

				ivjCSIButtonCancel.setMaximumSize(new java.awt.Dimension(85, 23));
				ivjCSIButtonCancel.setMinimumSize(new java.awt.Dimension(85, 23));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIButtonCancel;
	}
	private com.fensaro.services.gui.dataInput.CSIButton getCSIButtonOk() {
		if (ivjCSIButtonOk == null) {
			try {
				ivjCSIButtonOk = new com.fensaro.services.gui.dataInput.CSIButton();
				ivjCSIButtonOk.setName("CSIButtonOk");
				ivjCSIButtonOk.setPreferredSize(new java.awt.Dimension(85, 23));
				ivjCSIButtonOk.setText("Ok");

				ivjCSIButtonOk.setMaximumSize(new java.awt.Dimension(85, 23));
				ivjCSIButtonOk.setMinimumSize(new java.awt.Dimension(85, 23));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIButtonOk;
	}
	private com.fensaro.services.gui.basicComponents.CSIFrameStatusBar getCSIFrameStatusBar1() {
		if (ivjCSIFrameStatusBar1 == null) {
			try {
				ivjCSIFrameStatusBar1 = new com.fensaro.services.gui.basicComponents.CSIFrameStatusBar();
				ivjCSIFrameStatusBar1.setName("CSIFrameStatusBar1");
				ivjCSIFrameStatusBar1.setPreferredSize(new java.awt.Dimension(80, 30));

				ivjCSIFrameStatusBar1.setMinimumSize(new java.awt.Dimension(80, 30));
				ivjCSIFrameStatusBar1.setMaximumSize(new java.awt.Dimension(640, 30));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIFrameStatusBar1;
	}
	private com.fensaro.services.gui.basicComponents.CSIImage getCSIImage1() {
		if (ivjCSIImage1 == null) {
			try {
				ivjCSIImage1 = new com.fensaro.services.gui.basicComponents.CSIImage();
				ivjCSIImage1.setName("CSIImage1");
				// Starts with an empty image name; setImage later replaces it through the same
				// cached component.
				ivjCSIImage1.setImagem("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIImage1;
	}
	public int getEstado() {
		return estado;
	}
	private javax.swing.JPanel getJPanel1() {
		if (ivjJPanel1 == null) {
			try {
				ivjJPanel1 = new javax.swing.JPanel();
				ivjJPanel1.setName("JPanel1");
				ivjJPanel1.setLayout(null);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel1;
	}
	private javax.swing.JPanel getJPanel2() {
		if (ivjJPanel2 == null) {
			try {
				ivjJPanel2 = new javax.swing.JPanel();
				ivjJPanel2.setName("JPanel2");
				ivjJPanel2.setPreferredSize(new java.awt.Dimension(75, 23));
				ivjJPanel2.setLayout(null);
				ivjJPanel2.setMinimumSize(new java.awt.Dimension(75, 23));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel2;
	}
	private com.fensaro.services.gui.basicComponents.CSILabel getLLogin() {
		if (ivjLLogin == null) {
			try {
				ivjLLogin = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjLLogin.setName("LLogin");
				ivjLLogin.setText("User:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLLogin;
	}
	public String getLogin() {
		return login;
	}
	private com.fensaro.services.gui.basicComponents.CSILabel getLSenha() {
		if (ivjLSenha == null) {
			try {
				ivjLSenha = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjLSenha.setName("LSenha");
				ivjLSenha.setText("Password:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLSenha;
	}
	/**
	 * Lazily created, so listeners added before any event and events fired later share one support
	 * object.
	 */
	protected java.beans.PropertyChangeSupport getPropertyChange()
	{
		if (propertyChange == null)
			propertyChange = new java.beans.PropertyChangeSupport(this);
		return propertyChange;
	}
	public String getSenha() {
		return senha;
	}
	/**
	 * The four getText accessors read the live component text, including any fallback key set by
	 * the matching setter.
	 */
	public String getTextoBotaoCancel() {
		return getCSIButtonCancel().getText();
	}
	public String getTextoBotaoOk() {
		return getCSIButtonOk().getText();
	}
	public String getTextoLogin() {
		return getLLogin().getText();
	}
	public String getTextoSenha() {
		return getLSenha().getText();
	}
	private com.fensaro.services.gui.dataInput.CSITextField getTFLogin() {
		if (ivjTFLogin == null) {
			try {
				ivjTFLogin = new com.fensaro.services.gui.dataInput.CSITextField();
				ivjTFLogin.setName("TFLogin");

				ivjTFLogin.setMaximumSize(new java.awt.Dimension(50, 19));
				// This runs while the field is not yet in a shown window; initialize repeats the
				// focus request after the pane is installed.
				ivjTFLogin.requestFocus();
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTFLogin;
	}
	private com.fensaro.services.gui.dataInput.CSIPwdField getTFSenha() {
		if (ivjTFSenha == null) {
			try {
				ivjTFSenha = new com.fensaro.services.gui.dataInput.CSIPwdField();
				ivjTFSenha.setName("TFSenha");
				ivjTFSenha.setTamanho(10);

				ivjTFSenha.setMaximumSize(new java.awt.Dimension(50, 19));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTFSenha;
	}
	public String getTitulo() {
		return getTitle();
	}
	public String getUrlImagens() {
		return urlImagens;
	}
	/**
	 * Called only from initialize, so each initialized dialog registers itself once per listener
	 * kind.
	 */
	private void initConnections() throws java.lang.Exception {
		this.addWindowListener(this);
		getCSIButtonOk().addActionListener(this);
		getTFSenha().addKeyListener(this);
		getCSIButtonCancel().addActionListener(this);

	}
	/**
	 * setContentPane builds every component through getContentsPane before initConnections
	 * attaches listeners to those same cached instances. A failure stops the remaining steps, but
	 * the focus request after the catch still runs.
	 */
	private void initialize() {
		try {
			setName("DialogoSenha");
			setResizable(false);
			// A fixed 323 by 220 size combined with setResizable(false) keeps the GridBag layout
			// at one geometry.
			setSize(323, 220);
			setModal(true);
			setTitle("Acesso ao sistema");
			setContentPane(getContentsPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);
		}

		getTFLogin().requestFocus();

	}
	public void keyPressed(java.awt.event.KeyEvent e) {
		return;
	}
	public void keyReleased(java.awt.event.KeyEvent e) {
		return;
	}
	/**
	 * Only the password field has this listener, so in practice only its keystrokes reach
	 * connEtoC4.
	 */
	public void keyTyped(java.awt.event.KeyEvent e) {
		if (e.getSource() == getTFSenha())
			connEtoC4(e);
	}
	/**
	 * Standalone launcher: builds the dialog over a fresh Frame and shows it modally.
	 */
	public static void main(java.lang.String[] args) {
		try {
			DialogoSenha aDialogoSenha;
			aDialogoSenha = new DialogoSenha(new java.awt.Frame());
			aDialogoSenha.setModal(true);

			// Attaches the IDE's window closer when it is on the classpath
			try {
				Class aCloserClass = Class.forName("com.ibm.uvm.abt.edit.WindowCloser");
				Class[] parmTypes = { java.awt.Window.class };
				Object[] parms = { aDialogoSenha };
				java.lang.reflect.Constructor aCtor = aCloserClass.getConstructor(parmTypes);
				aCtor.newInstance(parms);
			} catch (java.lang.Throwable exc) {
			}

			aDialogoSenha.setVisible(true);
		} catch (java.lang.Throwable exception) {
			System.err.println("Exception occurred in main() of java.awt.Dialog");
			exception.printStackTrace(System.out);
		}
	}
	public synchronized void removePropertyChangeListener(java.beans.PropertyChangeListener listener)
	{
		getPropertyChange().removePropertyChangeListener(listener);
	}
	public void setEstado(int newValue) {
		this.estado = newValue;
	}
	/**
	 * Re-enables both buttons and both fields, and makes the fields editable again.
	 */
	public void setHabil() {

		getCSIButtonOk().setEnabled(true);
		getCSIButtonCancel().setEnabled(true);
		getTFLogin().setEnabled(true);
		getTFSenha().setEnabled(true);
		getTFLogin().setEditable(true);
		getTFSenha().setEditable(true);




		getTFLogin().setText("Carla");
	}


	public void setImage(String newValue) {
		getCSIImage1().setImagem(newValue);
	}
	/**
	 * Keeps the field and the stored value in step. A null becomes an empty string, so
	 * setLogin(null) leaves getLogin() returning "" rather than null.
	 */
	public void setLogin(String newValue) {
		if (newValue != null) {
			getTFLogin().setText(newValue);
			this.login = newValue;
		}
		else {
			getTFLogin().setText("");
			this.login = "";
		}

	}
	/**
	 * Same null rule as setLogin: the password field and senha are both set to "" when given null.
	 */
	public void setSenha(String newValue) {
		if (newValue != null) {
			getTFSenha().setText(newValue);
			this.senha = newValue;
		}
		else {
			getTFSenha().setText("");
			this.senha = "";
		}
	}
	/**
	 * A blank or null argument shows the key itself; for example, setTextoBotaoCancel("  ") trims
	 * to "" and the button reads LA_BT_CANCELA.
	 */
	public void setTextoBotaoCancel(String textoBotaoCancel) {
		if (textoBotaoCancel == null || textoBotaoCancel.trim().equals(""))
			getCSIButtonCancel().setText(DialogoSenha.LA_BT_CANCELA);
		else
			getCSIButtonCancel().setText(textoBotaoCancel);
	}
	public void setTextoBotaoOk(String textoBotaoOk) {
		if (textoBotaoOk == null || textoBotaoOk.trim().equals(""))
			getCSIButtonOk().setText(DialogoSenha.LA_BT_OK);
		else
			getCSIButtonOk().setText(textoBotaoOk);
	}
	public void setTextoLogin(String textoLogin) {
		if (textoLogin == null || textoLogin.trim().equals(""))
			getLLogin().setText(DialogoSenha.TLOG_LABEL_LOGIN);
		else
			getLLogin().setText(textoLogin);
	}
	/**
	 * Same fallback rule as the button setters, here using TLOG_LABEL_SENHA.
	 */
	public void setTextoSenha(String textoSenha) {
		if (textoSenha == null || textoSenha.trim().equals(""))
			getLSenha().setText(DialogoSenha.TLOG_LABEL_SENHA);
		else
			getLSenha().setText(textoSenha);
	}
	/**
	 * Same fallback rule: setTitulo(null) sets the window title to the TLOG_TITULO_JANELA key
	 * string.
	 */
	public void setTitulo(String titulo) {

		if (titulo == null || titulo.trim().equals(""))
			setTitle(TLOG_TITULO_JANELA);
		else
			setTitle(titulo);
	}
	public void setUrlImagens(String url) {
		urlImagens = url;
	}

	/**
	 * Repaints the password field on every typed character. Confirmation calls confirma directly,
	 * so the result matches pressing OK: estado SALVO, then dispose.
	 */
	public void tFSenha_KeyTyped(java.awt.event.KeyEvent keyEvent) {
		getTFSenha().repaint();
		// Enter in the password field confirms
		if (keyEvent.getKeyChar() == 10)
			confirma();
	}
	public void windowActivated(java.awt.event.WindowEvent e) {
		return;
	}
	public void windowClosed(java.awt.event.WindowEvent e) {
		return;
	}
	/**
	 * Reacts only to closing this dialog; the result is the dispose-only path in connEtoC1.
	 */
	public void windowClosing(java.awt.event.WindowEvent e) {
		if (e.getSource() == this)
			connEtoC1(e);
	}
	public void windowDeactivated(java.awt.event.WindowEvent e) {
		return;
	}
	public void windowDeiconified(java.awt.event.WindowEvent e) {
		return;
	}
	public void windowIconified(java.awt.event.WindowEvent e) {
		return;
	}
	public void windowOpened(java.awt.event.WindowEvent e) {
		return;
	}
}
