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
import com.fensaro.util.CSIDebug;
import java.util.Vector;

public class MontaTransacaoInclusaoPedido implements IntManutencaoDados {
	
	/**
	 * Builds the domain payment from its transport data. Absent fields become 0 (plan, form type)
	 * or null (all others), and the constructors decide whether those defaults are valid.
	 */
	private Recebimento montaRecebimento(DadoRecebimento dado) throws ExcecaoDadoInvalido{
		Recebimento recebimento = null;
		CSIDebug.println("MontaTransacaoInclusaoPedido::montaRecebimento - INICIO");
		if (dado != null){
			// Zero stands for "no plan given", because getPlanoUtilizado() may return null.
			int planoUtilizado = 0;
			if (dado.getPlanoUtilizado() != null)
				planoUtilizado = dado.getPlanoUtilizado().getValor();
			
			MoedaTransacao moeda = null;
			CSIDebug.println("MontaTransacaoInclusaoPedido::montaRecebimento - moedaUtilizada");
			if (dado.getMoedaUtilizada() != null)
				moeda = dado.getMoedaUtilizada().getMoeda();
			
			CSIDebug.println("MontaTransacaoInclusaoPedido::montaRecebimento - status");
			Constante status = null;
			if (dado.getStatus() != null)
				status = new Constante(dado.getStatus().getValor());
			
			CSIDebug.println("MontaTransacaoInclusaoPedido::montaRecebimento - valoBruto");
			CSIBigDecimal valorBruto = null;
			if (dado.getValorBruto() != null)
				valorBruto = dado.getValorBruto().getValor();
			
			CSIDebug.println("MontaTransacaoInclusaoPedido::montaRecebimento - encergo");
			CSIBigDecimal encargo = null;
			if (dado.getEncargo() != null)
				encargo = dado.getEncargo().getValor();
			
			CSIDebug.println("MontaTransacaoInclusaoPedido::montaRecebimento - desconto");
			CSIBigDecimal desconto = null;
			if (dado.getDesconto() != null)
				desconto = dado.getDesconto().getValor();
			
			CSIDebug.println("MontaTransacaoInclusaoPedido::montaRecebimento - valorBrutoMoedaUtilizada");
			CSIBigDecimal valorBrutoMoedaUtilizada = null;
			if (dado.getValorBrutoMoedaUtilizada() != null)
				valorBrutoMoedaUtilizada = dado.getValorBrutoMoedaUtilizada().getValor();
			
			CSIDebug.println("MontaTransacaoInclusaoPedido::montaRecebimento - formaRecebimento");
			ChaveInteira formaRecebimento = null;
			if (dado.getFormaRecebimentoAssociada() != null)
				formaRecebimento = (ChaveInteira)dado.getFormaRecebimentoAssociada().getValor();
						
			CSIDebug.println("MontaTransacaoInclusaoPedido::montaRecebimento - idForma");
			String idForma = null;
			if (dado.getIdForma() != null)
				idForma = dado.getIdForma().getValor();
		    
			CSIDebug.println("MontaTransacaoInclusaoPedido::montaRecebimento - tipoForma");
			int tipo = 0;
			if (dado.getTipoForma() != null)
				tipo = dado.getTipoForma().getValor();
		    
		    // Only the two known subtypes produce an object. Any other DadoRecebimento, or a null
		    // dado, makes the method return null rather than throw.
		    if (dado instanceof DadoRecebimentoAVista){
		    	CSIDebug.println("MontaTransacaoInclusaoPedido::montaRecebimento - Eh um RecebimentoAVista");
		    	try {
					// Every domain validation error from the constructor is wrapped in
					// ExcecaoDadoInvalido, so callers only need to handle that one exception type.
					recebimento = new RecebimentoAVista(planoUtilizado, moeda, status, valorBruto, encargo,
						desconto, valorBrutoMoedaUtilizada, formaRecebimento, idForma, tipo);
			    	
			    	// The inner payment detail is optional. When it is present, its validation
			    	// error is wrapped like the constructor errors.
			    	if (((DadoRecebimentoAVista)dado).getRecebimento() != null){				
						try {
							((RecebimentoAVista)recebimento).setRecebimento(montaDadosRecebimento(((DadoRecebimentoAVista)dado).getRecebimento()));
						} catch (ExcecaoDadosRecebimentoInvalido e) {
							throw new ExcecaoDadoInvalido(e);
						}
			    	}
				} catch (ExcecaoEncargoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoDescontoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoValorInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoMoedaInvalida e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoTiposStatusRecebimentoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoFormasRecebimentoInvalida e) {
					throw new ExcecaoDadoInvalido(e);
				}
		    }
		    else if(dado instanceof DadoRecebimentoAPrazo){
		    	CSIDebug.println("MontaTransacaoInclusaoPedido::montaRecebimento - Eh um RecebimentoAPrazo");
		    	try {
					recebimento = new RecebimentoAPrazo(planoUtilizado, moeda, status, valorBruto, encargo,
						desconto, valorBrutoMoedaUtilizada, formaRecebimento, idForma, tipo);
				} catch (ExcecaoEncargoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoDescontoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoValorInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoMoedaInvalida e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoTiposStatusRecebimentoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoFormasRecebimentoInvalida e) {
					throw new ExcecaoDadoInvalido(e);
				}
				
				// Installment payments are added to the RecebimentoAPrazo object itself through
				// incluiRecebimentos. This local set is never filled or read.
				ConjuntoDadosRecebimento innerRecebimento = new ConjuntoDadosRecebimento();
		    	if (((DadoRecebimentoAPrazo)dado).getRecebimentos() != null && 
		    		  ((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor() != null){
					CSIDebug.println("MontaTransacaoInclusaoPedido::montaRecebimento - O vetor de recebimentos nao eh null");
			    	Vector vDadosRecebimentos = ((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor();
					CSIDebug.println("MontaTransacaoInclusaoPedido::montaRecebimento - Vai varrer todos os DadosRecebimentos");
					for (int i = 0; i < vDadosRecebimentos.size(); i++){
						CSIDebug.println(new StringBuffer("MontaTransacaoInclusaoPedido::montaRecebimento - DadosRecebimento #").append(i).toString());
			    		// Each vector element is cast to DadoOpcaoVetorImpDadosRecebimento, so any
			    		// other element type throws ClassCastException. Null elements, null inner
			    		// values and subtypes not listed below are skipped without an error.
			    		DadoOpcaoVetorImpDadosRecebimento opRecebimento = (DadoOpcaoVetorImpDadosRecebimento)vDadosRecebimentos.get(i);
			    		if (opRecebimento != null){
			    			try {
								if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque){
									if (((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor() != null)
										((RecebimentoAPrazo)recebimento).incluiRecebimentos(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor()));
								}
								else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro){
									if (((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor() != null)
										((RecebimentoAPrazo)recebimento).incluiRecebimentos(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor()));
								}
								else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico){
									if (((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor() != null)
										((RecebimentoAPrazo)recebimento).incluiRecebimentos(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor()));
								}
								else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico){
									if (((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor() != null)
										((RecebimentoAPrazo)recebimento).incluiRecebimentos(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor()));
								}
								else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico){
									if (((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor() != null)
										((RecebimentoAPrazo)recebimento).incluiRecebimentos(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor()));
								}
							} catch (ExcecaoObjetoJaExistente e) {
								throw new ExcecaoDadoInvalido(e);
							} catch (ExcecaoInclusaoInvalida e) {
								throw new ExcecaoDadoInvalido(e);
							}
			    		}
			    	}
		    	}
				CSIDebug.println("MontaTransacaoInclusaoPedido::montaRecebimento - RecebimentoAPrazo - entrada");
		    	if (((DadoRecebimentoAPrazo)dado).getEntrada() != null){
					CSIDebug.println("MontaTransacaoInclusaoPedido::montaRecebimento - RecebimentoAPrazo - entrada != null");
		    		// The down payment is built by calling this method again, and the result is
		    		// cast to RecebimentoAVista. If getEntrada() returns data that is neither
		    		// kind, the recursive call returns null and setEntrada receives null. If it
		    		// returns installment data, the cast throws ClassCastException.
		    		RecebimentoAVista entrada = (RecebimentoAVista)montaRecebimento(((DadoRecebimentoAPrazo)dado).getEntrada());
			    	((RecebimentoAPrazo)recebimento).setEntrada(entrada);
		    	}
		    	
				CSIDebug.println("MontaTransacaoInclusaoPedido::montaRecebimento - RecebimentoAPrazo - encargoFinanciamento");
		    	// The financing charge is only set when both the wrapper and its value are
		    	// non-null. Otherwise the object keeps whatever value the constructor gave it.
		    	if (((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento() != null && 
		    		((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getValor() != null){
					CSIDebug.println("MontaTransacaoInclusaoPedido::montaRecebimento - RecebimentoAPrazo - encargoFinanciamento != null");
			    	((RecebimentoAPrazo)recebimento).setEncargoFinanciamento(((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getValor());
					CSIDebug.println("MontaTransacaoInclusaoPedido::montaRecebimento - RecebimentoAPrazo - encargoFinanciamento (setou)");
		    	}
		    }
		}
		CSIDebug.println("MontaTransacaoInclusaoPedido::montaRecebimento - FIM");
		return recebimento;
	}
	
	/**
	 * Builds a TEF return from its transport data. The result is null whenever any required piece
	 * is missing, so callers must check for null.
	 */
	private RetornoOperacaoTEF montaRetornoOperacaoTEF(DadoRetornoOperacaoTEF dado) throws ExcecaoDadoInvalido{
		RetornoOperacaoTEF resposta = null;
		if (dado != null){
			// Para criar o objeto Autorizadora
			Autorizadora autorizadora= null;
			
			// Para criar o objeto InstituicaoFinanceira
			Chave chaveInst = null;
			
			// Para criar o objeto RespostaCTF
			String bit62 = null;

			// Montando o objeto Autorizadora
			// Informacoes obrigatorias.
			if (dado.getAutorizadora() != null && 
				  dado.getAutorizadora().getCodigo() != null && dado.getAutorizadora().getCodigo().getValor() != null &&
				  dado.getAutorizadora().getNome() != null && dado.getAutorizadora().getNome().getValor() != null){
				// An authorizer is created only when both code and name are present. Without it,
				// no return object is built at all.
				autorizadora = new Autorizadora(dado.getAutorizadora().getCodigo().getValor(), dado.getAutorizadora().getNome().getValor());
				
				// Informacoes NAO obrigatorias.
				if (dado.getAutorizadora().getVan() != null && dado.getAutorizadora().getVan().getValor() != null)
					autorizadora.setVan(dado.getAutorizadora().getVan().getValor());
				
				DadoParametrosAutorizadora dParams = dado.getAutorizadora().getParametrosAutorizadora();
				// The parameters are attached only when every one of them is present. A partial
				// set is dropped silently, and the authorizer is still used.
				if (dParams != null &&
					  dParams.getCalcDigitoVer() != null && dParams.getAlgorDigitoVer() != null &&
					  dParams.getTstVenc() != null && dParams.getAlgorVencCartao() != null &&
					  dParams.getParamsDebitoCredito() != null && dParams.getParamsDebitoCredito().getValor() != null &&
					  dParams.getMaxDeb() != null && dParams.getMaxCred() != null){
					// Setando os parametros da autorizadora.
					ParametrosAutorizadora paramsAut = new ParametrosAutorizadora(dParams.getCalcDigitoVer().getValor(), dParams.getAlgorDigitoVer().getValor(),
						dParams.getTstVenc().getValor(), dParams.getAlgorVencCartao().getValor(), dParams.getParamsDebitoCredito().getValor(),
						dParams.getMaxDeb().getValor(), dParams.getMaxCred().getValor());
				    autorizadora.setParametrosAutorizadora(paramsAut);
				}
			}
			
			// Montando a chave da InstituicaoFinanceira
			if (dado.getInstituicaoFinanceira() != null && dado.getInstituicaoFinanceira().getValor() != null)
				chaveInst = dado.getInstituicaoFinanceira().getValor();

			// Montando o bit62
			if (dado.getBit62() != null && dado.getBit62().getValor() != null)
				bit62 = dado.getBit62().getValor();

			// Se o objeto eh do tipo DadoRespostaCTF
			if(dado instanceof DadoRespostaCTF ){
				// Convertendo para DadoRespostaCTF
				DadoRespostaCTF dadoResp = (DadoRespostaCTF)dado;
				
				// Every listed CTF field, plus the bit62 value, institution key and authorizer,
				// must be non-null, otherwise the method returns null. The installment count only
				// needs its wrapper, because its value is passed on without a null check.
				if (bit62 != null && chaveInst != null && autorizadora != null &&
					dadoResp.getNomeCliente() != null && dadoResp.getNomeCliente().getValor() != null &&
					dadoResp.getCodigoTransacao() != null && dadoResp.getCodigoTransacao().getValor() != null &&
					dadoResp.getNomeTransacao() != null && dadoResp.getNomeTransacao().getValor() != null &&
					dadoResp.getModalidade() != null && dadoResp.getModalidade().getValor() != null &&
					dadoResp.getNumeroParcelas() != null &&
					dadoResp.getCodigoAprovacao() != null && dadoResp.getCodigoAprovacao().getValor() != null &&
					dadoResp.getNsuCTF() != null && dadoResp.getNsuCTF().getValor() != null &&
					dadoResp.getValorParcelas() != null && dadoResp.getValorParcelas().getValor() != null &&
					dadoResp.getValorTotal() != null && dadoResp.getValorTotal().getValor() != null &&
					dadoResp.getTaxaJuros() != null && dadoResp.getTaxaJuros().getValor() != null &&
					dadoResp.getNsuAutorizadora() != null && dadoResp.getNsuAutorizadora().getValor() != null &&
					dadoResp.getCodigoPlano() != null && dadoResp.getCodigoPlano().getValor() != null){
					// The message and both receipts are optional, and they are set only after the
					// required fields have produced the object.
					resposta = new RespostaCTF(
								dadoResp.getNomeCliente().getValor(), 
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
					
					// Atributos nao obrigatorios.
					if (dadoResp.getMensagemCTF() != null && dadoResp.getMensagemCTF().getValor() != null)
						((RespostaCTF)resposta).setMensagemCTF(dadoResp.getMensagemCTF().getValor());
					
					if (dadoResp.getCupomCliente() != null && 
						  dadoResp.getCupomCliente().getLinhasCupom() != null && dadoResp.getCupomCliente().getLinhasCupom().getValor() != null){
						Vector vLinhas = dadoResp.getCupomCliente().getLinhasCupom().getValor();
						// The array has the same size as the vector, so a null element leaves a
						// null line at that position instead of shifting the later lines. An empty
						// vector gives an empty array, and CupomCTF decides whether that is valid.
						String[] linhas = new String[vLinhas.size()];
						for (int i = 0; i < linhas.length; i++){
							// Each element is cast to DadoOpcaoVetorValorString, and its text is
							// taken from getCodigo(). An element of another type throws
							// ClassCastException.
							DadoOpcaoVetorValorString opLinha = (DadoOpcaoVetorValorString)vLinhas.get(i);
							if (opLinha != null)
								linhas[i] = ((DadoOpcaoVetor)opLinha).getCodigo();
						}
						// Rejection of the lines by CupomCTF is rethrown as ExcecaoDadoInvalido,
						// and the partly built response is discarded.
						try {
							CupomCTF cupomCliente = new CupomCTF(linhas);
							((RespostaCTF)resposta).setCupomCliente(cupomCliente);
						} catch (ExcecaoParametroInvalido e) {
							throw new ExcecaoDadoInvalido(e);
						}						
					}					

					if (dadoResp.getCupomLoja() != null && 
						dadoResp.getCupomLoja().getLinhasCupom() != null && dadoResp.getCupomLoja().getLinhasCupom().getValor() != null){
						// The store receipt follows the same rules as the customer receipt: the
						// array keeps its positions, and a rejection is wrapped.
						Vector vLinhas = dadoResp.getCupomLoja().getLinhasCupom().getValor();
						String[] linhas = new String[vLinhas.size()];
						for (int i = 0; i < linhas.length; i++){
						    DadoOpcaoVetorValorString opLinha = (DadoOpcaoVetorValorString)vLinhas.get(i);
						    if (opLinha != null)
						    	linhas[i] = ((DadoOpcaoVetor)opLinha).getCodigo();
						}
					    	try {
								CupomCTF cupomLoja = new CupomCTF(linhas);
								((RespostaCTF)resposta).setCupomLoja(cupomLoja);
							} catch (ExcecaoParametroInvalido e) {
								throw new ExcecaoDadoInvalido(e);
							}						
					}
				}
			} 
			// Se o objeto NAO eh do tipo DadoRespostaCTF
			else if (autorizadora != null && chaveInst != null && bit62 != null)
					resposta = new RetornoOperacaoTEF(autorizadora, chaveInst, bit62);
		}
		return resposta;
	}
	
	// Bancos e tipos de acesso usados por cada operacao
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado) throws ExcecaoParametroInvalido{
		TipoTransacaoBanco[] retorno = null;
		// Only operation codes 1, 2, 3, 6, 1005, 1006 and 1007 are accepted; any other code throws
		// ExcecaoParametroInvalido, so a new operation must get its own case here or it fails.
		// Each accepted case returns a new two-element array, never null.
		switch (operacao) {
			case 1:
				retorno = new TipoTransacaoBanco[2];
				// Operations 1, 2 and 3 pair the first bank with access type 7, while 6, 1005,
				// 1006 and 1007 pair it with access type 6; the second bank always gets access
				// type 6.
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
