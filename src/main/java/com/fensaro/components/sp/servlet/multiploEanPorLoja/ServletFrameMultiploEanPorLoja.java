/*
 * Sets an HTML content type, then has the servlet manager build the frame for multiple EAN codes
 * per store. The two debug lines only trace progress.
 */
package com.fensaro.components.sp.servlet.multiploEanPorLoja;

import com.fensaro.components.sp.servlet.ServletSP;
import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Classe responsavel em montar o frame de multiplo EAN por loja
 */
public class ServletFrameMultiploEanPorLoja extends ServletSP {

    public void executar(HttpServletRequest req, HttpServletResponse resp){
        CSIDebug.println("DadosSituacoesComponentesSPSevlet -> doPost -> inicio");
    	// Must come before the manager call, since headers cannot change once the response body is
    	// committed.
    	resp.setContentType("text/html");
        CSIDebug.println("montarFramesSituacoesComponentesSPSevlet -> doPost -> antes de montarDadosConsulta");
        getServletManager().montarFrameMultiploEanPorLoja(req, resp);
    }
  
}
