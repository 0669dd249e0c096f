/*
 * Descriptor for DadoCGC with an empty field list, matching DadoCGC's lack of own stored fields;
 * create rebuilds instances through the ClassInfo constructor.
 */
package com.fensaro.info.identificacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoCGCClassInfo extends ClassInfo {
static private Field fields[] = {
};
public IPersistent create() {
return new DadoCGC( this );
}
public Class getClassDescriptor() throws ClassNotFoundException {
return Class.forName("com.fensaro.info.identificacoes.DadoCGC");
}
public Field[] getFields() {
return fields;
}
}
