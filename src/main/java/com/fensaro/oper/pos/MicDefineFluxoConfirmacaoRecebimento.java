/*
 * Picks the confirmation branch of the receiving screen from the operation type held in the CMOS.
 * A fixed list of payment-style types gives 1. The types VENDA_CUPOM_NAO_FISCAL and
 * VENDA_CRED_LISTA_CASAMENTO give 0 or 2, depending on the RESGATEPED_MSG general parameter and on
 * whether an order is present. Any other type, including a null one, gives 0. If the CMOS is not a
 * GerenciadorCMOS, an ERRO18 invalid-data error is reported and 2 is returned.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

/**
 * Micro operacao que define o tipo de fluxo de confirma\u00e7\u00e3o da tela de recebimento
 * 
 *
 */
public class MicDefineFluxoConfirmacaoRecebimento extends MicroOperacao{

	/**
	 * Micro operacao que define o tipo de fluxo de confirma\u00e7\u00e3o da tela de recebimento
	 * @param componente 
	 * @param evento
	 * @param macroOperacao
	 * @return  0 - para configurar o recebimento como recebimento simples
	 * 			1 - para recebimento de pagamento de contas
	 * 			2 - para recebimento de pedido com XML  
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos;
		String tipoOp = null;
		
		try
	        {
	            // The cast throws ClassCastException when the peripheral controller holds another
	            // kind of CMOS. That exception is caught below and turned into an error
	            // transaction instead of propagating.
	            cmos = (GerenciadorCMOS)control.getCmos();
	            tipoOp = cmos.getTipoDeOperacao();
	        }
	        catch ( ClassCastException e )
	        {
	            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
	                    "Cast inv\u00e1lido",								//	aValor
	                    new ExcecaoObjetoInvalido(),						//	ExcecaoNaoLocal servicoNaoLocal
	                    componente.getEstadoMacroOperacao(),				//	aEstadoMacroOperacao
	                    new String[] { getClass().getName() },				//	String []aContexto
	                    getNumeroTransacao( componente ),					//	aNumeroTransacao
	                    componente.getConfiguracao().getNumeroComponente(),
	                    componente.getConfiguracao().getCodigoLoja()
	                );
	            componente.trataExcecaoMic( transacaoErro, "ERRO18" );

	            // The value 2 is also what the XML-order branch below returns, so a caller cannot
	            // tell the cast failure from that branch by the return value alone.
	            return 2;
	        }

		CSIDebug.println("MicDefineFluxoConfirmacaoRecebimento::tipoOp  = "+tipoOp);
		
		// Matching uses equals, so it is exact and case-sensitive. A null type skips both lists
		// and ends at the final return 0.
		if (tipoOp != null && 
				(tipoOp.equals( "PAGAMENTO_CONTA" )			
				|| tipoOp.equals( "PAGAMENTO_CONTA_NEGOCIADA" )
				|| tipoOp.equals( "PAGAMENTO_PRE_PAGO" )
				|| tipoOp.equals( "PAGAMENTO_CREDIARIO" )
				|| tipoOp.equals("TELEVENDA")
				|| tipoOp.equals("COMPRA_VALE")
				|| tipoOp.equals("COMPRA_NOVO_VALE")
				|| tipoOp.equals("CREDITO_DIGITAL")
				|| tipoOp.equals( "PAGAMENTO_TITULO" )
				|| tipoOp.equals("PAGAMENTO_CARTAO_PROPRIO")
				|| tipoOp.equals("PAGAMENTO_SENFF")	
				|| tipoOp.equals("PAGAMENTO_NET_LOCK")
				|| tipoOp.equals("MULTIPLAS_TRANSACOES")
				|| tipoOp.equals("PAGTO_ADIANTAMENTO")
				|| tipoOp.equals("TROCA_FORMA_RECEBTO")
				|| tipoOp.equals("PAGTO_DEVOLUCAO_ADIANTAMENTO")
				|| tipoOp.equals("CONTRATO_AVULSO")
				|| tipoOp.equals("PAGAMENTO_PENDENTE"))
		)
		{
			return 1;
		}
		else if (tipoOp != null && 
				(tipoOp.equals( "VENDA_CUPOM_NAO_FISCAL" )
				|| tipoOp.equals( "VENDA_CRED_LISTA_CASAMENTO" )))
		{
			String tipoResgatePedidoXML = ParametrosGeraisPDV.getDescricao("RESGATEPED_MSG");
				// Returns 0 only when the parameter is "3" (case ignored) and either a sale order
				// exists or the offline order number is not blank after trimming. For example,
				// parameter "3" with no sale order and an offline number of "  " gives 2, and so
				// does parameter "1" with an order present.
				if (tipoResgatePedidoXML.equalsIgnoreCase("3")&&(cmos.getPedidoVenda() != null || (cmos.getNumeroPedidoOff() != null && !cmos.getNumeroPedidoOff().trim().equalsIgnoreCase("")))) {																							
				return 0;
			}else{
					return 2; 
			}
		}
		else //outros
		{
			return 0;
		}
	}

	
}
