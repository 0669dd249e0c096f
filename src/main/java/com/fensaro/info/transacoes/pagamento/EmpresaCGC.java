/*
 * EmpresaCredora subclass that stores CGCEmpresa and usoEmpresa, two strings that must not be
 * null. The constructor and later updates both go through the setters. Each setter fetches the
 * object when ODIObjectState is negative, throws its own exception on null, and calls
 * ObjectStore.dirty when bit 2 is set before writing. initializeContents and flushContents store
 * the two strings as indices 1 and 2 and then hand over to EmpresaCredora, which handles the hash
 * code.
 */
package com.fensaro.info.transacoes.pagamento;

import com.odi.ObjectStore;

/**
 * 
 * CGCEmpresa: CGC/MF da empresa;
 * usoEmpresa: Campo de uso da empresa.
 * 
 */
public class EmpresaCGC extends EmpresaCredora {
    private String CGCEmpresa;
    private String usoEmpresa;
  
    public EmpresaCGC(String nCGCEmpresa, String nUsoEmpresa) throws
      ExcecaoCGCEmpresaInvalido,
      ExcecaoUsoEmpresaInvalido {
  
      setCGCEmpresa(nCGCEmpresa);
      setUsoEmpresa(nUsoEmpresa);
    }
  
    public String getCGCEmpresa() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return CGCEmpresa;
    }
  
    public String getUsoEmpresa() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return usoEmpresa;
    }
  
    public void setCGCEmpresa(String novoValor) throws ExcecaoCGCEmpresaInvalido {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        // The null check comes after the fetch but before dirty, so a rejected value leaves the
        // object unmarked and keeps the old value.
        if ( (novoValor == null))
        throw  new ExcecaoCGCEmpresaInvalido();
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        CGCEmpresa = novoValor;
    }
  
    public void setUsoEmpresa(String novoValor) throws ExcecaoUsoEmpresaInvalido {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        if (novoValor == null)
        throw  new ExcecaoUsoEmpresaInvalido();
        if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
        usoEmpresa = novoValor;
    }
    
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get ( "com.fensaro.info.transacoes.pagamento.EmpresaCGC" );
	
	/**
	 * Method initializeContents.
	 * 
	 * @param o
	 */
	public void initializeContents(com.odi.GenericObject o) {
	    com.odi.ClassInfo ci = myOdiClassInfoInstance;
	    // Indices 1 and 2 follow the fields array in EmpresaCGCClassInfo, where CGCEmpresa comes
	    // first.
	    this.CGCEmpresa = o.getStringField(1, ci); 
	    this.usoEmpresa = o.getStringField(2, ci); 
	    super.initializeContents (o);
	}
		
	/**
	 * Method flushContents.
	 * 
	 * @param o
	 */
	public void flushContents(com.odi.GenericObject o) {
	    com.odi.ClassInfo ci = myOdiClassInfoInstance;
	    o.setStringField(1, CGCEmpresa, ci); 
	    o.setStringField(2, usoEmpresa, ci); 
	    super.flushContents ( o );
	}
	
	/**
	 * Method clearContents.
	 */
	public void clearContents() {
	    this.CGCEmpresa = null;
	    this.usoEmpresa = null;
	    super.clearContents();
	}
	
    /**
     * Constructor for EmpresaCGC
     * 
     * @param ci
     */
	public EmpresaCGC(com.odi.ClassInfo ci) {
	    // Store-side constructor used by EmpresaCGCClassInfo.create; it skips the null checks, so
	    // both strings stay null until initializeContents runs.
	    super(ci);
	}
  }
