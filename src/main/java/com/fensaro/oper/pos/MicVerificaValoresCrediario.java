/*
 * Checks, at a point-of-sale terminal, whether a store-credit customer's limits can absorb the
 * own-card receivables already entered plus the current payment plan before the sale goes on.
 * `processa` reads the customer credit data, the receivables, the plan and the insurance from the
 * CMOS manager. On a consulted branded card it only compares the available limit with the own-card
 * receivables plus the transition value. On the other path it uses `getValores` to charge existing
 * own-card receivables against the balances, then checks the new plan's installment against the
 * available balance and the plan total against the upper balance. Own-card receivables are found
 * by matching a receivable's integer form key against the general parameter
 * FORMA_RECEBIMENTO_CARTAO_PROPRIO, and the operator can have them all removed through
 * `removeTodosRecebimentosCartaoProprio`.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.DadosSeguro;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixas;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.ConjuntoDadosGenericos;
import com.fensaro.info.recebimentos.ConjuntoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A micro-operation step whose `processa` returns 0 when the checks pass or are skipped, and 2
 * when a limit is exceeded or an error has been handed to the component.
 */
public class MicVerificaValoresCrediario extends MicroOperacao
{
	/**
	 * These three names are the keys `getValores` writes into its result table, and `processa`
	 * reads the balances back with the same fields, so a key must not be changed in only one
	 * place.
	 */
	private String SALDO_DISPONIVEL      = "SALDO_DISPONIVEL";
	private String SALDO_DEVEDOR         = "SALDO_DEVEDOR";
	private String SALDO_SUPERIOR        = "SALDO_SUPERIOR";

	/**
	 * The outcome depends on the consultation status and on the branded flag in the customer
	 * credit data. The installment is taken from a fixed-installment plan, and the display prompts
	 * block on the operator's key before returning.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal
	{
		// Any other component type skips all checks and is reported as an invalid cast with code
		// ERRO18.
		if(componente instanceof PDV)
		{
			PDV pdv = (PDV)componente;
			ControladorPerifericos control = componente.getPerifericos();
			GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
			// Without customer credit data the sale is not on credit, so the method logs and
			// returns 0 with no check.
			if(cmos.getDadosClienteCrediario() !=null)
			{
				// This is computed before any receivable is removed and is reused by both
				// keep-plans prompts below.
				boolean temRecebimentoCartaoProprio = temRecebimentoCartaoProprio(cmos);
				// A nonzero status always ends in this block, returning 2 when the branded limit
				// fails and 0 otherwise, so non-branded cards with a nonzero status pass
				// unchecked.
				if(cmos.getDadosClienteCrediario().getStatusConsula() != 0)
				{
					CSIDebug.println("MicVerificaValoresCrediario :: processa :: PDV ON-OFF");
					String codCartaoBand    = cmos.getDadosClienteCrediario().getCodigoCartaoBand();
					// The branded check runs only when the card code is non-blank, the
					// `zerosEsquerda` result is neither "" nor "0", and the branded flag is set.
					boolean ehBandeirado = cmos.getDadosClienteCrediario().isEhBandeirado();

					// cartão bandeirado
					if (codCartaoBand != null && (!codCartaoBand.trim().equals("")) && (!StringUtil.zerosEsquerda(codCartaoBand.trim()).equals("")) && (!StringUtil.zerosEsquerda(codCartaoBand.trim()).equals("0")) && ehBandeirado)
					{
						if (limiteBandeiradoOK(cmos)) // verifica se o limite de crédito cobre a soma dos recebimentos
						{
							if (temRecebimentoCartaoProprio)
							{
								// Both display lines offer VOLTA and ENTRA, and one key is read.
								// Only VOLTA removes the own-card receivables; any other
								// finalizing key keeps them.
								control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV973"),"",new String[]{ "VOLTA", "ENTRA" },0,0);
								control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV974"),"",new String[]{ "VOLTA", "ENTRA" },1,0);

								EventoDispositivoEntrada evGeral = control.leDados(new long[]{ 1L });
								EventoTeclado eventoTeclado = (EventoTeclado)evGeral;
								String tecla = eventoTeclado.getTeclaFinalizadora();

								CSIDebug.println("MicVerificaValoresCrediario :: processa :: Manter plano(s) anterior(es)? " + tecla);
								if (tecla.equalsIgnoreCase("VOLTA"))
									removeTodosRecebimentosCartaoProprio(cmos);
							}
						}
						else // limite bandeirado é menor que a soma dos recebimentos
						{
							// When the limit is short, both displays are cleared, the PDV328
							// message waits for VOLTA, and 2 refuses the step.
							control.limpaDisplay("Ambos");
							control.esperaVolta(MensagensPDV.getDescricao("PDV328"), "", "");
							return 2;
						}
					}
					return 0;
				}
				else if ((cmos.getDadosClienteCrediario().getStatusConsula() == 0) && cmos.getDadosClienteCrediario().isEhBandeirado()) // evita a consulta de limite de crédito
					return 0;
				else
				{
					// Status zero with a non-branded card reaches this block, and the limit checks
					// below run only if at least one deferred receivable uses the own-card form.
					boolean existeRecebimentoCartaoProprio = false;

					for(int i=1; i<=cmos.getNumRecebimento(); i++)
					{
						Recebimento recebimento = cmos.getRecebimento(i);
						if(recebimento instanceof RecebimentoAPrazo)
						{
							RecebimentoAPrazo recebimentoAPrazo = (RecebimentoAPrazo)recebimento;

							// If the parameter is missing, the default "0" parses to 0. A
							// receivable whose form key is not a `ChaveInteira` also keeps code 0,
							// so it matches in that case. If parsing fails, the form stays -1.
							String formaCartaoProprio = "0";
							try
							{
								formaCartaoProprio = ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO");
							}
							catch(ExcecaoObjetoInexistente e)
							{
								CSIDebug.println(e);
							}
							int formaParametrizada = -1;
							try
							{
								formaParametrizada = Integer.parseInt(formaCartaoProprio);
							}
							catch(Exception e)
							{
								CSIDebug.println(e);
							}
							int codFormaRecebimento = 0;
							if (recebimentoAPrazo != null)
							{
								Chave chave = recebimentoAPrazo.getFormaRecebimentoAssociada();
								if (chave instanceof ChaveInteira)
									codFormaRecebimento = ((ChaveInteira)chave).getValor();
							}

							if (formaParametrizada == codFormaRecebimento)
								existeRecebimentoCartaoProprio = true;

						}
					}

					if (!existeRecebimentoCartaoProprio)
						return 0;
				}

				// The returned balances already include the existing own-card receivables:
				// available reduced by their installments and debt increased by their values.
				Hashtable valores = getValores(cmos);

				CSIBigDecimal saldoDisponivel = (CSIBigDecimal)valores.get(SALDO_DISPONIVEL);
				CSIBigDecimal saldoSuperior = (CSIBigDecimal)valores.get(SALDO_SUPERIOR);
				CSIBigDecimal saldoDevedor = (CSIBigDecimal)valores.get(SALDO_DEVEDOR);



				PlanoPagamento planoPagamento = cmos.getPlanoPagamento();

				// If the plan is not a fixed-installment plan, both values stay zero, so the
				// checks below see only the existing receivables.
				CSIBigDecimal valorParcela = CSIBigDecimal.ZERO;
				CSIBigDecimal valorPlano = CSIBigDecimal.ZERO;


				DadosSeguro dadosSeguro = cmos.getDadosSeguro();
				CSIBigDecimal valorSeguro = CSIBigDecimal.ZERO;
				if(dadosSeguro != null && dadosSeguro.getValorSeguro() != null)
					valorSeguro = dadosSeguro.getValorSeguro();

				if(planoPagamento instanceof PlanoNumeroParcelasFixas)
				{
					valorPlano = ((PlanoNumeroParcelasFixas)planoPagamento).getTotalParcelas();

					CSIDebug.println("MicVerificaValoresCrediario :: processa :: Valor do plano = " + valorPlano);

					int quantidadeParcelas = ((PlanoNumeroParcelasFixas)planoPagamento).getParcelas().tamanho();

					CSIDebug.println("MicVerificaValoresCrediario :: processa :: Quantidade de parcelas = " + quantidadeParcelas);
					valorPlano = valorPlano.add(valorSeguro);
					// Insurance is spread over the installments. For example, a total of 900 plus
					// insurance of 100 over 4 installments gives an installment of 250.
					valorParcela = valorPlano.divide(new CSIBigDecimal(""+quantidadeParcelas), 4);

					CSIDebug.println("MicVerificaValoresCrediario :: processa :: Valor da parcela = " + valorParcela);
				}

				try
				{
					// If the display clear fails, the error is reported as ERRO2 and the step is
					// refused before any balance is compared.
					control.limpaDisplay("Ambos");
				}
				catch(ExcecaoNaoLocal e)
				{
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO2");
					return 2;
				}

				// Event type 1 charges a full installment against the available balance. Type 0
				// charges three tenths of it, so an installment of 250 costs 75. Any other type
				// leaves the balance as it is.
				if(cmos.getTipoEventoSelecionado() == 1)
				{
					CSIDebug.println("");
					CSIDebug.println("MicVerificaValoresCrediario :: processa :: Evento especial");
					CSIDebug.println("MicVerificaValoresCrediario :: processa :: Valor da parcela = " + valorParcela);

					saldoDisponivel = saldoDisponivel.subtract(valorParcela);

					CSIDebug.println("MicVerificaValoresCrediario :: processa :: Saldo disponível = " + saldoDisponivel);
				}
				else if(cmos.getTipoEventoSelecionado() == 0)
				{
					CSIDebug.println("");
					CSIDebug.println("MicVerificaValoresCrediario :: processa :: Evento rotativo");

					valorParcela = valorParcela.multiply(new CSIBigDecimal("3"));
					valorParcela = valorParcela.divide(CSIBigDecimal.DEZ, 4);

					CSIDebug.println("MicVerificaValoresCrediario :: processa :: Valor da parcela = " + valorParcela);

					saldoDisponivel = saldoDisponivel.subtract(valorParcela);

					CSIDebug.println("MicVerificaValoresCrediario :: processa :: Saldo disponível = " + saldoDisponivel);
				}

				// A result of exactly zero still passes; only a negative available balance refuses
				// the plan, after showing PDV970/PDV972 and waiting for one key.
				if(saldoDisponivel.lesser(CSIBigDecimal.ZERO))
				{
					CSIDebug.println("MicVerificaValoresCrediario :: processa :: Limite Disponível foi ultrapassado");

					control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV970"),"",new String[]{ "VOLTA" },0,0);
					control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV972"),"",new String[]{ "VOLTA" },1,0);

					control.leDados(new long[]{ 1L });

					return 2;
				}

				// The upper-balance test uses the whole plan value, insurance included, not the
				// installment. Because the comparison is strict, a debt equal to the upper balance
				// passes.
				saldoDevedor = saldoDevedor.add(valorPlano);
				CSIDebug.println("MicVerificaValoresCrediario :: processa :: Saldo devedor = " + saldoDevedor);


				if(saldoDevedor.greater(saldoSuperior))
				{
					CSIDebug.println("MicVerificaValoresCrediario :: processa :: Saldo Superior foi ultrapassado");

					control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV971"),"",new String[]{ "VOLTA" },0,0);
					control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV972"),"",new String[]{ "VOLTA" },1,0);

					control.leDados(new long[]{ 1L });

					return  2;
				}

				// This is reached only on the status-zero, non-branded path, after both balance
				// checks passed, and it asks whether to keep the earlier own-card plans.
				if (temRecebimentoCartaoProprio)
				{
					control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV973"),"",new String[]{ "VOLTA", "ENTRA" },0,0);
					control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV974"),"",new String[]{ "VOLTA", "ENTRA" },1,0);

					EventoDispositivoEntrada evGeral = control.leDados(new long[]{ 1L });
					EventoTeclado eventoTeclado = (EventoTeclado)evGeral;
					String tecla = eventoTeclado.getTeclaFinalizadora();

					CSIDebug.println("MicVerificaValoresCrediario :: processa :: Manter plano(s) anterior(es)? " + tecla);
					if (tecla.equalsIgnoreCase("VOLTA"))
						removeTodosRecebimentosCartaoProprio(cmos);
				}
			}
			else
			{
				CSIDebug.println("MicVerificaValoresCrediario :: processa :: PDV OFF-OFF");
			}
			// Returned both when all checks pass and when there is no credit customer.
			return 0;
		}

		// This error path runs only when the component is not a PDV.
		TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
		componente.trataExcecaoMic(transacaoErro, "ERRO18");
		return 2;
	}

	/**
	 * Builds the full own-card list through `getRecebimentosCartaoProprio` and reports whether it
	 * is non-empty, so each call rereads the parameter and rescans the receivables.
	 */
	private boolean temRecebimentoCartaoProprio(GerenciadorCMOS cmos)
	{
		CSIDebug.println("MicVerificaValoresCrediario :: temRecebimentoCartaoProprio :: INÍCIO");
		boolean retorno = false;

		Vector recebimentosCartaoProprio = getRecebimentosCartaoProprio(cmos);
		if (recebimentosCartaoProprio.size() > 0)
			retorno = true;

		CSIDebug.println("MicVerificaValoresCrediario :: temRecebimentoCartaoProprio ? " + retorno);
		CSIDebug.println("MicVerificaValoresCrediario :: temRecebimentoCartaoProprio :: FIM");
		return retorno;
	}

	/**
	 * Walks the CMOS receivables by 1-based position up to `getNumRecebimento`. It keeps only
	 * deferred receivables whose form key is a `ChaveInteira` equal to the parameter, in their
	 * original order. A missing or non-numeric parameter leaves the form code at 0.
	 */
	private Vector getRecebimentosCartaoProprio(GerenciadorCMOS cmos)
	{
		CSIDebug.println("MicVerificaValoresCrediario :: getRecebimentosCartaoProprio :: INÍCIO");
		Vector retorno = new Vector();
		Recebimento recebimento;
		Chave chave;
		int codFormaRecebimento;
		int quantidadeRecebimentos = cmos.getNumRecebimento();

		String formaCartaoProprio = "";
		try
		{
			formaCartaoProprio = ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO");
		}
		catch(Exception e)
		{
			CSIDebug.println(e);
		}
		int formaRecCartoProprio = 0;
		try
		{
			formaRecCartoProprio = Integer.parseInt(formaCartaoProprio);
		}
		catch(Exception e)
		{
			CSIDebug.println(e);
		}

		for(int i=1; i<=quantidadeRecebimentos; i++)
		{
			recebimento = cmos.getRecebimento(i);
			if(recebimento instanceof RecebimentoAPrazo)
			{
				chave = ((RecebimentoAPrazo)recebimento).getFormaRecebimentoAssociada();
				if (chave instanceof ChaveInteira)
				{
					codFormaRecebimento = ((ChaveInteira)chave).getValor();
					if (codFormaRecebimento == formaRecCartoProprio)
					{
						CSIDebug.println("MicVerificaValoresCrediario :: getRecebimentosCartaoProprio :: recebimento.getValorBruto() = " + recebimento.getValorBruto());
						retorno.add(recebimento);
					}
				}
			}
		}
		CSIDebug.println("MicVerificaValoresCrediario :: getRecebimentosCartaoProprio :: FIM");
		return retorno;
	}

	/**
	 * Starts from the customer's available limit, debt balance and upper balance, with any null
	 * value taken as zero. For each own-card receivable it subtracts an installment estimate from
	 * the available balance and adds the receivable's value to the debt. The three totals are
	 * returned under the class's key fields.
	 */
	private Hashtable getValores(GerenciadorCMOS cmos)
	{
		CSIDebug.println("MicVerificaValoresCrediario :: getValores :: INÍCIO");

		Hashtable retorno = new Hashtable();

		DadosClienteCrediario dadosClienteCrediario = cmos.getDadosClienteCrediario();

		CSIBigDecimal saldoDisponivel = CSIBigDecimal.ZERO;
		CSIBigDecimal saldoDevedor = CSIBigDecimal.ZERO;
		CSIBigDecimal saldoSuperior = CSIBigDecimal.ZERO;

		if ((dadosClienteCrediario != null) && (dadosClienteCrediario.getValLimiteDisponivel() != null))
			saldoDisponivel = dadosClienteCrediario.getValLimiteDisponivel();

		if ((dadosClienteCrediario != null) && (dadosClienteCrediario.getSaldoDevedor() != null))
			saldoDevedor = dadosClienteCrediario.getSaldoDevedor();

		if ((dadosClienteCrediario != null) && (dadosClienteCrediario.getSaldoSuperior() != null))
			saldoSuperior = dadosClienteCrediario.getSaldoSuperior();

		CSIDebug.println("MicVerificaValoresCrediario :: getValores :: Antes verificação dos recebimentos");
		CSIDebug.println("MicVerificaValoresCrediario :: getValores :: Saldo disponível = " + saldoDisponivel);
		CSIDebug.println("MicVerificaValoresCrediario :: getValores :: Saldo devedor = " + saldoDevedor);
		CSIDebug.println("MicVerificaValoresCrediario :: getValores :: Saldo superior = " + saldoSuperior);

		RecebimentoAPrazo recCartaoProprio;
		ConjuntoDadosRecebimento conjunto;
		RecebimentoGenerico recebimentoGenerico;

		// These parameter values are the keys used to look up the contract number and the plan
		// type in each receivable's generic data.
		String NUMERO_CONTRATO = "";
		String CRED_TIPO_PLANO = "";

		try
		{
			NUMERO_CONTRATO = ParametrosGerais.getDescricao("CRED_NUMERO_CONTRATO");
			CRED_TIPO_PLANO = ParametrosGerais.getDescricao("CRED_TIPO_PLANO");
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
		}

		if (temRecebimentoCartaoProprio(cmos))
		{
			ConjuntoDadosGenericos dadosGenericos;
			Hashtable hashContratosDadosSeguro = cmos.getHashContratosDadosSeguro();

			Vector recebimentosCartaoProprio = getRecebimentosCartaoProprio(cmos);

			for (int i=0; i < recebimentosCartaoProprio.size(); i++)
			{
				recCartaoProprio = (RecebimentoAPrazo)recebimentosCartaoProprio.get(i);
				if(recCartaoProprio != null && recCartaoProprio.getRecebimentos() != null)
				{
					conjunto = recCartaoProprio.getRecebimentos();

					// Only the first element of the receivable's set supplies the generic data
					// (contract and plan type) and, for type 1, the value.
					recebimentoGenerico = (RecebimentoGenerico)conjunto.elementos().nextElement();
					if (recebimentoGenerico != null && recebimentoGenerico.getDadosGenericos()!=null)
					{
						dadosGenericos = recebimentoGenerico.getDadosGenericos();

						CSIBigDecimal valorSeguro = CSIBigDecimal.ZERO;

						// Insurance is looked up by contract number only when the
						// contract-to-insurance table has entries; a contract not in the table
						// leaves the insurance at zero.
						if (hashContratosDadosSeguro != null && !hashContratosDadosSeguro.isEmpty())
						{
							try
							{
								// Se possui seguro, capturar valor do seguro
								DadoGenerico dadoNumeroContrato = dadosGenericos.busca(new ChaveString(NUMERO_CONTRATO));
								String numeroContrato = ((DadoString)dadoNumeroContrato.getConteudo()).getValor();

								DadosSeguro dadosSeguro = (DadosSeguro)hashContratosDadosSeguro.get(numeroContrato);
								if (dadosSeguro != null)
									valorSeguro = dadosSeguro.getValorSeguro();
							}
							catch(ExcecaoObjetoInexistente e)
							{
								CSIDebug.println(e);
							}
						}

						// A missing or non-numeric plan type stays -1, so no installment is
						// subtracted, but the receivable's value is still added to the debt below.
						int tipo = -1;
						try
						{
							// Captura o tipo de plano do recebimento
							DadoGenerico dadoTipoRecebimento = dadosGenericos.busca(new ChaveString(CRED_TIPO_PLANO));
							String tipoRec = ((DadoString)dadoTipoRecebimento.getConteudo()).getValor();
							tipo = Integer.parseInt(tipoRec.trim());
						}
						catch (Exception e)
						{
							CSIDebug.println(e);
						}

						if (tipo == 2)
						{
							CSIBigDecimal valorRecebimento = recCartaoProprio.getValorBruto();
							valorRecebimento = valorRecebimento.add(valorSeguro);
							// For type 2, gross value plus insurance is divided by the size of the
							// set. For example, 600 plus 60 over 3 elements subtracts 220 from the
							// available balance.
							valorRecebimento = valorRecebimento.divide(new CSIBigDecimal(""+conjunto.tamanho()), 4);

							if (valorRecebimento != null)
								saldoDisponivel = saldoDisponivel.subtract(valorRecebimento);
						}
						else if (tipo == 1)
						{
							CSIBigDecimal valorRecebimento = recebimentoGenerico.getValor();

							if (valorRecebimento != null)
							{
								// For type 1, three tenths of the first element's value is
								// subtracted, mirroring the rotating-event rule in `processa`. For
								// example, 200 costs 60.
								valorRecebimento = valorRecebimento.multiply(new CSIBigDecimal("3"));
								valorRecebimento = valorRecebimento.divide(CSIBigDecimal.DEZ, 4);
								saldoDisponivel = saldoDisponivel.subtract(valorRecebimento);
							}
						}

						// The debt grows by the receivable's value whatever its plan type.
						saldoDevedor = saldoDevedor.add(recCartaoProprio.getValorRecebimento());
					}
				}

			}
		}

		CSIDebug.println("MicVerificaValoresCrediario :: getValores :: Depois da verificação dos recebimentos");
		CSIDebug.println("MicVerificaValoresCrediario :: getValores :: Saldo disponível = " + saldoDisponivel);
		CSIDebug.println("MicVerificaValoresCrediario :: getValores :: Saldo devedor = " + saldoDevedor);
		CSIDebug.println("MicVerificaValoresCrediario :: getValores :: Saldo superior = " + saldoSuperior);

		retorno.put(SALDO_DEVEDOR,saldoDevedor);
		retorno.put(SALDO_DISPONIVEL,saldoDisponivel);
		retorno.put(SALDO_SUPERIOR,saldoSuperior);

		CSIDebug.println("MicVerificaValoresCrediario :: getValores :: FIM");

		return retorno;
	}

	/**
	 * Keeps every receivable whose integer form key differs from the own-card parameter, clears
	 * the CMOS list, and writes the kept ones back from position 1 in their original order. A
	 * receivable whose key is not a `ChaveInteira` falls in neither group and is not written back.
	 */
	private void removeTodosRecebimentosCartaoProprio(GerenciadorCMOS cmos)
	{
		CSIDebug.println("MicVerificaValoresCrediario :: removeTodosRecebimentosCartaoProprio :: INÍCIO");

		Vector recebimentosNaoCartaoProprio = new Vector();

		Recebimento recebimento;
		Chave chave;
		int codFormaRecebimento;
		int quantidadeRecebimentos = cmos.getNumRecebimento();

		String formaCartaoProprio = "";
		try
		{
			formaCartaoProprio = ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO");
		}
		catch(Exception e)
		{
			CSIDebug.println(e);
		}
		int formaRecCartoProprio = 0;
		try
		{
			formaRecCartoProprio = Integer.parseInt(formaCartaoProprio);
		}
		catch(Exception e)
		{
			CSIDebug.println(e);
		}

		for(int i=1; i<=quantidadeRecebimentos; i++)
		{
			recebimento = cmos.getRecebimento(i);
			chave = recebimento.getFormaRecebimentoAssociada();
			if (chave instanceof ChaveInteira)
			{
				codFormaRecebimento = ((ChaveInteira)chave).getValor();
				if (codFormaRecebimento != formaRecCartoProprio)
					recebimentosNaoCartaoProprio.add(recebimento);
			}
		}

		try
		{
			// Clearing first lets the kept receivables take positions 1..n from an empty list. A
			// failure here is only logged, and the method continues.
			cmos.removeRecebimentos(); // zera todos os recebimentos do CMOS
			CSIDebug.println("MicVerificaValoresCrediario :: removeTodosRecebimentosCartaoProprio :: Recebimentos removidos.");
		}
		catch(ExcecaoNaoLocal e)
		{
			CSIDebug.println(e);
		}

		CSIBigDecimal totalRecNaoCartaoProprio = CSIBigDecimal.ZERO;
		// `j` is the 1-based CMOS position, while the vector index is `j-1`.
		for(int j=1; j<=recebimentosNaoCartaoProprio.size(); j++)
		{
			recebimento = (Recebimento)recebimentosNaoCartaoProprio.get(j-1);

			CSIDebug.println("MicVerificaValoresCrediario :: removeTodosRecebimentosCartaoProprio :: Total recebimento não cartão próprio = " + totalRecNaoCartaoProprio);
			CSIDebug.println("MicVerificaValoresCrediario :: removeTodosRecebimentosCartaoProprio :: Recebimento = " + recebimento);
			try
			{
				// The running total sums the kept receivables' values and is later taken from the
				// sale total.
				totalRecNaoCartaoProprio = totalRecNaoCartaoProprio.add(recebimento.getValorRecebimento());
				cmos.setRecebimento(j, recebimento);
			}
			catch(ExcecaoNaoLocal e)
			{
				CSIDebug.println(e);
			}
		}

		try
		{
			// corrigir o número de recebimentos existentes no CMOS,
			// já que os recebimentos de cartão próprio são removidos
			CSIDebug.println("MicVerificaValoresCrediario :: removeTodosRecebimentosCartaoProprio :: Quantidade de recebimentos = " + recebimentosNaoCartaoProprio.size());
			CSIDebug.println("MicVerificaValoresCrediario :: removeTodosRecebimentosCartaoProprio :: Total bruto recebido = " + cmos.getValorTotal().subtract(totalRecNaoCartaoProprio));
			CSIDebug.println("MicVerificaValoresCrediario :: removeTodosRecebimentosCartaoProprio :: Total dívida = " + cmos.getValorTotal().subtract(totalRecNaoCartaoProprio));

			// The count must match the rewritten positions. The gross received and the debt are
			// both set to the sale total minus the kept receivables; for example, a total of 1000
			// with 300 kept sets both to 700.
			cmos.setNumRecebimento(recebimentosNaoCartaoProprio.size());
			cmos.setTotalBrutoRecebido(cmos.getValorTotal().subtract(totalRecNaoCartaoProprio));
			cmos.setTotalDivida(cmos.getValorTotal().subtract(totalRecNaoCartaoProprio));
		}
		catch(ExcecaoNaoLocal e)
		{
			CSIDebug.println(e);
		}

		CSIDebug.println("MicVerificaValoresCrediario :: removeTodosRecebimentosCartaoProprio :: FIM");
	}

	/**
	 * Returns false when the limit is null, zero or negative. Otherwise it returns true when the
	 * limit covers the net own-card receivables plus the CMOS transition value. For example, a
	 * limit of 1000, receivables of 600 with a down payment of 100, and a transition of 400 gives
	 * 900, which passes.
	 */
	private boolean limiteBandeiradoOK(GerenciadorCMOS cmos)
	{
		CSIBigDecimal valLimiteDisponivel = cmos.getDadosClienteCrediario().getValLimiteDisponivel();
		boolean retorno = false;
		if(valLimiteDisponivel != null && (valLimiteDisponivel.greater(CSIBigDecimal.ZERO)))
		{
			Vector vetorRecCartaoProprio = getRecebimentosCartaoProprio(cmos); // vetorRecCartaoProprio != null
			CSIBigDecimal valorTotalRec = recuperaValorTotalRecebimento(vetorRecCartaoProprio);

			if(valLimiteDisponivel.greaterOrEquals(valorTotalRec.add(cmos.getValorTransicao())))
			{
				retorno = true;
			}
		}
		else
		{
			retorno = false;
		}

		return retorno;
	}

	/**
	 * Sums each receivable's gross value minus its down payment, counting the down payment only
	 * when it is present and positive. The cast to `RecebimentoAPrazo` holds because
	 * `getRecebimentosCartaoProprio` returns only deferred receivables.
	 */
	private CSIBigDecimal recuperaValorTotalRecebimento(Vector vetorRecebimento)
	{
		CSIBigDecimal retorno = CSIBigDecimal.ZERO;
		RecebimentoAPrazo recAPrazo;
		CSIBigDecimal valorRecebimento;
		CSIBigDecimal entrada;

		// Se vetorRecebimento estiver vazio, retorna zero
		if(vetorRecebimento.isEmpty())
		{
			return retorno;
		}
		else
		{
			for (int i=0; i < vetorRecebimento.size(); i++)
			{
				Recebimento recebimento = (Recebimento)vetorRecebimento.get(i);
				entrada = CSIBigDecimal.ZERO;
				recAPrazo = (RecebimentoAPrazo)recebimento;
				if ((recAPrazo != null) && (recAPrazo.getEntrada() != null) && (recAPrazo.getEntrada().getValorBruto() != null) && (recAPrazo.getEntrada().getValorBruto().greater(CSIBigDecimal.ZERO)))
					entrada = recAPrazo.getEntrada().getValorBruto();

				// For example, a gross value of 600 with a down payment of 100 adds 500, and a
				// null or zero down payment adds the full gross value.
				valorRecebimento = recebimento.getValorBruto().subtract(entrada);
				retorno = retorno.add(valorRecebimento);
			}
		}
		return retorno;
	}
}
