/*
 * Holds an insurance sale event: a code, an amount, a seller, and two integer settings named plano
 * and recebimento. Every getter fetches the object from the ObjectStore when its state is
 * negative. Every setter marks the object dirty when bit 0x2 is set, and only then stores the
 * value. initializeContents and flushContents move the five fields to and from a GenericObject in
 * a fixed order that must match EventoSeguroClassInfo. After that, the superclass handles the NSU,
 * the time and the hash code.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class EventoSeguro extends EventoTransacao {

	private static final long serialVersionUID = 3257281435613278259L;
	
	private String codigoSeguro;
	private CSIBigDecimal valorSeguro;
	private String vendedorSeguro;
  /**
   * Package-private, so code in this package can reach them directly. Only the accessors fetch the
   * object or mark it dirty.
   */
  int plano;
  int recebimento;

	public EventoSeguro(String codigoSeguro, CSIBigDecimal valorSeguro,
			String vendedorSeguro, int plano, int recebimento) {
		// This is the protected no-argument constructor, which skips setNSU and setHora. The event
		// starts with null NSU and time, so the inherited getDado leaves both out.
		super();
		this.codigoSeguro = codigoSeguro;
		this.valorSeguro = valorSeguro;
		this.vendedorSeguro = vendedorSeguro;
    this.plano = plano;
    this.recebimento = recebimento;
	}

	/**
	 * Returns the same constant that Java serialization uses for this class.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getCodigoSeguro() {
		// A negative state means the contents are not loaded yet, so they are fetched before the
		// field is read.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return codigoSeguro;
	}

	public void setCodigoSeguro(String codigoSeguro) {
		if ((ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		this.codigoSeguro = codigoSeguro;
	}

  public int getPlano() {
    if (this.ODIObjectState < 0)
    {
      ObjectStore.fetch(this);
    }
    return this.plano;
  }

  public void setPlano(int newPlano) {
    if ((this.ODIObjectState & 0x2) != 0)
    {
      ObjectStore.dirty(this);
    }
    this.plano = newPlano;
  }

  public int getRecebimento() {
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch(this);
    }
    return this.recebimento;
  }

  public void setRecebimento(int newRecebimento) {
    if ((this.ODIObjectState & 0x2) != 0)
    {
      ObjectStore.dirty(this);
    }
    this.recebimento = newRecebimento;
  }


	public CSIBigDecimal getValorSeguro() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return valorSeguro;
	}

	public void setValorSeguro(CSIBigDecimal valorSeguro) {
		if ((ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		this.valorSeguro = valorSeguro;
	}

	public String getVendedorSeguro() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return vendedorSeguro;
	}

	public void setVendedorSeguro(String vendedorSeguro) {
		if ((ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		this.vendedorSeguro = vendedorSeguro;
	}

	
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.venda.EventoSeguro");

	public void initializeContents(GenericObject object) {
	  ClassInfo classInfo = EventoSeguro.myOdiClassInfoInstance;

	  // Field numbers 1 to 5 line up with fields[0] to fields[4] in EventoSeguroClassInfo, and the
	  // getter for each must match its declared type.
	  this.codigoSeguro = object.getStringField(1, classInfo);
	  this.valorSeguro = ((CSIBigDecimal) object
						.getClassField(2, classInfo));
	  this.vendedorSeguro = object.getStringField(3, classInfo);
    this.plano = object.getIntField(4, classInfo);
    this.recebimento = object.getIntField(5, classInfo);

	  super.initializeContents(object);
	}

	public void flushContents(GenericObject object) {
		ClassInfo classInfo = EventoSeguro.myOdiClassInfoInstance;

		object.setStringField(1, this.codigoSeguro, classInfo);
		object.setClassField(2, this.valorSeguro, classInfo);
		object.setStringField(3, this.vendedorSeguro, classInfo);
    object.setIntField(4, this.plano, classInfo);
    object.setIntField(5, this.recebimento, classInfo);

		super.flushContents(object);
	}

	public void clearContents() {
	  this.codigoSeguro = null;
	  this.valorSeguro = null;
	  this.vendedorSeguro = null;
    // The ints go back to 0 because primitives cannot be null.
    this.plano = 0;
    this.recebimento = 0;

		super.clearContents();
	}

	public EventoSeguro(ClassInfo info) {
		super(info);
	}

}
