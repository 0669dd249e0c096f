/*
 * Micro-operation that puts the loose-check printing message on the "funcao" screen. It casts the
 * component to PDV and its CMOS to GerenciadorCMOS, then writes the message text into the
 * dictionary's waiting-message field. Next it clears the CMOS power-off display settings, shows
 * the screen, records it as the last screen and clears the CMOS display message. Unlike the plain
 * function screen, each failure is reported through trataExcecaoMic and returns RETORNOERRO, and
 * only full success returns RETORNONORMAL.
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

/**
 * <p> Descrição:
 *      Classe responsavel em exibir a mensagem de impressao de um cheque avulso.
 * </p>
 */

public class MicExibeTelaImpressaoChequeAvulso extends MicroOperacao {
    
    /**
     * Dictionary field that receives the message text before the screen is displayed.
     */
    private static final String MSG_AGUARDO  = "MSG_AGUARDO";
    /**
     * MensagensPDV key whose description becomes the value of MSG_AGUARDO.
     */
    private static final String MENSAGEM_IMPRESSAO_CHEQUE_AVULSO  = "MSG_IMPRESSAO_CHEQUE_AVULSO";
    /**
     * Same screen path for display and for the CMOS last-screen record.
     */
    private static final String PATH = "funcao";

    /**
     * evento and macroOperacao are not read. The return value tells the caller whether every step
     * completed (RETORNONORMAL) or one failed (RETORNOERRO).
     */
    public int processa(final Componente componente,
                         final EventoTransicaoEstado evento,
                         final ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
        
        PDV pdv = null;
        GerenciadorCMOS cmos = null;
        
        final ControladorPerifericos control = componente.getPerifericos();
        
        // A component that is not a PDV, or a CMOS that is not a GerenciadorCMOS, stops here with
        // an invalid-data error before anything is shown.
        try{
         pdv = (PDV) componente;
         cmos = (GerenciadorCMOS) control.getCmos();
        }
        catch(final ClassCastException e){
           final TransacaoErroDadoInvalido transacaoErro =  TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido",
    	        									    new ExcecaoObjetoInvalido(),                        							    
    	        									    componente.getEstadoMacroOperacao(),
    	        									    new String[] { this.getClass().getName() },
    	        									    componente.getNumeroTransacao(),
    	        									    componente.getConfiguracao().getNumeroComponente(),
    	        									    componente.getConfiguracao().getCodigoLoja());
    
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return RETORNOERRO;
        }
        
       
        final Dicionario dicionario = pdv.getDicionario();
        final GerenciadorFramesCSI gerFrame = pdv.getGerenciadorFrames();
                
        try {
            // A missing field surfaces as ExcecaoLocal and ends the operation before any CMOS
            // state is touched.
            final CampoCompleto campoDicAguardo = (CampoCompleto) dicionario.getConjuntoCampos().getCampo(MSG_AGUARDO);
            campoDicAguardo.setValorAtual(MensagensPDV.getDescricao(MENSAGEM_IMPRESSAO_CHEQUE_AVULSO));
        } 
        catch (final ExcecaoLocal e) {
            final TransacaoErroDadoInvalido transacaoErro =  TransacaoErroDadoInvalido.getTransacao("Campo do dicion\u00e1rio n\u00e3o encontrado",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName() },
                    componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return RETORNOERRO;
        }

        try{
            // The power-off message, its type and its mask are all set to null before the screen
            // is shown, so no earlier power-off display setting remains in the CMOS.
            cmos.setMsgDiplayPowerOff(null);
            cmos.setTipoMsgDiplayPowerOff(null);
            cmos.setMascaraDiplayPowerOff(null);
            // The dictionary already holds the message set above, so the screen displays it.
            gerFrame.exibeTela(PATH, dicionario);    
            // Recorded only after exibeTela succeeds, because getCodigoCamposUsados describes the
            // screen just shown.
            cmos.setUltimaTela(PATH, gerFrame.getCodigoCamposUsados(), dicionario.getConjuntoCampos());
            // The display message is cleared last. If an earlier step in this block throws, the
            // CMOS changes already made are kept and this line is skipped.
            cmos.setMensagemDisplay(null);
        } catch (final ExcecaoLocal e) {
            // ExcecaoLocal from this block is reported as invalid data with code ERRO18.
            final TransacaoErroDadoInvalido transacaoErro =  TransacaoErroDadoInvalido.getTransacao("Dado inv\u00e1lido",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName() },
                    componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return RETORNOERRO;
        } catch (final ExcecaoNaoLocal e) {
            // ExcecaoNaoLocal from the CMOS calls is reported as a peripheral error with code
            // ERRO3.
            final TransacaoErroPerifericos transacaoErro =  TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                                                           e,                     
                                                           componente.getEstadoMacroOperacao(),
                                                           new String[] { this.getClass().getName() }, 
                                                           componente.getNumeroTransacao(), 
                                                           componente.getConfiguracao().getNumeroComponente(), 
                                                           componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
            return RETORNOERRO;    
        }
        
        return RETORNONORMAL;
        
    }
    
}
