package com.fensaro.oper;

import com.fensaro.components.Componente;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoP2k;

/**
 * Classe para virar a data de movimento e reiniciar o dia da impressora fiscal.
 */
public class MicViraDataMovimento extends MicroOperacao
{
	/**
	 * When the system date is before the stored movement date, the stored date is moved back to
	 * today and the fiscal printer's day is closed and reopened. Otherwise it returns DEFAULT.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento,
	           	        ParametroMacroOperacao macroOperacao)
	{
		//TODO Verificar se necessario comparar com a data virtual
		Data dataMovimento = componente.getStatus().getDataMovimento();
		Data dataAtual = new Data();

		/* Comparando data de movimento armazenada com data atual do sistema */
		if(dataAtual.antesSemHora(dataMovimento))
		{
		  // The date is set before the printer calls, so it stays changed even if the printer then
		  // fails (ALTERNATIVA_DOIS).
		  componente.setDataMovimento(dataAtual);
		  try
		    {
			  // The day is closed first and then a new one is started; if encerraDia fails,
			  // iniciaDia is not attempted.
			  componente.getPerifericos()
					  .getGerenciadorImpressora()
					  .encerraDia();
			   componente.getPerifericos()
					  .getGerenciadorImpressora()
					  .iniciaDia();
			   return ALTERNATIVA_UM;
			}
			catch(ExcecaoP2k e)
			{
				TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",
														  e,
														  componente.getEstadoMacroOperacao(),
														  new String[]{getClass().getName()},
														  getNumeroTransacao(componente),
														  componente.getConfiguracao().getNumeroComponente(),
														  componente.getConfiguracao()
														  .getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,"ERRO4");//"ERRO NA IMPRESSORA");
				return ALTERNATIVA_DOIS;
			}
		}
		
		return MicroOperacao.DEFAULT;
	}
}
