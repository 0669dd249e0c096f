package com.fensaro.info.monitoramento;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

import java.io.Serializable;

/**
 * Subclasse base para todas as classes de configuracao do monitoramento. Essas
 * classes indicam o que deve acontecer no modulo de monitoramento quando de
 * ocorre uma ocorrencia com uma severidade maior do que a indicada nessa
 * confguracao.
 */
public abstract class ConfSinalizacaoMonitoramento implements Serializable {
	/**
	 * Tipo de ocorrencia
	 */
	private String codTipoOcorrencia;

	/**
	 * Severidade minima no qual a configuracao vale
	 */
	private int severidade;

	/**
	 * Chave da configuracao
	 */
	private String chave;

	/*
	 * Identificadores de campos invalidos no cadastro
	 */
	private static final String COD_OCORR_NULO = "COD_OCORR_NULO";

	private static final String COD_OCORR_BRANCO = "COD_OCORR_BRANCO";

	private static final String SEV_INVALIDA = "SEV_INVALIDA";

	private static final long serialVersionUID = -8536479310271848156L;

	/**
	 * Construtor da classe. Identifica as informacoes obrigatorias para a
	 * configuracao.
	 * 
	 * @param pCodTipoOcorrencia
	 *            Codido do tipo de ocorrencia
	 * @param pSeveridade
	 *            Severidade minima do tipo de ocorrencia para que a sinalizacao
	 *            seja disparada.
	 * @throws ExcecaoDadoInvalido
	 *             Lancada sempre que algum dos parametros de entrada for
	 *             invalido
	 */
	public ConfSinalizacaoMonitoramento(String pCodTipoOcorrencia,
			int pSeveridade) throws ExcecaoDadoInvalido {
		super();
		setCodTipoOcorrencia(pCodTipoOcorrencia);
		setSeveridade(pSeveridade);
		// The key is built only after both setters succeed, so a rejected code or severity never
		// yields a key. getTipoSinalizacao is an overridable call made from the base constructor;
		// subclass fields are not yet set here, so implementations must return a constant.
		this.chave = ConfSinalizacaoMonitoramento.montaChave(
				getTipoSinalizacao(), getCodTipoOcorrencia(), getSeveridade());
	}

	/**
	 * Retorna a chave da configuracao
	 * 
	 * @return Chave da configuracao
	 */
	public String getChave() {
		return chave;
	}

	/**
	 * Indica o tipo de ocorrencia associado a configuracao
	 * 
	 * @return Tipo de ocorrencia associado a configuracao
	 */
	public String getCodTipoOcorrencia() {
		return codTipoOcorrencia;
	}

	/**
	 * Retorna a severidade minima indicada. Somente ocorrencias de severidades
	 * maior ou igual a esse valor serao encaminhadas para a sinalizacao.
	 * 
	 * @return Severidade minima indicada
	 */
	public int getSeveridade() {
		return severidade;
	}

	/**
	 * Retorna o identificador (String) do tipo de sinalizacao associado. Esse
	 * metodo e implementado pelas subclasses.
	 * 
	 * @return Identificacao do tipo de sinalizacao (String)
	 */
	public abstract String getTipoSinalizacao();

	/**
	 * Monta uma chave com o tipo de sinalizacao, o codigo da ocorrencia e a
	 * severidade minima
	 * 
	 * @param tipoSinal
	 *            Tipo de ocorrencia
	 * @param codTipoOcorrencia
	 *            Codido do tipo de ocorrencia
	 * @param severidade
	 *            Severidade
	 * @return Chave da configuracao
	 */
	static String montaChave(String tipoSinal, String codTipoOcorrencia,
			int severidade) {
		// Example: montaChave("SINAL_EMAIL_MON", "X1", 3) gives "SINAL_EMAIL_MON_X1_3". The "_"
		// separator is not escaped, so a code that itself contains "_" can collide with another
		// combination.
		StringBuffer buffer = new StringBuffer().append(tipoSinal).append("_")
				.append(codTipoOcorrencia).append("_").append(severidade);
		return buffer.toString();
	}

	/**
	 * Ajusta o atributo codTipoOcorrencia
	 * 
	 * @param valor
	 *            Codigo do tipo de ocorrencia
	 * @throws ExcecaoDadoInvalido
	 *             Gerado quando o parametro for invalido
	 */
	public void setCodTipoOcorrencia(String valor) throws ExcecaoDadoInvalido {
		if (valor == null) {
			throw new ExcecaoDadoInvalido(COD_OCORR_NULO);
		}
		// A code made only of blanks is rejected, but a non-blank value is stored untrimmed, so
		// surrounding spaces end up in the key.
		if (valor.trim().equals("")) {
			throw new ExcecaoDadoInvalido(COD_OCORR_BRANCO);
		}
		this.codTipoOcorrencia = valor;
	}

	/**
	 * Ajusta a severidade minima que deve ser obedecida para que haja o
	 * disparo da sinalizacao
	 * 
	 * @param valor
	 *            Valor da severidade minima.
	 * @throws ExcecaoDadoInvalido
	 *             Gerado quando o parametro for invalido.
	 */
	public void setSeveridade(int valor) throws ExcecaoDadoInvalido {
		// The valid range is decided by TipoOcorrencia.validaSeveridade; an out-of-range value
		// leaves the previous severity in place.
		if (TipoOcorrencia.validaSeveridade(valor)) {
			this.severidade = valor;
		} else {
			throw new ExcecaoDadoInvalido(SEV_INVALIDA);
		}
	}
}
