/*
 * Releases the fiscal printer at the PDV after first recording that the printer state is invalid.
 * processa reports a TransacaoErroRN for the invalid state, gets the CMOS and shows two waiting
 * lines on the operator display. It then asks the printer manager to release the printer using the
 * CMOS tributacao flag. A printer failure is reported with ERRO4, the operator confirms with
 * VOLTA, and 2 is returned. Display or keyboard failures return 2 with ERRO9, and a release
 * without errors clears the display and returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;

/**
 * CLASSE MicLiberaImpressoraAbertura:<BR>
 * Microoperação que efetua a liberação da impressora fiscal.<BR>
 * 
 **/
public class MicLiberaImpressoraAbertura extends MicLiberaImpressora {

/**
  * Registra que o estado da impressora é inválido e efetua a liberação
  * da impressora fiscal. <BR> 
  * Erros Gerais : Se um erro geral ocorre, o erro é tratado 
  * pela MicTrataExcecao, e a microoperação retorna 2.<BR> Toda vez que houver um sucesso de 
  * leitura a microoperação retorna 0<BR>
  */   
   public int processa(Componente componente,
                       EventoTransicaoEstado evento,
                       ParametroMacroOperacao macroOperacao){

       ControladorPerifericos control = (ControladorPerifericos) componente.getPerifericos();
       
        // Registra que o estado da impressora fiscal é inválido.
        TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao( "Estado impressora inválido",
                new ExcecaoEstadoInvalido( "EX41" ), componente.getEstadoMacroOperacao(),
                new String[] {getClass().getName()},
                componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja() );
        // The invalid-state error is reported on every call, before the CMOS cast and before any
        // release attempt, and whatever the release outcome.
        componente.trataExcecaoMic( transacaoErro );

       GerenciadorCMOS cmos;

       try{
            // A failed cast is reported with code ERRO18 and returns 2 before anything is shown.
            cmos = (GerenciadorCMOS) control.getCmos();
        }
        catch(ClassCastException e){
            TransacaoErroDadoInvalido transacaoErro1 = TransacaoErroDadoInvalido.getTransacao(
                                                            "Cast inválido",
                                                            new ExcecaoObjetoInvalido(),
                                                            componente.getEstadoMacroOperacao(),
                                                            new String[] {getClass().getName()},
                                                            getNumeroTransacao(componente),
                                                            componente.getConfiguracao(). getNumeroComponente(),
                                                            componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro1, "ERRO18");
            return 2;
        }
       try {

            // Informa ao usuário que está liberando a impressora
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao(LIBERANDO_IMP),"",0, 0 );
            control.imprimeDisplayOperador(MensagensPDV.getDescricao(MSG_AGUARDE),"",1, 0 );

            // Efetua a liberação da impressora.
            try {
                // The release uses the CMOS getTributacaoValida value. Any ExcecaoP2k from it is
                // handled just below, not by the outer catch.
                control.getGerenciadorImpressora().liberaImpressora( cmos.getTributacaoValida());
            }
            catch( ExcecaoP2k e){

                // The fiscal error code is appended only when the exception is an
                // ExcecaoErroFiscal, with no separator; code 5 gives "Erro ocorrido na Impressora
                // Fiscal5". Other exceptions keep an empty complement.
                String complemento = "";
                try {
                    complemento =
                        ((ExcecaoErroFiscal) e).getCodigoErroFiscal() + "";
                }
                catch (ClassCastException ex) {
                }
                TransacaoErroPerifericos transacaoErro1 =
                    TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido na Impressora Fiscal" + complemento,
                        e,
                        componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName()},
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                // After ERRO4 the operator must press VOLTA on the release-error message. If that
                // display step fails, the outer catch reports ERRO9 instead.
                componente.trataExcecaoMic(transacaoErro1, "ERRO4");

                // Informa ao operador o erro na liberação da impressora
                control.limpaDisplay("Operador");
                control.esperaVolta(MensagensPDV.getDescricao("ERRO_LIBERACAO_IMPR"),
                                        MensagensPDV.getDescricao("PDV18"),"");

                return 2;

            }

            // Limpa display para as MicroOperações que virão a seguir.
            control.limpaDisplay("Operador");

            // 0 is returned only after the release succeeds and the display is cleared for the
            // micro-operations that follow.
            return 0;
        }
        catch ( ExcecaoNaoLocal e ){
                TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao( "Erro ocorrido no Display ou Teclado",
                        e, componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName()},
                        getNumeroTransacao( componente ),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja() );

                // Display or keyboard failures from any of these steps are reported with code
                // ERRO9 and return 2.
                componente.trataExcecaoMic( transacaoErro1, "ERRO9");
                return 2;
              }

    }

}
