/*
 * Shows the customer's messages as read-only text and reports whether the operator went ahead.
 * play() blocks on the modal dialog until fecha records the choice in retorno and disposes the
 * window. When OK was chosen, play() then walks the keyboard messages on the operator display
 * through the component's peripherals controller, and that result replaces retorno. Campaign mode
 * drops the Volta button and ignores Escape.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.util.CSIDebug;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Mensagens para o cliente do crediario ou da campanha, uma por linha. OK (Enter) segue e Volta
 * (Esc) desiste; depois do OK, as mensagens de teclado do cliente (quando houver) passam no
 * display do operador, cada uma esperando ENTRA (VOLTA desiste). A tela de campanha so informa:
 * tem apenas o OK.
 */
public class TelaMensagens extends CSIDialog {
	private static final long serialVersionUID = 1L;

	private Vector mensagens;
	private Componente componente;
	private DadosClienteCrediario dadosCliente;
	private boolean campanha;
	private boolean retorno;

	public TelaMensagens(Frame owner, boolean modal, Vector mensagens, Componente componente, DadosClienteCrediario dadosCliente) {
		this(owner, modal, mensagens, componente, dadosCliente, false);
	}

	public TelaMensagens(Frame owner, boolean modal, Vector mensagens, Componente componente, DadosClienteCrediario dadosCliente,
			boolean campanha) {
		super(owner, modal);
		// A null list becomes an empty Vector, so the text loop below shows an empty area instead
		// of failing.
		this.mensagens = mensagens != null ? mensagens : new Vector();
		this.componente = componente;
		this.dadosCliente = dadosCliente;
		this.campanha = campanha;
		initialize();
	}

	private void initialize() {
		// The conditional binds looser than the concatenation, so the client name is added only to
		// "Mensagens"; a campaign title is just "Campanha".
		setTitle(campanha ? "Campanha" : "Mensagens" + (dadosCliente != null && dadosCliente.getNomeCliente() != null ? " - " + dadosCliente.getNomeCliente() : ""));
		StringBuffer texto = new StringBuffer();
		for (int i = 0; i < mensagens.size(); i++) {
			texto.append(mensagens.get(i)).append('\n');
		}
		JTextArea area = new JTextArea(texto.toString());
		area.setEditable(false);
		area.setLineWrap(true);
		area.setWrapStyleWord(true);
		area.setFont(new Font("Dialog", Font.BOLD, 14));
		JButton btnOk = new JButton("OK");
		JButton btnVolta = new JButton("Volta");
		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fecha(true);
			}
		});
		btnVolta.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fecha(false);
			}
		});
		// One listener goes on the text area and on both buttons, so Enter and Escape work
		// wherever focus is.
		KeyAdapter teclas = new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					fecha(true);
				} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE && !campanha) {
					fecha(false);
				}
			}
		};
		area.addKeyListener(teclas);
		btnOk.addKeyListener(teclas);
		btnVolta.addKeyListener(teclas);
		JPanel botoes = new JPanel(new FlowLayout());
		botoes.add(btnOk);
		if (!campanha) {
			botoes.add(btnVolta);
		}
		JPanel panel = new JPanel(new BorderLayout(5, 5));
		panel.add(new JScrollPane(area), BorderLayout.CENTER);
		panel.add(botoes, BorderLayout.SOUTH);
		setContentPane(panel);
		setSize(460, 260);
	}

	private void fecha(boolean ok) {
		// retorno must be set before dispose(), because disposing is what lets show() return in
		// play(), which then reads it.
		retorno = ok;
		dispose();
	}

	/**
	 * Mostra as mensagens e devolve true para seguir (OK e, havendo, ENTRA nas mensagens de
	 * teclado) ou false quando o operador desiste.
	 */
	public boolean play() {
		// Forcing modal makes show() block until fecha runs; otherwise retorno would be read
		// before any choice.
		setModal(true);
		show();
		// The keyboard messages run only after OK, never for a campaign, and only when the count
		// is nonzero and the list is not null.
		if (retorno && !campanha && dadosCliente != null && dadosCliente.getQtdeMsgTeclado() != 0 && dadosCliente.getMsgTeclado() != null) {
			retorno = exibeMensagensTeclado();
		}
		return retorno;
	}

	private boolean exibeMensagensTeclado() {
		ControladorPerifericos control = componente.getPerifericos();
		Vector msgTeclado = dadosCliente.getMsgTeclado();
		for (int i = 0; i < msgTeclado.size(); i++) {
			EventoDispositivoEntrada ev = null;
			try {
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador((String) msgTeclado.get(i), "");
				ev = control.leDados(new long[] { 1L });
				// Both displays are cleared after each read, so the next message starts on a blank
				// display.
				control.limpaDisplay("Ambos");
			} catch (Exception e) {
				// On an exception ev stays null, and the loop goes on to the next message as if it
				// were confirmed.
				CSIDebug.println("TelaMensagens :: mensagem de teclado :: " + e);
			}
			// Only a keyboard event ending in VOLTA stops the loop; any other event, or null,
			// moves on to the next message.
			if (ev instanceof EventoTeclado && ((EventoTeclado) ev).getTeclaFinalizadora().equals("VOLTA")) {
				return false;
			}
		}
		return true;
	}
}
