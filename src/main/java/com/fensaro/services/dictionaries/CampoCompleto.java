/*
 * Display field that adds a type and a default value, both strings. The constructor sets both of
 * them, and the description, to a single space.
 */
package com.fensaro.services.dictionaries;

public class CampoCompleto extends CampoDisplay {
    private String tipo;
    private String valorDefault;

    public CampoCompleto() {
        this.setTipo(" ");
        this.setValorDefault(" ");
        this.setDescricao(" ");
    }


    public String getTipo() {
        return this.tipo;
    }

    public String getValorDefault() {
        return this.valorDefault;
    }


    public void setTipo(String newValue) {
        this.tipo = newValue;
    }

    public void setValorDefault(String newValue) {
        this.valorDefault = newValue;
    }



}
