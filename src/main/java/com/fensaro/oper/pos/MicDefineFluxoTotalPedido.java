/*
 * Decides the flow at the order total when the TIPO_RESGATE_PEDIDO parameter selects SDI order
 * redemption. It returns 0 for any other setting. With that setting, an order with a non-zero
 * total debt has its discount reset to zero in the CMOS and gets 1. A missing order, or a debt
 * equal to zero, gives 2, and so does a failure while resetting the discount.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MicDefineFluxoTotalPedido extends MicroOperacao {

	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

			
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		
		// The parameter is trimmed and compared ignoring case, so " RESGATEPEDIDOSDI " also
		// selects this path.
		if (ParametrosGeraisPDV.getDescricao("TIPO_RESGATE_PEDIDO").trim().equalsIgnoreCase("resgatePedidoSDI"))
		{
			
			PedidoVenda pedido = cmos.getPedidoVenda(); 
			// Both conditions are needed for 1; a null order gives 2 even though the log below
			// speaks only of a zero debt.
			if (pedido != null && !cmos.getTotalDivida().equals(CSIBigDecimal.getZero())){
			
				try {
					// The discount is reset before 1 is returned.
					cmos.setTotalDesconto(CSIBigDecimal.getZero());
				}catch (ExcecaoNaoLocal e) {
	
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido na CMOS",
							e,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() },getNumeroTransacao(componente), 
							componente.getConfiguracao().getNumeroComponente(), 
							componente.getConfiguracao().getCodigoLoja());
		
		            // A CMOS failure while resetting the discount is reported with code ERRO3.
		            componente.trataExcecaoMic(transacaoErro, "ERRO3");
		            return 2;
	        	}

				return 1;
			}else{
				CSIDebug.println("MicDefineFluxoTotalPedido.processa - total divida = 0");
				return 2;
		   }

	    }
		else{		
			return 0;
	   }
	}

}
