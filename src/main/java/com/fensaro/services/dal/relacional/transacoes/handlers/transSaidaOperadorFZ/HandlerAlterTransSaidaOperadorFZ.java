/*
 * Updates the stored header of an operator exit or of a Z closing with the
 * ALTER_TRANS_SAIDA_OPERADOR_FZ template. executeObject2DB prepares one statement and then takes
 * one of two branches by type. Both branches bind the same fifteen data parameters, filling what
 * their type lacks with null or zero, then bind the transaction key from 16 and run one update.
 * TransFechamentoZ is tested before TransSaidaOperador, so an object matching both takes the
 * closing branch; an object of neither type causes no update.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.info.transacoes.operacional.TransFechamentoZExtensivel;
import com.fensaro.info.transacoes.operacional.TransSaidaOperador;
import com.fensaro.info.transacoes.operacional.TransSaidaOperadorAnalitica;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class HandlerAlterTransSaidaOperadorFZ extends HandlerObject2Db {

    /**
     * Shared instance created on the first getMyInstance call.
     */
    private static HandlerObject2Db handlerInstance;


    private HandlerAlterTransSaidaOperadorFZ() {
    }


    public final void executeObject2DB(ObjetoCadastro transacaoPersistente, Connection conexaoBanco)
            throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {

        PreparedStatement pstmt = null;
        String templateCorrente = "";
        try {
            // Assigning the template inside the call keeps its text available for the error raised
            // in the catch, including when prepareStatement itself fails.
            pstmt = conexaoBanco.prepareStatement(templateCorrente = GerenciadorTemplateStatement.getTemplate("ALTER_TRANS_SAIDA_OPERADOR_FZ"));
            if (transacaoPersistente instanceof TransFechamentoZ) {
                TransFechamentoZ transacao = (TransFechamentoZ) transacaoPersistente;
                pstmt.setInt(1, transacao.getTipoTransacao());
                // The authorization user and event are bound by their toString text, or as null
                // when absent; the exit branch does the same for slots 2 and 3.
                if (transacao.getUsuarioAutorizacao() != null) {
                    pstmt.setString(2, transacao.getUsuarioAutorizacao().toString());
                } else {
                    pstmt.setString(2, null);
                }
                if (transacao.getEventoAutorizacao() != null) {
                    pstmt.setString(3, transacao.getEventoAutorizacao().toString());
                } else {
                    pstmt.setString(3, null);
                }
                pstmt.setString(4, null); // nula para transações FZ
                pstmt.setInt(5, transacao.getTotalClientes());
                // The change fund goes through the inherited setCSIBigDecimal helper; on the exit
                // branch the same slot is filled from the operator total instead.
                setCSIBigDecimal(6, pstmt, transacao.getFundoTroco());
                // Only the extensible closing carries a CRO; a plain closing binds 0 in slot 7.
                if (transacao instanceof TransFechamentoZExtensivel) {
                    TransFechamentoZExtensivel transEx = (TransFechamentoZExtensivel) transacao;
                    pstmt.setInt(7, transEx.getCro());
                } else {
                    pstmt.setInt(7, 0);
                }

                // dados específicos de TransSaidaOperador, nulos aqui:
                pstmt.setBigDecimal(8, null);// valorCancelamentosOperador
                pstmt.setBigDecimal(9, null);// gtInicialOperador
                pstmt.setBigDecimal(10, null);// gtFinalOperador
                pstmt.setNull(11, java.sql.Types.NUMERIC);// OPER_NUM_CUPOM_FINAL
                pstmt.setString(12, null);// sincronizada?

                // Slots 13 to 15 are first bound as null. For an extensible closing the block
                // below rebinds them, and the later binding replaces the earlier one, so only a
                // plain closing keeps the nulls.
                pstmt.setNull(13, java.sql.Types.VARCHAR);// TSTR_XML_REDZ
                pstmt.setNull(14, java.sql.Types.VARCHAR);// TSTR_XML_REC_REDZ
                pstmt.setNull(15, java.sql.Types.NUMERIC);// Cd_Sts_Rec_Redz

                if (transacao instanceof TransFechamentoZExtensivel) {
                    transacao = (TransFechamentoZExtensivel) transacao;
                    pstmt.setString(13, ((TransFechamentoZExtensivel)transacao).getXmlReducaoZ());
                    pstmt.setString(14, ((TransFechamentoZExtensivel)transacao).getNumeroReciboXmlReducaoZ());
                    pstmt.setLong(15, ((TransFechamentoZExtensivel)transacao).getCodigoStatusRecibo());
                }
                // The key starts at 16, after the fifteen data slots that both branches fill.
                pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().
                        setaValoresChave(pstmt, (ChaveTransacao) transacao.getChave(), 16);
                pstmt.executeUpdate();
        }else if (transacaoPersistente instanceof TransSaidaOperador) {
                TransSaidaOperador transacao = (TransSaidaOperador) transacaoPersistente;
                pstmt.setInt(1, transacao.getTipoTransacao());
                if (transacao.getUsuarioAutorizacao() != null) {
                    pstmt.setString(2, transacao.getUsuarioAutorizacao().toString());
                } else {
                    pstmt.setString(2, null);
                }

                if (transacao.getEventoAutorizacao() != null) {
                    pstmt.setString(3, transacao.getEventoAutorizacao().toString());
                } else {
                    pstmt.setString(3, null);
                }

                // The operator key is bound as its toString text, or as null when absent.
                if (transacao.getChaveOperador() != null) {
                    pstmt.setString(4, transacao.getChaveOperador().toString());
                } else {
                    pstmt.setString(4, null);
                }

                pstmt.setInt(5, transacao.getTotalClientes());

                // Without an operator total, the change fund is bound as a DOUBLE null instead of
                // going through setCSIBigDecimal.
                if (transacao.getTotalOperador() != null) {
                    setCSIBigDecimal(6, pstmt, transacao.getTotalOperador().getFundoTroco());
                } else {
                    pstmt.setNull(6, java.sql.Types.DOUBLE);
                }

                // Slot 7 holds a CRO only for extensible closings, so an operator exit always
                // binds 0 there.
                pstmt.setInt(7, 0);

                // dados específicos de TransSaidaOperadorAnalitica
                if (transacao instanceof TransSaidaOperadorAnalitica) {
                    // The analytic exit fills slots 8 to 11 with the cancelled value, the starting
                    // and final GT and the coupon number. Each amount goes through toString into a
                    // new BigDecimal, and a missing amount becomes a DOUBLE null.
                    TransSaidaOperadorAnalitica transOperAnlt = (TransSaidaOperadorAnalitica) transacao;
                    if (transOperAnlt.getValCancelamentosOperador() != null) {
                        pstmt.setBigDecimal(8, new BigDecimal(transOperAnlt.getValCancelamentosOperador().toString()));
                    } else {
                        pstmt.setNull(8, java.sql.Types.DOUBLE);
                    }

                    if (transOperAnlt.getGTInicialOperador() != null) {
                        pstmt.setBigDecimal(9, new BigDecimal(transOperAnlt.getGTInicialOperador().toString()));
                    } else {
                        pstmt.setNull(9, java.sql.Types.DOUBLE);
                    }

                    if (transOperAnlt.getGTFinalOperador() != null) {
                        pstmt.setBigDecimal(10, new BigDecimal(transOperAnlt.getGTFinalOperador().toString()));
                    } else {
                        pstmt.setNull(10, java.sql.Types.DOUBLE);
                    }

                    // The coupon number is bound as an int, so on the analytic path slot 11 is
                    // never null.
                    pstmt.setInt(11, transOperAnlt.getNumeroCupom());

                    pstmt.setString(12, "1"); // a analítica é sincronizada

                } else {
                    pstmt.setBigDecimal(8, null);//vl_Cancelamentos_Oper

                    pstmt.setBigDecimal(9, null);//GT_Inicial_Oper

                    pstmt.setBigDecimal(10, null);//GT_Final_Oper

                    pstmt.setNull(11, java.sql.Types.NUMERIC);//numCupom

                    pstmt.setString(12, "0");// não é sincronizada - simples
                }

                // An operator exit has no Z reduction XML (13 to 15); the key starts at 16, as for
                // the Z closing.
                pstmt.setNull(13, java.sql.Types.VARCHAR);
                pstmt.setNull(14, java.sql.Types.VARCHAR);
                pstmt.setNull(15, java.sql.Types.NUMERIC);
                pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().
                        setaValoresChave(pstmt, (ChaveTransacao) transacao.getChave(), 16);
                // Each branch runs exactly one update per call, and the count of rows it touched
                // is not checked.
                pstmt.executeUpdate();
            }
        } catch (SQLException sqle) {
            // SQL errors from either branch are wrapped with the template text, and finally closes
            // the statement whether or not the update ran.
            throw new ExcecaoErroCAD(new ExcecaoLocal("", "", templateCorrente, sqle));
        } finally {
            closeStatement(pstmt);
        }

    }


    /**
     * Returns the one shared handler, building it on first use; the private constructor leaves no
     * other way to create one.
     */
    public static HandlerObject2Db getMyInstance() {
        if (handlerInstance == null) {
            handlerInstance = new HandlerAlterTransSaidaOperadorFZ();
        }
        return handlerInstance;
    }


}
