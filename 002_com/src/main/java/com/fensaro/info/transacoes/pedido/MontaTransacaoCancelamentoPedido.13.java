/*
 * Converts incoming data-transfer objects into domain objects for a payment (Recebimento) and for
 * a TEF operation return, and reports which bank and transaction-type pairs each operation code
 * uses. The two private builders read every optional wrapper field defensively and never fail on
 * an absent value; they return null or skip the setter instead. Each checked exception raised by a
 * domain constructor or setter is rewrapped as ExcecaoDadoInvalido, so callers handle a single
 * failure type. Nested payments are built recursively: an instalment payment's down payment goes
 * back through montaRecebimento, and individual payment details go through montaDadosRecebimento.
 */
package com.fensaro.info.transacoes.pedido;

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
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoInclusaoInvalida;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoTiposStatusRecebimentoInvalido;
import com.fensaro.util.CSIBigDecimal;
import java.util.Vector;

/**
 * getBancosUtilizados satisfies IntManutencaoDados; the private builders share no fields and keep
 * no state between calls.
 */
public class MontaTransacaoCancelamentoPedido implements IntManutencaoDados
{
	/**
	 * Returns a RecebimentoAVista or RecebimentoAPrazo built from the shared fields read below, or
	 * null when dado is null or is neither subtype. Wrapped exceptions keep the original as their
	 * cause.
	 */
	private Recebimento montaRecebimento(DadoRecebimento dado) throws ExcecaoDadoInvalido
	{
		Recebimento recebimento = null;
		if (dado != null)
		{
			// Each absent wrapper leaves its default: 0 for the int plan and form type, null for
			// objects. Whether those defaults are acceptable is left to the Recebimento
			// constructors, whose rejections surface as ExcecaoDadoInvalido.
			int planoUtilizado = 0;
			if (dado.getPlanoUtilizado() != null)
				planoUtilizado = dado.getPlanoUtilizado().getValor();
			MoedaTransacao moeda = null;
			if (dado.getMoedaUtilizada() != null)
				moeda = dado.getMoedaUtilizada().getMoeda();
			Constante status = null;
			if (dado.getStatus() != null)
				status = new Constante(dado.getStatus().getValor());
			CSIBigDecimal valorBruto = null;
			if (dado.getValorBruto() != null)
				valorBruto = dado.getValorBruto().getValor();
			CSIBigDecimal encargo = null;
			if (dado.getEncargo() != null)
				encargo = dado.getEncargo().getValor();
			CSIBigDecimal desconto = null;
			if (dado.getDesconto() != null)
				desconto = dado.getDesconto().getValor();
			CSIBigDecimal valorBrutoMoedaUtilizada = null;
			if (dado.getValorBrutoMoedaUtilizada() != null)
				valorBrutoMoedaUtilizada = dado.getValorBrutoMoedaUtilizada().getValor();
			ChaveInteira formaRecebimento = null;
			// The cast assumes the associated form key is a ChaveInteira; any other Chave raises
			// ClassCastException, which is not wrapped.
			if (dado.getFormaRecebimentoAssociada() != null)
				formaRecebimento = (ChaveInteira)dado.getFormaRecebimentoAssociada().getValor();
			String idForma = null;
			if (dado.getIdForma() != null)
				idForma = dado.getIdForma().getValor();
			int tipo = 0;
			if (dado.getTipoForma() != null)
				tipo = dado.getTipoForma().getValor();
			// Only these two subtypes are recognised; any other DadoRecebimento falls through and
			// the method returns null.
			if (dado instanceof DadoRecebimentoAVista)
			{
				try
				{
					recebimento = new RecebimentoAVista(planoUtilizado, moeda, status, valorBruto, encargo, desconto, valorBrutoMoedaUtilizada, formaRecebimento, idForma, tipo);
					// The single payment detail is optional; when present it is converted by
					// montaDadosRecebimento and its own ExcecaoDadosRecebimentoInvalido is wrapped
					// like the constructor errors.
					if (((DadoRecebimentoAVista)dado).getRecebimento() != null)
					{
						try
						{
							((RecebimentoAVista)recebimento).setRecebimento(montaDadosRecebimento(((DadoRecebimentoAVista)dado).getRecebimento()));
						}
						catch (ExcecaoDadosRecebimentoInvalido e)
						{ throw new ExcecaoDadoInvalido(e); }
					}
				}
				catch (ExcecaoEncargoInvalido e)
				{ throw new ExcecaoDadoInvalido(e); }
				catch (ExcecaoDescontoInvalido e)
				{ throw new ExcecaoDadoInvalido(e); }
				catch (ExcecaoValorInvalido e)
				{ throw new ExcecaoDadoInvalido(e); }
				catch (ExcecaoMoedaInvalida e)
				{ throw new ExcecaoDadoInvalido(e); }
				catch (ExcecaoTiposStatusRecebimentoInvalido e)
				{ throw new ExcecaoDadoInvalido(e); }
				catch (ExcecaoFormasRecebimentoInvalida e)
				{ throw new ExcecaoDadoInvalido(e); }
			}
			else if (dado instanceof DadoRecebimentoAPrazo)
			{
				try
				{
					recebimento = new RecebimentoAPrazo(planoUtilizado, moeda, status, valorBruto, encargo, desconto, valorBrutoMoedaUtilizada, formaRecebimento, idForma, tipo);
				}
				catch (ExcecaoEncargoInvalido e)
				{ throw new ExcecaoDadoInvalido(e); }
				catch (ExcecaoDescontoInvalido e)
				{ throw new ExcecaoDadoInvalido(e); }
				catch (ExcecaoValorInvalido e)
				{ throw new ExcecaoDadoInvalido(e); }
				catch (ExcecaoMoedaInvalida e)
				{ throw new ExcecaoDadoInvalido(e); }
				catch (ExcecaoTiposStatusRecebimentoInvalido e)
				{ throw new ExcecaoDadoInvalido(e); }
				catch (ExcecaoFormasRecebimentoInvalida e)
				{ throw new ExcecaoDadoInvalido(e); }
				ConjuntoDadosRecebimento conjuntoRecebimentos = new ConjuntoDadosRecebimento();
				// Both the wrapper and its vector must be non-null; an empty vector simply adds no
				// payment details.
				if ((((DadoRecebimentoAPrazo)dado).getRecebimentos() != null) && (((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor() != null))
				{
					Vector vDadosRecebimentos = ((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor();
					for (int i = 0; i < vDadosRecebimentos.size(); i ++)
					{
						// Elements are processed in vector order and each must be a
						// DadoOpcaoVetorImpDadosRecebimento or the cast throws. Null elements,
						// elements of an unlisted subclass, and recognised elements with a null
						// value are all skipped without error.
						DadoOpcaoVetorImpDadosRecebimento opRecebimento = (DadoOpcaoVetorImpDadosRecebimento)vDadosRecebimentos.get(i);
						if (opRecebimento != null)
						{
							try
							{
								// Every branch does the same thing for its type: convert the
								// carried detail with montaDadosRecebimento and append it with
								// incluiRecebimentos. Inclusion errors from incluiRecebimentos are
								// wrapped as ExcecaoDadoInvalido.
								if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque)
								{
									if (((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor() != null)
										((RecebimentoAPrazo)recebimento).incluiRecebimentos(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor()));
								}
								else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro)
								{
									if (((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor() != null)
										((RecebimentoAPrazo)recebimento).incluiRecebimentos(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor()));
								}
								else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico)
								{
									if (((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor() != null)
										((RecebimentoAPrazo)recebimento).incluiRecebimentos(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor()));
								}
								else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)
								{
									if (((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor() != null)
										((RecebimentoAPrazo)recebimento).incluiRecebimentos(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor()));
								}
								else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)
								{
									if (((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor() != null)
										((RecebimentoAPrazo)recebimento).incluiRecebimentos(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor()));
								}
							}
							catch (ExcecaoObjetoJaExistente e)
							{ throw new ExcecaoDadoInvalido(e); }
							catch (ExcecaoInclusaoInvalida e)
							{ throw new ExcecaoDadoInvalido(e); }
						}
					}
				}
				if (((DadoRecebimentoAPrazo)dado).getEntrada() != null)
				{
					// The down payment is built by recursion through this same method and must
					// come back as a RecebimentoAVista. If the nested data is a
					// DadoRecebimentoAPrazo, the cast throws ClassCastException. If it is neither
					// subtype, null is returned and passed to setEntrada.
					RecebimentoAVista entrada = (RecebimentoAVista)montaRecebimento(((DadoRecebimentoAPrazo)dado).getEntrada());
					((RecebimentoAPrazo)recebimento).setEntrada(entrada);
				}
				// The financing charge is copied only when both the wrapper and its value exist;
				// otherwise the setter is not called.
				if ((((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento() != null) && (((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getValor() != null))
					((RecebimentoAPrazo)recebimento).setEncargoFinanciamento(((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getValor());
			}
		}
		return recebimento;
	}
	/**
	 * Collects the authoriser, financial-institution key and bit62 first, then picks the result
	 * class from the runtime type of dado. Returns null when dado is null or when any field
	 * required by the chosen class is missing; no exception is raised for missing fields.
	 */
	private RetornoOperacaoTEF montaRetornoOperacaoTEF(DadoRetornoOperacaoTEF dado) throws ExcecaoDadoInvalido
	{
		RetornoOperacaoTEF resposta = null;
		if (dado != null)
		{
			Autorizadora autorizadora = null;
			Chave chaveInst = null;
			String bit62 = null;
			// An Autorizadora is created only when both code and name values are present. Van and
			// parameters are optional additions on top of it.
			if ((dado.getAutorizadora() != null) && (dado.getAutorizadora().getCodigo() != null) && (dado.getAutorizadora().getCodigo().getValor() != null) &&
					(dado.getAutorizadora().getNome() != null) && (dado.getAutorizadora().getNome().getValor() != null))
			{
				autorizadora = new Autorizadora(dado.getAutorizadora().getCodigo().getValor(), dado.getAutorizadora().getNome().getValor());
				if ((dado.getAutorizadora().getVan() != null) && (dado.getAutorizadora().getVan().getValor() != null))
					autorizadora.setVan(dado.getAutorizadora().getVan().getValor());
				DadoParametrosAutorizadora dParams = dado.getAutorizadora().getParametrosAutorizadora();
				// The authoriser parameters are all or nothing: if any of the eight values is
				// missing, no ParametrosAutorizadora is attached and no error is reported.
				if (dParams != null)
					if ((dParams.getCalcDigitoVer() != null) && (dParams.getAlgorDigitoVer() != null) && (dParams.getTstVenc() != null) &&
							(dParams.getAlgorVencCartao() != null) && (dParams.getParamsDebitoCredito() != null) && (dParams.getParamsDebitoCredito().getValor() != null) &&
							(dParams.getMaxDeb() != null) && (dParams.getMaxCred() != null))
					{
						ParametrosAutorizadora paramsAut = new ParametrosAutorizadora(dParams.getCalcDigitoVer().getValor(), dParams.getAlgorDigitoVer().getValor(),
								dParams.getTstVenc().getValor(), dParams.getAlgorVencCartao().getValor(), dParams.getParamsDebitoCredito().getValor(),
								dParams.getMaxDeb().getValor(), dParams.getMaxCred().getValor());
						autorizadora.setParametrosAutorizadora(paramsAut);
					}
			}
			// The institution key and bit62 are collected independently of the authoriser. A later
			// branch decides whether their absence matters.
			if ((dado.getInstituicaoFinanceira() != null) && (dado.getInstituicaoFinanceira().getValor() != null))
				chaveInst = dado.getInstituicaoFinanceira().getValor();
			if ((dado.getBit62() != null) && (dado.getBit62().getValor() != null))
				bit62 = dado.getBit62().getValor();
			// A DadoRespostaCTF never falls back to the plain RetornoOperacaoTEF. If any required
			// response field is missing, resposta stays null even when authoriser, key and bit62
			// are all present.
			if (dado instanceof DadoRespostaCTF)
			{
				DadoRespostaCTF dadoResp = (DadoRespostaCTF)dado;
				// NumeroParcelas is checked only for its wrapper, not for its value, unlike the
				// other fields in this condition.
				if ((bit62 != null) && (chaveInst != null) && (autorizadora != null) && (dadoResp.getNomeCliente() != null) && (dadoResp.getNomeCliente().getValor() != null) &&
						(dadoResp.getCodigoTransacao() != null) && (dadoResp.getCodigoTransacao().getValor() != null) && (dadoResp.getNomeTransacao() != null) && (dadoResp.getNomeTransacao().getValor() != null) &&
						(dadoResp.getModalidade() != null) && (dadoResp.getModalidade().getValor() != null) && (dadoResp.getNumeroParcelas() != null) &&
						(dadoResp.getCodigoAprovacao() != null) && (dadoResp.getCodigoAprovacao().getValor() != null) && (dadoResp.getNsuCTF() != null) && (dadoResp.getNsuCTF().getValor() != null) &&
						(dadoResp.getValorParcelas() != null) && (dadoResp.getValorParcelas().getValor() != null) && (dadoResp.getValorTotal() != null) && (dadoResp.getValorTotal().getValor() != null) &&
						(dadoResp.getTaxaJuros() != null) && (dadoResp.getTaxaJuros().getValor() != null) && (dadoResp.getNsuAutorizadora() != null) && (dadoResp.getNsuAutorizadora().getValor() != null) &&
						(dadoResp.getCodigoPlano() != null) && (dadoResp.getCodigoPlano().getValor() != null))
				{
					resposta = new RespostaCTF(dadoResp.getNomeCliente().getValor(), dadoResp.getCodigoTransacao().getValor(), dadoResp.getNomeTransacao().getValor(),
							dadoResp.getModalidade().getValor(), dadoResp.getNumeroParcelas().getValor(), dadoResp.getCodigoAprovacao().getValor(), dadoResp.getNsuCTF().getValor(),
							dadoResp.getValorParcelas().getValor(), dadoResp.getValorTotal().getValor(), dadoResp.getTaxaJuros().getValor(), dadoResp.getNsuAutorizadora().getValor(),
							dadoResp.getCodigoPlano().getValor(), bit62, chaveInst, autorizadora);
					// The CTF message and both coupons are optional extras set after construction;
					// each is applied only when its full wrapper chain is non-null.
					if ((dadoResp.getMensagemCTF() != null) && (dadoResp.getMensagemCTF().getValor() != null))
						((RespostaCTF)resposta).setMensagemCTF(dadoResp.getMensagemCTF().getValor());
					if ((dadoResp.getCupomCliente() != null) && (dadoResp.getCupomCliente().getLinhasCupom() != null) && (dadoResp.getCupomCliente().getLinhasCupom().getValor() != null))
					{
						Vector vLinhas = dadoResp.getCupomCliente().getLinhasCupom().getValor();
						// The array length matches the vector size. A null element leaves a null
						// line at that index, and the text comes from getCodigo of each option.
						// Whether CupomCTF accepts null lines is up to its constructor; a
						// rejection is wrapped as ExcecaoDadoInvalido.
						String[] linhas = new String[vLinhas.size()];
						for (int i = 0; i < linhas.length; i ++)
						{
							DadoOpcaoVetorValorString opLinha = (DadoOpcaoVetorValorString)vLinhas.get(i);
							if (opLinha != null)
								linhas[i] = ((DadoOpcaoVetor)opLinha).getCodigo();
						}
						try
						{
							CupomCTF cupomCliente = new CupomCTF(linhas);
							((RespostaCTF)resposta).setCupomCliente(cupomCliente);
						}
						catch (ExcecaoParametroInvalido e)
						{ throw new ExcecaoDadoInvalido(e); }
					}
					// The store coupon uses the same conversion as the customer coupon above,
					// applied to the store's line vector.
					if ((dadoResp.getCupomLoja() != null) && (dadoResp.getCupomLoja().getLinhasCupom() != null) && (dadoResp.getCupomLoja().getLinhasCupom().getValor() != null))
					{
						Vector vLinhas = dadoResp.getCupomLoja().getLinhasCupom().getValor();
						String[] linhas = new String[vLinhas.size()];
						for (int i = 0; i < linhas.length; i ++)
						{
							DadoOpcaoVetorValorString opLinha = (DadoOpcaoVetorValorString)vLinhas.get(i);
							if (opLinha != null)
								linhas[i] = ((DadoOpcaoVetor)opLinha).getCodigo();
						}
						try
						{
							CupomCTF cupomLoja = new CupomCTF(linhas);
							((RespostaCTF)resposta).setCupomLoja(cupomLoja);
						}
						catch (ExcecaoParametroInvalido e)
						{ throw new ExcecaoDadoInvalido(e); }
					}
				}
			}
			else if ((autorizadora != null) && (chaveInst != null) && (bit62 != null))
				resposta = new RetornoOperacaoTEF(autorizadora, chaveInst, bit62);
		}
		return resposta;
	}
	/**
	 * Maps an operation code to a fixed pair of TipoTransacaoBanco entries. The dado argument is
	 * not read. A new array is built on each call, so callers may modify the result.
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado) throws ExcecaoParametroInvalido
	{
		TipoTransacaoBanco[] retorno = null;
		switch (operacao)
		{
		// Operations 1, 2 and 3 share the same pair: 103 with 7, and 114 with 6.
		case 1:
			retorno = new TipoTransacaoBanco[2];
			retorno[0] = new TipoTransacaoBanco(103, 7);
			retorno[1] = new TipoTransacaoBanco(114, 6);
			break;
		case 2:
			retorno = new TipoTransacaoBanco[2];
			retorno[0] = new TipoTransacaoBanco(103, 7);
			retorno[1] = new TipoTransacaoBanco(114, 6);
			break;
		case 3:
			retorno = new TipoTransacaoBanco[2];
			retorno[0] = new TipoTransacaoBanco(103, 7);
			retorno[1] = new TipoTransacaoBanco(114, 6);
			break;
		// Operations 6, 1005, 1006 and 1007 differ from 1 to 3 only in the first entry's second
		// value, 6 instead of 7.
		case 6:
		case 1005:
		case 1006:
		case 1007:
			retorno = new TipoTransacaoBanco[2];
			retorno[0] = new TipoTransacaoBanco(103, 6);
			retorno[1] = new TipoTransacaoBanco(114, 6);
			break;
		// Any other code throws instead of returning null or an empty array; for example,
		// operation 4 raises ExcecaoParametroInvalido.
		default:
			throw new ExcecaoParametroInvalido();
		}
		return retorno;
	}
}
