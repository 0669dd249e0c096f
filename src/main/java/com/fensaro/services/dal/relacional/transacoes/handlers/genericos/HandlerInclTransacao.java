/*
 * Persists the fields shared by every transaction type, choosing between two statements. A
 * TransFechamentoZExtensivel with no fiscal data and getGravaDadosFiscais false only updates a
 * receipt status through ALTER_RECIBO_PAF_TRANS_SAIDA_OPERADOR_FZ. Every other Transacao is
 * written through INSERT_TRANSACAO with key, type, status, the processed and origin flags, two
 * dates and two optional timestamps. Both paths fill one prepared statement, executed once after
 * the branch, and SQLExceptions are rethrown as ExcecaoErroCAD with the template in use. Objects
 * that are not a Transacao are ignored.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.genericos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.operacional.TransFechamentoZExtensivel;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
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
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * Esse handler adiciona todas as info comuns a todos os tipos de transações.
 * 
 */
public class HandlerInclTransacao extends HandlerObject2Db
{
    private static HandlerObject2Db handlerInstance = null;

    private HandlerInclTransacao()
    {

    }

    public static HandlerObject2Db getMyInstance()
    {
        if (handlerInstance == null)
        {
            handlerInstance = new HandlerInclTransacao();
        }
        return handlerInstance;
    }

    public final void executeObject2DB(ObjetoCadastro transacaoPersistente, Connection conexaoBanco) throws ExcecaoErroCAD, ExcecaoDadoInvalido,
                    ExcecaoObjetoInexistente
    {
        if (transacaoPersistente instanceof Transacao)
        {
            PreparedStatement pstmt = null;

            String templateCorrente = null;

            try
            {
                Transacao transacao = (Transacao) transacaoPersistente;

                // Example: a Z closing with getDadosFiscais null and getGravaDadosFiscais false
                // takes the update branch; the same closing with fiscal data present, or with the
                // flag true, goes to the insert.
                if ( (transacao instanceof TransFechamentoZExtensivel) &&
                                (((TransFechamentoZExtensivel) transacao).getDadosFiscais() == null) &&
                                !((TransFechamentoZExtensivel) transacao).getGravaDadosFiscais())
                {
                    templateCorrente = GerenciadorTemplateStatement.getTemplate("ALTER_RECIBO_PAF_TRANS_SAIDA_OPERADOR_FZ");
                    pstmt = conexaoBanco.prepareStatement(templateCorrente);

                    transacao = (TransFechamentoZExtensivel) transacao;
                    // The receipt status code fills position 1 and a fixed string position 2; the
                    // key is bound from position 3.
                    pstmt.setLong(1, ((TransFechamentoZExtensivel) transacao).getCodigoStatusRecibo());
                    pstmt.setString(2, "00001");

                    pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmt,
                                    (ChaveTransacao) transacao.getChave(), 3);
                }
                else
                {                    
                    // The #DATA_FORMATADA# placeholder is filled from a Data built from the
                    // transaction's date, so the SQL text depends on that date and is rebuilt
                    // before each prepare.
                    Data nova = new Data(transacao.getData());                                  
                    templateCorrente = GerenciadorTemplateStatement.getTemplate("INSERT_TRANSACAO");            
                    templateCorrente = ConversorTiposBanco.converteDataToODBCDate(templateCorrente,"#DATA_FORMATADA#",nova);
                    pstmt = conexaoBanco.prepareStatement(templateCorrente);
                    // Key values are bound first, from position 1; the explicit columns resume at
                    // position 5.
                    pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmt,(ChaveTransacao)transacao.getChave(),1);

                    pstmt.setInt(5,transacao.getTipoTransacao());
                    pstmt.setString(6,transacao.getStatus());
                    pstmt.setString(7,ConversorTiposBanco.booleanToString(transacao.isProcessadoSP()));
                    pstmt.setString(8, ConversorTiposBanco.booleanToString(transacao.getOrigemTransacao()));
                    
                    // Positions 9 and 10 both receive a Data built with no arguments, unlike the
                    // placeholder above, which uses the transaction's date.
                    pstmt.setDate(9,ConversorTiposBanco.toSqlDate(new Data()));
                    pstmt.setDate(10,ConversorTiposBanco.toSqlDate(new Data()));
                    
                    //Para transações extensíveis, inclui a data/hora de abertura do cupom na impressora.
                    if (transacaoPersistente instanceof TransFechamentoZExtensivel)
                    {
                        // When no opening time is set, position 11 is bound to NULL, so the
                        // parameter gets a value on this path too.
                        TransFechamentoZExtensivel transacaoExtensivel = (TransFechamentoZExtensivel)transacaoPersistente;
                        if (transacaoExtensivel.getDataHoraImpressoraAberturaCupom() != null)
                            pstmt.setTimestamp(11,new Timestamp(transacaoExtensivel.getDataHoraImpressoraAberturaCupom().valorMilissegundos()));
                        else
                            pstmt.setTimestamp(11,null);                        
                    }
                    else if (transacaoPersistente instanceof TransVendaComPedidoExtensivel)
                    {
                        TransVendaComPedidoExtensivel transacaoExtensivel = (TransVendaComPedidoExtensivel)transacaoPersistente;
                        if (transacaoExtensivel.getDataHoraImpressoraAberturaCupom() != null)
                            pstmt.setTimestamp(11,new Timestamp(transacaoExtensivel.getDataHoraImpressoraAberturaCupom().valorMilissegundos()));
                        else
                            pstmt.setTimestamp(11,null);                        
                    }
                    else
                    {
                        // Any other transaction type leaves position 11 NULL; every branch binds
                        // it because each placeholder needs a value before executeUpdate.
                        pstmt.setTimestamp(11,null);                        
                    }
                    // Position 12, the system's cupom-closing time, is set only for
                    // TransVendaComPedidoExtensivel with that time present; a Z closing, which got
                    // an opening time above, still gets NULL here.
                    if (transacaoPersistente instanceof TransVendaComPedidoExtensivel)
                    {
                        TransVendaComPedidoExtensivel transacaoExtensivel = (TransVendaComPedidoExtensivel)transacaoPersistente;
                        if (transacaoExtensivel.getDataHoraSistemaFechamentoCupom() != null)
                            pstmt.setTimestamp(12,new Timestamp(transacaoExtensivel.getDataHoraSistemaFechamentoCupom().valorMilissegundos()));
                        else
                            pstmt.setTimestamp(12,null);                        
                    }
                    else
                    {
                        pstmt.setTimestamp(12,null);                        
                    }

                }
                // Runs whichever statement the branch prepared, update or insert.
                pstmt.executeUpdate();
                
            }
            catch (SQLException sqle)
            {
                throw new ExcecaoErroCAD(new ExcecaoLocal("", "", templateCorrente, sqle));
            }
            finally
            {
                closeStatement(pstmt);
            }
        }
    }
}
