/*
 * Four HTTP request handlers share one pattern. Each reads request parameters, then works inside a
 * try block. Known exceptions become a three-slot message array (code, complement, detail), and
 * any other Throwable is kept whole. If either is set, the page text is replaced with tratarErro
 * output. Finally the text is written with saidaResposta. All client services come from the static
 * parametros settings, either directly or through getParametros(). In processarGetudo the page is
 * written before the monitoring call starts, so that call's outcome never reaches the browser.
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
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet manager: each handler collects request values, builds the page text
 * or an error page, and writes it to the response.
 */
public class ServletManagerSP  

{
	/**
	 * Static, so every instance and every request shares it. montarParamRelMovFinanceira
	 * dereferences it directly, so a null value there ends in a NullPointerException, which the
	 * Throwable branch turns into an error page.
	 */
	static ParametrosClient parametros;

/*************************************************
 * <p><strong>Objetivo: </strong>Obter os dados do Request necessarios, utilizar o cliente SP para chamar o método 
 * que ira prover a realização do Getudo
 * @return void
 * @param request HttpServletRequest
 * @param response HttpServletResponse
**/
public void processarGetudo(HttpServletRequest request, HttpServletResponse response) 
{
	ResultQueryLight 	qryLight = null;
	// ip and idSessao are read before the try block, so tratarErro can still receive them when the
	// try fails at its first step.
	String 				ip = request.getParameter("ipLocal");
	String 				idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
	String[] msgsErro = null;
	String codigoLoja = "";
	String padraoData = "";
	String acao = "";
	byte[] arquivo = null;
	Throwable ErroThrowable = null;
	SessaoComponente sessao = null;
	boolean gerarRelatorio = true;
	boolean enviar = false;
	boolean fecharJanela = false;
	String paginaRetorno ="";
	String enviarEmail = "";
	String erroFecharPagina = "";
    String textoPagina = "";
    String[] codigoLojas = null;
    String tipoProcesso = null;
    String carga = null;
    boolean getudo = false;
    boolean gefatura = false;
    boolean gecancela = false;
    
	try
	{
		// getParameter returns null when ERRO_FECHAR_PAGINA is absent. The equalsIgnoreCase call
		// then throws a NullPointerException, which falls to the Throwable branch and produces an
		// error page.
		erroFecharPagina = request.getParameter("ERRO_FECHAR_PAGINA");
		if(erroFecharPagina.equalsIgnoreCase("true"))
		{
			fecharJanela = true;
		}
		
		
		boolean erroData = false;
		idSessao =  request.getParameter(ServletParametroSP.NA_IDSESSAO);
				
		//Pegar o padrao de data da sessao
		padraoData = getParametros().getClienteServicosGerais().buscaSessao(new ChaveString(idSessao)).getParametrosInternacionalizacao().getPadraoData();
		acao = request.getParameter("NA_ACAO");
		
        tipoProcesso = request.getParameter("objTipoProcesso");
        carga = request.getParameter("objCarga");
        // getParameterValues returns null when no objLojas value is sent; that null is passed
        // unchanged to the template and later to the monitoring client.
        codigoLojas = request.getParameterValues("objLojas");
        
        //Processo que gera o formulario com o monitor de execucao do getudo
        textoPagina = MontadorTemplate.montarTemplateExecucaoGetudo(request, parametros, idSessao, ip, msgsErro, tipoProcesso, carga, codigoLojas);

	}
	catch (ExcecaoComunicacaoComServidor erro)
	{
		CSIDebug.println("** ServletManager:: processarGetudo():: Erro -> " + erro);
		erro.printStackTrace();
		// Every known-exception branch fills the same layout: slot 0 code, slot 1 complement, slot
		// 2 detail. For ExcecaoErroCAD and ExcecaoNaoLocal, the detail is built by criarDetalhes
		// rather than read from the exception.
		msgsErro = new String[3];
		msgsErro[0] = erro.getCodigoMensagem();
		msgsErro[1] = erro.getComplemento(); 
		msgsErro[2] = erro.getDetalhe();
	}
	
	catch (ExcecaoErroCAD erro)
	{
		CSIDebug.println("** ServletManager:: processarGetudo():: Erro -> " + erro );
		erro.printStackTrace();
		msgsErro = new String[3];
		msgsErro[0] = erro.getCodigoInterno();
		msgsErro[1] = erro.getComplemento(); 
		msgsErro[2] = criarDetalhes(erro);
	}
	
	catch(ExcecaoObjetoInexistente erro)
	{
		CSIDebug.println("** ServletManager:: processarGetudo():: Erro -> " + erro );
		erro.printStackTrace();
		msgsErro = new String[3];
		msgsErro[0] = erro.getCodigo();
		msgsErro[1] = erro.getComplemento(); 
		msgsErro[2] = erro.getDetalhe();
	}
	catch (ExcecaoNaoLocal erro)
	{
		CSIDebug.println("** ServletManager:: processarGetudo():: Erro -> " + erro );
		erro.printStackTrace();
		msgsErro = new String[3];
		msgsErro[0] = erro.getCodigoInterno();
		msgsErro[1] = erro.getComplemento(); 
		msgsErro[2] = criarDetalhes(erro);
	}
	catch (ExcecaoEventoNaoAutorizado erro)
	{
		CSIDebug.println("** ServletManager:: processarGetudo():: Erro -> " + erro );
		erro.printStackTrace();
		msgsErro = new String[3];
		msgsErro[0] = erro.getCodigo();
		msgsErro[1] = erro.getComplemento(); 
		msgsErro[2] = erro.getDetalhe();
	}

	catch(Throwable erro)
	{   
		CSIDebug.println("############## Throwable");
		CSIDebug.println("** ServletManager:: processarGetudo():: Erro -> " + erro );
		erro.printStackTrace();
		// Kept as the exception object rather than as messages, so the Throwable overload of
		// tratarErro builds the page.
		ErroThrowable = erro;
	}

	// Only one catch branch can run, so at most one of msgsErro and ErroThrowable is set. When
	// neither is set, the template text built in the try block is kept.
	boolean[] clearFrames = {false, false};
	if(msgsErro != null)
		textoPagina = tratarErro(msgsErro, clearFrames , false, ip, idSessao);
	else if(ErroThrowable != null)
		textoPagina = tratarErro(ErroThrowable, clearFrames , false, ip, idSessao);
		
	try
	{
		// The response is written first, so the user sees the execution monitor before processing
		// starts. Later failures in this try are only logged, because the page is already out.
		saidaResposta(textoPagina, response);
		// Processing starts only when the page was built without error; an error page never
		// triggers the server call.
		if(msgsErro == null && ErroThrowable == null)
		{
			//Sintetizar as informações recebidas do servlet para invocação do servidor adequadamente.
			if(tipoProcesso.trim().equalsIgnoreCase("GETUDO"))
			{
				getudo = true;
			}
			else if(tipoProcesso.trim().equalsIgnoreCase("GEFATURA"))
			{
				gefatura = true;
			}
			// gecancela is never set in this method, so it is always passed as false.
			getParametros().getClienteMonitoramento().processarGetudo(codigoLojas, carga, getudo, gefatura, gecancela);
		}
	}	
	catch (ExcecaoComunicacaoComServidor e1)
	{
		CSIDebug.println("ServletManagerSP::processarGetudo::Erro ExcecaoComunicacaoComServidor");
		e1.printStackTrace();
	}
	catch (ExcecaoErroCAD e2)
	{
		CSIDebug.println("ServletManagerSP::processarGetudo::Erro ExcecaoErroCAD");
		e2.printStackTrace();
	}
	catch(IOException e3)
	{
		CSIDebug.println("ServletManagerSP::processarGetudo::Não consegue montar o STREAM");
		e3.printStackTrace();
	}
	
	

}


/*************************************************
 * <p><strong>Objetivo: </strong>Obter os dados do Request necessarios e reprocessar as transações selecionadas
 * da consulta analitica do tipo upload.
 * @return void
 * @param request HttpServletRequest
 * @param response HttpServletResponse
**/
public void reprocessarConsultaAnaliticaUploadMonitoramento(HttpServletRequest request, HttpServletResponse response) 
{
	ResultQueryLight 	qryLight = null;
	// As in processarGetudo, these values are read before the try so the error page can use them.
	String 				ip = request.getParameter("ipLocal");
	String 				idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
	String[] msgsErro = null;
	String codigoLoja = "";
	String padraoData = "";
	String acao = "";
	Data dataPosConsulta = new Data();
	Data dataHoje = new Data();
	byte[] arquivo = null;
	Throwable ErroThrowable = null;
	SessaoComponente sessao = null;
	boolean gerarRelatorio = true;
	boolean enviar = false;
	boolean fecharJanela = false;
	String paginaRetorno ="";
	String enviarEmail = "";
	String erroFecharPagina = "";
    String textoPagina = "";
    String tipoErro = null;
	String sDataInicial = null;
	String sDataFinal = null;
	String[] transacoes = null;
	int linhasAtualizadas = 0;

	try
	{
		erroFecharPagina = request.getParameter("ERRO_FECHAR_PAGINA");
		if(erroFecharPagina.equalsIgnoreCase("true"))
		{
			fecharJanela = true;
		}
		
		
		boolean erroData = false;
		idSessao =  request.getParameter(ServletParametroSP.NA_IDSESSAO);
				
		//Pegar o padrao de data da sessao
		padraoData = getParametros().getClienteServicosGerais().buscaSessao(new ChaveString(idSessao)).getParametrosInternacionalizacao().getPadraoData();
		acao = request.getParameter("NA_ACAO");
		
		// objReenvio holds the selected transactions. When nothing is selected, getParameterValues
		// returns null and no database work is done.
		transacoes = request.getParameterValues("objReenvio");
		if (transacoes != null)
		{
			// The update runs between begin and commit. If
			// reprocessarTransacoesMonitoramentoConsultaAnaliticaUpload throws, the commit is
			// skipped and the catch branch rolls back.
			FabricaDALEP.getBancoEP().beginTransaction(7);
					CSIDebug.println("ServletManagerSP::reprocessarConsultaAnaliticaUploadMonitoramento::Executando consulta.");
					
					linhasAtualizadas = FabricaDALEP.getCadastroTransacoes().reprocessarTransacoesMonitoramentoConsultaAnaliticaUpload(transacoes);
					
					FabricaDALEP.getBancoEP().commitTransaction();
		}
		else
		{
			CSIDebug.println("0 registros - NULL");
		}
	}
	catch (ExcecaoComunicacaoComServidor erro)
	{
		// Rollback is attempted in every branch, including failures raised before
		// beginTransaction, such as during the session lookup. Any exception from the rollback
		// itself is discarded, so the original error still becomes the page.
		try{FabricaDALEP.getBancoEP().rollbackTransaction();}catch (Exception e){}
		CSIDebug.println("** ServletManager:: reprocessarConsultaAnaliticaUploadMonitoramento():: Erro -> " + erro);
		erro.printStackTrace();
		msgsErro = new String[3];
		msgsErro[0] = erro.getCodigoMensagem();
		msgsErro[1] = erro.getComplemento(); 
		msgsErro[2] = erro.getDetalhe();
	}
	
	catch (ExcecaoErroCAD erro)
	{
		try{FabricaDALEP.getBancoEP().rollbackTransaction();}catch (Exception e){}
		CSIDebug.println("** ServletManager:: reprocessarConsultaAnaliticaUploadMonitoramento():: Erro -> " + erro );
		erro.printStackTrace();
		msgsErro = new String[3];
		msgsErro[0] = erro.getCodigoInterno();
		msgsErro[1] = erro.getComplemento(); 
		msgsErro[2] = criarDetalhes(erro);
	}
	
	catch(ExcecaoObjetoInexistente erro)
	{
		try{FabricaDALEP.getBancoEP().rollbackTransaction();}catch (Exception e){}
		CSIDebug.println("** ServletManager:: reprocessarConsultaAnaliticaUploadMonitoramento():: Erro -> " + erro );
		erro.printStackTrace();
		msgsErro = new String[3];
		msgsErro[0] = erro.getCodigo();
		msgsErro[1] = erro.getComplemento(); 
		msgsErro[2] = erro.getDetalhe();
	}
	catch (ExcecaoNaoLocal erro)
	{
		try{FabricaDALEP.getBancoEP().rollbackTransaction();}catch (Exception e){}
		CSIDebug.println("** ServletManager:: reprocessarConsultaAnaliticaUploadMonitoramento():: Erro -> " + erro );
		erro.printStackTrace();
		msgsErro = new String[3];
		msgsErro[0] = erro.getCodigoInterno();
		msgsErro[1] = erro.getComplemento(); 
		msgsErro[2] = criarDetalhes(erro);
	}

	catch(Throwable erro)
	{   
		try{FabricaDALEP.getBancoEP().rollbackTransaction();}catch (Exception e){}
		CSIDebug.println("############## Throwable");
		CSIDebug.println("** ServletManager:: reprocessarConsultaAnaliticaUploadMonitoramento():: Erro -> " + erro );
		erro.printStackTrace();
		ErroThrowable = erro;
	}

	// On success no page text is built, so saidaResposta writes the initial empty string.
	boolean[] clearFrames = {false, false};
	if(msgsErro != null)
		textoPagina = tratarErro(msgsErro, clearFrames , false, ip, idSessao);
	else if(ErroThrowable != null)
		textoPagina = tratarErro(ErroThrowable, clearFrames , false, ip, idSessao);

	try
	{
		saidaResposta(textoPagina, response);
	}
	catch(IOException e)
	{
		CSIDebug.println("ServletManagerSP::reprocessarConsultaAnaliticaUploadMonitoramento::Não consegue montar o STREAM");
		e.printStackTrace();
	}
}

/**
 * Monta o frame que exibe o relatório 
 */
public void montarFrameRelatorioMovFinanceira(HttpServletRequest request, HttpServletResponse response) 
{
	String ip = null;
    String idSessao = null;
    String codOpcaoMenu = null;
    String textoPagina = "";
    String[] msgsErro = null;
    Throwable ErroThrowable = null;
    CSIDebug.println("::ServletManager::montarFrameRelatorioMovFinanceira::Inicio");

    boolean[] clearFrames = {false, false};

	ip = request.getParameter("ipLocal");
	idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
	codOpcaoMenu = request.getParameter("OPCAO_MENU");
	
    //Montar o POST com todos os campos provenientes do formulário
    String postString = "";
    // Rebuilds the submitted form as a query-style string. Each parameter adds "&name=value", so
    // a=1 and b=2 give "&a=1&b=2", in the order getParameterNames returns them. Only the first
    // value of a multi-valued parameter is included, because getParameter returns the first.
    Enumeration campos = request.getParameterNames();
    String nomeCampoTemp = "";
    while(campos.hasMoreElements())
    {
        nomeCampoTemp  = (String) campos.nextElement();
        postString =  postString  + "&"  + nomeCampoTemp  + "=" ;
        postString = postString + request.getParameter(nomeCampoTemp);
    }
    CSIDebug.println(postString);
    String param = postString;

    try
	{
		// The rebuilt string reaches the frame template as param, together with the menu option,
		// session id and ip.
		textoPagina = MontadorTemplate.montarTemplateFrameRelatorioMovFinanceira(parametros, idSessao, ip, param, codOpcaoMenu);
	}	 
    catch (ExcecaoComunicacaoComServidor erro)
    {
		erro.printStackTrace();
		// The second argument to CSIDebug.println is passed as given by these log calls; its
		// meaning is not shown here.
		CSIDebug.println("Excecao comunicacao com servidor",2);
		msgsErro = new String[3];
		msgsErro[0] = erro.getCodigoMensagem();
		msgsErro[1] = erro.getComplemento(); 
		msgsErro[2] = erro.getDetalhe();
    }
    catch (ExcecaoErroCAD erro)
    {
		erro.printStackTrace();
		CSIDebug.println("ExcecaoErroCAD",2);
		msgsErro = new String[3];
		msgsErro[0] = erro.getCodigoInterno();
		msgsErro[1] = erro.getComplemento(); 
		msgsErro[2] = criarDetalhes(erro);
    }
    catch (ExcecaoServlet erro)
    {
		erro.printStackTrace();
		CSIDebug.println("ExcecaoServlet",2);
		msgsErro = new String[3];
		msgsErro[0] = erro.getCodigoInterno();
		msgsErro[1] = erro.getComplemento(); 
		msgsErro[2] = criarDetalhes(erro);
    }
    catch (ExcecaoObjetoInexistente erro)
    {
		// Unlike the other handlers, this branch and the ExcecaoEventoNaoAutorizado branch below
		// fill only slots 0 and 1, leaving the detail slot null. They also read getCodigoMensagem
		// instead of getCodigo.
		erro.printStackTrace();
		CSIDebug.println("ExcecaoObjetoInexistente",2);
		msgsErro = new String[3];
		msgsErro[0] = erro.getCodigoMensagem();
		msgsErro[1] = erro.getComplemento();
    }
    catch (ExcecaoEventoNaoAutorizado erro)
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
		ErroThrowable = erro;
	}

    // The same choice as in the other handlers: message errors take priority, then a kept
    // Throwable; otherwise the frame text stays.
    if(msgsErro != null)
    {
        CSIDebug.println("Estou redirecionando para a pagina de erro",2);
        textoPagina = tratarErro(msgsErro, clearFrames,  false, ip, idSessao);
    }
    else{
        if (ErroThrowable != null)
	    	textoPagina = tratarErro(ErroThrowable, clearFrames, false,  ip, idSessao);
    }
    
    try
	{
		saidaResposta(textoPagina, response);
	}
	catch(IOException e)
	{
		CSIDebug.println("::ServletManager::montarFrameRelatorioMovFinanceira::Nao consegue montar o STREAM ");
		e.printStackTrace();
	}
}  

/**
 * Exibe os parâmetros disponíveis para o usuario.
 */
public void montarParamRelMovFinanceira(HttpServletRequest request, HttpServletResponse response) 
{
    CSIDebug.println("** ServletManager:: montarParamRelMovFinanceira()::inicio");
	String ip = request.getParameter("ipLocal");
	String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
	String codOpcaoMenu = request.getParameter("OPCAO_MENU");
	SessaoComponente sessao = null;
	String textoPagina = "";
	String[] msgsErro = null;
	Object[] arrayLojas = null;
	boolean excecaoServlet = false;
	Throwable ErroThrowable = null;
	
	try
	{
		// The stores this session may access are converted to an array for the parameter template.
		Collection col = parametros.getClienteControleAcesso().getCodDescLojasAcesso(idSessao);
		arrayLojas = col.toArray();

		try
		{
			// A missing session is rethrown as ExcecaoServlet with code EX23. It is therefore
			// handled by the ExcecaoServlet branch below, not by the outer
			// ExcecaoObjetoInexistente branch. That outer branch only sees the exception from
			// other calls, such as the store lookup.
			sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		}
		catch (ExcecaoObjetoInexistente erro)
		{
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}

		sessao.getParametrosInternacionalizacao();

		// msgsErro is still null here, so the template is built without messages.
		textoPagina = MontadorTemplate.montarTemplateParamRelMovFinanceira(request, parametros, idSessao, ip, arrayLojas, msgsErro, codOpcaoMenu); 
	}
	catch (ExcecaoComunicacaoComServidor erro) 
	{
		CSIDebug.println("** ServletManager:: montarParamRelMovFinanceira():: Erro -> " + erro);
		erro.printStackTrace(); 
		msgsErro = new String[3];
		msgsErro[0] = erro.getCodigoMensagem();
		msgsErro[1] = erro.getComplemento(); 
		msgsErro[2] = erro.getDetalhe();
	}
	
	catch (ExcecaoErroCAD erro)
	{
		CSIDebug.println("** ServletManager:: montarParamRelMovFinanceira():: Erro -> " + erro );
		erro.printStackTrace();
		msgsErro = new String[3];
		msgsErro[0] = erro.getCodigoInterno();
		msgsErro[1] = erro.getComplemento(); 
		msgsErro[2] = criarDetalhes(erro);
	}
	
	catch (ExcecaoServlet erro)
	{
		// This branch also sets excecaoServlet, and covers the EX23 rethrow from the session
		// lookup.
		CSIDebug.println("** ServletManager:: montarParamRelMovFinanceira():: Erro -> " + erro );
		erro.printStackTrace();
		excecaoServlet = true;
		msgsErro = new String[3];
		msgsErro[0] = erro.getCodigoInterno();
		msgsErro[1] = erro.getComplemento(); 
		msgsErro[2] = criarDetalhes(erro);
	}
	
	catch(ExcecaoObjetoInexistente erro)
	{
		CSIDebug.println("** ServletManager:: montarParamRelMovFinanceira():: Erro -> " + erro );
		erro.printStackTrace();
		msgsErro = new String[3];
		msgsErro[0] = erro.getCodigo();
		msgsErro[1] = erro.getComplemento(); 
		msgsErro[2] = erro.getDetalhe();
	}
	catch (ExcecaoNaoLocal erro)
	{
		CSIDebug.println("** ServletManager:: montarParamRelMovFinanceira():: Erro -> " + erro );
		erro.printStackTrace();
		msgsErro = new String[3];
		msgsErro[0] = erro.getCodigoInterno();
		msgsErro[1] = erro.getComplemento(); 
		msgsErro[2] = criarDetalhes(erro);
	}
	catch (ExcecaoEventoNaoAutorizado erro)
	{
		CSIDebug.println("** ServletManager:: montarParamRelMovFinanceira():: Erro -> " + erro );
		erro.printStackTrace();
		msgsErro = new String[3];
		msgsErro[0] = erro.getCodigo();
		msgsErro[1] = erro.getComplemento(); 
		msgsErro[2] = erro.getDetalhe();
	} 
	catch(Throwable erro)
	{   
		CSIDebug.println("############## Throwable");
		CSIDebug.println("** ServletManager:: montarParamRelMovFinanceira():: Erro -> " + erro );
		erro.printStackTrace();
		ErroThrowable = erro;
	}  
	// At most one catch branch ran, so at most one error source is set. With none set, the
	// parameter page from the template is kept.
	boolean[] clearFrames = {false, false};
	if(msgsErro != null)
		textoPagina = tratarErro(msgsErro, clearFrames , false, ip, idSessao);
	else if(ErroThrowable != null)
		textoPagina = tratarErro(ErroThrowable, clearFrames , false, ip, idSessao);

	try
	{
		// Write failures are only logged; nothing further is sent to the client.
		saidaResposta(textoPagina, response);
	}
	catch(IOException e)
	{
		CSIDebug.println("ServletManagerSP::montarParamRelMovFinanceira::Não consegue montar o STREAM");
		e.printStackTrace();
	}
}	
}
