/*
 * Dialog that collects an area code and a phone number and returns them through a
 * RetornoTelaExibeTelefoneCliente object. Each constructor builds the fixed-position layout, fills
 * captions from MensagensPDV, wires the listeners and shows the dialog, after which play() returns
 * the shared result object. Confirming strips the mask characters, stores area code plus number
 * and marks the result OK. Cancelling or pressing Escape marks it cancelled, and both paths
 * dispose the dialog. Key presses from the panel, the text fields and the cancel button pass
 * through EventoHandler into tecla.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.cmos.pos.DadosInfoTelefoneCliente;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.dataInput.CSIPhoneNumber;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.MaskFormatter;
import javax.swing.text.PlainDocument;

public class TelaSolicitaTelefoneCliente  extends CSIDialog {

	private static final long serialVersionUID = 5586353203825655008L;
	
    /**
     * The field has the same name as its type: in getCSIPanel, new CSIPanel() resolves to the
     * class, while CSIPanel.add resolves to this field.
     */
    private CSIPanel CSIPanel = null;
    private CSILabel lbTitulo = null;
    private CSILabel lbTelefone = null;
	private CSILabel lbDDD = null;
	private CSIPhoneNumber txtTelefone = null;
	private JFormattedTextField txtDDD = null;
	private JButton btOk = null;
	private JButton btCancela = null;
	/**
	 * When non-null, its phone number prefills txtTelefone during inicializaInternacionalizacao.
	 */
	private DadosInfoTelefoneCliente cliente = null;
	
	private String codigo = null;
	
	
	/**
	 * This is the default constructor
	 *
	 */
	public TelaSolicitaTelefoneCliente(){
		super();
		initialize();
	}
	/**
	 * @param owner
	 * @param modal
	 */
	public TelaSolicitaTelefoneCliente(Frame owner, boolean modal)
	{
		super(owner, modal);
		initialize();
	}

	/**
	 * Codes written into retorno, so callers can tell confirm from cancel; tecla writes the
	 * literal 1, which matches RETORNO_BUTTON_CANCEL.
	 */
	public static int RETORNO_BUTTON_OK = 0;
	public static int RETORNO_BUTTON_CANCEL = 1;
	/**
	 * Lets the inner and anonymous listeners dispose this dialog.
	 */
	TelaSolicitaTelefoneCliente tela;
	/**
	 * Created once per dialog and shared by every handler; play() hands this same instance to the
	 * caller.
	 */
	RetornoTelaExibeTelefoneCliente retorno;
	
	/**
	 * This method initializes this
	 */
	private void initialize() 
	{	
		tela = this;
		retorno = new RetornoTelaExibeTelefoneCliente(); 
        // Must run before inicializaInternacionalizacao, because building the panel is what
        // creates the label fields that method writes to.
        this.setContentPane(getCSIPanel());
        this.setSize(250,150);     
        inicializaInternacionalizacao();
        // If the dialog is modal, show() blocks here until dispose, so the constructor returns
        // only after the user has answered.
        show();
	}
	public void inicializaInternacionalizacao()
	{
       	// Without the earlier getCSIPanel call, lbDDD would still be null here and this line would
       	// throw NullPointerException.
       	lbDDD.setText(MensagensPDV.getConstante("TELA_DDD_CLIENTE").getDescricao());
       	lbTelefone.setText(MensagensPDV.getConstante("TELA_TEL_CLIENTE").getDescricao());
    	lbTitulo.setText(MensagensPDV.getConstante("TELA_TEL_CLIENTE_TITULO").getDescricao());
    	getBtOk().setText(MensagensPDV.getConstante("BT_OK").getDescricao());
    	getBtCancela().setText(MensagensPDV.getConstante("BT_CANCELA").getDescricao());
    	if (cliente != null)
    	{
    		// Spaces are removed so the stored number fits the phone field's input.
    		txtTelefone.setTexto( cliente.getTelefone().replaceAll(" ", "" ) );
    	}
    	
    	
    	// The OK button gets only the action listener here, because its keys are handled by
    	// setarKeyAdapter.
    	getCSIPanel().addKeyListener( eventHandler );
        getBtOk().addActionListener( eventHandler );
        
        getBtCancela().addKeyListener( eventHandler );
    	
	}
	/**
	 * This method initializes CSIPanel 
	 * 
	 * @return CSIPanel    
	 */    
	private CSIPanel getCSIPanel() {
		if(CSIPanel == null) {
			CSIPanel = new CSIPanel(); 
            CSIPanel.add(getLbTitulo(), null);
            CSIPanel.add(getLbTelefone(), null);
            CSIPanel.add(getLbDDD(), null);
            CSIPanel.add(getTxtDDD(), null);
            CSIPanel.add(getTxtTelefone(), null);
            CSIPanel.add(getBtOk(), null);
            CSIPanel.add(getBtCancela(), null);
        }
		return CSIPanel;
	}
	
	private CSILabel getLbTitulo()
	{
		if (lbTitulo == null) 
		{

            lbTitulo = new CSILabel();
            lbTitulo.setBounds(25, 10, 250, 15);
            lbTitulo.setText("Dados do Cliente");
            lbTitulo.setForeground(setarCor());
            lbTitulo.setFont(new Font("Dialog", Font.BOLD, 14));
            lbTitulo.setName("lbTitulo");

        }
        return lbTitulo;
	}
	
	
	private CSILabel getLbTelefone()
	{
		if (lbTelefone == null) 
		{
            lbTelefone = new CSILabel();
            lbTelefone.setBounds(119, 29, 80, 24);
            lbTelefone.setText("Telefone:");
            lbTelefone.setName("lbTelefone");
            lbTelefone.setForeground(setarCor());

        }
        return lbTelefone;
	}
	private CSILabel getLbDDD()
	{
		if (lbDDD == null) 
		{
			lbDDD = new CSILabel();
			lbDDD.setBounds(40, 30, 55, 24);
			lbDDD.setText("DDD:");
			lbDDD.setName("lbDDD");
			lbDDD.setForeground(setarCor());
		}
		return lbDDD;
	}
	
	private JFormattedTextField getTxtDDD()
	{
		if (txtDDD == null) 
		{
			try 
			{
				// MaskFormatter throws ParseException only for a malformed mask; in that case
				// txtDDD stays null and this getter returns null.
				txtDDD = new JFormattedTextField( new MaskFormatter("(##)") );
				// Limita o campo a 4 caracteres
				txtDDD.setDocument( new FixedLength( this, 4, false) );
				txtDDD.setToolTipText("txtDDD");
				txtDDD.setLocation(40,50);
				txtDDD.setBounds(40, 50, 42, 20);
				
				// Enter in this field reaches tecla through keyPressed, which confirms; its action
				// event matches neither branch of actionPerformed.
				txtDDD.addKeyListener( eventHandler );
				txtDDD.addActionListener( eventHandler );
				

			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return txtDDD;
	}
	
	private CSIPhoneNumber getTxtTelefone()
	{
		try
		{
			if (txtTelefone == null)
	        {
	            txtTelefone = new CSIPhoneNumber(false, 9);
	            txtTelefone.setToolTipText("txtTelefone");
	            txtTelefone.setLocation(40,50);
	            txtTelefone.setBounds(119, 50, 90, 20);
	            
	            txtTelefone.addKeyListener( eventHandler );
	            txtTelefone.addActionListener( eventHandler );
	            
	        }
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
        return txtTelefone;
	}
	
	private JButton getBtOk() {
		if(btOk == null) {
			btOk = new JButton();
			btOk.setBounds(30, 85, 70, 21);
			btOk.setText("OK");
			btOk.setName("btOk");
			btOk.setForeground(setarCor());
			btOk.addKeyListener(setarKeyAdapter());
			
			// A mouse click confirms directly, with no call to validaCamposVazios.
			btOk.addMouseListener( new MouseAdapter () 
			{
				public void mouseClicked (MouseEvent e)
				{
					montaRespostaOK();
				}
			});
		}
		return btOk;
	}
	
	final JButton getBtCancela() {
		if(btCancela == null) {
			btCancela = new JButton();
			btCancela.setBounds(115, 85, 100, 21);
			btCancela.setText("CANCELA");
			btCancela.setForeground( setarCor() );
			btCancela.setName("btnCancela");
			
			btCancela.addKeyListener( new KeyAdapter()
			{
				public void keyPressed(KeyEvent e)
				{
					// On Enter or Escape the cancel button cancels instead of confirming; tecla's
					// name check on "btnCancela" produces the same outcome.
					if (e.getSource() == getBtCancela())
					{
						if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_ESCAPE)
						{
							retorno.setTipoRetorno(RETORNO_BUTTON_CANCEL);
							tela.dispose();
						}
							
					}
				}
			});
			
			
			btCancela.addMouseListener( new MouseAdapter () 
			{
				public void mouseClicked (MouseEvent e)
				{
					retorno.setTipoRetorno(RETORNO_BUTTON_CANCEL);
					tela.dispose();
				}
			});
		}
		return btCancela;
	}
	
	public boolean validaCampoTelefone()
	{
			
			
		// Matches only trimmed text made of three or more digits; any other character, such as a
		// space or a hyphen, fails the match.
		return Pattern.matches("[0-9][0-9][0-9][0-9]*",this.getTxtTelefone().getText().trim());
	}
	
	public boolean validaCampoDDD()
	{
		return Pattern.matches("[0-9][0-9][0-9][0-9]*",this.getTxtDDD().getText().trim());
	}
			
	/**
	 * Checks run in a fixed order: DDD empty, DDD invalid, phone empty, phone invalid. The first
	 * failure shows its message, moves focus to the offending field and returns false.
	 */
	public boolean validaCamposVazios()
	{
		//Campo DDD
		if (this.getTxtDDD().getText().trim().equals(""))
		{
			exibirErro(MensagensPDV.getDescricao("TELA_EXIBE_RESPOSTA_DDD"), this.getTxtDDD());
			return false;	
		}
		if (!validaCampoDDD())
		{
			exibirErro(MensagensPDV.getDescricao("TELA_EXIBE_RESPOSTA_DDD_INVALIDO"), this.getTxtDDD());
			return false;
		}
		//Campo Telefone
		if (this.getTxtTelefone().getText().trim().equals(""))
		{
			exibirErro(MensagensPDV.getDescricao("TELA_EXIBE_RESPOSTA_TELEFONE"), this.getTxtTelefone());
			return false;	
		}
		if (!validaCampoTelefone())
		{
			exibirErro(MensagensPDV.getDescricao("TELA_EXIBE_RESPOSTA_TELEFONE_INVALIDO"), this.getTxtTelefone());
			return false;
		}
	
		return true;	
	}
	
	/**
	 * One overload per field type, so each caller can focus its own field after the message is
	 * shown.
	 */
	private void exibirErro(String msg, CSIPhoneNumber campo){
		mostrarTelaErro(msg);
		campo.requestFocus();
	}
	
	private void exibirErro(String msg, JFormattedTextField campo){
		mostrarTelaErro(msg);
		campo.requestFocus();
	}
	
	private void exibirErro(String msg, CSIDate campo){
		mostrarTelaErro(msg);
		campo.requestFocus();
	}
	
	private void mostrarTelaErro(String msg){
		// A null parent means the message box is not positioned relative to this dialog.
		JOptionPane.showMessageDialog(null, msg, "Erro", JOptionPane.ERROR_MESSAGE);
	}
	
	private Color setarCor(){
		return new Color(0, 0, 102);
	}
	
	public void montaRespostaOK()
	{	
			// Example: DDD "(11)" and phone "9876-5432" give "11" and "98765432", so the stored
			// phone is "1198765432".
			String ddd = this.getTxtDDD().getText();
			// Remover mascara do ddd
			ddd = ddd.replaceAll("\\(", "");
			ddd = ddd.replaceAll("\\)", "");
			
			String telefone = this.getTxtTelefone().getText();
			telefone = telefone.replaceAll("-", "");
			
			retorno.setTelefone(ddd+telefone);
			
			retorno.setTipoRetorno( RETORNO_BUTTON_OK );
			this.dispose();
		
	}
	
	
	/**
	 * Does not show the dialog, because the constructor already did. With a modal dialog, the
	 * returned object already holds the user's choice.
	 */
	public RetornoTelaExibeTelefoneCliente play(){
		
		return retorno;
  
     }
	
	

	/**
	 * Escape always cancels. Enter cancels only when the source is the component named
	 * "btnCancela", and on any other source it confirms.
	 */
	public void tecla(KeyEvent e) {		
		if( e.getKeyCode() == KeyEvent.VK_ENTER )
		{
			// The name is checked for null first, because components such as the panel may have no
			// name.
			if (e.getComponent().getName() != null && e.getComponent().getName().equalsIgnoreCase("btnCancela"))
			{
				retorno.setTipoRetorno(1);
				this.dispose();
			}
			else
			{
				montaRespostaOK();
			}
		}	
		if( e.getKeyCode() == KeyEvent.VK_ESCAPE )
		{
			retorno.setTipoRetorno(1);
			this.dispose();
		}	
	}
	
	public static void main (String args []){
		// Uses the no-argument constructor, so the dialog has no owner frame.
		TelaSolicitaTelefoneCliente tela = new TelaSolicitaTelefoneCliente();
		tela.play();
	}
	
	
	/**
	 * Instance field initializers run before each constructor body, so this handler already exists
	 * when initialize registers it.
	 */
	private EventoHandler eventHandler 	= new EventoHandler();
	
	/**
	 * Single listener shared by the panel, the text fields and the buttons; it dispatches on the
	 * event source and forwards key presses to tecla.
	 */
	class EventoHandler implements ActionListener, KeyListener
	{
			public void actionPerformed(ActionEvent e)
			{
				if(e.getSource() == getBtOk())
				{		
					montaRespostaOK();
				}
				else if(e.getSource() == getBtCancela())
				{
					retorno.setTipoRetorno(RETORNO_BUTTON_CANCEL);
					tela.dispose();
				}
	
			}
	
	
			public void keyPressed(KeyEvent e) 
			{
				tecla( e);
			}
	
	
			public void keyReleased(KeyEvent e)
			{
			}


			public void keyTyped(KeyEvent e)
			{
			}
		
	}
		
	/**
	 * PlainDocument that rejects whole insertions instead of truncating them, optionally digits
	 * only.
	 */
	static class FixedLength extends PlainDocument
	{
		private static final long serialVersionUID = 3256718502873281079L;
		private int iMaxLength;
		private boolean isNumerico = false;

		private final TelaSolicitaTelefoneCliente tela;
	
		FixedLength(TelaSolicitaTelefoneCliente cliente, int maxlen, boolean isNumerico)
		{
			super();
			this.tela = cliente;
			iMaxLength = maxlen;
			this.isNumerico = isNumerico;
		}
		
		public void insertString(int offset, String str, AttributeSet attr) 
			throws BadLocationException 
		{
			if( str == null)
				return;
	
			// A single non-digit rejects the entire string with a beep, so pasting "12a" inserts
			// nothing.
			if( isNumerico)
            {
                for( int i=0; i<str.length(); i++)
                {
                    if( !Character.isDigit( str.charAt(i) ) )
                    {
                        Toolkit.getDefaultToolkit().beep();
        			    return ;
                    }
                }
            }
	
			// A limit of zero or below accepts text of any length.
			if( iMaxLength <= 0) // sem limite de tamanho
			{
				super.insertString(offset, str, attr); 
				return;
			}
	
			// Example with limit 4: the document holds "(11" (length 3), and inserting "22" gives
			// 5, so the insertion is silently dropped.
			int ilen = (getLength() + str.length());
			if (ilen <= iMaxLength)
				super.insertString(offset, str, attr); 
		}   
	}
	
	/**
	 * Key handling for the OK button: Enter confirms and Escape cancels.
	 */
	private KeyAdapter setarKeyAdapter()
	{
		return new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				if(e.getKeyCode() == KeyEvent.VK_ENTER)
				{
					montaRespostaOK();
				}else if(e.getKeyCode() == KeyEvent.VK_ESCAPE){
					retorno.setTipoRetorno(RETORNO_BUTTON_CANCEL);
					tela.dispose();
				}
			}
		};
	}
}
