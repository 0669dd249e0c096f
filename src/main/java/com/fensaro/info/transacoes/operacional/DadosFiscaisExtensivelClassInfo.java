package com.fensaro.info.transacoes.operacional;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Classe de informações de uma classe persistente para a classe DadosFiscaisExtensivel.
 * Construída pelo gerador e acessada através de um clID que permite inspeção de
 * informações e meta-dados. Provê os meios para que uma instância da classe
 * possa ser criada pela extensão do Object Store.
 */

public final class DadosFiscaisExtensivelClassInfo extends ClassInfo  {

    /**
     * Each entry is a one-dimensional array field (the trailing 1 is the dimension count); order
     * defines the positional indices used when reading and writing DadosFiscaisExtensivel.
     */
    private static Field[] fields = {
        Field.createBooleanArray ("atributosBoolean",1),
        Field.createLongArray ("atributosLong",1),
        Field.createClassArray ("atributosObject", "java.lang.Object",1)
    };

    /**
     * Cria uma nova instância da classe representada por este objeto.
     * @return <br>uma nova instância da classe
     */

    public IPersistent create () {
        // Creates the empty instance the store fills during load.
        return new DadosFiscaisExtensivel (this);
    }

    /**
     * Cria um Class descritor representando a classe DadosFiscaisExtensivel.
     * @return <br>um descritor da classe Class
     * @exception <br>ClassNotFoundException
     *            <BR>Classe especificada não pode ser encontrada.
     */

    public Class getClassDescriptor () throws ClassNotFoundException {
        // Class name must match the class exactly or lookup fails at runtime.
        return Class.forName ("com.fensaro.info.transacoes.operacional.DadosFiscaisExtensivel");
    }

    /**
     * Retorna um array descrevendo os campos na classe DadosFiscaisExtensivel.
     * @return <br>um array de objetos Field descrevendo campos na classe.
     */

    public Field[] getFields () {
        return fields;
    }
}
