/*
 * Steps, one per call, through the sale order's payments whose receivable uses the configured
 * own-card form, and loads the card number of the order's customer into the CMOS as
 * credit-customer data. It also reads the CRED_SOLICITA_CARTAO generic datum from the receivable
 * entry under key 0. When that datum is "S", the band code and expiry already held in the CMOS are
 * carried into the new data. The counter quantidadeRecCartaoProprio is the shared cursor and is
 * reset past the last match. The method returns 0 when data was loaded, 2 for a wrong CMOS type,
 * and 1 otherwise.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.clientes.ClienteTransacaoExtensivel;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.pedido.PedidoExtensivel;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class MicPreparaConsLiberacaoVendaPedido extends MicroOperacao {

	public int processa(Componente origem, EventoTransicaoEstado ete, ParametroMacroOperacao parametros) throws ExcecaoNaoLocal {
		CSIDebug.println("MicPreparaConsLiberacaoVendaPedido::processa - INICIO");
		
		GerenciadorCMOS cmos = null;

		ControladorPerifericos control = origem.getPerifericos();

		Vector recebimentos = null;

		try {
			cmos = (GerenciadorCMOS) control.getCmos();

		} catch (ClassCastException cce) {
			TransacaoErroDadoInvalido stm = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
					new ExcecaoObjetoInvalido(), origem.getEstadoMacroOperacao(), new String[] { this.getClass()
							.getName() }, origem.getNumeroTransacao(), origem.getConfiguracao().getNumeroComponente(),
					origem.getConfiguracao().getCodigoLoja());

			origem.trataExcecaoMic(stm, "ERRO18");
			return 2;
		}

		//Verificando se existe um pedido de venda
		PedidoExtensivel pedidoVenda = (PedidoExtensivel) cmos.getPedidoVenda();

		// An order without a payments vector is handled like a missing order: there is nothing to
		// select, so the method returns 1.
		if (pedidoVenda == null || pedidoVenda.getPagamentos() == null) {
			return 1;
		}

		// Preencher o vetor de recebimento com os itens que pagam crédito próprio
		Vector pagamentosPedido = pedidoVenda.getPagamentos();
		for (int i = 0; i < pagamentosPedido.size(); i++) {
			PagamentoPedido pagamentoPedido = (PagamentoPedido)pagamentosPedido.get(i);
			if (pagamentoPedido != null && pagamentoPedido.getRecebimento() != null) {
				// The cast requires the receivable of each non-null payment to be a
				// RecebimentoAPrazo.
				RecebimentoAPrazo recebimento = (RecebimentoAPrazo)pagamentoPedido.getRecebimento();
				String formaCartaoProprio = "998"; //valor default
				try {
					formaCartaoProprio = ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO");
				} catch (ExcecaoObjetoInexistente eoi) {
					CSIDebug.println(eoi);
				}
				// If the parameter is missing, the default string remains; if it is not an
				// integer, the parse fails and this integer default is kept.
				int formaParametrizada = 998;
				try {
					formaParametrizada = Integer.parseInt(formaCartaoProprio);
				} catch (Exception ex) {
					CSIDebug.println(ex);
				}
				int codFormaRecebimento = 0;
				//primeiramente vamos verificar se é forma de cartao proprio
				if (recebimento != null) {
					Chave chave = recebimento.getFormaRecebimentoAssociada();
					if (chave instanceof ChaveInteira) {
						codFormaRecebimento = ((ChaveInteira)chave).getValor(); 
					}
				}
				if (formaParametrizada == codFormaRecebimento) {	
					if (recebimentos == null) {
						recebimentos = new Vector();
					}
					//Setando o Recebimento
					recebimentos.add(recebimento);
				}						
			}
		}

		if (recebimentos != null && recebimentos.size() != 0) {

			// With three matching payments, successive calls take indexes 0, 1 and 2. The fourth
			// call raises the counter to 4, resets it and returns 1. The list is rebuilt on each
			// call, so the cursor relies on the payments keeping their order.
			cmos.setQuantidadeRecCartaoProprio(cmos.getQuantidadeRecCartaoProprio() + 1);

			if (cmos.getQuantidadeRecCartaoProprio() > recebimentos.size()) {
				cmos.setQuantidadeRecCartaoProprio(0);
				return 1;
			}

			RecebimentoAPrazo recebimento = null;
			
			try {
				recebimento = (RecebimentoAPrazo)recebimentos.get(cmos.getQuantidadeRecCartaoProprio() - 1);
			} catch (ClassCastException cce) {
				CSIDebug.println(cce);
			}

            String solicitaCartao = "";
		    // Identifica se o parametro solicita cartao esta ativo
		    // Se estiver, obtem o codigo do cartao e a data de vencimento
		    // da banda magnetica
		    try {
			    // Any failure here is caught below and leaves solicitaCartao empty, so band data
			    // is not carried over. Failures include a missing entry under key 0, an entry that
			    // is not a RecebimentoGenerico, a missing parameter, or a null receivable.
			    DadosRecebimento dadosRecb = recebimento.getRecebimentos().busca(new ChaveInteira(0));
                Hashtable hash = buscaDadoGenerico((RecebimentoGenerico)dadosRecb);
                String CRED_SOLICITA_CARTAO = ParametrosGerais.getDescricao("CRED_SOLICITA_CARTAO");
                // The map holds at most this one key, so get returns null when no datum matched,
                // and the "S" test treats null as not requested.
                solicitaCartao = (String)hash.get(CRED_SOLICITA_CARTAO);
            } catch (Exception e1) {
                CSIDebug.println("MicPreparaConsLiberacaoVendaPedido::Exception: "+e1);
			}
			
			// A receivable with plan 0 returns 1 with the counter already advanced, so the next
			// call moves to the next payment.
			if (recebimento != null && recebimento.getPlanoUtilizado() != 0) {

				//Incluindo os dados do cliente na cmos
				ClienteTransacaoExtensivel cliente = (ClienteTransacaoExtensivel) pedidoVenda.getClientePedido();
				
				DadosClienteCrediario dados = new DadosClienteCrediario();

				// The last character of the trimmed own-card number is split off as the digit:
				// "12345" gives code "1234" and digit "5".
				dados.setCodCartao(cliente.getNumCartaoProprio().trim().substring(0, cliente.getNumCartaoProprio().trim().length() - 1)); //separando o digito do cartao
				dados.setDigitoCartao(cliente.getNumCartaoProprio().trim().substring(cliente.getNumCartaoProprio().trim().length() - 1));

				cmos.setTipoEventoRecebimento(1);
				// The band values are read from the CMOS's current credit-customer data before
				// that data is replaced below. Reading them after the replacement would return the
				// freshly created object's values instead.
				if ("S".equals(solicitaCartao)) {
                    dados.setCodigoCartaoBand(cmos.getDadosClienteCrediario().getCodigoCartaoBand());
                    dados.setDtVenctoBand(cmos.getDadosClienteCrediario().getDtVenctoBand());
                    
                    cmos.setDtVenctoBand(cmos.getDadosClienteCrediario().getDtVenctoBand());
				}
				cmos.setDadosClienteCrediario(dados);

				return 0;
			}

		}
		return 1;
	}
	
	/**
	 * Maps the trimmed CRED_SOLICITA_CARTAO parameter to the description of the first generic
	 * datum whose key equals it, ignoring case. Null entries are skipped, and later matches are
	 * dropped by the containsKey test. A failed parameter lookup propagates as
	 * ExcecaoObjetoInexistente.
	 */
	private Hashtable buscaDadoGenerico(RecebimentoGenerico recebimento) throws ExcecaoObjetoInexistente{

        String CRED_SOLICITA_CARTAO = (ParametrosGerais.getDescricao("CRED_SOLICITA_CARTAO")).trim();
        
        Hashtable retorno = new Hashtable();
        
        Enumeration<?> enumerarionRecebimento = recebimento.getDadosGenericos().elementos();
        
        while(enumerarionRecebimento.hasMoreElements()){
            
            DadoGenerico dadosGenerico = (DadoGenerico)enumerarionRecebimento.nextElement();
            
            if( (dadosGenerico != null) && ( (dadosGenerico.getChaveString()).equalsIgnoreCase(CRED_SOLICITA_CARTAO)) ){
                if(!retorno.containsKey(CRED_SOLICITA_CARTAO)){
                    retorno.put(CRED_SOLICITA_CARTAO, dadosGenerico.getDescricao());
                }
            }
        }
       
        return retorno;
    }

}
