/*
 * Writes a store code into the LOJA_ITEM_PEDIDO field of the AV's default screen dictionary and
 * then redisplays the main AV screen with it. The code starts as the LOJA_DEFAULT general
 * parameter. When PEDIDO_MULTI_LOJA is not "true" and the order has items, it is replaced by the
 * store of the first item's delivery form. Errors are reported through trataExcecaoMic and give 2;
 * success gives 0.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ConjuntoItemPedido;
import com.fensaro.info.pedido.FormaEntrega;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PedidoVenda;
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
import com.fensaro.util.CSIDebug;

/**
 * MIC que preenche no dicionario a loja default do componente
 * 
 */
public class MicPreencheLojaDefault extends MicroOperacao{

	public final int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) {
			
		CSIDebug.println("MicPreencheLojaDefault:: processa -> INICIO");
		ControladorPerifericos control = componente.getPerifericos();
		AV av = null;
		GerenciadorCMOSAv cmos = null;
		
		// Both casts must succeed before any screen work: the component must be an AV and its CMOS
		// a GerenciadorCMOSAv. Otherwise the error is reported, 2 is returned and nothing is
		// shown.
		try{
			av = (AV)componente;
			cmos = (GerenciadorCMOSAv)control.getCmos();		
		} catch(ClassCastException e){
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
			
			return 2;
		}
			
		GerenciadorFramesCSI gerFrame = componente.getGerenciadorFrames();
		
		componente.getGerenciadorEventos();
		    
		//Dicionario referente a tela padrao
		Dicionario dic = av.getDicionario();
		
		ConjuntoCampo conj = dic.getConjuntoCampos();
		
		CampoCompleto cCodigoLoja = null;
		
		String codigoLoja = ParametrosGeraisPDV.getDescricao("LOJA_DEFAULT");
		
		// new Boolean(String) is true only for "true" in any letter case. Any other value, null
		// included, gives false, so the single-store branch below runs.
		boolean isMultiLoja = new Boolean((String)ParametrosGeraisPDV.getDescricao("PEDIDO_MULTI_LOJA")).booleanValue();
		
		// Sem multi-loja, a loja vem da forma de entrega do primeiro item do pedido
		if(!isMultiLoja)
		{
			PedidoVenda pedido = cmos.getPedido(); 
			
			ConjuntoItemPedido itens = pedido.getItens();

			// With an empty order the LOJA_DEFAULT value is kept. Only the first element returned
			// by elementos() is consulted, so the stores of later items are not checked here.
			if(itens.tamanho() > 0)
			{
				ItemPedido item = (ItemPedido) itens.elementos().nextElement();
				
				FormaEntrega forma = item.getFormaEntrega();
				
				codigoLoja = forma.getLoja();				
			}
		}
		CSIDebug.println("MicPreencheLojaDefault:: processa -> pegou loja no dic: " + codigoLoja);


		try{
			// The field is filled before exibeTelaInvertida is called, so the redisplayed
			// "telaprincipalav" screen already shows the chosen store.
			cCodigoLoja = (CampoCompleto)conj.getCampo("LOJA_ITEM_PEDIDO");
			((CampoDisplay)cCodigoLoja).setValorAtual(codigoLoja);
			gerFrame.exibeTelaInvertida("telaprincipalav",dic);
		}catch(ExcecaoCampoNaoEncontrado e){
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Campo do dicionário não encontrado",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO_CAMPO_INEXISTENTE");
			
			return 2;
		}catch (ExcecaoLocal e){
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Dado inválido",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
			return 2;
		}
		
		// 0 means the store field was filled and the screen was shown.
		return 0;		
	}

}
