/*
 * Writes a debug trace, then forwards the request and response to consultaResultadoSDI on the
 * servlet manager obtained from the ServletSP base class.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ConsultaResultadoSDISPServlet extends ServletSP {

    public void executar(HttpServletRequest request, HttpServletResponse response) {
    	
		CSIDebug.println("Entrou no método doPost do servlet");
		this.getServletManager().consultaResultadoSDI(request, response);
		return;
    }
}
