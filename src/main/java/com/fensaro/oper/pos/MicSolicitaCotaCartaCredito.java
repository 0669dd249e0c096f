/*
 * Asks the operator for a credit-letter quota number and saves it in the credit-letter information
 * held by the CMOS manager. The prompt is redrawn on each pass of the loop, so after an invalid
 * entry and its acknowledged message the operator is asked again. It returns 0 once a positive
 * number is stored. It returns 1 when the operator presses a key other than ENTRA, or when the
 * CMOS cast or the error display fails; in those failure cases an error transaction is first
 * handed to componente.trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.cmos.pos.InformacoesCartaCredito;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

public class MicSolicitaCotaCartaCredito extends MicroOperacao
{
	@Override
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao parametro)
			throws ExcecaoNaoLocal
	{
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos;

		// A CMOS manager of another type cannot be used here, so the failure is reported as an
		// invalid-data transaction with code ERRO18 and the micro-operation ends with 1.
		try
		{
			cmos = (GerenciadorCMOS) control.getCmos();
		}
		catch (ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 1;
		}

		EventoDispositivoEntrada ev=null;

		while (true)
		{
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(COTA), "ZZZZZ", new String[]{"ENTRA", "VOLTA"});
			ev = control.leDados(new long[]  { 1L });
           
			// Only the single source 1L is requested, and the result is cast straight to
			// EventoTeclado.
			if (((EventoTeclado) ev).getTeclaFinalizadora().equals("ENTRA"))
			{
				CSIDebug.println("MicSolicitaCotaCartaCredito :: processa :: Tecla ENTRA");
				String stringLida = ((EventoTeclado) ev).getStringLida();
				CSIDebug.println("MicSolicitaCotaCartaCredito :: processa :: stringLida = " + stringLida);

				if (stringLida == null || stringLida.trim().equals("") || Integer.parseInt(stringLida)<=0){
					try
					{
						control.esperaVolta(MensagensPDV.getDescricao(COTA_INVALIDA), "", "");
						continue;
					}
					catch (ExcecaoNaoLocal e)
					{
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO9");
						return 1;
					}
				}
				CSIDebug.println("MicSolicitaCotaCartaCredito :: processa :: Vai colocar o c\u00f3digo na CMOS");
				// mantem apenas os caracteres digitados dentro da mascara de 5 posicoes
				stringLida = stringLida.substring(5 - ((EventoTeclado) ev).getNumCaracteresDigitados());
				
				// Existing credit-letter information is reused so that fields already set on it
				// are kept; a new object is created only when none exists.
				InformacoesCartaCredito infoCCred = cmos.getInformacoesCartaCredito();
				
				if(infoCCred == null)
					infoCCred = new InformacoesCartaCredito();
					
				infoCCred.setNumeroCotaCartaCredito(stringLida);
				cmos.setInformacoesCartaCredito(infoCCred);
				break;
			}
			else
			{
				CSIDebug.println("MicSolicitaCotaCartaCredito :: processa :: Tecla VOLTA");
				return 1;
			}
		}
		return 0;
	}

	private static final String COTA = "PDV1037";
	private static final String COTA_INVALIDA = "PDV1038";
}
