/*
 * Holds data bound for SAP in persistent file-backed serial queues, and background
 * ThreadEnvioDadosBCSAP runnables drain those queues. getInstance builds the single instance,
 * which creates the general queue under ./integSAP/geral and starts its send thread. Construction
 * also loads the table of layout names and reads the notification threshold. In per-store mode,
 * exportaDados sends each DadosTransacao to a queue for its store; everything else goes to the
 * general queue. Resending and lookups of sent XML go through the general thread, and the
 * NotificationTester methods report when the general queue backlog reaches the threshold.
 */
package com.fensaro.components.sdi.processadorInformacoes;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.LayoutsExportacaoCadastros;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.FilaPersistenteArquivoSerial;
import com.fensaro.utilities.alarm.NotificationTester;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * Every constructor is private, so instances come only from getInstance.
 */
public class ExportacaoDadosBCSAP implements IntExportadorDados, NotificationTester {
	/**
	 * Maps a store code string to that store's queue. getFilaLoja fills it lazily, and
	 * exportaDados only uses it when usaFilaUnica is false.
	 */
	private HashMap filasTransacaoPorLoja;
	/**
	 * The general queue, created once in the constructor. Besides non-transaction exports, it
	 * receives every resent transaction, and it is the only queue counted for notification.
	 */
	private FilaPersistenteArquivoSerial filaUnica;
	private ConcentradorCadastrosP2K conc;

	// Constantes
	public static final String DIR_RAIZ_FILAS = "integSAP";
	private String DIR_RAIZ_BYPASS;
	private String DIR_FILAS_POR_LOJA;
	private String DIR_FILA_UNICA;

	private long TIMEOUT;
	/**
	 * Set only by the two-argument constructor; getInstance passes true when the constant
	 * IND_FILA_UNICA reads "S".
	 */
	private boolean usaFilaUnica; // indica se usa uma so fila para tudo em vez
									// de uma fila por loja...

	private ExportacaoDadosBCSAP() {
		// Chains to the two-argument constructor with usaFilaUnica false, where all setup happens.
		this(new ConcentradorCadastrosP2K());
	}

	private ExportacaoDadosBCSAP(ConcentradorCadastrosP2K conc) {
		this(conc, false);
	}

	public void exportaDados(DadosGerais objExportado, int cadastro, int operacao, String nomeLayout)
			throws ExcecaoLocal {
		CSIDebug.println("ExportacaoDadosBCSAP::exportaDados - INICIO");
		// The message carries the object, layout name and operation; the cadastro argument is not
		// used.
		MensagemExportacaoOnline msgExp = new MensagemExportacaoOnline(objExportado, nomeLayout, operacao);

		// SE FOR DADOS DE CUPOM, GRAVA NA FILA DA LOJA CORRESPONDENTE...
		// SENAO, GRAVA NA FILA GERAL
		if (!usaFilaUnica && objExportado instanceof DadosTransacao) {
			// This branch runs only in per-store mode and only for DadosTransacao. In single-queue
			// mode, or for any other DadosGerais, the message falls through to filaUnica.
			CSIDebug.println("ExportacaoDadosBCSAP::exportaDados - peguei uma transacao de venda");
			DadosTransacao dadoTrans = (DadosTransacao) objExportado;

			// Pegar a loja... procurar a fila correspondente e salvar...
			String codLoja = dadoTrans.getCodigoLoja().getValor();
			// The first transaction from a store creates the queue
			// ./integSAP/transacoes/<codLoja>/ and registers it in the map; later calls for the
			// same code reuse that queue.
			FilaPersistenteArquivoSerial filaLoja = getFilaLoja(codLoja);
			CSIDebug.println(new StringBuffer("ExportacaoDadosBCSAP::exportaDados - filaLoja = ").append(filaLoja)
					.toString());
			if (filaLoja != null) {
				filaLoja.insert(msgExp);
			}
		} else {
			getFilaUnica().insert(msgExp);
		}
		CSIDebug.println("ExportacaoDadosBCSAP::exportaDados - FIM");
	}

	private ConcentradorCadastrosP2K getConc() {
		return conc;
	}

	/**
	 * Created on first access, so callers never receive null.
	 */
	private HashMap getFilasTransacaoPorLoja() {
		if (filasTransacaoPorLoja == null) {
			setFilasTransacaoPorLoja(new HashMap());
		}
		return filasTransacaoPorLoja;
	}

	private FilaPersistenteArquivoSerial getFilaUnica() {
		return filaUnica;
	}

	private void inicializaThreadsEnvio() {
		// Cria threads para envio de TRANSACOES POR LOJA
		HashMap filasPorLoja = getFilasTransacaoPorLoja();
		// When this runs from the constructor, the map has just been created empty, so this loop
		// starts no per-store threads. It only covers queues already in the map at the moment it
		// runs.
		if (filasPorLoja != null && filasPorLoja.values() != null && filasPorLoja.values().iterator() != null) {
			Iterator itFilas = filasPorLoja.keySet().iterator();
			while (itFilas.hasNext()) {
				String codLoja = (String) itFilas.next();
				String dirArqCorrompidos = new StringBuffer("transacoes").append(File.separator).append(codLoja)
						.toString();
				// For store "012", the bypass directory is ./integSAP/bypass/transacoes/012 and
				// the corrupted-file directory is transacoes/012 (with "/" as the separator).
				String dirBypass = new StringBuffer(".").append(File.separator).append("integSAP").append(
						File.separator).append("bypass").append(File.separator).append("transacoes").append(
						File.separator).append(codLoja).toString();

				FilaPersistenteArquivoSerial fila = (FilaPersistenteArquivoSerial) filasPorLoja.get(codLoja);
				ThreadEnvioDadosBCSAP thread = new ThreadEnvioDadosBCSAP(fila, getConc(), dirBypass,
						dirArqCorrompidos);
				getThreadsEnvioPorLoja().put(codLoja, thread);
				new Thread(thread).start();
			}
		}

		// Cria thread genérica de envio
		if (getFilaUnica() != null) {
			// BYPASS
			String dirBypass = new StringBuffer(".").append(File.separator).append("integSAP").append(File.separator)
					.append("bypass").append(File.separator).append("geral").toString();

			// Dir para colocar XMLs corrompidos
			String dirArqCorrompidos = "geral";

			// The general thread must exist before buscaTransacoesIntegradas,
			// getArquivoXMLEnviadoAoSAP or getListaXMLSAP run, because they call
			// getThreadEnvioUnica directly.
			setThreadEnvioUnica(new ThreadEnvioDadosBCSAP(getFilaUnica(), getConc(), dirBypass, dirArqCorrompidos));
			new Thread(getThreadEnvioUnica()).start();
		}
	}

	private void setConc(ConcentradorCadastrosP2K newConc) {
		conc = newConc;
	}

	private void setFilasTransacaoPorLoja(HashMap newFilasTransacaoPorLoja) {
		filasTransacaoPorLoja = newFilasTransacaoPorLoja;
	}

	private void setFilaUnica(FilaPersistenteArquivoSerial newFilaUnica) {
		filaUnica = newFilaUnica;
	}

	/**
	 * Field initializers such as tabLayouts = new Hashtable() run before this body, because this
	 * is the constructor that reaches super. That is why inicializaHashLayouts can fill the table
	 * here.
	 */
	private ExportacaoDadosBCSAP(ConcentradorCadastrosP2K conc, boolean usaFilaUnica) {
		this.usaFilaUnica = usaFilaUnica;

		// Atribui os valores iniciais
		setConc(conc);

		// inicializaFilas must run before inicializaThreadsEnvio: the general send thread is only
		// started when filaUnica is non-null.
		inicializaFilas();
		inicializaThreadsEnvio();

		inicializaHashLayouts();

		// Parâmetro de notificação
		try {
			// Any failure here, such as a missing parameter or non-numeric text, sets the
			// threshold to 40. Either way the field initializer value 50 is replaced during
			// construction.
			numeroMaximoTransacoes = Integer.parseInt(ParametrosGerais.getDescricao("QTDE_TRANSACOES_PARA_NOTIFICACAO"));
		} catch (Exception e) {
			CSIDebug.println(e);
			this.numeroMaximoTransacoes = 40;
		}
	}

	/**
	 * Returns the store's queue, creating and caching it on first use. Both per-store and general
	 * queues are built with 60000L as the second argument.
	 */
	private FilaPersistenteArquivoSerial getFilaLoja(String codLoja) {
		FilaPersistenteArquivoSerial fila = (FilaPersistenteArquivoSerial) getFilasTransacaoPorLoja().get(codLoja);
		if (fila == null) {
			// CRIA NOVA FILA
			String raizFilasPorLoja = new StringBuffer(".").append(File.separator).append(DIR_RAIZ_FILAS).append(
					File.separator).append("transacoes").toString();
			fila = new FilaPersistenteArquivoSerial(new StringBuffer(String.valueOf(raizFilasPorLoja))
					.append(File.separator).append(codLoja).append(File.separator).toString(), 60000L);
			getFilasTransacaoPorLoja().put(codLoja, fila);
		}
		return fila;
	}

	private void inicializaFilas() {
		// FILA UNICA
		String dirFilaUnica = new StringBuffer(".").append(File.separator).append(DIR_RAIZ_FILAS)
				.append(File.separator).append("geral").toString();
		// Resulting directory is ./integSAP/geral/ with a trailing separator, matching the
		// per-store path format.
		FilaPersistenteArquivoSerial filaUnica = new FilaPersistenteArquivoSerial(new StringBuffer(
				String.valueOf(dirFilaUnica)).append(File.separator).toString(), 60000L);
		setFilaUnica(filaUnica);
	}

	private static ExportacaoDadosBCSAP instance = null;
	private int numeroMaximoTransacoes = 50;
	private ThreadEnvioDadosBCSAP threadEnvio = null;
	private Map threadsEnvioPorLoja;

	public ResultQueryLight buscaTransacoesIntegradas(String codLoja, Data dataInicial, Data dataFinal)
			throws ExcecaoObjetoInexistente {
		return getThreadEnvioUnica().buscaTransacoesIntegradas(codLoja, dataInicial);
	}

	public String getArquivoXMLEnviadoAoSAP(String codLoja, Data data, String tipoTrans, String numCupom)
			throws ExcecaoLocal, ExcecaoObjetoInexistente {
		return getThreadEnvioUnica().getArquivoXMLEnviadoAoSAP(codLoja, data, tipoTrans, numCupom);
	}

	/**
	 * The first call fixes the queue mode: single-queue only when constant IND_FILA_UNICA exists
	 * and its description equals "S" exactly. Any exception while reading it leaves per-store
	 * mode. Later calls return the same object.
	 */
	public static ExportacaoDadosBCSAP getInstance() {
		if (instance == null) {
			// Ver se usa fila única...
			boolean filaUnica = false;
			try {
				filaUnica = LayoutsExportacaoCadastros.getConstante("IND_FILA_UNICA").getDescricao().equals("S");
			} catch (Exception e) {
			}

			instance = new ExportacaoDadosBCSAP(new ConcentradorCadastrosP2K(), filaUnica);
		}
		return instance;
	}

	public String getNotificationMessage() {
		// With 12 messages in filaUnica this yields "12 transacoes pendentes para o SAP.".
		return new StringBuffer(String.valueOf(getQuantidadeTransacoesPendentes())).append(
				" transacoes pendentes para o SAP.").toString();
	}

	public int getNumeroMaximoTransacoes() {
		return numeroMaximoTransacoes;
	}

	public int getQuantidadeTransacoesPendentes() {
		// Only filaUnica is counted; messages waiting in per-store queues are not included.
		int qt = getFilaUnica().size();
		return qt;
	}

	public String getTesterID() {
		return "UploadSAP";
	}

	private ThreadEnvioDadosBCSAP getThreadEnvioUnica() {
		return threadEnvio;
	}

	private Map getThreadsEnvioPorLoja() {
		if (threadsEnvioPorLoja == null) {
			threadsEnvioPorLoja = new HashMap();
		}
		return threadsEnvioPorLoja;
	}

	private void setNumeroMaximoTransacoes(int newNumeroMaximoTransacoes) {
		numeroMaximoTransacoes = newNumeroMaximoTransacoes;
	}

	private void setThreadEnvioUnica(ThreadEnvioDadosBCSAP newThreadEnvio) {
		this.threadEnvio = newThreadEnvio;
	}

	/**
	 * With a threshold of 40, 39 pending gives false and 40 pending gives true.
	 */
	public boolean shouldNotify() {
		if (this.getQuantidadeTransacoesPendentes() >= this.numeroMaximoTransacoes)
			return true;
		else {
			return false;
		}
	}

	/**
	 * Keys are Integer values parsed from the codes of LayoutsExportacaoCadastros constants;
	 * values are their descriptions, used as layout names.
	 */
	private Hashtable tabLayouts = new Hashtable();

	private void exportaDados(String objExportadoXML) throws ExcecaoLocal {
		getFilaUnica().insert(objExportadoXML);
	}

	/**
	 * Builds the resend list. The four identifying arrays must be non-null and of equal length,
	 * otherwise ExcecaoLocal is thrown before any work. valores is read at the same index i.
	 */
	private ArrayList getListaXMLSAP(String[] codsLojas, Data[] datas, String[] tiposTrans, String[] numsCupons,
			String[] valores) throws ExcecaoLocal, ExcecaoObjetoInexistente {
		if (codsLojas == null || datas == null || tiposTrans == null || numsCupons == null) {
			throw new ExcecaoLocal("Dados das transações possuem valores inconsistentes");
		} else if (!(codsLojas.length == datas.length && codsLojas.length == tiposTrans.length
				&& codsLojas.length == numsCupons.length)) {
			throw new ExcecaoLocal("Dados das transações possuem tamanhos incompatíveis");
		} else {
			ArrayList al = new ArrayList();
			for (int i = 0; i < codsLojas.length; i++) {
				// A- gera nome do layout
				String nomeLayout = getNomeLayout(tiposTrans[i]);
				// Entries whose transaction type has no layout are skipped, so the list can be
				// shorter than the input; empty arrays give an empty list.
				if (nomeLayout != null) {
					// B - pega o arquivo XML enviado ao SAP
					String xml = getThreadEnvioUnica().getArquivoXMLEnviadoAoSAP(codsLojas[i], datas[i], tiposTrans[i],
							numsCupons[i]);

					// C - adiciona a lista
					TransacaoXML tXML = new TransacaoXML(xml, nomeLayout, tiposTrans[i], codsLojas[i], numsCupons[i],
							datas[i], valores[i]);
					al.add(tXML);
					System.out.println(new StringBuffer("********* ADICIONANDO ").append(codsLojas[i]).append(",")
							.append(datas[i]).append(",").append(tiposTrans[i]).append(",").append(numsCupons[i])
							.append(",").append(nomeLayout).toString());
				} else {
					System.out.println("********* NOME LAYOUT NAO ENCONTRADO *************");
				}
			}
			return al;
		}
	}

	/**
	 * Maps the four type strings to integer keys and looks them up in tabLayouts. Returns null for
	 * any other string, or when that key was not loaded. tipoTrans must be non-null because equals
	 * is called on it.
	 */
	private String getNomeLayout(String tipoTrans) {
		System.out.println(new StringBuffer("*********** TP_TRANS = ").append(tipoTrans).toString());
		Integer tpTrans = null;
		String nomeLayout = null;
		if (tipoTrans.equals("VENDA")) {
			tpTrans = new Integer(10);
			System.out.println(new StringBuffer("*********** TP_TRANS INT VENDA = ").append(tpTrans).toString());
		} else if (tipoTrans.equals("CANCE")) {
			tpTrans = new Integer(12);
			System.out.println(new StringBuffer("*********** TP_TRANS INT CANCE = ").append(tpTrans).toString());
		} else if (tipoTrans.equals("PAGTO")) {
			tpTrans = new Integer(67);
			System.out.println(new StringBuffer("*********** TP_TRANS INT PAGTO = ").append(tpTrans).toString());
		} else if (tipoTrans.equals("BORDE")) {
			tpTrans = new Integer(68);
			System.out.println(new StringBuffer("*********** TP_TRANS INT BORDE = ").append(tpTrans).toString());
		} else {
			tpTrans = null;
			System.out.println(new StringBuffer("*********** TP_TRANS INT NULL = ").append(tpTrans).toString());
		}

		if (tpTrans != null) {
			System.out.println(new StringBuffer("*********** BUSCA LAYOUT = ").append(tpTrans).toString());
			// For example, "CANCE" becomes key 12 and returns the description of the constant
			// whose code is "12", if one was loaded.
			nomeLayout = (String) tabLayouts.get(tpTrans);
		}
		System.out.println(new StringBuffer("*********** RETORNA ").append(nomeLayout).toString());
		return nomeLayout;
	}

	private void inicializaHashLayouts() {
		System.out.println("*********** INICIALIZANDO TAB LAYOUTS");
		Constante[] cons = LayoutsExportacaoCadastros.getConstantes();
		if (cons != null) {
			for (int i = 0; i < cons.length; i++) {
				try {
					// Codes that are not integers throw NumberFormatException and are skipped, so
					// only numeric codes become layout keys.
					int tipo = Integer.parseInt(cons[i].getCodigo());
					tabLayouts.put(new Integer(tipo), cons[i].getDescricao());
					System.out.println(new StringBuffer("*********** TAB LAYOUTS = ").append(tipo).append(",").append(
							cons[i].getDescricao()).toString());
				} catch (NumberFormatException nfe) {
				}
			}
		}
	}

	public void reenviaTransacoes(String[] codsLojas, Data[] datas, String[] tiposTrans, String[] numsCupons,
			String[] valores) throws ExcecaoLocal, ExcecaoObjetoInexistente {
		// 1- vê os nomes dos layouts
		// 2- pega o arquivo enviado
		// 3- envia pra fila...
		System.out.println("****** vou montar lista de XMLs e layouts ******");
		// The whole list is built before anything is inserted, so a validation error leaves the
		// queue untouched. Every entry then goes to filaUnica, whatever the value of usaFilaUnica.
		ArrayList al = getListaXMLSAP(codsLojas, datas, tiposTrans, numsCupons, valores);
		for (int i = 0; i < al.size(); i++) {
			getFilaUnica().insert(al.get(i));
		}
	}
}
