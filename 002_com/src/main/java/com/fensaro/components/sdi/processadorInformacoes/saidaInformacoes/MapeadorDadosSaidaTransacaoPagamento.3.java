/*
 * Fills the fields of an output layout detail (DetalheSDI) from payment-transaction data, picking
 * each field's value by the attribute path in its mask or, for non-class fields, by its external
 * name. Records arrive one at a time, each paired with its layout details in ObjetoDetalhes.
 * Values stored while a transaction is mapped (date, coupon, order document, transaction number,
 * store, PDV, operator, payment type) are reused by the item, payment and receipt records mapped
 * after it. Item records start a second store that receipt records then read. The plan discount,
 * the generic-receipt iterator and sequence, and the item counter also carry across calls on the
 * same instance.
 */
package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.paramsCTF.DadoParamsTransCTF;
import com.fensaro.info.paramsCTF.DadoParamsTransCartao;
import com.fensaro.info.paramsCTF.DadoParamsTransCorrespondenteBancario;
import com.fensaro.info.paramsCTF.DadoParamsTransCreditoDigital;
import com.fensaro.info.paramsCTF.DadoParamsTransFinanciamento;
import com.fensaro.info.paramsCTF.DadoParamsTransPagamento;
import com.fensaro.info.paramsCTF.DadoRetornoOperacaoTEF;
import com.fensaro.info.recebimentos.DadoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorDadoGenerico;
import com.fensaro.info.recebimentos.DadoRecebimentoCheque;
import com.fensaro.info.recebimentos.DadoRecebimentoGenerico;
import com.fensaro.info.recebimentos.DadoRecebimentoTEF;
import com.fensaro.info.recebimentos.DadoRecebimentoTEFCreditoMagnetico;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoConstante;
import com.fensaro.info.sdi.layouts.CampoData;
import com.fensaro.info.sdi.layouts.CampoDeSubstituicaoSDI;
import com.fensaro.info.sdi.layouts.CampoHora;
import com.fensaro.info.sdi.layouts.CampoNumericoSimples;
import com.fensaro.info.sdi.layouts.CampoTexto;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.sdi.layouts.ParDeValores;
import com.fensaro.info.sdi.layouts.Posicao;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;
import com.fensaro.info.transacoes.pagamento.DadoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.DadoInformacoesPagamentoCrediario;
import com.fensaro.info.transacoes.pagamento.DadoInformacoesPagamentoExtrato;
import com.fensaro.info.transacoes.pagamento.DadoOpcaoVetorInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento;
import com.fensaro.info.transacoes.venda.DadoInformacoesEntrega;
import com.fensaro.info.transacoes.venda.DadoItemGenerico;
import com.fensaro.info.transacoes.venda.DadoItemLido;
import com.fensaro.info.transacoes.venda.DadoItemPagamento;
import com.fensaro.info.transacoes.venda.DadoItemRegistrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.util.HashMap;

public class MapeadorDadosSaidaTransacaoPagamento
{
	/**
	 * Assigned while the tipoPagamento mask is mapped for a transaction. It takes the first
	 * payment info's type, or 4 when that info has no type. A 9 is then turned into 5 and a 10
	 * into 3, so after a transaction with type 10 this field holds 3.
	 */
	private int tipoPagamento;

	/**
	 * Par formado por um dado e os detalhes de layout usados no seu mapeamento.
	 */
	private class ObjetoDetalhes {
		/**
		 * Record to map; fazMapeamento branches on its runtime type: transaction, registered item,
		 * item payment, receipt, payment info, delivery info or generic data.
		 */
		Object objeto;
		/**
		 * Layout details for the record. fazMapeamento fills only the first entry and returns null
		 * when the array is null or empty.
		 */
		DetalheSDI[] detalhes;

		ObjetoDetalhes() {
		}

		ObjetoDetalhes(Object objeto, DetalheSDI[] detalhes) {
			setObjeto(objeto);
			setDetalhes(detalhes);
		}

		void setObjeto(Object obj) {
			objeto = obj;
		}

		Object getObjeto() {
			return objeto;
		}

		void setDetalhes(DetalheSDI[] dets) {
			detalhes = dets;
		}

		DetalheSDI[] getDetalhes() {
			return detalhes;
		}

		/**
		 * Renders the object followed by each detail's type, separated by commas. With detail
		 * types A and B the result is the object's text followed by ",A,B". A null detail array
		 * yields only the object's text, and a null object yields "null".
		 */
		public String toString() {
			String ret = getObjeto() + "";
			if (getDetalhes() != null) {
				for (int i = 0; i < getDetalhes().length; i++) {
					ret = ret + "," + getDetalhes()[i].getTipo();
				}
				return ret;
			}
			return ret;
		}
	}

	/**
	 * Plan discount taken from an item payment's receipt when valorBruto is mapped. It is
	 * subtracted from every TEF receipt valor mapped afterwards by this instance. This method only
	 * ever replaces it with a later discount; it never sets it back to null.
	 */
	CSIBigDecimal descontoPlano  = null;

	/**
	 * Operator code cached when a transaction's operator field is mapped, so other records using
	 * the same mask print it. While it is still null those records get "0".
	 */
	String codOperador = null;
	/**
	 * Receives the transaction number (numeroTransacao) when a transaction is mapped. The
	 * numeroCupom mask writes it for payment info of type 9 or 10. It starts at 0.
	 */
	int numeroCupom = 0;

	/**
	 * Realiza o mapeamento do dado passado.
	 */
	private DetalheSDI fazMapeamento(ObjetoDetalhes par) throws ExcecaoDadoInvalido, ExcecaoValorCampoInvalido	{
		  // Works in two phases. First it picks, by record type, which cached values this record
		  // may read (camposJaMapeados) and where its newly computed values go (novosCampos). Then
		  // it walks the fields of the first detail: CampoClasse fields are filled by their
		  // attribute mask, and other fields by their external name. The detail is changed in
		  // place and returned.
		  HashMap camposJaMapeados = null;
		  HashMap novosCampos = null;
		  HashMap camposRecebGenerico = null;
		  DetalheSDI detalhe = null;
		  Object dado = par.getObjeto();
		  // With no detail to fill there is nothing to map, so the record is skipped and the
		  // caller gets null.
		  if (par.getDetalhes()==null || par.getDetalhes().length==0)
		  	return detalhe; //Retornando null

		  // Only the first detail is filled; any further entries in the array are ignored.
		  detalhe = par.getDetalhes()[0];
		  // A transaction starts a fresh transaction store: camposTransacao is replaced by a new
		  // map that also serves as novosCampos. camposJaMapeados is a new empty map, so every
		  // transaction field is computed from the transaction itself and never read from a
		  // previous one.
		  if (dado instanceof DadosTransacaoPagamento) {
		    setCamposTransacao(new HashMap());
		    novosCampos = getCamposTransacao();
		    camposJaMapeados = new HashMap();
		    DadosTransacaoPagamento dadoPagamento = (DadosTransacaoPagamento)dado;
		    // Date and coupon number are stored as their Dado wrappers before any field is
		    // visited. Later records can therefore read them even when the transaction's layout
		    // has no field for them.
		    DadoData data_trans = ((DadosTransacao)dadoPagamento).getData();
		    DadoInt num_cupom = dadoPagamento.getNumeroCupom();
		    CSIDebug.println("data_trans: "+data_trans);
		    novosCampos.put("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.data",data_trans);
		    novosCampos.put("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.numeroCupom",num_cupom);
		    // The order document kept for later records comes from the first payment info only. It
		    // keeps the document number when that info's type is 4; any other or missing type
		    // stores ten zeros. Example: type 4 with document 123 stores 123, while type 2 stores
		    // 0000000000.
		    if (dadoPagamento.getInfoPagamentos() != null && dadoPagamento.getInfoPagamentos().getValor() != null){
				DadoOpcaoVetorInformacoesPagamento infoPagamento = (DadoOpcaoVetorInformacoesPagamento) dadoPagamento.getInfoPagamentos().
		    																	getValor().firstElement();
				
				DadoString num_pedido = new DadoString();
				num_pedido.setValor(infoPagamento.getValor().getNumeroDoc().getValor());
				if (num_pedido == null || infoPagamento.getValor().getTipoPagamento() == null|| infoPagamento.getValor().getTipoPagamento().getValor() != 4)
					num_pedido.setValor("0000000000");
				CSIDebug.println("this.NUM_PEDIDO = com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.numeroDoc");
				novosCampos.put("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.numeroDoc",num_pedido);
				CSIDebug.println("num_pedido: "+num_pedido);
			}else{
				// Without payment info the same ten-zero placeholder is stored, so the cached
				// numeroDoc entry exists after every mapped transaction.
				DadoString num_pedido = new DadoString();
				num_pedido.setValor("0000000000");
				novosCampos.put("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.numeroDoc",num_pedido);
				CSIDebug.println("num_pedido: "+num_pedido);
			}

    }else if(dado instanceof DadoItemRegistrado ||dado instanceof DadoItemPagamento ){
		    	// Items and item payments read the transaction store itself, not a copy. Their
		    	// values go into a new item store, which replaces whatever the previous item or
		    	// item payment left there.
		    	if(getCamposTransacao()!=null)
		    		camposJaMapeados = getCamposTransacao();
		    	else
			    	camposJaMapeados = new HashMap();
		    	this.setCamposItemPagamento(new HashMap());
		    	novosCampos = this.getCamposItemPagamento();
    }else{
		    	// Every other record reads a copy of the transaction store merged with the item
		    	// store, so it sees both the transaction values and those of the latest item
		    	// payment. When a key is in both, the item value wins because putAll runs second.
		    	if(getCamposTransacao() != null )
		    		camposJaMapeados = new HashMap(getCamposTransacao());
		    	else
		    		camposJaMapeados = new HashMap();

		    	if(getCamposItemPagamento() != null )
		    		camposJaMapeados.putAll(getCamposItemPagamento());

		    	// For these records novosCampos is a local map that no other call reads. Values
		    	// put into it are visible only within this call.
		    	novosCampos = new HashMap();
		    	if (dado instanceof DadoRecebimentoGenerico) {
			    	DadoRecebimentoGenerico recebGen = null;
			    	recebGen = (DadoRecebimentoGenerico) dado;
			    	// The generic-receipt state restarts only when a different receipt object
			    	// arrives, compared by reference. Mapping several details of the same receipt
			    	// keeps moving through its data list instead of starting over.
			    	if (getRecebimentoGenerico() == null
  		    		  || getRecebimentoGenerico() != recebGen) {
			    		setRecebimentoGenerico(recebGen);
			    		this.setSeqDadoGenerico(0);
			    		// When the new receipt has data, the shared iterator points at its list.
			    		// The conteudo mask then draws one element per field, and the chave mask
			    		// numbers those elements starting from the reset sequence of 0.
			    		if (recebGen.getDados() != null && recebGen.getDados().getValor() != null)
			    			setDadosGenericos(recebGen.getDados().getValor().iterator());
			    	}
			    	// The map returned here is used by the last branch of the loop. There,
			    	// constant fields whose external name is a key in the map receive its value as
			    	// a String.
			    	camposRecebGenerico = buscaDadosGenericos(recebGen);
		    	}
		    }
        CampoArquivo[] campos = detalhe.getListaCampo();
        CampoArquivo campoLayout = null;
        for (int i=0;i<campos.length;i++){
			campoLayout = campos[i];
			// Only CampoClasse fields are dispatched on their attribute mask. After the mask
			// chain, whether or not a branch matched, the field is flagged as mapped. Other field
			// kinds, such as constants, are handled by external name in the final else.
			if (campoLayout != null && (campoLayout instanceof CampoClasse)){
				CampoClasse campo = (CampoClasse)campoLayout;
				// The mask is the full attribute path and is compared by exact equality. The first
				// matching branch wins, and a mask that no branch knows leaves the field's value
				// untouched.
				String mascara = campo.getMascaraAtributo().getNome();
				CSIDebug.println(" ***** "+mascara);
				// For a transaction, the code comes from the first payment info: a missing type
				// becomes 4, 9 becomes 5 and 10 becomes 3. The field is written only when the
				// transaction has payment info.
				if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.tipoPagamento")){
					if (dado instanceof DadosTransacaoPagamento){
						DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento)dado;
						if (dadoTrans.getInfoPagamentos() != null && dadoTrans.getInfoPagamentos().getValor() != null){
							DadoOpcaoVetorInformacoesPagamento infoPag = (DadoOpcaoVetorInformacoesPagamento)dadoTrans.getInfoPagamentos().
									getValor().firstElement();
							if (infoPag.getValor() != null && infoPag.getValor().getTipoPagamento()!=null)
								tipoPagamento = infoPag.getValor().getTipoPagamento().getValor();
							else
								tipoPagamento = 4;
							// codigos de tipo de pagamento ajustados para o layout de saida
							if(tipoPagamento == 9)
								tipoPagamento = 5;
							// setTipoPagamento runs after the 9-to-5 step but before the 10-to-3
							// step. A type of 10 is therefore recorded as 10 while the field shows
							// 3. IDENTIF_SAP later compares the recorded value with 2.
							setTipoPagamento(tipoPagamento);
							if(tipoPagamento == 10)
								tipoPagamento = 3;
							CSIBigDecimal tpPagto = new CSIBigDecimal(tipoPagamento+"");
							((CampoNumericoSimples)campo).setValor(tpPagto);
					   }
					}else if(dado instanceof DadoInformacoesPagamento){
						 DadoInformacoesPagamento dadoInfoPgto = (DadoInformacoesPagamento)dado;
					     // For a payment info record the type is converted per record: 9 becomes
					     // 5, 10 is resolved through the extract parameters, and other types go
					     // out unchanged. Without a type the field is left alone.
					     if(dadoInfoPgto.getTipoPagamento()!=null){
					    	 int tp = dadoInfoPgto.getTipoPagamento().getValor();
					    	 dadoInfoPgto.getNumeroDoc().getValor();
					    	 CSIDebug.println( " Tipo Pagamento ::  "+tp);
					    	 if(tp==9)
					    		tp = 5;
					    	 // Type 10 stays 10 only for an extract with correspondent-bank
					    	 // parameters whose document type is some other letter. Document type
					    	 // C gives 3 and T gives 2, ignoring case. A missing document type,
					    	 // other parameters or a non-extract record give 0. Example:
					    	 // tipoDocumento "t" yields 2.
					    	 if(tp == 10){
						    	    if (dado instanceof DadoInformacoesPagamentoExtrato){
										DadoInformacoesPagamentoExtrato dadoInfoPgtoCB = (DadoInformacoesPagamentoExtrato)dado;
						    	    	if ((dadoInfoPgtoCB.getParamTrans()!=null)&&
													(dadoInfoPgtoCB.getParamTrans() instanceof DadoParamsTransCorrespondenteBancario)){
										     DadoParamsTransCorrespondenteBancario dadoParams = (DadoParamsTransCorrespondenteBancario) dadoInfoPgtoCB.getParamTrans();
										     if ((dadoParams.getTipoDocumento() != null) && (dadoParams.getTipoDocumento().getValor() != null)){
												 if ( dadoParams.getTipoDocumento().getValor().equalsIgnoreCase("C") ){
					 						 				tp = 3;
					 						 			}else if ( dadoParams.getTipoDocumento().getValor().equalsIgnoreCase("T") ){
													    tp = 2;
												    }
											 }else
												 tp = 0;
										}else
											tp = 0;
					    	    }else{
								    tp = 0;
								}
					    	}
					    	CSIBigDecimal tpPagto = new CSIBigDecimal(tp+"");
					    	((CampoNumericoSimples)campo).setValor(tpPagto);
					    }
					}
				}else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.dataPagamento")){
					// A transaction takes the first payment info's payment date, or the field's
					// default string when that date is absent. A payment info record sets the date
					// only when it is present and otherwise leaves the field as it was.
					if (dado instanceof DadosTransacaoPagamento){
						DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento)dado;
						if (dadoTrans.getInfoPagamentos() != null && dadoTrans.getInfoPagamentos().getValor() != null){
							DadoOpcaoVetorInformacoesPagamento infoPag = (DadoOpcaoVetorInformacoesPagamento)dadoTrans.getInfoPagamentos().
									getValor().firstElement();
							if (infoPag.getValor() != null && infoPag.getValor().getDataPagamento() != null && infoPag.getValor().getDataPagamento().getValor() != null)
								((CampoData)campo).setValor((Data)infoPag.getValor().getDataPagamento().getValor());
							else
								((CampoData)campo).setValorString(((CampoData)campo).getValorDefault());
						}
					}else if(dado instanceof DadoInformacoesPagamento){
					     DadoInformacoesPagamento dadoInfoPgto = (DadoInformacoesPagamento)dado;
					     if(dadoInfoPgto.getDataPagamento()!=null && dadoInfoPgto.getDataPagamento().getValor() != null)
						  ((CampoData)campo).setValor((Data)dadoInfoPgto.getDataPagamento().getValor());
					}
				}else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.dataCredito")){
					// For a transaction, the credit date falls back to the payment date and then
					// to the field default. A payment info record has no payment-date fallback: a
					// missing credit date goes straight to the default.
					if (dado instanceof DadosTransacaoPagamento){
						DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento)dado;
						if (dadoTrans.getInfoPagamentos() != null && dadoTrans.getInfoPagamentos().getValor() != null){
							DadoOpcaoVetorInformacoesPagamento infoPag = (DadoOpcaoVetorInformacoesPagamento)dadoTrans.getInfoPagamentos().
							getValor().firstElement();
							if (infoPag.getValor() != null && infoPag.getValor().getDataCredito()!=null && infoPag.getValor().getDataCredito().getValor() != null)
								((CampoData)campo).setValor((Data)infoPag.getValor().getDataCredito().getValor());
							else if (dadoTrans.getInfoPagamentos() != null && dadoTrans.getInfoPagamentos().getValor() != null){
							DadoOpcaoVetorInformacoesPagamento infoPagto = (DadoOpcaoVetorInformacoesPagamento)dadoTrans.getInfoPagamentos().
							getValor().firstElement();
							if (infoPagto.getValor() != null && infoPagto.getValor().getDataPagamento()!=null && infoPagto.getValor().getDataPagamento().getValor() != null)
								((CampoData)campo).setValor((Data)infoPagto.getValor().getDataPagamento().getValor());
							else
								((CampoData)campo).setValorString(((CampoData)campo).getValorDefault());
							}
						}
					}else if(dado instanceof DadoInformacoesPagamento) {
					     DadoInformacoesPagamento dadoInfoPgto = (DadoInformacoesPagamento)dado;
					     if(dadoInfoPgto.getDataCredito()!=null && dadoInfoPgto.getDataCredito().getValor()!=null)
						  ((CampoData)campo).setValor((Data)dadoInfoPgto.getDataCredito().getValor());
					     else
					     	((CampoData)campo).setValorString(((CampoData)campo).getValorDefault());
					}
				}else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.numeroDoc")){
					// Three sources, in order. A transaction uses its first payment info, or an
					// empty string if the number is absent. A payment info record uses its own
					// number and stays unchanged if it is absent. Any other record uses the order
					// document cached when the transaction was mapped.
					if (dado instanceof DadosTransacaoPagamento){
						DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento)dado;
						if (dadoTrans.getInfoPagamentos() != null && dadoTrans.getInfoPagamentos().getValor() != null){
							DadoOpcaoVetorInformacoesPagamento infoPag = (DadoOpcaoVetorInformacoesPagamento)dadoTrans.getInfoPagamentos().
									getValor().firstElement();
							if(infoPag.getValor() != null && infoPag.getValor().getNumeroDoc() != null && infoPag.getValor().getNumeroDoc().getValor() != null)
								((CampoTexto)campo).setValor(infoPag.getValor().getNumeroDoc().getValor());
							else
								((CampoTexto)campo).setValor("");
						}
					}else if(dado instanceof DadoInformacoesPagamento){
					     DadoInformacoesPagamento dadoInfoPgto = (DadoInformacoesPagamento)dado;
					     if(dadoInfoPgto.getNumeroDoc()!=null && dadoInfoPgto.getNumeroDoc().getValor()!=null)
						((CampoTexto)campo).setValor(dadoInfoPgto.getNumeroDoc().getValor());
					}else if(camposJaMapeados.containsKey("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.numeroDoc")){
							// The cached value is the DadoString built when the transaction was
							// mapped. It may hold the ten-zero placeholder rather than a real
							// document number.
							DadoString pedido = (DadoString)camposJaMapeados.get("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.numeroDoc");
							CSIDebug.println("pedido.getValor() : "+pedido.getValor());
							((CampoTexto)campo).setValor(pedido.getValor());
					}
				}else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.numeroCliente")){
					// A transaction writes an empty string when the client number is missing. A
					// payment info record writes the field's default value instead.
					if (dado instanceof DadosTransacaoPagamento){
						DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento)dado;
						if (dadoTrans.getInfoPagamentos() != null && dadoTrans.getInfoPagamentos().getValor() != null){
							DadoOpcaoVetorInformacoesPagamento infoPag = (DadoOpcaoVetorInformacoesPagamento)dadoTrans.getInfoPagamentos().
									getValor().firstElement();
							if (infoPag.getValor() != null && infoPag.getValor().getNumeroCliente() != null && infoPag.getValor().getNumeroCliente().getValor() != null)
								((CampoTexto)campo).setValor(infoPag.getValor().getNumeroCliente().getValor());
							else
								((CampoTexto)campo).setValor("");
						}
					}else if(dado instanceof DadoInformacoesPagamento){
					     DadoInformacoesPagamento dadoInfoPgto = (DadoInformacoesPagamento)dado;
					     if(dadoInfoPgto.getNumeroCliente()!=null && dadoInfoPgto.getNumeroCliente().getValor()!=null)
						     ((CampoTexto)campo).setValor(dadoInfoPgto.getNumeroCliente().getValor());
					    else
						     ((CampoTexto)campo).setValor(campo.getValorDefault());
					}
				}else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.valorPagamento")){
					// A transaction whose first info has no payment value writes zero. A payment
					// info record without one keeps the field's existing value.
					if (dado instanceof DadosTransacaoPagamento){
						DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento)dado;
						if (dadoTrans.getInfoPagamentos() != null && dadoTrans.getInfoPagamentos().getValor() != null){
							DadoOpcaoVetorInformacoesPagamento infoPag = (DadoOpcaoVetorInformacoesPagamento)dadoTrans.getInfoPagamentos().
									getValor().firstElement();
							if (infoPag.getValor() != null && infoPag.getValor().getValorPagamento() != null && infoPag.getValor().getValorPagamento().getValor() != null)
								((CampoNumericoSimples)campo).setValor(infoPag.getValor().getValorPagamento().getValor());
							else
								((CampoNumericoSimples)campo).setValor(com.fensaro.util.CSIBigDecimal.ZERO);
						}
					}else if(dado instanceof DadoInformacoesPagamento){
					     DadoInformacoesPagamento dadoInfoPgto = (DadoInformacoesPagamento)dado;
					     if(dadoInfoPgto.getValorPagamento()!=null && dadoInfoPgto.getValorPagamento().getValor()!=null)
						     ((CampoNumericoSimples)campo).setValor(dadoInfoPgto.getValorPagamento().getValor());
					}
				}else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.valorTarifa")){
					// Same rule as the payment value: zero for a transaction lacking the fee, no
					// change for a payment info record lacking it.
					if (dado instanceof DadosTransacaoPagamento){
						DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento)dado;
						if (dadoTrans.getInfoPagamentos() != null && dadoTrans.getInfoPagamentos().getValor() != null){
							DadoOpcaoVetorInformacoesPagamento infoPag = (DadoOpcaoVetorInformacoesPagamento)dadoTrans.getInfoPagamentos().
									getValor().firstElement();
							if (infoPag.getValor() != null && infoPag.getValor().getValorTarifa() != null && infoPag.getValor().getValorTarifa().getValor() != null)
								((CampoNumericoSimples)campo).setValor(infoPag.getValor().getValorTarifa().getValor());
							else
								((CampoNumericoSimples)campo).setValor(com.fensaro.util.CSIBigDecimal.ZERO);
						}
					}else if(dado instanceof DadoInformacoesPagamento){
					     DadoInformacoesPagamento dadoInfoPgto = (DadoInformacoesPagamento)dado;
					     if(dadoInfoPgto.getValorTarifa()!=null && dadoInfoPgto.getValorTarifa().getValor()!=null)
						     ((CampoNumericoSimples)campo).setValor(dadoInfoPgto.getValorTarifa().getValor());
					}
				}else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.chaveOperador.chaveString.valor")){
					// Only a ChaveString key is used; any other key kind leaves both the field and
					// the cache unchanged. A null string inside the key is replaced by the field
					// default before it is written and cached.
					if (dado instanceof DadosTransacaoPagamento){
						DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento)dado;
						if (((DadosTransacaoComOperador)dadoTrans).getChaveOperador() != null && ((DadosTransacaoComOperador)dadoTrans).getChaveOperador().getValor() != null){
							if (((DadosTransacaoComOperador)dadoTrans).getChaveOperador().getValor() instanceof ChaveString){
								ChaveString codOperador = (ChaveString)((DadosTransacaoComOperador)dadoTrans).getChaveOperador().getValor();
								String codOp = codOperador.getValor();
								if (codOp == null)
									codOp = ((CampoTexto)campo).getValorDefault();
								((CampoTexto)campo).setValor(codOp);
								// The cached code, which may be the field default, is what every
								// later non-transaction record on this mask receives.
								this.codOperador = codOp;
							}
						}
					}else if(this.codOperador!=null)
								((CampoTexto)campo).setValor(this.codOperador);
					     else
					     		((CampoTexto)campo).setValor("0");
				}else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.agArrecadadora")){
					// A transaction whose first info has no collecting agency writes an empty
					// string. A payment info record lacking it leaves the field unchanged.
					if (dado instanceof DadosTransacaoPagamento){
						DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento)dado;
						if (dadoTrans.getInfoPagamentos() != null && dadoTrans.getInfoPagamentos().getValor() != null){
							DadoOpcaoVetorInformacoesPagamento infoPag = (DadoOpcaoVetorInformacoesPagamento)dadoTrans.getInfoPagamentos().
									getValor().firstElement();
							if (infoPag.getValor() != null && infoPag.getValor().getAgArrecadadora() != null && infoPag.getValor().getAgArrecadadora().getValor() != null)
								((CampoTexto)campo).setValor(infoPag.getValor().getAgArrecadadora().getValor());
							else
								((CampoTexto)campo).setValor("");
						}
					}else if(dado instanceof DadoInformacoesPagamento){
					     DadoInformacoesPagamento dadoInfoPgto = (DadoInformacoesPagamento)dado;
					     if(dadoInfoPgto.getAgArrecadadora()!=null && dadoInfoPgto.getAgArrecadadora().getValor()!=null)
						     ((CampoTexto)campo).setValor(dadoInfoPgto.getAgArrecadadora().getValor());
					}
				}else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.dataVencimento")){
					// The masks from due date through crediario installment value are filled only
					// from the record's own payment info. The field stays unchanged when the
					// record is of another type or the value is missing.
					if (dado instanceof DadoInformacoesPagamento){
						DadoInformacoesPagamento dadoInfoPgto = (DadoInformacoesPagamento)dado;
						if(dadoInfoPgto.getDataVencimento()!=null && dadoInfoPgto.getDataVencimento().getValor()!=null)
						     ((CampoData)campo).setValor((Data)dadoInfoPgto.getDataVencimento().getValor());
					}
				}else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.empresaCreditada")){
					if (dado instanceof DadoInformacoesPagamento){
						DadoInformacoesPagamento dadoInfoPgto = (DadoInformacoesPagamento)dado;
						if(dadoInfoPgto.getEmpresaCreditada()!=null && dadoInfoPgto.getEmpresaCreditada().getValor() != null)
							((CampoTexto)campo).setValor(dadoInfoPgto.getEmpresaCreditada().getValor());
					}
				}else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.formaArrecadacao")){
					if (dado instanceof DadoInformacoesPagamento){
						DadoInformacoesPagamento dadoInfoPgto = (DadoInformacoesPagamento)dado;
						if(dadoInfoPgto.getFormaArrecadacao()!=null && dadoInfoPgto.getFormaArrecadacao().getValor()!=null)
								((CampoTexto)campo).setValor(dadoInfoPgto.getFormaArrecadacao().getValor());
				    }
                }else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.mac")){
					// The decimal is built from the string form of the mac value, so an integer
					// 345 is written as 345.
					if (dado instanceof DadoInformacoesPagamento){
						DadoInformacoesPagamento dadoInfoPgto = (DadoInformacoesPagamento)dado;
						if(dadoInfoPgto.getMac()!=null)
							((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(dadoInfoPgto.getMac().getValor()+""));
				   }
				}else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.DadoInformacoesPagamentoCrediario.valor.valorParcela")){
					if (dado instanceof DadoInformacoesPagamentoCrediario){
                                                DadoInformacoesPagamentoCrediario dadoInfoPgto = (DadoInformacoesPagamentoCrediario)dado;
                                                if(dadoInfoPgto.getValorParcela()!=null&& dadoInfoPgto.getValorParcela().getValor()!=null)
                                                     ((CampoNumericoSimples)campo).setValor(dadoInfoPgto.getValorParcela().getValor());
                                        }
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.numeroTransacao")) {
				    // Cache first: once a transaction is mapped, its number sits in the
				    // transaction store, so later records write the same value. Example:
				    // transaction number 57 writes 57, caches it and sets numeroCupom to 57; an
				    // item payment mapped next reads 57 from the cache. The transaction itself
				    // always takes the second path, because its camposJaMapeados starts empty.
				    if (camposJaMapeados.containsKey("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.numeroTransacao")) {
				    	CSIBigDecimal nsuTrans = (CSIBigDecimal) camposJaMapeados.get("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.numeroTransacao");
						((CampoNumericoSimples) campo).setValor(nsuTrans);
					} else if (dado instanceof DadosTransacaoPagamento) {
						DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento) dado;
						if (((DadosTransacao)dadoTrans).getNumeroTransacao() != null) {
							int nsuTrans = ((DadosTransacao)dadoTrans).getNumeroTransacao().getValor();
							CSIBigDecimal csiBigDec = new CSIBigDecimal("" + nsuTrans);
							((CampoNumericoSimples) campo).setValor(csiBigDec);
							novosCampos.put("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.numeroTransacao", csiBigDec);
							this.numeroCupom = nsuTrans;
						}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.numeroPDV")) {
					// PDV and store code follow the same cache-first pattern as the transaction
					// number. The plain String is cached only when it is non-null. Records of
					// other types with nothing cached leave the field unchanged.
					if (camposJaMapeados.containsKey("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.numeroPDV")) {
					    String numComp = (String )camposJaMapeados.get("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.numeroPDV");
						((CampoTexto) campo).setValor(numComp);
					} else if (dado instanceof DadosTransacaoPagamento) {
						DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento) dado;
						if (((DadosTransacao)dadoTrans).getNumeroPDV() != null) {
							String  numComp = ((DadosTransacao)dadoTrans).getNumeroPDV().getValor();
							if ( numComp != null){
								((CampoTexto) campo).setValor(numComp);
								novosCampos.put("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.numeroPDV", numComp);
							}
						}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.codigoLoja")) {
					// The store code is cached under its own key, so an item or receipt layout
					// prints the store of the transaction mapped before it.
					if (camposJaMapeados.containsKey("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.codigoLoja")) {
					    String codLoja = (String)camposJaMapeados.get("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.codigoLoja");
						((CampoTexto) campo).setValor(codLoja);
					} else if (dado instanceof DadosTransacaoPagamento) {
						DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento) dado;
						if (((DadosTransacao)dadoTrans).getCodigoLoja() != null) {
							String codLoja = ((DadosTransacao)dadoTrans).getCodigoLoja().getValor();
							if ( codLoja != null){
								((CampoTexto) campo).setValor(codLoja);
								novosCampos.put("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.codigoLoja", codLoja);
							}
						}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.identificacaoPessoa.valor.codigo")) {
					// Builds a 20-character cheque identity: the code completed with zeros to 18
					// characters, followed by the check digit completed to 2. A missing code or
					// digit is replaced by "0" before completion. Without any identification, the
					// whole field is "0" completed to 20.
					if (dado instanceof DadoRecebimentoCheque) {
						DadoRecebimentoCheque dadoRec = (DadoRecebimentoCheque)dado;
						String codigo = "";
						if ((dadoRec.getIdentificacaoPessoa()!= null) && (dadoRec.getIdentificacaoPessoa().getValor() != null)){
							codigo = ((Codigo)dadoRec.getIdentificacaoPessoa().getValor()).getCodigo();
							String dv = ((Codigo)dadoRec.getIdentificacaoPessoa().getValor()).getDigitoVerificador();
							if (codigo != null) {
								codigo = StringUtil.completeStringZERO(codigo, 18);
							} else
								codigo = StringUtil.completeStringZERO("0", 18);
							if (dv != null) {
								codigo += StringUtil.completeStringZERO(dv, 2);
							} else
								codigo += StringUtil.completeStringZERO("0", 2);
						} else
							codigo = StringUtil.completeStringZERO("0", 20);
						((CampoTexto)campo).setValor(codigo);
			   		}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.eventos.DadoItemRegistrado.eventoTransacao.item.numeroSequencial")) {
					// Writes the item's sequence number. For the NRO_ITEM_SAP field, a sequence of
					// 0 is replaced by the sequencialAutoServicoSAP counter, which then advances.
					// With the counter at 7, three items with sequence 0 get 7, 8 and 9, leaving
					// the counter at 10. Missing item data writes zero.
					if (dado instanceof DadoItemRegistrado) {
                        DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;
						if ((dadoItem.getItem() != null)&& (dadoItem.getItem().getNumeroSequencial() != null)) {
							String seqProd = dadoItem.getItem().getNumeroSequencial().getValor()+"";
							if (seqProd != null){
								if (((CampoArquivo)campo).getNomeExterno().equals("NRO_ITEM_SAP")){
									if(seqProd.equals("0")){
										String sequencialAS = getSequencialAutoServicoSAP()+"";
										CSIBigDecimal csiBigDecSeq = new CSIBigDecimal(sequencialAS);
										((CampoNumericoSimples)campo).setValor(csiBigDecSeq);
										this.setSequencialAutoServicoSAP(this.getSequencialAutoServicoSAP() +1);
									}else{
									    CSIBigDecimal csiBigDecSeq = new CSIBigDecimal(seqProd);
									    ((CampoNumericoSimples)campo).setValor(csiBigDecSeq);
									}
								} else {
								    CSIBigDecimal csiBigDecSeq = new CSIBigDecimal(seqProd);
								    ((CampoNumericoSimples)campo).setValor(csiBigDecSeq);
								}
							}
						} else {
							((CampoNumericoSimples)campo).setValor(CSIBigDecimal.ZERO);
						}
			   		}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.eventos.DadoItemRegistrado.eventoTransacao.item.produto.codigoExterno")) {
					// Item product fields (external code, automation code, quantity, price, total,
					// discount) are written only for a registered item and only when the value is
					// present. Otherwise the field keeps its prior value.
					if (dado instanceof DadoItemRegistrado) {
                        DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;
						if ((dadoItem.getItem() != null)&& (dadoItem.getItem().getProduto() != null) && (dadoItem.getItem().getProduto().getCodigoExterno() != null)) {
							String codProd = dadoItem.getItem().getProduto().getCodigoExterno().getValor();
							if (codProd != null){
								((CampoTexto)campo).setValor(codProd);
							}
						}
			   		}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemRegistrado.eventoTransacao.item.produto.codigoAutomacao")) {
					if (dado instanceof DadoItemRegistrado) {
                        DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;
						if ((dadoItem.getItem() != null)&& (dadoItem.getItem().getProduto() != null) && (dadoItem.getItem().getProduto().getCodigoAutomacao() != null)&&
						   (dadoItem.getItem().getProduto().getCodigoAutomacao().getValor() != null)) {
							String codAutomProd = dadoItem.getItem().getProduto().getCodigoAutomacao().getValor();
							if (codAutomProd != null){
								((CampoTexto)campo).setValor(codAutomProd);
							}
						}
			   		}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.eventos.DadoItemRegistrado.eventoTransacao.DadoChaveString.vendedor.chaveString.valor")) {
					// The salesperson key is cast to ChaveString without a type check, so the item
					// is expected to carry a string key here.
					if (dado instanceof DadoItemRegistrado) {
                        DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;
						if (((DadoItemLido)dadoItem).getVendedor() != null) {
							ChaveString chaveVend = (ChaveString)((DadoItemLido)dadoItem).getVendedor().getValor();
							if (chaveVend != null) {
								String codVend = chaveVend.getValor();
								if (codVend != null){
									((CampoTexto)campo).setValor(codVend);
								}
							}
						}
			   		}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.eventos.DadoItemRegistrado.eventoTransacao.item.quantidade")) {
					// Quantity, price, total and discount are read through DadoItemGenerico, so
					// the item inside the record is expected to be of that type.
					if (dado instanceof DadoItemRegistrado) {
                        DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;
						if ((dadoItem.getItem() != null) && (((DadoItemGenerico)dadoItem.getItem()).getQuantidade() != null)) {
							CSIBigDecimal qtd = ((DadoItemGenerico)dadoItem.getItem()).getQuantidade().getValor();
							if (qtd != null){
								((CampoNumericoSimples)campo).setValor(qtd);
							}
						}
			   		}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.eventos.DadoItemRegistrado.eventoTransacao.item.precoPraticado")) {
					if (dado instanceof DadoItemRegistrado) {
                        DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;
						if ((dadoItem.getItem() != null) && (((DadoItemGenerico)dadoItem.getItem()).getPrecoPraticado() != null)) {
							CSIBigDecimal preco = ((DadoItemGenerico)dadoItem.getItem()).getPrecoPraticado().getValor();
							if (preco != null){
								((CampoNumericoSimples)campo).setValor(preco);
							}
						}
			   		}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.eventos.DadoItemRegistrado.eventoTransacao.item.valorTotal")) {
					if (dado instanceof DadoItemRegistrado) {
                        DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;
						if ((dadoItem.getItem() != null) && (((DadoItemGenerico)dadoItem.getItem()).getValorTotal() != null)) {
							CSIBigDecimal valTotal = ((DadoItemGenerico)dadoItem.getItem()).getValorTotal().getValor();
							if (valTotal != null){
								((CampoNumericoSimples)campo).setValor(valTotal);
							}
						}
			   		}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.eventos.DadoItemRegistrado.eventoTransacao.item.desconto")) {
					if (dado instanceof DadoItemRegistrado) {
                        DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;
						if ((dadoItem.getItem() != null) && (((DadoItemGenerico)dadoItem.getItem()).getDesconto() != null)){
							CSIBigDecimal valDesc = ((DadoItemGenerico)dadoItem.getItem()).getDesconto().getValor();
							if (valDesc != null){
								((CampoNumericoSimples)campo).setValor(valDesc);
							}
						}
			   		}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.eventos.DadoItemRegistrado.eventoTransacao.valorTributado")) {
					// Taxed value and commission are read from the registered item record itself,
					// not from the item inside it.
					if (dado instanceof DadoItemRegistrado) {
                        DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;
						if (dadoItem.getValorTributado() != null){
							CSIBigDecimal valTrib = dadoItem.getValorTributado().getValor();
							if (valTrib != null){
								((CampoNumericoSimples)campo).setValor(valTrib);
							}
						}
			   		}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.eventos.DadoItemRegistrado.eventoTransacao.valorComissao")) {
                                        if (dado instanceof DadoItemRegistrado) {
					    DadoItemRegistrado dadoItem = (DadoItemRegistrado)dado;
						if (((DadoItemLido)dadoItem).getValorComissao() != null){
							CSIBigDecimal valComissao = ((DadoItemLido)dadoItem).getValorComissao().getValor();
							if (valComissao != null){
								((CampoNumericoSimples)campo).setValor(valComissao);
							}
						}
			   		}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.seqRecebimento")   ||
					     mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.recebimento.seqRecebimento") ||
					     mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.seqRecebimento")) {
						// Three mask spellings share this branch, and the mask string itself is
						// the cache key. A value cached under one spelling is found only by a
						// field using the same spelling. The item payment computes its receipt
						// sequence and caches it in the item store, where the receipt records
						// mapped next find it.
						String seqAtual =  mascara;
						if (camposJaMapeados.containsKey(seqAtual)) {
							CSIBigDecimal seqForma = (CSIBigDecimal)camposJaMapeados.get(seqAtual);
							((CampoNumericoSimples)campo).setValor(seqForma);
						} else if (dado instanceof DadoItemPagamento) {
                                      DadoItemPagamento dadoItemPg = (DadoItemPagamento)dado;
                                      if ((dadoItemPg.getRecebimento())!=null){
										int seq = dadoItemPg.getRecebimento().getSeqRecebimento();
										CSIBigDecimal seqForma = new CSIBigDecimal(""+seq);
										((CampoNumericoSimples)campo).setValor(seqForma);
										novosCampos.put(mascara,seqForma);
									}
                        }

               } else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.recebimento.DadoChaveInteira.formaRecebimentoAssociada.chaveInteira.valor")) {
					// The associated receipt form goes into either a numeric field or a
					// substitution field (as text), using the same cache-first rule. An item
					// payment caches the code in the item store for the receipts that follow it.
					if (camposJaMapeados.containsKey("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.recebimento.DadoChaveInteira.formaRecebimentoAssociada.chaveInteira.valor")) {
						CSIBigDecimal codForma = (CSIBigDecimal)camposJaMapeados.get("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.recebimento.DadoChaveInteira.formaRecebimentoAssociada.chaveInteira.valor");
						if (campo instanceof CampoNumericoSimples)
							((CampoNumericoSimples)campo).setValor(codForma);
						else if(campo instanceof CampoDeSubstituicaoSDI)
							((CampoDeSubstituicaoSDI)campo).setValor(codForma+"");
					} else if (dado instanceof DadoItemPagamento) {
                        DadoItemPagamento dadoItemPg = (DadoItemPagamento)dado;
						if (dadoItemPg.getRecebimento() != null &&
							dadoItemPg.getRecebimento().getFormaRecebimentoAssociada() != null) {
							Chave   chaveForma = dadoItemPg.getRecebimento().getFormaRecebimentoAssociada().getValor();
							// Only integer keys are used; a key of another kind leaves both the
							// field and the cache untouched.
							if ((chaveForma != null)&&(chaveForma instanceof ChaveInteira)) {
								int cod = ((ChaveInteira)chaveForma).getValor();
								CSIBigDecimal codForma = new CSIBigDecimal(""+cod);
								if (campo instanceof CampoNumericoSimples)
									((CampoNumericoSimples)campo).setValor(codForma);
								else if(campo instanceof CampoDeSubstituicaoSDI)
									((CampoDeSubstituicaoSDI)campo).setValor(codForma+"");
						    	novosCampos.put("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.recebimento.DadoChaveInteira.formaRecebimentoAssociada.chaveInteira.valor",codForma);
							}
						}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.recebimento.planoUtilizado")) {
					// The plan code follows the cache-first rule. An item payment without a plan
					// leaves the field unchanged and caches nothing, so the receipts after it find
					// no plan.
					if (camposJaMapeados.containsKey("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.recebimento.planoUtilizado")) {
						CSIBigDecimal codPlano = (CSIBigDecimal)camposJaMapeados.get("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.recebimento.planoUtilizado");
						((CampoNumericoSimples)campo).setValor(codPlano);
					} else if (dado instanceof DadoItemPagamento) {
                        DadoItemPagamento dadoItemPg = (DadoItemPagamento)dado;
						if (dadoItemPg.getRecebimento() != null) {
							DadoInt cod = dadoItemPg.getRecebimento().getPlanoUtilizado();
							if(cod != null) {
								int codPlano = cod.getValor();
								CSIBigDecimal codigoPlano = new CSIBigDecimal(""+codPlano);
								((CampoNumericoSimples)campo).setValor(codigoPlano);
								novosCampos.put("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.recebimento.planoUtilizado",codigoPlano);
							}
						}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.recebimento.valorBruto")) {
					// The gross value is written net of the receipt discount, and the discount is
					// kept in descontoPlano for TEF receipts. Example: gross 100.00 with discount
					// 10.00 writes and caches 90.00 and sets descontoPlano to 10.00. A TEF receipt
					// of 100.00 mapped later then writes 90.00.
					if (camposJaMapeados.containsKey("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.recebimento.valorBruto")) {
						CSIBigDecimal valorPago = (CSIBigDecimal)camposJaMapeados.get("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.recebimento.valorBruto");
						((CampoNumericoSimples)campo).setValor(valorPago);
					} else if (dado instanceof DadoItemPagamento) {
                        DadoItemPagamento dadoItemPg = (DadoItemPagamento)dado;
						if (dadoItemPg.getRecebimento() != null &&
							dadoItemPg.getRecebimento().getValorBrutoMoedaUtilizada() != null) {
							CSIBigDecimal valorPago = dadoItemPg.getRecebimento().getValorBrutoMoedaUtilizada().getValor();
							if ((dadoItemPg.getRecebimento()) != null &&
								(dadoItemPg.getRecebimento()).getDesconto() != null &&
								(dadoItemPg.getRecebimento()).getDesconto().getValor() != null &&
	                            (dadoItemPg.getRecebimento()).getDesconto().getValor().toString() != null ){
									valorPago = valorPago.subtract((dadoItemPg.getRecebimento()).getDesconto().getValor());
									descontoPlano = new CSIBigDecimal((dadoItemPg.getRecebimento()).getDesconto().getValor().toString());
							}
							if (valorPago != null) {
								((CampoNumericoSimples)campo).setValor(valorPago);
								novosCampos.put("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.recebimento.valorBruto",valorPago);
							}
						}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoGenerico.recebimento.dados.valor.DadoString.conteudo.valor")) {
					// Each conteudo field consumes the next element of the current generic
					// receipt's data list, so a detail with two conteudo fields takes two
					// elements. String, integer and date contents are turned into text; any other
					// content kind writes null.
					if (this.getDadosGenericos() != null && this.getDadosGenericos().hasNext()) {
						DadoOpcaoVetorDadoGenerico opDadoGenerico = (DadoOpcaoVetorDadoGenerico) this.getDadosGenericos().next();
						DadoGenerico dadoGenerico = opDadoGenerico.getValor();
						if (dadoGenerico != null) {
							String valor = null;
							Dado dadoGen = dadoGenerico.getConteudo();
							if (dadoGen instanceof DadoString) {
								valor = ((DadoString)dadoGen).getValor();
							} else if (dadoGen instanceof DadoInt) {
								valor = ((DadoInt)dadoGen).getValor()+ "";
							} else if (dadoGen instanceof DadoData) {
								valor = ((DadoData)dadoGen).getValor().dataToString();
							}
							((CampoTexto)campo).setValor(valor);
						}
					} else if (dado instanceof DadoGenerico) {
						// When the iterator is absent or exhausted and the record is itself a
						// DadoGenerico, its own content is converted the same way.
						String valor = null;
						Dado dadoGen = ((DadoGenerico)dado).getConteudo();
						if (dadoGen instanceof DadoString) {
							valor = ((DadoString)dadoGen).getValor();
						} else if (dadoGen instanceof DadoInt) {
							valor = ((DadoInt)dadoGen).getValor()+ "";
						} else if (dadoGen instanceof DadoData) {
							valor = ((DadoData)dadoGen).getValor().dataToString();
						}
						((CampoTexto)campo).setValor(valor);
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoGenerico.recebimento.dados.valor.chave")) {
						// Each chave field raises the sequence before writing it. After a new
						// generic receipt the first key is 1, the second 2, and so on. The count
						// carries across details until another receipt object resets it to 0.
						this.setSeqDadoGenerico(this.getSeqDadoGenerico()+1);
						((CampoTexto)campo).setValor(new StringBuffer(this.getSeqDadoGenerico()+"").toString());
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoGenerico.recebimento.codigo")) {
						// Writes the code of the current generic receipt, or 0 when there is none
						// or it has no code. That receipt is the one last seen by this instance,
						// not necessarily the record being mapped.
						int numSeqRecGen = 0;
						if (getRecebimentoGenerico() != null &&
							((DadoDadosRecebimento)getRecebimentoGenerico()).getCodigo() != null) {
							numSeqRecGen = ((DadoDadosRecebimento)getRecebimentoGenerico()).getCodigo().getValor();

						}
						((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(""+numSeqRecGen));
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoGenerico.recebimento.data")) {
					// Date chain: first the current generic receipt's date, then the entry cached
					// under the transaction date key, and finally a fixed fallback Data.
					Data dataRecbGenr =null;
					if ((getRecebimentoGenerico() != null) &&
						 (((DadoDadosRecebimento)getRecebimentoGenerico()).getData() != null) &&
						 (((DadoDadosRecebimento)getRecebimentoGenerico()).getData().getValor() != null)){
						dataRecbGenr = ((DadoDadosRecebimento)getRecebimentoGenerico()).getData().getValor();
						((CampoData)campo).setValor(dataRecbGenr);
					} else if (camposJaMapeados.containsKey("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.data")) {
					    Data data = (Data)camposJaMapeados.get("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.data");
					    if (data != null)
							((CampoData)campo).setValor(data);
					} else {
						// The Data constructor declares day, month and year exceptions. They are
						// caught and ignored; if one were thrown, the field would keep its earlier
						// value.
						try {
							((CampoData)campo).setValor(new Data(1, 1, 1970));
						} catch (ExcecaoDiaInvalido local) {
						} catch (ExcecaoMesInvalido local) {
						} catch (ExcecaoAnoInvalido local) {}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoGenerico.recebimento.valor")) {
					// Value chain: first the current generic receipt's value, then the cached
					// item-payment gross value (already net of discount), and finally the field
					// default parsed as a decimal.
					if ((getRecebimentoGenerico() != null) &&
						(((DadoDadosRecebimento)getRecebimentoGenerico()).getValor() != null) &&
						(((DadoDadosRecebimento)getRecebimentoGenerico()).getValor().getValor() != null)) {
						CSIBigDecimal valorRecbGenr = ((DadoDadosRecebimento)getRecebimentoGenerico()).getValor().getValor();
						((CampoNumericoSimples)campo).setValor(valorRecbGenr);
					} else if (camposJaMapeados.containsKey("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.recebimento.valorBruto")) {
						CSIBigDecimal valorRecbGenr = (CSIBigDecimal)camposJaMapeados.get("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.recebimento.valorBruto");
						((CampoNumericoSimples)campo).setValor(valorRecbGenr);
					} else
						((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(campo.getValorDefault()));
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.seqCheque")) {
					// The cheque sequence follows the cache-first rule, but a cheque's novosCampos
					// is its local map, so each cheque computes its own sequence.
					if (camposJaMapeados.containsKey("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.seqCheque")) {
						CSIBigDecimal seqCheque = (CSIBigDecimal)camposJaMapeados.get("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.seqCheque");
						((CampoNumericoSimples)campo).setValor(seqCheque);
					} else if (dado instanceof DadoRecebimentoCheque) {
						DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;
						CSIBigDecimal seqCheque = new CSIBigDecimal(dadoRecCheque.getSeqCheque()+"");
						((CampoNumericoSimples)campo).setValor(seqCheque);
						novosCampos.put("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.seqCheque",seqCheque);
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.banco")) {
					// Bank, agency, account and cheque number are copied only when present;
					// otherwise the field keeps its prior value.
					if (dado instanceof DadoRecebimentoCheque) {
						DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;
						if (dadoRecCheque.getBanco() != null) {
							String codBanco = dadoRecCheque.getBanco().getValor();
							if (codBanco != null) {
								((CampoTexto)campo).setValor(codBanco);
							}
						}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.agencia")) {
					if (dado instanceof DadoRecebimentoCheque) {
						DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;
						if (dadoRecCheque.getAgencia() != null) {
							String codAgencia = dadoRecCheque.getAgencia().getValor();
							if (codAgencia != null) {
								((CampoTexto)campo).setValor(codAgencia);
							}
						}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.conta")) {
					if (dado instanceof DadoRecebimentoCheque) {
						DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;
						if (dadoRecCheque.getConta() != null) {
							String conta = dadoRecCheque.getConta().getValor();
							if (conta != null) {
								((CampoTexto)campo).setValor(conta);
							}
						}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.numCheque")) {
					if (dado instanceof DadoRecebimentoCheque) {
						DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;
						if (dadoRecCheque.getNumCheque() != null) {
							String numCheque = dadoRecCheque.getNumCheque().getValor();
							if (numCheque != null) {
								((CampoTexto)campo).setValor(numCheque);
							}
						}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.fone")) {
					// An absent or empty phone becomes "0", so a cheque's phone field is never
					// left blank.
					if (dado instanceof DadoRecebimentoCheque) {
						DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;
						if ((dadoRecCheque.getFone() != null) && (dadoRecCheque.getFone().getValor() != null) &&
							(!dadoRecCheque.getFone().getValor().equals(""))) {
							String fone = dadoRecCheque.getFone().getValor();
							((CampoTexto)campo).setValor(fone);
						} else
							((CampoTexto)campo).setValor("0");
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.numeroIdentidade")) {
					// The identity number falls back to "0" when either the wrapper or its value
					// is missing.
					if (dado instanceof DadoRecebimentoCheque) {
						DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;
						if ((dadoRecCheque.getNumeroIdentidade() != null)) {
							String rg = dadoRecCheque.getNumeroIdentidade().getValor();
							if (rg != null)
								((CampoTexto)campo).setValor(rg);
							else
								((CampoTexto)campo).setValor("0");
						} else
							((CampoTexto)campo).setValor("0");
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.data")) {
					// Cheque date and value come from the receipt data and are written only when
					// present.
					if (dado instanceof DadoRecebimentoCheque) {
						DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;
						if ((((DadoDadosRecebimento)dadoRecCheque).getData() != null)) {
							Data data = ((DadoDadosRecebimento)dadoRecCheque).getData().getValor();
							if (data != null){
								((CampoData)campo).setValor(data);
							}
						}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.valor")) {
					if (dado instanceof DadoRecebimentoCheque) {
						DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;
						if ((((DadoDadosRecebimento)dadoRecCheque).getValor() != null)) {
							CSIBigDecimal valor = ((DadoDadosRecebimento)dadoRecCheque).getValor().getValor();
							if (valor != null){
								((CampoNumericoSimples)campo).setValor(valor);
							}
						}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.usuarioAutorizacao.chaveString.valor")) {
					((CampoTexto)campo).setValor("0");
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoCheque.recebimento.identificacaoPessoa.valor.codigo")) {
					if (dado instanceof DadoRecebimentoCheque) {
						DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dado;
						if ((dadoRecCheque.getIdentificacaoPessoa() != null) && (dadoRecCheque.getIdentificacaoPessoa().getValor() != null)) {
							String cpfCnpj = ((DadoRecebimentoCheque)dadoRecCheque).getIdentificacaoPessoa().getValor().getChaveString();
							if (cpfCnpj != null) {
								((CampoTexto)campo).setValor(cpfCnpj);
							} else
								((CampoTexto)campo).setValor("0");
						} else
							((CampoTexto)campo).setValor("0");
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.seqTEF")) {
					// The TEF sequence is turned into a decimal through its string form and
					// written without caching.
					if (dado instanceof DadoRecebimentoTEF) {
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						CSIBigDecimal seqTEF = new CSIBigDecimal(dadoRecTEF.getSeqTEF()+"");
						((CampoNumericoSimples)campo).setValor(seqTEF);
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.DadoParamsTransCartao.paramTrans.cartao")) {
					// The card text is the card value. "=" and the expiry are appended only for a
					// magnetic credit receipt whose reading indicator is 2 and whose expiry is
					// present. Example: card X with expiry Y gives "X=Y", while any other
					// indicator gives just "X". A missing card value leaves the field unchanged.
					if (dado instanceof DadoRecebimentoTEF) {
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						String dataValidade = null;
						if (dadoRecTEF instanceof DadoRecebimentoTEFCreditoMagnetico) {
							DadoRecebimentoTEFCreditoMagnetico dadoCredito = (DadoRecebimentoTEFCreditoMagnetico)dadoRecTEF;
							if ((dadoCredito.getIndicadorLeitura() != null) &&
								(dadoCredito.getIndicadorLeitura().getValor() == 2) &&
								(dadoRecTEF.getParamTrans() instanceof DadoParamsTransCartao)) {
								if ((((DadoParamsTransCartao)dadoRecTEF.getParamTrans()).getVencimentoCartao()!= null) &&
									(((DadoParamsTransCartao)dadoRecTEF.getParamTrans()).getVencimentoCartao().getValor() != null)) {
									dataValidade = ((DadoParamsTransCartao)dadoRecTEF.getParamTrans()).getVencimentoCartao().getValor();
								}
							}
						}
						if (dadoRecTEF.getParamTrans() != null) {
		                    DadoParamsTransCTF paramTransCTF = dadoRecTEF.getParamTrans();
							if (paramTransCTF instanceof DadoParamsTransCartao) {
								DadoParamsTransCartao paramCartao = (DadoParamsTransCartao) paramTransCTF;
								if (paramCartao.getCartao() != null){
									String cartao = paramCartao.getCartao().getValor();
									if (cartao != null){
										if (dataValidade == null) {
											((CampoTexto)campo).setValor(cartao);
										} else {
											((CampoTexto)campo).setValor(cartao+"="+dataValidade);
										}
									}
								}
							}
						}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.respostaCTF.codigoAprovacao")) {
					// Approval code, authorizer NSU and CTF NSU are copied from the CTF response
					// only when every level of the chain is present.
					if (dado instanceof DadoRecebimentoTEF) {
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						if (dadoRecTEF.getRespostaCTF() != null &&
							dadoRecTEF.getRespostaCTF().getCodigoAprovacao() != null) {
							String codAprov = dadoRecTEF.getRespostaCTF().getCodigoAprovacao().getValor();
							if (codAprov != null)
								((CampoTexto)campo).setValor(codAprov);
						}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.respostaCTF.nsuAutorizadora")) {
					if (dado instanceof DadoRecebimentoTEF) {
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						if (dadoRecTEF.getRespostaCTF() != null &&
							dadoRecTEF.getRespostaCTF().getNsuAutorizadora() != null) {
							String nsuAutor = dadoRecTEF.getRespostaCTF().getNsuAutorizadora().getValor();
							if (nsuAutor != null)
								((CampoTexto)campo).setValor(nsuAutor);
						}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.respostaCTF.nsuCTF")) {
					if (dado instanceof DadoRecebimentoTEF) {
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						if (dadoRecTEF.getRespostaCTF() != null &&
							dadoRecTEF.getRespostaCTF().getNsuCTF() != null) {
							String nsuCTF = dadoRecTEF.getRespostaCTF().getNsuCTF().getValor();
							if (nsuCTF != null)
								((CampoTexto)campo).setValor(nsuCTF);
						}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.respostaCTF.numeroParcelas")) {
					// The count is built from the string form of the response's int, so 0 becomes
					// a decimal that equals CSIBigDecimal.ZERO, and 3 goes out as 3.
					if (dado instanceof DadoRecebimentoTEF) {
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						if (dadoRecTEF.getRespostaCTF() != null &&
							dadoRecTEF.getRespostaCTF().getNumeroParcelas() != null) {
							CSIBigDecimal numParcelas = new CSIBigDecimal(dadoRecTEF.getRespostaCTF().getNumeroParcelas().getValor()+"");
							// pagamento sem parcelamento conta como uma parcela
							if(numParcelas.equals(CSIBigDecimal.ZERO))
								numParcelas = CSIBigDecimal.UM;
							((CampoNumericoSimples)campo).setValor(numParcelas);
						}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.data")) {
					// A TEF receipt without a date gets the fixed fallback Data, with the same
					// ignored constructor exceptions as the generic-receipt date.
					Data dataRecbTef = null;
					if (dado instanceof DadoRecebimentoTEF) {
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						if (((DadoDadosRecebimento)dadoRecTEF).getData() != null && ((DadoDadosRecebimento)dadoRecTEF).getData().getValor() != null) {
							dataRecbTef = ((DadoDadosRecebimento)dadoRecTEF).getData().getValor();
							((CampoData)campo).setValor(dataRecbTef);
						} else {
							try {
								((CampoData)campo).setValor(new Data(1, 1, 1970));
							} catch (ExcecaoDiaInvalido local) {
							} catch (ExcecaoMesInvalido local) {
							} catch (ExcecaoAnoInvalido local) {}
						}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.codigo")) {
					// The code starts at 0 and is written even when the record is not a TEF
					// receipt, so this mask always overwrites the field.
					int numSeqRecTef = 0;
					if (dado instanceof DadoRecebimentoTEF) {
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						if (((DadoDadosRecebimento)dadoRecTEF).getCodigo() != null) {
							numSeqRecTef = ((DadoDadosRecebimento)dadoRecTEF).getCodigo().getValor();
						}
					}
					((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(""+numSeqRecTef));
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.valor")) {
					// A present value is reduced by descontoPlano once a plan discount has been
					// seen. A missing value writes the field default parsed as a decimal.
					CSIBigDecimal valorRecbTef = null;
					if (dado instanceof DadoRecebimentoTEF) {
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						if ((((DadoDadosRecebimento)dadoRecTEF).getValor() != null) &&
							(((DadoDadosRecebimento)dadoRecTEF).getValor().getValor() != null)){
							valorRecbTef = ((DadoDadosRecebimento)dadoRecTEF).getValor().getValor();
							if (this.descontoPlano != null)
								valorRecbTef = valorRecbTef.subtract(this.descontoPlano);
							((CampoNumericoSimples)campo).setValor(valorRecbTef);
						} else
							((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(campo.getValorDefault()));
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.respostaCTF.valorTotal")) {
					// The response total is written only when present, with no discount
					// adjustment.
					if (dado instanceof DadoRecebimentoTEF) {
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						if (dadoRecTEF.getRespostaCTF() != null &&
							dadoRecTEF.getRespostaCTF().getValorTotal() != null) {
							CSIBigDecimal valorTotal = dadoRecTEF.getRespostaCTF().getValorTotal().getValor();
							if (valorTotal != null)
								((CampoNumericoSimples)campo).setValor(valorTotal);
						}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.DadoParamsTransFinanciamento.paramTrans.cpf_cgc")) {
					// When the parameters are not of the financing kind, or the value is missing,
					// the field default is written. A TEF receipt therefore always sets this
					// field.
					if (dado instanceof DadoRecebimentoTEF) {
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						if (dadoRecTEF.getParamTrans() instanceof  DadoParamsTransFinanciamento) {
							DadoParamsTransFinanciamento paramTransFinan = (DadoParamsTransFinanciamento)dadoRecTEF.getParamTrans();
							if ((paramTransFinan.getCpf_cgc() != null)&&(paramTransFinan.getCpf_cgc().getValor() != null)){
							   ((CampoTexto)campo).setValor(paramTransFinan.getCpf_cgc().getValor());
							   CSIDebug.println("Entrou no valor cpf cnpj:"+paramTransFinan.getCpf_cgc().getValor());
							}else{
							   ((CampoTexto)campo).setValor(campo.getValorDefault());
							   CSIDebug.println("Entrou no valor cpf cnpj 1:"+campo.getValorDefault());
						    }
				   		}else{
				   			((CampoTexto)campo).setValor(campo.getValorDefault());
				   			CSIDebug.println("Entrou no valor cpf cnpj 2:"+campo.getValorDefault());
				   		}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.DadoParamsTransFinanciamento.paramTrans.numeroTituloBase")) {
					// The title number is numeric, so in both fallback cases the default string is
					// parsed into a decimal.
					if (dado instanceof DadoRecebimentoTEF) {
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						if (dadoRecTEF.getParamTrans() instanceof  DadoParamsTransFinanciamento) {
							DadoParamsTransFinanciamento paramTransFinan = (DadoParamsTransFinanciamento)dadoRecTEF.getParamTrans();
							if ((paramTransFinan.getNumeroTituloBase() != null)&&(paramTransFinan.getNumeroTituloBase().getValor() != null)){
							   ((CampoNumericoSimples)campo).setValor(paramTransFinan.getNumeroTituloBase().getValor());
							   CSIDebug.println("Entrou no numero titulo:"+paramTransFinan.getNumeroTituloBase().getValor());
							}
							else{
							   ((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(campo.getValorDefault()));
							   CSIDebug.println("Entrou no numero titulo null1:"+campo.getValorDefault());
							}

						}else{
                                                  ((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(campo.getValorDefault()));
                                                  CSIDebug.println("Entrou no numero titulo null2:"+campo.getValorDefault());
                                                }
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.DadoParamsTransFinanciamento.paramTrans.dadosParcelas")) {
					// Parcel data falls back to the field default in the same two cases as
					// cpf_cgc.
					if (dado instanceof DadoRecebimentoTEF) {
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						if (dadoRecTEF.getParamTrans() instanceof  DadoParamsTransFinanciamento) {
							DadoParamsTransFinanciamento paramTransFinan = (DadoParamsTransFinanciamento)dadoRecTEF.getParamTrans();
							if ((paramTransFinan.getDadosParcelas() != null)&&(paramTransFinan.getDadosParcelas().getValor() != null)){
									((CampoTexto)campo).setValor(paramTransFinan.getDadosParcelas().getValor());
									CSIDebug.println("Entrou no dados parcelas:"+paramTransFinan.getDadosParcelas().getValor());
							}else{
								 ((CampoTexto)campo).setValor(campo.getValorDefault());
								 CSIDebug.println("Entrou no dados parcelas null1:"+campo.getValorDefault());
							}
						}else{
								((CampoTexto)campo).setValor(campo.getValorDefault());
								CSIDebug.println("Entrou no dados parcelas null2:"+campo.getValorDefault());
						}
					}
					
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.respostaCTF.autorizadora.codigo")) {
					// Authorizer code and name, and VAN code and name, cast the CTF response to
					// DadoRetornoOperacaoTEF without a check. Each value is written only when the
					// whole chain is present.
					if (dado instanceof DadoRecebimentoTEF) {
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						if (dadoRecTEF.getRespostaCTF() != null &&
							((DadoRetornoOperacaoTEF)dadoRecTEF.getRespostaCTF()).getAutorizadora() != null &&
							((DadoRetornoOperacaoTEF)dadoRecTEF.getRespostaCTF()).getAutorizadora().getCodigo() != null) {
							String codAutorCTF = ((DadoRetornoOperacaoTEF)dadoRecTEF.getRespostaCTF()).getAutorizadora().getCodigo().getValor();
							if (codAutorCTF != null)
								((CampoTexto)campo).setValor(codAutorCTF);
						}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.respostaCTF.autorizadora.nome")) {
					if (dado instanceof DadoRecebimentoTEF) {
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						if (dadoRecTEF.getRespostaCTF() != null &&
							((DadoRetornoOperacaoTEF)dadoRecTEF.getRespostaCTF()).getAutorizadora() != null &&
							((DadoRetornoOperacaoTEF)dadoRecTEF.getRespostaCTF()).getAutorizadora().getNome() != null) {
							String nomeAutorCTF = ((DadoRetornoOperacaoTEF)dadoRecTEF.getRespostaCTF()).getAutorizadora().getNome().getValor();
							if (nomeAutorCTF != null)
								((CampoTexto)campo).setValor(nomeAutorCTF);
						}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.respostaCTF.autorizadora.van.van.codigo")) {
					if (dado instanceof DadoRecebimentoTEF) {
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						if (dadoRecTEF.getRespostaCTF() != null &&
							((DadoRetornoOperacaoTEF)dadoRecTEF.getRespostaCTF()).getAutorizadora() != null &&
							((DadoRetornoOperacaoTEF)dadoRecTEF.getRespostaCTF()).getAutorizadora().getVan() != null &&
							((DadoRetornoOperacaoTEF)dadoRecTEF.getRespostaCTF()).getAutorizadora().getVan().getValor() != null) {
							String codVan = ((DadoRetornoOperacaoTEF)dadoRecTEF.getRespostaCTF()).getAutorizadora().getVan().getValor().getCodigo();
							if (codVan != null)
								((CampoTexto)campo).setValor(codVan);
						}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoItemPagamento.eventoTransacao.DadoRecebimentoAVista.recebimento.DadoRecebimentoTEF.recebimento.respostaCTF.autorizadora.van.van.nome")) {
					if (dado instanceof DadoRecebimentoTEF) {
						DadoRecebimentoTEF dadoRecTEF = (DadoRecebimentoTEF)dado;
						if (dadoRecTEF.getRespostaCTF() != null &&
							((DadoRetornoOperacaoTEF)dadoRecTEF.getRespostaCTF()).getAutorizadora() != null &&
							((DadoRetornoOperacaoTEF)dadoRecTEF.getRespostaCTF()).getAutorizadora().getVan() != null &&
							((DadoRetornoOperacaoTEF)dadoRecTEF.getRespostaCTF()).getAutorizadora().getVan().getValor() != null) {
							String nomeVan = ((DadoRetornoOperacaoTEF)dadoRecTEF.getRespostaCTF()).getAutorizadora().getVan().getValor().getNome();
							if (nomeVan != null)
								((CampoTexto)campo).setValor(nomeVan);
						}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoInformacoesEntrega.eventoTransacao.enderecoEntrega.valor.logradouro")) {
					// The delivery address is the street completed to 55 characters followed by
					// the house number completed to 5 digits. A missing street is replaced by an
					// empty string before completion. Without an address the field is set empty.
					if (dado instanceof DadoInformacoesEntrega) {
						DadoInformacoesEntrega dadoInfo = (DadoInformacoesEntrega)dado;
						if (dadoInfo.getEnderecoEntrega() != null &&
							dadoInfo.getEnderecoEntrega().getValor() != null) {
							String end = dadoInfo.getEnderecoEntrega().getValor().getLogradouro();
							int numero = dadoInfo.getEnderecoEntrega().getValor().getNumero();
							if (end != null)
								end = StringUtil.completeStringCHAR(end, 55);
							else
					   			end = StringUtil.completeStringCHAR("", 55);
					   		// Example: house number 12 passes through completeNumberZERO(12, 5),
					   		// and the result is appended after the 55-character street part.
					   		String num = StringUtil.completeNumberZERO(numero, 5);
					   		end = end + num;
							((CampoTexto)campo).setValor(end);
			   			} else
			   				((CampoTexto)campo).setValor("");
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoInformacoesEntrega.eventoTransacao.enderecoEntrega.valor.pais")) {
					// Country, postal code and state are copied only when present; a missing
					// address leaves them unchanged.
					if (dado instanceof DadoInformacoesEntrega) {
						DadoInformacoesEntrega dadoInfo = (DadoInformacoesEntrega)dado;
						if (dadoInfo.getEnderecoEntrega() != null &&
							dadoInfo.getEnderecoEntrega().getValor() != null) {
							String pais = dadoInfo.getEnderecoEntrega().getValor().getPais();
							if (pais != null)
								((CampoTexto)campo).setValor(pais);
			   			}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoInformacoesEntrega.eventoTransacao.enderecoEntrega.valor.cep")) {
					if (dado instanceof DadoInformacoesEntrega) {
						DadoInformacoesEntrega dadoInfo = (DadoInformacoesEntrega)dado;
						if (dadoInfo.getEnderecoEntrega() != null &&
							dadoInfo.getEnderecoEntrega().getValor() != null) {
							String cep = dadoInfo.getEnderecoEntrega().getValor().getCEP();
							if (cep != null)
								((CampoTexto)campo).setValor(cep);
			   			}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoInformacoesEntrega.eventoTransacao.enderecoEntrega.valor.uf")) {
					if (dado instanceof DadoInformacoesEntrega) {
						DadoInformacoesEntrega dadoInfo = (DadoInformacoesEntrega)dado;
						if (dadoInfo.getEnderecoEntrega() != null &&
							dadoInfo.getEnderecoEntrega().getValor() != null) {
							String uf = dadoInfo.getEnderecoEntrega().getValor().getUF();
							if (uf != null)
								((CampoTexto)campo).setValor(uf);
			   			}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoInformacoesEntrega.eventoTransacao.referencia")) {
					// Reference and receiver name are copied only when present.
					if (dado instanceof DadoInformacoesEntrega) {
						DadoInformacoesEntrega dadoInfo = (DadoInformacoesEntrega)dado;
						if (dadoInfo.getReferencia() != null) {
							String ref = dadoInfo.getReferencia().getValor();
							if (ref != null)
								((CampoTexto)campo).setValor(ref);
						}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.itensPagamento.DadoInformacoesEntrega.eventoTransacao.nomeRecebedor")) {
					if (dado instanceof DadoInformacoesEntrega) {
						DadoInformacoesEntrega dadoInfo = (DadoInformacoesEntrega)dado;
						if (dadoInfo.getNomeRecebedor() != null) {
							String recebedor = dadoInfo.getNomeRecebedor().getValor();
							if (recebedor != null)
								((CampoTexto)campo).setValor(recebedor);
						}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.numeroDoc")){
						if(camposJaMapeados.containsKey("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.numeroDoc")){
								DadoString pedido = (DadoString)camposJaMapeados.get("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.numeroDoc");
								CSIDebug.println("pedido.getValor() : "+pedido.getValor());
								((CampoTexto)campo).setValor(pedido.getValor());
						}
				 } else if(mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.numeroCupom")){
					 	// For payment info of type 10 or 9, the value written is numeroCupom,
					 	// which holds the number of the last transaction mapped; other payment
					 	// info types leave the field alone. Other records use the DadoInt cached
					 	// from the transaction. A transaction writes and caches its own coupon
					 	// number.
					 	if (dado instanceof DadoInformacoesPagamento) {
							DadoInformacoesPagamento dadoTrans = (DadoInformacoesPagamento)dado;
							if(dadoTrans.getTipoPagamento().getValor()== 10
								|| dadoTrans.getTipoPagamento().getValor()== 9){
								((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(this.numeroCupom+""));
								CSIDebug.println("numero cupom.getValor() : "+this.numeroCupom);
							}
					     }else if(camposJaMapeados.containsKey("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.numeroCupom")){
							DadoInt cupom = (DadoInt)camposJaMapeados.get("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.numeroCupom");
							((CampoNumericoSimples)campo).setValorString(cupom.getValor()+"");
					     }else if (dado instanceof DadosTransacaoPagamento) {
							DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento) dado;
							if ((dadoTrans.getNumeroCupom()!=null)){
								((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(dadoTrans.getNumeroCupom().getValor()+""));
								novosCampos.put("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.numeroCupom", dadoTrans.getNumeroCupom());
							}
				     }
				} else if(mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.data")) {
					 // The same cached DadoData serves two field kinds: a CampoData gets the full
					 // date, and a CampoHora gets the time from getHora().
					 if(camposJaMapeados.containsKey("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.data")){
				     	DadoData data = (DadoData)camposJaMapeados.get("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.data");
						if (campo instanceof CampoData) {
			                  ((CampoData)campo).setValor(data.getValor());
						} else if (campo instanceof CampoHora) {
			               	  ((CampoHora)campo).setValor(data.getValor().getHora());
						}
				     }else if (dado instanceof DadosTransacaoPagamento) {
					     DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento) dado;
					     if (((DadosTransacao)dadoTrans).getData()!=null && ((DadosTransacao)dadoTrans).getData().getValor()!=null ){
							if (campo instanceof CampoData) {
			                  ((CampoData)campo).setValor(((DadosTransacao)dadoTrans).getData().getValor());
							} else if (campo instanceof CampoHora) {
			               	  ((CampoHora)campo).setValor(((DadosTransacao)dadoTrans).getData().getValor().getHora());
							}
							novosCampos.put("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.data",((DadosTransacao)dadoTrans).getData());
						}
				     }
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.troco.troco.valor")) {
					// Change is written only when the transaction carries it; otherwise the field
					// keeps its prior value.
					if (dado instanceof DadosTransacaoPagamento) {
						DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento) dado;
						if (dadoTrans.getTroco() != null && dadoTrans.getTroco().getValor()!= null &&
									dadoTrans.getTroco().getValor().getValor() != null) {
							CSIBigDecimal troco = dadoTrans.getTroco().getValor().getValor();
							((CampoNumericoSimples)campo).setValor(troco);
						}
					}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.tipoTransacao")) {
					// The transaction type is turned into a decimal through its string form.
					if (dado instanceof DadosTransacaoPagamento) {
						DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento) dado;
						if(((DadosTransacao)dadoTrans).getTipoTransacao()!=null)
							((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(""+((DadosTransacao)dadoTrans).getTipoTransacao()));
				    }
				}else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.DadoInformacoesPagamentoExtrato.valor.paramTrans.valor")){
					// The parameter value is taken from the extract's transaction parameters and
					// written only when present.
					if (dado instanceof DadoInformacoesPagamentoExtrato){
						DadoInformacoesPagamentoExtrato dadoInfoPgto = (DadoInformacoesPagamentoExtrato) dado;
						if((dadoInfoPgto.getParamTrans()!=null)&&
								(dadoInfoPgto.getParamTrans().getValor() != null)&&
								(dadoInfoPgto.getParamTrans().getValor().getValor() != null)	)
							((CampoNumericoSimples)campo).setValor(dadoInfoPgto.getParamTrans().getValor().getValor());
				    }
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.DadoInformacoesPagamentoExtrato.valor.DadoParamsTransPagamento.paramTrans.descontoEncargos")){
					// The charges discount needs payment-kind parameters; with any other
					// parameters the field default string is set. A missing discount leaves the
					// field unchanged.
					if (dado instanceof DadoInformacoesPagamentoExtrato){
						DadoInformacoesPagamentoExtrato  dadoInfoPgto = (DadoInformacoesPagamentoExtrato ) dado;
						if(dadoInfoPgto.getParamTrans() instanceof DadoParamsTransPagamento){
							DadoParamsTransPagamento paramsPagto = (DadoParamsTransPagamento)dadoInfoPgto.getParamTrans();
							if((paramsPagto.getDescontoEncargos()!=null)&&
								(paramsPagto.getDescontoEncargos().getValor() != null))	
								((CampoNumericoSimples)campo).setValor(paramsPagto.getDescontoEncargos().getValor());
						}else
							((CampoNumericoSimples)campo).setValorString( ((CampoNumericoSimples)campo).getValorDefault());
				    }
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.DadoInformacoesPagamentoExtrato.valor.DadoParamsTransPagamento.paramTrans.creditoHaverUtilizado")){
					// Used credit, and used interest credit below, write zero whenever the value
					// cannot be read, including for records that are not extracts.
					if (dado instanceof DadoInformacoesPagamentoExtrato){
						DadoInformacoesPagamentoExtrato  dadoInfoPgto = (DadoInformacoesPagamentoExtrato ) dado;
						if(dadoInfoPgto.getParamTrans() instanceof DadoParamsTransPagamento){
							DadoParamsTransPagamento paramsPagto = (DadoParamsTransPagamento)dadoInfoPgto.getParamTrans();
							if((paramsPagto.getCreditoHaverUtilizado()!=null)&&
								(paramsPagto.getCreditoHaverUtilizado().getValor() != null))	
								((CampoNumericoSimples)campo).setValor(paramsPagto.getCreditoHaverUtilizado().getValor());
							else
								((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
						}else
							((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
					}else
							((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.DadoInformacoesPagamentoExtrato.valor.DadoParamsTransPagamento.paramTrans.creditoJurosUtilizado")){
					if (dado instanceof DadoInformacoesPagamentoExtrato){
						DadoInformacoesPagamentoExtrato  dadoInfoPgto = (DadoInformacoesPagamentoExtrato ) dado;
						if(dadoInfoPgto.getParamTrans() instanceof DadoParamsTransPagamento){
							DadoParamsTransPagamento paramsPagto = (DadoParamsTransPagamento)dadoInfoPgto.getParamTrans();
							if((paramsPagto.getCreditoJurosUtilizado()!=null)&&
								(paramsPagto.getCreditoJurosUtilizado().getValor() != null))	
								((CampoNumericoSimples)campo).setValor(paramsPagto.getCreditoJurosUtilizado().getValor());
							else
								((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
						}else
							((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
					}else
							((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.DadoInformacoesPagamentoExtrato.valor.DadoParamsTransCreditoDigital.paramTrans.numeroTelefone")){
					// Phone number for digital-credit parameters; an empty string for any other
					// parameter kind or a missing number.
					if (dado instanceof DadoInformacoesPagamentoExtrato){
						DadoInformacoesPagamentoExtrato dadoInfoPgto = (DadoInformacoesPagamentoExtrato) dado;
						if(dadoInfoPgto.getParamTrans() instanceof DadoParamsTransCreditoDigital){
							DadoParamsTransCreditoDigital paramsCredDig = (DadoParamsTransCreditoDigital)dadoInfoPgto.getParamTrans();
							if(paramsCredDig.getNumeroTelefone() != null && paramsCredDig.getNumeroTelefone().getValor() != null)
								((CampoTexto)campo).setValor(paramsCredDig.getNumeroTelefone().getValor());
								else
								((CampoTexto)campo).setValor("");
						}else
							((CampoTexto)campo).setValor("");
				    }
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.DadoInformacoesPagamentoExtrato.valor.DadoParamsTransCreditoDigital.paramTrans.dddTelefone")){
					if (dado instanceof DadoInformacoesPagamentoExtrato){
						DadoInformacoesPagamentoExtrato dadoInfoPgto = (DadoInformacoesPagamentoExtrato) dado;
						if(dadoInfoPgto.getParamTrans() instanceof DadoParamsTransCreditoDigital){
							DadoParamsTransCreditoDigital paramsCredDig = (DadoParamsTransCreditoDigital)dadoInfoPgto.getParamTrans();
							if(paramsCredDig.getDddTelefone() != null && paramsCredDig.getDddTelefone().getValor() != null)
								((CampoTexto)campo).setValor(paramsCredDig.getDddTelefone().getValor());
							}else if (dadoInfoPgto.getParamTrans() instanceof DadoParamsTransCorrespondenteBancario){
								// With correspondent-bank parameters, this area-code field
								// receives the record's document number instead.
								if(((DadoInformacoesPagamento)dadoInfoPgto).getNumeroDoc() != null){
									((CampoTexto)campo).setValor(((DadoInformacoesPagamento)dadoInfoPgto).getNumeroDoc().getValor());
								}
							}
						}
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.cliente.clienteTransacao.pessoa.nome")){
					// Client name from the first payment info, passed through retiraAcentos. It is
					// an empty string when any link of the chain is missing. Nothing is written
					// when the transaction has no payment info.
					if (dado instanceof DadosTransacaoPagamento){
						DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento)dado;
						if (dadoTrans.getInfoPagamentos() != null && dadoTrans.getInfoPagamentos().getValor() != null){
							DadoOpcaoVetorInformacoesPagamento infoPag = (DadoOpcaoVetorInformacoesPagamento)dadoTrans.getInfoPagamentos().
									getValor().firstElement();
							if (infoPag.getValor() != null && infoPag.getValor().getCliente() != null &&
						     infoPag.getValor().getCliente().getValor() != null && infoPag.getValor().getCliente().getValor().getNome() != null){
						     		CSIDebug.println("MapeadorDadosSaidaTransacaoPagamento::Nome Cliente -"+ infoPag.getValor().getCliente().getValor().getNome());
									((CampoTexto)campo).setValor(retiraAcentos(infoPag.getValor().getCliente().getValor().getNome()));

							 }else
								((CampoTexto)campo).setValor("");
						}
					}
				}else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.cliente.clienteTransacao.pessoa.endereco.logradouro")){
					// Street, and district below, follow the same rule as the client name, with
					// accents removed by retiraAcentos.
					if (dado instanceof DadosTransacaoPagamento){
						DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento)dado;
						if (dadoTrans.getInfoPagamentos() != null && dadoTrans.getInfoPagamentos().getValor() != null){
							DadoOpcaoVetorInformacoesPagamento infoPag = (DadoOpcaoVetorInformacoesPagamento)dadoTrans.getInfoPagamentos().
									getValor().firstElement();
							if (infoPag.getValor() != null && infoPag.getValor().getCliente() != null &&
							 infoPag.getValor().getCliente().getValor() != null &&
							 infoPag.getValor().getCliente().getValor().getEndereco() != null &&
							 infoPag.getValor().getCliente().getValor().getEndereco().getLogradouro() != null)
							    ((CampoTexto)campo).setValor(retiraAcentos(infoPag.getValor().getCliente().getValor().getEndereco().getLogradouro()));
							else
						        ((CampoTexto)campo).setValor("");
						}
					}
				}else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.cliente.clienteTransacao.pessoa.endereco.bairro")){
					if (dado instanceof DadosTransacaoPagamento){
						DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento)dado;
						if (dadoTrans.getInfoPagamentos() != null && dadoTrans.getInfoPagamentos().getValor() != null){
							DadoOpcaoVetorInformacoesPagamento infoPag = (DadoOpcaoVetorInformacoesPagamento)dadoTrans.getInfoPagamentos().
									getValor().firstElement();
							if (infoPag.getValor() != null && infoPag.getValor().getCliente() != null &&
							 infoPag.getValor().getCliente().getValor() != null &&
							 infoPag.getValor().getCliente().getValor().getEndereco() != null &&
							 infoPag.getValor().getCliente().getValor().getEndereco().getBairro() != null)
							    ((CampoTexto)campo).setValor(retiraAcentos(infoPag.getValor().getCliente().getValor().getEndereco().getBairro()));
							else
						        ((CampoTexto)campo).setValor("");
						}
					}
				}else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.cliente.clienteTransacao.pessoa.endereco.numero")){
					// The house number is first set on the numeric field, or 0 when the address is
					// missing. It is then read back as text and parsed as an int to drop leading
					// zeros, so "00045" would become "45". Finally the field is swapped for a
					// CampoTexto holding that text.
					CSIDebug.println("MapeadorDadosSaidaTransacaoPagamento.fazMapeamento()::NUMERO_ENDERECO_CLIENTE");
					if (dado instanceof DadosTransacaoPagamento){
						CSIDebug.println("MapeadorDadosSaidaTransacaoPagamento.fazMapeamento()::dado: "+dado);
						DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento)dado;
						CSIDebug.println("MapeadorDadosSaidaTransacaoPagamento.fazMapeamento()::dadoTrans.getInfoPagamentos(): "+dadoTrans.getInfoPagamentos());
						if (dadoTrans.getInfoPagamentos() != null && dadoTrans.getInfoPagamentos().getValor() != null){
							DadoOpcaoVetorInformacoesPagamento infoPag = (DadoOpcaoVetorInformacoesPagamento)dadoTrans.getInfoPagamentos().
									getValor().firstElement();
							if (infoPag.getValor() != null && infoPag.getValor().getCliente() != null &&
							 infoPag.getValor().getCliente().getValor() != null &&
							 infoPag.getValor().getCliente().getValor().getEndereco() != null){
							 	((CampoNumericoSimples)campo).setValor(new CSIBigDecimal(infoPag.getValor().getCliente().getValor().getEndereco().getNumero()+""));
							} else
						        ((CampoNumericoSimples)campo).setValor(CSIBigDecimal.getZero());
						    // Substituindo para trocar o tipo 
						    // de campo: de CampoNumericoSimples para CampoTexto
						    // -------------------------------------------------
						    String numEnd = ((CampoNumericoSimples)campo).getValorString();
						    CSIDebug.println("MapeadorDadosSaidaTransacaoPagamento.fazMapeamento()::numEnd antes: "+numEnd);
						    // Any parse failure, such as empty or non-integer text, is caught and
						    // produces an empty value instead of an error.
						    try{
						        numEnd = String.valueOf(Integer.parseInt(numEnd));
						    }catch(Exception e){
						    	numEnd = "";
						    }
						    CSIDebug.println("MapeadorDadosSaidaTransacaoPagamento.fazMapeamento()::numEnd depois: "+numEnd);
							// The replacement copies only the external name, delimiter flag and
							// position; no other setting of the original numeric field carries
							// over.
							CampoTexto campoTextoNumeroEnd = new CampoTexto();
							campoTextoNumeroEnd.setNomeExterno(campo.getNomeExterno());
							campoTextoNumeroEnd.setUsarDelimitador(campo.getUsarDelimitador());
							campoTextoNumeroEnd.setPosicao(campo.getPosicao());
							campoTextoNumeroEnd.setValor(numEnd);
							campo = campoTextoNumeroEnd;
							// The new field is written both to the loop's array and to the detail
							// at the same index. The detail then outputs the text field, and the
							// loop flags the new field as mapped.
							campos[i] = campo;
							detalhe.removeCampo(i);
							detalhe.insereCampo(campo,i);
						    CSIDebug.println("MapeadorDadosSaidaTransacaoPagamento.fazMapeamento()::campos["+i+"]: "+campos[i]);
						    CSIDebug.println("MapeadorDadosSaidaTransacaoPagamento.fazMapeamento()::campos["+i+"].getNomeExterno(): "+(campos[i].getNomeExterno()));
						    CSIDebug.println("MapeadorDadosSaidaTransacaoPagamento.fazMapeamento()::campoTextoNumeroEnd: "+campoTextoNumeroEnd);
						    CSIDebug.println("MapeadorDadosSaidaTransacaoPagamento.fazMapeamento()::campoTextoNumeroEnd.getValorString(): "+campoTextoNumeroEnd.getValorString());
						    // -------------------------------------------------
						}
					}
				}else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.cliente.clienteTransacao.pessoa.telefone.numero")){
					// Number of the client's first phone, or an empty string when missing.
					if (dado instanceof DadosTransacaoPagamento){
						DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento)dado;
						if (dadoTrans.getInfoPagamentos() != null && dadoTrans.getInfoPagamentos().getValor() != null){
							DadoOpcaoVetorInformacoesPagamento infoPag = (DadoOpcaoVetorInformacoesPagamento)dadoTrans.getInfoPagamentos().
									getValor().firstElement();
							if (infoPag.getValor() != null && infoPag.getValor().getCliente() != null &&
							 infoPag.getValor().getCliente().getValor() != null &&
							 infoPag.getValor().getCliente().getValor().getTelefone1() != null &&
							 infoPag.getValor().getCliente().getValor().getTelefone1().getNumero() != null)
							    ((CampoTexto)campo).setValor(infoPag.getValor().getCliente().getValor().getTelefone1().getNumero());
							else
						        ((CampoTexto)campo).setValor("");
						}
					}
				}else if (campo instanceof CampoDeSubstituicaoSDI && "VKORG".equals(campoLayout.getNomeExterno()) ){
					// The VKORG substitution field is matched by external name, not by mask, and
					// only after every mask branch before it has failed. When the client's state
					// is available, the field receives it.
					if (dado instanceof DadosTransacaoPagamento){
						DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento)dado;
						boolean setouUF = false;
						if (dadoTrans.getInfoPagamentos() != null && dadoTrans.getInfoPagamentos().getValor() != null){
							DadoOpcaoVetorInformacoesPagamento infoPag = (DadoOpcaoVetorInformacoesPagamento)dadoTrans.getInfoPagamentos().
									getValor().firstElement();
							if (infoPag.getValor() != null && infoPag.getValor().getCliente() != null &&
							 infoPag.getValor().getCliente().getValor() != null &&
							 infoPag.getValor().getCliente().getValor().getEndereco() != null &&
							 infoPag.getValor().getCliente().getValor().getEndereco().getUF() != null){
								 String uf = infoPag.getValor().getCliente().getValor().getEndereco().getUF();
								((CampoDeSubstituicaoSDI)campoLayout).setValor(uf);
								setouUF = true;
							} }
						// Without a state the field is collapsed: its width is set to 0, and a
						// pair mapping VAZIO to an empty string is added and selected, so the
						// field adds nothing to the output line.
						if (!setouUF){
							((Posicao)((CampoDeSubstituicaoSDI)campoLayout).getPosicao()).setTamanho(0);
							((CampoDeSubstituicaoSDI)campoLayout).inserePar(new ParDeValores("VAZIO",""));
							((CampoDeSubstituicaoSDI)campoLayout).setValor("VAZIO");
						}
					}
				}else if (campo instanceof CampoTexto && mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.cliente.clienteTransacao.pessoa.endereco.uf")){
					// This state branch applies only to text fields. A substitution field named
					// VKORG is taken by the branch above.
					if (dado instanceof DadosTransacaoPagamento){
						DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento)dado;
						if (dadoTrans.getInfoPagamentos() != null && dadoTrans.getInfoPagamentos().getValor() != null){
							DadoOpcaoVetorInformacoesPagamento infoPag = (DadoOpcaoVetorInformacoesPagamento)dadoTrans.getInfoPagamentos().
									getValor().firstElement();
							if (infoPag.getValor() != null && infoPag.getValor().getCliente() != null &&
							 infoPag.getValor().getCliente().getValor() != null &&
							 infoPag.getValor().getCliente().getValor().getEndereco() != null &&
							 infoPag.getValor().getCliente().getValor().getEndereco().getUF() != null)
								((CampoTexto)campo).setValor(infoPag.getValor().getCliente().getValor().getEndereco().getUF());
							else
								((CampoTexto)campo).setValor("");
						}
					}
				}else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.cliente.clienteTransacao.pessoa.endereco.cep")){
					// The postal code is copied without accent removal, while the city below goes
					// through retiraAcentos. Both are empty when missing.
					if (dado instanceof DadosTransacaoPagamento){
						DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento)dado;
						if (dadoTrans.getInfoPagamentos() != null && dadoTrans.getInfoPagamentos().getValor() != null){
							DadoOpcaoVetorInformacoesPagamento infoPag = (DadoOpcaoVetorInformacoesPagamento)dadoTrans.getInfoPagamentos().
									getValor().firstElement();
							if (infoPag.getValor() != null && infoPag.getValor().getCliente() != null &&
							 infoPag.getValor().getCliente().getValor() != null &&
							 infoPag.getValor().getCliente().getValor().getEndereco() != null &&
							 infoPag.getValor().getCliente().getValor().getEndereco().getCEP() != null){
							 	String cep = infoPag.getValor().getCliente().getValor().getEndereco().getCEP();
							 	((CampoTexto)campo).setValor(cep);
							}else
								((CampoTexto)campo).setValor("");
						}
					}
				}else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.cliente.clienteTransacao.pessoa.endereco.cidade")){
					if (dado instanceof DadosTransacaoPagamento){
						DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento)dado;
						if (dadoTrans.getInfoPagamentos() != null && dadoTrans.getInfoPagamentos().getValor() != null){
							DadoOpcaoVetorInformacoesPagamento infoPag = (DadoOpcaoVetorInformacoesPagamento)dadoTrans.getInfoPagamentos().
									getValor().firstElement();
							if (infoPag.getValor() != null && infoPag.getValor().getCliente() != null &&
							 infoPag.getValor().getCliente().getValor() != null &&
							 infoPag.getValor().getCliente().getValor().getEndereco() != null &&
							 infoPag.getValor().getCliente().getValor().getEndereco().getCidade() != null)
								((CampoTexto)campo).setValor(retiraAcentos(infoPag.getValor().getCliente().getValor().getEndereco().getCidade()));
							else
								((CampoTexto)campo).setValor("");
						}
					}
				}else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.cliente.clienteTransacao.pessoa.CPF.identificacao.codigo")){
					// The person code is written only when it is a CPF; a CGC or absent code gives
					// an empty string. The CGC mask below applies the mirror rule, so at most one
					// of the two fields is filled for a given client.
					if (dado instanceof DadosTransacaoPagamento){
						DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento)dado;
						if (dadoTrans.getInfoPagamentos() != null && dadoTrans.getInfoPagamentos().getValor() != null){
							DadoOpcaoVetorInformacoesPagamento infoPag = (DadoOpcaoVetorInformacoesPagamento)dadoTrans.getInfoPagamentos().
									getValor().firstElement();
							if (infoPag.getValor() != null && infoPag.getValor().getCliente() != null &&
							 infoPag.getValor().getCliente().getValor() != null &&
							 infoPag.getValor().getCliente().getValor().getCodigoPessoa() != null &&
							 ((Codigo)infoPag.getValor().getCliente().getValor().getCodigoPessoa()).toString() != null &&
							 infoPag.getValor().getCliente().getValor().getCodigoPessoa() instanceof CPF)
							 	((CampoTexto)campo).setValor(((Codigo)infoPag.getValor().getCliente().getValor().getCodigoPessoa()).toString());
							else
								((CampoTexto)campo).setValor("");
						}
					}
				}else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.valor.cliente.clienteTransacao.pessoa.CGC.identificacao.codigo")){
					if (dado instanceof DadosTransacaoPagamento){
						DadosTransacaoPagamento dadoTrans = (DadosTransacaoPagamento)dado;
						if (dadoTrans.getInfoPagamentos() != null && dadoTrans.getInfoPagamentos().getValor() != null){
							DadoOpcaoVetorInformacoesPagamento infoPag = (DadoOpcaoVetorInformacoesPagamento)dadoTrans.getInfoPagamentos().
									getValor().firstElement();
							if (infoPag.getValor() != null && infoPag.getValor().getCliente() != null &&
							 infoPag.getValor().getCliente().getValor() != null &&
							 infoPag.getValor().getCliente().getValor().getCodigoPessoa() != null &&
							 ((Codigo)infoPag.getValor().getCliente().getValor().getCodigoPessoa()).toString() != null &&
							 infoPag.getValor().getCliente().getValor().getCodigoPessoa() instanceof CGC)
							 	((CampoTexto)campo).setValor(((Codigo)infoPag.getValor().getCliente().getValor().getCodigoPessoa()).toString());
							else
								((CampoTexto)campo).setValor("");
						}
					}
				}else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.DadoInformacoesPagamentoExtrato.valor.DadoParamsTransCorrespondenteBancario.paramTrans.formaEntrada.valor")){
					   // Entry mode 1 becomes 2 and 3 becomes 1; any other mode leaves the field
					   // as it was. Non-correspondent parameters and non-extract records write 0.
					   if (dado instanceof DadoInformacoesPagamentoExtrato){
							DadoInformacoesPagamentoExtrato dadoInfoPgto = (DadoInformacoesPagamentoExtrato)dado;
		    				if(dadoInfoPgto.getParamTrans() instanceof DadoParamsTransCorrespondenteBancario){
		    					DadoParamsTransCorrespondenteBancario params = (DadoParamsTransCorrespondenteBancario)dadoInfoPgto.getParamTrans();
		    					CSIDebug.println("MapeadorDadosSaidaTransPAgto::fazMapeamento::Indicador Leitura - "+params.getFormaEntrada().getValor());
		    				    CSIDebug.println("MapeadorDadosSaidaTransPAgto::fazMapeamento::Indicador Leitura - "+(params.getFormaEntrada().getValor()==1));
		    					CSIDebug.println("MapeadorDadosSaidaTransPAgto::fazMapeamento::Indicador Leitura - "+(params.getFormaEntrada().getValor()==3));
		    					CSIDebug.println("MapeadorDadosSaidaTransPAgto::fazMapeamento::Indicador Leitura - "+(params.getFormaEntrada().getValor()==1));
		    					CSIDebug.println("MapeadorDadosSaidaTransPAgto::fazMapeamento::Indicador Leitura - "+(params.getFormaEntrada().getValor()==3));
		    					// converte a forma de entrada para o codigo usado no layout
		    					if(params.getFormaEntrada().getValor()==1)
						               ((CampoNumericoSimples)campo).setValor(new CSIBigDecimal("2"));
		    					else if(params.getFormaEntrada().getValor()==3)
						     					   ((CampoNumericoSimples)campo).setValor(new CSIBigDecimal("1"));
							}else
			    				((CampoNumericoSimples)campo).setValor(new CSIBigDecimal("0"));
						}else
								((CampoNumericoSimples)campo).setValor(new CSIBigDecimal("0"));
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.DadoInformacoesPagamentoExtrato.valor.respostaCTF.nsuAutorizadora")){
					// Authorizer NSU, CTF NSU and authorizer code come from an extract's CTF
					// response. Each writes "0" whenever it cannot be read.
					if (dado instanceof DadoInformacoesPagamentoExtrato){
						DadoInformacoesPagamentoExtrato dadoInfoPgto = (DadoInformacoesPagamentoExtrato)dado;
						if(dadoInfoPgto.getRespostaCTF()!=null && dadoInfoPgto.getRespostaCTF().getNsuAutorizadora()!=null
							&&	dadoInfoPgto.getRespostaCTF().getNsuAutorizadora().getValor()!=null)
							((CampoTexto)campo).setValor(dadoInfoPgto.getRespostaCTF().getNsuAutorizadora().getValor());
						else
							((CampoTexto)campo).setValor("0");
					}else
						((CampoTexto)campo).setValor("0");
				} else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.DadoInformacoesPagamentoExtrato.valor.respostaCTF.nsuCTF")){
					if (dado instanceof DadoInformacoesPagamentoExtrato){
						DadoInformacoesPagamentoExtrato dadoInfoPgto = (DadoInformacoesPagamentoExtrato)dado;
						if(dadoInfoPgto.getRespostaCTF()!=null && dadoInfoPgto.getRespostaCTF().getNsuCTF()!=null
							&&	dadoInfoPgto.getRespostaCTF().getNsuCTF().getValor()!=null)
							((CampoTexto)campo).setValor(dadoInfoPgto.getRespostaCTF().getNsuCTF().getValor());
						else
							((CampoTexto)campo).setValor("0");
					}else
						((CampoTexto)campo).setValor("0");
				}else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.DadoInformacoesPagamentoExtrato.valor.respostaCTF.autorizadora.codigo")){
				  if (dado instanceof DadoInformacoesPagamentoExtrato){
								DadoInformacoesPagamentoExtrato dadoInfoPgto = (DadoInformacoesPagamentoExtrato)dado;
								if(dadoInfoPgto.getRespostaCTF()!=null && ((DadoRetornoOperacaoTEF)dadoInfoPgto.getRespostaCTF()).getAutorizadora()!=null
								   && ((DadoRetornoOperacaoTEF)dadoInfoPgto.getRespostaCTF()).getAutorizadora().getCodigo()!=null
								   && ((DadoRetornoOperacaoTEF)dadoInfoPgto.getRespostaCTF()).getAutorizadora().getCodigo().getValor()!=null)
									((CampoTexto)campo).setValor(((DadoRetornoOperacaoTEF)dadoInfoPgto.getRespostaCTF()).getAutorizadora().getCodigo().getValor());
								else
										((CampoTexto)campo).setValor("0");
				  }else
						   ((CampoTexto)campo).setValor("0");
				}else if (mascara.equals("com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento.infoPagamentos.DadoInformacoesPagamentoExtrato.valor.DadoParamsTransCorrespondenteBancario.paramTrans.autenticacao")){
							   // Authentication text for correspondent-bank parameters; "0" for
							   // any other parameter kind or record type.
							   if (dado instanceof DadoInformacoesPagamentoExtrato){
									DadoInformacoesPagamentoExtrato dadoInfoPgto = (DadoInformacoesPagamentoExtrato)dado;
									if(dadoInfoPgto.getParamTrans() instanceof DadoParamsTransCorrespondenteBancario){
											DadoParamsTransCorrespondenteBancario params = (DadoParamsTransCorrespondenteBancario)dadoInfoPgto.getParamTrans();
											if(params!=null && params.getAutenticacao()!=null)
									                 ((CampoTexto)campo).setValor(params.getAutenticacao().getValor());
											else
									                 ((CampoTexto)campo).setValor("0");
									}else
										 ((CampoTexto)campo).setValor("0");
								}else
									 ((CampoTexto)campo).setValor("0");
				}
				((CampoArquivo)campo).setFoiMapeado(true);
			}
			else{
				// A null entry ends the walk: the detail is returned at once, and the fields after
				// it are neither filled nor flagged.
				if (campoLayout==null){
					return detalhe;
				}
				if ("IDENTIF_SAP".equals(campoLayout.getNomeExterno())){
	            	// Depends on the payment type recorded by an earlier tipoPagamento mapping on
	            	// this instance. Code 2 selects the fixed identifier; any other value blanks
	            	// it.
	            	if (getTipoPagamento()==2){
						((CampoConstante)campoLayout).setValor("888800490023");
					}else
						((CampoConstante)campoLayout).setValor("");
				}else if ("UPDATE_FLAG_SAP".equals(campoLayout.getNomeExterno())) {
						if (dado instanceof DadoItemRegistrado) {
			            	DadoItemRegistrado item = (DadoItemRegistrado)dado;
				            // The update flag is "I" when the item has no order number, or when
				            // the number trims to "0" or to empty; otherwise it is "U". Example:
				            // order "  0 " gives I, and "451" gives U.
				            String codAtualizacao  = "U";
				            if (item.getItem().getNumeroPedido()==null)
                    					codAtualizacao = "I";
                            else if(item.getItem().getNumeroPedido() != null &&
                                     item.getItem().getNumeroPedido().getValor()!=null &&
                                     (item.getItem().getNumeroPedido().getValor().trim().equals("0") ||
                                      item.getItem().getNumeroPedido().getValor().trim().equals("")))
                                      codAtualizacao = "I";

				            if (campoLayout instanceof CampoConstante)
				            	((CampoConstante)campoLayout).setValor(codAtualizacao);
			            }
				}else if ("OBSERV_WE_SAP".equals(campoLayout.getNomeExterno())) {
						// Observations are copied only when set; otherwise the constant keeps its
						// layout value.
						if (this.getObservacoesTransacao()!=null)
							((CampoConstante)campoLayout).setValor(this.getObservacoesTransacao());
				}else if(campoLayout.getNomeExterno().equals("LAND1")){
						((CampoConstante)campoLayout).setValor("BR");
				}else if ((camposRecebGenerico != null) && (campoLayout instanceof CampoConstante)) {
					// Remaining constants are looked up by external name in the map built for the
					// current generic receipt. Names absent from that map keep their layout value.
					if (camposRecebGenerico.containsKey(campoLayout.getNomeExterno())) {
						CampoConstante campoCte = (CampoConstante)campoLayout;
						String valor = (String)camposRecebGenerico.get(campoLayout.getNomeExterno());
						campoCte.setValor(valor);
	                }
		        }
			}
		}
		// Returns the same detail instance that was passed in, now filled. In the house-number
		// case it also holds the swapped text field.
		return detalhe;
}
}
