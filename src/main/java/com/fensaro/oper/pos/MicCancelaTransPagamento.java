/*
 * Cancels a recorded payment transaction on a point-of-sale component. It reads the transaction
 * whose key is held in the CMOS manager, marks it "cancelada" and writes a new
 * TransacaoDeCancelamento that points to it. For payment types 10 and 21 it also takes the
 * cancelled amounts back out of the operator totals kept in CMOS. processa does this as two
 * transaction-bank transactions (a read, then the update and insert), changes the totals after the
 * second commit, and then clears the sale state in CMOS, with
 * atualizaTotaisCancelamentoCorrespBancario handling the type 10 totals. processa returns 0 on
 * success, 1 when clearing CMOS fails and 2 on the other handled failures.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.TransacaoDeCancelamento;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

public class MicCancelaTransPagamento extends MicAtualizacaoTotaisRecebidos {
	/**
	 * Construtor Default.
	 */
	public MicCancelaTransPagamento() {
		
	}

	/**
	 * Returns 0, 1 or 2 as the shared return code of this step; every failure path that reports an
	 * error passes it to componente.trataExcecaoMic with an error code before returning.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao){
		CSIDebug.println("MicCancelaTransPagamento::processa -> INICIO");
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
		PDV pdv = null;

		String loja = componente.getConfiguracao().getCodigoLoja();
		String numComp = String.valueOf(componente.getConfiguracao().
				getNumeroComponente());

		try {
			// The component must be a PDV; otherwise ERRO18 is reported and 2 is returned before
			// any database work starts.
			pdv = (PDV)componente;
		} catch (ClassCastException e) {
			CSIDebug.println("MicCancelaTransPagamento::processa -> ClassCastExcedption1");
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao("Cast inválido",
						new ExcecaoObjetoInvalido(),
						componente.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName() },
						getNumeroTransacao(componente),numComp,loja);
			componente.trataExcecaoMic(transacaoErro,"ERRO18");
			return 2;
		}

		ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
		CADBancoTransacoes cadBanco = null;
		TransacaoPagamento transAtualizada = null;

		CSIBigDecimal valorCancelado = CSIBigDecimal.getZero();
		
		TransacaoPagamento trans = null;

		// The key of the transaction to cancel comes from CMOS; it is used for both lookups, as
		// the cancelled key on the new cancellation record, and as the CMOS chaveTransVendaCanc.
		ChaveTransacao chaveTrans = cmos.getChave();
		TLog tlog = null;
		
		CSIDebug.println("MicCancelaTransPagamento :: processa -> Vou abrir banco de transacoes");
		try{
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			// The first database transaction only reads the transaction and is committed at once;
			// each failure except ExcecaoObjetoInexistente rolls back and returns 2.
			cadBanco.beginTransaction(6);
			CSIDebug.println("MicCancelaTransPagamento :: processa -> Abri banco de transacoes");

			//Busca a transacao que vai ser cancelada
			tlog = concentrador.getCadastroTransacoes();
			trans = (TransacaoPagamento)tlog.busca(chaveTrans);

			cadBanco.commitTransaction();
		}catch (ExcecaoCADFatal ecadFatal) {
			try {
				cadBanco.rollbackTransaction();
			}catch (Exception e) {
				CSIDebug.println(e);
			}
			CSIDebug.println("MicCancelaTransPagamento :: processa -> ExcecaoCADFatal");
			return 2;
		}catch(ExcecaoCADTransacaoEmAndamento ecttea){
			try {
				cadBanco.rollbackTransaction();
			}catch (Exception e) {
				CSIDebug.println(e);
			}
			CSIDebug.println("MicCancelaTransPagamento :: processa -> ExcecaoCADTransacaoEmAndamento");
			return 2;
		}catch (ExcecaoCADOpcaoInvalida ecadOpcaoInvalida) {
			try {
				cadBanco.rollbackTransaction();
			}catch (Exception e) {
				CSIDebug.println(e);
			}
			CSIDebug.println("MicCancelaTransPagamento :: processa -> ExcecaoCADOpcaoInvalida");
			return 2;
		}catch (ExcecaoObjetoInexistente e) {
			// continua o fluxo, executando as demais funções!
		}catch(ExcecaoErroCAD exceCad){
			try {
				cadBanco.rollbackTransaction();
			}catch (Exception e) {
				CSIDebug.println(e);
			}
			CSIDebug.println("MicCancelaTransPagamento :: processa -> ExcecaoErroCAD");
			return 2;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				cadBanco.rollbackTransaction();
			}catch (Exception e1) {
				CSIDebug.println(e1);
			}
			CSIDebug.println("MicCancelaTransPagamento :: processa -> ExcecaoCADNaoHaTransacaoEmAndamento");
			return 2;
		}
		// Reached after the read commits or after ExcecaoObjetoInexistente, which leaves trans
		// null.
		try {
			CSIDebug.println("MicCancelaTransPagamento :: processa -> Vou abrir banco de transacoes");
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			// The second database transaction covers the status change, the cancellation insert
			// and the switch of the CMOS keys, and is committed only after all of them.
			cadBanco.beginTransaction(7);
			CSIDebug.println("MicCancelaTransPagamento :: processa -> Abri banco de transacoes");

			// The status change is made on this copy, read again inside transaction 7, while
			// payment details and the coupon number are taken from trans.
			transAtualizada = (TransacaoPagamento)tlog.busca(chaveTrans);

			TransacaoPagamento pagamento = trans; 

			transAtualizada.setStatus("cancelada");

			//Obtem o tipo de pagamento a ser cancelado.
			int tipoPagto = 0;
			// Only the first payment entry is read: an entry of type 10 worth 50.00 gives
			// tipoPagto 10 and valorCancelado 50.00. With no entries tipoPagto stays 0, so no
			// type-specific report and no totals update happen.
			if (trans.getInfoPagamentos() != null){
				Enumeration enumeration = trans.getInfoPagamentos().elementos(); 
				if ( enumeration.hasMoreElements()){
					InformacoesPagamento info = (InformacoesPagamento) enumeration.nextElement();
					tipoPagto = info.getTipoPagamento();
					valorCancelado = valorCancelado.add(info.getValorPagamento());
				}
			}
			tlog.atualiza(transAtualizada);

			//Vai grava uma transacao de cancelamento
			GerenciadorImpressoraPDV imp = componente.getPerifericos().getGerenciadorImpressora();

			Data dataTrans = new Data();
			Usuario operTrans = cmos.getOperador();
			int contEvTrans = cmos.getContadorEventoTransacao();
			String loja1 = String.valueOf(contEvTrans);
			Data dataMov = componente.getDataMovimento();
			// The movement date takes the current clock time and is passed to the cancellation
			// record as its date.
			dataMov.setHora(dataTrans.getHora());
			// The new transaction number comes from the store-specific identifier, parsed as a
			// decimal int; it also becomes the CMOS transaction number below.
			int numTrans = Integer.parseInt(componente.getConcentradorCadastros().
					getCadastroTransacoes().getIdentificadorPorLoja(loja));

			TransacaoDeCancelamento tCanc = new TransacaoDeCancelamento(numTrans, numComp, dataMov,
					operTrans.getChave(), loja);
			tCanc.setDataAbertura(componente.getDataMovimento());
			tCanc.setChaveTransacaoCancelada( chaveTrans );
			
			// PRE_PAGO
			if (tipoPagto == 5){
				InformeExcecao informe = new InformeExcecao("tipoPagamento", "" + tipoPagto, null, new Hora());
				tCanc.incluiInformeExcecoes(informe);
				CSIDebug.println("MicCancelaTransPagamento::processa -> incluiu InformeExcecao de PRE_PAGO");
			}
			
			// NET_LOCK
			if (tipoPagto == 18){
				// For type 18 the cancellation coupon number is the printer's coupon reading plus
				// one, e.g. a reading of 120 gives "121"; the original coupon is added only when
				// trans is not null.
				InformeExcecao informe = new InformeExcecao("numeroCupom", "" + (imp.getLeituraNumeroCupom() + 1), null, new Hora());
				tCanc.incluiInformeExcecoes(informe);
				if ( trans != null )
				{
					informe = new InformeExcecao("numeroCupomCancelado", "" + trans.getNumeroCupom(), null, new Hora());
					tCanc.incluiInformeExcecoes(informe);
				}
				CSIDebug.println("MicCancelaTransPagamento::processa -> incluiu InformeExcecao de NET_LOCK");
			}
			
			// Correspondente bancario
			if (tipoPagto == 10){
				// For type 10 the offset is two, e.g. a reading of 120 gives "122", and the
				// cancelled coupon number is recorded with it.
				InformeExcecao informeCupomCancelamento =
					new InformeExcecao("numeroCupomCancelamento", "" + (imp.getLeituraNumeroCupom() + 2), null, new Hora());
				tCanc.incluiInformeExcecoes(informeCupomCancelamento);
				
				InformeExcecao informeCupomCancelado =
					new InformeExcecao("numeroCupomCancelado", "" + trans.getNumeroCupom(), null, new Hora());
				tCanc.incluiInformeExcecoes(informeCupomCancelado);
			}
			
			
			// The cancellation is stored before CMOS is pointed at its key, so the key held in
			// CMOS belongs to a record written in this same transaction.
			tlog.inclui(tCanc);

			cmos.setChaveTransVendaCanc(chaveTrans);

			// From here on the current CMOS transaction key and number are those of the
			// cancellation, not of the cancelled payment.
			cmos.setChaveTransacao((ChaveTransacao) tCanc.getChave());

			cmos.setNumeroTransacao(numTrans);

			CSIDebug.println("(ChaveTransacao)tCanc.getChave() "+(ChaveTransacao)tCanc.getChave());

			cadBanco.commitTransaction();
			
			//Atualiza os totais de cancelamento.
			if (tipoPagto == 10 || tipoPagto == 21) {
				// Atualiza os totais
				Usuario opTr  = componente.getOperadorAtual();

				// The differentiator picks which of the operator's total entries to update, both
				// in the lookup and in atualizaElemento.
				int diferenciador = cmos.getDiferenciadorChave();

				
				ConjuntoTotalOperador totais = cmos.getConjuntoTotalOperador();
				TotalOperador totalTr = totais.busca(opTr.getChave(), diferenciador);

				TotalOperacao totalOperacao = null; 
				
				if ( tipoPagto == 10)
				{
					// For type 10 the helper reverses each receipt; any exception when writing the
					// set back into CMOS is ignored.
					atualizaTotaisCancelamentoCorrespBancario(componente,cmos,trans.getItensPagamento(),totalTr,chaveTrans);
					try {
						totais.atualizaElemento(totalTr,diferenciador);
					    cmos.setConjuntoTotalOperador(totais);
					}
					catch (Exception e) {
					}
				}
				else if ( tipoPagto == 21 ) {
					// Pagamento com cartao proprio
					totalOperacao = totalTr.buscaTotalOperacao("PAGAMENTO_CARTAO_PROPRIO");
					// For type 21 the cancelled amount is added to the existing value, e.g. 100.00
					// already cancelled plus 50.00 gives 150.00; a null value is replaced by the
					// amount.
					CSIBigDecimal valor = totalOperacao.getValorItensCancelados();
					if ( valor != null )
					{
						totalOperacao.setValorItensCancelados(valor.add(valorCancelado));
						totais.atualizaElemento(totalTr,diferenciador);
					}
					else
					{
						totalOperacao.setValorItensCancelados(valorCancelado);
						totais.atualizaElemento(totalTr,diferenciador);
					}
				}

				CSIDebug.println("MicCancelaTransPagamento :: processa :: Troco :: " + cmos.getTrocoRecebimento());
				// The change given on the receipt is taken out of the totals, and only for types
				// 10 and 21.
				subtraiTrocoTotalizadores(cmos, componente, cmos.getTipoDeOperacao(), cmos.getTrocoRecebimento());

			}
		} catch (ExcecaoLocal el) {
			try {
				cadBanco.rollbackTransaction();
			}
			catch (Exception e1) {
			}
			// Database errors from this block roll back transaction 7, are reported as ERRO13 and
			// return 2.
			TransacaoErroBd transacaoErro =	TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",
					el,componente.getEstadoMacroOperacao(),
					new String[] {this.getClass().getName()}, getNumeroTransacao(componente),numComp,loja);
			componente.trataExcecaoMic(transacaoErro,"ERRO13");
			CSIDebug.println("MicCancelaTransPagamento :: processa -> ExcecaoLocal1");
			return 2;
		} catch (ExcecaoNaoLocal ex) {
			try {
				cadBanco.rollbackTransaction();
			}
			catch (Exception e2) {
			}
			TransacaoErroBd transacaoErro =	TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",
					ex,componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
					getNumeroTransacao(componente),numComp,loja);
			componente.trataExcecaoMic(transacaoErro,"ERRO13");
			CSIDebug.println("MicCancelaTransPagamento :: processa -> ExcecaoNaoLocal2");
			return 2;
		} catch (ClassCastException e) {
			try{
				cadBanco.rollbackTransaction();
			} catch (Exception e4){}
			// Reached when a stored object is not a TransacaoPagamento; reported as ERRO18.
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao("Cast inválido",
						new ExcecaoObjetoInvalido(),
						componente.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName() },
						getNumeroTransacao(componente),numComp,loja);
			componente.trataExcecaoMic(transacaoErro,"ERRO18");
			CSIDebug.println("MicCancelaTransPagamento :: processa -> ClassCasException2");
			return 2;
		}

		try {
			// The sale state in CMOS is cleared only after the cancellation has been stored, so
			// nothing from the cancelled payment stays behind for the next operation.
			cmos.setTotalDivida(CSIBigDecimal.getZero());
			cmos.setValorTotal(CSIBigDecimal.getZero());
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
			//Garante que não ficará com dados de alguma
			//transação cancelada, impedindo alguma possível
			//repetição de alguma venda cancelada lá para a
			//frente.
			cmos.setChaveTransVendaCanc(null);
			cmos.setChaveUltimaTransacaoVenda(null);

			// Clearing these flags blocks a second cancellation, including a TEF one, of the same
			// operation.
			cmos.setPodeCancelar(false);
			cmos.setPodeCancelarTEF(false);

			cmos.setCupomAberto(false);
			cmos.setTotalBrutoRecebido(CSIBigDecimal.getZero());
			cmos.setPedidoVenda(null,null);
			cmos.removePedidosVenda();
			cmos.setNumeroCupomGravado(false);
			cmos.setTotalBrutoRecebido( CSIBigDecimal.getZero() );
			cmos.setNumeroTransVenda(-1);
			cmos.setFlagSerialNumber(0);
			cmos.setVendaPedido(false);
			cmos.setTelefone(null);
			cmos.setCpfCgc(null);
			cmos.setIdentidade(null);

			cmos.setContadorPagamentos(0);
			cmos.setInformacoesPagamento(null);
			cmos.setNumDoctoPagamento(null);
			cmos.setTipoDeOperacao(null);
			cmos.setNomeCliente(null);
			cmos.setCpfCgcCliente(null);
			cmos.setEnderecoCliente(null);
			cmos.setCodigoExterno(null);
			cmos.excluiLinhasEmEsnUtilizados();
			// Clears the receipt list last; it is part of the same reset as the fields above.
			cmos.removeRecebimentos();


		} catch (ExcecaoNaoLocal ex) {
			CSIDebug.println("MicCancelaTransPagamento :: processa -> ExcecaoNaoLocal1");
			// A CMOS failure stops the reset partway, so the fields before the failing call are
			// already cleared; reported as ERRO3 and returns 1.
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",ex,
						componente.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName() },
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(), componente.
						getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO3");
			return 1;

		}
		CSIDebug.println("MicCancelaTransPagamento::processa -> FIM");
		return 0;
	}
	
	/**
	 * Reverses a banking-correspondent payment in the operator total: it adds each receipt's
	 * value, discounts and charges to the CANCELAMENTO_CORRESP_BANCARIO operation total and to its
	 * per-form and per-currency totals. tOperador is written only when every receipt was applied.
	 */
	private void atualizaTotaisCancelamentoCorrespBancario(Componente componente, 
									GerenciadorCMOS cmos, 
									ConjuntoEventoTransacao conjunto, 
									TotalOperador tOperador,
									ChaveTransacao chaveOriginal) {
		
		TotalOperacao tOperacao = null;
		
		try {
			// If the lookup fails the error is only logged and tOperacao stays null.
			tOperacao = tOperador.buscaOtimizadaTotalOperacao("CANCELAMENTO_CORRESP_BANCARIO");
		}
		catch (Exception e) {
			CSIDebug.println(e);
		}
		
		boolean chequeSangrado = false;
		if ( chaveOriginal != null ) {
			// A payment counts as already withdrawn when its transaction number is below the last
			// cheque bordero, e.g. number 40 with bordero 45 gives true.
			if ( chaveOriginal.getNumero() < cmos.getUltimoBorderoCheques() )
				chequeSangrado = true;
		}
		
		Enumeration enum2 = conjunto.elementos();
		Recebimento rec;
		TotalRecebimento tReceb;
		boolean teveErro = false;
		
		// Sum of all receipt values, stored as the cancelled value at the end.
		CSIBigDecimal valorCancelado = CSIBigDecimal.ZERO;
			
		while ( enum2.hasMoreElements() ) {
			
			ItemPagamento itemPagamento = (ItemPagamento)enum2.nextElement(); 
			rec = itemPagamento.getRecebimento();
			
			CSIDebug.println("MicCancelaTransPagamento::atualizaTotaisCancelamentoCorrespBancario::Forma: " + rec.getIdFormaImpressora());
			CSIDebug.println("MicCancelaTransPagamento::atualizaTotaisCancelamentoCorrespBancario::chaveForma: " + rec.getFormaRecebimentoAssociada().toString());
			
			valorCancelado = valorCancelado.add(rec.getValorRecebimento());
			
			CSIBigDecimal valorDescontoRecebimento = CSIBigDecimal.ZERO;
			try	{
				// Only positive discounts and charges count; null, zero or negative values are
				// taken as zero, and exceptions are logged.
				if ( rec.getDesconto() != null ) {
					if ( rec.getDesconto().greater(CSIBigDecimal.ZERO) )
						valorDescontoRecebimento = rec.getDesconto();
				}
			}
			catch (Exception e)	{
				CSIDebug.println(e);
			}
			
			CSIBigDecimal valorEncargoRecebimento = CSIBigDecimal.ZERO;
			try	{
				if ( rec.getValorTotalEncargo() != null ) {
					if ( rec.getValorTotalEncargo().greater(CSIBigDecimal.ZERO) )
						valorEncargoRecebimento = rec.getValorTotalEncargo();
				}
			}
			catch (Exception e)	{
				CSIDebug.println(e);
			}
			
			// The same rule applies to the operation's current values, so an existing discount of
			// -3 is treated as 0 before the receipt's value is added.
			CSIBigDecimal valorDescontoOperacao = CSIBigDecimal.ZERO;
			try {
				if ( tOperacao.getValorDescontos() != null ) {
					if ( tOperacao.getValorDescontos().greater(CSIBigDecimal.ZERO) )
						valorDescontoOperacao = tOperacao.getValorDescontos();
				}
			}
			catch (Exception e) {
				CSIDebug.println(e);				
			}
			
			CSIBigDecimal valorEncargoOperacao = CSIBigDecimal.ZERO;
			try {
				if ( tOperacao.getValorEncargos() != null ) {
					if ( tOperacao.getValorEncargos().greater(CSIBigDecimal.ZERO) )
						valorEncargoOperacao = tOperacao.getValorEncargos();
				}
			}
			catch (Exception e) {
				CSIDebug.println(e);				
			}
			
			// The operation's discounts and charges are increased by this receipt's values on each
			// pass of the loop.
			tOperacao.setValorDescontos(valorDescontoOperacao.add(valorDescontoRecebimento));
			tOperacao.setValorEncargos(valorEncargoOperacao.add(valorEncargoRecebimento));
							
			tReceb = null;
			//Para o caso do cheque, soh contabilizar quando for do borderoAtual
			ChaveInteira chaveBusca = (ChaveInteira)rec.getFormaRecebimentoAssociada();
			// A cheque (form 2) from a bordero already withdrawn is counted under form 1, where
			// the withdrawal put it.
			try
			{
				// Forma 2: cheque; cheque ja sangrado e contabilizado na forma 1
				if ( (rec.getFormaRecebimentoAssociada() != null) && (((ChaveInteira)rec.getFormaRecebimentoAssociada()).getValor() == 2) )
				{
					if ( chequeSangrado )
					{
						chaveBusca = new ChaveInteira(1);
					}
				}
				String chaveMoeda = null;
				// The currency key is used when it is a non-empty string; otherwise the form key's
				// string is used instead.
				if (rec.getMoedaUtilizada() != null && rec.getMoedaUtilizada().getChaveString() != null && !rec.getMoedaUtilizada().getChaveString().equalsIgnoreCase(""))
				{
					chaveMoeda = rec.getMoedaUtilizada().getChaveString();
				}
				else 
				{
					chaveMoeda = rec.getFormaRecebimentoAssociada()+""; 
				}
				tReceb = tOperacao.buscaOtimizadaTotalRecebimento(chaveBusca,chaveMoeda);
			}
			catch (ExcecaoObjetoInexistente eoi) { 
				// A missing or invalid total ends the loop with teveErro set; values applied to
				// tOperacao in earlier passes stay on it, but tOperador is not updated.
				TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", eoi, componente.getEstadoMacroOperacao(), 
						new String[] { this.getClass().getName() }, 
						getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), 
						componente.getConfiguracao().getCodigoLoja());
				teveErro = true;
				break;
			}
			catch (ExcecaoLocal el)
			{
				TransacaoErroDadoInvalido.getTransacao("Dado inválido", el, componente.getEstadoMacroOperacao(), 
						new String[] { this.getClass().getName() }, 
						getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), 
						componente.getConfiguracao().getCodigoLoja());
				teveErro = true;
				break;
			}
						
			CSIDebug.println("MicCancelaTransPagamento::atualizaTotaisCancelamentoCorrespBancario::Valor do recebimento: " + rec.getValorRecebimento());
			CSIDebug.println("MicCancelaTransPagamento::atualizaTotaisCancelamentoCorrespBancario::Valor bruto: " + rec.getValorBrutoMoedaUtilizada());
			CSIDebug.println("MicCancelaTransPagamento::atualizaTotaisCancelamentoCorrespBancario::Desconto: " + rec.getDesconto());
									
			tReceb.setValor(tReceb.getValor().add(rec.getValorRecebimento()));
						
			// The currency-used value grows by gross minus discount, e.g. gross 52.00 and discount
			// 2.00 add 50.00.
			tReceb.setValorMoedaUtilizada(tReceb.getValorMoedaUtilizada().add(rec.getValorBrutoMoedaUtilizada()).subtract(rec.getDesconto()));
			// The count goes up only for cheques still in the current bordero, since withdrawn
			// ones are counted under form 1.
			if ( (rec.getFormaRecebimentoAssociada() != null) && (((ChaveInteira)rec.getFormaRecebimentoAssociada()).getValor() == 2) && !chequeSangrado )
			{
				tReceb.setQuantidade((tReceb.getQuantidade() + 1));
			}				
			
			tOperacao.atualizaTotalRecebimento(tReceb);
		}
		
		// The cancelled value is replaced, not added to, with the sum of all receipts, e.g. 30.00
		// and 20.00 give 50.00.
		if(!teveErro) {
			tOperacao.setValorItensCancelados(valorCancelado);
			tOperador.atualizaTotalOperacao(tOperacao);
		}
				
	}

}
