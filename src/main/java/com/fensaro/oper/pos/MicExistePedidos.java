/*
 * Checks whether the CMOS holds sales orders and, if it does, points the order pointer at the
 * first one. First it checks that the component is a PDV with a ConfPDV configuration. It then
 * reads the order counter and sale type from the CMOS manager. It returns 0 when orders exist and
 * the pointer was set, 1 when there is nothing to position, and 2 after handing a cast or CMOS
 * error to trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

/**
 * MicroOperacao que verifica se existem pedidos de venda na CMOS<br>
 * e, havendo, posiciona o apontador no primeiro pedido<br>
 */
public class MicExistePedidos extends MicroOperacao {

	public final int processa(
		Componente comp,
		EventoTransicaoEstado eventoT,
		ParametroMacroOperacao pmo)
		throws ExcecaoNaoLocal {
		PDV pdv = null;
		try {
			// O componente deve ser um PDV;
			// O tipo de confPDV deve ser conhecido pela MicroOperacao;
			pdv = (PDV) comp;
			// Casting the configuration also makes a component whose configuration is not a
			// ConfPDV fail here with ClassCastException, just like a non-PDV component.
			ConfPDV confPDV = (ConfPDV) pdv.getConfiguracao();
		} catch (ClassCastException cce) {
			TransacaoErroDadoInvalido terro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), comp.getEstadoMacroOperacao(),
					new String[] {getClass().getName()},
					comp.getNumeroTransacao(), comp.getConfiguracao().getNumeroComponente(),comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(terro, "ERRO18");
			return 2;
		}
		// This cast is outside the try, so a CMOS that is not a GerenciadorCMOS is not turned into
		// an ERRO18 transaction.
		GerenciadorCMOS gcmos = (GerenciadorCMOS) comp.getPerifericos().getCmos();

		// Both conditions are needed. With a counter of 3 and sale type 1 the pointer is left
		// untouched and the method falls through to return 1.
		if (gcmos.getContadorPedidoVenda() > 0  && gcmos.getTipoVenda() != 1) {
				try {
					// Index 0 is the first order. A CMOS failure here is reported as ERRO3 instead
					// of returning 0.
					gcmos.setApontadorPedido(0);
					return 0;
				} catch (ExcecaoNaoLocal enl) {
					TransacaoErroPerifericos terro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", enl,comp.getEstadoMacroOperacao(),
							new String[] { getClass().getName()},
							comp.getNumeroTransacao(), comp.getConfiguracao().getNumeroComponente(),comp.getConfiguracao().getCodigoLoja());
					comp.trataExcecaoMic(terro, "ERRO3");
					return 2;
				}

		}
        // Reached when the counter is 0 or the sale type is 1.
        return 1;
	}

}
