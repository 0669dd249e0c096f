/*
 * Turns the incoming data objects of a pedido alteration into domain objects, and tells which bank
 * and transaction-type pairs each operation code uses. montaRecebimento builds an à vista or a
 * prazo Recebimento, calling itself for the down payment and montaDadosRecebimento for each nested
 * receipt entry. montaRetornoOperacaoTEF builds either a plain RetornoOperacaoTEF or a RespostaCTF
 * with its message and customer and store coupons. Every checked exception raised while building
 * is rewrapped as ExcecaoDadoInvalido, so callers handle a single failure type. Absent optional
 * wrappers leave the matching value at 0 or null instead of failing.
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
import com.fensaro.util.CSIDebug;
import java.util.Vector;

public class MontaTransacaoAlteracaoPedido implements IntManutencaoDados {
    

	/**
	 * Builds a Recebimento from its data form in two stages: it first reads the ten fields shared
	 * by both subtypes, then constructs the subtype-specific object. A null dado, or a dado that
	 * is neither DadoRecebimentoAVista nor DadoRecebimentoAPrazo, yields null rather than an
	 * exception.
	 */
	private Recebimento montaRecebimento(DadoRecebimento dado) throws ExcecaoDadoInvalido
	{
	    Recebimento recebimento = null;
		CSIDebug.println("MontaTransacaoAprovacaoPedido::montaRecebimento - INICIO");
		if (dado != null)
		{
			// Each shared field keeps its default when its wrapper is absent: 0 for the plan and
			// form type, null for the rest. The constructors then decide whether those defaults
			// are acceptable.
			int planoUtilizado = 0;
			if (dado.getPlanoUtilizado() != null) planoUtilizado = dado.getPlanoUtilizado().getValor();
			MoedaTransacao moeda = null;
			CSIDebug.println("MontaTransacaoAprovacaoPedido::montaRecebimento - moedaUtilizada");
			if (dado.getMoedaUtilizada() != null) moeda = dado.getMoedaUtilizada().getMoeda();
			CSIDebug.println("MontaTransacaoAprovacaoPedido::montaRecebimento - status");
			Constante status= null;
			// The status is rebuilt as a new Constante from the raw value rather than reusing the
			// wrapper's object.
			if (dado.getStatus() != null) status = new Constante(dado.getStatus().getValor());
			CSIDebug.println("MontaTransacaoAprovacaoPedido::montaRecebimento - valoBruto");
			CSIBigDecimal valorBruto = null;
			if (dado.getValorBruto() != null) valorBruto = dado.getValorBruto().getValor();
			CSIDebug.println("MontaTransacaoAprovacaoPedido::montaRecebimento - encergo");
			CSIBigDecimal encargo = null;
			if (dado.getEncargo() != null) encargo = dado.getEncargo().getValor();
			CSIDebug.println("MontaTransacaoAprovacaoPedido::montaRecebimento - desconto");
			CSIBigDecimal desconto = null;
			if (dado.getDesconto() != null) desconto = dado.getDesconto().getValor();
			CSIDebug.println("MontaTransacaoAprovacaoPedido::montaRecebimento - valorBrutoMoedaUtilizada");
			CSIBigDecimal valorBrutoMoedaUtilizada = null;
			if (dado.getValorBrutoMoedaUtilizada() != null) valorBrutoMoedaUtilizada = dado.getValorBrutoMoedaUtilizada().getValor();
			CSIDebug.println("MontaTransacaoAprovacaoPedido::montaRecebimento - formaRecebimento");
			ChaveInteira formaRecebimento = null;
			// The associated form key is cast to ChaveInteira, so any other Chave subtype ends in
			// a ClassCastException at this point.
			if (dado.getFormaRecebimentoAssociada() != null) formaRecebimento = (ChaveInteira)dado.getFormaRecebimentoAssociada().getValor();				
			CSIDebug.println("MontaTransacaoAprovacaoPedido::montaRecebimento - idForma");			
			String idForma = null;
			if (dado.getIdForma() != null) idForma = dado.getIdForma().getValor();			
			CSIDebug.println("MontaTransacaoAprovacaoPedido::montaRecebimento - tipoForma");			
			int tipo = 0;
			if (dado.getTipoForma() != null) tipo = dado.getTipoForma().getValor();			

			// In the à vista branch, the six checked exceptions of the constructor and
			// ExcecaoDadosRecebimentoInvalido from the nested conversion all end up as
			// ExcecaoDadoInvalido, with the original exception kept as the cause.
			if (dado instanceof DadoRecebimentoAVista)
			{
				CSIDebug.println("MontaTransacaoAprovacaoPedido::montaRecebimento - Eh um RecebimentoAVista");
				try {
				    recebimento = new RecebimentoAVista(planoUtilizado, moeda, status, valorBruto, encargo, desconto, valorBrutoMoedaUtilizada, formaRecebimento, idForma, tipo);
				    // The nested receipt data is optional; when it is absent, the
				    // RecebimentoAVista is returned without one.
				    if (((DadoRecebimentoAVista)dado).getRecebimento() != null)
					{
						try {
						    ((RecebimentoAVista)recebimento).setRecebimento(montaDadosRecebimento(((DadoRecebimentoAVista)dado).getRecebimento()));
						}
						catch (ExcecaoDadosRecebimentoInvalido e) {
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
			else if (dado instanceof DadoRecebimentoAPrazo)
			{
				// The a prazo branch builds the base object first, because the entries, the down
				// payment and the financing charge below are all attached to it in that order.
				CSIDebug.println("MontaTransacaoAprovacaoPedido::montaRecebimento - Eh um RecebimentoAPrazo");
				DadoOpcaoVetorImpDadosRecebimento opRecebimento = null;				

				try {
				    // Takes the same ten arguments as the à vista constructor, so the same
				    // validation failures apply and are wrapped the same way.
				    recebimento = new RecebimentoAPrazo(planoUtilizado, moeda, status, valorBruto, encargo, desconto, valorBrutoMoedaUtilizada, formaRecebimento, idForma, tipo);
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
				
				ConjuntoDadosRecebimento cDadosRecebimento = new ConjuntoDadosRecebimento();

				// Both the wrapper and its Vector must be non-null. An empty Vector simply adds no
				// entries.
				if (((DadoRecebimentoAPrazo)dado).getRecebimentos() != null && ((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor() != null)
				{
					CSIDebug.println("MontaTransacaoAprovacaoPedido::montaRecebimento - O vetor de recebimentos nao eh null");					

					Vector vDadosRecebimentos = ((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor();
					CSIDebug.println("MontaTransacaoAprovacaoPedido::montaRecebimento - Vai varrer todos os DadosRecebimentos");					
					// Entries are included in Vector order. Null elements, elements whose getValor
					// is null, and elements of any subclass not tested below are all skipped
					// silently. For example, [cheque, null, dinheiro] leads to two
					// incluiRecebimentos calls.
					for (int i = 0; i < vDadosRecebimentos.size(); i++)
					{
						CSIDebug.println("MontaTransacaoAprovacaoPedido::montaRecebimento - DadosRecebimento #" + i);					
						// Each element must be a DadoOpcaoVetorImpDadosRecebimento; anything else
						// throws ClassCastException before the null check is reached.
						opRecebimento = (DadoOpcaoVetorImpDadosRecebimento)vDadosRecebimentos.get(i);						
						if (opRecebimento != null)
						{
							// One try covers all five kinds of entry, so the first duplicate or
							// rejected inclusion aborts the whole conversion as
							// ExcecaoDadoInvalido. Entries added before it are lost with the
							// discarded object.
							try {
							if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque)
							{								
								if (((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor()!= null)
									((RecebimentoAPrazo)recebimento).incluiRecebimentos(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor()));
							}
							else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro)
							{
								if (((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor()!= null)
									((RecebimentoAPrazo)recebimento).incluiRecebimentos(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor()));
							}
							else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico)
							{
								if (((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor()!= null)
									((RecebimentoAPrazo)recebimento).incluiRecebimentos(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor()));
							}
							else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)
							{
								if (((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor()!= null)
									((RecebimentoAPrazo)recebimento).incluiRecebimentos(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor()));
							}
							else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)
							{
								if (((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor()!= null)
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

				CSIDebug.println("MontaTransacaoAprovacaoPedido::montaRecebimento - RecebimentoAPrazo - entrada");
				// The down payment is converted by calling this method recursively and casting the
				// result to RecebimentoAVista. If the down payment data is itself a prazo, the
				// cast throws. If its subtype is unrecognised, the recursion returns null and null
				// is passed to setEntrada.
				if (((DadoRecebimentoAPrazo)dado).getEntrada() != null)
				{	
					CSIDebug.println("MontaTransacaoAprovacaoPedido::montaRecebimento - RecebimentoAPrazo - entrada != null");
					RecebimentoAVista entrada = (RecebimentoAVista)montaRecebimento(((DadoRecebimentoAPrazo)dado).getEntrada());
					((RecebimentoAPrazo)recebimento).setEntrada(entrada);
				}

				CSIDebug.println("MontaTransacaoAprovacaoPedido::montaRecebimento - RecebimentoAPrazo - encargoFinanciamento");
				// The financing charge is set only when both the wrapper and its value are
				// present. Otherwise the object keeps whatever its constructor set.
				if (((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento() != null && ((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getValor() != null)
				{
					CSIDebug.println("MontaTransacaoAprovacaoPedido::montaRecebimento - RecebimentoAPrazo - encargoFinanciamento != null");
					((RecebimentoAPrazo)recebimento).setEncargoFinanciamento(((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getValor());
					CSIDebug.println("MontaTransacaoAprovacaoPedido::montaRecebimento - RecebimentoAPrazo - encargoFinanciamento (setou)");
				}
			}			
		}
		CSIDebug.println("MontaTransacaoAprovacaoPedido::montaRecebimento - FIM");
		// Null here means the input was null or of an unrecognised subtype. Every construction
		// failure is thrown instead of being returned.
		return recebimento;
	}

    /**
     * Builds the TEF operation result from its data form. It returns null, without throwing, when
     * dado is null or when any required part is missing. Only the coupon construction can raise
     * ExcecaoDadoInvalido.
     */
    private RetornoOperacaoTEF montaRetornoOperacaoTEF (DadoRetornoOperacaoTEF dado) throws ExcecaoDadoInvalido
	{
		RetornoOperacaoTEF resposta = null;
		if (dado != null)
		{
			Autorizadora autorizadora = null;
			Chave chaveInst = null;
			String bit62 = null;
			
			// The Autorizadora is created only when both code and name values exist. Without it,
			// neither result type below can be built, so the method returns null.
			if (dado.getAutorizadora() != null && dado.getAutorizadora().getCodigo() != null && dado.getAutorizadora().getCodigo().getValor() != null && 
					dado.getAutorizadora().getNome() != null && dado.getAutorizadora().getNome().getValor() != null)
			{
				autorizadora = new Autorizadora(dado.getAutorizadora().getCodigo().getValor(), dado.getAutorizadora().getNome().getValor());
				// The van value is optional and is copied only when present.
				if (dado.getAutorizadora().getVan() != null && dado.getAutorizadora().getVan().getValor()!= null)
					autorizadora.setVan(dado.getAutorizadora().getVan().getValor());

				DadoParametrosAutorizadora dParams = dado.getAutorizadora().getParametrosAutorizadora();
				// All seven authorizer parameters must be present, and the debit and credit
				// parameters also need a non-null value. If any one is missing, the Autorizadora
				// is kept without parameters rather than rejected.
				if (dParams != null &&
						dParams.getCalcDigitoVer() != null && 
						dParams.getAlgorDigitoVer() != null && 
						dParams.getTstVenc() 		!= null && 
						dParams.getAlgorVencCartao() != null && 
						dParams.getParamsDebitoCredito() != null && dParams.getParamsDebitoCredito().getValor() != null && 
						dParams.getMaxDeb() != null && 
						dParams.getMaxCred() != null)
				{
					ParametrosAutorizadora paramsAut = new ParametrosAutorizadora(dParams.getCalcDigitoVer().getValor(), 
							dParams.getAlgorDigitoVer().getValor(), dParams.getTstVenc().getValor(), dParams.getAlgorVencCartao().getValor(), 
							dParams.getParamsDebitoCredito().getValor(), dParams.getMaxDeb().getValor(), dParams.getMaxCred().getValor());
					autorizadora.setParametrosAutorizadora(paramsAut);
				}
			}
			
			// The financial institution key and bit62 are each required by both result types;
			// either one missing leaves resposta null.
			if (dado.getInstituicaoFinanceira() != null && dado.getInstituicaoFinanceira().getValor() != null) chaveInst = dado.getInstituicaoFinanceira().getValor();

			if (dado.getBit62() != null && dado.getBit62().getValor() != null) bit62 = dado.getBit62().getValor();			
			
			// A DadoRespostaCTF needs bit62, the institution key, the authorizer and all twelve
			// response fields. For numeroParcelas only the wrapper is checked. When these hold,
			// the result is a RespostaCTF. Any other dado becomes a plain RetornoOperacaoTEF, and
			// only when the authorizer, institution key and bit62 all exist.
			if (dado instanceof DadoRespostaCTF)
			{
				DadoRespostaCTF dadoResp = (DadoRespostaCTF)dado;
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
						dadoResp.getCodigoPlano() != null && dadoResp.getCodigoPlano().getValor() != null)	
				{					
					resposta = new RespostaCTF (dadoResp.getNomeCliente().getValor(), dadoResp.getCodigoTransacao().getValor(), 
							dadoResp.getNomeTransacao().getValor(), dadoResp.getModalidade().getValor(), dadoResp.getNumeroParcelas().getValor(), 
							dadoResp.getCodigoAprovacao().getValor(), dadoResp.getNsuCTF().getValor(), dadoResp.getValorParcelas().getValor(), 
							dadoResp.getValorTotal().getValor(), dadoResp.getTaxaJuros().getValor(), dadoResp.getNsuAutorizadora().getValor(), 
							dadoResp.getCodigoPlano().getValor(), bit62, chaveInst, autorizadora);
					
					// The CTF message is optional and is set only when present.
					if (dadoResp.getMensagemCTF() != null && dadoResp.getMensagemCTF().getValor() != null)
					{
						((RespostaCTF)resposta).setMensagemCTF(dadoResp.getMensagemCTF().getValor());
					}
					
					if (dadoResp.getCupomCliente() != null && dadoResp.getCupomCliente().getLinhasCupom() != null && dadoResp.getCupomCliente().getLinhasCupom().getValor() != null)
					{						
						// The array has one slot per Vector element, and each line's text comes
						// from the element's getCodigo. A null element leaves a null slot, so a
						// three-element Vector with a null middle gives {first, null, third}.
						Vector vLinhas = dadoResp.getCupomCliente().getLinhasCupom().getValor();
						String [] linhas = new String[vLinhas.size()];
						DadoOpcaoVetorValorString opLinha = null;
						
						for (int i=0; i<linhas.length; i++)
						{
							opLinha = (DadoOpcaoVetorValorString)vLinhas.get(i);
							if (opLinha != null) linhas[i] = ((DadoOpcaoVetor)opLinha).getCodigo();
						}
						try {
							// CupomCTF may reject the assembled lines with
							// ExcecaoParametroInvalido, which is rewrapped. The response object
							// built above is then discarded.
							CupomCTF cupomCliente = new CupomCTF(linhas);	
							((RespostaCTF)resposta).setCupomCliente(cupomCliente);
						} catch (ExcecaoParametroInvalido e) {
							throw new ExcecaoDadoInvalido(e);
						}
					}

					// The store coupon goes through the same steps as the customer coupon, and its
					// two coupons are independent: either one, both or neither may be set.
					if (dadoResp.getCupomLoja() != null && dadoResp.getCupomLoja().getLinhasCupom() != null && dadoResp.getCupomLoja().getLinhasCupom().getValor() != null)
					{						
						Vector vLinhas = dadoResp.getCupomLoja().getLinhasCupom().getValor();
						String [] linhas = new String[vLinhas.size()];
						DadoOpcaoVetorValorString opLinha = null;
						
						for (int i=0; i<linhas.length; i++)
						{
							opLinha = (DadoOpcaoVetorValorString)vLinhas.get(i);
							// The cast to DadoOpcaoVetor is what gives access to getCodigo, which
							// supplies the line text.
							if (opLinha != null) linhas[i] = ((DadoOpcaoVetor)opLinha).getCodigo();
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
			else				
				if (autorizadora != null && chaveInst != null && bit62 != null) 
					resposta = new RetornoOperacaoTEF(autorizadora, chaveInst, bit62);
		}	
		// Null is returned when the authorizer, institution key, bit62 or any required CTF field
		// was missing.
		return resposta;
	}
	
	/**
	 * Maps an operation code to a newly allocated two-element array of fixed TipoTransacaoBanco
	 * pairs. The dado argument is not read, so the result depends on operacao alone.
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado) throws ExcecaoParametroInvalido
    {
        TipoTransacaoBanco[] retorno;
        
        switch (operacao)
        {
        // Codes 1, 2 and 3 produce identical arrays: (103, 7) followed by (114, 6).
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
        
        // Codes 6, 1005, 1006 and 1007 differ from codes 1 to 3 only in the second argument of the
        // first entry. For example, operacao 6 gives (103, 6) then (114, 6).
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
        
        // Any other code, such as 4, 5 or 0, is rejected with ExcecaoParametroInvalido instead of
        // returning an empty array.
        default:
		        throw new ExcecaoParametroInvalido();
        }
        // Each call returns a fresh array, so a caller that changes it does not affect later
        // calls.
        return  retorno;
    }

}
