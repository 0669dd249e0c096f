package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

/**
 * MicroOperação de verificação do estado do controle da venda.
 */
public class MicVerificaEstadoVenda extends MicroOperacao
{
	/**
	 * Método chamado sempre que uma transição de estado ocorre.
	 *      Verifica se o componente está no estado Venda, não há itens registrados e
	 *		há garantia complementar ofertada.
	 * @param componente é o componente do ponto de venda
	 * @param evento é o evento que causou a chamada do microoperação
	 * @param parametros contêm parâmetros para as operações
	 * @return inteiro correspondente ao resultado do microoperação
	 * @exception ExcecaoNaoLocal exceção lançada pelo componente não ser um componente LOCAL.
	 */
	public int processa( Componente componente,
						 EventoTransicaoEstado evento,
						 ParametroMacroOperacao parametros )
	                      throws ExcecaoNaoLocal
	{
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();

		// A null state skips the check and yields 2. The state name is compared case-sensitively.
		if(cmos.getEstado() != null && cmos.getEstado().getEstado().equals("VENDA"))
		{
			//Não há itens registrados
			if(cmos.getContadorEventoTransacao() == 0 &&
			   cmos.getGarantiasComplementares()!= null &&
			   cmos.getGarantiasComplementares().size()>0)
			{
				return 0;
			}
		}
		return 2;
	}
}
