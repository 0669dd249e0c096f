package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

/**
 * Micro-operação MicIniciaTroca.
 */
public class MicIniciaTroca extends MicroOperacao
{
	/**
	 * Construtor
	 */
	public MicIniciaTroca()
	{
		super();
	}

	/**
	 * Processa a micro-operação MicIniciaTroca. Define o tipo de operação como TROCA.
	 *
	 * @param componente 		Componente ao qual a micro-operação pertence
	 * @param evento 			Objeto que representa o evento que gerou esta transição de estados
	 * @param macroOperacao 	Parâmetro da macro-operacão
	 *
	 * @return Um inteiro com o código de retorno (0,1, 2)
	 *
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		// Obtem o controlador de perifericos.
		ControladorPerifericos control = componente.getPerifericos();

		// Obtem a CMOS.
		try
		{
			// The cast only checks that the component is a PDV; a component of another type ends
			// in the ClassCastException handler with code 2.
			PDV pdv = (PDV)componente;
			GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
			cmos.setTipoDeOperacao("TROCA");
			// Clearing the event transaction and the offline flag starts the exchange with no
			// state from the previous operation.
			cmos.limpaEventoTransacao();
			cmos.setOperacaoOff(false);		
		}
		catch (ClassCastException e)
		{
			CSIDebug.println(e);
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
			                                          new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro,"ERRO18");
			return 2;
		}
		catch (ExcecaoNaoLocal e)
		{
			CSIDebug.println(e);
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(),new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			// A CMOS failure is reported as ERRO3, while a failed cast is reported as ERRO18
			// above.
			componente.trataExcecaoMic(transacaoErro,"ERRO3");
			return 2;
		}

		// 0 is returned only when all three CMOS updates succeeded.
		int retorno = 0;
		return retorno;
	}
}
