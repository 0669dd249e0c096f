package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChar;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.util.Procedimentos;

import java.lang.reflect.Field;

/**
 * Adds the discount, cupom detail, price dependency and base product fields to DadosProduto and
 * persists them in slots 1 to 5.
 */
public class DadosProdutoEspecial extends com.fensaro.info.produtos.DadosProduto
{
    /**
     * Indica o valor de desconto ou acrescimo sobre o preco
     */     
    private DadoCSIBigDecimal descontoAcrescimo;
    /**
     * Indica se o produto deve detalhar unidades no cupom fiscal
     */     
    private DadoBoolean detalharUnidadesCupom;
    /**
     * Indica o valor de desconto ou acrescimo sobre o preco PERCENTUAL
     */     
     private DadoCSIBigDecimal descontoAcrescimoPercentual;
    /**
     * Indica o tipo de dependencia de preco
     */     
    private DadoChar tipoDependenciaPreco;
    /**
     * Produto base do produto especial
     */     
    private DadoString produto;
    
    /**
     * Construtor basico, vazio
     */    
    public DadosProdutoEspecial() {
      // The fields stay null until a setter runs, so getters may return null.
      super();
    }
    /**
     * Funcao que determina a igualdade de dois objetos atraves de seus atributos;
     * so' aceita outro objeto da mesma classe
     */
    public boolean equals(Object obj) {

      boolean retorno = false;

      // Also covers null, and subclass instances pass this test, so equality can hold across
      // subclasses when the shared fields match.
      if (!(obj instanceof DadosProdutoEspecial)) {
        retorno = false;
      }
      else {
        DadosProdutoEspecial d = (DadosProdutoEspecial)obj;
        // Compares through the getters so unfetched persistent objects are loaded first. hashCode
        // is not overridden here, so equal objects may hash differently.
        retorno = super.equals(obj) 
          && Procedimentos.compara(getDescontoAcrescimo(),d.getDescontoAcrescimo())  
          && Procedimentos.compara(getDescontoAcrescimoPercentual(),d.getDescontoAcrescimoPercentual())  
          && Procedimentos.compara(getDetalharUnidadesCupom(),d.getDetalharUnidadesCupom())
          && Procedimentos.compara(getProduto(),d.getProduto())
          && Procedimentos.compara(getTipoDependenciaPreco(),d.getTipoDependenciaPreco())
        ;
      }
      return retorno;
    }
/**
 * Assesso para descontoAcrescimo
 *
 * @return DadoCSIBigDecimal
 */
public DadoCSIBigDecimal getDescontoAcrescimo() {
   // A negative state means the contents are not loaded; the fetch fills the field before it is
   // read.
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
 * Assesso para detalharUnidadesCupom
 *
 * @return DadoBoolean
 */
public DadoBoolean getDetalharUnidadesCupom() {
   if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);

	return detalharUnidadesCupom;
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
 * Assesso para dependencia
 *
 * @return DadoChar
 */
public DadoChar getTipoDependenciaPreco() {
   if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);

	return tipoDependenciaPreco;
}
    /**
     * Reseta a indicacao de alteracao de todos os campos Dado,
     * indicando que a atualizacao (para o update) ja' foi feita.
     */    
    public void resetAtualizaCampos() {
      try {
        // Only fields declared in DadosProdutoEspecial are visited; inherited Dado fields are not
        // reset here.
        Field[] campos = this.getClass().getDeclaredFields();
        Field[] ultimoCampos = null;
        Field[] ultimoCamposDado = null;
        Field[] ultimoCamposNaoNulo = null;

        for (int i = 0; i < campos.length; i++) {
          if (!(campos == ultimoCampos)) {
            com.odi.ObjectStore.fetch(campos);
            ultimoCampos = campos;
          }
          // A null field fails instanceof, so it is skipped before the cast.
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
   // Marks the tracked object as modified before the assignment so the new value is written on
   // commit.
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
 * Atribuicao para detalharUnidadesCupom
 *
 *@param valor DadoBoolean
 */
public void setDetalharUnidadesCupom(DadoBoolean valor) {
   if ((ODIObjectState & 2) != 0) {
     com.odi.ObjectStore.dirty(this);
   }

	detalharUnidadesCupom = valor;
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
/**
 * Atribuicao para tipo
 *
 */
public void setTipoDependenciaPreco(DadoChar tipo) {
   if ((ODIObjectState & 2) != 0) {
     com.odi.ObjectStore.dirty(this);
   }

	tipoDependenciaPreco = tipo;
}
   public void initializeContents(com.odi.GenericObject go)
   {
     // Slots 1 to 5 follow the order of DadosProdutoEspecialClassInfo.fields, not the order the
     // fields are declared in this class.
     descontoAcrescimo = (DadoCSIBigDecimal)go.getClassField(1, myOdiClassInfoInstance);
     detalharUnidadesCupom = (DadoBoolean)go.getClassField(2, myOdiClassInfoInstance);
     descontoAcrescimoPercentual = (DadoCSIBigDecimal)go.getClassField(3, myOdiClassInfoInstance);
     tipoDependenciaPreco = (DadoChar)go.getClassField(4, myOdiClassInfoInstance);
     produto = (DadoString)go.getClassField(5, myOdiClassInfoInstance);
     super.initializeContents(go);
   }
   public void flushContents(com.odi.GenericObject go)
   {
     // Writes in the same slot order as initializeContents, then lets the superclass write its own
     // fields.
     go.setClassField(1, descontoAcrescimo, myOdiClassInfoInstance);
     go.setClassField(2, detalharUnidadesCupom, myOdiClassInfoInstance);
     go.setClassField(3, descontoAcrescimoPercentual, myOdiClassInfoInstance);
     go.setClassField(4, tipoDependenciaPreco, myOdiClassInfoInstance);
     go.setClassField(5, produto, myOdiClassInfoInstance);
     super.flushContents(go);
   }
   public void clearContents()
   {
     // Resets every field this class persists; the superclass clears its own.
     descontoAcrescimo = null;
     detalharUnidadesCupom = null;
     descontoAcrescimoPercentual = null;
     tipoDependenciaPreco = null;
     produto = null;
     super.clearContents();
   }
   /**
    * Used by the store's create method to build an instance before initializeContents fills it.
    */
   public DadosProdutoEspecial(com.odi.ClassInfo ci) { super(ci); }

   static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.produtos.DadosProdutoEspecial");
}
