/*
 * Modal dialog that asks for the quantity of an item in an exchange or return, showing the item
 * description and a quantity field prefilled with the amount available. OK, Enter, or Space on the
 * OK button checks the number against the item quantity and, when given, the quantity already
 * exchanged. A valid number is stored with an OK code in retornoTela and the dialog closes. Cancel
 * or Escape stores a cancel code instead. Callers build the dialog, call play, which blocks until
 * dispose, then read the returned object.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.util.CSIDebug;

import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class TelaAlteraItemTrocaDevolucao extends CSIDialog 
{
	private static final long serialVersionUID = 3256999969243215157L;
	private JPanel jPanel = null;
	private JLabel lbldescricao = null;
	private JLabel lblqtd = null;
	private JLabel lblTraco = null;
	private JTextField txtqtd = null;
	private JButton btnOK = null;
	private JButton btnCancela = null;
	
	/**
	 * Return codes written into retornoTela; callers compare getTipoRetorno against these.
	 */
	public static int RETORNO_BUTTON_OK = 0;
	public static int RETORNO_BUTTON_CANCEL = 1;
	private static final String ERRO_TROCA_DEVOLUCAO = "PDV87";
	private static final String LBL_QTD = "PDV275";
	private static final String BT_OK = "BT_OK";
	private static final String BT_CANCELA = "BT_CANCELA";
	public RetornoTelaAlteraItemTrocaDevolucao retornoTela;
	private String descricao = "< VALOR >";
	/**
	 * Text placed in the quantity field when the field is first built.
	 */
	private String qtde = "";
	/**
	 * Upper bound for the entered quantity: the full item quantity passed to the constructor.
	 */
	private int qtde_aux = 0;
	/**
	 * Quantity already exchanged. -1 means not given, which turns off the remaining-quantity check
	 * in btnOK_ActionPerformed and tecla.
	 */
	private int qtdeTrocas = -1;
	/**
	 * One listener shared by the panel and the buttons. Clicks are dispatched by source identity,
	 * and key presses go to tecla.
	 */
	private EventHandler eventHandler = new EventHandler();
	public TelaAlteraItemTrocaDevolucao(Frame owner, boolean modal, String descricao, int qtde) 
	{		
		super(owner, modal);
		initialize(descricao,qtde);
	}
	
	public TelaAlteraItemTrocaDevolucao(Dialog owner, boolean modal, String descricao, int qtde) 
	{		
		super(owner, modal);
		initialize(descricao,qtde);
	}
	
	
	public TelaAlteraItemTrocaDevolucao(Dialog owner, boolean modal, String descricao,
			int quantidade, int qtdeTrocas) {
		super(owner, modal);
		initialize(descricao,quantidade,qtdeTrocas);
	}
	public TelaAlteraItemTrocaDevolucao() 
	{		
		super();
		initialize();
	}
	class EventHandler implements ActionListener,KeyListener
	{
    public void actionPerformed(ActionEvent e) 
		{

				if (e.getSource() == getBtnOK())
					btnOK_ActionPerformed(e);
					
				if (e.getSource() == getBtnCancela())
					btnCancela_ActionPerformed(e);
		}
	public void keyPressed(KeyEvent e) 
	{
		tecla(e);		
	}
	public void keyReleased(KeyEvent e) {
	}
	public void keyTyped(KeyEvent e) {
	}
	}
	
	/**
	 * Prefills the field with what is left, e.g. quantity 10 with 3 already exchanged shows 7,
	 * while qtde_aux keeps 10 as the outer bound. The fields must be set before initialize() runs,
	 * because the label and field read them only when they are created.
	 */
	private void initialize(String descricao, int qtde,int qtdeTrocas) {
		this.qtdeTrocas = qtdeTrocas;
		this.qtde = String.valueOf(qtde - qtdeTrocas);
		this.descricao = descricao;
		this.qtde_aux = qtde;
		initialize(); 
	}

	private void initialize(String descricao, int qtde) {
		this.descricao = descricao;
		this.qtde = Integer.toString(qtde);
		this.qtde_aux = qtde;
		initialize(); 
	}
	/**
	 * Components are created lazily by their getters, so this must run after descricao and qtde
	 * are set. setModal(true) makes the dialog modal whatever the constructor argument was. Any
	 * failure is only logged through handleException.
	 */
	private void initialize() 
	{
		try 
		{	
			retornoTela = new RetornoTelaAlteraItemTrocaDevolucao();
			this.setResizable(false);
			this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);							
			this.setModal(true);
			this.setSize (315, 140);			
			this.setContentPane(getJPanel());
			initConnections();
			// Selecting the prefilled text lets the first typed digit replace it.
			this.getTxtQtd().selectAll();
		} 
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() 
	{
		if (jPanel == null) 
		{
			jPanel = new JPanel();
			// Null layout, so each child is placed only by its own setBounds.
			jPanel.setLayout(null);
			jPanel.setSize(244, 90);
			jPanel.add(getlblDescricao(), null);
			jPanel.add(getLblQtd(), null);
			jPanel.add(getLblTraco(), null);
			jPanel.add(getTxtQtd(), null);
			jPanel.add(getBtnOK(), null);
			jPanel.add(getBtnCancela(), null);
		}
		return jPanel;
	}

	
	private JLabel getLblTraco() 
	{
		// Created without bounds or text, so under the null layout it has zero size.
		if (lblTraco == null)
			lblTraco = new JLabel();
		return lblTraco;
	}

	
	private JLabel getLblQtd() 
	{
		if (lblqtd == null) 
		{
			lblqtd = new JLabel();
			lblqtd.setBounds(19, 39, 104, 18);
			lblqtd.setText(MensagensPDV.getConstante("PDV275").getDescricao().toUpperCase());
			lblqtd.setHorizontalAlignment(SwingConstants.LEFT);
			lblqtd.setFont(new Font("Dialog", Font.PLAIN, 12));
		}
		return lblqtd;
	}


	
	private JLabel getlblDescricao() 
	{
		if (lbldescricao == null)
		{
			lbldescricao = new JLabel();
			lbldescricao.setBounds(15, 10, 214, 18);
			lbldescricao.setText(descricao);
			lbldescricao.setHorizontalAlignment(SwingConstants.LEFT);
			lbldescricao.setFont(new Font("Dialog", Font.BOLD, 13));		
		}
		return lbldescricao;
	}


	
	private JButton getBtnOK()
	{
		if (btnOK == null) 
		{
			btnOK = new JButton();
			btnOK.setBounds(39, 75, 97, 22);
			btnOK.setName("btnOK");
			btnOK.setText(MensagensPDV.getDescricao("BT_OK").toUpperCase());
		}
		return btnOK;
	}
	
	final JButton getBtnCancela() {
		if (btnCancela == null) 
		{
			btnCancela = new JButton();
			btnCancela.setBounds(160, 75, 120, 22);
			btnCancela.setName("btnCancela");
			btnCancela.setText(MensagensPDV.getDescricao("BT_CANCELA").toUpperCase());
			
			// The cancel button handles Enter and Escape itself, because eventHandler is attached
			// to it only as an action listener.
			btnCancela.addKeyListener(new KeyAdapter()
			{
				public void keyPressed(KeyEvent e)
				{
					// Pressionou o ESC, fecha a dialog
//					Pressionou enter no botão cancela
					if(e.getSource() == TelaAlteraItemTrocaDevolucao.this.getBtnCancela() && (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_ESCAPE))
					{
						setRetorno(RETORNO_BUTTON_CANCEL);			
						dispose();

					}
				}
			});
			
		}
		return btnCancela;
	}


	private JTextField getTxtQtd() 
	{
		if (txtqtd == null) 
		{
			txtqtd = new JTextField();
			// Caps the field at four characters. Digit filtering is done by the key listener
			// below, not by the document, because the document is built with isNumerico false.
			txtqtd.setDocument(new TelaAlteraItemTrocaDevolucao.FixedLength(4,false));	
			txtqtd.setText(qtde);
			txtqtd.setName("txtQtd");
			txtqtd.setFont(new Font("Dialog", Font.PLAIN, 13));
			txtqtd.addKeyListener(new KeyAdapter()
			{
				public void keyPressed(KeyEvent e)
				{			
					// Both keyPressed and keyTyped filter: digits arrive as typed characters,
					// while Enter, arrows and Backspace arrive as key codes. Allowed presses go on
					// to tecla.
					if(! permiteTeclaCampoComNumero(e))
					{
						e.consume();
					}
					else
					{
						tecla(e);
					}
				}
				public void keyTyped(KeyEvent e)
				{
					if(! permiteTeclaCampoComNumero(e))
						e.consume();
				}
			});	
			txtqtd.setBounds(70, 38, 76, 25);
		}
		return txtqtd;
	}

	private void initConnections() throws java.lang.Exception 
	{
		// The panel and the OK button get eventHandler as key listener so that Enter, Space and
		// Escape reach tecla; the text field uses its own adapter instead.
		this.getJPanel().addKeyListener(eventHandler);
		this.getBtnOK().addActionListener(eventHandler);
		this.getBtnOK().addKeyListener(eventHandler);
		this.getBtnCancela().addActionListener(eventHandler);
	}

	
public void btnOK_ActionPerformed(ActionEvent actionEvent) 
{
	
	CSIDebug.println("btnOK_ActionPerformed :: INICIO");
	try 
	{
		// Accepts 1..qtde_aux. When qtdeTrocas is set, the cap becomes qtde_aux - qtdeTrocas: with
		// 10 and 3 the cap is 7, so entering 8 shows the maximum message and leaves the dialog
		// open. Parse errors are caught below and only logged.
		int qtdeInformada = Integer.parseInt(this.txtqtd.getText());
		if ((qtdeInformada <= qtde_aux) && (qtdeInformada > 0)) {
			if (qtdeTrocas > -1 && qtdeInformada > qtde_aux - qtdeTrocas) {
				this.exibirMensagem("Quantidade máxima permitida: " +  (qtde_aux - qtdeTrocas));
			} else {
				// The quantity is stored before the OK code. dispose then releases play, which
				// returns retornoTela.
				setQtd(Integer.parseInt(this.txtqtd.getText()));
				this.setRetorno(RETORNO_BUTTON_OK);
				dispose();
			}
		} 
		else 
		{
			exibirMensagem(MensagensPDV.getDescricao(ERRO_TROCA_DEVOLUCAO));
		}
	} 
	catch (java.lang.Throwable exception)
	{
		handleException(exception);
	}
	CSIDebug.println("btnOK_ActionPerformed :: FIM");
}


/**
 * Records the cancel code and closes the dialog without reading the field.
 */
public void btnCancela_ActionPerformed(ActionEvent actionEvent) 
{
	CSIDebug.println("btnCancela_ActionPerformed :: INICIO");
	try
	{
		setRetorno(RETORNO_BUTTON_CANCEL);
		dispose();
	}
	catch (java.lang.Throwable exception)
	{
		handleException(exception);
	}
	CSIDebug.println("btnCancela_ActionPerformed :: FIM");
}

	/**
	 * Trata as excessoes geradas 
	 * @param exception
	 */
	private void handleException(java.lang.Throwable exception) 
	{
		CSIDebug.println(exception);
	}
	
	/**
	 * Only records the outcome code; closing is left to the caller.
	 */
	final void setRetorno(int newRetorno) 
	{
		retornoTela.setTipoRetorno(newRetorno);
	}

	private void setQtd(int newQtd) 
	{
		retornoTela.setQtd(newQtd);
	}
	
/**
 * show does not return until dispose because the dialog is modal, so the returned object already
 * holds the outcome.
 */
public RetornoTelaAlteraItemTrocaDevolucao play()
{		
	this.show();
	return retornoTela;
}

	private void exibirMensagem(String msg)
	{
		// The warning has no owner window. The field text is reselected afterwards so the user can
		// retype at once.
		JOptionPane.showMessageDialog(null, msg,"Erro",JOptionPane.WARNING_MESSAGE);
		this.getTxtQtd().selectAll();
	}
	/**
	 * Enter from any listening component, or Space on the OK button, runs the same range checks as
	 * btnOK_ActionPerformed. A component named btnCancela cancels instead, but only once the
	 * entered quantity has passed those checks. Escape cancels whenever this method is reached.
	 */
	public void tecla(KeyEvent e)
	{
		
		if (e.getKeyCode() == KeyEvent.VK_ENTER || ((e.getKeyCode() == KeyEvent.VK_SPACE) && ((e.getSource() == this.getBtnOK())))) 
		{
			int qtdeInformada = Integer.parseInt(this.txtqtd.getText());
			if (qtdeInformada <= qtde_aux && qtdeInformada > 0) 
			{
				if (qtdeTrocas > -1 && qtdeInformada > qtde_aux - qtdeTrocas) 
				{
					this.exibirMensagem("Quantidade máxima permitida: "
							+ (qtde_aux - qtdeTrocas));
				}
				else {
					// Components are told apart by the names set in their getters.
					if (e.getComponent().getName() != null && e.getComponent().getName().equalsIgnoreCase("btnCancela")) 
					{
						this.retornoTela.setTipoRetorno(RETORNO_BUTTON_CANCEL);
						dispose();
						
					} 
					else 
					{
						this.retornoTela.setTipoRetorno(RETORNO_BUTTON_OK);
						this.setQtd(qtdeInformada);
						dispose();
						
					}
				}
			} else {
				exibirMensagem(MensagensPDV.getDescricao(ERRO_TROCA_DEVOLUCAO));
			}
		}
			if (e.getKeyCode() == KeyEvent.VK_ESCAPE )
			{
				this.retornoTela.setTipoRetorno(RETORNO_BUTTON_CANCEL);			
				dispose();
			}

	}
	/**
	 * Allows Enter, Backspace, Delete, Tab, the left and right arrows, and digit characters; the
	 * caller consumes anything else. Escape is not on the list, so in the text field it is
	 * consumed and never reaches tecla.
	 */
	public boolean permiteTeclaCampoComNumero(KeyEvent e)
	{
		// Não permite letras, nem meta da string (acentuação, etc)
//		ENTER - ENTER
//		BACKSPACE - BACKSPACE
//		DEL - DELETE
//		TAB - TAB
//		SETA ESQUERDA - SETA ESQUERDA
//		SETA DIREITA - SETA DIREITA
//		Números 0-9
		if ((e.getKeyCode() == KeyEvent.VK_ENTER)
		|| (e.getKeyCode() == KeyEvent.VK_BACK_SPACE)
		|| (e.getKeyCode() == KeyEvent.VK_DELETE)
		|| (e.getKeyCode() == KeyEvent.VK_TAB)
		|| (e.getKeyCode() == KeyEvent.VK_LEFT)
		|| (e.getKeyCode() == KeyEvent.VK_RIGHT)
		|| Character.isDigit(e.getKeyChar())
		)
		{
			return true;
		}
		return false;
	}
	/**
	 * Document that caps the total length and, when asked, accepts only digit strings.
	 */
	static class FixedLength extends PlainDocument
	{
		private static final long serialVersionUID = 3256718502873281079L;
		private int iMaxLength;
		private boolean isNumerico = false;
		 /**
		  * Construtor que pode validar ou não o conteudo apenas numerico...
		  */
		 FixedLength(int maxlen,boolean isNumerico)
		 {
			iMaxLength = maxlen;
			this.isNumerico = isNumerico;
		 }
		 
		 /**
		 * Faz validacao do tamanho do conteudo do campo 
		 */
		public void insertString(int offset, String str, AttributeSet attr)
		 throws BadLocationException 
		 {
		   if (str == null)
		   {
		     return;
		   }
		   // A string containing any non-digit is rejected whole, with a beep.
		   if(isNumerico)
		   {
		   		for(int i = 0; i < str.length(); i++)
		   		{
		   			if(!Character.isDigit(str.charAt(i)))
		   			{
		   			 	Toolkit.getDefaultToolkit().beep();
						return;
		   			}	
		   		}
		   }
		   // Sem limite de tamanho
		   if(iMaxLength <= 0)
		   {
			   super.insertString(offset, str, attr);
			   return;
		   }
		   // Insertion is all or nothing: with "12" present and a limit of 4, inserting "345"
		   // gives 5 and is dropped entirely rather than cut short.
		   int ilen = (getLength() + str.length());   
		     
		   // Só insere se não ultrapassar o tamanho máximo
		   if( ilen <= iMaxLength)
		     super.insertString(offset, str, attr);
		 }
	}

}
