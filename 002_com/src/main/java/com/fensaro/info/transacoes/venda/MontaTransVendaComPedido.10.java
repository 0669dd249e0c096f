package com.fensaro.info.transacoes.venda;

import com.fensaro.info.administradoras.Autorizadora;
import com.fensaro.info.paramsCTF.CupomCTF;
import com.fensaro.info.paramsCTF.DadoParametrosAutorizadora;
import com.fensaro.info.paramsCTF.DadoRespostaCTF;
import com.fensaro.info.paramsCTF.DadoRetornoOperacaoTEF;
import com.fensaro.info.paramsCTF.ParametrosAutorizadora;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ParametroBancoDadosPorLoja;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;
import java.util.Vector;

public class MontaTransVendaComPedido implements
		IntManutencaoDados {

	
	/**
	 * Returns null for null input or when required fields are missing; callers must handle null
	 * rather than expect an exception. Only an invalid coupon throws.
	 */
	private RetornoOperacaoTEF montaRetornoOperacaoTEF(DadoRetornoOperacaoTEF dado)
	throws ExcecaoDadoInvalido {

		RetornoOperacaoTEF resposta = null;

		CSIDebug.println("MontaTransVendaComPedido.montaRetornoOperacaoTEF() - INICIO");
		if (dado != null) {

			Autorizadora autorizadora = null;
			Chave chaveInst = null;
			String bit62 = null;

			// The authorizer is built only when code and name are both non-null; otherwise it
			// stays null, which rules out every kind of response below.
			if ( (dado.getAutorizadora() != null) &&
					(dado.getAutorizadora().getCodigo() != null) &&
					(dado.getAutorizadora().getCodigo().getValor() != null) &&
					(dado.getAutorizadora().getNome() != null) &&
					(dado.getAutorizadora().getNome().getValor() != null) ) {
				autorizadora = new Autorizadora(dado.getAutorizadora().getCodigo().getValor(), dado.getAutorizadora().getNome().getValor());

				if ( (dado.getAutorizadora().getVan() != null) &&
						(dado.getAutorizadora().getVan().getValor() != null) ) {
					autorizadora.setVan(dado.getAutorizadora().getVan().getValor());
				}

				DadoParametrosAutorizadora dParams = dado.getAutorizadora().getParametrosAutorizadora();
				// Parameters are attached only when all seven are present; a partial set leaves
				// the authorizer without parameters and does not fail.
				if ( (dParams != null) &&
						(dParams.getCalcDigitoVer() != null) &&
						(dParams.getAlgorDigitoVer() != null) &&
						(dParams.getTstVenc() != null) &&
						(dParams.getAlgorVencCartao() != null) &&
						(dParams.getParamsDebitoCredito() != null) &&
						(dParams.getParamsDebitoCredito().getValor() != null) &&
						(dParams.getMaxDeb() != null) &&
						(dParams.getMaxCred() != null) ) {

					ParametrosAutorizadora paramsAut = new ParametrosAutorizadora(
							dParams.getCalcDigitoVer().getValor(),
							dParams.getAlgorDigitoVer().getValor(),
							dParams.getTstVenc().getValor(),
							dParams.getAlgorVencCartao().getValor(),
							dParams.getParamsDebitoCredito().getValor(),
							dParams.getMaxDeb().getValor(),
							dParams.getMaxCred().getValor());

					autorizadora.setParametrosAutorizadora(paramsAut);
				}
			}

			if (dado.getInstituicaoFinanceira() != null &&
					dado.getInstituicaoFinanceira().getValor() != null)
				chaveInst = dado.getInstituicaoFinanceira().getValor();

			if (dado.getBit62() != null &&
					dado.getBit62().getValor() != null)
				bit62 = dado.getBit62().getValor();

			// Only DadoRespostaCTF input can yield a RespostaCTF; any other subtype gets a plain
			// RetornoOperacaoTEF, and then only when authorizer, institution key and bit62 are all
			// present.
			if (dado instanceof DadoRespostaCTF) {

				DadoRespostaCTF dadoResp = (DadoRespostaCTF) dado;
				// Full response needs all of bit62, the institution key, the authorizer and every
				// listed field; if any one is null the shorter response below is tried instead, so
				// one missing field silently drops name, plan, coupons and message.
				if ( (bit62 != null) &&
						(chaveInst != null) &&
						(autorizadora != null) &&
						(dadoResp.getNomeCliente() != null) &&
						(dadoResp.getNomeCliente().getValor() != null) &&
						(dadoResp.getCodigoTransacao() != null) &&
						(dadoResp.getCodigoTransacao().getValor() != null) &&
						(dadoResp.getNomeTransacao() != null) &&
						(dadoResp.getNomeTransacao().getValor() != null) &&
						(dadoResp.getModalidade() != null) &&
						(dadoResp.getModalidade().getValor() != null) &&
						(dadoResp.getNumeroParcelas() != null) &&
						(dadoResp.getCodigoAprovacao() != null) &&
						(dadoResp.getCodigoAprovacao().getValor() != null) &&
						(dadoResp.getNsuCTF() != null) &&
						(dadoResp.getNsuCTF().getValor() != null) &&
						(dadoResp.getValorParcelas() != null) &&
						(dadoResp.getValorParcelas().getValor() != null) &&
						(dadoResp.getValorTotal() != null) &&
						(dadoResp.getValorTotal().getValor() != null) &&
						(dadoResp.getTaxaJuros() != null) &&
						(dadoResp.getTaxaJuros().getValor() != null) &&
						(dadoResp.getNsuAutorizadora() != null) &&
						(dadoResp.getNsuAutorizadora().getValor() != null) &&
						(dadoResp.getCodigoPlano() != null) &&
						(dadoResp.getCodigoPlano().getValor() != null) ) {

					// The field list here drives the fallback: adding a value to this constructor
					// means adding its null test above, or a null field reaches the constructor.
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
							bit62, chaveInst, autorizadora);

					if ( (dadoResp.getMensagemCTF() != null) &&
							(dadoResp.getMensagemCTF().getValor() != null) )
						((RespostaCTF) resposta).setMensagemCTF(dadoResp.getMensagemCTF().getValor());

					if ( (dadoResp.getCupomCliente() != null) &&
							(dadoResp.getCupomCliente().getLinhasCupom() != null) &&
							(dadoResp.getCupomCliente().getLinhasCupom().getValor() != null) ) {

						Vector vLinhas = dadoResp.getCupomCliente().getLinhasCupom().getValor();
						// Array keeps the vector's size and order; a null entry leaves a null line
						// at that position rather than shrinking the array, so CupomCTF receives
						// nulls where the source had them.
						String [] linhas = new String[vLinhas.size()];
						for (int i=0; i < linhas.length; i++) {
							DadoOpcaoVetorValorString opLinha =
								(DadoOpcaoVetorValorString) vLinhas.get(i);
							if (opLinha != null)
								linhas[i] = opLinha.getCodigo();
						}

						try {
							CupomCTF cupomCliente = new CupomCTF(linhas);
							((RespostaCTF) resposta).setCupomCliente(cupomCliente);

						} catch (ExcecaoParametroInvalido e) {
							// A rejected coupon aborts the whole method instead of returning the
							// response without it.
							throw new ExcecaoDadoInvalido(e);
						}

					}

					if ( (dadoResp.getCupomLoja() != null) &&
							(dadoResp.getCupomLoja().getLinhasCupom() != null) &&
							(dadoResp.getCupomLoja().getLinhasCupom().getValor() != null) ) {

						Vector vLinhas = dadoResp.getCupomLoja().getLinhasCupom().getValor();
						String [] linhas = new String[vLinhas.size()];
						for (int i=0; i < linhas.length; i++) {
							DadoOpcaoVetorValorString opLinha =
								(DadoOpcaoVetorValorString) vLinhas.get(i);
							if (opLinha != null)
								linhas[i] = opLinha.getCodigo();
						}

						try {
							CupomCTF cupomLoja = new CupomCTF(linhas);
							((RespostaCTF) resposta).setCupomLoja(cupomLoja);

						} catch (ExcecaoParametroInvalido e) {
							throw new ExcecaoDadoInvalido(e);
						}

					}
				}
				else {
					// Cria Resposta CTF Light
					if  ( (autorizadora != null) &&
							(dadoResp.getCodigoAprovacao() != null) &&
							(dadoResp.getCodigoAprovacao().getValor() != null) &&
							(dadoResp.getNsuCTF() != null) &&
							(dadoResp.getNsuCTF().getValor() != null) &&
							(dadoResp.getValorParcelas() != null) &&
							(dadoResp.getValorParcelas().getValor() != null) &&
							(dadoResp.getValorTotal() != null) &&
							(dadoResp.getValorTotal().getValor() != null) &&
							(dadoResp.getTaxaJuros() != null) &&
							(dadoResp.getTaxaJuros().getValor() != null) &&
							(dadoResp.getNsuAutorizadora() != null) &&
							(dadoResp.getNsuAutorizadora().getValor() != null) ) {

						// Light response needs only the authorizer and six values; when these are
						// also incomplete, resposta stays null and the method returns null with no
						// exception.
						resposta = new RespostaCTF(dadoResp.getCodigoAprovacao().getValor(),
								dadoResp.getNsuCTF().getValor(),
								dadoResp.getValorParcelas().getValor(),
								dadoResp.getValorTotal().getValor(),
								dadoResp.getTaxaJuros().getValor(),
								dadoResp.getNsuAutorizadora().getValor(),
								autorizadora);
					}
				}
			}
			else {
				// Retorno TEF simples, sem dados de resposta do CTF
				if ( (autorizadora != null) &&
						(chaveInst != null) &&
						(bit62 != null) ) {
					resposta = new RetornoOperacaoTEF(autorizadora,  chaveInst, bit62);
				}
			}
		}

		CSIDebug.println("MontaTransVendaComPedido.montaRetornoOperacaoTEF() - FIM");
		return resposta;
	}


	/**
	 * Operations 1, 2 and 3 map to transaction type 7, and 6, 1005, 1006 and 1007 map to type 6,
	 * both on bank 103 with the store code as base parameter; any other operation throws
	 * ExcecaoParametroInvalido.
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado)
	throws ExcecaoParametroInvalido,
	ExcecaoDadoInvalido {

		TipoTransacaoBanco [] retorno;
		switch (operacao) {
		case 1:
		case 2:
		case 3:
			retorno = new TipoTransacaoBanco[1];
			retorno[0] = new TipoTransacaoBanco(103, 7);
			// getLoja runs before the store parameter is built, so input that is not
			// DadosTransVendaComPedido fails here with ExcecaoDadoInvalido even for a valid
			// operation.
			retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
			break;
		case 6:
		case 1005:
		case 1006:
		case 1007:
			retorno = new TipoTransacaoBanco[1];
			retorno[0] = new TipoTransacaoBanco(103, 6);
			retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
			break;
		default:
			throw new ExcecaoParametroInvalido();
		}

		return retorno;
	}


	/**
	 * A missing store code returns null instead of throwing; only a null input or one of the wrong
	 * type is rejected.
	 */
	private String getLoja(DadosGerais dado) throws ExcecaoDadoInvalido {

		if ( (dado != null) &&
				(dado instanceof DadosTransVendaComPedido) ) {

			DadosTransVendaComPedido dadosTransacao = (DadosTransVendaComPedido) dado;
			if (dadosTransacao.getCodigoLoja() != null)
				return dadosTransacao.getCodigoLoja().getValor();
			else
				return null;
		}
		else
			throw new ExcecaoDadoInvalido("TG40",
					"TransVendaComPedido",
					null);
	}
}
