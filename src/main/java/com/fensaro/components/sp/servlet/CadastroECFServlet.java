/*
 * Serves the ECF registration applet page: executar sets the HTML content type and delegates to
 * montarAppletCadastroECF, logging start and end lines with a shared prefix.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CadastroECFServlet extends ServletSP {

    /**
     * Fixed serialization version, so a serialized instance stays readable after compatible
     * changes to this class.
     */
    private static final long serialVersionUID = 240275069499711941L;

    /**
     * Common prefix for this class's debug lines, so start and end messages read alike.
     */
    private static final String DEBUG_TEXT = "CadastroECFServlet :: ";
                     
    public void executar(HttpServletRequest pedido, HttpServletResponse resposta) {
                                            
        CSIDebug.println(DEBUG_TEXT + "doPost :: INICIO");

        resposta.setContentType("text/html");
              
        // super.getServletManager() reaches the same manager the other servlets get through the
        // inherited call.
        super.getServletManager().montarAppletCadastroECF(pedido, resposta);           
       
        CSIDebug.println(DEBUG_TEXT + "doPost :: FIM");
    }
}
