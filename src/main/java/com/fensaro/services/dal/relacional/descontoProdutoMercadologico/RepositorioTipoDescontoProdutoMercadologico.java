/*
 * Reads per-product discount types for a single store code in two forms. buscaPaginadaPorLoja runs
 * one template on a scrollable cursor and returns a paging structure. That structure calls
 * mapResultSetObjeto for each row, which builds a TipoDescontoProdutoMercadologicoExtensivel with
 * dates, decimal amounts and converted flags. buscaRegistrosPorLoja runs a second template on a
 * forward-only cursor and wraps it in an IteratorRegistroConsultaRelacional. That iterator calls
 * getRegistro to return each row's registro column as a single string. Both methods bind only the
 * store code and hand the open statement and result set to the returned object instead of closing
 * them.
 */
package com.fensaro.services.dal.relacional.descontoProdutoMercadologico;

import com.fensaro.info.datas.Data;
import com.fensaro.info.produtos.desconto.TipoDescontoProdutoMercadologico;
import com.fensaro.info.produtos.desconto.TipoDescontoProdutoMercadologicoExtensivel;
import com.fensaro.services.dal.interfaces.descontoProdutoMercadologico.IntRepositorioTipoDescontoProdutoMercadologico;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * Acts as the row mapper for both of its own queries: mapResultSetObjeto for the paged objects and
 * getRegistro for the string records.
 */
public class RepositorioTipoDescontoProdutoMercadologico extends RepositorioRelacionalGenerico implements IntRepositorioTipoDescontoProdutoMercadologico,
                                                                                                          IntMapeadorResultSetObjeto,
                                                                                                          IntMapeadorResultSetRegistro
{
    /**
     * Template of the paged query; the store code is its only parameter.
     */
    private static final String CHAVE_BUSCA_POR_LOJA = "BUSCA_TIPO_DESC_PROD_MERC_POR_LOJA";
    private static final String COLUNA_CODIGO_LOJA	 = "CODIGO_LOJA";
    private static final String COLUNA_COD_TIPO_DESCONTO = "COD_TIPO_DESCONTO";
    private static final String COLUNA_FLAG_AUTOMATICO = "FLAG_AUTOMATICO";
    private static final String COLUNA_FLAG_FUNCIONARIO = "FLAG_FUNCIONARIO";
    private static final String COLUNA_FLAG_TOTAL = "FLAG_TOTAL";
    /**
     * The two "initial" columns fill descontoValorInicial and descontoPercentualInicial,
     * separately from DESCONTO_VALOR and DESCONTO_PERC.
     */
    private static final String COLUNA_DESCONTO_VALOR_INICIAL = "DESCONTO_VALOR_INICIAL";
    private static final String COLUNA_DESCONTO_PERCENTUAL_INICIAL = "DESCONTO_PERC_INICIAL";
                     
    private static final String COLUNA_CODIGO_PRODUTO_MERC = "CODIGO_PRODUTO_MERC";
    /**
     * The loyalty flag is read from the FLAG_FIDELIZADO column.
     */
    private static final String COLUNA_FLAG_FIDELIZACAO = "FLAG_FIDELIZADO";
    private static final String COLUNA_DATA_INICIO = "DATA_INICIO";
    private static final String COLUNA_DATA_FIM    = "DATA_FIM";
    private static final String COLUNA_DESCONTO_VALOR = "DESCONTO_VALOR";
    private static final String COLUNA_DESCONTO_PERC = "DESCONTO_PERC";
    private static final String COLUNA_FLAG_PROD_MERC = "FLAG_PROD_MERC";
    private static final String COLUNA_FLAG_PRECO_FINAL = "FLAG_PRECO_FINAL";
    private static final String COLUNA_FLAG_AUTORIZACAO = "FLAG_AUTORIZACAO";
    private static final String COLUNA_PERFIL_AUTORIZACAO = "PERFIL_AUTORIZACAO";

    /**
     * Template of the record query; its rows must expose a column named registro, which
     * getRegistro reads.
     */
    private static final String CHAVE_BUSCA_POR_LOJA_CONCAT = "BUSCA_TIPO_DESC_PROD_MERC_POR_LOJA_CONCAT";
    
    public RepositorioTipoDescontoProdutoMercadologico(String idfBancoLogico, String idfBancoFisico) throws ExcecaoErroCAD
    {
        super(idfBancoLogico, idfBancoFisico);
    }
    
    public IteratorConsultaPaginada buscaPaginadaPorLoja( String codigoLoja )  throws ExcecaoErroCAD
    {   
        PreparedStatement psBusca = null;
        String template = null;
        ResultSet rs = null;
        
        try 
        {	
			Connection con = getAcopladorAPIRel().getMyConnection(6,
		            getIdfBancoFisico(), getIdfBancoLogico());            
            template = getTemplate(CHAVE_BUSCA_POR_LOJA);
            
            // Scroll-insensitive and read-only, so the paging structure can reposition the cursor
            // freely.
            psBusca = con.prepareStatement(template, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            
            // Binds the store code as the only parameter; a null code is passed to the driver as
            // given.
            psBusca.setString(1, codigoLoja);
            
            rs = psBusca.executeQuery();	        
        } 
        catch (SQLException e) 
        {
            getTratadorErrosSql().levantaExcecaoMapeada(template, e);
        } 
        catch (ExcecaoErroCAD e){
        	throw e;
        }
        catch (ExcecaoLocal e){
        	// An ExcecaoLocal is wrapped once, so callers only see ExcecaoErroCAD.
        	throw new ExcecaoErroCAD(e);
        }        
        catch (Exception e) {        
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        }
        // The statement stays open because the paging structure reads rows from it after this
        // method returns.
        return getNewEstruturaPaginacao(rs, psBusca, this);
    }    
    
    /**
     * Reads every column from the current row, converts the values, and sets them on a new
     * extensible discount-type object.
     */
    public Object mapResultSetObjeto(ResultSet resultSet) throws Exception 
    {
        TipoDescontoProdutoMercadologicoExtensivel tipoDescontoProdutoMercadologico = new TipoDescontoProdutoMercadologicoExtensivel();
        
        String codigoProdutoMercadologico = resultSet.getString(COLUNA_CODIGO_PRODUTO_MERC);
        String codigoLoja = resultSet.getString(COLUNA_CODIGO_LOJA);
        String tipoDesconto = resultSet.getString(COLUNA_COD_TIPO_DESCONTO);
        
        // Dates are read as Timestamps so the time of day is kept when they are turned into Data
        // through their millisecond value.
        Timestamp dataInicioDate = resultSet.getTimestamp(COLUNA_DATA_INICIO);
        
        Timestamp dataFimDate    = resultSet.getTimestamp(COLUNA_DATA_FIM);
        
        String descontoValorString = resultSet.getString(COLUNA_DESCONTO_VALOR);
        String descontoPercentualString = resultSet.getString(COLUNA_DESCONTO_PERC);
        // getInt returns 0 for SQL NULL, so a missing flag looks the same as a stored 0.
        int flagProdutoMercadologico = resultSet.getInt(COLUNA_FLAG_PROD_MERC);
        int flagPrecoFinal = resultSet.getInt(COLUNA_FLAG_PRECO_FINAL);
        int flagAutomaticoInt = resultSet.getInt(COLUNA_FLAG_AUTOMATICO);
        int flagFuncionarioInt = resultSet.getInt(COLUNA_FLAG_FUNCIONARIO);
        int flagAutorizacaoInt = resultSet.getInt(COLUNA_FLAG_AUTORIZACAO);
        String perfilAutorizacao = resultSet.getString(COLUNA_PERFIL_AUTORIZACAO);
        int flagTotal = resultSet.getInt(COLUNA_FLAG_TOTAL);
        
        // Decimal amounts are read as strings so that SQL NULL stays null instead of becoming 0.
        // The text, such as "12.50", goes unchanged to the CSIBigDecimal constructor.
        String descontoValorInicialString = resultSet.getString(COLUNA_DESCONTO_VALOR_INICIAL);
        String descontoPercenInicialString = resultSet.getString(COLUNA_DESCONTO_PERCENTUAL_INICIAL);
                
        int flagFidelizacaoInt = resultSet.getInt(COLUNA_FLAG_FIDELIZACAO);
        
        // Debug output of the raw loyalty flag before conversion.
        CSIDebug.println( new StringBuffer()
		.append(" mapResultSetObjeto::flagFidelizacaoInt ")
		.append(flagFidelizacaoInt)
		.toString() );

        Data dataInicio = null;
        
        // A null date column leaves the field null instead of failing.
        if ( dataInicioDate != null )
        {
	        long dataInicioLong = dataInicioDate.getTime();
	        // For example, a timestamp at epoch millisecond 1000 becomes new Data(1000).
	        dataInicio = (Data) new Data( dataInicioLong );
        }
        
        Data dataFim = null;
        
        if ( dataFimDate != null )
        {
	        long dataFimLong = dataFimDate.getTime();
	        dataFim = (Data) new Data( dataFimLong );
        }
        
        CSIBigDecimal descontoValor = null;
        
        // Each amount is converted only when present; a malformed numeric string makes the
        // constructor throw out of this method.
        if ( descontoValorString != null )
	        descontoValor = new CSIBigDecimal( descontoValorString );
        
        CSIBigDecimal descontoPercentual = null;
        
        if ( descontoPercentualString != null )
        	descontoPercentual = new CSIBigDecimal( descontoPercentualString );
        
        CSIBigDecimal descontoValorInicial = null;
        
        if ( descontoValorInicialString != null )
        	descontoValorInicial = new CSIBigDecimal( descontoValorInicialString );
        
        CSIBigDecimal descontoPercInicial = null;
        
        if ( descontoPercenInicialString != null )
        	descontoPercInicial = new CSIBigDecimal( descontoPercenInicialString );
        
        // Four int flags become booleans through the static converters. flagProdutoMercadologico,
        // flagPrecoFinal and flagTotal stay ints and are set as read.
        boolean flagAutomatico = TipoDescontoProdutoMercadologico.converterFlagAutomatico( flagAutomaticoInt );
        boolean flagFuncionario = TipoDescontoProdutoMercadologico.converterFlagFuncionario( flagFuncionarioInt );
        boolean flagAutorizacao = TipoDescontoProdutoMercadologico.converterFlagAutorizacao( flagAutorizacaoInt );
        boolean flagFidelizacao = TipoDescontoProdutoMercadologico.converterFlagFidelizacao( flagFidelizacaoInt );

        // Debug output pairing the product code with the converted loyalty flag.
        CSIDebug.println( new StringBuffer()
				.append(" mapResultSetObjeto::flagFidelizacaoInt ")
				.append(codigoProdutoMercadologico)
				.append(" - ")
				.append(flagFidelizacao)
				.toString() );
        
        tipoDescontoProdutoMercadologico.setCodigoProdutoMercadologico(codigoProdutoMercadologico);
        tipoDescontoProdutoMercadologico.setCodigoLoja(codigoLoja);
        tipoDescontoProdutoMercadologico.setTipoDesconto(tipoDesconto);
        tipoDescontoProdutoMercadologico.setDataInicio((Data) dataInicio);
        tipoDescontoProdutoMercadologico.setDataFim((Data) dataFim);
        tipoDescontoProdutoMercadologico.setDescontoValor(descontoValor);
        tipoDescontoProdutoMercadologico.setDescontoPercentual(descontoPercentual);
        tipoDescontoProdutoMercadologico.setFlagProdutoMercadologico(flagProdutoMercadologico);
        tipoDescontoProdutoMercadologico.setFlagPrecoFinal(flagPrecoFinal);
        tipoDescontoProdutoMercadologico.setFlagAutomatico(flagAutomatico);
        tipoDescontoProdutoMercadologico.setFlagFuncionario(flagFuncionario);
        tipoDescontoProdutoMercadologico.setFlagAutorizacao(flagAutorizacao);
        tipoDescontoProdutoMercadologico.setPerfilAutorizacao(perfilAutorizacao);
        tipoDescontoProdutoMercadologico.setFlagTotal(flagTotal);
        
        // The initial amounts go to their own setters and may be null independently of the current
        // amounts.
        tipoDescontoProdutoMercadologico.setDescontoValorInicial(descontoValorInicial);
        tipoDescontoProdutoMercadologico.setDescontoPercentualInicial(descontoPercInicial);
        
        tipoDescontoProdutoMercadologico.setFlagFidelizado(flagFidelizacao);
        
        return tipoDescontoProdutoMercadologico;
    }   
    
    /**
     * (Pattern: Iterator)
     */
    public IteratorRegistroConsultaRelacional buscaRegistrosPorLoja( String codigoLoja )  throws ExcecaoErroCAD
    {   
        PreparedStatement psBusca = null;
        String template = null;
        ResultSet rs = null;
        
        try 
        {
			Connection con = getAcopladorAPIRel().getMyConnection(6,
		            getIdfBancoFisico(), getIdfBancoLogico());                     
            template = getTemplate(CHAVE_BUSCA_POR_LOJA_CONCAT);
            
            // Forward-only, because records are read once in order and never repositioned.
            psBusca = con.prepareStatement(template, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            
            // The store code is the only parameter of the concatenated template as well.
            psBusca.setString(1, codigoLoja);
            
            rs = psBusca.executeQuery();	        
        } 
        catch (SQLException e) 
        {
            getTratadorErrosSql().levantaExcecaoMapeada(template, e);
        } 
        catch (ExcecaoErroCAD e){
        	throw e;
        }
        catch (ExcecaoLocal e){
        	throw new ExcecaoErroCAD(e);
        }        
        catch (Exception e) {        
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        }
        // (Patterns: Iterator)
        IteratorRegistroConsultaRelacional iterator = null;
        
        // The cast makes getRegistro the row mapper, so each iteration yields the registro
        // column's string.
        try { iterator = new IteratorRegistroConsultaRelacional(rs, psBusca, (IntMapeadorResultSetRegistro) this, true); } catch(Exception e){}
        
        return iterator;
    }    
    
	/**
     * Método padrão, usado em todo o padrão Iterator para receber as linhas 
     * da pesquisa. Este método deverá ser chamado a cada registro lido 
     * através do método next() das classes que implementam a interface Iterator
     * 
     * (Pattern: Iterator)
     */	
	public String getRegistro(ResultSet rs) throws Exception 
	{
    	// Reads the column by its label, so the query must name it registro; SQL NULL is returned
    	// as null.
    	String registro = rs.getString("registro");
    	return registro;
	}    
}
