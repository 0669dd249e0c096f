/*
 * Asks the operator whether to pay the loss-and-theft insurance and records a yes in the CMOS. It
 * clears both displays, shows two prompt lines (the second offering ENTRA and VOLTA), waits for
 * one keyboard event, and sets the CMOS flag only when the finishing key is ENTRA.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

public class MicSolicitaPagamentoSeguroPerdaRoubo extends MicroOperacao
{
	/**
	 * Any finishing key other than ENTRA, VOLTA included, leaves the flag untouched and still
	 * returns TRANSIC_DEFAULT_OK. Only a display or keyboard ExcecaoNaoLocal changes the outcome:
	 * it is reported with message ERRO2 and the literal result 2.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal
	{
		ControladorPerifericos control = componente.getPerifericos();
		// The cast runs before the try block, so the display error handling below does not cover
		// it.
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
		CSIDebug.println("MicSolicitaPagamentoSeguroPerdaRoubo :: processa :: IN\u00cdCIO");
		try
		{
			control.limpaDisplay("Ambos");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV1007"), "", 0, 0);
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV1006"), "", new String[]{"ENTRA","VOLTA"}, 1, 0);
			EventoTeclado evTeclado = (EventoTeclado)control.leDados(new long[]{1L});
			String teclaFinalizadora = evTeclado.getTeclaFinalizadora();
			if(teclaFinalizadora.equalsIgnoreCase("ENTRA"))
			{
				CSIDebug.println("MicSolicitaPagamentoSeguroPerdaRoubo :: processa :: cmos.setPagarSeguroPerdaRoubo(true)");
				cmos.setPagarSeguroPerdaRoubo(true);
			}
		}
		catch(ExcecaoNaoLocal e)
		{
			TransacaoErroPerifericos transacaoErro = 
				TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
					e, componente.getEstadoMacroOperacao(), 
					new String[]{getClass().getName()}, getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO2");
			return 2;
		}		
		CSIDebug.println("MicSolicitaPagamentoSeguroPerdaRoubo :: processa :: FIM");
		return TRANSIC_DEFAULT_OK;
	}
}
