package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;

/**
 * <B>CLASSE</B>MicInicioPagamentoNetLock.java</B>
 * <P/>
 * <B>Responsabilidades:</B> Realiza a inicialização da operacao macro, limpando as informacoes de pagamento
 * que possam ter sido utilizadas.
 */ 

public class MicInicioPagamentoNetLock extends MicInicioVenda {
	/**
	 * Processa eventos relativos a realizacao de pagamentos no PDV
	 * 
	 * @param componente - Instancia do PDV usuario dos metodos
	 * @param evento - Evento com as informacoes recebidas na transicao de estado
	 * @return resultado de sucesso / insucesso / erro da realizacao da microoperacao
	 */ 
	public int processa(Componente componente,
							EventoTransicaoEstado evento,
							ParametroMacroOperacao parametrosMacroOperacao){
		// Outside the try, so failures here aren't mapped to ERRO18 or ERRO3.
		ControladorPerifericos periComuns = componente.getPerifericos();
		int retorno = 0;
		PDV pdvLocal = null;
		try
		{
			// The cast only checks the component type; the PDV reference isn't used afterwards.
			pdvLocal = (PDV)componente;
			GerenciadorCMOS cmosLocal = 
					   		(GerenciadorCMOS)periComuns.getCmos();

			//Objeto necessário para chamadas de outros metodos subsequentes
			cmosLocal.setTipoDeOperacao("PAGAMENTO_NET_LOCK");
			
			// Payment fields are reset to empty or zero, and the customer CPF/CNPJ and name are
			// cleared for the new payment.
			cmosLocal.setNumDoctoPagamento("");   
			cmosLocal.setValorPagamento(CSIBigDecimal.getZero());
			cmosLocal.setNumeroCliente("");
			
			//Limpa em toda inicializacao de uma operacao de venda
			cmosLocal.setInformacoesPagamento(null);
			
			cmosLocal.setChaveTransacao(null);
			
			//Inicializa 
			cmosLocal.setComprovanteAberto(false);
			
			cmosLocal.setCpfCgcCliente(null); 
			cmosLocal.setNomeCliente(null);
			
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
			// Returns at once, so permiteVenda never runs after a failed setup.
			return 2;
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
			return 2;
		}
		
		/**
		 * Recupera resposta da permissao de venda
		 * 
		 */
		retorno = this.permiteVenda(componente);
		
		// The permiteVenda value is returned as-is, with no folding to 1 as in the sibling
		// classes.
		return retorno ;
	}
}
