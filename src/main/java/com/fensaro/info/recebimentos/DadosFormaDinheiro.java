package com.fensaro.info.recebimentos;

import com.fensaro.info.tiposGerais.Dado;

import java.lang.reflect.Field;

/**
 * A cash form with no fields of its own and no persistence hooks; it is identified by type code 1.
 */
public class DadosFormaDinheiro extends DadosFormasRecebimento 
{
    /**
     * This Methods refers to the getTipo of DadosFormaDinheiro.
     * @return int
     */
    public int getTipo() 
    {
        return 1;
    }

    /**
     * This Methods refers to the resetAtualizaCampos of DadosFormaDinheiro.
     */
    public void resetAtualizaCampos() 
    {
        Field[] campos;

        try
        {
            // Only the declared fields of the runtime class are scanned. For this class there are
            // none, unless a subclass declares some.
            campos = this.getClass().getDeclaredFields();
            
            for (int i = 0; i < campos.length; i++)
            {
                if (campos[i].get(this) instanceof Dado)
                {
                    if (campos[i].get(this) != null)
                    {
                        ((Dado)campos[i].get(this)).resetAltera();
                    }
                }
            }
        }
        catch (Exception e)
        {
        }
    }
}
