package com.fensaro.info.tributos;

import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;

/**
 * Abstract store-front category used in transactions; like CategoriaFiscalFrenteLoja, it keeps no
 * persistent fields of its own.
 */
public abstract class CategoriaFiscalFrenteLojaTransacao
    extends CategoriaFiscalTransacao
{
/**
 *
 * Construtor da categoria fiscal de frente de loja para transação.
 *  
 * @param novoCodigo Código de categoria válida.
 * @param tipo Código do tipo de uma categoria.
 *
 * @exception ExcecaoStringInvalido Caso o argumento seja uma
 *                string inválida para a instância.
 */

	public CategoriaFiscalFrenteLojaTransacao (String novoCodigo,
	                                           String tipo) 
	throws ExcecaoStringInvalido
	{
		super (novoCodigo,
               tipo);
	}

/** Método abstrato descrito em tipos gerais. */
	abstract public CategoriaFiscalTransacao backup ();
	
	/**
	 * Returns a new, empty DadoCategoriaFiscalFrenteLojaTransacao on each call, typed as the base
	 * DadoCategoriaFiscalTransacao; nothing from this category is copied into it.
	 */
	public DadoCategoriaFiscalTransacao getDado()
	{
		DadoCategoriaFiscalFrenteLojaTransacao dado;

		dado = new DadoCategoriaFiscalFrenteLojaTransacao ();
		return dado;
	}

/* ODI persistence support */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tributos.CategoriaFiscalFrenteLojaTransacao");
    // Each component in the superclass chain will override this method
    public void touch() {
        super.touch();
    }

    /**
     * Constructor used by the ODI runtime for hollow instances, filled later by
     * initializeContents.
     */
    public CategoriaFiscalFrenteLojaTransacao(ClassInfo myInstance) {
        super(myInstance);
    }
    // Each component in the superclass chain will override this method
    public void initializeContents(GenericObject myObject) {
        // Local is unused since there are no own fields; loading is left to the superclass.
        ClassInfo myClassInfo = myOdiClassInfoInstance;
        super.initializeContents(myObject);
    }

    // Each component in the superclass chain will override this method
    public void flushContents(GenericObject myObject) {
        // Nothing of its own to write; only the inherited state is flushed.
        ClassInfo myClassInfo = myOdiClassInfoInstance;
        super.flushContents(myObject);
    }

    // Each component in the superclass chain will override this method
    public void clearContents() {
        super.clearContents();
    }

}
