/*
 * Micro-operation that acts only when the CMOS holds no offline order number, that is null or
 * empty. In that case it re-queues the incoming event's id with the same source and records
 * whether the id is the cancel-order key. When an order number is set, it does nothing. It returns
 * 0 in every case.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

public class MicCriaEventoResgatePedido  extends MicroOperacao {

    public int processa(Componente componente, EventoTransicaoEstado ev, ParametroMacroOperacao parametro)throws ExcecaoNaoLocal{
		ControladorPerifericos controlador = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS)controlador.getCmos();
		if(cmos.getNumeroPedidoOff()==null || cmos.getNumeroPedidoOff().equalsIgnoreCase("")){ 
			try {        
				// By the guard above, the detail passed here is always null or empty. A queuing
				// failure is silently ignored.
				EventoTransicaoEstado eventoTransicao = new EventoTransicaoEstado((GeradorEventoTransicaoEstado) ev.getSource(), ev.getIdEvento(), cmos.getNumeroPedidoOff());
				cmos.incluiElementoFilaEventos(eventoTransicao);
			}catch(ExcecaoNaoLocal enl){	
	
			}
			// The flag is set even if queuing failed. The match ignores case, so a null id or any
			// other id clears it.
			if(ev.getIdEvento()!=null&&ev.getIdEvento().equalsIgnoreCase("TECLA_CANCELA_PEDIDO"))
				cmos.setEmCancPedido(true);
			else
				cmos.setEmCancPedido(false);
		}
        return 0;
    }

}
