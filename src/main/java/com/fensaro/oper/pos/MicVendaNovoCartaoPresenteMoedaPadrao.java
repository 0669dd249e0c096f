/*
 * Prompts the operator for a monetary amount and hands the parsed value on as the parameter of the
 * incoming transition event. processa clears pending input, then loops on the prompt until ENTRA
 * with a non-blank entry returns 0 or VOLTA queues a VOLTA event in CMOS and returns 1. A cast or
 * peripheral failure is reported and returns 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MicVendaNovoCartaoPresenteMoedaPadrao extends
		MicroOperacao {

	public final int processa(Componente _componente,
			EventoTransicaoEstado _eventoTransicaoEstado,
			ParametroMacroOperacao _parametroMacroOperacao) 
	{
		ControladorPerifericos control =_componente.getPerifericos();
		GerenciadorCMOS cmos = null;
		try {
			cmos = (GerenciadorCMOS) control.getCmos();
		} catch (ClassCastException ex) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido", new ExcecaoObjetoInvalido(),
					_componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName() }, getNumeroTransacao(_componente),
					_componente.getConfiguracao().getNumeroComponente(), _componente
							.getConfiguracao().getCodigoLoja());
			_componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		
		// Pending input is dropped first so that a key pressed before the prompt cannot be taken
		// as the amount.
		control.getEntradaDeDados().limpaTodasFilasEventos();
		control.getTeclado().limpaFilaEventos();
		CSIDebug.println("MicVendaNovoCartaoPresenteMoedaPadrao :: limpaTodasFilasEventos e Teclado.");
		
		ParametrosInternacionalizacao inter = _componente.getConfiguracao().getParametroInternacionalizacao();

		int retorno = 0;
		boolean continua = true;
		CSIBigDecimal valor = CSIBigDecimal.getZero();
		while (continua) 
		{
			EventoTeclado ev;
			try
			{
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperMonet(MensagensPDV.getDescricao("PDV1090"), "Z.ZZZ.ZZ9,99");
				// Keys other than VOLTA and ENTRA match neither branch, and the loop shows the
				// prompt again.
				ev = (EventoTeclado) control.leDados(new long[] { 1L });	
			}catch (ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display ou Teclado", e,
						_componente.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName() },
						getNumeroTransacao(_componente), _componente
								.getConfiguracao().getNumeroComponente(), _componente
								.getConfiguracao().getCodigoLoja());
				
				_componente.trataExcecaoMic(transacaoErro1, "ERRO9");
				return 2;
			}			
			
			if( ev.getTeclaFinalizadora().equals("VOLTA") )
			{
				continua = false;
				retorno = 1;
				try {
					control.limpaDisplay("Operador");
					control.imprimeDisplay("Operador", MensagensPDV.getDescricao("PDV83"));
					// The VOLTA event takes the incoming event's source as its generator and is
					// queued in CMOS, after which the stored key code hash is cleared.
					EventoTransicaoEstado eventoTransicao =	new EventoTransicaoEstado(			
															(GeradorEventoTransicaoEstado) _eventoTransicaoEstado.getSource(), 
															"VOLTA", 
															"");
					cmos.incluiElementoFilaEventos(eventoTransicao);
					cmos.setHashCodigoTecla(null);
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido no Display", e,
							_componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							getNumeroTransacao(_componente), _componente
									.getConfiguracao().getNumeroComponente(), _componente
									.getConfiguracao().getCodigoLoja());
		
					_componente.trataExcecaoMic(transacaoErro1, "ERRO2");
					return 2;
				}
			}
			else if( ev.getTeclaFinalizadora().equals("ENTRA") )
			{
				String stringLida = ev.getStringLida();
				// A blank entry is not read as zero; the loop simply asks again.
				if ( stringLida.trim().equals(""))
				{
					continue;
				}
				// The text is parsed with the configured internationalisation parameters and then
				// passed through reduzPotenciaNum. The result, not the raw string, becomes the
				// event parameter.
				valor = inter.stringToNumero(ev.getStringLida());
				valor = inter.reduzPotenciaNum(valor);
				CSIDebug.println("MicVendaNovoCartaoPresenteMoedaPadrao::Processa::Valor Digitado para creditar cartao: " + valor);
				_eventoTransicaoEstado.setParam(valor);
				return 0;
			}				
		}
		// Reached only after VOLTA ends the loop, so the value here is 1.
		return retorno;
	}

}
