package com.fensaro.components.sdi.servlet;

import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

/**
 * Thin wrapper so servlet code can throw and catch its own type while keeping the cause and code
 * of the local exception.
 */
public class ExcecaoServlet extends ExcecaoNaoLocal {
	/**
	 * Construtor indicando causa e codigo da excecao local.
	 */
	public ExcecaoServlet(ExcecaoLocal causa, String codigo) {
		// The code identifies the message origin and type, as described for the four-argument
		// constructor.
		super(causa, codigo);
	}

	/**
	 * Construtor indicando causa, codigo, complemento e detalhe da excecao nao local.
	 * @param causa A causa (excecao local).
	 * @param codigo O codigo indicando a origem da mensagem (sistema), 0D a tipologia da mensagem (tipo e nivel).
	 * @param complemento O texto alem da mensagem padrao (normalmente ditado pelo programador em tempo de execucao).
	 * @param detalhe O conteudo complementar da mensagem (normalmente informacoes deduzidas pelo sistema em tempo de execucao abrangendo a hora e do local da ocorrencia, maquina, usuarios, processos, etc).
	 */
	public ExcecaoServlet(ExcecaoLocal causa, String codigo, String complemento, String detalhe) {
		// Complement and detail are what ServletSDI.tratarExcecao prints on the fatal error page.
		super(causa, codigo, complemento, detalhe);
	}
}
