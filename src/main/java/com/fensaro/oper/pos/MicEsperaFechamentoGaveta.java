/*
 * Checks the cash drawer before the flow goes on. When the peripherals report a drawer and it is
 * open, the operator display shows the close-drawer message and the call blocks until the drawer
 * is closed. Peripheral failures go to the component's error handling and end with 0. Otherwise
 * the result comes from the CMOS: 1 when isExisteOutroPedidoPapaFilaRecebimento is true, else 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

/**<P> MicroOperacao que verifica se a gaveta está aberta. Caso esteja aberta,
 * espera o seu fechamento para poder prosseguir.</p>
 */
public class MicEsperaFechamentoGaveta extends MicroOperacao {

	private static final String FECHAR_GAVETA = "ENOP11";

public final int processa(
	Componente componente,
	EventoTransicaoEstado evento,
	ParametroMacroOperacao param) {

	// recupera os perifericos 
	ControladorPerifericos per = componente.getPerifericos();
	GerenciadorCMOS cmos = (GerenciadorCMOS) per.getCmos(); 
   

	// testa a gaveta
	try {
		if (per.getTemGaveta()) {
			// The null check guards getGaveta even when getTemGaveta is true; a missing drawer
			// object is treated like a closed one, so nothing is shown.
			if (per.getGaveta() != null && per.getGaveta().estaAberta()) {
				
				per.limpaDisplay("Operador");
					
				per.imprimeDisplayOperador(MensagensPDV.getDescricao(FECHAR_GAVETA), "");
					
				// Waits with the largest int timeout, so in practice the operator cannot go on
				// until the drawer closes; the display is cleared only after that.
				per.getGaveta().esperaFechar(Integer.MAX_VALUE);
				
				per.limpaDisplay("Operador");

			}
		}
	} catch (ExcecaoPerifericos exc) {

		TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
				"Erro ocorrido na Gaveta",
				exc,
				componente.getEstadoMacroOperacao(),
				new String[] {getClass().getName()},
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
		
		componente.trataExcecaoMic(transacaoErro,
				"ERRO19");
		return 0;

    } catch (ExcecaoNaoLocal exc) {

	    	TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
	    			"Erro ocorrido em algum periferico",
	    			exc,
	    			componente.getEstadoMacroOperacao(),
	    			new String[] {getClass().getName()},
	    			componente.getNumeroTransacao(),
	    			componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
	    	
	    	componente.trataExcecaoMic(transacaoErro,
	    				"ERRO10");
		return 0;

    }
	// Reached only when no exception occurred, whether or not the drawer was open.
	if(cmos.isExisteOutroPedidoPapaFilaRecebimento())
	{
	    return 1;    	
    }
		

    return 0;
    
  }
}
