/*
 * Asks the operator for a boarding fee on a TEF card transaction, caps it at a percentage of the
 * transaction value taken from the TEF reply, and stores it in the CMOS transaction parameters.
 * Operation "31", or a reply with no positive rate, skips the prompt. Otherwise the prompt repeats
 * until the operator backs out or enters a value within the cap.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsDebitoCredito2;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao2;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito2;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoParcelado2;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

public class MicLeituraTaxaEmbarque extends MicroOperacao
{
    /**
     * Prompt key for the fee entry; MENSAGEM2 is shown when the entered fee exceeds the cap.
     */
    private static final String MENSAGEM1 = "TEF22";

    private static final String MENSAGEM2 = "TEF24";

    /**
     * Returns 0 when the fee is skipped or stored. Returns 1 on VOLTA, on a cast failure, on a
     * display error or on a CMOS write failure.
     */
    public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao)
    {
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos;
		try
		{
			cmos = (GerenciadorCMOS)control.getCmos();
		} catch(ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", 
					
				new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), 
				new String[] { getClass().getName() }, 
				getNumeroTransacao(componente),
				componente.getConfiguracao().getNumeroComponente(), 
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 1;
		}
		ParamsTransCTF paramsTransCTF = cmos.getParamsTransCTF();
		// Operation "31" skips the fee entirely and returns 0.
		if (!paramsTransCTF.getOperacao().equals("31"))
		{
			CSIBigDecimal taxaMaxima = CSIBigDecimal.getZero();
			ParamsDebitoCredito2 paramsDebitoCredito2 = (ParamsDebitoCredito2)cmos.getRetornoTEF().getParametrosDebitoCredito();
			String taxaMaximaStr = paramsDebitoCredito2.getTaxaEmbarque();
			try
			{
				// Text that cannot be parsed leaves the cap at zero, so no prompt is shown and 0
				// is returned.
				taxaMaxima = new CSIBigDecimal(taxaMaximaStr);
			} catch(NumberFormatException e)
			{
			}
			if (taxaMaxima.greater(CSIBigDecimal.getZero()))
			{
				CSIBigDecimal valorTransacao = paramsTransCTF.getValor();
				// The rate is read as a percentage. For example, "10" becomes 0.10, and with a
				// transaction value of 150.00 the cap is 15.00.
				taxaMaxima = taxaMaxima.movePointLeft(2).multiply(valorTransacao, 2, 1);
				EventoDispositivoEntrada evento;
				while (true)
				{
					try
					{
						control.limpaDisplay("Operador");
						// The mask "Z.ZZZ.ZZ9,99" shapes the entry field, and the finalizing keys
						// offered are VOLTA and ENTRA.
						control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM1), "Z.ZZZ.ZZ9,99", new String[]
						{ "VOLTA", "ENTRA" });
						evento = control.leDados(new long[]
						{ 1L });
					} catch(ExcecaoNaoLocal excep)
					{
						// Erro ocorrido em algum periferico.
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", 
							excep, componente.getEstadoMacroOperacao(), 
							new String[] { this.getClass().getName() }, 
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(), 
							componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO9");
						return 1;
					}
					// Non-keyboard events, and keys other than VOLTA and ENTRA, fall through and
					// show the prompt again.
					if (evento instanceof EventoTeclado)
					{
						EventoTeclado ev = (EventoTeclado) evento;
						if (ev.getTeclaFinalizadora().equals("VOLTA"))
						{
							return 1;
						}
						if (ev.getTeclaFinalizadora().equals("ENTRA"))
						{
							CSIBigDecimal taxa;
							// Only the trailing typed characters are kept. For example, a read
							// string "0001250" with 4 digits typed gives "1250". An empty entry
							// becomes "000".
							int num = ev.getStringLida().length() - ev.getNumCaracteresDigitados();
							String digitos = ev.getStringLida().substring(num);
							if (digitos.equals(""))
								digitos = "000";
							ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
							// The digits go through reduzPotenciaNum of the configured
							// internationalization parameters, and that result, not the raw digit
							// string, is compared with the cap.
							taxa = inter.reduzPotenciaNum(new CSIBigDecimal(digitos));
							// A fee above the cap shows MENSAGEM2, waits for VOLTA and then
							// prompts again. A fee exactly equal to the cap is accepted.
							if (taxa.greater(taxaMaxima))
							{
								try
								{
									String mensagem =  MensagensPDV.getDescricao(MENSAGEM2);
									control.esperaVolta(mensagem, "", "");
								} catch(ExcecaoNaoLocal excep)
								{
									TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
										"Erro ocorrido no Display ou Teclado",
										excep,
										componente.getEstadoMacroOperacao(),
										new String[]
										{ this.getClass().getName() },
										getNumeroTransacao(componente),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
									componente.trataExcecaoMic(transacaoErro, "ERRO9"); // erro generico
									return 1;
								}
								continue;
							}
							// Only these three parameter types receive the fee. Any other type is
							// still written back to the CMOS, unchanged.
							if (paramsTransCTF instanceof ParamsTransFinanceiraCartaoCredito2)
								((ParamsTransFinanceiraCartaoCredito2) paramsTransCTF).setTaxaEmbarque(taxa);
							else if (paramsTransCTF instanceof ParamsTransFinanceiraCartao2)
								((ParamsTransFinanceiraCartao2) paramsTransCTF).setTaxaEmbarque(taxa);
							else if (paramsTransCTF instanceof ParamsTransFinanceiraCartaoParcelado2)
								((ParamsTransFinanceiraCartaoParcelado2) paramsTransCTF).setTaxaEmbarque(taxa);
							try
							{
								// A failed CMOS write is reported as ERRO3 and returns 1.
								cmos.setParamsTransCTF(paramsTransCTF);
							} catch(ExcecaoNaoLocal excep)
							{
								// Erro ocorrido no componente interno.
								TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
									excep, componente.getEstadoMacroOperacao(), new String[]
									{ this.getClass().getName() }, getNumeroTransacao(componente),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
								componente.trataExcecaoMic(transacaoErro, "ERRO3");
								return 1;
							}
							return 0;
						}
					}
				}
			}
		}
		return 0;
	}
}
