/*
 * Collects an encrypted PIN on a Verifone pinpad through the ProtocoloVerifone singleton, claiming
 * the device with usandoProtocolo value 2. The constructor checks that the key has 16 characters
 * and fixes the timeout at 7200 seconds. It opens the port, selects the master key and starts a
 * worker thread. The worker checks the enabled flag every second. When enabled, it sends the PIN
 * command built by getSenhaCMD and acknowledges the reply. It passes the reformatted reply to
 * caractereLido one character at a time, ending with '#', or sends a single '*' when the reply
 * starts with byte 4.
 */
package com.fensaro.devices.verifone;

import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.Pin;
import com.fensaro.util.ByteUtil;
import com.fensaro.util.CSIDebug;

public class PinVerifone extends Pin implements Runnable {

	Thread pinThread;
	private boolean pinFinalizado = false;

	private ProtocoloVerifone pinFisico;
	/**
	 * Always "7200" seconds, so each command waits up to 7,200,000 ms.
	 */
	private String timeOut;
	private int contadorCaracteres;
	private String chaveCriptografia;

	boolean threadPronta = false;

	public PinVerifone(String porta, String veloc, String bitsDados, String paridade,
			String bitsParada, String s1, String msgPrompt, String msgSenha, String msgAguardo,
			String chave) throws ExcecaoPerifericos {

		super();

		String timeOut = "7200";

		// The key length is checked before the port is opened; any other length throws PER109.
		if (chave.length() != 16)
			throw new ExcecaoPerifericos(this, "PER109");

		this.timeOut = timeOut;
		setMsgAguardo(msgAguardo);
		setMsgSenha(msgSenha);
		setMsgPrompt(msgPrompt);
		chaveCriptografia = chave;
		pinFisico = ProtocoloVerifone.getInstancia();
		try {
			pinFisico.abrirComunicacao(porta, veloc, bitsDados, paridade, bitsParada);
			selectMasterKey();
		}
		catch (Exception e) {
			throw new ExcecaoPerifericos(this, "PER73", e);
		}

		pinFisico.setIdlePrompt(this, msgPrompt);

		pinThread = new Thread(this);
		pinThread.start();

		while (!threadPronta) {
			;
		}

	}

	private byte[] concatena(byte[] array, byte b) {
		byte[] arrayGerado = new byte[array.length + 1];

		for (int i = 0; i < array.length; i++)
			arrayGerado[i] = array[i];
		arrayGerado[array.length] = b;
		return arrayGerado;
	}

	/**
	 * Each character is cast to a byte, so only its low 8 bits are kept; for example [0x02] plus
	 * "AB" gives 3 bytes.
	 */
	private byte[] concatena(byte[] array, String string) {
		byte[] arrayGerado = new byte[array.length + string.length()];

		int i;
		for (i = 0; i < array.length; i++)
			arrayGerado[i] = array[i];

		for (i = 0; i < string.length(); i++) {
			arrayGerado[i + array.length] = (byte) string.charAt(i);
		}

		return arrayGerado;

	}

	public synchronized void desabilita() throws ExcecaoPerifericos {
		if (pinFisico.getUsandoProtocolo() == 2) {
			pinFisico.setCancelaEnvioComando(true);
			pinFisico.setUsandoProtocolo(0);
		}
		setHabilitado(false);
		notifyAll();

	}

	public String getKey() {
		return chaveCriptografia;
	}

	/**
	 * Builds the frame 0x02, fixed text, 28, key, "0412N", msgSenha, 28, 28, msgAguardo, 3. With a
	 * 16-character key its length is 43 plus the lengths of both messages.
	 */
	protected byte[] getSenhaCMD() {
		byte[] res = new byte[1];

		res[0] = 0x02;
		res = concatena(res, "Z62.0000000000000");

		res = concatena(res, (byte) 28);
		res = concatena(res, getKey());

		res = concatena(res, "0412N");

		res = concatena(res, getMsgSenha() );

		res = concatena(res, (byte) 28);
		// Adds nothing, so the two separator bytes end up next to each other.
		res = concatena(res, "");

		res = concatena(res, (byte) 28);
		res = concatena(res, getMsgAguardo());

		res = concatena(res, (byte) 3);

		contadorCaracteres = 0;
		return res;
	}

	public int getTipoCriptografia() {
		return 1;
	}

	public synchronized void habilita() throws ExcecaoPerifericos {

		// Throws PER86 while any user holds the device; value 2 marks the PIN use.
		if (pinFisico.getUsandoProtocolo() != 0) {
			throw new ExcecaoPerifericos(this, "PER86");
		}
		pinFisico.setUsandoProtocolo(2);
		pinFisico.setCancelaEnvioComando(false);
		pinFisico.resetPinpad(this);
		setHabilitado(true);
		notifyAll();
	}

	public synchronized void liberaRecursos() throws ExcecaoPerifericos {

		if (pinFinalizado)
			return;

		CSIDebug.println("PinVerifone::liberaRecursos() -> inicio");
		desabilita();

		pinFinalizado = true;
		notifyAll();
		// The port is closed only when no user still holds the device.
		if (pinFisico.getUsandoProtocolo() == 0) {
			CSIDebug.println("PinVerifone::liberaRecursos() -> pin livre");

			pinFisico.resetPinpad(this);
			pinFisico.fecharComunicacao();
		}
		CSIDebug.println("PinVerifone::liberaRecursos() -> fim");

	}

	public void run() {
		while (!pinFinalizado) {
			while (!getHabilitado()) {
				threadPronta = true;
				synchronized (this) {
					try {
						// The one-second timeout makes the worker recheck its flags even without a
						// notify.
						wait(1000);
					}
					catch (InterruptedException ex) {
					}
				}
				if (pinFinalizado)
					return;
			}

			try {
				if (getHabilitado()) {

					byte[] cmd = getSenhaCMD();
					byte[] resposta = pinFisico.enviaPacoteRespostaBuffer(this, cmd, Long
							.parseLong(timeOut) * 1000);
					// With no reply, the pinpad is reset and the enabled flag stays true, so the
					// command is sent again.
					if (resposta == null) {
						System.out.println("RESPOSTA NULL");
						pinFisico.resetPinpad(this);
					}
					else {
						byte[] b = new byte[] { 0X02, 0X5A, 0X31, 0X03};
						pinFisico.enviaPacote(this, b);
						if (resposta[0] != 4) {
							
							
							String str = new String(resposta);
							
							int tam = 0;
							try{
								// The character at index 5 is read as a hex digit, and the text is
								// rebuilt as a two-digit length plus the reply from index 8. For
								// example, "C" gives "12" and "7" gives "07"; a parse failure
								// gives "00".
								tam = ByteUtil.hexToDecimal(str.substring(5, 6)).intValue();
							}
							catch (Exception e) {
								tam = 0;
					        }
							if(tam > 9){
								str = ""+tam+str.substring(8);								
							}
							else{
								str = "0"+tam+str.substring(8);
							}
							

							char [] aux = str.toCharArray();
							for (int cont = 0; cont < aux.length; cont++) {
								caractereLido(aux[cont]);
							}
							// '#' marks the end of the characters sent to caractereLido.
							caractereLido('#');
						}
						else {
							caractereLido('*');
						}
						setHabilitado(false);
					}
				}
			}
			catch (ExcecaoPerifericos ex) {
				erroOcorrido("PER83");
			}
			catch (StringIndexOutOfBoundsException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Sends a fixed packet and waits for a simple reply; the constructor calls it right after the
	 * port opens.
	 */
	public void selectMasterKey() throws ExcecaoPerifericos {
		byte[] b = new byte[] { 0X0F, 0X30, 0X38, 0X30, 0X0E};
		pinFisico.enviaPacoteRespostaSimples(this, b);

	}

}
