/*
 * Builds the crediario payments from two dialog tables: a table of special-plan contracts, where
 * the operator picks how many installments of each to pay, and a one-row revolving table. For each
 * contract row with a positive count, one InformacoesPagamentoExtensivel per installment is built
 * from the matching entries in dadosCrediario, taking negotiated or plain values according to
 * utilizaValoresNegociados. A single revolving payment under contract "0" is then added, using the
 * recalculated charge fields and the two recalculation flags, which must be set before the call.
 * Everything goes into the caller's ConjuntoInformacoesPagamento, which is also stored in retorno
 * and returned.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.cmos.pos.DadosInfoCrediarioAutorizadorExterno;
import com.fensaro.info.clientes.Cliente;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.ExcecaoDataVencimentoInvalido;
import com.fensaro.info.transacoes.pagamento.ExcecaoEmpresaCreditadaInvalido;
import com.fensaro.info.transacoes.pagamento.ExcecaoNumeroDocInvalido;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.Hashtable;
import java.util.Vector;

public class TelaPagamentoCrediario extends CSIDialog
{ 
	/**
	 * Maps each contract string, as shown in column 0 of the special table, to a Boolean that
	 * keeps the contract's discount whatever the days-to-due rule says; the value is unboxed
	 * directly, so every contract row with a positive count needs an entry.
	 */
	private final Hashtable hashAuxiliar = new Hashtable ();
  	
	/**
	 * When true, tarifa, juros, taxa de cobranca and discount come from the negotiated getters,
	 * and the operator's table edits never raise the changed-values flag in retorno.
	 */
	boolean utilizaValoresNegociados = false;
	
	/**
	 * Receives the built payment set and, for non-negotiated special payments, the flag that the
	 * operator lowered an accumulated acrescimo or multa.
	 */
	RetornoTelaPagamentoCrediario retorno;

	/**
	 * Recalculated revolving charges; they start at zero and are read here only as the tarifa,
	 * juros and taxa de cobranca of the contract "0" payment.
	 */
	CSIBigDecimal valorMultaRecalculado = CSIBigDecimal.ZERO;
	
	CSIBigDecimal valorAcresRecalculado = CSIBigDecimal.ZERO;

	CSIBigDecimal valorTaxaCobrancaRecalcudado = CSIBigDecimal.ZERO;
	
	/**
	 * Account data read here: card code and digit, client name, origin store, balance, due date,
	 * special installment entries, insurance list and revolving discount.
	 */
	DadosInfoCrediarioAutorizadorExterno dadosCrediario;

  	/**
  	 * When set, paying at least the balance no longer sends the revolving payment down the
  	 * adjusted branch.
  	 */
  	private boolean recalculouRotativo = false;

  	/**
  	 * When set, the revolving payment always takes the adjusted branch, whatever amount was
  	 * received.
  	 */
  	private boolean recalculouRotativoRegra3 = false;

	/**
	 * Expects special-table rows with the contract in column 0, a count string in 5 and edited
	 * acrescimo and multa in 6 and 7, and a revolving row 0 with the amount in 5, acrescimo in 6
	 * and due date in 2; adds to conjInfoPagamento and returns that same object.
	 */
	final ConjuntoInformacoesPagamento criaInformacoesPagamento(ConjuntoInformacoesPagamento conjInfoPagamento)
	{
		/*
		 * Le a tabela de Informacoes Por Contrato, recuperando os dados e criando
		 * o objeto do tipo InformacoesPagamentoExtensivel a ser retornado
		 */
		boolean houveAlteracaoMultaOuAcrescimoEspecial = false;
		int quantidadeLinhasEspecial = getTabelaEspecial().getRowCount();
		for(int i = 0 ; i < quantidadeLinhasEspecial ; i++)
		{
			// A blank or non-numeric count makes the row be skipped; a count of zero also adds
			// nothing.
			String qtdStr = (String) getTabelaEspecial().getValueAt(i , 5);
			int qtd = 0;
			try
			{
				qtd = Integer.parseInt(qtdStr);
			}
			catch (Exception e)
			{
				continue;
			}

			if (qtd > 0)// se o numero de parcelas selecionadas tiver sido
						// alterada
			{
				// Totals over the first qtd installments, kept only to find how much the operator
				// took off the values in columns 6 and 7.
				CSIBigDecimal valorAcrescimoAcumulado = retornaValorAcumuladoPorContrato(qtd, i , 6);
				CSIBigDecimal valorMultaAcumulado = retornaValorAcumuladoPorContrato(qtd, i , 7);
				String contrato = (String)getTabelaEspecial().getValueAt(i , 0);
				boolean temDesconto = ((Boolean)hashAuxiliar.get(contrato)).booleanValue();
				Vector vetor               = dadosCrediario.getInfoPagamentoEspecial();
				Vector novoVetor           = new Vector();
				// Keeps, in their original order, only the entries whose number-digit pair matches
				// the row's contract, ignoring case; the loop below takes the first qtd of them,
				// so at least qtd must match.
				for(int j = 0 ; j < vetor.size() ; j++)
				{
					DadosInfoCrediarioAutorizadorExterno.InfoPagamentosCrediarioEspecial infoCredEspecial = (DadosInfoCrediarioAutorizadorExterno.InfoPagamentosCrediarioEspecial) vetor.elementAt(j);
					if(infoCredEspecial != null)
					{
						String contratoRecuperado = infoCredEspecial.getNumeroContrato() + "-" + infoCredEspecial.getDigitoContrato();
						CSIDebug.println(contrato);
						CSIDebug.println(contratoRecuperado);
						CSIDebug.println(j);
						if(contratoRecuperado.equalsIgnoreCase(contrato))
						{
							novoVetor.add(infoCredEspecial);
						}
					}
				}
				for(int contParcelas = 0 ; contParcelas < qtd ; contParcelas++)
				{
					// Read on every pass but used only on the first one.
					CSIBigDecimal valorAcrescimoAlterado = (CSIBigDecimal) getTabelaEspecial().getValueAt(i , 6);
					CSIBigDecimal valorMultaAlterado = (CSIBigDecimal) getTabelaEspecial().getValueAt(i , 7);
					
					DadosInfoCrediarioAutorizadorExterno.InfoPagamentosCrediarioEspecial infoCredEspecialDetalhe = null;
					if(novoVetor != null)
						infoCredEspecialDetalhe = (DadosInfoCrediarioAutorizadorExterno.InfoPagamentosCrediarioEspecial) novoVetor.elementAt(contParcelas);
					try
					{
						// An ExcecaoNumeroDocInvalido anywhere in this block silently drops just
						// this installment.
						InformacoesPagamentoExtensivel infoPagamento = new InformacoesPagamentoExtensivel(contrato);
						// Cria um objeto do tipo InformacoesPagamentoExtensivel
						// e coloca a data do sistema.
						infoPagamento.setNumParcelas(infoCredEspecialDetalhe.getNumeroDaParcela());
						infoPagamento.setDataCredito(new Data());
						
						// The taxa de cobranca is never adjusted by the table edits.
						if (utilizaValoresNegociados)
							infoPagamento.setValorTaxaCobranca(infoCredEspecialDetalhe.getValorTaxaCobrancaNegociado());
						else
							infoPagamento.setValorTaxaCobranca(infoCredEspecialDetalhe.getValorTaxaCobranca());
						
						// Both rates fall back to 0.02 when the parameter cannot be read or
						// parsed, and they are read again for each installment.
						CSIBigDecimal taxaMultaNegociada = new CSIBigDecimal("0.02");
				  		// Le a taxa de multa negociada do parametro
				  		try
				  		{
				  			String taxaMultaStr = ParametrosGeraisPDV.getDescricao("TAXA_MULTA_NEGOCIACAO_ONLINE");
				  			taxaMultaNegociada = new CSIBigDecimal(taxaMultaStr);
				  			CSIDebug.println("Valor do parametro TAXA_MULTA_NEGOCIACAO_ONLINE = "+taxaMultaNegociada );
				  		}
				  		catch(Exception e)
				  		{
				  			taxaMultaNegociada = new CSIBigDecimal("0.02");
				  		}
				  		CSIBigDecimal taxaAcrescimoNegociada = new CSIBigDecimal("0.02");
				  		// Le a taxa de acrescimo negociada do parametro
				  		try
				  		{
				  			String taxaMultaStr = ParametrosGeraisPDV.getDescricao("TAXA_ACRESCIMO_NEGOCIACAO_ONLINE");
				  			taxaAcrescimoNegociada = new CSIBigDecimal(taxaMultaStr);
				  			CSIDebug.println("Valor do parametro TAXA_ACRESCIMO_NEGOCIACAO_ONLINE = "+taxaAcrescimoNegociada );
				  		}
				  		catch(Exception e)
				  		{
				  			taxaAcrescimoNegociada = new CSIBigDecimal("0.02");
				  		}
						// The whole reduction the operator made comes off the first installment
						// only; e.g. accumulated acrescimo 30 edited to 20 gives a difference of
						// 10, so a first-installment acrescimo of 12 is sent as 2, and later
						// installments keep their full value.
						if(contParcelas == 0)//Se eh a primeira iteracao busca o valor do acrecimo da tabela e diminui com o valor nao considerado
						{
							CSIBigDecimal diferencaAcrescimo = valorAcrescimoAcumulado.subtract(valorAcrescimoAlterado);
							CSIBigDecimal diferencaMulta = valorMultaAcumulado.subtract(valorMultaAlterado);
							CSIDebug.println("TelaPagamentoCrediario :: Valor Acrescimo Alterado :: "+diferencaAcrescimo);
							CSIDebug.println("TelaPagamentoCrediario :: Valor Multa Alterado :: "+diferencaMulta);
							// Only a positive difference, meaning a reduction, marks the change; a
							// raised table value does not.
							if ( (diferencaAcrescimo != null && diferencaAcrescimo.greater(CSIBigDecimal.ZERO)) || (diferencaMulta != null && diferencaMulta.greater(CSIBigDecimal.ZERO)) )
							{
								houveAlteracaoMultaOuAcrescimoEspecial = true;
							}
							if(utilizaValoresNegociados)
							{
								// Flag 1 checks the acrescimo and 0 the multa; when
								// validaAjusteValoresNegociados accepts today against the due
								// date, the charge becomes installment value times the rate
								// divided by CEM at scale 4, otherwise the negotiated amount.
								if(validaAjusteValoresNegociados(new Data(), infoCredEspecialDetalhe.getDataVencimento(), 1))
								{
									CSIBigDecimal novoValor = infoCredEspecialDetalhe.getValorParcela().multiply(taxaAcrescimoNegociada).divide(CSIBigDecimal.CEM,4);
									infoPagamento.setValorTarifa(novoValor);
								}
								else
								{
									infoPagamento.setValorTarifa(infoCredEspecialDetalhe.getValorAcrescimoNegociado());	
								}
								if(validaAjusteValoresNegociados(new Data(), infoCredEspecialDetalhe.getDataVencimento(), 0))
								{
									CSIBigDecimal novoValor = infoCredEspecialDetalhe.getValorParcela().multiply(taxaMultaNegociada).divide(CSIBigDecimal.CEM,4);	
									infoPagamento.setValorJuros(novoValor);
								}
								else
								{
									infoPagamento.setValorJuros(infoCredEspecialDetalhe.getValorMultaNegociado());
								}
							}
							else
							{
								infoPagamento.setValorTarifa(infoCredEspecialDetalhe.getValorAcrescimo().subtract(diferencaAcrescimo));
								infoPagamento.setValorJuros(infoCredEspecialDetalhe.getValorMulta().subtract(diferencaMulta));
							}
						}
						else // Coloca o valor total
						{
							// Later installments get their full charges, with the same negotiated
							// rule as the first one.
							if(utilizaValoresNegociados)
							{
								if(validaAjusteValoresNegociados(new Data(), infoCredEspecialDetalhe.getDataVencimento(), 1))
								{
									CSIBigDecimal novoValor = infoCredEspecialDetalhe.getValorParcela().multiply(taxaAcrescimoNegociada).divide(CSIBigDecimal.CEM,4);
									infoPagamento.setValorTarifa(novoValor);
								}
								else
								{
									infoPagamento.setValorTarifa(infoCredEspecialDetalhe.getValorAcrescimoNegociado());
								}
								if(validaAjusteValoresNegociados(new Data(), infoCredEspecialDetalhe.getDataVencimento(), 0))
								{
									CSIBigDecimal novoValor = infoCredEspecialDetalhe.getValorParcela().multiply(taxaMultaNegociada).divide(CSIBigDecimal.CEM,4);
									infoPagamento.setValorJuros(novoValor);	
								}
								else
								{
									infoPagamento.setValorJuros(infoCredEspecialDetalhe.getValorMultaNegociado());
								}
							}
							else
							{
								infoPagamento.setValorTarifa(infoCredEspecialDetalhe.getValorAcrescimo());
								infoPagamento.setValorJuros(infoCredEspecialDetalhe.getValorMulta());
							}
						}
						
				  		Data dataAtual = new Data();
				  		// Verifica o Parametro de dias permitidos para desconto
				  		String valor = ParametrosGeraisPDV.getDescricao("NUM_DIAS_DESCONTO_CREDIARIO");
				  		// With negotiated values the negotiated discount is used in every case;
				  		// otherwise the full discount applies only when the parameter is numeric
				  		// and either subtraiDatas gives at least that many days or hashAuxiliar
				  		// keeps the contract's discount. E.g. parameter 5, result 3, no entry flag
				  		// gives zero. A missing or non-numeric parameter also gives zero.
				  		if (valor != null && !valor.startsWith("MsgNotFound") )
				  		{
					  		try
							{
								
					  			int valorParametrizado = Integer.parseInt(valor);
			  					// vencimento a menos dias que o parametrizado e contrato sem desconto: nao aplica o desconto da parcela
			  					if (infoCredEspecialDetalhe.getDataVencimento().subtraiDatas(dataAtual) < valorParametrizado && !temDesconto )
			  					{ 
									if(utilizaValoresNegociados)
										infoPagamento.setValorDesconto(infoCredEspecialDetalhe.getValorDescontoNegociado());
									else
										infoPagamento.setValorDesconto(CSIBigDecimal.ZERO);
			  					}
			  					else
			  					{
									if(utilizaValoresNegociados)
										infoPagamento.setValorDesconto(infoCredEspecialDetalhe.getValorDescontoNegociado());
									else
										infoPagamento.setValorDesconto(infoCredEspecialDetalhe.getValorDesconto());
			  					}
							}
							catch (Exception e)
							{
								if(utilizaValoresNegociados)
									infoPagamento.setValorDesconto(infoCredEspecialDetalhe.getValorDescontoNegociado());
								else
									infoPagamento.setValorDesconto(CSIBigDecimal.ZERO);
							}
				  		}
				  		else
				  		{
				  			if(utilizaValoresNegociados)
				  				infoPagamento.setValorDesconto(infoCredEspecialDetalhe.getValorDescontoNegociado());
				  			else
				  				infoPagamento.setValorDesconto(CSIBigDecimal.ZERO);
				  		}

				  		
						// Code and digit are joined as text, not added.
						infoPagamento.setNumeroCliente("" + dadosCrediario.getCodigoCartao() + dadosCrediario.getDigitoCartao());
						// Type 7 is used for both the special and the revolving payments.
						infoPagamento.setTipoPagamento(7);
						// A failure to set the client name or the origin store is only logged; the
						// payment is still built.
						try
						{
							Cliente cliente = new Cliente(new PessoaFisica());
							cliente.setNome(dadosCrediario.getNomeCliente());
							infoPagamento.setCliente(cliente);
						}
						catch(Exception esi)
						{
							CSIDebug.println("TelaPagamentoCrediario::criaInformacoesPagamento::N\u00e3o foi possivel setar nome do cliente");
						}
						try
						{
							infoPagamento.setEmpresaCreditada(dadosCrediario.getLojaOrigem());
						}
						catch (ExcecaoEmpresaCreditadaInvalido e)
						{
							CSIDebug.println("TelaPagamentoCrediario :: criaInformacoesPagamento::N\u00e3o foi possivel setar loja de origem");
						}
						
						//Coloca a quantidade de parcelas que está selecionada na Tabela
						infoPagamento.setQtdParcela(Integer.parseInt((String)getTabelaEspecial().getValueAt(i , 5)));
						// setQtdParcela re-reads column 5, so every installment of a contract
						// carries the total selected count.
						infoPagamento.setValorParcelas(infoCredEspecialDetalhe.getValorParcela());
						
						try
						{
							// Starts from the new object's own value, so each payment covers one
							// installment's value.
							infoPagamento.setValorPagamento(infoPagamento.getValorPagamento().add(infoPagamento.getValorParcelas()));
							CSIDebug.println("TelaPagamentoCrediario :: criaInformacoesPagamento :: contrato: "+infoPagamento.getNumeroDoc()+" valorPagamento: "+infoPagamento.getValorPagamento()+" valorParcela: "+infoPagamento.getValorParcelas());
						}
						catch(ExcecaoValorInvalido e){}
						try
						{
							Data dataVencimento = infoCredEspecialDetalhe.getDataVencimento();
							infoPagamento.setDataVencimento(dataVencimento);
						}
						catch (ExcecaoDataVencimentoInvalido e){}
						try
						{
							// A duplicate is logged and left out; the other installments still go
							// in.
							conjInfoPagamento.inclui(infoPagamento);
						}
						catch (ExcecaoObjetoJaExistente e)
						{
							CSIDebug.println(e);
						}
					}
					catch (ExcecaoNumeroDocInvalido e) {}
				}
			}
		}
		
		CSIDebug.println("TelaPagamentoCrediario :: Houve Altera\u00e7\u00e3o da multa ou acrescimo no recebimento de prestacao especial :: "+houveAlteracaoMultaOuAcrescimoEspecial);

		// The flag is only ever set to true here, never cleared.
		if (houveAlteracaoMultaOuAcrescimoEspecial && !utilizaValoresNegociados )
			retorno.setHouveAlteracaoValores(true);
			
		
		// Row 0 is read before any row-count test, so the revolving table must have a row; the
		// test below only decides whether a revolving payment is added.
		CSIBigDecimal valorTotalRotativo =  (CSIBigDecimal) getTabelaRotativo().getValueAt(0 , 5);
		CSIBigDecimal valorAcrescimoRotativo = CSIBigDecimal.ZERO;
		
		
		if(getTabelaRotativo() != null){
			if(getTabelaRotativo().getValueAt(0 , 6) != null)
				valorAcrescimoRotativo = (CSIBigDecimal) getTabelaRotativo().getValueAt(0 , 6);
			
		}
		
		CSIDebug.println("TelaPagamentoCrediario.criaInformacoesPagamento:: valorTotalRotativo--> " + valorTotalRotativo);
		CSIDebug.println("TelaPagamentoCrediario.criaInformacoesPagamento:: valorAcrescimoRotativo--> " + valorAcrescimoRotativo);
		CSIDebug.println("TelaPagamentoCrediario.criaInformacoesPagamento:: tamanhoTabelaRotativo--> " + getTabelaRotativo().getRowCount());
		
		
		// The acrescimo counts toward the total only here, to decide whether there is anything to
		// pay.
		valorTotalRotativo = valorTotalRotativo.add(valorAcrescimoRotativo);
		int linha = 0;
		// E.g. 0 received with 0 acrescimo, or a table with two rows, adds no revolving payment.
		if(getTabelaRotativo().getRowCount() == 1 && valorTotalRotativo.greater(CSIBigDecimal.ZERO))
		{
			try
			{
				InformacoesPagamentoExtensivel infoPagamento = null;
				// The revolving balance is paid under contract number "0".
				infoPagamento = new InformacoesPagamentoExtensivel("0");
				infoPagamento.setEmpresaCreditada(dadosCrediario.getLojaOrigem());



				CSIBigDecimal valorRecebidoRotativo = (CSIBigDecimal) getTabelaRotativo().getValueAt(linha , 5);

				CSIDebug.println("TelaPagamentoCrediario :: criaInformacoesPagamento :: recalculouRotativo ? " + recalculouRotativo);
				CSIDebug.println("TelaPagamentoCrediario :: criaInformacoesPagamento :: recalculouRotativoRegra3 ? " + recalculouRotativoRegra3);

				CSIDebug.println("TelaPagamentoCrediario :: criaInformacoesPagamento :: valorRecebidoRotativo :: " + valorRecebidoRotativo);
				
				// Adjusted branch: the amount received covers the balance and no recalculation was
				// done, or the regra 3 recalculation was done.
				if( ( valorRecebidoRotativo.greaterOrEquals(dadosCrediario.getValorSaldo()) && !recalculouRotativo ) || recalculouRotativoRegra3 )
				{
					CSIDebug.println("TelaPagamentoCrediario :: criaInformacoesPagamento :: Vou adicionar o acrescimo ao valor recebido");
					
					// diferenca is today measured against the due date through subtraiDatas; below
					// 3 the charges are kept apart.
					int diferenca = new Data().subtraiDatas(dadosCrediario.getVencimento());
					// For these clients acrescimo and multa are merged into tarifa and juros is
					// zero.
					if( verificaClienteBloqueioCO() )
					{
						CSIDebug.println("TelaPagamentoCrediario :: criaInformacoesPagamento :: Vou usar regra com cliente acima de 60 dias");
						infoPagamento.setValorPagamento(valorRecebidoRotativo);
						infoPagamento.setValorTarifa(valorAcresRecalculado.add(valorMultaRecalculado));
						infoPagamento.setValorJuros(CSIBigDecimal.ZERO);		
					}
					else if( diferenca < 3 )
					{
						infoPagamento.setValorPagamento(valorRecebidoRotativo);
						infoPagamento.setValorTarifa(valorAcresRecalculado);
						infoPagamento.setValorJuros(valorMultaRecalculado);		
					}
					else
					{
						// Here the acrescimo is folded into the paid amount and the multa is sent
						// as tarifa; e.g. 100 received, 5 acrescimo and 2 multa give pagamento
						// 105, tarifa 2, juros 0.
						valorRecebidoRotativo = valorRecebidoRotativo.add(valorAcresRecalculado);
						
						infoPagamento.setValorPagamento(valorRecebidoRotativo);
						infoPagamento.setValorTarifa(valorMultaRecalculado);
						infoPagamento.setValorJuros(CSIBigDecimal.ZERO);					
					}
				}
				else
				{
					// Otherwise the recalculated charges are sent unchanged.
					infoPagamento.setValorPagamento(valorRecebidoRotativo);
					infoPagamento.setValorTarifa(valorAcresRecalculado);
					infoPagamento.setValorJuros(valorMultaRecalculado);
				}
				
				infoPagamento.setValorTaxaCobranca(valorTaxaCobrancaRecalcudado);

				infoPagamento.setValorDesconto(dadosCrediario.getValorDescontoRotativo());
				infoPagamento.setDataCredito(new Data());

				// A due date that does not parse with this pattern falls to the outer catch and
				// drops the revolving payment.
				Data dataVencimento = Data.recuperaData((String) getTabelaRotativo().getValueAt(linha , 2), "dd/mm/yyyy");
				infoPagamento.setDataVencimento(dataVencimento);

				// The parcel value set next is valorRecebidoRotativo, which already includes the
				// acrescimo in the folded case.
				infoPagamento.setTipoPagamento(7);

				/*----- parcela rotativo isendo paga pelo contrato 0 -----*/
				infoPagamento.setValorParcelas(valorRecebidoRotativo);

				infoPagamento.setNumeroCliente("" + dadosCrediario.getCodigoCartao() + dadosCrediario.getDigitoCartao());
				try
				{
					Cliente cliente = new Cliente(new PessoaFisica());
					cliente.setNome(dadosCrediario.getNomeCliente());
					infoPagamento.setCliente(cliente);
				}
				catch(Exception esi)
				{
					CSIDebug.println("TelaPagamentoCrediario::criaInformacoesPagamento::N\u00e3o foi possivel setar nome do cliente");
				}
				
				// Five parallel vectors, one entry per selected insurance in list order, later
				// copied into arrays of equal length.
				Vector codSeguros          = new Vector();
				Vector valSeguros          = new Vector();
				Vector datSeguros          = new Vector();
				Vector tipoPagtoSeguros    = new Vector();
				Vector indApoliceSeguros   = new Vector();
				Vector seguros             = dadosCrediario.getInfoSeguros();
				int    quantidadeDeSeguros = 0;

				for(int i = 0 ; i < seguros.size() ; i++)
				{
					DadosInfoCrediarioAutorizadorExterno.InfoSeguros dadosSeguro = (DadosInfoCrediarioAutorizadorExterno.InfoSeguros) seguros.elementAt(i);
					if( dadosSeguro.isSeguroSelecionado() )
					{
						codSeguros.add(dadosSeguro.getCodigoSeguro());
						valSeguros.add(dadosSeguro.getValorParcela());
						datSeguros.add(dadosSeguro.getDataVencimento());
						
						// Only type 1 carries a payment type and policy id; other types get empty
						// strings and are the only ones counted in quantidadeDeSeguros, so the
						// count can be lower than the array length.
						if(dadosSeguro.getTipoSeguro() == 1)
						{
							tipoPagtoSeguros.add("" + dadosSeguro.getTipoPagto());
							indApoliceSeguros.add(dadosSeguro.getIdentificadorApoliceSeguro());
						}
						else
						{
							quantidadeDeSeguros++;
							tipoPagtoSeguros.add("");
							indApoliceSeguros.add("");
						}
					}
				}

				String    []codigoSegurosPagamento         = new String    [codSeguros.size()];
				CSIBigDecimal [] valorSegurosPagamento     = new CSIBigDecimal [codSeguros.size()];
				Data       []dataSegurosPagamento          = new Data      [codSeguros.size()];
				String    []tipoPagtoSegurosPagamento      = new String    [codSeguros.size()];
				String    []indApoliceSegurosPagamento     = new String    [codSeguros.size()];
			
				for(int j = 0 ; j < codSeguros.size() ; j++)
				{
					codigoSegurosPagamento[j]     = (String) codSeguros.elementAt(j);
					valorSegurosPagamento[j]      = (CSIBigDecimal) valSeguros.elementAt(j);
					dataSegurosPagamento[j]       = (Data) datSeguros.elementAt(j);
					tipoPagtoSegurosPagamento[j]  = (String) tipoPagtoSeguros.elementAt(j);
					indApoliceSegurosPagamento[j] = (String) indApoliceSeguros.elementAt(j);
				}
				
				infoPagamento.setValorSeguro(valorSegurosPagamento);				
				infoPagamento.setCodigoSeguro(codigoSegurosPagamento);
				infoPagamento.setDataVencimentoSeguro(dataSegurosPagamento);
				infoPagamento.setTipoPagamentoSeguro(tipoPagtoSegurosPagamento);
				infoPagamento.setIdentificadorApoliceSeguro(indApoliceSegurosPagamento);
				infoPagamento.setQuantidadeSeguros(quantidadeDeSeguros);

				// E.g. 105 + 2 + 0 - 10 = 97 is added; a discount equal to or above the rest
				// leaves the revolving payment out.
				CSIBigDecimal valorTotalPagamento = infoPagamento.getValorPagamento()
														.add( infoPagamento.getValorTarifa() )
														.add( infoPagamento.getvalorJuros() )
														.subtract( infoPagamento.getvalorDesconto() );
				
				if ( valorTotalPagamento.greater(CSIBigDecimal.ZERO) )
					conjInfoPagamento.inclui(infoPagamento);
			}
			catch (Exception e)
			{
				// Any failure in the revolving block is only logged and drops that payment;
				// special payments already added stay.
				CSIDebug.println(e);
			}
		}
		// retorno holds the same object that is returned, with both kinds of payment.
		this.retorno.setValor(conjInfoPagamento);
		return conjInfoPagamento;
	}
}
