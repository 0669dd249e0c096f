/*
 * Describes the persisted layout of VencimentoVariavelIOF to com.odi. create builds an empty
 * instance through VencimentoVariavelIOF(ClassInfo). The order of the fields array matches indices
 * 1, 2 and 3 in initializeContents and flushContents.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class VencimentoVariavelIOFClassInfo 
	extends ClassInfo
{
    private static Field[] fields = 
    {
        Field.createInt("ODITheHashCode"),
        Field.createClass("carencia", "com.fensaro.info.tiposGerais.ChaveInteira"),
        Field.createClass("iof", "com.fensaro.util.CSIBigDecimal"),
    };

	public IPersistent create() { return new VencimentoVariavelIOF(this); }
	public Class getClassDescriptor() throws ClassNotFoundException { return Class.forName("com.fensaro.info.planosPagamentos.VencimentoVariavelIOF"); }
	public Field[] getFields() { return fields; }
}
