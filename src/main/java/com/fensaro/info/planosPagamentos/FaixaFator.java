/*
 * Holds a day range with an inclusive start and end plus a CSIBigDecimal factor, as an ObjectStore
 * persistent object. Each getter and checking setter calls ObjectStore.fetch when the state byte
 * is negative, and each setter calls ObjectStore.dirty when the bit of value 2 is set, before it
 * touches a field. The setters keep diasInicio no greater than diasFinal, so the order in which a
 * range is changed matters. initializeContents and flushContents copy the four persistent fields
 * by index, through the class info looked up in the static block.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

public class FaixaFator implements Persistente, IPersistent {
   private int ODITheHashCode;
   private int diasInicio;
   private int diasFinal;
   /**
    * Only the two day bounds go into the key built by getChave; the factor plays no part in it.
    */
   private CSIBigDecimal fator;
   private transient ObjectReference ODIref;
   public transient byte ODIObjectState;
   static ClassInfo myOdiClassInfoInstance;

   private FaixaFator() {
      this.ODITheHashCode = HashPersistent.getNextHashCode();
      this.fator = CSIBigDecimal.getZero();
   }

   /**
    * Order matters here. Both bounds start at 0, and setDiasFinal runs first so that setDiasInicio
    * is checked against the real end. For (5, 10) the end passes (10 >= 0), then the start passes
    * (5 <= 10). For (10, 5) the start check fails (10 > 5) and ExcecaoIntervaloFaixaInvalido is
    * thrown. A negative end such as -1 fails at once because -1 < 0.
    */
   public FaixaFator(int diasIni, int diasFinal, CSIBigDecimal fator) throws ExcecaoIntervaloFaixaInvalido {
      this.ODITheHashCode = HashPersistent.getNextHashCode();
      this.fator = CSIBigDecimal.getZero();
      this.setDiasInicio(0);
      this.setDiasFinal(diasFinal);
      this.setDiasInicio(diasIni);
      this.setFator(fator);
   }

   /**
    * Both bounds are inclusive: for the range 5 to 10, days 5 and 10 return true and day 11
    * returns false.
    */
   public boolean consultaDiaEmFaixa(int dia) {
      if (this.ODIObjectState < 0) {
         ObjectStore.fetch(this);
      }

      return dia >= this.diasInicio && dia <= this.diasFinal;
   }

   /**
    * A new ChaveFaixaFator is built on every call from the two bounds.
    */
   public Chave getChave() {
      ChaveFaixaFator ch = new ChaveFaixaFator(this.getDiasInicio(), this.getDiasFinal());
      return ch;
   }

   public String getChaveString() {
      ChaveFaixaFator ch = new ChaveFaixaFator(this.getDiasInicio(), this.getDiasFinal());
      return ch.toString();
   }

   public int getDiasFinal() {
      if (this.ODIObjectState < 0) {
         ObjectStore.fetch(this);
      }

      return this.diasFinal;
   }

   public int getDiasInicio() {
      if (this.ODIObjectState < 0) {
         ObjectStore.fetch(this);
      }

      return this.diasInicio;
   }

   public CSIBigDecimal getFator() {
      if (this.ODIObjectState < 0) {
         ObjectStore.fetch(this);
      }

      return this.fator;
   }

   /**
    * To move a range forward, such as from 5..10 to 20..30, call setDiasFinal(30) before
    * setDiasInicio(20); the other order throws because 20 > 10. An end equal to the start is
    * accepted.
    */
   public void setDiasFinal(int novoDiaFinal) throws ExcecaoIntervaloFaixaInvalido {
      if (this.ODIObjectState < 0) {
         ObjectStore.fetch(this);
      }

      if (novoDiaFinal < this.diasInicio) {
         throw new ExcecaoIntervaloFaixaInvalido();
      } else {
         if ((this.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
         }

         this.diasFinal = novoDiaFinal;
      }
   }

   /**
    * A start above the current end is rejected. To move a range backward, such as from 20..30 to
    * 5..10, call setDiasInicio(5) before setDiasFinal(10).
    */
   public void setDiasInicio(int novoDiaInicio) throws ExcecaoIntervaloFaixaInvalido {
      if (this.ODIObjectState < 0) {
         ObjectStore.fetch(this);
      }

      if (novoDiaInicio > this.diasFinal) {
         throw new ExcecaoIntervaloFaixaInvalido();
      } else {
         if ((this.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
         }

         this.diasInicio = novoDiaInicio;
      }
   }

   /**
    * No check is made here, so any value, including null, is stored.
    */
   public void setFator(CSIBigDecimal novoFator) {
      if ((this.ODIObjectState & 2) != 0) {
         ObjectStore.dirty(this);
      }

      this.fator = novoFator;
   }

   public ObjectReference ODIgetRef() {
      return this.ODIref;
   }

   public void ODIsetRef(ObjectReference ref) {
      this.ODIref = ref;
   }

   public byte ODIgetState() {
      return this.ODIObjectState;
   }

   public void ODIsetState(byte state) {
      this.ODIObjectState = state;
   }

   /**
    * Object.clone makes the copy, so it shares the fator reference. It then gets a fresh hash
    * code, no store reference and state 0.
    */
   protected synchronized Object clone() throws CloneNotSupportedException {
      if (this.ODIObjectState < 0) {
         ObjectStore.fetch(this);
      }

      FaixaFator ODI_copy = (FaixaFator)super.clone();
      ODI_copy.ODITheHashCode = ODI_copy.ODIComputeHashCode();
      ODI_copy.ODIref = null;
      ODI_copy.ODIObjectState = 0;
      return ODI_copy;
   }

   /**
    * Returns the number HashPersistent assigned at construction, or the one read back by
    * initializeContents. It is not derived from the range or the factor.
    */
   public int hashCode() {
      if (this.ODIObjectState < 0) {
         ObjectStore.fetch(this);
      }

      return this.ODITheHashCode;
   }

   private int ODIComputeHashCode() {
      return HashPersistent.getNextHashCode();
   }

   /**
    * Indices 1 to 4 follow the field order declared in FaixaFatorClassInfo. flushContents writes
    * the same indices, so both methods and that array must change together.
    */
   public void initializeContents(GenericObject object) {
      ClassInfo classInfo = myOdiClassInfoInstance;
      this.ODITheHashCode = object.getIntField(1, classInfo);
      this.diasInicio = object.getIntField(2, classInfo);
      this.diasFinal = object.getIntField(3, classInfo);
      this.fator = (CSIBigDecimal)object.getClassField(4, classInfo);
   }

   public void flushContents(GenericObject object) {
      ClassInfo classInfo = myOdiClassInfoInstance;
      object.setIntField(1, this.ODITheHashCode, classInfo);
      object.setIntField(2, this.diasInicio, classInfo);
      object.setIntField(3, this.diasFinal, classInfo);
      object.setClassField(4, this.fator, classInfo);
   }

   /**
    * Every persistent field goes back to 0 or null; fator becomes null here, unlike the zero set
    * by the constructors.
    */
   public void clearContents() {
      this.ODITheHashCode = 0;
      this.diasInicio = 0;
      this.diasFinal = 0;
      this.fator = null;
   }

   /**
    * FaixaFatorClassInfo.create uses this constructor. Only the hash code is set: fator stays null
    * and both bounds stay 0 until initializeContents fills them.
    */
   public FaixaFator(ClassInfo info) {
      this.ODITheHashCode = HashPersistent.getNextHashCode();
   }

   static {
      // Looked up by class name once, when the class loads; initializeContents and flushContents
      // both read this shared instance.
      myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.planosPagamentos.FaixaFator");
   }
}
