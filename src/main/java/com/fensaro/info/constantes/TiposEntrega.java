package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Testador;

import java.io.IOException;
import java.util.Locale;

/**
 * The Class <tt>TiposEntrega</tt> is used to define the different way of delivering products 
 * to customer.
 */
public class TiposEntrega {
	
	/**
	 * Repositório de constantes e nomes para os tipos de entrega.
	 */
	private static ConstantesConfiguracao tipoEntrega = null;
	
	/**
	 * Locale padrão do sistema a ser usada sempre que não especificada.
	 */
	private static Locale localPadrao = Locale.getDefault();
	
	/**
	 * Nome do arquivo que contém os tipos de entrega.
	 */
	private static final String NOMEARQUIVO = "tipoEntrega";
	
	/**
	 * Verifica se o código de entrega é válido
	 *
	 * @param codigo Código do tipo de entrega
	 * 
	 * @return <b>True</b> se o código existir; <b>false</b> se não
	 */
	public static boolean existeConstante(String codigo){
		// Loaded once in the default locale; a later call with a locale replaces it for these
		// methods too.
		if (tipoEntrega == null) {
			inicializaConstantes(localPadrao);
		}
		return tipoEntrega.existeConstante(codigo);	
	}
	
	/**
	 * Verifica se o código do tipo de entrega é válido para um locale específico
	 *
	 * @param codigo codigo do tipo de entrega
	 * 
	 * @param loc Locale
	 *   
	 * @return <b>True</b> se o código do tipo de entrega existe; <b>false</b> se não
	 */
	public static boolean existeConstante(String codigo, Locale loc){
		// Reloads on every call and leaves the shared repository in this locale.
		inicializaConstantes(loc);
		return tipoEntrega.existeConstante(codigo);		
	}
	
	/**
	 * Retorna a constante associada a um tipo de entrega dado o seu código
	 *
	 * @param codigo Código do tipo de entrega 
	 * 
	 * @return Constante do tipo de entrega solicitado
	 */
	public static Constante getConstante(String codigo) throws ExcecaoObjetoInexistente {
		if (tipoEntrega == null) {
			inicializaConstantes(localPadrao);
		}	
		return tipoEntrega.getConstante(codigo);
	}
	
	/**
	 * Retorna a constante associada a um tipo de entrega em um locale específico
	 * 
	 * @param codigo Código do tipo de entrega
	 * 
	 * @param loc Locale
	 * 
	 * @return Constante do tipo de entrega solicitada
	 */
	public static Constante getConstante(String codigo, Locale loc) throws ExcecaoObjetoInexistente {
		inicializaConstantes(loc);
		return tipoEntrega.getConstante(codigo);
	}
	
	/**
	 * Retorna uma lista das constantes para o tipo de entrega no locale padrão 
	 *
	 * @return Vetor de constantes relacionadas a todas os tipos de entrega do sistema
	 */
	public static Constante[] getConstantes() {
		if (tipoEntrega == null) {
			inicializaConstantes(localPadrao);
		}		
		return tipoEntrega.getConstantes();
	}
	
	/**
	 * Retorna o vetor de constantes que descrevem todos os tipos de entrega para o locale especificado.
	 * 
	 * @param loc Locale
	 * 
	 * @return Vetor de constantes relacionadas aos tipos de entrega do sistema
	 */
	public static Constante[] getConstantes(Locale loc) {
		inicializaConstantes(loc);
		return tipoEntrega.getConstantes();		
	}
	
	/**
	 * Retorna uma descrição de um tipo de entrega,  dado o seu código
	 * 
	 * @param codigo Código do tipo de entrega solicitado
	 * 
	 * @return Descricão do tipo de entrega 
	 */
	public static String getDescricao(String codigo) throws ExcecaoObjetoInexistente {
		if (tipoEntrega == null) {
			inicializaConstantes(localPadrao);
		}
		return tipoEntrega.getDescricao(codigo);		
	}
	
	/**
	 * Retorna a descrição de um tipo de entrega, dado o seu código em um locale específico
	 * 
	 * @param codigo Código do tipo de entrega solicitado
	 * 
	 * @param loc Locale
	 * 
	 * @return Descrição do tipo de entrega
	 */
	public static String getDescricao(String codigo, Locale loc) throws ExcecaoObjetoInexistente {
		inicializaConstantes(loc);
		return tipoEntrega.getDescricao(codigo);
	}	
	
	/**
	 * Inicializa as constantes para um idioma específico
	 * 
	 * @param loc Locale
	 */
	private static void inicializaConstantes(Locale loc) {
		// Every loading failure is rethrown as an unchecked ErroP2k.
		try {		
			tipoEntrega = new ConstantesConfiguracao(NOMEARQUIVO, loc);		
		}
		catch (Exception e) {
			throw new ErroP2k("Resource bundle nao encontrado");
		}
	}
	
	/**
	 * Método principal para teste
	 */
	public static void main(String[] args) {
		Testador t = null;
		try {
			// This test drives TiposEstadoCivil, not the delivery types.
			t = new Testador("TiposEstadoCivil");
			Constante c = null;
			// Testando códigos válidos de estado civil
			t.imprime("Descricao de S: ", "Solteiro.", TiposEstadoCivil.getDescricao("S"));
			t.imprime("Descricao de C: ", "Casado", TiposEstadoCivil.getDescricao("C"));
			t.imprime("Descricao de D: ", "Divorciado.", TiposEstadoCivil.getDescricao("D"));
			t.imprime("Descricao de V: ", "Viúvo", TiposEstadoCivil.getDescricao("V"));
			String aux = null;			
			// Testando código inválido
			try {
				aux = TiposEstadoCivil.getDescricao("INVAL");
				t.imprime("Descricao do sexo invalido: ", "Nao existe", "NÃO DEVERIA EXISTIR: " + aux);
			}
			catch (ExcecaoObjetoInexistente e) {
				t.imprime("Descricao do sexo invalido: ", "Nao existe", "Nao existe");
			}
			// Testando visibilidade das constantes
			t.imprime("Existe constante D: ", true, TiposEstadoCivil.existeConstante("D"));
			t.imprime("Existe constante INVAL: ", false, TiposEstadoCivil.existeConstante("INVAL"));
			c = TiposEstadoCivil.getConstante("S");
			t.imprime("Código da constante: ", "S", c.getCodigo());
			t.imprime("Descricao da constante: ", "Solteiro", c.getDescricao());
			// Finalizando teste
			t.finaliza();
		}
		catch (IOException e) {
			System.out.println("Erro: " + e);
			System.exit(1);
		}
		catch (ExcecaoP2k e) {
			// t is null if the Testador constructor failed; that error is swallowed before
			// exiting.
			try {
				t.imprime("ERRO de código:!", "Não sei", e.getCodigo());
				t.finaliza();
			}
			catch (Exception exc) {
				// deve terminar mas para por aqui
			}
			System.exit(1);
		}
	}

}
