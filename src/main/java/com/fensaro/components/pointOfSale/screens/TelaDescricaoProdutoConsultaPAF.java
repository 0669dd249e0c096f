/*
 * Shows a dialog that collects a free-text product description of up to 60 characters. Both
 * constructors build the layout and call show() from initialize, so for a modal dialog
 * construction returns only after the dialog is closed. OK, or Enter outside the Cancel button,
 * stores the field's text in retorno. Cancel, or ESC, stores "". Both dispose the dialog. The
 * window close button does nothing (DO_NOTHING_ON_CLOSE), so these key and button paths are the
 * only ways out. play() and getRetornoInformacaoExtensivel then return that stored text. Panels
 * and controls are created lazily by getters that build each one on its first call.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.dataInput.CSINumericListener;
import com.fensaro.util.CSIDebug;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.EventObject;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class TelaDescricaoProdutoConsultaPAF extends CSIDialog
{
	private static final long		serialVersionUID	= -2409868103058755878L;
	private JPanel					jPanel1				= null;
	private JLabel					jLabel				= null;
	private JPanel					jPanel4				= null;
	private JPanel					jPanel9				= null;
	private JLabel					jLabel2				= null;
	private JTextField				txtDescricao		= null;
	private JPanel					jPanel27			= null;
	private JPanel					jPanel28			= null;
	private JButton					btOk				= null;
	private JPanel					jPanel30			= null;
	private JButton					btCancela			= null;
	/**
	 * Stays null until OK or Cancel runs. OK stores the field text, which may be empty, and Cancel
	 * stores "".
	 */
	private String					retorno;
	/**
	 * Assigned before initialize because initialize shows the dialog. On a modal dialog the
	 * handlers run, and dispose through this field, before the constructor returns.
	 */
	TelaDescricaoProdutoConsultaPAF	tela				= null;
	private JPanel					jPanel				= null;
	public static int RETORNO_BUTTON_OK = 0;
	public static int RETORNO_BUTTON_CANCEL = 1;

	private EventHandler eventHandler = new EventHandler(false);

	/**
	 * One instance serves the text field and both buttons.
	 */
	class EventHandler implements ActionListener, KeyListener
	{
		boolean checarNumber = false;

		EventHandler(boolean checarNumber)
		{
			this.checarNumber = checarNumber;
		}

		public void actionPerformed(ActionEvent e)
		{
			// The getters return the instances already created during initialize, so identity
			// comparison works.
			if( e.getSource() == TelaDescricaoProdutoConsultaPAF.this.getBtOk() )
			{
				btOK_Event();
			}

			if( e.getSource() == TelaDescricaoProdutoConsultaPAF.this.getBtCancela() )
			{
				btCancela_Event();
			}
		}

		/**
		 * Enter on the Cancel button cancels, and Enter anywhere else (text field or OK button)
		 * confirms. ESC cancels from any of them.
		 */
		public void keyPressed(KeyEvent e)
		{
			// When enabled, non-digit characters are replaced by a space in the event. This screen
			// builds the handler with false.
			if( checarNumber )
			{
				// * somente numeros
				char ch = e.getKeyChar();

				if( "0123456789".indexOf(ch) == -1 )
				{
					ch = ' ';
					e.setKeyChar(ch);
				}
			}

			// The text field also fires an ActionEvent on Enter, but actionPerformed ignores
			// sources other than the buttons. Enter in the field is therefore handled once, here.
			if( e.getKeyCode() == KeyEvent.VK_ENTER )
			{
				if( e.getSource() == TelaDescricaoProdutoConsultaPAF.this.getBtCancela() )
				{
					btCancela_Event();
				}
				else
				{
					btOK_Event();
				}
			}

			if( e.getKeyCode() == KeyEvent.VK_ESCAPE )
			{
				btCancela_Event();
			}
		}

		public void keyReleased(KeyEvent e)
		{
		}

		public void keyTyped(KeyEvent e)
		{
		}
	}

	/**
	 * Any Throwable from acaoOK goes to handleException, so a failure leaves the dialog open with
	 * retorno unchanged.
	 */
	public void btOK_Event()
	{
		CSIDebug.println("btOK_Event :: INICIO");
		try
		{
			CSIDebug.println("TelaNotaFiscalEletronica :: keyPressed");
			acaoOK();
		}
		catch( java.lang.Throwable ivjExc )
		{
			handleException(ivjExc);
		}
		CSIDebug.println("btOK_Event :: FIM");
	}

	public void btCancela_Event()
	{
		CSIDebug.println("btCancela_Event :: INICIO");
		try
		{
			retorno = "";

			tela.dispose();
		}
		catch( java.lang.Throwable ivjExc )
		{
			handleException(ivjExc);
		}
		CSIDebug.println("btCancela_Event :: FIM");
	}

	public TelaDescricaoProdutoConsultaPAF()
	{
		super();
		tela = this;
		initialize();
	}

	public TelaDescricaoProdutoConsultaPAF(Frame owner, boolean modal)
	{
		super(owner, modal);
		tela = this;
		initialize();
	}

	/**
	 * The content pane must be built first: inicializaInternacionalizacao dereferences jLabel,
	 * btOk and jLabel2, which the getters create. The setTitle after it replaces the title set
	 * there. show() comes last.
	 */
	private void initialize()
	{
		this.setSize(750, 250);
		setContentPane(getJPanel());
		inicializaInternacionalizacao();
		setTitle("Descrição dos produtos");
		show();
	}

	private JPanel getJPanel()
	{
		if( jPanel == null )
		{
			jPanel = new JPanel();
			jPanel.requestFocus();
			jPanel.setLayout(new FlowLayout());
			jPanel.setName("Descrição dos Produtos");
			jPanel.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
			jPanel.setSize(new Dimension(742, 240));
			jPanel.add(getJPanel1(), null);
			jPanel.add(getJPanel4(), null);
			jPanel.add(getJPanel9(), null);
			jPanel.add(getJPanel27(), null);
			jPanel.add(getJPanel28(), null);
		}
		return jPanel;
	}

	/**
	 * The text is stored as typed, with no check for empty input.
	 */
	public void acaoOK()
	{
		CSIDebug.println("TelaNotaFiscalEletronica :: Iniciou Acao OK");
		retorno = getTxtDescricao().getText();
		CSIDebug.println("TelaNotaFiscalEletronica :: " + retorno);
		
		CSIDebug.println("TelaNotaFiscalEletronica :: Finalizou");
		tela.dispose();
	}

	/**
	 * Button captions come from MensagensPDV. Disabling the close operation leaves OK, Cancel,
	 * Enter and ESC as the only exits.
	 */
	public void inicializaInternacionalizacao()
	{
		CSIDebug.println("TelaNotaFiscalEletronica: InicializaInternacionalizacao::INICIO");
		this.jLabel.setText("Descrição dos Produtos");
		this.setTitle(MensagensPDV.getDescricao("TELA_GARANTIA_TITULO"));
		this.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		this.btOk.requestFocus();
		this.jLabel2.setText("Descrição:");
		this.getBtOk().setText(MensagensPDV.getConstante("BT_OK").getDescricao());
		this.getBtCancela().setText(MensagensPDV.getConstante("BT_CANCELA").getDescricao());
		CSIDebug.println("TelaNotaFiscalEletronica::InicializaInternacionalizacao::FIM");
	}

	/**
	 * Creates jLabel as well, which inicializaInternacionalizacao relies on.
	 */
	private JPanel getJPanel1()
	{
		if( jPanel1 == null )
		{
			jLabel = new JLabel();
			jPanel1 = new JPanel();
			jPanel1.setPreferredSize(new Dimension(620, 50));
			jPanel1.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jLabel.setText("Informações de Entrega");
			jLabel.setPreferredSize(new Dimension(315, 40));
			jLabel.setFont(new Font("Dialog", 1, 24));
			jLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
			jLabel.setForeground(new java.awt.Color(0, 0, 102));
			jPanel1.add(jLabel, null);
		}
		return jPanel1;
	}

	private JPanel getJPanel4()
	{
		if( jPanel4 == null )
		{
			jPanel4 = new JPanel();
			jPanel4.setPreferredSize(new Dimension(620, 15));
		}
		return jPanel4;
	}

	private JPanel getJPanel9()
	{
		if( jPanel9 == null )
		{
			jLabel2 = new JLabel();
			jPanel9 = new JPanel();
			// A null layout, so the label and the text field are placed by their setBounds values.
			jPanel9.setLayout(null);
			jPanel9.setPreferredSize(new Dimension(620, 35));
			jPanel9.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jLabel2.setText("Descrição:");
			jLabel2.setPreferredSize(new Dimension(80, 25));
			jLabel2.setForeground(new java.awt.Color(0, 0, 102));
			jLabel2.setBounds(7, 4, 80, 25);
			jPanel9.add(jLabel2, null);
			jPanel9.add(getTxtDescricao(), null);
		}
		return jPanel9;
	}

	private JTextField getTxtDescricao()
	{
		if( txtDescricao == null )
		{
			txtDescricao = new JTextField();

			// Limited to 60 characters, any characters allowed; longer inserts are dropped whole.
			txtDescricao.setDocument(new FixedLength(this, 60, false));
			txtDescricao.setPreferredSize(new Dimension(470, 20));
			txtDescricao.setText("");
			txtDescricao.setToolTipText("Descricao");
			txtDescricao.setBounds(90, 8, 470, 20);
			txtDescricao.addKeyListener(eventHandler);
			txtDescricao.addActionListener(eventHandler);
		}
		return txtDescricao;
	}

	private JPanel getJPanel27()
	{
		if( jPanel27 == null )
		{
			jPanel27 = new JPanel();
			jPanel27.setPreferredSize(new Dimension(650, 10));
		}
		return jPanel27;
	}

	private JPanel getJPanel28()
	{
		if( jPanel28 == null )
		{
			jPanel28 = new JPanel();
			// A null layout: OK sits at x 205, the spacer panel at x 300 and Cancel at x 385.
			jPanel28.setLayout(null);
			jPanel28.setPreferredSize(new Dimension(650, 45));
			jPanel28.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jPanel28.add(getBtOk(), null);
			jPanel28.add(getJPanel30(), null);
			jPanel28.add(getBtCancela(), null);
		}
		return jPanel28;
	}

	private JButton getBtOk()
	{
		if( btOk == null )
		{
			btOk = new JButton();
			btOk.setText("OK");
			btOk.setPreferredSize(new Dimension(90, 25));
			btOk.setSize(90, 25);
			btOk.setLocation(205, 11);
			btOk.addKeyListener(eventHandler);
			btOk.addActionListener(eventHandler);
		}
		return btOk;
	}

	private JPanel getJPanel30()
	{
		if( jPanel30 == null )
		{
			jPanel30 = new JPanel();
			jPanel30.setPreferredSize(new Dimension(80, 20));
			jPanel30.setSize(80, 20);
			jPanel30.setLocation(300, 11);
		}
		return jPanel30;
	}

	private JButton getBtCancela()
	{
		if( btCancela == null )
		{
			btCancela = new JButton();
			btCancela.setText("Cancela");
			btCancela.setPreferredSize(new Dimension(90, 25));
			btCancela.setSize(90, 25);
			btCancela.setLocation(385, 11);
			btCancela.addKeyListener(eventHandler);
			btCancela.addActionListener(eventHandler);
		}
		return btCancela;
	}

	/**
	 * Splits off the last two characters. For example, "12345" gives ["123", "45"] and "7" gives
	 * ["7", ""]. A null input returns a two-element array of nulls.
	 */
	public final String[] separaDigitos(String str)
	{
		String[] aux = new String[2];

		if(str == null){
			return aux;
		}
		int tamanho = str.length();
		if(tamanho < 2){
			aux[0] = str ;
			aux[1] = "";
		}
		else{
			aux[0] = str.substring(0, str.length() - 2);
			aux[1] = str.substring(str.length() - 2);
		}
		return aux;
	}

	public String getRetornoInformacaoExtensivel()
	{
		return retorno;
	}

	public void setRetornoInformacaoExtensivel(String retorno)
	{
		this.retorno = retorno;
	}

	/**
	 * Does not show the dialog. It returns what the already-shown dialog stored, which is null if
	 * neither OK nor Cancel has run.
	 */
	public String play()
	{
		return retorno;
	}

	/**
	 * A CSINumericListener whose maskINumericKey_keyPressed goes through connEtoC2 to
	 * cSINumericPedido_KeyPressed, which runs acaoOK on Enter.
	 */
	EventoNumericPedido	eventoNumericPedido	= new EventoNumericPedido();

	//Trata evento ORIGEM KEY_PRESS_ORIGEM
	public void cSINumericPedido_KeyPressed(KeyEvent keyEvent)
	{
		if( keyEvent.getKeyCode() == KeyEvent.VK_ENTER )
			acaoOK();
	}

	//Chama o metodo cSINumericPedido_KeyPressed
	private void connEtoC2(KeyEvent arg1)
	{
		// Any Throwable from the Enter handling is logged and not rethrown.
		try
		{
			this.cSINumericPedido_KeyPressed(arg1);
		}
		catch( Throwable e )
		{
			CSIDebug.println(e);
		}
	}

	//Implementa o tratamento dos eventos da tela - Início
	class EventoNumericPedido implements CSINumericListener
	{
		public void focusGained(EventObject newEvent)
		{
		}

		public void focusLost(EventObject newEvent)
		{
		}

		public void keyPressed(KeyEvent newEvent)
		{
		}

		public void keyPressed(EventObject newEvent)
		{
		}

		public void keyReleased(EventObject newEvent)
		{
		}

		public void keyTyped(EventObject newEvent)
		{
		}

		public void maskINumericFocus_focusGained(EventObject newEvent)
		{
		}

		public void maskINumericFocus_focusLost(EventObject newEvent)
		{
		}

		public void maskINumericKey_keyPressed(KeyEvent newEvent)
		{
			connEtoC2(newEvent);
		}

		public void maskINumericKey_keyReleased(KeyEvent newEvent)
		{
		}

		public void maskINumericKey_keyTyped(KeyEvent newEvent)
		{
		}

		public void maskINumericText_textValueChanged(EventObject newEvent)
		{
		}

		public void PropertyChange_propertyChange(EventObject newEvent)
		{
		}

		public void textValueChanged(EventObject newEvent)
		{
		}
	}

	//Implementa o tratamento dos eventos da tela - Final

	// Excecoes sao ignoradas
	private void handleException(java.lang.Throwable exception)
	{
	}

	/**
	 * Classe para limitar o tamanho do texto.
	 */
	static class FixedLength extends PlainDocument
	{

		private static final long	serialVersionUID	= 3256718502873281079L;
		private int					iMaxLength;
		private boolean				isNumerico;
		private final TelaDescricaoProdutoConsultaPAF	tela;

		FixedLength(TelaDescricaoProdutoConsultaPAF tela, int maxlen, boolean isNumerico)
		{
			super();
			this.tela = tela;
			this.isNumerico = false;
			iMaxLength = maxlen;
			this.isNumerico = isNumerico;
		}

		/**
		 * A null string is ignored. With the 60-character limit and 58 characters present,
		 * inserting "abc" gives 61, so nothing is added. A max of 0 or less accepts any length.
		 */
		public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException
		{
			if( str == null )
			{
				return;
			}

			if( isNumerico )
			{
				for( int i = 0; i < str.length(); i++ )
				{

					if( !Character.isDigit(str.charAt(i)) )
					{
						Toolkit.getDefaultToolkit().beep();
						return;
					}
				}
			}

			if( iMaxLength <= 0 )
			{
				super.insertString(offset, str, attr);
				return;
			}

			int ilen = (getLength() + str.length());
			if( ilen <= iMaxLength )
				super.insertString(offset, str, attr);
		}
	}

}
