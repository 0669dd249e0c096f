/*
 * Spreads a sale-level discount over the registered items of the last sale and saves the result.
 * processa reads totals from the CMOS manager and splits the discount into a part owed to
 * product-linked campaigns and a remaining part. For wedding-list fiscal sales it first stores the
 * released credit and the CCF counter on the local transaction. When the discount is positive it
 * loads the sale inside a database transaction and fills the three instance tables with
 * geraTabelasAuxiliares. It then runs distribuiDescontoItens and, for campaigns,
 * distribuiDescontoItensComCampanha, which both read those tables, before saving, committing and
 * adding the discount to the operator totals; errors roll back.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosDescontoProduto;
import com.fensaro.components.cmos.pos.DadosIdentPAFECF;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.campanhas.AnalisadorCampanhas;
import com.fensaro.info.campanhas.Campanha;
import com.fensaro.info.campanhas.CampanhaVinculadaProduto;
import com.fensaro.info.campanhas.ChaveCampanha;
import com.fensaro.info.campanhas.ConjuntoCampanha;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.info.produtos.ExcecaoProdutoInvalido;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalValorOperador;
import com.fensaro.info.transacoes.operacional.TotalValorOperacao;
import com.fensaro.info.transacoes.operacional.TotalValorOperador;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ExcecaoItemInvalido;
import com.fensaro.info.transacoes.venda.ItemPedidoTransacaoEntregaFuturaExtensivel;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.transacoes.venda.ItemTransacaoExtensivel;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.fensaro.util.criptografia.UtilCriptografia;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Keeps per-call state in instance fields: venda is the sale last loaded from the sales log, and
 * the three Hashtables are filled by geraTabelasAuxiliares and read by both distribution methods,
 * so they must be filled before either of them runs.
 */
public class MicRateioDescontoCupom extends MicroOperacao {

    private static final String DEBUG_TEXTO = "MicRateioDescontoCupom :: ";
    /**
     * Key into the CMOS campaign map whose value is the list of triggered campaigns handled by
     * distribuiDescontoItensComCampanhaPremio.
     */
    private static final String CAMPANHAS_TIPO_10 = "10";
    /**
     * Sale being rated; both processa and distribuiDescontoItensComCampanhaPremio load it from the
     * last sale key in CMOS, so each load replaces the previous object.
     */
    protected TransacaoVenda venda = null;

    /**
     * Returns 1 when the combined discount is not positive and nothing is rated, 0 after a
     * successful distribution and commit, and 2 after a database or cast error has been reported
     * to the component. The wedding-list and premium-campaign steps run before the main rating in
     * their own transactions, so they stay committed even when the main step later rolls back.
     */
    @Override
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
            throws ExcecaoNaoLocal {
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
        int retorno = 1;
        CSIBigDecimal descontoCampanhas = CSIBigDecimal.ZERO;
        // The flag is read as text; Boolean.valueOf yields true only for "true" in any letter case
        // after trimming, so any other text turns off every campaign step.
        boolean usaCampanhas = Boolean.valueOf(
                ParametrosGeraisPDV.getDescricao("USA_CAMPANHAS").trim()).booleanValue();
        if (usaCampanhas) {
            descontoCampanhas = calculaTotalDescontoCampanhas(cmos.getDescontosCampanhas(),
                    cmos.getConjuntoCampanhas());
        }
        int numCCF = 0;

        CSIBigDecimal valorCupom = cmos.getValorTotal();
        // The combined discount adds the two CMOS discount totals, and removing the campaign share
        // gives the part spread proportionally. Example: 20 plus 10 gives 30, and with 10 owed to
        // campaigns the proportional part is 20.
        CSIBigDecimal descontoTotal = cmos.getDescontoVenda().add(cmos.getTotalDesconto());
        CSIBigDecimal descontoAbsoluto = descontoTotal.subtract(descontoCampanhas);
        CSIDebug.println(DEBUG_TEXTO + "DescontoVenda()-> " + cmos.getDescontoVenda() + " TotalDesconto=" + cmos.getTotalDesconto());

        // Runs only for a fiscal coupon sale that carries a wedding-list order; the released
        // credit is the coupon value minus the whole discount, campaign share included, e.g. 200
        // minus 30 gives 180.
        if ((cmos.getPedidoListaCasamento() != null) && cmos.getTipoDeOperacao().equals("VENDA_CUPOM_FISCAL")) {
            CSIDebug.println(DEBUG_TEXTO + "atualizando valor do pedido de lista de casamento...");

            PedidoListaCasamento pedido = cmos.getPedidoListaCasamento();
            DadoCSIBigDecimal dadoValorCredito = new DadoCSIBigDecimal();
            CSIBigDecimal valorCredito = CSIBigDecimal.ZERO;
            valorCredito = valorCupom.subtract(descontoTotal);
            dadoValorCredito.setValor(valorCredito);
            pedido.setValorCreditoLiberado(dadoValorCredito);
            CSIDebug.println(DEBUG_TEXTO + "valor do pedido: " + valorCredito);

            /* inclui o numero do CCF na transacao */
            Transacao transComPedido = buscaTransacaoLocal(componente, cmos.getChaveTransacao());
            // The stored copy is updated only when the loaded transaction exists and is the
            // extensible order type; otherwise only the CMOS order object receives the credit.
            if ((transComPedido != null) &&
                    (transComPedido instanceof TransVendaComPedidoExtensivel)) {
                CADBancoTransacoes cadBanco = null;

                try {
                    ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
                    cadBanco = concentrador.getCadastroBancoTransacoes();
                    // A second transaction wraps the update, because buscaTransacaoLocal has
                    // already committed its own read.
                    cadBanco.beginTransaction(7);
                    TLog cadTransacoes = concentrador.getCadastroTransacoes();

                    //Atualiza o objeto setando o valor de credito liberado
                    ((TransVendaComPedidoExtensivel) transComPedido).getPedidoListaCasamento().
                            setValorCreditoLiberado(dadoValorCredito);

                    CSIDebug.println(((TransVendaComPedidoExtensivel) transComPedido).getPedidoListaCasamento().getValorCreditoLiberado());

                    // && binds tighter than ||, so the counter is read when the order has an
                    // action and its coupon type is fiscal, or whenever the CMOS operation is a
                    // fiscal coupon sale.
                    if (((TransVendaComPedidoExtensivel) transComPedido).getAcaoPedido() != null &&
                            ((TransVendaComPedidoExtensivel) transComPedido).getTipoCupom().equals("fiscal") ||
                            ((cmos.getTipoDeOperacao() != null) && cmos.getTipoDeOperacao().equals("VENDA_CUPOM_FISCAL"))) {

                        try {
                            // The CCF counter comes from the fiscal printer; if the read fails,
                            // the error goes to the component with code ERRO4 and the counter
                            // keeps 0, which is still written to the transaction.
                            numCCF = componente.getPerifericos().getGerenciadorImpressora().getLeituraContadorCupomFiscal();
                        } catch (ExcecaoNaoLocal e) {
                            TransacaoErroPerifericos transacaoErro =
                                    TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",
                                            e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
                                            componente.getNumeroTransacao(),
                                            componente.getConfiguracao().getNumeroComponente(),
                                            componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "ERRO4");
                        }

                        ((TransVendaComPedidoExtensivel) transComPedido).setNumeroCCF(numCCF);
                        // Reset so that the later CCF read for the main sale starts again from
                        // zero.
                        numCCF = 0;
                    } else {
                        ((TransVendaComPedidoExtensivel) transComPedido).setNumeroCCF(numCCF);
                    }

                    // Saves the credit and CCF on the stored transaction; a local or non-local
                    // failure is traced and rolled back, and processa carries on with the rating.
                    cadTransacoes.atualiza(transComPedido);
                    cadBanco.commitTransaction();
                } catch (ExcecaoLocal e) {
                    gravarTraceErro(e);
                    try {
                        cadBanco.rollbackTransaction();
                    } catch (ExcecaoLocal ex) {
                        gravarTraceErro(ex);
                    }
                } catch (ExcecaoNaoLocal e) {
                    gravarTraceErro(e);
                    try {
                        cadBanco.rollbackTransaction();
                    } catch (ExcecaoLocal ex) {
                        gravarTraceErro(ex);
                    }
                }
            }
        }
        // With campaigns on and the CMOS flag for printing product discounts at the end of the
        // sale set, the premium distribution runs first in its own transaction, and its result is
        // not checked.
        if (usaCampanhas) {
            boolean isImprimirDescontoFinalVenda = cmos.getImprimirDescontoProdutoFinalVenda();
            CSIDebug.println("MicRateioDescontoCupom::processa::isImprimirDescontoFinalVenda=" + isImprimirDescontoFinalVenda);

            if (isImprimirDescontoFinalVenda) {
                distribuiDescontoItensComCampanhaPremio(componente, valorCupom, descontoCampanhas, cmos);
            }
        }
        // Everything below needs a positive combined discount; otherwise retorno keeps its initial
        // 1 and nothing is saved.
        if (descontoTotal.greater(CSIBigDecimal.ZERO)) {
            ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
            CADBancoTransacoes cadBanco = null;
            try {
                cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
                // One transaction covers loading the sale, the rating and the save; it ends in a
                // commit only when retorno is 0.
                cadBanco.beginTransaction(7);
                TLogVenda tlogVenda = concentrador.getCadastroTransacoesVenda();
                // Reloads the last sale from the sales log into the venda field, replacing any
                // object the premium step loaded.
                venda = (TransacaoVenda) tlogVenda.busca(cmos.getChaveUltimaTransacaoVenda());
                CSIDebug.println(DEBUG_TEXTO + "-> recuperei venda");

                // Calcula o porcentual de desconto
                CSIBigDecimal descontoPercentual = CSIBigDecimal.ZERO;
                /* O desconto proporcional leva em conta apenas o total de produtos,
                 * excluindo o total de servicos (quando houver).
                 */
                CSIBigDecimal valorServicos = recuperaTotalServicos(cmos);
                // Example: a coupon of 200 with 50 of services and 20 to spread gives 20 × 100 /
                // 150 = 13.3333; without services it is 20 × 100 / 200 = 10.0000, both kept at
                // four decimals.
                if ((valorServicos != null) && valorServicos.greater(CSIBigDecimal.ZERO)) {
                    descontoPercentual = descontoAbsoluto.multiply(CSIBigDecimal.getCem()).divide((valorCupom.subtract(valorServicos)), 4);
                } else {
                    descontoPercentual = descontoAbsoluto.multiply(CSIBigDecimal.getCem()).divide(valorCupom, 4);
                }
                // Turns the percentage into a fraction, so 10.0000 becomes 0.100000, which the
                // item loop multiplies by each item's value.
                descontoPercentual = descontoPercentual.movePointLeft(2);
                CSIDebug.println(DEBUG_TEXTO + "-> valor do cupom " + valorCupom);
                CSIDebug.println(DEBUG_TEXTO + "-> desconto sem campanha de " + descontoPercentual + "% = " + descontoAbsoluto);

                // The tables must be built before distribution, since both distribution methods
                // walk vendidos and the campaign method also reads campPorProduto and
                // valorPorCampanha.
                geraTabelasAuxiliares(cmos, venda);
                retorno = distribuiDescontoItens(venda, valorCupom, descontoAbsoluto, descontoPercentual, cmos, componente);

                CSIDebug.println(DEBUG_TEXTO + "processa -> ja rateei sem campanha, retorno = " + retorno);
                // The campaign share is spread only when campaigns are on, the proportional pass
                // returned 0 and that share is positive.
                if (usaCampanhas && (retorno == 0) &&
                        descontoCampanhas.greater(CSIBigDecimal.ZERO)) {
                    // Calcula o porcentual de desconto com campanha
                    CSIBigDecimal descontoPercCamp = CSIBigDecimal.ZERO;
                    // Unlike the proportional rate, this one divides by the whole coupon value,
                    // services included; e.g. 10 of 200 gives 5.0000 and then 0.050000.
                    descontoPercCamp = descontoCampanhas.multiply(CSIBigDecimal.getCem()).divide(valorCupom, 4);
                    descontoPercCamp = descontoPercCamp.movePointLeft(2);
                    CSIDebug.println(DEBUG_TEXTO + "-> desconto com campanha de " + descontoPercCamp + "% = " + descontoCampanhas);
                    // distribuiDescontoItensComCampanha reads each campaign's discount from CMOS
                    // itself; the total passed here is used for its positive check and for the
                    // final remainder.
                    retorno = distribuiDescontoItensComCampanha(venda, valorCupom, descontoCampanhas, descontoPercCamp, cmos);
                    CSIDebug.println(DEBUG_TEXTO + "processa -> ja rateei com campanha, retorno = " + retorno);
                }
                // A non-zero result from the distribution methods rolls the whole transaction back
                // instead of saving.
                if (retorno == 0) {
                    TransacaoVenda transacaoVenda = null;
                    // An extensible copy of the sale is built only when a discount type is set and
                    // the sale-level discount is positive; only that copy receives the discount
                    // type and value, the fiscal recipient data, the authentication code, the
                    // emitter type and the wedding-list order.
                    if ((cmos.getTipoDesconto() != null) && !cmos.getTipoDesconto().equalsIgnoreCase("")) {
                        if (cmos.getDescontoVenda() != null && cmos.getDescontoVenda().greater(CSIBigDecimal.ZERO)) {
                            transacaoVenda = new TransVendaComPedidoExtensivel(venda);
                        }
                        // preenche tipo de desconto na transacao
                        if (transacaoVenda != null) {
                            ((TransVendaComPedidoExtensivel) transacaoVenda).setTipoDescontoCupom(cmos.getTipoDesconto());
                            ((TransVendaComPedidoExtensivel) transacaoVenda).setValorDescontoCupom(cmos.getDescontoVenda());
                            // campos da nota fiscal eletronica (fisco)
                            if (cmos.getNotaFiscalEletronica() != null) {
                                // Each recipient field is copied only when present and non-empty,
                                // so blank values never overwrite the fields of the copy.
                                if ((cmos.getNotaFiscalEletronica().getCpfCgcFisco() != null) &&
                                        !cmos.getNotaFiscalEletronica().getCpfCgcFisco().equals("")) {
                                    ((TransVendaComPedidoExtensivel) transacaoVenda).setCpfCgcFisco(cmos.getNotaFiscalEletronica().getCpfCgcFisco());
                                }
                                if ((cmos.getNotaFiscalEletronica().getNomeFisco() != null) &&
                                        !cmos.getNotaFiscalEletronica().getNomeFisco().equals("")) {
                                    ((TransVendaComPedidoExtensivel) transacaoVenda).setNomeFisco(cmos.getNotaFiscalEletronica().getNomeFisco());
                                }
                                if ((cmos.getNotaFiscalEletronica().getEnderecoFisco() != null) &&
                                        !cmos.getNotaFiscalEletronica().getEnderecoFisco().equals("")) {
                                    ((TransVendaComPedidoExtensivel) transacaoVenda).setEnderecoFisco(cmos.getNotaFiscalEletronica().getEnderecoFisco());
                                }
                            }
                            // Atualiza o codigo MD5 de autenticacao
                            if (!componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()) {
                                // The authentication code is set only with a non-emulated fiscal
                                // printer and when identification data exists; if decryption
                                // throws, a debug line is written and the code stays unset.
                                DadosIdentPAFECF dadosIdentPAFECF =
                                        GerenciadorParametros.getMyInstance().getDadosIdentPAFECF();
                                if (dadosIdentPAFECF != null) {
                                    try {
                                        String codigoMD5 = UtilCriptografia.decriptografar(dadosIdentPAFECF.getCodAutenticacaoMD5());
                                        ((TransVendaComPedidoExtensivel) transacaoVenda).setCodigoMD5(codigoMD5);
                                    } catch (Exception e) {
                                        CSIDebug.println(DEBUG_TEXTO + "processa :: erro ao decriptografar a chave RSA");
                                    }
                                }
                            }
                            // Preenche Tipo Emissor
                            if (!componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()) {
                                // Emitter type is 3 when the printer model starts with the given
                                // prefix and 1 for any other model; in emulated fiscal mode it is
                                // not set at all.
                                if (componente.getPerifericos().getGerenciadorImpressora().getModeloECF().startsWith("MP-4200 TH FI")) {
                                    ((TransVendaComPedidoExtensivel) transacaoVenda).setTipoEmissor(3L);
                                } else {
                                    ((TransVendaComPedidoExtensivel) transacaoVenda).setTipoEmissor(1L);
                                }
                            }
                            ((TransVendaComPedidoExtensivel) transacaoVenda).setPedidoListaCasamento(
                                    ((TransVendaComPedidoExtensivel) venda).getPedidoListaCasamento());
                            // The sale's own wedding-list order is preferred; when it has none,
                            // the CMOS order is used if present.
                            if ((venda instanceof TransVendaComPedidoExtensivel) &&
                                    (((TransVendaComPedidoExtensivel) venda).getPedidoListaCasamento() != null)) {
                                ((TransVendaComPedidoExtensivel) transacaoVenda).setPedidoListaCasamento(
                                        ((TransVendaComPedidoExtensivel) venda).getPedidoListaCasamento());
                            } else if (cmos.getPedidoListaCasamento() != null) {
                                ((TransVendaComPedidoExtensivel) transacaoVenda).setPedidoListaCasamento(cmos.getPedidoListaCasamento());
                            }

                        }
                    }

                    // Same CCF rule as for the wedding-list order: read the counter when the
                    // condition holds, report a failed read as ERRO4 and still store the value,
                    // which stays 0 after a failure.
                    if (transacaoVenda != null) {
                        if (((TransVendaComPedidoExtensivel) transacaoVenda).getAcaoPedido() != null &&
                                ((TransVendaComPedidoExtensivel) transacaoVenda).getTipoCupom().equals("fiscal") ||
                                ((cmos.getTipoDeOperacao() != null) && cmos.getTipoDeOperacao().equals("VENDA_CUPOM_FISCAL"))) {
                            try {
                                numCCF = componente.getPerifericos().getGerenciadorImpressora().getLeituraContadorCupomFiscal();

                            } catch (ExcecaoNaoLocal e) {
                                TransacaoErroPerifericos transacaoErro =
                                        TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",
                                                e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
                                                componente.getNumeroTransacao(),
                                                componente.getConfiguracao().getNumeroComponente(),
                                                componente.getConfiguracao().getCodigoLoja());
                                componente.trataExcecaoMic(transacaoErro, "ERRO4");
                            }

                            ((TransVendaComPedidoExtensivel) transacaoVenda).setNumeroCCF(numCCF);
                            numCCF = 0;
                        } else {
                            ((TransVendaComPedidoExtensivel) transacaoVenda).setNumeroCCF(numCCF);
                        }

                        // Saves the extensible copy when one was built, else the loaded sale with
                        // the item discounts already changed by the distribution.
                        tlogVenda.atualiza(transacaoVenda);
                    } else {
                        tlogVenda.atualiza(venda);
                    }

                    // Operator totals are updated only after the commit, and with the full
                    // combined discount, campaign share included.
                    cadBanco.commitTransaction();
                    CSIDebug.println(DEBUG_TEXTO + "processa -> atualizou transacao no banco");
                    // atualiza o total de descontos do operador
                    atualizaTotalDesconto(cmos, descontoTotal);
                } else {
                    cadBanco.rollbackTransaction();
                }
            } catch (ExcecaoP2k e) {
                // Database errors roll back with any rollback failure ignored, are reported with
                // code ERRO13 and end the step with 2.
                e.printStackTrace();
                try {
                    cadBanco.rollbackTransaction();
                } catch (Exception ex) {
                }
                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",
                        e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO13");
                return 2;
            } catch (ClassCastException e) {
                // A failed cast, such as a sales-log object that is not a TransacaoVenda, is
                // reported with code ERRO18 after the same rollback and also returns 2.
                e.printStackTrace();
                try {
                    cadBanco.rollbackTransaction();
                } catch (Exception ex) {
                }
                TransacaoErroDadoInvalido transacaoErro =
                        TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                                new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
                                new String[]{getClass().getName()},
                                getNumeroTransacao(componente),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO18");
                return 2;
            }
        }
        return retorno;
    }

    /* Busca a transacao local (do Bd de Transacoes) */
    private Transacao buscaTransacaoLocal(Componente componente, ChaveTransacao chavetransacao) {
        // Reads one transaction by key in its own short transaction and commits at once; the
        // result is null when the key is missing or a local or non-local error occurs, each case
        // traced and rolled back.
        ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
        CADBancoTransacoes cadBanco = null;
        Transacao transacao = null;
        try {
            cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
            cadBanco.beginTransaction(6);

            //Busca transacao no cadastro
            TLog tlog = concentrador.getCadastroTransacoes();
            CSIDebug.println(DEBUG_TEXTO + "buscaTransacaoLocal -> tlog.busca(): " + chavetransacao);
            transacao = tlog.busca(chavetransacao);

            CSIDebug.println(DEBUG_TEXTO + "buscaTransacaoLocal -> cadBanco.commitTransaction()");
            cadBanco.commitTransaction();

            CSIDebug.println(DEBUG_TEXTO + "buscaTransacaoLocal -> this.setTransacao() [1]");
            CSIDebug.println(DEBUG_TEXTO + "buscaTransacaoLocal -> this.setTransacao() [2]");
        } catch (ExcecaoObjetoInexistente e) {
            // A missing key is traced, rolled back and logged with the key, and null is returned
            // to the caller.
            gravarTraceErro(e);
            try {
                cadBanco.rollbackTransaction();
            } catch (Exception ex) {
                gravarTraceErro(e);
            }
            CSIDebug.println(DEBUG_TEXTO + "buscaTransacaoLocal -> Transacao com chave - " +
                    chavetransacao.toString() + " nao existe");
        } catch (ExcecaoLocal e) {
            gravarTraceErro(e);
            try {
                cadBanco.rollbackTransaction();
            } catch (Exception ex) {
                gravarTraceErro(e);
            }
        } catch (ExcecaoNaoLocal e) {
            gravarTraceErro(e);
            try {
                cadBanco.rollbackTransaction();
            } catch (Exception ex) {
                gravarTraceErro(e);
            }
        }
        return transacao;

    }

    /**
     * Writes a prefixed message and then the exception itself to the debug output; nothing is
     * rethrown.
     */
    private void gravarTraceErro(Exception e) {
        CSIDebug.println(DEBUG_TEXTO + "<<ERRO>>: " + e);
        CSIDebug.println(e);
    }

    // Tabela que relaciona a chave do produto com sua campanha
    protected Hashtable campPorProduto = new Hashtable();
    // Tabela com o valor vendido por campanha
    protected Hashtable valorPorCampanha = new Hashtable();
    // Tabela com os produtos vendidos
    protected Hashtable vendidos = new Hashtable();

    /**
     * Adds valorDesconto to the operator's discount total and stores the set back in CMOS. The
     * operator entry is found by the current operator key and the CMOS differentiator; the
     * operation entry is looked up under the fiscal-coupon key whatever the sale type. Example: a
     * total of 50 plus a discount of 30 becomes 80.
     */
    protected void atualizaTotalDesconto(GerenciadorCMOS cmos, CSIBigDecimal valorDesconto)
            throws ExcecaoNaoLocal, ExcecaoLocal {
        ConjuntoTotalValorOperador totaisDesc = cmos.getConjuntoTotalDescontoOperador();
        TotalValorOperador totalDesconto = totaisDesc.buscaOtimizada(
                cmos.getOperador().getChave(), cmos.getDiferenciadorChave());
        TotalValorOperacao totalDescontoOperacao =
                totalDesconto.getTotaisOperacoes().buscaOtimizada(
                        new ChaveString("VENDA_CUPOM_FISCAL"));

        CSIDebug.println("MicRateioDescontoCupom.atualizaTotalDesconto - valor desc item antes = " +
                totalDescontoOperacao.getValorOperacao());

        totalDescontoOperacao.setValorOperacao(
                totalDescontoOperacao.getValorOperacao().add(valorDesconto));
        totalDesconto.atualizaTotalValorOperacao(totalDescontoOperacao);

        CSIDebug.println("MicRateioDescontoCupom.atualizaTotalDesconto - valor desc item depois = " +
                totalDescontoOperacao.getValorOperacao());

        // The set is stored back so that CMOS holds the updated total for later reads.
        cmos.setConjuntoTotalDescontoOperador(totaisDesc);
    }

    /*
     * Faz a soma dos descontos de cada tipo de campanha que possuem produtos vinculados.
     */
    protected CSIBigDecimal calculaTotalDescontoCampanhas(Hashtable tabela, ConjuntoCampanha conjCamp) {
        // A null or empty table gives zero. Keys are campaign keys and values discount amounts;
        // only campaigns found in the set that are CampanhaVinculadaProduto with linked products
        // count, and null amounts are skipped. Example: campaign A with 10 and B with 5, where
        // only A links products, give 10.
        CSIBigDecimal retorno = CSIBigDecimal.ZERO;
        if ((tabela != null) && (tabela.size() > 0)) {
            Enumeration enumCampanhas = tabela.keys();
            ChaveCampanha chCamp = null;
            CSIBigDecimal valor = CSIBigDecimal.ZERO;
            Campanha camp = null;
            while (enumCampanhas.hasMoreElements()) {
                try {
                    chCamp = (ChaveCampanha) enumCampanhas.nextElement();
                    valor = (CSIBigDecimal) tabela.get(chCamp);
                    // A campaign key absent from the set throws ExcecaoObjetoInexistente, which
                    // skips that key and keeps the running sum.
                    camp = conjCamp.busca(chCamp);
                    if (camp instanceof CampanhaVinculadaProduto) {
                        CampanhaVinculadaProduto campVinc = (CampanhaVinculadaProduto) camp;
                        if ((valor != null) && campVinc.isVinculadaProdutos()) {
                            retorno = retorno.add(valor);
                        }
                    }
                } catch (ExcecaoObjetoInexistente e) {
                }
            }
        }
        CSIDebug.println("MicRateioDescontoCupom.calculaTotalDescontoCampanhas - retorno = " + retorno);
        return retorno;
    }

    /**
     * Applies one rate to every item in vendidos: each share is the item's value after its own
     * discount times descontoPercentualCupom, kept at two decimals, and the rounding remainder is
     * then moved onto items from the last one back. Nothing happens when the sale has no events or
     * the amount to spread is not positive; the result is always 0.
     */
    protected int distribuiDescontoItens(TransacaoVenda venda, CSIBigDecimal valorCupom,
                                         CSIBigDecimal descontoAbsolutoCupom,
                                         CSIBigDecimal descontoPercentualCupom, GerenciadorCMOS cmos,
                                         Componente componente) {
        ConjuntoEventoTransacao conjEventos = venda.getConjuntoEventoTransacoes();

        if ((conjEventos != null) && descontoAbsolutoCupom.greater(CSIBigDecimal.ZERO)) {
            ItemRegistrado item = null;
            CSIBigDecimal valorSomatorioDesconto = CSIBigDecimal.ZERO;

            CSIDebug.println("MicRateioDescontoCupom :: rateio -> quantos itens " +
                    conjEventos.tamanho());
            // The loop runs over vendidos, not over the event set, so only items that
            // geraTabelasAuxiliares accepted as processed are rated.
            int quantVendidos = this.vendidos.size();
            CSIDebug.println("MicRateioDescontoCupom :: rateio -> itens vendidos " + quantVendidos);
            int cont = 1;
            CSIBigDecimal valTributado = null;
            String tipoTrib = "";
            CSIBigDecimal perc = null;

            while (cont <= quantVendidos) {
                CSIDebug.println("\t\t\t:: rateio -> " + cont);
                // Keys are the strings "1" to "n" in event order, so the items are walked in the
                // order they were registered.
                item = (ItemRegistrado) this.vendidos.get("" + cont);
                cont++;

                CSIDebug.println("************************************************************************");
                CSIBigDecimal valorBruto = item.getItem().getValorTotal();

                CSIBigDecimal descontoAbsoluto = item.getItem().getDescontoAbsoluto();
                // Example: an item of 150 with no earlier discount at rate 0.100000 gets a share
                // of 15.00 and a net value of 135; an item of 50 gets 5.00, so the shares add up
                // to the 20 to spread.
                CSIBigDecimal valor = valorBruto.subtract(descontoAbsoluto);

                CSIDebug.println("\t\t\t:: rateio -> (item )          " + valorBruto);
                CSIDebug.println("\t\t\t:: rateio -> ( - desconto)   -" + descontoAbsoluto +
                        " = " + valor);
                CSIBigDecimal desconto = valor.multiply(descontoPercentualCupom, 2, 1);
                valor = valor.subtract(desconto);
                // tipo da tributacao do produto
                tipoTrib = item.getItem().getProduto().getEntradaImpressora();
                CSIDebug.println("MicRateioDescontoCupom::distribuiDescontoItens::TipoTributacao->" + tipoTrib);
                // Items with these printer tax entries keep their taxed value; every other item
                // gets its net value after the share times the product's tax rate, e.g. 135 at 18
                // gives 0.18 × 135 = 24.30.
                if (tipoTrib.equals("N") || tipoTrib.equals("F") || tipoTrib.equals("I")) {
                } else {
                    // Recupera percentual de tributacao do item
                    perc = item.getItem().getProduto().getPercentualTributacao();

                    perc = perc.movePointLeft(2);
                    CSIDebug.println("MicRateioDescontoCupom::distribuiDescontoItens::Perc->" + perc);
                    valTributado = valor.multiply(perc, 2, 4);
                    CSIDebug.println("MicRateioDescontoCupom::distribuiDescontoItens::Valor Tributado->" + valTributado);
                    item.setValorTributado(valTributado);
                }
                // The running sum counts only the new shares, for comparison with the amount to
                // spread; the item's discount becomes its share plus its earlier discount.
                valorSomatorioDesconto = valorSomatorioDesconto.add(desconto);
                CSIDebug.println("\t\t\t:: rateio -> somatorioDesconto + " + desconto + "=" + valorSomatorioDesconto);
                desconto = desconto.add(descontoAbsoluto);

                // The item discount is written only for a non-fiscal coupon or an emulated fiscal
                // printer; otherwise only the running sum and the taxed value change.
                if ((cmos.getTipoDeOperacao().equalsIgnoreCase("VENDA_CUPOM_NAO_FISCAL")) ||
                        (componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada())) {
                    item.getItem().setDesconto(desconto);
                    item.getItem().setIndicadorDesconto("ABSOLUTO");
                }

                CSIDebug.println("\t\t\t:: rateio -> desconto nesse item " + desconto);
                CSIDebug.println("************************************************************************");

                // Insere descontos automaticos (cmos tipo de desconto preenchido).
                try {
                    // With a discount type set, items of type
                    // ItemPedidoTransacaoEntregaFuturaExtensivel keep their object; plain items
                    // are replaced by an ItemTransacaoExtensivel copying discount, indicator,
                    // order, sequence and serial numbers; existing extensible items keep their
                    // object. The last two cases get automatic-discount flag 2, and item or
                    // product errors are only logged.
                    if (cmos.getTipoDesconto() != null) {
                        if (item.getItem() instanceof ItemPedidoTransacaoEntregaFuturaExtensivel) {
                            ItemPedidoTransacaoEntregaFuturaExtensivel itemTransacao =
                                    (ItemPedidoTransacaoEntregaFuturaExtensivel)
                                            item.getItem();
                            itemTransacao.setDesconto(itemTransacao.getDesconto());
                            itemTransacao.setIndicadorDesconto(itemTransacao.getIndicadorDesconto());
                            itemTransacao.setNumeroPedido(itemTransacao.getNumeroPedido());
                            itemTransacao.setNumeroSequencial(itemTransacao.getNumeroSequencial());
                            itemTransacao.setNumeroSerial(itemTransacao.getNumeroSerial());
                            item.setItem(itemTransacao);
                        } else if (!(item.getItem() instanceof ItemTransacaoExtensivel)) {
                            ItemTransacao itemTransacao = item.getItem();
                            ItemTransacaoExtensivel itemTransExtensivel =
                                    new ItemTransacaoExtensivel(itemTransacao.getProduto(),
                                            itemTransacao.getQuantidade(), itemTransacao.getPrecoPraticado(),
                                            itemTransacao.getValorTotal());
                            itemTransExtensivel.setDesconto(itemTransacao.getDesconto());
                            itemTransExtensivel.setIndicadorDesconto(itemTransacao.getIndicadorDesconto());
                            itemTransExtensivel.setNumeroPedido(itemTransacao.getNumeroPedido());
                            itemTransExtensivel.setNumeroSequencial(itemTransacao.getNumeroSequencial());
                            itemTransExtensivel.setNumeroSerial(itemTransacao.getNumeroSerial());
                            itemTransExtensivel.setFlagDescontoAutomatico(2);
                            item.setItem(itemTransExtensivel);
                        } else {
                            ItemTransacao itemTransacao = item.getItem();
                            ItemTransacaoExtensivel itemTransExtensivel = (ItemTransacaoExtensivel)
                                    item.getItem();
                            itemTransExtensivel.setFlagDescontoAutomatico(2);
                            itemTransExtensivel.setDesconto(itemTransacao.getDesconto());
                            itemTransExtensivel.setIndicadorDesconto(itemTransacao.getIndicadorDesconto());
                            itemTransExtensivel.setNumeroPedido(itemTransacao.getNumeroPedido());
                            itemTransExtensivel.setNumeroSequencial(itemTransacao.getNumeroSequencial());
                            itemTransExtensivel.setNumeroSerial(itemTransacao.getNumeroSerial());
                        }
                    }
                } catch (ExcecaoItemInvalido e) {
                    CSIDebug.println(e);
                } catch (ExcecaoProdutoInvalido e) {
                    CSIDebug.println(e);
                }
            }
            // Se nao feito o ajuste durante o loop, faz aqui
            if (!valorSomatorioDesconto.equals(descontoAbsolutoCupom)) {
                // Example: 100 spread over a coupon of 300 gives rate 0.333300, so three items of
                // 100 get 33.33 each, 99.99 in all, and the difference of 0.01 is placed on the
                // last item, or carried back while items cannot absorb it.
                CSIBigDecimal diferenca = descontoAbsolutoCupom.subtract(valorSomatorioDesconto);
                CSIDebug.println("\t\t\t:: diferenca de " + diferenca);
                // A diferenca e ajustada a partir do ultimo item, zerando em um item e aumentando em outro.
                boolean rateio = true;
                // Walks from the last item back and stops once the difference reaches zero or the
                // items run out.
                cont = quantVendidos;
                while (rateio && (cont > 0)) {
                    CSIDebug.println("\t\t\t:: rateio -> " + cont);
                    item = (ItemRegistrado) this.vendidos.get("" + cont);
                    cont--;

                    // The new discount is the item's current absolute discount plus the
                    // difference; e.g. 33.33 plus 0.01 gives 33.34, which is positive and below
                    // the item value, so it is taken and the difference becomes zero.
                    CSIBigDecimal descontoLocal = item.getItem().getDescontoAbsoluto().add(diferenca);
                    CSIDebug.println("\t\t\t:: diferenca = " + diferenca);
                    CSIDebug.println("\t\t\t:: desconto  = " + descontoLocal);
                    if (descontoLocal.lesser(item.getItem().getValorTotal())) {
                        // desconto eh menor que o valor do item...
                        if (descontoLocal.greater(CSIBigDecimal.ZERO)) {
                            CSIDebug.println("\t\t\t:: Ok");
                            diferenca = CSIBigDecimal.ZERO;
                            if((cmos.getTipoDeOperacao().equalsIgnoreCase("VENDA_CUPOM_NAO_FISCAL")) ||
                                                            (componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada())) {
                            item.getItem().setDesconto(descontoLocal);
                            }
                        } else {
                            // desconto ficou negativo...reduzir o valor desse ítem.
                            CSIDebug.println("\t\t\t:: Zerando desconto");
                            // A discount that would fall to zero or below is taken back whole and
                            // the rest moves to the previous item, e.g. a difference of −5 against
                            // a discount of 3 leaves −2; the item is zeroed only for a non-fiscal
                            // coupon.
                            diferenca = diferenca.add(item.getItem().getDescontoAbsoluto());
                            if (cmos.getTipoDeOperacao().equalsIgnoreCase("VENDA_CUPOM_NAO_FISCAL")) {
                            item.getItem().setDesconto(CSIBigDecimal.ZERO);
                            }
                        }
                    } else {
                        // desconto eh maior que o preco praticado
                        CSIDebug.println("\t\t\t:: Aumentando desconto");
                        // Desconto quer aumentar, mas não pode ser maior que o preco praticado
                        CSIBigDecimal precoPraticadoComDesconto = item.getItem().getValorTotal().subtract(item.getItem().getDescontoAbsoluto());
                        // A discount reaching the item value is capped: the difference drops by
                        // what the item could still absorb, its value minus its discount, and only
                        // for a non-fiscal coupon is the discount set to the full value.
                        diferenca = diferenca.subtract(precoPraticadoComDesconto);
                        if (cmos.getTipoDeOperacao().equalsIgnoreCase("VENDA_CUPOM_NAO_FISCAL")) {
                        item.getItem().setDesconto(item.getItem().getValorTotal());
                        }
                    }
                    CSIDebug.println("\t\t\t:: diferenca = " + diferenca);
                    // Exact equality with zero ends the walk; otherwise the loop continues with
                    // earlier items.
                    if (diferenca.equals(CSIBigDecimal.ZERO)) {
                        rateio = false;
                    }
                    CSIDebug.println("************************************************************************");
                }
            }
        }
        return 0;
    }

    /**
     * Runs the premium-campaign discount in its own transaction: reloads the last sale, passes the
     * campaigns listed under key "10" and the sale's events to AnalisadorCampanhas to spread their
     * discount among the items, attaches the resulting campaign objects when the sale is the
     * extensible order type, saves it, and refreshes the CMOS product-discount map. Exceptions
     * roll back and are printed; the result is always 0.
     */
    protected int distribuiDescontoItensComCampanhaPremio(Componente componente, CSIBigDecimal valorCupom,
                                                          CSIBigDecimal descontoAbsolutoCupom,
                                                          GerenciadorCMOS cmos) {
        ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
        CADBancoTransacoes cadBanco = null;
        try {
            cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
            cadBanco.beginTransaction(7);
            TLogVenda tlogVenda = concentrador.getCadastroTransacoesVenda();

            CSIBigDecimal descontoPercCamp = CSIBigDecimal.ZERO;
            // The rate here only feeds the debug line; e.g. 10 of 200 gives 0.050000.
            descontoPercCamp = descontoAbsolutoCupom.multiply(CSIBigDecimal.getCem()).divide(valorCupom, 4);
            descontoPercCamp = descontoPercCamp.movePointLeft(2);
            CSIDebug.println(DEBUG_TEXTO + "-> desconto com campanha de " + descontoPercCamp + "% = " + descontoAbsolutoCupom);

            venda = (TransacaoVenda) tlogVenda.busca(cmos.getChaveUltimaTransacaoVenda());

            ConjuntoEventoTransacao conjuntoEventos = venda.getConjuntoEventoTransacoes();
            CSIVector listaObjetosCampanha = new CSIVector();
            if (conjuntoEventos != null) {
                Map mapaCampanhasTipo10 = cmos.getMapaCampanhasOnda5();
                // The type-10 steps run only when CMOS holds a non-empty campaign map.
                if (mapaCampanhasTipo10 != null && !mapaCampanhasTipo10.isEmpty()) {
                    List listaCampanhasAcionadas = (List) mapaCampanhasTipo10.get(CAMPANHAS_TIPO_10);

                    AnalisadorCampanhas.realizaDescontoEntreItensCampanha(listaCampanhasAcionadas, conjuntoEventos);

                    CSIDebug.println("MicRateioDescontoCupom::vou atualizar a transação de venda setando a lista de objetos campanha");
                    List listaGeral = AnalisadorCampanhas.criaListaObjetosCampanha(
                            listaCampanhasAcionadas, cmos);
                    // The sale is saved only when the campaign object list is not empty; otherwise
                    // the transaction commits without writing it.
                    if (!listaGeral.isEmpty()) {
                        listaObjetosCampanha.addAll(listaGeral);

                        if (venda instanceof TransVendaComPedidoExtensivel) {
                            ((TransVendaComPedidoExtensivel) venda).setCampanhasUtilizadas(listaObjetosCampanha);
                        }

                        CSIDebug.println("MicRateioDescontoCupom::vou atualizar a transação de venda setando a lista de objetos campanha");
                        tlogVenda.atualiza(venda);
                    }
                }
                try {
                    // The print map is refreshed whenever the sale has events, even without
                    // type-10 campaigns; a non-local error here is logged and the commit still
                    // follows.
                    cmos.setMapProdutoDesconto(AnalisadorCampanhas.atualizaMapDescontosImpressaoCupom(cmos.getMapProdutoDesconto(), conjuntoEventos));
                } catch (ExcecaoNaoLocal enl) {
                    CSIDebug.println(enl);
                }
            }

            cadBanco.commitTransaction();
        } catch (Exception e) {
            try {
                cadBanco.rollbackTransaction();
            } catch (Exception e2) {
                CSIDebug.println("MicRateioDescontoCupom::distribuiDescontoItensComCampanhaPremio=" + e2);
                e2.printStackTrace();

            }
            CSIDebug.println("MicRateioDescontoCupom::distribuiDescontoItensComCampanhaPremio::erroOcorrido=" + e);
            e.printStackTrace();

        }
        return 0;
    }

    /**
     * Spreads each campaign's discount over the items linked to it, in proportion to each item's
     * part of that campaign's sold value in valorPorCampanha; items not in campPorProduto are
     * skipped. The remainder against the whole campaign amount is then placed from the last linked
     * item back, always writing the item discount whatever the coupon type. The result is always
     * 0.
     */
    protected int distribuiDescontoItensComCampanha(TransacaoVenda venda, CSIBigDecimal valorCupom,
                                                    CSIBigDecimal descontoAbsolutoCupom,
                                                    CSIBigDecimal descontoPercentualCupom,
                                                    GerenciadorCMOS cmos) {
        ConjuntoEventoTransacao conjEventos = venda.getConjuntoEventoTransacoes();

        if ((conjEventos != null) && descontoAbsolutoCupom.greater(CSIBigDecimal.ZERO)) {
            ItemRegistrado item = null;

            CSIBigDecimal valorSomatorioDesconto = CSIBigDecimal.ZERO;
            // Tabela com os descontos de cada campanha
            Hashtable descPorCampanha = cmos.getDescontosCampanhas();

            // Walks vendidos by its keys "1" to "n", the same numbering used by the proportional
            // pass.
            int cont = 1;
            while (cont <= this.vendidos.size()) {
                CSIDebug.println("\t\t\t:: rateio -> " + cont);
                item = (ItemRegistrado) this.vendidos.get("" + cont);
                cont++;
                CSIDebug.println("************************************************************************");
                if (this.campPorProduto.containsKey(item.getItem().getProduto().getChaveString())) {
                    CSIBigDecimal valorBruto = item.getItem().getValorTotal();
                    CSIBigDecimal descontoAbsoluto = item.getItem().getDescontoAbsoluto();
                    CSIBigDecimal valor = valorBruto;
                    CSIDebug.println("\t\t\t:: rateio -> (item )          " + valorBruto);
                    CSIDebug.println("\t\t\t:: rateio -> ( - descontoAbsoluto) -" + descontoAbsoluto +
                            " = " + valor);
                    ChaveCampanha camp = (ChaveCampanha) this.campPorProduto.get(item.getItem().getProduto().getChaveString());
                    CSIBigDecimal descCamp = (CSIBigDecimal) descPorCampanha.get(camp);

                    CSIBigDecimal valorCamp = (CSIBigDecimal) this.valorPorCampanha.get(camp);
                    // Example: a campaign sold value of 300 and an item value of 150 give 150 ×
                    // 100 / 300 = 50.0000, fraction 0.500000; with a campaign discount of 30 the
                    // item share is 15.00.
                    CSIBigDecimal percVendido = valor.multiply(CSIBigDecimal.getCem()).divide(valorCamp, 4);
                    percVendido = percVendido.movePointLeft(2);
                    CSIBigDecimal desconto = percVendido.multiply(descCamp, 2, 1);
                    // The item's earlier discount is removed only for the log; the new discount is
                    // the share plus the earlier discount, marked absolute.
                    valor = valor.subtract(descontoAbsoluto).subtract(desconto);
                    CSIDebug.println("\t\t\t:: rateio -> descCamp = " + descCamp);
                    CSIDebug.println("\t\t\t:: rateio -> valorCamp = " + valorCamp);
                    CSIDebug.println("\t\t\t:: rateio -> percVendido = " + percVendido);
                    CSIDebug.println("\t\t\t:: rateio -> (- desc.propr.) -" + desconto + " = " + valor);
                    valorSomatorioDesconto = valorSomatorioDesconto.add(desconto);
                    CSIDebug.println("\t\t\t:: rateio -> somatorioDesconto + " + desconto + "=" + valorSomatorioDesconto);
                    desconto = desconto.add(descontoAbsoluto);
                    item.getItem().setDesconto(desconto);
                    // indicador de desconto absoluto
                    item.getItem().setIndicadorDesconto("ABSOLUTO");

                    CSIDebug.println("\t\t\t:: rateio -> desconto nesse item " + desconto);
                    CSIDebug.println("************************************************************************");
                }
            }
            // Se nao feito o ajuste durante o loop, faz aqui
            if (!valorSomatorioDesconto.equals(descontoAbsolutoCupom)) {
                // The difference is taken against the total campaign share, e.g. shares of 9.99
                // and 19.99 against 30 leave 0.02 for the last linked item.
                CSIBigDecimal diferenca = descontoAbsolutoCupom.subtract(valorSomatorioDesconto);
                CSIDebug.println("\t\t\t:: diferenca de " + diferenca);
                // A diferenca e ajustada a partir do ultimo item em campanha, zerando em um item e aumentando em outro.
                boolean rateio = true;
                cont = this.vendidos.size();
                while (rateio && (cont > 0)) {
                    CSIDebug.println("\t\t\t:: rateio -> " + cont);
                    item = (ItemRegistrado) this.vendidos.get("" + cont);
                    cont--;
                    // Items outside campaigns are passed over but still use up a step of the
                    // countdown.
                    if (this.campPorProduto.containsKey(item.getItem().getProduto().getChaveString())) {

                        CSIBigDecimal descontoLocal = item.getItem().getDescontoAbsoluto().add(diferenca);
                        CSIDebug.println("\t\t\t:: diferenca = " + diferenca);
                        CSIDebug.println("\t\t\t:: desconto  = " + descontoLocal);
                        // Same three cases as the proportional adjustment: take a positive
                        // discount below the item value, zero a non-positive one and carry the
                        // rest back, or cap at the item value and reduce the difference by what
                        // the item could still take.
                        if (descontoLocal.lesser(item.getItem().getValorTotal())) {
                            // desconto eh menor que o valor do item...
                            if (descontoLocal.greater(CSIBigDecimal.ZERO)) {
                                CSIDebug.println("\t\t\t:: Ok");
                                diferenca = CSIBigDecimal.ZERO;
                                item.getItem().setDesconto(descontoLocal);
                            } else {
                                // desconto ficou negativo...reduzir o valor desse ítem.
                                CSIDebug.println("\t\t\t:: Zerando desconto");
                                // adiciona o desconto aplicado para a diferenca
                                diferenca = diferenca.add(item.getItem().getDescontoAbsoluto());
                                item.getItem().setDesconto(CSIBigDecimal.ZERO);
                            }
                        } else {
                            // desconto eh maior que o preco praticado
                            CSIDebug.println("\t\t\t:: Aumentando desconto");
                            // Desconto quer aumentar, mas nao pode ser maior que o preco praticado
                            CSIBigDecimal precoPraticadoComDesconto = item.getItem().getValorTotal().subtract(item.getItem().getDescontoAbsoluto());
                            diferenca = diferenca.subtract(precoPraticadoComDesconto);
                            item.getItem().setDesconto(item.getItem().getValorTotal());
                        }
                        CSIDebug.println("\t\t\t:: diferenca = " + diferenca);

                        if (diferenca.equals(CSIBigDecimal.ZERO)) {
                            rateio = false;
                        }
                    }
                    CSIDebug.println("************************************************************************");
                }
            }
        }
        return 0;
    }

    /**
     * Numbers every processed ItemRegistrado of the sale into vendidos. When CMOS has both
     * campaign discounts and product-to-campaign entries, each item whose campaign is a
     * CampanhaVinculadaProduto with linked products gets its campaign key in campPorProduto, and
     * its value is added to that campaign's total in valorPorCampanha. Must run before the
     * distribution methods.
     */
    protected void geraTabelasAuxiliares(GerenciadorCMOS cmos, TransacaoVenda venda) {
        ConjuntoEventoTransacao conjEventos = venda.getConjuntoEventoTransacoes();
        ConjuntoCampanha conjCamp = cmos.getConjuntoCampanhas();

        if (conjEventos != null) {
            Enumeration eventos = conjEventos.elementos();
            EventoTransacao evento = null;
            ItemRegistrado itemReg = null;
            ChaveCampanha chCamp = null;
            String codProduto = null;
            Campanha camp = null;
            Hashtable descCampanhas = cmos.getDescontosCampanhas();
            // Tabela com a campanha de cada chave de produto
            Hashtable pCamp = cmos.getProdutosEmCampanhas();
            CSIBigDecimal valor = null;
            int quantVendidos = 0;
            while (eventos.hasMoreElements()) {
                evento = (EventoTransacao) eventos.nextElement();
                if (evento instanceof ItemRegistrado) {
                    itemReg = (ItemRegistrado) evento;
                    // Only events with status "processada" are numbered, so items in any other
                    // status get no discount share.
                    if (itemReg.getStatus().equals("processada")) {
                        quantVendidos++;
                        // The counter starts at 1 and rises by one for each accepted item, giving
                        // the contiguous keys that the distribution loops need.
                        this.vendidos.put("" + quantVendidos, evento);
                        if ((descCampanhas != null) && (descCampanhas.size() > 0) &&
                                (pCamp != null) && (pCamp.size() > 0)) {
                            try {
                                codProduto = itemReg.getItem().getProduto().getChaveString();
                                CSIDebug.println("MicRateioDescontoCupom :: rateio -> codProduto = " + codProduto);
                                if (pCamp.containsKey(codProduto)) {
                                    chCamp = (ChaveCampanha) pCamp.get(codProduto);
                                    // A campaign key absent from the set throws
                                    // ExcecaoObjetoInexistente; the item stays numbered in
                                    // vendidos but gets no campaign entry.
                                    camp = conjCamp.busca(chCamp);
                                    if (camp instanceof CampanhaVinculadaProduto) {
                                        CampanhaVinculadaProduto campVin = (CampanhaVinculadaProduto) camp;
                                        CSIDebug.println("MicRateioDescontoCupom :: rateio -> campanha = " + chCamp);
                                        valor = itemReg.getItem().getValorTotal();
                                        // Example: two items of 100 and 50 under the same campaign
                                        // leave 150 in valorPorCampanha for it, and both product
                                        // keys point to that campaign.
                                        if (campVin.isVinculadaProdutos()) {
                                            if (this.valorPorCampanha.containsKey(chCamp)) {
                                                valor = valor.add((CSIBigDecimal) this.valorPorCampanha.get(chCamp));
                                            }
                                            this.valorPorCampanha.put(chCamp, valor);
                                            this.campPorProduto.put(codProduto, chCamp);
                                        }
                                    }
                                }
                            } catch (ExcecaoObjetoInexistente e) {
                            }
                        }
                    }
                }
            }
        }
    }

    private void atualizarMapaDesconto(GerenciadorCMOS cmos, TreeMap mapa, String codigoProduto,
                                       CSIBigDecimal descontoOriginal, CSIBigDecimal novoDesconto)
            throws ExcecaoNaoLocal {
        Map.Entry e = null;
        Iterator it = mapa.entrySet().iterator();
        String chave = null;
        while (it.hasNext()) {
            e = (Map.Entry) it.next();
            chave = (String) e.getKey();
            DadosDescontoProduto descontoProduto = (DadosDescontoProduto) e.getValue();
            CSIBigDecimal desconto = descontoProduto.getDesconto();
            if (descontoProduto.getCodigoProduto().equals(codigoProduto)) {
                if (desconto.equals(descontoOriginal)) {
                    cmos.setValorTotal(cmos.getValorTotal().subtract(
                            (novoDesconto.subtract(descontoOriginal))));
                    descontoProduto.setDesconto(novoDesconto);
                    break;
                }
            }
        }
        mapa.remove(chave);
    }

    /**
     * Sums six optional service values held in CMOS, skipping nulls, so the result is zero rather
     * than null when none is set. Example: vlFrete 30 and vlGarantia 20 with the rest null give
     * 50.
     */
    private CSIBigDecimal recuperaTotalServicos(GerenciadorCMOS cmos) {
        // soma os servicos para que o desconto percentual incida somente sobre o total dos produtos
        CSIBigDecimal valorServico = CSIBigDecimal.ZERO;
        CSIBigDecimal vlGarantia = cmos.getValorGarantiaComplementar();
        CSIBigDecimal vlAssis = cmos.getValorAssistenciaComputador();
        CSIBigDecimal vlCasaMobil = cmos.getValorCasaMobiliada();
        CSIBigDecimal vlFrete = cmos.getValorFrete();
        CSIBigDecimal vlSeguroProtecaoMais = cmos.getValorSeguroProtecaoMais();
        CSIBigDecimal vlSeguroRouboPortateis = cmos.getValorSeguroRouboPortateis();

        if (vlGarantia != null) {
            valorServico = valorServico.add(vlGarantia);
        }
        if (vlAssis != null) {
            valorServico = valorServico.add(vlAssis);
        }
        if (vlCasaMobil != null) {
            valorServico = valorServico.add(vlCasaMobil);
        }
        if (vlFrete != null) {
            valorServico = valorServico.add(vlFrete);
        }
        if (vlSeguroProtecaoMais != null) {
            valorServico = valorServico.add(vlSeguroProtecaoMais);
        }
        if (vlSeguroRouboPortateis != null) {
            valorServico = valorServico.add(vlSeguroRouboPortateis);
        }

        return valorServico;
    }
}
