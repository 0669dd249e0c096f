package com.belrelia.model.bean;

import java.io.Serializable;
import com.belrelia.model.bean.altsa.calculoFiscal.DocumentoFiscal;

/**
 * A request to the customer's tax calculation web service: the fiscal document to calculate.
 */
public class RequisicaoCalculoImposto implements Serializable {

	private static final long serialVersionUID = 1L;

	private DocumentoFiscal documentoFiscal;

	public DocumentoFiscal getDocumentoFiscal() {
		return documentoFiscal;
	}

	public void setDocumentoFiscal(DocumentoFiscal documentoFiscal) {
		this.documentoFiscal = documentoFiscal;
	}
}
