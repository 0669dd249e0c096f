/*
 * Persistent two-part key for supplier promotions, made of a store code and a promotion code and
 * stored through the com.odi persistence library. Public code sets the parts only through the
 * constructor, whose private setters reject null. The getters call ObjectStore.fetch first when
 * ODIObjectState is negative. The hooks initializeContents, flushContents and clearContents copy
 * the two strings to and from a GenericObject using the field layout declared in
 * ChavePromocaoFornecedorClassInfo.
 */
package com.fensaro.info.promocoes;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class ChavePromocaoFornecedor extends com.fensaro.info.tiposGerais.Chave {
private java.lang.String codLoja;
private java.lang.String codPromocao;
/**
 * Looked up once by class name and passed to every GenericObject field read and write below.
 */
private static final long serialVersionUID = 3546838402637206246L;    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.promocoes.ChavePromocaoFornecedor");
    public boolean equals(Object obj) {
	     boolean retorno = false;
		    
		    if (obj instanceof ChavePromocaoFornecedor) {
				ChavePromocaoFornecedor chaveAx = (ChavePromocaoFornecedor) obj;
				// Both codes must match; an object of any other type, or null, gives false.
				if( chaveAx.getCodLoja().equals( this.getCodLoja() ) &&
				       		chaveAx.getCodPromocao().equals(this.getCodPromocao()) )  {
					retorno = true;
				}	
			} 
			
			return retorno;
	}

public java.lang.String getCodLoja() {
    
    // Every field access in this class is preceded by this guard, so a negative ODIObjectState
    // always leads to ObjectStore.fetch before the value is used.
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
	
	        // ObjectStore.dirty is called only when bit value 2 of ODIObjectState is set, and
	        // always before the field changes.
	        if((this.ODIObjectState & 2) != 0) {
		    com.odi.ObjectStore.dirty(this);
	        }	
	
	        codLoja = novoValor;
	 
	 }
	 
    }
public String toString()
{

	// The store code comes first although the constructor takes the promotion code first: new
	// ChavePromocaoFornecedor("P1", "L1") prints "L1,P1".
	return new StringBuffer( String.valueOf(getCodLoja()) ).append(",").append( getCodPromocao() ).toString();
}

public void touch()
{
	// The values are discarded; the calls exist for the fetch the getters perform.
	getCodPromocao();
	getCodLoja();

}

    /**
     * Arguments are promotion code then store code; a null in either throws ExcecaoDadoInvalido
     * out of the constructor.
     */
    public ChavePromocaoFornecedor (java.lang.String codPromocao, java.lang.String codLoja) throws com.fensaro.services.exceptions.ExcecaoDadoInvalido {
		    
       this.setCodLoja(codLoja);
       this.setCodPromocao(codPromocao);
}
public java.lang.String getCodPromocao() {
    
    if(this.ODIObjectState < 0) {
        ObjectStore.fetch(this);
    }

    return codPromocao;
}
    private void setCodPromocao(java.lang.String novoValor) throws com.fensaro.services.exceptions.ExcecaoDadoInvalido {
    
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

					 // Field numbers 1 and 2 line up with codLoja and codPromocao in the order
					 // ChavePromocaoFornecedorClassInfo declares them, and flushContents uses the
					 // same numbers; changing one side alone would swap the stored values.
					 codLoja = fakeThis.getStringField(1, myOdiClassInfoInstance);
			      codPromocao = fakeThis.getStringField(2, myOdiClassInfoInstance);
				super.initializeContents(fakeThis);
	}

	public void flushContents(GenericObject fakeThis) {

			 fakeThis.setStringField(1, codLoja, myOdiClassInfoInstance);
			fakeThis.setStringField(2, codPromocao, myOdiClassInfoInstance);
		super.flushContents(fakeThis);
	}

	 public void clearContents() {

		codLoja = null;
		codPromocao = null;
		super.clearContents();
	 }
    /**
     * Called by ChavePromocaoFornecedorClassInfo.create; both codes stay unset until
     * initializeContents fills them.
     */
    public ChavePromocaoFornecedor(ClassInfo theClassInfo) {
			super(theClassInfo);
	 }
}
