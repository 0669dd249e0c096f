package com.fensaro.components.sp.servlet.epWeb;

import com.fensaro.components.sp.servlet.ServletRedirector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Fixed redirect servlet that sends the client to the automatic store version return action.
 */
public class ServletInicializaRetornoVersaoLojas extends ServletRedirector {
    /** Serial UID */
    private static final long serialVersionUID = 1L;

    /** Redireciona para a action de retorno automático de versões das lojas. */
    public void executar(HttpServletRequest req, HttpServletResponse resp) {
        // Both values must be set before super.executar, which reads them when building the
        // redirect.
        super.setUrl(NOME_ACTION);
        super.setTitulo(TITULO);
        super.executar(req, resp);
    }

    /** Título da página para o cliente. */
    String TITULO = "Retorno de Versão das Lojas";

    /** url da action para a qual a página é redirecionada. */
    String NOME_ACTION = "epWeb/inicializarRetornoAutomaticoVersoes.do";
}
