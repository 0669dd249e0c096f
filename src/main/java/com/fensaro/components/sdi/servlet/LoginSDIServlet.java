package com.fensaro.components.sdi.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Esta Servlet tem por finalidade executar as regras de login.
 *
 * @see         ServletSDI
 */

public class LoginSDIServlet extends ServletSDI {

    /**
     * Metodo que efetua o controle de login. Recebe um <code>HttpServletRequest</code>
     * e um <code>HttpServletResponse</code>.
     */
    public void executar(HttpServletRequest request, HttpServletResponse response) {
        // Called only when the manager exists; a construction failure is answered by ServletSDI
        // with a fatal page instead.
        CSIDebug.println("LoginSPServlet -> doPost -> inicio",3);

        // Set before login writes any output, or the header would be ignored.
        response.setContentType("text/html");

        getServletManager().login(request,response);

        CSIDebug.println("LoginSPServlet -> doPost -> fim",3);
    }
}
