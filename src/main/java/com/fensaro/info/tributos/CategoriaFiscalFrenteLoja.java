package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;

/**
 * Abstract store-front tax category; it adds no persistent fields of its own, so every ODI hook
 * only delegates up the superclass chain.
 */
public abstract class CategoriaFiscalFrenteLoja
    extends CategoriaFiscal
{
/**
 *
 * Construtor da categoria fiscal de frente de loja.
 *  
 * @param novoCodigo Código de categoria válida.
 * @param tipo Código do tipo de uma categoria.
 *
 * @exception ExcecaoStringInvalido Caso o argumento seja uma
 *                string inválida para a instância.
 */

	public CategoriaFiscalFrenteLoja (String novoCodigo,
	                                  String tipo) 
	throws ExcecaoStringInvalido
	{
		super (novoCodigo,tipo);
	}
/** Método abstrato descrito em tipos gerais. */
	abstract public CategoriaFiscal backup ();

/** Método abstrato descrito em tipos gerais. */
	abstract public DadosGerais getDados ();

/* ODI persistence support */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tributos.CategoriaFiscalFrenteLoja");
    // Each component in the superclass chain will override this method
    public void touch() {
        super.touch();
    }

    /**
     * Constructor used by the ODI runtime to build a hollow instance; the fields are filled later
     * through initializeContents.
     */
    public CategoriaFiscalFrenteLoja(ClassInfo myInstance) {
        super(myInstance);
    }
    // Each component in the superclass chain will override this method
    public void initializeContents(GenericObject myObject) {
        // Local is unused because this class has no class fields to read; super still loads the
        // inherited state.
        ClassInfo myClassInfo = myOdiClassInfoInstance;
        super.initializeContents(myObject);
    }

    // Each component in the superclass chain will override this method
    public void flushContents(GenericObject myObject) {
        // No own fields to write back, so only the superclass state is flushed.
        ClassInfo myClassInfo = myOdiClassInfoInstance;
        super.flushContents(myObject);
    }

    // Each component in the superclass chain will override this method
    public void clearContents() {
        super.clearContents();
    }

}
