/*
 * Sets the response type to text/html before any output and passes the request and response to
 * mudaSenhaExpirado on the manager from getServletManager.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class MudaSenhaExpiradaSPServlet extends ServletSP {

    private static final long serialVersionUID = -1797881751140763823L;

    public void executar(HttpServletRequest request, HttpServletResponse response) {
    	
    	CSIDebug.println("Entrou no método doPost do servlet");
		response.setContentType("text/html");		
		this.getServletManager().mudaSenhaExpirado(request, response);	
    }
}
