/*
 * Inserts one payment transaction row into the relational store and then, unless the transaction
 * opts out, accumulates its payment means for the fiscal menu. The insert SQL comes from the named
 * template INSERT_TRANS_PAGTO. The key columns are bound through
 * PreeencheValoresChaveTransacaoWrapper, and parameters 5 to 13 are bound here, with defaults for
 * absent data. Extended fields are read only when the object is a TransacaoPagamentoExtensivel.
 * Objects that are not a TransacaoPagamento are silently ignored, and the statement is closed in
 * every case.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transPagto;

import com.fensaro.info.menufiscal.AnalisadorMenuFiscMeiosPagto;
import com.fensaro.info.menufiscal.MenuFiscMeiosPagto;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamentoExtensivel;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Chain-of-responsibility handler that turns a payment transaction into its database row, reached
 * through a lazily created shared instance.
 */
public class HandlerInclTransPagto extends HandlerObject2Db {

	/**
	 * Shared instance, created on the first getMyInstance call.
	 */
	private static HandlerObject2Db handlerInstance;

	private HandlerInclTransPagto() {
		super();
	}

    public void executeObject2DB(ObjetoCadastro transacaoPersistente,
            Connection conexaoBanco) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
        PreparedStatement pstmt = null;
        String templateCorrente = "";
        // Payment means are accumulated by default; only an extensible transaction can turn this
        // off.
        boolean gravaMeiosPagamento = true;
        
        if (transacaoPersistente instanceof TransacaoPagamento) {
            try {
                TransacaoPagamento transacao = (TransacaoPagamento)transacaoPersistente;

                // Kept in templateCorrente so a SQL failure can report the statement text that
                // failed.
                templateCorrente = GerenciadorTemplateStatement
                        .getTemplate("INSERT_TRANS_PAGTO");

                pstmt = conexaoBanco.prepareStatement(templateCorrente);
                
                
                // Binds the transaction key starting at parameter 1; the next explicit index is 5,
                // so the key is expected to fill parameters 1 to 4. The returned statement is the
                // one used from here on.
                pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmt, (ChaveTransacao)transacao.getChave(),  1 );

                // A missing authorising user is written as SQL NULL rather than failing.
                if (transacao.getUsuarioAutorizacao() != null) {
                    pstmt.setString(5, transacao.getUsuarioAutorizacao()
                            .toString());
                } else {
                    pstmt.setString(5, null);
                }

                if (transacao.getEventoAutorizacao() != null) {
                    pstmt.setString(6, transacao.getEventoAutorizacao()
                            .toString());
                } else {
                    pstmt.setString(6, null);
                }
                pstmt.setString(7, transacao.getChaveOperador().toString());
                pstmt.setInt(8, transacao.getNumeroCupom());

                // Without a change object, form 1 and a zero amount are stored, so both columns
                // always get a value.
                if (transacao.getTroco() != null) {
                    pstmt.setInt(9, transacao.getTroco().getFormaTroco());
                    this.setCSIBigDecimal(10, pstmt, transacao.getTroco().getValor());
                } else {
                    pstmt.setInt(9, 1);
                    this.setCSIBigDecimal(10, pstmt, CSIBigDecimal.ZERO);
                }
                
				if (transacao instanceof TransacaoPagamentoExtensivel) {
				    TransacaoPagamentoExtensivel tExtensivel = (TransacaoPagamentoExtensivel)transacao;
				    
				    // A null campaign list counts as empty, so the flag is "S" only when at least
				    // one campaign was used.
				    if((tExtensivel.getCampanhasUtilizadas() != null)&&(tExtensivel.getCampanhasUtilizadas().size() > 0)) {
				        pstmt.setString(11, "S");
                    } else {
                        pstmt.setString(11, "N");
                    }
                    
				    // Plain payment transactions have no GNF number and store NULL typed as
				    // INTEGER instead.
				    pstmt.setLong(12, tExtensivel.getNumeroGNF());
				} else {
				    pstmt.setString(11, "N");
				    pstmt.setNull(12, Types.INTEGER);
				}
				
				if (transacao instanceof TransacaoPagamentoExtensivel) {
                    TransacaoPagamentoExtensivel tExtensivel = (TransacaoPagamentoExtensivel)transacao;
                    
                    // Null and empty string both fall back to "N"; any other text is stored as
                    // given.
                    if((tExtensivel.getEhPedidoPapaFilaRecebimento() != null)&&(!tExtensivel.getEhPedidoPapaFilaRecebimento().equals(""))) {
                        pstmt.setString(13, tExtensivel.getEhPedidoPapaFilaRecebimento());
                    } else {
                        pstmt.setString(13, "N");
                    }
                } else {
                    pstmt.setString(13, "N");
                }
				
                // The row is written before the payment means are accumulated, so a failure in
                // that later step still surfaces as ExcecaoErroCAD even though the insert has
                // already run.
                pstmt.executeUpdate();

                if (transacao instanceof TransacaoPagamentoExtensivel) {
                    // If reading the flag throws, the error is only logged and the default of true
                    // is kept.
                    try{                    
                        TransacaoPagamentoExtensivel tExtensivel = (TransacaoPagamentoExtensivel) transacao;
                        gravaMeiosPagamento = tExtensivel.getGravaMeiosPagamento();
                    }catch(Exception e){
                        CSIDebug.println("gravaMeiosPagamento:: "+e.getMessage());
                    }
                }
                
                CSIDebug.println("gravaMeiosPagamento:: "+gravaMeiosPagamento);
                ChaveTransacao chaveTrans = (ChaveTransacao)transacao.getChave();
                if(chaveTrans!=null){
                    CSIDebug.println("chaveTrans:: "+chaveTrans);
                }
                // The accumulation record is keyed by store, PDV and date taken from the
                // transaction key, with document type "CNF".
                if(gravaMeiosPagamento){
                    MenuFiscMeiosPagto meiosPagto = new MenuFiscMeiosPagto();
                    meiosPagto.setNumeroLoja(chaveTrans.getCodigoLoja());
                    meiosPagto.setCodigoComponente(chaveTrans.getCodigoPdv());
                    meiosPagto.setTipoDocumento("CNF");
                    meiosPagto.setDataAcumulacao(chaveTrans.getData());
                    
                    AnalisadorMenuFiscMeiosPagto analisador = new AnalisadorMenuFiscMeiosPagto();
                    // Hands the transaction's events and change to the analyser, which inserts or
                    // updates the accumulated totals.
                    analisador.inserirOuAtualizarMeiosPagto(transacao.getConjuntoEventoTransacoes(), meiosPagto, transacao.getTroco());
                }
            } catch (SQLException sqle) {
                // SQL errors are wrapped together with the template text that was being run.
                throw new ExcecaoErroCAD(new ExcecaoLocal("", "",
                        templateCorrente, sqle));
            } catch (ExcecaoObjetoJaExistente e) {
				// A duplicate reported by the accumulation is turned into a generic CAD error with
				// its own message.
				throw new ExcecaoErroCAD(new ExcecaoLocal("Erro no somatório meios pagamento"));
            } finally{
                super.closeStatement(pstmt);
            }
            
        }
    }
    
	/**
	 * Lazy singleton accessor; the instance is built the first time this is called and reused
	 * afterwards.
	 */
	public static HandlerObject2Db getMyInstance() {
		if (handlerInstance == null) {
			handlerInstance = new HandlerInclTransPagto();
		}
		return handlerInstance;
	}
	
}
