/*
 * Reads a gift-voucher number typed by the operator and records it in the CMOS as the single
 * payment of a new payment set, using an InformacoesPagamentoCrediario with payment type 8.
 * processa prompts on both displays and reads one input. It returns ALTERNATIVA2 when the entry is
 * ended by any key other than ENTRA, and ALTERNATIVA1 on cast or peripheral failures. Errors about
 * an invalid document number or a payment that already exists are only logged, and DEFAULT is
 * still returned.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.ExcecaoNumeroDocInvalido;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoCrediario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;

public class MicLeituraNumeroValePresente extends MicroOperacao {

	/**
	 * Key of the voucher-number prompt, shown on both the customer and operator displays.
	 */
	private static final String PEDE_NUM_VALE = "PDV381";
	
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao parametro) {
		String stringLida = null;
		CSIDebug.println("MicLeituraNumeroValePresente::processa - INICIO");
		GerenciadorCMOS cmos = null;
		ControladorPerifericos control = componente.getPerifericos();
		ConjuntoInformacoesPagamento pagamentos = null;
		InformacoesPagamento infoPagamento = null;
		
		try {
	         // The component must be a PDV and its CMOS a GerenciadorCMOS; the controller is taken
	         // again from the PDV, and a failed cast is reported with ERRO18.
	         PDV pdv                = (PDV) componente;
	         control                = pdv.getPerifericos();
	         cmos                   = (GerenciadorCMOS) control.getCmos();  
	         pagamentos             = new ConjuntoInformacoesPagamento();
	     } catch(ClassCastException e) {
	    	TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
	    	componente.trataExcecaoMic(transacaoErro, ERRO18);
			return MicroOperacao.ALTERNATIVA1;
	     }
		 
	     try {
	    	EventoDispositivoEntrada ev = null;
	    	control.limpaDisplay("Ambos");
	    	control.imprimeDisplay("Cliente", MensagensPDV.getDescricao(PEDE_NUM_VALE));
	    	control.imprimeDisplayOperador(MensagensPDV.getDescricao(PEDE_NUM_VALE), "ZZZZZZZZZZ", "");
	    	control.posicionaCursorDisplay("Ambos", 1, 0);
	        // The prompt goes to both displays and the cursor is placed at row 1, column 0 on both
	        // before the single read; a failure in any of these calls is reported with ERRO9.
	        ev = control.leDados(new long[]{1L});
	        
	        if (ev instanceof EventoTeclado) {
                // Any finalizing key other than ENTRA cancels: both displays are cleared, the
                // PDV380 message is shown to the operator and ALTERNATIVA2 is returned. A display
                // failure here gives ERRO2 and ALTERNATIVA1 instead.
                if (!((EventoTeclado) ev).getTeclaFinalizadora().equals(ENTRA)) {
                    try {
                    	control.limpaDisplay("Ambos");
				    	control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV380"),"");
                        return MicroOperacao.ALTERNATIVA2;
                    } catch (ExcecaoNaoLocal e) {
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, ERRO2);
                        return MicroOperacao.ALTERNATIVA1;
                    }
	        	} else {
                // The whole read string becomes the voucher number; an event that is not a
                // keyboard event leaves stringLida null, and that null is what reaches the payment
                // below.
                stringLida = ((EventoTeclado) ev).getStringLida();
	        }
	        }
	        
	     } catch (ExcecaoNaoLocal e) {
	        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
	        componente.trataExcecaoMic(transacaoErro, ERRO9);
	        return MicroOperacao.ALTERNATIVA1;
	  }
	  
	  try {
	        // The number is passed to the constructor and again to setNumeroDoc after the payment
	        // joins the new set, so the set written to the CMOS holds exactly this one payment.
	        infoPagamento = new InformacoesPagamentoCrediario(stringLida);
	        infoPagamento.setTipoPagamento(8);
	        pagamentos.inclui(infoPagamento);
	        infoPagamento.setNumeroDoc(stringLida);
	        cmos.setInformacoesPagamento(pagamentos);
	     } catch (ExcecaoNaoLocal ex) {
	        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", ex, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
	        componente.trataExcecaoMic(transacaoErro, ERRO3);
	        return MicroOperacao.ALTERNATIVA1;
	     } catch (ExcecaoNumeroDocInvalido ex) {
	        CSIDebug.println("MicLeituraNumeroValePresente :: Processa -> Vale invalido ia ser gravado na CMOS.");
	        CSIDebug.println(ex);
	     } catch (ExcecaoObjetoJaExistente eoje) {
	        CSIDebug.println(eoje);
	     }
	  
	  CSIDebug.println("MicLeituraNumeroContrato::processa - FIM");
	  
	  return MicroOperacao.DEFAULT;
	}
}
