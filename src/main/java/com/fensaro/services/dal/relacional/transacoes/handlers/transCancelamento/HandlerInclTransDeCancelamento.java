package com.fensaro.services.dal.relacional.transacoes.handlers.transCancelamento;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TransacaoDeCancelamento;
import com.fensaro.info.transacoes.TransacaoDeCancelamentoExtensivel;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Enumeration;

/**
 * Insert handler for TransacaoDeCancelamento; some coupon numbers come from the object's exception
 * reports (informes de excecao) and not from fields.
 */
public class HandlerInclTransDeCancelamento extends HandlerInclTransCancelamento {
    
    /**
     * Lazy singleton with no synchronization; see getMyInstance.
     */
    private static HandlerObject2Db handlerInstance;
    
    /**
     * Insere transacao de cancelamento na base relacional, caso o objeto seja uma instancia
     * da classe TransacaoDeCancelamento.<br>
     * Lembrar que lendo o informe de excecao do objeto, podemos obter o numero do cupom de
     * cancelamento e o numero do cupom cancelado.<br>
     * @param transacaoPersistente
     * @param conexaoBanco
     * @exception ExcecaoErroCAD 
     * @exception ExcecaoDadoInvalido 
     * @exception ExcecaoObjetoInexistente 
     */
    public void executeObject2DB (ObjetoCadastro transacaoPersistente, Connection conexaoBanco) 
    throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente{
        
        // Objects of any other type pass through without action or error.
        if (transacaoPersistente instanceof TransacaoDeCancelamento){
            PreparedStatement pstmt = null;
            String templateCorrente = "";
            
            try {
                TransacaoDeCancelamento transacao = (TransacaoDeCancelamento) transacaoPersistente;
                //pega o template
                pstmt = conexaoBanco.prepareStatement(templateCorrente = GerenciadorTemplateStatement.getTemplate("INSERT_TRANS_CANCELAMENTO"));
                //preenche dados especificos da chave de transacao
                pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmt, (ChaveTransacao)transacao.getChave(),1);
                //preenche dados complementares desta transacao
                pstmt = preencheBasicoCancel(transacao,pstmt);
                
                //tem que pegar das excecoes de informe algumas informacoes ...
                ConjuntoInformeExcecao conjunto = transacao.getInformeExcecao();
                // Assumes getInformeExcecao never returns null; a transaction with no report set
                // would throw NullPointerException here.
                Enumeration e = conjunto.elementos();
                // Only the last report of each name counts: a later duplicate overwrites an
                // earlier one.
                InformeExcecao informe = null;
                
                //pegar o numero do cupom de cancelamento e o numero do cupom cancelado
                String numeroCupomCancelamento = null;
                // Stays null when no matching report exists, so the column is then written as
                // NULL.
                String numeroCupomCancelado = null;
                
                // Report names are compared ignoring case, so "NUMEROCUPOMCANCELADO" also matches.
                while (e.hasMoreElements()){
                    informe = (InformeExcecao) e.nextElement();
                    // A report with a null name would throw NullPointerException on the comparison
                    // below.
                    String nome = informe.getNomeExcecao();
                    if (nome.equalsIgnoreCase("numeroCupomCancelamento")){
                        //corresponde ao numero do cupom de cancelamento gerado
                        numeroCupomCancelamento = informe.getCodigoMensagem();
                    }
                    else if (nome.equalsIgnoreCase("numeroCupomCancelado")){
                        //corresponde ao numero do cupom em nivel de PDV que foi cancelado
                        numeroCupomCancelado = informe.getCodigoMensagem();
                    }
                }
                
                //agora preenche as chaves da transacao cancelada:
                ChaveTransacao chaveCanc = (ChaveTransacao)transacao.getChaveTransacaoCancelada();
                //pegar o codigo da loja
                if (chaveCanc.getCodigoLoja() != null){
                    // Fills 9 to 12 with the cancelled transaction's key, in the same order as the
                    // pending handler.
                    pstmt.setString(9,chaveCanc.getCodigoLoja().toString());    
                }
                else {
                    pstmt.setString(9,null);    
                }
                //pegar o codigo do pdv        
                if (chaveCanc.getCodigoPdv() != null){
                    pstmt.setString(10,chaveCanc.getCodigoPdv().toString()); 
                }
                else {
                    pstmt.setString(10,null); 
                }
                //pegar a data
                if (chaveCanc.getData() != null){
                    // The time part is discarded, as in the pending handler.
                    java.sql.Date data = ConversorTiposBanco.toSqlDateHoraZero(chaveCanc.getData());
                    pstmt.setDate(11,data);         
                }
                else {
                    pstmt.setDate(11,null); 
                }
                //pegar o numero da transacao
                pstmt.setInt(12,chaveCanc.getNumero());   
                
                //deve ser null...
                pstmt.setString(13,null);
                //deve ser null ...
                pstmt.setTime(14,null);
                //o numero do cupom cancelado vem do informe de excecao
                pstmt.setString(15,numeroCupomCancelado);
                //nao grava se a transacao foi recuperada
                pstmt.setString(16,null);
                //nao grava o nsu original
                pstmt.setString(17,null);
                
                //pega o numero cupom de cancelamento 
                //grava nulo caso o numero nao seja numerico
                if (transacao instanceof TransacaoDeCancelamentoExtensivel){
                    // For the extensible type, the cancellation-coupon number comes from the
                    // object itself and goes into 18 as a long; e.g. "00123" becomes 123.
                    try {
                        // parseLong throws on null, empty or non-numeric text and on values
                        // outside the long range; all of these land in the catch below.
                        long cupomCanc =  Long.parseLong(((TransacaoDeCancelamentoExtensivel)transacao).getNumeroCupomCancelamento());
                        pstmt.setLong(18,cupomCanc);
                    }
                    catch (Exception ex){
                        // Any parse failure stores NULL and logs the raw value instead of aborting
                        // the insert.
                        pstmt.setNull(18,Types.NUMERIC );
                        CSIDebug.println("HandlerInclTransDeCancelamento::Valor cupom transacao cancelada - "
                                                +((TransacaoDeCancelamentoExtensivel)transacao).getNumeroCupomCancelamento());
                    }
                }
                else {
                    // Otherwise the number from the report goes in as text, or NULL if the report
                    // was missing.
                    pstmt.setString(18,numeroCupomCancelamento);                   
                }                
                //executa a atualizacao
                pstmt.executeUpdate();            
            }
            catch (SQLException sqle) {
                // SQL errors are wrapped with the template text; a runtime exception from the
                // report scan passes through unwrapped.
                throw new ExcecaoErroCAD (new ExcecaoLocal ("", "", templateCorrente, sqle));
            }
            finally {
                // Always closes the statement.
                closeStatement(pstmt);
            }
        }
    }
    
    /**
     * Obtem a unica instancia existente, pois este eh um singleton ...
     * @return
     */
    public static HandlerObject2Db getMyInstance(){
        // Not thread safe on the first call.
        if (handlerInstance == null)
            handlerInstance = new HandlerInclTransDeCancelamento();
          
        return handlerInstance;
    }
    
    /**
     * Standalone manual run that inserts one sample cancellation against a test Oracle database.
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
            // csiAux is never used.
            CSIBigDecimal csiAux = new CSIBigDecimal("10");
            //cria a transacao de cancelamento
            TransacaoDeCancelamento transacao = 
            new TransacaoDeCancelamento(5, "PDV1", data, chave1, "LJ2");
            transacao.setUsuarioAutorizacao(chave1);
            transacao.setEventoAutorizacao(chave1);

            // Depends on the constructor producing a non-null report set and a non-null cancelled
            // key; otherwise this throws before the insert.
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
                // Assumes two levels of wrapping and fails with NullPointerException if a level is
                // missing.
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
