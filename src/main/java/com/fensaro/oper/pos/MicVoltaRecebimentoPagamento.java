/*
 * Wipes the payment and receipt data in GerenciadorCMOS back to empty values so payment entry can
 * start over: transaction events and counters, chosen currency, form and plan, the running totals,
 * payment details, operation type and crediário payment data. Unlike MicVoltaRecebimento it does
 * not back out receipts one by one; totals are simply set to zero and the receipts removed. It
 * returns 0 on success, and 2 after reporting ERRO18 when the CMOS is not a GerenciadorCMOS or
 * ERRO3 when a CMOS call throws ExcecaoNaoLocal.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;

public class MicVoltaRecebimentoPagamento extends MicroOperacao
{
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
    {
        ControladorPerifericos                 control   = componente.getPerifericos();
        GerenciadorCMOS                        cmos      = null;

        try
        {
            cmos =(GerenciadorCMOS)control.getCmos();
        }
        catch (ClassCastException e)
        {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                    "Cast inv\u00e1lido",
                    new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(),
                    new String[]{getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro,"ERRO18");
            return 2;
        }

        try
        {
            cmos.limpaEventoTransacao();
            cmos.setContadorEventoTransacao(0);
            cmos.setContadorAuxiliar(0);
            cmos.setConjuntoParcela(null);
            cmos.setMoeda(null);
            cmos.setForma(null);
            cmos.setPlanoPagamento(null);
            cmos.setEntradaAcumulada( CSIBigDecimal.getZero());
            cmos.setTotalDesconto( CSIBigDecimal.getZero());
            cmos.setTrocoRecebimento( CSIBigDecimal.getZero());
            // Receipts are dropped without reversing their discounts, since the discount total has
            // already been zeroed just above.
            cmos.removeRecebimentos();
            cmos.setTotalDivida( CSIBigDecimal.getZero());
            cmos.setTotalBrutoRecebido( CSIBigDecimal.getZero());
            cmos.setTotalEncargos( CSIBigDecimal.getZero());
            cmos.setCreditosEncargos( CSIBigDecimal.getZero());
            cmos.setCreditosPagamento( CSIBigDecimal.getZero());
            cmos.setDescontoVenda( CSIBigDecimal.getZero());
            cmos.setValor( CSIBigDecimal.getZero());
            cmos.setContadorPagamentos(0);
            cmos.setInformacoesPagamento(null);
            cmos.setNumDoctoPagamento(null);
            // Clearing the operation type means later steps that branch on it, as
            // MicVoltaRecebimento does, see null.
            cmos.setTipoDeOperacao(null);
            cmos.setValorPagamento( CSIBigDecimal.getZero());
            cmos.setTaxaDepreciacao(0);
            cmos.setDadosPagamentoCrediario(null);
            cmos.setConjuntoDadosPagamentoCrediario(null);
        }
        catch(ExcecaoNaoLocal e)
        {
            // A CMOS failure stops the reset midway: fields set before the failing call stay
            // reset, later ones keep their old values, and 2 is returned.
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                    "Erro ocorrido na CMOS",
                    e, componente.getEstadoMacroOperacao(),
                    new String[]{getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro,"ERRO3");
            return 2;
        }

        return 0;

    }
}
