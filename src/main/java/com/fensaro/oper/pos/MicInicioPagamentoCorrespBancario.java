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
import com.fensaro.util.CSIDebug;

/**
 * <B>CLASSE</B>MicInicioPagamentoCorrespBancario.java</B>
 * <P/>
 * <B>Responsabilidades:</B> Realiza a inicialização da operacao macro, limpando as informacoes de pagamento
 * (valor, desconto, acrescimo, etc.) que possam ter sido utilizadas.
 */ 

public class MicInicioPagamentoCorrespBancario extends MicInicioVenda {
	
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
		// Fetched outside the try; a failure here bypasses the error handling below.
		ControladorPerifericos periComuns = componente.getPerifericos();
		int retorno = 0;
		PDV pdvLocal = null;
		try
		{
			pdvLocal = (PDV)componente;
			GerenciadorCMOS cmosLocal = 
					   		(GerenciadorCMOS)periComuns.getCmos();
			
			
			// Amount, discount and surcharge are zeroed and the text fields emptied, so a new
			// payment starts from neutral values.
			cmosLocal.setNumDoctoPagamento("");   
			cmosLocal.setValorPagamento(CSIBigDecimal.getZero());
			cmosLocal.setNumeroCliente("");
			
			
			//Limpa em toda inicializacao de uma operacao de venda
			cmosLocal.setInformacoesPagamento(null);
			
			cmosLocal.setChaveTransacao(null);
			
			//Inicializa 
			cmosLocal.setComprovanteAberto(false);	
			
			cmosLocal.setDescontoPagamento(CSIBigDecimal.getZero());
			
			cmosLocal.setAcrescimoPagamento(CSIBigDecimal.getZero());
			
			// The key that triggered this event chooses the operation type, compared
			// case-insensitively.
			String codTecla = evento.getIdEvento();
			// Throws NullPointerException outside the caught types if the event id is null.
			CSIDebug.println("MicIncioPagamentoCorrespBancario::evento (Tecla) :: "+ codTecla );
			
			//Objeto necessário para chamadas de outros metodos subsequentes
			if ( codTecla.equalsIgnoreCase("TECLA_PAGTO_CARTAO_PROPRIO"))
			{
				cmosLocal.setTipoDeOperacao("PAGAMENTO_CARTAO_PROPRIO");
			}
			else if ( codTecla.equalsIgnoreCase("TELEVENDA"))
			{
				// Any key other than these two leaves the operation type as it was in the CMOS.
				cmosLocal.setTipoDeOperacao("PAGAMENTO_TITULO");
			}
			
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
		 * Recupera resposta da permissao de venda para tratar retorno de forma conveniente
		 * 
		 */
		retorno = this.permiteVenda(componente);
			
		// Any refusal value from permiteVenda becomes 1, so callers see only 0, 1 or 2.
		if ( retorno != 0 )
		{
			retorno = 1;
		}
		
		return retorno ;
	}
}
