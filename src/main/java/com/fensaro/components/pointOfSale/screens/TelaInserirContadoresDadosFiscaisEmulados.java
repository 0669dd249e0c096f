/*
 * Dialog where the operator enters three counters, COO, GT DIA and the reduction count, starting
 * from values passed to the constructor. A constructor stores those values; initialize builds the
 * fixed-position panel through lazy getters, inicializaInternacionalizacao fills texts and fields
 * and attaches the shared handler, and then the window is shown. The OK paths (button click, Enter
 * in a field) end in montaRespostaOK, which copies the field values into retorno; the cancel paths
 * set only the cancel type. Both paths then dispose the dialog, and play() returns that retorno
 * object.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSITextField;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;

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
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class TelaInserirContadoresDadosFiscaisEmulados extends CSIDialog{

	private static final long serialVersionUID = 5586353203825655008L;
	private CSIPanel CSIPanel = null;  //  @jve:decl-index=0:visual-constraint="4,10"
	private CSILabel lbTitulo = null;
	private JLabel jLCOO;
	private CSITextField txtCOO = null;
	private JLabel jLGtDia;
	private CSIMoney txtGtDia = null;
	private CSILabel lbQtdReducoes = null;
	private CSITextField txtQtdReducoes = null;
	private JButton btOk = null;
	private JButton btCancela = null;
	
	/**
	 * Starting values for the three fields; the default constructor keeps an empty COO, a zero GT
	 * and zero reductions.
	 */
	private String coo = "";
	private CSIBigDecimal valorGT = CSIBigDecimal.ZERO;
	private int qtdReducoes = 0;

	/**
	 * This is the default constructor
	 */
	public TelaInserirContadoresDadosFiscaisEmulados() {
		// Keeps the default starting values; like the other constructor, it builds and shows the
		// dialog before returning.
		super();		
		initialize();
	}
	
	public TelaInserirContadoresDadosFiscaisEmulados(Frame owner, boolean modal, String coo, CSIBigDecimal valorGT, int qtdReducoes) {
		super(owner,modal);
		// The values must be stored before initialize, because inicializaInternacionalizacao reads
		// them to fill the fields.
		this.coo = coo;
		this.valorGT = valorGT;
		this.qtdReducoes = qtdReducoes;
		initialize();
	}
	
	/**
	 * Return types written into retorno: 0 for OK and 1 for cancel; tecla writes the same numbers
	 * as literals.
	 */
	public static int RETORNO_BUTTON_OK = 0;
	public static int RETORNO_BUTTON_CANCEL = 1;
	/**
	 * Created in initialize before the window is shown, since every handler writes into it.
	 */
	RetornoTelaInserirContadoresDadosFiscaisEmulados retorno;

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// Set first because the cancel handlers dispose through tela rather than this.
		tela = this;
		
		retorno = new RetornoTelaInserirContadoresDadosFiscaisEmulados();
		setContentPane(getCSIPanel());
		setSize(380,220);
		setResizable(false);
		// Must follow getCSIPanel, since it sets text directly on fields such as lbTitulo and
		// jLCOO that only the panel getters create.
		inicializaInternacionalizacao();
		// With modal true, show() blocks until the dialog is disposed, so the constructor returns
		// only after the user has answered.
		show();
		
	}
	
	public void inicializaInternacionalizacao() {
		lbTitulo.setText(MensagensPDV.getConstante("TELA_INSERIR_CONTADORES_DADOS_FISCAIS_EMULADOS_TITULO").getDescricao());
		getBtOk().setText(MensagensPDV.getConstante("BT_OK").getDescricao());
		getBtCancela().setText(MensagensPDV.getConstante("BT_CANCELA").getDescricao());
		lbQtdReducoes.setText(MensagensPDV.getConstante("ENOP83").getDescricao());
		jLGtDia.setText(MensagensPDV.getConstante("ENOP85").getDescricao());
		jLCOO.setText(MensagensPDV.getConstante("ENOP84").getDescricao());		
		// The count is turned into text and padded by StringUtil.completaString to width 5 with
		// '0', the same width FixedLength allows in this field.
		txtQtdReducoes.setValor(StringUtil.completaString(new StringBuffer().append(qtdReducoes).append("").toString(), 5, '0', true)); 
		// A null or empty COO shows an empty field; otherwise it is padded to 9 with '0', matching
		// txtCOO's 9-character limit.
		if (coo!=null && !coo.equals(""))
			txtCOO.setValor(StringUtil.completaString(coo, 9, '0', true));
		else
			txtCOO.setValor("");
		// A null GT clears the money field with setText instead of passing null to setValor.
		if (valorGT!=null)
			txtGtDia.setValor(valorGT);
		else
			txtGtDia.setText("");
		// Each call adds these listeners again, so calling this method twice would make every
		// event handled twice.
		getCSIPanel().addKeyListener(eventHandler);
		getBtOk().addActionListener(eventHandler);
		getBtCancela().addKeyListener(eventHandler);
	}
	

	/**
	 * Builds the panel on the first call, creating each child through its own lazy getter; later
	 * calls return the same panel.
	 */
	private CSIPanel getCSIPanel() {
		if (CSIPanel == null) {
			CSIPanel = new CSIPanel();
			CSIPanel.add(getLbTitulo(), null);
			CSIPanel.add(getLbQtdReducoes(), null);
			CSIPanel.add(getTxtQtdReducoes(), null);
			CSIPanel.add(getBtOk(), null);
			CSIPanel.add(getBtCancela(), null);
			CSIPanel.add(getTxtGtDia(),null);
			CSIPanel.add(getJLGtDia(),null);
			CSIPanel.add(getTxtCOO(),null);
			CSIPanel.add(getJLCOO(),null);
		}
		return CSIPanel;
	}

	/**
	 * This method initializes lbTitulo	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private CSILabel getLbTitulo() {
		if (lbTitulo == null) {
			lbTitulo = new CSILabel();
			lbTitulo.setBounds(100, 15, 191, 33);
			
			// Placeholder text; inicializaInternacionalizacao replaces it with the MensagensPDV
			// title.
			lbTitulo.setText("Inserir Contadores");
			lbTitulo.setForeground(setarCor());
			lbTitulo.setFont(new Font("Dialog", Font.BOLD, 18));
			lbTitulo.setName("lbTitulo");
			
		}
		return lbTitulo;
	}
	
	private JLabel getJLCOO() {
		if (jLCOO == null) {
			jLCOO = new JLabel();			
			jLCOO.setText("COO:");
			jLCOO.setBounds(30,50,79,14);			
			jLCOO.setForeground(setarCor());
		}
		return jLCOO;
	}
	
	private CSITextField getTxtCOO(){
		if(txtCOO==null){
			txtCOO = new CSITextField();
			// Accepts digits only, at most 9 of them; setColumns(9) just sizes the field.
			txtCOO.setDocument(new FixedLength(9,true));
			txtCOO.setenterAtivado(true);
			txtCOO.setBounds(30,66,120,19);
			txtCOO.setColumns(9);
			txtCOO.addKeyListener(setarKeyAdapter());
		}
		return txtCOO;
	}
	
	private JLabel getJLGtDia() {
		if (jLGtDia == null) {
			jLGtDia = new JLabel();			
			jLGtDia.setText("GT DIA:");
			jLGtDia.setBounds(200,50,79,14);			
			jLGtDia.setForeground(setarCor());
		}
		return jLGtDia;
	}
	

	
	private CSIMoney getTxtGtDia() {
		if (txtGtDia == null) {
			// If the CSIMoney constructor throws, handleException prints it, txtGtDia stays null
			// and null is returned, so the next call tries again.
			try {
				txtGtDia = new CSIMoney();
				
				txtGtDia.setName("txtGtDia");
				txtGtDia.setDigitsBeforeDP(9);
				txtGtDia.setenterAtivado(true);
				txtGtDia.setBounds(200, 66, 100, 19);
				txtGtDia.addKeyListener(setarKeyAdapter());
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return txtGtDia;
	}
	
	/**
	 * This method initializes lbQtdReducoes	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private CSILabel getLbQtdReducoes() {
		if (lbQtdReducoes == null) {
			lbQtdReducoes = new CSILabel();
			lbQtdReducoes.setBounds(30, 96, 120, 19);
			
			lbQtdReducoes.setText("QTD. Reduções:");
			lbQtdReducoes.setName("lbQtdReducoes");
			lbQtdReducoes.setForeground(setarCor());
		}
		return lbQtdReducoes;
	}
	
	

	/**
	 * This method initializes txtQtdReducoes	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private CSITextField getTxtQtdReducoes() {
		if (txtQtdReducoes == null) {
			txtQtdReducoes = new CSITextField();
			// Digits only, at most 5, the width used when the count is padded; setColumns(3) only
			// affects the preferred width.
			txtQtdReducoes.setDocument(new FixedLength(5,true));
			txtQtdReducoes.setenterAtivado(true);
			txtQtdReducoes.setBounds(30, 112, 120, 19);
			
			txtQtdReducoes.setName("txtQtdReducoes");
			txtQtdReducoes.setColumns(3);
			txtQtdReducoes.addKeyListener(setarKeyAdapter());
		}
		return txtQtdReducoes;
	}
	
	private JButton getBtOk() {
		if (btOk == null) {
			btOk = new JButton();	
			btOk.setBounds(90, 150, 99, 21);			
			btOk.setText("OK");
			btOk.setName("btOk");
			btOk.setForeground(setarCor());
			// Enter on the button reaches montaRespostaOK through setarKeyAdapter; eventHandler is
			// added as its action listener later, in inicializaInternacionalizacao.
			btOk.addKeyListener(setarKeyAdapter());
			btOk.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					montaRespostaOK();
				}
			});
		}
		return btOk;
	}
	
	final JButton getBtCancela(){
		if(btCancela == null) {
			btCancela = new JButton();
			btCancela.setBounds(200, 150, 99, 21);
			btCancela.setText("CANCELA");			
			btCancela.setForeground(setarCor());
			btCancela.setName("btnCancela");
			btCancela.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e)
				{					
					if (e.getSource() == getBtCancela())
					{
						// Enter, Escape and Space each cancel; for Enter and Escape, tecla also
						// runs through eventHandler and sets the same type 1.
						if ((e.getKeyCode() == KeyEvent.VK_ENTER)
								|| (e.getKeyCode() == KeyEvent.VK_ESCAPE)
								|| (e.getKeyCode() == KeyEvent.VK_SPACE))
						{
							retorno.setTipoRetorno(RETORNO_BUTTON_CANCEL);
							tela.dispose();
						}
					}
				}
			});
			btCancela.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					retorno.setTipoRetorno(RETORNO_BUTTON_CANCEL);
					tela.dispose();
				}
			});
		}
		return btCancela;
	}
	public boolean validaCampoQtdReducoes(){
		// Empty text passes too, since [0-9]* matches zero digits: "  " trims to "" and returns
		// true, while "12a" returns false.
		return Pattern.matches("[0-9]*", getTxtQtdReducoes().getText().trim());
	}
	
	public boolean isInicializacaoPDV(){
		// Returns false as soon as any counter is above zero; a 9-digit COO such as 999999999
		// still fits in an int. The question is asked only when all three are blank or zero, for
		// example COO "000000000", GT 0 and reductions "00000".
		if( (!getTxtCOO().getText().trim().equals("") && Integer.parseInt(getTxtCOO().getText().trim())>0)||
			(!getTxtGtDia().getValor().lesserOrEquals(CSIBigDecimal.ZERO)) ||
			(!getTxtQtdReducoes().getText().trim().equals("") && Integer.parseInt(getTxtQtdReducoes().getText().trim())>0)){
			
			return false;
		}
		else{
			// Custom labels replace Yes and No; showOptionDialog returns the chosen index, so the
			// first label gives 0, equal to YES_OPTION, and closing the dialog gives
			// CLOSED_OPTION, which is read as no.
			String[] mens = new String[] {MensagensPDV.getDescricao("EMULADOR_ZERA_CONT_SIM"),
	                                      MensagensPDV.getDescricao("EMULADOR_ZERA_CONT_NAO")
			};
			return (JOptionPane.showOptionDialog(getContentPane(),MensagensPDV.getDescricao("PDV1144"),
					MensagensPDV.getDescricao("PDV1098"), JOptionPane.YES_NO_OPTION, 
					JOptionPane.QUESTION_MESSAGE, null, mens,
					null) == JOptionPane.YES_OPTION);
		}		
	}
	public boolean validaCamposVazios(){
		return true;
	}
	
	private Color setarCor(){
		// Builds a new Color(0, 0, 102) on each call; it is the text colour of every label and
		// button here.
		return new Color(  0,   0,102);
	}
	
	public void montaRespostaOK(){
		// isInicializacaoPDV is evaluated first, so when every counter is blank or zero the
		// question dialog appears before the fields are copied.
		if(isInicializacaoPDV()||validaCamposVazios()){
			// COO and the reduction count are stored as the raw field text, unpadded and possibly
			// empty; GT is the CSIBigDecimal from the money field.
			retorno.setQtdReducoes(getTxtQtdReducoes().getText());
			retorno.setCoo(getTxtCOO().getText());
			retorno.setGtDia(getTxtGtDia().getValor());
			retorno.setTipoRetorno(RETORNO_BUTTON_OK);
			// Disposing last means retorno is complete when a modal show() returns.
			this.dispose();
		}
	}
	
	public RetornoTelaInserirContadoresDadosFiscaisEmulados play(){
		// Returns the same object the handlers fill; on a non-modal dialog it may not be filled
		// yet when this is called.
		return retorno;
	}
	
	TelaInserirContadoresDadosFiscaisEmulados tela;
	
	public void tecla ( KeyEvent e )
	{		
		
		// Enter on the component named "btnCancela" (case-insensitive) cancels with 1; Enter on
		// any other source sets 0 and closes without copying the field values, unlike
		// montaRespostaOK.
		if ( e.getKeyCode() == e.VK_ENTER )
		{					
			if (e.getComponent().getName()!=null && e.getComponent().getName().equalsIgnoreCase("btnCancela"))
			{
				retorno.setTipoRetorno(1);
				this.dispose();
			}
			else
			{				
				retorno.setTipoRetorno(0);
				this.dispose();
			}
    	}
		
		// Escape cancels with 1 from any source.
		if ( e.getKeyCode() == e.VK_ESCAPE )
		{		
			retorno.setTipoRetorno(1);					
			this.dispose();
		}
	}
	

	private EventoHandler eventHandler = new EventoHandler();

	/**
	 * Actions come from btOk, and key presses come from the panel and btCancela, as registered in
	 * inicializaInternacionalizacao; key releases and typed keys are ignored.
	 */
	class EventoHandler implements ActionListener,KeyListener
	{
		public void actionPerformed( ActionEvent event )
		{
			if ( event.getSource() == getBtOk() )
                montaRespostaOK();
			else if(event.getSource() == getBtCancela()){
				retorno.setTipoRetorno(RETORNO_BUTTON_CANCEL);
				tela.dispose();
			}
		}

		public void keyReleased( KeyEvent e )
		{
			
		}

		public void keyTyped( KeyEvent e )
		{
			
		}

		public void keyPressed( KeyEvent e )
		{
			tecla(e);
			
		}
	
	
	}
	
	/**
	 * Document that accepts or rejects each insertion as a whole: with isNumerico set, any
	 * non-digit beeps and drops the entire string, and text that would exceed iMaxLength is
	 * dropped silently, not cut. With limit 9 and 7 characters present, inserting "123" would give
	 * 10, so nothing is added.
	 */
	static class FixedLength extends PlainDocument
	{

		private static final long serialVersionUID = 3256718502873281079L;
		
		private int iMaxLength;
		private boolean isNumerico;
	    FixedLength(int maxlen, boolean isNumerico)
	    {

	        this.isNumerico = false;
	        iMaxLength = maxlen;
	        this.isNumerico = isNumerico;
	    }

		/**
		 * @see javax.swing.text.PlainDocument#insertString(int, java.lang.String, javax.swing.text.AttributeSet)
		 */
		public void insertString(int offset, String str, AttributeSet attr)
			throws BadLocationException
		{
			if(str == null)
				return;
			if(isNumerico){
				for(int i = 0; i < str.length(); i++)
	                if(!Character.isDigit(str.charAt(i)))
	                {

	                    Toolkit.getDefaultToolkit().beep();
	                    return;
	                }
			}
			// A limit of zero or less turns off the length check; the digit check above still
			// applies.
			if(iMaxLength <= 0)
			{
				super.insertString(offset, str, attr);
				return;
			}
			int ilen = getLength() + str.length();
			if(ilen <= iMaxLength)
				super.insertString(offset, str, attr);
			
		}

	}
	
	/**
	 * Returns a new adapter on each call, attached to txtCOO, txtGtDia, txtQtdReducoes and btOk:
	 * Enter confirms through montaRespostaOK, and Escape sets cancel and disposes through tela.
	 */
	private KeyAdapter setarKeyAdapter(){
		return new KeyAdapter(){
			public void keyPressed(KeyEvent e){
				if(e.getKeyCode() == KeyEvent.VK_ENTER){
					montaRespostaOK();
				}else if(e.getKeyCode() == KeyEvent.VK_ESCAPE){
					retorno.setTipoRetorno(RETORNO_BUTTON_CANCEL);
					tela.dispose();
				}
			}
		};
	}
	
	
	
    private void handleException(
            Throwable exception)
    {
        // Prints a marker line and the stack trace to standard output, then returns, so the caller
        // carries on.
        System.out.println("--------- UNCAUGHT EXCEPTION ---------"); //$NON-NLS-1$
        exception.printStackTrace(System.out);
    }
	
		
}
