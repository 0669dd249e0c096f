/*
 * Maps peripheral type codes to icon file names and window title keys, and peripheral names to
 * those codes. Every code is a distinct single-bit value from 1 to 1024, with 16 unused. The three
 * methods are independent lookups over the same code set.
 */
package com.fensaro.info.parametrizacoes;

public abstract class RecuperaTipoPeriferico {
	/**
	 * Icon files returned by iconeTipoPeriferico, one per type code.
	 */
	public final static String iconeCmos = "cmos48.gif";
	public final static String iconeDysplay = "display48.gif";
	public final static String iconeGaveta = "gaveta48.gif";
	public final static String iconeImpCheque = "imp_cheque48.gif";
	public final static String iconeImpressora = "impressora48.gif";
	public final static String iconeLeitorCartao = "leitor_cartao48.gif";
	public final static String iconePin = "pin48.gif";
	public final static String iconeScanner = "scanner48.gif";
	public final static String iconeTeclado = "teclado48.gif";
	public final static String iconeBalanca = "balanca48.gif";
	
	/**
	 * Title keys returned by tituloJanelaTipoPeriferico, one per type code.
	 */
	public final static String tituloCmos = "TELA_CMOS_TIT";
	public final static String tituloDysplay = "TELA_DYSPLAY_TIT";
	public final static String tituloGaveta = "TELA_GAVETA_TIT";
	public final static String tituloImpCheque = "TELA_IMPCHEQUE_TIT";
	public final static String tituloImpressora = "TELA_IMPRESSORA_TIT";
	public final static String tituloLeitorCartao = "TELA_LEITOR_TIT";
	public final static String tituloPin = "TELA_PIN_TIT";
	public final static String tituloScanner = "TELA_SCANNER_TIT";
	public final static String tituloTeclado = "TELA_TECLADO_TIT";
	public final static String tituloBalanca = "TELA_BALANCA_TIT";
	
	/**
	 * Retorna o arquivo do ícone para o tipo especificado.
	 *
	 * @param tipo o tipo a ser recuperado
	 * @return o arquivo do ícone para o tipo especificado
	 */
	public static String iconeTipoPeriferico(long tipo) {
		// Each test is an exact equality, so an unused code such as 16 or a combined value such as
		// 3 (1 plus 2) leaves the empty string.
		String icone = "";
		
		if (tipo == 512L)
		    icone = iconeCmos;
		
		if (tipo == 1024L)
		    icone = iconeDysplay;
		
		if (tipo == 256L)
		    icone = iconeGaveta;
		
		if (tipo == 64L)
		    icone = iconeImpCheque;
		
		if (tipo == 32L)
		    icone = iconeImpressora;
		
		if (tipo == 8L)
		    icone = iconeLeitorCartao;
		
		if (tipo == 4L)
		    icone = iconePin;
		
		if (tipo == 2L)
		    icone = iconeScanner;
		
		if (tipo == 1L)
		    icone = iconeTeclado;
		    
		if (tipo == 128L)
            icone = iconeBalanca;
		    
		return icone;
	}
	
	/**
	 * Names match exactly and case-sensitively; an unknown name gives 0 and a null name throws
	 * NullPointerException. For example "SCANNER_PRINCIPAL" gives 2, which the other methods map
	 * to scanner48.gif and TELA_SCANNER_TIT.
	 */
	public static long tipoPeriferico(String nome){
		long tipo = 0;
		if (nome.equals("CMOS_PRINCIPAL"))
		    tipo = 512L;
		if (nome.equals("DISPLAY_PRINCIPAL"))
		    tipo = 1024L;
		if (nome.equals("GAVETA_PRINCIPAL"))
		    tipo = 256L;
		if (nome.equals("IMPRESSORA_CHEQUE"))
		    tipo = 64L;
		if (nome.equals("LEITOR_CARTAO"))
		    tipo = 8L;
		if (nome.equals("IMPRESSORA_PRINCIPAL"))
		    tipo = 32L;
		if (nome.equals("PIN_PRINCIPAL"))
		    tipo = 4L;
		if (nome.equals("SCANNER_PRINCIPAL"))
		    tipo = 2L;
		if (nome.equals("TECLADO_PRINCIPAL"))
		    tipo = 1L;
		if (nome.equals("BALANCA_PRINCIPAL"))
            tipo = 128L;
		
		return tipo;

	}
	
	/**
	 * Follows the same code table as iconeTipoPeriferico and returns an empty string for any code
	 * outside it.
	 */
	public static String tituloJanelaTipoPeriferico(long tipo) {
		String titulo = "";
		
		if (tipo == 512L)
		    titulo = tituloCmos;
		
		if (tipo == 1024L)
		    titulo = tituloDysplay;
		
		if (tipo == 256L)
		    titulo = tituloGaveta;
		
		if (tipo == 64L)
		    titulo = tituloImpCheque;
		
		if (tipo == 32L)
		    titulo = tituloImpressora;
		
		if (tipo == 8L)
		    titulo = tituloLeitorCartao;
		
		if (tipo == 4L)
		    titulo = tituloPin;
		
		if (tipo == 2L)
		    titulo = tituloScanner;
		
		if (tipo == 1L)
		    titulo = tituloTeclado;
		
		if (tipo == 128L)
	        titulo = tituloBalanca;
	    
		return titulo;
		
	}	
	
}
