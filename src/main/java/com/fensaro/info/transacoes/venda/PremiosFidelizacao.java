/*
 * Persistent record of loyalty rewards for one card number: a discount, the points granted and a
 * set of payment plans. It follows the ObjectStore proxy pattern. Every reader first fetches the
 * object's contents from the store when the state byte is negative. Every setter marks the object
 * dirty when bit 2 of the state is set, so the change is written back. initializeContents and
 * flushContents move fields to and from the store by index, and those indexes must match the field
 * order in PremiosFidelizacaoClassInfo.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.planosPagamentos.ConjuntoPlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.util.Enumeration;

public class PremiosFidelizacao implements IPersistent {
	//	modificações atributos - ODI
	private int    ODITheHashCode = HashPersistent.getNextHashCode();
	private CSIBigDecimal desconto;
	private CSIBigDecimal pontosConcedidos;
	private String  numeroCartao;
	private ConjuntoPlanoPagamento planos;
	//	modificações - ODI
	transient private ObjectReference ODIref;
	transient public byte ODIObjectState;
	static com.odi.ClassInfo myOdiClassInfoInstance;
	static {
		// The class is registered by its full name as a string, so renaming or moving the class
		// breaks this lookup.
		myOdiClassInfoInstance=ClassInfo.get("com.fensaro.info.transacoes.venda.PremiosFidelizacao");
	}
    /**
     * New objects start with zero amounts, an empty card number and an empty plan set. The getters
     * return non-null values until a setter stores null.
     */
    public PremiosFidelizacao() {
		desconto = CSIBigDecimal.getZero();
		pontosConcedidos = CSIBigDecimal.getZero();
		numeroCartao = "";
		planos = new ConjuntoPlanoPagamento();
	}
    public com.fensaro.info.planosPagamentos.PlanoPagamento buscaPlano(String codigo) throws ExcecaoObjetoInexistente {
		if (ODIObjectState<0) ObjectStore.fetch(this);
		return (PlanoPagamento) planos.busca(new ChaveString(codigo));
	}
    public void excluiPlano(String codigo) throws ExcecaoObjetoInexistente {
		if (ODIObjectState<0) ObjectStore.fetch(this);
		planos.deleta(new ChaveString(codigo));
	}
    public com.fensaro.util.CSIBigDecimal getDesconto() {
		if (ODIObjectState<0) ObjectStore.fetch(this);
		return this.desconto;
	}
    public String getNumeroCartao() {
		if (ODIObjectState<0) ObjectStore.fetch(this);
		return this.numeroCartao;
	}
    public com.fensaro.util.CSIBigDecimal getPontosConcedidos() {
		if (ODIObjectState<0) ObjectStore.fetch(this);
		return this.pontosConcedidos;
	}
    public void incluiPlano(com.fensaro.info.planosPagamentos.PlanoPagamento plano) throws ExcecaoObjetoJaExistente {
		if (ODIObjectState<0) ObjectStore.fetch(this);
		planos.inclui(plano);
	}
    public Enumeration listaPlano() {
		if (ODIObjectState<0) ObjectStore.fetch(this);
		return planos.elementos();
	}
    public void setDesconto(CSIBigDecimal desc) {
		// The object is marked dirty before the assignment so the store sees the change. A null
		// argument fails at setScale after the dirty mark, and the field keeps its old value. The
		// amount is stored at scale 2, so 5 is kept as 5.00.
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		this.desconto = desc.setScale(2,4);
	}
    public void setNumeroCartao(String numero) {
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		this.numeroCartao = numero;
	}
    public void setPontosConcedidos(CSIBigDecimal pontos) {
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		this.pontosConcedidos = pontos.setScale(2,4);
	}
	//	modificações - ODI
	/** Proxy Methods required by ODI */
	public ObjectReference ODIgetRef() { return ODIref; }
	public void ODIsetRef(ObjectReference r) { ODIref = r; }
	public byte ODIgetState() { return ODIObjectState; }
	public void ODIsetState(byte v) { ODIObjectState = v; }
	protected synchronized Object clone()
	throws CloneNotSupportedException {
		// Fetch the object before cloning, if already in the DB
		if (ODIObjectState<0) ObjectStore.fetch(this);
		// the clone gets a new hashcode and no Reference
		PremiosFidelizacao c = ((PremiosFidelizacao) super.clone());
		c.ODITheHashCode = c.ODIComputeHashCode();
		c.ODIref = null;		// clear the Reference field (not to be cloned)
		c.ODIObjectState = 0;	// clear the object state (not to be cloned)
		return c;
	}
	/**
	 * Fetches first so that an object whose contents were cleared returns its stored code rather
	 * than zero.
	 */
	public int hashCode() {
		if (ODIObjectState<0) ObjectStore.fetch(this);
		return ODITheHashCode;
	}
	private int ODIComputeHashCode() {
		return HashPersistent.getNextHashCode();
	}
	/**
	 * Indexes 1 to 5 follow the order of PremiosFidelizacaoClassInfo.fields. Adding or reordering
	 * a field needs the same change here, in flushContents and in that array.
	 */
	public void initializeContents(GenericObject dia) {
		ClassInfo oci = myOdiClassInfoInstance;
		ODITheHashCode = dia.getIntField(1, oci);
		desconto = (CSIBigDecimal) dia.getClassField(2,oci);
		pontosConcedidos = (CSIBigDecimal) dia.getClassField(3,oci);
		numeroCartao = (String) dia.getStringField(4,oci);
		planos = (ConjuntoPlanoPagamento) dia.getClassField(5,oci);
	}
	public void flushContents(GenericObject dia) {
		ClassInfo oci = myOdiClassInfoInstance;
		dia.setIntField(1, ODITheHashCode, oci);
		dia.setClassField(2, desconto, oci);
		dia.setClassField(3, pontosConcedidos, oci);
		dia.setStringField(4, numeroCartao, oci);
		dia.setClassField(5, planos, oci);
	}
	/**
	 * Drops all contents and leaves the hash code at zero until initializeContents runs again.
	 */
	public void clearContents() {
		this.ODITheHashCode = 0;
		desconto = null;
		pontosConcedidos = null;
		numeroCartao = null;
		planos = null;
	}
	// usado pelo ODI para criar instâncias vazias
	public PremiosFidelizacao(ClassInfo info) {}
}
