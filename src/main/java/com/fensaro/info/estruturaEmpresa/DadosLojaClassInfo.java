/*
 * Describes the stored layout of DadosLoja for the com.odi runtime: a fixed field list, a factory
 * that builds an empty DadosLoja, and the class it stands for. Each entry's position lines up with
 * the number DadosLoja passes to getClassField and setClassField, so codigo is 1, infBasicaAlt is
 * 15 and emHorarioVerao is 28.
 */
package com.fensaro.info.estruturaEmpresa;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Title:        IS1Product
 *      - descritor para DadosLoja
 */

public final class DadosLojaClassInfo extends ClassInfo {
    /**
     * Adding, removing or reordering an entry must be matched in DadosLoja's initializeContents,
     * flushContents and clearContents. infBasicaAlt is the only boolean entry and is read with
     * getBooleanField, and the transient id_pessoa has no entry.
     */
    private static Field[] fields = {
	Field.createClass("codigo", "com.fensaro.info.tiposGerais.DadoString"),
	Field.createClass("nome", "com.fensaro.info.tiposGerais.DadoString"),
	Field.createClass("nomeFantasia", "com.fensaro.info.tiposGerais.DadoString"),
	Field.createClass("cgc", "com.fensaro.info.identificacoes.DadoCGC"),
	Field.createClass("dataCadastro", "com.fensaro.info.tiposGerais.DadoData"),
	Field.createClass("dataAtualizacao", "com.fensaro.info.tiposGerais.DadoData"),
	Field.createClass("telefones", "com.fensaro.info.tiposGerais.DadoVetor"),
	Field.createClass("mnemonico", "com.fensaro.info.tiposGerais.DadoString"),
	Field.createClass("endereco", "com.fensaro.info.tiposGerais.DadoEndereco"),
	Field.createClass("CAE", "com.fensaro.info.tiposGerais.DadoString"),
	Field.createClass("inscricaoEstadual", "com.fensaro.info.tiposGerais.DadoString"),
	Field.createClass("lojas", "com.fensaro.info.tiposGerais.DadoVetor"),
	Field.createClass("numeroIPSPLoja", "com.fensaro.info.tiposGerais.DadoString"),
	Field.createClass("portaSPLoja", "com.fensaro.info.tiposGerais.DadoInt"),
	Field.createBoolean("infBasicaAlt"),
	Field.createClass("dataMovto", "com.fensaro.info.tiposGerais.DadoData"),
	Field.createClass("agenciaDeposito", "com.fensaro.info.tiposGerais.DadoString"),
	Field.createClass("bancoDeposito", "com.fensaro.info.tiposGerais.DadoString"),
	Field.createClass("contaDeposito", "com.fensaro.info.tiposGerais.DadoString"),
	Field.createClass("dp6", "com.fensaro.info.tiposGerais.DadoString"),
	Field.createClass("dvContaDeposito", "com.fensaro.info.tiposGerais.DadoString"),
	Field.createClass("ativa", "com.fensaro.info.tiposGerais.DadoBoolean"),
	Field.createClass("codCategoriaFiscal", "com.fensaro.info.tiposGerais.DadoString"),
	Field.createClass("numMapaResumo", "com.fensaro.info.tiposGerais.DadoLong"),
	Field.createClass("valToleranciaDiferencaConsistencias", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
	Field.createClass("centroDistribuicao", "com.fensaro.info.tiposGerais.DadoString"),
	Field.createClass("diasValidos", "com.fensaro.info.tiposGerais.DadoVetor"),
	Field.createClass("emHorarioVerao", "com.fensaro.info.tiposGerais.DadoBoolean"),
    };

    /**
     * Uses the DadosLoja(ClassInfo) constructor, which only hands this descriptor to the
     * superclass and leaves every field unset until initializeContents fills it.
     */
    public IPersistent create() {
        return new DadosLoja(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        // Throws ClassNotFoundException if this name string no longer matches DadosLoja's package
        // and name after a rename.
        return Class.forName("com.fensaro.info.estruturaEmpresa.DadosLoja");
    }

    public Field[] getFields() {
        // Returns the shared static array itself, so a caller that changes an element changes it
        // for every later use.
        return fields;
    }
}
