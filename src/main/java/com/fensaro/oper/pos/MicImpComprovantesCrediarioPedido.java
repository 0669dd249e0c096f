/*
 * Extends MicImpComprovantesCrediario with its own processa and a private recuperaLayout. processa
 * takes the component, state-transition event and macro-operation parameter, the same inputs as
 * the other receipt classes in this package. In the code shown, both methods only throw
 * java.lang.Error, so neither returns a code.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

public class MicImpComprovantesCrediarioPedido extends MicImpComprovantesCrediario{
	
	/**
	 * Every call ends in a java.lang.Error, not an ExcecaoNaoLocal, so callers that catch only the
	 * declared exception will not catch it.
	 */
	public int processa( Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao parametro ) throws ExcecaoNaoLocal{
		throw new Error("Unresolved compilation problems: \n\tThe method imprimeCupomReduzidoCrediario(Componente, ChaveTransacao) is undefined for the type MicImpComprovantesCrediarioPedido\n\tThe field MicImpComprovantesCrediario.layout is not visible\n\tThe method preencheLayout(Componente, GerenciadorImpressoraFiscalPDV, ConjuntoComponentesLayout, Dicionario, Recebimento, PDV, PedidoExtensivel, CSIBigDecimal, CSIBigDecimal) in the type MicImpComprovantesCrediario is not applicable for the arguments (Componente, GerenciadorImpressoraFiscalPDV, ConjuntoComponentesLayout, Dicionario, DadosRecebimento, PDV, PedidoExtensivel)\n\tThe field MicImpComprovantesCrediario.layout is not visible\n\tThe field MicImpComprovantesCrediario.valor is not visible\n\tThe field MicImpComprovantesCrediario.layout is not visible\n\tThe field MicImpComprovantesCrediario.valor is not visible\n");
	}
	
	/**
	 * Private and final, so only code in this class can call it; like processa, each call throws
	 * Error and returns no code.
	 */
	private final int recuperaLayout( Componente componente ){
		throw new Error("Unresolved compilation problems: \n\tThe field MicImpComprovantesCrediario.layout is not visible\n\tThe field MicImpComprovantesCrediario.LAYOUT_NAO_ENCONTRADO is not visible\n");

	}
}
