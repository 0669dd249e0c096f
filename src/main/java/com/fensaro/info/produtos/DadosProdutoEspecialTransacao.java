package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoString;

import java.lang.reflect.Field;

/**
 * Dados Produto Especial para a Transacao
 */
public class DadosProdutoEspecialTransacao
   extends com.fensaro.info.produtos.DadosProdutoTransacao {
   /**
    * Indica o valor de desconto ou acrescimo sobre o preco
    */
   private DadoCSIBigDecimal descontoAcrescimo;
   /**
    * Indica o valor de desconto ou acrescimo sobre o preco PERCENTUAL
    */
   private DadoCSIBigDecimal descontoAcrescimoPercentual;
   /**
    * Produto base do produto especial
    */
   private DadoString produto;
/**
 * Unlike DadosProdutoAgregadoTransacao, nothing is set here, so every getter returns null until a
 * setter or initializeContents runs.
 */
public DadosProdutoEspecialTransacao() {
	super();
}
/**
 * Assesso para descontoAcrescimo
 *
 * @return DadoCSIBigDecimal
 */
public DadoCSIBigDecimal getDescontoAcrescimo() {
   // Loads persistent contents first when the negative state shows they are not yet fetched.
   if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);

	return descontoAcrescimo;
}
/**
 * Assesso para descontoAcrescimoPercentual
 *
 * @return DadoCSIBigDecimal
 */
public DadoCSIBigDecimal getDescontoAcrescimoPercentual() {
   if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);

	return descontoAcrescimoPercentual;
}
/**
 * Assesso para produto
 *
 * @return DadoString
 */
public DadoString getProduto() {
   if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);

	return produto;
}
    /**
     * Reseta a indicacao de alteracao de todos os campos Dado,
     * indicando que a atualizacao (para o update) ja' foi feita.
     */    
    public void resetAtualizaCampos() {
      try {
        // Covers only descontoAcrescimo, descontoAcrescimoPercentual and produto; inherited fields
        // keep their change flags.
        Field[] campos = this.getClass().getDeclaredFields();
        Field[] ultimoCampos = null;
        Field[] ultimoCamposDado = null;
        Field[] ultimoCamposNaoNulo = null;

        for (int i = 0; i < campos.length; i++) {
          if (!(campos == ultimoCampos)) {
            com.odi.ObjectStore.fetch(campos);
            ultimoCampos = campos;
          }
          // Null values fail the instanceof test and are never cast.
          if (campos[i].get(this) instanceof Dado) {
            if (!(campos == ultimoCamposDado)) {
              com.odi.ObjectStore.fetch(campos);
              ultimoCamposDado = campos;
            }
            if (campos[i].get(this) != null) {
              if (!(campos == ultimoCamposNaoNulo)) {
                com.odi.ObjectStore.fetch(campos);
                ultimoCamposNaoNulo = campos;
              }
              ((Dado)campos[i].get(this)).resetAltera();
            }
          }
        }        
      }
      catch (Exception e) {
      }
    }
/**
 * Atribuicao para descontoAcrescimo
 *
 *@param valor DadoCSIBigDecimal
 */
public void setDescontoAcrescimo(DadoCSIBigDecimal valor) {
   // Bit 2 set means the store tracks the object; it is dirtied before the change so the commit
   // includes it.
   if ((ODIObjectState & 2) != 0) {
     com.odi.ObjectStore.dirty(this);
   }

	descontoAcrescimo = valor;
}
/**
 * Atribuicao para descontoAcrescimoPercentual
 *
 *@param valor DadoCSIBigDecimal
 */
public void setDescontoAcrescimoPercentual(DadoCSIBigDecimal valor) {
   if ((ODIObjectState & 2) != 0) {
     com.odi.ObjectStore.dirty(this);
   }

	descontoAcrescimoPercentual = valor;
}
/**
 * Atribuicao para produto base
 *
 */
public void setProduto(DadoString produtoBase) {
   if ((ODIObjectState & 2) != 0) {
     com.odi.ObjectStore.dirty(this);
   }
	produto = produtoBase;
}
   public void initializeContents(com.odi.GenericObject go)
   {
     // Slot numbers 1 to 3 follow DadosProdutoEspecialTransacaoClassInfo.fields; they must stay in
     // step with flushContents.
     descontoAcrescimo = (DadoCSIBigDecimal)go.getClassField(1, myOdiClassInfoInstance);
     descontoAcrescimoPercentual = (DadoCSIBigDecimal)go.getClassField(2, myOdiClassInfoInstance);
     produto = (DadoString)go.getClassField(3, myOdiClassInfoInstance);
     super.initializeContents(go);
   }
   public void flushContents(com.odi.GenericObject go)
   {
     // Same slot order as initializeContents; the superclass fields are written afterwards.
     go.setClassField(1, descontoAcrescimo, myOdiClassInfoInstance);
     go.setClassField(2, descontoAcrescimoPercentual, myOdiClassInfoInstance);
     go.setClassField(3, produto, myOdiClassInfoInstance);
     super.flushContents(go);
   }
   public void clearContents()
   {
     descontoAcrescimo = null;
     descontoAcrescimoPercentual = null;
     produto = null;
     super.clearContents();
   }
   /**
    * Entry point for the store's create method; contents are filled later by initializeContents.
    */
   public DadosProdutoEspecialTransacao(com.odi.ClassInfo ci) { super(ci); }

   static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.produtos.DadosProdutoEspecialTransacao");
}
