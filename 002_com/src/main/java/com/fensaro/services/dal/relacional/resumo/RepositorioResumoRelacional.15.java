package com.fensaro.services.dal.relacional.resumo;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.services.consultas.GrupoConsulta;
import com.fensaro.services.consultas.LinhaConsulta;
import com.fensaro.services.dal.interfaces.resumo.IntRepositorioResumos;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.sql.excecoes.ExcecaoErroPreenchimentoTemplate;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class RepositorioResumoRelacional extends RepositorioRelacionalGenerico implements IntRepositorioResumos {

	/**
	 * Binds the start and end dates to parameters 1 and 2 and the initial mercadológico to
	 * parameter 3.
	 */
	private PreparedStatement setParametrosBuscaDGV( PreparedStatement pstmt, Data dataIni, Data dataFim, String mercIni ) 
		throws SQLException, ExcecaoErroCAD {

		pstmt.setDate( 1, ConversorTiposBanco.toSqlDate( dataIni ) );
		pstmt.setDate( 2, ConversorTiposBanco.toSqlDate( dataFim ) );
		// A null or empty code is sent as a single space, never as SQL NULL.
		pstmt.setString( 3, mercIni != null && !mercIni.equals( "" ) ? mercIni : " " );
		
		return pstmt;
	}

	/**
	 * Binds the same first three parameters as the three-code overload, then fills parameters 4
	 * and 5 from mercFim.
	 */
	private PreparedStatement setParametrosBuscaDGV( PreparedStatement pstmt, Data dataIni, Data dataFim, String mercIni, String mercFim )
		throws SQLException, ExcecaoErroCAD {

		setParametrosBuscaDGV( pstmt, dataIni, dataFim, mercIni );
		CSIDebug.println("** mercFim - " + mercFim);
		pstmt.setString( 4, mercFim );
		// Parameter 4 takes the exact final code and parameter 5 takes it as a LIKE prefix, so
		// codes below mercFim also match, e.g. "01.02" becomes "01.02%".
		pstmt.setString( 5, mercFim + "%" );

		return pstmt;
	}

	private PreparedStatement setParametrosBuscaTotaisCupons( PreparedStatement pstmtTotalCuponsLoja, Data dataIni, Data dataFim )
	throws SQLException, ExcecaoErroCAD {

		pstmtTotalCuponsLoja.setDate( 1, ConversorTiposBanco.toSqlDate( dataIni ) );
		pstmtTotalCuponsLoja.setDate( 2, ConversorTiposBanco.toSqlDate( dataFim ));
		
		return pstmtTotalCuponsLoja;
	}

	private static String literalSql( String valor ) {
		// Doubles single quotes so a code can sit inside a quoted SQL literal, e.g. O'X becomes
		// O''X. Null stays null.
		return valor == null ? null : valor.replace( "'", "''" );
	}


	/**
	 * Returns two columns per ECF row for the given stores and status within the period. Any null
	 * bound, a null store array or a null status is rejected before any SQL runs.
	 */
	public ResultQueryLight buscaCadastroECF ( Periodo periodo, String[] codsLojas, String status ) 
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		CSIDebug.println( "RepositorioResumoRelacional :: buscaCadastroECF(" + periodo.getInicio() + "," + periodo.getFim() + "," + codsLojas + "," + status +") " );

		if ( (periodo.getFim() == null) || ( periodo.getInicio() == null ) || (codsLojas == null ) || (status == null )  ) {
			CSIDebug.println( "RepositorioResumoRelacional :: buscaCadastroECF():: erro, levanta excecao" );
			throw new ExcecaoErroCAD( new ExcecaoParametroInvalido() ); 
		}


		// Builds a quoted, comma-separated list such as 'a','b' for the #lojas# placeholder. An
		// empty array yields an empty list.
		StringBuffer srtBufferLojas = new StringBuffer();
		for (int i=0; i<codsLojas.length; i++){
			if (i>0) srtBufferLojas.append(",");
			srtBufferLojas.append("'").append(literalSql(codsLojas[i])).append("'");
		}

		//--------------------------------------------------------------
		// 1. Executar o comando SQL
		//--------------------------------------------------------------
		
		StatementAutoBegin sab = null;
		PreparedStatement pstmtBuscaResumo = null;
		ResultSet rsBuscaResumo = null;
		String comandoBusca = "";
		ResultQueryLight resultado = new ResultQueryLight();
		
		try {
				
			comandoBusca = super.getTemplate( "BUSCA_CADASTRO_ECF" );
			comandoBusca = GerenciadorTemplateStatement.preencheString( comandoBusca, "#lojas#", srtBufferLojas.toString() );			
			
			CSIDebug.println( "RepositorioResumoRelacional::buscaCreditoListaCasamento -> SQL =" + comandoBusca );
			
			sab = super.getStatementAutoBegin();
			pstmtBuscaResumo = sab.getPreparedStatement( comandoBusca );

			pstmtBuscaResumo.setString( 1, status );
			// Dates are bound as day/month/year text, not as SQL dates, covering the whole first
			// day from 00:00:00.
			pstmtBuscaResumo.setString( 2, periodo.getInicio().getDia() + "/" + periodo.getInicio().getMes() + "/" + periodo.getInicio().getAno() + " 00:00:00");
			// The end bound is the last second of the final day, so sales on that day are
			// included.
			pstmtBuscaResumo.setString( 3, periodo.getFim().getDia() + "/" + periodo.getFim().getMes() + "/" + periodo.getFim().getAno() + " 23:59:59" );

			rsBuscaResumo = pstmtBuscaResumo.executeQuery();
			
			QueryLineLigth ql;
			
			while ( rsBuscaResumo.next() ) {
				ql = new QueryLineLigth();
				ql.adicionaColuna( rsBuscaResumo.getString(1) );
				ql.adicionaColuna( rsBuscaResumo.getString(2) );
				resultado.adicionaLinha( ql );
			}
			
		} catch ( SQLException e ) {
			CSIDebug.println( "RepositorioResumoRelacional :: Erro SQL: " + e.getErrorCode() );
			e.printStackTrace();
			// If the mapper does not throw, the rows read so far are returned.
			super.getTratadorErrosSql().levantaExcecaoMapeada ( comandoBusca, e );
			return resultado;
		} catch ( ExcecaoErroCAD e2 ) {
			e2.printStackTrace();
			throw e2;
		} catch ( Exception e3 ) {
			e3.printStackTrace();
			throw new ExcecaoErroCAD( new ExcecaoLocal( "Erro em " + this, e3 ) );
		} finally {
			super.closeConnectionAutoBegin( sab.getAutoBegin() );
		}
		
		return resultado;
		
	}



	/**
	 * Builds the ABC report. At break level 0 it holds only product rows. At a higher level, each
	 * mercadológico total row up to the break level is followed by its products, with running
	 * percentage and quantity that restart at each break-level row. Fails with
	 * ExcecaoObjetoInexistente when no store is given or no row is produced.
	 */
	public GrupoConsulta buscaABCLinhasMercProd(CSIBigDecimal totalVendasLoja, String[] lojas, Data dataIni, Data dataFim, String mercIni, String mercFim,
			int nivelQuebra, int classificacao, int ordem, CSIBigDecimal quantidadeMax, CSIBigDecimal percentualAcumMax, ParametrosInternacionalizacao paramsInt) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

		long t1 = System.currentTimeMillis();

		GrupoConsulta grupoConsulta = new GrupoConsulta();
		PreparedStatement pstmtAbcProdutos = null;
		PreparedStatement pstmtAbcMercadologicos = null;
		ResultSet resAbcProdutos = null;
		ResultSet resAbcMercadologicos = null;
		
		CSIBigDecimal tempMargemProd = null;

		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		Connection con = stmtAutoBegin.getConnection();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		String comandoConsulta = "";

		// Both bounds are cut to the break level before the empty-mercFim test, so the template is
		// chosen on the normalized value.
		mercIni = getCodMercNormalizadoNoNivel(mercIni, nivelQuebra);
		mercFim = getCodMercNormalizadoNoNivel(mercFim, nivelQuebra);

		try {
						
			// The template variant decides how many parameters the statement takes, so this flag
			// must pick both the template and the matching setParametrosBuscaABC overload, here
			// and again for the products query.
			boolean consideraMercFim = (mercFim != null && mercFim.trim().length() > 0);
			
			comandoConsulta = consideraMercFim ? 
					GerenciadorTemplateStatement.getTemplate( "BUSCA_ABC_MERCADOLOGICO" ) :
					GerenciadorTemplateStatement.getTemplate( "BUSCA_ABC_MERCADOLOGICO_TODOS_MERC" );
			CSIDebug.println("RepositorioResumo::buscaABCLinhasMercProd()::(MERCADOLOGICOS) comandoConsulta: " + comandoConsulta);

			String lojasTemplate = "";
			String sep = "";
			
			// This check runs inside the try, so the exception passes through the
			// ExcecaoObjetoInexistente handler and the finally block still closes the connection.
			if ( lojas ==null || lojas.length == 0 ) {
				CSIDebug.println( "RepositorioResumoRelacional::buscaABCTotaisLojaRodape():: lojas não informadas!!" );
				throw new ExcecaoObjetoInexistente();
			}
			
			for (int i=0; i<lojas.length; i++){
				lojasTemplate = lojasTemplate + sep + "'"+literalSql(lojas[i])+"'";
				sep = ",";
			}
		
			comandoConsulta = GerenciadorTemplateStatement.preencheString( comandoConsulta, "#lojas#", lojasTemplate );
			pstmtAbcMercadologicos = stmtAutoBegin.getPreparedStatement( comandoConsulta );
			
			pstmtAbcMercadologicos = consideraMercFim ? 
					setParametrosBuscaABC( pstmtAbcMercadologicos, dataIni, dataFim, mercIni, mercFim, nivelQuebra ) :
					setParametrosBuscaABC( pstmtAbcMercadologicos, dataIni, dataFim, mercIni, nivelQuebra );	
			resAbcMercadologicos = pstmtAbcMercadologicos.executeQuery();
			
			comandoConsulta = consideraMercFim ? GerenciadorTemplateStatement.getTemplate( "BUSCA_ABC_PRODUTOS" ) :
													GerenciadorTemplateStatement.getTemplate( "BUSCA_ABC_PRODUTOS_TODOS_MERC" );
			comandoConsulta = GerenciadorTemplateStatement.preencheString( comandoConsulta, "#lojas#", lojasTemplate );

			// Ordering is applied only to the products query, after the store list is filled in.
			comandoConsulta = getTemplateComOrdenacaoABC( comandoConsulta, classificacao, ordem );
			
			pstmtAbcProdutos = stmtAutoBegin.getPreparedStatement( comandoConsulta );			
			pstmtAbcProdutos = consideraMercFim ? 
					setParametrosBuscaABC( pstmtAbcProdutos, dataIni, dataFim, mercIni, mercFim, nivelQuebra ) :
					setParametrosBuscaABC( pstmtAbcProdutos, dataIni, dataFim, mercIni, nivelQuebra );
			resAbcProdutos = pstmtAbcProdutos.executeQuery();
			
			// No products at all is reported as no data before any mercadológico row is read.
			if ( !resAbcProdutos.next() ) throw new ExcecaoObjetoInexistente();
			
			boolean temMaisProdutos = true;
			
			int nivel, seqProd;
			String codMerc, codMercProd, codProd;
			String desc;
			CSIBigDecimal margem, lucroBruto;

//			acumuladores
			CSIBigDecimal valVendasMercNivelUm = null;
			CSIBigDecimal percAcumulado = CSIBigDecimal.ZERO;
			CSIBigDecimal quantidadeAcumulada = CSIBigDecimal.ZERO;

			String codMercIniNoNivelQuebra = null;

			varreduraMerc:
			do {
				
				// At break level 0 no mercadológico rows are read, and a single pass over all
				// products is done. Otherwise each outer iteration consumes one mercadológico row.
				if ( nivelQuebra == 0 || resAbcMercadologicos.next() ) {
										
					nivel = 0;

					codMerc = "";
					desc = "";

					CSIBigDecimal valVendaMerc = null;
					CSIBigDecimal quantidade = null;
					CSIBigDecimal valCusto = null;
					
					// cria a linha de resposta do mercadologico
					LinhaConsulta linhaMerc = new LinhaConsulta();

					
					// quando o relatorio é executado partindo dos produtos (nivel da quebra = 0), 
					// nao se faz necessario exibir os totais de mercadologico
					if ( nivelQuebra > 0 ) {

						codMerc = resAbcMercadologicos.getString( "Cod_Mercadologico" );
						nivel = resAbcMercadologicos.getInt( "Cod_Nivel_Merc" );
						
						// codMercIniNoNivelQuebra is never assigned in this method, so any
						// mercadológico row deeper than the break level is always skipped.
						if ( nivel > nivelQuebra && codMercIniNoNivelQuebra == null ) {
				    		continue;				    		
						}
						
						codMerc = resAbcMercadologicos.getString( "Cod_Mercadologico" );						
						String descTemp = resAbcMercadologicos.getString( "DESCRICAO" );
						desc = ( descTemp != null ) ? descTemp : "";
						valVendaMerc = new CSIBigDecimal( resAbcMercadologicos.getString( "Valor_Vendas" ), 2);
						quantidade =  new CSIBigDecimal( resAbcMercadologicos.getString( "Quantidade" ),2) ;
						valCusto = new CSIBigDecimal( resAbcMercadologicos.getString( "Valor_Custo" ), 2);
						lucroBruto = new CSIBigDecimal ( resAbcMercadologicos.getString( "LUCRO_BRUTO" ), 2);

						// Vamos guardar o valor vendido do mercadologico do primeiro nivel, pois 
						// precisaremos usar este valor para calcular o percentual dos produtos.
						if ( nivel == 1 ) valVendasMercNivelUm = valVendaMerc;
						
						// Se o nivel corrente = nivel da quebra eh necessario zerar os acumuladores
						if ( nivel == nivelQuebra ) {
							percAcumulado = CSIBigDecimal.ZERO;
							quantidadeAcumulada = CSIBigDecimal.ZERO;
						}						

						// preenche a tabela
						linhaMerc.incluiElemento( codMerc );
						// The empty second column lines up with the product sequence column of
						// product rows.
						linhaMerc.incluiElemento( "" );
						linhaMerc.incluiElemento( desc );
						linhaMerc.incluiElemento( paramsInt.numeroToString( quantidade ) );
						linhaMerc.incluiElemento( paramsInt.numeroToString( valVendaMerc ) );
						linhaMerc.incluiElemento( paramsInt.numeroToString( valCusto ) );
						linhaMerc.incluiElemento( paramsInt.numeroToString( lucroBruto ) );

						// pulo de colunas que sao significativas apenas para os produtos
						linhaMerc.incluiElemento( "" );
						linhaMerc.incluiElemento( "" );
						linhaMerc.incluiElemento( "" );
						linhaMerc.incluiElemento( "" );
						linhaMerc.incluiElemento( "" );
						
						grupoConsulta.incluiElementoCorpo( linhaMerc );

					}

					// Quando o nivel do mercadologico eh diferente do nivel da quebra, os produtos
					// nao sao tratados; serao tratados quando a varredura chegar ao nivel da quebra.

					if ( nivelQuebra != 0 && nivel != nivelQuebra ) continue;
					
					
					// Os produtos sao consumidos enquanto o codigo do seu mercadologico
					// comecar pelo codigo do mercadologico corrente.
					
					seqProd = 1;
					while( temMaisProdutos ) {
						// recupera o codigo do mercadologico a que pertence o produto
						 
						LinhaConsulta linhaProd = new LinhaConsulta();
						
						codMercProd = resAbcProdutos.getString( "Cod_Mercadologico" );

						// se o produto nao pertence ao mercadologico corrente, sai do loop
						if ( !codMercProd.startsWith( codMerc ) && !codMercProd.equalsIgnoreCase( codMerc ) ) {
							break;
						}
						
						// Dados para alimentar a linha de resposta
						codProd = resAbcProdutos.getString( "Cod_Produto" );
						String descTemp = resAbcProdutos.getString( "DESCRICAO" );
						desc = ( descTemp != null ) ? descTemp : "";

						tempMargemProd = resAbcProdutos.getString( "margem_teorica_prod" ) == null ? CSIBigDecimal.ZERO :
							new CSIBigDecimal(resAbcProdutos.getString( "margem_teorica_prod" ),2);
						CSIBigDecimal valVendaProd = new CSIBigDecimal( resAbcProdutos.getString( "Valor_Vendas" ),2);
						quantidade = new CSIBigDecimal( resAbcProdutos.getString( "Quantidade" ), 2);
						valCusto = new CSIBigDecimal(resAbcProdutos.getString( "Valor_Custo" ), 2);
						lucroBruto = new CSIBigDecimal(resAbcProdutos.getString( "LUCRO_BRUTO" ), 2);
						margem = new CSIBigDecimal( resAbcProdutos.getString( "MARGEM" ), 2);
					    
						// When no level-one row was read, for example at break level 0, the
						// level-one total is fetched once and reused for every later product.
						if ( valVendasMercNivelUm == null ) {
//							 Recupera o Mercadologicos do primeiro nivel para fazer a 
//							 proporcao
							String codMercNivelUm = codMerc.substring(0, codMerc.indexOf( "." ) + 1 );
							valVendasMercNivelUm = buscaValVendasResumoLikeMercadologico( con, lojasTemplate, dataIni, dataFim, codMercNivelUm );
						}
						
						// Share of the level-one total, kept at 7 decimals until display, e.g. 50
						// sold out of 200 gives 0.25 × 100 = 25.
						CSIBigDecimal percTotalDaSecao = valVendaProd.divide( valVendasMercNivelUm, 7 ).multiply( CSIBigDecimal.CEM );
						// percentual no nivel imediatamente superior
						CSIBigDecimal percNivSup = CSIBigDecimal.ZERO;
						
						if ( valVendaMerc != null && valVendaMerc != CSIBigDecimal.ZERO ) {
							percNivSup = valVendaProd.divide( valVendaMerc, 7 ).multiply( CSIBigDecimal.CEM, 2, BigDecimal.ROUND_HALF_UP );
						}
						else percNivSup = CSIBigDecimal.ZERO;
					
						percAcumulado =  percAcumulado.add( percTotalDaSecao );
						
						// um mecanismo de seguranca, para evitar que o percentual ultrapasse de 100%
						if ( percAcumulado.greater( CSIBigDecimal.CEM ) ) {
							percAcumulado = CSIBigDecimal.CEM;
						}

						quantidadeAcumulada =  quantidadeAcumulada.add( quantidade );

						// se percentual acumulado ou a quantidade acumulada ultrapassou
						// o limite máximo, entao descarta os produtos
						if ( (percentualAcumMax != null && !percentualAcumMax.equals( CSIBigDecimal.CEM ) && percAcumulado.greater( percentualAcumMax ))
								|| 
								(quantidadeMax != null && quantidadeAcumulada.greater( quantidadeMax )) )
						{					
							// se encontrou um maximo relevante (abaixo de 100%) eh necessario ignorar os 
							// produtos deste mercadologico
				    		do {
				    			
				    			// fim dos produtos, encerra a varredura
				    			if ( !resAbcProdutos.next() ) {
									break varreduraMerc;
								}
				    			
								codMercProd = resAbcProdutos.getString( "Cod_Mercadologico" );

			    			} while ( codMercProd.startsWith( codMerc ) );

			    			// segue para o proximo mercadologico
						 	break;
						}

						// adiciona o produto ao objeto que guarda a resposta
						linhaProd.incluiElemento( String.valueOf( seqProd ++ ) );
						linhaProd.incluiElemento( codProd );
						linhaProd.incluiElemento( desc ); 
						linhaProd.incluiElemento( paramsInt.numeroToString( quantidade ) );
						linhaProd.incluiElemento( paramsInt.numeroToString( valVendaProd ) );
						linhaProd.incluiElemento( paramsInt.numeroToString( valCusto ) ); 
						linhaProd.incluiElemento( paramsInt.numeroToString( lucroBruto ) ); 

						// A zero share is shown as blank rather than as 0.
						if (percNivSup.equals( CSIBigDecimal.ZERO )) {
							linhaProd.incluiElemento( "" ); 	
						} else {
							linhaProd.incluiElemento( paramsInt.numeroToString( percNivSup ) );
						}
						
						// Percentages are rounded to 2 decimals only for display; the running
						// total keeps full precision.
						linhaProd.incluiElemento( paramsInt.numeroToString( percTotalDaSecao.setScale( 2, BigDecimal.ROUND_HALF_UP )  ) );
						linhaProd.incluiElemento( paramsInt.numeroToString( percAcumulado.setScale( 2, BigDecimal.ROUND_HALF_UP ) ) ); 
						linhaProd.incluiElemento( paramsInt.numeroToString( margem ) ); 
						linhaProd.incluiElemento(paramsInt.numeroToString( tempMargemProd ) );
						
						grupoConsulta.incluiElementoCorpo( linhaProd );
						
						
						// registra a proxima leitura; se deu fim nos produtos, encerra a varredura
						if ( !(temMaisProdutos = resAbcProdutos.next()) ) {
							break varreduraMerc;
						}
					}

					// Se estava trabalhando com produtos (nivel da quebra = 0), basta uma iteracao.
					
					if ( nivelQuebra == 0 ) break;
				}
				else {
					break; // se nao tem mais registro em resAbcMercadologicos
				}
				
			} while ( true );
			
		}
		catch( ExcecaoStringInvalido e ) {
			e.printStackTrace();
			throw new ExcecaoErroCAD( e );
		}
		catch( ExcecaoObjetoInexistente e ) {
			e.printStackTrace();
			throw e;
		}
		catch ( SQLException e ) {
			e.printStackTrace();
			getTratadorErrosSql().levantaExcecaoMapeada ( comandoConsulta, e );
		}
		catch (ExcecaoErroPreenchimentoTemplate e) {
			CSIDebug.println( "RepositorioResumoRelacional::buscaABCTotaisLojaRodape():: Erro ao preencher o template." );						
			e.printStackTrace();
		}
		finally {
			// Result sets are closed before their statements, and the connection is closed last.
			closeResultSet( resAbcProdutos );
			closeResultSet( resAbcMercadologicos );
			closeStatement( pstmtAbcProdutos );
			closeStatement( pstmtAbcMercadologicos );
			closeConnectionAutoBegin( autoBegin );
		}
				
		// Also raised when a SQL or template error was only logged and no line had been added.
		if (grupoConsulta.getNumeroElementosCorpo() == 0)
			throw new ExcecaoObjetoInexistente();
		
		long t2 = System.currentTimeMillis();
		CSIDebug.println( "RepositorioResumoRelacional::buscaABCLinhasMercProd()::FIM, grupoConsulta.getNumeroElementosCorpo(): " + grupoConsulta.getNumeroElementosCorpo() + ", tempo:  " + ((t2- t1)));
		
		return grupoConsulta;
	}
	
	
	
	/**
	 * Returns the sales, quantity, cost and outgoing tax totals for the given stores, dates and
	 * mercadológico range. An empty mercFim selects the all-mercadológicos template, which takes
	 * one parameter fewer.
	 */
	public QueryLineLigth buscaABCTotaisLojaRodape( String[] lojas, Data dataIni, Data dataFim, String mercIni, String mercFim ) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

		QueryLineLigth linha = new QueryLineLigth();
		PreparedStatement pstmtTotaisAbc = null;
		ResultSet resTotaisAbc = null;

		RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		String comandoConsulta = "";
		
		String lojasTemplate = "";
		String sep = "";
		
		// This check runs before the try, so no statement is opened when the store list is empty.
		if ( lojas == null || lojas.length == 0 ) {
			CSIDebug.println( "RepositorioResumoRelacional::buscaABCTotaisLojaRodape():: lojas não informadas!!" );
			throw new ExcecaoObjetoInexistente();
		}
		
		for (int i=0; i<lojas.length; i++){
			lojasTemplate += sep + "'"+literalSql(lojas[i])+"'";
			sep = ",";
		}
		
		try {
			String valVendas;
			boolean consideraMercFim = (mercFim != null && mercFim.trim().length() > 0);
			
			if ( consideraMercFim ) {
				comandoConsulta = GerenciadorTemplateStatement.getTemplate( "BUSCA_ABC_TOTAIS_LOJA" );
			} else {
				comandoConsulta = GerenciadorTemplateStatement.getTemplate( "BUSCA_ABC_TOTAIS_LOJA_TODOS_MERC" );
			}
			
			
			comandoConsulta = GerenciadorTemplateStatement.preencheString( comandoConsulta, "#lojas#", lojasTemplate );
			
			pstmtTotaisAbc = stmtAutoBegin.getPreparedStatement( comandoConsulta );
			
			pstmtTotaisAbc = consideraMercFim ? setParametrosBuscaABC( pstmtTotaisAbc, dataIni, dataFim, mercIni, mercFim ) : 
				setParametrosBuscaABC( pstmtTotaisAbc, dataIni, dataFim, mercIni );
			resTotaisAbc = pstmtTotaisAbc.executeQuery();
			// Only the first row is read. A null sales total leaves the line empty, which turns
			// into ExcecaoObjetoInexistente below.
			if ( resTotaisAbc.next() ) {
				valVendas = resTotaisAbc.getString("TOTAL_VALOR_VENDAS");
				if (valVendas != null){
					linha.adicionaColuna( new CSIBigDecimal( valVendas , 2 ));
					linha.adicionaColuna( new CSIBigDecimal( resTotaisAbc.getString("TOTAL_QUANTIDADE"),2 ) );
					linha.adicionaColuna( new CSIBigDecimal( resTotaisAbc.getString("TOTAL_VALOR_CUSTO"),2 ) );
					linha.adicionaColuna( new CSIBigDecimal( resTotaisAbc.getString("TOTAL_VALOR_IMPOSTO_SAIDA"),2 ) );
				}
			}
		}
		catch( ExcecaoObjetoInexistente e ) {
			throw new ExcecaoErroCAD( e );
		}
		catch ( SQLException e ) {
			getTratadorErrosSql().levantaExcecaoMapeada ( comandoConsulta, e );
		}
		catch (ExcecaoErroPreenchimentoTemplate e) {
			CSIDebug.println("RepositorioResumoRelacional::buscaABCTotaisLojaRodape():: Erro ao preencher o template." );						
			e.printStackTrace();
		}
		finally {
			closeResultSet( resTotaisAbc );
			closeStatement( pstmtTotaisAbc );
			closeConnectionAutoBegin( autoBegin );
		}
		
		// An empty line covers no row, a null total and an error that was only logged.
		if (linha.getQtdeColunas()==0) throw new ExcecaoObjetoInexistente();
		
		return linha;
	}
	
}
