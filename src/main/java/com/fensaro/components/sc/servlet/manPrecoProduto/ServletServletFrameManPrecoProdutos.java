/*
 * POST requests get an empty response, since doPost does nothing; other methods keep HttpServlet's
 * default handling.
 */
package com.fensaro.components.sc.servlet.manPrecoProduto;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletServletFrameManPrecoProdutos extends HttpServlet{	

public void doPost(HttpServletRequest pedido, HttpServletResponse resposta) {
}
}
