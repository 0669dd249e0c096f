/*
 * Builds the payment transaction applet page for one request and writes it to the response. It
 * resolves the session from the request's session id and loads localized messages, access flags,
 * payment forms and payment plans for that session. It then hands all of them, with the browser
 * type and local IP, to MontadorTemplate. The session lookup reads the static parametros field
 * directly, while the later steps go through getParametros(). If anything in that sequence throws,
 * the exception becomes error data that tratarErro turns into the page instead, and saidaResposta
 * writes whichever page results.
 */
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

	// Builds the payment transaction applet page and writes it to the response;
	// any error raised while building it is rendered as an error page instead.
	public void montarAppletTransacaoPagamentoR(HttpServletRequest request, HttpServletResponse response)
	{
		CSIDebug.println("ServletManagerSP -> montarTemplateAppletTransacaoPagamento -> inicio");
		// The local IP is passed both to the template and to the error page, so it reaches the
		// client either way.
		String ip = request.getParameter("ipLocal");

		// Serves as the key for the session lookup and is also echoed into the generated page.
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
        CSIDebug.println("ServletManagerSP -> montarTemplateAppletTransacaoPagamento -> idSessao = " + idSessao);

		String textoPagina = "";		
		String[] msgsErro = null;	
		// Holds any error not matched by the typed handlers below; msgsErro is checked first when
		// the final page is chosen.
		Throwable erroThrowable = null;
		
		String tipoBrowser = request.getParameter("NA_BROWSER");
		try
		{
			//mensagens
			String[] codigosTelaTransacaoPagamento = { "MSG_ERRO_024", "MSG_DESC_ERRO",
		    "MSG_INCLUI_TABELA", "MSG_EXCLUI_TABELA", "TITULO_BROWSER_LOJA", "TITULO_BROWSER_PLANO",
		    "TITULO_BROWSER_USUARIO", "LA_DESC_LOJA", "LA_DESC_PLANO", "LA_DESC_USUARIO",
		    "LA_DESC_COMPONENTE", "TITULO_BROWSER_COMPONENTE", "COMPONENTE_INEXISTENTE",
		    "TRANS_ALTERADA_RETAGUARDA","LB_ULTIMA_ALTERACAO","TOOLTIP_BROWSER_INTEGRATOR","TOOLTIP_BROWSER_CONSULTA","TOOLTIP_BOTAO_INTEGRATOR",
            // Utilizadas no formulario
            "TRANS_VENDA_LB_TIT_VALOR_TOTAL", "TRANS_PAGAMENTO_LB_STATUS",
            "TRANS_PAGAMENTO_LB_CANCELADA", "TITULO_BROWSER_TRANS_PAGAMENTO",
            "TRANS_PAGAMENTO_BOTAO_NOVO", "TRANS_PAGAMENTO_BOTAO_BUSCA",
            // Abas
            "TRANS_PAGAMENTO_TAB_ITENS_PAGAMENTO", "TRANS_PAGAMENTO_TAB_INFO_PAGAMENTO",
            "TRANS_PAGAMENTO_TAB_INFO_GERAL",
            // Labels
            "TRANS_PAGAMENTO_LB_VALOR_PAGAMENTO", "TRANS_PAGAMENTO_LB_DOCUMENTO",
            "TRANS_PAGAMENTO_LB_VENCIMENTO", "TRANS_PAGAMENTO_LB_EMPRESA",
            "TRANS_PAGAMENTO_LB_CLIENTE","TRANS_PAGAMENTO_LB_TIPO_PAGAMENTO",
            //Mensagens
            "TRANS_PAGAMENTO_JA_EXISTENTE", "TRANS_PAGAMENTO_INEXISTENTE",
            "TRANS_PAGAMENTO_TIT_JANELA", "TRANS_PAGAMENTO_ERRO_LOJA", "TRANS_PAGAMENTO_ERRO_DATA",
            "TRANS_PAGAMENTO_ERRO_PDV", "TRANS_PAGAMENTO_ERRO_PAGAMENTO", "TRANS_PAGAMENTO_ERRO_VALOR",
            "TRANS_PAGAMENTO_ERRO_DOCUMENTO", "TRANS_PAGAMENTO_ERRO_CLIENTE",
            "TRANS_PAGAMENTO_ERRO_VENCIMENTO","PAGAMENTO_CONTA_NORMAL","PAGAMENTO_CONTA_NEGOCIADA",
            "PAGAMENTO_TELEVENDA","PAGAMENTO_REEMBOLSO","TRANS_PAGAMENTO_LB_CANCELADA","TRANS_PAGAMENTO_LB_EXCLUIDA",
            "TRANS_PAGAMENTO_LB_PROCESSADA","TRANS_VENDA_LB_LOJA", "TRANS_VENDA_LB_NSU",
		    "TRANS_VENDA_LB_DATA", "TRANS_VENDA_LB_PDV", "TRANS_VENDA_LB_VALOR_TOTAL", "TRANS_VENDA_LB_VALOR",
		    "TRANS_VENDA_LB_FORMA_REC", "TRANS_VENDA_LB_DETALHES", "TRANS_VENDA_LB_TOTAL_PAGO",
		    "TRANS_VENDA_LB_SALDO", "TRANS_VENDA_LB_HORA", "TRANS_VENDA_LB_OPERADOR", "TRANS_VENDA_LB_AUTORIZADOR",
		    "TRANS_VENDA_LB_NUM_CUPOM", "TRANS_VENDA_TIT_INFO_CHEQUE", "TRANS_VENDA_LB_PLANO", "TRANS_VENDA_LB_ENCARGOS",
		    "TRANS_VENDA_LB_IDENTIDADE", "TRANS_VENDA_LB_CPF_CGC", "TRANS_VENDA_LB_BANCO",
		    "TRANS_VENDA_LB_AGENCIA", "TRANS_VENDA_LB_CONTA", "TRANS_VENDA_LB_NUM_CHEQUE",
		    "TRANS_VENDA_LB_TELEFONE", "TRANS_VENDA_TIT_DATA", "TRANS_VENDA_TIT_VALOR",
		    "TRANS_VENDA_TIT_INFO_TEF", "TRANS_VENDA_LB_CREDITO", "TRANS_VENDA_LB_DEBITO",
		    "TRANS_VENDA_LB_TIPO_TEF", "TRANS_VENDA_LB_NUM_PARCELAS", "TRANS_VENDA_LB_TAXA_SERVICO",
		    "TRANS_VENDA_LB_NUM_CARTAO", "TRANS_VENDA_LB_CUPOM_CLIENTE",
		    "TRANS_VENDA_LB_CUPOM_LOJA", "TRANS_VENDA_LB_COD_APROVACAO", "TRANS_VENDA_LB_NSU_CTF",
		    "TRANS_VENDA_LB_COD_AUTORIZADORA", "TRANS_VENDA_LB_TIT_FORMA_REC",
		    "TRANS_VENDA_ERRO_FALTA_PARCELA", "TRANS_VENDA_LB_CODIGO",
		    "TRANS_VENDA_ERRO_NUMERO_CUPOM", "TRANS_VENDA_ERRO_HORA", "TRANS_VENDA_ERRO_OPERADOR",
		    "TRANS_VENDA_LB_TIT_NUM_CARTAO",
		    "TRANS_VENDA_LB_TROCO", "TRANS_VENDA_ERRO_DETALHES"};

			// The expanded array from criarArrayCodigos, not the screen list, is what goes to
			// getMsgs and to the template, so both see the same codes.
			String[] todosCodigos = criarArrayCodigos(codigosTelaTransacaoPagamento);
			ColecaoConstante ctes;	
			SessaoComponente sessao;

			try
    		{
        		// A missing session is rethrown as ExcecaoServlet with code EX23, which the
        		// handler below turns into a three-message error page.
        		sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
    		}
   			catch (ExcecaoObjetoInexistente erro) 
    		{
    			throw new ExcecaoServlet(erro,"EX23","","");
    		}

			ctes = getParametros().getMsgs(todosCodigos, sessao);
			
			String[] params = criarParametrosApplet(sessao);
			
			//Buscar as Variaveis de acesso
	  		  CSIDebug.println("ServletManagerSP::montarTemplateAppletTransPagamento->Buscando as variaveis de acesso");
			
			// The flags are computed for the resolved session and passed unchanged to the
			// template.
			boolean[] acessos = getAcessos(146, getParametros(), sessao);
			
			// The template always receives a browser type; when NA_BROWSER is absent it is forced
			// to "IE".
			if (tipoBrowser==null)
			{
				tipoBrowser="IE";
				System.out.println("ServletManager::montarAppletTransPagamento->O TIPO DO BROWSER FOI NULO");
			}
			
	        //Montando formas de recebimentos
			String[] codigosFormas = new String[0];
			String[] idsFormas = new String[0];
			String[] tiposFormas = new String[0];
			String[] descricoesFormas = new String[0];
			int qtde = 0;
			// A failure here is printed and the page is still built, so missing forms do not abort
			// the screen.
			try
			{
				ResultQuery rqFormas = getParametros().getClienteQuery().executeQuery("BUSCA_IDS_FORMAS_RECEBIMENTOS",
				                                                                      new Vector(), sessao.getParametrosInternacionalizacao());

				// Each result row fills index i of four parallel arrays from columns 0 to 3. For
				// example, three rows give four arrays of length 3, where entry 1 in each
				// describes the second form.
				qtde = rqFormas.getQtdeLines();
				codigosFormas = new String[qtde];
				idsFormas = new String[qtde];
				tiposFormas = new String[qtde];
				descricoesFormas = new String[qtde];
				for (int i = 0; i < qtde; i++)
				{
					// Every column is cast to DadoString; a column of another type throws
					// ClassCastException, which the generic catch absorbs.
					codigosFormas[i] = ((DadoString) rqFormas.getLine(i).getDado(0)).getValor();
					idsFormas[i] = ((DadoString) rqFormas.getLine(i).getDado(1)).getValor();
					tiposFormas[i] = ((DadoString) rqFormas.getLine(i).getDado(2)).getValor();
					descricoesFormas[i] = ((DadoString) rqFormas.getLine(i).getDado(3)).getValor();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				qtde=0;
			}

			//MONTANDO PLANOS DE PAGAMENTO
			String[] codigosPlanos = new String[0];
			String[] descricoesPlanos = new String[0];
			int qtdePlanos = 0;
			try
			{
				// Same pattern as the payment forms, but with two columns: plan code at 0 and
				// description at 1.
				ResultQuery rqPlanos = getParametros().getClienteQuery().executeQuery("BUSCA_PLANO_PAGAMENTO_POR_NOME",
					                                                                  new Vector(), sessao.getParametrosInternacionalizacao());

					qtdePlanos = rqPlanos.getQtdeLines();
					codigosPlanos = new String[qtdePlanos];
					descricoesPlanos = new String[qtdePlanos];
					for (int i = 0; i < qtdePlanos; i++)
					{
						codigosPlanos[i] = ((DadoString) rqPlanos.getLine(i).getDado(0)).getValor();
						descricoesPlanos[i] = ((DadoString) rqPlanos.getLine(i).getDado(1)).getValor();
					}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				qtdePlanos=0;
			}

			// The number and time patterns come from the session's internationalization settings,
			// so the applet formats values per user.
			String formatoNumero = sessao.getParametrosInternacionalizacao().getPadraoNumero();
			String padraoHora = sessao.getParametrosInternacionalizacao().getPadraoHora();

			textoPagina = 
         		MontadorTemplate.montarTemplateAppletTransacaoPagamentoR(idSessao, todosCodigos, ctes, codigosFormas, idsFormas, tiposFormas, descricoesFormas, codigosPlanos, descricoesPlanos, params, acessos, formatoNumero, padraoHora,tipoBrowser, ip);
		}
		catch (ExcecaoServlet erro)
		{
			erro.printStackTrace();
			// Servlet and CAD errors are reduced to [internal code, complement, details], with
			// details produced by criarDetalhes.
			msgsErro = new String[3];
		    msgsErro[0] = erro.getCodigoInterno();
		    msgsErro[1] = erro.getComplemento();
		    msgsErro[2] = criarDetalhes(erro);
		}
		catch (ExcecaoErroCAD erro)
		{
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch (ExcecaoOperacaoNaoRealizada erro)
		{
			// These two exception types carry their own message code and detail string, so those
			// are used directly.
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch (ExcecaoComunicacaoComServidor erro)
		{
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch(Throwable erro)
		{
			// Any other failure, including runtime exceptions, is kept whole so tratarErro can
			// render it.
			erroThrowable = erro;
		}

		// Both frame flags are passed to tratarErro as false.
		boolean[] clearFrames = new boolean[2];
		for(int i=0; i < clearFrames.length; i++)
			clearFrames[i] = false;

	    // At most one handler runs, so at most one of msgsErro and erroThrowable is set; with
	    // neither set, the template page is kept.
	    if (msgsErro != null)
	    	textoPagina = tratarErro(msgsErro, clearFrames, true, ip, idSessao);
	    else if(erroThrowable != null)
	    	textoPagina = tratarErro(erroThrowable, clearFrames, true, ip, idSessao);

		try
		{
			// The page is written on both the success and error paths.
			saidaResposta(textoPagina, response);
		}
    	catch (IOException e)
		{
			// A write failure is only logged, so the client may receive a partial or empty
			// response.
			CSIDebug.println("ServletManagerSP -> montarTemplateAppletTransPagamento -> Não consegue montar o STREAM");
			e.printStackTrace();
		}
	}
}
