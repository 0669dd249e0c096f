/*
 * Builds an AWT window with two text fields and a send button. Pressing the button passes the
 * edited text and the terminating-key text to the linked TecladoVirtual's dataOccurred. Each
 * component is created lazily by its getter on first use: building the frame builds the content
 * pane, which builds every field, label and the button. Until setTeclado is called, presses are
 * ignored.
 */
package com.fensaro.devices.virtual;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class TelaTecladoVirtual implements ActionListener {
	private Button ivjbtManda = null;

	private Panel ivjContentsPane = null;

	private Frame ivjFrame1 = null;

	private Label ivjLabel1 = null;

	private Label ivjLabel11 = null;

	private TextField ivjtfEditado = null;

	private TextField ivjtfFinalizadora = null;
	
	private com.fensaro.devices.virtual.TecladoVirtual ouvinte = null;

	public TelaTecladoVirtual() {
		super();
		initialize();
	};

	public void actionPerformed(ActionEvent e) {
		// Only the send button is handled; other sources are ignored.
		if (e.getSource() == getbtManda()) { connEtoC1(e); }
	}

	public void btManda_ActionPerformed(ActionEvent actionEvent) {
		if ( ouvinte != null ) {
			ouvinte.dataOccurred(gettfEditado().getText(), gettfFinalizadora().getText());
		}
	}

	/**
	 * Any Throwable thrown by dataOccurred goes to handleException, whose body is empty, so the
	 * button press simply has no visible result.
	 */
	private void connEtoC1(ActionEvent actionEvent) {
		try {
			btManda_ActionPerformed(actionEvent);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	public void frame1Dispose() {
		// Calling this before frame1Show first creates the frame and then disposes it.
		getFrame1().dispose();
	}

	public void frame1Show() {
		getFrame1().show();
	}

	private Button getbtManda() {
		if (ivjbtManda == null) {
			try {
				ivjbtManda = new Button();
				ivjbtManda.setName("btManda");
				ivjbtManda.setBounds(137, 110, 91, 23);
				ivjbtManda.setActionCommand("Manda dados");
				ivjbtManda.setLabel("Manda dados");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbtManda;
	}

	private Panel getContentsPane() {
		if (ivjContentsPane == null) {
			try {
				ivjContentsPane = new Panel();
				ivjContentsPane.setName("ContentsPane");
				// With a null layout, each component's position comes only from the setBounds in
				// its own getter. The recursive getContentsPane calls return the field that was
				// already assigned.
				ivjContentsPane.setLayout(null);
				getContentsPane().add(gettfEditado(), gettfEditado().getName());
				getContentsPane().add(gettfFinalizadora(), gettfFinalizadora().getName());
				getContentsPane().add(getLabel1(), getLabel1().getName());
				getContentsPane().add(getLabel11(), getLabel11().getName());
				getContentsPane().add(getbtManda(), getbtManda().getName());
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjContentsPane;
	}

	private Frame getFrame1() {
		if (ivjFrame1 == null) {
			try {
				ivjFrame1 = new Frame();
				ivjFrame1.setName("Frame1");
				ivjFrame1.setLayout(new java.awt.BorderLayout());
				// Places a 376 by 160 window at (33, 34); the content pane then fills its center.
				ivjFrame1.setBounds(33, 34, 376, 160);
				ivjFrame1.setTitle("Tela do Teclado Virtual");
				getFrame1().add(getContentsPane(), "Center");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjFrame1;
	}

	private Label getLabel1() {
		if (ivjLabel1 == null) {
			try {
				ivjLabel1 = new Label();
				ivjLabel1.setName("Label1");
				ivjLabel1.setText("Texto editado");
				ivjLabel1.setBounds(25, 33, 100, 23);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabel1;
	}

	private Label getLabel11() {
		if (ivjLabel11 == null) {
			try {
				ivjLabel11 = new Label();
				ivjLabel11.setName("Label11");
				ivjLabel11.setText("Tecla finalizadora");
				ivjLabel11.setBounds(25, 68, 102, 23);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabel11;
	}

	private TextField gettfEditado() {
		if (ivjtfEditado == null) {
			try {
				ivjtfEditado = new TextField();
				ivjtfEditado.setName("tfEditado");
				ivjtfEditado.setBounds(132, 33, 199, 23);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtfEditado;
	}

	private TextField gettfFinalizadora() {
		if (ivjtfFinalizadora == null) {
			try {
				ivjtfFinalizadora = new TextField();
				ivjtfFinalizadora.setName("tfFinalizadora");
				ivjtfFinalizadora.setBounds(132, 68, 198, 23);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtfFinalizadora;
	}

	private void handleException(Throwable exception) {
	}

	private void initConnections() {
		// Runs once from the constructor, creating the button before any frame exists.
		getbtManda().addActionListener(this);
	}

	private void initialize() {
		initConnections();
	}

	public static void main(String[] args) {
	}

	public void setTeclado (com.fensaro.devices.virtual.TecladoVirtual t) {
		ouvinte = t;
	}
}
