/*
 * Removes the latest authorization-parameter entry from the sales order held in the CMOS, but only
 * when that entry was recorded for the next state of the current macro-operation and for the
 * current order item. processa first reads the macro-operation state through
 * retornaEstadoMacroOperacao, which runs the lookup inside a transaction on the operations
 * database. On any failure that method stores an error transaction in transacaoErroGenerico and
 * throws ExcecaoNaoLocal; processa then hands that stored error to the component's handler and
 * returns 2. In every other case, including no order or no parameters, processa returns 0.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.ParametrosAutorizacao;
import com.fensaro.info.pedido.PedidoVendaComAutorizacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.operacoes.CADBancoOperacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;

/**
 * Exclui os par&acirc;metros autoriza&ccedil;&atilde;o de um pedido de venda
 */
public class MicExcluiParametrosAutorizacao extends MicroOperacao {

    /**
     * Written by retornaEstadoMacroOperacao just before each ExcecaoNaoLocal it throws, so it
     * holds the error of the latest failed lookup for processa to report.
     */
    private TransacaoErro transacaoErroGenerico;

    private TransacaoErro getTransacaoErroGenerico() {
        return transacaoErroGenerico;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente,
     *      com.fensaro.info.tiposGerais.EventoTransicaoEstado,
     *      com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
     */
    @Override
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

        EstadoMacroOperacao est = null;
        try {
            // The state must be read before the order is touched, because its next state decides
            // whether the last entry is removed.
            est = retornaEstadoMacroOperacao(componente);
        }
        catch (ExcecaoNaoLocal e) {
            // The error was already built and stored by retornaEstadoMacroOperacao; the order is
            // left unchanged.
            componente.trataExcecaoMic(transacaoErroGenerico, "ERRO_ACESSO_BD");
            return 2;
        }

        GerenciadorCMOSAv cmos = (GerenciadorCMOSAv) componente.getPerifericos().getCmos();
        PedidoVendaComAutorizacao pedido = (PedidoVendaComAutorizacao) cmos.getPedido();
        // With no order in the CMOS nothing is removed and the method still returns 0.
        if (pedido != null) {

            ItemPedido itemPedido = cmos.getItemPedido();
            // Stays empty when there is no current item, so the item check below then matches only
            // an entry whose item number is also empty.
            String numItemAtual = "";
            if (itemPedido != null)
                numItemAtual = itemPedido.getNumeroItem();

            // A null or empty vector skips the removal and ends with return 0.
            CSIVector parametrosAutorizacao = pedido.getVetorParametrosAutorizacao();

            if ((parametrosAutorizacao != null) && (parametrosAutorizacao.size() > 0)) {

                // Only the newest entry is examined; older entries are never removed by this
                // method.
                ParametrosAutorizacao ultimoParamsTrans = (ParametrosAutorizacao) parametrosAutorizacao.lastElement();

                // The key string of the next state is compared with the state stored in the entry,
                // e.g. both "X" and item "1" on both sides leads to removal.
                String proximoEstado = est.getProximoEstado().getChaveString();
                String estadoAutorizacao = ultimoParamsTrans.getEstado();
                String numItemAutorizacao = ultimoParamsTrans.getNumeroItem();

                CSIDebug.println(getClass().getName() + " :: processa() :: proximoEstado " + proximoEstado);
                CSIDebug.println(getClass().getName() + " :: processa() :: estadoAutorizacao " + estadoAutorizacao);
                CSIDebug.println(getClass().getName() + " :: processa() :: numItemAtual " + numItemAtual);
                CSIDebug.println(getClass().getName() + " :: processa() :: numItemAutorizacao " + numItemAutorizacao);

                // Remove os ultimos parametros apenas se pertencem ao estado seguinte e ao item corrente
                if (proximoEstado.equals(estadoAutorizacao) && numItemAtual.equals(numItemAutorizacao)) {
                    parametrosAutorizacao.remove(parametrosAutorizacao.lastElement());
                    // The shortened vector is written back to the order and the order back to the
                    // CMOS manager, so later steps reading the CMOS see the removal.
                    pedido.setVetorParametrosAutorizacao(parametrosAutorizacao);
                    cmos.setPedido(pedido);
                }
            }
        }

        return 0;
    }

    /**
     * Gets the operations registry, opens a transaction, looks up the state by a key built from
     * the CMOS current state and current operation key, and commits. Each failure records an error
     * transaction in transacaoErroGenerico and ends in ExcecaoNaoLocal.
     */
    private EstadoMacroOperacao retornaEstadoMacroOperacao(Componente componente) throws ExcecaoNaoLocal {
        EstadoMacroOperacao est = null;
        CADBancoOperacoes cad;

        try {
            cad = (CADBancoOperacoes) componente.getConcentradorCadastros().getCadastroBancoOperacoes();
        }
        catch (ExcecaoLocal e) {
            // No transaction is open yet at this point, so there is nothing to roll back.
            transacaoErroGenerico = TransacaoErroBd.getTransacao("Erro no acesso ao banco de operacoes", e, componente
                    .getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

            throw new ExcecaoNaoLocal(e);
        }

        try {
            cad.beginTransaction(6);
            try {
                est = (EstadoMacroOperacao) componente.getConcentradorCadastros()
                        .getCadastroEstadosMacroOperacoes().busca(
                                new ChaveEstadoMacroOperacao(componente.getPerifericos().getCmos().getEstado(), componente
                                        .getPerifericos().getCmos().getChaveOperacaoCorrente()));
            }
            catch (ExcecaoCADFatal e) {
                try {
                    // A rollback failure is ignored so that the lookup error, not the rollback
                    // error, is the one recorded.
                    cad.rollbackTransaction();
                }
                catch (ExcecaoLocal g) {
                }
                transacaoErroGenerico = TransacaoErroBd.getTransacao("Erro no acesso ao banco de operacoes", e, componente
                        .getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                throw new ExcecaoNaoLocal(e);
            }
            catch (ExcecaoObjetoInexistente e) {
                try {
                    // A state missing for this key is treated the same as a database failure.
                    cad.rollbackTransaction();
                }
                catch (ExcecaoLocal g) {
                }
                transacaoErroGenerico = TransacaoErroBd.getTransacao("Erro no acesso ao banco de operacoes", e, componente
                        .getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                throw new ExcecaoNaoLocal(e);
            }
            catch (ExcecaoNaoLocal e) {
                // This error already comes as ExcecaoNaoLocal, so its original cause is recorded
                // and it is rethrown as is, without a rollback in this block.
                transacaoErroGenerico = TransacaoErroBd.getTransacao("Erro no acesso ao banco de operacoes", e
                        .getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
                        getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente
                                .getConfiguracao().getCodigoLoja());
                throw e;
            }

            // Commit runs only after a successful lookup; if it throws ExcecaoLocal the outer
            // catch rolls back.
            cad.commitTransaction();

        }
        catch (ExcecaoLocal e) {
            // Also catches failures of beginTransaction, before any lookup was made.
            try {
                cad.rollbackTransaction();
            }
            catch (ExcecaoLocal g) {
            }
            transacaoErroGenerico = TransacaoErroBd.getTransacao("Erro no acesso ao banco de operacoes", e, componente
                    .getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            throw new ExcecaoNaoLocal(e);
        }

        return est;
    }

}
