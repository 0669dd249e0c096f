package com.fensaro.components.sp.web.loja;

import com.fensaro.components.sp.web.EpForm;

import java.util.Collection;

/**
 * Struts form of the store lookup popup: the code searched for (blank = all stores) and the
 * stores found.
 */
public class PopUpLojaForm extends EpForm
{
	private static final long serialVersionUID = 1L;

	private String codigo;
	private Collection listaLojas;

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public Collection getListaLojas() {
		return listaLojas;
	}

	public void setListaLojas(Collection listaLojas) {
		this.listaLojas = listaLojas;
	}
}
