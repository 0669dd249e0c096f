package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.SpConsultaDados;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.produtos.PrecoTemporario;
import com.fensaro.info.produtos.PrecoVenda;
import com.fensaro.info.produtosEP.InfProdDepLoja;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletManagerSP {
	static ParametrosClient parametros;

	public void montarConsultaSituacoesComponentesR(HttpServletRequest request, HttpServletResponse response) {
		
		CSIDebug.println("ServletManager.montarConsultaSituacoesComponentesR - INICIO");
		
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		
		CSIDebug.println(idSessao);

		String textoPagina = "";

		String msgsErro[] = null;

		Throwable erroThrowable = null;

		boolean excecaoServlet = false;

		try {

			textoPagina = MontadorTemplate.montarTemplateConsultaSituacoesComponentesR(request, parametros, idSessao, null, ip);

		} catch (ExcecaoComunicacaoComServidor erro) {

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();

		} catch (ExcecaoErroCAD erro) {
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);

		} catch (ExcecaoServlet erro) {
			CSIDebug.println("############## ExcecaoServlet");
			excecaoServlet = true;

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = "";

		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("############## ExcecaoObjetoInexistente");
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigo();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = "";

		} catch (ExcecaoEventoNaoAutorizado erro) {
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigo();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = "";
		} catch (ExcecaoNaoLocal erro) {
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (Throwable erro) {
			CSIDebug.println("############## Throwable");
			erroThrowable = erro;
		}

		boolean clearFrames[] = { false, false };

		if (msgsErro != null) {
			try {
				CSIDebug.println("############## HOUVE ERRO");
				CSIDebug.println("############## Vai chamar montador Template");

				textoPagina = MontadorTemplate.montarTemplateConsultaSituacoesComponentes(request, parametros, idSessao, msgsErro, ip);
			} catch (Exception e1) {
				e1.printStackTrace();
				textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
			}
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
		}

		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println("ServletManagerSP.montarConsultaSituacoesComponentesR -> Não consegue montar o STREAM");
			e.printStackTrace();
		}
	}

	public void montarFramesSituacoesComponentesR(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("ServletManager::montarFramesSituacoesComponentesSPServletR ==> Inicio", 2);

		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);

		CSIDebug.println(idSessao);

		String textoPagina = "";

		String msgsErro[] = null;

		Throwable erroThrowable = null;

		String postString = "";
		Enumeration campos = request.getParameterNames();
		String nomeCampoTemp = "";
		while (campos.hasMoreElements()) {
			nomeCampoTemp = (String) campos.nextElement();
			postString = postString + "&" + nomeCampoTemp + "=";
			postString = postString + request.getParameter(nomeCampoTemp);
		}
		CSIDebug.println(postString);
		String[] param = { postString };

		try {
			textoPagina = MontadorTemplate.montarTemplateFramesSituacoesComponentesR(parametros, idSessao, ip, param);
		} catch (ExcecaoComunicacaoComServidor erro) {
			erro.printStackTrace();
			CSIDebug.println("Excecao comunicacao com servidor", 2);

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
			CSIDebug.println("ExcecaoObjetoInexistente", 2);

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		} catch (ExcecaoEventoNaoAutorizado erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoEventoNaoAutorizado", 2);

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		} catch (Throwable erro) {
			erro.printStackTrace();

			erroThrowable = erro;
		}

		boolean clearFrames[] = { false, false };
		if (msgsErro != null) {
			CSIDebug.println("Estou redirecionando para a pagina de erro", 2);

			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
		}

		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println("ServletManagerSP -> montarFramesSituacoesComponentesSPServletR-> Não consegue montar o STREAM");
			e.printStackTrace();
		}
	}

	public void montarPaginaErroR(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("ServletManagerSP -> montarPaginaErro -> inicio", 3);

		String ip = request.getParameter("ipLocal");
		String msgsErro[] = null;
		String textoPagina = "";
		Throwable erroThrowable = null;

		String fecharJanela = "";
		boolean fechaJan = false;
		String mensagens[] = new String[5];
		mensagens[0] = request.getParameter("NA_MENSAGEM_ERRO");
		mensagens[1] = request.getParameter("NA_DETALHES");
		mensagens[2] = request.getParameter("NA_LB_BTNOK");
		mensagens[3] = request.getParameter("NA_LB_BTNMOSTRARDETALHES");
		mensagens[4] = request.getParameter("NA_LB_BTNESCONDERDETALHES");

		String sessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println("SESSAO" + sessao);
		fecharJanela = request.getParameter("ERRO_FECHAR_PAGINA");
		if (fecharJanela != null && fecharJanela.equalsIgnoreCase("true")) {
			fechaJan = true;
		}

		try {
			textoPagina = MontadorTemplate.montarTemplateErroR(mensagens, ip, fechaJan, sessao);
		} catch (ExcecaoServlet erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (Throwable erro) {

			msgsErro = new String[3];
			msgsErro[0] = "EX01";
			msgsErro[1] = "";
			msgsErro[2] = formatInfoDetalhes(ExcecaoP2k.getStackTraceComoString(erro));
		}

		if (msgsErro != null) {
			String msgsOriginal[] = new String[2];
			msgsOriginal[0] = mensagens[0];
			msgsOriginal[1] = mensagens[1];

			textoPagina = paginaErroNaoEncontrada(msgsOriginal, msgsErro, false);
		}

		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println("ServletManagerSP -> montarPaginaErro -> Não consegue montar o STREAM");
			e.printStackTrace();
		}
	}

	public void montarParamSituacoesComponentesR(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("ServletManagermontarParamSituacoesComponentesR - INICIO");
		
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		
		CSIDebug.println(idSessao);

		String textoPagina = "";

		String msgsErro[] = null;

		Throwable erroThrowable = null;

		boolean excecaoServlet = false;

		try {

			textoPagina = MontadorTemplate.montarTemplateParamSituacoesComponentesR(request, parametros, idSessao, ip);

		} catch (ExcecaoComunicacaoComServidor erro) {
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

		} catch (ExcecaoServlet erro) {
			erro.printStackTrace();

			excecaoServlet = true;

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoNaoLocal erro) {
			erro.printStackTrace();

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (Throwable erro) {
			erro.printStackTrace();

			CSIDebug.println("############## Throwable");
			erroThrowable = erro;
		}

		boolean clearFrames[] = { false, false };
		if (msgsErro != null) {
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
		}

		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println("ServletManagermontarParamSituacoesComponentesR -> Não consegue montar o STREAM");
			e.printStackTrace();
		}
	}
	
	private int numMaxDias = 0;

	private static final int PORTA_DATA_ANTIGA_DEF = 5000;

	private static ServletManagerSP myInstance;

	private SpConsultaDados spConsultaDados;

	private static final String DEBUG_TEXT = "ServletManagerSP :: ";

	private void geraSintegra(String idsessao, String loja, Periodo periodo) throws ExcecaoServlet, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoNaoLocal,
																			ExcecaoObjetoInexistente {
		CSIDebug.println("ServletManagerSP -> geraSintegra -> inicio");
		int[] bancos = new int[] { 100 };
		SessaoComponente sessao = null;
		try {
			sessao = getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idsessao));
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("ServletManagerSP -> geraSintegra -> ERRO BUSCA SESSAO");
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}
		try {
			CSIDebug.println("ServletManagerSP -> geraSintegra -> Gera Arquivo");
			getParametros().getClienteRotinasOperacionais().geraMapaResMag(loja, getParametros().getParametrosDefault(),periodo);
			CSIDebug.println("ServletManagerSP -> geraSintegra -> Gerou Arquivo Ok");
		
		} catch (RemoteException e) {
			// falha remota na geração do arquivo é ignorada
		}

	}
	public void montarFramesMapaResMag(HttpServletRequest request,HttpServletResponse response) 
	{
		CSIDebug.println("ServletManagerSP -> montarFramesMapaResMag -> inicio");
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println(idSessao);
		String textoPagina = "";
		String msgsErro[] = null;
		Throwable erroThrowable = null;
		
		String codOpcaoMenu = request.getParameter("OPCAO_MENU"); 
		String acao = request.getParameter("NA_ACAO"); 
		try {
		textoPagina = MontadorTemplate.montarTemplateDoisFrames(parametros, idSessao, ip, codOpcaoMenu, "GER_ARQ_SINTEGRA", "com.fensaro.components.sp.servlet.GeraTelaArqSintegraServlet");
		}
		catch (ExcecaoComunicacaoComServidor erro) {
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoErroCAD erro) {
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}catch (ExcecaoServlet erro) {
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}catch (Throwable erro) {
			erroThrowable = erro;
		}
		boolean clearFrames[] = {
				false, false };
		if (msgsErro != null) {
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
		}
		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println("ServletManagerSP -> montarFramesMapaResMag -> NAO CONSEGUE MOSTRAR O STREAM");
			e.printStackTrace();
		}		
	}


	public void montarSintegra(HttpServletRequest request, HttpServletResponse response) {

		CSIDebug.println("ServletManagerSP -> montarSintegra -> inicio");
		String ip = request.getParameter("ipLocal");
		String sessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);

		CSIDebug.println(sessao);

		String textoPagina = "";
		String msgsErro[] = null;
		Throwable erroThrowable = null;
		boolean excecaoServlet = false;

		try {
			String acao = request.getParameter("NA_ACAO");

			CSIDebug.println("ServletManagerSP -> montarSintegra -> acao = " + acao);

			if (acao == null) {
				CSIDebug.println("ServletManagerSP -> montarSintegra -> vou montar tela de Sintegra");
				textoPagina = MontadorTemplate.montarTemplateSintegra(request, parametros, sessao, ip);

				CSIDebug.println("ServletManagerSP -> montarSintegra -> tela montada");
			} else if (acao.equals("ACAO_CARGA_BASE")) {

				String loja = request.getParameter("NA_LOJA");
				CSIDebug.println("ServletManagerSP -> montarSintegra -> codigo = " + loja);
				String mesAno = request.getParameter("CGR_DATA_INICIAL");

				CSIDebug.println("ServletManagerSP -> montarSintegra -> mesAno = " + mesAno);

				if (loja != null && mesAno != null) {
					CSIDebug.println("ServletManagerSP -> montarSintegra -> VAI GERAR SINTEGRA ");

					String dataInicialString = request.getParameter("CGR_DATA_INICIAL");
					int mes = 0;
					int ano = 0;
					try {
						mes = Integer.parseInt(dataInicialString.substring(0, 2));
						ano = Integer.parseInt(dataInicialString.substring(3));
					} catch (Exception e) {
						throw new ExcecaoMesInvalido();
					}

					Data dataInicial = new Data(1, mes, ano);
					Data dataFinal = null;
					if (mes == 1 || mes == 3 || mes == 5 || mes == 7 || mes == 8 || mes == 10 || mes == 12) {
						dataFinal = new Data(31, mes, ano);
					} else if (mes == 2) {
						if (Data.eBissexto(ano)) {
							dataFinal = new Data(29, mes, ano);
						} else {
							dataFinal = new Data(28, mes, ano);
						}
					} else {
						dataFinal = new Data(30, mes, ano);
					}
					Periodo periodo = new Periodo(dataInicial, dataFinal);
					CSIDebug.println("ServletManagerSP -> montarSintegra -> periodo = " + periodo.getInicio().dataToString() + " ate "
									+ periodo.getFim().dataToString());

					geraSintegra(sessao, loja, periodo);

					textoPagina = MontadorTemplate.montarTemplateChamaPaginaSucesso(parametros, "GEROU_ARQ_SINTEGRA_SUCESSO", ip, sessao);

				} else if (loja == null) {
					throw new ExcecaoServlet(null, "MSG_PARAMETRO_FALTANDO", "NA_LOJA", "Parâmetro LOJA não encontrado.");
				} else if (mesAno == null) {
					throw new ExcecaoServlet(null, "MSG_PARAMETRO_FALTANDO", "NA_BANCO", "Parâmetro Mês/Ano não encontrado.");
				}
			}
		} catch (ExcecaoComunicacaoComServidor erro) {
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
		} catch (ExcecaoServlet erro) {
			erro.printStackTrace();
			excecaoServlet = true;

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoNaoLocal erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (Throwable erro) {
			erro.printStackTrace();
			erroThrowable = erro;
		}

		boolean[] clearFrames = {
				false, false };
		if (msgsErro != null) {
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, false, sessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, false, sessao);
		}

		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println("ServletManagerSP::montarSintegra -> NAO CONSEGUE MONTAR STREAM");
			e.printStackTrace();
		}
	}
	private Data[] calculaDatasPromocaoProduto(InfProdDepLoja infProdDepLoja) {
		//array com duas datas, a primeira eh a dataInicio, a segunda eh a dataFim da promocao
		PrecoVenda precoVenda = infProdDepLoja.getPrecoVenda();
		Data[] datas = new Data[2];

		//Preenche as datas da promoção somente quando o preço é temporário
		if (precoVenda instanceof PrecoTemporario) {
			CSIDebug.println("** ServletManager:: calculaPrecoProduto():: precoVenda eh temporario");
			Periodo periodo = ((PrecoTemporario) precoVenda).getPeriodo();
			datas[0] = precoVenda.getDataInicio();
			datas[1] = periodo.getFim();
		}
		
		CSIDebug.println("** ServletManager:: calculaPrecoProduto():: dataInicio - " + datas[0]);
		CSIDebug.println("** ServletManager:: calculaPrecoProduto():: dataFim - " + datas[1]);

		return datas;//1o elemento: dataInicio; 2o elemento: dataFim (caso exista)

	}

	
}
