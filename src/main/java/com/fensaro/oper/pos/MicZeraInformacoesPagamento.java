/*
 * Clears the payment data held in the CMOS manager: document number, amount, customer name, tax id
 * and address are reset, and the event parameter is emptied. If the peripherals' CMOS cannot be
 * cast to GerenciadorCMOS, or a CMOS write throws ExcecaoNaoLocal, an error transaction is built
 * and passed to trataExcecaoMic and 2 is returned; otherwise the result is 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;

public class MicZeraInformacoesPagamento extends MicroOperacao
{

 public final int processa(Componente componente, EventoTransicaoEstado evento,
																			 ParametroMacroOperacao macroOperacao)
 {
	 ControladorPerifericos control = componente.getPerifericos();
	 GerenciadorCMOS cmos = null;
	 try
	 {
		 // The cast is the only step here that raises ClassCastException; cmos stays null when it
		 // fails, so the method must return before the second try block uses it.
		 cmos = (GerenciadorCMOS) control.getCmos();
	 }catch(ClassCastException e)
	 {
		 TransacaoErroDadoInvalido transacaoErro=
				 TransacaoErroDadoInvalido.getTransacao("Cast inválido",new ExcecaoObjetoInvalido(),
						 componente.getEstadoMacroOperacao(),new String[] {this.getClass().getName()},
						 componente.getNumeroTransacao(),
						 componente.getConfiguracao().getNumeroComponente(),
						 componente.getConfiguracao().getCodigoLoja());
		 componente.trataExcecaoMic(transacaoErro,"ERRO18");
		 return 2;
	 }
	 try
	 {
		 cmos.setNumDoctoPagamento(null);           
		 // The event parameter is cleared together with the CMOS fields, so the transition event
		 // no longer carries the payment argument.
		 evento.setParam(null);
		 // The amount is reset to the shared zero value rather than to null, unlike the text
		 // fields around it.
		 cmos.setValorPagamento(CSIBigDecimal.getZero());
		 cmos.setNomeCliente(null);
		 cmos.setCpfCgcCliente(null);
		 cmos.setEnderecoCliente(null);
	 }catch (ExcecaoNaoLocal e)
	 {
		 TransacaoErroPerifericos transacaoErro=
				 TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
						 e,
						 componente.getEstadoMacroOperacao(),
						 new String[] {this.getClass().getName()},
						 componente.getNumeroTransacao(),
						 componente.getConfiguracao().getNumeroComponente(),
						 componente.getConfiguracao().getCodigoLoja());
		 componente.trataExcecaoMic(transacaoErro,"ERRO3");
		 return 2;
	 }

	 return 0;
 }

}
