package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.GenericObject;

/**
 * Abstract layer that adds only a subtype check to equals.
 */
public abstract class DadosCategoriaFiscalFrenteLoja extends DadosCategoriaFiscal {
    
    public DadosCategoriaFiscalFrenteLoja() {
    }
    
    public boolean equals (Object objeto) {
        // Compares codigo and tipo first, then requires this subtype.
        boolean igual = super.equals (objeto);
        if (objeto == null)
            igual = false;
        else if (!(objeto instanceof DadosCategoriaFiscalFrenteLoja) )
            igual = false;
        
        // Same as returning igual.
        return (igual & igual);        
    }
    
    
    /**
     * Metadata for this class.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tributos.DadosCategoriaFiscalFrenteLoja");
    
    public void initializeContents(	GenericObject gobj) {
        super.initializeContents( gobj );
    }
    
    public void flushContents(	GenericObject gobj) {
        super.flushContents( gobj );
    }
    
    public void clearContents() {
        super.clearContents();
    }
    
    /**
     * DadosCategoriaFiscalFrenteLoja constructor.
     * 
     * this constructor should also perform
     * initializations for transient fields
     * and should not invoke other load() functions
     * (but initializeContents() shall be called by the system).
     *
     * @param unused an argument (unused) which allows us to
     * distinguish this constructor from all the others.
     */
    public DadosCategoriaFiscalFrenteLoja( ClassInfo unused ) {
        // Shell constructor for store-created subclasses.
        super( unused );
    }
}
