/*
 * Writes one audit log entry to the database as one handler of an object-to-database chain.
 * executeObject2DB acts only on a TransLogAuditoria: it loads the insert template, binds the
 * transaction key through the key wrapper, asks buscaSequencia for a number from a separate query
 * on the same connection, binds the audit columns and runs the insert. A single handler instance
 * is shared through getMyInstance. SQL errors are wrapped in ExcecaoErroCAD together with the
 * statement text.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transacaoLogAuditoria;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.venda.TransLogAuditoria;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class HandlerInclTransLogAuditoria extends HandlerObject2Db{

    /**
     * Built on the first getMyInstance call and returned unchanged on every later call.
     */
    private static HandlerObject2Db handlerInstance;

    private HandlerInclTransLogAuditoria(){}

    /**
     * Runs the sequence template without parameters and returns the first column of the first row,
     * or 0 when the query returns no rows.
     */
    private int buscaSequencia(Connection conexaoBanco) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
    {
        String sqlBusca = GerenciadorTemplateStatement.getTemplate("BUSCA_SEQUENCIA_LOG_AUDITORIA_PAPA_FILA");
        PreparedStatement statement = null;
        ResultSet resConsulta = null;
        int sequencia = 0;
        try
        {
            statement = conexaoBanco.prepareStatement(sqlBusca);
            resConsulta = statement.executeQuery();
            if (resConsulta.next())
            {
                sequencia = resConsulta.getInt(1);
            }
        }
        catch(SQLException e)
        {
            // The statement text goes into the wrapped error so the failing query can be
            // identified.
            throw new ExcecaoErroCAD(new ExcecaoLocal("", "", sqlBusca, e));
        }
        finally
        {
            closeStatement(statement);
            //o retorno no finally descarta qualquer exceção e devolve a sequência obtida até aqui
            return sequencia;
        }
    }

    public void executeObject2DB(ObjetoCadastro objetoPersistente, Connection conexaoBanco)
           throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente{

        PreparedStatement pstmt = null;

        String templateCorrente = "";

        // Any other object type falls through with no database work and no error.
        if(objetoPersistente instanceof TransLogAuditoria){
            try{
                TransLogAuditoria log = (TransLogAuditoria)objetoPersistente;

                if(log != null){

                    //Obtém o Statement para o objeto em questão
                    templateCorrente = GerenciadorTemplateStatement.getTemplate("INSERT_TRANS_LOG_AUDITORIA_PAPA_FILA");
                    // The key wrapper then binds the transaction key starting at parameter index 1
                    // and returns the statement that later binds must use.
                    pstmt = conexaoBanco.prepareStatement(templateCorrente);

                    //Seta os valores da chave em questão para a transação em curso
                    pstmt = PreeencheValoresChaveTransacaoWrapper.
                            getMyInstance().setaValoresChave(pstmt,(ChaveTransacao) log.getChave(), 1);
                    
                    // The sequence query runs on the same connection as the insert; because
                    // buscaSequencia returns from its finally block, a failed lookup arrives here
                    // as 0 instead of an exception.
                    long sequencia = buscaSequencia(conexaoBanco);
                    pstmt.setLong(1, sequencia);

                    // Each optional text field follows one pattern: a null value binds SQL NULL,
                    // and if the setter throws, the catch binds NULL at the same position. For
                    // example, a null getModulo() leaves parameter 5 as NULL.
                    if(log.getCodigoUsuarioAuditoria() != null)
                    {
                        String codigoUsuario = log.getCodigoUsuarioAuditoria();
                        try {pstmt.setString(2, codigoUsuario);}
                        catch(Exception e){ pstmt.setString(2, null);}
                    }
                    else
                        pstmt.setString(2, null);

                    if(log.getData() != null)
                    {
                        Data data = log.getData();
                        // The Data value is converted by ConversorTiposBanco, and any exception
                        // during conversion or binding stores a NULL date.
                        try{ pstmt.setDate(3, ConversorTiposBanco.toSqlDate(data));}
                        catch(Exception e){ pstmt.setDate(3, null);}
                    }
                    else
                        pstmt.setDate(3, null);

                    // Zero is treated as absent, yet every branch binds 0 in that case, so an
                    // operation type of 0 is stored as 0, not as NULL.
                    if(log.getTipoOperacao() != 0)
                    {
                        int tipoOperacao = log.getTipoOperacao();
                        try {pstmt.setInt(4, tipoOperacao);}
                        catch (Exception e){ pstmt.setInt(4, 0);}
                    }
                    else
                        pstmt.setInt(4, 0);

                    if(log.getModulo() != null)
                    {
                        String modulo = log.getModulo();
                        try{ pstmt.setString(5, modulo);}
                        catch(Exception e){ pstmt.setString(5, null);}
                    }
                    else
                        pstmt.setString(5, null);
                            
                   if(log.getCampo() != null)
                   {
                        String campo = log.getCampo();
                        try{ pstmt.setString(6, campo); }
                        catch(Exception e){ pstmt.setString(6, null);}
                   }
                   else
                        pstmt.setString(6, null);
                            
                   if(log.getValorOriginal() != null)
                   {
                        String valorOriginal = log.getValorOriginal();
                        try {pstmt.setString(7, valorOriginal);}
                        catch(Exception e){ pstmt.setString(7, null);}
                   }
                   else
                        pstmt.setString(7, null);

                   if(log.getValorAlterado() != null)
                   {
                        String valorAlterado = log.getValorAlterado();
                        try{ pstmt.setString(8, valorAlterado);}
                        catch (Exception e){ pstmt.setString(8, null);}
                   }
                   else
                        pstmt.setString(8, null);

                    // Runs the insert. The statement is closed in the finally block whether or not
                    // this call succeeds.
                    pstmt.executeUpdate();
                }
            }catch(SQLException sqle){
                throw new ExcecaoErroCAD(new ExcecaoLocal("","",templateCorrente,sqle));
            }finally{
                closeStatement(pstmt); //fecha o pstateament caso ele esteja aberto
            }
        }
    }

    /**
     * Returns the shared handler, creating it only when no instance exists yet.
     */
    public static HandlerObject2Db getMyInstance(){
            if(handlerInstance == null){
                    handlerInstance = new HandlerInclTransLogAuditoria();
            }
            return handlerInstance;
    }

}
