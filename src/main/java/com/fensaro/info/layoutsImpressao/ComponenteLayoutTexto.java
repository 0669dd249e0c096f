/*
 * Defines a unitary layout component holding a non-null literal text on top of the rectangle
 * inherited from ComponenteLayoutUnitario. getTexto fetches from the object store when
 * ODIObjectState is negative, and setTexto rejects null and marks the object dirty. dump renders
 * one quoted line, and equals compares the text after the inherited state. The persistence hooks
 * handle the single own field before delegating to the superclass.
 */
package com.fensaro.info.layoutsImpressao;

import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.ObjectStore;

public class ComponenteLayoutTexto
	extends ComponenteLayoutUnitario
{
	private String texto;

	static ClassInfo myOdiClassInfoInstance=ClassInfo.get("com.fensaro.info.layoutsImpressao.ComponenteLayoutTexto");

	public ComponenteLayoutTexto(double novaLinhaInicial, double novaColunaInicial, double novaLinhaFinal, double novaColunaFinal, String novoCodigo, String novoTexto)
		throws ExcecaoStringInvalido
	{
		super(novaLinhaInicial, novaColunaInicial, novaLinhaFinal, novaColunaFinal, novoCodigo);
		setTexto(novoTexto);
	}
	
	/**
	 * One line with no children: at indentation 0, a text "Total" at (2,0)-(2,5) prints "Texto:
	 * (2.0,0.0)-(2.0,5.0) - "Total"" and a newline.
	 */
	public String dump(int identacao)
	{
		StringBuffer sb = new StringBuffer();
		for (int i=0; i<identacao; i++)
			sb.append(' ');
		sb.append(new StringBuffer("Texto: (").append(getLinhaInicial()).append(",").append(getColunaInicial()).append(")").toString());
		sb.append(new StringBuffer("-(").append(getLinhaFinal()).append(",").append(getColunaFinal()).append(")").toString());
		sb.append(new StringBuffer(" - \"").append(getTexto()).append("\"\n").toString());
		return sb.toString();
	}

	public boolean equals(Object obj)
	{
		boolean retorno = false;
		if (!(obj instanceof ComponenteLayoutTexto))
		{
			retorno = false;
		}
		else
		{
			ComponenteLayoutTexto cl = (ComponenteLayoutTexto) obj;
			retorno = super.equals(obj) && Procedimentos.compara(getTexto(), cl.getTexto());
		}
		return retorno;
	}
	public String getTexto()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return texto;
	}
	public static void main(String[] args)
	{
	}
	/**
	 * The fetch runs first so the dirty check reads loaded state; null raises
	 * ExcecaoStringInvalido and leaves the old text in place.
	 */
	public void setTexto(String novoValor) throws ExcecaoStringInvalido
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		if (novoValor == null)
		{
			throw new ExcecaoStringInvalido();
		}

		if ((0x2 & ODIObjectState) != 0)  // check to see if object is dirty
			ObjectStore.dirty(this);
		this.texto = novoValor;
	}
	/**
	 * Touches the inherited fields first, then reads the text so it also passes the fetch check.
	 */
	public void touch() {
		super.touch();
		getTexto();
	}
	public void initializeContents(com.odi.GenericObject object) {
		// The text is read from index 1, the same index flushContents writes, and the superclass
		// reads the inherited fields afterwards.
		this.texto = object.getStringField(1, this.myOdiClassInfoInstance);
		super.initializeContents(object);
	}
	public void flushContents(com.odi.GenericObject object) {
		ClassInfo myOdiClassInfoInstance = (ClassInfo) this.myOdiClassInfoInstance;
		object.setStringField(1, this.texto, myOdiClassInfoInstance);
		super.flushContents(object);
	}

	public void clearContents() {
		texto = null;
		super.clearContents();
	}

	/**
	 * Constructor used on the store side; it skips the null check that setTexto applies in the
	 * public constructor.
	 */
	public ComponenteLayoutTexto(ClassInfo info) {
		super(info);
	}
}
