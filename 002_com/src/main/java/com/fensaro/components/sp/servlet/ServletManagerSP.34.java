package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.dataInput.ExcecaoOperacaoNaoRealizada;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;
import java.io.IOException;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletManagerSP
{

	static ParametrosClient parametros;

	// Builds the fixed-installment and range payment plan applet page, collecting messages,
	// access rights and store data, then writes the page or an error page to the response.
	public void montarAppletPlanoParcelaFixaFaixa(HttpServletRequest request, HttpServletResponse response)
		{
		CSIDebug.println("ServletManagerSP -> montarAppletPlanoParcelaFixaFaixa -> inicio");

		String ip = request.getParameter("ipLocal");
		String tipoBrowser = request.getParameter("NA_BROWSER");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println("ServletManagerSP -> montarAppletPlanoParcelaFixaFaixa -> idSessao = " + idSessao);

		String textoPagina = "";
		String msgsErro[]= null;
		Throwable erroThrowable = null;

		try
			{

			CSIDebug.println("ServletManagerSP -> montarAppletPlanoParcelaFixaFaixa -> montarTemplateAppletPlanoParcelaFixaFaixa");

			final String [] codigosTelaPlanoFixasFaixa = new String[]{
														"PLANFAIXA_TIT_JAN",
														"PLANV_LBDESC",
														"PLANV_LBVALMIN",
														"PLANV_LBVALMAX",
														"PLANV_LBPRCOEXEC",
														"PLANV_LBDESCO",
														"PLANV_LBENC",
														"PLANV_LBPESO",
														"PLANV_LBGER",
														"PLANV_LBHAB",
														"PLANV_LBHABI",
														"PLANV_LBPER",
														"PLANV_LBATE",
														"PLANV_LBDIA",
														"PLANV_LBMES",
														"PLANV_LBSEG",
														"PLANV_LBTER",
														"PLANV_LBQUA",
														"PLANV_LBQUI",
														"PLANV_LBSEX",
														"PLANV_LBSAB",
														"PLANV_LBDOM",
														"PLANV_LBREC",
														"PLANV_CODIGO",
														"PLANV_FORMAREC",
														"PLANV_PLANOPAG",
														"PLANV_PERCMIN",
														"PLANV_ERROTIT",
														"PLANV_ERROBOT",
														"PLANV_ERROCOD",
														"PLANV_ERRODES",
														"PLANV_ERROPESO",
														"PLANV_ERROSEMANA",
														"PLANV_ERROMES",
														"PLANV_ERROENTRADA",
														"PLANV_ERROFORMA",
														"PLANV_PERCENTUAL",
														"PLANV_VALOR",
														"LA_DESC_PLANO",
														"PLANV_BUSCAFORMA",
														"PLANV_BUSCALAYOUT",
														"PLANV_JUROS",
														"PLANV_ENTRADA",
														"PLANV_FORMASPARC",
														"PLANV_PARC",
														"PLANV_TAXAJUROS",
														"PLANV_AOMES",
														"PLANV_FATOR",
														"PLANV_BASE",
														"PLANV_CARENC",
														"PLANV_DIAS",
														"PLANV_DATAVENC",
														"PLANV_COMPROVANTE1",
														"PLANV_COMPROVANTE2",
														"PLANV_MAXPARC",
														"PLANV_FAIXAS",
														"PLANV_ADIA",
														"PLANV_PERDIAS",
														"PLANV_PARADIA",
														"PLANV_APOS",
														"PLANV_MESES",
														"PLANV_NUMEROENTRE",
														"PLANV_ERROJUROS",
														"PLANV_ERROQTDMAX",
														"PLANV_TOTAL",
														"PLANV_FINANCIADO",
														"PLANV_NAOPODEINSERIR",
														"PLANV_OK",
														"PLANV_TIT_ERRO",
														"PLANV_COL_COD_1",
														"PLANV_COL_COD_2",
														"PLANV_COL_COD_3",
														"PLANV_COL_DESC_1",
														"PLANV_COL_DESC_2",
														"PLANV_COL_DESC_3",
														"PLANFIX_DIAS2",
														"PLANFIX_MESES2",
														"PLANFIX_VENC",
														"PLANFIX_TIPO",
														"PLANFIX_DATA",
														"PLANFIX_DIAS",
														"PLANFIX_MESES",
														"RECEB_LA_PERCENTUAL_TROCO",
														"PLANFIX_ERRODIAFIXO",
														"PLANFIX_ERROPLANOFIX",
														"PLANFIX_ERRONUMPARC",
														"PLANFIX_ERROPARCELAS",
														"PLANFIX_ERROPERC",
														"PLANFIX_ERROPERCINV",
														"PLANFIX_ERROSOMAPARC",
														"PLANFIX_ERROVENC",
														"PLAN_INI_FAIXA",
														"PLAN_FIM_FAIXA",
														"PLAN_FATOR_FAIXA",
														"PLAN_NUM_PARCELAS",
														"PLAN_PRIMEIRA_PARC",
														"PLAN_ERRO_FAIXAS",
														"PLAN_ERRO_NENHUMA_FAIXA",
														"LA_BUSCAEVENTO",
														"PLAN_CHK_VALIDADE",
														"PLANO_PARCELAS_FIXAS_FAIXA",
														"PLANO_BOTAO_BUSCA",
														"PLANO_BOTAO_NOVO",
														"PLANO_EXISTE",
														"PLANO_INEXISTENTE",
														"LA_BUSCA_EVENTO_TIPO",
														"SPEntMn1.1.4",
														"TITULO_BROWSER_PLANO_AVISTA",
														"TITULO_BROWSER_PLANO_PARCELAS_FAIXAS",
														"TITULO_BROWSER_EVENTO",
														"TITULO_BROWSER_FORMA",
														"TITULO_BROWSER_FUNCAO",
														"TITULO_BROWSER_MERCADOLOGICO",
														"TITULO_BROWSER_PRODUTO",
														"TITULO_BROWSER_USUARIO",
														"TITULO_BROWSER_LAYOUT_COMPROVANTE",
														"RECEB_TIPO",
														"RECEB_LA_PARCELAVEL",
														"PLANO_A_VISTA",
														"ERRO_PROCESSO",
														"PLANO_ERRO_VALOR_MAXIMO",
														"PLAN_LBTIPO_JUROS",
														"PLAN_LBMODALIDADE_JUROS",
														"PLANV_ERRO_PERCENTUAL_INVALIDO",
														"LA_BUSCA_MERC_POR_DESC",
														"LA_DESC_COMP_PROD",
														"LA_COD_AUTOMACAO",
														"CONSULTA_LA_CODIGO",
														"CONSULTA_LA_DESC",
														"PLAN_MERC",
														"PLAN_PROD",
														"PLAN_ERRO_MACROOPERACAO",
														"PLAN_ERRO_MAC_INEXISTENTE",
														"HIST_CHEQUE_TAB_VALOR",
														"PLANV_LBPROCESSOS",
														"PLAN_TIPO_COMPONENTE",
														"LA_CODIGO_PROCESSO",
														"LA_PROCESSO",
														"LA_TIPO_COMPONENTE",
														"LA_CODIGO_TIPO_CONPONENTE",
														"LA_DESC_FUNC",
														"LA_NOME_USUARIO",
														"PLAN_ACESSO",
														"PLAN_LBACESSO",
														"PLAN_TEM_ACESSO",
														"PLAN_NAO_TEM_ACESSO",
														"PLAN_ACESSO_TODOS",
														"PLAN_FUNC",
														"PLAN_USER",
														"PLAN_LBMERC",
														"PLAN_LBPROD",
														"PLAN_LBFUNC",
														"PLAN_LBUSER",
														"ERRO_DATA_INICIAL_VALIDADE_PLANO",
														"ERRO_DATA_FINAL_VALIDADE_PLANO",
														"TOOLTIP_BOTAO_ADICIONA",
														"TOOLTIP_BOTAO_ADICIONA_TODOS",
														"TOOLTIP_BOTAO_REMOVE",
														"TOOLTIP_BOTAO_REMOVE_TODOS",
														"TOOLTIP_BROWSER_CONSULTA",
														"TOOLTIP_BROWSER_INTEGRATOR",
														"TOOLTIP_INCLUI_RELNN",
														"PLANO_LOJA_SELECIONADA",
														"PLANO_LOJA_NAO_SELECIONADA",
														"PLANO_TAB_LOJA"
			};

			// Montar array de codigos que vao ser usados como mensagens
			String todosCodigos[]= criarArrayCodigos(codigosTelaPlanoFixasFaixa);

			SessaoComponente sessao;
			try {
				// An unknown session id is turned into an ExcecaoServlet with code EX23, so the
				// caller gets the standard error page rather than a raw lookup failure.
				sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
			} catch (ExcecaoObjetoInexistente erro) {
				throw new ExcecaoServlet(erro, "EX23", "","");
			}
			ColecaoConstante ctes = getParametros().getMsgs(todosCodigos,sessao);

			ColecaoConstante cteComponentes= getParametros().getTiposConstante(10,sessao);

			String nomeLoja = this.getConfSP().getNomeEmpresa();

			String nomeUsu= sessao.getUsuario().getNome();

			String[] params = criarParametrosApplet( sessao );

			ColecaoConstante cteTiposJuros = getParametros().getTiposConstante(20,sessao);

			// Both arrays start empty so the template still gets non-null digit data when the
			// mercadological level lookup throws ExcecaoObjetoInexistente, which is swallowed
			// below.
			int [] digMercInt = new int [0];
			String [] digMerc = new String [0];
			try
			{
				digMercInt = getParametros().getClienteCadastroNivelMercadologico().getDigitosPorNivelMercadologico();
				digMerc = new String[digMercInt.length];
				for (int i = 0; i < digMercInt.length; i++ )
				{
					// Each per-level digit count is passed to the template as text; for example
					// counts 2, 3, 4 become "2", "3", "4".
					digMerc[i] = digMercInt[i] + "" ;
				}
			}
			catch (ExcecaoObjetoInexistente e){}

			// Obter lojas
			CSIDebug.println("ServletManager::montarAppletPlanoAvista->Vai pegar as lojas");
			// The store lists start empty and stay usable if the query fails, because any
			// exception below is logged and the page is still built with no stores.
			int quantLojas=0;
			String[ ] codigoLojas = new String[0];
			String[ ] descrLojas = new String[0];
			try
			{
				ResultQuery rq = getParametros().getClienteQuery().executeQuery("BUSCA_LOJAS",new Vector(),sessao.getParametrosInternacionalizacao());
				quantLojas=rq.getQtdeLines();

				// Both arrays are sized from the same row count, so index i in codigoLojas and
				// descrLojas always refers to the same store row.
				codigoLojas = new String[quantLojas];
				descrLojas = new String[quantLojas];

				CSIDebug.println("ServletManager::montarAppletPlanoAvista->quantLojas=" + quantLojas);
				for(int i=0; i < quantLojas; i ++)
				{
					// Column 0 of each row is read as the store code and column 1 as its
					// description; a different column type raises ClassCastException, which the
					// catch below absorbs.
					codigoLojas[i] = ((DadoString) rq.getLine(i).getDado(0)).getValor();
					descrLojas[i] = ((DadoString) rq.getLine(i).getDado(1)).getValor();
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
				// If the failure happens partway through the loop, the arrays keep their allocated
				// length with null entries for rows not yet read; only the counter is reset.
				quantLojas = 0;
			}

			CSIDebug.println("ServletManager::montarAppletPlanoAvista->FIM DO BUSCA LOJAS");


			// Access rights for this screen are looked up with the number 28 and handed to the
			// template together with everything gathered above.
			boolean[] acessos = getAcessos(28, getParametros(), sessao);
			textoPagina = MontadorTemplate.montarTemplateAppletPlanoParcelaFixaFaixa(idSessao,todosCodigos, ctes,cteComponentes, cteTiposJuros,params, acessos, digMerc, nomeLoja, nomeUsu, tipoBrowser, ip, codigoLojas, descrLojas);
			}
		catch ( ExcecaoServlet erro )
		{
			erro.printStackTrace();
			// Every typed error is reduced to the same three-slot form: message code, complement,
			// detail. This form is what tratarErro expects.
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch  (ExcecaoOperacaoNaoRealizada erro)
		{
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch ( ExcecaoErroCAD erro )
		{
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch ( ExcecaoComunicacaoComServidor erro )
		{
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		/*
			Essa excecao pode ser causada por Exception, RemoteException e Erros nao previstos, como OutOfMemory
		*/
		catch ( Throwable erro )
		{
			// Anything not caught above, including unexpected runtime errors, is kept separately
			// so it can be rendered through the Throwable overload of tratarErro.
			erro.printStackTrace();
			erroThrowable = erro;
		}
		// Both frame flags are false, so the error page leaves the surrounding frames as they are.
		boolean[] clearFrames = new boolean[] {false, false};
		// Typed errors take priority over the generic Throwable. At most one of the two is ever
		// set, because only one catch block runs.
		if ( (msgsErro != null) )
		{
			// On any error the page text is replaced by the error page. On success textoPagina
			// keeps the applet template built above.
			textoPagina = tratarErro( msgsErro, clearFrames, true, ip, idSessao );
		}
		else if ( (erroThrowable != null) )
		{
			textoPagina = tratarErro( erroThrowable, clearFrames, true, ip, idSessao );
		}

		try
		{
			// The response is written even after a failure, so the client always receives either
			// the applet page or an error page. A write failure can only be logged, since nothing
			// else can be sent.
			saidaResposta( textoPagina, response );
		}
		catch ( IOException e )
		{
			CSIDebug.println("ServletManagerSP -> montarAppletPlanoParcelaFixaFaixa -> N\u00e3o consegue montar o STREAM");
			e.printStackTrace();
		}
	}
}
