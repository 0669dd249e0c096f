package com.fensaro.info.transacoes.operacional;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Classe de informações de uma classe persistente para a classe DadosFiscais.
 * Construída pelo gerador e acessada através de um clID que permite inspeção de
 * informações e meta-dados. Provê os meios para que uma instância da classe
 * possa ser criada pela extensão do Object Store.
 */

public final class DadosFiscaisClassInfo extends ClassInfo  {

    /**
     * Field order here is the persistent layout: DadosFiscais reads and writes these by position,
     * so inserting, removing or reordering entries shifts every index and breaks existing stores.
     * Slot 1 holds the stored hash code so identity-based hashing survives reloads.
     */
    private static Field[] fields = {
        Field.createInt ("ODITheHashCode"),
        Field.createString ("cupomInicialDia"),
        Field.createString ("cupomFinalDia"),
        Field.createInt ("qtdeReducoesDia"),
        Field.createClass ("totalValorCanceladoDia",
                "com.fensaro.util.CSIBigDecimal"),
        Field.createClass ("totalValorDescontoDia",
                "com.fensaro.util.CSIBigDecimal"),
        Field.createInt ("qtdeCancelamentosDia"),
        Field.createClass ("gtDia", "com.fensaro.util.CSIBigDecimal"),
        Field.createInt ("estouroGtDia"),
        Field.createClass ("gtDiaAnterior", "com.fensaro.util.CSIBigDecimal"),
        Field.createClass ("vendaBruta", "com.fensaro.util.CSIBigDecimal"),
        Field.createClass ("dadosNotasFiscaisDia", "com.fensaro.info.transacoes.operacional.DadosNotasFiscais")
    };

    /**
     * Cria uma nova instância da classe representada por este objeto.
     * @return <br>uma nova instância da classe
     */

    public IPersistent create () {
        // Uses the ClassInfo constructor so the store can build an empty shell before
        // initializeContents fills its fields.
        return new DadosFiscais (this);
    }

    /**
     * Cria um Class descritor representando a classe DadosFiscais.
     * @return <br>um descritor da classe Class
     * @exception <br>ClassNotFoundException
     *            <BR>Classe especificada não pode ser encontrada.
     */

    public Class getClassDescriptor () throws ClassNotFoundException {
        // The class name string must match the real class exactly; a rename without updating it
        // fails only at runtime with ClassNotFoundException.
        return Class.forName ("com.fensaro.info.transacoes.operacional.DadosFiscais");
    }

    /**
     * Retorna um array descrevendo os campos na classe DadosFiscais.
     * @return <br>um array de objetos Field descrevendo campos na classe.
     */

    public Field[] getFields () {
        // Returns the shared static array itself, so callers must not modify it.
        return fields;
    }
}
