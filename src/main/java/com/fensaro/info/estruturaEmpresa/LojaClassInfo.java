package com.fensaro.info.estruturaEmpresa;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Describes the persistent fields of Loja; the order of the array is the field numbering used by
 * the store.
 */
public final class LojaClassInfo extends ClassInfo {
    private static Field[] fields;

    /*
     *  Create a Java persistent-aware object for the ODI ClassInfo object.
    */
    public IPersistent create() {
        return new Loja(this);
    }

    /*
     *  Return the descriptor for the Java class that this ClassInfo proxy
     *  represents.
    */
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.estruturaEmpresa.Loja");
    }

    /*
     * Return an Field array describing all the
     * fields in the Java persistent-aware class this ClassInfo describes.
     *
    */
    public Field[] getFields() {
        return fields;
    }

    /*
        Static initializers
    */

    static {
		
        // Field order is the index order used when Loja reads or writes its generic object, so
        // entries must not be reordered or inserted in the middle.
        fields = new Field[] 		
		{
			Field.createClass("dataCadastramento", "com.fensaro.info.datas.Data"),
			Field.createString("nome"),
			Field.createString("nomeFantasia"),
			Field.createClass("cgc", "com.fensaro.info.identificacoes.CGC"),
			Field.createString("codigo"),
 			Field.createClass("endereco", "com.fensaro.info.tiposGerais.Endereco"),
			Field.createString("mnemonico"),
			Field.createClass("telefones", "com.fensaro.info.estruturaEmpresa.ConjuntoSetorTelefone"),
			Field.createString("CAE"),
			Field.createString("inscricaoEstadual"),
			Field.createString("numeroIpSpLoja"),
			Field.createInt("portaSPLoja"),
			Field.createClass("lojas", "com.fensaro.info.tiposGerais.ConjuntoString"),
			Field.createClass("dataMovto", "com.fensaro.info.datas.Data"),
			Field.createString("agenciaDeposito"),
			Field.createString("bancoDeposito"),
			Field.createString("contaDeposito"),
			Field.createString("dp6"),
			Field.createString("dvContaDeposito")
		};
    }
}
