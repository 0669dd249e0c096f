/*
 * Finds the cheque receipts of the sales assistant's current order and fetches the messages used
 * to report cheque reading errors. getRecebimentos and getConstantesErro both read the av field
 * and need it to be non-null. notificaErroGrave works on the AssistenteVendas passed to it rather
 * than on the field. processa returns 0 without using its arguments.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.planosPagamentos.PlanoAVista;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

public class MicAcatamentoChequeCTF extends MicroOperacao
{
	private AssistenteVendas av = null;
	private static final String MSG_ERRO_ACAT_CHEQUE_GEN = "MSG_ERRO_ACAT_CHEQUE_GEN"; // erro generico na leitura do cheque

    private static final String MSG_ERRO_INIC = "TEF05"; //Erro de Inicializacao
    private static final String MSG_ERRO_TEF_GEN = "TEF01";

	/**
	 * Fetches localized texts for the three codes through the internationalization interface,
	 * using the component's session; runtime failures become ExcecaoNaoLocal with MSG_ERRO_PROG.
	 */
	protected ColecaoConstante getConstantesErro()throws ExcecaoNaoLocal {
		try{
			String[] codigos = {
				MSG_ERRO_ACAT_CHEQUE_GEN,
				"TIT_MSG_ERRO",
				"LA_BT_OK"
			};

			ColecaoConstante cte = null;

			cte = av.getInterfaceInternacionalizacao().getMsgs(27,
															   codigos, av.getSessaoComponente());
			return cte;
		} catch (RuntimeException e){
			throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("MSG_ERRO_PROG",e), "MSG_ERRO_PROG");
		}
	}

	/**
	 * Returns null when the order has no payments, when no cheque receipt matches, or when the
	 * installment lookup fails; otherwise it returns an array with one entry per matching payment.
	 */
	public RecebimentoCheque[] getRecebimentos(){
	    CSIDebug.println("Verificando existencia previa!!");
		Vector rec = new Vector();
		RecebimentoCheque[] recebimentos = null;
		if(!av.getPedido().pagamentoPedidoVazio()){
			for(Enumeration e = av.getPedido().getPagamentos().elements();e.hasMoreElements();){
				PagamentoPedido pp = (PagamentoPedido)e.nextElement();
				ChaveInteira formaRecebimentoAssociada = (ChaveInteira)(pp.getRecebimento().getFormaRecebimentoAssociada());
				// tipo de forma 2: cheque
				if(pp.getRecebimento().getTipoForma() == 2){
					// For a cash plan, the cheque is the single receipt wrapped by
					// RecebimentoAVista; for any other plan, it is the installment of
					// RecebimentoAPrazo whose key is the parcel being processed.
					if(av.getPlanoCorrente() instanceof PlanoAVista){
						if(pp.getRecebimento() instanceof RecebimentoAVista){
							rec.addElement((RecebimentoCheque)((RecebimentoAVista)pp.getRecebimento()).getRecebimento());
						}
					} else {
							try{
								if(pp.getRecebimento() instanceof RecebimentoAPrazo){
									rec.addElement((RecebimentoCheque)((RecebimentoAPrazo)pp.getRecebimento()).getRecebimentos()
												.
												busca(
														new ChaveInteira(
															av.getConfigProc().getParcelaAProcessar()
														)
													)
											);
									CSIDebug.println("MicAcatamentoChequeCTF -> getRecebimentos ::Achou o recebimento");
								}
							}
							catch(ExcecaoObjetoInexistente oie){
								// A missing installment discards any cheques already collected and
								// returns null.
								return null;
							}

						}
				}
			}
			// When nothing matched, recebimentos stays null rather than becoming a zero-length
			// array.
			if(rec.size()>0){
				recebimentos = new RecebimentoCheque[rec.size()];
				rec.copyInto(recebimentos);
			} else {
				CSIDebug.println("MicAcatamentoChequeCTF -> getRecebimentos ::Array vazio");
			}
		} else {
			CSIDebug.println("Recebimento nao existente!!");
			return recebimentos;
		}
		return recebimentos;
	}

	/**
	 * Any ExcecaoNaoLocal raised while the assistant handles the error is swallowed, so this
	 * method never throws it.
	 */
	public void notificaErroGrave(AssistenteVendas av, ExcecaoNaoLocal e) {

		try {
			av.trataExcecaoProcessamentoOperacao(e);
        } catch (ExcecaoNaoLocal en) {
        }
    }

	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)throws ExcecaoNaoLocal {
		return 0;
	}

}
