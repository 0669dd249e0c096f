/*
 * Holds per-item values for an NFC-e printout: product code and id, PIS and COFINS amounts, and
 * two discount amounts, each behind a plain getter and setter.
 */
package com.fensaro.info.danfe;

import com.fensaro.util.CSIBigDecimal;

public class ItemDANFCeEcologica
{

    /**
     * Strings start empty and amounts start at CSIBigDecimal.ZERO, so a freshly built item reads
     * as zero rather than null. Only a setter passed null changes that.
     */
    private String codigoProduto = "";
    private String idProduto = "";
    private CSIBigDecimal valPis = CSIBigDecimal.ZERO;
    private CSIBigDecimal valCofins = CSIBigDecimal.ZERO;
    private CSIBigDecimal valorDesconto = CSIBigDecimal.ZERO;
    /**
     * Stored separately from valorDesconto; this class never computes one from the other.
     */
    private CSIBigDecimal valorDescontoReteado = CSIBigDecimal.ZERO;
    
    public ItemDANFCeEcologica()
	{

	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public String getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(String idProduto) {
		this.idProduto = idProduto;
	}

	public CSIBigDecimal getValPis() {
		return valPis;
	}

	public void setValPis(CSIBigDecimal valPis) {
		this.valPis = valPis;
	}

	public CSIBigDecimal getValCofins() {
		return valCofins;
	}

	public void setValCofins(CSIBigDecimal valCofins) {
		this.valCofins = valCofins;
	}

	public CSIBigDecimal getValorDesconto() {
		return valorDesconto;
	}

	public void setValorDesconto(CSIBigDecimal valorDesconto) {
		this.valorDesconto = valorDesconto;
	}

	public CSIBigDecimal getValorDescontoReteado() {
		return valorDescontoReteado;
	}

	public void setValorDescontoReteado(CSIBigDecimal valorDescontoReteado) {
		this.valorDescontoReteado = valorDescontoReteado;
	}

	
}
