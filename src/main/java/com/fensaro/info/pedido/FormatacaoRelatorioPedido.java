/*
 * Keeps the sizes used to lay out an order report, one int for the store-name field and one for
 * each header and item label, and persists them through the com.odi ObjectStore. Every getter
 * checks the state byte and may fetch before reading, and every setter may mark the object dirty
 * before writing, so the store's state decides when data is loaded or flagged as changed.
 * FormatacaoRelatorioPedidoClassInfo builds empty instances through the ClassInfo constructor.
 * initializeContents, flushContents and clearContents then handle all seventeen stored ints, hash
 * code first, in the index order of that descriptor's fields array.
 */
package com.fensaro.info.pedido;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;

/*
 * Classe que armazena os parametros de modificacao a serem aplicados ao relatorio de
 * um pedido.
 * 
 */
public class FormatacaoRelatorioPedido implements Serializable, IPersistent {

	/**
	 * O tamanho que sera utilizado para o campo que indica o nome da loja do pedido.
	 */
	private int tamanhoNomeLoja;

	// Informacoes do cabecalho do pedido
	private int tamanhoLabelLoja;
	/**
	 * Together with tamanhoLabelLoja, these header widths are stored at indices 3 to 11 in
	 * declaration order, from Loja at 3 to Valor at 11.
	 */
	private int tamanhoLabelPedido;
	private int tamanhoLabelVendedor;
	private int tamanhoLabelStatus;
	private int tamanhoLabelTipoVenda;
	private int tamanhoLabelCliente;
	private int tamanhoLabelPlanos;
	private int tamanhoLabelFormasRecebimento;
	private int tamanhoLabelValor;
	
	// Informacoes dos itens compomentes do pedido
	private int tamanhoLabelCodigoInterno;
	/**
	 * Together with tamanhoLabelCodigoInterno, the item widths take indices 12 to 17, ending with
	 * tamanhoLabelValorDesconto at 17.
	 */
	private int tamanhoLabelDescricao;
	private int tamanhoLabelPrecoUnitario;
	private int tamanhoLabelQuantidade;
	private int tamanhoLabelDesconto;
	private int tamanhoLabelValorDesconto;
	
	
	
	
	/**
	 * Construtor default.
	 */
	public FormatacaoRelatorioPedido(){
	}

	/**
	 * @return Returns the tamanhoLabelCliente.
	 */
	public int getTamanhoLabelCliente() {
		// A negative state byte, one with its high bit set, makes fetch run first, so the field
		// holds the stored value rather than the 0 left by clearContents or the ClassInfo
		// constructor. Every getter here repeats this check.
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return tamanhoLabelCliente;
	}

	/**
	 * @return Returns the tamanhoLabelCodigoInterno.
	 */
	public int getTamanhoLabelCodigoInterno() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return tamanhoLabelCodigoInterno;
	}

	/**
	 * @return Returns the tamanhoLabelDesconto.
	 */
	public int getTamanhoLabelDesconto() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return tamanhoLabelDesconto;
	}

	/**
	 * @return Returns the tamanhoLabelDescricao.
	 */
	public int getTamanhoLabelDescricao() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return tamanhoLabelDescricao;
	}

	/**
	 * @return Returns the tamanhoLabelFormasRecebimento.
	 */
	public int getTamanhoLabelFormasRecebimento() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return tamanhoLabelFormasRecebimento;
	}

	/**
	 * @return Returns the tamanhoLabelLoja.
	 */
	public int getTamanhoLabelLoja() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return tamanhoLabelLoja;
	}

	/**
	 * @return Returns the tamanhoLabelPedido.
	 */
	public int getTamanhoLabelPedido() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return tamanhoLabelPedido;
	}

	/**
	 * @return Returns the tamanhoLabelPlanos.
	 */
	public int getTamanhoLabelPlanos() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return tamanhoLabelPlanos;
	}

	/**
	 * @return Returns the tamanhoLabelPrecoUnitario.
	 */
	public int getTamanhoLabelPrecoUnitario() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return tamanhoLabelPrecoUnitario;
	}

	/**
	 * @return Returns the tamanhoLabelQuantidade.
	 */
	public int getTamanhoLabelQuantidade() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return tamanhoLabelQuantidade;
	}

	/**
	 * @return Returns the tamanhoLabelStatus.
	 */
	public int getTamanhoLabelStatus() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return tamanhoLabelStatus;
	}

	/**
	 * @return Returns the tamanhoLabelTipoVenda.
	 */
	public int getTamanhoLabelTipoVenda() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return tamanhoLabelTipoVenda;
	}

	/**
	 * @return Returns the tamanhoLabelValor.
	 */
	public int getTamanhoLabelValor() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return tamanhoLabelValor;
	}

	/**
	 * @return Returns the tamanhoLabelValorDesconto.
	 */
	public int getTamanhoLabelValorDesconto() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return tamanhoLabelValorDesconto;
	}

	/**
	 * @return Returns the tamanhoLabelVendedor.
	 */
	public int getTamanhoLabelVendedor() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return tamanhoLabelVendedor;
	}

	/**
	 * @return Returns the tamanhoNomeLoja.
	 */
	public int getTamanhoNomeLoja() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return tamanhoNomeLoja;
	}

	/**
	 * @param tamanhoLabelCliente The tamanhoLabelCliente to set.
	 */
	public void setTamanhoLabelCliente(int tamanhoLabelCliente) {
		// When bit 2 of the state is set, dirty is called before the write so the store learns of
		// the change. With state 0, as on a new, cloned or deserialized object, no call is made.
		// The value is not checked, so 0 or negative widths are kept as given.
		if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
		this.tamanhoLabelCliente = tamanhoLabelCliente;
	}

	/**
	 * @param tamanhoLabelCodigoInterno The tamanhoLabelCodigoInterno to set.
	 */
	public void setTamanhoLabelCodigoInterno(int tamanhoLabelCodigoInterno) {
		if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
		this.tamanhoLabelCodigoInterno = tamanhoLabelCodigoInterno;
	}

	/**
	 * @param tamanhoLabelDesconto The tamanhoLabelDesconto to set.
	 */
	public void setTamanhoLabelDesconto(int tamanhoLabelDesconto) {
		if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
		this.tamanhoLabelDesconto = tamanhoLabelDesconto;
	}

	/**
	 * @param tamanhoLabelDescricao The tamanhoLabelDescricao to set.
	 */
	public void setTamanhoLabelDescricao(int tamanhoLabelDescricao) {
		if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
		this.tamanhoLabelDescricao = tamanhoLabelDescricao;
	}

	/**
	 * @param tamanhoLabelFormasRecebimento The tamanhoLabelFormasRecebimento to set.
	 */
	public void setTamanhoLabelFormasRecebimento(int tamanhoLabelFormasRecebimento) {
		if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
		this.tamanhoLabelFormasRecebimento = tamanhoLabelFormasRecebimento;
	}

	/**
	 * @param tamanhoLabelLoja The tamanhoLabelLoja to set.
	 */
	public void setTamanhoLabelLoja(int tamanhoLabelLoja) {
		if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
		this.tamanhoLabelLoja = tamanhoLabelLoja;
	}

	/**
	 * @param tamanhoLabelPedido The tamanhoLabelPedido to set.
	 */
	public void setTamanhoLabelPedido(int tamanhoLabelPedido) {
		if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
		this.tamanhoLabelPedido = tamanhoLabelPedido;
	}

	/**
	 * @param tamanhoLabelPlanos The tamanhoLabelPlanos to set.
	 */
	public void setTamanhoLabelPlanos(int tamanhoLabelPlanos) {
		if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
		this.tamanhoLabelPlanos = tamanhoLabelPlanos;
	}

	/**
	 * @param tamanhoLabelPrecoUnitario The tamanhoLabelPrecoUnitario to set.
	 */
	public void setTamanhoLabelPrecoUnitario(int tamanhoLabelPrecoUnitario) {
		if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
		this.tamanhoLabelPrecoUnitario = tamanhoLabelPrecoUnitario;
	}

	/**
	 * @param tamanhoLabelQuantidade The tamanhoLabelQuantidade to set.
	 */
	public void setTamanhoLabelQuantidade(int tamanhoLabelQuantidade) {
		if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
		this.tamanhoLabelQuantidade = tamanhoLabelQuantidade;
	}

	/**
	 * @param tamanhoLabelStatus The tamanhoLabelStatus to set.
	 */
	public void setTamanhoLabelStatus(int tamanhoLabelStatus) {
		if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
		this.tamanhoLabelStatus = tamanhoLabelStatus;
	}

	/**
	 * @param tamanhoLabelTipoVenda The tamanhoLabelTipoVenda to set.
	 */
	public void setTamanhoLabelTipoVenda(int tamanhoLabelTipoVenda) {
		if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
		this.tamanhoLabelTipoVenda = tamanhoLabelTipoVenda;
	}

	/**
	 * @param tamanhoLabelValor The tamanhoLabelValor to set.
	 */
	public void setTamanhoLabelValor(int tamanhoLabelValor) {
		if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
		this.tamanhoLabelValor = tamanhoLabelValor;
	}

	/**
	 * @param tamanhoLabelValorDesconto The tamanhoLabelValorDesconto to set.
	 */
	public void setTamanhoLabelValorDesconto(int tamanhoLabelValorDesconto) {
		if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
		this.tamanhoLabelValorDesconto = tamanhoLabelValorDesconto;
	}

	/**
	 * @param tamanhoLabelVendedor The tamanhoLabelVendedor to set.
	 */
	public void setTamanhoLabelVendedor(int tamanhoLabelVendedor) {
		if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
		this.tamanhoLabelVendedor = tamanhoLabelVendedor;
	}

	/**
	 * @param tamanhoNomeLoja The tamanhoNomeLoja to set.
	 */
	public void setTamanhoNomeLoja(int tamanhoNomeLoja) {
		if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
		// Each setter writes only its own field and the hash code is untouched, so hashCode stays
		// the same after any width change.
		this.tamanhoNomeLoja = tamanhoNomeLoja;
	}
	/**
	 * Drawn from HashPersistent on every construction, including the ClassInfo one, and stored at
	 * index 1. initializeContents then replaces it with the stored value, so a loaded object keeps
	 * the hash it had when flushed.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();
	/**
	 * Looked up once by class name and passed to every getIntField and setIntField call, so the
	 * indices resolve against this class's field list.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.pedido.FormatacaoRelatorioPedido");
	/**
	 * Both are transient, so Java serialization leaves the reference null and the state 0 in a
	 * deserialized copy, which then neither fetches nor marks dirty.
	 */
	private transient ObjectReference ODIref;
	public transient byte ODIObjectState;
	/**
	 * Called by FormatacaoRelatorioPedidoClassInfo.create; only the field initializers run, so
	 * every width is 0 and the hash is a fresh one until initializeContents runs.
	 */
	public FormatacaoRelatorioPedido(ClassInfo odiType) {
	}
	/**
	 * @return Returns the ODIref.
	 */
	public ObjectReference ODIgetRef() {
		// Null until ODIsetRef is called, and null on clones.
		return ODIref;
	}
	/**
	 * @param ref The ODIref to set.
	 */
	public void ODIsetRef(ObjectReference ref) {
		ODIref = ref;
	}
	/**
	 * @return Returns the ODIObjectState.
	 */
	public byte ODIgetState() {
		// The store and the accessors share this byte: the sign bit gates fetch and bit 2 gates
		// dirty. For example, state 2 marks the object dirty on each write but reads without
		// fetching.
		return ODIObjectState;
	}
	/**
	 * @param state The ODIObjectState to set.
	 */
	public void ODIsetState(byte state) {
		// Sets the byte directly with no fetch or dirty call, so the next getter or setter acts on
		// the new value.
		ODIObjectState = state;
	}
	protected synchronized Object clone() throws CloneNotSupportedException {
		// Fetches before copying so the field-by-field copy carries the stored widths rather than
		// zeros.
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		FormatacaoRelatorioPedido cloned = (FormatacaoRelatorioPedido) super.clone();
		// The copy gets a new hash, a null reference and state 0, which detaches it from the
		// original's stored object: its getters never fetch and its setters never mark dirty until
		// ODIsetState changes the state.
		cloned.ODITheHashCode = cloned.ODIComputeHashCode();
		cloned.ODIref = null;
		cloned.ODIObjectState = 0;
		return cloned;
	}
	public int hashCode() {
		// Fetch first because the hash is a stored field, so the returned value is the stored one
		// even after clearContents has zeroed it.
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return ODITheHashCode;
	}
	private int ODIComputeHashCode() {
		// Same source as the field initializer, giving a clone a hash independent of the
		// original's.
		return HashPersistent.getNextHashCode();
	}
	public void initializeContents(GenericObject odiThis) {
			// Indices follow the descriptor's fields array from one: 1 is the hash code, 2 is
			// tamanhoNomeLoja and 17 is tamanhoLabelValorDesconto. flushContents must use the same
			// numbers, or values land in the wrong fields.
			ClassInfo odiType = myOdiClassInfoInstance;
			ODITheHashCode = odiThis.getIntField(1,odiType);
			tamanhoNomeLoja = odiThis.getIntField(2,odiType);
			tamanhoLabelLoja = odiThis.getIntField(3,odiType);
			tamanhoLabelPedido = odiThis.getIntField(4,odiType);
			tamanhoLabelVendedor = odiThis.getIntField(5,odiType);
			tamanhoLabelStatus = odiThis.getIntField(6,odiType);
			tamanhoLabelTipoVenda = odiThis.getIntField(7,odiType);
			tamanhoLabelCliente = odiThis.getIntField(8,odiType);
			tamanhoLabelPlanos = odiThis.getIntField(9,odiType);
			tamanhoLabelFormasRecebimento = odiThis.getIntField(10,odiType);
			tamanhoLabelValor = odiThis.getIntField(11,odiType);
			tamanhoLabelCodigoInterno = odiThis.getIntField(12,odiType);
			tamanhoLabelDescricao = odiThis.getIntField(13,odiType);
			tamanhoLabelPrecoUnitario = odiThis.getIntField(14,odiType);
			tamanhoLabelQuantidade = odiThis.getIntField(15,odiType);
			tamanhoLabelDesconto = odiThis.getIntField(16,odiType);
			tamanhoLabelValorDesconto = odiThis.getIntField(17,odiType);
	}
	public void flushContents(GenericObject odiThis) {
			ClassInfo odiType = myOdiClassInfoInstance;
			// The hash is written at index 1 as well, so a reload restores the same hashCode.
			odiThis.setIntField(1, ODITheHashCode, odiType);
			odiThis.setIntField(2, tamanhoNomeLoja, odiType);
			odiThis.setIntField(3, tamanhoLabelLoja, odiType);
			odiThis.setIntField(4, tamanhoLabelPedido, odiType);
			odiThis.setIntField(5, tamanhoLabelVendedor, odiType);
			odiThis.setIntField(6, tamanhoLabelStatus, odiType);
			odiThis.setIntField(7, tamanhoLabelTipoVenda, odiType);
			odiThis.setIntField(8, tamanhoLabelCliente, odiType);
			odiThis.setIntField(9, tamanhoLabelPlanos, odiType);
			odiThis.setIntField(10, tamanhoLabelFormasRecebimento, odiType);
			odiThis.setIntField(11, tamanhoLabelValor, odiType);
			odiThis.setIntField(12, tamanhoLabelCodigoInterno, odiType);
			odiThis.setIntField(13, tamanhoLabelDescricao, odiType);
			odiThis.setIntField(14, tamanhoLabelPrecoUnitario, odiType);
			odiThis.setIntField(15, tamanhoLabelQuantidade, odiType);
			odiThis.setIntField(16, tamanhoLabelDesconto, odiType);
			odiThis.setIntField(17, tamanhoLabelValorDesconto, odiType);
	}
	public void clearContents() {
				// Resets every stored field, hash included, to 0; the values come back only
				// through initializeContents.
				ODITheHashCode = 0;
				tamanhoNomeLoja = 0;
				tamanhoLabelLoja = 0;
				tamanhoLabelPedido = 0;
				tamanhoLabelVendedor = 0;
				tamanhoLabelStatus = 0;
				tamanhoLabelTipoVenda = 0;
				tamanhoLabelCliente = 0;
				tamanhoLabelPlanos = 0;
				tamanhoLabelFormasRecebimento = 0;
				tamanhoLabelValor = 0;
				tamanhoLabelCodigoInterno = 0;
				tamanhoLabelDescricao = 0;
				tamanhoLabelPrecoUnitario = 0;
				tamanhoLabelQuantidade = 0;
				tamanhoLabelDesconto = 0;
				tamanhoLabelValorDesconto = 0;
	}
}
