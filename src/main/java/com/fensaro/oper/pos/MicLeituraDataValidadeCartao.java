/*
 * Reads a card's expiry date from the operator when the CMOS manager reports getTefDigitado as
 * true, and stores the entry unchanged in the CMOS manager. processa loops prompting on the
 * operator display, validating with validaData and showing any error until the operator
 * acknowledges it. When the flag is false it returns 0 without asking. It returns 0 after storing,
 * 1 when the entry ends with a key other than ENTRA, and 2 after a display, keyboard or CMOS
 * error.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

/**
 * Classe responsável pela leitura da data de validade do cartão TEF
 * 
 */

public class MicLeituraDataValidadeCartao extends MicroOperacao
{
	private String PEDE_DATA_VALIDADE;
	private String ANO_INVALIDO;
	private String DATA_INVALIDA;
	private String DIA_INVALIDO;
	private String MES_INVALIDO;

	public final int processa (Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		componente.getConfiguracao().getParametroInternacionalizacao();
		if (cmos.getTefDigitado())
		{
			String dataString = "";
			EventoTeclado ev = null;

			do
			{
				try
				{
					control.limpaDisplay("Operador");
					
					// Prompt PDV253 uses the mask 99//99, a four-digit entry that validaData
					// checks.
					control.imprimeDisplayOperador(

					MensagensPDV.getDescricao("PDV253"),
							"99//99",
							0,
							0,
							1,
							15

					);
				}
				catch (ExcecaoNaoLocal e)
				{
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao ("Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao (componente), componente.getConfiguracao().getNumeroComponente(), componente
							.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic (transacaoErro, "ERRO2");
					return 2;
				}
				try
				{
					ev = (EventoTeclado) control.leDados (new long[] { 1L });
				}
				catch (ExcecaoNaoLocal e)
				{
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao ("Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao (componente), componente.getConfiguracao().getNumeroComponente(), componente
							.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic (transacaoErro, "ERRO8");
					return 2;
				}
				if (!ev.getTeclaFinalizadora().equals ("ENTRA"))
					return 1;
				dataString = ev.getStringLida();
				// An empty entry skips validation and the prompt is shown again.
				if (dataString != null && dataString.length() > 0)
				{
					CSIDebug.println ("MicLeituraDataValidadeCartao :: processa() :: data = " + dataString, 3);
					String msg = validaData (dataString);
					if (msg != null)
					{
						try
						{
							control.esperaVolta(msg, "", "");
						}
						catch (ExcecaoNaoLocal e)
						{
							TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao ("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao (componente), componente.getConfiguracao().getNumeroComponente(), componente
									.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic (transacaoErro, "ERRO9");
							return 2;

						}

						// continue redisplays the prompt after the operator acknowledges the
						// error.
						continue;
					}
					else
					{

						try
						{
							// The typed four-character string is stored as is, without being
							// converted to a date.
							cmos.setValidadeCartao (dataString);
							return 0;
						}
						catch (ExcecaoNaoLocal e)
						{
							TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao ("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao (componente), componente.getConfiguracao().getNumeroComponente(), componente
									.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic (transacaoErro, "ERRO3");
							return 2;
						}

					}

				}
			}
			while (true);
		}
		else
		{
			return 0;
		}

	}

	/**
	 * Returns null when the entry is accepted, otherwise the description of PDV257 or PDV255. Only
	 * the first two digits are checked, as the month of a fixed day and year, so the last two
	 * digits are never examined.
	 */
	private String validaData (String data)
	{
		String msg = null;
		// A wrong length sets PDV257, but the month check still runs and can replace it: "123"
		// keeps PDV257 because month 12 is valid, while "13" ends with PDV255.
		if (data == null || data.length() != 4)
			msg = MensagensPDV.getDescricao("PDV257");
		try
		{
			// valida apenas o mes (dois primeiros digitos)
			Data d = new Data(1, Integer.parseInt (data.substring (0, 2)), 2000);
		}
		catch (ExcecaoDiaInvalido e)
		{}

		catch (ExcecaoMesInvalido e)
		{
			msg = MensagensPDV.getDescricao("PDV255");
		}
		catch (ExcecaoAnoInvalido e)
		{}
		return msg;
	}

	public static void main (String[] args)
	{}
}
