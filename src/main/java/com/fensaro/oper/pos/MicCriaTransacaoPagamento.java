/*
 * Builds a payment transaction for the point-of-sale flow, stores it, and writes its keys back
 * into the CMOS manager held by the component's peripherals. processa reads the operation type,
 * the PedidoListaCasamento order and the pending payment list from the CMOS. It then picks a
 * transaction number and sets coupon and GNF numbers from the printer counters according to the
 * operation type. It inserts the transaction inside a database transaction that is committed only
 * after the CMOS has been updated. For card-cancellation operations it calls resgataItemPagamento
 * first, or adds a cash receipt item from criaRecebimentoEmDinheiro; each error is reported
 * through trataExcecaoMic and signalled by returning 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.DadosMultiplasTransacoes;
import com.fensaro.components.cmos.pos.DadosPagamentoCrediario;
import com.fensaro.components.cmos.pos.DadosSeguro;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.TiposStatusRecebimento;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.ConjuntoDadosGenericos;
import com.fensaro.info.recebimentos.ConjuntoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamentoExtensivel;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemPagamentoExtensivel;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Micro operação de criação da transação de pagamento.
 */
public class MicCriaTransacaoPagamento extends MicroOperacao {

	/**
	 * Returns 2 after any reported error. It returns 1 when the CMOS state is TROCA_FORMA_RECEBTO
	 * or the last pending payment is a consortium one, and 0 otherwise. The transaction number,
	 * coupon inputs and payment information all come from the CMOS and the component as they stand
	 * at call time.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
 	 	CSIDebug.println("MicCriaTransacaoPagamento::processa -  INICIO");

		String tipoOperacao = null;
		PedidoListaCasamento pedidoLC = null;
		GerenciadorCMOS cmos = null;
		String loja = componente.getConfiguracao().getCodigoLoja();

		//****************************************************************
		// Faz o cast aqui para que o trataExcecaoMic funcione
		try {
			// Because the cast is inside the try, a CMOS of another type is reported as ERRO18 and
			// the method returns 2 before anything is written.
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
			tipoOperacao = cmos.getTipoDeOperacao();
			pedidoLC = cmos.getPedidoListaCasamento();
			CSIDebug.println("MicCriaTransacaoPagamento::processa - tipoOperacao = " + tipoOperacao);
		}
		catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), loja);
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		//****************************************************************

		// É utilizado no empréstimo de consórcio (opção de pagar e continuar)
		ArrayList listaPagamentos = cmos.getListaPagamentos();
		// Only the last entry of the pending payment list decides the consortium flag, and every
		// entry is cast to DadosPagamentoCrediario. With a null or empty list the flag stays
		// false.
		boolean pagamentoConsorcio = false;
		if (listaPagamentos!= null && listaPagamentos.size() > 0) {
			//Caso exista lista de pagamentos preenchida, é um pagamento de continuação
			//Deve-se pegar o último item para ver se é consórcio esse pagto de continuação
			DadosPagamentoCrediario dadosPagtoCred = (DadosPagamentoCrediario)listaPagamentos.get(listaPagamentos.size()-1);
			if (dadosPagtoCred.getTipoPagamento() == 3) {
				pagamentoConsorcio = true;
			}
		}

		CADBancoTransacoes cadBanco = null;
		try {
			
			GerenciadorImpressoraPDV imp = componente.getPerifericos().getGerenciadorImpressora();
			// The coupon counter is read once, before any branching, and most operation types
			// below derive their coupon number from this single value.
			int numCupomImp = imp.getLeituraNumeroCupom();
			
			// This runs before the transaction below is opened, since resgataItemPagamento opens
			// and then commits or rolls back its own transaction on the same cadastro.
			if (tipoOperacao != null && tipoOperacao.equalsIgnoreCase("CANCELAMENTO_NOVO_CARTAO_PRESENTE")) {
				resgataItemPagamento(componente, cmos);
			}

			// Abre transação de banco
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			// Everything up to the commit runs inside this database transaction, and each failure
			// path below rolls it back before reporting.
			cadBanco.beginTransaction(7);
			Data dataTrans = new Data();


			//Obtém numero do PDV
			String pdv = componente.getConfiguracao().getNumeroComponente();

			// Obtém operador atual
			Usuario operador = componente.getOperadorAtual();
			
			// Obtem a data do movimento
			Data dataMov = componente.getDataMovimento();
			// The movement date takes the time of day from dataTrans, so the transaction carries
			// the business date with the current clock time.
			dataMov.setHora(dataTrans.getHora());


			int numeroTransacao = 0;
			CSIDebug.println("MicCriaTransacaoPagamento::processa - pedidoLC:" + pedidoLC);
			CSIDebug.println("MicCriaTransacaoPagamento::processa - Numero NSU:" + cmos.getNumeroTransacao());
			CSIDebug.println("MicCriaTransacaoPagamento::processa - opcao:" + cmos.getOpcao());
			CSIDebug.println("MicCriaTransacaoPagamento::processa - operacao:" + cmos.getTipoDeOperacao());
			CSIDebug.println("MicCriaTransacaoPagamento::processa -  estado:" + componente.getStatus().getEstadoAtual().getEstado());
			// A previously reserved NSU is reused only when all five conditions hold: an order is
			// present, the CMOS number is non-zero, the option is 3, the operation is
			// COMPRA_NOVO_VALE and the state is REC_COMPRA_VALE. Any other case takes a fresh
			// number from the store counter.
			if ( pedidoLC != null
				 && cmos.getNumeroTransacao() != 0
					&& cmos.getOpcao() == 3
					&& cmos.getTipoDeOperacao().equals("COMPRA_NOVO_VALE")
					&& componente.getStatus().getEstadoAtual().getEstado().equals("REC_COMPRA_VALE") ) {
				//O Nsu Já deve ter sido reservado, utilizar ele aqui.
				numeroTransacao = cmos.getNumeroTransacao();
				CSIDebug.println("MicCriaTransacaoPagamento::processa - Utilizou o nsu reservado:" + numeroTransacao);
			} else {
				// The per-store identifier comes back as a string and is parsed into the int used
				// as the transaction number and later written to the CMOS.
				numeroTransacao = Integer.parseInt(componente.getConcentradorCadastros().getCadastroTransacoes().getIdentificadorPorLoja(loja));
				CSIDebug.println("MicCriaTransacaoPagamento::processa - Gerou novo NSU:" + numeroTransacao);
			}

			// The transaction is keyed by number, PDV, store and operator, and is stamped with
			// dataMov, which carries the time set above.
			TransacaoPagamentoExtensivel trans = new TransacaoPagamentoExtensivel(numeroTransacao, pdv, dataMov, operador.getChave(),loja);

            trans.setDataAbertura(componente.getDataMovimento());

            // Obtém autorização de usuário
            AutorizacaoUsuario autorizacao = null;
			// The authorizing user is taken from the CMOS only when the macro operation's state
			// requires authorization; otherwise none is recorded on the transaction.
			if (componente.getEstadoMacroOperacao().isPrecisaAutorizar()){
				CSIDebug.println("MicCriaTransacaoPagamento::processa - precisa autorizar");
			    autorizacao = cmos.getAutorizacaoUsuario();
			}

			// Atualiza codigo autorizacao em trans. de venda
			if (autorizacao != null) {
				CSIDebug.println("MicCriaTransacaoPagamento::processa - precisa autorizacao != null");
			    trans.setUsuarioAutorizacao(autorizacao.getChave());
			}

			int numCupom = 0;
			
			// Here the coupon is the next one the printer will print, so a counter of 120 gives
			// 121. The GNF is the non-fiscal counter plus one; if reading it throws, the exception
			// is swallowed and the GNF is left unset.
			if (tipoOperacao.equals("TROCA_FORMA_RECEBTO") || tipoOperacao.equals("PAGAMENTO_CARTAO_PROPRIO")) {
				numCupom = numCupomImp + 1;
				trans.setNumeroCupom(numCupom);

				try {
					trans.setNumeroGNF(imp.getLeituraContadorCupomNaoFiscal()+1);
					CSIDebug.println("MicCriaTransacaopagamento::GNF = " + trans.getNumeroGNF());
				} catch (Exception e) {
				}
				
				CSIDebug.println("MicCriaTransacaopagamento::numCupom da troca= " + numCupom);
			}
			
			// Payment information is set before the PAGAMENTO_CREDIARIO branch because that branch
			// uses its size to compute the coupon.
			trans.setInfoPagamentos(cmos.getInformacoesPagamento());
			
			// The zero-coupon check keeps any coupon that is already set. A consortium
			// continuation uses the next coupon. Without a CMOS credit client and when not
			// offline, the coupon points back to the first installment printed: a counter of 120
			// with three payment entries gives 120 - (3 - 1) = 118. Every other case uses the next
			// coupon.
			if (tipoOperacao != null && tipoOperacao.equals("PAGAMENTO_CREDIARIO") && trans.getNumeroCupom() == 0) {
				if (pagamentoConsorcio) {
					// Somente incrementar,
					// Se for utilizar cliente do empréstimo não usar o último informado
					numCupom = numCupomImp + 1;
				} else if (cmos.getDadosClienteCrediario() == null
				    && !cmos.getOperacaoOff()) {
					// Se não for product_search e não for utilizar cliente do emprestimo (consorcio)
					numCupom = numCupomImp - (trans.getInfoPagamentos().tamanho()-1); //Coloca o cupom da primeira parcela paga
				} else {
					// Produto levado no ato ou utilizar cliente do emprestimo 
					numCupom = numCupomImp + 1;
				}
				trans.setNumeroCupom(numCupom);
				
				try {
					trans.setNumeroGNF(imp.getLeituraContadorCupomNaoFiscal()+1);
					CSIDebug.println("MicCriaTransacaopagamento::GNF = " + trans.getNumeroGNF());
				} catch (Exception e) {
				}
				
				CSIDebug.println("MicCriaTransacaopagamento::numCupom = " + numCupom);
				
				//Adiciona indicação para marcar o pedido como de papa fila
				if(cmos.getPedidoPapaFila() != null && cmos.getPedidoPapaFila().getTipoPedidoPapaFila() == 2){
					trans.setEhPedidoPapaFilaRecebimento("S");
				}
			}

			if (tipoOperacao != null && ( tipoOperacao.equalsIgnoreCase("CREDITO_PESSOAL") || tipoOperacao.equalsIgnoreCase("CONTRATO_AVULSO") || tipoOperacao.equalsIgnoreCase("SEGURO_PREVIDENTE") ) ) {
				// Unlike the other branches, this one reads the printer counter afresh instead of
				// using numCupomImp.
				numCupom = imp.getLeituraNumeroCupom() + 1;
				trans.setNumeroCupom(numCupom);
				
				try {
					trans.setNumeroGNF(imp.getLeituraContadorCupomNaoFiscal()+1);
					CSIDebug.println("MicCriaTransacaopagamento::GNF = " + trans.getNumeroGNF());
				} catch (Exception e) {
				}
				
			}
			
			if (tipoOperacao != null && tipoOperacao.equalsIgnoreCase("CANCELAMENTO_CARTAO_PRESENTE")) {
				// A null item, which is returned when building the cash receipt fails, is skipped,
				// so the transaction is still stored without it.
				ItemPagamento item = criaRecebimentoEmDinheiro((PDV) componente);
				numCupom = numCupomImp + 1;
				trans.setNumeroCupom(numCupom);
				if (item != null) {
					trans.incluiItemPagamento(item);
				}
				
				try {
					trans.setNumeroGNF(imp.getLeituraContadorCupomNaoFiscal()+1);
					CSIDebug.println("MicCriaTransacaopagamento::GNF = " + trans.getNumeroGNF());
				} catch (Exception e) {
				}
				
			}	
			
			// The coupon offset depends on the order. With a PedidoListaCasamento it is two past
			// the counter, so 120 gives 122; without one it is the counter itself, 120.
			if (tipoOperacao != null && tipoOperacao.equalsIgnoreCase("CANCELAMENTO_NOVO_CARTAO_PRESENTE")) {
				if (pedidoLC != null) {
					numCupom = numCupomImp + 2;
				} else {
					numCupom = numCupomImp;	
				}
				trans.setNumeroCupom(numCupom);

				// Receipts are copied only in ESTADO_LISTA_CASAMENTO. CMOS receipts are read with
				// indexes 1 through getNumRecebimento inclusive, and every item gets the same
				// coupon number as text; a count of zero adds no items.
				if (componente.getStatus().getEstadoAtual().getEstado().equals("ESTADO_LISTA_CASAMENTO")) {

					int enuRecebimentos = cmos.getNumRecebimento();
					for (int i=1; i<=enuRecebimentos;i++ ) {
						String strNumCupom = Integer.toString(numCupom);
						Recebimento recebimento = cmos.getRecebimento(i);
						ItemPagamento item = new ItemPagamento(strNumCupom, new Hora(), recebimento);
						trans.incluiItemPagamento(item);
					}
				}
				
				try {
					trans.setNumeroGNF(imp.getLeituraContadorCupomNaoFiscal()+1);
					CSIDebug.println("MicCriaTransacaopagamento::GNF = " + trans.getNumeroGNF());
				} catch (Exception e) {
				}
			}	

			// The order receives numCupom as left by whichever branch ran; for an operation type
			// that none of the branches handles, it is still 0.
			if (pedidoLC != null) {
				DadoInt numeroCupom = new DadoInt();
				numeroCupom.setValor(numCupom);
				pedidoLC.setNumeroCupom(numeroCupom);
				DadoInt tipo = new DadoInt();
				// For COMPRA_NOVO_VALE, the CMOS temporary value is also recorded on the order as
				// the released credit.
				if (cmos.getTipoDeOperacao().equals("COMPRA_NOVO_VALE")) {
					tipo.setValor(28);//Credito vale
					//Indica que o pedido foi pago e a venda do vale está congelada.
					DadoCSIBigDecimal valorTotal = new DadoCSIBigDecimal();
					valorTotal.setValor(cmos.getValorTemporario());
					pedidoLC.setValorCreditoLiberado(valorTotal);
				} else {
					tipo.setValor(29);//Resgate de vale
				}
				pedidoLC.setTipoPagamento(tipo);

				trans.setPedidoListaCasamento(pedidoLC);
			}
			CSIDebug.println("MicCriaTransacaoPagamento::processa - vai incluir transacao no banco");
			// The insert comes before the CMOS update, so if that update fails, the rollback in
			// the inner catch undoes this insert.
			componente.getConcentradorCadastros().getCadastroTransacoes().inclui(trans);

			CSIDebug.println("MicCriaTransacaoPagamento::processa - vai atualizar cmos");
			// Atualiza dados no CMOS necessários ao esboço de transações
			try {
				
				// The transaction number is appended only in the REC_PAGTO_CREDIARIO or
				// RESGATE_PEDIDO states, and only to the last DadosMultiplasTransacoes entry; a
				// non-null list must hold at least one entry here.
				ArrayList listaMultiplasTransacoes =
						cmos.getListaMultiplasTransacoes();
				
				// Incrementar para o estorno do Crediário
		
				if ((listaMultiplasTransacoes != null) 
					&& 
					(componente.getStatus().getEstadoAtual().getEstado()
					.equals("REC_PAGTO_CREDIARIO") || 
					componente.getStatus().getEstadoAtual().getEstado()
					.equals("RESGATE_PEDIDO"))) 
				{
					//descobre última compra feita
					
					int indice = (listaMultiplasTransacoes.size() - 1);		 
					// The first number added marks the entry as cancelable. Writing the list back
					// to the CMOS stores the change.
					DadosMultiplasTransacoes dados = (DadosMultiplasTransacoes)
					listaMultiplasTransacoes.get(indice);
					ArrayList transacoes = dados.getTransacoes();
					
					if (transacoes == null) {
						transacoes = new ArrayList();
					}
						
					if (transacoes.size() == 0) {
						//1o pagamento efetuado
						dados.setCancelavel(true);
					}
					
					transacoes.add(Integer.toString(numeroTransacao));
					
					dados.setTransacoes(transacoes);
					cmos.setListaMultiplasTransacoes(listaMultiplasTransacoes);
					
				}
				
				
				// These keys let later steps find the new transaction. The last-payment key is set
				// for every operation type, while the pending-cancellation key is set only for
				// PAGAMENTO_PENDENTE.
				cmos.setNumeroTransacao(numeroTransacao);
				cmos.setChaveTransacao((ChaveTransacao)trans.getChave());
			
				CSIDebug.println("MicCriaTransacaoPagamento::processa - evento.getIdEvento() = " + evento.getIdEvento());
				if (tipoOperacao != null && tipoOperacao.equalsIgnoreCase("PAGAMENTO_PENDENTE")) {
				    cmos.setChaveTransacaoCancelamentoPendente((ChaveTransacao)trans.getChave());
				}
				CSIDebug.println("MicCriaTransacaoPagamento::processa - numeroTransacao=" + numeroTransacao);
				cmos.setChaveUltimaTransacaoPagamento((ChaveTransacao)trans.getChave());
				
				CSIDebug.println("MicCriaTransacaoPagamento::processa - atualizou cmos");
				
			} catch (ExcecaoNaoLocal e) {
				// A CMOS failure rolls back the insert and is reported as a peripheral error,
				// ERRO3, rather than as a database error; a failing rollback is ignored so the
				// report still goes out.
				try {
					cadBanco.rollbackTransaction();
				} catch (Exception ex) {
				}
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				return 2;
			}			
			// Encerra transação de banco aberta
			cadBanco.commitTransaction();
		}
		catch (ExcecaoLocal e) {
			// Local and non-local database exceptions are handled the same way: rollback, ERRO13,
			// return 2. The commit above is reached only when every step succeeded.
			try {
				cadBanco.rollbackTransaction();
			}catch (Exception ex) {
			}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return 2;
		} catch (ExcecaoNaoLocal e) {
			try {
				cadBanco.rollbackTransaction();
			}catch (Exception ex) {
			}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return 2;
		}

		CSIDebug.println("MicCriaTransacaoPagamento::processa - FIM");

		// É utilizado no empréstimo de consórcio (opção de pagar e continuar) .:. pagamentoConsorcio
		if (cmos.getEstado().getEstado().equals("TROCA_FORMA_RECEBTO") ||  pagamentoConsorcio) {
		    // The CMOS state checked here is the one after all the updates above, not the
		    // operation type read at the start.
		    return 1;
		} else {
		    return 0;
		}
	}

	/*******************************************************************************************************************
	 * Cria um item pagamento com forma de pagamento em dinheiro para atualizar os totalizadores caso haja um
	 * cancelamento de pagamento via cartao presente.
	 ******************************************************************************************************************/
	private ItemPagamento criaRecebimentoEmDinheiro(Componente componente) {
		ItemPagamento item = null;
		Constante constante = null;
		// The CMOS is fetched again from the component rather than passed in, and only its payment
		// information is used.
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		try {
			// If the status constant cannot be found, it stays null and the receipt is built with
			// a null status.
			constante = TiposStatusRecebimento.getConstante("1");
		}
		catch(ExcecaoObjetoInexistente e){
		}
		try {
			// The receipt uses the PDV's default currency, and the cast requires the component to
			// be a PDV.
			Moeda moedaAVista = ((PDV) componente).getConfiguracao().getMoedaPadrao();
			Recebimento recebimentoAVista = new RecebimentoAVista();
			recebimentoAVista.setMoedaUtilizada(moedaAVista.getMoedaTransacao());
			recebimentoAVista.setFormaRecebimentoAssociada(new ChaveInteira(1));
			recebimentoAVista.setIdFormaImpressora(Mensagens.getDescricao("INST001"));
			recebimentoAVista.setTipoForma(1);
			recebimentoAVista.setStatus(constante);
			
			ConjuntoInformacoesPagamento cjInfo = cmos.getInformacoesPagamento();
			CSIBigDecimal valorPagto = CSIBigDecimal.getZero();
			// The gross value is the sum of every payment entry: entries of 50.00 and 30.00 give
			// 80.00, and with no entries it stays zero.
			Enumeration enumer = cjInfo.elementos();
			
			while (enumer.hasMoreElements()) {
				InformacoesPagamento info = (InformacoesPagamento) enumer.nextElement();
				valorPagto = valorPagto.add(info.getValorPagamento());
			}
			
			recebimentoAVista.setValorBruto(valorPagto);
			recebimentoAVista.setValorBrutoMoedaUtilizada(valorPagto);
				
			RecebimentoGenerico dadoRecebimento = null;
				
			// The generic record repeats that total, with code 0, the movement date and an empty
			// set of generic data.
			dadoRecebimento = new RecebimentoGenerico(valorPagto);
			dadoRecebimento.setCodigo(0);
			dadoRecebimento.setData(componente.getDataMovimento());
			dadoRecebimento.setDadosGenericos(new ConjuntoDadosGenericos());
			((RecebimentoAVista) recebimentoAVista).setRecebimento(dadoRecebimento);
				
			// The item uses coupon "0". Any ExcecaoP2k raised while building leaves item null,
			// which the caller checks.
			item = new ItemPagamento("0", new Hora(), recebimentoAVista);
		}
		catch (ExcecaoP2k e) {
		}
		return item;
	}

	/*******************************************************************************************************************
	 * Busca a transacao original de pagamento e insere os itens pagamentos de cartao proprio existentes nela na tabela
	 * hashContratosDadosSeguro do cmos.
	 ******************************************************************************************************************/
	private void resgataItemPagamento(Componente componente, GerenciadorCMOS cmos) {
		CADBancoTransacoes cadTransacoes = null;
		TransacaoPagamento transacaoPagamento = null;
		try {
			cadTransacoes = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
		} catch (ExcecaoLocal ex) {
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", ex, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
		}
		try {
			cadTransacoes.beginTransaction(6);
			try {
			    CSIDebug.println("MicCriaTransacaoPagamento :: resgataItemPagamento - vai buscar");
				// The original transaction is looked up by the key currently held in the CMOS.
				// When it is missing or the lookup fails fatally, the transaction is rolled back
				// and transacaoPagamento stays null.
				transacaoPagamento = (TransacaoPagamento) componente.getConcentradorCadastros().getCadastroTransacoes().busca(cmos.getChaveTransacao());
				CSIDebug.println("MicCriaTransacaoPagamento :: resgataItemPagamento - buscou");
			} catch (ExcecaoObjetoInexistente ex) {
				try {
					cadTransacoes.rollbackTransaction();
				} catch (ExcecaoLocal e2) {
				}
			} catch (ExcecaoCADFatal ex1) {
				try {
					cadTransacoes.rollbackTransaction();
				} catch (ExcecaoLocal e2) {
				}
			}

			// Encerra transação de banco aberta
			cadTransacoes.commitTransaction();
		}catch (ExcecaoLocal ex) {
			try {
				cadTransacoes.rollbackTransaction();
			}catch (ExcecaoLocal e2) {
			}
		} catch (Exception ex1) {
			try {
				cadTransacoes.rollbackTransaction();
			}catch (ExcecaoLocal e2) {
			}
		}

		// Transacao original nao encontrada
		if (transacaoPagamento == null) {
			// Without the original transaction, the CMOS table is left as it was.
			return;
		}

		Enumeration enumeration = transacaoPagamento.getItensPagamento().elementos();
		DadosSeguro dadosSeguro = null;
		// A new table replaces the CMOS contents as a whole, so entries from an earlier call are
		// not kept.
		Hashtable hashContratosDadosSeguro = new Hashtable();
		// Because this is declared outside the loop, an item whose receipts carry no
		// NUMERO_CONTRATO is stored under the previous item's contract, or under this initial
		// value. An item with a duplicate contract number overwrites the earlier entry.
		String numeroContrato = "";
		while (enumeration.hasMoreElements()) {
			Object object = enumeration.nextElement();
			// The card form code comes from the general parameter and is re-read for each item;
			// 998 is kept when the parameter is missing or not numeric.
			int formaTemp = 998;
			try {
				formaTemp = Integer.parseInt(ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO") );
			}
			catch(NumberFormatException e) {
				e.printStackTrace();
			}
			catch(ExcecaoObjetoInexistente e) {
				e.printStackTrace();
			}
			// Only extensible items whose receipt form matches that code are used. Their receipt
			// is cast to RecebimentoAPrazo and their form key to ChaveInteira.
			if (object instanceof ItemPagamentoExtensivel && formaTemp ==
			    ((ChaveInteira)((ItemPagamentoExtensivel)object).getRecebimento().getFormaRecebimentoAssociada()).getValor()) {
			    ItemPagamentoExtensivel itemPagamentoExtensivel= (ItemPagamentoExtensivel)object;
			    RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo) ((ItemPagamentoExtensivel)object).getRecebimento();
			    ConjuntoDadosRecebimento cj = recAPrazo.getRecebimentos();
			    if (cj != null) {
				Enumeration en = cj.elementos();
				RecebimentoGenerico recGenerico = null;
				if (en != null) {
					while (en.hasMoreElements()) {
						recGenerico = (RecebimentoGenerico) en.nextElement();
						// The loop stops at the first receipt that has generic data, whether or
						// not that data holds a contract number.
						if (recGenerico!= null && recGenerico.getDadosGenericos() != null) {
		                    DadoGenerico dadoGenerico = null;
		                    try {
							dadoGenerico = recGenerico.getDadosGenericos().busca(new ChaveString("NUMERO_CONTRATO"));
							} catch (ExcecaoObjetoInexistente e) {
								e.printStackTrace();
							}
		                    if (dadoGenerico != null) {
		                    numeroContrato =
				                    ( (DadoString) (dadoGenerico.
				                                    getConteudo())).getValor();
		                    }
					            CSIDebug.println("MicAtualizacaoTotaisCancAnulDevTroca::valor seguro associado ao rec - " + numeroContrato);
		                    break;
		                    
						}
				    }
			    }
			}
			   // The item's insurance code, value, seller, plan and receipt code are stored under
			   // the current contract number.
			   dadosSeguro = new DadosSeguro(itemPagamentoExtensivel.getCodigoSeguro(), itemPagamentoExtensivel.getValorSeguro(), itemPagamentoExtensivel.getVendedorSeguro(), itemPagamentoExtensivel.getRecebimento().getPlanoUtilizado() , itemPagamentoExtensivel.getRecebimento().getCodigo() );
			   hashContratosDadosSeguro.put(numeroContrato, dadosSeguro);
			}
		}

		try {
			// A CMOS failure here is only printed, and the caller carries on without the table.
			cmos.setHashContratosDadosSeguro(hashContratosDadosSeguro);
		} catch (ExcecaoNaoLocal e1) {
			CSIDebug.println("" + e1);
		}

	}

}
