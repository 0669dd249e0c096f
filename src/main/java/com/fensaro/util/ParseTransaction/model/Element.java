package com.fensaro.util.ParseTransaction.model;

/**
 * Parte de um layout de transacao (cabecalho, layout ou campo), identificada pelo atributo id do
 * XML de layouts.
 */
public abstract class Element
{
    private String id;

    /***
      * @return O valor de id
      */
    public String getId()
    {
        return id;
    }

    /***
      * @param id O valor de id a ser atribuído
      */
    public void setId(String id)
    {
        this.id = id;
    }
}
