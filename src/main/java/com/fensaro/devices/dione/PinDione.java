/*
 * Collects an encrypted PIN on a background thread through the ProtocoloDione instance, which the
 * card reader also uses. The constructor requires a 16-character working key, stores the messages,
 * opens the port, sets the idle prompt and starts the thread. It then waits for threadPronta.
 * habilita claims the protocol with usage value 2 and wakes the thread. The thread sends a PIN
 * command and feeds the answer to caractereLido one character at a time: two length digits, the
 * PIN block in hex, then '#'.
 */
package com.fensaro.devices.dione;

import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.Pin;
import com.fensaro.devices.generic.Ansi98Crypto;

public class PinDione extends Pin implements Runnable {

	Thread pinThread;
	private boolean pinFinalizado = false;
	private ProtocoloDione pinFisico;
	private String timeOut;
	private int contadorCaracteres;
	private String chaveCriptografia;
	private int masterKey;
	
    private byte[] chaveCripto;
	
	/**
	 * Any key length other than 16 throws PER109 before the port is opened. Any exception while
	 * opening the port, or a failure setting the idle prompt, becomes PER73. The loop after
	 * start() holds the constructor until the thread has reached its wait.
	 */
	public PinDione(String porta, String veloc, String bitsDados, String paridade, String bitsParada,
			String espera, String msgPrompt, String msgSenha, String msgAguardo, String workingKeyDione)
			throws ExcecaoPerifericos {
		
		if (workingKeyDione.length() != 16) {
            throw new ExcecaoPerifericos(this, "PER109");
		} else {
			timeOut = espera;        
			setMsgAguardo(msgAguardo);
			setMsgSenha(msgSenha);
			setMsgPrompt(msgPrompt);
			
			chaveCriptografia = workingKeyDione;
			masterKey = 14;

			pinFisico = ProtocoloDione.getInstancia();
			try {
				System.out.println("Tentando habilitar PinDione...");
				pinFisico.abrirComunicacao(porta, veloc, bitsDados, paridade, bitsParada);
			} catch (Exception e) {
				System.out.println("Excecao no PinDione1...");
				throw new ExcecaoPerifericos(this, "PER73", e);
			}
        
			try {
				pinFisico.setIdlePrompt(this, msgPrompt);
			} catch(ExcecaoPerifericos e) {
				System.out.println("Excecao no PinDione2...");
				throw new ExcecaoPerifericos(this, "PER73", e);
			}
			pinThread = new Thread(this);
			pinThread.start();
			while(!threadPronta);
		}
	}

	/**
	 * Sends the built command without waiting for a reply.
	 */
	public void carregaMasterKey(int indice, String chave) throws ExcecaoPerifericos {
		byte cmdMasterKey[] = pinFisico.montaComandoMasterKey(indice, chave);
		pinFisico.enviarComando(this, cmdMasterKey);
	}

	/**
	 * Resets the usage flag only when this PIN holds it (value 2), so a card reader's claim is
	 * kept. notifyAll wakes the thread to see the cleared flag.
	 */
	public synchronized void desabilita() throws ExcecaoPerifericos {
		if(pinFisico.getUsandoProtocolo() == 2) {
			pinFisico.setCancelaEnvioComando(true);
			pinFisico.setUsandoProtocolo(0);
            }
		setHabilitado(false);
		notifyAll();
		super.desabilita();
	}

	/**
	 * Converts the stored key with Ansi98Crypto.chaveStrHex2Bin and returns a string of its first
	 * eight bytes, each cast to a char.
	 */
	public String getKey() {
		String chave = "";
		
		byte digChave[] = Ansi98Crypto.chaveStrHex2Bin(chaveCriptografia);
		
		for(int i = 0; i < 8; i++) {
			chave = (new StringBuffer(String.valueOf(chave))).append((char)digChave[i]).toString();
		}
		
		return chave;
	}

	public int getTipoCriptografia() {
		return 1;
	}


	/**
	 * Throws PER86 if any other user holds the protocol. Otherwise it claims the protocol with 2
	 * and clears the cancel flag that an earlier desabilita may have set, so the next command is
	 * not cancelled.
	 */
	public synchronized void habilita() throws ExcecaoPerifericos {
		if(pinFisico.getUsandoProtocolo() != 0) {
			throw new ExcecaoPerifericos(this, "PER86");
		} else {
			pinFisico.setUsandoProtocolo(2);
			pinFisico.setCancelaEnvioComando(false);
			setHabilitado(true);
			notifyAll();
		}
	}

	/**
	 * After desabilita, the port is closed only when no device still holds the protocol.
	 * pinFinalizado and notifyAll let run return.
	 */
	public synchronized void liberaRecursos() throws ExcecaoPerifericos {
		
		desabilita();
		pinFinalizado = true;
		notifyAll();
		if(pinFisico.getUsandoProtocolo() == 0)
			pinFisico.fecharComunicacao();
		super.liberaRecursos();
	}

	public void run() {
		leitura:
		while(!pinFinalizado) {
			if(pinFinalizado)
				return;

			do {                
				if( getHabilitado() ) {                                          
					try {							
						if (getHabilitado()) {
									
							// Each pass sends a PIN command built from getKey, a thirteen-zero
							// field, the PIN message and index 14, then waits up to 30000 for the
							// answer. On a null reply the prompt is restored and the PIN stays
							// enabled, so the command is sent again on the next pass.
							byte cmdAjustaSenha[] = pinFisico.montaComandoSenha(getKey(), "0000000000000", getMsgSenha(), masterKey);
							byte resposta[]=pinFisico.enviarComandoComResposta(this, cmdAjustaSenha, 30000);
							if(resposta == null) {
								pinFisico.setIdlePrompt(this, getMsgPrompt());
							} else {
								pinFisico.setIdlePrompt(this, getMsgPrompt());
								// A second byte other than 1 carries a PIN. Byte 2 is its length
								// and the bytes from index 3 on are the block. The length is sent
								// as two digits (4 gives '0','4'), then the block in hex, then
								// '#', after which the PIN disables itself. Otherwise '*' is sent
								// and the PIN stays enabled.
								if(resposta[1] != 1) {
									
									//PEGAR TAMANHO - resposta[2]
									int tam = (int)resposta[2];
									
									//PEGAR SENHA
									byte aux[] = new byte[resposta.length-3];
									for(int i = 3;i < resposta.length;i++) 
										aux[i - 3] = resposta[i];
		
									//PASSAR PARA CARACTERS
									String strTam = (tam <10)? "0"+tam : ""+tam;
									caractereLido(strTam.charAt(0));
									caractereLido(strTam.charAt(1));
									String strSenha = Ansi98Crypto.chaveBin2StrHex(aux);
									
									for(int cont = 0; cont < strSenha.length(); cont++)
										caractereLido(strSenha.charAt(cont));
		
									caractereLido('#');
									setHabilitado(false);
								} else {
									//senha nula
									caractereLido('*');
								}
								// The pause follows every non-null reply. After a '*' the PIN is
								// still enabled, so the command is sent again once the second has
								// passed.
								synchronized (this) {                        	
									try {             
										this.wait(1000L);
									}
									catch (java.lang.InterruptedException excecao) {      
									}
								}
							}
						}
						continue leitura;
					} catch(ExcecaoPerifericos epl) {
						// Device errors report PER83 and string-index errors print a stack trace.
						// In both cases the enabled flag is unchanged, so the next pass sends the
						// command again.
						erroOcorrido("PER83");
						continue leitura;
					} catch (StringIndexOutOfBoundsException e){
						e.printStackTrace();
						continue leitura;
					}
				}
		    

				// Releases the constructor's wait. The thread then sleeps until habilita,
				// desabilita or liberaRecursos calls notifyAll.
				threadPronta = true;        
				synchronized (this) {                        	
					try {             
						this.wait();
					}
					catch (java.lang.InterruptedException excecao) {      
					}        	
				}
			} while(!pinFinalizado);
			return;
		}
		return;

	} boolean threadPronta = false;
}
