package com.fensaro.components.cmos;

import java.io.Serializable;

/************************************************************************
 * 
 * Elemento de vetor CMOS
 *
 ************************************************************************/
public class ElementoCMOS extends VetorElementoCMOS
{
    /**
     * Key and wrapped object are fixed by the constructor, since both setters are private; no null
     * check is made on either.
     */
    private String         		  chave;
	private Serializable   		  objeto;

/******************************************************************************	
 *
 * Construtor do componente que encapsula um objeto serializável
 * 
 * @param ch chave de identificação do componente
 * @param ob componente encapsulado 
 *
 *****************************************************************************/   
    public ElementoCMOS(String ch, Serializable ob)
    {
        // Both values are stored as given, so a null key or object is kept and returned by the
        // getters.
        setChave(ch);
        setObjeto(ob);
    }
    
    public String getChave()
    { return chave; }
	
    public Serializable getObjeto()
	{ return objeto; }
	    
    private void setChave(String newChave)
	{ chave = newChave; }    
    
    private void setObjeto(Serializable newObjeto)
    { objeto = newObjeto; }
            
}
