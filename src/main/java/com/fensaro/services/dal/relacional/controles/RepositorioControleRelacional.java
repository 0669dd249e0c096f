/*
 * Looks up one parameter for each store code in a list, running the same prepared query once per
 * store with that code and the parameter key. A store whose query returns a row adds a DadoString
 * to the result, with the store code as value and the first column as description. A store with no
 * row adds nothing. The connection and its auto-begin flag come from getStatementAutoBegin, and
 * the flag then drives closeConnectionAutoBegin in the finally block. SQL failures are sent to the
 * SQL error mapper together with the template text.
 */
package com.fensaro.services.dal.relacional.controles;

import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.dal.interfaces.controles.IntRepositorioControle;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Vector;

public class RepositorioControleRelacional extends RepositorioRelacionalGenerico
         implements IntRepositorioControle 
{	
    
	public RepositorioControleRelacional(String idfBancoLogico, String idfBancoFisico) 
			throws ExcecaoErroCAD 
    {
        super (idfBancoLogico, idfBancoFisico);
    }
    
    // Chaves de templates de consultas
    private static String BUSCA_PARAMETRO_LOJA     = "BUSCA_PARAMETRO_LOJA";    
    
    private static String HORA_INICIO_VENDAS_DIARIAS = "HORA_INICIO_VENDAS_DIARIAS";	
	
	/**
     * Retorna o valor de um parâmetro para
     * cada uma das lojas informadas
     * 
     * @param lojas códigos das lojas
     * @param chParametro chave do parâmetro
     */
    public List buscaParametroLojas(Vector lojas, int chParametro)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD 
    {
        // The list can be shorter than lojas: for example, three store codes where one has no row
        // give two entries, and an empty Vector gives an empty list.
        Vector retorno = new Vector();
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        String template = "";
        // Starts as true so that the finally block has a value for closeConnectionAutoBegin even
        // when getStatementAutoBegin fails before the real flag is read.
        boolean autoBegin = true;

        CSIDebug.println("RepositorioResumoRelacional.buscaParametroLojas - INICIO");

        try {
            StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
            Connection con = stmtAutoBegin.getConnection();
            autoBegin = stmtAutoBegin.getAutoBegin();
            template = getTemplate(BUSCA_PARAMETRO_LOJA);
            
            // The statement is prepared once and reused for every store, and both parameters are
            // bound again on each pass.
            ps = con.prepareStatement(template);
            
            for (int i=0; i < lojas.size(); i++)
            {
                // Each element must be a String; any other type throws ClassCastException, which
                // the generic catch wraps in ExcecaoErroCAD.
                ps.setString(1, (String) lojas.elementAt(i));
                ps.setInt(2, chParametro);
                // Running the statement again closes its previous ResultSet under JDBC rules, so
                // only the last one is left for the finally block.
                rs = ps.executeQuery();
                
                // Only the first row for each store is read.
                if (rs.next()) {
                	String param = rs.getString(1);
                	
                	DadoString dado = new DadoString();
                	dado.setValor((String) lojas.elementAt(i));
                	dado.setDescricao(param);
                	
                	retorno.add(dado);
                }
            }
        	
        } catch (SQLException e) {        
            getTratadorErrosSql().levantaExcecaoMapeada(template, e);
        } catch (ExcecaoErroCAD e) {        	
        	// Checks two levels of cause: the ExcecaoErroCAD wraps an ExcecaoLocal, and that
        	// ExcecaoLocal's own cause must be a SQLException.
        	if ((e.getExcecaoOriginal() != null) &&
        		(e.getExcecaoOriginal().getExcecaoOriginal() != null) &&
        		(e.getExcecaoOriginal().getExcecaoOriginal() instanceof SQLException)) {        		
                // The detail of the wrapped ExcecaoLocal replaces this method's template as the
                // text given to the mapper.
                template = ((ExcecaoLocal)e.getExcecaoOriginal()).getDetalhe();
                SQLException sqle = (SQLException)((ExcecaoLocal)e.getExcecaoOriginal()).getExcecaoOriginal();
                getTratadorErrosSql().levantaExcecaoMapeada(template, sqle);
            }
            else
            	throw e;
        } catch (Exception e) {        
            e.printStackTrace();
            throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
        } finally {
            // Closes in the order result set, statement, connection, and runs on every path,
            // including those that throw.
            closeResultSet(rs);
            closeStatement(ps);
            closeConnectionAutoBegin(autoBegin);
        }

        return retorno;
    }
    
}
