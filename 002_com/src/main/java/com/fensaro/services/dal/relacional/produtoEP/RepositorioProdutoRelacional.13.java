package com.fensaro.services.dal.relacional.produtoEP;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.TiposPreparo;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.mercadologicos.NivelMercadologico;
import com.fensaro.info.produtos.Alimento;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.EmbalagemQuantidade;
import com.fensaro.info.produtos.InformacoesEspecificasProduto;
import com.fensaro.info.produtos.Informatica;
import com.fensaro.info.produtos.Medicamento;
import com.fensaro.info.produtos.Moda;
import com.fensaro.info.produtos.Preco;
import com.fensaro.info.produtos.PrecoPadrao;
import com.fensaro.info.produtos.PrecoTemporario;
import com.fensaro.info.produtos.PrecoVenda;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.Textil;
import com.fensaro.info.produtos.TipoProduto;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tributos.CategoriaFiscal;
import com.fensaro.info.tributos.CategoriaFiscalFrenteLoja;
import com.fensaro.services.dal.interfaces.produtosEP.IntRepositorioProduto;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetDadosGerais;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetObjeto;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetRegistro;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

public class RepositorioProdutoRelacional extends RepositorioRelacionalGenerico
										  implements IntRepositorioProduto,
								   					 IntMapeadorResultSetObjeto,
													 IntMapeadorResultSetDadosGerais,
													 IntMapeadorResultSetRegistro
{
	private Hashtable mapNomesFksIncl_CodErro = new Hashtable();

	/**
	 * Returns true when at least one product has this automation code. The query must return a
	 * count in its first column; an empty result counts as zero.
	 */
	public boolean consultaPorCodAutomacao( CodAutomacao codAutomacao ) throws ExcecaoErroCAD
	{
		if( codAutomacao != null )
		{
			PreparedStatement pstmt = null;
			String template = null;
			ResultSet rsResultado = null;
			boolean autoBegin = false;
			boolean consultaOk = false;
			java.sql.Connection con = null;
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			autoBegin = stmtAutoBegin.getAutoBegin();
			try
			{
				con = stmtAutoBegin.getConnection();
				template = GerenciadorTemplateStatement.getTemplate( "TEMP_CONS_PROD_POR_COD_AUT" );
				pstmt =	con.prepareStatement( template );
				pstmt.setString( 1, codAutomacao.getCodigo() );
				rsResultado = pstmt.executeQuery();
				if( rsResultado.next() )
				{
					int numObjetos = rsResultado.getInt( 1 );
					// consultaOk is set before returning so the finally block knows the search
					// succeeded when it closes the auto-begin transaction.
					consultaOk = true;
					return numObjetos > 0;
				}
				else
				{
					consultaOk = true;
					return false;
				}
			}
			catch( ExcecaoObjetoInexistente eoi )
			{
				throw new ExcecaoErroCAD( eoi );
			}
			catch( SQLException sqle )
			{
				// The mapped-exception handler is expected to throw; the return is reached only if
				// it does not.
				getTratadorErrosSql().levantaExcecaoMapeada( template, sqle );
				return false;
			}
			catch( Exception e )
			{
				throw new ExcecaoErroCAD( new ExcecaoLocal( "", e ) );
			}
			finally
			{
				closeResultSet( rsResultado );
				closeStatement( pstmt );
				procAutoBeginBusca( autoBegin, consultaOk );
			}
		}
		else
		{
			throw new ExcecaoErroCAD( new ExcecaoParametroInvalido( "Null value for codigoAutomacao" ) );
		}
	}

	/**
	 * Same as the automation code lookup, counting products by external code.
	 */
	public boolean consultaPorCodExterno( String codExterno ) throws ExcecaoErroCAD
	{
		if( codExterno != null )
		{
			PreparedStatement pstmt = null;
			String template = null;
			ResultSet rsResultado = null;
			boolean autoBegin = false;
			boolean consultaOk = false;
			Connection con = null;
			StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
			autoBegin = stmtAutoBegin.getAutoBegin();
			try
			{
				con = stmtAutoBegin.getConnection();
				template = GerenciadorTemplateStatement.getTemplate( "TEMP_CONS_PROD_COD_EXT" );
				pstmt = (PreparedStatement)con.prepareStatement( template );
				pstmt.setString( 1, codExterno );
				rsResultado = pstmt.executeQuery();
				if( rsResultado.next() )
				{
					int numObjetos = rsResultado.getInt( 1 );
					consultaOk = true;
					return numObjetos > 0;
				}
				else
				{
					consultaOk = true;
					return false;
				}
			}
			catch( ExcecaoObjetoInexistente eoi )
			{
				throw new ExcecaoErroCAD( eoi );
			}
			catch( SQLException sqle )
			{
				getTratadorErrosSql().levantaExcecaoMapeada( template, sqle );
				return false;
			}
			catch( Exception e )
			{
				throw new ExcecaoErroCAD( new ExcecaoLocal( "", e ) );
			}
			finally
			{
				closeResultSet( rsResultado );
				closeStatement( pstmt );
				procAutoBeginBusca( autoBegin, consultaOk );
			}
		}
		else
		{
			throw new ExcecaoErroCAD( new ExcecaoParametroInvalido( "Null value for codigo externo" ) );
		}
	}

	/**
	 * Generates a new identifier for the given product type through a stored call. Parameter 1
	 * returns the identifier and parameter 3 a return code; a non-blank code is passed to the
	 * error translator. The type must exist, or ExcecaoObjetoInexistente is thrown before the
	 * call.
	 */
	public String getIdentificador( ChaveString codTipoProd ) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		if( codTipoProd == null )
		{
			throw new ExcecaoErroCAD( new ExcecaoParametroInvalido() );
		}
		Connection con = null;
		try
		{
			// This connection is taken directly from the coupler rather than through the
			// auto-begin statement, so no auto-begin bookkeeping is done for it.
			con = getAcopladorAPIRel().getMyConnection( 7, getIdfBancoFisico(), getIdfBancoLogico() );
		}
		catch( ExcecaoLocal e )
		{
			throw new ExcecaoErroCAD( e );
		}
		String retorno = "";
		if ( FabricaDALEP.getCadastroTipoProduto().consulta( codTipoProd ) ) 
		{
			CallableStatement csGetSeq = null;
			String codRet = "";

			String comando = "";
			try
			{
				csGetSeq = con.prepareCall( comando = GerenciadorTemplateStatement.getTemplate( "TEMP_GERA_NSCU" ) );
				csGetSeq.registerOutParameter( 1, java.sql.Types.VARCHAR );
				csGetSeq.setString( 2, codTipoProd.toString() );
				csGetSeq.registerOutParameter( 3, java.sql.Types.VARCHAR );

				csGetSeq.execute();

				retorno = csGetSeq.getString( 1 );

				// Tratamento de retorno e transcodificacao de erro.
				codRet = csGetSeq.getString( 3 );

				// A blank or null return code means success; only then does the generated value
				// count.
				if( ( codRet != null ) && ( codRet.trim().length() > 0 ) )
				{
					trataExcecaoAltExc( 0, codRet, "" );
				}
			}
			catch( SQLException sqle )
			{
				getTratadorErrosSql().levantaExcecaoMapeada( comando, sqle );
			}
			finally
			{
				closeStatement(csGetSeq);
			}
		}
		else
		{
			throw new ExcecaoObjetoInexistente();		
		}
		return retorno;
	}
	
	/**
	 * Maps constraint names reported by the database to application error codes, so a failing
	 * insert can be reported with a business message. The names must match the schema's constraint
	 * names.
	 */
	private void inicializaHashCodErrros()
	{
		mapNomesFksIncl_CodErro.put( "fk_Sit_Prod_Prod", "PR45" );  
		mapNomesFksIncl_CodErro.put( "fk_Prod_Tp_Et_Prod", "PR59" );  
		mapNomesFksIncl_CodErro.put( "fk_Prd_Lj_Tp_Et_Go", "PR81" ); 
		mapNomesFksIncl_CodErro.put( "fk_Tp_Et_Prd_Tp_Et", "PROD_ENTREGA_ERRO1" );
		mapNomesFksIncl_CodErro.put( "FK_PROD_LOJA_ESTAB", "PR86" );  
		mapNomesFksIncl_CodErro.put( "Fk_ProdEv_Prod", "PR90" );  
		//-- fks de produtos relacionados
		mapNomesFksIncl_CodErro.put( "fk_Produto_Mercad", "PRR23" );  
		mapNomesFksIncl_CodErro.put( "fk_Unid_Med_Prod", "PRR25" );  
		mapNomesFksIncl_CodErro.put( "fk_Prod_Tipo_Emb", "PRR27" );  
		mapNomesFksIncl_CodErro.put( "fk_Multi_Emblg_Tipo_Emblg", "PRR108" );  
		
		mapNomesFksIncl_CodErro.put( "PK_MULTIPLA_EMBALAGEM", "PR58" );  
		//-- outros
		mapNomesFksIncl_CodErro.put( "FK_PROD_CAT_FISCAL", "PR31" );  
		mapNomesFksIncl_CodErro.put( "FK_PROD_TIPOPROD", "PR30" );  
	}


		/**
		 * Builds one ProdutoEP from the current row; the cursor moves forward over every row of
		 * that product, so callers must not call next() before the following product.
		 */
		public Object mapResultSetObjeto( ResultSet rsProd ) throws Exception
		{
			ProdutoEP produto = new ProdutoEP();
			produto = (ProdutoEP)montaDadosBasicos( produto, rsProd, getStatementAutoBegin().getConnection() );
			return produto;
		}

	/**
	 * Fills produtoEP from the joined product rows starting at the current row. SQL and CAD errors
	 * are printed and rethrown unchanged; anything else is wrapped in ExcecaoErroCAD.
	 */
	private ProdutoEP montaDadosBasicos( ProdutoEP produtoEP, ResultSet rs, Connection con ) throws SQLException, ExcecaoErroCAD
	{
		CodGeral nscu = null;
		try
		{
			String codProd = rs.getString( "Cod_Prod" );
			nscu = new CodGeral( codProd );
			Produto produto = new Produto( (CodGeral)nscu );
			produto.setCodigoExterno( rs.getString( "Codigo_Externo" ) );
			setDadosMercadologico( produto, rs );
	
			CSIDebug.println( "repProduto::montaDadosBasicos()::1" );
			produto.setDescricaoCompleta( rs.getString( "Descricao_Completa" ) );
			produto.setDescricaoCompacta( rs.getString( "Descricao_Compacta" ) );
			produto.setQtdeUnitariaLiquida( new CSIBigDecimal( rs.getString( "Qtd_Unit_Liquida" ) ) );
			produto.setCustoUnitario( new CSIBigDecimal( rs.getString( "Valor_Custo_Unit" ) ) );
			// Ind_Marca_Propria must be non-null and non-empty here; its first character feeds the
			// PIS/COFINS exemption flag, and a null column ends in the generic error wrapper
			// below.
			produto.setIndicadorIsencaoPisCofins(ConversorTiposBanco.charToBoolean(rs.getString( "Ind_Marca_Propria" ).charAt( 0 )));
			CSIDebug.println( "repProduto::montaDadosBasicos()::1.1" );
			produto.setPesoBruto( new CSIBigDecimal( rs.getString( "Peso_Bruto" ) ) );
			produto.setPesoLiquido( new CSIBigDecimal( rs.getString( "Peso_Liquido" ) ) );
			produto.setPaisFabricacao( rs.getString( "Pais_Fabricacao" ) );
			CSIDebug.println( "repProduto::montaDadosBasicos()::rs.getString(\"Origem_Produto\"): " + rs.getString( "Origem_Produto" ) );
			String origemProd = ( String )rs.getString( "Origem_Produto" );
			if( origemProd != null )
				produtoEP.setOrigemProduto( new Constante( origemProd, "" ) );
			CSIDebug.println( "repProduto::montaDadosBasicos()::1.2" );
		
			produtoEP.setReferenciaImagem( rs.getString( "Path_Arquivo_Img" ) );
	
			// The purchase packaging quantity is parsed even when no packaging type follows, but
			// it is stored only together with a packaging type.
			CSIBigDecimal qtdEmbCompra = new CSIBigDecimal( rs.getString( "Qtd_Prd_Emb_Compra" ) );
			String codTipoEmb = rs.getString( "Codigo_Tipo_Emb" );
			if( codTipoEmb != null )
			{
				Constante codUnidEmbCompra = new Constante( codTipoEmb, "" );
				EmbalagemQuantidade embCompra = new EmbalagemQuantidade( codUnidEmbCompra, qtdEmbCompra );
				produto.setEmbalagemCompra( embCompra );
			}
	
			int tipoInfEspec = rs.getInt( "Tipo_Inf_Espec" );
			InformacoesEspecificasProduto infEsp = null;
			CSIDebug.println( "repProduto::montaDadosBasicos()::2" );
			// Any other value of Tipo_Inf_Espec, including 0 from a null column, leaves the
			// specific information null.
			switch( tipoInfEspec )
			{
				// 1 Alimento
				// 2 Medicamento
				// 3 Moda
				// 4 Textil
				// 5 Informatica
				case 1:
					Alimento alim = new Alimento( TiposPreparo.getConstante( rs.getString( "Tipo_Prep_Alimento" ) ) );
					alim.setInfoNutricionais( rs.getString( "Info_Nutricionais" ) );
					infEsp = alim;
					break;
				case 2:
					infEsp = new Medicamento( rs.getString( "Lote_Medicamento" ) );
					break;
				case 3:
					Moda moda = new Moda();
					moda.setTamanho( rs.getString( "Tamanho_Roupa" ) );
					moda.setCor( rs.getString( "Cor_Roupa" ) );
					infEsp = moda;
					break;
				case 4:
					Textil textil = new Textil();
					textil.setComposicao( rs.getString( "Composicao_Roupa" ) );
					infEsp = textil;
					break;
				case 5:
					Informatica informatica = new Informatica();
					informatica.setinfoEspecifica( rs.getString( "INFORMACOES_PRODUTO" ) );
					infEsp = informatica;
					break;
			}
			produto.setInformacoesAdicionais( infEsp );
			TipoProduto tipoProd = new TipoProduto( rs.getString( "Cod_Tipo_Produto" ) );
			tipoProd.setDescricao( rs.getString( "desc_tipo_Prod" ) );
			produto.setTipoProduto( tipoProd );
			String codTipoEtProd = rs.getString( "Cod_Tp_Etq_Produto" );
			if( codTipoEtProd != null )
				produto.setTipoEtiquetasProduto( new Constante( codTipoEtProd, "" ) );
			String codTipoEtGond = rs.getString( "Cod_Tp_Etq_Gondola" );
			if( codTipoEtGond != null )
				produto.setTipoEtiquetaGondola( new Constante( codTipoEtGond, "" ) );
			String codUndMed = rs.getString( "Codigo_Unid_Med" );
			if( codUndMed != null )
				produto.setUnidadeQtde( new Constante( codUndMed, "" ) );
			produto.setDataInicioValidade( ConversorTiposBanco.transformaData( rs.getDate( "Data_Inic_Validade" ) ) );
			produto.setDataValidade( ConversorTiposBanco.transformaData( rs.getDate( "Data_Val_Prod" ) ) );
			// Pegar categoria correta do produto
			String codigoCategoriaFiscal = rs.getString( "Cod_Categoria_Fiscal" );
			CategoriaFiscal catFisc = buscarCategoriaFiscal(codigoCategoriaFiscal);
			// Only a front-of-store fiscal category is accepted; any other category, including a
			// null result, makes the whole product fail with an error instead of being built
			// partially.
			if(catFisc instanceof CategoriaFiscalFrenteLoja)
			{
				produto.setCategoriaFiscalFrenteLoja((CategoriaFiscalFrenteLoja) catFisc);
				// Version, dates, status and the per-store and EAN rows are read only after the
				// fiscal category check passes, so a rejected product leaves the cursor on its
				// first row.
				produto.setNumeroVersao( rs.getInt( "Numero_Versao" ) );
				produto.setDataUltimaAlteracao( ConversorTiposBanco.transformaData( rs.getDate( "Data_Hora_Altr" ) ) );
				produto.setDataCadastro( ConversorTiposBanco.transformaData( rs.getDate( "Data_Hora_INCL" ) ) );
				String situacao = rs.getString( "Codigo_Situacao" );
				if( situacao != null )
					produto.setSituacao( new Constante( situacao, "" ) );
				produtoEP.setProduto( produto );
				produtoEP.setDataUltimaAlteracao(ConversorTiposBanco.transformaData( rs.getDate( "Data_Hora_Altr" ) ));
				String codLoja = rs.getString( "Numero_Loja" );
				// Store numbers already loaded for this product; the key and value are the same
				// string, and the table only serves as a set.
				Hashtable codsLojasLidas = new Hashtable();
				if( codLoja != null )
				{
					montaRelProdInfProdDepLoja( produtoEP, rs );
					codsLojasLidas.put( codLoja, codLoja );
				}
				String codAutomacao = rs.getString( "Codigo_Automacao" );
				boolean terminou = false;
				// Only the first run of rows is walked for automation codes; the loop ends as soon
				// as a code repeats, which marks where the join starts cycling through the same
				// EAN list for another store.
				if( codAutomacao != null )
				{
					Hashtable codsAutLidos = new Hashtable();
					// The result set is expected to be sorted by product code; rows belonging to
					// this product are consumed here and the loop stops once the cursor leaves the
					// last row or reaches a row with a different Cod_Prod, so on return the cursor
					// sits on the first row of the next product (or past the end).
					while( ( ! terminou ) && ( ! codsAutLidos.containsKey( codAutomacao ) ) )
					{
						montaRelProdutoMultEan( produtoEP, rs );
						codsAutLidos.put( codAutomacao, codAutomacao );
	
						terminou = ! rs.next();
						if( ! terminou )
							terminou = ! ( (String)rs.getString( "Cod_Prod" ) ).equalsIgnoreCase( codProd );
						if( ! terminou )
							codAutomacao = rs.getString( "Codigo_Automacao" );		
					}
				}
				// Whatever rows remain for this product are scanned only for stores not yet seen,
				// so each store's data is loaded once even though the join repeats it per
				// automation code.
				while( ! terminou )
				{
					codLoja = rs.getString( "Numero_Loja" );
					if( ( codLoja != null ) && ! codsLojasLidas.containsKey( codLoja ) )
					{
						montaRelProdInfProdDepLoja( produtoEP, rs );
						codsLojasLidas.put( codLoja, codLoja );
					}
					terminou = ! rs.next();
					if( ! terminou )
						terminou = ! ( (String)rs.getString( "Cod_Prod" ) ).equalsIgnoreCase( codProd );
				}
				// Delivery types come from a separate query on the same connection, run after the
				// main cursor has been advanced.
				montaRelProdutoTipoEntrega( produtoEP, con );
	
				return produtoEP;
			}
			else
			{
				throw new ExcecaoErroCAD(new ExcecaoLocal("Categoria Fiscal invalida"));
			}	
		}
		catch( SQLException se )
		{
			se.printStackTrace();
			throw se;
		}
		catch( ExcecaoErroCAD ef )
		{
			ef.printStackTrace();
			throw ef;
		}
		catch( Exception e )
		{
			e.printStackTrace();
			throw new ExcecaoErroCAD( new ExcecaoLocal( "", e ) );
		}
	}

	/**
	 * Type 1 gives a standard price, 2 a temporary price, and any other value a sale price. Only a
	 * sale price takes the origin, and only a temporary price with both period dates gets a
	 * period.
	 */
	private Preco montaPreco( int tipoPreco, CSIBigDecimal valPreco, String origemPreco,
							  Data dataIni, Data dataIniPer, Data dataFimPer ) throws ExcecaoLocal
	{
		Preco preco;
		if( tipoPreco == 1 )
			preco = new PrecoPadrao();
		else if( tipoPreco == 2 )
			preco = new PrecoTemporario();
		else
			preco = new PrecoVenda();
		preco.setValor( valPreco );
		if( preco instanceof PrecoVenda )
			( (PrecoVenda)preco ).setOrigemPreco( new Constante( origemPreco, "" ) );
		if( dataIni != null )
			preco.setDataInicio( (Data)dataIni );
		if( ( tipoPreco == 2 ) && ( dataIniPer != null ) && ( dataFimPer != null ) )
		{
			Periodo periodoPreco = new Periodo( (Data)dataIniPer, (Data)dataFimPer );
			((PrecoTemporario)preco).setPeriodo( periodoPreco );
		}

		return preco;
	}

	/**
	 * Replaces the product's delivery types with every row the query returns; no rows gives an
	 * empty collection, not null.
	 */
	private void montaRelProdutoTipoEntrega( ProdutoEP produto, Connection con ) throws SQLException, ExcecaoErroCAD
	{
		CodGeral codInternoProd = (CodGeral)produto.getChave();

		PreparedStatement pstmtTipoEnt = null;
		ResultSet rsTiposEntrega = null;
		String comando = "";

		try
		{
			comando = getTemplate( "TEMP_BUSCA_TIPOS_ENTREGA_PROD" );
			pstmtTipoEnt = con.prepareStatement( comando );
			pstmtTipoEnt.setString( 1, codInternoProd.getCodigo() );
			rsTiposEntrega = pstmtTipoEnt.executeQuery();
			ColecaoConstante colTiposEnt = new ColecaoConstante();
			while( rsTiposEntrega.next() )
			{
				String codTipoEnt = rsTiposEntrega.getString( "Cod_Tipo_Entrega" );
				String descTipoEnt = rsTiposEntrega.getString( "Desc_Tipo_Entrega" );				
				Constante consTipoEnt = new Constante( codTipoEnt, descTipoEnt );
				colTiposEnt.inclui( consTipoEnt );
			}	
			produto.setTiposEntrega( colTiposEnt );
		}
		catch( SQLException sqle )
		{
			throw sqle;
		}
		catch( ExcecaoErroCAD ef )
		{
			throw ef;
		}
		catch( ExcecaoLocal el )
		{
			throw new ExcecaoErroCAD( el );
		}
		finally
		{
			closeResultSet( rsTiposEntrega );
			closeStatement( pstmtTipoEnt );
		}
	}

	/**
	 * Reads the merchandise level and category columns from the current row; the parent category
	 * is always set to null here.
	 */
	private void setDadosMercadologico( Produto produto, ResultSet rsInfMercad ) throws Exception
	{

		NivelMercadologico nivelMercad =  new NivelMercadologico( rsInfMercad.getInt( "nivel" ) );

		nivelMercad.setNome( rsInfMercad.getString( "nome_nivel" ) );
		// Campo string: true - sim / false - nao.
		nivelMercad.setIdentificaMercadologico( ConversorTiposBanco.stringToBoolean( rsInfMercad.getString( "Identifica_Mercadologico" ) ) );
		nivelMercad.setQtdeDigitosCodigo( rsInfMercad.getInt( "qtd_digitos_nivel" ) );
		Mercadologico mercProd = new Mercadologico( rsInfMercad.getString( "descCompletaMerc" ), rsInfMercad.getString( "cod_merc" ), null, nivelMercad );
		mercProd.setDescricaoCompacta( rsInfMercad.getString( "descSimplesMerc" ) );
		produto.setMercadologico( mercProd );
	}


}
