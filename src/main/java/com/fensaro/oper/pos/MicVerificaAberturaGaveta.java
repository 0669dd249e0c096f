/*
 * Decides whether the cash drawer must open for the current transaction: it returns 0 when any
 * payment form used has its open-drawer flag set, and 1 otherwise. When CMOS holds receipts, their
 * forms are checked in order. When it holds none, it loads the stored transaction by the CMOS key,
 * follows a cancellation back to its original, and checks the ItemPagamento entries of a payment
 * or sale-with-order transaction. The form lookups run inside transaction 6 on the product
 * database. ExcecaoNaoLocal or ExcecaoLocal rolls back, reports ERRO19 and returns 1.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacao.AnalisadorTransacao;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoDeCancelamentoExtensivel;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTrocaExtensivel;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 * Classe que executa a operacao para verificar se vai ocorrer a abertura de gaveta.
 * 
 * Se sim retorna 0, seguindo para a operacao de abertura de gaveta.
 * Se nao retorna 1.
 */
public class MicVerificaAberturaGaveta extends MicroOperacao {

	/**
	 * Executa a operacao que verifica se tem abertura de gaveta na transacao.
	 * Se sim retorna 0, se nao retorna 1.
	 * 
	 * @param componente
	 * @param evento
	 * @param parametroMacro
	 * 
	 * @return o estado em que a maquina de estado deve executar.
	 * 
	 * @see MicroOperacao#processa(Componente, EventoTransicaoEstado, ParametroMacroOperacao)
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao parametroMacro) {

		// Starts as 1 (do not open) and only becomes 0 when a matching form is found.
		int valorEvento = 1;
		ControladorPerifericos controlador = componente.getPerifericos();
		GerenciadorCMOS gCMOS = null;

		try {
			// A CMOS of the wrong type reports ERRO18 and returns 1, so the drawer stays closed.
			gCMOS = (GerenciadorCMOS) controlador.getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoRetorno = TransacaoErroDadoInvalido
					.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
							componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
							getNumeroTransacao(componente), componente.getConfiguracao()
									.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoRetorno, "ERRO18");
			return 1;
		}

		
		// The receipt count picks the source: above 0 uses CMOS receipts, 0 uses the stored
		// transaction.
		int numeroRecebimentos = gCMOS.getNumRecebimento();
		// buscar as formas de recebimento

		CADBancoProdutos auxBancoProdutos = null;
		// Holds the last form looked up; only its open-drawer flag is read.
		FormasRecebimento formaR = null;
		// utilizado quando nao ha recebimentos no CMOS
        ConjuntoEventoTransacao conjuntoEventoTrans = null;

		
		// Exceptions of the two caught types raised anywhere in this block, including the
		// transaction lookups, go to the ERRO19 handlers.
		try {
            // The stored transaction is loaded only when CMOS has no receipts.
            if (numeroRecebimentos == 0){
            	
                //Buscando a transacao local.
                Transacao auxTransacao = AnalisadorTransacao.buscaTransacaoLocal(componente, gCMOS.getChaveTransacao());
                
                CSIDebug.println("MicVerificaAberturaGaveta :: processa :: transacao consultada :: " + auxTransacao);
                
                // For a cancellation, the cancelled transaction is loaded locally; for the other
                // cancel/return kind, the original is looked up locally or remotely. In both cases
                // the decision then rests on the original's payments.
                if (auxTransacao instanceof TransacaoDeCancelamentoExtensivel)
                {
                    // Pegando transacao original para teste.
                    auxTransacao = AnalisadorTransacao.buscaTransacaoLocal(componente, (ChaveTransacao)((TransacaoDeCancelamentoExtensivel)auxTransacao).getChaveTransacaoCancelada());
                    
                }else if (auxTransacao instanceof TransacaoCancAnulaDevTrocaExtensivel)
                { 
                    // Pegando transacao original para teste.
                    auxTransacao = AnalisadorTransacao.buscaTransacaoLocalRemota(componente, ((TransacaoCancAnulaDevTrocaExtensivel)auxTransacao).getChaveTransacaoOriginal());
                
                }
                
                // A null transaction, or one of any other type, leaves conjuntoEventoTrans null,
                // so the result stays 1.
                if (auxTransacao != null)
                {
                    if (auxTransacao instanceof TransacaoPagamento)
                    {
                        conjuntoEventoTrans = ((TransacaoPagamento)auxTransacao).getConjuntoEventoTransacoes();
                    }
                    else if (auxTransacao instanceof TransVendaComPedido)
                    {
                        conjuntoEventoTrans = ((TransVendaComPedido)auxTransacao).getConjuntoEventoTransacoes();
                    }
                }
            }
		
			// If a lookup above has already failed, this reference is still null; the rollback in
			// the handler then fails and that failure is swallowed.
			auxBancoProdutos = componente.getConcentradorCadastros().getCadastroBancoProdutos();
			CadastroFormasRecebimento formasRecebimento = componente.getConcentradorCadastros()
					.getCadastroFormasRecebimento();
			// Transaction 6 brackets the form searches and is committed once both paths finish.
			auxBancoProdutos.beginTransaction(6);
			
			if (numeroRecebimentos > 0) {
				// Abertura variavel para suportar 1 ate n formas de pagamento de uma transacao de 
				// pagamento.
				for (int i = 1; i <= numeroRecebimentos; i++) {
					// CMOS receipts are 1-based, so i runs from 1 to numeroRecebimentos inclusive.
					CSIDebug.println(
							"com.fensaro.oper.pos.MicVerificaAberturaGaveta > processa > Vai buscar a forma "
									+ gCMOS.getRecebimento(i).getFormaRecebimentoAssociada().toString(),
							3);
					formaR = formasRecebimento
							.busca((ChaveInteira) gCMOS.getRecebimento(i).getFormaRecebimentoAssociada());
					// The first form that opens the drawer ends the search. Example: receipts with
					// forms [no drawer, drawer]: i=1 leaves 1, and i=2 sets 0 and breaks.
					if ((formaR != null) && (formaR.getAbreGaveta() == true)) {
						valorEvento = 0;
						CSIDebug.println(
								"com.fensaro.oper.pos.MicVerificaAberturaGaveta > processa > Abrir gaveta!!!",
								3);
						break;
					}
				}
			}
			else
			{
                // Verificar se existe conjunto de eventos colocado na transacao 
                if ( conjuntoEventoTrans != null){
                    // The set can hold other events; only ItemPagamento entries are checked.
                    Enumeration enumeration = conjuntoEventoTrans.elementos();
                    Object element = null;
                    while (enumeration.hasMoreElements()) {
                        element = enumeration.nextElement();
                        if (element instanceof ItemPagamento) {
                            CSIDebug.println(
                                    "com.fensaro.oper.pos.MicVerificaAberturaGaveta > processa > Vai buscar a forma "
                                            + ((ItemPagamento) element).getRecebimento().getFormaRecebimentoAssociada().toString(),
                                    3);
                            formaR = formasRecebimento
                                    .busca((ChaveInteira) ((ItemPagamento) element).getRecebimento().getFormaRecebimentoAssociada());
                            if ((formaR != null) && (formaR.getAbreGaveta() == true)) {
                                valorEvento = 0;
                                CSIDebug.println(
                                        "com.fensaro.oper.pos.MicVerificaAberturaGaveta > processa > Abrir gaveta!!!",
                                        3);
                                // Leaves the while loop on the first match, as in the receipt
                                // path.
                                break;
                            }
                        }
                    }
                }
                
				
			}
			// Committed even when no form matched.
			auxBancoProdutos.commitTransaction();
		} catch (ExcecaoNaoLocal e) {
			try {
				auxBancoProdutos.rollbackTransaction();
			} catch (Exception e1) {
			}
			// Both handlers are identical: roll back, swallowing any rollback error, report ERRO19
			// with a "Cast inválido" message, and return 1 so the drawer is not opened.
			TransacaoErroDadoInvalido transacaoRetorno = TransacaoErroDadoInvalido
					.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
							componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
							getNumeroTransacao(componente), componente.getConfiguracao()
									.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoRetorno, "ERRO19");
			return 1;
		} catch (ExcecaoLocal e) {
			try {
				auxBancoProdutos.rollbackTransaction();
			} catch (Exception e1) {
			}
			TransacaoErroDadoInvalido transacaoRetorno = TransacaoErroDadoInvalido
					.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
							componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
							getNumeroTransacao(componente), componente.getConfiguracao()
									.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoRetorno, "ERRO19");
			return 1;
		}
		// 0 only when a form with the open-drawer flag was found; otherwise 1.
		return valorEvento;

	}

}
