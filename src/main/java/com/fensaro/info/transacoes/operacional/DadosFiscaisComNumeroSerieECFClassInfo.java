package com.fensaro.info.transacoes.operacional;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Classe de informações de uma classe persistente para a classe
 * DadosFiscaisComNumeroSerieECF. Construída pelo gerador e acessada através de
 * um clID que permite inspeção de informações e meta-dados. Provê os meios para
 * que uma instância da classe possa ser criada pela extensão do Object Store.
 */

public final class DadosFiscaisComNumeroSerieECFClassInfo extends ClassInfo  {

    /**
     * Lists only the field declared in DadosFiscaisComNumeroSerieECF; inherited fields are
     * described by the superclass's ClassInfo, and this single entry is read and written as index
     * 1.
     */
    private static Field[] fields = {
        Field.createString ("numeroSerieECF")
    };

    /**
     * Cria uma nova instância da classe representada por este objeto.
     * @return <br>uma nova instância da classe
     */

    public IPersistent create () {
        // Builds the instance through the ClassInfo constructor, which chains to DadosFiscais so
        // the store can populate it afterwards.
        return new DadosFiscaisComNumeroSerieECF (this);
    }

    /**
     * Cria um Class descritor representando a classe DadosFiscaisComNumeroSerieECF.
     * @return <br>um descritor da classe Class
     * @exception <br>ClassNotFoundException
     *            <BR>Classe especificada não pode ser encontrada.
     */

    public Class getClassDescriptor () throws ClassNotFoundException {
        // Must stay in sync with the class name; a mismatch surfaces only as
        // ClassNotFoundException at runtime.
        return Class.forName ("com.fensaro.info.transacoes.operacional.DadosFiscaisComNumeroSerieECF");
    }

    /**
     * Retorna um array descrevendo os campos na classe DadosFiscaisComNumeroSerieECF.
     * @return <br>um array de objetos Field descrevendo campos na classe.
     */

    public Field[] getFields () {
        return fields;
    }
}
