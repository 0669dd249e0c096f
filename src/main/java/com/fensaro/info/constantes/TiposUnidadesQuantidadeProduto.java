package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Testador;

import java.io.IOException;
import java.util.Locale;

/**
 * Prover acesso a constantes do tipo Unidades de quantidade de produto
 */
public class TiposUnidadesQuantidadeProduto {

    /**
     * Holds the set for whichever locale was loaded last; the single-argument methods reuse it as
     * it is, so after a locale-specific call they answer in that locale, not in localPadrao.
     */
    private static ConstantesConfiguracao unidadesQuantidadeProduto = null;

    /**
     * Captured once when the class loads; later changes to the JVM default locale are not seen
     * here.
     */
    private static Locale localPadrao = Locale.getDefault();
    private static final String NOMEARQUIVO 
   	 = "unidadesQuantidadeProduto";
    private TiposUnidadesQuantidadeProduto() {
    }
    
    /**
     * Verifica se uma Unidade de quantidade de produto existe
     * @param codigo Codigo da Unidade a ser pesquisada
     * @return Verdadeiro, se a Unidade existe
     */
	public static boolean existeConstante(String codigo){
        if (unidadesQuantidadeProduto == null)
            inicializaConstantes(localPadrao);
		return unidadesQuantidadeProduto.existeConstante(codigo);
	}
	
    /**
     * Verifica se uma Unidade de quantidade de produto existe
     * @param codigo Codigo da Unidade a ser pesquisada
     * @param locale Local para a pesquisa
     * @return Verdadeiro, se a Unidade existe
     */
	public static boolean existeConstante(String codigo, Locale locale){
        // Rebuilds the configuration on every call, even for the same locale, and replaces the
        // shared instance seen by all other callers.
        inicializaConstantes(locale);
		return unidadesQuantidadeProduto.existeConstante(codigo);
	}	
	
	/**
	 * Devolve a constante relacionada com a Unidade de quantidade de produto
	 * de codigo igual ao passado
	 * @param codigo Codigo da Unidade a ser pesquisada
	 * @return Constante de mesmo codigo que o passado
	 * @throws ExcecaoObjetoInexistente nao existe Unidade com o codigo
	 */
	public static Constante getConstante(String codigo)
			throws ExcecaoObjetoInexistente {
        if (unidadesQuantidadeProduto == null)
            inicializaConstantes(localPadrao);
		return unidadesQuantidadeProduto.getConstante(codigo);
	}

	/**
	 * Devolve a constante relacionada com a Unidade de quantidade de produto
	 * de codigo igual ao passado
	 * @param codigo Codigo da Unidade a ser pesquisada
	 * @param locale Local para a pesquisa
	 * @return Constante de mesmo codigo que o passado
	 * @throws ExcecaoObjetoInexistente nao existe Unidade com o codigo
	 */
	public static Constante getConstante(String codigo, Locale locale)
			throws ExcecaoObjetoInexistente{
        // Same rebuild and replacement as the other locale overloads; the lookup below reads the
        // freshly built set.
        inicializaConstantes(locale);
		return unidadesQuantidadeProduto.getConstante(codigo);
	}	
	
	/**
	 * Devolve as constantes de Unidade de quantidade de produto
	 * @return Constante[] - Array com as constantes de
	 * Unidade de quantidade de produto
	 */
	public static Constante[] getConstantes() {
        if (unidadesQuantidadeProduto == null)
        	inicializaConstantes(localPadrao);                      
		return unidadesQuantidadeProduto.getConstantes();
	}

	/**
	 * Devolve as constantes de Unidade de quantidade de produto
	 * @param locale Local para a pesquisa
	 * @return Constante[] - Array com as constantes de
	 * Unidade de quantidade de produto
	 */
	public static Constante[] getConstantes(Locale locale){
        // The returned array comes from the set just loaded for this locale, which also becomes
        // the default for later calls without a locale.
        inicializaConstantes(locale);
		return unidadesQuantidadeProduto.getConstantes();
	}
	
	/**
	 * Devolve a descricao da Unidade de quantidade de produto com codigo igual ao passado
	 * @param codigo Codigo da Unidade a ser pesquisada
	 * @return Descricao da Unidade
	 * @throws ExcecaoObjetoInexistente nao existe Unidade com o 
	 * codigo pesquisado
	 */
	public static String getDescricao(String codigo)
			throws ExcecaoObjetoInexistente{
        if (unidadesQuantidadeProduto == null)
            inicializaConstantes(localPadrao);
		return unidadesQuantidadeProduto.getDescricao(codigo);
	}

	/**
	 * Devolve a descricao da Unidade de quantidade de produto com codigo igual ao passado
	 * @param codigo Codigo da Unidade a ser pesquisada
	 * @param locale Local para a pesquisa
	 * @return Descricao da Unidade
	 * @throws ExcecaoObjetoInexistente nao existe Unidade com o 
	 * codigo pesquisado
	 */
	public static String getDescricao(String codigo, Locale locale)
			throws ExcecaoObjetoInexistente{
        inicializaConstantes(locale);
		return unidadesQuantidadeProduto.getDescricao(codigo);
	}

    /**
     * Every construction failure becomes ErroP2k with a fixed message, so a missing bundle and a
     * bad locale cannot be told apart by the caller.
     */
    private static void inicializaConstantes(Locale locale) {
        try
        {
            unidadesQuantidadeProduto = new ConstantesConfiguracao(NOMEARQUIVO, 
            	locale);
        }
        catch(Exception e)
        {
            throw new ErroP2k("Resource bundle nao encontrado");
        }
    }
    
	/**
	 * Metodo usado para testes
	 * @param args
	 */
	public static void main(String[] args) {
		Testador t = null;
		try {
			t = new Testador("TiposUnidadesQuantidadeProduto");
			Constante c = null;

			// The expected text ends in a period while the other cases do not, so the check
			// depends on the exact bundle value.
			t.imprime("Descricao de 0: ", "Unidade0.", 
				TiposUnidadesQuantidadeProduto.getDescricao("0"));
			t.imprime("Descricao de 1: ", "Unidade1", 
				TiposUnidadesQuantidadeProduto.getDescricao("1"));
			t.imprime("Descricao de 2: ", "Unidade2", 
				TiposUnidadesQuantidadeProduto.getDescricao("2"));
			// Passes only if the unknown code raises ExcecaoObjetoInexistente.
			try {
				String aux = TiposUnidadesQuantidadeProduto.getDescricao(
					"INVAL");
				t.imprime("Descricao de unidade invalida: ", "Nao existe",
					"NÃO DEVERIA EXISTIR: " + aux);
			} catch (ExcecaoObjetoInexistente e) {
				t.imprime("Descricao de unidade invalida: ", "Nao existe", 
					"Nao existe");
			}
			t.imprime("Existe constante 0: ", true, 
				TiposUnidadesQuantidadeProduto.existeConstante("0"));
			t.imprime("Existe constante LHEBES: ", false, 
				TiposUnidadesQuantidadeProduto.existeConstante("LHEBES"));
			c = TiposUnidadesQuantidadeProduto.getConstante("0");
			t.imprime("Código da constante: ", "0", c.getCodigo());
			t.imprime("Descricao da constante: ", "Unidade0", c.getDescricao());

			t.finaliza();
		} catch (IOException ioe) {
			System.out.println("Erro: " + ioe);
			System.exit(1);
		} catch (ExcecaoP2k pe) {
			try {
				t.imprime("ERRO de código:!", "Não sei", pe.getCodigo());
				t.finaliza();
			} catch (Exception e) {
			}
			System.exit(1);
		}
	}	
}
