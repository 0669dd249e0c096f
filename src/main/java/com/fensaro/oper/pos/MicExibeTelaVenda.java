/*
 * Prepares the operator terminal for the start of a sale. It resets the CMOS quantity to one and
 * clears the power-off display message, type and mask. It writes message PDV07 to the operator
 * display, or PDV121 when the current state is CONSULTA_VENDA. It then blanks the mirror lines in
 * the PDV dictionary and refreshes the screen. processa returns 0 on every path, including after
 * reporting a CMOS failure (ERRO3) or a display failure (ERRO2) through trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;

/**
 * <p>
 * Micro operacao responsavel por inicializar a tela de inicio de venda para o operador.
 * 
 */
public class MicExibeTelaVenda extends MicroOperacao {

	public final int processa(Componente componente,
			EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = null;

		cmos = (GerenciadorCMOS) control.getCmos();
		String estado = componente.getEstadoMacroOperacao().getEstadoAtual().getEstado();

		try 
		{
			// acerta quantidade na venda para um.
			cmos.setQuantidade(CSIBigDecimal.getUm());
			// limpa a variavel de display power off de vendas
			cmos.setMsgDiplayPowerOff(null);
			cmos.setTipoMsgDiplayPowerOff(null);
			cmos.setMascaraDiplayPowerOff(null);
		} 
		catch (ExcecaoNaoLocal e) 
		{
			// Transacao de erro : numero 3
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
					.getTransacao(
							"Erro ocorrido na CMOS",
							e,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() },
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(), componente
									.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO3");

			// A CMOS failure here skips the display and line clearing but still returns 0, so the
			// caller cannot tell it from success by the result.
			return 0;
		}

		// limpa o display do operador
		try 
		{
			control.limpaDisplay("Operador");

			if (!estado.equals("CONSULTA_VENDA")) 
			{
				control.imprimeDisplayOperador(MensagensPDV
						.getDescricao("PDV07"),
						"ZZZZZZZZZZZZZZ");
			}else{
				control.imprimeDisplayOperador(MensagensPDV
						.getDescricao("PDV121"),
						"ZZZZZZZZZZZZZZ");
			}
			
		} 
		catch (ExcecaoNaoLocal e) 
		{
			// Transacao de erro : numero 2
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e,
											componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
											componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
											componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO2");
			return 0;
		}
		
		try
		{
			// The power-off fields are cleared a second time after the display is written, and
			// limpaCamposDicionarioEspelhoCupomTela is reached only if this succeeds.
			cmos.setMsgDiplayPowerOff(null);
			cmos.setTipoMsgDiplayPowerOff(null);
			cmos.setMascaraDiplayPowerOff(null);
			//Limpa campos do dicionario e atualiza a tela
			limpaCamposDicionarioEspelhoCupomTela((PDV)componente);
			
			return 0;
		}
		catch(ExcecaoNaoLocal e){
			// Transacao de erro : numero 3
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
					.getTransacao(
							"Erro ocorrido na CMOS",
							e,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() },
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(), componente
									.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO3");

			return 0;		
		}
	}

	/**
	 * Blanks the current value of dictionary fields LINHA_1 to LINHA_16 whose type parses to 7 or
	 * 8, leaves other types alone, then redraws the screen from the dictionary. Each line has its
	 * own try, so a missing field or a non-numeric type skips just that line. For example, LINHA_5
	 * with type 3 keeps its value while LINHA_6 with type 8 is emptied.
	 */
	private void limpaCamposDicionarioEspelhoCupomTela(PDV pdv) {

		for(int i = 1; i <= 16; i++){
			try{
				CampoCompleto campo = (CampoCompleto)pdv.getDicionario().getConjuntoCampos().getCampo(
						new StringBuffer("LINHA_").append(i).toString());
				if(Integer.parseInt(campo.getTipo()) == 8
						|| Integer.parseInt(campo.getTipo()) == 7){
					campo.setValorAtual("");
				}
			}
			catch(Exception e){}
		}
		pdv.getGerenciadorFrames().atualizaTela(pdv.getDicionario());
		pdv.getGerenciadorFrames();

	}

}
