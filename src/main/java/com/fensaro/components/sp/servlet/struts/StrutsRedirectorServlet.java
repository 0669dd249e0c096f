/*
 * Serves a batch-journal screen: it lists stores, searches batch transactions by store and date
 * range, and drills down per store and per component into the detailed entries, forwarding each
 * result to a JSP. executar picks one of four handlers from the "method" request parameter, and
 * each handler fills request attributes before forwarding. The store list is kept in the instance
 * field lojas, set by exibirTela and read again by pesquisaProcessos. doGet forwards separately to
 * whatever path the "action" parameter names.
 */
package com.fensaro.components.sp.servlet.struts;

import com.fensaro.components.sp.servlet.ServletRedirector;
import com.fensaro.components.sp.web.jornal.ResumoJornal;
import com.fensaro.components.sp.web.jornal.ResumoJornalLoja;
import com.fensaro.components.sp.web.jornal.ResumoJornalLojaDetalhe;
import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.jornal.lote.DetalheJornalLote;
import com.fensaro.info.transacoes.jornal.lote.ResumoJornalLoteCadastro;
import com.fensaro.info.transacoes.jornal.lote.TransacaoJornalLote;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;


public class StrutsRedirectorServlet extends ServletRedirector {

	private static final long serialVersionUID = 1L;
	String                    TITULO               = "Jornal de Lotes";
	/**
	 * JSP targets: the main journal page, the per-store page and the per-component detail page.
	 */
	String                    NOME_ACTION          = "/jsp/jornal.jsp";
	String                    NOME_ACTION_LOJA     = "/jsp/jornalLoja.jsp";
	String                    NOME_ACTION_LOJA_DETALHE = "/jsp/jornalLojaDetalhe.jsp";

	/**
	 * Runs the superclass handling first, then forwards to "/" plus the raw "action" parameter, so
	 * a missing parameter yields the path "/null". Forward errors are logged and swallowed, so
	 * nothing is rethrown to the container.
	 */
	public void doGet(HttpServletRequest req, HttpServletResponse res) {
		super.doGet(req, res);
		String action = req.getParameter("action");
		System.out.println("action:: " + action);
        
		RequestDispatcher dispatcher = req.getRequestDispatcher("/"+action);
		try {
			 CSIDebug.println("StrutsRedirectorServlet ==> doGet() ==> Dando FORWARD");
			 System.out.println("StrutsRedirectorServlet ==> doGet() ==> Dando FORWARD");
			 System.out.println("dispatcher:: " + dispatcher.toString());
			dispatcher.forward(req, res);
		} catch (Exception e) {
			 CSIDebug.println("StrutsRedirectorServlet ==> doGet() ==> ERRO.");
			 CSIDebug.println(e);
			e.printStackTrace();
		}
	}

	/**
	 * Dispatches on the "method" parameter: no value shows the initial screen, three names select
	 * a handler, and any other value does nothing. Exceptions thrown by handlers are only printed.
	 */
	public void executar(HttpServletRequest request,HttpServletResponse response) {
		System.out.println("executa");
		try {
			String acao = request.getParameter("method");
			if (acao == null){
				exibirTela(request, response);
			}else if (acao.equals("pesquisaProcessos")){
				pesquisaProcessos(request, response);
			}else if (acao.equals("JornalLoja")){
				jornalLoja(request, response);
			} else if (acao.equals("JornalDetalhe")) {
				jornalDetalhe(request, response);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	
	/**
	 * Instance field shared by every request this servlet handles; it is filled by exibirTela and
	 * read back by pesquisaProcessos.
	 */
	Collection lojas = null;
	/**
	 * Transaction type passed to the search query as a filter in pesquisaProcessos.
	 */
	static int TIPO_TRANS_JORNAL_LOTE  = 98;
	static String CODIGO_COMPONENTE_SP         = "SP";

	/**
	 * Loads all stores and sets empty defaults (no selection, blank dates, flag false) so the JSP
	 * can render the search form before any search. Any failure is rethrown to executar.
	 */
	public void exibirTela(HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		Collection transcoesLotes = null;
        String[] lojasEscolhidas = null;
        String dataInicio = "";
        String dataFim = "";
        Boolean flagSoProb = new Boolean(false);
		
		System.out.println("exibirTelaInicial");
		try {
			lojas = FabricaDALEP.getCadastroLojas().busca();
            request.setAttribute("lojas", lojas);
            request.setAttribute("lojasEscolhidas", lojasEscolhidas);
            request.setAttribute("dataInicio",dataInicio);
            request.setAttribute("dataFim",dataFim);
            request.setAttribute("flagSoProb", flagSoProb);
            CSIDebug.println("Valor "+ lojas.size());
			RequestDispatcher dispatcher = this.getServletContext().getRequestDispatcher(NOME_ACTION);
			dispatcher.forward(request, response);
		}catch (Exception e){
			throw e;
		}
	}

	/**
	 * Runs the search. It parses the selected stores and dates, queries batch transactions, totals
	 * each batch's OK and error entries, filters by the "only problems" flag, and forwards the
	 * ResumoJornal list to the main page.
	 */
	public void pesquisaProcessos(HttpServletRequest request,HttpServletResponse response)
	throws Exception{
		Collection transcoesLotes = null;
		String lojasEscolhidas="";
        String escolhidas2 = "";
		String dataInicio = "";
		String dataFim = "";
		String flagSoProb = "";
		String flagRefresh = "";
		String tempoRefresh = "";
		
        String hdFlagSoProb = "";
        String hdflagRefresh = "";
        String hdtempoRefresh = "";

		String stringSeparada = "";

        flagSoProb = request.getParameter("flagSoProb");
        flagRefresh = request.getParameter("flagRefresh");
        tempoRefresh = request.getParameter("selectTempoRefresh");

        dataInicio = request.getParameter("dataInicio");
        dataFim = request.getParameter("dataFim");
        
        lojasEscolhidas = request.getParameter("escolhidas");
        escolhidas2 = request.getParameter("lojasEscolhidas");
        
        hdFlagSoProb = request.getParameter("hdFlagSoProb");
        hdtempoRefresh = request.getParameter("hdtempoRefresh");
        hdflagRefresh = request.getParameter("hdflagRefresh");

        // Strips "undefined," entries left in the comma-separated store list, so "undefined,1,2"
        // becomes "1,2".
        lojasEscolhidas = lojasEscolhidas.replaceAll("undefined,","");         

        // Turns the list into a quoted-list fragment for the query: "1,2" becomes "1','2", and the
        // outer quotes are left to the query.
        stringSeparada =  lojasEscolhidas.replaceAll(",","','");

        Data dtIni = null;
        // Expects a dd/mm/yyyy string. Day comes from index 0-1, month from 3-4 and year from 6-9,
        // and the separator characters are ignored. A blank string leaves the bound null.
        if(!dataInicio.equals("")){
            int dia = Integer.parseInt(dataInicio.substring(0,2));
            int mes = Integer.parseInt(dataInicio.substring(3,5));
            int ano = Integer.parseInt(dataInicio.substring(6,10));
            dtIni = new Data(dia,mes,ano);
        }
        Data dtFim = null;
        if(!dataFim.equals("")){
            int dia = Integer.parseInt(dataFim.substring(0,2));
            int mes = Integer.parseInt(dataFim.substring(3,5));
            int ano = Integer.parseInt(dataFim.substring(6,10));
            dtFim = new Data(dia,mes,ano);
        }    
        List lista = null; 
        try{
        	// Queries batch transactions of component "SP" for the quoted store list, date range
        	// and journal-lote type.
        	lista = FabricaDALEP.getCadastroTransacoes().buscaTransacoesLojasCompDatasTipo(stringSeparada, "SP",dtIni,dtFim,TIPO_TRANS_JORNAL_LOTE);
        	Iterator transacoes = lista.iterator();
    		transcoesLotes = new Vector();
    		while(transacoes.hasNext()){
    			boolean add = false;
    			boolean pdvErro = false;
    			TransacaoJornalLote element = (TransacaoJornalLote) transacoes.next();
    			int qtdOk = 0;
    			int qtdErro = 0;   			
    			
    			// Sums the OK and error entry counts over every registration summary of this
    			// batch.
    			Iterator resumos = element.getResumosCadastros().iterator();
    			while(resumos.hasNext()){
    				ResumoJornalLoteCadastro resumoJornalLoteCadastro = (ResumoJornalLoteCadastro) resumos.next();
    				qtdOk += resumoJornalLoteCadastro.getQtdeEntradasOK();
    				qtdErro += resumoJornalLoteCadastro.getQtdeEntradasErro();
    			}
    			// Separate query for component-side error entries of the same store and batch. It
    			// runs once per transaction.
    			int qtdErroPdv =  FabricaDALEP.getCadastroTransacoes().
        		 						buscaTotalEntradasErroComponentes( element.getCodigoLoja(), 
        		 																	   element.getNumeroLote() );
    			ResumoJornal resumoJornal = null;
    			// The batch is marked as having errors when either its own summaries or the
    			// component query report at least one error. For example, qtdErro 0 and qtdErroPdv
    			// 2 sets pdvErro.
    			if(qtdErroPdv > 0 || qtdErro > 0)
    				pdvErro = true;
    			// hdFlagSoProb "true" keeps only batches with errors, and null, "" or "false"
    			// keeps every batch. Any other value matches neither branch, so no batch is added.
    			if(hdFlagSoProb != null && hdFlagSoProb.equals("true")
    					&& (qtdErro > 0 || qtdErroPdv > 0))
    				add = true;
    			else if(hdFlagSoProb == null || hdFlagSoProb.equals("")|| hdFlagSoProb.equals("false"))
    				add = true;
    			if(add){
        			resumoJornal = new ResumoJornal(element.getCodigoLoja(),element.getNumeroLote(),qtdOk,qtdErro, pdvErro);
        			transcoesLotes.add(resumoJornal);
    			}
    		}
        } catch (Exception e) {
        	CSIDebug.println(e);
        	e.printStackTrace();
        }    		 


        System.out.println("Inicio "+ dataInicio + " Final "+ dataFim);

        lista = null;       

        // The hidden flag is normalised to "" so the page receives a non-null value.
        if(hdFlagSoProb == null)
        	hdFlagSoProb = "";
        request.setAttribute("hdFlagSoProb", hdFlagSoProb);
        request.setAttribute("hdtempoRefresh", hdtempoRefresh);
        request.setAttribute("selectTempoRefresh", tempoRefresh);

        
        request.setAttribute("dataInicio", dataInicio);
        request.setAttribute("dataFim", dataFim);
        // Reuses the store list that exibirTela cached in the instance field.
        request.setAttribute("lojas", lojas);

        request.setAttribute("transcoesLotes", transcoesLotes);

        request.setAttribute("lojasEscolhidas", lojasEscolhidas);

        if(flagSoProb == null)
            flagSoProb = "";
        request.setAttribute(flagSoProb,"flagSoProb");
  
        if(flagRefresh == null)
            flagRefresh = "";
        request.setAttribute(flagRefresh,"flagRefresh");
        
        if(tempoRefresh == null)
            tempoRefresh = "";
        request.setAttribute(tempoRefresh,"tempoRefresh");


        RequestDispatcher dispatcher = this.getServletContext().getRequestDispatcher(NOME_ACTION);
        dispatcher.forward(request, response);
	}

	/**
	 * Lists the components of one store for one batch, with OK and error totals per component, and
	 * forwards them to the per-store page.
	 */
	public void jornalLoja(HttpServletRequest request, HttpServletResponse response) throws Exception {
		System.out.println(this.getClass().getName() + " JornalLoja");
		String numeroLoja = "";
		numeroLoja = request.getParameter("numeroLoja");
		String numeroLote = request.getParameter("numeroLote");
		int lote = 0;
		// A batch number that is absent, "null", blank or not a valid integer leaves lote at 0.
		if( ((numeroLote != null) &&  (!numeroLote.equals("null")) &&  (!numeroLote.equals("")) ) ) {
			try{
				lote = Integer.parseInt(numeroLote);
			}catch(Exception e){
					CSIDebug.println(e.getMessage());
			}
		}
		Collection resumosJornal = new Vector();
		Collection resumosJornalAux = new Vector();
		
		List lista;
		try{
			 numeroLoja =  request.getParameter("numeroLoja");
			 
			 lista =  FabricaDALEP.getCadastroTransacoes().
						 								buscaTransacoesJornalLoteComponentes( numeroLoja, lote );
			 CSIDebug.println("Loja "+numeroLoja);
			if(lista != null){
				Iterator iter = lista.iterator();
				while (iter.hasNext()) {
					TransacaoJornalLote element = (TransacaoJornalLote) iter.next();
					String componente = element.getNumeroPDV();
					int qtdOk = 0;
	    			int qtdErro = 0;
	    			// Only transactions of the requested batch contribute counts. Other
	    			// transactions still produce a summary, but with zero totals.
	    			if(element.getNumeroLote() == lote){
		    			Iterator resumos = element.getResumosCadastros().iterator();
		    			while(resumos.hasNext()){
		    				ResumoJornalLoteCadastro resumoJornalLoteCadastro = (ResumoJornalLoteCadastro) resumos.next();
		    				qtdOk += resumoJornalLoteCadastro.getQtdeEntradasOK();
		    				qtdErro += resumoJornalLoteCadastro.getQtdeEntradasErro();
		    			}
					}

	    			ResumoJornalLoja resumoJornalLoja = null;
	    			// The third constructor argument is passed as 0 and the last as false; the
	    			// error flag is not derived here.
	    			resumoJornalLoja = new ResumoJornalLoja(componente,numeroLoja,0, qtdOk, qtdErro, false);
	    			resumosJornalAux.add(resumoJornalLoja);
					
				}
					
			}
		} catch (Exception e) {
			throw e;
        }    		 
		
        // Keeps an entry only when its component differs from the one kept just before it, so only
        // consecutive repeats are dropped. For example, components A, A, B, A yield A, B, A.
        String pdv = "";
        Iterator iter = resumosJornalAux.iterator();
        while (iter.hasNext()) {
			ResumoJornalLoja element = (ResumoJornalLoja) iter.next();
			if(!element.getComponente().equals(pdv)){
				resumosJornal.add(element);
				pdv = element.getComponente();
			}	
        }
        
		
		request.setAttribute("numeroLoja", numeroLoja);
		request.setAttribute("resumosJornal", resumosJornal);
		// The raw query result is also exposed to the JSP, next to the condensed summaries.
		request.setAttribute("lista", lista);
		
		RequestDispatcher dispatcher = this.getServletContext().getRequestDispatcher(NOME_ACTION_LOJA);
        dispatcher.forward(request, response);

	}
	
	/**
	 * Lists the detailed entries of one batch for one component (PDV) of a store and forwards them
	 * to the detail page.
	 */
	public void jornalDetalhe(HttpServletRequest request, HttpServletResponse response) throws Exception {
		System.out.println(this.getClass().getName() + " jornalDetalhe");
		String numeroLoja = "";
		numeroLoja = request.getParameter("numeroLoja");
		String numeroLote = request.getParameter("numeroLote");
		String componente = request.getParameter("componente");
		
		int lote = 0;
		// Uses the same batch-number parsing as jornalLoja, so invalid input falls back to 0.
		if( ((numeroLote != null) &&  (!numeroLote.equals("null")) &&  (!numeroLote.equals("")) ) ) {
			try{
				lote = Integer.parseInt(numeroLote);
			}catch(Exception e){
					CSIDebug.println(e.getMessage());
			}
		}
		Collection resumosJornalDetalhe = new Vector();
		
		try{
			List lista =  FabricaDALEP.getCadastroTransacoes().
							buscaTransacoesJornalLoteComponentes( numeroLoja, lote );
			 numeroLoja =  request.getParameter("numeroLoja");
			 CSIDebug.println("Loja "+numeroLoja);
			 if(lista != null){
				Iterator iter = lista.iterator();
				while (iter.hasNext()) {
					TransacaoJornalLote element = (TransacaoJornalLote) iter.next();
					String pdv = element.getNumeroPDV();
					// Matches the requested batch and the "componente" parameter. If that
					// parameter is absent, equals fails and nothing is listed.
					if(element.getNumeroLote() == lote &&
						pdv.equals(componente)	){
						Iterator detalhes = element.getDetalhesJornalLote().iterator();
						String strEnter = "";
						byte[] enter = new byte[1];
						enter[0]=10;
						strEnter = new String(enter);
						
						// Byte 9 is the ASCII tab character.
						byte[] tab = new byte[1];
						tab[0]=9;
						String strTab = new String(tab);
						while (detalhes.hasNext()) {
							DetalheJornalLote detalheJornalLote = (DetalheJornalLote) detalhes.next();
							
							// Each tab in the detail text becomes an HTML line break followed by
							// three non-breaking spaces, so tab-separated fields render on
							// indented lines in the page.
							String strdet = detalheJornalLote.getDetalhe().replaceAll(strTab,"<br/>&nbsp;&nbsp;&nbsp;" );
							ResumoJornalLojaDetalhe resumoJornalLojaDetalhe = new ResumoJornalLojaDetalhe(	
									detalheJornalLote.getNumeroEntradaLote(),
									detalheJornalLote.getCodigoDetalhe(),
									detalheJornalLote.getChaveObjetoEntradaLote(),
									strdet);
							resumosJornalDetalhe.add(resumoJornalLojaDetalhe);
						}
					}
				}
					
			 }
		} catch (Exception e) {
			// Query or mapping failures propagate to executar, and then no forward happens.
			throw e;
        }    		 
  
     
		request.setAttribute("resumosJornalDetalhe", resumosJornalDetalhe);
		RequestDispatcher dispatcher = this.getServletContext().getRequestDispatcher(NOME_ACTION_LOJA_DETALHE);
        dispatcher.forward(request, response);
        

	}

}
