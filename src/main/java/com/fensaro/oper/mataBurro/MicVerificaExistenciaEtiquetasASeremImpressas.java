/*
 * Checks the mataburro CMOS for labels still waiting to be printed and halts the flow when any
 * remain. processa casts the CMOS manager and reads its label count. It returns 0 only when the
 * count is not positive. A positive count is passed to trataExcecaoMic under HA_ETIQUETAS_EXIT and
 * the method returns 2.
 */
package com.fensaro.oper.mataBurro;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.mb.GerenciadorCMOSMB;
import com.fensaro.components.mataBurro.MataBurro;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

/**
 * Verifica se ainda existem etiquetas a serem impressas no CMOS do mataburro.
 *
 */
public class MicVerificaExistenciaEtiquetasASeremImpressas extends MicTelasMB
{
    public final int processa(Componente componente,EventoTransicaoEstado evento,
            ParametroMacroOperacao parametro)
    {
        CSIDebug.println("MicSolicitaMercadologicoFim:: processa -> INICIO");

         ControladorPerifericos control = componente.getPerifericos();
         GerenciadorCMOSMB cmos = null;
         ((MataBurro)componente).getDicionario();

         try
         {
            // A CMOS that is not a GerenciadorCMOSMB is reported with code MB03, and the method
            // returns 2.
            cmos = (GerenciadorCMOSMB)control.getCmos();
         }
         catch(ClassCastException e)
         {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                new ExcecaoObjetoInvalido(),
                componente.getEstadoMacroOperacao(),
                new String[]{getClass().getName()},
                componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro, "MB03");
            return 2;
         }

         try
         {
            // For example, a count of 3 takes the HA_ETIQUETAS_EXIT path with a null error
            // transaction and returns 2, while a count of 0 returns 0.
            if(cmos.getNumeroEtiquetas() > 0)
            {
                componente.trataExcecaoMic(null,"HA_ETIQUETAS_EXIT");
                return 2;
            }

            return 0;
        }
        catch(ExcecaoNaoLocal e)
        {
            // If reading the count throws ExcecaoNaoLocal, an error transaction is built here and
            // control falls through to return 2.
            TransacaoErroDadoInvalido.getTransacao("Dado inválido",
                new ExcecaoObjetoInvalido(),
                componente.getEstadoMacroOperacao(),
                new String[]{getClass().getName()},
                componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
        }

        return 2;
    }
}
