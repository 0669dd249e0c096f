/*
 * Defines a composite layout component that groups unitary components inside its own rectangle and
 * stores their coordinates relative to its origin. incluiCamposUnitarios grows the composite's
 * bounds to cover each new child. When the origin moves left or up, it shifts the children already
 * held so that their positions stay correct, then turns the new child's coordinates into offsets.
 * Lookup, deletion and existence checks go to the ConjuntoComponenteLayoutUnitario under a
 * ChaveString key, and deletion is refused while only one child remains. Persistence follows the
 * com.odi pattern: getters fetch when ODIObjectState is negative, setters mark the object dirty,
 * and the store hooks handle the two own fields before the superclass.
 */
package com.fensaro.info.layoutsImpressao;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.exceptions.ExcecaoComponentesLayoutInvalido;
import com.fensaro.services.exceptions.ExcecaoExclusaoInvalida;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.ObjectStore;

import java.util.Enumeration;

public class ComponenteLayoutComposto
	extends ComponentesLayout
{
	/**
	 * Holds the children; once they are added through incluiCamposUnitarios, their coordinates are
	 * relative to this component's initial line and column.
	 */
	private ConjuntoComponenteLayoutUnitario camposUnitarios;
	private String codigoCampo;

	static ClassInfo myOdiClassInfoInstance =
		ClassInfo.get("com.fensaro.info.layoutsImpressao.ComponenteLayoutComposto");

	public ComponenteLayoutComposto(double novaLinha, double novaColuna, double nLinhaFinal, double nColunaFinal, String novoCodigo, String CodigoCampo)
		throws ExcecaoComponentesLayoutInvalido, ExcecaoObjetoJaExistente, ExcecaoStringInvalido
	{
		super(novaLinha, novaColuna, nLinhaFinal, nColunaFinal, novoCodigo);
		setCodigoCampo(CodigoCampo);
		// The set is assigned directly rather than through a setter, and it must exist before any
		// call to incluiCamposUnitarios.
		camposUnitarios = new ConjuntoComponenteLayoutUnitario();
	}
	public ComponenteLayoutComposto(double novaLinha, double novaColuna, double nLinhaFinal, double nColunaFinal, String novoCodigo, String CodigoCampo, ComponenteLayoutUnitario nCamposUnitarios)
		throws ExcecaoComponentesLayoutInvalido, ExcecaoObjetoJaExistente, ExcecaoStringInvalido
	{
		super(novaLinha, novaColuna, nLinhaFinal, nColunaFinal, novoCodigo);
		setCodigoCampo(CodigoCampo);
		camposUnitarios = new ConjuntoComponenteLayoutUnitario();
		// The set is created first because incluiCamposUnitarios reads it; the given child's
		// coordinates are rewritten to be relative to this component.
		incluiCamposUnitarios(nCamposUnitarios);
	}
	public ComponenteLayoutComposto(String novoCodigo, String CodigoCampo)
		throws ExcecaoComponentesLayoutInvalido, ExcecaoObjetoJaExistente, ExcecaoStringInvalido
	{
		// Starts with a zero rectangle, so a first child with non-negative coordinates keeps the
		// origin at (0,0) and only widens the final line and column.
		super(0, 0, 0, 0, novoCodigo);
		setCodigoCampo(CodigoCampo);
		camposUnitarios = new ConjuntoComponenteLayoutUnitario();
	}
	public void buscaComponentes(String chave) throws ExcecaoObjetoInexistente
	{
		// Throws ExcecaoObjetoInexistente when the set holds exactly one child; otherwise the
		// lookup is handed to the set's busca.
		if (getCamposUnitarios().tamanho() == 1)
		{
			throw new ExcecaoObjetoInexistente();
		}
		getCamposUnitarios().busca(new ChaveString(chave));
	}
	public Enumeration consultaCamposUnitarios()
	{
		return getCamposUnitarios().elementos();
	}
	public void deletaCamposUnitarios(String chave) throws ExcecaoObjetoInexistente, ExcecaoExclusaoInvalida
	{
		// With a single child, ExcecaoExclusaoInvalida is raised before the set's deleta runs, so
		// this method cannot take a composite from one child to none.
		if (getCamposUnitarios().tamanho() == 1)
		{
			throw new ExcecaoExclusaoInvalida();
		}
		getCamposUnitarios().deleta(new ChaveString(chave));
	}
	public String dump(int identacao) {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		StringBuffer sb = new StringBuffer();
		for (int i=0; i<identacao; i++)
			sb.append(' ');
		sb.append(new StringBuffer("Composto: (").append(getLinhaInicial()).append(",").append(getColunaInicial()).append(")").toString());
		sb.append(new StringBuffer("-(").append(getLinhaFinal()).append(",").append(getColunaFinal()).append(")\n").toString());

		// Children are printed three spaces deeper and show their stored relative coordinates, not
		// absolute ones.
		Enumeration e = camposUnitarios.elementos();
		while (e.hasMoreElements()) {
			sb.append(((ComponentesLayout)e.nextElement()).dump(identacao+3));
		}
		return sb.toString();
	}
	public boolean equals(Object obj)
	{
		boolean retorno = false;
		if (!(obj instanceof ComponenteLayoutComposto))
		{
			retorno = false;
		}
		else
		{
			ComponenteLayoutComposto cl = (ComponenteLayoutComposto) obj;
			// Equal only to another composite whose inherited state, child set and field code all
			// compare equal via Procedimentos.compara.
			retorno = super.equals(obj) && Procedimentos.compara(getCamposUnitarios(), cl.getCamposUnitarios()) && Procedimentos.compara(getCodigoCampo(), cl.getCodigoCampo());
		}
		return retorno;
	}
	public boolean existeCamposUnitarios(String chave)
	{
		return getCamposUnitarios().consulta(new ChaveString(chave));
	}
	public ConjuntoComponenteLayoutUnitario getCamposUnitarios() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return camposUnitarios;
	}
	public String getCodigoCampo() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return codigoCampo;
	}
	public void incluiCamposUnitarios(ComponenteLayoutUnitario campo) throws ExcecaoObjetoJaExistente, ExcecaoComponentesLayoutInvalido
	{
		if (campo == null)
		{
			throw new ExcecaoComponentesLayoutInvalido();
		}

		//verifica que o origem deve ser maior do a do composto
		if (getColunaInicial() > campo.getColunaInicial())
		{
			// Existing children were relative to the old origin, so adding the difference keeps
			// their absolute position when the origin moves left.
			reconfiguraColunas(getColunaInicial() - campo.getColunaInicial());
			setColunaInicial(campo.getColunaInicial());
		}
		if (getLinhaInicial() > campo.getLinhaInicial())
		{
			reconfiguraLinhas(getLinhaInicial() - campo.getLinhaInicial());
			setLinhaInicial(campo.getLinhaInicial());
		}

		if (getColunaFinal() < campo.getColunaFinal())
		{
			setColunaFinal(campo.getColunaFinal());
		}
		if (getLinhaFinal() < campo.getLinhaFinal())
		{
			setLinhaFinal(campo.getLinhaFinal());
		}

		// Uses the possibly updated origin, so the new child's initial offsets are never negative.
		campo.setColunaInicial(campo.getColunaInicial() - getColunaInicial());
		campo.setColunaFinal(campo.getColunaFinal() - getColunaInicial());
		campo.setLinhaInicial(campo.getLinhaInicial() - getLinhaInicial());
		campo.setLinhaFinal(campo.getLinhaFinal() - getLinhaInicial());

		// Insertion comes last, once the child's coordinates are relative; if the set's inclui
		// raises ExcecaoObjetoJaExistente, the bounds and the child's coordinates have already
		// been changed.
		getCamposUnitarios().inclui(campo);
	}
	public static void main(String[] args) {
	}
	/**
	 * Adds the same offset to both column ends of every child held.
	 */
	private void reconfiguraColunas(double diferenca)
	{
		java.util.Enumeration enumeration = getCamposUnitarios().elementos();
		while (enumeration.hasMoreElements())
		{
			ComponenteLayoutUnitario compUnit = (ComponenteLayoutUnitario)	enumeration.nextElement();
			compUnit.setColunaInicial(compUnit.getColunaInicial() + diferenca);
			compUnit.setColunaFinal(compUnit.getColunaFinal() + diferenca);
		}
	}
	private void reconfiguraLinhas(double diferenca)
	{
		java.util.Enumeration enumeration = getCamposUnitarios().elementos();
		while (enumeration.hasMoreElements())
		{
			ComponenteLayoutUnitario compUnit = (ComponenteLayoutUnitario)	enumeration.nextElement();
			compUnit.setLinhaInicial(compUnit.getLinhaInicial() + diferenca);
			compUnit.setLinhaFinal(compUnit.getLinhaFinal() + diferenca);
		}
	}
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
		codigoCampo = novoValor;
	}
	/**
	 * Loads the set and each child through getters and consulta so every reached object passes its
	 * fetch check, then recurses through each child's touch.
	 */
	public void touch() {
		getCamposUnitarios().touch();
		getCamposUnitarios().tamanho();
		Enumeration e = consultaCamposUnitarios();
		while (e.hasMoreElements())
		{
			ComponentesLayout c = (ComponentesLayout)e.nextElement();
			getCamposUnitarios().consulta(c.getChave());
			c.touch();
		}
	}
	public void initializeContents(com.odi.GenericObject object) {
		ClassInfo myOdiClassInfoInstance = (ClassInfo) this.myOdiClassInfoInstance;
		// Indices 1 and 2 follow the field order in ComponenteLayoutCompostoClassInfo;
		// flushContents writes the same indices.
		this.camposUnitarios = (ConjuntoComponenteLayoutUnitario) object.getClassField(1, myOdiClassInfoInstance);
		this.codigoCampo = object.getStringField(2, myOdiClassInfoInstance);
		super.initializeContents(object);
	}

	public void flushContents(com.odi.GenericObject object) {
		ClassInfo myOdiClassInfoInstance = (ClassInfo) this.myOdiClassInfoInstance;
		object.setClassField(1, this.camposUnitarios, myOdiClassInfoInstance);
		object.setStringField(2, this.codigoCampo, myOdiClassInfoInstance);
		super.flushContents(object);
	}

	public void clearContents() {
		camposUnitarios = null;
		codigoCampo = null;
		super.clearContents();
	}

	/**
	 * Used by ComponenteLayoutCompostoClassInfo.create; it builds an instance with no child set,
	 * which initializeContents fills in later.
	 */
	public ComponenteLayoutComposto(ClassInfo info) {
		super(info);
	}
}
