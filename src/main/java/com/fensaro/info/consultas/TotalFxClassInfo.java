/*
 * Describes TotalFx's persistent layout to the com.odi store: create returns an empty TotalFx
 * through its ClassInfo constructor, getClassDescriptor loads the class by its full name, and the
 * fields array sets the order and types behind indexes 1 to 9 in TotalFx.
 */
package com.fensaro.info.consultas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

// Root class: com.fensaro.info.consultas.TotalFx

public final class TotalFxClassInfo
    extends ClassInfo
{ 
    /**
     * An entry's position plus one is its index in TotalFx, e.g. fxTotalClientes at position 4 is
     * read with getIntField(5), so adding or moving an entry means changing initializeContents and
     * flushContents to match.
     */
    private static Field[] fields =
    {
        Field.createInt ("ODITheHashCode"),
        Field.createInt ("numero"),
        Field.createString ("numeroComponente"),
        Field.createClass ("fxHora", "com.fensaro.info.datas.Hora"),
        Field.createInt ("fxTotalClientes"),
        Field.createClass ("fxFundoTroco", "com.fensaro.util.CSIBigDecimal"),
        Field.createClass ("fxSangria", "com.fensaro.util.CSIHashMap"),
        Field.createClass ("fxRecebimento", "com.fensaro.util.CSIHashMap"),
        Field.createClass ("chaveOperador", "com.fensaro.info.tiposGerais.Chave") 
    };

    public TotalFxClassInfo()
    {
    }
    
    public IPersistent create()
    {
        return new TotalFx (this);
    }
    
    public Class getClassDescriptor() throws ClassNotFoundException
    {
        return Class.forName ("com.fensaro.info.consultas.TotalFx");
    }
    
    public Field[] getFields()
    {
        return fields;
    }
}
