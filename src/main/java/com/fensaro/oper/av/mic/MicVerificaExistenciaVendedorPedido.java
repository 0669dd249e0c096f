/*
 * Reads the seller attached to the order in the AV component's CMOS manager and shows the seller's
 * code and name on the "telaprincipalav" screen. The component and its CMOS manager are cast
 * first, then the seller is fetched, and its values are written into two dictionary display fields
 * before the screen is redrawn. It returns 0 on success. It returns 2 when the seller is absent,
 * when a cast fails, when a field is missing or when the data is invalid, and each of these cases
 * is first reported through trataExcecaoMic.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.usuarios.Usuario;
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

public class MicVerificaExistenciaVendedorPedido extends MicroOperacao {

	@Override
	public final int processa(Componente componente, EventoTransicaoEstado ev, ParametroMacroOperacao prmOper) {

		int retornoFuncao = 0;
		CSIDebug.println("MicVerificaExistenciaVendedorPedido:: processa -> INICIO");
	
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOSAv cmos = null;
		AV av = null;

		try {

			// Both casts share one try, so whichever of them fails, control goes to the same
			// handler.
			av = (AV) componente;
			cmos = (GerenciadorCMOSAv)control.getCmos();

		} catch (ClassCastException e) {
			// componente is used here because av is still null if the AV cast threw.
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
			return 2;
		}
		
		cmos.getPedido();
		// The seller comes straight from the CMOS manager, not from the order object.
		Usuario vendedor = cmos.getVendedorPedido();

		if(vendedor==null)
		{
			// An absent seller is reported with only a message key and no error transaction. It
			// returns 2, unlike the missing-order case of the order check, which returns 1.
			av.trataExcecaoMic("ERRO_VENDEDOR_NAO_INFORMADO");
			return 2;
		}
		
		String codigoVendedor = vendedor.getCodigo();
		String nomeVendedor = vendedor.getNome();
	
		GerenciadorFramesCSI gerFrame = av.getGerenciadorFrames();
		Dicionario dic = av.getDicionario();

		ConjuntoCampo conj = dic.getConjuntoCampos();
		CampoCompleto cCodigoVendedor = null;
		CampoCompleto cNomeVendedor = null;
		try {
			
			// Both field lookups run before any value is set, so a missing "NOME_VEND_PED" leaves
			// the code field unchanged as well.
			cCodigoVendedor = (CampoCompleto) conj.getCampo("VENDEDOR_PEDIDO");
			cNomeVendedor = (CampoCompleto) conj.getCampo("NOME_VEND_PED");
			
			CSIDebug.println("MicVerificaExistenciaVendedorPedido:: processa -> peguei o campo codigoVendedor: "+codigoVendedor ); 			
			
			((CampoDisplay)cCodigoVendedor).setValorAtual(codigoVendedor);
			((CampoDisplay)cNomeVendedor).setValorAtual(nomeVendedor);

			// The redraw runs only after both seller fields have been filled.
			gerFrame.exibeTelaInvertida("telaprincipalav", dic);
		
		} catch (ExcecaoCampoNaoEncontrado e){
			
			// A missing field is reported under ERRO_CAMPO_INEXISTENTE. The screen is skipped and
			// 2 is returned.
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado", e, av.getEstadoMacroOperacao(), new String[] {getClass().getName()}, av.getNumeroTransacao(), av.getConfiguracao().getNumeroComponente(), av.getConfiguracao().getCodigoLoja());
			av.trataExcecaoMic(transacaoErro, "ERRO_CAMPO_INEXISTENTE");
			CSIDebug.println("MicVerificaExistenciaVendedorPedido:: processa -> campo nao encontrado");
			retornoFuncao = 2;
		
		} catch (ExcecaoLocal e) {

			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, av.getEstadoMacroOperacao(), new String[] {getClass().getName()}, av.getNumeroTransacao(), av.getConfiguracao().getNumeroComponente(), av.getConfiguracao().getCodigoLoja());
			av.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
			retornoFuncao = 2;

		}

		// The result is 0 only when both fields were set and the screen was shown.
		return retornoFuncao;
	}

}
