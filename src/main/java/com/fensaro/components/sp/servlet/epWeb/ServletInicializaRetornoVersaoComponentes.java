package com.fensaro.components.sp.servlet.epWeb;

import com.fensaro.components.sp.servlet.ServletRedirector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Fixed redirect servlet; the only behaviour is pointing the shared redirector at the component
 * version return action.
 */
public class ServletInicializaRetornoVersaoComponentes extends ServletRedirector {
    /** Serial UID */
    private static final long serialVersionUID = 1L;

    /** Redireciona para a action de retorno de versão dos componentes. */
    public void executar(HttpServletRequest req, HttpServletResponse resp) {
        // The URL and title are set before delegating, since the parent executar is the one that
        // uses them to build the redirect page.
        super.setUrl(NOME_ACTION);
        super.setTitulo(TITULO);
        super.executar(req, resp);
    }

    /** Título da página para o cliente. */
    String TITULO = "Retorno de Versão para os Componentes";

    /** url da action para a qual a página é redirecionada. */
    String NOME_ACTION = "epWeb/inicializarLiberacaoVersaoRetornoComponentes.do";
}
