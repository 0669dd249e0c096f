/*
 * Sets the response content type to text/html and then, between debug traces, forwards to
 * montarDadosABCVendasProduto on the servlet manager, so the type applies to what that method
 * writes.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DadosABCVendasProdutosSPServlet extends ServletSP {

    public void executar(HttpServletRequest request, HttpServletResponse response) {

        CSIDebug.println("DadosConsultaSP -> doPost -> inicio");
        response.setContentType("text/html");

        CSIDebug.println("DadosConsultaSP -> doPost -> antes de montarDadosConsulta");
        //Invocar o metodo na servletManager
        this.getServletManager().montarDadosABCVendasProduto(request, response);
    }
}
