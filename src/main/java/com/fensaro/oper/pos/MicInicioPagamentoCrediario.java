package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosMultiplasTransacoes;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;

import java.util.ArrayList;

/**
 * <B>CLASSE</B>MicInicioPagamentoCrediario.java</B>
 * <P/>
 * <B>Responsabilidades:</B> Realiza a inicialização da operacao macro, limpando as informacoes de pagamento
 * que possam ter sido utilizadas.
 */ 

public class MicInicioPagamentoCrediario extends MicInicioVenda {
	
	/**
	 * Processa eventos relativos a realizacao de pagamentos no PDV
	 * 
	 * @param componente - Instancia do PDV usuario dos metodos
	 * @param evento - Evento com as informacoes recebidas na transicao de estado
	 * @return resultado de sucesso / insucesso / erro da realizacao da microoperacao
	 */ 
	public int processa(Componente componente,
							EventoTransicaoEstado evento,
							ParametroMacroOperacao parametrosMacroOperacao) {
		
		// Not covered by the try; only the CMOS cast and CMOS access errors are mapped.
		ControladorPerifericos periComuns = componente.getPerifericos();
		int retorno = 0;
		GerenciadorCMOS cmosLocal = null;
		try
		{	
    		// This class casts only the CMOS manager and never checks that the component is a PDV.
    		cmosLocal = (GerenciadorCMOS)periComuns.getCmos();
    		cmosLocal.setTipoDeOperacao("PAGAMENTO_CREDIARIO");
    		cmosLocal.setNumDoctoPagamento("");   
    		cmosLocal.setValorPagamento(CSIBigDecimal.getZero());
    		cmosLocal.setNumeroCliente("");
    		
    		//Limpa em toda inicializacao de uma operacao de venda
    		cmosLocal.setChaveTransacao(null);
    		//Inicializa 
    		cmosLocal.setComprovanteAberto(false);	
    		
    		// All payment, multi-transaction, card-flag, campaign and customer state is wiped so a
    		// new crediario payment can't reuse old data.
    		cmosLocal.setInformacoesPagamento(null);
    		cmosLocal.setInformacoesPagamentoMT(null);
    		cmosLocal.setOperacaoOff(false);
    		cmosLocal.setListaPagamentos(null);
    		// ZERO is used here while the fields above use getZero(); both stand for a zero
    		// amount.
    		cmosLocal.setValorTotal(CSIBigDecimal.ZERO);
    		cmosLocal.setTotalDivida(CSIBigDecimal.ZERO);
    		cmosLocal.setCpfCgc(null);
    				
    		cmosLocal.setDtVenctoBand(null);
    		cmosLocal.setCodCartaoBand(null);
    		cmosLocal.setTrilha1CartaoBand(null);
    		cmosLocal.setTrilha2CartaoBand(null);
    		cmosLocal.setFlagBandeirado(false);
    		
    		cmosLocal.setCampanhasUtilizadas(null);
    		
    		cmosLocal.setMapaCampanhasOnda5(null);
    		
    		cmosLocal.setCodigoCorrespondenteDigitado("");
    		
        	// Limpa o codigo da loja de Origem
    		cmosLocal.setLojaOrigem(null);

    		
    		// The transaction events are cleared and their counter reset to 0 together, so
    		// numbering restarts with the emptied list.
    		cmosLocal.limpaEventoTransacao();
    		
    		cmosLocal.setContadorEventoTransacao(0);
    		
    		//Inicializa a lista de eventos para Multiplas Transacoes 
    		ArrayList listaMultiplasTransacoes = cmosLocal.getListaMultiplasTransacoes();
    		// An existing list is kept and appended to, so each start adds one new
    		// DadosMultiplasTransacoes entry without dropping earlier ones.
    		if (listaMultiplasTransacoes == null)
    			listaMultiplasTransacoes = new ArrayList();
    		
    		DadosMultiplasTransacoes listaItens = new DadosMultiplasTransacoes();
    		listaMultiplasTransacoes.add(listaItens);
    		
    		// Stored back so a newly created list also ends up in the CMOS.
    		cmosLocal.setListaMultiplasTransacoes(listaMultiplasTransacoes);
    		
    		cmosLocal.setDadosClienteCrediario(null);
    		cmosLocal.setNumeroVoucher(null);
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
		
		// Both event queues are emptied so keys pressed earlier are not consumed by this
		// operation.
		periComuns.getTeclado().limpaFilaEventos();//Limpa qualquer interação do cliente
		periComuns.getEntradaDeDados().limpaFilaEventosTeclado();
		
		//Tipos de operacoes pendentes permitidos
		retorno = 0;
		// The list of operation types allowed while a payment is pending comes from the general
		// PDV parameters.
		String tiposOperacoes = ParametrosGeraisPDV.getDescricao("TIPOS_OPERACAO_PENDENTES");
		
		// When a payment is pending and the current type isn't one of the allowed ones, the
		// operation is refused before the permission check.
		if (cmosLocal.emPagtoPendente())
		{
			// By now the type has already been set to PAGAMENTO_CREDIARIO above, so that is the
			// value checked.
			if (!pertence(cmosLocal.getTipoDeOperacao(),tiposOperacoes))
			{
				
				// Display errors here are ignored; the result is 1 either way.
				try{
					periComuns.limpaDisplay("Ambos");
					periComuns.esperaVolta(MensagensPDV.getDescricao("PDV862"), "", "");
				}catch (ExcecaoNaoLocal e)
				{
				}
				return 1;
			}
		}
		
		/**
		 * Recupera resposta da permissao de venda
		 * 
		 */
		retorno = this.permiteVenda(componente);

		/**
		 * Em caso de OK, gera o evento de entrada ou apresenta a mensagem ao operador
		 */
		if (retorno==0)
		{
			try{
				// Gera imediatamente o evento ENTRA
				String PAGTO_CREDIARIO_SEM_CONFIRMACAO = ParametrosGeraisPDV.
				getDescricao("PAGTO_CREDIARIO_SEM_CONFIRMACAO");
				
				// Confirmation is skipped only when the constant exists and isn't "false" (any
				// case); otherwise the operator sees PDV378.
				if (ParametrosGeraisPDV.existeConstante("PAGTO_CREDIARIO_SEM_CONFIRMACAO") &&
					!PAGTO_CREDIARIO_SEM_CONFIRMACAO.equalsIgnoreCase("false"))
				{
					// Queuing ENTRA makes the next state step run without waiting for a key press.
					EventoTransicaoEstado eventoTransicao = new EventoTransicaoEstado((GeradorEventoTransicaoEstado) evento.getSource(), "ENTRA", "");
					cmosLocal.incluiElementoFilaEventos(eventoTransicao);
				}
				else
				{
					periComuns.limpaDisplay("Ambos");
					
					periComuns.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV378"),
										  "");
				}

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
				retorno = 2;
			}
		}
		else // venda nao permitida
		{
			// Any nonzero permission result becomes 1.
			retorno = 1;
		}
		
		return retorno ;
	}
}
