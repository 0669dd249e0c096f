/*
 * Holds the change given back in a sale as a persistent object: a numeric form code and an amount
 * kept at two decimal places. Each getter first loads the contents through ObjectStore.fetch when
 * the state byte is negative. Each setter calls ObjectStore.dirty when bit 2 of that byte is set,
 * before it writes the field. initializeContents and flushContents copy the hash code, form and
 * amount to and from a GenericObject, and clearContents resets them.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;
import java.math.BigDecimal;

public class Troco implements Serializable,
                IPersistent
{
    /**
     * The hash code is drawn once from HashPersistent and stored with the object, so hashCode
     * returns the same number after a reload.
     */
    private int ODITheHashCode =
                          HashPersistent.getNextHashCode();

    private int formaTroco;

    private CSIBigDecimal valor;

    public Troco()
    {
        // The amount starts at zero, so getValor returns an amount even before any setValor call.
        this.valor = CSIBigDecimal.getZero();
    }

    public int getFormaTroco()
    {
        if (ODIObjectState < 0)
        {
            ObjectStore.fetch(this);
        }
        return formaTroco;
    }

    public CSIBigDecimal getValor()
    {
        if (ODIObjectState < 0)
        {
            ObjectStore.fetch(this);
        }
        return valor;
    }

    public void setFormaTroco(int forma)
    {
        if ((ODIObjectState & 2) != 0)
        {
            ObjectStore.dirty(this);
        }
        this.formaTroco = forma;
    }

    public void setValor(CSIBigDecimal troco)
    {
        if ((ODIObjectState & 2) != 0)
        {
            ObjectStore.dirty(this);
        }
        // Rounds half up to two places; for example, 12.345 becomes 12.35 and 12.344 becomes
        // 12.34.
        this.valor = troco.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

   private transient ObjectReference ODIref;

   public ObjectReference ODIgetRef() { return ODIref; }

   public void ODIsetRef(ObjectReference r) { ODIref = r; }


   public transient byte ODIObjectState;

   public byte ODIgetState() { return ODIObjectState; }

   public void ODIsetState(byte s) { ODIObjectState = s; }

   /**
    * Loads the contents first so the copy holds real field values. The copy then gets a fresh hash
    * code, no store reference and state 0, so it is not tied to the original's stored object.
    */
   protected synchronized Object clone() throws CloneNotSupportedException {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);

      Troco myClone = (Troco)super.clone();
      myClone.ODITheHashCode = myClone.ODIComputeHashCode();

      myClone.ODIref = null;
      myClone.ODIObjectState = 0;
      return myClone;
   }

   public int hashCode() {
      if (ODIObjectState < 0)
ObjectStore.fetch(this);

      return ODITheHashCode;
   }
   private int ODIComputeHashCode()
{
      return HashPersistent.getNextHashCode();
   }

   static ClassInfo myOdiClassInfoInstance =
                     ClassInfo.get("com.fensaro.info.transacoes.venda.Troco");

   public void initializeContents(GenericObject value) {
      ClassInfo c = myOdiClassInfoInstance;
      // Indices 1 to 3 follow the field order ODITheHashCode, formaTroco, valor declared in
      // TrocoClassInfo, and flushContents uses the same numbering.
      ODITheHashCode = value. getIntField(1, c);
   this.formaTroco = value.getIntField(2, c);
   this.valor = (CSIBigDecimal) value.getClassField(3, c);
   }

   public void flushContents(GenericObject value) {
      ClassInfo c = myOdiClassInfoInstance;
      value.setIntField(1, ODITheHashCode, c);
   value.setIntField(2, this.formaTroco, c);
   value.setClassField(3, this.valor, c);
   }

   public void clearContents() {
    ODITheHashCode = 0;
   this.formaTroco = 0;
   this.valor = null;
   }

   /**
    * TrocoClassInfo.create calls this constructor; the fields stay unset until initializeContents
    * fills them.
    */
   public Troco(ClassInfo c) {}

}
