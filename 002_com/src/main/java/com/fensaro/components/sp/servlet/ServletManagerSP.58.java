/*
 * Serves the SP component's pages. Each public method reads the local IP and the session id from
 * the request, builds the page text through MontadorTemplate, and writes it with saidaResposta.
 * Checked exceptions from the build step become a three-string array of code, complement and
 * detail. Any other Throwable is kept as is. tratarErro turns either one into the page text that
 * is written instead. The static parametros field is read by every method, directly or through
 * getParametros, so it has to be set before any request arrives.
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

/**
 * Esta classe cuida de servir as páginas de Apresentação Template do componente SP. Para cada servlet
 * deste componente deverá existir um método específico aqui, que receberá os <b>request</b> e <b>responses</b>
 * diretamente da servlet chamadora, no método de sua execução.
 *
 * <br>As páginas que usam exclusivamente templates, irão chamar métodos da classe MontadorTemplate.
 */

public class ServletManagerSP 
{
    /**
     * Static, so every instance and every request shares it. If it is still null when
     * montarAppletFechamentoXR dereferences it, the NullPointerException is caught by that
     * method's Throwable branch and rendered through tratarErro.
     */
    static ParametrosClient parametros;

	//======================================================================= FRAME DIRETO =======================================================================

  
    public void montarDadosFrameDemonstGeralVendasR(HttpServletRequest request, HttpServletResponse response)
    {
    	// The ipLocal, session id and OPCAO_MENU parameters are passed to the template builder
    	// unchanged, and each is null when absent from the request.
    	CSIDebug.println("ServletManager::montarDadosFrameDemonstGeralVendasR->inicio", 3);
    	String ip = request.getParameter("ipLocal");
        String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
        CSIDebug.println("ServletManager::montarDadosFrameDemonstGeralVendasR->Sessao=" + idSessao, 3);
        
        String textoPagina = "";
        // At most one of msgsErro and erroThrowable is set by the catch blocks below, and msgsErro
        // is checked first.
        String[] msgsErro = null;
        Throwable erroThrowable = null;
        
        String codOpcaoMenu = request.getParameter("OPCAO_MENU");
        
        try
        {
        	textoPagina = MontadorTemplate.montarTemplateDadosFrameDemonstGeralVendasR(parametros, idSessao, ip, codOpcaoMenu);
        }
        catch (ExcecaoComunicacaoComServidor erro)
        {
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();
        }
        catch (ExcecaoErroCAD erro)
        {
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        }
        catch (ExcecaoServlet erro)
        {
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        }
        catch (Throwable erro)
        {
            erroThrowable = erro;
        }
        // Both clearFrames flags are false, and the third tratarErro argument is false here, while
        // the applet method passes true.
        boolean[] clearFrames = {false, false};
        if (msgsErro != null) textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
        else if (erroThrowable != null) textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
        // Writing sits outside the first try, so error pages produced by tratarErro are sent the
        // same way as normal pages. A failing stream is only logged, and nothing is rethrown to
        // the calling servlet.
        try
        {
            saidaResposta(textoPagina, response);
        }
        catch (IOException e)
        {
            CSIDebug.println("ServletManagerSP -> montarDadosFrameDemonstGeralVendasR -> N\u00e3o consegue montar o STREAM");
            e.printStackTrace();
        }
    }
  
    public void montarDadosFrameSinteticoVendasProdutoR(HttpServletRequest request, HttpServletResponse response)
    {
    	// Follows the same request-to-response sequence as montarDadosFrameDemonstGeralVendasR.
    	// Only the MontadorTemplate method called and the log text differ, so a change to error
    	// handling needs to be made in both.
    	CSIDebug.println("ServletManager::montarDadosFrameSinteticoVendasProdutoR->inicio", 3);
    	String ip = request.getParameter("ipLocal");
        String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
        CSIDebug.println("ServletManager::montarDadosFrameSinteticoVendasProdutoR->Sessao=" + idSessao, 3);
        
        String textoPagina = "";
        String[] msgsErro = null;
        Throwable erroThrowable = null;
        
        String codOpcaoMenu = request.getParameter("OPCAO_MENU");
        
        try
        {
        	textoPagina = MontadorTemplate.montarTemplateDadosFrameSinteticoVendasProdutoR(parametros, idSessao, ip, codOpcaoMenu);
        }
        catch (ExcecaoComunicacaoComServidor erro)
        {
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();
        }
        catch (ExcecaoErroCAD erro)
        {
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        }
        catch (ExcecaoServlet erro)
        {
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        }
        catch (Throwable erro)
        {
            erroThrowable = erro;
        }
        // The same flags as the other frame method, with false as the third tratarErro argument.
        boolean[] clearFrames = {false, false};
        if (msgsErro != null) textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
        else if (erroThrowable != null) textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
        try
        {   
            saidaResposta(textoPagina, response);
        }
        catch (IOException e)
        {
            CSIDebug.println("ServletManagerSP -> montarDadosFrameSinteticoVendasProdutoR -> N\u00e3o consegue montar o STREAM");
            e.printStackTrace();
        }
    }
  
	//============================================================ APPLETEK FROM FECHAMENTO X =========================================================================
	public void montarAppletFechamentoXR(HttpServletRequest request, HttpServletResponse response)
	{
		// Gathers everything the applet page needs, in this order: session, message constants,
		// payment-type constants, applet parameters, access flags and receiving forms. It then
		// hands all of it to one template call.
		CSIDebug.println("ServletManagerSP -> montarTemplateAppletFechamentoX -> inicio");
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;
		// May be null; it is replaced by "IE" only after the session and constants have been
		// loaded.
		String tipoBrowser = request.getParameter("NA_BROWSER");
		try
		{
			String[] codigosTelaFechamentoX = {"TITULO_BROWSER_LOJA" , "TITULO_BROWSER_FECHAMENTOX" , "TITULO_BROWSER_USUARIO" , 
			"MSG_INCLUI_TABELA" , "MSG_EXCLUI_TABELA" ,
			"TOOLTIP_BROWSER_INTEGRATOR" , "TOOLTIP_BROWSER_CONSULTA" ,
				"FECHAMENTOX_LABEL_LOJA" , "FECHAMENTOX_LABEL_DATA" , "FECHAMENTOX_LABEL_PDV" , "FECHAMENTOX_LABEL_NSU" , 
				"FECHAMENTOX_LABEL_OPERADOR" , "FECHAMENTOX_LABEL_AUTORIZADOR" , 
				"FECHAMENTOX_LABEL_FUNDOTROCO" , "FECHAMENTOX_LABEL_TOTALCLIENTES" , 
				"FECHAMENTOX_PANEL_PAGAMENTOS" , "FECHAMENTOX_PANEL_SANGRIAS" , 
				"FECHAMENTOX_PANEL_OUTROS" ,"FECHAMENTOX_LABEL_TIPOPAGAMENTO" , 
				"FECHAMENTOX_LABEL_FORMARECEBIMENTO" ,"FECHAMENTOX_LABEL_QUANTIDADE" , 
				"FECHAMENTOX_LABEL_VALOR" , "FECHAMENTOX_LABEL_TOTALPAGAMENTOS" , 
				"FECHAMENTOX_LABEL_QUANTIDADETOTAL" ,"FECHAMENTOX_LABEL_VALORTOTAL" , 
				"FECHAMENTOX_BUTTON_INCLUIR" , "FECHAMENTOX_BUTTON_ALTERAR" , "FECHAMENTOX_BUTTON_EXCLUIR" , 
				"FECHAMENTOX_BUTTON_LIMPAR" ,"FECHAMENTOX_BUTTON_CANCELAR" , "FECHAMENTOX_BUTTON_BUSCAR" ,
				"FECHAMENTOX_BUTTON_NOVOCADASTRO" ,"FECHAMENTOX_LABEL_CAMPOCALCULADO" ,	"FECHAMENTOX_LABEL_QTDECUPONS" ,
				"FECHAMENTOX_LABEL_QTDECUPONSCANCELADOS" ,	"FECHAMENTOX_LABEL_QTDEITENS" ,
				"FECHAMENTOX_LABEL_QTDEITENSCANCELADOS" ,"FECHAMENTOX_LABEL_VALORITENSCANCELADOS" ,
				"FECHAMENTOX_LABEL_VALORDESCONTOS" ,"FECHAMENTOX_LABEL_VALORENCARGOS" ,
				"FECHAMENTOX_LABEL_SIMBOLO","FECHAMENTOX_INEXISTENTE","FECHAMENTOX_JA_EXISTE",
				"FECHAMENTOX_ERRO_LOJA","FECHAMENTOX_LB_LOJA","FECHAMENTOX_LB_DATA","FECHAMENTOX_LB_PDV",
				"FECHAMENTOX_LB_NSU","LA_DESC_LOJA", "LA_DESC_USUARIO", "LA_DESC_COMPONENTE" ,"TITULO_BROWSER_COMPONENTE",
                "FECHAMENTOX_LB_TIT_FORMA","FECHAMENTOX_LB_TIT_QUANT","FECHAMENTOX_LB_TIT_VALOR",
                "FECHAMENTOX_ERRO_DATA","FECHAMENTOX_ERRO_PDV","FECHAMENTOX_ERRO_OPERADOR","FECHAMENTOX_ERRO_AUTORIZADOR","FECHAMENTOX_LB_EXCLUIDA","FECHAMENTOX_LB_CANCELADA"
            };
			String[] todosCodigos = criarArrayCodigos(codigosTelaFechamentoX);
			SessaoComponente sessao;
			try
			{
				// A session id with no matching session is rethrown as ExcecaoServlet with code
				// EX23, so it reaches the page as an ordinary error message array.
				sessao  = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
			}
			catch (ExcecaoObjetoInexistente erro)
			{
				throw new ExcecaoServlet(erro, "EX23", "", "");
			}
			ColecaoConstante ctes = getParametros().getMsgs(todosCodigos, sessao);
            // 15 and 120 are passed through to getTiposConstante and getAcessos without change.
            ColecaoConstante cteTiposPagamentos = (getParametros()).getTiposConstante(15, sessao);
			String [] params = criarParametrosApplet(sessao);
			//acesso
			boolean[] acessos		= getAcessos(120, getParametros(), sessao);
			// Defaulting here means the template never receives a null browser type.
			if(tipoBrowser==null)
			{
				tipoBrowser = "IE";
				System.out.println("ServletManager::montarAppletFechamento->O TIPO DO BROWSER FOI NULO");
			}
			//-------------------------------
			String[] codigosFormas = new String[0];
			String[] descricoesFormas = new String[0];
            String[] tiposFormas = new String[0];
            String[] idsFormas = new String[0];
			int qtde = 0;
			// A failure in the forms query or in reading its rows does not stop the page. The
			// stack trace is printed, and the template is built with whatever the arrays hold at
			// that point.
			try
			{
				ResultQuery rqFormas = getParametros().getClienteQuery().executeQuery("BUSCA_IDS_FORMAS_RECEBIMENTOS" , new Vector<>() , sessao.getParametrosInternacionalizacao());
				//DadoString -> codForma -> idForma -> tipoForma -> DescForma
				CSIDebug.println("=============>>>>>>>>>ServletManagerSP::montarTemplateAppletFechamentoX->Buscando formas:" + rqFormas );
				qtde = rqFormas.getQtdeLines();
				codigosFormas = new String[qtde];
                idsFormas = new String[qtde];
                tiposFormas = new String[qtde];
				descricoesFormas = new String[qtde];
                System.out.println("ServletManager::montarAppletFechamentoX->quantFormas="+qtde);
				// Each result line is read by position: column 0 is the form code, 1 its id, 2 its
				// type and 3 its description. A column that is not a DadoString throws
				// ClassCastException, which the catch below absorbs.
				for(int i=0;i<qtde;i++)
				{
					codigosFormas[i]   = ((DadoString)rqFormas.getLine(i).getDado(0)).getValor();
					idsFormas[i]       = ((DadoString)rqFormas.getLine(i).getDado(1)).getValor();
                    tiposFormas[i]	   = ((DadoString)rqFormas.getLine(i).getDado(2)).getValor();
					descricoesFormas[i]= ((DadoString)rqFormas.getLine(i).getDado(3)).getValor();
					System.out.println("codForma="+codigosFormas[i]+"  idsFormas="+idsFormas[i]+"tipoForma="+tiposFormas[i]+" descricoesFormas="+descricoesFormas[i] );
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			    qtde = 0;
			}
            // The number pattern comes from the session's internationalisation settings. It is
            // passed to the template together with the form arrays, which are index-aligned, so
            // entry i of each array describes the same form.
            String formatoNumero = sessao.getParametrosInternacionalizacao().getPadraoNumero();
            //TEMPLATE
			textoPagina = MontadorTemplate.montarTemplateAppletFechamentoXR(idSessao, todosCodigos, ctes
													 ,cteTiposPagamentos
                                                     ,codigosFormas, idsFormas, tiposFormas, descricoesFormas
													 ,params , acessos , formatoNumero , tipoBrowser , ip);
		}
		catch (ExcecaoServlet erro)
		{
			// ExcecaoServlet is handled first, including the EX23 raised above.
			// ExcecaoOperacaoNaoRealizada is caught only in this method, and it supplies its code
			// and detail the same way as the communication exception.
			erro.printStackTrace();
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
		catch (ExcecaoComunicacaoComServidor erro)
		{
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch (ExcecaoOperacaoNaoRealizada erro)
		{
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch (Throwable erro)
		{
			erroThrowable = erro;
		}
		// Passing true as the third tratarErro argument is what distinguishes the applet's error
		// page from the frame methods, which pass false.
		boolean[] clearFrames = {false, false};
		if (msgsErro != null)
			textoPagina = tratarErro(msgsErro, clearFrames, true, ip, idSessao);
		else if (erroThrowable != null)
			textoPagina = tratarErro(erroThrowable, clearFrames, true, ip, idSessao);
		// As in the frame methods, both normal and error pages go out through saidaResposta, and a
		// stream failure is only logged.
		try
		{
			saidaResposta(textoPagina, response);
		}
		catch (IOException e)
		{
			CSIDebug.println("ServletManagerSP -> montarTemplateAppletFechamentoX -> N\u00e3o consegue montar o STREAM");
			e.printStackTrace();
		}
	}
  

}
