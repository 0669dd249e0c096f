/*
 * Maps each kind of transaction to the ordered arrays of handlers used to include, alter or delete
 * it in a relational database, and looks up a transaction's numeric type by its key.
 * getTipoTransacao runs the CONSULTA_TIPO_TRANS query on a Connection the caller supplies, binds
 * the key through PreeencheValoresChaveTransacaoWrapper, and closes its own statement and result
 * set but not the connection. Each handler getter builds a new array on every call, so no two
 * callers share an array. Inclusion arrays always begin with HandlerInclTransacao and alteration
 * arrays with HandlerAlterTransacao. Delete arrays always end with HandlerDelTransacao, with the
 * type-specific handlers placed before it.
 */
package com.fensaro.services.dal.relacional.transacoes;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.services.dal.interfaces.transacoes.IntRepositorioTransacoes;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerAlterTransacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerDelInfExcececaoInfDetalhe;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerDelTransacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerInclInfExcececaoInfDetalhe;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerInclTransacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerOperadorAtivo;
import com.fensaro.services.dal.relacional.transacoes.handlers.transAberturaCaixa.HandlerAltrTransAberturaCaixa;
import com.fensaro.services.dal.relacional.transacoes.handlers.transAberturaCaixa.HandlerDelTransAberturaCaixa;
import com.fensaro.services.dal.relacional.transacoes.handlers.transAberturaCaixa.HandlerInclDadosFiscaisPDVPAF;
import com.fensaro.services.dal.relacional.transacoes.handlers.transAberturaCaixa.HandlerInclTransAberturaCaixa;
import com.fensaro.services.dal.relacional.transacoes.handlers.transCancelamento.HandlerAlterTransCancComReceb;
import com.fensaro.services.dal.relacional.transacoes.handlers.transCancelamento.HandlerAlterTransCancNotaFiscal;
import com.fensaro.services.dal.relacional.transacoes.handlers.transCancelamento.HandlerAlterTransCancPendencia;
import com.fensaro.services.dal.relacional.transacoes.handlers.transCancelamento.HandlerAlterTransDeCancelamento;
import com.fensaro.services.dal.relacional.transacoes.handlers.transCancelamento.HandlerDelTransCancelamento;
import com.fensaro.services.dal.relacional.transacoes.handlers.transCancelamento.HandlerInclTransCancComReceb;
import com.fensaro.services.dal.relacional.transacoes.handlers.transCancelamento.HandlerInclTransCancNotaFiscal;
import com.fensaro.services.dal.relacional.transacoes.handlers.transCancelamento.HandlerInclTransCancPendencia;
import com.fensaro.services.dal.relacional.transacoes.handlers.transCancelamento.HandlerInclTransDeCancelamento;
import com.fensaro.services.dal.relacional.transacoes.handlers.transEntradaOperador.HandlerAlterTransEntradaOperador;
import com.fensaro.services.dal.relacional.transacoes.handlers.transEntradaOperador.HandlerDelTransEntradaOperador;
import com.fensaro.services.dal.relacional.transacoes.handlers.transEntradaOperador.HandlerInclTransEntradaOperador;
import com.fensaro.services.dal.relacional.transacoes.handlers.transLogFechamento.HandlerAlterTransLogFechamento;
import com.fensaro.services.dal.relacional.transacoes.handlers.transLogFechamento.HandlerDelTransLogFechamento;
import com.fensaro.services.dal.relacional.transacoes.handlers.transLogFechamento.HandlerInclTransLogFechamento;
import com.fensaro.services.dal.relacional.transacoes.handlers.transProcessamentoLote.HandlerAlterTransProcLote;
import com.fensaro.services.dal.relacional.transacoes.handlers.transProcessamentoLote.HandlerDelTransProcLote;
import com.fensaro.services.dal.relacional.transacoes.handlers.transProcessamentoLote.HandlerInclTransProcLote;
import com.fensaro.services.dal.relacional.transacoes.handlers.transRotOperacionais.HandlerAlterTransAberturaDia;
import com.fensaro.services.dal.relacional.transacoes.handlers.transRotOperacionais.HandlerAlterTransFechamentoDia;
import com.fensaro.services.dal.relacional.transacoes.handlers.transRotOperacionais.HandlerDelProblemasRestricaoFechto;
import com.fensaro.services.dal.relacional.transacoes.handlers.transRotOperacionais.HandlerDelRestricaoFechto;
import com.fensaro.services.dal.relacional.transacoes.handlers.transRotOperacionais.HandlerDelTransRotOperacionais;
import com.fensaro.services.dal.relacional.transacoes.handlers.transRotOperacionais.HandlerInclProblemasRestricaoFechto;
import com.fensaro.services.dal.relacional.transacoes.handlers.transRotOperacionais.HandlerInclRestricaoFechto;
import com.fensaro.services.dal.relacional.transacoes.handlers.transRotOperacionais.HandlerInclTransAberturaDia;
import com.fensaro.services.dal.relacional.transacoes.handlers.transRotOperacionais.HandlerInclTransFechamentoDia;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ.HandlerDelDadosFiscais;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ.HandlerDelTotalFideliz;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ.HandlerDelTotalImposto;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ.HandlerDelTotalOpRecebto;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ.HandlerDelTotalOperacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ.HandlerDelTotalPorAutorizadora;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ.HandlerDelTotalRecebto;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ.HandlerDelTotalSecao;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ.HandlerDelTransSaidaOperadorFZ;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSangriaRessuprimento.HandlerAlterTransSangRess;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSangriaRessuprimento.HandlerDelTotalRecebimento;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSangriaRessuprimento.HandlerInclTotalRecebimento;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSangriaRessuprimento.HandlerInclTransSangRess;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSistemaExterno.HandlerAlterTransSistemaExterno;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSistemaExterno.HandlerDelTransSistemaExterno;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSistemaExterno.HandlerInclTransSistemaExterno;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerChangeDBState;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * O repositório de transações trabalha com as chaves das transações, e delega o seu tratamento para os handlers
 * específicos de cada transação.
 */
public class RepositorioTransacoesRelacional extends RepositorioRelacionalGenerico implements
       IntRepositorioTransacoes {

    // Obtem o tipo de uma transacao
    private int getTipoTransacao(ChaveTransacao chaveTrans, Connection con)
            throws ExcecaoErroCAD {

        // Starts at -1, so a key that matches no row returns -1 instead of raising an exception;
        // callers must check for that value.
        int tipoTransacao = -1;
        ResultSet rs = null;
        // Declared outside the try and assigned inside the prepareStatement call, so the SQL error
        // handler below receives the query text; if getTemplate fails before the assignment, the
        // string is still empty.
        String templateConsulta = "";
        // Declared before the try so the finally block can close it; it stays null if preparation
        // fails.
        PreparedStatement pstmt = null;
        try {
            // A forward-only, read-only cursor is enough because the code reads at most the first
            // row, and reads it only once.
            pstmt = con
                    .prepareStatement(
                            templateConsulta = GerenciadorTemplateStatement
                                    .getTemplate("CONSULTA_TIPO_TRANS"),
                            ResultSet.TYPE_FORWARD_ONLY,
                            ResultSet.CONCUR_READ_ONLY
                    );
            // Binds the fields of chaveTrans starting at parameter index 1; the placeholders in
            // the CONSULTA_TIPO_TRANS template must follow the order in which the wrapper writes
            // the key fields.
            PreeencheValoresChaveTransacaoWrapper.getMyInstance()
                    .setaValoresChave(pstmt, chaveTrans, 1);
            rs = pstmt.executeQuery();
            // Only the first row is read and any further rows are ignored. JDBC getInt returns 0
            // for SQL NULL, so a row with a NULL type yields 0 rather than -1.
            if (rs.next()) {
                tipoTransacao = rs.getInt(1);
            }
        } catch (SQLException sqle) {
            // The SQLException is passed, together with the query text, to the inherited SQL error
            // handler for mapping.
            getTratadorErrosSql().levantaExcecaoMapeada(templateConsulta,
                    sqle);
        } catch (ExcecaoObjetoInexistente e) {
            // An ExcecaoObjetoInexistente from the template lookup or from key binding is wrapped
            // in ExcecaoErroCAD, whose message names the query constant, so the failing lookup can
            // be traced.
            throw new ExcecaoErroCAD(new ExcecaoLocal("", "",
                    "Constante: CONSULTA_TIPO_TRANS", e));
        } finally {
            // The result set is closed before its statement; either may still be null here if
            // preparation or execution failed.
            closeResultSet(rs);
            closeStatement(pstmt);
        }
        // Yields -1 when no row matched, 0 when the stored type is NULL, and otherwise the type
        // read from column 1.
        return tipoTransacao;
    }    

    // Tratadores para alterar uma transacao de sangria/ressuprimento
    private HandlerChangeDBState[] getHandlersAlteracaoTransSangRess() {
        // Six handlers. After the base row and the sangria/ressuprimento row are updated, the
        // receipt totals and the detail exception info are each deleted and then reinserted, so
        // child rows are replaced as a whole rather than updated one by one.
        return new HandlerChangeDBState[] {
                HandlerAlterTransacao.getMyInstance(),
                HandlerAlterTransSangRess.getMyInstance(),
                HandlerDelTotalRecebimento.getMyInstance(),
                HandlerInclTotalRecebimento.getMyInstance(),
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance() };
    }

    /**
     * Order is base transaction, detail exception info, sangria/ressuprimento row, then receipt
     * totals; the detail info comes before the specific row, the reverse of the order in the
     * matching alteration array.
     */
    private HandlerObject2Db[] getHandlersInclusaoTransSangRess() {
        return new HandlerObject2Db[] { HandlerInclTransacao.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclTransSangRess.getMyInstance(),
                HandlerInclTotalRecebimento.getMyInstance() };
    }

    /**
     * Follows the four-step form shared by most alteration arrays here: update the base row,
     * update the type-specific row, then delete and reinsert the detail exception info.
     */
    private HandlerChangeDBState[] getHandlersAlteracaoTransAberturaCaixa() {
        return new HandlerChangeDBState[] {
                HandlerAlterTransacao.getMyInstance(),
                HandlerAltrTransAberturaCaixa.getMyInstance(),
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance() };
    }

    /**
     * Same four-step form, with HandlerAlterTransSistemaExterno as the type-specific step.
     */
    private HandlerChangeDBState[] getHandlersAlteracaoTransParaSistemaExterno() 
    {
        return new HandlerChangeDBState[] {
                HandlerAlterTransacao.getMyInstance(),
                HandlerAlterTransSistemaExterno.getMyInstance(),
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance() };
    }    
    
    /**
     * Cancellation with receipt; each cancellation subtype has its own alteration array but the
     * same four-step form.
     */
    private HandlerChangeDBState[] getHandlersAlteracaoTransCancComReceb() {
        return new HandlerChangeDBState[] {
                HandlerAlterTransacao.getMyInstance(),
                HandlerAlterTransCancComReceb.getMyInstance(),
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance() };
    }

    /**
     * Cancellation of a nota fiscal; differs from the other cancellation arrays only in its second
     * handler.
     */
    private HandlerChangeDBState[] getHandlersAlteracaoTransCancNotaFiscal() {
        return new HandlerChangeDBState[] {
                HandlerAlterTransacao.getMyInstance(),
                HandlerAlterTransCancNotaFiscal.getMyInstance(),
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance() };
    }

    /**
     * Cancellation of a pending item; same form as the other cancellation alteration arrays.
     */
    private HandlerChangeDBState[] getHandlersAlteracaoTransCancPendencia() {
        return new HandlerChangeDBState[] {
                HandlerAlterTransacao.getMyInstance(),
                HandlerAlterTransCancPendencia.getMyInstance(),
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance() };
    }

    /**
     * The cancellation transaction itself, altered through HandlerAlterTransDeCancelamento.
     */
    private HandlerChangeDBState[] getHandlersAlteracaoTransDeCancelamento() {
        return new HandlerChangeDBState[] {
                HandlerAlterTransacao.getMyInstance(),
                HandlerAlterTransDeCancelamento.getMyInstance(),
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance() };
    }

    /**
     * HandlerOperadorAtivo is absent here; in this class it appears only in the inclusion array
     * for operator entry.
     */
    private HandlerChangeDBState[] getHandlersAlteracaoTransEntradaOperador() {
        return new HandlerChangeDBState[] {
                HandlerAlterTransacao.getMyInstance(),
                HandlerAlterTransEntradaOperador.getMyInstance(),
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance() };
    }

    /**
     * Detail exception info and receipt totals are removed first, then the abertura de caixa row,
     * and the base transaction row last.
     */
    private HandlerDeleteFromDb[] getHandlersDeleteTransAberturaCaixa() {
        return new HandlerDeleteFromDb[] {
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerDelTotalRecebimento.getMyInstance(),
                HandlerDelTransAberturaCaixa.getMyInstance(),
                HandlerDelTransacao.getMyInstance() };
    }
    
    /**
     * No delete array exists per cancellation subtype; HandlerDelTransCancelamento is the only
     * delete handler specific to cancellation in this class.
     */
    private HandlerDeleteFromDb[] getHandlersDeleteTransCancelamento() {
        return new HandlerDeleteFromDb[] {
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerDelTransCancelamento.getMyInstance(),
                HandlerDelTransacao.getMyInstance() };
    }
    
    /**
     * Detail info first, then the operator entry row, then the base row.
     */
    private HandlerDeleteFromDb[] getHandlersDeleteTransEntradaOperador() {
        return new HandlerDeleteFromDb[] {
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerDelTransEntradaOperador.getMyInstance(),
                HandlerDelTransacao.getMyInstance() };
    }    
    
    /**
     * HandlerInclDadosFiscaisPDVPAF runs last, after the base, detail info and abertura de caixa
     * rows are written.
     */
    private HandlerObject2Db[] getHandlersInclusaoTransAberturaCaixa() {
        return new HandlerObject2Db[] { HandlerInclTransacao.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclTransAberturaCaixa.getMyInstance(),
                HandlerInclDadosFiscaisPDVPAF.getMyInstance()};
    }
    
    /**
     * Three steps: base row, detail exception info, then the cancellation-with-receipt row.
     */
    private HandlerObject2Db[] getHandlersInclusaoTransCancComReceb() {
        return new HandlerObject2Db[] { HandlerInclTransacao.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclTransCancComReceb.getMyInstance() };
    }    
    
    /**
     * Same three-step form as the other cancellation inclusion arrays, ending with the nota fiscal
     * cancellation row.
     */
    private HandlerObject2Db[] getHandlersInclusaoTransCancNotaFiscal() {
        return new HandlerObject2Db[] { HandlerInclTransacao.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclTransCancNotaFiscal.getMyInstance() };
    }    
    
    /**
     * Same three-step form, ending with the pending-item cancellation row.
     */
    private HandlerObject2Db[] getHandlersInclusaoTransCancPendencia() {
        return new HandlerObject2Db[] { HandlerInclTransacao.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclTransCancPendencia.getMyInstance() };
    }        
    
    /**
     * Same three-step form, ending with the cancellation row itself.
     */
    private HandlerObject2Db[] getHandlersInclusaoTransDeCancelamento() {
        return new HandlerObject2Db[] { HandlerInclTransacao.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclTransDeCancelamento.getMyInstance() };
    }            
    
    /**
     * HandlerOperadorAtivo is placed fourth, after the operator entry row has been written.
     */
    private HandlerObject2Db[] getHandlersInclusaoTransEntradaOperador() {
        return new HandlerObject2Db[] { HandlerInclTransacao.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclTransEntradaOperador.getMyInstance(),
                HandlerOperadorAtivo.getMyInstance()  };
    }            
    
    /**
     * Three steps, ending with the row for the external system.
     */
    private HandlerObject2Db[] getHandlersInclusaoTransParaSistemaExterno() 
    {
        return new HandlerObject2Db[] { HandlerInclTransacao.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclTransSistemaExterno.getMyInstance()  };
    }    
    
    /**
     * Four-step alteration form with HandlerAlterTransAberturaDia as the specific step.
     */
    private HandlerChangeDBState[] getHandlersAlteracaoTransAberturaDia() {
        return new HandlerChangeDBState[] {
                HandlerAlterTransacao.getMyInstance(),
                HandlerAlterTransAberturaDia.getMyInstance(),
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance() };
    }

    /**
     * Eight handlers. Restrictions and then their problems are each deleted and reinserted, and
     * the detail exception info is replaced last.
     */
    private HandlerChangeDBState[] getHandlersAlteracaoTransFechamentoDia() {
        return new HandlerChangeDBState[] {
                HandlerAlterTransacao.getMyInstance(),
                HandlerAlterTransFechamentoDia.getMyInstance(),
                HandlerDelRestricaoFechto.getMyInstance(),
                HandlerInclRestricaoFechto.getMyInstance(),
                HandlerDelProblemasRestricaoFechto.getMyInstance(),
                HandlerInclProblemasRestricaoFechto.getMyInstance(),
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance() };
    }

    /**
     * Four-step alteration form for the closing log.
     */
    private HandlerChangeDBState[] getHandlersAlteracaoTransLogFechamento() {
        return new HandlerChangeDBState[] {
                HandlerAlterTransacao.getMyInstance(),
                HandlerAlterTransLogFechamento.getMyInstance(),
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance() };
    }

    /**
     * Four-step alteration form for batch processing.
     */
    private HandlerChangeDBState[] getHandlersAlteracaoTransProcLote() {
        return new HandlerChangeDBState[] {
                HandlerAlterTransacao.getMyInstance(),
                HandlerAlterTransProcLote.getMyInstance(),
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance() };
    }

    /**
     * HandlerDelTransRotOperacionais removes the specific row; the delete array for fechamento do
     * dia uses the same handler.
     */
    private HandlerDeleteFromDb[] getHandlersDeleteTransAberturaDia() {
        return new HandlerDeleteFromDb[] {
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerDelTransRotOperacionais.getMyInstance(),
                HandlerDelTransacao.getMyInstance() };
    }

    /**
     * Problems are deleted before their restrictions, the reverse of the order in
     * getHandlersInclusaoTransFechamentoDia, and the shared operational-routine row is deleted
     * just before the base row.
     */
    private HandlerDeleteFromDb[] getHandlersDeleteTransFechamentoDia() {
        return new HandlerDeleteFromDb[] {
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerDelProblemasRestricaoFechto.getMyInstance(),
                HandlerDelRestricaoFechto.getMyInstance(),
                HandlerDelTransRotOperacionais.getMyInstance(),
                HandlerDelTransacao.getMyInstance() };
    }

    /**
     * Detail info, then the closing log row, then the base row.
     */
    private HandlerDeleteFromDb[] getHandlersDeleteTransLogFechamento() {
        return new HandlerDeleteFromDb[] {
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerDelTransLogFechamento.getMyInstance(),
                HandlerDelTransacao.getMyInstance() };
    }

    /**
     * Detail info, then the batch row, then the base row.
     */
    private HandlerDeleteFromDb[] getHandlersDeleteTransProcLote() {
        return new HandlerDeleteFromDb[] {
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerDelTransProcLote.getMyInstance(),
                HandlerDelTransacao.getMyInstance() };
    }

    /**
     * Three steps ending with the abertura do dia row.
     */
    private HandlerObject2Db[] getHandlersInclusaoTransAberturaDia() {
        return new HandlerObject2Db[] { HandlerInclTransacao.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclTransAberturaDia.getMyInstance() };
    }

    /**
     * Restrictions are inserted before their problems. The trailing comma after the last element
     * is legal Java and adds no element, so the array holds five handlers.
     */
    private HandlerObject2Db[] getHandlersInclusaoTransFechamentoDia() {
        return new HandlerObject2Db[] { HandlerInclTransacao.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclTransFechamentoDia.getMyInstance(),
                HandlerInclRestricaoFechto.getMyInstance(),
                HandlerInclProblemasRestricaoFechto.getMyInstance(), };
    }

    /**
     * Three steps ending with the closing log row.
     */
    private HandlerObject2Db[] getHandlersInclusaoTransLogFechamento() {
        return new HandlerObject2Db[] { HandlerInclTransacao.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclTransLogFechamento.getMyInstance() };
    }

    /**
     * Three steps ending with the batch processing row.
     */
    private HandlerObject2Db[] getHandlersInclusaoTransProcLote() {
        return new HandlerObject2Db[] { HandlerInclTransacao.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclTransProcLote.getMyInstance() };
    }    
    
    /**
     * Ten handlers: the detail info, then seven handlers for totals and fiscal data, then the
     * HandlerDelTransSaidaOperadorFZ row, and the base row last.
     */
    private HandlerDeleteFromDb[] getHandlersDeleteTransFechamentoZ() {
        return new HandlerDeleteFromDb[] {
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerDelTotalRecebto.getMyInstance(),
                HandlerDelTotalOpRecebto.getMyInstance(),
                HandlerDelTotalOperacao.getMyInstance(),
                HandlerDelDadosFiscais.getMyInstance(),
                HandlerDelTotalImposto.getMyInstance(),
                HandlerDelTotalSecao.getMyInstance(),
                HandlerDelTotalFideliz.getMyInstance(),
                HandlerDelTransSaidaOperadorFZ.getMyInstance(),
                HandlerDelTransacao.getMyInstance() };
    }
    
    /**
     * Unlike the other delete arrays, the type-specific row is removed before the detail exception
     * info; the base row is still removed last.
     */
    private HandlerDeleteFromDb[] getHandlersDeleteTransParaSistemaExterno() {
        return new HandlerDeleteFromDb[] {
                HandlerDelTransSistemaExterno.getMyInstance(),
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerDelTransacao.getMyInstance() };
    }       
    
    /**
     * Eight handlers. Shares most steps with the fechamento Z array, but adds
     * HandlerDelTotalPorAutorizadora and omits the fiscal data, tax and section totals; both
     * arrays end with HandlerDelTransSaidaOperadorFZ followed by the base row.
     */
    private HandlerDeleteFromDb[] getHandlersDeleteTransSaidaOperador() {
        return new HandlerDeleteFromDb[] {
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerDelTotalRecebto.getMyInstance(),
                HandlerDelTotalOpRecebto.getMyInstance(),
                HandlerDelTotalOperacao.getMyInstance(),
                HandlerDelTotalFideliz.getMyInstance(),
                HandlerDelTotalPorAutorizadora.getMyInstance(),
                HandlerDelTransSaidaOperadorFZ.getMyInstance(),
                HandlerDelTransacao.getMyInstance() };
    }    
}
