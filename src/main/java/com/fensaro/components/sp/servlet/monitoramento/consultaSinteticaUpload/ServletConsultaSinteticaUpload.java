package com.fensaro.components.sp.servlet.monitoramento.consultaSinteticaUpload;

import com.fensaro.components.sp.servlet.ServletSP;
import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Classe responsavel em montar os dados para a consulta
 */
public class ServletConsultaSinteticaUpload extends ServletSP {

    /**
     * Responsavel em montar os dados para a consulta  
     * 
     * @param req HttpServletRequest objeto da requisicao
     * @param resp HttpServletResponse objeto de resposta
     */
    public void executar(HttpServletRequest req, HttpServletResponse resp){
        CSIDebug.println("ServletFrameConsultaSinteticaUpload -> doPost -> inicio");
    	// The content type is set before the manager is called, since a type set after the
    	// response body starts being written has no effect.
    	resp.setContentType("text/html");
        CSIDebug.println("ServletFrameConsultaSinteticaUpload -> doPost -> antes de montarDadosConsulta");
        // All page building is left to the servlet manager; this servlet only sets the response
        // type.
        getServletManager().montarFrameConsultaSinteticaUploadMonitoramento(req, resp);
    }
  
}
