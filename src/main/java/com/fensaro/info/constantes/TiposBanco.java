package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Testador;

import java.io.IOException;
import java.util.Locale;

/**
 * A classe <tt>TiposBanco</tt> define como cada tipo de Banco é especificado no sistema.
 */
public class TiposBanco {
	/**
	 * Repositório de constantes e descrições para cada código de
	 * Tipos de Banco
	 */
	private static ConstantesConfiguracao bancos = null;
	
	/**
	 * Nome do arquivo que contém todos os tipos de Banco.
	 */
	private static final String NOMEARQUIVO = "tiposbanco";
	
	/**
	 * Idioma padrão do Sistema para ser usado no caso de não especificar o idioma.
	 */
	private static Locale localPadrao = Locale.getDefault();

	/**
	 * Construtor default.
	 */
	private TiposBanco(){
		// Não faz nada
	}
	
	/**
	 * Verifica se o código de Banco é válido
	 *
	 * @param codigo Código do Banco
	 * 
	 * @return <b>True</b> se o código de Banco existir; <b>false</b> se não
	 */
	public static boolean existeConstante(String codigo){
		// The no-locale calls reuse whatever repository is loaded, so after any call with an
		// explicit locale they answer in that locale, not the default one.
		if (bancos == null) {
			inicializaConstantes(localPadrao);
		}
		return bancos.existeConstante(codigo);	
	}
	
	/**
	 * Verifica se o código de Banco é válido em um locale específico
	 *
	 * @param codigo Código do Banco
	 * 
	 * @param loc Locale
	 *   
	 * @return <b>True</b> se o código de Banco existir; <b>false</b> se não
	 */
	public static boolean existeConstante(String codigo, Locale loc){
		// This rebuilds the shared repository on every call and leaves it in this locale for the
		// later no-locale calls.
		inicializaConstantes(loc);
		return bancos.existeConstante(codigo);		
	}
	
	/**
	 * Retorna uma constante do tipo de Banco dado o seu código
	 *
	 * @param codigo Constante escolhida
	 * 
	 * @return Tipo de Banco solicitado
	 */
	public static Constante getConstante(String codigo) throws ExcecaoObjetoInexistente {
		// The bundle is loaded only when nothing is loaded yet.
		if (bancos == null) {
			inicializaConstantes(localPadrao);
		}	
		return bancos.getConstante(codigo);
	}
	
	/**
	 * Retorna uma constante do tipo de Banco dado o seu código em um locale específico
	 * 
	 * @param codigo Código da constante escolhida
	 * 
	 * @param loc Locale
	 * 
	 * @return Tipo de Banco solicitado
	 */
	public static Constante getConstante(String codigo, Locale loc) throws ExcecaoObjetoInexistente {
		inicializaConstantes(loc);
		return bancos.getConstante(codigo);
	}
	
	/**
	 * Retorna uma lista dos tipos de Bancos do idioma padrão do sistema 
	 *
	 * @return Vetor de constantes relacionadas a todos os tipos de Bancos do sistema
	 */
	public static Constante[] getConstantes() {
		if (bancos == null) {
			inicializaConstantes(localPadrao);
		}		
		return bancos.getConstantes();
	}
	
	/**
	 * Retorna o vetor de constantes que descrevem todos os tipos de Bancos no locale especificado.
	 * 
	 * @param loc Locale
	 * 
	 * @return Vetor de constantes relacionadas a todos os tipos de Bancos do sistema
	 */
	public static Constante[] getConstantes(Locale loc) {
		// Replaces the repository used by the default-locale methods as a side effect.
		inicializaConstantes(loc);
		return bancos.getConstantes();		
	}
	
	/**
	 * Retorna uma descrição de um tipo de Banco dado o seu código
	 * 
	 * @param codigo Código da descrição solicitada
	 * 
	 * @return Tipo de Banco
	 */
	public static String getDescricao(String codigo) throws ExcecaoObjetoInexistente {
		if (bancos == null) {
			inicializaConstantes(localPadrao);
		}
		return bancos.getDescricao(codigo);		
	}
	
	/**
	 * Retorna uma descrição de um tipo de Banco, dado o seu código em um locale específico
	 * 
	 * @param codigo Código da descrição solicitada
	 * 
	 * @param loc Locale
	 * 
	 * @return Descrição do Tipo de Banco
	 */
	public static String getDescricao(String codigo, Locale loc) throws ExcecaoObjetoInexistente {
		inicializaConstantes(loc);
		return bancos.getDescricao(codigo);
	}	
	
	/**
	 * Inicializa as constantes para um idioma específico
	 * 
	 * @param loc Locale
	 */
	private static void inicializaConstantes(Locale loc) {
		// Any failure while loading, of whatever kind, is turned into an unchecked ErroP2k, so
		// callers never see a checked exception from loading.
		try {		
			bancos = new ConstantesConfiguracao(NOMEARQUIVO, loc);		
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
			// This test drives TiposEstadoCivil, not this class, so it checks nothing about the
			// bank types.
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
			// t may still be null here if the Testador constructor threw, and the resulting
			// exception is swallowed by the inner catch before exiting.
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
