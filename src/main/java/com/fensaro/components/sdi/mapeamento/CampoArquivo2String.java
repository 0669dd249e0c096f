/*
 * Builds one text line per detail record by joining its fields in order. An operation field adds
 * the value of its alteration operation when the detail has a repetition field, and of its
 * inclusion operation otherwise. Constant and type fields add their own value. Any other field is
 * read as a CampoClasse and first takes its default value if it was never mapped.
 */
package com.fensaro.components.sdi.mapeamento;

import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoConstante;
import com.fensaro.info.sdi.layouts.CampoOperacaoSDI;
import com.fensaro.info.sdi.layouts.CampoTipo;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.sdi.layouts.OperacaoAlteracaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoCadastroSDI;
import com.fensaro.info.sdi.layouts.OperacaoInclusaoSDI;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido;

public class CampoArquivo2String {

	/**
	 * The result holds one string per detail at the same index, and an empty detail array gives an
	 * empty result.
	 */
	public static String[] converte(DetalheSDI[] detalhes, int operacao) {
		String[] resultado = new String[detalhes.length];
		CampoArquivo[]        campos;
		OperacaoCadastroSDI[] operacoes;
		for(int k = 0; k < detalhes.length; ++k) {
			campos  =  detalhes[k].getListaCampo();
			String camposString = "";
			for(int i = 0; i < campos.length; ++i) {
				CampoArquivo campo = campos[i];
				// os quatro tipos de informação que podem existir em um detalhe são: operações, constantes, tipo e valor.
				if(campo instanceof CampoOperacaoSDI) {
					operacoes = ((CampoOperacaoSDI)campo).getOperacoes();
					//se campo contem repeticao usa sempre a operacao de alteração
					if(detalhes[k].getCampoDeRepeticao() != null) {
						// Only the first matching operation is used; if none matches, the field
						// adds nothing to the line.
						for(int j=0; j < operacoes.length; ++j) {
							if(operacoes[j] instanceof OperacaoAlteracaoSDI) {
								camposString = camposString + ((OperacaoAlteracaoSDI) operacoes[j]).getValor();
								break;
							}
						}
					} else {
						for(int j=0; j < operacoes.length; ++j) {
							if(operacoes[j] instanceof OperacaoInclusaoSDI) {
								camposString = camposString + ((OperacaoInclusaoSDI) operacoes[j]).getValor();
								break;
							}
						}
					}
				} else if(campo instanceof CampoConstante) { 
					camposString = camposString + ((CampoConstante) campo).getValor();			
				} else if(campo instanceof CampoTipo) {
					camposString = camposString + ((CampoTipo) campo).getValor();
				} else { //verifica se o campo foi mapeado
					if(!campo.getFoiMapeado()){
						try{
							((CampoClasse)campo).setValorString(((CampoClasse)campo).getValorDefault());
						}catch(ExcecaoValorCampoInvalido evci){
						}catch(ExcecaoDadoInvalido ced){
							/* Se o valor default não for valido, mantém o valor atual do campo */
						}
					}
					// Every field not matched above must be a CampoClasse for this cast to
					// succeed.
					camposString = camposString + ((CampoClasse) campo).getValorString();
				}
			}
			resultado[k] = camposString;
		}
		
		return resultado;
	}
}
