package com.fensaro.components.sdi.processadorInformacoes;

import com.fensaro.components.sp.SpGerenciadorTransacoes;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.DadoConstante;
import com.fensaro.info.constantes.TiposStatusRecebimento;
import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.lotes.InfoLote;
import com.fensaro.info.recebimentos.DadoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoOpcaoVetorDadoGenerico;
import com.fensaro.info.recebimentos.DadoRecebimento;
import com.fensaro.info.recebimentos.DadoRecebimentoAVista;
import com.fensaro.info.recebimentos.DadoRecebimentoGenerico;
import com.fensaro.info.recebimentos.DadoRecebimentoTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.DadoRecebimentoTEFDebitoMagnetico;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChaveInteira;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.DadoEventoTransacao;
import com.fensaro.info.transacoes.venda.DadoItemLido;
import com.fensaro.info.transacoes.venda.DadoItemPagamento;
import com.fensaro.info.transacoes.venda.DadoItemRegistrado;
import com.fensaro.info.transacoes.venda.DadoOpcaoVetorEventoTransacao;
import com.fensaro.info.transacoes.venda.DadosTransCancComReceb;
import com.fensaro.info.transacoes.venda.DadosTransVendaComPedido;
import com.fensaro.info.transacoes.venda.DadosTransacaoVenda;
import com.fensaro.info.transacoes.venda.MontaTransCancComReceb;
import com.fensaro.info.transacoes.venda.MontaTransVendaComPedido;
import com.fensaro.info.transacoes.venda.TransCancComReceb;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Implementa o processamento de dados de transações de venda e cancelamento
 * para importação no banco de dados EP.
 */
public class ProcessamentoImportacaoTransacoes implements ProcessamentoDados {
    /** última transação carregada em memória. */
    private DadosTransVendaComPedido ultimaTransacao = null;
	
	/** concentrador de cadastros. */
	private ConcentradorCadastrosP2K concCadastros = null;
	
	private static final String MSG_TRANS_INVALIDA = "MSG_TRANS_INVALIDA";
	
	private ChaveTransacao chaveTransacao;		
	
	/** chave do próximo dado genérico de recebimento. */
	private int chaveDadoGenerico;
   
	/**
	 * Construtor.
	 */
	public ProcessamentoImportacaoTransacoes() {
		// concCadastros is still null at this point, and setConcCadastros is never called, so both
		// builders receive no transaction log (monta builds new transactions without one).
		setMontaTransVenda(new MontaTransVendaComPedido ((TLog) null));
		setMontaTransCancelamento(new MontaTransCancComReceb ((TLog) null));
	}
	
///////////////////////////////////////////////////////////////////////////////
////////////////////////////////INSERÇAO///////////////////////////////////////
///////////////////////////////////////////////////////////////////////////////

	/* (non-Javadoc)
	 * @see com.fensaro.components.sdi.processadorInformacoes.ProcessamentoDados#cancelaLoteAtual()
	 */
	public void cancelaLoteAtual() {	
	}

	/* (non-Javadoc)
	 * @see com.fensaro.components.sdi.processadorInformacoes.ProcessamentoDados#finalizaInsersaoEntradas(boolean)
	 */
	public void finalizaInsersaoEntradas(boolean omitirVerificacaoDados) {
		CSIDebug.println("********************************************************************************");		
		CSIDebug.println("ProcessamentoImportacaoTransacoes.finalizaInsersaoEntradas() - INICIO");

		if (getUltimaTransacao() != null) {
			CSIDebug.println("ProcessamentoImportacaoTransacoes.finalizaInsersaoEntradas() - tinha uma transacao de venda sendo mapeada, entao a envia para o gerenciador de transacoes!");
			TransVendaComPedido transVenda = null;
        	try {
        		// Assembly errors are only logged, so transVenda can be null when it reaches
        		// insereTransacao below.
        		transVenda = (TransVendaComPedido) getMontaTransVenda().monta(getUltimaTransacao()) ;
			} catch (ExcecaoDadoInvalido de) {				
				CSIDebug.println(de);
			} catch (ExcecaoErroCAD ece) {
				CSIDebug.println(ece);
			}
        	
        	CSIDebug.println("ProcessamentoImportacaoTransacoes.finalizaInsersaoEntradas() - montei a transacao de venda!");			        	
        	
            try {
				getGerenciadorTransacoes().insereTransacao(transVenda);				
				CSIDebug.println("ProcessamentoImportacaoTransacoes.finalizaInsersaoEntradas() - enviei a transacao de venda!");
			} catch (ExcecaoObjetoJaExistente e) {
				CSIDebug.println(e);							
			} catch (ExcecaoErroCAD e) {
				CSIDebug.println(e);				
			}
			
			// The held sale is cleared even if assembling or inserting it failed, so a failure
			// here loses that sale without any exception reaching the caller.
			resetInfoUltimaTransacao();
		}
		
		CSIDebug.println("ProcessamentoImportacaoTransacoes.finalizaInsersaoEntradas() - FIM");
		CSIDebug.println("********************************************************************************");
	}

	/* (non-Javadoc)
	 * @see com.fensaro.components.sdi.processadorInformacoes.ProcessamentoDados#getChaveTransacao()
	 */
	public ChaveTransacao getChaveTransacao() {
		return chaveTransacao;
	}

	/* (non-Javadoc)
	 * @see com.fensaro.components.sdi.processadorInformacoes.ProcessamentoDados#getTamanho()
	 */
	public int getTamanho() {
		// Entries are never counted; the size is always reported as 0.
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.fensaro.components.sdi.processadorInformacoes.ProcessamentoDados#insereEntrada(com.fensaro.info.tiposGerais.DadosGerais, int, int, com.fensaro.services.accessControl.SessaoComponente, boolean, boolean, boolean)
	 */
	public void insereEntrada(
		DadosGerais dado,
		int idObjetoDado,
		int versao,
		SessaoComponente sessao,
		boolean tipoInsercao,
		boolean omitirVerificacaoDados,
		boolean proprioDadoSupercontrole)
		throws ExcecaoDadoInvalido, ExcecaoNaoLocal {
		
		String chaveDado = null;
		
		CSIDebug.println("********************************************************************************");
		CSIDebug.println(
			"ProcessamentoImportacaoTransacoes.insereEntrada(DadosGerais, int, int, SessaoComponente, boolean, boolean, boolean) - INICIO");		
							
		/* é uma transação de cancelamento? */
		if(dado instanceof DadosTransCancComReceb){
			CSIDebug.println("ProcessamentoImportacaoTransacoes.insereEntrada() - eh uma transacao de cancelamento!");
			
			/* há alguma transação de venda já sendo mapeada em memória? */
			if(getUltimaTransacao() != null){
				CSIDebug.println("ProcessamentoImportacaoTransacoes.insereEntrada() - tinha uma transacao de venda sendo mapeada, entao a envia tmb para o gerenciador de transacoes!");
				// Unlike finalizaInsersaoEntradas, errors here propagate. In that case the held
				// sale is not cleared and the cancellation is not processed.
				TransVendaComPedido transVenda = (TransVendaComPedido) getMontaTransVenda().monta(getUltimaTransacao());
				CSIDebug.println("ProcessamentoImportacaoTransacoes.insereEntrada() - montei a transacao de venda!");
				/* insere esta transação de venda */
				try {
					CSIDebug.println("ProcessamentoImportacaoTransacoes.insereEntrada() - vai inserir a transacao de venda...");
					getGerenciadorTransacoes().insereTransacao(transVenda);
					CSIDebug.println("ProcessamentoImportacaoTransacoes.insereEntrada() - inseri a transacao de venda!");
				} catch (ExcecaoObjetoJaExistente e) {
					CSIDebug.println(e);
					// A duplicate transaction is reported to the caller as invalid data, carrying
					// the same code.
					throw new ExcecaoDadoInvalido(e.getCodigo());										
				} catch (ExcecaoErroCAD e) {
					CSIDebug.println(e);
					throw e;
				}
					
				/* tendo corretamente inserido a transação de venda, resetamos
				 * a variável ultimaTransacao */ 
				resetInfoUltimaTransacao();
			}
				
			// The pending sale is flushed before the cancellation, so the two reach the
			// transaction manager in input order.
			atualizaInformacoesGeraisTransacao(dado);				
			CSIDebug.println("ProcessamentoImportacaoTransacoes.insereEntrada() - vai montar a transacao de cancelamento...");
			// Cancellations are never held in memory; each one is assembled and inserted on the
			// spot.
			TransCancComReceb transCancelamento = (TransCancComReceb) getMontaTransCancelamento().monta(dado);
			CSIDebug.println("ProcessamentoImportacaoTransacoes.insereEntrada() - montei a transacao de cancelamento!");
			/* insere esta transação de cancelamento */
			try {
				CSIDebug.println("ProcessamentoImportacaoTransacoes.insereEntrada() - vai inserir a transacao de cancelamento...");
				getGerenciadorTransacoes().insereTransacao(transCancelamento);
				CSIDebug.println("ProcessamentoImportacaoTransacoes.insereEntrada() - inseri a transacao de cancelamento!");
			} catch (ExcecaoObjetoJaExistente e) {
				CSIDebug.println(e);
				throw new ExcecaoDadoInvalido(e.getCodigo());
			}						
		}
		/* é uma transação de venda */
		else if (dado instanceof DadosTransVendaComPedido) {
			CSIDebug.println("ProcessamentoImportacaoTransacoes.insereEntrada() - eh uma transacao de venda!");
			
			/* obtém a chave desta transação de venda */
			chaveDado = getMontaTransVenda().getChave(dado).toString();
						
			/* se há mais eventos, agrupa-os à última transação de venda */
			 							
			DadosTransVendaComPedido dadosTransVenda = (DadosTransVendaComPedido) dado;
				
			// Consecutive entries with the same key as the held sale are treated as one
			// transaction: their events are appended to the held sale, and the new entry object
			// itself is then discarded. A sale is only sent to the transaction manager once an
			// entry with a different key arrives, a cancellation arrives, or
			// finalizaInsersaoEntradas runs.
			if ((getUltimaTransacao() != null) && getChaveTransacao().toString().equals(chaveDado)){ 
				CSIDebug.println("ProcessamentoImportacaoTransacoes.insereEntrada() - atualiza a ultima transacao de venda!");
				/* insere os eventos desta transação de venda à última */
				if (((DadosTransacaoVenda) dadosTransVenda).getEventos() != null &&
					((DadosTransacaoVenda) dadosTransVenda).getEventos().getValor() != null) {
						
					/* 1. extrai os eventos desta transação */
					Enumeration enumEventos = ((DadosTransacaoVenda) dadosTransVenda).getEventos().getValor().elements();
					CSIDebug.println("ProcessamentoImportacaoTransacoes.insereEntrada() - "+
						"atualiza os " + ((DadosTransacaoVenda) dadosTransVenda).getEventos().getValor().size()+ " eventos da transacao de venda!");
						
					// Numbering for generic receipt keys restarts at 1 for every appended batch of
					// events, so keys are unique only within one batch. On the first entry of a
					// sale this counter is not reset, so realizaMergeItemPagamento continues from
					// whatever value the previous batch left.
					setChaveDadoGenerico(1);
					/* 2. atualiza cada evento e o agrupa à última transação */
					while (enumEventos.hasMoreElements()) {
						DadoOpcaoVetorEventoTransacao evento = (DadoOpcaoVetorEventoTransacao) enumEventos.nextElement();
							
						atualizaEventosTransacao(evento);
					}					
				}
			} 
			/* chave diferente: envia a transação anterior e guarda a nova */
			else if ((getUltimaTransacao() != null) && (!getChaveTransacao().toString().equals(chaveDado))){				
				CSIDebug.println("ProcessamentoImportacaoTransacoes.insereEntrada() - tinha uma transacao de venda sendo mapeada, entao a envia para o gerenciador de transacoes!");
				TransVendaComPedido transVenda = (TransVendaComPedido) getMontaTransVenda().monta(getUltimaTransacao());
				CSIDebug.println("ProcessamentoImportacaoTransacoes.insereEntrada() - montei a transacao de venda!");
				/* insere esta transação de venda */
				try {
					getGerenciadorTransacoes().insereTransacao(transVenda);
					CSIDebug.println("ProcessamentoImportacaoTransacoes.insereEntrada() - inseri a transacao de venda!");
				} catch (ExcecaoObjetoJaExistente e) {
					CSIDebug.println(e);
					throw new ExcecaoDadoInvalido(e.getCodigo());
				}
					
				/* tendo corretamente inserido a transação de venda, resetamos
				 * a variável ultimaTransacao e atualizamos a nova */
								
				resetInfoUltimaTransacao();
				atualizaInformacoesGeraisTransacao(dado);
				// The entry object itself is held and changed in place by later merges, so the
				// caller's object is altered.
				setUltimaTransacao((DadosTransVendaComPedido) dado);				
				setChaveTransacao((ChaveTransacao) getMontaTransVenda().getChave(dado));
				CSIDebug.println("ProcessamentoImportacaoTransacoes.insereEntrada() - atualizei a ultima transacao de venda!");				
			}
			/* primeira entrada de uma transação de venda! */ 
			else if (getUltimaTransacao() == null) {
				CSIDebug.println("ProcessamentoImportacaoTransacoes.insereEntrada() - guarda em memoria a transacao de venda sendo mapeada!");
				// A first entry's own events are kept as they arrive. Defaults and merging apply
				// only to events from later entries with the same key.
				atualizaInformacoesGeraisTransacao(dado);
				setUltimaTransacao((DadosTransVendaComPedido) dado);
				setChaveTransacao((ChaveTransacao) getMontaTransVenda().getChave(dado));				
							
			}			
		} else {
			CSIDebug.println("ProcessamentoImportacaoTransacoes.insereEntrada() - nao eh uma transacao de venda nem de cancelamento!");
			/* Não é uma transação de venda ou cancelamento. */
			throw new ExcecaoDadoInvalido(MSG_TRANS_INVALIDA);									
		}
		CSIDebug.println(
			"#### ProcessamentoImportacaoTransacoes.insereEntrada(DadosGerais, int, int, SessaoComponente, boolean, boolean, boolean) - FIM");
		CSIDebug.println("********************************************************************************");		
	}

	/* (non-Javadoc)
	 * @see com.fensaro.components.sdi.processadorInformacoes.ProcessamentoDados#insereEntradaLoteProduto(com.fensaro.info.tiposGerais.DadosGerais, int, int, com.fensaro.services.accessControl.SessaoComponente, boolean, boolean, boolean)
	 */
	public void insereEntradaLoteProduto(DadosGerais lote, int idObjetoLote, int versao, SessaoComponente sessao, boolean tipoInsercao, boolean omitirVerificacaoDados, boolean proprioDadoSupercontrole) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoNaoLocal {
	}

	/* (non-Javadoc)
	 * @see com.fensaro.components.sdi.processadorInformacoes.ProcessamentoDados#insereTransacao(com.fensaro.info.transacoes.Transacao)
	 */
	public void insereTransacao(Transacao transacao) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
	}

	/* (non-Javadoc)
	 * @see com.fensaro.components.sdi.processadorInformacoes.ProcessamentoDados#processaLote(boolean, boolean, boolean)
	 */
	public InfoLote[] processaLote(boolean ehParaProcessar, boolean supr, boolean bSincrono) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoNaoLocal {
		// Nothing is batched, so no batch info is ever returned.
		return new InfoLote[0];
	}

	/* (non-Javadoc)
	 * @see com.fensaro.components.sdi.processadorInformacoes.ProcessamentoDados#setChaveTransacao(com.fensaro.info.transacoes.ChaveTransacao)
	 */
	public void setChaveTransacao(ChaveTransacao chaveTransacao) {
		this.chaveTransacao = chaveTransacao;
	}

	/* (non-Javadoc)
	 * @see com.fensaro.components.sdi.processadorInformacoes.ProcessamentoDados#setTamanho(int)
	 */
	public void setTamanho(int tamanho) {
	}

	/* (non-Javadoc)
	 * @see com.fensaro.components.sdi.processadorInformacoes.ProcessamentoDados#insereEntrada(java.lang.Object, int, int, com.fensaro.services.accessControl.SessaoComponente, boolean, boolean, boolean)
	 */
	public void insereEntrada(Object dado, int idObjetoDado, int versao, SessaoComponente sessao, boolean tipoInsercao, boolean omitirVerificacaoDados, boolean proprioDadoSupercontrole) throws ExcecaoDadoInvalido, ExcecaoNaoLocal {
	}

///////////////////////////////////////////////////////////////////////////////
////////////////////////////////ATRIBUTOS//////////////////////////////////////
///////////////////////////////////////////////////////////////////////////////

    /** constante com o valor default do desconto. */
	private static final CSIBigDecimal CONSTANTE_DESCONTO_DEFAULT = new CSIBigDecimal("0");
	/** constante com o valor default do encargo. */
	private static final CSIBigDecimal CONSTANTE_ENCARGO_DEFAULT = new CSIBigDecimal("0");
	/** constante com o valor default da fonte da quantidade de itens. */
	private static final String CONSTANTE_FONTE_QUANTIDADE_DEFAULT = "teclado";
	/** código da forma de pagamento Cartao de Crédito. */
	private static final int CONSTANTE_FORMA_CARTAO_CREDITO = 11;
	/** código da forma de pagamento Cartao de Debito. */
	private static final int CONSTANTE_FORMA_CARTAO_DEBITO = 9;
	/** código da forma de pagamento Cartao de Credito Off-Line. */
	private static final int CONSTANTE_FORMA_CARTAO_OFFLINE = 31;	
	/** código da forma de pagamento Cheque. */
	private static final int CONSTANTE_FORMA_CHEQUE = 2;		
	/** código da forma de pagamento Cheque Pré-Datado. */
	private static final int CONSTANTE_FORMA_CHEQUE_PRE = 7;
	/** código da forma de pagamento Dinheiro. */
	private static final int CONSTANTE_FORMA_DINHEIRO = 1;
	/** constante com o valor default da forma de entrega. */
	private static final String CONSTANTE_FORMA_ENTREGA_DEFAULT = "RL";
	/** constante com o valor default da forma de leitura. */
	private static final String CONSTANTE_FORMA_LEITURA_DEFAULT = "formaLeitura";
    /** código da forma de pagamento TROCA. */
	private static final int CONSTANTE_FORMA_TROCA = 25;
	/** constante com o valor default indicador de reescrita de preço. */
	private static final boolean CONSTANTE_IND_REESCRITA_PRECO_DEFAULT = true;
	/** constante com o valor default do percentual utilizado. */
	private static final CSIBigDecimal CONSTANTE_PERCENTUAL_UTILIZADO_DEFAULT = new CSIBigDecimal("0");
	/** constante com o valor default do tipo da forma de pagamento. */
	private static final int CONSTANTE_TIPO_FORMA_DEFAULT = 0;
	/** constante com o valor default do número de pontos. */
	private static final CSIBigDecimal CONSTANTE_TOTAL_PONTOS_DEFAULT = new CSIBigDecimal("0");
	/** vetor para os códigos das formas de recebimento. */
	private static final int[] CONSTANTES_CODIGO_FORMA = {1,2,7,9,11,25,31};
	/** vetor para os ids das formas de recebimento. */
	private static final String[] CONSTANTES_ID_FORMA = {"DINHEIRO","CHEQUE","CHEQUE PRE","CARTAO DE DEBITO",
		"CARTAO DE CREDITO","TROCA","CARTAO DE CREDITO OFF-LINE"};
	/** constante para o objeto Constante representando o status default. */			
	private static Constante constanteStatusDefault;
	/** montador de transações de cancelamento com recebimento. */
	private MontaTransCancComReceb montaTransCancelamento;		
	/** montador de transações de venda com pedido. */
	private MontaTransVendaComPedido montaTransVenda;		
	/** nsu do último evento inserido na última transação carregada em memória. */
	private int nsuEventoUltimaTransacao;		
	
///////////////////////////////////////////////////////////////////////////////////////
////////////////////////////////MÉTODOS PRIVADOS///////////////////////////////////////
///////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Atualiza o evento passado, preenchendo os dados ausentes, e o agrupa
	 * à transação de venda carregada em memória.
	 * 
	 * @param dadoEventoTrans o evento da transação a ser atualizado.
	 */
	private void atualizaEventosTransacao(DadoOpcaoVetorEventoTransacao dadoEventoTrans) {
		CSIDebug.println("ProcessamentoImportacaoTransacoes.atualizaEventosTransacao - INICIO");
		
		DadoEventoTransacao dadoEvento = dadoEventoTrans.getValor();
		
		if (dadoEvento != null) {
			/* 1. define o nsu do evento */
			if (dadoEvento.getNsu() == null) {				
				DadoString nsuEvento = new DadoString();
				// When no NSU is given, the event gets the count of events appended so far to this
				// held sale, starting at "0". The count goes up only in incluiEventoTransacao, so
				// an event merged into an existing payment does not advance it.
				nsuEvento.setValor(getNsuEventoUltimaTransacao() + "");
				dadoEvento.setNsu(nsuEvento);
			}
			
		    /* 2. define a hora do evento (será a mesma da transação) */
			if (dadoEvento.getHora() == null) {
				DadoHora horaEvento = new DadoHora();				
				// An event with no time takes the hour from the held transaction's key date. This
				// needs chaveTransacao to be set, which holds whenever a sale is in memory.
				horaEvento.setValor(getChaveTransacao().getData().getHora());
				dadoEvento.setHora(horaEvento);				
			}
							
			/* 3. verifica item registrado */
			if (dadoEvento instanceof DadoItemRegistrado) {
				CSIDebug.println("ProcessamentoImportacaoTransacoes.atualizaEventosTransacao - evento eh um item registrado");
				DadoItemRegistrado itemReg = (DadoItemRegistrado) dadoEvento;
					
				atualizaItemRegistrado(itemReg);
				
				incluiEventoTransacao(dadoEventoTrans);							
			// 4. verifica item pagamento
			} else if (dadoEvento instanceof DadoItemPagamento) {
				CSIDebug.println("ProcessamentoImportacaoTransacoes.atualizaEventosTransacao - evento eh um item pagamento");
				DadoItemPagamento itemPgto = (DadoItemPagamento) dadoEvento;
				
				// -1 marks an unknown payment form. It matches no form code, so retornaIdForma
				// yields null for it, and realizaMergeItemPagamento does nothing for it unless the
				// receipt is a TEF card receipt.
				int chaveForma = -1;
				if ((itemPgto.getRecebimento() != null) &&
					(itemPgto.getRecebimento().getFormaRecebimentoAssociada() != null) &&
					(itemPgto.getRecebimento().getFormaRecebimentoAssociada().getValor() != null) &&
					(itemPgto.getRecebimento().getFormaRecebimentoAssociada().getValor() instanceof ChaveInteira)){					
					// Only a ChaveInteira form key is used. Any other key type leaves the form
					// unknown.
					chaveForma = ((ChaveInteira)itemPgto.getRecebimento().getFormaRecebimentoAssociada().getValor()).getValor();
				}
				
				int seqForma = -1;
				if (itemPgto.getRecebimento() != null) {
					// -1 means there is no receipt. Such a payment then fails the sequence test
					// against any held payment that has a positive sequence.
					seqForma = itemPgto.getRecebimento().getSeqRecebimento();					
				}
				
				/* atualiza o item de pagamento */
				atualizaItemPagamento(itemPgto, chaveForma);
					
				/* DINHEIRO */ 
				if (chaveForma == CONSTANTE_FORMA_DINHEIRO) {
					incluiEventoTransacao(dadoEventoTrans);
				} 
				/* OUTRAS FORMAS */
				else {						
					boolean realizouMerge = false;										
						
					/* realiza o merge */							
					if ((getUltimaTransacao() != null) &&
						(((DadosTransacaoVenda)getUltimaTransacao()).getEventos() != null) &&
						(((DadosTransacaoVenda) getUltimaTransacao()).getEventos().getValor() != null)){
							
						Enumeration enumeration = ((DadosTransacaoVenda) getUltimaTransacao()).getEventos().getValor().elements();
							/* for each elemento */  
						while (enumeration.hasMoreElements()) {
							DadoOpcaoVetorEventoTransacao dovEvento = (DadoOpcaoVetorEventoTransacao) enumeration.nextElement();
								
							DadoEventoTransacao ev = dovEvento.getValor();
								
							/* se é um item de pagamento */
							if (ev instanceof DadoItemPagamento) {								
								// Every event already in the held sale is assumed to be a payment
								// with a receipt; a payment item whose receipt is null throws
								// NullPointerException here.
								int seqFormaEv = ((DadoItemPagamento)ev).getRecebimento().getSeqRecebimento();
								/* verifica se o pagamento possui a mesma sequência */
								if ((seqForma != seqFormaEv) && (seqForma != 0)) {
									// A held payment with a different sequence is skipped. If none
									// matches, the event is appended as a new event below.
									continue;										
								}						
								// Only the first matching payment receives the merge. Because of
								// the break, later held payments with the same sequence are left
								// untouched.
								realizaMergeItemPagamento((DadoItemPagamento) ev, (DadoItemPagamento) dadoEvento, chaveForma);
								realizouMerge = true;
								break;
							}							
						}					  
					}  
						
					/* se não houver possibilidade de merge, apenas insere o evento */
					if (!realizouMerge) {
						incluiEventoTransacao(dadoEventoTrans);							
					}						
				}					
			}
		}
		
		CSIDebug.println("ProcessamentoImportacaoTransacoes.atualizaEventosTransacao - FIM");		
	}
	
	/**
	 * Atualiza as informações gerais da transação, passada como parâmetro.
	 * 
	 * @param dado dados gerais da transação, reconhecidos como venda ou cancelamento.
	 */
	private void atualizaInformacoesGeraisTransacao(DadosGerais dado) {
		/* 1. data igual a atual */
		if (dado.getDataInicioValidade() == null) {
			DadoData data = new DadoData();
			
			data.setValor(new Data());
			
			dado.setDataInicioValidade(data);  
		}		
	}	
	
	/**
	 * Atualiza os dados do item de pagamento imprescindíveis para
	 * inserção no EP.
	 * 
	 * @param itemPgto o item de pagamento a ser atualizado
	 * @param chaveForma a chave da forma
	 */
	private void atualizaItemPagamento(DadoItemPagamento itemPgto, int chaveForma) {
		/* 1. atualiza os dados de recebimento */
		if (itemPgto.getRecebimento() != null) {
            /* 1.1. se não existir, o valor bruto é o valor bruto moeda
             * utilizada do próprio recebimento */
		    if (itemPgto.getRecebimento().getValorBruto() == null){
				// A missing gross value is copied from the gross value in the currency used, which
				// may itself be null.
				itemPgto.getRecebimento().setValorBruto(itemPgto.getRecebimento().getValorBrutoMoedaUtilizada());				
			}
			
			/* 1.2. atualiza o encargo */
			if (itemPgto.getRecebimento().getEncargo() == null){
				DadoCSIBigDecimal encargo = new DadoCSIBigDecimal();
				encargo.setValor(CONSTANTE_ENCARGO_DEFAULT);
				itemPgto.getRecebimento().setEncargo(encargo);				
			}
			
			/* 1.3. atualiza o desconto */
			if (itemPgto.getRecebimento().getDesconto() == null){
				DadoCSIBigDecimal desconto = new DadoCSIBigDecimal();
				desconto.setValor(CONSTANTE_DESCONTO_DEFAULT);
				itemPgto.getRecebimento().setDesconto(desconto);
			}				
			
			/* 1.4. atualiza o id da forma (obtido a partir da chave) */
			if (itemPgto.getRecebimento().getIdForma() == null){
				DadoString idForma = new DadoString();
				// The form id comes from the form code. An unknown code, including -1, gives a
				// null id.
				idForma.setValor(retornaIdForma(chaveForma));				
				itemPgto.getRecebimento().setIdForma(idForma);			
			}
			
			/* 1.5. atualiza o tipo da forma */
			if (itemPgto.getRecebimento().getTipoForma() == null){
				DadoInt tipoForma = new DadoInt();
				tipoForma.setValor(CONSTANTE_TIPO_FORMA_DEFAULT);
				itemPgto.getRecebimento().setTipoForma(tipoForma);				
			}
			
			/* 1.6. atualiza o status */
			DadoConstante status = new DadoConstante();
			status.setValor(retornaConstanteStatusDefault());
			itemPgto.getRecebimento().setStatus(status);
		}				
	}
	
	/** 
	 * Atualiza os dados do item registrado imprescindíveis para
	 * inserção no EP.
	 * 
	 * @param itemReg o item registrado a ser atualizado
	 */	
	private void atualizaItemRegistrado(DadoItemRegistrado itemReg){
		/* 3.1. atualiza a forma de entrega */
		if (((DadoItemLido) itemReg).getFormaEntrega() == null) {
			DadoString formaEntrega = new DadoString();
			formaEntrega.setValor(CONSTANTE_FORMA_ENTREGA_DEFAULT);
			((DadoItemLido) itemReg).setFormaEntrega(formaEntrega);
		}
		
		/* 3.2. atualiza a fonte da quantidade */
		if (itemReg.getFonteQuantidade() == null) {
			DadoString fonteQuantidade = new DadoString();				
			fonteQuantidade.setValor(CONSTANTE_FONTE_QUANTIDADE_DEFAULT);
			itemReg.setFonteQuantidade(fonteQuantidade);
		}
		
		/* 3.3. atualiza a forma de leitura */
		if (((DadoItemLido) itemReg).getFormaLeitura() == null) {
			DadoString formaLeitura = new DadoString();
			formaLeitura.setValor(CONSTANTE_FORMA_LEITURA_DEFAULT);
			((DadoItemLido) itemReg).setFormaLeitura(formaLeitura);
		}
		
		/* 3.4. atualiza o total de pontos */
		if (itemReg.getTotalPontos() == null) {
			DadoCSIBigDecimal totalPontos = new DadoCSIBigDecimal();
			totalPontos.setValor(CONSTANTE_TOTAL_PONTOS_DEFAULT);
			itemReg.setTotalPontos(totalPontos);				
		}
		
		/* 3.5. atualiza o percentual utilizado */
		if (itemReg.getPercentualUtilizado() == null) {
			DadoCSIBigDecimal percentualUtilizado = new DadoCSIBigDecimal();
			percentualUtilizado.setValor(CONSTANTE_PERCENTUAL_UTILIZADO_DEFAULT);
			itemReg.setPercentualUtilizado(percentualUtilizado);
		}
		
		/* 3.6. atualiza o indicador de reescrita de preço */
		if (itemReg.getIndReescritaPreco() == null) {
			DadoBoolean indReescritaPreco = new DadoBoolean();
			indReescritaPreco.setValor(CONSTANTE_IND_REESCRITA_PRECO_DEFAULT);
			itemReg.setIndReescritaPreco(indReescritaPreco);
		}				
	}
	
	/**
	 * Obtém a chave do próximo dado genérico de recebimento.
	 * 
	 * @return a chave do próximo dado genérico.
	 */
	private int getChaveDadoGenerico() {
		return chaveDadoGenerico;
	}
	
	/**
	 * Obtém o gerenciador de transações (SP).
	 * 
	 * @return o gerenciador de transações.
	 */
	private SpGerenciadorTransacoes getGerenciadorTransacoes(){
		return SpGerenciadorTransacoes.getMyInstance();
	}
	
	/**
	 * Obtém o montador de transações de cancelamento com recebimento.
	 *  
	 * @return o montador de transações de cancelamento com recebimento.
	 */
	private MontaTransCancComReceb getMontaTransCancelamento() {
		return montaTransCancelamento;
	}
	
	/**
	 * Obtém o montador de transações de venda com pedido.
	 *  
	 * @return o montador de transações de venda com pedido.
	 */
	private MontaTransVendaComPedido getMontaTransVenda() {
		return montaTransVenda;
	}
	
	/**
	 * Obtém o nsu do último evento inserido na última transação carregada em
	 * memória.
	 * 
	 * @return o nsu do último evento inserido na última transação carregada em
	 * memória.
	 */
	private int getNsuEventoUltimaTransacao() {
		return nsuEventoUltimaTransacao;
	}

	/**
	 * Obtém a última transação de venda mapeada em memória.
	 * 
	 * @return a última transação.
	 */
	private DadosTransVendaComPedido getUltimaTransacao() {
		return ultimaTransacao;
	}
	
	/**
	 * Inclui o evento transação, passado como parâmetro em forma de opção de evento,
	 * à última transação carregada em memória.
	 * 
	 * @param evento o evento da transação.
	 */
	private void incluiEventoTransacao(DadoOpcaoVetorEventoTransacao evento) {
		CSIDebug.println("ProcessamentoImportacaoTransacoes.incluiEventoTransacao() - INICIO");
		
		/* adiciona o evento */
		if ((getUltimaTransacao()).getEventos() != null &&
			(getUltimaTransacao()).getEventos().getValor() != null) {
				// Appends to the held sale's existing event vector in place; the setValor call
				// only stores the same vector back.
				Vector eventosUltimaTransacao = (getUltimaTransacao()).getEventos().getValor();
				eventosUltimaTransacao.add(evento);
                (getUltimaTransacao()).getEventos().setValor(eventosUltimaTransacao);
		} 
		/* adiciona pela primeira vez o vetor de eventos e o evento */
		else {
			// The first appended event creates the event vector when the held sale has none.
			DadoVetor novosEventosUltimaTransacao = new DadoVetor();				
			Vector v = new Vector(); 
			v.add(evento); 
			novosEventosUltimaTransacao.setValor(v);				
			(getUltimaTransacao()).setEventos(novosEventosUltimaTransacao);
		}
		
		// Every appended event advances the counter used for default NSUs, which restarts at 0
		// when the held sale is cleared.
		setNsuEventoUltimaTransacao(getNsuEventoUltimaTransacao() + 1);
		
		CSIDebug.println("ProcessamentoImportacaoTransacoes.incluiEventoTransacao() - FIM");		
	}
	
	/**
	 * TESTE.
	 * Inclui a transação passada como parâmetro via FabricaDALEP à 
	 * base de dados EP.
	 * 
	 * @param transacao a transação a ser inserida
	 */
	private void incluiTransacao_TESTES(Transacao transacao) {
		CSIDebug.println("ProcessamentoImportacaoTransacoes.incluiTransacao() - INICIO");
						
		/* insere esta transação no EP */
		if (transacao.getChave() == null) {
			CSIDebug.println("ProcessamentoImportacaoTransacoes.incluiTransacao() - chave nula");
		}		
		
		// When the key is null this line throws NullPointerException, because the check above only
		// logs.
		CSIDebug.println("ProcessamentoImportacaoTransacoes.incluiTransacao() - chave = " + ((ChaveTransacao)transacao.getChave()).toString());
		((ChaveTransacao) transacao.getChave()).getCodigoLoja(); 
		try {				
			// Any local failure rolls back, and errors during the rollback itself are ignored. An
			// ExcecaoErroCAD is only logged, without a rollback.
			FabricaDALEP.getBancoEP().beginTransaction(7);

			CSIDebug.println("ProcessamentoImportacaoTransacoes.incluiTransacao() - incluindo...");				
		    FabricaDALEP.getCadastroTransacoes().inclui(transacao);
		    CSIDebug.println("ProcessamentoImportacaoTransacoes.incluiTransacao() - Retorno da inclusao ok!");
				
			FabricaDALEP.getBancoEP().commitTransaction();
									
		}catch(ExcecaoLocal ee){				
		    		 	
	        try{
	        	FabricaDALEP.getBancoEP().rollbackTransaction();   	
	        } catch(Exception fsk){
	        }
		} catch(ExcecaoErroCAD ece) {
			CSIDebug.println(ece);
		}
		
		CSIDebug.println("ProcessamentoImportacaoTransacoes.incluiTransacao() - FIM");
	}
	
	/**
	 * Realiza o merge entre o último item de pagamento carregado em memória e o item de pagamento
	 * através do qual está se iterando no momento.
	 * 
	 * @param ultimoItemPgto o último item de pagamento carregado em memória (destino do merge se for o caso).
	 * @param itemPgto o item de pagamento onde estamos iterando no momento (origem do merge se for o caso).
	 * @param codForma o código da forma do item de pagamento que está sendo iterado.
	 */
	private void realizaMergeItemPagamento(DadoItemPagamento ultimoItemPgto, DadoItemPagamento itemPgto, int codForma) {
		CSIDebug.println("ProcessamentoImportacaoTransacoes.realizaMergeItemPagamento - INICIO");		
			
		/* verifica se são recebimentos à vista */
		if ((ultimoItemPgto.getRecebimento() != null) &&			
			(ultimoItemPgto.getRecebimento() instanceof DadoRecebimentoAVista) &&
			(itemPgto.getRecebimento() != null) &&
			(itemPgto.getRecebimento() instanceof DadoRecebimentoAVista)) {
				
			/* faz o merge */
			DadoRecebimentoAVista ultimoReceb = (DadoRecebimentoAVista) ultimoItemPgto.getRecebimento();
			DadoRecebimentoAVista receb = (DadoRecebimentoAVista) itemPgto.getRecebimento();
			
			/* 1. verifica os dados gerais */
			if (receb.getRecebimento() != null){
				DadoDadosRecebimento dadosReceb = receb.getRecebimento(); 
				// A general receipt block with no value takes the held receipt's gross value in
				// the currency used.
				if (dadosReceb.getValor()== null){
					dadosReceb.setValor(((DadoRecebimento) ultimoReceb).getValorBrutoMoedaUtilizada());
				}
			}
			
			/* define a forma de pagamento para os cartões de crédito e débito TEF */
			if (receb.getRecebimento() instanceof DadoRecebimentoTEFCreditoMagnetico) {
				codForma = CONSTANTE_FORMA_CARTAO_CREDITO;

				/* altera a forma de pagamento para cartão de crédito */
				DadoChaveInteira dadoChaveForma = new DadoChaveInteira(); 
				dadoChaveForma.setValor(new ChaveInteira(codForma));
				((DadoRecebimento)receb).setFormaRecebimentoAssociada(dadoChaveForma);
				
			} else if  (receb.getRecebimento() instanceof DadoRecebimentoTEFDebitoMagnetico) {
				codForma = CONSTANTE_FORMA_CARTAO_DEBITO;
				
				/* altera a forma de pagamento para débito */
				DadoChaveInteira dadoChaveForma = new DadoChaveInteira(); 
				dadoChaveForma.setValor(new ChaveInteira(codForma));				
				((DadoRecebimento)receb).setFormaRecebimentoAssociada(dadoChaveForma);				
			}
						
			/* 2. faz o merge DEPENDENDO DO TIPO DE FORMA */
			
			/* CARTÃO OFFLINE, TROCA ou forma 0 */
			if ((codForma == CONSTANTE_FORMA_TROCA) || (codForma == CONSTANTE_FORMA_CARTAO_OFFLINE) || (codForma == 0)) {
				CSIDebug.println("ProcessamentoImportacaoTransacoes.realizaMergeItemPagamento - CARTAO OFF-LINE ou TROCA");
				/* se o objeto recebimento for nulo, seta-o */					
				if (ultimoReceb.getRecebimento() == null) {						
					if ((receb.getRecebimento() != null) && (receb.getRecebimento() instanceof DadoRecebimentoGenerico)) {
						DadoRecebimentoGenerico recebGenerico = (DadoRecebimentoGenerico) receb.getRecebimento();
						if(recebGenerico.getDados() != null && recebGenerico.getDados().getValor() != null){
							for(int i=0; i< recebGenerico.getDados().getValor().size(); i++){
								DadoOpcaoVetorDadoGenerico dadoGen = (DadoOpcaoVetorDadoGenerico) recebGenerico.getDados().getValor().get(i);
								if(dadoGen.getValor() != null && dadoGen.getValor().getChaveString() == null){
									// Generic data entries with no key get "00" followed by the
									// counter. For example, counter values 1, 2 and 12 give "001",
									// "002" and "0012"; the prefix does not pad to a fixed width.
									dadoGen.getValor().setChaveString("00"+getChaveDadoGenerico());
									setChaveDadoGenerico(getChaveDadoGenerico()+1);
									CSIDebug.println("ProcessamentoImportacaoTransacoes.realizaMergeItemPagamento - conteudo do dado generico="+dadoGen.getValor().getConteudo());
								}
							}
						}
						// When the held payment has no receipt detail, the incoming generic
						// receipt, now with its keys filled in, becomes the held payment's detail.
						ultimoReceb.setRecebimento(recebGenerico);
					}
				} else {
					if ((receb.getRecebimento() != null) && (receb.getRecebimento() instanceof DadoRecebimentoGenerico)) {
						DadoRecebimentoGenerico recebGenerico = (DadoRecebimentoGenerico) receb.getRecebimento();
						if(recebGenerico.getDados() != null && recebGenerico.getDados().getValor() != null){
							for(int i=0; i< recebGenerico.getDados().getValor().size(); i++){
								DadoOpcaoVetorDadoGenerico dadoGen = (DadoOpcaoVetorDadoGenerico) recebGenerico.getDados().getValor().get(i);
								// Only entries that had no key are copied into the held receipt.
								// Entries arriving with a key already set are neither copied nor
								// renumbered.
								if(dadoGen.getValor() != null && dadoGen.getValor().getChaveString() == null){
									dadoGen.getValor().setChaveString("00"+getChaveDadoGenerico());
									setChaveDadoGenerico(getChaveDadoGenerico()+1);
									// This assumes the held detail is a generic receipt with a
									// non-null data vector. Any other held detail type throws
									// ClassCastException here.
									Vector v = ((DadoRecebimentoGenerico) ultimoReceb.getRecebimento()).getDados().getValor();
									v.add(dadoGen);
									((DadoRecebimentoGenerico) ultimoReceb.getRecebimento()).getDados().setValor(v);
								}								
							}					  
						} 				  
					}
				}
				
			} else if ((codForma == CONSTANTE_FORMA_CHEQUE) || (codForma == CONSTANTE_FORMA_CHEQUE_PRE) ||
				       (codForma == CONSTANTE_FORMA_CARTAO_CREDITO) || (codForma == CONSTANTE_FORMA_CARTAO_DEBITO)) {
				CSIDebug.println("ProcessamentoImportacaoTransacoes.realizaMergeItemPagamento - CHEQUE, CHEQUE PRE, CARTAO CREDITO, ou CARTAO DEBITO");
				// For cheque and card forms, the first detail received wins, and later details for
				// the same payment are dropped.
				if ((ultimoReceb.getRecebimento() == null) &&
					(receb.getRecebimento() != null)) {
						ultimoReceb.setRecebimento(receb.getRecebimento());							
				}										
			}			 						
		} 
		
		CSIDebug.println("ProcessamentoImportacaoTransacoes.realizaMergeItemPagamento - FIM");
	}	
	
	/**
	 * Reseta as informações referentes à última transação carregada em memória.
     */
	private void resetInfoUltimaTransacao() {
		/* reseta a variável ultimaTransacao */
		setUltimaTransacao(null);
		// Clearing the key along with the held sale keeps the two consistent, since the branches
		// in insereEntrada test only ultimaTransacao before reading the key.
		setChaveTransacao(null);
		
		/* reseta o número do último evento inserido */
		setNsuEventoUltimaTransacao(0);		
	}
			
	/**
	 * Retorna o objeto Constante para o código do status.
	 * 
	 * @return o objeto Constante relativo ao status.
	 */
	private Constante retornaConstanteStatusDefault(){						
		// Resolved lazily once and shared by all instances. If the lookup fails, status "1" is
		// built locally as a fallback; if that too fails, the method returns null and tries again
		// on the next call.
		if (constanteStatusDefault == null) {
			try {				
				constanteStatusDefault = TiposStatusRecebimento.getConstante("1");	
			} catch (ExcecaoObjetoInexistente ioe) {
				try {
					/* constante status "Processado." */
					constanteStatusDefault = new Constante("1","Processado."); 					
				} catch (ExcecaoStringInvalido si){					
				}	
			}
		}
				 
		return constanteStatusDefault;		
	}			
	
	/**
	 * Retorna o id da forma, através do código da forma passado como parâmetro.
	 * 
	 * @param codigoForma o código que determinará o id da forma a ser retornado.
	 * @return o id da forma.
	 */
	private String retornaIdForma(int codigoForma) {
		int posCodigoForma = -1;
		String idForma = null; 
		
		/* acha a posição correspondente ao código da forma */
		for (int i=0; i < CONSTANTES_CODIGO_FORMA.length; i++) {
			if (codigoForma == CONSTANTES_CODIGO_FORMA[i]) {
				posCodigoForma = i;
				break;
			}
		}
		
		/* retorna o id da forma correto caso tenha sido possível mapeá-lo */
		if (posCodigoForma != -1) {
			idForma = CONSTANTES_ID_FORMA[posCodigoForma];			 
		}
		
		return idForma;	
	}						
	
	/**
     * Determina a chave do próximo dado genérico de recebimento.
	 * 
	 * @param newChaveDadoGenerico a nova chave de dados genéricos.
	 */
	private void setChaveDadoGenerico(int newChaveDadoGenerico){
		chaveDadoGenerico = newChaveDadoGenerico;
	}
	
	/**
	 * Determina o concentrador de cadastros.
	 * 
	 * @param newConcCadastros o novo concentrador de cadastros.
	 */
	private void setConcCadastros(ConcentradorCadastrosP2K newConcCadastros){
		concCadastros = newConcCadastros;
	}
	
	/**
	 * Determina o montador de transações de cancelamento com recebimento.
	 *  
	 * @param newMontaTransCancelamento	o novo montador de transações de cancelamento com recebimento.
	 */	
	private void setMontaTransCancelamento(MontaTransCancComReceb newMontaTransCancelamento){	
		montaTransCancelamento = newMontaTransCancelamento;
	}	
	
	/**
	 * Determina o montador de transações de venda com pedido.
	 *  
	 * @param newMontaTransVenda	o novo montador de transações de venda com pedido.
	 */	
	private void setMontaTransVenda(MontaTransVendaComPedido newMontaTransVenda){	
		montaTransVenda = newMontaTransVenda;
	}
	
	/**
	 * Determina o nsu do último evento inserido na última transação em memória.
	 *  
	 * @param newNsuEventoUltimaTransacao o novo nsu.
	 */	
	private void setNsuEventoUltimaTransacao(int newNsuEventoUltimaTransacao){			
		nsuEventoUltimaTransacao = newNsuEventoUltimaTransacao;
	}	
	
	/**
	 * Determina a transação de venda para carregamento em memória.
	 * 
	 * @param newUltimaTransacao a nova última transação a ser carregada em memória.
	 */
	private void setUltimaTransacao(DadosTransVendaComPedido newUltimaTransacao){
		ultimaTransacao = newUltimaTransacao;
	}
}
