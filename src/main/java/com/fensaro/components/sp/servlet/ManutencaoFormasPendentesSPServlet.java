/*
 * Handles a request by setting an HTML content type and letting the servlet manager build the
 * pending-forms maintenance page, logging markers before and after.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ManutencaoFormasPendentesSPServlet extends ServletSP {

    public ManutencaoFormasPendentesSPServlet() {
        super();
    }

    public void executar(HttpServletRequest request, HttpServletResponse response){
        CSIDebug.println("ManutencaoFormasPendentesSPServlet::doPost -> inicio");
        
        response.setContentType("text/html");
        getServletManager().montarManutencaoFormasPendentes(request, response);
        
        CSIDebug.println("ManutencaoFormasPendentesSPServlet::doPost -> fim");
    }
}
