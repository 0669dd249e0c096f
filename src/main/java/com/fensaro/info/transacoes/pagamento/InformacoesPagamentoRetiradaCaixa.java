package com.fensaro.info.transacoes.pagamento;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.info.transacoes.InfAdicionalCliente;
import com.fensaro.info.transacoes.InformacoesRetiradaValoresCaixa;
import com.fensaro.util.CSIBigDecimal;

/**
 * Payment for a cash withdrawal. It adds an optional customer info object and the withdrawal
 * details to the base payment.
 */
public class InformacoesPagamentoRetiradaCaixa extends InformacoesPagamento{

	private static final long serialVersionUID = 3501907193250467597L;
	/**
	 * Not set by any constructor; stays null until setInfAdicionalCliente is called.
	 */
	private InfAdicionalCliente infAdicionalCliente;
	private InformacoesRetiradaValoresCaixa infRetiradaValoresCaixa;

  /**
   * Construtor
   * @param nNumeroDoc - Número que identifica o extrato
   * @exception ExcecaoNumeroDocInvalido - Nenhum parâmetro pode ser null
   */
  public InformacoesPagamentoRetiradaCaixa(String nNumeroDoc)
              throws ExcecaoNumeroDocInvalido {

    // Leaves both extra references null.
    super(nNumeroDoc);

  }

	/**
	 * Construtor.
	 * @param nNumeroDoc - Número que identifica o extrato
	 * @param pInfRetiradaValoresCaixa - Informações sobre a operação de retirada de valores
	 * @exception ExcecaoNumeroDocInvalido - Nenhum parâmetro pode ser null
	 */
	public InformacoesPagamentoRetiradaCaixa(String nNumeroDoc, InformacoesRetiradaValoresCaixa pInfRetiradaValoresCaixa)
	throws ExcecaoNumeroDocInvalido {
		super(nNumeroDoc);
		// Null is accepted here; there is no check, unlike the document number.
		setInfRetiradaValoresCaixa(pInfRetiradaValoresCaixa);
	}



  /**
   * Construtor
   * @param nEmpresaCreditada - Empresa que vai realmente receber o valor.
   * @param nNumeroDoc - Número que identifica o extrato
   * @param nDataPagto - Data prevista para pagamento
   * @param nDataVencimento - Data prevista para vencimento
   * @param valorPagto - Valor a ser pago
   * @param nTipoPagto - Tipo de pagamento. Um dos tipos definidos na interface
   * Pagamento.
   * @exception ExcecaoEmpresaCreditadaInvalido - Empresa creditada não pode ser
   *                                              null
   * @exception ExcecaoNumeroDocInvalido - Nenhum parâmetro pode ser null
   * @exception ExcecaoDataVencimentoInvalido - Data não pode ser null
   * @exception ExcecaoDataPagamentoInvalido - Data não pode ser null
   * @exception ExcecaoValorInvalido - Valor não pode ser null
   */
  public InformacoesPagamentoRetiradaCaixa(
            String       nEmpresaCreditada,
            String       nNumeroDoc,
            int          nTipoPagto,
            Data         nDataPagto,
            Data         nDataVencimento,
            CSIBigDecimal valorPagto)
            throws
              ExcecaoEmpresaCreditadaInvalido,
              ExcecaoNumeroDocInvalido,
              ExcecaoDataPagamentoInvalido,
              ExcecaoDataVencimentoInvalido,
              ExcecaoValorInvalido {

    super(
      nEmpresaCreditada,
      nNumeroDoc,
      nTipoPagto,
      nDataPagto,
      nDataVencimento,
      valorPagto
      );

  }
	/**
	 * Construtor.
	 * @param nEmpresaCreditada - Empresa que vai realmente receber o valor.
	 * @param nNumeroDoc - Número que identifica o extrato
	 * @param nDataPagto - Data prevista para pagamento
	 * @param nDataVencimento - Data prevista para vencimento
	 * @param valorPagto - Valor a ser pago
	 * @param nTipoPagto - Tipo de pagamento. Um dos tipos definidos na interface
	 * Pagamento.
	 * @param pInfRetiradaValoresCaixa - Informações sobre a operação de retirada de valores
	 * @exception ExcecaoEmpresaCreditadaInvalido - Empresa creditada não pode ser
	 *                                              null
	 * @exception ExcecaoNumeroDocInvalido - Nenhum parâmetro pode ser null
	 * @exception ExcecaoDataVencimentoInvalido - Data não pode ser null
	 * @exception ExcecaoDataPagamentoInvalido - Data não pode ser null
	 * @exception ExcecaoValorInvalido - Valor não pode ser null
	 */
	public InformacoesPagamentoRetiradaCaixa(
					String       nEmpresaCreditada,
					String       nNumeroDoc,
					int          nTipoPagto,
					Data         nDataPagto,
					Data         nDataVencimento,
					CSIBigDecimal valorPagto,
					InformacoesRetiradaValoresCaixa pInfRetiradaValoresCaixa)
		throws
			ExcecaoEmpresaCreditadaInvalido,
			ExcecaoNumeroDocInvalido,
			ExcecaoDataPagamentoInvalido,
			ExcecaoDataVencimentoInvalido,
			ExcecaoValorInvalido {

	super(
	  nEmpresaCreditada,
	  nNumeroDoc,
	  nTipoPagto,
	  nDataPagto,
	  nDataVencimento,
	  valorPagto
	  );
	  // Set after the superclass has checked its own arguments, so a failed check never gets this
	  // far.
	  setInfRetiradaValoresCaixa(pInfRetiradaValoresCaixa);
	}
  /**
   * Obtém informações adicionais do cliente associadas ao pagamento
   * @return Informações adicionais do cliente ou null, se não existir associação
   */
  public InfAdicionalCliente getInfAdicionalCliente() {

  	return infAdicionalCliente;

  }
  /**
   * Obtém Informações sobre retirada de valores associados ao pagamento
   * @return Informações sobre retirada de valores
   */
  public InformacoesRetiradaValoresCaixa getInfRetiradaValoresCaixa() {

  	// Can be null when built with a constructor that takes no withdrawal details.
  	return infRetiradaValoresCaixa;

  }

  /**
   * Modifica informações adicionais do cliente associadas ao pagamento
   * @param valor - Novas informações adicionais do cliente
   */
  public void setInfAdicionalCliente(InfAdicionalCliente valor) {

  	// Accepts null, which matches the null return documented on the getter.
  	infAdicionalCliente = valor;

  }
	/**
	 * Modifica informações de retirada de valores
	 * @param pInfRetiradaValoresCaixa - Novo objeto contendo informações da retirada de valores
	 */
	public void setInfRetiradaValoresCaixa(InformacoesRetiradaValoresCaixa pInfRetiradaValoresCaixa) { 
		// Accepts null. The getter then returns null.
		infRetiradaValoresCaixa = pInfRetiradaValoresCaixa;	
	}
}
