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
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

/**
 *
 * <P><B>Micro-Operacao MicSolicitaDadosEmprestimoLuizaCred 
 *
 * Tipo da Micro Operacao: Primaria
 *
 * Descricao:
 * Recebe os dados para pagamento de financeira, emprestimos e...
 *
 *
 *
 */
public class MicSolicitaDadosEmprestimoLuizaCred extends MicroOperacao
{


	/** LABEL NUMERO DA TAD */
	private static final String NUMERO_TAD = "PDV593";
	/** LABEL NUMERO DA CONTA */
	private static final String NUMERO_CONTA = "PDV594";
	/** LABEL VALOR DA TAD */
	private static final String VALOR_TAD = "PDV595";

	/**
	 * Lê o numero da conta
	 * @throws ExcecaoNaoLocal
	 */
	protected String leNumeroConta(PDV pdv,ControladorPerifericos control)
	throws com.fensaro.services.exceptions.ExcecaoNaoLocal
	{
		// Only a positive number ends the loop; zero or a negative value shows the prompt again.
		String numeroConta = "";

		EventoDispositivoEntrada evnt = null;

		while (true)
		{
				control.limpaDisplay("Ambos");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(this.NUMERO_CONTA),"ZZZZZZZZZZZZZZ", new String[]{"ENTRA", "VOLTA"});

				// Input that is not a keyboard event is ignored and the prompt is shown again.
				evnt = control.leDados(new long[]{1L});

				if (evnt instanceof EventoTeclado)
				{
					if (((EventoTeclado) evnt).getTeclaFinalizadora().equals("ENTRA"))
					{
						 numeroConta = ((EventoTeclado) evnt).getStringLida();
						// Long.parseLong throws NumberFormatException on empty or non-numeric
						// text, and that exception is not caught by the ExcecaoNaoLocal handler in
						// processa.
						if (Long.parseLong(numeroConta) > 0 )
						{
							return numeroConta;
						}
					}
					else
					{
						// Any finishing key other than ENTRA cancels and returns null, which the
						// caller reads as going back a step.
						return null;
					}
				}
		}
	}


	/**
	 * Lê o numero da TAD
	 * @throws ExcecaoNaoLocal
	 */
	protected String leNumeroTad(PDV pdv,ControladorPerifericos control)
	throws com.fensaro.services.exceptions.ExcecaoNaoLocal
	{
		String numeroTad = "";

		EventoDispositivoEntrada evnt = null;

		while (true)
		{
				control.limpaDisplay("Ambos");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(this.NUMERO_TAD),"ZZZZZZZZ", new String[]{"ENTRA", "VOLTA"});

				evnt = control.leDados(new long[]{1L});

				if (evnt instanceof EventoTeclado)
				{
					if (((EventoTeclado) evnt).getTeclaFinalizadora().equals("ENTRA"))
					{
						 numeroTad = ((EventoTeclado) evnt).getStringLida();
						// Same rule as the account: only a value above zero is accepted, and
						// unparseable text throws.
						if (Long.parseLong(numeroTad) > 0 )
						{
							return numeroTad;
						}
					}
					else
					{
						return null;
					}
				}
		}
	}

	/**
	 * Leitura do valor para pagamento
	 */
	protected CSIBigDecimal leValorPagamento(PDV pdv,ControladorPerifericos control)throws com.fensaro.services.exceptions.ExcecaoNaoLocal
	{
		// Buscando o objeto de internacionalizacao
		ParametrosInternacionalizacao parametroInternacionalizacao = pdv.getConfiguracao().getParametroInternacionalizacao();

		// Inicializando o valor digitado
		CSIBigDecimal valor = CSIBigDecimal.getZero();

		EventoDispositivoEntrada evnt = null;

		// Repete ate ser digitado um valor positivo ou a operacao ser cancelada
		while (true)
		{
				control.limpaDisplay("Ambos");
				// The mask allows up to seven integer digits and two decimals; the typed text is
				// converted with the locale parameters and then scaled by reduzPotenciaNum.
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(this.VALOR_TAD),"Z.ZZZ.ZZ9,99", new String[] {"ENTRA","VOLTA"});

				evnt = control.leDados(new long[] {1L});

				if (evnt instanceof EventoTeclado)
				{
					if (((EventoTeclado) evnt).getTeclaFinalizadora().equals("ENTRA"))
					{
						// Ta ok o valor digitado.
						valor = parametroInternacionalizacao.reduzPotenciaNum(parametroInternacionalizacao.stringToNumero(((EventoTeclado) evnt).getStringLida()));

						// A value of zero or less repeats the prompt; only a cancel key leaves
						// without a value.
						if (valor.greater(CSIBigDecimal.getZero()))
							return valor;
					}
					else
						return null;
				}
		}
	}


	/**
	 * Processamento de uma micro-operacao
	 *
	 * @param com Componente a ser processado
	 * @param evnt Evento de entrada para próxima micro-operacao
	 * @param param Parametros para execucao da micro-operacao
	 * @return Evento associado com o estado
	 */
	public int processa(Componente com,EventoTransicaoEstado evnt,ParametroMacroOperacao param)
	{
		// Recebendo o componente...
		PDV pdv = null;

		GerenciadorCMOS gCmos = null;

		// aqui so tem perifericos!
		ControladorPerifericos conPerifericos = com.getPerifericos();

		// Fazendo o cast do componente ...
		try
		{
			pdv = (PDV)com;
			// Repeats the earlier assignment; the cast to PDV on the line above is what can fail.
			conPerifericos = com.getPerifericos();
			gCmos = (GerenciadorCMOS)conPerifericos.getCmos();
		}
		catch(ClassCastException e)
		{
			// Nao eh um PDV, trata a excecao colocando o componente em erro.
			ExcecaoObjetoInvalido exc = new ExcecaoObjetoInvalido();

			// Trata a excecao com o componente.
			TransacaoErroDadoInvalido tratada = TransacaoErroDadoInvalido.getTransacao("Cast inválido",exc,com.getEstadoMacroOperacao(),new String[] {this.getClass().getName()},this.getNumeroTransacao(com),com.getConfiguracao().getNumeroComponente(),com.getConfiguracao().getCodigoLoja());
			com.trataExcecaoMic(tratada,"ERRO18");

			return 2;
		}

		// Step do processamento. Processo serah realizado em 3 passos!
		int step = 1;

		// Dados digitados pelo operador
		String numeroTad = null;
		String numeroConta = null;
		// Set before the loop so that each step can go back one step and read its field again.
		CSIBigDecimal valorTad = CSIBigDecimal.getZero();


		try
		{
			// A cancel at step 1 leaves with return 1; a cancel at step 2 or 3 goes back one step,
			// so the loop only ends normally once all three values are read.
			while(step < 4)
			{
				// Se for o passo 1, entao ele recebe o numero do TAD
				if(step == 1)
				{
					// Lendo o numero do TAD
					numeroTad = leNumeroTad(pdv,conPerifericos);

					if (numeroTad == null)
						return 1;
					else
						step = 2;

				}
				// Se for o passo 2, entao ele recebe o numero da conta
				if(step == 2)
				{
					numeroConta = leNumeroConta(pdv,conPerifericos);
					if (numeroConta == null)
						step = 1;
					else
						step = 3;

				}
				// Se for o passo 3, entao ele recebe o valor do pagamento
				if(step == 3)
				{
					valorTad = leValorPagamento(pdv,conPerifericos);

					if (valorTad == null)
						step = 2;
					else
						step = 4;
				}
			}

		}
		catch(ExcecaoNaoLocal e)
		{
			TransacaoErroPerifericos tratada = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",e,com.getEstadoMacroOperacao(),new String[] {this.getClass().getName()},this.getNumeroTransacao(com),com.getConfiguracao().getNumeroComponente(),com.getConfiguracao().getCodigoLoja());
			com.trataExcecaoMic(tratada,"ERRO9");
			return 2;
		}

		// Se apertou ENTRA no ultimo passo.
		try
		{
			// The five CMOS writes are not atomic; an error partway leaves the earlier fields
			// already written.
			gCmos.setNumeroCliente(numeroConta);
			gCmos.setNumDoctoPagamento(numeroTad);
			// The expense type and operation type are fixed for this operation, whatever the
			// operator typed.
			gCmos.setTipoDespesa("9999");
			gCmos.setValorPagamento(valorTad);
			gCmos.setTipoDeOperacao("PAGTO_ADIANTAMENTO");

			return 0;
		}
		catch(ExcecaoNaoLocal e)
		{
			// DEU UM ERRO na CMOS
			TransacaoErroPerifericos tratada = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",e,com.getEstadoMacroOperacao(),new String[] {this.getClass().getName()},this.getNumeroTransacao(com),com.getConfiguracao().getNumeroComponente(),com.getConfiguracao().getCodigoLoja());
			com.trataExcecaoMic(tratada,"ERRO3");
			return 2;
		}

	}

}
