package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.constantes.MensagensAV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;

/**
 * MicDesfazCriacaoPedido. Quando um cliente indica que deseja desistir da construção de um 
 * pedido, este componente é chamado para desfazer o pedido e limpar o display do AV. 
 *
 */
public class MicDesfazCriacaoPedido extends MicroOperacao {
	
	/**	
	  * Método despachador. 
	  * 
	  * @param componente				AV
	  * 		 estadoMacroOperacao
	  *		 parametro
	  *
	  * @return 1 se OK e 2 se erro
	  */
	 
	public final int processa ( Componente componente, EventoTransicaoEstado estadoMacroOperacao, ParametroMacroOperacao parametro ) {
		
		//solicitar os controladores de periféricos
		ControladorPerifericos control = componente.getPerifericos();
		
		// Seta o ponteiro para o controlador de cmos
		GerenciadorCMOSAv cmos = null;
		
		// Unlike the other micro-operations this one returns 1 for success and 2 for a handled
		// error, and throws nothing checked.
		AV av = null;
		try {
			//obter o controlador de cmos			
			av = (AV) componente;
			// Either cast failing is reported as invalid data; control comes from the component
			// before the try, so a null component fails earlier.
			cmos = (GerenciadorCMOSAv)control.getCmos();
		}
		// try identificado
		catch(java.lang.ClassCastException e) {
			//cast inválido
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
		 		"Cast inválido",  
				new ExcecaoObjetoInvalido(),
				componente.getEstadoMacroOperacao(),
				new String[] {this.getClass().getName()},
				componente.getNumeroTransacao(),
			 	componente.getConfiguracao().getNumeroComponente(),
			  	componente.getConfiguracao().getCodigoLoja()
			);
			
			//tratar a exceção
			componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");				
									
			//retornar "tratar exceção"
			return 2;				
		}
		
		//obter o gerenciador de frames
		GerenciadorFramesCSI gerFrame = componente.getGerenciadorFrames();
			
		//obter ponteiros de dicionário utilizados
		Dicionario dic = av.getDicionario();

		// Ponteiros para os campos do dicionário
		ConjuntoCampo conj = dic.getConjuntoCampos();

		CampoCompleto cNumeroPedido = null;
		CampoCompleto cDescPedido = null;
		
		// Identificar a inexistência de campo do dicionário 
		try{
			// Both fields are looked up before the CMOS is cleared, so a missing field leaves the
			// stored order untouched.
			cNumeroPedido = (CampoCompleto) conj.getCampo("NUMERO_PEDIDO");
			((CampoDisplay) cNumeroPedido).getValorAtual();
			
			cDescPedido = (CampoCompleto) conj.getCampo("DESCRICAO_PEDIDO");
		// try identificado
		}catch(ExcecaoCampoNaoEncontrado e){
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
				"Campo do dicionário não encontrado", 
				e,
				componente.getEstadoMacroOperacao(),
				new String[] {this.getClass().getName()},
				componente.getNumeroTransacao(),
			 	componente.getConfiguracao().getNumeroComponente(),
			  	componente.getConfiguracao().getCodigoLoja()
			);
				//tratar a exceção dado inválido
				componente.trataExcecaoMic(transacaoErro, "ERRO_CAMPO_INEXISTENTE");
				
				//retornar tratar exceção
				return 2;
		}
		
		// Desseta o campo do CMOS
		cmos.setPedido(null);
		// The CMOS order and the first-elaboration flag are cleared before the display, so a
		// display error still leaves the order undone.
		cmos.setPrimeiraElaboracao(false);
		
		//Obtendo mensagens de AV
		MensagensAV mensagensAV = new MensagensAV();
		
		// Limpa o campo de número do pedido
		((CampoDisplay) cNumeroPedido).setValorAtual("");
		// Limpa o campo de descrição do pedido
		((CampoDisplay) cDescPedido).setValorAtual("");
		
		//identificar inexistência excessão local
		try{
			// Shows the main screen using the dictionary whose order fields were just emptied.
			gerFrame.exibeTelaInvertida("telaprincipalav", dic);
			
		// try identificado
		} catch(ExcecaoLocal e){
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
				"Dado inválido", 
				e,
				av.getEstadoMacroOperacao(),
				new String[] {this.getClass().getName()},
				av.getNumeroTransacao(),
			 	av.getConfiguracao().getNumeroComponente(),
			  	av.getConfiguracao().getCodigoLoja()
			);

			//tratar a exceção dado inválido			
			componente.trataExcecaoMic(transacaoErro);

			//retornar tratar exceção 
			return 2;
		}	
		
	// 1 means the order was undone and the screen was reset.
	return 1;	
	}
}
