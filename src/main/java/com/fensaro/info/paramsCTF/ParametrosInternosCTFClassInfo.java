/*
 * Describes ParametrosInternosCTF to the com.odi store, listing its eight persisted fields and
 * creating and locating the class.
 */
package com.fensaro.info.paramsCTF;

public final class ParametrosInternosCTFClassInfo extends com.odi.ClassInfo {

    /**
     * Order matches indexes 1 to 8 in initializeContents and flushContents; versaoAPI and
     * dataAbertura are class-typed fields.
     */
    private static com.odi.Field fields[] = {
        com.odi.Field.createInt("ODITheHashCode"),
        com.odi.Field.createClass("versaoAPI", "com.fensaro.util.CSIBigDecimal"),
        com.odi.Field.createClass("dataAbertura", "com.fensaro.info.datas.Data"),
        com.odi.Field.createInt("tipoCTF"),
        com.odi.Field.createInt("timeOut"),
        com.odi.Field.createString("numeroLoja"),
        com.odi.Field.createString("numeroComponente"),
        com.odi.Field.createString("numeroEstabelecimento")
    };

    /**
     * Bypasses the private default constructor, so versaoAPI is not set to zero here.
     */
    public com.odi.IPersistent create(){
		return new com.fensaro.info.paramsCTF.ParametrosInternosCTF(this);
	}

    public Class getClassDescriptor() throws java.lang.ClassNotFoundException {
        return Class.forName("com.fensaro.info.paramsCTF.ParametrosInternosCTF");
    }

    public com.odi.Field[] getFields(){
        return fields;
    }
}
