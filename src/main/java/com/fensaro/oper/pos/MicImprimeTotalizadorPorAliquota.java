/*
 * Prints a report of totals per tax rate from the TotalAnulaDevTroca set kept in the CMOS.
 * processa casts the component to PDV and reads the CMOS and internationalization settings,
 * returning 2 with an ERRO18 error transaction if either cast fails, then shows two messages on
 * the operator display. It sums the value and percentage amount of every entry and builds an
 * eight-line frame of title, grand total, column titles and tax total. That frame is printed with
 * one line per rate inserted just before its sixth line. A printer failure stops with 2, while a
 * display failure is reported but does not stop the method.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.TotalAnulaDevTroca;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

public class MicImprimeTotalizadorPorAliquota extends MicroOperacao {

	/**
	 * Metodo principal da macro operacao. Executa a rotina
	 *    
	 * @param componente componente pdv
	 * @param evento evento que disparou a macro
	 * @param macroOperacao macro de onde foi chamada a macro
	 * @return 0 em caso de sucesso, 2 em caso de erro
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {

		CSIDebug.println("MicImprimeTotalizadorPorAliquota::processa::INICIO");
		
		ControladorPerifericos control = componente.getPerifericos();
        GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();

		
		//carrega o componente PDV		
		PDV pdv = null;
		// Only a PDV component is accepted; the cast is the check, and a failure returns 2 before
		// anything is shown or printed.
		try {
			pdv = (PDV)componente;
		}
		catch (ClassCastException e) {			

			CSIDebug.println("MicImprimeTotalizadorPorAliquota::processa:: ERRO AU CARREGAR O COMPONENTE");

			//Transação de ERRO
	        TransacaoErroDadoInvalido transacaoErro =
	            TransacaoErroDadoInvalido.getTransacao("Cast inválido",
	                                    new ExcecaoObjetoInvalido(),
	                                    componente.getEstadoMacroOperacao(),
	                                    new String[] {this.getClass().getName()},
	                                    componente.getNumeroTransacao(),
	                                    componente.getConfiguracao().getNumeroComponente(),
	                                    componente.getConfiguracao().getCodigoLoja());
	    componente.trataExcecaoMic(transacaoErro, "ERRO18");
	    return 2;
		}
		
//carrega a CF
		componente.getConfiguracao();
		
		//carrega aCMOS		
		GerenciadorCMOS cmos;
		ParametrosInternacionalizacao inter;
		
		// The CMOS cast and the internationalization lookup share one try, but only a
		// ClassCastException is handled here.
		try {
			cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();

//			 pega o parametro de internacionalizacao
			inter = componente.getConfiguracao().getParametroInternacionalizacao();
			
		}
		catch (ClassCastException e) {			

			CSIDebug.println("MicImprimeTotalizadorPorAliquota::processa::ERRO AU CARREGAR A CMOS");

			//Transação de ERRO
	        TransacaoErroDadoInvalido transacaoErro =
	            TransacaoErroDadoInvalido.getTransacao("Cast inválido",
	                                    new ExcecaoObjetoInvalido(),
	                                    componente.getEstadoMacroOperacao(),
	                                    new String[] {this.getClass().getName()},
	                                    componente.getNumeroTransacao(),
	                                    componente.getConfiguracao().getNumeroComponente(),
	                                    componente.getConfiguracao().getCodigoLoja());
	    componente.trataExcecaoMic(transacaoErro, "ERRO18");
	    return 2;
		}

    try {
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV259"), "", 0, 0);
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "", 1, 0);
		}
    catch (ExcecaoNaoLocal ex) {
//    	 Transação de ERRO
        TransacaoErroPerifericos transacaoErroUm =
            TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
                                     ex,
                                     componente.getEstadoMacroOperacao(),
                                     new String[] {this.getClass().getName()},
                                     this.getNumeroTransacao(componente),
                                     componente.getConfiguracao().getNumeroComponente(),
                                     componente.getConfiguracao().getCodigoLoja());
        // No return follows this error transaction, so after a display or keyboard failure the
        // report is still printed.
        componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
		}
		// compTextoCupom holds the fixed frame lines, and compTextoCorpoCupom holds the per-rate
		// entries in the order the CMOS set yields them, which is the order they print.
		String[] compTextoCupom = new String[8];
		Vector compTextoCorpoCupom = new Vector();
		CSIBigDecimal valorTotalAliquota = CSIBigDecimal.ZERO;
		CSIBigDecimal montanteImposto = CSIBigDecimal.ZERO;
		
		TotalAnulaDevTroca anulaDevTroca;
		// Both totals are plain sums over every entry: values 100.00 and 50.00 with percentage
		// amounts 18.00 and 0.00 give 150.00 and 18.00. An empty set prints the frame with both
		// totals zero and no rate lines.
		Enumeration totalAliquota = cmos.getConjuntoTotalAnulaDevTroca().elementos();
		while(totalAliquota.hasMoreElements()) {
			anulaDevTroca = (TotalAnulaDevTroca)totalAliquota.nextElement();
			compTextoCorpoCupom.add(anulaDevTroca);
			valorTotalAliquota = valorTotalAliquota.add(anulaDevTroca.getValor());
			montanteImposto = montanteImposto.add(anulaDevTroca.getValorPercentual());
		}
		
		int tamanhoLinha = imp.getTamanhoMaximoLinhaTexto();
		String[] valores = new String[3];
		valores[0] = MensagensPDV.getDescricao("IMP384");
		valores[1] = MensagensPDV.getDescricao("IMP385");
		valores[2] = MensagensPDV.getDescricao("IMP386");
		// The grand total is padded to the width left after its label, so the line fills the
		// printer's maximum text width: with a 48-character line and a 10-character label the
		// number gets 38 positions. The tax-total line follows the same rule with its own label.
		int tamnahoTotal = tamanhoLinha - MensagensPDV.getDescricao("IMP383").length();
		compTextoCupom[0] = StringUtil.centraliza(MensagensPDV.getDescricao("IMP389"), tamanhoLinha);
		compTextoCupom[1] = StringUtil.completaString("", tamanhoLinha, '-', true);
		compTextoCupom[2] = MensagensPDV.getDescricao("IMP383") + StringUtil.completaString(inter.numeroToString(valorTotalAliquota), tamnahoTotal , ' ', true);
		// Column titles take 29, 11 and 8 characters, 48 in all, regardless of tamanhoLinha;
		// numeric rate lines below likewise total 48 with 23, 13 and 12.
		compTextoCupom[3] = StringUtil.completaString(valores[0], 29, ' ', false) + StringUtil.completaString(valores[1], 11, ' ', false) + StringUtil.completaString(valores[2], 8, ' ', false);
		compTextoCupom[4] = "";
		int tamanho = tamanhoLinha - MensagensPDV.getDescricao("IMP388").length();

		// antes desta linha sao impressas as linhas de cada aliquota
		compTextoCupom[5] = "";
		compTextoCupom[6] = MensagensPDV.getDescricao("IMP388") + StringUtil.completaString(inter.numeroToString(montanteImposto), tamanho , ' ', true);
		compTextoCupom[7] = ""; 
		try {
			for (int i = 0; i < compTextoCupom.length; i++) {
				// At index 5 the rate lines print first, then the blank line at 5. The order is
				// title, rule, total, column titles, blank, rates, blank, tax total, blank.
				if (i == 5) {
					Iterator itAliquota = compTextoCorpoCupom.iterator();
					while(itAliquota.hasNext()) {
						TotalAnulaDevTroca aliquota = (TotalAnulaDevTroca)itAliquota.next();
						String linhaImpressa = "";
						String descricaoAliquota = aliquota.getChaveString().trim();
						String[] valoresAliquota = new String[3];						
						// The keys f, i and n, in either case, get fixed text labels. Any other
						// key is treated as a numeric rate, with its decimal point turned into a
						// comma and a percent sign added, so 18.00 becomes 18,00%.
						if (descricaoAliquota.equalsIgnoreCase("f")) {
							valoresAliquota[0] = "Substituicao Tributaria";
						} else if (descricaoAliquota.equalsIgnoreCase("i")) {
							valoresAliquota[0] = "Isento";
						} else if (descricaoAliquota.equalsIgnoreCase("n")){
							valoresAliquota[0] = "Nao Tributado";
						} else {
							valoresAliquota[0] = descricaoAliquota.replaceAll("\\.", ",") + "%";
						}
						// Labels shorter than six characters get one leading space, so 7,00%
						// becomes six characters like 18,00%.
						if (valoresAliquota[0].length() < 6) {
							valoresAliquota[0] = " " + valoresAliquota[0]; 
						}
						valoresAliquota[1] = inter.numeroToString(aliquota.getValor());
						valoresAliquota[2] = inter.numeroToString(aliquota.getValorPercentual());

						// Text labels use a 5-wide first column and numeric rates a 23-wide one;
						// the value and percentage columns are 13 and 12 wide in both cases.
						if (descricaoAliquota.equalsIgnoreCase("f") || descricaoAliquota.equalsIgnoreCase("i")|| descricaoAliquota.equalsIgnoreCase("n")) {
							linhaImpressa = 
								StringUtil.completaString(valoresAliquota[0], 5, ' ', true) +
								StringUtil.completaString(valoresAliquota[1], 13, ' ', true) +
								StringUtil.completaString(valoresAliquota[2], 12, ' ', true);
						} else {
							linhaImpressa = 
								StringUtil.completaString(valoresAliquota[0], 23, ' ', false) +
								StringUtil.completaString(valoresAliquota[1], 13, ' ', true) + 
								StringUtil.completaString(valoresAliquota[2], 12, ' ', true);
						}						
						imp.imprimeTexto(linhaImpressa);
						CSIDebug.println("compCabecalho = " + linhaImpressa);
						CSIDebug.println(linhaImpressa);
					}
				}
				String linhaImpressa = compTextoCupom[i];				
				imp.imprimeTexto(linhaImpressa);
				CSIDebug.println("compCabecalho = " + linhaImpressa);
				CSIDebug.println(linhaImpressa);
			}
		}
		catch (ExcecaoP2k e) {			
			TransacaoErroPerifericos transacaoErroUm =
				TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] {this.getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO_IMPR_COMPROVANTE");
			
			return 2;	//SOH RETORNA: Não terá opção de reimpressão
		}
		return 0;
	}
}
