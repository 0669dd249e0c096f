package com.fensaro.devices.schlumberger;

import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.LeitorCartao;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.info.tiposGerais.ExcecaoHexaInvalido;
import com.fensaro.services.exceptions.ExcecaoInteiroInvalido;
import com.fensaro.util.ByteUtil;
import com.fensaro.util.StringUtil;

/**
 * Título: LeitorCartaoSchlumberger Descrição: Classe que representa leitores de
 * tarja magnética sob o protocolo Schlumberger
 */

public class LeitorCartaoSchlumberger extends LeitorCartao implements Runnable {
	/**
	 * Read by run() outside the monitor and set under it by liberaRecursos(); once true the thread
	 * leaves its loop at the next check or wake-up.
	 */
	private boolean leitorFinalizado = false; // Sinaliza se o leitor pode terminar
				// sua thread
	private ProtocoloSchlumberger leitorFisico;
	/**
	 * Started at the end of the constructor, so run() can begin before any caller sees the object.
	 */
	Thread leitor; // Referência para uma thread auxiliar de leitura
	/**
	 * Kept as text and parsed with Integer.parseInt on every read, so a non-numeric value makes
	 * run() throw NumberFormatException.
	 */
	private String timeOut; // Referência para o tempo total do pinPad para
				// aguardar a entrada de um caractere
	private boolean finalizandoOuvinte = false; // Sinaliza se este objeto está
					// finalizado como ouvinte
					// de eventos da Porta
					// Serial
	private final byte[] array = new byte[5]; // Buffer auxiliar para montagem do
					// comando
	private String msgCartao; // Mensagem exibida no pinPad enquanto aguarda a
				// leitura de um cartão
	private String msgPrompt; // Mensagem exibida no pinPad em modo "Ocioso"

	/**
	 * Instancia um objeto que representa um leitor de cartão do pinPad integrado
	 * ao terminal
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
	 *            Representa a espera máxima por um cartão
	 * @param mensagemCartao
	 *            Representa a msg. exibida durante o aguardo de um cartão
	 * @param msgOcioso
	 *            Representa a msg. exibida em modo "Ocioso"
	 */
	public LeitorCartaoSchlumberger(String portaSerial, String velocidade, String bitsDados, String paridade, String bitStop, String timeOut, String mensagemCartao, String msgOcioso)
			throws ExcecaoPerifericos {
		// The messages and timeout are stored before the thread starts because run() reads them
		// without synchronisation.
		msgCartao = mensagemCartao;
		msgPrompt = msgOcioso;
		this.timeOut = timeOut;
		// The protocol is a single shared instance, so this reader and the pinPad share one serial
		// port and one ownership flag.
		this.leitorFisico = ProtocoloSchlumberger.getInstancia();
		try {
			// abrirComunicacao returns at once if the port is already open, so the second device
			// to be built reuses the first one's settings.
			this.leitorFisico.abrirComunicacao(portaSerial, velocidade, bitsDados, paridade, bitStop);
		} catch (ExcecaoPortaSerial e) {
			// Only a failure to open the port aborts construction; a failure in the initial pinPad
			// commands below is reported but construction goes on.
			throw new ExcecaoPerifericos(this, "PER61", e);
		}
		try {
			this.leitorFisico.openPin(this);
			this.leitorFisico.setIdlePrompt(this, msgPrompt);
		} catch (ExcecaoPerifericos p) {
			erroOcorrido("PER83");
		}
		// The thread is started last so it never runs against a port that failed to open.
		this.leitor = new Thread(this);
		this.leitor.start();
	}

	/**
	 * Desabilita um leitor de cartão no gerenciador de ouvintes de caracteres e
	 * faz a chamada de desabilita() de sua superclasse sinalizando para o
	 * ServicoAplicacao que este dispositivo não está mais disponível
	 */
	public synchronized void desabilita() throws ExcecaoPerifericos {
		// Se necessário libera o uso dos recursos do Pinpad
		if (leitorFisico.getUsandoProtocolo() == ProtocoloSchlumberger.LEITOR_EM_USO) {
			// Setting the cancel flag wakes a thread blocked in a pending response; the protocol
			// is released only if this reader owns it.
			leitorFisico.setCancelaEnvioComando(true);
			leitorFisico.setUsandoProtocolo(ProtocoloSchlumberger.LIVRE);
		}
		// notifyAll must follow the flag change so a thread waiting in run() sees the reader
		// disabled.
		setHabilitado(false);
		notifyAll();
		super.desabilita();
	}

	/**
	 * Desativa uma trilha específica do leitor para as próximas varreduras.
	 * 
	 * @param numTrilha
	 *            Representa o número da trilha de 1 a 3
	 */
	public void desabilitaTrilha(int numTrilha) throws ExcecaoInteiroInvalido, ExcecaoPerifericos {
		// Only tracks 1 to 3 are valid; any other number throws PER62 and leaves every flag
		// unchanged.
		switch (numTrilha) {
		case 1:
			trilha1Habilitada = false;
			break;
		case 2:
			trilha2Habilitada = false;
			break;
		case 3:
			trilha3Habilitada = false;
			break;
		default:
			throw new ExcecaoInteiroInvalido("PER62");
		}
	}

	/**
	 * Habilita o leitor de cartão a partir deste momento requisitando a
	 * entrada da leitura do cartão através do método run
	 */
	public synchronized void habilita() throws ExcecaoPerifericos {
		// The pinPad and the reader share one protocol; enabling fails with PER86 unless nobody
		// owns it, so both are never active at once.
		if (leitorFisico.getUsandoProtocolo() != ProtocoloSchlumberger.LIVRE)
			throw new ExcecaoPerifericos(this, "PER86");
		leitorFisico.setUsandoProtocolo(ProtocoloSchlumberger.LEITOR_EM_USO);
		// Clears any cancel request left by an earlier desabilita(), or the next
		// enviarComandoComResposta would give up at once.
		leitorFisico.setCancelaEnvioComando(false);
		// Reseta o Pinpad
		leitorFisico.resetPinpad(this);
		// The thread is woken only after the reset succeeds; if resetPinpad throws, the reader
		// stays disabled while the protocol stays marked as in use.
		setHabilitado(true);
		notifyAll();
	}

	/**
	 * Reativa uma trilha específica do leitor para as próximas varreduras.
	 * 
	 * @param numTrilha
	 *            Representa o número da trilha de 1 a 3
	 */
	public void habilitaTrilha(int numTrilha) throws ExcecaoInteiroInvalido, ExcecaoPerifericos {
		switch (numTrilha) {
		case 1:
			trilha1Habilitada = true;
			break;
		case 2:
			trilha2Habilitada = true;
			break;
		case 3:
			trilha3Habilitada = true;
			break;
		default:
			throw new ExcecaoInteiroInvalido("PER62");
		}
	}

	/**
	 * Libera os recursos do leitor, finalizando sua thread, re-Inicializando o
	 * teclado e fechando a porta serial
	 */
	public synchronized void liberaRecursos() throws ExcecaoPerifericos {
		// desabilita() runs first so the protocol is released before the LIVRE check below, which
		// lets the last user close the port.
		desabilita();
		this.leitorFinalizado = true;
		this.notifyAll();
		// The port is closed only when no device owns the protocol, so another device still using
		// it keeps its connection.
		if (leitorFisico.getUsandoProtocolo() == ProtocoloSchlumberger.LIVRE) {
			leitorFisico.resetPinpad(this);
			leitorFisico.fecharComunicacao();
		}
		super.liberaRecursos();
	}

	/**
	 * Método que implementa a thread do leitor, o qual aguarda o
	 * desbloqueamento do leitor para começar a varredura do cartão
	 */
	public void run() {
		// Runs until liberaRecursos() sets leitorFinalizado; each pass handles at most one card
		// read, then goes back to waiting.
		principal: while (true) {
			// Se o leitor foi finalizado encerra esta thread
			if (leitorFinalizado)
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
			// Se o leitor foi finalizado encerra esta thread
			if (leitorFinalizado)
				break;
			do {
				// Se o leitor está habilitado para leitura
				if (getHabilitado()) {
					try {
						// Checked again inside the try because desabilita() may have run between
						// the two checks.
						if (getHabilitado()) {
							// Monta mensagem a ser exibida no display
							leitorFisico.showMessage(this, msgCartao);
							// Cria comando de leitura de Fluxos
							byte[] cmd = leitorFisico.montaComandoCartao(Integer.parseInt(timeOut));
							// Envia o comando e recebe a resposta
							byte[] resposta = leitorFisico.enviarComandoComResposta(this, cmd);
							// A null response means the read was cancelled by desabilita(); the
							// reader stays as it is and no event is raised.
							if (resposta == null) {
								System.out.println("RSP error!!! nao vou habilitar..");
							} else {
								String cod = new String(resposta);
								// Response layout: "0063", 4 characters skipped, then for each
								// track a 4-hex-digit length followed by length*2 hex characters.
								// Example: "0063....0002" followed by "4142" gives track 1 = "AB".
								if (cod.length() > 3 && cod.substring(0, 4).equals("0063")) {
									String t1 = "";
									String t2 = "";
									int tamt1 = 0, tamt2 = 0, tamt3 = 0;
									int ini;
									int fim;
									// desconsidera o código do comando (4 caracteres) e o
									// tamanho da estrutura (4 caracteres)
									ini = 8;
									// fim is assigned inside the argument, so each substring call
									// moves the cursor along the response.
									tamt1 = strHex2Int(cod.substring(ini, fim = ini + 4));
									if (tamt1 > 0) {
										t1 = strHex2Str(cod.substring(fim, fim += tamt1 * 2));
									}
									ini = fim;
									tamt2 = strHex2Int(cod.substring(ini, fim = ini + 4));
									if (tamt2 > 0) {
										t2 = strHex2Str(cod.substring(ini = fim, fim += tamt2 * 2));
									}
									ini = fim;
									tamt3 = strHex2Int(cod.substring(ini, ini + 4));
									if (tamt3 > 0) {
										strHex2Str(cod.substring(ini, fim));
									}
									// Descarta as trilhas 1 e 2 se estiverem desabilitadas
									if (!trilha1Habilitada)
										t1 = "";
									if (!trilha2Habilitada)
										t2 = "";
									// A read with no usable track 2 counts as an error, even when
									// track 1 was read.
									if (t2.equals("")) {
										erroOcorrido("PER74");
									} else {
										cartaoLido(t1, t2, "");
									}
								} else {
									erroOcorrido("PER74");
								}
								// Disabled after every answered read, so a new card needs another
								// habilita().
								setHabilitado(false);
								// Dorme por um segundo
								synchronized (this) {
									try {
										// A one-second pause before waiting again, cut short by
										// notifyAll from habilita() or desabilita().
										wait(1000);
									} catch (InterruptedException e) {
									}
								}
							}
						}
					} catch (ExcecaoPerifericos e) {
						// Any protocol failure is only reported; the loop goes on and the reader
						// stays enabled.
						erroOcorrido("PER83");
					} catch (StringIndexOutOfBoundsException e) {
						// descarta a leitura
					}
					// Restarts from the top so the finalise check runs before the next read.
					continue principal;
				}
				// Espera ser desbloqueado novamente
				synchronized (this) {
					try {
						wait();
					} catch (InterruptedException e) {
					}
				}
			} while (!leitorFinalizado);
			break;
		}
	}

	/**
	 * Converte os 2 bytes em hexadecimal do comprimento da trilha em inteiro
	 * 
	 * @param numHex
	 *            Hexa
	 * @return Valor inteiro, ou 0 se o hexa for inválido
	 */
	private int strHex2Int(String numHex) {
		try {
			byte[] valor = ByteUtil.hexToByteArray(numHex);
			// Two bytes in big-endian order: "0010" gives 0*256 + 16 = 16. Input that is not hex
			// gives 0, which counts as an empty track.
			int num = (valor[0] * 256) + (valor[1]);
			return num;
		} catch (ExcecaoHexaInvalido e1) {
		}
		return 0;
	}

	/**
	 * Converte uma String em hexadecimal para a String correspondente.
	 * 
	 * @param str
	 *            String em hexadecimal
	 * @return String convertida, ou vazia se o hexa for inválido
	 */
	private String strHex2Str(String str) {
		// An odd length leaves the last character unconverted, because the loop stops at
		// elements-1.
		int elements = str.length(); // número de caracteres hexadecimais
		byte[] ret = new byte[elements >> 1]; // output array
		byte hex = 0;
		// processa cada elemento
		for (int i = 0; i < elements; i += 2) {
			try {
				// Always reads the first two characters and then drops them, so str shrinks by two
				// each pass.
				hex = ByteUtil.hexToByte(str.substring(0, 2));
			} catch (ExcecaoHexaInvalido e) {
				return "";
			}
			str = str.substring(2);
			ret[i >> 1] = hex;
		}
		return StringUtil.byteToString(ret); // retorno buffer
	}
}
