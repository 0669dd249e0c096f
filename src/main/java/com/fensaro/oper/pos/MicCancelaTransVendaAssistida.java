/*
 * Cancels the most recent sale of a point-of-sale component and resets the sale data held by its
 * CMOS manager. processa first checks that the component is a PDV, then opens a database
 * transaction through the transaction bank registry. Inside it, processa loads the sale named by
 * the CMOS last-sale key, marks the sale and its read items "cancelada", and adds one to the
 * operator's canceled-coupon count. It then clears the sale fields kept in CMOS and commits.
 * Handled failures roll back, pass an error transaction and code to trataExcecaoMic, and return 2,
 * or 1 for a CMOS failure during the reset; success returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemLido;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;

import java.util.Enumeration;

public class MicCancelaTransVendaAssistida extends MicroOperacao {
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
        PDV pdv = null;
        String loja = componente.getConfiguracao().getCodigoLoja();
        String numComp = String.valueOf(componente.getConfiguracao().getNumeroComponente());

        try {
            // A component that is not a PDV ends the operation with ERRO18 and result 2 before any
            // database transaction is opened, so no rollback is needed on this path.
            pdv = (PDV) componente;
        } catch (java.lang.ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                                                                                             getNumeroTransacao(componente), numComp, loja);
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }
        ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
        CADBancoTransacoes cadBanco = null;
        try {
            cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
            // Everything from here up to commitTransaction runs in this database transaction; each
            // handled error path below calls rollbackTransaction before reporting.
            cadBanco.beginTransaction(7);

            concentrador.getCadastroTransacoes();
            TLogVenda tlogVenda = concentrador.getCadastroTransacoesVenda();
            ChaveTransacao chaveTrans = cmos.getChaveUltimaTransacaoVenda();
            TransacaoVenda trans = null;
            // The key comes from CMOS and busca's result is used without a null check, so a sale
            // must exist for that key; a result that is not a TransacaoVenda lands in the
            // ClassCastException handler.
            trans = (TransacaoVenda) tlogVenda.busca(chaveTrans);
            // The key is recorded as the canceled sale's key, and the reset block later sets it
            // back to null.
            cmos.setChaveTransVendaCanc(chaveTrans);
            TransacaoVenda venda = trans;
            trans.setStatus("cancelada");
            // The sale is written back with status "cancelada" before its items are touched; the
            // item status changes below are not passed to atualiza again in this method.
            tlogVenda.atualiza(trans);

            Data dataTrans = new Data();

            cmos.getOperador();
            int contEvTrans = cmos.getContadorEventoTransacao();
            String.valueOf(contEvTrans);
            Data dataMov = componente.getDataMovimento();
            // Only the hour of the movement date is replaced, taken from the freshly created Data;
            // the day part of getDataMovimento() is left as it was.
            dataMov.setHora(dataTrans.getHora());
            componente.getPerifericos().getGerenciadorImpressora();

            // marca como cancelados os itens lidos da venda
            ConjuntoEventoTransacao conjunto = trans.getConjuntoEventoTransacoes();
            // A sale with no event set skips this loop. Only ItemLido events are marked
            // "cancelada"; other event types keep their status.
            if (conjunto != null) {
                EventoTransacao eventoTransacao = null;
                Enumeration enumeracao = conjunto.elementos();
                while (enumeracao.hasMoreElements()) {
                    eventoTransacao = (EventoTransacao) enumeracao.nextElement();
                    if (eventoTransacao instanceof ItemLido) {
                        ((ItemLido) eventoTransacao).setStatus("cancelada");
                    }
                }
            }
            //atualiza os totais do operador
            ConjuntoTotalOperador totais = cmos.getConjuntoTotalOperador();
            // The operator total is found by the operator's key together with the CMOS
            // differentiator, and the same differentiator is used to write it back.
            int diferenciador = 0;
            TotalOperador tOperador = null;
            try {
                diferenciador = cmos.getDiferenciadorChave();
                tOperador = totais.buscaOtimizada(cmos.getOperador().getChave(), diferenciador);
                TotalOperacao tOperacao = tOperador.buscaOtimizadaTotalOperacao("VENDA_CUPOM_NAO_FISCAL");
                // Counts one more canceled coupon under the "VENDA_CUPOM_NAO_FISCAL" operation,
                // e.g. 3 becomes 4; other fields of the total are left unchanged.
                tOperacao.setNumeroCuponsCancelados(tOperacao.getNumeroCuponsCancelados() + 1);
                totais.atualizaElemento(tOperador, diferenciador);
            } catch (ExcecaoLocal e) {
                try {
                    cadBanco.rollbackTransaction();
                } catch (Exception exc) {}
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inv\u00e1lido", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                                                                                                 getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO18");
                return 2;
            }
            // Clears every per-sale value in CMOS: money totals go to zero, payment, client and
            // order fields go to null, counters go to 0, and the cancel and open-coupon flags go
            // to false.
            try {
                // The current transaction key is set to the canceled sale's key, while the
                // last-sale key and the canceled-sale key are both nulled further down.
                cmos.setChaveTransacao(chaveTrans);
                cmos.setTotalDivida(CSIBigDecimal.getZero());
                cmos.setValorTotal(CSIBigDecimal.getZero());
                cmos.limpaEventoTransacao();
                cmos.setContadorEventoTransacao(0);
                cmos.setDescontoVenda(CSIBigDecimal.getZero());
                cmos.setConjuntoParcela(null);
                cmos.setMoeda(null);
                cmos.setForma(null);
                cmos.setPlanoPagamento(null);
                cmos.setEntradaAcumulada(CSIBigDecimal.getZero());
                cmos.setTotalDesconto(CSIBigDecimal.getZero());
                cmos.setTotalDivida(CSIBigDecimal.getZero());
                cmos.setTotalNaoFiscal(CSIBigDecimal.getZero());
                cmos.setTrocoRecebimento(CSIBigDecimal.getZero());
                cmos.setValorTotal(CSIBigDecimal.getZero());
                cmos.setDataInicioCupom(null);
                cmos.removeRecebimentos();
                cmos.setChaveTransVendaCanc(null);
                cmos.setChaveUltimaTransacaoVenda(null);
                cmos.setPodeCancelar(false);
                cmos.setPodeCancelarTEF(false);
                cmos.setCupomAberto(false);
                cmos.setTotalBrutoRecebido(CSIBigDecimal.getZero());
                cmos.setPedidoVenda(null, null);
                cmos.removePedidosVenda();
                cmos.setNumeroCupomGravado(false);
                cmos.setTotalBrutoRecebido(CSIBigDecimal.getZero());
                cmos.setNumeroTransVenda(-1);
                cmos.setFlagSerialNumber(0);
                cmos.setVendaPedido(false);
                cmos.setTelefone(null);
                cmos.setCpfCgc(null);
                cmos.setIdentidade(null);
                cmos.setContadorPagamentos(0);
                cmos.setInformacoesPagamento(null);
                cmos.setNumDoctoPagamento(null);
                cmos.setTipoDeOperacao(null);
                cmos.setNomeCliente(null);
                cmos.setCpfCgcCliente(null);
                cmos.setEnderecoCliente(null);
                cmos.setCodigoExterno(null);
                cmos.excluiLinhasEmEsnUtilizados();
                // The totals set updated above is stored back into CMOS, so the new
                // canceled-coupon count survives the reset.
                cmos.setConjuntoTotalOperador(totais);
                cmos.setNumItensVendidos(0);
                cmos.setDadosPagamentoCrediario(null);
                cmos.setConjuntoDadosPagamentoCrediario(null);
            } catch (ExcecaoNaoLocal e) {
                try {
                    cadBanco.rollbackTransaction();
                } catch (Exception exc) {}
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                                                                                               getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO3");
                return 1;
            }
            // The commit runs only after the sale, item and totals updates and the whole CMOS
            // reset have completed without an exception.
            cadBanco.commitTransaction();
        } catch (ExcecaoLocal e) {
            // Each rollback is wrapped in its own empty catch, so a failed rollback does not
            // replace the original error. This also covers a cadBanco that is still null because
            // getCadastroBancoTransacoes itself failed.
            try {
                cadBanco.rollbackTransaction();
            } catch (Exception exc) {}
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transa\u00e7\u00f5es", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                                                                         getNumeroTransacao(componente), numComp, loja);
            componente.trataExcecaoMic(transacaoErro, "ERRO13");
            return 2;
        } catch (ExcecaoNaoLocal e) {
            try {
                cadBanco.rollbackTransaction();
            } catch (Exception exc) {}
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transa\u00e7\u00f5es", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                                                                         getNumeroTransacao(componente), numComp, loja);
            componente.trataExcecaoMic(transacaoErro, "ERRO13");
            return 2;
        } catch (java.lang.ClassCastException e) {
            try {
                cadBanco.rollbackTransaction();
            } catch (Exception exc) {}
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
                                                                                             new String[] {getClass().getName()}, getNumeroTransacao(componente), numComp, loja);
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }
        // Reached only after a successful commit.
        return 0;
    }
}
