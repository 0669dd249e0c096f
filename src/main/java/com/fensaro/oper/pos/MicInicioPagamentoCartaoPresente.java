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

/**
 * <B>CLASSE</B>MicInicioPagamentoCartaoPresente.java</B>
 * <P/>
 * <B>Responsabilidades:</B> Realiza a inicialização da operacao macro, limpando as informacoes de pagamento
 * que possam ter sido utilizadas.
 */ 

public class MicInicioPagamentoCartaoPresente extends MicroOperacao {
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
		// Only this thread is outside the try, so a null perifericos here escapes uncaught instead
		// of being turned into the ERRO18 or ERRO3 result.
		ControladorPerifericos periComuns = componente.getPerifericos();
		int retorno = 0;
		PDV pdvLocal = null;
		try
		{
			// The cast checks that the component is a PDV and fails into the ClassCastException
			// branch otherwise; the result itself is never read afterwards.
			pdvLocal = (PDV)componente;
			GerenciadorCMOS cmosLocal = 
					   		(GerenciadorCMOS)periComuns.getCmos();
			
			//Objeto necessário para chamadas de outros metodos subsequentes
			cmosLocal.setTipoDeOperacao("COMPRA_VALE");
			//Limpa em toda inicializacao de uma operacao de venda
			cmosLocal.setInformacoesPagamento(null);
		}			
		catch (ClassCastException e)
		{
			// Any cast failure, of the PDV or of the CMOS manager, ends here and is reported as
			// invalid data with code ERRO18.
			TransacaoErroDadoInvalido transacaoErro =  TransacaoErroDadoInvalido.getTransacao("Cast inválido",
						 new ExcecaoObjetoInvalido() ,
						 componente.getEstadoMacroOperacao(),
						 new String[]{this.getClass().getName()},
						 this.getNumeroTransacao(componente),
						 componente.getConfiguracao().getNumeroComponente(),
						 componente.getConfiguracao().getCodigoLoja() ); //Cast Invalido
		    componente.trataExcecaoMic(transacaoErro, "ERRO18");
			retorno = 2;
		}	
		catch(ExcecaoNaoLocal e)
		{
			// A CMOS failure is reported as a peripheral error with code ERRO3; the method still
			// returns 2 rather than rethrowing.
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
		// Returns 0 on success and 2 on either handled error; this class never returns 1, because
		// it does not consult permiteVenda.
		return retorno;
	}
}
