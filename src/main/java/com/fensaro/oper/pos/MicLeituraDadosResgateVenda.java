/*
 * Collects, through a three-step keyboard dialog on the customer and operator displays, the
 * terminal number, transaction number and amount of an earlier sale to be redeemed, then stores
 * the resulting transaction key and amount in the CMOS manager. processa drives the steps with a
 * step variable and calls the three protected readers in order. Each reader loops until it gets
 * usable input or the operator presses a key other than ENTRA. Going back from step two returns to
 * step one, from step three returns to step two, and from step one abandons the operation;
 * processa returns 0 on success, 1 when abandoned and 2 after handing an error to the component.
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
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;

/**
 * Implementação da micro operacao de leitura dos dados necessários para
 * realizar uma transacao de resgate
 */
public class MicLeituraDadosResgateVenda extends MicroOperacao
{
	/**
	 * Message key for the terminal-number prompt, resolved through MensagensPDV like the other two
	 * keys.
	 */
	private final static String NUMERO_PDV = "PDV368";

	private final static String NUMERO_TRANSACAO = "PDV369";

	private final static String VALOR_TRANSACAO = "PDV370";

	public MicLeituraDadosResgateVenda()
	{
	}

	public int processa (Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao)
	{
		PDV pdv = null;
		GerenciadorCMOS cmos = null;
		ControladorPerifericos control = componente.getPerifericos();

		// The component must be a PDV and its peripherals must expose a GerenciadorCMOS; a cast
		// failure is reported as invalid data and the operation ends with 2.
		try
		{
			pdv = (PDV) componente;
			control = componente.getPerifericos();
			cmos = (GerenciadorCMOS) control.getCmos();
		}
		catch (ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao ("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao (componente), componente.getConfiguracao().getNumeroComponente(), componente
					.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic (transacaoErro, "ERRO18");
			return 2;
		}
		ChaveTransacao chaveTransacao = null;

		CSIBigDecimal valor = null;
		if (chaveTransacao == null)
		{
			try
			{
				// passo is the current step: 1 reads the terminal number, 2 the transaction
				// number, 3 the amount, and 4 ends the loop. The three ifs run in sequence within
				// one pass, so a successful step falls straight into the next one.
				int passo = 1;
				String numeroPDV = null;
				int numeroTransacao = 0;
				while ((passo < 4))
				{
					if (passo == 1)
					{
						numeroPDV = leComponenteTransacao (pdv, control);
						if ((numeroPDV == null) || (numeroPDV.trim().length() <= 0))
						{
							return 1;
						}
						passo = 2;
					}
					if (passo == 2)
					{
						numeroTransacao = leNumeroTransacao (pdv, control);
						if (numeroTransacao > 0)
						{
							passo = 3;
						}
						else
						{
							// A result of 0 means the number prompt was left with a key other than
							// ENTRA, so the dialog goes back to the terminal-number prompt.
							passo = 1;
						}
					}
					if (passo == 3)
					{
						valor = leValorTransacao (pdv, control);
						if ((valor != null) && (valor.greater (CSIBigDecimal.getZero())))
						{
							passo = 4;
						}
						else
						{
							// A null amount means the amount prompt was left with another key, so
							// the transaction number is asked again.
							passo = 2;
						}
					}
				};
				// The key combines the component's business date, the typed terminal number, the
				// transaction number and the store code from the configuration.
				chaveTransacao = new ChaveTransacao (
						componente.getDataMovimento(), numeroPDV,
						numeroTransacao, componente.getConfiguracao().getCodigoLoja());
			}
			catch (ExcecaoNaoLocal e)
			{
				// Any peripheral failure during the dialog is reported as invalid data with code
				// ERRO18.
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao ("Dado inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao (componente), componente.getConfiguracao().getNumeroComponente(), componente
						.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic (transacaoErro, "ERRO18");
				return 2;
			}
		}

		if ((chaveTransacao != null) && (valor != null))
		{
			try
			{
				// The key is written before the amount; a failure in either write is reported as a
				// CMOS error with ERRO9.
				cmos.setChaveTransacao (chaveTransacao);
				if (valor != null)
					cmos.setValor (valor);
				return 0;
			}
			catch (ExcecaoNaoLocal ex)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao ("Erro ocorrido na CMOS", ex, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao (componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic (transacaoErro, "ERRO9");
				return 2;
			}
		}
		return 2;
	}

	/**
	 * Clears both displays, prompts for the terminal number and repeats until the operator
	 * confirms a non-blank entry with ENTRA; any other finishing key returns null. Events that are
	 * not keyboard events just redisplay the prompt.
	 */
	protected String leComponenteTransacao (PDV pdv,
			ControladorPerifericos control) throws ExcecaoNaoLocal
	{
		String codigoPDV = "";

		EventoDispositivoEntrada ev = null;
		do
		{
			control.limpaDisplay ("Ambos");
			
			control.imprimeDisplay (
					"Cliente",
					MensagensPDV.getDescricao (NUMERO_PDV));

			control.imprimeDisplayOperador (
					MensagensPDV.getDescricao (NUMERO_PDV),
					"@@@@@@@@@@@@@@@@@@", new String[] {
							"ENTRA",
							"VOLTA" });

			control.posicionaCursorDisplay("Ambos", 1, 0);

			ev = control.leDados (new long[] { 1L });

			if (ev instanceof EventoTeclado)
			{
				if (((EventoTeclado) ev).getTeclaFinalizadora().equals (
						"ENTRA"))
				{

					int numDigitados = ((EventoTeclado) ev)
							.getNumCaracteresDigitados();

					codigoPDV = ((EventoTeclado) ev).getStringLida();

					// Keeps only the last numDigitados characters of the read buffer, e.g. a
					// buffer "0000123" with 3 digits typed yields "123".
					codigoPDV = codigoPDV.substring(codigoPDV.length()
							- numDigitados);

				}
				else
					return (null);

			}
		}
		while ((codigoPDV == null) || (codigoPDV.trim().length() <= 0));
		return (codigoPDV);
	}

	/**
	 * Prompts for the transaction number and repeats until a positive integer is confirmed; any
	 * finishing key other than ENTRA returns 0, which processa treats as going back.
	 */
	protected int leNumeroTransacao (PDV pdv, ControladorPerifericos control)
			throws ExcecaoNaoLocal
	{
		int valor = 0;

		EventoDispositivoEntrada ev = null;
		do
		{
			control.limpaDisplay ("Ambos");
			
			control.imprimeDisplay (
					"Cliente",
					MensagensPDV.getDescricao (NUMERO_TRANSACAO));

			control.imprimeDisplayOperador (
					MensagensPDV.getDescricao (NUMERO_TRANSACAO), "ZZZZ",
					new String[] { "ENTRA",
							"VOLTA" });

			control.posicionaCursorDisplay("Ambos", 1, 0);
			ev = control.leDados (new long[] { 1L });

			if (ev instanceof EventoTeclado)
			{
				if (!((EventoTeclado) ev).getTeclaFinalizadora().equals (
						"ENTRA"))
					return (0);
				String stringLida = ((EventoTeclado) ev).getStringLida();

				try
				{
					// Non-numeric text leaves valor unchanged, and a zero or negative number also
					// fails the loop test, so both cause the prompt to be shown again.
					valor = Integer.valueOf (stringLida).intValue();
				}
				catch (NumberFormatException e)
				{
					// entrada nao numerica: pede o numero novamente
				}
			}

		}
		while (valor <= 0);
		return (valor);
	}

	/**
	 * Prompts for the amount and repeats until the converted value is greater than zero; a
	 * finishing key other than ENTRA returns null.
	 */
	protected CSIBigDecimal leValorTransacao (PDV pdv,
			ControladorPerifericos control) throws ExcecaoNaoLocal
	{
		CSIBigDecimal valor = null;

		EventoDispositivoEntrada ev = null;
		do
		{
			control.limpaDisplay ("Ambos");
						
			control.imprimeDisplay (
					"Cliente",
					MensagensPDV.getDescricao (VALOR_TRANSACAO));

			control.imprimeDisplayOperador (
					MensagensPDV.getDescricao (VALOR_TRANSACAO),
					"Z.ZZZ.ZZ9,99", new String[] {"ENTRA",
							"VOLTA" });

			control.posicionaCursorDisplay("Ambos", 1, 0);
			ev = control.leDados (new long[] { 1L });

			if (ev instanceof EventoTeclado)
			{
				if (!((EventoTeclado) ev).getTeclaFinalizadora().equals (
						"ENTRA"))
					return (null);

				String stringLida = ((EventoTeclado) ev).getStringLida();
				// transforma o valor lido e formatado em um objeto
				// CSIBigDecimal

				valor = pdv.getConfiguracao().getParametroInternacionalizacao().stringToNumero (stringLida);
				valor = pdv.getConfiguracao().getParametroInternacionalizacao().reduzPotenciaNum (valor);

			}
		}
		while ((valor == null) || (!valor.greater (CSIBigDecimal.getZero())));
		return (valor);
	}
}
