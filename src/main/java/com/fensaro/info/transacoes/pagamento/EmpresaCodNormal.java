/*
 * EmpresaFebraban subclass that adds a persistent usoEmpresa string of at most 25 characters. The
 * constructor first lets the parent validate the company code, then passes usoEmpresa through its
 * setter. The setter fetches the object when needed and marks it dirty only when the value is
 * accepted. Loading and flushing keep usoEmpresa at index 1 of EmpresaCodNormalClassInfo and then
 * defer to the parent.
 */
package com.fensaro.info.transacoes.pagamento;

import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.odi.ObjectStore;

/**
 * EmpresaCodNormal: codigo normal da empresa;
 * usoEmpresa: Campo de uso da empresa.
 */
public class EmpresaCodNormal extends EmpresaFebraban {
  private String usoEmpresa;

  public EmpresaCodNormal(String nCodigoEmpresa, String nUsoEmpresa)
    throws ExcecaoStringInvalido, ExcecaoUsoEmpresaInvalido { 
    super(nCodigoEmpresa);
    setUsoEmpresa(nUsoEmpresa);
  }

  public String getUsoEmpresa() {
      if (ODIObjectState < 0) {
          ObjectStore.fetch(this);
      }
      return usoEmpresa;
  }

  public void setUsoEmpresa(String novoValor) throws ExcecaoUsoEmpresaInvalido {
      if (ODIObjectState < 0) {
          ObjectStore.fetch(this);
      }
      // Accepts lengths 0 to 25: "" and a 25-character string are stored, while a 26-character
      // string or null throws ExcecaoUsoEmpresaInvalido and leaves the old value in place.
      if (novoValor != null && novoValor.length() <= 25) {
          if ((ODIObjectState & 2) != 0) {
              ObjectStore.dirty(this);
          }
          usoEmpresa = novoValor;
      } else{		
          throw new ExcecaoUsoEmpresaInvalido ();				
      }    
  }
    
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get ( "com.fensaro.info.transacoes.pagamento.EmpresaCodNormal" );
	
	/**
	 * Method initializeContents.
	 * 
	 * @param o
	 */
	public void initializeContents(com.odi.GenericObject o) {
	    com.odi.ClassInfo ci = myOdiClassInfoInstance;
	    this.usoEmpresa = o.getStringField(1, ci); 
	    // The parent's contents load after this class's single field; flushContents follows the
	    // same order.
	    super.initializeContents (o);
	}
	
	/**
	 * Method flushContents.
	 * 
	 * @param o
	 */
	public void flushContents(com.odi.GenericObject o) {
	    com.odi.ClassInfo ci = myOdiClassInfoInstance;
	    o.setStringField(1, usoEmpresa, ci); 
	    super.flushContents ( o );
	}
	
	/**
	 * Method clearContents.
	 */
	public void clearContents() {
	    this.usoEmpresa = null;
	    super.clearContents();
	}
	
    /**
     * Constructor for EmpresaCodNormal
     * 
     * @param ci
     */
    public EmpresaCodNormal(com.odi.ClassInfo ci) {
        super(ci);
    }
}
