package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.util.CSIDebug;

/**
 * Verifica se h\u00e1 itens no pedido ao pressionar tecla com a func\u00e7\u00e3o OPCAO no estado SUBTOTAL_BALCAO,
 * caso a implementa\u00e7\u00e3o da emiss\u00e3o de NFCe seja EMULADA o fluxo ser\u00e1 direcionado para exibi\u00e7\u00e3o de mensagem
 * que desiste do pedido atual, caso o usu\u00e1rio confirme a desist\u00eancia ser\u00e1 exclu\u00eddo o pedido da CMOS e iniciado
 * um novo pedido de venda.
 * 
 */
public class MicDefineFluxoDesistenciaPedidoNFCe extends MicroOperacao{

	/**
	 *	Efetua a valida\u00e7\u00e3o para verificar se a implementa\u00e7\u00e3o de emiss\u00e3o de NFCe \u00e9 EMULADA,
	 *	e se existe pedido de venda com itens para direcionar para tela de confirma\u00e7\u00e3o de desistencia da 
	 *	NFCe antes do pagamento, caso ainda n\u00e3o exista pedido de venda, ou o n\u00e3o tenha itens, o fluxo ser\u00e1 
	 *	direcionado para continuar a venda, ou seja, chamar TECLA_CANCELA_QUALQUER_ITEM que efetuar\u00e1 o cancelamento
	 *	de qual item que o usu\u00e1rio informar.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) {
		
		ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
        
        CSIDebug.println("MicDefineFluxoDesistenciaPedidoNFCe :: processa -> INICIO");
        
		// Requires an order that has at least one item and an emulated fiscal printer; otherwise
		// returns 0 and the sale goes on to item cancellation.
		if( cmos.getPedidoVenda() != null && cmos.getPedidoVenda().getItens() != null 
				&& cmos.getPedidoVenda().getItens().elementos().hasMoreElements()
				&& componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada())
		{
			return 1;
		}
		
		return 0;
	}

}
