/*
 * Cancels the sale transaction that the CMOS records as the latest one, which must be a
 * goods-return transaction, and then clears the in-progress sale state kept in the CMOS. The work
 * has two stages. Inside a database transaction it loads the record, deletes its payment events,
 * marks it cancelled with return status "02", saves it and commits. After the commit it releases
 * serial numbers and resets the CMOS totals, flags, customer data and payment data. It returns 0
 * on success, 2 when the component is not a PDV or the database stage fails (after a rollback),
 * and 1 when the CMOS reset fails.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemLido;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.NumeroSerial;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransacaoDevolucaoMercadorias;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/** 
 * Classe responsável por cancelar a transacao atual de DEVOLUCAO DE MERCADORIAS
 *
 */
public class MicCancelaTransDevolucaoAtual extends MicCancelaTransVenda
{
    /**
     * Responsável por localizar a transacao de devolucao atual, marcá-la como
     * cancelada e limpar os dados da venda na CMOS.
     * @param componente Componente em questão
     * @param evento Evento de mudança de estado
     * @param macroOperacao Macro operação registrada no estado em questão
     * @return identificador de próximo seguimento
     */
    public final int processa(
      Componente componente,
      EventoTransicaoEstado evento,
      ParametroMacroOperacao macroOperacao)
    {
        // The CMOS is read before any try block, so a failed cast here propagates out of processa
        // instead of being reported as an error transaction.
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos =
            (GerenciadorCMOS) control.getCmos();

        // Store code and component number are taken once as strings and passed to the error
        // transactions of the cast and database failures.
        String loja = componente.getConfiguracao().getCodigoLoja();
        String numComp =
            String.valueOf(componente.getConfiguracao().getNumeroComponente());
        
        // Verifica se o componente é um PDV
        
        try
        {
            // The cast serves only as a type check: a component that is not a PDV ends the micro
            // with code 2 before any database work starts.
            @SuppressWarnings("unused")
			PDV pdv
                = (PDV)componente;
        }
        catch(ClassCastException e)
        {
			CSIDebug.println("MicCancelaTransVendaAtual :: processa -> ClassCastExcedption1");
            TransacaoErroDadoInvalido transacaoErro =
                TransacaoErroDadoInvalido.getTransacao (
                    "Cast inválido",
                    new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(),
                    new String[]
                        {getClass().getName()},
                    getNumeroTransacao
                        (componente),
                    numComp,loja);
            
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            
            return 2;
            
        }

        ConcentradorCadastrosComponente concentrador =
            componente.getConcentradorCadastros();
        
        //recebe o cadastro de transaçao da venda (TransacaoVenda)
        TLogVenda tlogVenda = null;
        
        // Declared outside the try so the catch blocks can roll back and the second stage can use
        // the loaded transaction.
        CADBancoTransacoes cadBanco = null;
        TransacaoDevolucaoMercadorias trans = null;
        try
        {
            cadBanco = componente.getConcentradorCadastros().
                getCadastroBancoTransacoes();
            
            // Opens the database transaction that the commit below closes; each catch of this try
            // rolls it back before reporting the error.
            cadBanco.beginTransaction(7);
            
            // recebe o cadastro de transacoes genericas (Transacao)
            concentrador.getCadastroTransacoes();

            // recebe o cadastro espeficio de transacoes de vendas (TLogVenda)
            tlogVenda =  concentrador.getCadastroTransacoesVenda();

            //recebe a transacao atual
            ChaveTransacao chaveTrans = cmos.getChaveUltimaTransacaoVenda();

            // Recebendo a transacao e quardando na tranasacao enviada de venda
            trans = (TransacaoDevolucaoMercadorias)tlogVenda.busca(chaveTrans);

	        // The record found for the latest sale key is cast to TransacaoDevolucaoMercadorias on
	        // the line above; any other kind of transaction lands in the ClassCastException
	        // handler, which rolls back and returns 2.
	        ConjuntoEventoTransacao conjTemp = 
	        				((TransacaoVenda)trans).getConjuntoEventoTransacoes();
	        
	        // A transaction without an event set is still marked cancelled and saved; only the
	        // payment removal is skipped.
	        if(conjTemp!=null)
	        {
				// Walks every event of the transaction. Read and registered items are only
				// inspected through getters and stay in the transaction, while each ItemPagamento
				// is deleted by its key string, so the cancelled return is saved without payments.
				Enumeration enumTemp = conjTemp.elementos();
				EventoTransacao evTemp = null;
				while(enumTemp.hasMoreElements())
				{
					evTemp = (EventoTransacao)enumTemp.nextElement();
					if(evTemp!=null)
					{
						conjTemp.busca(evTemp.getChave());  // apenas verificação
						if(evTemp instanceof ItemLido)
						{
							ItemLido itemLidoTemp = (ItemLido)evTemp;
							itemLidoTemp.getStatus();
							if(itemLidoTemp instanceof ItemRegistrado)
							{
								ItemRegistrado itemRegTemp = (ItemRegistrado)itemLidoTemp;
								if(itemRegTemp!=null)
								{
									if(itemRegTemp.getItem()!=null)
									{
										NumeroSerial numSerTemp = itemRegTemp.getItem().getNumeroSerial();
										if(numSerTemp!=null)
										{
											numSerTemp.getChaveString();
										}
										if(itemRegTemp.getItem().getProduto()!=null)
										{
											if(itemRegTemp.getItem().getProduto().getNscu()!=null)
											{
												((Codigo)itemRegTemp.getItem().getProduto().getNscu()).getCodigo();
												((Codigo)itemRegTemp.getItem().getProduto().getNscu()).getDigitoVerificador();
											}
										}
									}
								}
							}
						}
						else if(evTemp instanceof ItemPagamento)
						{
							CSIDebug.println("MicCancelaTransVendaAtual :: processa -> DeletaPagamento=" +
							evTemp.getChaveString());
	                        ((TransacaoVenda)trans).deletaEvento(evTemp.getChaveString());
						}
					}
				}
	        }
	        
            //atualizando o status da transacao para cancelada
            ((Transacao)trans).setStatus("cancelada");
            
            // Alterando o status da devolucao para cancelada tambem
            
            trans.setStatusDevolucao("02");
            
            // Saves the new statuses and the removed payments through the TLogVenda cadastre;
            // nothing is permanent until the commit below.
            tlogVenda.atualiza(trans);
            
            //guarda na CMOS a chave da transação atual
            try
            {
                // Failures writing these keys are ignored so the commit still happens; both keys
                // name the cancelled transaction until the reset stage clears the cancelled-sale
                // key again.
                cmos.setChaveTransVendaCanc(chaveTrans);
                cmos.setChaveTransacao(chaveTrans);
            }
            catch(ExcecaoNaoLocal excNaoLocal)
            {
                
            }
            cadBanco.commitTransaction();
        }
        catch(ExcecaoLocal e)
        {
            // Any exception from the rollback is swallowed so the error transaction is still
            // reported and code 2 returned.
            try
            {
                cadBanco.rollbackTransaction();
            }
            catch(Exception e1)
            {
                
            }
            
            TransacaoErroBd transacaoErro =
                TransacaoErroBd.getTransacao (
                    "Erro no acesso ao banco de transações",
                    e,
					componente.getEstadoMacroOperacao(),
					new String[]
					{getClass().getName()},
					getNumeroTransacao
					(componente),
					numComp,
					loja);

            // ERRO13 covers both local and non-local database failures. These returns happen
            // before the second try, so the finally block that updates the rescue status does not
            // run on them.
            componente.trataExcecaoMic(transacaoErro, "ERRO13");

			CSIDebug.println("MicCancelaTransVendaAtual :: processa -> ExcecaoLocal1");
            
            return 2;
        }
        catch(ExcecaoNaoLocal e)
        {
            try
            {
                cadBanco.rollbackTransaction();
            }
            catch(Exception e1)
            {
                
            }
            
            TransacaoErroBd transacaoErro =
                TransacaoErroBd.getTransacao (
                    "Erro no acesso ao banco de transações",
                    e,
					componente.getEstadoMacroOperacao(),
					new String[]
					{getClass().getName()},
					getNumeroTransacao
					(componente),
					numComp,
					loja);
            
            componente.trataExcecaoMic(transacaoErro, "ERRO13");

			CSIDebug.println("MicCancelaTransVendaAtual :: processa -> ExcecaoNaoLocal2");
            
            return 2;
        }
        catch(ClassCastException e)
        {
            // Reached when the loaded record is not a goods-return transaction, or when the cast
            // just before the event loop fails.
            try
            {
                cadBanco.rollbackTransaction();
            }
            catch(Exception e1)
            {
                
            }
            
            TransacaoErroDadoInvalido transacaoErro =
                TransacaoErroDadoInvalido.getTransacao (
                    "Cast inválido",
                    new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(),
                    new String[]
                        {getClass().getName()},
                    getNumeroTransacao
                (componente),
                numComp,loja);
            
            componente.trataExcecaoMic(transacaoErro, "ERRO18");

			CSIDebug.println("MicCancelaTransVendaAtual :: processa -> ClassCasException2");
			return 2;
        }
        // Runs only after a successful commit, so the database already holds the transaction as
        // cancelled whatever happens here.
        try
        {


            // Called while trans still holds the cancelled return and its remaining events. If any
            // call in this block throws ExcecaoNaoLocal, the later resets are skipped and code 1
            // is returned, leaving the CMOS only partly cleared.
            liberaSerialNumber(componente, trans, loja);

           //zera variaveis da cmos
            cmos.setTotalDivida(CSIBigDecimal.getZero());
            // From here, monetary totals go to zero and payment choices (installments, currency,
            // payment method, plan) go to null, so the next sale starts from empty values.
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
            
            //zera total de troco
            cmos.setTrocoRecebimento(CSIBigDecimal.getZero());
            cmos.setValorTotal(CSIBigDecimal.getZero());
            cmos.setDataInicioCupom(null);
            cmos.removeRecebimentos();
            // Clears the cancelled-sale key written before the commit, together with the
            // latest-sale key. Of the keys set earlier, only the one given to setChaveTransacao
            // stays in the CMOS.
            cmos.setChaveTransVendaCanc(null);
            cmos.setChaveUltimaTransacaoVenda(null);
            // Turns off both cancel permissions and the open-coupon flag, so the cancelled return
            // can no longer be cancelled or continued as an open coupon.
            cmos.setPodeCancelar(false);
            cmos.setPodeCancelarTEF(false);
            cmos.setCupomAberto(false);
            cmos.setTotalBrutoRecebido(CSIBigDecimal.getZero());
            cmos.setPedidoVenda(null, null);
            cmos.removePedidosVenda();
            cmos.setNumeroCupomGravado(false);
            cmos.setTotalBrutoRecebido(CSIBigDecimal.getZero());

			cmos.setNumeroTransVenda(-1);
            cmos.setFlagSerialNumber(0);
            cmos.setVendaPedido(false);
            cmos.setTelefone(null);
            
            // Customer identification, address and payment document data are cleared so they do
            // not carry over to the next operation.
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
            cmos.setNumItensVendidos(0);
            
            // Success code. The finally block still runs before this value reaches the caller.
            return 0;
        }
        catch(ExcecaoNaoLocal e1)
        {
			CSIDebug.println("MicCancelaTransVendaAtual :: processa -> ExcecaoNaoLocal1");
            TransacaoErroPerifericos transacaoErro =
                TransacaoErroPerifericos.getTransacao (
                    "Erro ocorrido na CMOS",
                    e1,
                    componente.getEstadoMacroOperacao(),
                    new String[]
                        {getClass().getName()},
                    getNumeroTransacao
                        (componente),
                    componente.getConfiguracao().
                        getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            
            // ERRO3 and code 1 set a CMOS failure after the commit apart from the database
            // failures coded 2; the transaction remains cancelled in the database.
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
            
            return 1;
        }
        finally  {    // FINALIZA O STATUS DO RESGATE.
            // Runs on success and on the CMOS failure path alike. The status is written while
            // holding the handler's monitor, and notifyAll wakes every thread waiting on that same
            // object so it sees the new status.
            if (componente.getTratadorMsgResgatePedido() != null ) {
                synchronized(componente.getTratadorMsgResgatePedido()) {
                    componente.getTratadorMsgResgatePedido().setStatusProcessamento("13");
                    componente.getTratadorMsgResgatePedido().notifyAll();
                }
            }      
        }
        
    }
}
