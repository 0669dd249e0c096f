/*
 * Provides an AWT window that acts as a PIN pad. The entered password is cut to 14 characters,
 * DES-encrypted under a fixed key, and fed one character at a time to the inherited caractereLido:
 * first a two-digit length, then the encrypted hex text, then a closing '#'. Cancelar feeds '*'
 * instead, and Gerar Erro reports code PER82 through erroOcorrido. All components are built and
 * wired eagerly in the constructor, and habilita and desabilita show and hide the frame while
 * keeping the inherited enabled flag in step.
 */
package com.fensaro.devices.virtual;

import com.fensaro.devices.EventoPin;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.Pin;
import com.fensaro.devices.generic.Ansi98Crypto;
import com.fensaro.devices.generic.Des;
import com.fensaro.util.ByteUtil;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PinpadVirtual extends Pin{

	private Button button1 = null;
	private Button button2 = null;
	private Button button3 = null;
	private Panel contentsPane = null;
	private Frame frame = null;
	private Label label = null;
	private TextField textField = null;

	eventHandler eventHandler = new eventHandler();

	/**
	 * Routes by identity against the component fields; any Throwable from a handler is caught and
	 * dropped here, so it never reaches the caller of actionPerformed.
	 */
	class eventHandler implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == PinpadVirtual.this.button1) {
				try {
					button1_ActionPerformed();
				} catch (java.lang.Throwable e1) {
				}
			}
			if (e.getSource() == PinpadVirtual.this.button2) {
				try {
					button2_ActionPerformed();
				} catch (java.lang.Throwable e1) {
				}
			}
			if (e.getSource() == PinpadVirtual.this.button3) {
				try {
					button3_ActionPerformed();
				} catch (java.lang.Throwable e1) {
				}
			}
			if (e.getSource() == PinpadVirtual.this.textField) {
				try {
					textField_ActionPerformed();
				} catch (java.lang.Throwable e1) {
				}
			};
		}

		/**
		 * Example: typing 123456 gives a length of 6, so '0' then '6' are fed, followed by each
		 * character of criptografaSenha's hex result and finally '#'. The length sent is the
		 * truncated one, at most 14, so the first digit is only ever '0' or '1'.
		 */
		public void button1_ActionPerformed() {
			String senhaDigitada = textField.getText();

			if (senhaDigitada.length() > 14) {
				senhaDigitada = senhaDigitada.substring(0, 14);
			}

			int tamSenha = senhaDigitada.length();

			String senhaCriptografada = criptografaSenha(senhaDigitada);

			char dig = (char) ((tamSenha / 10) + '0');

			caractereLido(dig);
			dig = (char) ((tamSenha % 10) + '0');
			caractereLido(dig);

			for (int i = 0; i < senhaCriptografada.length(); i++) {
				caractereLido(senhaCriptografada.charAt(i));
			}

			caractereLido('#');
			return;
		}

		public void button2_ActionPerformed() {
			caractereLido('*');
			return;
		}

		public void button3_ActionPerformed() {
			erroOcorrido("PER82");
			return;
		}

		/**
		 * Pressing Enter in the password field fires an ActionEvent, which submits exactly as the
		 * accept button does.
		 */
		public void textField_ActionPerformed() {
			button1_ActionPerformed();
			return;
		}
	}

	public PinpadVirtual() {
		// Sets the working key that getKey later returns; criptografaSenha encrypts with its own
		// separate literal key, not this one.
		setWorkingKey("96D0028878D58C89");
		try {
			button1 = new java.awt.Button();
			button1.setName("Button1");
			button1.setBounds(30, 60, 103, 23);
			button1.setLabel("Aceitar Senha");
		} catch (java.lang.Throwable ivjExc) {
		}
		try {
			button2 = new java.awt.Button();
			button2.setName("Button2");
			button2.setBounds(150, 60, 103, 23);
			button2.setLabel("Cancelar");
		} catch (java.lang.Throwable ivjExc) {
		}
		try {
			button3 = new java.awt.Button();
			button3.setName("button3");
			button3.setBounds(270, 60, 103, 23);
			button3.setLabel("Gerar Erro");
		} catch (java.lang.Throwable ivjExc) {
		}
		try {
			label = new java.awt.Label();
			label.setName("Label1");
			label.setText("Senha:");
			label.setBounds(15, 17, 52, 23);
		} catch (java.lang.Throwable ivjExc) {
		}
		try {
			textField = new java.awt.TextField();
			textField.setName("TFSenha");
			textField.setBounds(68, 17, 280, 23);
			textField.setEchoChar('*');
		} catch (java.lang.Throwable ivjExc) {
		}
		try {
			contentsPane = new java.awt.Panel();
			contentsPane.setName("ContentsPane");
			contentsPane.setLayout(null);
			contentsPane.add(label, label.getName());
			contentsPane.add(textField, textField.getName());
			contentsPane.add(button1, button1.getName());
			contentsPane.add(button2, button2.getName());
			contentsPane.add(button3, button3.getName());
		} catch (java.lang.Throwable ivjExc) {
		}
		try {
			frame = new java.awt.Frame();
			frame.setName("Frame1");
			frame.setLayout(new BorderLayout());
			frame.setBounds(100, 100, 404, 135);
			frame.setTitle("Pin-PAD Virtual");
			frame.add(contentsPane, "Center");
		} catch (java.lang.Throwable ivjExc) {
		}
		try {
			// Listeners are attached last, after every component exists.
			button1.addActionListener(eventHandler);
			button2.addActionListener(eventHandler);
			button3.addActionListener(eventHandler);
			textField.addActionListener(eventHandler);
		} catch (java.lang.Throwable ivjExc) {
		}
	}
	
	/**
	 * Hides the frame only while the device is enabled, so a second call does nothing.
	 */
	public void desabilita() throws ExcecaoPerifericos 
	{
		if (this.getHabilitado())
		{
			frame.hide();
			setHabilitado(false);
		}
	}

	public void habilita() throws ExcecaoPerifericos 
	{
		frame.show();
		setHabilitado(true);
	}
	
	/**
	 * Disables only when enabled and drops any exception from desabilita, so this method never
	 * throws.
	 */
	public void liberaRecursos() {
		if (this.getHabilitado()) 
		{
			try { 
				desabilita();
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Builds a 16-character hex block: the length prefix from ByteUtil.byteToHex, then the PIN,
	 * then 'F' padding up to 16. For 1234 with a two-character prefix 04 this gives
	 * 041234FFFFFFFFFF. The 14-character cap keeps prefix plus PIN within 16, so the loop only
	 * pads. The block is converted to bytes, encrypted with Des.encrypt and returned as hex.
	 */
	public String criptografaSenha(String senhaPlana){
		if(senhaPlana.length() > 14){
			senhaPlana = senhaPlana.substring(0, 14);
		}
		
		senhaPlana = ByteUtil.byteToHex((byte)senhaPlana.length()) + senhaPlana;
		
		for(int i=senhaPlana.length(); i < 16; i++){
			senhaPlana += "F";
		}
		
		// Encriptar senha utilizando a Des 
		byte[] senhaPlanaBytes = Ansi98Crypto.chaveStrHex2Bin(senhaPlana);
		byte[] chaveBytes = Ansi98Crypto.chaveStrHex2Bin("3132333435363738");
		String retorno = Ansi98Crypto.chaveBin2StrHex(Des.encrypt(chaveBytes, senhaPlanaBytes));
		return retorno;
	}
	
	public String getKey() {
		return getWorkingKey();
	}
	
	public int getTipoCriptografia(){
		return 1;
	}
	
	/**
	 * Demo run: shows the pad, reads one value through the inherited leValor, and treats a null or
	 * empty error code as success before printing either the cancel notice or the code and its
	 * length. It exits with status 1 on every path.
	 */
	public static void main(String args[])
	{
		PinpadVirtual pin = new PinpadVirtual();
		try
		{
			pin.habilita();
			EventoPin ev = null;
			ev = (EventoPin) pin.leValor();
			if (ev.getErroCodigo() == null || ev.getErroCodigo().equals("")) 
			{
				if (ev.getDigitacaoCancelada())
					System.out.println("Digitacao cancelada");
				else
				{
					System.out.println(
						"Senha..........: " + ev.getCodigo());
					System.out.println(
						"Tam. real senha: " + ev.getTamCodigo());
				}
			} 
			else
				System.out.println(
					"Erro codigo: " + ev.getErroCodigo());

			pin.desabilita();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		System.exit(1);
	}
}
