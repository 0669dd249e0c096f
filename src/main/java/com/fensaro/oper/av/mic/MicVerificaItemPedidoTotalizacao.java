/*
 * Before totalization, confirms that the order in the AV component's CMOS manager has at least one
 * product item. An empty or null item list shows MSG_NENHUM_ITEM and returns 2. A failed cast is
 * reported and also returns 2. Otherwise the method returns 0.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.InfoItemProdutos;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

public class MicVerificaItemPedidoTotalizacao extends MicroOperacao {

	/**
	 * The message key shown to the operator when the order has no items.
	 */
	private static final String MSG_NENHUM_ITEM = "MSG_NENHUM_ITEM";

	@Override
	public final int processa(Componente componente, EventoTransicaoEstado ev, ParametroMacroOperacao prmOper) {

		// acessa o CMOS
		CSIDebug.println("MicVerificaItemPedidoTotalizacao:: processa -> INICIO");
		
		GerenciadorCMOSAv cmos = null;
		AV av = null;
		try {
			// Here the CMOS cast runs before the component cast. Either failure goes to the same
			// handler.
			cmos = (GerenciadorCMOSAv) componente.getPerifericos().getCmos();

			av = (AV) componente;

		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
			return 2;
		}
		
		PedidoVenda pedido = cmos.getPedido();

		// The order is used without a null check, so this step expects the CMOS manager to hold an
		// order already.
		InfoItemProdutos itens = pedido.getItensProduto();
		
		int numeroItens = 0;
		// A null item list counts as zero items, so it is treated the same way as an empty list.
		if(itens!=null)
			numeroItens = itens.tamanho();
		
		CSIDebug.println("MicVerificaItemPedidoTotalizacao::processa() -> numeroItens = " + numeroItens);
		
		// Any count of zero or less counts as empty. For example, tamanho() returning 0 shows the
		// message and returns 2.
		if(numeroItens <=0)
		{
			av.mostraMensagem(1, MSG_NENHUM_ITEM);
			return 2;
		}
		return 0;
	}

}
