/*
 * Posts a transaction's payments into the operator's per-operation receipt totals kept in the
 * CMOS. processa reads the category targets (valorGarantia, valorFrete and the others) from the
 * CMOS and turns them into percentage shares of the sale. It splits every payment across the
 * matching TotalOperacao and TotalRecebimento entries, removes the change through
 * subtraiTrocoTotalizadores, and moves leftover gaps between operations through
 * ajustaTotaisRecebimento. ajustaCentavos runs last and shifts single cents so that each
 * operation's net increase and each forma's net increase meet their targets. The steps share
 * instance fields: targets and *Efetivo running totals, totaisFormas and moedaFormas per forma,
 * recebimentosAtuais, and the totaisFormasOperacoesOriginais snapshot, which must be filled before
 * any total changes.
 */
package com.fensaro.oper.pos;

import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.util.CSIBigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.ConjuntoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.ExcecaoFormasRecebimentoInvalida;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.ExcecaoTipoInvalido;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.usuarios.ExcecaoUsuarioInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.Iterator;
import com.fensaro.info.recebimentos.FormaTroco;
import com.fensaro.info.recebimentos.FormasRecebimento;

/**
 * Declares the fields that hold the received-payment list, the amounts per
 * payment category, and the totals maps used when updating received totals.
 */
public class MicAtualizacaoTotaisRecebidos extends MicroOperacao {

	protected static final String CUPOM_FISCAL = "TP01";
	protected static final String DEPOSITO_ENTREGA = "TP09";
	
	/**
	 * Set by subtraiTrocoTotalizadores just before it throws ExcecaoNaoLocal, so the catch around
	 * the change calls in processa can hand a prepared error to trataExcecaoMic. It holds whatever
	 * was set last and is still null if no error was set before such an exception reached that
	 * catch.
	 */
	protected TransacaoErro transacaoErroGenerico;
	
	/**
	 * Every Recebimento read in processa is appended here in CMOS order, index 1 first.
	 * ajustaTotaisRecebimento walks this list to find the receipt totals it moves amounts between.
	 * Nothing shown clears it, so payments from earlier processa calls on the same instance stay
	 * in the list.
	 */
	protected Vector recebimentosAtuais = new Vector();
	
	/**
	 * The *Efetivo fields sum what processa actually credited to each category over all payments,
	 * after truncation and the one-cent snap. subtraiTrocoTotalizadores lowers them by the change
	 * it removes. Comparing each one with its target field gives the gap that processa then moves
	 * with ajustaTotaisRecebimento. They start at zero and the shown code only adds to them or
	 * subtracts from them; it never resets them.
	 */
	CSIBigDecimal valorGarantiaEfetivo = CSIBigDecimal.ZERO;
	CSIBigDecimal valorAssistenciaComputadorEfetivo = CSIBigDecimal.ZERO;
	CSIBigDecimal valorInstalabemEfetivo = CSIBigDecimal.ZERO;
	CSIBigDecimal valorCasaMobiliadaEfetivo = CSIBigDecimal.ZERO;
	CSIBigDecimal valorSeguroProtecaoMaisEfetivo = CSIBigDecimal.ZERO;
	CSIBigDecimal valorSeguroRouboPortateisEfetivo = CSIBigDecimal.ZERO;
	CSIBigDecimal valorFreteEfetivo = CSIBigDecimal.ZERO;
	CSIBigDecimal valorNaoFiscalEfetivo = CSIBigDecimal.ZERO;
	/**
	 * Non-fiscal target computed in processa and clamped at zero when the categories exceed it.
	 * ajustaCentavos uses it as the goal for slot 5 (VENDA_CUPOM_NAO_FISCAL), and the last gap
	 * check in processa compares it with valorNaoFiscalEfetivo.
	 */
	CSIBigDecimal valorNaoFiscal = CSIBigDecimal.ZERO;
	CSIBigDecimal valorFiscalEfetivo = CSIBigDecimal.ZERO;
	/**
	 * Fiscal target, assigned only on the non-CD path of processa as the base minus the non-fiscal
	 * amount and every category amount. On the CD path it keeps its earlier value. ajustaCentavos
	 * lowers it by the change not returned for the avulso operation types before using it as the
	 * goal for slot 4.
	 */
	CSIBigDecimal valorFiscal = CSIBigDecimal.ZERO;
	/**
	 * Category targets. processa overwrites each one from the CMOS only when the CMOS getter
	 * returns non-null, so a null leaves the zero start (or an earlier value) in place.
	 * ajustaCentavos can raise valorGarantia or valorAssistenciaComputador by the change not
	 * returned.
	 */
	CSIBigDecimal valorGarantia = CSIBigDecimal.ZERO;
	CSIBigDecimal valorAssistenciaComputador = CSIBigDecimal.ZERO;
	CSIBigDecimal valorInstalaBem = CSIBigDecimal.ZERO;
	CSIBigDecimal valorCasaMobiliada = CSIBigDecimal.ZERO;
	CSIBigDecimal valorSeguroProtecaoMais = CSIBigDecimal.ZERO;
	CSIBigDecimal valorSeguroRouboPortateis = CSIBigDecimal.ZERO;
	CSIBigDecimal valorFrete = CSIBigDecimal.ZERO;
	/**
	 * The one-cent step used by every snap-to-target check in processa. ajustaCentavos declares
	 * its own local with the same value.
	 */
	CSIBigDecimal umCentavo = new CSIBigDecimal("0.01");
	
	/**
	 * Per forma (the receipt's ChaveInteira), the sum of payment values minus any own-card down
	 * payment, built in processa. ajustaCentavos uses it as each forma's target for the net
	 * increase across all operations, after it takes the returned change out of the entry keyed 1.
	 * ajustaCentavos walks the key set several times and lines up array slots by position, so no
	 * key may be added or removed between those passes.
	 */
	Map totaisFormas = new HashMap();
	/**
	 * Maps each forma to the currency key string of the last payment seen with that forma. Receipt
	 * totals are keyed by forma and currency, so ajustaCentavos needs this to look up the
	 * TotalRecebimento it adjusts.
	 */
	Map moedaFormas = new HashMap();
	
	/**
	 * Nine maps, one per operation slot. Each maps a forma to the receipt total's value as read
	 * before this call changed anything. ajustaCentavos subtracts them so that only the increase
	 * made by this call is compared with the targets. The slot order is fixed by the OPERACAO_*
	 * indices and must match the totaisOperacao array in ajustaCentavos: garantia, assistência,
	 * instala, casa mobiliada, fiscal, não fiscal, proteção mais, roubo portáteis, frete.
	 */
	Map[] totaisFormasOperacoesOriginais = new Map[] { new HashMap(), new HashMap(),
	                                                   new HashMap(), new HashMap(),
	                                                   new HashMap(), new HashMap(),
	                                                   new HashMap(), new HashMap(),
	                                                   new HashMap() };
// totaisFormasGarantia totaisFormasAssistenciaComputador totaisFormasInstalaBem
// totaisFormasCasaMobiliada totaisFormasFiscal totaisFormasNaoFiscal totaisFormasSeguroProtecaoMais
// totaisFormasSeguroRouboPortateis totaisFormasFrete
	private int OPERACAO_GARANTIA = 0;
	/**
	 * Slot indices into totaisFormasOperacoesOriginais, with OPERACAO_GARANTIA at 0.
	 * ajustaCentavos indexes the same maps by array position. If a value here changed without the
	 * same reorder of totaisOperacao there, an operation would be compared against another
	 * operation's snapshot.
	 */
	private int OPERACAO_ASSISTENCIA = 1;
	private int OPERACAO_INSTALA = 2;
	private int OPERACAO_CASA_MOBILIADA = 3;
	private int OPERACAO_FISCAL = 4;
	private int OPERACAO_NAO_FISCAL = 5;
	private int OPERACAO_SEGURO_PROTECAO_MAIS = 6;
	private int OPERACAO_SEGURO_ROUBO_PORTATEIS = 7;
	private int OPERACAO_FRETE = 8;


    /**
     * Runs the whole update. It returns 0 when every step finished, 1 when the CMOS reports an
     * order cancellation (nothing is touched), and 2 after any failure has been passed to
     * componente.trataExcecaoMic. The order of work is: read targets, compute shares, fetch and
     * snapshot the operator's totals, split each payment, credit the collected insurance, write
     * the totals to the CMOS, remove change, move category gaps, then reconcile cents.
     */
    public int processa(Componente componente, EventoTransicaoEstado evento,
            ParametroMacroOperacao macroOperacao) {
        GerenciadorCMOS cmos = null;
        try {
            // The peripherals' CMOS must be a GerenciadorCMOS. Any other type is reported as an
            // invalid-data error, and processa stops with 2 before reading anything.
            cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                    "Cast inv\u00E1lido",
                    new ExcecaoObjetoInvalido("EX13"),
                    componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() },
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            return 2;
        }
        // While an order cancellation is in progress the method returns 1 at once, leaving every
        // total and field as it was.
        if (cmos.getEmCancPedido()) {
            CSIDebug
                    .println("MicAtualizacaoTotaisRecebidos::Cancelamento de pedido OFF");
            return 1;
        }
        // Supplies arredonda and trunca, the rounding and truncation applied to the amounts added
        // to the totals.
        ParametrosInternacionalizacao inter = componente.getConfiguracao()
                .getParametroInternacionalizacao();
        // Receipts are numbered from 1 to this count in the CMOS. The per-payment loop and the
        // coupon counters depend on it; with zero, no payment is split, but the change and gap
        // steps still run.
        int numRecebimentos = cmos.getNumRecebimento();

        // Only a non-null CMOS value replaces the field. The targets therefore keep their zero
        // start when the CMOS has nothing for a category.
        if (cmos.getValorGarantiaComplementar() != null)
            this.valorGarantia = cmos.getValorGarantiaComplementar();
        CSIDebug.println("MicAtualizacaoTotaisRecebidos :: "
                + "processa :: Valor Garantia :: " + this.valorGarantia);

        if (cmos.getValorAssistenciaComputador() != null)
            this.valorAssistenciaComputador = cmos.getValorAssistenciaComputador();
        if (cmos.getValorInstalaBem() != null)
            this.valorInstalaBem = cmos.getValorInstalaBem();
        if (cmos.getValorCasaMobiliada() != null)
            this.valorCasaMobiliada = cmos.getValorCasaMobiliada();

        if (cmos.getValorSeguroProtecaoMais() != null)
            this.valorSeguroProtecaoMais = cmos.getValorSeguroProtecaoMais();
        if (cmos.getValorSeguroRouboPortateis() != null)
            this.valorSeguroRouboPortateis = cmos.getValorSeguroRouboPortateis();
        if (cmos.getValorFrete() != null)
            this.valorFrete = cmos.getValorFrete();
        CSIDebug.println("MicAtualizacaoTotaisRecebidos :: "
                + "processa :: Valor Produto Financeiro :: "
                + this.valorAssistenciaComputador);
        CSIDebug.println("MicAtualizacaoTotaisRecebidos :: "
                + "processa :: Valor Produto Financeiro Casa Mobiliada:: "
                + this.valorCasaMobiliada);

        // Shares below are on a 0–100 scale against CSIBigDecimal.CEM. Each per-payment step moves
        // the point left by 2 to get a fraction, so a share of 10.0000 becomes a factor of
        // 0.100000.
        CSIBigDecimal valorTotal = CSIBigDecimal.ZERO;
        CSIBigDecimal percNFiscal = CSIBigDecimal.ZERO;
        CSIBigDecimal percFiscal = CSIBigDecimal.ZERO;

        CSIBigDecimal percGarantia = CSIBigDecimal.ZERO;

        CSIBigDecimal percAssistenciaComputador = CSIBigDecimal.ZERO;
        CSIBigDecimal percInstalaBem = CSIBigDecimal.ZERO;
        CSIBigDecimal percCasaMobiliada = CSIBigDecimal.ZERO;
        CSIBigDecimal percSeguroProtecaoMais = CSIBigDecimal.ZERO;
        CSIBigDecimal percSeguroRouboPortateis = CSIBigDecimal.ZERO;
        CSIBigDecimal percFrete = CSIBigDecimal.ZERO;
        CSIBigDecimal percTrocoNaoDevolvido = CSIBigDecimal.ZERO;
        // Read once per call. Only the value "3", compared case-insensitively, lets the CD path
        // below be taken.
        String paramResgatePedido = ParametrosGeraisPDV.getDescricao("RESGATEPED_MSG");

        boolean isPedidoEntregaCD = false;

        // CD path (isPedidoEntregaCD): a VENDA_CUPOM_NAO_FISCAL operation with the parameter at 3
        // and either a sales order or an offline order number. On this path the whole sale counts
        // as non-fiscal, so percFiscal ends at zero and the category shares come out of the
        // non-fiscal share.
        if (cmos.getTipoDeOperacao().equalsIgnoreCase("VENDA_CUPOM_NAO_FISCAL")
                && (paramResgatePedido != null && paramResgatePedido.equalsIgnoreCase("3"))
                && (cmos.getPedidoVenda() != null || cmos.getNumeroPedidoOff() != null)) {
            isPedidoEntregaCD = true;
            // With procedência "01" and no offline order number, the base is the CMOS non-fiscal
            // total; otherwise it is the CMOS total value.
            if (cmos.getProcedenciaVenda().equals("01") && cmos.getNumeroPedidoOff() == null) {
                valorTotal = cmos.getTotalNaoFiscal();
            } else {
                valorTotal = cmos.getValorTotal();
            }

            // Default for a base of zero or less: the non-fiscal share is the full 100, and no
            // category share is computed.
            percNFiscal = CSIBigDecimal.CEM;

            if (valorTotal.greater(CSIBigDecimal.getZero())) {
                // The change not returned is added to the base, so every share is measured against
                // what was really kept. Each share is amount × 100 ÷ base. For a base of 1000 and
                // valorGarantia 100, the garantia share is 10.
                valorTotal = valorTotal.add(cmos.getTrocoNaoDevolvido());
                percGarantia = this.valorGarantia.multiply(CSIBigDecimal.CEM).divide(valorTotal, 4, 4);
                percAssistenciaComputador = this.valorAssistenciaComputador.multiply(CSIBigDecimal.CEM).divide(valorTotal, 4, 4);
                percInstalaBem = this.valorInstalaBem.multiply(CSIBigDecimal.CEM).divide(valorTotal, 4, 4);
                percSeguroRouboPortateis = this.valorSeguroRouboPortateis.multiply(CSIBigDecimal.CEM).divide(
                        valorTotal, 4, 4);
                percFrete = this.valorFrete.multiply(CSIBigDecimal.CEM).divide(valorTotal, 4, 4);
                CSIDebug.println("MicAtualizacaoTotaisRecebidos :: "
                        + "processa :: Percentual da Garantia :: "
                        + percGarantia);
                // The non-fiscal share is 100 minus the five category shares, moved two places
                // left here and moved back by the check below. With the share of 10 above it is
                // 90, then 0.90, then 90 again. percCasaMobiliada and percSeguroProtecaoMais are
                // not computed on this path and stay zero.
                percNFiscal = CSIBigDecimal.CEM.subtract(percInstalaBem)
                        .subtract(percAssistenciaComputador).subtract(percGarantia).subtract(
                        percSeguroRouboPortateis).subtract(percFrete).movePointLeft(2);
                // Amount counterpart of the share: the base minus the five category amounts that
                // this path covers.
                valorNaoFiscal = valorTotal.subtract(this.valorGarantia).subtract(
                        this.valorAssistenciaComputador).subtract(this.valorInstalaBem).subtract(
                        this.valorSeguroRouboPortateis).subtract(this.valorFrete);

                // If the categories exceed the base, the amount and the share are both clamped to
                // zero, so no payment gets a non-fiscal part.
                if (valorNaoFiscal.lesser(CSIBigDecimal.ZERO)) {
                    valorNaoFiscal = CSIBigDecimal.ZERO;
                    percNFiscal = CSIBigDecimal.ZERO;
                }
            }

            CSIDebug.println("MicAtualizacaoTotaisRecebidos :: Perc Nao Fiscal - " + percNFiscal);

            // Only a positive share is put back on the 0–100 scale. Zero stays zero, which is what
            // the later "greater than zero" checks test.
            if (percNFiscal.greater(CSIBigDecimal.getZero())) {
                percNFiscal = percNFiscal.movePointRight(2);
            }
            // On the CD path nothing is fiscal, so fiscal coupon counts, fiscal splits and fiscal
            // change shares all come out zero.
            percFiscal = CSIBigDecimal.ZERO;
            CSIDebug.println("MicAtualizacaoTotaisRecebidos :: Perc Fiscal - " + percFiscal);

        } else {
            // Normal path: the base is the CMOS total. The non-fiscal share starts at zero, so a
            // non-positive base leaves every share but the fiscal one at zero, and percFiscal
            // becomes 100 below.
            valorTotal = cmos.getValorTotal();
            percNFiscal = CSIBigDecimal.getZero();
            if (valorTotal.greater(CSIBigDecimal.getZero())) {
                // Same base rule as the CD path. Here, however, all seven category shares are
                // computed, including casa mobiliada and proteção mais.
                valorTotal = valorTotal.add(cmos.getTrocoNaoDevolvido());
                percGarantia = this.valorGarantia.multiply(CSIBigDecimal.CEM).divide(valorTotal, 4, 4);
                percAssistenciaComputador = this.valorAssistenciaComputador.multiply(CSIBigDecimal.CEM).divide(valorTotal, 4, 4);
                percInstalaBem = this.valorInstalaBem.multiply(CSIBigDecimal.CEM).divide(valorTotal, 4, 4);
                percCasaMobiliada = this.valorCasaMobiliada.multiply(CSIBigDecimal.CEM).divide(valorTotal, 4, 4);
                percSeguroProtecaoMais = this.valorSeguroProtecaoMais.multiply(CSIBigDecimal.CEM).divide(valorTotal, 4, 4);
                percSeguroRouboPortateis = this.valorSeguroRouboPortateis.multiply(CSIBigDecimal.CEM).divide(valorTotal, 4, 4);
                percFrete = this.valorFrete.multiply(CSIBigDecimal.CEM).divide(valorTotal, 4, 4);
                CSIDebug.println("MicAtualizacaoTotaisRecebidos :: "
                        + "processa :: Percentual da Garantia :: "
                        + percGarantia);
                // The non-fiscal share is the CMOS non-fiscal total minus all seven category
                // amounts, divided by the base, which gives a fraction. For example 250 ÷ 1000
                // gives 0.25, moved to 25 below. The category amounts are subtracted from the
                // non-fiscal total, not from the fiscal part.
                percNFiscal = cmos.getTotalNaoFiscal().subtract(this.valorGarantia).subtract(this.valorAssistenciaComputador)
                        .subtract(this.valorInstalaBem).subtract(this.valorCasaMobiliada).subtract(this.valorSeguroProtecaoMais)
                        .subtract(this.valorSeguroRouboPortateis).subtract(this.valorFrete).divide(valorTotal,
                                4, 4);
                valorNaoFiscal = cmos.getTotalNaoFiscal().subtract(this.valorGarantia).subtract(this.valorAssistenciaComputador)
                        .subtract(this.valorInstalaBem).subtract(this.valorCasaMobiliada).subtract(this.valorSeguroProtecaoMais)
                        .subtract(this.valorSeguroRouboPortateis).subtract(this.valorFrete);

                // A negative remainder clamps both the amount and the share to zero.
                if (valorNaoFiscal.lesser(CSIBigDecimal.ZERO)) {
                    valorNaoFiscal = CSIBigDecimal.ZERO;
                    percNFiscal = CSIBigDecimal.ZERO;
                }
            }

            CSIDebug.println("MicAtualizacaoTotaisRecebidos :: Perc Nao Fiscal - " + percNFiscal);

            if (percNFiscal.greater(CSIBigDecimal.getZero())) {
                percNFiscal = percNFiscal.movePointRight(2);
            }

            // The fiscal amount is what the base has left after the non-fiscal amount and the
            // categories. Example: base 1000, non-fiscal total 300, garantia 50 and no other
            // category give valorNaoFiscal 250 and valorFiscal 700.
            valorFiscal = valorTotal.subtract(valorNaoFiscal).subtract(this.valorGarantia).subtract(
                    this.valorAssistenciaComputador).subtract(this.valorInstalaBem).subtract(this.valorCasaMobiliada).subtract(
                    this.valorSeguroProtecaoMais).subtract(this.valorSeguroRouboPortateis)
                    .subtract(this.valorFrete);
            // The fiscal share is 100 minus all the other shares. With the example: 100 − 25 − 5 =
            // 70, which matches 700 of 1000.
            percFiscal = CSIBigDecimal.getCem().subtract(
                    percNFiscal).subtract(percGarantia).subtract(
                    percAssistenciaComputador).subtract(percInstalaBem).subtract(
                    percCasaMobiliada).subtract(percSeguroProtecaoMais).subtract(
                    percSeguroRouboPortateis).subtract(percFrete);

            CSIDebug.println("MicAtualizacaoTotaisRecebidos :: Perc Fiscal - " + percFiscal);
        }

        // The operator's TotalOperador is found by operator key plus the CMOS differentiator. A
        // missing entry or a local failure ends the call with 2 before any total changes.
        int diferenciador = cmos.getDiferenciadorChave();
        ConjuntoTotalOperador totais = cmos.getConjuntoTotalOperador();
        TotalOperador tOperador = null;
        try {
            tOperador = (TotalOperador) totais.buscaOtimizada(cmos.getOperador().getChave(), diferenciador);
        } catch (ExcecaoObjetoInexistente e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                    "Objeto inexistente", new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            return 2;
        } catch (ExcecaoLocal e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                    "Dado inv\u00E1lido", e, componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() }, getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            return 2;
        }

        CSIDebug.println("MicAtualizacaoTotaisRecebidos :: percFiscal = " + percFiscal);
        CSIDebug.println("MicAtualizacaoTotaisRecebidos :: percNFiscal = " + percNFiscal);
        CSIDebug.println("MicAtualizacaoTotaisRecebidos :: percGarantia = " + percGarantia);
        CSIDebug.println("MicAtualizacaoTotaisRecebidos :: percInstalaBem = " + percInstalaBem);
        CSIDebug.println("MicAtualizacaoTotaisRecebidos :: percAssistenciaComputador = "
                + percAssistenciaComputador);
        CSIDebug.println("MicAtualizacaoTotaisRecebidos :: percCasaMobiliada = " + percCasaMobiliada);
        CSIDebug.println("MicAtualizacaoTotaisRecebidos :: percSeguroProtecaoMais = "
                + percSeguroProtecaoMais);
        CSIDebug.println("MicAtualizacaoTotaisRecebidos :: percSeguroRouboPortateis = "
                + percSeguroRouboPortateis);
        CSIDebug.println("MicAtualizacaoTotaisRecebidos :: percFrete = " + percFrete);

        // Each TotalOperacao is one per-type totalizer held by the operator. All of them are
        // fetched before the payment loop and written back after every payment.
        TotalOperacao tOperacao = null;
        TotalOperacao tOperacaoNFiscal = null;
        TotalOperacao tOperacaoGarantiaComplementar = null;
        TotalOperacao tOperacaoAssistenciaComputador = null;
        TotalOperacao tOperacaoInstalaBem = null;
        TotalOperacao tOperacaoCasaMobiliada = null;
        TotalOperacao tOperacaoCompraProtegida = null;
        TotalOperacao tOperacaoSeguroProtecaoMais = null;
        TotalOperacao tOperacaoSeguroRouboPortateis = null;
        TotalOperacao tOperacaoFrete = null;

        try {

            // isLiquidacao becomes true only when the offline order number is present and
            // non-empty and the order action is "L". A null offline number fails the first test,
            // so the later calls on it are never reached.
            boolean isLiquidacao = false;
            if (((cmos.getNumeroPedidoOff() != null) || isLiquidacao)
                    && !cmos.getNumeroPedidoOff().equalsIgnoreCase("")
                    && cmos.getAcaoPedido() != null
                    && ((cmos.getAcaoPedido().equalsIgnoreCase("L")))) {
                isLiquidacao = true;
            }

            // Fiscal payments go to PEDIDOS_LIQUIDADOS when the order action is "L" and there is
            // either a sales order or a liquidation as set above; otherwise they go to
            // VENDA_CUPOM_FISCAL. For example, a sales order with action "L" and no offline number
            // still picks PEDIDOS_LIQUIDADOS.
            if (!((cmos.getPedidoVenda() == null) && !isLiquidacao)
                    && cmos.getAcaoPedido() != null
                    && ((cmos.getAcaoPedido().equalsIgnoreCase("L")))) {
                tOperacao = (TotalOperacao) tOperador.buscaOtimizadaTotalOperacao("PEDIDOS_LIQUIDADOS");
            } else {
                tOperacao = (TotalOperacao) tOperador.buscaOtimizadaTotalOperacao("VENDA_CUPOM_FISCAL");
            }

            // Snapshot before any change: each receipt total's current value is stored by forma in
            // this slot's map. ajustaCentavos later subtracts it to see only what this call added.
            // The same read is repeated for every operation below.
            Enumeration enumeration = tOperacao.listaTotaisRecebimentos();
            TotalRecebimento totalRecebimento;
            while (enumeration.hasMoreElements()) {
                totalRecebimento = (TotalRecebimento) enumeration.nextElement();
                this.totaisFormasOperacoesOriginais[OPERACAO_FISCAL].put(
                        totalRecebimento.getFormaAssociada(), totalRecebimento.getValor());
            }
            // The non-fiscal totalizer is always VENDA_CUPOM_NAO_FISCAL, whatever the order state.
            tOperacaoNFiscal = (TotalOperacao) tOperador.buscaOtimizadaTotalOperacao("VENDA_CUPOM_NAO_FISCAL");
            enumeration = tOperacaoNFiscal.listaTotaisRecebimentos();
            while (enumeration.hasMoreElements()) {
                totalRecebimento = (TotalRecebimento) enumeration.nextElement();
                this.totaisFormasOperacoesOriginais[OPERACAO_NAO_FISCAL].put(
                        totalRecebimento.getFormaAssociada(), totalRecebimento.getValor());
            }
            // The avulsa garantia totalizer is used only for that exact operation type; every
            // other type uses GARANTIA_COMPLEMENTAR.
            if ((cmos.getTipoDeOperacao() != null)
                    && cmos.getTipoDeOperacao().equals("GARANTIA_COMPLEMENTAR_AVULSA")) {
                tOperacaoGarantiaComplementar = (TotalOperacao) tOperador.buscaOtimizadaTotalOperacao("GARANTIA_COMPLEMENTAR_AVULSA");
            } else {
                tOperacaoGarantiaComplementar = (TotalOperacao) tOperador.buscaOtimizadaTotalOperacao("GARANTIA_COMPLEMENTAR");
            }
            enumeration = tOperacaoGarantiaComplementar.listaTotaisRecebimentos();
            while (enumeration.hasMoreElements()) {
                totalRecebimento = (TotalRecebimento) enumeration.nextElement();
                this.totaisFormasOperacoesOriginais[OPERACAO_GARANTIA].put(
                        totalRecebimento.getFormaAssociada(), totalRecebimento.getValor());
            }

            // Assistência picks its _AVULSO totalizer for ASSISTENCIA_COMPUTADOR_AVULSO. Instala
            // bem, casa mobiliada and both insurances below test that same
            // ASSISTENCIA_COMPUTADOR_AVULSO type to pick their _AVULSO totalizers.
            if ((cmos.getTipoDeOperacao() != null)
                    && cmos.getTipoDeOperacao().equals("ASSISTENCIA_COMPUTADOR_AVULSO")) {
                tOperacaoAssistenciaComputador = (TotalOperacao) tOperador.buscaOtimizadaTotalOperacao("ASSISTENCIA_COMPUTADOR_AVULSO");
            } else {
                tOperacaoAssistenciaComputador = (TotalOperacao) tOperador.buscaOtimizadaTotalOperacao("ASSISTENCIA_COMPUTADOR");
            }
            enumeration = tOperacaoAssistenciaComputador.listaTotaisRecebimentos();
            while (enumeration.hasMoreElements()) {
                totalRecebimento = (TotalRecebimento) enumeration.nextElement();
                this.totaisFormasOperacoesOriginais[OPERACAO_ASSISTENCIA].put(
                        totalRecebimento.getFormaAssociada(), totalRecebimento.getValor());
            }
            if ((cmos.getTipoDeOperacao() != null)
                    && cmos.getTipoDeOperacao().equals("ASSISTENCIA_COMPUTADOR_AVULSO")) {
                tOperacaoInstalaBem = (TotalOperacao) tOperador.buscaOtimizadaTotalOperacao("INSTALA_BEM_AVULSO");
            } else {
                tOperacaoInstalaBem = (TotalOperacao) tOperador.buscaOtimizadaTotalOperacao("INSTALA_BEM");
            }
            enumeration = tOperacaoInstalaBem.listaTotaisRecebimentos();
            while (enumeration.hasMoreElements()) {
                totalRecebimento = (TotalRecebimento) enumeration.nextElement();
                this.totaisFormasOperacoesOriginais[OPERACAO_INSTALA].put(
                        totalRecebimento.getFormaAssociada(), totalRecebimento.getValor());
            }
            if ((cmos.getTipoDeOperacao() != null)
                    && cmos.getTipoDeOperacao().equals("ASSISTENCIA_COMPUTADOR_AVULSO")) {
                tOperacaoCasaMobiliada = (TotalOperacao) tOperador.buscaOtimizadaTotalOperacao("CASA_MOBILIADA_AVULSO");
            } else {
                tOperacaoCasaMobiliada = (TotalOperacao) tOperador.buscaOtimizadaTotalOperacao("CASA_MOBILIADA");
            }
            enumeration = tOperacaoCasaMobiliada.listaTotaisRecebimentos();
            while (enumeration.hasMoreElements()) {
                totalRecebimento = (TotalRecebimento) enumeration.nextElement();
                this.totaisFormasOperacoesOriginais[OPERACAO_CASA_MOBILIADA].put(
                        totalRecebimento.getFormaAssociada(), totalRecebimento.getValor());
            }
            if ((cmos.getTipoDeOperacao() != null)
                    && cmos.getTipoDeOperacao().equals("ASSISTENCIA_COMPUTADOR_AVULSO")) {
                tOperacaoSeguroProtecaoMais = (TotalOperacao) tOperador.buscaOtimizadaTotalOperacao("SEGURO_PROTECAO_MAIS_AVULSO");
            } else {
                tOperacaoSeguroProtecaoMais = (TotalOperacao) tOperador.buscaOtimizadaTotalOperacao("SEGURO_PROTECAO_MAIS");
            }
            enumeration = tOperacaoSeguroProtecaoMais.listaTotaisRecebimentos();
            while (enumeration.hasMoreElements()) {
                totalRecebimento = (TotalRecebimento) enumeration.nextElement();
                this.totaisFormasOperacoesOriginais[OPERACAO_SEGURO_PROTECAO_MAIS].put(
                        totalRecebimento.getFormaAssociada(), totalRecebimento.getValor());
            }
            if ((cmos.getTipoDeOperacao() != null)
                    && cmos.getTipoDeOperacao().equals("ASSISTENCIA_COMPUTADOR_AVULSO")) {
                tOperacaoSeguroRouboPortateis = (TotalOperacao) tOperador.buscaOtimizadaTotalOperacao("SEGURO_ROUBO_PORTATEIS_AVULSO");
            } else {
                tOperacaoSeguroRouboPortateis = (TotalOperacao) tOperador.buscaOtimizadaTotalOperacao("SEGURO_ROUBO_PORTATEIS");
            }

            enumeration = tOperacaoSeguroRouboPortateis.listaTotaisRecebimentos();
            while (enumeration.hasMoreElements()) {
                totalRecebimento = (TotalRecebimento) enumeration.nextElement();
                this.totaisFormasOperacoesOriginais[OPERACAO_SEGURO_ROUBO_PORTATEIS].put(
                        totalRecebimento.getFormaAssociada(), totalRecebimento.getValor());
            }

            // Frete has a single totalizer whatever the operation type.
            tOperacaoFrete = (TotalOperacao) tOperador.buscaOtimizadaTotalOperacao("FRETE");
            enumeration = tOperacaoFrete.listaTotaisRecebimentos();
            while (enumeration.hasMoreElements()) {
                totalRecebimento = (TotalRecebimento) enumeration.nextElement();
                this.totaisFormasOperacoesOriginais[OPERACAO_FRETE].put(
                        totalRecebimento.getFormaAssociada(), totalRecebimento.getValor());
            }
            // Fetched inside the guarded block, so a missing SEGURO_COMPRA_PROTEGIDA totalizer
            // ends the call with 2 even when no insurance value is found later. It is fetched
            // again before use.
            tOperacaoCompraProtegida = (TotalOperacao) tOperador.buscaOtimizadaTotalOperacao("SEGURO_COMPRA_PROTEGIDA");

        } catch (ExcecaoObjetoInexistente e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                    "Objeto inexistente", new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            return 2;
        } catch (ExcecaoLocal e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                    "Dado inv\u00E1lido", e, componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() }, getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            return 2;
        }

        // Coupon counters rise by one per call, not per payment, and only for the fiscal or
        // non-fiscal operation whose share is positive. With no receipts neither counter moves.
        if (numRecebimentos > 0) {
            if (percFiscal.greater(CSIBigDecimal.getZero())) {
                tOperacao.setNumeroCupons(tOperacao.getNumeroCupons() + 1);
            }
            if (percNFiscal.greater(CSIBigDecimal.getZero())) {
                tOperacaoNFiscal.setNumeroCupons(tOperacaoNFiscal.getNumeroCupons() + 1);
            }
        }
        Recebimento rec;
        TotalRecebimento tRecebGarantia, tRecebAssistenciaComputador, tRecebInstalaBem, tRecebCasaMobiliada, tRecebSeguroProtecaoMais, tRecebSeguroRouboPortateis, tRecebFrete, tReceb, tRecebNaoFiscal;
        CSIBigDecimal
                temp,
                temp2,
                valorGarantiaAcumulado,
                valorAssistenciaComputadorAcumulado,
                valorInstalaBemAcumulado,
                valorCasaMobiliadaAcumulado,
                valorSeguroProtecaoMaisAcumulado,
                valorSeguroRouboPortateisAcumulado,
                valorFreteAcumulado;
        // percBrutoFisc and percBrutoNFisc sum the fiscal and non-fiscal part of each payment and
        // are used only in the debug log.
        CSIBigDecimal percBrutoFisc = CSIBigDecimal.getZero();

        CSIBigDecimal percBrutoNFisc = CSIBigDecimal.getZero();

        // moeda carries over from one payment to the next. It converts each payment's discount
        // share into the currency-value figure of the totals.
        Moeda moeda = null;
        // Sum, over all payments, of the VALOR_SEGURO generic data found on own-card installment
        // plans. It is credited whole to SEGURO_COMPRA_PROTEGIDA after the loop.
        CSIBigDecimal valorSeguro = CSIBigDecimal.getZero();

        // One pass per payment: read own-card data, load the currency, add to totaisFormas, then
        // credit each category and the fiscal and non-fiscal totalizers with this payment's
        // shares. The operations are written into the TotalOperador at the end of each pass.
        for (int i = 1; i <= numRecebimentos; i++) {
            rec = cmos.getRecebimento(i);
            this.recebimentosAtuais.add(rec);

            // Financing charge of this payment, read from CRED_VALOR_FINANCIAMENTO. It stays zero
            // unless found, and is added whole to the fiscal operation's charges.
            CSIBigDecimal valorEncargoFinanceiro = CSIBigDecimal.getZero();

            // Down payment of an own-card installment plan. It is taken out of the payment before
            // the shares are applied and out of the totaisFormas entry.
            CSIBigDecimal valEntradaCartaoProprio = CSIBigDecimal.ZERO;
            try {
                // The own-card forma code comes from ParametrosGerais. A missing or non-numeric
                // value throws, and the outer catch only logs it, so the payment is handled as an
                // ordinary one with no down payment and no charge.
                int formaTemp = Integer.parseInt(ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO"));
                if (formaTemp == ((ChaveInteira) rec.getFormaRecebimentoAssociada()).getValor()) {
                    // A payment with the own-card forma is expected to be a RecebimentoAPrazo. A
                    // failing cast is caught by the same outer catch, with the same effect.
                    RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo) rec;

                    if (recAPrazo != null && recAPrazo.getEntrada() != null
                            && recAPrazo.getEntrada().getValorBruto() != null
                            && recAPrazo.getEntrada().getValorBruto().greater(CSIBigDecimal.ZERO))
                        valEntradaCartaoProprio = recAPrazo.getEntrada().getValorBruto();

                    // When a sales order is present, the down payment is not deducted.
                    if (cmos.getPedidoVenda() != null)
                        valEntradaCartaoProprio = CSIBigDecimal.ZERO;

                    Enumeration en;

                    // Only the first RecebimentoGenerico that carries generic data is read, for
                    // both the insurance value and the financing charge. Each lookup has its own
                    // catch, so a missing key or wrong content only logs and leaves the value
                    // unchanged.
                    ConjuntoDadosRecebimento cj = recAPrazo.getRecebimentos();
                    DadoGenerico dadoGenerico;
                    DadoGenerico dadoGenericoEncargo;
                    RecebimentoGenerico recGenerico;

                    if (cj != null) {
                        en = cj.elementos();
                        if (en != null) {

                            while (en.hasMoreElements()) {
                                recGenerico = (RecebimentoGenerico) en.nextElement();

                                if (recGenerico != null && recGenerico.getDadosGenericos() != null) {
                                    try {
                                        dadoGenerico = (DadoGenerico) recGenerico.getDadosGenericos().busca(
                                                new ChaveString(ParametrosGerais.getDescricao("VALOR_SEGURO")));
                                        // The insurance value accumulates across payments; it is
                                        // not reset per payment.
                                        valorSeguro = valorSeguro.add(((DadoCSIBigDecimal) dadoGenerico.getConteudo()).getValor());
                                        CSIDebug.println("MicAtualizacaototaisRecebidos::"
                                                + "valor seguro associado ao rec - " + valorSeguro);
                                    } catch (Exception e) {
                                        CSIDebug.println(e);
                                    }
                                    try {
                                        dadoGenericoEncargo = (DadoGenerico) recGenerico.getDadosGenericos().busca(
                                                new ChaveString(ParametrosGerais.getDescricao("CRED_VALOR_FINANCIAMENTO")));
                                        // The charge may be stored as a number or as text. Text
                                        // goes through the CSIBigDecimal string constructor, and a
                                        // parse failure is only logged by the surrounding catch.
                                        if (dadoGenericoEncargo.getConteudo() instanceof DadoCSIBigDecimal) {
                                            valorEncargoFinanceiro = ((DadoCSIBigDecimal) dadoGenericoEncargo.getConteudo()).getValor();

                                        } else if (dadoGenericoEncargo.getConteudo() instanceof DadoString) {
                                            valorEncargoFinanceiro = new CSIBigDecimal(
                                                    ((DadoString) dadoGenericoEncargo.getConteudo()).getValor());
                                        }

                                    } catch (Exception e) {
                                        CSIDebug.println(e);
                                    }
                                    // only the first entry carrying generic data is read
                                    break;
                                }
                            }
                        }
                    }

                }
            } catch (Exception e) {
                CSIDebug.println(e);
            }
            // When moeda is null or its key equals this payment's currency key, the Moeda is read
            // from the currency register inside a transaction on the products database, committed
            // right after. On ExcecaoLocal or ExcecaoNaoLocal the transaction is rolled back,
            // rollback failures are ignored, and processa returns 2.
            if (moeda == null
                    || (moeda != null && rec.getMoedaUtilizada().getChave().equals(moeda.getChave()))) {
                try {

                    componente.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
                    moeda = (Moeda) componente.getConcentradorCadastros().getCadastroMoeda().busca(
                            (ChaveString) rec.getMoedaUtilizada().getChave());
                    componente.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();

                } catch (ExcecaoLocal e) {
                    try {

                        componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
                    } catch (ExcecaoLocal ex) {
                    }

                    TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                            "Erro no acesso ao banco de produtos", e,
                            componente.getEstadoMacroOperacao(),
                            new String[] { getClass().getName() }, getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro);
                    return 2;
                } catch (ExcecaoNaoLocal e) {
                    try {

                        componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
                    } catch (ExcecaoLocal ex) {
                    }

                    TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                            "Erro no acesso ao banco de produtos", e.getExcecaoOriginal(),
                            componente.getEstadoMacroOperacao(),
                            new String[] { getClass().getName() }, getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro);
                    return 2;
                }
            }

            // totaisFormas sums, per forma, the payment value minus the down payment. Two payments
            // of 100 and 50 with the same forma give 150.
            if (totaisFormas.get(rec.getFormaRecebimentoAssociada()) != null) {
                CSIBigDecimal valor = (CSIBigDecimal) totaisFormas.get(rec.getFormaRecebimentoAssociada());
                totaisFormas.put(rec.getFormaRecebimentoAssociada(), valor.add(rec.getValorRecebimento().subtract(
                        valEntradaCartaoProprio)));
            } else {
                totaisFormas.put(rec.getFormaRecebimentoAssociada(), rec.getValorRecebimento().subtract(
                        valEntradaCartaoProprio));
            }
            // The currency recorded for a forma is the last payment's, so ajustaCentavos finds
            // that forma's totals only in that currency.
            moedaFormas.put(rec.getFormaRecebimentoAssociada(), rec.getMoedaUtilizada().getChaveString());

            tRecebGarantia = null;
            try {
                // For each category the TotalRecebimento for this payment's forma and currency is
                // fetched even when the share is zero. A lookup failure ends the call with 2,
                // after earlier payments have already changed the in-memory totals.
                tRecebGarantia = (TotalRecebimento) tOperacaoGarantiaComplementar.buscaOtimizadaTotalRecebimento(
                        rec.getFormaRecebimentoAssociada(), rec.getMoedaUtilizada().getChaveString());
            } catch (ExcecaoObjetoInexistente e) {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                        "Objeto inexistente", e, componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName() }, getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);
                return 2;
            } catch (ExcecaoLocal e) {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                        "Dado inv\u00E1lido", e, componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName() }, getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);
                return 2;
            }
            // Truncated amount credited to garantia for this payment, used in the fiscal remainder
            // below. It stays zero when the category has no target.
            valorGarantiaAcumulado = CSIBigDecimal.ZERO;

            // Only a positive target credits the category.
            if (this.valorGarantia.greater(CSIBigDecimal.getZero())) {
                CSIDebug.println("MicAtualizacaoTotaisRecebidos ::"
                        + " processa :: percGarantia.movePointLeft(2)"
                        + percGarantia.movePointLeft(2));
                CSIDebug.println("MicAtualizacaoTotaisRecebidos ::"
                        + " processa :: rec.getValorRecebimento()"
                        + rec.getValorRecebimento());
                // Category part of the payment: (payment − down payment) × share ÷ 100, kept to 2
                // places and rounded down. For 500.00 and a share of 10.0000 the factor is
                // 0.100000 and temp is 50.00.
                temp = (rec.getValorRecebimento().subtract(valEntradaCartaoProprio)).multiply(
                        percGarantia.movePointLeft(2), 2, BigDecimal.ROUND_DOWN);

                // Running total of what garantia has received over all payments so far; compared
                // with the target after the loop.
                this.valorGarantiaEfetivo = this.valorGarantiaEfetivo.add(temp);
                // Snap rule: if the running total is exactly one cent off the target, and the CMOS
                // change is known and is not exactly one cent, the running total is set equal to
                // the target and this payment's amount is moved by a cent.
                if (this.valorGarantiaEfetivo.subtract(this.valorGarantia).abs().equals(this.umCentavo)
                        && cmos.getTrocoRecebimento() != null
                        && !cmos.getTrocoRecebimento().equals(this.umCentavo)) {
                    this.valorGarantiaEfetivo = this.valorGarantia;

                    if (this.valorGarantiaEfetivo.subtract(this.valorGarantia).greater(CSIBigDecimal.ZERO)) {
                        temp = temp.subtract(this.umCentavo);

                    } else {
                        temp = temp.add(this.umCentavo);

                    }
                }

                // The rounded amount is added to the value. The truncated one is kept as
                // valorGarantiaAcumulado for the fiscal remainder.
                tRecebGarantia.setValor(tRecebGarantia.getValor().add(inter.arredonda(temp)));

                CSIDebug.println("MicAtualizacaoTotaisRecebidos (GARANTIA)::"
                        + " processa > PERC FISCAL DO TOTAL DO REC: " + inter.trunca(temp));

                valorGarantiaAcumulado = inter.trunca(temp);
                temp = rec.getValorRecebimento().multiply(percGarantia.movePointLeft(2), 2, BigDecimal.ROUND_HALF_UP);
                // Currency value: the payment's gross in its own currency times the share, minus
                // the discount share converted with moeda. This needs moeda to have been loaded
                // above.
                temp = inter.arredonda(rec.getValorBrutoMoedaUtilizada().multiply(percGarantia.movePointLeft(2), 2, BigDecimal.ROUND_HALF_UP));

                temp2 = moeda.converte(inter.arredonda(rec.getDesconto().multiply(percGarantia.movePointLeft(2), 2, BigDecimal.ROUND_HALF_UP)));
                tRecebGarantia.setValorMoedaUtilizada(tRecebGarantia.getValorMoedaUtilizada().add(temp).subtract(temp2));
                // Writes the changed TotalRecebimento back into its TotalOperacao; every category
                // ends with the same update.
                tOperacaoGarantiaComplementar.atualizaTotalRecebimento(tRecebGarantia);
            }

            valorAssistenciaComputadorAcumulado = CSIBigDecimal.ZERO;

            tRecebAssistenciaComputador = null;
            try {
                tRecebAssistenciaComputador = (TotalRecebimento) tOperacaoAssistenciaComputador.buscaOtimizadaTotalRecebimento(
                        rec.getFormaRecebimentoAssociada(), rec.getMoedaUtilizada().getChaveString());
            } catch (ExcecaoObjetoInexistente e) {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                        "Objeto inexistente", e, componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName() }, getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);
                return 2;
            } catch (ExcecaoLocal e) {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                        "Dado inv\u00E1lido", e, componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName() }, getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);
                return 2;
            }
            // Assistência is credited when its target is positive, and also for
            // ASSISTENCIA_COMPUTADOR_AVULSO with a target of zero or less.
            if (this.valorAssistenciaComputador.greater(CSIBigDecimal.getZero())
                    || ((cmos.getTipoDeOperacao().equals("ASSISTENCIA_COMPUTADOR_AVULSO")) && this.valorAssistenciaComputador.lesserOrEquals(CSIBigDecimal.getZero()))) {
                CSIDebug.println("MicAtualizacaoTotaisRecebidos ::"
                        + " processa :: percGarantia.movePointLeft(2)"
                        + percAssistenciaComputador.movePointLeft(2));
                CSIDebug.println("MicAtualizacaoTotaisRecebidos ::"
                        + " processa :: rec.getValorRecebimento()"
                        + rec.getValorRecebimento());

                CSIBigDecimal recebimentoLiquido = rec.getValorRecebimento();

                // For the avulso operation with change not returned, this payment's part is the
                // whole target plus that change instead of a percentage. A target of 80 with 5
                // kept gives 85.
                if (cmos.getTipoDeOperacao().equals("ASSISTENCIA_COMPUTADOR_AVULSO") && cmos.getTrocoNaoDevolvido() != null
                        && cmos.getTrocoNaoDevolvido().greater(CSIBigDecimal.ZERO)) {
                    temp = this.valorAssistenciaComputador.add(cmos.getTrocoNaoDevolvido());
                } else {
                    temp = (recebimentoLiquido.subtract(valEntradaCartaoProprio)).multiply(percAssistenciaComputador.movePointLeft(2), 2, BigDecimal.ROUND_DOWN);
                }

                this.valorAssistenciaComputadorEfetivo = this.valorAssistenciaComputadorEfetivo.add(temp);

                if (this.valorAssistenciaComputadorEfetivo.subtract(this.valorAssistenciaComputador).abs().equals(this.umCentavo)
                        && cmos.getTrocoRecebimento() != null
                        && !cmos.getTrocoRecebimento().equals(this.umCentavo)) {
                    this.valorAssistenciaComputadorEfetivo = this.valorAssistenciaComputador;
                    if (this.valorAssistenciaComputadorEfetivo.subtract(this.valorAssistenciaComputador).greater(CSIBigDecimal.ZERO)) {
                        temp = temp.subtract(this.umCentavo);
                    } else {
                        temp = temp.add(this.umCentavo);
                    }
                }

                // The value rises by the rounded amount here, as for garantia. Instala bem and the
                // categories after it add the truncated amount.
                tRecebAssistenciaComputador.setValor(tRecebAssistenciaComputador.getValor().add(inter.arredonda(temp)));
                CSIDebug.println("MicAtualizacaoTotaisRecebidos (GARANTIA)::"
                        + " processa > PERC FISCAL DO TOTAL DO REC: " + inter.trunca(temp));
                valorAssistenciaComputadorAcumulado = inter.trunca(temp);
                temp = rec.getValorRecebimento().multiply(percAssistenciaComputador.movePointLeft(2), 2, BigDecimal.ROUND_DOWN);
                temp = inter.arredonda(rec.getValorBrutoMoedaUtilizada().multiply(percAssistenciaComputador.movePointLeft(2), 2, BigDecimal.ROUND_DOWN));
                temp2 = moeda.converte(inter.arredonda(rec.getDesconto().multiply(percAssistenciaComputador.movePointLeft(2), 2, BigDecimal.ROUND_DOWN)));
                tRecebAssistenciaComputador.setValorMoedaUtilizada(tRecebAssistenciaComputador.getValorMoedaUtilizada().add(temp).subtract(temp2));
                tOperacaoAssistenciaComputador.atualizaTotalRecebimento(tRecebAssistenciaComputador);
            }

            tRecebInstalaBem = null;
            try {
                tRecebInstalaBem = (TotalRecebimento) tOperacaoInstalaBem.buscaOtimizadaTotalRecebimento(rec.getFormaRecebimentoAssociada(), rec.getMoedaUtilizada().getChaveString());
            } catch (ExcecaoObjetoInexistente e) {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                        "Objeto inexistente", e, componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName() }, getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);
                return 2;
            } catch (ExcecaoLocal e) {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                        "Dado inv\u00E1lido", e, componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName() }, getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);
                return 2;
            }
            valorInstalaBemAcumulado = CSIBigDecimal.ZERO;
            // Instala bem follows the garantia steps with its own share, target and running total,
            // but adds inter.trunca(temp) to the value.
            if (this.valorInstalaBem.greater(CSIBigDecimal.getZero())) {
                CSIDebug.println("MicAtualizacaoTotaisRecebidos ::"
                        + " processa :: percGarantia.movePointLeft(2)"
                        + percInstalaBem.movePointLeft(2));
                CSIDebug.println("MicAtualizacaoTotaisRecebidos ::"
                        + " processa :: rec.getValorRecebimento()"
                        + rec.getValorRecebimento());

                CSIBigDecimal recebimentoLiquido = rec.getValorRecebimento();

                temp = (recebimentoLiquido.subtract(valEntradaCartaoProprio)).multiply(percInstalaBem.movePointLeft(2), 2, BigDecimal.ROUND_DOWN);

                this.valorInstalabemEfetivo = this.valorInstalabemEfetivo.add(temp);

                if (this.valorInstalabemEfetivo.subtract(this.valorInstalaBem).abs().equals(this.umCentavo)
                        && cmos.getTrocoRecebimento() != null
                        && !cmos.getTrocoRecebimento().equals(this.umCentavo)) {
                    this.valorInstalabemEfetivo = this.valorInstalaBem;
                    if (this.valorInstalabemEfetivo.subtract(this.valorInstalaBem).greater(CSIBigDecimal.ZERO)) {
                        temp = temp.subtract(this.umCentavo);
                    } else {
                        temp = temp.add(this.umCentavo);
                    }

                }

                tRecebInstalaBem.setValor(tRecebInstalaBem.getValor().add(inter.trunca(temp)));
                CSIDebug.println("MicAtualizacaoTotaisRecebidos (GARANTIA)::"
                        + " processa > PERC FISCAL DO TOTAL DO REC: " + inter.trunca(temp));
                valorInstalaBemAcumulado = inter.trunca(temp);
                temp = rec.getValorRecebimento().multiply(percInstalaBem.movePointLeft(2), 2, BigDecimal.ROUND_DOWN);
                temp = inter.arredonda(rec.getValorBrutoMoedaUtilizada().multiply(percInstalaBem.movePointLeft(2), 2, BigDecimal.ROUND_DOWN));
                temp2 = moeda.converte(inter.arredonda(rec.getDesconto().multiply(percInstalaBem.movePointLeft(2), 2, BigDecimal.ROUND_DOWN)));
                tRecebInstalaBem.setValorMoedaUtilizada(tRecebInstalaBem.getValorMoedaUtilizada().add(temp).subtract(temp2));
                tOperacaoInstalaBem.atualizaTotalRecebimento(tRecebInstalaBem);
            }

            tRecebCasaMobiliada = null;
            try {
                tRecebCasaMobiliada = (TotalRecebimento) tOperacaoCasaMobiliada.buscaOtimizadaTotalRecebimento(rec.getFormaRecebimentoAssociada(), rec.getMoedaUtilizada().getChaveString());
            } catch (ExcecaoObjetoInexistente e) {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                        "Objeto inexistente", e, componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName() }, getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);
                return 2;
            } catch (ExcecaoLocal e) {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                        "Dado inv\u00E1lido", e, componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName() }, getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);
                return 2;
            }
            valorCasaMobiliadaAcumulado = CSIBigDecimal.ZERO;
            // Casa mobiliada follows the same steps. Its share is zero on the CD path, so there it
            // adds zero even with a positive target.
            if (this.valorCasaMobiliada.greater(CSIBigDecimal.getZero())) {
                CSIDebug.println("MicAtualizacaoTotaisRecebidos ::"
                        + " processa :: percCasaMobiliada.movePointLeft(2)"
                        + percCasaMobiliada.movePointLeft(2));
                CSIDebug.println("MicAtualizacaoTotaisRecebidos ::"
                        + " processa :: rec.getValorRecebimento()"
                        + rec.getValorRecebimento());

                CSIBigDecimal recebimentoLiquido = rec.getValorRecebimento();

                temp = (recebimentoLiquido.subtract(valEntradaCartaoProprio)).multiply(percCasaMobiliada.movePointLeft(2), 2, BigDecimal.ROUND_DOWN);

                this.valorCasaMobiliadaEfetivo = this.valorCasaMobiliadaEfetivo.add(temp);

                if (this.valorCasaMobiliadaEfetivo.subtract(this.valorCasaMobiliada).abs().equals(this.umCentavo)
                        && cmos.getTrocoRecebimento() != null
                        && !cmos.getTrocoRecebimento().equals(this.umCentavo)) {
                    this.valorCasaMobiliadaEfetivo = this.valorCasaMobiliada;
                    if (this.valorCasaMobiliadaEfetivo.subtract(this.valorCasaMobiliada).greater(CSIBigDecimal.ZERO)) {
                        temp = temp.subtract(this.umCentavo);
                    } else {
                        temp = temp.add(this.umCentavo);
                    }

                }

                tRecebCasaMobiliada.setValor(tRecebCasaMobiliada.getValor().add(inter.trunca(temp)));
                CSIDebug.println("MicAtualizacaoTotaisRecebidos (CasaMobiliada)::"
                        + " processa > PERC FISCAL DO TOTAL DO REC: " + inter.trunca(temp));
                valorCasaMobiliadaAcumulado = inter.trunca(temp);
                temp = rec.getValorRecebimento().multiply(percCasaMobiliada.movePointLeft(2), 2, BigDecimal.ROUND_DOWN);
                temp = inter.arredonda(rec.getValorBrutoMoedaUtilizada().multiply(percCasaMobiliada.movePointLeft(2), 2, BigDecimal.ROUND_DOWN));
                temp2 = moeda.converte(inter.arredonda(rec.getDesconto().multiply(percCasaMobiliada.movePointLeft(2), 2, BigDecimal.ROUND_DOWN)));
                tRecebCasaMobiliada.setValorMoedaUtilizada(tRecebCasaMobiliada.getValorMoedaUtilizada().add(temp).subtract(temp2));
                tOperacaoCasaMobiliada.atualizaTotalRecebimento(tRecebCasaMobiliada);
            }

            tRecebSeguroProtecaoMais = null;
            try {
                tRecebSeguroProtecaoMais = (TotalRecebimento) tOperacaoSeguroProtecaoMais.buscaOtimizadaTotalRecebimento(rec.getFormaRecebimentoAssociada(), rec.getMoedaUtilizada().getChaveString());
            } catch (ExcecaoObjetoInexistente e) {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                        "Objeto inexistente", e, componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName() }, getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);
                return 2;
            } catch (ExcecaoLocal e) {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                        "Dado inv\u00E1lido", e, componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName() }, getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);
                return 2;
            }
            valorSeguroProtecaoMaisAcumulado = CSIBigDecimal.ZERO;
            // Proteção mais follows the same steps; like casa mobiliada, its share is zero on the
            // CD path.
            if (this.valorSeguroProtecaoMais.greater(CSIBigDecimal.getZero())) {
                CSIDebug.println("MicAtualizacaoTotaisRecebidos ::"
                        + " processa :: percSeguroProtecaoMais.movePointLeft(2)"
                        + percSeguroProtecaoMais.movePointLeft(2));
                CSIDebug.println("MicAtualizacaoTotaisRecebidos ::"
                        + " processa :: rec.getValorRecebimento()"
                        + rec.getValorRecebimento());

                CSIBigDecimal recebimentoLiquido = rec.getValorRecebimento();

                temp = (recebimentoLiquido.subtract(valEntradaCartaoProprio)).multiply(percSeguroProtecaoMais.movePointLeft(2), 2, BigDecimal.ROUND_DOWN);

                this.valorSeguroProtecaoMaisEfetivo = this.valorSeguroProtecaoMaisEfetivo.add(temp);

                if (this.valorSeguroProtecaoMaisEfetivo.subtract(this.valorSeguroProtecaoMais).abs().equals(this.umCentavo)
                        && cmos.getTrocoRecebimento() != null
                        && !cmos.getTrocoRecebimento().equals(this.umCentavo)) {
                    this.valorSeguroProtecaoMaisEfetivo = this.valorSeguroProtecaoMais;
                    if (this.valorSeguroProtecaoMaisEfetivo.subtract(this.valorSeguroProtecaoMais).greater(CSIBigDecimal.ZERO)) {
                        temp = temp.subtract(this.umCentavo);
                    } else {
                        temp = temp.add(this.umCentavo);
                    }
                }

                tRecebSeguroProtecaoMais.setValor(tRecebSeguroProtecaoMais.getValor().add(inter.trunca(temp)));
                CSIDebug.println("MicAtualizacaoTotaisRecebidos (CasaMobiliada)::"
                        + " processa > PERC FISCAL DO TOTAL DO REC: " + inter.trunca(temp));
                valorSeguroProtecaoMaisAcumulado = inter.trunca(temp);
                temp = rec.getValorRecebimento().multiply(percSeguroProtecaoMais.movePointLeft(2), 2, BigDecimal.ROUND_DOWN);
                temp = inter.arredonda(rec.getValorBrutoMoedaUtilizada().multiply(percSeguroProtecaoMais.movePointLeft(2), 2, BigDecimal.ROUND_DOWN));
                temp2 = moeda.converte(inter.arredonda(rec.getDesconto().multiply(percSeguroProtecaoMais.movePointLeft(2), 2, BigDecimal.ROUND_DOWN)));
                tRecebSeguroProtecaoMais.setValorMoedaUtilizada(tRecebSeguroProtecaoMais.getValorMoedaUtilizada().add(temp).subtract(temp2));
                tOperacaoSeguroProtecaoMais.atualizaTotalRecebimento(tRecebSeguroProtecaoMais);
            }

            tRecebSeguroRouboPortateis = null;
            try {
                tRecebSeguroRouboPortateis = (TotalRecebimento) tOperacaoSeguroRouboPortateis.buscaOtimizadaTotalRecebimento(
                        rec.getFormaRecebimentoAssociada(), rec.getMoedaUtilizada().getChaveString());
            } catch (ExcecaoObjetoInexistente e) {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                        "Objeto inexistente", e, componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName() }, getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);
                return 2;
            } catch (ExcecaoLocal e) {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                        "Dado inv\u00E1lido", e, componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName() }, getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);
                return 2;
            }
            valorSeguroRouboPortateisAcumulado = CSIBigDecimal.ZERO;
            // Roubo portáteis follows the same steps, with a share computed on both paths.
            if (this.valorSeguroRouboPortateis.greater(CSIBigDecimal.getZero())) {
                CSIDebug.println("MicAtualizacaoTotaisRecebidos ::"
                        + " processa :: percSeguroRouboPortateis.movePointLeft(2)"
                        + percSeguroRouboPortateis.movePointLeft(2));
                CSIDebug.println("MicAtualizacaoTotaisRecebidos ::"
                        + " processa :: rec.getValorRecebimento()"
                        + rec.getValorRecebimento());

                CSIBigDecimal recebimentoLiquido = rec.getValorRecebimento();

                temp = (recebimentoLiquido.subtract(valEntradaCartaoProprio)).multiply(percSeguroRouboPortateis.movePointLeft(2), 2, BigDecimal.ROUND_DOWN);

                this.valorSeguroRouboPortateisEfetivo = this.valorSeguroRouboPortateisEfetivo.add(temp);
                if (this.valorSeguroRouboPortateisEfetivo.subtract(this.valorSeguroRouboPortateis).abs().equals(this.umCentavo)
                        && cmos.getTrocoRecebimento() != null
                        && !cmos.getTrocoRecebimento().equals(this.umCentavo)) {
                    this.valorSeguroRouboPortateisEfetivo = this.valorSeguroRouboPortateis;
                    if (this.valorSeguroRouboPortateisEfetivo.subtract(this.valorSeguroRouboPortateis).greater(CSIBigDecimal.ZERO)) {
                        temp = temp.subtract(this.umCentavo);
                    } else {
                        temp = temp.add(this.umCentavo);
                    }
                }

                tRecebSeguroRouboPortateis.setValor(tRecebSeguroRouboPortateis.getValor().add(inter.trunca(temp)));
                CSIDebug.println("MicAtualizacaoTotaisRecebidos (Seguro Portateis)::"
                        + " processa > PERC FISCAL DO TOTAL DO REC: " + inter.trunca(temp));
                valorSeguroRouboPortateisAcumulado = inter.trunca(temp);
                temp = rec.getValorRecebimento().multiply(percSeguroRouboPortateis.movePointLeft(2), 2, BigDecimal.ROUND_DOWN);
                temp = inter.arredonda(rec.getValorBrutoMoedaUtilizada().multiply(percSeguroRouboPortateis.movePointLeft(2), 2, BigDecimal.ROUND_DOWN));
                temp2 = moeda.converte(inter.arredonda(rec.getDesconto().multiply(percSeguroRouboPortateis.movePointLeft(2), 2, BigDecimal.ROUND_DOWN)));
                tRecebSeguroRouboPortateis.setValorMoedaUtilizada(tRecebSeguroRouboPortateis.getValorMoedaUtilizada().add(temp).subtract(temp2));
                tOperacaoSeguroRouboPortateis.atualizaTotalRecebimento(tRecebSeguroRouboPortateis);
            }
            tRecebFrete = null;
            try {
                tRecebFrete = (TotalRecebimento) tOperacaoFrete.buscaOtimizadaTotalRecebimento(
                        rec.getFormaRecebimentoAssociada(), rec.getMoedaUtilizada().getChaveString());
            } catch (ExcecaoObjetoInexistente e) {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                        "Objeto inexistente", e, componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName() }, getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);
                return 2;
            } catch (ExcecaoLocal e) {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                        "Dado inv\u00E1lido", e, componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName() }, getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);
                return 2;
            }
            valorFreteAcumulado = CSIBigDecimal.ZERO;
            // Frete follows the same steps, with a share computed on both paths.
            if (this.valorFrete.greater(CSIBigDecimal.getZero())) {
                CSIDebug.println("MicAtualizacaoTotaisRecebidos ::"
                        + " processa :: percFrete.movePointLeft(2)"
                        + percFrete.movePointLeft(2));
                CSIDebug.println("MicAtualizacaoTotaisRecebidos ::"
                        + " processa :: rec.getValorRecebimento()"
                        + rec.getValorRecebimento());

                CSIBigDecimal recebimentoLiquido = rec.getValorRecebimento();

                temp = (recebimentoLiquido.subtract(valEntradaCartaoProprio)).multiply(percFrete.movePointLeft(2), 2, BigDecimal.ROUND_DOWN);

                this.valorFreteEfetivo = this.valorFreteEfetivo.add(temp);
                if (this.valorFreteEfetivo.subtract(this.valorFrete).abs().equals(this.umCentavo)
                        && cmos.getTrocoRecebimento() != null
                        && !cmos.getTrocoRecebimento().equals(this.umCentavo)) {
                    this.valorFreteEfetivo = this.valorFrete;
                    if (this.valorFreteEfetivo.subtract(this.valorFrete).greater(CSIBigDecimal.ZERO)) {
                        temp = temp.subtract(this.umCentavo);
                    } else {
                        temp = temp.add(this.umCentavo);
                    }
                }
                tRecebFrete.setValor(tRecebFrete.getValor().add(inter.trunca(temp)));
                CSIDebug.println("MicAtualizacaoTotaisRecebidos (Frete)::"
                        + " processa > PERC FISCAL DO TOTAL DO REC: " + inter.trunca(temp));
                valorFreteAcumulado = inter.trunca(temp);
                temp = rec.getValorRecebimento().multiply(percFrete.movePointLeft(2), 2, BigDecimal.ROUND_DOWN);
                temp = inter.arredonda(rec.getValorBrutoMoedaUtilizada().multiply(percFrete.movePointLeft(2), 2, BigDecimal.ROUND_DOWN));
                temp2 = moeda.converte(inter.arredonda(rec.getDesconto().multiply(percFrete.movePointLeft(2), 2, BigDecimal.ROUND_DOWN)));
                tRecebFrete.setValorMoedaUtilizada(tRecebFrete.getValorMoedaUtilizada().add(temp).subtract(temp2));
                tOperacaoFrete.atualizaTotalRecebimento(tRecebFrete);
            }
            // For the five avulso operation types, the fiscal share drops to zero and at most one
            // category share is set to 100. The choice runs in this order: casa mobiliada,
            // proteção mais, roubo portáteis by positive target; then instala bem if assistência
            // has no target; else assistência if instala bem has none. This runs after this
            // payment's category values were added, so here it only drives the counts. It also
            // changes the splits of every later payment and the change shares.
            if (cmos.getTipoDeOperacao().equals("ASSISTENCIA_COMPUTADOR_AVULSO")
                    || cmos.getTipoDeOperacao().equals("INSTALA_BEM_AVULSO")
                    || cmos.getTipoDeOperacao().equals("CASA_MOBILIADA_AVULSO")
                    || cmos.getTipoDeOperacao().equals("SEGURO_PROTECAO_MAIS_AVULSO")
                    || cmos.getTipoDeOperacao().equals("SEGURO_ROUBO_PORTATEIS_AVULSO")) {
                percFiscal = CSIBigDecimal.getZero();
                if (this.valorCasaMobiliada.greater(CSIBigDecimal.getZero())) {
                    percCasaMobiliada = CSIBigDecimal.CEM;

                } else if (this.valorSeguroProtecaoMais.greater(CSIBigDecimal.getZero())) {
                    percSeguroProtecaoMais = CSIBigDecimal.CEM;

                } else if (this.valorSeguroRouboPortateis.greater(CSIBigDecimal.getZero())) {
                    percSeguroRouboPortateis = CSIBigDecimal.CEM;

                } else if (this.valorAssistenciaComputador.lesserOrEquals(CSIBigDecimal.getZero())) {
                    percInstalaBem = CSIBigDecimal.CEM;

                } else if (this.valorInstalaBem.lesserOrEquals(CSIBigDecimal.getZero())) {
                    percAssistenciaComputador = CSIBigDecimal.CEM;
                }
            }

            // A share whose integer part equals 100 adds one to that category's payment count for
            // this forma and currency. longValue drops the decimals, so 100.0000 and 100.4 both
            // match.
            if (percAssistenciaComputador.longValue() == CSIBigDecimal.CEM.longValue()) {

                TotalRecebimento tRecebAssistenciaComputadorAjusteQTD = null;
                try {
                    tRecebAssistenciaComputadorAjusteQTD = (TotalRecebimento) tOperacaoAssistenciaComputador.buscaOtimizadaTotalRecebimento(
                            rec.getFormaRecebimentoAssociada(), rec.getMoedaUtilizada().getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                            "Objeto inexistente", e, componente.getEstadoMacroOperacao(),
                            new String[] { getClass().getName() }, getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro);
                    return 2;
                } catch (ExcecaoLocal e) {
                    TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                            "Dado inv\u00E1lido", e, componente.getEstadoMacroOperacao(),
                            new String[] { getClass().getName() }, getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro);
                    return 2;
                }
                tRecebAssistenciaComputadorAjusteQTD.setQuantidade(tRecebAssistenciaComputadorAjusteQTD.getQuantidade() + 1);
                tOperacaoAssistenciaComputador.atualizaTotalRecebimento(tRecebAssistenciaComputadorAjusteQTD);
            }

            if (percInstalaBem.longValue() == CSIBigDecimal.CEM.longValue()) {
                TotalRecebimento tRecebInstalaBemAjusteQTD = null;
                try {
                    tRecebInstalaBemAjusteQTD = (TotalRecebimento) tOperacaoInstalaBem.buscaOtimizadaTotalRecebimento(
                            rec.getFormaRecebimentoAssociada(), rec.getMoedaUtilizada().getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                            "Objeto inexistente", e, componente.getEstadoMacroOperacao(),
                            new String[] { getClass().getName() }, getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro);
                    return 2;
                } catch (ExcecaoLocal e) {
                    TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                            "Dado inv\u00E1lido", e, componente.getEstadoMacroOperacao(),
                            new String[] { getClass().getName() }, getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro);
                    return 2;
                }
                tRecebInstalaBemAjusteQTD.setQuantidade(tRecebInstalaBemAjusteQTD.getQuantidade() + 1);
                tOperacaoInstalaBem.atualizaTotalRecebimento(tRecebInstalaBemAjusteQTD);
            }
            if (percCasaMobiliada.longValue() == CSIBigDecimal.CEM.longValue()) {
                TotalRecebimento tRecebCasaMobiliadaAjusteQTD = null;
                try {
                    tRecebCasaMobiliadaAjusteQTD = (TotalRecebimento) tOperacaoCasaMobiliada.buscaOtimizadaTotalRecebimento(
                            rec.getFormaRecebimentoAssociada(), rec.getMoedaUtilizada().getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                            "Objeto inexistente", e, componente.getEstadoMacroOperacao(),
                            new String[] { getClass().getName() }, getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro);
                    return 2;
                } catch (ExcecaoLocal e) {
                    TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                            "Dado inv\u00E1lido", e, componente.getEstadoMacroOperacao(),
                            new String[] { getClass().getName() }, getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro);
                    return 2;
                }
                tRecebCasaMobiliadaAjusteQTD.setQuantidade(tRecebCasaMobiliadaAjusteQTD.getQuantidade() + 1);
                tOperacaoCasaMobiliada.atualizaTotalRecebimento(tRecebCasaMobiliadaAjusteQTD);
            }
            if (percSeguroProtecaoMais.longValue() == CSIBigDecimal.CEM.longValue()) {
                TotalRecebimento tRecebSeguroProtecaoMaisAjusteQTD = null;
                try {
                    tRecebSeguroProtecaoMaisAjusteQTD = (TotalRecebimento) tOperacaoSeguroProtecaoMais.buscaOtimizadaTotalRecebimento(
                            rec.getFormaRecebimentoAssociada(), rec.getMoedaUtilizada().getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                            "Objeto inexistente", e, componente.getEstadoMacroOperacao(),
                            new String[] { getClass().getName() }, getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro);
                    return 2;
                } catch (ExcecaoLocal e) {
                    TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                            "Dado inv\u00E1lido", e, componente.getEstadoMacroOperacao(),
                            new String[] { getClass().getName() }, getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro);
                    return 2;
                }
                tRecebSeguroProtecaoMaisAjusteQTD.setQuantidade(tRecebSeguroProtecaoMaisAjusteQTD.getQuantidade() + 1);
                tOperacaoSeguroProtecaoMais.atualizaTotalRecebimento(tRecebSeguroProtecaoMaisAjusteQTD);
            }
            if (percSeguroRouboPortateis.longValue() == CSIBigDecimal.CEM.longValue()) {
                TotalRecebimento tRecebSegurorRouboPortateisAjusteQTD = null;
                try {
                    tRecebSegurorRouboPortateisAjusteQTD = (TotalRecebimento) tOperacaoSeguroRouboPortateis.buscaOtimizadaTotalRecebimento(
                            rec.getFormaRecebimentoAssociada(), rec.getMoedaUtilizada().getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                            "Objeto inexistente", e, componente.getEstadoMacroOperacao(),
                            new String[] { getClass().getName() }, getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro);
                    return 2;
                } catch (ExcecaoLocal e) {
                    TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                            "Dado inv\u00E1lido", e, componente.getEstadoMacroOperacao(),
                            new String[] { getClass().getName() }, getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro);
                    return 2;
                }
                tRecebSegurorRouboPortateisAjusteQTD.setQuantidade(tRecebSegurorRouboPortateisAjusteQTD.getQuantidade() + 1);
                tOperacaoSeguroRouboPortateis.atualizaTotalRecebimento(tRecebSegurorRouboPortateisAjusteQTD);
            }
            if (percFrete.longValue() == CSIBigDecimal.CEM.longValue()) {
                TotalRecebimento tRecebFreteAjusteQTD = null;
                try {
                    tRecebFreteAjusteQTD = (TotalRecebimento) tOperacaoFrete.buscaOtimizadaTotalRecebimento(
                            rec.getFormaRecebimentoAssociada(), rec.getMoedaUtilizada().getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                            "Objeto inexistente", e, componente.getEstadoMacroOperacao(),
                            new String[] { getClass().getName() }, getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro);
                    return 2;
                } catch (ExcecaoLocal e) {
                    TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                            "Dado inv\u00E1lido", e, componente.getEstadoMacroOperacao(),
                            new String[] { getClass().getName() }, getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro);
                    return 2;
                }
                tRecebFreteAjusteQTD.setQuantidade(tRecebFreteAjusteQTD.getQuantidade() + 1);
                tOperacaoFrete.atualizaTotalRecebimento(tRecebFreteAjusteQTD);
            }
            // When instala bem and assistência both have shares and neither fiscal nor non-fiscal
            // does, instala bem's count also rises by one.
            if (percInstalaBem.greater(CSIBigDecimal.getZero())
                    && percAssistenciaComputador.greater(CSIBigDecimal.getZero())
                    && percFiscal.lesserOrEquals(CSIBigDecimal.getZero())
                    && percNFiscal.lesserOrEquals(CSIBigDecimal.getZero())) {
                TotalRecebimento tRecebInstalaBemAjusteQTD = null;
                try {
                    tRecebInstalaBemAjusteQTD = (TotalRecebimento) tOperacaoInstalaBem.buscaOtimizadaTotalRecebimento(
                            rec.getFormaRecebimentoAssociada(), rec.getMoedaUtilizada().getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                            "Objeto inexistente", e, componente.getEstadoMacroOperacao(),
                            new String[] { getClass().getName() }, getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro);
                    return 2;
                } catch (ExcecaoLocal e) {
                    TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                            "Dado inv\u00E1lido", e, componente.getEstadoMacroOperacao(),
                            new String[] { getClass().getName() }, getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro);
                    return 2;
                }
                tRecebInstalaBemAjusteQTD.setQuantidade(tRecebInstalaBemAjusteQTD.getQuantidade() + 1);
                tOperacaoInstalaBem.atualizaTotalRecebimento(tRecebInstalaBemAjusteQTD);
            }

            // The fiscal TotalRecebimento is fetched for every payment, even when the fiscal share
            // is zero, so a missing one still ends the call with 2.
            tReceb = null;
            try {
                tReceb = (TotalRecebimento) tOperacao.buscaOtimizadaTotalRecebimento(
                        rec.getFormaRecebimentoAssociada(), rec.getMoedaUtilizada().getChaveString());
            } catch (ExcecaoObjetoInexistente e) {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                        "Objeto inexistente", e, componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName() }, getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);
                return 2;
            } catch (ExcecaoLocal e) {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                        "Dado inv\u00E1lido", e, componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName() }, getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);
                return 2;
            }
            // Fiscal split, only with a positive share. The discount share goes to the operation's
            // discounts, the financing charge is added whole, and then the payment value is split.
            if (percFiscal.greater(CSIBigDecimal.getZero())) {
                temp = rec.getDesconto().multiply(percFiscal.movePointLeft(2), 2, BigDecimal.ROUND_HALF_UP);
                tOperacao.setValorDescontos(tOperacao.getValorDescontos().add(inter.arredonda(temp)));

                CSIDebug.println("MicAtualizacaoTotaisRecebidos ::"
                        + " processa > PERC FISCAL DO DESC. DO REC: " + inter.arredonda(temp));

                temp = rec.getValorTotalEncargo().multiply(percFiscal.movePointLeft(2), 2, BigDecimal.ROUND_HALF_UP);
                // The whole financing charge read for this payment is added, not a share of the
                // receipt's total charge.
                tOperacao.setValorEncargos(tOperacao.getValorEncargos().add(valorEncargoFinanceiro));

                CSIDebug.println("MicAtualizacaoTotaisRecebidos ::"
                        + " processa > PERC FISCAL DO ENCARGO. DO REC: " + valorEncargoFinanceiro);

                // Fiscal part before the remainder fix: (payment − down payment) × fiscal share,
                // kept to 2 places and rounded down.
                temp = (rec.getValorRecebimento().subtract(valEntradaCartaoProprio)).multiply(percFiscal.movePointLeft(2), 2, BigDecimal.ROUND_DOWN);

                // The fiscal running total records the part before the remainder fix.
                this.valorFiscalEfetivo = this.valorFiscalEfetivo.add(temp);
                CSIBigDecimal diferenca = CSIBigDecimal.ZERO;

                // Rounding leftovers go to the fiscal total. diferenca is the payment minus the
                // fiscal part, the down payment and every truncated category part. Example:
                // payment 100.00 with fiscal 66.6666 and garantia 33.3333 gives 66.66 and 33.33,
                // so diferenca is 0.01 and the fiscal part becomes 66.67.
                diferenca = rec.getValorRecebimento().subtract(temp.add(valorGarantiaAcumulado.add(
                        valorAssistenciaComputadorAcumulado).add(valorInstalaBemAcumulado).add(
                        valEntradaCartaoProprio).add(valorCasaMobiliadaAcumulado).add(
                        valorSeguroProtecaoMaisAcumulado).add(valorSeguroRouboPortateisAcumulado).add(
                        valorFreteAcumulado)));
                CSIDebug.println("MicAtualizacaoTotaisRecebidos :: processa :: diferenca :: "
                        + diferenca);
                // The fix applies only when the result stays positive, so a remainder larger than
                // the fiscal part in the negative direction leaves the part unchanged.
                if (temp.add(diferenca).greater(CSIBigDecimal.ZERO)) {
                    temp = temp.add(diferenca);
                    CSIDebug.println("MicAtualizacaoTotaisRecebidos :: processa :: temp novo :: "
                            + temp);
                }
                tReceb.setValor(tReceb.getValor().add(inter.trunca(temp)));
                CSIDebug.println("MicAtualizacaoTotaisRecebidos ::"
                        + " processa > PERC FISCAL DO TOTAL DO REC: " + inter.trunca(temp));

                // Recomputed without the remainder, only for the logged percBrutoFisc.
                temp = (rec.getValorRecebimento().subtract(valEntradaCartaoProprio)).multiply(percFiscal.movePointLeft(2), 2, BigDecimal.ROUND_DOWN);

                percBrutoFisc = percBrutoFisc.add(inter.trunca(temp));

                temp = inter.arredonda(rec.getValorBrutoMoedaUtilizada().multiply(percFiscal.movePointLeft(2), 2, BigDecimal.ROUND_DOWN));

                temp2 = moeda.converte(inter.arredonda(rec.getDesconto().multiply(percFiscal.movePointLeft(2), 2, BigDecimal.ROUND_DOWN)));

                tReceb.setValorMoedaUtilizada(tReceb.getValorMoedaUtilizada().add(temp).subtract(temp2));

                // The fiscal payment count rises by one for each payment with a fiscal share.
                tReceb.setQuantidade(tReceb.getQuantidade() + 1);
                tOperacao.atualizaTotalRecebimento(tReceb);
            }

            tRecebNaoFiscal = null;
            try {
                tRecebNaoFiscal = (TotalRecebimento) tOperacaoNFiscal.buscaOtimizadaTotalRecebimento(
                        rec.getFormaRecebimentoAssociada(), rec.getMoedaUtilizada().getChaveString());
            } catch (ExcecaoObjetoInexistente e) {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                        "Objeto inexistente", e, componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName() }, getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);
                return 2;
            } catch (ExcecaoLocal e) {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                        "Dado inv\u00E1lido", e, componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName() }, getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);
                return 2;
            }
            // Non-fiscal split, only with a positive share. Discount and total-charge shares,
            // rounded half up, go to the operation, and then the payment value is split.
            if (percNFiscal.greater(CSIBigDecimal.getZero())) {

                temp = inter.arredonda(rec.getDesconto().multiply(percNFiscal.movePointLeft(2), 2, BigDecimal.ROUND_HALF_UP));
                tOperacaoNFiscal.setValorDescontos(tOperacaoNFiscal.getValorDescontos().add(temp));

                CSIDebug.println("MicAtualizacaoTotaisRecebidos ::"
                        + " processa > PERC NAO FISCAL DO DESC. DO REC: " + inter.arredonda(temp));

                temp = inter.arredonda(rec.getValorTotalEncargo().multiply(percNFiscal.movePointLeft(2), 2, BigDecimal.ROUND_HALF_UP));
                tOperacaoNFiscal.setValorEncargos(tOperacaoNFiscal.getValorEncargos().add(temp));

                CSIDebug.println("MicAtualizacaoTotaisRecebidos ::"
                        + " processa > PERC NAO FISCAL DO ENCARGO. DO REC: " + temp);

                CSIDebug.println("MicAtualizacaoTotaisRecebidos ::"
                        + " processa :: Pedido Entrega CD :: " + isPedidoEntregaCD);

                // Only on the CD path is the down payment taken out before the share is applied.
                if (isPedidoEntregaCD) {
                    temp = inter.arredonda((rec.getValorRecebimento().subtract(valEntradaCartaoProprio)).multiply(percNFiscal.movePointLeft(2), 2, BigDecimal.ROUND_HALF_UP));
                } else {
                    temp = inter.arredonda(rec.getValorRecebimento().multiply(percNFiscal.movePointLeft(2), 2, BigDecimal.ROUND_HALF_UP));
                }

                // Same one-cent snap as for the categories, against valorNaoFiscal.
                this.valorNaoFiscalEfetivo = this.valorNaoFiscalEfetivo.add(temp);
                if (this.valorNaoFiscalEfetivo.subtract(this.valorNaoFiscal).abs().equals(this.umCentavo)
                        && cmos.getTrocoRecebimento() != null
                        && !cmos.getTrocoRecebimento().equals(this.umCentavo)) {
                    this.valorNaoFiscalEfetivo = this.valorNaoFiscal;
                    if (this.valorNaoFiscalEfetivo.subtract(this.valorNaoFiscal).greater(CSIBigDecimal.ZERO)) {
                        temp = temp.subtract(this.umCentavo);
                    } else {
                        temp = temp.add(this.umCentavo);
                    }

                }
                // Non-fiscal values are added rounded, not truncated, and no remainder fix applies
                // here.
                tRecebNaoFiscal.setValor(tRecebNaoFiscal.getValor().add(temp));

                CSIDebug.println("MicAtualizacaoTotaisRecebidos ::"
                        + " processa > PERC NAO FISCAL DO TOTAL DO REC: " + temp);

                // Value used only for the logged percBrutoNFisc.
                temp = inter.arredonda(rec.getValorRecebimento().multiply(percNFiscal.movePointLeft(2), 2, BigDecimal.ROUND_HALF_UP));

                percBrutoNFisc = percBrutoNFisc.add(temp);

                temp = inter.arredonda(rec.getValorBrutoMoedaUtilizada().multiply(percNFiscal.movePointLeft(2), 2, BigDecimal.ROUND_HALF_UP));

                temp2 = moeda.converte(inter.arredonda(rec.getDesconto()).multiply(percNFiscal.movePointLeft(2), 2, BigDecimal.ROUND_HALF_UP));

                tRecebNaoFiscal.setValorMoedaUtilizada(tRecebNaoFiscal.getValorMoedaUtilizada().add(temp).subtract(temp2));

                tRecebNaoFiscal.setQuantidade(tRecebNaoFiscal.getQuantidade() + 1);
                tOperacaoNFiscal.atualizaTotalRecebimento(tRecebNaoFiscal);

            }

            CSIDebug.println("MicAtualizacaoTotaisRecebidos ::"
                    + " processa > PERC FISCAL RECEBIDO: " + percBrutoFisc);
            CSIDebug.println("MicAtualizacaoTotaisRecebidos ::"
                    + " processa > PERC NAO FISCAL RECEBIDO: " + percBrutoNFisc);

            // All nine operations are written into the TotalOperador after every payment, so later
            // payments and ajustaTotaisRecebimento see the updated totals.
            tOperador.atualizaTotalOperacao(tOperacao);
            tOperador.atualizaTotalOperacao(tOperacaoNFiscal);
            tOperador.atualizaTotalOperacao(tOperacaoGarantiaComplementar);
            tOperador.atualizaTotalOperacao(tOperacaoAssistenciaComputador);
            tOperador.atualizaTotalOperacao(tOperacaoInstalaBem);
            tOperador.atualizaTotalOperacao(tOperacaoCasaMobiliada);
            tOperador.atualizaTotalOperacao(tOperacaoSeguroProtecaoMais);
            tOperador.atualizaTotalOperacao(tOperacaoSeguroRouboPortateis);
            tOperador.atualizaTotalOperacao(tOperacaoFrete);
        }

        CSIDebug.println("MicAtualizacaoTotaisRecebidos :: "
                + "processa :: Valor Seguro Acumulado:: " + valorSeguro);
        // The collected insurance is credited whole to SEGURO_COMPRA_PROTEGIDA only when it is
        // positive.
        if ((valorSeguro != null) && valorSeguro.greater(CSIBigDecimal.ZERO)) {

            try {
                tOperacaoCompraProtegida = (TotalOperacao) tOperador.buscaOtimizadaTotalOperacao(
                        "SEGURO_COMPRA_PROTEGIDA");
            } catch (ExcecaoP2k e) {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                        "Objeto inexistente", new ExcecaoObjetoInvalido(),
                        componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);
                return 2;
            }

            ChaveInteira chaveForma;
            try {
                // The forma key here comes from ParametrosGeraisPDV, while the per-payment check
                // reads ParametrosGerais. A missing or non-integer value falls back to key 998,
                // and the lookup uses the configured default currency.
                chaveForma = new ChaveInteira(Integer.parseInt((ParametrosGeraisPDV.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO")).trim()));
            } catch (Exception e) {
                chaveForma = new ChaveInteira(998);
            }

            TotalRecebimento tRecebCompraProtegida = null;
            try {
                tRecebCompraProtegida = (TotalRecebimento) tOperacaoCompraProtegida.buscaOtimizadaTotalRecebimento(
                        chaveForma, componente.getConfiguracao().getMoedaPadrao().getChaveString());
            } catch (ExcecaoP2k e) {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                        "Objeto inexistente", e, componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName() }, getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);
                return 2;
            }
            // Value and currency value both rise by the same amount; the quantity is left as it
            // is.
            tRecebCompraProtegida.setValor(tRecebCompraProtegida.getValor().add(valorSeguro));
            tRecebCompraProtegida.setValorMoedaUtilizada(tRecebCompraProtegida.getValorMoedaUtilizada().add(
                    valorSeguro));

            tOperacaoCompraProtegida.atualizaTotalRecebimento(tRecebCompraProtegida);

            tOperador.atualizaTotalOperacao(tOperacaoCompraProtegida);
        }
        // The TotalOperador goes back into the set, and the set into the CMOS, before change is
        // removed, because subtraiTrocoTotalizadores reads its totals from the CMOS. A missing set
        // element is ignored here.
        try {
            totais.atualizaElemento(tOperador, diferenciador);
        } catch (ExcecaoObjetoInexistente e) {
        }

        try {
            // A failed CMOS write ends the call with 2 and a peripherals error.
            cmos.setConjuntoTotalOperador(totais);
            CSIDebug.println("MicAtualizacaoTotaisRecebidos :: "
                    + "processa - atualizou a cmos com o conj total operador");
        } catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                    "Erro ocorrido na CMOS", e.getExcecaoOriginal(),
                    componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            return 2;
        }

        try {
            // Change actually handed back: the CMOS change minus the change not returned, when
            // that amount is positive and not above the change. For example, 10.00 with 3.00 kept
            // gives 7.00.
            CSIBigDecimal troco = cmos.getTrocoRecebimento();
            if ((cmos.getTrocoNaoDevolvido() != null)
                    && cmos.getTrocoNaoDevolvido().greater(CSIBigDecimal.ZERO)
                    && troco.greaterOrEquals(cmos.getTrocoNaoDevolvido())) {
                troco = troco.subtract(cmos.getTrocoNaoDevolvido());
            }
            CSIDebug.println("MicAtualizacaoTotaisRecebidos."
                    + "subtraiTrocoTotalizadores -> Troco Nao Devolvido="
                    + cmos.getTrocoNaoDevolvido());
            CSIDebug.println("MicAtualizacaoTotaisRecebidos."
                    + "subtraiTrocoTotalizadores -> Troco Devolvido=" + troco);
            // Each change share is change × share ÷ 100, kept to 2 places and rounded half up. For
            // 7.00 and a fiscal share of 70 that is 4.90.
            CSIBigDecimal trocoFiscal = troco.multiply(percFiscal).divide(
                    CSIBigDecimal.getCem(), 2, BigDecimal.ROUND_HALF_UP);
            CSIDebug.println("MicAtualizacaoTotaisRecebidos."
                    + "subtraiTrocoTotalizadores -> Troco Fiscal = " + trocoFiscal);

            CSIBigDecimal trocoGarantia = CSIBigDecimal.ZERO;
            // Category change shares are computed only for positive shares, so a zero share gets
            // zero change.
            if ((percGarantia != null) && percGarantia.greater(CSIBigDecimal.ZERO)) {
                trocoGarantia = troco.multiply(percGarantia).divide(CSIBigDecimal.getCem(), 2, BigDecimal.ROUND_HALF_UP);
            }
            CSIDebug.println("MicAtualizacaoTotaisRecebidos."
                    + "subtraiTrocoTotalizadores -> Troco Garantia = " + trocoGarantia);

            CSIBigDecimal trocoAssistenciaComputador = CSIBigDecimal.ZERO;
            if ((percAssistenciaComputador != null)
                    && percAssistenciaComputador.greater(CSIBigDecimal.ZERO)) {
                trocoAssistenciaComputador = troco.multiply(percAssistenciaComputador).divide(
                        CSIBigDecimal.getCem(), 2, BigDecimal.ROUND_HALF_UP);
            }
            CSIDebug.println("MicAtualizacaoTotaisRecebidos."
                    + "subtraiTrocoTotalizadores -> Troco Assistencia Computador = "
                    + trocoAssistenciaComputador);

            CSIBigDecimal trocoInstalaBem = CSIBigDecimal.ZERO;
            if ((percInstalaBem != null) && percInstalaBem.greater(CSIBigDecimal.ZERO)) {
                trocoInstalaBem = troco.multiply(percInstalaBem).divide(
                        CSIBigDecimal.getCem(), 2, BigDecimal.ROUND_HALF_UP);
            }
            CSIDebug.println("MicAtualizacaoTotaisRecebidos."
                    + "subtraiTrocoTotalizadores -> Troco Instala Bem = " + trocoInstalaBem);

            CSIBigDecimal trocoCasaMobiliada = CSIBigDecimal.ZERO;
            if ((percCasaMobiliada != null) && percCasaMobiliada.greater(CSIBigDecimal.ZERO)) {
                trocoCasaMobiliada = troco.multiply(percCasaMobiliada).divide(CSIBigDecimal.getCem(), 2, BigDecimal.ROUND_HALF_UP);
            }
            CSIDebug.println("MicAtualizacaoTotaisRecebidos."
                    + "subtraiTrocoTotalizadores -> Troco Casa Mobiliada = " + trocoCasaMobiliada);

            CSIBigDecimal trocoSeguroProtecaoMais = CSIBigDecimal.ZERO;
            if ((percSeguroProtecaoMais != null) && percSeguroProtecaoMais.greater(CSIBigDecimal.ZERO)) {
                trocoSeguroProtecaoMais = troco.multiply(percSeguroProtecaoMais).divide(CSIBigDecimal.getCem(), 2, BigDecimal.ROUND_HALF_UP);
            }
            CSIDebug.println("MicAtualizacaoTotaisRecebidos."
                    + "subtraiTrocoTotalizadores -> Troco Seguro Protecao Mais = "
                    + trocoSeguroProtecaoMais);

            CSIBigDecimal trocoSeguroRouboPortateis = CSIBigDecimal.ZERO;
            if ((percSeguroRouboPortateis != null)
                    && percSeguroRouboPortateis.greater(CSIBigDecimal.ZERO)) {
                trocoSeguroRouboPortateis = troco.multiply(percSeguroRouboPortateis).divide(
                        CSIBigDecimal.getCem(), 2, BigDecimal.ROUND_HALF_UP);
            }
            CSIDebug.println("MicAtualizacaoTotaisRecebidos."
                    + "subtraiTrocoTotalizadores -> Troco Seguro Roubo Portateis = "
                    + trocoSeguroRouboPortateis);

            CSIBigDecimal trocoFrete = CSIBigDecimal.ZERO;
            if ((percFrete != null) && percFrete.greater(CSIBigDecimal.ZERO)) {
                trocoFrete = troco.multiply(percFrete).divide(CSIBigDecimal.getCem(), 2, BigDecimal.ROUND_HALF_UP);
            }
            CSIDebug.println("MicAtualizacaoTotaisRecebidos."
                    + "subtraiTrocoTotalizadores -> Troco Frete = " + trocoFrete);

            CSIBigDecimal trocoSeguro = CSIBigDecimal.ZERO;

            CSIBigDecimal trocoNaoFiscal = CSIBigDecimal.ZERO;

            if ((percNFiscal != null) && percNFiscal.greater(CSIBigDecimal.ZERO)) {
                trocoNaoFiscal = troco.multiply(percNFiscal).divide(CSIBigDecimal.getCem(), 2, BigDecimal.ROUND_HALF_UP);
            }

            CSIDebug.println("MicAtualizacaoTotaisRecebidos."
                    + "subtraiTrocoTotalizadores -> Troco Nao Fiscal = " + trocoNaoFiscal);

            // Rounding leftover: the change minus all shares. It goes to the first non-zero share
            // in this order: fiscal, non-fiscal, garantia, assistência, instala bem, casa
            // mobiliada, proteção mais, roubo portáteis, frete. For 10.00 split 33.3333 three
            // ways, each share is 3.33, the leftover is 0.01, and the first non-zero share becomes
            // 3.34.
            CSIBigDecimal valorAjuste = troco.subtract(trocoFiscal.add(trocoGarantia).add(
                    trocoAssistenciaComputador).add(trocoInstalaBem).add(trocoSeguro).add(
                    trocoNaoFiscal).add(trocoCasaMobiliada).add(trocoSeguroProtecaoMais).add(
                    trocoSeguroRouboPortateis).add(trocoFrete));

            if (!valorAjuste.equals(CSIBigDecimal.ZERO) && !trocoFiscal.equals(CSIBigDecimal.ZERO)) {
                trocoFiscal = trocoFiscal.add(valorAjuste);

            } else if (!valorAjuste.equals(CSIBigDecimal.ZERO)
                    && !trocoNaoFiscal.equals(CSIBigDecimal.ZERO)) {
                trocoNaoFiscal = trocoNaoFiscal.add(valorAjuste);

            } else if (!valorAjuste.equals(CSIBigDecimal.ZERO)
                    && !trocoGarantia.equals(CSIBigDecimal.ZERO)) {
                trocoGarantia = trocoGarantia.add(valorAjuste);

            } else if (!valorAjuste.equals(CSIBigDecimal.ZERO)
                    && !trocoAssistenciaComputador.equals(CSIBigDecimal.ZERO)) {
                trocoAssistenciaComputador = trocoAssistenciaComputador.add(valorAjuste);

            } else if (!valorAjuste.equals(CSIBigDecimal.ZERO)
                    && !trocoInstalaBem.equals(CSIBigDecimal.ZERO)) {
                trocoInstalaBem = trocoInstalaBem.add(valorAjuste);

            } else if (!valorAjuste.equals(CSIBigDecimal.ZERO)
                    && !trocoCasaMobiliada.equals(CSIBigDecimal.ZERO)) {
                trocoCasaMobiliada = trocoCasaMobiliada.add(valorAjuste);

            } else if (!valorAjuste.equals(CSIBigDecimal.ZERO)
                    && !trocoSeguroProtecaoMais.equals(CSIBigDecimal.ZERO)) {
                trocoSeguroProtecaoMais = trocoSeguroProtecaoMais.add(valorAjuste);

            } else if (!valorAjuste.equals(CSIBigDecimal.ZERO)
                    && !trocoSeguroRouboPortateis.equals(CSIBigDecimal.ZERO)) {
                trocoSeguroRouboPortateis = trocoSeguroRouboPortateis.add(valorAjuste);

            } else if (!valorAjuste.equals(CSIBigDecimal.ZERO)
                    && !trocoFrete.equals(CSIBigDecimal.ZERO)) {
                trocoFrete = trocoFrete.add(valorAjuste);

            } else if (!valorAjuste.equals(CSIBigDecimal.ZERO)
                    && !trocoSeguro.equals(CSIBigDecimal.ZERO)) {
                trocoSeguro = trocoSeguro.add(valorAjuste);
            }

            CSIDebug.println("MicAtualizacaoTotaisRecebidos."
                    + "subtraiTrocoTotalizadores -> Troco Somado = "
                    + trocoFiscal.add(trocoGarantia).add(trocoSeguro).add(trocoNaoFiscal));
            // Change is removed per operation. Fiscal, frete and non-fiscal are called even with
            // zero change; the others only with positive change, picking their _AVULSO variant by
            // the same type tests used when the totalizers were chosen.
            subtraiTrocoTotalizadores(cmos, componente, "VENDA_CUPOM_FISCAL", trocoFiscal);
            if (trocoGarantia.greater(CSIBigDecimal.ZERO)) {
                if ((cmos.getTipoDeOperacao() != null)
                        && cmos.getTipoDeOperacao().equals("GARANTIA_COMPLEMENTAR_AVULSA")) {
                    subtraiTrocoTotalizadores(cmos, componente, "GARANTIA_COMPLEMENTAR_AVULSA", trocoGarantia);
                } else {
                    subtraiTrocoTotalizadores(cmos, componente, "GARANTIA_COMPLEMENTAR", trocoGarantia);
                }
            }
            if (trocoAssistenciaComputador.greater(CSIBigDecimal.ZERO)) {
                if ((cmos.getTipoDeOperacao() != null)
                        && cmos.getTipoDeOperacao().equals("ASSISTENCIA_COMPUTADOR_AVULSO")) {
                    subtraiTrocoTotalizadores(cmos, componente, "ASSISTENCIA_COMPUTADOR_AVULSO", trocoAssistenciaComputador);
                } else {
                    subtraiTrocoTotalizadores(cmos, componente, "ASSISTENCIA_COMPUTADOR", trocoAssistenciaComputador);
                }
            }
            if (trocoInstalaBem.greater(CSIBigDecimal.ZERO)) {
                if ((cmos.getTipoDeOperacao() != null)
                        && cmos.getTipoDeOperacao().equals("ASSISTENCIA_COMPUTADOR_AVULSO")) {
                    subtraiTrocoTotalizadores(cmos, componente, "INSTALA_BEM_AVULSO", trocoInstalaBem);
                } else {
                    subtraiTrocoTotalizadores(cmos, componente, "INSTALA_BEM", trocoInstalaBem);
                }
            }
            if (trocoCasaMobiliada.greater(CSIBigDecimal.ZERO)) {
                if ((cmos.getTipoDeOperacao() != null)
                        && cmos.getTipoDeOperacao().equals("ASSISTENCIA_COMPUTADOR_AVULSO")) {
                    subtraiTrocoTotalizadores(cmos, componente, "CASA_MOBILIADA_AVULSO", trocoCasaMobiliada);
                } else {
                    subtraiTrocoTotalizadores(cmos, componente, "CASA_MOBILIADA", trocoCasaMobiliada);
                }
            }
            if (trocoSeguroProtecaoMais.greater(CSIBigDecimal.ZERO)) {
                if ((cmos.getTipoDeOperacao() != null)
                        && cmos.getTipoDeOperacao().equals("ASSISTENCIA_COMPUTADOR_AVULSO")) {
                    subtraiTrocoTotalizadores(cmos, componente, "SEGURO_PROTECAO_MAIS_AVULSO", trocoSeguroProtecaoMais);
                } else {
                    subtraiTrocoTotalizadores(cmos, componente, "SEGURO_PROTECAO_MAIS", trocoSeguroProtecaoMais);
                }
            }
            if (trocoSeguroRouboPortateis.greater(CSIBigDecimal.ZERO)) {
                if ((cmos.getTipoDeOperacao() != null)
                        && cmos.getTipoDeOperacao().equals("ASSISTENCIA_COMPUTADOR_AVULSO")) {
                    subtraiTrocoTotalizadores(cmos, componente, "SEGURO_ROUBO_PORTATEIS_AVULSO", trocoSeguroRouboPortateis);
                } else {
                    subtraiTrocoTotalizadores(cmos, componente, "SEGURO_ROUBO_PORTATEIS", trocoSeguroRouboPortateis);
                }
            }

            subtraiTrocoTotalizadores(cmos, componente, "FRETE", trocoFrete);
            subtraiTrocoTotalizadores(cmos, componente, "VENDA_CUPOM_NAO_FISCAL", trocoNaoFiscal);

        } catch (ExcecaoNaoLocal e) {
            // subtraiTrocoTotalizadores prepares transacaoErroGenerico before it throws, so that
            // error is reported here and the call ends with 2.
            componente.trataExcecaoMic(transacaoErroGenerico);
            CSIDebug.println(transacaoErroGenerico.toString(), 3);
            return 2;
        }

        CSIDebug.println("MicAtualizacaoTotaisRecebidos :: "
                + "processa :: Valor Garantia :: " + this.valorGarantia);
        CSIDebug.println("MicAtualizacaoTotaisRecebidos :: "
                + "processa :: Valor Garantia Efetivo:: " + this.valorGarantiaEfetivo);
        CSIDebug.println("MicAtualizacaoTotaisRecebidos :: "
                + "processa :: Percentual Troco nao Devolvido:: " + percTrocoNaoDevolvido);

        // After change removal, each category's running total is compared with its target, and the
        // gap is moved between operations with ajustaTotaisRecebimento: the first argument gives
        // and the second receives. Garantia is skipped for GARANTIA_COMPLEMENTAR_AVULSA.
        if ((this.valorGarantia != null)
                && (this.valorGarantiaEfetivo != null)
                && this.valorGarantia.greater(CSIBigDecimal.ZERO)
                && (cmos.getTipoDeOperacao() != null)
                && !cmos.getTipoDeOperacao().equalsIgnoreCase("GARANTIA_COMPLEMENTAR_AVULSA")) {

            // When garantia received less than its target, the shortfall is taken from the fiscal
            // totalizer, or from the non-fiscal one on the CD path. A target of 100.00 against a
            // running total of 99.98 moves 0.02.
            if (this.valorGarantia.greater(this.valorGarantiaEfetivo)) {
                CSIBigDecimal diferenca = this.valorGarantia.subtract(this.valorGarantiaEfetivo);
                if (!isPedidoEntregaCD) {
                    ajustaTotaisRecebimento(tOperacao, tOperacaoGarantiaComplementar, diferenca);
                } else {
                    ajustaTotaisRecebimento(tOperacaoNFiscal, tOperacaoGarantiaComplementar, diferenca);
                }
            } else {
                CSIBigDecimal diferenca = this.valorGarantiaEfetivo.subtract(this.valorGarantia);
                if (cmos.getTipoDeOperacao().equalsIgnoreCase("VENDA_CUPOM_NAO_FISCAL")
                        && (cmos.getPedidoVenda() != null || cmos.getNumeroPedidoOff() != null)) {
                    if (diferenca.greater(CSIBigDecimal.ZERO)) {
                        ajustaTotaisRecebimento(tOperacaoNFiscal, tOperacaoGarantiaComplementar, diferenca);
                    } else {
                        ajustaTotaisRecebimento(tOperacaoGarantiaComplementar, tOperacaoNFiscal, diferenca);
                    }

                } else {

                    if (diferenca.greater(CSIBigDecimal.ZERO)) {
                        ajustaTotaisRecebimento(tOperacao, tOperacaoGarantiaComplementar, diferenca);
                    } else {
                        ajustaTotaisRecebimento(tOperacaoGarantiaComplementar, tOperacao, diferenca);
                    }
                }
            }

        }
        // Assistência follows the garantia pattern and is skipped for
        // ASSISTENCIA_COMPUTADOR_AVULSO.
        if ((this.valorAssistenciaComputador != null)
                && (this.valorAssistenciaComputadorEfetivo != null)
                && this.valorAssistenciaComputador.greater(CSIBigDecimal.ZERO)
                && (cmos.getTipoDeOperacao() != null)
                && !cmos.getTipoDeOperacao().equalsIgnoreCase("ASSISTENCIA_COMPUTADOR_AVULSO")) {
            if (this.valorAssistenciaComputador.greater(this.valorAssistenciaComputadorEfetivo)) {
                CSIBigDecimal diferenca = this.valorAssistenciaComputador.subtract(this.valorAssistenciaComputadorEfetivo);
                if (!isPedidoEntregaCD) {
                    ajustaTotaisRecebimento(tOperacao, tOperacaoAssistenciaComputador, diferenca);
                } else {
                    ajustaTotaisRecebimento(tOperacaoNFiscal, tOperacaoAssistenciaComputador, diferenca);
                }
            } else {
                CSIBigDecimal diferenca = this.valorAssistenciaComputadorEfetivo.subtract(this.valorAssistenciaComputador);

                if (cmos.getTipoDeOperacao().equalsIgnoreCase("VENDA_CUPOM_NAO_FISCAL")
                        && (cmos.getPedidoVenda() != null || cmos.getNumeroPedidoOff() != null)) {
                    if (diferenca.greater(CSIBigDecimal.ZERO)) {
                        ajustaTotaisRecebimento(tOperacaoNFiscal, tOperacaoAssistenciaComputador, diferenca);
                    } else {
                        ajustaTotaisRecebimento(tOperacaoAssistenciaComputador, tOperacaoNFiscal, diferenca);
                    }

                } else if (diferenca.greater(CSIBigDecimal.ZERO)) {
                    ajustaTotaisRecebimento(tOperacao, tOperacaoAssistenciaComputador, diferenca);
                } else {
                    ajustaTotaisRecebimento(tOperacaoAssistenciaComputador, tOperacao, diferenca);
                }
            }
        }
        // Casa mobiliada is adjusted only when there is neither a sales order nor an offline order
        // number, and always against the fiscal totalizer.
        if ((this.valorCasaMobiliada != null)
                && (this.valorCasaMobiliadaEfetivo != null)
                && this.valorCasaMobiliada.greater(CSIBigDecimal.ZERO)
                && (cmos.getTipoDeOperacao() != null)
                && !cmos.getTipoDeOperacao().equalsIgnoreCase("ASSISTENCIA_COMPUTADOR_AVULSO")
                && (cmos.getPedidoVenda() == null && cmos.getNumeroPedidoOff() == null)) {
            if (this.valorCasaMobiliada.greater(this.valorCasaMobiliadaEfetivo)) {
                CSIBigDecimal diferenca = this.valorCasaMobiliada.subtract(this.valorCasaMobiliadaEfetivo);
                ajustaTotaisRecebimento(tOperacao, tOperacaoCasaMobiliada, diferenca);
            } else {
                CSIBigDecimal diferenca = this.valorCasaMobiliadaEfetivo.subtract(this.valorCasaMobiliada);
                if (diferenca.greater(CSIBigDecimal.ZERO)) {
                    ajustaTotaisRecebimento(tOperacao, tOperacaoCasaMobiliada, diferenca);
                } else {
                    ajustaTotaisRecebimento(tOperacaoCasaMobiliada, tOperacao, diferenca);
                }
            }
        }
        // Proteção mais uses the same conditions as casa mobiliada, also against the fiscal
        // totalizer only.
        if ((this.valorSeguroProtecaoMais != null)
                && (this.valorSeguroProtecaoMaisEfetivo != null)
                && this.valorSeguroProtecaoMais.greater(CSIBigDecimal.ZERO)
                && (cmos.getTipoDeOperacao() != null)
                && !cmos.getTipoDeOperacao().equalsIgnoreCase("ASSISTENCIA_COMPUTADOR_AVULSO")
                && (cmos.getPedidoVenda() == null && cmos.getNumeroPedidoOff() == null)) {
            if (this.valorSeguroProtecaoMais.greater(this.valorSeguroProtecaoMaisEfetivo)) {
                CSIBigDecimal diferenca = this.valorSeguroProtecaoMais.subtract(this.valorSeguroProtecaoMaisEfetivo);
                ajustaTotaisRecebimento(tOperacao, tOperacaoSeguroProtecaoMais, diferenca);
            } else {
                CSIBigDecimal diferenca = this.valorSeguroProtecaoMaisEfetivo.subtract(this.valorSeguroProtecaoMais);
                if (diferenca.greater(CSIBigDecimal.ZERO)) {
                    ajustaTotaisRecebimento(tOperacao, tOperacaoSeguroProtecaoMais, diferenca);
                } else {
                    ajustaTotaisRecebimento(tOperacaoSeguroProtecaoMais, tOperacao, diferenca);
                }
            }
        }
        // Roubo portáteis follows the garantia pattern, including the CD choice of the non-fiscal
        // totalizer.
        if ((this.valorSeguroRouboPortateis != null)
                && (this.valorSeguroRouboPortateisEfetivo != null)
                && this.valorSeguroRouboPortateis.greater(CSIBigDecimal.ZERO)
                && (cmos.getTipoDeOperacao() != null)
                && !cmos.getTipoDeOperacao().equalsIgnoreCase("ASSISTENCIA_COMPUTADOR_AVULSO")) {
            if (this.valorSeguroRouboPortateis.greater(this.valorSeguroRouboPortateisEfetivo)) {
                CSIBigDecimal diferenca = this.valorSeguroRouboPortateis.subtract(this.valorSeguroRouboPortateisEfetivo);
                if (!isPedidoEntregaCD) {
                    ajustaTotaisRecebimento(tOperacao, tOperacaoSeguroRouboPortateis, diferenca);
                } else {
                    ajustaTotaisRecebimento(tOperacaoNFiscal, tOperacaoSeguroRouboPortateis, diferenca);
                }
            } else {
                CSIBigDecimal diferenca = this.valorSeguroRouboPortateisEfetivo.subtract(this.valorSeguroRouboPortateis);
                if (cmos.getTipoDeOperacao().equalsIgnoreCase("VENDA_CUPOM_NAO_FISCAL")
                        && (cmos.getPedidoVenda() != null || cmos.getNumeroPedidoOff() != null)) {
                    if (diferenca.greater(CSIBigDecimal.ZERO)) {
                        ajustaTotaisRecebimento(tOperacaoNFiscal, tOperacaoSeguroRouboPortateis, diferenca);
                    } else {
                        ajustaTotaisRecebimento(tOperacaoSeguroRouboPortateis, tOperacaoNFiscal, diferenca);
                    }

                } else if (diferenca.greater(CSIBigDecimal.ZERO)) {
                    ajustaTotaisRecebimento(tOperacao, tOperacaoSeguroRouboPortateis, diferenca);
                } else {
                    ajustaTotaisRecebimento(tOperacaoSeguroRouboPortateis, tOperacao, diferenca);
                }
            }
        }

        // Frete follows the garantia pattern and is skipped for ASSISTENCIA_COMPUTADOR_AVULSO.
        if ((this.valorFrete != null) && (this.valorFreteEfetivo != null)
                && this.valorFrete.greater(CSIBigDecimal.ZERO)
                && (cmos.getTipoDeOperacao() != null)
                && !cmos.getTipoDeOperacao().equalsIgnoreCase("ASSISTENCIA_COMPUTADOR_AVULSO")) {
            if (this.valorFrete.greater(this.valorFreteEfetivo)) {
                CSIBigDecimal diferenca = this.valorFrete.subtract(this.valorFreteEfetivo);
                if (!isPedidoEntregaCD) {
                    ajustaTotaisRecebimento(tOperacao, tOperacaoFrete, diferenca);
                } else {
                    ajustaTotaisRecebimento(tOperacaoNFiscal, tOperacaoFrete, diferenca);
                }
            } else {
                CSIBigDecimal diferenca = this.valorFreteEfetivo.subtract(this.valorFrete);
                if (cmos.getTipoDeOperacao().equalsIgnoreCase("VENDA_CUPOM_NAO_FISCAL")
                        && (cmos.getPedidoVenda() != null || cmos.getNumeroPedidoOff() != null)) {
                    if (diferenca.greater(CSIBigDecimal.ZERO)) {
                        ajustaTotaisRecebimento(tOperacaoNFiscal, tOperacaoFrete, diferenca);
                    } else {
                        ajustaTotaisRecebimento(tOperacaoFrete, tOperacaoNFiscal, diferenca);
                    }

                } else if (diferenca.greater(CSIBigDecimal.ZERO)) {
                    ajustaTotaisRecebimento(tOperacao, tOperacaoFrete, diferenca);
                } else {
                    ajustaTotaisRecebimento(tOperacaoFrete, tOperacao, diferenca);
                }
            }
        }

        // Instala bem follows the garantia pattern, using valorInstalabemEfetivo as its running
        // total.
        if ((this.valorInstalaBem != null)
                && (this.valorInstalabemEfetivo != null)
                && this.valorInstalaBem.greater(CSIBigDecimal.ZERO)
                && (cmos.getTipoDeOperacao() != null)
                && !cmos.getTipoDeOperacao().equalsIgnoreCase("ASSISTENCIA_COMPUTADOR_AVULSO")) {

            if (this.valorInstalaBem.greater(this.valorInstalabemEfetivo)) {
                CSIBigDecimal diferenca = this.valorInstalaBem.subtract(this.valorInstalabemEfetivo);
                if (!isPedidoEntregaCD) {
                    ajustaTotaisRecebimento(tOperacao, tOperacaoInstalaBem, diferenca);
                } else {
                    ajustaTotaisRecebimento(tOperacaoNFiscal, tOperacaoInstalaBem, diferenca);
                }
            } else {
                CSIBigDecimal diferenca = this.valorInstalabemEfetivo.subtract(this.valorInstalaBem);
                if (cmos.getTipoDeOperacao().equalsIgnoreCase("VENDA_CUPOM_NAO_FISCAL")
                        && (cmos.getPedidoVenda() != null || cmos.getNumeroPedidoOff() != null)) {
                    if (diferenca.greater(CSIBigDecimal.ZERO)) {
                        ajustaTotaisRecebimento(tOperacaoNFiscal, tOperacaoInstalaBem, diferenca);
                    } else {
                        ajustaTotaisRecebimento(tOperacaoInstalaBem, tOperacaoNFiscal, diferenca);
                    }

                } else if (diferenca.greater(CSIBigDecimal.ZERO)) {
                    ajustaTotaisRecebimento(tOperacao, tOperacaoInstalaBem, diferenca);
                } else {
                    ajustaTotaisRecebimento(tOperacaoInstalaBem, tOperacao, diferenca);
                }
            }
        }

        // A non-fiscal shortfall takes the fiscal totalizer as giver. On the CD path the
        // four-argument form lowers only the non-fiscal receiver; see ajustaTotaisRecebimento.
        if ((this.valorNaoFiscal != null) && (this.valorNaoFiscalEfetivo != null)
                && this.valorNaoFiscal.greater(CSIBigDecimal.ZERO)) {

            if (this.valorNaoFiscal.greater(this.valorNaoFiscalEfetivo)) {
                CSIBigDecimal diferenca = this.valorNaoFiscal.subtract(this.valorNaoFiscalEfetivo);
                ajustaTotaisRecebimento(tOperacao, tOperacaoNFiscal, diferenca, isPedidoEntregaCD);

            } else {
                CSIBigDecimal diferenca = this.valorNaoFiscalEfetivo.subtract(this.valorNaoFiscal);

                ajustaTotaisRecebimento(tOperacaoNFiscal, tOperacao, diferenca);
            }

        }

        // Cent reconciliation receives the type strings of the operations chosen here, so it
        // fetches the same variants (avulso or not, PEDIDOS_LIQUIDADOS or not). Each declared
        // exception is logged and ends the call with 2.
        try {
            ajustaCentavos(componente, tOperacao.getTipoDeOperacao(),
                    tOperacaoNFiscal.getTipoDeOperacao(),
                    tOperacaoGarantiaComplementar.getTipoDeOperacao(),
                    tOperacaoAssistenciaComputador.getTipoDeOperacao(),
                    tOperacaoInstalaBem.getTipoDeOperacao(),
                    tOperacaoCasaMobiliada.getTipoDeOperacao(),
                    tOperacaoSeguroProtecaoMais.getTipoDeOperacao(),
                    tOperacaoSeguroRouboPortateis.getTipoDeOperacao(),
                    tOperacaoFrete.getTipoDeOperacao());
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println(e);
            return 2;
        } catch (ExcecaoMoedaInvalida e) {
            CSIDebug.println(e);
            return 2;
        } catch (ExcecaoFormasRecebimentoInvalida e) {
            CSIDebug.println(e);
            return 2;
        } catch (ExcecaoNaoLocal e) {
            CSIDebug.println(e);
            return 2;
        } catch (ExcecaoUsuarioInvalido e) {
            CSIDebug.println(e);
            return 2;
        } catch (ExcecaoStringInvalido e) {
            CSIDebug.println(e);
            return 2;
        } catch (ExcecaoTipoInvalido e) {
            CSIDebug.println(e);
            return 2;
        }

        // 0 means every step above finished.
        return 0;
    }

	/*
	 * Distribui os centavos de arredondamento entre os totais de recebimento
	 * das operacoes, para que batam com os totais das formas e das operacoes
	 */
	private void ajustaCentavos( Componente componente, String sOperacao, String sOperacaoNFiscal, String sOperacaoGarantiaComplementar, String sOperacaoAssistenciaComputador, String sOperacaoInstalaBem, String sOperacaoCasaMobiliada, String sOperacaoSeguroProtecaoMais, String sOperacaoSeguroRouboPortateis, String sOperacaoFrete ) throws ExcecaoObjetoInexistente, ExcecaoMoedaInvalida,
	ExcecaoFormasRecebimentoInvalida, ExcecaoNaoLocal, ExcecaoUsuarioInvalido, ExcecaoStringInvalido, ExcecaoTipoInvalido
	{
		// Re-reads the operator's totals from the CMOS, which processa has just written, and
		// fetches the nine operations by the given type strings. Lookup failures propagate to
		// processa as the declared exceptions.
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		int diferenciador = cmos.getDiferenciadorChave();
		ConjuntoTotalOperador totais = cmos.getConjuntoTotalOperador();
		TotalOperador tOperador = totais.buscaOtimizada( cmos.getOperador().getChave(), diferenciador );
		TotalOperacao tOperacao = tOperador.buscaOtimizadaTotalOperacao( sOperacao );
		TotalOperacao tOperacaoNFiscal = tOperador.buscaOtimizadaTotalOperacao( sOperacaoNFiscal );
		TotalOperacao tOperacaoGarantiaComplementar = tOperador.buscaOtimizadaTotalOperacao( sOperacaoGarantiaComplementar );
		TotalOperacao tOperacaoAssistenciaComputador = tOperador.buscaOtimizadaTotalOperacao( sOperacaoAssistenciaComputador );
		TotalOperacao tOperacaoInstalaBem = tOperador.buscaOtimizadaTotalOperacao( sOperacaoInstalaBem );
		TotalOperacao tOperacaoCasaMobiliada = tOperador.buscaOtimizadaTotalOperacao( sOperacaoCasaMobiliada );
		TotalOperacao tOperacaoSeguroProtecaoMais = tOperador.buscaOtimizadaTotalOperacao( sOperacaoSeguroProtecaoMais );
		TotalOperacao tOperacaoSeguroRouboPortateis = tOperador.buscaOtimizadaTotalOperacao( sOperacaoSeguroRouboPortateis );
		TotalOperacao tOperacaoFrete = tOperador.buscaOtimizadaTotalOperacao( sOperacaoFrete );
		// Change handed back, with the change not returned removed by the same rule as in
		// processa. It is taken out of the totaisFormas entry keyed 1 below.
		CSIBigDecimal trocoDevolvido = cmos.getTrocoRecebimento();
		
		if( cmos.getTrocoNaoDevolvido() != null && cmos.getTrocoNaoDevolvido().greater(CSIBigDecimal.ZERO) && trocoDevolvido.greaterOrEquals( cmos.getTrocoNaoDevolvido() ) )
			trocoDevolvido = trocoDevolvido.subtract( cmos.getTrocoNaoDevolvido() );
	
		// The nine operations in slot order. Position i here matches OPERACAO_* index i of
		// totaisFormasOperacoesOriginais and position i of valoresTotaisOperacoes.
		TotalOperacao[] totaisOperacao = { tOperacaoGarantiaComplementar, tOperacaoAssistenciaComputador, tOperacaoInstalaBem, tOperacaoCasaMobiliada, tOperacao, tOperacaoNFiscal, tOperacaoSeguroProtecaoMais, tOperacaoSeguroRouboPortateis, tOperacaoFrete };
		// Net increase per operation made by this call, filled by the loop below.
		CSIBigDecimal[] valoresTotaisOperacoesAcumulado = { CSIBigDecimal.ZERO, CSIBigDecimal.ZERO, CSIBigDecimal.ZERO, CSIBigDecimal.ZERO, CSIBigDecimal.ZERO, CSIBigDecimal.ZERO, CSIBigDecimal.ZERO, CSIBigDecimal.ZERO, CSIBigDecimal.ZERO };
		
		// For GARANTIA_COMPLEMENTAR_AVULSA, the change not returned counts toward the garantia
		// target and away from the fiscal one. The fields themselves change: garantia 80 and
		// fiscal 20 with 5 kept become 85 and 15.
		if( cmos.getTipoDeOperacao().equals("GARANTIA_COMPLEMENTAR_AVULSA") )
		{
			this.valorGarantia = this.valorGarantia.add( cmos.getTrocoNaoDevolvido() );
			this.valorFiscal = this.valorFiscal.subtract( cmos.getTrocoNaoDevolvido() );
		}
		
		// For the five avulso types, the same shift goes to the assistência target, whichever
		// avulso category is involved.
		if( cmos.getTipoDeOperacao().equals("ASSISTENCIA_COMPUTADOR_AVULSO") || cmos.getTipoDeOperacao().equals("INSTALA_BEM_AVULSO") || cmos.getTipoDeOperacao().equals("CASA_MOBILIADA_AVULSO") || cmos.getTipoDeOperacao().equals("SEGURO_PROTECAO_MAIS_AVULSO") || cmos.getTipoDeOperacao().equals("SEGURO_ROUBO_PORTATEIS_AVULSO") )
		{
			this.valorAssistenciaComputador = this.valorAssistenciaComputador.add( cmos.getTrocoNaoDevolvido() );
			this.valorFiscal = this.valorFiscal.subtract( cmos.getTrocoNaoDevolvido() );
		}
		
		// Targets in slot order, read after the shifts above so that they include them.
		CSIBigDecimal[] valoresTotaisOperacoes = { this.valorGarantia, this.valorAssistenciaComputador, this.valorInstalaBem,this.valorCasaMobiliada, this.valorFiscal, this.valorNaoFiscal, this.valorSeguroProtecaoMais, this.valorSeguroRouboPortateis, this.valorFrete };
		Iterator it = this.totaisFormas.keySet().iterator();
		// The forma keyed 1 (chaveFormaDinheiro) has the returned change removed from its target.
		// Replacing the value of an existing key leaves the map's key order as it was.
		ChaveInteira chaveFormaDinheiro = new ChaveInteira( 1 );
		if( this.totaisFormas.containsKey(chaveFormaDinheiro) )
		{		
			CSIBigDecimal valorForma = (CSIBigDecimal)this.totaisFormas.get(chaveFormaDinheiro);
			this.totaisFormas.put( chaveFormaDinheiro, valorForma.subtract(trocoDevolvido) );
		}
		
		// For each operation: the sum of all its receipt values, minus the snapshot value of every
		// forma that had one. A receipt at 300.00 that held 250.00 before contributes 50.00.
		for( int i = 0; i < totaisOperacao.length; i++ )
		{
			Enumeration enumeration = totaisOperacao[i].listaTotaisRecebimentos();
			while( enumeration.hasMoreElements() )
			{
				TotalRecebimento totalRecebimento = (TotalRecebimento) enumeration.nextElement();
				if( totalRecebimento != null && totalRecebimento.getValor() != null )
					valoresTotaisOperacoesAcumulado[i] = valoresTotaisOperacoesAcumulado[i].add( totalRecebimento.getValor() );
				
				CSIBigDecimal valorRecebimentoOriginal = null;
				valorRecebimentoOriginal = (CSIBigDecimal)this.totaisFormasOperacoesOriginais[i].get(totalRecebimento.getFormaAssociada());
				// A forma with no snapshot entry has its full value counted.
				if( valorRecebimentoOriginal == null  )
					continue;
				valoresTotaisOperacoesAcumulado[i] = valoresTotaisOperacoesAcumulado[i].subtract( valorRecebimentoOriginal );
			}
			CSIDebug.println( "MicAtualizacaoTotaisRecebidos :: "+"ajustaCentavos :: "+"totalOperacaoAcumulado "+i+valoresTotaisOperacoesAcumulado[i] );
		}
		
		// Per forma, the net increase of that forma's receipt summed over all nine operations, in
		// the forma's recorded currency. Slot indice follows keySet order, and the later loops
		// reproduce it by iterating the same unchanged map.
		int numRecebimentos = this.totaisFormas.size();
		it = this.totaisFormas.keySet().iterator();
		int indice = 0;
		CSIBigDecimal[] valoresTotaisRecebimentosAcumulado = new CSIBigDecimal[numRecebimentos];
		while( it.hasNext() )
		{
			ChaveInteira chaveForma = (ChaveInteira)it.next();
			valoresTotaisRecebimentosAcumulado[indice] = CSIBigDecimal.ZERO;
			for( int j = 0; j < totaisOperacao.length; j++ )
			{
				// This lookup runs for every operation, including ones this forma never touched.
				TotalRecebimento tReceb = (TotalRecebimento)totaisOperacao[j].buscaOtimizadaTotalRecebimento( chaveForma, (String)this.moedaFormas.get(chaveForma) );
				valoresTotaisRecebimentosAcumulado[indice] = valoresTotaisRecebimentosAcumulado[indice].add(tReceb.getValor());
				
				CSIBigDecimal valorRecebimentoOriginal = null;
				valorRecebimentoOriginal = (CSIBigDecimal)this.totaisFormasOperacoesOriginais[j].get(tReceb.getFormaAssociada());
				if( valorRecebimentoOriginal != null )
					valoresTotaisRecebimentosAcumulado[indice] = valoresTotaisRecebimentosAcumulado[indice].subtract(valorRecebimentoOriginal);
				CSIDebug.println( "MicAtualizacaoTotaisRecebidos :: "+"ajustaCentavos :: "+"totalRecebimentoAcumulado "+chaveForma+" -> "+valoresTotaisRecebimentosAcumulado[indice] );
			
			}
			indice++;
		}
		
		CSIBigDecimal umCentavo = new CSIBigDecimal( "0.01" );
		
		/*
		 * Retira das formas os centavos que sobram nas operacoes cujo acumulado passou do total
		 */
		for( int i = 0; i < totaisOperacao.length; i++ )
		{
			// Operation i received more than its target, and diferenca is the excess to take back
			// one cent at a time. A target of 70.00 with 70.02 received gives 0.02.
			if( valoresTotaisOperacoesAcumulado[i].greater(valoresTotaisOperacoes[i]) )
			{
				// // SUBTRAI
				CSIBigDecimal diferenca = valoresTotaisOperacoesAcumulado[i].subtract(valoresTotaisOperacoes[i]);
				it = this.totaisFormas.keySet().iterator();
				indice = 0;
				// The first pass takes a cent only from formas whose net increase is above their
				// target, walking the formas in key order. Forma A with target 50.00 and 50.01
				// received gives up one cent, and the excess drops to 0.01.
				while( it.hasNext() && diferenca.greater(CSIBigDecimal.ZERO) )
				{
					ChaveInteira chaveForma = (ChaveInteira)it.next();
					boolean houveAjuste = false;
					CSIBigDecimal valorForma = (CSIBigDecimal)this.totaisFormas.get(chaveForma);

					if( valorForma.lesser(valoresTotaisRecebimentosAcumulado[indice]) && valoresTotaisRecebimentosAcumulado[indice].greater(CSIBigDecimal.ZERO) )
					{
						diferenca = diferenca.subtract(umCentavo);
						TotalRecebimento tReceb = (TotalRecebimento)totaisOperacao[i].buscaOtimizadaTotalRecebimento( chaveForma, (String)this.moedaFormas.get(chaveForma) );
						tReceb.setValor( (CSIBigDecimal)tReceb.getValor().subtract(umCentavo) );
						tReceb.setValorMoedaUtilizada(tReceb.getValor());
						totaisOperacao[i].atualizaTotalRecebimento( tReceb );
						valoresTotaisOperacoesAcumulado[i] = valoresTotaisOperacoesAcumulado[i].subtract(umCentavo);
						valoresTotaisRecebimentosAcumulado[indice] = valoresTotaisRecebimentosAcumulado[indice].subtract(umCentavo);
						houveAjuste = true;
					}
						
					// The pass restarts from the first forma only when the last forma just gave a
					// cent and excess remains. A final forma that gives nothing stops the pass and
					// leaves the rest to the second pass.
					if( houveAjuste && !it.hasNext() && diferenca.greater(CSIBigDecimal.ZERO) )
					{
						it = this.totaisFormas.keySet().iterator();
						indice = 0;
					}
					else 
						indice++;
				}
				// // SUBTRAI
				it = this.totaisFormas.keySet().iterator();
				indice = 0;
				// The second pass takes cents from any forma whose net increase is still positive,
				// with the same restart rule.
				while( it.hasNext() && diferenca.greater(CSIBigDecimal.ZERO) )
				{
					ChaveInteira chaveForma = (ChaveInteira)it.next();
					boolean houveAjuste = false;
					if( valoresTotaisRecebimentosAcumulado[indice].greater(CSIBigDecimal.ZERO) )
					{
						diferenca = diferenca.subtract(umCentavo);
						TotalRecebimento tReceb = (TotalRecebimento)totaisOperacao[i].buscaOtimizadaTotalRecebimento( chaveForma, (String)this.moedaFormas.get(chaveForma) );
						tReceb.setValor( (CSIBigDecimal)tReceb.getValor().subtract(umCentavo) );
						tReceb.setValorMoedaUtilizada(tReceb.getValor());
						totaisOperacao[i].atualizaTotalRecebimento( tReceb );
						valoresTotaisOperacoesAcumulado[i] = valoresTotaisOperacoesAcumulado[i].subtract(umCentavo);
						valoresTotaisRecebimentosAcumulado[indice] = valoresTotaisRecebimentosAcumulado[indice].subtract(umCentavo);
						houveAjuste = true;
					}
					
					if( houveAjuste && !it.hasNext() && diferenca.greater(CSIBigDecimal.ZERO) )
					{
						it = this.totaisFormas.keySet().iterator();
						indice = 0;	
					}
					else
						indice++;
				}
				
				// The operation is written back only when it was over target.
				tOperador.atualizaTotalOperacao( totaisOperacao[i] );
			}
		}
		
		// Each forma's excess over its totaisFormas target is taken back one cent at a time from
		// the operations, in slot order, whose net increase is still positive.
		it = this.totaisFormas.keySet().iterator();
		indice = 0;
		while( it.hasNext() )
		{
			ChaveInteira chaveForma = (ChaveInteira)it.next();
			boolean houveAjuste = false;
			CSIBigDecimal valorForma = (CSIBigDecimal)this.totaisFormas.get(chaveForma);
			
		
			CSIBigDecimal diferenca = valoresTotaisRecebimentosAcumulado[indice].subtract(valorForma);
			
			
			if( diferenca.greater(CSIBigDecimal.ZERO) )
			{
				for( int i = 0; diferenca.greater(CSIBigDecimal.ZERO) && i < totaisOperacao.length; i++ )
				{
					if( valoresTotaisOperacoesAcumulado[i].greater(CSIBigDecimal.ZERO) )
					{
						diferenca = diferenca.subtract(umCentavo);
						TotalRecebimento tReceb = (TotalRecebimento)totaisOperacao[i].buscaOtimizadaTotalRecebimento( chaveForma, (String)this.moedaFormas.get(chaveForma) );
						tReceb.setValor( (CSIBigDecimal)tReceb.getValor().subtract(umCentavo) );
						tReceb.setValorMoedaUtilizada(tReceb.getValor());
						totaisOperacao[i].atualizaTotalRecebimento( tReceb );
						valoresTotaisOperacoesAcumulado[i] = valoresTotaisOperacoesAcumulado[i].subtract(umCentavo);
						valoresTotaisRecebimentosAcumulado[indice] = valoresTotaisRecebimentosAcumulado[indice].subtract(umCentavo);
						houveAjuste = true;
						tOperador.atualizaTotalOperacao( totaisOperacao[i] );
					}
					
					// Setting i to -1 makes the loop increment restart at slot 0. This happens
					// when the last slot is reached, a cent has already been taken for this forma,
					// and excess remains.
					if( houveAjuste && i == totaisOperacao.length - 1 && diferenca.greater(CSIBigDecimal.ZERO) )
					{
						i = -1;
					}
				}	
			}
			indice++;
		}
		
		for( int i = 0; i < totaisOperacao.length; i++ )
		{
			// distribui os centavos que faltam na operacao 'i' entre as suas formas,
			// sem passar do total de cada forma
			if( valoresTotaisOperacoesAcumulado[i].lesser(valoresTotaisOperacoes[i]) )
			{
				// // SOMA
				CSIBigDecimal diferenca = valoresTotaisOperacoes[i].subtract(valoresTotaisOperacoesAcumulado[i]);
				// Operation i received less than its target, and the shortfall is handed out one
				// cent at a time to the formas in key order.
				it = this.totaisFormas.keySet().iterator();
				indice = 0;
				while( it.hasNext() && diferenca.greater(CSIBigDecimal.ZERO) )
				{
					ChaveInteira chaveForma = (ChaveInteira)it.next();
					boolean houveAjuste = false;
					CSIBigDecimal valorForma = (CSIBigDecimal)this.totaisFormas.get(chaveForma);
					// A forma keeps receiving cents while the shortfall is positive, its own
					// target is positive, it is still below that target, and the operation is
					// still short. A forma that is already at its target gets nothing.
					while( diferenca.greater(CSIBigDecimal.ZERO) && valorForma.greater(CSIBigDecimal.ZERO) && valorForma.greater(valoresTotaisRecebimentosAcumulado[indice]) && valoresTotaisOperacoesAcumulado[i].lesser(valoresTotaisOperacoes[i]) )
					{
						diferenca = diferenca.subtract(umCentavo);
						TotalRecebimento tReceb = (TotalRecebimento)totaisOperacao[i].buscaOtimizadaTotalRecebimento( chaveForma, (String)this.moedaFormas.get(chaveForma) );
						tReceb.setValor( (CSIBigDecimal)tReceb.getValor().add(umCentavo) );
						tReceb.setValorMoedaUtilizada(tReceb.getValor());
						totaisOperacao[i].atualizaTotalRecebimento( tReceb );
						valoresTotaisOperacoesAcumulado[i] = valoresTotaisOperacoesAcumulado[i].add(umCentavo);
						valoresTotaisRecebimentosAcumulado[indice] = valoresTotaisRecebimentosAcumulado[indice].add(umCentavo);
						houveAjuste = true;
					}
					
					// Same restart rule as the subtract passes: back to the first forma only after
					// the last one received a cent and the shortfall remains.
					if( houveAjuste && !it.hasNext() && diferenca.greater(CSIBigDecimal.ZERO) )
					{
						it = this.totaisFormas.keySet().iterator();
						indice = 0;	
					}
					else 
						indice++;
				}
				
				tOperador.atualizaTotalOperacao( totaisOperacao[i] );
			}
		}
		
		// A missing TotalOperador in the set is only logged. The CMOS write right after has no
		// guard, so its ExcecaoNaoLocal reaches processa.
		try
		{
			totais.atualizaElemento( tOperador, diferenciador );
		}
		catch( ExcecaoObjetoInexistente e )
		{
			CSIDebug.println( "MicAtualizacaoTotaisRecebidos :: "+"ajustaCentavos :: "+"nao conseguiu atualizar o TotalOperador no conjunto" );
		}
		
		cmos.setConjuntoTotalOperador(totais);
		CSIDebug.println( "MicAtualizacaoTotaisRecebidos :: "+"ajustaCentavos :: "+"atualizou a cmos com o conj total operador" );
	}

	/**
	 * Subtrai o troco dado dos totalizadores
	 * 
	 */

	protected final void subtraiTrocoTotalizadores(GerenciadorCMOS cmos, Componente componente,
			String tipoDeOperacao, CSIBigDecimal troco) throws ExcecaoNaoLocal {
		// Removes the change troco from the totalizer of tipoDeOperacao. Payments whose forma is
		// listed by isFormaNaoDevolveTroco are skipped. For every other payment, the forma's
		// change formas are tried in order and each takes up to its cap; what is left at the end
		// comes from the receipt total keyed 1 in the default currency. Reassigning troco here
		// leaves the caller's variable unchanged.
		Recebimento rec;
		FormasRecebimento forma = null;
		FormaTroco formaTroco;
		TotalRecebimento total;
		try {
			/*
			 * Recuperando o numero de recebimentos deste cupom...
			 */
			int numRecebimentos = cmos.getNumRecebimento();
			// This method uses busca and buscaTotalOperacao rather than the buscaOtimizada
			// variants used elsewhere.
			int diferenciador = cmos.getDiferenciadorChave();
			ConjuntoTotalOperador totais = cmos.getConjuntoTotalOperador();
			TotalOperador tOperador = totais.busca(cmos.getOperador().getChave(),
					diferenciador);
			TotalOperacao tOperacao = tOperador.buscaTotalOperacao(tipoDeOperacao);
			/*
			 * Rodando todos os recebimentos
			 */
			CSIDebug.println("MicAtualizacaoTotaisRecebidos.subtraiTrocoTotalizadores -> Total Operacao ="+tOperacao.getChaveString() );
			CSIDebug.println("MicAtualizacaoTotaisRecebidos.subtraiTrocoTotalizadores -> Num Recebimentos ="+numRecebimentos );
			for (int i = 1; i <= numRecebimentos; i++) {
				/*
				 * Recuperando um recebimento...
				 */
				rec = cmos.getRecebimento(i);

				/*
				 * Verificando nos parametros se é forma de recebimento que não devolve troco
				 * Ignora recebimentos dessas formas
				 */
				if(!MicAtualizacaoTotaisRecebidos.isFormaNaoDevolveTroco(((ChaveInteira)rec.getFormaRecebimentoAssociada()).getValor())) {
					CSIDebug.println("MicAtualizacaoTotaisRecebidos.subtraiTrocoTotalizadores -> troco ="+troco );
					// Once troco reaches zero, later payments only cause the write-back below.
					if (!troco.equals(CSIBigDecimal.getZero())) {
						CSIDebug.println("MicAtualizacaoTotaisRecebidos.subtraiTrocoTotalizadores -> 1");
						try {
							// The forma is read from the register inside a products-database
							// transaction. On ExcecaoLocal the transaction is rolled back (a
							// rollback failure is ignored), transacaoErroGenerico is recorded, and
							// the exception is rethrown wrapped. On ExcecaoNaoLocal the error is
							// recorded and the exception is rethrown as it is.
							componente.getConcentradorCadastros()
									.getCadastroBancoProdutos().beginTransaction(6);
							forma = componente.getConcentradorCadastros()
									.getCadastroFormasRecebimento().busca(
											(ChaveInteira) rec.getFormaRecebimentoAssociada());
							CSIDebug.println("MicAtualizacaoTotaisRecebidos.subtraiTrocoTotalizadores -> forma  ="+forma.getDescricao());
	
	
							componente.getConcentradorCadastros()
									.getCadastroBancoProdutos().commitTransaction();
						}
						catch (ExcecaoLocal local) {
							try {
								componente.getConcentradorCadastros()
										.getCadastroBancoProdutos().rollbackTransaction();
							}
							catch (ExcecaoLocal e) {
							}
							transacaoErroGenerico = TransacaoErroBd
									.getTransacao(
											"Erro no acesso ao banco de produtos", local,
											componente.getEstadoMacroOperacao(), new String[] { this
													.getClass().getName() },
											getNumeroTransacao(componente), componente
													.getConfiguracao().getNumeroComponente(),
											componente.getConfiguracao().getCodigoLoja());
	
							throw new ExcecaoNaoLocal(local);
						}
						catch (ExcecaoNaoLocal naoLocal) {
							transacaoErroGenerico = TransacaoErroBd
									.getTransacao(
											"Erro no acesso ao banco de produtos", naoLocal,
											componente.getEstadoMacroOperacao(), new String[] { this
													.getClass().getName() },
											getNumeroTransacao(componente), componente
													.getConfiguracao().getNumeroComponente(),
											componente.getConfiguracao().getCodigoLoja());
	
							throw naoLocal;
						}
						
						/*
						 * Rodando todas as formas de troco
						 */
						Enumeration formasTroco = forma.buscaFormasTroco();
						// Change formas are tried until they run out or troco reaches zero.
						while (formasTroco.hasMoreElements()
								&& !troco.equals(CSIBigDecimal.getZero())) {
							formaTroco = (FormaTroco) formasTroco.nextElement();
							CSIDebug.println("MicAtualizacaoTotaisRecebidos.subtraiTrocoTotalizadores -> Forma Troco="
									+ formaTroco.getFormaTroco().getDescricao()+" Chave="+formaTroco.getFormaTroco().getChave() );
							/*
							 * Recuperando o total de determinada forma de Rcbto
							 */
							CSIDebug.println("MicAtualizacaoTotaisRecebidos.subtraiTrocoTotalizadores -> Moeda.COD_MOEDA_PADRAO="+
									Moeda.COD_MOEDA_PADRAO);
							// Lists every receipt total of the operation, for the debug log only.
							Enumeration e = tOperacao.listaTotaisRecebimentos();
							while(e.hasMoreElements())
							{
							    TotalRecebimento t = (TotalRecebimento)e.nextElement();
							    CSIDebug.println("MicAtualizacaoTotaisRecebidos. E -> ="+t.getChaveString()+" "+t.getIDForma()
												+" "+t.getQuantidade()+" "+t.getValor());	
							}
							// Totals of change formas are looked up in Moeda.COD_MOEDA_PADRAO, not
							// in the payment's currency.
							total = tOperacao.buscaOtimizadaTotalRecebimento(formaTroco
									.getFormaTroco().getChave(), Moeda.COD_MOEDA_PADRAO);
							CSIDebug.println("MicAtualizacaoTotaisRecebidos.subtraiTrocoTotalizadores -> total="
									+ total);
							// Only a found total is capped and reduced.
							if (total != null) {
								CSIBigDecimal maxTroco = CSIBigDecimal.getZero();
								/*
								 * Troco maximo como percentual do valor bruto
								 */
								if (formaTroco.getTipoTroco() == 2) {
									// For tipoTroco 2 the cap is that percentage of the payment's
									// gross value: gross 200.00 with valorMaximo 10 gives 20.00.
									// For any other type, valorMaximo is itself the cap.
									maxTroco = maxTroco.add(rec.getValorBruto().multiply(
											formaTroco.getValorMaximo()
													.movePointLeft(2)));
								}
								/*
								 * Troco maximo como valor fixo
								 */
								else {
									maxTroco = maxTroco.add(formaTroco.getValorMaximo());
								}
								
								CSIDebug.println("MicAtualizacaoTotaisRecebidos.subtraiTrocoTotalizadores -> Troco="
										+ troco + " maxTroco=" + maxTroco);
	
								/*
								 * Caso o troco seja maior que o máximo
								 */
								if (troco.greater(maxTroco)) {
									// Change above the cap: the forma's total gives up the cap, or
									// its whole value when the cap exceeds it, and troco keeps the
									// rest for the next change forma. Example: troco 30.00, cap
									// 20.00 and total 100.00 leave troco 10.00 and total 80.00.
									CSIDebug.println("MicAtualizacaoTotaisRecebidos.subtraiTrocoTotalizadores -> Troco maior que maxTroco" );
									/*
									 * Retirando o máximo troco do total da forma de troco
									 */
									if (maxTroco.greater(total.getValor())) {
									    CSIDebug.println("MicAtualizacaoTotaisRecebidos.subtraiTrocoTotalizadores -> maxTroco maior que totalRecebimento("
									    	+ total.getValor()+")");
									    troco = troco.subtract(total.getValor());
									    total.setValor(CSIBigDecimal.getZero());
									    total.setValorMoedaUtilizada(CSIBigDecimal.getZero());
									} else {
									    troco = troco.subtract(maxTroco);
									    CSIDebug.println("MicAtualizacaoTotaisRecebidos.subtraiTrocoTotalizadores -> Troco-maxTroco="
										    + troco);

									    total.setValor(total.getValor().subtract(
											    maxTroco));
									    total.setValorMoedaUtilizada(total.getValor());
									}
									if (tOperacao != null) {
										if(tOperacao.getTipoDeOperacao().equalsIgnoreCase("VENDA_CUPOM_NAO_FISCAL"))
											this.valorNaoFiscalEfetivo = this.valorNaoFiscalEfetivo.subtract(troco);
										else if (tOperacao.getTipoDeOperacao().equalsIgnoreCase("GARANTIA_COMPLEMENTAR"))
											this.valorGarantiaEfetivo = this.valorGarantiaEfetivo.subtract(troco);
										else if (tOperacao.getTipoDeOperacao().equalsIgnoreCase("GARANTIA_COMPLEMENTAR_AVULSA"))
											this.valorGarantiaEfetivo = this.valorGarantiaEfetivo.subtract(troco);
									}
								} else {
									// Change within the cap is taken whole. The running-total
									// field that matches tipoDeOperacao (compared
									// case-insensitively) drops by it, the receipt total drops by
									// it, and troco becomes zero. Troco 7.00 against a 20.00 cap
									// lowers the total by 7.00.
									CSIDebug.println("MicAtualizacaoTotaisRecebidos.subtraiTrocoTotalizadores -> Troco menor que maxTroco");
									if (tOperacao != null) {
										if(tOperacao.getTipoDeOperacao().equalsIgnoreCase("VENDA_CUPOM_NAO_FISCAL"))
											this.valorNaoFiscalEfetivo = this.valorNaoFiscalEfetivo.subtract(troco);
										else if (tOperacao.getTipoDeOperacao().equalsIgnoreCase("GARANTIA_COMPLEMENTAR"))
											this.valorGarantiaEfetivo = this.valorGarantiaEfetivo.subtract(troco);
										else if (tOperacao.getTipoDeOperacao().equalsIgnoreCase("GARANTIA_COMPLEMENTAR_AVULSA"))
											this.valorGarantiaEfetivo = this.valorGarantiaEfetivo.subtract(troco);
										else if (tOperacao.getTipoDeOperacao().equalsIgnoreCase("ASSISTENCIA_COMPUTADOR"))
											this.valorAssistenciaComputadorEfetivo = this.valorAssistenciaComputadorEfetivo.subtract(troco);
										else if (tOperacao.getTipoDeOperacao().equalsIgnoreCase("ASSISTENCIA_COMPUTADOR_AVULSO"))
											this.valorAssistenciaComputadorEfetivo = this.valorAssistenciaComputadorEfetivo.subtract(troco);
										else if (tOperacao.getTipoDeOperacao().equalsIgnoreCase("INSTALA_BEM"))
											this.valorInstalabemEfetivo = this.valorInstalabemEfetivo.subtract(troco);
										else if (tOperacao.getTipoDeOperacao().equalsIgnoreCase("INSTALA_BEM_AVULSO"))
											this.valorInstalabemEfetivo = this.valorInstalabemEfetivo.subtract(troco);
										else if (tOperacao.getTipoDeOperacao().equalsIgnoreCase("CASA_MOBILIADA"))
											this.valorCasaMobiliadaEfetivo = this.valorCasaMobiliadaEfetivo.subtract(troco);
										else if (tOperacao.getTipoDeOperacao().equalsIgnoreCase("CASA_MOBILIADA_AVULSO"))
											this.valorCasaMobiliadaEfetivo = this.valorCasaMobiliadaEfetivo.subtract(troco);
										else if (tOperacao.getTipoDeOperacao().equalsIgnoreCase("SEGURO_PROTECAO_MAIS"))
											this.valorSeguroProtecaoMaisEfetivo = this.valorSeguroProtecaoMaisEfetivo.subtract(troco);
										else if (tOperacao.getTipoDeOperacao().equalsIgnoreCase("SEGURO_PROTECAO_MAIS_AVULSO"))
											this.valorSeguroProtecaoMaisEfetivo = this.valorSeguroProtecaoMaisEfetivo.subtract(troco);
										else if (tOperacao.getTipoDeOperacao().equalsIgnoreCase("SEGURO_ROUBO_PORTATEIS"))
											this.valorSeguroRouboPortateisEfetivo = this.valorSeguroRouboPortateisEfetivo.subtract(troco);
										else if (tOperacao.getTipoDeOperacao().equalsIgnoreCase("SEGURO_ROUBO_PORTATEIS_AVULSO"))
											this.valorSeguroRouboPortateisEfetivo = this.valorSeguroRouboPortateisEfetivo.subtract(troco);
										else if (tOperacao.getTipoDeOperacao().equalsIgnoreCase("FRETE"))
											this.valorFreteEfetivo = this.valorFreteEfetivo.subtract(troco);
											
									}
									
									total.setValor(total.getValor().subtract(troco));
									total.setValorMoedaUtilizada(total.getValor());
									CSIDebug.println("MicAtualizacaoTotaisRecebidos.subtraiTrocoTotalizadores -> Total="+ total.getValor());


										   
								    troco = CSIBigDecimal.getZero();
								}
								
							}
							CSIDebug.println("MicAtualizacaoTotaisRecebidos.subtraiTrocoTotalizadores -> 2");
							// Writes the receipt total back into the operation after each change
							// forma tried.
							tOperacao.atualizaTotalRecebimento(total);
						}
					}
					CSIDebug.println("MicAtualizacaoTotaisRecebidos.subtraiTrocoTotalizadores -> 3");
					// After each payment that is not skipped, the operation goes into the operator
					// and the set into the CMOS. A failed set update is ignored; a failed CMOS
					// write records transacaoErroGenerico and is rethrown.
					tOperador.atualizaTotalOperacao(tOperacao);
					try {
						totais.atualizaElemento(tOperador, diferenciador);
					}
					catch (ExcecaoLocal local1) {
					}
					
					try {
						cmos.setConjuntoTotalOperador(totais);
					} catch (ExcecaoNaoLocal local1) {
						transacaoErroGenerico = TransacaoErroPerifericos
							.getTransacao("Erro ocorrido na CMOS", local1
								.getExcecaoOriginal(), componente
								.getEstadoMacroOperacao(), new String[] { getClass().getName() },
								getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
						throw local1;
					}
				}
			}
			CSIDebug.println("MicAtualizacaoTotaisRecebidos.subtraiTrocoTotalizadores -> Troco restante="+troco);
			// Change still left after all payments is taken from the receipt total keyed 1 in the
			// default currency and written back the same way. No cap or floor applies to this
			// step.
			if (troco.greater(CSIBigDecimal.getZero())) {
				total = tOperacao.buscaTotalRecebimento(new ChaveInteira(
						1), Moeda.COD_MOEDA_PADRAO);
				total.setValor(total.getValor().subtract(troco));
				total.setValorMoedaUtilizada(total.getValor());
				 CSIDebug.println("MicAtualizacaoTotaisRecebidos.subtraiTrocoTotalizadores -> Troco restante dado em dinheiro. TotalOperador em dinheiro="+
						total.getValor());
				troco = CSIBigDecimal.getZero();
				tOperacao.atualizaTotalRecebimento(total);
				tOperador.atualizaTotalOperacao(tOperacao);
				try {
					totais.atualizaElemento(tOperador, diferenciador);
				}
				catch (ExcecaoLocal local1) {
				}
				
				try {
					cmos.setConjuntoTotalOperador(totais);
				} catch (ExcecaoNaoLocal local1) {
					transacaoErroGenerico = TransacaoErroPerifericos
						.getTransacao("Erro ocorrido na CMOS", local1
							.getExcecaoOriginal(), componente
							.getEstadoMacroOperacao(), new String[] { getClass().getName() },
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					throw local1;
				}
			}
			CSIDebug.println("MicAtualizacaoTotaisRecebidos.subtraiTrocoTotalizadores -> Troco restante depois="+troco);
		}
		catch (ExcecaoLocal local) {
			// Any other ExcecaoLocal records an invalid-data error in transacaoErroGenerico and is
			// rethrown wrapped in ExcecaoNaoLocal, which processa handles by returning 2.
			transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao(
					"Objeto inexistente", local, componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName() }, getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			throw new ExcecaoNaoLocal(local);
		}
	}

	/**
	 * Three-argument form: moves diferenca with the normal rule, that is, with isPedidoEntregaCD
	 * false.
	 */
	private void ajustaTotaisRecebimento(TotalOperacao retirada,
			TotalOperacao acrescimo, CSIBigDecimal diferenca) {
		ajustaTotaisRecebimento(retirada, acrescimo, diferenca, false);
	}

	/**
	 * Moves diferenca from retirada to acrescimo through the receipt totals of each payment in
	 * recebimentosAtuais, using the same forma and currency in both operations. The receipt
	 * objects are changed in place; atualizaTotalRecebimento is not called here.
	 */
	private void ajustaTotaisRecebimento(TotalOperacao retirada,
			TotalOperacao acrescimo, CSIBigDecimal diferenca,
			boolean isPedidoEntregaCD) {
		CSIBigDecimal valorLocal = CSIBigDecimal.ZERO;

		valorLocal = diferenca;
		Recebimento rec;

		CSIDebug.println("MicAtualizacaoTotaisRecebidos :: ajustaTotaisRecebimento :: Diferenca  "+diferenca);
				
		for (int i = 0; i < recebimentosAtuais.size(); i++) {
			
			rec = (com.fensaro.info.recebimentos.Recebimento) (recebimentosAtuais.elementAt(i));
			TotalRecebimento tRecebRetirada = null;
			TotalRecebimento tRecebAcrescimo = null;

			try 
			{
				
				tRecebRetirada = retirada.buscaOtimizadaTotalRecebimento (rec.getFormaRecebimentoAssociada(), rec.getMoedaUtilizada().getChaveString());
				tRecebAcrescimo = acrescimo.buscaOtimizadaTotalRecebimento (rec.getFormaRecebimentoAssociada(), rec.getMoedaUtilizada().getChaveString());
				CSIBigDecimal valorTotalRetirada = tRecebRetirada.getValor();

				CSIDebug.println("MicAtualizacaoTotaisRecebidos :: ajustaTotaisRecebimento :: Valor Total Retirada "+valorTotalRetirada);
				// The first payment whose retirada value is above the remaining amount absorbs all
				// of it, and the method returns. Normally retirada drops and acrescimo rises by
				// that amount; in CD mode only acrescimo drops. Example: 0.02 against a retirada
				// of 150.00 gives 149.98, and acrescimo gains 0.02.
				if (valorLocal.lesser(valorTotalRetirada)) {
					CSIDebug.println("MicAtualizacaoTotaisRecebidos :: ajustaTotaisRecebimentoGarantia :: lesser");
					if (!isPedidoEntregaCD) {
						CSIDebug.println("MicAtualizacaoTotaisRecebidos::ajustaTotaisRecebimento: isPedidoEntregaCD: "+isPedidoEntregaCD);
						tRecebRetirada.setValor(tRecebRetirada.getValor().subtract(valorLocal));
						tRecebAcrescimo.setValor(tRecebAcrescimo.getValor().add(valorLocal));
						return;
					}else{
						tRecebAcrescimo.setValor(tRecebAcrescimo.getValor().subtract(valorLocal));
						return;
					}
				} else {
					CSIDebug.println("MicAtualizacaoTotaisRecebidos :: ajustaTotaisRecebimento :: greater");
					CSIBigDecimal valorPossivelRetirada = valorLocal.subtract(valorTotalRetirada);
	
					if (!isPedidoEntregaCD) {
						CSIDebug.println("MicAtualizacaoTotaisRecebidos::ajustaTotaisRecebimento: isPedidoEntregaCD: "+isPedidoEntregaCD);
						tRecebRetirada.setValor(tRecebRetirada.getValor().subtract(valorPossivelRetirada));
						if (tRecebRetirada.getValor().greater(valorPossivelRetirada)) {
							tRecebAcrescimo.setValor(tRecebAcrescimo.getValor().add(valorPossivelRetirada));
						}
					}else{
						tRecebAcrescimo.setValor(tRecebAcrescimo.getValor().subtract(valorPossivelRetirada));
					}
					
					valorLocal = valorLocal.subtract((valorPossivelRetirada));
				}
			}catch (Exception e) {
				// A lookup or arithmetic failure for one payment is logged, and the next payment
				// is tried.
				CSIDebug.println(e);
			}
			
		}
	}

	/**
	 * True when FORMAS_QUE_NAO_DEVOLVEM_TROCO exists and one of its comma-separated entries equals
	 * the code as decimal text. With "3, 7", code 7 gives true and code 73 gives false. Without
	 * the parameter, every forma is treated as giving change. The parameter is read again on every
	 * call.
	 */
	protected static boolean isFormaNaoDevolveTroco(int codigo) {
		boolean formaNaoDevolveTroco = false;
		
		//Verificando nos parametros gerais se a forma nao devolve troco
		boolean existe = ParametrosGeraisPDV.existeConstante("FORMAS_QUE_NAO_DEVOLVEM_TROCO");
		if (existe) {
			String line = ParametrosGeraisPDV.getDescricao("FORMAS_QUE_NAO_DEVOLVEM_TROCO").trim();
			// Each entry is trimmed before the compare, so spaces around the commas do not prevent
			// a match.
			String [] linha = line.split(",");
			
			CSIDebug.println("MicAtualizacaoTotaisRecebidos :: isFormaNaoDevolveTroco :: Valor Parametro :: "+line);
			
			for (int i = 0; i < linha.length;i++) {
				if (linha[i].trim().equals(Integer.toString(codigo))) {
					formaNaoDevolveTroco = true;
					break; //Para nao ficar procurando depois de encontrar parametro
				}
			}
		}
		CSIDebug.println("MicAtualizacaoTotaisRecebidos :: isFormaNaoDevolveTroco :: forma devolve troco :: "+formaNaoDevolveTroco);
		return formaNaoDevolveTroco;
	}
}
