package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.SpConsultaDados;
import com.fensaro.components.sp.SpGeradorConsultaR;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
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

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletManagerSP {

	static ParametrosClient parametros;

	private static ServletManagerSP myInstance;
	
	private SpGeradorConsultaR geradorConsultaR;

	private SpConsultaDados spConsultaDados;

/**
 * 
 * @return Retorna a instância única do gerenciador (SingleTon)
 */
public static ServletManagerSP getMyInstance() throws ExcecaoServlet {
	if (myInstance == null) {
		myInstance = new ServletManagerSP();
	}

	return myInstance;
}

public static void clear() throws ExcecaoServlet {

	myInstance = null;
}

//--------------------------------------------------------------
public void montarBtnsBuscarLimparCancel(HttpServletRequest request,
	HttpServletResponse response) {
	String textoPagina = "";
	String[] msgsErro = null;
	Throwable erroThrowable = null;

	CSIDebug.println("ServletManager::montarBtnsBuscarLimparCancel::Inicio",
		2);

	String ip = request.getParameter("ipLocal");
	String idSessao =
		request.getParameter(ServletParametroSP.NA_IDSESSAO);
	
	try {
		textoPagina = MontadorTemplate.montarTemplateBtnsBuscarLimparCancel(
			request, parametros, idSessao, msgsErro, ip);
	} catch (ExcecaoComunicacaoComServidor erro) {
		erro.printStackTrace();
		CSIDebug
			.println("Excecao comunicacao com servidor",
				2);

		msgsErro = new String[3];
		msgsErro[0] = erro.getCodigoMensagem();
		msgsErro[1] = erro.getComplemento();
		msgsErro[2] = erro.getDetalhe();

	} catch (ExcecaoErroCAD erro) {
		erro.printStackTrace();
		CSIDebug.println("ExcecaoErroCAD", 2);
		msgsErro = new String[3];
		msgsErro[0] = erro.getCodigoInterno();
		msgsErro[1] = erro.getComplemento();
		msgsErro[2] = criarDetalhes(erro);
	} catch (ExcecaoServlet erro) {
		erro.printStackTrace();
		CSIDebug.println("ExcecaoServlet", 2);
		msgsErro = new String[3];
		msgsErro[0] = erro.getCodigoInterno();
		msgsErro[1] = erro.getComplemento();
		msgsErro[2] = criarDetalhes(erro);
	} catch (ExcecaoObjetoInexistente erro) {
		erro.printStackTrace();
		CSIDebug.println("ExcecaoObjetoInexistente",
			2);
		msgsErro = new String[3];
		msgsErro[0] = erro.getCodigoMensagem();
		msgsErro[1] = erro.getComplemento();
	} catch (ExcecaoEventoNaoAutorizado erro) {
		erro.printStackTrace();
		CSIDebug.println("ExcecaoEventoNaoAutorizado",
			2);
		msgsErro = new String[3];
		msgsErro[0] = erro.getCodigoMensagem();
		msgsErro[1] = erro.getComplemento();
	} catch (Throwable erro) {
		erroThrowable = erro;

	}
boolean[] clearFrames = { false, false };
	if (msgsErro != null) {

		CSIDebug.println("Estou redirecionando para a pagina de erro",
			2);
		textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
	} else if (erroThrowable != null) {
		textoPagina =
			tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
	}

	try {
		saidaResposta(textoPagina, response);
	} catch (IOException e) {
		CSIDebug.println("ServletManagerSP::montarBtnRelatorioProdutosAlterados::N\u00e3o consegue montar o STREAM");
		e.printStackTrace();
	}

}
//--------------------------------------------------------
public void montarBtnsOkCancel(HttpServletRequest request,
	HttpServletResponse response) {
	String textoPagina = "";
	String[] msgsErro = null;
	Throwable erroThrowable = null;

	CSIDebug.println("ServletManager::montarBtnsEmaisOkCAncel::Inicio",
		2);

	String ip = request.getParameter("ipLocal");
	String idSessao =
		request.getParameter(ServletParametroSP.NA_IDSESSAO);

	try {
		textoPagina = MontadorTemplate.montarTemplateBtnsOkCancel(
			request, parametros, idSessao, msgsErro, ip);
	} catch (ExcecaoComunicacaoComServidor erro) {
		erro.printStackTrace();
		CSIDebug
			.println("Excecao comunicacao com servidor",
				2);

		msgsErro = new String[3];
		msgsErro[0] = erro.getCodigoMensagem();
		msgsErro[1] = erro.getComplemento();
		msgsErro[2] = erro.getDetalhe();

	} catch (ExcecaoErroCAD erro) {
		erro.printStackTrace();
		CSIDebug.println("ExcecaoErroCAD", 2);
		msgsErro = new String[3];
		msgsErro[0] = erro.getCodigoInterno();
		msgsErro[1] = erro.getComplemento();
		msgsErro[2] = criarDetalhes(erro);
	} catch (ExcecaoServlet erro) {
		erro.printStackTrace();
		CSIDebug.println("ExcecaoServlet", 2);
		msgsErro = new String[3];
		msgsErro[0] = erro.getCodigoInterno();
		msgsErro[1] = erro.getComplemento();
		msgsErro[2] = criarDetalhes(erro);
	} catch (ExcecaoObjetoInexistente erro) {
		erro.printStackTrace();
		CSIDebug.println("ExcecaoObjetoInexistente",
			2);
		msgsErro = new String[3];
		msgsErro[0] = erro.getCodigoMensagem();
		msgsErro[1] = erro.getComplemento();
	} catch (ExcecaoEventoNaoAutorizado erro) {
		erro.printStackTrace();
		CSIDebug.println("ExcecaoEventoNaoAutorizado",
			2);
		msgsErro = new String[3];
		msgsErro[0] = erro.getCodigoMensagem();
		msgsErro[1] = erro.getComplemento();
	} catch (Throwable erro) {
		erroThrowable = erro;

	}
	boolean[] clearFrames = { false, false };
	if (msgsErro != null) {

		CSIDebug.println("Estou redirecionando para a pagina de erro",
			2);
		textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
	} else if (erroThrowable != null) {
		textoPagina =
			tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
	}

	try {
		saidaResposta(textoPagina, response);
	} catch (IOException e) {
		CSIDebug.println("ServletManagerSP::montarBtnRelatorioProdutosAlterados::N\u00e3o consegue montar o STREAM");
		e.printStackTrace();
	}

}

/**
 * 
 * @return Retorna a geradorConsultaR.
 */
public SpGeradorConsultaR getGeradorConsultaR() {
	return geradorConsultaR;
}

/**
 * 
 * @return Retorna a spConsultaDados.
 */
private SpConsultaDados getSpConsultaDados() {
	return spConsultaDados;
}
/**
 * 
 * @param newGeradorConsultaR A geradorConsultaR to set.
 */
private void setGeradorConsultaR(SpGeradorConsultaR newGeradorConsultaR) {
	geradorConsultaR = newGeradorConsultaR;
}

//--------------------------------------------------------------
public void montarBtnsEmailBuscarLimparCancel(HttpServletRequest request,
	HttpServletResponse response) {
	String textoPagina = "";
	String[] msgsErro = null;
	Throwable erroThrowable = null;

	CSIDebug.println("ServletManager::montarBtnsBuscarLimparCancel::Inicio",
		2);

	String ip = request.getParameter("ipLocal");
	String idSessao =
		request.getParameter(ServletParametroSP.NA_IDSESSAO);

	try {
		textoPagina = MontadorTemplate.montarTemplateBtnsEmailBuscarLimparCancel(
			request, parametros, idSessao, msgsErro, ip);
	} catch (ExcecaoComunicacaoComServidor erro) {
		erro.printStackTrace();
		CSIDebug
			.println("Excecao comunicacao com servidor",
				2);

		msgsErro = new String[3];
		msgsErro[0] = erro.getCodigoMensagem();
		msgsErro[1] = erro.getComplemento();
		msgsErro[2] = erro.getDetalhe();

	} catch (ExcecaoErroCAD erro) {
		erro.printStackTrace();
		CSIDebug.println("ExcecaoErroCAD", 2);
		msgsErro = new String[3];
		msgsErro[0] = erro.getCodigoInterno();
		msgsErro[1] = erro.getComplemento();
		msgsErro[2] = criarDetalhes(erro);
	} catch (ExcecaoServlet erro) {
		erro.printStackTrace();
		CSIDebug.println("ExcecaoServlet", 2);
		msgsErro = new String[3];
		msgsErro[0] = erro.getCodigoInterno();
		msgsErro[1] = erro.getComplemento();
		msgsErro[2] = criarDetalhes(erro);
	} catch (ExcecaoObjetoInexistente erro) {
		erro.printStackTrace();
		CSIDebug.println("ExcecaoObjetoInexistente",
			2);
		msgsErro = new String[3];
		msgsErro[0] = erro.getCodigoMensagem();
		msgsErro[1] = erro.getComplemento();
	} catch (ExcecaoEventoNaoAutorizado erro) {
		erro.printStackTrace();
		CSIDebug.println("ExcecaoEventoNaoAutorizado",
			2);
		msgsErro = new String[3];
		msgsErro[0] = erro.getCodigoMensagem();
		msgsErro[1] = erro.getComplemento();
	} catch (Throwable erro) {
		erroThrowable = erro;

	}
	boolean[] clearFrames = { false, false };
	if (msgsErro != null) {

		CSIDebug.println("Estou redirecionando para a pagina de erro",
			2);
		textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
	} else if (erroThrowable != null) {
		textoPagina =
			tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
	}

	try {
		saidaResposta(textoPagina, response);
	} catch (IOException e) {
		CSIDebug.println("ServletManagerSP::montarBtnRelatorioProdutosAlterados::N\u00e3o consegue montar o STREAM");
		e.printStackTrace();
	}

}
//------------------------------------------------------------------------------
public void consultaGenericaMonitoramento(HttpServletRequest request,
	HttpServletResponse response) {
	
    ResultQueryLight qryLight = null;
	byte[] arquivo = null;
	String ip = request.getParameter("ipLocal");
	String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
	String[] msgsErro = null;
	String acao = "";
	Data dataInicial = new Data();
	Data dataFinal = new Data();
	Throwable erroThrowable = null;
	SessaoComponente sessao = null;
	boolean fecharJanela = false;
	String textoPagina = "";

	String tipoErro = null;
    String sDataInicial = null;
    String sDataFinal = null;
    String[] tipoOcorrencia = null;
    String[] processoPrincipal = null;
    String[] severidade=null;
    String[] origem=null;

	String erroFecharPagina = "";

	try {
		erroFecharPagina = request.getParameter("ERRO_FECHAR_PAGINA");
		if (erroFecharPagina.equalsIgnoreCase("true")) {
			fecharJanela = true;
		}

		String padraoData;
		boolean erroData = false;

		idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);

		padraoData =
			getParametros()
				.getClienteServicosGerais()
				.buscaSessao(new ChaveString(idSessao))
				.getParametrosInternacionalizacao()
				.getPadraoData();

		acao = request.getParameter("NA_ACAO");
		  sDataInicial = (String) request.getParameter("objDataInicial");
	            sDataFinal = (String) request.getParameter("objDataFinal");
	            tipoErro = (String)request.getParameter("objErro");
	            tipoOcorrencia= request.getParameterValues("objTipoOcorrencia");
	            processoPrincipal= request.getParameterValues("objProcessoPrincipal");
	            severidade= request.getParameterValues("objSeveridade");
	             origem= request.getParameterValues("objOrigem");
		

		
		
		CSIDebug
			.println(
				"ServletManagerSP::consultaGenericaMonitoramento::Buscar sessao = "
					+ idSessao);

		sessao =
			getParametros().getClienteControleAcesso().buscaSessao(
				new ChaveString(idSessao));
		padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
		CSIDebug
			.println(
				"ServletManager::consultaGenericaMonitoramento::Padrao da data"
					+ padraoData);

		try {
		     dataInicial = Data.recuperaData(sDataInicial, padraoData);
	            dataFinal = Data.recuperaData(sDataFinal, padraoData);
			
		} catch (ExcecaoDataInvalida e) {
			
			e.printStackTrace();
			
		}

					
		
		CSIDebug.println("ServletManagerSP::consultaGenericaMonitoramento::Executando consulta.");
        qryLight = FabricaDALEP.getCadastroTransacoes().buscarMonitoramentoConsultaGenerica(null,
                dataInicial, dataFinal, tipoOcorrencia, processoPrincipal, origem, severidade, tipoErro);
		
		
		//Montar resposta
    	textoPagina = MontadorTemplate.montarTemplateExecucaoConsultaGenericaMonitoramento(request, parametros, idSessao, ip, msgsErro, qryLight);
		

	} catch (ExcecaoComunicacaoComServidor erro) {
		CSIDebug.println("** ServletManager:: montarParamConsultaGenericaMonitoramento():: Erro -> " + erro);
		erro.printStackTrace();
		msgsErro = new String[3];
		msgsErro[0] = erro.getCodigoMensagem();
		msgsErro[1] = erro.getComplemento();
		msgsErro[2] = erro.getDetalhe();
	} catch (ExcecaoErroCAD erro) {
		CSIDebug.println("** ServletManager:: montarParamConsultaGenericaMonitoramento():: Erro -> " + erro);
		erro.printStackTrace();
		msgsErro = new String[3];
		msgsErro[0] = erro.getCodigoInterno();
		msgsErro[1] = erro.getComplemento();
		msgsErro[2] = criarDetalhes(erro);		
	} catch (ExcecaoObjetoInexistente erro) {
		CSIDebug.println("** ServletManager:: montarParamConsultaGenericaMonitoramento():: Erro -> " + erro);
		erro.printStackTrace();
		msgsErro = new String[3];
		msgsErro[0] = erro.getCodigo();
		msgsErro[1] = erro.getComplemento();
		msgsErro[2] = erro.getDetalhe();
	} catch (ExcecaoNaoLocal erro) {
		CSIDebug.println("** ServletManager:: montarParamConsultaGenericaMonitoramento():: Erro -> " + erro);
		erro.printStackTrace();
		msgsErro = new String[3];
		msgsErro[0] = erro.getCodigoInterno();
		msgsErro[1] = erro.getComplemento();
		msgsErro[2] = criarDetalhes(erro);		
	} catch (ExcecaoEventoNaoAutorizado erro) {
		CSIDebug.println("** ServletManager:: montarParamConsultaGenericaMonitoramento():: Erro -> " + erro);
		erro.printStackTrace();
		msgsErro = new String[3];
		msgsErro[0] = erro.getCodigo();
		msgsErro[1] = erro.getComplemento();
		msgsErro[2] = erro.getDetalhe();			

	} catch (Throwable erro) {
		CSIDebug.println("############## Throwable");	
		CSIDebug.println("** ServletManager:: montarParamConsultaGenericaMonitoramento():: Erro -> " + erro);
		erro.printStackTrace();
		erroThrowable = erro;
	}

	boolean[] clearFrames = {false, false };
	
	if (msgsErro != null) {
		textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
	} else if (erroThrowable != null) {
		textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
	}

	try {
	    
		this.saidaResposta(textoPagina, response);
	} catch (IOException e) {
		CSIDebug.println("ServletManagerSP::montarParamConsultaGenericaMonitoramento::N\u00e3o consegue montar o STREAM");
		e.printStackTrace();
	}

}
	public void consultaGenericaMonitoramentoDetalhe(HttpServletRequest request,
			HttpServletResponse response) {
			
	    ResultQueryLight qryLight = null;
		byte[] arquivo = null;
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		String[] msgsErro = null;
		String acao = "";
		Throwable erroThrowable = null;
		boolean fecharJanela = false;
		String textoPagina = "";
		String codigoSeq = null;

		String erroFecharPagina = "";

		try {
			erroFecharPagina = request.getParameter("ERRO_FECHAR_PAGINA");
			if (erroFecharPagina.equalsIgnoreCase("true")) {
				fecharJanela = true;
			}

			String padraoData;
			boolean erroData = false;

			idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);

			

			acao = request.getParameter("NA_ACAO");
			codigoSeq=request.getParameter("codigo");
			

			
			
			

						
			
			CSIDebug.println("ServletManagerSP::consultaGenericaMonitoramentoDetalhe::Executando consulta.");
	        qryLight = FabricaDALEP.getCadastroTransacoes().buscarMonitoramentoConsultaGenerica(codigoSeq,
	               null, null, null, null, null, null, null);
			
			
			//Montar resposta
	    	textoPagina = MontadorTemplate.montarTemplateDetalheConsultaGenericaMonitoramento(request, parametros, idSessao, ip, msgsErro, qryLight);
			

		} catch (ExcecaoComunicacaoComServidor erro) {
			CSIDebug.println("** ServletManager:: consultaGenericaMonitoramentoDetalhe():: Erro -> " + erro);
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoErroCAD erro) {
			CSIDebug.println("** ServletManager:: consultaGenericaMonitoramentoDetalhe():: Erro -> " + erro);
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);		
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("** ServletManager:: consultaGenericaMonitoramentoDetalhe():: Erro -> " + erro);
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigo();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoNaoLocal erro) {
			CSIDebug.println("** ServletManager:: consultaGenericaMonitoramentoDetalhe():: Erro -> " + erro);
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);		
		} catch (ExcecaoEventoNaoAutorizado erro) {
			CSIDebug.println("** ServletManager:: consultaGenericaMonitoramentoDetalhe():: Erro -> " + erro);
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigo();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();			

		} catch (Throwable erro) {
			CSIDebug.println("############## Throwable");	
			CSIDebug.println("** ServletManager:: consultaGenericaMonitoramentoDetalhe():: Erro -> " + erro);
			erro.printStackTrace();
			erroThrowable = erro;
		}

		boolean[] clearFrames = {false, false };
		
		if (msgsErro != null) {
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
		}

		try {
		    
			this.saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println("ServletManagerSP::consultaGenericaMonitoramentoDetalhe::N\u00e3o consegue montar o STREAM");
			e.printStackTrace();
		}

	}
}
