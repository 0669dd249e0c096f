/*
 * Routes a store-monitor request by its "operacao" parameter, compared case-insensitively, to the
 * servlet manager. Running and paging a query both call consultaMonitorLoja with the same request
 * and response, and error detail calls consultaMonitorLojaDetalheErro. Any other value writes
 * nothing to the response.
 */
package com.fensaro.components.sp.servlet.monitoramento.monitorLoja;

import com.fensaro.components.sp.servlet.ServletSP;
import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Classe responsavel pela execucao das operacoes do monitor de loja
 */
public class ServletExecucaoMonitorLoja extends ServletSP {
	
	final static String OPER_DETALHAR_CONSULTA = "OPER_DETALHAR_CONSULTA";	
	
	final static String OPER_EXECUTAR_CONSULTA = "OPER_EXECUTAR_CONSULTA";	
	
	final static String OPER_MONTAR_DADOS_CONSULTA = "OPER_MONTAR_DADOS_CONSULTA";
	
	final static String OPER_MONTAR_PARAMETROS_CONSULTA = "OPER_MONTAR_PARAMETROS_CONSULTA";
	
	final static String OPER_MONTAR_RESULTADO_CONSULTA = "OPER_MONTAR_RESULTADO_CONSULTA";

	final static String OPER_PAGINAR_CONSULTA = "OPER_PAGINAR_CONSULTA";
	
	final static String OPER_DETALHAR_ERRO_CONSULTA = "OPER_DETALHAR_ERRO_CONSULTA";
	

    /**
     * Method executar.
     * @param req HttpServletRequest
     * @param resp HttpServletResponse
     */
    public void executar(HttpServletRequest req, HttpServletResponse resp){
    	// Creates a session if none exists before the manager runs; the returned session is not
    	// kept here.
    	req.getSession(true);
    	String operacao = req.getParameter("operacao");
    	req.getParameter("comandoPaginacao");
    
			CSIDebug.println("ServletExecucaoMonitorLoja::executar::operacao->" + operacao);
			// A request without "operacao" leaves the value null, so this call throws
			// NullPointerException before any branch is tried.
			if(operacao.equalsIgnoreCase(OPER_EXECUTAR_CONSULTA)){
				getServletManager().consultaMonitorLoja(req, resp);
			} else if(operacao.equalsIgnoreCase(OPER_PAGINAR_CONSULTA)){
				getServletManager().consultaMonitorLoja(req, resp);			
			} else if(operacao.equalsIgnoreCase(OPER_DETALHAR_ERRO_CONSULTA)){
				getServletManager().consultaMonitorLojaDetalheErro(req, resp);
        	}
    }
	
}
