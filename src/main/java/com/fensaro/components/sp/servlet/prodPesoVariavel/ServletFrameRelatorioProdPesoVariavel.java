/*
 * Sets an HTML content type, logs two debug traces and then passes the request to the servlet
 * manager to build the frame of the variable-weight product report.
 */
package com.fensaro.components.sp.servlet.prodPesoVariavel;

import com.fensaro.components.sp.servlet.ServletSP;
import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletFrameRelatorioProdPesoVariavel extends ServletSP{
	
	public void executar(HttpServletRequest request, HttpServletResponse response) {
		
	    CSIDebug.println("ServletFrameRelatorioPrecosAlterados::doPost::inicio");
	    
	    // The content type is set first so it is in place before the manager can commit the
	    // response.
	    response.setContentType("text/html");
	    
	    CSIDebug.println("ServletFrameRelatorioPrecosAlterados::montarFrameRelatorioPrecos::antes de realizar consulta no BD.");
	    
	    getServletManager().montarFrameRelatorioProdPesoVariavel(request, response);
	}

}
