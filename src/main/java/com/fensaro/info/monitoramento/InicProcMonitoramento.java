package com.fensaro.info.monitoramento;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

/**
 * Objeto que centraliza as informacoes necessarias para realizar a configuracao
 * de uma sinalizacao de inicio de processo. Esse objeto e acrescentado a lista
 * de configuracao de sinalizacao do monitoramento, e indica qual programa deve
 * ser iniciado para uma sinalizacao de um determinado tipo de ocorrencia e
 * severidade.
 */
public class InicProcMonitoramento extends ConfSinalizacaoMonitoramento {
	/**
	 * Tipo de processo
	 */
	private String tipoProcesso;

	/**
	 * Nome da classe
	 */
	private String nomeClasse;

	/**
	 * Linha de comando
	 */
	private String linhaComando;

	/**
	 * Operacao associada ao servico
	 */
	private String opSobreServico;

	/**
	 * Nome do servico
	 */
	private String nomeServico;

	/*
	 * Cosntante que define o identificador para a sinalizacao de inicio de
	 * processo
	 */
	public static final String IDF_INIC_PROC = "INIC_PROC_MON";

	/*
	 * Identificadores de campos invalidos no cadastro
	 */
	private static final String TIPO_PROC_BRANCO = "TIPO_PROC_BRANCO";

	private static final String TIPO_PROC_NULO = "TIPO_PROC_NULO";

	private static final long serialVersionUID = -1897905254204886605L;

	/**
	 * Construtor da classe. 
	 * 
	 * @param pCodTipoOcorrencia
	 *            Tipo de ocorrencia que deve gerar o disparo da configuracao
	 * @param pSeveridade
	 *            Severidade que deve acompanhar a ocorrencia
	 * @param pTipoProcesso
	 *            Tipo de processo que sera disparado
	 * @param pNomeClasse
	 *            Nome classe Java que sera usada no disparo
	 * @param pLinhaComando
	 *            Linha de comando que deve ser usada na inicializacao
	 * @param pOpSobreServico
	 *            Operacao sobre o servico
	 * @param pNomeServico
	 *            Nome do servico que sera disparado
	 * @throws ExcecaoDadoInvalido
	 *             Lancada sempre que algum dos parametros de entrada for
	 *             invalido
	 */
	public InicProcMonitoramento(String pCodTipoOcorrencia, int pSeveridade,
			String pTipoProcesso, String pNomeClasse, String pLinhaComando,
			String pOpSobreServico, String pNomeServico)
			throws ExcecaoDadoInvalido {
		// Only the process type is mandatory; class name, command line, operation and service are
		// stored as given, null included.
		super(pCodTipoOcorrencia, pSeveridade);
		setTipoProcesso(pTipoProcesso);
		setNomeClasse(pNomeClasse);
		setLinhaComando(pLinhaComando);
		setOpSobreServico(pOpSobreServico);
		setNomeServico(pNomeServico);
	}

	/**
	 * Retorna a linha de comando
	 * 
	 * @return Linha de comando
	 */
	public String getLinhaComando() {
		return linhaComando;
	}

	/**
	 * Retorna o nome da classe a ser usada no disparo
	 * 
	 * @return Nome da classe
	 */
	public String getNomeClasse() {
		return nomeClasse;
	}

	/**
	 * Retorna o nome do servico que sera iniciado no disparo
	 * 
	 * @return Nome do servico
	 */
	public String getNomeServico() {
		return nomeServico;
	}

	/**
	 * Indica a operacao sobre o servico que o processo ira atuar
	 * 
	 * @return Operacao sobre o servico
	 */
	public String getOpSobreServico() {
		return opSobreServico;
	}

	/**
	 * Indica o tipo do processo que sera usado na sinalizacao
	 * 
	 * @return Tipo de processo
	 */
	public String getTipoProcesso() {
		return tipoProcesso;
	}

	/**
	 * Retorna o identificador do tipo de sinalizacao
	 * 
	 * @return Identificador do tipo de sinalizacao
	 */
	public String getTipoSinalizacao() {
		return IDF_INIC_PROC;
	}

	/**
	 * Ajusta o atributo da linha de comando da configuracao
	 * 
	 * @param valor
	 *            Linha de comando
	 */
	public void setLinhaComando(String valor) {
		// There is no validation here, and null or blank values are accepted.
		this.linhaComando = valor;
	}

	/**
	 * Ajusta o nome da classe usada na configuracao
	 * 
	 * @param valor
	 *            Nome da classe
	 */
	public void setNomeClasse(String valor) {
		this.nomeClasse = valor;
	}

	/**
	 * Ajusta o nome do servico usado na configuracao
	 * 
	 * @param valor
	 *            Nome do servico
	 */
	public void setNomeServico(String valor) {
		this.nomeServico = valor;
	}

	/**
	 * Ajusta a operacao de servico usada na configuracao
	 * 
	 * @param valor
	 *            Operacao de servico
	 */
	public void setOpSobreServico(String valor) {
		this.opSobreServico = valor;
	}

	/**
	 * Ajusta o tipo de processo usado na configuracao
	 * 
	 * @param valor
	 *            Tipo de processo
	 * @throws ExcecaoDadoInvalido
	 *             Gerado quando o parametro for invalido
	 */
	public void setTipoProcesso(String valor) throws ExcecaoDadoInvalido {
		if (valor == null) {
			throw new ExcecaoDadoInvalido(TIPO_PROC_NULO);
		}
		// A blank type is rejected with its own identifier, separate from the null case.
		if (valor.trim().equals("")) {
			throw new ExcecaoDadoInvalido(TIPO_PROC_BRANCO);
		}
		this.tipoProcesso = valor;
	}
}
