/*
 * Variant of the gift-card load cancellation receipt. It has the same display and cmos setup as
 * its parent, but prints only the non-fiscal slip, with no CNV step.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

public class MicImprimeCupomCancelamentoNovoCartaoPresenteLC extends MicImprimeCupomCancelamentoNovoCartaoPresente {
    
    private static final String DEBUG_TEXTO = "MicImprimeCupomCancelamentoNovoCartaoPresenteLC :: ";
    
        /**
         * Assigns the inherited cmos field before calling the parent's slip method, which reads
         * that field through criaLinhasImpressao.
         */
        public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
        CSIDebug.println(DEBUG_TEXTO + "processa :: INICIO ::");
        int retorno = 0;
        ControladorPerifericos control = null;

        ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

        try {
            cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
            control = componente.getPerifericos();
        } catch (ClassCastException e) {
            return 2;
        }

        GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();

        try {
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"), "");
        } catch (ExcecaoNaoLocal e) {
            return 2;
        }

        // The CNV step is skipped, so the result is the slip printing's 0 or 2. An unexpected
        // exception is only logged and leaves 0.
        try {
            retorno = processaCupomCancelamentoNovoCartaoPresente(componente, evento, macroOperacao, inter, imp);

        } catch (Exception e) {
            this.gravarTraceErro(e);
        } 
        CSIDebug.println(DEBUG_TEXTO + "processa :: FIM ::");
        return retorno;
        
    }    
    
}
