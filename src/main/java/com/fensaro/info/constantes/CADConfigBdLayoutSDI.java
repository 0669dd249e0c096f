package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Acessa as constantes definidas no arquivo CADBdLayoutSDI.properties.
 *
 */
public class CADConfigBdLayoutSDI {
    
    /**
     * Atributo: objeto de ConstantesConfiguracao que acessa o CADBdLayoutSDI.properties. 
     */
    private static ConstantesConfiguracao constantes = null;
    
    /**
     * Constante que indica o nome do Arquivo raiz. 
     */
    private static final String NOMEARQUIVO = "CADBdLayoutSDI";

    /**
     * Cria e inicializa objeto de CADConfigBdLayoutSDI. 
     */
    private CADConfigBdLayoutSDI() {
    }
    
    /**
     * Verifica se existem determinadas constantes, conforme o código passado como parâmetro.
     * @param String codigo (Indica o codigo da constante)
     * @return boolean (verifica a existência (true) ou não existência (false))
     */
    public static boolean existeConstante(String codigo) {
        // The set is loaded on the first use of any accessor. A failed load leaves constantes
        // null, so the next call retries.
        if (constantes == null) {
            inicializaConstantes();
        }
        // This answers false for an undefined code and does not throw.
        return constantes.existeConstante(codigo);
    }
    
    /**
     * Recupera uma constante conforme o código passado como parâmetro.
     * @param String codigo (código da constante que se deseja recuperar)
     * @return Constante (retorna o código e a descrição da constante requisitada. {<CODIGO-CONSTANTE>, <DESCRICAO-CONSTANTE>})
     * @throws ExcecaoObjetoInexistente (um objeto não existe para o código passado como parâmetro)
     */
    public static Constante getConstante(String codigo) throws ExcecaoObjetoInexistente {
        if (constantes == null) {
            inicializaConstantes();
        }
        // An undefined code raises ExcecaoObjetoInexistente, not null.
        return constantes.getConstante(codigo);
    }

    /**
     * Recupera as constantes do arquivo CADBdLayoutSDI.properties.
     * @param Sem parâmetros
     * @return Constante[] (uma matriz de constantes. Cada constante possui o código e descrição)
     * @throws Sem exceções
     */
    public static Constante[] getConstantes() {
        if (constantes == null) {
            inicializaConstantes();
        }
        // The result comes directly from ConstantesConfiguracao, with no filtering here.
        return constantes.getConstantes();
    }

    /**
     * Recupera a descrição de uma constante dado o seu código.
     * @param String codigo (o código da constante que deseja-se recuperar a descrição)
     * @return String (a descrição referente ao código passado como parâmetro)
     * @throws ExcecaoObjetoInexistente (um objeto não existe para o código)
     */
    public static String getDescricao(String codigo) throws ExcecaoObjetoInexistente {
        if (constantes == null) {
            inicializaConstantes();
        }
        return constantes.getDescricao(codigo);
    }

    /**
     * Inicializa o objeto ConstantesConfiguracao que acessa o arquivo CADBdLayoutSDI.properties.
     * Caso não seja possível criar o objeto, uma exceção
     * ErroP2k será gerada.
     */
    private static void inicializaConstantes() {
        // Any failure while loading becomes ErroP2k with a fixed message, and the cause is
        // dropped. ErroP2k passes unchecked through the public accessors.
        try {
            constantes = new ConstantesConfiguracao(NOMEARQUIVO);
        } 
        catch (Exception e) {
            throw new ErroP2k("Resource bundle nao encontrado");
        }
    }
}
