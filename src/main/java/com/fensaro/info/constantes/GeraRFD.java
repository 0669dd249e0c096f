package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

import java.util.Hashtable;
import java.util.Locale;

public class GeraRFD {

    /**
     * Caches one ConstantesConfiguracao per language code, so locales that share a language, such
     * as pt_BR and pt_PT, share a single entry.
     */
    private static Hashtable tabela = new Hashtable();
    /**
     * Taken from the JVM default when the class loads; it changes only through setLocalPadrao and
     * is not re-read afterwards.
     */
    private static Locale localPadrao = Locale.getDefault();
    private static final String NOMEARQUIVO = "geraRFD";

    private GeraRFD() {}

    /**
     * Verifica se uma determinada constante existe no arquivo.
     *
     * @param codigo - código da chave de uma dada constante.
     *
     * @return True, se a constante existe no arquivo; False, caso contrário.
     */
    public static boolean existeConstante(String codigo) {
        // The cache is filled on the first lookup for each language; the double lookup reads back
        // the entry that inicializaConstantes just stored.
        ConstantesConfiguracao c = (ConstantesConfiguracao) tabela.get(getLocalPadrao().getLanguage());
        if (c == null) {
        	inicializaConstantes(getLocalPadrao());
        	c = (ConstantesConfiguracao) tabela.get(getLocalPadrao().getLanguage());
        }    
        return c.existeConstante(codigo);
    }

    /**
     * Verifica se uma determinada constante existe no arquivo.
     *
     * @param codigo - código da chave de uma dada constante.
     *
     * @return True, se a constante existe no arquivo; False, caso contrário.
     */
    public static boolean existeConstante(String codigo, Locale loc) {
    	// loc must not be null, because getLanguage is called on it directly.
    	ConstantesConfiguracao c = (ConstantesConfiguracao) tabela.get(loc.getLanguage());
    	if (c == null) {
    		inicializaConstantes(loc);
    		c = (ConstantesConfiguracao) tabela.get(loc.getLanguage());
    	}

    	return c.existeConstante(codigo);
    }


    /**
     * Retorna uma constante do arquivo.
     *
     * @param codigo - código da chave da constante.
     *
     * @return Constante encontrada.
     */
    public static Constante getConstante(String codigo) {
        // A missing code does not throw; a placeholder Constante is returned with the description
        // "Message not Found: " plus the code.
        Constante constante = null;
    	ConstantesConfiguracao c = (ConstantesConfiguracao) tabela.get(getLocalPadrao().getLanguage());
    	if (c == null) {
    		inicializaConstantes(getLocalPadrao());
    		c = (ConstantesConfiguracao) tabela.get(getLocalPadrao().getLanguage());
    	}
        try {
            return c.getConstante(codigo);
        } catch (ExcecaoObjetoInexistente e) {
            try {
                // If Constante rejects the code, the catch only prints a message and null is
                // returned.
                constante = new Constante(codigo, "Message not Found: " + codigo);
            } catch (ExcecaoStringInvalido f) {
            	// Nao deve ocorrer.
            	System.out.println("N\u00e3o entra!");
            }    
        }
        return constante;
    }
    
    /**
     * Retorna uma constante do arquivo dada uma determinada localidade.
     *
     * @param codigo - código da chave da constante.
     * @param loc local requerido
     *
     * @return Constante encontrada.
     */
    public static Constante getConstante(String codigo, Locale loc) {
        // Same fallback as the default-locale version, but a failure to build the placeholder is
        // ignored silently and null is returned.
        Constante retorno = null;
    	ConstantesConfiguracao c = (ConstantesConfiguracao) tabela.get(loc.getLanguage());
    	if (c == null) {
    		inicializaConstantes(loc);
    		c = (ConstantesConfiguracao) tabela.get(loc.getLanguage());
    	}
        try {
        	retorno = c.getConstante(codigo);
            return retorno;
        } catch (ExcecaoObjetoInexistente e) {
            try {
                retorno = new Constante(codigo, "Message not Found: " + codigo);
            } catch (ExcecaoStringInvalido f) {
            }    
        }
        return retorno;
    }    

    /**
     * Retorna todas as constantes do arquivo.
     *
     * @return Array de objetos Constante.
     */
    public static Constante[] getConstantes() {
        Constante[] constantes = null;
    	ConstantesConfiguracao c = (ConstantesConfiguracao) tabela.get(getLocalPadrao().getLanguage());
    	if (c == null) {
    		inicializaConstantes(getLocalPadrao());
    		c = (ConstantesConfiguracao) tabela.get(getLocalPadrao().getLanguage());
    	}    
        // Unlike the other lookups, this has no fallback, so whatever the loaded configuration
        // returns is passed straight back.
        constantes = c.getConstantes();
        return constantes;
    }

    /**
     * Retorna todas as constantes do arquivo em uma determinada localidade.
     *
     * @return Array de objetos Constante.
     */
    public static Constante[] getConstantes(Locale loc) {
        Constante[] constantes = null;
    	ConstantesConfiguracao c = (ConstantesConfiguracao) tabela.get(loc.getLanguage());
    	if (c == null) {
    		inicializaConstantes(loc);
    		c = (ConstantesConfiguracao) tabela.get(loc.getLanguage());
    	}    
        constantes = c.getConstantes();

        return constantes;
    }    
    
    /**
     * Retorna descrição da constante cujo código equivale ao parâmetro passado.
     *
     * @param codigo - código a ser usado para procurar a constante.
     *
     * @return A descrição encontrada.
     */
    public static String getDescricao(String codigo) {
        String descricao = null;
    	ConstantesConfiguracao c = (ConstantesConfiguracao) tabela.get(getLocalPadrao().getLanguage());
    	if (c == null) {
    		inicializaConstantes(getLocalPadrao());
    		c = (ConstantesConfiguracao) tabela.get(getLocalPadrao().getLanguage());
    	}
    	try {
    		descricao = c.getDescricao(codigo);
    	} catch (ExcecaoObjetoInexistente e) {
    		// Callers always get a string; for example, code "X" that is missing gives "Message
    		// not Found: X".
    		descricao = "Message not Found: " + codigo;
    	}
    	return (descricao);
    }

    /**
     * Retorna descrição da constante cujo código equivale ao parâmetro passado
     *
     * @param codigo - código a ser usado para procurar a constante.
     * @param loc localidade requerida
     *
     * @return A descrição encontrada.
     */
    public static String getDescricao(String codigo, Locale loc) {
        String descricao = null;
    	ConstantesConfiguracao c = (ConstantesConfiguracao) tabela.get(loc.getLanguage());
    	if (c == null) {
    		inicializaConstantes(loc);
    		c = (ConstantesConfiguracao) tabela.get(loc.getLanguage());
    	}
    	try {
    		descricao = c.getDescricao(codigo);
    	} catch (ExcecaoObjetoInexistente e) {
    		descricao = "Message not Found: " + codigo;
    	}
        return (descricao);
    }
    

    /**
     * Obtém a localidade padrão para as mensagens de erro.
     *
     * @return A localidade padrão.
     */
    public static Locale getLocalPadrao() {
        return localPadrao;
    }

    /**
     * Inicializa o arquivo que contém as mensagens de acordo com a
     * localidade especificada.
     *
     * @param loc - localidade na qual as mensagens de erro devem
     *              ser apresentadas.
     */
    private static void inicializaConstantes(Locale loc) {
        try {
        	// Keyed by language only. A failed load stores nothing, so the next call for that
        	// language tries again.
        	tabela.put(loc.getLanguage(), new ConstantesConfiguracao(NOMEARQUIVO, loc));
        } catch (Exception e) {
            // The cause is dropped; every load failure shows up with this same fixed message.
            throw new ErroP2k("File Messages for Client SP not found");
        }
    }

    /**
     * Atualiza a localidade padrão para as mensagens de erro.
     *
     * @param local - A nova localidade padrão.
     */
    public static void setLocalPadrao(Locale local) {
        // Later default-locale lookups use this language; entries already in tabela for other
        // languages stay cached.
        localPadrao = local;
    }
    
    
}
