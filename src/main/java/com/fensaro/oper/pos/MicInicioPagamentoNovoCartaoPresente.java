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

/**
 * <B>CLASSE</B>MicInicioPagamentoNovoCartaoPresente.java</B>
 * <P/>
 * <B>Responsabilidades:</B> Realiza a inicialização da operacao macro, limpando as informacoes de pagamento
 * que possam ter sido utilizadas.
 */ 

public class MicInicioPagamentoNovoCartaoPresente extends MicroOperacao {
	/**
	 * Processa eventos relativos a realizacao de pagamentos no PDV
	 * 
	 * @param componente - Instancia do PDV usuario dos metodos
	 * @param evento - Evento com as informacoes recebidas na transicao de estado
	 * @return resultado de sucesso / insucesso / erro da realizacao da microoperacao
	 * @throws ExcecaoNaoLocal - Excecao de nao existencia de elemento referenciado
	 */ 
	public int processa(Componente componente,
							EventoTransicaoEstado evento,
							ParametroMacroOperacao parametrosMacroOperacao)
		throws ExcecaoNaoLocal {
		// Outside the try, so failures here aren't caught.
		ControladorPerifericos periComuns = componente.getPerifericos();
		GerenciadorCMOS cmosLocal = null;
		int retorno = 0;
		
		try
		{
			
			cmosLocal = 
					   		(GerenciadorCMOS)periComuns.getCmos();
			
			//Objeto necessário para chamadas de outros metodos subsequentes
			if (cmosLocal.getTipoCartaoPresente() == 0)
			{
				cmosLocal.setTipoDeOperacao("COMPRA_VALE");
			}
			else
			{
				cmosLocal.setTipoDeOperacao("COMPRA_NOVO_VALE");
			}
			//Limpa em toda inicializacao de uma operacao de venda
			cmosLocal.setInformacoesPagamento(null);
		}			
		catch (ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro =  TransacaoErroDadoInvalido.getTransacao("Cast inválido",
						 new ExcecaoObjetoInvalido() ,
						 componente.getEstadoMacroOperacao(),
						 new String[]{this.getClass().getName()},
						 this.getNumeroTransacao(componente),
						 componente.getConfiguracao().getNumeroComponente(),
						 componente.getConfiguracao().getCodigoLoja() ); //Cast Invalido
		    componente.trataExcecaoMic(transacaoErro, "ERRO18");
			// Errors are turned into 2 and reported through trataExcecaoMic instead of being
			// thrown to the caller.
			retorno = 2;
		}	
		catch(ExcecaoNaoLocal e)
		{
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
					e,
					componente.getEstadoMacroOperacao(),
					new String[]{this.getClass().getName()},
					this.getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja() ); //caso de nao funcionamento da CMOS
			
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			retorno = 2;
		}
		// Returns 0 or 2 only; there is no sale-permission check in this class.
		return retorno;
	}
}
