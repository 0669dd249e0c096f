package com.fensaro.devices.schlumberger;

import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.Pin;

/**
 * Título: PinPadSchlumberger Descrição: Classe que representa pinPads sob o
 * protocolo Schlumberger
 */

public class PinSchlumberger extends Pin implements Runnable {
	/**
	 * Same shutdown flag pattern as the card reader: set under the monitor, read by run() as well.
	 */
	private boolean pinFinalizado = false; // Sinaliza se o pinPad pode terminar
				// sua thread
	private ProtocoloSchlumberger pinFisico; // Referência para o protocolo
					// associado ao pinPad
	Thread pinThread; // Referência para uma thread auxiliar de leitura
	private int contadorCaracteres; // Contador de caracteres recebidos
	private String chaveCriptografia; // Representa a working Key da aplicação
	private String timeOut; // Referência para o tempo total do pinPad para
				// aguardar a entrada de um caractere
	private boolean finalizandoOuvinte = false; // Sinaliza se este objeto está
					// finalizado como ouvinte de eventos da Porta Serial

	/**
	 * Instancia um objeto que representa um pinPad integrado ao terminal
	 * 
	 * @param portaSerial
	 *            Representa a porta serial onde está conectado o pinPad
	 * @param velocidade
	 *            Representa a velocidade da porta serial
	 * @param bitsDados
	 *            Representa o número de bits de dados da porta serial
	 * @param paridade
	 *            Representa a paridade da porta serial
	 * @param bitStop
	 *            Representa o número de bits de parada da porta serial
	 * @param timeOut
	 *            Representa a espera máxima por um caractere
	 * @param mensagemPrompt
	 *            Representa a msg. exibida em modo "Ocioso"
	 * @param mensagemSenha
	 *            Representa a msg. exibida durante o aguardo pela senha
	 * @param mensagemAguardo
	 *            Representa a msg. exibida enquanto se aguarda para liberação do
	 *            pinPad
	 * @param workingKey
	 *            Representa a chave de criptografia do pinPad
	 */
	public PinSchlumberger(String portaSerial, String velocidade, String bitsDados, String paridade, String bitStop, String timeOut, String mensagemPrompt, String mensagemSenha, String mensagemAguardo,
			String workingKey) throws ExcecaoPerifericos {
		// Verifica se a chave tem tamanho válido
		if (workingKey.length() != 16)
			throw new ExcecaoPerifericos(this, "PER109");
		// Inicializa atributos
		this.timeOut = timeOut;
		// The messages are stored before the port is opened and before the thread that reads them
		// starts.
		setMsgAguardo(mensagemAguardo);
		setMsgSenha(mensagemSenha);
		setMsgPrompt(mensagemPrompt);
		// The key must be exactly 16 characters, as checked above; montaComandoSenha sends it as
		// 32 hex digits.
		chaveCriptografia = workingKey;
		// Obtém o protocolo e abre a porta serial associada ao pinPad
		pinFisico = ProtocoloSchlumberger.getInstancia();
		try {
			pinFisico.abrirComunicacao(portaSerial, velocidade, bitsDados, paridade, bitStop);
		} catch (Exception e) {
			// Any exception while opening the port, not only a serial one, aborts construction
			// with PER73.
			throw new ExcecaoPerifericos(this, "PER73", e);
		}
		// Inicializa o pinpad e mostra a mensagem de modo "Ocioso"
		try {
			pinFisico.openPin(this);
			pinFisico.setIdlePrompt(this, mensagemPrompt);
		} catch (ExcecaoPerifericos p) {
			erroOcorrido("PER83");
		}
		pinThread = new Thread(this);
		pinThread.start();
	}

	/**
	 * Desabilita o pinPad no gerenciador de caracteres e faz a chamada de
	 * desabilita() de sua superclasse sinalizando para o ServicoAplicacao que
	 * este dispositivo não está mais disponível
	 */
	public synchronized void desabilita() throws ExcecaoPerifericos {
		// Se necessário libera o uso dos recursos do Pinpad
		if (pinFisico.getUsandoProtocolo() == ProtocoloSchlumberger.PIN_EM_USO) {
			// Cancels a pending response and releases the protocol only when the pinPad owns it,
			// so the card reader's claim is left alone.
			pinFisico.setCancelaEnvioComando(true);
			pinFisico.setUsandoProtocolo(ProtocoloSchlumberger.LIVRE);
		}
		// Desabilita o pinPad e dispara evento para o ServicoAplicacao
		setHabilitado(false);
		notifyAll();
		super.desabilita();
	}

	/**
	 * Retorna a WorkingKey usada para criptografar a senha
	 * 
	 * @return Devolve a WorkingKey
	 */
	public String getKey() {
		return chaveCriptografia;
	}

	/**
	 * Retorna o tipo de criptografia usado para a senha
	 * 
	 * @return Devolve o tipo de criptografia
	 */
	public int getTipoCriptografia() {
		// Always 1 for this pinPad.
		return 1;
	}

	/**
	 * Habilita o pinPad a partir deste momento requisitando a entrada de senha do
	 * terminal
	 */
	public synchronized void habilita() throws ExcecaoPerifericos {
		// Fails with PER86 while the card reader or another user holds the shared protocol.
		if (pinFisico.getUsandoProtocolo() != ProtocoloSchlumberger.LIVRE)
			throw new ExcecaoPerifericos(this, "PER86");
		pinFisico.setUsandoProtocolo(ProtocoloSchlumberger.PIN_EM_USO);
		// Clears any leftover cancel so the PIN request that follows is not dropped at once.
		pinFisico.setCancelaEnvioComando(false);
		// Reseta o Pinpad
		pinFisico.resetPinpad(this);
		setHabilitado(true);
		notifyAll();
	}

	/**
	 * Libera os recursos do pinPad, finalizando sua thread, re-Inicializando o
	 * pinPad e fechando a porta serial
	 */
	public synchronized void liberaRecursos() throws ExcecaoPerifericos {
		// Disabling first releases the protocol, so the LIVRE test below can close the port.
		desabilita();
		this.pinFinalizado = true;
		// Solicita acordar outras threads
		this.notifyAll();
		// Se nenhum dispositivo está usando o protocolo
		if (pinFisico.getUsandoProtocolo() == ProtocoloSchlumberger.LIVRE) {
			// Reseta o Pinpad
			pinFisico.resetPinpad(this);
			// The port closes only when no device still owns the protocol.
			pinFisico.fecharComunicacao();
		}
		// Libera os recursos da superclasse
		super.liberaRecursos();
	}

	/**
	 * Método que implementa a thread do pinPad, o qual aguarda o desbloqueamento
	 * para entrada da senha
	 * 
	 * @see ProtocoloSchlumberger
	 */
	public void run() {
		// One PIN entry per pass; the thread stops once pinFinalizado is set.
		principal: while (true) {
			// Se o Pinpad foi finalizado encerra esta thread
			if (pinFinalizado)
				break;
			// Espera terminar uma finalização de ouvinte serial
			synchronized (this) {
				while (finalizandoOuvinte) {
					try {
						wait();
					} catch (InterruptedException e) {
					}
				}
			}
			// Se o Pinpad foi finalizado encerra esta thread
			if (pinFinalizado)
				break;
			do {
				// Se o Pinpad está habilitado para leitura
				if (getHabilitado()) {
					try {
						if (getHabilitado()) {
							// The master key index argument is ignored; the same fixed command is
							// always sent before the PIN request.
							byte[] cmd = pinFisico.montaComandoMasterKey(1);
							pinFisico.enviarComando(this, cmd);
							// Monta mensagem a ser exibida no display
							pinFisico.showMessage(this, getMsgSenha());
							// Cria o comando de liberação de senha
							cmd = pinFisico.montaComandoSenha(getKey(), "0000000000000", 20000);
							// Envia o comando e recebe a resposta
							byte[] resposta = pinFisico.enviarComandoComResposta(this, cmd);
							// A null response means desabilita() cancelled the request; nothing is
							// reported.
							if (resposta != null) {
								// A response starting with '9' is reported as '*'; any other
								// response is passed on as characters followed by '#'.
								if (resposta[0] != '9') {
									String valor = new String(resposta);
									// '1' and '6' are sent ahead of the decoded bytes.
									caractereLido('1');
									caractereLido('6');
									// Skips the 8-character header; the rest is read as pairs of
									// hex digits.
									valor = valor.substring(8);
									char aux[] = valor.toCharArray();
									for (int cont = 0; cont < aux.length; cont += 2) {
										char c = aux[cont];
										// Each pair becomes one char as (hi-'0')*16 + (lo-'0').
										// Example: "34" gives 3*16+4 = 0x34. Letters A-F do not
										// decode this way.
										c -= '0';
										c *= 16;
										char c1 = aux[cont + 1];
										c1 -= '0';
										c += c1;
										caractereLido(c);
									}
									caractereLido('#');
								} else
									caractereLido('*');
								// Disabled after each answer, so every new PIN needs another
								// habilita().
								setHabilitado(false);
								// Dorme por um segundo
								synchronized (this) {
									try {
										wait(1000);
									} catch (InterruptedException e) {
									}
								}
							}
						}
					} catch (ExcecaoPerifericos e) {
						// Protocol failures are reported and the loop goes on.
						erroOcorrido("PER83");
					} catch (StringIndexOutOfBoundsException e) {
						e.printStackTrace();
						// descarta a leitura
					}
					// Returns to the top so the finalise check runs first.
					continue principal;
				}
				// Espera ser desbloqueado novamente
				synchronized (this) {

					try {
						wait();
					} catch (InterruptedException e) {
					}
				}
			} while (!pinFinalizado);
			break;
		}
	}

	public void selectMasterKey() throws ExcecaoPerifericos {
		// Sends eight zero bytes with no framing.
		byte[] cmd = new byte[8];
		pinFisico.enviarComando(this, cmd);
	}
}
