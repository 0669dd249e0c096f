/*
 * Shows a fixed-size confirmation dialog for an exchange voucher: emission date, value, client
 * name and a formatted CPF or CNPJ, with one OK button that closes it. The data constructor fills
 * the four value labels first, then calls initialize, which sets the translated captions, installs
 * an absolutely positioned panel, fixes the size and shows the window. Labels and button are
 * created lazily by their getters, so the value labels the constructor fills early are the same
 * instances the panel adds later. Enter on any listening component, or a click or action on the
 * button, ends in btOK_Event disposing the dialog.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.cmos.pos.DadosClienteTrocaExtensivel;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CpfCnpjUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class TelaExibicaoConfirmacaoValeTroca extends CSIDialog {
	private static final long serialVersionUID = 1L;
	/**
	 * Both constructors point this at the dialog itself, before initialize runs. This matters
	 * because show() inside initialize can block for a modal dialog, and the handlers close the
	 * window through this field while it is showing.
	 */
	TelaExibicaoConfirmacaoValeTroca tela = null;
	private JPanel CSIPanel = null; 
	private JButton btOk = null; 
	private JLabel lbTitulo = null;
	private JLabel lbEmissao = null; 
	private JLabel lbValor = null;
	private JLabel lbCliente = null; 
	private JLabel lbCpf = null; 
	private JLabel lbTextoEmissao = null; 
	private JLabel lbTextoValor = null;
	private JLabel lbTextoCliente = null; 
	private JLabel lbTextoCpf = null;
	
	private static final String BT_OK_EVENT = "btOK_Event :: ";
	private static final String INTERNACIONALIZACAO = "TelaExibicaoConfirmacaoValeTroca: InicializaInternacionalizacao::";
	
	/**
	 * One shared handler is registered on the panel, the title label and the OK button, so the
	 * same key and mouse rules apply on each of them.
	 */
	private EventHandler eventHandler = new EventHandler();

	class EventHandler implements ActionListener, KeyListener, FocusListener, MouseListener {

		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == getBtOk())
				btOK_Event();
		}
		public void keyPressed(KeyEvent e) {
			// Enter has no source check, so it closes the dialog from any of the three components
			// this handler listens on.
			if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				btOK_Event();
			}
			else if (e.getKeyCode() == KeyEvent.VK_TAB) {
				getBtOk().requestFocus();
			}
		}
		public void keyReleased(KeyEvent e) {;}
		public void keyTyped(KeyEvent e) {;}
		public void focusGained(FocusEvent e) {;}
		public void focusLost(FocusEvent e) {;}
		public void mouseClicked(MouseEvent e) {
			// The panel and the title also deliver clicks here, but only a click whose source is
			// the OK button closes the dialog.
			if (e.getSource() == getBtOk()) 
				btOK_Event();
		}
		public void mouseEntered(MouseEvent e) {;}
		public void mouseExited(MouseEvent e) {;}
		public void mousePressed(MouseEvent e) {;}
		public void mouseReleased(MouseEvent e) {;}
	}
	
	/**
	 * Método btOK_Event.
	 */		
	public void btOK_Event() {
		CSIDebug.println(BT_OK_EVENT+"INICIO");
		// Any Throwable from dispose goes to handleException, whose body is empty, so this method
		// never propagates a failure.
		try {
			System.out.println("keyPressed() - ENTER");
			tela.dispose();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		CSIDebug.println(BT_OK_EVENT+"FIM");
	}
	
	/**
	 * Método handleException.
	 * @param exception
	 */		
	private void handleException(java.lang.Throwable exception) {
	}
	
	/**
	 * Construtor.
	 */	
	public TelaExibicaoConfirmacaoValeTroca() {
		tela = this;
		initialize();
	}
	
	public TelaExibicaoConfirmacaoValeTroca(Frame parent, boolean modal,
			DadosClienteTrocaExtensivel dados){
		
		super(parent, modal);
		tela = this;
		
		//Preenche a label com a data de emissão formatada
		try {
			// Starts from a freshly built Data, so a null dados or a missing emission date still
			// leaves a value to format.
			Data dataEmissao = new Data();
			
			if(dados != null  && dados.getDataEmissao() != null)
				dataEmissao = dados.getDataEmissao().getValor();
				
			// new SimpleDateFormat() uses the default locale's short date-and-time pattern. If the
			// conversion throws ExcecaoErroCAD, the label keeps its empty text and only a debug
			// line is written.
			getLbTextoEmissao().setText(new SimpleDateFormat().format(ConversorTiposBanco.toSqlDate(dataEmissao)));
			
		} catch (ExcecaoErroCAD e) {
			CSIDebug.println(INTERNACIONALIZACAO+"Erro ao converter a data de emissão: "+e.getStackTrace());
		}
		
		//Formatação do CPF/CNPJ
		String cpfCnpjFormatado = "";
		// Unlike the date step, this read and the ones below dereference dados without a null
		// check. This constructor therefore needs non-null dados carrying a CPF/CNPJ, a value and
		// a client name.
		CodigoPessoa codigoPessoa = CpfCnpjUtil.verificaTipoPessoa(dados.getCpfCnpjCliente().getValor());
		
		// Any CodigoPessoa that is not a CPF is formatted as a CNPJ.
		if(codigoPessoa instanceof CPF)
			cpfCnpjFormatado = CpfCnpjUtil.formatarCpf(codigoPessoa.getChaveString());
		else
			cpfCnpjFormatado = CpfCnpjUtil.formatarCnpj(codigoPessoa.getChaveString());
		
		
		//Preenche os outros dados da tela
		this.getLbTextoValor().setText(dados.getValor().toString());
		this.getLbTextoCliente().setText(dados.getNomeCliente().getValor());
		this.getLbTextoCpf().setText(cpfCnpjFormatado);
		
		// initialize runs last so the value labels already hold their text. It only sets caption
		// labels, the title and the button, so these values are not overwritten.
		initialize();
	}

	/**
	 * Método initializa.
	 */	
	private void initialize() {
		inicializaInternacionalizacao();
		setContentPane(getCSIPanel());
		// The window size comes from this explicit call, not from the panel's 754x371 preferred
		// size, because the dialog is sized directly rather than packed.
		setSize(523, 215);	
		setResizable(false);
		// For a modal dialog, show() blocks until the window is disposed, so the data constructor
		// returns only after the user closes it.
		show();	
	}
	
	/**
	 * Método inicializa componentes de tela.
	 * @return 
	 */	
	private JPanel getCSIPanel() {
		if (CSIPanel == null) {
			CSIPanel = new JPanel();
			// With a null layout, each child is placed only by its own setBounds, and preferred
			// sizes do not affect where anything appears.
			CSIPanel.setLayout(null);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.gridwidth = 2;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.weighty = 1.0;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.ipadx = 143;
			gridBagConstraints1.ipady = 72;
			gridBagConstraints1.insets = new Insets(14, 67, 11, 90);
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.ipadx = 12;
			gridBagConstraints2.ipady = -3;
			gridBagConstraints2.insets = new Insets(13, 140, 49, 50);
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 2;
			gridBagConstraints3.ipadx = 21;
			gridBagConstraints3.ipady = -3;
			gridBagConstraints3.insets = new Insets(12, 51, 50, 158);
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.gridwidth = 2;
			gridBagConstraints4.ipadx = 29;
			gridBagConstraints4.ipady = -6;
			gridBagConstraints4.insets = new Insets(20, 140, 13, 152);
			CSIPanel.setPreferredSize(new Dimension(754, 371));
			CSIPanel.add(getBtOk(), null);
			CSIPanel.add(getLbTitulo(), null);
			CSIPanel.add(getLbEmissao(), null);
			CSIPanel.add(getLbValor(), null);
			CSIPanel.add(getLbCliente(), null);
			CSIPanel.add(getLbCpf(), null);
			CSIPanel.add(getLbTextoEmissao(), null);
			CSIPanel.add(getLbTextoValor(), null);
			CSIPanel.add(getLbTextoCliente(), null);
			CSIPanel.add(getLbTextoCpf(), null);
			// Disabling traversal keys lets Tab reach the key listener as an ordinary key event.
			CSIPanel.setFocusTraversalKeysEnabled(false);
			CSIPanel.addKeyListener(eventHandler);
			CSIPanel.addMouseListener(eventHandler);
		}
		return CSIPanel;
	}
	
	/**
	 * Método lbTitulo.
	 * @return 
	 */	
	private JLabel getLbTitulo() {
		if (lbTitulo == null) {
			lbTitulo = new JLabel();
			lbTitulo.setName("lbTitulo");
			lbTitulo.setFont(new Font("Dialog", Font.BOLD, 20));
			lbTitulo.setForeground(new Color(0, 0, 102));
			lbTitulo.setHorizontalTextPosition(SwingConstants.CENTER);
			lbTitulo.setHorizontalAlignment(SwingConstants.CENTER);
			lbTitulo.setPreferredSize(new Dimension(453, 32));
			lbTitulo.setBounds(75,14,380,26);
			lbTitulo.addKeyListener(eventHandler);
			lbTitulo.addMouseListener(eventHandler);
		}
		return lbTitulo;
	}
	
	/**
	 * Método lbEmissao.
	 * @return 
	 */	
	private JLabel getLbEmissao() {
		if (lbEmissao == null) {
			lbEmissao = new JLabel();
			lbEmissao.setName("lbEmissao");			
			lbEmissao.setFont(criarFont());
			lbEmissao.setForeground(criarCor());
			lbEmissao.setPreferredSize(new Dimension(71, 14));
			// Caption labels sit at x=40 and their value labels at x=110 on the same y. The rows
			// are emission at 50, value at 65, client at 90 and CPF at 105.
			lbEmissao.setBounds(40,50,83,22);
		}
		return lbEmissao;
	}
	
	/**
	 * Método lbTextoEmissao.
	 * @return 
	 */	
	private JLabel getLbTextoEmissao() {
		if (lbTextoEmissao == null) {
			lbTextoEmissao = new JLabel();
			lbTextoEmissao.setName("lbTextoEmissao");	
			lbTextoEmissao.setText("");
			lbTextoEmissao.setFont(criarFont());
			lbTextoEmissao.setForeground(criarCor());
			lbTextoEmissao.setPreferredSize(new Dimension(71, 14));
			lbTextoEmissao.setBounds(110,50,300,22);
		}
		return lbTextoEmissao;
	}
	
	/**
	 * Método lbValor.
	 * @return 
	 */	
	private JLabel getLbValor() {
		if (lbValor == null) {
			lbValor = new JLabel();
			lbValor.setName("lbValor");				
			lbValor.setFont(criarFont());
			lbValor.setForeground(criarCor());
			lbValor.setPreferredSize(new Dimension(71, 14));
			lbValor.setBounds(40,65,83,22);
		}
		return lbValor;
	}
	
	/**
	 * Método lbTextoValor.
	 * @return 
	 */	
	private JLabel getLbTextoValor() {
		if (lbTextoValor == null) {
			lbTextoValor = new JLabel();
			lbTextoValor.setName("lbTextoValor");	
			lbTextoValor.setText("");
			lbTextoValor.setFont(criarFont());
			lbTextoValor.setForeground(criarCor());
			lbTextoValor.setPreferredSize(new Dimension(71, 14));
			lbTextoValor.setBounds(110,65,300,22);
		}
		return lbTextoValor;
	}
	
	/**
	 * Método lbCliente.
	 * @return 
	 */	
	private JLabel getLbCliente() {
		if (lbCliente == null) {
			lbCliente = new JLabel();
			lbCliente.setName("lbCliente");				
			lbCliente.setFont(criarFont());
			lbCliente.setForeground(criarCor());
			lbCliente.setPreferredSize(new Dimension(71, 14));
			lbCliente.setBounds(40,90,83,22);
		}
		return lbCliente;
	}
	
	/**
	 * Método lbTextoCliente.
	 * @return 
	 */	
	private JLabel getLbTextoCliente() {
		if (lbTextoCliente == null) {
			lbTextoCliente = new JLabel();
			lbTextoCliente.setName("lbTextoCliente");	
			lbTextoCliente.setText("");
			lbTextoCliente.setFont(criarFont());
			lbTextoCliente.setForeground(criarCor());
			lbTextoCliente.setPreferredSize(new Dimension(71, 14));
			lbTextoCliente.setBounds(110,90,420,22);
		}
		return lbTextoCliente;
	}
	
	/**
	 * Método lbCpf.
	 * @return 
	 */	
	private JLabel getLbCpf() {
		if (lbCpf == null) {
			lbCpf = new JLabel();
			lbCpf.setName("lbCpf");			
			lbCpf.setForeground(criarCor());
			lbCpf.setFont(criarFont());
			lbCpf.setPreferredSize(new Dimension(71, 14));
			lbCpf.setBounds(40,105,83,22);
		}
		return lbCpf;
	}
	
	/**
	 * Método lbTextoCpf.
	 * @return 
	 */	
	private JLabel getLbTextoCpf() {
		if (lbTextoCpf == null) {
			lbTextoCpf = new JLabel();
			lbTextoCpf.setName("lbTextoCpf");			
			lbTextoCpf.setText("");
			lbTextoCpf.setFont(criarFont());
			lbTextoCpf.setForeground(criarCor());
			lbTextoCpf.setPreferredSize(new Dimension(71, 14));
			lbTextoCpf.setBounds(110,105,300,22);
		}
		return lbTextoCpf;
	}
	
	/**
	 * Método btOk.
	 * @return 
	 */	
	private JButton getBtOk() {
		if (btOk == null) {
			btOk = new JButton();
			btOk.setName("btOk");			
			btOk.setText("OK");
			btOk.setFont(criarFont());
			btOk.setForeground(Color.black);
			btOk.setPreferredSize(new Dimension(71, 25));
			btOk.setMaximumSize(new Dimension(71, 25));
			btOk.setMinimumSize(new Dimension(71, 25));
			// x=220 with width 83 puts the button's centre at 261.5, which is half the 523-pixel
			// dialog width set in initialize.
			btOk.setBounds(220,150,83,22);
			// Traversal keys are off so that Tab pressed on the button reaches keyPressed, which
			// then requests focus for the button again.
			btOk.setFocusTraversalKeysEnabled(false);
			btOk.setHorizontalAlignment(SwingConstants.CENTER);
			btOk.addKeyListener(eventHandler);
			btOk.addMouseListener(eventHandler);
			btOk.addActionListener(eventHandler);
		}
		return btOk;
	}
	
	/**
	 * Método inicializaInternacionalizacao.
	 */	
	public void inicializaInternacionalizacao() {
		CSIDebug.println(INTERNACIONALIZACAO+"::INICIO");
		// The window title and the heading label read the same message key.
		setTitle(internacionalizar("TITULO_CONFIRMA_TROCA"));
		getLbTitulo().setText(internacionalizar("TITULO_CONFIRMA_TROCA"));
		getLbEmissao().setText(internacionalizar("LB_TROCA_DATA_EMISSAO"));
		getLbValor().setText(internacionalizar("LB_TROCA_VALOR"));
		getLbCliente().setText(internacionalizar("LB_TROCA_CLIENTE"));
		getLbCpf().setText(internacionalizar("LB_TROCA_CPF"));
		getBtOk().setText(internacionalizar("BT_OK"));
		CSIDebug.println(INTERNACIONALIZACAO+"::FIM");
	}
	
	/**
	 * Each call builds a new Color; every caption and value label uses this one colour.
	 */
	private Color criarCor() {
		return new Color(29, 1, 186);
	}

	/**
	 * Each call builds a new bold 12-point Dialog font, shared in style by the button and all
	 * caption and value labels.
	 */
	private Font criarFont() {
		return new Font("Dialog", Font.BOLD, 12);
	}
	
	private String internacionalizar(String constante) {
		// Looks the key up in MensagensPDV and returns its description as the display text.
		return MensagensPDV.getConstante(constante).getDescricao();
	}

}
