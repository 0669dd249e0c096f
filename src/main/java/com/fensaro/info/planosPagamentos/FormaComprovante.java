/*
 * Links a FormasRecebimento to a layoutCliente and a layoutLoja Layout, as an ObjectStore
 * persistent object. Three constructors set the forma alone, with one layout, or with both
 * layouts, each through a setter that rejects null. Getters and checking setters call
 * ObjectStore.fetch when the state byte is negative, and setters mark the object dirty when the
 * bit of value 2 is set. The key comes only from the forma, while equals also compares both
 * layouts. initializeContents and flushContents move the four persistent fields by index, through
 * the class info looked up in the static block.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.recebimentos.ExcecaoFormasRecebimentoInvalida;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.services.exceptions.ExcecaoLayoutInvalido;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

public class FormaComprovante implements Persistente, IPersistent {
   private int ODITheHashCode;
   private FormasRecebimento forma;
   private Layout layoutCliente;
   private Layout layoutLoja;
   private transient ObjectReference ODIref;
   public transient byte ODIObjectState;
   static ClassInfo myOdiClassInfoInstance;

   private FormaComprovante() {
      this.ODITheHashCode = HashPersistent.getNextHashCode();
   }

   /**
    * Both layouts stay null; a null forma throws ExcecaoFormasRecebimentoInvalida.
    */
   public FormaComprovante(FormasRecebimento novaForma) throws ExcecaoLayoutInvalido, ExcecaoFormasRecebimentoInvalida {
      this.ODITheHashCode = HashPersistent.getNextHashCode();
      this.setForma(novaForma);
   }

   /**
    * Only layoutCliente is set, and layoutLoja stays null. forma is checked first, so a null forma
    * throws before a null layout is seen.
    */
   public FormaComprovante(FormasRecebimento novaForma, Layout novoComprovante) throws ExcecaoLayoutInvalido, ExcecaoFormasRecebimentoInvalida {
      this.ODITheHashCode = HashPersistent.getNextHashCode();
      this.setForma(novaForma);
      this.setLayoutCliente(novoComprovante);
   }

   /**
    * The checks run in the order forma, cliente, loja. The first null one throws, and the setters
    * after it do not run.
    */
   public FormaComprovante(FormasRecebimento novaForma, Layout cliente, Layout loja) throws ExcecaoLayoutInvalido, ExcecaoFormasRecebimentoInvalida {
      this.ODITheHashCode = HashPersistent.getNextHashCode();
      this.setForma(novaForma);
      this.setLayoutCliente(cliente);
      this.setLayoutLoja(loja);
   }

   /**
    * Compares forma and both layouts through Procedimentos.compara; all three must match.
    */
   public boolean equals(Object obj) {
      if (!(obj instanceof FormaComprovante)) {
         return false;
      } else {
         FormaComprovante aux = (FormaComprovante)obj;
         return Procedimentos.compara(this.getForma(), aux.getForma()) && Procedimentos.compara(this.getLayoutCliente(), aux.getLayoutCliente()) && Procedimentos.compara(this.getLayoutLoja(), aux.getLayoutLoja()) ? true : false;
      }
   }

   /**
    * Delegates to the forma's own key, so two objects with the same forma but different layouts
    * give the same key. A null forma, as on an instance from the ClassInfo constructor before
    * initializeContents, makes this throw NullPointerException.
    */
   public Chave getChave() {
      return this.getForma().getChave();
   }

   public String getChaveString() {
      return this.getChave().toString();
   }

   public FormasRecebimento getForma() {
      if (this.ODIObjectState < 0) {
         ObjectStore.fetch(this);
      }

      return this.forma;
   }

   public Layout getLayoutCliente() {
      if (this.ODIObjectState < 0) {
         ObjectStore.fetch(this);
      }

      return this.layoutCliente;
   }

   public Layout getLayoutLoja() {
      if (this.ODIObjectState < 0) {
         ObjectStore.fetch(this);
      }

      return this.layoutLoja;
   }

   public void setForma(FormasRecebimento novaForma) throws ExcecaoFormasRecebimentoInvalida {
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

   /**
    * A null layout is rejected with ExcecaoLayoutInvalido carrying "LAY002", and setLayoutLoja
    * does the same with "LAY003". Once a layout is set, these setters cannot put it back to null.
    */
   public void setLayoutCliente(Layout novoComprovante) throws ExcecaoLayoutInvalido {
      if (this.ODIObjectState < 0) {
         ObjectStore.fetch(this);
      }

      if (novoComprovante == null) {
         throw new ExcecaoLayoutInvalido("LAY002");
      } else {
         if ((this.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
         }

         this.layoutCliente = novoComprovante;
      }
   }

   public void setLayoutLoja(Layout novoComprovante) throws ExcecaoLayoutInvalido {
      if (this.ODIObjectState < 0) {
         ObjectStore.fetch(this);
      }

      if (novoComprovante == null) {
         throw new ExcecaoLayoutInvalido("LAY003");
      } else {
         if ((this.ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
         }

         this.layoutLoja = novoComprovante;
      }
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
    * Object.clone makes the copy, so it shares the forma and layout references. It then gets a
    * fresh hash code, no store reference and state 0.
    */
   protected synchronized Object clone() throws CloneNotSupportedException {
      if (this.ODIObjectState < 0) {
         ObjectStore.fetch(this);
      }

      FormaComprovante ODI_copy = (FormaComprovante)super.clone();
      ODI_copy.ODITheHashCode = ODI_copy.ODIComputeHashCode();
      ODI_copy.ODIref = null;
      ODI_copy.ODIObjectState = 0;
      return ODI_copy;
   }

   /**
    * Returns the number HashPersistent assigned at construction, or the one read by
    * initializeContents. It is not derived from forma or the layouts.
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
    * Indices 1 to 4 follow the order ODITheHashCode, forma, layoutCliente, layoutLoja.
    * flushContents writes the same indices, so the two methods must stay in step.
    */
   public void initializeContents(GenericObject object) {
      ClassInfo classInfo = myOdiClassInfoInstance;
      this.ODITheHashCode = object.getIntField(1, classInfo);
      this.forma = (FormasRecebimento)object.getClassField(2, classInfo);
      this.layoutCliente = (Layout)object.getClassField(3, classInfo);
      this.layoutLoja = (Layout)object.getClassField(4, classInfo);
   }

   public void flushContents(GenericObject object) {
      ClassInfo classInfo = myOdiClassInfoInstance;
      object.setIntField(1, this.ODITheHashCode, classInfo);
      object.setClassField(2, this.forma, classInfo);
      object.setClassField(3, this.layoutCliente, classInfo);
      object.setClassField(4, this.layoutLoja, classInfo);
   }

   /**
    * All four persistent fields, the hash code included, go back to 0 or null.
    */
   public void clearContents() {
      this.ODITheHashCode = 0;
      this.forma = null;
      this.layoutCliente = null;
      this.layoutLoja = null;
   }

   /**
    * Builds the empty instance the store fills. Only the hash code is set; forma and both layouts
    * stay null until initializeContents.
    */
   public FormaComprovante(ClassInfo info) {
      this.ODITheHashCode = HashPersistent.getNextHashCode();
   }

   static {
      // Looked up by class name once and shared by initializeContents and flushContents.
      myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.planosPagamentos.FormaComprovante");
   }
}
