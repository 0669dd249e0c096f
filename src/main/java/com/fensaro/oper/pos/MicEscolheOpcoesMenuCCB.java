/*
 * Checks that the peripheral controller's CMOS is a GerenciadorCMOS and that the store flags allow
 * the banking correspondent, then shows the MENU_CCB message and reads the keyboard until the
 * operator chooses. The method returns 0 when option 1 is typed. It returns 1 after queuing a
 * correspondent-cancel event when option 2 is typed, and 2 after queuing a VOLTA event when that
 * key ends the input. It also returns 2 for a failed check or display error. Errors are reported
 * through error transactions built by montarTransacaoErro, whose transaction classes are loaded
 * once and cached in the static fields.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

public class MicEscolheOpcoesMenuCCB extends MicroOperacao
        implements GeradorEventoTransicaoEstado {

    private final static String MENU_CIMA = "MENU_CCB";

    private ControladorPerifericos control;

    public  int processa(Componente componente,
                                EventoTransicaoEstado eventoTransacao,
                                ParametroMacroOperacao macroOperacao)
            throws ExcecaoNaoLocal {

        // Kept in a field so limparDisplay can use the same controller without taking it as a
        // parameter.
        control = componente.getPerifericos();
        ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

        GerenciadorCMOS cmos = null;
        try {
            cmos = (GerenciadorCMOS) control.getCmos();
        } catch (java.lang.ClassCastException cce) {
            // A CMOS of another type is reported as an invalid-data error transaction under code
            // ERRO18, and the operation ends with 2.
            TransacaoErroDadoInvalido transacaoErro =
                    (TransacaoErroDadoInvalido) montarTransacaoErro(
                    classeTransacaoErroDadoInvalido == null ?  
                            (classeTransacaoErroDadoInvalido = carregarClasse("com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido")) :
                            classeTransacaoErroDadoInvalido,
                                    componente, new ExcecaoObjetoInvalido());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }

        // Only an explicit value other than "S" blocks the menu; missing flags or a null
        // PermiteCorrespondente let the flow go on.
        if (cmos.getLojasFlags() != null &&
                cmos.getLojasFlags().getPermiteCorrespondente() != null) {
            if (!cmos.getLojasFlags().getPermiteCorrespondente().equals("S")) {
                return 2;
            }
        }

        // A display failure has already been reported inside limparDisplay, so only the return
        // code is needed here.
        if (!limparDisplay(inter, componente)) {
            return 2;
        }

        EventoTransicaoEstado eventoTransicao = null;
        EventoTeclado ev;
        String opcao;
        // Opção 1 confirma, opção 2 cancela o correspondente bancário
        do {
            // Each pass reads one keyboard event; any text other than "1" or "2" makes the loop
            // read again.
            ev = (EventoTeclado) control.leDados(new long[]{1L});
            // VOLTA is checked before the typed text, so backing out wins even if digits were
            // entered.
            if (ev.getTeclaFinalizadora().equals("VOLTA")) {
                eventoTransicao = new EventoTransicaoEstado(this, "VOLTA", "");
                cmos.incluiElementoFilaEventos(eventoTransicao);
                return 2;
            }
            opcao = ev.getStringLida();
            if (opcao.equals("1")) {
                return 0;
            }
        } while (!opcao.equals("2"));
        eventoTransicao = new EventoTransicaoEstado(this,
                "TECLA_CANCELAMENTO_CORRESPONDENTE_BANCARIO", "");
        cmos.incluiElementoFilaEventos(eventoTransicao);
        return 1;
    }

    /**
     * Returns false only when clearing or writing the operator display throws ExcecaoNaoLocal,
     * after logging it as a peripheral error under ERRO2.
     */
    private boolean limparDisplay(ParametrosInternacionalizacao inter, Componente componente) {
        boolean retorno = true;
        try {
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENU_CIMA), "Z");

        } catch (ExcecaoNaoLocal exc) {
            TransacaoErroPerifericos transacaoErro =
                    (TransacaoErroPerifericos) montarTransacaoErro(
                    classeTransacaoErroPerifericos == null ?  
                            (classeTransacaoErroPerifericos = carregarClasse("com.fensaro.info.transacoes.erro.TransacaoErroPerifericos")) :
                            classeTransacaoErroPerifericos,
                                    componente, exc);
            componente.trataExcecaoMic(transacaoErro, "ERRO2");
            return false;
        }
        return retorno;
    }

    /**
     * Picks the error transaction by comparing the given class with the two cached classes,
     * loading each one the first time it is needed. The exception is cast to match the chosen
     * class, so the caller must pass an ExcecaoObjetoInvalido with the invalid-data class and an
     * ExcecaoNaoLocal with the peripheral class. Any other class gives null.
     */
    private TransacaoErro montarTransacaoErro(Class classe, Componente componente, ExcecaoP2k exc) {

        TransacaoErro retorno = null;

        if (classe.equals(
                classeTransacaoErroDadoInvalido == null ?  (classeTransacaoErroDadoInvalido = carregarClasse("com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido")) :
                    classeTransacaoErroDadoInvalido)) {
            retorno = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                    (ExcecaoObjetoInvalido) exc, componente.getEstadoMacroOperacao(),
                    new String[]{this.getClass().getName()},
                    getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
        } else if (classe.equals(
                classeTransacaoErroPerifericos == null ?  (classeTransacaoErroPerifericos = carregarClasse("com.fensaro.info.transacoes.erro.TransacaoErroPerifericos")) :
                    classeTransacaoErroPerifericos)) {
            retorno = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", (ExcecaoNaoLocal) exc, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},
                    getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
        } 

        return retorno;
    }

    // Carrega a classe pelo nome, convertendo a falha em NoClassDefFoundError
    static Class carregarClasse(String nome)
    {
      try
      {
        return Class.forName(nome);
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    // Classes de transação de erro, carregadas sob demanda
    static Class classeTransacaoErroDadoInvalido;
    static Class classeTransacaoErroPerifericos;

}
