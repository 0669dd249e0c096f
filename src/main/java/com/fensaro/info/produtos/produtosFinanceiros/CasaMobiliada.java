/*
 * Serializable bean holding a codigo, a count of números da sorte, a count of months of vigência
 * and two lists of number ranges, with plain getters and setters and no validation.
 */
package com.fensaro.info.produtos.produtosFinanceiros;

import java.io.Serializable;
import java.util.ArrayList;

public class CasaMobiliada implements Serializable
{

    /**
     * Fixed so that serialized instances stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = -2452142381380583600L;
    /**
     * Defaults used by the no-argument constructor: codigo 0, one número da sorte and one month;
     * both lists stay null until a setter fills them.
     */
    private long codigo = 0;
    private int qtdNumerosDaSorte = 1;
    private int qtdMesesVigencia = 1;
    // Faixas de números da sorte
    private ArrayList colecaoNumerosDaSorte = null;
    // Faixas de números de série
    private ArrayList colecaoNumerosSerie = null;

    public CasaMobiliada()
    {
    }

    /**
     * codigo arrives as an int and is widened to long; the lists are not set here, so their
     * getters return null.
     */
    public CasaMobiliada(final int codigo,
            final int qtdNumerosDaSorte,
            final int qtdMesesVigencia)
    {
        this.codigo = codigo;
        this.qtdNumerosDaSorte = qtdNumerosDaSorte;
        this.qtdMesesVigencia = qtdMesesVigencia;
    }

    public long getCodigo()
    {
        return this.codigo;
    }

    public void setCodigo(final long codigo)
    {
        this.codigo = codigo;
    }

    public int getQtdNumerosDaSorte()
    {
        return this.qtdNumerosDaSorte;
    }

    public void setQtdNumerosDaSorte(final int qtdNumerosDaSorte)
    {
        this.qtdNumerosDaSorte = qtdNumerosDaSorte;
    }

    public int getQtdMesesVigencia()
    {
        return this.qtdMesesVigencia;
    }

    public void setQtdMesesVigencia(final int qtdMesesVigencia)
    {
        this.qtdMesesVigencia = qtdMesesVigencia;
    }

    /**
     * Returns the stored list itself, so changes made by the caller also change this object.
     */
    public ArrayList getColecaoNumerosDaSorte()
    {
        return this.colecaoNumerosDaSorte;
    }

    public void setColecaoNumerosDaSorte(final ArrayList colecaoNumerosDaSorte)
    {
        this.colecaoNumerosDaSorte = colecaoNumerosDaSorte;
    }

    public ArrayList getColecaoNumerosSerie()
    {
        return this.colecaoNumerosSerie;
    }

    public void setColecaoNumerosSerie(final ArrayList colecaoNumerosSerie)
    {
        this.colecaoNumerosSerie = colecaoNumerosSerie;
    }

}
