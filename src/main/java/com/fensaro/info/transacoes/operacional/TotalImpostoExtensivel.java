/*
 * Extends TotalImposto with a stored calculated value, valImpCalculado, and three arrays of
 * booleans, longs and objects that this class only saves, loads and clears. Constructors pass
 * straight to TotalImposto, so the zero defaults and the type check are the same. Each persistence
 * hook handles the four added fields at positions 1 to 4 of this class's own ClassInfo, then
 * delegates to the matching TotalImposto hook, which handles the inherited fields through
 * TotalImposto's ClassInfo.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class TotalImpostoExtensivel extends TotalImposto {
	
	/**
	 * Stays null until setValImpCalculado is called; no constructor sets it.
	 */
	private CSIBigDecimal valImpCalculado;
	private boolean atributosBoolean[];
	private long atributosLong[];
	private Object atributosObject[];
	private static final long serialVersionUID = -6514681955853586317L;

    public TotalImpostoExtensivel() {
        super();
    }

    public TotalImpostoExtensivel(String tipoImposto, CSIBigDecimal valorBruto, CSIBigDecimal valorLiquido,
    										 CSIBigDecimal valorBrutoEncargo, CSIBigDecimal valorLiquidoEncargo)
    											throws ExcecaoStringInvalido {
        super(tipoImposto, valorBruto, valorLiquido, valorBrutoEncargo, valorLiquidoEncargo);
    }

    public TotalImpostoExtensivel(String tipoImposto, CSIBigDecimal valorBruto, CSIBigDecimal valorLiquido,
                         CSIBigDecimal valorBrutoEncargo, CSIBigDecimal valorLiquidoEncargo,
                         CSIBigDecimal valorPerc) throws ExcecaoStringInvalido  {
		super(tipoImposto, valorBruto, valorLiquido, valorBrutoEncargo, valorLiquidoEncargo, valorPerc);
    }
    
    /**
     * Fetches first, as the inherited getters do, so the value is loaded before it is returned.
     */
    public CSIBigDecimal getValImpCalculado() {
        if(ODIObjectState < 0)
            ObjectStore.fetch(this);
        
        return valImpCalculado;
    }
    
    /**
     * Uses the literal 2, the same dirty bit as 0x02 in TotalImposto; there is no fetch and no
     * scaling, and null is accepted.
     */
    public void setValImpCalculado(CSIBigDecimal newValImpCalculado) {
        if((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);

        valImpCalculado = newValImpCalculado;
    }

    /**
     * The myOdiClassInfoInstance named here is this class's static, which hides TotalImposto's, so
     * positions 1 to 4 refer to the added fields; the superclass call then reads its own seven
     * fields through its own ClassInfo.
     */
    public void initializeContents(GenericObject objData)
	{
		ClassInfo classInfo = myOdiClassInfoInstance;
		valImpCalculado = (CSIBigDecimal)objData.getClassField(1, classInfo);
		atributosBoolean = (boolean[])objData.getArrayField(2, classInfo);
		atributosLong = (long[])objData.getArrayField(3, classInfo);
		atributosObject = (Object[])objData.getArrayField(4, classInfo);
		super.initializeContents(objData);
	}

	/**
	 * Writes the added fields in the same order initializeContents reads them, then lets
	 * TotalImposto write its own.
	 */
	public void flushContents(GenericObject objData)
	{
		ClassInfo classInfo = myOdiClassInfoInstance;
		objData.setClassField(1, valImpCalculado, classInfo);
		objData.setArrayField(2, atributosBoolean, classInfo);
		objData.setArrayField(3, atributosLong, classInfo);
		objData.setArrayField(4, atributosObject, classInfo);
		super.flushContents(objData);
	}

	/**
	 * Clears the added fields, then lets TotalImposto clear the inherited ones.
	 */
	public void clearContents()
	{
		valImpCalculado = null;
		atributosBoolean = null;
		atributosLong = null;
		atributosObject = null;
		super.clearContents();
	}

	// Used by the object store to create instances before their contents are loaded
	public TotalImpostoExtensivel(ClassInfo unused)
	{
		// Passes the ClassInfo to TotalImposto's matching constructor, which leaves every field at
		// its Java default instead of zero amounts.
		super(unused);
	}

	/**
	 * Looked up by this class's name; the static hides the TotalImposto field of the same name
	 * inside this class.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.operacional.TotalImpostoExtensivel");

}
