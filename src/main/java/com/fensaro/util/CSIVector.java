package com.fensaro.util;

import com.odi.util.OSVector;

import java.util.Collection;

/**
 * Vetor do sistema: um java.util.Vector que o banco de objetos guarda junto com o objeto que o
 * tem (campos CSIVector dos ClassInfo), e que os arquivos de CMOS gravam por serializacao.
 */
public class CSIVector extends OSVector
{
    private static final long serialVersionUID = 1L;

    public CSIVector()
    {
        super();
    }

    public CSIVector(int capacidadeInicial)
    {
        super(capacidadeInicial);
    }

    /** Um vetor com os elementos de colecao, na ordem do seu iterador. */
    public CSIVector(Collection colecao)
    {
        super(colecao.size());
        addAll(colecao);
    }
}
