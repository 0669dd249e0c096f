/*
 * Picks a route for DANFE/NFC-e generation from a blocking parameter and the CMOS sale state. When
 * BLOQUEAR_VENDA_GARANTIA_PFIN_FISCAL is missing or false, it returns ALTERNATIVA_UM at once.
 * Otherwise it checks whether the order's first item delivery form is store pickup (RL) and
 * combines that with the queued-order state and operation type. It may set the IsFluxoGeraDANFEECF
 * flag before returning DEFAULT, and any exception routes to ALTERNATIVA_DOIS.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.util.CSIDebug;

public class MicDefineFluxoGeraDANFENFCe extends MicroOperacao {

	public int processa( Componente componente,
			EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) {

		ControladorPerifericos control 	= componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

		// The value is trimmed and compared ignoring case, so " FALSE " also turns the check off.
		if(ParametrosGeraisPDV.existeConstante("BLOQUEAR_VENDA_GARANTIA_PFIN_FISCAL") && !ParametrosGeraisPDV.getDescricao("BLOQUEAR_VENDA_GARANTIA_PFIN_FISCAL").trim().equalsIgnoreCase("false"))
		{
			try {
				String retiradaLoja = "";
				// Only the first entry of the delivery-form array is checked, and retiradaLoja is
				// set only when that entry equals RL ignoring case.
				if( (cmos.getPedidoVenda() != null) &&
						(cmos.getPedidoVenda().getItensProduto().getTabelaItens().getFormasEntregaItens() != null) &&
						(cmos.getPedidoVenda().getItensProduto().getTabelaItens().getFormasEntregaItens().length > 0) &&
						(cmos.getPedidoVenda().getItensProduto().getTabelaItens().getFormasEntregaItens()[0].equalsIgnoreCase("RL"))) {
					retiradaLoja = cmos.getPedidoVenda().getItensProduto().getTabelaItens().getFormasEntregaItens()[0];
				}

				CSIDebug.println("MicDefineFluxoGeraDANFENFCe::processa- retiradaLoja = "+retiradaLoja);
				String tipoOperacao = cmos.getTipoDeOperacao();
				CSIDebug.println("MicDefineFluxoGeraDANFENFCe::processa- tipoOperacao = "+tipoOperacao);

				// ALTERNATIVA_UM applies when there is no queued order or the queued-order
				// cancellation flow is active, except for a VENDA_CUPOM_FISCAL sale picked up in
				// store. Example: no queued order, VENDA_CUPOM_FISCAL and RL make this false, so
				// control goes to the else branch.
				if (((cmos.getPedidoPapaFila() == null || cmos.getIsFluxoCancelamentoPedidosPapaFila()) &&
						!(tipoOperacao.equals("VENDA_CUPOM_FISCAL") &&
								retiradaLoja.equalsIgnoreCase("RL"))) ){ 
					return ALTERNATIVA_UM;
				}else{

					// The flag is set only when there is no queued order and the state is neither
					// RESGATE_PEDIDO nor RECEBIMENTO; DEFAULT is returned either way.
					if(cmos.getPedidoPapaFila() == null &&
							!cmos.getEstado().getEstado().equalsIgnoreCase("RESGATE_PEDIDO") &&
							!cmos.getEstado().getEstado().equalsIgnoreCase("RECEBIMENTO")){
						cmos.setIsFluxoGeraDANFEECF(true);
					}
					return DEFAULT;
				}
			} catch (Exception e) {
				// This covers a null anywhere in the getter chains, such as a null operation type
				// reaching equals; the exception is only logged.
				CSIDebug.println(e);
				return ALTERNATIVA_DOIS; 
			}
		}else
			return ALTERNATIVA_UM;
	}
}
