/*
 * Pairs a forma key of type ChaveInteira with an autorizadora key of type ChaveString, plus two
 * name strings, as an ObjectStore persistent object. Getters and the checking setters call
 * ObjectStore.fetch when the state byte is negative. Setters call ObjectStore.dirty when the bit
 * of value 2 is set, before they touch fields. The public constructor requires both keys to be
 * non-null, and getChave relies on this when it calls toString on them. initializeContents and
 * flushContents move the five persistent fields by index, and FormaAutorizadoraExtensivel chains
 * to both.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.recebimentos.ExcecaoFormasRecebimentoInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ExcecaoAutorizadoraInvalida;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

public class FormaAutorizadora implements Persistente, IPersistent {
   private int ODITheHashCode;
   private static final long serialVersionUID = 6283733296898985214L;
   private ChaveInteira forma;
   private ChaveString autorizadora;
   /**
    * nomeAutorizadora and nomeForma take no part in equals or getChave. The constructor does not
    * set them, so they stay null until their setters run.
    */
   private String nomeAutorizadora;
   private String nomeForma;
   private transient ObjectReference ODIref;
   public transient byte ODIObjectState;
   static ClassInfo myOdiClassInfoInstance;

   private FormaAutorizadora() {
      this.ODITheHashCode = HashPersistent.getNextHashCode();
   }

   /**
    * Only forma and autorizadora are compared, through Procedimentos.compara. The two names are
    * ignored, so objects that differ only in their names are equal.
    */
   public boolean equals(Object obj) {
      if (!(obj instanceof FormaAutorizadora)) {
         return false;
      } else {
         FormaAutorizadora aux = (FormaAutorizadora)obj;
         return Procedimentos.compara(this.getForma(), aux.getForma()) && Procedimentos.compara(this.getAutorizadora(), aux.getAutorizadora()) ? true : false;
      }
   }

   /**
    * Builds a new ChaveFormaAutorizadora on every call from the string forms of both keys. Both
    * keys must be non-null: the two-argument constructor ensures this, but an instance still
    * waiting for initializeContents does not.
    */
   public Chave getChave() {
      ChaveFormaAutorizadora chave = new ChaveFormaAutorizadora(this.getForma().toString(), this.getAutorizadora().toString());
      return chave;
   }

   public String getChaveString() {
      return this.getChave().toString();
   }

   /**
    * forma is checked first, so a null forma throws ExcecaoFormasRecebimentoInvalida before
    * autorizadora is looked at.
    */
   public FormaAutorizadora(ChaveInteira novaForma, ChaveString novaAutorizadora) throws ExcecaoAutorizadoraInvalida, ExcecaoFormasRecebimentoInvalida {
      this.ODITheHashCode = HashPersistent.getNextHashCode();
      this.setForma(novaForma);
      this.setAutorizadora(novaAutorizadora);
   }

   public ChaveString getAutorizadora() {
      if (this.ODIObjectState < 0) {
         ObjectStore.fetch(this);
      }

      return this.autorizadora;
   }

   public ChaveInteira getForma() {
      if (this.ODIObjectState < 0) {
         ObjectStore.fetch(this);
      }

      return this.forma;
   }

   /**
    * A null value is rejected with ExcecaoAutorizadoraInvalida, and the current value stays
    * unchanged.
    */
   public void setAutorizadora(ChaveString novaAutorizadora) throws ExcecaoAutorizadoraInvalida {
      if (this.ODIObjectState < 0) {
         ObjectStore.fetch(this);
      }

      if (novaAutorizadora == null) {
         throw new ExcecaoAutorizadoraInvalida();
      } else {
         if ((this.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
         }

         this.autorizadora = novaAutorizadora;
      }
   }

   public void setForma(ChaveInteira novaForma) throws ExcecaoFormasRecebimentoInvalida {
      if (this.ODIObjectState < 0) {
         ObjectStore.fetch(this);
      }

      if (novaForma == null) {
         throw new ExcecaoFormasRecebimentoInvalida();
      } else {
         if ((this.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
         }

         this.forma = novaForma;
      }
   }

   public String getNomeAutorizadora() {
      if (this.ODIObjectState < 0) {
         ObjectStore.fetch(this);
      }

      return this.nomeAutorizadora;
   }

   public String getNomeForma() {
      if (this.ODIObjectState < 0) {
         ObjectStore.fetch(this);
      }

      return this.nomeForma;
   }

   /**
    * Accepts any value, including null; the name setters do no validation.
    */
   public void setNomeAutorizadora(String newNomeAutorizadora) {
      if ((this.ODIObjectState & 2) != 0) {
         ObjectStore.dirty(this);
      }

      this.nomeAutorizadora = newNomeAutorizadora;
   }

   public void setNomeForma(String newNomeForma) {
      if ((this.ODIObjectState & 2) != 0) {
         ObjectStore.dirty(this);
      }

      this.nomeForma = newNomeForma;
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
    * Object.clone makes the copy, so it shares the key and name references. It then gets a fresh
    * hash code, no store reference and state 0.
    */
   protected synchronized Object clone() throws CloneNotSupportedException {
      if (this.ODIObjectState < 0) {
         ObjectStore.fetch(this);
      }

      FormaAutorizadora ODI_copy = (FormaAutorizadora)super.clone();
      ODI_copy.ODITheHashCode = ODI_copy.ODIComputeHashCode();
      ODI_copy.ODIref = null;
      ODI_copy.ODIObjectState = 0;
      return ODI_copy;
   }

   /**
    * Returns the number HashPersistent assigned at construction, or the one read by
    * initializeContents. It is not derived from forma or autorizadora.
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
    * Indices 1 to 5 follow the field order in FormaAutorizadoraClassInfo. flushContents writes the
    * same indices, and the subclass calls both methods after handling its own fields.
    */
   public void initializeContents(GenericObject object) {
      ClassInfo classInfo = myOdiClassInfoInstance;
      this.ODITheHashCode = object.getIntField(1, classInfo);
      this.forma = (ChaveInteira)object.getClassField(2, classInfo);
      this.autorizadora = (ChaveString)object.getClassField(3, classInfo);
      this.nomeAutorizadora = object.getStringField(4, classInfo);
      this.nomeForma = object.getStringField(5, classInfo);
   }

   public void flushContents(GenericObject object) {
      ClassInfo classInfo = myOdiClassInfoInstance;
      object.setIntField(1, this.ODITheHashCode, classInfo);
      object.setClassField(2, this.forma, classInfo);
      object.setClassField(3, this.autorizadora, classInfo);
      object.setStringField(4, this.nomeAutorizadora, classInfo);
      object.setStringField(5, this.nomeForma, classInfo);
   }

   /**
    * All five persistent fields, the hash code included, go back to 0 or null.
    */
   public void clearContents() {
      this.ODITheHashCode = 0;
      this.forma = null;
      this.autorizadora = null;
      this.nomeAutorizadora = null;
      this.nomeForma = null;
   }

   /**
    * Used by FormaAutorizadoraClassInfo.create and by the subclass's ClassInfo constructor. The
    * keys stay null until initializeContents fills them.
    */
   public FormaAutorizadora(ClassInfo info) {
      this.ODITheHashCode = HashPersistent.getNextHashCode();
   }

   static {
      // Looked up by class name once and shared by initializeContents and flushContents.
      myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.planosPagamentos.FormaAutorizadora");
   }
}
