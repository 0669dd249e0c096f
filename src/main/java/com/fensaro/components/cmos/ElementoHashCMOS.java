/*
 * Extends the keyed serializable wrapper with a third serializable value, a key for the wrapped
 * object, which is set once at construction and exposed read-only.
 */
package com.fensaro.components.cmos;

import java.io.Serializable;

public class ElementoHashCMOS extends ElementoCMOS
{
    private String	         chave;
	private Serializable 	 objeto;
	private Serializable 	 chaveObjeto;
	
    private ElementoHashCMOS(String ch, Serializable ob)
    {
        super(ch,ob);
    }
    
    public ElementoHashCMOS(String ch, Serializable ob, Serializable chObj)
    {
        this(ch, ob);
        setChavebjeto(chObj);
    }
    
    public Serializable getChaveObjeto()
    { return chaveObjeto; }
    
    private void setChavebjeto(Serializable newChave)
    { chaveObjeto = newChave; }    
    
}
