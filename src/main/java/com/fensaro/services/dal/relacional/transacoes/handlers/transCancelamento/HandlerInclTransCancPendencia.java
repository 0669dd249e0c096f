package com.fensaro.services.dal.relacional.transacoes.handlers.transCancelamento;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoComAutorizacao;
import com.fensaro.info.transacoes.venda.EmissaoCupom;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.TransCancPend;
import com.fensaro.info.transacoes.venda.TransPendencia;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Time;

/**
 * Insert handler for TransPendencia objects; fills the same INSERT_TRANS_CANCELAMENTO template as
 * HandlerInclTransDeCancelamento, but takes parameters 9 to 18 from the pending transaction and
 * its cancellation coupon.
 */
public class HandlerInclTransCancPendencia extends HandlerInclTransCancelamento {
    
    /**
     * Created lazily by getMyInstance; there is no synchronization, so two threads racing on the
     * first call can each build an instance.
     */
    private static HandlerObject2Db handlerInstance;
    
    /**
     * Insere transacao de cancel pendencia na base relacional, caso o objeto seja uma instancia
     * da classe TransPendencia.<br>
     * Grava o nsu da emissao do cupom caso tenha sido passado no objeto o cupom de cancelamento.<br>
     * @param transacaoPersistente
     * @param conexaoBanco
     * @exception ExcecaoErroCAD 
     * @exception ExcecaoDadoInvalido 
     * @exception ExcecaoObjetoInexistente 
     */
    public void executeObject2DB (ObjetoCadastro transacaoPersistente, Connection conexaoBanco) 
    throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente{
        
        // Any other object type is ignored without an error, so the handler chain can pass every
        // object through here.
        if (transacaoPersistente instanceof TransPendencia){
            // Kept outside the try so the finally block can close whatever was prepared, even when
            // the insert fails partway.
            PreparedStatement pstmt = null;
            // Holds the SQL text so a SQLException can report which template failed; it stays
            // empty if getTemplate itself throws.
            String templateCorrente = "";
            
            try {
                // Parameters 1 to 4 are assumed to be the key columns, since preencheBasicoCancel
                // starts at 5 and this method continues from 9.
                TransPendencia transacao = (TransPendencia) transacaoPersistente;
                //pega o template
                pstmt = conexaoBanco.prepareStatement(templateCorrente = GerenciadorTemplateStatement.getTemplate("INSERT_TRANS_CANCELAMENTO"));
                //preenche dados especificos da chave de transacao
                pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmt, (ChaveTransacao)((Transacao)transacao).getChave(),1);
                //preenche dados complementares desta transacao
                pstmt = preencheBasicoCancel(transacao,pstmt);
                
                //recupera a chave da transacao pendente a ser cancelada
                ChaveTransacao chavePend = (ChaveTransacao)transacao.getTransacaoPendente();
                
                //pega o codigo da loja        
                if (chavePend.getCodigoLoja() != null){
                    // The pending key (store, PDV, date, number) goes into 9 to 12, the columns
                    // the other handler uses for the cancelled transaction's key.
                    pstmt.setString(9,chavePend.getCodigoLoja().toString());    
                }
                else {
                    pstmt.setString(9,null);    
                }
                //pega o codigo do pdv    
                if (chavePend.getCodigoPdv() != null){
                    pstmt.setString(10,chavePend.getCodigoPdv().toString()); 
                }
                else {
                    pstmt.setString(10,null); 
                }
                //pega a data
                if (chavePend.getData() != null){
                    // The date is passed through toSqlDateHoraZero, which by its name drops the
                    // time part, so matching against stored dates compares whole days.
                    java.sql.Date data = ConversorTiposBanco.toSqlDateHoraZero(chavePend.getData());
                    pstmt.setDate(11,data);         
                }
                else {
                    pstmt.setDate(11,null); 
                }
                //pega o numero da transacao
                pstmt.setInt(12,chavePend.getNumero());                              

                //grava o cupom de cancelamento caso ele exista
                EmissaoCupom cupom = ((TransCancPend)transacao).getEmissaoCupom(); 
                // Without a coupon, 13 to 15 are written as nulls so that every placeholder is
                // still bound before executeUpdate.
                if (cupom != null){                        
                    // If the coupon is present but its nsu is null, this throws
                    // NullPointerException, which the SQLException catch does not handle.
                    pstmt.setString(13,((EventoTransacao)cupom).getNsu().toString());           
                    //pega a hora em que o cupom foi emitido das informacoes
                    if (((EventoTransacao)cupom).getHora() != null){
                        Time time = ConversorTiposBanco.toSqlTime(((EventoTransacao)cupom).getHora());
                        pstmt.setTime(14,time); 
                    }
                    else {
                        // A null bound through setDate on what is otherwise a TIME column; with
                        // the coupon absent, setTime is used instead.
                        pstmt.setDate(14,null); 
                    }
                    // The coupon number goes in as an int, but the no-coupon branch binds a string
                    // null to the same column.
                    pstmt.setInt(15,cupom.getNumeroCupom());
                }
                else {
                    pstmt.setString(13,null);
                    pstmt.setTime(14,null);
                    pstmt.setString(15,null);
                }
                //grava se a transacao foi recuperada
                String resposta = ConversorTiposBanco.booleanToString(transacao.getRecuperada());
                // The recovered flag is stored as text through booleanToString, not as a SQL
                // boolean.
                pstmt.setString(16, resposta);

                //nao grava o nsu original
                pstmt.setString(17,null);
                //pega o numero do cupom cancelado
                pstmt.setInt(18,((TransCancPend)transacao).getNumeroCupom());                                
                //executa a atualizacao
                pstmt.executeUpdate();            
            }
            catch (SQLException sqle) {
                // The SQLException is wrapped together with the template text; the two empty
                // strings are passed exactly as they stand.
                throw new ExcecaoErroCAD (new ExcecaoLocal ("", "", templateCorrente, sqle));
            }
            finally {
                // Runs on success and on failure; closeStatement is inherited from
                // HandlerObject2Db.
                closeStatement(pstmt);
            } 
        }
    }    

    /**
     * Obtem a unica instancia existente, pois este eh um singleton ...
     * @return
     */
    public static HandlerObject2Db getMyInstance(){
        // Not thread safe; see handlerInstance.
        if (handlerInstance == null)
            handlerInstance = new HandlerInclTransCancPendencia();
          
        return handlerInstance;
    }
    
    /**
     * Standalone manual run: connects to a test Oracle database and inserts one sample
     * pending-cancel transaction.
     */
    public static void main(String [] args) {
        Data data;
        Connection connection = null;
        
        try {
            Class.forName("oracle.jdbc.driver.OracleDriver");
            
            // Get a Connection to the database
    	    String url = "jdbc:oracle:thin:@203.0.113.10:1521:TESTDB";
    	    String username = "<username>";
    	    String password = "<password>";
    	    
            connection = DriverManager.getConnection(url, username, password);
      
            data = new Data(12,12,2002);
            Chave chave1 = new ChaveInteira(1);
            EmissaoCupom emissao = new EmissaoCupom("1",new Hora(10,8,12));
            //cria a transacao de cancelamento
            TransPendencia transacao = 
            new TransPendencia(8, "PDV1", data, chave1,emissao,"LJ2");
            ((TransacaoComAutorizacao)transacao).setUsuarioAutorizacao(chave1);
            ((TransacaoComAutorizacao)transacao).setEventoAutorizacao(chave1);

            // Goes through the singleton so the run exercises the same path the handler chain
            // uses.
            getMyInstance().executeObject2DB(transacao,connection);
            
        }
        catch (ClassNotFoundException e) {
            System.err.println("Could not load database driver!");
            e.printStackTrace();
        }
        catch (Exception e){
            e.printStackTrace();
            if (e instanceof ExcecaoErroCAD){
                ExcecaoErroCAD e1 = (ExcecaoErroCAD)e;
                // Walks two levels down the wrapped exceptions to print the underlying
                // SQLException; this throws if a level is missing.
                e1.getExcecaoOriginal().getExcecaoOriginal().printStackTrace();  
            }
        }
        finally {
            // Close the connection
            try { if (connection != null) connection.close(); }
            catch (SQLException e) {}
        }        
    }    
}
