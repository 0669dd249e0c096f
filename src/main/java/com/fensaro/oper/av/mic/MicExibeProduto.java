/*
 * Opens a product picture window for the code held in the AV dictionary field CODIGO_PRODUTO. The
 * image location is the MensagensAV image URL base joined with that code and a .jpg suffix, so
 * base B and code 123 give B123.jpg. If the field is missing, the error goes to the component's
 * handler and 2 is returned. Otherwise the window is shown and 0 is returned.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AV;
import com.fensaro.components.av.gui.telaExibeProduto.TelaExibeProduto;
import com.fensaro.info.constantes.MensagensAV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.util.CSIDebug;

public class MicExibeProduto extends MicroOperacao {

	/* (não-Javadoc)
	 * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) {
		// Any path that reaches the image code below has replaced this empty value with the
		// field's current value, because the catch returns.
		String caminhoImagem = "";
		
		Dicionario dicionario = ((AV) componente).getDicionario(); 
		
		/*
		 * Percorrendo dicionario procurando o campo do código do produto
		 */
		try {
			CampoCompleto codigoProduto =  (CampoCompleto) dicionario.getConjuntoCampos()
								.getCampo("CODIGO_PRODUTO");

			caminhoImagem = codigoProduto.getValorAtual();
			
		} catch (ExcecaoCampoNaoEncontrado ex) {
			// Here the caught dictionary exception itself is attached to the error transaction,
			// and the handler key is ERRO_CAMPO_INEXISTENTE.
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Campo do dicionário não encontrado",
					ex,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO_CAMPO_INEXISTENTE");
			return (2);

		}
		
		// Debug trace of the same path that the next statement builds; each statement creates its
		// own MensagensAV to read the image base.
		CSIDebug.println("MicExibeProduto::processa - caminho imagem = "
				+ new MensagensAV().getUrlImagens() + caminhoImagem  + ".jpg" );
		
		TelaExibeProduto tela = new TelaExibeProduto(new MensagensAV().getUrlImagens() + caminhoImagem  + ".jpg");
		tela.show();
		
		return (0);
	}
}
