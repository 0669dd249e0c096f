/*
 * Decides whether a sale may go on when the fiscal printer and the PDV's stored state call for a
 * reduction. processa returns 0 straight away when the current coupon already has items sold or
 * when the triggering event comes from data entry. Otherwise it reads the fiscal state and two
 * dates from the printer manager and the movement date from the component. A reduced printer leads
 * to a prompt if the PDV is still open on or before the last opening date. A non-virtual printer
 * that is not reduced goes through the inherited verificaPeridoCritico, whose status picks a
 * prompt, a block or a pass. Each cast or peripheral failure is handed to trataExcecaoMic and
 * yields 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EntradaDeDados;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.virtual.ImpressoraFiscalVirtual;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

/**
 * Uses verificaPeridoCritico and getNumeroTransacao from its parents. The codes returned here are
 * 0 to let the operation continue, 1 when the non-virtual check refuses it, and 2 after an error,
 * a declined prompt or the status-2 warning.
 */
public class MicVerificaPeriodoCriticoVenda extends MicVerificaPeriodoCritico {
    public final int processa(
        Componente componente,
        EventoTransicaoEstado eventoTransicao,
        ParametroMacroOperacao macroOperacao) {
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorImpressoraPDV ger = control.getGerenciadorImpressora();
        GerenciadorCMOS cmos;
        // The CMOS manager must be the POS variant because the item count, PDV state and event
        // counter are all read from it. A ClassCastException ends the check with ERRO18 and 2.
        try {
            cmos = (GerenciadorCMOS) control.getCmos();
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro =
                (TransacaoErroDadoInvalido) TransacaoErroDadoInvalido.getTransacao(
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

        // With one or more items sold the method returns 0 before touching the printer, so the
        // prompts below can appear only while this count is 0 or lower.
        if (cmos.getNumItensVendidos() > 0) {
            //se este cupom ainda nao registrou nada, vou exigir a reducao de Z
            //ou a troca de bobina caso contrario, deixo operar
            return 0;
        }

        if (eventoTransicao.getSource() instanceof EntradaDeDados) {
            //o evento de transicao é de entrada de dados, ou seja,
            //a operacao ainda n foi inicializada e nem registrou nada
            //logo, vou deixa operar
            return 0;
        }

        Data dataUltAbertura = null, dataMovPDV, dataMov;
        long estado;
        String msgAntiga = "";
        // A display failure while reading its current text is reported as ERRO2 and ends the check
        // with 2 before the printer is queried.
        try {
            msgAntiga = control.getDisplay().getTexto();
            dataUltAbertura = null;
            dataMovPDV = null;
            dataMov = null;
        } catch (ExcecaoPerifericos e) {
            TransacaoErroPerifericos transacaoErro =
                (TransacaoErroPerifericos) TransacaoErroPerifericos.getTransacao(
                    "Erro ocorrido no Display",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO2");
            return 2;
        }
        // All four values are read in one try block, so a printer failure in any of them gives
        // ERRO4 and 2, and none of the values already read are used.
        try {
            estado = ger.getEstadoFiscal();
            dataUltAbertura = ger.getLeituraDataUltimaAbertura();
            dataMov = ger.getLeituraDataAtual();
            dataMovPDV = componente.getDataMovimento();
        } catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro =
                (TransacaoErroPerifericos) TransacaoErroPerifericos.getTransacao(
                    "Erro ocorrido na Impressora Fiscal",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO4");
            return 2;
        }
        // Trace output only; it does not affect the decision.
        CSIDebug.println("\n\n\n\n******************************************************");
        CSIDebug.println("MicVerificaPeriodoCritico :: processa : estado aber/disp =2");
        CSIDebug.println("MicVerificaPeriodoCritico :: processa : estado reduzido  =1");
        CSIDebug.println("MicVerificaPeriodoCritico :: processa : estado impressora=" + estado);
        CSIDebug.println("MicVerificaPeriodoCritico :: processa : estado pdv       =" + cmos.getEstado().getEstado());
        CSIDebug.println("MicVerificaPeriodoCritico :: processa : data Ult abertura=" + dataUltAbertura);
        CSIDebug.println("MicVerificaPeriodoCritico :: processa : data movimento   =" + dataMovPDV);
        //bit 1 do estado fiscal: impressora reduzida
        if ((estado & 1L) != 0) {
            CSIDebug.println("MicVerificaEstadoImpressora :: processa : impressora reduzida");
            // The prompt applies only while the PDV is DISPONIVEL or FECHADO_PARCIAL and its
            // movement date is the same day as, or earlier than, the printer's last opening,
            // ignoring time. For example, a movement date of the 10th against a last opening on
            // the 11th shows the prompt, while the 12th falls to the else branch and returns 0.
            if ((cmos.getEstado().getEstado().equals("DISPONIVEL") ||
        		cmos.getEstado().getEstado().equals("FECHADO_PARCIAL")) && (dataMovPDV.equalsSemHora(dataUltAbertura) ||
                    dataMovPDV.antesSemHora(dataUltAbertura))) {
            	
                CSIDebug.println(
                    "MicVerificaEstadoImpressora :: processa : pdv aberto");
                try {
                    control.limpaDisplay("Operador");
                    control.imprimeDisplayOperador(
                        MensagensPDV.getDescricao("REDUZIR_CAIXA"),
                        "");
                    
                    String tecla = "";
                    EventoTeclado ev = null;
                    // Blocks until the operator presses a finalising key; only ENTRA lets the sale
                    // go on with 0, and any other key returns 2.
                    ev =  (EventoTeclado) control.leDados(new long[]{1L});
                    tecla = ev.getTeclaFinalizadora();
                    if (tecla.equals("ENTRA")) {
                        return 0;
                    }
                    return 2;
                } catch (ExcecaoNaoLocal e) {
                    TransacaoErroPerifericos transacaoErro =
                        (TransacaoErroPerifericos) TransacaoErroPerifericos.getTransacao(
                            "Erro ocorrido no Display",
                            e,
                            componente.getEstadoMacroOperacao(),
                            new String[] { getClass().getName()},
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                		componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO2");
                    return 2;
                }
            } else {
            	
                CSIDebug.println(
                    "MicVerificaEstadoImpressora :: processa : pdv nao aberto");
                return 0;
            }
        } else if (!(control.getImpressoraFiscal() instanceof ImpressoraFiscalVirtual)){
            //podem estar tentando burlar o sistema fazendo uma reducao em
            //algum ponto intermediario (entre duas venda). Para evitar esse
            //problema, checo aqui a possibilidade de se fazer uma reducao
            int status;
            // Reached only when the reduced bit is clear and the fiscal printer is not an
            // ImpressoraFiscalVirtual; with a virtual printer control falls to the final return 0.
            // verificaPeridoCritico turns the PDV state, both movement dates, the fiscal state,
            // the last opening date and the event counter into a status that picks one of the
            // branches below.
            status =
                verificaPeridoCritico(
                    cmos.getEstado().getEstado(),
                    dataMovPDV,
                    estado,
                    dataMov,
                    dataUltAbertura,
                    cmos.getContadorEventoTransacao());
            // Status 1 asks the operator to reduce the printer; ENTRA continues with 0, and any
            // other key returns 2.
            if (status == 1) {
                try {
                    control.limpaDisplay("Operador");
                    control.imprimeDisplayOperador(
                        MensagensPDV.getDescricao("REDUZIR_IMPR"),
                        "");
                    
                    String tecla = "";
                    EventoTeclado ev = null;
                    ev = (EventoTeclado) control.leDados(new long[]{1L});
                    tecla = ev.getTeclaFinalizadora();
                    if (tecla.equals("ENTRA")) {
                        return 0;
                    }
                    return 2;
                    
                } catch (ExcecaoNaoLocal e) {
                    TransacaoErroPerifericos transacaoErro =
                        (TransacaoErroPerifericos) TransacaoErroPerifericos.getTransacao(
                            "Erro ocorrido no Display",
                            e,
                            componente.getEstadoMacroOperacao(),
                            new String[] { getClass().getName()},
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                		componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO2");
                    return 2;
                }
            } else if (status == 2) {
                try {
                    control.limpaDisplay("Operador");
                    // With status 2 and the PDV DISPONIVEL, the operator can leave the message
                    // only with VOLTA; the loop clears and redraws it after every other key.
                    if (cmos.getEstado().getEstado().equals("DISPONIVEL")) {
                        
                        String tecla;
                        do {
                            control.limpaDisplay("Ambos");
                            control.imprimeDisplayOperador(
                                MensagensPDV.getDescricao("REDUZIR_IMPR_2"),
                                "");
                            tecla = "";
                            EventoTeclado ev = null;
                            ev =  (EventoTeclado) control.leDados(new long[]{1L});
                            tecla = ev.getTeclaFinalizadora();
                        } while (!tecla.equals("VOLTA"));
                        
                        // After VOLTA, both the customer and operator displays show the PDV09
                        // message and the cursor is repositioned on both before the method returns
                        // 2.
                        control.limpaDisplay("Ambos");
                        control.imprimeDisplay(
                            "Cliente",
                            MensagensPDV.getDescricao("PDV09"));
                        control.imprimeDisplayOperador(
                            MensagensPDV.getDescricao("PDV09"),
                            "");
                            control.posicionaCursorDisplay("Ambos", 1, 0);
                        return 2;
                    } else {
                        // In any other PDV state the display is put back to what the current
                        // macro-operation state shows, so that state is required. Without it the
                        // check logs and returns 0 with no prompt.
                        if (componente.getEstadoMacroOperacao() != null) {
                            String mensagemDisplay, mascaraDisplay;
                            String tecla;
                            //fica em loop esperando o usuario teclar "VOLTA"
                            do {
                                // The message and mask are read again from the current state on
                                // every pass, so the values restored after VOLTA come from the
                                // last pass.
                                EstadoPDV est = (EstadoPDV) componente.getEstadoMacroOperacao().getEstadoAtual();
                                mensagemDisplay = est.getMensagemDisplay();
                                mascaraDisplay = est.getMascaraDisplay();
                                control.limpaDisplay("Ambos");
                                control.imprimeDisplayOperador(
                                    MensagensPDV.getDescricao("REDUZIR_IMPR_2"),
                                    "");
                                
                                tecla = "";
                                EventoTeclado ev = null;
                                ev =  (EventoTeclado) control.leDados(new long[]{1L});
                                tecla = ev.getTeclaFinalizadora();
                            } while (!tecla.equals("VOLTA"));
                            // Restores the state's own operator message and mask, then returns 2
                            // like the DISPONIVEL branch.
                            control.limpaDisplay("Ambos");
                            control.imprimeDisplayOperador(
                                mensagemDisplay,
                                mascaraDisplay);
                            return 2;
                        } else {
                            CSIDebug.println(
                                "Componente :: trataExcecaoMic() :: EstadoMacroOperacao nulo ",
                                1);
                            return 0;
                        }
                    }
           
                } catch (ExcecaoNaoLocal e) {
                    TransacaoErroPerifericos transacaoErro =
                        (TransacaoErroPerifericos) TransacaoErroPerifericos.getTransacao(
                            "Erro ocorrido no Display",
                            e,
                            componente.getEstadoMacroOperacao(),
                            new String[] { getClass().getName()},
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                	componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO2");
                    return 2;
                }
            } else if (
                (cmos.getEstado().getEstado().equals("DISPONIVEL")
                	|| cmos.getEstado().getEstado().equals("TROCA")
                		|| cmos.getEstado().getEstado().equals("FECHADO_PARCIAL")) && (estado & 2L) == 0) {
                // For any other status, the sale is refused with 1 when the PDV is DISPONIVEL,
                // TROCA or FECHADO_PARCIAL and the bit with value 2 in the fiscal state is clear.
                // For example, estado 0 in TROCA gives 1, while estado 2 in the same PDV state
                // gives 0.
                CSIDebug.println(
                    "erro, pois a impressora nao estava em aberto diponivel/reduzido ou a data nao e' a data atual");
                return 1;
            } else {
                return 0;
            }
        }
        // A virtual printer whose reduced bit is clear always passes.
        return 0;
    }
}
