/*
 * Restores the operator display and the last screen saved in the CMOS for a point-of-sale
 * component. processa first clears the operator display. In the RECEBIMENTO state it hands the
 * whole step to MicExibeValorOutraMoeda and returns that result. In other states it prints the
 * state's display message with its mask, shows the saved screen with the component's dictionary,
 * and saves that screen again with the field codes just used. Failures go through trataExcecaoMic
 * with ERRO2, ERRO18 or ERRO3 and return 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;

public class MicExibeUltimaTela extends MicroOperacao {

    public final int processa(Componente componente,
            EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = null;
        // These casts are outside any try, so a ClassCastException here is not turned into an
        // error transaction.
        cmos = (GerenciadorCMOS) control.getCmos();
        PDV pdv = (PDV) componente;
        Dicionario dicionario = pdv.getDicionario();
        GerenciadorFramesCSI gerFrame = pdv.getGerenciadorFrames();

        try{
            control.limpaDisplay("Operador");
            
            // No estado RECEBIMENTO, redireciona para a exibicao do valor em outra moeda
            EstadoMacroOperacao estadoMacro = componente.getEstadoMacroOperacao();
            EstadoPDV estado = null;
            // Stay empty when there is no macro state or current state, so the display is then
            // printed with an empty message and mask.
            String mensagem ="";
            String mascara="";
            if(estadoMacro  != null){
                estado = (EstadoPDV)estadoMacro.getEstadoAtual();
                if(estado != null){
                    // Returns before the saved screen is shown or saved again, so in RECEBIMENTO
                    // the display clear is the only step done here.
                    if(((Estado)estado).getChaveString().equals("RECEBIMENTO")){
                        MicExibeValorOutraMoeda exibeValorMoedaEstrageira= new MicExibeValorOutraMoeda();
                        return exibeValorMoedaEstrageira.processa(componente, evento, macroOperacao);
                    }else{
                        mensagem = estado.getMensagemDisplay();
                        mascara = estado.getMascaraDisplay();
                    }
                }
            }
            // A display failure, here or in the clear above, is reported as ERRO2 and stops the
            // step.
            control.imprimeDisplayOperador(mensagem, mascara);
            
        }catch (ExcecaoNaoLocal e) {
           TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                   .getTransacao("Erro ocorrido no Display", e,
                           componente.getEstadoMacroOperacao(),
                           new String[] { getClass().getName() },
                           componente.getNumeroTransacao(),
                           componente.getConfiguracao().getNumeroComponente(),
                           componente.getConfiguracao().getCodigoLoja());
           componente.trataExcecaoMic(transacaoErro, "ERRO2");
           return 0;
       }
        
        try {
            // Shows whatever screen name was last saved to the CMOS, such as the totalization
            // screen saved by MicExibeTotal; an invalid screen or dictionary gives ERRO18.
            gerFrame.exibeTela(cmos.getUltimaTela(), dicionario);
         } catch (ExcecaoLocal e) {
             TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
                     .getTransacao("Dado inválido", e, componente
                             .getEstadoMacroOperacao(),
                             new String[] { getClass().getName() }, componente
                                     .getNumeroTransacao(),
                             componente.getConfiguracao().getNumeroComponente(),
                             componente.getConfiguracao().getCodigoLoja());
             componente.trataExcecaoMic(transacaoErro,
                     "ERRO18");
             return 0;
         }

        //Salvar ultima tela
        try {
            // Saves the same screen name again with the field codes the frame manager just used
            // and the current dictionary fields, so the CMOS reflects this display; failure gives
            // ERRO3.
            cmos.setUltimaTela(cmos.getUltimaTela(),
                    gerFrame.getCodigoCamposUsados(), dicionario
                            .getConjuntoCampos());
        } catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                    .getTransacao("Erro ocorrido na CMOS", e, componente
                            .getEstadoMacroOperacao(),
                            new String[] { getClass().getName() }, componente
                                    .getNumeroTransacao(),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro, "ERRO3");
            return 0;
        }

        return 0;
    }
}
