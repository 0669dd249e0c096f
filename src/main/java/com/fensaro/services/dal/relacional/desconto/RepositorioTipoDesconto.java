/*
 * Runs the discount-type query, which takes no parameters, on a scrollable read-only statement.
 * The result set, the statement and this repository are handed to getNewEstruturaPaginacao. The
 * returned paging structure then uses mapResultSetObjeto to turn each row into a TipoDesconto.
 * Nothing is closed in this class; the statement and result set pass to the returned structure.
 */
package com.fensaro.services.dal.relacional.desconto;

import com.fensaro.info.produtos.desconto.TipoDesconto;
import com.fensaro.services.dal.interfaces.desconto.IntRepositorioTipoDesconto;
import com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetObjeto;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class RepositorioTipoDesconto extends RepositorioRelacionalGenerico implements IntRepositorioTipoDesconto, IntMapeadorResultSetObjeto
{
    /**
     * Key of the query template read by getTemplate.
     */
    private static final String CHAVE_BUSCA_TIPO_DESCONTO   = "BUSCA_TIPO_DESCONTO";
    private static final String COLUNA_COD_TIPO_DESCONTO	= "COD_TIPO_DESCONTO";
    private static final String COLUNA_COD_TIPO_DESCRICAO   = "COD_TIPO_DESCRICAO";
    
    public RepositorioTipoDesconto(String idfBancoLogico, String idfBancoFisico) throws ExcecaoErroCAD
    {
        super(idfBancoLogico, idfBancoFisico);
    }
    
    /**
     * Método que retorna objeto para iterar sobre consulta paginada de dados.
     * Retorna um objeto tipo TipoDesconto.
     * 
     * (Patterns: Iterator)
     */
    public IteratorConsultaPaginada buscaPaginada() throws ExcecaoErroCAD {

    	PreparedStatement statement = null;
    	String template = null;
    	ResultSet rs = null;
    	
    	try 
        {
			Connection myConnection = getAcopladorAPIRel().getMyConnection(
					6, getIdfBancoFisico(), getIdfBancoLogico());    		
            template = getTemplate(CHAVE_BUSCA_TIPO_DESCONTO);
            
            // A scroll-insensitive cursor lets the paging structure move back and forth over the
            // rows, and the read-only concurrency means rows are only read.
            statement = myConnection.prepareStatement(template, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            rs = statement.executeQuery();       	 
        } 
        catch (SQLException e) {
            getTratadorErrosSql().levantaExcecaoMapeada(template, e);
        } 
        catch (ExcecaoErroCAD cad){
        	throw cad;
        }
        catch (ExcecaoLocal local){
        	// An ExcecaoLocal is wrapped once, directly, and an ExcecaoErroCAD is rethrown
        	// unchanged, so callers only ever see ExcecaoErroCAD.
        	throw new ExcecaoErroCAD(local);
        }        
        catch (Exception e) {        
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        }
        // Statement and result set are left open here because the paging structure reads rows from
        // them after this method returns.
        return getNewEstruturaPaginacao(rs, statement, this);
    }    
    
	/**
	 * Builds one TipoDesconto from the current row: the code column becomes the type and the
	 * description column becomes the description. SQL NULLs are passed through as null.
	 */
	public Object mapResultSetObjeto(ResultSet resultSet) throws Exception {
        
        TipoDesconto desconto = new TipoDesconto(); 
        
        String codigo = resultSet.getString(COLUNA_COD_TIPO_DESCONTO);
        String descricao = resultSet.getString(COLUNA_COD_TIPO_DESCRICAO);
        
        desconto.setTipoDesconto(codigo);
        desconto.setTipoDescricao(descricao);
        
        return desconto;
    }
}
