/*
 * Serves the backup applet page: executar sets the HTML content type and delegates to
 * montarAppletBackup on the servlet manager, logging a start line before and an end line after.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class BackupSPServlet extends ServletSP {
    
    public void executar(HttpServletRequest pedido, HttpServletResponse resposta) {
            
        CSIDebug.println("BackupSPServlet -> doPost -> inicio");

        resposta.setContentType("text/html");
              
        getServletManager().montarAppletBackup(pedido, resposta);           

        CSIDebug.println("BackupSPServlet -> doPost -> fim");
    }                                          
          
}
