/*
 * Finishes the handling of a load file and tells the operator when the base was not loaded. The
 * event parameter is taken as the InfoBase of that base. When the CMOS says the last batch was not
 * processed, the display shows the load-error message, the base's ULG and the press-ENTRA text,
 * and the method waits for the operator's read. It returns 2 if the display or read fails, without
 * calling trataExcecaoMic, and 0 otherwise, whether or not the base was loaded.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.info.base.InfoBase;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

/**
 * MicroOperacao que finaliza o processamento de um arquivo de carga e, caso a base
 * nao tenha sido carregada, exibe no display o ULG que ela representa.<br>
 */


public class MicFimCargaBaseDisplay extends MicroOperacao {
	//---[ Constantes ] ----------------------------------------------------------------------
	private static final String MSG_TECLE_ENTRA =  "PDV215";
	/**
	 * The display text is this message, two spaces, the ULG, a space, and then the MSG_TECLE_ENTRA
	 * message.
	 */
	private static final String MSG_ERRO_CARGA_BASE =    "PDV481";
    
    public final int processa(Componente comp, EventoTransicaoEstado eventoT, ParametroMacroOperacao pmo) {
        ControladorPerifericos cp    = comp.getPerifericos();
        GerenciadorCMOSComponente gcmos = cp.getCmos();
        // The cast assumes the transition event carries an InfoBase as its parameter.
        InfoBase                  ib = (InfoBase) eventoT.getParam();
        
        // A processed last batch skips the message entirely and returns 0.
        if(!gcmos.getProcessouUltimoLote()){
            CSIDebug.println("** MicFimProcessamentoLoteDisplay: processa(): a base de ULG "+ib.getUlgComponente()+" nao foi carregada.");
            try {
                cp.limpaDisplay("Operador");
                CSIDebug.println ("** MicFimProcessamentoLoteDisplay: processa(): imprimindo mensagem de erro");
                // Only ENTRA is offered, so the following read acts as the operator's
                // acknowledgement before the flow continues.
                cp.imprimeDisplayOperador(MensagensPDV.getDescricao(MSG_ERRO_CARGA_BASE)+"  "+ib.getUlgComponente()+" "+MensagensPDV.getDescricao(MSG_TECLE_ENTRA), "", new String[]{"ENTRA"});
                // aguarda o operador confirmar a mensagem
                cp.leDados(new long[]{1L});
            }
            catch(ExcecaoNaoLocal en){
                CSIDebug.println ("** MicFimProcessamentoLoteDisplay: processa(): erro");
                // A display or read failure is only logged, and the caller gets 2.
                return 2;
            }
        }
        return 0;
    }    

}
