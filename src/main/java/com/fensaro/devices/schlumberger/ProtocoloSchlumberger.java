package com.fensaro.devices.schlumberger;

import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.Periferico;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.devices.generic.PortaSerial;
import com.fensaro.util.StringUtil;

import java.io.IOException;

import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;

/**
 * Título: ProtocoloSchlumberger Descrição: Classe destinada a comandar pinPads
 * seguindo o protocolo Schlumberger, de forma a possibilitar vários pinPads
 * estarem associados à mesma porta serial. Ela permite serializar o acesso a um
 * pinPad que queira ter acesso à porta exclusivamente.
 */

public final class ProtocoloSchlumberger implements SerialPortEventListener {
	// Valores default para tratamento do protocolo
	/** MACRO Representa o caracter STX */
	public static final byte STX = 2;
	/** MACRO Representa o caracter ETX */
	public static final byte ETX = 3;
	/** MACRO Representa o caracter EOT */
	public static final byte EOT = 4;
	/** MACRO Representa o caracter ACK */
	public static final byte ACK = 6;
	/** MACRO Representa o caracter NAK */
	public static final byte NAK = 21;
	/** MACRO Representa o caracter FS */
	public static final byte FS = 28;

	// Controle dos tipos de uso dos recursos Pinpad
	public static final int LIVRE = 0;
	/**
	 * Ownership values used in usandoProtocolo; only one device may hold the protocol at a time.
	 */
	public static final int LEITOR_EM_USO = 1;
	public static final int PIN_EM_USO = 2;

	/**
	 * Read and written without synchronisation by both devices; habilita() and desabilita() change
	 * it while holding their own monitor, not this one.
	 */
	private int usandoProtocolo = LIVRE; // Indica qual dispositivo está usando
				// o protocolo

	public PortaSerial serial = new PortaSerial(); // Porta serial associada ao
				// pinPad
	private byte[] bufLeitura = new byte[512]; // Buffer de leitura da porta
				// serial
	private int numBytesLidos; // Número de bytes realmente lidos do buffer de
				// Leitura
	private boolean receberUmByte = false;
	private boolean timedOut = false;
	private int numRetrans;
	private boolean comErro; // Indicação de erro de comando

	/**
	 * Created eagerly; every device shares this one instance and its port.
	 */
	private static ProtocoloSchlumberger instancia = new ProtocoloSchlumberger(); // Referência para uma instância do objeto
				// ProtocoloSchlumberger

	private boolean comunicacaoAberta = false; // Sinaliza se a porta serial do
				// terminal está aberta
	private boolean cancelaEnvioComando = false; // Indica se a próxima operação
				// na porta serial deve ser
				// abortada
	private boolean esperandoResposta = false; // Indica se o protocolo está
				// esperando uma resposta de um
				// comando na porta serial

	/**
	 * Retorna uma referência para uma instância deste objeto (unicidade)
	 * 
	 * @return Devolve uma referência para uma instância deste objeto
	 * @see ProtocoloSchlumberger
	 */
	public static ProtocoloSchlumberger getInstancia() {
		return instancia;
	}

	/**
	 * Abre uma conexão serial para acesso a um pinPad com os parâmetros dados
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
	 * @exception ExcecaoPortaSerial
	 *                Caso não seja possível abrir a porta serial com as
	 *                características informadas.
	 */
	protected synchronized void abrirComunicacao(String portaSerial, String velocidade, String bitsDados, String paridade, String bitStop) throws ExcecaoPortaSerial {
		// Se a comunicação já está aberta retorna
		if (comunicacaoAberta)
			return;
		// Primeiro abre a porta serial e conecta uma instância desta classe ao
		// ouvinte de eventos
		serial.abrirPortaSerial(this, portaSerial, velocidade, bitsDados, paridade, bitStop);
		// Marked open only after abrirPortaSerial returns; on an exception the flag stays false so
		// a later call tries again.
		comunicacaoAberta = true;
	}

	/**
	 * Envia um comando para um pinPad. Esse método é implementação de uma parte
	 * do protocolo Schlumberger
	 * 
	 * @param periferico
	 *            Periférico responsável pelo comando
	 * @param comando
	 *            Sequencia de bytes contendo o comando a ser enviado
	 * @exception ExcecaoPerifericos
	 *                Caso não responda com ACK em até 3 transmissões
	 */
	protected synchronized void enviarComando(Periferico periferico, byte[] comando) throws ExcecaoPerifericos {
		// Up to 3 sends. The pinPad's answer is read with a 500 ms timeout; a value of -1 means
		// nothing arrived.
		int tentativas = 0;
		byte ch;
		// Reseta contador de bytes lidos e indicação de erro de comando
		numBytesLidos = 0;
		comErro = false;
		// Clears a stale marker in the shared buffer before the new exchange.
		bufLeitura[1] = 0;
		do {
			tentativas++;
			// Envia o comando pela porta serial primeiro
			try {
				serial.out.write(comando);
			} catch (IOException e) {
				throw new ExcecaoPerifericos(periferico, "PER78", e);
			}
			// Aguarda um ACK
			ch = (byte) serial.receberByteTimeout(500);
				// Se não recebeu Ack e nem Nak então limpa a entrada
				// (espera até não chegar mais nenhum byte)
			if (ch != ACK && ch != NAK && ch != -1) {
				while (ch != -1) {
					ch = (byte) serial.receberByteTimeout(200);
				}
			}
		} while (ch != ACK && tentativas < 3);
		// Salta fora em caso de erro crítico
		if (ch != ACK)
			throw new ExcecaoPerifericos(periferico, "PER78");
	}

	/**
	 * Envia um comando para um pinPad esperando uma resposta e retorna esta
	 * resposta. Esse método é implementação de uma parte do protocolo
	 * Schlumberger
	 * 
	 * @param periferico
	 *            Periférico responsável pelo comando
	 * @param comando
	 *            Sequencia de bytes contendo o comando a ser enviado
	 * @exception ExcecaoPerifericos
	 *                Caso ocorra algum erro não recuperável. Este pode ser de time
	 *                out, conexão, processamento no hardware, etc..
	 */
	protected synchronized byte[] enviarComandoComResposta(Periferico periferico, byte[] comando) throws ExcecaoPerifericos {
		// Se o cancela envio já está marcado então cancela a leitura corrente
		// e retorna
		if (getCancelaEnvioComando()) {
			// A pending cancel is used up here: the pinPad is reset, the flag is cleared and null
			// is returned without sending anything.
			resetPinpad(periferico);
			setCancelaEnvioComando(false);
			esperandoResposta = false;
			return null;
		}
		// Sinaliza que está esperando uma resposta se o envio for válido
		esperandoResposta = true;
		// Envia o comando pela porta serial primeiro
		enviarComando(periferico, comando);
		byte ch;
		// Analisa segundo byte recebido (segundo pois o primeiro já foi tido como
		// ACK)
		if ((ch = (byte) serial.receberByteTimeout(30000)) == -1) {
			resetPinpad(periferico);
			throw new ExcecaoPerifericos(periferico, "PER78");
		}
		// Se foi indicada fim da transmissão
		if (ch == EOT) {
			// A bare EOT is stored as the frame STX EOT ETX, so the caller receives EOT and ETX.
			bufLeitura[0] = STX;
			bufLeitura[1] = EOT;
			bufLeitura[2] = ETX;
			bufLeitura[3] = 0;
			numBytesLidos = 4;
		}
		// Se foi indicada início da resposta
		if (ch == STX) {
			bufLeitura[0] = STX;
			numBytesLidos = 1;
			do {
				// Recebe os dados enquanto não chegar um ETX como último byte
				if ((ch = (byte) serial.receberByteTimeout(3000)) == -1) {
					throw new ExcecaoPerifericos(periferico, "PER78");
				}
				// There is no bounds check, so a reply longer than 512 bytes without an ETX ends
				// in ArrayIndexOutOfBoundsException.
				bufLeitura[numBytesLidos++] = ch;
			} while (ch != ETX);
			// Pega o BCC e analisa se a transmissão está correta
			int bcc_calculado = 0;
			byte bcc;
			if ((bcc = (byte) serial.receberByteTimeout(1000)) == -1) {
				throw new ExcecaoPerifericos(periferico, "PER78");
			}
			// Calcula o BCC dos dados recebidos
			for (int i = 1; i < numBytesLidos; i++) {
				bcc_calculado ^= bufLeitura[i];
			}
			// Se os bcc's não forem compatíveis
			if (bcc != bcc_calculado)
				throw new ExcecaoPerifericos(periferico, "PER78");
		}
		// Envia um ack indicando recebimento OK
		try {
			// The ACK is sent even for an EOT reply or any other unrecognised first byte.
			serial.out.write(ACK);
		} catch (IOException e) {
			esperandoResposta = false;
		}
		byte[] buffer;
		// Strips STX and the last byte. Example: STX "0063" ETX has 6 bytes and returns the 4
		// bytes "0063".
		if (numBytesLidos >= 3) {
			buffer = new byte[numBytesLidos - 2];
			for (int cont = 0; cont < buffer.length; cont++) {
				buffer[cont] = bufLeitura[cont + 1];
			}
		} else {
			// With no frame read, a single zero byte is returned instead of null.
			buffer = new byte[1];
		}
		return buffer;
	}

	/**
	 * Fecha a conexão serial aberta
	 */
	protected synchronized void fecharComunicacao() {
		this.serial.fecharPortaSerial();
		comunicacaoAberta = false;
	}

	/**
	 * Retorna o valor DoCancelaEnvioComando
	 */
	protected boolean getCancelaEnvioComando() {
		return cancelaEnvioComando;
	}

	/**
	 * Retorna o valor DoUsandoProtocolo
	 */
	public int getUsandoProtocolo() {
		return usandoProtocolo;
	}

	/**
	 * Abre o lado do PinPad para operações com a serial
	 * 
	 * @throws ExcecaoPerifericos
	 */
	public void openPin(Periferico pinPad) throws ExcecaoPerifericos {
		byte[] comando = new byte[8];
		enviarComando(pinPad, comando);
	}

	/**
	 * Envia dois comandos de reinicialização a um pinPad, encerrando os comandos
	 * pendentes
	 * 
	 * @param pinPad
	 *            Pinpad a ser re-inicializado
	 * @exception ExcecaoPerifericos
	 *                Caso o pinPad não responda dentro do tempo previsto
	 */
	protected synchronized void resetPinpad(Periferico pinPad) throws ExcecaoPerifericos {
		byte[] comando = montaComandoComum(13, 0, null);
		enviarComando(pinPad, comando);
		comando = montaComandoComum(3, 0, null);
		enviarComando(pinPad, comando);
	}

	/**
	 * Ouvinte de eventos da porta serial; não processa nenhum evento
	 */
	public synchronized void serialEvent(SerialPortEvent spe) {
	}

	/**
	 * Altera o valor DoCancelaEnvioComando, acordando as threads em espera se
	 * houver uma resposta sendo aguardada
	 * 
	 * @param valor
	 *            para cancelaEnvioComando
	 */
	protected void setCancelaEnvioComando(boolean valor) {
		cancelaEnvioComando = valor;
		// Wakes waiters only on a cancel made while a response is awaited; clearing the flag wakes
		// no one.
		if (esperandoResposta)
			if (valor) {
				synchronized (this) {
					notifyAll();
				}
			}
	}

	/**
	 * Coloca o pad na modalidade "Ociosa", mostrando a mensagem informada como
	 * parâmetro
	 * 
	 * @param pinPad
	 *            Pinpad a ser colocado no modo "Ocioso"
	 * @param mensagem
	 *            Representa a mensagem de modo "Ocioso"
	 * @exception ExcecaoPerifericos
	 *                Caso o pinPad não responda dentro do tempo previsto
	 */
	protected synchronized void setIdlePrompt(Periferico pinPad, String mensagem) throws ExcecaoPerifericos {
		int tam_mensagem = mensagem.length();
		// The length field counts characters, and each character is sent as two hex digits.
		byte[] comando = montaComandoComum(33, tam_mensagem, mensagem);
		enviarComando(pinPad, comando);
	}

	/**
	 * Altera o valor DoUsandoProtocolo
	 * 
	 * @param atual
	 *            Qual dispositivo está usando o protocolo
	 */
	public void setUsandoProtocolo(int atual) {
		usandoProtocolo = atual;
	}

	/**
	 * Mostra, em um pad, a mensagem informada como parâmetro
	 * 
	 * @param pinPad
	 *            Objeto pinPad onde a mensagem deve ser exibida
	 * @param mensagem
	 *            Representa a mensagem a ser exibida
	 * @exception ExcecaoPerifericos
	 *                Caso o pinPad não responda dentro do tempo previsto
	 */
	protected synchronized void showMessage(Periferico pinPad, String mensagem) throws ExcecaoPerifericos {
		int tam_mensagem = mensagem.length();
		byte[] comando = montaComandoComum(34, tam_mensagem, mensagem);
		enviarComando(pinPad, comando);
	}

	/**
	 * Fecha o lado do PinPad para operações com a serial
	 * 
	 * @param pinPad
	 *            Pinpad que deve ser fechado
	 * @throws ExcecaoPerifericos
	 */
	public void closePin(Periferico pinPad) throws ExcecaoPerifericos {
		byte[] comando = new byte[8];
		enviarComando(pinPad, comando);
	}

	/**
	 * Monta um comando de leitura de cartão para envio a um pinPad seguindo o
	 * protocolo Schlumberger
	 * 
	 * @param timeOut
	 *            Tempo que o pinPad deve aguardar pela leitura de um cartão
	 * @return bytes Contendo o comando montado
	 */
	protected byte[] montaComandoCartao(int timeOut) {
		// Monta o comando de leitura de fluxo
		String comando = new StringBuffer("00610004").append(StringUtil.sprintf("%08X", new Object[] { new Integer(timeOut) })).toString();
		// Converte e coloca comando montado em um buffer e retorna
		return wrapCmd(comando);
	}

	/**
	 * Monta um comando genérico para envio a um pinPad seguindo o protocolo
	 * Schlumberger
	 * 
	 * @param codigoComando
	 *            Código do comando a ser executado pelo pinPad
	 * @param tam_mensagem
	 *            Tamanho da mensagem alfa-numérica a ser exibida pelo pinPad
	 * @param mensagem
	 *            Mensagem alfa-numérica a ser exibida pelo pinPad
	 * @return bytes Contendo o comando montado
	 */
	protected byte[] montaComandoComum(int codigoComando, int tam_mensagem, String mensagem) {
		// Monta o comando com código, tamanho e mensagem em hexadecimal
		String strComando = StringUtil.sprintf("%04X%04X", new Object[] { new Integer(codigoComando), new Integer(tam_mensagem) });
		strComando = new StringBuffer(String.valueOf(strComando)).append(stringHexa(mensagem)).toString();
		// Converte e coloca comando montado em um buffer e retorna
		return wrapCmd(strComando);
	}

	/**
	 * Monta o comando da master Key
	 * 
	 * @param masterKey
	 *            Índice da master key (não utilizado na montagem do comando)
	 * @return Bytes representando o comando montado
	 */
	protected byte[] montaComandoMasterKey(int masterKey) {
		// Fixed text; the masterKey argument is not used.
		String strComando = "0051000101";
		return wrapCmd(strComando);
	}

	/**
	 * Monta um comando de senha para envio a um pinPad seguindo o protocolo
	 * Schlumberger
	 * 
	 * @param chaveCriptografia
	 *            Chave de criptografia para codificação da mensagem secreta
	 * @param Pan
	 *            PAN enviado no comando
	 * @param timeOut
	 *            Tempo de espera pela senha
	 * @return Bytes representando o comando montado
	 */
	protected byte[] montaComandoSenha(String chaveCriptografia, String Pan, int timeOut) {
		// Monta o comando com a chave, o tempo de espera e o PAN
		String strComando = new StringBuffer("0005000A").append(stringHexa(chaveCriptografia)).toString();
		strComando = new StringBuffer(String.valueOf(strComando)).append(StringUtil.sprintf("%08X%02X", new Object[] { new Integer(timeOut), new Integer(Pan.length()) })).toString();
		strComando = new StringBuffer(String.valueOf(strComando)).append(stringHexa(Pan)).toString();
		// The "0052" and "0029" header is put in front after the body is built.
		strComando = new StringBuffer(String.valueOf(StringUtil.sprintf("%04X%04X", new Object[] {
				new Integer(82), new Integer(41) }))).append(strComando).toString();
		return wrapCmd(strComando);
	}

	/**
	 * Converte cada caractere da String para sua representação hexadecimal
	 * 
	 * @param chaveCriptografia
	 *            String a ser convertida
	 * @return String em hexadecimal, ou vazia se a entrada for nula
	 */
	public String stringHexa(String chaveCriptografia) {
		String chaveHexa = "";
		String x;
		char c;
		if (chaveCriptografia != null) {
			for (int i = 0; i < chaveCriptografia.length(); i++) {
				c = chaveCriptografia.charAt(i);
				// Each char becomes its code as two hex digits: "AB" gives "4142". Codes above
				// 0xFF give more than two digits.
				x = StringUtil.sprintf("%02X", new Object[] { new Integer(c) });
				chaveHexa = new StringBuffer(String.valueOf(chaveHexa)).append(x).toString();
			}
			return chaveHexa;
		} else
			return chaveHexa;
	}

	/**
	 * Coloca o comando devidamente enquadrado pelo protocolo num buffer de bytes
	 * 
	 * @param strComando
	 *            com o comando a ser enviado em ASC
	 * @return Bytes contendo o comando montado pronto para ser enviado ao pinPad
	 */
	private byte[] wrapCmd(String strComando) {
		// tam counts characters; this relies on asciiToByteArray giving one byte per character.
		int i, tam = strComando.length();
		byte[] cmd_ASC = StringUtil.asciiToByteArray(strComando);
		// Cria o buffer de saída com o tamanho necessário
		// -> tamBuf = 1 STX + tamComando + 1 ETX + 1 BCC
		byte[] cmdWrapped = new byte[tam + 3];
		// Monta a sequencia de bytes a ser enviada pela serial
		byte bcc = 0;
		int j = 0;
		cmdWrapped[j++] = STX;
		// Transfere o comando a ser enviado
		for (i = 0; i < tam; i++)
			cmdWrapped[j++] = cmd_ASC[i];
		// Transfere o byte ETX
		cmdWrapped[j++] = ETX;
		// The BCC covers indices 1 to tam+1, so the command and ETX are included and STX is not.
		for (i = 1; i <= tam + 1; i++)
			bcc = (byte) (bcc ^ cmdWrapped[i]);
		cmdWrapped[j] = bcc;
		return cmdWrapped;
	}
}
