/*
 * Creates and stores a sale transaction tied to an order, but only when the CMOS event-transaction
 * counter is zero or less. The CMOS manager is the shared state here. It supplies the operator,
 * order, authorization, invoice data and multiple-transaction list, and after the insert it
 * receives the new number, key, coupon start time, adjusted total and operation type. The database
 * work runs between beginTransaction and commitTransaction. When an ExcecaoLocal or
 * ExcecaoNaoLocal is caught, the work is rolled back, reported through trataExcecaoMic with an
 * error code, and 0 is returned. Otherwise the result is 1 only when the CMOS operation type is
 * VENDA_CUPOM_FISCAL.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.DadosIdentPAFECF;
import com.fensaro.components.cmos.pos.DadosMultiplasTransacoes;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.info.pedido.PedidoExtensivel;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.analisadores.listaCasamentoFase2.AnalisadorListaCasamentoFase2;
import com.fensaro.util.criptografia.UtilCriptografia;

import java.util.ArrayList;
import java.util.HashMap;

public class MicCriaTransVendaAssistidaComPedido extends MicroOperacao {

	public final int processa(Componente componente,
			EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

		GerenciadorCMOS cmos = null;
		String loja = componente.getConfiguracao().getCodigoLoja();
		CSIDebug.println("MicCriaTransVendaAssistidaComPedido:: INICIO ");
		try {
			// If the CMOS is not a GerenciadorCMOS, the cast fails before any database transaction
			// is open, so ERRO18 is reported with no rollback.
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao("Cast inválido",
							new ExcecaoObjetoInvalido(), componente
									.getEstadoMacroOperacao(),
							new String[] { getClass().getName() }, componente
									.getNumeroTransacao(), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 0;
		}
		int cont = 0;
		cont = cmos.getContadorEventoTransacao();
		// When the counter is above zero, creation is skipped entirely and only the operation type
		// already stored in CMOS decides the return value.
		if (cont <= 0) {
			CADBancoTransacoes cadBanco = null;

			try {

				//	coloco no CMOS o mapeamento das situacoes tributarias
				//	relacionadas com os totais de tributacao da impressora
				cmos
						.setMapaLeituraTodosTotaisTributacaoImpressora(new HashMap<>(
								componente
										.getPerifericos()
										.getGerenciadorImpressora()
										.getLeituraTodosTotaisTributacao()));
				//	inicio de transacao
				cadBanco = componente.getConcentradorCadastros()
						.getCadastroBancoTransacoes();
				// Opens the database transaction that the commit at the end of this block closes;
				// the sale insert and the CMOS updates after it depend on it.
				cadBanco.beginTransaction(7);

				//	cria uma TransVendaComPedidoExtensivel
				ConcentradorCadastrosComponente concentrador = componente
						.getConcentradorCadastros();
				// The store's next identifier is read as a string and parsed. The same numTrans
				// later becomes the CMOS sale number, the transaction number and the entry added
				// to the multiple-transaction list.
				int numTrans = Integer.parseInt(concentrador
						.getCadastroTransacoes().getIdentificadorPorLoja(loja));
				String numComp = componente.getConfiguracao()
						.getNumeroComponente();

				Data dataTrans = new Data();

				Data dataMov = componente.getDataMovimento();

				// The transaction date is the movement date combined with the current clock hour.
				dataMov.setHora(dataTrans.getHora());
				Usuario operTrans = cmos.getOperador();
				TransVendaComPedidoExtensivel transacao = new TransVendaComPedidoExtensivel(
						numTrans, numComp, dataMov, operTrans.getChave(), loja);

				// The coupon-opening timestamp uses the full current date and time, not the
				// movement date.
				transacao.setDataHoraImpressoraAberturaCupom(dataTrans);

				/**
				 * atribui a lista casamento da transação
				 */
				if (cmos.getUtilizaListaCasamentoFase2() != null
						&& cmos.getUtilizaListaCasamentoFase2().trim()
								.equalsIgnoreCase("S")) {
					// The lista casamento is attached only when the flag is "S" after trimming
					// (any case), the order is a PedidoExtensivel, and that order has a list.
					if (cmos.getPedidoVenda() != null
							&& cmos.getPedidoVenda() instanceof PedidoExtensivel) {
						PedidoExtensivel pedidoVenda = (PedidoExtensivel) cmos
								.getPedidoVenda();
						if (pedidoVenda.getListaCasamento() != null) {
							AnalisadorListaCasamentoFase2 analisadorListaCasamentoFase2 = AnalisadorListaCasamentoFase2
									.getMyInstance();
							transacao
									.setPedidoListaCasamento(analisadorListaCasamentoFase2
											.preenchePedidoListaCasamento(
													pedidoVenda
															.getListaCasamento(),
													pedidoVenda, transacao
															.getCodigoLoja(),
													false));
						}
					}
				}

				CSIDebug
						.println("MicCriaTransVendaAssistidaComPedido:: cria TransVendaComPedidoExtensivel");
				transacao.setDataAbertura(componente.getDataMovimento());
				
				transacao.setAcaoPedido(cmos.getAcaoPedido());
				
				// Each invoice field is copied only when it is non-null and non-empty, so blank
				// values leave the transaction's own value unchanged.
				if(cmos.getNotaFiscalEletronica() != null){
					if(cmos.getNotaFiscalEletronica().getCpfCgcFisco() != null &&
							!cmos.getNotaFiscalEletronica().getCpfCgcFisco().equals("")){
						transacao.setCpfCgcFisco(cmos.getNotaFiscalEletronica().getCpfCgcFisco());
					}
					if(cmos.getNotaFiscalEletronica().getNomeFisco() != null &&
							!cmos.getNotaFiscalEletronica().getNomeFisco().equals("")){
						transacao.setNomeFisco(cmos.getNotaFiscalEletronica().getNomeFisco());
					}
					if(cmos.getNotaFiscalEletronica().getEnderecoFisco() != null &&
							!cmos.getNotaFiscalEletronica().getEnderecoFisco().equals("")){
						transacao.setEnderecoFisco(cmos.getNotaFiscalEletronica().getEnderecoFisco());
					}
				}
				AutorizacaoUsuario autorizacao = null;
				// When the macro-operation state requires authorization, the CMOS authorization is
				// used; otherwise the one from operator entry is used. A null result leaves the
				// transaction with no authorizing user.
				if(componente.getEstadoMacroOperacao().isPrecisaAutorizar()){
					autorizacao = cmos.getAutorizacaoUsuario();
				}else{
					autorizacao = cmos.getAutorizacaoUsuarioEntradaOperador();
				}
				
				if (autorizacao != null) {
					transacao.setUsuarioAutorizacao(autorizacao
							.getChave());
				}
				// inclui a chave do cliente de transacao, de acordo
				// com a informacao do pedido de venda lida anteriormente
				PedidoVenda pedido = cmos.getPedidoVenda();
				if (pedido != null) {
					transacao.setClienteTransacao(pedido.getClientePedido());
				}
				
				
				//preenche o atributo codigoMD5 com o valor obtido na tabela de parametros DadosIdentPAF-ECF
				//caso esteja em PAF-ECF e nao seja MODO EMULADO								
				if(!componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada() && transacao instanceof TransVendaComPedidoExtensivel){					
					// Only for a non-emulated printer. The stored MD5 authentication code is
					// decrypted and set on the transaction. A decryption failure is only logged,
					// and the sale is still saved without the code.
					DadosIdentPAFECF dadosIdentPAFECF	= GerenciadorParametros.getMyInstance().getDadosIdentPAFECF();					
					if(dadosIdentPAFECF != null){
						//decriptografa a chave RSA
						try {
							String codigoMD5 = UtilCriptografia
									.decriptografar(dadosIdentPAFECF.getCodAutenticacaoMD5());
							transacao.setCodigoMD5(codigoMD5);									
						} catch (Exception e) {
							CSIDebug.println("MicCriaTransVendaAssistidaComPedido :: processa :: erro ao decriptografar a chave RSA");
						}					
					}
				}			
				
				
				
				/**
				 * define o tipo de emissor conforme o modo e o modelo da impressora
				 */
				if(componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()){					
					// Emitter type is 2 in emulated fiscal mode, 3 when the ECF model starts with
					// "MP-4200 TH FI", and 1 otherwise. The emulated check is made first, so it
					// wins even if the model matches.
					transacao.setTipoEmissor(2L);					
				}else if(componente.getPerifericos().getGerenciadorImpressora().getModeloECF().startsWith("MP-4200 TH FI")){
					transacao.setTipoEmissor(3L);					
				}else{
					transacao.setTipoEmissor(1L);					
				}
				
				// The sale is inserted before the CMOS updates below, so a CMOS failure in the
				// inner block must roll this insert back.
				concentrador.getCadastroTransacoesVenda().inclui(transacao);
				
				try {
					ArrayList listaMultiplasTransacoes = cmos.getListaMultiplasTransacoes();
					// Only in the REC_PAGTO_CREDIARIO or RESGATE_PEDIDO states is the sale number
					// appended to the last entry of the list. That entry is then marked not
					// cancelable. The list is expected to hold at least one entry.
					if ((listaMultiplasTransacoes != null)
							&& (componente
									.getStatus()
									.getEstadoAtual()
									.getEstado()
									.equals("REC_PAGTO_CREDIARIO") || componente
									.getStatus().getEstadoAtual().getEstado()
									.equals("RESGATE_PEDIDO"))) {

						//houve recebimento de crediario ou resgate de pedido
						//é necessário gravar a transação na lista de Multiplas Transações
						CSIDebug
								.println("MicCriaTransVendaAssistidaComPedido:: listaMultiplasTransacoes != null");
						int indice = listaMultiplasTransacoes.size() - 1;
						DadosMultiplasTransacoes dados = (DadosMultiplasTransacoes) listaMultiplasTransacoes
								.get(indice);

						ArrayList transacoes = dados.getTransacoes();
						if (transacoes == null) {
							transacoes = new ArrayList();
						}
						dados.setCancelavel(false);
						// Stored as the decimal text of numTrans, so 1234 becomes "1234".
						transacoes.add(new StringBuffer().append(numTrans)
								.append("").toString());
						dados.setTransacoes(transacoes);
						cmos.setListaMultiplasTransacoes(listaMultiplasTransacoes);
					}
					
					/*Seta os dados de controle de sessão transacional*/
					if(ehPedidoVendaLiquidacao(cmos)){
						
						// When acaoPedido is "L", a positive complementary guarantee is added to
						// the existing total. For example, 100.00 plus 15.00 gives 115.00.
						CSIDebug.println("MicCriaTransVendaAssistidaComPedido::ehPedidoVendaLiquidacao -> true");
						
						if(cmos.getValorGarantiaComplementar() != null && cmos.getValorGarantiaComplementar().greater(CSIBigDecimal.getZero())){
							cmos.setValorTotal(cmos.getValorTotal().add(cmos.getValorGarantiaComplementar()));
						}
						CSIDebug.println("MicCriaTransVendaAssistidaComPedido:: cmos.ValorTotal :: "+cmos.getValorTotal());
					
					}else{
						// Otherwise the total is kept in the RESGATE_PEDIDO state. In any other
						// state it is reset to zero, then replaced by a positive guarantee: a
						// guarantee of 15.00 gives 15.00, and no guarantee gives 0.
						CSIDebug.println("MicCriaTransVendaAssistidaComPedido::ehPedidoVendaLiquidacao -> false");
						if(cmos.getEstado().getEstado().equals("RESGATE_PEDIDO")){
							//no resgate de pedido o valor total do CMOS e mantido
						}else{
						cmos.setValorTotal(CSIBigDecimal.getZero());
							if(cmos.getValorGarantiaComplementar() != null && cmos.getValorGarantiaComplementar().greater(CSIBigDecimal.getZero())){
								cmos.setValorTotal(cmos.getValorGarantiaComplementar());
							}
						}
						CSIDebug.println("MicCriaTransVendaAssistidaComPedido:: cmos.ValorTotal :: "+cmos.getValorTotal());
					}
					
					// The number and key are published to CMOS so later steps refer to this sale.
					// The same key serves as both the current key and the last sale key.
					cmos.setNumeroTransVenda(numTrans);
					cmos.setNumeroTransacao(numTrans);
					cmos.setDataInicioCupom(dataTrans);
					cmos.setChaveTransacao((ChaveTransacao) transacao.getChave());
					cmos
							.setChaveUltimaTransacaoVenda((ChaveTransacao) transacao
									.getChave());

					// A null or empty operation type defaults to VENDA_CUPOM_NAO_FISCAL, which
					// makes the method return 0.
					if((cmos.getTipoDeOperacao() == null) || ((cmos.getTipoDeOperacao() != null) && cmos.getTipoDeOperacao().equals(""))){							
						cmos.setTipoDeOperacao("VENDA_CUPOM_NAO_FISCAL");
					}					
				} catch (ExcecaoNaoLocal e) {
					try {
						// A CMOS failure after the insert undoes it. Rollback errors are ignored
						// so that the reported error is the original one, under ERRO3.
						cadBanco.rollbackTransaction();
					} catch (Exception e2) {
						//	ignora    	
					}
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
							.getTransacao("Erro ocorrido na CMOS", e, componente
									.getEstadoMacroOperacao(),
									new String[] { getClass().getName() },
									componente.getNumeroTransacao(), componente
											.getConfiguracao()
											.getNumeroComponente(), componente
											.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO3");
					return 0;
				}
				// Reached only when the insert and every CMOS update succeeded.
				cadBanco.commitTransaction();

			} catch (ExcecaoLocal e) {
				try {
					// ExcecaoLocal and ExcecaoNaoLocal from the outer block get the same handling:
					// rollback, then ERRO13.
					cadBanco.rollbackTransaction();
				} catch (Exception e2) {
					//	ignora
				}
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
						"Erro no acesso ao banco de transações", e, componente
								.getEstadoMacroOperacao(),
						new String[] { getClass().getName() }, componente
								.getNumeroTransacao(), componente
								.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO13");
				return 0;

			} catch (ExcecaoNaoLocal e) {
				try {
					cadBanco.rollbackTransaction();
				} catch (Exception e2) {
					//	ignora
				}
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
						"Erro no acesso ao banco de transações", e, componente
								.getEstadoMacroOperacao(),
						new String[] { getClass().getName() }, componente
								.getNumeroTransacao(), componente
								.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO13");
				return 0;
			}

		}

		CSIDebug.println("MicCriaTransVendaAssistidaComPedido:: FIM ");
		// Reached both after creation and when creation was skipped.
		if(cmos.getTipoDeOperacao().equals("VENDA_CUPOM_FISCAL")){
			return 1;
		}else{
			return 0;
		}
	}

	/*Método que identifica se a transação é de liquidação atraves da informação ACAO igual a "L"*/
	private boolean ehPedidoVendaLiquidacao(GerenciadorCMOS cmos) {
		// A null acaoPedido gives false, and the comparison is case-sensitive, so "l" also gives
		// false.
		boolean retorno = false;
		if(cmos.getAcaoPedido() != null && cmos.getAcaoPedido().equals("L"))
			retorno = true;
		else 
			retorno = false;
		
		return retorno;
	}

}
