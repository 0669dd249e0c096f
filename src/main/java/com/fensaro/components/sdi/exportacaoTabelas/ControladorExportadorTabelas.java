package com.fensaro.components.sdi.exportacaoTabelas;

import com.fensaro.components.monitoramento.interfaces.FactoryGravadorLogMonitoramento;
import com.fensaro.components.monitoramento.interfaces.IntGravacaoMonitoramento;
import com.fensaro.components.monitoramento.util.UtilitiesMonitoramentoGeral;
import com.fensaro.components.sdi.exportacaoTabelas.excecoes.ExcecaoExportacaoTabelas;
import com.fensaro.components.sdi.exportacaoTabelas.excecoes.ExcecaoNotificacaoExportTabelas;
import com.fensaro.components.sdi.exportacaoTabelas.excecoes.ExcecaoPreparacaoExportTabelas;
import com.fensaro.components.sdi.util.TimerSDI;
import com.fensaro.info.constantes.ConfiguracoesEntradaSDI;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.monitoramento.LinhaExcecao;
import com.fensaro.info.monitoramento.importacao.LogMonitoramentoImportacao;
import com.fensaro.info.monitoramento.importacao.UtilitiesMonitoramentoImportacao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Inicia e controla a execucao dos threads da exportacao das tabelas para
 * arquivos por loja. Os threads sao executados de forma paralela, limitados a
 * uma quantidade maxima.<br>
 * Ao fim da exportacao de cada loja, envia a notificacao de fim da exportacao
 * ao servidor da loja.
 */

public class ControladorExportadorTabelas implements IntListenerFimExportacao {

	/**
	 * Cabecalho para o log de erro.
	 */
	private static final String CABECALHO_LOG_ERRO = "Erro na finaliza\u00e7\u00e3o do processo de gera\u00e7\u00e3o dos arquivos.";

	/**
	 * Exportadores de tabelas.
	 */
	private ExportadorTabelas[] exportadores = null;

	/**
	 * Descricao do parametro com o IP do servidor FTP do EPServer.
	 */
	private static final String IP_FTP_EPSERVER = "IP_FTP_EPSERVER";

	/**
	 * IP do servidor FTP no EPServer.
	 */
	private static String IpFtpEpserver;

	/**
	 * Descricao do parametro com o login do servidor FTP do EPServer.
	 */
	private static final String LOGIN_FTP_EPSERVER = "LOGIN_FTP_EPSERVER";

	/**
	 * Login do servidor FTP no EPServer.
	 */
	private static String loginFtpEpserver;

	/**
	 * Descricao do parametro com a porta do servidor FTP do EPServer.
	 */
	private static final String PORTA_FTP_EPSERVER = "PORTA_FTP_EPSERVER";

	/**
	 * Porta do servidor FTP no EPServer.
	 */
	private static String portaFtpEpserver;

	/**
	 * Descricao do parametro com a quantidade maxima de threads de exportacao a
	 * serem executados ao um mesmo tempo.
	 */
	private static final String QUANT_MAX_EXPORTADORES = "QUANT_MAX_EXPORTADORES";

	/**
	 * Quantidade de exportadores a serem executados ao mesmo tempo, se nao
	 * houver esse valor cadastrado na tabelas.
	 */
	private static final int QUANT_MAX_EXPORTADORES_DEFAULT = 10;

	/**
	 * Quantidade de exportadores a serem executados ao mesmo tempo.
	 */
	private static int quantMaxThreads = 0;

	/**
	 * Quantidade de exportadores atualmente em execucao.
	 */
	private int quantThreads = 0;

	/**
	 * Descricao do parametro com a senha do servidor FTP do EPServer.
	 */
	private static final String SENHA_FTP_EPSERVER = "SENHA_FTP_EPSERVER";

	/**
	 * Senha do servidor FTP no EPServer.
	 */
	private static String senhaFtpEpserver;

	/**
	 * Tabela contendo o log de execucao dos exportadores de tabelas.
	 */
	private Hashtable tabelaLogsExecucao = new Hashtable();

	/**
	 * Tabela contendo para cada loja o nome do servidor e a porta a serem
	 * usados na notificacao FIM_EXPORTACAO.
	 */
	private Hashtable tabelaLojasIPs = new Hashtable();

	/**
	 * Indica qual template para DML deve ser usado.
	 */
	public static final String TEMPLATE_DELETE_EXPORTACAO_GERAL = "DELETE_EXPORTACAO_GERAL";

	/**
	 * Indica se eh para executar a geracao do GECANCELA.
	 */
	private boolean executaGecancela;

	/**
	 * Indica se eh para executar a geracao do GEFATURA.
	 */
	private boolean executaGefatura;

	/**
	 * Indica se eh para executar a geracao do GETUDO.
	 */
	private boolean executaGetudo;
	
	/**
	 * Referencia para o GravadorLogMonitoramento a ser usado.
	 */
	private IntGravacaoMonitoramento gravadorLogMon;
	
	/**
	 * Indica qual template para DML deve ser usado.
	 */
	private static final String TEMPLATE_UPDATE_SEQUENCIAIS_GECANCELA = "TEMPLATE_UPDATE_SEQUENCIAIS_GECANCELA";

	/**
	 * Indica qual template para DML deve ser usado.
	 */
	private static final String TEMPLATE_UPDATE_SEQUENCIAIS_GEFATURA = "TEMPLATE_UPDATE_SEQUENCIAIS_GEFATURA";

	/**
	 * Indica qual template para DML deve ser usado.
	 */
	private static final String TEMPLATE_UPDATE_SEQUENCIAIS_GETUDO = "TEMPLATE_UPDATE_SEQUENCIAIS_GETUDO";

	/**
	 * Construtor que habilita a geracao de GETUDO, GEFATURA e GECANCELA. Se os
	 * parametros do FTP nao forem encontrados, apenas registra o erro.
	 * 
	 * @throws ExcecaoPreparacaoExportTabelas
	 *             Se houver algum erro na carga de propriedades.
	 */
	public ControladorExportadorTabelas() throws ExcecaoPreparacaoExportTabelas {
		// The no-argument constructor always enables all three generation types. Every sinaliza
		// method and inicializaProcesso pick the first enabled type in the order GETUDO, GEFATURA,
		// GECANCELA, so here GETUDO wins.
		this.executaGecancela = true;
		this.executaGetudo = true;
		this.executaGefatura = true;

		try {
			// quantMaxThreads is static, so each constructor call overwrites the limit for every
			// instance. A missing parameter or a non-numeric value falls back to
			// QUANT_MAX_EXPORTADORES_DEFAULT (10).
			quantMaxThreads = Integer.parseInt(ConfiguracoesEntradaSDI.getDescricao(QUANT_MAX_EXPORTADORES));
		} catch (ExcecaoObjetoInexistente e) {
			quantMaxThreads = QUANT_MAX_EXPORTADORES_DEFAULT;
			CSIDebug.println("ControladorExportadorTabelas - Usando quantMaxThreads DEFAULT.");
		} catch (NumberFormatException nfe) {
			CSIDebug.println("ControladorExportadorTabelas - Usando quantMaxThreads DEFAULT.");
			quantMaxThreads = QUANT_MAX_EXPORTADORES_DEFAULT;
		} // endtry
		CSIDebug.println("ControladorExportadorTabelas - quantMaxThreads = " + quantMaxThreads);

		this.gravadorLogMon = FactoryGravadorLogMonitoramento.getGravadorLogMonitoramento();

		// The FTP values are also static and shared. If a lookup fails here, the error is only
		// logged, so the fields read before the failure keep their new values and the rest keep
		// whatever an earlier instance loaded (null if none). All of them are copied into every
		// DadosExportacaoArquivo in trataEventoFimExportacao.
		try {
			IpFtpEpserver = ParametrosGerais.getDescricao(IP_FTP_EPSERVER);
			portaFtpEpserver = ParametrosGerais.getDescricao(PORTA_FTP_EPSERVER);
			loginFtpEpserver = ParametrosGerais.getDescricao(LOGIN_FTP_EPSERVER);
			senhaFtpEpserver = ParametrosGerais.getDescricao(SENHA_FTP_EPSERVER);
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			CSIDebug.println(e);
		} // endtry
	}

	/**
	 * Construtor.
	 * 
	 * @param executaGetudo
	 *            Se eh para gerar o GETUDO.
	 * @param executaGefatura
	 *            Se eh para gerar o GEFATURA.
	 * @param executaGecancela
	 *            Se eh para gerar o GECANCELA.
	 * @throws ExcecaoPreparacaoExportTabelas
	 *             Se houver algum erro na carga de propriedades.
	 */
	public ControladorExportadorTabelas(boolean executaGetudo, boolean executaGefatura, boolean executaGecancela) throws ExcecaoPreparacaoExportTabelas {
		this.executaGetudo = executaGetudo;
		this.executaGefatura = executaGefatura;
		this.executaGecancela = executaGecancela;

		// The parsing and fallback are the same as in the default constructor. The static limit is
		// again replaced for all instances.
		try {
			quantMaxThreads = Integer.parseInt(ConfiguracoesEntradaSDI.getDescricao(QUANT_MAX_EXPORTADORES));
		} catch (ExcecaoObjetoInexistente e) {
			quantMaxThreads = QUANT_MAX_EXPORTADORES_DEFAULT;
			CSIDebug.println("ControladorExportadorTabelas - Usando quantMaxThreads DEFAULT.");
		} catch (NumberFormatException nfe) {
			CSIDebug.println("ControladorExportadorTabelas - Usando quantMaxThreads DEFAULT.");
			quantMaxThreads = QUANT_MAX_EXPORTADORES_DEFAULT;
		} // endtry
		CSIDebug.println("ControladorExportadorTabelas - quantMaxThreads = " + quantMaxThreads);
		System.out.println("ControladorExportadorTabelas - quantMaxThreads = " + quantMaxThreads);

		this.gravadorLogMon = FactoryGravadorLogMonitoramento.getGravadorLogMonitoramento();

		System.out.println("ControladorExportadorTabelas::fabrica inicializada ");

		// Unlike the default constructor, a missing FTP parameter here aborts construction with
		// ExcecaoPreparacaoExportTabelas, carrying the code of the lookup exception.
		try {
			IpFtpEpserver = ParametrosGerais.getDescricao(IP_FTP_EPSERVER);
			portaFtpEpserver = ParametrosGerais.getDescricao(PORTA_FTP_EPSERVER);
			loginFtpEpserver = ParametrosGerais.getDescricao(LOGIN_FTP_EPSERVER);
			senhaFtpEpserver = ParametrosGerais.getDescricao(SENHA_FTP_EPSERVER);
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("ControladorExportadorTabelas::Construtor::Erro");
			e.printStackTrace();
			throw new ExcecaoPreparacaoExportTabelas(e.getCodigo(), e);
		} // endtry
	}

	
	/**
	 * Inicializa os atributos da classe, a fim de obter uma nova execucao da
	 * exportacao de tabelas.
	 */
	private void inicializaAtributos() {
		// tabelaLojasIPs is not reset here, so store services from earlier runs stay in the table
		// and are overwritten only when the same store code is loaded again.
		exportadores = null;
		tabelaLogsExecucao = new Hashtable();
		quantThreads = 0;
	}

	/**
	 * Sinaliza a ocorrencia de uma excecao durante a execucao.
	 * 
	 * @param idProcOcorrencia
	 *            Identificador da ocorrencia do processo.
	 * @param excecao
	 *            Excecao ocorrida durante a execucao.
	 */
	void sinalizaErroExecucao(long idProcOcorrencia, Throwable excecao) {
	    
		// Any exception while building or recording the monitoring entry is swallowed, so a
		// monitoring failure never interrupts the export that reported the error.
		try {

			String codTpOcorrencia = "IMP0018";
			String nomeArqOri = null;
			String nomeArqZip = null;
			String dirArqOri = null;
			String dirArqZip = null;
			String dirDestZip = null;
			String nomeTabela = null;
			Data data = new Data();
			data.setHora(new Hora());

			String idfPaiOcorrencia = null;
			String mensagem = excecao.getMessage();

			// The parent identifier follows the priority GETUDO, GEFATURA, GECANCELA. If all three
			// flags are false, it stays null.
			if (executaGetudo) {
				idfPaiOcorrencia = "GETUDO";
			} else if (executaGefatura) {
				idfPaiOcorrencia = "GEFATURA";
			} else if (executaGecancela) {
				idfPaiOcorrencia = "GECANCELA";
			} // endif

			// "FLA" marks a failure entry. The same Data is used as occurrence, start and end
			// time, because the error is a single instant.
			LogMonitoramentoImportacao lmi = new LogMonitoramentoImportacao(codTpOcorrencia, idProcOcorrencia, data,
					"FLA", UtilitiesMonitoramentoGeral.getIdfMaquinaLocal(),
					mensagem, "EP", "EP",
					UtilitiesMonitoramentoImportacao.getDataReferencia(), data, data, dirArqOri, dirArqZip, dirDestZip,
					nomeArqOri, nomeArqZip, nomeTabela, 0, 0, false, "SDI",
					idfPaiOcorrencia);
			
			LinhaExcecao[] les = UtilitiesMonitoramentoImportacao.getMyInstance().getStackTrace((Throwable) excecao,
					codTpOcorrencia);

			lmi.addLinhaExcecao(les);

			// Gravar ocorrencia.
			gravadorLogMon.gravaLogMonitoramento(lmi);
		} catch (Exception e) {
		} // endtry
	}

	/**
	 * Sinaliza que o arquivo geral de entada ja estava presente no diretorio de
	 * entrada.
	 * 
	 * @param idProcOcorrencia
	 *            Identificador da ocorrencia do processo.
	 * @param nomeArqOri
	 *            Nome do arquivo geral.
	 * @param dirArqOri
	 *            Diretorio do arquivo geral.
	 */
	void sinalizaArquivoGeralJaExistente(long idProcOcorrencia, String nomeArqOri, String dirArqOri) {
	    
		// Failures are swallowed, as in the other sinaliza methods. This entry is recorded with
		// status "OK", since an existing general file is informational, not an error.
		try {

			String codTpOcorr = "IMP0014";
			String nomeArqZip = null;
			String dirArqZip = null;
			String dirDestZip = null;
			String nomeTabela = null;
			Data data = new Data();
			data.setHora(new Hora());

			String idfPaiOcorrencia = null;

			if (executaGetudo) {
				idfPaiOcorrencia = "GETUDO";
			} else if (executaGefatura) {
				idfPaiOcorrencia = "GEFATURA";
			} else if (executaGecancela) {
				idfPaiOcorrencia = "GECANCELA";
			} // endif

			LogMonitoramentoImportacao lmi = new LogMonitoramentoImportacao(codTpOcorr, idProcOcorrencia, data,
					"OK", UtilitiesMonitoramentoGeral.getIdfMaquinaLocal(),
					UtilitiesMonitoramentoImportacao.getMsgArqGeralJaExistente(),
					"EP", "EP",
					UtilitiesMonitoramentoImportacao.getDataReferencia(), data, data, dirArqOri, dirArqZip, dirDestZip,
					nomeArqOri, nomeArqZip, nomeTabela, 0, 0, false, "SDI",
					idfPaiOcorrencia);
			gravadorLogMon.gravaLogMonitoramento(lmi);
		} catch (Exception e) {
		} // endtry
	}

	/**
	 * Sinaliza inicio do processo de exportacao das tabelas.
	 * 
	 * @param idProcOcorrencia
	 *            Identificador da ocorrencia do processo.
	 * @param data
	 *            Data do inicio.
	 */
	void sinalizaInicioProcesso(long idProcOcorrencia, Data data) {
		// This is called once per store with that store's own idProcOcorrencia, so every store
		// gets its own start entry. All of them share the same start Data.
		try {
			String codTpOcorr = "IMP0020";
			String idfPaiOcorrencia = null;

			if (executaGetudo) {
				idfPaiOcorrencia = "GETUDO";
			} else if (executaGefatura) {
				idfPaiOcorrencia = "GEFATURA";
			} else if (executaGecancela) {
				idfPaiOcorrencia = "GECANCELA";
			} // endif

			LogMonitoramentoImportacao lmi = new LogMonitoramentoImportacao(codTpOcorr, idProcOcorrencia, data,
					"OK", UtilitiesMonitoramentoGeral.getIdfMaquinaLocal(),
					UtilitiesMonitoramentoImportacao.getMsgInicioGeracaoGeralEp(),
					"EP", "EP",
					UtilitiesMonitoramentoImportacao.getDataReferencia(), data, data, null, null, null, null, null, null, 0, 0,
					false, "SDI", idfPaiOcorrencia);
			gravadorLogMon.gravaLogMonitoramento(lmi);
		} catch (Exception e) {
		} // endtry
	}

	/**
	 * Sinaliza que a loja indicada por "codigo" acabou de receber o arquivo
	 * correspondente aos dados das tabelas.
	 * 
	 * @param idProcOcorrencia
	 *            Identificador da ocorrencia do processo.
	 * @param loja
	 *            Loja para a qual foi feita a sinalizacao.
	 */
	void sinalizaSinalizacaoLoja(long idProcOcorrencia, String loja) {
		// The store code is passed as the destination field, while the other entries use "EP", so
		// this entry can be told apart per store.
		try {

			String codTpOcorr = "IMP0016";
			Data data = new Data();
			data.setHora(new Hora());

			String idfPaiOcorrencia = null;

			if (executaGetudo) {
				idfPaiOcorrencia = "GETUDO";
			} else if (executaGefatura) {
				idfPaiOcorrencia = "GEFATURA";
			} else if (executaGecancela) {
				idfPaiOcorrencia = "GECANCELA";
			} // endif

			LogMonitoramentoImportacao lmi = new LogMonitoramentoImportacao(codTpOcorr, idProcOcorrencia, data,
					"OK", UtilitiesMonitoramentoGeral.getIdfMaquinaLocal(),
					UtilitiesMonitoramentoImportacao.getMsgSinalizacaoLojaEp(),
					"EP", loja,
					UtilitiesMonitoramentoImportacao.getDataReferencia(), data, data, null, null, null, null, null, null, 0, 0,
					false, "SDI", idfPaiOcorrencia);
			gravadorLogMon.gravaLogMonitoramento(lmi);
		} catch (Exception e) {
		} // endtry
	}

	/**
	 * Sinaliza a mensagem de fim do tratamento do arquivo de entrada.
	 * 
	 * @param idProcOcorrencia
	 *            Identificador da ocorrencia do processo.
	 * @param dataInicio
	 *            Data do inicio.
	 */
	void sinalizaFimProcesso(long idProcOcorrencia, Data dataInicio) {
		// dataInicio is the start and the current time is the end, so the entry spans the whole
		// process.
		try {

			Data data = new Data();
			data.setHora(new Hora());

			String codTpOcorr = "IMP0021";
			String idfPaiOcorrencia = null;

			if (executaGetudo) {
				idfPaiOcorrencia = "GETUDO";
			} else if (executaGefatura) {
				idfPaiOcorrencia = "GEFATURA";
			} else if (executaGecancela) {
				idfPaiOcorrencia = "GECANCELA";
			} // endif

			LogMonitoramentoImportacao lmi = new LogMonitoramentoImportacao(codTpOcorr, idProcOcorrencia, data,
					"OK", UtilitiesMonitoramentoGeral.getIdfMaquinaLocal(),
					UtilitiesMonitoramentoImportacao.getMsgFimGeracaoGeralEp(),
					"EP", "EP",
					UtilitiesMonitoramentoImportacao.getDataReferencia(), dataInicio, data, null, null, null, null, null,
					null, 0, 0, false, "SDI", idfPaiOcorrencia);
			gravadorLogMon.gravaLogMonitoramento(lmi);
		} catch (Exception e) {
		} // endtry
	}

	/**
	 * Sinaliza a ocorrencia de uma excecao ao tentar sinalizar o termino do
	 * envio para uma loja.
	 * 
	 * @param idProcOcorrencia
	 *            Identificador da ocorrencia do processo.
	 * @param excecao
	 *            Excecao ocorrida ao tentar enviar para a loja do EP.
	 * @param codLoja
	 *            Codigo da loja cuja sinalizacao foi realizada com erro.
	 */
	void sinalizaErroSinalizacao(long idProcOcorrencia, Throwable excecao, String codLoja) {
	    
		// Unlike sinalizaErroExecucao, the destination is the failing store's code, and the type
		// code is IMP0019, not IMP0018.
		try {

			String codTpOcorrencia = "IMP0019";
			String nomeArqOri = null;
			String nomeArqZip = null;
			String dirArqOri = null;
			String dirArqZip = null;
			String dirDestZip = null;
			String nomeTabela = null;
			Data data = new Data();
			data.setHora(new Hora());

			String idfPaiOcorrencia = null;
			String mensagem = excecao.getMessage();

			if (executaGetudo) {
				idfPaiOcorrencia = "GETUDO";
			} else if (executaGefatura) {
				idfPaiOcorrencia = "GEFATURA";
			} else if (executaGecancela) {
				idfPaiOcorrencia = "GECANCELA";
			} // endif

			LogMonitoramentoImportacao lmi = new LogMonitoramentoImportacao(codTpOcorrencia, idProcOcorrencia, data,
					"FLA", UtilitiesMonitoramentoGeral.getIdfMaquinaLocal(),
					mensagem, "EP", codLoja,
					UtilitiesMonitoramentoImportacao.getDataReferencia(), data, data, dirArqOri, dirArqZip, dirDestZip,
					nomeArqOri, nomeArqZip, nomeTabela, 0, 0, false, "SDI",
					idfPaiOcorrencia);

			LinhaExcecao[] les = UtilitiesMonitoramentoImportacao.getMyInstance().getStackTrace((Throwable) excecao,
					codTpOcorrencia);

			lmi.addLinhaExcecao(les);

			// Gravar ocorrencia.
			gravadorLogMon.gravaLogMonitoramento(lmi);
		} catch (Exception e) {
		} // endtry
	}

	/**
	 * Carrega os codigos de todas as lojas cadastradas na tabela e guarda o
	 * servico (IP e porta) de cada loja.
	 * 
	 * @return String[] Codigos de loja.
	 * 
	 * @throws ExcecaoPreparacaoExportTabelas
	 *             Se houver alguma excecao na execucao.
	 */
	private String[] buscaCodigosLojas() throws ExcecaoPreparacaoExportTabelas {
		// The array has exactly one slot per registered store. Each store's service is also cached
		// in tabelaLojasIPs, because trataEventoFimExportacao looks it up there by store code.
		String[] codigosLojas = null;
		try {
			Collection resultado = FabricaDALGeral.getCadastroLojas().busca();
			codigosLojas = new String[resultado.size()];
			Iterator it = resultado.iterator();
			int i = 0;
			while (it.hasNext()) {
				Loja loja = (Loja) it.next();
				codigosLojas[i++] = loja.getCodigo();

				// The port is turned into a String by concatenating it with "", since Servico
				// takes the port as text.
				Servico serv = new Servico(new Host(loja.getNumeroIPSPLoja()), loja.getPortaSPLoja()+"");
				tabelaLojasIPs.put(loja.getCodigo(), serv);
			}
			return codigosLojas;
		} catch (ExcecaoErroCAD e) {
			throw new ExcecaoPreparacaoExportTabelas("SDIEXP10", e);
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoPreparacaoExportTabelas("SDIEXP10", e);
		} catch (ExcecaoParametroInvalido e) {
			throw new ExcecaoPreparacaoExportTabelas("SDIEXP10", e);
		}

	}

	/**
	 * Este metodo eh invocado apos cada exportador de tabelas por loja
	 * finalizar a sua execucao. Envia a notificacao de fim da exportacao ao
	 * servidor da loja e atualiza o log de execucao.
	 * 
	 * Ao final, da um notifyAll para alertar o thread que estava parado
	 * aguardando o termino de algum exportador, evitando que mais do que o nr.
	 * limite de exportadores esteja em execucao.
	 * 
	 * @param idProcOcorrencia
	 *            Identificador da ocorrencia do processo.
	 * @param evento
	 *            Evento de fim de exportacao que contem o log de execucao e a
	 *            loja em questao.
	 */
	public synchronized void trataEventoFimExportacao(long idProcOcorrencia, EventoFimExportacao evento) {
		// This runs on the exporter threads. It is synchronized on the same monitor that
		// iniciaExportacao waits on, so it can only enter while that thread is inside wait().
		MensagemExportacaoTabelas met;
		String erro;
		try {
			CSIDebug.println("ControladorExportadorTabelas.trataEventoFimExportacao::iniciando evento fim exportacao");

			DadosFimExportacao[] listaExp = evento.getListaDadosExp();
			DadosExportacaoArquivo[] dadosArqs = null;

			// A null or empty list still produces a message with an empty array, so the store is
			// notified even when no file was exported for it.
			if ((listaExp != null) && (listaExp.length > 0)) {
				dadosArqs = new DadosExportacaoArquivo[listaExp.length];
				CSIDebug.println("ControladorExportadorTabelas.trataEventoFimExportacao::listaExp.length=>"
						+ listaExp.length);

				for (int i = 0; i < listaExp.length; i++) {

					CSIDebug.println("ControladorExportadorTabelas.trataEventoFimExportacao::passo 1");
					DadosFimExportacao dadosExp = listaExp[i];

					// Each file entry gets a new Data timestamp, plus the shared FTP parameters
					// and the idProcOcorrencia of this store's run.
					DadosExportacaoArquivo dadosAtu = new DadosExportacaoArquivo(new Data(), dadosExp.getCodigoLoja(),
							dadosExp.getArqExportTabelas(), dadosExp.getDirExportTabelas(), IpFtpEpserver,
							portaFtpEpserver, loginFtpEpserver, senhaFtpEpserver, dadosExp.getTipoArquivo(),idProcOcorrencia);

					dadosArqs[i] = dadosAtu;
				} // endfor
			} else {
				dadosArqs = new DadosExportacaoArquivo[0]; // Array
															// vazio.
			} // endif

			met = new MensagemExportacaoTabelas(dadosArqs);
			CSIDebug.println("ControladorExportadorTabelas.trataEventoFimExportacao::passo 2");

			// Obtem o servico da loja.
			Servico servSpserver = (Servico) tabelaLojasIPs.get(evento.getCodLoja());
			CSIDebug.println("ControladorExportadorTabelas.trataEventoFimExportacao::passo 3");
			// The service comes from tabelaLojasIPs, which is filled by buscaCodigosLojas. The
			// success entry is recorded only after the send returns without an exception.
			NotificadorMensagemExportacao.enviaMensagem(met, servSpserver);
			sinalizaSinalizacaoLoja(idProcOcorrencia, evento.getCodLoja());
			CSIDebug.println("ControladorExportadorTabelas.trataEventoFimExportacao::finalizando evento fim exportacao");
		} catch (ExcecaoNotificacaoExportTabelas ent) {
			ent.printStackTrace();
			erro = ent.toString();
			evento.setLogExecucao(evento.getLogExecucao() + "FIM EXPORTACAO::" + erro);
			sinalizaErroSinalizacao(idProcOcorrencia, ent, evento.getCodLoja());
		} catch (Throwable e) {
			e.printStackTrace();
			erro = e.toString();
			evento.setLogExecucao(evento.getLogExecucao() + "FIM EXPORTACAO::" + erro);
			sinalizaErroSinalizacao(idProcOcorrencia, e, evento.getCodLoja());
		} finally {
			// The finally block must always decrement and notify. If one finished exporter skipped
			// this, iniciaExportacao would wait forever with quantThreads above zero. The log is
			// stored per store code, so a repeated code keeps only the last log.
			tabelaLogsExecucao.put(evento.getCodLoja(), evento.getLogExecucao());
			quantThreads--;
			this.notifyAll();
		} // endtry
	}


	

	/**
	 * Carrega os codigos das lojas cadastradas na tabela que constam na lista
	 * informada e guarda o servico (IP e porta) de cada uma delas.
	 * 
	 * @param codLojas
	 *            Codigos das lojas a serem consideradas.
	 * @return String[] Codigos de loja.
	 * 
	 * @throws ExcecaoPreparacaoExportTabelas
	 *             Se houver alguma excecao na execucao.
	 */
	private String[] buscaCodigosLojas(String[] codLojas) throws ExcecaoPreparacaoExportTabelas {
		// The result is sized by the requested codes, not by the matches. Requested codes with no
		// registered store leave trailing null slots, which are later passed to ExportadorTabelas
		// as they are. For example, requesting 3 codes of which 2 exist gives [a, b, null].
		String[] codigosLojas = null;
		try {
			Collection resultado = FabricaDALGeral.getCadastroLojas().busca();
			codigosLojas = new String[codLojas.length];
			Iterator it = resultado.iterator();
			int i = 0;
			while (it.hasNext()) {
				Loja loja = (Loja) it.next();

				for (int j = 0; j < codLojas.length; j++) {
					// Requested codes are trimmed and compared without regard to case. The stored
					// code, not the requested text, is what gets returned.
					if (codLojas[j].trim().equalsIgnoreCase(loja.getCodigo())) {
						System.out.println("ControladorExportadorTabelas.buscaCodigosLojas()::codLojas=> "
								+ loja.getCodigo());
						System.out.println("ControladorExportadorTabelas.buscaCodigosLojas()::codLojas=> "
								+ loja.getNumeroIPSPLoja());
						System.out.println("ControladorExportadorTabelas.buscaCodigosLojas()::codLojas=> "
								+ loja.getPortaSPLoja());
						codigosLojas[i++] = loja.getCodigo();

						// Obtem porta e IP da tabela.
						Servico serv = new Servico(new Host(loja.getNumeroIPSPLoja()), loja.getPortaSPLoja()+"");

						// Insere tais dados em uma tabela de dados,
						// usada na notificacao de fim da exportacao.
						tabelaLojasIPs.put(loja.getCodigo(), serv);

						// The break stops at the first matching requested code. If the same store
						// is requested twice, it fills only one slot and leaves one more null.
						break;
					} // endif
				} // endfor j
			}
			return codigosLojas;
		} catch (ExcecaoErroCAD e) {
			throw new ExcecaoPreparacaoExportTabelas("SDIEXP10", e);
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoPreparacaoExportTabelas("SDIEXP10", e);
		} catch (ExcecaoParametroInvalido e) {
			throw new ExcecaoPreparacaoExportTabelas("SDIEXP10", e);
		}
	}

	/**
	 * Inicia a exportacao das tabelas do BD para todas as lojas cadastradas.<br>
	 * Eh feita a separacao dos dados por lojas.<br>
	 * A exportacao eh feita atraves de varios threads de forma a permitir o
	 * paralelismo da execucao, tendo um numero maximo de exportadores em
	 * execucao.
	 * 
	 * @return String Log de execucao da exportacao para todas as lojas.
	 * 
	 * @throws ExcecaoExportacaoTabelas
	 *             Se houver algum erro na execucao da rotina.
	 */
	public synchronized String iniciaExportacao() throws ExcecaoExportacaoTabelas, ExcecaoPreparacaoExportTabelas {
		
		// Each store overwrites this id inside the creation loop, so after the loop it only holds
		// the last store's id.
		long idProcOcorrencia = 0;

		TimerSDI timerTotal = new TimerSDI();
		CSIDebug.println("ControladorExportadorTabelas.iniciaExportacao()=>................................................................");
		CSIDebug.println("ControladorExportadorTabelas.iniciaExportacao()=>INICIO, iniciando exporta\u00e7\u00e3o das tabelas para arquivos por loja.");

		String[] codLojas;
		StringBuffer log = new StringBuffer();
		MonitorEscritaArquivoGeral meag = null;
		Data dataInic = null;

		try {
			dataInic = new Data();
			dataInic.setHora(new Hora());

			// Stores are loaded before inicializaProcesso, so a DAL failure aborts the run before
			// the export table is cleared.
			codLojas = buscaCodigosLojas();

			CSIDebug.println("ControladorExportadorTabelas.iniciaExportacao()=>Busquei as lojas.");

			if (codLojas != null) {
				for (int i = 0; i < codLojas.length; i++) {
					CSIDebug.println("ControladorExportadorTabelas.iniciaExportacao()=>Loja: " + codLojas[i]);
				}
			} else {
				CSIDebug.println("ControladorExportadorTabelas.iniciaExportacao()=>Loja: " + codLojas);
			} // endif

			// The export table is cleared and the sequence values are reset before any exporter is
			// created or started. Exporters must never run against the previous run's data.
			inicializaProcesso();

			CSIDebug.println("ControladorExportadorTabelas.iniciaExportacao()=>Inicializando processo para cada uma das lojas gera o arquivo getudo.txt");

			boolean flagEscArqGeral = false;
			// The general-file monitor is opened only for GETUDO. If an old file is found, the
			// "already exists" entry is recorded once per store.
			if (executaGetudo) {
				VerificadorEscritaArquivoGeral.inicializaTiposGravados();

				meag = MonitorEscritaArquivoGeral.getMyInstance();
				meag.open();

				if (meag.arquivoNovo()) {
					flagEscArqGeral = false;
				} else {
					flagEscArqGeral = true;
				} // endif
			} // endif

			// Cria todos os executores.
			exportadores = new ExportadorTabelas[codLojas.length];
			for (int i = 0; i < exportadores.length; i++) {
				
				// A new occurrence id is taken for every store, so each store's monitoring entries
				// and exporter are grouped under their own id.
				idProcOcorrencia = FabricaDALGeral.getCadastroLogMonitoramento().buscaSeqOcorrencia();
				CSIDebug.println("ControladorExportadorTabelas::iniciaExportacao::idProcOcorrencia ==>"+idProcOcorrencia+" - Loja==>"+codLojas[i]);
				sinalizaInicioProcesso(idProcOcorrencia, dataInic);
				
				exportadores[i] = new ExportadorTabelas(idProcOcorrencia, codLojas[i], this, executaGetudo, executaGefatura, executaGecancela);
				
				if (flagEscArqGeral) {
					sinalizaArquivoGeralJaExistente(idProcOcorrencia, meag.getNomeArquivoGeral(), meag.getDirArquivoGeral());
				} // endif

			} // endfor

			/*
			 * Garante que ao maximo o nr. de threads max de exportadores
			 * estarao em execucao.
			 */
			quantThreads = 0;
			// Throttling works as follows: after each start the count goes up, and when it reaches
			// the limit this thread waits. wait() releases the monitor, so
			// trataEventoFimExportacao can decrement the count and notify. For example, with a
			// limit of 10 and 25 stores, thread 10 waits, then one finishes, the count drops to 9,
			// and thread 11 starts. The check uses == only, so the count is expected to climb one
			// step at a time up to the limit.
			for (int i = 0; i < exportadores.length; i++) {
				exportadores[i].start();

				quantThreads++;
				if (quantThreads == quantMaxThreads) {
					this.wait(); // Aguarda liberacao de um thread para
									// rodar um outro.
				} // endif
			} // endfor

			/*
			 * Tendo iniciado todos os exportadores, aguarda o termino de todos
			 * antes de retornar o controle para o sistema de origem.
			 */
			while (quantThreads > 0) {
				this.wait(); // Aguarda liberacao de qualquer thread
								// para verificar se os outros
								// terminaram.
			} // endwhile

		} catch (ExcecaoPreparacaoExportTabelas epa) {
			epa.printStackTrace();
			CSIDebug.println(epa);
			throw epa;
		} catch (ExcecaoErroCAD eca) {
			eca.printStackTrace();
			CSIDebug.println(eca);
			// A connection failure is reported as SDIEXP11. Every other DAL error becomes
			// SDIEXP00.
			if (eca.getCodigo().trim().equalsIgnoreCase("EXCECAO_BDREL_ERRO_OBTENCAO_CONEXAO")) { // Problema com o banco
				throw new ExcecaoExportacaoTabelas("SDIEXP11", eca);
			} else {
				throw new ExcecaoExportacaoTabelas("SDIEXP00", eca);
			} // endif
		} catch (Throwable e) {
			e.printStackTrace();
			CSIDebug.println(e);
			throw new ExcecaoExportacaoTabelas("SDIEXP00", e);
		} finally {
			// The general file is closed even on failure. A close error is only logged, so it
			// never hides the original exception.
			try {
				if (meag != null) {
					meag.close();
				} // endif
			} catch (Exception e) {
				e.printStackTrace();
				CSIDebug.println(e);
			} // endtry

			// The logs must be collected before inicializaAtributos replaces tabelaLogsExecucao.
			// Otherwise the returned log would always be empty. The values come out in Hashtable
			// order, not in store order.
			Iterator itLogs = tabelaLogsExecucao.values().iterator();
			while (itLogs.hasNext()) {
				log.append((String) itLogs.next());
			} // endwhile

			// Resetting here leaves the instance ready for another call. Because both
			// iniciaExportacao methods are synchronized, two runs on the same instance never
			// overlap.
			this.inicializaAtributos();

			timerTotal.print("Tempo total de execucao do processo (ms)");
			CSIDebug.println("ControladorExportadorTabelas.iniciaExportacao() - FIM");
		} // endtry

		return log.toString();
	}

	/**
	 * Inicia a exportacao das tabelas do BD apenas para as lojas informadas.<br>
	 * Eh feita a separacao dos dados por lojas.<br>
	 * A exportacao eh feita atraves de varios threads de forma a permitir o
	 * paralelismo da execucao, tendo um numero maximo de exportadores em
	 * execucao.
	 * 
	 * @param codigoLojas
	 *            Codigos das lojas a serem exportadas.
	 * @return String Log de execucao da exportacao para as lojas.
	 * 
	 * @throws ExcecaoExportacaoTabelas
	 *             Se houver algum erro na execucao da rotina.
	 */
	public synchronized String iniciaExportacao(String[] codigoLojas) throws ExcecaoExportacaoTabelas,
			ExcecaoPreparacaoExportTabelas {
		
		long idProcOcorrencia = 0;

		TimerSDI timerTotal = new TimerSDI();
		CSIDebug.println("ControladorExportadorTabelas.iniciaExportacao()=>................................................................");
		CSIDebug.println("ControladorExportadorTabelas.iniciaExportacao()=>INICIO, iniciando exporta\u00e7\u00e3o das tabelas para arquivos por loja.");

		String[] codLojas;
		StringBuffer log = new StringBuffer();
		MonitorEscritaArquivoGeral meag = null;
		Data dataInic = null;

		try {
			dataInic = new Data();
			dataInic.setHora(new Hora());

			// Only the requested codes that exist in the store registry are exported. See
			// buscaCodigosLojas(String[]) for how unmatched codes leave null slots.
			codLojas = buscaCodigosLojas(codigoLojas);

			CSIDebug.println("ControladorExportadorTabelas.iniciaExportacao()=>Busquei as lojas manualmente.");

			if (codLojas != null) {
				for (int i = 0; i < codLojas.length; i++) {
					CSIDebug.println("ControladorExportadorTabelas.iniciaExportacao()=>Loja: " + codLojas[i]);
				}
			} else {
				CSIDebug.println("ControladorExportadorTabelas.iniciaExportacao()=>Loja: " + codLojas);
			} // endif

			// This must run before the exporters are created, for the same reason as in
			// iniciaExportacao().
			inicializaProcesso();

			CSIDebug.println("ControladorExportadorTabelas.iniciaExportacao()=>Inicializando processo para cada uma das lojas gera o arquivo getudo.txt");
			
			CSIDebug.println("ControladorExportadorTabelas::iniciaExportacao::executaGetudo=>"+executaGetudo);
			CSIDebug.println("ControladorExportadorTabelas::iniciaExportacao::executaGefatura=>"+executaGefatura);
			CSIDebug.println("ControladorExportadorTabelas::iniciaExportacao::executaGecancela=>"+executaGecancela);

			boolean flagEscArqGeral = false;
			if (executaGetudo) {
				VerificadorEscritaArquivoGeral.inicializaTiposGravados();

				meag = MonitorEscritaArquivoGeral.getMyInstance();
				meag.open();

				if (meag.arquivoNovo()) {
					flagEscArqGeral = false;
				} else {
					flagEscArqGeral = true;
				} // endif
			} // endif

			// Cria todos os executores.
			exportadores = new ExportadorTabelas[codLojas.length];
			for (int i = 0; i < exportadores.length; i++) {
				
				idProcOcorrencia = FabricaDALGeral.getCadastroLogMonitoramento().buscaSeqOcorrencia();
				CSIDebug.println("ControladorExportadorTabelas::iniciaExportacao::idProcOcorrencia ==>"+idProcOcorrencia+" - Loja==>"+codLojas[i]);
				sinalizaInicioProcesso(idProcOcorrencia, dataInic);
				
				exportadores[i] = new ExportadorTabelas(idProcOcorrencia, codLojas[i], this, executaGetudo, executaGefatura, executaGecancela);
				
				if (flagEscArqGeral) {
					sinalizaArquivoGeralJaExistente(idProcOcorrencia, meag.getNomeArquivoGeral(), meag.getDirArquivoGeral());
				} // endif

			} // endfor

			/*
			 * Garante que ao maximo o nr. de threads max de exportadores
			 * estarao em execucao.
			 */
			quantThreads = 0;
			// The throttling is the same as in iniciaExportacao(): the wait releases the monitor
			// so finishing exporters can decrement quantThreads.
			for (int i = 0; i < exportadores.length; i++) {
				exportadores[i].start();

				quantThreads++;
				if (quantThreads == quantMaxThreads) {
					this.wait(); // Aguarda liberacao de um thread para
									// rodar um outro.
				} // endif
			} // endfor

			/*
			 * Tendo iniciado todos os exportadores, aguarda o termino de todos
			 * antes de retornar o controle para o sistema de origem.
			 */
			while (quantThreads > 0) {
				this.wait(); // Aguarda liberacao de qualquer thread
								// para verificar se os outros
								// terminaram.
			} // endwhile

		} catch (ExcecaoPreparacaoExportTabelas epa) {
			epa.printStackTrace();
			CSIDebug.println(epa);
			throw epa;
		} catch (ExcecaoErroCAD eca) {
			eca.printStackTrace();
			CSIDebug.println(eca);
			if (eca.getCodigo().trim().equalsIgnoreCase("EXCECAO_BDREL_ERRO_OBTENCAO_CONEXAO")) { // Problema com o banco
				throw new ExcecaoExportacaoTabelas("SDIEXP11", eca);
			} else {
				throw new ExcecaoExportacaoTabelas("SDIEXP00", eca);
			} // endif
		} catch (Throwable e) {
			e.printStackTrace();
			CSIDebug.println(e);
			throw new ExcecaoExportacaoTabelas("SDIEXP00", e);
		} finally {
			try {
				if (meag != null) {
					meag.close();
				} // endif
			} catch (Exception e) {
				e.printStackTrace();
				CSIDebug.println(e);
			} // endtry

			// The logs are gathered before the attributes are reset, for the same reason as in the
			// other overload.
			Iterator itLogs = tabelaLogsExecucao.values().iterator();
			while (itLogs.hasNext()) {
				log.append((String) itLogs.next());
			} // endwhile

			this.inicializaAtributos();

			timerTotal.print("Tempo total de execucao do processo (ms)");
			CSIDebug.println("ControladorExportadorTabelas.iniciaExportacao() - FIM");
		} // endtry

		return log.toString();
	}

	/**
	 * Prepara o processo de exportacao: limpa a tabela de exportacao e
	 * inicializa os sequenciais conforme o tipo de geracao.
	 * 
	 */
	private void inicializaProcesso() throws ExcecaoPreparacaoExportTabelas {
		// The connection is used only for the two preparation statements and is closed in finally.
		Connection conexao = null;
		String template = null;
		try {
			CSIDebug.println("ControladorExportadorTabelas::Vai criar a conexao");
			conexao = ExportadorTabelasUtil.criaConexao();
			CSIDebug.println("ControladorExportadorTabelas::inicializaProcesso()=>Conexao criada.");

			// Inicializa a tabela de exportacao.

			ExportadorTabelasUtil.execUpdateFinalizacao(TEMPLATE_DELETE_EXPORTACAO_GERAL, conexao);
			CSIDebug.println("ControladorExportadorTabelas::inicializaProcesso()=>Inicializada tabela de exportacao.");

			// Inicializa os sequenciais do tipo de geracao.
			if(executaGetudo) {
				template= TEMPLATE_UPDATE_SEQUENCIAIS_GETUDO; 
			}else if(executaGefatura) {
				template= TEMPLATE_UPDATE_SEQUENCIAIS_GEFATURA; 
			}else if(executaGecancela) {
				template= TEMPLATE_UPDATE_SEQUENCIAIS_GECANCELA; 
			}
			CSIDebug.println("ControladorExportadorTabelas.inicializaProcesso()=>Iniciando execucao do comando:"+template);
			ExportadorTabelasUtil.execCommandSQL(template, conexao);
			CSIDebug.println("ControladorExportadorTabelas.inicializaProcesso()=>Inicializada a tabela de sequenciais.");

		} catch (ExcecaoExportacaoTabelas ee) {
			throw new ExcecaoPreparacaoExportTabelas(ee.getCodigo(), ee);
		} finally {
			// A close failure throws SDIEXP09 from finally. By Java rules, that replaces any
			// exception already leaving the try block.
			try {
				if (conexao != null) {
					conexao.close();
				} // endif
			} catch (SQLException e) {
				e.printStackTrace();
				CSIDebug.println(e);
				throw new ExcecaoPreparacaoExportTabelas("SDIEXP09", e);
			} // endtry
		} // endtry
	}

	public static void main(String[] args) {
	}

}
