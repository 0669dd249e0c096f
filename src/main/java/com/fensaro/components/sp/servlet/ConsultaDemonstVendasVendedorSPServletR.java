/*
 * Logs an entry message naming this class and then passes the request and response to the servlet
 * manager's consultaDemonstVendasVendedorR.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ConsultaDemonstVendasVendedorSPServletR extends ServletSP {

	public void executar(HttpServletRequest request, HttpServletResponse response){
		CSIDebug.println("ConsultaDemonstVendasVendedorSPServletR.executar :: Entrou no método doPost do servlet");
		getServletManager().consultaDemonstVendasVendedorR(request, response);
	}	
}
