/*
 * Opens a new sales receipt on the fiscal printer when the register's persistent state shows no
 * receipt is open yet or that the first item is just being sent. `processa` reads the receipt
 * state from the CMOS manager and picks one of two opening paths by sale origin. Each path starts
 * the receipt, with or without the electronic invoice taxpayer data, then stores the printer's
 * current date as the receipt start and marks the receipt open. Peripheral and fiscal errors are
 * wrapped in error transactions, passed to `trataExcecaoMic`, and turned into nonzero return
 * codes. Return 0 means the receipt was opened or nothing had to be done.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.clientes.ClienteTransacao;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

/**
 * Classe de abertura de um novo cupom de venda
 */

public class MicAberturaCupom extends MicroOperacao{
   
    /**
     * Returns 0 when the receipt was opened or no opening applies. It returns 1 on a cast,
     * printer, CMOS or second-path fiscal error, and 2 on a first-path fiscal error that the
     * printer state does not excuse.
     */
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)  {
        
        GerenciadorCMOS cmos = null;
        ControladorPerifericos control = null;
        
        try{
            // The cast fails if the peripherals hold a CMOS of another type. The catch then
            // reports a `TransacaoErroDadoInvalido` and returns 1 before `control` or `cmos` is
            // used.
            cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
            control = componente.getPerifericos();
        } catch(ClassCastException e){
            TransacaoErroDadoInvalido transacaoErro =
                TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido("EX13"), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            return 1;
        }
        
        String procedenciaVenda = cmos.getProcedenciaVenda();
        // The first path runs in two cases: origin "01" with the first item being registered, or
        // no receipt open yet. In either case, the operation type must be set and not
        // `VENDA_CUPOM_NAO_FISCAL`, or there must be no offline order number (null or empty).
        // Example: origin "01", counter 1, type `VENDA_CUPOM_NAO_FISCAL` and order "123" does not
        // qualify, so the `else if` is tried next.
        if(
        		((procedenciaVenda!= null && procedenciaVenda.equals("01") && isPrimeiroItemRegistrado(cmos)) 
        		|| !cmos.getCupomAberto())
        		&& ((cmos.getTipoDeOperacao() != null && !cmos.getTipoDeOperacao().equalsIgnoreCase("VENDA_CUPOM_NAO_FISCAL"))
        				|| (cmos.getNumeroPedidoOff() == null || cmos.getNumeroPedidoOff().equalsIgnoreCase("")))){
            CSIDebug.println("MicAberturaCupom :: Nao existem pedidos!!!", 3);

            try {
	            // Copying the printer date into the stored sale transaction is best effort. Any
	            // failure is only logged, and the receipt is still started.
	            try{
	             	Data dataCupom = control.getGerenciadorImpressora().getLeituraDataAtual();
	            	if (null!=dataCupom){
	            		atualizaDataHoraCupomTransVenda(componente, cmos.getChaveTransacao(), dataCupom);
	            	}
	            } catch(ExcecaoObjetoInexistente e){
	            	CSIDebug.println("MicAbreComprovante :: Erro ao consultar a transacao de venda :: " + e);
	            } catch(Exception e){
	            	CSIDebug.println("MicAbreComprovante :: Erro :: "+e);
	            }		            
				// The printer gets the taxpayer document, name and address only when the
				// electronic invoice has a non-empty document. Otherwise the receipt starts
				// without buyer data.
				if(null!=cmos.getNotaFiscalEletronica() && null!=cmos.getNotaFiscalEletronica().getCpfCgcFisco() && !cmos.getNotaFiscalEletronica().getCpfCgcFisco().equals(""))
				{				                
				    control.getGerenciadorImpressora().iniciaCupomVenda(cmos.getNotaFiscalEletronica().getCpfCgcFisco(), cmos.getNotaFiscalEletronica().getNomeFisco(), cmos.getNotaFiscalEletronica().getEnderecoFisco());
				}
				else
				{
					control.getGerenciadorImpressora().iniciaCupomVenda();
				}
            } catch (ExcecaoErroFiscal e){
            	
            	// Starts at 2 so that, if reading the fiscal state throws, bit value 4 is clear
            	// and the error is handled as a failure. If bit 4 is set in the state read, the
            	// exception is dropped and the flow goes on to record the start date as though the
            	// opening had succeeded.
            	long estadoAtual=2L;
            	try 
            	{
            		estadoAtual = control.getGerenciadorImpressora().getEstadoFiscal();
            	}
            	catch (Throwable t) { t.printStackTrace();};
            	if ((estadoAtual&4L)==0L) {
	                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal " + e.getCodigoErroFiscal(), e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
	                componente.trataExcecaoMic(transacaoErro);
	                try {
	                    // The error message goes through `trataErroFiscal`. A failure there is
	                    // reported as a separate display error, and the method still returns 2.
	                    control.trataErroFiscal(MensagensPDV.getDescricao("ERRO_INIC_CUPOM_VENDA"));
	                } catch (ExcecaoNaoLocal ex) {
	                    TransacaoErroPerifericos transacaoErroUm =
	                        TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", ex.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
	                    componente.trataExcecaoMic(transacaoErroUm);
	                }
                    return 2;
            	}
            } catch (ExcecaoNaoLocal e){
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);
                return 1;
            }
            
            try{
                // These two updates run only after the receipt was started, or after a fiscal
                // error excused by the state check. The order keeps the receipt from being flagged
                // open without a start date.
                cmos.setDataInicioCupom(control.getGerenciadorImpressora().getLeituraDataAtual());
                cmos.setCupomAberto(true);			
            } catch (ExcecaoNaoLocal e){
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);
                return 1;
            }
        }
        
        else if (procedenciaVenda!= null && procedenciaVenda.equals("05") && ( cmos.getContadorEventoTransacao() == 1 || !cmos.getCupomAberto()) )
        {	
            CSIDebug.println("MicAberturaCupom :: Existem pedidos!!!", 3);
            String cpf_cgc;
            String digito;
            StringBuffer cpf_cgcb;
            PedidoVenda pedido = cmos.getPedidoVenda();
            ClienteTransacao cliente = pedido.getClientePedido ();
            CodigoPessoa codigo = cliente.getCodigoPessoa();
            cpf_cgc = codigo.getCodigo();
            digito = codigo.getDigitoVerificador ();
            cpf_cgcb = new StringBuffer();
            // A CPF code gets a '.' before each index that is a multiple of 3 from 3 on, then '-'
            // and the check digit. Example: "123456789" with digit "09" gives "123.456.789-09".
            if ( codigo instanceof CPF )
            {					
                for (int i = 0; i < cpf_cgc.length(); i++)
                {
                    if( ( i%3) == 0  && i >=3)
                    {
                        cpf_cgcb.append('.');
                        cpf_cgcb.append(cpf_cgc.charAt(i));
                    }
                    else
                        cpf_cgcb.append(cpf_cgc.charAt(i));
                }
                cpf_cgcb.append("-");
                cpf_cgcb.append(digito);
            }
            else if ( codigo instanceof CGC )
            {
                for (int i = 0; i < cpf_cgc.length(); i++)
                {
                    if( i == 8 )
                    {
                        cpf_cgcb.append('/');
                        cpf_cgcb.append(cpf_cgc.charAt(i));
                    }
                    else
                        cpf_cgcb.append(cpf_cgc.charAt(i));
                }
                cpf_cgcb.append("-");
                cpf_cgcb.append(digito);
            }
            
            try {
            	// Unlike the first path, only the taxpayer document is passed, without name or
            	// address.
            	if(null!=cmos.getNotaFiscalEletronica() && null!=cmos.getNotaFiscalEletronica().getCpfCgcFisco() && !cmos.getNotaFiscalEletronica().getCpfCgcFisco().equals(""))
            	{
                    control.getGerenciadorImpressora().iniciaCupomVenda(cmos.getNotaFiscalEletronica().getCpfCgcFisco());
            	}
            	else
            	{
            		control.getGerenciadorImpressora().iniciaCupomVenda();
            	}
			} catch (ExcecaoErroFiscal e){

				// Same fiscal state test as the first path, but here an unexcused fiscal error
				// returns 1 instead of 2.
				long estadoAtual=2L;
				try 
				{
					estadoAtual = control.getGerenciadorImpressora().getEstadoFiscal();
				}
				catch (Throwable t) { t.printStackTrace();};
				if ((estadoAtual&4L)==0L) {
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal " + e.getCodigoErroFiscal(), e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro);
					try {
						control.trataErroFiscal(MensagensPDV.getDescricao("ERRO_INIC_CUPOM_VENDA"));
					} catch (ExcecaoNaoLocal ex) {
						TransacaoErroPerifericos transacaoErroUm =
							TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", ex.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErroUm);
					}
					return 1;
				}
			} catch (ExcecaoNaoLocal e){
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
				return 1;
			}
            
            try{
                // Records the printer date as the receipt start and marks the receipt open, the
                // same as the first path. A CMOS failure returns 1.
                cmos.setDataInicioCupom(control.getGerenciadorImpressora().getLeituraDataAtual());
                cmos.setCupomAberto(true);			
            } catch (ExcecaoNaoLocal e){
            	
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);
                return 1;				
            }
            
        }
        return 0;
    }
    
	/**
	 * Looks up the transaction by key and, only if it is a `TransacaoVenda`, sets its date and
	 * writes it back. The lookup and the update run in two separate begin/commit pairs, so a
	 * failed update leaves the committed read untouched.
	 */
	protected void atualizaDataHoraCupomTransVenda(Componente componente, ChaveTransacao chavetransacao, Data dataHoraCupom) throws ExcecaoObjetoInexistente, ExcecaoNaoLocal
	{
		ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
		CADBancoTransacoes cadBanco = null;
		Transacao transacao = null;
		try 
		{
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			// The lookup is committed before the type check. A missing or non-sale transaction
			// therefore ends with no second database transaction and no change.
			cadBanco.beginTransaction(6);
			TLog tlog = concentrador.getCadastroTransacoes();
			transacao = tlog.busca(chavetransacao);
			cadBanco.commitTransaction();
			if (transacao!=null &&  transacao instanceof TransacaoVenda) {
				cadBanco.beginTransaction(7);
				transacao.setData(dataHoraCupom);
				tlog.atualiza(transacao);
				cadBanco.commitTransaction();
			}
		}
		catch (ExcecaoObjetoInexistente e)
		{
			// A missing transaction is logged with its full stack trace and key, rolled back, and
			// rethrown unchanged for the caller to log.
			String[] stackTrace = ExcecaoP2k.getStackTraceComoString(e);
			for (int i = 0; i < stackTrace.length; i++)
			{
				CSIDebug.println("MicAberturaCupom :: buscaTransacaoLocal -> StackTrace -> " + stackTrace[i]);
			}
			// A failing rollback is ignored so that the original exception is the one that
			// propagates.
			try { cadBanco.rollbackTransaction(); } catch (Exception ex) {}
			CSIDebug.println("MicAberturaCupom :: buscaTransacaoLocal -> ExcecaoObjetoInexistente -> " + "Transacao com chave - " + chavetransacao.toString() + " nao existe");
			throw e;
		}
		catch (ExcecaoLocal e)
		{
			try { cadBanco.rollbackTransaction(); } catch (Exception ex) {}
			CSIDebug.println("MicAberturaCupom :: buscaTransacaoLocal -> ExcecaoLocal");
			// Local errors are wrapped in `ExcecaoNaoLocal`, so callers only see the two declared
			// exception types.
			throw new ExcecaoNaoLocal(e);
		}
		catch (ExcecaoNaoLocal e)
		{
			try { cadBanco.rollbackTransaction(); } catch (Exception ex) {}
			CSIDebug.println("MicAberturaCupom :: buscaTransacaoLocal -> ExcecaoNaoLocal");
			throw e;
		}
		
	}

	//validar se o primeiro envio é do produto ou pedido inicial
	private boolean isPrimeiroItemRegistrado(GerenciadorCMOS cmos) {
		// Counter 1 always counts as the first item. Counter 2 also counts when a furnished-house
		// entry with a positive code is present. Example: counter 2 with code 0 returns false.
		if(cmos.getContadorEventoTransacao() == 1){
			return true;
		}else if(cmos.getContadorEventoTransacao() == 2 && cmos.getCasaMobiliada() != null && cmos.getCasaMobiliada().getCodigo()>0){
			return true;
		}
		return false;
	}
}
