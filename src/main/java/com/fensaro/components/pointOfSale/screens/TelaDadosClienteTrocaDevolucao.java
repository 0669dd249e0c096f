/*
 * Dialog that collects a customer's name, phone and, optionally, issuing agency next to a fixed
 * customer code, and reports the outcome in a RetornoTelaClienteTrocaDevolucao. The constructor
 * builds the panel through the lazy getters, sets label texts from MensagensPDV, prefills fields
 * from the given DadosClienteCrediario and then shows the dialog. Enter in a field, or the OK
 * button, runs montaRespostaOK. On success it copies the field texts into the result, marks it OK
 * and disposes the dialog; on failure the dialog stays open. Escape or Cancel marks the result
 * cancelled and disposes it, and callers read the shared retorno object through play.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSITextField;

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
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class TelaDadosClienteTrocaDevolucao extends CSIDialog {

	private static final long serialVersionUID = 1L;
	private CSIPanel CSIPanel = null;
	private CSILabel lbTitulo = null;
	private CSILabel lbCliente = null;
	private CSITextField txtCliente = null;
	private CSILabel lbNome = null;
	private CSITextField txtNome = null;
	private CSILabel lbTelefone = null;
	private CSITextField txtTelefone = null;
	private CSILabel lbOrgao = null;
	private CSITextField txtOrgao = null;
	private JButton btOk = null;
	private JButton btCancela = null;
	/**
	 * Customer whose name and phone prefill the form; stays null when the constructor receives
	 * null, and then nothing is prefilled.
	 */
	private DadosClienteCrediario cliente = null;
	/**
	 * Code shown read-only in txtCliente; validaCamposVazios rejects the form when it is blank.
	 */
	private String codigo = null;
	/**
	 * When false the agency label and field are hidden and validaCamposVazios does not require the
	 * agency.
	 */
	boolean exibeOrgaoEmissor = true;
	/**
	 * Reference to this dialog so the anonymous listeners can dispose it.
	 */
	TelaDadosClienteTrocaDevolucao tela;

	public TelaDadosClienteTrocaDevolucao() {
		super();
		initialize();
	}
	
	/**
	 * Result codes stored in retorno; tecla uses the literals 0 and 1, which must keep matching
	 * these values.
	 */
	public static int RETORNO_BUTTON_OK = 0;
	public static int RETORNO_BUTTON_CANCEL = 1;
	
	/**
	 * Result written by the listeners and returned by play; created in initialize before any
	 * listener is registered.
	 */
	RetornoTelaClienteTrocaDevolucao retorno;
	
	public TelaDadosClienteTrocaDevolucao(Frame owner,boolean modal,DadosClienteCrediario cliente,String codigo,boolean exibeOrgaoEmissor){
		super(owner,modal);
		this.exibeOrgaoEmissor = exibeOrgaoEmissor;
		if(cliente != null)
			this.cliente = cliente;
		this.codigo = codigo;
		initialize();
	}
	
	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// Must be set before the dialog is shown, since the listeners call tela.dispose.
		tela = this;
		
		retorno = new RetornoTelaClienteTrocaDevolucao();
		
		
		// getCSIPanel creates the labels and fields, so it must run before
		// inicializaInternacionalizacao, which dereferences them and would otherwise hit null.
		this.setContentPane(getCSIPanel());		
		this.setSize(523, 271);
		inicializaInternacionalizacao();
		// Called last so the dialog appears fully labelled and wired.
		show();
	}
	
	public void inicializaInternacionalizacao(){
		
		lbCliente.setText(MensagensPDV.getDescricao("PDV195"));
		lbNome.setText( MensagensPDV.getDescricao("CADASTRO_CLIENTE_LBL_NOME")+":");
		lbTelefone.setText(MensagensPDV.getConstante("ENOP25").getDescricao());
		lbOrgao.setText(MensagensPDV.getConstante("TELA_CLIENTE_TROCA_DEVOLUCAO_ORGAO").getDescricao());
		lbTitulo.setText(MensagensPDV.getConstante("TELA_CLIENTE_TROCA_DEVOLUCAO_TITULO").getDescricao());
		getBtOk().setText(MensagensPDV.getConstante("BT_OK").getDescricao());
		getBtCancela().setText(MensagensPDV.getConstante("BT_CANCELA").getDescricao());
		
		txtCliente.setEnabled(false);
		txtCliente.setValor(codigo);
		
		
		// Prefill happens only when the customer, its name and its phone are all non-null;
		// otherwise both fields start empty.
		if( (cliente != null) && (cliente.getNomeCliente() != null) &&
		    (cliente.getTelefone() != null))
		{
			txtNome.setValor(cliente.getNomeCliente());
			// Spaces are removed because validaCampoTelefone accepts digits only: "11 5555" would
			// fail, "115555" passes.
			txtTelefone.setValor(cliente.getTelefone().replaceAll(" ", ""));
			txtCliente.setEnabled(false);
			
		}
		
		if(!exibeOrgaoEmissor){
			lbOrgao.setVisible(false);
			txtOrgao.setVisible(false);
		}
		// Key presses on the panel and on the cancel button go to tecla, while the OK button's
		// action goes to actionPerformed and so to montaRespostaOK.
		getCSIPanel().addKeyListener(eventHandler);

		getBtOk().addActionListener(eventHandler);

		getBtCancela().addKeyListener(eventHandler);	
		
		
	}
	

	/**
	 * This method initializes CSIPanel	
	 * 	
	 * @return com.fensaro.services.gui.basicComponents.CSIPanel	
	 */
	private CSIPanel getCSIPanel() {
		// Components and their listeners are created only on the first call; later calls return
		// the same panel, so nothing is added twice.
		if (CSIPanel == null) {
			lbNome = new CSILabel();
			lbCliente = new CSILabel();
			lbTitulo = new CSILabel();
			lbTelefone = new CSILabel();
			lbOrgao = new CSILabel();
			CSIPanel = new CSIPanel();
			lbTitulo.setBounds(177, 15, 191, 33);
			lbTitulo.setText("Dados do Cliente");
			lbTitulo.setForeground(new Color(0, 0, 102));
			lbTitulo.setFont(new Font("Dialog", Font.BOLD, 18));
			lbTitulo.setName("lbTitulo");
			lbTelefone.setBounds(33, 121, 101, 22);
			lbTelefone.setText("Telefone:");
			lbTelefone.setName("lbTelefone");
			lbTelefone.setForeground(new Color(0, 0, 102));
			lbOrgao.setBounds(33, 146, 101, 22);
			lbOrgao.setText("Org. Emissor:");
			lbOrgao.setName("lbOrgao");
			lbOrgao.setForeground(new Color(0, 0, 102));
			lbCliente.setBounds(33, 71, 101, 22);
			lbCliente.setText("Cliente");
			lbCliente.setName("lbCliente");
			lbCliente.setForeground(new Color(0, 0, 102));

			lbNome.setBounds(33, 96, 101, 22);
			lbNome.setText("Nome:");
			lbNome.setForeground(new Color(0, 0, 102));
			lbNome.setName("lbNome");
			
			
			CSIPanel.add(lbTitulo, null);

			CSIPanel.add(lbTelefone, null);

			CSIPanel.add(getTxtTelefone(), null);

			CSIPanel.add(lbOrgao, null);

			CSIPanel.add(getTxtOrgao(), null);

			CSIPanel.add(getBtOk(), null);

			CSIPanel.add(getBtCancela(), null);

			CSIPanel.add(lbCliente, null);

			CSIPanel.add(getTxtCliente(), null);

			CSIPanel.add(lbNome, null);

			CSIPanel.add(getTxtNome(), null);

		}
		return CSIPanel;
	}

	/**
	 * This method initializes txtCliente	
	 * 	
	 * @return com.fensaro.services.gui.basicComponents.CSITextField	
	 */
	private CSITextField getTxtCliente() {
		if (txtCliente == null) {
			txtCliente = new CSITextField();
			txtCliente.setColumns(14);
			txtCliente.setBounds(151, 72, 154, 19);
			txtCliente.setName("txtCliente");
		}
		return txtCliente;
	}

	/**
	 * This method initializes txtNome
	 * 
	 * @return com.fensaro.services.gui.basicComponents.CSITextField
	 */
	private CSITextField getTxtNome() {
		if (txtNome == null) {
			txtNome = new CSITextField();
			// Caps the name at 49 characters; an insert that would pass the cap is dropped whole.
			txtNome.setDocument(new FixedLength(49, false));
			txtNome.setColumns(40);
			txtNome.setenterAtivado(true);
			txtNome.setBounds(151, 97, 336, 19);
			txtNome.setName("txtNome");
			// Enter submits through montaRespostaOK and Escape cancels, the same pattern used by
			// the phone and agency fields.
			txtNome.addKeyListener(new KeyAdapter() {

				public void keyPressed(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {						
						montaRespostaOK();						
					} 
					else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
						retorno.setTipoRetorno(RETORNO_BUTTON_CANCEL);						
						tela.dispose();
					}

				}
			});

		}
		return txtNome;
	}

	/**
	 * This method initializes txtTelefone	
	 * 	
	 * @return com.fensaro.services.gui.basicComponents.CSITextField	
	 */
	private CSITextField getTxtTelefone() {
		if (txtTelefone == null) {
			txtTelefone = new CSITextField();
			// Limits the phone to 13 characters; digits are enforced only on submit, by
			// validaCampoTelefone.
			txtTelefone.setDocument(new FixedLength(13, false));
			txtTelefone.setenterAtivado(true);
			txtTelefone.setBounds(151, 122, 154, 19);
			txtTelefone.setName("txtTelefone");
			txtTelefone.setColumns(10);
			txtTelefone.addKeyListener(new KeyAdapter() {

				public void keyPressed(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {						
						montaRespostaOK();						
					} 
					else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {				
						retorno.setTipoRetorno(RETORNO_BUTTON_CANCEL);						
						tela.dispose();
					}
				}
			});
		}
		return txtTelefone;
	}

	/**
	 * This method initializes txtOrgao	
	 * 	
	 * @return com.fensaro.services.gui.basicComponents.CSITextField	
	 */
	private CSITextField getTxtOrgao() {
		if (txtOrgao == null) {
			txtOrgao = new CSITextField();
			// Agency is capped at 13 characters with no digit restriction.
			txtOrgao.setDocument(new FixedLength(13, false));
			txtOrgao.setenterAtivado(true);
			txtOrgao.setBounds(151, 147, 154, 19);
			txtOrgao.setName("txtOrgao");
			txtOrgao.setColumns(10);
			txtOrgao.addKeyListener(new KeyAdapter() {

				public void keyPressed(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {						
						montaRespostaOK();						
					} 
					else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
						retorno.setTipoRetorno(RETORNO_BUTTON_CANCEL);						
						tela.dispose();
					}
				}
			});
		}
		return txtOrgao;
	}

	/**
	 * This method initializes btOk	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtOk() {
		if (btOk == null) {
			btOk = new JButton();
			btOk.setBounds(122, 190, 99, 21);
			btOk.setText("OK");
			btOk.setName("btOk");
			btOk.setForeground(new Color(0, 0, 102));
			btOk.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					// Enter marks the result OK and then submits; montaRespostaOK sets the same
					// code again when validation passes.
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						retorno.setTipoRetorno(RETORNO_BUTTON_OK);
						montaRespostaOK();						
					} 
					else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
						retorno.setTipoRetorno(RETORNO_BUTTON_CANCEL);
						tela.dispose();
					}
				}
			});
			
			// A mouse click submits through the same validation path as Enter.
			btOk.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					montaRespostaOK();
				}
			});
			
		}
		return btOk;
	}

	/**
	 * This method initializes btCancela	
	 * 	
	 * @return javax.swing.JButton	
	 */
	final JButton getBtCancela() {
		if (btCancela == null) {
			btCancela = new JButton();
			btCancela.setBounds(271, 190, 99, 21);
			btCancela.setText("CANCELA");
			btCancela.setForeground(new Color(0, 0, 102));
			btCancela.setName("btnCancela");
			btCancela.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					// Acts only for events from this button, and Enter and Escape both cancel.
					if(e.getSource() == getBtCancela()){
						if(e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_ESCAPE) {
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
	
	
	public boolean validaCampoTelefone() {
		
		// trim removes only leading and trailing spaces; inner spaces remain and fail the pattern.
		String telefone = getTxtTelefone().getText().trim();
		
		// Requires three or more characters, all digits: "123" and "11987654321" match, while
		// "12", "" and "11 9876" do not.
		return Pattern.matches("[0-9][0-9][0-9][0-9]*", telefone);
		
	}
	

	/**
	 * Checks run in a fixed order and stop at the first failure: name, phone, customer code, then
	 * the agency only when it is shown. A failure shows an error dialog, moves focus to that field
	 * and returns false.
	 */
	public boolean validaCamposVazios() {

		if (!validaCampoNome()) {
			JOptionPane.showMessageDialog(null,	MensagensPDV.getDescricao("TELA_EXIBE_RESPOSTA_NOME_INVALIDO"),"Erro", JOptionPane.ERROR_MESSAGE);
			getTxtNome().requestFocus();
			return false;
		} 
		else if (getTxtNome().getText().trim().equalsIgnoreCase("")) {
			JOptionPane.showMessageDialog(null,	MensagensPDV.getDescricao("TELA_EXIBE_RESPOSTA_NOME"),"Erro", JOptionPane.ERROR_MESSAGE);
			getTxtNome().requestFocus();
			return false;
		} 
		
		else if (!validaCampoTelefone()) {

			JOptionPane.showMessageDialog(null,
					MensagensPDV.getDescricao("TELA_EXIBE_RESPOSTA_TELEFONE_VALIDO"),
					"Erro", JOptionPane.ERROR_MESSAGE);
			getTxtTelefone().requestFocus();
			return false;
		}
		else if (getTxtTelefone().getText().trim().equals("")) {
			JOptionPane.showMessageDialog(null,	MensagensPDV.getDescricao("TELA_EXIBE_RESPOSTA_TELEFONE"),"Erro", JOptionPane.ERROR_MESSAGE);
			getTxtTelefone().requestFocus();
			return false;
		} 
		
		
		else if (getTxtCliente().getText().trim().equals("")) {
			JOptionPane.showMessageDialog(null,	MensagensPDV.getDescricao("TELA_EXIBE_RESPOSTA_ERRO_CLIENTE"),"Erro", JOptionPane.ERROR_MESSAGE);
			getTxtCliente().requestFocus();
			return false;
		} 
		else if (exibeOrgaoEmissor && getTxtOrgao().getText().trim().equals("")) {
			JOptionPane.showMessageDialog(null,	MensagensPDV.getDescricao("TELA_EXIBE_RESPOSTA_ERRO_ORGAO_EMISSOR"),"Erro", JOptionPane.ERROR_MESSAGE);
			getTxtOrgao().requestFocus();
			return false;
		} 
		else {
			return true;
		}
	}
	
	/**
	 * Fields are copied untrimmed, exactly as typed; when a check fails nothing is written and the
	 * dialog stays open.
	 */
	public void montaRespostaOK(){
		if(validaCamposVazios()){
			
			retorno.setCodCliente(getTxtCliente().getText());
			retorno.setNomeCliente(getTxtNome().getText());
			retorno.setOrgaoEmissor(getTxtOrgao().getText());
			retorno.setTelefone(getTxtTelefone().getText());
			retorno.setTipoRetorno(RETORNO_BUTTON_OK);
			
			dispose();
		}
	}
	
	/**
	 * Returns the same result object that the listeners fill.
	 */
	public RetornoTelaClienteTrocaDevolucao play(){
	
		return retorno;
	}
	
	/**
	 * Enter on the component named btnCancela cancels, and Enter on any other component marks OK
	 * and closes without running validaCamposVazios or copying the fields. Escape always cancels.
	 */
	public void tecla(KeyEvent e) {

		if (e.getKeyCode() == KeyEvent.VK_ENTER) {			
			// The null check covers components that have no name.
			if(e.getComponent().getName() != null && e.getComponent().getName().equalsIgnoreCase("btnCancela")){
				retorno.setTipoRetorno(1);
				dispose();	
			}else{
				retorno.setTipoRetorno(0);
				dispose();
			}			
		} 
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			retorno.setTipoRetorno(1);
			dispose();
		}
	}

	// Accessors used by the listener classes declared in separate files
	static RetornoTelaClienteTrocaDevolucao access$2(TelaDadosClienteTrocaDevolucao dialog) {
		return dialog.retorno;
	}

	static TelaDadosClienteTrocaDevolucao access$3(TelaDadosClienteTrocaDevolucao dialog) {
		return dialog.tela;
	}

	/**
	 * Dispatches like EventoHandler: the OK button submits, the cancel button cancels and key
	 * presses go to tecla.
	 */
	class EventHandler implements ActionListener, KeyListener {

		public void actionPerformed(ActionEvent e) {
			if(e.getSource()==getBtOk()) {
				montaRespostaOK();
			}
			else if(e.getSource()==getBtCancela()) {
				retorno.setTipoRetorno(RETORNO_BUTTON_CANCEL);
				tela.dispose();
			}
		}

		public void keyPressed(KeyEvent e) {
			tecla(e);
		}

		public void keyReleased(KeyEvent e) {

		}

		public void keyTyped(KeyEvent e) {

		}
	}
	
	private void atualizarEstadoComponentes() {
		// Registers adapter on every child of the panel so a key pressed anywhere reaches tecla;
		// CSIPanel must already be built.
		for(int i=0; i<CSIPanel.getComponentCount();i++) {
			JComponent comp = (JComponent)CSIPanel.getComponent(i);
			comp.addKeyListener(adapter);
		}
	}
		
	public static void main(String args[]) {
	}
	
	/**
	 * Field initializers run before the constructor body, so this handler exists when
	 * inicializaInternacionalizacao registers it.
	 */
	private EventoHandler eventHandler = new EventoHandler();
	
	class EventoHandler implements ActionListener, KeyListener {

		public void actionPerformed(ActionEvent e) {
			if(e.getSource()==getBtOk()) {
				montaRespostaOK();
			}
			else if(e.getSource()==getBtCancela()) {
				retorno.setTipoRetorno(RETORNO_BUTTON_CANCEL);
				tela.dispose();
			}
		}

		public void keyPressed(KeyEvent e) {
			tecla(e);
		}

		public void keyReleased(KeyEvent e) {

		}

		public void keyTyped(KeyEvent e) {

		}
	}
	
	/**
	 * Forwards key presses to tecla for the components wired by atualizarEstadoComponentes.
	 */
	private KeyAdapter adapter = new KeyAdapter() {

		public void keyPressed(KeyEvent event) {
			tecla(event);
		}
	};
	
	public boolean validaCampoNome() {
		// Splitting on single spaces turns double spaces into empty tokens, which never count.
		String[] linha = getTxtNome().getText().trim().split(" ");
		int cont = 0;
		
		for (int i = 0; i < linha.length; i++) {
			if(linha[i].length() >= 2){
				cont++;
			}		
		}
		
		// At least two words of two or more letters are needed: "Ana Li" counts 2 and passes,
		// while "Ana B" counts 1 and fails.
		if(cont >= 2){
			return true;
		}
		else{
			return false;
		}
	}
	
	/**
	 * Document that limits text length and can restrict input to digits; the name, phone and
	 * agency fields use it with isNumerico false.
	 */
	static class FixedLength extends PlainDocument {

		private static final long serialVersionUID = 3256718502873281079L;
		private int iMaxLength;
		private boolean isNumerico = false;

		FixedLength(int maxlen, boolean isNumerico) {
			this.isNumerico = isNumerico;
			iMaxLength = maxlen;
		}

		public void insertString(int offset, String str, AttributeSet attr)
				throws BadLocationException {
			if (str == null)
				return;

			// With isNumerico set, a single non-digit beeps and discards the whole inserted
			// string.
			if (isNumerico)
				for (int i = 0; i < str.length(); i++)
					if (!Character.isDigit(str.charAt(i))) {
						Toolkit.getDefaultToolkit().beep();
						return;
					}

			if (iMaxLength <= 0) { // aceita quantos caracteres o usuário digitar
				super.insertString(offset, str, attr);
				return;
			}
			// Length is checked for the whole insert, so pasting "12345" into a 13-character field
			// already holding 10 inserts nothing instead of truncating.
			int ilen = (getLength() + str.length());
			if (ilen <= iMaxLength) {
				super.insertString(offset, str, attr);
			}
		}
	}

}
