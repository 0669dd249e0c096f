/*
 * Forwards the request and response unchanged to consultaProdutosPrecosAlteradosR on the servlet
 * manager, which produces the whole response.
 */
package com.fensaro.components.sp.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ConsultaProdutosPrecosAlteradosSPServletR extends ServletSP {

		public void executar(HttpServletRequest request, HttpServletResponse response) {
			this.getServletManager().consultaProdutosPrecosAlteradosR(request, response);
			return;
		}

	}
