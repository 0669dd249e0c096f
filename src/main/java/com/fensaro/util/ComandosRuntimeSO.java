/*
 * Holds a list of runtime commands keyed by an operating-system name, so it can be kept in
 * key-based collections through Persistente. The constructor and setComandos reject missing input
 * with ExcecaoDadoInvalido, so a built instance has a non-blank key and a non-empty command array.
 */
package com.fensaro.util;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

public class ComandosRuntimeSO
	implements Persistente
{
    /**
     * Stores the caller's array reference rather than a copy, so later changes made by the caller
     * show through getComandos.
     */
    String[]        comandos;
    ChaveString     sistemaOperacional;
    
    /**Chaves de sistema operacional*/
    public static final String CHAVE_WIN95		= "Windows 95";
    public static final String CHAVE_WIN98		= "Windows 98";
    public static final String CHAVE_WIN2000	= "Windows 2000";
    public static final String CHAVE_WINNT		= "Windows NT";
    public static final String CHAVE_LINUX		= "LINUX";
	
	public ComandosRuntimeSO(String pCodigoSistemaOperacional, String[] pComandos)
			throws	ExcecaoDadoInvalido
	{
	    // A whitespace-only name such as "  " is rejected just like null.
	    if((pCodigoSistemaOperacional == null) || (pCodigoSistemaOperacional.trim().equals("")))
	    {
	        throw new ExcecaoDadoInvalido("");
	    }
	        
	    this.sistemaOperacional = new ChaveString(pCodigoSistemaOperacional);
	    this.setComandos(pComandos);
    }

    public Chave getChave()
    {
        return this.sistemaOperacional;
    }
    
    /**
     * Fornece o nome do SO.
     */
    public String getChaveString()
    {
        return this.sistemaOperacional.toString();
    }
    
    public String[] getComandos()
    {
        return this.comandos;
    }
    
    public void setComandos(String[] pComandos)
    		throws	ExcecaoDadoInvalido
    {
        // A zero-length array also fails; null entries inside a non-empty array are accepted.
        if((pComandos == null) || (pComandos.length <= 0))
        {
            throw new ExcecaoDadoInvalido("");
        }
        
        this.comandos = pComandos;
    }
}
