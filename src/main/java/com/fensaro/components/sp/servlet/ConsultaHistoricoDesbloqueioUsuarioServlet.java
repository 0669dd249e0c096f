/*
 * Serves the screen and data for a report of operator unblock history, filtered by operator
 * registration numbers, store, component and date range. With no tipoRequisicao it redirects the
 * browser to the Flex page. Otherwise it answers one of three text requests: footer, stores or
 * search. The footer request loads the store configuration into the shared static conf and returns
 * company and user name. The stores request returns the session user's stores as XML. The search
 * request counts matching rows first and, only if there are any, fills a compiled Jasper report
 * with the same filters, writes it to a PDF and returns an http link to it.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

public class ConsultaHistoricoDesbloqueioUsuarioServlet extends HttpServlet{
    private static final long serialVersionUID = 4191218028105648428L;
    /**
     * Sentinel answers written instead of data: NEGADA when the lookup or the report build fails.
     */
    private static final String RESP_SOLICITACAO_NEGADA = "SOLICITACAO_NEGADA";
    /**
     * VAZIA when the count finds no rows or the DAL reports the object as missing.
     */
    private static final String RESP_SOLICITACAO_VAZIA = "SOLICITACAO_VAZIA";
	/**
	 * Both paths are relative to ServletParametroSP.ENDERECO_HTML and use backslash separators;
	 * geraRelatorio joins the PDF directory to a file name with File.separator.
	 */
	private static final String ARQUIVO_JASPER = "jasper\\HistoricoDesbloqueioUsuarioPDV.jasper";
    private static final String ARQUIVO_PDF = "temp\\relatoriosRetaguarda";

    /**
     * Static, so shared by every request and instance: assigned only in montaInfoRodape and read
     * by geraRelatorio for the company name, so the most recent footer request decides the company
     * printed on any report.
     */
    private static ConfSpServers conf = null;

    /**
     * GET takes the same dispatch as POST.
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        doPost(request, response);
    }

    public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

        // A null tipoRequisicao means a plain page load and leads to the redirect at the end; an
        // unrecognized value writes an empty body.
        String tipoRequisicao = request.getParameter("tipoRequisicao");
		System.out.println(tipoRequisicao);
        if(tipoRequisicao != null){
            String resposta = "";
            if(tipoRequisicao.equals("rodape")){
                resposta = montaInfoRodape(request);
            }else if(tipoRequisicao.equals("pesquisarHistoricoDesbloqueio")){
                // Rows are counted before any PDF is built: zero or fewer rows, or
                // ExcecaoObjetoInexistente, give SOLICITACAO_VAZIA, and ExcecaoErroCAD gives
                // SOLICITACAO_NEGADA; geraRelatorio reports its own failures through its return
                // value.
                try {
                    //Servlet chamado quando pedido bot?o de consulta
                    //Obtem os parametros da requisicao
                    int quantidadeRegistros = consultaHistoricoDesbloqueioUsuario(request, response);


                    //Se houver registros gera o relatorio

                    if(quantidadeRegistros <= 0){
                        resposta = RESP_SOLICITACAO_VAZIA;
                    }else{
                        resposta = geraRelatorio(request, response, quantidadeRegistros);
                    }
                } catch (ExcecaoErroCAD e) {
                    resposta = RESP_SOLICITACAO_NEGADA;
                    e.printStackTrace();
                } catch (ExcecaoObjetoInexistente e) {
                    resposta = RESP_SOLICITACAO_VAZIA;
                    e.printStackTrace();
                }

            }else if(tipoRequisicao.equals("lojas")){
	            resposta = getLojas(request);
            }
            //Grava a resposta
            PrintWriter writer = response.getWriter();
            writer.print(resposta);
            writer.flush();
            writer.close();
        }else{
            //Obtem o id da sessao para criar o nome da tag'htlm'
            String sessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
            //Codigo para gerar a tag'html' com o nome da sessao e gerar a pag em flex
            response.sendRedirect("/p2k/bin/flex/"
                    +"telaRelatorioHistoricoDesbloqueioOperadorPDV.html?" + ServletParametroSP.NA_IDSESSAO + "=" + sessao);
        }
    }

    /**
     * Counts history rows matching the request filters through the DAL. Empty operator, second
     * operator and pdv parameters become "0", while an absent one stays null because
     * "".equals(null) is false; codigoLoja and the dates get no default. geraRelatorio reads the
     * same parameters with the same defaults, and the two must stay in step so the count matches
     * the report.
     */
    private int consultaHistoricoDesbloqueioUsuario(HttpServletRequest request, HttpServletResponse response)
            throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
	    String matriculaOper = "".equals(request.getParameter("matriculaOper")) ? "0" :  request.getParameter("matriculaOper");

	    String matriculaOperDes = "".equals(request.getParameter("matriculaOperDes")) ? "0" :  request.getParameter("matriculaOperDes");

        String codigoLoja = request.getParameter("codigoLoja");
	    String codigoComponente = "".equals(request.getParameter("pdv")) ? "0" :  request.getParameter("pdv");

        // Dates go through stringToTimestamp, so an invalid day, month or year reaches the query
        // as null.
        String dataInicio = request.getParameter("dataInicio");
        String dataFim = request.getParameter("dataFim");

        return FabricaDALEP.getCadastroStatusOperadorPDV()
                .buscaHistoricoDesbloqueioOperadorPDV(matriculaOper,matriculaOperDes, codigoLoja, codigoComponente,stringToTimestamp (dataInicio),stringToTimestamp (dataFim));

    }

    /**
     * Looks up the session named by NA_IDSESSAO through the access-control client; each of the
     * three lookup failures is printed and yields null, which montaInfoRodape turns into an empty
     * footer through its catch.
     */
    private SessaoComponente getSessaoComponente(HttpServletRequest request) {
        String sessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
        SessaoComponente sessaoComp = null;
        try {
            sessaoComp = ServletManagerSP.getParametros().getClienteControleAcesso().
                                buscaSessao(new ChaveString(sessao));
        } catch (ExcecaoObjetoInexistente e1) {
            e1.printStackTrace();
        } catch (ExcecaoErroCAD e1) {
            e1.printStackTrace();
        } catch (ExcecaoComunicacaoComServidor e1) {
            e1.printStackTrace();
        }
        return sessaoComp;
    }
	/**
	 * Class objects resolved by getLojas on first use and kept in static fields for later calls,
	 * shared by all instances.
	 */
	static Class listClass;
	static Class infoLojaClass;
	/**
	 * Returns the session user's stores as XML written by XStream with a DOM driver. Any
	 * Exception, including a failed session lookup or a null session, returns an empty string; the
	 * NoClassDefFoundError that classForName can raise is an Error and is not caught here.
	 */
	private String getLojas(HttpServletRequest request) {

		String sessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		try {
			SessaoComponente sessaoComp = ServletManagerSP.getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(sessao));
			List lojas = FabricaDALGeral.getCadastroLojas().buscaNomeLojasUsuario(sessaoComp.getUsuario().getChaveString());
			XStream xstream = new XStream(new DomDriver());
			// Registers the alias lojas for java.util.List and infoLoja for InfoLoja, resolving
			// each class once through the static field.
			xstream.alias("lojas", listClass == null ? listClass = classForName("java.util.List") : listClass);
			xstream.alias("infoLoja", infoLojaClass == null ? infoLojaClass = classForName("com.fensaro.info.estruturaEmpresa.InfoLoja") : infoLojaClass);
			return xstream.toXML(lojas);
		} catch (Exception e) {
			return "";
		}
	}

    /**
     * Fills the compiled Jasper report with the request filters over a DAL connection, exports it
     * to a PDF under ENDERECO_HTML, and returns an http link built from the request's server name
     * and port. Any failure while filling or exporting, including a date that does not parse,
     * returns SOLICITACAO_NEGADA, as does ExcecaoErroCAD from the DAL calls outside the inner try.
     */
    private String geraRelatorio(HttpServletRequest request, HttpServletResponse response, int quantidadeRegistros) {
		CSIDebug.println("ConsultaHistoricoDesbloqueioUsuarioServlet :: entrou no geraRelatorio");
        // Define o tipo do conteudo do relatorio
        response.setContentType("text/html");

        // Obtem o nome do server e da porta onde o tomcat foi instalado
        String ip = request.getServerName();
        String porta = String.valueOf(request.getServerPort());

        // Cria o caminho absoluto
        String nomeArquivo = "historicoDesbloqueioOperador_" + System.currentTimeMillis() + ".pdf" ;

        String arquivoJasper = null;
        String arquivoPDF = null;

        arquivoJasper = ServletParametroSP.ENDERECO_HTML + ARQUIVO_JASPER;
        // The file name carries System.currentTimeMillis, so reports made at different
        // milliseconds get distinct files in the same directory.
        arquivoPDF = ServletParametroSP.ENDERECO_HTML + ARQUIVO_PDF+ File.separator + nomeArquivo;
        System.out.println("___>>>ConsultaAcessoUsuarioServlet -> geraRelatorio-> urlPdf-> " + arquivoPDF);

        // Se o diretorio nao existe entao vamos criar o mesmo
        if(!new File(ServletParametroSP.ENDERECO_HTML + ARQUIVO_PDF + File.separator).exists()){
            new File(ServletParametroSP.ENDERECO_HTML + ARQUIVO_PDF + File.separator).mkdirs();
        }

		Connection conn;


        try {
            System.out.println("___>>>ConsultaHistoricoDesbloqueioUsuarioServlet -> GeraRelatorio :: caminho " + arquivoPDF);
            // Obtem a conexao via bancoDeDados
            conn = FabricaDALEP.getCadastroStatusOperadorPDV().retornaConexao();
            try {
                // Same defaults as consultaHistoricoDesbloqueioUsuario: empty becomes "0" and
                // absent stays null.
                String matriculaOper = "".equals(request.getParameter("matriculaOper")) ? "0" :  request.getParameter("matriculaOper");
                String matriculaOperDes = "".equals(request.getParameter("matriculaOperDes")) ? "0" : request.getParameter("matriculaOperDes");
                String codigoLoja = request.getParameter("codigoLoja");
                String codigoComponente = "".equals(request.getParameter("pdv")) ? "0" :  request.getParameter("pdv");
                String dataInicio = request.getParameter("dataInicio");
                String dataFim = request.getParameter("dataFim");


                HashMap parametros = new HashMap();
                // Parsing and formatting again normalizes each date, so a one-digit day or month
                // comes back padded to two digits; text that does not parse throws ParseException
                // into the catch below.
                SimpleDateFormat formater = new SimpleDateFormat("dd/MM/yyyy");

                parametros.put("PARAM_NUMERO_LOJA", codigoLoja);
                parametros.put("PARAM_CODIGO_COMPONENTE", codigoComponente);
                parametros.put("PARAM_CODIGO_USUARIO", matriculaOper);
                parametros.put("PARAM_CODIGO_USUARIO_RET", matriculaOperDes);
                parametros.put("PARAM_DATA_INICIAL", formater.format(formater.parse(dataInicio)));
                parametros.put("PARAM_DATA_FINAL", formater.format(formater.parse(dataFim)));
                // conf is set only by a footer request; if none has run yet, this line throws and
                // the method returns SOLICITACAO_NEGADA.
                parametros.put("PARAM_EMPRESA", conf.getNomeEmpresa());
                // The row count comes from doPost's earlier count, not from the fill below.
                parametros.put("PARAM_QUANTIDADE_REGISTROS", String.valueOf(quantidadeRegistros));
		        // The period text is the two normalized dates joined by " à ".
		        parametros.put("PARAM_PERIODO_CONSULTA",formater.format(formater.parse(request.getParameter("dataInicio")))+" \u00e0 " + formater.format(formater.parse(request.getParameter("dataFim"))));

                CSIDebug.println("___>>>ConsultaHistoricoDesbloqueioUsuarioServlet -> geraRelatorio :: ANTES DE PREENCHER O RELATORIO");

                // fillReport loads the compiled file named by arquivoJasper and runs the report's
                // query on conn with these parameters.
                JasperPrint impressao = JasperFillManager.fillReport(
                        arquivoJasper, parametros , conn);

                CSIDebug.println("___>>>ConsultaHistoricoDesbloqueioUsuarioServlet -> geraRelatorio :: DEPOIS DE PREENCHER O RELATORIO");
                //Exporta para o arquivo pdf

                CSIDebug.println("___>>>ConsultaHistoricoDesbloqueioUsuarioServlet -> geraRelatorio :: ANTES DE ENTRAR NO EXPORT");

                JasperExportManager.exportReportToPdfFile(impressao,arquivoPDF);

                CSIDebug.println("___>>>ConsultaHistoricoDesbloqueioUsuarioServlet -> geraRelatorio :: DEPOIS DO EXPORT");

                CSIDebug.println("Montar relatorio:OK");
            } catch (Exception e) {
                e.printStackTrace();
                return RESP_SOLICITACAO_NEGADA;
            }

            //Fecha a conexao
            FabricaDALEP.getCadastroStatusOperadorPDV().fechaConexao(conn);

            //Ajusta o nome do arquivo para gerar o link.
            arquivoPDF = arquivoPDF.substring(2, arquivoPDF.length());
            arquivoPDF = arquivoPDF.replace('\\', '/');


            //Retorna o link para o arquivo pdf
            return "http://" + ip + ":" + porta + arquivoPDF;

        } catch (ExcecaoErroCAD e1) {
            e1.printStackTrace();
            return RESP_SOLICITACAO_NEGADA;
        }
    }
    /**
     * Builds the footer text "company - user name" from the session and its configuration, and
     * stores that configuration in the static conf that geraRelatorio reads later. Any failure,
     * including a null session from getSessaoComponente, gives an empty string.
     */
    private String montaInfoRodape(HttpServletRequest request){
        try{
            SessaoComponente sessaoComp = getSessaoComponente(request);
            conf = ServletManagerSP.getParametros().getClienteConfComponente().buscaConfSP(sessaoComp);
            return conf.getNomeEmpresa() + " - " + sessaoComp.getUsuario().getNome();

        }catch(Exception e){
            return "";
        }
    }

    /**
     * Converts a string of the form day/month/year into a Timestamp through Data. The parts are
     * taken by position after splitting on "/": day first, then month, then year. An invalid day,
     * month or year reported by Data returns null. A null string, fewer than three parts or
     * non-numeric parts throw runtime exceptions that are not caught here.
     */
    private Timestamp stringToTimestamp(String sData)
    {
        Data data = null;
        int dd;
        int mm;
        int aa;
        Timestamp retorno = null;
        try
        {

            dd = Integer.valueOf(sData.split("/")[0]).intValue();
            mm = Integer.valueOf(sData.split("/")[1]).intValue();
            aa = Integer.valueOf(sData.split("/")[2]).intValue();

            data = new Data(dd, mm, aa);
            retorno = new Timestamp (data.valorMilissegundos());
        }
        catch(ExcecaoDiaInvalido eDI) { }
        catch(ExcecaoMesInvalido eMI) { }
        catch(ExcecaoAnoInvalido eAI) { }

        return retorno;

    }
 /**
  * Resolves a class by name and rethrows ClassNotFoundException as NoClassDefFoundError, an
  * unchecked Error, so callers need no checked handling.
  */
 static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
