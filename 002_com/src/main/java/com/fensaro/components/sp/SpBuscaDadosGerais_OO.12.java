/*
 * Runs merchandise lookups through the registries from getConcentradorCadastros and turns each
 * Mercadologico into a two-column QueryLine (code, then compact description), with a formatting
 * queue whose headers come from localized messages. Each search opens a transaction on the product
 * bank with beginTransaction(6), queries, commits, and only then builds rows. CAD errors roll back
 * and are rethrown wrapped in ExcecaoErroCAD. ExcecaoObjetoInexistente and ExcecaoDadoInvalido
 * roll back and return an empty result carrying only column formatting. The paginated searches
 * fill up to three page slots from an EstruturaPagina; the plain search reads optional positional
 * text, quantity and start values.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.mercadologicos.CadastroMercadologico;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.services.query.ResultQueryComPaginacao;
import com.fensaro.util.CSIDebug;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Merchandise search queries, plain and paginated, that build result rows and
 * column formatting parameters.
 */
public class SpBuscaDadosGerais_OO extends SP implements IntSpBuscaDadosGerais {

	// Constantes
    private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
    /**
     * Both keys are looked up with MensagensClient.getDescricao and the caller's locale to label
     * the code and description columns in every search here.
     */
    private static String CONSULTA_LA_DESC = "CONSULTA_LA_DESC";


  /**
   * The first element of parametros is the filter text and the last element is a pagination Vector
   * (index 1 is the page number, index 2 the element count). These casts run before the try, so a
   * malformed vector raises ClassCastException or NullPointerException directly instead of
   * ExcecaoErroCAD.
   */
  public ResultQuery buscaMercPorCodigoPaginada(Vector parametros,ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD{
		String desc = (String)parametros.firstElement();
		Vector paramPaginacao = (Vector)parametros.lastElement();		
		int numPagina = (Integer)paramPaginacao.elementAt(1);
		int numElementos = (Integer)paramPaginacao.elementAt(2);
		// bd stays null if fetching a registry fails; every handler wraps rollbackTransaction in
		// its own catch, so a null bd or a failing rollback is swallowed.
		CADBancoProdutos bd = null;
		ResultQueryComPaginacao respostaBusca = null;
		try {
			CadastroMercadologico cadMerc=getConcentradorCadastros().getCadastroMercadologico();
			bd=getConcentradorCadastros().getCadastroBancoProdutos();
			respostaBusca = new ResultQueryComPaginacao();
			bd.beginTransaction(6);
			EstruturaPagina estruturaPagina = null;
			// A null or whitespace-only text, for example "  ", skips the filter and calls
			// buscaPaginadaTouch with third argument 2. Otherwise buscaPaginadaFiltro runs with
			// option 1, where the description search passes 2.
			if((desc != null) && !desc.trim().equals("")){   
				estruturaPagina = cadMerc.buscaPaginadaFiltro(	numElementos, 
																	1, 
																	desc, 
																	numPagina);
			}
			else estruturaPagina = cadMerc.buscaPaginadaTouch(numElementos,numPagina,2);
			// The commit precedes row building, so the page collections are read outside the
			// transaction. A handler triggered later still calls rollback, and any error from it
			// is ignored.
			bd.commitTransaction();    
			// Carrega os elementos
			respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
			// The reported page number is the one stored for the SEGUNDA_PAGINA slot; total pages
			// and element position are copied from the structure as they are.
			respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
			respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());
			// Walks every slot from PRIMEIRA_PAGINA through TERCEIRA_PAGINA inclusive; a null slot
			// adds nothing, and each row is added under its own slot index i.
			for(int i=EstruturaPagina.PRIMEIRA_PAGINA; i <= EstruturaPagina.TERCEIRA_PAGINA; i++){
				Collection collection = estruturaPagina.getPagina(i);
				if (collection != null){						
					Iterator iterator = collection.iterator();
					while(iterator.hasNext()){									
						QueryLine linha = new QueryLine();
						Mercadologico merc = (Mercadologico) iterator.next();														
						boolean primeira = true;
						// Because primeira is cleared at the end of the body, this loop runs
						// exactly once per merchandise item.
						while (primeira) {			  								
							String codMerc = merc.getCodMercadologico();							
							DadoString dadoCodigoMerc = new DadoString();
							dadoCodigoMerc.setValor(codMerc);
							String descMerc = merc.getDescricaoCompacta();							
							DadoString dadoDescMerc = new DadoString();
							dadoDescMerc.setValor(descMerc);
							// Column order must match the formatting queue built below: code
							// first, description second.
							linha.adicionaColuna(dadoCodigoMerc);						 
							linha.adicionaColuna(dadoDescMerc);							
							respostaBusca.adicionaLinha(i, linha);
							primeira = false;
						} // while
	   			}//while						
	  		}//if
			}//for
			//Constroi a Fila de Parâmetros.     
			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
			// The code and description entries differ only in the third argument (30 versus 70)
			// and the header key; their order in the queue matches the row columns.
			ParametrosFormatacao pCodigo = new ParametrosFormatacao(0, 0, 30,"", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
			filaParams.incluiParametros(pCodigo);
			ParametrosFormatacao pDescricao = new ParametrosFormatacao(0, 0, 70, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
			filaParams.incluiParametros(pDescricao);
			respostaBusca.setFilaParametrosFormatacao(filaParams);		                		
		}
		catch (ExcecaoCADFatal e) {
		  // The rollback error is discarded so that the original exception is the one wrapped and
		  // thrown.
		  try {
		    bd.rollbackTransaction();
		  }catch(Exception f){
		  }
		  throw new ExcecaoErroCAD(e);
		}
    catch (ExcecaoCADTransacaoEmAndamento e) {
      try {
        bd.rollbackTransaction();
      }catch(Exception f){
      }
      throw new ExcecaoErroCAD(e);
    }
    
    catch (ExcecaoCADOpcaoInvalida e) {
      try {
        bd.rollbackTransaction();
      }catch(Exception f){
      }
      throw new ExcecaoErroCAD(e);
    }
    
    catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
      try {
        bd.rollbackTransaction();
      }catch(Exception f){
      }
      throw new ExcecaoErroCAD(e);
    } catch (ExcecaoObjetoInexistente e) {
    	try {
    		bd.rollbackTransaction();
    	} catch(Exception f) {
    	}
    	respostaBusca = new ResultQueryComPaginacao();
    	FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
    	// An ExcecaoDadoInvalido while building headers is swallowed, so the queue may hold zero
    	// or one entry; it is still attached to the result.
    	try {
				ParametrosFormatacao pCodigo = new ParametrosFormatacao(0, 0, 30,"", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pCodigo);
				ParametrosFormatacao pDescricao = new ParametrosFormatacao(0, 0, 70, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pDescricao);
    	} catch(ExcecaoDadoInvalido ex) {
    	}
			respostaBusca.setFilaParametrosFormatacao(filaParams);
    	
    } catch (ExcecaoDadoInvalido e) {
    	try {
    		bd.rollbackTransaction();
    	} catch(Exception f) {
    	}
    	respostaBusca = new ResultQueryComPaginacao();
    	FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
    	try {
				ParametrosFormatacao pCodigo = new ParametrosFormatacao(0, 0, 30,"", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pCodigo);
				ParametrosFormatacao pDescricao = new ParametrosFormatacao(0, 0, 70, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pDescricao);
    	} catch(ExcecaoDadoInvalido ex) {
    	}
			respostaBusca.setFilaParametrosFormatacao(filaParams);
    	
    }

    // respostaBusca is non-null on every normal return; error paths that throw never reach here.
    return(respostaBusca);
  }

  /**
   * parametros is positional and each entry is optional: index 0 must be a String (text), index 1
   * an Integer (quantity), index 2 an Integer (start). Missing entries default to "", 0 and 0. A
   * wrong type throws ExcecaoErroCAD wrapping ExcecaoParametroInvalido before any database work.
   * Example: ["ab", 20] gives val "ab", qtde 20, inicio 0.
   */
  public ResultQuery buscaMercPorDesc(Vector parametros,ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD{
		// Testa os parâmetros de entrada 
		String val = "";
		int inicio = 0, qtde = 0;

		if(parametros.size() >= 1){
			if (!(parametros.elementAt(0) instanceof String)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			val = (String) parametros.elementAt(0);
		}

		if(parametros.size() >= 2) {
			if (!(parametros.elementAt(1) instanceof Integer)) {// quantidade
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			qtde = ((Integer) parametros.elementAt(1)).intValue();
		}

		if(parametros.size() >= 3) {
			if (!(parametros.elementAt(2) instanceof Integer)) {// início
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			inicio = ((Integer) parametros.elementAt(2)).intValue();
		}

		ResultQuery resposta = new ResultQuery();

		// These console prints trace progress only and do not affect the result.
		System.out.println("Comecar banco de dados");
		CADBancoProdutos bd = null;
		try {
			CadastroMercadologico cadMerc=getConcentradorCadastros().getCadastroMercadologico();
			bd=getConcentradorCadastros().getCadastroBancoProdutos();
			// Obtem mercadologicos por descrição

			bd.beginTransaction(6);
			System.out.println("Passou por craicao de bds");
			Collection collection;

			// With two or more parameters the limited search uses qtde and inicio, so ["ab", 20]
			// fetches 20 items from start 0. With zero or one parameter the unlimited search runs
			// on val, which is "" when the vector is empty.
			if(parametros.size()>1){
				System.out.println("Vou buscar...");
				collection = cadMerc.buscaPorDescricaoCompactaBrowsers(val, qtde, inicio,parametrosInt);
				System.out.println("Busquei.");
			}else{
				collection = cadMerc.buscaPorDescricaoCompacta(val,parametrosInt);
			}

			bd.commitTransaction();

			System.out.println("Executou query");
			// Carrega os elementos

			Iterator iterator = collection.iterator();

			// Rows are built after the commit; each holds the code, then the compact description,
			// in the order the collection returns them.
			while(iterator.hasNext()){
				QueryLine linha = new QueryLine();

				Mercadologico merc = (Mercadologico) iterator.next();

				DadoString ds = new DadoString();
				ds.setValor(merc.getCodMercadologico());
				linha.adicionaColuna(ds);
				
				ds = new  DadoString();
				ds.setValor(merc.getDescricaoCompacta());
				linha.adicionaColuna(ds);

				resposta.adicionaLinha(linha);
			}

			//Constroi a Fila de Parâmetros. 
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			// Cria o objeto fila de parâmetros e insere a descrição das colunas
			ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
			// These headers use different arguments from the paginated searches (second argument
			// 1, separators "," and ".", 5 and 6, and 20 or 80 as the third argument).
			fila.incluiParametros(p1);

			ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
			fila.incluiParametros(p2);

			resposta.setFilaParametrosFormatacao(fila);
		}

		catch (ExcecaoCADFatal e) {
			try{
				bd.rollbackTransaction();
			}catch(Exception f){
			}
			throw new ExcecaoErroCAD(e);
		}catch (ExcecaoCADTransacaoEmAndamento e) {
			try{
				bd.rollbackTransaction();
			}catch(Exception f){
			}
			throw new ExcecaoErroCAD(e);
		}catch (ExcecaoCADOpcaoInvalida e) {
			try{
				bd.rollbackTransaction();
			}catch(Exception f){
			}
			throw new ExcecaoErroCAD(e);
		}catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
			try{	
				bd.rollbackTransaction();
			}catch(Exception f){
			}
			throw new ExcecaoErroCAD(e1);
		}catch (ExcecaoObjetoInexistente e) {
			try{
				bd.rollbackTransaction();
			}catch(Exception f){
			}
			// Unlike the paginated handlers, the setFilaParametrosFormatacao call sits inside the
			// try and every Exception is swallowed, so if a header lookup fails the empty result
			// carries no formatting queue at all.
			resposta = new ResultQuery();
			try{
				//Constroi a Fila de Parâmetros. 
				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

				// Cria o objeto fila de parâmetros e insere a descrição das colunas
				ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);

				ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);

				resposta.setFilaParametrosFormatacao(fila);
			}catch(Exception f){
			}

		}catch (ExcecaoDadoInvalido e) {
			try{
				bd.rollbackTransaction();
			}catch(Exception f){
			}
			// Invalid data is handled exactly like a missing object: roll back, then return an
			// empty result with headers when they can be built.
			resposta = new ResultQuery();
			try{
				//Constroi a Fila de Parâmetros. 
				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

				// Cria o objeto fila de parâmetros e insere a descrição das colunas
				ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);

				ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);

				resposta.setFilaParametrosFormatacao(fila);
			}catch(Exception f){
			}
		}
		return resposta;
	}
  
  
  /**
   * Reads parametros the same way as the code search: filter text first, pagination Vector last.
   * Index 0 of the pagination vector is read as a String but only logged. A non-blank text uses
   * filter option 2.
   */
  public ResultQuery buscaMercPorDescPaginada(Vector parametros,ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD{
        // The second CSIDebug argument is a verbosity level; the entry and exit markers use 1 and
        // the value dumps use 3.
        CSIDebug.println("#### SpBuscaDadosGerais.buscaMercPorDescPaginada(...) ##INICIO##", 1);                           
	    String desc = (String)parametros.firstElement();
	    Vector paramPaginacao = (Vector)parametros.lastElement();	
        String elementoBusc = (String)paramPaginacao.elementAt(0);		
		int numPagina = (Integer)paramPaginacao.elementAt(1);
		int numElementos = (Integer)paramPaginacao.elementAt(2);
        CSIDebug.println("\telementoBusc:" + elementoBusc, 3);   
        CSIDebug.println("\tnumPagina:" + numPagina, 3);   
        CSIDebug.println("\tnumElementos:" + numElementos, 3);   
        
		CADBancoProdutos bd = null;
		ResultQueryComPaginacao respostaBusca = null;
		try {
            CadastroMercadologico cadMerc=getConcentradorCadastros().getCadastroMercadologico();
            bd=getConcentradorCadastros().getCadastroBancoProdutos();
            respostaBusca = new ResultQueryComPaginacao();
            
            bd.beginTransaction(6);                
            EstruturaPagina estruturaPagina = null;
            // Blank or null text falls back to buscaPaginadaTouch with the same arguments as the
            // code search, so both searches page identically when unfiltered.
            if((desc != null) && !desc.trim().equals("")){   
                estruturaPagina = cadMerc.buscaPaginadaFiltro(	numElementos, 
		        													2, 
		        													desc, 
		        													numPagina);
            }else{
                estruturaPagina = cadMerc.buscaPaginadaTouch(numElementos,numPagina,2);
            }

            // The commit comes before the debug line, so a null estruturaPagina raises
            // NullPointerException after the transaction has ended, and no handler catches it.
            bd.commitTransaction();    
            CSIDebug.println("\testruturaPagina.getNumTotalPaginas() = " + estruturaPagina.getNumTotalPaginas(), 3);
            
            respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
			// Page metadata must be set before rows are added; each field is copied unchanged from
			// the structure.
			respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
			respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());
            CSIDebug.println("\tSetou atributos do result query OK", 2);
			     
			// Up to three slots are filled; a null slot is skipped and logged only when non-null.
			for(int i=EstruturaPagina.PRIMEIRA_PAGINA; i <= EstruturaPagina.TERCEIRA_PAGINA; i++){
                CSIDebug.println("\tnumero da pagina = " + i, 3);
	            	
				Collection collection = estruturaPagina.getPagina(i);
						
				if (collection != null){    
                 CSIDebug.println("\tcollection nao nulo", 2);
						
					Iterator iterator = collection.iterator();
						
					while(iterator.hasNext()){									
						QueryLine linha = new QueryLine();
						Mercadologico merc = (Mercadologico) iterator.next();														
						boolean primeira = true;
						// Runs once per item because primeira is cleared at the end, giving one
						// two-column line per merchandise item.
						while (primeira) {			  								
							String codMerc = merc.getCodMercadologico();							
							DadoString dadoCodigoMerc = new DadoString();
							dadoCodigoMerc.setValor(codMerc);
				
							String descMerc = merc.getDescricaoCompacta();							
							DadoString dadoDescMerc = new DadoString();
							dadoDescMerc.setValor(descMerc);
				
							linha.adicionaColuna(dadoCodigoMerc);						 
							linha.adicionaColuna(dadoDescMerc);
            	    
							respostaBusca.adicionaLinha(i, linha);
						    primeira = false;
						} // while
	   			}//while
						
	  		}//if
			}//for
			
			//Constroi a Fila de Parâmetros.     
			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
    
    
			// Same header pair as the code search, so clients render both paginated searches with
			// identical columns.
			ParametrosFormatacao pCodigo = new ParametrosFormatacao(0, 0, 30,"", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
			filaParams.incluiParametros(pCodigo);
    
			ParametrosFormatacao pDescricao = new ParametrosFormatacao(0, 0, 70, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
			filaParams.incluiParametros(pDescricao);

    		respostaBusca.setFilaParametrosFormatacao(filaParams);		                		
		}
		catch (ExcecaoCADFatal e) {
			try {
				bd.rollbackTransaction();
			} catch(Exception f){
			}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch(Exception f){
			}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bd.rollbackTransaction();
			} catch(Exception f){
			}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch(Exception f){
			}
			throw new ExcecaoErroCAD(e);
		} 
		catch (ExcecaoObjetoInexistente e) {
			try {
				bd.rollbackTransaction();
			} catch(Exception f){
			}
			
			// A missing object yields an empty paginated result; a header-building
			// ExcecaoDadoInvalido is ignored, and whatever queue was built is still attached.
			respostaBusca = new ResultQueryComPaginacao();
			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao pCodigo = new ParametrosFormatacao(0, 0, 30,"", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pCodigo);
    
				ParametrosFormatacao pDescricao = new ParametrosFormatacao(0, 0, 70, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pDescricao);
			} catch(ExcecaoDadoInvalido ex) {
			}
			respostaBusca.setFilaParametrosFormatacao(filaParams);
		}
		catch (ExcecaoDadoInvalido e) {
			try {
				bd.rollbackTransaction();
			} catch(Exception f){
			}

			// Invalid data gets the same empty result as a missing object, after a rollback whose
			// failure is ignored.
			respostaBusca = new ResultQueryComPaginacao();
			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao pCodigo = new ParametrosFormatacao(0, 0, 30,"", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pCodigo);
    
				ParametrosFormatacao pDescricao = new ParametrosFormatacao(0, 0, 70, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pDescricao);
			} catch(ExcecaoDadoInvalido ex) {
			}
			respostaBusca.setFilaParametrosFormatacao(filaParams);
			
		}
		
        // The end marker is printed only on paths that return; the rethrowing handlers skip it.
        CSIDebug.println("#### SpBuscaDadosGerais.buscaMercPorDescPaginada(...) ##FIM##", 1);                           
		return(respostaBusca);
	}
		  
}
