/*
 * Transport form of a special regime, with each field held in a Dado wrapper (DadoLong,
 * DadoString, DadoData) instead of a raw value. RegimeEspecial.getDados builds these objects, so
 * the two classes carry the same six fields. Equality here depends only on codigo and loja.
 */
package com.fensaro.info.regimeEspecial;

import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;

public class DadosRegimeEspecial extends DadosGerais {
    private static final long serialVersionUID = 3586779623891301107L;
    private DadoLong identificador;
    private DadoString codigo;
    private DadoString loja;
    private DadoData inicioValidade;
    private DadoData fimValidade;
    private DadoString desabilitado;

    public DadosRegimeEspecial() {
    }

    public DadoLong getIdentificador() {
        return this.identificador;
    }

    public void setIdentificador(DadoLong identificador) {
        this.identificador = identificador;
    }

    public DadoString getCodigo() {
        return this.codigo;
    }

    public void setCodigo(DadoString codigo) {
        this.codigo = codigo;
    }

    public DadoString getLoja() {
        return this.loja;
    }

    public void setLoja(DadoString loja) {
        this.loja = loja;
    }

    public DadoData getInicioValidade() {
        return this.inicioValidade;
    }

    public void setInicioValidade(DadoData inicioValidade) {
        this.inicioValidade = inicioValidade;
    }

    public DadoData getFimValidade() {
        return this.fimValidade;
    }

    public void setFimValidade(DadoData fimValidade) {
        this.fimValidade = fimValidade;
    }

    public DadoString getDesabilitado() {
        return this.desabilitado;
    }

    public void setDesabilitado(DadoString desabilitado) {
        this.desabilitado = desabilitado;
    }

    public void resetAtualizaCampos() {
    }

    /**
     * Two objects are equal only when they have exactly the same runtime class and their codigo
     * and loja wrappers are equal by those wrappers' own equals; identificador, both validity
     * dates and desabilitado are ignored.
     */
    public boolean equals(Object obj) {
        boolean resultado = false;
        if (obj != null) {
            if (obj == this) {
                resultado = true;
            } else if (obj.getClass() == this.getClass()) {
                DadosRegimeEspecial dados = (DadosRegimeEspecial)obj;
                if (dados.getCodigo().equals(this.getCodigo()) && dados.getLoja().equals(this.getLoja())) {
                    resultado = true;
                }
            }
        }

        return resultado;
    }
}
