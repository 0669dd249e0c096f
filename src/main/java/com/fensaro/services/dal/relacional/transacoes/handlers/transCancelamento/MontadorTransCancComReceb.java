/*
 * Loads one cancellation-with-receipt transaction by its key. The query text is the
 * BUSCA_TRANS_CANC_COM_RECEB_POR_CHAVE template with its "%" markers filled by three other
 * templates, and the key values are bound starting at parameter 1. The first row becomes a
 * TransCancComReceb holding the operator, the coupon emission (NSU, time and coupon number), the
 * number of the cancelled coupon and the key of the cancelled transaction. Two generic
 * instanciators then fill the authorization and base transaction fields from the same row, and the
 * audit columns set validity start, last change and version. A missing row raises
 * ExcecaoObjetoInexistente, and any other failure is wrapped in ExcecaoErroCAD.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transCancelamento;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoComAutorizacao;
import com.fensaro.info.transacoes.venda.EmissaoCupom;
import com.fensaro.info.transacoes.venda.TransCancComReceb;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.transacoes.IntMontadorTransacao;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.InstanciadorTransacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.InstanciadorTransacaoComAutorizacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.InstanciadorUtilGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reuses the close helpers from InstanciadorUtilGenerico and serves as an IntMontadorTransacao, so
 * callers reach it through buscaPorChave.
 */
public class MontadorTransCancComReceb extends InstanciadorUtilGenerico implements IntMontadorTransacao{
    
    /**
     * Shared instance, created on the first getMyInstance call and reused afterwards; the private
     * constructor leaves that method as the only way to get one.
     */
    private static MontadorTransCancComReceb instanciaUnica;
    
    //constantes
    private static final String NOMES_TABELAS_BASICAS = "NOMES_TABELAS_BASICAS";
    /**
     * NOMES_TABELAS_BASICAS, WHERE_TABELAS_BASICAS and WHERE_TABELAS_TRANS_CANC_COM_RECEB name
     * templates spliced into the main query, in that order, so the main template must place its
     * markers to match.
     */
    private static final String WHERE_TABELAS_BASICAS = "WHERE_TABELAS_BASICAS";
    /**
     * This constant and the ones down to NUMERO_LOJA_TRANS_CANC are column labels read by name
     * from the result set, so the query template must expose columns with these exact aliases.
     */
    private static final String COD_OPERADOR = "Cod_Operador";
    /**
     * Name of the main query template whose "%" markers receive the three sub-templates.
     */
    private static final String BUSCA_TRANS_CANC_COM_RECEB_POR_CHAVE = "BUSCA_TRANS_CANC_COM_RECEB_POR_CHAVE";
    private static final String COD_COMPONENTE_TRANS_CANC = "COD_COMPONENTE_TRANS_CANC";
    private static final String DATA_HORA_EMISSAO_CUPOM = "DATA_HORA_EMISSAO_CUPOM";
    private static final String DATA_TRANSACAO_TRANS_CANC = "DATA_TRANSACAO_TRANS_CANC";
    private static final String NSU_EMISSAO_CUPOM = "NSU_EMISSAO_CUPOM";
    private static final String NSU_TRANS_CANC = "NSU_TRANS_CANC";
    private static final String NUMERO_CUPOM_CANCELADO = "NUMERO_CUPOM_CANCELADO";
    private static final String NUMERO_CUPOM_DE_CANCELAMENTO = "NUMERO_CUPOM_DE_CANCELAMENTO";
    private static final String NUMERO_LOJA_TRANS_CANC = "NUMERO_LOJA_TRANS_CANC";
    private static final String WHERE_TABELAS_TRANS_CANC_COM_RECEB = "WHERE_TABELAS_TRANS_CANC_COM_RECEB";
    
    // Constructor
    private MontadorTransCancComReceb() {      
    }
    
    /**
     * Resgata uma transacao de cancel com recebimento da base relacional.<br>
     * @param chave
     * @param con
     * @return
     * @exception ExcecaoObjetoInexistente
     * @exception ExcecaoErroCAD
     */
    public Transacao buscaPorChave(ChaveTransacao chave, Connection con)
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        //template para o pstmt
        String templateCorrente = "";
        //transacao
        TransCancComReceb transacao = null;
        //auxiliar
        Transacao transAx = null;
        //auxiliar: relativo ao operador
        ChaveString chaveOperador = null;
        //auxiliar: emissao de cupom
        EmissaoCupom emissCupom = null;
        //auxiliar: numero do cupom cancelado
        int numCupomCanc = 0;
        
        //para execucao da statement
        PreparedStatement pstmt = null;
        // Both are closed in the finally block whether the lookup succeeds or fails.
        ResultSet res = null;
        // Records whether a row was found, so the not-found exception can be thrown only after the
        // finally block has closed the result set and statement.
        boolean achou = false;
                
        try {
            //monta o template a partir do template principal
            templateCorrente = GerenciadorTemplateStatement.preencheTemplate(BUSCA_TRANS_CANC_COM_RECEB_POR_CHAVE,"%",
            new String[] {GerenciadorTemplateStatement.getTemplate(NOMES_TABELAS_BASICAS),
                          GerenciadorTemplateStatement.getTemplate(WHERE_TABELAS_BASICAS),
                          GerenciadorTemplateStatement.getTemplate(WHERE_TABELAS_TRANS_CANC_COM_RECEB)});
            // Prints the fully assembled SQL to standard output on every lookup.
            System.out.println("MontadorTransCancComReceb::buscaPorChave()::templateCorrente: " + templateCorrente);                    

            //seta o template como statement
            pstmt = con.prepareStatement(templateCorrente);  
            //preenche a chave de busca
            pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmt, (ChaveTransacao)chave,1);
            //executa a busca
            res = pstmt.executeQuery();                
            //recuperando os dados ...
            if (res.next()){
                //recuperando operador
                chaveOperador = new ChaveString (res.getString(COD_OPERADOR));
                //recuperando a emissao do cupom ...
                //String nsu, Hora hora                                     
                emissCupom = new EmissaoCupom(res.getString(NSU_EMISSAO_CUPOM), ConversorTiposBanco.transformaHora(res.getTime(DATA_HORA_EMISSAO_CUPOM)));  
                //set do numero do cupom
                emissCupom.setNumeroCupom(res.getInt(NUMERO_CUPOM_DE_CANCELAMENTO));
                //pegando o numero do cupom a ser cancelado
                numCupomCanc = res.getInt(NUMERO_CUPOM_CANCELADO);
                //obtem a transacao base ...
                transacao = new TransCancComReceb (chave.getNumero(), chave.getCodigoPdv(), chave.getData(), chaveOperador,emissCupom, chave.getCodigoLoja(),numCupomCanc);
                //setando a transacao cancelada ...
                transacao.setTransacaoCancelada(new ChaveTransacao (ConversorTiposBanco.transformaData(res.getDate(DATA_TRANSACAO_TRANS_CANC)),
                                                                    res.getString(COD_COMPONENTE_TRANS_CANC),
                                                                    res.getInt(NSU_TRANS_CANC),
                                                                    res.getString(NUMERO_LOJA_TRANS_CANC)));
                //seta a transacao generica ...
                transAx = transacao;                
                //preenchendo dados adicionais ...    
                transAx = InstanciadorTransacaoComAutorizacao.getMyInstance().preencheDados((TransacaoComAutorizacao)transAx, res);                    
                // The authorization fill and this base fill both read columns from the current row
                // of res, so they must run before res is closed in the finally block.
                transAx = InstanciadorTransacao.getMyInstance().preencheDados(transacao, res);
                //dados de objeto cadastro
                ((ObjetoCadastro)transAx).setDataInicioValidade(ConversorTiposBanco.transformaData(res.getDate("Data_Hora_Incl")));
                ((ObjetoCadastro)transAx).setDataUltimaAlteracao(ConversorTiposBanco.transformaData(res.getDate("Data_Hora_Altr")));
                ((ObjetoCadastro)transAx).setNumeroVersao(res.getInt("Numero_Versao"));                
                // Only the first row is read; any further rows returned by the query are ignored.
                achou = true;
            }
            else {
                // With no row, transacao stays null and the not-found path below is taken.
                achou = false;
            }
        }
        catch (SQLException sqle) {
            // The SQL error is wrapped together with the assembled template text, so the failing
            // statement can be identified from the exception.
            throw new ExcecaoErroCAD (new ExcecaoLocal ("", "", templateCorrente, sqle));
        }
        catch (Exception e) {
            // Any other exception, such as a failed cast or a conversion error in the fill steps,
            // is wrapped without the template text.
            throw new ExcecaoErroCAD (new ExcecaoLocal ("", e));
        }
        finally {
            // The result set is closed before its statement.
            closeResultSet(res);
            closeStatement(pstmt); 
        }                
        // Prints the transaction on every call, including null when no row was found.
        System.out.println("MontadorTransCancComReceb::buscaPorChave()::FIM: " + transacao);
        // Found means a fully filled transaction is returned; otherwise the caller gets
        // ExcecaoObjetoInexistente rather than null.
        if (achou)
            return transacao;
        else {
            System.out.println("MontadorTransCancComReceb::buscaPorChave()::objeto inexistente");
            throw new ExcecaoObjetoInexistente();            
        }       
    }
    
    public static void main(String[] args) {
    }
    
    /**
     * Returns the shared instance, building it on the first call.
     */
    public static MontadorTransCancComReceb getMyInstance(){
        if (instanciaUnica == null)
            instanciaUnica = new MontadorTransCancComReceb();
        return instanciaUnica;
    }
}
