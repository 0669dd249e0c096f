package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.Dado;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

/**
 * Concrete COFINS category; it adds no persistent fields.
 */
public class DadosCategoriaFiscalCofins extends DadosCategoriaFiscalFundoLoja {
    
    public DadosCategoriaFiscalCofins() {
    }
    
    public boolean equals (Object objeto) {
        // The superclass check already compares codigo and tipo; this adds the exact subtype.
        boolean igual = super.equals (objeto);
        if (objeto == null)
            igual = false;
        else if (!(objeto instanceof DadosCategoriaFiscalCofins) )
            igual = false;
            
        // Same as returning igual.
        return (igual & igual);        
    }
    
    /**
     * Repeated here because getDeclaredFields on this class would see none of the base fields.
     */
    public void resetAtualizaCampos() {
        try {
            // This class declares only a static ClassInfo field, which is not a Dado, so nothing
            // is reset.
            Field [] field = getClass().getDeclaredFields();
            for (int i =0;i < field.length;i++)
            {
                ObjectStore.fetch (field);
                if (field [i].get(this) instanceof Dado)
                {
                    ObjectStore.fetch (field);
                    if (field [i].get(this) !=null)
                    {
                        ObjectStore.fetch (field);
                        ( (Dado) field [i].get(this) ).resetAltera();
                    }
                }
            }
        } catch (Exception e)
        {
            
        }
    }

/**
 * Metadata for this class.
 */
static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tributos.DadosCategoriaFiscalCofins");

public void initializeContents(	GenericObject gobj) {
	// No own fields; only delegates to the superclass.
	super.initializeContents( gobj );
	}

public void flushContents(	GenericObject gobj) {
	super.flushContents( gobj );
	}

public void clearContents() {
	super.clearContents();
	}

/**
 * DadosCategoriaFiscalCofins constructor.

 * this constructor should also perform 
 * initializations for transient fields
 * and should not invoke other load() functions
 * (but initializeContents() shall be called by the system).
 *
 * @param unused an argument (unused) which allows us to 
 * distinguish this constructor from all the others.
 */
public DadosCategoriaFiscalCofins( ClassInfo unused ) {
	// Shell constructor used by DadosCategoriaFiscalCofinsClassInfo.create.
	super( unused );
	}
}
