/*
 * Holds six values that are set once in the constructor through private setters and only read
 * afterwards, so no other class can reassign them.
 */
package com.fensaro.info.bordero;

/**
 * Classe responsável pela abstação da descrição da
 * estrutura de um título
 */
public class DadosEstruturaTitulo implements java.io.Serializable
    {
    private String codigo;
    private String descricao;
    private boolean isCodigoInternacDescTitulos;
    private boolean isParcialmenteBorderavel;
    private byte tipoBordero;
    /**
     * The array is kept and returned as the same reference, so a caller that changes its elements,
     * before or after getDescDadosTitulos, changes this object's contents too.
     */
    private String[] descDadosTitulos;


    /**
     * Arguments are stored as given, with no null or range checks; tipoBordero accepts any byte
     * value.
     */
    public DadosEstruturaTitulo(String codigo, String descricao, boolean isCodigoInternacDescTitulos, boolean isParcialmenteBorderavel, byte tipoBordero, String[] descDados)
        {
        this.setCodigo(codigo);
        this.setDescricao(descricao);
        this.setCodigoInternacDescTitulos(isCodigoInternacDescTitulos);
        this.setParcialmenteBorderavel(isParcialmenteBorderavel);
        this.setTipoBordero(tipoBordero);
        this.setDescDadosTitulos(descDados);
        }

    public String getCodigo()          { return codigo; }
    public String[] getDescDadosTitulos()  { return descDadosTitulos; }
    public String getDescricao()       { return descricao; }
    public byte getTipoBordero()                { return tipoBordero; }
    public boolean isCodigoInternacDescTitulos(){ return isCodigoInternacDescTitulos; }
    public boolean isParcialmenteBorderavel()   { return isParcialmenteBorderavel; }

    private void setCodigo(String novoValor)          { this.codigo = novoValor; }
    private void setCodigoInternacDescTitulos(boolean novoValor){ this.isCodigoInternacDescTitulos = novoValor; }
    private void setDescDadosTitulos(String[] novoValor)  { this.descDadosTitulos = novoValor; }
    private void setDescricao(String novoValor)       { this.descricao = novoValor; }
    private void setParcialmenteBorderavel(boolean novoValor)   { this.isParcialmenteBorderavel = novoValor; }
    private void setTipoBordero(byte novoValor)                 { this.tipoBordero = novoValor; }
    }
