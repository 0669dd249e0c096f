/*
 * Adds to DadosProdutoTransacao a persistent vector of products held in a DadoVetor. Getters fetch
 * the object from the store before reading, and setters mark it dirty before writing.
 * initializeContents, flushContents and clearContents move the one field between the object and
 * the store's generic object, then hand over to the superclass. resetAtualizaCampos clears the
 * change mark on each non-null Dado value in fields declared by the runtime class.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoVetor;

import java.lang.reflect.Field;

/**
 * Dados Produto para a Transacao<br>
 * Agrega um vetor de produtos
 */
public class DadosProdutoAgregadoTransacao
   extends com.fensaro.info.produtos.DadosProdutoTransacao {
	/**
	 * Vetor de produtos
	 */
	private DadoVetor produtos;
public DadosProdutoAgregadoTransacao() {
	// A new instance starts with a fresh vector, so getProdutos returns non-null until setProdutos
	// or clearContents replaces it.
	produtos = new com.fensaro.info.tiposGerais.DadoVetor();
}
   /**
    * 
    * @return com.fensaro.info.tiposGerais.DadoVetor
    */  
  public com.fensaro.info.tiposGerais.DadoVetor getProdutos() {
	  
   if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	  
	return produtos;
}
    /**
     * Reseta a indicacao de alteracao de todos os campos Dado,
     * indicando que a atualizacao (para o update) ja' foi feita.
     */    
    public void resetAtualizaCampos() {
      try {
        // getDeclaredFields returns only fields of the runtime class, not inherited ones, so Dado
        // fields of the superclasses are not reset here; any exception silently ends the loop.
        Field[] campos = this.getClass().getDeclaredFields();
        Field[] ultimoCampos = null;
        Field[] ultimoCamposDado = null;
        Field[] ultimoCamposNaoNulo = null;

        for (int i = 0; i < campos.length; i++) {
          // campos is never reassigned, so each of these guards passes only on its first check and
          // runs fetch at most once.
          if (!(campos == ultimoCampos)) {
            com.odi.ObjectStore.fetch(campos);
            ultimoCampos = campos;
          }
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
 * 
 * @param newProdutos com.fensaro.info.tiposGerais.DadoVetor
 */
public void setProdutos(com.fensaro.info.tiposGerais.DadoVetor newProdutos) {
   if ((ODIObjectState & 2) != 0) {
     com.odi.ObjectStore.dirty(this);
   }
	
	produtos = newProdutos;
}
   public void initializeContents(com.odi.GenericObject go)
   {
     // Index 1 is the first and only entry in the companion ClassInfo's field list; keep the two
     // aligned.
     produtos = (com.fensaro.info.tiposGerais.DadoVetor)go.getClassField(1, myOdiClassInfoInstance);
     super.initializeContents(go);
   }
   public void flushContents(com.odi.GenericObject go)
   {
     go.setClassField(1, produtos, myOdiClassInfoInstance);
     super.flushContents(go);
   }
   public void clearContents()
   {
     produtos = null;
     super.clearContents();
   }
   public DadosProdutoAgregadoTransacao(com.odi.ClassInfo ci) { super(ci); }

   static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.produtos.DadosProdutoAgregadoTransacao");
}
