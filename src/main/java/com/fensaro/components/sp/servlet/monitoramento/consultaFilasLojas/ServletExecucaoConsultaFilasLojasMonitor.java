/*
 * Dispatches the ConsultaFilasLojas monitoring query on the operacao parameter and keeps paging
 * state in the HTTP session. OPER_EXECUTAR_CONSULTA clears the session's paging keys, stores the
 * current request and runs consultaFilasLojasMonitoramento. OPER_PAGINAR_CONSULTA reruns that
 * method with the stored request, so pages follow the filters of the last executed query.
 */
package com.fensaro.components.sp.servlet.monitoramento.consultaFilasLojas;

import com.fensaro.components.sp.servlet.ServletSP;
import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class ServletExecucaoConsultaFilasLojasMonitor extends ServletSP
{
	
	static final String OPER_MONTAR_PARAMETROS_CONSULTA = "OPER_MONTAR_PARAMETROS_CONSULTA";
	static final String OPER_MONTAR_DADOS_CONSULTA = "OPER_MONTAR_DADOS_CONSULTA";
	static final String OPER_EXECUTAR_CONSULTA = "OPER_EXECUTAR_CONSULTA";
	static final String OPER_MONTAR_RESULTADO_CONSULTA = "OPER_MONTAR_RESULTADO_CONSULTA";
	static final String OPER_PAGINAR_CONSULTA = "OPER_PAGINAR_CONSULTA";
	static final String OPER_DETALHAR_CONSULTA = "OPER_DETALHAR_CONSULTA";

	
	
	public void executar(HttpServletRequest request, HttpServletResponse response)
	{

		// Passing true creates a session if none exists, so a paging call on a new session finds
		// no stored request and pages with its own.
		HttpSession sessao = request.getSession(true);
		String operacao = request.getParameter("operacao");
		String comandoPaginacao = request.getParameter("comandoPaginacao");
		
		CSIDebug.println("ServletExecucaoConsultaFilasLojasMonitor::executar::operacao->" + operacao);
		CSIDebug.println("ServletExecucaoConsultaFilasLojasMonitor::comandoPaginacao->" + comandoPaginacao);
				
		// Matching ignores case, so "oper_executar_consulta" also starts a new query; the request
		// must carry operacao.
		if ((operacao.equalsIgnoreCase(OPER_EXECUTAR_CONSULTA))) 
		{
			System.out.println("ServletExecucaoConsultaFilasLojasMonitor::executar::operacao->" + operacao);
			
			sessao.removeValue("indicePaginacaoConsultaFilasLojas");
			sessao.removeValue("indiceRegistroConsultaFilasLojas");
			sessao.removeValue("comandoPaginacaoConsultaFilasLojas");
			sessao.removeValue("requisicaoConsultaFilasLojas");
			
			sessao.putValue("requisicaoConsultaFilasLojas",request);
			
			getServletManager().consultaFilasLojasMonitoramento (request, response);

		}
		else
		{
			if ((operacao.equalsIgnoreCase(OPER_PAGINAR_CONSULTA))) 
			{
				// Pagina com a requisição original da consulta guardada na sessão
				if ((sessao.getValue("requisicaoConsultaFilasLojas")) != null)
					request = (HttpServletRequest)sessao.getValue("requisicaoConsultaFilasLojas");
	
	
				// comandoPaginacao was read from the current request before the swap, so the
				// command is the new one while the filters are the stored ones.
				if (comandoPaginacao != null)
					sessao.putValue("comandoPaginacaoConsultaFilasLojas",comandoPaginacao);
				
				getServletManager().consultaFilasLojasMonitoramento(request,response);
			}
		}
		
	}
	

}
