/*
 * Shows a modal dialog where an order observation is typed into a wrapped text area and then
 * confirmed with Ok or dropped with Cancel. initialize creates the RetornoTelaObservacao result
 * and the lazily built widgets, and attaches one IvjEventHandler to both buttons and the text
 * area. The connEtoC methods pass each event to its handler inside a try. play shows the dialog
 * and returns the shared result once a handler has filled it and disposed the window. On each key
 * press, text of 1000 or more characters is cut back to its first 1000.
 */
package com.fensaro.components.av.screens;

import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.util.CSIDebug;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class TelaObservacaoPedido extends CSIDialog implements ActionListener{
	

	private JButton ivjbtnCancelar = null;
	private JButton ivjbtnOk = null;
	private JPanel ivjCSIDialogContentPane = null;
	private JScrollPane ivjscpObservacao = null;
	private JTextArea ivjtxaObservcao = null;
	/**
	 * Created in initialize. The Ok and Cancel handlers write the outcome type and the text into
	 * it before disposing.
	 */
	private RetornoTelaObservacao retornoTela = null;
	
	/**
	 * Single listener for both buttons and the text area. It tells events apart by comparing the
	 * source with the components the lazy getters return.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	class IvjEventHandler implements ActionListener, java.awt.event.KeyListener {
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == TelaObservacaoPedido.this.getbtnOk())
			{
				connEtoC1();
			}
			if (e.getSource() == TelaObservacaoPedido.this.getbtnCancelar())
			{
				connEtoC2();
			};
			
		}
		public void keyPressed(java.awt.event.KeyEvent e) {
			// Key presses are only acted on when they come from the observation area.
			if (e.getSource() == TelaObservacaoPedido.this.gettxaObservcao())
			{
				connEtoC3(e);
			};
		}
		public void keyReleased(java.awt.event.KeyEvent e) {
		}
		public void keyTyped(java.awt.event.KeyEvent e) {
		}
	};
	

	public TelaObservacaoPedido() {
		initialize();
	}

	/**
	 * These constructors only pass owner, title or modality to CSIDialog. Unlike the no-argument
	 * and String constructors, they do not run initialize.
	 */
	public TelaObservacaoPedido(java.awt.Frame owner) {
		super(owner);
	}
	public TelaObservacaoPedido(java.awt.Frame owner, java.lang.String title) {
		super(owner, title);
	}
	public TelaObservacaoPedido(java.awt.Frame owner, java.lang.String title, boolean modal) {
		super(owner, title, modal);
	}
	public TelaObservacaoPedido(java.awt.Frame owner, boolean modal) {
		super(owner, modal);
	}
	

	/**
	 * Left empty because button events reach the handlers through ivjEventHandler, not through the
	 * dialog itself as listener.
	 */
	public void actionPerformed(ActionEvent e) {
	}
	
	/**
	 * Marks the result as cancelled with type 1 and an empty observation, then disposes, which
	 * lets the blocked show in play return.
	 */
	public void btnCancelar_ActionEvents() {
		
		retornoTela.setTipoRetorno(1);
		retornoTela.setObservacao(""); 
		dispose();
		return;
	}
	
	/**
	 * Marks the result with type 0 and copies the text. A text of exactly 1000 characters loses
	 * its last one (1000 becomes 999); any other length is passed unchanged.
	 */
	public void btnOk_ActionEvents() {
		
		retornoTela.setTipoRetorno(0);
		String obs = gettxaObservcao().getText();
		String resposta = obs;
		if (obs != null && obs.length() == 1000)
		{
			resposta = obs.substring(0,obs.length() -1);
		}
		retornoTela.setObservacao(resposta); 
		CSIDebug.println("TelaObservacao::botOK_Action ");
		dispose();
		return;
	}

	/**
	 * Runs the Ok handler. Any Throwable goes to the empty handleException, so a failure before
	 * dispose leaves the dialog open.
	 */
	private void connEtoC1() {
		try {

			btnOk_ActionEvents();

		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	private void connEtoC2() {
		try {

			btnCancelar_ActionEvents();

		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC3(java.awt.event.KeyEvent keyEvent) {
		try {

			txaObservcao_KeyPressed(keyEvent);

		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private JButton getbtnCancelar() {
		if (ivjbtnCancelar == null) {
			try {
				ivjbtnCancelar = new JButton();
				ivjbtnCancelar.setName("btnCancelar");
				ivjbtnCancelar.setMnemonic('c');
				ivjbtnCancelar.setText("Cancelar");
				ivjbtnCancelar.setMaximumSize(new java.awt.Dimension(90, 21));
				ivjbtnCancelar.setPreferredSize(new java.awt.Dimension(90, 21));
				ivjbtnCancelar.setMinimumSize(new java.awt.Dimension(90, 21));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbtnCancelar;
	}

	private JButton getbtnOk() {
		if (ivjbtnOk == null) {
			try {
				ivjbtnOk = new JButton();
				ivjbtnOk.setName("btnOk");
				ivjbtnOk.setMnemonic('o');
				ivjbtnOk.setText("Ok");
				ivjbtnOk.setMaximumSize(new java.awt.Dimension(90, 21));
				ivjbtnOk.setPreferredSize(new java.awt.Dimension(90, 21));
				ivjbtnOk.setMinimumSize(new java.awt.Dimension(90, 21));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbtnOk;
	}

	/**
	 * All three components share grid cell (0,0) and are positioned only by insets. The scroll
	 * pane fills the cell but keeps 50 pixels free at the bottom. The buttons are pushed down by a
	 * 110-pixel top inset and sit side by side, because Ok keeps 120 pixels free on its right and
	 * Cancel keeps 130 on its left.
	 */
	private JPanel getCSIDialogContentPane() {
		if (ivjCSIDialogContentPane == null) {
			try {
				ivjCSIDialogContentPane = new JPanel();
				ivjCSIDialogContentPane.setName("CSIDialogContentPane");
				ivjCSIDialogContentPane.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsscpObservacao = new java.awt.GridBagConstraints();
				constraintsscpObservacao.gridx = 0;
				constraintsscpObservacao.gridy = 0;
				constraintsscpObservacao.fill = java.awt.GridBagConstraints.BOTH;
				constraintsscpObservacao.weightx = 1.0;
				constraintsscpObservacao.weighty = 1.0;
				constraintsscpObservacao.insets = new java.awt.Insets(4, 4, 50, 4);
				// The nested getter call returns the same panel, because the field was assigned
				// above.
				getCSIDialogContentPane().add(getscpObservacao(), constraintsscpObservacao);

				java.awt.GridBagConstraints constraintsbtnOk = new java.awt.GridBagConstraints();
				constraintsbtnOk.gridx = 0;
				constraintsbtnOk.gridy = 0;
				constraintsbtnOk.insets = new java.awt.Insets(110, 4, 4, 120);
				getCSIDialogContentPane().add(getbtnOk(), constraintsbtnOk);

				java.awt.GridBagConstraints constraintsbtnCancelar = new java.awt.GridBagConstraints();
				constraintsbtnCancelar.gridx = 0;
				constraintsbtnCancelar.gridy = 0;
				constraintsbtnCancelar.insets = new java.awt.Insets(110, 130, 4, 4);
				getCSIDialogContentPane().add(getbtnCancelar(), constraintsbtnCancelar);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIDialogContentPane;
	}

	private JScrollPane getscpObservacao() {
		if (ivjscpObservacao == null) {
			try {
				ivjscpObservacao = new JScrollPane();
				ivjscpObservacao.setName("scpObservacao");
				// Places the text area inside the scroll pane so that long text scrolls instead of
				// growing the dialog.
				getscpObservacao().setViewportView(gettxaObservcao());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjscpObservacao;
	}

	private JTextArea gettxaObservcao() {
		if (ivjtxaObservcao == null) {
			try {
				ivjtxaObservcao = new JTextArea();
				ivjtxaObservcao.setName("txaObservcao");
				ivjtxaObservcao.setLineWrap(true);
				ivjtxaObservcao.setRows(5);
				ivjtxaObservcao.setBounds(0, 0, 160, 120);
				ivjtxaObservcao.setColumns(20);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxaObservcao;
	}

	/**
	 * Empty, so every Throwable routed here from the getters, initialize and the connEtoC methods
	 * is dropped without a trace.
	 */
	private void handleException(Throwable exception) {

	}

	private void initConnections() throws Exception {
		getbtnOk().addActionListener(ivjEventHandler);
		getbtnCancelar().addActionListener(ivjEventHandler);
		gettxaObservcao().addKeyListener(ivjEventHandler);
	}

	/**
	 * Creates the result object, makes the dialog modal so that show blocks, installs the content
	 * pane and attaches the listeners. With DISPOSE_ON_CLOSE, closing the window also ends play
	 * without either handler writing to the result.
	 */
	private void initialize() {
		try {
			retornoTela = new RetornoTelaObservacao();

			setName("TelaObservacaoPedido");
			setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
			setSize(339, 177);
			setModal(true);
			setTitle("Observações do Pedido");
			setContentPane(getCSIDialogContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Standalone launcher that ends the JVM when the window is closing. After the modal show
	 * returns, it enlarges the size by the frame insets and shows the dialog again.
	 */
	public static void main(java.lang.String[] args) {
		try {
			TelaObservacaoPedido aTelaObservacaoPedido;
			aTelaObservacaoPedido = new TelaObservacaoPedido();
			aTelaObservacaoPedido.setModal(true);
			aTelaObservacaoPedido.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			aTelaObservacaoPedido.show();
			java.awt.Insets insets = aTelaObservacaoPedido.getInsets();
			aTelaObservacaoPedido.setSize(
					aTelaObservacaoPedido.getWidth() + insets.left + insets.right,
					aTelaObservacaoPedido.getHeight() + insets.top + insets.bottom);
			aTelaObservacaoPedido.setVisible(true);
		} catch (Throwable exception) {
			System.err.println(
				"Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIDialog");
			exception.printStackTrace(System.out);
		}
	}
	
	/**
	 * Blocks in show while the dialog is modal, then returns the same object the handlers filled.
	 * If the window was closed instead, the object holds whatever initialize left in it.
	 */
	public RetornoTelaObservacao play()
	{
		show();
		return retornoTela;
	};

	/**
	 * Counts the text plus the key being pressed and prints the count and the text to standard
	 * output. Text already holding 1000 or more characters is cut to its first 1000; for example,
	 * 1200 becomes 1000.
	 */
	public void txaObservcao_KeyPressed(java.awt.event.KeyEvent keyEvent) {
		
		int tamanho = gettxaObservcao().getText().length();
		tamanho = tamanho + 1;
		
		System.out.println(tamanho);
		System.out.println(gettxaObservcao().getText());
		if (tamanho >= 1000) {
			gettxaObservcao().setText(gettxaObservcao().getText().substring(0, 1000));
		}

		return;
	};
	/**
	 * Creates the dialog with the observation text already filled in.
	 * @param obs java.lang.String
	 */
	public TelaObservacaoPedido(String obs) {
		initialize();
		// Runs after initialize, so the given text fills the area that is already placed in the
		// dialog.
		gettxaObservcao().setText(obs);
	}
}
