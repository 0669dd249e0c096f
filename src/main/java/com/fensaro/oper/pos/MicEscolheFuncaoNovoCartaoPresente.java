/*
 * Chooses the operation for a new gift card and records it in the PDV's CMOS manager as an
 * operation name and a numeric option. A failed cast of the component or its CMOS is reported as
 * ERRO18 and returns 2. When the CMOS state is DISPONIVEL_PENDENTE the menu is skipped. In that
 * case, if the TIPOS_OPERACAO_PENDENTES parameter lists COMPRA_NOVO_VALE, the purchase is recorded
 * and 0 is returned; otherwise PDV862 is shown and 2 is returned. In all other states the card
 * type is set to 1 and the PDV1083 menu loops. "1" selects purchase and "2" consultation, both
 * returning 0. "3" selects cancellation and returns 1. VOLTA or a peripheral failure returns 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

import java.util.StringTokenizer;

public class MicEscolheFuncaoNovoCartaoPresente extends MicroOperacao {

    /**
     * These codes are compared with the typed text and are also parsed to produce the int option
     * stored in CMOS, so they must stay numeric strings.
     */
    private final static String VENDA = "1";
    private final static String CONSULTA = "2";
    private final static String CANC = "3";

    public final int processa(Componente componente,
                              EventoTransicaoEstado eventoTransicao,
                              ParametroMacroOperacao macroOperacao) throws
            ExcecaoNaoLocal {

        String digitos;
        String tipoDeOperacao = "";
        PDV pdv = null;
        GerenciadorCMOS cmos;
        EventoDispositivoEntrada evento;
        EventoTeclado ev;
        try {
            pdv = (PDV) componente;
            cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();

        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
                    .getTransacao("Cast inválido",
                                  new ExcecaoObjetoInvalido(), componente
                                  .getEstadoMacroOperacao(),
                                  new String[] {this.getClass().getName()},
                                  this.getNumeroTransacao(componente), componente
                                  .getConfiguracao().getNumeroComponente(),
                                  componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }

        ControladorPerifericos control = pdv.getPerifericos();

        // getEstado() is checked for null before its inner getEstado() is read. The state name is
        // compared ignoring case.
        if(cmos.getEstado() != null && cmos.getEstado().getEstado().equalsIgnoreCase("DISPONIVEL_PENDENTE")) {
            String tiposOperacoes = ParametrosGeraisPDV.getDescricao("TIPOS_OPERACAO_PENDENTES");
            // The parameter is a comma-separated list that must contain COMPRA_NOVO_VALE as an
            // exact token; see pertence below.
            if(pertence("COMPRA_NOVO_VALE",tiposOperacoes)) {
                tipoDeOperacao = "COMPRA_NOVO_VALE";
                cmos.setTipoDeOperacao(tipoDeOperacao);
                // Option 1 matches what a typed VENDA stores in the menu path. The card type is
                // not set here, because the setTipoCartaoPresente call below is never reached on
                // this branch, so CMOS keeps whatever card type it already held.
                cmos.setOpcao(Integer.parseInt(VENDA));
                return 0;
            }
            else {
                try {
                    control.limpaDisplay("Ambos");
                    // Any ExcecaoNaoLocal while clearing or showing PDV862 is ignored, so this
                    // branch returns 2 whether or not the message was displayed.
                    control.esperaVolta(MensagensPDV.getDescricao("PDV862"),"","");
                } catch(ExcecaoNaoLocal e){}
                return 2;
            }
        }

        // Card type 1 matches what the two-option menu stores when "2" is chosen ("2" minus 1). It
        // is set once, before the loop, and is not changed by the menu choice.
        cmos.setTipoCartaoPresente(1);
        while (true) {
            try {
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV1083"),
                "Z", 0, 0, 1, 19);

                evento = control.leDados(new long[] { 1L });
            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.
                        getTransacao("Erro ocorrido no Display ou Teclado", e,
                                     componente.getEstadoMacroOperacao(),
                                     new String[] {this.getClass().getName()},
                                     this.getNumeroTransacao(componente),
                                     componente.getConfiguracao().
                                     getNumeroComponente(), componente.
                                     getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO9");
                return 2;
            }
            if (evento instanceof EventoTeclado) {
                ev = (EventoTeclado) evento;

                CSIDebug.println("MicEscolhefuncaoCartaoPresente:: --> evento::" +
                                    evento.getRepresentacaoString());
                if (ev.getTeclaFinalizadora().equals("VOLTA")) {
                    return 2;
                } else if (ev.getTeclaFinalizadora().equals("ENTRA")) {
                    // Apenas os caracteres digitados, ao final da string lida
                    int num = ev.getStringLida().length()-ev.getNumCaracteresDigitados();
                    digitos = ev.getStringLida().substring(num);
                    CSIDebug.println("MicEscolhefuncaoCartaoPresente::digitos ---> "+digitos);

                    // VENDA and CONSULTA share one exit returning 0 and differ only in the
                    // operation name: "2" stores CONSULTA_CARTAO_PRE and opcao 2.
                    if (digitos.equals(VENDA) || digitos.equals(CONSULTA)) {
                        if(digitos.equals(VENDA)){
                            CSIDebug.println("MicEscolhefuncaoCartaoPresente::tipoOper = COMPRA_NOVO_VALE");
                            tipoDeOperacao = "COMPRA_NOVO_VALE";
                        }
                        if(digitos.equals(CONSULTA)){
                            CSIDebug.println("MicEscolhefuncaoCartaoPresente::tipoOper = CONSULTA_CARTAO_PRE");
                            tipoDeOperacao = "CONSULTA_CARTAO_PRE";
                        }
                        cmos.setTipoDeOperacao(tipoDeOperacao);
                        cmos.setOpcao(Integer.parseInt(digitos));
                        return 0;
                    } else if(digitos.equals(CANC)){
                        if(digitos.equals(CANC)){
                            CSIDebug.println("MicEscolhefuncaoCartaoPresente::tipoOper = CANCELAMENTO_NOVO_CARTAO_PRESENTE");
                            tipoDeOperacao = "CANCELAMENTO_NOVO_CARTAO_PRESENTE";
                        }
                        cmos.setTipoDeOperacao(tipoDeOperacao);
                        cmos.setOpcao(Integer.parseInt(digitos));
                        return 1;
                    }else {
                        // Reached for an empty entry or any other digit. Exceptions here are not
                        // caught and propagate as the declared ExcecaoNaoLocal; otherwise the menu
                        // is shown again.
                        control.limpaDisplay("Operador");
                        control.esperaVolta(MensagensPDV.getDescricao("PDV37"),
                                            "", "");
                    }
                }
            }
        }
    }

    /**
     * Splits ids on commas and requires an exact, untrimmed token match. For example,
     * "X,COMPRA_NOVO_VALE" contains COMPRA_NOVO_VALE, while a null, empty or blank list always
     * gives false.
     */
    public boolean pertence(String id, String ids) {
        if(ids == null || ids.trim().equals("")) {
            return false;
        }
        StringTokenizer st = new StringTokenizer(ids,",");
        while(st.hasMoreTokens()) {
            if(st.nextToken().equals(id)) {
                return true;
            }
        }
        return false;
    }
}
