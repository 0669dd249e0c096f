/*
 * Describes DadosUsuarioFuncionario to the ObjectStore library. It creates blank instances bound
 * to this descriptor, resolves the Java class by its name, and lists the persistent fields with
 * their types.
 */
package com.fensaro.info.usuarios;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosUsuarioFuncionarioClassInfo extends ClassInfo 
{

    public IPersistent create() 
    {
        return new DadosUsuarioFuncionario(this);
    }

    public java.lang.Class getClassDescriptor() throws ClassNotFoundException
    {
        return java.lang.Class.forName("com.fensaro.info.usuarios.DadosUsuarioFuncionario");
    }

    public Field[] getFields() {
        return fields;
    }
    
    /**
     * The order here defines the slot numbers used by DadosUsuarioFuncionario.initializeContents
     * and flushContents, starting at 1 for eMail; keep both in step when adding or moving a field.
     */
    private static Field[] fields = { 
        Field.createClass( "eMail", "com.fensaro.info.tiposGerais.DadoString" ),
        Field.createClass( "numPager", "com.fensaro.info.tiposGerais.DadoString" ),
        Field.createClass( "loginUsuario", "com.fensaro.info.tiposGerais.DadoString" ),
        Field.createClass( "loginUsuarioPDV", "com.fensaro.info.tiposGerais.DadoLong" ),
        Field.createClass( "matricula", "com.fensaro.info.tiposGerais.DadoLong" ),
        Field.createClass( "numCelular", "com.fensaro.info.tiposGerais.DadoString" ),
        Field.createClass( "numTelResidencial", "com.fensaro.info.tiposGerais.DadoString" ),
        Field.createClass( "enderecoResidencial", "com.fensaro.info.tiposGerais.DadoString" )
    };
}
