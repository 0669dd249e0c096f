/*
 * Persists a product-category discount type that adds four values to its parent, kept in three
 * small arrays: two decimal starting discounts in the Object array, a total flag in the long array
 * and a loyal-customer flag in the boolean array. Every accessor first fetches this object when
 * its state field is negative. It then calls ObjectStore.fetch on the array before a read or
 * ObjectStore.dirty before a write. initializeContents, flushContents and clearContents move the
 * arrays to and from the stored form, while getDados and getChave expose the extra values next to
 * the inherited ones.
 */
package com.fensaro.info.produtos.desconto;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class TipoDescontoProdutoMercadologicoExtensivel extends TipoDescontoProdutoMercadologico
{

   private static final long serialVersionUID = 3257564010118394675L;

   /**
    * In atributosObject, slot 0 holds the starting discount amount and slot 1 the starting
    * percentage; the long and boolean arrays each use only slot 0.
    */
   private static final int OBJECT_POS_DESC_VALOR_INICIAL = 0;
   private static final int OBJECT_POS_DESC_PERCEN_INICIAL = 1;
   private static final int LONG_POS_FLAG_TOTAL = 0;
   private static final int BOOLEAN_POS_CLIENTE_FIDELIZADO = 0;

   private boolean atributosBoolean[];
   private long atributosLong[];
   private Object atributosObject[];

   /**
    * Allocates each array one longer than its highest slot; when bit 0x2 of the state is set it
    * marks this object dirty first, because the array fields are being replaced.
    */
   private void inicializaArrays()
   {
      if ((this.ODIObjectState & 0x2) != 0)
      {
         ObjectStore.dirty(this);
      }
      atributosObject = new Object[2];
      atributosLong = new long[1];
      atributosBoolean = new boolean[1];
   }

   public DadosGerais getDados()
   {

      // Starts from the parent's data and adds only the extension values that are set: a null
      // decimal or a zero total flag leaves that entry as the parent produced it, so flagTotal 0
      // adds no DadoInt.
      DadosTipoDescontoProdutoMercadologico dados = (DadosTipoDescontoProdutoMercadologico) super.getDados();

      if (getDescontoPercentualInicial() != null)
      {
         DadoCSIBigDecimal dadoCsiBigDecimal = new DadoCSIBigDecimal();
         dadoCsiBigDecimal.setValor(getDescontoPercentualInicial());
         dados.setDescontoPercentualInicial(dadoCsiBigDecimal);
      }
      if (getDescontoValorInicial() != null)
      {
         DadoCSIBigDecimal dadoCsiBigDecimal = new DadoCSIBigDecimal();
         dadoCsiBigDecimal.setValor(getDescontoValorInicial());
         dados.setDescontoValorInicial(dadoCsiBigDecimal);
      }
      if (getFlagTotal() != 0)
      {
         DadoInt dadoInt = new DadoInt();
         dadoInt.setValor(getFlagTotal());
         dados.setFlagTotal(dadoInt);
      }


      // The loyal-customer flag is always copied because it has no unset value; with no boolean
      // array it reads as true.
      boolean flagFidelizado = getFlagFidelizado();

      DadoBoolean dadoflagFidelizado = new DadoBoolean();
      dadoflagFidelizado.setValor(flagFidelizado);
      dados.setFlagFidelizado(dadoflagFidelizado);

      return dados;
   }

   public int getFlagTotal()
   {
      if (this.ODIObjectState < 0)
         ObjectStore.fetch(this);

      long[] l = atributosLong;
      ObjectStore.fetch(l);
      // The value is stored as a long and cast back to int on read; setFlagTotal widens an int, so
      // values written through it come back unchanged.
      return (int) l[LONG_POS_FLAG_TOTAL];
   }

   public void setFlagTotal(int flagTotal)
   {
      if (this.ODIObjectState < 0)
         ObjectStore.fetch(this);

      long[] l = atributosLong;
      ObjectStore.dirty(l);
      l[LONG_POS_FLAG_TOTAL] = flagTotal;
   }

   public CSIBigDecimal getDescontoPercentualInicial()
   {
      if (this.ODIObjectState < 0)
         ObjectStore.fetch(this);

      Object[] l = atributosObject;
      ObjectStore.fetch(l);
      return ((CSIBigDecimal) l[OBJECT_POS_DESC_PERCEN_INICIAL]);

   }

   public void setDescontoPercentualInicial(CSIBigDecimal descontoPercentInicial)
   {
      if (this.ODIObjectState < 0)
         ObjectStore.fetch(this);

      Object[] l = atributosObject;
      ObjectStore.dirty(l);
      l[OBJECT_POS_DESC_PERCEN_INICIAL] = descontoPercentInicial;
   }

   public CSIBigDecimal getDescontoValorInicial()
   {
      if (this.ODIObjectState < 0)
         ObjectStore.fetch(this);

      Object[] l = atributosObject;
      ObjectStore.fetch(l);
      return ((CSIBigDecimal) l[OBJECT_POS_DESC_VALOR_INICIAL]);

   }

   public void setDescontoValorInicial(CSIBigDecimal descontoValorInicial)
   {
      if (this.ODIObjectState < 0)
         ObjectStore.fetch(this);

      Object[] l = atributosObject;
      ObjectStore.dirty(l);
      l[OBJECT_POS_DESC_VALOR_INICIAL] = descontoValorInicial;
   }

   public boolean getFlagFidelizado()
   {
      if (this.ODIObjectState < 0)
         ObjectStore.fetch(this);

      // With no boolean array, or an empty one, the flag defaults to true instead of failing on
      // the index.
      if ((atributosBoolean == null) || (atributosBoolean.length == 0))
         return true;
      boolean[] b = atributosBoolean;
      ObjectStore.fetch(b);
      return b[BOOLEAN_POS_CLIENTE_FIDELIZADO];
   }

   public void setFlagFidelizado(boolean flagFidelizado)
   {
      if (this.ODIObjectState < 0)
         ObjectStore.fetch(this);

      boolean[] b = atributosBoolean;
      ObjectStore.dirty(b);
      b[BOOLEAN_POS_CLIENTE_FIDELIZADO] = flagFidelizado;
   }

   public com.fensaro.info.tiposGerais.Chave getChave()
   {
      // The key is built from the inherited fields plus the loyal-customer flag and the total
      // flag, so both extension values are part of it.
      return new ChaveTipoDescontoProdutoMercadologico(getCodigoProdutoMercadologico(), getCodigoLoja(),
            getTipoDesconto(), getFlagAutomatico(), getFlagFuncionario(), getFlagAutorizacao(), getFlagFidelizado(),
            getFlagTotal());
   }

   /**
    * Only this constructor allocates the arrays; the ClassInfo constructor leaves them for
    * initializeContents to fill.
    */
   public TipoDescontoProdutoMercadologicoExtensivel()
   {
      inicializaArrays();
   }

   @Override
   public void initializeContents(GenericObject desVersao)
   {
      ClassInfo myClassInfo = myOdiClassInfoInstance;
      // Positions 1, 2 and 3 pair with the boolean, long and Object arrays, in the same order as
      // the companion class info's field list; flushContents writes the same positions, so all
      // three places must change together.
      this.atributosBoolean = (boolean[]) desVersao.getArrayField(1, myClassInfo);
      this.atributosLong = (long[]) desVersao.getArrayField(2, myClassInfo);
      this.atributosObject = (Object[]) desVersao.getArrayField(3, myClassInfo);
      super.initializeContents(desVersao);
   }

   @Override
   public void flushContents(GenericObject desVersao)
   {
      ClassInfo myClassInfo = myOdiClassInfoInstance;
      desVersao.setArrayField(1, this.atributosBoolean, myClassInfo);
      desVersao.setArrayField(2, this.atributosLong, myClassInfo);
      desVersao.setArrayField(3, this.atributosObject, myClassInfo);
      super.flushContents(desVersao);
   }

   @Override
   public void clearContents()
   {
      this.atributosBoolean = (boolean[]) null;
      this.atributosLong = (long[]) null;
      this.atributosObject = (Object[]) null;
      super.clearContents();
   }

   public TipoDescontoProdutoMercadologicoExtensivel(ClassInfo desVersao)
   {
      super(desVersao);
   }

   /**
    * Looked up once by this class's fully qualified name, which must match the real class name, as
    * must the one in the companion class's getClassDescriptor.
    */
   static ClassInfo myOdiClassInfoInstance;

   static
   {
      TipoDescontoProdutoMercadologicoExtensivel.myOdiClassInfoInstance = ClassInfo
            .get("com.fensaro.info.produtos.desconto.TipoDescontoProdutoMercadologicoExtensivel");
   }
}
