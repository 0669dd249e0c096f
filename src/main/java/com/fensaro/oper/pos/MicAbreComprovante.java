/*
 * Opens a non-fiscal receipt on the point-of-sale printer for the operation held in the CMOS
 * state. processa first checks whether the current transaction number belongs to a group of
 * multiple transactions. It then picks the non-fiscal accumulator description from the event and
 * operation type and shows message PDV83 on the operator display. Only if no receipt is open yet
 * does it validate the accumulator and print through one of three printer calls. Afterwards, for
 * PAGAMENTO_CREDIARIO operations outside a group, atualizaTransacaoPagamento stores the printer's
 * coupon number in the saved payment transaction. The method returns 0 on success or skip and 2
 * after a reported error.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.DadosMultiplasTransacoes;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.mensagens.cf.TipoDespesa;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.analisadores.reducaoPapel.AnalisadorReducaoPapel;

import java.util.ArrayList;
import java.util.List;

public class MicAbreComprovante extends MicroOperacao {

    /**
     * Codigo do operador
     */
    public static final String OPERADOR = "COD_OPER";

    /**
     * Mensagem relacionada a ANF nao incluido
     */
    private static final String ANF_NAO_INCLUIDO = "PDV267";

    public final int processa(final Componente componente, EventoTransicaoEstado evento,
            final ParametroMacroOperacao macroOperacao) {

        ControladorPerifericos control = componente.getPerifericos();

        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

        // Both flags stay false unless the current transaction number is found in a group, and
        // ultimaMultiplaTransacao is only ever set together with pertenceMultiplaTransacao.
        boolean ultimaMultiplaTransacao = false;
        boolean pertenceMultiplaTransacao = false;

        CSIDebug.println("cmos.getListaMultiplasTransacoes() = " + cmos.getListaMultiplasTransacoes());
        CSIDebug.println("cmos.getChave() = " + cmos.getChave());

        // The key number is turned into a string so it can be compared with the string entries of
        // each group, and the labelled break leaves both loops at the first match. Example: key
        // number 105 and a group holding "103", "104", "105" match at j = 2, which equals size -
        // 1, so both flags become true. With a group of "105", "106" only
        // pertenceMultiplaTransacao is set.
        if (cmos.getListaMultiplasTransacoes() != null && cmos.getChave() != null) {
            //Neste caso, ha multiplas transacoes. Ver se esta eh a ultima
            String nsuTransacao = "" + cmos.getChave().getNumero();

            //Ver se esta nsu pertence a alguma multipla transacao (normalmente, nao pertence)
            existe1: for (int i = 0; i < cmos.getListaMultiplasTransacoes().size(); i++) {
                DadosMultiplasTransacoes dadosMultiplasTransacoes = (DadosMultiplasTransacoes) cmos.getListaMultiplasTransacoes().get(i);
                ArrayList nsuTransacoes = dadosMultiplasTransacoes.getTransacoes();
                for (int j = 0; j < nsuTransacoes.size(); j++) {
                    String nsuTemp = (String) nsuTransacoes.get(j);
                    if (nsuTransacao.equals(nsuTemp)) {
                        //Achou
                        pertenceMultiplaTransacao = true;
                        if (j == (nsuTransacoes.size() - 1)) {
                            ultimaMultiplaTransacao = true;
                        }
                        break existe1;
                    }
                }
            }
        }
        
        CSIDebug.println("ultimaMultiplaTransacao = " + ultimaMultiplaTransacao);        
        CSIDebug.println("pertenceMultiplaTransacao = " + pertenceMultiplaTransacao);
        
        
        // For the last transaction of a group under the CANCELA_QUALQUER_ITEM event, nothing is
        // displayed or printed and the step reports success.
        if (ultimaMultiplaTransacao && pertenceMultiplaTransacao && evento.getIdEvento().equals("CANCELA_QUALQUER_ITEM")){
            //Cancelamento de multiplas operacoes
            return 0;
        }
        
        // The accumulator is chosen in layers, each later rule overriding the earlier: ANF03 by
        // default, ANF06 for the cancel event, then ANF04 or ANF05 whenever an operation type is
        // set (which also replaces ANF06), and last the expense type's own accumulator.
        String ANF = AcumuladoresNaoFiscais.getDescricao("ANF03");

        if (evento.getIdEvento().equals("CANCELA_QUALQUER_ITEM")) {
            ANF = AcumuladoresNaoFiscais.getDescricao("ANF06");
        }

        // Any non-null operation type outside the listed ones falls to ANF05, so a new payment
        // type must be added to this list to get ANF04.
        if (cmos.getTipoDeOperacao() != null) {
            if (cmos.getTipoDeOperacao().equals("PAGAMENTO_CONTA")
                    || cmos.getTipoDeOperacao().equals("PAGAMENTO_CONTA_NEGOCIADA")
                    || cmos.getTipoDeOperacao().equals("PAGAMENTO_PRE_PAGO")
                    || cmos.getTipoDeOperacao().equals("PAGAMENTO_CREDIARIO")
                    || cmos.getTipoDeOperacao().equals("COMPRA_VALE")
                    || cmos.getTipoDeOperacao().equals("COMPRA_NOVO_VALE")
                    || cmos.getTipoDeOperacao().equals("GARANTIA_COMPLEMENTAR_AVULSA")
                    || cmos.getTipoDeOperacao().equals("TELEVENDA")
                    || cmos.getTipoDeOperacao().equals("PAGAMENTO_NET_LOCK")) {
                ANF = AcumuladoresNaoFiscais.getDescricao("ANF04");

            } else {
                ANF = AcumuladoresNaoFiscais.getDescricao("ANF05");
            }
        }

        String tipoOp = cmos.getTipoDeOperacao();
        // The replacement accumulator is read from the TipoDespesa stored in the CMOS expense-type
        // map under the current expense code; the code "9999" keeps the accumulator chosen above.
        if (tipoOp != null
                && (tipoOp.equals("PAGTO_ADIANTAMENTO") || tipoOp
                        .equals("PAGTO_DEVOLUCAO_ADIANTAMENTO")) && cmos.getTipoDespesa() != null) {
            // Se a operacao for Pagto de Adiantamento e tem forma de despesa tem que mudar o ANF
            if (!cmos.getTipoDespesa().equals("9999")) {
                ANF = ((TipoDespesa)cmos.getTiposDespesas().get(cmos.getTipoDespesa())).getAnf();
            }
        }

        CSIDebug.println("MicEmiteComprovanteContas:: processa - ANF = " + ANF);

        // A display failure stops the step before the printer is touched; it is reported under
        // ERRO9 and returns 2.
        try {
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
        } catch (ExcecaoNaoLocal ex) {
            TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex,
                    componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
            return 2;
        }

        GerenciadorImpressoraPDV imp = componente.getPerifericos().getGerenciadorImpressora();

        try {
            // Abrir um novo comprovante somente se o antigo ja fecho
            if (!cmos.getComprovanteAberto()) {
                // Verifica se o ANF esta entre os acumuladores validos
                String[] anfs = cmos.getAcumuladoresValidos();

                // Validation runs only when a receipt must be opened. An accumulator that is null,
                // or absent from the printer's valid list (or the list is null), is reported, and
                // the operator must acknowledge message PDV267. The step returns 2 even if that
                // prompt itself fails.
                if (!validaANF(ANF, anfs)) {
                    TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("ANF nao incluido na impressora",
                            new ExcecaoDadoInvalido(), componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
                            componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());

                    componente.trataExcecaoMic(transacaoErro);

                    try {
                        control.esperaVolta(MensagensPDV.getDescricao(MicAbreComprovante.ANF_NAO_INCLUIDO), "", "");
                    } catch (ExcecaoNaoLocal e) {
                        TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
                                "Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(),
                                new String[] { this.getClass().getName() }, getNumeroTransacao(componente),
                                componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

                        componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
                    }

                    return 2;
                }
                String formaUsada = ParametrosGeraisPDV.getDescricao("COMPROVANTE");
                CSIBigDecimal valor = cmos.getValorPagamento();

                // A zero current payment value falls back to the last payment's value; the
                // sale-order rule below can still replace either one.
                if (valor.equals(CSIBigDecimal.getZero())) {
                    valor = cmos.getValorUltimoPagamento();
                }

                /*
                 * verifica se eh venda de produto e que tem um pedido de venda na maquina. Achamos o valor atraves do pedido de venda
                 */
                if (cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("VENDA_CUPOM_NAO_FISCAL")
                        && cmos.getPedidoVenda() != null) {
                    // Example: order total 100.00 with total discount 5.00 and sale discount 2.00
                    // gives 100.00 - (5.00 + 2.00) = 93.00.
                    valor = cmos.getPedidoVenda().getTotalPedido().subtract(
                            cmos.getTotalDesconto().add(cmos.getDescontoVenda()));
                    CSIDebug.println("MicAbreComprovante :: Pedido Venda =" + valor + " TotalDesconto=" + cmos.getTotalDesconto()
                            + " DescontoVenda=" + cmos.getDescontoVenda());
                }

                // verificar se eh pagamento por cartao de debito para imprimir reduzido
                List recebimentos = AnalisadorReducaoPapel.getMyInstance().getConjuntoRecebimentos(cmos);

                // Reduced printing needs both the analyser's approval and at least one receipt,
                // and it passes the whole receipt list to imprimeCNV.
                if (AnalisadorReducaoPapel.getMyInstance().isPagPrestacaoCartaoDebitoReduzido(cmos) && recebimentos != null
                        && recebimentos.size() > 0) {
                    CSIDebug.println("MicAbreComprovante :: valor =" + valor);
                    boolean impressaoReduzidaInformacoesTEF = false;

                    try {
                        // The TEF flag stays false when the parameter is missing or unreadable,
                        // because any exception from this lookup is swallowed.
                        impressaoReduzidaInformacoesTEF = new Boolean(ParametrosGeraisPDV.getConstante("IMPRIME_REDUZIDO_TEF_CUPOM")
                                .getDescricao()).booleanValue();
                    } catch (Exception e) {
                    }

                    CSIDebug.println("MicAbreComprovante :: impressaoReduzidaInformacoesTEF =" + impressaoReduzidaInformacoesTEF);
                    imp.imprimeCNV(false, true, ANF, formaUsada, valor, recebimentos, impressaoReduzidaInformacoesTEF);
                } else {
                    // With an empty receipt list, a single cash RecebimentoAVista for the full
                    // value is built so imprimeCNV still has a payment line. Errors from that call
                    // are only logged, so the receipt is still marked open below. With receipts
                    // but no reduced printing, abreComprovante opens the receipt with the value
                    // alone.
                    if (recebimentos.size() == 0)
                        try {
                            ArrayList colecaoRecebimento = new ArrayList();

                            RecebimentoAVista recebimento = new RecebimentoAVista();
                            recebimento.setIdFormaImpressora("DINHEIRO");
                            recebimento.setValorBruto(valor);
                            colecaoRecebimento.add(recebimento);

                            imp.imprimeCNV(false, true, ANF, formaUsada, valor, colecaoRecebimento, false);
                        } catch (Exception e) {
                            CSIDebug.println(e);
                        }
                    else

                        imp.abreComprovante(false, true, valor, formaUsada, ANF);
                }

                // Setting the flag in CMOS makes later runs of this step skip the whole opening
                // block while this receipt stays open.
                cmos.setComprovanteAberto(true);
            }

        } catch (ExcecaoCampoNaoEncontrado e) {
            // A missing dictionary field maps to ERRO18 and a peripheral failure to ERRO10. Both
            // return 2 and leave the open-receipt flag unchanged.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado", e,
                    componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        } catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", e,
                    componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro, "ERRO10");
            return 2;
        }

        // atualizar numero do cupom na transacao
        if (cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("PAGAMENTO_CREDIARIO") && !pertenceMultiplaTransacao) {
            // Group members are skipped here, so only standalone PAGAMENTO_CREDIARIO transactions
            // get their coupon number written. A failure inside is reported there but does not
            // change the return value of 0.
            atualizaTransacaoPagamento(componente);
        }

        return 0;
    }

    /**
     * Linear exact-match search of the accumulator among the printer's valid ones. It returns
     * false for a null accumulator, a null or empty list, or no match.
     */
    private final boolean validaANF(String anf, String[] anfs) {
        boolean isValido = false;

        CSIDebug.println(getClass().getName() + " :: validaANF :: acumulador = " + anf);

        if (anf != null && anfs != null) {
            for (int i = 0; i < anfs.length; i++) {
                CSIDebug.println(getClass().getName() + " :: validaANF :: acumulador valido = " + anfs[i]);

                if (anf.equals(anfs[i])) {
                    isValido = true;
                    break;
                }
            }
        }

        return isValido;
    }

    /**
     * Atualiza o numero de cupom na transacao.
     * 
     * @param componente componente em execucao.
     */
    private final void atualizaTransacaoPagamento(final Componente componente) {

        ControladorPerifericos control = componente.getPerifericos();

        GerenciadorCMOS cmos = null;
        CADBancoTransacoes cadBanco = null;
        TLog cad = null;
        try {
            // indico que eh uma transacao
            cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
            // The read and the update of the payment record share one database transaction, which
            // is committed only after the record is saved.
            cadBanco.beginTransaction(7);
            cad = componente.getConcentradorCadastros().getCadastroTransacoes();

            cmos = (GerenciadorCMOS) control.getCmos();
            GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();

            TransacaoPagamento transacao = (TransacaoPagamento) cad.busca(cmos.getChaveTransacao());
            // An existing nonzero coupon number is kept; only zero is replaced with the number
            // read from the printer.
            if (transacao.getNumeroCupom() == 0) {
                transacao.setNumeroCupom(imp.getLeituraNumeroCupom());
            }
            cad.atualiza(transacao);

            cadBanco.commitTransaction();
        } catch (ExcecaoP2k e) {
            try {
                // Rollback errors are ignored, including the case where the database handle was
                // never obtained. The error is then reported without rethrowing, so the caller
                // carries on.
                cadBanco.rollbackTransaction();
            } catch (Exception ex) {
                // nao e necessario tratar
            }
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",
                    e, componente
                    .getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente
                    .getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro);

        } catch (ClassCastException e) {
            // Reached when the CMOS object or the record found under the transaction key is not of
            // the expected type; it gets the same rollback and reporting as the database error.
            try {
                cadBanco.rollbackTransaction();
            } catch (Exception ex) {
                // nao e necessario tratar
            }
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                    new ExcecaoObjetoInvalido("EX13"), componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
                    getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
                            .getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro);
        }
    }
}
