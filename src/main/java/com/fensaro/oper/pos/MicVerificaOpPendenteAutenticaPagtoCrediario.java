/*
 * Looks for a pending credit-plan payment in the CMOS map of operation types to values. Returns 1
 * as soon as a key equal to "PAGAMENTO CREDIARIO", ignoring case, is found, and 0 when the map is
 * null or holds no such key.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Hashtable;

public class MicVerificaOpPendenteAutenticaPagtoCrediario extends MicroOperacao{
	public int processa( Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao ) throws ExcecaoNaoLocal{
		
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos;
		cmos = ((GerenciadorCMOS) control.getCmos());
		Hashtable hash = cmos.getMapOperacaoValor();
		CSIDebug.println("MicVerificaOperacaoPendente::Hash - "+hash);
		if(hash != null){
			CSIDebug.println("MicVerificaOperacaoPendente::Tamanho Hash - "+hash.size());
			Enumeration chaves = hash.keys();
			while(chaves.hasMoreElements()){
				// Keys are cast to String, and since only presence is tested, the order of the
				// enumeration does not change the result.
				String tipoOperacao = (String)chaves.nextElement();
				CSIDebug.println("MicVerificaOperacaoPendente::Tipo operacao Hash - "+tipoOperacao);
				if(tipoOperacao.equalsIgnoreCase("PAGAMENTO CREDIARIO")){
						CSIDebug.println("MicVerificaOperacaoPendente::tipoOperacao.equalsIgnoreCase(PAGAMENTO CREDIARIO) - "+tipoOperacao.equalsIgnoreCase("PAGAMENTO CREDIARIO"));
						return 1;
				}
			}
		}
		return 0;
	}
}
