/*
 * Shows the customer receipt from the last TEF response on a consultation screen. It takes the
 * receipt lines kept by the CMOS manager, deletes the TEF45 message text from them, joins them one
 * per line and puts the result in the screen's text area before showing it. It always returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.components.pointOfSale.screens.TelaConsultaParcelas;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;

public class MicExibeConsultaParcelas extends  MicroOperacao
{

	/** 
	 * Exibe tela com o cupom do cliente retornado pelo TEF
	 * 
	 */
	public int processa(Componente comp, EventoTransicaoEstado ev, ParametroMacroOperacao pmo)
	{

		int retorno = 0;
		PDV pdv = (PDV)comp;
		GerenciadorCMOS gcmos = (GerenciadorCMOS) pdv.getPerifericos().getCmos();
		TelaConsultaParcelas tela;
		tela = new TelaConsultaParcelas();

		RespostaCTF resposta = (RespostaCTF)gcmos.getRetornoTEF();

		String [] cupom = resposta.getCupomCliente().getLinhasCupom();
		String linhaString = "";
				String novaString = "";

		// Remove a mensagem TEF45 das linhas do cupom
		String stringProcurada = MensagensPDV.getDescricao("TEF45"); 
		novaString = "";
		for(int i=0; i < cupom.length; i++) {

			linhaString = cupom[i];

			int ponteiro = linhaString.indexOf(stringProcurada);

			// Only the first match in each line is cut out. novaString is empty, so a line
			// "ab<msg>cd" becomes "abcd".
			if (ponteiro != -1) {
				String parteInicial = linhaString.substring(0, ponteiro);
				String parteFinal = linhaString.substring(ponteiro+stringProcurada.length());

				linhaString = parteInicial + novaString + parteFinal;

				cupom[i] = linhaString;
			}
		}

		String tempCupom = "";
		for(int i=0; i < cupom.length; i++) {
			// Every line, the last one too, ends with a newline.
			tempCupom += cupom[i]+"\n";
		}

		tela.getJTextArea1().setText(tempCupom);

		tela.play();

		return retorno;

	} 
}
