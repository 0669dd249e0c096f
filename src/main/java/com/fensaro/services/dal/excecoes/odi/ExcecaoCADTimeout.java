package com.fensaro.services.dal.excecoes.odi;

import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;

/**
 * Classe representando a exceção de conexão perdida por alcançar o timeout.
 */
public class ExcecaoCADTimeout extends ExcecaoCADNaoHaTransacaoEmAndamento {

	//-----------------------------------------------------------------------
    //	Métodos
    //-----------------------------------------------------------------------

	/**
	 * Construtor da classe.
	 * @param in_servidor Identificador do servidor ao qual se requisitava acesso.
	 * @param in_classeAcesso Nome da classe de acesso.
	 * @param in_causa Causa original da exceção.
	 */
	public ExcecaoCADTimeout(
		String in_servidor,
		String in_classeAcesso,
		Throwable in_causa) {
			// Reported as a missing transaction, so handlers catching
			// ExcecaoCADNaoHaTransacaoEmAndamento also get timeouts, under code DAL28.
			super(
			  in_servidor,
			  in_classeAcesso,
			  "DAL28",
			  in_causa
			);
	}
}
