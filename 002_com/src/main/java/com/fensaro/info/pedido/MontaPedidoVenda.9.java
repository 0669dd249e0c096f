/*
 * Converts transfer ("Dado") objects into sale-order domain objects: discounted products, cash and
 * installment receipts, and TEF returns or full CTF responses. Each builder reads a field only
 * when both its wrapper and its value are non-null, and returns null when the fields it requires
 * are absent, so callers must handle null. Checked exceptions thrown by the domain constructors
 * and setters are rethrown as ExcecaoDadoInvalido with the original as cause, giving callers one
 * exception type. montaRecebimento calls itself to build an installment's down payment.
 * getBancosUtilizados does not use the builders; it maps an operation code to a fixed one-element
 * array.
 */
package com.fensaro.info.pedido;

import com.fensaro.info.administradoras.Autorizadora;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.moeda.MoedaTransacao;
import com.fensaro.info.paramsCTF.CupomCTF;
import com.fensaro.info.paramsCTF.DadoParametrosAutorizadora;
import com.fensaro.info.paramsCTF.DadoRespostaCTF;
import com.fensaro.info.paramsCTF.DadoRetornoOperacaoTEF;
import com.fensaro.info.paramsCTF.ParametrosAutorizadora;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.produtos.DadoProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.ProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.recebimentos.ConjuntoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoOpcaoVetorImpDadosRecebimento;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoCheque;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoDinheiro;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoGenerico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoTEFDebitoMagnetico;
import com.fensaro.info.recebimentos.DadoRecebimento;
import com.fensaro.info.recebimentos.DadoRecebimentoAPrazo;
import com.fensaro.info.recebimentos.DadoRecebimentoAVista;
import com.fensaro.info.recebimentos.ExcecaoDadosRecebimentoInvalido;
import com.fensaro.info.recebimentos.ExcecaoDescontoInvalido;
import com.fensaro.info.recebimentos.ExcecaoEncargoInvalido;
import com.fensaro.info.recebimentos.ExcecaoFormasRecebimentoInvalida;
import com.fensaro.info.recebimentos.ExcecaoValorInvalido;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoTiposStatusRecebimentoInvalido;
import com.fensaro.util.CSIBigDecimal;
import java.util.Vector;

/**
 * Builds sale-order objects from their transfer data: products with discounts, receipts,
 * and TEF/CTF answers, and returns the bank transaction list for an operation.
 */
public class MontaPedidoVenda implements IntManutencaoDados {

	/**
	 * Returns null unless the data, its product, its discount and the discount's value are all
	 * present, or when montaProdutoTransacao yields null for the product. The discount value is
	 * passed to the constructor, so it is mandatory. The basket description and quantity are
	 * optional and are set only when their wrapper and value are both present.
	 */
	private ProdutoTransDescAcrescimo montaProdutoTransDescAcrescimo(DadoProdutoTransDescAcrescimo dado) throws ExcecaoDadoInvalido
	{
		ProdutoTransDescAcrescimo produto = null;
		
		if(dado != null && dado.getProduto() != null && dado.getDesconto() != null && dado.getDesconto().getValor() != null)
		{
			ProdutoTransacao prod = montaProdutoTransacao(dado.getProduto());
			if(prod != null)
			{
				produto = new ProdutoTransDescAcrescimo(prod, dado.getDesconto().getValor());
				
				if(dado.getDescricaoCesta() != null && dado.getDescricaoCesta().getValor() != null)
				{
					produto.setDescricaoCesta(dado.getDescricaoCesta().getValor());
				}
				
				if(dado.getQtde() != null && dado.getQtde().getValor() != null)
				{
					produto.setQtde(dado.getQtde().getValor());
				}
			}
		}
		return produto;
	}

	/**
	 * Returns null when dado is null, or when it is neither DadoRecebimentoAVista nor
	 * DadoRecebimentoAPrazo. The shared fields are gathered first, so both branches call their
	 * constructors with the same ten arguments. Any optional field that is missing stays null, or
	 * 0 for the form type.
	 */
	private Recebimento montaRecebimento(DadoRecebimento dado) throws ExcecaoDadoInvalido
	{
		Recebimento recebimento = null;
		
		if(dado != null)
		{
			int planoUtilizado = dado.getPlanoUtilizado().getValor();
			MoedaTransacao moeda = null;
			// The currency is read only when the Dado's getAltera() flag is true. Otherwise moeda
			// reaches the constructor as null even if a currency object is present.
			if(dado.getMoedaUtilizada() != null && ((Dado)dado.getMoedaUtilizada()).getAltera())
			{
				moeda =  dado.getMoedaUtilizada().getMoeda();
			}
			
			Constante status = null;
			if(dado.getStatus() != null && dado.getStatus().getValor() != null)
			{
				status = new Constante(dado.getStatus().getValor());
			}
			
			CSIBigDecimal valorBruto = null;
			if(dado.getValorBruto() != null && dado.getValorBruto().getValor() != null)
			{
				valorBruto =  dado.getValorBruto().getValor();
			}
			
			CSIBigDecimal encargo = null;
			if(dado.getEncargo() != null && dado.getEncargo().getValor() != null)
			{
				encargo =  dado.getEncargo().getValor();
			}
			
			CSIBigDecimal desconto = null;
			if(dado.getDesconto() != null && dado.getDesconto().getValor() != null)
			{
				desconto =  dado.getDesconto().getValor();
			}
			
			CSIBigDecimal valorBrutoMoedaUtilizada = null;
			if(dado.getValorBrutoMoedaUtilizada() != null && dado.getValorBrutoMoedaUtilizada().getValor() != null)
			{
				valorBrutoMoedaUtilizada =  dado.getValorBrutoMoedaUtilizada().getValor();
			}
			
			ChaveInteira formaRecebimento = null;
			if(dado.getFormaRecebimentoAssociada() != null && dado.getFormaRecebimentoAssociada().getValor() != null)
			{
				formaRecebimento =  (ChaveInteira)dado.getFormaRecebimentoAssociada().getValor();
			}
			
			String idForma = null;
			if(dado.getIdForma() != null && dado.getIdForma().getValor() != null)
			{
				idForma = dado.getIdForma().getValor();
			}
			
			// Defaults to 0 when no form type is supplied, so the constructor always receives an
			// int.
			int tipo = 0;
			if(dado.getTipoForma() != null)
			{
				tipo = dado.getTipoForma().getValor();
			} 
			
			// The subtype test picks the concrete receipt class. A cash receipt can also carry one
			// nested set of receipt data, and an installment receipt carries a list of such sets
			// plus an optional down payment.
			if(dado instanceof DadoRecebimentoAVista)
			{
				try
				{
					recebimento = new RecebimentoAVista(planoUtilizado,
														   moeda,
														   status,
													       valorBruto,
													       encargo,
													       desconto,
													       valorBrutoMoedaUtilizada,
													       formaRecebimento,
													       idForma,
													       tipo);
					
					// This inner try only catches ExcecaoDadosRecebimentoInvalido from
					// montaDadosRecebimento or the setter. The constructor's exceptions are
					// handled by the outer catch clauses below.
					if(((DadoRecebimentoAVista)dado).getRecebimento() != null)
					{
						try
						{
							((RecebimentoAVista)recebimento).setRecebimento(montaDadosRecebimento(((DadoRecebimentoAVista)dado).getRecebimento()));
						}
						catch(ExcecaoDadosRecebimentoInvalido e)
						{
							throw new ExcecaoDadoInvalido(e);
						}
					}
				}
				catch(ExcecaoEncargoInvalido e)
				{
					throw new ExcecaoDadoInvalido(e);
				}
				catch(ExcecaoDescontoInvalido e)
				{
					throw new ExcecaoDadoInvalido(e);
				}
				catch(ExcecaoValorInvalido e)
				{
					throw new ExcecaoDadoInvalido(e);
				}
				catch(ExcecaoMoedaInvalida e)
				{
					throw new ExcecaoDadoInvalido(e);
				}
				catch(ExcecaoTiposStatusRecebimentoInvalido e)
				{
					throw new ExcecaoDadoInvalido(e);
				}
				catch(ExcecaoFormasRecebimentoInvalida e)
				{
					throw new ExcecaoDadoInvalido(e);
				}
			}
			else if(dado instanceof DadoRecebimentoAPrazo)
			{
				try
				{
					recebimento = new RecebimentoAPrazo(planoUtilizado,
														moeda,
														status,
														valorBruto,
														encargo,
														desconto,
														valorBrutoMoedaUtilizada,
														formaRecebimento,
														idForma,
														tipo);
				}
				catch(ExcecaoEncargoInvalido e)
				{
					throw new ExcecaoDadoInvalido(e);
				}
				catch(ExcecaoDescontoInvalido e)
				{
					throw new ExcecaoDadoInvalido(e);
				}
				catch(ExcecaoValorInvalido e)
				{
					throw new ExcecaoDadoInvalido(e);
				}
				catch(ExcecaoMoedaInvalida e)
				{
					throw new ExcecaoDadoInvalido(e);
				}
				catch(ExcecaoTiposStatusRecebimentoInvalido e)
				{
					throw new ExcecaoDadoInvalido(e);
				}
				catch(ExcecaoFormasRecebimentoInvalida e)
				{
					throw new ExcecaoDadoInvalido(e);
				}
				
				// The installment's individual receipt data are collected here. The object is
				// created even when no list is supplied, so it may end up empty.
				ConjuntoDadosRecebimento dadosRecebimentos = new ConjuntoDadosRecebimento();
				
				if(((DadoRecebimentoAPrazo)dado).getRecebimentos() != null && ((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor() != null)
				{
					Vector vDadosRecebimentos = ((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor();
					DadoOpcaoVetorImpDadosRecebimento opRecebimento = null;
					// Null elements are skipped, and elements of any subtype not tested below are
					// skipped silently. For example, a vector of [cheque, null, cash] adds two
					// entries.
					for(int i=0; i<vDadosRecebimentos.size(); i++)
					{
						opRecebimento = (DadoOpcaoVetorImpDadosRecebimento)vDadosRecebimentos.get(i);
						if(opRecebimento != null)
						{
							// ExcecaoObjetoJaExistente from inclui is rewrapped as
							// ExcecaoDadoInvalido, which stops the loop. Entries added before it
							// are not removed.
							try
							{
								if(opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque)
								{
									if(((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor()  != null)
									{
										dadosRecebimentos.inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor()));
									}
								}
								else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro)
								{
									if(((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor()  != null)
									{
										dadosRecebimentos.inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor()));
									}
								}
								else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico)
								{
									if(((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor()  != null)
									{
										dadosRecebimentos.inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor()));
									}
								}
								else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)
								{
									if(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor()  != null)
									{
										dadosRecebimentos.inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor()));
									}
								}
								else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)
								{
									if(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor()  != null)
									{
										dadosRecebimentos.inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor()));
									}
								}
							}
							catch(ExcecaoObjetoJaExistente e)
							{
								throw new ExcecaoDadoInvalido(e);
							}
						}
					}
				}
							
				// The down payment goes through this same method recursively. The cast requires
				// the result to be a RecebimentoAVista, which happens when the entry data is a
				// DadoRecebimentoAVista.
				if(((DadoRecebimentoAPrazo)dado).getEntrada() != null)
				{
					RecebimentoAVista entrada = (RecebimentoAVista)montaRecebimento(((DadoRecebimentoAPrazo)dado).getEntrada());
					((RecebimentoAPrazo)recebimento).setEntrada(entrada);
				}
				// The financing charge is optional and is applied after construction, so it does
				// not take part in the constructor's validation.
				if(((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento() != null && ((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getValor() != null)
				{
					((RecebimentoAPrazo)recebimento).setEncargoFinanciamento(((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getValor());
				}
			}
		}
		return recebimento;
	}
	
	
	/**
	 * Builds a RespostaCTF when dado is a DadoRespostaCTF and every required field is present. For
	 * any other non-null dado it builds a plain RetornoOperacaoTEF when authorizer, institution
	 * key and bit62 are all present. In every other case it returns null.
	 */
	private RetornoOperacaoTEF montaRetornoOperacaoTEF(DadoRetornoOperacaoTEF dado) throws ExcecaoDadoInvalido
	{
		RetornoOperacaoTEF resposta = null;
		
		if(dado != null)
		{
			Autorizadora autorizadora = null;
			Chave chaveInst = null;
			String bit62 = null;
			
			// The authorizer is created only when both its code and name values are present.
			// Without it, neither kind of response can be built, because both branches below
			// require it.
			if(dado.getAutorizadora() != null
				&& dado.getAutorizadora().getCodigo() != null && dado.getAutorizadora().getCodigo().getValor() != null
				&& dado.getAutorizadora().getNome() != null && dado.getAutorizadora().getNome().getValor() != null)
			{
				autorizadora = new Autorizadora(dado.getAutorizadora().getCodigo().getValor(), dado.getAutorizadora().getNome().getValor());
				
				if(dado.getAutorizadora().getVan() != null && dado.getAutorizadora().getVan().getValor() != null)
				{
					autorizadora.setVan(dado.getAutorizadora().getVan().getValor());
				}
				
				DadoParametrosAutorizadora dParams = dado.getAutorizadora().getParametrosAutorizadora();
				// The authorizer parameters are attached only when all seven getters return
				// non-null. If any one is missing the authorizer is still used, just without
				// parameters.
				if(dParams != null
					&& dParams.getCalcDigitoVer() != null
					&& dParams.getAlgorDigitoVer() != null
					&& dParams.getTstVenc() != null
					&& dParams.getAlgorVencCartao() != null
					&& dParams.getParamsDebitoCredito() != null && dParams.getParamsDebitoCredito().getValor() != null
					&& dParams.getMaxDeb() != null
					&& dParams.getMaxCred() != null)
				{
					ParametrosAutorizadora paramsAut = new ParametrosAutorizadora(dParams.getCalcDigitoVer().getValor(), 
																				  dParams.getAlgorDigitoVer().getValor(), 
																				  dParams.getTstVenc().getValor(),
																				  dParams.getAlgorVencCartao().getValor(), 
																				  dParams.getParamsDebitoCredito().getValor(),
																				  dParams.getMaxDeb().getValor(),
																				  dParams.getMaxCred().getValor());
					autorizadora.setParametrosAutorizadora(paramsAut);
				}
			}
		
			if( dado.getInstituicaoFinanceira() != null && dado.getInstituicaoFinanceira().getValor() != null)
			{
				chaveInst =  dado.getInstituicaoFinanceira().getValor();
			}
			
			if(dado.getBit62() != null && dado.getBit62().getValor() != null)
			{
				bit62 = dado.getBit62().getValor();
			}
			
			// For CTF data, a missing required field leaves resposta null. Because of the else-if,
			// it does not fall back to a plain RetornoOperacaoTEF, even when authorizer, key and
			// bit62 are present.
			if(dado instanceof DadoRespostaCTF)
			{
				DadoRespostaCTF dadoResp = (DadoRespostaCTF)dado;
				
				// Only the number of installments is checked at the wrapper level. Every other
				// field listed here needs both its wrapper and its value to be non-null.
				if(bit62 != null && chaveInst != null && autorizadora != null
					&& dadoResp.getNomeCliente() != null && dadoResp.getNomeCliente().getValor() != null
					&& dadoResp.getCodigoTransacao() != null && dadoResp.getCodigoTransacao().getValor() != null
					&& dadoResp.getNomeTransacao() != null && dadoResp.getNomeTransacao().getValor() != null
					&& dadoResp.getModalidade() != null && dadoResp.getModalidade().getValor() != null
					&& dadoResp.getNumeroParcelas() != null 
					&& dadoResp.getCodigoAprovacao() != null && dadoResp.getCodigoAprovacao().getValor() != null
					&& dadoResp.getNsuCTF() != null && dadoResp.getNsuCTF().getValor() != null
					&& dadoResp.getValorParcelas() != null && dadoResp.getValorParcelas().getValor() != null
					&& dadoResp.getValorTotal() != null && dadoResp.getValorTotal().getValor() != null
					&& dadoResp.getTaxaJuros() != null && dadoResp.getTaxaJuros().getValor() != null
					&& dadoResp.getNsuAutorizadora() != null && dadoResp.getNsuAutorizadora().getValor() != null
					&& dadoResp.getCodigoPlano() != null && dadoResp.getCodigoPlano().getValor() != null)
				{
					resposta = new RespostaCTF(dadoResp.getNomeCliente().getValor(),
											   dadoResp.getCodigoTransacao().getValor(),
											   dadoResp.getNomeTransacao().getValor(),
											   dadoResp.getModalidade().getValor(),
											   dadoResp.getNumeroParcelas().getValor(),
											   dadoResp.getCodigoAprovacao().getValor(),
											   dadoResp.getNsuCTF().getValor(),
											   dadoResp.getValorParcelas().getValor(),
											   dadoResp.getValorTotal().getValor(),
											   dadoResp.getTaxaJuros().getValor(),
											   dadoResp.getNsuAutorizadora().getValor(),
											   dadoResp.getCodigoPlano().getValor(),
											   bit62,
											   chaveInst,
											   autorizadora);
					// The CTF message and both receipts are optional and are set after
					// construction.
					if(dadoResp.getMensagemCTF() != null && dadoResp.getMensagemCTF().getValor() != null)
					{
						((RespostaCTF)resposta).setMensagemCTF(dadoResp.getMensagemCTF().getValor());
					}
					
					if(dadoResp.getCupomCliente() != null
						&& dadoResp.getCupomCliente().getLinhasCupom() != null && dadoResp.getCupomCliente().getLinhasCupom().getValor() != null)
					{
						Vector vLinhas =  dadoResp.getCupomCliente().getLinhasCupom().getValor();
						// The array length matches the vector's size, so index i lines up with the
						// source. A null element leaves a null slot in the array instead of
						// shortening it. For example, three elements with the middle one null give
						// [a, null, c].
						String []linhas = new String[vLinhas.size()];
						DadoOpcaoVetorValorString opLinha = null;
						for(int i=0; i < linhas.length; i++)
						{
							opLinha = (DadoOpcaoVetorValorString)vLinhas.get(i);
							if(opLinha != null)
							{
								// The line text is taken from the option's getCodigo(), not from a
								// separate value field.
								linhas[i] = ((DadoOpcaoVetor)opLinha).getCodigo();
							}
						}
						// CupomCTF may reject the line array with ExcecaoParametroInvalido. That
						// is rewrapped, which aborts the whole response even though the required
						// fields were valid.
						try
						{
							CupomCTF cupomCliente = new CupomCTF(linhas);
							((RespostaCTF)resposta).setCupomCliente(cupomCliente);
						}
						catch(ExcecaoParametroInvalido e)
						{
							throw new ExcecaoDadoInvalido(e);
						}
					}
					
					if(dadoResp.getCupomLoja() != null
						&& dadoResp.getCupomLoja().getLinhasCupom() != null && dadoResp.getCupomLoja().getLinhasCupom().getValor() != null)
					{
						Vector vLinhas =  dadoResp.getCupomLoja().getLinhasCupom().getValor();
						String []linhas = new String[vLinhas.size()];
						DadoOpcaoVetorValorString opLinha = null;
						// Same line-copying rule as the customer receipt: the array is sized to
						// the vector, and null elements become null slots.
						for(int i=0; i < linhas.length; i++)
						{
							opLinha = (DadoOpcaoVetorValorString)vLinhas.get(i);
							if(opLinha != null)
							{
								linhas[i] = ((DadoOpcaoVetor)opLinha).getCodigo();
							}
						}
						try
						{
							CupomCTF cupomLoja = new CupomCTF(linhas);
							((RespostaCTF)resposta).setCupomLoja(cupomLoja);
						}
						catch(ExcecaoParametroInvalido e)
						{
							throw new ExcecaoDadoInvalido(e);
						}
					}
				}
			}
			else if(autorizadora != null && chaveInst != null && bit62 != null)
			{
				resposta = new RetornoOperacaoTEF(autorizadora, chaveInst, bit62);
			}
		}
		return resposta;
	}
	
	/**
	 * Every accepted operation yields exactly one TipoTransacaoBanco with first argument 114. The
	 * dado argument is not read.
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado) throws ExcecaoParametroInvalido
	{
		TipoTransacaoBanco[] retorno = null;
		
		switch(operacao)
		{
			// Operations 1, 2 and 3 all map to (114, 7). For example, operacao 2 returns a
			// one-element array holding new TipoTransacaoBanco(114, 7).
			case 1:
	            retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(114, 7);
				break;
				
			case 2:
	            retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(114, 7);
				break;

			case 3:
	            retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(114, 7);
				break;
				
			// Operations 6, 1005, 1006 and 1007 all map to (114, 6).
			case 6:
	            retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(114, 6);
				break;
				
			case 1005:
	            retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(114, 6);
				break;
				
			case 1006:
	            retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(114, 6);
				break;
				
			case 1007:
	            retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(114, 6);
				break;
				
			// Any other code, such as 4 or 0, throws ExcecaoParametroInvalido, so the method never
			// returns null.
			default:
				throw new ExcecaoParametroInvalido();
		}
		return retorno;
	}
}
