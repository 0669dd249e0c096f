/*
 * Reports failures from one or more on-line transactions as a code plus a Vector of errors, set
 * once at construction because its setter is private.
 */
package com.fensaro.info.transacoesOnLine;

import com.fensaro.services.exceptions.ExcecaoLocal;

import java.util.Vector;

/**
 * Erro ocorrido em uma ou maio transações on line.
 */
public class ExcecaoErrosGravesTrOnLine extends ExcecaoLocal
{
    /**
     * Held by reference, and the getter returns the same Vector, so callers can change its
     * contents.
     */
    private Vector errosOcorridos;

    public ExcecaoErrosGravesTrOnLine(String codigo, Vector erros)
    {
        super(codigo);
        setErrosOcorridos(erros);
    }

    public Vector getErrosOcorridos()
    {
        return errosOcorridos;
    }

    private void setErrosOcorridos(Vector value)
    {
        errosOcorridos = value;
    }
}
