package com.fensaro.components.sdi.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Esta Servlet tem a finalidade de mostrar a tela geral do SDI.
 *
 * @see         ServletSDI
 */

public class GuiSDIServlet extends ServletSDI {

    /**
     * Monta a tela do SDI com o <code>HttpServletRequest</code> e
     * <code>HttpServletResponse</code> passados por parametro.<br>
     */
    public void executar(HttpServletRequest request, HttpServletResponse response) {

        // Reached only through ServletSDI.doPost when the manager was created successfully.
        System.out.println("GuiSDIServlet -> doPost -> inicio");

        // Set before the manager writes the screen, because a committed response ignores later
        // header changes.
        response.setContentType("text/html");
        this.getServletManager().telaSDI(request,response);

        System.out.println("GuiSDIServlet -> doPost -> fim");
    }
}
