package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

/**
 * Classe que encapsula as constantes de configuração dos 
 * parâmetros de upload de transações.
 */
public class ParametrosUploadTransacao {

    /**
     * Holds this class's upload bundle, loaded on first use.
     */
    private static ConstantesConfiguracao parametrosGerais = null;
    /**
     * Bundle base name handed to ConstantesConfiguracao.
     */
    private static final String NOMEARQUIVO = "parametrosUploadTransacao";

    // Construtor privado: a classe possui apenas membros estaticos
    private ParametrosUploadTransacao() {}

    /**
     * Retorna <tt>true</tt> se a constante existe.
     * 
     * @param codigo    código que identifica info de configuração DE PARAMETROS
     * @return <tt>true</tt>             se a constante existe
     */
    public static boolean existeConstante(String codigo) {
        // Lazy load on first access. A load failure throws ErroP2k, and the field stays null so
        // the next call tries again.
        if (parametrosGerais == null) {
            inicializaConstantes();
        }
        return parametrosGerais.existeConstante(codigo);
    }

    /**
     * Retorna o objeto <tt>Constante</tt> associado ao código especificado.
     * 
     * @param codigo    código que identifica info de configuração DE PARAMETROS
     * @return o objeto <tt>Constante</tt> associado ao código especificado
     */
    public static Constante getConstante(String codigo) throws ExcecaoObjetoInexistente {
        if (parametrosGerais == null) {
            inicializaConstantes();
        }
        // Throws ExcecaoObjetoInexistente for an unknown code rather than returning null.
        return parametrosGerais.getConstante(codigo);
    }

    /**
     * Retorna um array de objetos do tipo <tt>Constante</tt> contendo informações referentes
     * às constantes de configuração DE PARAMETROS disponíveis neste arquivo de configuração.
     * 
     *  @return um array de objetos do tipo <tt>Constante</tt> 
     */
    public static Constante[] getConstantes() {
        if (parametrosGerais == null) {
            inicializaConstantes();
        }
        return parametrosGerais.getConstantes();
    }

    /**
     * Retorna a descrição associada ao código especificado.
     * 
     * @param codigo   código que identifica info de configuração DE PARAMETROS
     * @return a descrição associada ao código especificado.
     */
    public static String getDescricao(String codigo) throws ExcecaoObjetoInexistente {
        if (parametrosGerais == null) {
            inicializaConstantes();
        }
        return parametrosGerais.getDescricao(codigo);
    }

    /**
     * Inicializa o conjunto de informações de configuração DE parametros associado a este arquivo.
     */
    private static void inicializaConstantes() {
        try {            
            // Any exception from the constructor is turned into the same unchecked ErroP2k.
            parametrosGerais = new ConstantesConfiguracao(NOMEARQUIVO);
        } catch (Exception e) {
            throw new ErroP2k("Resource bundle nao encontrado");
        }
    }
    
	/**
	 * Apenas para teste
	 * @param arg        argumentos da linha de comando
	 */
	public static void main(String[] arg) {
		// Manual check only. It reads from ParametrosGerais, and a missing key prints the error
		// and exits with status 1.
		try {
			Constante c = null;
			CSIDebug.println("enderecoMainServer: " + ParametrosGerais.getDescricao("enderecoMainServer"));
			CSIDebug.println("portaMainServer: " + ParametrosGerais.getDescricao("portaMainServer"));
			CSIDebug.println("portaPadraoAV: " + ParametrosGerais.getDescricao("portaPadraoAV"));
			CSIDebug.println("portaPadraoEP: " + ParametrosGerais.getDescricao("portaPadraoEP"));
			CSIDebug.println("portaPadraoPDV: " + ParametrosGerais.getDescricao("portaPadraoPDV"));
			c = ParametrosGerais.getConstante("enderecoMainServer");
			CSIDebug.println(c.getCodigo() + "-" + c.getDescricao());
		} catch (ExcecaoObjetoInexistente e) {
			System.out.println("Erro: " + e);
			System.exit(1);
		}
	}    

}
