/*
 * Clears the salesperson data held in the CMOS manager: the salesperson, the voucher number, the
 * warranty-sold flag for the last registered product, and the papa-fila order with its key. It
 * returns 0 when every setter succeeds. The first ExcecaoNaoLocal skips the remaining setters, is
 * reported as a peripheral error with ERRO3, and yields 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

public class MicLimpaVendedor extends MicroOperacao
{
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
    {
        ControladorPerifericos control = componente.getPerifericos();
        // The cast sits outside the try, so a ClassCastException is not handled by this method.
        GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
        try
        {
            // The setters run in order, so a failure partway leaves the earlier fields already
            // cleared and the later ones untouched.
            cmos.setVendedor( null );
            cmos.setNumeroVoucher( null );
            cmos.setVendeuGarantiaUltimoProdutoRegist( false );
            // Limpa o pedido papa-fila e a sua chave.
            CSIDebug.println("MicLimpaVendedor::processa: Estou limpando o pedidoPapaFila e garantindo" +
                      "que será o primeiro a ser consultado.");
            cmos.setPedidoPapaFila(null);
            cmos.setChavePedidoPapaFila(null);
        }
        catch (ExcecaoNaoLocal e)
        {
            TransacaoErroPerifericos transacaoErro = 
                TransacaoErroPerifericos.getTransacao(
                    "Erro ocorrido na CMOS",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[]{getClass().getName()},
                    componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro, "ERRO3");
            return 2;
        }
        return 0;
    }
}
