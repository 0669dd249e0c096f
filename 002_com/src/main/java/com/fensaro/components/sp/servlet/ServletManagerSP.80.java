package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.SpGeradorConsultaR;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.ConstantesConsultas;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletManagerSP{
	static ParametrosClient parametros;
	private SpGeradorConsultaR geradorConsultaR;
	
	public void consultaProdutosPesoVariavel(HttpServletRequest request, HttpServletResponse response){
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		String[] msgsErro = null;
		String codigoLoja = "";
		String acao = "";
		byte arquivo[] = null;
		Throwable erroThrowable = null;
		SessaoComponente sessao = null;
		boolean gerarRelatorio = true;
		boolean enviar = false;
		boolean fecharJanela = false;
		String paginaRetorno = "";
		String enviarEmail = "";
		String erroFecharPagina = "";

		try{
			erroFecharPagina = request.getParameter("ERRO_FECHAR_PAGINA");
			if("true".equalsIgnoreCase(erroFecharPagina)){
				fecharJanela = true;
			}

			boolean erroData = false;

            idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);

            acao = request.getParameter("NA_ACAO");

			//Recuperando a sessao
			CSIDebug.println("ServletManagerSP::consultaProdutosPesoVariavelR::Buscar sessao = " + idSessao);
			sessao = getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
			CSIDebug.println("ServletManagerSP::montarDadosMapaResumo::sessao:: " + sessao);

            codigoLoja = request.getParameter("loja");

			//Pegando os parâmetros do usuário
            ParametrosConsultas parametros = new ParametrosConsultas();
            parametros.setLojaInicio(codigoLoja);
            parametros.setLojaFim(codigoLoja);

            parametros.setMercadologicoInicio(request.getParameter("DGV_MERCINICIAL"));
			CSIDebug.println("ServletManagerSP.consultaProdutosPesoVariavelR -> mercInicio    = " + parametros.getMercadologicoInicio());
            parametros.setMercadologicoFim(request.getParameter("DGV_MERCFINAL"));
			CSIDebug.println("ServletManagerSP.consultaProdutosPesoVariavelR -> mercFim    = " + parametros.getMercadologicoFim());

            int nivelTemp = Integer.parseInt(request.getParameter("NIVEL_QUEBRA"));
            parametros.setNivelQuebra(nivelTemp);
			CSIDebug.println("ServletManagerSP.consultaProdutosPesoVariavelR -> nivelQuebra    = " + parametros.getNivelQuebra());

			String paramGerarRelatorio = request.getParameter("GERAR_RELATORIO");
			if((paramGerarRelatorio != null) && paramGerarRelatorio.equals("FALSE")){
				gerarRelatorio = false;
			}

			CSIDebug.println("ServletManagerSP::consultaProdutosPesoVariavelR::paramGerarRelatorio => " + paramGerarRelatorio);
			String textoPagina = "";
			if(gerarRelatorio){
				CSIDebug.println("ServletManagerSP::consultaProdutosPesoVariavelR::Chamando o cliente...");
				arquivo = geradorConsultaR.geraConsultaByte(25, parametros, sessao);
				CSIDebug.println("ServletManagerSP::consultaProdutosPesoVariavelR::Retornando do cliente...");

				response.setContentType("text/html");
				//Pegando o caminho da onde ficam os arquivos

				String urlPdf = getDiretorioReport();
				String nomeArquivo =  ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(25)) + 
									  idSessao + ".pdf";

				CSIDebug.println("ServletManagerSP::consultaProdutosPesoVariavelR::Chamando o Montador Template para montar o report...");
				textoPagina = MontadorTemplate.montarTemplateReport(urlPdf+nomeArquivo, ip);
				CSIDebug.println("ServletManagerSP::consultaProdutosPesoVariavelR::Procurando o arquivo " + urlPdf + nomeArquivo );
			}

			enviarEmail = request.getParameter("ENVIAR_EMAIL");
			if(enviarEmail != null){
				CSIDebug.println("ServletManagerSP::consultaProdutosPesoVariavelR::Entrei no envio de email ==> Parametro e-mail TRUEl", 2);
				if(enviarEmail.equals("TRUE")){
					enviar = true;
					UsuarioFuncionario usuarioFrom = (UsuarioFuncionario) (ServletManagerSP.parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao))).getUsuario();
					CSIDebug.println(usuarioFrom.getNome(), 2);

					Enumeration params = request.getParameterNames();
					ArrayList usuariosList = new ArrayList();
					String paramTemp = "";
					String emailTemp = "";
					int i = 0;
					while(params.hasMoreElements()){
					  paramTemp = (String) params.nextElement();
					  if(paramTemp.startsWith("EMAIL")){
							emailTemp = request.getParameter(paramTemp);
							usuariosList.add(emailTemp);
							i++;
					  }
					}

					Iterator iterador = usuariosList.iterator();
					String[] usuarios = new String[i];
					int j = 0;
					while(iterador.hasNext()){
					  usuarios[j] = (String)iterador.next();
					  CSIDebug.println(usuarios[j], 2);
					  j++;
					}

					CSIDebug.println("Assunto  && Mensagem", 2);
					CSIDebug.println(request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"), 2);
					CSIDebug.println(request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"), 2);

					geradorConsultaR.enviaRelatEmail(25,
													  usuarioFrom.getEMail(),
													  usuarios,
													  request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"),
													  request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"),
													  idSessao);

					CSIDebug.println("################## ENVIEI EMAIL -> enviar = "+enviar);
					paginaRetorno += "<html>\n";
					paginaRetorno += "<head>\n";
					paginaRetorno += "</head>\n";
					paginaRetorno += "<body BGCOLOR=#CECECE OnLoad = top.close()>";
					paginaRetorno += "<head>\n";
					paginaRetorno += "</body>\n";
					paginaRetorno += "</html>\n";
				}
			}
			if(enviar == false){
				CSIDebug.println("################## saidaResposta(textoPagina) -> enviar = "+enviar);
				saidaResposta(textoPagina, response);
			} else{
				CSIDebug.println("################## saidaResposta(paginaRetorno) -> enviar = "+enviar);
				saidaResposta(paginaRetorno, response);
			}

			CSIDebug.println(paginaRetorno);
			CSIDebug.println("ServletManagerSP::consultaProdutosPesoVariavelR::Relatorio pronto");
		}
		catch (ExcecaoObjetoInexistente erro){
			CSIDebug.println("############## ExcecaoObjetoInexistente");
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigo();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = "";
		}
		catch (ExcecaoLocal erro){                     
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch (ExcecaoErroCAD erro){
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch (ExcecaoNaoLocal erro){
			System.out.println("EXCECAO CHEGOU AQUI");
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch (Throwable erro){
			erroThrowable = erro;
		}

		boolean[] clearFrames = {false, false};

		if (msgsErro != null) {
			String textoPagina = tratarErro(msgsErro, clearFrames, false, ip, fecharJanela, idSessao);
			try {
				saidaResposta(textoPagina, response);
			} catch (IOException e) {
				CSIDebug.println("ServletManagerSP::consultaProdutosPesoVariavelR::Não consegue montar o STREAM", 3);
				e.printStackTrace();
			}
		} else if (erroThrowable != null) {
			String textoPagina = tratarErro(erroThrowable, clearFrames, false,ip, fecharJanela, idSessao);
			try {
				saidaResposta(textoPagina, response);
			} catch (IOException e) {
				CSIDebug.println("ServletManagerSP -> consultaMapaResumo -> Não consegue montar o STREAM");
				e.printStackTrace();
			}
		}
		CSIDebug.println("ServletManagerSP::consultaProdutosPesoVariavelR::CHEGUEI NO FINAL DO METODO !!");
	}

	public void montarCargaBalancaR(HttpServletRequest request, HttpServletResponse response){
		CSIDebug.println("ServletManagerSP::montarCargaBalanca->Inicio");
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println(idSessao);
		String textoPagina = "";
		String msgsErro[] = null;
		Throwable erroThrowable = null;
		request.getParameter("OPCAO_MENU");
		String[] codigosLojas = (String[])request.getParameterValues("LISTA_LOJAS");
		String tipoBalanca = (String)request.getParameter("TIPO_BALANCA");
		CSIDebug.println("ServletManagerSP::montarCargaBalanca-> tipoBalanca = " + tipoBalanca);
		SessaoComponente sessao = null;
	
		try{
			sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
			parametros.getClienteRotinasOperacionais().geraArquivoCargaBalancaR(codigosLojas, sessao.getParametrosInternacionalizacao(), tipoBalanca);
	
			boolean b[] = {false, false};
			textoPagina = MontadorTemplate.montarTemplateChamaPaginaOK(parametros, b, "ARQUIVO GERADO COM SUCESSO", ip, true, idSessao);
		}
		catch(ExcecaoComunicacaoComServidor erro){
			CSIDebug.println(erro);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch(ExcecaoServlet erro){
			CSIDebug.println(erro);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch(ExcecaoNaoLocal erro){
			CSIDebug.println(erro);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch(Throwable erro){
			CSIDebug.println(erro);
			erroThrowable = erro;
		}
	
		boolean[] clearFrames = {false, false};
	
		if (msgsErro != null) {
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, true, idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, true, idSessao);
		}
	
		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println("ServletManagerSP::montarCargaBalanca->Não consegue montar o STREAM");
			e.printStackTrace();
		}
	}
	
	public void montarFrameRelatorioProdPesoVariavel(HttpServletRequest request, HttpServletResponse response){
		CSIDebug.println("::ServletManagerSP.montarFrameRelatorioProdPesoVariavel::Inicio");
		String ip = request.getParameter("ipLocal");
		CSIDebug.println("::ServletManagerSP.montarFrameRelatorioProdPesoVariavel::IP " + ip);
		
		String idSessao = (String) request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println("::ServletManagerSP.montarFrameRelatorioProdPesoVariavel::SESSAO " + idSessao);
		
		String opcaoMenu = (String) request.getParameter("OPCAO_MENU");
		CSIDebug.println("::ServletManagerSP.montarFrameRelatorioProdPesoVariavel::OpcaoMenu " + opcaoMenu);

		String textoPagina = "";
		String msgsErro[]  = null;
		Throwable erroThrowable = null;
		
		// Remonta os parametros recebidos no formato "&nome=valor"
		String postString = "";
		Enumeration campos = request.getParameterNames();
		String nomeCampoTemp = "";
		while(campos.hasMoreElements()){
			nomeCampoTemp = (String)campos.nextElement();
			postString += "&" + nomeCampoTemp + "=";
			postString += request.getParameter(nomeCampoTemp);
		}
		
		CSIDebug.println(postString);
		String param[] = {postString};
		
		try{
			textoPagina = MontadorTemplate.montarTemplateFrameRelProdPesoVariavel(parametros, idSessao, ip,param, opcaoMenu);
		}
		catch(ExcecaoComunicacaoComServidor erro){
			erro.printStackTrace();
			CSIDebug.println("Excecao comunicacao com servidor", 2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch(ExcecaoErroCAD erro){
			erro.printStackTrace();
			CSIDebug.println("ExcecaoErroCAD", 2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch(ExcecaoServlet erro){
			erro.printStackTrace();
			CSIDebug.println("ExcecaoServlet", 2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch(ExcecaoObjetoInexistente e){
			e.printStackTrace();
			CSIDebug.println("ExcecaoObjetoInexistente", 2);
			msgsErro = new String[3];
			msgsErro[0] = e.getCodigoMensagem();
			msgsErro[1] = e.getComplemento();
		}
		catch(ExcecaoEventoNaoAutorizado e){
			e.printStackTrace();
			CSIDebug.println("ExcecaoEventoNaoAutorizado", 2);
			msgsErro = new String[3];
			msgsErro[0] = e.getCodigoMensagem();
			msgsErro[1] = e.getComplemento();
		}
		catch(Throwable erro){
			erro.printStackTrace();
			erroThrowable = erro;
		}

		boolean[] clearFrames = {false, false};

		if (msgsErro != null) {
			CSIDebug.println("Estou redirecionando para a pagina de erro", 2);
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
		}

		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println("::ServletManagerSP.montarFrameRelatorioProdPesoVariavel::Nao consegue montar o STREAM ");
			e.printStackTrace();
		}
	}

	public void montarParamRelatorioProdPesoVariavel(HttpServletRequest request, HttpServletResponse response){
		CSIDebug.println("** ServletManager:: montarParamRelatorioProdPrecosAltr()::inicio");

		String ip = request.getParameter("ipLocal");

		String idSessao = (String) request.getParameter(ServletParametroSP.NA_IDSESSAO);
		String codOpcaoMenu = (String) request.getParameter("OPCAO_MENU");

		CSIDebug.println("** ServletManager:: montarParamRelatorioProdPrecosAltr():: idSessao:: " + idSessao);
		CSIDebug.println("** ServletManager:: montarParamRelatorioProdPrecosAltr():: OpcaoMenu:: " + codOpcaoMenu);

		SessaoComponente sessao = null;
		String textoPagina = "";
		String[] msgsErro = null;
		Object[] arrayLojas = null;

		boolean excecaoServlet = false;
		Throwable erroThrowable = null;

		try{
			Collection col = parametros.getClienteControleAcesso().getCodDescLojasAcesso(idSessao);
			arrayLojas = col.toArray();
			try{
				sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
			}
			catch(ExcecaoObjetoInexistente erro){
				throw new ExcecaoServlet(erro, "EX23", "", "");
			}

			sessao.getParametrosInternacionalizacao();
			textoPagina = MontadorTemplate.montarTemplateParamRelProdPesoVariavel(request, parametros, idSessao, ip, arrayLojas, msgsErro, codOpcaoMenu);
		}
		catch(ExcecaoComunicacaoComServidor erro){
			CSIDebug.println("** ServletManager:: montarParamRelatorioProdPrecosAltr():: Erro -> " + erro);
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch(ExcecaoErroCAD erro){
			CSIDebug.println("** ServletManager:: montarParamRelatorioProdPrecosAltr():: Erro -> " + erro);
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch(ExcecaoServlet erro){
			CSIDebug.println("** ServletManager:: montarParamRelatorioProdPrecosAltr():: Erro -> " + erro);
			erro.printStackTrace();
			excecaoServlet = true;
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch(ExcecaoObjetoInexistente erro){
			CSIDebug.println("** ServletManager:: montarParamRelatorioProdPrecosAltr():: Erro -> " + erro);
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigo();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch(ExcecaoNaoLocal erro){
			CSIDebug.println("** ServletManager:: montarParamRelatorioProdPrecosAltr():: Erro -> " + erro);
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch(ExcecaoEventoNaoAutorizado erro){
			CSIDebug.println("** ServletManager:: montarParamRelatorioProdPrecosAltr():: Erro -> " + erro);
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigo();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch(Throwable erro){
			CSIDebug.println("############## Throwable");                      
			CSIDebug.println("** ServletManager:: montarParamRelatorioProdPrecosAltr():: Erro -> " + erro);
			erro.printStackTrace();
			erroThrowable = erro;
		}
		
		boolean[] clearFrames = {false, false};
		if(msgsErro != null){
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		}
		else if(erroThrowable != null){
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
		}

		try{
			saidaResposta(textoPagina, response);
		} catch(IOException e){
			CSIDebug.println("ServletManagerSP::montarParamRelatorioProdPrecosAltr::Não consegue montar o STREAM");
			e.printStackTrace();
		}
	}
}
