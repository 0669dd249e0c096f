/*
 * Extends PagamentoPedido with payment details such as card, cheque and plan values, kept as
 * strings or a list in a 13-slot Object array indexed by the constants below. Each getter loads
 * this object if its state is negative and then fetches the array itself, which the store handles
 * as its own object. Each setter makes the same check, then dirties the array rather than this
 * object before writing its slot. Only the no-argument constructor allocates the array; instances
 * built by the store get it from initializeContents. The persistence methods handle this class's
 * three array fields first and then delegate to PagamentoPedido for the inherited ones.
 */
package com.fensaro.info.pedido;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.ArrayList;

public class PagamentoPedidoExtensivel extends PagamentoPedido {
	
	private static final long serialVersionUID = 3258415032118622264L;
	
	private boolean[] atributosBoolean;
	private long[] atributosLong;
	/**
	 * Holds one value per ATRIB_OBJ_ index; a slot reads as null until its setter is called.
	 */
	private Object[] atributosObject;

	// positions of each attribute inside atributosObject
	private static final int ATRIB_OBJ_NUM_CARTAO = 0;
	private static final int ATRIB_OBJ_DATA_VAL_CARTAO = 1;
	private static final int ATRIB_OBJ_CVV2 = 2;
	private static final int ATRIB_OBJ_BANCO = 3;
	private static final int ATRIB_OBJ_AGENCIA = 4;
	private static final int ATRIB_OBJ_CONTA = 5;
	private static final int ATRIB_OBJ_CHEQUE = 6;
	private static final int ATRIB_OBJ_CPF_CNPJ = 7;
	private static final int ATRIB_OBJ_PRACA = 8;
	private static final int ATRIB_OBJ_DATAS_CHEQUES = 9;
	private static final int ATRIB_OBJ_COD_AUTORIZADORA = 10;
	private static final int ATRIB_OBJ_NUMERO_PARCELAS = 11;
	/**
	 * The highest index is 12, so inicializaArrays must allocate at least 13 slots; a new
	 * attribute needs a new index and a larger array.
	 */
	private static final int ATRIB_OBJ_TIPO_PLANO = 12;
	/**
	 * Hides the parent's static field of the same name, so each class's persistence methods read
	 * their own field layout.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.pedido.PagamentoPedidoExtensivel");
	
	/**
	 * Allocates the attribute array for objects created by application code; store-created
	 * instances skip this.
	 */
	public PagamentoPedidoExtensivel() {
		this.inicializaArrays();
	}

	/**
	 * Returns the same result as the inherited getDado; no extended attributes are added to it.
	 */
	public DadoPagamentoPedido getDados() {
		DadoPagamentoPedido dados = super.getDado();
		return dados;
	}
	
	/**
	 * Fetching this first makes the atributosObject reference valid; a slot holding a non-String
	 * value would make the cast throw ClassCastException.
	 */
	public String getNumeroCartao() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object[] atributosObject = this.atributosObject;
		// The array is loaded separately from its owner, so reading a slot needs this second
		// fetch.
		ObjectStore.fetch(atributosObject);
		return (String) atributosObject[ATRIB_OBJ_NUM_CARTAO];
	}

	public void setNumeroCartao(String valor) {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object[] atributosObject = this.atributosObject;
		// Dirtying the array, not this object, records the slot change, because the array
		// reference itself does not change.
		ObjectStore.dirty(atributosObject);
		atributosObject[ATRIB_OBJ_NUM_CARTAO] = valor;
	}
	
	public String getDataValidadeCartao() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object[] atributosObject = this.atributosObject;
		ObjectStore.fetch(atributosObject);
		return (String) atributosObject[ATRIB_OBJ_DATA_VAL_CARTAO];
	}

	public void setDataValidadeCartao(String valor) {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object[] atributosObject = this.atributosObject;
		ObjectStore.dirty(atributosObject);
		atributosObject[ATRIB_OBJ_DATA_VAL_CARTAO] = valor;
	}
	
	public String getCvv2Cartao() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object[] atributosObject = this.atributosObject;
		ObjectStore.fetch(atributosObject);
		return (String) atributosObject[ATRIB_OBJ_CVV2];
	}

	/**
	 * Named setCvv2 while its getter is getCvv2Cartao; both use the CVV2 slot.
	 */
	public void setCvv2(String valor) {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object[] atributosObject = this.atributosObject;
		ObjectStore.dirty(atributosObject);
		atributosObject[ATRIB_OBJ_CVV2] = valor;
	}
	
	public String getBanco() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object[] atributosObject = this.atributosObject;
		ObjectStore.fetch(atributosObject);
		return (String) atributosObject[ATRIB_OBJ_BANCO];
	}

	public void setBanco(String valor) {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object[] atributosObject = this.atributosObject;
		ObjectStore.dirty(atributosObject);
		atributosObject[ATRIB_OBJ_BANCO] = valor;
	}
	
	public String getAgencia() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object[] atributosObject = this.atributosObject;
		ObjectStore.fetch(atributosObject);
		return (String) atributosObject[ATRIB_OBJ_AGENCIA];
	}

	public void setAgencia(String valor) {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object[] atributosObject = this.atributosObject;
		ObjectStore.dirty(atributosObject);
		atributosObject[ATRIB_OBJ_AGENCIA] = valor;
	}

	public String getConta() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object[] atributosObject = this.atributosObject;
		ObjectStore.fetch(atributosObject);
		return (String) atributosObject[ATRIB_OBJ_CONTA];
	}

	public void setConta(String valor) {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object[] atributosObject = this.atributosObject;
		ObjectStore.dirty(atributosObject);
		atributosObject[ATRIB_OBJ_CONTA] = valor;
	}
	
	public String getCheque() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object[] atributosObject = this.atributosObject;
		ObjectStore.fetch(atributosObject);
		return (String) atributosObject[ATRIB_OBJ_CHEQUE];
	}

	public void setCheque(String valor) {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object[] atributosObject = this.atributosObject;
		ObjectStore.dirty(atributosObject);
		atributosObject[ATRIB_OBJ_CHEQUE] = valor;
	}
	
	public String getCpfCnpj() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object[] atributosObject = this.atributosObject;
		ObjectStore.fetch(atributosObject);
		return (String) atributosObject[ATRIB_OBJ_CPF_CNPJ];
	}

	public void setCpfCnpj(String valor) {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object[] atributosObject = this.atributosObject;
		ObjectStore.dirty(atributosObject);
		atributosObject[ATRIB_OBJ_CPF_CNPJ] = valor;
	}
	
	public String getPraca() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object[] atributosObject = this.atributosObject;
		ObjectStore.fetch(atributosObject);
		return (String) atributosObject[ATRIB_OBJ_PRACA];
	}

	public void setPraca(String valor) {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object[] atributosObject = this.atributosObject;
		ObjectStore.dirty(atributosObject);
		atributosObject[ATRIB_OBJ_PRACA] = valor;
	}
	
	@SuppressWarnings("rawtypes")
	public ArrayList getDatasCheques() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object[] atributosObject = this.atributosObject;
		ObjectStore.fetch(atributosObject);
		return (ArrayList) atributosObject[ATRIB_OBJ_DATAS_CHEQUES];
	}

	@SuppressWarnings("rawtypes")
	public void setDatasCheques(ArrayList valor) {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object[] atributosObject = this.atributosObject;
		ObjectStore.dirty(atributosObject);
		atributosObject[ATRIB_OBJ_DATAS_CHEQUES] = valor;
	}

	/**
	 * Holds the count as a String, not a number, as every slot does except the cheque dates list.
	 */
	public String getNumeroParcelas() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object[] atributosObject = this.atributosObject;
		ObjectStore.fetch(atributosObject);
		return (String) atributosObject[ATRIB_OBJ_NUMERO_PARCELAS];
	}

	public void setNumeroParcelas(String valor) {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object[] atributosObject = this.atributosObject;
		ObjectStore.dirty(atributosObject);
		atributosObject[ATRIB_OBJ_NUMERO_PARCELAS] = valor;
	}

	public String getTipoPlano() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object[] atributosObject = this.atributosObject;
		ObjectStore.fetch(atributosObject);
		return (String) atributosObject[ATRIB_OBJ_TIPO_PLANO];
	}

	public void setTipoPlano(String valor) {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object[] atributosObject = this.atributosObject;
		ObjectStore.dirty(atributosObject);
		atributosObject[ATRIB_OBJ_TIPO_PLANO] = valor;
	}

	public String getCodigoAutorizadora() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object[] atributosObject = this.atributosObject;
		ObjectStore.fetch(atributosObject);
		return (String) atributosObject[ATRIB_OBJ_COD_AUTORIZADORA];
	}

	public void setCodigoAutorizadora(String valor) {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object[] atributosObject = this.atributosObject;
		ObjectStore.dirty(atributosObject);
		atributosObject[ATRIB_OBJ_COD_AUTORIZADORA] = valor;
	}
	
	/**
	 * Dirties this object before replacing the array reference so that, when state bit 2 is set,
	 * the store records the new reference; the new array starts with all 13 slots null.
	 */
	private void inicializaArrays() {
		if ((super.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		atributosObject = new Object[13];
	}

	/**
	 * Reads this class's fields 1 to 3 with its own ClassInfo before the parent reads its fields
	 * with PagamentoPedido's ClassInfo; the positions match the fields array in
	 * PagamentoPedidoExtensivelClassInfo.
	 */
	public void initializeContents(GenericObject object) {
		ClassInfo myOdiClassInfoInstance = PagamentoPedidoExtensivel.myOdiClassInfoInstance;
		atributosBoolean = (boolean[]) object.getArrayField(1, myOdiClassInfoInstance);
		atributosLong = (long[]) object.getArrayField(2, myOdiClassInfoInstance);
		atributosObject = (Object[]) object.getArrayField(3, myOdiClassInfoInstance);
		super.initializeContents(object);
	}

	public void flushContents(GenericObject object) {
		ClassInfo myOdiClassInfoInstance = PagamentoPedidoExtensivel.myOdiClassInfoInstance;
		object.setArrayField(1, atributosBoolean, myOdiClassInfoInstance);
		object.setArrayField(2, atributosLong, myOdiClassInfoInstance);
		object.setArrayField(3, atributosObject, myOdiClassInfoInstance);
		super.flushContents(object);
	}

	/**
	 * Clears this class's references before the parent's, in the same order used by
	 * initializeContents and flushContents.
	 */
	public void clearContents() {
		atributosBoolean = null;
		atributosLong = null;
		atributosObject = null;
		super.clearContents();
	}

	/**
	 * Used by PagamentoPedidoExtensivelClassInfo.create; atributosObject stays null until
	 * initializeContents assigns it, so the getters and setters must not run before that.
	 */
	public PagamentoPedidoExtensivel(ClassInfo info) {
		super(info);
	}
	
}
