/*
 * Describes how DadosUsuario is stored in ObjectStore. The fields array names each stored field
 * and its type, create builds an empty DadosUsuario through its ClassInfo constructor, and
 * getClassDescriptor loads the described class by name. The array's order sets the slot numbers
 * DadosUsuario uses in initializeContents and flushContents, so both must change together.
 */
package com.fensaro.info.usuarios;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosUsuarioClassInfo extends ClassInfo {
    /**
     * Fifteen entries, one per stored field of DadosUsuario, each object field named with its
     * fully qualified type. infBasicaAlt is the only boolean.
     */
    private static Field[] fields = {
        Field.createClass("codInterno",
                              "com.fensaro.info.identificacoes.DadoCodigoInterno"),
          Field.createClass("nome",
                            "com.fensaro.info.tiposGerais.DadoString"),
          Field.createClass("codigoFuncao",
              "com.fensaro.info.tiposGerais.DadoString"),
          Field.createClass("parametro",
              "com.fensaro.services.internationalization.DadosParametrosInternacionalizacao"),
          Field.createClass("tipoUsuario",
              "com.fensaro.info.tiposGerais.DadoInt"),
          Field.createClass("dataCadastramento",
              "com.fensaro.info.tiposGerais.DadoData"),
          Field.createClass("lojas", "com.fensaro.info.tiposGerais.DadoVetor"),
          Field.createClass("senha",
                            "com.fensaro.info.usuarios.DadosSenha"),
          Field.createClass("dataFinalValidadeSenha",
              "com.fensaro.info.tiposGerais.DadoData"),
          Field.createClass("dataInicialValidade",
              "com.fensaro.info.tiposGerais.DadoData"),
          Field.createClass("dataFinalValidade",
              "com.fensaro.info.tiposGerais.DadoData"),
          Field.createClass("lojavalidas", "com.fensaro.info.tiposGerais.DadoVetor"),
          Field.createClass("indSenhaNumerica", "com.fensaro.info.tiposGerais.DadoInt"),
          Field.createBoolean("infBasicaAlt"),
          Field.createClass("ativo", "com.fensaro.info.tiposGerais.DadoString")};


    /**
     * Returns a new DadosUsuario built with this ClassInfo; its fields stay null until
     * initializeContents fills them.
     */
    public IPersistent create() {
        return new DadosUsuario(this);
    }

    public Class getClassDescriptor() throws
        ClassNotFoundException {
        return Class.forName("com.fensaro.info.usuarios.DadosUsuario");
        }

    public Field[] getFields() {
        return fields;
    }

}
