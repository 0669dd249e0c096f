/*
 * Inserts a new operator collection transaction row from a TransacaoColetaOperador object. The
 * single handler instance loads the INSERT_TRANS_COLETA_OPER template and binds the transaction
 * key first through the key filler. It then binds the authorization, operator, time, counter,
 * duration and amount fields after the key and runs the insert. The data fields follow the same
 * order as in the update handler, but here the key comes first rather than last. SQL failures are
 * rethrown as ExcecaoErroCAD with the template text.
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

public class HandlerInclTransColetaOperador extends HandlerObject2Db{
	private static HandlerInclTransColetaOperador handlerInstance;
	private HandlerInclTransColetaOperador(){}
	/**
	 * Key filler that binds the transaction key starting at whatever index it is given.
	 */
	private PreeencheValoresChaveTransacaoWrapper preenchedorChave = PreeencheValoresChaveTransacaoWrapper.getMyInstance();

    public final void executeObject2DB(ObjetoCadastro transacaoPersistente, Connection conexaoBanco) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
        // Objects of other types are ignored silently, so nothing is inserted.
        if (transacaoPersistente instanceof TransacaoColetaOperador) {
            PreparedStatement pstmt = null;
            String templateCorrente = null;
            try {
                int i = 5;// a partir da posição 5, pois 4 primeiras posicoes nao estao na transacao, sao da chave do objeto que sao passadas por outro metodo.  
                TransacaoColetaOperador transacao = (TransacaoColetaOperador) transacaoPersistente;                 
                pstmt = conexaoBanco.prepareStatement(
                            templateCorrente = GerenciadorTemplateStatement.getTemplate("INSERT_TRANS_COLETA_OPER"));
                // The key is bound from position 1 and fills positions 1 to 4 before the data,
                // which is why i starts at 5; the starting index depends on that key layout and
                // must change with it.
                pstmt = preenchedorChave.setaValoresChave(pstmt, (ChaveTransacao) transacao.getChave(), 1);
                // Each null authorization user, event or operator key becomes SQL NULL; otherwise
                // its toString text is stored.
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
                // The 17 data parameters fill positions 5 to 21: strings 5 to 7, times 8 and 9,
                // ints 10 to 13, longs 14 to 17 and amounts 18 to 21.
                pstmt.setInt(i++, transacao.getNsuTransSaidaOperador());
                pstmt.setInt(i++, transacao.getNumeroColeta());
                pstmt.setInt(i++, transacao.getQuantidadeDesistencia());
                pstmt.setInt(i++, transacao.getQuantidadeErro());
                pstmt.setLong(i++, transacao.getTempoOcioso());
                pstmt.setLong(i++, transacao.getTempoPagamento());
                pstmt.setLong(i++, transacao.getTempoPausa());
                pstmt.setLong(i++, transacao.getTempoTrabalhado());                
                setCSIBigDecimal(i++, pstmt, transacao.getValorDescontoOperador());
                setCSIBigDecimal(i++, pstmt, transacao.getValorDesistencia());
                setCSIBigDecimal(i++, pstmt, transacao.getValorErro());
                setCSIBigDecimal(i++, pstmt, transacao.getQuantidadeItens());
                pstmt.executeUpdate();
            } 
            catch (SQLException sqle) {
                // The template text goes into the error so the failed statement can be identified.
                throw new ExcecaoErroCAD(new ExcecaoLocal("", "", templateCorrente, sqle));
            }
            finally {
                // Closes the statement whether the insert succeeded or failed.
                closeStatement(pstmt);
            }
        }               
	}    
	/**
	 * Builds the single instance on the first call and returns the same one afterwards.
	 */
	public static HandlerInclTransColetaOperador getMyInstance() {
		if (handlerInstance == null) {
			handlerInstance = new HandlerInclTransColetaOperador();
		}
		return handlerInstance;
	}
}
