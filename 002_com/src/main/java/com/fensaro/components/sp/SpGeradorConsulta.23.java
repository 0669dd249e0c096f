/*
 * Builds the prepaid card query output for one store. geraCartaoPrePago checks the parameters and
 * looks up the store, then has geraConsultaCartaoPrePagoCabecalho fill the page and column headers
 * of the returned Consulta. Inside a store transaction it reads the store's payment records of
 * type 5 for the period's start date, groups them by per-card value, and appends one body line per
 * value plus a total footer. The two header builders write the same five page-header lines and
 * differ only in the title key and the column titles: three for the card query, four for NetLock.
 * The transacoes field is reassigned to the store's log on each geraCartaoPrePago call.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensConsultas;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.Consulta;
import com.fensaro.services.consultas.GrupoConsulta;
import com.fensaro.services.consultas.LinhaConsulta;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

/**
 * Esta classe gera, a partir dos beans de dominio, os objetos de saida das consultas.
 */

public class SpGeradorConsulta extends SP {
	
	/**
	 * Log of the queried store, replaced on each geraCartaoPrePago call before the payment search;
	 * between calls it keeps the last store's value.
	 */
	private TLog transacoes;
	
	/**
	* Gera a consulta de cartoes pre-pagos da loja na data inicial do periodo,
	* agrupando as quantidades por valor unitario de cartao.
	*
	* @param parametros			Parametros da consulta (periodo e loja)
	* @param sessao				Informacoes de identificacao e senha de autenticacao
	*/
	public Consulta geraCartaoPrePago(ParametrosConsultas parametros, SessaoComponente sessao) throws ExcecaoNaoLocal{

		// Maps the text of a per-card value to the summed number of cards sold at that value; a
		// Hashtable enumerates keys in no defined order, so the body lines are not sorted by
		// value.
		java.util.Hashtable valorCartoes = new java.util.Hashtable();
		
		CSIDebug.println("SpGeradorConsulta::geraCartaoPrePago() [INICIO]");

		Consulta retorno = new Consulta();		
		// Running sum of all line totals; besides feeding the footer it decides whether a footer
		// is written at all.
		CSIBigDecimal total = CSIBigDecimal.getZero();
		
		
		ParametrosInternacionalizacao paramInt = sessao.getParametrosInternacionalizacao();
		Locale locale = paramInt.getLocale();
				

		// Both checks run before any lookup or transaction is opened, so a missing period or store
		// fails with CONS15 or CONS27 and leaves nothing to roll back.
		if (parametros.getPeriodo() == null){
			throw new ExcecaoNaoLocal(new ExcecaoLocal("DA12","",""),"CONS15");
		}
		
		
		if (parametros.getLojaInicio() == null){
			throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(),"CONS27");
		}
		
		// Only the start of the period is used for the payment search; the end date plays no part
		// in it.
		Data data = parametros.getPeriodo().getInicio();
		String loja = parametros.getLojaInicio();
		
		// Nome e nome fantasia da loja para o cabecalho
		String nomeLoja = "";
		String nomeFantasiaLoja = "";
		
		try{
			// Null names become empty strings so the header cells are never null; an unknown store
			// ends the call as ExcecaoNaoLocal before any header line is written.
			com.fensaro.info.estruturaEmpresa.Loja lj = getLoja(parametros.getLojaInicio());
			nomeLoja = lj.getNome() != null ? lj.getNome() : "";
			nomeFantasiaLoja = lj.getNomeFantasia() != null ? lj.getNomeFantasia() : "" ;
		}catch(ExcecaoObjetoInexistente e){
			throw new ExcecaoNaoLocal(e);
		}
		
		
		CSIDebug.println("SpGeradorConsulta.geraCartaoPrePago() [cria as primeiras linhas do cabecalho]");
		/*************************
		 ******** CABECALHO *********
		 *************************/
		parametros.getPeriodo().getInicio();
		parametros.getPeriodo().getFim();
		loja = parametros.getLojaInicio();
		parametros.getOrdenacao();
		
		CADBancoTransacoes bdTransacoes = null;
		
		try{
			// The header is written into retorno first, so on success its page and column headers
			// are in place before the body and footer lines added below.
			geraConsultaCartaoPrePagoCabecalho(parametros,sessao,nomeLoja,nomeFantasiaLoja,retorno);
		
			transacoes =  getConcentradorCadastrosP2K().getCadastroTransacoesPorLoja(loja);
			bdTransacoes = getConcentradorCadastrosP2K().getCadastroBancoTransacoesPorLoja(loja);
			// Opens the store's transaction, which the commit at the end or the rollback in each
			// catch closes.
			bdTransacoes.beginTransaction(6);
			
			/*************************
			 ************ CORPO ********
			 *************************/
			GrupoConsulta corpoConsulta = new GrupoConsulta();
			CSIDebug.println("SpGeradorConsulta.geraCartaoPrePago() [data] " + data);
			CSIDebug.println("SpGeradorConsulta.geraCartaoPrePago() [loja] " + loja);
			
	    	java.util.List listaInfoPagtos = null;
	    	
	    	// Fetches the store's payment records for the start date with payment type 5; each
	    	// record's value covers the number of cards given in its numeroDoc.
	    	listaInfoPagtos = transacoes.buscaInfoPagtoPorLojaDataTipoPagto(
	    				loja,data,5
	    		);
	    	
	    	CSIDebug.println("SpGeradorConsulta.geraCartaoPrePago() [Buscados] " + listaInfoPagtos.size());

	    	for (int i = 0; i < listaInfoPagtos.size(); i++) {
				InformacoesPagamento info = (InformacoesPagamento)listaInfoPagtos.get(i);				
	    			CSIBigDecimal valorPagamento = info.getValorPagamento();
	    			String quant = info.getNumeroDoc();
	    			// Per-card value is the payment divided by its card count, e.g. 50 with "2"
	    			// gives 25; grouping uses the exact text of this quotient, so a payment of 75
	    			// with "3" lands on the same key.
	    			CSIBigDecimal valorDividido =valorPagamento.divide(new CSIBigDecimal(quant),4);
	    			
	    			CSIDebug.println("SpGeradorConsulta.geraCartaoPrePago():: valorBuscado: "+valorPagamento);
	    			
	    			// Existing key: the new count is added to the stored one, e.g. 2 then 3 give
	    			// 5; the remove followed by put simply replaces the stored Integer.
	    			if (valorCartoes.containsKey(valorDividido.toString())){
	    				CSIDebug.println("SpGeradorConsulta.geraCartaoPrePago():: "+valorPagamento+" exitente!");
	    				int quantidade = ((Integer) valorCartoes.get(valorDividido.toString())).intValue();
	    				quantidade +=Integer.parseInt(quant);
	    				valorCartoes.remove(valorDividido.toString());
	    				valorCartoes.put(valorDividido.toString(),new Integer(quantidade));
	    				CSIDebug.println("SpGeradorConsulta.geraCartaoPrePago():: "+valorPagamento+" qtd anterior: "+quantidade);
	    				CSIDebug.println("SpGeradorConsulta.geraCartaoPrePago():: "+valorPagamento+" atualizado!");
	    				}
	    			else{
						CSIDebug.println("SpGeradorConsulta.geraCartaoPrePago():: "+valorPagamento+" inexitente!");
						CSIDebug.println("SpGeradorConsulta.geraCartaoPrePago():: "+valorPagamento+" vou colocar pela 1 vez!");
						CSIDebug.println("SpGeradorConsulta.geraCartaoPrePago()::quantidade" +quant);
						// First sighting stores the count parsed from numeroDoc; a non-numeric
						// count here or in parseInt raises NumberFormatException, which ends in
						// the generic Exception catch.
						valorCartoes.put(valorDividido.toString(),new Integer(quant));
					}
				
	    	}

	    	Enumeration chaves = valorCartoes.keys();
	    	while(chaves.hasMoreElements()){

	    		LinhaConsulta linhaCorpoConsulta = new LinhaConsulta();
		    		
	  			// The key text is turned back into a number and its toString is used for the
	  			// lookup, so this relies on that round trip giving back the same text as the
	  			// stored key.
	  			CSIBigDecimal valorCartao = new CSIBigDecimal((String)chaves.nextElement());
	      			int qtd = ((Integer) valorCartoes.get(valorCartao.toString())).intValue();
					// Three cells: the label with the formatted per-card value, the card count,
					// and value times count, e.g. 25 × 5 = 125; they match the three column titles
					// from the header.
					linhaCorpoConsulta.incluiElemento("Cartão valor " + paramInt.numeroToString(valorCartao));
					linhaCorpoConsulta.incluiElemento(qtd + "");
					CSIBigDecimal totalCartao = valorCartao.multiply(new CSIBigDecimal(qtd + ""));
		    		linhaCorpoConsulta.incluiElemento(paramInt.numeroToString(totalCartao));
					
					total = total.add(totalCartao);
	
	      			CSIDebug.println("SpGeradorConsulta::geraCartaoPrePago::Valor das vendas: "+ total);
					corpoConsulta.incluiElementoCorpo(linhaCorpoConsulta);
	    		}
			
	    	   	CSIDebug.println("SpGeradorConsulta::geraCartaoPrePago.getNumeroElementosCorpo(): "+corpoConsulta.getNumeroElementosCorpo());
				// Lines are collected in corpoConsulta and then copied into retorno one by one,
				// keeping the enumeration order.
				for (int i = 0; i < corpoConsulta.getNumeroElementosCorpo(); i++) {
					retorno.incluiElementoCorpoConsulta(corpoConsulta.getElementoCorpo(i));
				}	    
			
	    	
			/*************************
			 ************ RODAPE *******
			 *************************/
			if (!total.equals(CSIBigDecimal.getZero())){
				LinhaConsulta linhaRodape = new LinhaConsulta();
				linhaRodape.incluiElemento("");
				linhaRodape.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_RODAPE_001",locale));
				linhaRodape.incluiElemento(paramInt.numeroToString(total));
				retorno.incluiLinhaRodapeConsulta(linhaRodape);
			}
	
			// The commit is reached only after the whole result is built; any exception above
			// skips it and goes to a rollback.
			bdTransacoes.commitTransaction();
		}catch(java.lang.ArithmeticException e){
			e.printStackTrace();
			CSIDebug.println("SpGeradorConsulta.geraCartaoPrePago() [ArithmeticException Stack Trace]");
			e.printStackTrace();
			try {
				bdTransacoes.rollbackTransaction();
			} catch (ExcecaoCAD e1) {}
			CSIDebug.println("SpGeradorConsulta.geraCartaoPrePago() [ROOLBACK]");
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS10",e),"CONS10","","");		
		}catch(ExcecaoStringInvalido e){
			e.printStackTrace();
			try {
				bdTransacoes.rollbackTransaction();
			} catch (ExcecaoCAD e1) {}
			CSIDebug.println("SpGeradorConsulta.geraCartaoPrePago() [ROOLBACK]");
			throw new ExcecaoNaoLocal(e);		
		}catch(ExcecaoCAD e){
			e.printStackTrace();
			try {
				bdTransacoes.rollbackTransaction();
			} catch (ExcecaoCAD e1) {}
			CSIDebug.println("SpGeradorConsulta.geraCartaoPrePago() [ROOLBACK]");
			throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19",e),"CONS10");		
		}catch(ExcecaoObjetoInexistente e){
			e.printStackTrace();
			try {
				bdTransacoes.rollbackTransaction();
			} catch (ExcecaoCAD e1) {}
			CSIDebug.println("SpGeradorConsulta.geraCartaoPrePago() [ROOLBACK]");
			throw new ExcecaoNaoLocal(e,"CONS19","","");		
		}catch(ExcecaoNaoLocal e){
			e.printStackTrace();
			try {
				bdTransacoes.rollbackTransaction();
			} catch (ExcecaoCAD e1) {}
			CSIDebug.println("SpGeradorConsulta.geraCartaoPrePago() [ROOLBACK]");
			throw e;		
		}catch(Exception e){
			e.printStackTrace();
			try {
				bdTransacoes.rollbackTransaction();
			} catch (ExcecaoCAD e1) {}
			CSIDebug.println("SpGeradorConsulta.geraCartaoPrePago() [ROOLBACK]");
			throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19",e),"CONS10");		
		}


	// Reached only on success, since every catch leaves by throwing.
	CSIDebug.println("SpGeradorConsulta.geraCartaoPrePago() [FIM]");

	return retorno;

	}


	/**
	 * Este metodo monta o cabecalho da consulta de CartaoPrePagos.
	 * 
	 * @param parametros
	 * @param sessao
	 * @param nomeLoja
	 * @param nomeFantasiaLoja
	 * @param retorno
	 * @throws ExcecaoNaoLocal
	 */
	private void geraConsultaCartaoPrePagoCabecalho(ParametrosConsultas parametros, SessaoComponente sessao, String nomeLoja, String nomeFantasiaLoja, Consulta retorno) throws ExcecaoNaoLocal {
		// Fills retorno with five page-header lines and one column-header line; an
		// ExcecaoStringInvalido from the message lookups or formatting is rethrown as
		// ExcecaoNaoLocal.
		ParametrosInternacionalizacao paramInt = sessao.getParametrosInternacionalizacao();
		Locale locale = paramInt.getLocale();
		try {
			/*************************
			 ******** CABECALHO *********
			 *************************/
			LinhaConsulta linhaCabecalho1 = new LinhaConsulta();
			linhaCabecalho1.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_019",locale));
			linhaCabecalho1.incluiElemento(nomeLoja);
			// The generation date and time in the first line come from a new Data formatted with
			// the session's locale settings; the queried date appears separately in the fourth
			// line.
			Data objData = new Data();
			String data = paramInt.dataToString(objData);
			String hora = paramInt.horaToString(objData.getHora());
			linhaCabecalho1.incluiElemento(data + " - " + hora );
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho1);
			
			LinhaConsulta linhaCabecalho2 = new LinhaConsulta();
			linhaCabecalho2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_020",locale));
			linhaCabecalho2.incluiElemento(nomeFantasiaLoja);
			linhaCabecalho2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004",locale));
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho2);
			
			LinhaConsulta linhaCabecalho3 = new LinhaConsulta();
			linhaCabecalho3.incluiElemento(MensagensConsultas.getDescricao("REL_CARTAO_PRE_PAGO_001",locale));
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho3);
			
			LinhaConsulta linhaCabecalho4 = new LinhaConsulta();
			linhaCabecalho4.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_015",locale));
			// Needs a non-null period; geraCartaoPrePago checks that before calling this method.
			linhaCabecalho4.incluiElemento(paramInt.dataToString(parametros.getPeriodo().getInicio()));
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho4);
			
			LinhaConsulta linhaCabecalho5 = new LinhaConsulta();
			linhaCabecalho5.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_017",locale));
			// The empty third cell keeps this line at the same three-cell width as the other
			// page-header lines.
			linhaCabecalho5.incluiElemento(sessao.getUsuario().getNome());
			linhaCabecalho5.incluiElemento("");
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho5);
			
			LinhaConsulta linhaCabConsulta = new LinhaConsulta();
			// These three column titles line up with the three cells of each body line and the
			// footer.
			linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_CARTAO_PRE_PAGO_002",locale));
			linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_CARTAO_PRE_PAGO_003",locale));
			linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_CARTAO_PRE_PAGO_004",locale));
			retorno.incluiLinhaCabecalhoConsulta(linhaCabConsulta);
	} catch (ExcecaoStringInvalido e) {
		throw new ExcecaoNaoLocal(e);
	}
	
	}
	/**
	 * Este metodo monta o cabecalho da consulta de NetLock.
	 * @param parametros
	 * @param sessao
	 * @param nomeLoja
	 * @param nomeFantasiaLoja
	 * @param retorno
	 * @throws ExcecaoNaoLocal
	 */
	private void geraConsultaNetLockCabecalho(ParametrosConsultas parametros, SessaoComponente sessao, String nomeLoja, String nomeFantasiaLoja, Consulta retorno)throws ExcecaoNaoLocal{
		// Same page-header layout as the card header, with the NetLock title key in the third line
		// and four column titles instead of three.
		ParametrosInternacionalizacao paramInt = sessao.getParametrosInternacionalizacao();
		Locale locale = paramInt.getLocale();
		try {
			/*************************
			 ******** CABECALHO *********
			 *************************/
			LinhaConsulta linhaCabecalho1 = new LinhaConsulta();
			linhaCabecalho1.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_019",locale));
			linhaCabecalho1.incluiElemento(nomeLoja);
			Data objData = new Data();
			String data = paramInt.dataToString(objData);
			String hora = paramInt.horaToString(objData.getHora());
			linhaCabecalho1.incluiElemento(data + " - " + hora );
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho1);
			
			LinhaConsulta linhaCabecalho2 = new LinhaConsulta();
			linhaCabecalho2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_020",locale));
			linhaCabecalho2.incluiElemento(nomeFantasiaLoja);
			linhaCabecalho2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004",locale));
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho2);
			
			LinhaConsulta linhaCabecalho3 = new LinhaConsulta();
			linhaCabecalho3.incluiElemento(MensagensConsultas.getDescricao("REL_NET_LOCK_001",locale));
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho3);
			
			LinhaConsulta linhaCabecalho4 = new LinhaConsulta();
			linhaCabecalho4.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_015",locale));
			linhaCabecalho4.incluiElemento(paramInt.dataToString(parametros.getPeriodo().getInicio()));
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho4);
			
			LinhaConsulta linhaCabecalho5 = new LinhaConsulta();
			linhaCabecalho5.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_017",locale));
			linhaCabecalho5.incluiElemento(sessao.getUsuario().getNome());
			linhaCabecalho5.incluiElemento("");
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho5);
			
			LinhaConsulta linhaCabConsulta = new LinhaConsulta();
			linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_NET_LOCK_002",locale));
			linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_NET_LOCK_003",locale));
			linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_NET_LOCK_004",locale));
			// Fourth column title; body lines shown under this header need four cells to line up
			// with it.
			linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_NET_LOCK_005",locale));
			retorno.incluiLinhaCabecalhoConsulta(linhaCabConsulta);
	
	} catch (ExcecaoStringInvalido e) {
		throw new ExcecaoNaoLocal(e);
	}
	
	}

}
