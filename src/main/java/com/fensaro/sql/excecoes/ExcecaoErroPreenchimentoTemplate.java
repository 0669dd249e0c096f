package com.fensaro.sql.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Excecao de erro no preenchimento de um template.
 *
 */
public class ExcecaoErroPreenchimentoTemplate extends ExcecaoLocal {

	/**
	 * String referente ao template preenchido
	 */
	private String templatePreenchido;
	
	/**
	 * Construtor padrao da excecao
	 */
	public ExcecaoErroPreenchimentoTemplate() {
		// The no-argument form reuses the query-execution code rather than
		// ERRO_PREENCHIMENTO_TEMPLATE, so callers wanting the template code must pass it.
		super(ConstantesCodErrosSqlUtil.ERRO_EXECUTE_QUERY);
	}
	
	/**
	 * Construtor padrao da excecao
	 * @param codErro String com o erro de exececao pre definido.
	 */
	public ExcecaoErroPreenchimentoTemplate(final String codErro) {
		super(codErro);
	}
	
	/**
	 * Construtor padrao da excecao
	 * @param codErro String com o erro de exececao pre definido.
	 * @param templatePreenchido String que define o template preenchido
	 */
	public ExcecaoErroPreenchimentoTemplate(final String codErro, final String templatePreenchido) {
		super(codErro);
		// The filled template is kept apart from the error code so handlers can show the text that
		// failed.
		this.setTemplatePreenchido(templatePreenchido);
	}

	public String getTemplatePreenchido() {
		return this.templatePreenchido;
	}

	public void setTemplatePreenchido(final String newTemplatePreenchido) {
		this.templatePreenchido = newTemplatePreenchido;
	}
}
