/*
 * Supplies the fixed status codes and display texts used when monitoring the import process at the
 * corporate and store levels. When the class is first used, a static initializer loads every
 * message text once from a MensagensPorArquivo source. Each text falls back to a built-in default
 * if its lookup fails. After that the static getters only return the cached strings.
 * mapStatusSeveridadeEp turns a status code into a severity of 1 to 3, and getMyInstance hands out
 * a single lazily created instance of the subclass.
 */
package com.fensaro.info.monitoramento.importacao;

import com.fensaro.components.monitoramento.util.UtilitiesMonitoramentoGeral;
import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.datas.Data;

/**
 * Everything declared here is static, so callers can use the class name directly. The inherited
 * UtilitiesMonitoramentoGeral members are the only state an instance could carry.
 */
public class UtilitiesMonitoramentoImportacao extends UtilitiesMonitoramentoGeral {
	
	// Status possiveis de uma importacao
	public static final String SIGLA_CORPORATIVO = "EP";
	public static final String SISTEMA= "SDI";

	/**
	 * The status constants share values. Six of them are "OK", five are "FLA", two are "NP" and
	 * one is "PRC", so only four distinct codes exist. Comparing a status string cannot tell apart
	 * constants that share a value, for example STATUS_PROCESSADO and STATUS_LOJA_NOTIFICADA.
	 */
	public static final String STATUS_PROCESSADO = "OK";
	public static final String STATUS_ARQ_GERADO = "OK";
	public static final String STATUS_NAO_PROCESSADO = "NP";
	public static final String STATUS_PROCESSADO_PARCIAL = "PRC";
	public static final String STATUS_PROCESSADO_COM_ERRO = "FLA";
	
	public static final String STATUS_LOJA_NOTIFICADA = "OK";
	public static final String STATUS_ERRO_NOTIFICACAO = "FLA";
	public static final String STATUS_PROC_NAO_INICIADO = "NP";
	public static final String STATUS_PROC_NORMAL = "OK";
	public static final String STATUS_PROC_ANORMAL = "FLA";
	public static final String STATUS_NAO_ESTABELECIDO = "FLA";

	public static final String STATUS_PROC_INICIADO = "OK";
	public static final String STATUS_OP_REALIZADA = "OK";
	public static final String STATUS_OP_NAO_REALIZADA = "FLA";
	
	// Mapeamento dos codigos de mensagens para mensagens
	
	// Atrelada ao corporativo
	private static final String MSG_INICIO_GERACAO_EP = "MSG_INICIO_GERACAO_EP";
	/**
	 * Each lookup key equals its constant's name. It is passed to getConstante to fetch the
	 * message text, and the matching _DEF constant below supplies the text if that fetch fails.
	 */
	private static final String MSG_FIM_GERACAO_EP = "MSG_FIM_GERACAO_EP";
	private static final String MSG_SINALIZACAO_LOJA_EP = "MSG_SINALIZACAO_LOJA_EP";
	private static final String MSG_EXCECAO_PROC_GETUDO = "MSG_EXCECAO_PROC_GETUDO";
	private static final String MSG_EXCECAO_PROC_GEFATURA = "MSG_EXCECAO_PROC_GEFATURA";
	private static final String MSG_EXCECAO_PROC_GECANCELA = "MSG_EXCECAO_PROC_GECANCELA";
	private static final String MSG_EXCECAO_PROC_ARQ_GERAL = "MSG_EXCECAO_PROC_ARQ_GERAL";
	private static final String MSG_ARQ_GERAL_JA_EXISTENTE = "MSG_ARQ_GERAL_JA_EXISTENTE";
	private static final String MSG_EXCECAO_INIC_PROC_GERAL = "MSG_EXCECAO_INIC_PROC_GERAL";
	private static final String MSG_EXCECAO_NOTIFICACAO_LOJA = "MSG_EXCECAO_NOTIFICACAO_LOJA";

	private static final String MSG_INICIO_GERACAO_GERAL_EP = "MSG_INICIO_GERACAO_GERAL_EP";
	private static final String MSG_FIM_GERACAO_GERAL_EP = "MSG_FIM_GERACAO_GERAL_EP";
	
	// Atreladas ao corporativo (constantes definidas)
	private static final String MSG_INICIO_GERACAO_EP_DEF = "Foi iniciada a importacao dos movimentos para a loja";
	/**
	 * Default texts are used only when the matching key cannot be read from the message source.
	 * Edit them to change fallback wording. The texts actually served may come from the message
	 * source instead.
	 */
	private static final String MSG_FIM_GERACAO_EP_DEF = "Foi finalizada a importacao dos movimentos para a loja";
	private static final String MSG_SINALIZACAO_LOJA_EP_DEF = "A loja foi sinalizada sobre a disponibilidade" +
											" dos arquivos de importacao";
	private static final String MSG_EXCECAO_PROC_GETUDO_DEF = "Ocorreu excecao no processamento do getudo para loja";
	private static final String MSG_EXCECAO_PROC_GEFATURA_DEF = "Ocorreu excecao no processamento do gefatura para loja";
	private static final String MSG_EXCECAO_PROC_GECANCELA_DEF = "Ocorreu excecao no processamento do gecancela para loja";
	private static final String MSG_EXCECAO_PROC_ARQ_GERAL_DEF = "Ocorreu excecao no processamento do arquivo geral para loja";
	private static final String MSG_ARQ_GERAL_JA_EXISTENTE_DEF = "Existe arquivo geral anterior, disponibilizado para o mainframe";
	private static final String MSG_EXCECAO_INIC_PROC_GERAL_DEF = "Houve uma excecao na inicializacao geral do processo de importacao";
	private static final String MSG_EXCECAO_NOTIFICACAO_LOJA_DEF = "Houve uma excecao no processo de notificacao de importacao para loja";

	private static final String MSG_INICIO_GERACAO_GERAL_EP_DEF = "Foi iniciado o processo geral de importacao";
	private static final String MSG_FIM_GERACAO_GERAL_EP_DEF = "Foi finalizado o processo geral de importacao";

	// Atrelada a loja
	
	private static final String MSG_INICIO_GERACAO_LJ = "MSG_INICIO_GERACAO_LJ";
	private static final String MSG_FIM_GERACAO_LJ = "MSG_FIM_GERACAO_LJ";
	private static final String MSG_INICIO_GERACAO_GETUDO_LJ = "MSG_INICIO_GERACAO_GETUDO_LJ";
	private static final String MSG_FIM_GERACAO_GETUDO_LJ = "MSG_FIM_GERACAO_GETUDO_LJ";
	private static final String MSG_INICIO_GERACAO_GEFATURA_LJ = "MSG_INICIO_GERACAO_GEFATURA_LJ";
	private static final String MSG_FIM_GERACAO_GEFATURA_LJ = "MSG_FIM_GERACAO_GEFATURA_LJ";
	private static final String MSG_INICIO_GERACAO_GECANCELA_LJ = "MSG_INICIO_GERACAO_GECANCELA_LJ";
	private static final String MSG_FIM_GERACAO_GECANCELA_LJ = "MSG_FIM_GERACAO_GECANCELA_LJ";
	
	private static final String MSG_LJ_OPERACAO_REALIZADA = "MSG_LJ_OPERACAO_REALIZADA";
	private static final String MSG_LJ_ERRO_OPERACAO = "MSG_LJ_ERRO_OPERACAO";

	// Atreladas a loja (constantes definidas)
	private static final String MSG_INICIO_GERACAO_LJ_DEF = "Foi iniciado o processamento dos arquivos na loja";
	private static final String MSG_FIM_GERACAO_LJ_DEF = "Foi finalizao o processamento dos arquivos na loja";
	private static final String MSG_INICIO_GERACAO_GETUDO_LJ_DEF = "Foi iniciado o processamento do getudo na loja";
	private static final String MSG_FIM_GERACAO_GETUDO_LJ_DEF = "Foi finalizado o processamento do getudo na loja";
	private static final String MSG_INICIO_GERACAO_GEFATURA_LJ_DEF = "Foi iniciado o processamento do gefatura na loja";
	private static final String MSG_FIM_GERACAO_GEFATURA_LJ_DEF = "Foi finalizado o processamento do gefatura na loja";
	private static final String MSG_INICIO_GERACAO_GECANCELA_LJ_DEF = "Foi iniciado o processamento do gecancela na loja";
	private static final String MSG_FIM_GERACAO_GECANCELA_LJ_DEF = "Foi finalizado o processamento do gecancela na loja";
	
	private static final String MSG_LJ_OPERACAO_REALIZADA_DEF = "Operacao realizada com sucesso";
	private static final String MSG_LJ_ERRO_OPERACAO_DEF = "Erro no processamento da operacao";

	// Mensagens carregadas do arquivo de mensagens
	private static String msgInicioGeracaoEp;
	/**
	 * Each of these fields is written only by carregaParametros during class initialization. It
	 * receives either the looked-up description or its default. No shown method writes it again,
	 * so the value is fixed for the life of the class.
	 */
	private static String msgFimGeracaoEp;
	private static String msgSinalizacaoLojaEp;
	private static String msgExcecaoProcGetudo;
	private static String msgExcecaoProcGefatura;
	private static String msgExcecaoProcGecancela;
	private static String msgExcecaoProcArqGeral;
	private static String msgArqGeralJaExistente;
	private static String msgExcecaoInicProcGeral;
	private static String msgExcecaoNotificacaoLoja;
	
	private static String msgInicioGeracaoGeralEp;
	private static String msgFimGeracaoGeralEp;
	
	private static String msgInicioGeracaoLj;
	private static String msgFimGeracaoLj;
	private static String msgInicioGeracaoGetudoLj;
	private static String msgFimGeracaoGetudoLj;
	private static String msgInicioGeracaoGefaturaLj;
	private static String msgFimGeracaoGefaturaLj;
	private static String msgInicioGeracaoGecancelaLj;
	private static String msgFimGeracaoGecancelaLj;
	
	private static String msgLjOperacaoRealizada;
	private static String msgLjErroOperacao;
	
	// inicializa o objeto singleton responsavel pelos utilitarios de criacao 
	// das mensagens do monitorador de importacao
	private static UtilitiesMonitoramentoImportacao myInstance = null;
	
	/**
	 * Each of these three constants serves as both the lookup key and the fallback text. So the
	 * key passed to getConstante is the full sentence, not a name like the other keys.
	 */
	private static final String MSG_PROC_ARQ_GECANCELA = "Processamento do arquivo Gecancela para loja";
	private static final String MSG_PROC_ARQ_GEFATURA = "Processamento do arquivo Gefatura para loja";
	private static final String MSG_PROC_ARQ_GETUDO = "Processamento do arquivo Getudo para loja";
	
	private static String msgProcArqGecancela;
	private static String msgProcArqGefatura;
	private static String msgProcArqGetudo;
	
	/**
	 * The private constructor means getMyInstance is the only way to obtain an instance from
	 * outside the class.
	 */
	private UtilitiesMonitoramentoImportacao() {
	}
	
	/**
	 * carrega os parametros gerais para a geracao de mensagens
	 *
	 */
	private static synchronized void carregaParametros() {

		// obtem as mensagens do arquivo padrao
		MensagensPorArquivo mensArq = new MensagensPorArquivo("MensImpMonitoramento");

		// Each key is read in its own try block, so a failure on one key replaces only that
		// message with its default and the remaining keys are still read. Catching Throwable
		// absorbs any failure of getConstante or getDescricao, including a NullPointerException if
		// getConstante returned null. That keeps these lookups from aborting class initialization.
		try
		{
			// Mensagens de excecoes do nivel corporativo
			msgArqGeralJaExistente = mensArq.getConstante(MSG_ARQ_GERAL_JA_EXISTENTE).getDescricao();
		}
		catch (Throwable x)
		{
			// This fallback keeps the field from staying null when the lookup fails. The same
			// pattern repeats for every message below.
			msgArqGeralJaExistente = MSG_ARQ_GERAL_JA_EXISTENTE_DEF;
		}
		try
		{
			msgExcecaoInicProcGeral = mensArq.getConstante(MSG_EXCECAO_INIC_PROC_GERAL).getDescricao();
		}
		catch (Throwable x)
		{
			msgExcecaoInicProcGeral = MSG_EXCECAO_INIC_PROC_GERAL_DEF;
		}
		try
		{
			msgExcecaoNotificacaoLoja = mensArq.getConstante(MSG_EXCECAO_NOTIFICACAO_LOJA).getDescricao();
		}
		catch (Throwable x)
		{
			msgExcecaoNotificacaoLoja = MSG_EXCECAO_NOTIFICACAO_LOJA_DEF;
		}
		try
		{
			msgExcecaoProcArqGeral = mensArq.getConstante(MSG_EXCECAO_PROC_ARQ_GERAL).getDescricao();
		}
		catch (Throwable x)
		{
			msgExcecaoProcArqGeral = MSG_EXCECAO_PROC_ARQ_GERAL_DEF;
		}
		try
		{
			msgExcecaoProcGecancela = mensArq.getConstante(MSG_EXCECAO_PROC_GECANCELA).getDescricao();
		}
		catch (Throwable x)
		{
			msgExcecaoProcGecancela = MSG_EXCECAO_PROC_GECANCELA_DEF;
		}
		try
		{
			msgExcecaoProcGefatura = mensArq.getConstante(MSG_EXCECAO_PROC_GEFATURA).getDescricao();
		}
		catch (Throwable x)
		{
			msgExcecaoProcGefatura = MSG_EXCECAO_PROC_GEFATURA_DEF;
		}
		try
		{
			msgExcecaoProcGetudo = mensArq.getConstante(MSG_EXCECAO_PROC_GETUDO).getDescricao();
		}
		catch (Throwable x)
		{
			msgExcecaoProcGetudo = MSG_EXCECAO_PROC_GETUDO_DEF;
		}
		// Mensagens informativas do nivel corporativo
		try
		{
			// The informative corporate-level messages follow, each read with the same per-key
			// fallback pattern.
			msgFimGeracaoEp = mensArq.getConstante(MSG_FIM_GERACAO_EP).getDescricao();
		}
		catch (Throwable x)
		{
			msgFimGeracaoEp = MSG_FIM_GERACAO_EP_DEF;
		}
		try
		{
			msgFimGeracaoGeralEp = mensArq.getConstante(MSG_FIM_GERACAO_GERAL_EP).getDescricao();
		}
		catch (Throwable x)
		{
			msgFimGeracaoGeralEp = MSG_FIM_GERACAO_GERAL_EP_DEF;
		}
		try
		{
			msgInicioGeracaoEp = mensArq.getConstante(MSG_INICIO_GERACAO_EP).getDescricao();
		}
		catch (Throwable x)
		{
			msgInicioGeracaoEp = MSG_INICIO_GERACAO_EP_DEF;
		}
		try
		{
			msgInicioGeracaoGeralEp = mensArq.getConstante(MSG_INICIO_GERACAO_GERAL_EP).getDescricao();
		}
		catch (Throwable x)
		{
			msgInicioGeracaoGeralEp = MSG_INICIO_GERACAO_GERAL_EP_DEF;
		}
		try
		{
			msgSinalizacaoLojaEp = mensArq.getConstante(MSG_SINALIZACAO_LOJA_EP).getDescricao();
		}
		catch (Throwable x)
		{
			msgSinalizacaoLojaEp = MSG_SINALIZACAO_LOJA_EP_DEF;
		}
		
		// Mensagens informativas do nivel loja
		try
		{
			// The store-level messages follow. As with the other keys, each one's fallback is
			// independent of the rest.
			msgInicioGeracaoLj = mensArq.getConstante(MSG_INICIO_GERACAO_LJ).getDescricao();
		}
		catch (Throwable x)
		{
			msgInicioGeracaoLj = MSG_INICIO_GERACAO_LJ_DEF;
		}
		try
		{
			msgFimGeracaoLj = mensArq.getConstante(MSG_FIM_GERACAO_LJ).getDescricao();
		}
		catch (Throwable x)
		{
			msgFimGeracaoLj = MSG_FIM_GERACAO_LJ_DEF;
		}
		try
		{
			msgInicioGeracaoGetudoLj = mensArq.getConstante(MSG_INICIO_GERACAO_GETUDO_LJ).getDescricao();
		}
		catch (Throwable x)
		{
			msgInicioGeracaoGetudoLj = MSG_INICIO_GERACAO_GETUDO_LJ_DEF;
		}
		try
		{
			msgFimGeracaoGetudoLj = mensArq.getConstante(MSG_FIM_GERACAO_GETUDO_LJ).getDescricao();
		}
		catch (Throwable x)
		{
			msgFimGeracaoGetudoLj = MSG_FIM_GERACAO_GETUDO_LJ_DEF;
		}
		try
		{
			msgInicioGeracaoGefaturaLj = mensArq.getConstante(MSG_INICIO_GERACAO_GEFATURA_LJ).getDescricao();
		}
		catch (Throwable x)
		{
			msgInicioGeracaoGefaturaLj = MSG_INICIO_GERACAO_GEFATURA_LJ_DEF;
		}
		try
		{
			msgFimGeracaoGefaturaLj = mensArq.getConstante(MSG_FIM_GERACAO_GEFATURA_LJ).getDescricao();
		}
		catch (Throwable x)
		{
			msgFimGeracaoGefaturaLj = MSG_FIM_GERACAO_GEFATURA_LJ_DEF;
		}
		try
		{
			msgInicioGeracaoGecancelaLj = mensArq.getConstante(MSG_INICIO_GERACAO_GECANCELA_LJ).getDescricao();
		}
		catch (Throwable x)
		{
			msgInicioGeracaoGecancelaLj = MSG_INICIO_GERACAO_GECANCELA_LJ_DEF;
		}
		try
		{
			msgFimGeracaoGecancelaLj = mensArq.getConstante(MSG_FIM_GERACAO_GECANCELA_LJ).getDescricao();
		}
		catch (Throwable x)
		{
			msgFimGeracaoGecancelaLj = MSG_FIM_GERACAO_GECANCELA_LJ_DEF;
		}
		try
		{
			msgLjOperacaoRealizada = mensArq.getConstante(MSG_LJ_OPERACAO_REALIZADA).getDescricao();
		}
		catch (Throwable x)
		{
			msgLjOperacaoRealizada = MSG_LJ_OPERACAO_REALIZADA_DEF;
		}
		try
		{
			msgLjErroOperacao = mensArq.getConstante(MSG_LJ_ERRO_OPERACAO).getDescricao();
		}
		catch (Throwable x)
		{
			msgLjErroOperacao = MSG_LJ_ERRO_OPERACAO_DEF;
		}
		try
		{
			// For this key and the two below, the fallback is the key constant itself. So with no
			// matching entry, the field ends up holding the sentence used as the key.
			msgProcArqGetudo = mensArq.getConstante(MSG_PROC_ARQ_GETUDO).getDescricao();
		}
		catch (Throwable x)
		{
			msgProcArqGetudo = MSG_PROC_ARQ_GETUDO;
		}
		try
		{
			msgProcArqGecancela = mensArq.getConstante(MSG_PROC_ARQ_GECANCELA).getDescricao();
		}
		catch (Throwable x)
		{
			msgProcArqGecancela = MSG_PROC_ARQ_GECANCELA;
		}
		try
		{
			msgProcArqGefatura = mensArq.getConstante(MSG_PROC_ARQ_GEFATURA).getDescricao();
		}
		catch (Throwable x)
		{
			msgProcArqGefatura = MSG_PROC_ARQ_GEFATURA;
		}
		
	}
	
	/**
	 * carrega as mensagens na inicializacao da classe
	 */
	static {
		// The JVM runs this block exactly once, on first active use of the class, and makes other
		// threads wait until it finishes. As a result, every static getter returns already loaded
		// texts.
		carregaParametros();
	}

	/**
	 * Builds a new Data on every call, so callers never share a reference date object. Its value
	 * is whatever the Data no-argument constructor sets.
	 */
	public static Data getDataReferencia() {
		return new Data();
	}

	/**
	 * This getter and the ones below only return the cached field. Changing the message source has
	 * no effect until the class is loaded again.
	 */
	public static String getMsgArqGeralJaExistente() {
		return msgArqGeralJaExistente;
	}

	public static String getMsgExcecaoInicProcGeral() {
		return msgExcecaoInicProcGeral;
	}

	public static String getMsgExcecaoNotificacaoLoja() {
		return msgExcecaoNotificacaoLoja;
	}

	public static String getMsgExcecaoProcArqGeral() {
		return msgExcecaoProcArqGeral;
	}

	public static String getMsgExcecaoProcGecancela() {
		return msgExcecaoProcGecancela;
	}

	public static String getMsgExcecaoProcGefatura() {
		return msgExcecaoProcGefatura;
	}

	public static String getMsgExcecaoProcGetudo() {
		return msgExcecaoProcGetudo;
	}

	public static String getMsgFimGeracaoEp() {
		return msgFimGeracaoEp;
	}

	public static String getMsgFimGeracaoGecancelaLj() {
		return msgFimGeracaoGecancelaLj;
	}

	public static String getMsgFimGeracaoGefaturaLj() {
		return msgFimGeracaoGefaturaLj;
	}

	public static String getMsgFimGeracaoGeralEp() {
		return msgFimGeracaoGeralEp;
	}

	public static String getMsgFimGeracaoGetudoLj() {
		return msgFimGeracaoGetudoLj;
	}

	public static String getMsgFimGeracaoLj() {
		return msgFimGeracaoLj;
	}

	public static String getMsgInicioGeracaoEp() {
		return msgInicioGeracaoEp;
	}

	public static String getMsgInicioGeracaoGecancelaLj() {
		return msgInicioGeracaoGecancelaLj;
	}

	public static String getMsgInicioGeracaoGefaturaLj() {
		return msgInicioGeracaoGefaturaLj;
	}

	public static String getMsgInicioGeracaoGeralEp() {
		return msgInicioGeracaoGeralEp;
	}

	public static String getMsgInicioGeracaoGetudoLj() {
		return msgInicioGeracaoGetudoLj;
	}

	public static String getMsgInicioGeracaoLj() {
		return msgInicioGeracaoLj;
	}

	public static String getMsgLjErroOperacao() {
		return msgLjErroOperacao;
	}

	public static String getMsgLjOperacaoRealizada() {
		return msgLjOperacaoRealizada;
	}

	public static String getMsgSinalizacaoLojaEp() {
		return msgSinalizacaoLojaEp;
	}

	/**
	 * Creates the instance on the first call and returns that same object afterwards. Because all
	 * message fields are static, the instance adds no message state of its own.
	 */
	public static UtilitiesMonitoramentoImportacao getMyInstance() {
		if (myInstance == null)
			myInstance = new UtilitiesMonitoramentoImportacao();
		return myInstance;
	}
	
	/** Metodo que mapeia o status EP para um conceito de severidade
	 * (1 = informacao, 2 = alerta, 3 = erro)
	 * 
	 * @param status status EP
	 * @return nivel de severidade
	 */
	public static int mapStatusSeveridadeEp (String status) {
		// Checks run in order and the first match wins, so codes shared by several constants
		// resolve at their first matching branch. In effect "OK" maps to 1 and "PRC" maps to 2.
		// Any other value, including "FLA", "NP", an unknown code or null, maps to 3. For example,
		// "OK" matches STATUS_PROCESSADO here and returns 1. Calling equals on the constant means
		// a null status gives false at each branch rather than throwing.
		if (STATUS_PROCESSADO.equals(status)) {
			return 1;
		} else if (STATUS_PROCESSADO_PARCIAL.equals(status)){
			// This is the only branch that yields 2 for a code no earlier branch has already
			// claimed: "PRC", the partial-processing status.
			return 2;
		} else if (STATUS_PROCESSADO_COM_ERRO.equals(status)){
			return 3;
		} else if (STATUS_NAO_PROCESSADO.equals(status)){
			return 3;
		} else if (STATUS_ARQ_GERADO.equals(status)){
			return 2;
		} else if (STATUS_LOJA_NOTIFICADA.equals(status)){
			return 1;
		} else if (STATUS_NAO_ESTABELECIDO.equals(status)){
			return 3;
		} else if (STATUS_ERRO_NOTIFICACAO.equals(status)){
			return 3;
		} else
			return 3;
	}

	/**
	 * @return Returns the msgProcArqGecancela.
	 */
	public static String getMsgProcArqGecancela() {
		// Returns either the description stored under the full sentence key, or that same sentence
		// if the lookup failed.
		return msgProcArqGecancela;
	}
	/**
	 * @return Returns the msgProcArqGefatura.
	 */
	public static String getMsgProcArqGefatura() {
		// Returns text loaded the same way as getMsgProcArqGecancela, using the Gefatura sentence
		// as key and default.
		return msgProcArqGefatura;
	}
	/**
	 * @return Returns the msgProcArqGetudo.
	 */
	public static String getMsgProcArqGetudo() {
		// Returns text loaded the same way as the other two, using the Getudo sentence as key and
		// default.
		return msgProcArqGetudo;
	}
}
