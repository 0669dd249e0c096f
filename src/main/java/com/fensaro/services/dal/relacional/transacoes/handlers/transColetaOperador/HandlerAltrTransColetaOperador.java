/*
 * Updates a stored operator collection transaction in the relational database from a
 * TransacaoColetaOperador object. The single handler instance loads the ALTER_TRANS_COLETA_OPER
 * SQL template and binds the transaction's authorization, operator, time, counter, duration and
 * amount fields in a fixed order. It then passes the statement to the key filler, which writes the
 * transaction key into the trailing parameters, and runs the update. Any SQL failure is reported
 * as ExcecaoErroCAD carrying the template text.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transColetaOperador;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TransacaoComAutorizacao;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.info.transacoes.operacional.TransacaoColetaOperador;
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

public class HandlerAltrTransColetaOperador extends HandlerObject2Db{
	/**
	 * Built on the first call to getMyInstance; the handler keeps no per-call state in fields, so
	 * the same instance serves every call.
	 */
	private static HandlerAltrTransColetaOperador handlerInstance;	
	private HandlerAltrTransColetaOperador(){}
	/**
	 * Key filler that binds the transaction key after the data columns, starting at whatever index
	 * it is given.
	 */
	private PreeencheValoresChaveTransacaoWrapper preenchedorChave = PreeencheValoresChaveTransacaoWrapper.getMyInstance();

    /**
     * Objects of any other type are ignored without error, so no row is touched and nothing is
     * thrown.
     */
    public final void executeObject2DB(ObjetoCadastro transacaoPersistente, Connection conexaoBanco) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
        if (transacaoPersistente instanceof TransacaoColetaOperador) {
            PreparedStatement pstmt = null;	
            String templateCorrente = null;
            try {
                int i = 1; // POSICAO 1 VAI POR CAUSA DA CHAVE QUE EH PREENCHIDA POSTERIORMENTE.
                TransacaoColetaOperador transacao = (TransacaoColetaOperador) transacaoPersistente;  
                pstmt = conexaoBanco.prepareStatement(
                            templateCorrente = GerenciadorTemplateStatement.getTemplate("ALTER_TRANS_COLETA_OPER"));
                // Parameter order here must match the placeholder order in the
                // ALTER_TRANS_COLETA_OPER template; a null authorization user, event or operator
                // key is written as SQL NULL instead of being converted with toString.
                pstmt.setString(i++, ((TransacaoComAutorizacao)transacao).getUsuarioAutorizacao() != null? ((TransacaoComAutorizacao)transacao).getUsuarioAutorizacao().toString() : null);
                pstmt.setString(i++, ((TransacaoComAutorizacao)transacao).getEventoAutorizacao() != null? ((TransacaoComAutorizacao)transacao).getEventoAutorizacao().toString() : null);
                pstmt.setString(i++, ((TransacaoComOperador)transacao).getChaveOperador() != null? ((TransacaoComOperador)transacao).getChaveOperador().toString() : null);
                if (transacao.getHoraEntradaOperador() != null) {            
                    pstmt.setTime(i++, ConversorTiposBanco.toSqlTime(transacao.getHoraEntradaOperador()));
                }
                else {
                    // A missing entry or exit time is stored as NULL rather than passed to the
                    // converter.
                    pstmt.setTime(i++, null);
                }
                if (transacao.getHoraSaidaOperador() != null) {
                    pstmt.setTime(i++, ConversorTiposBanco.toSqlTime(transacao.getHoraSaidaOperador()));
                }
                else {
                    pstmt.setTime(i++, null);
                }
                pstmt.setInt(i++, transacao.getNsuTransSaidaOperador());
                pstmt.setInt(i++, transacao.getNumeroColeta());
                pstmt.setInt(i++, transacao.getQuantidadeDesistencia());
                pstmt.setInt(i++, transacao.getQuantidadeErro());
                pstmt.setLong(i++, transacao.getTempoOcioso());
                pstmt.setLong(i++, transacao.getTempoPagamento());
                pstmt.setLong(i++, transacao.getTempoPausa());
                pstmt.setLong(i++, transacao.getTempoTrabalhado());
                // Amounts go through the inherited setCSIBigDecimal helper, which takes the index
                // first and the statement second, unlike the JDBC setters.
                setCSIBigDecimal(i++, pstmt, transacao.getValorDescontoOperador());
                setCSIBigDecimal(i++, pstmt, transacao.getValorDesistencia());
                setCSIBigDecimal(i++, pstmt, transacao.getValorErro());
                setCSIBigDecimal(i++, pstmt, transacao.getQuantidadeItens());
                // Seventeen data parameters occupy positions 1 to 17 (3 strings, 2 times, 4 ints,
                // 4 longs, 4 amounts), so the key starts at position 18; the statement returned by
                // the filler is the one executed next.
                pstmt = preenchedorChave.setaValoresChave(pstmt, (ChaveTransacao) transacao.getChave(), i++);
                pstmt.executeUpdate();
            } 
            catch (SQLException sqle) {
                // The template text is attached so the failing SQL can be identified in the error.
                throw new ExcecaoErroCAD(new ExcecaoLocal("", "" ,templateCorrente, sqle));
            }
            finally {	
                // The null check covers a failure in getTemplate or prepareStatement before any
                // statement exists.
                if (pstmt != null) {
                    closeStatement(pstmt);
                }
            }
        } 
	}    
	/**
	 * Builds the single instance on the first call and returns the same one afterwards.
	 */
	public static HandlerAltrTransColetaOperador getMyInstance() {
		if (handlerInstance == null) {
			handlerInstance = new HandlerAltrTransColetaOperador();
		}
		return handlerInstance;
	}	
}
