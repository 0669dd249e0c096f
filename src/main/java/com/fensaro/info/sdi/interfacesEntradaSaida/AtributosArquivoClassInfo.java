/*
 * Describes the stored layout of AtributosArquivo to the com.odi store: its four string fields, a
 * factory for empty instances, and the class to load.
 */
package com.fensaro.info.sdi.interfacesEntradaSaida;

public final class AtributosArquivoClassInfo extends com.odi.ClassInfo {

    /**
     * The array order maps to the indices 1 to 4 used in AtributosArquivo.initializeContents and
     * flushContents: fileName is 1, caminho 2, password 3, login 4.
     */
    private static com.odi.Field [] fields = {
	com.odi.Field.createString("fileName"),
	com.odi.Field.createString("caminho"),
	com.odi.Field.createString("password"),
	com.odi.Field.createString("login"),
    };

    public com.odi.IPersistent create()
    {
	return new AtributosArquivo(this);
    }

    public Class getClassDescriptor() throws java.lang.ClassNotFoundException
    {
        return java.lang.Class.forName("com.fensaro.info.sdi.interfacesEntradaSaida.AtributosArquivo");
    }

    
    public com.odi.Field[] getFields()
    {
	return fields;
    }

}
