/*
 * Descriptor for DadoCPF with an empty field list, matching DadoCPF's lack of own stored fields;
 * create rebuilds instances through the ClassInfo constructor.
 */
package com.fensaro.info.identificacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoCPFClassInfo extends ClassInfo {
static private Field fields[] = {
};
public IPersistent create() {
return new DadoCPF( this );
}
public Class getClassDescriptor() throws ClassNotFoundException {
return Class.forName("com.fensaro.info.identificacoes.DadoCPF");
}
public Field[] getFields() {
return fields;
}
}
