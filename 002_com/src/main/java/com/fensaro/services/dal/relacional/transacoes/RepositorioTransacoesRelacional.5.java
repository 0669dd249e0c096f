package com.fensaro.services.dal.relacional.transacoes;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.services.dal.interfaces.transacoes.IntRepositorioTransacoes;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.transacoes.handlers.campanha.HandlerInclCampanhas;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerAlterTransacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerDelInfExcececaoInfDetalhe;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerDelTransacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerInclInfExcececaoInfDetalhe;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerInclTransacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerOperadorAtivo;
import com.fensaro.services.dal.relacional.transacoes.handlers.transBordero.HandlerAlterTransBordero;
import com.fensaro.services.dal.relacional.transacoes.handlers.transBordero.HandlerDelTransBordero;
import com.fensaro.services.dal.relacional.transacoes.handlers.transBordero.HandlerInclTransBordero;
import com.fensaro.services.dal.relacional.transacoes.handlers.transCancTEF.HandlerInclTransCancTEF;
import com.fensaro.services.dal.relacional.transacoes.handlers.transCancTEF.MontadorTransacaoCancelamentoTEF;
import com.fensaro.services.dal.relacional.transacoes.handlers.transCancelamento.MontadorTransCancComReceb;
import com.fensaro.services.dal.relacional.transacoes.handlers.transCancelamento.MontadorTransacaoDeCancelamento;
import com.fensaro.services.dal.relacional.transacoes.handlers.transColetaOperador.MontadorTransColetaOperador;
import com.fensaro.services.dal.relacional.transacoes.handlers.transJornalLote.HandlerInclDetalheJornalLote;
import com.fensaro.services.dal.relacional.transacoes.handlers.transJornalLote.HandlerInclTransJornalLote;
import com.fensaro.services.dal.relacional.transacoes.handlers.transJornalLote.MontadorTransJornalLote;
import com.fensaro.services.dal.relacional.transacoes.handlers.transLC.HandlerInclTransListaCasamento;
import com.fensaro.services.dal.relacional.transacoes.handlers.transLogSDI.MontadorTransProcessamentoLayoutEntrada;
import com.fensaro.services.dal.relacional.transacoes.handlers.transPagto.HandlerAlterTransPagto;
import com.fensaro.services.dal.relacional.transacoes.handlers.transPagto.HandlerDelInfPagto;
import com.fensaro.services.dal.relacional.transacoes.handlers.transPagto.HandlerDelTransPagto;
import com.fensaro.services.dal.relacional.transacoes.handlers.transPagto.HandlerInclInfPagto;
import com.fensaro.services.dal.relacional.transacoes.handlers.transPagto.HandlerInclTransPagto;
import com.fensaro.services.dal.relacional.transacoes.handlers.transPagto.MontadorTransPagto;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ.HandlerAlterTransSaidaOperadorFZ;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ.HandlerDelDadosFiscais;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ.HandlerDelTotalFideliz;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ.HandlerDelTotalImposto;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ.HandlerDelTotalOpRecebto;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ.HandlerDelTotalOperacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ.HandlerDelTotalPorAutorizadora;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ.HandlerDelTotalSecao;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ.HandlerInclDadosFiscais;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ.HandlerInclTotalFideliz;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ.HandlerInclTotalImposto;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ.HandlerInclTotalOpNaoFiscais;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ.HandlerInclTotalOpRecebto;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ.HandlerInclTotalOperacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ.HandlerInclTotalPorAutorizadora;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ.HandlerInclTotalRecebto;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ.HandlerInclTotalSecao;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ.HandlerInclTransSaidaOperadorFZ;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ.MontadorTransFZ;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ.MontadorTransSaidaOperador;
import com.fensaro.services.dal.relacional.transacoes.handlers.transSangriaRessuprimento.MontadorTransSangriaRessuprimento;
import com.fensaro.services.dal.relacional.transacoes.handlers.transTrocaImpressora.MontadorTransTrocaImpressora;
import com.fensaro.services.dal.relacional.transacoes.handlers.transVenda.HandlerAltrTransVenda;
import com.fensaro.services.dal.relacional.transacoes.handlers.transVenda.HandlerDelClienteVendaEndFone;
import com.fensaro.services.dal.relacional.transacoes.handlers.transVenda.HandlerDelEventosTransacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.transVenda.HandlerDelItemCancelado;
import com.fensaro.services.dal.relacional.transacoes.handlers.transVenda.HandlerDelItensPagamento;
import com.fensaro.services.dal.relacional.transacoes.handlers.transVenda.HandlerDelPedidoVenda;
import com.fensaro.services.dal.relacional.transacoes.handlers.transVenda.HandlerDelTransVenda;
import com.fensaro.services.dal.relacional.transacoes.handlers.transVenda.HandlerInclClienteVendaEndFone2;
import com.fensaro.services.dal.relacional.transacoes.handlers.transVenda.HandlerInclEventosTransacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.transVenda.HandlerInclItemCancelado;
import com.fensaro.services.dal.relacional.transacoes.handlers.transVenda.HandlerInclItensPagamento;
import com.fensaro.services.dal.relacional.transacoes.handlers.transVenda.HandlerInclNotaCanceladaOuInutilizada;
import com.fensaro.services.dal.relacional.transacoes.handlers.transVenda.HandlerInclPedidoVenda;
import com.fensaro.services.dal.relacional.transacoes.handlers.transVenda.HandlerInclTransVenda;
import com.fensaro.services.dal.relacional.transacoes.handlers.transVenda.MontadorTransTroca;
import com.fensaro.services.dal.relacional.transacoes.handlers.transVenda.MontadorTransVenda;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerChangeDBState;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class RepositorioTransacoesRelacional extends RepositorioRelacionalGenerico implements IntRepositorioTransacoes {

    /**
     * This is the inclusion chain for a fechamento Z transaction. The base transacao row and its
     * exception info come first, then the saída operador/FZ row, then the totals tables.
     */
    private HandlerObject2Db[] getHandlersInclusaoTransFechamentoZ() {
        return new HandlerObject2Db[]{
                HandlerInclTransacao.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclTransSaidaOperadorFZ.getMyInstance(),
                HandlerInclTotalFideliz.getMyInstance(),
                HandlerInclTotalSecao.getMyInstance(),
                HandlerInclTotalImposto.getMyInstance(),
                HandlerInclDadosFiscais.getMyInstance(),
                HandlerInclTotalOperacao.getMyInstance(),
                HandlerInclTotalOpRecebto.getMyInstance(),
                HandlerInclTotalRecebto.getMyInstance(),
                HandlerInclTotalOpNaoFiscais.getMyInstance()
        };
    }


    /**
     * This differs from the fechamento Z chain: it writes TotalPorAutorizadora and ends with
     * HandlerOperadorAtivo, and it writes no TotalSecao, TotalImposto, DadosFiscais or
     * TotalOpNaoFiscais.
     */
    private HandlerObject2Db[] getHandlersInclusaoTransSaidaOperador() {
        return new HandlerObject2Db[]{
                HandlerInclTransacao.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclTransSaidaOperadorFZ.getMyInstance(),
                HandlerInclTotalPorAutorizadora.getMyInstance(),
                HandlerInclTotalFideliz.getMyInstance(),
                HandlerInclTotalOperacao.getMyInstance(),
                HandlerInclTotalOpRecebto.getMyInstance(),
                HandlerInclTotalRecebto.getMyInstance(),
                HandlerOperadorAtivo.getMyInstance()
        };
    }


    private HandlerChangeDBState[] getHandlersAlteracaoTransBordero() {
        return new HandlerChangeDBState[]{
                HandlerAlterTransacao.getMyInstance(),
                HandlerAlterTransBordero.getMyInstance(),
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance()
        };
    }


    /**
     * Deletion order is exception info, then the borderô row, then the base transacao row. This is
     * the reverse of the inclusion chain below.
     */
    private HandlerDeleteFromDb[] getHandlersDeleteTransBordero() {
        return new HandlerDeleteFromDb[]{
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerDelTransBordero.getMyInstance(),
                HandlerDelTransacao.getMyInstance()
        };
    }


    private HandlerObject2Db[] getHandlersInclusaoTransBordero() {
        return new HandlerObject2Db[]{
                HandlerInclTransacao.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclTransBordero.getMyInstance()
        };
    }


    /**
     * The update replaces each child table by deleting its rows and then inserting them again,
     * pair by pair, after the parent rows are altered. The two TotalOpRecebto handlers wrap the
     * TotalOperacao delete/insert pair. Its delete runs first and its insert runs last, so
     * TotalOpRecebto rows are gone before TotalOperacao rows are deleted and are written only
     * after TotalOperacao rows exist again. Keep that nesting if you reorder these handlers.
     */
    private HandlerChangeDBState[] getHandlersAlteracaoTransFechamentoZ() {
        return new HandlerChangeDBState[]{
                HandlerAlterTransacao.getMyInstance(),
                HandlerAlterTransSaidaOperadorFZ.getMyInstance(),
                HandlerDelDadosFiscais.getMyInstance(),
                HandlerInclDadosFiscais.getMyInstance(),
                HandlerDelTotalFideliz.getMyInstance(),
                HandlerInclTotalFideliz.getMyInstance(),
                HandlerDelTotalSecao.getMyInstance(),
                HandlerInclTotalSecao.getMyInstance(),
                HandlerDelTotalImposto.getMyInstance(),
                HandlerInclTotalImposto.getMyInstance(),
                HandlerDelTotalOpRecebto.getMyInstance(),
                HandlerDelTotalOperacao.getMyInstance(),
                HandlerInclTotalOperacao.getMyInstance(),
                HandlerInclTotalOpRecebto.getMyInstance(),
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance()
        };
    }


    /**
     * This uses the same delete-then-reinsert scheme as the fechamento Z update, with the same
     * TotalOpRecebto/TotalOperacao nesting. The difference is that TotalPorAutorizadora replaces
     * TotalSecao, TotalImposto and DadosFiscais.
     */
    private HandlerChangeDBState[] getHandlersAlteracaoTransSaidaOperador() {
        return new HandlerChangeDBState[]{
                HandlerAlterTransacao.getMyInstance(),
                HandlerAlterTransSaidaOperadorFZ.getMyInstance(),
                HandlerDelTotalPorAutorizadora.getMyInstance(),
                HandlerInclTotalPorAutorizadora.getMyInstance(),
                HandlerDelTotalFideliz.getMyInstance(),
                HandlerInclTotalFideliz.getMyInstance(),
                HandlerDelTotalOpRecebto.getMyInstance(),
                HandlerDelTotalOperacao.getMyInstance(),
                HandlerInclTotalOperacao.getMyInstance(),
                HandlerInclTotalOpRecebto.getMyInstance(),
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance()
        };
    }


    /**
     * Deletion runs from child tables to parent tables. Dependent rows such as events, payment
     * items, customer address/phone, order and cancelled items go first. They are followed by the
     * venda row, then the exception/detail info, and finally the base transacao row. Compare this
     * with the include chain, where HandlerInclTransacao runs first. Moving HandlerDelTransacao
     * earlier would delete the parent while its children still exist.
     */
    private HandlerDeleteFromDb[] getHandlersDeleteTransVenda() {
        return new HandlerDeleteFromDb[]{
                HandlerDelEventosTransacao.getMyInstance(),
                HandlerDelItensPagamento.getMyInstance(),
                HandlerDelClienteVendaEndFone.getMyInstance(),
                HandlerDelPedidoVenda.getMyInstance(),
                HandlerDelItemCancelado.getMyInstance(),
                HandlerDelTransVenda.getMyInstance(),
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerDelTransacao.getMyInstance()
        };
    }


    /**
     * The base transacao row and its exception/detail info are written first, then the venda row,
     * and then the rows that depend on it. Every inclusion chain in this class starts with
     * HandlerInclTransacao for the same reason.
     */
    private HandlerObject2Db[] getHandlersInclusaoTransVenda() {
        return new HandlerObject2Db[]{
                HandlerInclTransacao.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclTransVenda.getMyInstance(),
                HandlerInclItemCancelado.getMyInstance(),
                HandlerInclPedidoVenda.getMyInstance(),
                HandlerInclClienteVendaEndFone2.getMyInstance(),
                HandlerInclEventosTransacao.getMyInstance(),
                HandlerInclItensPagamento.getMyInstance(),
                HandlerInclCampanhas.getMyInstance(),
                HandlerInclTransListaCasamento.getMyInstance(),
                HandlerInclNotaCanceladaOuInutilizada.getMyInstance()

        };
    }


    /**
     * The parent transacao row is altered first. Each child table is then rewritten as a delete
     * immediately followed by an insert. The chain never removes the transacao or venda rows
     * themselves.
     */
    private HandlerChangeDBState[] getHandlersAlteracaoTransVenda() {
        return new HandlerChangeDBState[]{
                HandlerAlterTransacao.getMyInstance(),
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
                HandlerAltrTransVenda.getMyInstance(),
                HandlerDelEventosTransacao.getMyInstance(),
                HandlerInclEventosTransacao.getMyInstance(),
                HandlerDelItensPagamento.getMyInstance(),
                HandlerInclItensPagamento.getMyInstance(),
                HandlerDelClienteVendaEndFone.getMyInstance(),
                HandlerInclClienteVendaEndFone2.getMyInstance(),
                HandlerDelPedidoVenda.getMyInstance(),
                HandlerInclPedidoVenda.getMyInstance(),
                HandlerDelItemCancelado.getMyInstance(),
                HandlerInclItemCancelado.getMyInstance()
        };
    }


    private HandlerChangeDBState[] getHandlersAlteracaoTransPagto() {
        return new HandlerChangeDBState[]{
                HandlerAlterTransacao.getMyInstance(),
                HandlerAlterTransPagto.getMyInstance(),
                HandlerDelItensPagamento.getMyInstance(),
                HandlerInclItensPagamento.getMyInstance(),
                HandlerDelInfPagto.getMyInstance(),
                HandlerInclInfPagto.getMyInstance(),
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance()
        };
    }


    /**
     * Children are deleted before parents here too: exception info, payment info and payment items
     * go first, then the pagto row, and the base transacao row comes last.
     */
    private HandlerDeleteFromDb[] getHandlersDeleteTransPagto() {
        return new HandlerDeleteFromDb[]{
                HandlerDelInfExcececaoInfDetalhe.getMyInstance(),
                HandlerDelInfPagto.getMyInstance(),
                HandlerDelItensPagamento.getMyInstance(),
                HandlerDelTransPagto.getMyInstance(),
                HandlerDelTransacao.getMyInstance()
        };
    }


    private HandlerObject2Db[] getHandlersInclusaoTransPagto() {
        return new HandlerObject2Db[]{
                HandlerInclTransacao.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance(),
                HandlerInclTransPagto.getMyInstance(),
                HandlerInclInfPagto.getMyInstance(),
                HandlerInclItensPagamento.getMyInstance(),
                HandlerInclCampanhas.getMyInstance(),
                HandlerInclTransListaCasamento.getMyInstance()
        };
    }


    /**
     * Unlike the other inclusion chains, the CancTEF row is written before the exception/detail
     * info. Both are written after the base transacao row.
     */
    private HandlerObject2Db[] getHandlersInclusaoTransCancTEF() {
        return new HandlerObject2Db[]{
                HandlerInclTransacao.getMyInstance(),
                HandlerInclTransCancTEF.getMyInstance(),
                HandlerInclInfExcececaoInfDetalhe.getMyInstance()
        };
    }


    /**
     * There is no exception/detail info handler here. Only the base row, the jornal lote header
     * and its detail rows are written, in that order.
     */
    private HandlerObject2Db[] getHandlersInclusaoTransJornalLote() {
        return new HandlerObject2Db[]{
                HandlerInclTransacao.getMyInstance(),
                HandlerInclTransJornalLote.getMyInstance(),
                HandlerInclDetalheJornalLote.getMyInstance()
        };
    }


    // chooses the assembler by the transaction type code
    private IntMontadorTransacao getMontadorTransacao(int tipo) throws ExcecaoTransacaoNaoMapeada {
        IntMontadorTransacao montadorTrans = null;
        switch (tipo) {
            case 9:
                montadorTrans = MontadorTransVenda.getMyInstance();
                break;
            case 10:
                montadorTrans = MontadorTransVenda.getMyInstance();
                break;
            case 12:
                montadorTrans = MontadorTransCancComReceb.getMyInstance();
                break;
            case 22:
                montadorTrans = MontadorTransSangriaRessuprimento.getMyInstance();
                break;
            case 24:
                montadorTrans = MontadorTransFZ.getMyInstance();
                break;
            case 25:
                montadorTrans = MontadorTransSaidaOperador.getMyInstance();
                break;
            case 27:
                // This is the only case with an explicit cast. MontadorTransTroca.getMyInstance()
                // is declared with a type that is not directly assignable to IntMontadorTransacao,
                // so without the cast this line does not compile. If the returned object does not
                // implement the interface, the cast throws ClassCastException at runtime.
                montadorTrans = (IntMontadorTransacao) MontadorTransTroca.getMyInstance();
                break;
            case 67:
                montadorTrans = MontadorTransPagto.getMyInstance();
                break;
            case 69:
                montadorTrans = MontadorTransacaoCancelamentoTEF.getMyInstance();
                break;
            case 70:
                montadorTrans = MontadorTransacaoDeCancelamento.getMyInstance();
                break;
            case 78:
                montadorTrans = MontadorTransTrocaImpressora.getMyInstance();
                break;
            case 79:
                montadorTrans = MontadorTransColetaOperador.getMyInstance();
                break;
            case 84:
                montadorTrans = MontadorTransProcessamentoLayoutEntrada.getMyInstance();
                break;
            case 98: {
                montadorTrans = MontadorTransJornalLote.getMyInstance();
                break;
            }
            default:
                throw new ExcecaoTransacaoNaoMapeada();
        }
        return montadorTrans;
    }


    /**
     * Collects the problem strings returned by the BUSCA_PROB_REST template for one transaction
     * key plus the given loja, data, comp and tipo filters. It returns an empty set when no rows
     * match.
     */
    private ConjuntoString buscaProbFechto(ChaveTransacao chaveTrans, String lojaRest,
            Data dataRest, String compRest, String tipoRest, Connection conexao) throws ExcecaoErroCAD {
        ConjuntoString conjProb = new ConjuntoString();
        PreparedStatement statement = null;
        ResultSet resultado = null;
        String comandoConsulta = "";
        try {
            // The template is looked up by name. If no template exists under that name, the
            // lookup's exception is wrapped as ExcecaoErroCAD before any statement is opened.
            comandoConsulta = GerenciadorTemplateStatement.getTemplate("BUSCA_PROB_REST");
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        }
        try {
            statement = conexao.prepareStatement(comandoConsulta);
            statement.clearParameters();
            statement.setString(1, chaveTrans.getCodigoLoja());
            statement.setString(2, chaveTrans.getCodigoPdv());
            // Both dates are bound through toSqlDateHoraZero, so matching ignores time of day.
            statement.setDate(3, ConversorTiposBanco.toSqlDateHoraZero(chaveTrans.getData()));
            statement.setInt(4, chaveTrans.getNumero());
            statement.setString(5, lojaRest);
            statement.setDate(6, ConversorTiposBanco.toSqlDateHoraZero(dataRest));
            statement.setString(7, compRest);
            statement.setString(8, tipoRest);
            resultado = statement.executeQuery();
            while (resultado.next()) {
                String probFec = resultado.getString(1);
                conjProb.inclui(probFec);
            }
        } catch (SQLException e) {
            // SQL errors are handed to the mapped error handler. If that handler returns without
            // throwing, the set is returned with whatever rows had already been read.
            getTratadorErrosSql().levantaExcecaoMapeada(comandoConsulta, e);
        } finally {
            // The result set is closed before its statement. Both are closed even when the query
            // fails.
            closeResultSet(resultado);
            closeStatement(statement);
        }
        return conjProb;
    }

}
