/*
 * Tells the com.odi persistence layer how Endereco is stored: its field list, its class, and how
 * to make blank instances.
 */
package com.fensaro.info.tiposGerais;

public final class EnderecoClassInfo extends com.odi.ClassInfo
{
   /**
    * Endereco's initializeContents and flushContents use these as fields 1 to 10 in this order;
    * keep them in step.
    */
   private static com.odi.Field[] fields = {
        com.odi.Field.createInt ("ODITheHashCode"),
        com.odi.Field.createInt ("numero"),
        com.odi.Field.createInt ("complemento"),
        com.odi.Field.createString ("tipoLogradouro"),
        com.odi.Field.createString ("logradouro"),
        com.odi.Field.createString ("bairro") , 
        com.odi.Field.createString ("cidade"),
        com.odi.Field.createString ("uf"),
        com.odi.Field.createString ("cep"),
        com.odi.Field.createString ("pais")
        };

 public com.odi.IPersistent create()
    {
        // Uses the ClassInfo constructor, which sets no address fields.
        return new Endereco ( this );
    }
 public java.lang.Class getClassDescriptor() throws ClassNotFoundException
    {
        return Class.forName( "com.fensaro.info.tiposGerais.Endereco" );
    }
 public com.odi.Field[] getFields() {
        return fields;
    }

}
