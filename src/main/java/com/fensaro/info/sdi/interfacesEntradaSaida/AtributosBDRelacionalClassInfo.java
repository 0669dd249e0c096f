/*
 * Describes the stored layout of AtributosBDRelacional to the com.odi store: its four string
 * fields, a factory, and the class to load.
 */
package com.fensaro.info.sdi.interfacesEntradaSaida;

public final class AtributosBDRelacionalClassInfo extends com.odi.ClassInfo {

    /**
     * Positions 1 to 4 here match the indices used in initializeContents and flushContents, with
     * password first and urlConexao last.
     */
    private static com.odi.Field [] fields = {
	com.odi.Field.createString("password"),
	com.odi.Field.createString("login"),
	com.odi.Field.createString("nomeDriver"),
	com.odi.Field.createString("urlConexao"),
    };

    /**
     * Uses the ClassInfo constructor, so inicializaAtributos is skipped and the
     * configuracaoExportacaoDados bundle is not read.
     */
    public com.odi.IPersistent create()
    {
	return new AtributosBDRelacional(this);
    }

    public Class getClassDescriptor() throws java.lang.ClassNotFoundException
    {
        return java.lang.Class.forName("com.fensaro.info.sdi.interfacesEntradaSaida.AtributosBDRelacional");
    }

    
    public com.odi.Field[] getFields()
    {
	return fields;
    }

}
