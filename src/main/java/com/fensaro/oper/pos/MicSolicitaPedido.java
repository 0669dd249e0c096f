/*
 * Prompts for an order on both the customer and operator displays, but only while the CMOS state
 * is RESGATE_PEDIDO, SUBTOTAL_PEDIDOS or VENDA. Outside those states it hands control to the
 * inherited available-screen logic and reports TRANSIC_ERRO. Inside them it prints message ENVRP16
 * and places the cursor at row 1, column 0 on both displays. It returns TRANSIC_DEFAULT_OK only in
 * VENDA, so the two order states end with TRANSIC_ERRO even after showing the prompt.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicSolicitaPedido extends MicExibeTelaDisponivel
{
    
	public final int processa (Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
	    PDV pdv = null;
	    try
		{
		    // The cast only checks that the component is a PDV; a ClassCastException is reported
		    // as invalid data with message ERRO18.
		    pdv = (PDV)componente;
		}
		catch(ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro = 
					TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido",
						new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), 
						new String[]{getClass().getName()}, getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return(TRANSIC_ERRO);
		}
		
		
		ControladorPerifericos control = componente.getPerifericos();
		
		// Fora dos estados de pedido ou venda, apenas exibe a tela disponível
		if(	!control.getCmos().getEstado().getEstado().equals("RESGATE_PEDIDO") &&
			!control.getCmos().getEstado().getEstado().equals("SUBTOTAL_PEDIDOS") &&
			!control.getCmos().getEstado().getEstado().equals("VENDA")
			)
		{
			// Whatever the inherited processa returns is discarded, so the caller always sees
			// TRANSIC_ERRO here.
			super.processa(componente, evento, macroOperacao);
			return(TRANSIC_ERRO);
		}
		
	    try
	    {
	        control.limpaDisplay("Ambos");
	        
	        control.imprimeDisplay("Cliente", MensagensPDV.getDescricao("ENVRP16"));
	        control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENVRP16"), "ZZZZZZZZZZZZZZ");
	        control.posicionaCursorDisplay("Ambos", 1, 0);
	    }
	    catch (ExcecaoNaoLocal e)
	    {
			TransacaoErroPerifericos transacaoErro = 
				TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", 
						e, componente.getEstadoMacroOperacao(), 
						new String[]{getClass().getName()}, getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO2");
			return(TRANSIC_ERRO);
		}
	    
	    // The state is read again after the display calls, and the result depends on it: for
	    // example, SUBTOTAL_PEDIDOS yields TRANSIC_ERRO and VENDA yields TRANSIC_DEFAULT_OK.
	    if(control.getCmos().getEstado().getEstado().equals("VENDA"))
	    {
	        return (TRANSIC_DEFAULT_OK);
	    }
		return(TRANSIC_ERRO);
	}
}
