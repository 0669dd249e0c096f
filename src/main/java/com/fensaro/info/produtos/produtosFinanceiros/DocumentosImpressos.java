/*
 * Serializable bean for a printed document, holding its text, a print count and a print
 * identifier, with plain getters and setters.
 */
package com.fensaro.info.produtos.produtosFinanceiros;

import java.io.Serializable;
import java.util.ArrayList;

public class DocumentosImpressos implements Serializable
{

    private static final long serialVersionUID = 2975784494137935201L;
    private int numeroDeImpressoes;
    private String textoDocumento;
    private String idImpressao;

    /**
     * Leaves numeroDeImpressoes at 0 and both strings null.
     */
    public DocumentosImpressos()
    {
    }

    /**
     * Stores only the count and the text; idImpressao stays null until setIdImpressao is called.
     */
    public DocumentosImpressos(final int numeroDeImpressoes,
            final String textoDocumento,
            final ArrayList colecaoNumeroDeImpressoes,
            final ArrayList colecaoTextoDocumento)
    {
        this.numeroDeImpressoes = numeroDeImpressoes;
        this.textoDocumento = textoDocumento;
    }

    public int getNumeroDeImpressoes()
    {
        return this.numeroDeImpressoes;
    }

    public void setNumeroDeImpressoes(final int numeroDeImpressoes)
    {
        this.numeroDeImpressoes = numeroDeImpressoes;
    }

    public String getTextoDocumento()
    {
        return this.textoDocumento;
    }

    public void setTextoDocumento(final String textoDocumento)
    {
        this.textoDocumento = textoDocumento;
    }

    public String getIdImpressao()
    {
        return this.idImpressao;
    }

    public void setIdImpressao(final String idImpressao)
    {
        this.idImpressao = idImpressao;
    }

}
