package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;

/**
 * <B>CLASSE</B>MicInicioPagamentoContaNegociada.java</B>
 * <P/>
 * <B>Responsabilidades:</B> Realiza a inicialização da operacao macro, limpando as informacoes de pagamento
 * que possam ter sido utilizadas.
 */ 

public class MicInicioPagamentoContaNegociada extends MicInicioVenda {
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
		// This read sits outside the try, so a failure here is not mapped to an error code.
		ControladorPerifericos periComuns = componente.getPerifericos();
		int retorno = 0;
		PDV pdvLocal = null;
		try
		{
			pdvLocal = (PDV)componente;
			GerenciadorCMOS cmosLocal = 
					   		(GerenciadorCMOS)periComuns.getCmos();
			
			//Objeto necessário para chamadas de outros metodos subsequentes
			cmosLocal.setTipoDeOperacao("PAGAMENTO_CONTA_NEGOCIADA");
			
			// Document number, amount and customer are reset to empty or zero rather than null, so
			// later steps can read them without null checks.
			cmosLocal.setNumDoctoPagamento("");   
			cmosLocal.setValorPagamento(CSIBigDecimal.getZero());
			cmosLocal.setNumeroCliente("");
			
			//Limpa em toda inicializacao de uma operacao de venda
			cmosLocal.setInformacoesPagamento(null);
			
			// Transaction key, receipt flag, client data and phone are cleared so nothing from a
			// previous payment leaks into this one.
			cmosLocal.setChaveTransacao(null);
			
			//Inicializa 
			cmosLocal.setComprovanteAberto(false);
			
			cmosLocal.setDadosClienteSAP(null);
			cmosLocal.setTelefone(null);
			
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
		    // Returns at once, so permiteVenda and the display messages are skipped after an
		    // invalid cast.
		    componente.trataExcecaoMic(transacaoErro, "ERRO18");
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
			// A CMOS failure also returns before the sale-permission check runs.
			return 2;
		}
		
		/**
		 * Recupera resposta da permissao de venda
		 * 
		 */
		retorno = this.permiteVenda(componente);
		
		/**
		 * Em caso de OK, apresenta as mensagens iniciais nos displays
		 */
		if (retorno==0)
		{
			try{
				// The displays are written only when permiteVenda returned 0; "Ambos" clears both
				// screens before the PDV203 message goes to client and operator.
				periComuns.limpaDisplay("Ambos");
				periComuns.imprimeDisplay("Cliente",
										  MensagensPDV.getDescricao("PDV203"));
				
				periComuns.imprimeDisplayOperador( MensagensPDV.getDescricao("PDV203"),
												   "ZZZZZZZZZZZZZZ");
				
				// The PDV215 prompt goes to row 1, column 0 of the operator display, under the
				// PDV203 line.
				periComuns.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV215"), "", 
						   1, 0);
				
			}catch (ExcecaoNaoLocal e)
			{	
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
						e,
						componente.getEstadoMacroOperacao(),
						new String[]{this.getClass().getName()},
						this.getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja() ); //caso de nao funcionamento do Display ou Teclado
			
			    componente.trataExcecaoMic(transacaoErro, "ERRO9");
				// A display or keyboard failure yields 2 even though the sale itself was
				// permitted.
				retorno = 2;
			}
		}
		else // venda nao permitida
		{
			// Any nonzero result from permiteVenda, whatever its value, is folded into 1 (not
			// permitted).
			retorno = 1;
		}
		
		return retorno ;
	}
}
