/*
 * Optionally collects a free-text note for the current sale order, controlled by the PDV parameter
 * PERMITE_SOLICITACAO_OBS_AV. When the parameter is true, a note dialog is shown, prefilled with
 * any note the order already has, and the answer is saved on the order. The order is then written
 * back to the CMOS manager and 0 is returned. When the parameter is false, no dialog appears, the
 * order's note is cleared and 1 is returned.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.screens.RetornoTelaObservacao;
import com.fensaro.components.av.screens.TelaObservacaoPedido;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoExtensivel;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

public class MicSolicitaObservacaoPedido extends MicroOperacao {
	
	public int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
			
			// new Boolean(String) is true only for the text "true" in any case, so a missing value
			// or any other text keeps the dialog off.
			boolean permiteSolicitacaoObs = new Boolean(ParametrosGeraisPDV.getDescricao("PERMITE_SOLICITACAO_OBS_AV")).booleanValue();
			   
			
			GerenciadorCMOSAv  cmos = (GerenciadorCMOSAv) componente.getPerifericos().getCmos();
			PedidoVenda pedidoVenda = cmos.getPedido();
			
			String observacao = "";
			
			CSIDebug.println("MicSolicitaObservacaoPedido::processa::Solicita observacao " + permiteSolicitacaoObs );			
			CSIDebug.println("MicSolicitaObservacaoPedido::processa::Pedido " + pedidoVenda);									
					
			// Verifica se o sistema esta configurado para solicitar a tela 
			if (permiteSolicitacaoObs) {
				String tituloObs = null;
				// Only PedidoExtensivel orders carry a note. For any other order the dialog opens
				// empty and the answer is not stored.
				if((pedidoVenda instanceof PedidoExtensivel) && 
					((PedidoExtensivel) pedidoVenda).getObservacao() != null) {
						tituloObs = (String)((PedidoExtensivel) pedidoVenda).getObservacao();	
				}
				
				componente.getGerenciadorFrames();
				
				TelaObservacaoPedido telaObservacao = null;
				
				// Se já existe uma observação anterior, a tela a exibe ao operador
				if (tituloObs != null)
					telaObservacao = new TelaObservacaoPedido(tituloObs);
				else
					telaObservacao = new TelaObservacaoPedido();
	
				RetornoTelaObservacao retornoTela = (RetornoTelaObservacao) telaObservacao.play();
				
				observacao = retornoTela.getObservacao();
							
				CSIDebug.println("MicSolicitaObservacaoPedido::processa::Observacao: " + observacao);
				// A null answer leaves the existing note as it was.
				if ((pedidoVenda instanceof PedidoExtensivel) && (observacao != null))
					 ((PedidoExtensivel) pedidoVenda).setObservacao(observacao);
						
				cmos.setPedido(pedidoVenda);
						
				return 0;
			}
			else {			
					
				// On this path the note is set to the empty string, and the order is not written
				// back to the CMOS.
				if (pedidoVenda instanceof PedidoExtensivel)
								((PedidoExtensivel) pedidoVenda).setObservacao(observacao);
								
				return 1;
			}
	}
}
