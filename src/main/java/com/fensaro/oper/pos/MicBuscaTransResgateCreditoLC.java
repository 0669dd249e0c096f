/*
 * Reloads a stored payment transaction for a wedding-list credit redemption, using the transaction
 * key held in CMOS, and rebuilds that payment's state in CMOS so later steps can work on it.
 * processa first calls buscaTransacaoLocal, which reads the transaction from the TLog inside a
 * database transaction. It then checks the transaction: it must not be cancelled, must be a
 * TransacaoPagamentoExtensivel and must have a nonzero documented payment value. Next it copies
 * receipts, payment value, keys and payment info into CMOS. Finally it asks the operator to
 * confirm. processa returns 2 on each rejected or aborted path and 0 when the flow continues.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.ConjuntoDadosGenericos;
import com.fensaro.info.recebimentos.ExcecaoDadosRecebimentoInvalido;
import com.fensaro.info.recebimentos.ExcecaoValorInvalido;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamentoExtensivel;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Iterator;

public class MicBuscaTransResgateCreditoLC extends MicroOperacao {
    
    /**
     * Message keys resolved through MensagensPDV.getDescricao; each numbered pair fills the two
     * operator display lines of one prompt.
     */
    private static final String LC_ANL_RESGATE_NAO_ENCONTRADO1  =  "LC_ANL_RESGATE_NAO_ENCONTRADO1";
    private static final String LC_ANL_RESGATE_NAO_ENCONTRADO2  =  "LC_ANL_RESGATE_NAO_ENCONTRADO2";
    private static final String LC_ANL_RESGATE_INVALIDO1        =  "LC_ANL_RESGATE_INVALIDO1";
    private static final String LC_ANL_RESGATE_INVALIDO2        =  "LC_ANL_RESGATE_INVALIDO2";
    private static final String LC_ANL_MSG_CONFIRMA1            =  "LC_ANL_MSG_CONFIRMA1";
    private static final String LC_ANL_MSG_CONFIRMA2            =  "LC_ANL_MSG_CONFIRMA2";

    public int processa(Componente componente, 
            EventoTransicaoEstado evento, 
            ParametroMacroOperacao macroOperacao) {

        ControladorPerifericos controlePer = componente.getPerifericos();
        GerenciadorCMOS cmos = 
                (GerenciadorCMOS) controlePer.getCmos();
    
        componente.getConfiguracao().getParametroInternacionalizacao();
    
        PedidoListaCasamento pedidoLC = null;
        Transacao transacao = null;
        TransacaoPagamentoExtensivel transacaoPagamentoExt = null;
        
        // The lookup key is whatever CMOS currently holds as the transaction key; a missing record
        // surfaces as ExcecaoObjetoInexistente rather than null.
        try{
            transacao =
                    buscaTransacaoLocal(
                        componente, cmos.getChaveTransacao());
            if(transacao!=null){
                // The status match ignores case, and a null status is treated as not cancelled, so
                // such a transaction goes on to the payment checks.
                if (transacao.getStatus() != null && 
                        transacao.getStatus().equalsIgnoreCase(
                            "cancelada")){
                    controlePer.limpaDisplay("Ambos");
                    controlePer.esperaVolta("Cupom de Resgate de Credito ja cancelado","","");
                    return 2;
                }
            }
        }catch (ExcecaoObjetoInexistente eoi) {
                try {
                    controlePer.limpaDisplay("Ambos");
                    controlePer.imprimeDisplayOperador(
                        MensagensPDV.getDescricao(LC_ANL_RESGATE_NAO_ENCONTRADO1),"",0,0);

                    controlePer.imprimeDisplayOperador(
                        MensagensPDV.getDescricao(LC_ANL_RESGATE_NAO_ENCONTRADO2),"", 
                        new String[] {"VOLTA"}, 1, 0);

                    controlePer.leDados(new long[] { 1 });
                    return 2;
                } catch (Exception e) {
                    CSIDebug.println(e);
                }        
        } catch (ExcecaoNaoLocal en){
            CSIDebug.println(en);  
        }
    
        if(transacao!= null && transacao instanceof TransacaoPagamentoExtensivel){
            transacaoPagamentoExt = (TransacaoPagamentoExtensivel) transacao;

            // Scans the payment infos for the first one with a document number, takes its value
            // and stops at the break. If none has a document number, valorPago stays ZERO and the
            // check below rejects the transaction.
            Iterator iterator = transacaoPagamentoExt.getInfoPagamentos().collection().iterator();
            InformacoesPagamento infoPagamento = null;
            CSIBigDecimal valorPago = CSIBigDecimal.ZERO;
            while (iterator.hasNext()) {
                infoPagamento = (InformacoesPagamento)iterator.next();
                if(infoPagamento.getNumeroDoc()==null)
                    continue;
		
                try{
                    // The same transaction key is written to four separate CMOS slots, since later
                    // operations read it from different places. Any exception here, for example a
                    // null troco, logs and returns 2 before the scan breaks.
                    cmos.setTrocoRecebimento(transacaoPagamentoExt.getTroco().getValor());
                    cmos.setChaveTransacao((ChaveTransacao) transacaoPagamentoExt.getChave());
                    cmos.setChave((ChaveTransacao) transacaoPagamentoExt.getChave());
                    cmos.setChaveTransVendaCanc((ChaveTransacao) transacaoPagamentoExt.getChave());
                    valorPago = infoPagamento.getValorPagamento();
                }catch (Exception e){
                    CSIDebug.println(e);
                    return 2;            
                }
                break;
            }  
            // A zero value, for example when no info had a document number, shows message PDV1087
            // and returns 2 without touching receipts.
            if(valorPago.equals(CSIBigDecimal.ZERO)){
                try {
                    controlePer.limpaDisplay("Operador");
                    controlePer.esperaVolta(
                        MensagensPDV.getDescricao("PDV1087"),"","");
                } catch (Exception e) {
                    CSIDebug.println(e);
                }        
                return 2;
            }

            try {
                Enumeration enumColecaoItensPagamentos = 
                    transacaoPagamentoExt.
                     getItensPagamento().elementos();

                Recebimento rec;
                int posicao = 1;
                RecebimentoGenerico dadoRecebimento;
                CSIBigDecimal valorPagto = CSIBigDecimal.ZERO;
                
                // Receipts are stored in CMOS at positions starting from 1, in the order the
                // enumeration yields them.
                while (enumColecaoItensPagamentos.hasMoreElements()) {            
                    rec = ((ItemPagamento)enumColecaoItensPagamentos.
                           nextElement()).getRecebimento();
                    // Recebimento em dinheiro com troco: desconta o troco do valor recebido
                    if ( ((ChaveInteira)rec.
                          getFormaRecebimentoAssociada()).getValor() == 
                        1 &&                                                                             
                        transacaoPagamentoExt.getTroco() != null &&
                        transacaoPagamentoExt.getTroco().getValor().greater(CSIBigDecimal.ZERO)){
                        // Worked example: a cash receipt (form key 1) of 50.00 with change of 7.50
                        // becomes 42.50. Both gross values are overwritten, and a new
                        // RecebimentoGenerico carrying 42.50, code 0, the movement date and an
                        // empty ConjuntoDadosGenericos replaces the receipt's inner data. The cast
                        // assumes a form-1 receipt is a RecebimentoAVista.
                        try{
                            valorPagto = rec.getValorBruto().subtract(
                                transacaoPagamentoExt.getTroco().getValor());
                            rec.setValorBruto(valorPagto);
                            rec.setValorBrutoMoedaUtilizada(valorPagto);
                            dadoRecebimento = null;
                            dadoRecebimento = new RecebimentoGenerico(valorPagto);                            
                            dadoRecebimento.setCodigo(0);
                            dadoRecebimento.setData(componente.getDataMovimento());
                            dadoRecebimento.setDadosGenericos(new ConjuntoDadosGenericos());
                            ((RecebimentoAVista)rec).setRecebimento(dadoRecebimento);
                        
                        }catch(ExcecaoValorInvalido e){
                        }catch(ExcecaoDadosRecebimentoInvalido e){
                        }catch(ExcecaoDataInvalida e){
                            // Only a date error is logged here; a value or receipt-data error
                            // leaves the receipt as far as it was updated and still stores it.
                            CSIDebug.println(""+e);
                        }
                    }                      
                    cmos.setRecebimento(posicao, rec);
                    posicao++;                          
                }
                // posicao ends one past the last slot, so three receipts leave posicao at 4 and
                // store a count of 3; with no receipts the count is 0.
                cmos.setNumRecebimento(posicao -1 ); 
                cmos.setChaveTransOri((ChaveTransacao)transacaoPagamentoExt.getChave());
                cmos.setChaveUltimaTransacaoPagamento((ChaveTransacao)transacaoPagamentoExt.getChave());

                // The value from the first documented payment info becomes both the temporary
                // value and the payment total, not the sum of all receipts.
                cmos.setValorTemporario(
                    valorPago);        
                //**Guarda em CMOS variavel o ValorTotalPagamento
                cmos.setValorPagamento(valorPago);
                // Every non-null payment info is retagged with payment type 29 before the
                // collection is placed in CMOS.
                if(transacaoPagamentoExt.getInfoPagamentos()!=null){
                    Enumeration enumInfoPagto = transacaoPagamentoExt.getInfoPagamentos().elementos();
                    while(enumInfoPagto.hasMoreElements()){
                        InformacoesPagamento info = (InformacoesPagamento)enumInfoPagto.nextElement();
                        if(info!=null)
                            info.setTipoPagamento(29);
                    }
                }
                cmos.setInformacoesPagamento(transacaoPagamentoExt.getInfoPagamentos());
                pedidoLC = transacaoPagamentoExt.getPedidoListaCasamento();
            } catch (Exception e) {
                CSIDebug.println(e);
            }        
        }else{
            try {
                    controlePer.limpaDisplay("Ambos");
                    controlePer.imprimeDisplayOperador(
                        MensagensPDV.getDescricao(LC_ANL_RESGATE_INVALIDO1),"",0,0);

                    controlePer.imprimeDisplayOperador(
                        MensagensPDV.getDescricao(LC_ANL_RESGATE_INVALIDO2),"", 
                        new String[] {"VOLTA"}, 1, 0);

                    controlePer.leDados(new long[] { 1 });
                    return 2;
            } catch (Exception e) {
                CSIDebug.println(e);
            }                            
        }
      
        // Pede confirmacao para transacao de resgate de LC
        try {
            // Without a wedding-list order there is nothing to confirm, so the flow continues with
            // 0 and no prompt.
            if(pedidoLC == null){
                return 0;
            }
            
            controlePer.limpaDisplay("Ambos");
            controlePer.imprimeDisplayOperador(
                MensagensPDV.getDescricao(LC_ANL_MSG_CONFIRMA1),"",0,0);

            controlePer.imprimeDisplayOperador(
                MensagensPDV.getDescricao(LC_ANL_MSG_CONFIRMA2),"", 
                new String[] {"ENTRA","VOLTA"}, 1, 0);

            // The prompt offers ENTRA and VOLTA; leDados returns the key event, which is cast to
            // EventoTeclado to read the finishing key.
            EventoTeclado evTeclado = 
                (EventoTeclado)controlePer.leDados(
                new long[] { 1 });

            String teclaFinalizadora = evTeclado.getTeclaFinalizadora();
            // VOLTA aborts with 2; any other finishing key is taken as confirmation.
            if (teclaFinalizadora.equalsIgnoreCase("VOLTA")) {
                CSIDebug.println("MicBuscaTransResgateCreditoLC :: processa :: TECLA_VOLTA");
                return 2;
            }
            
            // The order is stamped with its origin: the NSU comes from the stored transaction's
            // number, and the coupon number is copied from the order's own coupon number. The
            // order is then placed in CMOS for the following steps.
            DadoLong origNsu = new DadoLong();
            DadoLong origNumeroCupom = new DadoLong();
            origNsu.setValor(transacao.getNumero());
            origNumeroCupom.setValor(pedidoLC.getNumeroCupom().getValor());
            pedidoLC.setOrigNsu(origNsu);
            pedidoLC.setOrigNumeroCupom(origNumeroCupom);
            cmos.setPedidoListaCasamento(pedidoLC);            
            return 0;            
        } catch (Exception e) {
            CSIDebug.println(e);
            return 2;
        }              
    }
    
	/**
	 * Reads a transaction by key from the TLog between beginTransaction and commitTransaction on
	 * the transaction bank. On failure it attempts a rollback, ignores any rollback error so the
	 * original exception is the one thrown, and reports only ExcecaoObjetoInexistente or
	 * ExcecaoNaoLocal to the caller.
	 */
	protected Transacao buscaTransacaoLocal(Componente componente, ChaveTransacao chavetransacao)
	  throws ExcecaoObjetoInexistente, ExcecaoNaoLocal
	{
	  ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
	  CADBancoTransacoes cadBanco = null;
	  Transacao transacao = null;

	  try
	  {
	    // cadBanco is assigned inside the try, so a failure here leaves it null; the rollback in
	    // the handlers then fails and that failure is swallowed.
	    cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
	    cadBanco.beginTransaction(6);
	    TLog tlog = concentrador.getCadastroTransacoes();
	    CSIDebug.println("MicBuscaTransResgateCreditoLC :: buscaTransacaoLocal -> tlog.busca()");
	    transacao = tlog.busca(chavetransacao);
		  
	    CSIDebug.println("MicBuscaTransResgateCreditoLC :: buscaTransacaoLocal -> cadBanco.commitTransaction()");
	    cadBanco.commitTransaction();

	    CSIDebug.println("MicBuscaTransResgateCreditoLC :: buscaTransacaoLocal -> this.setTransacao() [1]");        

	    CSIDebug.println("MicBuscaTransResgateCreditoLC :: buscaTransacaoLocal -> this.setTransacao() [2]");        

	    return transacao;
	  }
	  catch (ExcecaoObjetoInexistente e)
	  {
            // The full stack trace is logged line by line before rethrowing, so a missing key can
            // be traced in the debug log.
            String[] stackTrace = ExcecaoP2k.getStackTraceComoString(e);
	    for (int i = 0; i < stackTrace.length; i++)
	    {
	      CSIDebug.println("MicBuscaTransResgateCreditoLC :: buscaTransacaoLocal -> StackTrace -> " + stackTrace[i]);
	    }

	    try
	    {
	      cadBanco.rollbackTransaction();
	    }
	    catch (Exception ex)
	    {
	    }

	    CSIDebug.println("MicBuscaTransResgateCreditoLC :: buscaTransacaoLocal -> ExcecaoObjetoInexistente -> Transacao com chave - " + chavetransacao.toString() + " nao existe");
	    throw e;
	  }
	  catch (ExcecaoLocal e)
	  {
	    try
	    {
	      cadBanco.rollbackTransaction();
	    }
	    catch (Exception ex)
	    {
	    }

	    CSIDebug.println("MicBuscaTransResgateCreditoLC :: buscaTransacaoLocal -> ExcecaoLocal");
	    // A local failure is wrapped as ExcecaoNaoLocal, so processa handles it in its non-local
	    // branch and does not treat it as a missing record.
	    throw new ExcecaoNaoLocal(e);
	  }
	  catch (ExcecaoNaoLocal e)
	  {
	    try
	    {
	      cadBanco.rollbackTransaction();
	    }
	    catch (Exception ex)
	    {
	    }

	    // A non-local failure is rethrown unchanged after the rollback attempt.
	    CSIDebug.println("MicBuscaTransResgateCreditoLC :: buscaTransacaoLocal -> ExcecaoNaoLocal");
	    throw e;
	  }
	}

}
