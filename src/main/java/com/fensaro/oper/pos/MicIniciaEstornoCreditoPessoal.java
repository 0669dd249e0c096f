package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

/**
 * Micro-operação MicIniciaEstornoCreditoPessoal.
 */
public class MicIniciaEstornoCreditoPessoal extends MicroOperacao
{
	/**
	 * Construtor da classe MicIniciaEstornoCreditoPessoal.
	 */
	public MicIniciaEstornoCreditoPessoal()
	{
	}

	/**
	 * Processa a micro-operação MicIniciaEstornoCreditoPessoal.
	 *
	 * @param componente 		Componente ao qual a micro-operação pertence
	 * @param eventoTransicao 	Objeto que representa o evento que gerou esta transição de estados
	 * @param macroOperacao 	Parâmetro da macro-operacão
	 *
	 * @return Um inteiro com o código de retorno (0,1, 2)
	 *
	 */
	public int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao)
	{
		// Obtem o controlador de perifericos.
		ControladorPerifericos control = componente.getPerifericos();

		// Obtem a CMOS.
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();

		// The operation type is set before the protected-purchase data is cleared; if setting the
		// type fails, the insurance data is left as it was.
		try
		{
			cmos.setTipoDeOperacao("ESTORNO_CREDITO_PESSOAL");
			cmos.setEmCompraProtegida(false);
			cmos.setDadosSeguro(null);
		}
		catch (ExcecaoNaoLocal e)
		{
			e.printStackTrace();
			// A CMOS failure is only printed and reported to the caller as code 2.
			return 2;
		}

		return 0;
	}
}
