package com.fensaro.services.dal.relacional.vigenciaPreco;

import com.fensaro.info.datas.Data;
import com.fensaro.info.produtos.vigenciaPreco.VigenciaPreco;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.valeTroca.DadosVigenciaPrecoProduto;
import com.fensaro.services.dal.interfaces.vigenciaPreco.IntRepositorioVigenciaPreco;
import com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetObjeto;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetRegistro;
import com.fensaro.services.dal.relacional.util.IteratorRegistroConsultaRelacional;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

/**
 * Repository for price-validity records of a store, and also the row mapper passed to its own
 * iterators: mapResultSetObjeto builds VigenciaPreco objects and getRegistro returns the
 * concatenated "registro" column.
 */
public class RepositorioVigenciaPreco extends RepositorioRelacionalGenerico 
										implements IntRepositorioVigenciaPreco,
												   IntMapeadorResultSetObjeto,
												   IntMapeadorResultSetRegistro
{
	// ------------------------------------------
	//			CONSTANTES DA CLASSE
	// ------------------------------------------
	
	private static final String CHAVE_BUSCA_POR_LOJA = "BUSCA_VIGENCIA_PRECO_POR_LOJA";
		
	// resultset concatenado
	private static final String CHAVE_BUSCA_POR_LOJA_CONCAT = "BUSCA_VIGENCIA_PRECO_CONCAT";

	/**
	 * Template key for the query read by buscaVigenciaLoja; column 2 of its result is the product
	 * code and column 3 the price.
	 */
	private static final String BUSCA_VIGENCIA_PRECO_ATUALIZADA = "BUSCA_VIGENCIA_PRECO_ATUALIZADA";

	/**
	 * Template key for the min/max query; parameter 1 is the automation code, parameter 2 the
	 * store, and result columns 1 and 2 are the minimum and maximum price.
	 */
	private static final String BUSCA_MIX_MAX_VIGENCIA = "BUSCA_MIX_MAX_VIGENCIA";
	
	// campos
	private static final String COLUNA_CODIGO_AUTOMACAO = "CODIGO_AUTOMACAO";
	/**
	 * These column names must match the aliases in the store query templates, because
	 * mapResultSetObjeto reads the columns by name.
	 */
	private static final String COLUNA_CODIGO_LOJA = "CODIGO_LOJA";
	private static final String COLUNA_DATA_VIGENCIA = "DATA_VIGENCIA";
	private static final String COLUNA_PRECO = "PRECO";


	/**
	 * Construtor da classe
	 * @param idfBancoLogico
	 * @param idfBancoFisico
	 * @throws ExcecaoErroCAD
	 */
	public RepositorioVigenciaPreco(String idfBancoLogico , String idfBancoFisico) throws ExcecaoErroCAD
	{
		super(idfBancoLogico,idfBancoFisico);	
	}
	
	// ------------------------------------------
	//			METODOS DA CLASSE
	// ------------------------------------------
	
	/**
	 * retorna um iterator com todos os registros de vigência de preço 
	 */
	public IteratorConsultaPaginada buscaPaginadaPorLoja (String codigoLoja) throws ExcecaoErroCAD
	{
		PreparedStatement psBusca = null;
		String template = null;
		ResultSet rs = null;
		
		try
		{
			// The statement and result set are not closed here, since the paginated iterator takes
			// them over and keeps reading after this method returns.
			Connection con = getAcopladorAPIRel().getMyConnection(6,getIdfBancoFisico(),getIdfBancoLogico());
			
			// pega a instrucao
			template = getTemplate(CHAVE_BUSCA_POR_LOJA);
			
			// seta os paremetros e executa	
			psBusca = con.prepareStatement(template,ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Parameter 1 of the BUSCA_VIGENCIA_PRECO_POR_LOJA template is the store code.
			psBusca.setString(1,codigoLoja);
	
			// executa
			rs = psBusca.executeQuery();
			
		}
		catch (SQLException e)
		{
			// If the mapped-exception call returns instead of throwing, rs stays null and a
			// pagination structure is still built over it.
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
		}
		catch (ExcecaoErroCAD e)
		{
			throw e;
		}
		
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (Exception e)
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
		}
		
		// cria o iterator
		return getNewEstruturaPaginacao(rs,psBusca,this);
	}
	
	/**
	 * retorna um iterator com todos os registros de vigência de preço 
	 */
	public IteratorRegistroConsultaRelacional buscaRegistrosPorLoja (String codigoLoja) throws ExcecaoErroCAD
	{
		PreparedStatement psBusca = null;
		String template = null;
		ResultSet rs = null;
		
		try
		{
			// A scroll-insensitive cursor is not needed here: the records are read once, forward
			// only, in batches of 2000 rows.
			Connection con = getAcopladorAPIRel().getMyConnection(6,getIdfBancoFisico(),getIdfBancoLogico());
			
			// pega a instrucao
			template = getTemplate(CHAVE_BUSCA_POR_LOJA_CONCAT);
			
			// seta os paremetros e executa	
			psBusca = con.prepareStatement(template,ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			psBusca.setFetchSize(2000);
			psBusca.setString(1,codigoLoja);
	
			// executa
			rs = psBusca.executeQuery();
			
		}
		catch (SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);
		}
		catch (ExcecaoErroCAD e)
		{
			throw e;
		}
		
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (Exception e)
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal("",e));
		}
		
		// cria o iterator
		IteratorRegistroConsultaRelacional iterator = null;
		try
		{
			// The iterator owns the result set and statement from here on; the true flag is passed
			// through as it stands.
			iterator = new IteratorRegistroConsultaRelacional(rs,psBusca,this,true);
		}		
		catch (Exception e)
		{
			// erro ignorado; retorna null
		}
		
		// May be null when building the iterator failed, so callers must check for null before
		// iterating.
		return iterator;
		
	}
	
	/**
	 * Retorna o mapa com a vigencia de preco dos produtos de uma determinada loja.
	 * @param loja  - Loja
	 * @return HashMap com a vigencia de preco dos produtos de uma:
	 * chave: codigodeAutomacaoProduto
	 * valor:precoAtual.
	 * @throws ExcecaoErroCAD
	 */
	public HashMap buscaVigenciaLoja(String loja) throws ExcecaoErroCAD
	{
		// Keys are product codes and values are prices as strings; a repeated product code keeps
		// the price of the last row read.
		HashMap retorno = new HashMap();
		boolean existe=false;
		
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK=true;
		
		try
		{
			Connection con = stmtAutoBegin.getConnection();
		
			// cria o statemente e seta a string de busca
			psBusca = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(BUSCA_VIGENCIA_PRECO_ATUALIZADA), 
					ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
	
			psBusca.setString(1,loja);
	
			// executa a busca
			resBusca = psBusca.executeQuery();
			
			// cursor iniciando...
			while (resBusca.next())
			{
				retorno.put( resBusca.getString(2),//codigo do produto 
							resBusca.getString(3)); // preco
				existe=true;
			}
			 
			// An empty result leaves the map empty but still marks the query as not OK for the
			// auto-begin handling.
			if (!existe) consOK=false;
			 
		}
		catch (SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada("", e);
			// This return of null is skipped if the mapped exception is thrown; the finally block
			// runs in either case.
			return null;
		}
		catch (Exception e)
		{
			consOK=false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e)); 
		}
		finally
		{
			// chama o metodo de tratamento para o begin/commit/rollback
			closeResultSet(resBusca);
			closeStatement(psBusca);
			// This must run after the statement is closed; it ends the auto-begin transaction
			// according to autoBegin and consOK.
			procAutoBeginBusca(autoBegin,consOK);	
		}
	
		return retorno;
		
	}	

	// -------------------------------
	/**** UTIL - INICIO ****/
	// -------------------------------

	public Object mapResultSetObjeto(ResultSet resultSet) throws Exception
	{
		// A null date or null price in the row leaves the matching field null instead of failing.
		VigenciaPreco vigenciaPreco = new VigenciaPreco();
		
		String codigoAutomacao = resultSet.getString(COLUNA_CODIGO_AUTOMACAO);
		String codigoLoja = resultSet.getString(COLUNA_CODIGO_LOJA);
		
		Date dataVigenciaDate = resultSet.getDate(COLUNA_DATA_VIGENCIA);
		String precoString = resultSet.getString(COLUNA_PRECO);
		
		Data dataVigencia = null;
		if(dataVigenciaDate != null){
			// Converts through epoch milliseconds, so only the value returned by getTime() is
			// carried into Data.
			long dataVigenciaLong =  dataVigenciaDate.getTime(); 
			dataVigencia = new Data(dataVigenciaLong);
		}
		
		CSIBigDecimal preco =  null;
		if (precoString != null){
			preco = new CSIBigDecimal(precoString);
		}
		
		vigenciaPreco.setCodigoAutomacao(codigoAutomacao);
		vigenciaPreco.setCodigoLoja(codigoLoja);
		vigenciaPreco.setDataVigencia(dataVigencia);
		vigenciaPreco.setPreco(preco);

		return vigenciaPreco;
	}	
	
	public String getRegistro(ResultSet rs) throws Exception
	{
		// Used by the concatenated store query, whose rows expose a single "registro" column.
		return rs.getString("registro");
	}
	
	// -------------------------------
	/**** UTIL - FIM ****/
	// -------------------------------

	/** 
	 * Busca o preco minimo e maximo de vigencia de preco do produto em uma loja determinada
	 * @param numeroLoja  - Loja
	 * @param codAutomacaoProduto - Codigo de automacao do produto
	 * @return DadosVigenciaPrecoProduto - Dados de vigencia de preco do produto em uma dada loja
	 * @throws ExcecaoErroCAD 
	 */
	public DadosVigenciaPrecoProduto buscaVigenciaPrecoProdutoLoja(String numeroLoja, String codAutomacaoProduto) 
																															throws ExcecaoErroCAD
	{
		DadosVigenciaPrecoProduto retorno = null;
		PreparedStatement psBusca = null;
		ResultSet resBusca = null;
		
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK=true;
		
		try
		{
			Connection con = stmtAutoBegin.getConnection();
		
			// cria o statemente e seta a string de busca
			psBusca = con.prepareStatement(GerenciadorTemplateStatement.getTemplate(BUSCA_MIX_MAX_VIGENCIA), 
											ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
	
			psBusca.setString(1,codAutomacaoProduto);
			psBusca.setString(2,numeroLoja);
	
			// executa a busca
			resBusca = psBusca.executeQuery();
			 
			// Only the first row is read; when there are no rows the method returns null.
			if(resBusca.next())
			{
				retorno = new DadosVigenciaPrecoProduto();
				
				String precoMin = resBusca.getString(1);
				// There is no null check here, unlike mapResultSetObjeto, so a null minimum or
				// maximum goes straight to the CSIBigDecimal constructor.
				CSIBigDecimal precoMinimo = new CSIBigDecimal(precoMin);
				DadoCSIBigDecimal dadoPrecoMinimo = new DadoCSIBigDecimal();
				dadoPrecoMinimo.setValor(precoMinimo);
				retorno.setPrecoMinimo(dadoPrecoMinimo);
				
				String precoMax = resBusca.getString(2);
				CSIBigDecimal precoMaximo = new CSIBigDecimal(precoMax);
				DadoCSIBigDecimal dadoPrecoMaximo = new DadoCSIBigDecimal();
				dadoPrecoMaximo.setValor(precoMaximo);
				retorno.setPrecoMaximo(dadoPrecoMaximo);
			}
		}
		catch (SQLException e)
		{
			getTratadorErrosSql().levantaExcecaoMapeada("ERRO SQLException", e);
			return null;
		}
		catch (Exception e)
		{
			consOK=false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("ERRO Exception", e)); 
		}
		finally
		{
			// chama o metodo de tratamento para o begin/commit/rollback
			closeResultSet(resBusca);
			closeStatement(psBusca);
			// Runs on every path, including the SQLException return, so the auto-begin handling
			// always receives consOK.
			procAutoBeginBusca(autoBegin,consOK);	
		}
	
		return retorno;
	}
	
}
