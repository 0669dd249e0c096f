package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.ConjuntoCampoUnitario;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.fensaro.util.StringUtil;
import java.util.StringTokenizer;

public class MicExibePlanosEvento extends MicroOperacao {

	private boolean formaRecTEF = false;
	private ControladorPerifericos control;
	private boolean EOFEspecial = false;
	private int posicaoAtualEspecial = 0;
	private boolean EOFRotativo = false;
	private int posicaoAtualRotativo = 0;
	private CSIBigDecimal valorEspecial = CSIBigDecimal.ZERO;
	private CSIBigDecimal valorRotativo = CSIBigDecimal.ZERO;	

	/**
	 * Fills up to three plan rows of one page. Which plan goes in a row comes from the
	 * posicaoAtualEspecial cursor, which carries over between calls, not from the page number. The
	 * loop index only limits the page to three rows.
	 */
	public void preencheDicionarioDadosEspecial(Dicionario dic, int tamanho, int numPage, int fator, String simbMoeda, ParametrosInternacionalizacao inter, CSIVector planosEvento, PDV pdv, Componente componente) {

		// Page 1 covers indices 0 to 2 and page 2 covers 3 to 5. For example, numPage 2 gives
		// inicio 3 and fim 6.
		int inicio = (numPage - 1) * 3;
		int fim = 3 + inicio;
		boolean continua = true;
		// Layout slots are numbered from fator, so field names become PLANO<fator>,
		// PLANO<fator+1>, and so on.
		int posicaolayout = fator;
		
		preencheHashCompraProtegida(pdv, planosEvento,valorEspecial);
		
		// Once the cursor has passed the last plan, later calls leave the fields exactly as they
		// were.
		if (!EOFEspecial) {
			for (int i = inicio; i < fim; i++) {
				if (! continua) {
					break;
				}

				try {
					CampoComposto cPlano = (CampoComposto) dic.getConjuntoCampos().getCampo("PLANO" + posicaolayout);
					ConjuntoCampoUnitario conj = cPlano.getConjuntoCamposUnitarios();

					CampoCompleto cOpcao = (CampoCompleto) conj.getCampoUnitario("OPCAO" + posicaolayout);
					CampoCompleto cDescricao = (CampoCompleto) conj.getCampoUnitario("DESCRICAO" + posicaolayout);
					CampoCompleto cNum_parcelas = (CampoCompleto) conj.getCampoUnitario("NUM_PARCELAS" + posicaolayout);
					CampoCompleto cValor_parcela = (CampoCompleto) conj.getCampoUnitario("VALOR_PARCELA" + posicaolayout);
					CampoCompleto cValor_parcelas = (CampoCompleto) conj.getCampoUnitario("VALOR_PARCELAS" + posicaolayout);

					CampoCompleto c1 =
						(CampoCompleto) dic.getConjuntoCampos().getCampo("LINHA" + posicaolayout + "_SEGURO_NUM_PARCELA");
					CampoCompleto c2 =
						(CampoCompleto) dic.getConjuntoCampos().getCampo("LINHA" + posicaolayout + "_SEGURO_VALOR_PARCELA");
					CampoCompleto c3 =
						(CampoCompleto) dic.getConjuntoCampos().getCampo("LINHA" + posicaolayout + "_SEGURO_VALOR_TOTAL");

					if (!(cOpcao instanceof CampoCompleto
						&& cDescricao instanceof CampoCompleto
						&& cNum_parcelas instanceof CampoCompleto
						&& cValor_parcela instanceof CampoCompleto
						&& cValor_parcela instanceof CampoCompleto)) {
						throw new ErroP2k("Esperava-se um campo completo.");
					}
					
					
					// Rows after the last plan are hidden, including their insurance lines, so
					// nothing from an earlier page stays on screen.
					if (posicaoAtualEspecial < tamanho) {
						PlanoEvento plano = (PlanoEvento) planosEvento.elementAt(posicaoAtualEspecial);
						int opcao = plano.getOpcao();
						String descricao = plano.getDescricao();
						int numParcelas = plano.getNumeroParcelas();
						CSIBigDecimal valorParcela = plano.getValorParcela();
						CSIBigDecimal valorParcelas = plano.getValorPlano();

						String sOpcao = opcao + "-";
						String sNumParcelas = numParcelas + " " + "X";
						String sValorParcela = simbMoeda + ' ' + inter.numeroToString(valorParcela) + ' ';
						String sValorParcelas = simbMoeda + ' ' + inter.numeroToString(valorParcelas);

						// The protected-purchase insurance lines are looked up only when the
						// payment form is not TEF.
						if(!formaRecTEF){
							CSIDebug.println("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$%%%%%%%%%%%%");
							buscaSeguroCompraProtegida(pdv,dic,plano, posicaolayout, valorEspecial, componente);
						}

						cOpcao.setValorAtual(StringUtil.completaString(sOpcao, 5, ' ', true));
						cOpcao.setVisivel(true);

						// The description is padded and stored but stays hidden. Only option,
						// installments and value are shown.
						cDescricao.setValorAtual(StringUtil.completaString(descricao, 17, ' ', false));
						cDescricao.setVisivel(false);

						cNum_parcelas.setValorAtual(StringUtil.completaString(sNumParcelas, 7, ' ', true));
						cNum_parcelas.setVisivel(true);
						// Each row shows the installment value, then "=", then the plan total.
						cValor_parcela.setValorAtual(
							StringUtil.completaString(sValorParcela, 7, ' ', true)
								+ "="
								+ ' '
								+ inter.numeroToString(plano.getValorPlano()));
						cValor_parcela.setVisivel(true);
					}
					else {
						cOpcao.setVisivel(false);
						cDescricao.setVisivel(false);
						cNum_parcelas.setVisivel(false);
						cValor_parcela.setVisivel(false);
						cValor_parcelas.setVisivel(false);

						c1.setVisivel(false);
						c2.setVisivel(false);
						c3.setVisivel(false);
					}
					// The cursor advances for hidden rows too, so it can run past tamanho. The EOF
					// check below treats anything at or beyond tamanho as finished.
					posicaoAtualEspecial++;
					posicaolayout ++;

				} catch (ExcecaoCampoNaoEncontrado e) {
					// A missing layout field means the screen has no more slots, so filling stops
					// early. The cursor then does not advance for that slot.
					continua = false;
				}
			}
		}

		// EOFEspecial tells the next call whether any plans remain to be shown.
		if(posicaoAtualEspecial < tamanho){
			EOFEspecial = false;
		}else{
			EOFEspecial = true;
		}

	}

	/**
	 * Same paging and cursor rules as the special variant, but with its own cursor, EOF flag and
	 * value, so the two lists can be paged independently.
	 */
	public void preencheDicionarioDadosRotativo(Dicionario dic, int tamanho, int numPage, int fator, String simbMoeda, ParametrosInternacionalizacao inter,CSIVector planosEvento, PDV pdv, Componente componente) {

		int inicio = (numPage - 1) * 3;
		int fim = 3 + inicio;
		boolean continua = true;
		int posicaolayout = fator;

		preencheHashCompraProtegida(pdv, planosEvento,valorRotativo);
		
		if (!EOFRotativo) {
			for (int i = inicio; i < fim; i++) {
				if (! continua) {
					break;
				}

				try {
					CampoComposto cPlano = (CampoComposto) dic.getConjuntoCampos().getCampo("PLANO" + posicaolayout);
					ConjuntoCampoUnitario conj = cPlano.getConjuntoCamposUnitarios();

					CampoCompleto cOpcao = (CampoCompleto) conj.getCampoUnitario("OPCAO" + posicaolayout);
					CampoCompleto cDescricao = (CampoCompleto) conj.getCampoUnitario("DESCRICAO" + posicaolayout);
					CampoCompleto cNum_parcelas = (CampoCompleto) conj.getCampoUnitario("NUM_PARCELAS" + posicaolayout);
					CampoCompleto cValor_parcela = (CampoCompleto) conj.getCampoUnitario("VALOR_PARCELA" + posicaolayout);
					CampoCompleto cValor_parcelas = (CampoCompleto) conj.getCampoUnitario("VALOR_PARCELAS" + posicaolayout);
					CampoCompleto c1 =
						(CampoCompleto) dic.getConjuntoCampos().getCampo("LINHA" + posicaolayout + "_SEGURO_NUM_PARCELA");
					CampoCompleto c2 =
						(CampoCompleto) dic.getConjuntoCampos().getCampo("LINHA" + posicaolayout + "_SEGURO_VALOR_PARCELA");
					CampoCompleto c3 =
						(CampoCompleto) dic.getConjuntoCampos().getCampo("LINHA" + posicaolayout + "_SEGURO_VALOR_TOTAL");
						
					if (!(cOpcao instanceof CampoCompleto
						&& cDescricao instanceof CampoCompleto
						&& cNum_parcelas instanceof CampoCompleto
						&& cValor_parcela instanceof CampoCompleto
						&& cValor_parcela instanceof CampoCompleto)) {
						throw new ErroP2k("Esperava-se um campo completo.");
					}
	
					if (posicaoAtualRotativo < tamanho) {
						PlanoEvento plano = (PlanoEvento) planosEvento.elementAt(posicaoAtualRotativo);
						int opcao = plano.getOpcao();
						String descricao = plano.getDescricao();
						int numParcelas = plano.getNumeroParcelas();
						CSIBigDecimal valorParcela = plano.getValorParcela();
						CSIBigDecimal valorParcelas = plano.getValorPlano();
	
						String sOpcao = opcao + "-";
						String sNumParcelas = numParcelas + " " + "X";
						String sValorParcela = simbMoeda + ' ' + inter.numeroToString(valorParcela) + ' ';
						String sValorParcelas = simbMoeda + ' ' + inter.numeroToString(valorParcelas);
						
						if(!formaRecTEF){
							CSIDebug.println("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$%%%%%%%%%%%%");
							buscaSeguroCompraProtegida(pdv,dic,plano, posicaolayout, valorRotativo, componente);
						}
								
						cOpcao.setValorAtual(StringUtil.completaString(sOpcao, 5, ' ', true));
						cOpcao.setVisivel(true);
	
						cDescricao.setValorAtual(StringUtil.completaString(descricao, 17, ' ', false));
						cDescricao.setVisivel(false);
	
						cNum_parcelas.setValorAtual(StringUtil.completaString(sNumParcelas, 7, ' ', true));
						cNum_parcelas.setVisivel(true);
	
						cValor_parcela.setValorAtual(
							StringUtil.completaString(sValorParcela, 7, ' ', true)
								+ "="
								+ ' '
								+ inter.numeroToString(plano.getValorPlano()));
						cValor_parcela.setVisivel(true);
					}
					else {
						cOpcao.setVisivel(false);
						cDescricao.setVisivel(false);
						cNum_parcelas.setVisivel(false);
						cValor_parcela.setVisivel(false);
						cValor_parcelas.setVisivel(false);
	
						c1.setVisivel(false);
						c2.setVisivel(false);
						c3.setVisivel(false);
					}
					posicaoAtualRotativo++;
					posicaolayout ++;
	
				} catch (ExcecaoCampoNaoEncontrado e) {
					continua = false;
				}
			}
		}
		if(posicaoAtualRotativo < tamanho){
			EOFRotativo = false;
		}else{
			EOFRotativo = true;
		}
	}
	
	/**
	 * Prints each 'O'-separated token of a fixed sample string.
	 */
	public static void main(String args[]){
		String bit62 = "bit62  O10102003O00000017400O001O001O00000O00000017400O00000017400O002O002O00590O00000009384O00000018768O003O003O00590O00000006437O00000019311O004O006O00590O00000003500O00000021000O005O009O00590O00000002531O00000022779O006O012O00590O00000002054O00000024648O";
		StringTokenizer parser = new StringTokenizer(bit62, "O");
		while (parser.hasMoreTokens()) {
			System.out.println(parser.nextToken());
		}
	}
	
	/**
	 * Parse Bit62 to find Ctf data
	 * @param componente
	 * @param evento
	 * @param bit62 
	 * @return
	 * @throws ExcecaoP2k
	 */
	private CSIVector parserBit62(Componente componente, EventoTransicaoEstado evento, String bit62) throws ExcecaoP2k {

		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		CSIVector planosCTF = new CSIVector();
		StringTokenizer parser = new StringTokenizer(bit62, "O");
		Data vencPrimeiraParcela = null;
		CSIBigDecimal valorFinanciado = CSIBigDecimal.ZERO;

		if (parser.hasMoreTokens()) // Ignora Header                     
		{
			parser.nextToken();
		}
		
		if (parser.hasMoreTokens()) {
			String dataPrimeiraParcela = parser.nextToken();
			try {
				// The date token is read as digits 0-1, 2-3 and 4-7 and passed to Data in that
				// order. A token shorter than 8 characters or with non-digits throws outside this
				// catch.
				vencPrimeiraParcela = new Data(Integer.parseInt(dataPrimeiraParcela.substring(0, 2)),Integer.parseInt(dataPrimeiraParcela.substring(2, 4)),Integer.parseInt(dataPrimeiraParcela.substring(4, 8)));

			} catch (ExcecaoLocal e) {
				// If the date is rejected, the first installment falls back to the movement date.
				vencPrimeiraParcela = componente.getDataMovimento();
			}
		}

		if (parser.hasMoreTokens()) {
			String valorFinanciadoStr = parser.nextToken();

			// reduzPotenciaNum is applied both to the financed value and to the value from the
			// event before they are compared. This keeps both on the same scale.
			valorFinanciado = inter.reduzPotenciaNum(inter.stringToNumero(valorFinanciadoStr));
			
			String param = (String)evento.getParam();
			CSIBigDecimal valor = inter.reduzPotenciaNum(inter.stringToNumero(param));

			CSIDebug.println("MicExibePlanosEvento :: parserBit62() :: valorFinanciado " + valorFinanciado );
			CSIDebug.println("MicExibePlanosEvento :: parserBit62() :: valor " + valor );
			
			//verifica valor financiavel
			if(! valorFinanciado.lesserOrEquals(valor) ) {
				
	            try {
					control.esperaVolta(MensagensPDV.getDescricao("PDV528"), "", "");
				} catch (ExcecaoNaoLocal e) {
		            // A display or keyboard failure is logged as a peripheral error and then
		            // rethrown, so the caller sees the original exception.
		            TransacaoErroPerifericos transacaoErro =
		                TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
		                                                      e,
		                                                      componente.getEstadoMacroOperacao(),
		                                                      new String[] { getClass().getName()},
		                                                      getNumeroTransacao(componente),
		                                                      componente.getConfiguracao().getNumeroComponente(),
		                                                      componente.getConfiguracao().getCodigoLoja());
		
		            componente.trataExcecaoMic(transacaoErro, "ERRO9");
					throw e;
				}
				
				throw new ExcecaoLocal("");
			}
			
			// Writes the financed value back to the event as whole cents. For example, 174.00
			// becomes "17400".
			evento.setParam(valorFinanciado.movePointRight(2).longValue() + "");
		}

		// Reads one plan per pass, five tokens each, until no code token remains.
		while (true) {
			String codigoPlanoStr = "";
			String numeroParcelasStr = "";
			String taxaJurosStr = "";
			String valorParcelaStr = "";
			String totalPlanoStr = "";
			
			if (parser.hasMoreTokens()) {
				codigoPlanoStr = parser.nextToken();
			}
			else {
				break; //fim do bit 62
			}

			// Missing trailing tokens stay as "". For those fields, Integer.parseInt or new
			// CSIBigDecimal will throw.
			if (parser.hasMoreTokens()) {
				numeroParcelasStr = parser.nextToken();
			}

			if (parser.hasMoreTokens()) {
				taxaJurosStr = parser.nextToken();
			}

			if (parser.hasMoreTokens()) {
				valorParcelaStr = parser.nextToken();
			}

			if (parser.hasMoreTokens()) {
				totalPlanoStr = parser.nextToken();
			}

			int codigoPlano = Integer.parseInt(codigoPlanoStr);
			int numeroParcelas = Integer.parseInt(numeroParcelasStr);
			// Rate, installment and total arrive with two implied decimals. For example,
			// "00000009384" becomes 93.84.
			CSIBigDecimal taxaJuros = new CSIBigDecimal(taxaJurosStr).movePointLeft(2);
			CSIBigDecimal valorParcela = new CSIBigDecimal(valorParcelaStr).movePointLeft(2);
			CSIBigDecimal totalPlano = new CSIBigDecimal(totalPlanoStr).movePointLeft(2);			
			String descricao = Mensagens.getDescricao("INST414");
			// Every plan carries the same first-installment date and financed value read from the
			// header.
			PlanoCTF plano = new PlanoCTF( 
				0,
				codigoPlano,
				numeroParcelas + " " + descricao,
				numeroParcelas,
				vencPrimeiraParcela,
				valorParcela,
				taxaJuros,
				totalPlano,
				valorFinanciado);
				
			planosCTF.add(plano);
		}
		
		return planosCTF;
	}
}
