/*
 * Turns one delimited text line describing an ICMS tax figure into a DadosFiguraFiscalICMS.
 * montarDadoGeralFromLinhaTexto gets the ordered field list from the inherited coletarCampos,
 * using the {FIGURA_FISCAL} marker, and copies selected fields by position into the result.
 * montarDadosTextoEntradaLote instead wraps the untouched line for batch input. getMyInstance
 * hands out one shared parser, and main with imprimeFiguraFiscalICSM feeds it a sample line and
 * prints the stored fields.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.identificacoes.DadoCodigoInterno;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.DadosTextoEntradaLote;
import com.fensaro.info.tiposGerais.MontaDadoGeral;
import com.fensaro.info.usuarios.DadosSenha;
import com.fensaro.services.exceptions.ExcecaoLocal;

import java.util.LinkedList;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Classe MontaDadosFiguraFiscalICMS : monta o pacote de dados a partir de uma 
 * linha de texto, definindo qual o dado que será atribuido a cada campo
 * 
 * 
 */

public class MontaDadosFiguraFiscalICMS extends MontaDadoGeral{	
	
	/**
	 * Shared parser returned by getMyInstance; stays null until the first call.
	 */
	private static MontaDadosFiguraFiscalICMS myInstance = null;
	
	/** Marcador de identificador do caracter de inicio e fim do registro */
	final static String MARCADOR_INI_FIM = "{FIGURA_FISCAL}";
	
	
	/** Definição das posições dos campos no arquivo */
	final static int POS_CAMPO_COD_FIGURA_FISCAL = 0;
	/**
	 * These 22 constants are zero-based indices into the list from coletarCampos, but only seven
	 * of them (0, 1, 2, 3, 5, 14 and 15) have a case in the parser's switch and reach the result.
	 */
	final static int POS_CAMPO_COD_PERC_IMPOSTO = 1;
	final static int POS_CAMPO_COD_SIT_TRIBUTARIA = 2;
	final static int POS_CAMPO_COD_LOCAL_FISCAL = 3;
	final static int POS_CAMPO_TIPO_TRIBUTO = 4;
	final static int POS_CAMPO_COD_FISCAL_OPER = 5;
	final static int POS_CAMPO_IND_QUEBRA_NF = 6;
	final static int POS_CAMPO_VALOR_PERC_REDUCAO = 7;
	final static int POS_CAMPO_VALOR_PERC_SUBST = 8;
	final static int POS_CAMPO_VALOR_PERC_IMPOSTO = 9;
	final static int POS_CAMPO_ALIQUOTA_COFINS = 10;
	final static int POS_CAMPO_ALIQUOTA_PIS = 11;
	final static int POS_CAMPO_COD_MSG_COFINS = 12;
	final static int POS_CAMPO_COD_MSG_PIS = 13;
	final static int POS_CAMPO_NUMERO_VERSAO = 14;
	final static int POS_CAMPO_DATA_INIC_VALIDADE = 15;
	final static int POS_CAMPO_USUARIO_INCL = 16;
	final static int POS_CAMPO_DATA_HORA_INCL = 17;
	final static int POS_CAMPO_USUARIO_ALTR = 18;
	final static int POS_CAMPO_DATA_HORA_ALTR = 19;
	final static int POS_CAMPO_TIPO_FIGURA_FISCAL = 20;
	final static int POS_CAMPO_IND_TIPO_SUBST = 21;

	public DadosGerais montarDadoGeralFromLinhaTexto(String linhaTexto)
	throws ExcecaoLocal
	{
		
		DadosFiguraFiscalICMS dadosFiguraFiscalICSM = null;
		LinkedList campos = null;
		int j;
		String campo;
		
		DadoCodigoInterno codigoInterno = new DadoCodigoInterno();
		DadosSenha senhaAcesso = new DadosSenha();
	    
		dadosFiguraFiscalICSM = new DadosFiguraFiscalICMS();
	    // coletarCampos returns the ordered field list for the record framed by MARCADOR_INI_FIM;
	    // its size bounds the loop below.
	    campos = coletarCampos(linhaTexto, MARCADOR_INI_FIM);
	    
	    // The index j picks the setter: j = 5 holds the fiscal operation code and is stored
	    // through setNaturezaOperacao, while j = 14 passes through getDadoInt into
	    // setNumeroVersao. A line with fewer fields simply leaves the later setters uncalled.
	    for(j=0;j<campos.size();j++)
	    {
	    	campo = (String)campos.get(j);
	        switch (j)
	        {
	          case POS_CAMPO_COD_FIGURA_FISCAL:
	            // Text fields are wrapped by getDadoString before being set, so the getters later
	            // return wrappers whose getValor gives the text.
	            dadosFiguraFiscalICSM.setCodigo(getDadoString(campo));            
	            break;
	          case POS_CAMPO_COD_PERC_IMPOSTO:
	            dadosFiguraFiscalICSM.setPercentualImposto(getDadoString(campo));
	            break;
	          case POS_CAMPO_COD_SIT_TRIBUTARIA:
	            dadosFiguraFiscalICSM.setSituacaoTributaria(getDadoString(campo));
	            break;
	          case POS_CAMPO_COD_LOCAL_FISCAL:
	            dadosFiguraFiscalICSM.setLocalFiscal(getDadoString(campo));
	            break;
	          case POS_CAMPO_COD_FISCAL_OPER:
	            dadosFiguraFiscalICSM.setNaturezaOperacao(getDadoString(campo));
	            break;
	          case POS_CAMPO_NUMERO_VERSAO:
	            dadosFiguraFiscalICSM.setNumeroVersao((getDadoInt(campo)).getValor());
	            break;
	          case POS_CAMPO_DATA_INIC_VALIDADE:
	            dadosFiguraFiscalICSM.setDataInicioValidade(getDadoData(campo));
	            break;
	          // Positions without a case are skipped, for example the tax type at 4, the reduction
	          // and substitution percentages at 7 and 8, and the COFINS and PIS rates at 10 and
	          // 11.
	          default:
	            break;
	        }  
	    }
	    return dadosFiguraFiscalICSM;
	
	}

	public DadosTextoEntradaLote montarDadosTextoEntradaLote(String linhaTexto)
	throws ExcecaoLocal
	{	
		DadosTextoEntradaLote dadoLinaTextoLote = null;
		// Wraps the raw line unchanged, with a null first argument; no field parsing happens on
		// this path.
		dadoLinaTextoLote = new DadosTextoEntradaLote(null,linhaTexto);
		return dadoLinaTextoLote;
	}
	
	public static void main(String [] args)
	{
		// Runs one sample record through the parser and prints it; any failure, including
		// ExcecaoLocal from parsing or printing, is only printed as a stack trace.
		String linhaTexto = "{FIGURA_FISCAL}2{#$#}T1{#$#}T{#$#}GO{#$#}{#$#}512{#$#}N{#$#}0{#$#}{#$#}{#$#}{#$#}{#$#}{#$#}{#$#}{#$#}{#$#}{#$#}{#$#}{#$#}{#$#}1{#$#}{FIGURA_FISCAL}" ;
		MontaDadosFiguraFiscalICMS mnt = MontaDadosFiguraFiscalICMS.getMyInstance();
		
		try
		{
			DadosFiguraFiscalICMS dados = (DadosFiguraFiscalICMS)mnt.montarDadoGeralFromLinhaTexto(linhaTexto);
			mnt.imprimeFiguraFiscalICSM(dados);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static MontaDadosFiguraFiscalICMS getMyInstance() {
		if (myInstance == null){
			myInstance = new MontaDadosFiguraFiscalICMS();
		}
		return(myInstance);
	}
	
	/**
	 * Monta os dados de opção do vetor de lojas
	 * @param texto
	 */
	private DadoOpcaoVetorGeral[] montaDadosOpcaoLojas(String texto)
	{
		// Splits the comma list into codes, with StringTokenizer skipping empty tokens, so "1,,2"
		// gives two entries and an empty string gives none; each code is wrapped in a
		// DadoOpcaoVetor in input order.
		StringTokenizer textoVetor = new StringTokenizer(texto,",");
		DadoVetor dados = new DadoVetor();
		Vector dadosVector = new Vector(0);
		String element;
		DadoOpcaoVetor dado;
		while (textoVetor.hasMoreTokens()) {
			element = (String)textoVetor.nextElement();
			dado = new DadoOpcaoVetor();
			dado.setCodigo(element);
			dadosVector.add(dado);
		}
		dados.setValor(dadosVector);
		// The codes are returned from the Vector as an array; the DadoVetor filled just above is
		// not returned.
		return (DadoOpcaoVetorGeral[])dadosVector.toArray();
	}
	
	/**
	 * Imprime os dados dos campos no terminal para teste
	 * @param dados
	 */
	public void imprimeFiguraFiscalICSM(DadosFiguraFiscalICMS dados) {
	    // Prints the seven fields the parser stores by reading each wrapper's getValor, with the
	    // start date formatted through dataToString.
	    System.out.println( " Codigo         : " + dados.getCodigo().getValor() );
	    	System.out.println( " Percentual     : " + dados.getPercentualImposto().getValor());
	        System.out.println( " Situacao Trib  : " + dados.getSituacaoTributaria().getValor());
	        System.out.println( " Local Fiscal   : " + dados.getLocalFiscal().getValor());
		    System.out.println( " Nome           : " + dados.getNaturezaOperacao().getValor());
		    System.out.println( " Versão         : " + dados.getNumeroVersao());
	        System.out.println( " DataInicioVal  : " + dados.getDataInicioValidade().getValor().dataToString());
	}

	

}
