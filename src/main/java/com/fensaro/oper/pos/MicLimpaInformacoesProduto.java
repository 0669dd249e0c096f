/*
 * Resets the product fields of the CMOS so the next item is entered from an empty state. processa
 * casts the CMOS and then, inside one try block, clears several groups of fields: product, tax,
 * price, discount, serial number, power-off display message and authorizer data. It returns 0
 * after a full clear. An ExcecaoNaoLocal from any setter becomes a peripheral error transaction
 * passed to trataExcecaoMic with code ERRO3, and the method returns 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;

/**
 * Limpa a CMOS das informações referentes ao produto.
 */
public class MicLimpaInformacoesProduto extends MicroOperacao {

	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao parametroMO) throws ExcecaoNaoLocal {
		ControladorPerifericos control = componente.getPerifericos();		
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
		componente.getConfiguracao().getParametroInternacionalizacao();
		componente.getEstadoMacroOperacao().getEstadoAtual().getEstado();
		
		try {
			// The merchandise classification is kept when there is no product or the product is
			// flagged as not registered; it is cleared only for a registered product. This check
			// must run before the next lines null the product information, or it would always see
			// null and never clear it.
			if (cmos.getInformacoesProduto() != null && !cmos.getInformacoesProduto().getIsNaoCadastrado()) {
				cmos.setMercadologico(null);
			}
			cmos.setInformacoesTributo(null);
			cmos.setInformacoesProduto(null);
			cmos.setQuantidade(CSIBigDecimal.getUm());
			cmos.setDescontoVenda(CSIBigDecimal.getZero());	          
			cmos.setPrecoPraticado(CSIBigDecimal.getZero());
			cmos.setMsgDiplayPowerOff(null);
			cmos.setTipoMsgDiplayPowerOff(null);
			cmos.setMascaraDiplayPowerOff(null);
			cmos.setSolicitaSerialNumber(false);
			cmos.setSerialNumber(null);
			cmos.setPrecoPraticado(CSIBigDecimal.getZero());	
			cmos.setCodigoProduto(null);
			cmos.setInformacoesUltimoProduto(null);
			cmos.setProduto(null);
			// Sempre Limpa o desconto Maximo do Operador.
			cmos.setDescontoMaximo(CSIBigDecimal.getZero());
			cmos.setPerfilAutorizador(null);
			cmos.setTipoDesconto(null);
		} catch (ExcecaoNaoLocal excecaoNaoLocal) {
			TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido na CMOS",
							excecaoNaoLocal,
							componente.getEstadoMacroOperacao(),
							new String[] {this.getClass().getName()},
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja()
							);			   
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			return 2;        	
		}

		return 0;
	}
}
