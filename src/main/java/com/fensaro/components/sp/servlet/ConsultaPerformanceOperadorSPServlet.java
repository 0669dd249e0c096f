package com.fensaro.components.sp.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ConsultaPerformanceOperadorSPServlet extends ServletSP {

    /**
     * <p>Description: 	 Pega todos os dados do formulario e realiza a trasfencia para o sp </p> 
     */
    public void executar(HttpServletRequest request, HttpServletResponse response) {
    		
    	this.getServletManager().consultaPerformanceOperador(request, response);
		return;
    }
}
