/*
 * Server-side handlers for the monitoring screens: a generic query in three pages (frame,
 * parameters, results) and an analytic upload query. Each public method follows the same path. It
 * reads ipLocal, the session id and its own filters from the request, and asks MontadorTemplate
 * for the page HTML. Any failure becomes either a three-slot message array or a raw Throwable, and
 * tratarErro turns that into an error page. saidaResposta then writes the final text to the
 * response. Every handler goes through the static parametros field, so that shared value has to be
 * in place before requests arrive.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIDebug;
import java.io.IOException;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class ServletManagerSP {

	/**
	 * Static and package-visible, so one value is shared by every instance and by other classes in
	 * the package; nothing in this class assigns it.
	 */
	static ParametrosClient parametros;

	/**
	 * Builds the frame page of the generic monitoring query for the menu option sent in
	 * OPCAO_MENU. The parameters are passed on unchecked, so a missing one reaches the template
	 * builder as null.
	 */
	public void montarFrameConsultaGenericaMonitoramento(HttpServletRequest request,HttpServletResponse response)
	{
		CSIDebug.println("::ServletManager::montarFrameConsultaGenericaMonitoramento::Inicio");

		String ip = request.getParameter("ipLocal");
		CSIDebug.println("::ServletManager::montarFrameConsultaGenericaMonitoramento::IP " + ip);

		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println("::ServletManager::montarFrameConsultaGenericaMonitoramento::SESSAO " + idSessao);

		String opcaoMenu = request.getParameter("OPCAO_MENU");
		CSIDebug.println("::ServletManager::montarFrameConsultaGenericaMonitoramento::OPCAO_MENU " + opcaoMenu);

		// Replaced by the template text on success, or by the error page when a catch ran; it
		// stays empty only if the template builder itself returns an empty string.
		String textoPagina = "";

		//erro tipificado
		String[] msgsErro = null;
		//erro nao tipificado
		Throwable erroThrowable = null;

		// Only one catch can run. Typed exceptions fill msgsErro, while anything else, including
		// runtime exceptions such as NullPointerException, is kept in erroThrowable. The Throwable
		// catch must stay last, or the typed branches below it would be unreachable.
		try
		{
			textoPagina = MontadorTemplate.montarTemplateFrameConsultaGenericaMonitoramento(parametros, idSessao, ip, opcaoMenu );
		}
		catch(ExcecaoComunicacaoComServidor erro)
		{
			erro.printStackTrace();
			CSIDebug.println("Excecao comunicacao com servidor",2);

			// The array layout tratarErro expects: slot 0 holds the error code, slot 1 the
			// complement and slot 2 the detail text.
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch(ExcecaoErroCAD erro)
		{
			erro.printStackTrace();
			CSIDebug.println("ExcecaoErroCAD",2);

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch(ExcecaoServlet erro)
		{
			erro.printStackTrace();
			CSIDebug.println("ExcecaoServlet",2);

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch(ExcecaoObjetoInexistente erro)
		{
			erro.printStackTrace();
			CSIDebug.println("ExcecaoObjetoInexistente",2);

			// Only two slots are filled for this exception, so msgsErro[2] is passed on as null.
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		}
		catch(ExcecaoEventoNaoAutorizado erro)
		{
			erro.printStackTrace();
			CSIDebug.println("ExcecaoEventoNaoAutorizado",2);

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		}
		catch(Throwable erro)
		{
			erro.printStackTrace();
			erroThrowable = erro;
		}

		// Every handler in this class passes this same two-false array and a false flag to
		// tratarErro.
		boolean[] clearFrames = {false, false};
		// A typed message array is checked first. Because a single catch runs, at most one of
		// msgsErro and erroThrowable is set, and when neither is set the template text is sent
		// unchanged.
		if(msgsErro != null)
		{
			CSIDebug.println("Estou redirecionando para a pagina de erro",2);
			textoPagina = tratarErro(msgsErro,clearFrames,false,ip, idSessao);
		}
		else if(erroThrowable != null)
		{
			textoPagina = tratarErro(erroThrowable,clearFrames,false,ip, idSessao);
		}

		// A write failure is only logged; no second attempt or error page follows, because the
		// response stream is what failed.
		try
		{
			saidaResposta(textoPagina,response);
		}
		catch(IOException e)
		{
			CSIDebug.println("::ServletManager::montarFrameConsultaGenericaMonitoramento::Nao consegue montar o STREAM ");
			e.printStackTrace();
		}
	}

	/**
	 * Builds the parameter page of the generic monitoring query. It first loads the stores the
	 * session may access, then looks up the session, and only then renders the template with that
	 * store list.
	 */
	public void montarParamConsultaGenericaMonitoramento(HttpServletRequest request,HttpServletResponse response)
	{
		CSIDebug.println("** ServletManager:: montarParamConsultaGenericaMonitoramento()::inicio");

		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		String codOpcaoMenu = request.getParameter("OPCAO_MENU");
		CSIDebug.println("** ServletManager:: montarParamConsultaGenericaMonitoramento():: idSessao:: " + idSessao);

		SessaoComponente sessao = null;

		String textoPagina = "";

		//erro tipificado
		String[] msgsErro = null;
		//erro nao tipificado
		Throwable erroThrowable = null;

		Object[] arrayLojas = null;

		boolean excecaoServlet = false;

		try
		{
			// The store list is turned into an Object array for the template. If the client
			// returned null, toArray throws a NullPointerException, which ends in the Throwable
			// branch.
			Collection col = parametros.getClienteControleAcesso().getCodDescLojasAcesso(idSessao);
			arrayLojas = col.toArray();

			try
			{
				// A missing session is rewrapped as ExcecaoServlet with code EX23. It therefore
				// reaches the ExcecaoServlet catch and is reported with that code, not through the
				// ExcecaoObjetoInexistente branch.
				sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
			}
			catch (ExcecaoObjetoInexistente erro) {throw new ExcecaoServlet(erro, "EX23", "", "");}

			sessao.getParametrosInternacionalizacao();

			// msgsErro is only assigned inside the catch blocks, so at this point the template
			// always receives null for it.
			textoPagina = MontadorTemplate.montarTemplateParamConsultaGenericaMonitoramento(request, parametros, idSessao, ip, arrayLojas, msgsErro, codOpcaoMenu);
		}
		catch(ExcecaoComunicacaoComServidor erro)
		{
			CSIDebug.println("** ServletManager:: montarParamConsultaGenericaMonitoramento():: Erro -> " + erro);
			erro.printStackTrace();

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch(ExcecaoErroCAD erro)
		{
			CSIDebug.println("** ServletManager:: montarParamConsultaGenericaMonitoramento():: Erro -> " + erro);
			erro.printStackTrace();

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch(ExcecaoServlet erro)
		{
			CSIDebug.println("** ServletManager:: montarParamConsultaGenericaMonitoramento():: Erro -> " + erro);
			erro.printStackTrace();

			excecaoServlet = true;

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch(ExcecaoObjetoInexistente erro)
		{
			CSIDebug.println("** ServletManager:: montarParamConsultaGenericaMonitoramento():: Erro -> " + erro);
			erro.printStackTrace();

			msgsErro = new String[3];
			// Unlike the frame handler, this branch uses getCodigo and getDetalhe, so all three
			// slots are filled for a missing object.
			msgsErro[0] = erro.getCodigo();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch(ExcecaoNaoLocal erro)
		{
			CSIDebug.println("** ServletManager:: montarParamConsultaGenericaMonitoramento():: Erro -> " + erro);
			erro.printStackTrace();

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch(ExcecaoEventoNaoAutorizado erro)
		{
			CSIDebug.println("** ServletManager:: montarParamConsultaGenericaMonitoramento():: Erro -> " + erro);
			erro.printStackTrace();

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigo();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch(Throwable erro)
		{
			CSIDebug.println("############## Throwable");
			CSIDebug.println("** ServletManager:: montarParamConsultaGenericaMonitoramento():: Erro -> " + erro);
			erro.printStackTrace();
			erroThrowable = erro;
		}

		boolean[] clearFrames = {false, false};
		if(msgsErro != null )
		{
			textoPagina = tratarErro(msgsErro,clearFrames,false,ip, idSessao);
		}
		else if(erroThrowable != null)
		{
			textoPagina = tratarErro(erroThrowable,clearFrames,false,ip, idSessao);
		}

		try
		{
			saidaResposta(textoPagina,response);
		}
		catch(IOException e)
		{
			CSIDebug.println("ServletManagerSP::montarParamConsultaGenericaMonitoramento::Não consegue montar o STREAM");
			e.printStackTrace();
		}
		}

	/**
	 * Builds the result page of the generic monitoring query. The flow and error handling match
	 * the frame handler; only the template method differs.
	 */
	public void montarResultConsultaGenericaMonitoramento(HttpServletRequest request,HttpServletResponse response)
	{
		CSIDebug.println("::ServletManager::montarResultConsultaGenericaMonitoramento::Inicio");

		String ip = request.getParameter("ipLocal");
		CSIDebug.println("::ServletManager::montarResultConsultaGenericaMonitoramento::IP " + ip);

		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println("::ServletManager::montarResultConsultaGenericaMonitoramento::SESSAO " + idSessao);

		String opcaoMenu = request.getParameter("OPCAO_MENU");
		CSIDebug.println("::ServletManager::montarResultConsultaGenericaMonitoramento::OPCAO_MENU " + opcaoMenu);

		String textoPagina = "";

		//erro tipificado
		String[] msgsErro = null;
		//erro nao tipificado
		Throwable erroThrowable = null;

		try
		{
			// Any exception from building the result template is caught below, so the caller
			// always gets a page, either the results or an error page.
			textoPagina = MontadorTemplate.montarTemplateResultConsultaGenericaMonitoramento(parametros, idSessao, ip, opcaoMenu );
		}
		catch(ExcecaoComunicacaoComServidor erro)
		{
			erro.printStackTrace();
			CSIDebug.println("Excecao comunicacao com servidor",2);

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch(ExcecaoErroCAD erro)
		{
			erro.printStackTrace();
			CSIDebug.println("ExcecaoErroCAD",2);

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch(ExcecaoServlet erro)
		{
			erro.printStackTrace();
			CSIDebug.println("ExcecaoServlet",2);

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch(ExcecaoObjetoInexistente erro)
		{
			erro.printStackTrace();
			CSIDebug.println("ExcecaoObjetoInexistente",2);

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		}
		catch(ExcecaoEventoNaoAutorizado erro)
		{
			erro.printStackTrace();
			CSIDebug.println("ExcecaoEventoNaoAutorizado",2);

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		}
		catch(Throwable erro)
		{
			erro.printStackTrace();
			erroThrowable = erro;
		}

		boolean[] clearFrames = {false, false};
		if(msgsErro != null)
		{
			CSIDebug.println("Estou redirecionando para a pagina de erro",2);
			textoPagina = tratarErro(msgsErro,clearFrames,false,ip, idSessao);
		}
		else if(erroThrowable != null)
		{
			textoPagina = tratarErro(erroThrowable,clearFrames,false,ip, idSessao);
		}

		try
		{
			saidaResposta(textoPagina,response);
		}
		catch(IOException e)
		{
			CSIDebug.println("::ServletManager::montarResultConsultaGenericaMonitoramento::Nao consegue montar o STREAM ");
			e.printStackTrace();
		}
}

	/**
	 * Runs the analytic upload monitoring query. The link parameter selects where the filters come
	 * from. In normal mode they are read from this request. In link mode they are read from an
	 * earlier request kept in the HTTP session, and the status and transaction filters are forced
	 * to fixed values. The dates are then parsed with the session's date pattern, the DAL query
	 * runs, and the result set is rendered.
	 */
	public void consultaAnaliticaUploadMonitoramento(HttpServletRequest request,HttpServletResponse response)
{
	ResultQueryLight queryLight = null;

	String ip = request.getParameter("ipLocal");		// IP
	String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);

	String[] msgsErro = null;
	String codigoLoja = "";
	String padraoData = "";
	String acao = "";

	byte[] arquivo = null;
	//erros nao identificados
	Throwable erroThrowable = null;
	SessaoComponente sessao = null;
	//atrubutos do caso de uso
	boolean gerarRelatorio = true;
	boolean enviar = false;
	boolean fecharJanela = false;
	//validação de erro
	String paginaRetorno = "";
	String enviarEmail = "";
	String erroFecharPagina = "";
	//html da pagina
	String textoPagina = "";
	//parâmetros
	String []codigoLojas = null;
	String []statusIntegracao = null;
	String []tiposTransacao = null;
	String codigoComponente = null; //aqui vai o nome do comp.
	String codigoCupom = null;
	String codigoPedido = null; //aqui vai o nome do pedido
	String codigoAgrup = null; //aqui vai o nome do agrupador
	String link = null;	//parâmetro para indentificar se o request foi o botão excutar ou pelo link de error
	String tipoErro = null;
	String html = null;
	String dataInicialParam = null;
	String dataFinalParam = null;
	Data dataInicial = null;
	Data dataFinal = null;

	try
	{
		erroFecharPagina = request.getParameter("ERRO_FECHAR_PAGINA");
		if("true".equalsIgnoreCase(erroFecharPagina))
		{
			fecharJanela=true;
		}

		boolean erroData = false;
		idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);

		// Looks up the session by its id and takes the date pattern from its internationalisation
		// settings; the pattern is used later to parse the date range.
		padraoData = getParametros().getClienteServicosGerais().buscaSessao(new ChaveString(idSessao)).getParametrosInternacionalizacao().getPadraoData();

		acao = request.getParameter("NA_ACAO");

		/** ! Link = true -> A requisição veio do link de erro da tabela result; !
		 *	! Link = false -> Requisicão normal!
		 */
		if(request.getParameter("link") != null)
		{
			link = request.getParameter("link");
		}
		else
		{
			// An absent link parameter means normal mode. A value other than "true" or "false"
			// (after trimming, case ignored) matches neither branch below, so every filter stays
			// null.
			link = "false";
		}

		/** Conteiner com os parâmetros passados no post. */
		if(link.trim().equalsIgnoreCase("false"))
		{
			tipoErro = request.getParameter("objErro");

			dataInicialParam = request.getParameter("objDataInicial");
			dataFinalParam = request.getParameter("objDataFinal");

			codigoComponente = request.getParameter("objComponente");
			codigoCupom = request.getParameter("objCupom");
			codigoPedido = request.getParameter("objPedido");
			codigoAgrup = request.getParameter("objAgrup");
			// Multi-valued filters use getParameterValues, which yields null when the field was
			// not posted at all, and an array with one entry per selected option otherwise.
			codigoLojas = request.getParameterValues("objLojas");
			tiposTransacao = request.getParameterValues("objTiposTransacao");
			statusIntegracao = request.getParameterValues("objStatusIntegracao");
		}

		/** Requisição vinda do Link da tabela result. */
		else if(link.trim().equalsIgnoreCase("true"))
		{
			/** Recuperando a requisição anterior, guardada na sessão. */
HttpSession httpSessao = request.getSession(true);
			// getValue is the older name for getAttribute. If the session was only just created by
			// getSession(true), it holds no stored request, so tmpRequest is null. The
			// getParameter call that follows then throws a NullPointerException, which reaches the
			// Throwable branch.
			HttpServletRequest tmpRequest = (HttpServletRequest)httpSessao.getValue("requisicaoConsultaSinteticaUploadLink");

			/** Atualizando o request para pegar os parâmetros da requisição anterior. */
			request = tmpRequest;

			// From here on, request points to the stored request. That object is also what the
			// template receives at the end of the try block, so the page sees the earlier
			// request's parameters.
			dataInicialParam = request.getParameter("objDataInicial");
			dataFinalParam = request.getParameter("objDataFinal");

			codigoLojas = request.getParameterValues("objLojas");

			/*
				Parâmetros estáticos para garantir apenas os status "ER" e somente
				os tipos de transação 70, 24, 67, 10.
			*/
			codigoComponente = null;
			codigoCupom = null;
			codigoPedido = null;
			codigoAgrup = null;
			tipoErro = "S";
			// These fixed filters override whatever the stored request held. Only the date range
			// and the stores come from the earlier query; component, coupon, order and grouping
			// filters are cleared.
			tiposTransacao = new String[]{"70", "24", "67", "10"};
			statusIntegracao = new String[]{"ER"};
		}
		// The date pattern is read again after the mode is chosen. idSessao still comes from the
		// current request, so the session is the same even when request was replaced by the stored
		// one.
		padraoData = getParametros().getClienteServicosGerais().buscaSessao(new ChaveString(idSessao)).getParametrosInternacionalizacao().getPadraoData();

		// Recuperando intervalo de datas
		dataInicial = Data.recuperaData(dataInicialParam,padraoData);
		// Both dates are parsed with the same pattern. For example, with a pattern of dd/MM/yyyy,
		// an input of 05/03/2024 is read as the fifth of March.
		dataFinal = Data.recuperaData(dataFinalParam,padraoData);

		// All nine filters go to the query in one call. The result set is passed to the template
		// together with the request, which by now may be the stored one.
		queryLight = FabricaDALEP.getCadastroTransacoes().buscarMonitoramentoConsultaAnaliticaUpload(dataInicial, dataFinal, codigoLojas, tiposTransacao, statusIntegracao, codigoComponente, codigoCupom, codigoPedido, codigoAgrup);
		// msgsErro is still null at this point, as in the parameter handler, because it is only
		// assigned in the catch blocks.
		textoPagina = MontadorTemplate.montarTemplateExecucaoConsultaAnaliticaUploadMonitoramento(request, parametros, idSessao, ip, msgsErro, queryLight);
	}
	catch(ExcecaoComunicacaoComServidor erro)
	{
		CSIDebug.println("** ServletManager:: consultaFilasLojasMonitoramento():: Erro -> " + erro);
		erro.printStackTrace();

		msgsErro = new String[3];
		msgsErro[0] = erro.getCodigoMensagem();
		msgsErro[1] = erro.getComplemento();
		msgsErro[2] = erro.getDetalhe();
	}
	catch(ExcecaoErroCAD erro)
	{
		CSIDebug.println("** ServletManager:: consultaFilasLojasMonitoramento():: Erro -> " + erro);
		erro.printStackTrace();

		msgsErro = new String[3];
		msgsErro[0] = erro.getCodigoInterno();
		msgsErro[1] = erro.getComplemento();
		msgsErro[2] = criarDetalhes(erro);
	}
	catch(ExcecaoObjetoInexistente erro)
	{
		CSIDebug.println("** ServletManager:: consultaFilasLojasMonitoramento():: Erro -> " + erro);
		erro.printStackTrace();

		msgsErro = new String[3];
		msgsErro[0] = erro.getCodigo();
		msgsErro[1] = erro.getComplemento();
		msgsErro[2] = erro.getDetalhe();
	}
	catch(ExcecaoNaoLocal erro)
	{
		CSIDebug.println("** ServletManager:: consultaFilasLojasMonitoramento():: Erro -> " + erro);
		erro.printStackTrace();

		msgsErro = new String[3];
		msgsErro[0] = erro.getCodigoInterno();
		msgsErro[1] = erro.getComplemento();
		msgsErro[2] = criarDetalhes(erro);
	}
	catch(ExcecaoEventoNaoAutorizado erro)
	{
		CSIDebug.println("** ServletManager:: consultaFilasLojasMonitoramento():: Erro -> " + erro);
		erro.printStackTrace();

		msgsErro = new String[3];
		msgsErro[0] = erro.getCodigo();
		msgsErro[1] = erro.getComplemento();
		msgsErro[2] = erro.getDetalhe();
	}
	catch(Throwable erro)
	{
		CSIDebug.println("############## Throwable");
		CSIDebug.println("** ServletManager:: consultaFilasLojasMonitoramento():: Erro -> " + erro);
		erro.printStackTrace();
		erroThrowable = erro;
	}

	// Error handling and output are the same as in the other handlers: a typed message array wins,
	// an untyped Throwable comes next, and otherwise the rendered query page is sent.
	boolean[] clearFrames = {false, false};
	if(msgsErro != null )
	{
		textoPagina = tratarErro(msgsErro,clearFrames,false,ip, idSessao);
	}
	else if(erroThrowable != null)
	{
		textoPagina = tratarErro(erroThrowable,clearFrames,false,ip, idSessao);
	}

	try
	{
		// A write failure here is only logged, and the client receives no error page.
		saidaResposta(textoPagina,response);
	}
	catch(IOException e)
	{
		CSIDebug.println("ServletManagerSP::consultaFilasLojasMonitoramento::Não consegue montar o STREAM");
		e.printStackTrace();
	}
}

}
