/*
 * Checks the amount typed for a payment plan against the part of the order not yet paid. processa
 * casts the component and the CMOS, reads the amount from the event, and silently rejects zero or
 * negative values. It then adds up the gross value of every existing payment and subtracts that
 * sum from the order total to get the allowed maximum. An amount above the maximum is refused with
 * message PDV139 followed by the formatted maximum. It returns 0 for an amount within the range
 * and 2 otherwise.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ConjuntoPagamentoPedido;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.util.CSIBigDecimal;

import java.util.Vector;

public class MicSolicitaValorPlanoForma extends MicroOperacao {

/**
 * Key of the message text shown when the amount exceeds the unpaid balance.
 */
private static final String MAX = "PDV139" ;
	
public int processa(Componente componente,
                        EventoTransicaoEstado evento,
                        ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {

        // Both this result and the frame manager below are discarded.
        componente.getConfiguracao().getParametroInternacionalizacao();

    	componente.getGerenciadorFrames();

    	AV av = null;
        GerenciadorCMOSAv cmos = null;

		try {
			av = (AV)componente;
			cmos   = (GerenciadorCMOSAv)componente.getPerifericos().getCmos();
		}
		catch ( ClassCastException e ) {
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Cast inv\u00e1lido",
					new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
					new String[] {this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja() );
			componente.trataExcecaoMic( transacaoErro, "ERRO_DADO_INVALIDO" );
			return 2;
		}

    	// The event parameter must be a CSIMoney; other types throw ClassCastException outside any
    	// catch.
    	CSIBigDecimal valorLido = ((CSIMoney)evento.getParam()).getValor();
				
    	// A zero or negative amount returns 2 with no message and no error transaction.
    	if (valorLido.lesserOrEquals(CSIBigDecimal.getZero())){
			return 2;        				
    	}
    	
    	PedidoVenda pedido = cmos.getPedido();
    	
    	CSIBigDecimal totalPedido = pedido.getTotalPedido();
    	
    	CSIBigDecimal totalPagtos = CSIBigDecimal.getZero();
    	
    	
    	ConjuntoPagamentoPedido conj = pedido.getConjuntoPagamentos();
		Vector vetor = conj.elementosOrdenados();
		CSIBigDecimal totPagto;

		// Adds the gross value of each payment received so far; with no payments the sum stays
		// zero and the maximum is the full order total.
		for (int i=0; i< vetor.size(); i++){
			 PagamentoPedido pagto = (PagamentoPedido) vetor.elementAt(i);
			 
			 totPagto = pagto.getRecebimento().getValorBruto();            
			 totalPagtos = totalPagtos.add(totPagto) ;
		}
		
		// O valor informado nao pode exceder o saldo ainda nao pago do pedido
		CSIBigDecimal valorMaximo = totalPedido.subtract(totalPagtos);
		
		// The maximum itself is allowed. With a total of 100.00 and payments of 30.00 and 20.00,
		// the maximum is 50.00: 50.00 passes and 50.01 is refused.
		if (valorLido.greater(valorMaximo)){
			String msgErro = MensagensPDV.getDescricao(MAX);
			String valorString = componente.getConfiguracao().getParametroInternacionalizacao().numeroToString(valorMaximo);
			msgErro = msgErro + " " + valorString;
			av.mostraMensagemTela(2 , msgErro);
			return 2;
		}    
		
				
    	return 0;
	} 

}
