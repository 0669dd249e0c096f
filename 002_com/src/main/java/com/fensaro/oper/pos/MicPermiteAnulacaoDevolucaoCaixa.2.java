/*
 * Decides whether the operator's drawer holds enough value, per payment form, to pay back the
 * receipts of an annulment or cancellation, and asks the operator to remove cash when it does.
 * processa first builds a Hashtable of the amount to refund per form. The amounts come from the
 * CMOS receipts, the order's payment events or the stored bank-correspondent payment transaction,
 * and each receipt is passed to verificaSeChequeJaSangrou, which sets the shared own-card and
 * cheque flags. It then nets the operator's per-operation totals and withdrawals (sangrias) for
 * each form and compares them with the refund. It returns 2 to refuse or on error, 1 when an
 * own-card receipt was seen and 0 otherwise.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.recebimentos.ConjuntoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.ExcecaoFormasRecebimentoInvalida;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperadorExtensivel;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.oper.MicroOperacao;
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
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The instance fields carry the flags set by verificaSeChequeJaSangrou and the running cash
 * balance that processa's loop over payment forms reads and updates.
 */
public class MicPermiteAnulacaoDevolucaoCaixa extends MicroOperacao
{
	/**
	 * Running cash balance of the drawer. processa adds or subtracts the form-1 total of each
	 * operator operation, subtracts cash withdrawals and takes away each refund it approves from
	 * cash.
	 */
	CSIBigDecimal valorDinheiroCaixa = CSIBigDecimal.ZERO;
	/**
	 * Guard for the cash path: the withdrawal branch requires it to be greater than zero. After
	 * each approved refund it is set to the cash left, so once that reaches zero or below, later
	 * forms on that path are refused. It starts at CSIBigDecimal.CEM.
	 */
	CSIBigDecimal valorDinheiroCaixaAcumulado = CSIBigDecimal.CEM;
	
	/**
	 * Keys of payment forms paid by a cheque still in the drawer. contains() keeps a form from
	 * being added twice when several receipts share it.
	 */
	private Vector chequesADevolver = new Vector();
	
	/**
	 * Set when a receipt uses formaCartaoProprio, or when insurance is added in an order
	 * cancellation; it makes processa return 1 and call setRecebimentoEvento(true).
	 */
	private boolean temRecCartaoProprio = false; 
	/**
	 * Set once a cheque receipt not yet covered by a cheque bordero is found; it switches
	 * processa's final checks to the branch that treats cash and cheque forms separately.
	 */
	private boolean chequeNoCaixa       = false;
	
	/**
	 * Own-card form code matched by verificaSeChequeJaSangrou and by the CMOS receipt loop. It
	 * stays 998 here; the FORMA_RECEBIMENTO_CARTAO_PROPRIO parameter read in processa goes only
	 * into the local formaProprio.
	 */
	private int formaCartaoProprio      = 998;
	
	private static final String CUPOM_FISCAL = "TP01";
	private static final String TROCO_INSUFICIENTE = "PDV137"; 								  		
	private static final String TROCO_MAX_INVALIDO = "ENOP38"; 								  		
	private static final String ERRO_ACESSO_FORMAS_RECEBIMENTO = "PDV154";	
	private static final String FORMAS_RECEBIMENTO_NAO_ENCONTRADA = "PDV157"; //não foram encotrados formas de recebimentos cadastradas
	private static final String TECLE_VOLTA = "PDV148";
	private static final String LIBERAR_TROCO = "PDV511"; 
	private static final String TROCO_VALE_TROCA_NAO_PERMITIDO = "PDV510";
	   
	/**
	 * Classifies one receipt for the refund: it flags an own-card receipt, or records the form of
	 * a cheque still in the drawer. A cheque counts as still in the drawer when the last cheque
	 * bordero number from CMOS is lower than the number of the reference transaction. For example,
	 * bordero 40 and transaction 45 give 40 < 45, so the form is recorded; with bordero 45 or more
	 * it is ignored. Requires cmos.getTipoDeOperacao() to be non-null, which processa checks
	 * before calling.
	 */
	private void verificaSeChequeJaSangrou(Chave chaveForma,Recebimento recebimento,GerenciadorCMOS cmos,boolean ehCancelamentoPedido)
	{
		CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa::verificaSeChequeJaSangrou::INICIO");
		
		int ultimoNsuChequeSangrado = cmos.getUltimoBorderoCheques();
		// The cancelled sale's key is the default reference. For bank-correspondent cancellations
		// and order cancellations, the current CMOS transaction key is used instead.
		ChaveTransacao transCanc = cmos.getChaveTransVendaCanc(); 
		if(cmos.getTipoDeOperacao().equals("CANCELAMENTO_CORRESP_BANCARIO") || ehCancelamentoPedido)
			transCanc = cmos.getChave(); 
		
		int nsuTransCanc = transCanc.getNumero();
		
		// The own-card test runs first, so an own-card receipt is never inspected for cheques.
		if(chaveForma instanceof ChaveInteira && ((ChaveInteira)chaveForma).getValor() == formaCartaoProprio)
		{
			CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa::Recebimento cartao proprio encontrado");
			temRecCartaoProprio = true;
		}
		else if(recebimento instanceof RecebimentoAVista)
		{
			// Cash-type receipts are cheques when their payment data is a RecebimentoCheque.
			RecebimentoAVista rec = (RecebimentoAVista) recebimento;
			
			DadosRecebimento dadoRec = rec.getRecebimento();
			
			if(dadoRec instanceof RecebimentoCheque)
			{
				// Both conditions must hold: the cheque must be newer than the last bordero, and
				// its form must not be listed yet.
				if(ultimoNsuChequeSangrado < nsuTransCanc && !chequesADevolver.contains(chaveForma))
				{
					CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa::Recebimento cheque encontrado");
					chequeNoCaixa = true;
					chequesADevolver.add(chaveForma);
				}
			}
		} else if(recebimento instanceof RecebimentoAPrazo)
		{
			RecebimentoAPrazo rec = (RecebimentoAPrazo) recebimento;
			
			rec.getEntrada(); 
			
			// For an instalment receipt only the first of its payment data entries is inspected,
			// so a cheque in a later position is not detected.
			Enumeration e = rec.getRecebimentos().elementos();
			
			if(e.hasMoreElements())
			{
				DadosRecebimento recAvista = (DadosRecebimento)e.nextElement();
				
				if(recAvista instanceof RecebimentoCheque)
					if(ultimoNsuChequeSangrado < nsuTransCanc && !chequesADevolver.contains(chaveForma))
					{
						CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa::Recebimento cheque encontrado");
						chequeNoCaixa = true;
						chequesADevolver.add(chaveForma);
					}
			}
			
		}
		
		CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa::verificaSeChequeJaSangrou::FIM");
		
	}
	
	/**
	 * Returns 2 to refuse or after a handled error, otherwise 1 or 0 depending on
	 * temRecCartaoProprio. Early returns with 2 skip the final setRecebimentoEvento call.
	 */
	public final int processa(Componente componente,EventoTransicaoEstado evento,ParametroMacroOperacao macroOperacao)
	{
		int resultado = 0;
		ControladorPerifericos control = componente.getPerifericos();
		PDV pdv = null;
		
		GerenciadorCMOS cmos = null;
		
		ConfPDV configuracao;
	    componente.getConcentradorCadastros();
	    
		// The component must be a PDV with a ConfPDV configuration and a GerenciadorCMOS. A failed
		// cast is reported as ERRO18 and returns 2 before any other work.
		try
		{
			pdv = (PDV) componente;
			configuracao = (ConfPDV)pdv.getConfiguracao();
		    cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		} catch (ClassCastException e){
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                    new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(),
                    new String[] {getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO18");
            return 2;
		}	
		
		configuracao.getParametroInternacionalizacao();
		
		// Fallback own-card code used when the parameter is missing or not numeric. This local
		// value is used only when adding protected-purchase insurance in the order-cancellation
		// branch.
		int formaProprio		= 998; 
		try
		{			
			 formaProprio = Integer.parseInt(ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO"));
		}catch(Exception eoi) {
			 CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa::Parametro FORMA_RECEBIMENTO_CARTAO_PROPRIO não encontrado");
		}
		
    	// A pending-payment cancellation is tracked because most refusal paths below then mark the
    	// last payment transaction as processed through atualizaTransacao before returning.
    	boolean isCancelPendente = false;
    	if(cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("CANC_PAGAMENTO_PENDENTE"))
    		isCancelPendente = true;
		
		boolean isCancelPedido = false;
		
		// For an online order cancellation, the delivery status decides the operation type written
		// back into CMOS. RL becomes CANC_PEDIDO_CUPOM_FISCAL, and RD or LE become
		// CANC_PEDIDO_CUPOM_NAO_FISCAL. Any other status, or an exception while reading it, leaves
		// isCancelPedido false, so the operation must then pass isOperacaoValida on its original
		// type.
		PedidoVenda pedido = cmos.getPedidoVenda();
		if(pedido != null)
		{
			if(cmos.getEmCancPedido())
			{
		    	CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: processa :: Cancel de Pedido eh on-line :: ");
				if(pedido.getItens() != null && pedido.getItens().getStatusFormasEntrega() != null)
				{
					try
					{
						if(pedido.getItens().getStatusFormasEntrega().equalsIgnoreCase("RL"))
						{
							cmos.setTipoDeOperacao("CANC_PEDIDO_CUPOM_FISCAL");
							isCancelPedido = true;
						}
						else if(pedido.getItens().getStatusFormasEntrega().equalsIgnoreCase("RD") 
						  || pedido.getItens().getStatusFormasEntrega().equalsIgnoreCase("LE"))
						{
							cmos.setTipoDeOperacao("CANC_PEDIDO_CUPOM_NAO_FISCAL");
							isCancelPedido = true;
						}
					}
					catch (Exception e) {
						// Se ocorrer exception, nao faco nada.
					}
				}
			}
		}
		
		CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa::Tipo Operação - " + cmos.getTipoDeOperacao());			
		// A null operation type, or one rejected by isOperacaoValida, goes to the final else and
		// returns 2.
		if(cmos.getTipoDeOperacao() != null && (isOperacaoValida(cmos, isCancelPendente, isCancelPedido)))
		{			
			
			int numRecebimentos = 0;
			numRecebimentos = cmos.getNumRecebimento();
		
			CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: processa :: Troco :: " + cmos.getTrocoRecebimento());
			
			// Maps each payment form key to the amount to refund through it. Receipts with the
			// same form are summed; for example, two cash receipts of 50 and 30 give form 1 -> 80.
			Hashtable formasValores = new Hashtable();
			
		//salva as formas que serão usadas no estorno com seu respectivo valor
			boolean temRecEmDinheiro = false;
			// Ordinary annulments and the other accepted types read the CMOS receipts. Order
			// cancellations and bank-correspondent cancellations use their own sources in the
			// branches below.
			if(!isCancelPedido && !cmos.getTipoDeOperacao().equals("CANCELAMENTO_CORRESP_BANCARIO"))
			{
				// CMOS receipts are indexed from 1 up to getNumRecebimento inclusive.
				for(int i=1;i <= numRecebimentos;i++)
				{
					Recebimento rec = (Recebimento) cmos.getRecebimento(i);
					
					CSIBigDecimal valEntrada = CSIBigDecimal.ZERO;
					
					Chave forma = rec.getFormaRecebimentoAssociada();
					
					CSIBigDecimal valor = rec.getValorBruto();
					
					CSIBigDecimal valorAcumulado = (CSIBigDecimal) formasValores.get(forma);
					
					// Form keys are cast to ChaveInteira, so every receipt form must be an integer
					// key. Code 1 is the cash form throughout this class.
					if(((ChaveInteira)forma).getValor() == 1)
						temRecEmDinheiro = true;
					
					// Own-card receipts must be RecebimentoAPrazo. Their refund is the gross
					// value, minus the gross value of getEntrada() when that is positive, plus the
					// protected-purchase insurance. For example, gross 300, entrada 50 and
					// insurance 20 give 270.
					if(formaCartaoProprio ==  ((ChaveInteira)rec.getFormaRecebimentoAssociada()).getValor())
					{
						RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo) rec;
						if(recAPrazo != null && recAPrazo.getEntrada() != null && recAPrazo.getEntrada().getValorBruto() != null && recAPrazo.getEntrada().getValorBruto().greater(CSIBigDecimal.ZERO))
						{
							valEntrada = recAPrazo.getEntrada().getValorBruto();
						    valor = valor.subtract(valEntrada);
						}
						
						CSIBigDecimal temp = buscarValorCompraProtegida(rec);
						if(temp != null && temp.greater(CSIBigDecimal.ZERO))
							valor = valor.add(temp);
					}
					
					// A first receipt of a form stores its value; later ones add to the stored
					// sum.
					if(valorAcumulado == null)
						formasValores.put(forma,valor);
					else
						formasValores.put(forma,valor.add(valorAcumulado));
					
					// Called for every receipt, including repeated forms, so the cheque and
					// own-card flags reflect all receipts.
					verificaSeChequeJaSangrou(forma,rec,cmos,false);
				}
				// Desconta o troco do valor a estornar em dinheiro.
				if(temRecEmDinheiro)
				{
					// Change is refunded only from cash. With cash receipts of 80 and change of 5,
					// form 1 becomes 75. When the change equals or exceeds the cash amount, the
					// amount is left unchanged.
					if(cmos.getTrocoRecebimento() != null && cmos.getTrocoRecebimento().greater(CSIBigDecimal.ZERO))
					{
						CSIBigDecimal valor = cmos.getTrocoRecebimento();
						
						CSIBigDecimal valorAcumulado = (CSIBigDecimal) formasValores.get(new ChaveInteira(1));
						if(valorAcumulado != null && valorAcumulado.greater(valor))
							formasValores.put(new ChaveInteira(1),valorAcumulado.subtract(valor));
					}
				}
			}else if(isCancelPedido)
			{
				// Se o cancelamento eh de Pedido, os recebimentos sao recuperados a partir dele.
				Vector vetorRecebimentosPedidos = recuperaRecebimentosPedidos(cmos);
				
				// Order receipts use the net value, unlike the gross value taken for CMOS
				// receipts. An empty list leaves the Hashtable empty, so no form is checked and
				// the result depends only on the flags.
				if(!vetorRecebimentosPedidos.isEmpty())
				{
					for(int i=0;i < vetorRecebimentosPedidos.size();i++)
					{
						Recebimento rec = (Recebimento)vetorRecebimentosPedidos.get(i);
						
						Chave forma = rec.getFormaRecebimentoAssociada();						
						CSIBigDecimal valor = rec.getValorLiquido();
						
						CSIBigDecimal valorAcumulado = (CSIBigDecimal) formasValores.get(forma);
						
						if(((ChaveInteira)forma).getValor() == 1)
							temRecEmDinheiro = true;
						
						if(valorAcumulado == null)
							formasValores.put(forma,valor);
						else
							formasValores.put(forma,valor.add(valorAcumulado));
						
						verificaSeChequeJaSangrou(forma,rec,cmos,true);
					}
					
					// Protected-purchase insurance on the order is added to the own-card form
					// given by formaProprio, and it counts as an own-card receipt for the result
					// code.
					if(cmos.getEmCompraProtegida() && cmos.getDadosSeguro() != null)
					{
						CSIBigDecimal valor = cmos.getDadosSeguro().getValorSeguro();
						CSIBigDecimal valorAcumulado = (CSIBigDecimal) formasValores.get(new ChaveInteira(formaProprio));
						if(valorAcumulado == null)
							formasValores.put(new ChaveInteira(formaProprio), valor);
						else
							formasValores.put(new ChaveInteira(formaProprio), valor.add(valorAcumulado));
						
						temRecCartaoProprio = true;
					}
					
					// Desconta o troco do valor a estornar em dinheiro.
					if(temRecEmDinheiro)
					{
						if(cmos.getTrocoRecebimento() != null && cmos.getTrocoRecebimento().greater(CSIBigDecimal.ZERO))
						{
							CSIBigDecimal valor = cmos.getTrocoRecebimento();
							
							CSIBigDecimal valorAcumulado = (CSIBigDecimal) formasValores.get(new ChaveInteira(1));
							if(valorAcumulado != null && valorAcumulado.greater(valor))
								formasValores.put(new ChaveInteira(1),valorAcumulado.subtract(valor));
						}
					}
				}
			}
			else
			{
				// Bank-correspondent cancellations read receipts from the stored payment
				// transaction with the current CMOS key. recuperaRecebimentosCCB yields at most
				// one receipt.
				ChaveTransacao chave    = cmos.getChave();
				Vector vetorRecebimentos = recuperaRecebimentosCCB(componente, chave);
				for(int i=0;i < vetorRecebimentos.size();i++)
				{
					Recebimento rec = (Recebimento)vetorRecebimentos.get(i);
					
					Chave forma = rec.getFormaRecebimentoAssociada();						
					CSIBigDecimal valor = rec.getValorLiquido();
					
					CSIBigDecimal valorAcumulado = (CSIBigDecimal) formasValores.get(forma);
					
					if(((ChaveInteira)forma).getValor() == 1)
						temRecEmDinheiro = true;
					
					if(valorAcumulado == null)
						formasValores.put(forma,valor);
					else
						formasValores.put(forma,valor.add(valorAcumulado));
					
					verificaSeChequeJaSangrou(forma,rec,cmos,true);
				}
				
				// Desconta o troco do valor a estornar em dinheiro.
				if(temRecEmDinheiro)
				{
					if(cmos.getTrocoRecebimento() != null && cmos.getTrocoRecebimento().greater(CSIBigDecimal.ZERO))
					{
						CSIBigDecimal valor = cmos.getTrocoRecebimento();
						
						CSIBigDecimal valorAcumulado = (CSIBigDecimal) formasValores.get(new ChaveInteira(1));
						if(valorAcumulado != null && valorAcumulado.greater(valor))
							formasValores.put(new ChaveInteira(1),valorAcumulado.subtract(valor));
					}
				}
			}
			
			CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa::Hash - " + formasValores);
			
			// The operator's totals are looked up by operator key and the CMOS differentiator. A
			// failed lookup is reported as ERRO18 and returns 2, while a failure of
			// atualizaElemento alone is ignored.
			ConjuntoTotalOperador totais = cmos.getConjuntoTotalOperador();
			
			int diferenciador = cmos.getDiferenciadorChave();
			TotalOperador tOperador = null; 
	       
			boolean isExibirMensagemRetiradaDinheiro = false;
			// Fallback for the FORMA_RECEBIMENTO_CREDLC parameter. A refused form with this code
			// gets the LC rescue message instead of the generic one.
			int formaCredic = 60;   
			try{
				CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa::Buscando operador::INICIO");
				tOperador = totais.buscaOtimizada(cmos.getOperador().getChave(),diferenciador);
				try
				{
					totais.atualizaElemento(tOperador,diferenciador);
				} catch (ExcecaoLocal e3) {
				}
				CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa::Buscando Operador::FIM");
			} catch (ExcecaoLocal e3) {
				CSIDebug.println(e3);
				
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
                        e3,
                        componente.getEstadoMacroOperacao(),
                        new String[] {getClass().getName()},
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,"ERRO18");
	            return 2;
			}
			
			try{
				formaCredic                  = Integer.parseInt(ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CREDLC"));
			} catch (Exception e){
				CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa::Percorrendo formas :: INICIO"  );	
			}
				
			// Forms are checked one by one, and the first refused form returns 2, leaving the rest
			// unchecked. Hashtable key order is unspecified, so the order in which forms draw on
			// valorDinheiroCaixa can vary.
			Enumeration formas = formasValores.keys();
			
			while(formas.hasMoreElements())
			{
				// Cruza a forma com o total por operador
				CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa::Percorrendo formas :: INICIO"  );
				ChaveInteira forma = (ChaveInteira) formas.nextElement();
				
				 // The gift-card form codes are re-read from parameters for every form, falling
				 // back to 107 and 50.
				 int formaCartaoPresente = 107;
				 try
            	{
					 formaCartaoPresente = Integer.parseInt(ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PRESENTE"));
            	}catch (Exception e) {
					CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa::Percorrendo formas :: INICIO"  );
				}
				 int formaNovoCartaoPresente = 50;
				 try
	           	{
					 formaNovoCartaoPresente = Integer.parseInt(ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_NOVO_CARTAO_PRESENTE"));
	           	}catch (Exception e) {
	           		CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa::Percorrendo formas :: INICIO"  );
				}
				
				CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa::Percorrendo formas :: " + forma );
				
				CSIBigDecimal totalForma = (CSIBigDecimal) formasValores.get(forma);
				
				CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa::Percorrendo total por formas :: " + totalForma);
				
				// total becomes the drawer's net amount for this form. It is summed over all the
				// operator's operations, adding sale-type operations and subtracting refund-type
				// ones, and withdrawals are then taken off.
				CSIBigDecimal total = CSIBigDecimal.getZero();
				
				ConjuntoTotalOperacao cjTotalOperacao = tOperador.getTotaisOperacoes();
				Enumeration enumeration = cjTotalOperacao.elementos();
				
				CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa::Percorrendo formas do operador - tamanho = "+cjTotalOperacao.tamanho());
				
				while(enumeration.hasMoreElements())
				{
					TotalOperacao tOperacao = (TotalOperacao)enumeration.nextElement();
					
					CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa::Percorrendo operacoes do operador - Tipo Operacao = "+tOperacao.getChaveString() );
					
					TotalRecebimento tReceb = null;
					TotalRecebimento tRecebDinheiro = null;
					
					try 
					{
						// An operation contributes only when both its total for this form and its
						// cash total exist. If either lookup throws ExcecaoObjetoInexistente, the
						// operation is skipped for both sums.
						try {
							tReceb = tOperacao.buscaOtimizadaTotalRecebimento(forma,configuracao.getMoedaPadrao().getChaveString());
							tRecebDinheiro = tOperacao.buscaOtimizadaTotalRecebimento(new ChaveInteira(1),configuracao.getMoedaPadrao().getChaveString());
						} catch (ExcecaoMoedaInvalida e1) {
							e1.printStackTrace();
						} catch (ExcecaoFormasRecebimentoInvalida e1) {
							e1.printStackTrace();
						}
						
						// In a bank-correspondent cancellation only two operation types count:
						// earlier CCB cancellations are subtracted and PAGAMENTO_TITULO payments
						// are added. For example, payments of 500 and a cancellation of 100 leave
						// 400.
						if(cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("CANCELAMENTO_CORRESP_BANCARIO"))
						{
							if(tOperacao.getTipoDeOperacao().equals("CANCELAMENTO_CORRESP_BANCARIO"))
							{
								total = total.subtract(tReceb.getValor());							
								valorDinheiroCaixa = valorDinheiroCaixa.subtract(tRecebDinheiro.getValor());
							}
							else if(tOperacao.getTipoDeOperacao() != null && tOperacao.getTipoDeOperacao().equalsIgnoreCase("PAGAMENTO_TITULO"))
							{
								total = total.add(tReceb.getValor());							
								valorDinheiroCaixa = valorDinheiroCaixa.add(tRecebDinheiro.getValor());
							}
						}
						else if(tOperacao.getTipoDeOperacao().equals("PAGTO_ADIANTAMENTO") || tOperacao.getTipoDeOperacao().equals("ANULACAO_VENDA")
								|| tOperacao.getTipoDeOperacao().equals("CANC_PAGAMENTO_CREDIARIO")|| tOperacao.getTipoDeOperacao().equals("CANC_PAGAMENTO_PENDENTE") 
								||  tOperacao.getTipoDeOperacao().equals("CANC_PEDIDO_CUPOM_FISCAL") || tOperacao.getTipoDeOperacao().equals("CANC_PEDIDO_CUPOM_NAO_FISCAL")
								|| tOperacao.getTipoDeOperacao().equals("CANCELAMENTO_CARTAO_PRESENTE") || tOperacao.getTipoDeOperacao().equals("CANCELAMENTO_NOVO_CARTAO_PRESENTE")
								|| tOperacao.getTipoDeOperacao().equals("DEVOLUCAO_MERCADORIAS") || tOperacao.getTipoDeOperacao().equals("ESTORNO_CONTRATO_AVULSO")
								|| tOperacao.getTipoDeOperacao().equals("CREDITO_PESSOAL") || tOperacao.getTipoDeOperacao().equals("SEGURO_PREVIDENTE")
								|| tOperacao.getTipoDeOperacao().equals("EST_VENDA_CRED_LISTA_CASAMENTO"))
						{
							// The refund and cancellation types listed in the condition above take
							// value out of the drawer.
							total = total.subtract(tReceb.getValor());							
							valorDinheiroCaixa = valorDinheiroCaixa.subtract(tRecebDinheiro.getValor());
						}						
						else if(tOperacao.getTipoDeOperacao() != null && !tOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCA") && !tOperacao.verificaOperacaoTrocoNaoDevolvido(tOperacao.getTipoDeOperacao())
								&& !tOperacao.getTipoDeOperacao().equalsIgnoreCase("PAGTO_ADIANTAMENTO") && !tOperacao.getTipoDeOperacao().equalsIgnoreCase("PAGAMENTO_TITULO") 
								&& !cmos.getTipoDeOperacao().equalsIgnoreCase("CANCELAMENTO_CORRESP_BANCARIO") )
						{		
							// Any other type adds, except TROCA, PAGTO_ADIANTAMENTO,
							// PAGAMENTO_TITULO and the types for which
							// verificaOperacaoTrocoNaoDevolvido is true. For example, another
							// operation of 200 and an ANULACAO_VENDA of 40 in form 3 give total
							// 160.
							total = total.add(tReceb.getValor());							
							valorDinheiroCaixa = valorDinheiroCaixa.add(tRecebDinheiro.getValor());
						}
						
						CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: Valor para o Tipo Operacao = " + tReceb.getValor());
						CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: Valor para o Tipo Operacao (Dinheiro)= " + tRecebDinheiro.getValor());
						
					} catch (ExcecaoObjetoInexistente e) {
						CSIDebug.println(e);
					}
					
					CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: Valor Acumulado = " + total);
					CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: Valor Acumulado (Dinheiro)= " + valorDinheiroCaixa);
				}
				
				CSIBigDecimal totalJaSangrado = CSIBigDecimal.getZero();
				CSIBigDecimal totalJaSangradoDinheiro = CSIBigDecimal.getZero();	
				Moeda moeda = componente.getConfiguracao().getMoedaPadrao();
				TotalRecebimento totalSangrado=null;
				
				// Withdrawals already made in this form and in cash are subtracted; a missing
				// withdrawal total means nothing was withdrawn. For example, total 160 with 60
				// withdrawn leaves 100.
				if(cmos.getTipoDeOperacao() != null && !cmos.getTipoDeOperacao().equalsIgnoreCase("CANCELAMENTO_CORRESP_BANCARIO") )
				{	
					try 
					{					    	
						totalSangrado = tOperador.buscaTotalSangria(forma,
																	moeda.getChaveString());
						totalJaSangrado = totalSangrado.getValor();
						total = total.subtract(totalJaSangrado);
					} catch (ExcecaoObjetoInexistente e) {
						CSIDebug.println("Ainda nao foi sangrado nenhum valor nessa forma!!!");
					}
					
					try 
					{
						TotalRecebimento totalSangradoDinheiro = tOperador.buscaTotalSangria(
												 new ChaveInteira(1),
												 moeda.getChaveString());
						
						totalJaSangradoDinheiro = totalSangradoDinheiro.getValor();
						valorDinheiroCaixa = valorDinheiroCaixa.subtract(totalJaSangradoDinheiro);
					} catch (ExcecaoObjetoInexistente e) {
						CSIDebug.println("Ainda nao foi sangrado nenhum valor nessa forma (DINHEIRO)!!!");
					}
				}
				
				// Bank-correspondent cancellations subtract the CCB withdrawal totals instead, and
				// only when the operator total is a TotalOperadorExtensivel.
				if(tOperador instanceof TotalOperadorExtensivel && cmos.getTipoDeOperacao().equalsIgnoreCase("CANCELAMENTO_CORRESP_BANCARIO") )
				{
					try {
						totalSangrado = ((TotalOperadorExtensivel)tOperador).buscaTotalSangriaCCB(forma,moeda.getChaveString());
						totalJaSangrado = totalSangrado.getValor();
						total = total.subtract(totalJaSangrado);
					} catch (ExcecaoObjetoInexistente e) {
						CSIDebug.println("Ainda nao foi sangrado nenhum valor nessa forma!!!");
					}
					
					try 
					{
						TotalRecebimento totalSangradoDinheiro = ((TotalOperadorExtensivel)tOperador).buscaTotalSangriaCCB(
								 new ChaveInteira(1),
								 moeda.getChaveString());
						
						totalJaSangradoDinheiro = totalSangradoDinheiro.getValor();
						valorDinheiroCaixa = valorDinheiroCaixa.subtract(totalJaSangradoDinheiro);
					} catch (ExcecaoObjetoInexistente e) {
						CSIDebug.println("Ainda nao foi sangrado nenhum valor nessa forma (DINHEIRO)!!!");
					}
				}
				
				CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: Valor após retirar sangrias = " + total);
				CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: Valor Dinheiro = " + valorDinheiroCaixa);
				
				// Dinheiro e cartao presente sao tratados abaixo.
				if(forma.getValor() == 1 || forma.getValor() == formaCartaoPresente || forma.getValor() == formaNovoCartaoPresente)
					;
				else
		        {		    
					CSIDebug.println("Vou validar cartao proprio.");
					CSIDebug.println("Vou validar cartao proprio (Valor do recebimento) - " + totalForma);
					CSIDebug.println("Vou validar cartao proprio.(Valor existente no caixa) - " + total);
					
					// Refuses when the drawer holds less than the refund for this form. With total
					// 100 and refund 120 the operation is refused; with total 120 or more it
					// passes.
					if(total.lesser(totalForma))
					{
						if (forma.getValor() == formaCredic)
						{
							exibeMensagemAnulacaoResgateLcNaoPermitida(componente, control);
						}
						else
						{
							exibeMensagemErroAnulacoNaoPermitida(componente, control);
						}
						
						// On refusal of a pending-payment cancellation, the last payment
						// transaction is marked processed, and any failure of that step is
						// ignored.
						if(isCancelPendente)
							try { 
								atualizaTransacao(componente, cmos.getChaveUltimaTransacaoPagamento());
								}catch(Exception e) {}
						
						return 2;
					}
					
					// Only form 2 continues to the cash and cheque checks; other forms are settled
					// once their drawer total covers them.
					if(forma.getValor() != 2)
						continue;
				}			
				
				CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: totalForma = " + totalForma);				
				CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: FORMA = " + forma.getValor());				
				CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: chequeNoCaixa = " + chequeNoCaixa);
				CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: totalForma.greater(valorDinheiroCaixa) = " + totalForma.greater(valorDinheiroCaixa));
				CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: forma.getValor() == FormasRecebimento.DINHEIRO = " + (forma.getValor() == 1));
				CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: totalForma.greater(total) = " + totalForma.greater(total));
				
				// With no cheque in the drawer, every form reaching here is paid from cash. The
				// refund must not exceed valorDinheiroCaixa, and valorDinheiroCaixaAcumulado must
				// be positive. For example, cash 150 and refund 80 leave 70 and request the
				// withdrawal message, while a refund of 200 is refused.
				if(!chequeNoCaixa)
				{
					if(!totalForma.greater(valorDinheiroCaixa) && valorDinheiroCaixaAcumulado.greater(CSIBigDecimal.ZERO))
					{
						// Enviar mensagem de "Retirar"
						isExibirMensagemRetiradaDinheiro = true;
						valorDinheiroCaixa = valorDinheiroCaixa.subtract(totalForma);
						valorDinheiroCaixaAcumulado = valorDinheiroCaixa;
					}
					else 
					{
						CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: totalForma.greater(valorDinheiroCaixa)");
						exibeMensagemErro(componente, control);
						if(isCancelPendente)
							try { 
								atualizaTransacao(componente, cmos.getChaveUltimaTransacaoPagamento());
							} catch(Exception e) {}

						return 2;
					}
				}
				else
				{
					// With a cheque in the drawer, cash is compared with the cash balance alone,
					// and forms 2 and 7 only show the withdrawal message without any check.
					if(forma.getValor() == 1)	 
					{
						if(totalForma.greater(valorDinheiroCaixa))
						{
							CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: total em dinheiro.greater(valorDinheiroCaixa)");
							exibeMensagemErro(componente, control);
							if(isCancelPendente)
								try { 
									atualizaTransacao(componente, cmos.getChaveUltimaTransacaoPagamento());
								}
								catch(Exception e) {}
							
							return 2;
						}
						else
						{
							// Enviar mensagem de "Retirar"
							isExibirMensagemRetiradaDinheiro = true;
							// Approved cash is taken off the running balance so that a later
							// cash-paid form sees only what remains.
							valorDinheiroCaixa = valorDinheiroCaixa.subtract(totalForma);
						}
					}
					else if(forma.getValor() == 2 || forma.getValor() == 7)
					{
						exibeMensagemRetiradaValor(componente, control, MensagensPDV.getDescricao("MSG_ANUL_1"),cmos.getTipoDeOperacao());
					}
					else if(totalForma.greater(total))
					{
						if(forma.getValor() == 1 || forma.getValor() == formaCartaoPresente || forma.getValor() == formaNovoCartaoPresente){
							CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: totalForma.greater(total)");
							exibeMensagemErro(componente, control);
							try { atualizaTransacao(componente, cmos.getChaveUltimaTransacaoPagamento());
							}catch(Exception e) {}

							if(isCancelPendente)
								try { 
									atualizaTransacao(componente, cmos.getChaveUltimaTransacaoPagamento());
								}
								catch(Exception e) {}
							
							return 2;
						}
						else if(forma.getValor() == 2)
							exibeMensagemRetiradaValor(componente, control, MensagensPDV.getDescricao("MSG_ANUL_1"),cmos.getTipoDeOperacao());							
					}
				}
			}
			
			// The cash withdrawal prompt is shown once, after all forms pass, rather than once per
			// form.
			if(isExibirMensagemRetiradaDinheiro)
			{
				exibeMensagemRetiradaValor(componente, control, MensagensPDV.getDescricao("MSG_ANUL_0"),cmos.getTipoDeOperacao());
			}
	       
			try 
			{
				// The own-card flag decides both the result code and the CMOS receipt-event flag.
				// If setting that flag throws, ERRO3 is reported and the result is 2.
				if(temRecCartaoProprio)
				{
					((GerenciadorCMOS)cmos).setRecebimentoEvento(true);
					resultado = 1;
				}
				else
				{
					((GerenciadorCMOS)cmos).setRecebimentoEvento(false);
					resultado = 0;
				}
			} catch (ExcecaoP2k e2) {
				((PDV)componente).trataExcecaoMic("ERRO3");
				resultado = 2;
				
				if(isCancelPendente)
					try { atualizaTransacao(componente, cmos.getChaveUltimaTransacaoPagamento());
					}catch(Exception e) {}
			}
		} 
		else
		{
    		// Unsupported or missing operation type: the operation is refused, and a
    		// pending-payment cancellation still has its payment transaction marked processed.
    		if(isCancelPendente)
    			try { 
    				atualizaTransacao(componente, cmos.getChaveUltimaTransacaoPagamento());
    				}catch(Exception e) {}
			
			resultado = 2;
		}
		
		return resultado;
	}
	
	/**
	 * @param cmos gerenciador CMOS
	 * @param ehCancelPendente se eh cancelamento de pagamento pendente
	 * @param ehCancelPedido se eh cancelamento de pedido
	 * @return true se o tipo de operacao permite a verificacao de anulacao/devolucao
	 */
	private boolean isOperacaoValida(GerenciadorCMOS cmos, boolean ehCancelPendente, boolean ehCancelPedido) {
		// PAGAMENTO_CREDIARIO is accepted by type here. Pending-payment and order cancellations
		// are accepted through the flags computed in processa rather than by their type string.
		return cmos.getTipoDeOperacao().equals("ANULACAO_VENDA") 
				|| cmos.getTipoDeOperacao().equals("PAGAMENTO_CREDIARIO") || ehCancelPendente || ehCancelPedido 
				|| cmos.getTipoDeOperacao().equals("CANCELAMENTO_CORRESP_BANCARIO") 
				|| cmos.getTipoDeOperacao().equals("CANCELAMENTO_NOVO_CARTAO_PRESENTE")
				|| cmos.getTipoDeOperacao().equals("ESTORNO_CONTRATO_AVULSO") 
        	    || cmos.getTipoDeOperacao().equals("EST_VENDA_CRED_LISTA_CASAMENTO");
	}
	
	/**
	 * Exibe mensagem para retirada de valor/dinheiro.
	 * @param componente componente do terminal
	 * @param control Periféricos.
	 */
	private void exibeMensagemRetiradaValor(Componente componente, ControladorPerifericos control, String msg, String tipoOperacao)
	{
		try
		{
			// The prompt appears only for ANULACAO_VENDA and EST_VENDA_CRED_LISTA_CASAMENTO; for
			// other types the call does nothing. When shown, both displays are cleared and the
			// call blocks in leDados until the operator answers.
			if(tipoOperacao != null && (tipoOperacao.equals("ANULACAO_VENDA") || tipoOperacao.equals("EST_VENDA_CRED_LISTA_CASAMENTO"))){
				control.limpaDisplay("Ambos");
				control.imprimeDisplayOperador(msg, "");
				control.leDados(new long[] { 1L });
			}
		} catch (ExcecaoNaoLocal ex) {
            // Display or keyboard failures are reported as ERRO2 instead of being thrown, so
            // processa continues after them.
            TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display "
                            + "ou Teclado", ex, componente.getEstadoMacroOperacao(),
                            new String[] { getClass().getName() }, getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(), componente
                                            .getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro1, "ERRO2");
		}
	}
	
	/**
	 * Exibe mensagem de erro
	 * @param component componente do terminal
	 * @param control periféricos
	 */
	private void exibeMensagemErro(Componente component, ControladorPerifericos control)
	{
		// PDV777 is the default text; bank-correspondent cancellations get a fixed
		// insufficient-cash text instead. esperaVolta blocks until the operator acknowledges, and
		// a peripheral failure becomes ERRO2.
		String mensagem = MensagensPDV.getDescricao("PDV777");
		GerenciadorCMOS cmos = (GerenciadorCMOS) component.getPerifericos().getCmos();
		if(cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("CANCELAMENTO_CORRESP_BANCARIO"))
		{
			CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: exibeMensagemErro :: Numerario insuficiente para o estorno");
			mensagem = "Numerario insuficiente para o estorno";
		}
		
		try 
		{
			control.esperaVolta(mensagem, "", "");
		} catch(ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display "
                            + "ou Teclado", e, component.getEstadoMacroOperacao(),
                            new String[] { getClass().getName() }, getNumeroTransacao(component),
                            component.getConfiguracao().getNumeroComponente(), component
                                            .getConfiguracao().getCodigoLoja());
            component.trataExcecaoMic(transacaoErro1, "ERRO2");
		}
	}	

	/**
	 * Exibe mensagem de anulação não permitida.
	 * @param component 
	 * @param control 
	 */
	private void exibeMensagemErroAnulacoNaoPermitida(Componente component, ControladorPerifericos control)
	{
		try 
		{
			// Blocks until the operator acknowledges, and a peripheral failure is reported as
			// ERRO2 rather than thrown.
			control.esperaVolta(MensagensPDV.getDescricao("MSG_ANUL_2"), "", "");
		} catch(ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display "
                            + "ou Teclado", e, component.getEstadoMacroOperacao(),
            new String[] { getClass().getName() }, getNumeroTransacao(component),
            component.getConfiguracao().getNumeroComponente(), component.getConfiguracao().getCodigoLoja());
            component.trataExcecaoMic(transacaoErro1, "ERRO2");
		}
	}

	/**
	 * Shown instead of the generic refusal when the refused form is the LC credit form. It writes
	 * two operator lines, the second offering VOLTA, and waits for input.
	 */
	private void exibeMensagemAnulacaoResgateLcNaoPermitida(Componente component, ControladorPerifericos control)
	{
		try 
		{
            control.limpaDisplay("Ambos");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("LC_ERRO_SALDO_CAIXA_CANC_RESGATE1"), "", 0, 0);
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("LC_ERRO_SALDO_CAIXA_CANC_RESGATE2"), "", new String[] {"VOLTA"}, 1, 0);
            control.leDados(new long [] {1L});
			
		} catch(ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display "
                            + "ou Teclado", e, component.getEstadoMacroOperacao(),
                            new String[] { getClass().getName() }, getNumeroTransacao(component),
                            component.getConfiguracao().getNumeroComponente(), component
                                            .getConfiguracao().getCodigoLoja());
            component.trataExcecaoMic(transacaoErro1, "ERRO2");
		}
	}
	
	/**
	 * Marks a stored transaction as processada using two separate database transactions, one to
	 * read it and one to update it; if the read fails, the update never runs. Every failure is
	 * rolled back and rethrown, with ExcecaoLocal wrapped in ExcecaoNaoLocal, and processa ignores
	 * whatever it throws.
	 */
	protected void atualizaTransacao(Componente component, ChaveTransacao chavetransacao) throws ExcecaoObjetoInexistente, ExcecaoNaoLocal
	{
		ConcentradorCadastrosComponente concentrador = component.getConcentradorCadastros();
		CADBancoTransacoes cadBanco = null;
		Transacao transacao = null;
		
		try 
		{	
			cadBanco = component.getConcentradorCadastros().getCadastroBancoTransacoes();
			cadBanco.beginTransaction(6);
			
			TLog tlog = concentrador.getCadastroTransacoes();
			transacao = (Transacao)tlog.busca(chavetransacao);

			cadBanco.commitTransaction();
			
			// The status change runs in its own database transaction, after the read has been
			// committed.
			cadBanco.beginTransaction(7);
			transacao.setStatus("processada");
			tlog.atualiza(transacao);
			
			cadBanco.commitTransaction();
		} 
		catch(ExcecaoObjetoInexistente e)
        {
		    String[] stackTrace = ExcecaoP2k.getStackTraceComoString(e);
		    for(int i=0; i<stackTrace.length; i++)
		        CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: buscaTransacaoLocal -> StackTrace -> "+stackTrace[i]);
		    
			// The rollback has its own try so that a rollback error, including one caused by a
			// null cadBanco, does not replace the exception being rethrown.
			try{ cadBanco.rollbackTransaction(); }catch(Exception ex) { }
		
			CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa:: buscaTransacaoLocal -> ExcecaoObjetoInexistente -> Transacao com chave - " + chavetransacao.toString() + " nao existe");
			throw e;
		} 
        catch(ExcecaoLocal e)
        {
			try{ cadBanco.rollbackTransaction(); }catch(Exception ex) { }

			CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: buscaTransacaoLocal -> ExcecaoLocal");
			throw new ExcecaoNaoLocal(e);
			
		} catch (ExcecaoNaoLocal e) {
			try{ cadBanco.rollbackTransaction(); }catch(Exception ex) { }
			
			CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: buscaTransacaoLocal -> ExcecaoNaoLocal");
			throw e;
		}		
	}
	
	/**
	 * Recupera os recebimentos da transacao de pagamento do correspondente bancario.
	 * @param component componente do terminal
	 * @param chave chave da transacao
	 * @return retorno Vector de Recebimentos.
	 */
	private Vector recuperaRecebimentosCCB(Componente component,ChaveTransacao chave)
	{
		// Reads the payment transaction by key inside a database transaction. Each database error
		// listed below is rolled back and logged rather than rethrown.
		Vector retorno = new Vector(); 
		
		CADBancoTransacoes cadBanco = null;
		TransacaoPagamento trans = null;
		TLog tlog = null;
		
		ConcentradorCadastrosComponente concentrador = component.getConcentradorCadastros();
		
		CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: processa -> Vou abrir banco de transacoes");
    	try
    	{
    		cadBanco = component.getConcentradorCadastros().getCadastroBancoTransacoes();
    		cadBanco.beginTransaction(6);			
    		CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: processa -> Abri banco de transacoes");
    		
    		tlog = concentrador.getCadastroTransacoes();
    		trans = (TransacaoPagamento)tlog.busca(chave);
			
    		cadBanco.commitTransaction();
    	} catch(ExcecaoCADFatal e1) {
    		try{cadBanco.rollbackTransaction();}catch(Exception ex) {CSIDebug.println(ex);}
    		
    		CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: processa -> ExcecaoCADFatal");
        }catch(ExcecaoCADTransacaoEmAndamento e1) {
        	try{cadBanco.rollbackTransaction();}catch(Exception ex) {CSIDebug.println(ex);}
        	
            CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: processa -> ExcecaoCADTransacaoEmAndamento");
        }catch(ExcecaoCADOpcaoInvalida e1) {
        	try{cadBanco.rollbackTransaction();}catch(Exception ex) {CSIDebug.println(ex);}

        	CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: processa -> ExcecaoCADOpcaoInvalida");
        }catch(ExcecaoObjetoInexistente e1){
        	try{cadBanco.rollbackTransaction();}catch(Exception ex) {CSIDebug.println(ex);}

        	CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: processa -> ExcecaoCADOpcaoInvalida");
        }catch(ExcecaoErroCAD e1){
        	try{cadBanco.rollbackTransaction();}catch(Exception ex) {CSIDebug.println(ex);}

        	CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: processa -> ExcecaoErroCAD");
        }catch(ExcecaoCADNaoHaTransacaoEmAndamento e1){
        	try{cadBanco.rollbackTransaction();}catch(Exception ex) {CSIDebug.println(ex);}

        	CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: processa -> ExcecaoCADNaoHaTransacaoEmAndamento");
        }
		
    	// Only the first payment item is read, so the result holds zero or one receipt; it is
    	// empty when that item has no receipt.
    	if(trans.getItensPagamento() != null)
    	{
    		Enumeration e = trans.getItensPagamento().elementos();
    		if(e.hasMoreElements())
    		{
    			ItemPagamento item = (ItemPagamento)e.nextElement();
    			Recebimento rec = (Recebimento)item.getRecebimento();
    			if(rec!=null)
    			retorno.add(rec);
    		}
    	}
    	
    	return retorno;
	}
	
	/**
	 * Recupera os recebimentos a partir do cancelamento de Pedido.
	 * @param cmos gerenciador CMOS
	 * @return retorno Vector de Recebimentos.
	 */
	private Vector recuperaRecebimentosPedidos(GerenciadorCMOS cmos)
	{
		// Collects the receipt of every ItemPagamento event in the CMOS event set, in event order.
		// Other events and items without a receipt are skipped, and a null set gives an empty
		// Vector.
		Vector vetorRetorno = new Vector();
		if(cmos.getConjuntoEventoTransacao() != null)
		{
			Enumeration enumeEventoTransacao = cmos.getConjuntoEventoTransacao().elementos();
			
			while(enumeEventoTransacao.hasMoreElements())
			{
				EventoTransacao evento = (EventoTransacao)enumeEventoTransacao.nextElement();
				
				if(evento instanceof ItemPagamento)
				{
					ItemPagamento itemPagto = (ItemPagamento)evento;
					if(itemPagto.getRecebimento() != null)
					{
						vetorRetorno.add(itemPagto.getRecebimento());
					}
				}				
			}
		}
		
		return vetorRetorno;
	}
	
	/**
	 * Finds the first receipt entry that carries generic data and reads its VALOR_SEGURO entry.
	 * Returns ZERO when there are no entries, when none carries generic data, or when that entry
	 * is missing. rec must be a RecebimentoAPrazo and each entry a RecebimentoGenerico, otherwise
	 * a ClassCastException is thrown.
	 */
	private CSIBigDecimal buscarValorCompraProtegida(Recebimento rec)
	{
		CSIBigDecimal retorno = CSIBigDecimal.ZERO;
		
		RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo)rec;
		ConjuntoDadosRecebimento cj = recAPrazo.getRecebimentos();
		
		if(cj != null)
		{
			Enumeration en = cj.elementos();
			if(en != null)
			{
				RecebimentoGenerico recGenerico = null;
				
				while(en.hasMoreElements())
				{
					recGenerico = (RecebimentoGenerico)en.nextElement();
					
					// The loop stops at the first entry with generic data. If none has it,
					// recGenerico ends as the last entry, and the check below returns ZERO.
					if(recGenerico != null && recGenerico.getDadosGenericos() != null)
						break;
				}
				
				// Nenhum recebimento com dados genericos encontrado
				if(recGenerico == null || recGenerico.getDadosGenericos() == null)
					return retorno;
												
				try 
				{
					// The lookup key is the text of the VALOR_SEGURO parameter, and the stored
					// content must be a DadoCSIBigDecimal.
					DadoGenerico dadoGenerico = (DadoGenerico)recGenerico.getDadosGenericos().busca(new ChaveString(ParametrosGerais.getDescricao("VALOR_SEGURO")));
					retorno = ((DadoCSIBigDecimal)dadoGenerico.getConteudo()).getValor();
				} catch (ExcecaoObjetoInexistente e1) {
					CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa :: buscarValorCompraProtegida :: Esse Rec nao possui seguro compra protegida");
				}
				
				CSIDebug.println("MicPermiteAnulacaoDevolucaoCaixa::valor seguro associado ao rec - " + retorno);
			}
		}
		
		return retorno;
	}
}
