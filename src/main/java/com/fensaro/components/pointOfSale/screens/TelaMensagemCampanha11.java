package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.util.CSIDebug;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Dialog with an OK and a Cancel button for the campaign 11 question. play() returns the answer: 0
 * for OK, 1 for Cancel, or null if the dialog was closed any other way.
 */
public class TelaMensagemCampanha11 extends CSIDialog {

	private static final long serialVersionUID = 1L;

	private JPanel jPanel = null;

	private JButton btnOk = null;

	private JLabel jLabelParte4 = null;

	private JLabel jLabelParte3 = null;

	private JLabel jLabelParte2 = null;

	private JLabel jlabelParte1 = null;

	private JButton btnCancel = null;

	TelaMensagemCampanha11 tela;

	private RetornoTelaMensagemCampanha11 retorno;

	private static final String DEBUG_TEXTO = "TelaMensagemCampanha11 :: ";

	private String[] msgsTela = null;

	private static final String CARACTER_DELIMITADOR = " ";

	private static final int TAMANHO_LINHA_EXIBICAO = 45;

	/**
	 * This is the default constructor
	 */
	public TelaMensagemCampanha11() {
		super();
		initialize();
	}

	/**
	 * Cria uma tela (dialogo) de mensagem genérica.
	 *
	 * @param owner
	 * @param modal
	 * @param msgTela
	 *            - mensagem a ser exibida
	 */
	public TelaMensagemCampanha11(Frame owner, boolean modal, String msgTela) {
		super(owner, modal);
		String msgTelaComInterrocacao = msgTela + "?";
		// The message is split before initialize() runs, because getJPanel decides from msgsTela
		// which message labels to add.
		msgsTela = formataMensagemParaExibicao(msgTelaComInterrocacao);
		initialize();
	}

	static class SimpleTableModel extends DefaultTableModel {

		private static final long serialVersionUID = 1L;

		private final TelaMensagemCampanha11 telaMensagemCampanha11;

		/*
		 * (non-Javadoc)
		 *
		 * @see javax.swing.table.AbstractTableModel#fireTableCellUpdated(int,
		 * int)
		 */
		public void fireTableCellUpdated(int row, int column) {
			super.fireTableCellUpdated(row, column);
		}

		public SimpleTableModel(TelaMensagemCampanha11 telaMensagemCampanha11) {
			super();
			this.telaMensagemCampanha11 = telaMensagemCampanha11;
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see javax.swing.table.DefaultTableModel#isCellEditable(int, int)
		 */
		public boolean isCellEditable(int row, int column) {
			// COLUNA 0 dos produtos
			return (column == 0);
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see javax.swing.table.DefaultTableModel#getColumnClass(int)
		 */
		public Class getColumnClass(int c) {
			// Row 0 must exist and hold a non-null value in column c, otherwise this call throws.
			return getValueAt(0, c).getClass();
		}

	}

	/**
	 * This method initializes this
	 *
	 */
	private void initialize() {
		this.setTitle("");
		this.setContentPane(getJPanel());
		// pegando o ponteiro da classe
		tela = this;
		// seta o idioma das telas confirme configuracao da lane
		inicializaInternacionalizacao();

		// The size is set after the labels get their texts, and the layout is absolute, so text
		// that is too wide is cut off, not wrapped.
		this.setSize(495, 185);
	}

	/**
	 * This method initializes jPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(null);
			jPanel.setPreferredSize(new Dimension(554, 260));
			jPanel.add(getBtnOk(), null);
			jPanel.add(getBtnCancel(), null);
			jPanel.add(getLabelParte1(), null);
			
			// Only the first three lines of the message get a label. Empty or null entries get
			// none, and any later lines are never shown.
			if (msgsTela != null) {
				if (msgsTela.length > 0 && msgsTela[0] != null && !msgsTela[0].equals("")) {
					jPanel.add(getJLabelParte2());
				}
				if (msgsTela.length > 1 && msgsTela[1] != null && !msgsTela[1].equals("")) {
					jPanel.add(getJLabelParte3());
				}
				if (msgsTela.length > 2 && msgsTela[2] != null && !msgsTela[2].equals("")) {
					jPanel.add(getJLabelParte4());
				}
			}
		}
		return jPanel;
	}

	/**
	 * This method initializes jlabelParte1
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getLabelParte1() {
		if (jlabelParte1 == null) {
			jlabelParte1 = new JLabel();
			jlabelParte1.setText("CUPOM DE VENDA");
			jlabelParte1.setForeground(new Color(0, 0, 102));
			jlabelParte1.setFont(new Font("Dialog", Font.BOLD, 16));
			jlabelParte1.setLocation(12, 12);
			jlabelParte1.setBounds(12, 12, 463, 22);
			jlabelParte1.setHorizontalTextPosition(JLabel.LEFT);
			jlabelParte1.setVerticalAlignment(SwingConstants.TOP);
		}
		return jlabelParte1;
	}

	/**
	 * This method initializes jLabelParte2
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabelParte2() {
		if (jLabelParte2 == null) {
			jLabelParte2 = new JLabel();
			jLabelParte2.setText("LABEL 2");
			jLabelParte2.setHorizontalTextPosition(JLabel.LEFT);
			jLabelParte2.setVerticalAlignment(SwingConstants.TOP);
			jLabelParte2.setFont(new Font("Dialog", Font.BOLD, 16));
			jLabelParte2.setForeground(new Color(0, 0, 102));
			jLabelParte2.setBounds(12, 37, 463, 22);
			jLabelParte2.setLocation(12, 37);
		}
		return jLabelParte2;
	}

	/**
	 * This method initializes jLabelParte3
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabelParte3() {
		if (jLabelParte3 == null) {
			jLabelParte3 = new JLabel();
			jLabelParte3.setText("LABEL 3");
			jLabelParte3.setHorizontalTextPosition(JLabel.LEFT);
			jLabelParte3.setVerticalAlignment(SwingConstants.TOP);
			jLabelParte3.setFont(new Font("Dialog", Font.BOLD, 16));
			jLabelParte3.setForeground(new Color(0, 0, 102));
			jLabelParte3.setBounds(9, 62, 463, 22);
			jLabelParte3.setLocation(9, 62);
		}
		return jLabelParte3;
	}

	/**
	 * This method initializes jLabelParte4
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabelParte4() {
		if (jLabelParte4 == null) {
			jLabelParte4 = new JLabel();
			jLabelParte4.setText("LABEL 4");
			jLabelParte4.setHorizontalTextPosition(JLabel.LEFT);
			jLabelParte4.setVerticalAlignment(SwingConstants.TOP);
			jLabelParte4.setFont(new Font("Dialog", Font.BOLD, 16));
			jLabelParte4.setForeground(new Color(0, 0, 102));
			jLabelParte4.setBounds(9, 87, 463, 22);
			jLabelParte4.setLocation(9, 87);
		}
		return jLabelParte4;
	}

	/**
	 * Seta o idioma das telas conforme a configuração da lane
	 *
	 */
	public void inicializaInternacionalizacao() {
		this.setTitle("");
		getBtnOk().setText(MensagensPDV.getConstante("BT_OK").getDescricao());
		getBtnCancel().setText(MensagensPDV.getConstante("BT_CANCELA").getDescricao());
		// This runs after getJPanel(), so jlabelParte1 is already set. The other labels are
		// written under the same checks that decided whether they were created, which keeps them
		// from being null here.
		jlabelParte1.setText(MensagensPDV.getConstante("TELA_ACIONAMENTO_CAMPANHA_11_PARTE1").getDescricao());

		if (msgsTela != null) {
			if (msgsTela.length > 0 && msgsTela[0] != null && !msgsTela[0].equals("")) {
				jLabelParte2.setText(msgsTela[0]);
			}
			if (msgsTela.length > 1 && msgsTela[1] != null && !msgsTela[1].equals("")) {
				jLabelParte3.setText(msgsTela[1]);
			}
			if (msgsTela.length > 2 && msgsTela[2] != null && !msgsTela[2].equals("")) {
				jLabelParte4.setText(msgsTela[2]);
			}
		}
		jlabelParte1.repaint();
	}

	/**
	 * Formata uma mensagem para exibição. Separa uma mensagem com uma
	 * quantidade de caracteres maior que o padrão em várias posições do vetor
	 * de msg; caso a quantidade de caracteres não ultrapasse o tamanho padrão,
	 * retorna a mensagem no campo 0 e o campo 1 vazio.
	 *
	 * @param mensagem
	 * @return
	 */
	public String[] formataMensagemParaExibicao(String mensagem) {
		try {

			if (mensagem != null && !mensagem.trim().equals("")) {

				if (mensagem.trim().length() <= TAMANHO_LINHA_EXIBICAO) {
					String[] mensagens = { mensagem.trim(), "" };

					return mensagens;
				} else {
					if (mensagem.trim().length() > TAMANHO_LINHA_EXIBICAO) {
						mensagem = mensagem.trim();

						// este if calcula qual a quantidade de linhas para nao
						// encurtar as que nao serao picotadas
						int tamanho = mensagem.length() / TAMANHO_LINHA_EXIBICAO;
						if ((mensagem.length() % TAMANHO_LINHA_EXIBICAO) > 0) {
							tamanho += 1;
						}
						// incrementa y linhas para ter um controle de quantas
						// linhas a mais pode ser inserirdas na array (utiliza
						// mais 2).
						tamanho += 2;

						String[] mensagens = new String[tamanho];

						int indiceInicial = 0;
						int indiceFinal = TAMANHO_LINHA_EXIBICAO;

						// seta o tamanho definido para a construcao da array
						for (int i = 0; i < mensagens.length; i++) {
							// What is left fits in one line, so it goes into this slot whole.
							if (mensagem.length() < indiceFinal) {
								mensagens[i] = mensagem.substring(indiceInicial);
								break;
							}
							// atribui para a posicao informada o pedaco da msg
							mensagens[i] = mensagem.substring(indiceInicial, indiceFinal);
							// seta o next final
							indiceFinal = mensagens[i].lastIndexOf(CARACTER_DELIMITADOR);
							// se nao achou o espaco em branco
							if (indiceFinal == -1) {
								// With no space in the window, the whole remaining text goes into
								// this slot even though it is longer than 45.
								mensagens[i] = mensagem;
								break;
							}
							// conclui o preenchimento da posicao
							mensagens[i] = mensagem.substring(indiceInicial, indiceFinal);
							// corta nossa string
							mensagem = mensagem.substring(indiceFinal);
						}
						// atribui e deixa vazio a penultima posicao do vetor
						mensagens[tamanho - 2] = "";
						return mensagens;
					}
				}
			}
		} catch (Exception e) {
			CSIDebug.println(e);
			CSIDebug.println("mensagem retornada --> " + mensagem);
			if (mensagem != null) {
				// If the split throws, the whole trimmed message comes back as a single line.
				return new String[] { mensagem.trim() };
			}
		}
		return new String[] { "" };
	}

	/**
	 * This method initializes btnOk
	 *
	 * @return javax.swing.JButton
	 */
	final JButton getBtnOk() {
		if (btnOk == null) {
			btnOk = new JButton();
			btnOk.setName("btnOk");
			btnOk.setText("OK");
			btnOk.setLocation(277, 228);
			btnOk.setBounds(82, 122, 112, 24);
			btnOk.addMouseListener(new java.awt.event.MouseAdapter() {
				public void mouseClicked(java.awt.event.MouseEvent e) {
					// montaRespostaBtnOk always returns true, so a click always closes the dialog
					// with answer 0.
					if (montaRespostaBtnOk()) {
						tela.dispose();
					}
				}
			});
			btnOk.addKeyListener(new java.awt.event.KeyAdapter() {
				public void keyPressed(java.awt.event.KeyEvent e) {
					if ((e.getKeyCode() == KeyEvent.VK_ENTER) || (e.getKeyCode() == KeyEvent.VK_SPACE)) {
						if (montaRespostaBtnOk()) {
							tela.dispose();
						}
					} else {
						// Escape on OK counts as Cancel and closes the dialog.
						if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
							montaRespostaBtnCancel();
							tela.dispose();
						} else {
							if (e.getKeyCode() == KeyEvent.VK_TAB || e.getKeyCode() == KeyEvent.VK_DOWN) {
								getBtnCancel().requestFocus(true);
							}
						}
					}
				}
			});
		}
		return btnOk;
	}

	/**
	 * This method initializes btnCancel
	 *
	 * @return javax.swing.JButton
	 */
	final JButton getBtnCancel() {
		if (btnCancel == null) {
			btnCancel = new JButton();
			btnCancel.setName("btnCancel");
			btnCancel.setText("Cancela");
			btnCancel.setLocation(567, 188);
			btnCancel.setBounds(291, 122, 112, 24);
			btnCancel.addMouseListener(new java.awt.event.MouseAdapter() {
				public void mouseClicked(java.awt.event.MouseEvent e) {
					CSIDebug.println(DEBUG_TEXTO + "Botão Cancela: mouseClicked()");
					montaRespostaBtnCancel();
					tela.dispose();
				}
			});
			// The mouse and action listeners can both fire for one click, so the cancel answer may
			// be built twice. It gets the same value each time.
			btnCancel.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					montaRespostaBtnCancel();
					tela.dispose();
				}
			});
			btnCancel.addKeyListener(new java.awt.event.KeyAdapter() {
				public void keyPressed(java.awt.event.KeyEvent e) {
					System.out.println("keyPressed() = " + e.getKeyCode());
					// Enter, Space or Escape on Cancel close the dialog with answer 1.
					if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_ESCAPE
							|| e.getKeyCode() == KeyEvent.VK_SPACE) {
						montaRespostaBtnCancel();
						tela.dispose();
					} else if (e.getKeyCode() == KeyEvent.VK_UP) {
						getBtnOk().requestFocus(true);
					}
				}
			});
		}
		return btnCancel;
	}

	/**
	 * Faz a montagem da resposta a acao em caso do click em btnOk
	 */
	final boolean montaRespostaBtnOk() {
		retorno = new RetornoTelaMensagemCampanha11();
		retorno.setTipoRetorno(0);
		return true;
	}

	/**
	 * Faz a montagem da resposta a acao em caso do click o btnCancel.
	 */
	final void montaRespostaBtnCancel() {
		retorno = new RetornoTelaMensagemCampanha11();
		retorno.setTipoRetorno(1);
	}

	/**
	 * Rotina para o usuario executar o dialogo e obter o retorno.
	 *
	 * @return resposta
	 */
	public RetornoTelaMensagemCampanha11 play() {
		// The dialog is modal, so show() blocks until it is disposed and retorno already holds the
		// answer. If it is not modal, null is returned right away.
		this.show();
		return retorno;
	}

}
