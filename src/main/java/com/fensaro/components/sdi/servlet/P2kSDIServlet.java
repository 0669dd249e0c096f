package com.fensaro.components.sdi.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Esta Servlet tem a finalidade de carregar a tela de login.
 *
 * @see         ServletSDI
 */

public class P2kSDIServlet extends ServletSDI {

    /**
     * Carrega o login com o <code>HttpServletRequest</code> e
     * <code>HttpServletResponse</code> passados por parametro.<br>
     */
    public void executar(HttpServletRequest request, HttpServletResponse response) {

        // Runs only after the manager was built successfully in the ServletSDI constructor.
        CSIDebug.println("P2kServlet -> doPost -> inicio", 3);

        // Content type must precede any output written by carregaLogin.
        response.setContentType("text/html");
        getServletManager().carregaLogin(request,response);

        CSIDebug.println("P2kSPServlet -> doPost -> fim",3);
    }

}
