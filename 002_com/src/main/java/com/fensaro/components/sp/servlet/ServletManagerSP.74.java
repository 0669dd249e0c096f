package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.SpGeradorConsultaR;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.Periodo;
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
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletManagerSP {

	static ParametrosClient parametros;

	private SpGeradorConsultaR geradorConsultaR;

	private static String codificarParametro(
		String valor,
		HttpServletRequest request) {
		String encoding = request.getCharacterEncoding();
		if (encoding == null) {
			encoding = "ISO-8859-1";
		}
		try {
			return URLEncoder.encode(String.valueOf(valor), encoding);
		} catch (UnsupportedEncodingException e) {
			return URLEncoder.encode(String.valueOf(valor));
		}
	}

	public void consultaCartaoPrePagoR(
		HttpServletRequest request,
		HttpServletResponse response) {

		String ip = request.getParameter("ipLocal");
		String idSessao =
			request.getParameter(ServletParametroSP.NA_IDSESSAO);
		String[] msgsErro = null;
		String codigoLoja = "";
		String padraoData = "";
		String sData = "";
		String acao = "";
		Data data = new Data();
		byte[] arquivo = null;
		Throwable erroThrowable = null;
		SessaoComponente sessao = null;

		boolean gerarRelatorio = true;
		boolean enviar = false;
		boolean fecharJanela = false;
		String paginaRetorno = "";
		String enviarEmail = "";
		String erroFecharPagina = "";

		try {

			erroFecharPagina = request.getParameter("ERRO_FECHAR_PAGINA");
			if (erroFecharPagina != null
				&& erroFecharPagina.equalsIgnoreCase("true")) {
				fecharJanela = true;
			}
			boolean erroData = false;
			idSessao =
				request.getParameter(ServletParametroSP.NA_IDSESSAO);
			padraoData =
				getParametros()
					.getClienteServicosGerais()
					.buscaSessao(new ChaveString(idSessao))
					.getParametrosInternacionalizacao()
					.getPadraoData();

			acao = request.getParameter("NA_ACAO");

			//Recuper a sessão cliente
			sessao =
				getParametros().getClienteControleAcesso().buscaSessao(
					new ChaveString(idSessao));
			CSIDebug.println(
				"ServletManagerSP::consultaCartaoPrePagoR::sessao:: "
					+ sessao);
			//Recuperar Padrao data do padrao de internacionalização associado a sessão do cliente
			padraoData =
				sessao
					.getParametrosInternacionalizacao()
					.getPadraoData();
			CSIDebug.println(
				"ServletManager::consultaCartaoPrePagoR::Padrao da data"
					+ padraoData);

			sData = request.getParameter("data");
			codigoLoja = request.getParameter("loja");

			CSIDebug.println(
				"ServletManager::consultaCartaoPrePagoR->Data recuperada: "
					+ sData);
			CSIDebug.println(
				"ServletManager::consultaCartaoPrePagoR->Loja recuperada: "
					+ codigoLoja);
			try {
				data = Data.recuperaData(sData, padraoData);
				CSIDebug.println(
					"ServletManager::consultaCartaoPrePagoR::Data Convertida: "
						+ data);
			} catch (ExcecaoDataInvalida e) {
				CSIDebug.println(
					"ServletManager::consultaCartaoPrePagoR::Erro_busca_contantes",
					3);
				e.printStackTrace();
			}

			ParametrosConsultas parametros = new ParametrosConsultas();
			parametros.setLojaInicio(codigoLoja);
			parametros.setLojaFim(codigoLoja);
			Periodo periodo = new Periodo(data, data);
			parametros.setPeriodo(periodo);

			String paramGerarRelatorio =
				request.getParameter("GERAR_RELATORIO");
			if (paramGerarRelatorio != null
				&& paramGerarRelatorio.equals("FALSE")) {
				gerarRelatorio = false;
			}
			CSIDebug.println(
				"ServletManagerSP::consultaCartaoPrePagoR::paramGerarRelatorio => "
					+ paramGerarRelatorio);

			String textoPagina = "";

			if (gerarRelatorio) {
				System.out.println("ServletManagerSP.consultaDemonstVendasVendedorR :: geradorConsultaR = " + geradorConsultaR);
				arquivo =
					geradorConsultaR.geraConsultaByte(
						20,
						parametros,
						sessao);

				CSIDebug.println(
					"ServletManagerSP::consultaCartaoPrePagoR::Retornando do cliente...");

				response.setContentType("text/html");

				//Lendo parâmetro que monta URL do diretório onde ficam os arquivos gerados
				String urlPdf = getDiretorioReport();

				//Montar o nome do arquivo
				String nomeArquivo =
					ConstantesConsultas.NOMES_ARQUIVOS.get(
						new Integer(20)) + idSessao + ".pdf";

				CSIDebug.println(
					"ServletManagerSP::consultaCartaoPrePagoR::Chamando o Montador Template para montar o report...");

				//Montar página de resposta com o report
				textoPagina =
					MontadorTemplate.montarTemplateReport(
						urlPdf + nomeArquivo,
						ip);

				CSIDebug.println(
					"ServletManagerSP::consultaCartaoPrePagoR::Procurando o arquivo "
						+ urlPdf
						+ nomeArquivo);

			} //fim do if teste gerar relatório

			enviarEmail = request.getParameter("ENVIAR_EMAIL");

			if (enviarEmail != null) {
				CSIDebug.println(
					"ServletManagerSP::consultaCartaoPrePagoR::Entrei no envio de email ==> Parametro e-mail TRUEl",
					2);
				if (enviarEmail.equals("TRUE")) {
					enviar = true;
					UsuarioFuncionario usuarioFrom =
						(UsuarioFuncionario) ServletManagerSP
							.parametros
							.getClienteControleAcesso()
							.buscaSessao(new ChaveString(idSessao))
							.getUsuario();

					CSIDebug.println(usuarioFrom.getNome(), 2);

					Enumeration params = request.getParameterNames();
					ArrayList usuariosList = new ArrayList();
					String paramTemp = "";
					String emailTemp = "";
					int i = 0;
					//Associando os emails do modal de destinatários ao grupo de destinatários.
					while (params.hasMoreElements()) {
						paramTemp = (String) params.nextElement();
						if (paramTemp.startsWith("EMAIL")) {
							emailTemp = request.getParameter(paramTemp);
							usuariosList.add(emailTemp);
							i++;
						}
					}

					Iterator iterador = usuariosList.iterator();
					String[] usuarios = new String[i];
					int j = 0;

					while (iterador.hasNext()) {
						usuarios[j] = (String) iterador.next();
						CSIDebug.println(usuarios[j], 2);
						j++;
					}

					CSIDebug.println(
						"Assunto  && Mensagem",
						2);
					CSIDebug.println(
						request.getParameter(
							"ERM_EDIT_ASSUNTO_EMAIL"),
						2);
					CSIDebug.println(
						request.getParameter(
							"ERM_EDIT_MENSAGEM_EMAIL"),
						2);

					geradorConsultaR.enviaRelatEmail(
						20,
						usuarioFrom.getEMail(),
						usuarios,
						request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"),
						request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"),
						idSessao);

					CSIDebug.println("################## ENVIEI EMAIL -> enviar = "+enviar);
		          	
					paginaRetorno = paginaRetorno + "<html>\n";
					paginaRetorno = paginaRetorno + "<head>\n";
					paginaRetorno = paginaRetorno + "</head>\n";
					paginaRetorno = paginaRetorno + "<body BGCOLOR=#CECECE OnLoad = top.close()>";
					paginaRetorno = paginaRetorno + "<head>\n";
					paginaRetorno = paginaRetorno + "</body>\n";
					paginaRetorno = paginaRetorno + "</html>\n";

				} //fim envio de email
			}

			if(!enviar) {
				CSIDebug.println(
					"################## saidaResposta(textoPagina) -> enviar = "+enviar);
				saidaResposta(textoPagina, response);
			} else {
				CSIDebug.println(
					"################## saidaResposta(paginaRetorno) -> enviar = "+enviar);
				saidaResposta(paginaRetorno, response);
			}
				
			CSIDebug.println(paginaRetorno);

			CSIDebug.println(
				"ServletManagerSP::consultaCartaoPrePagoR::Relatorio pronto");

		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println(
				"############## ExcecaoObjetoInexistente");

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigo();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = "";

		} catch (ExcecaoLocal erro) {
			erro.printStackTrace();

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoErroCAD erro) {
			erro.printStackTrace();

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);

		} catch (ExcecaoNaoLocal erro) {
			System.out.println("EXCECAO CHEGOU AQUI");
			erro.printStackTrace();

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);

		} catch (Throwable erro) {
			erroThrowable = erro;

		}
		//Tratamento de Erros
		boolean[] clearFrames = { false, false };
		if (msgsErro != null) {
			String textoPagina = tratarErro(msgsErro,clearFrames, false, ip, fecharJanela, idSessao);
			try {
				saidaResposta(textoPagina, response);
			} catch (IOException e) {
				CSIDebug.println(
					"ServletManagerSP::consultaCartaoPrePagoR::Não consegue montar o STREAM",
					3);
				e.printStackTrace();
			}
		} else if (erroThrowable != null) {
			String textoPagina =
				tratarErro(erroThrowable,clearFrames, false, ip, fecharJanela, idSessao);
			try {
				saidaResposta(textoPagina, response);
			} catch (IOException e) {
				CSIDebug.println("ServletManagerSP -> consultaCartaoPrePagoR -> Não consegue montar o STREAM");
				e.printStackTrace();
			}
		}
		
			CSIDebug.println(
				"ServletManagerSP::consultaCartaoPrePagoR::CHEGUEI NO FINAL DO METODO !!");
	}


	public void montarBtnRelatorioCartaoPrePago(
		HttpServletRequest request,
		HttpServletResponse response) {

			CSIDebug.println(
				"ServletManager::montarBtnRelatorioCartaoPrePago::Inicio",
				2);

		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);

		String textoPagina = "";

		String[] msgsErro = null;
		Throwable erroThrowable = null;

		try {

			textoPagina =
				MontadorTemplate.montarTemplateBtnRelatorioCartaoPrePago(
					request,
					this.parametros,
					idSessao,
					msgsErro,
					ip);

		} catch (ExcecaoComunicacaoComServidor erro) {
			erro.printStackTrace();

			CSIDebug.println(
				"Excecao comunicacao com servidor",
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

			CSIDebug.println(
				"ExcecaoObjetoInexistente",
				2);

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();

		} catch (ExcecaoEventoNaoAutorizado erro) {
			erro.printStackTrace();

			CSIDebug.println(
				"ExcecaoEventoNaoAutorizado",
				2);

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();

		} catch (Throwable erro) {
			erroThrowable = erro;
		}

		// De acordo com a informacao se houve ou nao erro,
		// monta-se a resposta ao cliente
		boolean[] clearFrames = { false, false };
		if (msgsErro != null) {
			CSIDebug.println(
				"Estou redirecionando para a pagina de erro",
				2);

			textoPagina =
				tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		} else if (erroThrowable != null) {
			textoPagina =
				tratarErro(erroThrowable,clearFrames, false, ip, idSessao);
		}
		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println("ServletManagerSP::montarBtnRelatorioCartaoPrePago::Não consegue montar o STREAM");
			e.printStackTrace();
		}
		}

	public void montarFrameRelatorioCartaoPrePagoOO(
		HttpServletRequest request,
		HttpServletResponse response) {

		CSIDebug.println(
			"::ServletManager::montarFrameRelatorioCartaoPrePagoOO::Inicio");

		String ip = request.getParameter("ipLocal");
		CSIDebug.println(
			"::ServletManager::montarFrameRelatorioCartaoPrePagoOO::IP "
				+ ip);

		String idSessao =
			request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println(
			"::ServletManager::montarFrameRelatorioCartaoPrePagoOO::SESSAO "
				+ idSessao);

		String codOpcaoMenu = request.getParameter("OPCAO_MENU");
		CSIDebug.println(
			"::ServletManager::montarFrameRelatorioCartaoPrePagoOO::OPCAOMENU "
				+ codOpcaoMenu);

		String textoPagina = "";

		String[] msgsErro = null;
		Throwable erroThrowable = null;

		String postString = "";
		Enumeration campos = request.getParameterNames();
		String nomeCampoTemp = "";

		while (campos.hasMoreElements()) {
			nomeCampoTemp = (String) campos.nextElement();
			postString += "&" + codificarParametro(nomeCampoTemp, request) + "=";
			postString += codificarParametro(request.getParameter(nomeCampoTemp), request);
		}

		CSIDebug.println(postString);

		String[] param = { postString };

		try {

			textoPagina =
				MontadorTemplate
					.montarTemplateFrameRelatorioCartaoPrePagoOO(
					this.parametros,
					idSessao,
					ip,
					param,
					codOpcaoMenu);

		} catch (ExcecaoComunicacaoComServidor erro) {
			erro.printStackTrace();

			CSIDebug.println(
				"Excecao comunicacao com servidor",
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

			CSIDebug.println(
				"ExcecaoObjetoInexistente",
				2);

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();

		} catch (ExcecaoEventoNaoAutorizado erro) {
			erro.printStackTrace();

			CSIDebug.println(
				"ExcecaoEventoNaoAutorizado",
				2);

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();

		} catch (Throwable erro) {
			erro.printStackTrace();
			erroThrowable = erro;
		}

		// De acordo com a informacao se houve ou nao erro,
		// monta-se a resposta ao cliente
		boolean[] clearFrames = { false, false };
		if (msgsErro != null) {
			CSIDebug.println(
				"Estou redirecionando para a pagina de erro",
				2);

			textoPagina =
				tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		} else if (erroThrowable != null) {
			textoPagina =
				tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
		}

		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println(
				"::ServletManager::montarFrameRelatorioCartaoPrePagoOO::Nao consegue montar o STREAM ");
			e.printStackTrace();
		}
	}

	public void montarFrameRelatorioCartaoPrePagoRel(
		HttpServletRequest request,
		HttpServletResponse response) {

		CSIDebug.println(
			"::ServletManager::montarFrameRelatorioCartaoPrePagoRel::Inicio");

		String ip = request.getParameter("ipLocal");
		CSIDebug.println(
			"::ServletManager::montarFrameRelatorioCartaoPrePagoRel::IP "
				+ ip);

		String idSessao =
			request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println(
			"::ServletManager::montarFrameRelatorioCartaoPrePagoRel::SESSAO "
				+ idSessao);

		String codOpcaoMenu = request.getParameter("OPCAO_MENU");
		CSIDebug.println(
			"::ServletManager::montarFrameRelatorioCartaoPrePagoRel::OPCAOMENU "
				+ codOpcaoMenu);

		String textoPagina = "";

		String[] msgsErro = null;
		Throwable erroThrowable = null;

		String postString = "";
		Enumeration campos = request.getParameterNames();
		String nomeCampoTemp = "";

		while (campos.hasMoreElements()) {
			nomeCampoTemp = (String) campos.nextElement();
			postString += "&" + codificarParametro(nomeCampoTemp, request) + "=";
			postString += codificarParametro(request.getParameter(nomeCampoTemp), request);
		}

		CSIDebug.println(postString);

		String[] param = { postString };

		try {

			textoPagina =
				MontadorTemplate
					.montarTemplateFrameRelatorioCartaoPrePago(
					this.parametros,
					idSessao,
					ip,
					param,
					codOpcaoMenu);

		} catch (ExcecaoComunicacaoComServidor erro) {
			erro.printStackTrace();

			CSIDebug.println(
				"Excecao comunicacao com servidor",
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

			CSIDebug.println(
				"ExcecaoObjetoInexistente",
				2);

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();

		} catch (ExcecaoEventoNaoAutorizado erro) {
			erro.printStackTrace();

			CSIDebug.println(
				"ExcecaoEventoNaoAutorizado",
				2);

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();

		} catch (Throwable erro) {
			erro.printStackTrace();
			erroThrowable = erro;
		}

		// De acordo com a informacao se houve ou nao erro,
		// monta-se a resposta ao cliente
		boolean[] clearFrames = { false, false };
		if (msgsErro != null) {
			CSIDebug.println(
				"Estou redirecionando para a pagina de erro",
				2);

			textoPagina =
				tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		} else if (erroThrowable != null) {
			textoPagina =
				tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
		}

		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println(
				"::ServletManager::montarFrameRelatorioCartaoPrePagoRel::Nao consegue montar o STREAM ");
			e.printStackTrace();
		}
	}

}
