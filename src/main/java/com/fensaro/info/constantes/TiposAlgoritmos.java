package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

/**
 * Tabela com as constantes de números inteiros correspondentes aos possíveis
 * tipos de algoritmos que podem ser usados.
 */
public class TiposAlgoritmos
{
	/**
	 * Constantes de configuração
	 */
	private static ConstantesConfiguracao constantes = null;
	
	/**
	 * Nome do arquivo de resource bundles que contém as informações relativas
	 * a tabela de algoritmos
	 */
	private static final String NOMEARQUIVO = "tiposAlgoritmos";
	
	/**
	 * Método construtor da classe (Inhibido)
	 */
	private TiposAlgoritmos()
	{
	}	
	
    /**
     * Informa se a constante existe
     * 
     * @return <b>true</b> caso seja uma constante, <b>false</b> em caso contrário.
     * 
     * @param codigo Código da constante desejada
     */
    public static boolean existeConstante(String codigo)
    {
        // Loaded only on the first use; later calls share the same instance.
        if (constantes == null)
        {
            inicializaConstantes();
        }        
        return constantes.existeConstante(codigo);
    }    
    
    /**
     * Obtém a constante correspondente ao código informado.
     * 
     * @return A constante correspondente ao código informado
     * 
     * @param codigo Código da constante desejada
     * 
     * @exception ExcecaoObjetoInexistente Se a constante não existir.
     */
    public static Constante getConstante(String codigo) throws ExcecaoObjetoInexistente    
    {
        if (constantes == null)
        {
            inicializaConstantes();
        }        
        return constantes.getConstante(codigo);
    }

    /**
     * Obtém todas as constantes.
     *
     * @return Array com todos as constantes.
     */
     
    public static Constante[] getConstantes()
    {
        if (constantes == null)
        {
            inicializaConstantes();
        }        
        return constantes.getConstantes();
    }

    /**
     * Obtém a descrição de acordo com o código informado.
     *
     * @param codigo Código da constante para a qual a descrição é desejada.
     *
     * @exception ExcecaoObjetoInexistente Se o código informado não existir.
     */
    public static String getDescricao(String codigo) throws ExcecaoObjetoInexistente
    {
        if (constantes == null)
        {
            inicializaConstantes();
        }        
        return constantes.getDescricao(codigo);
    }

    /**
     * Inicializa as constantes
     */
    private static void inicializaConstantes()
    {
        try
        {
            // Obtém o resource bundle
            constantes = new ConstantesConfiguracao(NOMEARQUIVO);
        }
        catch (Exception e)
        {
            // Failure is rethrown as the unchecked ErroP2k and the field stays null, so the next
            // call retries.
            throw new ErroP2k("Resource bundle nao encontrado");
        }
    }
    
	public static void main(String[] args)
	{
		// Triggers the lazy load; a missing bundle ends the program with ErroP2k.
		Constante[] colecao = TiposAlgoritmos.getConstantes();
		
		int tamanho = colecao.length;
		
		CSIDebug.println("Tamanho-->"+tamanho);
		
		String[] codigos = new String[tamanho];
		String[] descricoes = new String[tamanho];
	}
}
