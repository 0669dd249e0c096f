/*
 * Byte status codes 0, 1 and 2; getCodigos returns them as the strings "0", "1", "2" in a new
 * array on each call.
 */
package com.fensaro.info.produtos;

public abstract class IntConstantesProdutoSerialNumber{

    public static final byte DISPONIVEL= 0;
    public static final byte RESERVADO= 1;
    public static final byte USADO= 2;
    
    public static final String[] getCodigos(){
        String[] codigos= {DISPONIVEL +"", RESERVADO +"", USADO +""};
        return codigos;
    }
    
}
