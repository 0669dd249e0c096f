/*
 * Builds the page text for two applet screens, product and product serial number, and writes it to
 * the HTTP response. Each handler reads the session id, local IP and browser type from request
 * parameters. It then finds the session through the static parametros and collects message
 * constants, applet parameters and access flags, plus lookup data for the product screen.
 * MontadorTemplate turns these into the page text. Any failure is caught and turned into an error
 * page by tratarErro, and saidaResposta writes whichever text results. The static parametros must
 * be set before either handler runs, or the session lookup throws and the catch-all branch reports
 * it.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.constantesBD.ConstanteBD;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.dataInput.ExcecaoOperacaoNaoRealizada;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletManagerSP 
{
	/**
	 * Shared by every instance. The session lookup reads this field directly, while the later
	 * steps go through getParametros().
	 */
	static ParametrosClient parametros;

	/**
	 * Monta a p\u00e1gina do applet de produto e a envia na resposta.
	 */
	public void montarAppletProduto(HttpServletRequest request, HttpServletResponse response)
	{
		CSIDebug.println("ServletManagerSP -> montarTemplateAppletProduto -> inicio");

		// Start time for the total elapsed time printed as the method's last step.
		long tempo = System.currentTimeMillis();
		
		// getParameter returns null when a parameter is absent. Here ipLocal and NA_BROWSER are
		// passed on as they are, unlike the serial-number handler, which defaults the browser to
		// "IE".
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		// Replaced by the template output on success or by tratarErro on failure, so the empty
		// string is only sent if neither happens.
		String textoPagina = "";
		// At most one of msgsErro and erroThrowable is set, because only one catch block runs per
		// request.
		String[] msgsErro = null;
		Throwable erroThrowable = null;
		String tipoBrowser = request.getParameter("NA_BROWSER");

		try
		{
			CSIDebug.println("ServletManagerSP -> montarTemplateAppletProduto ");
			
			// Message keys for the product screen's titles, labels, tabs, tooltips, images and
			// error texts. They are passed through criarArrayCodigos before the constants are
			// fetched.
			String[] codigosTelaProduto = 
			{ 
				"PROD_TIT_JANELA",
				"PROD_LA_CODIGO",
				"PROD_LA_DESC_COMPLETA",
				"PROD_LA_DESC_COMPACTA",
				"PROD_LA_DESC_CESTA",
				"PROD_LA_TIPO_PROD",
				"PROD_LA_QUANT",
				"PROD_LA_CUSTO_UNITARIO",
				"PROD_LA_PESO_BRUTO",
				"PROD_LA_PESO_LIQ",
				"PROD_LA_FORNEC",
				"PROD_LA_PAIS",
				"PROD_LA_IMAGEM",
				"PROD_LA_ITEM_GRUPO",
				"PROD_LA_TIPO_ETIQ",
				"PROD_LA_SITUACAO",
				"PROD_LA_ORIGEM",
				"PROD_LA_EMB_COMPRA",
				"PROD_LA_EMB_COMPRA_QTD",
				"PROD_LA_EMB_VENDA",
				"PROD_LA_EMB_VENDA_QTD",
				"PROD_LA_DATA_ULT_ALT",
				"PROD_LA_DATA_VALIDADE",
				"PROD_LA_DT_CADASTRO",
				"PROD_LA_PRECO_PADRAO",
				"PROD_LA_DATA_PR_PADRAO",
				"PROD_LA_ORIG_PR_PADRAO",
				"PROD_LA_PRECO_VENDA",
				"PROD_LA_PERIODO_DE",
				"PROD_LA_OUTRAS_TRIBUTACOES",
				"PROD_LA_PERIODO_A",
				"PROD_LA_ORIG_PR_VENDA",
				"PROD_LA_PRECO_CUSTO",
				"PROD_LA_PRECO_TRANSF",
				"PROD_LA_COD_AUTOMACAO",
				"PROD_LA_VALOR",
				"PROD_LA_TIPO_DEP_PRECO",
				"PROD_LA_VALOR_DESCONTO",
				"PROD_LA_PERC_DESCONTO",
				"PROD_LA_COD_COMP",
				"PROD_LA_VALOR_COMP",
				"PROD_LA_DESC_ACRESCIMO",
				"PROD_LA_ETIQ_GONDOLA",
				"PROD_LA_ETIQ_PRODUTO",
				"PROD_LA_LISTALOJAS",
				"PLANV_COL_COD_1",
				"PROD_LA_TIPO_CODIGO",
				"PROD_RB_UNITARIO",
				"PROD_RB_COMPOSTO",
				"PROD_RB_MULTIPLO",
				"PROD_RB_AGREGADO",
				"PROD_CB_DET_ITENS",
				"PROD_CB_DESC_PROD",
				"PROD_CB_MARCA",
				"PROD_PN_GERAL",
				"PROD_PN_PLANO",
				"PROD_PN_PRECO",
				"PROD_PN_TRIBUTACAO",
				"PROD_PN_COD_AUTOMACAO",
				"PROD_PN_COMPOSICAO",
				"PROD_DL_LA01_TRIB",
				"PROD_DL_LA02_TRIB",
				"PROD_DL_LA01_PLANO",
				"PROD_DL_LA02_PLANO",
				"PROD_RN_COD_DESC",
				"PROD_LA_MERC",
				"PROD_LB_COD",
				"PROD_LB_COD_EXTERNO",
				"PROD_LB_CAT_PDV",
				"PROD_RN_COD",
				"PROD_RN_QTD",
				"PROD_LA_COD_HOST",
				"PROD_LA_MARGEM",
				"MONTADORA_BUSCA_POR_DESC",
				"MONTADORA_TIT",
				"MONTADORA_COD",
				"TIPOS_ENTREGA_TIT",
				"TIPO_ENTREGA_LABEL",
				"PRODUTO_BOTAO_BUSCA",
				"PRODUTO_BOTAO_NOVO",
				"PRODUTO_INEXISTENTE",
				"PRODUTO_EXISTE",
				"TITULO_BROWSER_PRODUTO",
				"TITULO_BROWSER_CATEGORIA",
				"TITULO_BROWSER_MERCADOLOGICO",
				"TITULO_BROWSER_MONTADORA",
				"TITULO_BROWSER_TIPO_PROD",
				"TOOLTIP_UNITARIO",
				"TOOLTIP_COMPOSTO",
				"TOOLTIP_MULTIPLO",
				"TOOLTIP_AGREGADO",
				"incluir.gif",
				"incluir2.gif",
				"excluir.gif",
				"excluir2.gif",
				"MSG_INCLUI_TABELA",
				"MSG_EXCLUI_TABELA",
				"LA_BUSCA_MERC_POR_DESC",
				"LA_DESC_PLANO",
				"LA_DESC_TIPO_PROD",
				"LA_DESC_COMP_PROD",
				"LA_COD_AUTOMACAO",
				"LA_DESC_ITEM_GRUPO",
				"PROD_DEP_PADRAO",
				"PROD_DEP_PRATICADO",
				"PROD_LA_DA",
				"PROD_ERRO_TIPO_PROD",
				"PROD_ERRO_QTDE_MUL",
				"BUSCA_CATEGORIA_FISCAL_POR_TIPO",
				"CONSULTA_LA_CODIGO",
				"CONSULTA_LA_DESC",
				"PROD_DESCONTO",
				"PROD_ACRESCIMO",
				"CATEGORIA_FISCAL_FRENTE_LOJA",
				"PROD_TOTAL",
				"MSG_ERRO_VERSAO", 
				"MSG_ERRO_EXCLUSAO", 
				"PROD_QTD", 
				"PROD_PRECO",
				"PROD_QTDPRECO", 
				"PROD_TOTAL_CESTA", 
				"PROD_ERRO_FALTA_PRODUTO", 
				"PROD_ERRO_FALTA_QTD", 
				"PROD_DA", 
				"PROD_ERRO_FALTA_QTD", 
				"PROD_ERRO_FALTA_PRODUTO",
				"PROD_ERRO_TIPO_DESCONTO", 
				"PROD_ERRO_DESC_COMPLETA", 
				"PROD_ERRO_DIG_VERIFICADOR_INVALIDO",
				"FIGURA_SIT_ISENTO",
				"FIGURA_SIT_NAO_TRIB",
				"FIGURA_SIT_TRIB_FONTE",
				"TOOLTIP_BROWSER_INTEGRATOR",
				"TOOLTIP_BROWSER_CONSULTA",
				"TIT_TABELA_MULTEMB_TIPOCODIGO",
				"TIT_TABELA_MULTEMB_CODIGO",
				"TIT_TABELA_MULTEMB_EMBALAGEM",
				"TIT_TABELA_MULTEMB_QUANTIDADE",
				"TIT_TABELA_INFPRODDEPLOJA_LOJA",
				"TIT_TABELA_INFPRODDEPLOJA_PRCPADRAO",
				"TIT_TABELA_INFPRODDEPLOJA_PRCPRATICADO",
				"TIT_TABELA_INFPRODDEPLOJA_PRCTRANSFERENCIA",
				"TIT_TABELA_INFPRODDEPLOJA_PRCCUSTO",
				"TIT_TABELA_INFPRODDEPLOJA_SITUACAO",
				"TIT_TABELA_INFPRODDEPLOJA_ETQGONDOLA",
				"TIT_TABELA_INFPRODDEPLOJA_ETQPRODUTO",
				"TIT_TABELA_INFPRODDEPLOJA_VALIDADEINI",
				"TIT_TABELA_INFPRODDEPLOJA_VALIDADEFIM",
				"TIT_TABELA_INFPRODDEPLOJA_DATAINI",
				"TIT_TABELA_INFPRODDEPLOJA_MARGEM",
				"PROD_ERRO_CODIGOAUTOMACAO",
				"PROD_ERRO_LOJANAOSELECIONADA",
				"PROD_PN_MIX",
				"PROD_LB_COD_EXTERNO",
				"PROD_ERRO_CODIGO_INVALIDO",
				"PROD_ERRO_LOJAJAEXISTENTE",
				"PROD_LB_INFO_TIPO",
				"PROD_LB_NENHUMA_INFO_ESPECIFICA",
				"PROD_LB_INFO_TEXTIL",
				"PROD_LB_COMPOSICAO",
				"PROD_PN_INFO_ESPECIFICAS",
				"PROD_LB_VALIDADE"
			};

			String[] todosCodigos = criarArrayCodigos(codigosTelaProduto);

			SessaoComponente sessao;
			
			try
			{
				// An unknown session id becomes ExcecaoServlet with code "EX23". The first catch
				// block then turns that into the three error strings.
				sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
			}
			catch(ExcecaoObjetoInexistente e)
			{
				throw new ExcecaoServlet(e, "EX23", "", "");
			}

			String nomeLoja = getConfSP().getNomeEmpresa();
			String nomeUsu = sessao.getUsuario().getNome();
			ColecaoConstante ctes = getParametros().getMsgs(todosCodigos, sessao);
			// Quantity units come back as ConstanteBD objects and are split into parallel code and
			// description arrays sized by the collection. For example, three units fill indexes 0
			// to 2 of both arrays.
			Collection colecaoBDQuant = getParametros().getClienteCadastroUnidadeQuantidade().buscaTodasConstantesBDUnidadeQuantidadeProduto(sessao);
			Iterator elementosBDQuant = colecaoBDQuant.iterator();
			int tamanhoQuant = colecaoBDQuant.size();
			
			int i;
			String[] chavesQuant = new String[tamanhoQuant];
			String[] descricoesQuant = new String[tamanhoQuant];
			
			// The index i is declared outside the loop and reset to 0 for the packaging loop
			// below, so both array pairs start at index 0.
			for (i = 0; elementosBDQuant.hasNext(); i++)
			{
				ConstanteBD consBD = (ConstanteBD) elementosBDQuant.next();
				chavesQuant[i] = consBD.getCodigo();
				descricoesQuant[i] = consBD.getDescricao();
			}

			// Packaging units are flattened the same way as the quantity units, into chavesEmb and
			// descricoesEmb.
			Collection colecaoBDEmb = getParametros().getClienteCadastroUnidadeEmbalagem().buscaTodasConstantesBDUnidadeEmbalagem(sessao);
			Iterator elementosBDEmb = colecaoBDEmb.iterator();
			int tamanhoEmb = colecaoBDEmb.size();
			String[] chavesEmb = new String[tamanhoEmb];
			String[] descricoesEmb = new String[tamanhoEmb];
			
			for (i = 0; elementosBDEmb.hasNext(); i++)
			{
				ConstanteBD consBD = (ConstanteBD) elementosBDEmb.next();
				chavesEmb[i] = consBD.getCodigo();
				descricoesEmb[i] = consBD.getDescricao();
			}

			String[] params = criarParametrosApplet(sessao);
			// The numeric arguments here and in the getTiposConstante calls are passed unchanged.
			// Each result goes to the template argument named by its variable.
			boolean[] acessos = getAcessos(9, getParametros(), sessao);
			ColecaoConstante ctesTiposEtiqueta = getParametros().getTiposConstante(1, sessao);
			ColecaoConstante ctesSituacao = getParametros().getTiposConstante(4, sessao);
			ColecaoConstante ctesOrigem = getParametros().getTiposConstante(3, sessao);
			ColecaoConstante ctesTiposEntrega = getParametros().getTiposConstante(9, sessao);
			// Empty arrays are the defaults, so the template gets empty arrays rather than null
			// when the store or level lookups below fail.
			int[] digMercInt = new int[0];
			String[] digMerc = new String[0];	
			String[] codigosLojas = new String[0];
			String[] descricoesLojas = new String[0];

			int qtde = 0;
						
			try 
			{
				// Runs the BUSCA_LOJAS query with an empty parameter Vector. Each result line
				// gives column 0 as the store code and column 1 as its description.
				ResultQuery rqLojas = getParametros().getClienteQuery().executeQuery("BUSCA_LOJAS", new Vector(),sessao.getParametrosInternacionalizacao());
				qtde = rqLojas.getQtdeLines();
				
				codigosLojas = new String[qtde];
				descricoesLojas = new String[qtde];
				// If an exception hits partway through this loop, the arrays keep their new length
				// with null in the slots not yet filled. The catch below only prints the stack
				// trace.
				for (int j = 0; j < qtde; j++)
				{
					// The cast to DadoString throws ClassCastException if a column holds another
					// type, which the catch (Exception) branch absorbs.
					codigosLojas[j] = ((DadoString) rqLojas.getLine(j).getDado(0)).getValor();
					descricoesLojas[j] = ((DadoString) rqLojas.getLine(j).getDado(1)).getValor();
				}
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				qtde = 0;
			}
			
			try
			{
				// Converts the digit count for each market level to text. For example, {2, 3}
				// becomes {"2", "3"}. If ExcecaoObjetoInexistente is thrown, digMerc stays the
				// empty array and the page is still built.
				digMercInt = getParametros().getClienteCadastroNivelMercadologico().getDigitosPorNivelMercadologico();
				digMerc = new String[digMercInt.length];
				for (int j = 0; j < digMercInt.length; j++)
				{
					// Appending the int and then "" yields its decimal string.
					digMerc[j] = new StringBuffer().append(digMercInt[j]).append("").toString();
				}
			}
			catch(ExcecaoObjetoInexistente e)
			{
			}

			// The number pattern comes from the session's internationalization settings and is
			// passed to the applet page.
			String formatoNumero = sessao.getParametrosInternacionalizacao().getPadraoNumero();
			// The new Data() is overwritten by the movement date taken from the server
			// configuration status.
			Data dataMov = new Data();
			ConfSpServers conf = getParametros().getClienteServicosGerais().getConfiguracaoSPServer();
			dataMov = conf.getStatus().getDataMovimento();
			
			// Times only the template build, logged at debug level 3.
			long tempo10 = System.currentTimeMillis();
			
			// The arguments are positional, so their order must match the parameters of
			// montarTemplateAppletProduto.
			textoPagina = MontadorTemplate.montarTemplateAppletProduto(
					idSessao, 
					todosCodigos, 
					ctes, 
					params, 
					chavesQuant,
					descricoesQuant,
					chavesEmb,
					descricoesEmb,
					codigosLojas,
					descricoesLojas,
					acessos, 
					digMerc, 
					nomeLoja,
					nomeUsu,
					ip,
					tipoBrowser,
					formatoNumero,
					ctesTiposEtiqueta,
					ctesSituacao,
					ctesOrigem,
					ctesTiposEntrega,
					dataMov);
			
			CSIDebug.println("*-> ServletManagerSP -> montarAppletProduto -> montarTemplateAppletProduto = " + (System.currentTimeMillis() - tempo10),3);
		}
		catch(ExcecaoServlet e)
		{
			// Each typed catch stores three strings: a message code, a complement and a detail.
			// ExcecaoServlet and ExcecaoErroCAD use getCodigoInterno and criarDetalhes, while the
			// others use getCodigoMensagem and getDetalhe.
			e.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = e.getCodigoInterno();
			msgsErro[1] = e.getComplemento();
			msgsErro[2] = criarDetalhes(e);
		}
		catch(ExcecaoOperacaoNaoRealizada e)
		{
			e.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = e.getCodigoMensagem();
			msgsErro[1] = e.getComplemento();
			msgsErro[2] = e.getDetalhe();
		}
		catch(ExcecaoObjetoInexistente e)
		{
			e.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = e.getCodigoMensagem();
			msgsErro[1] = e.getComplemento();
			msgsErro[2] = e.getDetalhe();
		}
		catch(ExcecaoErroCAD e)
		{
			e.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = e.getCodigoInterno();
			msgsErro[1] = e.getComplemento();
			msgsErro[2] = criarDetalhes(e);
		}	
		catch(ExcecaoComunicacaoComServidor e)
		{
			e.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = e.getCodigoMensagem();
			msgsErro[1] = e.getComplemento();
			msgsErro[2] = e.getDetalhe();
		}	
		catch(ExcecaoEventoNaoAutorizado e)
		{
			e.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = e.getCodigoMensagem();
			msgsErro[1] = e.getComplemento();
			msgsErro[2] = e.getDetalhe();
		}
		catch(Throwable e)
		{
			// Any other failure, including runtime exceptions, is kept whole for the Throwable
			// overload of tratarErro.
			e.printStackTrace();
			erroThrowable = e;
		}
		
		// Two false flags passed to tratarErro on either error path.
		boolean[] clearFrames = { false, false };
		
		// Coded messages are checked first. On success neither variable is set and the template
		// text is sent unchanged.
		if(msgsErro != null)
		{
			textoPagina = tratarErro(msgsErro, clearFrames, true, ip, idSessao);
		}
		else if(erroThrowable != null)
		{
			textoPagina = tratarErro(erroThrowable, clearFrames, true, ip, idSessao);
		}
		

		// A write failure is only logged, and nothing else is sent in the response.
		try 
		{
			long tempo11 = System.currentTimeMillis();
			saidaResposta(textoPagina, response);
			System.out.println("*-> ServletManagerSP -> montarAppletProduto -> SAIDA RESPOSTA = " + (System.currentTimeMillis() - tempo11));
		} 
		catch (IOException e) 
		{
			CSIDebug.println("ServletManagerSP -> montarTemplateAppletConfComponente -> N\u00e3o consegue montar o STREAM");
			e.printStackTrace();
		}

		// Total time from the first step to the end of the write, successful or not.
		System.out.println("*-> ServletManagerSP -> montarAppletProduto -> TEMPO TOTAL = " + (System.currentTimeMillis() - tempo));
	}


	/**
	 * Monta a p\u00e1gina do applet de n\u00fameros de s\u00e9rie de produto e a envia na resposta.
	 */
	public void montarAppletProdutoSerialNumber(HttpServletRequest request, HttpServletResponse response)
	{
		// Same request parameters as the product handler. The browser type is defaulted below if
		// it is absent.
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;
		String tipoBrowser = request.getParameter("NA_BROWSER");

		try
		{
			// Message keys for the serial-number screen, covering labels, status names, browser
			// titles and error texts.
			String[] codigosTelaProdutoSerial = 
			{ 
				"PRODUTO_SERIAL_ERRO_SERIAL",
				"MSG_ERRO_024",
				"MSG_DESC_ERRO",
				"TOOLTIP_BROWSER_INTEGRATOR",
				"TOOLTIP_BROWSER_CONSULTA",
				"SERIAL_NUMBER_RESERVADO",
				"SERIAL_NUMBER_DISPONIVEL",
				"SERIAL_NUMBER_USADO",
				"PRODUTO_SERIAL_ERRO_LOJA",
				"PRODUTO_SERIAL_ERRO_PRODUTO",
				"PRODUTO_SERIAL_LB_LOJA",
				"PRODUTO_SERIAL_LB_PRODUTO",
				"PRODUTO_SERIAL_LB_NUM_SERIAL",
				"PRODUTO_SERIAL_LB_STATUS",
				"PRODUTO_SERIAL_LB_DATA_TRANSACAO",
				"PRODUTO_SERIAL_LB_PDV_TRANSACAO",
				"PRODUTO_SERIAL_LB_NSU_TRANSACAO",
				"PRODUTO_SERIAL_TITULO",
				"PRODUTO_SERIAL_LB_NUMERO_CUPOM",
				"PRODUTO_SERIAL_LB_TOTAL_CUPOM",
				"PRODUTO_SERIAL_LB_OPERADOR",
				"PRODUTO_SERIAL_LB_TRANS_VENDA",
				"PRODUTO_SERIAL_BOTAO_NOVO",
				"PRODUTO_SERIAL_BOTAO_BUSCA",
				"PRODUTO_SERIAL_JA_EXISTENTE",
				"PRODUTO_SERIAL_INEXISTENTE",
				"TITULO_BROWSER_PRODUTO_SERIAL",
				"LA_DESC_USUARIO",
				"TITULO_BROWSER_USUARIO",
				"TRANS_VENDA_LB_LOJA",
				"TRANS_VENDA_LB_DATA",
				"TRANS_VENDA_LB_NSU",
				"TRANS_VENDA_LB_PDV",
				"TITULO_BROWSER_TRANS_VENDA",
				"LA_DESC_COMP_PROD",
				"LA_COD_AUTOMACAO",
				"TITULO_BROWSER_PRODUTO",
				"LA_DESC_LOJA",
				"TITULO_BROWSER_LOJA",
				"LA_DESC_COMPONENTE",
				"TITULO_BROWSER_COMPONENTE",
				"TRANS_VENDA_INEXISTENTE"
			};

			String[] todosCodigos = criarArrayCodigos(codigosTelaProdutoSerial);

			SessaoComponente sessao;
			
			try
			{
				// An unknown session id is mapped to ExcecaoServlet "EX23", as in the product
				// handler.
				sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
			}
			catch(ExcecaoObjetoInexistente e)
			{
				throw new ExcecaoServlet(e, "EX23", "", "");
			}

			ColecaoConstante ctes = getParametros().getMsgs(todosCodigos, sessao);
			String[] params = criarParametrosApplet(sessao);
			// Unlike the product page, no unit, store or level data is fetched. Only messages,
			// applet parameters and access flags feed this template.
			boolean[] acessos = getAcessos(148, getParametros(), sessao);
			
			// A missing NA_BROWSER parameter is replaced by "IE" before the page is built.
			if(tipoBrowser == null)
			{
				tipoBrowser = "IE";
			}

			// Arguments are positional and must follow the parameter order of
			// montarTemplateAppletProductSerialNumber.
			textoPagina = MontadorTemplate.montarTemplateAppletProdutoSerialNumber(
					idSessao, 
					todosCodigos, 
					ctes, 
					params, 
					acessos, 
					tipoBrowser,
					ip);
		}
		catch(ExcecaoServlet e)
		{
			// This handler has fewer typed catches than the product handler. Any other exception,
			// such as ExcecaoObjetoInexistente thrown after the session lookup, goes to the
			// Throwable branch.
			e.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = e.getCodigoInterno();
			msgsErro[1] = e.getComplemento();
			msgsErro[2] = criarDetalhes(e);
		}
		catch(ExcecaoErroCAD e)
		{
			e.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = e.getCodigoInterno();
			msgsErro[1] = e.getComplemento();
			msgsErro[2] = criarDetalhes(e);
		}
		catch(ExcecaoOperacaoNaoRealizada e)
		{
			e.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = e.getCodigoMensagem();
			msgsErro[1] = e.getComplemento();
			msgsErro[2] = e.getDetalhe();
		}
		catch(ExcecaoComunicacaoComServidor e)
		{
			e.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = e.getCodigoMensagem();
			msgsErro[1] = e.getComplemento();
			msgsErro[2] = e.getDetalhe();
		}
		catch(Throwable e)
		{
			// The Throwable is kept without printing its stack trace here, and tratarErro builds
			// the page from it.
			erroThrowable = e;
		}
		
		boolean[] clearFrames = { false, false };
		
		if(msgsErro != null)
		{
			// The same precedence as in the product handler applies: coded messages first, then
			// the Throwable, otherwise the template text.
			textoPagina = tratarErro(msgsErro, clearFrames, true, ip, idSessao);
		}
		else if(erroThrowable != null)
		{
			textoPagina = tratarErro(erroThrowable, clearFrames, true, ip, idSessao);
		}
		

		try 
		{
		// An IOException from writing only prints its stack trace, and nothing else is sent.
		saidaResposta(textoPagina, response);
		} 
		catch (IOException e) 
		{
		e.printStackTrace();
		}
	}
}
