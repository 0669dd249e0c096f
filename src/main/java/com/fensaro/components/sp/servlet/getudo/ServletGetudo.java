package com.fensaro.components.sp.servlet.getudo;

import com.fensaro.components.sp.servlet.ServletSP;
import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Trata os formularios apresentados ao usuário em tela.
 */

public class ServletGetudo extends ServletSP {
    
  
    /**
     * Realiza a montagem da tela e a apresenta ao usuario.
     *
     * @param request 	Objeto de comunicacão Servlet 
     * @param response 	Objeto de comunicacão Servlet.
     */
    public void executar(HttpServletRequest request,HttpServletResponse response){
        
		CSIDebug.println("ServletGetudo -> doPost -> inicio");
        // Content type is set before the manager writes the page, because setting it after the
        // response is committed has no effect.
        response.setContentType("text/html");
        CSIDebug.println("ServletGetudo -> doPost -> antes de montarDadosConsulta");
        super.getServletManager().montarFrameGetudo(request,response);
    }
}
