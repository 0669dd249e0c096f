package com.fensaro.info.monitoramento;

import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

/**
 * Classe responsavel por centralizar as informacoes necessarias para um
 * disparo de email devido a uma configuracao da classe EmailMonitoramento.
 */
public class EmailMonitoramento extends ConfSinalizacaoMonitoramento {
	/**
	 * Nome associado ao destinatario
	 */
	private String nomeDestinatario;

	/**
	 * Endereco email do destinatario
	 */
	private String endEmail;

	/**
	 * Assunto da msg que sera enviada
	 */
	private String assuntoEmail;

	/**
	 * Mensagem inicial que ira compor com o email
	 */
	private String msgInicial;

	/*
	 * Identificadores de campos invalidos no cadastro
	 */
	private static final String NOME_DEST_NULO = "NOME_DEST_NULO";

	private static final String NOME_DEST_BRANCO = "NOME_DEST_BRANCO";

	private static final String EMAIL_NULO = "EMAIL_NULO";

	private static final String EMAIL_BRANCO = "EMAIL_BRANCO";

	/*
	 * Componentes do assunto que serao os defaults para o email
	 */
	private static String assuntoPadrao;

	private static String msgInicialPadrao;

	/*
	 * Outras constantes
	 */
	private static final long serialVersionUID = -4462332906125736063L;

	public static final String IDF_SINAL_EMAIL = "SINAL_EMAIL_MON";

	static {
		// Defaults are loaded once per class load, before any constructor can read assuntoPadrao
		// or msgInicialPadrao.
		carregaValoresPadrao();
	}

	/**
	 * Construtor da classe. Informacoes necessarias para o disparo de uma
	 * mensagem de email associado ao monitoramento.
	 * 
	 * @param pCodigoTipoOcorrencia
	 *            TIpo de ocorrencia
	 * @param pSeveridade
	 *            Severidade
	 * @param pNomeDestinatario
	 *            Nome do destinatario
	 * @param pEndEmail
	 *            Endereço eletronico do destinatario
	 * @throws ExcecaoDadoInvalido
	 *             Lancada sempre que algum dos parametros de entrada for
	 *             invalido
	 */
	public EmailMonitoramento(String pCodigoTipoOcorrencia, int pSeveridade,
			String pNomeDestinatario, String pEndEmail)
			throws ExcecaoDadoInvalido {
		// The static defaults are passed in here, and the setters fall back to the same defaults
		// when a value is null or blank.
		this(pCodigoTipoOcorrencia, pSeveridade, pNomeDestinatario, pEndEmail,
				assuntoPadrao, msgInicialPadrao);
	}

	/**
	 * Construtor da classe. Informacoes necessarias para o disparo de uma
	 * mensagem de email associado ao monitoramento.
	 * 
	 * @param pCodigoTipoOcorrencia
	 *            TIpo de ocorrencia
	 * @param pSeveridade
	 *            Severidade
	 * @param pNomeDestinatario
	 *            Nome do destinatario
	 * @param pEndEmail
	 *            Endereço eletronico do destinatario
	 * @param pAssuntoEmail
	 *            Assunto do email
	 * @param pMsgInicial
	 *            Mensagem principal do email
	 * @throws ExcecaoDadoInvalido
	 *             Lancada sempre que algum dos parametros de entrada for
	 *             invalido
	 */
	public EmailMonitoramento(String pCodigoTipoOcorrencia, int pSeveridade,
			String pNomeDestinatario, String pEndEmail, String pAssuntoEmail,
			String pMsgInicial) throws ExcecaoDadoInvalido {
		// Code and severity are checked first, so an invalid code fails before the recipient is
		// looked at.
		super(pCodigoTipoOcorrencia, pSeveridade);
		setNomeDestinatario(pNomeDestinatario);
		setEndEmail(pEndEmail);
		setAssuntoEmail(pAssuntoEmail);
		setMsgInicial(pMsgInicial);
	}

	/**
	 * Carrega os valores padrao das mensages e dos assuntos.
	 */
	private static void carregaValoresPadrao() {
		MensagensPorArquivo mensArq = new MensagensPorArquivo(
				"ParametrosMonitoramento");
		try {
			// Any failure, including a missing file or constant or a null from getConstante, is
			// caught as Throwable, so class initialization never fails; the fixed text is used
			// instead.
			assuntoPadrao = mensArq.getConstante("ASSUNTO_PADRAO_EMAIL")
					.getDescricao();
		} catch (Throwable t) {
			assuntoPadrao = "Mensagem do Modulo de Monitoramento P2K";
		}
		try {
			// This is caught separately from the subject, so one missing constant does not discard
			// the other.
			msgInicialPadrao = mensArq.getConstante("MENSAGEM_PADRAO_EMAIL")
					.getDescricao();
		} catch (Throwable t) {
			msgInicialPadrao = "Aviso de ocorrencia recebida no modulo de monitoramento P2K";
		}
	}

	/**
	 * Retorna o assunto da tela de envio de email
	 * 
	 * @return Assunto do email
	 */
	public String getAssuntoEmail() {
		return assuntoEmail;
	}

	/**
	 * Retorna o email do destinatario a quem deve ser encaminhada a ocorrencia
	 * 
	 * @return Endereco de email do destinatario
	 */
	public String getEndEmail() {
		return endEmail;
	}

	/**
	 * Retorna a msg que compoe o email
	 * 
	 * @return String do corpo da msg
	 */
	public String getMsgInicial() {
		return msgInicial;
	}

	/**
	 * Retorna o nome do destinatario da msg
	 * 
	 * @return Nome do destinatario
	 */
	public String getNomeDestinatario() {
		return nomeDestinatario;
	}

	/**
	 * Informa o identificador do tipo de sinalizaçao
	 * 
	 * @return Identificador do tipo de sinalizacao
	 */
	public String getTipoSinalizacao() {
		return IDF_SINAL_EMAIL;
	}

	/**
	 * Ajusta o parametro assuntoEmail
	 * 
	 * @param valor
	 *            Assunto do email
	 */
	public void setAssuntoEmail(String valor) {
		// A null or blank subject is never stored; it is replaced by the default, so
		// getAssuntoEmail does not return null unless the default itself is null.
		if ((valor == null) || (valor.trim().equals(""))) {
			this.assuntoEmail = assuntoPadrao;
		} else {
			this.assuntoEmail = valor;
		}
	}

	/**
	 * Ajusta o parametro endEmail
	 * 
	 * @param valor
	 *            Endereço eletronico
	 * @throws ExcecaoDadoInvalido
	 *             Gerado quando o parametro for invalido
	 */
	public void setEndEmail(String valor) throws ExcecaoDadoInvalido {
		if (valor == null) {
			throw new ExcecaoDadoInvalido(EMAIL_NULO);
		}
		// Only null and blank addresses are rejected; the address format is not checked.
		if (valor.trim().equals("")) {
			throw new ExcecaoDadoInvalido(EMAIL_BRANCO);
		}
		this.endEmail = valor;
	}

	/**
	 * Ajusta o valor da msg que vai compor o corpo do email
	 * 
	 * @param valor
	 *            Mensagem do corpo
	 */
	public void setMsgInicial(String valor) {
		// This follows the same rule as the subject: null or blank becomes the default body text.
		if ((valor == null) || (valor.trim().equals(""))) {
			this.msgInicial = msgInicialPadrao;
		} else {
			this.msgInicial = valor;
		}
	}

	/**
	 * Ajusta o nome do destinatario da msg
	 * 
	 * @param valor
	 *            Nome do destinatario
	 * @throws ExcecaoDadoInvalido
	 *             Gerado quando o parametro for invalido
	 */
	public void setNomeDestinatario(String valor) throws ExcecaoDadoInvalido {
		if (valor == null) {
			throw new ExcecaoDadoInvalido(NOME_DEST_NULO);
		}
		if (valor.trim().equals("")) {
			throw new ExcecaoDadoInvalido(NOME_DEST_BRANCO);
		}
		this.nomeDestinatario = valor;
	}
}
