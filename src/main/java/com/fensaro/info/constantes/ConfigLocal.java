/*
 * Builds store-specific folder paths for screens, images, backgrounds and slideshows from the
 * store's banner, and reads trimmed values from the dominios.configLocal bundle. getBandeira looks
 * the store up once and turns its banner into a dotted name such as dominios.Acme.
 * getDirAbsolutoDominio turns that name into a relative folder, and the path getters build on it.
 * Each result is computed on first use and kept in a static field, so later changes to the store
 * record are not seen.
 */
package com.fensaro.info.constantes;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.estruturaEmpresa.LojaExtensivel;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.io.File;
import java.util.ResourceBundle;

public class ConfigLocal {
	private static final String BLANK = "";
	private static final String PONTO = ".";
	private static final String SEPARADOR = File.separator;
	private static final String NOME_DIR_TELAS = "telas";
	private static final String NOME_DIR_TELAS_BACKGROUND = "background";
	private static final String NOME_DIR_TELAS_SLIDESHOW = "slideShow";
	private static final String NOME_DIR_IMAGENS = "imagens";
	private static final String DOMINIOS = "dominios";
	private static final String SEM_DOMINIO = "SEM_DOMINIO";
	private static final String SEM_BANDEIRA = "SEM_BANDEIRA";
	
	/**
	 * Cached results: null means not yet computed, and the empty string is a valid computed value,
	 * so only the null checks trigger recomputation.
	 */
	private static String dirAbsolutoDominio = null;
	private static String dirAbsolutoTelas = null;
	private static String dirAbsolutoImagens = null;
	
	private static String nomeDirTelas = null;
	private static String nomeBandeira = null;
	private static String nomeDirImagens = null;
	private static String nomedirAbsolutoTelasBackground = null;
	private static String nomedirAbsolutoTelasSlideShow = null;
	private static String dirAbsolutoTelasBackground = null;
	private static String dirAbsolutoTelasSlideShow = null;
	/**
	 * Set only when loading the bundle fails, so getDescricao stops retrying the load; a
	 * successful load shows as CONFIG_LOCAL being non-null.
	 */
	private static boolean inicializou = false;
	private static ResourceBundle CONFIG_LOCAL = null;
	public static final String ARQ_CONFIG_LOCAL = "dominios.configLocal";

	private ConfigLocal() {
	}

	/**
	 * Returns the trimmed value for the key, or an empty string when the bundle could not be
	 * loaded; a key missing from a loaded bundle makes ResourceBundle.getString throw
	 * MissingResourceException, which is not caught here.
	 */
	public static String getDescricao (String codigo)
		throws ExcecaoObjetoInexistente {
		if ((CONFIG_LOCAL == null ) && (!inicializou)) {
			inicializaConstantes();
		}
		String valor = "";
		if (CONFIG_LOCAL != null) {
			valor = CONFIG_LOCAL.getString(codigo);
			if (valor != null) {
				valor = valor.trim();
			}
		}
		return valor;
	}	

	private static void inicializaConstantes() {
		try {
			CONFIG_LOCAL = ResourceBundle.getBundle(ARQ_CONFIG_LOCAL);
		} catch (Exception e) {
			inicializou = true;
		}
	}

	/**
	 * Replaces each dot with the platform separator and adds a trailing one, e.g. dominios.Acme
	 * becomes dominios/Acme/ on Unix; a blank banner gives an empty string.
	 */
	private static String getDirAbsolutoDominio() {
		if (dirAbsolutoDominio != null) {
			return dirAbsolutoDominio;
		}
		String bandeira = getBandeira();
		if (!bandeira.trim().equals(BLANK)) {
			dirAbsolutoDominio =  bandeira.replace (PONTO.charAt(0), SEPARADOR.charAt(0));
			if ((!dirAbsolutoDominio.equals(BLANK)) && (!dirAbsolutoDominio.endsWith(SEPARADOR))) {
				dirAbsolutoDominio = new StringBuffer().append(dirAbsolutoDominio).append(SEPARADOR).toString();
			}
		} else {
			dirAbsolutoDominio = BLANK;
		}
		return dirAbsolutoDominio; 
	}

	/**
	 * Returns dominios.<banner> for the store whose code is in ConstantesLoja, or an empty string;
	 * the empty result is cached too, so the store registry is consulted only on the first call.
	 */
	private static String getBandeira() {

		if (nomeBandeira != null) {
			return nomeBandeira;
		}

		ConcentradorCadastrosComponente concentrador = new ConcentradorCadastrosComponente();
		Loja loja = null;

		CADBancoLojas cadLoja = null;

		// Any Throwable from reading the code or searching is swallowed, which leaves the banner
		// unset and later empty.
		try {
// busca o codigo na propriedade "codigoLoja"
			String codigoLoja = ConstantesLoja.getDescricao("codigoLoja");

			cadLoja = concentrador.getCadastroBancoLojas();
			CadastroLoja cadastroLoja = concentrador.getCadastroLoja();
			// The search runs inside a transaction that the finally block commits whenever the
			// store bank was obtained, even if the search threw.
			cadLoja.beginTransaction(6);
			loja = cadastroLoja.busca(new ChaveString(codigoLoja));

			if (loja != null) {

				if ( loja instanceof LojaExtensivel ) {
					LojaExtensivel lojaExtensivel = (LojaExtensivel) loja;
					String bandeiraOO = lojaExtensivel.getBandeira();
					if ( bandeiraOO != null ) {
						// The markers are compared trimmed and upper-cased, so "sem_bandeira "
						// also means no banner; a kept banner is appended untrimmed.
						if ( !(bandeiraOO.trim().toUpperCase().equals(SEM_DOMINIO)) &&
							!(bandeiraOO.trim().toUpperCase().equals(SEM_BANDEIRA))) { 
	
								nomeBandeira = new StringBuffer().append(DOMINIOS).append(PONTO).append(bandeiraOO).toString();
						} else {
							nomeBandeira = BLANK;
						}
					}
				} 
			}
		} catch( Throwable t ) {
		} finally {
			if( cadLoja != null ) {
				try {
					cadLoja.commitTransaction();
				} catch( ExcecaoCADNaoHaTransacaoEmAndamento e ) {
					e.printStackTrace();
				} catch( ExcecaoCADFatal e ) {
					e.printStackTrace();
				}
			}
		}
		// Still null when there was no store, no extensible store, a null banner or an exception;
		// storing the empty string prevents another lookup.
		if (nomeBandeira == null) {
			nomeBandeira = BLANK;
		}
		return nomeBandeira;
	}

	public static String getDirAbsolutoTelas() {
		if (dirAbsolutoTelas != null) {
			return dirAbsolutoTelas;
		}
		// With banner Acme on Unix this gives dominios/Acme/telas/; with a blank banner both parts
		// are empty, so no lone separator is added.
		dirAbsolutoTelas = new StringBuffer().append(getDirAbsolutoDominio()).append(getNomeDirTelas()).toString();
		if (!dirAbsolutoTelas.equals(BLANK)) {
			dirAbsolutoTelas = new StringBuffer().append(dirAbsolutoTelas).append(SEPARADOR).toString();
		}
		return dirAbsolutoTelas;
	}

	public static String getDirAbsolutoImagens() {
		if (dirAbsolutoImagens != null) {
			return dirAbsolutoImagens;
		}
		// The images folder name does not depend on the banner: Acme gives dominios/Acme/imagens/,
		// a blank banner gives imagens/.
		dirAbsolutoImagens = new StringBuffer().append(getDirAbsolutoDominio()).append(getNomeDirImagens()).toString();
		if (!dirAbsolutoImagens.equals(BLANK)) {
			dirAbsolutoImagens = new StringBuffer().append(dirAbsolutoImagens).append(SEPARADOR).toString();
		}
		return dirAbsolutoImagens;
	}
	
	public static String getDirAbsolutoTelasBackground() {
		if (dirAbsolutoTelasBackground != null) {
			return dirAbsolutoTelasBackground;
		 }
		String bandeira = getBandeira();
		if (!bandeira.trim().equals(BLANK)) {
			// dominios/Acme/ + telas + / + background, and the trailing separator below gives
			// dominios/Acme/telas/background/.
			dirAbsolutoTelasBackground = new StringBuffer().append(getDirAbsolutoDominio()).append(getNomeDirTelas()).append(SEPARADOR).append(getNomeDirTelasBackground()).toString();
		} else {
			dirAbsolutoTelasBackground = new StringBuffer().append(getNomeDirTelasBackground()).append(SEPARADOR).toString();
		}
		if (!dirAbsolutoTelasBackground.equals(BLANK)) {
			dirAbsolutoTelasBackground = new StringBuffer().append(dirAbsolutoTelasBackground).append(SEPARADOR).toString();
		}
		return dirAbsolutoTelasBackground;
	}
	
	public static String getDirAbsolutoTelasSlideShow() {
		if (dirAbsolutoTelasSlideShow != null) {
			return dirAbsolutoTelasSlideShow;
		 }
		String bandeira = getBandeira();
		if (!bandeira.trim().equals(BLANK)) {
			dirAbsolutoTelasSlideShow = new StringBuffer().append(getDirAbsolutoDominio()).append(getNomeDirTelas()).append(SEPARADOR).append(getNomeDirTelasSlideShow()).toString();
		} else {
			dirAbsolutoTelasSlideShow = new StringBuffer().append(getNomeDirTelasSlideShow()).append(SEPARADOR).toString();
		}
		if (!dirAbsolutoTelasSlideShow.equals(BLANK)) {
			dirAbsolutoTelasSlideShow = new StringBuffer().append(dirAbsolutoTelasSlideShow).append(SEPARADOR).toString();
		}
		return dirAbsolutoTelasSlideShow;
	}

	public static String getDirAbsolutoConfig() {
		return (BLANK);
	}
	public static String getDirBundleConfig() {
		return (BLANK);
	}

	private static String getNomeDirTelas() {
		if (nomeDirTelas != null) {
			return nomeDirTelas;
		}
		String bandeira = getBandeira();
		if (!bandeira.trim().equals(BLANK)) {
			nomeDirTelas = NOME_DIR_TELAS;
		} else {
			nomeDirTelas = "";
		}
		return nomeDirTelas;
	}

	private static String getNomeDirImagens() {
		return (NOME_DIR_IMAGENS); 
	}

	private static String getNomeDirTelasBackground() {
		if (nomedirAbsolutoTelasBackground != null) {
			return nomedirAbsolutoTelasBackground;
		}
		String bandeira = getBandeira();
		if (!bandeira.trim().equals(BLANK)) {
			nomedirAbsolutoTelasBackground = NOME_DIR_TELAS_BACKGROUND;
		} else {
			nomedirAbsolutoTelasBackground = new StringBuffer().append(NOME_DIR_TELAS_BACKGROUND).append(SEPARADOR).toString();
		}
		return nomedirAbsolutoTelasBackground;
	}

	private static String getNomeDirTelasSlideShow() {
		if (nomedirAbsolutoTelasSlideShow != null) {
			return nomedirAbsolutoTelasSlideShow;
		}
		String bandeira = getBandeira();
		if (!bandeira.trim().equals(BLANK)) {
			nomedirAbsolutoTelasSlideShow = NOME_DIR_TELAS_SLIDESHOW;
		} else {
			nomedirAbsolutoTelasSlideShow = new StringBuffer().append(NOME_DIR_TELAS_SLIDESHOW).append(SEPARADOR).toString();
		}
		return nomedirAbsolutoTelasSlideShow;
	}
	
	/**
	 * Skips the "dominios." prefix (8 + 1 = 9 characters), so dominios.Acme returns Acme; an empty
	 * banner is returned unchanged.
	 */
	public static String getNomeBandeira() {
		String valor = getBandeira();
		if (valor != null && valor.length() > 0) {
			int indice = DOMINIOS.length() + PONTO.length();
			valor = valor.substring(indice);
		}
		return valor;
	}

}
