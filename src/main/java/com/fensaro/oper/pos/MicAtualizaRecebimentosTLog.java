/*
 * Closes out the receipts held in CMOS for the transaction log. When an order is being cancelled,
 * it first clears the transaction event. It then takes discounts out of the total, updates
 * receipts in cancel or normal mode and removes them. Finally it adds a null CTF response when CTF
 * responses exist. Returns 0 on success, or 2 on a wrong CMOS type or a CMOS error.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

public class MicAtualizaRecebimentosTLog extends MicroOperacao{

	public final int processa(Componente componente,
			EventoTransicaoEstado evento,
			ParametroMacroOperacao param_macro_oper) {
		
		
		ControladorPerifericos control = componente.getPerifericos();

        GerenciadorCMOS cmos = null;

		try {
			cmos = (GerenciadorCMOS) control.getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido)TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido("EX13"), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}
		
		
		// The event is cleared only for an order that is being cancelled; a failure here is only
		// logged, and processing continues.
		if(cmos.getPedidoVenda()!=null && cmos.getEmCancPedido()){
			try {
				cmos.limpaEventoTransacao();
			} catch (ExcecaoNaoLocal e) {
				CSIDebug.println(e);
			}
		}

            try {
                // The total becomes total minus (descontoVenda + totalDesconto), e.g. 50.00 -
                // (2.00 + 0.50) = 47.50.
                cmos.setValorTotal(cmos.getValorTotal().subtract(cmos.getDescontoVenda().add(cmos.getTotalDesconto())));
            	// getEmCancPedido is read again here without the order check, so the extra true
            	// argument is passed whenever cancellation is on, even with no order.
            	if(cmos.getEmCancPedido())
            		cmos.atualizaRecebimentos(false,true);
            	else
            		cmos.atualizaRecebimentos(false);

			    cmos.removeRecebimentos();
                
			    if(cmos.getRespostasCTF().hasMoreElements())
			    		cmos.incluiRespostaCTF(null);
			    
            } catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = (TransacaoErroPerifericos)TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
                return 2;
			}


        return 0;
	}
}
