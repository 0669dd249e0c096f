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

public class MontaTransacaoAprovaCredito implements IntManutencaoDados{
	
	/**
	 * Converts the transport form of a payment into a Recebimento. Returns null when dado is null
	 * or is neither a DadoRecebimentoAVista nor a DadoRecebimentoAPrazo. Every absent wrapper
	 * field becomes null, except planoUtilizado and tipo, which default to 0. Validation failures
	 * from the constructors and nested builders are rethrown as ExcecaoDadoInvalido with the
	 * original as cause.
	 */
	private Recebimento montaRecebimento(DadoRecebimento dado) throws ExcecaoDadoInvalido{
		Recebimento recebimento = null;
		
		if (dado != null){
			int planoUtilizado = 0;
			if (dado.getPlanoUtilizado() != null){
				planoUtilizado = dado.getPlanoUtilizado().getValor();
			}
			
			MoedaTransacao moeda = null;
			if (dado.getMoedaUtilizada() != null){
				moeda = dado.getMoedaUtilizada().getMoeda();
			}
			
			Constante status = null;
			if (dado.getStatus() != null){
				status = new Constante(dado.getStatus().getValor());
			}
			
			CSIBigDecimal valorBruto = null;
			if (dado.getValorBruto() != null){
				valorBruto = dado.getValorBruto().getValor();
			}
			
			CSIBigDecimal encargo = null;
			if (dado.getEncargo() != null){
				encargo = dado.getEncargo().getValor();
			}
			
			CSIBigDecimal desconto = null;
			if (dado.getDesconto() != null){
				desconto = dado.getDesconto().getValor();
			}
			
			CSIBigDecimal valorBrutoMoedaUtilizada = null;
			if (dado.getValorBrutoMoedaUtilizada() != null){
				valorBrutoMoedaUtilizada = dado.getValorBrutoMoedaUtilizada().getValor();
			}
			
			ChaveInteira formaRecebimento = null;
			if (dado.getFormaRecebimentoAssociada() != null){
				// The cast assumes the associated payment form is keyed by a ChaveInteira; any
				// other Chave type throws ClassCastException.
				formaRecebimento = (ChaveInteira)dado.getFormaRecebimentoAssociada().getValor();
			}
			
			String idForma = null;
			if (dado.getIdForma() != null){
			    idForma = dado.getIdForma().getValor();
			}
			
			int tipo = 0;
			if (dado.getTipoForma() != null){
			    tipo = dado.getTipoForma().getValor();
			}
			
			if (dado instanceof DadoRecebimentoAVista){
				try{
					recebimento = new RecebimentoAVista(planoUtilizado, moeda, status, valorBruto, encargo, desconto, valorBrutoMoedaUtilizada, formaRecebimento, idForma, tipo);
					// The nested payment data is optional; when absent, the cash payment is
					// returned without it.
					if (((DadoRecebimentoAVista)dado).getRecebimento() != null){
						try{
							((RecebimentoAVista)recebimento).setRecebimento
								(montaDadosRecebimento(((DadoRecebimentoAVista)dado).getRecebimento()));
						}catch (ExcecaoDadosRecebimentoInvalido e) {
							throw new ExcecaoDadoInvalido(e);
						}
					}
				}catch (ExcecaoEncargoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
				catch (ExcecaoDescontoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
				catch (ExcecaoValorInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
				catch (ExcecaoMoedaInvalida e) {
					throw new ExcecaoDadoInvalido(e);
				}
				catch (ExcecaoTiposStatusRecebimentoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
				catch (ExcecaoFormasRecebimentoInvalida e) {
					throw new ExcecaoDadoInvalido(e);
				}
			}
			else if (dado instanceof DadoRecebimentoAPrazo){
				try{
					recebimento = new RecebimentoAPrazo(planoUtilizado, moeda, status, valorBruto, encargo, desconto, valorBrutoMoedaUtilizada, formaRecebimento, idForma, tipo);
				}catch (ExcecaoEncargoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
				catch (ExcecaoDescontoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
				catch (ExcecaoValorInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
				catch (ExcecaoMoedaInvalida e) {
					throw new ExcecaoDadoInvalido(e);
				}
				catch (ExcecaoTiposStatusRecebimentoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				}
				catch (ExcecaoFormasRecebimentoInvalida e) {
					throw new ExcecaoDadoInvalido(e);
				}
				// The constructed ConjuntoDadosRecebimento is discarded; nested payments are added
				// straight onto the RecebimentoAPrazo in the loop below.
				new ConjuntoDadosRecebimento();
				if (((DadoRecebimentoAPrazo)dado).getRecebimentos() != null){
					if (((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor() != null){
						Vector vDadosRecebimentos = ((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor();
						// Null vector entries and options with a null value are skipped. Option
						// types not listed below are silently ignored. A duplicate or rejected
						// inclusion aborts the whole conversion.
						for (int i = 0; i < vDadosRecebimentos.size(); i++) {
							DadoOpcaoVetorImpDadosRecebimento opRecebimento = (DadoOpcaoVetorImpDadosRecebimento)vDadosRecebimentos.get(i);
							if (opRecebimento != null) {
								try{
									if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque) {
										if (((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor() != null)
											((RecebimentoAPrazo)recebimento).incluiRecebimentos(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor()));
									} else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro) {
										if (((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor() != null)
											((RecebimentoAPrazo)recebimento).incluiRecebimentos(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor()));
									} else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico) {
										if (((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor() != null)
											((RecebimentoAPrazo)recebimento).incluiRecebimentos(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor()));
									} else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico) {
										if (((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor() != null)
											((RecebimentoAPrazo)recebimento).incluiRecebimentos(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor()));
									} else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico) {
										if (((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor() != null)
											((RecebimentoAPrazo)recebimento).incluiRecebimentos(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor()));
									}
								}catch (ExcecaoObjetoJaExistente e) {
									throw new ExcecaoDadoInvalido(e);
								}
								catch (ExcecaoInclusaoInvalida e) {
									throw new ExcecaoDadoInvalido(e);
								}
							}
						}
					}
				}
				// Recursive call: the down payment is built as a cash payment, so the cast to
				// RecebimentoAVista assumes getEntrada() yields a DadoRecebimentoAVista-typed
				// value; any other type fails with ClassCastException here rather than as
				// ExcecaoDadoInvalido.
				if (((DadoRecebimentoAPrazo)dado).getEntrada() != null){
					RecebimentoAVista entrada = (RecebimentoAVista)montaRecebimento(((DadoRecebimentoAPrazo)dado).getEntrada());
					((RecebimentoAPrazo)recebimento).setEntrada(entrada);
				}
				// The financing charge is set only when both the wrapper and its value are
				// present; otherwise the constructor's state is kept.
				if (((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento() != null){
					if (((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getValor() != null){
						((RecebimentoAPrazo)recebimento).setEncargoFinanciamento(
								((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getValor());
					}
				}
			}
		}
		
		return recebimento;
	}
	
	/**
	 * Converts a TEF operation result. A DadoRespostaCTF becomes a RespostaCTF, and any other
	 * subtype becomes a plain RetornoOperacaoTEF. Either way the result is null unless the
	 * authorizer, the institution key and bit62 are all present.
	 */
	private RetornoOperacaoTEF montaRetornoOperacaoTEF(DadoRetornoOperacaoTEF dado) throws ExcecaoDadoInvalido{
		RetornoOperacaoTEF resposta = null;
		
		if (dado != null){
			Autorizadora autorizadora = null;
			Chave chaveInst = null;
			String bit62 = null;
			
			if (dado.getAutorizadora() != null){
				// The authorizer is built only when both code and name are present; without them
				// it stays null, and so does the whole result.
				if (dado.getAutorizadora().getCodigo() != null && dado.getAutorizadora().getCodigo().getValor() != null && 
					dado.getAutorizadora().getNome() != null && dado.getAutorizadora().getNome().getValor() != null){
					autorizadora = new Autorizadora(dado.getAutorizadora().getCodigo().getValor(),
												    dado.getAutorizadora().getNome().getValor());
					if (dado.getAutorizadora().getVan() != null && dado.getAutorizadora().getVan().getValor() != null){
						autorizadora.setVan(dado.getAutorizadora().getVan().getValor());
					}
					DadoParametrosAutorizadora dParams = dado.getAutorizadora().getParametrosAutorizadora();
					if (dParams != null){
						// Authorizer parameters are attached only when every field is present; a
						// partial set is dropped without error rather than rejected.
						if (dParams.getCalcDigitoVer() != null && dParams.getAlgorDigitoVer() != null &&
							dParams.getTstVenc() != null && dParams.getAlgorVencCartao() != null &&
							dParams.getParamsDebitoCredito() != null && dParams.getParamsDebitoCredito().getValor() != null &&
							dParams.getMaxDeb() != null && dParams.getMaxCred() != null){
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
				}
			}
			if (dado.getInstituicaoFinanceira() != null && dado.getInstituicaoFinanceira().getValor() != null){
				chaveInst = dado.getInstituicaoFinanceira().getValor();
			}
			if (dado.getBit62() != null && dado.getBit62().getValor() != null){
				bit62 = dado.getBit62().getValor();
			}
			
			
			if (dado instanceof DadoRespostaCTF){
				DadoRespostaCTF dadoResp = (DadoRespostaCTF)dado;
				// All of these fields must be present or no RespostaCTF is built and the method
				// returns null, even though the input is a DadoRespostaCTF; the plain
				// RetornoOperacaoTEF branch below is never taken for this type. NumeroParcelas is
				// checked only for the wrapper, so its value may be a primitive or may be null.
				if (bit62 != null && 
					chaveInst != null &&
					autorizadora != null &&
					(dadoResp.getNomeCliente() != null && dadoResp.getNomeCliente().getValor() != null) &&
					(dadoResp.getCodigoTransacao() != null && dadoResp.getCodigoTransacao().getValor() != null) &&
					(dadoResp.getNomeTransacao() != null && dadoResp.getNomeTransacao().getValor() != null) &&
					(dadoResp.getModalidade() != null && dadoResp.getModalidade().getValor() != null) &&
					(dadoResp.getNumeroParcelas() != null) &&
					(dadoResp.getCodigoAprovacao() != null && dadoResp.getCodigoAprovacao().getValor() != null) &&
					(dadoResp.getNsuCTF() != null && dadoResp.getNsuCTF().getValor() != null) &&
					(dadoResp.getValorParcelas() != null && dadoResp.getValorParcelas().getValor() != null) &&
					(dadoResp.getValorTotal() != null && dadoResp.getValorTotal().getValor() != null) &&
					(dadoResp.getTaxaJuros() != null && dadoResp.getTaxaJuros().getValor() != null) &&
					(dadoResp.getNsuAutorizadora() != null && dadoResp.getNsuAutorizadora().getValor() != null) &&
					(dadoResp.getCodigoPlano() != null && dadoResp.getCodigoPlano().getValor() != null)){
					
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
				
					// The CTF message and both receipts are optional extras; each is set only when
					// present.
					if (dadoResp.getMensagemCTF() != null && dadoResp.getMensagemCTF().getValor() != null){
						((RespostaCTF)resposta).setMensagemCTF(dadoResp.getMensagemCTF().getValor());
					}
					
					if (dadoResp.getCupomCliente() != null && 
						dadoResp.getCupomCliente().getLinhasCupom() != null &&
						dadoResp.getCupomCliente().getLinhasCupom().getValor() != null){
						Vector vLinhas = dadoResp.getCupomCliente().getLinhasCupom().getValor();
						// The array keeps one slot per vector entry; a null entry leaves a null
						// line at that index instead of shortening the array, so line positions
						// match the vector.
						String linhas[] = new String[vLinhas.size()];
						for (int i = 0; i < linhas.length; i++){
							DadoOpcaoVetorValorString opLinha = (DadoOpcaoVetorValorString)vLinhas.get(i);
							if (opLinha != null){
								// The line text is taken from getCodigo() of the vector option,
								// not from a separate value field.
								linhas[i] = ((DadoOpcaoVetor)opLinha).getCodigo();
							}
						}
						// A rejected receipt aborts the whole conversion instead of being dropped.
						try{
							CupomCTF cupomCliente = new CupomCTF(linhas);
							((RespostaCTF)resposta).setCupomCliente(cupomCliente);
						}catch (ExcecaoParametroInvalido e) {
							throw new ExcecaoDadoInvalido(e);
						}
					}
					if (dadoResp.getCupomLoja() != null && 
						dadoResp.getCupomLoja().getLinhasCupom() != null &&
						dadoResp.getCupomLoja().getLinhasCupom().getValor() != null){		
						Vector vLinhas = dadoResp.getCupomLoja().getLinhasCupom().getValor();
						String linhas[] = new String[vLinhas.size()];
						for (int i = 0; i < linhas.length; i++){
							DadoOpcaoVetorValorString opLinha = (DadoOpcaoVetorValorString)vLinhas.get(i);
							if (opLinha != null){
								linhas[i] = ((DadoOpcaoVetor)opLinha).getCodigo();
							}
						}
						try{
							CupomCTF cupomLoja = new CupomCTF(linhas);
							((RespostaCTF)resposta).setCupomLoja(cupomLoja);
						}catch (ExcecaoParametroInvalido e) {
							throw new ExcecaoDadoInvalido(e);
						}
					}
				}
			}
			else if (autorizadora != null &&
					 chaveInst != null &&
					 bit62 != null){
				resposta = new RetornoOperacaoTEF(autorizadora, chaveInst, bit62);
			}
		}
		
		return resposta;
	}
	
	/* (non-Javadoc)
	 * @see com.fensaro.info.tiposGerais.IntManutencaoDados#getBancosUtilizados(int, com.fensaro.info.tiposGerais.DadosGerais)
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int codigo, DadosGerais dado) throws ExcecaoParametroInvalido {
		
		TipoTransacaoBanco retorno[] = null;
		
		// Codes 1, 2 and 3 return the pair (103, 7) and (114, 6); codes 6, 1005, 1006 and 1007
		// return (103, 6) and (114, 6). Any other code throws, so a new code must be added here
		// before it can be used.
		switch(codigo){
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
			case 6:
				retorno = new TipoTransacaoBanco[2];
				retorno[0] = new TipoTransacaoBanco(103, 6);
				retorno[1] = new TipoTransacaoBanco(114, 6);
				break;
			case 1005:
				retorno = new TipoTransacaoBanco[2];
				retorno[0] = new TipoTransacaoBanco(103, 6);
				retorno[1] = new TipoTransacaoBanco(114, 6);
				break;
			case 1006:
				retorno = new TipoTransacaoBanco[2];
				retorno[0] = new TipoTransacaoBanco(103, 6);
				retorno[1] = new TipoTransacaoBanco(114, 6);
				break;
		    case 1007:
		        retorno = new TipoTransacaoBanco[2];
		        retorno[0] = new TipoTransacaoBanco(103, 6);
		        retorno[1] = new TipoTransacaoBanco(114, 6);
		        break;
			
		    default:
			throw new ExcecaoParametroInvalido();
		}
		
		return retorno;
	}
}
