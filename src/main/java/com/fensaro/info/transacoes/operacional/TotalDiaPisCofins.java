/*
 * Extends the day totals with a ConjuntoInformacoesPisCofins collection. It keeps the base getter
 * and setter pattern for the new field, fetching before reads and marking dirty before writes.
 * getDado repeats the base conversion into a DadoTotalDiaPisCofins and adds the new collection.
 * For storage, the subclass moves its own field at index 1 of its ClassInfo and then hands off to
 * TotalDia for the other six.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoInformacoesPisCofins;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

public class TotalDiaPisCofins extends TotalDia {

	/**
	 * Package-private, so code in the package can reach it directly without the fetch and dirty
	 * checks in the accessors.
	 */
	ConjuntoInformacoesPisCofins conjuntoInformacoesPisCofins;

	private static final long serialVersionUID = -5050366540774726250L;
	/**
	 * The implicit super() already builds the five collections, and these setters swap in new
	 * empty ones. On a new object the state is 0, so no dirty call happens.
	 */
	public TotalDiaPisCofins() {
		setTotaisFidelizacao(new ConjuntoTotalFidelizacao());
		setTotaisImposto(new ConjuntoTotalImposto());
		setTotaisOperacoes(new ConjuntoTotalOperacao());
		setTotaisSangria(new ConjuntoTotalRecebimento());
		setTotaisVendedorDia(new ConjuntoTotalVendedor());
		this.setTotaisPisCofins(new ConjuntoInformacoesPisCofins());
	}
	
	/**
	 * Same checks as the base version plus the PIS/COFINS collection; an object that is not a
	 * TotalDiaPisCofins is never equal here.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof TotalDiaPisCofins))
			return false;
		TotalDiaPisCofins tr = (TotalDiaPisCofins)obj;
		// comparaçao dos atributos
		if (Procedimentos.compara(getTotaisFidelizacao(), tr.getTotaisFidelizacao()) &&
				Procedimentos.compara(getTotaisImposto(), tr.getTotaisImposto()) &&
				Procedimentos.compara(getTotaisOperacoes(), tr.getTotaisOperacoes()) &&
				Procedimentos.compara(getTotaisSangria(), tr.getTotaisSangria()) &&
				Procedimentos.compara(getTotaisVendedorDia(), tr.getTotaisVendedorDia()) &&
				Procedimentos.compara(getTotaisPisCofins(), tr.getTotaisPisCofins())) 
			return true;
		else
			return false;
	}

	/**
	 * Returns a DadoTotalDiaPisCofins typed as DadoTotalDia. The super. getters are the inherited
	 * ones, so the five groups come out as in TotalDia.getDado.
	 */
	@Override
	public DadoTotalDia getDado() {
		DadoTotalDiaPisCofins dados = new DadoTotalDiaPisCofins();
		if (super.getTotaisVendedorDia() != null)	{
			DadoVetor dadoVetorTotaisVendedorDia = new DadoVetor();
			Vector vectorTotaisVendedorDia = new Vector();
			Enumeration enumerationTotaisVendedorDia = super.getTotaisVendedorDia()
					.elementos();
			DadoOpcaoVetorTotalVendedor dadoOpcaoVetorTotaisVendedorDia;
			while (enumerationTotaisVendedorDia.hasMoreElements()) {
				dadoOpcaoVetorTotaisVendedorDia = ((TotalVendedor)enumerationTotaisVendedorDia
						.nextElement()).getDadoOpcaoVetor();
				vectorTotaisVendedorDia.add(dadoOpcaoVetorTotaisVendedorDia);
			}
			dadoVetorTotaisVendedorDia.setValor(vectorTotaisVendedorDia);
			dados.setTotaisVendedorDia(dadoVetorTotaisVendedorDia);
		}

		if (super.getTotaisImposto() != null)	{
			DadoVetor dadoVetorTotaisImposto = new DadoVetor();
			Vector vectorTotaisImposto = new Vector();
			Enumeration enumerationTotaisImposto = super.getTotaisImposto().elementos();
			DadoOpcaoVetorTotalImposto dadoOpcaoVetorTotaisImposto;
			while (enumerationTotaisImposto.hasMoreElements()) {
				dadoOpcaoVetorTotaisImposto = new DadoOpcaoVetorTotalImposto();
				dadoOpcaoVetorTotaisImposto.setValor((TotalImposto)enumerationTotaisImposto
						.nextElement());
				vectorTotaisImposto.add(dadoOpcaoVetorTotaisImposto);
			}
			dadoVetorTotaisImposto.setValor(vectorTotaisImposto);
			dados.setTotaisImposto(dadoVetorTotaisImposto);
		}

		if (super.getTotaisSangria() != null)	{
			DadoVetor dadoVetorTotaisSangria = new DadoVetor();
			Vector vectorTotaisSangria = new Vector();
			Enumeration enumerationTotaisSangria = super.getTotaisSangria()
					.elementos();
			DadoOpcaoVetorTotalRecebimento dadoOpcaoVetorTotaisSangria;
			while (enumerationTotaisSangria.hasMoreElements()) {
				dadoOpcaoVetorTotaisSangria = new DadoOpcaoVetorTotalRecebimento();
				dadoOpcaoVetorTotaisSangria.setValor((TotalRecebimento)enumerationTotaisSangria
						.nextElement());
				vectorTotaisSangria.add(dadoOpcaoVetorTotaisSangria);
			}
			dadoVetorTotaisSangria.setValor(vectorTotaisSangria);
			dados.setTotaisSangria(dadoVetorTotaisSangria);
		}

		if (super.getTotaisOperacoes() != null)	{
			DadoVetor dadoVetorTotaisOperacoes = new DadoVetor();
			Vector vectorTotaisOperacoes = new Vector();
			Enumeration enumerationTotaisOperacoes = super.getTotaisOperacoes()
					.elementos();
			DadoOpcaoVetorTotalOperacao dadoOpcaoVetorTotaisOperacoes;
			while (enumerationTotaisOperacoes.hasMoreElements()) {
				dadoOpcaoVetorTotaisOperacoes = ((TotalOperacao)enumerationTotaisOperacoes
						.nextElement()).getDadoOpcaoVetor();
				vectorTotaisOperacoes.add(dadoOpcaoVetorTotaisOperacoes);
			}
			dadoVetorTotaisOperacoes.setValor(vectorTotaisOperacoes);
			dados.setTotaisOperacoes(dadoVetorTotaisOperacoes);
		}

		if (super.getTotaisFidelizacao() != null)	{
			DadoVetor dadoVetorTotaisFidelizacao = new DadoVetor();
			Vector vectorTotaisFidelizacao = new Vector();
			Enumeration enumerationTotaisFidelizacao = super.getTotaisFidelizacao()
					.elementos();
			DadoOpcaoVetorTotalFidelizacao dadoOpcaoVetorTotaisFidelizacao;
			while (enumerationTotaisFidelizacao.hasMoreElements()) {
				dadoOpcaoVetorTotaisFidelizacao = new DadoOpcaoVetorTotalFidelizacao();
				dadoOpcaoVetorTotaisFidelizacao.setValor((TotalFidelizacao)enumerationTotaisFidelizacao
						.nextElement());
				vectorTotaisFidelizacao.add(dadoOpcaoVetorTotaisFidelizacao);
			}
			dadoVetorTotaisFidelizacao.setValor(vectorTotaisFidelizacao);
			dados.setTotaisFidelizacao(dadoVetorTotaisFidelizacao);
		}

		// The collection goes in as it is, not converted into a DadoVetor like the other groups.
		dados.setTotaisPisCofins(this.getTotaisPisCofins());
		return dados;
	}

	/**
	 * The five collections of totalDia are shared by reference, not copied. The source is read
	 * through its getters, so a stored source is fetched first, and the empty sets built by
	 * super() are replaced.
	 */
	public TotalDiaPisCofins(TotalDia totalDia,
			ConjuntoInformacoesPisCofins conjuntoInformacoesPisCofins) {
		super();
		setTotaisFidelizacao(totalDia.getTotaisFidelizacao());
		setTotaisImposto(totalDia.getTotaisImposto());
		setTotaisOperacoes(totalDia.getTotaisOperacoes());
		setTotaisSangria(totalDia.getTotaisSangria());
		setTotaisVendedorDia(totalDia.getTotaisVendedorDia());
		setTotaisPisCofins(conjuntoInformacoesPisCofins);
	}

	/**
	 * Fetches when the state is negative, as the inherited getters do.
	 */
	public ConjuntoInformacoesPisCofins getTotaisPisCofins() {
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return conjuntoInformacoesPisCofins;
	}

	public void setTotaisPisCofins(
			ConjuntoInformacoesPisCofins newConjuntoInformacoesPisCofins) {
		if ((ODIObjectState & 2) != 0)
		{
			ObjectStore.dirty(this);
		}
		conjuntoInformacoesPisCofins = newConjuntoInformacoesPisCofins;
	}
	
	/**
	 * This class's own ClassInfo is used, so its index 1 is separate from TotalDia's index 1 (the
	 * hash number); super then loads the six base fields with TotalDia's ClassInfo.
	 */
	public void initializeContents(GenericObject ODIobj)
	{
		ClassInfo cinfo;
		cinfo = myOdiClassInfoInstance;
		conjuntoInformacoesPisCofins = (ConjuntoInformacoesPisCofins)ODIobj
		.getClassField(1, cinfo);
		super.initializeContents(ODIobj);
	}
	/**
	 * Mirrors initializeContents: own field first, then the six base fields.
	 */
	public void flushContents(GenericObject ODIobj)
	{
		ClassInfo cinfo;
		cinfo = myOdiClassInfoInstance;
		ODIobj.setClassField(1, conjuntoInformacoesPisCofins, cinfo);
		super.flushContents(ODIobj);
	}
	public void clearContents()
	{
		conjuntoInformacoesPisCofins = null;
		super.clearContents();
	}
	/**
	 * Hides TotalDia's field of the same name, so each class's methods read its own field
	 * description.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.operacional.TotalDiaPisCofins");
	/**
	 * Called by TotalDiaPisCofinsClassInfo.create to make an empty instance for the store to fill.
	 */
	public TotalDiaPisCofins(ClassInfo cinfo) {
		super(cinfo);
	}   

}
