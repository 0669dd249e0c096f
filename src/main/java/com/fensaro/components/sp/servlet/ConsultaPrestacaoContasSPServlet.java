/*
 * Writes a start trace and forwards the request and response to consultaPrestacaoContas on the
 * servlet manager; this class sets no content type and writes nothing itself.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ConsultaPrestacaoContasSPServlet  extends ServletSP {

 public void executar(HttpServletRequest request, HttpServletResponse response) {
  	
	CSIDebug.println("ConsultaPrestacaoContasSPServlet::executar->Inicio");
	
  	//Invocar o m?todo na servletManager
  	this.getServletManager().consultaPrestacaoContas(request, response);
  	
  	return;
  }

}
