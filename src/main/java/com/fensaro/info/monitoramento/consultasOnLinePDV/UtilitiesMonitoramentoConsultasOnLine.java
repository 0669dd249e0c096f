/*
 * Reads, once at class load, the query descriptions, default messages and flush interval from the
 * configuration "ParametrosMonitoramentoConsultasOnLine". Any key that cannot be read falls back
 * to its own built-in default. Static getters expose these values to the logger and the flush
 * thread. The TPCOOL_* codes serve both as configuration keys and as the logger's per-type keys;
 * the store code is looked up lazily.
 */
package com.fensaro.info.monitoramento.consultasOnLinePDV;

import com.fensaro.components.monitoramento.util.UtilitiesMonitoramentoGeral;
import com.fensaro.info.constantes.ConstantesLoja;
import com.fensaro.info.constantes.MensagensPorArquivo;

public class UtilitiesMonitoramentoConsultasOnLine extends UtilitiesMonitoramentoGeral {

	private static final String NOME_ARQ_CONF_MON_CONSULTA = "ParametrosMonitoramentoConsultasOnLine";

	/**
	 * Holds the name of the key looked up in ConstantesLoja, not the store code itself.
	 */
	private static final String codigoLoja = "codigoLoja";

	/**
	 * Cached store code; stays null until the first call to getCodigoLoja.
	 */
	private static String codLoja;


	public static final String NOME_SISTEMA = "Consultas On Line";

	private static UtilitiesMonitoramentoConsultasOnLine myInstance;

	public static final String TPCOOL_RESG_PEDIDO = "TPRGPD";

	private static final String TPCOOL_RESG_PEDIDO_DEF = "Resgate On Line de Pedido";

	private static String descConsResgPedido;

	public static final String TPCOOL_FUNDO_RESERVA = "TPFURE";

	private static final String TPCOOL_FUNDO_RESERVA_DEF = "Consulta de Fundo de Reserva";

	private static String descConsFundoReserva;

	public static final String TPCOOL_ANALISE_CREDITO = "TPANCR";

	private static final String TPCOOL_ANALISE_CREDITO_DEF = "Consulta de Análise de Crédito";

	private static String descConsAnaliseCredito;

	public static final String TPCOOL_DADOS_CLIENTE = "TPDACL";

	private static final String TPCOOL_DADOS_CLIENTE_DEF = "Consulta On Line dos Dados do Cliente";

	private static String descConsDadosCliente;

	public static final String TPCOOL_CREDIARIO = "TPCRED";

	private static final String TPCOOL_CREDIARIO_DEF = "Consulta On Line de Crediario";

	private static String descConsCrediario;

	public static final String TPCOOL_CONSORCIO = "TPCONS";

	private static final String TPCOOL_CONSORCIO_DEF = "Consulta On Line de Consorcio";

	private static String descConsConsorcio;

	public static final String TPCOOL_CARTA_CREDITO = "TPCACR";

	private static final String TPCOOL_CARTA_CREDITO_DEF = "Consulta On Line de Carta de Crédito";

	private static String descConsCartaCredito;

	public static final String MSG_ERRO_PADRAO = "MSG_ERRO_PADRAO";

	private static final String MSG_ERRO_PADRAO_DEF = "Houve um erro de processamento da consulta on line na loja";

	private static String msgErroPadrao;

	public static final String MSG_STATUS_PADRAO = "MSG_STATUS_PADRAO";

	private static final String MSG_STATUS_PADRAO_DEF = "Esta e uma ocorrencia de status para consultas on line realizadas na loja";

	private static String msgStatusPadrao;

	private static final String TEMPO_SLEEP_THREAD_ENVIO_STATUS = "TEMPO_SLEEP_THREAD_ENVIO_STATUS";

	private static final long TEMPO_SLEEP_THREAD_ENVIO_STATUS_DEF = 30000L;

	private static long tempoSleepThreadEnvioStatus;
	static {
		MensagensPorArquivo mensArq = new MensagensPorArquivo(NOME_ARQ_CONF_MON_CONSULTA);
		try {
			descConsCartaCredito = mensArq.getDescricao(TPCOOL_CARTA_CREDITO);
		} catch (Throwable e) {
			descConsCartaCredito = TPCOOL_CARTA_CREDITO_DEF;
		}
		try {
			descConsConsorcio = mensArq.getDescricao(TPCOOL_CONSORCIO);
		} catch (Throwable e) {
			descConsConsorcio = TPCOOL_CONSORCIO_DEF;
		}
		try {
			descConsCrediario = mensArq.getDescricao(TPCOOL_CREDIARIO);
		} catch (Throwable e) {
			descConsCrediario = TPCOOL_CREDIARIO_DEF;
		}
		try {
			descConsDadosCliente = mensArq.getDescricao(TPCOOL_DADOS_CLIENTE);
		} catch (Throwable e) {
			descConsDadosCliente = TPCOOL_DADOS_CLIENTE_DEF;
		}
		try {
			descConsResgPedido = mensArq.getDescricao(TPCOOL_RESG_PEDIDO);
		} catch (Throwable e) {
			descConsResgPedido = TPCOOL_RESG_PEDIDO_DEF;
		}
		try {
			descConsFundoReserva = mensArq.getDescricao(TPCOOL_FUNDO_RESERVA);
		} catch (Throwable e) {
			descConsFundoReserva = TPCOOL_FUNDO_RESERVA_DEF;
		}
		try {
			descConsAnaliseCredito = mensArq.getDescricao(TPCOOL_ANALISE_CREDITO);
		} catch (Throwable e) {
			descConsAnaliseCredito = TPCOOL_ANALISE_CREDITO_DEF;
		}
		try {
			msgErroPadrao = mensArq.getDescricao(MSG_ERRO_PADRAO);
		} catch (Throwable e) {
			msgErroPadrao = MSG_ERRO_PADRAO_DEF;
		}
		try {
			msgStatusPadrao = mensArq.getDescricao(MSG_STATUS_PADRAO);
		} catch (Throwable e) {
			msgStatusPadrao = MSG_STATUS_PADRAO_DEF;
		}
		try {
			// The value is in milliseconds, as passed to Thread.sleep; a non-numeric value throws
			// NumberFormatException and falls back to 30000 ms.
			tempoSleepThreadEnvioStatus = Long.parseLong(mensArq.getDescricao(TEMPO_SLEEP_THREAD_ENVIO_STATUS));
		} catch (Throwable e) {
			tempoSleepThreadEnvioStatus = TEMPO_SLEEP_THREAD_ENVIO_STATUS_DEF;
		}
	}

	/**
	 * Looked up on the first call; if the lookup fails, "ND" is stored and returned, and the
	 * lookup is not tried again.
	 */
	public static String getCodigoLoja() {
		if (codLoja == null) {
			try {
				codLoja = ConstantesLoja.getDescricao(codigoLoja);
			} catch (Throwable e) {
				codLoja = "ND";
			}
		}
		return codLoja;
	}

	public static String getDescConsAnaliseCredito() {
		return descConsAnaliseCredito;
	}

	public static String getDescConsCartaCredito() {
		return descConsCartaCredito;
	}

	public static String getDescConsConsorcio() {
		return descConsConsorcio;
	}

	public static String getDescConsCrediario() {
		return descConsCrediario;
	}

	public static String getDescConsDadosCliente() {
		return descConsDadosCliente;
	}

	public static String getDescConsFundoReserva() {
		return descConsFundoReserva;
	}

	public static String getDescConsResgPedido() {
		return descConsResgPedido;
	}

	public static String getMsgErroPadrao() {
		return msgErroPadrao;
	}

	public static String getMsgStatusPadrao() {
		return msgStatusPadrao;
	}

	/**
	 * Lazily created shared instance; the logger uses it for getStackTrace.
	 */
	public synchronized static UtilitiesMonitoramentoConsultasOnLine getMyInstance() {
		if (myInstance == null) {
			myInstance = new UtilitiesMonitoramentoConsultasOnLine();
		}
		return myInstance;
	}

	/**
	 * Read once by the ThreadSinalizaStatusConsultas constructor, so a later change has no effect
	 * on a thread already running.
	 */
	public static long getTempoSleepThreadEnvioStatus() {
		return tempoSleepThreadEnvioStatus;
	}
}
