/*
 * Defines a unitary layout component that carries a non-null field code on top of the rectangle
 * inherited from ComponenteLayoutUnitario. The getter fetches from the object store when
 * ODIObjectState is negative, and the setter rejects null and marks the object dirty. dump renders
 * one line, and equals compares the code after the inherited state. initializeContents,
 * flushContents and clearContents handle the single own field before delegating to the superclass.
 */
package com.fensaro.info.layoutsImpressao;

import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.ObjectStore;

public class ComponenteLayoutCampo
	extends ComponenteLayoutUnitario
{
	private String codigoCampo;

	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.layoutsImpressao.ComponenteLayoutCampo");

	public ComponenteLayoutCampo(double novaLinhaInicial, double novaColunaInicial, double novaLinhaFinal, double novaColunaFinal, String novoCodigo, String novoCodigoCampo)
		throws ExcecaoStringInvalido
	{
		super(novaLinhaInicial, novaColunaInicial, novaLinhaFinal, novaColunaFinal, novoCodigo);
		setCodigoCampo(novoCodigoCampo);
	}
	/**
	 * Produces a single line with no children; for example, at indentation 2 a field "X" at
	 * (0,1)-(0,5) gives "  Campo: (0.0,1.0)-(0.0,5.0) - "X"" followed by a newline.
	 */
	public String dump(int identacao)
	{
		StringBuffer sb = new StringBuffer();
		for (int i=0; i<identacao; i++)
			sb.append(' ');
		sb.append(new StringBuffer("Campo: (").append(getLinhaInicial()).append(",").append(getColunaInicial()).append(")").toString());
		sb.append(new StringBuffer("-(").append(getLinhaFinal()).append(",").append(getColunaFinal()).append(")").toString());
		sb.append(new StringBuffer(" - \"").append(getCodigoCampo()).append("\"\n").toString());
		return sb.toString();
	}
	public boolean equals(Object obj)
	{
		boolean retorno = false;
		if (!(obj instanceof ComponenteLayoutCampo))
		{
			retorno = false;
		}
		else
		{
			ComponenteLayoutCampo cl = (ComponenteLayoutCampo) obj;
			retorno = super.equals(obj) && Procedimentos.compara(getCodigoCampo(), cl.getCodigoCampo());
		}
		return retorno;
	}
	public String getCodigoCampo()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return codigoCampo;
	}
	public static void main(String[] args)
	{
	}
	/**
	 * Fetches first so the state check sees loaded contents; null raises ExcecaoStringInvalido
	 * before anything is marked dirty, which leaves the field unchanged.
	 */
	public void setCodigoCampo(String novoValor) throws ExcecaoStringInvalido
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		if (novoValor == null)
		{
			throw new ExcecaoStringInvalido();
		}

		if ((0x2 & ODIObjectState) != 0)  // check to see if object is dirty
			ObjectStore.dirty(this);
		this.codigoCampo = novoValor;
	}
	public void touch() {
		super.touch();
		// The inherited fields are touched first, then the code is read so it also passes the
		// fetch check.
		getCodigoCampo();
	}
	public void initializeContents(com.odi.GenericObject object) {
		// Index 1 is the single field listed in ComponenteLayoutCampoClassInfo; the superclass
		// reads the inherited fields afterwards.
		this.codigoCampo = object.getStringField(1, this.myOdiClassInfoInstance);
		super.initializeContents(object);
	}
	public void flushContents(com.odi.GenericObject object) {
		ClassInfo myOdiClassInfoInstance = (ClassInfo) this.myOdiClassInfoInstance;
		object.setStringField(1, this.codigoCampo, myOdiClassInfoInstance);
		super.flushContents(object);
	}

	public void clearContents() {
		codigoCampo = null;
		super.clearContents();
	}

	public ComponenteLayoutCampo(ClassInfo info) {
		super(info);
	}
}
