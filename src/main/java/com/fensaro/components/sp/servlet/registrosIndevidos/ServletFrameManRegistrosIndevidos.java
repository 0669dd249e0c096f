/*
 * Picks one of seven page builders from the operacao request parameter. Together they search for a
 * sale transaction, show it with any ChaveDevolucaoMercadorias found for it, and include or
 * exclude a devolução record. Each builder has the same shape: it builds the HTML text inside a
 * try block, turns an Exception into message codes with tratarExcecaoServlet or keeps a Throwable,
 * and swaps the text for an error page when either is set. It then writes the text with
 * saidaResposta. The HTTP session links requests: BUSCA_DADOS_RI stores transacaoVenda and
 * chDevMercad, and INCLUI_RI and EXCLUI_RI read them back, so the search must run first in the
 * same session.
 */
package com.fensaro.components.sp.servlet.registrosIndevidos;

import com.fensaro.components.sp.servlet.ExcecaoServlet;
import com.fensaro.components.sp.servlet.MontadorTemplate;
import com.fensaro.components.sp.servlet.ServletParametroSP;
import com.fensaro.components.sp.servlet.ServletSP;
import com.fensaro.info.datas.Data;
import com.fensaro.info.devolucaoMercadorias.ChaveDevolucaoMercadorias;
import com.fensaro.info.identificacoes.CodigoBarras;
import com.fensaro.info.identificacoes.InterpretadorCodigosBarras;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class ServletFrameManRegistrosIndevidos extends ServletSP
{

	public void executar(HttpServletRequest request, HttpServletResponse response) 
	{
            response.setContentType("text/html");
    
            // These three request values are read once here and passed to every builder except
            // montarBtnsManRegIndevidos, which reads ip and idSessao again itself.
            String ip = request.getParameter("ipLocal");
            String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
            String codOpcaoMenu = request.getParameter("OPCAO_MENU");
            String operacao = request.getParameter("operacao");
            CSIDebug.println("ServletFrameManRegistrosIndevidos.executar()::operacao: " + operacao);
        
            // A request with no operacao opens the first search frame. An operacao that matches no
            // branch below writes no body at all.
            if (operacao == null) 
            {
            	montarFrameParametrosBuscaRegistroIndevido(request, response, ip, idSessao, codOpcaoMenu);
            }        
            else if (operacao.equalsIgnoreCase("MONTAR_PARAMETROS_CONSULTA"))
            {
            	montarParamManRegistrosIndevidos(request, response, ip, idSessao, codOpcaoMenu);
            }
            else if (operacao.equalsIgnoreCase("BUSCA_DADOS_RI"))
            {
                montarFrameExibeDadosTransVenda(request, response, ip, idSessao, codOpcaoMenu);
            }
            else if (operacao.equalsIgnoreCase("EXIBE_DADOS_REG_INDEVIDOS"))
            {
                montarDadosTransVendaBuscada(request, response, ip, idSessao, codOpcaoMenu);
            }
            else if (operacao.equalsIgnoreCase("MONTA_BTNS_MAN_RI"))
            {
            	montarBtnsManRegIndevidos(request, response);
            }
            else if (operacao.equalsIgnoreCase("INCLUI_RI"))
            {
               // Needs the transacaoVenda session attribute that BUSCA_DADOS_RI stored earlier.
               wrapper_realizaInclusaoRegIndevido(request, response, ip, idSessao, codOpcaoMenu);
            }
            else if (operacao.equalsIgnoreCase("EXCLUI_RI"))
            {
               // Needs the chDevMercad session attribute that BUSCA_DADOS_RI stored earlier, if
               // one was found.
               wrapper_realizaExclusaoRegIndevido(request, response, ip, idSessao, codOpcaoMenu);
            }
	}
	
        private void montarBtnsManRegIndevidos(HttpServletRequest request, HttpServletResponse response)
        {
            response.setContentType("text/html");
            
            String ip = request.getParameter("ipLocal");
            String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
            /*Inicializando variaveis */
            String textoPagina = "";
            // A null msgsErro means no error so far. It is also passed to the template while it is
            // still null.
            String[] msgsErro = null;
            Throwable erroThrowable = null;
            
            try 
            {
                textoPagina = MontadorTemplateManRegistrosIndevidos.montarTemplateBtnsManRegIndev(request, getParametros(),idSessao, msgsErro, ip);
            } 
            catch (Exception erro) 
            {
                // Exception is caught before Throwable, so only Errors and other non-Exception
                // throwables reach the second branch.
                msgsErro = tratarExcecaoServlet(erro);
            } 
            catch (Throwable erro) 
            {
                erroThrowable = erro;
            }
            
            // Java sets both elements to false when the array is created. The same array is passed
            // to tratarErro without change.
            boolean[] clearFrames = new boolean[2];
            if (msgsErro != null) {
                // The boolean comes before ip here, so Java picks the other tratarErro overload
                // and not the one in this class.
                textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
            } else if (erroThrowable != null) {
                textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
            }
    		
            try 
            {
                // Writes the normal page or the error page, whichever the steps above left in
                // textoPagina.
                saidaResposta(textoPagina, response);
            } 
            catch (IOException e) 
            {
                CSIDebug.println("ServletManagerSP::montarBtnRelatorioProdutosAlterados::Não consegue montar o STREAM");
                e.printStackTrace();
            }
        }

	private void montarDadosTransVendaBuscada(HttpServletRequest request, HttpServletResponse response, String ip, String idSessao, String codOpcaoMenu)
	{
            String textoPagina = "";
            String[] msgsErro = null;
            Throwable erroThrowable = null;

            try
            {
                // The template builder gets the request and reads the sale data it needs itself.
                textoPagina = MontadorTemplateManRegistrosIndevidos.montarTemplateDadosTransVenda(request, getParametros(),idSessao, ip, codOpcaoMenu);
            } 
            catch (Exception erro) 
            {
                msgsErro = tratarExcecaoServlet(erro);
            } 
            catch (Throwable erro) 
            {
                CSIDebug.println(erro);
                erroThrowable = erro;
            }

            boolean[] clearFrames = new boolean[2];
            if (msgsErro != null) 
            {
                // true is the third argument here, not false as in montarBtnsManRegIndevidos. It
                // goes to the other tratarErro overload.
                textoPagina = tratarErro(msgsErro, clearFrames, true, ip, idSessao);
            } 
            else if (erroThrowable != null) 
            {
                textoPagina = tratarErro(erroThrowable, clearFrames, true, ip, idSessao);
            }
            
            try 
            {
                saidaResposta(textoPagina, response);
            } 
            catch (IOException e) 
            {
                CSIDebug.println("ServletParamManRegistrosIndevidos::executar::Não consegue montar o STREAM");
                e.printStackTrace();
            }
	}
	
	private void montarFrameExibeDadosTransVenda(HttpServletRequest request, HttpServletResponse response, String ip, String idSessao, String codOpcaoMenu) 
        {
            String textoPagina = "";
            String[] msgsErro = null;
            Throwable erroThrowable = null;

            try
            {
                CSIDebug.println("ServletFrameManRegistrosIndevidos.montarFrameExibeDadosTransVenda()::INICIO");
                // The component session gives the date pattern used to parse the data parameter
                // below.
                SessaoComponente sessao = getParametros().getClienteServicosGerais().buscaSessao(new ChaveString(idSessao));
                String padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
                
                /*
                 * Inicializar variaveis
                 */
                // Parametros
                String pLoja, sData, pPdv, pNsu, pCupom;
                Data data = null;
                ChaveTransacao chTrans = null;
                TransacaoVenda transVenda = null;
                ChaveDevolucaoMercadorias chDevMercad = null;

                pLoja = request.getParameter("loja");
                sData = request.getParameter("data");
                // The date text is parsed with the session's own date pattern.
                data = Data.recuperaData(sData, padraoData);
                pPdv = request.getParameter("pdv");
                pNsu = request.getParameter("nsu");
                pCupom = request.getParameter("cupom");                        

                // Integer.parseInt throws NumberFormatException when nsu is missing or not a
                // number. The outer Exception catch turns that into an error page.
                chTrans = new ChaveTransacao(data, pPdv, Integer.parseInt(pNsu), pLoja);
                
                try
                {
                    CSIDebug.println("ServletFrameManRegistrosIndevidos.montarFrameExibeDadosTransVenda()::vou buscar trans: " + chTrans);
                    // A result that is not a TransacaoVenda is handled like a missing transaction.
                    Transacao transacao = getParametros().getClienteCadastroTransacao().buscaTransacao(chTrans, sessao);
                    if (transacao instanceof TransacaoVenda)
                    {
                        transVenda = (TransacaoVenda) transacao;
                    }
                    else
                    {
                        throw new ExcecaoObjetoInexistente();
                    }
                }
                catch (ExcecaoObjetoInexistente e)
                {
                    // Both a missing transaction and a transaction of another kind leave here with
                    // the single code "TR90".
                    throw new ExcecaoObjetoInexistente("TR90");
                }
                
                /* 
                 * Setar a Trans de Venda procurada na sessao para utilizá-la quando for conveniente a sua utilizaçao
                 */
                HttpSession httpSession = request.getSession(true);
                // The transaction is stored before the cupom and status checks run. INCLUI_RI
                // later reads whatever this attribute holds.
                httpSession.putValue("transacaoVenda", transVenda);
                CSIDebug.println("ServletFrameManRegistrosIndevidos.montarFrameExibeDadosTransVenda()::setando transacao de venda: " + transVenda);
                
                // Verificacoes de negocio sobre a transacao
                if (transVenda.getNumeroCupom() != Integer.parseInt(pCupom)) 
                {
                    throw new ExcecaoObjetoInexistente("TR90");
                } 
                else if (transVenda.getStatus().equals("cancelada"))
                {
                    throw new ExcecaoObjetoInexistente("TRANSACAO_CANCELADA");
                }
                
                /*
                 *  Apos a procura por uma transaçao de venda, buscar uma ChaveDevolucaoMercadorias para essa transaçao
                 */                
                try
                {
                    chDevMercad = getParametros().getClienteCadastroDevolucaoMercadoria().buscaChaveDevMercadPorTransVenda(chTrans);
                    // The attribute is set only when a key is found. When none is found, the catch
                    // below leaves the chDevMercad session attribute as it was.
                    httpSession.putValue("chDevMercad", chDevMercad);
                }
                catch (ExcecaoObjetoInexistente e)
                {
                    // transacao sem devolucao de mercadorias associada
                }
                
                // constroi a pagina
                textoPagina = MontadorTemplateManRegistrosIndevidos.montarTemplateFrameExibeDadosTransVenda(getParametros(),idSessao, ip, codOpcaoMenu, transVenda,chDevMercad);
            } 
            catch (Exception erro) 
            {
                erro.printStackTrace();
                msgsErro = tratarExcecaoServlet(erro);
            } 
            catch (Throwable erro) 
            {
                erro.printStackTrace();
                erroThrowable = erro;
            }

            boolean[] clearFrames = new boolean[2];
            if (msgsErro != null) 
            {
                //manualmente setando uma opcao para fechar a janela corrente
                CSIDebug.println("Estou redirecionando para a pagina de erro", 2);        	
                // The boolean comes after ip here, so this calls this class's own tratarErro with
                // fecharJanela true.
                textoPagina = tratarErro(msgsErro, clearFrames, ip, true, idSessao);
            } 
            else if (erroThrowable != null) 
            {
                // The Throwable path takes the other overload, again with true.
                textoPagina = tratarErro(erroThrowable, clearFrames, true, ip, idSessao);
            }

            try 
            {
                saidaResposta(textoPagina, response);
            } 
            catch (IOException e) 
            {
                e.printStackTrace();
            }
	}

    private void montarFrameParametrosBuscaRegistroIndevido(HttpServletRequest request, HttpServletResponse response, String ip, String idSessao, String codOpcaoMenu)
    {
    	response.setContentType("text/html");
    	
    	/*Inicializando variaveis */
        String textoPagina = "";
    	/* O primeiro aponta pra null na inicializacao e indica sem erros */ 
        String[] msgsErro = null;
        Throwable erroThrowable = null;
        /* 
         * Constroi texto exibido pela tela 
         */
        try
        {
            // Parameters come from getServletManager() here, while the other builders call
            // getParametros() directly.
            textoPagina = MontadorTemplateManRegistrosIndevidos.montarTemplateFrameManRegistrosIndevidos(getServletManager().getParametros(),idSessao, ip, codOpcaoMenu);
        }
        catch (Exception erro)
        {
            msgsErro = tratarExcecaoServlet(erro);
        }
        catch (Throwable erro)
        {
            CSIDebug.println(erro);
            erroThrowable = erro; 
        }
        
        boolean[] clearFrames = new boolean[2];
        if (msgsErro != null)
        {
            //apontando para pagina de erro
            CSIDebug.println("Estou redirecionando para a pagina de erro", 2);
            textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
        }
        else if (erroThrowable != null)
        {
            textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
        }
        
        try
        {            
            saidaResposta(textoPagina, response);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

	/**
	 * Será construida a pagina que vai pedir ao usuario para este informar os dados sobre a transação
	 * de venda
	 * @param request
	 */
	private void montarParamManRegistrosIndevidos(HttpServletRequest request, HttpServletResponse response, String ip, String idSessao, String codOpcaoMenu) 
	{
            /*Inicializando variaveis */
            String textoPagina = "";
            /* O primeiro aponta pra null na inicializacao e indica sem erros */ 
            String[] msgsErro = null;
            // Filled from the collection of stores the session can access. It is passed to the
            // template as an array.
            Object[] arrayLojas = null;
            Throwable erroThrowable = null;
            /* 
             * Constroi texto exibido pela tela 
             */
            try
            {
                /*
                 * Carrega das lojas de acesso
                 */
                Collection col = getParametros().getClienteControleAcesso().getCodDescLojasAcesso(idSessao);

                /*
                 * Converte a colecao para um vetor de Object
                 */
                arrayLojas = col.toArray();
                
                textoPagina = MontadorTemplateManRegistrosIndevidos.montarTemplateParamManRegIndevidos(request, getParametros(),idSessao, ip, arrayLojas, msgsErro, codOpcaoMenu);
            }
            catch (Exception erro)
            {
                msgsErro = tratarExcecaoServlet(erro);
            }
            catch (Throwable erro)
            {
                CSIDebug.println(erro);
                erroThrowable = erro;
            }

            boolean[] clearFrames = new boolean[2];
            if (msgsErro != null)
            {
                textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
            }
            else if (erroThrowable != null)
            {
                // The Throwable path passes true, while the Exception path above passes false.
                textoPagina = tratarErro(erroThrowable, clearFrames, true, ip, idSessao);
            }

            try 
            {
                saidaResposta(textoPagina, response);
            } catch (IOException e) 
            {
                CSIDebug.println("ServletParamManRegistrosIndevidos::executar::Não consegue montar o STREAM");
                e.printStackTrace();
            }
	}

    /**
     * Builds the error page through montarTemplateChamaPaginaErroR. fecharJanela tells the page
     * whether to close the current window. Only calls that put ip before the boolean pick this
     * overload.
     */
    String tratarErro(String[] msgsErro, boolean[] clearFrames, String ip, boolean fecharJanela, String idSessao) 
    {
    	String textoPagina;
    	try {
    		textoPagina = MontadorTemplate.montarTemplateChamaPaginaErroR(getParametros(), msgsErro, clearFrames, ip, fecharJanela,idSessao);
    	} catch (ExcecaoServlet e1) 
    	{
                e1.printStackTrace();
                // The ExcecaoServlet from building the error page is turned into a second
                // three-element message array: index 0 is the internal code, 1 the complement and
                // 2 the details from criarDetalhes.
                String[] msgsErro2 = new String[3];
    		msgsErro2[0] = e1.getCodigoInterno();
    		CSIDebug.println("ServletManager -> tratarErro -> msgsErro[0] -> Codigo = " + msgsErro[0], 3);
    		msgsErro2[1] = e1.getComplemento();
    		CSIDebug.println("ServletManager -> tratarErro -> msgsErro[1] -> Complemento = " + msgsErro[1], 3);
    		msgsErro2[2] = criarDetalhes(e1);
    		CSIDebug.println("ServletManager -> tratarErro -> msgsErro[2] -> detalhes = " + msgsErro[2], 3);

                // Used only when the normal error page itself could not be built. It gets the
                // first and second error sets.
                textoPagina = paginaErroNaoEncontrada(msgsErro, msgsErro2,true);
    	}
        return textoPagina;
    }
	
	/*
	 * - Utilizaremos a transVenda que esta na sessao, setada ao exibir os dados da transaçao de venda
	 */
	private void wrapper_realizaInclusaoRegIndevido(HttpServletRequest request, HttpServletResponse response, String ip, String idSessao, String codOpcaoMenu) {
		String textoPagina = "";
		/* O primeiro aponta pra null na inicializacao e indica sem erros */ 
		String[] msgsErro = null;
		Throwable erroThrowable = null;
			/* 
			 * Constroi texto exibido pela tela 
			 */
		try
		{
			/*
			 *  Buscar a transVenda na sessao para incluir como erro indevido
			 */
			CSIDebug.println("ServletFrameManRegistrosIndevidos.wrapper_realizaInclusaoRegIndevido()::vai pegar a sessao");
			// The component session is needed later for the insert and for looking up the
			// localized success message.
			SessaoComponente sessao = getParametros().getClienteServicosGerais().buscaSessao(new ChaveString(idSessao));
			CSIDebug.println("ServletFrameManRegistrosIndevidos.wrapper_realizaInclusaoRegIndevido()::sessao: " + sessao);
			HttpSession sessaoJ2EE = request.getSession(true);
			// The attribute is null when BUSCA_DADOS_RI has not run in this HTTP session. The
			// getCodigoLoja call below then throws NullPointerException, which becomes an error
			// page.
			TransacaoVenda transVenda = (TransacaoVenda)sessaoJ2EE.getValue("transacaoVenda");
			CSIDebug.println("ServletFrameManRegistrosIndevidos.wrapper_realizaInclusaoRegIndevido()::transVenda da sessao: " + transVenda);
			
			// A new identifier is asked for using the transaction's store code.
			String idefDevMercad = getParametros().getClienteCadastroDevolucaoMercadoria().getIdentificador(transVenda.getCodigoLoja());
                        
                        /* 
                         * Calcula o Digito verificador para o identificador que foi retornado (estipula o codigoDevolucao)
                         */
                        CodigoBarras codigoBarras = InterpretadorCodigosBarras.constroiCodigos(idefDevMercad);
                        // The check digit is added to the end of the identifier. For example,
                        // identifier "1234" with digit 7 gives codDevolucao "12347".
                        String codDevolucao = idefDevMercad + codigoBarras.calculaDigito(idefDevMercad);
			
			/*
			 *  - Realizar a inclusao da transaçao recebida para o pool de insercao de registros indevidos
			 * 
			 */
                        getParametros().getClienteCadastroDevolucaoMercadoria().incluiFromTransVenda(Integer.parseInt(idefDevMercad), codDevolucao, transVenda, sessao);
                        
                        // This clearFrames is only for the success page. The error path below
                        // makes its own array.
                        boolean[] clearFrames = new boolean[2];
			String[] codigosInternacionalizacao = new String[1];
			codigosInternacionalizacao[0] = "SUCESSO_INCL_REG_INDEV";
			ColecaoConstante cte = getParametros().getMsgs(codigosInternacionalizacao, sessao);
			// Portuguese fallback text, used when cte.busca finds no translation for the code.
			String msgSucesso = "OPERAÇÃO REALIZADA COM SUCESSO";	
			try {
				msgSucesso = cte.busca("SUCESSO_INCL_REG_INDEV");
				
			} catch (ExcecaoObjetoInexistente eoie) 
			{
				//aqui ocorre caso não exista uma internacionalização na base de dados.
				//Desta forma seta-se uma mensagem padrão em português
			}
			
			// The success page replaces textoPagina only if every step above completed. Any
			// exception leaves the error branches to set the text.
			textoPagina = MontadorTemplate.montarTemplateChamaPaginaOK(getParametros(), clearFrames, msgSucesso,ip, true, idSessao);			
		}
		catch (Exception erro)
		{
                    CSIDebug.println(erro);
                    msgsErro = tratarExcecaoServlet(erro);
		}
		catch (Throwable erro)
		{
                    CSIDebug.println(erro);
                    erroThrowable = erro;
		}
		
		boolean[] clearFrames = new boolean[2];
		if (msgsErro != null)
		{
                    // Both error paths pass fecharJanela or its match as true, so the page reports
                    // the error with the window-closing option.
                    textoPagina = tratarErro(msgsErro, clearFrames, ip, true, idSessao);
		}
		else if (erroThrowable != null)
		{
                    textoPagina = tratarErro(erroThrowable, clearFrames, true, ip, idSessao);
		}
		
		try 
		{
                    saidaResposta(textoPagina, response);
		} catch (IOException e) 
		{
                    CSIDebug.println("ServletParamManRegistrosIndevidos::executar::Não consegue montar o STREAM");
                    e.printStackTrace();
		}		
	}
	
	private void wrapper_realizaExclusaoRegIndevido(HttpServletRequest request, HttpServletResponse response, String ip, String idSessao, String codOpcaoMenu) 
	{
		String textoPagina = "";
		/* O primeiro aponta pra null na inicializacao e indica sem erros */ 
		String[] msgsErro = null;
		Throwable erroThrowable = null;
			/* 
			 * Constroi texto exibido pela tela 
			 */
		try
		{
			/* 
			 *  Buscar a ChaveDevolucaoMercadorias na sessao para excluir de acordo com a relaçao transVenda e chDevMercad
			 */
			HttpSession sessaoJ2EE = request.getSession(true);
			// Reads the key stored by BUSCA_DADOS_RI. It can be null when no devolução key was
			// found for the transaction that was searched.
			ChaveDevolucaoMercadorias chDevMercad = (ChaveDevolucaoMercadorias) sessaoJ2EE.getValue("chDevMercad");
			CSIDebug.println("ServletFrameManRegistrosIndevidos.wrapper_realizaExclusaoRegIndevido()::chDevMercad da sessao: " + chDevMercad);
			
			/*
			 * Realizar a exclusao da transacao em questao, no pool de chaves de devolucao de mercadorias
			 */
			
			getParametros().getClienteCadastroDevolucaoMercadoria().exclui(chDevMercad);
			
			boolean[] clearFrames = new boolean[2];
			String[] codigosInternacionalizacao = new String[1];
			codigosInternacionalizacao[0] = "SUCESSO_EXCL_REG_INDEV";
			// The component session is looked up here only to get the localized success message.
			SessaoComponente sessao = getParametros().getClienteServicosGerais().buscaSessao(new ChaveString(idSessao));
			ColecaoConstante cte = getParametros().getMsgs(codigosInternacionalizacao, sessao);
			String msgSucesso = "OPERAÇÃO REALIZADA COM SUCESSO";	
			try {
				// Replaces the Portuguese fallback only when a translation for
				// SUCESSO_EXCL_REG_INDEV exists.
				msgSucesso = cte.busca("SUCESSO_EXCL_REG_INDEV");
				
			} catch (ExcecaoObjetoInexistente eoie) {
				//aqui ocorre caso não exista uma internacionalização na base de dados.
				//Desta forma seta-se uma mensagem padrão em português
			}
			
			textoPagina = MontadorTemplate.montarTemplateChamaPaginaOK(getParametros(), clearFrames, msgSucesso,ip, true, idSessao);			
			
		}
		catch (Exception erro)
		{
                    CSIDebug.println(erro);
                    msgsErro = tratarExcecaoServlet(erro);
		}
		catch (Throwable erro)
		{
                    CSIDebug.println(erro);
                    erroThrowable = erro;
		}
		
		boolean[] clearFrames = new boolean[2];
		if (msgsErro != null)
		{
                    // Same error handling as the inclusion, with this class's overload called with
                    // fecharJanela true.
                    textoPagina = tratarErro(msgsErro, clearFrames, ip, true, idSessao);
		}
		else if (erroThrowable != null)
		{
                    textoPagina = tratarErro(erroThrowable, clearFrames, true, ip, idSessao);
		}
		
		try 
		{
                    saidaResposta(textoPagina, response);
		} catch (IOException e) 
		{
                    CSIDebug.println("ServletParamManRegistrosIndevidos::executar::Não consegue montar o STREAM");
                    e.printStackTrace();
		}		
		
	}
}
