/*
 * Picks the next branch after a gift-card receipt from the gift-card type stored in the CMOS,
 * without changing any state: type 0 gives 0, type 1 gives 1, and any other value also gives 0. If
 * the CMOS is not a GerenciadorCMOS, the error is reported as ERRO18 and 2 is returned.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicVoltaRecebimentoCartaoPresente extends MicroOperacao
{
	private static final int CARTAO_PRESENTE = 0;
	
	private static final int NOVO_CARTAO_PRESENTE = 1;
	
	public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal
	{
	   GerenciadorCMOS cmos;
	   try
	   {
	      cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
	   }
	   catch(ClassCastException e)
	   {
	      TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
	               "Cast inv\u00e1lido",
	               new ExcecaoObjetoInvalido(),
	               componente.getEstadoMacroOperacao(),
	               new String[]{getClass().getName()},
	               getNumeroTransacao(componente),
	               componente.getConfiguracao().getNumeroComponente(),
	               componente.getConfiguracao().getCodigoLoja());
	      componente.trataExcecaoMic(transacaoErro,("ERRO18"));
	      return 2;
	   }
	   
	   if (cmos.getTipoCartaoPresente() == CARTAO_PRESENTE)
	   {
		   return 0;
	   }
	   else if (cmos.getTipoCartaoPresente() == NOVO_CARTAO_PRESENTE)
	   {
		   return 1;
	   }
	   
	   // Unknown gift-card types take the same result as CARTAO_PRESENTE.
	   return 0;
	}
}
