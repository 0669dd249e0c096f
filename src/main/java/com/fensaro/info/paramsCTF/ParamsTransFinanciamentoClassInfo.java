/*
 * Describes the 21 persistent fields of ParamsTransFinanciamento: strings, two ints, one byte, one
 * boolean, CSIBigDecimal and Data values, and a one-dimensional array of ParamsTitulo. create()
 * builds an empty instance through the ClassInfo constructor. getClassDescriptor loads the class
 * by name, so that string must match the class's package and name.
 */
package com.fensaro.info.paramsCTF;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Descrição dos campos persistentes de ParamsTransFinanciamento.
 *
 */
public final class ParamsTransFinanciamentoClassInfo extends ClassInfo {
    /**
     * The trailing numbers record each entry's position, for example titulos at 18; adding or
     * removing an entry before the end shifts every later position.
     */
    private static Field[] fields = {
        Field.createString("acao"),//0
		Field.createString("cartao"),//1
		Field.createInt("codPlano"),//2
		Field.createString("cpf_cgc"),//3
		Field.createClass("creditosHaver","com.fensaro.util.CSIBigDecimal"),//4
		Field.createClass("creditosJuros","com.fensaro.util.CSIBigDecimal"),//5
		Field.createClass("dataPrimeiraParcela","com.fensaro.info.datas.Data"),//6
		Field.createString("descricaoForma"),//7
		Field.createString("idFiscal"),//8
		Field.createClass("numeroTituloBase","com.fensaro.util.CSIBigDecimal"),//9
		Field.createClass("saldoDisponivel","com.fensaro.util.CSIBigDecimal"),//10
		Field.createByte("tipoCpf_Cgc"),//11
		Field.createString("tipoOrigem"),//12
		Field.createClass("totalEncargos","com.fensaro.util.CSIBigDecimal"),//13
		Field.createClass("valorCompra","com.fensaro.util.CSIBigDecimal"),//14
		Field.createClass("valorEncargos","com.fensaro.util.CSIBigDecimal"),//15
		Field.createClass("valorEntrada","com.fensaro.util.CSIBigDecimal"),//16
		Field.createInt("numParcelas"),//17
		Field.createClassArray("titulos","com.fensaro.info.paramsCTF.ParamsTitulo",1),//18
		Field.createString("pedido"),//19
		Field.createBoolean("transacaoForcada")//20
    };
    

    /**
     * Returns an unfilled object whose fields are later set from the store using this description.
     */
    public IPersistent create() {
        return new ParamsTransFinanciamento(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.paramsCTF.ParamsTransFinanciamento");
    }

    public Field[] getFields() {
        return fields;
    }
}
