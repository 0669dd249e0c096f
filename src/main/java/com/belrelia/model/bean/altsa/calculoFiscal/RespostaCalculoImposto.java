package com.belrelia.model.bean.altsa.calculoFiscal;

import java.io.Serializable;

/**
 * The answer of the customer's tax calculation web service: the document with its taxes (null\nwhen the service did not calculate them).
 */
public class RespostaCalculoImposto implements Serializable {

	private static final long serialVersionUID = 1L;

	private DocumentoFiscalSaida documentoFiscalSaida;

	public DocumentoFiscalSaida getDocumentoFiscalSaida() {
		return documentoFiscalSaida;
	}

	public void setDocumentoFiscalSaida(DocumentoFiscalSaida documentoFiscalSaida) {
		this.documentoFiscalSaida = documentoFiscalSaida;
	}
}
