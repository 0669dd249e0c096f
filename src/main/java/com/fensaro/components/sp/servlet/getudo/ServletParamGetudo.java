/*
 * Sets the response type to HTML, then delegates building the Getudo parameter page to the servlet
 * manager's montarParamGetudo.
 */
package com.fensaro.components.sp.servlet.getudo;

import com.fensaro.components.sp.servlet.ServletSP;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletParamGetudo extends ServletSP{

	public void executar(HttpServletRequest request,HttpServletResponse response){

        response.setContentType("text/html");
        super.getServletManager().montarParamGetudo(request,response);
	}
}
