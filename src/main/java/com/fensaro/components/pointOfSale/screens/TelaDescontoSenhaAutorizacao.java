/*
 * Shows a small dialog that asks for an authorization password of up to six characters and hands
 * the outcome back in a RetornoTelaDescontoSenhaAutorizacao. The public constructor takes the
 * peripheral controller and CMOS manager from the given Componente, builds the layout, then
 * attaches the EventHandler listeners. Key presses on the password field reach tratarTeclas
 * through an anonymous KeyAdapter, which fills the shared retornoTela and disposes the dialog. ESC
 * marks the result as type 1 and Enter as type 0 with the typed text. play() shows the dialog and
 * returns retornoTela; for a modal dialog show() blocks until dispose, so the result is complete
 * by then.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.listaCasamento.ProdutoListaCasamento;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class TelaDescontoSenhaAutorizacao extends CSIDialog {
	
	private static final String DEBUG_TEXTO = "TelaDescontoValorItensListaCasamento :: ";
	/**
	 * Holds this dialog once initialize has run; executarSaida and tratarTeclas close the screen
	 * through it.
	 */
	private TelaDescontoSenhaAutorizacao tela;
	private boolean focoInicial = true;	
	
	private static final long serialVersionUID = -8706059411875293151L;

	public static final int ORIGEM_CAMPO_PRODUTO = 0;
	public static final int ORIGEM_CAMPO_QUANTIDADE = 1;
	private static final String DESC_INVALIDO = "PDV675";


	/*Componentes da tela - Iniciio*/
	private javax.swing.JLabel jLabel1;
	private javax.swing.JPasswordField txtSenhaUsuario;
	/*Componentes da tela - Final*/

	private static final String VALOR_DESCONTO = "PDV26";
	private static final String AJUSTE_DESCONTO = "PDV179";
	
	/*Variaveis de internacionalizacao - Inicio*/
	private static final String LC_ITENS_DESC_LABEL_SENHA_AUT =
		MensagensPDV.getDescricao("LC_ITENS_DESC_LABEL_SENHA_AUT");
	/*Variaveis de internacionalizacao - Final*/

	private ProdutoListaCasamento produtoL;
	private Produto produto;
	/**
	 * Created in both constructors, so play() never returns null; executarSaida replaces it with a
	 * fresh instance on cancel.
	 */
	private RetornoTelaDescontoSenhaAutorizacao retornoTela;
	
	/**
	 * Built with checarNumber false, so validarDigitacaoCampo never reads the key character.
	 */
	private EventHandler eventHandler = new EventHandler(false);
	
	String codigoUsuario = null;
	Usuario user = null;
	GerenciadorCMOS cmos = null;
	EventoTransicaoEstado evento = null;
	ParametroMacroOperacao macroOperacao = null;
	Componente componente = null;	
	private ControladorPerifericos control;
	private javax.swing.JPanel panelPrincipal;

	/**
	 * Builds only the layout. No Componente is given, so control, cmos and the EventHandler
	 * listeners are never set up on this path.
	 */
	private TelaDescontoSenhaAutorizacao(java.awt.Frame owner, String title, boolean modal) {
		super(owner, title, modal);
		initialize();
		this.retornoTela = new RetornoTelaDescontoSenhaAutorizacao();
	}

	
	/**
	 * componente must be non-null, and its peripherals must return a GerenciadorCMOS from getCmos,
	 * or the cast throws ClassCastException. initialize must run before adicionaEventos because it
	 * creates txtSenhaUsuario.
	 */
	public TelaDescontoSenhaAutorizacao(java.awt.Frame owner, String title, boolean modal, Componente componente) {
		super(owner, title, modal);
		
		this.retornoTela = new RetornoTelaDescontoSenhaAutorizacao();
		this.componente = componente;
		this.control = componente.getPerifericos();
		
		cmos = (GerenciadorCMOS) control.getCmos();
		
		initialize();
		adicionaEventos();
	}
	
	/**
	 * Registered on the password field by adicionaEventos, alongside the KeyAdapter from
	 * initialize, so each key press reaches both listeners.
	 */
	class EventHandler implements ActionListener,
							KeyListener,FocusListener
	{ 
		//	atributo indica o codigo de tecla
			int keyCode = -1;
			boolean checarNumber = false;

			EventHandler(boolean checarNumber){
				this.checarNumber  = checarNumber;
			}
			
			public void actionPerformed(ActionEvent e)
			{
				fireAction(e);
			}

			private void fireAction(AWTEvent e){
				new CSIBigDecimal(txtSenhaUsuario.getText());
			}

			public void keyPressed(KeyEvent e)
			{
			}

			public void keyReleased(KeyEvent e){
				validarDigitacaoCampo(e);
			}

			public void keyTyped(KeyEvent e){ 
				validarDigitacaoCampo(e);
			}

			/**
			 * Called from both keyTyped and keyReleased. keyCode starts at -1 and changes only in
			 * keyboardDone, so the event is consumed only after keyboardDone has recorded code 32.
			 */
			private void validarDigitacaoCampo(KeyEvent e){
					
				if(keyCode == 32){
					e.consume();
				}
				
				if(checarNumber){
					e.getKeyChar();
				}
			}


			/**
			 * JPasswordField extends JTextField, so focusing the password field selects its whole
			 * content, and the next keystroke replaces the previous entry.
			 */
			public void focusGained(FocusEvent e) {

				if( e.getSource() instanceof JTextField ){
					((JTextField) e.getSource()).selectAll();
				}
			}


			public void focusLost(FocusEvent e) {

				if(e.getSource() == txtSenhaUsuario);
			}

			/**
			 * The key code is stored before validarDigitacaoCampo runs, so that check sees the
			 * current key rather than the previous one.
			 */
			public void keyboardDone(KeyEvent e){
			
				keyCode = e.getKeyCode();
				validarDigitacaoCampo(e);

				if( e.getKeyCode() == KeyEvent.VK_ENTER){
				
				}

				if( e.getKeyCode() == KeyEvent.VK_ESCAPE){


				}
				
			}

	}
	
	public RetornoTelaDescontoSenhaAutorizacao play() {
		show();
		return retornoTela;
	}
	
	/**
	 * A null layout means every child is placed only by its setBounds call.
	 */
	private void initialize() {this.tela = this;
		this.panelPrincipal = new javax.swing.JPanel();
		panelPrincipal.setLayout(null);
		panelPrincipal.setName("panelPrincipal");
		this.setResizable(false);

		this.jLabel1 = new javax.swing.JLabel();
		this.jLabel1.setFont(new java.awt.Font("Arial", 1, 12));
		panelPrincipal.add(this.jLabel1);
		this.jLabel1.setText(LC_ITENS_DESC_LABEL_SENHA_AUT);
		this.jLabel1.setBounds(17, 18, 215, 14);

		// The FixedLength document is non-numeric with a maximum of 6, so any insert that would
		// exceed six characters is dropped whole.
		this.txtSenhaUsuario =  new javax.swing.JPasswordField(6);
		txtSenhaUsuario.setColumns(6);
		txtSenhaUsuario.setDocument(new FixedLength(this, 6, false));

		panelPrincipal.add(this.txtSenhaUsuario);
		this.txtSenhaUsuario.setBounds(17, 38, 90, 21);
		// Row and column are always passed as 0; tratarTeclas uses them only in its debug message.
		this.txtSenhaUsuario.addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				tratarTeclas(e, 0, 0);
			}
		});
		this.setSize(new java.awt.Dimension(240, 100));
		setContentPane(panelPrincipal);
		panelPrincipal.setPreferredSize(new java.awt.Dimension(370, 110));
	}
	
	private void adicionaEventos(){
		txtSenhaUsuario	 .addKeyListener(eventHandler);
		txtSenhaUsuario	 .addFocusListener(eventHandler);
	}
	

	private abstract class MouseClick implements java.awt.event.MouseListener
	{
		public abstract void mouseClicked(MouseEvent e);

		public void mouseEntered(MouseEvent e)
		{
		}

		public void mouseExited(MouseEvent e)
		{
		}

		public void mousePressed(MouseEvent e)
		{
		}

		public void mouseReleased(MouseEvent e)
		{
		}
		}
	

	/**
	 * Este metodo monta a resposta do botao Cancel
	 * */
	private void montaRespostaBtnCancel(){
		// A new object replaces any password stored earlier, so a cancelled screen never carries a
		// senha.
		retornoTela = new RetornoTelaDescontoSenhaAutorizacao();
	}



		/**
		 * Only the first option, "sim", returns true: its index 0 equals OK_OPTION, which is the
		 * same value as YES_OPTION.
		 */
		private boolean confirmar(String msg) {
			focoInicial = true;
			String[] mens = { "sim", "nao" };
			return (JOptionPane.showInternalOptionDialog(this.getContentPane(), msg, "confirma operacao",
				javax.swing.JOptionPane.YES_NO_OPTION,
				javax.swing.JOptionPane.QUESTION_MESSAGE,
				null,
				mens,
				null) == javax.swing.JOptionPane.OK_OPTION);
		}
		
	/**
	 * Cancela a tela e a fecha.
	 */
	private void executarSaida() {

		// The fresh result is built before the type is set. Otherwise setTipoRetorno(1) would land
		// on the object that montaRespostaBtnCancel discards.
		CSIDebug.println(DEBUG_TEXTO + "Saindo da tela pela tecla ESC");
			montaRespostaBtnCancel();
			
			this.retornoTela.setTipoRetorno(1);
			this.tela.dispose();
		
	}
	
		/**
		 * Aqui, o comportamento da tecla pressionada eh tratado.
		 *    Se a tecla pressionada foi ESC, a tela eh cancelada automaticamente
		 *    Se a tecla pressionada foi ENTER, a tela eh finalizada
		 * @param e eh o evento da tecla pressionada.
		 * @param linhaGeral Linha da matriz de teclas na tela
		 * @param colunaGeral Coluna da matriz de teclas na tela
		 */
		
		final void tratarTeclas(java.awt.event.KeyEvent e, int linhaGeral, int colunaGeral)
		{
			CSIDebug.println(DEBUG_TEXTO + "Tratando tecla: " + KeyEvent.getKeyText(e.getKeyCode())
					+ ", Linha: " + linhaGeral + ", Coluna: " + colunaGeral);
			// The text is read from the document up to the length of getPassword(), which covers
			// the whole entry. An empty field gives "".
			String senha = null;
			if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
			{
				executarSaida();
				
			}
			
			else if (e.getKeyCode() == KeyEvent.VK_ENTER)
			{
				// The type is set before the text is read, so a BadLocationException still yields
				// type 0, with "" as the password.
				this.retornoTela.setTipoRetorno(0);
				try {
					senha = txtSenhaUsuario.getDocument().getText(0, txtSenhaUsuario.getPassword().length);
					this.retornoTela.setSenhaUsuario(senha);
				}
				catch (javax.swing.text.BadLocationException b) {
						CSIDebug.println(DEBUG_TEXTO +":: BadLocationException :: "+ b);
						this.retornoTela.setSenhaUsuario("");

					}
				this.tela.dispose();
			}
			
		}		

		
		
		private void mostrarTelaErro(String msg) {
			javax.swing.JOptionPane.showMessageDialog(null, msg, "", javax.swing.JOptionPane.ERROR_MESSAGE);
		}
		
		/**
		 * Rejects an insert as a whole rather than truncating it. With max 6 and 4 characters
		 * present, pasting "123" gives 7 > 6, so nothing is inserted. A max of 0 or less means no
		 * limit. In numeric mode, any non-digit beeps and rejects the whole string.
		 */
		static class FixedLength extends PlainDocument{

				private static final long serialVersionUID = 3256718502873281079L;
				private int iMaxLength;
				private boolean  isNumerico; 
				private final TelaDescontoSenhaAutorizacao tela;

				FixedLength(TelaDescontoSenhaAutorizacao tela,int maxlen,boolean isNumerico){
					super();this.tela = tela; 
					this.isNumerico = false; 
					iMaxLength = maxlen;
					this.isNumerico = isNumerico;
				}

			public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
				if (str == null) { return; }

				if(isNumerico){
					for (int i=0; i < str.length() ; i++ ) {
					
						if(!Character.isDigit(str.charAt(i))){
							Toolkit.getDefaultToolkit().beep();
							return;
						}
					}
				}

				if (iMaxLength <= 0) {

					super.insertString(offset, str, attr);
					return;
				}

				int ilen = (getLength() + str.length());
				if (ilen <= iMaxLength) { super.insertString(offset, str, attr); }
			}
		}

	}
