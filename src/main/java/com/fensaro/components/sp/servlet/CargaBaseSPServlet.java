/*
 * Base load servlet: executar only delegates to montarCargaBase and sets no content type, so the
 * response type is whatever that call sets.
 */
package com.fensaro.components.sp.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CargaBaseSPServlet extends ServletSP {

	public void executar(HttpServletRequest pedido, HttpServletResponse resposta) {

		getServletManager().montarCargaBase(pedido, resposta);

	}
}
