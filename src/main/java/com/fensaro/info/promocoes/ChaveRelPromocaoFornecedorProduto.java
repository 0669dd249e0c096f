/*
 * Persistent three-part key linking a supplier promotion to a product, made of product, store and
 * promotion codes and stored through the com.odi library. Public code sets the parts only through
 * the constructor, whose private setters reject null and mark the object dirty when needed.
 * Getters fetch first when ODIObjectState is negative. initializeContents, flushContents and
 * clearContents move the three strings to and from a GenericObject in the layout declared by
 * ChaveRelPromocaoFornecedorProdutoClassInfo.
 */
package com.fensaro.info.promocoes;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class ChaveRelPromocaoFornecedorProduto extends com.fensaro.info.tiposGerais.Chave {
private java.lang.String codProduto;
private java.lang.String codLoja;
private java.lang.String codPromocao;
/**
 * Resolved once by class name and shared by the field reads and writes in initializeContents and
 * flushContents.
 */
private static final long serialVersionUID = -8077644195075363754L;    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.promocoes.ChaveRelPromocaoFornecedorProduto");
    public boolean equals(Object obj) {
			boolean retorno = false;
			
			if (obj instanceof ChaveRelPromocaoFornecedorProduto) {
				ChaveRelPromocaoFornecedorProduto chaveAx = (ChaveRelPromocaoFornecedorProduto) obj;
				// All three codes must match for equality; any non-matching type, including null,
				// returns false.
				if( chaveAx.getCodLoja().equals( this.getCodLoja() )
						&&
						chaveAx.getCodPromocao().equals(this.getCodPromocao())
						&&
						chaveAx.getCodProduto().equals(this.getCodProduto()) )  {
					retorno = true;
				}	
			} 
	
			return retorno;
		}
		
public java.lang.String getCodLoja() {
    
    if(this.ODIObjectState < 0) {
        ObjectStore.fetch(this);
    }

    return codLoja;
}
    private void setCodLoja(java.lang.String novoValor) throws com.fensaro.services.exceptions.ExcecaoDadoInvalido {
    
        if(this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

	 if( novoValor == null ) {
	 	 throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("");
	 } else {
	
	        if((this.ODIObjectState & 2) != 0) {
		    com.odi.ObjectStore.dirty(this);
	        }	
	
	        codLoja = novoValor;
	 
	 }
	 
    }
public String toString()
{

	// The printed order is store, product, promotion, unlike the constructor order: new
	// ChaveRelPromocaoFornecedorProduto("P1", "L1", "X9") prints "L1,X9,P1".
	return new StringBuffer( String.valueOf(getCodLoja()) ).append(",").append( getCodProduto() ).append(",").append(getCodPromocao()).toString();
}

public void touch()
{
	// Calls each getter only so its fetch guard runs; the results are ignored.
	getCodPromocao();
	getCodLoja();
	getCodProduto();

}

    /**
     * Parameters are promotion, store, product; a null in any of them throws ExcecaoDadoInvalido,
     * and any parts set before it are left assigned on an object that is never returned.
     */
    public ChaveRelPromocaoFornecedorProduto (java.lang.String codPromocao, java.lang.String codLoja, java.lang.String codProduto) throws com.fensaro.services.exceptions.ExcecaoDadoInvalido {
		    
       this.setCodLoja(codLoja);
       this.setCodPromocao(codPromocao);
	   this.setCodProduto(codProduto);
	  
}
public java.lang.String getCodProduto() {
    
    if(this.ODIObjectState < 0) {
        ObjectStore.fetch(this);
    }

    return codProduto;
}

public java.lang.String getCodPromocao() {
    
    if(this.ODIObjectState < 0) {
        ObjectStore.fetch(this);
    }

    return codPromocao;
}


    private void setCodProduto (java.lang.String novoValor) throws com.fensaro.services.exceptions.ExcecaoDadoInvalido {
    
        if(this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

	 // Same null rule as the other setters: the field is left as it was and ExcecaoDadoInvalido is
	 // thrown.
	 if( novoValor == null ) {
	 	 throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("");
	 } else {
	
	        if((this.ODIObjectState & 2) != 0) {
		    com.odi.ObjectStore.dirty(this);
	        }	
	
	        codProduto = novoValor;
	 
	 }
	 
    	}
	
	
	
	
    private void setCodPromocao (java.lang.String novoValor) throws com.fensaro.services.exceptions.ExcecaoDadoInvalido {
    
        if(this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }

	 if( novoValor == null ) {
	 	 throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido("");
	 } else {
	
	        if((this.ODIObjectState & 2) != 0) {
		    com.odi.ObjectStore.dirty(this);
	        }	
	
	        codPromocao = novoValor;
	 
	 }
	 
    	}
	

	public void initializeContents(GenericObject fakeThis)
	{

					 // Numbers 1, 2 and 3 follow codProduto, codLoja, codPromocao as listed in
					 // ChaveRelPromocaoFornecedorProdutoClassInfo, which differs from the
					 // constructor's order; flushContents must keep the same mapping.
					 codProduto = fakeThis.getStringField(1, myOdiClassInfoInstance);
					 codLoja = fakeThis.getStringField(2, myOdiClassInfoInstance);
					 codPromocao = fakeThis.getStringField(3, myOdiClassInfoInstance);
				super.initializeContents(fakeThis);
	}

	public void flushContents(GenericObject fakeThis) {

			 fakeThis.setStringField(1, codProduto, myOdiClassInfoInstance);
			fakeThis.setStringField(2, codLoja, myOdiClassInfoInstance);
			fakeThis.setStringField(3, codPromocao, myOdiClassInfoInstance);
		super.flushContents(fakeThis);
	}

	 public void clearContents() {

		codProduto = null;
		codLoja = null;
		codPromocao = null;
		super.clearContents();
	 }
    /**
     * Used by the ClassInfo's create to build an empty shell that initializeContents later fills.
     */
    public ChaveRelPromocaoFornecedorProduto(ClassInfo theClassInfo) {
			super(theClassInfo);
	 }
}
