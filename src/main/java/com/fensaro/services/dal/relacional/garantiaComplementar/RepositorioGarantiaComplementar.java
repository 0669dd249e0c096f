/*
 * Reads complementary-warranty data from a relational database through SQL templates that are
 * looked up by key. Each query method gets a connection, prepares its template, runs it and hands
 * the open statement and result set to a structure the caller walks: a paginated structure for one
 * method, record iterators for the other three. The repository passes itself into that structure
 * as the mapper. mapResultSetObjeto turns one row into a GarantiaComplementarExtensivel, and
 * getRegistro returns one row's "registro" text. Every method follows the same error routing: SQL
 * errors go to the mapped-error handler, and other failures come out as ExcecaoErroCAD.
 */
package com.fensaro.services.dal.relacional.garantiaComplementar;

import com.fensaro.info.datas.Data;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementarExtensivel;
import com.fensaro.services.dal.interfaces.garantiaComplementar.IntRepositorioGarantiaComplementar;
import com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetObjeto;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetRegistro;
import com.fensaro.services.dal.relacional.util.IteratorRegistroConsultaRelacional;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class RepositorioGarantiaComplementar extends RepositorioRelacionalGenerico implements IntRepositorioGarantiaComplementar, IntMapeadorResultSetObjeto, IntMapeadorResultSetRegistro 
{
	/**
	 * Keys passed to getTemplate to fetch the SQL text for each query; the three CONCAT keys feed
	 * the record-iterator methods.
	 */
	private static final String CHAVE_BUSCA_POR_LOJA = "BUSCA_GARANTIA_COMPLEMENTAR_POR_LOJA";
	private static final String CHAVE_BUSCA_POR_LOJA_CONCAT = "BUSCA_GARANTIA_COMPLEMENTAR_CONCAT";
	private static final String CHAVE_BUSCA_FAIXA_CONCAT = "BUSCA_PROD_FINANC_FAIXA_CONCAT";
	private static final String CHAVE_BUSCA_GRUPO_FAIXA_CONCAT = "BUSCA_PROD_FINANC_GRUPO_FAIXA_CONCAT";
	/**
	 * Placeholder in the store-concat template that is replaced with the store code before the
	 * statement is prepared.
	 */
	private static final String CURINGA = "#LOJA#";

	/**
	 * Column names read by mapResultSetObjeto; they must match the aliases in the templates or the
	 * getters fail.
	 */
	private static final String COLUNA_COD_SEQ_GARCOMPL = "COD_SEQ_GARCOMPL"; 
	private static final String COLUNA_CODIGO_LOJA ="CODIGO_LOJA";
	private static final String COLUNA_CODIGO_INTERNO ="CODIGO_INTERNO";
	private static final String COLUNA_DESC_GARANTIA = "DESC_GARANTIA";
	private static final String COLUNA_DATA_INICIO_VIGENCIA = "DATA_INICIO_VIGENCIA";
	private static final String COLUNA_DATA_FIM_VIGENCIA = "DATA_FIM_VIGENCIA";
	private static final String COLUNA_TIPO_GARANTIA = "TIPO_GARANTIA";
	private static final String COLUNA_VALOR_GARANTIA = "VALOR_GARANTIA";
	private static final String COLUNA_TEMPO_GARANTIA = "TEMPO_GARANTIA";
	private static final String COLUNA_DESC_MARCA = "DESC_MARCA";
	private static final String COLUNA_PER_EST = "PER_EST";
	private static final String COLUNA_VAL_EST 	= "VAL_EST";
	private static final String COLUNA_GAR_FABR = "GAR_FABR";
	private static final String COLUNA_INDICADOR_OFERTA = "INDICADOR_OFERTA";
	private static final String COLUNA_CODIGO_GRUPO = "CODIGO_GRUPO";
	private static final String COLUNA_UTILIZA_DESCONTO = "SN_PERMITE_VALOR_DESCONTO";
	private static final String COLUNA_INDICE_OFERTA = "INDICE_OFERTA";
	
	/**
	 * Construtor da classe RepositorioGarantiaComplementar
	 * @throws ExcecaoErroCAD 
	 */
	public RepositorioGarantiaComplementar(String idfBancoLogico, String idfBancoFisico) throws ExcecaoErroCAD {

		// Both identifiers are kept by the base class and are passed back to getMyConnection by
		// every query method here.
		super(idfBancoLogico, idfBancoFisico);

	}

	public IteratorConsultaPaginada buscaPaginadaPorLoja(String codigoLoja)
		throws ExcecaoErroCAD {
		
		ResultSet rs = null;
		PreparedStatement psBusca = null;
		String template = null;

		try {
			
			// A scroll-insensitive, read-only result set lets the pagination structure position
			// the cursor freely, unlike the forward-only sets used by the record iterators below.
			final int PAGINACAO_RESULT_SET_TYPE = ResultSet.TYPE_SCROLL_INSENSITIVE;
			final int PAGINACAO_CONCUR_MODE 	= ResultSet.CONCUR_READ_ONLY;
													
		    // The connection, statement and result set are not closed here; the statement and
		    // result set outlive this method inside the returned structure.
		    Connection con = 
		    	getAcopladorAPIRel().
					getMyConnection(6,getIdfBancoFisico(),getIdfBancoLogico());

		    
			template = getTemplate(CHAVE_BUSCA_POR_LOJA);

			psBusca = 
				con.prepareStatement(template, PAGINACAO_RESULT_SET_TYPE,PAGINACAO_CONCUR_MODE);
		    
			// The store code is the template's only bound parameter, at index 1.
			psBusca.setString(1, codigoLoja);

			rs = psBusca.executeQuery();

		} catch (SQLException e) {

			// The SQL text goes along with the error so the mapped exception can name the
			// statement; it is still null if the failure comes before getTemplate returns.
			getTratadorErrosSql().levantaExcecaoMapeada(template, e);

		} catch (ExcecaoErroCAD e) {

			// Rethrown unchanged so the broader Exception catch below does not wrap it a second
			// time; this catch must stay ahead of that one.
			throw e;
			
		} catch (ExcecaoLocal e) {
			
			throw new ExcecaoErroCAD(e);
			
		} catch (Exception e) {

			// Any other failure is wrapped first in an ExcecaoLocal with an empty message and then
			// in ExcecaoErroCAD, so callers only ever see ExcecaoErroCAD.
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
			
		}

		// This repository is handed in as the mapper, so turning rows into objects comes back to
		// this class.
		return getNewEstruturaPaginacao(rs, psBusca, this);

	}

	/**
	 * Takes two store codes that are used in different ways. For example, with codigoLoja "0101"
	 * every "#LOJA#" in the template text becomes 0101, and lojaOrigem is then bound to the first
	 * "?" parameter.
	 */
	public IteratorRegistroConsultaRelacional buscaRegistrosPorLoja(String codigoLoja, String lojaOrigem)
	throws ExcecaoErroCAD {
	
	ResultSet rs = null;
	PreparedStatement psBusca = null;
	String template = null;

	try {
		
		// Forward-only, because the record iterator reads the rows once in order.
		final int PAGINACAO_RESULT_SET_TYPE = ResultSet.TYPE_FORWARD_ONLY;
		final int PAGINACAO_CONCUR_MODE 	= ResultSet.CONCUR_READ_ONLY;
												
	    Connection con = 
	    	getAcopladorAPIRel().
				getMyConnection(6,getIdfBancoFisico(),getIdfBancoLogico());

	    
		// The store code becomes part of the SQL text itself, so each distinct codigoLoja produces
		// different statement text. replaceAll treats the marker as a regular expression and the
		// store code as a replacement string.
		template = getTemplate(CHAVE_BUSCA_POR_LOJA_CONCAT).replaceAll(CURINGA, codigoLoja);

		psBusca = 
			con.prepareStatement(template, PAGINACAO_RESULT_SET_TYPE, PAGINACAO_CONCUR_MODE);
	    
		// Logs the bound store before the query runs.
		CSIDebug.println("RepositorioGarantiaComplementar::buscaRegistrosPorLoja lojaOrigem "+lojaOrigem);
		
		// The only bound value is lojaOrigem; codigoLoja has already been placed in the SQL text
		// above.
		psBusca.setString(1, lojaOrigem);

		rs = psBusca.executeQuery();

	} catch (SQLException e) {

		getTratadorErrosSql().levantaExcecaoMapeada(template, e);

	} catch (ExcecaoErroCAD e) {

		throw e;
		
	} catch (ExcecaoLocal e) {
		
		throw new ExcecaoErroCAD(e);
		
	} catch (Exception e) {

		throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		
	}

	// Callers must check for a null return, because a failed iterator construction is swallowed
	// below and is not thrown.
	IteratorRegistroConsultaRelacional iterator = null;
	try {
		iterator = new IteratorRegistroConsultaRelacional(rs, psBusca, this, true);
	} catch (Exception ex) {
		// Caso ocorra algum erro na construção do Iterator o manipulador de fechamento de ResultSet
		// e Statement será chamado e o objeto terá valor null
	}

	return iterator;

}
	
	/**
	 * 
	 * Busca todos os registros dos produtos financeiros de faixa
	 * 
	 * @throws ExcecaoErroCAD
	 */
	public IteratorRegistroConsultaRelacional buscaRegistrosFaixa() throws ExcecaoErroCAD {
	
	ResultSet rs = null;
	PreparedStatement psBusca = null;
	String template = null;

	try {
		
		final int PAGINACAO_RESULT_SET_TYPE = ResultSet.TYPE_FORWARD_ONLY;
		final int PAGINACAO_CONCUR_MODE 	= ResultSet.CONCUR_READ_ONLY;
												
	    Connection con = 
	    	getAcopladorAPIRel().
				getMyConnection(6,getIdfBancoFisico(),getIdfBancoLogico());

	    
		// This template has no parameters and no placeholder, so the statement is executed without
		// binding anything.
		template = getTemplate(CHAVE_BUSCA_FAIXA_CONCAT);

		psBusca = 
			con.prepareStatement(template, PAGINACAO_RESULT_SET_TYPE, PAGINACAO_CONCUR_MODE);
	    
		rs = psBusca.executeQuery();

	} catch (SQLException e) {

		getTratadorErrosSql().levantaExcecaoMapeada(template, e);

	} catch (ExcecaoErroCAD e) {

		throw e;
		
	} catch (ExcecaoLocal e) {
		
		throw new ExcecaoErroCAD(e);
		
	} catch (Exception e) {

		throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		
	}

	IteratorRegistroConsultaRelacional iterator = null;
	try {
		// The iterator takes ownership of the result set and statement and receives this
		// repository as the mapper.
		iterator = new IteratorRegistroConsultaRelacional(rs, psBusca, this, true);
	} catch (Exception ex) {
		// Caso ocorra algum erro na construção do Iterator o manipulador de fechamento de ResultSet
		// e Statement será chamado e o objeto terá valor null
	}

	return iterator;

	}	
	
	/**
	 * 
	 * Busca todos os registros dos produtos financeiros de grupo/faixa
	 * 
	 * @throws ExcecaoErroCAD
	 */
	public IteratorRegistroConsultaRelacional buscaRegistrosGrupoFaixa() throws ExcecaoErroCAD {
	
	ResultSet rs = null;
	PreparedStatement psBusca = null;
	String template = null;

	try {
		
		final int PAGINACAO_RESULT_SET_TYPE = ResultSet.TYPE_FORWARD_ONLY;
		final int PAGINACAO_CONCUR_MODE 	= ResultSet.CONCUR_READ_ONLY;
												
	    Connection con = 
	    	getAcopladorAPIRel().
				getMyConnection(6,getIdfBancoFisico(),getIdfBancoLogico());

	    
		// Same flow as buscaRegistrosFaixa, using the group/range template, which also has no
		// bound parameters.
		template = getTemplate(CHAVE_BUSCA_GRUPO_FAIXA_CONCAT);

		psBusca = 
			con.prepareStatement(template, PAGINACAO_RESULT_SET_TYPE, PAGINACAO_CONCUR_MODE);
	    
		rs = psBusca.executeQuery();

	} catch (SQLException e) {

		getTratadorErrosSql().levantaExcecaoMapeada(template, e);

	} catch (ExcecaoErroCAD e) {

		throw e;
		
	} catch (ExcecaoLocal e) {
		
		throw new ExcecaoErroCAD(e);
		
	} catch (Exception e) {

		throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		
	}

	IteratorRegistroConsultaRelacional iterator = null;
	try {
		iterator = new IteratorRegistroConsultaRelacional(rs, psBusca, this, true);
	} catch (Exception ex) {
		// Caso ocorra algum erro na construção do Iterator o manipulador de fechamento de ResultSet
		// e Statement será chamado e o objeto terá valor null
	}
	   
	return iterator;

	  }	
	

	/**
	 * Builds one GarantiaComplementarExtensivel from the current row. Because JDBC getInt and
	 * getLong return 0 for SQL NULL, a null sequence, term, offer indicator, group, offer index or
	 * factory-warranty period arrives as 0. Text and date columns keep null, and brand is the only
	 * one turned into an empty string.
	 */
	public Object mapResultSetObjeto(ResultSet resultSet) throws Exception {

		GarantiaComplementarExtensivel garantiaComplementar = new GarantiaComplementarExtensivel();

		int sequencial = resultSet.getInt(COLUNA_COD_SEQ_GARCOMPL);

		String codigoProduto = resultSet.getString(COLUNA_CODIGO_INTERNO);

		String codigoLoja = resultSet.getString(COLUNA_CODIGO_LOJA);

		String descricaoGarantia = resultSet.getString(COLUNA_DESC_GARANTIA);

		//pega a Date do Result Set
		Date dataInicioVigenciaDate = resultSet.getDate(COLUNA_DATA_INICIO_VIGENCIA);

		//pega a Date do Result Set
		Date dataFimVigenciaDate = resultSet.getDate(COLUNA_DATA_FIM_VIGENCIA);

		String tipoGarantia = resultSet.getString(COLUNA_TIPO_GARANTIA);

		int tempoGarantia = resultSet.getInt(COLUNA_TEMPO_GARANTIA);

		// Read as text and converted to CSIBigDecimal further down only when it is not null, so a
		// NULL value stays null instead of zero.
		String valorGarantiaString = resultSet.getString(COLUNA_VALOR_GARANTIA);
		
		String descMarca = resultSet.getString(COLUNA_DESC_MARCA);
		
		int indicadorOferta = resultSet.getInt(COLUNA_INDICADOR_OFERTA);
		
		long codigoGrupo = resultSet.getLong(COLUNA_CODIGO_GRUPO);
		
		//if nulo continua falsa
		boolean utilizaDesconto = "S".equalsIgnoreCase(resultSet.getString(COLUNA_UTILIZA_DESCONTO));
		
		long indiceOferta = resultSet.getLong(COLUNA_INDICE_OFERTA);
	
		//pega uma string do Result Set
		String valorPercentualProlaboreString = resultSet.getString(COLUNA_PER_EST);
			
		CSIBigDecimal valorPercentualProlabore = null;
		if (valorPercentualProlaboreString != null) {
			valorPercentualProlabore =
				new CSIBigDecimal(valorPercentualProlaboreString);
		}
		
		//pega uma string do Result Set
		String valorPremioGarantiaString = resultSet.getString(COLUNA_VAL_EST);
			
		CSIBigDecimal valorPremioGarantia = null;
		if (valorPremioGarantiaString != null) {
			valorPremioGarantia =
				new CSIBigDecimal(valorPremioGarantiaString);
		}

		int prazoGarantiaVigenciaSeguro = resultSet.getInt(COLUNA_GAR_FABR);
			
		// Both validity dates are converted through their millisecond value into Data objects; a
		// NULL date leaves the field null.
		Data dataInicioVigencia = null;
		if (dataInicioVigenciaDate != null) {	
			// converte a Date para "long" e cria a "Data" de início de vigência
			long dataInicioVigenciaLong = dataInicioVigenciaDate.getTime();
			dataInicioVigencia = new Data(dataInicioVigenciaLong);
		}
		
		Data dataFimVigencia = null;
		if (dataFimVigenciaDate != null) {	
			// converte a Date para "long" e cria a "Data" de fim de vigência
			long dataFimVigenciaLong = dataFimVigenciaDate.getTime();
			dataFimVigencia = new Data(dataFimVigenciaLong);
		}
		
		CSIBigDecimal valorGarantia = null;
		if (valorGarantiaString != null) {
			valorGarantia = new CSIBigDecimal(valorGarantiaString);
		}

		// seta os atributos à instância de GarantiaComplementarExtensivel.
		garantiaComplementar.setSequencial(sequencial);
		garantiaComplementar.setCodigoProduto(codigoProduto);
		garantiaComplementar.setCodigoLoja(codigoLoja);
		garantiaComplementar.setDescricaoGarantia(descricaoGarantia);
		garantiaComplementar.setDataInicioVigencia(dataInicioVigencia);
		garantiaComplementar.setDataFimVigencia(dataFimVigencia);
		garantiaComplementar.setTipoGarantia(tipoGarantia);
		garantiaComplementar.setTempoGarantia(tempoGarantia);

		garantiaComplementar.setValorGarantia(valorGarantia);
		garantiaComplementar.setValorPercentualProlabore(valorPercentualProlabore);
		garantiaComplementar.setValorPremioGarantia(valorPremioGarantia);

		garantiaComplementar.setPrazoGarantiaVigenciaSeguro(prazoGarantiaVigenciaSeguro);
		
		// The brand description is the only text column defaulted, so the object never receives a
		// null brand.
		if (descMarca == null) {
			descMarca = "";
		}
		garantiaComplementar.setDescricaoMarca(descMarca);
		
		garantiaComplementar.setIndicadorOferta(indicadorOferta);
		garantiaComplementar.setCodigoGrupo(codigoGrupo);
		garantiaComplementar.setUtilizaDesconto(utilizaDesconto);
		garantiaComplementar.setIndiceOferta(indiceOferta);
		return garantiaComplementar;	
		
	}	

	/**
	 * Returns the current row's "registro" column unchanged; it is the row-to-text counterpart of
	 * mapResultSetObjeto.
	 */
	public String getRegistro(ResultSet rs) throws Exception {
		return rs.getString("registro");
	}


}
