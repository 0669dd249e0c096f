package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Testador;

import java.io.IOException;

/**
 * Prover acesso a constantes do tipo Unidades de Layout
 */
public class TiposUnidadesLayout {

    /**
     * Loaded lazily on first use and then kept for the life of the class; every public accessor
     * checks for null before delegating.
     */
    private static ConstantesConfiguracao unidadesLayout = null;
    
    private TiposUnidadesLayout() {
    }
    
    /**
     * Verifica se uma Unidades de Layout existe
     * @param codigo Codigo da Unidade de Layout a ser pesquisada
     * @return Verdadeiro, se a Unidade de Layout existe
     */
	public static boolean existeConstante(String codigo){
        // A failed load throws ErroP2k from here, so callers get an unchecked error rather than a
        // false result.
        if (unidadesLayout == null)
            inicializaConstantes();
		return unidadesLayout.existeConstante(codigo);
	}
	
	/**
	 * Devolve a constante relacionada com a Unidade de Layout 
	 * de codigo igual ao passado
	 * @param codigo Codigo da Unidade de Layout a ser pesquisada
	 * @return Constante de mesmo codigo que o passado
	 * @throws ExcecaoObjetoInexistente nao existe Unidade de Layout com o codigo
	 */
	public static Constante getConstante(String codigo)
			throws ExcecaoObjetoInexistente{
        if (unidadesLayout == null)
            inicializaConstantes();
		return unidadesLayout.getConstante(codigo);
	}
	
	/**
	 * Devolve as constantes de Unidade de Layout
	 * @return Constante[] - Array com as constantes com os Tipos de
	 * Unidade de Layout
	 */
	public static Constante[] getConstantes() {
        if (unidadesLayout == null) {
        	inicializaConstantes();
        }
                        
        
		return unidadesLayout.getConstantes();
	}
	
	/**
	 * Devolve a descricao da Unidade de Layout com codigo igual ao passado
	 * @param codigo Codigo da Unidade de Layout a ser pesquisada
	 * @return Descricao da Unidade de Layout
	 * @throws ExcecaoObjetoInexistente nao existe Unidade de Layout com o 
	 * codigo pesquisado
	 */
	public static String getDescricao(String codigo)
			throws ExcecaoObjetoInexistente {
        if (unidadesLayout == null)
            inicializaConstantes();
		return unidadesLayout.getDescricao(codigo);
	}

    /**
     * Any failure while building the configuration, whatever its type, is replaced by ErroP2k with
     * a fixed message, so the original cause is not carried along.
     */
    private static void inicializaConstantes() {
        try
        {
            unidadesLayout = new ConstantesConfiguracao("unidadesLayout");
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
		// Exercises TiposUnidadesEmbalagem, not this class, so running it gives no coverage of the
		// layout units.
		Testador t = null;
		try {
			t = new Testador("UnidadesEmbalagem");
			Constante c = null;

			t.imprime("Descricao de 0: ", "Unidade0.", 
				TiposUnidadesEmbalagem.getDescricao("0"));
			t.imprime("Descricao de 1: ", "Unidade1", 
				TiposUnidadesEmbalagem.getDescricao("1"));
			t.imprime("Descricao de 2: ", "Unidade2", 
				TiposUnidadesEmbalagem.getDescricao("2"));
			// An unknown code must raise ExcecaoObjetoInexistente; reaching the next line means
			// the lookup returned a value it should not have.
			try {
				String aux = TiposUnidadesEmbalagem.getDescricao("INVAL");
				t.imprime("Descricao de unidade invalida: ", "Nao existe",
					"NÃO DEVERIA EXISTIR: " + aux);
			} catch (ExcecaoObjetoInexistente e) {
				t.imprime("Descricao de unidade invalida: ", "Nao existe", 
					"Nao existe");
			}
			t.imprime("Existe constante 0: ", true, 
				TiposUnidadesEmbalagem.existeConstante("0"));
			t.imprime("Existe constante LHEBES: ", false, 
				TiposUnidadesEmbalagem.existeConstante("LHEBES"));
			c = TiposUnidadesEmbalagem.getConstante("0");
			t.imprime("Código da constante: ", "0", c.getCodigo());
			t.imprime("Descricao da constante: ", "Unidade0", c.getDescricao());

			t.finaliza();
		} catch (IOException ioe) {
			System.out.println("Erro: " + ioe);
			System.exit(1);
		} catch (ExcecaoP2k pe) {
			// t stays null if the Testador constructor threw, so the report may fail; the empty
			// catch keeps that from hiding the exit code.
			try {
				t.imprime("ERRO de código:!", "Não sei", pe.getCodigo());
				t.finaliza();
			} catch (Exception e) {
			}
			System.exit(1);
		}
	}	
}
