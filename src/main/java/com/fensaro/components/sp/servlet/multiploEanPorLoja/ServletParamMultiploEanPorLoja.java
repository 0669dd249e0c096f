package com.fensaro.components.sp.servlet.multiploEanPorLoja;

import com.fensaro.components.sp.servlet.ServletSP;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Classe responsavel em montar os parametros de multiplo EAN por loja
 */
public class ServletParamMultiploEanPorLoja extends ServletSP {

    public void executar(HttpServletRequest req, HttpServletResponse resp){
    	// The content type is set before the manager writes the page.
    	resp.setContentType("text/html");
        // Building the parameters is left to the servlet manager.
        getServletManager().montarParamMultiploEanPorLoja(req, resp);
    }
  
}
