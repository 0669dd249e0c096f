package com.fensaro.info.monitoramento;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

import java.io.Serializable;

/**
 * Objeto que representa a lista de linhas geradas por uma excecao associada a
 * uma ocorrencia de um log do monitoramento.
 */
public class LinhaExcecao implements Serializable {
	/**
	 * Codigo da ocorrencia do log do monitoramento
	 */
	private String codTipoOcorrencia;

	/**
	 * Sequencial da ocorrencia do log do monitoramento
	 */
	private long sequencialOcorrencia;

	/**
	 * Valor sequencial dessa linha de excecao
	 */
	private long seqExcecao;

	/**
	 * String correspondente a linha indicada
	 */
	private String linhaExcecao;

	/**
	 * Identificadores para campos invalidos
	 */
	private static final String COD_OCORR_NULO = "COD_OCORR_NULO";

	private static final String COD_OCORR_BRANCO = "COD_OCORR_BRANCO";

	private static final String SEQ_OCORR_MENOR_IGUAL_ZERO = "SEQ_OCORR_MENOR_IGUAL_ZERO";

	private static final String SEQ_EXCECAO_MENOR_IGUAL_ZERO = "SEQ_EXCECAO_MENOR_IGUAL_ZERO";

	private static final String LINHA_EXCECAO_NULA = "LINHA_EXCECAO_NULA";

	private static final String LINHA_EXCECAO_BRANCO = "LINHA_EXCECAO_BRANCO";

	/**
	 * Constante com o tamanho maximo para uma linha de excecao
	 */
	private static final int TAM_MAX_LINHA_EX = 200;

	private static final long serialVersionUID = 8306371441199182719L;

	/**
	 * Construtor. Tem como parametros de entrada todos os atributos do objeto
	 * 
	 * @param pCodTipoOcorrencia
	 *            Codigo do tipo de ocorrencia
	 * @param pSequencialOcorrencia
	 *            Sequencial da ocorrencia
	 * @param pSeqExcecao
	 *            Sequencial da exceção
	 * @param pLinhaExcecao
	 *            String da linha representante.
	 * @throws ExcecaoDadoInvalido
	 *             Lancada em qualquer erro de dados certificado no
	 *             procedimento
	 */
	public LinhaExcecao(String pCodTipoOcorrencia,
			long pSequencialOcorrencia, long pSeqExcecao, String pLinhaExcecao)
			throws ExcecaoDadoInvalido {
		// The order of checks sets which error identifier is reported when several arguments are
		// invalid.
		setCodTipoOcorrencia(pCodTipoOcorrencia);
		setSequencialOcorrencia(pSequencialOcorrencia);
		setSeqExcecao(pSeqExcecao);
		setLinhaExcecao(pLinhaExcecao);
	}

	/**
	 * Construtor da classe. Ele sempre supõe que seja a primeira linha da
	 * primeira ocorrencia.
	 * 
	 * @param pCodTipoOcorrencia
	 *            Codigo do tipo de ocorrencia
	 * @param pLinhaExcecao
	 *            String da linha representante.
	 * @throws ExcecaoDadoInvalido
	 *             Lancada em qualquer erro de dados certificado no
	 *             procedimento
	 */
	public LinhaExcecao(String pCodTipoOcorrencia, String pLinhaExcecao)
			throws ExcecaoDadoInvalido {
		// Both sequences are fixed at 1, which satisfies the greater-than-zero checks.
		this(pCodTipoOcorrencia, 1, 1, pLinhaExcecao);
	}

	/**
	 * Retorna o codigo do tipo de ocorrencia associado a esse log
	 * 
	 * @return Codigo da ocorrencia
	 */
	public String getCodTipoOcorrencia() {
		return codTipoOcorrencia;
	}

	/**
	 * Devolve a string correspondente a linha associada
	 * 
	 * @return Linha associada
	 */
	public String getLinhaExcecao() {
		return linhaExcecao;
	}

	/**
	 * Retorna o sequencial, a partir de 1, dessa linha
	 * 
	 * @return Sequencial da linha
	 */
	public long getSeqExcecao() {
		return seqExcecao;
	}

	/**
	 * Retorna o sequencial da ocorrencia
	 * 
	 * @return Sequencial da ocorrencia
	 */
	public long getSequencialOcorrencia() {
		return sequencialOcorrencia;
	}

	/*
	 * Ajusta o codigo do tipo de ocorrencia desse log
	 * 
	 * @param valor Código a indicado
	 * 
	 * @throws ExcecaoDadoInvalido Gerado se o codigo for inválido
	 */
	private void setCodTipoOcorrencia(String valor) throws ExcecaoDadoInvalido {
		if (valor == null) {
			throw new ExcecaoDadoInvalido(COD_OCORR_NULO);
		}
		if (valor.trim().equals("")) {
			throw new ExcecaoDadoInvalido(COD_OCORR_BRANCO);
		}
		this.codTipoOcorrencia = valor;
	}

	/**
	 * Ajusta a String associada a linha
	 * 
	 * @param valor
	 *            Linha de descricao
	 * @throws ExcecaoDadoInvalido
	 *             Lancada sempre que a String for inválida
	 */
	public void setLinhaExcecao(String valor) throws ExcecaoDadoInvalido {
		if (valor == null) {
			throw new ExcecaoDadoInvalido(LINHA_EXCECAO_NULA);
		}
		// An all-blank line is rejected before any truncation happens.
		if (valor.trim().equals("")) {
			throw new ExcecaoDadoInvalido(LINHA_EXCECAO_BRANCO);
		}
		// Longer lines are silently cut rather than rejected. Example: a 250-character line keeps
		// characters 0 to 199.
		if (valor.length() > LinhaExcecao.TAM_MAX_LINHA_EX) {
			this.linhaExcecao = valor.substring(0,
					LinhaExcecao.TAM_MAX_LINHA_EX);
		} else {
			this.linhaExcecao = valor;
		}
	}

	/**
	 * Ajusta o sequencial dessa exceção
	 * 
	 * @param valor
	 *            Sequenciao da exceção
	 * @throws ExcecaoDadoInvalido
	 *             Gerado quando o parametro for invalido
	 */
	private void setSeqExcecao(long valor) throws ExcecaoDadoInvalido {
		// The sequence starts at 1, and zero or a negative value is rejected.
		if (valor <= 0) {
			throw new ExcecaoDadoInvalido(SEQ_EXCECAO_MENOR_IGUAL_ZERO);
		}
		this.seqExcecao = valor;
	}

	/**
	 * Ajusta o sequencial da ocorrencia
	 * 
	 * @param valor
	 *            Sequenciao da ocorrencia
	 * @throws ExcecaoDadoInvalido
	 *             Gerado quando o parametro for invalido
	 */
	private void setSequencialOcorrencia(long valor)
			throws ExcecaoDadoInvalido {
		if (valor <= 0) {
			throw new ExcecaoDadoInvalido(SEQ_OCORR_MENOR_IGUAL_ZERO);
		}
		this.sequencialOcorrencia = valor;
	}
}
