/*
 * Writes a start trace and forwards the request and response to consultaSaldoFinanceiro on the
 * servlet manager; this class sets no content type and writes nothing itself.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ConsultaSaldoFinanceiroSPServlet  extends ServletSP {

 public void executar(HttpServletRequest request, HttpServletResponse response) {
  	
	CSIDebug.println("ConsultaSaldoFinanceiro::executar->Inicio");
	
  	//Invocar o m?todo na servletManager
  	this.getServletManager().consultaSaldoFinanceiro(request, response);
  	
  	return;
  }

}
