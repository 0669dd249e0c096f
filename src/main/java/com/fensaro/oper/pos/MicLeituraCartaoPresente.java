/*
 * Reads a card number from the card reader, scanner or keyboard, checks its verification digit and
 * stores it in the GerenciadorCMOS as the conveniado card number. The method first clears the
 * stored number and card type, then decides from CMOS flags whether only a card swipe is accepted.
 * It then loops, redrawing the prompt and waiting in leDados, until it gets a usable read or a key
 * that leaves. In COMPRA_VALE operations, VOLTA and TOTAL become transition events queued in the
 * CMOS for later handling. Display and leDados errors are not caught here and leave the method as
 * ExcecaoNaoLocal.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoLeitorCartao;
import com.fensaro.devices.EventoScanner;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.identificacoes.CalculadorDigito;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

/**
 * Microoperacao responsavel por ler o cartao do cliente.
 */
public class MicLeituraCartaoPresente extends MicroOperacao {


    /**
     * Returns 0 after a valid number is stored, 1 or 2 on exit keys and digit failures, and 2 on a
     * failed cast, a CMOS error or a null typed number. The source of evento becomes the source of
     * the queued VOLTA and TOTAL events; macroOperacao is not read.
     */
    public int processa(Componente componente, EventoTransicaoEstado evento,
            ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {

        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = null;
        boolean off = false;
        try {
            // The operacaoOff flag is read inside the same try block, so a failed cast returns
            // before it is used in choosing the prompt below.
            cmos = (GerenciadorCMOS) control.getCmos();
            off = cmos.getOperacaoOff();

        }catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
                    .getTransacao("Cast inválido",new ExcecaoObjetoInvalido(),
                            componente.getEstadoMacroOperacao(), new String[] {
                                getClass().getName()}, getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }

        // Both values are reset first, so every early return leaves no number or card type from an
        // earlier read.
        cmos.setNumeroCartaoConveniado("");
        cmos.setTipoCartaoPresente(0);
        String numero = "";
        String mensagem = "";
        String mascara = "";
        String numeroLeitorCartao = "";

        boolean isLeitorCartao = false;

        boolean devePassarCartaoPelaTarja = false;

        // Swipe-only mode is chosen when either cartaoFacilita or operacaoOff is set, except in
        // COMPRA_VALE, which always uses PDV592 with typing allowed. Clearing cartaoFacilita makes
        // that flag apply to this read only, while operacaoOff is left as is and keeps forcing
        // swipe-only on later calls.
        if( cmos.getCartaoFacilita() || off){
            if(cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("COMPRA_VALE")){
                mensagem = "PDV592";
            }else{
                devePassarCartaoPelaTarja = true;
                cmos.setCartaoFacilita(false);
                mensagem = "SOLIC_CARTAO";
            }
        }else {
             // DÚVIDA : CASO ENTRE NESTE ELSE SE
             // DEVE USAR O DISPLAY COM OBJETOS OU NÃO??????
            mensagem = "PDV592";
        }

        while(true) {

            // Reset on each pass, so only a card-reader break leaves it true; that decides which
            // form of the number is stored.
            isLeitorCartao = false;

            EventoDispositivoEntrada eventoEntrada = null;
            control.limpaDisplay("Operador");

            // COMPRA_VALE adds a TOTAL key. Otherwise the mask is blank in swipe-only mode, where
            // typed digits are never accepted.
            if (  cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("COMPRA_VALE") ) {
                    control.imprimeDisplayOperador(
                        MensagensPDV.getDescricao(mensagem),
                        "ZZZZZZZZZZZZZZ",
                        new String[] { "VOLTA","ENTRA","TOTAL" });
            }else{
                    mascara = "";
                    if ( !devePassarCartaoPelaTarja ) {
                        mascara = "ZZZZZZZZZZZZZZ";
                    }
                    control.imprimeDisplayOperador(
                        MensagensPDV.getDescricao(mensagem),
                        mascara,
                        new String[] { "VOLTA","ENTRA" });
            }

            // Swipe-only mode passes a shorter source list that leaves out 2L; otherwise three
            // sources are awaited.
            if(devePassarCartaoPelaTarja){
                eventoEntrada = control.leDados(new long[] {
                            8L,
                            1L });
            }else{
                eventoEntrada = control.leDados(new long[] {
                        1L,
                        2L,
                        8L });
            }

            if (eventoEntrada instanceof EventoLeitorCartao) {

                isLeitorCartao = true;

                CSIDebug.println("MicLeituraCartaoConvenio::processa - 6");
                EventoLeitorCartao ev = (EventoLeitorCartao) eventoEntrada;

                // A read with an error, or a cancelled read, re-arms the reader with tracks 1 and
                // 2 on and 3 off, then loops to prompt again.
                if (ev.getCartaoComErro() || ev.getLeituraCancelada()) {

                    CSIDebug.println("MicLeituraCartaoConvenio::processa - 7");
                    /* Continua Lendo Cartao */
                    try {
                        if(control.getLeitorCartao() != null) {
                            control.getLeitorCartao().desabilita();
                            control.getLeitorCartao().habilita();
                            control.getLeitorCartao().habilitaTrilha(1);
                            control.getLeitorCartao().habilitaTrilha(2);
                            control.getLeitorCartao().desabilitaTrilha(3);
                        }
                    } catch (ExcecaoLocal e) {

                        TransacaoErroPerifericos transacaoErro =
                                TransacaoErroPerifericos.getTransacao(
                                        "Erro ocorrido no leitor de cartao",
                                        e,
                                        componente.getEstadoMacroOperacao(),
                                        new String[] { this.getClass().getName()},
                                        getNumeroTransacao(componente),
                                        componente.getConfiguracao().getNumeroComponente(),
                                        componente.getConfiguracao().getCodigoLoja());

                        componente.trataExcecaoMic(transacaoErro, "ERRO6");
                        return 2;
                    }
                    continue;
                }else {
                    try {
                        cmos.setTrilha1(ev.getTrilha1());
                        cmos.setTrilha2(ev.getTrilha2());
                    } catch (ExcecaoNaoLocal e) {

                        TransacaoErroPerifericos transacaoErro =
                                TransacaoErroPerifericos.getTransacao(
                                        "Erro ocorrido na CMOS",
                                        e,
                                        componente.getEstadoMacroOperacao(),
                                        new String[] { this.getClass().getName()},
                                        getNumeroTransacao(componente),
                                        componente.getConfiguracao().getNumeroComponente(),
                                        componente.getConfiguracao().getCodigoLoja());

                        componente.trataExcecaoMic(transacaoErro, "ERRO3");
                        return 2;
                    }

                    // numeroLeitorCartao keeps track 2 trimmed, while numero is that value passed
                    // through completeStringZERO with width 14 for the digit check. On success
                    // only the trimmed track value is stored.
                    numeroLeitorCartao = cmos.getTrilha2Cartao().trim();
                    numero = StringUtil.completeStringZERO(numeroLeitorCartao, 14);
                    break;
                }
            }else if(eventoEntrada instanceof EventoScanner){
                CSIDebug.println("MicLeituraCartaoPresente::processa - Leitura pelo Scanner");
                EventoScanner evSc = (EventoScanner)eventoEntrada;

                // A scanned code is completed the same way. Because isLeitorCartao stays false,
                // the completed form is what gets stored.
                numero = evSc.getCodigo();
                numero = StringUtil.completeStringZERO(numero, 14);
                break;

            } else if (eventoEntrada instanceof EventoTeclado) {
                EventoTeclado evTeclado = (EventoTeclado) eventoEntrada;

                // In swipe-only mode every key, ENTRA included, enters this block, so a typed
                // number is never taken; outside that mode only keys other than ENTRA do.
                if (!evTeclado.getTeclaFinalizadora().equals("ENTRA")||devePassarCartaoPelaTarja){
                    if (evTeclado.getTeclaFinalizadora().equals("VOLTA")) {
                        // Set before the operation-type checks, so it is recorded even when the
                        // method returns 2 for VENDA_CUPOM_FISCAL.
                        cmos.setVoltaNoCancelamentoTef(true);

                        if (cmos.getTipoDeOperacao() != null
                                && cmos.getTipoDeOperacao().equals("COMPRA_VALE")) {

                            control.limpaDisplay("Operador");
                            control.imprimeDisplay(
                                "Operador",
                                MensagensPDV.getDescricao("PDV83"));

                            // VOLTA is not acted on here. An event with the triggering
                            // transition's source is queued in the CMOS and the key hash is
                            // cleared; the method then returns 1.
                            EventoTransicaoEstado eventoTransicao =
                                new EventoTransicaoEstado(
                                    (GeradorEventoTransicaoEstado) evento.getSource(),
                                    "VOLTA",
                                    "");

                            cmos.incluiElementoFilaEventos(eventoTransicao);
                            cmos.setHashCodigoTecla(null);

                        } else if (cmos.getTipoDeOperacao() != null
                            && cmos.getTipoDeOperacao().equals("VENDA_CUPOM_FISCAL")) {
                            // VENDA_CUPOM_FISCAL returns 2 instead of 1. Other operation types
                            // return 1 without queuing anything.
                            return 2;
                        }

                        return 1;

                    } else if(evTeclado.getTeclaFinalizadora().equals("TOTAL")){
                        // TOTAL acts only in COMPRA_VALE, where it queues a TOTAL event just as
                        // VOLTA does. In other operations TOTAL, like any other key, makes the
                        // loop prompt again.
                        if (cmos.getTipoDeOperacao() != null
                                && cmos.getTipoDeOperacao().equals("COMPRA_VALE")) {

                                control.limpaDisplay("Operador");
                                control.imprimeDisplay(
                                    "Operador",
                                    MensagensPDV.getDescricao("PDV83"));
                                EventoTransicaoEstado eventoTransicao =
                                    new EventoTransicaoEstado(
                                        (GeradorEventoTransicaoEstado) evento.getSource(),
                                        "TOTAL",
                                        "");
                                cmos.incluiElementoFilaEventos(eventoTransicao);
                                cmos.setHashCodigoTecla(null);

                              return 1;
                        }else{
                            continue;
                        }
                    }else {
                        continue;
                    }
                }

                // ENTRA outside swipe-only mode takes the typed string as read, without the
                // completion to 14; it may be null.
                numero = evTeclado.getStringLida();

                break;
            }else {
                continue;
            }
        }/* Laço */
        CSIDebug.println("MicLeituraCartaoPresente::processa - Numero Lido = " + numero);
        // Only the keyboard path can leave numero null here.
        if (numero == null) {
            return 2;
        } else {
            try {
                // The computed digit is only logged. What matters is whether
                // calculaDigitoCartaoPresente throws ExcecaoDigitoInvalido.
                String digito = CalculadorDigito.calculaDigitoCartaoPresente(numero);
                CSIDebug.println("MicLeituraCartaoPresente::processa - "+
                  "Digito Verificador => " + digito);

                if (isLeitorCartao) {

                    cmos.setNumeroCartaoConveniado(numeroLeitorCartao);
                }else {
                    cmos.setNumeroCartaoConveniado(numero);
                }

            } catch (ExcecaoDigitoInvalido ex) {
                /* >>> Cartão com dígito verificador inválido */
                control.esperaVolta(MensagensPDV.getDescricao("PDV359"), "", "");
                // After the PDV359 message, SUPRIMENTO_CARTAO_PRE operations or CMOS option 4
                // return 1; every other case, including a null operation type, returns 2. The
                // stored number stays empty from the reset at the start.
                CSIDebug.println("MicLeituraCartaoPresente::processa - " +
                    "Digito verificador Invalido !!!");
                    if (cmos.getTipoDeOperacao() != null) {
                        CSIDebug.println("MicLeituraCartaoPresente::processa - "+
                         "tipoOPeracao = " + cmos.getTipoDeOperacao());
                            if (cmos.getTipoDeOperacao().equals("SUPRIMENTO_CARTAO_PRE") || cmos.getOpcao() == 4 ) {
                             return 1;
                        }
                }
                return 2;
            }

        }

        // On success, shows PDV83 and returns 0 with the number already stored.
        control.limpaDisplay("Operador");
        control.imprimeDisplay(
          "Operador",
          MensagensPDV.getDescricao("PDV83"));

        return 0;
    }
}
