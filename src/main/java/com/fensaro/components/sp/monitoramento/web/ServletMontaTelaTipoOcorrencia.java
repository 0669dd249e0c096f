/*
 * Loads every occurrence type through the controller, stores the collection in the HTTP session
 * under colecaoTipoOcorrencia and redirects the browser to ChamaTipoOcorrencia.html one level up;
 * GET is handled exactly like POST.
 */
package com.fensaro.components.sp.monitoramento.web;

import com.fensaro.components.sp.monitoramento.ControladorMonitoramento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;

import java.io.IOException;
import java.util.Collection;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class ServletMontaTelaTipoOcorrencia extends HttpServlet{

public void doGet(HttpServletRequest request,HttpServletResponse response)
					throws ServletException, IOException{
	     doPost(request,response);
}	

public void doPost(HttpServletRequest request,HttpServletResponse response)
			throws ServletException, IOException{
	
	  System.out.println("<--------Pesquisar Todas os Tipos de Ocorrência----------->");
	  try {
		 ControladorMonitoramento controladorMonitoramento = ControladorMonitoramento.getMyInstance();
		 Collection colecaoTipoOcorrencia = controladorMonitoramento.pesquisarTodasTipoOcorrencia();
		 HttpSession session = request.getSession();
		 session.setAttribute("colecaoTipoOcorrencia",colecaoTipoOcorrencia);		 		
		 System.out.println("<--------Pesquisado com sucesso----------->");							
		 response.setContentType("text/html");		
		 // The redirect follows the session write, so the target page can read the list; the path
		 // is resolved relative to the servlet's URL.
		 response.sendRedirect("../ChamaTipoOcorrencia.html");		 
	  } catch (ExcecaoErroCAD e1) {
		e1.printStackTrace();
	  }	
}
}
