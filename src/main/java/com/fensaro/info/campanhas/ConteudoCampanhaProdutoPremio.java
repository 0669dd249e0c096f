package com.fensaro.info.campanhas;

import com.fensaro.util.CSIBigDecimal;

import java.io.Serializable;
import java.util.List;

/**
 * Plain serializable carrier of one campaign's activator items, type, key, discount and prize
 * items; nothing is checked and lists are kept by reference.
 */
public class ConteudoCampanhaProdutoPremio implements Serializable{
	
	/**
	 * Fixed so serialized instances stay compatible when the class changes.
	 */
	private static final long serialVersionUID = -5918946364159106192L;
	private List colecaoCodigoItemAtivador;
	private String tipoCampanha;
	private ChaveCampanha codigoCampanha;
	private CSIBigDecimal descontoCampanha;
	private List colecaoCodigoItemPremio;
	
	/**
	 * @return Returns the colecaoCodigoItemAtivador.
	 */
	public List getColecaoCodigoItemAtivador() {
		return colecaoCodigoItemAtivador;
	}
	/**
	 * @param colecaoCodigoItemAtivador The colecaoCodigoItemAtivador to set.
	 */
	public void setColecaoCodigoItemAtivador(List colecaoCodigoItemAtivador) {
		this.colecaoCodigoItemAtivador = colecaoCodigoItemAtivador;
	}
	/**
	 * @return Returns the tipoCampanha.
	 */
	public String getTipoCampanha() {
		return tipoCampanha;
	}
	/**
	 * @param tipoCampanha The tipoCampanha to set.
	 */
	public void setTipoCampanha(String tipoCampanha) {
		this.tipoCampanha = tipoCampanha;
	}
	/**
	 * @return Returns the codigoCampanha.
	 */
	public ChaveCampanha getCodigoCampanha() {
		return codigoCampanha;
	}
	/**
	 * @param codigoCampanha The codigoCampanha to set.
	 */
	public void setCodigoCampanha(ChaveCampanha codigoCampanha) {
		this.codigoCampanha = codigoCampanha;
	}
	/**
	 * @return Returns the descontoCampanha.
	 */
	public CSIBigDecimal getDescontoCampanha() {
		return descontoCampanha;
	}
	/**
	 * @param descontoCampanha The descontoCampanha to set.
	 */
	public void setDescontoCampanha(CSIBigDecimal descontoCampanha) {
		this.descontoCampanha = descontoCampanha;
	}
	/**
	 * @return Returns the colecaoCodigoItemPremio.
	 */
	public List getColecaoCodigoItemPremio() {
		return colecaoCodigoItemPremio;
	}
	/**
	 * @param colecaoCodigoItemPremio The colecaoCodigoItemPremio to set.
	 */
	public void setColecaoCodigoItemPremio(List colecaoCodigoItemPremio) {
		this.colecaoCodigoItemPremio = colecaoCodigoItemPremio;
	}
	
	/**
	 * Prints one field per line; null fields appear as the text "null".
	 */
	public String toString() {
		StringBuffer b = new StringBuffer();
		b.append("colecaoCodigoItemAtivador=" + colecaoCodigoItemAtivador + "\n");
		b.append("tipoCampanha=" + tipoCampanha + "\n");
		b.append("codigoCampanha=" + codigoCampanha + "\n");
		b.append("descontoCampanha=" + descontoCampanha + "\n");
		b.append("colecaoCodigoItemPremio=" + colecaoCodigoItemPremio + "\n");
		
		return b.toString();
	}
}
