/*
 * Describes to the com.odi persistence runtime how TransacaoErroOperacaoGateway is stored: three
 * string fields, a factory for empty instances, and the class loaded by name.
 */
package com.fensaro.info.transacoes.prismaControl;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Implementação do ClassInfo
 */

public final class TransacaoErroOperacaoGatewayClassInfo extends ClassInfo
{

    /**
     * The order matches indices 1 to 3 used by initializeContents and flushContents for the same
     * names.
     */
    private static Field[] fields =
	{
		Field.createString( "nomeFuncao" ),
		Field.createString( "nomeClasse" ),
		Field.createString( "nomeMetodo" )
    };

    public IPersistent create()
    {
        // The ClassInfo-only constructor leaves the three names null.
        return new TransacaoErroOperacaoGateway( this );
    }

    public Class getClassDescriptor()
        throws ClassNotFoundException
    {
        return Class.forName( "com.fensaro.info.transacoes.prismaControl.TransacaoErroOperacaoGateway" );
    }

    public Field[] getFields()
    {
        return fields;
    }

}
