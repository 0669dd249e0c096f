/*
 * Sets the installment count for a TEF credit receipt and saves it in the CMOS. A
 * fixed-installment plan supplies the count directly. Otherwise, when the PEDE_NUM_PARC_TEF_CRED
 * parameter is true, the operator is prompted in a loop until a positive number is confirmed or
 * VOLTA is pressed; without a confirmed entry the plan weight is used, or 1 when there is no plan.
 * Entering through the TEFCREDITO or CDC event first clears the card-transaction parameters in the
 * CMOS, which decides where the count is written at the end. Returns 0 on success and 1 on
 * back-out or on any cast or peripheral error.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao2;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixas;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.ConjuntoDadosRecebimento;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoTEFCreditoMagnetico;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 * Descrição: Faz a Leitura do Indicador do Número da Parcelas para a operação de recebimento via TEF Crédito.
 */
public class MicLeituraNumParcelasTEFCredito extends MicroOperacao
{
	// mensagem usada ao pedir o número de parcelas.
  private static final String PEDE_NUM_PARC_TEF_CRED = "PEDE_NUM_PARC_TEF_CRED";
	private static final String MENSAGEM1 = "TEF17";
	/**
	 * Construtor.
	 */
	public MicLeituraNumParcelasTEFCredito()
	{
		super();
	}

	/**
	 * Executa a Ação.
	 * @param componente ComponenteColetorDados Componente que está executando a ação.
	 * @param eventoTransicao EventoTransicaoEstado Evento que foi recebido que originou esta execução.
	 * @return int o número do evento.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao,
				ParametroMacroOperacao macroOperacao)
	{
		ControladorPerifericos control = componente.getPerifericos();
		// Starts at 0 but is always replaced before being stored: by the fixed plan's size, by the
		// confirmed operator entry, or by the plan-weight fallback.
		int parcelas = 0;

		String considera = ParametrosGeraisPDV.getDescricao("CONSIDERA_FORMAS_PENDENTE");
		// Compared ignoring case, so "TRUE" or "True" also count as true.
		boolean tratarPendente = (considera.equalsIgnoreCase("true"));

		GerenciadorCMOS cmos;
		try
		{
			cmos = (GerenciadorCMOS) control.getCmos();
		}
		catch(ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
				"Cast inválido", new ExcecaoObjetoInvalido(),
				componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()},
				getNumeroTransacao(componente),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 1;
		}

		// verifica se entrou a partir do estado CDC ou TEF CREDITO
		CSIDebug.println("evento = "+eventoTransicao.getIdEvento());
		// A fresh entry from the TEFCREDITO or CDC event drops any card-transaction parameters
		// left in the CMOS; while they stay null, the count is stored further down through
		// setQuantidadeParcelas rather than in the parameters object.
		if (eventoTransicao.getIdEvento().equals("TEFCREDITO") ||
         eventoTransicao.getIdEvento().equals("CDC"))
		{
			try
			{
				cmos.setParamsTransCTF(null);
			}
			catch(ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
				"Erro ocorrido na CMOS", e,
				componente.getEstadoMacroOperacao(),
				new String[] {this.getClass().getName()}, getNumeroTransacao(componente),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				return 1;
			}
		}

    // Trimmed and compared ignoring case; when false, the prompt loop below never runs and the
    // fallback count is used instead.
    boolean pedeNumParc = ParametrosGeraisPDV.getDescricao(PEDE_NUM_PARC_TEF_CRED).trim().equalsIgnoreCase("true");
		// Obtem o Plano de Pagamento da CMOS
		PlanoPagamento plano = cmos.getPlanoPagamento();
		// A fixed-installment plan defines the count as the size of its installment collection, so
		// the operator is never asked in that case.
		if ( plano instanceof PlanoNumeroParcelasFixas )
			parcelas = ((PlanoNumeroParcelasFixas)plano).getParcelas().tamanho();
		else
		{
		  // Records the outcome of the last entry: 1 for a confirmed valid number, 2 for blank or
		  // non-positive input. Only 1 makes the loop break with the typed value kept.
		  int indEntra = 0;
			// pedeNumParc never changes inside the loop, so it repeats until a valid entry breaks
			// out or a return leaves the method. Events that are not keyboard events just lead to
			// the prompt being redrawn.
			for(;pedeNumParc;)
			{
  			  // solicita a leitura do Número da Parcelas
  				try
  				{
  					EventoDispositivoEntrada evento = null;
    			    // The operator display is cleared and redrawn on every pass, so an earlier
    			    // error message does not stay on screen.
    			    control.limpaDisplay("Operador");
    			    control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM1),"ZZ", new String[] { "VOLTA","ENTRA" });
    				evento = control.leDados(new long[] {1L});
					if(evento instanceof EventoTeclado)
					{
						EventoTeclado ev = (EventoTeclado)evento;
						// se a tecla finalizadora for VOLTA, limpa o display e retorna 1
						if(ev.getTeclaFinalizadora().equals("VOLTA"))
						{
							try
							{
								control.limpaDisplay("Operador");
							}
							catch(ExcecaoNaoLocal e)
							{
								TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
									"Erro ocorrido no Display", e,
									componente.getEstadoMacroOperacao(),
									new String[] {this.getClass().getName()}, getNumeroTransacao(componente),
									componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
								componente.trataExcecaoMic(transacaoErro, "ERRO2");
								return 1;
							}
							// VOLTA abandons the operation with 1 and leaves the installment count
							// in the CMOS as it was.
							return 1;
						}
						else if (ev.getTeclaFinalizadora().equals("ENTRA"))
						{
							// The read string covers the whole input field, so only the trailing
							// characters the operator actually typed are taken. For example, a
							// read string of length 3 with 1 digit typed gives num = 2, and only
							// the last character is kept.
							int num = ev.getStringLida().length() - ev.getNumCaracteresDigitados();
							String numParcelas = ev.getStringLida().substring(num);
                // Blank, zero or negative input is flagged with 2 so that an error message is
                // shown and the prompt repeats. For example, typing 0 sets indEntra to 2.
                if(numParcelas.trim().equals("") || Integer.parseInt(numParcelas) <= 0)
                {
									indEntra = 2;
								}
								else
								{
							try
							{
									parcelas = Integer.parseInt(numParcelas);
									indEntra = 1;
							}
							catch(NumberFormatException e)
							{
								indEntra = 0;
							}
								}
							if (indEntra == 2)
							{
								try
								{
									control.limpaDisplay("Operador");
									// Shows the invalid-count message and waits for VOLTA, after
									// which the loop redraws the prompt.
									control.esperaVolta(MensagensPDV.getDescricao("NUM_PARC_INVALIDO"),"","");
								}
								catch(ExcecaoNaoLocal e)
								{
									TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
										"Erro ocorrido no Display", e,
										componente.getEstadoMacroOperacao(),
										new String[] {this.getClass().getName()}, getNumeroTransacao(componente),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
									componente.trataExcecaoMic(transacaoErro, "ERRO2");
									return 1;
								}
							}
							else if (indEntra == 1)
							{
								break;
							}
						}
					}
				}
				catch(ExcecaoNaoLocal e)
				{
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido no Display ou Teclado", e,
					componente.getEstadoMacroOperacao(),
					new String[] {this.getClass().getName()}, getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO9");
					return 1;
				}
      }

      // sem número digitado, usa o peso do plano
      if(!pedeNumParc || indEntra !=1)
  		{
  			// Example: with prompting off and a plan of weight 3, the count becomes 3; with no
  			// plan at all, it becomes 1.
  			if (plano != null)
  				parcelas = plano.getPeso();
  			else
  				parcelas = 1;	// sem plano: uma parcela
  		}
		}
		// When parameters exist, the count is written into whichever credit-card parameter type is
		// stored, and that object is written back to the CMOS. Otherwise the count goes to the
		// CMOS quantity field.
		if(cmos.getParamsTransCTF() != null)
		{
			ParamsTransFinanceiraCartao params = null;
			if (cmos.getParamsTransCTF() instanceof ParamsTransFinanceiraCartaoCredito)
			{
				params = (ParamsTransFinanceiraCartaoCredito) cmos.getParamsTransCTF();
				// seta o número de parcelas
				((ParamsTransFinanceiraCartaoCredito) params).setNumParcelas(parcelas);
			}
			else if (cmos.getParamsTransCTF() instanceof ParamsTransFinanceiraCartao2)
			{
				params = (ParamsTransFinanceiraCartao2) cmos.getParamsTransCTF();
				// seta o número de parcelas
				((ParamsTransFinanceiraCartao2) params).setNumParcelas(parcelas);
			}
			// atualiza os Parametros Gerais de uma Transação Cartão na CMOS
			try
			{
				// Writing the object back is what keeps the change in the CMOS. The display is
				// cleared only after this write succeeds.
				cmos.setParamsTransCTF(params);
				control.limpaDisplay("Operador");
				CSIDebug.println("MicLeituraNumParcelasTEFCredito.processa - atualizou num parcelas = "+parcelas);
			}
			catch(ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido em algum periferico", e,
					componente.getEstadoMacroOperacao(),
					new String[] {this.getClass().getName()}, getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO10");
				return 1;
			}
		}
		else
		{
			// sem parâmetros de transação: guarda a quantidade de parcelas diretamente na CMOS
			try
			{
				cmos.setQuantidadeParcelas(parcelas);
				CSIDebug.println("MicLeituraNumParcelasTEFCredito.processa - atualizou num parcelas na CMOS = "+parcelas);
			}
			catch(ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na CMOS", e,
					componente.getEstadoMacroOperacao(),
					new String[] {this.getClass().getName()}, getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				return 1;
			}
		}
		return 0;
	}

	/**
         * Verifica se o recebimento enviado é do tipo RecebimentoTEFCreditoMagnetico
	 * @param rec Representa um recebimento efetuado.
	 */
	private boolean isRecebTEFCreditoMagnetico(Recebimento rec)
	{
		// Returns true when the receipt carries magnetic TEF credit data. An at-sight receipt has
		// its single data item checked; any other receipt is treated as deferred, and its data
		// items are scanned until the first match.
		if (rec instanceof RecebimentoAVista)
		{
			RecebimentoAVista recebimentoAVista = (RecebimentoAVista) rec;
			DadosRecebimento dadosRecebimento = recebimentoAVista.getRecebimento();
			if (dadosRecebimento instanceof RecebimentoTEFCreditoMagnetico)
				return true;
		}
		else	// recebimento a prazo
		{
			RecebimentoAPrazo recebimentoAPrazo = (RecebimentoAPrazo) rec;
			ConjuntoDadosRecebimento conjuntoDadosRecebimento = recebimentoAPrazo
				.getRecebimentos();
			Enumeration enumDadosRecebimentos = conjuntoDadosRecebimento.elementos();
			while (enumDadosRecebimentos.hasMoreElements())
			{
				DadosRecebimento dadosRecebimento;
				dadosRecebimento = (DadosRecebimento) enumDadosRecebimentos.nextElement();
				if (dadosRecebimento instanceof RecebimentoTEFCreditoMagnetico)
					return true;
			}
		}
		return false;
	}
}
