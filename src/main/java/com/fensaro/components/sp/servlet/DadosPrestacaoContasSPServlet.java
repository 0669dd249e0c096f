/*
 * Logs one trace, sets the HTML content type, then hands request and response to a servlet manager
 * builder.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DadosPrestacaoContasSPServlet extends ServletSP {
    public void executar(HttpServletRequest req, HttpServletResponse res) {
        CSIDebug.println("DadosSaldoFinanceiroSPServlet::executar->inicio");
        // The header is set before the delegate, because a committed response ignores it.
        res.setContentType("text/html");
        getServletManager().montarDadosPrestacaoContas(req, res);
    }

}
