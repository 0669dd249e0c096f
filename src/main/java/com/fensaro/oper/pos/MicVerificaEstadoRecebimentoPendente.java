package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

/**
 * MicroOperação que verifica se o terminal está com pagamento pendente.
 */

public class MicVerificaEstadoRecebimentoPendente extends MicroOperacao
{
	/**
	 * Método chamado sempre que uma transição de estado ocorre. Método principal que faz a transição
	 * do microoperação, de acordo com a lógica interna.
	 * @param componente é o componente do ponto de venda.
	 * @param evento é o evento que causou a chamada do microoperação.
	 * @param macroOperacao contêm parâmetros para as operações.
	 * @return inteiro correspondente ao resultado do microoperação.
	 * @exception ExcecaoNaoLocal a exceção lançada pelo componente não ser local.
	 */

	public int processa( Componente componente,
                         EventoTransicaoEstado evento,
                         ParametroMacroOperacao macroOperacao )
	                      throws ExcecaoNaoLocal
	{
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos;
		try
		{
			// The cast only checks that the component is a PDV; a failure is reported as error
			// ERRO18 with result 2.
			PDV pdv = (PDV)componente;
			cmos = (GerenciadorCMOS)control.getCmos();
		}
		catch(ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao( "Cast inválido",
														new ExcecaoObjetoInvalido(),
														componente.getEstadoMacroOperacao(),
														new String[]{getClass().getName() },
														getNumeroTransacao( componente ),
														componente.getConfiguracao().getNumeroComponente(),
														componente.getConfiguracao().getCodigoLoja() ) ;

			componente.trataExcecaoMic( transacaoErro, "ERRO18" ) ;

			return 2 ;
		}

		// Result 1 means a payment is pending outside the RECEBIMENTO_PAGTO_PENDENTE state. The
		// state name is matched ignoring case.
		if(cmos.emPagtoPendente() &&
		   !cmos.getEstado().getEstado().equalsIgnoreCase("RECEBIMENTO_PAGTO_PENDENTE"))
		{

			return 1;
		}
		else if(!cmos.emPagtoPendente())
		{
			return 2;
		}
	
		
		// Result 0 means a payment is pending and the terminal is already in
		// RECEBIMENTO_PAGTO_PENDENTE.
		return 0;
	}
}
