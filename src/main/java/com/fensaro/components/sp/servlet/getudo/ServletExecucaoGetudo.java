/*
 * Reads the request parameter operacao, writes it to both debug and standard output, and, when it
 * equals OPER_EXECUTAR_PROCESSO ignoring case, passes request and response to the servlet
 * manager's processarGetudo. For any other operation value the method returns without doing any
 * work.
 */
package com.fensaro.components.sp.servlet.getudo;

import com.fensaro.components.sp.servlet.ServletSP;
import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletExecucaoGetudo extends ServletSP{

	/**
	 * These are the operation names the operacao parameter is compared with; executar checks only
	 * OPER_EXECUTAR_PROCESSO.
	 */
	static final String OPER_MONTAR_DADOS_CONSULTA 		= "OPER_MONTAR_DADOS_CONSULTA";
	static final String OPER_MONTAR_PARAMETROS_CONSULTA = "OPER_MONTAR_PARAMETROS_CONSULTA";
	static final String OPER_MONTAR_RESULTADO_CONSULTA 	= "OPER_MONTAR_RESULTADO_CONSULTA";
	static final String OPER_EXECUTAR_PROCESSO 	= "OPER_EXECUTAR_PROCESSO";
	static final String OPER_REPROCESSAR_TRANSACOES 	= "OPER_REPROCESSAR_TRANSACOES";
	
	
	public void executar(HttpServletRequest request,HttpServletResponse response){

		String operacao = request.getParameter("operacao");

		CSIDebug.println("ServletExecucaoConsultaAnaliticaUploadMonitor::executar::operacao->"+operacao);
		System.out.println("ServletExecucaoConsultaAnaliticaUploadMonitor::executar::operacao->"+operacao);


		if (operacao.equalsIgnoreCase(OPER_EXECUTAR_PROCESSO))
			super.getServletManager().processarGetudo(request,response);
	}
}
