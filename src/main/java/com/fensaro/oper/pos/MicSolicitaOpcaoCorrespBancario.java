/*
 * Shows a two-choice menu for banking-correspondent operations on the operator display and reads
 * the answer until the operator picks a valid option or backs out. Option 1 or 2 is saved in the
 * CMOS manager with setOpcao. For option 2 the result then depends on the operation type already
 * held in CMOS, which other micro-operations write. VOLTA clears the display and gives 2, any
 * other number shows an error and redraws the menu, and each peripheral or CMOS failure is
 * reported through trataExcecaoMic and gives 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ParametrosEdicaoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

public class MicSolicitaOpcaoCorrespBancario extends MicroOperacao {
    
    /**
     * The menu text is shown exactly as written here, not looked up in MensagensPDV as the error
     * message is.
     */
    private static final String MENU1 = "<1>PAGTO <2>CONSULTA";
    
    protected final static int CANCELAMENTO = 3;
    
    protected final static int CONSULTA = 2;
    
    /**
     * Message key shown by esperaVolta when the typed option matches no case.
     */
    protected static final String ERRO_OPCAO = "PDV37";
    
    protected final static int PAGAMENTO = 1;
    
    public final int processa(final Componente componente, final EventoTransicaoEstado evento,
            final ParametroMacroOperacao macroOperacao) {
        GerenciadorCMOS cmos;
        ParametrosInternacionalizacao inter;
        ControladorPerifericos control;
        PDV pdv = null;
        int retorno = 0;
        String stringLida = "";
        
        // Stays true until a valid option or VOLTA ends the loop; the error paths leave by
        // returning instead.
        boolean continua = true;
        
        // Only these two keys are passed as finalizers, both to the display and to the keyboard
        // edit parameters.
        String[] tFinaliz = { "ENTRA", "VOLTA" };
        try {
            // The component must be a PDV whose CMOS is a GerenciadorCMOS. Otherwise ERRO18 is
            // reported and 2 is returned before the display is touched.
            pdv = (PDV) componente;
            cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido",
                new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
                new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente
                    .getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }
        inter = pdv.getConfiguracao().getParametroInternacionalizacao();
        control = pdv.getPerifericos();
        
        while (continua) {
            EventoTeclado ev = null;
            try {
                // The display is cleared, the menu redrawn and the keyboard reconfigured on every
                // pass, so after an error message the operator sees the menu again.
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(MENU1, "Z", tFinaliz);
                ParametrosEdicaoTeclado par = null;
                par = control.getTeclado().getParametros();
                // One less than the display's column count, so 40 columns give 39; the value is
                // passed into the keyboard edit parameters.
                int ultimaPos = control.getDisplay().getNumColunas() - 1;
                par.setParametros(true, false, true, "Z", 1, ultimaPos, inter.getSeparadorDecimal(), inter
                    .getSeparadorGrupo(), false, "", 1, 0, null, tFinaliz, false);
                control.getTeclado().defineParametros(par);
                ev = (EventoTeclado) control.leDados(new long[] { 1L });
            } catch (ExcecaoP2k e) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                    "Erro ocorrido em algum periferico", e, componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente
                        .getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO9");
                return 2;
            }
            // VOLTA is not an error, yet it still returns 2, the same value callers receive on
            // failure.
            if (ev.getTeclaFinalizadora().equals("VOLTA")) {
                continua = false;
                retorno = 2;
                try {
                    control.limpaDisplay("Operador");
                } catch (ExcecaoNaoLocal e) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente
                            .getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO9");
                    return 2;
                }
            } else if (ev.getTeclaFinalizadora().equals("ENTRA")) {
                stringLida = ev.getStringLida();
                int opcao = 0;
                // Blank input leaves opcao at 0, which reaches the default case and is shown as an
                // invalid option.
                if (!stringLida.trim().equals(""))
                    opcao = Integer.parseInt(stringLida);
                try {
                    switch (opcao) {
                        // Option 1 is recorded and always ends with 0.
                        case PAGAMENTO:
                            retorno = 0;
                            continua = false;
                            cmos.setOpcao(opcao);
                            break;
                        case CONSULTA:
                            retorno = 0;
                            continua = false;
                            cmos.setOpcao(opcao);
                            CSIDebug.println("MicSolicitaOpcaoCorrespBancario::processa::Operacao: "
                                    + cmos.getTipoDeOperacao());
                            // A query ends with 1 only when CMOS holds the type
                            // PAGAMENTO_CARTAO_PROPRIO, in any letter case. A null or any other
                            // type ends with 0.
                            if (cmos.getTipoDeOperacao() != null) {
                                if (cmos.getTipoDeOperacao().equalsIgnoreCase("PAGAMENTO_CARTAO_PROPRIO")) {
                                    retorno = 1;
                                } else {
                                    retorno = 0;
                                }
                            }
                            break;
                        default:
                            // After the operator dismisses the message, continua is still true, so
                            // the loop shows the menu again.
                            try {
                                control.esperaVolta(MensagensPDV.getDescricao(ERRO_OPCAO), "", "");
                            } catch (ExcecaoNaoLocal e) {
                                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                                    "Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(),
                                    new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente),
                                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
                                        .getCodigoLoja());
                                componente.trataExcecaoMic(transacaoErro, "ERRO9");
                                return 2;
                            }
                    }
                } catch (ExcecaoNaoLocal e) {
                    // Covers failures of the setOpcao calls and of reading the operation type from
                    // CMOS, reported as ERRO3.
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente
                            .getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO3");
                    return 2;
                }
            }
        }
        CSIDebug.println("MicSolicitaOpcaoCorrespBancario::processa::Retona: " + retorno);
        return retorno;
    }
}
