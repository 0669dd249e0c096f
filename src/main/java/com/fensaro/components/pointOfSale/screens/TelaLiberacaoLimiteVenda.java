/*
 * Dialog asking for a new sale limit amount and reporting the choice through a
 * RetornoTelaLiberacaoLimiteVenda. Each component is built lazily by its getter, so initialize
 * lays out the panel and the constructor then prefills the amount. OK is enabled only while the
 * amount is above zero. Enter in the field or on either button accepts while OK is enabled, Escape
 * cancels, and clicking or activating a button records that button's result. Every path writes
 * retornoTela and disposes the dialog, and play returns that object.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.util.CSIBigDecimal;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.TextEvent;

import javax.swing.JPanel;

@SuppressWarnings("serial")
public class TelaLiberacaoLimiteVenda extends CSIDialog
{
	private JPanel jPanel = null;  
	private CSILabel lbLimite = null;
	/**
	 * The field shares its type's name, so wherever an expression is expected CSIMoney means this
	 * field; in new CSIMoney() it means the type.
	 */
	private CSIMoney CSIMoney = null;
	private CSIButton btnOk = null;
	private CSIButton btnCancel = null;
	RetornoTelaLiberacaoLimiteVenda retornoTela = null;
	/**
	 * Set to this in initialize; the anonymous listeners dispose the dialog through it.
	 */
	TelaLiberacaoLimiteVenda tela = null;
	/**
	 * Codes written to tipoRetorno by the listeners: 0 for accept, 1 for cancel.
	 */
	public static int 	RETORNO_BUTTON_OK = 0,
			RETORNO_BUTTON_CANCEL = 1;

	/**
	 * This is the default constructor
	 */
	public TelaLiberacaoLimiteVenda() {
		initialize();
	}
	
	/**
	 * Prefills valorLimite when given and focuses the amount field. For example, with 0 the value
	 * satisfies lesserOrEquals(ZERO) and OK starts disabled.
	 */
	public TelaLiberacaoLimiteVenda(final Frame owner, final boolean modal, final CSIBigDecimal valorLimite)
	{
		super(owner, modal);
		
		// initialize creates retornoTela and tela, which every key and button listener writes to
		// or disposes through.
		initialize();
		
		requestFocus(false);
		
		if (valorLimite != null)
		{
			getCSIMoney().setValor(valorLimite);
		}
		
		getCSIMoney().requestFocus(true);
        
        // Sets OK's starting state from the prefilled amount: a null value leaves OK unchanged,
        // and zero or less disables it.
        if (getCSIMoney().getValor() != null && getCSIMoney().getValor().lesserOrEquals(CSIBigDecimal.ZERO))
        {
        	getBtnOk().desabilita();
        }
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize()
	{
		// Must be set before any listener can fire, since each one disposes the dialog through
		// tela.
		tela = this;
		setTitle("Liberação de Limite");
		setSize(290, 168);
		setContentPane(getJPanel());
		retornoTela = new RetornoTelaLiberacaoLimiteVenda();
		// Runs last because it reads lbLimite, which only exists after getJPanel has run.
		inicializaInternacionalizacao();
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
			lbLimite = new CSILabel();
			jPanel = new JPanel();
			// Null layout: every child is placed only by its setBounds call, so moving a component
			// means editing its bounds.
			jPanel.setLayout(null);
			lbLimite.setText("Novo limite:");
			lbLimite.setBounds(31, 40, 97, 16);
			lbLimite.setName("lbLimite");
			lbLimite.setForeground(new java.awt.Color(0, 0, 102));
			jPanel.add(lbLimite, null);
			jPanel.add(getCSIMoney(), null);
			jPanel.add(getBtnOk(), null);
			jPanel.add(getBtnCancel(), null);
		}
		
		return jPanel;
	}

	/**
	 * This method initializes CSIMoney	
	 * 	
	 * @return com.fensaro.services.gui.dataInput.CSIMoney	
	 */
	final CSIMoney getCSIMoney()
	{
		if (CSIMoney == null)
		{
			CSIMoney = new CSIMoney();
			CSIMoney.setBounds(146, 38, 106, 19);
			
			// Re-evaluates OK on each text change: a value of 0 or -5 disables it, and 0.01
			// enables it.
			CSIMoney.addTextListener(new java.awt.event.TextListener()
			{
				public void textValueChanged(TextEvent e) 
				{
					System.out.println("textValueChanged()");
			        if (CSIMoney.getValor().lesserOrEquals(CSIBigDecimal.ZERO))
			        {
			        	getBtnOk().desabilita();
			        }
			        else
			        {
			        	getBtnOk().habilita();
			        }
				}
			});
			
			// Enter accepts only while OK is enabled, storing the current amount; Escape cancels
			// without storing an amount; other keys are ignored here.
			CSIMoney.addKeyListener(new java.awt.event.KeyAdapter() 
			{
	             public void keyPressed(KeyEvent e) 
	             {
	            	System.out.println("keyPressed()");
	                if (e.getKeyCode()==KeyEvent.VK_ENTER && getBtnOk().isEnabled()) 
	                {
	                	retornoTela.setTipoRetorno(RETORNO_BUTTON_OK);
						retornoTela.setValLimiteCliente(getCSIMoney().getValor());
	                	tela.dispose();
	                }
	                else if (e.getKeyCode()==KeyEvent.VK_ESCAPE) 
	                {
	                	retornoTela.setTipoRetorno(RETORNO_BUTTON_CANCEL);
	                	tela.dispose();
	                }
	            }
			});
		}
		return CSIMoney;
	}

	/**
	 * This method initializes btnOk	
	 * 	
	 * @return com.fensaro.services.gui.dataInput.CSIButton	
	 */
	final CSIButton getBtnOk()
	{
		if (btnOk == null)
		{
			btnOk = new CSIButton();
			btnOk.setBounds(59, 77, 62, 22);
			btnOk.setText("Ok");
			// Clicks, key presses and action events each record RETORNO_BUTTON_OK with the current
			// amount and then dispose the dialog.
			btnOk.addMouseListener(new java.awt.event.MouseAdapter()
			{
				public void mouseClicked(java.awt.event.MouseEvent e) 
				{
					System.out.println("mouseClicked()"); 
					retornoTela.setTipoRetorno(RETORNO_BUTTON_OK);
					retornoTela.setValLimiteCliente(getCSIMoney().getValor());
					tela.dispose();
				}
			});
			
			btnOk.addKeyListener(new java.awt.event.KeyAdapter() 
			{
	            public void keyPressed (KeyEvent e) 
	            {
	            	System.out.println("keyPressed()");
	                if (e.getKeyCode()==KeyEvent.VK_ENTER && getBtnOk().isEnabled()) 
	                {
	                	retornoTela.setTipoRetorno(RETORNO_BUTTON_OK);
	                	retornoTela.setValLimiteCliente(getCSIMoney().getValor());
	                	tela.dispose();
	                }
	                else if (e.getKeyCode()==KeyEvent.VK_ESCAPE) 
	                {
	                	retornoTela.setTipoRetorno(RETORNO_BUTTON_CANCEL);
	                	tela.dispose();
	                }
	         	}
			});
			
			btnOk.addActionListener(new java.awt.event.ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{
					System.out.println("actionPerformed()");
					retornoTela.setTipoRetorno(RETORNO_BUTTON_OK);
					retornoTela.setValLimiteCliente(getCSIMoney().getValor());
					tela.dispose();
				}
			});
		}
		
		return btnOk;
	}

	/**
	 * This method initializes btnCancel	
	 * 	
	 * @return com.fensaro.services.gui.dataInput.CSIButton	
	 */
	private CSIButton getBtnCancel()
	{
		if (btnCancel == null)
		{
			btnCancel = new CSIButton();
			btnCancel.setBounds(144, 76, 62, 22);
			btnCancel.setText("Cancela");
			// A click or an action event records RETORNO_BUTTON_CANCEL and disposes the dialog
			// without storing an amount.
			btnCancel.addMouseListener(new java.awt.event.MouseAdapter()
			{
				public void mouseClicked(java.awt.event.MouseEvent e) 
				{
					System.out.println("mouseClicked()"); 
					retornoTela.setTipoRetorno(RETORNO_BUTTON_CANCEL);
					tela.dispose();
				}
			});
			
			btnCancel.addKeyListener(new java.awt.event.KeyAdapter() 
			{
		        public void keyPressed(KeyEvent e) 
		        {
		        	System.out.println("keyPressed()");
		            // Same key mapping as the field and the OK button: Enter accepts with the
		            // current amount while OK is enabled, and Escape cancels.
		            if (e.getKeyCode()==KeyEvent.VK_ENTER && getBtnOk().isEnabled()) 
		            {
		            	retornoTela.setTipoRetorno(RETORNO_BUTTON_OK);
		            	retornoTela.setValLimiteCliente(getCSIMoney().getValor());
		            	tela.dispose();
		            }
		            else if (e.getKeyCode()==KeyEvent.VK_ESCAPE) 
		            {
		            	retornoTela.setTipoRetorno(RETORNO_BUTTON_CANCEL);
		            	tela.dispose();
		            }
		        }
			});
			
			btnCancel.addActionListener(new java.awt.event.ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{ 
					System.out.println("actionPerformed()");
					retornoTela.setTipoRetorno(RETORNO_BUTTON_CANCEL);
					tela.dispose();
				}
			});
		}
		
		return btnCancel;
	}
	
	/**
	 * Replaces the title, label and button texts with MensagensPDV descriptions, adding a colon
	 * after the label; lbLimite must already exist.
	 */
	public void inicializaInternacionalizacao()
	{
		this.setTitle(MensagensPDV.getConstante("TELA_LIBERACAO_VENDA_TITULO").getDescricao());
		lbLimite.setText(MensagensPDV.getConstante("TELA_LIBERACAO_LB_LIMITE").getDescricao() + ":");
		getBtnOk().setText(MensagensPDV.getConstante("BT_OK").getDescricao());
		getBtnCancel().setText(MensagensPDV.getConstante("BT_CANCELA").getDescricao());
	}
	
	/**
	 * With a modal dialog, show blocks until a listener disposes it, so retornoTela is filled by
	 * the time it is returned.
	 */
	public RetornoTelaLiberacaoLimiteVenda play()
	{
		show();
		return retornoTela;
	}
}
