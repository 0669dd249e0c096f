/*
 * Attaches the PedidoListaCasamento held in the CMOS to the transaction whose key the CMOS holds,
 * but only when the transaction log returns that transaction as a
 * TransacaoCancAnulaDevTrocaExtensivel. The lookup and the attach run inside a database
 * transaction. It is committed in that case and rolled back when the transaction has another type.
 * Errors are only traced through gravarTraceErro, and every path returns 0, including when the
 * CMOS holds no order.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTrocaExtensivel;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.util.CSIDebug;

public class MicAtualizaPedidoListaCasamentoTransCanc extends MicroOperacao {

    /**
     * Prefix placed on every debug line this class writes, error traces included.
     */
    private static final String DEBUG_TEXTO = "MicAtualizaPedidoListaCasamentoTransCanc :: ";

    public int processa(Componente componente,
    					EventoTransicaoEstado evento,
    					ParametroMacroOperacao parametros) {

        ControladorPerifericos per = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS) per.getCmos();

        PedidoListaCasamento pedido = cmos.getPedidoListaCasamento();

        if (pedido != null) {

            CSIDebug.println(DEBUG_TEXTO + "ID do Pedido: " + pedido.getId());

            CADBancoTransacoes cadBanco = null;

            try{

                cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
                // The database transaction is opened before the log lookup, so the commit or
                // rollback below brackets both the search and the change to the found transaction.
                cadBanco.beginTransaction(7);

                TLog tlog = componente.getConcentradorCadastros().getCadastroTransacoes();
                ChaveTransacao chaveTransacao = cmos.getChaveTransacao();

                CSIDebug.println(DEBUG_TEXTO + "Chave da Transacao: " + chaveTransacao);

                if (chaveTransacao != null){
                    Transacao transacao = tlog.busca(chaveTransacao);

                    if (transacao != null){

                        CSIDebug.println(DEBUG_TEXTO + "Tipo da Transacao: " + transacao.getClass().toString());

                        if (transacao instanceof TransacaoCancAnulaDevTrocaExtensivel){
                            ((TransacaoCancAnulaDevTrocaExtensivel) transacao).setPedidoListaCasamento(pedido);
                            cadBanco.commitTransaction();
                        } else cadBanco.rollbackTransaction();
                    }
                }

            } catch (Exception e){

                gravarTraceErro(e);
                try{
                    // If the exception came before cadBanco was assigned, this call fails as well,
                    // and that second error is traced too.
                    cadBanco.rollbackTransaction();
                } catch(Exception e1){ gravarTraceErro(e1); }
            }
        }

		return 0;
    }

    /**
     * Writes the exception as two debug lines: a prefixed summary from its toString, then the
     * exception object itself.
     */
    private void gravarTraceErro(Exception e){
        CSIDebug.println(DEBUG_TEXTO+"<<ERRO>>: "+e);
        CSIDebug.println(e);
    }
}
