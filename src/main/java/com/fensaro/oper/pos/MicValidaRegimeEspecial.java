/*
 * Stops the flow with 1 unless ParametrosTroca carries a special regime with a non-null code, in
 * which case processa returns 0 at once. Otherwise it shows PDV1108 and the PDV1109 prompt on the
 * operator display and keeps reading keyboard events until VOLTA. Cast failures and
 * ExcecaoNaoLocal from the peripherals are reported as ERRO18 and return 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

public class MicValidaRegimeEspecial extends MicroOperacao {

    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {

        ControladorPerifericos control = componente.getPerifericos();

        ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

        try {

            // Each null check guards the next getter in the chain, so a missing ParametrosTroca,
            // regime or code all fall through to the operator prompt.
            if (GerenciadorParametros.getMyInstance().getParametrosTroca() != null
                    && GerenciadorParametros.getMyInstance().getParametrosTroca().getRegimeEspecial() != null
                    && GerenciadorParametros.getMyInstance().getParametrosTroca().getRegimeEspecial().getCodigo() != null)
                return 0;

            // Only the operator display is cleared; the prompt offers ENTRA and VOLTA as finishing
            // keys.
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV1108"), "");
            control.imprimeDisplayOperador(false, false, true, "", 1, 20, inter.getSeparadorDecimal(),
                    inter.getSeparadorGrupo(), false, MensagensPDV.getDescricao("PDV1109"), 1, 0, null, new String[]{"ENTRA",
                            "VOLTA"}, false);
            EventoTeclado ev;

            // aguarda o operador pressionar VOLTA
            do {
                // A result that is not an EventoTeclado raises ClassCastException, which is
                // handled below with 2.
                ev = (EventoTeclado) control.leDados(new long[]{1});
            } while (!ev.getTeclaFinalizadora().equals("VOLTA"));
            // ENTRA does not leave the loop, so this line is reached only after VOLTA.
            return 1;

        } catch (ClassCastException e) {

            CSIDebug.println(e);
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                    new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
                    getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
                            .getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        } catch (ExcecaoNaoLocal e) {
            // Peripheral failures are logged through the same ERRO18 report as a bad cast.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                    new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
                    getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
                            .getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }
    }
}
