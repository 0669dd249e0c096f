/*
 * Shows a cash-withdrawal message to the operator for sale annulment, goods return and online sale
 * cancellation, reads from the operator, then lets the operation carry on. processa reads the
 * operation type from the CMOS manager and passes it, with the MSG_ANUL_0 text, to
 * exibeMensagemRetiradaValor, which decides whether to show anything. Display or keyboard failures
 * go to the component's error handler and are not thrown.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

/**
 * Eliminação de valores do caixa (anulação , devolução ou cancelamento de venda online)
 */
public class MicExibeRetiradaDinheiro extends MicroOperacao {

    private static final java.lang.String DEBUG_TEXTO =
        "MicExibeRetiradaDinheiro :: ";

    /**
     * Eliminação de valores do caixa (anulação , devolução ou cancelamento de venda online)
     */
    public final int processa(   Componente componente,
                                 EventoTransicaoEstado eventoTransacao,
                                 ParametroMacroOperacao parametroMacroOperacao){

        // The CMOS is read only for the operation type; control is passed on so the helper uses
        // this same peripheral controller.
        GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
        ControladorPerifericos control = componente.getPerifericos();

        // retorno is never changed, so processa returns 0 whether or not the message was shown.
        int retorno = 0;
        exibeMensagemRetiradaValor(  componente, control, MensagensPDV.getDescricao( "MSG_ANUL_0" ),
                                     cmos.getTipoDeOperacao());
        return retorno;

    }

    private void exibeMensagemRetiradaValor(   Componente componente,
                                               ControladorPerifericos control,
                                               String msg,
                                               String tipoOperacao )  {

        try {

            // Only these three operation types show the message; a null type or any other type
            // leaves the displays untouched.
            if (( tipoOperacao != null ) && ( tipoOperacao.equals( "ANULACAO_VENDA" )
                                               || tipoOperacao.equals( "DEVOLUCAO_MERCADORIAS")
                                               || tipoOperacao.equals( "CANCELAMENTO_VENDA_ONLINE")
                                               )
                ) {

                // Both displays are cleared and the message goes to the operator display; the
                // value leDados returns is discarded.
                control.limpaDisplay("Ambos");
                control.imprimeDisplayOperador( msg, "");
                control.leDados( new long [] {1L} );

                CSIDebug.println( DEBUG_TEXTO + tipoOperacao );
             }
        }
        catch( ExcecaoNaoLocal ex ) {
            // The failure is reported with code ERRO2 and not rethrown, so processa still returns
            // 0.
            TransacaoErroPerifericos
                transacaoErro1 = (TransacaoErroPerifericos) TransacaoErroPerifericos
                    .getTransacao(
                        "Erro ocorrido no Display ou Teclado",
                        ex,
                        componente.getEstadoMacroOperacao(),
                        new String[] {this.getClass().getName()},
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro1, "ERRO2");
        }
   }

}
