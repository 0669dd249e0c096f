package com.fensaro.util;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
* Classe CSIHashIterator.
*
* Classe para iteração na hashtable.
*
*/
class CSIHashIterator implements Enumeration, Iterator 
{
	private CSIHashEntry entry = null;
    private CSIHashEntry lastReturned = null;
    private int tipo;
    CSIHashMap csiHashMap;

    public CSIHashIterator() {
    }

    
    protected CSIHashIterator(int tipoHash, CSIHashMap csiHashMap)
    {
	  	this.tipo = tipoHash;
		this.csiHashMap = csiHashMap;	
	  	this.index = csiHashMap.getTableSize();
    }

   
    public boolean hasMoreElements() 
    {
        return hasNext();
    }

 	private int index;

  public boolean hasNext()
    {// avança até o final da table pegando a entrada, se estiver null
        while(entry == null && index > 0) {
        	entry = csiHashMap.getEntrada(--index);
        }
        if(entry != null)
            return true;
        return false;
    }

  public Object next() 
	{
      while(entry == null && index > 0) /* avança até o final da tabela pegando a entrada, se estiver null */
           entry = csiHashMap.getEntrada(--index);
    	if(entry != null)
   		{
           CSIHashEntry e = lastReturned = entry;
           entry = e.getNext();
           // tipo 0: chave, tipo 1: elemento, outro: a propria entrada
           return tipo == 0?
            		e.getKey(): tipo == 1? e.getElement(): e;
        }
        throw new NoSuchElementException("Empty Iterator");
	}
    
    

    
    public Object nextElement() 
    {
        return next();
    }

    public void remove() {
        throw new IllegalStateException("Empty Iterator");
    }

    
}
