/*
 * Micro-operation that shows the "funcao" screen with a waiting message. It clears pending input
 * events, writes the message text into the dictionary's waiting-message field and displays the
 * screen. It then records that screen and the fields it used in the CMOS. Each failure builds an
 * error transaction, hands it to trataExcecaoMic and stops the remaining steps, yet every path
 * returns RETORNONORMAL.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.util.CSIDebug;

public class MicExibeTelaFuncao extends MicroOperacao {

    /**
     * Dictionary field whose value is the waiting message shown on the screen.
     */
    private static final String MSG_AGUARDO    = "MSG_AGUARDO";
    /**
     * Key looked up in MensagensPDV to get the text placed in the MSG_AGUARDO field.
     */
    private static final String MSG_AGUARDAR   = "PDV83";
    /**
     * Screen path given to both exibeTela and setUltimaTela, so the CMOS records the same screen
     * that was shown.
     */
    private static final String PATH           = "funcao";

    /**
     * evento and macroOperacao are not read. Errors are reported only through trataExcecaoMic,
     * because the return value is RETORNONORMAL on success and on failure alike.
     */
    public final int processa(final Componente componente, final EventoTransicaoEstado evento, 
                              final ParametroMacroOperacao macroOperacao){
        
        final ControladorPerifericos control = componente.getPerifericos();
        PDV pdv = null;
        GerenciadorCMOS cmos = null;

        // Both casts must succeed before any screen work: the component must be a PDV and its CMOS
        // a GerenciadorCMOS, otherwise the ClassCastException is turned into an invalid-data
        // error.
        try{
            pdv = (PDV) componente;        
            cmos = (GerenciadorCMOS) control.getCmos();        
        } catch(final ClassCastException e){
            // The error transaction carries this class name, the current transaction number, the
            // component number and the store code, so the handler can place the failure.
            final TransacaoErroDadoInvalido transacaoErro =  TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido",
                    new ExcecaoObjetoInvalido(),                    
                    componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName() },
                    componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return RETORNONORMAL;
        }        
        
        // limpa fila de eventos pendentes no teclado...
        control.getEntradaDeDados().limpaTodasFilasEventos();
        // Both the input-data queues and the keyboard queue are emptied, so events waiting from
        // before this screen are not read by later steps.
        control.getTeclado().limpaFilaEventos();

        CSIDebug.println("MicExibeTelaFuncao :: limpaTodasFilasEventos e Teclado.");
        
        final Dicionario dicionario = pdv.getDicionario();                         
        pdv.getGerenciadorFrames();

        try {
            // getCampo is expected to raise ExcecaoLocal when the field is absent, which is
            // reported as a missing dictionary field. The cast assumes the field is a
            // CampoCompleto.
            final CampoCompleto campoDicAguardo = (CampoCompleto) dicionario.getConjuntoCampos().getCampo(MSG_AGUARDO);                        
            // The field is set before exibeTela so the displayed screen already carries the
            // message.
            campoDicAguardo.setValorAtual(MensagensPDV.getDescricao(MSG_AGUARDAR));
        } catch (final ExcecaoLocal e) {
            final TransacaoErroDadoInvalido transacaoErro =  TransacaoErroDadoInvalido.getTransacao("Campo do dicion\u00e1rio n\u00e3o encontrado",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName() },
                    componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return RETORNONORMAL;
        } 

        final GerenciadorFramesCSI gerFrames = pdv.getGerenciadorFrames();
            
        try {
            // The whole dictionary is passed, so the screen fills its fields from the current
            // values, including the one just set.
            gerFrames.exibeTela(PATH, pdv.getDicionario()); 
        } catch (final ExcecaoLocal e) {
            final TransacaoErroDadoInvalido transacaoErro =  TransacaoErroDadoInvalido.getTransacao("Dado inv\u00e1lido",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName() },
                    componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return RETORNONORMAL;            
        }    

        try {
            // Must follow exibeTela, because getCodigoCamposUsados reports the fields of the
            // screen just displayed. A CMOS ExcecaoNaoLocal is reported as a peripheral error with
            // code ERRO3 rather than ERRO18.
            cmos.setUltimaTela(PATH, gerFrames.getCodigoCamposUsados(), dicionario.getConjuntoCampos()); 
        } catch (final ExcecaoNaoLocal e) {
            final TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                    e,                     
                    componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName() },
                    componente.getNumeroTransacao(), 
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());          

            componente.trataExcecaoMic(transacaoErro, "ERRO3");
            return RETORNONORMAL;    
        }                
        
        return RETORNONORMAL;
    }
}
