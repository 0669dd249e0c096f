/*
 * Prints the complementary-warranty documents that follow a sale and then records the coupon
 * number. processa first rebuilds colecaoGarantiaPedido from the stored order transaction through
 * carregarItemTransacaoPedido; when that yields nothing it falls back to the warranty list held in
 * the CMOS. For a standalone warranty sale it also prints a non-fiscal voucher. Each warranty then
 * gets either its stored certificate texts or freshly built coupons and authorization terms. The
 * printer coupon number read in processa is kept in the numeroCupom field, used by
 * imprimeCupomGarantia and finally written to the database transaction and to the CMOS warranties.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.DadosGarantiaComplementar;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.clientes.ClienteTransacaoExtensivel;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementarExtensivel;
import com.fensaro.info.produtos.produtosFinanceiros.DocumentosImpressos;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemGarantiaComplementar;
import com.fensaro.info.transacoes.venda.ItemPedidoTransacaoEntregaFuturaExtensivel;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;
import com.fensaro.util.CpfCnpjUtil;
import com.fensaro.util.FormatadorDataHora;
import com.fensaro.util.StringUtil;
import com.fensaro.util.analisadores.impressao.AnalisadorImpressao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Micro-operation run by the POS flow. Its two instance fields are rewritten or reloaded on every
 * processa call, so nothing from an earlier sale is meant to carry over, except numeroCupom when
 * the printer read fails.
 */
public class MicImprimeGarantiaComplementar extends MicroOperacao {

	/**
	 * Key of the POS parameter that turns on the shortened voucher footer in
	 * imprimirCupomNaoFiscal; only the exact text "true" enables it.
	 */
	private static final String IMPRIME_REDUZIDO_FORMA_VENDAGARANTIAAVULSA = "IMPRIME_REDUZIDO_FORMA_VENDAGARANTIAAVULSA";
    /**
     * Passed as the parametro argument when processa prints the store copy (0) and then the
     * customer copy (1) of each warranty coupon.
     */
    private static final int IMPRIME_VIA_LOJA = 0;
    private static final int IMPRIME_VIA_CLIENTE = 1;
    /**
     * Message-file names read through MensagensPorArquivo; every printed label of the coupon and
     * of the authorization term comes from these files by key.
     */
    private static final String ARQUIVO_CUPOM_GARANTIA = "cupomGarantia";
    private static final String ARQUIVO_TERMO_AUTORIZACAO_GARANTIA = "termoAutorizacaoGarantia";
    /**
     * Numeric warranty types parsed from getTipoGarantia; the matching "2"/"3" strings are what
     * the coupon compares to put an X in the repair or exchange coverage slot. Any other value, or
     * one that fails to parse, becomes "OUTROS".
     */
    private static final int COD_TIPO_GAR_REPARO = 2;
    private static final String DESC_TIPO_GAR_REPARO = "2";
    private static final int COD_TIPO_GAR_TROCA = 3;
    private static final String DESC_TIPO_GAR_TROCA = "3";
    /**
     * Coupon number read from the printer in processa before any warranty coupon is printed. It is
     * later stored on the transaction and on every CMOS warranty. If the read fails, the field
     * keeps the value it already had, starting at 0.
     */
    private int numeroCupom=0;

    /* indica que o tipo de id para o registro do cliente eh CPF */
	public static final String ID_CLIENTE_POR_TECLADO_CPF = "3";

	/**
	 * Warranties rebuilt from the order transaction, sorted by item sequential number. It is
	 * replaced by a new empty Vector on every call of carregarItemTransacaoPedido, and when not
	 * empty it takes precedence over the CMOS warranty list.
	 */
	private Vector colecaoGarantiaPedido = null;

    @SuppressWarnings("unchecked")
	public int processa(Componente componente,
            EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
            throws ExcecaoNaoLocal {      
            // Returns 0 when there is nothing to print, or when every warranty type is in the
            // configured code lists checked by verificaProdutoFinanceiro. Otherwise it prints and
            // updates records and returns 1.
            ControladorPerifericos control = componente.getPerifericos();
            GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
            GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
            // Printer line width, used only to lay out the stored certificate texts reprinted
            // through AnalisadorImpressao.
            int qtdMaxCol = imp.getTamanhoMaximoLinhaTexto();

			// Must run before the emptiness test below, because it is what fills
			// colecaoGarantiaPedido for order-based sales.
			carregarItemTransacaoPedido(componente, cmos);

			// Leaves with 0 only when both sources are null or empty. Past this point at least one
			// source has elements, so the enumeration chosen below is never null.
			if ((null == cmos.getGarantiasComplementares()
					|| cmos.getGarantiasComplementares().size() <= 0)
					&& (null == colecaoGarantiaPedido || colecaoGarantiaPedido.isEmpty())
					) {
                        return 0;
            }else{

            	/* PARA CUPONS AVULSOS: IMPRIME A VENDA DA GARANTIA */
            	if(null!=cmos.getTipoDeOperacao() && cmos.getTipoDeOperacao().equalsIgnoreCase("GARANTIA_COMPLEMENTAR_AVULSA")){
            		imprimirCupomNaoFiscal(componente, cmos, imp);
            	}

    		    Enumeration enumerationGarantia = null;

    		    // The order list wins when both sources have data; the CMOS list is used only when
    		    // the order produced no eligible items.
    		    if(null != colecaoGarantiaPedido && !colecaoGarantiaPedido.isEmpty()){
    		    	enumerationGarantia = colecaoGarantiaPedido.elements();
    		    }else{
    		    	if(null != cmos.getGarantiasComplementares() && !cmos.getGarantiasComplementares().isEmpty()){
    		    		enumerationGarantia = cmos.getGarantiasComplementares().elements();
    		    	}
    		    }

    		    boolean verificaGarantia = false;
    		    DadosGarantiaComplementar dadosGarantia = null;

				// Scans for at least one warranty whose type is outside the configured code lists.
				// For example, types "5" and "9" with "5" listed leave verificaGarantia true
				// because "9" is not listed, so printing continues for "9" alone.
				while (enumerationGarantia.hasMoreElements()) {
					dadosGarantia = (DadosGarantiaComplementar) enumerationGarantia.nextElement();
					if (!verificaProdutoFinanceiro(
							dadosGarantia.getGarantiaComplementar()
									.getTipoGarantia())) {
						verificaGarantia = true;
						break;
					}
				}

    		    // Every warranty is of a listed type, so nothing is printed and no records are
    		    // updated.
    		    if(!verificaGarantia ){
    		    	return 0;
    	    	}

    		    /* IMPRIME OS CUPONS DAS GARANTIAS */
    		    if(null != colecaoGarantiaPedido && !colecaoGarantiaPedido.isEmpty()){
    		    	// The first scan consumed the enumeration, so a fresh one is taken from the
    		    	// same source, with the same precedence, for the printing pass.
    		    	enumerationGarantia = colecaoGarantiaPedido.elements();
    		    }else{
    		    	if(null != cmos.getGarantiasComplementares() && !cmos.getGarantiasComplementares().isEmpty()){
    		    		enumerationGarantia = cmos.getGarantiasComplementares().elements();
    		    	}
    		    }

            	// Runs across all warranties and all units, not per warranty. Quantities 2 and 1
            	// give sequences 1, 2 and then 3.
            	int numSequencial = 1;

			// Read once, before any coupon is printed, so every coupon and record of this run
			// shares the same number.
			try {
			    numeroCupom = componente.getPerifericos()
						.getGerenciadorImpressora().getLeituraNumeroCupom();
			} catch (ExcecaoNaoLocal e) {
				CSIDebug.println(e);
			}

            while (enumerationGarantia.hasMoreElements()) {

				dadosGarantia = (DadosGarantiaComplementar) enumerationGarantia.nextElement();

				/* IGNORA GARANTIAS COM DOCUMENTOS E CERTIFICADOS JA CARREGADOS E PRODUTOS FINANCEIROS */
				if ((null != dadosGarantia.getColecaoDocumentosImpressos()
						&& !dadosGarantia.getColecaoDocumentosImpressos().isEmpty()
						&& null != dadosGarantia.getMapCupomsCertificados()
						&& !dadosGarantia.getMapCupomsCertificados().isEmpty())
						|| verificaProdutoFinanceiro(
							dadosGarantia.getGarantiaComplementar()
									.getTipoGarantia())) {
					continue;
				}

				// Number of units of this warranty. The loop below prints one coupon set per unit,
				// so 0 prints nothing.
				int quantidadeVendida = dadosGarantia.getQuantidadeGarantia();

				/* CUPONS JA GERADOS PARA O PEDIDO SAO IMPRESSOS NO LUGAR DO CERTIFICADO */
				Map mapCertificadosPedido = dadosGarantia.getMapCupomsCertificados();
				// Certificates kept with the order replace the generated coupon. Each stored text
				// is reprinted with its own copy count, and the generated coupons for this
				// warranty are skipped by the continue below.
				if (null != mapCertificadosPedido && !mapCertificadosPedido.isEmpty()) {

					Iterator itCert = mapCertificadosPedido.keySet().iterator();

					while (itCert.hasNext()) {

						String chave = (String) itCert.next();
						DocumentosImpressos docsImpressos = (DocumentosImpressos) mapCertificadosPedido.get(chave);

						if (null != docsImpressos) {
							int qtdVias = docsImpressos.getNumeroDeImpressoes();
							String linhaCupomOri = docsImpressos.getTextoDocumento();
							AnalisadorImpressao.imprimirCupomsProdutoFinanceiroPedidoVenda(componente, qtdVias,	linhaCupomOri, qtdMaxCol, evento, macroOperacao);
						}

					}
					continue;
				}

				// Per unit the store copy comes before the customer copy. The two authorization
				// terms follow only when an operation type is set and it is not the standalone
				// warranty sale, so a null operation type prints no terms.
				for (int i = 0; i < quantidadeVendida; i++) {

					/* imprime via da loja */
					imprimeCupomGarantia(componente, evento, macroOperacao,
							dadosGarantia, IMPRIME_VIA_LOJA, numSequencial);

					/* imprime via do cliente */
					imprimeCupomGarantia(componente, evento, macroOperacao,
							dadosGarantia, IMPRIME_VIA_CLIENTE, numSequencial);

					if (null != cmos.getTipoDeOperacao()
							&& !cmos.getTipoDeOperacao().equalsIgnoreCase(
									"GARANTIA_COMPLEMENTAR_AVULSA")) {
						/* imprime termo autorizacao */
						imprimeTermoAutorizacaoGarantia(componente,
								evento, macroOperacao, dadosGarantia);

						/* imprime via do cliente */
						imprimeTermoAutorizacaoGarantia(componente,
								evento, macroOperacao, dadosGarantia);
					}

					numSequencial++;
				}

			}

            // A standalone sale also sets the CMOS total to the warranty value and marks the
            // transaction as non-fiscal with the coupon number. Failures of setValorTotal are
            // ignored so the record updates still run. Both branches copy customer data into the
            // stored transaction and stamp the coupon number on the CMOS warranties.
            if(null != cmos.getTipoDeOperacao() && cmos.getTipoDeOperacao().equalsIgnoreCase("GARANTIA_COMPLEMENTAR_AVULSA")){
            	 try{
                   	 cmos.setValorTotal(cmos.getValorGarantiaComplementar());
                   }catch(Exception e){
                   }
                   atualizaTransacaoGarantia(componente, cmos, numeroCupom);
                   atualizaTransacaoGarantiaDadosCliente(componente, cmos);
                   atualizaDadosCMOS(cmos, numeroCupom+"");
            }else{
            	atualizaTransacaoGarantiaDadosCliente(componente, cmos);
            	atualizaDadosCMOS(cmos, numeroCupom+"");
            }

			return 1;
        }
    }

	/**
	 * Rebuilds colecaoGarantiaPedido from the CMOS transaction when it is a
	 * TransVendaComPedidoExtensivel. Only registered order items with a positive warranty value
	 * and a status other than "CA" (a null status counts) are taken. Each becomes a
	 * DadosGarantiaComplementar filled with the order customer's data. Results are keyed by item
	 * sequential number, so a repeated number keeps the last item, and are then added in ascending
	 * order. Any failure to load the transaction leaves the vector empty. An exception before the
	 * final sort is logged and also leaves it empty.
	 */
	@SuppressWarnings("unchecked")
	private void carregarItemTransacaoPedido(Componente componente, GerenciadorCMOS cmos) {
		Transacao transacao = null;
		try{
			transacao = buscaTransacao(componente, cmos.getChaveTransacao());
		}catch(Exception e){}

		// Reset before any check, so a non-order sale or a failed lookup always ends with an empty
		// list rather than the last sale's items.
		colecaoGarantiaPedido = new Vector();
    	Hashtable hashGarantias = new Hashtable();

    	try{
			if (transacao != null && transacao instanceof TransVendaComPedidoExtensivel) {
				if(((TransVendaComPedidoExtensivel) transacao).getConjuntoEventoTransacoes() != null){
				    Enumeration enumeration = ((TransVendaComPedidoExtensivel) transacao).getConjuntoEventoTransacoes().elementos();
				    EventoTransacao eventoTransacao = null;
				    ItemPedidoTransacaoEntregaFuturaExtensivel itemExtensivel = null;
				    // The same order customer supplies the buyer, insured and invited fields of
				    // every item, because here there is no screen where they would be entered.
				    ClienteTransacaoExtensivel clienteTransacao = (ClienteTransacaoExtensivel)cmos.getPedidoVenda().getClientePedido();

					while (enumeration.hasMoreElements()) {
		                eventoTransacao = (EventoTransacao) enumeration.nextElement();
		                if(eventoTransacao instanceof ItemRegistrado && ((ItemRegistrado)eventoTransacao).getItem() instanceof ItemPedidoTransacaoEntregaFuturaExtensivel){

		                	itemExtensivel = ((ItemPedidoTransacaoEntregaFuturaExtensivel)((ItemRegistrado)eventoTransacao).getItem());

		                	if(itemExtensivel.getValorGarantiaComplementar() != null && itemExtensivel.getValorGarantiaComplementar().greater(CSIBigDecimal.ZERO) &&
		                			(itemExtensivel.getSituacaoItem() == null ||
		                			 (itemExtensivel.getSituacaoItem() != null && !itemExtensivel.getSituacaoItem().equals("CA") )
		                			)
		                	  ){

		                		// Defaults to one unit when the stored quantity cannot be
		                		// converted, so a valid warranty still prints at least once.
		                		CSIBigDecimal qtdGarCompl = CSIBigDecimal.UM;
		                		try{
		                			qtdGarCompl = new CSIBigDecimal(itemExtensivel.getQtdeGarantiaComplementar() + "");
		                		}catch(Exception e){}

		                		GarantiaComplementarExtensivel garantiaComplementar = new GarantiaComplementarExtensivel();
			            		garantiaComplementar.setCodigoProduto(itemExtensivel.getProduto().getNscu().getCodigo());
			            		garantiaComplementar.setDescricaoGarantia(itemExtensivel.getDescricaoGarantiaComplementar());
			            		// The validity time goes through text into Long and then int, so a
			            		// value such as 24 becomes 24 months of coverage in the vigencia
			            		// calculation.
			            		garantiaComplementar.setTempoGarantia(Long.valueOf(itemExtensivel.getTempoValidadeGarantiaComplementar() + "").intValue());
			            		garantiaComplementar.setValorGarantia(itemExtensivel.getValorGarantiaComplementar());
			            		garantiaComplementar.setTipoGarantia(itemExtensivel.getTipoGarantiaComplementar() + "");
			            		// Each optional value falls back to zero when its getter throws,
			            		// so missing data lowers printed amounts or terms instead of
			            		// dropping the item.
			            		try{
			            			garantiaComplementar.setValorPercentualProlabore(itemExtensivel.getValorPercentualProlabore());
			            		}catch(Exception e){
			            			garantiaComplementar.setValorPercentualProlabore(CSIBigDecimal.ZERO);

			            		}
			            		try{
			            			garantiaComplementar.setValorPremioGarantia(itemExtensivel.getValorPremioGarantia());
			            		}catch(Exception e){
			            			garantiaComplementar.setValorPremioGarantia(CSIBigDecimal.ZERO);
			            		}
			            		try{
			            			garantiaComplementar.setPrazoGarantiaVigenciaSeguro(itemExtensivel.getPrazoGarantiaVigenciaSeguro());
			            		}catch(Exception e){
			            			garantiaComplementar.setPrazoGarantiaVigenciaSeguro(0);
			            		}

			            		DadosGarantiaComplementar dadosComplementar = new DadosGarantiaComplementar(garantiaComplementar, "", qtdGarCompl.intValue());

								/* PREENCHER MANUALMENTE OS CAMPOS QUE SAO PREENCHIDOS NA TELA */
			            		dadosComplementar.setCodigoCliente(clienteTransacao.getNumCartaoProprio().trim());
			            		dadosComplementar.setCpfcgc(clienteTransacao.getCodigoPessoa());
			            		dadosComplementar.setCpfcgcSegurado(clienteTransacao.getCodigoPessoa());
			            		dadosComplementar.setCpfcgcConvidado(clienteTransacao.getCodigoPessoa());
			            		dadosComplementar.setNomeCliente(clienteTransacao.getNome());
			            		dadosComplementar.setNomeSegurado(clienteTransacao.getNome());
			            		dadosComplementar.setNomeConvidado(clienteTransacao.getNome());
			            		dadosComplementar.setEndereco(clienteTransacao.getEndereco());
			            		dadosComplementar.setTelefone(clienteTransacao.getTelefone1());

			            		/* ITEM DO PRODUTO SOLICITANDO A GARANTIA */
			            		dadosComplementar.setBilheteGarantia(itemExtensivel.getBilheteGarantia());
			            		dadosComplementar.setCertificadoCodAdesao(itemExtensivel.getCertificadoGarantia());
			            		dadosComplementar.setNsuAutorizacao(itemExtensivel.getNsuAutorizadorGarantia());

			            		Map mapDocumentosImpressos = new HashMap();
			            		// Stored certificates are String arrays holding the copy count at
			            		// index 0 and the document text at index 1. Each becomes a
			            		// DocumentosImpressos under the same key. A count that does not
			            		// parse becomes 0 copies, and the stack trace is printed.
			            		CSIHashMap mapCertificadosPedido = itemExtensivel.getMapCupomsCertificados();
								if (null != mapCertificadosPedido && !mapCertificadosPedido.isEmpty()) {

									Iterator itCert = mapCertificadosPedido.keySet().iterator();

									while (itCert.hasNext()) {

										String chaveCupom = (String) itCert.next();
										String[] dadosCupomGarantia = (String[]) mapCertificadosPedido.get(chaveCupom);
										String qtdVias = dadosCupomGarantia[0];
										String linhaCupomOri = dadosCupomGarantia[1];

										DocumentosImpressos doc = new DocumentosImpressos ();
										try {
											doc.setNumeroDeImpressoes(Integer.parseInt(qtdVias));

										} catch (Throwable e) {
											e.printStackTrace();
											doc.setNumeroDeImpressoes(0);
										}

										doc.setTextoDocumento(linhaCupomOri);
										mapDocumentosImpressos.put (chaveCupom,doc);
									}
								}

								try {
									dadosComplementar.setMapCupomsCertificados (mapDocumentosImpressos);
								} catch (Exception e) {
									dadosComplementar.setCodigoProduto(" ");
								}

								try{
			            			dadosComplementar.setCodigoProduto(itemExtensivel.getProduto().getCodigo());
			            		}catch(Exception e){
			            			dadosComplementar.setCodigoProduto(" ");
			            		}

			            		try{
									dadosComplementar.setDescricaoProduto(itemExtensivel.getProduto().getDescricaoCompleta());
			            		}catch(Exception e){
			            			dadosComplementar.setDescricaoProduto(" ");
			            		}

			            		try{
									// The insured value is the price charged minus the discount;
									// for example 1000.00 with 50.00 off gives 950.00. Any
									// failure, such as a null discount, gives zero.
									dadosComplementar.setValorProdutoGarantia(itemExtensivel.getPrecoPraticado().subtract(itemExtensivel.getDesconto()));
			            		}catch(Exception e){
			            			dadosComplementar.setValorProdutoGarantia(CSIBigDecimal.ZERO);
			            		}

			            		try{
			            			dadosComplementar.setDataAutorizacao(itemExtensivel.getDataAutorizacaoGarantia());
			            		}catch(Exception e){
			            			dadosComplementar.setDataAutorizacao("");
			            		}
			            		// Keyed by sequential number so the later sort restores item order
			            		// whatever order the events were enumerated in.
			            		hashGarantias.put(new Integer(itemExtensivel
										.getNumeroSequencial()+""), dadosComplementar);
		                	}

		                }
		            }

					/* INSERE OS ITENS DA HASHTABLE, ORDENADOS PELO NUMERO SEQUENCIAL, NO VECTOR DE IMPRESSAO */
					Set colecao = hashGarantias.keySet();
					ArrayList arrayList = new ArrayList(Arrays.asList(colecao.toArray()));
					Collections.sort(arrayList);
					Integer numeroSequencia = null;

					for (int n = 0 ; n < arrayList.size(); n++){
							numeroSequencia = (Integer)arrayList.get(n);
							colecaoGarantiaPedido.add (hashGarantias.get(numeroSequencia));
					}
				}
			}
    	}catch(Exception e){
    		CSIDebug.println("N\u00e3o eh pedido de venda");
    	}
	}

	/**
	 * Prints the payment voucher of a standalone warranty sale as a non-fiscal document: opens it,
	 * adds the payment value to the configured accumulator and closes it with an optional summary
	 * of payments. Returns 0 on success or when the printer does not support this document, 2 when
	 * the accumulator is not configured in the printer, and 1 after a printer failure. Each
	 * failing step is reported through trataExcecaoMic while the next step is still attempted. An
	 * unsupported-command exception from any step stops the rest.
	 */
	private int imprimirCupomNaoFiscal(Componente componente,
			GerenciadorCMOS cmos, GerenciadorImpressoraPDV imp) {

		CSIBigDecimal valor;
        String formaUsada;
        String ANF;
        String[] anfs;
        int retorno = 0;
        ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
        if(imp.getSuportaCNV()){
            try{
                // Pegar o valor da compra, a forma usada e o
                // acumulador a ser associado
                valor = cmos.getValorPagamento();
                // Values come from parameter tables: the voucher kind, the accumulator key and the
                // accumulators currently valid in the printer, as held in the CMOS.
                formaUsada = ParametrosGeraisPDV.getDescricao("COMPROVANTE");
                ANF = AcumuladoresNaoFiscais.getDescricao("ANF03");
                anfs = cmos.getAcumuladoresValidos();
                // Verificar se o ANF existe
                if (!validaANF(ANF, anfs)) {
                    TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao(
                            "ANF nao incluido na impressora",
                            new ExcecaoDadoInvalido(), componente
                                    .getEstadoMacroOperacao(),
                            new String[] { this.getClass().getName() },
                            componente.getNumeroTransacao(), componente
                                    .getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao()
                                    .getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro);
                    retorno = 2;
                }
                // Imprime o cabecalho
                try {
                    imp.iniciaCNV(formaUsada);
                } catch (ExcecaoErroFiscal e) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                            .getTransacao(
                                    "Erro Fiscal " + e.getCodigoErroFiscal(),
                                    e, componente
                                            .getEstadoMacroOperacao(),
                                    new String[] { this.getClass().getName() },
                                    componente.getNumeroTransacao(), componente
                                            .getConfiguracao()
                                            .getNumeroComponente(), componente
                                            .getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO_INICIO_CNV");
                    retorno = 1;
                } catch (ExcecaoNaoLocal e) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                            .getTransacao(
                                    "Erro ocorrido na Impressora Fiscal", e,
                                    componente
                                            .getEstadoMacroOperacao(),
                                    new String[] { this.getClass().getName() },
                                    componente.getNumeroTransacao(), componente
                                            .getConfiguracao()
                                            .getNumeroComponente(), componente
                                            .getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO_INICIO_CNV");
                    retorno = 1;
                }
                try {
                    // Incluir o valor da compra no ANF03
                    imp.somaEmANF(ANF, valor);
                } catch (ExcecaoErroFiscal e) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                            .getTransacao(
                                    "Erro Fiscal " + e.getCodigoErroFiscal(),
                                    e, componente
                                            .getEstadoMacroOperacao(),
                                    new String[] { this.getClass().getName() },
                                    componente.getNumeroTransacao(), componente
                                            .getConfiguracao()
                                            .getNumeroComponente(), componente
                                            .getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO_SOMA_ANF");
                    retorno = 1;
                } catch (ExcecaoNaoLocal e) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                            .getTransacao(
                                    "Erro ocorrido na Impressora Fiscal", e,
                                    componente
                                            .getEstadoMacroOperacao(),
                                    new String[] { this.getClass().getName() },
                                    componente.getNumeroTransacao(), componente
                                            .getConfiguracao()
                                            .getNumeroComponente(), componente
                                            .getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO_SOMA_ANF");
                    retorno = 1;
                }

                // Imprimir o rodape
				String[] linhasComprovante = null;
				
				// Without the reduction, or with no payments recorded, linhasComprovante stays
				// null and the voucher closes with no footer lines.
				boolean reducaoPapel = false;
				String reducao = ParametrosGeraisPDV.getDescricao(IMPRIME_REDUZIDO_FORMA_VENDAGARANTIAAVULSA);
				CSIDebug.println("MicImprimeGarantiaComplementar :: Funcao Redu\u00e7\u00e3o Papel :: " + reducao);
				if (reducao != null && reducao.equals("true")){
					reducaoPapel = true;
				}

				if (reducaoPapel){
					// Fallback form code used when the parameter is missing or not numeric; it
					// decides below which installment payment has its down payment removed.
					int formaCartaoProprio = 998;
					try{
						formaCartaoProprio = Integer.parseInt(ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO"));
					}catch(Exception e){}
						
					if(cmos.getNumRecebimento() > 0){
						// Three header slots, one per payment and a final blank: two payments give
						// six slots, 0 to 2 header, 3 and 4 payments, 5 blank.
						linhasComprovante = new String[cmos.getNumRecebimento() + 4];
						linhasComprovante[0] = "";
						// The title is centered to a fixed width of 48, while payment lines use
						// the printer's line width.
						String tituloCentral = StringUtil.centraliza(MensagensPDV.getDescricao("PDV610"), 48);
						linhasComprovante[1] = tituloCentral;
						linhasComprovante[2] = "";
						Recebimento rec;
						int cont = 3;
						// Payments are read by position starting at 1, up to getNumRecebimento;
						// one line is written per cash or installment payment.
						for(int n = 1; n <= cmos.getNumRecebimento(); n++){
							rec = cmos.getRecebimento(n);
							if(rec != null && rec instanceof RecebimentoAVista){
								linhasComprovante[cont] = StringUtil.justificarDoisCampos(rec.getIdFormaImpressora(), "R$ " + inter.numeroToString(rec.getValorBruto()), imp.getTamanhoMaximoLinhaTexto());
								cont ++; 
							}else if(rec != null && rec instanceof RecebimentoAPrazo){
							
								CSIBigDecimal valCompraProtegida = CSIBigDecimal.ZERO;
								CSIBigDecimal valEntrada = CSIBigDecimal.ZERO;

								/*
								 * SE O RECEBIMENTO FOR NO CARTAO PROPRIO, FORA DE PEDIDO, E TIVER ENTRADA,
								 * A ENTRADA E DESCONSIDERADA DO VALOR A PAGAR.
								 */           
					            if (formaCartaoProprio == ((ChaveInteira) rec.getFormaRecebimentoAssociada()).getValor() && cmos.getPedidoVenda() == null) {
									RecebimentoAPrazo recAPrazo = ((RecebimentoAPrazo) rec);
									if (null != recAPrazo && null != recAPrazo.getEntrada() && null != recAPrazo.getEntrada().getValorBruto()
											&& recAPrazo.getEntrada().getValorBruto().greater(CSIBigDecimal.ZERO)){
										valEntrada = recAPrazo.getEntrada().getValorBruto();
									}
								}

								linhasComprovante[cont] = StringUtil.justificarDoisCampos(rec.getIdFormaImpressora(), "R$ " + inter.numeroToString((rec.getValorBruto().add(valCompraProtegida)).subtract(valEntrada)), imp.getTamanhoMaximoLinhaTexto());
								
								cont ++; 
							}
						}
						linhasComprovante[cont] = "";
					}
				}
				try {
                    // Closing is attempted even after earlier failures, so the printer is not left
                    // with the voucher open.
                    imp.finalizaCNV(linhasComprovante);
                } catch (ExcecaoErroFiscal e) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                            .getTransacao(
                                    "Erro Fiscal " + e.getCodigoErroFiscal(),
                                    e, componente
                                            .getEstadoMacroOperacao(),
                                    new String[] { this.getClass().getName() },
                                    componente.getNumeroTransacao(), componente
                                            .getConfiguracao()
                                            .getNumeroComponente(), componente
                                            .getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO_FINALIZA_CNV");
                    retorno = 1;
                } catch (ExcecaoNaoLocal e) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                            .getTransacao(
                                    "Erro ocorrido na Impressora Fiscal", e,
                                    componente
                                            .getEstadoMacroOperacao(),
                                    new String[] { this.getClass().getName() },
                                    componente.getNumeroTransacao(), componente
                                            .getConfiguracao()
                                            .getNumeroComponente(), componente
                                            .getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO_FINALIZA_CNV");
                    retorno = 1;
                }
                
            } catch(ExcecaoComandoNaoSuportado e){
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                .getTransacao(
                        "Erro ocorrido na Impressora Fiscal", e,
                        componente
                                .getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName() },
                        componente.getNumeroTransacao(), componente
                                .getConfiguracao()
                                .getNumeroComponente(), componente
                                .getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO4");
                retorno = 1;
            }
        }
        return retorno;
	}

	/**
	 * Marks the CMOS transaction as a non-fiscal coupon carrying the given number and saves it
	 * inside one database transaction. Returns 0 when committed. If the store cannot be obtained,
	 * or any read, update or commit fails, it rolls back, ignoring rollback errors, reports ERRO13
	 * and returns 2.
	 */
	@SuppressWarnings("unchecked")
	public int atualizaTransacaoGarantia(Componente componente, GerenciadorCMOS cmos, int numeroCupom) {

      CADBancoTransacoes cadBanco = null;
      ConcentradorCadastrosComponente concentrador =
          componente.getConcentradorCadastros();
      TLogVenda tlogVenda = null;

      try {
        tlogVenda = concentrador.getCadastroTransacoesVenda();
      } catch (ExcecaoCADFatal e) {
        TransacaoErroBd transacaoErro =
            TransacaoErroBd.getTransacao("Erro no acesso ao banco de transa\u00e7\u00f5es",
                                         e,
                                         componente.
                                         getEstadoMacroOperacao(),
                                         new String[] {
                                         this.getClass().getName()},
                                         componente.getNumeroTransacao(),
                                         componente.getConfiguracao().
                                         getNumeroComponente(),
                                         componente.getConfiguracao().
                                         getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro, "ERRO13");
        return 2;
      }
      try {
        cadBanco = componente.getConcentradorCadastros().
            getCadastroBancoTransacoes();
        cadBanco.beginTransaction(7);
        // Pegar a Transacao em andamento (vai estar no CMOS)
        ChaveTransacao chaveTrans = (ChaveTransacao) cmos.getChaveTransacao();
        TransacaoVenda trans = null;
        // The cast assumes the transaction stored under the CMOS key is a sale; a failed cast is a
        // runtime exception and is not caught by the handlers below.
        trans = (TransacaoVenda) tlogVenda.busca(chaveTrans);
        trans.setTipoCupom("n\u00e3o-fiscal");
        trans.setNumeroCupom(numeroCupom);
        // atualizar a transacao
        tlogVenda.atualiza(trans);
        // gravar as alteracoes
        cadBanco.commitTransaction();
      } catch (ExcecaoLocal e) {
        try {
          cadBanco.rollbackTransaction();
        }
        catch (Exception ex) {
        }
        TransacaoErroBd transacaoErro =
            TransacaoErroBd.getTransacao("Erro no acesso ao banco de transa\u00e7\u00f5es",
                                         e,
                                         componente.
                                         getEstadoMacroOperacao(),
                                         new String[] {
                                         this.getClass().getName()},
                                         componente.getNumeroTransacao(),
                                         componente.getConfiguracao().
                                         getNumeroComponente(),
                                         componente.getConfiguracao().
                                         getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro, "ERRO13");
        return 2;
      } catch (ExcecaoNaoLocal e) {
        try {
          cadBanco.rollbackTransaction();
        }
        catch (Exception ex) {
        }
        TransacaoErroBd transacaoErro =
            TransacaoErroBd.getTransacao("Erro no acesso ao banco de transa\u00e7\u00f5es",
                                         e,
                                         componente.
                                         getEstadoMacroOperacao(),
                                         new String[] {
                                         this.getClass().getName()},
                                         componente.getNumeroTransacao(),
                                         componente.getConfiguracao().
                                         getNumeroComponente(),
                                         componente.getConfiguracao().
                                         getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro, "ERRO13");
        return 2;
      }
      return 0;
    }

	
	/**
	 * Copies buyer name, document, address and phone from the first CMOS warranty into every
	 * warranty event of the stored transaction, then saves it. A single customer therefore covers
	 * all warranties of the sale. Database failures roll back, report ERRO13 and return 2, and
	 * success returns 0.
	 */
	@SuppressWarnings("unchecked")
	public int atualizaTransacaoGarantiaDadosCliente(Componente componente, GerenciadorCMOS cmos) {

    	CADBancoTransacoes cadBanco = null;
    	ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
    	TLogVenda tlogVenda = null;

    	try {
    		tlogVenda = concentrador.getCadastroTransacoesVenda();
    	} catch (ExcecaoCADFatal e) {
    		TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
    				"Erro no acesso ao banco de transa\u00e7\u00f5es", e,
    				componente.getEstadoMacroOperacao(),
    				new String[] { this.getClass().getName() },
    				componente.getNumeroTransacao(),
    				componente.getConfiguracao().getNumeroComponente(),
    				componente.getConfiguracao().getCodigoLoja());
    		componente.trataExcecaoMic(transacaoErro, "ERRO13");
        return 2;
    	}
    	try {
    		cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
    		cadBanco.beginTransaction(7);
    		// Pegar a Transacao em andamento (vai estar no CMOS)
    		ChaveTransacao chaveTrans = (ChaveTransacao) cmos.getChaveTransacao();
    		TransVendaComPedido transVendaComPedido = null;
    		// Expects the stored sale to be an order-capable transaction, because its event set is
    		// walked to find the warranty items.
    		transVendaComPedido = (TransVendaComPedido) tlogVenda.busca(chaveTrans);

        /* VARRE AS GARANTIAS COMPRADAS PARA PEGAR TODOS OS DADOS DO CLIENTE APRESENTADOS NA VENDA */
    	ConjuntoEventoTransacao cet = transVendaComPedido.getConjuntoEventoTransacoes();
        Enumeration enumeration = cet.elementos();
        EventoTransacao eventoTransacao = null;
        while (enumeration.hasMoreElements()) {
        	eventoTransacao =  (EventoTransacao)enumeration.nextElement();
        	if(eventoTransacao instanceof ItemGarantiaComplementar){
        		// Always index 0: with several warranties, each warranty event receives the first
        		// warranty's customer data.
        		DadosGarantiaComplementar dadosGarantiaComplementar = (DadosGarantiaComplementar)cmos.getGarantiasComplementares().get(0);
        		ItemGarantiaComplementar itemGarantiaComplementar = (ItemGarantiaComplementar)eventoTransacao;
                itemGarantiaComplementar.setNomeCliente(dadosGarantiaComplementar.getNomeCliente());
                itemGarantiaComplementar.setCpfcgc(dadosGarantiaComplementar.getCpfcgc());
                itemGarantiaComplementar.setEndereco(dadosGarantiaComplementar.getEndereco());
                itemGarantiaComplementar.setTelefone(dadosGarantiaComplementar.getTelefone());
        	}
        }
        	// atualizar a transacao
        	tlogVenda.atualiza(transVendaComPedido);
        	// gravar as alteracoes
        	cadBanco.commitTransaction();
		} catch (ExcecaoLocal e) {
  			try {
	    		cadBanco.rollbackTransaction();
	    	} catch (Exception ex) {
	    	}
	    	TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transa\u00e7\u00f5es",
	    			                                                     e,
	    			                                                     componente.getEstadoMacroOperacao(),
	    			                                                     new String[] { this.getClass().getName()},
	    			                                                     componente.getNumeroTransacao(),
	    			                                                     componente.getConfiguracao().getNumeroComponente(),
	    			                                                     componente.getConfiguracao().getCodigoLoja());
	    	componente.trataExcecaoMic(transacaoErro, "ERRO13");
        return 2;
    	} catch (ExcecaoNaoLocal e) {
    		try {
    			cadBanco.rollbackTransaction();
    		} catch (Exception ex) {
    		}
    		TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
    				"Erro no acesso ao banco de transa\u00e7\u00f5es", e,
    				componente.getEstadoMacroOperacao(),
    				new String[] { this.getClass().getName() },
    				componente.getNumeroTransacao(),
    				componente.getConfiguracao().getNumeroComponente(),
    				componente.getConfiguracao().getCodigoLoja());
    		componente.trataExcecaoMic(transacaoErro, "ERRO13");
        return 2;
    	}
    	return 0;
    }
 
    /**
     * Writes the same coupon number text on every warranty held in the CMOS, not on the
     * order-derived list, so later steps reading the CMOS see the number.
     */
    private void atualizaDadosCMOS(GerenciadorCMOS cmos, String numeroCupom) {
		for(int i = 0; i < cmos.getGarantiasComplementares().size();i++){
			((DadosGarantiaComplementar)cmos.getGarantiasComplementares().get(i)).setNumeroCupomGarantia(numeroCupom);
		}
	}

    /**
     * True only when anf is non-null and equal, case-sensitively, to one entry of anfs. A null
     * name or a null array yields false, and each candidate is logged while searching.
     */
    protected final boolean validaANF(String anf, String[] anfs) {
        boolean isValido = false;
        CSIDebug.println(this.getClass().getName()
                + " :: validaANF :: acumulador = " + anf);
        if (anf == null || anfs == null) {
            return isValido;
        }
        for (int i = 0; i < anfs.length; i++) {
            CSIDebug.println(this.getClass().getName()
                    + " :: validaANF :: acumulador valido = " + anfs[i]);
            if (anf.equals(anfs[i])) {
                isValido = true;
                break;
            }
        }
        return isValido;
    }
    
    /**
     * Reads a transaction by key inside its own database transaction and commits right after the
     * read. Each failure rolls back, ignoring rollback errors. A cast failure is wrapped with code
     * TR05, a missing object is rethrown as is, and local errors are wrapped in ExcecaoNaoLocal.
     */
    protected Transacao buscaTransacao(Componente componente,
            ChaveTransacao chavetransacao) throws ExcecaoObjetoInexistente,
            ExcecaoNaoLocal {
        ConcentradorCadastrosComponente concentrador = componente
                .getConcentradorCadastros();
        CADBancoTransacoes cadBanco = null;
        Transacao trans = null;
        try {
            cadBanco = componente.getConcentradorCadastros()
                    .getCadastroBancoTransacoes();
            cadBanco
                    .beginTransaction(6);
            TLog tlog = concentrador.getCadastroTransacoes();
            trans = (Transacao) tlog.busca(chavetransacao);
            cadBanco.commitTransaction();
            return trans;
        } catch (ClassCastException e) {
            try {
                cadBanco.rollbackTransaction();
            } catch (Exception ex) {
            }
            throw new ExcecaoNaoLocal(new ExcecaoLocal("TR05", e));
        } catch (ExcecaoObjetoInexistente e) {
            try {
                cadBanco.rollbackTransaction();
            } catch (Exception ex) {
            }
            throw e;
        } catch (ExcecaoLocal e) {
            try {
                cadBanco.rollbackTransaction();
            } catch (Exception ex) {
            }
            throw new ExcecaoNaoLocal(e);
        } catch (ExcecaoNaoLocal e) {
            try {
                cadBanco.rollbackTransaction();
            } catch (Exception ex) {
            }
            throw e;
        }
    }
    
	/**
	 * True when tipo equals, exactly and without trimming, one entry of the five comma-separated
	 * code lists in the POS parameters. For example, a list "5,7" matches "7" but not " 7", and
	 * "5, 7" lists " 7" instead. Every call reads all five parameters again.
	 */
	public boolean verificaProdutoFinanceiro(String tipo){
		String constantesAssistencia = ParametrosGeraisPDV.getDescricao("CODIGOS_ASSISTENCIA_COMPUTADOR");
		List colecaoAssistencia = Arrays.asList(constantesAssistencia.split(","));
		
		String constantesInstalaBem = ParametrosGeraisPDV.getDescricao("CODIGOS_INSTALA_BEM");
		List colecaoInstalaBem = Arrays.asList(constantesInstalaBem.split(","));

		String constantesCasaMob = ParametrosGeraisPDV.getDescricao("CODIGOS_CASA_MOBILIADA");
		List colecaoCasaMob = Arrays.asList(constantesCasaMob.split(","));
		
		String constantesProtecaoMais = ParametrosGeraisPDV.getDescricao("CODIGOS_PROTECAO_MAIS");
		List colecaoProtecaoMais = Arrays.asList(constantesProtecaoMais.split(","));
		
		String constantesSeguroPortateis = ParametrosGeraisPDV.getDescricao("CODIGOS_SEGURO_PORTATEIS");
		List colecaoSeguroPortateis = Arrays.asList(constantesSeguroPortateis.split(","));

		if(null != colecaoAssistencia && null != colecaoInstalaBem && null != colecaoCasaMob && null != colecaoProtecaoMais
				&& (colecaoAssistencia.contains(tipo) || 
						colecaoInstalaBem.contains(tipo) || 
						colecaoCasaMob.contains(tipo) || 
						colecaoProtecaoMais.contains(tipo) || 
						colecaoSeguroPortateis.contains(tipo))
		){
			return true;
		}
		return false;
	}
 
    /**
     * Builds and prints one warranty coupon. Customer, address, product and coverage data are
     * prepared first, with blanks for anything missing. The lines are then assembled from the
     * cupomGarantia message file, and the list is printed between the common start and finish
     * micro-operations. Lines over the printer width are cut. Coverage dates are computed and
     * stored on the warranty as a side effect.
     */
    private void imprimeCupomGarantia(Componente componente,
            EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao,
            DadosGarantiaComplementar dadosGar, int parametro, int numSequencial)
            throws ExcecaoNaoLocal {
    	ControladorPerifericos control = componente.getPerifericos();
        GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
        ParametrosInternacionalizacao inter = componente.getConfiguracao()
                .getParametroInternacionalizacao();
        ArrayList linhasComprovante = new ArrayList();

        String nomeCliente = "";
        String cpfCgcCliente = "";
        String endereco = "";
        String cidade = "";
        String cep = "";
        String estado = "";
        String descrProduto = "";
        String valorProduto = "";
        String tipoSeguro = "";
        Data inicioVigencia = null;
        Data fimVigencia = null;
        String valorPremio = "";
        String valorIOF = "";
        // Holds the tax part of the premium once computed; it stays zero when there is no premium
        // or the calculation fails, so the net premium printed below equals the full value.
        CSIBigDecimal calculo = new CSIBigDecimal("0");
        String bilhete = "";

        GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
        DadosClienteCrediario dadosCliente = cmos.getDadosClienteCrediario();

        if (dadosGar != null) {

        	/* dados do cliente */
        	if (dadosGar.getNomeSegurado() != null && dadosGar.getNomeSegurado().trim().length() > 0){
        		nomeCliente = dadosGar.getNomeSegurado().trim();
        	}else if (dadosCliente != null && dadosCliente.getNomeCliente() != null){
        		nomeCliente = dadosCliente.getNomeCliente().trim();
        	}

            // The document is padded to 11 characters with '0' and formatted as a CPF, preferring
            // the insured person's document over the buyer's.
            if (dadosGar.getCpfcgcSegurado() != null){
                cpfCgcCliente = CpfCnpjUtil
                        .formatarCpf(StringUtil.completaString(dadosGar
                                .getCpfcgcSegurado().toString().trim(), 11,
                                '0', true));
            }else if (dadosGar.getCpfcgc() != null) {
			    cpfCgcCliente = CpfCnpjUtil.formatarCpf(StringUtil.completaString(
					dadosGar.getCpfcgc().toString().trim(), 11, '0', true));
			}

            /* endereco */
            if (dadosGar.getEndereco() != null){
            	// In an order sale only the street name is used. Otherwise type and street are
            	// joined and the number appended when positive: type "RUA", street "A" and number
            	// 10 give "RUA A, 10". A type of "N/I" leaves the street alone, or blank when the
            	// street is also "N/I".
            	if(cmos.getPedidoVenda() != null && dadosGar.getEndereco().getLogradouro() != null){
            		endereco = dadosGar.getEndereco().getLogradouro().trim();
            	}else{
	            	if ((dadosGar.getEndereco().getTipoLogradouro() != null) && (dadosGar.getEndereco().getLogradouro() != null))
	            	{
	            		if (dadosGar.getEndereco().getTipoLogradouro().equalsIgnoreCase("N/I"))
	            		{
	            			if (dadosGar.getEndereco().getLogradouro() != null)
	            			{
	            				if (dadosGar.getEndereco().getLogradouro().equalsIgnoreCase("N/I") )
	            					endereco = "";
	            				else
	            					endereco = dadosGar.getEndereco().getLogradouro().trim();
	            			}
	            			else
	            				endereco = "";
	            		}
	            		else
	            			endereco = dadosGar.getEndereco().getTipoLogradouro().trim() + " " + dadosGar.getEndereco().getLogradouro().trim();
	            		if (dadosGar.getEndereco().getNumero() > 0)
	            		{
	            			endereco = endereco + ", " + dadosGar.getEndereco().getNumero();
	            		}
	            	}
	            	else if (dadosGar.getEndereco().getTipoLogradouro() == null && dadosGar.getEndereco().getLogradouro() != null)
	            	{
	            		endereco = dadosGar.getEndereco().getLogradouro().trim();
	            		if (dadosGar.getEndereco().getNumero() > 0)
	            		{
	            			endereco = endereco + ", " + dadosGar.getEndereco().getNumero();
	            		}
	            	}
            	}

                // "N/I" in any case stands for missing data, so city, postcode and state print
                // blank instead.
                if (dadosGar.getEndereco().getCidade() != null)
            	{
                    if(dadosGar.getEndereco().getCidade().equalsIgnoreCase("N/I")){
                    	cidade = "";
                    }else{
                    	cidade = dadosGar.getEndereco().getCidade().trim();
                    }
            	}

                if (dadosGar.getEndereco().getCEP() != null)
            	{
            		if(dadosGar.getEndereco().getCEP().equalsIgnoreCase("N/I")){
            			cep = "";
            		}else{
            			cep = dadosGar.getEndereco().getCEP().trim();
            		}
            	}

                if (dadosGar.getEndereco().getUF() != null)
            	{
                	if(dadosGar.getEndereco().getUF().equalsIgnoreCase("N/I")){
            			estado = "";
                	}else{
                		estado = dadosGar.getEndereco().getUF().trim();
                	}
            	}
            }

            descrProduto = dadosGar.getDescricaoProduto();

            // Formatted with the mask "Z.ZZZ.ZZ9,99" through the locale parameters, for example
            // 950 prints as 950,00 padded to the mask width.
            if (dadosGar.getValorProdutoGarantia() != null) {
    			valorProduto = inter.numeroToString(
    					dadosGar.getValorProdutoGarantia(),
    					"Z.ZZZ.ZZ9,99");
    		}

			/* DADOS DO SEGURO */
			if (dadosGar.getGarantiaComplementar() != null
					&& dadosGar.getGarantiaComplementar() instanceof GarantiaComplementarExtensivel) {
				GarantiaComplementarExtensivel garantiaCompExt = (GarantiaComplementarExtensivel) dadosGar
						.getGarantiaComplementar();
				// Coverage starts the day after the movement date, moved forward by the
				// manufacturer's term in months, and ends tempoGarantia months later. A 12-month
				// term and 24 months of coverage give a start 12 months and one day after the
				// movement date, and an end 24 months after that start. Both dates are saved back
				// on the warranty.
				if (garantiaCompExt.getDataInicioValidade() != null) {

					/* INICIO DA VIGENCIA: DIA SEGUINTE AO MOVIMENTO, APOS O PRAZO DE GARANTIA DO FABRICANTE */
					int garantiaFabr = garantiaCompExt
							.getPrazoGarantiaVigenciaSeguro();
					inicioVigencia = componente.getDataMovimento().somaDias(1)
							.somaMeses(garantiaFabr);
					garantiaCompExt.setDataInicioVigencia(inicioVigencia);
					fimVigencia = inicioVigencia.somaMeses(dadosGar
							.getGarantiaComplementar().getTempoGarantia());
					garantiaCompExt.setDataFimVigencia(fimVigencia);
				}
			} else {
				// Warranties of other classes print the dates already carried by the data object,
				// if any.
				if (dadosGar.getDtInicioVigencia() != null) {
					inicioVigencia = dadosGar.getDtInicioVigencia();
				}
				if (dadosGar.getDtFimVigencia() != null) {
					fimVigencia = dadosGar.getDtFimVigencia();

				}
			}
			String valIOF = ParametrosGeraisPDV.getDescricao("PERCENTUAL_IOF_GARANTIA");
			try
			{
				if (dadosGar.getGarantiaComplementar() != null && dadosGar.getGarantiaComplementar().getValorGarantia() != null)
				{
				valorPremio = inter.numeroToString(dadosGar.getGarantiaComplementar().getValorGarantia());
				// The parameter is a divisor, with a decimal comma turned into a point so it
				// parses. A premium of 110.00 with "1,10" gives 110 / 1.10 = 100.00 at scale 2 and
				// rounding mode 1, so the tax part is 110.00 - 100.00 = 10.00.
				valIOF = valIOF.replaceFirst(",",".");
				CSIBigDecimal IOF = new CSIBigDecimal(valIOF);
				calculo = (dadosGar.getGarantiaComplementar().getValorGarantia().divide(IOF,2, 1 ));
				calculo = dadosGar.getGarantiaComplementar().getValorGarantia().subtract(calculo);
	            valorIOF = inter.numeroToString(calculo,
	                    "Z.ZZZ.ZZ9,99");
	            }
			} catch (Exception e) {
				CSIDebug.println(e);
				// Any failure, such as a missing parameter, leaves the tax part at zero and prints
				// this fixed text in its place.
				valorIOF = "0000000000";
			}

			if (dadosGar.getGarantiaComplementar() != null) {
				tipoSeguro = dadosGar.getGarantiaComplementar().getTipoGarantia();
				int codTipoSeguro = 0;
				try{
				    codTipoSeguro = Integer.parseInt(tipoSeguro);
				}catch(Exception e){}

				switch (codTipoSeguro) {
				case COD_TIPO_GAR_REPARO:
					tipoSeguro = DESC_TIPO_GAR_REPARO;
					break;
				case COD_TIPO_GAR_TROCA:
					tipoSeguro = DESC_TIPO_GAR_TROCA;
					break;
				default:
					tipoSeguro = "OUTROS";
					break;
				}
			}

            if(dadosGar.getBilheteGarantia() != null)
            	bilhete = dadosGar.getBilheteGarantia().trim();
        }
        String cidadeLoja = "";
        String ufLoja = "";
		if (componente.getConfiguracao() != null
				&& componente.getConfiguracao().getLoja() != null
				&& componente.getConfiguracao().getLoja().getEndereco() != null
				&& componente.getConfiguracao().getLoja().getEndereco()
						.getCidade() != null) {
			cidadeLoja = componente.getConfiguracao().getLoja().getEndereco().getCidade().trim().toUpperCase();
			ufLoja = componente.getConfiguracao().getLoja().getEndereco().getUF().trim().toUpperCase();
		}

        String loja = componente.getConfiguracao().getLoja().getCodigo();
        loja = loja.substring(1);
        String numeroComponente = StringUtil.completaString(componente
                .getConfiguracao().getNumeroComponente(), 3, '0', true);
        numeroComponente = numeroComponente
                .substring(numeroComponente.length() - 2);
        String ultimosDigitoCupomFiscal = StringUtil.completaString(
                (numeroCupom + ""), 6, '0', true);
        ultimosDigitoCupomFiscal = ultimosDigitoCupomFiscal
                .substring(ultimosDigitoCupomFiscal.length() - 4);

        int tamanhoLinha = imp.getTamanhoMaximoLinhaTexto();
        MensagensPorArquivo mensagens = new MensagensPorArquivo(
                ARQUIVO_CUPOM_GARANTIA);
        // The printer's current coupon number is read again here and stored on the warranty for
        // each coupon printed.
        dadosGar.setCupomFiscalPFin(Integer.toString(imp.getLeituraNumeroCupom()));

        String linhaImpressa = "";
		try {
			linhaImpressa = mensagens.getDescricao("TITULO");
			linhasComprovante.add(linhaImpressa);
			linhaImpressa = mensagens.getDescricao("SUBTITULO_1");
			linhasComprovante.add(linhaImpressa);
			linhaImpressa = mensagens.getDescricao("SUBTITULO_2");
			linhasComprovante.add(linhaImpressa);
			
			linhaImpressa = mensagens.getDescricao("LINHA_SEGURADORA_1");
			linhasComprovante.add(linhaImpressa);
			linhaImpressa = mensagens.getDescricao("LINHA_SEGURADORA_2");
			linhasComprovante.add(linhaImpressa);
			linhaImpressa = mensagens.getDescricao("LINHA_SEGURADORA_3");
			linhasComprovante.add(linhaImpressa);

			linhaImpressa = mensagens.getDescricao("LINHA_ESTIPULANTE_1");
			linhasComprovante.add(linhaImpressa);
			linhaImpressa = mensagens.getDescricao("LINHA_ESTIPULANTE_2");
			linhasComprovante.add(linhaImpressa);
			linhaImpressa = mensagens.getDescricao("LINHA_CORRETOR_1");
			linhasComprovante.add(linhaImpressa); 
			linhaImpressa = mensagens.getDescricao("LINHA_NOME") + " "
					+ nomeCliente;
			// Free-text fields such as name, address, city and product description go through
			// verificaLimiteLinha so long values wrap instead of being cut at print time.
			verificaLimiteLinha(linhasComprovante, linhaImpressa, tamanhoLinha);
			linhaImpressa = mensagens.getDescricao("LINHA_CPF") + " "
					+ cpfCgcCliente;
			linhasComprovante.add(linhaImpressa);
			linhaImpressa = mensagens.getDescricao("LINHA_ENDERECO_1") + " "
					+ endereco;
			verificaLimiteLinha(linhasComprovante, linhaImpressa, tamanhoLinha);
			linhaImpressa = mensagens.getDescricao("LINHA_ENDERECO_2") + " "
					+ cidade;
			verificaLimiteLinha(linhasComprovante, linhaImpressa, tamanhoLinha);
			linhaImpressa = mensagens.getDescricao("LINHA_ENDERECO_3_1") + " "
					+ estado + "  ";
			linhaImpressa += mensagens.getDescricao("LINHA_ENDERECO_3") + " "
					+ cep;
			linhasComprovante.add(linhaImpressa);
			linhasComprovante.add(" ");
			linhaImpressa = mensagens.getDescricao("LINHA_DESCR_BEM_SEGURADO")
					+ " " + descrProduto;
			verificaLimiteLinha(linhasComprovante, linhaImpressa, tamanhoLinha);
			linhaImpressa = mensagens.getDescricao("LINHA_CAPITAL_SEGURADO")
					+ " " + valorProduto;
			linhasComprovante.add(linhaImpressa);
			
			linhaImpressa = mensagens.getDescricao("LINHA_CAPITAL_SEGURADO_LIMITE");
			verificaLimiteLinha(linhasComprovante, linhaImpressa, tamanhoLinha);			

			linhasComprovante.add(" ");
			// The certificate number line is printed only when the number is not blank.
			if (bilhete != null && !bilhete.trim().equals("")) {
				linhaImpressa = mensagens.getDescricao("LINHA_NUMERO_BILHETE")
						+ " " + bilhete;
				linhasComprovante.add(linhaImpressa);
			}
				
			String dtAut = dadosGar.getDataAutorizacao();
			CSIDebug.println("MicImprimeGarantiaComplementar :: processa :: DATA AUTORIZADOR " + dtAut);
			
			if(dtAut == null){
				dtAut = "";
			}else{
				try{
					// A compact value longer than 10 characters with no slash is read as year (4),
					// month (2) and day (2) from its first eight characters and rewritten as
					// day/month/year. Shorter values or ones with slashes print unchanged, and a
					// parse error prints blank.
					if(dtAut.length() > 10 && dtAut.indexOf("/") < 0){
						String ano = dtAut.substring(0,4);
						String mes = dtAut.substring(4,6);
						String dia = dtAut.substring(6,8);
						dtAut = dia + "/" + mes + "/" + ano;
					}
				}catch(Exception e){
					e.printStackTrace();
					dtAut = "";
				}
			}
			
			linhaImpressa = mensagens.getDescricao("LINHA_DATA_BILHETE")
					+ " " + dtAut;
			linhasComprovante.add(linhaImpressa);
			linhaImpressa = mensagens.getDescricao("LINHA_COBERTURA_1");
			linhasComprovante.add(linhaImpressa); 
			linhaImpressa = mensagens.getDescricao("LINHA_COBERTURA_2");
			linhasComprovante.add(linhaImpressa); 
			// Only one of the two coverage boxes gets an X, chosen by the type description set
			// above; "OUTROS" leaves both empty.
			linhaImpressa = mensagens.getDescricao("LINHA_COBERTURA_3")
					+ (tipoSeguro.equals(DESC_TIPO_GAR_REPARO) ? "X" : "")
					+ mensagens.getDescricao("LINHA_COBERTURA_3_1")
					+ (tipoSeguro.equals(DESC_TIPO_GAR_TROCA) ? "X" : "")
					+ mensagens.getDescricao("LINHA_COBERTURA_3_2");
			linhasComprovante.add(linhaImpressa);
			linhaImpressa = mensagens.getDescricao("LINHA_VIGENCIA_1");
			linhasComprovante.add(linhaImpressa);
            String dataInicio = "";
            String dataFim = "";
            if (inicioVigencia != null){
                try{
                    dataInicio = FormatadorDataHora.formataData(
                    		inicioVigencia, "dd/mm/aaaa");
                }catch(Exception e){}
			}

			if (fimVigencia != null) {
                try{
                    dataFim = FormatadorDataHora.formataData(
                    		fimVigencia, "dd/mm/aaaa");
                }catch(Exception e){}
			}

            linhaImpressa = dataInicio + " "
					+ mensagens.getDescricao("LINHA_VIGENCIA_2") + " "
					+ dataFim;

		    linhasComprovante.add(linhaImpressa);

			// Net premium is the full value minus the tax part, so the 110.00 example prints
			// 100.00 here and 10,00 as the tax.
			CSIBigDecimal valorParcial = dadosGar.getGarantiaComplementar().getValorGarantia().subtract(calculo);
			linhaImpressa = mensagens.getDescricao("LINHA_PREMIO_1")+ " "+ valorParcial+"  ";
			linhaImpressa+= mensagens.getDescricao("LINHA_PREMIO_1_1")	+ " " + valorIOF;
			linhasComprovante.add(linhaImpressa);
			
			linhaImpressa = mensagens.getDescricao("LINHA_PREMIO_2")+ " " + valorPremio;
			linhasComprovante.add(linhaImpressa);

			linhasComprovante.add(" ");
			linhaImpressa = mensagens.getDescricao("TEXTO_GERAL_LINHA_1");
			linhasComprovante.add(linhaImpressa); 
			linhasComprovante.add(" ");
			linhaImpressa = mensagens.getDescricao("TEXTO_GERAL_LINHA_2");
			linhasComprovante.add(linhaImpressa); 
			linhasComprovante.add(" ");
			linhaImpressa = mensagens.getDescricao("TEXTO_GERAL_LINHA_3");
			linhasComprovante.add(linhaImpressa); 
			linhasComprovante.add(" ");
			linhasComprovante.add(" ");

			linhaImpressa = mensagens.getDescricao("LINHA_ASSINATURA_1");
			linhasComprovante.add(linhaImpressa);
			
			linhaImpressa = mensagens.getDescricao("LINHA_ASSINATURA_2");
			linhasComprovante.add(linhaImpressa);			

			linhasComprovante.add(" ");
			linhasComprovante.add(" ");
			linhasComprovante.add(StringUtil.completaString("_", tamanhoLinha, '_', true));
			linhaImpressa = mensagens.getDescricao("TEXTO_GERAL_LINHA_4");
			linhasComprovante.add(linhaImpressa); 
		} catch (ExcecaoArquivoInvalido e) {
			CSIDebug.println("MicImprimeGarantiaComplementar :: ExcecaoArquivoInvalido :: " + e);
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("MicImprimeGarantiaComplementar :: ExcecaoObjetoInexistente :: " + e);
		}

        // INICIA A IMPRESSAO
        new MicIniciaCNFOuComprovante().processa(componente, evento, macroOperacao);

        linhaImpressa = "";
        try {
            int tamanhoMax = tamanhoLinha;
			for (int e = 0; e < linhasComprovante.size(); e++) {
				linhaImpressa = (String) linhasComprovante.get(e);
                // Lines that bypassed verificaLimiteLinha are cut to the printer width here rather
                // than wrapped.
                if (linhaImpressa.length() > tamanhoMax)
                    linhaImpressa = linhaImpressa.substring(0, tamanhoMax);
				imp.imprimeTexto(linhaImpressa);
				CSIDebug.println(linhaImpressa);
			}

        } catch (ExcecaoErroFiscal e) {
            CSIDebug.println("MicImprimeGarantiaComplementar :: ExcecaoErroFiscal :: " + e);
        }
        // FINALIZA A IMPRESSAO
        new MicFinalizaCNFOuComprovante().processa(componente, evento, macroOperacao);
    }

	/**
	 * Splits entrada into pieces of tamanhoLinhaMax - 1 characters while it is longer than the
	 * limit, then adds the remainder. With a width of 48, a 100-character text becomes lines of
	 * 47, 47 and 6 characters, and an empty text adds one empty line.
	 */
	public void verificaLimiteLinha(ArrayList linhasComprovante, String entrada, int tamanhoLinhaMax) {
        boolean continua = true;
        do {
            if (entrada.length() > tamanhoLinhaMax) {
                linhasComprovante.add(entrada.substring(0, tamanhoLinhaMax - 1));
                entrada = entrada.substring(tamanhoLinhaMax - 1);
            } else {
                linhasComprovante.add(entrada);
                continua = false;
            }
        } while (continua);
    }

   	/**
   	 * Builds and prints one authorization term from the termoAutorizacaoGarantia message file. It
   	 * carries the customer name and document, the certificate number, a place-and-date line with
   	 * the store city and UF, a signature block and eleven note lines. processa calls it twice per
   	 * unit, and the two copies come out identical.
   	 */
   	private void imprimeTermoAutorizacaoGarantia(Componente componente,
                                                 EventoTransicaoEstado evento,
                                                 ParametroMacroOperacao
                                                 macroOperacao,
                                                 DadosGarantiaComplementar
                                                 dadosGar) throws
        ExcecaoNaoLocal {
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
        ArrayList linhasComprovante = new ArrayList();
        String nomeCliente = "";
        String cpfCgcCliente = "";
        String bilhete = "";
        GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
        DadosClienteCrediario dadosCliente = cmos.getDadosClienteCrediario();
        if (dadosGar != null) {

        	/* DADOS DO CLIENTE */
        	if (dadosGar.getNomeConvidado() != null && dadosGar.getNomeConvidado().trim().length() > 0){
        		nomeCliente = dadosGar.getNomeConvidado().trim();
        	}else if (dadosCliente != null && dadosCliente.getNomeCliente() != null){
        		nomeCliente = dadosCliente.getNomeCliente().trim();
        	}

        	// The invited person's document is formatted as an 11-digit CPF. Otherwise the credit
        	// customer's document is classified: a CPF is padded to 11, a CGC to 14 and formatted
        	// as CNPJ, and any other kind is formatted as a CPF.
        	if (dadosGar.getCpfcgcConvidado()!= null){
                cpfCgcCliente = CpfCnpjUtil
                        .formatarCpf(StringUtil.completaString(dadosGar
                                .getCpfcgcConvidado().toString().trim(), 11,
                                '0', true));
            }else if (dadosCliente != null && dadosCliente.getCpfCgc() != null) {

                String cpf_cgc = dadosCliente.getCpfCgc().trim();
                CSIDebug.println("MicImprimeGarantiaComplementar :: imprimeTermoAutorizacaoGarantia :: CPF_CNPJ = "+cpf_cgc);
                if(cpf_cgc != null){

                	CodigoPessoa pessoa = CpfCnpjUtil.verificaTipoPessoa(cpf_cgc);
                    if (pessoa != null){
	                    if (pessoa instanceof CPF) {
	                        CPF cpf = (CPF) pessoa;
	                        cpfCgcCliente = CpfCnpjUtil
	                                .formatarCpf(StringUtil.completaString
	                                             (StringUtil.zerosEsquerda(cpf.toString()), 11, '0', true));
	                        CSIDebug.println("MicImprimeGarantiaComplementar :: imprimeTermoAutorizacaoGarantia :: CPF = "+cpfCgcCliente);
	                    }
	                    else if (pessoa instanceof CGC) {
	                        CGC cgc = (CGC) pessoa;
	                        cpfCgcCliente = CpfCnpjUtil
	                            .formatarCnpj(StringUtil.completaString
	                                          (StringUtil.zerosEsquerda(cgc.toString()), 14, '0', true));
	                        CSIDebug.println("MicImprimeGarantiaComplementar :: imprimeTermoAutorizacaoGarantia :: CNPJ = "+cpfCgcCliente);
	                    }
	                    else {
	                        cpfCgcCliente = CpfCnpjUtil
	                                .formatarCpf(StringUtil.completaString(
	                                    dadosCliente.getCpfCgc().
	                                    trim(), 11,
	                                    '0', true));
	                    }
                    }
                }else{
                	cpfCgcCliente = CpfCnpjUtil
                            .formatarCpf(StringUtil.completaString(
								dadosCliente.getCpfCgc().trim(), 11, '0', true));
                }
            }

			if (dadosGar.getBilheteGarantia() != null)
				bilhete = dadosGar.getBilheteGarantia().trim();
		}

		String cidadeLoja = "";
		String ufLoja = "";
		if (componente.getConfiguracao() != null
				&& componente.getConfiguracao().getLoja() != null
				&& componente.getConfiguracao().getLoja().getEndereco() != null
				&& componente.getConfiguracao().getLoja().getEndereco()
						.getCidade() != null) {
			cidadeLoja = componente.getConfiguracao().getLoja().getEndereco().getCidade().trim().toUpperCase();
			// Accents are removed from the city name before it goes into the place-and-date line.
			cidadeLoja = StringUtil.removeAcentuacao(cidadeLoja);
			ufLoja = componente.getConfiguracao().getLoja().getEndereco().getUF().trim().toUpperCase();
		}

		int tamanhoLinha = imp.getTamanhoMaximoLinhaTexto();
		MensagensPorArquivo mensagens = new MensagensPorArquivo(
				ARQUIVO_TERMO_AUTORIZACAO_GARANTIA);

		String linhaImpressa = "";
		try {
			linhaImpressa = mensagens.getDescricao("TITULO");
			// Title lines are centered to the printer width before being added; the body lines are
			// added as they come from the file.
			linhaImpressa = StringUtil.centraliza(linhaImpressa, tamanhoLinha);
			linhasComprovante.add(linhaImpressa);
			linhaImpressa = mensagens.getDescricao("SUBTITULO");
			linhaImpressa = StringUtil.centraliza(linhaImpressa, tamanhoLinha);
			linhasComprovante.add(linhaImpressa); 
            linhaImpressa = mensagens.getDescricao("SUBTITULO_2");
            linhaImpressa = StringUtil.centraliza(linhaImpressa, tamanhoLinha);
            linhasComprovante.add(linhaImpressa); 
            linhaImpressa = mensagens.getDescricao("SUBTITULO_3");
            linhaImpressa = StringUtil.centraliza(linhaImpressa, tamanhoLinha);
            linhasComprovante.add(linhaImpressa); 
            linhaImpressa = mensagens.getDescricao("SUBTITULO_4");
            linhaImpressa = StringUtil.centraliza(linhaImpressa, tamanhoLinha);
            linhasComprovante.add(linhaImpressa); 
            
            linhasComprovante.add(" ");			
			verificaLimiteLinha(linhasComprovante, mensagens
					.getDescricao("LINHA_CLIENTE_1")
					+ nomeCliente
					+ mensagens.getDescricao("LINHA_CLIENTE_1_1"), tamanhoLinha);
			linhaImpressa = mensagens.getDescricao("LINHA_CLIENTE_2") + " "
					+ cpfCgcCliente
					+ mensagens.getDescricao("LINHA_CLIENTE_2_1");
			linhasComprovante.add(linhaImpressa);

			linhaImpressa = mensagens.getDescricao("LINHA_SEGURO_1");
			linhasComprovante.add(linhaImpressa); 
			linhaImpressa = mensagens.getDescricao("LINHA_SEGURO_2");
			linhasComprovante.add(linhaImpressa);
			linhaImpressa = mensagens.getDescricao("LINHA_SEGURO_3");
			linhasComprovante.add(linhaImpressa);
            linhaImpressa = mensagens.getDescricao("LINHA_SEGURO_4") + " "
					+ bilhete + ",";
            linhasComprovante.add(linhaImpressa);
            linhaImpressa = mensagens.getDescricao("LINHA_SEGURO_5");
            linhasComprovante.add(linhaImpressa);
            linhaImpressa = mensagens.getDescricao("LINHA_SEGURO_6");
            linhasComprovante.add(linhaImpressa);
            linhaImpressa = mensagens.getDescricao("LINHA_SEGURO_7");
            linhasComprovante.add(linhaImpressa);
			linhasComprovante.add(" ");

			String dataAtual = "";

			try {
				// The date is today's date from new Data(), not the movement date; if formatting
				// fails the line simply lacks the date.
				dataAtual += " "+ FormatadorDataHora.formataData(new Data(), "dd/mm/aaaa");
			} catch (Exception e) {}

			String end = (cidadeLoja + " " + ufLoja) + mensagens.getDescricao("LINHA_ASSINATURA_CIDADE")+ " " + dataAtual;
			end = StringUtil.centraliza(end,tamanhoLinha);

			verificaLimiteLinha(linhasComprovante, end, tamanhoLinha);
			linhasComprovante.add(" ");
			linhaImpressa = StringUtil.centraliza(mensagens.getDescricao("LINHA_ASSINATURA_1"), tamanhoLinha);
			linhasComprovante.add(linhaImpressa);
			// The customer name under the signature line is centered first and then wrapped if it
			// still exceeds the width.
			verificaLimiteLinha(linhasComprovante, StringUtil.centraliza(nomeCliente,tamanhoLinha), tamanhoLinha);
			linhasComprovante.add(" ");
			linhasComprovante.add(" ");

			// Keys LINHA_NOTA_1 to LINHA_NOTA_11 must all exist in the file; the first missing key
			// ends the list there.
			for (int i = 1; i <= 11; i++) {
			String linha = "LINHA_NOTA_" + i;
			linhaImpressa = mensagens.getDescricao(linha);
			linhasComprovante.add(linhaImpressa);
			}

		} catch (ExcecaoArquivoInvalido e) {
			CSIDebug.println("MicImprimeGarantiaComplementar :: ExcecaoArquivoInvalido :: " + e);
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("MicImprimeGarantiaComplementar :: ExcecaoObjetoInexistente :: " + e);
		}

        // INICIA A IMPRESSAO
        new MicIniciaCNFOuComprovante().processa(componente, evento, macroOperacao);

        // Same print sequence as the coupon: start micro-operation, lines cut to width, fiscal
        // errors logged, then finish micro-operation.
        linhaImpressa = "";
        try {
			int tamanhoMax = tamanhoLinha;
			for (int e = 0; e < linhasComprovante.size(); e++) {
				linhaImpressa = (String) linhasComprovante.get(e);
				if (linhaImpressa.length() > tamanhoMax)
					linhaImpressa = linhaImpressa.substring(0, tamanhoMax);
				imp.imprimeTexto(linhaImpressa);
				CSIDebug.println(linhaImpressa);
			}

        } catch (ExcecaoErroFiscal e) {
            CSIDebug.println("MicImprimeGarantiaComplementar :: ExcecaoErroFiscal :: " + e);
        }
        // FINALIZA A IMPRESSAO
        new MicFinalizaCNFOuComprovante().processa(componente, evento, macroOperacao);

    }  
    
}
