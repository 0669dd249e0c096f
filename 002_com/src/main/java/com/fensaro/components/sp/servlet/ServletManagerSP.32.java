package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoInvalidColumn;
import com.fensaro.services.exceptions.ExcecaoInvalidLine;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.dataInput.ExcecaoOperacaoNaoRealizada;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;
import java.io.IOException;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletManagerSP {

	static ParametrosClient parametros;

	/**
	* Método que monta a página de criação dos módulos do sistema
	*/
	public void montarAppletModulos(HttpServletRequest request, HttpServletResponse response) {

		CSIDebug.println("ServletManagerSP -> montarTemplateAppletModulos -> inicio");

		String ip = request.getParameter("ipLocal");

		//Pega do request o browser utilizado pelo usuário on-line
		String tipoBrowser = request.getParameter("NA_BROWSER");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;

		try {
			CSIDebug.println("ServletManagerSP -> montarTemplateAppletModulos -> montarTemplateAppletModulos");

			String[] codigosTelaModulo =
				{
					"MODULO_TIT_JANELA",
					"MODULO_LABEL_CODIGO",
					"MODULO_LABEL_DESCRICAO",
					"MODULO_HABILITADO",
					"MODULO_LABEL_DATA_CADASTRO",
					"MODULO_LABEL_DATA_ALTERACAO",
					"MODULO_LABEL_EXPLICACAO",
					"MODULO_LABEL_ASSOCIADO",
					"MODULO_CHECK_MANUTENCAO_CADASTRO",
					"MODULO_LABEL_TIPO_CADASTRO",
					"MODULO_INEXISTENTE",
					"MODULO_JA_EXISTE",
					"MODULO_BOTAO_NOVO",
					"MODULO_BOTAO_BUSCA",
					"TITULO_BROWSER_MODULO",
					"LA_DESC_MODULO",
					"MODULO_PASTA_GERAL",
					"MODULO_PASTA_CONFIGURACOES",
					"MODULO_PASTA_PERFIS",
					"MODULO_LABEL_PROGRAMA",
					"MODULO_LABEL_ICONE",
					"MODULO_LABEL_TOOLTIP",
					"MODULO_LABEL_HTML",
					"MODULO_LABEL_LARGURA",
					"MODULO_LABEL_ALTURA",
					"MODULO_NOVA_JANELA",
					"MODULO_P2K",
					"MODULO_ERRO_DESCRICAO",
					"CADASTRO_NIVEL",
					"CADASTRO_MERC",
					"CADASTRO_TIPO_PROD",
					"CADASTRO_PROD",
					"CADASTRO_MOTAGENS",
					"CADASTRO_PLANOS",
					"CADASTRO_FORMAS",
					"CADASTRO_LISTA_RESTRITIVA",
					"CADASTRO_LISTA_BRANCA",
					"CADASTRO_HISTORIO_CHEQUES",
					"CADASTRO_UNIDADE_EMBALAGEM",
					"CADASTRO_UNIDADE_QUANTIDADE",
					"CADASTRO_USUARIOS",
					"CADASTRO_PERFIS",
					"CADASTRO_LAYOUTS",
					"CADASTRO_NATUREZA_OPERACAO",
					"CADASTRO_PERCENTUAL_IMPOSTO",
					"CADASTRO_LOCAL_FISCAL",
					"CADASTRO_FIGURA_FISCAL",
					"CADASTRO_CATEGORIA_FISCAL",
					"CADASTRO_MOEDAS",
					"CADASTRO_GRUPO",
					"CADASTRO_COMPONENTE",
					"TOOLTIP_BROWSER_INTEGRATOR",
					"TOOLTIP_BROWSER_CONSULTA",
					"TOOLTIP_BOTAO_INTEGRATOR" };
			String[] todosCodigos = criarArrayCodigos(codigosTelaModulo);

			// ----- Pega objeto sessão ----------
			SessaoComponente sessao;
			try {
				sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
			} catch (ExcecaoObjetoInexistente erro) {
				throw new ExcecaoServlet(erro, "EX23", "", "");
			}

			// busca mensagens na sessão...
			ColecaoConstante ctes = getParametros().getMsgs(todosCodigos, sessao);
			ColecaoConstante ctesTiposEtiquetas = getParametros().getTiposConstante(22, sessao);

			String nomeLoja = getConfSP().getNomeEmpresa();
			String nomeUsu = sessao.getUsuario().getNome();

			String[] params = criarParametrosApplet(sessao);
			//Buscando todos os perfis de usuário
			Vector args = new Vector();
			ResultQuery rqPerfis =
				getParametros().getClienteQuery().executeQuery("BUSCA_FUNCOES_USUARIOS", args, sessao.getParametrosInternacionalizacao());

			//Pegando a quantidade de perfis registrados no sistema
			int qtde = rqPerfis.getQtdeLines();

			//Criando array de perfis de usuário
			String codigosPerfis[] = new String[qtde];
			String descricoesPerfis[] = new String[qtde];

			//Preenchendo o array de perfis de usuário com seus respectivos dados(codigo e descricao)
			for (int i = 0; i < qtde; i++) {
				codigosPerfis[i] = ((DadoString) rqPerfis.getLine(i).getDado(0)).getValor();
				descricoesPerfis[i] = ((DadoString) rqPerfis.getLine(i).getDado(1)).getValor();
			}

			boolean[] acessos = getAcessos(54, getParametros(), sessao);

			//Usa IE como padrão quando o browser não é informado
			if (tipoBrowser == null) {
				tipoBrowser = "IE";
				CSIDebug.println("ServletManager::montarAppletModulos->O TIPO DO BROWSER FOI NULO");
			}

			//Montando a página html
			textoPagina =
				MontadorTemplate.montarTemplateAppletModulos(
					idSessao,
					todosCodigos,
					ctes,
					params,
					acessos,
					nomeLoja,
					nomeUsu,
					ctesTiposEtiquetas,
					tipoBrowser,
					ip,
					codigosPerfis,
					descricoesPerfis);

		} catch (ExcecaoServlet erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoOperacaoNaoRealizada erro) {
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
		} catch (ExcecaoComunicacaoComServidor erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoInvalidLine erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoInvalidColumn erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (Throwable erro) {
			erro.printStackTrace();
			erroThrowable = erro;
		}

		boolean[] clearFrames = { false, false };
		if (msgsErro != null) {
			textoPagina = tratarErro(msgsErro, clearFrames, true, ip, idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, true, ip, idSessao);
		}
		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println("ServletManagerSP -> montarTemplateAppletModulos -> Não consegue montar o STREAM");
			e.printStackTrace();
		}
	}

	/*
	 * Método para montar a página de cadastro de moeda
	 */

	public void montarAppletMoeda(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("ServletManagerSP -> montarTemplateAppletMercadologico -> inicio");

		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println("ServletManagerSP -> montarTemplateAppletMercadologico -> idSessao = " + idSessao);

		//pega do request o browser utilizado pelo usuário on-line
		String tipoBrowser = request.getParameter("NA_BROWSER");
		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;

		try {
			//Buscando as constantes relacionadas com a página html a ser montada
			String[] codigosTelaMoeda =
				{
					"MOEDA_LABEL_CODIGO",
					"MOEDA_LABEL_DESCRICAO",
					"MOEDA_LABEL_NOME",
					"MOEDA_LABEL_NOMEPLURAL",
					"MOEDA_LABEL_NOMEDECIMAL",
					"MOEDA_LABEL_NOMEDECIMALPLURAL",
					"MOEDA_LABEL_SIMBOLO",
					"MOEDA_LABEL_VALORCONVERSAO",
					"MOEDA_TITULO_JANELA",
					"MOEDA_CHECKBOX_HOJE",
					"LA_DESC_MOEDAS",
					"TITULO_BROWSER_MOEDA",
					"MOEDA_BOTAO_BUSCA",
					"MOEDA_BOTAO_NOVO",
					"MOEDA_JA_EXISTE",
					"MOEDA_INEXISTENTE",
					"LA_BOTAO_IMEDIATO",
					"MOEDA_ERRO_CODIGO",
					"MOEDA_ERRO_NOME",
					"MOEDA_ERRO_NOMEPLURAL",
					"MOEDA_ERRO_DESCRICAO",
					"MOEDA_ERRO_SIMBOLO",
					"MOEDA_ERRO_NOMEDECIMAL",
					"MOEDA_ERRO_NOMEDECIMALPLURAL",
					"MOEDA_ERRO_VALORCONVERSAO",
					"TOOLTIP_BROWSER_INTEGRATOR",
					"TOOLTIP_BROWSER_CONSULTA" };
			String[] todosCodigos = criarArrayCodigos(codigosTelaMoeda);

			// ----- Pega objeto sessão ----------
			SessaoComponente sessao;
			try {
				sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
			} catch (ExcecaoObjetoInexistente erro) {
				throw new ExcecaoServlet(erro, "EX23", "", "");
			}

			// busca mensagens na sessão...
			CSIDebug.println("ServletManagerSP::montarTemplateAppletMoeda->Buscando as constantes");
			ColecaoConstante ctes = getParametros().getMsgs(todosCodigos, sessao);

			CSIDebug.println("ServletManagerSP::montarTemplateAppletMoeda->Buscando os parametros gerais");
			String[] params = criarParametrosApplet(sessao);

			CSIDebug.println("ServletManagerSP::montarTemplateAppletMoeda->Buscando as variaveis de acesso");
			boolean[] acessos = getAcessos(21, getParametros(), sessao);
			CSIDebug.println("ServletManagerSP::montarTemplateAppletMoeda->Montando a página");
			//Montando a página html
			textoPagina = MontadorTemplate.montarTemplateAppletMoeda(idSessao, todosCodigos, ctes, params, acessos, tipoBrowser, ip);

		} catch (ExcecaoServlet erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoOperacaoNaoRealizada erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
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
		} catch (Throwable erro) {
			erro.printStackTrace();
			erroThrowable = erro;
		}

		boolean[] clearFrames = { false, false };
		if (msgsErro != null) {
			textoPagina = tratarErro(msgsErro, clearFrames, true, ip, idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, true, ip, idSessao);
		}
		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println("ServletManagerSP -> montarTemplateAppletConfComponente -> Não consegue montar o STREAM");
			e.printStackTrace();
		}
	}

	/**
	 * Método que monta a página de natureza de operação
	 */
	public void montarAppletNaturezaOperacao(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("ServletManagerSP -> montarTemplateAppletNaturezaOperacao -> inicio");
		String ip = request.getParameter("ipLocal");

		//Pega do request o browser utilizado pelo usuário on-line
		String tipoBrowser = request.getParameter("NA_BROWSER");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println("ServletManagerSP -> montarTemplateAppletNaturezaOperacao -> idSessao = " + idSessao);
		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;

		try {
			String[] codigosTelaNatureza =
				{
					"NATUREZA_TIT_JANELA",
					"NATUREZA_BOTAO_NOVO",
					"NATUREZA_BOTAO_BUSCA",
					"LA_CHECK_ATU_DIA_SEG",
					"NATUREZA_INEXISTENTE",
					"NATUREZA_JA_EXISTENTE",
					"BUSCA_NATUREZA_POR_DESC",
					"NATUREZA_CFO",
					"NATUREZA_DESCRICAO",
					"NATUREZA_ERRO_CODIGO",
					"TITULO_BROWSER_NATUREZA",
					"MSG_DESC_ERRO",
					"TOOLTIP_BROWSER_CONSULTA" };
			String[] todosCodigos = criarArrayCodigos(codigosTelaNatureza);

			// ----- Pega objeto sessão ----------
			SessaoComponente sessao;
			try {
				sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
			} catch (ExcecaoObjetoInexistente erro) {
				throw new ExcecaoServlet(erro, "EX23", "", "");
			}

			// busca mensagens na sessão...
			ColecaoConstante ctes = getParametros().getMsgs(todosCodigos, sessao);

			String nomeLoja = getConfSP().getNomeEmpresa();
			String nomeUsu = sessao.getUsuario().getNome();

			String[] params = criarParametrosApplet(sessao);

			//Acessos da tela
			boolean[] acessos = getAcessos(39, getParametros(), sessao);

			//Usa IE como padrão quando o browser não é informado
			if (tipoBrowser == null) {
				tipoBrowser = "IE";
				CSIDebug.println("ServletManager::montarAppletFormaRecebimentoGenerico->O TIPO DO BROWSER FOI NULO");
			}

			textoPagina =
				MontadorTemplate.montarTemplateAppletNaturezaOperacao(
					idSessao,
					todosCodigos,
					ctes,
					params,
					acessos,
					nomeLoja,
					nomeUsu,
					tipoBrowser,
					ip);

		} catch (ExcecaoErroCAD erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoOperacaoNaoRealizada erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoComunicacaoComServidor erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoServlet erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (Throwable erro) {
			erroThrowable = erro;
		}

		boolean[] clearFrames = { false, false };
		if (msgsErro != null) {
			textoPagina = tratarErro(msgsErro, clearFrames, true, ip, idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, true, ip, idSessao);
		}

		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println("ServletManagerSP -> montarTemplateAppletConfComponente -> Não consegue montar o STREAM");
			e.printStackTrace();
		}
	}

	/*
	 * Método para montar a página de cadastro do nivel mercadologico
	 */

	public void montarAppletNivelMercadologico(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("ServletManagerSP -> montarTemplateAppletNivelMercadologico -> inicio");
		long tempo = System.currentTimeMillis();

		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;

		//pega do request o browser utilizado pelo usuário on-line
		String tipoBrowser = request.getParameter("NA_BROWSER");
		try {
			//Buscando as constantes relacionadas com a página html a ser montada
			String[] codigosTelaNivelMerc =
				{
					"NIVEL_TIT_JANELA",
					"NIVEL",
					"NIVEL_INEXISTENTE",
					"NIVEL_JA_EXISTENTE",
					"NIVEL_LA_DESC",
					"NIVEL_LA_QTD_DIGITOS",
					"NIVEL_CK_HAB_VENDEDORES",
					"NIVEL_CK_ID_MERC",
					"NIVEL_BROWSER",
					"MSG_ERRO_007",
					"MSG_ERRO_005",
					"MSG_ERRO_012",
					"MSG_ERRO_001",
					"MSG_ERRO_021",
					"LA_DESC_NIVEL",
					"NIVEL_BROWSER",
					"LA_BOTAO_NOVO_NIVEL",
					"LA_BOTAO_BUSCA_NIVEL",
					"NIVEL_ERRO_DESCR",
					"NIVEL_ERRO_QTDE_DIGITOS",
					"TOOLTIP_BROWSER_INTEGRATOR",
					"TOOLTIP_BROWSER_CONSULTA" };
			String[] todosCodigos = criarArrayCodigos(codigosTelaNivelMerc);

			// ----- Pega objeto sessão ----------
			SessaoComponente sessao;
			try {
				sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
			} catch (ExcecaoObjetoInexistente erro) {
				throw new ExcecaoServlet(erro, "EX23", "", "");
			}

			// busca mensagens na sessão...
			ColecaoConstante ctes = getParametros().getMsgs(todosCodigos, sessao);

			String[] params = criarParametrosApplet(sessao);

			boolean[] acessos = getAcessos(8, getParametros(), sessao);

			textoPagina =
				MontadorTemplate.montarTemplateAppletNivelMercadologico(idSessao, todosCodigos, ctes, params, acessos, tipoBrowser, ip);

		} catch (ExcecaoServlet erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoOperacaoNaoRealizada erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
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
		} catch (Throwable erro) {
			erro.printStackTrace();
			erroThrowable = erro;
		}

		boolean[] clearFrames = { false, false };
		if (msgsErro != null) {
			//Mandando o erro já formatado para a view
			textoPagina = tratarErro(msgsErro, clearFrames, true, ip, idSessao);
		} else if (erroThrowable != null) {
			//Mandando o erro já formatado para a view
			textoPagina = tratarErro(erroThrowable, clearFrames, true, ip, idSessao);
		}
		try {
			long tempo7 = System.currentTimeMillis();
			saidaResposta(textoPagina, response);
			System.out.println("*-> ServletManagerSP -> montarAppletNivelMercadologico -> SAIDA RESPOSTA = " + (System.currentTimeMillis() - tempo7) );
		} catch (IOException e) {
			CSIDebug.println("ServletManagerSP -> montarTemplateAppletConfComponente -> Não consegue montar o STREAM");
			e.printStackTrace();
		}
		System.out.println("*-> ServletManagerSP -> montarAppletNivelMercadologico -> TEMPO TOTAL = " + (System.currentTimeMillis() - tempo) );
	}

}
