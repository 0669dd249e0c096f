/*
 * Undoes one item of the sale held in CMOS when that item is cancelled. processa takes the item's
 * net price, which is the total price minus the unit discount times the quantity. It lowers the
 * item counts and, for some order items, updates the operator and operation totals and the
 * non-fiscal total, then subtracts the net price from the debt and the total value. When no
 * transaction events are counted yet, it also deletes the sale's transaction log record and steps
 * the sale transaction number back. It then clears the per-item CMOS fields, returns the item's
 * serial number to the serial-number store, notifies the server and drops the matching used-serial
 * line. Failures of the CMOS cast, the totals lookups or the CMOS writes hand an error transaction
 * to componente.trataExcecaoMic and return 2; otherwise the method returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.mensagens.serialNumber.MensagemConsultaSerialNumber;
import com.fensaro.info.mensagens.serialNumber.MensagemRespostaSerialNumber;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.produtos.CadastroProdutoSerialNumber;
import com.fensaro.info.produtos.ChaveProdutoSerialNumber;
import com.fensaro.info.produtos.ProdutoSerialNumber;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.produtoSerialNumber.CADBancoProdutoSerialNumber;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.syncProcessEmulator.ProcessException;

import java.math.BigDecimal;
import java.util.Vector;

/**
 * Holds no instance state of its own, so every value processa reads or changes lives in the CMOS,
 * the totals set or the registries reached through the Componente.
 */
public class MicVoltaVenda extends MicroOperacao
{
	private static final String DADO_INVALIDO = "ERRO18";

	/***************************************************************************
	 * Metodo que processa o cancelamento de item na venda
	 * 
	 * @param Componente
	 *            componente - interface com os dispositivos perifericos
	 * @param EventoTransicaoEstado
	 *            evento - evento que originou a mudanca
	 * @param ParametroMacroOperacao
	 *            obs - objeto contendo o codigo da leitora e a tabela de
	 *            operacoes
	 * @return int
	 */

	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao obs)
	{
		// The peripheral controller is the only source of the CMOS; every later step reads and
		// writes sale state through it.
		ControladorPerifericos control = componente.getPerifericos();
		// Obtem a CMOS
		GerenciadorCMOS cmos = null;
		try
		{
			// Only a GerenciadorCMOS exposes the sale fields used below, so any other CMOS type
			// stops the operation before anything is changed.
			cmos = (GerenciadorCMOS) control.getCmos();
		}
		catch (ClassCastException ex)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
					new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]
					{ getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao()
							.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			// Return value 2 marks a failed micro-operation after the error transaction has been
			// handed to the component.
			return 2;
		}

		// recupera o desconto  e ajusta para duas casas decimais.
		CSIBigDecimal desconto = CSIBigDecimal.getZero();
		// A null, zero or negative unit discount leaves desconto at zero. Example: descontoVenda
		// 0.333 and quantidade 3 give 0.999, which rounds HALF_UP at two places to 1.00.
		if (cmos.getDescontoVenda() != null && cmos.getDescontoVenda().greater(CSIBigDecimal.getZero())) {
			desconto = cmos.getDescontoVenda().multiply(cmos.getQuantidade());
			desconto = desconto.setScale(2, BigDecimal.ROUND_HALF_UP);
		}
		
		//Recupera o preço total do item e tira o desconto
		CSIBigDecimal precoTotal = CSIBigDecimal.getZero();
		if (cmos.getInformacoesProduto() != null && cmos.getInformacoesProduto().getPrecoTotal() != null) {
			precoTotal = cmos.getInformacoesProduto().getPrecoTotal();
			// Clamping a negative price to zero means the debt and total value below are left
			// unchanged for such an item.
			if (precoTotal.lesser(CSIBigDecimal.ZERO)) { // preco negativo = ESSE TIPO DE lancamento NAO TEM DESCONTO
				precoTotal = CSIBigDecimal.getZero(); 
			} else { //sobrou o preco e precisa tirar o desconto
				// Example: total price 10.00 and desconto 1.00 give 9.00, the amount later taken
				// off the debt and the total value.
				precoTotal = precoTotal.subtract(desconto);
			}
		}
		
		CSIDebug.println("MicVoltaVenda.processa() - desconto total = "+desconto);
		CSIDebug.println("MicVoltaVenda.processa() - preco total (tirando o desconto) = "+precoTotal);
		
		// Used below to round both the net price and the results of each subtraction.
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

		// Consulta o Cadastro de Total Operador Contabil e de Total Operacao
		ConjuntoTotalOperador totais = null;
		TotalOperador tOperador = null;
		TotalOperacao tOperacao = null;
		totais = cmos.getConjuntoTotalOperador();

		// The same diferenciador goes to the operator lookup and to atualizaElemento, so both
		// calls address the same entry in the totals set.
		int diferenciador = cmos.getDiferenciadorChave();
		try
		{
			// The operator total is looked up for every procedencia. A failure here aborts before
			// any CMOS field has been changed.
			tOperador = (TotalOperador) totais.buscaOtimizada(cmos.getOperador().getChave(), diferenciador);
		}
		catch (ExcecaoLocal ex)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", ex,
					componente.getEstadoMacroOperacao(), new String[]
					{ getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao()
							.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}

		// Verifica se o cancelamento e' de uma venda normal (baixa
		// estoque/preco) ou de uma entrega futura

        if (cmos.getProcedenciaVenda() != null && cmos.getProcedenciaVenda().equals("01")) {
			// Decrementa o numero de itens da operacao atual e do total
			// operador
			try
			{
				// For procedencia "01" only the CMOS item count falls. The operator and operation
				// totals are not touched.
				cmos.setNumeroItens(cmos.getNumeroItens() - 1);
			}
			catch (ExcecaoNaoLocal ex)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido na CMOS", ex, componente.getEstadoMacroOperacao(), new String[]
						{ getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao()
								.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
				return 2;
			}
		}
		else if (cmos.getProcedenciaVenda() != null && cmos.getProcedenciaVenda().equals("05"))
		{
			PedidoVenda pedidoVenda = cmos.getPedidoVenda();
			int nroItem = cmos.getContadorItemPedidoVenda();
			// The item being cancelled is the one at the current counter position in the order's
			// ordered item list. The counter is advanced further down, so order items are handled
			// one after another.
			ItemPedido item = (ItemPedido) pedidoVenda.getItens().elementosOrdenados().elementAt(nroItem);
			// A missing delivery form is handled the same way as "RL".
			if ((item.getFormaEntrega() == null) || (item.getFormaEntrega().getCodForma().equals("RL")))
			{
				// Item com entrega zerada ou Retira Local: nao atualiza os
				// totais operacao e operador
				try
				{
					cmos.setNumeroItens(cmos.getNumeroItens() - 1);
				}
				catch (ExcecaoNaoLocal ex)
				{
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido na CMOS", ex, componente.getEstadoMacroOperacao(), new String[]
							{ getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao()
									.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro);
					return 2;
				}
			}
			else
			{
				// Atualiza os totais contabeis

				try
				{
					// Only the operation total named "VENDA_CUPOM_NAO_FISCAL" is changed. A null
					// result skips the item-count decrement and still writes the set back.
					tOperacao = (TotalOperacao) tOperador
							.buscaOtimizadaTotalOperacao("VENDA_CUPOM_NAO_FISCAL");
				}
				catch (ExcecaoLocal ex)
				{
					TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
							"Dado inválido", ex, componente.getEstadoMacroOperacao(), new String[]
							{ getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao()
									.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro);
					return 2;
				}

				if (tOperacao != null)
				{
					tOperacao.setNumeroItens(tOperacao.getNumeroItens() - 1);
				}

				try
				{
					// Stores the operator total, which holds the changed operation total, back
					// into the set under the same diferenciador.
					totais.atualizaElemento(tOperador, diferenciador);
				}
				catch (ExcecaoLocal ex)
				{

				}
				// Ajusta os totais no cupom (nao fiscal)
				try
				{

				    // The set is written back into CMOS so the change persists there, and the net
				    // price is then added to the CMOS non-fiscal total.
				    cmos.setConjuntoTotalOperador(totais);
					cmos.setTotalNaoFiscal(cmos.getTotalNaoFiscal().add(precoTotal));
				}
				catch (ExcecaoNaoLocal ex)
				{
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido na CMOS", ex, componente.getEstadoMacroOperacao(), new String[]
							{ getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao()
									.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro);
					return 2;
				}
			}
		}

		// Each write in this block goes to CMOS, so a failure partway returns 2 with the earlier
		// writes already in place. The debt and the total value each have the rounded net price
		// subtracted and the result rounded again. Example: debt 50.00 and net price 9.00 give
		// 41.00.
		try
		{
			// Incrementar o contador dos itens do pedido de venda na cmos
			// Ajusta o total no cupom
			if (cmos.getProcedenciaVenda() != null && cmos.getProcedenciaVenda().equals("05"))
			{

				// The counter moves on for every procedencia "05" item, whichever delivery branch
				// ran above, so it stays aligned with the order's item list.
				int nroItem = cmos.getContadorItemPedidoVenda() + 1;
				cmos.setContadorItemPedidoVenda(nroItem);
			}

			// decrementa o valor total da divida

			cmos.setTotalDivida(inter.arredonda(cmos.getTotalDivida().subtract(inter.arredonda(precoTotal))));

			// Decrementa o valor Total
			cmos.setValorTotal(inter.arredonda(cmos.getValorTotal().subtract(inter.arredonda(precoTotal))));

			// Mercadologico is cleared only for registered products. For products marked as not
			// registered it is kept.
			if (cmos.getInformacoesProduto() != null && !cmos.getInformacoesProduto().getIsNaoCadastrado()){
				// Reseta a dados da CMOS
				cmos.setMercadologico(null);
			}
		}
		catch (ExcecaoNaoLocal ex)
		{
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
					ex, componente.getEstadoMacroOperacao(), new String[]
					{ getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao()
							.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}

		// Eh o primeiro item entao exclui a transacao da venda
		CADBancoTransacoes cadBanco = null;
		// The log record is removed only when no transaction event has been counted and the CMOS
		// transaction key does not number past numeroTransVenda.
		if (cmos.getContadorEventoTransacao() <= 0)
			if (cmos.getChaveTransacao() != null && cmos.getChaveTransacao().getNumero() <= cmos.getNumeroTransVenda())
			{
				try
				{
					// Exclui o log de transacao para que nao apareca no relatorio
					// de vendas.
					cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
					cadBanco.beginTransaction(7);

					TLog cad = componente.getConcentradorCadastros().getCadastroTransacoesVenda();
					// Steps the sale log's identifier back by one and removes the record stored
					// under the CMOS key, both inside the same database transaction.
					cad.decrementaIdentificador();
					ChaveTransacao chave = (ChaveTransacao) cmos.getChaveTransacao();
					cad.exclui(chave);

					cadBanco.commitTransaction();
				}
				catch (ExcecaoP2k ex)
				{
					try
					{
						// A failed rollback is ignored. Whether or not the delete succeeded,
						// execution goes on to clear the key below.
						cadBanco.rollbackTransaction();
					}
					catch (Exception ignored)
					{
					}
				}

				try
				{
					cmos.setChaveTransacao(null);
					// The CMOS sale transaction number is stepped back together with dropping the
					// key, so both reflect the deleted record.
					cmos.setNumeroTransVenda(cmos.getNumeroTransVenda() - 1);
				}
				catch (ExcecaoNaoLocal ex)
				{
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido na CMOS", ex, componente.getEstadoMacroOperacao(), new String[]
							{ getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao()
									.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro);
					return 2;
				}
			}

		// Libera a cmos
		try
		{
			cmos.setInformacoesTributo(null);
			cmos.setInformacoesProduto(null);

			// The quantity has to be subtracted before quantidade is reset. Example: 10 units
			// counted, cancelled quantity 3, gives 7, and only then does quantidade return to 1.
			// In the reverse order only 1 would be subtracted.
			cmos.setNumeroItensQuantidade(cmos.getNumeroItensQuantidade().subtract(cmos.getQuantidade()));
			cmos.setQuantidade(CSIBigDecimal.getUm());

			// Reseta itens chamados por macros de venda
			cmos.setEmSobreposicao(false);
			cmos.setMsgDiplayPowerOff(null);
			cmos.setTipoMsgDiplayPowerOff(null);
			cmos.setMascaraDiplayPowerOff(null);
			cmos.setDescontoVenda(CSIBigDecimal.getZero());
			cmos.setPrecoPraticado(CSIBigDecimal.getZero());
			cmos.setCodigoProduto(null);
			
			//Indica que o produto solicita serial number
			cmos.setSolicitaSerialNumber(false);
			
			//Maximo desconto PWS
			cmos.setDescontoMaximo(CSIBigDecimal.getZero());
			cmos.setDescontoEmPercentual(false);
			cmos.setPerfilAutorizador(null);
			cmos.setTipoDesconto(null);
			//Valor pagamento
			cmos.setValorPagamento(CSIBigDecimal.ZERO);
			
			// The store lookup and the server notice both need a serial number, an NSCU and an
			// external code. If any one is null, both are skipped.
			String serialNumber = cmos.getSerialNumber();
			//APENSO ->VERIFICA NECESSIDADE DE ACESSO AO SERIALNUMBER PARA RESGATAR SE HOUVER
			if(serialNumber!=null){
			    
				//os tres itens abaixo foram buscados do item. apensar!!!!
				String loja = null;
				CodGeral codigo = null;
				String codigoExterno = null;
				loja = componente.getConfiguracao().getCodigoLoja();
				if(cmos.getProduto()!=null && cmos.getProduto().getNscu()!=null)
					codigo = cmos.getProduto().getNscu();
				if(cmos.getProduto()!=null && cmos.getProduto().getCodigoExterno()!=null)
					codigoExterno = cmos.getProduto().getCodigoExterno();
				
				if(loja!=null && codigo!=null && codigoExterno!=null){
				    
				    CADBancoProdutoSerialNumber cadBancoProdutos = null;
				    ProdutoSerialNumber prodSN = null;
				    byte status = 0;

				    //retorna o serial number cancelado (se for o caso)
					try
					{
						cadBancoProdutos = componente.getConcentradorCadastros()
			            		.getCadastroBancoProdutoSerialNumber();
						cadBancoProdutos.beginTransaction(7);
						CadastroProdutoSerialNumber cadastroProdutoSN = 
							componente.getConcentradorCadastros().getCadastroProdutoSerialNumber();
						
						// The serial record is keyed by the product's NSCU, the store code and the
						// serial number.
						ChaveProdutoSerialNumber chave = new ChaveProdutoSerialNumber(codigo, loja, serialNumber);
						prodSN = (ProdutoSerialNumber) cadastroProdutoSN.busca(chave);
						// Both status 1 and status 2 are set to 0 and saved. Any other status is
						// committed unchanged.
						status = prodSN.getStatusSerialNumber();
						//... se estava reservado (status=2) volta para nao alocado (status=0)
						if (status == 2 ||
								status == 1){
							prodSN.setStatusSerialNumber((byte)0);
							cadastroProdutoSN.atualiza(prodSN);
						}
						cadBancoProdutos.commitTransaction();
					}
					catch (ExcecaoObjetoInexistente ex) {
						try {
							cadBancoProdutos.rollbackTransaction();
						} catch (Throwable t) {
							;
						}
					}
					catch (ExcecaoP2k ex) {
						// Efetua o rollback e finaliza abruptamente
						try {
							cadBancoProdutos.rollbackTransaction();
						} catch (Throwable t) {
							;
						}
			            // Database errors are reported under "ERRO12", but the method does not
			            // return here. It goes on to the server notice and the rest of the reset.
			            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
			                    "Erro no acesso ao banco de produtos", ex, 
			                    componente.getEstadoMacroOperacao(), 
			                    new String[] { getClass().getName() }, componente
			                            .getNumeroTransacao(), 
			                    componente.getConfiguracao().getNumeroComponente(), 
			                    componente.getConfiguracao().getCodigoLoja());

			            componente.trataExcecaoMic(transacaoErro, "ERRO12");

			        }

					//notifica o servidor do cancel (se for o caso)
            		MensagemConsultaSerialNumber mensagemConsulta = null;
            		MensagemRespostaSerialNumber mensagemResposta = null;
					try {
					    String ped = null;
					    if(cmos.getPedidoVenda() != null){
			            	// The order number is sent only when the sale has an order; otherwise
			            	// ped stays null.
			            	ped = String.valueOf(cmos.getPedidoVenda().getNumeroPedido());
			        	}
					    // The message asks the server to record a "CANCELAMENTO" for this store,
					    // serial number, NSCU, external code and order.
					    mensagemConsulta = new MensagemConsultaSerialNumber(loja,
									serialNumber, codigo, "CANCELAMENTO", codigoExterno,ped);
					} catch (ExcecaoDadoInvalido e1) {
					    CSIDebug.println("*****************************************************");
					    CSIDebug.println("MicVoltaVenda :: processa ->ERRO AO CRIAR MENSAGEM...");
					    CSIDebug.println("*****************************************************");
					} 						    
					try {
						// Any exception from the server call is printed and swallowed. For a
						// ProcessException its nested exception is printed as well.
						mensagemResposta = ((PDV) componente).consultaSerialNumber(mensagemConsulta);
					} catch (Exception e) {
						e.printStackTrace();
						if(e instanceof ProcessException){
							((ProcessException)e).getNestedException().printStackTrace();
						}
					}
				}
			}
					
			// This runs whether or not a serial number was present. Java string concatenation
			// turns a null NSCU or serial into the text "null" inside linha.
			String loja = componente.getConfiguracao().getCodigoLoja();
			CodGeral codigo = null;
			if(cmos.getProduto()!=null)
				codigo = cmos.getProduto().getNscu();
			String numeroSerial = cmos.getSerialNumber();
			String linha = loja + codigo + numeroSerial;
			Vector linhas = cmos.getLinhasEmEsnUtilizados();
			CSIDebug.println("*************************"); 
			CSIDebug.println("LINHAS DA CMOS..."); 
			if(linhas!=null){
				for(int i=0; i< linhas.size();i++){
					CSIDebug.println(i+"="+(String)linhas.elementAt(i)+"=");
				}
			}
			CSIDebug.println("EXCLUINDO LINHA ="+linha+"="); 
			// The key used is the concatenation of store, NSCU and serial built above, which is
			// why the serial fields are cleared only afterwards.
			cmos.excluiLinhaEmEsnUtilizados(linha);
			CSIDebug.println("*************************"); 
			CSIDebug.println("LINHAS AGORA DA CMOS..."); 
			if(linhas!=null){
				for(int i=0; i< linhas.size();i++){
					CSIDebug.println(i+"="+(String)linhas.elementAt(i)+"=");
				}
			}
			CSIDebug.println("*************************"); 
			
			//reseta o serial number da cmos
			cmos.setSerialNumber(null);
			// Both serial fields are cleared only after linha has been built, because linha reads
			// the serial from CMOS.
			cmos.setSerialNumberSAP(null);
			
			// Caso a variavel IMPRIME_VENDEDOR_INICIO_CUPOM esteja como TRUE zero
			// senao nao zera
			
			String param = ParametrosGeraisPDV.getDescricao("IMPRIME_VENDEDOR_INICIO_CUPOM");
			// new Boolean yields true only for the text "true", in any letter case. A null or any
			// other value clears the seller.
			if (!(new Boolean(param)).booleanValue()){
				// Zerar Vendedor do Item
				cmos.setVendedor(null);
			}
		}
		catch (ExcecaoNaoLocal ex)
		{
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
					ex, componente.getEstadoMacroOperacao(), new String[]
					{ getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao()
							.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}

		// Return value 0 signals that the item was fully undone, even if the serial-number store
		// or the server call failed earlier.
		return 0;
	}
}
