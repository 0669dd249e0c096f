package com.fensaro.components.sdi.processadorInformacoes;

import com.fensaro.components.sdi.logRelacional.LogIntegracaoOnLineTrans;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.AcessoDadosExternos;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.DefinidoraDetalhePadrao;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.GeracaoPortaSaidaBitmap;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.MapeadorDadosSaida;
import com.fensaro.components.sp.util.MonitorFilaTransacoes;
import com.fensaro.info.constantes.ConfiguracaoExportacaoDados;
import com.fensaro.info.datas.Data;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosBufferMemoria;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroLeitura;
import com.fensaro.info.sdi.interfacesEntradaSaida.ProcessadorBufferMemoria;
import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.services.comm.sockets.CSIClientSocket;
import com.fensaro.services.comm.sockets.CSIClientSocketLegacy;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.FilaPersistenteArquivoSerial;
import com.fensaro.util.StringUtil;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * Thread que le as mensagens da FilaTransGESCOM, mapeia, e envia esses dados
 * para o sistema de contabilidade via do gateway
 * 
 * Tratamento de retornos conhecidos: 35 - Arquivo invalido; 01 - Buffer de
 * envio invalido; 22 - Chave duplicada; 23 - Loja/lote invalida;
 * 00 - Transação Ok. Qualquer outro retorno e logado com o buffer enviado.
 */

public class ThreadEnvioGESCOM extends Thread {

	private static class ControleGESCOM {

		private String codRetorno = "";

		private String msgRetorno = "";

		private boolean tiraFila;

		private boolean logaBufferEnvio;

		public String getCodRetorno() {
			return this.codRetorno;
		}

		public String getMsgRetorno() {
			return this.msgRetorno;
		}

		public boolean tiraFila() {
			return tiraFila;
		}

		public boolean logaBufferEnvio() {
			return this.logaBufferEnvio;
		}

		public ControleGESCOM(String codRetorno, String msgRetorno,
				boolean tiraFila, boolean logaBufferEnvio) {
			this.codRetorno = codRetorno;
			this.msgRetorno = msgRetorno;
			this.tiraFila = tiraFila;
			this.logaBufferEnvio = logaBufferEnvio;
		}

	}

	/**
	 * Variavel que armazena o IP da máquina do Gescom
	 */
	private String ipGESCOM;

	/**
	 * Variavel que armazena a porta do GESCOM
	 */
	private int portaGESCOM;

	/**
	 * Objeto Log de Integração de Projetos
	 */
	private LogIntegracaoOnLineTrans logInt;

	/**
	 * Tempo de wait em caso de erro de transmissao
	 */
	private long timeoutWait = 180000;

	/**
	 * Tempo de espera da conexão com o gescom antes de acusar TIMEOUT.
	 */
	private int timeoutGESCOM = 120000;

	/** 
	 * Fila de mensagens GESCOM. 
	 */
	private FilaPersistenteArquivoSerial filaTransGescom;

	/** 
	 * Cliente do socket. 
	 */
	private CSIClientSocket clienteSocket;

	/**
	 * indica se os parametros foram inicializados
	 */
	private boolean paramsInic;

	private static final String COD_ERRO_READ_FILA = "ERF";

	private static final String MSG_ERRO_READ_FILA = "Erro leitura fila: ";

	private static final String COD_ERRO_ELEM_NULO = "ENL";

	private static final String MSG_ERRO_ELEM_NULO = "Elemento lido da fila está nulo";

	private static final String COD_ERRO_TRANS_NULA = "ETL";

	private static final String MSG_ERRO_TRANS_NULA = "Transação lida da mensagem está nula";

	private static final String COD_ERRO_NAO_TRANS = "DNT";

	private static final String MSG_ERRO_NAO_TRANS = "Dado não é transação: ";

	private static final String COD_ERRO_MAP = "EMA";

	private static final String MSG_ERRO_MAP = "Erro mapeamento: ";

	private static final String COD_ERRO_PARAMS_NAO_INIC = "PNI";

	private static final String MSG_ERRO_PARAMS_NAO_INIC = "Parametros de transmissão não inicializados";

	private static final String COD_ERRO_TX = "ETX";

	private static final String MSG_ERRO_TX = "Erro transmissão: ";

	/**
     * @param pFilaTransGescom Fila de transacoes GESCOM
	 */
	public ThreadEnvioGESCOM(FilaPersistenteArquivoSerial pFilaTransGescom) {

		this.filaTransGescom = pFilaTransGescom;
		inicializaParametros();
		setConc(new ConcentradorCadastrosP2K());
		logInt = LogIntegracaoOnLineTrans.getMyInstance();

		System.out.println("IP GESCOM = " + ipGESCOM);
		System.out.println("PORTA GESCOM = " + portaGESCOM);
		System.out.println("TIEMOUT GESCOM = " + timeoutGESCOM);

		// The parameters must be read before this line, since the socket takes the IP, port and
		// timeout once; changing them later has no effect on this client.
		this.clienteSocket = new CSIClientSocketLegacy("127.0.0.1", 3333, ipGESCOM, portaGESCOM, false, timeoutGESCOM);

	}

	/**
	 * Extrai o codigo da transacao do buffer de envio
	 */
	private String getCodTransacao(String buffer) {
		try {
			// Chars 216-217 of a sent line give the transaction code in the log; a line shorter
			// than 218 yields "99" instead of an exception.
			return buffer.substring(216, 218);
		} catch (Exception e) {
			return "99";
		}
	}

	/**
	 * inicializa os parametros a partir do arquivo de configuracao
	 */
	private void inicializaParametros() {
		// Only the IP and port make the parameters valid; a missing or non-numeric timeout keeps
		// its default and does not block sending.
		this.paramsInic = true;

		try {
			ipGESCOM = ConfiguracaoExportacaoDados.getConstante(IP_GESCOM)
					.getDescricao();
			portaGESCOM = Integer
					.parseInt(ConfiguracaoExportacaoDados.getConstante(
							PORTA_GESCOM).getDescricao());

		} catch (Throwable err) {
			this.paramsInic = false;
		}

		try {
			timeoutGESCOM = Integer.parseInt(ConfiguracaoExportacaoDados
					.getConstante(TIMEOUT_GESCOM).getDescricao());

		} catch (Throwable err) {
			// mantem o valor padrao
		}

		try {
			timeoutWait = Integer.parseInt(ConfiguracaoExportacaoDados
					.getConstante(TIMEOUT_WAIT).getDescricao());

		} catch (Throwable err) {
			// mantem o valor padrao
		}
	}

	/**
     * Loga a integracao da transacao.
     * @param codigoLoja
     * @param codigoComponente
     * @param nsu
     * @param dataMovto
     * @param codGescom
     * @param msgGescom
     * @param codTrGescom
     * @param buffer
	 */
	private void logaIntegracao(String codigoLoja, String codigoComponente,
			int nsu, Data dataMovto, String codGescom, String msgGescom,
			String codTrGescom, String buffer) {

		// A failed log write must not stop the sending loop, so the error is only printed.
		try {
			logInt.logExpTransacaoGESCOM(codigoLoja,
					                     codigoComponente, 
					                     nsu, 
					                     dataMovto,
					                     codTrGescom, 
					                     codGescom, 
					                     msgGescom, 
					                     new Data(), 
					                     buffer);
		} catch (Exception e) {
			e.printStackTrace();
			// n importa se n conseguiu logar
		}

	}

	public void run() {

		ChaveTransacao ultTrTx = null; // do ultimo registro do P2K
		Data dataUltTr = null; // data da UltTr

		for (;;) {
			MensagemExportacaoOnline mens = null;
			try {
				mens = (MensagemExportacaoOnline) filaTransGescom.read();
			} catch (Exception e) {
				CSIDebug.println("ThreadEnvioGESCOM : run() : erro de leitura = "
						+ e);
				e.printStackTrace();
				// A message that cannot be read is dropped so that one damaged entry does not
				// block the queue for ever.
				logaIntegracao(IND_NA,
						IND_NA, 0, new Data(),
						COD_ERRO_READ_FILA, MSG_ERRO_READ_FILA + e,
						IND_NA, null);
				// remove da fila
				filaTransGescom.remove();
				continue;
			}

			// With no IP or port the loop never reads past the head of the queue: it logs and
			// sleeps an hour, then tries again, and nothing is removed meanwhile, since the
			// parameters are read only in the constructor.
			if (paramsInic) {
				if (mens == null) {
					CSIDebug.println("ThreadEnvioGESCOM : run() : mensagem nula");
					logaIntegracao(IND_NA,
							IND_NA, 0, new Data(),
							COD_ERRO_ELEM_NULO, MSG_ERRO_ELEM_NULO, IND_NA,
							null);
					// remove da fila
					filaTransGescom.remove();
					continue;
				}

				//////////////////////////////////////////////////////
				// Recebe o Dado Transacao
				//////////////////////////////////////////////////////
				DadosGerais dg = mens.getDado();

				if (dg == null) {
					CSIDebug.println("ThreadEnvioGESCOM : run() : dado null");
					logaIntegracao(IND_NA,
							IND_NA, 0, new Data(),
							COD_ERRO_TRANS_NULA, MSG_ERRO_TRANS_NULA, IND_NA,
							null);
					// remove da fila
					filaTransGescom.remove();
					continue;
				}

				if (!(dg instanceof DadosTransacao)) {
					CSIDebug
							.println("ThreadEnvioGESCOM : run() : dado nao e DadoTransacao");
					logaIntegracao(IND_NA,
							IND_NA, 0, new Data(),
							COD_ERRO_NAO_TRANS, MSG_ERRO_NAO_TRANS
									+ dg.getClass(), IND_NA, null);
					// remove da fila
					filaTransGescom.remove();
					continue;
				}

				DadosTransacao dadosTrans = (DadosTransacao) dg;

				String codLoja = dadosTrans.getCodigoLoja().getValor();

				String codComp = dadosTrans.getNumeroPDV().getValor();

				int nsu = dadosTrans.getNumeroTransacao().getValor();

				Data dataMovto = dadosTrans.getData().getValor();

				//   Evita integracao de vendas que foram canceladas
				String status = dadosTrans.getStatus().getValor();

				// Any status other than "processada" (for example a cancelled sale) is removed and
				// logged without being sent.
				if (!status.equals(TRANS_PROCESSADA)) {

					// remove da fila
					filaTransGescom.remove();
					logaIntegracao(codLoja, codComp, nsu, dataMovto,
							COD_TRANS_CANC, MSG_TRANS_CANC, IND_NA, null);
					continue;
				}

				String[] linhas = null;

				try {
					linhas = mapeiaTransacao(dadosTrans, mens.getLayout());
				} catch (Exception e) {
					e.printStackTrace();
					System.out
							.println("ThreadEnvioGESCOM : run() : ERRO NO MAPEAMENTO");
					// loga o erro e remove da fila.
					logaIntegracao(codLoja, codComp, nsu, dataMovto,
							COD_ERRO_MAP, MSG_ERRO_MAP + e, IND_NA, null);
					// remove da fila
					filaTransGescom.remove();
					continue;
				}

				int i = 0;
				boolean tiraFila = true;
				try {

					for (i = 0; i < linhas.length; i++) {
						// A line whose send throws, or whose reply is too short to cut (length
						// under 21), ends the whole transaction here: nothing is removed from the
						// queue, so after the wait the same message is read and every line,
						// including those already accepted, is sent again.
						String resp = null;

						// Repeats the send of this one line while the reply is exactly 21 chars
						// long, the length used by gateway errors; the loop has no retry limit, so
						// a gateway that keeps failing holds the thread here, pausing timeoutWait
						// between tries.
						do {

							// ////////////////////////////////////////
							// Envia buffer
							// ////////////////////////////////////////

							resp = clienteSocket.sendMsg(linhas[i]);

							// Quando a chamada retorna uma string com
							// tamanho 21 isso significa que ocorreu um Erro
							// do Gateway
							String erroServer = resp.substring(5, 21);

							// Only these four gateway codes log and wait; any other 21-char reply
							// is sent again at once, with no pause and no log entry.
							if (erroServer.trim().equalsIgnoreCase(
									"ERR_SERVER")
									|| erroServer.trim().equalsIgnoreCase(
											"ERR_GATEWAY")
									|| erroServer.trim().equalsIgnoreCase(
											"ERR_NSU_SERVER")
									|| erroServer.trim().equalsIgnoreCase(
											"ERR_TOUT_SERVER")) {
								// Loga o erro
								logaIntegracao(codLoja, codComp, nsu,
										dataMovto, COD_ERRO_TX,
										MSG_ERRO_TX, getCodTransacao(linhas[i]),
										null);
								// notifica de novo para o monitor
								notifyStatusListeners(ultTrTx, true,
										filaTransGescom.size(), dataUltTr);
								// aguarda um tempo para re-enviar
								CSIDebug
										.println("Mensagem nao sera enviada, nem sera removida da Fila. Aguardando para re-enviar");
								// Aguarda
								waitTx(this.timeoutWait);
							}
						} while (resp == null || resp.length() == 21);

						// Reached only when the reply is not 21 chars long; verificaStatus then
						// decides per line whether the transaction may leave the queue.
						ControleGESCOM ctrlGes = verificaStatus(resp);
						String buffer = null;
						if (ctrlGes.logaBufferEnvio()) {
							buffer = linhas[i];
						}
						// One line that must not leave the queue is enough to keep the whole
						// transaction: the flag is never set back to true for the later lines.
						if (!ctrlGes.tiraFila()) {
							tiraFila = false;
						}
						logaIntegracao(codLoja, codComp, nsu, dataMovto,
								ctrlGes.getCodRetorno(), ctrlGes
										.getMsgRetorno(), getCodTransacao(linhas[i]), buffer);
					}

					// The key and time of the last transaction sent are kept across loop passes so
					// that later failure notices can report them; notifyStatusListeners ignores
					// calls while both are still null.
					ultTrTx = new ChaveTransacao(dadosTrans.getData()
							.getValor(),
							dadosTrans.getNumeroPDV().getValor(), dadosTrans
									.getNumeroTransacao().getValor(),
							dadosTrans.getCodigoLoja().getValor());
					dataUltTr = new Data();

					// The message is taken out of the queue in both branches; when any line failed
					// it is first copied to the upload error folder, so it is not sent again from
					// here.
					if (tiraFila)
						filaTransGescom.remove();
					else
						filaTransGescom.backupNextElement("\\p2k\\bin\\uploadErros\\");

					notifyStatusListeners(ultTrTx, false, filaTransGescom.size(),
							dataUltTr);

				} catch (Exception e) {

					CSIDebug.println("#######################################");
					CSIDebug.println("ThreadEnvioGESCOM: Erro de Transmissao!");
					CSIDebug.println("#######################################");

					// Loga o erro
					logaIntegracao(codLoja, codComp, nsu, dataMovto,
							COD_ERRO_TX, MSG_ERRO_TX + e, getCodTransacao(linhas[i]), null);

					// notifica de novo para o monitor
					notifyStatusListeners(ultTrTx, true, filaTransGescom.size(),
							dataUltTr);

					// aguarda um tempo para reestabelecer o gateway
					waitTx(this.timeoutWait);

				}

			} // fim if(paramsInic)
			else {
				logaIntegracao(IND_NA,
						IND_NA, 0, new Data(),
						COD_ERRO_PARAMS_NAO_INIC, MSG_ERRO_PARAMS_NAO_INIC,
						IND_NA, null);
				waitTx(TIMEOUT_PAR_INV);
			}

		} // loop

	} // fim run

	/**
     * Verifica os erros retornados pelo GESCOM e devolve uma instancia contendo
     * o codigo e a mensagem separados e um indicativo se deve apagar a
     * transacao da fila.
     * @param resp
     * @return ControleGESCOM
	 */
	private ControleGESCOM verificaStatus(String resp) {

		// A reply of any length other than 2047 (and not 21, which the send loop has already
		// handled) is logged with the sent buffer and is kept out of the normal removal.
		if (resp.length() != TAMANHO_BUFFER_GESCOM) {
			System.out.println("TAM BUFFER GESCOM = " + resp.length());
			return new ControleGESCOM(COD_BUFFER_MAL_FORM,
					MSG_ERRO_BUFFER_MAL_FORM, false, true);
		}
		// Reply layout: chars 172-174 hold the status, padded to three chars, which is why the
		// code constants end in a space, e.g. "00 "; chars 175-211 hold the message text.
		String statusResp = resp.substring(172, 175);
		CSIDebug.println("STATUS RESPOSTA GESCOM = [" + statusResp + "]");
		String msgResp = resp.substring(175, 212);
		System.out.println("MSG RESP = " + msgResp);

		// Table of outcomes as (remove, log buffer): 35 -> (no, no), 01 -> (no, yes), 22 -> (yes,
		// yes), 23 -> (no, no), 00 -> (yes, no); any other status -> (no, yes), with status and
		// text joined as the message.
		if (statusResp.equals(COD_ARQ_INVALIDO)) {
			return new ControleGESCOM(statusResp, msgResp, false, false);
		} else if (statusResp.equals(COD_BUFFER_ENVIO_INVALIDO)) {
			return new ControleGESCOM(statusResp, msgResp, false, true);
		} else if (statusResp.equals(COD_CHAVE_DUPLICADA)) {
			return new ControleGESCOM(statusResp, msgResp, true, true);
		} else if (statusResp.equals(COD_LOJA_INVALIDA)) {
			return new ControleGESCOM(statusResp, msgResp, false, false);
		} else if (statusResp.equals(COD_TR_OK)) {
			return new ControleGESCOM(statusResp, msgResp, true, false);
		} else {
			return new ControleGESCOM(COD_RET_NAO_CONHECIDO, statusResp
					+ msgResp, false, true);
		}
	}

	/**
     * Fica em espera pelo tempo dado
     * @param timeout
	 */
	private synchronized void waitTx(long timeout) {

		// Used as a sleep: nothing here calls notify, so the call returns only when the time runs
		// out or the thread is interrupted, and the interrupt is ignored.
		try {
			wait(timeout);
		} catch (Exception e) {
		}
	}

	 /**
     * Mapa com os layouts de mapeamento
     */
    private HashMap cacheLayouts = new HashMap();

	/**
	 * Objetos ConcentradorCadastrosP2K
	 */
	private ConcentradorCadastrosP2K conc;

	/**
	 * Retorna um determinado layout da cache.
     * @param layout
     * @return LayoutSDI
     * @throws Exception
	 */
	private LayoutSDI buscaLayout(String layout) throws Exception {

		LayoutSDI resultado = null;
		String nomeLayout = layout;

		// The cache key is the full name, including any ";" suffix, while the lookup uses only the
		// part before the first ";"; so "A;x" and "A;y" are fetched and stored apart although they
		// resolve to the same layout.
		if (getCacheLayouts().containsKey(nomeLayout)) {
			resultado = (LayoutSDI) getCacheLayouts().get(nomeLayout);
		} else {
			
			/////////////////////////////////////////////////////
			// Caso contenha dados de apoio para o 
			// layout, é necessario extrai-los
			//////////////////////////////////////////////////////
			if(layout.indexOf(";") != -1)
				layout = layout.substring(0, layout.indexOf(";"));

			ChaveString chaveLayout = new ChaveString(layout);
			resultado = FabricaDALEP.getCadastroLayoutSDI().busca(chaveLayout);
			// The result is cached even when the lookup returns null, so a missing layout is not
			// looked up again for this name.
			getCacheLayouts().put(nomeLayout, resultado);

		}

		return resultado;
	}

	/**
	 * @return HashMap
	 */
	private HashMap getCacheLayouts() {
		return cacheLayouts;
	}

	/**
	 * @return ConcentradorCadastrosP2K
	 */
	private ConcentradorCadastrosP2K getConc() {
		return conc;
	}

	/**
     * Pega o dadoTrans e o layout e mapeia para ser enviado para o Gescom
     * @param trans
     * @param nomeLayout
     * @return String[]
     * @throws Exception
	 */
	private String[] mapeiaTransacao(DadosTransacao trans, String nomeLayout)
			throws Exception {


		/////////////////////////////////////////////////
		// Primeiro setamos todas as variaveis relativas ao mapeamento
		///////////////////////////////////////////////////
		MapeadorDadosSaida mapSaida = new MapeadorDadosSaida(getConc());

		AcessoDadosExternos acDados = new AcessoDadosExternos(getConc());

		DefinidoraDetalhePadrao defDetalhes = new DefinidoraDetalhePadrao();

		GeracaoPortaSaidaBitmap geraSaida = new GeracaoPortaSaidaBitmap(
				mapSaida, acDados, defDetalhes);

		// Instancia o Objeto para saida
		ProcessadorBufferMemoria bufferEntrada = new ProcessadorBufferMemoria(
				1);

		ProcessadorBufferMemoria bufferSaida = new ProcessadorBufferMemoria(
				2);

		// Guarda o Layout
		LayoutSDI layout = buscaLayout(nomeLayout);

		// Instancia o Objeto dos Atributos do Buffer
		AtributosBufferMemoria atribBuffer = new AtributosBufferMemoria(
				bufferEntrada, bufferSaida);

		

		/////////////////////////////////////////////////////////
		// Monta o Vetor de Objetos a ser Mapeado
		/////////////////////////////////////////////////////////
		Object[] objetos = new Object[1];
		// guarda o primeiro elemento (uma Transacaoo)
		objetos[0] = (Object) trans;

		int[] forca = { 1 };

		// CASO O MAPEAMENTO DE SAIDA DE ERRO; contate o SUPORTE
		geraSaida.geraPortaSaida(layout, atribBuffer, objetos, forca);

		ArrayList arrayLinhas = new ArrayList();

		// Obtem as linhas do Buffer
		for (;;) {
			try {
				String linha = bufferSaida.readLine();
				// Ajusta o buffer para o tamanho
				linha = StringUtil.completaString(linha,
						2047, '0', 4);
				linha += 'F';
				arrayLinhas.add(linha);
			} catch (ExcecaoErroLeitura leitura) {
				break;
			}
		}

		// Retorna o Vetor Linha
		String[] linhas = new String[arrayLinhas.size()];
		arrayLinhas.toArray(linhas);
		// Every mapped line is written to a daily file before any send, so the file also holds
		// transactions that fail to send or are sent again.
		logaEmArquivo(linhas, trans);
		return linhas;
	}

	/**
     * Seta o valor do concentrador
     * @param conc
	 */
	private void setConc(ConcentradorCadastrosP2K conc) {
		this.conc = conc;
	}
	
	/** 
     * Escreve o buffer no arquivo de log 
     * @param linhas
     * @param dadosTrans Dados da transacao
     */    
	private void logaEmArquivo(String[] linhas, DadosTransacao dadosTrans) {

		FileWriter fw;

		try {
			String data = "";
			
			if (dadosTrans != null && dadosTrans.getData() != null && dadosTrans.getData().getValor() != null)
				data = dadosTrans.getData().getValor().dataToString();
			else
				data = new Data().dataToString();
				
			// One file per transaction date, opened for append; when the date is missing, today's
			// date is used.
			String nomeArqLog = "\\p2k\\bin\\transGESCOM\\" + "contingencia_transGESCOM_" + data + ".txt";		        	
			
			fw = new FileWriter(nomeArqLog, true);
			
            for (int i = 0; i < linhas.length; i++) {			
				fw.write(linhas[i] + System.getProperty("line.separator"));
			}
			fw.close();
		} catch (IOException e) {
			e.printStackTrace();
			CSIDebug.println(e);
		}
	}

	// -------------------------------------------------------------------------

	// Constants

	/** Code in record for a processed transaction. */
	private static final String TRANS_PROCESSADA = "processada";

	/** Code for a canceled transaction. */
	private static final String COD_TRANS_CANC = "TCA";

	/** Message for a canceled transaction. */
	private static final String MSG_TRANS_CANC = "Transação de venda foi cancelada pelo PDV";

	private static final String COD_ARQ_INVALIDO = "35 ";

	private static final String COD_BUFFER_ENVIO_INVALIDO = "01 ";

	private static final String COD_LOJA_INVALIDA = "23 ";

	private static final String COD_CHAVE_DUPLICADA = "22 ";

	private static final String COD_TR_OK = "00 ";

	private static final int TAMANHO_BUFFER_GESCOM = 2047;

	private static final String IND_NA = "NA";

	private static final String COD_RET_NAO_CONHECIDO = "CRD";

	private static final String COD_BUFFER_MAL_FORM = "BMF";

	private static final String MSG_ERRO_BUFFER_MAL_FORM = "Buffer de resposta do GESCOM mal formado";

	/** Timeout wait for parametros invalidos tempo de espera para verificar se os parametros foram corrigidos */
	private static final long TIMEOUT_PAR_INV = 1 * 60 * 60 * 1000;

	private static final String IP_GESCOM = "IP_GESCOM";

	private static final String PORTA_GESCOM = "PORTA_GESCOM";

	private static final String TIMEOUT_WAIT = "TIMEOUT_WAIT";

	private static final String TIMEOUT_GESCOM = "TIMEOUT_GESCOM";
	
	///////////////////////////////////////////
	// Inicio do mecanismo de Notify Connetors
	//////////////////////////////////////////
	private static Vector listaMonitoresStatus = new Vector();
	
	/** Adiciona um monitor de status da fila */
	public static void addMonitorStatusFila(MonitorFilaTransacoes monitor) {
		if(monitor != null)
			listaMonitoresStatus.addElement(monitor);
	}

	/** Notifica o listner de Conexão com o monitor da fila */
	private static void notifyStatusListeners(ChaveTransacao chaveTrans, boolean isFail, long tamanhoFila, Data dataUltimoEnvio) {
		// Monitors are told nothing until one transaction has been sent, because both the key and
		// the date start out as null in run.
		if (chaveTrans != null && dataUltimoEnvio != null) {

			int i;

			if (listaMonitoresStatus != null)
				for (i = 0; i < listaMonitoresStatus.size(); i++) {
					MonitorFilaTransacoes listener = (MonitorFilaTransacoes) listaMonitoresStatus
							.elementAt(i);
					listener.atualizaStatusFilaExp(chaveTrans.getCodigoLoja(), chaveTrans, 
											    dataUltimoEnvio, tamanhoFila, isFail);
				}
		}
	}


}

// Fim Thread
