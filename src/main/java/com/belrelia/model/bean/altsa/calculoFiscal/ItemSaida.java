package com.belrelia.model.bean.altsa.calculoFiscal;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * An item of the fiscal document returned by the customer's tax calculation web service: the item\nid (the NSU sent), its NBM/NCM, the PIS and COFINS tax situation codes and rates.
 */
public class ItemSaida implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigInteger codIdf;
	private String codNBM;
	private String codSTA;
	private String codSTN;
	private BigDecimal valAliquotaPIS;
	private BigDecimal valAliquotaCOFINS;

	public BigInteger getCodIdf() {
		return codIdf;
	}

	public void setCodIdf(BigInteger codIdf) {
		this.codIdf = codIdf;
	}

	public String getCodNBM() {
		return codNBM;
	}

	public void setCodNBM(String codNBM) {
		this.codNBM = codNBM;
	}

	public String getCodSTA() {
		return codSTA;
	}

	public void setCodSTA(String codSTA) {
		this.codSTA = codSTA;
	}

	public String getCodSTN() {
		return codSTN;
	}

	public void setCodSTN(String codSTN) {
		this.codSTN = codSTN;
	}

	public BigDecimal getValAliquotaPIS() {
		return valAliquotaPIS;
	}

	public void setValAliquotaPIS(BigDecimal valAliquotaPIS) {
		this.valAliquotaPIS = valAliquotaPIS;
	}

	public BigDecimal getValAliquotaCOFINS() {
		return valAliquotaCOFINS;
	}

	public void setValAliquotaCOFINS(BigDecimal valAliquotaCOFINS) {
		this.valAliquotaCOFINS = valAliquotaCOFINS;
	}
}
