package com.fensaro.components.sp.servlet.monitoramento.consultaSinteticaUpload;

import com.fensaro.components.sp.servlet.ServletSP;
import com.fensaro.util.CSIDebug;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Classe responsavel com a execucao de operacoes na consulta
 */
public class ServletExecucaoConsultaSinteticaUploadMonitor extends ServletSP {
	
	/**
	 * Constante para efetuar a operacao de montar um detalhe da consulta
	 */
	final static String OPER_DETALHAR_CONSULTA = "OPER_DETALHAR_CONSULTA";	
	
	/**
	 * Constante para efetuar a operacao de execucao da consulta
	 */
	final static String OPER_EXECUTAR_CONSULTA = "OPER_EXECUTAR_CONSULTA";
	
	/**
	 * Constante para efetuar a operacao de montar os dados da consulta
	 */
	final static String OPER_MONTAR_DADOS_CONSULTA = "OPER_MONTAR_DADOS_CONSULTA";
	
	/**
	 * Constante para efetuar a operacao de montar os parametros da consulta
	 */
	final static String OPER_MONTAR_PARAMETROS_CONSULTA = "OPER_MONTAR_PARAMETROS_CONSULTA";

	/**
	 * Constante para efetuar a operacao de montar o resultado da consulta 
	 */
	final static String OPER_MONTAR_RESULTADO_CONSULTA = "OPER_MONTAR_RESULTADO_CONSULTA";
	
	/**
	 * Constante para efetuar a operacao de paginacao na consulta
	 */
	final static String OPER_PAGINAR_CONSULTA = "OPER_PAGINAR_CONSULTA";
	
	/**
	 * Constante para ir para a consulta Analitica
	 */
	final static String OPER_LINK_CONSULTA = "OPER_LINK_CONSULTA";
	
    /**
     * Responsavel em executar as operacoes da consulta
     * 
     * @param req HttpServletRequest objeto da requisicao
     * @param resp HttpServletResponse objeto de resposta
     */
    public void executar(HttpServletRequest req, HttpServletResponse resp){

        	HttpSession sessao = req.getSession(true);
        	String operacao = req.getParameter("operacao");
        	String comandoPaginacao = req.getParameter("comandoPaginacao");
        
        	System.out.println("ServletExecucaoConsultaSinteticaUploadMonitor::executar::operacao->" + operacao);
        	System.out.println("ServletExecucaoConsultaSinteticaUploadMonitor::comandoPaginacao->" + comandoPaginacao);        	
        	
			CSIDebug.println("ServletExecucaoConsultaSinteticaUploadMonitor::executar::operacao->" + operacao);
			CSIDebug.println("ServletExecucaoConsultaSinteticaUploadMonitor::comandoPaginacao->" + comandoPaginacao);
            		
			// Without an operacao parameter this throws a NullPointerException, and an unknown
			// operation writes nothing at all.
			if(operacao.equalsIgnoreCase(OPER_EXECUTAR_CONSULTA)){
				// A new query drops the stored paging index, record index, paging command and
				// earlier request, so paging always starts over from the first page.
				sessao.removeValue("indicePaginacaoConsultaSinteticaUpload");
				sessao.removeValue("indiceRegistroConsultaSinteticaUpload");
				sessao.removeValue("comandoPaginacaoConsultaSinteticaUpload");
				sessao.removeValue("requisicaoConsultaSinteticaUpload");
            	// The whole request object is kept in the session so later paging calls can replay
            	// the same filter parameters.
            	sessao.putValue("requisicaoConsultaSinteticaUpload", req);                            			 								
				getServletManager().consultaSinteticaUploadMonitoramento(req, resp);
            } else if(operacao.equalsIgnoreCase(OPER_PAGINAR_CONSULTA)){
				// reaproveita a requisicao original guardada na sessao
				if(sessao.getValue("requisicaoConsultaSinteticaUpload") != null){
					// From here on the stored request from the last query is used in place of the
					// current one, so its parameters win. If no query ran yet, the current request
					// is used as is.
					req = (HttpServletRequest) sessao.getValue("requisicaoConsultaSinteticaUpload");
				}				
				// The paging command is stored only when it is sent, so a call without one keeps
				// the last stored command.
				if(comandoPaginacao != null){			
	                sessao.putValue("comandoPaginacaoConsultaSinteticaUpload", comandoPaginacao);
	                    					
				}			
				getServletManager().consultaSinteticaUploadMonitoramento(req, resp);        			
        	} else if (operacao.equalsIgnoreCase(OPER_LINK_CONSULTA)){
        		// The request is stored under a key of its own, so the stored query request used
        		// for paging stays untouched.
        		sessao.putValue("requisicaoConsultaSinteticaUploadLink", req);
				String idSessao  = req.getParameter("idSessao");
				String opcaoMenu = req.getParameter("OPCAO_MENU");
				String ip        = req.getParameter("ipLocal");
				String link = req.getParameter("link");
				try {
					// Each value is URL encoded before it is joined into the redirect; a missing
					// parameter goes out as the text "null".
					resp.sendRedirect("/servlets/com.fensaro.components.sp.servlet.monitoramento.consultaAnaliticaUpload.ServletConsultaAnaliticaUpload?idSessao=" + codificar(idSessao) + "&OPCAO_MENU=" + codificar(opcaoMenu) + "&ipLocal=" + codificar(ip) + "&link=" + codificar(link));
				} catch (Exception e) {
				}        		
        	}
    }

    /**
     * Codifica um valor para uso como parametro de URL
     */
    private static String codificar(String valor) throws UnsupportedEncodingException {
        // String.valueOf turns null into "null", so this never throws on a missing parameter.
        return URLEncoder.encode(String.valueOf(valor), "UTF-8");
    }
}
