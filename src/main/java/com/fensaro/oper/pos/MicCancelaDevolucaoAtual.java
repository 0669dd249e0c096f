/*
 * Counts a cancelled goods-return coupon in the current operator's totals kept in the CMOS
 * manager. processa finds the operator total by operator key and the CMOS key differentiator, then
 * raises the cancelled-coupon count of the return operation total. It then updates that element in
 * the totals set and writes the set back to the CMOS, returning 0 on success and 1 when the lookup
 * or the CMOS write fails.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

public class MicCancelaDevolucaoAtual extends MicroOperacao {

    // Construtores

    public MicCancelaDevolucaoAtual() {
    }

    /*
     * Incrementa o numero de cupons cancelados no total de devolucao de mercadorias do operador atual.
     */
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
        componente.getConfiguracao().getParametroInternacionalizacao();
        control.getGerenciadorImpressora();
        ConjuntoTotalOperador totais = cmos.getConjuntoTotalOperador();
        int diferenciador = 0;
        TotalOperador tOperador = null;

        try {
            // An ExcecaoLocal raised in this block is reported as an invalid-data error with code
            // ERRO18, and the method returns 1 without writing the totals back.
            diferenciador = cmos.getDiferenciadorChave();
            tOperador = totais.buscaOtimizada(cmos.getOperador().getChave(), diferenciador);
            TotalOperacao tOperacao = tOperador.buscaOtimizadaTotalOperacao("DEVOLUCAO_MERCADORIAS");
            // For example, an operation total holding 4 cancelled coupons ends up with 5.
            int numeroCupons = tOperacao.getNumeroCuponsCancelados() + 1;
            tOperacao.setNumeroCuponsCancelados(numeroCupons);
        }
        catch (ExcecaoLocal exceptionLocal) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inv\u00e1lido", exceptionLocal, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 1;
        }
        try {
            // A failure updating the element in the set is ignored, and the set is still written
            // back.
            totais.atualizaElemento(tOperador, diferenciador);
        }
        catch (ExcecaoLocal e) {
        }
        try {
            // Only this write stores the new count in the CMOS; if it fails, the error is reported
            // as a peripheral error with code ERRO3 and 1 is returned.
            cmos.setConjuntoTotalOperador(totais);
            return 0;
        }
        catch (ExcecaoNaoLocal exception) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", exception, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
            return 1;
        }
    }
}
