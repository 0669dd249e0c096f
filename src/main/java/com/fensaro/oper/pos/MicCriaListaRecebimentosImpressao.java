/*
 * Builds per-payment-form totals for the current sale from the receipts held in the CMOS manager
 * and stores them back as a TotalOperacao. When a payment is pending, it instead sends the
 * outstanding debt to the fiscal printer. processa chooses between the two paths using
 * cmos.emPagtoPendente(). criaListaRecebimentos walks the receipts, merges amounts that share a
 * payment form and currency key, and writes the result with setTotalOperacao. Each handled failure
 * is reported through componente.trataExcecaoMic with an error code and returns 2; success returns
 * 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

public class MicCriaListaRecebimentosImpressao extends MicroOperacao {

    public int processa(
            Componente componente,
            EventoTransicaoEstado evento,
            ParametroMacroOperacao parametrosMacroOperacao) {

            // The operation type is fixed here and passed to criaListaRecebimentos, which uses it
            // only to construct the TotalOperacao.
            String tipoOperacao = "VENDA_CUPOM_FISCAL";

            GerenciadorCMOS cmos = null;
            try {
                // The CMOS object from the peripherals controller must be a GerenciadorCMOS; any
                // other type goes to the handler below, which reports ERRO18 and returns 2 before
                // any CMOS state is read.
                cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
            } catch (ClassCastException e) {
                TransacaoErroDadoInvalido transacaoErro =
                TransacaoErroDadoInvalido.getTransacao(
                    "Cast inválido",
                    new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO18");
                return 2;
            }

            // With no payment pending, only the totals list is built and the printer is not
            // called.
            if(!cmos.emPagtoPendente()) {
                return criaListaRecebimentos(componente, tipoOperacao);
            }

            try {
                // The amount sent to the printer is the total debt minus the non-fiscal total,
                // when one is set. For example, a debt of 150.00 with a non-fiscal total of 30.00
                // sends 120.00 under the generic payment form.
                CSIBigDecimal valorAPagar = cmos.getTotalDivida();
                
                if (cmos.getTotalNaoFiscal() != null)
                	valorAPagar = valorAPagar.subtract(cmos.getTotalNaoFiscal());
                
                componente.getPerifericos().getGerenciadorImpressora().recebePagamento(ParametrosGeraisPDV.getDescricao("ID_FORMA_GENERICA"), valorAPagar);
                // The debt is zeroed only after recebePagamento returns normally, so a printer
                // exception leaves it as it was.
                cmos.setTotalDivida(CSIBigDecimal.ZERO);
                return 0;
                
            } catch (ExcecaoErroFiscal e) {
                // The fiscal error code from the exception is appended to the message so the
                // reported transaction identifies the printer failure.
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                	"Erro Fiscal "+e.getCodigoErroFiscal(),
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName()},
                    componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO_RECEBE_PAGAMENTO");
                return 2;

            } catch (ExcecaoNaoLocal e) {
                // Non-local failures from this block are reported under the same
                // ERRO_RECEBE_PAGAMENTO code as fiscal errors, but with a new
                // ExcecaoObjetoInvalido instead of the caught exception.
                TransacaoErroPerifericos transacaoErro =
                    TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido na Impressora Fiscal",
                        new ExcecaoObjetoInvalido(),
                        componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName()},
                        componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO_RECEBE_PAGAMENTO");
                return 2;
            }


    }

    /**
     * Also called directly from processa when no payment is pending. It recomputes the totals from
     * the receipts on every call and returns 0 once setTotalOperacao succeeds.
     */
    public final int criaListaRecebimentos(
            Componente componente,
            String tipoDeOperacao) {
        try {
            GerenciadorCMOS cmos = null;
            try {
                cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
            } catch (ClassCastException e) {
                TransacaoErroDadoInvalido transacaoErro =
                TransacaoErroDadoInvalido.getTransacao(
                    "Cast inválido",
                    new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO18");
                return 2;
            }

            ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

            // A new TotalOperacao is built on each call, so the stored totals reflect only the
            // receipts currently in the CMOS.
            TotalOperacao totalOperacoes = new TotalOperacao(tipoDeOperacao);
            int numRecebimentos = cmos.getNumRecebimento();
            // Receipts are indexed from 1 through getNumRecebimento inclusive. With zero receipts
            // the loop is skipped and an empty TotalOperacao is stored.
            for (int i = 1; i <= numRecebimentos; i++) {
                Recebimento rec = cmos.getRecebimento(i);

                TotalRecebimento tReceb = null;

                CSIBigDecimal valorRecebimento = rec.getValorRecebimento();
                CSIBigDecimal valorBrutoMoedaUtilizada = rec.getValorBrutoMoedaUtilizada();

                // Se possui entrada e nao ha pedido de venda, a entrada e subtraida do recebimento.
                if (rec != null && rec instanceof RecebimentoAPrazo && 
                        ((RecebimentoAPrazo)rec).getEntrada() != null){
                	 
                	// For example, an on-credit receipt of 500.00 with an entry of 100.00 and no
                	// sales order contributes 400.00 to both the received and the gross currency
                	// amounts.
                	CSIBigDecimal valorEntrada = ((RecebimentoAPrazo)rec).getEntrada().getValorBruto();
                	 
                	 if (cmos.getPedidoVenda() == null && valorEntrada != null) {
                         valorRecebimento        = valorRecebimento.subtract(valorEntrada);
                         valorBrutoMoedaUtilizada= valorBrutoMoedaUtilizada.subtract(valorEntrada);
                	 }
                }
                
                // Totals are keyed by the associated payment form together with the currency key
                // string, so receipts differing in either one produce separate entries.
                boolean existeTotal =
                    totalOperacoes.consultaTotalRecebimento(
                        rec.getFormaRecebimentoAssociada(),
                        rec.getMoedaUtilizada().getChaveString());
                
                if (existeTotal) {
                    tReceb =
                        totalOperacoes.buscaTotalRecebimento(
                            rec.getFormaRecebimentoAssociada(),
                            rec.getMoedaUtilizada().getChaveString());
                    // When a matching total exists, only valorRecebimento is added to it, without
                    // rounding. The gross currency amount keeps the value it was created with.
                    tReceb.setValor(tReceb.getValor().add(valorRecebimento));
                    totalOperacoes.atualizaTotalRecebimento(tReceb);
                    
                } else {
                    // A new total is identified by the printer form id and stores both amounts
                    // rounded by the internationalization parameters.
                    TotalRecebimento totalAIncluir =
                        new TotalRecebimento(
                            rec.getIdFormaImpressora(),
                            rec.getMoedaUtilizada().getChaveString(),
                            0,
                            inter.arredonda(valorRecebimento),
                            inter.arredonda(valorBrutoMoedaUtilizada),
                            rec.getFormaRecebimentoAssociada());
                    totalOperacoes.incluiTotalRecebimento(totalAIncluir);
                }

            }
            try {
                // A failure while storing the totals is reported with code ERRO3 rather than
                // ERRO18.
                cmos.setTotalOperacao(totalOperacoes);
                return 0;
            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro =
                    TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido na CMOS",
                        e,
                        componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName()},
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO3");
                return 2;
            }
        } catch (ExcecaoObjetoInexistente e) {
            // Missing objects are reported as "Objeto inexistente" and other local failures as
            // "Dado inválido"; both use ERRO18 and return 2.
            TransacaoErroDadoInvalido transacaoErro =
                TransacaoErroDadoInvalido.getTransacao(
                    "Objeto inexistente",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        } catch (ExcecaoLocal e) {
            TransacaoErroDadoInvalido transacaoErro =
                TransacaoErroDadoInvalido.getTransacao(
                    "Dado inválido",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }

    }

}
