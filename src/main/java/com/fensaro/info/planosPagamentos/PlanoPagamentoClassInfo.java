/*
 * Describes to the com.odi persistence layer how PlanoPagamento is stored: the static fields array
 * lists each attribute's name and type (ints, a string, a boolean, CSIBigDecimal amounts and
 * several sets and links), getClassDescriptor names the class, and create supplies no instance.
 * Every method reads only constants, so nothing here needs a call order.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Classe que descreve o info da classe plano de pagamento.
 */
public final class PlanoPagamentoClassInfo extends ClassInfo {
    
    /**
     * Atributos utilizados em Plano de pagamento.
     */
    private static Field[] fields = { 
                Field.createInt("codigo"), 
                Field.createString("nome"),
                Field.createInt("peso"), 
                Field.createBoolean("habilitado"),
                Field.createClass("valorMinimoUtilizacao", "com.fensaro.util.CSIBigDecimal"),
                Field.createClass("valorMaximoUtilizacao", "com.fensaro.util.CSIBigDecimal"), Field.createInt("tipoDesconto"),
                Field.createClass("desconto", "com.fensaro.util.CSIBigDecimal"), Field.createInt("tipoEncargo"),
                Field.createClass("encargo", "com.fensaro.util.CSIBigDecimal"),
                Field.createClass("validade", "com.fensaro.info.datas.Periodo"),
                Field.createClass("diasValidos", "com.fensaro.info.datas.ConjuntoDiaDaSemana"),
                Field.createClass("intervalosDiasMesValido", "com.fensaro.info.datas.ConjuntoIntervaloDias"),
                Field.createClass("macros", "com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoMacroAssociadaAComponente"),
                Field.createClass("linkCategoriaPlanoPagamento", "com.fensaro.info.planosPagamentos.CategoriaPlanosPagamentos"), 
                Field.createClass("acessibilidade", "com.fensaro.info.planosPagamentos.AcessibilidadePlano"),
                Field.createClass("conjuntoDeLojas", "com.fensaro.info.tiposGerais.ConjuntoString") 
    };

    /**
     * Nao cria instancia; retorna null.
     * @see com.odi.ClassInfo#create()
     */
    public IPersistent create() {
        // Unlike the other ClassInfo classes in this package, which build their plan by passing
        // this descriptor to the constructor, this one gives callers null.
        return null;
    }

    /**
     * Obtem a classe descrita.
     * @see com.odi.ClassInfo#getClassDescriptor()
     */
    public Class getClassDescriptor() throws ClassNotFoundException {
        // The class is found by its name string, so renaming or moving PlanoPagamento fails only
        // at run time with ClassNotFoundException.
        return Class.forName("com.fensaro.info.planosPagamentos.PlanoPagamento");
    }

    /**
     * Mtodo auxiliar  classe.
     */
    public Field[] getFields() {
        // Hands out the shared static array itself, so any change a caller makes to it affects
        // every later use.
        return fields;
    }

}
