/*
 * Builds a display table of the fiscal figures of one tax kind ("ICMS", "IPI", "ISS" or any other
 * string) for a client screen. The figures are read from the figures registry inside a transaction
 * opened on the products database, then each figure becomes a row of string columns and a header
 * queue of formatting parameters is attached. The kind picks both the row layout and the header
 * layout, which must stay in step: ICMS gives five columns, IPI four, ISS three. Transaction
 * exceptions roll back and are rethrown wrapped in ExcecaoErroCAD. ExcecaoObjetoInexistente and
 * ExcecaoDadoInvalido instead yield a result with no rows, only the header.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tributos.CadastroFigurasFiscais;
import com.fensaro.info.tributos.FiguraFiscal;
import com.fensaro.info.tributos.FiguraFiscalICMS;
import com.fensaro.info.tributos.FiguraFiscalIPI;
import com.fensaro.info.tributos.FiguraFiscalISS;
import com.fensaro.info.tributos.PercentualImpostoComCodigo;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;
import java.util.Collection;
import java.util.Iterator;

public class SpBuscaDadosGerais_OO extends SP implements IntSpBuscaDadosGerais
{
    /**
     * Message keys passed to MensagensClient.getDescricao to get localized header titles. The
     * FIGURA_* keys are also compared against TIPO_FIGURA to choose which columns each row gets.
     */
    private static String NATUREZA_OPERACAO		= "NATUREZA_OPERACAO";		
    private static String LOCAL_FISCAL          = "LOCAL_FISCAL";        
    private static String FIGURA_FISCAL			= "FIGURA_FISCAL";			
    private static String FIGURA_ISS			= "FIGURA_ISS";			
    private static String FIGURA_ICMS			= "FIGURA_ICMS";			
    private static String FIGURA_IPI			= "FIGURA_IPI";			
    private static String PERCENTUAL_IMPOSTO	= "PERCENTUAL_IMPOSTO";	
    private static String PERCENTUAL_REDUCAO	= "PERCENTUAL_REDUCAO";
    
    
	/**
	 * Get Avaiable Fiscal Figures
	 *
	 * @param tipo Tipo
	 * @param parametrosInt Internacionalization Params
	 * @return Figures
	 */
	public ResultQuery buscaFigurasFiscaisPorTipo(String tipo, ParametrosInternacionalizacao parametrosInt) 
	  	throws ExcecaoErroCAD
	{		
	    ResultQuery resposta = null;
	    
	    CSIDebug.println("SpConsultaDados -> buscaFigurasPorTipo:"+tipo);
		
	    resposta = new ResultQuery();
	    
        CSIDebug.println("Comecar banco de dados");
            
	    CADBancoProdutos bd = null;
	    // These two flags drive only the header layout. ICMS sets both (five columns), IPI sets
	    // only temNatureza (four columns), and every other kind leaves both false (three header
	    // columns).
	    boolean temNatureza = false;
	    boolean temReducao = false;
	    // Default for unrecognized kinds. With it none of the typed branches in the loop match, so
	    // such rows carry only the code and local fiscal columns.
	    String TIPO_FIGURA = FIGURA_FISCAL;
	    
	    // A null tipo throws NullPointerException here, before any transaction is opened. Matching
	    // is exact and case-sensitive, so "icms" falls into the default layout.
	    if(tipo.equals("ICMS"))
	    {
	        TIPO_FIGURA = FIGURA_ICMS;
	        temNatureza = true;
	        temReducao = true;
	    }
	    else if(tipo.equals("IPI"))        
	    {
	        TIPO_FIGURA = FIGURA_IPI;
	        temNatureza = true;
	    }
	    else if(tipo.equals("ISS"))        
	    {
	        TIPO_FIGURA = FIGURA_ISS;
	    }
	    
	    try
	    {
	        CadastroFigurasFiscais cadFiguras = getConcentradorCadastros().getCadastroFigurasFiscais();
	        bd = getConcentradorCadastros().getCadastroBancoProdutos();
            // The transaction wraps only the registry lookup and is committed right after it. The
            // row-building loop below therefore runs with no transaction open, yet the catch
            // blocks still attempt a rollback.
            bd.beginTransaction(6);
                            
            CSIDebug.println("Vou buscar figuras do tipo:"+tipo);
            // The kind string is passed through unchanged. The result is iterated as FiguraFiscal
            // and later cast to the subtype matching the kind, so the registry must return objects
            // of that subtype.
            Collection c = cadFiguras.buscaPorTipo(tipo, parametrosInt);
            CSIDebug.println("Busquei figuras OK");
            bd.commitTransaction();
        
            for( Iterator interacao = c.iterator(); interacao.hasNext();)
            {
                // Column order in each row is code, local fiscal, then the kind-specific columns.
                // This order must match the order of the header parameters queued below.
                QueryLine linha = new QueryLine();
                FiguraFiscal fig = (FiguraFiscal)interacao.next();
                
                DadoString d = new DadoString();
    	        d.setValor(fig.getCodigo());
    	        linha.adicionaColuna(d);
                
                //local fiscal
                DadoString d1 = new DadoString();
                d1.setValor(fig.getLocalFiscal().getLocal());
                linha.adicionaColuna(d1);               
                
                //Percentual imposto
    	        DadoString d2 = new DadoString();
    	        
    	        //natureza operacao
    	        DadoString d3 = new DadoString();
    	        
    	        //reducao subst.
    	        DadoString d4 = new DadoString();
    	        
    	        // Maps the tax situation letter to a message key: "F" to FIGURA_SIT_FONTE, "N" to
    	        // FIGURA_SIT_NAO_TRIB, "I" to FIGURA_SIT_ISENTO. Any other letter leaves cte
    	        // empty.
    	        String sitTrib = "";
    	        sitTrib = fig.getSituacaoTributaria();
    	        String  cte = "";
    	        String situacao="";
    	        if (sitTrib.equals("F")) //SITTRIB_FONTE
    	        	cte = "FIGURA_SIT_FONTE";
    	        else if (sitTrib.equals("N")) //SITTRIB_NAOTRIBUTADO
    	        	cte = "FIGURA_SIT_NAO_TRIB";
    	        else if (sitTrib.equals("I")) //SITTRIB_ISENTO
    	        	cte = "FIGURA_SIT_ISENTO";
    	        // When cte is empty, situacao stays "". A figure with no percentage and no special
    	        // situation therefore shows an empty tax column, not a localized text.
    	        if (cte.length() > 0)
    				situacao = MensagensClient.getDescricao(cte, parametrosInt.getLocale());
    	        
                // A special situation takes precedence over any stored percentage. For example, a
                // figure with situation "I" and a 12% rate shows the localized exempt description,
                // while situation "T" with 12% shows the formatted percentage.
                if(TIPO_FIGURA.equals(FIGURA_ICMS))
                {
	                // The cast relies on the registry returning ICMS figures when tipo is "ICMS".
	                // Any other object would throw ClassCastException, which none of the catch
	                // blocks below handle.
	                FiguraFiscalICMS figICMS = (FiguraFiscalICMS)fig;
	                PercentualImpostoComCodigo percCod = figICMS.getPercentualImposto();
	                // For ICMS the formatted value is two getPercentual() calls deep. The outer
	                // null checks guard both levels before that chain is dereferenced.
	                if(percCod == null || percCod.getPercentual() == null || cte.length() > 0) 	                
						d2.setValor(situacao);
	                else
	                    d2.setValor(parametrosInt.formataPercentualSimples(percCod.getPercentual().getPercentual()));
	                linha.adicionaColuna(d2);
	                
	                // Natureza de operação and reducao subst. are read without null checks. A
	                // figure lacking either would throw NullPointerException out of the method.
	                d3.setValor(figICMS.getNaturezaOperacao().getCFO());
                    linha.adicionaColuna(d3);
                    
	                d4.setValor(parametrosInt.formataPercentualSimples(figICMS.getReducaoSubst().getReducao()));
                    linha.adicionaColuna(d4);
                }
                else if(TIPO_FIGURA.equals(FIGURA_IPI))
                {
	                FiguraFiscalIPI figIPI = (FiguraFiscalIPI)fig;
	                // IPI differs from ICMS and ISS: the value from a single getPercentual() call
	                // is passed straight to formataPercentualSimples, with no second level.
	                if(figIPI.getPercentualImposto() == null || figIPI.getPercentualImposto().getPercentual() == null || cte.length() > 0) 
	                    d2.setValor(situacao);
	                else
	                    d2.setValor(parametrosInt.formataPercentualSimples(figIPI.getPercentualImposto().getPercentual()));
	                linha.adicionaColuna(d2);

	                // IPI rows end here with four columns. Unlike ICMS, no reducao column is
	                // added.
	                d3.setValor(figIPI.getNaturezaOperacao().getCFO());
                    linha.adicionaColuna(d3);
                }
                else if(TIPO_FIGURA.equals(FIGURA_ISS))
                {
	                FiguraFiscalISS figISS = (FiguraFiscalISS)fig;
	                PercentualImpostoComCodigo percCod = figISS.getPercentualImposto();
	                // ISS rows stop after the tax column: code, local fiscal and tax, three
	                // columns in all.
	                if( percCod == null || percCod.getPercentual() == null || cte.length() > 0) 
	                       d2.setValor(situacao);
	                else
	                    d2.setValor(parametrosInt.formataPercentualSimples(figISS.getPercentualImposto().getPercentual().getPercentual()));
	                linha.adicionaColuna(d2);
                }
                
	            // Rows are appended in the iteration order of the collection returned by the
	            // registry.
	            resposta.adicionaLinha(linha);
            }      
            
            // Monta cabecalho
            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();   
            // Header columns are queued in the same order as the row columns. Within a layout,
            // only the third constructor argument and the localized title vary between columns.
            // The ICMS layout uses 20, 15, 20, 30, 15.
            if(temNatureza){
                // The else branch of this test is the IPI layout. It uses 20, 15, 25, 30 and has
                // no reducao column.
                if(temReducao){
                	//Tipo FIGURA
			        ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,20,"", ",", ".",5,6,"S", MensagensClient.getDescricao(TIPO_FIGURA, parametrosInt.getLocale()),false);
			        fila.incluiParametros(p1);
			        
			        //local fiscal
			        ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,15,"", ",", ".",5,6,"S", MensagensClient.getDescricao(LOCAL_FISCAL, parametrosInt.getLocale()),false );            
			        fila.incluiParametros(p2);
			        
			        //Percentual Imposto
			        ParametrosFormatacao p3 = new ParametrosFormatacao(0,1,20,"", ",", ".",5,6,"S", MensagensClient.getDescricao(PERCENTUAL_IMPOSTO, parametrosInt.getLocale()),false );
			        fila.incluiParametros(p3);
			        
			        //natureza da operacao
			        ParametrosFormatacao p4 = new ParametrosFormatacao(0,1,30,"", ",", ".",5,6,"S", MensagensClient.getDescricao(NATUREZA_OPERACAO, parametrosInt.getLocale()),false );
			        fila.incluiParametros(p4);
			        
			        //percentual reducao
			        ParametrosFormatacao p5 = new ParametrosFormatacao(0,1,15,"", ",", ".",5,6,"S", MensagensClient.getDescricao(PERCENTUAL_REDUCAO, parametrosInt.getLocale()),false );
			        fila.incluiParametros(p5);
                }
                else
                {
                	//Tipo FIGURA
			        ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,20,"", ",", ".",5,6,"S", MensagensClient.getDescricao(TIPO_FIGURA, parametrosInt.getLocale()),false);
			        fila.incluiParametros(p1);
			        
			        //local fiscal
			        ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,15,"", ",", ".",5,6,"S", MensagensClient.getDescricao(LOCAL_FISCAL, parametrosInt.getLocale()),false );            
			        fila.incluiParametros(p2);
			       
			        //Percentual Imposto
			        ParametrosFormatacao p3 = new ParametrosFormatacao(0,1,25,"", ",", ".",5,6,"S", MensagensClient.getDescricao(PERCENTUAL_IMPOSTO, parametrosInt.getLocale()),false );
			        fila.incluiParametros(p3);
			        
			        //natureza da operacao
			        ParametrosFormatacao p4 = new ParametrosFormatacao(0,1,30,"", ",", ".",5,6,"S", MensagensClient.getDescricao(NATUREZA_OPERACAO, parametrosInt.getLocale()),false );
			        fila.incluiParametros(p4);
			      
                }
            }
            else
            {
            	//Tipo FIGURA
		        ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,35,"", ",", ".",5,6,"S", MensagensClient.getDescricao(TIPO_FIGURA, parametrosInt.getLocale()),false);
		        fila.incluiParametros(p1);
		        
		        //local fiscal
		        ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,30,"", ",", ".",5,6,"S", MensagensClient.getDescricao(LOCAL_FISCAL, parametrosInt.getLocale()),false );            
		        fila.incluiParametros(p2);
		       
		        //Percentual Imposto
		        ParametrosFormatacao p3 = new ParametrosFormatacao(0,1,35,"", ",", ".",5,6,"S", MensagensClient.getDescricao(PERCENTUAL_IMPOSTO, parametrosInt.getLocale()),false );
		        fila.incluiParametros(p3);
		       
            }
            // Reached only when every row and the whole header were built. On this path the
            // returned result carries both.
            resposta.setFilaParametrosFormatacao(fila);
        }
        catch (ExcecaoCADFatal e)
        {
            // Rollback failures are swallowed, so the wrapped exception is always the original one
            // rather than a rollback error. The same pattern is repeated for each of the four
            // transaction exceptions below.
            try {bd.rollbackTransaction();} catch(Exception per){} 
	        throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADTransacaoEmAndamento e)
        {
            try {bd.rollbackTransaction();} catch(Exception per){} 
	        throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADOpcaoInvalida e)
        {
            try {bd.rollbackTransaction();} catch(Exception per){} 
	        throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e1)
        {
            try {bd.rollbackTransaction();} catch(Exception per){} 
	        throw new ExcecaoErroCAD(e1);
        }
        catch (ExcecaoObjetoInexistente e)
        {
            // Object-not-found is not treated as an error. Rolling back and replacing resposta
            // discards any rows already added, and the caller receives an empty table with a
            // normal header.
            try {bd.rollbackTransaction();} catch(Exception per){} 
            resposta = new ResultQuery();
            
            // Rebuilds the header exactly as the success path does, keyed on the same flags. Any
            // change to column order or parameters must be made in all three copies.
            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
            try{
	            if(temNatureza){
	                if(temReducao){
	                	//Tipo FIGURA
				        ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,20,"", ",", ".",5,6,"S", MensagensClient.getDescricao(TIPO_FIGURA, parametrosInt.getLocale()),false);
				        fila.incluiParametros(p1);
				        
				        //local fiscal
				        ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,15,"", ",", ".",5,6,"S", MensagensClient.getDescricao(LOCAL_FISCAL, parametrosInt.getLocale()),false );            
				        fila.incluiParametros(p2);
				       
				        //Percentual Imposto
				        ParametrosFormatacao p3 = new ParametrosFormatacao(0,1,20,"", ",", ".",5,6,"S", MensagensClient.getDescricao(PERCENTUAL_IMPOSTO, parametrosInt.getLocale()),false );
				        fila.incluiParametros(p3);
				        
				        //natureza da operacao
				        ParametrosFormatacao p4 = new ParametrosFormatacao(0,1,30,"", ",", ".",5,6,"S", MensagensClient.getDescricao(NATUREZA_OPERACAO, parametrosInt.getLocale()),false );
				        fila.incluiParametros(p4);
				        
				        //percentual reducao
				        ParametrosFormatacao p5 = new ParametrosFormatacao(0,1,15,"", ",", ".",5,6,"S", MensagensClient.getDescricao(PERCENTUAL_REDUCAO, parametrosInt.getLocale()),false );
				        fila.incluiParametros(p5);
	                }
	                else
	                {
	                	//Tipo FIGURA
				        ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,20,"", ",", ".",5,6,"S", MensagensClient.getDescricao(TIPO_FIGURA, parametrosInt.getLocale()),false);
				        fila.incluiParametros(p1);
				        
				        //local fiscal
				        ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,15,"", ",", ".",5,6,"S", MensagensClient.getDescricao(LOCAL_FISCAL, parametrosInt.getLocale()),false );            
				        fila.incluiParametros(p2);
				       
				        //Percentual Imposto
				        ParametrosFormatacao p3 = new ParametrosFormatacao(0,1,25,"", ",", ".",5,6,"S", MensagensClient.getDescricao(PERCENTUAL_IMPOSTO, parametrosInt.getLocale()),false );
				        fila.incluiParametros(p3);
				        
				        //natureza da operacao
				        ParametrosFormatacao p4 = new ParametrosFormatacao(0,1,30,"", ",", ".",5,6,"S", MensagensClient.getDescricao(NATUREZA_OPERACAO, parametrosInt.getLocale()),false );
				        fila.incluiParametros(p4);
				      
	                }
	            }
	            else
	            {
	            	//Tipo FIGURA
			        ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,35,"", ",", ".",5,6,"S", MensagensClient.getDescricao(TIPO_FIGURA, parametrosInt.getLocale()),false);
			        fila.incluiParametros(p1);
			        
			        //local fiscal
			        ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,30,"", ",", ".",5,6,"S", MensagensClient.getDescricao(LOCAL_FISCAL, parametrosInt.getLocale()),false );            
			        fila.incluiParametros(p2);
			       
			        //Percentual Imposto
			        ParametrosFormatacao p3 = new ParametrosFormatacao(0,1,35,"", ",", ".",5,6,"S", MensagensClient.getDescricao(PERCENTUAL_IMPOSTO, parametrosInt.getLocale()),false );
			        fila.incluiParametros(p3);
			       
	            }
	            // An exception while building this header is swallowed. The caller then gets an
	            // empty ResultQuery with no formatting queue attached, instead of an exception.
	            resposta.setFilaParametrosFormatacao(fila);
            }catch (Exception per){
                    
            }
        }
        catch (ExcecaoDadoInvalido e)
        { 
            // Invalid data gets the same handling as object-not-found: roll back, discard rows,
            // return an empty table with the kind's header.
            try {bd.rollbackTransaction();} catch(Exception per){} 
            resposta = new ResultQuery();
            
            // Third copy of the header layout, identical to the two above.
            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
            try{
	            if(temNatureza){
	                if(temReducao){
	                	//Tipo FIGURA
				        ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,20,"", ",", ".",5,6,"S", MensagensClient.getDescricao(TIPO_FIGURA, parametrosInt.getLocale()),false);
				        fila.incluiParametros(p1);
				        
				        //local fiscal
				        ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,15,"", ",", ".",5,6,"S", MensagensClient.getDescricao(LOCAL_FISCAL, parametrosInt.getLocale()),false );            
				        fila.incluiParametros(p2);
				       
				        //Percentual Imposto
				        ParametrosFormatacao p3 = new ParametrosFormatacao(0,1,20,"", ",", ".",5,6,"S", MensagensClient.getDescricao(PERCENTUAL_IMPOSTO, parametrosInt.getLocale()),false );
				        fila.incluiParametros(p3);
				        
				        //natureza da operacao
				        ParametrosFormatacao p4 = new ParametrosFormatacao(0,1,30,"", ",", ".",5,6,"S", MensagensClient.getDescricao(NATUREZA_OPERACAO, parametrosInt.getLocale()),false );
				        fila.incluiParametros(p4);
				        
				        //percentual reducao
				        ParametrosFormatacao p5 = new ParametrosFormatacao(0,1,15,"", ",", ".",5,6,"S", MensagensClient.getDescricao(PERCENTUAL_REDUCAO, parametrosInt.getLocale()),false );
				        fila.incluiParametros(p5);
	                }
	                else
	                {
	                	//Tipo FIGURA
				        ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,20,"", ",", ".",5,6,"S", MensagensClient.getDescricao(TIPO_FIGURA, parametrosInt.getLocale()),false);
				        fila.incluiParametros(p1);
				        
				        //local fiscal
				        ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,15,"", ",", ".",5,6,"S", MensagensClient.getDescricao(LOCAL_FISCAL, parametrosInt.getLocale()),false );            
				        fila.incluiParametros(p2);
				       
				        //Percentual Imposto
				        ParametrosFormatacao p3 = new ParametrosFormatacao(0,1,25,"", ",", ".",5,6,"S", MensagensClient.getDescricao(PERCENTUAL_IMPOSTO, parametrosInt.getLocale()),false );
				        fila.incluiParametros(p3);
				        
				        //natureza da operacao
				        ParametrosFormatacao p4 = new ParametrosFormatacao(0,1,30,"", ",", ".",5,6,"S", MensagensClient.getDescricao(NATUREZA_OPERACAO, parametrosInt.getLocale()),false );
				        fila.incluiParametros(p4);
				      
	                }
	            }
	            else
	            {
	            	//Tipo FIGURA
			        ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,35,"", ",", ".",5,6,"S", MensagensClient.getDescricao(TIPO_FIGURA, parametrosInt.getLocale()),false);
			        fila.incluiParametros(p1);
			        
			        //local fiscal
			        ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,30,"", ",", ".",5,6,"S", MensagensClient.getDescricao(LOCAL_FISCAL, parametrosInt.getLocale()),false );            
			        fila.incluiParametros(p2);
			       
			        //Percentual Imposto
			        ParametrosFormatacao p3 = new ParametrosFormatacao(0,1,35,"", ",", ".",5,6,"S", MensagensClient.getDescricao(PERCENTUAL_IMPOSTO, parametrosInt.getLocale()),false );
			        fila.incluiParametros(p3);
			       
	            }
	            // As in the previous catch, a failure while building this header leaves the result
	            // without a formatting queue, and the exception is not propagated.
	            resposta.setFilaParametrosFormatacao(fila);
            }catch (Exception per){
                    
            }
        }        
	    // Never null on normal return: either the filled table or an empty one from the two
	    // recoverable catches.
	    return resposta;
	}
	
		
}
