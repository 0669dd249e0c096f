package com.fensaro.info.transacoes.operacional;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Classe de informações de uma classe persistente para a classe DadosNotasFiscais.
 * Construída pelo gerador e acessada através de um clID que permite inspeção de
 * informações e meta-dados. Provê os meios para que uma instância da classe
 * possa ser criada pela extensão do Object Store.
 */

public final class DadosNotasFiscaisClassInfo extends ClassInfo  {

    /**
     * Positional layout: indices 1 to 5 in DadosNotasFiscais map to these entries in this order,
     * so any change must be mirrored there and breaks data already stored.
     */
    private static Field[] fields = {
        Field.createInt ("ODITheHashCode"),
        Field.createString ("notaInicial"),
        Field.createString ("notaFinal"),
        Field.createString ("serie"),
        Field.createClass ("totalValorNotas", "com.fensaro.util.CSIBigDecimal")
    };

    /**
     * Cria uma nova instância da classe representada por este objeto.
     * @return <br>uma nova instância da classe
     */

    public IPersistent create () {
        // Store-only constructor; the instance is filled afterwards by initializeContents.
        return new DadosNotasFiscais (this);
    }

    /**
     * Cria um Class descritor representando a classe DadosNotasFiscais.
     * @return <br>um descritor da classe Class
     * @exception <br>ClassNotFoundException
     *            <BR>Classe especificada não pode ser encontrada.
     */

    public Class getClassDescriptor () throws ClassNotFoundException {
        // Name must match the class exactly or loading fails at runtime.
        return Class.forName ("com.fensaro.info.transacoes.operacional.DadosNotasFiscais");
    }

    /**
     * Retorna um array descrevendo os campos na classe DadosNotasFiscais.
     * @return <br>um array de objetos Field descrevendo campos na classe.
     */

    public Field[] getFields () {
        return fields;
    }
}
