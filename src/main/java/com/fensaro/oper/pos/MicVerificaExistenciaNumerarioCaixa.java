/*
 * Decides whether money in payment forms other than code 1 is still in the terminal without a
 * sangria, and returns a code that tells the caller how to proceed. processa first asks
 * verificaPeriodoCriticoImpFiscal to classify the moment from the PDV state and the fiscal
 * printer's state bits and dates. It then loads every registered payment form through
 * buscaFormasrecebimento and nets each one with getValorLiquidoForma against the operator's
 * permanent totals kept in the CMOS manager. If any form holds a positive amount, the operator
 * display shows either an automatic-sangria message or a pending-money warning, chosen by a
 * general parameter and the period code. The date and hour rule for the period lives in the static
 * verificaPeridoCritico.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.virtual.ImpressoraFiscalVirtual;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperadorExtensivel;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * The three int constants below are the return codes shared by processa,
 * verificaPeriodoCriticoImpFiscal and verificaPeridoCritico; the debug text calls 1 ALTERNATIVA_UM
 * and 2 ALTERNATIVA_DOIS.
 */
public  class	MicVerificaExistenciaNumerarioCaixa		extends MicroOperacao
{
	protected static final String REDUZIR_CAIXA = "REDUZIR_CAIXA";
	
	/**
	 * Default result, returned when nothing is pending and on the printer-read and display failure
	 * paths of verificaPeriodoCriticoImpFiscal.
	 */
	protected static final int ANTES_PERIDO_CRITICO = 0;

	/**
	 * processa takes the automatic-sangria branch only with this code and with SANGRIA_AUTOMATICA
	 * enabled.
	 */
	protected static final int APOS_PERIDO_CRITICO = 2;
	
	/**
	 * processa returns this whenever the pending-money warning is shown, whatever code the printer
	 * check gave.
	 */
	protected static final int	DURANTE_PERIDO_CRITICO = 1;
	
	
	/**
	 * Returns 0 when no form other than code 1 has a positive net amount, even if the printer
	 * check gave 1 or 2; the printer check's code only matters once money is found.
	 */
	public int processa( Componente   componente,
						   EventoTransicaoEstado      evento,
						   ParametroMacroOperacao  macroOperacao ) throws ExcecaoNaoLocal
	{
		int retorno = ANTES_PERIDO_CRITICO;
		boolean fazSangriaAutomatica = false;
		
		CSIDebug.println( "MicVerificaExistenciaNumerarioCaixa :: processa :: INICIO" );

		// Runs before any totals are read; its error paths already report through trataExcecaoMic,
		// so processa just receives 0 or 2 in those cases.
		retorno = verificaPeriodoCriticoImpFiscal( componente, evento, macroOperacao );
		
		CSIDebug.println( "MicVerificaExistenciaNumerarioCaixa::processa::verificaPeriodoCriticoImpFiscal::ANTES_PERIDO_CRITICO==" + ANTES_PERIDO_CRITICO +
			"::APOS_PERIDO_CRITICO==" + APOS_PERIDO_CRITICO +
			"::DURANTE_PERIDO_CRITICO==" + DURANTE_PERIDO_CRITICO +
			"::retornou::" + retorno);
		
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS        cmos    = (GerenciadorCMOS) control.getCmos();
		cmos.getDiferenciadorChave();
		// The permanent operator totals are the only source for the per-form net amounts computed
		// below.
		TotalOperador          totalOperador   = cmos.getTotalOperadorPermanente();
		boolean	   				existeNumerario = false;
		
		// verifica se "sangria automatica" esta' habilitada
		if( (new Boolean( ParametrosGeraisPDV.getDescricao("SANGRIA_AUTOMATICA"))).booleanValue() == true )
		{
			// Reached only when the parameter text is "true" in any letter case; Boolean(String)
			// yields false for null or any other text, leaving automatic sangria off.
			fazSangriaAutomatica = true;
			CSIDebug.println("MicVerificaExistenciaNumerarioCaixa :: processa :: fazSangriaAutomatica::true");
		}
			
		// Amounts are looked up in the default currency only, by its key string.
		Moeda moeda = componente.getConfiguracao().getMoedaPadrao();
		// A null collection, which buscaFormasrecebimento can return when the read fails, skips
		// the loop and leads to returning 0.
		Collection formasRecebimento = this.buscaFormasrecebimento(componente);
		if(formasRecebimento !=null){
			CSIDebug.println( "MicVerificaExistenciaNumerarioCaixa :: processa :: if(formasRecebimento != null)" );
			Iterator it = formasRecebimento.iterator();
			while (it.hasNext()){
				FormasRecebimento forma = (FormasRecebimento)it.next();
				// Form code 1 is left out of the check; the final debug text names it DINHEIRO.
				if((forma.getCodigo()) != 1){
					CSIBigDecimal valorForma = getValorLiquidoForma(totalOperador,forma.getChave(),moeda.getChaveString());
					// The loop stops at the first form with a positive net amount; a zero or
					// negative net, where cancellations or sangrias reach the receipts, does not
					// count.
					if(valorForma!=null && valorForma.greater(CSIBigDecimal.ZERO)){
						existeNumerario = true;
						break;
					}
				}
			}
		}
		
		//	verifica em cada forma de recebimento se ha' valor nao sangrado
		//  (manda msg de alerta ou realiza sangria automatica)
		if( existeNumerario == true )
		{
			CSIDebug.println("MicVerificaExistenciaNumerarioCaixa :: processa :: existeNumerario::true");
			// Both conditions are needed: with automatic sangria off, or with any other period
			// code, the warning branch runs instead.
			if( (fazSangriaAutomatica == true) && (retorno == APOS_PERIDO_CRITICO) )
			{
				CSIDebug.println( "MicVerificaExistenciaNumerarioCaixa :: processa " + 
								  "::"+ "(fazSangriaAutomatica==true) || (retorno == ALTERNATIVA_DOIS)" );
				
				//	TODO	realiza sangria automatica
				try {
					CSIDebug.println( "MicVerificaExistenciaNumerarioCaixa :: processa ::MSG::" +
							MensagensPDV.getDescricao("PDV1058"));
					// Only a message is shown here; no sangria is performed, and the result is 2
					// whether or not the display calls fail.
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(	MensagensPDV.getDescricao("PDV1058"),
													"");
//					TODO verificar sangria automatica
				} catch (ExcecaoNaoLocal e) {
					CSIDebug.println( "MicVerificaExistenciaNumerarioCaixa :: processa ::return::ALTERNATIVA_DOIS)");
					return APOS_PERIDO_CRITICO;
				}
				CSIDebug.println( "MicVerificaExistenciaNumerarioCaixa :: processa ::return::" + retorno ); 
				// retorno is necessarily 2 at this point, given the enclosing test.
				return retorno;

			}
			else
			{
				CSIDebug.println( "MicVerificaExistenciaNumerarioCaixa :: processa " + 
						   		  "::" + "(!fazSangriaAutomatica) || (retorno != ALTERNATIVA_DOIS)" );

				try {
					CSIDebug.println( "MicVerificaExistenciaNumerarioCaixa :: processa ::MSG::" +
										MensagensPDV.getDescricao("NUMERARIOS_PENDENTES"));
					control.limpaDisplay("Operador");
					// The VOLTA option together with leDados on key 1 makes the operator
					// acknowledge the warning before the method returns.
					control.imprimeDisplayOperador(	MensagensPDV.getDescricao("NUMERARIOS_PENDENTES"),
													"",
													new String[]{"VOLTA"});
					control.leDados(new long[]{1});

					CSIDebug.println( "MicVerificaExistenciaNumerarioCaixa :: processa :: retorno::ALTERNATIVA_UM");
					// A display or input failure ends the same way, so the caller always gets 1
					// after the warning.
					return DURANTE_PERIDO_CRITICO;
				} catch (ExcecaoNaoLocal e) {
					CSIDebug.println( "MicVerificaExistenciaNumerarioCaixa :: processa :: retorno::ALTERNATIVA_UM");
					return DURANTE_PERIDO_CRITICO;
				}
			}
		}
		
		CSIDebug.println( "MicVerificaExistenciaNumerarioCaixa :: processa " + 
						  "::"+ "nao existem valores para numerarios != de DINHEIRO" +
						  "::return::DEFAULT");
		return ANTES_PERIDO_CRITICO; 
	}

	// Método no qual será realizada a busca dos valores em caixa para uma determinada forma
	public CSIBigDecimal getValorLiquidoForma(TotalOperador totalOp, Chave forma, String moeda)
	{
		// Result = receipts of ordinary operations, minus receipts of cancellation-type
		// operations, minus cancelled-item values of non-sale operations, minus all sangria
		// recorded for the form. Example: a sale of 100, a cancellation of 30 and a sangria of 50
		// give 100 - 30 - 50 = 20. A null totals object yields zero.
		CSIBigDecimal 		valor 		= CSIBigDecimal.ZERO;
		
		String			 	tipoOperacao = null;
		
		int					quantidade	= 0;
		
		TotalOperacao		totalOperacao = null;
		
		// Stays zero when no sangria total is found for the form.
		CSIBigDecimal 		totalJaSangrado = CSIBigDecimal.getZero();

		// Verifica se o total do operador nao e' nulo, ou n tem Total de Operacoes
		if( totalOp != null &&
			totalOp.getTotaisOperacoes() != null &&
			totalOp.getTotaisOperacoes().elementos() != null )
		{
				// Recupera o total de operacoes
				Enumeration totaisOperacoes = totalOp.getTotaisOperacoes().elementos();

				// Para todos os totais de operacao
				while( totaisOperacoes.hasMoreElements() == true )
				{
					totalOperacao = (TotalOperacao)totaisOperacoes.nextElement();
				
					// Verifica se o total de operacao esta null
					if( totalOperacao == null ) continue;
				
					// Recupera o tipo de operacao
					tipoOperacao = totalOperacao.getTipoDeOperacao();
				
					CSIDebug.println( "MicVerificaExistenciaNumerarioCaixa::getValorLiquidoForma::tipoOperacao - " + tipoOperacao );
			
					// Se for um cancelamento
					if( tipoOperacao != null && (	 (tipoOperacao.equals("CANC_PEDIDO_CUPOM_FISCAL")) ||
											     	 (tipoOperacao.equals("CANC_PEDIDO_CUPOM_NAO_FISCAL")) ||
												 	 (tipoOperacao.equals("ANULACAO_VENDA")) ||
												 	 (tipoOperacao.equals("CANCELAMENTO_MULTIPLA_TRANSACAO")) ||
												 	 (tipoOperacao.equals("PAGTO_ADIANTAMENTO")) ||
												 	 (tipoOperacao.equals("DEVOLUCAO_MERCADORIAS")) ||
												 	 (tipoOperacao.equals("CANC_PAGAMENTO_PENDENTE")) ||
												 	 (tipoOperacao.equals("CREDITO_PESSOAL")) ||
				 									 (tipoOperacao.equals("CANC_PAGAMENTO_CREDIARIO")) ||
				 									 (tipoOperacao.equals("CANC_PAGAMENTO_PENDENTE")) ||
				 									 (tipoOperacao.equals("ESTORNO_CONTRATO_AVULSO")) ||
				 									 (tipoOperacao.equals("CANCELAMENTO_CORRESP_BANCARIO")) ||
				 									 (tipoOperacao.equals("SEGURO_PREVIDENTE")) ||
													 (tipoOperacao.equals("CANCELAMENTO_CARTAO_PRESENTE")) ||
													 (tipoOperacao.equals("CANCELAMENTO_NOVO_CARTAO_PRESENTE")) ||
													 (tipoOperacao.equals("EST_VENDA_CRED_LISTA_CASAMENTO")) ||
													 (tipoOperacao.equals("CANCELAMENTO_VENDA_ONLINE"))) )
					{
					 	// Types in this list reverse money, so their receipt in the form is
					 	// subtracted; if the lookup throws, the error is logged and the operation
					 	// contributes nothing to the value.
					 	try
					 	{
					 		// Totaliza o valor no totalizador
					 		valor = valor.subtract(totalOperacao.buscaOtimizadaTotalRecebimento(forma, moeda).getValor());
						
					 		quantidade -= totalOperacao.buscaOtimizadaTotalRecebimento(forma, moeda).getQuantidade();
					 	}
					 	catch( Exception e )
					 	{
					 		CSIDebug.println( "TotalOperacao::getValorLiquidoForma::ERRO na busca da forma - " + forma );
					 	}
					}
					else
					{
						// Senao verifica se nao e' operacao de troca nem operacao de recebimento e nem pagamento onde
						// o troco ainda nao tenha sido efetivamente devolvido - ja' que nao e' efetivamente entrada de dinheiro em caixa
						if( tipoOperacao != null 											&&
							(	tipoOperacao.equalsIgnoreCase("TROCA")  ||
								totalOperacao.verificaOperacaoTrocoNaoDevolvido(tipoOperacao)) )
						{
							// Exchanges, and types that verificaOperacaoTrocoNaoDevolvido flags,
							// add nothing to the total.
							continue;
						}
						
						// Every other operation, including one whose type is null, adds its
						// receipt in the form.
						try
						{
							// Totaliza o valor no totalizador
							valor = valor.add(totalOperacao.buscaOtimizadaTotalRecebimento(forma, moeda).getValor());
						
							quantidade += totalOperacao.buscaOtimizadaTotalRecebimento(forma, moeda).getQuantidade();
							
							// Sales keep their full receipt; every other non-null type also loses
							// the operation's cancelled-item value, e.g. a receipt of 80 with 10
							// in cancelled items nets 70.
							if (tipoOperacao != null && 
									!tipoOperacao.equalsIgnoreCase("VENDA_CUPOM_FISCAL") && 
									!tipoOperacao.equalsIgnoreCase("VENDA_CUPOM_NAO_FISCAL")
									) {
								/**
								 * Todo e qualquer tipo de operação que não for de VENDA. será descontado dos valores dos itens cancelados
								 */
								valor = valor.subtract(totalOperacao.getValorItensCancelados());
							}
						}
						catch( Exception e )
						{
							CSIDebug.println( "TotalOperacao::getValorLiquidoForma::ERRO na busca da forma - " + forma );
						}
					}
					CSIDebug.println( "TotalOperacao::getValorLiquidoForma::Valor - " + valor );	
				}
			
			
			/**
			 * Deduzir dos valores totalizados para essa forma de recebimento valores que já tiveram sangria na forma.
			 */
			try {
				// Recupera os sangrias do total do operador
				TotalRecebimento totalSangrado = totalOp.buscaTotalSangria( forma,moeda );
				// buscaTotalSangria signals that no sangria exists yet by throwing
				// ExcecaoObjetoInexistente, which leaves the deduction at zero.
				totalJaSangrado = totalSangrado.getValor();
				CSIDebug.println( "MicVerificaExistenciaNumerarioCaixa::processa::Total Sangrado na forma [ " + forma + " ] = " + totalJaSangrado );
			} catch (ExcecaoObjetoInexistente e) {
				CSIDebug.println( "MicVerificaExistenciaNumerarioCaixa::processa::Ainda nao foi sangrado nenhum valor na forma [ " + forma + " ]" );
			}
			
			// Extended operator totals keep two further sangria totals; each one found is added to
			// the deduction, and each missing one is skipped independently of the other.
			if(totalOp instanceof TotalOperadorExtensivel){
				try {
					// Recupera os sangrias do total do operador
					TotalRecebimento totalSangrado = ((TotalOperadorExtensivel)totalOp).buscaTotalSangriaCCB( forma,moeda );
					totalJaSangrado = totalJaSangrado.add(totalSangrado.getValor());
					CSIDebug.println( "MicVerificaExistenciaNumerarioCaixa::processa::Total Sangrado CCB na forma [ " + forma + " ] = " + totalJaSangrado );
				} catch (ExcecaoObjetoInexistente e) {
					CSIDebug.println( "MicVerificaExistenciaNumerarioCaixa::processa::Ainda nao foi sangrado nenhum valor CCB na forma [ " + forma + " ]" );
				}
				
				try {
					// Recupera os sangrias do total do operador
					TotalRecebimento totalSangrado = ((TotalOperadorExtensivel)totalOp).buscaTotalSangriaFinivest( forma,moeda );
					totalJaSangrado = totalJaSangrado.add(totalSangrado.getValor());
					CSIDebug.println( "MicVerificaExistenciaNumerarioCaixa::processa::Total Sangrado Finivest na forma [ " + forma + " ] = " + totalJaSangrado );
				} catch (ExcecaoObjetoInexistente e) {
					CSIDebug.println( "MicVerificaExistenciaNumerarioCaixa::processa::Ainda nao foi sangrado nenhum valor Finivest na forma [ " + forma + " ]" );
				}
			}
		}
		
		// The sangria deduction is applied once, after the loop, and can take the result below
		// zero.
		valor = valor.subtract(totalJaSangrado);

		return valor;
	}
	
	/**
	 * Devolve todas as formas de recebimento cadastradas
	 * 
	 * @param componente
	 * @return Collection formas de recebimento encontradas
	 */
	private Collection buscaFormasrecebimento(Componente componente){
		CADBancoProdutos cad = null;
		FormasRecebimento formasRecebimento = null;
		Collection colecaoFormasRecebimento = null;
		
		try{
			cad = componente.getConcentradorCadastros().getCadastroBancoProdutos();
			// The forms are read from the forms register inside a transaction opened on the
			// product register and committed on success.
			cad.beginTransaction(6);
			
			colecaoFormasRecebimento = componente.getConcentradorCadastros().getCadastroFormasRecebimento().busca();
			cad.commitTransaction();
		}catch (Exception e) {
			// On any failure a rollback is attempted and its own failure ignored; if
			// getCadastroBancoProdutos failed, cad is still null and the exception from the
			// rollback call is ignored as well.
			try {
				cad.rollbackTransaction();
			} catch (Exception e2) {
			}
		}
		
		// Null when the failure happened before busca returned; if only the commit failed, the
		// collection already read is still returned.
		return colecaoFormasRecebimento;
	}
	

	
	/**
	 * Returns 0 when nothing applies and on the printer and display failures, 1 or 2 as computed
	 * by verificaPeridoCritico, and 2 for a virtual printer or a failed CMOS cast. A printer with
	 * bit 1 of its state set always yields 0.
	 */
	public int verificaPeriodoCriticoImpFiscal( Componente             componente,
												EventoTransicaoEstado  eventoTransicao,
							   					ParametroMacroOperacao macroOperacao )
	{	
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorImpressoraPDV 				ger = control.getGerenciadorImpressora();
		GerenciadorCMOS cmos = null;
		long estado;

		CSIDebug.println( "MicVerificaExistenciaNumerarioCaixa :: processa :: verificaPeriodoCriticoImpFiscal" );
		
		try {
			cmos = (GerenciadorCMOS)control.getCmos();
		}
		catch( ClassCastException e )
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao( "Cast inválido", 
																							  new ExcecaoObjetoInvalido(),																  
																							  componente.getEstadoMacroOperacao(),
											  												  new String [] { getClass().getName() },
															 								  getNumeroTransacao( componente ),
															 								  componente.getConfiguracao().getNumeroComponente(),
									 										  				  componente.getConfiguracao().getCodigoLoja() );
			componente.trataExcecaoMic( transacaoErro, "ERRO18" );

			CSIDebug.println( "MicVerificaExistenciaNumerarioCaixa :: processa :: verificaPeriodoCriticoImpFiscal::ERRO" +
							  "::return::ALTERNATIVA_DOIS" );
			// The CMOS cast failure is reported as ERRO18 and yields 2, unlike the printer and
			// display failures, which yield 0.
			return APOS_PERIDO_CRITICO;
		}

		//	se a qtde de itens vendidos for maior que zero nao ha 'conflito' de dados	
		if( cmos.getNumItensVendidos() > 0 )
		{
			CSIDebug.println( "MicVerificaExistenciaNumerarioCaixa::processa::verificaPeriodoCriticoImpFiscal::(cmos.getNumItensVendidos() > 0)" +
							  "::return::DEFAULT" );
			// With items already sold in CMOS the check stops at 0 without querying the printer.
			return ANTES_PERIDO_CRITICO;
		}
		
		// Obtencao do estado da impressora
		Data dataUltAbertura = null;
		Data dataMovPDV		 = null;
		Data dataMov         = null;
		
		try{
			// A failure reading any of these four values is reported as ERRO4 and yields 0.
			estado          = ger.getEstadoFiscal(); 
			dataUltAbertura = ger.getLeituraDataUltimaAbertura();
			dataMov         = ger.getLeituraDataAtual(); 
			dataMovPDV 		= componente.getDataMovimento();
		}catch (ExcecaoNaoLocal e){	
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro ocorrido na Impressora Fiscal", 
	  										  	   											e, 
													   										componente.getEstadoMacroOperacao(),
													   										new String [] { getClass().getName() },
													   										getNumeroTransacao( componente ),
													   										componente.getConfiguracao().getNumeroComponente(),
													   										componente.getConfiguracao().getCodigoLoja() );
			componente.trataExcecaoMic( transacaoErro, "ERRO4" );

			CSIDebug.println( "MicVerificaExistenciaNumerarioCaixa::processa::verificaPeriodoCriticoImpFiscal::ERRO" +
							  "::return::DEFAULT" );
			return ANTES_PERIDO_CRITICO;
		}
			
		CSIDebug.println("\n\n\n\n******************************************************"); 
		CSIDebug.println( "MicVerificaExistenciaNumerarioCaixa :: processa : estado aber/disp =2" );
		CSIDebug.println( "MicVerificaExistenciaNumerarioCaixa :: processa : estado reduzido  =1" );
		CSIDebug.println( "MicVerificaExistenciaNumerarioCaixa :: processa : estado impressora=" + estado );
		CSIDebug.println( "MicVerificaExistenciaNumerarioCaixa :: processa : estado pdv       =" + cmos.getEstado().getEstado() );
		CSIDebug.println( "MicVerificaExistenciaNumerarioCaixa :: processa : data Ult abertura=" + dataUltAbertura );
		CSIDebug.println( "MicVerificaExistenciaNumerarioCaixa :: processa : data movimento   =" + dataMovPDV ); 
		// verifica se ha' foi reduzido o caixa e o pdv ja' esta' inicializado
		if( (estado & 1L) == 0L )									
		{
			// Bit 1 of the printer state is clear here; the debug lines describe bit 1 as reduced
			// and bit 2 as open/available. A virtual printer skips the date rule and gets 2.
			if(control.getImpressoraFiscal() instanceof ImpressoraFiscalVirtual){
				CSIDebug.println( "MicVerificaExistenciaNumerarioCaixa :: processa :: verificaPeriodoCriticoImpFiscal::return::ALTERNATIVA_DOIS" );
				return APOS_PERIDO_CRITICO;
			}

			try{	
				// The PDV state, both dates, the last opening date and the CMOS event counter feed
				// the static rule; a result of 0 falls through to the checks below.
				int status = this.verificaPeridoCritico(cmos.getEstado().getEstado(),
														dataMovPDV,
														estado, 
														dataMov,
														dataUltAbertura,
														cmos.getContadorEventoTransacao());
				if(status == DURANTE_PERIDO_CRITICO){
					CSIDebug.println( "MicVerificaExistenciaNumerarioCaixa :: processa :: verificaPeriodoCriticoImpFiscal::return::ALTERNATIVA_UM" );
					return DURANTE_PERIDO_CRITICO;
				}
				// For 2 the operator display is cleared and 2 is returned whatever the PDV state
				// or macro-operation state; the two tests below only change the log text.
				if(status == APOS_PERIDO_CRITICO){
					control.limpaDisplay("Operador");
					
					if( cmos.getEstado().getEstado().equals( "DISPONIVEL" ) )
					{
						CSIDebug.println( "MicVerificaExistenciaNumerarioCaixa :: processa :: verificaPeriodoCriticoImpFiscal::return::ALTERNATIVA_DOIS" );
						return APOS_PERIDO_CRITICO;
					}
		
					if(componente.getEstadoMacroOperacao() != null)
					{
						CSIDebug.println( "MicVerificaExistenciaNumerarioCaixa :: processa :: verificaPeriodoCriticoImpFiscal::return::ALTERNATIVA_DOIS" );
						return APOS_PERIDO_CRITICO;
					}
					CSIDebug.println( "Componente :: trataExcecaoMic() :: EstadoMacroOperacao nulo ", 1 );
					CSIDebug.println( "MicVerificaExistenciaNumerarioCaixa :: processa :: verificaPeriodoCriticoImpFiscal::return::ALTERNATIVA_DOIS" );
					return APOS_PERIDO_CRITICO;
				}
			}
			catch( ExcecaoNaoLocal e )
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro ocorrido no Display",
														   							 	            e,
															 							  	  		componente.getEstadoMacroOperacao(),
														 							  	 	        new String [] { getClass().getName() },
														 						  	                getNumeroTransacao( componente ),
														 						                componente.getConfiguracao().getNumeroComponente(),
														 						                componente.getConfiguracao().getCodigoLoja() );
				componente.trataExcecaoMic( transacaoErro, "ERRO2" );

				CSIDebug.println( "MicVerificaExistenciaNumerarioCaixa :: processa :: verificaPeriodoCriticoImpFiscal::return::DEFAULT" );
				// A failure in this block, such as clearing the display, is reported as ERRO2 and
				// yields 0 rather than 2.
				return ANTES_PERIDO_CRITICO;
			}
			// Logged as an error, yet this branch and the fall-through after it both return 0.
			if( (cmos.getEstado().getEstado().equals( "DISPONIVEL" ) ||
				 cmos.getEstado().getEstado().equals( "FECHADO_PARCIAL" ))&&
				((estado & 2L) == 0L) )
			{
				CSIDebug.println( "erro, pois a impressora nao estava em aberto" +
								  " diponivel/reduzido ou a data nao e' a data atual" );
				CSIDebug.println( "MicVerificaExistenciaNumerarioCaixa :: processa :: verificaPeriodoCriticoImpFiscal::return::DEFAULT" );
				return ANTES_PERIDO_CRITICO;
			}
		}
		else
		{			
			// With bit 1 set, whether the PDV movement date is on or before the last opening date
			// only changes the log; 0 is returned either way.
			CSIDebug.println( "MicVerificaEstadoImpressora::processa::verificaPeriodoCriticoImpFiscal::impressora reduzida" );			
			// verifica se data mov das duas e' a mesma
			if( (cmos.getEstado().getEstado().equals( "DISPONIVEL" ) ||
				 cmos.getEstado().getEstado().equals( "FECHADO_PARCIAL" )) &&
				(dataMovPDV.equalsSemHora( dataUltAbertura )||
				 dataMovPDV.antesSemHora( dataUltAbertura )) )
			{
				CSIDebug.println( "MicVerificaEstadoImpressora::processa::verificaPeriodoCriticoImpFiscal::pdv aberto" );
				CSIDebug.println( "MicVerificaExistenciaNumerarioCaixa::processa::verificaPeriodoCriticoImpFiscal::return::DEFAULT" );
				return ANTES_PERIDO_CRITICO;
			}
			CSIDebug.println( "MicVerificaEstadoImpressora :: processa : pdv nao aberto" );
		 }

		 CSIDebug.println( "MicVerificaExistenciaNumerarioCaixa :: processa :: verificaPeriodoCriticoImpFiscal::return::DEFAULT" );
		 return ANTES_PERIDO_CRITICO;
	}
	
	/**
	 * Depends only on its arguments. Returns 0 unless the PDV-state test, printer bit 2 and the
	 * antesSemHora date test all pass; then the day-after and two-hour test below picks 1 or 2.
	 */
	protected static int verificaPeridoCritico(String estadoPDV,
											    Data dataMovPDV, 
											    long estadoImp,
											    Data dataMovImp,
											    Data dataUltAbertura,
											    int contadorEventos){
		int resultado = 0;
		// A PDV in VENDA or PRE_VENDA_ATIVA qualifies only with an event counter of 0, while any
		// other state always qualifies; e.g. VENDA with 3 events gives 0.
		if(((estadoPDV.equals(("PRE_VENDA_ATIVA"))||
			  estadoPDV.equals("VENDA")) &&															 
			contadorEventos == 0)||														 																					 
			(!estadoPDV.equals("VENDA")&& !estadoPDV.equals("PRE_VENDA_ATIVA"))){
			// Bit 2 of the printer state must be set; the debug lines describe it as
			// open/available.
			if((estadoImp & 2L) != 0L)
			{
				if(dataMovImp.antesSemHora( dataUltAbertura )){
					Hora duasHoras = null;
					try{
						duasHoras = new Hora(2,0,0);
					}catch (ExcecaoLocal e){
						
					}
					CSIDebug.println( "MicVerificaExistenciaNumerarioCaixa :: verificaPeridoCritico -> hora na Imp " + dataMovImp.getHora());
					// Picks 1 only when the printer date equals the last opening date plus one day
					// and Hora.antes reports 02:00 as earlier than the printer's time; on reaching
					// this test, 03:15 on that day gives 1, while 01:30 that day or any other date
					// gives 2.
					if(dataMovImp.equalsSemHora( dataUltAbertura.somaDias(1) ) && 
							(duasHoras).antes(dataMovImp.getHora()))
					{
						CSIDebug.println( "MicVerificaExistenciaNumerarioCaixa :: verificaPeridoCritico -> DURANTE_PERIDO_CRITICO");
						resultado = DURANTE_PERIDO_CRITICO;
					}
					else
					{
						CSIDebug.println( "MicVerificaExistenciaNumerarioCaixa :: verificaPeridoCritico -> APOS_PERIDO_CRITICO");
						resultado = APOS_PERIDO_CRITICO;
					}
				}
			}
		}
		
		// Stays 0 when any of the three outer tests fails.
		return resultado;
	}
}
