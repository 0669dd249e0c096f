/*
 * Describes TotalEntradaOperador's persistent layout to the com.odi store: the ordered field list,
 * a factory for empty instances, and the class it binds to by name.
 */
package com.fensaro.info.consultas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

// Root class: com.fensaro.info.consultas.TotalEntradaOperador

public final class TotalEntradaOperadorClassInfo
    extends ClassInfo
{ 
    /**
     * An entry's position plus one is its index in TotalEntradaOperador, e.g. hora at position 3
     * is read with getClassField(4).
     */
    private static Field[] fields =
    {
        Field.createInt ("ODITheHashCode"),
        Field.createInt ("numero"),
        Field.createString ("numeroComponente"),
        Field.createClass ("hora", "com.fensaro.info.datas.Hora"),
        Field.createClass ("fundoTroco", "com.fensaro.util.CSIBigDecimal"),
        Field.createClass ("chaveOperador", "com.fensaro.info.tiposGerais.Chave") 
    };

    public TotalEntradaOperadorClassInfo()
    {
    }
    
    public IPersistent create()
    {
        return new TotalEntradaOperador (this);
    }
    
    public Class getClassDescriptor() throws ClassNotFoundException
    {
        // The class is found by its full name, so moving or renaming TotalEntradaOperador needs
        // this string changed too.
        return Class.forName ("com.fensaro.info.consultas.TotalEntradaOperador");
    }
    
    public Field[] getFields()
    {
        return fields;
    }
}
