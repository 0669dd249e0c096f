/*
 * Represents delivery by pickup at a depot: a delivery form that adds a depot number and a pickup
 * date, and is persisted through the com.odi object store. Getters call ObjectStore.fetch when
 * ODIObjectState is negative, and setters call ObjectStore.dirty when its bit of value 2 is set,
 * before touching a field. initializeContents, flushContents and clearContents move the two fields
 * to and from a GenericObject by number (1 is the date, 2 the depot number), matching the field
 * order in RetiraDepositoClassInfo, and then hand over to the superclass.
 */
package com.fensaro.info.pedido;

import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public  class RetiraDeposito extends FormaEntrega {
    private Data dataRetirada;
    private String numeroDeposito;
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.pedido.RetiraDeposito");	

    
    	   /**
    	    * The form code given to the base class is fixed as "RD" whatever entrega holds.
    	    */
    	   public RetiraDeposito(String entrega) throws ExcecaoDadoInvalido {
        //-- implementar com regras de codigo da forma
        super("RD");
    }
    
    	/**
    	 * Only the depot number and pickup date are compared; the form code is not, and an object
    	 * of any other class, or null, gives false.
    	 */
    	public boolean equals(Object otObjeto) {
		boolean blnRetorno = false;
		if (!(otObjeto instanceof RetiraDeposito)) {
			blnRetorno = false;
		} else {
			RetiraDeposito otRetDeposito = (RetiraDeposito) otObjeto;
			if (otRetDeposito.getNumeroDeposito().equals(this.getNumeroDeposito()) && otRetDeposito.getDataRetirada().equals(this.getDataRetirada())) {
				blnRetorno = true;
			}
		}

		return blnRetorno;
	}
    
    public Data getDataRetirada() {
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
	return dataRetirada;
}

    public String getNumeroDeposito() {
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
	return numeroDeposito;
}

  /**
   * Hashes the toString text, so the form code, depot number and date all feed the hash.
   */
  public int hashCode() {
	  	return this.toString().hashCode();} 
  


    

    

    public void setDataRetirada(Data dataRetirada) {
    	    if((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    	this.dataRetirada = dataRetirada;
}

    public void setNumeroDeposito(String numeroDeposito) {
    	    if((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    	this.numeroDeposito = numeroDeposito;
}

public String toString() {
	StringBuffer ret = new StringBuffer();
	ret.append("RetiraDeposito[");
	ret.append(this.getCodForma());
	ret.append(",");
	ret.append(this.getNumeroDeposito());
	ret.append(",");
	ret.append(this.getDataRetirada());
	ret.append("]");
	return ret.toString();
}

public void initializeContents(GenericObject obj) {
	// Numbers 1 and 2 must follow the order of the fields array in RetiraDepositoClassInfo;
	// changing one side without the other reads the wrong slot.
	Data lDataRetirada = (Data) (obj.getClassField(1,myOdiClassInfoInstance));
					dataRetirada = lDataRetirada;
	String lNumeroDeposito = (String) obj.getStringField(2,myOdiClassInfoInstance);
					numeroDeposito = lNumeroDeposito;
	super.initializeContents(obj);
}
public void flushContents(GenericObject obj) {	
	obj.setClassField(1, dataRetirada, myOdiClassInfoInstance);
	obj.setStringField(2, numeroDeposito, myOdiClassInfoInstance);
	super.flushContents(obj);
}
/**
 * Both fields are nulled before the superclass clears its own state.
 */
public void clearContents() {
	dataRetirada = null;;
	numeroDeposito = null;;
	super.clearContents();
}
/**
 * Used by RetiraDepositoClassInfo.create; it sets no field of its own, leaving them for
 * initializeContents.
 */
public RetiraDeposito(ClassInfo classInfo) {
	super(classInfo);
}

}
