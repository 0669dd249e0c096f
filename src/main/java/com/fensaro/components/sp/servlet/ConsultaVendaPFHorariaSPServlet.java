package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ConsultaVendaPFHorariaSPServlet extends ServletSP {

    /**
     * <p>Description: 	 Pega todos os dados do formulario e realiza a trasfencia para o sp </p> 
     */
    public void executar(HttpServletRequest request, HttpServletResponse response) {
    		
		CSIDebug.println("Entrou no método doPost do servlet");
		this.getServletManager().consultaVendasFaixaHoraria(request, response);
		return;
    }
}
