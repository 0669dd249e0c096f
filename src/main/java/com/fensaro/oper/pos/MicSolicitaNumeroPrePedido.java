/*
 * Shows the PDV197 prompt once and reads key events until ENTRA comes with non-empty text. It
 * stores that text in the CMOS as both the pre-order number and the payment document number, and
 * puts it in the transition event's parameter. It returns 0 when done, 1 for any finalizing key
 * other than ENTRA, and 2 for display, keyboard or CMOS errors, each reported with its own error
 * code.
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

public class MicSolicitaNumeroPrePedido extends MicroOperacao
{		
	private String PEDE_CODIGO_PEDIDO;
	
	public final int processa(Componente componente,
		EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		String pedido = "";
		EventoTeclado ev = null;

		try
		{
			// Only the operator display is cleared; the prompt is drawn before the loop, so an
			// empty ENTRA is read again without redrawing it.
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(
				MensagensPDV.getDescricao("PDV197"),
				"ZZZZZZZZ",
				new String[] { "ENTRA","VOLTA" });
		}
		catch (ExcecaoNaoLocal e)
		{
		 	TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao
					("Erro ocorrido no Display",
					 e,
					 componente.getEstadoMacroOperacao(), 
					 new String[]{getClass().getName()},
					 getNumeroTransacao(componente),
					 componente.getConfiguracao().getNumeroComponente(),
					 componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO2");
			return 2;
		}
		
		
		do 
		{
			try
			{
				ev =
					(EventoTeclado) control.leDados(
						new long[] { 1 });
			}
			catch (ExcecaoNaoLocal e)
			{
			 	TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao
						("Erro ocorrido no Display",
						 e,
						 componente.getEstadoMacroOperacao(), 
						 new String[]{getClass().getName()},
						 getNumeroTransacao(componente),
						 componente.getConfiguracao().getNumeroComponente(),
						 componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO8");
				return 2;
			}

			// Any key other than ENTRA, VOLTA included, leaves with 1 before the text is read.
			if (!ev.getTeclaFinalizadora().equals("ENTRA"))
			{
				return 1;
			}

			pedido = ev.getStringLida();
			
		} while(pedido == null ||  pedido.length() <= 0);
		
		CSIDebug.println(new StringBuffer("pedido = ").append(pedido).toString());

		// The loop only ends with non-empty text, so this block always runs.
		if (pedido.length() > 0)
		{
			try
			{
				// The CMOS fields are set before the event parameter, so if the CMOS fails the
				// event keeps its earlier parameter.
				cmos.setNumeroPrePedido(pedido);
	    	 
				cmos.setNumDoctoPagamento(pedido);
	    	 
				CSIDebug.println(new StringBuffer("MicSolicitaNumeroPrePedido ").
						append(":: processa = eventoTransicao :").
						append((String)evento.getParam()).toString());
	    	 
				// The event parameter is overwritten with the pre-order number; the debug lines
				// before and after show the old and new values.
				evento.setParam(pedido);
	    	 
				CSIDebug.println(new StringBuffer("MicSolicitaNumeroPrePedido ").
						append(":: processa = eventoTransicao(apos) :").
						append((String)evento.getParam()).toString());
			}
			catch (ExcecaoNaoLocal e)
			{
			 	TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao
						("Erro ocorrido na CMOS",
						 e,
						 componente.getEstadoMacroOperacao(), 
						 new String[]{getClass().getName()},
						 getNumeroTransacao(componente),
						 componente.getConfiguracao().getNumeroComponente(),
						 componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				return 2;
			}
		}
		return 0;
	}
}
