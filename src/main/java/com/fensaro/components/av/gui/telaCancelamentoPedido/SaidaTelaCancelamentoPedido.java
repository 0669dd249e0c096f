/*
 * Writes the cancellation result to the current order held by the AssistenteVendas. The status
 * becomes CANCELADO and the chosen reason's code and text are copied into a new
 * MotivoCancelamentoTransacao.
 */
package com.fensaro.components.av.gui.telaCancelamentoPedido;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.SaidaDadosTela;
import com.fensaro.info.pedido.motivoCancelamento.MotivoCancelamento;
import com.fensaro.info.pedido.motivoCancelamento.MotivoCancelamentoTransacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;

public class SaidaTelaCancelamentoPedido extends SaidaDadosTela implements IntSaidaTelaCancelamentoPedido {
public SaidaTelaCancelamentoPedido(AssistenteVendas av) throws ExcecaoDadoInvalido {
	super(av);
}
public void setarEstadoParaCancelado(MotivoCancelamento mc) throws ExcecaoTelaGenerica {
	try {
		// The status is set before the reason. An ExcecaoDadoInvalido from either step is rethrown
		// as an abend with MSG_ERRO_PROG and code 005.
		getAV().getPedido().setStatus("CANCELADO");
		getAV().getPedido().setMotivo(new MotivoCancelamentoTransacao(mc.getCodigo(), mc.getMotivo()));
	} catch (ExcecaoDadoInvalido e) {
		throw new ExcecaoTelaAbend("MSG_ERRO_PROG","005", e);
	}
}
}
