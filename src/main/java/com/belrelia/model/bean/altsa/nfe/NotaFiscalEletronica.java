package com.belrelia.model.bean.altsa.nfe;

import java.io.Serializable;

/**
 * An NF-e found by the NF-e query web service of the customer: its access key and its product\nlines.
 */
public class NotaFiscalEletronica implements Serializable {

	private static final long serialVersionUID = 1L;

	private String chaveAcesso;
	private ProdutoNFe[] listaProdutoNFe;

	public String getChaveAcesso() {
		return chaveAcesso;
	}

	public void setChaveAcesso(String chaveAcesso) {
		this.chaveAcesso = chaveAcesso;
	}

	public ProdutoNFe[] getListaProdutoNFe() {
		return listaProdutoNFe;
	}

	public void setListaProdutoNFe(ProdutoNFe[] listaProdutoNFe) {
		this.listaProdutoNFe = listaProdutoNFe;
	}
}
