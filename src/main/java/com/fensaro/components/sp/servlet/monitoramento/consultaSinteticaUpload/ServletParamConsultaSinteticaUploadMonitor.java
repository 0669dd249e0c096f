package com.fensaro.components.sp.servlet.monitoramento.consultaSinteticaUpload;

import com.fensaro.components.sp.servlet.ServletSP;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Classe responsavel em montar os parametros para a consulta
 */
public class ServletParamConsultaSinteticaUploadMonitor extends ServletSP {

    /**
     * Responsavel em montar os parametros para a consulta  
     * 
     * @param req HttpServletRequest objeto da requisicao
     * @param resp HttpServletResponse objeto de resposta
     */
    public void executar(HttpServletRequest req, HttpServletResponse resp){
        // The content type is set before the manager builds the parameters page.
        resp.setContentType("text/html");
        // Building the parameters form is left entirely to the servlet manager.
        getServletManager().montarParamConsultaSinteticaUploadMonitoramento(req, resp);
    }
  
}
