/*
 * Prints a non-fiscal linked receipt for a sale order. The total comes from the stored sale
 * transaction when the CMOS holds a non-blank numPedidoOff; otherwise it is the sum of the counted
 * items of the order held in the CMOS. processa gathers the peripherals, CMOS,
 * internationalization settings and printer, works out the total and hands it to processaCupomCNV.
 * That method checks the ANF03 accumulator against the CMOS list of valid ones, then prints either
 * the layout with the receipt list or the plain one. buscaTransacaoVenda wraps the transaction
 * lookup in a database transaction, and processa only ever returns 0 or 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.analisadores.reducaoPapel.AnalisadorReducaoPapel;

import java.util.Enumeration;
import java.util.List;

public class MicImprimeTefReduzidoPedido extends MicroOperacao {

    /**
     * Returns 0 when there is no order, when the operation type is not VENDA_CUPOM_NAO_FISCAL, or
     * after a successful print; returns 2 when the transaction lookup or the receipt step fails.
     */
    public final int processa(Componente componente, EventoTransicaoEstado evento,
            ParametroMacroOperacao macroOperacao) {
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
        ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
        GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();

        String numPedidoOff = cmos.getNumeroPedidoOff();
        String tipoOperacao = cmos.getTipoDeOperacao();
        TransacaoVenda transVenda = null;
        int retorno = 0;
        // Nothing is printed without either an order object or a non-blank numPedidoOff. This
        // guard also means pedido is non-null below whenever numPedidoOff is blank, which the
        // summing branch relies on.
        if (cmos.getPedidoVenda() == null
                && (cmos.getNumeroPedidoOff() == null || cmos.getNumeroPedidoOff().trim().equals(""))) {
            return 0;
        }

        try {
            // TODO Verificar se serah eh necessario verificar a excecao retornada no caso do número do pedido vir nulo.
            if (numPedidoOff != null && !numPedidoOff.trim().equals("")) {
                CSIDebug.println("MicImprimeTefReduzidoPedido::processa - cmos.getChaveTransacao() = "
                        + cmos.getChaveTransacao());
                // The lookup uses the CMOS transaction key, not numPedidoOff itself; the number
                // only decides whether the lookup happens.
                transVenda = buscaTransacaoVenda(componente, cmos.getChaveTransacao());
                CSIDebug.println("MicImprimeTefReduzidoPedido::processa - buscou transação venda de pedido "
                        + numPedidoOff);
            }
        } catch (ExcecaoP2k e) {
            // Lookup failures caught as ExcecaoP2k become a database error transaction handled
            // under ERRO13, and the method stops with 2 before anything is printed.
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",
                    new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() }, componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO13");
            return 2;
        }
        PedidoVenda pedido = cmos.getPedidoVenda();
        // Any other operation type skips printing entirely and falls through to return 0.
        if (tipoOperacao.equals("VENDA_CUPOM_NAO_FISCAL")) {
            try {
                retorno = 0;
                if (numPedidoOff != null && !numPedidoOff.trim().equals("")) {
                    // For an order identified by numPedidoOff the total is the stored
                    // transaction's receipt total, so the CMOS order items are not read.
                    retorno = processaCupomCNV(componente, evento, macroOperacao, cmos, inter, imp, transVenda
                            .getValorTotalCupom());
                } else {
                    Enumeration enumeration = pedido.getItens().elementos();
                    CSIBigDecimal total = CSIBigDecimal.ZERO;
                    while (enumeration.hasMoreElements()) {
                        ItemPedido ip = (ItemPedido) enumeration.nextElement();
                        // Only items with no situation or situation PE count toward the total;
                        // items in any other situation are left out.
                        if (ip.getSituacao() == null || ip.getSituacao().equals("PE")) {
                            CSIBigDecimal quantidade = ip.getItem().getQuantidade();
                            CSIBigDecimal precoQuant = quantidade.multiply(ip.getItem().getPrecoPraticado(), 2, 4);

                            // Each counted item adds quantity times practised price, less both
                            // discounts when both are set: quantity 2 at 10.00 gives 20.00, and
                            // discounts 1.00 and 0.50 bring it to 18.50. If only one discount is
                            // non-null, neither is subtracted.
                            if (ip.getDescontoItem() != null && ip.getDescontoRateado() != null) {
                                precoQuant = precoQuant.subtract(ip.getDescontoItem()).subtract(ip.getDescontoRateado());
                            }

                            total = total.add(precoQuant);
                        }
                    }
                    
                    retorno = processaCupomCNV(componente, evento, macroOperacao, cmos, inter, imp, total);
                }
                // processaCupomCNV only returns 0 or 2, so a non-zero result is 2 and is passed up
                // unchanged.
                if (retorno != 0) {
                    return retorno;
                }
            } catch (Exception e) {
                gravarTraceErro(e);
                return 2;
            }
        }
        CSIDebug.println("MicFinalizacaoCupomVenda :: processa -> FIM");
        return 0;
    }

    /**
     * Processa o cupom para uma transação Cupom Não Fiscal Vinculado.
     * 
     * @param componente
     * @param evento
     * @param macroOperacao
     * @param cmos
     * @param inter
     * @param imp
     * 
     * @throws ExcecaoCADFatal
     * @throws NumberFormatException
     * @throws ExcecaoErroCAD
     */
    private int processaCupomCNV(Componente componente, EventoTransicaoEstado evento,
            ParametroMacroOperacao macroOperacao, GerenciadorCMOS cmos, ParametrosInternacionalizacao inter,
            GerenciadorImpressoraPDV imp, CSIBigDecimal valorTotal) throws ExcecaoCADFatal, NumberFormatException,
            ExcecaoErroCAD {

        CSIDebug.println("MicImprimeTefReduzidoPedido :: processaCupomCNV :: ### INICIA A IMPRESSAO CNV ###");

        int retorno = 0;
        // The accumulator must appear in the list the CMOS holds as valid; validaANF compares
        // exact strings.
        String ANF = AcumuladoresNaoFiscais.getDescricao("ANF03");
        String[] anfs = cmos.getAcumuladoresValidos();
        // A missing accumulator raises an error transaction and sets the result to 2 but does not
        // return, so the print below still runs and the method reports 2 even if printing
        // succeeds.
        if (!validaANF(ANF, anfs)) {
            TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("ANF nao incluido na impressora",
                    new ExcecaoDadoInvalido(), componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() }, componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
                            .getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            retorno = 2;
        }

        String formaUsada = ParametrosGeraisPDV.getDescricao("COMPROVANTE");
        try {
            List recebimentos = AnalisadorReducaoPapel.getMyInstance().getRecebimentosEventoTransacao(cmos);
            // The layout with the receipt list needs the analyzer's check on the CMOS to be true
            // and at least one receipt entry; otherwise the plain layout with only form,
            // accumulator and total is printed.
            if (AnalisadorReducaoPapel.getMyInstance().isPedidoVendaCartaoPernambDebitoReduzido(cmos)
                    && recebimentos != null && recebimentos.size() > 0) {
                CSIDebug.println("MicImprimeTefReduzidoPedido :: valor =" + valorTotal);
                boolean impressaoReduzidaInformacoesTEF = false;
                try {
                    // new Boolean(String) is true only for the text true in any letter case. Any
                    // failure reading the constant is swallowed, which leaves the flag false.
                    impressaoReduzidaInformacoesTEF = new Boolean(ParametrosGeraisPDV.getConstante(
                            "IMPRIME_REDUZIDO_TEF_CUPOM").getDescricao()).booleanValue();
                } catch (Exception e1) {
                }
                CSIDebug.println("MicImprimeTefReduzidoPedido :: impressaoReduzidaInformacoesTEF ="
                        + impressaoReduzidaInformacoesTEF);
                // The PFIN total and rateiaPFIN are worked out from the same receipt list that
                // imprimeCNV then prints, so rateiaPFIN runs before the print.
                CSIBigDecimal totalPFIN = AnalisadorReducaoPapel.getMyInstance().getTotalPFIN(cmos);
                AnalisadorReducaoPapel.getMyInstance().rateiaPFIN(recebimentos, valorTotal, totalPFIN);
                imp.imprimeCNV(false, true, ANF, formaUsada, valorTotal, recebimentos,
                        impressaoReduzidaInformacoesTEF);
            } else {
                imp.imprimeCNV(formaUsada, ANF, valorTotal);
            }
        } catch (ExcecaoErroFiscal e) {
            gravarTraceErro(e);
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal "
                    + e.getCodigoErroFiscal(), e, componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente
                            .getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
                            .getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO_INICIO_CNF");
            retorno = 2;
        } catch (Exception e) {
            gravarTraceErro(e);
            retorno = 2;
        }

        return retorno;
    }

    /**
     * Runs the lookup inside a database transaction: begin, fetch the TLogVenda register, search
     * by key, cast, commit. Each failure path attempts a rollback and swallows any rollback error,
     * so the original failure is what propagates to the caller.
     */
    private TransacaoVenda buscaTransacaoVenda(Componente componente, ChaveTransacao chavetransacao)
            throws ExcecaoObjetoInexistente, ExcecaoNaoLocal {

        ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
        CADBancoTransacoes cadBanco = null;
        TransacaoVenda trans = null;
        TLogVenda tlogVenda;
        try {
            cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
            cadBanco.beginTransaction(6);
            tlogVenda = concentrador.getCadastroTransacoesVenda();
            trans = (TransacaoVenda) tlogVenda.busca(chavetransacao);

            cadBanco.commitTransaction();
            return trans;
        } catch (ClassCastException e) {
            try {
                cadBanco.rollbackTransaction();
            } catch (Exception e2) {
            }
            throw new ExcecaoNaoLocal(new ExcecaoLocal("TR05", e));
        } catch (ExcecaoObjetoInexistente e) {
            try {
                cadBanco.rollbackTransaction();
            } catch (Exception e2) {
            }
            throw e;
        } catch (ExcecaoLocal e) {
            try {
                cadBanco.rollbackTransaction();
            } catch (Exception e2) {
            }
            throw new ExcecaoNaoLocal(e);
        } catch (ExcecaoNaoLocal e) {
            try {
                cadBanco.rollbackTransaction();
            } catch (Exception e2) {
            }
            throw e;
        }
    }

    /**
     * Logs the exception text and then the exception itself through CSIDebug; no error transaction
     * is created.
     */
    private void gravarTraceErro(Exception e) {
        CSIDebug.println("MicImprimeTefReduzidoPedido :: <<ERRO>>: " + e.toString());
        CSIDebug.println(e);
    }

    /**
     * Linear search with exact, case-sensitive equals, logging each entry compared and stopping at
     * the first match. Returns false when either argument is null or the array is empty.
     */
    protected final boolean validaANF(String anf, String[] anfs) {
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
}
