/*
 * Looks up tax figure records ("figuras fiscais") through a repository from the general
 * data-access factory and turns them into data objects, description strings or tabular ResultQuery
 * results with column formatting queues. A single lazily created instance holds the repository and
 * a database handle, and each public method first checks that the repository was obtained,
 * otherwise throwing ExcecaoErroCAD with the stored construction failure as cause. Single lookups
 * all go through buscaFiguraFiscal. The listing methods first pick a row layout from the type
 * text, then build rows, and finish with montaFormatacaoFila, whose column headings must match the
 * columns each row received.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.tributos.IntRepositorioFiguraFiscal;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.services.query.ResultQueryComPaginacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Used as a singleton through getMyInstance; the private constructor keeps other code from
 * creating instances.
 */
public class BuscadorDadosFiguraFiscal {

	/**
	 * Database handle used only to open, commit or roll back the transaction in
	 * getIdentificadorFiguraFiscal.
	 */
	private IntBancoEP bancoEP;
	
	private static BuscadorDadosFiguraFiscal myInstance;
	
	private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
	private static String CONSULTA_LA_PERCENTUAL = "CONSULTA_LA_PERCENTUAL";
	private static String CONSULTA_LA_TIPO = "CONSULTA_LA_TIPO";
	
	/**
	 * Holds whatever the constructor caught while obtaining the handles, so later calls can report
	 * it as the cause of their ExcecaoErroCAD.
	 */
	private Throwable excecao;
	
	/**
	 * Message keys passed to MensagensClient.getDescricao; the listing methods also compare the
	 * chosen key to select which columns a row gets, and it heads the first column.
	 */
	private static String FIGURA_FISCAL = "FIGURA_FISCAL";
	private static String FIGURA_ICMS = "FIGURA_ICMS";
	private static String FIGURA_IPI = "FIGURA_IPI";
	private static String FIGURA_ISS = "FIGURA_ISS";
	
	/**
	 * Message keys for the headings of the place, operation nature, tax percentage and reduction
	 * columns.
	 */
	private static String LOCAL_FISCAL = "LOCAL_FISCAL";
	private static String NATUREZA_OPERACAO = "NATUREZA_OPERACAO";
	private static String PERCENTUAL_IMPOSTO = "PERCENTUAL_IMPOSTO";
	private static String PERCENTUAL_REDUCAO = "PERCENTUAL_REDUCAO";

	/**
	 * Stays null if construction failed, which every public method checks before use.
	 */
	private IntRepositorioFiguraFiscal repositorio;
	
	/**
	 * Any Throwable from either factory call is kept rather than thrown, so getMyInstance always
	 * returns an instance; failure shows up later as null fields.
	 */
	private BuscadorDadosFiguraFiscal( ) {
		try {
			bancoEP = FabricaDALEP.getBancoEP();
			repositorio = FabricaDALGeral.getCadastroFiguraFiscal( );
		} catch ( Throwable e ) {
			excecao = e;
		}
	}	
	
	/**
	 * Returns the figure's data object, rewriting the tax percentage description in place when the
	 * data is of the ISS kind.
	 */
	public DadosFiguraFiscal buscaDadosFiguraFiscal( String codigo,
			SessaoComponente sessao)
			throws	ExcecaoErroCAD,
					ExcecaoEventoNaoAutorizado,
					ExcecaoObjetoInexistente {
		if( repositorio == null ){
			throw new ExcecaoErroCAD( new ExcecaoLocal( "TB80" , excecao ) );
		}
		// Lookup failures surface as ExcecaoObjetoInexistente from buscaFiguraFiscal before any
		// rewriting.
		DadosFiguraFiscal resultado = (DadosFiguraFiscal)buscaFiguraFiscal(
				new ChaveString( codigo ), sessao).getDados();
		
		// Only ISS data gets its percentage description reformatted; other kinds are returned
		// untouched.
		if ( resultado instanceof DadosFiguraFiscalISS ) {
			try {
				DadosFiguraFiscalISS figISS = ( DadosFiguraFiscalISS )resultado;
				if ( figISS != null && 
						figISS.getPercentualImposto() != null &&
						figISS.getPercentualImposto().getDescricao() != null ) {
					String descCat = figISS.getPercentualImposto().getDescricao();
					// A '-' in the description marks that a percentage follows it; without one the
					// text is treated as exempt.
					int pos = descCat.indexOf( "-" );
					if ( pos != -1 ) {
						// The number is taken between the first '-' and the first '&'. For "Cat -
						// 5.00 &x", descAux is " 5.00 ", trimmed to "5.00", and the description
						// becomes "Cat -" followed by 5.00 formatted for the session's locale.
						String descAux = descCat.substring( pos + 1, descCat.indexOf("&") );
						CSIBigDecimal valorPerc = new CSIBigDecimal( descAux.trim() ); 
						descCat =
							new StringBuffer(
									descCat.substring( 0, pos )).append( "-" ).
									toString() + 
							sessao.getParametrosInternacionalizacao().formataPercentualSimples( valorPerc );
						figISS.getPercentualImposto().setDescricao( descCat );
					}
					else {
						// No '-' present: the description keeps its text and gets "-" plus the
						// message for the FIGURA_SIT_ISENTO key appended.
						descCat =
							new StringBuffer( descCat ).append( "-" ).
									toString() + 
							MensagensClient.getDescricao( "FIGURA_SIT_ISENTO" );
						figISS.getPercentualImposto().setDescricao( descCat );
					}
				}
				resultado = figISS;
			}
			catch ( Exception e ) {
				e.printStackTrace();
			}
		}
		return resultado;
	}
	
	/**
	 * Returns the local fiscal text of any figure kind, or "" when the figure has no local fiscal
	 * or the local fiscal is null along the chain.
	 */
	public String buscaDescricaoFiguraFiscal( String chave,
											SessaoComponente sessao )
	throws	ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado,
			ExcecaoObjetoInexistente {
		String result = "";
		if( repositorio == null ){
			throw new ExcecaoErroCAD( new ExcecaoLocal( "TB80" , excecao ) );
		}
		FiguraFiscal fig = buscaFiguraFiscal( new ChaveString( chave ), sessao);
		
		try {
			result = fig.getLocalFiscal().getLocal();
		} catch (NullPointerException e ) {
			CSIDebug.println( e );
		}
		return result; 
	}
	
	/**
	 * Same as buscaDescricaoFiguraFiscal, but a figure found under the key that is not an ICMS
	 * figure is reported as nonexistent.
	 */
	public String buscaDescricaoFiguraFiscalICMS( String chave,
		SessaoComponente sessao )
			throws	ExcecaoErroCAD,
					ExcecaoEventoNaoAutorizado,
					ExcecaoObjetoInexistente {
		String result = "";
		if( repositorio == null ){
			throw new ExcecaoErroCAD( new ExcecaoLocal( "TB80" , excecao ) );
		}
		FiguraFiscal fig = buscaFiguraFiscal( new ChaveString( chave ),sessao);
		if( !( fig instanceof FiguraFiscalICMS ) ) {
			throw new ExcecaoObjetoInexistente();
		}	
		try {
			result = fig.getLocalFiscal().getLocal();
		} catch ( NullPointerException e) {
			CSIDebug.println( e );
		}
		return result;
	}

	/**
	 * Same lookup restricted to IPI figures; another kind under the key raises
	 * ExcecaoObjetoInexistente.
	 */
	public String buscaDescricaoFiguraFiscalIPI( String chave,
		SessaoComponente sessao )
			throws	ExcecaoErroCAD,
					ExcecaoEventoNaoAutorizado,
					ExcecaoObjetoInexistente {
		String result = "";
		if( repositorio == null ){
			throw new ExcecaoErroCAD( new ExcecaoLocal( "TB80" , excecao ) );
		}
		FiguraFiscal fig = buscaFiguraFiscal( new ChaveString( chave ), sessao);
		if( !( fig instanceof FiguraFiscalIPI ) ) {
			throw new ExcecaoObjetoInexistente();
		}	
		try {
			result = fig.getLocalFiscal().getLocal();
		} catch ( NullPointerException e ) {
			CSIDebug.println( e );
		}
		return result;
	}
	
	/**
	 * Same lookup restricted to ISS figures; another kind under the key raises
	 * ExcecaoObjetoInexistente.
	 */
	public String buscaDescricaoFiguraFiscalISS( String chave,
		SessaoComponente sessao )
			throws	ExcecaoErroCAD,
					ExcecaoEventoNaoAutorizado,
					ExcecaoObjetoInexistente {
		String result = "";
		if( repositorio == null ){
			throw new ExcecaoErroCAD( new ExcecaoLocal( "TB80" , excecao ) );
		}
		FiguraFiscal fig = buscaFiguraFiscal( new ChaveString( chave ), sessao);
		if( !( fig instanceof FiguraFiscalISS ) ) {
			throw new ExcecaoObjetoInexistente();
		}	
		try {
			result = fig.getLocalFiscal().getLocal();
		} catch ( NullPointerException e ) {
			CSIDebug.println( e );
		}
		
		return result;
	}
	
	/**
	 * Central lookup used by every single-record method. Unlike the other methods, the
	 * missing-repository error here carries no stored cause.
	 */
	public FiguraFiscal buscaFiguraFiscal( ChaveString chave,
			SessaoComponente sessao)
			throws	ExcecaoObjetoInexistente,
					ExcecaoErroCAD,
					ExcecaoEventoNaoAutorizado {
		if( repositorio == null ){
			throw new ExcecaoErroCAD( new ExcecaoLocal( "TB80" ) );
		}

		// Anything the repository returns that is not a FiguraFiscal, null included, is treated as
		// not found.
		Object resultado = repositorio.busca( chave );
		if ( resultado instanceof FiguraFiscal ) {
			return ((FiguraFiscal) resultado);
		}
		else {
			throw new ExcecaoObjetoInexistente(); 
		}
	}
	
	
	/**
	 * Builds a table of all figures of one type: code, local fiscal and tax percentage for every
	 * type, plus CFO for ICMS and IPI and the reduction percentage for ICMS.
	 */
	public ResultQuery buscaFigurasFiscaisPorTipo(String tipo, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {

		ResultQuery resposta = null;
		
		// Type text other than "ICMS", "IPI" or "ISS" keeps FIGURA_FISCAL, so rows get only the
		// code and local columns while the header follows the three-column layout.
		String TIPO_FIGURA = FIGURA_FISCAL;
		
		if( repositorio == null ){
			throw new ExcecaoErroCAD( new ExcecaoLocal("TB80", excecao ) );
		}		
		
		resposta = new ResultQuery();
		
		// These two flags decide which header layout montaFormatacaoFila builds, so they must
		// agree with the columns added per row below.
		boolean temNatureza = false;
		boolean temReducao = false;

		CSIDebug.println("BuscadordadosFiguraFiscal :: buscaFigurasFiscalPorTipo :: TIPO: " + tipo);
		
		if (tipo.equals("ICMS")) {
			TIPO_FIGURA = FIGURA_ICMS;
			temNatureza = true;
			temReducao = true;
			
		} else if (tipo.equals("IPI")) {
			TIPO_FIGURA = FIGURA_IPI;
			temNatureza = true;
			
		} else if (tipo.equals("ISS")) {
			TIPO_FIGURA = FIGURA_ISS;
		}
			
		
		try {
		    Collection c = (Collection)repositorio.buscaPorTipo(tipo);

		    Iterator it = c.iterator();
		    while (it.hasNext()) {
		        QueryLine linha = new QueryLine();
		        FiguraFiscal fig = (FiguraFiscal)it.next();

		        DadoString d = new DadoString();
		        d.setValor(fig.getCodigo());
		        linha.adicionaColuna(d);

		        DadoString d1 = new DadoString();
		        d1.setValor(fig.getLocalFiscal().getLocal());
		        linha.adicionaColuna(d1);

		        DadoString d2 = new DadoString();
		        DadoString d3 = new DadoString();
		        DadoString d4 = new DadoString();
		        
		        // The tax situation code replaces the percentage column: "F", "N" and "I" each map
		        // to a message key, any other code leaves cte empty and the percentage is shown.
		        String sitTrib = "";
		        sitTrib = fig.getSituacaoTributaria(); 
		        
		        String cte = "";
		        String situacao = "";
		        if( sitTrib.equals("F")) {
		        	cte = "FIGURA_SIT_FONTE";
		        }
		        else if ( sitTrib.equals("N")) {
		        	cte = "FIGURA_SIT_NAO_TRIB";
		        }
		        else if ( sitTrib.equals("I")) {
		        	cte = "FIGURA_SIT_ISENTO";
		        }
		        // For example, an ISS figure with situation "I" shows the exempt message in the
		        // percentage column, while one with another code and a percentage of 5 shows 5
		        // formatted for parametrosInt.
		        if ( cte.length() > 0 ) {
		        	situacao = MensagensClient.getDescricao( cte, parametrosInt.getLocale()); 
		        }
		        
		        if (TIPO_FIGURA.equals(FIGURA_ICMS)) {
		            FiguraFiscalICMS figICMS = (FiguraFiscalICMS)fig;
		            
		            PercentualImpostoComCodigo percCod =
		            		((FiguraFiscalISS) figICMS).getPercentualImposto();
		            
		            // A missing percentage also falls back to the situation text, which is "" when
		            // no situation key was chosen.
		            if ( percCod != null 
		            		&& percCod.getPercentual() != null
		            		&& cte.length() == 0) {
			            d2.setValor(parametrosInt.formataPercentualSimples (
			            		percCod.getPercentual()
			            				.getPercentual()));
		            }
		            else {
		            	d2.setValor( situacao );
		            }
					linha.adicionaColuna(d2);
		            
		            d3.setValor(figICMS.getNaturezaOperacao().getCFO());
		            linha.adicionaColuna(d3);
		            
		            // The reduction column is the fifth and last one, only present in the ICMS
		            // layout.
		            d4.setValor(parametrosInt.formataPercentualSimples(
		            		figICMS.getReducaoSubst().getReducao()));
		            linha.adicionaColuna(d4);
		            
		        } else if (TIPO_FIGURA.equals(FIGURA_IPI)) {
		            FiguraFiscalIPI figIPI = (FiguraFiscalIPI)fig;
		            if (figIPI.getPercentualImposto( ) != null 
		            		&& figIPI.getPercentualImposto().getPercentual() != null && cte.length() == 0 )  {  
		            		d2.setValor( parametrosInt.formataPercentualSimples (
		            		figIPI.getPercentualImposto( ).getPercentual())); 
		            } else {
		            	d2.setValor( situacao );
		            }
		            linha.adicionaColuna(d2);
		            d3.setValor(figIPI.getNaturezaOperacao().getCFO());
		            linha.adicionaColuna(d3);
		            
		        } else if (TIPO_FIGURA.equals(FIGURA_ISS)) {
		            FiguraFiscalISS figISS = (FiguraFiscalISS)fig;
		            PercentualImpostoComCodigo percCod = figISS.getPercentualImposto();
		            if ( percCod != null && percCod.getPercentual() != null && cte.length() == 0 ) {
			            d2.setValor(parametrosInt.formataPercentualSimples(figISS.getPercentualImposto().getPercentual().getPercentual()));
		            }
		            else {
		            	d2.setValor( situacao );
		            }
		            linha.adicionaColuna(d2);
		        }

		        resposta.adicionaLinha(linha);
		        
		    }

		    FilaParametrosFormatacao fila = montaFormatacaoFila(temNatureza, temReducao, parametrosInt, TIPO_FIGURA);
		    
		    resposta.setFilaParametrosFormatacao(fila);

		} catch (ExcecaoObjetoInexistente e) {
		    FilaParametrosFormatacao fila = montaFormatacaoFila(temNatureza, temReducao, parametrosInt, TIPO_FIGURA);
		    
		    resposta.setFilaParametrosFormatacao(fila);

		}
		
		return resposta;

	}
	
	
	/**
	 * Paged variant of buscaFigurasFiscaisPorTipo. The last element of parametros must be a Vector
	 * holding a String, then the page number and the number of elements per page as Integers.
	 */
	public ResultQuery buscaFigurasFiscaisPorTipoPaginada(String tipo,Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		
		if( repositorio == null ){
			throw new ExcecaoErroCAD( new ExcecaoLocal("TB80", excecao ) );
		}

		Vector paramPaginacao = (Vector)parametros.lastElement();
		String s = (String)paramPaginacao.elementAt(0);
		int numPagina = ((Integer)paramPaginacao.elementAt(1)).intValue();
		int numElementos = ((Integer)paramPaginacao.elementAt(2)).intValue();
	    ResultQueryComPaginacao respostaBusca = null;

        respostaBusca = new ResultQueryComPaginacao();
        
        // Same type-to-layout selection as the unpaged method, needed before the try so the catch
        // can still build the header.
        boolean temNatureza = false;
        boolean temReducao = false;
        String TIPO_FIGURA = FIGURA_FISCAL;
        
        if (tipo.equals("ICMS")) {
        	TIPO_FIGURA = FIGURA_ICMS;
        	temNatureza = true;
        	temReducao = true;
        	
        } else if (tipo.equals("IPI")) {
        	TIPO_FIGURA = FIGURA_IPI;
        	temNatureza = true;
        	
        } else if (tipo.equals("ISS")) {
        	TIPO_FIGURA = FIGURA_ISS; 
        }
	    

		try {
			// The repository returns a structure of up to three pages; the page counts and element
			// position are copied to the result before rows are added.
			EstruturaPagina estruturaPagina = repositorio.buscaPorTipoPaginada(tipo, numElementos, numPagina);
            respostaBusca.setNumeroDePaginas( estruturaPagina.getNumTotalPaginas() );
            respostaBusca.setNumPaginaBuscada( estruturaPagina.getNumPagina( EstruturaPagina.SEGUNDA_PAGINA ) );
            respostaBusca.setPosConsultaPagina( estruturaPagina.getPosElementoPagina() );
            
            // Walks the first through third page and files each row under its page index; a null
            // page is skipped.
            for( int i = EstruturaPagina.PRIMEIRA_PAGINA;
					i <= EstruturaPagina.TERCEIRA_PAGINA ; i++ ) {

            	CSIDebug.println("\tnumero da pagina = " + i , 3);
            	Collection co;
				co = estruturaPagina.getPagina(i);
				CSIDebug.println("\tcollection com a pagina "+ i+" = "+co , 3);
				if ( co != null 
						) {
						Iterator it = co.iterator();
					CSIDebug.println("\tantes do while", 2);
	       		 	while (it.hasNext() ) {
	       		 		QueryLine linha = new QueryLine();
						boolean primeira = true;

						FiguraFiscal fig = (FiguraFiscal)it.next();
						CSIDebug.println("\tpegou uma figura", 2);

						// The body runs once per figure, since primeira is cleared at its end.
						while ( primeira ) {
							CSIDebug.println("\tdentro do 20. while", 2);
	
							DadoString d = new DadoString();
							d.setValor(fig.getCodigo());
							linha.adicionaColuna(d);

							DadoString d1 = new DadoString();
							d1.setValor(fig.getLocalFiscal().getLocal());
							linha.adicionaColuna(d1);

							DadoString d2 = new DadoString();
							DadoString d3 = new DadoString();
							DadoString d4 = new DadoString();

							if (TIPO_FIGURA.equals(FIGURA_ICMS)) {
							    FiguraFiscalICMS figICMS = (FiguraFiscalICMS)fig;
							    
					            PercentualImpostoComCodigo percCod =
					            	((FiguraFiscalISS) figICMS).getPercentualImposto();
					            
					            // Unlike the unpaged listing, the tax situation is not consulted
					            // here: a missing percentage gives an empty cell rather than a
					            // situation message.
					            if ( percCod != null 
					            		&& percCod.getPercentual() != null) {
									d2.setValor(parametrosInt.formataPercentualSimples (
									percCod.getPercentual()
											.getPercentual()));
					            }
								else {
									d2.setValor("");
					            }
								linha.adicionaColuna(d2);

								d3.setValor(figICMS.getNaturezaOperacao().getCFO());
								linha.adicionaColuna(d3);
								
								d4.setValor(parametrosInt.formataPercentualSimples(
										figICMS.getReducaoSubst().getReducao()));
								linha.adicionaColuna(d4);
								
								CSIDebug.println("\tadicionei uma coluna na linha de ICMS", 2);
							} else if (TIPO_FIGURA.equals(FIGURA_IPI)) {
							    FiguraFiscalIPI figIPI = (FiguraFiscalIPI)fig;
							    d2.setValor(parametrosInt.formataPercentualSimples (
							    figIPI.getPercentualImposto( ).getPercentual())); 
								linha.adicionaColuna(d2);
							    
								d3.setValor(figIPI.getNaturezaOperacao().getCFO());
								linha.adicionaColuna(d3);
							} else if (TIPO_FIGURA.equals(FIGURA_ISS)) {
							    FiguraFiscalISS figISS = (FiguraFiscalISS)fig;
					            PercentualImpostoComCodigo percCod = 
					            	figISS.getPercentualImposto();
					            if ( percCod != null 
					            		&& percCod.getPercentual() != null) {
									d2.setValor(parametrosInt.formataPercentualSimples (
										figISS.getPercentualImposto().getPercentual().getPercentual()));
					            }
								else {
									d2.setValor( "");
					            }
								linha.adicionaColuna(d2);
							} 
	
							respostaBusca.adicionaLinha(i,linha);
							CSIDebug.println("\tadicionou linha na resposta", 2);
							primeira = false;
						}
		        	}    
				}
			}			      
			FilaParametrosFormatacao fila = montaFormatacaoFila(temNatureza, temReducao, parametrosInt, TIPO_FIGURA);
			respostaBusca.setFilaParametrosFormatacao(fila);
            
    	} catch( ExcecaoObjetoInexistente e ) {
            respostaBusca = new ResultQueryComPaginacao();
            
            FilaParametrosFormatacao fila = montaFormatacaoFila(temNatureza, temReducao, parametrosInt, TIPO_FIGURA);
            
            respostaBusca.setFilaParametrosFormatacao(fila);
    	}

        return respostaBusca;		
		
	}
	

	
	/**
	 * Lists every figure as a two-column table of code and type, each column with its own heading.
	 */
	public ResultQuery buscaTodasFigurasFiscais(ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD{

		if( repositorio == null ){
			throw new ExcecaoErroCAD( new ExcecaoLocal("TB80", excecao ) );
		}

		ResultQuery resposta = new ResultQuery();
		try {
			Collection collection = repositorio.busca();
			    // itera sobre os dados
			Iterator iterator = collection.iterator();

			while ( iterator.hasNext() ) {
		        // obtem dados e monta uma linha
				QueryLine linha = new QueryLine();
				FiguraFiscal fig = (FiguraFiscal)iterator.next();
				DadoString ds1 = new DadoString();
				ds1.setValor(fig.getCodigo());
			    linha.adicionaColuna(ds1);
			    	
			    DadoString ds2 = new DadoString();
			    ds2.setValor(fig.getTipo());
			    linha.adicionaColuna(ds2);
		        resposta.adicionaLinha(linha);
		    }
		    // Header widths 20 and 80 match the two columns added to each row above.
		    FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
            ParametrosFormatacao p1 = new ParametrosFormatacao( 0 , 1 , 20 , "" , "," , "." , 5 , 6 , "S" , MensagensClient.getDescricao( FIGURA_FISCAL , parametrosInt.getLocale() ) , false );
            fila.incluiParametros( p1 );
            ParametrosFormatacao p2 = new ParametrosFormatacao( 0 , 1 , 80, "" , "," , "." , 5 , 6 , "S" , MensagensClient.getDescricao( CONSULTA_LA_TIPO , parametrosInt.getLocale() ) , false );
            fila.incluiParametros( p2 );
            resposta.setFilaParametrosFormatacao(fila);
		} catch (ExcecaoObjetoInexistente e) {
			resposta = new ResultQuery();
				// " Estrutura sem dados para exibicao "
			try {
               FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
                 ParametrosFormatacao p1 = new ParametrosFormatacao( 0 , 1 , 20 , "" , "," , "." , 5 , 6 , "S" , MensagensClient.getDescricao( FIGURA_FISCAL , parametrosInt.getLocale() ) , false );
                fila.incluiParametros( p1 );
                  ParametrosFormatacao p2 = new ParametrosFormatacao( 0 , 1 , 80, "" , "," , "." , 5 , 6 , "S" , MensagensClient.getDescricao( CONSULTA_LA_TIPO , parametrosInt.getLocale() ) , false );
                  fila.incluiParametros( p2 );
                resposta.setFilaParametrosFormatacao(fila);
			} catch ( Exception e1 ) {
			}
		} catch (ExcecaoDadoInvalido e) {
			resposta = new ResultQuery();
				// " Estrutura sem dados para exibicao "
			try {
                FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
                 ParametrosFormatacao p1 = new ParametrosFormatacao( 0 , 1 , 20 , "" , "," , "." , 5 , 6 , "S" , MensagensClient.getDescricao( FIGURA_FISCAL , parametrosInt.getLocale() ) , false );
                fila.incluiParametros( p1 );
                  ParametrosFormatacao p2 = new ParametrosFormatacao( 0 , 1 , 80, "" , "," , "." , 5 , 6 , "S" , MensagensClient.getDescricao( CONSULTA_LA_TIPO , parametrosInt.getLocale() ) , false );
                  fila.incluiParametros( p2 );
                resposta.setFilaParametrosFormatacao(fila);
			} catch ( Exception e1 ) {
			}
		
		}
									
		return resposta;
		
		
	}

	/**
	 * Passes the existence check straight to the repository.
	 */
	public boolean consultaFiguraFiscal(ChaveString chave) throws ExcecaoErroCAD {

		if( repositorio == null ){
			throw new ExcecaoErroCAD( new ExcecaoLocal("TB80", excecao ) );
		}

		return repositorio.consulta(chave);

	    
	}
	
	
	/**
	 * Convenience overload wrapping the plain key in a ChaveString.
	 */
	public boolean consultaFiguraFiscal(String chave) throws ExcecaoErroCAD {
		
		if( repositorio == null ){
			throw new ExcecaoErroCAD( new ExcecaoLocal("TB80", excecao ) );
		}

		return repositorio.consulta(new ChaveString(chave));
	}
	


	/**
	 * Fetches a new figure identifier inside a database transaction, so it also needs the database
	 * handle obtained at construction.
	 */
	public String getIdentificadorFiguraFiscal( ) throws ExcecaoErroCAD {
		
		if( repositorio == null || bancoEP == null ) {
			throw new ExcecaoErroCAD( new ExcecaoLocal("TB80"));
		}

		String idf = "";
		// Tracks whether the transaction was opened so a failure in beginTransaction itself does
		// not trigger a rollback.
		boolean emTr = false;
		try {
			bancoEP.beginTransaction( 7 );
			emTr = true;
			idf = repositorio.getIdentificador();
			// emTr is cleared only after the commit succeeds, so a failing commit is still rolled
			// back.
			bancoEP.commitTransaction( );
			emTr = false;
			return idf;
		} catch (ExcecaoErroCAD eCAD) {
			eCAD.printStackTrace();
			if ( emTr ) {
				bancoEP.rollbackTransaction( );
			}
			throw eCAD;
		} catch (ExcecaoLocal eLocal) {
			eLocal.printStackTrace();
			if ( emTr ) {
				bancoEP.rollbackTransaction( );
			}
			throw new ExcecaoErroCAD(eLocal);
		} catch (Throwable e) {
			e.printStackTrace();
			if ( emTr ) {
				bancoEP.rollbackTransaction();
			}
			throw new ExcecaoErroCAD( new ExcecaoLocal( "", e ) );
		}

	}

	/**
	 * Synchronized so concurrent first calls create only one instance; the instance is never
	 * rebuilt, even when construction failed.
	 */
	public static synchronized BuscadorDadosFiguraFiscal getMyInstance() {
		if ( myInstance == null ) {
			myInstance = new BuscadorDadosFiguraFiscal();
		}
		return myInstance;
	}
	
	
	
	/**
	 * Builds the column heading queue for the type listings. With natureza and reducao it gives
	 * five columns of widths 20, 15, 20, 30 and 15; with natureza only, four of 20, 15, 25 and 30;
	 * otherwise three of 35, 30 and 35.
	 */
	public FilaParametrosFormatacao montaFormatacaoFila(boolean temNatureza, boolean temReducao, ParametrosInternacionalizacao parametrosInt, String tipo) {
		
		String TIPO_FIGURA = tipo; 
		
		FilaParametrosFormatacao fila = null;
		
		try {
		    fila = new FilaParametrosFormatacao();
		    
		    if (temNatureza) {
		    	if (temReducao) {
		            // The first heading is the message for the given type key, so it names the
		            // figure type being listed.
		            ParametrosFormatacao p1 = new ParametrosFormatacao( 0 , 1 , 20 , "" , "," , "." , 5 , 6 , "S" , MensagensClient.getDescricao( TIPO_FIGURA , parametrosInt.getLocale() ) , false );
		            fila.incluiParametros( p1 );
		            ParametrosFormatacao p2 = new ParametrosFormatacao( 0 , 1 , 15 , "" , "," , "." , 5 , 6 , "S" , MensagensClient.getDescricao( LOCAL_FISCAL , parametrosInt.getLocale() ) , false );
		            fila.incluiParametros( p2 );
		            ParametrosFormatacao p3 = new ParametrosFormatacao( 0 , 1 , 20 , "" , "," , "." , 5 , 6 , "S" , MensagensClient.getDescricao( PERCENTUAL_IMPOSTO , parametrosInt.getLocale() ) , false );
		            fila.incluiParametros( p3 );
		            ParametrosFormatacao p4 = new ParametrosFormatacao( 0 , 1 , 30 , "" , "," , "." , 5 , 6 , "S" , MensagensClient.getDescricao( NATUREZA_OPERACAO , parametrosInt.getLocale() ) , false );
		            fila.incluiParametros( p4 );
		            ParametrosFormatacao p5 = new ParametrosFormatacao( 0 , 1 , 15 , "" , "," , "." , 5 , 6 , "S" , MensagensClient.getDescricao( PERCENTUAL_REDUCAO , parametrosInt.getLocale() ) , false );
		            fila.incluiParametros( p5 );


		    	} else {
		            ParametrosFormatacao p1 = new ParametrosFormatacao( 0 , 1 , 20 , "" , "," , "." , 5 , 6 , "S" , MensagensClient.getDescricao( TIPO_FIGURA , parametrosInt.getLocale() ) , false );
		            fila.incluiParametros( p1 );
		            ParametrosFormatacao p2 = new ParametrosFormatacao( 0 , 1 , 15 , "" , "," , "." , 5 , 6 , "S" , MensagensClient.getDescricao( LOCAL_FISCAL , parametrosInt.getLocale() ) , false );
		            fila.incluiParametros( p2 );
		            ParametrosFormatacao p3 = new ParametrosFormatacao( 0 , 1 , 25 , "" , "," , "." , 5 , 6 , "S" , MensagensClient.getDescricao( PERCENTUAL_IMPOSTO , parametrosInt.getLocale() ) , false );
		            fila.incluiParametros( p3 );
		            ParametrosFormatacao p4 = new ParametrosFormatacao( 0 , 1 , 30 , "" , "," , "." , 5 , 6 , "S" , MensagensClient.getDescricao( NATUREZA_OPERACAO , parametrosInt.getLocale() ) , false );
		            fila.incluiParametros( p4 );
		    	}
		    } else {
                ParametrosFormatacao p1 = new ParametrosFormatacao( 0 , 1 , 35 , "" , "," , "." , 5 , 6 , "S" , MensagensClient.getDescricao( TIPO_FIGURA , parametrosInt.getLocale() ) , false );
                fila.incluiParametros( p1 );
                ParametrosFormatacao p2 = new ParametrosFormatacao( 0 , 1 , 30 , "" , "," , "." , 5 , 6 , "S" , MensagensClient.getDescricao( LOCAL_FISCAL , parametrosInt.getLocale() ) , false );
                fila.incluiParametros( p2 );
                ParametrosFormatacao p3 = new ParametrosFormatacao( 0 , 1 , 35 , "" , "," , "." , 5 , 6 , "S" , MensagensClient.getDescricao( PERCENTUAL_IMPOSTO , parametrosInt.getLocale() ) , false );
                fila.incluiParametros( p3 );
		    }
		    

		} catch (Exception e) {

		}
		
		return fila;
		
	}

}
