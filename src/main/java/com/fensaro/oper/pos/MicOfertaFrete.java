/*
 * Offers a freight charge on an order. processa first fetches the CMOS manager and leaves with 0
 * unless the order number is set, the selected order type is RD and no nonzero freight is recorded
 * yet. Otherwise it asks the operator whether to include freight and, only if the operator
 * accepts, asks for the value, which perguntaValorFrente stores through setValorFrete on the CMOS
 * manager. The result is 1 when the value step ends with ENTRA. It is 0 when the operator declines
 * or backs out, or when a display or keyboard error was reported. It is 2 only when the CMOS
 * object has the wrong type.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MicOfertaFrete extends MicroOperacao {

    /**
     * Declared final, so subclasses cannot replace the skip, ask and store sequence.
     */
    @Override
    public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
        // Variaveis de Controle
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos;

        try {
            // A CMOS object of another type is caught here and reported as invalid data with
            // ERRO18, rather than the ClassCastException propagating.
            cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido",
                new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
                getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }

        // Verifica se o Pedido já condiz com a situação de perguntar por Frete
        if (cmos.getNumeroPedidoOff() == null || cmos.getNumeroPedidoOff().equals("") || !cmos.getTipoPedidoSelecionadoOFF().equals("RD")
            || (cmos.getValorFrete() != null && !cmos.getValorFrete().equals(CSIBigDecimal.ZERO))) {
            // Freight does not apply when any of these holds: the order number is null or empty,
            // the order type is anything other than RD, or a freight value is already set and not
            // equal to ZERO.
            return 0;
        }

        // The value question is reached only after the operator accepts with ENTRA.
        boolean aceitouFrente = perguntaAderenciaFrente(componente, control);
        boolean informouValor = false;
        if (aceitouFrente) {
            informouValor = perguntaValorFrente(componente, control, cmos);           
        }
        
        if (informouValor) {
            return 1;
        } else {
            return 0;
        }
	}

    /**
     * Pergunta ao operador se o valor do frete deve ser incluido
     * 
     * @param componente
     * @param control
     */
    private boolean perguntaAderenciaFrente(Componente componente, ControladorPerifericos control) {
        boolean continua = true;
        EventoTeclado ev;
        // Keys other than VOLTA and ENTRA redraw the prompt and wait again, so the loop ends only
        // on one of those two keys or on a peripheral error.
        while (continua) {
            try {
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(MensagensPDV.getDescricao("MSG_INCLUI_FRETE"), "", 0, 0);
                control.imprimeDisplayOperador(MensagensPDV.getDescricao("MSG_ADERE_SEGURO_PROT_MAIS2"), "", 1, 0);
                
                ev = null;
            } catch (ExcecaoNaoLocal e) {
                // A display failure is reported as ERRO2 and counts as a refusal, so the value is
                // never asked for.
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e,
                    componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO2");
                return false;
            }

            try {
                ev = (EventoTeclado) control.leDados(new long[] { 1L });
            } catch (ExcecaoNaoLocal e) {
                // A keyboard failure is reported as ERRO8 and also returns false.
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Teclado", e,
                    componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO8");
                return false;
            }
            if (ev.getTeclaFinalizadora().equals("VOLTA")) {
                return false;
            } else if (ev.getTeclaFinalizadora().equals("ENTRA")) {
                return true;
            }
        }
        return true;
    }

    /**
     * Pergunta ao operador qual o valor do frete a ser cobrado
     * 
     * @param componente
     * @param control
     * @param cmos
     */
    private boolean perguntaValorFrente(Componente componente, ControladorPerifericos control, GerenciadorCMOS cmos) {
        boolean continua = true;
        EventoTeclado ev;
        // Like the question above, this loop repeats on any key other than VOLTA and ENTRA.
        while (continua) {
            
            try {
                control.limpaDisplay("Operador");
                // The mask makes the field take a monetary amount with two decimals.
                control.imprimeDisplayOperador(MensagensPDV.getDescricao("MSG_VALOR_FRETE"), "Z.ZZZ.ZZ9,99");
                ev = null;
            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e,
                    componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO2");
                return false;
            }

            try {
                ev = (EventoTeclado) control.leDados(new long[] { 1L });
            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Teclado", e,
                    componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO8");
                return false;
            }
            // VOLTA returns false, so processa ends with 0 and no freight is stored.
            if (ev.getTeclaFinalizadora().equals("VOLTA")) {
                return false;
            } else if (ev.getTeclaFinalizadora().equals("ENTRA")) {
                
                String valorDigitado = ev.getStringLida();
                
                try {
                    CSIBigDecimal valorBigDecimal = new CSIBigDecimal(valorDigitado);
                    // The typed string is read as a count of hundredths: moving the point two
                    // places left turns 1250 into 12.50 before it is stored.
                    valorBigDecimal = valorBigDecimal.movePointLeft(2);
                    // This is the only place in this class where freight is written; processa's
                    // skip check treats a nonzero stored freight as already answered.
                    cmos.setValorFrete(valorBigDecimal);
                } catch (NumberFormatException e1) {
                    CSIDebug.println(e1);
                    // TODO: falta tratar este exceção adequadamente.
                } catch (ExcecaoNaoLocal e1) {
                    CSIDebug.println(e1);
                    // TODO: falta tratar este exceção adequadamente.
                }
                
                return true;
            }
        }
        return true;
    }
}
