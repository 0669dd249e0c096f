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
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

/**
 * Descrição: Microoperação que pede para o usuário informar o número
 * do cliente através do display do PDV.
 */
public class MicLeituraNumeroCliente extends MicroOperacao
{
	/**
	 * Mensagem de erro de digitação inválida.
	 */
	private static final String ERRO_DIGITO_INVALIDO = "ENOP23";
	/**
	 * Mensagem de erro para o número de cliente inválido.
	 */
	private static final String ERRO_NUM_CLIENTE = "PDV214";
	/**
	 * Mensagem que pede para o usuário informar o número de cliente.
	 */
	private static final String PEDE_NUM_CLIENTE = "PDV208";
	/**
	 * Construtor.
	 */
	public MicLeituraNumeroCliente()
	{
		super();
	}

	/**
	 * Pede para o usuário digitar o número do cliente.
	 * @param componente ComponentePontoVenda a ser usado.
	 * @param evento EventoTransicaoEstado que originou esta execução.
	 * @return 0 se o número do cliente foi lido, 1 se a leitura não foi confirmada e 2 em caso de erro.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento,
				ParametroMacroOperacao macroOperacao)
	{
		// Returns 0 when the number is read, 1 when cancelled, and 2 on a cast or device error.
		CSIDebug.println("MicLeituraNumeroCliente::processa - INICIO");
		PDV pdv = null;
		GerenciadorCMOS cmos = null;
		ControladorPerifericos control = componente.getPerifericos();
		String codigoString = null;
		try
		{
			pdv = (PDV)componente;
			control = componente.getPerifericos();
			cmos = (GerenciadorCMOS) control.getCmos();
		}
		catch (ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[] {this.getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		try
		{
			EventoDispositivoEntrada ev = null;
			control.limpaDisplay("Ambos");
			// The customer display receives the message key translated twice, once inside the
			// other.
			control.imprimeDisplay("Cliente",
				MensagensPDV.getDescricao(MensagensPDV.getDescricao(PEDE_NUM_CLIENTE)));
			// The current CMOS customer number is shown prefilled in the nine-position field.
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(PEDE_NUM_CLIENTE),
				"ZZZZZZZZZ",cmos.getNumeroCliente());
			control.posicionaCursorDisplay("Ambos",1,0);
			ev = control.leDados(new long[] {1L});
			// A non-keyboard event leaves codigoString null, and that null is still written to the
			// CMOS below with 0 returned.
			if(ev instanceof EventoTeclado)
			{
				if(((EventoTeclado)ev).getTeclaFinalizadora().equals("ENTRA"))
				{
					codigoString = ((EventoTeclado)ev).getStringLida();
				}
				else
				{
					// Any finalizer other than ENTRA clears the prefilled field and returns 1
					// without changing the CMOS.
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(PEDE_NUM_CLIENTE),
						"ZZZZZZZZZ","");
					return 1;
				}
			}
		}
		catch (ExcecaoNaoLocal e)
		{
			pdv.trataExcecaoMic(ERRO_NUM_CLIENTE);
			return 2;
		}
		//Tenta deixar el numero de cliente lido na CMOS.
		try
		{
			// Stores the raw read string with no trimming or validation.
			cmos.setNumeroCliente(codigoString);
		}
		catch (ExcecaoNaoLocal ex)
		{
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao(
				"Erro ocorrido na CMOS",
				ex,
				componente.getEstadoMacroOperacao(),
				new String[] {this.getClass().getName()},
				getNumeroTransacao(componente),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO9");
			return 2;
		}
		CSIDebug.println("MicLeituraNumeroCliente::processa - FIM");
		return 0;
	}
}
