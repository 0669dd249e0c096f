/*
 * Holds one returned-goods line (product code, description, unit price, quantity, total, status,
 * sequence number and return-reason character) as an object that ObjectStore can persist. Every
 * getter calls ObjectStore.fetch before reading a field when ODIObjectState is negative. Every
 * setter calls ObjectStore.dirty before writing when bit 0x02 of that byte is set.
 * initializeContents and flushContents copy the fields to and from a GenericObject by position,
 * following the layout declared in ItemDevolucaoClassInfo. getDado turns the values, read through
 * the getters, into a DadoItemDevolucao.
 */
package com.fensaro.info.devolucaoMercadorias;

import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChar;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.odi.IPersistent;
import com.odi.util.HashPersistent;

public class ItemDevolucao implements java.io.Serializable, IPersistent {

	/**
	 * Hash code taken from the HashPersistent counter when the object is built, not from the field
	 * values. It is stored as persistent field 1 and is what hashCode returns.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();

	private java.lang.String codigoProduto;
	private java.lang.String descricaoProduto;
	private com.fensaro.util.CSIBigDecimal valorUnitario;
	private com.fensaro.util.CSIBigDecimal quantidade;
	private com.fensaro.util.CSIBigDecimal valorTotal;
	private java.lang.String status;
	private int sequencial;
	
	private char motivoDevolucao;

	private static final long serialVersionUID = 4570900389549157532L;
	/**
	 * The store reference and the state byte are transient, so Java serialization leaves them out.
	 * The accessors test the state byte before each field read or write.
	 */
	private transient com.odi.imp.ObjectReference ODIref;

	public transient byte ODIObjectState;

	/**
	 * Class metadata is looked up once by class name and passed with every field index in
	 * initializeContents and flushContents.
	 */
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo
			.get("com.fensaro.info.devolucaoMercadorias.ItemDevolucao");

	public ItemDevolucao() {
	}

	public java.lang.String getCodigoProduto() {

		// When the state byte is negative, the object is fetched from the store before the field
		// is returned. The same guard comes before every field read in this class.
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return codigoProduto;
	}
	
	/**
	 * Each value is read through its getter, so the fetch guard runs before each read. Reference
	 * fields that are null are skipped and stay unset on the result. sequencial and
	 * motivoDevolucao are always copied, and they give 0 and char 0 when never set. For example,
	 * an item with only codigoProduto "P1" and sequencial 3 yields a result with codigoProduto,
	 * sequencial and motivoDevolucao set, and the other four properties untouched.
	 */
	public DadoItemDevolucao getDado() {
		DadoItemDevolucao dados = new DadoItemDevolucao();
		if (getCodigoProduto() != null) {
			DadoString dadoCodigoProduto = new DadoString();
			dadoCodigoProduto.setValor(getCodigoProduto());
			dados.setCodigoProduto(dadoCodigoProduto);
		}
		if (getDescricaoProduto() != null) {
			DadoString dadoDescricaoProduto = new DadoString();
			dadoDescricaoProduto.setValor(getDescricaoProduto());
			dados.setDescricaoProduto(dadoDescricaoProduto);
		}
		if (getQuantidade() != null) {
			DadoCSIBigDecimal dadoQuantidade = new DadoCSIBigDecimal();
			dadoQuantidade.setValor(getQuantidade());
			dados.setQuantidade(dadoQuantidade);
		}
		DadoInt dadoSequencial = new DadoInt();
		dadoSequencial.setValor(getSequencial());
		dados.setSequencial(dadoSequencial);
		
		DadoChar dadoMotivoDevolucao = new DadoChar();
		dadoMotivoDevolucao.setValor(getMotivoDevolucao());
		dados.setMotivoDevolucao(dadoMotivoDevolucao);

		if (getStatus() != null) {
			DadoString dadoStatus = new DadoString();
			dadoStatus.setValor(getStatus());
			dados.setStatus(dadoStatus);
		}
		if (getValorTotal() != null) {
			DadoCSIBigDecimal dadoValorTotal = new DadoCSIBigDecimal();
			dadoValorTotal.setValor(getValorTotal());
			dados.setValorTotal(dadoValorTotal);
		}
		if (getValorUnitario() != null) {
			DadoCSIBigDecimal dadoValorUnitario = new DadoCSIBigDecimal();
			dadoValorUnitario.setValor(getValorUnitario());
			dados.setValorUnitario(dadoValorUnitario);
		}
		return dados;
	}

	public java.lang.String getDescricaoProduto() {

		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return descricaoProduto;
	}

	public com.fensaro.util.CSIBigDecimal getQuantidade() {

		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return quantidade;
	}

	public int getSequencial() {

		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return sequencial;
	}

	public java.lang.String getStatus() {

		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return status;
	}

	public com.fensaro.util.CSIBigDecimal getValorTotal() {

		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return valorTotal;
	}

	public com.fensaro.util.CSIBigDecimal getValorUnitario() {

		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return valorUnitario;
	}

	public void setCodigoProduto(java.lang.String newCodigoProduto) {

		// Bit 0x02 of the state decides whether ObjectStore.dirty runs before the write. For state
		// 3, 3 & 2 is 2, so dirty runs; for state 1, 1 & 2 is 0, so it is skipped. The assignment
		// happens in both cases, and every setter here follows the same pattern.
		if ((ODIObjectState & (byte) 02) != 0)
			com.odi.ObjectStore.dirty(this);
		codigoProduto = newCodigoProduto;
	}

	public void setDescricaoProduto(java.lang.String newDescricaoProduto) {

		if ((ODIObjectState & (byte) 02) != 0)
			com.odi.ObjectStore.dirty(this);
		descricaoProduto = newDescricaoProduto;
	}

	public void setQuantidade(com.fensaro.util.CSIBigDecimal newQuantidade) {

		if ((ODIObjectState & (byte) 02) != 0)
			com.odi.ObjectStore.dirty(this);
		quantidade = newQuantidade;
	}

	public void setSequencial(int newSequencial) {

		if ((ODIObjectState & (byte) 02) != 0)
			com.odi.ObjectStore.dirty(this);
		sequencial = newSequencial;
	}

	public void setStatus(java.lang.String newStatus) {

		if ((ODIObjectState & (byte) 02) != 0)
			com.odi.ObjectStore.dirty(this);
		status = newStatus;
	}

	public void setValorTotal(com.fensaro.util.CSIBigDecimal newValorTotal) {

		if ((ODIObjectState & (byte) 02) != 0)
			com.odi.ObjectStore.dirty(this);
		valorTotal = newValorTotal;
	}

	public void setValorUnitario(com.fensaro.util.CSIBigDecimal newValorUnitario) {

		if ((ODIObjectState & (byte) 02) != 0)
			com.odi.ObjectStore.dirty(this);
		valorUnitario = newValorUnitario;
	}
	
	public char getMotivoDevolucao() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return motivoDevolucao;
	}
	
	public void setMotivoDevolucao(char newMotivoDevolucao) {
		if ((ODIObjectState & (byte) 02) != 0)
			com.odi.ObjectStore.dirty(this);
		motivoDevolucao = newMotivoDevolucao;
	}

	public com.odi.imp.ObjectReference ODIgetRef() {
		return ODIref;
	}

	public void ODIsetRef(com.odi.imp.ObjectReference ref) {
		ODIref = ref;
	}

	public byte ODIgetState() {
		return ODIObjectState;
	}

	public void ODIsetState(byte state) {
		ODIObjectState = state;
	}

	/**
	 * Fetches first so the shallow copy receives loaded fields. The copy then gets its own hash
	 * code, no store reference and state 0, so neither the fetch guard nor the dirty check fires
	 * on it. Reference fields such as the CSIBigDecimal values are shared with the original.
	 */
	protected synchronized Object clone()
			throws java.lang.CloneNotSupportedException {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		ItemDevolucao copy = (ItemDevolucao) super.clone();
		copy.ODITheHashCode = copy.ODIComputeHashCode();
		copy.ODIref = null;
		copy.ODIObjectState = 0;
		return copy;
	}

	/**
	 * Returns the stored counter value, so two items with identical fields still give different
	 * hash codes.
	 */
	public int hashCode() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return ODITheHashCode;
	}

	private int ODIComputeHashCode() {
		return HashPersistent.getNextHashCode();
	}

	/**
	 * Loads the fields by positions 1 to 9, which must match the order of the fields array in
	 * ItemDevolucaoClassInfo. Adding or moving a field means changing that array, this method and
	 * flushContents together.
	 */
	public void initializeContents(com.odi.GenericObject genObj) {
		com.odi.ClassInfo ci = myOdiClassInfoInstance;
		ODITheHashCode = genObj.getIntField(1, ci);
		codigoProduto = genObj.getStringField(2, ci);
		descricaoProduto = genObj.getStringField(3, ci);
		valorUnitario = (com.fensaro.util.CSIBigDecimal) genObj.getClassField(4, ci);
		quantidade = (com.fensaro.util.CSIBigDecimal) genObj.getClassField(5, ci);
		valorTotal = (com.fensaro.util.CSIBigDecimal) genObj.getClassField(6, ci);
		status = genObj.getStringField(7, ci);
		sequencial = genObj.getIntField(8, ci);
		motivoDevolucao = genObj.getCharField(9, ci);
	}

	/**
	 * Writes the same nine positions back in the same order that initializeContents reads them.
	 */
	public void flushContents(com.odi.GenericObject genObj) {
		com.odi.ClassInfo ci = myOdiClassInfoInstance;
		genObj.setIntField(1, ODITheHashCode, ci);
		genObj.setStringField(2, codigoProduto, ci);
		genObj.setStringField(3, descricaoProduto, ci);
		genObj.setClassField(4, valorUnitario, ci);
		genObj.setClassField(5, quantidade, ci);
		genObj.setClassField(6, valorTotal, ci);
		genObj.setStringField(7, status, ci);
		genObj.setIntField(8, sequencial, ci);
		genObj.setCharField(9, motivoDevolucao, ci);
	}

	/**
	 * Resets every persistent field, the hash code included, to 0 or null.
	 */
	public void clearContents() {
		ODITheHashCode = 0;
		codigoProduto = null;
		descricaoProduto = null;
		valorUnitario = null;
		quantidade = null;
		valorTotal = null;
		status = null;
		sequencial = 0;
		motivoDevolucao = 0;
	}

	/**
	 * Called from ItemDevolucaoClassInfo.create. Apart from the hash code initializer, the fields
	 * keep their defaults until initializeContents fills them.
	 */
	public ItemDevolucao(com.odi.ClassInfo ci) {
	}

}
