/*
 * Loads a sale transaction, collects its complementary warranty items, and sends one
 * undo-of-reversal message per warranty through processaMensagemDesfazimento. processa first
 * stores the fiscal coupon number in the CMOS and shows a waiting message on the operator display,
 * then calls buscaTransacaoLocalRemota. That method picks the source (order lookup, local log, or
 * central server) and fills the shared garantias list. processa then walks garantias in index
 * order, loading each warranty's authorization date and NSU into the CMOS before its message is
 * sent. The list must be filled before that loop runs, because the loop only reads the field.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.DadosClienteProdutoFinanceiro;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.GerenciadorConsultaTransacao;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.clientes.ClienteTransacaoExtensivel;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.mensagens.transacoes.MensagemBuscaTransacao;
import com.fensaro.info.mensagens.transacoes.MensagemBuscaTransacaoTroca;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaBuscaTransacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.ItemGarantiaComplementarExtensivel;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemPedidoTransacaoEntregaFuturaExtensivel;
import com.fensaro.info.transacoes.venda.ItemRegistradoExtensivel;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

// Envia ao autorizador externo o desfazimento do estorno de cada garantia (produto financeiro) da venda
public class MicEnviaDesfazimentoEstornoVendaProdutoFinanceiro extends MicConsultaAutorizadorExterno {

    protected String        cabecalho;
    /**
     * Holds ItemGarantiaComplementarExtensivel objects. Only buscaTransacaoLocalRemota adds to it,
     * and processa reads it by position; position n also selects entry n of the CMOS NSU-PDV
     * collection.
     */
    private Vector			garantias = new Vector();
    
    /**
     * Returns 0 after the messages are sent, and also returns 0 when the coupon number can't be
     * read (reported as "ERRO3"). Returns 2 when the display fails (reported as "ERRO9"). Either
     * error stops processing before any transaction lookup or message.
     */
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
        GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();

		try{
			// The coupon number is read from the printer and saved in the CMOS before anything
			// else, so it is already stored when the undo messages are built.
			int numeroCupom = imp.getLeituraNumeroCupom();
			CSIDebug.println(new StringBuffer().append("MicEnviaAutorizacaoEstornoVendaProdutoFinanceiro.processa -> ").append("numeroCupom = ").append(numeroCupom).toString());
			cmos.setNumeroCupom(numeroCupom);
		}catch(ExcecaoNaoLocal e){
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			return 0;
		}

        try {
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
        } catch (ExcecaoNaoLocal ex) {
            TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
            return 2;
        }

        // The returned transaction is ignored here; the call matters only because it fills
        // garantias.
        buscaTransacaoLocalRemota(componente);

		int qtdProdutoFinanceiro = garantias.size();
		
		// With no warranties the loop never runs and atualizaDadosCMOS receives null. Otherwise it
		// receives the fresh, empty object created in the last pass, since each pass replaces
		// dados.
		DadosClienteProdutoFinanceiro dados = null;
		
		for(int n=0;n<qtdProdutoFinanceiro;n++){
			ItemGarantiaComplementarExtensivel garantia = null;
			garantia = (ItemGarantiaComplementarExtensivel)garantias.get(n);
			
			dados = new DadosClienteProdutoFinanceiro();
	        
	        // These CMOS fields are overwritten for each warranty before
	        // processaMensagemDesfazimento is called, so every message is sent with the current
	        // warranty's authorization date and NSU.
	        cmos.setDataAutorizadorExterno(garantia.getDataAutorizacao());
	        cmos.setNsuAutorizadorExterno(garantia.getNsuAutorizacao());
	        // Warranties and NSU-PDV values are paired by position. For example, with three
	        // warranties and a collection of two NSUs, the third warranty gets a null NSU-PDV, as
	        // does every warranty when the collection is null.
	        if(cmos.getColecaoNsuPdv() != null && cmos.getColecaoNsuPdv().size() > n){
	        	cmos.setNsuPdvAutorizadorExterno((String)cmos.getColecaoNsuPdv().get(n));
	        }else{
	        	cmos.setNsuPdvAutorizadorExterno(null);
	        }
	        
	        processaMensagemDesfazimento(componente, "068");
		}
		
		atualizaDadosCMOS(componente, dados);
		
        return 0;
    }

	/**
	 * Orders Parcela objects by getNumero, ascending; comparing parcels numbered 1 and 3 returns
	 * -1, 3 and 3 returns 0.
	 */
	class Comparador2 implements Comparator {
		public int compare (Object parcela1, Object parcela2) {
			int v1 = ((Parcela)parcela1).getNumero();
			int v2 = ((Parcela)parcela2).getNumero();

			if (v1 < v2)
			return -1;
			else if (v1 == v2)
			return 0;
			else 
			return 1;
		}

		public boolean equals(Parcela parcela2) {
			return (this.equals(parcela2));
		}
	}

	/**
	 * Reads the transaction from the local log inside a database transaction, committing on
	 * success. Each failure path attempts a rollback, ignoring any error it raises (a null
	 * cadBanco included), then rethrows. A missing transaction stays ExcecaoObjetoInexistente and
	 * ExcecaoLocal is wrapped in ExcecaoNaoLocal, so the caller can tell "not found" from "store
	 * failed" by exception type.
	 */
	protected Transacao buscaTransacaoLocal(Componente componente, ChaveTransacao chavetransacao) throws ExcecaoObjetoInexistente, ExcecaoNaoLocal {

		ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
		CADBancoTransacoes cadBanco = null;
		Transacao transacao = null;

		try {
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			cadBanco.beginTransaction(6);
			TLog tlog = concentrador.getCadastroTransacoes();
			CSIDebug.println("MicResgataCupom :: buscaTransacaoLocal -> tlog.busca()");
			transacao = tlog.busca(chavetransacao);
			CSIDebug.println("MicResgataCupom :: buscaTransacaoLocal -> cadBanco.commitTransaction()");
			cadBanco.commitTransaction();
			CSIDebug.println("MicResgataCupom :: buscaTransacaoLocal -> this.setTransacao() [1]");
		} catch (ExcecaoObjetoInexistente e) {
			// Only the not-found case logs the full stack trace before rethrowing.
			String[] stackTrace = ExcecaoP2k.getStackTraceComoString(e);
			for (int i = 0; i < stackTrace.length; i++)
				CSIDebug.println("MicResgataCupom :: buscaTransacaoLocal -> StackTrace -> " + stackTrace[i]);
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
			}
			CSIDebug.println("MicResgataCupom :: buscaTransacaoLocal -> ExcecaoObjetoInexistente -> Transacao com chave - " + chavetransacao.toString() + " nao existe");
			throw e;
		} catch (ExcecaoLocal e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
			}
			CSIDebug.println("MicResgataCupom :: buscaTransacaoLocal -> ExcecaoLocal");
			throw new ExcecaoNaoLocal(e);
		} catch (ExcecaoNaoLocal e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
			}
			CSIDebug.println("MicResgataCupom :: buscaTransacaoLocal -> ExcecaoNaoLocal");
			throw e;
		}
		return transacao;
	}

	/**
	 * Queries the central server through the PDV's consultation manager. If the manager is null
	 * the response stays null, the method returns null and the CMOS flow transaction is set to
	 * null. Any exception during the query, including a failed cast of componente to PDV, becomes
	 * ExcecaoNaoLocal.
	 */
	protected TransacaoVenda buscaTransacaoRemota(Componente componente, ChaveTransacao chavetransacao) throws ExcecaoObjetoInexistente, ExcecaoNaoLocal {

		GerenciadorCMOS cmos = ((GerenciadorCMOS) componente.getPerifericos().getCmos());
		TransacaoVenda transacao = null;
		MensagemRespostaBuscaTransacao mensagemResposta = null;

		try {
			MensagemBuscaTransacao mensagem = new MensagemBuscaTransacao(chavetransacao);
			GerenciadorConsultaTransacao gerenciador = ((PDV) componente).getGerenciadorConsultaTransacao();
			if (gerenciador != null)
				mensagemResposta = gerenciador.consultaTransacao(mensagem);
		}catch (ExcecaoLocal e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(null, e.getClass().getName(), e.getMessage(), e.toString());
		}
		// A reported error is mapped by exception class name: ExcecaoObjetoInexistente is rethrown
		// as such, anything else becomes ExcecaoNaoLocal with the reported message code and
		// complement. An error response without an informe falls through and returns null.
		if (mensagemResposta != null) {
			if (!mensagemResposta.isOcorreuErro())
				transacao = (TransacaoVenda) mensagemResposta.getTransacaoBuscada();
			else {
				InformeExcecao informe = mensagemResposta.getExcecaoOcorrida();
				if (informe != null) {
					String nomeExcecao = informe.getNomeExcecao();
					if (nomeExcecao.equals(ExcecaoObjetoInexistente.class.getName())) {
						throw new ExcecaoObjetoInexistente();
					}
					throw new ExcecaoNaoLocal(null, informe.getCodigoMensagem(), informe.getComplemento(), "");
				}
			}
		}

		CSIDebug.println("MicResgataCupom :: buscaTransacaoRemota :: Setou a transacao na CMOS -> " + (transacao != null ? transacao.getChaveString() : null));
		// The CMOS flow transaction is replaced on every successful call, even with null, so a
		// previous value never survives a remote lookup.
		cmos.setTransacaoFluxo(transacao);
		return transacao;

	}

	/**
	 * Busca a transacao de troca no servidor central e a adiciona na CMOS.
	 */
	protected TransacaoVenda buscaTransacaoRemotaTroca(Componente componente, ChaveTransacao chavetransacao) throws ExcecaoObjetoInexistente, ExcecaoNaoLocal {

		// Same flow as buscaTransacaoRemota, but with MensagemBuscaTransacaoTroca. The caller
		// passes cmos.getChaveTransacao() here instead of cmos.getChave().
		GerenciadorCMOS cmos = ((GerenciadorCMOS) componente.getPerifericos().getCmos());
		TransacaoVenda transacao = null;
		MensagemRespostaBuscaTransacao mensagemResposta = null;

		try {
			MensagemBuscaTransacaoTroca mensagem = new MensagemBuscaTransacaoTroca(chavetransacao);
			GerenciadorConsultaTransacao gerenciador = ((PDV) componente).getGerenciadorConsultaTransacao();
			if (gerenciador != null)
				mensagemResposta = gerenciador.consultaTransacao(mensagem);
		}catch (ExcecaoLocal e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(null, e.getClass().getName(), e.getMessage(), e.toString());
		}
		if (mensagemResposta != null) {
			if (!mensagemResposta.isOcorreuErro())
				transacao = (TransacaoVenda) mensagemResposta.getTransacaoBuscada();
			else {
				InformeExcecao informe = mensagemResposta.getExcecaoOcorrida();
				if (informe != null) {
					String nomeExcecao = informe.getNomeExcecao();
					if (nomeExcecao.equals(ExcecaoObjetoInexistente.class.getName())) {
						throw new ExcecaoObjetoInexistente();
					}
					throw new ExcecaoNaoLocal(null, informe.getCodigoMensagem(), informe.getComplemento(), "");
				}
			}
		}

		CSIDebug.println("MicResgataCupom :: buscaTransacaoRemota :: Setou a transacao na CMOS -> " + (transacao != null ? transacao.getChaveString() : null));
		cmos.setTransacaoFluxo(transacao);
		return transacao;
	}

    /**
     * Picks the source. In order cancellation (a sale order present and emCancPedido set) it looks
     * up the order. Otherwise it tries the local log and falls back to the central server. Every
     * remote failure is only printed, leaving the transaction null, and a null transaction adds no
     * warranties.
     */
    private Transacao buscaTransacaoLocalRemota(Componente componente) {
        PDV pdv = (PDV) componente;
        GerenciadorCMOS cmos = ((GerenciadorCMOS) componente.getPerifericos().getCmos());
        Transacao transacao = null;

        if (cmos.getPedidoVenda()!=null && cmos.getEmCancPedido()) {
            transacao = buscaPedido(componente, cmos.getPedidoVenda(), cmos, pdv);
        } else {
            try {
                // Not found locally: exchange operations use the exchange search keyed by
                // getChaveTransacao, all others the ordinary search keyed by getChave.
                transacao = buscaTransacaoLocal(componente, cmos.getChave());
            } catch (ExcecaoObjetoInexistente eoi) {
                try {
                    // Transacoes de troca sao buscadas na central pela chave da transacao
                    if (!cmos.getTipoDeOperacao().equals("TROCA") &&
                        !cmos.getTipoDeOperacao().equals("TROCA_NFE") &&
                        !cmos.getTipoDeOperacao().equals("TROCA_SEM_CUPOM_VENDA")) {
                        transacao = buscaTransacaoRemota(componente, cmos.getChave());
                    } else {
                        transacao = buscaTransacaoRemotaTroca(componente, cmos.getChaveTransacao());
                    }
                } catch (ExcecaoObjetoInexistente e) {
                    e.printStackTrace();
                } catch (ExcecaoNaoLocal e) {
                    e.printStackTrace();
                }
            } catch (ExcecaoNaoLocal enl) {
                // When the local store fails for a reason other than absence, the ordinary remote
                // search runs even for exchange operations.
                try {
                    transacao = buscaTransacaoRemota(componente, cmos.getChave());
                } catch (ExcecaoObjetoInexistente e) {
                    e.printStackTrace();
                } catch (ExcecaoNaoLocal e) {
                    e.printStackTrace();
                }
            }
        }

		// Direct warranty items are collected as they are. Registered items not marked "cancelada"
		// may yield a warranty rebuilt from their order data; obterItemGarantiaComplementar
		// applies the stricter "processada" check.
		if(transacao instanceof TransacaoVenda && ((TransacaoVenda)transacao).getConjuntoEventoTransacoes() != null) {
			Enumeration enumeration = ((TransacaoVenda)transacao).getConjuntoEventoTransacoes().elementos();
			Object object = null;

			while(enumeration.hasMoreElements()) {
				object = enumeration.nextElement();
				if(object instanceof ItemGarantiaComplementarExtensivel) {
					garantias.add(object);
				} else if (object instanceof ItemRegistradoExtensivel) {
					ItemRegistradoExtensivel itemRegistrado = (ItemRegistradoExtensivel)object;

					if(!itemRegistrado.getStatus().equals("cancelada")){
						// The transaction is passed as TransVendaComPedido so the rebuilt warranty
						// can copy the order's customer data.
						ItemGarantiaComplementarExtensivel itemGarantiaComplementarExtensivel = obterItemGarantiaComplementar(itemRegistrado, (TransVendaComPedido) transacao);
						if (itemGarantiaComplementarExtensivel != null) {
							garantias.add(itemGarantiaComplementarExtensivel);
						}
					}
				}
			}
		} else if(cmos.getPedidoVenda()!=null && transacao != null && transacao instanceof TransVendaComPedido) {
			//Pedido: busca as garantias que foram lancadas no processamento do pedido
			Enumeration enumeration = ((TransVendaComPedido)transacao).getConjuntoEventoTransacoes().elementos();

			Object object = null;
			boolean achouPagamento = false;

			while(enumeration.hasMoreElements()) {
				object = enumeration.nextElement();
				if(object instanceof ItemGarantiaComplementarExtensivel) {
					garantias.add(object);
				}else if(object instanceof ItemPagamento){
					achouPagamento = true;
				}
			}
			//Cancelar garantias so se houver algum ItemPagamento no pedido
			if(!achouPagamento){
				// Replacing the list drops everything gathered in this branch; an order with two
				// warranties but no ItemPagamento leaves garantias empty, so processa sends no
				// messages.
				garantias = new Vector();
			}
		}

        return transacao;
    }


    //---------------------------------------------------------------------------------------------------
    // metodo: buscaPedido
    //---------------------------------------------------------------------------------------------------
    private TransVendaComPedido buscaPedido(Componente componente, PedidoVenda pedidoVenda, GerenciadorCMOS cmos, PDV pdv) {
        // Looks up the order's sale by store code, the PDV movement date, and the order number
        // completed to 10 characters with '0'. Any failure returns null: an error in the lookup
        // rolls back, and errors around it are swallowed.
        TransVendaComPedido trans = null;

        try {
            ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
            CADBancoTransacoes cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();

            cadBanco.beginTransaction(6);
            TLogVenda tlogVenda = concentrador.getCadastroTransacoesVenda();

            try {
                trans = tlogVenda.buscaTransacaoPedido(pdv.getConfiguracao().getCodigoLoja(), pdv.getDataMovimento(), StringUtil.completaString("" + pedidoVenda.getNumeroPedido(), 10, '0', true));

                // Change is copied to the CMOS only when it exists and is greater than zero; zero
                // or missing change leaves the CMOS value untouched.
                if (trans != null && trans.getTroco() != null && trans.getTroco().getValor().greater(CSIBigDecimal.ZERO)){
                    cmos.setTrocoRecebimento(trans.getTroco().getValor());
                }
                cadBanco.commitTransaction();
            } catch (Exception e) {
                cadBanco.rollbackTransaction();
            }
        } catch (Exception e2) {
        }

        return trans;
    }

    /**
     * Rebuilds a warranty only for items with status "processada" whose order item is an
     * ItemPedidoTransacaoEntregaFuturaExtensivel with a non-empty warranty authorization NSU;
     * otherwise returns null. An exception is logged and swallowed. If it happens after
     * construction, the partly filled item is still returned.
     */
    private ItemGarantiaComplementarExtensivel obterItemGarantiaComplementar(ItemRegistradoExtensivel itemRegistradoExtensivel, TransVendaComPedido transacao) {

		ItemGarantiaComplementarExtensivel itemGarantiaComplementar = null;

		try {
			if((itemRegistradoExtensivel.getStatus().equals("processada")) && itemRegistradoExtensivel.getItem() instanceof ItemPedidoTransacaoEntregaFuturaExtensivel) {
				ItemPedidoTransacaoEntregaFuturaExtensivel itemPedido = (ItemPedidoTransacaoEntregaFuturaExtensivel)itemRegistradoExtensivel.getItem();
				if(itemPedido.getNsuAutorizadorGarantia() != null && !itemPedido.getNsuAutorizadorGarantia().equals("")){
					// The order item's sequence number is used three ways: as the text NSU, as the
					// integer code, and as the warranty sequence.
					String nsu = itemPedido.getNumeroSequencial()+"";
					Hora hora = itemRegistradoExtensivel.getHora();
					String formaLeitura = "D";
					String formaEntrega = itemPedido.getFormaEntrega().getCodForma();
					Chave vendedor = new ChaveInteira(itemPedido.getChapaVendedorGarantiaComplementar());
					String nsuItemGarantia = itemRegistradoExtensivel.getNsu();
					CodGeral codGeral = itemPedido.getProduto().getNscu();
					CSIBigDecimal valorGarantia = itemPedido.getValorGarantiaComplementar();
					int codigo = itemPedido.getNumeroSequencial();
					String descricao = itemPedido.getDescricaoGarantiaComplementar();
					int tempoGarantia = (int)itemPedido.getTempoValidadeGarantiaComplementar();
					int quantidade = itemPedido.getQuantidade().intValue();
					String tipoGarantia = itemPedido.getTipoGarantiaComplementar()+"";

					itemGarantiaComplementar = new ItemGarantiaComplementarExtensivel(nsu, hora, formaLeitura, formaEntrega,  vendedor, nsuItemGarantia, codGeral, valorGarantia, codigo, descricao, tempoGarantia, quantidade, tipoGarantia);
					itemGarantiaComplementar.setTipoEntrada("D");
					itemGarantiaComplementar.setSequencialGarantia(itemPedido.getNumeroSequencial());
					// The residential address wins over the commercial one; with neither, only the
					// UF is set, to empty. Without an extensible customer, phone, document and
					// name stay unset.
					if(transacao.getClienteTransacao() != null && transacao.getClienteTransacao() instanceof ClienteTransacaoExtensivel){
						if(((ClienteTransacaoExtensivel)transacao.getClienteTransacao()).getEndereco() != null){
							itemGarantiaComplementar.setUfDocumento(((ClienteTransacaoExtensivel)transacao.getClienteTransacao()).getEndereco().getUF());
							itemGarantiaComplementar.setEndereco(((ClienteTransacaoExtensivel)transacao.getClienteTransacao()).getEndereco());
						}else if(((ClienteTransacaoExtensivel)transacao.getClienteTransacao()).getEnderecoComercial() != null){
							itemGarantiaComplementar.setUfDocumento(((ClienteTransacaoExtensivel)transacao.getClienteTransacao()).getEnderecoComercial().getUF());
							itemGarantiaComplementar.setEndereco(((ClienteTransacaoExtensivel)transacao.getClienteTransacao()).getEnderecoComercial());
						}else{
							itemGarantiaComplementar.setUfDocumento("");
						}
						itemGarantiaComplementar.setTelefone(((ClienteTransacaoExtensivel)transacao.getClienteTransacao()).getTelefone1());
						itemGarantiaComplementar.setCpfcgc(((ClienteTransacaoExtensivel)transacao.getClienteTransacao()).getCodigoPessoa());
						itemGarantiaComplementar.setNomeCliente(((ClienteTransacaoExtensivel)transacao.getClienteTransacao()).getNome());
					}else{
						itemGarantiaComplementar.setUfDocumento("");
					}
					itemGarantiaComplementar.setChapaVendedor(itemPedido.getChapaVendedorGarantiaComplementar()+"");
					itemGarantiaComplementar.setCanalAutorizacao(itemPedido.getCanalAutorizacaoGarantia());
					// Fields that have no source in the order item are set to empty strings.
					itemGarantiaComplementar.setIndicadorOferta("");
					// These NSU and date values are the ones processa later loads into the CMOS
					// for this warranty's undo message.
					itemGarantiaComplementar.setNsuAutorizacao(itemPedido.getNsuAutorizadorGarantia());
					itemGarantiaComplementar.setDataAutorizacao(itemPedido.getDataAutorizacaoGarantia());
					itemGarantiaComplementar.setCodigoCartao("");
					itemGarantiaComplementar.setDigitoCartao("");
					itemGarantiaComplementar.setCodigoCartaoBandeirado("");
					itemGarantiaComplementar.setNumeroCertificado(itemPedido.getCertificadoGarantia());
					itemGarantiaComplementar.setNumeroAdesao("");
					itemGarantiaComplementar.setNumeroContrato(itemPedido.getNumeroContrato());
					itemGarantiaComplementar.setNumDocumento("");
					itemGarantiaComplementar.setNumeroBilhete(itemPedido.getBilheteGarantia());
				}
			}

		} catch (Exception e) {
			CSIDebug.println(e);
		}
		return itemGarantiaComplementar;
	}

}
