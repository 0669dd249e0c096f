/*
 * Defines a layout component that covers a rectangle of lines and columns, carries a field code
 * and owns a nested ConjuntoComponentesLayout of child components, and is persisted through the
 * com.odi object store. Getters call ObjectStore.fetch when ODIObjectState is negative, and
 * setters call ObjectStore.dirty when its 0x2 bit is set, so every access to the two own fields
 * goes through that state check. dump and touch walk the child set and recurse into each child.
 * initializeContents, flushContents and clearContents move the two own fields to and from the
 * store before handing the inherited fields to the superclass.
 */
package com.fensaro.info.layoutsImpressao;

import com.fensaro.services.exceptions.ExcecaoComponentesLayoutInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.ObjectStore;

import java.util.Enumeration;

public class ComponenteLayoutArray
	extends ComponentesLayout
{
	/**
	 * setComponentes rejects null, but initializeContents and clearContents assign this field
	 * directly without that check.
	 */
	private ConjuntoComponentesLayout componentes;
	private String codigoCampo;

	/**
	 * Looked up once by class name when the class loads, then passed to the GenericObject field
	 * accessors in initializeContents and flushContents.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.layoutsImpressao.ComponenteLayoutArray");

	public ComponenteLayoutArray(double novaLinhaInicial, double novaColunaInicial, double novaLinhaFinal, double novaColunaFinal, String novoCodigo, String codArray)
		throws ExcecaoComponentesLayoutInvalido, ExcecaoStringInvalido
	{
		super(novaLinhaInicial, novaColunaInicial, novaLinhaFinal, novaColunaFinal, novoCodigo);
		setCodigoCampo(codArray);
		// The child set starts empty; going through setComponentes applies its null check and
		// dirty marking.
		setComponentes(new ConjuntoComponentesLayout());
	}
	public String dump(int identacao) {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		StringBuffer sb = new StringBuffer();
		// Each nesting level adds three spaces: dump(0) on an array at (1,2)-(3,4) yields "Array:
		// (1.0,2.0)-(3.0,4.0)" and a newline, followed by each child's dump(3) text.
		for (int i=0; i<identacao; i++)
			sb.append(' ');
		sb.append(new StringBuffer("Array: (").append(getLinhaInicial()).append(",").append(getColunaInicial()).append(")").toString());
		sb.append(new StringBuffer("-(").append(getLinhaFinal()).append(",").append(getColunaFinal()).append(")\n").toString());

		Enumeration e = componentes.elementos();
		while (e.hasMoreElements()) {
			sb.append(((ComponentesLayout)e.nextElement()).dump(identacao+3));
		}
		return sb.toString();
	}
	public boolean equals(Object obj)
	{
		boolean retorno = false;
		if (!(obj instanceof ComponenteLayoutArray))
		{
			retorno = false;
		}
		else
		{
			ComponenteLayoutArray cl = (ComponenteLayoutArray) obj;
			// Equal only to another ComponenteLayoutArray whose inherited state, field code and
			// child set all compare equal via Procedimentos.compara.
			retorno = super.equals(obj) && Procedimentos.compara(getCodigoCampo(), cl.getCodigoCampo()) && Procedimentos.compara(getComponentes(), cl.getComponentes());
		}
		return retorno;
	}
	public String getCodigoCampo() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return codigoCampo;
	}
	public ConjuntoComponentesLayout getComponentes() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return componentes;
	}
	public static void main(String[] args) {
	}
	/**
	 * Accepts null and does no fetch, unlike setComponentes; only the dirty marking runs before
	 * the assignment.
	 */
	public void setCodigoCampo(String newCodigoCampo) {
		if ((0x2 & ODIObjectState) != 0)  // check to see if object is dirty
			ObjectStore.dirty(this);
		codigoCampo = newCodigoCampo;
	}
	public void setComponentes(ConjuntoComponentesLayout novoValor) throws ExcecaoComponentesLayoutInvalido
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (novoValor == null)
		{
			throw new ExcecaoComponentesLayoutInvalido();
		}

		if ((0x2 & ODIObjectState) != 0)  // check to see if object is dirty
			ObjectStore.dirty(this);
		this.componentes = novoValor;
	}
	/**
	 * Reads every persistent field of this object and its children through getters and consulta,
	 * so each reached object passes its fetch check; the recursion goes through each child's
	 * touch.
	 */
	public void touch() {
		getCodigoCampo();
		ConjuntoComponentesLayout cc = getComponentes();
		cc.touch();
		if (cc != null)
		{
			java.util.Enumeration enumeration = cc.elementos();
			while (enumeration.hasMoreElements())
			{
				ComponentesLayout c = (ComponentesLayout)	enumeration.nextElement();
				cc.consulta(c.getChave());
				c.touch();
			}
		}
	}

	public void initializeContents(com.odi.GenericObject object) {
		ClassInfo myOdiClassInfoInstance = (ClassInfo) this.myOdiClassInfoInstance;
		// Indices 1 and 2 follow the field order listed in ComponenteLayoutArrayClassInfo; the own
		// fields are read before the superclass reads the inherited ones.
		this.componentes = (ConjuntoComponentesLayout) object.getClassField(1, myOdiClassInfoInstance);
		this.codigoCampo = object.getStringField(2, myOdiClassInfoInstance);
		super.initializeContents(object);
	}

	public void flushContents(com.odi.GenericObject object) {
		ClassInfo myOdiClassInfoInstance = (ClassInfo) this.myOdiClassInfoInstance;
		// Writes the same indices that initializeContents reads, so a store round trip restores
		// both fields.
		object.setClassField(1, this.componentes, myOdiClassInfoInstance);
		object.setStringField(2, this.codigoCampo, myOdiClassInfoInstance);
		super.flushContents(object);
	}

	public void clearContents() {
		// Drops both own references first, then lets the superclass clear its fields.
		componentes = null;
		codigoCampo = null;
		super.clearContents();
	}

	/**
	 * Used by ComponenteLayoutArrayClassInfo.create to build an instance that initializeContents
	 * fills later; it skips the validation done by the public constructor.
	 */
	public ComponenteLayoutArray(ClassInfo info) {
		super(info);
	}

}
