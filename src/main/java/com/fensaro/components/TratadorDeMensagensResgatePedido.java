/*
 * Handles an order-retrieval message by stepping the Componente through a fixed series of state
 * transitions and replying with a RespostaResgatePedido that carries a status string.
 * trataMensagem resets statusProcessamento, fires events through componente.eventoOcorrido and
 * re-reads the current state after each one to choose the next step. It hands the last TOTAL event
 * to a ThreadResgatePedido and joins it before building the reply. The status is kept in a field
 * that the synchronized setStatusProcessamento can also change.
 */
package com.fensaro.components;

import com.fensaro.info.mensagens.resgatePedido.MensagemResgatePedido;
import com.fensaro.info.mensagens.resgatePedido.RespostaResgatePedido;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.communication.messaging.TratadorDeMensagensImediatas;
import com.fensaro.util.CSIDebug;

public class TratadorDeMensagensResgatePedido extends TratadorDeMensagensImediatas
	implements GeradorEventoTransicaoEstado {


    private Componente componente;
    private String statusProcessamento;

/**
 * Inclui o tipo de mensagem que trata.
 */
public TratadorDeMensagensResgatePedido(Componente comp) {
  componente 		    = comp;

  try {
    incluiTipoDeMensagem(MensagemResgatePedido.class);
  }
  catch (ExcecaoTipoMensagemInvalido e) {
    CSIDebug.println("** TratadorDeMensagensResgatePedido: construtor: erro na inclusao da mensagem");
  }
}
/**
*  Metodo: trataMensagem
*  Descricao: Conduz o componente pelos estados do resgate do pedido e
*  devolve o status do processamento.
*/
public Mensagem trataMensagem(Mensagem msg,Servico origem) {

  MensagemResgatePedido mensagem;
  // The cast throws ClassCastException for any other message type, so only MensagemResgatePedido
  // instances may reach this handler.
  mensagem = (MensagemResgatePedido) msg;

  CSIDebug.println("** TratadorDeMensagensResgatePedido: trataMensagem(): inicio");

  // Reset on every call because the field outlives each message; with a null order number nothing
  // below runs and the reply carries "00".
  statusProcessamento = "00";

  EventoTransicaoEstado ev = null;
  String numeroPedido = mensagem.getNumeroPedido();
  if (numeroPedido!=null){
	// From DISPONIVEL a RESGATE_PEDIDO event is fired first, so the next check can go on; in any
	// other starting state this step is skipped.
	if( componente.getStatus().getEstadoAtual().getEstado().equals("DISPONIVEL")) {
		ev = new EventoTransicaoEstado(this, "RESGATE_PEDIDO", "");
		componente.eventoOcorrido(ev);
	}

	if( componente.getStatus().getEstadoAtual().getEstado().equals("RESGATE_PEDIDO")) {
		ev = new EventoTransicaoEstado(this,"ENTRA",numeroPedido);
		componente.eventoOcorrido(ev);

		if( componente.getStatus().getEstadoAtual().getEstado().equals("RESGATE_PEDIDO")) {
			ev = new EventoTransicaoEstado(this, "TOTAL", "");
			componente.eventoOcorrido(ev);

			// Only reaching SUBTOTAL_PEDIDOS after the first TOTAL leads to a second TOTAL on its
			// own thread; join blocks until that thread ends, so the reply uses the status as it
			// stands afterwards.
			if( componente.getStatus().getEstadoAtual().getEstado().equals("SUBTOTAL_PEDIDOS")) {
				ev = new EventoTransicaoEstado(this, "TOTAL", "");
				ThreadResgatePedido t = new ThreadResgatePedido(this, ev);
				t.start();
		
				try{
					t.join();
				}catch(InterruptedException e){
					statusProcessamento = "09";
					CSIDebug.println(e);
				}
		
			}else{
				statusProcessamento = "09";
			}//else
		}else{
			statusProcessamento = "09";
		}//else
	}else{
		// Reached when the state is not RESGATE_PEDIDO after the first step, for example a
		// component that started neither in DISPONIVEL nor in RESGATE_PEDIDO.
		statusProcessamento = "11";
	}//else
  }//if

  return (new RespostaResgatePedido(statusProcessamento));

}


/**
 * @return Componente
 */
public Componente getComponente() {
	return componente;
}


/**
 * @return String
 */
public String getStatusProcessamento() {
	return statusProcessamento;
}


/**
 * Sets the componente.
 * @param newComponente The componente to set
 */
public void setComponente(Componente newComponente) {
	componente = newComponente;
}

/**
 * @param newStatusProcessamento
 */
public synchronized void setStatusProcessamento(String newStatusProcessamento) {

	statusProcessamento = newStatusProcessamento;
}

}
