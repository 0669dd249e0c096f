/*
 * Handles a request by marking the response as HTML and passing the request and response to the
 * manager, which builds the payment inversion frames.
 */
package com.fensaro.components.sp.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FramesInversaoPagSPServlet  extends ServletSP{

        public FramesInversaoPagSPServlet() {
            super();
        }
    
        public void executar(HttpServletRequest req, HttpServletResponse res) {
            res.setContentType("text/html");
            getServletManager().montarFramesInversaoPag(req, res);
        }
    
}
