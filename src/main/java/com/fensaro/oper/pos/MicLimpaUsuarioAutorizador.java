/*
 * Resets authorization state kept in the CMOS manager. It clears the order-batch cancellation
 * flags, then stores a user authorization that names the current operator as authorizer, or null
 * when there is no operator, and clears the user who opened the drawer. The component must be a
 * PDV and its CMOS a GerenciadorCMOS. If either cast fails, the error is reported through
 * trataExcecaoMic with ERRO18 before any CMOS state changes.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicLimpaUsuarioAutorizador extends MicroOperacao
{
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal
    {
        PDV pdv = null;
        GerenciadorCMOS cmos = null;
        ControladorPerifericos control = componente.getPerifericos();
        try
        {
            pdv = (PDV) componente;
            cmos = (GerenciadorCMOS)control.getCmos();
            // Ao limpar, limpa essas variáveis de controle de lote de pedidos
            try
            {
                // Failures of these two setters are swallowed, so the authorizer and drawer resets
                // below still run.
                cmos.setIsFluxoCancelamentoPedidosPapaFila(false);
                cmos.setErroFluxoCancelamentoPedidosPapaFila(false);
            }
            catch (ExcecaoNaoLocal e)
            {
                // Não retorna erro
            }
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro =
                TransacaoErroDadoInvalido.getTransacao(
                    "Cast inválido",
                    new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(),
                    new String[]{getClass().getName()},
                    componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            // Returns 0, the same value as success, so the cast error is signalled only through
            // trataExcecaoMic.
            return 0;
        }
        if( pdv.getOperadorAtual() != null )
        {
            AutorizacaoUsuario autUsur = new AutorizacaoUsuario();
            // The operator's own internal code is recorded as authorizer, and the authorization is
            // marked as not required.
            autUsur.setAutorizador(pdv.getOperadorAtual().getCodigoInterno());
            autUsur.setRequerAutorizacao(false);
            cmos.setAutorizacaoUsuario( autUsur );

        }
        else
            cmos.setAutorizacaoUsuario( null );
        // Cleared in both branches. An ExcecaoNaoLocal from these later setters is not caught here
        // and propagates out of processa.
        cmos.setUsuarioAberturaGaveta( null );
        return 0;
    }

}
