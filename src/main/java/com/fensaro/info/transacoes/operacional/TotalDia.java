/*
 * Holds one day's totals as five collections: seller, tax, sangria, operation and loyalty totals,
 * stored as an object in an ObjectStore database. Every getter first checks ODIObjectState and
 * fetches the object's contents when they are not loaded. Every setter marks the object dirty
 * before assigning, so the store writes the change. getDado turns each non-null collection into a
 * DadoVetor of option wrappers on a DadoTotalDia. initializeContents, flushContents and
 * clearContents copy the fields to and from the store's GenericObject by index, and those indexes
 * follow the field order in TotalDiaClassInfo.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class TotalDia implements Serializable, IPersistent {
	/**
	 * Drawn once, when the instance is built, and saved with the other fields, so a reloaded
	 * object keeps it; hashCode returns this number and never derives one from the totals.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();
	private ConjuntoTotalVendedor totaisVendedorDia;
	private ConjuntoTotalImposto totaisImposto;
	private ConjuntoTotalRecebimento totaisSangria;
	private ConjuntoTotalOperacao totaisOperacoes;
	private ConjuntoTotalFidelizacao totaisFidelizacao;
	private transient ObjectReference ODIref;
	/**
	 * A negative value means the persistent contents are not loaded yet; the setters test the bit
	 * with value 2 before writing.
	 */
	public transient byte ODIObjectState;

	/**
	 * Starts with empty collections, so getDado yields empty vectors for this object rather than
	 * skipping any group.
	 */
	public TotalDia() {
		totaisFidelizacao = new ConjuntoTotalFidelizacao();
		totaisImposto = new ConjuntoTotalImposto();
		totaisOperacoes = new ConjuntoTotalOperacao();
		totaisSangria = new ConjuntoTotalRecebimento();
		totaisVendedorDia = new ConjuntoTotalVendedor();
	}

	/**
	 * Keeps the given references as they are; a null argument makes getDado leave that group
	 * unset.
	 */
	public TotalDia(ConjuntoTotalVendedor totaisVendedorDia,
			ConjuntoTotalImposto totaisImposto, ConjuntoTotalRecebimento totaisSangria,
			ConjuntoTotalOperacao totaisOperacoes, ConjuntoTotalFidelizacao totaisFidelizacao) {
		this.totaisVendedorDia = totaisVendedorDia;
		this.totaisImposto = totaisImposto;
		this.totaisSangria = totaisSangria;
		this.totaisOperacoes = totaisOperacoes;
		this.totaisFidelizacao = totaisFidelizacao;
	}

	/**
	 * Reads through the getters, so both objects are fetched from the store before
	 * Procedimentos.compara checks the five collections one by one; the first mismatch
	 * short-circuits to false.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof TotalDia))
			return false;

		TotalDia tr = (TotalDia)obj;

		// comparaçao dos atributos
		if (Procedimentos.compara(getTotaisFidelizacao(), tr.getTotaisFidelizacao()) &&
				Procedimentos.compara(getTotaisImposto(), tr.getTotaisImposto()) &&
				Procedimentos.compara(getTotaisOperacoes(), tr.getTotaisOperacoes()) &&
				Procedimentos.compara(getTotaisSangria(), tr.getTotaisSangria()) &&
				Procedimentos.compara(getTotaisVendedorDia(), tr.getTotaisVendedorDia()))
			return true;
		else
			return false;
	}

	/**
	 * Each group is converted only when its collection is non-null, and an empty collection gives
	 * an empty vector. Seller and operation elements build their own option through
	 * getDadoOpcaoVetor, while tax, sangria and loyalty elements are each wrapped in a fresh
	 * option via setValor.
	 */
	public DadoTotalDia getDado() {
		DadoTotalDia dados = new DadoTotalDia();

		if (getTotaisVendedorDia() != null)	{
			DadoVetor dadoVetorTotaisVendedorDia = new DadoVetor();
			Vector vectorTotaisVendedorDia = new Vector();
			Enumeration enumerationTotaisVendedorDia = getTotaisVendedorDia()
					.elementos();
			DadoOpcaoVetorTotalVendedor dadoOpcaoVetorTotaisVendedorDia;
			while (enumerationTotaisVendedorDia.hasMoreElements()) {
				// Every element must be a TotalVendedor, or the cast throws ClassCastException.
				dadoOpcaoVetorTotaisVendedorDia = ((TotalVendedor)enumerationTotaisVendedorDia
						.nextElement()).getDadoOpcaoVetor();
				vectorTotaisVendedorDia.add(dadoOpcaoVetorTotaisVendedorDia);
			}
			dadoVetorTotaisVendedorDia.setValor(vectorTotaisVendedorDia);
			dados.setTotaisVendedorDia(dadoVetorTotaisVendedorDia);
		}

		if (getTotaisImposto() != null)	{
			DadoVetor dadoVetorTotaisImposto = new DadoVetor();
			Vector vectorTotaisImposto = new Vector();
			Enumeration enumerationTotaisImposto = getTotaisImposto().elementos();
			DadoOpcaoVetorTotalImposto dadoOpcaoVetorTotaisImposto;
			while (enumerationTotaisImposto.hasMoreElements()) {
				// A new wrapper per element, so each vector entry holds exactly one TotalImposto.
				dadoOpcaoVetorTotaisImposto = new DadoOpcaoVetorTotalImposto();
				dadoOpcaoVetorTotaisImposto.setValor((TotalImposto)enumerationTotaisImposto
						.nextElement());
				vectorTotaisImposto.add(dadoOpcaoVetorTotaisImposto);
			}
			dadoVetorTotaisImposto.setValor(vectorTotaisImposto);
			dados.setTotaisImposto(dadoVetorTotaisImposto);
		}

		if (getTotaisSangria() != null)	{
			DadoVetor dadoVetorTotaisSangria = new DadoVetor();
			Vector vectorTotaisSangria = new Vector();
			Enumeration enumerationTotaisSangria = getTotaisSangria()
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

		if (getTotaisOperacoes() != null)	{
			DadoVetor dadoVetorTotaisOperacoes = new DadoVetor();
			Vector vectorTotaisOperacoes = new Vector();
			Enumeration enumerationTotaisOperacoes = getTotaisOperacoes()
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

		if (getTotaisFidelizacao() != null)	{
			DadoVetor dadoVetorTotaisFidelizacao = new DadoVetor();
			Vector vectorTotaisFidelizacao = new Vector();
			Enumeration enumerationTotaisFidelizacao = getTotaisFidelizacao()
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

		return dados;
	}
	/**
	 * Same pattern in each getter: when the state is negative the fields are still unloaded, and
	 * ObjectStore.fetch loads them before the field is read.
	 */
	public ConjuntoTotalFidelizacao getTotaisFidelizacao() {
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return totaisFidelizacao;
	}

	public ConjuntoTotalImposto getTotaisImposto() {

		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}

		return totaisImposto;
	}

	public ConjuntoTotalOperacao getTotaisOperacoes() {

		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}

		return totaisOperacoes;
	}

	public ConjuntoTotalRecebimento getTotaisSangria() {

		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}

		return totaisSangria;
	}

	public ConjuntoTotalVendedor getTotaisVendedorDia() {
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return totaisVendedorDia;
	}

	/**
	 * Same pattern in each setter: when state bit 2 is set, dirty is called before the assignment,
	 * so the new value is written back on commit.
	 */
	public void setTotaisFidelizacao(ConjuntoTotalFidelizacao totaisFidelizacao) {

		if ((ODIObjectState & 2) != 0)
		{
			ObjectStore.dirty(this);
		}

		this.totaisFidelizacao = totaisFidelizacao;
	}

	public void setTotaisImposto(ConjuntoTotalImposto totaisImposto) {

		if ((ODIObjectState & 2) != 0)
		{
			ObjectStore.dirty(this);
		}

		this.totaisImposto = totaisImposto;
	}

	public void setTotaisOperacoes(ConjuntoTotalOperacao totaisOperacoes) {

		if ((ODIObjectState & 2) != 0)
		{
			ObjectStore.dirty(this);
		}

		this.totaisOperacoes = totaisOperacoes;
	}

	public void setTotaisSangria(ConjuntoTotalRecebimento totaisSangria) {

		if ((ODIObjectState & 2) != 0)
		{
			ObjectStore.dirty(this);
		}

		this.totaisSangria = totaisSangria;
	}

	public void setTotaisVendedorDia(ConjuntoTotalVendedor totaisVendedorDia) {
		if ((ODIObjectState & 2) != 0)
		{
			ObjectStore.dirty(this);
		}
		this.totaisVendedorDia = totaisVendedorDia;
	}

	public void zeraTotais()	{
	}
	public ObjectReference ODIgetRef()
	{
		return ODIref;
	}
	public void ODIsetRef(ObjectReference ref)
	{
		ODIref = ref;
	}
	public byte ODIgetState()
	{
		return ODIObjectState;
	}
	public void ODIsetState(byte state)
	{
		ODIObjectState = state;
	}
/**
 * Fetches first so the copy gets loaded fields rather than empty ones. The copy then gets its own
 * hash number, no store reference and state 0, so it behaves as a new, unstored object that shares
 * the original's collections.
 */
protected synchronized Object clone()
	throws CloneNotSupportedException {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		TotalDia newObj = (TotalDia) super.clone();
		newObj.ODITheHashCode = newObj.ODIComputeHashCode();
		newObj.ODIref = null;
		newObj.ODIObjectState = 0;
		return newObj;
	}
/**
 * Fetches first because the stored hash number arrives with the other contents.
 */
public int hashCode()
{
	if (ODIObjectState < 0)
	{
		ObjectStore.fetch(this);
	}
	return ODITheHashCode;
}
private int ODIComputeHashCode()
{
	return HashPersistent.getNextHashCode();
}
/**
 * Field indexes 1 to 6 are the positions in TotalDiaClassInfo's field array. Reordering either
 * side without the other loads values into the wrong fields.
 */
public void initializeContents(GenericObject ODIobj)
{
	ClassInfo cinfo;
	cinfo = myOdiClassInfoInstance;

	ODITheHashCode = ODIobj.getIntField(1, cinfo);

	totaisVendedorDia = (ConjuntoTotalVendedor)ODIobj.getClassField(2, cinfo);
	totaisImposto = (ConjuntoTotalImposto)ODIobj.getClassField(3, cinfo);
	totaisSangria = (ConjuntoTotalRecebimento)ODIobj.getClassField(4, cinfo);
	totaisOperacoes = (ConjuntoTotalOperacao)ODIobj.getClassField(5, cinfo);
	totaisFidelizacao = (ConjuntoTotalFidelizacao)ODIobj.getClassField(6, cinfo);
}
/**
 * Writes the same six indexes in the same order that initializeContents reads them.
 */
public void flushContents(GenericObject ODIobj)
{
	ClassInfo cinfo;
	cinfo = myOdiClassInfoInstance;

	ODIobj.setIntField(1, ODITheHashCode, cinfo);

	ODIobj.setClassField(2, totaisVendedorDia, cinfo);
	ODIobj.setClassField(3, totaisImposto, cinfo);
	ODIobj.setClassField(4, totaisSangria, cinfo);
	ODIobj.setClassField(5, totaisOperacoes, cinfo);
	ODIobj.setClassField(6, totaisFidelizacao, cinfo);
}
/**
 * Empties the object back to its unloaded form: hash 0 and every collection null.
 */
public void clearContents()
{
	ODITheHashCode = 0;
	totaisVendedorDia = null;
	totaisImposto = null;
	totaisSangria = null;
	totaisOperacoes = null;
	totaisFidelizacao = null;
}
	/**
	 * The name passed here must be this class's exact name for the store to find its field
	 * description.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.operacional.TotalDia");
	/**
	 * Used by TotalDiaClassInfo.create; the collections stay null until initializeContents fills
	 * them.
	 */
	public TotalDia(ClassInfo cinfo) {
	}


}
