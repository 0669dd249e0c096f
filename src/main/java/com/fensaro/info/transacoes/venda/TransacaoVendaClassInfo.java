package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Implements a ClassInfo Class for com.fensaro.info.transacoes.venda.TransacaoVenda.
 */
public final class TransacaoVendaClassInfo extends ClassInfo
{
    /**
     * Lists only fields declared in TransacaoVenda itself. Names and types must stay in step with
     * that class's declarations.
     */
    private static Field[] fields = {

    Field.createClass("horaFinal", "com.fensaro.info.datas.Hora"),
      Field.createClass("troco", "com.fensaro.info.transacoes.venda.Troco"),
      Field.createInt("numeroCupom"), Field.createString("tipoCupom"),
      Field.createClass("itensCancelados",
        "com.fensaro.info.transacoes.venda.ConjuntoItemCancelado"),
      Field.createClass("eventos",
        "com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao"),
      Field.createClass("clienteTransacao",
        "com.fensaro.info.clientes.ClienteTransacao"),
      Field.createClass("valorTotalCupom", "com.fensaro.util.CSIBigDecimal")};

    /**
     * This operation creates an object from this ClassInfo.
     */
    public IPersistent create()
    {
        // Empty instance created through the ClassInfo constructor, to be filled from the store.
        return new TransacaoVenda(this);
    }

    /**
     * This operation gets the java.lang.Class object for the class described by
     * this ClassInfo.
     */
    public Class getClassDescriptor()
      throws ClassNotFoundException
    {
        // This string must track the class's package and name on any rename.
        return Class.forName("com.fensaro.info.transacoes.venda.TransacaoVenda");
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
