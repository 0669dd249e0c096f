package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.MontaChaveEvento;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.browser.FormataDados;
import com.fensaro.services.gui.dataInput.ExcecaoOperacaoNaoRealizada;
import com.fensaro.util.CSIDebug;
import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletManagerSP {
	static ParametrosClient parametros;	
	
	/** Retorna um vetor de booleanos, com os acessos aos opções do canto inferior esquerdo no cadastro com o tipoCadastro recebido
	  * 
	  * @param tipoCadastro - codigo de aplicacao de acordo com modulo Cadastro.
	  * @param param        - instancia de ParametrosClient (informações sobre comunicação servlets cliente e outros).
	  * @param sessao       - instancia de SessaoComponente com o usuário
	  * @return acessos - vetor de booleanos com a acessibilidade da função do usuário 
	  *                   [inclusão, alteraçao, exclusão, busca] referente às opções do canto inferior esquerdo para o tipo recebido.
	  * @exception ExcecaoOperacaoNaoRealizada
	  */	
	private boolean[] getAcessos(int tipoCadastro, ParametrosClient param, SessaoComponente sessao) throws ExcecaoOperacaoNaoRealizada
	{
		MontaChaveEvento montadorChave = new MontaChaveEvento();
		boolean acessoInc = false;
		boolean acessoAlt = false;
		boolean acessoExc = false;
		boolean acessoBus = false;
	    try
	    {
			String contexto = "00";
			String exercicio = "01";
			
			String codEventoInc = montadorChave.montaEvento(contexto, exercicio, 1, tipoCadastro);
			String codEventoAlt = montadorChave.montaEvento(contexto, exercicio, 3, tipoCadastro);
			String codEventoExc = montadorChave.montaEvento(contexto, exercicio, 2, tipoCadastro);
			String codEventoBus = montadorChave.montaEvento(contexto, exercicio, 4, tipoCadastro);
			
			String codFunc = sessao.getUsuario().getFuncaoExercida().getCodigo();
		
			CSIDebug.println("SrvletManager::getAcessos()::codFunc: "+ codFunc);		
			CSIDebug.println("SrvletManager::getAcessos()::codEventoInc: "+ codEventoInc);
			CSIDebug.println("SrvletManager::getAcessos()::codEventoAlt: "+ codEventoAlt);		
			CSIDebug.println("SrvletManager::getAcessos()::codEventoExc: "+ codEventoExc);		
			CSIDebug.println("SrvletManager::getAcessos()::codEventoBus: "+ codEventoBus);		
	
			acessoInc = this.getSpConsultaDados().consultaAcessibilidadeEvento(new ChaveString(codFunc), new ChaveString(codEventoInc));
			acessoAlt = this.getSpConsultaDados().consultaAcessibilidadeEvento(new ChaveString(codFunc), new ChaveString(codEventoAlt));
			acessoExc = this.getSpConsultaDados().consultaAcessibilidadeEvento(new ChaveString(codFunc), new ChaveString(codEventoExc));
			acessoBus = this.getSpConsultaDados().consultaAcessibilidadeEvento(new ChaveString(codFunc), new ChaveString(codEventoBus));
			
			acessoBus = acessoAlt || acessoExc || acessoBus; //busca tem que estar conectada a alguma das outras opções			
			
			CSIDebug.println("SrvletManager::getAcessos()::codFunc: "+ codFunc);		
			CSIDebug.println("SrvletManager::getAcessos()::codEventoInc: "+ codEventoInc+" acessoInc: "+acessoInc);
			CSIDebug.println("SrvletManager::getAcessos()::codEventoAlt: "+ codEventoAlt+" acessoAlt: "+acessoAlt);		
			CSIDebug.println("SrvletManager::getAcessos()::codEventoExc: "+ codEventoExc+" acessoExc: "+acessoExc);
			CSIDebug.println("SrvletManager::getAcessos()::codEventoBus: "+ codEventoBus+" acessoBus: "+acessoBus);
			
	    }catch(Exception e){
			e.printStackTrace();
	    }
		
		boolean[] result = {acessoInc, acessoAlt, acessoExc, acessoBus};	
		return result;
	}
	
	
	
	private void desfazFechamentoDia(String idSessao, String dataStr, String codLoja)
	throws ExcecaoServlet, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoNaoLocal, ExcecaoObjetoInexistente
	{
		CSIDebug.println("ServletManager::desfazFechamentoDia->INICIO",3 );

		SessaoComponente sessao = null;
		try {
			sessao = getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("ServletManager::desfazFechamentoDia->Erro_busca_sessao",3);
			throw new ExcecaoServlet(erro, "EX23", "", ""); // throw devido a sessao invalida
		}


		Data data = null;

		String padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
		data = FormataDados.converteStringToData( dataStr, padraoData );
		System.out.println("DATA="+data);
		System.out.println("DATA="+data.getDia());
		System.out.println("DATA="+data.getMes());
		System.out.println("DATA="+data.getAno());
		getParametros().getClienteRotinasOperacionais().desfazFechamentoDia(data, codLoja);
		CSIDebug.println("ServletManager::desfazFechamentoDia->FIM",3);

	}
	
	public void montarDesfazFechamentoDiaSP(HttpServletRequest request, HttpServletResponse response)
	{
		CSIDebug.println("ServletManager::montarDesfazFechamentoDiaSP -> Início");
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println(idSessao);
		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;
		boolean excecaoServlet = false;
		try
		{
			String acao = request.getParameter( "NA_ACAO" );
			if( acao == null ) {
				textoPagina = MontadorTemplate.montarTemplateDesfazFechamentoDia(request, parametros, idSessao, ip);
			}
			else if( acao.equals( "ACAO_DESFAZ_FECHAMENTO" ) )
			{
				
				String data = request.getParameter("RODFD_NA_DATA");
				CSIDebug.println("ServletManager::montarDesfazFechamentoDiaSP ->data="+data);
				String codLoja = request.getParameter("RODFD_NA_LOJA");
				
				CSIDebug.println("ServletManager::montarDesfazFechamentoDiaSP ->codLoja="+codLoja);
				
				if ( (data != null) && (codLoja !=null)) {
					desfazFechamentoDia(idSessao, data, codLoja);
					textoPagina = MontadorTemplate.montarTemplateChamaPaginaSucesso(parametros, "RODFD_MSG_FECHAMENTO_CANCELADO", ip, idSessao);
				}
				else {
					if (data == null)
						throw new ExcecaoServlet(null, "MSG_PARAMETRO_FALTANDO", 
								"RODFD_NA_DATA", "Parâmetro DATA não encontrado.");
					if (codLoja == null)
						throw new ExcecaoServlet(null, "MSG_PARAMETRO_FALTANDO", 
								"RODFD_NA_LOJA", "Parâmetro COD_LOJA não encontrado.");
				}
			}
		}// Fim try
		catch (ExcecaoComunicacaoComServidor erro)
		{
			erro.printStackTrace();

			msgsErro = new String[3];

			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoErroCAD erro)
		{
			erro.printStackTrace();

			msgsErro = new String[3];

			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoServlet erro)
		{
			erro.printStackTrace();
			excecaoServlet = true;
			msgsErro = new String[3];

			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoNaoLocal erro)
		{
			erro.printStackTrace();

			msgsErro = new String[3];

			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (Throwable erro)
		{
			erro.printStackTrace();
			CSIDebug.println("############## Throwable");
			erroThrowable = erro;
		}

		boolean[] clearFrames = { false, false };
		if (msgsErro != null)
		{
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, false, idSessao);
		} else if (erroThrowable != null)
		{
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, false, idSessao);
		}

		try
		{
			saidaResposta(textoPagina, response);
		} catch (IOException e)
		{
			CSIDebug.println("ServletManagerSP::montarDesfazFechamentoDiaSP -> Não consegue montar o STREAM");
			e.printStackTrace();
		}
	}
	
	public void montarFramesDesfazFechamentoDia(HttpServletRequest request, HttpServletResponse response)
	{
		CSIDebug.println("ServletManager::montarFramesDesfazFechamentoDia->INICIO");
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println(idSessao);
		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;

		String codOpcaoMenu = request.getParameter("OPCAO_MENU");
		

		request.getParameter("NA_ACAO");

		try {
			textoPagina = MontadorTemplate.montarTemplateDoisFrames(parametros, idSessao,
				ip, codOpcaoMenu,		
				"RODFD_MSG_TITULO", ServletParametroSP.SERVLET_DESFAZ_FECHAMENTO_DIA);		
		} // Fim try
		catch (ExcecaoComunicacaoComServidor erro) {
			msgsErro = new String[3];

			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} // **** CATCH-2 segura excecoes retornadas pelo componente e as servlet
		catch (ExcecaoErroCAD erro) {
			msgsErro = new String[3];

			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch (ExcecaoServlet erro) {

			msgsErro = new String[3];

			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} // Fim CATCH-2
		catch (Throwable erro) {
			erroThrowable = erro;
		}
		boolean[] clearFrames = { false, false };
		if (msgsErro != null) {
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		}
		else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
		}

		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println("ServletManagerSP::montarFramesDesfazFechamentoDia -> Não consegue montar o STREAM");
			e.printStackTrace();
		}
	}
	
	void montarDetalhesFechamentoDia(HttpServletRequest request, HttpServletResponse response)
	{
		CSIDebug.println("ServletManagerSP::montarDetalhesFechamentoDia->INICIO");
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println(idSessao);
		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;

		try {
			textoPagina = MontadorTemplate.montarTemplateDetalhesFechamentoDia
						(request, parametros, idSessao, ip);
		} // Fim try
	
		// ****** CATCHS ABAIXO SEGURAM AS EXCECOES LANCADS PELO COMPONENTE
		catch (ExcecaoComunicacaoComServidor erro)
		{
			erro.printStackTrace();
			msgsErro = new String[3];

			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} // **** CATCH-2 segura excecoes retornadas pelo componente e as servlet
		catch (ExcecaoErroCAD erro) {
			erro.printStackTrace();
			msgsErro = new String[3];

			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch (ExcecaoServlet erro) {
			erro.printStackTrace();
			msgsErro = new String[3];

			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} // Fim CATCH-2
		catch (ExcecaoObjetoInexistente erro) {
			erro.printStackTrace();
			msgsErro = new String[3];

			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch (ExcecaoEventoNaoAutorizado erro)
		{
			erro.printStackTrace();
			msgsErro = new String[3];

			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch(Throwable erro)
		{
			erro.printStackTrace();
			erroThrowable = erro;
		}

		boolean[] clearFrames = { false, false };
		if (msgsErro != null) {
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, true, idSessao);
		}
		else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, true, idSessao);
		}

		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println("ServletManagerSP::montarDetalhesFechamentoDia -> Não consegue montar o STREAM");
			e.printStackTrace();
		}	
	}
	
	String tratarErro(String[] msgsErro, boolean[] clearFrames, boolean showJavaScriptAlert, 
			String ip, String idSessao)
	{
		String textoPagina;
		try
		{
			textoPagina = MontadorTemplate.montarTemplateChamaPaginaErro(parametros, msgsErro, clearFrames, ip, false, idSessao);
			
		} catch (ExcecaoServlet e1)
		{
			e1.printStackTrace();
			// vetor novo para os dados do erro ocorrido ao montar a pagina de erro
			String[] msgsErro2 = new String[3];
			msgsErro2[0] = e1.getCodigoInterno();
			CSIDebug.println("ServletManager -> tratarErro -> msgsErro[0] -> Codigo = " + msgsErro[0],3);
			msgsErro2[1] = e1.getComplemento();
			CSIDebug.println("ServletManager -> tratarErro -> msgsErro[1] -> Complemento = " + msgsErro[1],3);
			msgsErro2[2] = criarDetalhes(e1);
			CSIDebug.println("ServletManager -> tratarErro -> msgsErro[2] -> detalhes = " + msgsErro[2],3);
			textoPagina = paginaErroNaoEncontrada(msgsErro, msgsErro2, showJavaScriptAlert);
		}
		return textoPagina;
	}
		
	String tratarErro(String[] msgsErro, boolean[] clearFrames, boolean showJavaScriptAlert, 
			String ip, boolean fecharJanela, String idSessao)
	{
		String textoPagina;
		try
		{
			textoPagina = MontadorTemplate.montarTemplateChamaPaginaErro(parametros, msgsErro, clearFrames, ip, fecharJanela, idSessao);
		} catch (ExcecaoServlet e1)
		{
			e1.printStackTrace();
			String[] msgsErro2 = new String[3];
			msgsErro2[0] = e1.getCodigoInterno();
			CSIDebug.println("ServletManager -> tratarErro -> msgsErro[0] -> Codigo = " + msgsErro[0],3);
			msgsErro2[1] = e1.getComplemento();
			CSIDebug.println("ServletManager -> tratarErro -> msgsErro[1] -> Complemento = " + msgsErro[1],3);
			msgsErro2[2] = criarDetalhes(e1);
			CSIDebug.println("ServletManager -> tratarErro -> msgsErro[2] -> detalhes = " + msgsErro[2],3);
			textoPagina = paginaErroNaoEncontrada(msgsErro, msgsErro2, showJavaScriptAlert);
		}
		return textoPagina;
	}
		
	String tratarErro(Throwable erro, boolean[] clearFrames, boolean showJavaScriptAlert, 
			String ip, String idSessao)
	{
		String textoPagina;
		try
		{
			textoPagina = MontadorTemplate.montarTemplateChamaPaginaErro(parametros, erro, clearFrames, ip, false, idSessao);
		} catch (ExcecaoServlet e1)
		{
			e1.printStackTrace();
			String[] msgsErro = new String[3];

			msgsErro[0] = "";
			msgsErro[1] = "";
			msgsErro[2] = erro.getMessage();	
			
			String[] msgsErro2 = new String[3];
			msgsErro2[0] = e1.getCodigoInterno();
			CSIDebug.println("ServletManager -> tratarErro -> msgsErro[0] -> Codigo = " + msgsErro2[0],3);
			msgsErro2[1] = e1.getComplemento();
			CSIDebug.println("ServletManager -> tratarErro -> msgsErro[1] -> Complemento = " + msgsErro2[1],3);
			msgsErro2[2] = criarDetalhes(e1);
			CSIDebug.println("ServletManager -> tratarErro -> msgsErro[2] -> detalhes = " + msgsErro2[2],3);
			textoPagina = paginaErroNaoEncontrada(msgsErro, msgsErro2, showJavaScriptAlert);
		}
		return textoPagina;
	}
	
	String tratarErro(Throwable erro, boolean[] clearFrames, boolean showJavaScriptAlert, 
			String ip, boolean fecharJanela, String idSessao)
	{
		String textoPagina;
		try
		{
			textoPagina = MontadorTemplate.montarTemplateChamaPaginaErro(parametros, erro, clearFrames, ip, fecharJanela, idSessao);
		} catch (ExcecaoServlet e1)
		{
			e1.printStackTrace();
			String[] msgsErro = new String[3];

			msgsErro[0] = "";
			msgsErro[1] = "";
			msgsErro[2] = erro.getMessage();	
			
			String[] msgsErro2 = new String[3];
			msgsErro2[0] = e1.getCodigoInterno();
			CSIDebug.println("ServletManager -> tratarErro -> msgsErro[0] -> Codigo = " + msgsErro2[0],3);
			msgsErro2[1] = e1.getComplemento();
			CSIDebug.println("ServletManager -> tratarErro -> msgsErro[1] -> Complemento = " + msgsErro2[1],3);
			msgsErro2[2] = criarDetalhes(e1);
			CSIDebug.println("ServletManager -> tratarErro -> msgsErro[2] -> detalhes = " + msgsErro2[2],3);
			textoPagina = paginaErroNaoEncontrada(msgsErro, msgsErro2, showJavaScriptAlert);
		}
		return textoPagina;
	}
	
}
