/*
 * Dispatches the ConsultaGenerica monitoring query on the operacao parameter, with paging state in
 * the HTTP session. Executing clears the paging keys, stores the current request and runs
 * consultaGenericaMonitoramento. Paging reruns it with the stored request. Detailing calls
 * consultaGenericaMonitoramentoDetalhe with the current request and leaves the session untouched.
 */
package com.fensaro.components.sp.servlet.monitoramento.consultaGenerica;

import com.fensaro.components.sp.servlet.ServletSP;
import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class ServletExecucaoConsultaGenericaMonitor extends ServletSP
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
		
		CSIDebug.println("ServletExecucaoConsultaGenericaMonitor::executar::operacao->" + operacao);
				
		// Matching ignores case, and operacao must be present since it is dereferenced here.
		if ((operacao.equalsIgnoreCase(OPER_EXECUTAR_CONSULTA))) 
		{
			
			sessao.removeValue("indicePaginacaoConsultaGenerica");
			sessao.removeValue("indiceRegistroConsultaGenerica");
			sessao.removeValue("comandoPaginacaoConsultaGenerica");
			sessao.removeValue("requisicaoConsultaGenerica");
			
			sessao.putValue("requisicaoConsultaGenerica",request);
			
			getServletManager().consultaGenericaMonitoramento (request, response);

		}
		else
		{
			if ((operacao.equalsIgnoreCase(OPER_PAGINAR_CONSULTA))) 
			{
				// Pagina com a requisição original da consulta guardada na sessão
				if ((sessao.getValue("requisicaoConsultaGenerica")) != null)
					request = (HttpServletRequest)sessao.getValue("requisicaoConsultaGenerica");
	
	
				// comandoPaginacao comes from the current request, read before the swap, so the
				// new command is paired with the stored filters.
				if (comandoPaginacao != null)
					sessao.putValue("comandoPaginacaoConsultaGenerica",comandoPaginacao);
				
				getServletManager().consultaGenericaMonitoramento(request,response);
			}
			else
			{
				// Values other than the three checked operations reach no branch and this method
				// does nothing for them.
				if ((operacao.equalsIgnoreCase(OPER_DETALHAR_CONSULTA))) 
				{
					getServletManager().consultaGenericaMonitoramentoDetalhe(request,response);
				}
			}
			
		}
		
	}
	
	
}
