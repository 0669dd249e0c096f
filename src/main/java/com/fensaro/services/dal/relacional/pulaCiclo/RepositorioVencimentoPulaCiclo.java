/*
 * Reads every due-date skip-cycle row returned by the SQL template registered under
 * SELECT_VENCIMENTO_PULA_CICLO and turns each row into a VencimentoPulaCiclo. busca gets a
 * connection from the inherited auto-begin helper and runs the template. It passes each row
 * through constroiPulaCiclo to mapResultSetObjeto, which is also this class's
 * IntMapeadorResultSetObjeto mapping. The finally block always closes the result set and
 * statement, then tells procAutoBeginBusca whether the query completed.
 */
package com.fensaro.services.dal.relacional.pulaCiclo;

import com.fensaro.info.tiposGerais.VencimentoPulaCiclo;
import com.fensaro.services.dal.interfaces.vencimentoPulaCiclo.IntRepositorioVencimentoPulaCiclo;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetObjeto;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.util.CSIDebug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Classe de mapeamento Relacional de VencimentoPulaCiclo
 */
public class RepositorioVencimentoPulaCiclo extends RepositorioRelacionalGenerico implements IntRepositorioVencimentoPulaCiclo, IntMapeadorResultSetObjeto {
    
    /**
     * Column labels read by mapResultSetObjeto; they have to match the column names or aliases the
     * SQL template returns.
     */
    private static final String COLUNA_DIA_VENCIMENTO = "DIA_VENCIMENTO";
    private static final String COLUNA_MELHOR_DIA_VENCIMENTO = "MELHOR_DIA_VENCIMENTO";  
    private static final String COLUNA_DIA_CORTE = "DIA_CORTE";
    private static final String SELECT_VENCIMENTO_PULA_CICLO = "SELECT_VENCIMENTO_PULA_CICLO";
    
    /**
     * Construtor básico.
     */
    public RepositorioVencimentoPulaCiclo(String idfBancoLogico,
            String idfBancoFisico) throws ExcecaoErroCAD {

        super(idfBancoLogico, idfBancoFisico);
    }
    
    /**
     * Método Implementado da Interface IntRepositorioVencimentoPulaCiclo
     * Busca todos os objetos cadastrados (não filtra por validade).
     * @return <code>Collection</code> a ser buscado Array vazio se não encontrar nenhum.
     */
    public Collection busca()  throws ExcecaoErroCAD {
        CSIDebug.println("RepositorioVencimentoPulaCiclo:busca:: --> inicio");
        VencimentoPulaCiclo obj = null;
        Collection colecao = new ArrayList();
        ResultSet resBusca=null;
        
        PreparedStatement psBusca = null;
        RepositorioRelacionalGenerico.StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
        // Read before the try so the finally block can pass the same flag to procAutoBeginBusca on
        // every path.
        boolean autoBegin = stmtAutoBegin.getAutoBegin();
        // Stays true on success and on the SQLException path; only the generic Exception handler
        // clears it.
        boolean consOK = true;
        try {
            Connection con = stmtAutoBegin.getConnection();

            psBusca = con.prepareStatement(comandoSQL());
            CSIDebug.println("RepositorioVencimentoPulaCiclo:busca:: --> template = " + comandoSQL());
            resBusca = psBusca.executeQuery();
            // Each row adds one object; with no rows the empty ArrayList is returned, not null.
            while (resBusca.next()) {
                CSIDebug.println("RepositorioVencimentoPulaCiclo:busca:: --> constroiPulaCiclo");
                obj = constroiPulaCiclo(resBusca);
                colecao.add(obj);
                CSIDebug.println("RepositorioVencimentoPulaCiclo:busca:: --> OBJETO ADICIONADO A A COLECAO");
            }
        } catch (SQLException e) {
            CSIDebug.println("RepositorioVencimentoPulaCiclo:busca:: --> ERRO 1 = " + e);
            // The SQL error goes to the inherited mapper with an empty message; if that call
            // returns, busca returns null instead of the collection.
            getTratadorErrosSql().levantaExcecaoMapeada("", e);
            return null;
        } catch (Exception e) {
            // Any other failure, including one while mapping a row, is only logged, and the rows
            // already added are returned as a partial collection.
            consOK = false;
			CSIDebug.println("RepositorioVencimentoPulaCiclo:busca:: --> ERRO 2 = " + e);
        } finally {
            this.closeResultSet(resBusca);
            this.closeStatement(psBusca);
            procAutoBeginBusca(autoBegin, consOK);
        }
        
        return colecao;
    }
    /* Obtem o template da consulta de vencimentos pula ciclo. */
    private String comandoSQL( ) throws ExcecaoErroCAD {
        CSIDebug.println("RepositorioVencimentoPulaCiclo:busca:: --> pegando template");
        return getTemplate(SELECT_VENCIMENTO_PULA_CICLO);
    }
   
    /*
     * Monta um objeto de pula ciclo a partir da linha corrente do ResultSet.
     */
    private VencimentoPulaCiclo constroiPulaCiclo(ResultSet rs) throws Exception {
        return (VencimentoPulaCiclo) mapResultSetObjeto( rs );
    }
    
    /**
     * JDBC getInt returns 0 for SQL NULL, so a missing day arrives as 0. The constructor takes cut
     * day, best day and due day, an order different from the reads: DIA_VENCIMENTO 10, DIA_CORTE
     * 3, MELHOR_DIA_VENCIMENTO 4 gives new VencimentoPulaCiclo(3, 4, 10).
     */
    public Object mapResultSetObjeto(ResultSet resultSet) throws Exception {
        int diaVencimento = resultSet.getInt(COLUNA_DIA_VENCIMENTO);
        int diaCorte = resultSet.getInt(COLUNA_DIA_CORTE);
        int melhorDia = resultSet.getInt(COLUNA_MELHOR_DIA_VENCIMENTO);
        
        VencimentoPulaCiclo resultado = new VencimentoPulaCiclo(diaCorte, melhorDia, diaVencimento);
        
        return resultado;
    }
}
