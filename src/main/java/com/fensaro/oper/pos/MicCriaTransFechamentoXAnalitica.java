/*
 * Builds and stores a transaction summarizing an operator's shift (TransSaidaOperadorAnalitica).
 * It reads the fiscal printer's grand total and next coupon number, then takes the current
 * operator's totals from the CMOS manager. When UTILIZAR_SALDO_CAIXA is on, those totals are first
 * reduced to their difference from a stored snapshot, using getDiferenca. processa then sums
 * coupon counts and cancelled values, writes the transaction inside a database transaction, and
 * records its number and key in CMOS before committing. Each handled error becomes an error
 * transaction passed to trataExcecaoMic with a code.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalFidelizacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalPorAutorizadora;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalFidelizacao;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperadorExtensivel;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.transacoes.operacional.TransSaidaOperadorAnalitica;
import com.fensaro.info.transacoes.operacional.TransSaidaOperadorAnaliticaExtensivel;
import com.fensaro.info.usuarios.ExcecaoUsuarioInvalido;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 * Cria uma transacao de saida de operador analitica
 */
public class MicCriaTransFechamentoXAnalitica extends MicroOperacao
{
	/**
	 * Returns 2 only when reading the printer fails and 0 on every other path, both on success and
	 * after a handled error. The printer is read before the database transaction begins, so that
	 * failure leaves nothing to roll back.
	 */
	public final int processa(Componente compGer, EventoTransicaoEstado evento, ParametroMacroOperacao parametroMO)
	{
		GerenciadorCMOS cmos = null;	
		String loja = compGer.getConfiguracao().getCodigoLoja();
		CADBancoTransacoes cadBanco;
		try
		{
			// If the CMOS peripheral is not a GerenciadorCMOS, the cast throws, the error is
			// reported as ERRO18, and the method returns 0 before anything else is read.
			cmos = (GerenciadorCMOS) compGer.getPerifericos().getCmos();
			// cadBanco receives the transaction store only just before beginTransaction. The
			// rollback calls reached earlier run inside catch (Exception) blocks that ignore
			// whatever they throw.
			cadBanco = null;
		}
		catch(ClassCastException cce)
		{
			TransacaoErroDadoInvalido transacaoErroDado =		
				TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido", 
					new ExcecaoObjetoInvalido() , 
					compGer.getEstadoMacroOperacao(),
					new String[]{ getClass().getName() } ,
					compGer.getNumeroTransacao(), 
					compGer.getConfiguracao().getNumeroComponente(),
					compGer.getConfiguracao().getCodigoLoja() );
			compGer.trataExcecaoMic( transacaoErroDado , "ERRO18" );
			return 0;
		}
		try
		{
			GerenciadorImpressoraPDV imp = compGer.getPerifericos().getGerenciadorImpressora();
			CSIBigDecimal GTFinal = CSIBigDecimal.ZERO;
			int numeroCupom = 0;
			try
			{
				CSIDebug.println("MicCriaTransFechamentoXAnalitica :: processa() :: Lendo Grande Total da Impressora");
				GTFinal = imp.getLeituraTotalizadoresGlobais().getGrandeTotal(); 
				// The stored coupon number is the printer's current reading plus one. For example,
				// a reading of 1520 puts 1521 on the transaction.
				numeroCupom = imp.getLeituraNumeroCupom()+1; 
			}
			catch(ExcecaoNaoLocal e)
			{
				// A printer failure is reported as ERRO4 and is the only path that returns 2.
				TransacaoErroPerifericos transacaoErroP=
						TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido na Impressora Fiscal",
							e ,
							compGer.getEstadoMacroOperacao(),
							new String[]{ getClass().getName() } ,
							getNumeroTransacao(compGer) ,
							compGer.getConfiguracao().getNumeroComponente(),
							compGer.getConfiguracao().getCodigoLoja() );
				compGer.trataExcecaoMic(transacaoErroP, "ERRO4" );
				return 2;
			}
			
			String pdvTr = compGer.getConfiguracao().getNumeroComponente();
			Data dataTrans = new Data();
			Data dataMov = compGer.getDataMovimento();
			// Sets the hour on the Data object returned by getDataMovimento, so the transaction
			// carries the movement day with the current time of day.
			dataMov.setHora( dataTrans.getHora() );
			Usuario opTr = compGer.getOperadorAtual();
			// The operator key together with this differentiator locates the operator's
			// TotalOperador in the CMOS set. The same pair is used to write the totals back
			// further down.
			int diferenciador = cmos.getDiferenciadorChave();
	
			ConjuntoTotalOperador totais = cmos.getConjuntoTotalOperador();
			TotalOperador totalTr = totais.busca( opTr.getChave(), diferenciador );
			// Only the exact string "true" turns on difference mode; any other value keeps the
			// full cumulative totals.
			boolean utilizarSaldoCaixa = ParametrosGeraisPDV.getDescricao("UTILIZAR_SALDO_CAIXA").equals("true");
			TotalOperador totalOperadorNovo = null;
			// In difference mode, totalTr is replaced by the current totals minus the stored
			// snapshot, and a clone of the current totals becomes the new snapshot. For example,
			// if an operation has 40 coupons now and 25 in the snapshot, this transaction reports
			// 15 and the snapshot moves to 40.
			if(utilizarSaldoCaixa){
				TotalOperador totalOperadorPermanente = cmos.getTotalOperadorPermanente();
				// On the first run there is no snapshot, so an empty TotalOperador keyed by the
				// operator is stored. Every entry is then unmatched in getDiferenca and keeps the
				// current totals' values.
				if(totalOperadorPermanente == null){
					totalOperadorPermanente = new TotalOperador(totalTr.getChave().toString());
					cmos.setTotalOperadorPermanente(totalOperadorPermanente);
				}
				// The clone is what gets saved as the snapshot, so it is a separate object from
				// totalTr, which is reassigned on the next line.
				totalOperadorNovo = (TotalOperador) ObjetoClonavel.clone(totalTr);
				try {
					 totalTr = getDiferenca(totalOperadorPermanente, totalOperadorNovo);
				} catch (ExcecaoLocal e) {
					try {
						cadBanco.rollbackTransaction();
					} catch (Exception e1) {
					}
					TransacaoErroDadoInvalido transacaoErroDado =		
					TransacaoErroDadoInvalido.getTransacao(
						"Dado inválido", 
						e , 
						compGer.getEstadoMacroOperacao(),
						new String[]{ getClass().getName() } ,
						compGer.getNumeroTransacao(), 
						compGer.getConfiguracao().getNumeroComponente(),
						compGer.getConfiguracao().getCodigoLoja() );
					compGer.trataExcecaoMic( transacaoErroDado , "ERRO18" );
					return 0;
					
				}
				try {
					// The snapshot is replaced here, before the database transaction begins
					// further down. A CMOS failure at this step is reported as ERRO3.
					cmos.setTotalOperadorPermanente(totalOperadorNovo);
				} catch (ExcecaoNaoLocal e) {
					try {
						cadBanco.rollbackTransaction();
					} catch (Exception e1) {	
					}
					TransacaoErroPerifericos transacaoErroP=
						TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido na CMOS",
							e ,
							compGer.getEstadoMacroOperacao(),
							new String[]{ getClass().getName() } ,
							compGer.getNumeroTransacao(), 
							compGer.getConfiguracao().getNumeroComponente(),
							compGer.getConfiguracao().getCodigoLoja() );
					compGer.trataExcecaoMic( transacaoErroP , "ERRO3" );
					return 0;					
				}
			}
			
			
			// Totals for PAGAMENTO_TITULO and PAGAMENTO_CARTAO_PROPRIO (matched ignoring case)
			// only add to their own cancelled-value sums, which are just logged. Their coupons
			// never enter total, nor do their cancellations enter valCancel. Example: a sale total
			// with 10 coupons and 5.00 cancelled plus PAGAMENTO_TITULO with 3 coupons and 2.00
			// cancelled gives total 10, valCancel 5.00 and valCancelCCB 2.00.
			int total = 0;
			CSIBigDecimal valCancel = CSIBigDecimal.ZERO;
	
			CSIBigDecimal valCancelCCB = CSIBigDecimal.ZERO;
			CSIBigDecimal valCancelFinivest = CSIBigDecimal.ZERO;
			
			Enumeration enumeration = totalTr.listaTotaisOperacoes();
			while ( enumeration.hasMoreElements() )
			{
				TotalOperacao totOperacao = (TotalOperacao) enumeration.nextElement();
				if(totOperacao.getTipoDeOperacao().equalsIgnoreCase("PAGAMENTO_TITULO"))
				{
					valCancelCCB = valCancelCCB.add(totOperacao.getValorItensCancelados());
					continue;
				}
				if(totOperacao.getTipoDeOperacao().equalsIgnoreCase("PAGAMENTO_CARTAO_PROPRIO"))
				{
					valCancelFinivest = valCancelFinivest.add(totOperacao.getValorItensCancelados());
					continue;
				}

				total += totOperacao.getNumeroCupons();
				valCancel = valCancel.add(totOperacao.getValorItensCancelados());
			}
			// The CMOS total of cancelled coupons is added on top of the item cancellations summed
			// in the loop.
			valCancel = valCancel.add( cmos.getTotalCuponsCancelados() );
	
			CSIDebug.println( "MicCriaTransFechamentoXAnalitica :: processa() :: valCancel = " + valCancel );
			CSIDebug.println( "MicCriaTransFechamentoXAnalitica :: processa() :: valCancelCCB = " + valCancelCCB);
			CSIDebug.println( "MicCriaTransFechamentoXAnalitica :: processa() :: valCancelFinivest = " + valCancelFinivest);
						
			ConjuntoTotalPorAutorizadora conjuntoTotalPorAutorizadora = cmos.getConjuntoTotalPorAutorizadora();
			
			// The operator's starting grand total kept in CMOS, paired with the printer's current
			// grand total, gives the range recorded on the transaction.
			CSIBigDecimal GTInicial = cmos.getGTinicialOperador(); 
			CSIDebug.println("MicCriaTransFechamentoXAnalitica :: GTInicial="+GTInicial+" GTFinal="+GTFinal+" valCancel="+valCancel+" TAM conjuntoTotalPorAutorizadora="+conjuntoTotalPorAutorizadora.tamanho());
		
			cadBanco = compGer.getConcentradorCadastros().getCadastroBancoTransacoes();
	        // Everything from here to commitTransaction is written as one database transaction.
	        // Each error path after this point rolls it back.
	        cadBanco.beginTransaction(7);		
			
			TLog cad = compGer.getConcentradorCadastros().getCadastroTransacoes();
			// The transaction number comes from the log's per-store identifier, parsed as an int.
			// The same number is used for both transaction variants and then stored in CMOS.
			int numTrans = Integer.parseInt( cad.getIdentificadorPorLoja( loja ) );
			TransSaidaOperadorAnalitica trans = new TransSaidaOperadorAnalitica( numTrans, pdvTr, dataMov, opTr.getChave(), total, totalTr, loja, conjuntoTotalPorAutorizadora,GTInicial,GTFinal, valCancel);
			trans.setDataAbertura(compGer.getDataMovimento());
			trans.setNumeroCupom(numeroCupom);
			
			try
			{
				// Writes totalTr back into the operator set under the same key and differentiator.
				// In difference mode, this puts the difference object into the set. An
				// ExcecaoLocal here is ignored.
				totais.atualizaElemento(totalTr, diferenciador);
			}
			catch (ExcecaoLocal e)
			{
			}
	
			AutorizacaoUsuario autorizacao = null;			
			
			// If the current macro-operation state requires authorization, the CMOS authorization
			// is used; otherwise the one saved when the operator logged in. A null authorization
			// leaves the transaction without an authorizing user.
			if(compGer.getEstadoMacroOperacao().isPrecisaAutorizar())
				autorizacao = cmos.getAutorizacaoUsuario();
			else
			{
				autorizacao = cmos.getAutorizacaoUsuarioEntradaOperador();
			}
			if( autorizacao != null)
				trans.setUsuarioAutorizacao( autorizacao.getChave());
			
			boolean gravaMFD = ParametrosGeraisPDV.getDescricao("GRAVA_MFD").equals("true");
			// When GRAVA_MFD is "true" and the printer is not in emulated mode, an extensible
			// variant is built with the same values plus the free MFD quantity, and only that
			// variant is stored. Otherwise the plain transaction is stored.
			if(gravaMFD && !compGer.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada())
			{
				 long mfdDisponivel = compGer.getPerifericos().getImpressoraFiscal().getLeituraQtdMFDLivre();
				 TransSaidaOperadorAnaliticaExtensivel transExtensivel = new TransSaidaOperadorAnaliticaExtensivel( numTrans, pdvTr, dataMov, opTr.getChave(), total, totalTr, loja, conjuntoTotalPorAutorizadora,GTInicial,GTFinal, valCancel);
				 transExtensivel.setDataAbertura(compGer.getDataMovimento());
				 transExtensivel.setMFDDisponivel(mfdDisponivel);
				 transExtensivel.setNumeroCupom(numeroCupom);
				 if( autorizacao != null)
					transExtensivel.setUsuarioAutorizacao( autorizacao.getChave());
				 cad.inclui( transExtensivel );	
			}
			else
			{
				cad.inclui( trans );	
			}
	
			try
			{
				cmos.setNumeroTransacao( numTrans );
				// The key always comes from the plain transaction object, even when the extensible
				// variant was the one stored.
				cmos.setChaveTransacao( (ChaveTransacao) trans.getChave() );
			}
			catch ( ExcecaoNaoLocal e )
			{
				// A failure saving the number or key in CMOS undoes the database writes and is
				// reported as ERRO3.
				try
				{
					cadBanco.rollbackTransaction();
				}
				catch(Exception e2)
				{
				}
				
				TransacaoErroPerifericos transacaoErroP=
						TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido na CMOS",
							e ,
							compGer.getEstadoMacroOperacao(),
							new String[]{ getClass().getName() } ,
							compGer.getNumeroTransacao(), 
							compGer.getConfiguracao().getNumeroComponente(),
							compGer.getConfiguracao().getCodigoLoja() );
				compGer.trataExcecaoMic( transacaoErroP , "ERRO3" );
				return 0;
			}
			
			// Commits only after CMOS has recorded the new transaction number and key.
			cadBanco.commitTransaction();			
	
			return 0;
		}
		catch ( ExcecaoLocal ex )
		{
			// Any ExcecaoLocal from the steps above that was not handled in place rolls back the
			// database transaction and is reported as ERRO13.
			try
			{
				cadBanco.rollbackTransaction();
			}
			catch(Exception e2)
			{
			}
			TransacaoErroBd transacaoErroBD =
							 TransacaoErroBd.getTransacao(
									"Erro no acesso ao banco de transações" , 
									ex ,
									compGer.getEstadoMacroOperacao() ,
									new String[]{ getClass().getName() } , 
									compGer.getNumeroTransacao(), 
									compGer.getConfiguracao().getNumeroComponente(),
									compGer.getConfiguracao().getCodigoLoja() );
			compGer.trataExcecaoMic( transacaoErroBD , "ERRO13" );
			return 0;
		}
		catch ( ExcecaoNaoLocal ex )
		{
			// ExcecaoNaoLocal gets the same handling: rollback, then a TransacaoErroBd with code
			// ERRO13.
			try
			{
				cadBanco.rollbackTransaction();
			}
			catch(Exception e2)
			{
			}
			TransacaoErroBd transacaoErroBD =
							 TransacaoErroBd.getTransacao(
									"Erro no acesso ao banco de transações" , 
									ex ,
									compGer.getEstadoMacroOperacao() ,
									new String[]{ getClass().getName() } , 
									compGer.getNumeroTransacao(), 
									compGer.getConfiguracao().getNumeroComponente(),
									compGer.getConfiguracao().getCodigoLoja() );
			compGer.trataExcecaoMic( transacaoErroBD , "ERRO13" );
			return 0;
		}
	}
	
	
	
	// Monta um total de operador com a diferenca entre o total novo e o antigo
	private TotalOperador getDiferenca(TotalOperador antigo,TotalOperador novo) throws ExcecaoUsuarioInvalido {		
		// The result is always a TotalOperadorExtensivel keyed like novo. Fundo troco and primeira
		// entrada are copied from novo, not subtracted. Only entries present in novo are visited,
		// so entries that exist only in antigo are dropped. A matched entry gets novo minus
		// antigo; an entry missing from antigo is logged and keeps novo's full values.
		TotalOperadorExtensivel diferenca = new TotalOperadorExtensivel(novo.getChave().toString());
		
		diferenca.setFundoTroco(novo.getFundoTroco());
		diferenca.setPrimeiraEntrada(novo.getPrimeiraEntrada());
		
		
		//setando Fidelização
		ConjuntoTotalFidelizacao totaisFidelizacao = new ConjuntoTotalFidelizacao();
		ConjuntoTotalFidelizacao totaisFidelizacaoAntigo = antigo.getTotaisFidelizacao();
		ConjuntoTotalFidelizacao totaisFidelizacaoNovo = novo.getTotaisFidelizacao();
		Enumeration e = totaisFidelizacaoNovo.elementos();
		while (e.hasMoreElements()) {
			TotalFidelizacao totalFidelizacaoNovo = (TotalFidelizacao) e.nextElement();
			TotalFidelizacao totalFidelizacaoAntigo = null;
			TotalFidelizacao totalFidelizacao = null;
			try {
				// Starts from novo's total, so an entry missing from antigo keeps it unchanged.
				// When matched, the total becomes novo minus antigo: for example, 120 and 80 give
				// 40.
				totalFidelizacao = new TotalFidelizacao(totalFidelizacaoNovo.getTipo(), totalFidelizacaoNovo.getTotal());
			} catch (ExcecaoStringInvalido e1) {
				e1.printStackTrace();
			}
			try {
				totalFidelizacaoAntigo = totaisFidelizacaoAntigo.busca(totalFidelizacaoNovo.getChave());
				totalFidelizacao.setTotal(totalFidelizacaoNovo.getTotal()-totalFidelizacaoAntigo.getTotal());
			}
			catch (ExcecaoObjetoInexistente e1) {
				e1.printStackTrace();
			}
			finally
			{
				try {
					totaisFidelizacao.inclui(totalFidelizacao);
				} catch (ExcecaoObjetoJaExistente e1) {
					e1.printStackTrace();
				}				
			}
		}
		diferenca.setTotaisFidelizacao(totaisFidelizacao);
		//fim Fidelização

		
		//sangrias generica
		ConjuntoTotalRecebimento totaisSangria = new ConjuntoTotalRecebimento();
		ConjuntoTotalRecebimento totaisSangriaAntigo = antigo.getTotaisSangrias();
		ConjuntoTotalRecebimento totaisSangriaNovo = novo.getTotaisSangrias();
		Enumeration enumSangrias = totaisSangriaNovo.elementos();
		while (enumSangrias.hasMoreElements()) {
			TotalRecebimento totalRecebimentoNovo = (TotalRecebimento) enumSangrias.nextElement();
			TotalRecebimento totalRecebimentoAntigo = null;
			TotalRecebimento totalRecebimento = null;
			// The copy constructor makes an unmatched sangria keep novo's figures. A matched one
			// is subtracted field by field: for example, quantity 5 and value 300.00 against 3 and
			// 180.00 give 2 and 120.00.
			totalRecebimento = new TotalRecebimento(totalRecebimentoNovo);
			try {
				totalRecebimentoAntigo = totaisSangriaAntigo.busca(totalRecebimentoNovo.getChave());
				totalRecebimento.setQuantidade(totalRecebimentoNovo.getQuantidade()-totalRecebimentoAntigo.getQuantidade());
				totalRecebimento.setValor(totalRecebimentoNovo.getValor().subtract(totalRecebimentoAntigo.getValor()));
				totalRecebimento.setValorMoedaUtilizada(totalRecebimentoNovo.getValorMoedaUtilizada().subtract(totalRecebimentoAntigo.getValorMoedaUtilizada()));
			}
			catch (ExcecaoObjetoInexistente ex) {
				ex.printStackTrace();
			}
			finally
			{
				try {
					totaisSangria.inclui(totalRecebimento);
				} catch (ExcecaoObjetoJaExistente ex) {
					ex.printStackTrace();
				}				
			}
		}
		diferenca.setTotaisSangrias(totaisSangria);
		//fim sangrias generica


		//sangrias extensivel
		if (diferenca instanceof TotalOperadorExtensivel && antigo instanceof TotalOperadorExtensivel &&
				novo instanceof TotalOperadorExtensivel) {
			ConjuntoTotalRecebimento totaisSangriaCCB = new ConjuntoTotalRecebimento();
			ConjuntoTotalRecebimento totaisSangriaAntigoCCB = ((TotalOperadorExtensivel) antigo).getTotaisSangriasCCB();
			ConjuntoTotalRecebimento totaisSangriaNovoCCB = ((TotalOperadorExtensivel) novo).getTotaisSangriasCCB();
			Enumeration enumSangriasCCB = totaisSangriaNovoCCB.elementos();
			while (enumSangriasCCB.hasMoreElements()) {
				TotalRecebimento totalRecebimentoNovoCCB = (TotalRecebimento) enumSangriasCCB.nextElement();
				TotalRecebimento totalRecebimentoAntigoCCB = null;
				TotalRecebimento totalRecebimentoCCB = null;
				totalRecebimentoCCB = new TotalRecebimento(totalRecebimentoNovoCCB);
				try {
					totalRecebimentoAntigoCCB = totaisSangriaAntigoCCB.busca(totalRecebimentoNovoCCB.getChave());
					totalRecebimentoCCB.setQuantidade(totalRecebimentoNovoCCB.getQuantidade()-totalRecebimentoAntigoCCB.getQuantidade());
					totalRecebimentoCCB.setValor(totalRecebimentoNovoCCB.getValor().subtract(totalRecebimentoAntigoCCB.getValor()));
					totalRecebimentoCCB.setValorMoedaUtilizada(totalRecebimentoNovoCCB.getValorMoedaUtilizada().subtract(totalRecebimentoAntigoCCB.getValorMoedaUtilizada()));
				}
				catch (ExcecaoObjetoInexistente ex) {
					ex.printStackTrace();
				}
				finally
				{
					try {
						totaisSangriaCCB.inclui(totalRecebimentoCCB);
					} catch (ExcecaoObjetoJaExistente ex) {
						ex.printStackTrace();
					}				
				}
			}
			diferenca.setTotaisSangriasCCB(totaisSangriaCCB);
		}
		//fim sangrias extensivel

		//setando Operacoes
		ConjuntoTotalOperacao totaisOperacao = new ConjuntoTotalOperacao();
		ConjuntoTotalOperacao totaisOperacaoAntigo = antigo.getTotaisOperacoes();
		ConjuntoTotalOperacao totaisOperacaoNovo = novo.getTotaisOperacoes();

		Enumeration enumOperacoes = totaisOperacaoNovo.elementos();
		while (enumOperacoes.hasMoreElements()) {
			TotalOperacao totalOperacaoNovo = (TotalOperacao) enumOperacoes.nextElement();
			TotalOperacao totalOperacaoAntigo = null;
			TotalOperacao totalOperacao = null;
			try {
				// Builds a fresh total of the same operation type. Coupon, item and cancellation
				// counts and the discount, charge and cancelled values are each subtracted. For
				// example, discounts of 12.50 against 10.00 give 2.50.
				totalOperacao = new TotalOperacao(totalOperacaoNovo.getTipoDeOperacao());
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			try {
				totalOperacaoAntigo = totaisOperacaoAntigo.busca(totalOperacaoNovo.getChave());
				
				totalOperacao.setNumeroCupons(totalOperacaoNovo.getNumeroCupons()-totalOperacaoAntigo.getNumeroCupons());
				totalOperacao.setNumeroCuponsCancelados(totalOperacaoNovo.getNumeroCuponsCancelados()-totalOperacaoAntigo.getNumeroCuponsCancelados());
				totalOperacao.setNumeroItens(totalOperacaoNovo.getNumeroItens()-totalOperacaoAntigo.getNumeroItens());
				totalOperacao.setNumeroItensCancelados(totalOperacaoNovo.getNumeroItensCancelados()-totalOperacaoAntigo.getNumeroItensCancelados());
				totalOperacao.setValorDescontos(totalOperacaoNovo.getValorDescontos().subtract(totalOperacaoAntigo.getValorDescontos()));
				totalOperacao.setValorEncargos(totalOperacaoNovo.getValorEncargos().subtract(totalOperacaoAntigo.getValorEncargos()));
				totalOperacao.setValorItensCancelados(totalOperacaoNovo.getValorItensCancelados().subtract(totalOperacaoAntigo.getValorItensCancelados()));
	
				//setando recebimentoOperacao
				ConjuntoTotalRecebimento totaisRecebimento = new ConjuntoTotalRecebimento();
				ConjuntoTotalRecebimento totaisRecebimentoAntigo = totalOperacaoAntigo.getTotaisRecebimentos();
				ConjuntoTotalRecebimento totaisRecebimentoNovo = totalOperacaoNovo.getTotaisRecebimentos();
	
				Enumeration enumRecebimentos = totaisRecebimentoNovo.elementos();
				while (enumRecebimentos.hasMoreElements()) {
					TotalRecebimento totalRecebimentoNovo = (TotalRecebimento) enumRecebimentos.nextElement();
					TotalRecebimento totalRecebimentoAntigo = null;
					TotalRecebimento totalRecebimento = null;
					totalRecebimento = new TotalRecebimento(totalRecebimentoNovo);
					try {
						totalRecebimentoAntigo = totaisRecebimentoAntigo.busca(totalRecebimentoNovo.getChave());
						totalRecebimento.setQuantidade(totalRecebimentoNovo.getQuantidade()-totalRecebimentoAntigo.getQuantidade());
						totalRecebimento.setValor(totalRecebimentoNovo.getValor().subtract(totalRecebimentoAntigo.getValor()));
						totalRecebimento.setValorMoedaUtilizada(totalRecebimentoNovo.getValorMoedaUtilizada().subtract(totalRecebimentoAntigo.getValorMoedaUtilizada()));
					}
					catch (ExcecaoObjetoInexistente ex) {
						ex.printStackTrace();
					}
					finally
					{
						try {
							totaisRecebimento.inclui(totalRecebimento);
						} catch (ExcecaoObjetoJaExistente ex) {
							ex.printStackTrace();
						}				
					}
				}
				totalOperacao.setTotaisRecebimento(totaisRecebimento);
				//fim setando recebimentoOperacao

			
			}
			catch (ExcecaoObjetoInexistente ex) {
				// An operation absent from antigo uses novo's own TotalOperacao whole, receipts
				// included.
				totalOperacao = totalOperacaoNovo;
				ex.printStackTrace();
			}
			finally
			{
				try {
					totaisOperacao.inclui(totalOperacao);
				} catch (ExcecaoObjetoJaExistente ex) {
					ex.printStackTrace();
				}				
			}

		}
		// The assembled difference is what processa uses as totalTr for counting, for the
		// transaction and for writing back to CMOS.
		diferenca.setTotaisOperacoes(totaisOperacao);
		//fim setando Operacoes
		
		

		return diferenca;
	}

}
