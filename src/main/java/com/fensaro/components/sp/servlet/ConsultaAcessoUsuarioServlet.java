/*
 * Answers the access-history report requests of a single-page client, choosing the action from the
 * tipoRequisicao parameter. "rodape" looks up the session and returns the company name and user
 * name for the page footer. It also stores the session's configuration in the static conf field.
 * "consultaAcesso" first counts matching history records, then fills a compiled Jasper report into
 * a PDF and returns its URL. A request with no tipoRequisicao is redirected to the client page,
 * carrying the session id along. Report generation reads conf, so a footer request must have run
 * first.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.HashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

public class ConsultaAcessoUsuarioServlet extends HttpServlet {

	private static final long serialVersionUID = 6944169728893917116L;
	/**
	 * Plain-text replies the client tests for: NEGADA when the data layer or report generation
	 * fails, VAZIA when no history records match.
	 */
	private static final String RESP_SOLICITACAO_NEGADA="SOLICITACAO_NEGADA";
	private static final String RESP_SOLICITACAO_VAZIA="SOLICITACAO_VAZIA";
	/**
	 * Both paths are appended to ServletParametroSP.ENDERECO_HTML and use Windows backslashes;
	 * geraRelatorio turns them into forward slashes only when it builds the returned URL.
	 */
	private static final String ARQUIVO_JASPER = "jasper\\HistoricoAcessoUsuarioPDV.jasper";
	private static final String ARQUIVO_PDF = "temp\\relatoriosRetaguarda";
	/**
	 * Static and shared by every request and thread; written only by montaInfoRodape and read by
	 * geraRelatorio for the company name.
	 */
	private static ConfSpServers conf = null;

	public void doGet(HttpServletRequest request, HttpServletResponse response)	throws ServletException, IOException {
		doPost(request, response);
	}

	/**
	 * Always answers with a single string written to the response, except when the redirect branch
	 * runs. A missing record count and ExcecaoObjetoInexistente both become SOLICITACAO_VAZIA.
	 * ExcecaoErroCAD becomes SOLICITACAO_NEGADA.
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response)throws ServletException, IOException {
		String tipoRequisicao = request.getParameter("tipoRequisicao");
		if(tipoRequisicao!=null){
			String resp = null;
			if(tipoRequisicao.equals("consultaAcesso")){
				try {
					int quantidadeRegistros = verificaExisteHistoricoAcessoUsuario(request, response);
					// The report is only generated when the count is positive, so the PDF's
					// record-count parameter is at least 1.
					if(quantidadeRegistros<=0){
						resp = RESP_SOLICITACAO_VAZIA;
					}else{
						resp = geraRelatorio(request,response, quantidadeRegistros);		
					}
				} catch (ExcecaoErroCAD e) {					
					resp = RESP_SOLICITACAO_NEGADA;
					e.printStackTrace();
				} catch (ExcecaoObjetoInexistente e) {
					resp = RESP_SOLICITACAO_VAZIA;
					e.printStackTrace();
				}
			}else if(tipoRequisicao.equals("rodape")){
				resp = montaInfoRodape(request);
			}
			PrintWriter writer = response.getWriter();		
			writer.print(resp);
			writer.flush();
			writer.close();
		}else{
			String sessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
			// Without tipoRequisicao the request is treated as the first page load and is sent to
			// the client page, keeping the session id in the query string.
			String redirectUrl = new StringBuffer().append("/p2k/bin/flex/telaRelatorioHistoricoAcessoUsuario.html?").append(ServletParametroSP.NA_IDSESSAO).append("=").append(sessao).toString();
			response.sendRedirect(response.encodeRedirectURL(redirectUrl));
		}
	}

	/**
	 * Returns either SOLICITACAO_NEGADA or an http URL built from the request's server name and
	 * port plus the PDF's path. The connection is closed on both the success path and the failure
	 * path of the inner try. Any exception while filling or exporting, including a null conf or a
	 * date that fails to parse, yields NEGADA.
	 */
	public String geraRelatorio(HttpServletRequest request, HttpServletResponse response, int quantidadeRegistros) {
		CSIDebug.println("ConsultaAcessoUsuarioServlet :: entrou no geraRelatorio");
		response.setContentType("text/html");
		String ip = request.getServerName();
		String porta = String.valueOf(request.getServerPort());
		// The current time in milliseconds keeps each generated PDF name distinct between
		// requests.
		String nomeArquivo = new StringBuffer().append("historicoAcessoOperador_").append(System.currentTimeMillis()).append(".pdf").toString();
		String arquivoJasper = null;
		String arquivoPDF = null;
		
		arquivoJasper = new StringBuffer().append(ServletParametroSP.ENDERECO_HTML).append(ARQUIVO_JASPER).toString();
		arquivoPDF = new StringBuffer().append(ServletParametroSP.ENDERECO_HTML).append(ARQUIVO_PDF).append(File.separator).append(nomeArquivo).toString();
		System.out.println(new StringBuffer().append("___>>>ConsultaAcessoUsuarioServlet -> geraRelatorio-> urlPdf-> ").append(arquivoPDF).toString());
		
		// Creates the output folder on demand so exportReportToPdfFile has a directory to write
		// into.
		if(!new File(new StringBuffer().append(ServletParametroSP.ENDERECO_HTML).append(ARQUIVO_PDF).append(File.separator).toString()).exists())
			new File(new StringBuffer().append(ServletParametroSP.ENDERECO_HTML).append(ARQUIVO_PDF).append(File.separator).toString()).mkdirs();
			try {
			System.out.println(new StringBuffer().append("___>>>ConsultaAcessoUsuarioServlet -> GeraRelatorio :: caminho ").append(arquivoPDF).toString());
			Connection conn = FabricaDALEP.getCadastroStatusOperadorPDV().retornaConexao();
			try {	
			 HashMap parametros = new HashMap();
			 SimpleDateFormat formater =  new SimpleDateFormat("dd/MM/yyyy");
			 parametros.put("CODIGO_USUARIO", request.getParameter("codigoUsuario").toString());
			 // Parsing with dd/MM/yyyy and formatting back normalises the input to two-digit day
			 // and month. A date that cannot be parsed throws ParseException, which is caught
			 // below.
			 parametros.put("DATA_INICIAL", formater.format(formater.parse(request.getParameter("dataInicio"))));
			 parametros.put("DATA_FINAL", formater.format(formater.parse(request.getParameter("dataFim"))));
			 parametros.put("PARAM_EMPRESA", conf.getNomeEmpresa());
			 parametros.put("PARAM_QUANTIDADE_REGISTROS",String.valueOf(quantidadeRegistros));
			 // Same start and end dates, joined as "start à end" for the report header.
			 parametros.put("PARAM_PERIODO_CONSULTA", new StringBuffer().append(formater.format(formater.parse(request.getParameter("dataInicio")))).append(" à ").append(formater.format(formater.parse(request.getParameter("dataFim")))).toString());	        
			 CSIDebug.println("___>>>ConsultaAcessoUsuarioServlet -> geraRelatorio :: ANTES DE PREENCHER O RELATORIO");
			 JasperPrint impressao = JasperFillManager.fillReport(arquivoJasper, parametros,conn);
			 CSIDebug.println("___>>>ConsultaAcessoUsuarioServlet -> geraRelatorio :: DEPOIS DE PREENCHER O RELATORIO");
	         CSIDebug.println("___>>>ConsultaAcessoUsuarioServlet -> geraRelatorio :: ANTES DE ENTRAR NO EXPORT");
	         JasperExportManager.exportReportToPdfFile(impressao, arquivoPDF);
	         CSIDebug.println("___>>>ConsultaAcessoUsuarioServlet -> geraRelatorio :: DEPOIS DO EXPORT");
			 CSIDebug.println("Montar relatorio:OK");
					} catch (Exception e) {
						e.printStackTrace();
						FabricaDALEP.getCadastroStatusOperadorPDV().fechaConexao(conn);
						return RESP_SOLICITACAO_NEGADA;
			}
			FabricaDALEP.getCadastroStatusOperadorPDV().fechaConexao(conn);
			// Drops the first two characters of the file path, then swaps backslashes for slashes,
			// so the rest can be appended after host:port as the URL path.
			arquivoPDF = arquivoPDF.substring(2,arquivoPDF.length());
			arquivoPDF = arquivoPDF.replace('\\','/');
			return new StringBuffer().append("http://").append(ip).append(":").append(porta).append(arquivoPDF).toString();
		} catch (ExcecaoErroCAD e2) {
			e2.printStackTrace();
			return RESP_SOLICITACAO_NEGADA;
		}
	}
	
	  /**
	   * Asks the data layer how many history records the user has between the two dates. The
	   * parameters are passed as read, apart from the dates, which go through stringToTimestamp.
	   */
	  private int verificaExisteHistoricoAcessoUsuario(HttpServletRequest request, HttpServletResponse response) 
		  throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
		  String codigoUsuario = request.getParameter("codigoUsuario");
	      String dataInicio = request.getParameter("dataInicio");  //dd/MM/yyyy
	      String dataFim = request.getParameter("dataFim");  //dd/MM/yyyy
	      
	      
	      return FabricaDALEP.getCadastroStatusOperadorPDV().verificaHistoricoAcessoOperador(codigoUsuario,stringToTimestamp(dataInicio),stringToTimestamp(dataFim));
	  }
	  
	  /**
	   * Splits a dd/MM/yyyy string on "/" and builds a Data from day, month and year. Returns null
	   * when Data rejects the day, month or year. A missing part or a non-numeric part is not
	   * caught here.
	   */
	  private Timestamp stringToTimestamp(String sData) {
		   Timestamp retorno = null;
		   Data data;
		
		   try {
			   int dd = Integer.valueOf(sData.split("/")[0]).intValue();
			   int mm = Integer.valueOf(sData.split("/")[1]).intValue();
			   int aa = Integer.valueOf(sData.split("/")[2]).intValue();
			   data = new Data(dd, mm, aa);
			   retorno = new Timestamp(data.valorMilissegundos());
		   } catch (ExcecaoDiaInvalido e) {
		   } catch (ExcecaoMesInvalido e) {
		   } catch (ExcecaoAnoInvalido e) {
		}
		   return retorno;
	}
	  
	  /**
	   * Returns "empresa - usuario" for the footer, or an empty string on any failure. As a side
	   * effect it sets the static conf that later report requests depend on.
	   */
	  private String montaInfoRodape(HttpServletRequest request){
		  String sessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		  SessaoComponente sessaoComp;
		  try {
			  sessaoComp = ServletManagerSP.getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(sessao));
			  conf = ServletManagerSP.getParametros().getClienteConfComponente().buscaConfSP(sessaoComp);
			  return new StringBuffer().append(conf.getNomeEmpresa()).append(" - ").append(sessaoComp.getUsuario().getNome()).toString();
		  } catch (Exception e) {
			  return "";
		  }
	  }
}
