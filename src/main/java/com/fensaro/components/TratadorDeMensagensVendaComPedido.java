package com.fensaro.components;

import com.fensaro.components.sdi.processadorInformacoes.ServicoIntegracaoPedido;
import com.fensaro.info.mensagens.transacoesOperacionais.MensagemTransacaoSincrona;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.ExcecaoTratadorOcupado;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.communication.messaging.TratadorDeMensagensNaoImediatas;
import com.fensaro.services.exceptions.sdi.SDIException;
import com.fensaro.util.CSIDebug;

/**
 * Non-immediate handler that returns no reply. A failure reaches the caller only as
 * ExcecaoTratadorOcupado.
 */
public class TratadorDeMensagensVendaComPedido  extends TratadorDeMensagensNaoImediatas {
	
	private Componente componente;
/**
 * Inclui o tipo de mensagem que trata.
 */
public TratadorDeMensagensVendaComPedido(Componente comp) {
	
	componente = comp;

	try {
		incluiTipoDeMensagem(MensagemTransacaoSincrona.class);	
	} 
	catch (ExcecaoTipoMensagemInvalido e) {
			CSIDebug.println("** TratadorDeMensagensResgatePedido: construtor: erro na inclusao da mensagem");
	}
}
/**
 * @return Componente
 */
public Componente getComponente() {
	return componente;
}

/**
 * Sets the componente.
 * @param newComponente The componente to set
 */
public void setComponente(Componente newComponente) {
	componente = newComponente;
}

 /**
 *  Metodo: trataMensagem()
 *  Descricao: Trata a mensagem recebida, repassando a transacao de venda
 *  ao servico de integracao de pedidos.
 */
public void trataMensagem(Mensagem msg, Servico origem) throws ExcecaoTratadorOcupado {

	ServicoIntegracaoPedido servico = ServicoIntegracaoPedido.getMyInstance();
	// Both casts assume every message here is a MensagemTransacaoSincrona carrying a
	// TransVendaComPedido. Any other type throws ClassCastException.
	MensagemTransacaoSincrona mensagem = (MensagemTransacaoSincrona) msg;
	
	TransVendaComPedido transacao = (TransVendaComPedido) mensagem.getTransacaoOperacional();
	
	try{
		// Passa a transacao para o servico da SDI
		servico.transmiteTransacaoVenda(transacao);
	}catch(SDIException e){
		// The SDI error code goes into the thrown exception, so the caller learns why the sale was
		// not passed on.
		throw new ExcecaoTratadorOcupado(e.getCodigo());
	}//catch
	
	return;
}
}
