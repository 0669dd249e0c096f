/*
 * Decides whether the unified exchange-voucher flow is on by reading the UsaNovaFormaValeTroca
 * parameter from the shared GerenciadorParametros instance. When it equals "S", the CMOS is set to
 * an "EMISSAO" operation, its transaction event is cleared and its event counter is zeroed, and 0
 * is returned; otherwise nothing changes and 1 is returned.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

public class MicVerificarAtivacaoValeTrocaAuto extends MicroOperacao {
	
	private static final String DEBUG_TEXTO = "MicVerificarAtivacaoValeTrocaAuto :: ";


	/**
	 * Verifica se a unificacao do processo do vale troca esta habilitada e,
	 * se estiver, prepara a CMOS para a emissao
	 */
	public int processa(Componente component, EventoTransicaoEstado evento, ParametroMacroOperacao macroParameter) throws ExcecaoNaoLocal {				
		// The null check runs first so equals is never called on null; a null value, or any value
		// other than exactly "S" (case-sensitive), takes the return 1 path.
		if(GerenciadorParametros.getMyInstance().getUsaNovaFormaValeTroca() != null &&
			GerenciadorParametros.getMyInstance().getUsaNovaFormaValeTroca().equals("S")) {
							
			ControladorPerifericos control = component.getPerifericos();			
			try {
				GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
				cmos.setTipoDeOperacao("EMISSAO");
				cmos.limpaEventoTransacao();
				cmos.setContadorEventoTransacao(0);
				
		    }
		    catch (ClassCastException e)
		    {
		        // A failed cast is only logged; the method still logs the enabled message and
		        // returns 0, with the CMOS left untouched.
		        CSIDebug.println(e);
		    }
		        CSIDebug.println(DEBUG_TEXTO + "Unificacao do processo da troca sensibilizacao / impressao do vale troca habilitado");
		        return 0;
		    }		
		
		CSIDebug.println(DEBUG_TEXTO + "Unificacao do processo da troca sensibilizacao / impressao do vale troca nao esta habilitado");
			
		return 1;
		
		}
	
}
