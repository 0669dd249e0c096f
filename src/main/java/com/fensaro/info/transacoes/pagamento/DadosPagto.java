/*
 * Holds the data of one payment: the credited company, document number, payment, due and credit
 * dates, barcode, code type, and the paid amount and fee. The constructor passes its four required
 * values through their setters, so the same null checks apply at construction and on later
 * updates, and each setter rejects null with its own exception. The two amounts start at zero and
 * their setters keep them at scale 2. The barcode, credit date and code type accept any value,
 * including null, and stay null until they are set.
 */
package com.fensaro.info.transacoes.pagamento;

import com.fensaro.info.datas.DataVenc;
import com.fensaro.util.CSIBigDecimal;

public class DadosPagto { 
    private CodigoBarras codigoBarrasIPTE; 
    private DataVenc dataCredito; 
    private DataVenc dataPagto; 
    private DataVenc dataVencimento; 
    private String empresaCreditada;
    private String numeroDoc;
    private String tipoCodigo;
    /**
     * Starts at zero so getValorPagamento does not return null before the setter runs; a value set
     * later is held at scale 2.
     */
    private CSIBigDecimal valorPagamento = CSIBigDecimal.getZero();
    private CSIBigDecimal valorTarifa = CSIBigDecimal.getZero();

    public DadosPagto (String nEmpresaCreditada, String nNumeroDoc,
                  DataVenc nDataPagto, DataVenc nDataVencimento) throws
                    ExcecaoEmpresaCreditadaInvalido,
                    ExcecaoNumeroDocInvalido,
                    ExcecaoDataPagamentoInvalido,
                    ExcecaoDataVencimentoInvalido {
        // The setter order decides which exception surfaces first: if the company and the document
        // are both null, ExcecaoEmpresaCreditadaInvalido is thrown.
        this.setEmpresaCreditada(nEmpresaCreditada);
        this.setNumeroDoc(nNumeroDoc);
        this.setDataPagto(nDataPagto);
        this.setDataVencimento(nDataVencimento);
    }

    public CodigoBarras getCodigoBarrasIPTE() { 
      return codigoBarrasIPTE;  
    }   

    public DataVenc getDataCredito() {
      return dataCredito;
    }

    public DataVenc getDataPagto() {
      return dataPagto;
    }

    public DataVenc getDataVencimento() {
      return dataVencimento;
    }

    public String getEmpresaCreditada() {
      return empresaCreditada;
    }

    public String getNumeroDoc() {
      return numeroDoc;
    }

    public String getTipoCodigo() {
      return tipoCodigo;
    }

    public CSIBigDecimal getValorPagamento() {  
      return valorPagamento;  
    }     

    public CSIBigDecimal getValorTarifa() {   
      return valorTarifa;  
    }   

    public void setCodigoBarrasIPTE(CodigoBarras novoValor) {       
      codigoBarrasIPTE = novoValor;         
    } 

    public void setDataCredito(DataVenc novoValor) {       
      dataCredito = novoValor;                  
    }   
  
    public void setDataPagto(DataVenc novoValor) throws
	              ExcecaoDataPagamentoInvalido {
		  // Only null is rejected; the content of the date is not checked here.
		  if (novoValor == null)
		  	throw  new ExcecaoDataPagamentoInvalido();
      dataPagto = novoValor;
    }

    public void setDataVencimento(DataVenc novoValor) throws
		    ExcecaoDataVencimentoInvalido {
	  if (novoValor == null)
		  	throw  new ExcecaoDataVencimentoInvalido();
      dataVencimento = novoValor;
    }

    public void setEmpresaCreditada(String novoValor) throws
	    ExcecaoEmpresaCreditadaInvalido {
		if (novoValor == null)
		  	throw new ExcecaoEmpresaCreditadaInvalido();
		empresaCreditada = novoValor;
	}

    public void setNumeroDoc(String novoValor) throws
	    ExcecaoNumeroDocInvalido {
		if (novoValor == null)
		  	throw  new ExcecaoNumeroDocInvalido();
      numeroDoc = novoValor;
    }

    public void setTipoCodigo(String novoValor) {
    	tipoCodigo = novoValor;
    }

    public void setValorPagamento(CSIBigDecimal novoValor) {
      // setScale is called on the argument, so a null amount throws NullPointerException rather
      // than a domain exception; the stored value is the argument rescaled to two decimal places
      // with rounding mode 4.
      valorPagamento = novoValor.setScale(2, 4);
    }

    public void setValorTarifa(CSIBigDecimal novoValor) {
      // Uses the same rescaling as the payment amount, so fee and payment set through these
      // setters share scale 2.
      valorTarifa = novoValor.setScale(2, 4);
    }
}
