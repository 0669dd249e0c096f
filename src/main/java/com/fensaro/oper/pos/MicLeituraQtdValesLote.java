/*
 * Asks the operator how many vouchers the current lot holds and, if the number checks out, stores
 * it in the CMOS. It first checks that the component is a PDV and that its CMOS is a
 * GerenciadorCMOS. It then prompts until a non-zero integer is typed, checks it against a
 * configurable cap, and checks it against the lot size derived from the CMOS's first and last
 * voucher numbers. processa returns 0 after storing the count, 1 when the operator backs out or
 * acknowledges a rejection, and 2 after a failure has been handed to trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MicLeituraQtdValesLote extends MicroOperacao
{
	/**
	 * Fallback cap used when the general parameter named by LIMITE_VALE_PRESENTE_ATACADO does not
	 * parse as an integer; Integer.parseInt also throws NumberFormatException on null, so a
	 * missing description lands here too.
	 */
	private static final int LIMITE_VALE_PRESENTE_ATACADO_DEFAULT = 1000;
	private static final String LIMITE_VALE_PRESENTE_ATACADO = "LIMITE_VALE_PRESENTE_ATACADO";
	
	public static final String SOLICITA_QTD_VALES  = "SOLICITA_QTD_VALES";
	public static final String QTD_VALES_LOTE_INVALIDA  = "QTD_VALES_LOTE_INVALIDA";
	private static final String LIMITE_VALE_CUPOM_EXCEDIDO  = "LIMITE_VALE_ATACADO_EXCEDIDO";
	private static final String LIMITE_VALE_ATACADO_EXCEDIDO  = "LIMITE_VALE_ATACADO_EXCEDIDO";

	/**
	 * Shows the message for codMensagem with only a VOLTA option and waits for one input, then
	 * returns 1, so a rejected count ends the operation the same way a VOLTA does; a display or
	 * keyboard failure is reported as ERRO9 and yields 2.
	 */
	private int exibeErroAlternativaUm(Componente componente,String codMensagem)
	{
		ControladorPerifericos control = componente.getPerifericos();
		
		try
		{
			control.limpaDisplay("Operador");
			
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(codMensagem),
				"",new String[]{"VOLTA"});
			// The event read is discarded; the call only pauses until the operator responds.
			control.leDados(new long[]{1L});
		}
		catch (ExcecaoNaoLocal e)
		{
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido no Display ou Teclado",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName() }, getNumeroTransacao(componente), componente
							.getConfiguracao().getNumeroComponente(), componente
							.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO9");
			return 2;
		}
		return 1;
	}
	
	
	public int processa(Componente componente,EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao)
	{
		GerenciadorCMOS cmos=null;
		ControladorPerifericos control = componente.getPerifericos();
		int quantidade;
		int limiteVales;
		boolean numeroOk;

		// The casts fail fast with ERRO18 before any prompt is shown, so the loop below can rely
		// on cmos being a GerenciadorCMOS.
		try
		{
			PDV pdv = (PDV)componente;
			control = componente.getPerifericos();
			cmos = (GerenciadorCMOS)control.getCmos();
			quantidade = 0;
			numeroOk = false;
		}
		catch (ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[]{getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO18");
			return 2;
		}

		// Whenever control is inside this loop, quantidade is still 0, because the loop exits as
		// soon as a non-zero value is parsed; events that are not keyboard events simply
		// re-prompt.
		while(numeroOk == false)
		{
			try
			{
				EventoDispositivoEntrada ev=null;

				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(
								SOLICITA_QTD_VALES),
								"ZZZZZZ",new String[]{"ENTRA","VOLTA"});
				control.posicionaCursorDisplay("Ambos", 1, 0);
				ev = control.leDados(new long[]{1L});

				if(ev instanceof EventoTeclado)
				{
					// Leaving with VOLTA returns 1 before anything is written to the CMOS.
					if(((EventoTeclado)ev).getTeclaFinalizadora().equals("VOLTA"))
						return 1;
					String stringLida = ((EventoTeclado)ev).getStringLida();
					try {
						// On a non-numeric entry, quantidade keeps its 0 and the zero check below
						// re-prompts; negative numbers pass this loop and are judged by the checks
						// further down.
						quantidade = Integer.parseInt(stringLida);
					} catch (NumberFormatException nfe) {
						nfe.printStackTrace();
					}
					if(quantidade == 0)
					{
						numeroOk = false;
	    				continue;	    				
					}
					numeroOk = true;
				}
			}
			catch (ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display ou Teclado",
						e,
						componente.getEstadoMacroOperacao(),
						new String[]{getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,"ERRO9");
				return 2;
			}
		}
		try 
		{
			// The cap is re-read on every call, so a parameter change takes effect without
			// restarting.
			limiteVales = Integer.parseInt(ParametrosGeraisPDV.getDescricao(LIMITE_VALE_PRESENTE_ATACADO));
		} 
		catch (NumberFormatException e) 
		{
			limiteVales = LIMITE_VALE_PRESENTE_ATACADO_DEFAULT;	
		}
		// The check is strictly greater-than: with the default cap, 1000 is accepted and 1001 is
		// rejected.
		if(quantidade > limiteVales)
		{
			return exibeErroAlternativaUm(componente, LIMITE_VALE_ATACADO_EXCEDIDO);
		}
		// Both ends of the range count; for a lot numbered 101 to 150, qtdNumero = 150 - 101 + 1 =
		// 50, and only an entry of exactly 50 is accepted.
		int qtdNumero = (cmos.getNumeroFinalLoteVale() - cmos.getNumeroInicialLoteVale()) + 1;
		if(quantidade != qtdNumero)
		{
			return exibeErroAlternativaUm(componente, QTD_VALES_LOTE_INVALIDA);
		}
		try
		{
			// The count is stored twice, once as a decimal quantity built from its decimal text
			// (50 becomes "50") and once as the voucher count.
			cmos.setQuantidade(new CSIBigDecimal(""+quantidade+""));
			cmos.setNumeroValesCupom(quantidade);
		}
		catch (ExcecaoNaoLocal ex)
		{
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na CMOS",
					ex,
					componente.getEstadoMacroOperacao(),
					new String[]{getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO9");
			return 2;
		}

		CSIDebug.println("MicLeituraQtdValesLote -> cmos.getQuantidade() = " + cmos.getQuantidade());

		return 0;
	}
}
