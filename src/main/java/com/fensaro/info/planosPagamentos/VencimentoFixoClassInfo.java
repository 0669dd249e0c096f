/*
 * Describes the persisted layout of VencimentoFixo to com.odi. create builds an empty instance
 * through VencimentoFixo(ClassInfo). The order of the fields array matches indices 1, 2 and 3 in
 * initializeContents and flushContents.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class VencimentoFixoClassInfo 
	extends ClassInfo
{
    private static Field[] fields = 
    {
        Field.createInt("ODITheHashCode"),
        Field.createClass("periodo", "com.fensaro.info.datas.Periodo"),
        Field.createClass("dataVencimento", "com.fensaro.info.datas.Data"),
    };

	public IPersistent create() { return new VencimentoFixo(this); }
	public Class getClassDescriptor() throws ClassNotFoundException { return Class.forName("com.fensaro.info.planosPagamentos.VencimentoFixo"); }
	public Field[] getFields() { return fields; }
}
