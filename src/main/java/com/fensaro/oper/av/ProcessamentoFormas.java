package com.fensaro.oper.av;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.recebimentos.FormaCheque;
import com.fensaro.info.recebimentos.FormaGenerica;
import com.fensaro.info.recebimentos.FormaTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.FormaTEFDebitoMagnetico;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.ProcessamentoFormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

//-------------------------------------------------------------------
/**
 * Classe que realiza o processamento das formas de pagamento
 */
public class ProcessamentoFormas extends ProcessamentoFormasRecebimento{
	/**
	 * This is a separate copy of the assistant, not shared with the base class. getAv() here
	 * returns this field.
	 */
	private AssistenteVendas av;
	
	private ProcessamentoDadosFormas procDadosForma;

//	-------------------------------------------------------------------
	// Construtor Parametrizado
	public ProcessamentoFormas(AssistenteVendas assistente) throws ExcecaoParametroInvalido {
		if (assistente == null)
			throw new ExcecaoParametroInvalido();
		av = assistente;
		// The data processor is built with the same assistant, so the card overloads in it never
		// see a null assistant.
		procDadosForma = new ProcessamentoDadosFormas(av);
	}

//	-------------------------------------------------------------------
	public Recebimento calculaRecebimento(FormasRecebimento forma, CSIBigDecimal valor) 
	throws ExcecaoNaoLocal {		
		// The context arguments are read fresh from the assistant on every call, not cached. A
		// change to the current plan, order discount or user between calls is reflected
		// immediately.
		return super.calculaRecebimento
		(
			forma,
			valor,
			getAv().getPlanoCorrente(),
			getAv().getMoedaPadrao(),
			getAv().getDataMovimento(),
			getAv().getSessaoComponente().getUsuario().getFuncaoExercida(),
			getAv().getPedido().getTotalPedidoDesconto(), 
			((ConfComponente)getAv().getConfAV()).getParametroInternacionalizacao()
		);
	}

//	-------------------------------------------------------------------
	protected AssistenteVendas getAv() {
		return av;
	}

//	-------------------------------------------------------------------
	public ProcessamentoDadosFormas getProcDadosForma() {
		return procDadosForma;
	}

//	-------------------------------------------------------------------
	/**
	 * Processamento para calcular uma Forma de Recebimento do grupo Cheque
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
	 * @return Recebimento Recebimento calculado para a Forma de Pagamento associada
	 * @throws ExcecaoNaoLocal
	 *             Excecao levantada quando o processamento/calculo ainda nao estiver implementado (ainda
	 *             nao foi escrito o codigo desse processamento)
	 */
	public Recebimento processa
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
		int codigo

	)
	throws ExcecaoNaoLocal {		

		CSIDebug.println("ProcessamentoFormas::processaFormaCheque - Valor="+valor);

		CSIBigDecimal totalParcela=CSIBigDecimal.getZero();

		// This concatenates the config object before its parcels are checked. A null
		// getConfigProc() would fail in the following line anyway.
		CSIDebug.println("ProcessamentoFormas::processaFormaCheque - configProc = "+getAv().getConfigProc());

		// The total of existing parcels is used only when a parcel list exists. Otherwise zero is
		// passed, meaning no prior parcels.
		if (getAv().getConfigProc().getParcelas() != null) {
			totalParcela=getAv().getConfigProc().getTotalParcelas();
			CSIDebug.println("ProcessamentoFormas::processaFormaCheque - totalParcela="+totalParcela);
		}

		// The caller's arguments go first. They are followed by the assistant's current plan, the
		// parcel total, the default currency, the movement date, the user's role, the discounted
		// order total and the internationalization parameter, in the order the base class expects.
		return super.processa
		(
			forma,codPlano, valor, cpfCgc, numCheque, numAgencia,
			numConta, comp, dataCheque, banco, codigo,
			getAv().getPlanoCorrente(),
			totalParcela,
			getAv().getMoedaPadrao(),
			getAv().getDataMovimento(),
			getAv().getSessaoComponente().getUsuario().getFuncaoExercida(),
			getAv().getPedido().getTotalPedidoDesconto(), 
			((ConfComponente)getAv().getConfAV()).getParametroInternacionalizacao()
		);
	}

//-------------------------------------------------------------------
	/**
	 * Processamento para calcular uma Forma de Recebimento do grupo Generico
	 * 
	 * @param forma
	 *            Forma de Pagamento
	 * @param codPlano
	 *            Codigo do Plano de Recebimento
	 * @param valor
	 *            Valor do recebimento
	 * @return Recebimento Recebimento calculado para a Forma de Pagamento associada
	 * @throws ExcecaoNaoLocal
	 *             Excecao levantada quando o processamento/calculo ainda nao estiver implementado (ainda
	 *             nao foi escrito o codigo desse processamento)
	 */
	public Recebimento processa
	(
		FormaGenerica forma, 
		int codPlano,
		CSIBigDecimal valor
	) 
	throws ExcecaoNaoLocal {	

		// Same rule as for checks: zero unless a parcel list is present.
		CSIBigDecimal totalParcela=CSIBigDecimal.getZero();

		if (getAv().getConfigProc().getParcelas() != null) {
			totalParcela=getAv().getConfigProc().getTotalParcelas();
		}

		return super.processa
		(
			forma,
			codPlano,
			valor, 
			getAv().getPlanoCorrente(),
			totalParcela,
			getAv().getMoedaPadrao(),
			getAv().getDataMovimento(),
			getAv().getSessaoComponente().getUsuario().getFuncaoExercida(),
			getAv().getPedido().getTotalPedidoDesconto(), 
			((ConfComponente)getAv().getConfAV()).getParametroInternacionalizacao()
		);
	} 

//-------------------------------------------------------------------
	/**
	 * Processamento para criar a Forma de Recebimento do grupo Generico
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
	 * @return Recebimento Recebimento calculado para a Forma de Pagamento associada
	 * @throws ExcecaoNaoLocal
	 *             Excecao levantada quando o processamento/calculo ainda nao estiver implementado (ainda
	 *             nao foi escrito o codigo desse processamento)
	 * @throws ExcecaoParametroInvalido
	 */
	public Recebimento processa
	(
		FormaGenerica forma, 
		int codPlano,
		CSIBigDecimal valor, 
		String[] campos, 
		Dado[] valores,
		int codDadoRecebimento
	) 
	throws ExcecaoNaoLocal, ExcecaoParametroInvalido {	

		// The parcel total is resolved before delegating, so the base class always receives a
		// non-null value even when no parcels exist.
		CSIBigDecimal totalParcela=CSIBigDecimal.getZero();

		if (getAv().getConfigProc().getParcelas() != null) {
			totalParcela=getAv().getConfigProc().getTotalParcelas();
		}

		// Field/value length checking is left to the callee. ExcecaoParametroInvalido propagates
		// from it unchanged.
		return super.processa
		(
			forma,
			codPlano,
			valor, 
			campos, 
			valores,
			codDadoRecebimento,
			getAv().getPlanoCorrente(),
			totalParcela,
			getAv().getMoedaPadrao(),
			getAv().getDataMovimento(),
			getAv().getSessaoComponente().getUsuario().getFuncaoExercida(),
			getAv().getPedido().getTotalPedidoDesconto(), 
			((ConfComponente)getAv().getConfAV()).getParametroInternacionalizacao()
		);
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
	 * @return Recebimento Recebimento calculado para a Forma de Pagamento associada
	 * @throws ExcecaoNaoLocal
	 *             Excecao levantada quando o processamento/calculo ainda nao estiver implementado (ainda
	 *             nao foi escrito o codigo desse processamento)
	 */
	public Recebimento processa
	(
		FormaTEFCreditoMagnetico forma, 
		int codPlano,
		int codigo,
		CSIBigDecimal valor, 
		int numParc, 
		String administradora, 
		String nomeCliente,
		String numCartao, 
		String vencimento
	) 
	throws ExcecaoNaoLocal {	

		// The parcel total comes from the whole configuration, not from numParc. The two are
		// independent values.
		CSIBigDecimal totalParcela=CSIBigDecimal.getZero();

		if (getAv().getConfigProc().getParcelas() != null) {
			totalParcela=getAv().getConfigProc().getTotalParcelas();
		}

		// codigo comes before valor here, unlike the check and generic overloads. Argument order
		// must match the base class signature.
		return super.processa
		(
			forma, 
			codPlano,
			codigo,
			valor, 
			numParc, 
			administradora, 
			nomeCliente,
			numCartao, 
			vencimento,
			getAv().getPlanoCorrente(),
			totalParcela,
			getAv().getMoedaPadrao(),
			getAv().getDataMovimento(),
			getAv().getSessaoComponente().getUsuario().getFuncaoExercida(),
			getAv().getPedido().getTotalPedidoDesconto(), 
			((ConfComponente)getAv().getConfAV()).getParametroInternacionalizacao()
		);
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
	 * @return Recebimento Recebimento calculado para a Forma de Pagamento associada
	 * @throws ExcecaoNaoLocal
	 *             Excecao levantada quando o processamento/calculo ainda nao estiver implementado (ainda
	 *             nao foi escrito o codigo desse processamento)
	 */
	public Recebimento processa
	(
		FormaTEFDebitoMagnetico forma, 
		int codPlano, 
		int codigo,
		CSIBigDecimal valor, 
		int numParc,
		String administradora, 
		String nomeCliente, 
		String numCartao, 
		String vencimento
	) 
	throws ExcecaoNaoLocal {		
		
		// The debit path also receives numParc and forwards it, even though
		// ProcessamentoDadosFormas builds debit receipts without a parcel count.
		CSIBigDecimal totalParcela=CSIBigDecimal.getZero();

		if (getAv().getConfigProc().getParcelas() != null) {
			totalParcela=getAv().getConfigProc().getTotalParcelas();
		}

		// The trailing context arguments are identical across all processa overloads. A change to
		// one set should be applied to all of them.
		return super.processa
		(
			forma, 
			codPlano, 
			codigo,
			valor,
			numParc,
			administradora,
			nomeCliente,
			numCartao,
			vencimento, 
			getAv().getPlanoCorrente(),
			totalParcela,
			getAv().getMoedaPadrao(),
			getAv().getDataMovimento(),
			getAv().getSessaoComponente().getUsuario().getFuncaoExercida(),
			getAv().getPedido().getTotalPedidoDesconto(), 
			((ConfComponente)getAv().getConfAV()).getParametroInternacionalizacao()	
		);
	}	
}
