package com.fensaro.info.pedido;

import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Represents delivery by pickup at a store: a delivery form that adds a store code and a pickup
 * date, persisted through the com.odi object store. Getters call ObjectStore.fetch when
 * ODIObjectState is negative, and setters call ObjectStore.dirty when its bit of value 2 is set,
 * before using the field. The persistence hooks exchange the fields with a GenericObject by
 * number, 1 for the store code and 2 for the date, the reverse of RetiraDeposito, in step with
 * RetiraLojaClassInfo, and then call the superclass.
 */
public class RetiraLoja extends FormaEntrega {
    private String codigoLoja;
    private Data dataRetirada;
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.pedido.RetiraLoja");	

    


    /**
     * The form code passed to the base class is fixed as "RL" regardless of entrega.
     */
    public RetiraLoja(String entrega) throws ExcecaoDadoInvalido {
        //-- implementar com regras de codigo da forma
        super("RL");
    }
    
   /**
    * Compares store code and pickup date only; the form code is left out, and anything that is not
    * a RetiraLoja, including null, gives false.
    */
   public boolean equals(Object otObjeto) {
		boolean blnRetorno = false;
		if (!(otObjeto instanceof RetiraLoja)) {
			blnRetorno = false;
		} else {
			RetiraLoja otRetiraLoja = (RetiraLoja) otObjeto;
			if (otRetiraLoja.getCodigoLoja().equals(this.getCodigoLoja()) && otRetiraLoja.getDataRetirada().equals(this.getDataRetirada())) {
				blnRetorno = true;
			}
		}

		return blnRetorno;
	}
    
  public String getCodigoLoja() {
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
	return codigoLoja;
}

 public Data getDataRetirada() {
		if (this.ODIObjectState < 0) ObjectStore.fetch(this);
	return dataRetirada;
}

/**
 * The hash comes from toString, which combines form code, store code and date.
 */
public int hashCode() {
	  	return this.toString().hashCode();} 

    

    public void setCodigoLoja(String codigoLoja) {
    	    if((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    	this.codigoLoja = codigoLoja;
}

    public void setDataRetirada(Data dataRetirada) {
    	    if((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    	this.dataRetirada = dataRetirada;
}

public String toString() {
	StringBuffer ret = new StringBuffer();
	ret.append("RetiraLoja[");
	ret.append(this.getCodForma());
	ret.append(",");
	ret.append(this.getCodigoLoja());
	ret.append(",");
	ret.append(this.getDataRetirada());
	ret.append("]");
	return ret.toString();
}

public void initializeContents(GenericObject obj) {
	// Slot 1 is the store code here and slot 2 the date; this must match the fields array in
	// RetiraLojaClassInfo.
	String lCodigoLoja = (String) obj.getStringField(1,myOdiClassInfoInstance);
					codigoLoja = lCodigoLoja;
	Data lDataRetirada = (Data) (obj.getClassField(2,myOdiClassInfoInstance));
					dataRetirada = lDataRetirada;
	super.initializeContents(obj);
}
public void flushContents(GenericObject obj) {	
	obj.setStringField(1, codigoLoja, myOdiClassInfoInstance);
	obj.setClassField(2, dataRetirada, myOdiClassInfoInstance);
	super.flushContents(obj);
}
public void clearContents() {
	codigoLoja = null;;
	dataRetirada = null;;
	super.clearContents();
}
/**
 * Called by RetiraLojaClassInfo.create; no own field is set, initializeContents fills them.
 */
public RetiraLoja(ClassInfo classInfo) {
	super(classInfo);
}

}
