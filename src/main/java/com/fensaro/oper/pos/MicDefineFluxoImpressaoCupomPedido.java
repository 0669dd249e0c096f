/*
 * Chooses whether to print a non-fiscal coupon from the CMOS operation type, cancellation flag and
 * order data. ALTERNATIVA_UM comes from a VENDA_CUPOM_NAO_FISCAL sale that is not being cancelled
 * and has an order or a non-blank offline order number. GARANTIA_COMPLEMENTAR_AVULSA,
 * ASSISTENCIA_COMPUTADOR_AVULSO and SEGURO_PROTECAO_MAIS operations also give ALTERNATIVA_UM.
 * Anything else returns ALTERNATIVA_DOIS while an order is being cancelled and DEFAULT otherwise.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.util.CSIDebug;

public class MicDefineFluxoImpressaoCupomPedido extends MicroOperacao {

	@Override
	public int processa( Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) {
		
		CSIDebug.println("MicDefineFluxoImpressaoPedido.processa() -> INICIO");
		
		ControladorPerifericos control 	= componente.getPerifericos();
		GerenciadorCMOS cmos	= null;
		String numPedidoOff = null;
		
		cmos = (GerenciadorCMOS) control.getCmos();
		
	    numPedidoOff = cmos.getNumeroPedidoOff();
	    
	    CSIDebug.println("MicDefineFluxoImpressaoPedido.processa() -> numPedidoOff = " + numPedidoOff );
	    CSIDebug.println("MicDefineFluxoImpressaoPedido.processa() -> cancPedidoOff = " + cmos.getEmCancPedido() );
	    // && binds tighter than ||, so the last clause reads pedidoVenda != null || (numPedidoOff
	    // != null && non-blank). Type comparisons in this method ignore case.
	    if(!cmos.getEmCancPedido() && 
	      (cmos.getTipoDeOperacao() != null) && cmos.getTipoDeOperacao().equalsIgnoreCase("VENDA_CUPOM_NAO_FISCAL") &&
	      (((cmos.getPedidoVenda() != null) || ( numPedidoOff != null ) && !numPedidoOff.trim().equals("") )))      
	    {
	      CSIDebug.println("MicDefineFluxoImpressaoPedido.processa() :: Imprime cupom não fiscal :: TotalOperacao.VENDA_CUPOM_NAO_FISCAL");
		  return ALTERNATIVA_UM;
	    }
	    else
	    {
		  if((cmos.getTipoDeOperacao() != null) && (cmos.getTipoDeOperacao().equalsIgnoreCase("GARANTIA_COMPLEMENTAR_AVULSA") || 
				  cmos.getTipoDeOperacao().equalsIgnoreCase("ASSISTENCIA_COMPUTADOR_AVULSO")))
		  {
			  CSIDebug.println("MicDefineFluxoImpressaoPedido.processa() :: Imprime cupom não fiscal :: TotalOperacao.GARANTIA_COMPLEMENTAR_AVULSA");
			  return ALTERNATIVA_UM;
		  }
		  else{
			  
			  if((cmos.getTipoDeOperacao() != null) && (cmos.getTipoDeOperacao().equalsIgnoreCase("SEGURO_PROTECAO_MAIS")))
			  {
				  CSIDebug.println("MicDefineFluxoImpressaoPedido.processa() :: Imprime cupom não fiscal :: TotalOperacao.SEGURO_PROTECAO_MAIS");
				  return ALTERNATIVA_UM;
			  }
			  else {
				  
				  // Cancellation is tested only after the type checks, so a cancelled standalone
				  // warranty still returns ALTERNATIVA_UM. A cancelled VENDA_CUPOM_NAO_FISCAL sale
				  // fails the first test, falls through to here and gets ALTERNATIVA_DOIS.
				  if(cmos.getEmCancPedido())
					  return ALTERNATIVA_DOIS;
				  else{
					  CSIDebug.println("MicDefineFluxoImpressaoPedido.processa() -> FIM");
					  return DEFAULT;
				  }
			  }
		  }
	    }

	}
}
