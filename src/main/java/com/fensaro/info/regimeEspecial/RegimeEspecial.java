/*
 * Holds a special regime for a store (codigo, loja, validity interval and a free-form desabilitado
 * flag) and checks each value as it is set. Every checked setter rejects bad input with its own
 * REGESP code. getDados converts the object into a DadosRegimeEspecial for transport, and getChave
 * identifies it by codigo alone.
 */
package com.fensaro.info.regimeEspecial;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ExcecaoCodigoInvalido;
import com.fensaro.info.tiposGerais.ExcecaoLojaInvalida;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;

public class RegimeEspecial extends ObjetoCadastro implements IntDados {
    private static final long serialVersionUID = 7474361243563509476L;
    private long identificador;
    private String codigo;
    private String loja;
    private Data inicioValidade;
    private Data fimValidade;
    private String desabilitado;

    public RegimeEspecial() {
    }

    /**
     * Sets fields in a fixed order; inicioValidade must be set before fimValidade, because
     * setFimValidade checks against the stored start date.
     */
    public RegimeEspecial(long identificador, String codigo, String loja, Data dataInicioValidade, Data dataFimValidade) throws ExcecaoCodigoInvalido, ExcecaoLojaInvalida, ExcecaoDataInvalida {
        this.setIdentificador(identificador);
        this.setCodigo(codigo);
        this.setLoja(loja);
        this.setInicioValidade(dataInicioValidade);
        this.setFimValidade(dataFimValidade);
    }

    /**
     * Same as the five-argument constructor, plus desabilitado; this is the only constructor that
     * sets it, and it is left unchecked.
     */
    public RegimeEspecial(long identificador, String codigo, String loja, Data dataInicioValidade, Data dataFimValidade, String desabilitado) throws ExcecaoCodigoInvalido, ExcecaoLojaInvalida, ExcecaoDataInvalida {
        this.setIdentificador(identificador);
        this.setCodigo(codigo);
        this.setLoja(loja);
        this.setInicioValidade(dataInicioValidade);
        this.setFimValidade(dataFimValidade);
        this.setDesabilitado(desabilitado);
    }

    public long getIdentificador() {
        return this.identificador;
    }

    public void setIdentificador(long identificador) {
        this.identificador = identificador;
    }

    public String getCodigo() {
        return this.codigo;
    }

    public void setCodigo(String codigo) throws ExcecaoCodigoInvalido {
        // Null is rejected, and so is any value whose trimmed length exceeds 28. An empty or blank
        // code passes, and the value is stored untrimmed, so "  AB  " is kept with its spaces.
        if (codigo == null || codigo.trim().length() > 28) {
            throw new ExcecaoCodigoInvalido("REGESP01");
        } else {
            this.codigo = codigo;
        }
    }

    public String getLoja() {
        return this.loja;
    }

    public void setLoja(String loja) throws ExcecaoLojaInvalida {
        // Only a non-null value with at least one non-space character is accepted; "   " trims to
        // length 0 and throws REGESP02.
        if (loja != null && loja.trim().length() != 0) {
            this.loja = loja;
        } else {
            throw new ExcecaoLojaInvalida("REGESP02");
        }
    }

    public Data getInicioValidade() {
        return this.inicioValidade;
    }

    public void setInicioValidade(Data dataInicioValidade) throws ExcecaoDataInvalida {
        if (dataInicioValidade == null) {
            throw new ExcecaoDataInvalida("REGESP03");
        } else {
            this.inicioValidade = dataInicioValidade;
        }
    }

    public Data getFimValidade() {
        return this.fimValidade;
    }

    public void setFimValidade(Data dataFimValidade) throws ExcecaoDataInvalida {
        // A null end date is allowed. Otherwise the value is rejected when
        // dataFimValidade.depoisSemHora(inicioValidade) returns true, so a start date must already
        // be in place.
        if (dataFimValidade != null && dataFimValidade.depoisSemHora(this.inicioValidade)) {
            throw new ExcecaoDataInvalida("REGESP04");
        } else {
            this.fimValidade = dataFimValidade;
        }
    }

    /**
     * Builds fresh wrapper objects on every call, so changes to the returned DadosRegimeEspecial
     * do not reach this object; null fields are passed to the wrappers unchanged.
     */
    public DadosGerais getDados() {
        DadosRegimeEspecial dados = new DadosRegimeEspecial();
        DadoLong identificador = new DadoLong();
        identificador.setValor(this.identificador);
        dados.setIdentificador(identificador);
        DadoString codigo = new DadoString();
        codigo.setValor(this.codigo);
        dados.setCodigo(codigo);
        DadoString loja = new DadoString();
        loja.setValor(this.loja);
        dados.setLoja(loja);
        DadoData inicioValidade = new DadoData();
        inicioValidade.setValor(this.inicioValidade);
        dados.setInicioValidade(inicioValidade);
        DadoData fimValidade = new DadoData();
        fimValidade.setValor(this.fimValidade);
        dados.setFimValidade(fimValidade);
        DadoString desabilitado = new DadoString();
        desabilitado.setValor(this.desabilitado);
        dados.setDesabilitado(desabilitado);
        return dados;
    }

    /**
     * The key uses codigo only, whereas DadosRegimeEspecial.equals compares codigo and loja; two
     * regimes with the same code in different stores therefore share a key.
     */
    public Chave getChave() {
        return new ChaveString(this.codigo);
    }

    public String getChaveString() {
        return this.getChave().toString();
    }

    public String getDesabilitado() {
        return this.desabilitado;
    }

    public void setDesabilitado(String desabilitado) {
        this.desabilitado = desabilitado;
    }
}
