/*
 * Clears the start-of-day flags for TEF at finalization. Nothing changes unless CMOS reports the
 * CTFClient start-of-day flag as set; in that case both that flag and the TEF start-of-day flag
 * are cleared. A CMOS failure is reported as ERRO3, but 0 is returned either way.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

public class MicFinalizaTEF extends MicroOperacao
{	
	
    @Override
	public final int processa(
		Componente componente, 
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao) {
		
		// These casts are not guarded, so a component that is not a PDV, or a CMOS of another
		// type, raises ClassCastException to the caller.
		PDV pdv = (PDV)componente;
        ControladorPerifericos perifericos   = pdv.getPerifericos();
        GerenciadorCMOS cmos           = (GerenciadorCMOS)perifericos.getCmos();

        if (cmos.getInicioDiaCTFClient()) {
			try {
				// The CTFClient flag is cleared first; if that call throws, the TEF flag keeps its
				// value.
				cmos.setInicioDiaCTFClient(false);
				cmos.setInicioDiaTEF(false);
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
							e, 
							componente.getEstadoMacroOperacao(),
							new String[]{this.getClass().getName()},
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");		
			}
        }
        return 0; 	
	
	}
	
}
