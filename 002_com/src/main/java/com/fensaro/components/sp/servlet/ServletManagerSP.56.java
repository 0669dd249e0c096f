/*
 * Builds the HTML text for five report and fechamento pages and writes it to the servlet response.
 * Each entry point reads ipLocal and the session id from the request, builds the page, and then
 * sends it through saidaResposta. montarAppletFechamentoZR does most of the work itself: it
 * resolves the session through the shared static parametros, loads message texts, payment types,
 * receipt forms and tax rows into parallel arrays, and hands all of them to MontadorTemplate. The
 * other four methods pass parametros, the session id, the ip and OPCAO_MENU straight to
 * MontadorTemplate. In all five, a caught failure becomes either a three-element message array
 * (code, complement, detail) or a raw Throwable, and tratarErro turns it into the page text in
 * place of the normal page.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tributos.IntConstantesFiguraFiscal;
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

// Servlet entry points that build the HTML page for the fechamento Z, ABC, demonstrative and
// recebimento screens, and route any failure to the shared error handling.
public class ServletManagerSP  {

	/**
	 * Static, so one ParametrosClient is shared by every instance and every request.
	 * montarAppletFechamentoZR dereferences it directly, while the other methods pass it to
	 * MontadorTemplate.
	 */
	static ParametrosClient parametros;

    public void montarAppletFechamentoZR(HttpServletRequest request, HttpServletResponse response){

		// ipLocal and the session id are read without checks and forwarded as they are, to the
		// template and to tratarErro.
		String ip = request.getParameter("ipLocal");

		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);

		String textoPagina = "";
		// After the try, at most one of these is set: msgsErro for the four known exception types,
		// erroThrowable for anything else. That choice decides which tratarErro overload builds
		// the page.
		String[] msgsErro = null;
		Throwable erroThrowable = null;

		// NA_BROWSER is optional; a null value is replaced by "IE" only after the session,
		// messages and access flags have loaded.
		String tipoBrowser = request.getParameter("NA_BROWSER");

		try {
			// Message keys for the screen's titles, labels, panels, buttons and errors. The three
			// FIGURA_SIT_* keys are also fetched one by one further down, to describe the printer
			// tax situations.
			String[] codigosTelaFechamentoZ = new String[]{
				"TITULO_BROWSER_LOJA",
				"TITULO_BROWSER_FECHAMENTOZ",
				"TITULO_BROWSER_USUARIO",
				"MSG_INCLUI_TABELA",
				"MSG_EXCLUI_TABELA",
				"TOOLTIP_BROWSER_INTEGRATOR",
				"TOOLTIP_BROWSER_CONSULTA",

				"FECHAMENTOZ_LABEL_LOJA",
				"FECHAMENTOZ_LABEL_DATA",
				"FECHAMENTOZ_LABEL_PDV",
	 			"FECHAMENTOZ_LABEL_NSU",
	 			"FECHAMENTOZ_LABEL_AUTORIZADOR",

				"FECHAMENTOZ_LABEL_FUNDOTROCO",
				"FECHAMENTOZ_LABEL_TOTALCLIENTES",

				"FECHAMENTOZ_PANEL_PAGAMENTOS",
				"FECHAMENTOZ_PANEL_IMPOSTOS",
				"FECHAMENTOZ_PANEL_DADOSFISCAIS",
				"FECHAMENTOZ_PANEL_SANGRIAS",
				"FECHAMENTOZ_PANEL_OUTROS",

				"FECHAMENTOZ_LABEL_TIPOPAGAMENTO",
				"FECHAMENTOZ_LABEL_FORMARECEBIMENTO",
				"FECHAMENTOZ_LABEL_QUANTIDADE",
				"FECHAMENTOZ_LABEL_VALOR",

				"FECHAMENTOZ_LABEL_TOTALPAGAMENTOS",
				"FECHAMENTOZ_LABEL_QUANTIDADETOTAL",
				"FECHAMENTOZ_LABEL_VALORTOTAL",

				"FECHAMENTOZ_BUTTON_INCLUIR",
				"FECHAMENTOZ_BUTTON_ALTERAR",
				"FECHAMENTOZ_BUTTON_EXCLUIR",
				"FECHAMENTOZ_BUTTON_LIMPAR",
				"FECHAMENTOZ_BUTTON_CANCELAR",
				"FECHAMENTOZ_BUTTON_BUSCAR",
				"FECHAMENTOZ_BUTTON_NOVOCADASTRO",

				"FECHAMENTOZ_LABEL_CAMPOCALCULADO",
				"FECHAMENTOZ_LABEL_QTDECUPONS",
				"FECHAMENTOZ_LABEL_QTDECUPONSCANCELADOS",
				"FECHAMENTOZ_LABEL_QTDEITENS",
				"FECHAMENTOZ_LABEL_QTDEITENSCANCELADOS",
				"FECHAMENTOZ_LABEL_VALORITENSCANCELADOS",
				"FECHAMENTOZ_LABEL_VALORDESCONTOS",
				"FECHAMENTOZ_LABEL_VALORENCARGOS",
				"FECHAMENTOZ_LABEL_SIMBOLO",

				"FECHAMENTOZ_INEXISTENTE",
				"FECHAMENTOZ_JA_EXISTE",
				"FECHAMENTOZ_ERRO_LOJA",

				"FECHAMENTOZ_LB_LOJA",
				"FECHAMENTOZ_LB_DATA",
				"FECHAMENTOZ_LB_PDV",
				"FECHAMENTOZ_LB_NSU",

				"LA_DESC_LOJA",
				"LA_DESC_USUARIO",
				"LA_DESC_COMPONENTE",
				"TITULO_BROWSER_COMPONENTE",

				"FECHAMENTOZ_LB_TIT_FORMA",
				"FECHAMENTOZ_LB_TIT_QUANT",
				"FECHAMENTOZ_LB_TIT_VALOR",
				"FECHAMENTOZ_LB_TIT_IMPOSTO",
				"FECHAMENTOZ_LB_TIT_VALORBRUTO",
				"FECHAMENTOZ_LB_TIT_VALORBRUTOENCARGOS",
				"FECHAMENTOZ_LB_TIT_VALORLIQUIDO",
				"FECHAMENTOZ_LB_TIT_VALORLIQUIDOENCARGOS",
				"FECHAMENTOZ_LB_TIT_VALORPERCENTUAL",

				"FECHAMENTOZ_LABEL_TIPOIMPOSTO",
				"FECHAMENTOZ_LABEL_VALORBRUTO",
				"FECHAMENTOZ_LABEL_VALORBRUTOENCARGOS",
				"FECHAMENTOZ_LABEL_VALORLIQUIDO",
				"FECHAMENTOZ_LABEL_VALORLIQUIDOENCARGOS",
				"FECHAMENTOZ_LABEL_VALORPERCENTUAL",
				"FECHAMENTOZ_LABEL_REDUCAO",
				"FECHAMENTOZ_LABEL_GRANDETOTAL",
				"FECHAMENTOZ_LABEL_CODIGOPRIMEIROCUPOMFISCAL",
				"FECHAMENTOZ_LABEL_GRANDETOTALDIAANTERIOR",
				"FECHAMENTOZ_LABEL_CODIGOULTIMOCUPOMFISCAL",
				"FECHAMENTOZ_LABEL_CANCELAMENTO",
				"FECHAMENTOZ_LABEL_VENDABRUTA",
				"FECHAMENTOZ_LABEL_DESCONTOS",

				"FIGURA_SIT_NAO_TRIB",
				"FIGURA_SIT_TRIB_FONTE",
				"FIGURA_SIT_ISENTO",
				"FECHAMENTOZ_LABEL_VALORCANCELAMENTO",

				"FECHAMENTOZ_LB_EXCLUIDA",
				"FECHAMENTOZ_LB_CANCELADA"
 			};

			String[] todosCodigos = criarArrayCodigos(codigosTelaFechamentoZ);

			SessaoComponente sessao;

			// Only ExcecaoObjetoInexistente, an unknown session id, is rewrapped here, as
			// ExcecaoServlet with code EX23, so it is reported through the ExcecaoServlet branch
			// below. Other exceptions reach the outer catches unchanged.
			try {
				sessao =  parametros.getClienteControleAcesso().buscaSessao(
					new ChaveString(idSessao));
			}
			catch(ExcecaoObjetoInexistente erro){
				throw new ExcecaoServlet(erro, "EX23", "", "");
			}

			// Unlike the form and tax queries below, these lookups are not guarded, so a failure
			// here skips the template and produces the error page.
			ColecaoConstante ctes = getParametros().getMsgs(todosCodigos,sessao);
			ColecaoConstante cteTiposPagamentos =getParametros().getTiposConstante(15,sessao);

			String[] params = criarParametrosApplet(sessao);
			// The boolean flags returned for the numeric code 89 are passed to the template
			// unchanged as acessos.
			boolean[] acessos = getAcessos(89, getParametros(), sessao);
			if (tipoBrowser== null)	tipoBrowser = "IE";

            // Empty arrays, not null, so a failed forms query still lets the template run with
            // zero forms.
            String[] codigosFormas = new String[0];
            String[] idsFormas = new String[0];
            String[] tiposFormas = new String[0];
            String[] descricoesFormas = new String[0];
            int qtde = 0;
			try{
                // The query runs with an empty parameter vector. Each row fills the same index in
                // four parallel arrays from columns 0 to 3: for example, 2 rows give four arrays
                // of length 2. Each column is cast to DadoString, so any other type throws inside
                // this try.
                ResultQuery rqFormas = getParametros().getClienteQuery().executeQuery("BUSCA_IDS_FORMAS_RECEBIMENTOS",
                    new Vector<Object>(),
                    sessao.getParametrosInternacionalizacao());
                qtde = rqFormas.getQtdeLines();
                codigosFormas = new String[qtde];
                idsFormas = new String[qtde];
                tiposFormas = new String[qtde];
                descricoesFormas = new String[qtde];
                for (int i = 0; i < qtde; i++){
                    codigosFormas[i] = ((DadoString)rqFormas.getLine(i).getDado(0)).getValor();
                    idsFormas[i] = ((DadoString)rqFormas.getLine(i).getDado(1)).getValor();
                    tiposFormas[i] = ((DadoString)rqFormas.getLine(i).getDado(2)).getValor();
                    descricoesFormas[i] = ((DadoString)rqFormas.getLine(i).getDado(3)).getValor();
                    System.out.println("codForma="+codigosFormas[i]+"  idsFormas="+idsFormas[i]+"tipoForma="+
                    tiposFormas[i]+" descricoesFormas="+ descricoesFormas[i]);
                }

			} catch(Exception e){
                // Any failure is printed and the page is still built. If the failure happens
                // partway through the loop, the arrays keep their full length, and the entries
                // after the failing row stay null.
                e.printStackTrace();
                qtde = 0;
			}
            // Same empty-array default as the forms, so the template always receives non-null tax
            // arrays.
            String[] codigosImpostos = new String[0];
            String[] descricaoImpostos = new String[0];
            int qtd = 0;
            try{

                // Only columns 0 (code) and 2 (description) of each row are read; column 1 is not
                // used.
                ResultQuery rqImpostos = getParametros().getClienteQuery().executeQuery("BUSCA_PERCENTUAL_POR_TIPO",
                    new Vector<Object>(),
                    sessao.getParametrosInternacionalizacao());

                qtd = rqImpostos.getQtdeLines();
                // three extra slots for the printer's fixed tax situations
                int qtdI = qtd+3;

                System.out.println("**************************************qtd********************"+qtd);

                // Worked case: with 4 query rows, qtd is 4 and qtdI is 7. Indices 0 to 3 come from
                // the query, and indices 4, 5 and 6 hold the fixed printer situations.
                codigosImpostos = new String[qtdI];
                descricaoImpostos = new String[qtdI];

                for (int i = 0; i < qtd; i++){
                  codigosImpostos[i] = ((DadoString)rqImpostos.getLine(i).getDado(0)).getValor();
                  descricaoImpostos[i] = ((DadoString)rqImpostos.getLine(i).getDado(2)).getValor();
                 }
                // Codes and descriptions are paired by index. SITUACOES_IMPRESSORA[0] goes with
                // FIGURA_SIT_ISENTO, [1] with FIGURA_SIT_NAO_TRIB, and [2] with
                // FIGURA_SIT_TRIB_FONTE. Reordering either block breaks the pairing.
                codigosImpostos[qtd] = IntConstantesFiguraFiscal.SITUACOES_IMPRESSORA[0];
                codigosImpostos[qtd+1] = IntConstantesFiguraFiscal.SITUACOES_IMPRESSORA[1];
                codigosImpostos[qtd+2] = IntConstantesFiguraFiscal.SITUACOES_IMPRESSORA[2];
                descricaoImpostos[qtd] = getParametros().getMsg("FIGURA_SIT_ISENTO",sessao);
                descricaoImpostos[qtd+1] = getParametros().getMsg("FIGURA_SIT_NAO_TRIB",sessao);
                descricaoImpostos[qtd+2] = getParametros().getMsg("FIGURA_SIT_TRIB_FONTE",sessao);

                System.out.println("**************************************qtd********************"+qtdI);

             } catch(Exception e){
                 // The template still runs with whatever the tax arrays held when the failure
                 // occurred.
                 e.printStackTrace();
                 qtde = 0;
			}

			// The session's number pattern goes to the template so values are formatted for the
			// user's locale.
			String formatoNumero = sessao.getParametrosInternacionalizacao().getPadraoNumero();

	        // Reached only when the session lookup and all unguarded lookups succeeded. The forms
	        // and taxes may be empty at this point.
	        textoPagina = MontadorTemplate.montarTemplateAppletFechamentoZR(
				idSessao,
				todosCodigos,
				ctes,
				cteTiposPagamentos,
				codigosImpostos,
				descricaoImpostos,
				codigosFormas,
				idsFormas,
				tiposFormas,
				descricoesFormas,
				params,
				acessos,
				formatoNumero,
				tipoBrowser,
				ip);
    	}
    	catch(ExcecaoComunicacaoComServidor erro){
	       	// Communication errors and ExcecaoOperacaoNaoRealizada supply a message code and their
	       	// own detail. CAD and servlet errors supply an internal code, with the detail built by
	       	// criarDetalhes.
	       	erro.printStackTrace();
	       	msgsErro = new String[3];
	       	msgsErro[0] = erro.getCodigoMensagem();
	       	msgsErro[1] = erro.getComplemento();
	       	msgsErro[2] = erro.getDetalhe();
        }
        catch(ExcecaoErroCAD erro){
	       	erro.printStackTrace();
	       	msgsErro = new String[3];
	       	msgsErro[0] = erro.getCodigoInterno();
	       	msgsErro[1] = erro.getComplemento();
	       	msgsErro[2] = criarDetalhes(erro);
		} catch(ExcecaoServlet erro){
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
		} catch(Throwable erro){
			// Any other Throwable, including runtime exceptions and Errors, is kept as is rather
			// than flattened into the three-message array.
			erroThrowable = erro;
		}

		// Both frame flags are passed as false on every error path in this class.
		boolean[] clearFrames = {false, false};
		if (msgsErro != null) {
			// On failure the page text is replaced by the error page. This method passes true as
			// the third argument, while the other four pass false.
			textoPagina = tratarErro(msgsErro, clearFrames, true, ip, idSessao);

		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, true, ip, idSessao);
		}

		try{
	    	// An IOException while writing is only printed; the method still returns normally to
	    	// the servlet.
	    	saidaResposta(textoPagina,response);
        }catch(IOException e){
        	e.printStackTrace();
		}
	}

	/**
	 * Builds the ABC sales-by-product page by delegating the whole page to MontadorTemplate. Its
	 * error handling mirrors montarAppletFechamentoZR, except that the errors are not printed, and
	 * an ExcecaoOperacaoNaoRealizada, if thrown, falls into the Throwable branch.
	 */
	public void montarDadosABCVendasProdutoR(HttpServletRequest request,
		HttpServletResponse response) {

		CSIDebug.println("ServletManager -> montarDadosABCVendasProdutoR");

		String ip = request.getParameter("ipLocal");

		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println(idSessao);

		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;

        // OPCAO_MENU is forwarded unchecked, so a missing parameter reaches the template as null.
        String codOpcaoMenu=request.getParameter("OPCAO_MENU");
		try {
            textoPagina =
                MontadorTemplate.montarTemplateDadosABCVendasProdutoR(
                    parametros,
                    idSessao,
                    ip,codOpcaoMenu);

		} catch (ExcecaoComunicacaoComServidor erro) {

			// Communication errors carry a message code and their own detail, rather than an
			// internal code and criarDetalhes.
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

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);

		} catch (Throwable erro) {
			// Unlisted exceptions keep their original Throwable, so tratarErro receives the
			// exception itself rather than message codes.
			erroThrowable = erro;
		}

		boolean[] clearFrames = { false, false };
		if (msgsErro != null) {
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		} else if (erroThrowable != null) {
			textoPagina =
				tratarErro(
					erroThrowable,
					clearFrames,
					false,
                    ip,
                    idSessao);
		}

		// A write failure is logged through CSIDebug and printed, then swallowed.
		try {
            saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println("ServletManagerSP -> montarTemplateAppletConfComponente -> Não consegue montar o STREAM");
			e.printStackTrace();
		}
	}

    //CONFORME OS METODOS ANTERIORES

    public void montarDadosDemonstGeralVendasR(HttpServletRequest request,
        HttpServletResponse response) {

        // Same request-to-template flow as the ABC method, for the general sales demonstrative
        // page.
        CSIDebug.println("Entrou no montarDadosConsulta do ServletManager");


        String ip = request.getParameter("ipLocal");

        String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
        CSIDebug.println(idSessao);

        String textoPagina = "";
        String[] msgsErro = null;
        Throwable erroThrowable = null;

        String codOpcaoMenu = request.getParameter("OPCAO_MENU");
        try {

            // All data loading happens inside the template call, so every failure arrives here as
            // one of the caught types.
            textoPagina = MontadorTemplate.montarTemplateDadosDemonstGeralVendasR(
                parametros,
                idSessao,
                ip,
                codOpcaoMenu);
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

            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);

        } catch (Throwable erro) {
            erroThrowable = erro;
        }

        boolean[] clearFrames = { false, false };
        if (msgsErro != null) {
            // The error page replaces whatever the template call may have produced.
            textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
        } else if (erroThrowable != null) {
            textoPagina =
                tratarErro(
                    erroThrowable,
                    clearFrames,
                    false,
                    ip,
                    idSessao);
        }

        try {
            saidaResposta(textoPagina, response);
        } catch (IOException e) {
            CSIDebug.println("ServletManagerSP -> montarTemplateAppletConfComponente -> Não consegue montar o STREAM");
            e.printStackTrace();
        }
    }

	//CONFORME OS METODOS ANTERIORES

	public void montarDadosFrameABCVendasProdutoR(HttpServletRequest request,
		HttpServletResponse response) {

		// Same flow for the ABC frame page; this debug line passes an extra level argument of 3.
		CSIDebug.println("ServletManager -> montarDadosFrameABCVendasProdutoR",3);


		String ip = request.getParameter("ipLocal");

		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println(idSessao);

		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;

        String codOpcaoMenu=request.getParameter("OPCAO_MENU");
		try {

            // The frame variant takes the same four arguments as the page variant above.
            textoPagina =
                MontadorTemplate.montarTemplateDadosFrameABCVendasProdutoR(
                    parametros,
                    idSessao,
                    ip,codOpcaoMenu);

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

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);

		} catch (Throwable erro) {
			erroThrowable = erro;
		}

		boolean[] clearFrames = { false, false };
		if (msgsErro != null) {
			// The error page is built with false as the third tratarErro argument, like the other
			// delegating methods.
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		} else if (erroThrowable != null) {
			textoPagina =
				tratarErro(
					erroThrowable,
					clearFrames,
					false,
                    ip,
                    idSessao);
		}

		try {
            saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println("ServletManagerSP -> montarTemplateAppletConfComponente -> Não consegue montar o STREAM");
			e.printStackTrace();
		}
	}

//CONFORME OS METODOS ANTERIORES
public void montarDadosGerencialRecebimentoR(HttpServletRequest request, HttpServletResponse response){

    // Same flow for the receipt management page, with its own start-of-method debug trace.
    CSIDebug.println("::ServletManagerSP::montarDadosGerencialRecebimentoR -> Inicio...");

    String ip = request.getParameter("ipLocal");

    String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
    CSIDebug.println(idSessao);

    String textoPagina = "";
    String[] msgsErro = null;
    Throwable erroThrowable = null;

    String codOpcaoMenu=request.getParameter("OPCAO_MENU");
    CSIDebug.println("::ServletManagerSP::montarDadosGerencialRecebimentoR -> getLojas=");
    try {

        // As in the other delegating methods, the session is resolved inside the template call and
        // not here.
        textoPagina =
            MontadorTemplate.montarTemplateDadosGerencialRecebimentoR(
                parametros,
                idSessao,
                ip,codOpcaoMenu);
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

        msgsErro = new String[3];
        msgsErro[0] = erro.getCodigoInterno();
        msgsErro[1] = erro.getComplemento();
        msgsErro[2] = criarDetalhes(erro);

    } catch (Throwable erro) {
        erroThrowable = erro;
    }

    boolean[] clearFrames = { false, false };
    if (msgsErro != null) {
        // On failure, the message codes gathered above become the page text.
        textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
    } else if (erroThrowable != null) {
        textoPagina =
            tratarErro(
                erroThrowable,
                clearFrames,
                false,
                ip,
                idSessao);
    }

    try {
        saidaResposta(textoPagina, response);
    } catch (IOException e) {
        // The failure message names this method before the stack trace is printed; the response
        // may then be left without content.
        CSIDebug.println("::ServletManagerSP::montarDadosGerencialRecebimentoR -> Não consegue montar o STREAM");
        e.printStackTrace();
    }
}

}
