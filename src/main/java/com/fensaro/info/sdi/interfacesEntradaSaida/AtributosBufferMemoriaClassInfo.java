/*
 * Describes AtributosBufferMemoria to the com.odi store, which keeps only the fields of its base
 * class.
 */
package com.fensaro.info.sdi.interfacesEntradaSaida;

public final class AtributosBufferMemoriaClassInfo extends com.odi.ClassInfo {

    /**
     * The array is empty because both buffer processors are transient, so this class stores
     * nothing of its own.
     */
    private static com.odi.Field [] fields = {
    };

    /**
     * The ClassInfo constructor does not create the two ProcessadorBufferMemoria instances that
     * the no-argument constructor builds.
     */
    public com.odi.IPersistent create()
    {
	return new AtributosBufferMemoria(this);
    }

    public Class getClassDescriptor() throws java.lang.ClassNotFoundException
    {
        return java.lang.Class.forName("com.fensaro.info.sdi.interfacesEntradaSaida.AtributosBufferMemoria");
    }

    
    public com.odi.Field[] getFields()
    {
	return fields;
    }

}
