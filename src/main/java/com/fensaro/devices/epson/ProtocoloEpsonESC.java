package com.fensaro.devices.epson;

import com.fensaro.devices.generic.ConstantesPortaSerial;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.devices.generic.PortaSerial2;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Classe que representa o protocolo de comunicacao serial para impressoras
 * Epson na linguagem ESC/POS.
 */
public class ProtocoloEpsonESC
	implements
		ConstantesPortaSerial, ConstantesProtocoloEpsonESC
{
	// OBJETOS AUXILIARES:
	// ----------------------------------------------------------------------------
	/** Objeto responsavel por armazenar o buffer de resposta recebido. */
	private ByteArrayOutputStream bufResp;

	// OBJETOS BASICOS PARA A COMUNICACAO:
	// ----------------------------------------------------------------------------
	/** Objeto responsavel por controlar o acesso a porta serial. */
	private PortaSerial2 port;

	// OBJETOS PARA CONTROLE DE ACESSO EXCLUSIVO:
	// ----------------------------------------------------------------------------
	/** Flag indicando se a comunicacao com o destino esta aberta. */
	private boolean comunicAberta;
	/** Instancia inicial da controladora da porta serial. */
	private static ProtocoloEpsonESC instance = null;

	// OUTROS OBJETOS AUXILIARES:
	// ----------------------------------------------------------------------------
	/** Porta serial usada na comunicacao com a impressora. */
	private static String serial = null;

	// ----------------------------------------------------------------------------

	/**
	 * Construtor vazio. Inicializa os objetos usados pela comunicacao.
	 */
	public ProtocoloEpsonESC()
	{
		bufResp = new ByteArrayOutputStream();
		comunicAberta = false;

		port = new PortaSerial2();
	}

	/**
	 * Abre a comunicacao com a impressora através da porta serial (9600 bps, 8
	 * bits de dados, sem paridade, 1 bit de parada).
	 * 
	 * @throws ExcecaoPortaSerial
	 *           Levantada em caso de erro durante a tentativa de conexao com a
	 *           impressora.
	 */
	public void abrirComunicacao() throws ExcecaoPortaSerial
	{
		// Repeated calls while already open do nothing; the port name comes from the static field
		// set in getInstance, so getInstance must run first.
		if (!comunicAberta) {
			// Abrindo a porta serial...
			port.abrirPortaSerial(serial, "9600", "8", "N", "1");

			// Limpando o buffer de entrada da porta de eventuais lixos...
			port.limpaBufferEntrada();

			// Status...
			comunicAberta = true;
		}
	}

	/**
	 * Fecha a comunicacao com o equipamento.
	 */
	protected synchronized void fecharComunicacao()
	{
		// Fechando a porta serial...
		port.fecharPortaSerial();

		comunicAberta = false;
	}

	/**
	 * Recupera a instancia exclusiva dessa controladora.
	 * 
	 * @param portName
	 *          Nome da porta serial a ser usada na comunicacao.
	 */
	protected static synchronized ProtocoloEpsonESC getInstance(String portName)
			throws ExcecaoLocal
	{
		String msgDbg = "ProtocoloEpsonESC::getInstance() -> ";
		CSIDebug.println(msgDbg + "Porta = '" + portName + "'.");

		// The port name is stored before the singleton check, so a later getInstance with another
		// port changes where the next abrirComunicacao connects, even for the existing instance.
		serial = portName;

		if (instance == null) {
			instance = new ProtocoloEpsonESC();
		}
		else if (instance.comunicAberta) {
			// Fechando a comunicacao...
			instance.fecharComunicacao();
		}

		return instance;
	}

	/**
	 * Recebe a resposta do comando enviado.
	 * 
	 * @param numBytes
	 *          Quantidade de bytes esperados na resposta. Se '-1', a resposta
	 *          sera solicitada ate' encontrar um byte '0'.
	 */
	protected RetornoINF receiveReply(int numBytes)
	{
		String msgDbg = "ProtocoloEpsonESC::receiveReply() -> ";

		RetornoINF ret = new RetornoINF();
		int ct = 0;
		int rcvdByte;
		bufResp.reset(); // Reinicializando o buffer de resposta...
		// With numBytes == -1 the zero terminator is kept as the last byte of the response; with
		// any other value exactly numBytes bytes are read, so 0 or a negative value other than -1
		// never ends the loop until a time-out.
		do {
			// Each byte gets its own one-second wait, so a reply of n bytes may take up to n
			// seconds when bytes trickle in.
			rcvdByte = port.receberByteTimeout(1000);
			if (rcvdByte == -1) { // Time-out ao receber o byte!
				// Gerada a resposta...
				String strTemp = "Bytes = ";
				byte[] resp = bufResp.toByteArray();
				CSIDebug.println(msgDbg + "Time-out (byte " + (ct + 1)
						+ " nao recebido)!");
				// Exibindo o response recebido...
				for (ct = 0; ct < resp.length; ct++) {
					int i = (resp[ct] & 0xff);
					strTemp += StringUtil.sprintf("%02x ", new Object[]{new Integer(i)});
				}
				strTemp += "(tam. = " + resp.length + ").";
				CSIDebug.println(msgDbg + strTemp);
				// Retornando a resposta (-1: nada recebido, -3: resposta parcial)...
				ret.response = resp;
				// After the log loop ct equals the length of the partial reply: 0 bytes gives -1,
				// for example 3 bytes gives -3 with those 3 bytes in response.
				if (ct == 0)
					ret.returnCode = -1;
				else
					ret.returnCode = -3;
				ret.flagLowOnPaper = false;
				return ret;
			}
			ct++;

			bufResp.write(rcvdByte);
		} while ((numBytes == -1 && rcvdByte != 0)
				|| (numBytes != -1 && ct != numBytes));

		// Gerada a resposta...
		byte[] arrResp = bufResp.toByteArray();
		String strTemp = "Resposta = '";

		// Exibindo o response recebido...
		for (ct = 0; ct < arrResp.length; ct++) {
			int i = (arrResp[ct] & 0xff);
			strTemp += StringUtil.sprintf("%02x ", new Object[]{new Integer(i)});
		}
		strTemp += "' (tam. = " + arrResp.length + ").";
		CSIDebug.println(msgDbg + strTemp);

		// Retornando a resposta recebida...
		ret.response = arrResp;
		ret.returnCode = 0;
		ret.flagLowOnPaper = false;
		return ret;
	}

	/**
	 * Envia ao periferico o comando explicitado.
	 * 
	 * @param cmd
	 *          Comando a ser enviado para o periferico.
	 */
	protected void sendCommand(byte[] cmd)
	{
		sendCommand(cmd, false);
	}

	/**
	 * Envia ao periferico o comando explicitado.
	 * 
	 * @param cmd
	 *          Comando a ser enviado para o periferico.
	 * @param cleanRcvBuf
	 *          Se verdadeiro, o buffer de recebimento do periferico e' limpo
	 *          antes de enviado o comando.
	 */
	protected void sendCommand(byte[] cmd, boolean cleanRcvBuf)
	{
		String msgDbg = "ProtocoloEpsonESC::sendCommand() -> ";

		if (cleanRcvBuf) {
			// Limpando o buffer de recebimento...
			CSIDebug.println(msgDbg + "Limpando buffer de entrada...");
			port.limpaBufferEntrada();
		}

		// Enviando o comando...
		try {
			// Exibindo o comando enviado...
			String logMsg = msgDbg + "Comando (" + cmd.length + " bytes):";
			for (int ct = 0; ct < cmd.length; ct++) {
				logMsg += " " + (cmd[ct] & 0xff);
			}
			logMsg += ".";
			CSIDebug.println(logMsg);

			// An IOException here is only logged, so the caller is never told the command failed
			// and will see a time-out on the following read instead.
			port.enviarBytes(cmd);
		}
		catch (IOException e) {
			CSIDebug.println(msgDbg
					+ "Ocorreu um erro no envio do comando!");
		}
	}
}
