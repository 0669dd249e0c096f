/*
 * Handles a request by passing it and its response straight to the servlet manager's
 * consultaProdutosPesoVariavel, which does all the work.
 */
package com.fensaro.components.sp.servlet.prodPesoVariavel;

import com.fensaro.components.sp.servlet.ServletSP;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ConsultaProdutosPesoVariavelSPServlet extends ServletSP {

	// executor
	public void executar(HttpServletRequest request, HttpServletResponse response) {
		getServletManager().consultaProdutosPesoVariavel(request, response);
	}

}
