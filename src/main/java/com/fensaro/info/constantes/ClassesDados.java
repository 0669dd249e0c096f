package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.Testador;

/** Esta classe implementa um repositório de constantes desta aplicação.
 * Essas constantes são obtidas através do arquivo classesDados
 * contendo código e descrição dos recursos listados.
 */

public class ClassesDados implements java.io.Serializable {

    /**
     * Loaded lazily from "classesDados" on first use; stays null after a failed load, so later
     * calls retry.
     */
    private static ConstantesConfiguracao cteConf;
    private static final String NOMEARQUIVO = "classesDados";

    /** Construtor.
     */
    private ClassesDados() {
    }

    /** Informa todas as constantes.
     * @return todas as constantes
     */
    public static Constante[] getConstantes() {
		if (cteConf == null) {
	        inicializaConstantes();
	    }
	    return cteConf.getConstantes();
    }

    /** Obtém a descrição de uma constante.
     * @param c o código da constante.
     * @return a descrição correspondente à constante.
     */
    public static String getDescricao(String c) {
		if (cteConf == null) {
	        inicializaConstantes();
	    }
	    // A missing code never raises an exception; the caller gets a "Message not Found: " text
	    // ending with the code.
	    String descricao;
	    try {
	        descricao = cteConf.getDescricao(c);
	    } catch (ExcecaoObjetoInexistente e) {
	    	descricao = "Message not Found: " + c;
	    }
	    return descricao;
    }
    /** Inicializa as constantes.
     */
    private static void inicializaConstantes() {
        // Any exception from the load is rethrown as unchecked ErroP2k naming
        // classesDados.properties.
        try {
            cteConf = new ConstantesConfiguracao(NOMEARQUIVO);
        } catch (Exception e) {
            throw new ErroP2k("classesDados.properties not found.");
        } // catch
    } // inicializaConstantes
    /**
     * This check reads through Mensagens, not this class, so "classesDados" is never loaded here.
     */
    public static void main(String[] args) {
		Testador t = null;
		try {
		    t = new Testador("Mensagem");
		    Constante c = null;
		    t.imprime("Descricao de ID02: ",
		    "Dígito não é válido para o código.", Mensagens.getDescricao("ID02"));
		    t.imprime("Descricao de CL03: ",
		    "Nome nulo ou vazio", Mensagens.getDescricao("CL03"));
		    t.imprime("Descricao de CT04: ", "Resource bundle não encontrado",
		    		Mensagens.getDescricao("CT04"));
		    t.imprime("Existe constante ID10: ", true,
		    		Mensagens.existeConstante("ID10"));
		    t.imprime("Existe constante LHEBES: ", false,
		    		Mensagens.existeConstante("LHEBES"));
		    c = Mensagens.getConstante("ID03");
		    t.imprime("Código da constante: ", "ID03", c.getCodigo());
		    t.imprime("Descricao da constante: ", "Dígito nulo ou vazio.", c.getDescricao());
		    t.finaliza();
		} catch (java.io.IOException ioe) {
	    	System.out.println("Erro: " + ioe);
	    	System.exit(1);
		}
    } // main
}
