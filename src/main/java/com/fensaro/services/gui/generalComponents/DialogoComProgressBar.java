package com.fensaro.services.gui.generalComponents;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.basicComponents.CSIProgressBar;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.internationalization.server.InterfaceInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultBoundedRangeModel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Dialogo com barra de progresso
 */
public class DialogoComProgressBar extends CSIDialog implements Runnable {

	private CSIButton ivjbuttonCancel = null;
	private CSIButton ivjbuttonOk = null;
	private JPanel ivjCSIDialogContentPane = null;
	private CSIProgressBar ivjprogressBar = null;
	private CSILabel ivjrorulo = null;
	private boolean cancela = false;
	private int contador = 0;
	private int estado = DialogoComProgressBar.PROCESSANDO;
	private DefaultBoundedRangeModel modelo;

	private InterfaceInternacionalizacao paramClient = null;

	private static final String BTN_OK = "BTN_OK";
	private static final String BTN_CANCELAR = "BTN_CANCELAR";

	public static final int OK = 1;
	public static final int CANCELADO = 2;
	public static final int PROCESSANDO = 0;

	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private CSIPanel ivjpainelButoes = null;

	/**
	 * Routes button clicks and the window-closed event to the handlers; the other window events
	 * are ignored.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.WindowListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == DialogoComProgressBar.this.getbuttonCancel())
				connEtoC2();
			if (e.getSource() == DialogoComProgressBar.this.getbuttonOk())
				connEtoC1();
		};

		public void windowActivated(java.awt.event.WindowEvent e) {
		};

		public void windowClosed(java.awt.event.WindowEvent e) {
			if (e.getSource() == DialogoComProgressBar.this) {
				connEtoC3(e);
			};
		};

		public void windowClosing(java.awt.event.WindowEvent e) {
		};

		public void windowDeactivated(java.awt.event.WindowEvent e) {
		};

		public void windowDeiconified(java.awt.event.WindowEvent e) {
		};

		public void windowIconified(java.awt.event.WindowEvent e) {
		};

		public void windowOpened(java.awt.event.WindowEvent e) {
		};
	};

	/**
	 * Cria o dialogo sem frame pai e sem internacionalizacao.
	 */
	public DialogoComProgressBar() {
		super();
		initialize();
		setRotulo("");
	}

	/**
	 * esta classe recebe como parametros, necessariamente o seguinte frame: CSIFrame frame, que serah o frame pai para ele, e
	 * String titulo, que serah o titulo para o dialogo boolean modal, que serah true.
	 * 
	 * @param titulo
	 * @param modal
	 * @throws ExcecaoDadoInvalido
	 */
	public DialogoComProgressBar(CSIFrame frame, String titulo, boolean modal, InterfaceInternacionalizacao pCliente)
			throws ExcecaoDadoInvalido {
		super(frame, titulo, modal);
		this.paramClient = pCliente;
		initialize();
		setRotulo("");
		// Created after initialize(), so the no-argument constructor leaves modelo null and any
		// incrementa, setMaximo, setMinimo or run call through it throws NullPointerException.
		modelo = new DefaultBoundedRangeModel();
		estado = PROCESSANDO;
	}

	/**
	 * Metodo para ativar (true) ou desativar (false) o botao Ok desta janela.
	 */
	public void ativaOkButton(boolean valor) {
		getbuttonOk().setEnabled(valor);
	}

	/**
	 * Trata o clique no botao Cancelar: marca a operacao como cancelada.
	 */
	public void buttonCancel_ActionEvents() {
		// Only sets the flags; the dialog stays open until the worker's next incrementa call sees
		// cancela, disposes the dialog and throws ExcecaoCancelarOperacao.
		this.cancela = true;
		estado = CANCELADO;

	}

	/**
	 * Trata o clique no botao Ok: marca o estado como OK e fecha o dialogo.
	 */
	public void buttonOk_ActionEvents() {
		estado = OK;
		// dispose() fires windowClosed, which also sets cancela; a later incrementa after Ok
		// therefore throws.
		dispose();
	}

	private void connEtoC1() {
		try {
			this.buttonOk_ActionEvents();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC2() {
		try {
			this.buttonCancel_ActionEvents();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC3(java.awt.event.WindowEvent arg1) {
		try {
			this.dialogoComProgressBar_WindowClosed(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Marca a operacao como cancelada quando a janela e fechada.
	 */
	public void dialogoComProgressBar_WindowClosed(java.awt.event.WindowEvent windowEvent) {
		// Closing the window counts as a cancel for the worker, but estado is left as it was, so
		// after Ok it stays OK and after a close by the window frame it stays PROCESSANDO.
		cancela = true;
	}

	/**
	 * Return the buttonCancel property value.
	 * 
	 * @return CSIButton
	 */
	private CSIButton getbuttonCancel() {
		if (ivjbuttonCancel == null) {
			try {
				ivjbuttonCancel = new CSIButton();
				ivjbuttonCancel.setName("buttonCancel");
				ivjbuttonCancel.setText("Cancelar");
				ivjbuttonCancel.setMaximumSize(new java.awt.Dimension(125, 23));
				ivjbuttonCancel.setPreferredSize(new java.awt.Dimension(125, 23));
				ivjbuttonCancel.setAlignmentX((float) 0.5);
				ivjbuttonCancel.setMinimumSize(new java.awt.Dimension(125, 23));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbuttonCancel;
	}

	/**
	 * Return the buttonOk property value.
	 * 
	 * @return CSIButton
	 */
	private CSIButton getbuttonOk() {
		if (ivjbuttonOk == null) {
			try {
				ivjbuttonOk = new CSIButton();
				ivjbuttonOk.setName("buttonOk");
				ivjbuttonOk.setText("Ok");
				ivjbuttonOk.setMaximumSize(new java.awt.Dimension(125, 23));
				ivjbuttonOk.setPreferredSize(new java.awt.Dimension(125, 23));
				ivjbuttonOk.setAlignmentX((float) 0.5);
				ivjbuttonOk.setContentAreaFilled(true);
				// Starts disabled; it is enabled when the value nears the maximum or through
				// ativaOkButton.
				ivjbuttonOk.setEnabled(false);
				ivjbuttonOk.setMinimumSize(new java.awt.Dimension(125, 23));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbuttonOk;
	}

	/**
	 * Return the CSIDialogContentPane property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getCSIDialogContentPane() {
		if (ivjCSIDialogContentPane == null) {
			try {
				ivjCSIDialogContentPane = new JPanel();
				ivjCSIDialogContentPane.setName("CSIDialogContentPane");
				ivjCSIDialogContentPane.setLayout(new GridBagLayout());
				java.awt.GridBagConstraints constraintsrorulo = new java.awt.GridBagConstraints();
				constraintsrorulo.gridx = 1;
				constraintsrorulo.gridy = 0;
				constraintsrorulo.gridwidth = 3;
				constraintsrorulo.fill = java.awt.GridBagConstraints.BOTH;
				constraintsrorulo.anchor = java.awt.GridBagConstraints.NORTH;
				constraintsrorulo.insets = new Insets(18, 12, 0, 18);
				// Calling the getter here is safe from recursion because the field is already
				// assigned above.
				this.getCSIDialogContentPane().add(getrorulo(), constraintsrorulo);

				java.awt.GridBagConstraints constraintsprogressBar = new java.awt.GridBagConstraints();
				constraintsprogressBar.gridx = 0;
				constraintsprogressBar.gridy = 1;
				constraintsprogressBar.gridwidth = 3;
				constraintsprogressBar.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsprogressBar.weightx = 1.0;
				constraintsprogressBar.weighty = 1.0;
				constraintsprogressBar.insets = new Insets(4, 12, 4, 18);
				this.getCSIDialogContentPane().add(getprogressBar(), constraintsprogressBar);

				java.awt.GridBagConstraints constraintspainelButoes = new java.awt.GridBagConstraints();
				constraintspainelButoes.gridx = 1;
				constraintspainelButoes.gridy = 2;
				constraintspainelButoes.gridwidth = 2;
				constraintspainelButoes.fill = java.awt.GridBagConstraints.BOTH;
				constraintspainelButoes.weightx = 1.0;
				constraintspainelButoes.weighty = 1.0;
				constraintspainelButoes.insets = new Insets(4, 4, 4, 4);
				this.getCSIDialogContentPane().add(getpainelButoes(), constraintspainelButoes);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIDialogContentPane;
	}

	/**
	 * Retorna o estado da janela.
	 */
	public int getEstado() {
		return estado;
	}

	/**
	 * Return the painelButoes property value.
	 * 
	 * @return CSIPanel
	 */
	private CSIPanel getpainelButoes() {
		if (ivjpainelButoes == null) {
			try {
				ivjpainelButoes = new CSIPanel();
				ivjpainelButoes.setName("painelButoes");
				ivjpainelButoes.setLayout(new GridBagLayout());

				java.awt.GridBagConstraints constraintsbuttonCancel = new java.awt.GridBagConstraints();
				constraintsbuttonCancel.gridx = 2;
				constraintsbuttonCancel.gridy = 1;
				constraintsbuttonCancel.insets = new Insets(0, 6, 0, 0);
				getpainelButoes().add(getbuttonCancel(), constraintsbuttonCancel);

				java.awt.GridBagConstraints constraintsbuttonOk = new java.awt.GridBagConstraints();
				constraintsbuttonOk.gridx = 1;
				constraintsbuttonOk.gridy = 1;
				getpainelButoes().add(getbuttonOk(), constraintsbuttonOk);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjpainelButoes;
	}

	/**
	 * Retorna a posicao do contador. <br>
	 */
	public synchronized int getPosicao() {
		return contador;
	}

	/**
	 * Return the progressBar property value.
	 * 
	 * @return CSIProgressBar
	 */
	private CSIProgressBar getprogressBar() {
		if (ivjprogressBar == null) {
			try {
				ivjprogressBar = new CSIProgressBar();
				ivjprogressBar.setName("progressBar");
				ivjprogressBar.setPreferredSize(new java.awt.Dimension(148, 23));
				ivjprogressBar.setMinimumSize(new java.awt.Dimension(10, 23));
				ivjprogressBar.setMaximumSize(new java.awt.Dimension(32767, 23));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjprogressBar;
	}

	/**
	 * Return the rorulo property value.
	 * 
	 * @return CSILabel
	 */
	private CSILabel getrorulo() {
		if (ivjrorulo == null) {
			try {
				ivjrorulo = new CSILabel();
				ivjrorulo.setName("rorulo");
				ivjrorulo.setText("rorulo");
				ivjrorulo.setVerticalAlignment(javax.swing.SwingConstants.TOP);
				ivjrorulo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
				ivjrorulo.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjrorulo;
	}

	/**
	 * Called whenever the part throws an exception; the exception is ignored.
	 * 
	 * @param exception
	 *            java.lang.Throwable
	 */
	private void handleException(Throwable exception) {
	}

	/**
	 * Incrementa o contador. Caso a operacao tenha sido cancelada, encerra o dialogo.
	 * 
	 * @throws ExcecaoCancelarOperacao
	 *             Exception
	 */
	public void incrementa() throws ExcecaoCancelarOperacao {
		contador++;

		// The counter is incremented before the cancel check, so the caller's last step is still
		// counted; the dialog is disposed and the exception thrown before the model moves.
		if (cancela) {
			dispose();
			throw new ExcecaoCancelarOperacao();
		}

		// The model clamps the value to its range, so with maximum 100 a contador of 120 is shown
		// as 100 while contador keeps 120.
		modelo.setValue(contador);

		// Schedules run() on the event thread, which copies getPosicao() into the model again and
		// repaints, so the bar catches up when the caller's thread is doing the work.
		SwingUtilities.invokeLater(this);
		// Enables Ok one step before the end: with maximum 100 the button turns on once the value
		// reaches 99, because a loop from 0 to max-1 never sets the value to the maximum itself.
		if (modelo.getValue() >= modelo.getMaximum() - 1) {
			this.getbuttonOk().setEnabled(true);
		}
		this.invalidate();
		this.repaint();
	}

	/**
	 * Incrementa o valor do contador do dialogo.
	 * 
	 * @param valor
	 *            int
	 * @throws ExcecaoCancelarOperacao
	 *             Exception
	 */
	public void incrementa(int valor) throws ExcecaoCancelarOperacao {
		// A negative valor moves the counter back; the model then clamps it to the minimum.
		contador += valor;

		if (cancela) {
			dispose();
			throw new ExcecaoCancelarOperacao();
		}

		modelo.setValue(contador);

		CSIDebug.println("Valor do contador =" + contador);

		SwingUtilities.invokeLater(this);
		if (modelo.getValue() >= modelo.getMaximum() - 1) {
			this.getbuttonOk().setEnabled(true);
		}
		this.invalidate();
		this.repaint();
	}

	public void iniciaInternacionalizacao() {
		// The bar only reflects modelo from here on; until this is called the bar keeps its own
		// model and the incrementa calls move a model that is not shown.
		this.getprogressBar().setModel(modelo);
		if (this.paramClient != null) {
			this.getbuttonCancel().setText(
					this.paramClient.getMsg(DialogoComProgressBar.BTN_CANCELAR, this.paramClient.getSessao()));
			this.getbuttonOk().setText(this.paramClient.getMsg(DialogoComProgressBar.BTN_OK, this.paramClient.getSessao()));
		} else {
			// Without an internationalization client the buttons show these marker texts, which
			// makes the missing client visible on screen.
			this.getbuttonCancel().setText("Erro:Cancela");
			this.getbuttonOk().setText("Erro:Ok");
		}

	}

	/**
	 * Initializes connections
	 * 
	 * @exception java.lang.Exception
	 */
	private void initConnections() throws java.lang.Exception {
		getbuttonCancel().addActionListener(ivjEventHandler);
		getbuttonOk().addActionListener(ivjEventHandler);
		this.addWindowListener(ivjEventHandler);
	}

	/**
	 * Initialize the class.
	 */
	private void initialize() {
		try {
			this.setName("DialogoComProgressBar");
			// Closing the window disposes it, which is what triggers windowClosed and the cancel
			// flag.
			this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			this.setSize(320, 152);
			this.setContentPane(getCSIDialogContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Starts the application.
	 * 
	 * @param args
	 *            java.lang.String[] An array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {
		try {
			DialogoComProgressBar dia = new DialogoComProgressBar(null, "", false, null);

			dia.setTitle("teste");

			dia.setRotulo("testenado...");
			// The dialog is shown before maximum and minimum are set, so the first paint uses the
			// model defaults.
			dia.show();

			dia.setMaximo(100);
			dia.setMinimo(0);

			for (int i = 0; i < 100; i++) {
				dia.setPosicao(i);
				try {
					Thread.currentThread();
					Thread.sleep(100L);
				} catch (Exception e) {
					// Do nothing
				}
			}

		} catch (Exception exception) {
			// Do nothing
		}
	}

	public void run() {
		modelo.setValue(this.getPosicao());
		this.getprogressBar().repaint();
		this.repaint();
	}

	/**
	 * Mostra (true) ou esconde (false) o botao Cancelar desta janela.
	 */
	public void setBotaoCancelaVisible(boolean valor) {
		getbuttonCancel().setVisible(valor);
	}

	public void setBotaoOkVisible(boolean valor) {
		getbuttonOk().setVisible(valor);
	}

	public void setConstantesInternacionalizacao() {
		// Same lookup as iniciaInternacionalizacao, but it does not install the model and leaves
		// the texts unchanged when there is no client.
		if (this.paramClient != null) {
			this.getbuttonCancel().setText(
					this.paramClient.getMsg(DialogoComProgressBar.BTN_CANCELAR, this.paramClient.getSessao()));
			this.getbuttonOk().setText(this.paramClient.getMsg(DialogoComProgressBar.BTN_OK, this.paramClient.getSessao()));
		}
	}

	/**
	 * Seta o valor maximo do contador.
	 * 
	 * @param valor
	 *            int
	 */
	public void setMaximo(int valor) {
		modelo.setMaximum(valor);
		this.getprogressBar().setMaximum(valor);
	}

	/**
	 * Seta o valor minimo do contador.
	 * 
	 * @param valor
	 *            int
	 */
	public void setMinimo(int valor) {
		modelo.setMinimum(valor);
		this.getprogressBar().setMinimum(valor);
	}

	/**
	 * Seta a posicao do contador. <br>
	 */
	public synchronized void setPosicao(int valor) {
		// Writes the bar directly instead of the model; since iniciaInternacionalizacao installs
		// the model on the bar they are the same object only after that call, otherwise the Ok
		// check below reads a model the bar no longer uses.
		contador = valor;
		this.getprogressBar().setValue(valor);

		SwingUtilities.invokeLater(this);
		// Reads the model before run() has been executed on the event thread, so the Ok button may
		// turn on only on the next call.
		if (modelo.getValue() >= modelo.getMaximum() - 1) {
			this.getbuttonOk().setEnabled(true);
		}
	}

	/**
	 * Seta o rotulo a ser colocado na janela.
	 * 
	 * @param rotulo
	 *            java.lang.String
	 */
	public void setRotulo(String rotulo) {
		getrorulo().setText(rotulo);
	}

	/**
	 * Seta o titulo a ser colocado na janela.
	 * 
	 * @param titulo
	 *            java.lang.String
	 */
	public void setTitulo(String titulo) {
		this.setTitle(titulo);
	}
}
