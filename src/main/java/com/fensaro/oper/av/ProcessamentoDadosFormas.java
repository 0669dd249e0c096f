package com.fensaro.oper.av;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.moeda.MoedaSimples;
import com.fensaro.info.paramsCTF.ParamsTransCartao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.FormaCheque;
import com.fensaro.info.recebimentos.FormaGenerica;
import com.fensaro.info.recebimentos.FormaTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.FormaTEFDebitoMagnetico;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.info.recebimentos.RecebimentoTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.RecebimentoTEFDebitoMagnetico;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

//-------------------------------------------------------------------
/**
 * Classe que realiza o processamento de dados das formas de pagamento
 */
public class ProcessamentoDadosFormas {
	
	/**
	 * Sales assistant that supplies the default currency and movement date for the card overloads.
	 * It stays null when the default constructor is used, so only the check, generic and
	 * debit-free paths work on such an instance.
	 */
	private AssistenteVendas av;

//	-------------------------------------------------------------------
	// Contrutor Default
	public ProcessamentoDadosFormas() {		
	}
	
//	-------------------------------------------------------------------
	// Construtor Parametrizado
	public ProcessamentoDadosFormas(AssistenteVendas assistente) throws ExcecaoParametroInvalido {
		// A null assistant is rejected here so that the card overloads can later dereference
		// getAv() without their own checks.
		if (assistente == null)
			throw new ExcecaoParametroInvalido();
		av = assistente;
	}

//	-------------------------------------------------------------------
	protected AssistenteVendas getAv() {
		return av;
	}

//	-------------------------------------------------------------------
	/**
	 * Processamento para calcular os dados de uma Forma de Recebimento do grupo Cheque
	 * 
	 * @param forma
	 *            Forma de Pagamento
	 * @param codPlano
	 *            Codigo do Plano de Recebimento
	 * @param valor
	 *            Valor do recebimento
	 * @param cpfCgc
	 *            CPF/CGC da pessoa que efetuou o recebimento
	 * @param numCheque
	 *            Numero do cheque
	 * @param numAgencia
	 *            Numero da Agencia
	 * @param numConta
	 *            Numero da Conta
	 * @param comp
	 *            Numero de Compensacao
	 * @param dataCheque
	 *            Data do cheque
	 * @param banco
	 *            Banco contra o cheque
	 * @return DadosRecebimento Dados do Recebimento calculado para a Forma de Pagamento associada
	 * @throws ExcecaoNaoLocal
	 *             Excecao levantada quando o processamento/calculo ainda nao estiver implementado (ainda
	 *             nao foi escrito o codigo desse processamento)
	 */
	public DadosRecebimento processaParcela
	(
		FormaCheque forma,
		int codPlano,
		CSIBigDecimal valor, 
		CodigoPessoa cpfCgc, 
		String numCheque, 
		String numAgencia, 
		String numConta,
		String comp,
		Data dataCheque,
		String banco, 
		int parcela
	) 
	throws ExcecaoNaoLocal {		
		// Nothing is computed between these two messages; codPlano and forma are not used by this
		// overload. The result depends only on the cheque fields passed in.
		CSIDebug.println("Iniciando recebimento...");
	  
		CSIDebug.println("Recebimento calculado!!!");

		// Dados do Recebimento Cheque
		RecebimentoCheque dadoRecebimento = new RecebimentoCheque(valor);
		// Each check field is copied as given, with no validation. Null or empty strings are
		// stored unchanged.
		dadoRecebimento.setAgencia(numAgencia);
		dadoRecebimento.setBanco(banco);
		dadoRecebimento.setConta(numConta);
	  	dadoRecebimento.setCompensacao(comp);  	
		dadoRecebimento.setNumCheque(numCheque);
		dadoRecebimento.setIdentificacaoPessoa(cpfCgc);
		dadoRecebimento.setData(dataCheque);
		// The parcel number becomes the receipt code, so callers must pass a distinct value per
		// parcel if receipts are told apart by code.
		dadoRecebimento.setCodigo(parcela);
	 
	    return dadoRecebimento; 
	}

//-------------------------------------------------------------------
	/**
	 * Processamento para calcular os dados de uma Forma de Recebimento do grupo Genérico
	 * 
	 * @param forma
	 *            Forma de Pagamento
	 * @param codPlano
	 *            Codigo do Plano de Recebimento
	 * @param valor
	 *            Valor do recebimento
	 * @param campos
	 *            Vetor dos campos a serem preenchidos
	 * @param valores
	 *            Vetor de objetos que representam o conteudo de cada campo
	 * @return DadosRecebimento Dados do Recebimento calculado para a Forma de Pagamento associada
	 * @throws ExcecaoNaoLocal
	 *             Excecao levantada quando o processamento/calculo ainda nao estiver implementado (ainda
	 *             nao foi escrito o codigo desse processamento)
	 * @throws ExcecaoParametroInvalido
	 */
	
	public DadosRecebimento processaParcela
	(
		FormaGenerica forma,
		int codPlano,
		CSIBigDecimal valor, 
		String[] campos, 
		Dado[] valores, 
		int parcela
	)
	throws ExcecaoNaoLocal, ExcecaoParametroInvalido {		
		// Fields and values are paired by index. A length mismatch is rejected before any receipt
		// is built. A null array throws NullPointerException here instead.
		if (campos.length != valores.length)
			throw new ExcecaoParametroInvalido();

		CSIDebug.println("ProcessamentoFormas:processa->Iniciando recebimento carta de crédito!!!");
		
		CSIDebug.println("ProcessamentoFormas:processa->Calculando recebimento...");
		CSIDebug.println("ProcessamentoFormas:processa->Recebimento Calculado!!!");

		// Dados do Recebimento Generico
		CSIDebug.println("ProcessamentoFormas:processa->Criar Dados Recebimento!!!");
	    // When both arrays are empty the loop does not run. The receipt is returned with no
	    // generic data and without setCodigo being called.
	    RecebimentoGenerico dadoRecebimento = new RecebimentoGenerico(valor);
	    
	    for(int i = 0; i < campos.length; i++){
	    	
	    	// The numeric codes are 0 for int, 1 for decimal, 2 for string and 3 for date. Any
	    	// other Dado subtype, including a null entry, falls back to 2, the string code.
	    	int tipoDado = -1;
	    	
	    	if(valores[i] instanceof DadoString)
	    		tipoDado = 2; 
	    	else if(valores[i] instanceof DadoData)
	    		tipoDado = 3; 
	    	else if(valores[i] instanceof DadoCSIBigDecimal)
	    		tipoDado = 1; 
	    	else if(valores[i] instanceof DadoInt)
	    		tipoDado = 0; 
	    	else
	    		tipoDado = 2;
	    	
	    	// The field name serves as both the first and second argument. The last argument is
	    	// always empty.
	    	DadoGenerico infoRecebimento = new DadoGenerico(campos[i], campos[i], tipoDado, "");
	    	infoRecebimento.setConteudo(valores[i]);
	    	
	    	CSIDebug.println("Info Recebimento OK");
	    	dadoRecebimento.incluiDadoGenerico(infoRecebimento);
	    	// This is set on every iteration with the same value. Moving it out of the loop would
	    	// change behaviour only for empty arrays, where the code would then be set.
	    	dadoRecebimento.setCodigo(parcela);
	    }

	    return dadoRecebimento; 
	}

//	-------------------------------------------------------------------
	/**
	 * Processamento para calcular os dados de uma Forma de Recebimento do grupo Generico
	 * 
	 * @param forma
	 *            Forma de Pagamento
	 * @param codPlano
	 *            Codigo do Plano de Recebimento
	 * @param valor
	 *            Valor do recebimento
	 * @return DadosRecebimento Dados do Recebimento calculado para a Forma de Pagamento associada
	 * @throws ExcecaoNaoLocal
	 *             Excecao levantada quando o processamento/calculo ainda nao estiver implementado (ainda
	 *             nao foi escrito o codigo desse processamento)
	 */

	public DadosRecebimento processaParcela
	(
		FormaGenerica forma,
		int codPlano,
		CSIBigDecimal valor,
		int parcela
	) 
	throws ExcecaoNaoLocal {		
		// This overload carries no user-entered content. A single string-typed entry is keyed by
		// the form's id and holds no content.
		CSIDebug.println("Iniciando recebimento dinheiro!!!");
		
		CSIDebug.println("Calculando recebimento...");
		CSIDebug.println("Recebimento Calculado!!!");


		RecebimentoGenerico dadoRecebimento = new RecebimentoGenerico(valor);
		CSIDebug.println("Dado Recebimento OK");
		
		// The cast assumes every FormaGenerica is also a FormasRecebimento. If it is not, a
		// ClassCastException is raised.
		DadoGenerico infoRecebimento = new DadoGenerico(((FormasRecebimento)forma).getIdForma(),
		   												((FormasRecebimento)forma).getIdForma(),
		                                                2,
		                                                "");
		CSIDebug.println("Info Recebimento OK");
		dadoRecebimento.incluiDadoGenerico(infoRecebimento);
	
		dadoRecebimento.setCodigo(parcela);
		CSIDebug.println("Recebimento OK");	    	
		
	
	    return dadoRecebimento; 
	}
//-------------------------------------------------------------------
	/**
	 * Processamento para calcular os dados de uma Forma de Recebimento do grupo Cartão de Crédito
	 * Magnético
	 * 
	 * @param forma
	 *            Forma de Pagamento
	 * @param codPlano
	 *            Codigo do Plano de Recebimento
	 * @param valor
	 *            Valor do recebimento
	 * @param numParc
	 *            Numero de parcelas em que o recebimento sera efetuado
	 * @param administradora
	 *            Administradora do Cartão de Crédito
	 * @param nomeCliente
	 *            Nome do cliente
	 * @param numCartao
	 *            Número do Cartão de Crédito
	 * @param vencimento
	 *            Data de Validade do Cartão
	 * @return DadosRecebimento Dados do Recebimento calculado para a Forma de Pagamento associada
	 * @throws ExcecaoNaoLocal
	 *             Excecao levantada quando o processamento/calculo ainda nao estiver implementado (ainda
	 *             nao foi escrito o codigo desse processamento)
	 */
	public DadosRecebimento processaParcela
	(
		FormaTEFCreditoMagnetico forma, 
		int codPlano, 
		CSIBigDecimal valor, 
		int numParc, 
		String administradora, 
		String nomeCliente,
		String numCartao, 
		String vencimento
	) 
	throws ExcecaoNaoLocal {		

		// The parcel count goes to both the receipt and the transaction parameters. The two must
		// match if either one is changed.
		RecebimentoTEFCreditoMagnetico dadoRecebimento =
			new RecebimentoTEFCreditoMagnetico(valor, numParc);
			
		// The default currency code must parse as an integer. A non-numeric code throws
		// NumberFormatException before any parameters are built. The cast assumes the default
		// currency is a MoedaSimples.
		int codMoeda = 
			Integer.parseInt(((MoedaSimples)getAv().getMoedaPadrao()).getCodigo());

		// The service fee is always zero for this path.
		CSIBigDecimal txServico = CSIBigDecimal.getZero();

		// The fixed literals, "12" here and "10" for debit, distinguish the transaction kinds for
		// the card parameters. The administradora and codPlano arguments are not passed on. Unlike
		// the debit overload, this one never calls setCodigo.
		ParamsTransFinanceiraCartaoCredito params = 
			new ParamsTransFinanceiraCartaoCredito
			(
				0, 
				"12", 
				"",
				codMoeda, 
				valor, 
				null, 
				numCartao, 
				vencimento, 
				nomeCliente, 
				"", 
				false, 
				"", 
				0, 
				false, 
				txServico, 
				getAv().getDataMovimento(), 
				numParc
			);

		((RecebimentoTEF) dadoRecebimento).setParamTrans(params);

		return dadoRecebimento; 
	}
//-------------------------------------------------------------------
	/**
	 * Processamento para calcular os dados de uma Forma de Recebimento do grupo Cartão de Crédito/Débito
	 * Magnético
	 * 
	 * @param forma
	 *            Forma de Pagamento
	 * @param codPlano
	 *            Codigo do Plano de Recebimento
	 * @param valor
	 *            Valor do recebimento
	 * @param administradora
	 *            Administradora do Cartão de Credito
	 * @param nomeCliente
	 *            Nome do cliente
	 * @param numCartao
	 *            Número do Cartão de Crédito
	 * @param vencimento
	 *            Data de Validade do Cartão
	 * @return DadosRecebimento Dados do Recebimento calculado para a Forma de Pagamento associada
	 * @throws ExcecaoNaoLocal
	 *             Excecao levantada quando o processamento/calculo ainda nao estiver implementado (ainda
	 *             nao foi escrito o codigo desse processamento)
	 */
	public DadosRecebimento processaParcela
	(
		FormaTEFDebitoMagnetico forma, 
		int codPlano,
		CSIBigDecimal valor, 
		String administradora, 
		String nomeCliente, 
		String numCartao,
		String vencimento,
		int parcela 
	) 
	throws ExcecaoNaoLocal {		

		// The currency parsing has the same rule as the credit path. A non-integer code aborts the
		// call.
		int codMoeda = 
			Integer.parseInt(((MoedaSimples)getAv().getMoedaPadrao()).getCodigo());

		/* Dados do Recebimento através de Cartão de Debito */
		RecebimentoTEFDebitoMagnetico dadoRecebimento =
			new RecebimentoTEFDebitoMagnetico(valor);

		// Debit uses the shorter card parameter set, with no parcel count, fee or movement date.
		ParamsTransCartao params = 
			new ParamsTransCartao
			(
				0,
				"10",
				"",
				codMoeda,
				valor,
				null,
				numCartao,
				vencimento,
				nomeCliente,
				"",
				false
			);	
			
		((RecebimentoTEF) dadoRecebimento).setParamTrans(params);

		// The receipt code is taken from the parcel argument, as in the check and generic
		// overloads.
		dadoRecebimento.setCodigo(parcela);
		
		return dadoRecebimento;	
	}
	
}
