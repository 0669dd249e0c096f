/*
 * Builds the HTML pages that host three applets, one for sales transactions, one for packaging
 * units and one for quantity units, each from one HTTP request. Each handler reads the ipLocal,
 * session id and browser type parameters, escaping them for HTML, then looks the session up
 * through the static parametros field using the raw id. It then fetches the localized texts for
 * its own list of codes, the applet parameters and the access flags, and passes them all to
 * MontadorTemplate. Any exception thrown on that path is caught and turned into an error page
 * through tratarErro, and whichever page results is written out with saidaResposta.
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
 * Holds no instance state; the only field is static, so every instance reads the same
 * configuration.
 */
public class ServletManagerSP  {

  /**
   * Shared by all instances and all requests, and read directly for the session lookup. If it is
   * still null, the dereference throws inside the handler's try, and the request gets the generic
   * Throwable error page instead of the applet.
   */
  static ParametrosClient parametros;
  
	
  /**
   * Collects everything the sales transaction applet needs and writes its page. This covers the
   * localized texts, the access flags, the delivery types, the payment methods, the payment plans,
   * the number and time patterns and the merchandise level digits. Missing payment data does not
   * stop the page, but a missing session or a failed constants lookup does.
   */
  public void montarAppletTransacaoVenda(HttpServletRequest req,
		  HttpServletResponse res) {	
  	CSIDebug.println("ServletManagerSP -> montarTemplateAppletTransacaoVenda -> inicio");
  			// The escaped values are only used for output into the page. The raw idSessaoParametro
  			// is kept for the lookup, because escaping would change an id that contains &, quotes
  			// or angle brackets.
  			String ip = escaparHtml(req.getParameter("ipLocal"));
	  String idSessaoParametro = req.getParameter(ServletParametroSP.NA_IDSESSAO);
	  String idSessao = escaparHtml(idSessaoParametro);
	  
  	CSIDebug.println("ServletManagerSP -> montarTemplateAppletTransacaoVenda -> idSessao = "+idSessao);
  	// Starts empty and is replaced either by the built template or by the error page. It stays
  	// empty only if neither path assigns it.
  	String textoPagina = "";
	  SessaoComponente sessao = null;  	
  	
  	// At most one of these two is set, because the catch clauses are exclusive. Which one is set
  	// decides the tratarErro overload used after the try.
  	String[] msgsErro = null;
  	Throwable erroThrowable = null;
  	
  
  	  // Tipo do browser do cliente
  	  String tipoBrowser = escaparHtml(req.getParameter("NA_BROWSER"));
  	
  	  
  	try
  	{
  	  /* Para internacionalização */
  	  String[] codigosTelaTransacaoVenda = 
  	  { 
  	    "TITULO_BROWSER_LOJA", 
  		    "TITULO_BROWSER_MERC",
  		    "TITULO_BROWSER_PRODUTO",        
  		    "TITULO_BROWSER_PLANO",
					"TITULO_BROWSER_TRANS_VENDA",
  		    "TITULO_BROWSER_USUARIO",
  		    
  		    "TRANS_VENDA_LB_LOJA",
  		    "TRANS_VENDA_LB_NSU",
  		    "TRANS_VENDA_LB_DATA",
  		    "TRANS_VENDA_LB_PDV",
  		    
  		    "TRANS_VENDA_BOTAO_NOVO",
  		    "TRANS_VENDA_BOTAO_BUSCA",
  		    "TRANS_VENDA_TAB_ITENS",
  		    "TRANS_VENDA_TAB_PAGAMENTOS",
  		    "TRANS_VENDA_TAB_INFO",
  		    
  		    "TRANS_VENDA_LB_PRODUTO",
  		    "TRANS_VENDA_LB_QUANT",
  		    "TRANS_VENDA_LB_PRECO",
  		    "TRANS_VENDA_LB_CANCELADO",
  		    "TRANS_VENDA_LB_MERC",
  		    "TRANS_VENDA_LB_DESCONTO",
  		    "TRANS_VENDA_LB_PERCENTUAL", 
  		    "TRANS_VENDA_LB_VENDEDOR",
  		    "TRANS_VENDA_LB_COMISSAO", 
  	      "TRANS_VENDA_LB_FORMA_ENTREGA",
  		    "TRANS_VENDA_LB_VALOR_TOTAL",
  		    
  		    "TRANS_VENDA_LB__PROD",
  		    "TRANS_VENDA_LB__MERC",
  		    "TRANS_VENDA_LB__QTDE", 
  		    "TRANS_VENDA_LB__PRECO",
  		    "TRANS_VENDA_LB__CANC",
  		    
  		    "TRANS_VENDA_LB_VALOR",         
  		    "TRANS_VENDA_LB_FORMA_REC",     
  		    "TRANS_VENDA_LB_DETALHES",      
  		    "TRANS_VENDA_LB_TOTAL_PAGO",    
  		    "TRANS_VENDA_LB_SALDO",         
  		    "TRANS_VENDA_LB_HORA",
  		    "TRANS_VENDA_LB_OPERADOR",
  		    "TRANS_VENDA_LB_AUTORIZADOR",
  		    "TRANS_VENDA_LB_TIPO_CUPOM",
  		    "TRANS_VENDA_LB_NUM_CUPOM",
  		    "TRANS_VENDA_CUPOM_FISCAL",
  		    "TRANS_VENDA_CUPOM_NAO_FISCAL",

  		    "TRANS_VENDA_TIT_INFO_CHEQUE",
  		    "TRANS_VENDA_LB_PLANO",
  		    "TRANS_VENDA_LB_ENCARGOS",
  		    "TRANS_VENDA_LB_IDENTIDADE",
  		    "TRANS_VENDA_LB_CPF_CGC",
  		    "TRANS_VENDA_LB_BANCO",
  		    "TRANS_VENDA_LB_AGENCIA",
  		    "TRANS_VENDA_LB_CONTA",
  		    "TRANS_VENDA_LB_NUM_CHEQUE",
  		    "TRANS_VENDA_LB_TELEFONE",
  		    "TRANS_VENDA_TIT_DATA",
  		    "TRANS_VENDA_TIT_VALOR",

  		    "TRANS_VENDA_TIT_INFO_TEF",            
  		    "TRANS_VENDA_LB_CREDITO",              
  		    "TRANS_VENDA_LB_DEBITO",               
  		    "TRANS_VENDA_LB_TIPO_TEF",             
  		    "TRANS_VENDA_LB_NUM_PARCELAS",         
  		    "TRANS_VENDA_LB_TAXA_SERVICO",         
  		    "TRANS_VENDA_LB_NUM_CARTAO",           
  		    "TRANS_VENDA_LB_VENCIMENTO",           
  		    "TRANS_VENDA_LB_CUPOM_CLIENTE",        
  		    "TRANS_VENDA_LB_CUPOM_LOJA",           
  		    "TRANS_VENDA_LB_COD_APROVACAO",        
  		    "TRANS_VENDA_LB_NSU_CTF",              
  		    "TRANS_VENDA_LB_COD_AUTORIZADORA",     

  		    "TRANS_VENDA_INEXISTENTE",

  		    "TRANS_VENDA_JA_EXISTENTE",
  		    "TRANS_VENDA_TIT_JANELA",
  		    "LA_DESC_LOJA",
  		    "LA_BUSCA_MERC_POR_DESC",
  		    "LA_DESC_PLANO",
  		    "LA_DESC_COMP_PROD",
  		    "LA_COD_AUTOMACAO",
  	      "LA_DESC_USUARIO",

  		    "TRANS_VENDA_ERRO_LOJA",
  		    "TRANS_VENDA_ERRO_DATA",
  		    "TRANS_VENDA_ERRO_PDV",
  		    "LA_DESC_COMPONENTE",

  		    "TITULO_BROWSER_COMPONENTE",

					"TRANS_VENDA_LB_TIT_PROD",
					"TRANS_VENDA_LB_TIT_MERC",
					"TRANS_VENDA_LB_TIT_QUANT",
					"TRANS_VENDA_LB_TIT_PRECO",
					"TRANS_VENDA_LB_TIT_CANC",
					"TRANS_VENDA_LB_TIT_VALOR_TOTAL",
					"TRANS_VENDA_LB_TIT_FORMA_REC",
  		     			"TOOLTIP_BROWSER_INTEGRATOR",
  		     			"TOOLTIP_BROWSER_CONSULTA",
	            "TOOLTIP_BOTAO_INTEGRATOR",      
	            "MSG_ERRO_024",
	            "MSG_DESC_ERRO",
              "TRANS_VENDA_ERRO_VALOR_CHEQUE",
              "TRANS_VENDA_ERRO_CONTA",
              "TRANS_VENDA_ERRO_NUM_CHEQUE",
              "TRANS_VENDA_ERRO_CPF_CGC",
              "TRANS_VENDA_ERRO_BANCO",
              "TRANS_VENDA_ERRO_AGENCIA",
              "TRANS_VENDA_ERRO_IDENTIDADE",
              "TRANS_VENDA_ERRO_TELEFONE",
              "PLANO_INEXISTENTE",
              "TRANS_VENDA_LB_CODIGO",
              "TRANS_VENDA_ERRO_FALTA_PARCELA",
              "COMPONENTE_INEXISTENTE",
              "MSG_INCLUI_TABELA",
              "MSG_EXCLUI_TABELA",
              "MSG_CONFIRMACAO_005",
              "TRANS_VENDA_ERRO_NUMERO_CUPOM",
              "TRANS_VENDA_ERRO_ITENS_VENDIDOS",
  			 "TRANS_VENDA_ERRO_PAGAMENTO", 
  			 "TRANS_VENDA_ERRO_HORA",
  	  		 "TRANS_VENDA_ERRO_OPERADOR", 
  			 "TRANS_VENDA_LB_TIT_NUM_CARTAO", 
  			 "TRANS_VENDA_LB_NUMERO_SERIAL", 
  			 "TRANS_VENDA_LB_TROCO",
  			 "TRANS_VENDA_LB_TIT_DESCONTO",  	  
  			 "TRANS_VENDA_LB_TOTAL_ITENS",
  			 "TRANS_VENDA_LB_TOTAL_DESCONTOS",  
  			 "TRANS_VENDA_LB_PERCENTUAL_TRIBUTADO",
  			 "TRANS_VENDA_LB_VALOR_TRIBUTADO",
  			 "TRANS_VENDA_LB_STATUS",
				 "TRANS_VENDA_LB_CANCELADA",
				 "TRANS_VENDA_LB_EXCLUIDA",
				 "TRANS_VENDA_LB_PROCESSADA",
				 "TRANS_VENDA_LB_TOTAL_ITEM",
				 "TRANS_VENDA_ERRO_DETALHES"
  			  
  	  };
  	  
  	  /* Monta parâmetros de internacionalização */
  	  String[] todosCodigos = criarArrayCodigos(codigosTelaTransacaoVenda);
		  
		// An unknown session id is rethrown as ExcecaoServlet with code EX23. It therefore reaches
		// the ExcecaoServlet catch below and is reported through msgsErro rather than as a bare
		// Throwable.
		try{
		  sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessaoParametro));
		}
		catch(ExcecaoObjetoInexistente erro){
		  throw new ExcecaoServlet(erro, "EX23", "", "");
		}
  
  	  // Pegando as constantes dos campos/msgs
  	  ColecaoConstante ctes = getParametros().getMsgs(todosCodigos,sessao);
	  
  		  // Pegando os parâmetros
  		  String[] params = criarParametrosApplet(sessao);
  	
  		  // Vetor de acessos
          CSIDebug.println("ServletManagerSP::montarTemplateAppletTransVenda->Buscando as variaveis de acesso");
  		  // The number passed selects the access set for this screen. The unit screens in this
  		  // class pass 23 and 22 instead.
  		  boolean[] acessos = getAcessos(88, getParametros(), sessao);
            
          // escaparHtml returns null only for null input, so this test still detects an absent
          // NA_BROWSER parameter and falls back to IE. The unit screens pass a null browser type
          // through to the template unchanged.
          if(tipoBrowser == null)
          {
            tipoBrowser = "IE";
            System.out.println("ServletManager::montarAppletTransVenda->O TIPO DO BROWSER FOI NULO");
          }

  		  // as constantes dos tipos de entrega
  		  ColecaoConstante cteTiposEntrega = getParametros().getTiposConstante(9, sessao);
  		  
  		  // as constantes das formas de recebimento
  		  String[] codigosFormas     = new String[0];
  		  // These start as empty arrays so that a failed query below still hands the template
  		  // non-null arrays.
  		  String[] idsFormas         = new String[0];
  		  String[] tiposFormas       = new String[0];
  		  String[] descricoesFormas  = new String[0];
  		  
  		  // qtde is not read after this block. The four arrays carry the result, kept in parallel
  		  // so that index i describes the same payment method in each.
  		  int qtde = 0;
  		  try{
  			  ResultQuery rqFormas = getParametros()
  			    .getClienteQuery()               
  			    .executeQuery(
  							"BUSCA_IDS_FORMAS_RECEBIMENTOS", 
  							new Vector<>(), 
  			      sessao.getParametrosInternacionalizacao());
  			  // The row count sizes all four arrays. The query columns map as 0 to code, 1 to id,
  			  // 2 to type and 3 to description, and each cell is cast to DadoString. For example,
  			  // a 2-row result gives four arrays of length 2.
  			  qtde = rqFormas.getQtdeLines();             
  			  codigosFormas     = new String[qtde];
  			  idsFormas         = new String[qtde];
  			  tiposFormas       = new String[qtde];
  			  descricoesFormas  = new String[qtde];
  			  for(int i = 0; i < qtde; i++){
  				codigosFormas[i]    = ((DadoString)rqFormas.getLine(i).getDado(0)).getValor();
  				idsFormas[i]        = ((DadoString)rqFormas.getLine(i).getDado(1)).getValor();	  	
  				tiposFormas[i]      = ((DadoString)rqFormas.getLine(i).getDado(2)).getValor();
  				descricoesFormas[i] = ((DadoString)rqFormas.getLine(i).getDado(3)).getValor();	  	
  			  }  
  		  }
  		  catch(Exception e){
  			  // Any failure here, including a cast of a non-string cell, is printed and swallowed.
  			  // The page is still built with whatever the arrays hold at that moment.
  			  e.printStackTrace();
  			  qtde = 0;
  		  }
  
  		  // os planos de pagamento
  		  String[] codigosPlanos     = new String[0];
  		  // Like the payment methods, codes and descriptions are parallel arrays indexed by result
  		  // row.
  		  String[] descricoesPlanos  = new String[0];
  		  
  		  int qtdePlanos = 0;
  		  try{
  			  ResultQuery rqPlanos = getParametros()
  			    .getClienteQuery()
  			    .executeQuery(
  			      "BUSCA_PLANO_PAGAMENTO_POR_NOME",
  			      new Vector<>(),
  			      sessao.getParametrosInternacionalizacao()
  			    );
  			  // This query returns two columns: 0 is the plan code and 1 is its description.
  			  qtdePlanos = rqPlanos.getQtdeLines();
  			  codigosPlanos     = new String[qtdePlanos];
  			  descricoesPlanos  = new String[qtdePlanos];
  			  for(int i = 0; i < qtdePlanos; i++){
  				codigosPlanos[i]    = ((DadoString)rqPlanos.getLine(i).getDado(0)).getValor();
  				descricoesPlanos[i] = ((DadoString)rqPlanos.getLine(i).getDado(1)).getValor();	  	
  			  }
  		  }
  		  catch(Exception e){
  			  // A failed plan query is also only printed. The page then falls back to the empty
  			  // arrays, or to partly filled ones if the failure came mid-loop.
  			  e.printStackTrace();
  			  qtdePlanos = 0;
  		  }
  	  
  		  // Both formats come from the session's internationalization settings, so the applet
  		  // formats numbers and times for the session's locale.
  		  String formatoNumero = sessao.getParametrosInternacionalizacao().getPadraoNumero();
  		  
  		  // Pega o padrao hora para utilizar na transação de venda
  		  String padraoHora = sessao.getParametrosInternacionalizacao().getPadraoHora();
  		  
  		  // Niveis mercadologicos
  		  String[] digMercString = new String[0];
  		  // These stay empty when the digits are not registered. The template then receives
  		  // zero-length arrays.
  		  int[] digMercInt = new int[0];
  		  
  		  try {
  		  	// Each int is turned into its decimal string for the template. For example, {2, 3, 4}
  		  	// becomes {"2", "3", "4"}.
  		  	digMercInt = getParametros().getClienteCadastroNivelMercadologico().getDigitosPorNivelMercadologico();
  		  	digMercString = new String[digMercInt.length];
  		  	for(int j=0; j<digMercInt.length; j++)
  		  		digMercString[j] = digMercInt[j] + "";
  		  }
  		  catch ( ExcecaoObjetoInexistente eoi ) {
  			  // segue com os niveis vazios
  		  }
  		 
  		  
  		  // Monta o código HTML
  		textoPagina = MontadorTemplate.montarTemplateAppletTransacaoVenda(
  				idSessao,todosCodigos,ctes,cteTiposEntrega,codigosFormas,idsFormas,tiposFormas,descricoesFormas,codigosPlanos,descricoesPlanos, digMercString, params, acessos,
  				formatoNumero, padraoHora, tipoBrowser, ip);

  	}
  	catch(ExcecaoServlet erro)
  	{erro.printStackTrace();
  		// Servlet and CAD errors are reported as internal code, complement and details, with the
  		// details built by criarDetalhes from the exception.
  		msgsErro = new String[3];
  		msgsErro[0] = erro.getCodigoInterno();
  		msgsErro[1] = erro.getComplemento();
  		msgsErro[2] = criarDetalhes(erro);
  	}
  	catch(ExcecaoErroCAD erro)
  	{erro.printStackTrace();
  		msgsErro = new String[3];
  		msgsErro[0] = erro.getCodigoInterno();
  		msgsErro[1] = erro.getComplemento();
  		msgsErro[2] = criarDetalhes(erro);
  	}
  	catch(ExcecaoComunicacaoComServidor erro)
  	{erro.printStackTrace();
  		msgsErro = new String[3];
  		// Communication and operation errors already carry a message code and a detail string, so
  		// criarDetalhes is not used for them.
  		msgsErro[0] = erro.getCodigoMensagem();
  		msgsErro[1] = erro.getComplemento();
  		msgsErro[2] = erro.getDetalhe();
  	}
  	catch(ExcecaoOperacaoNaoRealizada erro)
  	{erro.printStackTrace();
  		msgsErro = new String[3];
  		msgsErro[0] = erro.getCodigoMensagem();
  		msgsErro[1] = erro.getComplemento();
  		msgsErro[2] = erro.getDetalhe();
  	}
  	catch(Throwable erro)
  	{
  		// Anything not matched above is kept whole for the Throwable overload of tratarErro. This
  		// catch must stay last, since Java rejects a subtype catch that follows its supertype.
  		erroThrowable = erro;
  	}
  	
  	// Se ocorreu um erro executa o tratamento para o erro
  	boolean[] clearFrames = {false,false};
  	// The coded messages take precedence, although only one of the two can be non-null. Both calls
  	// pass the same two false clearFrames flags and true.
  	if(msgsErro != null){
  		textoPagina = tratarErro(msgsErro,clearFrames,true,ip,idSessao);
  	}
  	else if(erroThrowable != null){
  		textoPagina = tratarErro(erroThrowable,clearFrames,true,ip,idSessao);
  	}
  	try
  	{
  		// A write failure is only logged, and the client may receive a partial or empty response.
  		saidaResposta(textoPagina,res);
  	}
  	catch(IOException e)
  	{
  		CSIDebug.println("ServletManagerSP -> montarTemplateAppletTransVenda -> Não consegue montar o STREAM");
  		e.printStackTrace();
  	}
  	
  }


  /**
   * Builds the packaging unit applet page. It loads the localized texts, the company name, the
   * user's name, the applet parameters and access set 23, then goes through the same error and
   * output steps as the sales screen.
   */
  public void montarAppletUnidadeEmbalagem(HttpServletRequest req,
	  HttpServletResponse res) 
  {
	  CSIDebug.println("ServletManagerSP -> montarAppletUnidadeEmbalagem -> inicio");
	  // The start time is used only for the TEMPO TOTAL line printed at the end, which measures
	  // the whole request including the output.
	  long tempo = System.currentTimeMillis();
	  String ip = escaparHtml(req.getParameter("ipLocal"));
	  String idSessaoParametro = req.getParameter(ServletParametroSP.NA_IDSESSAO);
	  String idSessao = escaparHtml(idSessaoParametro);
  	
  	String textoPagina = "";
  	
  	String[] msgsErro = null;
  	Throwable erroThrowable = null;
  
  
  	// Tipo do browser do cliente
  	String tipoBrowser = escaparHtml(req.getParameter("NA_BROWSER"));
  
  
  	try
  	{
  		/* Para internacionalização */
  		String[] codigosTelaUnidadeEmbalagem = 
  		{ 
  				"CONST_UE_TIT_JANELA",
  				"CONST_UE_LA_CODIGO",
  				"CONST_UE_LA_DESC",
  				"LA_DESC_CONST_UE",
  				"CONST_UE_BOTAO_NOVO",
  				"CONST_UE_BOTAO_BUSCA",
  				"CONST_UE_INEXISTENTE",
  				"CONST_UE_JA_EXISTE",
  				"MSG_DESC_ERRO",
  				"TITULO_BROWSER_UNIDADE_EMB",
  				"TOOLTIP_BROWSER_CONSULTA"
  		};
  
  		/* Monta parâmetros de internacionalização */
  		String[] todosCodigos = criarArrayCodigos(codigosTelaUnidadeEmbalagem);
  	
  		// Declared inside the try, because it is only needed to build the template. The error path
  		// uses just the escaped ids.
  		SessaoComponente sessao = null;
			
		  try{
			// This is the same raw-id lookup as the sales screen, with an unknown id likewise
			// turned into EX23.
			sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessaoParametro));
		  }
		  catch(ExcecaoObjetoInexistente erro){
			throw new ExcecaoServlet(erro, "EX23", "", "");
		  }
  	
  		// Pegando as constantes dos campos/msgs
  		ColecaoConstante ctes = getParametros().getMsgs(todosCodigos,sessao);
  	
  		// Pega o nome da loja
  		String nomeLoja = getConfSP().getNomeEmpresa();
  	
	  // This reads the user through the session found above. A failure here lands in the Throwable
	  // catch.
	  String nomeUsu = sessao.getUsuario().getNome();
  
  		// Pegando os parâmetros
  		String[] params = criarParametrosApplet(sessao);
  	
  		// Vetor de acessos
	  boolean[] acessos =
		getAcessos(23, getParametros(), sessao);
  	
  	
  // Monta o código HTML
  	textoPagina = MontadorTemplate.montarTemplateAppletUnidadeEmbalagem
	  	(idSessao,todosCodigos,ctes,params,acessos,nomeLoja, nomeUsu, tipoBrowser, ip);
  	
  }	
  catch(ExcecaoServlet erro)
  {erro.printStackTrace();
  	msgsErro = new String[3];
  	msgsErro[0] = erro.getCodigoInterno();
  	msgsErro[1] = erro.getComplemento();
  	msgsErro[2] = criarDetalhes(erro);
  }
  catch(ExcecaoComunicacaoComServidor erro)
  {erro.printStackTrace();
  	msgsErro = new String[3];
  	msgsErro[0] = erro.getCodigoMensagem();
  	msgsErro[1] = erro.getComplemento();
  	msgsErro[2] = erro.getDetalhe();
  }
  catch(ExcecaoErroCAD erro)
  {erro.printStackTrace();
  	msgsErro = new String[3];
  	msgsErro[0] = erro.getCodigoInterno();
  	msgsErro[1] = erro.getComplemento();
  	msgsErro[2] = criarDetalhes(erro);
  }
  catch(ExcecaoOperacaoNaoRealizada erro)
  {erro.printStackTrace();
  	msgsErro = new String[3];
  	msgsErro[0] = erro.getCodigoMensagem();
  	msgsErro[1] = erro.getComplemento();
  	msgsErro[2] = erro.getDetalhe();
  }
  catch(Throwable erro)
  {
	erroThrowable = erro;
  }
  
  
  // Se ocorreu um erro executa o tratamento para o erro
  boolean[] clearFrames = {false,false};
  if(msgsErro != null){
  	textoPagina = tratarErro(msgsErro,clearFrames,true,ip,idSessao);
  }
  else if(erroThrowable != null){
  	textoPagina = tratarErro(erroThrowable,clearFrames,true,ip,idSessao);
  }
  try 
  {
  	 // Times only the saidaResposta call, separately from the total measured from tempo.
  	 long tempo9 = System.currentTimeMillis();
  	saidaResposta(textoPagina,res);
  	System.out.println("*-> ServletManagerSP -> montarAppletUnidadeEmbalagem -> TEMPO SAIDA RESPOSTA = " +(System.currentTimeMillis() - tempo9));
  } 
	  catch(IOException e) 
  {
  	e.printStackTrace();
  }
  // Printed even when the write failed, so the total includes the failed output attempt.
  System.out.println("*-> ServletManagerSP -> montarAppletUnidadeEmbalagem -> TEMPO TOTAL = " +(System.currentTimeMillis() - tempo));
  }
  
  /**
   * Builds the quantity unit applet page. It works like the packaging unit handler but uses its
   * own text codes and access set 22, and it records no timings.
   */
  public void montarAppletUnidadeQuantidade(HttpServletRequest req,
	  HttpServletResponse res) 
  {CSIDebug.println("ServletManagerSP -> montarAppletUnidadeQuantidade -> inicio");
  		String ip = escaparHtml(req.getParameter("ipLocal"));
		String idSessaoParametro = req.getParameter(ServletParametroSP.NA_IDSESSAO);
		String idSessao = escaparHtml(idSessaoParametro);
  		String textoPagina = "";
  		
  		String[] msgsErro = null;
  		Throwable erroThrowable = null;
  	
  	
  		// Tipo do browser do cliente
  		String tipoBrowser = escaparHtml(req.getParameter("NA_BROWSER"));
  	
  	
  		try
  		{
  			/* Para internacionalização */
  			String[] codigosTelaUnidadeQuantidade = 
  			{ 
  					"CONST_UQ_TIT_JANELA",
  					"CONST_UQ_LA_CODIGO",
  					"CONST_UQ_LA_DESC",
  					"LA_DESC_CONST_UQ",
  					"CONST_UQ_BOTAO_NOVO",
  					"CONST_UQ_BOTAO_BUSCA",
  					"CONST_UQ_INEXISTENTE",
  					"CONST_UQ_JA_EXISTE",
  					"MSG_DESC_ERRO",
  					"TITULO_BROWSER_UNIDADE_QUANT",
  					"TOOLTIP_BROWSER_CONSULTA"
  			};
  	
  			/* Monta parâmetros de internacionalização */
  			String[] todosCodigos = criarArrayCodigos(codigosTelaUnidadeQuantidade);
  		
  			// Null until the lookup succeeds. An unknown id leaves through the EX23 ExcecaoServlet
  			// before the variable is used.
  			SessaoComponente sessao = null;
  			
  			try{
				sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessaoParametro));
			}
			catch(ExcecaoObjetoInexistente erro){
				throw new ExcecaoServlet(erro, "EX23", "", "");
  			}
  		
  			// Pegando as constantes dos campos/msgs
  			ColecaoConstante ctes = getParametros().getMsgs(todosCodigos,sessao);
  		
  			// Pega o nome da loja
  			String nomeLoja = getConfSP().getNomeEmpresa();
  		
			String nomeUsu = sessao.getUsuario().getNome();
  	
  			// Pegando os parâmetros
  			String[] params = criarParametrosApplet(sessao);
  		
  			// Vetor de acessos
			boolean[] acessos =  getAcessos(22, getParametros(), sessao);
  		
  		
	  //Monta o código HTML
	  textoPagina =
		  MontadorTemplate.montarTemplateAppletUnidadeQuantidade(idSessao, todosCodigos, ctes,
			  params, acessos, nomeLoja, nomeUsu, tipoBrowser, ip);
  		
  }	
  catch(ExcecaoServlet erro)
  {erro.printStackTrace();
  	msgsErro = new String[3];
  	msgsErro[0] = erro.getCodigoInterno();
  	msgsErro[1] = erro.getComplemento();
  	msgsErro[2] = criarDetalhes(erro);
  }catch(ExcecaoComunicacaoComServidor erro)
  {
	  erro.printStackTrace();
	  msgsErro = new String[3];
	  msgsErro[0] = erro.getCodigoMensagem();
	  msgsErro[1] = erro.getComplemento();
	  msgsErro[2] = erro.getDetalhe();
  }
  catch(ExcecaoErroCAD erro)
  {erro.printStackTrace();
  	msgsErro = new String[3];
  	msgsErro[0] = erro.getCodigoInterno();
  	msgsErro[1] = erro.getComplemento();
  	msgsErro[2] = criarDetalhes(erro);
  }
  catch(ExcecaoOperacaoNaoRealizada erro)
  {erro.printStackTrace();
  	msgsErro = new String[3];
  	msgsErro[0] = erro.getCodigoMensagem();
  	msgsErro[1] = erro.getComplemento();
  	msgsErro[2] = erro.getDetalhe();
  }
  catch(Throwable erro)
  {
	erroThrowable = erro;
  }
  
  
  	// Se ocorreu um erro executa o tratamento para o erro
  	boolean[] clearFrames = {false,false};
  // The same precedence applies as in the other handlers: coded messages first, then a raw
  // Throwable.
  if(msgsErro != null){
  	textoPagina = tratarErro(msgsErro,clearFrames,true,ip,idSessao);
  }
  else if(erroThrowable != null){
  	textoPagina = tratarErro(erroThrowable,clearFrames,true,ip,idSessao);
  }
  try
  {
  	// An IOException here is only logged and printed, so the handler always returns normally.
  	saidaResposta(textoPagina,res);
  }
  catch(IOException e)
  {CSIDebug.println("ServletManagerSP -> montarTemplateAppletConfComponente -> Não consegue montar o STREAM");
  	e.printStackTrace();
  	}
  }
  
  /**
   * Encodes the five HTML-special characters so request values can be placed in the generated page
   * without changing its markup. Null in gives null out, so callers still see a missing parameter
   * as null. For example, a"<b> becomes a&quot;&lt;b&gt;, and a string without these characters
   * comes back unchanged.
   */
  private static String escaparHtml(String valor) {
    if (valor == null) {
      return null;
    }
    // The capacity is only an initial size. The builder grows when characters expand, for example
    // one < becomes the four characters &lt;.
    StringBuilder sb = new StringBuilder(valor.length());
    for (int i = 0; i < valor.length(); i++) {
      char c = valor.charAt(i);
      // & is encoded like any other character, so text that is already escaped is escaped again.
      // For example, &lt; becomes &amp;lt;.
      switch (c) {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
  
  
}
