/*
 * Records, in the operator's totals kept in CMOS, the payments of a pending payment that is being
 * cancelled. processa reads the operator's total set from the CMOS manager and sums the value, net
 * of discount, of the non-cancelled items of pending fiscal-coupon sales. It then adds each
 * pending receipt with a positive gross value to the CANC_PAGAMENTO_PENDENTE operation total,
 * grouped by payment form. After that it folds in the inherited protected-purchase value, wraps
 * the operation total in an extensible total that carries the sale value, writes the set back to
 * CMOS and finally deducts the change handed out. Most failures are reported through the
 * component's trataExcecaoMic and end with return 2; a full run returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ObjetoChaveValorTrans;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperacaoExtensivel;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Atualiza os totais dos recebimentos de um cancelamento de pagamento pendente
 */
public class MicAtualizacaoTotaisCancPendente extends MicAtualizacaoTotaisPendente
{
	/**
	 * Processa a atualizacao dos totais dos recebimentos 
	 * @param componente componente que contem a mic
	 * @param evento evento
	 * @param macroOperacao parametros da macro operacao
	 */
	public int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao)
	{
		// Declared outside the try so the manager stays usable after the cast; a CMOS of any other
		// type ends the call early with return 2.
		GerenciadorCMOS cmos = null;
		try
		{			
			  //cast protegido
			cmos =
				((com.fensaro.components.cmos.pos.GerenciadorCMOS) componente.getPerifericos().getCmos());				
			// Resets the inherited field, not this class's private field of the same name, so that
			// later code can test whether it rose above zero during this call.
			super.valorCompraProtegida = CSIBigDecimal.ZERO;
		} catch (ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido",
					new ExcecaoObjetoInvalido("EX13"),
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					this.getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}
		componente.getConfiguracao().getParametroInternacionalizacao();
		// The same differentiator is used to find the operator's totals here and to write them
		// back into the set near the end, so both steps address the same entry.
		int diferenciador = cmos.getDiferenciadorChave();
		//totais do operador na cmos
		ConjuntoTotalOperador totais = cmos.getConjuntoTotalOperador();
		TotalOperador tOperador = null;
		try
		{
			// Looks up the current operator's totals by operator key and differentiator; if the
			// lookup throws, the error is reported and nothing is updated.
			tOperador =
				totais.buscaOtimizada(cmos.getOperador().getChave(), diferenciador);
		} catch (ExcecaoP2k e)
		{
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Objeto inexistente",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					this.getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}
		ChaveInteira chaveForma = null;
		
		//operacoes pendentes por tipo de operacao
		Hashtable opPendentes = cmos.getMapOperacaoValor();
		//vetor de Objetos Chave Valor que eh o conjunto de Transacoes Pendentes
		Vector vetorObjetoChaveValorTrans = null;
		// Holds the sum, over pending fiscal-coupon sales, of item total minus item discount for
		// items not marked "cancelada". For example, an item of 10.00 with a 1.00 discount plus a
		// cancelled item of 5.00 gives 9.00.
		CSIBigDecimal valorVenda = CSIBigDecimal.ZERO;
		if (opPendentes != null && (!opPendentes.isEmpty()))
		{
			// Each key of the map is an operation type, and each value is a Vector of key/value
			// objects naming the pending transactions of that type.
			Enumeration enumOpPendentes = opPendentes.keys();
			while (enumOpPendentes.hasMoreElements())
			{
				String tipoOperacao = (String) enumOpPendentes.nextElement();
				String constante = buscaConstanteTiposOperacoes(tipoOperacao);
				CSIDebug.println("MicAtualizaTotaisPendente :: Tipo de Operacao Na Hash de Pendente:: " + constante);
				//Busca o vetor de transacoes da operacao Especifica
				vetorObjetoChaveValorTrans = (Vector) opPendentes.get(tipoOperacao);				
				//Popula a venda somente se existir algum item nao cancelados
				for (int i = 0; i < vetorObjetoChaveValorTrans.size(); i++)
				{
					ObjetoChaveValorTrans obj = (ObjetoChaveValorTrans) vetorObjetoChaveValorTrans.get(i);
					// Only sales resolved to VENDA_CUPOM_FISCAL feed valorVenda; entries of other
					// types are walked but left out.
					if (constante.equalsIgnoreCase("VENDA_CUPOM_FISCAL"))
					{
						//Vendas Pendentes, para popular o valor venda, avalia os itens nao cancelados						
						Transacao trans = buscaTransacaoLocal(componente, obj.getChaveTransacao());
						if (trans != null)
						{
							if (trans instanceof TransVendaComPedido)
							{
								Enumeration enumConjuEv = ((TransVendaComPedido) trans).getConjuntoEventoTransacoes().elementos();
								while (enumConjuEv.hasMoreElements())
								{
									//Acesso ao evento registrado
									EventoTransacao ev = (EventoTransacao) enumConjuEv.nextElement();
									//Checa se o tipo de itemregistrado e diferente de canc - eh uma venda normal									
									if (ev instanceof ItemRegistrado)
									{
										ItemRegistrado itemRegistrado = (ItemRegistrado) ev;
										if (!itemRegistrado.getStatus().equalsIgnoreCase("cancelada"))
										{
											// Adds the item's total minus its discount; the status
											// check above uses equalsIgnoreCase, so the
											// "cancelada" test ignores case.
											valorVenda = valorVenda.add((itemRegistrado.getItem().getValorTotal().subtract(itemRegistrado.getItem().getDesconto())));
										}
									}
								}
							}
						}
					}
				}
			}
		}
		Vector vetorRecebimento = null;
		int chaveCartaoProprio = 0;
		//busca os recebimentos pendentes
		try
		{
			// Any failure while fetching pending receipts returns 2 straight away, without calling
			// trataExcecaoMic.
			vetorRecebimento = buscaRecebimentoPendente(componente, cmos.getChaveTransacao());
			chaveCartaoProprio = 998;
		} catch (ExcecaoP2k e)
		{
			return 2;
		} catch (Exception e)
		{
			return 2;
		}
		try
		{
			// The own-card payment form comes from a PDV parameter, trimmed before parsing; a
			// missing or non-numeric value falls back to 998.
			chaveCartaoProprio =
				Integer.parseInt(ParametrosGeraisPDV.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO").trim());
		} catch (Exception e)
		{
			chaveCartaoProprio = 998;
		}
		
		int formaNovoCartaoPresente = 50;
		try
		{
			// The gift-card form code is parsed without trimming; on failure the default of 50 is
			// kept and only a debug line is printed.
			formaNovoCartaoPresente =
				Integer.parseInt(ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_NOVO_CARTAO_PRESENTE"));
		} catch (Exception e)
		{
			CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa::Percorrendo formas :: INICIO");
			
		}
		
		//Percorrer formas associadas
		Recebimento recebimento = null;
		TotalOperacao tOperacaoCancPendente = null;
		// When there are no pending receipts, tOperacaoCancPendente is still null when the
		// protected-purchase and sale-value steps below use it.
		if (vetorRecebimento != null && (!vetorRecebimento.isEmpty()))
		{
			Enumeration enumVetorRecebimentos = vetorRecebimento.elements();
			boolean setarNumeroCupom = false;
			while (enumVetorRecebimentos.hasMoreElements())
			{
				CSIBigDecimal valEntradaCartaoProprio = CSIBigDecimal.ZERO;
				try
				{
					// The cancelled-coupon counter of CANC_PAGAMENTO_PENDENTE goes up once for
					// every receipt, including receipts whose value is later skipped by the
					// positive-value check.
					recebimento = (Recebimento) enumVetorRecebimentos.nextElement();
					tOperacaoCancPendente =
						tOperador.buscaOtimizadaTotalOperacao("CANC_PAGAMENTO_PENDENTE");
					tOperacaoCancPendente.setNumeroCuponsCancelados(tOperacaoCancPendente.getNumeroCuponsCancelados() + 1);
				} catch (ExcecaoP2k e)
				{
					TransacaoErroDadoInvalido transacaoErro =
						TransacaoErroDadoInvalido.getTransacao(
							"Objeto inexistente",
							new ExcecaoObjetoInvalido(),
							componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName()},
							this.getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro);
					return 2;
				}
				// Only receipts with a gross value above zero change the payment-form totals.
				if (recebimento != null
					&& recebimento.getValorBruto() != null
					&& recebimento.getValorBruto().greater(CSIBigDecimal.ZERO))
				{
					TotalRecebimento tReceb = null;
					try
					{
						// Gift-card receipts are totalled under payment form 1 in the default
						// currency; every other form is totalled under its own key.
						if (((ChaveInteira) recebimento.getFormaRecebimentoAssociada()).getValor() != formaNovoCartaoPresente)
						{
							tReceb =
								tOperacaoCancPendente.buscaOtimizadaTotalRecebimento(
									recebimento.getFormaRecebimentoAssociada(),
									componente.getConfiguracao().getMoedaPadrao().getChaveString());
						} else
						{
							tReceb =
								tOperacaoCancPendente.buscaOtimizadaTotalRecebimento(
									new ChaveInteira(1),
									componente.getConfiguracao().getMoedaPadrao().getChaveString());
						}
						// The quantity is tested against the receipt's own form, not the form it
						// was totalled under. So a gift-card receipt (form 50 by default, moved to
						// key 1) still raises the count, while a receipt whose form really is 1
						// does not.
						if (((ChaveInteira) recebimento.getFormaRecebimentoAssociada()).getValor() != 1)
						{
							//adiciona a quantidade do total recebimento
							tReceb.setQuantidade(tReceb.getQuantidade() + 1);
						}
					} catch (ExcecaoP2k e)
					{
						TransacaoErroDadoInvalido transacaoErro =
							TransacaoErroDadoInvalido.getTransacao(
								"Objeto inexistente",
								e,
								componente.getEstadoMacroOperacao(),
								new String[] { this.getClass().getName()},
								this.getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro);
						return 2;
					}
					// verificar
					// se a
					// forma
					// eh
					// cartao
					// proprio
					if (chaveCartaoProprio == ((ChaveInteira) recebimento.getFormaRecebimentoAssociada()).getValor())
					{
						RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo) recebimento;
						if (recAPrazo != null
							&& recAPrazo.getEntrada() != null
							&& recAPrazo.getEntrada().getValorBruto() != null
							&& recAPrazo.getEntrada().getValorBruto().greater(CSIBigDecimal.ZERO))
						{
							valEntradaCartaoProprio = recAPrazo.getEntrada().getValorBruto();
						}
					} // fim do
					// verificacao
					// pelo
					// cartao
					// proprio
					// atualiza a propriedade valor recebimento
					tReceb.setValor(tReceb.getValor().add(recebimento.getValorRecebimento().subtract(valEntradaCartaoProprio)));
					tReceb.setValorMoedaUtilizada(tReceb.getValorMoedaUtilizada().add(recebimento.getValorRecebimento().subtract(valEntradaCartaoProprio)));
					//atualizando o total recebimento atualizado
					tOperacaoCancPendente.atualizaTotalRecebimento(tReceb);
					//atualiza o total operacao
					tOperador.atualizaTotalOperacao(tOperacaoCancPendente);
				}
			}
		} // fim Total Receb
		
		CSIDebug.println("MicAtualizacaoTotaisCancPendente :: processa :: Valor Compra Protegida:: " + valorCompraProtegida);
		//Se valor Compra Protegida maior que zero
		if (super.valorCompraProtegida != null && super.valorCompraProtegida.greater(CSIBigDecimal.ZERO))
		{
			//Captura o valor de desconto de USF Protegido e adiciona na forma de cartao proprio
			try
			{
				// Resolves the own-card form the same way as above, including the 998 fallback, so
				// the protected amount lands on the same payment total.
				chaveForma =
					new ChaveInteira(Integer.parseInt(ParametrosGeraisPDV.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO").trim()));
			} catch (Exception e)
			{
				chaveForma = new ChaveInteira(998);
			}
			TotalRecebimento tRecebCompraProtegida = null;
			try
			{				
				tRecebCompraProtegida =
					tOperacaoCancPendente.buscaOtimizadaTotalRecebimento(
						chaveForma,
						componente.getConfiguracao().getMoedaPadrao().getChaveString());
			} catch (ExcecaoP2k e)
			{
				TransacaoErroDadoInvalido transacaoErro =
					TransacaoErroDadoInvalido.getTransacao(
						"Objeto inexistente",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName()},
						this.getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
				return 2;
			}
			// The protected amount is added to the existing own-card total rather than replacing
			// it, so an earlier own-card receipt in this call keeps its share.
			tRecebCompraProtegida.setValor(tRecebCompraProtegida.getValor().add(super.valorCompraProtegida));
			tRecebCompraProtegida.setValorMoedaUtilizada(tRecebCompraProtegida.getValorMoedaUtilizada().add(super.valorCompraProtegida));
			tOperacaoCancPendente.atualizaTotalRecebimento(tRecebCompraProtegida);
			tOperador.atualizaTotalOperacao(tOperacaoCancPendente);
		}
		CSIDebug.println("MicAtualizaTotaisCancPendente :: processa :: valor venda :: " + valorVenda);
		if (valorVenda != null && valorVenda.greater(CSIBigDecimal.ZERO))
		{
			// The sale value is attached to a copy of the cancellation operation total, and that
			// copy replaces the operation in the operator's totals.
			TotalOperacao totalTemp = atualizaTotalOperacaoExtensivel(cmos, tOperacaoCancPendente, componente, valorVenda);
			tOperador.atualizaTotalOperacao(totalTemp);
		}
		//atualiza totais do operador
		try
		{
			//atualiza no concentrador
			totais.atualizaElemento(tOperador, diferenciador);
		} catch (ExcecaoObjetoInexistente e)
		{
		}
		//Atualiza a cmos
		try
		{
			// Stores the whole total set in CMOS; a non-local failure is reported as a peripheral
			// error using the original exception.
			cmos.setConjuntoTotalOperador(totais);
			CSIDebug.println("MicAtualizacaoTotaisCancPendente :: processa - atualizou a cmos com o conj total operador");
		} catch (ExcecaoNaoLocal e)
		{
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na CMOS",
					e.getExcecaoOriginal(),
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					this.getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}
		// Change is deducted only when it is positive, and the amount deducted leaves out the part
		// not handed back. For example, change of 10.00 with 3.00 not handed back deducts 7.00
		// from the totals of the current CMOS operation type.
		if (cmos.getTrocoRecebimento() != null
			&& cmos.getTrocoRecebimento().greater(CSIBigDecimal.ZERO))
		{
			
			CSIDebug.println("MicAtualizacaoTotaisPendente :: processa :: Troco Devolvido :: " + cmos.getTrocoRecebimento());
			
			CSIBigDecimal trocoNaoDev = CSIBigDecimal.ZERO;
			
			if (cmos.getTrocoNaoDevolvido() != null)
			{
				trocoNaoDev = cmos.getTrocoNaoDevolvido();
			}
			
			CSIDebug.println("MicAtualizacaoTotaisPendente :: processa :: Troco NAO Devolvido :: " + trocoNaoDev);
			
			try
			{
				subtraiTrocoTotalizadores(cmos, componente, cmos.getTipoDeOperacao(), cmos.getTrocoRecebimento().subtract(trocoNaoDev));
			} catch (ExcecaoNaoLocal e)
			{
				// The error object passed on is the inherited transacaoErroGenerico, not one built
				// from the caught exception.
				componente.trataExcecaoMic(transacaoErroGenerico);
				CSIDebug.println(transacaoErroGenerico.toString(), 3);
				return 2;
			}
		}
		return 0;
	}
	
	
	/**
	 * Separate from the inherited field of the same name that processa zeroes and tests; inside
	 * this class it is read only by the debug line in processa.
	 */
	private CSIBigDecimal valorCompraProtegida = CSIBigDecimal.ZERO;
	
	
	/**
	 * Reads one transaction from the transaction log inside a database transaction: it begins the
	 * transaction, looks up the key and commits. On any exception it logs, tries a rollback and
	 * returns null, so callers must treat null as "not found".
	 */
	private Transacao buscaTransacaoLocal(Componente componente, ChaveTransacao chaveTrans)
	{
		CADBancoTransacoes cadBanco = null;
		ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
		TLog tlog = null;
		Transacao trans = null;
		try
		{
			tlog = concentrador.getCadastroTransacoes();
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			cadBanco.beginTransaction(6);
			CSIDebug.println("MicAtualizacaoTotaisCancPendente :: buscaTransacaoLocal -> chaveTrans :: " + chaveTrans.toString());
			trans = tlog.busca(chaveTrans);
			cadBanco.commitTransaction();
		} catch (Exception e)
		{
			CSIDebug.println(e);
			try
			{
				// The rollback has its own try, so a failed rollback, or a null cadBanco when the
				// failure came before it was set, only logs and does not escape the method.
				cadBanco.rollbackTransaction();
			} catch (Exception ex)
			{
				CSIDebug.println(ex);
			}
			CSIDebug.println("MicAtualizacaoTotaisCancPendente :: processa -> Nao achou transacao local");
		}
		return trans;
	}
	
	/**
	 * Atualiza o total da operacao a ser usada na TREE.Verificar se ja existe o total iniciado - SE SIM, adiciona o valor para nao zerar o totalizador.
	 * Caso o total n exista, cria o entao o Total e popula com o outro total
	 * @param cmos gerenciador da cmos
	 * @param tOperacao
	 * @param componente
	 * @param valorVenda valor de venda a ser acumulado no detalhamento
	 * @return total da operacao extensivel, ou null em caso de erro
	 */
	private TotalOperacao atualizaTotalOperacaoExtensivel(GerenciadorCMOS cmos, TotalOperacao tOperacao, Componente componente, CSIBigDecimal valorVenda)
	{
		TotalOperacaoExtensivel totalOperacaoExtensivel = null;
		try
		{
			// Builds a fresh extensible total instead of changing tOperacao. It is first typed
			// with the CMOS operation type, and then retyped below with tOperacao's own type.
			totalOperacaoExtensivel = new TotalOperacaoExtensivel(cmos.getTipoDeOperacao());
			// The payment totals are set twice from the same source, through
			// setConjuntoTotalRecebimento and setTotaisRecebimento, so both views on the copy
			// refer to tOperacao's totals.
			totalOperacaoExtensivel.setConjuntoTotalRecebimento(tOperacao.getTotaisRecebimentos());
			totalOperacaoExtensivel.setNumeroCupons(tOperacao.getNumeroCupons());
			totalOperacaoExtensivel.setNumeroCuponsCancelados(tOperacao.getNumeroCuponsCancelados());
			totalOperacaoExtensivel.setNumeroItens(tOperacao.getNumeroItens());
			totalOperacaoExtensivel.setNumeroItensCancelados(tOperacao.getNumeroItensCancelados());
			
			
			totalOperacaoExtensivel.setTipoDeOperacao(tOperacao.getTipoDeOperacao());
			totalOperacaoExtensivel.setTotaisRecebimento(tOperacao.getTotaisRecebimentos());
			totalOperacaoExtensivel.setValorDescontos(tOperacao.getValorDescontos());
			totalOperacaoExtensivel.setValorEncargos(tOperacao.getValorEncargos());
			totalOperacaoExtensivel.setValorItensCancelados(tOperacao.getValorItensCancelados());
			
			CSIDebug.println("MicAtualizacaoTotaisCancPendente :: atualizaTotalOperacaoExtensivel :: Valor Venda" + valorVenda);
			
			CSIBigDecimal[] detalheOperacao = null;
			//Se o total ja eh extensivel, acumula o detalhamento existente com o valor de venda
			if (tOperacao instanceof TotalOperacaoExtensivel)
			{
				
				CSIDebug.println("MicAtualizacaoTotaisCancPendente :: atualizaTotalOperacaoExtensivel :: TotalOperacao eh Extensivel!!");
								
				// When the source total is already extensible, a positive existing detail is added
				// to the new sale value. For example, 50.00 already recorded plus 9.00 gives
				// 59.00; a null or non-positive detail is replaced by the sale value alone.
				CSIBigDecimal valoresTemp = ((TotalOperacaoExtensivel) tOperacao).getDetalhamentoOperacao();
				if (valoresTemp != null && valoresTemp.greater(CSIBigDecimal.ZERO))
				{
					valorVenda = valoresTemp.add(valorVenda);
				}
				totalOperacaoExtensivel.setDetalhamentoOperacao(valorVenda);
			} else
			{
				totalOperacaoExtensivel.setDetalhamentoOperacao(valorVenda);
			}
		} catch (Exception e)
		{
			// Any exception is only logged; the object built up to that point is returned, or null
			// if the constructor itself failed.
			CSIDebug.println("MicAtualizacaoTotaisCancPendente :: atualizaTotalOperacaoExtensivel :: Exception" + e);
		}
		return totalOperacaoExtensivel;
	}

}
