package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Implements a ClassInfo Class for com.fensaro.info.transacoes.venda.
 * TransacaoInversaoPagamentos.
 */
public final class TransacaoInversaoPagamentosClassInfo extends ClassInfo
{
    /**
     * Empty because TransacaoInversaoPagamentos declares no persistent fields of its own to list
     * here.
     */
    private static Field[] fields = {};

    /**
     * This operation creates an object from this ClassInfo.
     */
    public IPersistent create()
    {
        // Uses the ClassInfo constructor, so the object is created empty and its contents are
        // filled in afterwards.
        return new TransacaoInversaoPagamentos(this);
    }

    /**
     * This operation gets the java.lang.Class object for the class described by
     * this ClassInfo.
     */
    public Class getClassDescriptor()
      throws ClassNotFoundException
    {
        // The class name string must match the real class exactly, or this throws
        // ClassNotFoundException.
        return Class
          .forName("com.fensaro.info.transacoes.venda.TransacaoInversaoPagamentos");
    }

    /**
     * This operation gets a list of ODI Fields that correspond with non-derived
     * persistent fields in instances of the class described by this ClassInfo.
     */
    public Field[] getFields()
    {
        return fields;
    }
}
