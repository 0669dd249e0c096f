package com.fensaro.services.gui.dataInput;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

public class CSIMessage extends com.fensaro.services.gui.basicComponents.CSIDialog implements
		ActionListener, FocusListener, WindowListener, AncestorListener {
	public boolean focoBotao1 = true;
	private boolean aumentou = false;
	private CSIButton ivjCSIButton1 = null;
	private CSIButton ivjCSIButton2 = null;
	private com.fensaro.services.gui.basicComponents.CSIImage ivjCSIImage1 = null;
	private JPanel ivjJDialogContentPane = null;
	private String mensagem = "System error!";
	private String detalhe;
	private String titulo = "System Message";
	private String textoBoOk = "Yes";
	private String textoBoCancel = "No";
	private String caminhoImagem = "d:\\downloads\\eneas.jpg";
	private int tipoMensagem = 0;
	private int qtdBotoes = 2;
	private int posX = 315;
	private int posY = 265;
	IntListenerMessages listener;
	String comDetalhe = "Detalhes >>";
	String semDetalhe = "<< Detalhes";
	boolean semBotao = true;
	boolean TABPressedNoBotao2 = false;
	boolean SHIFTTABPressedNoBotao1 = false;
	private static final String CAMINHO_IMG_PLAIN_DEF = "d:\\downloads\\eneas.jpg";
	private static final String TITULO_DEF = "System Message";
	private static final String MSG_DEF = "System error!";
	private static final String TEXTO_OK_DEF = "Yes";
	private static final String TEXTO_CANCEL_DEF = "No";
	private static final int QTD_BOTOES_DEFAULT = 2;
	private static final int TIPO_MSG_DEFAULT = 0;
	private static final int POS_X_DEF = 315;
	private static final int POS_Y_DEF = 265;
	private static final int POS_X_OK_1B = 147;
	private static final int POS_X_CANCEL_1B = 183;
	private static final int POS_X_OK_2B = 91;
	private static final int POS_X_CANCEL_2B = 208;
	private static final int POS_Y_BOTOES = 130;
	private static final int LARGURA = 403;
	private static final int ALTURA = 185;
	private static final int LARGURA_MAX = 600;
	private static final int ALTURA_MAX = 480;
	private static final int LARGURA_MIN_MSG = 250;
	private static final int ALTURA_MIN_MSG = 10;
	private static final int MARGENS = 12;
	private static final int MARGEM_DET = 4;
	private static final int FOLGA_HOR = 2;
	private static final int FOLGA_VER = 2;
	private static final int FATOR_ENTRELINHAMENTO = 2;
	private static final int LIMITE_FAIXA_01 = 1000;
	private static final int W_MAX_FAIXA_01 = 200;
	private static final int LIMITE_FAIXA_02 = 4000;
	private static final int W_MAX_FAIXA_02 = 400;
	private static final int LIMITE_FAIXA_03 = 4000;
	private static final float PROP_FAIXA_01 = 4.0F;
	private static final float PROP_FAIXA_02 = 3.0F;
	private static final float PROP_FAIXA_03 = 2.0F;
	private static final int ALTURA_CAIXA_DET = 120;
	private static final int FATOR_AJUSTE_MSG_PEQ = 250;
	private static final int AJUSTE_FINO_TELA = 25;
	private static final int ALTURA_DETALHE = 70;
	private com.fensaro.services.gui.basicComponents.CSITextArea ivjEditorPane1 = null;
	private com.fensaro.services.gui.basicComponents.CSITextArea ivjEditorDet = null;
	private JScrollPane ivjJScrollPane1 = null;
	private JLabel ivjlaDet = null;
	int ctrlInteracoesRequestFocus = 0;
	private CSIButton ivjbntDetalhes = null;
	private boolean construtorModalChamado = false;
	private boolean btnPressionado = false;


	public CSIMessage() {
		super();
		initialize();
	}

	public CSIMessage(int tipoMensagem, int qtdBotoes, String msg, String tit,
			String txtBoOk, String txtBoCancel, int posX, int posY,
			IntListenerMessages ouvidor, String caminhoImagem) {
		super();
		setModal(true);
		setTipoMensagem(tipoMensagem);
		setQtdBotoes(qtdBotoes);
		setMensagem(msg);
		setTitulo(tit);
		setTextoBoOk(txtBoOk);
		setTextoBoCancel(txtBoCancel);
		setListener(ouvidor);
		setPosX(posX);
		setPosY(posY);
		setCaminhoImagem(listener.getCaminhoImagem(tipoMensagem));
		initialize();

	}
	public CSIMessage(int tipoMensagem, int qtdBotoes, String msg, String tit,
			String txtBoOk, String txtBoCancel, int posX, int posY,
			IntListenerMessages ouvidor, String caminhoImagem, String detalhe) {
		super();
		setModal(true);
		setTipoMensagem(tipoMensagem);
		setQtdBotoes(qtdBotoes);
		setMensagem(msg);
		setTitulo(tit);
		setTextoBoOk(txtBoOk);
		setTextoBoCancel(txtBoCancel);
		setListener(ouvidor);
		setPosX(posX);
		setPosY(posY);
		setCaminhoImagem(listener.getCaminhoImagem(tipoMensagem));
		setDetalhe(detalhe);
		initialize();

	}

		public CSIMessage(int tipoMensagem, int qtdBotoes, String msg, String tit,
				String txtBoOk, String txtBoCancel, int posX, int posY,
				IntListenerMessages ouvidor, String caminhoImagem, String detalhe,
				String bntComDetalhe, String bntSemDetalhe) {
			super();
			setModal(true);
			setTipoMensagem(tipoMensagem);
			setQtdBotoes(qtdBotoes);
			setMensagem(msg);
			setTitulo(tit);
			setTextoBoOk(txtBoOk);
			setTextoBoCancel(txtBoCancel);
			setListener(ouvidor);
			setPosX(posX);
			setPosY(posY);
			setCaminhoImagem(listener.getCaminhoImagem(tipoMensagem));
			setDetalhe(detalhe);
			comDetalhe = bntComDetalhe;
			semDetalhe = bntSemDetalhe;
			semBotao = false;
			initialize();

		}



	public CSIMessage(int tipoMensagem, int qtdBotoes, String msg, String tit, String txtBoOk, String txtBoCancel, int posX, int posY, IntListenerMessages ouvidor, String caminhoImagem, String detalhe, boolean modal) {
		super();
		setModal(modal);
		if (!modal) construtorModalChamado = true;
		setTipoMensagem(tipoMensagem);
		setQtdBotoes(qtdBotoes);
		setMensagem(msg);
		setTitulo(tit);
		setTextoBoOk(txtBoOk);
		setTextoBoCancel(txtBoCancel);
		setListener(ouvidor);
		setPosX(posX);
		setPosY(posY);
		setCaminhoImagem(listener.getCaminhoImagem(tipoMensagem));
		setDetalhe(detalhe);
		initialize();

	}


	public CSIMessage(int tipoMensagem, int qtdBotoes, String msg, String tit, String txtBoOk, String txtBoCancel, int posX, int posY, IntListenerMessages ouvidor, String caminhoImagem, boolean modal) {
		super();
		setModal(modal);
			System.out.println("CSIMessage::construtor Novo-> 2");
		if (!modal) construtorModalChamado = true;
		setTipoMensagem(tipoMensagem);
		setQtdBotoes(qtdBotoes);
		setMensagem(msg);
		setTitulo(tit);
		setTextoBoOk(txtBoOk);
		setTextoBoCancel(txtBoCancel);
		setListener(ouvidor);
		setPosX(posX);
		setPosY(posY);
		setCaminhoImagem(listener.getCaminhoImagem(tipoMensagem));
		initialize();

	}


	public CSIMessage(Frame owner, int tipoMensagem, int qtdBotoes,
			String msg, String tit, String txtBoOk, String txtBoCancel,
			int posX, int posY, IntListenerMessages ouvidor, String caminhoImagem) {
		super(owner, true);
		if (owner != null) {
			owner.addWindowListener(this);
			owner.setEnabled(false);
		}
		setTipoMensagem(tipoMensagem);
		setQtdBotoes(qtdBotoes);
		setMensagem(msg);
		setTitulo(tit);
		setTextoBoOk(txtBoOk);
		setTextoBoCancel(txtBoCancel);
		setListener(ouvidor);
		setPosX(posX);
		setPosY(posY);
		setCaminhoImagem(listener.getCaminhoImagem(tipoMensagem));
		initialize();

	}


	public CSIMessage(Frame owner, int tipoMensagem, int qtdBotoes,
			String msg, String tit, String txtBoOk, String txtBoCancel,
			int posX, int posY, IntListenerMessages ouvidor, String caminhoImagem, String detalhe) {
		super(owner, true);
		if (owner != null) {
			owner.addWindowListener(this);
			owner.setEnabled(false);
		}
		setTipoMensagem(tipoMensagem);
		setQtdBotoes(qtdBotoes);
		setMensagem(msg);
		setTitulo(tit);
		setTextoBoOk(txtBoOk);
		setTextoBoCancel(txtBoCancel);
		setListener(ouvidor);
		setPosX(posX);
		setPosY(posY);
		setCaminhoImagem(listener.getCaminhoImagem(tipoMensagem));
		setDetalhe(detalhe);
		initialize();

	}

	public CSIMessage(Frame owner, int tipoMensagem, int qtdBotoes,
			String msg, String tit, String txtBoOk, String txtBoCancel,
			int posX, int posY, IntListenerMessages ouvidor, String caminhoImagem, String detalhe,
			String bntComDetalhe, String bntSemDetalhe) {
		super(owner, true);
		if (owner != null) {
			owner.addWindowListener(this);
			owner.setEnabled(false);
		}
		setTipoMensagem(tipoMensagem);
		setQtdBotoes(qtdBotoes);
		setMensagem(msg);
		setTitulo(tit);
		setTextoBoOk(txtBoOk);
		setTextoBoCancel(txtBoCancel);
		setListener(ouvidor);
		setPosX(posX);
		setPosY(posY);
		setCaminhoImagem(listener.getCaminhoImagem(tipoMensagem));
		setDetalhe(detalhe);
		comDetalhe = bntComDetalhe;
		semDetalhe = bntSemDetalhe;
		semBotao = false;
		initialize();

	}


	public CSIMessage(Frame owner, int tipoMensagem, int qtdBotoes,
			String msg, String tit, String txtBoOk, String txtBoCancel,
			int posX, int posY, IntListenerMessages ouvidor, String caminhoImagem, String detalhe,
			boolean modal) {
		super(owner, modal);
		if (owner != null) {
			owner.addWindowListener(this);
			owner.setEnabled(false);
		}
		if (!modal) construtorModalChamado = true;
		setTipoMensagem(tipoMensagem);
		setQtdBotoes(qtdBotoes);
		setMensagem(msg);
		setTitulo(tit);
		setTextoBoOk(txtBoOk);
		setTextoBoCancel(txtBoCancel);
		setListener(ouvidor);
		setPosX(posX);
		setPosY(posY);
		setCaminhoImagem(listener.getCaminhoImagem(tipoMensagem));
		setDetalhe(detalhe);
		initialize();

	}


	public CSIMessage(Frame owner, int tipoMensagem, int qtdBotoes,
			String msg, String tit, String txtBoOk, String txtBoCancel,
			int posX, int posY, IntListenerMessages ouvidor, String caminhoImagem, boolean focoBotao1) {
		super(owner, true);
		this.focoBotao1 = focoBotao1;
		if (owner != null) {
			owner.addWindowListener(this);
			owner.setEnabled(false);
		}
		setTipoMensagem(tipoMensagem);
		setQtdBotoes(qtdBotoes);
		setMensagem(msg);
		setTitulo(tit);
		setTextoBoOk(txtBoOk);
		setTextoBoCancel(txtBoCancel);
		setListener(ouvidor);
		setPosX(posX);
		setPosY(posY);
		setCaminhoImagem(listener.getCaminhoImagem(tipoMensagem));
		initialize();

	}

	public CSIMessage(Frame owner, int tipoMensagem, int qtdBotoes,
			String msg, String tit, String txtBoOk, String txtBoCancel,
			int posX, int posY, IntListenerMessages ouvidor, boolean modal, String caminhoImagem) {
		super(owner, modal);
		if (owner != null) {
			owner.addWindowListener(this);
			owner.setEnabled(false);
		}
		System.out.println("CSIMessage::construtor Novo-> 1");
		if (!modal) construtorModalChamado = true;
		setTipoMensagem(tipoMensagem);
		setQtdBotoes(qtdBotoes);
		setMensagem(msg);
		setTitulo(tit);
		setTextoBoOk(txtBoOk);
		setTextoBoCancel(txtBoCancel);
		setListener(ouvidor);
		setPosX(posX);
		setPosY(posY);
		setCaminhoImagem(listener.getCaminhoImagem(tipoMensagem));
		initialize();

	}


	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == getCSIButton1())
			connEtoC1(e);
		if (e.getSource() == getCSIButton2())
			connEtoC2(e);
		if (e.getSource() == getbntDetalhes()) {
			connEtoC8();
		}
	}
	public void ancestorAdded(AncestorEvent event) {
		if (event.getSource() == getJDialogContentPane()) {
			connEtoC7(event);
		}
	}
	public void ancestorMoved(AncestorEvent event) {
	}
	public void ancestorRemoved(AncestorEvent event) {
	}
	public void bntDetalhes_ActionEvents() {
		getbntDetalhes().setVisible(true);
		if (!aumentou) {
			this.setSize((int) this.getSize().getWidth(),
					(int) this.getSize().getHeight() + 70);
			getJScrollPane1().setVisible(true);
			getEditorDet().setVisible(true);
			getlaDet().setVisible(true);
			getbntDetalhes().setText(semDetalhe);
			this.repaint();
			aumentou = true;
		}

		else {
			this.setSize((int) this.getSize().getWidth(),
					(int) this.getSize().getHeight() - 70);
			getJScrollPane1().setVisible(false);
			getEditorDet().setVisible(false);
			getlaDet().setVisible(false);
			getbntDetalhes().setText(comDetalhe);
			this.repaint();
			aumentou = false;
		}
	}
	private void connEtoC1(ActionEvent arg1) {
		try {
			cSIButton1_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		};
	}
	private void connEtoC2(ActionEvent arg1) {
		try {
			cSIButton2_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		};
	}
	private void connEtoC3(FocusEvent arg1) {
		try {
			editorPane1_FocusGained(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		};
	}
	private void connEtoC4(FocusEvent arg1) {
		try {
			editorDet_FocusGained(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		};
	}
	private void connEtoC5(FocusEvent arg1) {
		try {
			jScrollPane1_FocusGained1(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		};
	}
	private void connEtoC6(WindowEvent arg1) {
		try {
			cSIMessage_WindowActivated(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		};
	}
	private void connEtoC7(AncestorEvent arg1) {
		try {
			jDialogContentPane_AncestorAdded(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		};
	}
	private void connEtoC8() {
		try {
			bntDetalhes_ActionEvents();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		};
	}
	public void cSIButton1_ActionPerformed(ActionEvent actionEvent) {
		listener.sinalizaClickBotoes(0);
		if (getOwner() != null)
			getOwner().setEnabled(true);
		btnPressionado = true;
		System.out.println("CSIMessage::cSIButton1_ActionPerformed->BTN pressionado");
		dispose();

	}

	public void cSIButton2_ActionPerformed(ActionEvent actionEvent) {
		listener.sinalizaClickBotoes(1);
		if (getOwner() != null)
			getOwner().setEnabled(true);
		btnPressionado = true;
		System.out.println("CSIMessage::cSIButton2_ActionPerformed->BTN pressionado");
		dispose();
	}
	public void cSIMessage_ComponentMoved(ComponentEvent componentEvent) {
	}
	public void cSIMessage_WindowActivated(WindowEvent windowEvent) {

		System.out.println("CSIMessage::cSIMessage_WindowActivated->inicio");
		if (focoBotao1) {
			System.out.println("->1");
			requestFocusBotao1();
		}
		else if (getCSIButton2().isVisible()) {
			System.out.println("->2");
			requestFocusBotao2();
		}
		else {
			System.out.println("->3");
			requestFocusBotao1();
		}
	}
	public void editorDet_FocusGained(FocusEvent focusEvent) {
		System.out.println("CSIMessage::editorDet_FocusGained->inicio");
		if (TABPressedNoBotao2) {
			requestFocusBotao1();
			TABPressedNoBotao2 = false;
		}
		else if (SHIFTTABPressedNoBotao1) {
			requestFocusBotao2();
			SHIFTTABPressedNoBotao1 = false;
		}
		else if (focoBotao1) {
			System.out.println("->1");
			requestFocusBotao1();
		}
		else if (getCSIButton2().isVisible()) {
			System.out.println("->2");
			requestFocusBotao2();
		}
		else {
			System.out.println("->3");
			requestFocusBotao1();
		}

	}
	public void editorPane1_FocusGained(FocusEvent focusEvent) {
		System.out.println("CSIMessage::editorPane1_FocusGained->inicio");
		if (focoBotao1) {
			System.out.println("->1");
			requestFocusBotao1();
		}
		else if (getCSIButton2().isVisible()) {
			System.out.println("->2");
			requestFocusBotao2();
		}
		else {
			System.out.println("->3");
			requestFocusBotao1();
		}

	}
	public void focusGained(FocusEvent e) {
		if (e.getSource() == getEditorPane1())
			connEtoC3(e);
		if (e.getSource() == getEditorDet())
			connEtoC4(e);
		if (e.getSource() == getJScrollPane1())
			connEtoC5(e);
	}
	public void focusLost(FocusEvent e) {
	}
	private CSIButton getbntDetalhes() {
		if (ivjbntDetalhes == null) {
			try {
				ivjbntDetalhes = new CSIButton();
				ivjbntDetalhes.setName("bntDetalhes");
				ivjbntDetalhes.setText("Detalhes");
				ivjbntDetalhes.setVisible(true);
				ivjbntDetalhes.setMaximumSize(new Dimension(125, 23));
				ivjbntDetalhes.setPreferredSize(new Dimension(125, 23));
				ivjbntDetalhes.setMinimumSize(new Dimension(125, 23));
				ivjbntDetalhes.setText(comDetalhe);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbntDetalhes;
	}
	private static void getBuilderData() {
	}
	private CSIButton getCSIButton1() {
		if (ivjCSIButton1 == null) {
			try {
				ivjCSIButton1 = new CSIButton();
				ivjCSIButton1.setName("CSIButton1");
				ivjCSIButton1.setToolTipText("");
				ivjCSIButton1.setMnemonic('\u0000');
				ivjCSIButton1.setText("Ok");
				ivjCSIButton1.setMaximumSize(new Dimension(75, 23));
				ivjCSIButton1.setVisible(true);
				ivjCSIButton1.setSelected(true);
				ivjCSIButton1.setPreferredSize(new Dimension(75, 23));
				ivjCSIButton1.setRolloverEnabled(true);
				ivjCSIButton1.setMinimumSize(new Dimension(75, 23));
				ivjCSIButton1 = new CSIMessageClosure(this);
				ivjCSIButton1.setName("CSIButton1");
				ivjCSIButton1.setText("Ok");
				ivjCSIButton1.setMaximumSize(new Dimension(75, 23));
				ivjCSIButton1.setPreferredSize(new Dimension(75, 23));
				ivjCSIButton1.setBounds(110, 273, 110, 23);
				ivjCSIButton1.setMinimumSize(new Dimension(75, 23));
				ivjCSIButton1.setText(textoBoOk);
				ivjCSIButton1.setToolTipText(null);
				ivjCSIButton1.setSelected(focoBotao1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIButton1;
	}
	private CSIButton getCSIButton2() {
		if (ivjCSIButton2 == null) {
			try {
				ivjCSIButton2 = new CSIButton();
				ivjCSIButton2.setName("CSIButton2");
				ivjCSIButton2.setToolTipText("");
				ivjCSIButton2.setText("Cancel");
				ivjCSIButton2.setMaximumSize(new Dimension(75, 23));
				ivjCSIButton2.setVisible(true);
				ivjCSIButton2.setPreferredSize(new Dimension(75, 23));
				ivjCSIButton2.setMinimumSize(new Dimension(75, 23));
				ivjCSIButton2 = new CSIMessageClosure2(this);
				ivjCSIButton2.setName("CSIButton2");
				ivjCSIButton2.setText("Cancel");
				ivjCSIButton2.setMaximumSize(new Dimension(75, 23));
				ivjCSIButton2.setPreferredSize(new Dimension(75, 23));
				ivjCSIButton2.setBounds(236, 274, 110, 23);
				ivjCSIButton2.setMinimumSize(new Dimension(75, 23));
				ivjCSIButton2.setText(textoBoCancel);
				ivjCSIButton2.setToolTipText(null);
				ivjCSIButton2.setSelected(!focoBotao1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIButton2;
	}
	private com.fensaro.services.gui.basicComponents.CSIImage getCSIImage1() {
		if (ivjCSIImage1 == null) {
			try {
				ivjCSIImage1 = new com.fensaro.services.gui.basicComponents.CSIImage();
				ivjCSIImage1.setName("CSIImage1");
				ivjCSIImage1.setImagem(caminhoImagem);

				ivjCSIImage1.repaint();
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIImage1;
	}
	private com.fensaro.services.gui.basicComponents.CSITextArea getEditorDet() {
		if (ivjEditorDet == null) {
			try {
				ivjEditorDet = new com.fensaro.services.gui.basicComponents.CSITextArea();
				ivjEditorDet.setName("EditorDet");
				ivjEditorDet.setAlignmentY(0.5F);
				ivjEditorDet.setColumns(1);
				ivjEditorDet.setRows(6);
				ivjEditorDet.setBounds(0, 0, 281, 96);
				ivjEditorDet.setEditable(false);
				ivjEditorDet.setMargin(new java.awt.Insets(5, 5, 5, 5));
				ivjEditorDet.setRequestFocusEnabled(true);
				ivjEditorDet.setLineWrap(false);
				ivjEditorDet.setAutoscrolls(true);
				ivjEditorDet.setOpaque(true);
				ivjEditorDet.setBorder(new javax.swing.border.EtchedBorder());
				ivjEditorDet.setText("fdfsdfsd");
				ivjEditorDet.setAlignmentX(0.5F);
				if (detalhe != null) {
					ivjEditorDet.setText(detalhe);
				}
				ivjEditorDet.setLineWrap(true);
				ivjEditorDet.setBackground(getJDialogContentPane().getBackground());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjEditorDet;
	}
	private com.fensaro.services.gui.basicComponents.CSITextArea getEditorPane1() {
		if (ivjEditorPane1 == null) {
			try {
				ivjEditorPane1 = new com.fensaro.services.gui.basicComponents.CSITextArea();
				ivjEditorPane1.setName("EditorPane1");
				ivjEditorPane1.setLineWrap(true);
				ivjEditorPane1.setAutoscrolls(false);
				ivjEditorPane1.setAlignmentY(0.5F);
				ivjEditorPane1.setText("");
				ivjEditorPane1.setColumns(5);
				ivjEditorPane1.setRows(6);
				ivjEditorPane1.setFont(new java.awt.Font("sansserif", 0, 12));
				ivjEditorPane1.setAlignmentX(0.5F);
				ivjEditorPane1.setEditable(false);
				ivjEditorPane1.setRequestFocusEnabled(true);
				ivjEditorPane1.setText(mensagem);
				ivjEditorPane1.setLineWrap(true);
				ivjEditorPane1.setWrapStyleWord(true);
				ivjEditorPane1.setBackground(getJDialogContentPane().getBackground());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjEditorPane1;
	}
	private JPanel getJDialogContentPane() {
		if (ivjJDialogContentPane == null) {
			try {
				ivjJDialogContentPane = new javax.swing.JPanel();
				ivjJDialogContentPane.setName("JDialogContentPane");
				ivjJDialogContentPane.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsCSIImage1 = new java.awt.GridBagConstraints();
				constraintsCSIImage1.gridx = 0; constraintsCSIImage1.gridy = 0;
				constraintsCSIImage1.anchor = java.awt.GridBagConstraints.NORTH;
				constraintsCSIImage1.weighty = 1.0;
				constraintsCSIImage1.insets = new java.awt.Insets(12, 12, 0, 6);
				getJDialogContentPane().add(getCSIImage1(), constraintsCSIImage1);

				java.awt.GridBagConstraints constraintsEditorPane1 = new java.awt.GridBagConstraints();
				constraintsEditorPane1.gridx = 2; constraintsEditorPane1.gridy = 0;
				constraintsEditorPane1.gridwidth = 2;
				constraintsEditorPane1.anchor = java.awt.GridBagConstraints.NORTH;
				constraintsEditorPane1.insets = new java.awt.Insets(18, 0, 0, 12);
				getJDialogContentPane().add(getEditorPane1(), constraintsEditorPane1);

				java.awt.GridBagConstraints constraintspainel = new java.awt.GridBagConstraints();
				constraintspainel.gridx = 3; constraintspainel.gridy = 1;
				constraintspainel.anchor = java.awt.GridBagConstraints.NORTHEAST;
				getJDialogContentPane().add(getpainel(), constraintspainel);

				java.awt.GridBagConstraints constraintslaDet = new java.awt.GridBagConstraints();
				constraintslaDet.gridx = 0; constraintslaDet.gridy = 1;
				constraintslaDet.gridwidth = 3;
				constraintslaDet.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintslaDet.insets = new java.awt.Insets(12, 12, 0, 0);
				getJDialogContentPane().add(getlaDet(), constraintslaDet);

				java.awt.GridBagConstraints constraintsJScrollPane1 = new java.awt.GridBagConstraints();
				constraintsJScrollPane1.gridx = 0; constraintsJScrollPane1.gridy = 2;
				constraintsJScrollPane1.gridwidth = 4;
				constraintsJScrollPane1.fill = java.awt.GridBagConstraints.BOTH;
				constraintsJScrollPane1.anchor = java.awt.GridBagConstraints.NORTH;
				constraintsJScrollPane1.weightx = 1.0;
				constraintsJScrollPane1.weighty = 1.0;
				constraintsJScrollPane1.insets = new java.awt.Insets(0, 12, 0, 12);
				getJDialogContentPane().add(getJScrollPane1(), constraintsJScrollPane1);

				java.awt.GridBagConstraints constraintspainel2 = new java.awt.GridBagConstraints();
				constraintspainel2.gridx = 0; constraintspainel2.gridy = 3;
				constraintspainel2.gridwidth = 4;
				constraintspainel2.fill = java.awt.GridBagConstraints.BOTH;
				constraintspainel2.anchor = java.awt.GridBagConstraints.NORTH;
				constraintspainel2.insets = new java.awt.Insets(12, 0, 12, 4);
				getJDialogContentPane().add(getpainel2(), constraintspainel2);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJDialogContentPane;
	}
	private JScrollPane getJScrollPane1() {
		if (ivjJScrollPane1 == null) {
			try {
				ivjJScrollPane1 = new javax.swing.JScrollPane();
				ivjJScrollPane1.setName("JScrollPane1");
				ivjJScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
				ivjJScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
				ivjJScrollPane1.setRequestFocusEnabled(true);
				getJScrollPane1().setViewportView(getEditorDet());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJScrollPane1;
	}
	private JLabel getlaDet() {
		if (ivjlaDet == null) {
			try {
				ivjlaDet = new javax.swing.JLabel();
				ivjlaDet.setName("laDet");
				ivjlaDet.setFont(new java.awt.Font("dialog", 0, 12));
				ivjlaDet.setText("Detalhes");
				ivjlaDet.setForeground(Color.red);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlaDet;
	}
	private int getLimiteFaixa(int tamMsg) {
		if (tamMsg <= LIMITE_FAIXA_01)
			return LIMITE_FAIXA_01;
		else if ((tamMsg > LIMITE_FAIXA_01) && (tamMsg <= LIMITE_FAIXA_02))
			return LIMITE_FAIXA_02;
		else
			return LIMITE_FAIXA_03;
	}
	private com.fensaro.services.gui.basicComponents.CSIPanel ivjpainel = null;
	private com.fensaro.services.gui.basicComponents.CSIPanel ivjpainel2 = null;
	private com.fensaro.services.gui.basicComponents.CSIPanel getpainel() {
		if (ivjpainel == null) {
			try {
				ivjpainel = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjpainel.setName("painel");
				ivjpainel.setPreferredSize(new Dimension(150, 29));
				ivjpainel.setLayout(new GridBagLayout());
				ivjpainel.setMinimumSize(new Dimension(150, 29));
				java.awt.GridBagConstraints constraintsbntDetalhes = new java.awt.GridBagConstraints();
				constraintsbntDetalhes.gridx = 0; constraintsbntDetalhes.gridy = 0;
				constraintsbntDetalhes.anchor = java.awt.GridBagConstraints.EAST;
				constraintsbntDetalhes.insets = new java.awt.Insets(0, 0, 6, 12);
				getpainel().add(getbntDetalhes(), constraintsbntDetalhes);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjpainel;
	}
	private com.fensaro.services.gui.basicComponents.CSIPanel getpainel2() {
		if (ivjpainel2 == null) {
			try {
				ivjpainel2 = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjpainel2.setName("painel2");
				ivjpainel2.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsCSIButton2 = new java.awt.GridBagConstraints();
				constraintsCSIButton2.gridx = 1; constraintsCSIButton2.gridy = 0;
				getpainel2().add(getCSIButton2(), constraintsCSIButton2);

				java.awt.GridBagConstraints constraintsCSIButton1 = new java.awt.GridBagConstraints();
				constraintsCSIButton1.gridx = 0; constraintsCSIButton1.gridy = 0;
				constraintsCSIButton1.insets = new java.awt.Insets(0, 0, 0, 6);
				getpainel2().add(getCSIButton1(), constraintsCSIButton1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjpainel2;
	}
	private float getProporcao(int tamMsg) {
		if (tamMsg <= LIMITE_FAIXA_01)
			return PROP_FAIXA_01;
		else if ((tamMsg > LIMITE_FAIXA_01) && (tamMsg <= LIMITE_FAIXA_02))
			return PROP_FAIXA_02;
		else
			return PROP_FAIXA_03;
	}
	private int getTamMaxFaixa(int tamMsg) {
		if (tamMsg <= LIMITE_FAIXA_01) {
			return W_MAX_FAIXA_01;
		}
		else if ((tamMsg > LIMITE_FAIXA_01) && (tamMsg <= LIMITE_FAIXA_02))
			return W_MAX_FAIXA_02;

		else {
			return (LARGURA_MAX - (MARGENS * 3) - getCSIImage1().getWidth());
		}
	}
	private void handleException(java.lang.Throwable exception) {
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}
	private void initConnections() throws java.lang.Exception {
		getCSIButton1().addActionListener(this);
		getCSIButton2().addActionListener(this);
		getEditorPane1().addFocusListener(this);
		getEditorDet().addFocusListener(this);
		getJScrollPane1().addFocusListener(this);
		addWindowListener(this);
		getJDialogContentPane().addAncestorListener(this);
		getbntDetalhes().addActionListener(this);
	}
	private void initialize() {
		try {
			setName("CSIMessage");
			setDefaultCloseOperation(javax.swing.JFrame.DO_NOTHING_ON_CLOSE);
			setSize(405, 327);
			setModal(true);
			setResizable(true);
			setContentPane(getJDialogContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		if (construtorModalChamado) setModal(false);
		setTitle(titulo);
		redimMessage();

		show();

	}
	public boolean isBtnPressionado() {
		return btnPressionado;
	}
	public void jDialogContentPane_AncestorAdded(AncestorEvent ancestorEvent) {
	}
	public void jScrollPane1_FocusGained1(FocusEvent focusEvent) {

		com.fensaro.util.CSIDebug.println("Scroll ganhou foco!");
		System.out.println("jScrollPane1_FocusGained1->FOCO EM 1");
		requestFocusBotao1();
	}
	public static void main(java.lang.String[] args) {
		try {

			System.out.println("Antes");
			new CSIMessage(

			1,
			1,
					"Eu sei la mais o que que eu posso colocar aqui " +
					"so para encher o espaco dessa porcaria. O tipo de " +
					"produto que voce acabou de procurar esta varado seu " +
					"mane por isso va tomar um cafe.",
					"titulo",
					"ok",
					"cancel",
					100,
					100,
					null,
					"file:///c:/p2k/bin/imagens/alerta.gif");

			System.out.println("Depois");
			System.exit(0);

		} catch (java.lang.Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JDialog");
			exception.printStackTrace(System.out);
		}

	}
	// Sizes the message area from the rendered text width and centres the dialog on screen.
	private void redimMessage() {
		int hDetalhe = 10;
		if (detalhe == null || semBotao) {
			setResizable(false);
		} else {
			hDetalhe = 30;
			setResizable(true);
			getbntDetalhes().setText(comDetalhe);
			getlaDet().setText(comDetalhe);
		}
		java.awt.FontMetrics fm = getEditorPane1().getFontMetrics(getEditorPane1().getFont());
		int larguraMsg = fm.stringWidth(mensagem)+ (int)Math.round(fm.stringWidth(mensagem) * FOLGA_HOR/100.0);
		if (larguraMsg > LIMITE_FAIXA_03) {
			larguraMsg = LIMITE_FAIXA_03;
		}
		float proporcao = getProporcao(larguraMsg);
		int wMaxFaixa = getTamMaxFaixa(larguraMsg);
		int limFaixa = getLimiteFaixa(larguraMsg);
		double propTmp = (double) larguraMsg / (double) limFaixa;
		int wEditorPanel = (int) Math.round((double) wMaxFaixa * Math.sqrt(propTmp));
		System.out.println("CSIMessage=largura = "+wEditorPanel);
		System.out.println("CSIMessage=proporcao = "+(1.0/proporcao));
		int hEditorPanel = (int)Math.round(wEditorPanel * (1.0/proporcao) );
		if (wEditorPanel < 250) {
			wEditorPanel = 250;
		}

		if (((wEditorPanel < 250) || (hEditorPanel + hDetalhe > wEditorPanel))){
			wEditorPanel = hEditorPanel + hDetalhe +  250;
		}
		if (hEditorPanel < 10) {
			hEditorPanel = 10;
		}
		hEditorPanel = (int)Math.round(hEditorPanel * 1.2);
		getEditorPane1().setSize(wEditorPanel, hEditorPanel);
		int hFrame = hDetalhe + getEditorPane1().getHeight() + (MARGENS * 6) + getCSIButton1().getHeight() + getlaDet().getHeight() + AJUSTE_FINO_TELA;
		int wFrame = wEditorPanel + (3* MARGENS) + getCSIImage1().getWidth();
		if (( detalhe == null) && (semBotao)) {
			getbntDetalhes().setVisible(false);
		}
		else {
			getbntDetalhes().setVisible(true);
		}
		System.out.println("CSIMessage = hFrame = "+hFrame);
		System.out.println("CSIMessage = wFrame = "+wFrame);
		setSize(wFrame+20, hFrame);
		getJScrollPane1().setSize(wEditorPanel - MARGEM_DET*2, ALTURA_DETALHE);

		int scrWidth, scrHeight;
		scrWidth = getToolkit().getScreenSize().width;
		scrHeight = getToolkit().getScreenSize().height;
		int frmWidth, frmHeight;
		frmWidth = getSize().width;
		frmHeight = getSize().height;
		setLocation(new Point((scrWidth - frmWidth) / 2,
				(scrHeight - frmHeight) / 2));

		int xTexto = (MARGENS * 2) + getCSIImage1().getWidth();

		getEditorPane1().setLocation(xTexto, MARGENS);

		if (qtdBotoes == 1) {
			getCSIButton1().setVisible(true);
			getCSIButton2().setVisible(false);
		}
		else {
			getCSIButton1().setVisible(true);
			getCSIButton2().setVisible(true);
		}
		com.fensaro.util.CSIDebug.println("TAMANHO DA TELA: X-" + getWidth() + " Y-" + getHeight(), 3);
		getJScrollPane1().setVisible(false);
		getEditorDet().setVisible(false);
		getlaDet().setVisible(false);
		getCSIButton1().requestFocus();
	}
	public void requestFocusBotao1() {
		getCSIButton1().requestFocus();

	}
	public void requestFocusBotao2() {
		getCSIButton2().requestFocus();
	}
	public void setBtnPressionado(boolean newBtnPressionado) {
		btnPressionado = newBtnPressionado;
	}
	private void setCaminhoImagem(String value) {
		if (value == null)caminhoImagem = CAMINHO_IMG_PLAIN_DEF;
		else caminhoImagem = value;
	}
	public void setDetalhe(String value) {
		if (value == null){
			getbntDetalhes().setVisible(true);
		}
		detalhe = value;
	}
	private void setListener(IntListenerMessages value) {
		listener = value;
	}
	private void setMensagem(String value) {
		if (value == null || value.trim().equals(""))
			mensagem = MSG_DEF;
		else
			mensagem = value;
	}
	private void setPosX(int value) {
		if (value < 0)
			posX = POS_X_DEF;
		else
			posX = value;
	}
	private void setPosY(int value) {
		if (value < 0)
			posY = POS_Y_DEF;
		else
			posY = value;
	}
	private void setQtdBotoes(int value) {
		if (value < 0 || value > 2)
			qtdBotoes = QTD_BOTOES_DEFAULT;
		else
			qtdBotoes = value;
	}
	private void setTextoBoCancel(String value) {
		if (value == null || value.trim().equals(""))
			textoBoCancel = TEXTO_CANCEL_DEF;
		else
			textoBoCancel = value;
	}
	private void setTextoBoOk(String value) {
		if (value == null || value.trim().equals(""))
			textoBoOk = TEXTO_OK_DEF;
		else
			textoBoOk = value;
	}
	private void setTipoMensagem(int value) {
		if (value != 1 &&
				value != 3 &&
				value != 2 &&
				value != 4 &&
				value != 0)
			tipoMensagem = TIPO_MSG_DEFAULT;
		else
			tipoMensagem = value;
	}
	private void setTitulo(String value) {
		if (value == null || value.trim().equals(""))
			titulo = TITULO_DEF;
		else
			titulo = value;
	}
	public void windowActivated(WindowEvent e) {
		if (e.getSource() == this)
			connEtoC6(e);
	}
	public void windowClosed(WindowEvent e) {
	}
	public void windowClosing(WindowEvent e) {
	}
	public void windowDeactivated(WindowEvent e) {
	}
	public void windowDeiconified(WindowEvent e) {
	}
	public void windowIconified(WindowEvent e) {
	}
	public void windowOpened(WindowEvent e) {
	}
}
