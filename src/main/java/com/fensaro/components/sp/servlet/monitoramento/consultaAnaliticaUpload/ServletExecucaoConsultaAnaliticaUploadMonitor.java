/*
 * Dispatches the upload analytic-query actions by the operacao parameter, compared ignoring case.
 * Executing clears the paging state kept in the session and stores the current request there.
 * Paging reuses that stored request with a new paging command, and reprocessing goes straight to
 * the servlet manager. Any other value matches no branch, and the method returns without calling
 * the manager.
 */
package com.fensaro.components.sp.servlet.monitoramento.consultaAnaliticaUpload;

import com.fensaro.components.sp.servlet.ServletSP;
import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Servlet que executa os comando do usuário e direciona os resultados para o
 * usuário
 */
public class ServletExecucaoConsultaAnaliticaUploadMonitor extends ServletSP {

	final static String OPER_DETALHAR_CONSULTA = "OPER_DETALHAR_CONSULTA";
	final static String OPER_EXECUTAR_CONSULTA = "OPER_EXECUTAR_CONSULTA";
	final static String OPER_MONTAR_DADOS_CONSULTA = "OPER_MONTAR_DADOS_CONSULTA";
	final static String OPER_MONTAR_PARAMETROS_CONSULTA = "OPER_MONTAR_PARAMETROS_CONSULTA";
	final static String OPER_MONTAR_RESULTADO_CONSULTA = "OPER_MONTAR_RESULTADO_CONSULTA";
	final static String OPER_PAGINAR_CONSULTA = "OPER_PAGINAR_CONSULTA";
	final static String OPER_REPROCESSAR_TRANSACOES = "OPER_REPROCESSAR_TRANSACOES";

	/**
	 * Executa, pagina ou reprocessa a consulta conforme o parâmetro "operacao".
	 */
	public void executar(HttpServletRequest request, HttpServletResponse response) {
		HttpSession sessao = request.getSession(true);
		String operacao = request.getParameter("operacao");
		String comandoPaginacao = request.getParameter("comandoPaginacao");
		CSIDebug.println("ServletExecucaoConsultaAnaliticaUploadMonitor::executar::operacao->" + operacao);
		CSIDebug.println("ServletExecucaoConsultaAnaliticaUploadMonitor::comandoPaginacao->" + comandoPaginacao);
		System.out.println("ServletExecucaoConsultaAnaliticaUploadMonitor::executar::operacao->" + operacao);

		// A new query starts from scratch: the stored page index, record index, paging command and
		// previous request are all dropped before the current request is saved.
		if (operacao.equalsIgnoreCase(OPER_EXECUTAR_CONSULTA)) {
			// apaga o indice de paginação e o comando-paginação na sessão
			sessao.removeValue("indicePaginacaoConsultaAnaliticaUpload");
			sessao.removeValue("indiceRegistroConsultaAnaliticaUpload");
			sessao.removeValue("comandoPaginacaoConsultaAnaliticaUpload");
			sessao.removeValue("requisicaoConsultaAnaliticaUpload");
			sessao.putValue("requisicaoConsultaAnaliticaUpload", request);
			this.getServletManager().consultaAnaliticaUploadMonitoramento(request, response);
		} else if (operacao.equalsIgnoreCase(OPER_PAGINAR_CONSULTA)) {
			// The stored request replaces the current one, so the query runs again with the
			// filters of the original execution; without an earlier execution the current request
			// is used.
			if (sessao.getValue("requisicaoConsultaAnaliticaUpload") != null){
				request = (HttpServletRequest) sessao.getValue("requisicaoConsultaAnaliticaUpload");				
			}
			// Only a supplied command overwrites the session value; otherwise the previous command
			// stays in place.
			if (comandoPaginacao != null){
				sessao.putValue("comandoPaginacaoConsultaAnaliticaUpload", comandoPaginacao);
			}
			this.getServletManager().consultaAnaliticaUploadMonitoramento(request, response);
		}else if (operacao.equalsIgnoreCase(OPER_REPROCESSAR_TRANSACOES)){
			
			this.getServletManager().reprocessarConsultaAnaliticaUploadMonitoramento(request, response);
		}
	}
}
