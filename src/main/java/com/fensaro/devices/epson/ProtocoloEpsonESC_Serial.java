package com.fensaro.devices.epson;

import com.fensaro.devices.ProtocoloComunicacaoPeriferico;
import com.fensaro.devices.generic.ConstantesPortaSerial;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.devices.generic.PortaSerial2;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Classe que representa o meio de comunicacao para impressoras Epson em seu
 * protocolo de comunicacao serial na linguagem ESC/POS.
 */
public class ProtocoloEpsonESC_Serial extends ProtocoloComunicacaoPeriferico
	implements
		ConstantesPortaSerial, ConstantesProtocoloEpsonESC
{
	/**
	 * Prefix used by every log message of this class.
	 */
	private static String logSrc = "ProtocoloEpsonESC_Serial";

	// OBJETOS AUXILIARES:
	// ----------------------------------------------------------------------------
	/** Objeto responsavel por armazenar o buffer de resposta recebido. */
	private ByteArrayOutputStream bufResp;

	// OBJETOS BASICOS PARA A COMUNICACAO:
	// ----------------------------------------------------------------------------
	/** Objeto responsavel por controlar o acesso a porta serial. */
	private PortaSerial2 porta;

	// OBJETOS PARA CONTROLE DE ACESSO EXCLUSIVO:
	// ----------------------------------------------------------------------------
	/** Instancia inicial da controladora da porta serial. */
	private static ProtocoloEpsonESC_Serial instance = null;

	// PARAMETROS DA CONEXAO SERIAL PREESTABELECIDOS:
	// ----------------------------------------------------------------------------
	private static String nomePorta = null;
	/**
	 * These parameters are static, so every getInstancia call replaces them for the single
	 * instance, and the next open or reset uses the newest values.
	 */
	private static String velocidade = null;
	private static String bitsDados = null;
	private static String paridade = null;
	private static String bitsParada = null;

	// ----------------------------------------------------------------------------

	/**
	 * Construtor vazio. Inicializa os objetos usados pela comunicacao.
	 */
	public ProtocoloEpsonESC_Serial()
	{
		bufResp = new ByteArrayOutputStream();
		porta = new PortaSerial2();
	}

	/**
	 * Abre a comunicacao com a impressora através da porta serial, com os
	 * parametros informados em getInstancia().
	 * 
	 * @throws ExcecaoPortaSerial
	 *           Levantada em caso de erro durante a tentativa de conexao com a
	 *           impressora.
	 */
	protected void implAbrirComunicacao() throws ExcecaoPortaSerial
	{
		String logMsg = logSrc + "::implAbrirComunicacao() -> ";
		CSIDebug.println(logMsg + nomePorta + "," + velocidade + "," + bitsDados
				+ "," + paridade + "," + bitsParada);

		// Abrindo a porta de comunicacao serial...
		porta.abrirPortaSerial(nomePorta, velocidade, bitsDados, paridade,
				bitsParada);

		// Limpando o buffer de entrada da porta de eventuais lixos...
		porta.limpaBufferEntrada();
	}

	/**
	 * Fecha a comunicacao com o equipamento.
	 */
	protected synchronized void implFecharComunicacao()
	{
		// Fechando a porta serial...
		porta.fecharPortaSerial();
	}

	/**
	 * Recupera a instancia exclusiva dessa controladora.
	 * 
	 * @param porta Porta serial a ser usada na comunicacao.
	 * @param veloc Velocidade da comuicacao serial.
	 * @param dataBits Quantidade de bits usados na comunicacao.
	 * @param parid Paridade entre as comunicacoes.
	 * @param stopBits Quantidade de bits de parada da comunicacao.
	 */
	public static synchronized ProtocoloEpsonESC_Serial getInstancia(
			String porta, String veloc, String dataBits, String parid, String stopBits)
			throws ExcecaoLocal
	{
		String logMsg = logSrc + "::getInstancia() -> ";

		// Criando os parametros obrigatorios para a conexao serial...
		nomePorta = porta;
		velocidade = veloc;
		bitsDados = dataBits;
		paridade = parid;
		bitsParada = stopBits;
		CSIDebug.println(logMsg + nomePorta + "," + velocidade + "," + bitsDados
				+ "," + paridade + "," + bitsParada);

		// Buscando a instancia...
		if (instance == null) {
			instance = new ProtocoloEpsonESC_Serial();
		}
		else if (instance.isComunicacaoAberta()) {
			CSIDebug.println(logMsg + "comunicacao ja' aberta, fechando...");
			instance.fecharComunicacao();
		}

		return instance;
	}

	/**
	 * Recebe a resposta do comando enviado.
	 * 
	 * @param qtde
	 *          Quantidade de bytes esperados na resposta. Se '-1', a resposta
	 *          sera solicitada ate' encontrar um byte '0'.
	 * @param timeout
	 *          Tempo em millisegundos para recepcao dos bytes do canal de
	 *          entrada.
	 * @return os bytes recebidos, ou null em caso de time-out.
	 */
	protected byte[] implReceberDados(int qtde, int timeout)
	{
		String logMsg = logSrc + "::implReceberDados() -> ";

		byte[] resp;
		int ct = 0;
		int rcvdByte;
		bufResp.reset(); // Reinicializando o buffer de resposta...
		do {
			// The timeout applies per byte, not to the whole reply: 4 bytes at 1000 ms each may
			// take up to 4 s in total.
			rcvdByte = porta.receberByteTimeout(timeout);
			if (rcvdByte == -1) { // Time-out ao receber o byte!
				// Gerada a resposta...
				String strTemp = "Resposta incompleta = '";
				resp = bufResp.toByteArray();
				CSIDebug.println(logMsg + "Time-out ao receber o " + (ct + 1)
						+ "o byte da resposta!");

				// Exibindo o response recebido...
				for (int i = 0; i < resp.length; i++) {
					int b = (resp[i] & 0xff);
					strTemp += StringUtil.sprintf("%02x ", new Object[]{new Integer(b)});
				}
				strTemp += "' (tam. = " + resp.length + ").";
				CSIDebug.println(logMsg + strTemp);

				// Unlike the older protocol class, a partial reply is discarded here and only
				// logged; callers get null for both "nothing" and "incomplete".
				return null;
			}
			ct++;

			bufResp.write(rcvdByte);
		} while ((qtde == -1 && rcvdByte != 0) || (qtde != -1 && ct != qtde));

		// Gerada a resposta...
		resp = bufResp.toByteArray();
		String strTemp = "Resposta = '";

		// Exibindo o response recebido...
		for (int i = 0; i < resp.length; i++) {
			int b = (resp[i] & 0xff);
			strTemp += StringUtil.sprintf("%02x ", new Object[]{new Integer(b)});
		}
		strTemp += "' (tam. = " + resp.length + ").";
		CSIDebug.println(logMsg + strTemp);

		// Retornando a resposta recebida...
		return resp;
	}

	/**
	 * Envia ao periferico o comando explicitado, com ate' tres tentativas.
	 * 
	 * @param dados
	 *          Dados a serem enviados com o comando. O formato dos dados deve ser
	 *          especificado para cada controladora de periferico.
	 * @param inicio
	 *          Posicao inicial no vetor de dados que contem o comando a ser
	 *          enviado.
	 * @param qtd
	 *          Quantidade de bytes a ser considerada como o comando no vetor de
	 *          dados passado.
	 * @throws ExcecaoLocal
	 *           Levantada quando nao e' possivel reabrir a porta apos um erro
	 *           de envio.
	 */
	protected synchronized void implEnviarDados(byte[] dados, int inicio, int qtd)
			throws ExcecaoLocal
	{
		String logMsg = logSrc + "::implEnviarDados() -> ";

		// Limpando o buffer de entrada da porta...
		CSIDebug.println(logMsg + "limpando buffer de entrada...");
		// Pending input is discarded before every send so that a following read sees only the
		// reply to this command.
		porta.limpaBufferEntrada();

		// Exibindo o comando sendo enviado...
		String tmpMsg = logMsg + "dados (" + dados.length + " bytes):";
		// The log shows only the qtd bytes starting at inicio, while the count printed is the
		// length of the whole array.
		for (int ct = 0; ct < qtd; ct++)
			tmpMsg += " " + (dados[inicio + ct] & 0xff);
		tmpMsg += ")";
		CSIDebug.println(tmpMsg);

		// Enviando o comando...
		ExcecaoLocal erro = null;
		// At most three attempts; a send that succeeds clears erro, so a reopen failure on an
		// earlier attempt is not thrown when a later attempt goes through.
		for (int i = 0; i < 3; i++) {
			try {
				porta.enviarBytes(dados, inicio, qtd);
				porta.flush();
				erro = null;
				break;
			}
			catch (IOException e) {
				CSIDebug
						.println(logMsg + "erro enviando dados para a impressora (" + (i + 1) + ")!");
				try {
					// Closing and reopening uses the static parameters, which may have changed
					// since this port was opened.
					resetComunicacao();
				} catch (ExcecaoPortaSerial e1) {
					// If the reopen fails, the next attempt still sends on the port as it stands;
					// only the last failed reopen is thrown if no attempt succeeds.
					erro = e1;
				}
			}
		}

		// Avaliando se ocorreu algum erro...
		if (erro != null)
			throw erro;
	}

	/**
	 * Reseta a comunicacao serial.
	 * 
	 * @throws ExcecaoPortaSerial Levantada quando a comunicacao nao e' possivel.
	 */
	private void resetComunicacao() throws ExcecaoPortaSerial
	{
		// Close must come before open, since the same PortaSerial2 object is reused for the new
		// connection.
		implFecharComunicacao();
		implAbrirComunicacao();
	}
}
