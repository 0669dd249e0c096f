/*
 * Persistence descriptor for DadosEventoRecebimento, handed to the com.odi store. The static field
 * table names each stored attribute together with its Dado type. create supplies instances bound
 * to this descriptor, and getClassDescriptor resolves the class that the table describes.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosEventoRecebimentoClassInfo extends ClassInfo {

   /**
    * There are twenty-six entries, each pairing a field name with the fully qualified name of its
    * type. Eight of them are DadoVetor, and the others use DadoBoolean, DadoInt, DadoString,
    * DadoCSIBigDecimal, DadoPeriodo or DadoAcessibilidadeEventoRecebimento.
    */
   private static Field[] fields = {
        Field.createClass("habilitado", "com.fensaro.info.tiposGerais.DadoBoolean"),
        Field.createClass("oculto", "com.fensaro.info.tiposGerais.DadoBoolean"),
        Field.createClass("valorMinimoUtilizacao", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
        Field.createClass("valorMaximoUtilizacao", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
        Field.createClass("nome", "com.fensaro.info.tiposGerais.DadoString"),
        Field.createClass("peso", "com.fensaro.info.tiposGerais.DadoInt"),
        Field.createClass("codigo", "com.fensaro.info.tiposGerais.DadoInt"),
        Field.createClass("codigoManual", "com.fensaro.info.tiposGerais.DadoInt"),
        Field.createClass("validade", "com.fensaro.info.datas.DadoPeriodo"),
        Field.createClass("diasValidos", "com.fensaro.info.tiposGerais.DadoVetor"),
        Field.createClass("intervalosDiasMesValido", "com.fensaro.info.tiposGerais.DadoVetor"),
        Field.createClass("acessibilidade", "com.fensaro.info.planosPagamentos.DadoAcessibilidadeEventoRecebimento"),
        Field.createClass("lojas", "com.fensaro.info.tiposGerais.DadoVetor"),
        Field.createClass("tipoEvento", "com.fensaro.info.tiposGerais.DadoInt"),
        Field.createClass("tipoPessoa", "com.fensaro.info.tiposGerais.DadoInt"),
        Field.createClass("tipoLimite", "com.fensaro.info.tiposGerais.DadoInt"),
        Field.createClass("tipoCorte", "com.fensaro.info.tiposGerais.DadoInt"),
        Field.createClass("produtoCredito", "com.fensaro.info.tiposGerais.DadoInt"),
        Field.createClass("validaLimite", "com.fensaro.info.tiposGerais.DadoString"),
        Field.createClass("formasAutorizadora", "com.fensaro.info.tiposGerais.DadoVetor"),
        Field.createClass("tipoCartao", "com.fensaro.info.tiposGerais.DadoString"),
        Field.createClass("planos", "com.fensaro.info.tiposGerais.DadoVetor"),
        Field.createClass("valorMinimoParcela", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
        Field.createClass("operacoesPDV", "com.fensaro.info.tiposGerais.DadoVetor"),
        Field.createClass("bins", "com.fensaro.info.tiposGerais.DadoVetor"),
        Field.createClass("planosDesc", "com.fensaro.info.tiposGerais.DadoVetor"),
   };

   /**
    * Returns a new DadosEventoRecebimento bound to this descriptor through its ClassInfo-taking
    * constructor.
    */
   public IPersistent create() {
       return new DadosEventoRecebimento(this);
   }

   /**
    * Resolves the class by name on every call, so if the class cannot be loaded the caller
    * receives a ClassNotFoundException.
    */
   public Class getClassDescriptor() throws ClassNotFoundException {
       return java.lang.Class.forName("com.fensaro.info.planosPagamentos.DadosEventoRecebimento");
   }

   /**
    * Returns the shared static array itself rather than a copy, so any change a caller makes to
    * its elements is seen by every later call.
    */
   public Field[] getFields() {
       return fields;
   }
}
