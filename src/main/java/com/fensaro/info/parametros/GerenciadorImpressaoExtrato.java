/*
 * Builds fixed-width text lines for a boxed grid and prints an installment table on a
 * point-of-sale printer. The line builders take the line width and drawing glyphs from
 * GerenciadorImpressoraPDV. getLinhaGrade draws top, middle or bottom borders for a number of
 * columns, and getLinhaConteudo draws one row of centered cell text with the same column layout,
 * so borders and cell dividers line up. imprimeQuadradoExtrato formats each installment and calls
 * these builders in order: the header lines once, then one content row per installment followed by
 * a middle or bottom border.
 */
package com.fensaro.info.parametros;

import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.DadosExtratoBoleto;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;

/**
 * Monta as linhas de grade e imprime o quadro de parcelas do extrato.
 */
public class GerenciadorImpressaoExtrato 
{		
	/**
	 * Position codes for getLinhaGrade; any value other than SUPERIOR or CENTRAL selects the
	 * bottom glyphs.
	 */
	public static final String SUPERIOR = "0";
	public static final String CENTRAL = "1";
	public static final String INFERIOR = "2";

	/**
	 * Repeats the horizontal stroke once per character of the printer's maximum line width.
	 */
	public static String getLinhaHorizontal(GerenciadorImpressoraPDV impressora) {
		String retorno = "";
		for(int n=0;n<impressora.getTamanhoMaximoLinhaTexto();n++) {
			retorno = retorno+impressora.getTracoHorizontal();
		}
		return retorno;
	}
	
	public static String getLinhaSuperiorGrade(GerenciadorImpressoraPDV impressora,
			            							int quantDivisoes) {
		return getLinhaGrade(impressora, quantDivisoes, SUPERIOR);
	}

	public static String getLinhaInferiorGrade(GerenciadorImpressoraPDV impressora,
														 	 int quantDivisoes) {
		return getLinhaGrade(impressora, quantDivisoes, INFERIOR);
	}

	public static String getLinhaCentralGrade(GerenciadorImpressoraPDV impressora,
															int quantDivisoes) {
		return getLinhaGrade(impressora, quantDivisoes, CENTRAL);
	}

	/**
	 * Column width is (width - divisions - 1) / divisions in integer division. With width 48 and 4
	 * divisions it is (48-4-1)/4 = 10: corner, 10 strokes, then separator plus 10 strokes three
	 * times, with one extra stroke before the second separator. The count reaches 5 + 40 = 45, so
	 * 48-45-1 = 2 filler strokes go before the right corner, 48 characters in all. Zero divisions
	 * makes the division throw ArithmeticException.
	 */
	public static String getLinhaGrade(GerenciadorImpressoraPDV impressora, int quantDivisoes, String posicao) {
		String retorno = "";
		int contCaracteres = 0;

		String cantoEsquerdo = "";
		String separadorCentral = "";
		String cantoDireito = "";
					
		if(posicao.equals(SUPERIOR)) {
			cantoEsquerdo = impressora.getCantoSuperiorEsquerdo();
			separadorCentral = impressora.getJuncaoSuperiorFormatoT();
			cantoDireito = impressora.getCantoSuperiorDireito();			
		}else if(posicao.equals(CENTRAL)){
			cantoEsquerdo = impressora.getJuncaoLateralEsquerda();
			separadorCentral = impressora.getJuncaoCentralFormatoT();
			cantoDireito = impressora.getJuncaoLateralDireita();			
		}else {
			cantoEsquerdo = impressora.getCantoInferiorEsquerdo();
			separadorCentral = impressora.getJuncaoInferiorFormatoT();
			cantoDireito = impressora.getCantoInferiorDireito();
		}
		
		retorno = retorno+cantoEsquerdo;
		contCaracteres++;
		
		//Quantidade de caracteres por quadrado
		int quantCaracteresPorQuadrado =  impressora.getTamanhoMaximoLinhaTexto();
		quantCaracteresPorQuadrado = quantCaracteresPorQuadrado - quantDivisoes - 1;  
		quantCaracteresPorQuadrado = quantCaracteresPorQuadrado / quantDivisoes;

		String tracosPorQuadrado = "";
		
		for(int n=0;n<quantCaracteresPorQuadrado;n++) {
			tracosPorQuadrado = tracosPorQuadrado + impressora.getTracoHorizontal();
		}
		
		retorno = retorno + tracosPorQuadrado;
		
		for(int n=1;n<quantDivisoes;n++) {
			// This extra stroke at the third column matches the extra space getLinhaConteudo adds
			// at the same place, keeping border separators aligned with the cell dividers of
			// four-column rows.
			if(n==2) {
				retorno = retorno+impressora.getTracoHorizontal();
				contCaracteres++;
			}
			retorno = retorno + separadorCentral + tracosPorQuadrado;  
			contCaracteres++;
		}
		
		contCaracteres = contCaracteres + (quantCaracteresPorQuadrado * quantDivisoes);
		
		// The filler covers the remainder lost by integer division, and the -1 keeps one position
		// for the right corner.
		int quantComplemento = impressora.getTamanhoMaximoLinhaTexto() - contCaracteres - 1;
		
		for(int n=0;n<quantComplemento;n++) {
			retorno = retorno + impressora.getTracoHorizontal();
		}

		retorno = retorno + cantoDireito;

		return retorno;
	}

	/**
	 * Uses the same column arithmetic as getLinhaGrade, with the list size as the number of
	 * columns, so an empty list divides by zero. Each text is centered or cut to the column width;
	 * with width 48 and two texts each cell is (48-2-1)/2 = 22 wide, and one space pads before the
	 * closing vertical stroke.
	 */
	public static String getLinhaConteudo(GerenciadorImpressoraPDV impressora, ArrayList colecaoTexto) {
		String retorno = "";
		String texto = "";
		int contCaracteres = 0;
		
		retorno = retorno+impressora.getTracoVertical();
		contCaracteres++;
		
		//Quantidade de caracteres por quadrado
		int quantCaracteresPorQuadrado =  impressora.getTamanhoMaximoLinhaTexto();
		quantCaracteresPorQuadrado = quantCaracteresPorQuadrado - colecaoTexto.size() - 1;  
		quantCaracteresPorQuadrado = quantCaracteresPorQuadrado / colecaoTexto.size();	
		
		texto = getTextoCentralizado((String)colecaoTexto.get(0), quantCaracteresPorQuadrado);

		retorno = retorno + texto;
		
		for(int n=1;n<colecaoTexto.size();n++) {
			if(n==2) {
				retorno = retorno+" ";
				contCaracteres++;
			}
			texto = getTextoCentralizado((String)colecaoTexto.get(n), quantCaracteresPorQuadrado);
			retorno = retorno + impressora.getTracoVertical() + texto;  
			contCaracteres++;
		}
		
		contCaracteres = contCaracteres + (quantCaracteresPorQuadrado * colecaoTexto.size());
		
		int quantComplemento = impressora.getTamanhoMaximoLinhaTexto() - contCaracteres - 1;

		for(int n=0;n<quantComplemento;n++) {
			retorno = retorno+" ";
		}
		
		retorno = retorno+impressora.getTracoVertical();

		return retorno;
	}

	/**
	 * Shorter text goes to StringUtil.centraliza with the column width; text of equal or greater
	 * length is cut to its first tamanho characters, so long labels are truncated rather than
	 * wrapped.
	 */
	private static String getTextoCentralizado(String texto, int tamanho) {
		String retorno = "";
		if(texto.length() < tamanho) {
			retorno = StringUtil.centraliza(texto, tamanho);
		}else {
			retorno = texto.substring(0,tamanho);
		}
		return retorno;
	}

	
	/**
	 * Formats each non-null installment into four cells and prints it as a grid row. The header is
	 * printed only when index 0 holds an installment. Any exception stops the loop and is
	 * discarded, leaving whatever was already printed.
	 */
	public static void imprimeQuadradoExtrato(DadosExtratoBoleto.Contrato.Parcela[] parcelas, ParametrosInternacionalizacao inter, GerenciadorImpressoraPDV impressora, String codigoCartao, String digitoCartao) {
		ArrayList colecaoTextoGrid = null;
		String valorParcela = "";
		try {
			for (int j = 0; j < parcelas.length; j++) {
					DadosExtratoBoleto.Contrato.Parcela parcela = parcelas[j];
					
					if(parcela != null) {
							String numeroParcela = ""+parcela.getNumeroParcela();
							// The installment number is completed to two characters with '0'
							// before being centered.
							numeroParcela = StringUtil.completaString(numeroParcela, 2, '0', true);
							numeroParcela = StringUtil.centraliza(numeroParcela, 10);
							String dataVencimento = "";
							if(parcela.getDataVencimento() != null) {
								Data dtVencimento = parcela.getDataVencimento();
								// Dates are written as day/month/year, with day and month
								// completed to two characters with '0'; a null date leaves the
								// cell empty.
								dataVencimento = StringUtil.completaString(String.valueOf(dtVencimento.getDia()), 2, '0', true)+"/"+StringUtil.completaString(String.valueOf(dtVencimento.getMes()), 2, '0', true)+"/"+dtVencimento.getAno();
							}
							dataVencimento = StringUtil.centraliza(dataVencimento, 14);
		
							String dataPagamento = "";
							if(parcela.getDataPagamento() != null) {
								Data dtPagamento = parcela.getDataPagamento();
								dataPagamento = StringUtil.completaString(String.valueOf(dtPagamento.getDia()), 2, '0', true)+"/"+StringUtil.completaString(String.valueOf(dtPagamento.getMes()), 2, '0', true)+"/"+dtPagamento.getAno();
							}
							dataPagamento = StringUtil.centraliza(dataPagamento, 13);
							
							String valorPago = "";
							// A null value, or one equal to CSIBigDecimal.ZERO, leaves the
							// paid-value cell blank instead of printing a formatted zero.
							if(parcela.getValorPago() != null && !parcela.getValorPago().equals(CSIBigDecimal.ZERO)) {
								valorPago = inter.numeroToString(parcela.getValorPago());						
							}
							valorPago = StringUtil.centraliza(valorPago, 13);
			
							if(parcela.getValorParcela() != null && !parcela.getValorParcela().equals(CSIBigDecimal.ZERO)) {
								valorParcela = inter.numeroToString(parcela.getValorParcela());						
							}
							valorParcela =StringUtil.centraliza(valorParcela, 13);
							
							//Cabeçalho do quadro, impresso antes da primeira parcela
							if(j==0) {
							    //Cabeçalho - valor da parcela
							    impressora.imprimeTexto(MensagensPDV.getDescricao("CUPOM_EXTRATO_MSG_CABECALHO_LINHA_8").trim()+StringUtil.completaString(valorParcela,(impressora.getTamanhoMaximoLinhaTexto()/2)-MensagensPDV.getDescricao("CUPOM_EXTRATO_MSG_CABECALHO_LINHA_8").trim().length(), ' ', true), 0);
							    //Codigo de barras do cartão
								impressora.imprimeCodigoBarra(codigoCartao.concat(digitoCartao), 30, impressora.getTamanhoMaximoLinhaTexto()/2, 5, 2, 1, 2);
								//Imprime Linha Horizontal Superior
								impressora.imprimeTexto(getLinhaSuperiorGrade(impressora, 2), 0);
			
								// The header starts as a two-column grid and then switches to four
								// columns for the column titles, so the border between them is
								// drawn with two divisions.
								colecaoTextoGrid = new ArrayList();
								colecaoTextoGrid.add(MensagensPDV.getDescricao("CUPOM_EXTRATO_MSG_CABECALHO_LINHA_13"));
								colecaoTextoGrid.add(MensagensPDV.getDescricao("CUPOM_EXTRATO_MSG_CABECALHO_LINHA_14"));
								impressora.imprimeTexto(getLinhaConteudo(impressora, colecaoTextoGrid), 0);
								//Imprime Linha Horizontal Central
								impressora.imprimeTexto(getLinhaCentralGrade(impressora, 2), 0);
			
								colecaoTextoGrid = new ArrayList();
								colecaoTextoGrid.add(MensagensPDV.getDescricao("CUPOM_EXTRATO_MSG_CABECALHO_LINHA_9"));
								colecaoTextoGrid.add(MensagensPDV.getDescricao("CUPOM_EXTRATO_MSG_CABECALHO_LINHA_10"));
								colecaoTextoGrid.add(MensagensPDV.getDescricao("CUPOM_EXTRATO_MSG_CABECALHO_LINHA_11"));
								colecaoTextoGrid.add(MensagensPDV.getDescricao("CUPOM_EXTRATO_MSG_CABECALHO_LINHA_12"));
								impressora.imprimeTexto(getLinhaConteudo(impressora, colecaoTextoGrid), 0);
								//Imprime Linha Horizontal Central
								impressora.imprimeTexto(getLinhaCentralGrade(impressora, 4), 0);
							}
							
							// The centering padding added above is trimmed here because
							// getLinhaConteudo re-centers each text to the computed column width.
							colecaoTextoGrid = new ArrayList();
							colecaoTextoGrid.add(numeroParcela.trim());//numero
							colecaoTextoGrid.add(dataVencimento.trim());//vencimento
							colecaoTextoGrid.add(dataPagamento.trim());//pagamento								
							colecaoTextoGrid.add(valorPago.trim());//valor
							impressora.imprimeTexto(getLinhaConteudo(impressora, colecaoTextoGrid), 0);
							
							// The last array index gets the bottom border, and every earlier row
							// is followed by a middle border.
							if(j < parcelas.length-1) {
								//Imprime Linha Horizontal Central
								impressora.imprimeTexto(getLinhaCentralGrade(impressora, 4), 0);
							}else {
								//Imprime Linha Horizontal Inferior
								impressora.imprimeTexto(getLinhaInferiorGrade(impressora, 4), 0);
							}						
					}
			}
		} catch (Exception e) {
		}
	}
    
}
