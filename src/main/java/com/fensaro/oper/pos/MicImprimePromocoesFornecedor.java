/*
 * Prints supplier promotion lines as a non-fiscal receipt against the ANF03 non-fiscal
 * accumulator. The component must be a PDV and its CMOS must be the POS CMOS manager, otherwise
 * ERRO18 is logged and 2 is returned. The promotion list is turned into printable lines, with two
 * lines and a blank line for each entry. Printing happens only after ANF03 is found among the
 * accumulators the CMOS reports as valid. A missing accumulator or a printing error returns 2, and
 * success or an absent or too-short list returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;

import java.util.ArrayList;

public class MicImprimePromocoesFornecedor extends MicroOperacao
{
	/**
	 * Message key shown through the peripheral controller when the ANF03 accumulator is not among
	 * the valid ones.
	 */
	private static final String ANF_NAO_INCLUIDO="PDV267";
	public final int processa(	Componente cpt,
								EventoTransicaoEstado eventoTransacao,
								ParametroMacroOperacao macroOperacao
							 )
	{
		ControladorPerifericos    control = cpt.getPerifericos();
		GerenciadorImpressoraPDV  imp = control.getGerenciadorImpressora();
		GerenciadorCMOS           cmos=null;
		PDV                       pdv=null;

		try
		{
			cmos = (GerenciadorCMOS) control.getCmos();
			// The PDV cast is required because the accumulator check below is a PDV method.
			pdv = (PDV)cpt;
		} catch(ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
						"Cast inválido",
						new ExcecaoObjetoInvalido(),
						cpt.getEstadoMacroOperacao(),
						new String[] {getClass().getName()},
						getNumeroTransacao(cpt),
						cpt.getConfiguracao().getNumeroComponente(),
						cpt.getConfiguracao().getCodigoLoja() );
			cpt.trataExcecaoMic(transacaoErro,"ERRO18");

        	return 0x0002;
		}

		ArrayList linhasPromocoes=cmos.getLinhasPromocoes();

		// A primeira entrada da lista é ignorada; cada promoção gera duas linhas e uma em branco
		if(linhasPromocoes!=null && linhasPromocoes.size()>=2){
		    // Each entry after the first yields three slots. Example: a list of size 3 gives (3 -
		    // 1) * 3 = 6 lines, namely entry 1's two strings, a blank line, entry 2's two strings
		    // and a blank line.
		    String[] linhas = new String[(linhasPromocoes.size()-1)*3];
		    int j=0;
		    for (int i=1;i<linhasPromocoes.size();i++){
		        // Each entry must be a String[] with at least two elements, and only its first two
		        // are printed.
		        linhas[j++]=((String[])linhasPromocoes.get(i))[0];
		        linhas[j++]=((String[])linhasPromocoes.get(i))[1];
		        linhas[j++]="";
		    }
		    try{
				String ANF=AcumuladoresNaoFiscais.getDescricao("ANF03");
				String[] anfs = cmos.getAcumuladoresValidos();
				// The accumulator check runs before anything is printed, so a missing ANF03 means
				// no lines reach the printer.
				if(!pdv.validaANF(ANF, anfs))
				{
					TransacaoErroRN transacaoErro =
						TransacaoErroRN.getTransacao(
								"ANF nao incluido na impressora",
								new ExcecaoDadoInvalido(),
								cpt.getEstadoMacroOperacao(),
								new String[] {getClass().getName()},
								cpt.getNumeroTransacao(),
								cpt.getConfiguracao().getNumeroComponente(),
								cpt.getConfiguracao().getCodigoLoja() );
					// The business-rule error is logged before the message is shown.
					cpt.trataExcecaoMic(transacaoErro);

					try
					{
						control.esperaVolta(
								MensagensPDV.getDescricao(ANF_NAO_INCLUIDO ),
								"",
								"");
					}
					catch (ExcecaoNaoLocal e)
					{
						TransacaoErroPerifericos transacaoErroUm =
							TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido no Display ou Teclado",
								e,
								cpt.getEstadoMacroOperacao(),
								new String[] {getClass().getName()},
								getNumeroTransacao(cpt),
								cpt.getConfiguracao().getNumeroComponente(),
								cpt.getConfiguracao().getCodigoLoja() );

						// A failure while showing the message is logged as ERRO9, and the method
						// still returns 2 because of the return below.
						cpt.trataExcecaoMic(transacaoErroUm,"ERRO9");
				   }

			       return 0x0002;
	         	}
		        String formaUsada = ParametrosGeraisPDV.getDescricao("COMPROVANTE");
		        // The receipt is registered against ANF03 with a value of 0.01 and the form named
		        // by the COMPROVANTE general parameter.
		        imp.imprimeComprovante(linhas,true, false, (new CSIBigDecimal("0.01")), formaUsada, ANF);
		        
		    } catch(ExcecaoP2k e){
				TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido na Impressora Fiscal",
						e,
						cpt.getEstadoMacroOperacao(),
						new String[] {getClass().getName()},
						cpt.getNumeroTransacao(),
						cpt.getConfiguracao().getNumeroComponente(),
						cpt.getConfiguracao().getCodigoLoja());
				cpt.trataExcecaoMic(transacaoErro,"ERRO4");

				return 0x0002;
			}

        }

		// Also reached when the list is null or has fewer than two entries, in which case nothing
		// is printed.
		return 0x0000;
	}
}
