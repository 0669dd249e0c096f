/*
 * Describes the stored layout of AtributoArquivoSincronizado to the com.odi store: which fields
 * are kept, how an empty instance is made, and which class to load.
 */
package com.fensaro.info.sdi.interfacesEntradaSaida;

public final class AtributoArquivoSincronizadoClassInfo extends com.odi.ClassInfo {

    /**
     * The order matters: position n in this array, counted from 1, is the index that
     * AtributoArquivoSincronizado passes to get/setStringField and get/setBooleanField, so
     * reloadHeader is slot 5.
     */
    private static com.odi.Field [] fields = {
	com.odi.Field.createString("nomeArquivo"),
	com.odi.Field.createString("caminho"),
	com.odi.Field.createString("nomeArquivoControle"),
	com.odi.Field.createString("caminhoArquivoControle"),
	com.odi.Field.createBoolean("reloadHeader"),
    };

    public com.odi.IPersistent create()
    {
	return new AtributoArquivoSincronizado(this);
    }

    public Class getClassDescriptor() throws java.lang.ClassNotFoundException
    {
        return java.lang.Class.forName("com.fensaro.info.sdi.interfacesEntradaSaida.AtributoArquivoSincronizado");
    }

    
    public com.odi.Field[] getFields()
    {
	return fields;
    }

}
