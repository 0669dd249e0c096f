/*
 * Holds one campaign entry for a sale item (campaign, card, authorizer and item codes, quantity
 * sold, discounts and limits) as an object persisted through the ObjectStore API. Each getter for
 * campaign data first fetches the object's contents when its state byte is negative. Each setter
 * of a plain field first calls dirty when bit 0x2 of the state is set, so that reads see stored
 * data and writes reach the store. Further values sit in generic long and Object arrays at fixed
 * slot numbers, and those arrays are fetched or dirtied separately from the object itself.
 * initializeContents, flushContents and clearContents move every field to and from the store by
 * number, in the same order as the fields declared in ObjetoCampanhaClassInfo.
 */
package com.fensaro.info.campanhas;

import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;

/**
 * Implements IPersistent by hand: the store drives this class through ODIgetRef/ODIsetRef,
 * ODIgetState/ODIsetState and the three *Contents methods.
 */
public class ObjetoCampanha implements Serializable, IPersistent {
	/**
	 * Hash value taken once from HashPersistent when the object is built and stored as persistent
	 * field 1, so hashCode stays the same after the object is reloaded; clone is the only place
	 * that draws a new one.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();

	/**
	 * Persisted and cleared with the other fields, but no accessor here reads or writes it.
	 */
	private boolean[] atributosBoolean;

	/**
	 * Long slots addressed by POS_LNG_* constants; inicializaArrays sizes it to one slot, for the
	 * gift count.
	 */
	private long[] atributosLong;

	/**
	 * Object slots addressed by the POS_* constants below: 0 holds a String, 1 a CSIBigDecimal, 2
	 * a CSIVector; inicializaArrays sizes it to three slots.
	 */
	private Object[] atributosObject;

	/**
	 * Slot numbers 0 to 2 index atributosObject, so any new slot must stay below the array length
	 * set in inicializaArrays.
	 */
	private static final int POS_TIPO_CONDICIONADOR = 0;
	private static final int POS_VALOR_DESCONTO = 1;
	private static final int POS_COLECAO_ITEM_PINCODE = 2;
	/**
	 * Indexes atributosLong, not atributosObject, so it can share the value 0 with
	 * POS_TIPO_CONDICIONADOR.
	 */
	private static final int POS_LNG_QUANTIDADE_BRINDES = 0;

	private static final long serialVersionUID = 8144319754395471520L;

	/**
	 * Marker for an item number that has not been set; the public constructor starts nsuItem at
	 * this value.
	 */
	public static int SEM_ITEM = -1;

	private String codigoCampanha;
	private int tipoCampanha;
	private String codigoCartaoPrivate;
	private String codigoCartaoBandeirado;
	private String nsuAutorizador;
	private String dataAutorizador;
	private String codigoRequisicao;
	private String codigoMac;
	private int nsuItem;
	private String codigoItem;
	private CSIBigDecimal numeroItensVendidos;
	private boolean vendaResgatePedido;
	private boolean cancelado;
	private CSIBigDecimal valorDescontoItem;
	private boolean isCupomCampanha;
	private String clienteCartaoPernamb;
	private String pagaCartaoPernamb;
	private String conversao;
	private CSIBigDecimal valorLimiteParcela;
	private CSIBigDecimal valorLimiteAutonomia;

	/**
	 * Link to the store's record for this object, set by the store through ODIsetRef; clone sets
	 * the copy's link to null.
	 */
	private transient ObjectReference ODIref;

	/**
	 * Store-managed state: a negative value makes accessors call ObjectStore.fetch before reading,
	 * and bit 0x2 makes setters call ObjectStore.dirty before writing.
	 */
	public transient byte ODIObjectState;

	/**
	 * Builds a new, not yet stored entry: item number SEM_ITEM, zero quantity and discount, and
	 * the slot arrays allocated.
	 */
	public ObjetoCampanha() {
		nsuItem = SEM_ITEM;
		numeroItensVendidos = CSIBigDecimal.ZERO;
		valorDescontoItem = CSIBigDecimal.ZERO;
		inicializaArrays();
	}

	/**
	 * Allocates fresh slot arrays, which drops any earlier slot values. In a newly built object
	 * the state byte is still 0, so dirty is not called.
	 */
	private void inicializaArrays() {
		if ((ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}

		atributosObject = new Object[3];
		atributosLong = new long[1];
	}

	public String getCodigoMac() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return codigoMac;
	}

	public void setCodigoMac(String codigo) {
		if ((ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		codigoMac = codigo;
	}

	public String getCodigoCampanha() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return codigoCampanha;
	}

	public void setCodigoCampanha(String codigoCampanha) {
		if ((ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		this.codigoCampanha = codigoCampanha;
	}

	public String getCodigoCartaoBandeirado() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return codigoCartaoBandeirado;
	}

	public void setCodigoCartaoBandeirado(String codigoCartaoBandeirado) {
		if ((ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		this.codigoCartaoBandeirado = codigoCartaoBandeirado;
	}

	public String getCodigoCartaoPrivate() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return codigoCartaoPrivate;
	}

	public void setCodigoCartaoPrivate(String codigoCartaoPrivate) {
		if ((ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		this.codigoCartaoPrivate = codigoCartaoPrivate;
	}

	public int getTipoCampanha() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return tipoCampanha;
	}

	public void setTipoCampanha(int tipoCampanha) {
		if ((ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		this.tipoCampanha = tipoCampanha;
	}

	public String getDataAutorizador() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return dataAutorizador;
	}

	public void setDataAutorizador(String dataAutorizador) {
		if ((ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		this.dataAutorizador = dataAutorizador;
	}

	public String getNsuAutorizador() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return nsuAutorizador;
	}

	public void setNsuAutorizador(String nsuAutorizador) {
		if ((ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		this.nsuAutorizador = nsuAutorizador;
	}

	public String getCodigoRequisicao() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return codigoRequisicao;
	}

	public void setCodigoRequisicao(String codigoRequisicao) {
		if ((ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		this.codigoRequisicao = codigoRequisicao;
	}

	public int getNsuItem() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return nsuItem;
	}

	public void setNsuItem(int nsuItem) {
		if ((ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		this.nsuItem = nsuItem;
	}

	/**
	 * Trims on the way out, so a stored " 123 " comes back as "123"; null stays null.
	 */
	public String getCodigoItem() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if (codigoItem != null) {
			return codigoItem.trim();
		}
		return codigoItem;
	}

	/**
	 * Fetches the contents before changing them and trims the value before storing it.
	 */
	public void setCodigoItem(String codigoItem) {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if (codigoItem != null) {
			codigoItem = codigoItem.trim();
		}
		if ((ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		this.codigoItem = codigoItem;
	}

	public CSIBigDecimal getValorDescontoItem() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return valorDescontoItem;
	}

	public void setValorDescontoItem(CSIBigDecimal valorDescontoProduto) {
		if ((ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		this.valorDescontoItem = valorDescontoProduto;
	}

	public boolean isCancelado() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return cancelado;
	}

	public void setCancelado(boolean cancelado) {
		if ((ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		this.cancelado = cancelado;
	}

	public CSIBigDecimal getNumeroItensVendidos() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return numeroItensVendidos;
	}

	public void setNumeroItensVendidos(CSIBigDecimal numeroItensVendidos) {
		if ((ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		this.numeroItensVendidos = numeroItensVendidos;
	}

	public boolean isVendaResgatePedido() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return vendaResgatePedido;
	}

	public void setVendaResgatePedido(boolean vendaResgatePedido) {
		if ((ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		this.vendaResgatePedido = vendaResgatePedido;
	}

	public boolean isCupomCampanha() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return isCupomCampanha;
	}

	public void setCupomCampanha(boolean isCupomCampanha) {
		if ((ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		this.isCupomCampanha = isCupomCampanha;
	}

	public String getClienteCartaoPernamb() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return clienteCartaoPernamb;
	}

	public void setClienteCartaoPernamb(String clienteCartaoPernamb) {
		if ((ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		this.clienteCartaoPernamb = clienteCartaoPernamb;
	}

	public String getPagaCartaoPernamb() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return pagaCartaoPernamb;
	}

	public void setPagaCartaoPernamb(String pagaCartaoPernamb) {
		if ((ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		this.pagaCartaoPernamb = pagaCartaoPernamb;
	}

	public String getConversao() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return conversao;
	}

	public void setConversao(String conversao) {
		if ((ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		this.conversao = conversao;
	}

	public CSIBigDecimal getValorLimiteParcela() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return valorLimiteParcela;
	}

	public void setValorLimiteParcela(CSIBigDecimal valorLimiteParcela) {
		if ((ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		this.valorLimiteParcela = valorLimiteParcela;
	}

	public CSIBigDecimal getValorLimiteAutonomia() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return valorLimiteAutonomia;
	}

	public void setValorLimiteAutonomia(CSIBigDecimal valorLimiteAutonomia) {
		if ((ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		this.valorLimiteAutonomia = valorLimiteAutonomia;
	}

	/**
	 * Reads slot 0 of the Object array, trimmed. Any exception, for example from a null or shorter
	 * array or a value in that slot that is not a String, is logged, and the method returns the
	 * value retorno started with.
	 */
	public String getTipoCondicionador() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		String retorno = "";
		try {
			Object[] atributosObject = this.atributosObject;
			ObjectStore.fetch(atributosObject);
			retorno = (String) atributosObject[POS_TIPO_CONDICIONADOR];
		} catch (Exception e) {
			CSIDebug.println("PDV Antigo" + e.getMessage());
		}
		// A null value in slot 0 is returned as null without trimming.
		if (retorno != null) {
			retorno = retorno.trim();
		}
		return retorno;
	}

	/**
	 * Writes slot 0 with no length check; it relies on the array that inicializaArrays or
	 * initializeContents supplied.
	 */
	public void setTipoCondicionador(String novoValor) {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if (novoValor != null) {
			novoValor = novoValor.trim();
		}
		Object[] atributosObject = this.atributosObject;
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_TIPO_CONDICIONADOR] = novoValor;
	}

	/**
	 * Returns slot 1 only when the array exists and has at least two slots (with three slots, 3 -
	 * 1 = 2 >= 1). Otherwise it returns CSIBigDecimal.ZERO, for example after clearContents has
	 * set the array to null.
	 */
	public CSIBigDecimal getValorDesconto() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if (atributosObject != null && atributosObject.length - 1 >= POS_VALOR_DESCONTO) {
			Object[] atributosObject = this.atributosObject;
			ObjectStore.fetch(atributosObject);
			return (CSIBigDecimal) atributosObject[POS_VALOR_DESCONTO];
		}
		return CSIBigDecimal.ZERO;
	}


	public void setValorDesconto(CSIBigDecimal valorDesconto) {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object[] atributosObject = this.atributosObject;
		ObjectStore.dirty(atributosObject);
		atributosObject[POS_VALOR_DESCONTO] = valorDesconto;
	}

	/**
	 * With the one-slot array, 1 - 1 = 0 >= 0, so slot 0 is read. A null or empty array gives 0.
	 */
	public int getQuantidadeBrindes() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if (atributosLong != null && atributosLong.length - 1 >= POS_LNG_QUANTIDADE_BRINDES) {
			long[] atributosLong = this.atributosLong;
			ObjectStore.fetch(atributosLong);
			// The stored long is narrowed to int, so values outside the int range wrap.
			return (int) atributosLong[POS_LNG_QUANTIDADE_BRINDES];
		}
		return 0;
	}

	/**
	 * Widens the int to long for storage; like setValorDesconto, it writes with no length check.
	 */
	public void setQuantidadeBrindes(int quantidadeBrindes) {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		long[] atributosLong = this.atributosLong;
		ObjectStore.dirty(atributosLong);
		atributosLong[POS_LNG_QUANTIDADE_BRINDES] = quantidadeBrindes;
	}

	/**
	 * Stores the pincode collection only when the Object array has at least three slots. With a
	 * two-slot array, 2 - 1 = 1 < 2, so the call changes nothing.
	 */
	public void setItemCampanhaPincode(CSIVector pincodes) {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if (atributosObject != null && atributosObject.length - 1 >= POS_COLECAO_ITEM_PINCODE) {
			Object[] atributosObject = this.atributosObject;
			ObjectStore.dirty(atributosObject);
			atributosObject[POS_COLECAO_ITEM_PINCODE] = pincodes;
		}
	}

	/**
	 * When slot 2 cannot be reached, it returns a new empty CSIVector rather than null. A
	 * reachable slot that holds null still returns null.
	 */
	@SuppressWarnings("unchecked")
	public CSIVector getItemCampanhaPincode() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if (atributosObject != null && atributosObject.length - 1 >= POS_COLECAO_ITEM_PINCODE) {
			Object[] atributosObject = this.atributosObject;
			ObjectStore.fetch(atributosObject);
			return (CSIVector) atributosObject[POS_COLECAO_ITEM_PINCODE];
		}
		return new CSIVector();
	}

	/**
	 * Called by ObjetoCampanhaClassInfo.create for objects the store rebuilds. It sets no defaults
	 * and allocates no arrays, because initializeContents fills every field afterwards.
	 */
	public ObjetoCampanha(ClassInfo info) {
	}

	public ObjectReference ODIgetRef() {
		return ODIref;
	}

	public void ODIsetRef(ObjectReference ref) {
		this.ODIref = ref;
	}

	public byte ODIgetState() {
		return ODIObjectState;
	}

	public void ODIsetState(byte state) {
		this.ODIObjectState = state;
	}

	/**
	 * Fetches first so the copy carries loaded contents. The copy then gets a new hash, no store
	 * link and state 0, so it starts as an object the store does not yet hold.
	 */
	protected synchronized Object clone()
			throws CloneNotSupportedException {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		ObjetoCampanha cloned = (ObjetoCampanha) super.clone();
		cloned.ODITheHashCode = cloned.ODIComputeHashCode();
		cloned.ODIref = null;
		cloned.ODIObjectState = 0;
		return cloned;
	}

	/**
	 * Returns the stored hash number rather than one derived from the field values, so
	 * equal-looking entries still hash differently.
	 */
	public int hashCode() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return ODITheHashCode;
	}

	private int ODIComputeHashCode() {
		return HashPersistent.getNextHashCode();
	}

	/**
	 * Class metadata looked up once by class name and passed to every numbered field read and
	 * write below.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo
			.get("com.fensaro.info.campanhas.ObjetoCampanha");

	/**
	 * Copies fields 1 to 24 from the store into this object. Each number is the 1-based position
	 * of the field in ObjetoCampanhaClassInfo.fields, so the two lists must change together or
	 * values land in the wrong fields.
	 */
	public void initializeContents(GenericObject ODIGenericObject) {
		ClassInfo classInfo = ObjetoCampanha.myOdiClassInfoInstance;
		this.ODITheHashCode = ODIGenericObject.getIntField(1, classInfo);
		this.atributosBoolean = (boolean[]) ODIGenericObject
				.getArrayField(2, classInfo);
		this.atributosLong = (long[]) ODIGenericObject.getArrayField(3,
				classInfo);
		this.atributosObject = (Object[]) ODIGenericObject.getArrayField(4,
				classInfo);
		this.codigoCampanha = ODIGenericObject.getStringField(5, classInfo);
		this.tipoCampanha = ODIGenericObject.getIntField(6, classInfo);
		this.codigoCartaoPrivate = ODIGenericObject.getStringField(7, classInfo);
		this.codigoCartaoBandeirado = ODIGenericObject.getStringField(8, classInfo);
		this.nsuAutorizador = ODIGenericObject.getStringField(9, classInfo);
		this.dataAutorizador = ODIGenericObject.getStringField(10, classInfo);
		this.codigoRequisicao = ODIGenericObject.getStringField(11, classInfo);
		this.codigoMac = ODIGenericObject.getStringField(12, classInfo);
		this.nsuItem = ODIGenericObject.getIntField(13, classInfo);
		this.codigoItem = ODIGenericObject.getStringField(14, classInfo);
		this.numeroItensVendidos = (CSIBigDecimal) ODIGenericObject.getClassField(15, classInfo);
		this.vendaResgatePedido = ODIGenericObject.getBooleanField(16, classInfo);
		this.cancelado = ODIGenericObject.getBooleanField(17, classInfo);
		this.valorDescontoItem = (CSIBigDecimal) ODIGenericObject.getClassField(18, classInfo);
		this.isCupomCampanha = ODIGenericObject.getBooleanField(19, classInfo);
		this.clienteCartaoPernamb = ODIGenericObject.getStringField(20, classInfo);
		this.pagaCartaoPernamb = ODIGenericObject.getStringField(21, classInfo);
		this.conversao = ODIGenericObject.getStringField(22, classInfo);
		this.valorLimiteParcela = (CSIBigDecimal) ODIGenericObject.getClassField(23, classInfo);
		this.valorLimiteAutonomia = (CSIBigDecimal) ODIGenericObject.getClassField(24, classInfo);
	}

	/**
	 * Reverse of initializeContents, using the same field numbers and getter kinds, so that a
	 * value written under a number is read back under it.
	 */
	public void flushContents(GenericObject ODIGenericObject) {
		ClassInfo classInfo = ObjetoCampanha.myOdiClassInfoInstance;
		ODIGenericObject.setIntField(1, this.ODITheHashCode, classInfo);
		ODIGenericObject.setArrayField(2, this.atributosBoolean, classInfo);
		ODIGenericObject.setArrayField(3, this.atributosLong, classInfo);
		ODIGenericObject.setArrayField(4, this.atributosObject, classInfo);
		ODIGenericObject.setStringField(5, this.codigoCampanha, classInfo);
		ODIGenericObject.setIntField(6, this.tipoCampanha, classInfo);
		ODIGenericObject.setStringField(7, this.codigoCartaoPrivate, classInfo);
		ODIGenericObject.setStringField(8, this.codigoCartaoBandeirado, classInfo);
		ODIGenericObject.setStringField(9, this.nsuAutorizador, classInfo);
		ODIGenericObject.setStringField(10, this.dataAutorizador, classInfo);
		ODIGenericObject.setStringField(11, this.codigoRequisicao, classInfo);
		ODIGenericObject.setStringField(12, this.codigoMac, classInfo);
		ODIGenericObject.setIntField(13, this.nsuItem, classInfo);
		ODIGenericObject.setStringField(14, this.codigoItem, classInfo);
		ODIGenericObject.setClassField(15, this.numeroItensVendidos, classInfo);
		ODIGenericObject.setBooleanField(16, this.vendaResgatePedido, classInfo);
		ODIGenericObject.setBooleanField(17, this.cancelado, classInfo);
		ODIGenericObject.setClassField(18, this.valorDescontoItem, classInfo);
		ODIGenericObject.setBooleanField(19, this.isCupomCampanha, classInfo);
		ODIGenericObject.setStringField(20, this.clienteCartaoPernamb, classInfo);
		ODIGenericObject.setStringField(21, this.pagaCartaoPernamb, classInfo);
		ODIGenericObject.setStringField(22, this.conversao, classInfo);
		ODIGenericObject.setClassField(23, this.valorLimiteParcela, classInfo);
		ODIGenericObject.setClassField(24, this.valorLimiteAutonomia, classInfo);
	}

	/**
	 * Resets every persisted field to its Java default, including nsuItem to 0 rather than
	 * SEM_ITEM; accessors for array slots then take their fallback paths.
	 */
	public void clearContents() {
		this.ODITheHashCode = 0;
		this.atributosBoolean = null;
		this.atributosLong = null;
		this.atributosObject = null;
		this.codigoCampanha = null;
		this.tipoCampanha = 0;
		this.codigoCartaoPrivate = null;
		this.codigoCartaoBandeirado = null;
		this.nsuAutorizador = null;
		this.dataAutorizador = null;
		this.codigoRequisicao = null;
		this.codigoMac = null;
		this.nsuItem = 0;
		this.codigoItem = null;
		this.numeroItensVendidos = null;
		this.vendaResgatePedido = false;
		this.cancelado = false;
		this.valorDescontoItem = null;
		this.isCupomCampanha = false;
		this.clienteCartaoPernamb = null;
		this.pagaCartaoPernamb = null;
		this.conversao = null;
		this.valorLimiteParcela = null;
		this.valorLimiteAutonomia = null;
	}
}
