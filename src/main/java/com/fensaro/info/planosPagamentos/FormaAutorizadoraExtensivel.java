/*
 * Extends FormaAutorizadora with three persisted arrays of boolean, long and Object slots. Only
 * the Object array is allocated, and its slot 0 holds a CSIVector of card-type codes.
 * setCodTipoCartao and getCodTipoCartao fetch the object, then dirty or fetch the array itself
 * before they touch slot 0, and both catch and ignore any exception. initializeContents,
 * flushContents and clearContents handle the three arrays first, then hand over to the parent for
 * the inherited fields.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.recebimentos.ExcecaoFormasRecebimentoInvalida;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ExcecaoAutorizadoraInvalida;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.util.CSIVector;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Iterator;

public class FormaAutorizadoraExtensivel extends FormaAutorizadora implements Persistente {
   private static final long serialVersionUID = -881218413548919188L;
   private boolean[] atributosBooleanos;
   private long[] atributosLong;
   private Object[] atributosObject;
   private static final int POS_OBJ_COD_TIPO_CARTAO = 0;
   static ClassInfo myOdiClassInfoInstance;

   /**
    * super has already validated and stored both keys; the repeated setters check them again
    * before the Object array is allocated.
    */
   public FormaAutorizadoraExtensivel(ChaveInteira forma, ChaveString autorizadora) throws ExcecaoAutorizadoraInvalida, ExcecaoFormasRecebimentoInvalida {
      super(forma, autorizadora);
      this.setForma(forma);
      this.setAutorizadora(autorizadora);
      this.inicializaArrays();
   }

   /**
    * Allocates only atributosObject, with length 1 for slot 0; atributosBooleanos and
    * atributosLong stay null.
    */
   private void inicializaArrays() {
      if ((super.ODIObjectState & 2) != 0) {
         ObjectStore.dirty(this);
      }

      this.atributosObject = new Object[1];
   }

   /**
    * Any exception, such as when atributosObject is null, is caught and ignored, so the method
    * returns normally without storing the value.
    */
   public void setCodTipoCartao(CSIVector cod_tipo_cartao) {
      try {
         if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
         }

         Object[] atributosObject = this.atributosObject;
         ObjectStore.dirty(atributosObject);
         atributosObject[0] = cod_tipo_cartao;
      } catch (Exception err) {
      }

   }

   /**
    * Returns slot 0, which is null on a new instance until setCodTipoCartao runs. If reading the
    * array throws, the empty CSIVector created first is returned instead.
    */
   public CSIVector getCodTipoCartao() {
      if (super.ODIObjectState < 0) {
         ObjectStore.fetch(this);
      }

      CSIVector cod_tipo_cartao = new CSIVector();

      try {
         Object[] atributosObject = this.atributosObject;
         ObjectStore.fetch(atributosObject);
         cod_tipo_cartao = (CSIVector)atributosObject[0];
      } catch (Exception err) {
      }

      return cod_tipo_cartao;
   }

   /**
    * getCodTipoCartao runs twice, once for the null check and once for the iterator; every element
    * returned by next is discarded.
    */
   public void touch() {
      // percorre os tipos de cartão para carregá-los do banco
      if (this.getCodTipoCartao() != null) {
         Iterator iterator = this.getCodTipoCartao().iterator();

         while(iterator.hasNext()) {
            iterator.next();
         }
      }

   }

   /**
    * Reads indices 1 to 3 through this class's own info, then lets the parent read its indices 1
    * to 5 through its own class info.
    */
   public void initializeContents(GenericObject object) {
      ClassInfo classInfo = myOdiClassInfoInstance;
      this.atributosBooleanos = (boolean[])object.getArrayField(1, classInfo);
      this.atributosLong = (long[])object.getArrayField(2, classInfo);
      this.atributosObject = (Object[])object.getArrayField(3, classInfo);
      super.initializeContents(object);
   }

   public void flushContents(GenericObject object) {
      ClassInfo classInfo = myOdiClassInfoInstance;
      object.setArrayField(1, this.atributosBooleanos, classInfo);
      object.setArrayField(2, this.atributosLong, classInfo);
      object.setArrayField(3, this.atributosObject, classInfo);
      super.flushContents(object);
   }

   public void clearContents() {
      this.atributosBooleanos = null;
      this.atributosLong = null;
      this.atributosObject = null;
      super.clearContents();
   }

   /**
    * Only the parent's hash code is set; all three arrays stay null until initializeContents.
    */
   public FormaAutorizadoraExtensivel(ClassInfo info) {
      super(info);
   }

   static {
      myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.planosPagamentos.FormaAutorizadoraExtensivel");
   }
}
