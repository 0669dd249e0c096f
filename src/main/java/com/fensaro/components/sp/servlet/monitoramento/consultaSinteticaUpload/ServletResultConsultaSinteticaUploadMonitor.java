package com.fensaro.components.sp.servlet.monitoramento.consultaSinteticaUpload;

import com.fensaro.components.sp.servlet.ServletSP;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Classe responsavel em montar o resultado da consulta
 */
public class ServletResultConsultaSinteticaUploadMonitor extends ServletSP {

    /**
     * Responsavel em montar o resultado da consulta  
     * 
     * @param req HttpServletRequest objeto da requisicao
     * @param resp HttpServletResponse objeto de resposta
     */
    public void executar(HttpServletRequest req, HttpServletResponse resp){
        // The content type is set before the manager writes the result page.
        resp.setContentType("text/html");
        // Building the results page is left entirely to the servlet manager.
        getServletManager().montarResultConsultaSinteticaUploadMonitoramento(req, resp);
    }
  
}
