/*
 * Counts successful and failed online queries for each query type and turns those counts into
 * monitoring records. Each type's counters are cached in memory and also saved, by Java
 * serialization, to their own file under ./statusConsultasOnLine/. getMyInstance creates the
 * single instance and starts ThreadSinalizaStatusConsultas, which calls gravaStatusConsultas again
 * and again. That method sends one status record per type for the interval since the last reset,
 * then resets the counters. The registra* methods all go through registraConsulta, which adds one
 * to a counter and rewrites the type's file. The public methods are synchronized on the instance,
 * so counting and resetting never run at the same time.
 */
package com.fensaro.info.monitoramento.consultasOnLinePDV;

import com.fensaro.components.monitoramento.interfaces.FactoryGravadorLogMonitoramento;
import com.fensaro.components.monitoramento.interfaces.IntGravacaoMonitoramento;
import com.fensaro.components.monitoramento.util.UtilitiesMonitoramentoGeral;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.monitoramento.LinhaExcecao;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Hashtable;

public class LoggerConsultasOnLinePDV {

	private static final String FILE_SEP = System.getProperty("file.separator");

	/**
	 * Relative path, resolved against the process working directory; it ends with the separator
	 * because file names are appended to it directly.
	 */
	private static final String DIR_ARQS_STATUS_CONSULTA = new StringBuffer(".").append(FILE_SEP)
			.append("statusConsultasOnLine")
			.append(FILE_SEP).toString(); 

	private static final String NOME_ARQ_STATUS_RESGATE_PEDIDO = "stResgatePedido.dat";

	private static final String NOME_ARQ_STATUS_FUNDO_RESERVA = "stFundoReserva.dat";

	private static final String NOME_ARQ_STATUS_DADOS_CLIENTE = "stDadosCliente.dat";

	private static final String NOME_ARQ_STATUS_CREDIARIO = "stCrediario.dat";

	private static final String NOME_ARQ_STATUS_CONSORCIO = "stConsorcio.dat";

	private static final String NOME_ARQ_STATUS_CARTA_CREDITO = "stCartaCredito.dat";
	
	private static final String NOME_ARQ_STATUS_ANALISE_CREDITO = "stAnaliseCredito.dat";

	private static LoggerConsultasOnLinePDV myInstance;

	/**
	 * Creation time of the instance, used as the interval start for any type that has no saved
	 * file yet.
	 */
	private Data dataHoraInicializacao;

	private IntGravacaoMonitoramento gravLogMon;

	/**
	 * Maps a type code to its InformacoesSinteticasConsulta; once a type has an entry, its file is
	 * not read again while the process runs.
	 */
	private Hashtable statusConsultas;

	/**
	 * One row per type: {file name, type code, description}. gravaStatusConsultas walks all seven
	 * rows in this order, and the descriptions are fixed when this class is initialized.
	 */
	private static final String[][] arqsTipoConsulta = {
			{ NOME_ARQ_STATUS_RESGATE_PEDIDO, UtilitiesMonitoramentoConsultasOnLine.TPCOOL_RESG_PEDIDO,
					UtilitiesMonitoramentoConsultasOnLine.getDescConsResgPedido() },
			{ NOME_ARQ_STATUS_FUNDO_RESERVA, UtilitiesMonitoramentoConsultasOnLine.TPCOOL_FUNDO_RESERVA,
					UtilitiesMonitoramentoConsultasOnLine.getDescConsFundoReserva() },
			{ NOME_ARQ_STATUS_DADOS_CLIENTE, UtilitiesMonitoramentoConsultasOnLine.TPCOOL_DADOS_CLIENTE,
					UtilitiesMonitoramentoConsultasOnLine.getDescConsDadosCliente() },
			{ NOME_ARQ_STATUS_CREDIARIO, UtilitiesMonitoramentoConsultasOnLine.TPCOOL_CREDIARIO,
					UtilitiesMonitoramentoConsultasOnLine.getDescConsCrediario() },
			{ NOME_ARQ_STATUS_CONSORCIO, UtilitiesMonitoramentoConsultasOnLine.TPCOOL_CONSORCIO,
					UtilitiesMonitoramentoConsultasOnLine.getDescConsConsorcio() },
			{ NOME_ARQ_STATUS_CARTA_CREDITO, UtilitiesMonitoramentoConsultasOnLine.TPCOOL_CARTA_CREDITO,
					UtilitiesMonitoramentoConsultasOnLine.getDescConsCartaCredito() }, {
							NOME_ARQ_STATUS_ANALISE_CREDITO,
							UtilitiesMonitoramentoConsultasOnLine.TPCOOL_ANALISE_CREDITO,
							UtilitiesMonitoramentoConsultasOnLine.getDescConsAnaliseCredito() } };

	private LoggerConsultasOnLinePDV() {
		// mkdir creates only the last directory level, and its result is not checked.
		File dirStatus = new File(DIR_ARQS_STATUS_CONSULTA);
		if (!dirStatus.exists()) {
			dirStatus.mkdir();
		}
		gravLogMon = FactoryGravadorLogMonitoramento.getGravadorLogMonitoramento();
		statusConsultas = new Hashtable();
		dataHoraInicializacao = new Data();
		// If setting the time fails, the error is ignored and the instance is still built.
		try {
			dataHoraInicializacao.setHora(new Hora());
		} catch (Exception e) {
		}
	}

	/**
	 * Synchronized and static, so concurrent first calls still create only one instance and start
	 * only one status thread.
	 */
	public synchronized static LoggerConsultasOnLinePDV getMyInstance() {
		if (myInstance == null) {
			myInstance = new LoggerConsultasOnLinePDV();
			// The thread sleeps before its first flush, so the first status records appear one
			// interval after the instance is created.
			new ThreadSinalizaStatusConsultas(myInstance).start();
		}
		return myInstance;
	}

	/**
	 * Looks first in the cache, then in the serialized file, then falls back to new zero counters
	 * starting at dataHoraInicializacao. Returns null only when reading the file throws; nothing
	 * is cached in that case, so the next call tries the file again, and callers skip the type.
	 */
	private InformacoesSinteticasConsulta getStatusConsulta(String codTpCons, String nomeArq) {
		InformacoesSinteticasConsulta infCons = (InformacoesSinteticasConsulta) statusConsultas.get(codTpCons);
		if (infCons == null) {
			String caminhoArquivo = new StringBuffer(DIR_ARQS_STATUS_CONSULTA).append(nomeArq).toString();
			try {
				infCons = (InformacoesSinteticasConsulta) leObjeto(caminhoArquivo);
				if (infCons == null) {
					infCons = new InformacoesSinteticasConsulta(dataHoraInicializacao, 0, 0);
				}
				statusConsultas.put(codTpCons, infCons);
			} catch (Exception e) {
			}
		}
		return infCons;
	}

	/**
	 * Sends an event "COOL002" record carrying the caller's counts (registraConsulta passes 0 and
	 * 0) and the exception's stack lines, then prints and rethrows any failure.
	 */
	private void gravaLogMonitoramentoErro(String codTipoConsulta, String mensagem, long qtdConsultasOK,
			long qtdConsultasErro, Throwable exception, String descTipoConsulta) throws Exception {
		try {
			System.out.println("***********Logger::gravaLogMonitoramentoErro()::1");
			Data data = new Data();
			data.setHora(new Hora());
			System.out.println("***********Logger::gravaLogMonitoramentoErro()::2");
			LogMonitoramentoConsultasOnLInePDV logMon = new LogMonitoramentoConsultasOnLInePDV("COOL002",
					data, "FLA", UtilitiesMonitoramentoGeral
					.getIdfMaquinaLocal(), mensagem,
					UtilitiesMonitoramentoConsultasOnLine.getCodigoLoja(), true,
					UtilitiesMonitoramentoConsultasOnLine.NOME_SISTEMA,
					UtilitiesMonitoramentoConsultasOnLine.getCodigoLoja(), codTipoConsulta,
					descTipoConsulta,  qtdConsultasOK,  qtdConsultasErro, null, null);
			System.out.println("***********Logger::gravaLogMonitoramentoErro()::3");
			// The stack trace becomes LinhaExcecao rows tagged with the same event code as the
			// record.
			LinhaExcecao[] linhasEx = UtilitiesMonitoramentoConsultasOnLine.getMyInstance()
					.getStackTrace(exception, "COOL002");
			System.out.println("***********Logger::gravaLogMonitoramentoErro()::4");
			logMon.addLinhaExcecao(linhasEx);
			System.out.println("***********Logger::gravaLogMonitoramentoErro()::5");
			gravLogMon.gravaLogMonitoramento(logMon);
			System.out.println("***********Logger::gravaLogMonitoramentoErro()::6");
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Sends an event "COOL001" record with the counts for the interval from inicioIntervalo to
	 * fimIntervalo; failures propagate to the caller.
	 */
	private void gravaLogMonitoramentoStatus(String codTipoConsulta, String mensagem, long qtdConsultasOK,
			long qtdConsultasErro, Data inicioIntervalo, Data fimIntervalo, String descTipoConsulta) throws Exception {
		Data data = new Data();
		data.setHora(new Hora());
		LogMonitoramentoConsultasOnLInePDV logMon = new LogMonitoramentoConsultasOnLInePDV("COOL001",
				data, "FLA", UtilitiesMonitoramentoGeral
				.getIdfMaquinaLocal(), mensagem,
				UtilitiesMonitoramentoConsultasOnLine.getCodigoLoja(), true,
				UtilitiesMonitoramentoConsultasOnLine.NOME_SISTEMA,
				UtilitiesMonitoramentoConsultasOnLine.getCodigoLoja(), codTipoConsulta, descTipoConsulta,
				qtdConsultasOK,  qtdConsultasErro, inicioIntervalo, fimIntervalo);
		gravLogMon.gravaLogMonitoramento(logMon);
	}

	/**
	 * Example: analysis counters at 3 ok and 1 error since 10:00, flushed at 10:30, produce a
	 * record of 3/1 for 10:00–10:30, and the next interval starts at 10:30 with 0/0.
	 */
	public synchronized void gravaStatusConsultas() {
		System.out.println("***************** REGISTRANDO STATUS DAS CONSULTAS");
		for (int i = 0; i < arqsTipoConsulta.length; i++) {
			String nomeArquivo = arqsTipoConsulta[i][0];
			String codTpConsulta = arqsTipoConsulta[i][1];
			String descTpConsulta = arqsTipoConsulta[i][2];
			System.out.println(new StringBuffer("***************** STATUS PARA ")
					.append(descTpConsulta).toString());
			InformacoesSinteticasConsulta infCons = getStatusConsulta(codTpConsulta, nomeArquivo);
			if (infCons != null) {
				// The interval starts at the time stored with the counters: the last reset, or the
				// instance start for new counters.
				Data inicioIntervalo = infCons.getDataHoraUltAtualizacao();
				int qtdConsOk = infCons.getQtdConsultasOk();
				int qtdConsErro = infCons.getQtdConsultasErro();
				Data fimIntervalo = new Data();
				try {
					fimIntervalo.setHora(new Hora());
				} catch (Exception e) {
				}
				String mensagem = UtilitiesMonitoramentoConsultasOnLine.getMsgStatusPadrao();
				// A failed send is ignored and the counters are still reset below, so those counts
				// are not sent again.
				try {
					gravaLogMonitoramentoStatus(codTpConsulta, mensagem, qtdConsOk, qtdConsErro,
							inicioIntervalo, fimIntervalo, descTpConsulta);
				} catch (Exception e) {
				}
				// The reset must come after the send; doing it first would report zeros.
				InformacoesSinteticasConsulta novaInf = new InformacoesSinteticasConsulta(fimIntervalo, 0, 0);
				// The file is rewritten too, so a restart resumes from the new interval start
				// rather than the old one.
				pesisteObjeto(nomeArquivo, novaInf);
				statusConsultas.put(codTpConsulta, novaInf);
			}
		}
		System.out.println("***************** FIM REGISTRO STATUS DAS CONSULTAS");
	}

	/**
	 * Returns null when the file is missing. Any read or deserialization error is passed on after
	 * both streams are closed.
	 */
	private Object leObjeto(String caminhoNomeArquivo) throws Exception {
		if (new File(caminhoNomeArquivo).exists()) {
			FileInputStream fis = null;
			ObjectInputStream ois = null;
			try {
				fis = new FileInputStream(caminhoNomeArquivo);
				ois = new ObjectInputStream(fis);
				Object o = ois.readObject();
				return o;
			} catch (Exception e) {
				throw e;
			} finally {
				// Closes the object stream, then the file stream; errors while closing are
				// ignored.
				if (ois != null) {
					try {
						ois.close();
					} catch (Exception e) {
					}
				}
				if (fis != null) {
					try {
						fis.close();
					} catch (Exception e) {
					}
				}
			}
		}
		return null;
	}

	/**
	 * Overwrites the file (append false) with one serialized object. Errors are ignored, so the
	 * file may not match the in-memory counters after a failed write.
	 */
	private void pesisteObjeto(String nomeArq, Serializable objeto) {
		String caminhoNomeArquivo = new StringBuffer(DIR_ARQS_STATUS_CONSULTA).append(nomeArq).toString();
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			fos = new FileOutputStream(caminhoNomeArquivo, false);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(objeto);
			oos.flush();
		} catch (Exception e) {
		} finally {
			if (oos != null) {
				try {
					oos.close();
				} catch (Exception e) {
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * A null exception counts as a success and a non-null one as a failure; every registra* method
	 * follows this rule.
	 */
	public synchronized void registraAnaliseCredito(Throwable excecao) {
		System.out.println("**********registraAnaliseCredito() -> descAnaliseCredito"
				+ UtilitiesMonitoramentoConsultasOnLine.getDescConsAnaliseCredito());
		registraConsulta(excecao, NOME_ARQ_STATUS_ANALISE_CREDITO,
				UtilitiesMonitoramentoConsultasOnLine.TPCOOL_ANALISE_CREDITO,
				UtilitiesMonitoramentoConsultasOnLine.getDescConsAnaliseCredito());
	}

	public synchronized void registraCartaCredito(Throwable excecao) {
		registraConsulta(excecao, NOME_ARQ_STATUS_CARTA_CREDITO,
				UtilitiesMonitoramentoConsultasOnLine.TPCOOL_CARTA_CREDITO,
				UtilitiesMonitoramentoConsultasOnLine.getDescConsCartaCredito());
	}

	public synchronized void registraConsorcio(Throwable excecao) {
		registraConsulta(excecao, NOME_ARQ_STATUS_CONSORCIO, 
				UtilitiesMonitoramentoConsultasOnLine.TPCOOL_CONSORCIO, 
				UtilitiesMonitoramentoConsultasOnLine.getDescConsConsorcio());
	}

	/**
	 * Changes the cached object itself, then saves it. Example: at 2 ok and 0 errors, a call with
	 * an exception sends a COOL002 record, sets the errors to 1 and rewrites the file as 2/1.
	 */
	private void registraConsulta(Throwable excecao, String nomeArqConsulta, String codTipoConsulta,
				String descTipoConsulta) {
		InformacoesSinteticasConsulta infStatus = getStatusConsulta(codTipoConsulta, nomeArqConsulta);
		if (infStatus != null) {
			int qtdConsultaOk = 0;
			int qtdConsultaErro = 0;
			try {
				qtdConsultaOk = infStatus.getQtdConsultasOk();
				qtdConsultaErro = infStatus.getQtdConsultasErro();
				if (excecao == null) {
					qtdConsultaOk += 1;
				} else {
					qtdConsultaErro += 1;
					// This runs before the counters are stored; if it throws, the catch skips
					// setting and saving the counts, so that failure is not counted.
					gravaLogMonitoramentoErro(codTipoConsulta,
							UtilitiesMonitoramentoConsultasOnLine.getMsgErroPadrao(), 0, 0, 
							excecao, descTipoConsulta);
				}
				infStatus.setQtdConsultasOk(qtdConsultaOk);
				infStatus.setQtdConsultasErro(qtdConsultaErro);
				pesisteObjeto(nomeArqConsulta, infStatus);
			} catch (Exception e) {
			}
		}
	}

	public synchronized void registraConsultaFundoReserva(Throwable excecao) {
		registraConsulta(excecao, NOME_ARQ_STATUS_FUNDO_RESERVA, 
				UtilitiesMonitoramentoConsultasOnLine.TPCOOL_FUNDO_RESERVA, 
				UtilitiesMonitoramentoConsultasOnLine.getDescConsFundoReserva());
	}

	public synchronized void registraCrediario(Throwable excecao) {
		registraConsulta(excecao, NOME_ARQ_STATUS_CREDIARIO, 
				UtilitiesMonitoramentoConsultasOnLine.TPCOOL_CREDIARIO, 
				UtilitiesMonitoramentoConsultasOnLine.getDescConsCrediario());
	}

	public synchronized void registraDadosCliente(Throwable excecao) {
		registraConsulta(excecao, NOME_ARQ_STATUS_DADOS_CLIENTE, 
				UtilitiesMonitoramentoConsultasOnLine.TPCOOL_DADOS_CLIENTE, 
				UtilitiesMonitoramentoConsultasOnLine.getDescConsDadosCliente());
	}

	/**
	 * Updates the same carta credito counters and file as registraCartaCredito.
	 */
	public synchronized void registraResgateCartaCredito(Throwable excecao) {
		registraConsulta(excecao, NOME_ARQ_STATUS_CARTA_CREDITO, 
				UtilitiesMonitoramentoConsultasOnLine.TPCOOL_CARTA_CREDITO, 
				UtilitiesMonitoramentoConsultasOnLine.getDescConsCartaCredito());
	}

	public synchronized void registraResgatePedido(Throwable excecao) {
		registraConsulta(excecao, NOME_ARQ_STATUS_RESGATE_PEDIDO, 
				UtilitiesMonitoramentoConsultasOnLine.TPCOOL_RESG_PEDIDO, 
				UtilitiesMonitoramentoConsultasOnLine.getDescConsResgPedido());
	}

}
