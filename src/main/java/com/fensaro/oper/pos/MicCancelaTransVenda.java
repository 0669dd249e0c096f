/*
 * Cancels the most recent sale on a point-of-sale terminal and resets the terminal for the next
 * receipt. processa reads the current receipt number from the fiscal printer and loads the sale
 * whose key the CMOS manager holds as the last sale. Inside one transactions-database transaction
 * it counts the sale's non-cancelled items, marks the sale "cancelada", records a
 * TransCancComReceb, adds to the cancellation totals and cancels any linked integration orders.
 * After the commit it lowers the operator's item total, frees serial numbers through
 * liberaSerialNumber in a separate serial-number transaction, and clears the CMOS sale state.
 * atualizaTotalCancelamento and atualizaTotalDesconto adjust the per-operator value totals kept in
 * the CMOS.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.components.sdi.processadorInformacoes.ServicoIntegracaoPedido;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.CadastroProdutoSerialNumber;
import com.fensaro.info.produtos.ChaveProdutoSerialNumber;
import com.fensaro.info.produtos.ProdutoSerialNumber;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalValorOperador;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalValorOperacao;
import com.fensaro.info.transacoes.operacional.TotalValorOperador;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EmissaoCupom;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemLido;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.NumeroSerial;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransCancComReceb;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.produtoSerialNumber.CADBancoProdutoSerialNumber;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.sdi.SDIException;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Enumeration;

/**
 * Micro-operation run through processa; it declares no instance fields, so everything it reads or
 * changes lives in the component, its CMOS manager and the databases.
 */
public class MicCancelaTransVenda extends MicroOperacao
{
	private static final String PROPRIEDADES             = "servicoEntradaPedido";
	private static final String FTP_SERVER               = "FTP_SERVER";
	private static final String FTP_LOGIN                = "FTP_LOGIN";
	private static final String FTP_PASSWORD             = "FTP_PASSWORD";
	private static final String FTP_PORTNUMBER           = "FTP_PORTNUMBER";
	private static final String FTP_DIR                  = "FTP_DIR";
	private static final String ERRO_FTP                 = "ERRO27";

	private static final String HOST_INVALIDO            = "FTPE01";
	private static final String PORTA_INVALIDA           = "FTPE02";
	private static final String HOST_NAO_ENCONTRADO      = "FTPE03";
	private static final String ARGUMENTO_INVALIDO       = "FTPE04";
	private static final String USUARIO_INVALIDO         = "FTPE05";
	private static final String SENHA_INVALIDA           = "FTPE06";
	private static final String NOME_ARQUIVO_INVALIDO    = "FTPE07";
	private static final String NOME_DIRETORIO_INVALIDO  = "FTPE08";
	private static final String ARQUIVO_NAO_ENCONTRADO   = "FTPE09";
	private static final String ERRO_EFETUANDO_DOWNLOAD  = "FTPE10";
	private static final String ERRO_EFETUANDO_UPLOAD    = "FTPE11";
	private static final String ARQUIVO_INVALIDO         = "TRVE19";
	private static final String EXTENSAO_CSI             = ".csi";
	private static final String EXTENSAO_PAG             = ".pag";
	private static final char   ZERO                     = '0';
	
	/**
	 * Used both as the key passed to MensagensPDV.getDescricao for the error text and as the code
	 * handed to trataExcecaoMic when the serial-number databases are unavailable.
	 */
	private static final String ERRO_SERIAL_NUMBER 		 = "PDV291";
	
public MicCancelaTransVenda()
{
   super();
}

/**
 * Returns 0 on success, 1 when resetting the CMOS fails after the commit, and 2 for failures in
 * the component cast, printer read, transactions database, cast of the stored sale, or operator
 * totals lookup.
 */
public int processa(Componente cp, EventoTransicaoEstado evento, ParametroMacroOperacao mo)
{
	CSIDebug.println("MicCancelaTransVenda :: processa -> INICIO");

	ControladorPerifericos cont     = cp.getPerifericos();
	GerenciadorCMOS        cmos     = (GerenciadorCMOS)cont.getCmos();
	PDV                    pdv      = null;
	String                 loja     = cp.getConfiguracao().getCodigoLoja();
	String                 numComp  = String.valueOf(cp.getConfiguracao().getNumeroComponente());	
	// numeroItensVendido counts non-cancelled read items, quantidadeItens sums their quantities,
	// and numeroItens later receives the operator's item total after the subtraction; all three
	// feed the CMOS reset at the end.
	int numeroItensVendido = 0;
	int numeroItens=0;
	CSIBigDecimal quantidadeItens = CSIBigDecimal.getZero();
	
	try
	{
		// A component that is not a PDV ends the operation with code 2 before the printer or any
		// database is touched.
		pdv = (PDV)cp;

	}
	catch(ClassCastException exception)
	{
		CSIDebug.println("MicCancelaTransVenda :: processa -> ClassCastExcedption1");

		TransacaoErroDadoInvalido transacaoErro = null;

		transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), cp.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, this.getNumeroTransacao(cp), numComp, loja);

		cp.trataExcecaoMic(transacaoErro, "ERRO18");

		return 2;
	}

	GerenciadorImpressoraPDV imp = cp.getPerifericos().getGerenciadorImpressora();
	int numeroCupomAtual = 0;

	try
	{
		// The receipt number is read before the database transaction opens, so a printer failure
		// returns 2 with nothing written.
		numeroCupomAtual = imp.getLeituraNumeroCupom();
	}
	catch(ExcecaoNaoLocal exception)
	{
		TransacaoErroPerifericos transacaoErro = null;

		transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", exception, cp.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, this.getNumeroTransacao(cp), numComp, loja);

      cp.trataExcecaoMic(transacaoErro, "ERRO4");

		CSIDebug.println("MicCancelaTransVenda :: processa -> Erro na leitura do numero do cupom");

      return 2;
	}

	ConcentradorCadastrosComponente concentrador = cp.getConcentradorCadastros();
	CADBancoTransacoes              cadBanco     = null;
	TransacaoVenda                  trans        = null;

	try
	{
		CSIDebug.println("MicCancelaTransVenda :: processa -> Vou abrir banco de transacoes");
		cadBanco = cp.getConcentradorCadastros().getCadastroBancoTransacoes();
		// Opened before the sale is read so the status change, the cancellation record and the
		// totals all commit together at commitTransaction, or are undone by the rollback in the
		// catch blocks below.
		cadBanco.beginTransaction(7);
		CSIDebug.println("MicCancelaTransVenda :: processa -> Abri banco de transacoes");

		TLog tlog = concentrador.getCadastroTransacoes();
		TLogVenda tlogVenda = concentrador.getCadastroTransacoesVenda();

		// The sale to cancel is found only through the key the CMOS stored as the last sale; if
		// that key yields a transaction that is not a TransacaoVenda, the ClassCastException is
		// handled below with a rollback and code 2.
		ChaveTransacao chaveTrans = cmos.getChaveUltimaTransacaoVenda();
		trans = (TransacaoVenda)tlogVenda.busca(chaveTrans);
		
		// Walks every event of the sale; only ItemLido events change the counters, and items whose
		// status is "cancelada" were already taken out of the totals and are skipped.
		ConjuntoEventoTransacao conjTemp = trans.getConjuntoEventoTransacoes();
		if (conjTemp != null)
		{
			Enumeration enumTemp = conjTemp.elementos();
			EventoTransacao evTemp = null;
			while (enumTemp.hasMoreElements())
			{
				evTemp = (EventoTransacao) enumTemp.nextElement();
				if (evTemp != null)
				{
					conjTemp.busca(evTemp.getChave());
					if (evTemp instanceof ItemLido)
					{
						ItemLido itemLidoTemp = (ItemLido) evTemp;
						String status = itemLidoTemp.getStatus();
						
						//Caso o item nao tenha sido cancelado entao:
						if(!status.equals("cancelada")){
							//Incrementa-se o numero de itens vendidos.
							numeroItensVendido++;							
						}
						
						//
						// Se for item registrado
						//
						if (itemLidoTemp instanceof ItemRegistrado)
						{
							ItemRegistrado itemRegTemp = (ItemRegistrado) itemLidoTemp;
							
							//Caso o item nao tenha sido cancelado entao:
							if(!status.equals("cancelada")){

								// Verifica se eh item de pesovariavel
								boolean ePesoVariavel = false;

								// Variable-weight products count as one unit each whatever was
								// weighed: 1.250 kg of a product listed in getProdsPesoVariavel
								// adds 1, while 3 units of an ordinary product add 3.
								ArrayList prodsPesoVariavel = cmos.getProdsPesoVariavel();
								ePesoVariavel =  prodsPesoVariavel.contains( itemRegTemp.getItem().getProduto().getCodigoAutomacao() ); 						

								if( ePesoVariavel )
								{
									quantidadeItens = quantidadeItens.add(CSIBigDecimal.getUm());
								}
								else
								{
									quantidadeItens = quantidadeItens.add( itemRegTemp.getItem().getQuantidade() );   
								}								
							}							
							// aqui podem ser feitas operacoes que dependam do cast
							// para ItemRegistrado
							if (itemRegTemp != null)
							{
								if (itemRegTemp.getItem() != null)
								{
									NumeroSerial numSerTemp = itemRegTemp.getItem().getNumeroSerial();
									if (numSerTemp != null)
									{
										String numeroSerial = numSerTemp.getChaveString();
									}
									if (itemRegTemp.getItem().getProduto() != null)
									{
										if (itemRegTemp.getItem().getProduto().getNscu() != null)
										{
											String codigoNscu     = itemRegTemp.getItem().getProduto().getNscu().getCodigo();
											String digVerificador = itemRegTemp.getItem().getProduto().getNscu().getDigitoVerificador();
										}
									}
								}
							}
						}
						//
						// Se for item nao cadastrado
						//
						else if (itemLidoTemp instanceof ItemNaoCadastrado)
						{
							// Items sold without a catalogue entry carry their own quantity, which
							// is added as is.
							ItemNaoCadastrado itemNaoCadTemp = (ItemNaoCadastrado) itemLidoTemp;

							//Caso o item nao tenha sido cancelado entao:
							if(!status.equals("cancelada")){								
								quantidadeItens = quantidadeItens.add(itemNaoCadTemp.getQuantidade());
							}
						}
					}
				}
			}
		}
		
		TransacaoVenda venda = trans;
		// The status is changed on the loaded object and written back in the same transaction, so
		// the sale and its cancellation record stay consistent if the commit fails.
		trans.setStatus("cancelada");
		tlogVenda.atualiza(trans);

		Data       dataTrans        = new Data();
		Usuario    operTrans        = cmos.getOperador();
		int        contEvTrans      = cmos.getContadorEventoTransacao();
		String     nsu              = String.valueOf(contEvTrans);
		Data       dataMov          = cp.getDataMovimento();
		// The movement date keeps its day but takes the wall-clock hour of this cancellation.
		dataMov.setHora(dataTrans.getHora());

		//
		// numero do cupon original. Sem soma 1
		//
		int numeroCupomCancelado = 0;

		// The cancelled receipt is the one before the printer's current number: a reading of 120
		// gives 119, while a reading of 1 or 0 leaves it at 0.
		if ((numeroCupomAtual - 1) > 0)
		{
		  numeroCupomCancelado = numeroCupomAtual - 1;
		}

		EmissaoCupom emissaoCupom = new EmissaoCupom(nsu, dataTrans.getHora());
		emissaoCupom.setNumeroCupom(numeroCupomCancelado);

		//
		// numero usado para a transacao de cancelamento
		//
		int numeroCupomCancelamento = numeroCupomAtual;
		// The cancellation's own receipt number is the current one plus 1 only when the CMOS holds
		// no return reason; with 120 it becomes 121 without a reason and stays 120 with one.
		if (cmos.getMotivoDevolucao() == null)
		{
		  numeroCupomCancelamento = numeroCupomCancelamento + 1;
		}

		// The per-store identifier comes back as a string and must parse as a decimal integer;
		// Integer.parseInt throws NumberFormatException otherwise, and that exception is not one
		// of those caught below.
		int    numTrans  = Integer.parseInt(cp.getConcentradorCadastros().getCadastroTransacoes().getIdentificadorPorLoja(loja));

		// The cancellation record points back to the cancelled sale by key and opens on the
		// movement date taken before the hour was changed above.
		TransCancComReceb tCanc = new TransCancComReceb(numTrans, numComp, dataMov, operTrans.getChave(), emissaoCupom, loja, numeroCupomCancelamento);
		tCanc.setTransacaoCancelada(trans.getChave());
		tCanc.setDataAbertura(cp.getDataMovimento());

		AutorizacaoUsuario autorizacao = null;

		// When the current macro-operation requires authorization, the supervisor authorization
		// stored in the CMOS is used; otherwise the authorization given at operator entry is used.
		// If neither is present, the record has no authorizing user.
		if(cp.getEstadoMacroOperacao().isPrecisaAutorizar())
		{
			autorizacao = cmos.getAutorizacaoUsuario();
		}
		else
		{
			autorizacao = cmos.getAutorizacaoUsuarioEntradaOperador();
		}

		if(autorizacao != null)
		{
			tCanc.setUsuarioAutorizacao(autorizacao.getChave());
		}

		// After the record is added, the CMOS keeps both the cancelled sale's key and the new
		// cancellation's key as the current transaction; the cancelled key is cleared again during
		// the reset below.
		tlog.inclui(tCanc);
		cmos.setChaveTransVendaCanc(chaveTrans);
		cmos.setChaveTransacao((ChaveTransacao)tCanc.getChave());
		
		// totalizadores de cupons fiscais
		cmos.setTotalCuponsCancelados( cmos.getTotalCuponsCancelados().add( trans.getValorTotalCupom() ) );
		
		try
		{
			// A failure here is reported with ERRO3 but does not stop the cancellation; the commit
			// below still runs.
			atualizaTotalCancelamento(cmos, trans);
		}
		catch(ExcecaoP2k exception)
		{
			TransacaoErroPerifericos transacaoErro = null;
			transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", exception, cp.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, this.getNumeroTransacao(cp), cp.getConfiguracao().getNumeroComponente(), cp.getConfiguracao().getCodigoLoja());
			cp.trataExcecaoMic(transacaoErro, "ERRO3");

		}
			
		// The sale must be a TransVendaComPedido; any other class throws ClassCastException, which
		// rolls back the whole cancellation and returns 2.
		TransVendaComPedido transPedido = (TransVendaComPedido)trans;
		ConjuntoString cjPedidos = transPedido.getPedidosProcessados();
		// efetua o cancelamento no componente gerenciador de integração
		try{
			// Orders are cancelled in the integration service only when TIPO_RESGATE_PEDIDO,
			// trimmed and ignoring case, is "resgatePedidoSDI" and the sale has processed orders.
			// An SDIException leaves the loop, so orders after the failing one are not cancelled.
			if (ParametrosGeraisPDV.getDescricao("TIPO_RESGATE_PEDIDO").trim().equalsIgnoreCase("resgatePedidoSDI")
			        && cjPedidos != null && cjPedidos.tamanho() > 0){
				ServicoIntegracaoPedido servico = ServicoIntegracaoPedido.getMyInstance();
				Enumeration enumeration = cjPedidos.elementos();
				while (enumeration.hasMoreElements()) {
					servico.cancelaPedido(loja, (String) enumeration.nextElement());
				}
			}
		}catch (SDIException ex) {
			// falha no cancelamento dos pedidos e ignorada
		}

		cadBanco.commitTransaction();

	}
	catch(ExcecaoLocal exception)
	{
		try
		{
   		// Rollback errors are swallowed so the original failure is still reported; this also
   		// covers the case where cadBanco is still null because fetching it failed.
   		cadBanco.rollbackTransaction();

		}
		catch(Exception e)
		{
		}

		TransacaoErroBd transacaoErro = null;
		transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", exception, cp.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, this.getNumeroTransacao(cp), numComp, loja);
		cp.trataExcecaoMic(transacaoErro, "ERRO13");

		CSIDebug.println("MicCancelaTransVenda :: processa -> ExcecaoLocal1");

		return 2;
	}
	catch(ExcecaoNaoLocal exception)
	{
		try
		{
   		cadBanco.rollbackTransaction();

		}
		catch(Exception e)
		{
		}

		TransacaoErroBd transacaoErro = null;
		transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", exception, cp.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, this.getNumeroTransacao(cp), numComp, loja);
		cp.trataExcecaoMic(transacaoErro, "ERRO13");

		CSIDebug.println("MicCancelaTransVenda :: processa -> ExcecaoNaoLocal2");
		
		return 2;
	}
	catch(ClassCastException exception)
	{
		try
		{
   		cadBanco.rollbackTransaction();

		}
		catch(Exception e)
		{
		}

		TransacaoErroDadoInvalido transacaoErro = null;
		transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), cp.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, this.getNumeroTransacao(cp), numComp, loja);
		cp.trataExcecaoMic(transacaoErro, "ERRO18");

		CSIDebug.println("MicCancelaTransVenda :: processa -> ClassCasException2");

		return 2;
	}
	CSIDebug.println("MicCancelaTransVenda :: processa -> Numero de itens vendidos e nao cancelados ="+numeroItensVendido);

	ConjuntoTotalOperador totais           = null;
	TotalOperador         tOperador        = null;
	TotalOperacao         tOperacao        = null;
	// The differentiator together with the operator key selects which operator total in the CMOS
	// set is changed.
	int                   diferenciador    = cmos.getDiferenciadorChave();

	try
	{
		totais = cmos.getConjuntoTotalOperador();
		tOperador = totais.buscaOtimizada(cmos.getOperador().getChave(), diferenciador);
		tOperacao = tOperador.buscaOtimizadaTotalOperacao("VENDA_CUPOM_FISCAL");
	
		// Removes this sale's items from the operator's fiscal-receipt count: a total of 50 with 4
		// non-cancelled items becomes 46, and that value is later copied into the CMOS item count.
		tOperacao.setNumeroItens(tOperacao.getNumeroItens()-numeroItensVendido);
		numeroItens = tOperacao.getNumeroItens();
	}
	catch(ExcecaoLocal exception)
	{
		TransacaoErroDadoInvalido transacaoErro = null;
		transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", exception, cp.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, this.getNumeroTransacao(cp), cp.getConfiguracao().getNumeroComponente(), cp.getConfiguracao().getCodigoLoja());
		cp.trataExcecaoMic(transacaoErro, "ERRO18");

		return 2;
	}

		// grava os totais do operador; falhas sao ignoradas
		try {
			// Writes the changed operator total back into the set; because the cancellation is
			// already committed, a failure here is deliberately not reported.
			totais.atualizaElemento(tOperador, diferenciador);
		} catch( ExcecaoLocal ea ){ }

	// liberaSerialNumber opens its own transaction after the sale cancellation has committed, so a
	// serial-number problem cannot undo the cancellation; it reports its own errors and returns 0.
	try
	{
		
//		atualiza CMOS, libera Seria Numbers se necessário
		liberaSerialNumber( cp, trans, loja );
		
		cmos.setTotalDivida(CSIBigDecimal.getZero());
		cmos.setValorTotal(CSIBigDecimal.getZero());
		
		// The pending order is kept while the order-cancellation flow is active, since that flow
		// still needs it.
		if ( ! cmos.getIsFluxoCancelamentoPedidosPapaFila() )
		{
			cmos.setPedidoPapaFila(null);
		}	
			
		// The quantity counter drops by the quantities tallied above: 10 units in the CMOS minus a
		// sale of 4 leaves 6.
		cmos.setNumeroItensQuantidade( cmos.getNumeroItensQuantidade().subtract( quantidadeItens ) );
		cmos.setNumeroItens( numeroItens);

		cmos.limpaEventoTransacao();
		cmos.setContadorEventoTransacao(0);
		cmos.setDescontoVenda(CSIBigDecimal.getZero());
		cmos.setConjuntoParcela(null);
		cmos.setMoeda(null);
		cmos.setForma(null);
		cmos.setPlanoPagamento(null);
		cmos.setEntradaAcumulada(CSIBigDecimal.getZero());
		cmos.setTotalDesconto(CSIBigDecimal.getZero());
		cmos.setTotalDivida(CSIBigDecimal.getZero());
		cmos.setTotalNaoFiscal(CSIBigDecimal.getZero());
		cmos.setTrocoRecebimento(CSIBigDecimal.getZero());
		cmos.setValorTotal(CSIBigDecimal.getZero());
		cmos.setDataInicioCupom(null);
		// Clearing both keys detaches the CMOS from the cancelled receipt, so later operations
		// find no last sale to cancel.
		cmos.setChaveTransVendaCanc(null);
		cmos.setChaveUltimaTransacaoVenda(null);
		cmos.setPodeCancelar(false);
		cmos.setPodeCancelarTEF(false);
		cmos.setCupomAberto(false);
		cmos.setPedidoHibrido(false);
		cmos.setTotalBrutoRecebido(CSIBigDecimal.getZero());
		
		// In the order-cancellation state the sale order and, further down, the operation type are
		// kept for the rest of that flow.
		if(!cmos.getEstado().getEstado().equals("ESTADO_CANCELAMENTO_PEDIDO"))
		{
			cmos.setPedidoVenda(null,null);
		}
		
		cmos.removePedidosVenda();
		cmos.setNumeroCupomGravado(false);
		cmos.setTotalBrutoRecebido(CSIBigDecimal.getZero());

		cmos.setNumeroTransVenda(-1);
		cmos.setFlagSerialNumber(0);
		cmos.setVendaPedido(false);

		cmos.setTelefone(null); 
		cmos.setCpfCgc(null);
		cmos.setIdentidade(null);

		cmos.setContadorPagamentos(0);
		cmos.setNumDoctoPagamento(null);

		if(!cmos.getEstado().getEstado().equals("ESTADO_CANCELAMENTO_PEDIDO"))
		{
			cmos.setTipoDeOperacao(null);
		}

		cmos.setNomeCliente(null);
		cmos.setCpfCgcCliente(null);
		cmos.setEnderecoCliente(null);

		cmos.setCodigoExterno(null);

		cmos.excluiLinhasEmEsnUtilizados();
		
		cmos.removeRecebimentos();
		
		cmos.setEventoRecebimento(null);
		
		cmos.limpaFilaEventosRecebimento();
		cmos.limpaFilaEventosRecebimentoExcluidosNovoRotativo();
		
		cmos.setMapItemValorAReceber(null);
		
		cmos.setInformacoesPagamento(null);
		
		// dados referentes ao pagamento Crediario
		cmos.setDadosPagamentoCrediario(null);
		cmos.setConjuntoDadosPagamentoCrediario(null);
	
	}
	catch(ExcecaoNaoLocal exception)
	{
		CSIDebug.println("MicCancelaTransVenda :: processa -> ExcecaoNaoLocal1");

		TransacaoErroPerifericos transacaoErro = null;
		transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", exception, cp.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, this.getNumeroTransacao(cp), cp.getConfiguracao().getNumeroComponente(), cp.getConfiguracao().getCodigoLoja());
		cp.trataExcecaoMic(transacaoErro, "ERRO3");

		// Code 1 marks a failure after the database work was already committed, unlike the code-2
		// paths, which leave the cancellation unrecorded.
		return 1;
	}

	CSIDebug.println("MicCancelaTransVenda :: processa -> FIM");

	return 0;

   }
	
	
	/**
	 * libera os <code>SerialNumber</code>s dos produtos informados 
	 * na transação <code>trans</code>
	 * @param cp - <code>Componente</code>
	 * @param trans - <code>TransacaoVenda</code>
	 * @param loja - codigo da loja
	 * @return sempre 0
	 */
	public final int liberaSerialNumber( Componente cp, TransacaoVenda trans, String loja )
	{
		
		CSIDebug.println( "MicCancelaTransVenda :: processa -> Tratando dos seriais numbers" );

		CodGeral codigo = null;
		NumeroSerial numeroSerial = null;
		String serialNumber = "";

		// banco de dados de produtos serial numbers
		CADBancoProdutoSerialNumber cadBancoProdutos = null;

		// registro de produto serial number
		ProdutoSerialNumber prodSN = null;

		// inicia o status
		byte status = (byte) 0;

		// Both the serial-number database and its registry must be available; otherwise nothing is
		// changed and the error is reported under ERRO_SERIAL_NUMBER.
		try
		{
			
			cadBancoProdutos = cp.getConcentradorCadastros().getCadastroBancoProdutoSerialNumber();
			CadastroProdutoSerialNumber cadastroProdutoSN = cp.getConcentradorCadastros().getCadastroProdutoSerialNumber();

			if( cadBancoProdutos != null && cadastroProdutoSN != null )
			{

				// Comecando a transacao			
				cadBancoProdutos.beginTransaction( 7 );

				// inicializando a chave
				ChaveProdutoSerialNumber chave = null;

				// With a null sale the transaction is still opened and committed, with no changes.
				if ( trans != null)
				{
					
					ConjuntoEventoTransacao conjunto = trans.getConjuntoEventoTransacoes();
					if (conjunto != null)
					{
	
						// Evento Transacao do item
						EventoTransacao eventoTransacao = null;
	
						// Enumerator
						Enumeration enumeration = conjunto.elementos();
	
						while ( enumeration.hasMoreElements() )
						{

							// Pegando o proximo elemento
							eventoTransacao = ( EventoTransacao ) enumeration.nextElement();
							
							// Procurando pelo item registrado
							if (eventoTransacao instanceof ItemRegistrado)
							{
								
								// Convertendo o eventoTransacao para ItemRegistrado
								ItemRegistrado itemReg = (ItemRegistrado) eventoTransacao;

								// Pegando os itemReg
								if (itemReg != null && itemReg.getItem() != null)
								{

									// Logando
									CSIDebug.println( "MicCancelaTransVenda :: processa -> Item lido" );
	
									// Chamando da classe Item o getNumeroSerial - Pegando o numero serial
									numeroSerial = itemReg.getItem().getNumeroSerial();
	
									// Only logs whether the serial is absent or empty; items
									// without a non-empty serial are skipped by the check below.
									if ( numeroSerial == null )
									{
										CSIDebug.println( "MicCancelaTransVenda :: processa -> Numero Serial = NULL" );
									}
									else
									{
										CSIDebug.println( "MicCancelaTransVenda :: processa -> Numero Serial ="+ numeroSerial.toString() +"=" );
										CSIDebug.println( "MicCancelaTransVenda :: processa -> Eh Vazio? = " + numeroSerial.toString().equals( "" ) );
									}

									// Se o numero serial for diferente de vazio deve tratá-lo
									if ( numeroSerial != null && !numeroSerial.toString().equals( "" ) ) {

										serialNumber = numeroSerial.toString();
										
										if ( itemReg.getItem().getProduto() != null )
										{
											
											// The lookup key combines the product's NSCU code, the
											// store code and the serial string, so the same serial
											// in another store or on another product is a
											// different record.
											codigo = itemReg.getItem().getProduto().getNscu();											
											chave = new ChaveProdutoSerialNumber( codigo, loja, serialNumber );
											
											CSIDebug.println( "MicCancelaTransVenda :: processa -> Vou buscar produto na base de produtos serial number" );
				
											CSIDebug.println( "MicCancelaTransVenda :: processa() -> codigo =" + codigo + "=" );
											CSIDebug.println( "MicCancelaTransVenda :: processa() -> loja =" + loja + "=");
											CSIDebug.println( "MicCancelaTransVenda :: processa() -> numer Serial =" + numeroSerial + "=" );
	
											try
											{
												// buscando o produto
												prodSN = cadastroProdutoSN.busca(chave);
												
												CSIDebug.println( "MicCancelaTransVenda :: processa -> Busquei" );
	
												// se achou altera o status para disponivel
												status = prodSN.getStatusSerialNumber();
												
												CSIDebug.println( "MicCancelaTransVenda :: processa -> Status = " + status );
	
												// Only records in status 2 are set back to 0; a
												// serial in any other status is left unchanged.
												if ( status == (byte) 2) {
													
													// altera o status para disponivel
													prodSN.setStatusSerialNumber( (byte) 0 );
													
													CSIDebug.println( "MicCancelaTransVenda :: processa -> Setei status para DISPONIVEL (0)" );
													
					
													// atualiza o registro
													cadastroProdutoSN.atualiza( prodSN );
				
													CSIDebug.println( "MicCancelaTransVenda :: processa -> Alterei status para DISPONIVEL" );
												}
	
											}
											catch ( Exception e )
											{
												CSIDebug.println( "MicCancelaTransVenda :: processa -> Bomba..." );
												e.printStackTrace();
											}
										}
									}
								}
							}
						}
					}
				}

				// efetivando as alteracoes
				cadBancoProdutos.commitTransaction();
			}
			else
			{
				
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao( MensagensPDV.getDescricao( ERRO_SERIAL_NUMBER ), new ExcecaoLocal( "Erro no acesso ao banco de produtos" ), cp.getEstadoMacroOperacao(), new String[] {this.getClass().getName() }, this.getNumeroTransacao( cp ), cp.getConfiguracao().getNumeroComponente(), cp.getConfiguracao().getCodigoLoja() );
				
				cp.trataExcecaoMic( transacaoErro, ERRO_SERIAL_NUMBER );
			}
		}
		catch ( ExcecaoP2k exception )
		{
			// Rollback errors are swallowed so the original failure is still reported through
			// trataExcecaoMic.
			try
			{
				// Cancelando a transacao
				cadBancoProdutos.rollbackTransaction();
			}
			catch ( Throwable f )
			{
			}
			TransacaoErroBd transacaoErro = null;
			
			transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", exception, cp.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, this.getNumeroTransacao(cp), cp.getConfiguracao().getNumeroComponente(), cp.getConfiguracao().getCodigoLoja());
			
			cp.trataExcecaoMic( transacaoErro, MensagensPDV.getDescricao(ERRO_SERIAL_NUMBER) );
		}
		return 0;
		
	}	
	
	/**
	 * Adds the full value of the cancelled receipt to the operator's cancellation total. The
	 * receipt type picks the bucket: "não-fiscal" goes to VENDA_CUPOM_NAO_FISCAL, and anything
	 * else, including null, goes to VENDA_CUPOM_FISCAL. For example, 300.00 plus a receipt of
	 * 45.50 gives 345.50. The changed set is stored back into the CMOS.
	 */
	protected void atualizaTotalCancelamento(GerenciadorCMOS cmos, TransacaoVenda transVenda) throws ExcecaoNaoLocal, ExcecaoLocal
	{
		ConjuntoTotalValorOperador totaisCanc          = cmos.getConjuntoTotalCancelamentoOperador();
		TotalValorOperador         totalCancelamento   = totaisCanc.buscaOtimizada( cmos.getOperador().getChave(), cmos.getDiferenciadorChave());
		TotalValorOperacao         totalCancelamentoOperacao           = null;
		
		if (transVenda.getTipoCupom()!=null && transVenda.getTipoCupom().equals("n\u00e3o-fiscal"))
		{
			CSIDebug.println("MicCancelaUltimoCupom.atualizaTotalCancelamento - Atualizando Total Venda Cupom NAO Fiscal");
			totalCancelamentoOperacao   =  totalCancelamento.getTotaisOperacoes().buscaOtimizada(new ChaveString("VENDA_CUPOM_NAO_FISCAL"));
		}
		else
		{
			CSIDebug.println("MicCancelaUltimoCupom.atualizaTotalCancelamento - Atualizando Total Venda Cupom Fiscal");
			totalCancelamentoOperacao   =  totalCancelamento.getTotaisOperacoes().buscaOtimizada(new ChaveString("VENDA_CUPOM_FISCAL"));
		}
		
		CSIDebug.println("MicCancelaUltimoCupom.atualizaTotalCancelamento - valor canc antes = "+totalCancelamentoOperacao.getValorOperacao());
		totalCancelamentoOperacao.setValorOperacao(totalCancelamentoOperacao.getValorOperacao().add(transVenda.getValorTotalCupom()));
		totalCancelamento.atualizaTotalValorOperacao(totalCancelamentoOperacao);
		CSIDebug.println("MicCancelaUltimoCupom.atualizaTotalCancelamento - valor canc depois = "+totalCancelamentoOperacao.getValorOperacao());
		cmos.setConjuntoTotalCancelamentoOperador(totaisCanc);		
	}

	/**
	 * Takes this sale's item discounts back out of the operator's discount total, choosing the
	 * fiscal or non-fiscal bucket the same way atualizaTotalCancelamento does. For example, 20.00
	 * with non-cancelled items discounted 1.50 and 0.50 becomes 18.00. The changed set is stored
	 * back into the CMOS.
	 */
	protected void atualizaTotalDesconto(GerenciadorCMOS cmos, CSIBigDecimal valorDesconto, TransacaoVenda transVenda) throws ExcecaoNaoLocal, ExcecaoLocal
	{
		ConjuntoTotalValorOperador totaisDesc          = cmos.getConjuntoTotalDescontoOperador();
		TotalValorOperador         totalDesconto       = totaisDesc.buscaOtimizada( cmos.getOperador().getChave(), cmos.getDiferenciadorChave());
		TotalValorOperacao         totalDescontoOperacao       = null;
		if (transVenda.getTipoCupom()!=null && transVenda.getTipoCupom().equals("n\u00e3o-fiscal"))
		{
			CSIDebug.println("MicCancelaUltimoCupom.atualizaTotalDesconto - Atualizando Total Venda Cupom NAO Fiscal");
			totalDescontoOperacao   =  totalDesconto.getTotaisOperacoes().buscaOtimizada(new ChaveString("VENDA_CUPOM_NAO_FISCAL"));
		}
		else
		{
			CSIDebug.println("MicCancelaUltimoCupom.atualizaTotalDesconto - Atualizando Total Venda Cupom Fiscal");
			totalDescontoOperacao   =  totalDesconto.getTotaisOperacoes().buscaOtimizada(new ChaveString("VENDA_CUPOM_FISCAL"));
		}
		
		CSIDebug.println("MicCancelaUltimoCupom.atualizaTotalDesconto - valor desc cupom antes = "+totalDescontoOperacao.getValorOperacao());

		// Iterates the sale's event list; only ItemRegistrado events with a status other than
		// "cancelada" contribute, and their discounts are subtracted.
		Enumeration enumeration = transVenda.listaEventos();
		EventoTransacao ev = null;
		ItemRegistrado item = null;
		ItemPagamento itemPagto = null;
		
		while(enumeration.hasMoreElements())
		{
			ev = (EventoTransacao) enumeration.nextElement();
			if(ev instanceof ItemRegistrado)
			{
				item = (ItemRegistrado) ev;
				
				String status = item.getStatus();
				
				//Caso o item nao tenha sido cancelado
				if(!status.equals("cancelada"))
				{
					totalDescontoOperacao.setValorOperacao(totalDescontoOperacao.getValorOperacao().subtract(item.getItem().getDesconto())); 
				}
			}
		}
		
		// The operation total is written back to its operator entry before the whole set is stored
		// in the CMOS, so both levels hold the new value.
		totalDesconto.atualizaTotalValorOperacao(totalDescontoOperacao);
		CSIDebug.println("MicCancelaUltimoCupom.atualizaTotalDesconto - valor desc cupom depois = "+totalDescontoOperacao.getValorOperacao());
		cmos.setConjuntoTotalDescontoOperador(totaisDesc);		
   }
	
}
