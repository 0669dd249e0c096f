/*
 * Builds sale-with-order transaction objects from their data-holder counterparts.
 * montaEventoTransacao picks an event class by the runtime type of the incoming data,
 * montaItemTransacao builds the item used by registered-item events, and montaInformeExcecao turns
 * exception-report data into an InformeExcecao. Every data field arrives wrapped, so each read
 * first checks the wrapper for null and then takes getValor(). Missing required fields raise
 * ExcecaoDadoInvalido, while optional ones are applied through setters only when present.
 * Validation exceptions from the domain constructors and setters are rethrown as
 * ExcecaoDadoInvalido, mostly keeping their code and the original as cause.
 */
package com.fensaro.info.transacoes.venda;
import com.fensaro.info.clientes.ClienteTransacao;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.ExcecaoPessoaJuridicaInvalida;
import com.fensaro.info.identificacoes.PessoaJuridica;
import com.fensaro.info.mercadologicos.MercadologicoTransacao;
import com.fensaro.info.produtos.ExcecaoProdutoInvalido;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.recebimentos.ExcecaoRecebimentoInvalido;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.usuarios.ExcecaoUsuarioInvalido;
import com.fensaro.services.exceptions.ExcecaoClienteInvalido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoMercadologicoInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.Vector;

/**
 * Monta as transacoes de venda com pedido.
 * 
 */
public class MontaTransVendaComPedido implements IntManutencaoDados {	
	/**
	 * Returns the event built from dadoEv. The first instanceof branch that matches wins, so if
	 * one listed data type extends another, the subtype has to be tested first or it falls into
	 * the parent's branch. Data of no listed type becomes a plain EventoTransacao carrying only
	 * nsu and hora.
	 */
	private EventoTransacao montaEventoTransacao(final DadoEventoTransacao dadoEv) throws ExcecaoDadoInvalido {
		EventoTransacao eventoTransacao = null;
		String nsu;
		Hora hora;
		NotaFiscal nota;
		CSIBigDecimal quant, pontos=null, prUnit;
		
		// When dadoEv is null the logged class is null rather than failing, so the log line runs
		// before the null check below.
		CSIDebug.println("MontaTransVendaComPedido::montaEventoTransacao->INICIO->CLASS="+(dadoEv == null ? null : dadoEv.getClass()));
		// Every event type needs nsu and hora, so they are checked once here before any branch; a
		// null dadoEv is also rejected here, before any cast is attempted.
		if (dadoEv == null || dadoEv.getHora() == null || dadoEv.getNsu() == null) {
			throw new ExcecaoDadoInvalido();
		}
		// Both values are unwrapped once and shared by all branches below.
		nsu = dadoEv.getNsu().getValor();
		hora = dadoEv.getHora().getValor();
		if (dadoEv instanceof DadoCancVendaSemReceb) {
			try {
				// Each constructor can reject the hour or a string; those exceptions are converted
				// keeping their code, so callers only ever handle ExcecaoDadoInvalido from this
				// method.
				eventoTransacao = new CancVendaSemReceb(nsu, hora);
			} catch (ExcecaoHoraInvalida ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			} catch (ExcecaoStringInvalido ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			}
		} else if (dadoEv instanceof DadoConsultaItem) {
			try {
				DadoConsultaItem dadoCons = (DadoConsultaItem)dadoEv;
				CodGeral codProd;
	
				// The consulted product is mandatory; without it no ConsultaItem is built.
				if (dadoCons.getProdutoConsultado() == null) throw new ExcecaoDadoInvalido();
				codProd = dadoCons.getProdutoConsultado().getValor();
				eventoTransacao = new ConsultaItem(nsu, hora, codProd);
			} catch (ExcecaoHoraInvalida ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			} catch (ExcecaoStringInvalido ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			} catch (ExcecaoProdutoInvalido ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			}
		} else if (dadoEv instanceof DadoEmissaoCupom) {
			try {
				DadoEmissaoCupom dadoEmissCupom = (DadoEmissaoCupom)dadoEv;
				eventoTransacao = new EmissaoCupom(nsu, hora);
				// The coupon number is optional; without it the EmissaoCupom keeps whatever its
				// constructor set.
				if (dadoEmissCupom.getNumeroCupom() != null) {
					((EmissaoCupom)eventoTransacao).setNumeroCupom(
							dadoEmissCupom.getNumeroCupom().getValor());
				}
			} catch (ExcecaoHoraInvalida ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			} catch (ExcecaoStringInvalido ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			}
		} else if (dadoEv instanceof DadoItemCancelado) {
			try {
				DadoItemCancelado dadoItemCanc = (DadoItemCancelado)dadoEv;
				String it;
				// When the cancelled item is absent no exception is raised: eventoTransacao stays
				// null and the method returns null for this input.
				if (dadoItemCanc.getItemCancelado() != null) {
					it = dadoItemCanc.getItemCancelado().getValor();
					eventoTransacao = new ItemCancelado(nsu, hora, it);
				}
			} catch (ExcecaoHoraInvalida ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			} catch (ExcecaoStringInvalido ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			} catch (ExcecaoItemLidoInvalido ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			}
		} else if (dadoEv instanceof DadoItemPagamento) {
			try {
				DadoItemPagamento dadoItemPag = (DadoItemPagamento)dadoEv;
				Recebimento rec;
	
				if (dadoItemPag.getRecebimento() == null)  throw new ExcecaoDadoInvalido();
				// The payment is converted by montaRecebimento before the event is built, and its
				// ExcecaoRecebimentoInvalido is converted like the other validation errors.
				rec = montaRecebimento(dadoItemPag.getRecebimento());
				eventoTransacao = new ItemPagamento(nsu, hora, rec);
			} catch (ExcecaoHoraInvalida ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			} catch (ExcecaoStringInvalido ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			} catch (ExcecaoRecebimentoInvalido ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			}
		} else if (dadoEv instanceof DadoEmissaoNF) {
			try {
				DadoEmissaoNF dadoEmissNF = (DadoEmissaoNF)dadoEv;
				if (dadoEmissNF.getNotaEmitida() == null) throw new ExcecaoDadoInvalido();
				nota = dadoEmissNF.getNotaEmitida().getValor();
				eventoTransacao = new EmissaoNF(nsu, hora, nota);
			} catch (ExcecaoHoraInvalida ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			} catch (ExcecaoStringInvalido ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			} catch (ExcecaoNotaFiscalInvalida ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			}
		} else if (dadoEv instanceof DadoEmissaoRecibo) {
			try {
				DadoEmissaoRecibo dadoEmissRec = (DadoEmissaoRecibo)dadoEv;
				ClienteTransacao cli;
				PessoaJuridica emiss;
				
				// Client and issuing company are both required and checked in that order, so a
				// missing client is reported before the issuer is looked at.
				if (dadoEmissRec.getClienteRecibo() == null) throw new ExcecaoDadoInvalido();
				cli = dadoEmissRec.getClienteRecibo().getValor();
				if (dadoEmissRec.getEmissor() == null) throw new ExcecaoDadoInvalido();
				emiss = dadoEmissRec.getEmissor().getValor();
				eventoTransacao = new EmissaoRecibo(nsu, hora, cli, emiss);
			} catch (ExcecaoHoraInvalida ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			} catch (ExcecaoStringInvalido ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			} catch (ExcecaoClienteInvalido ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			} catch (ExcecaoPessoaJuridicaInvalida ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			}
		} else if (dadoEv instanceof DadoItemNaoCadastrado) {
			try {
				DadoItemNaoCadastrado dadoItNaoCad = (DadoItemNaoCadastrado)dadoEv;
				String prod, fonte, leitura;
				CSIBigDecimal valTrib;
				MercadologicoTransacao merc;
				
				// Eight fields are mandatory for an unregistered item, each checked before its
				// value is read; the first missing one aborts with ExcecaoDadoInvalido.
				if (dadoItNaoCad.getCodigoItem() == null) throw new ExcecaoDadoInvalido();
				prod = dadoItNaoCad.getCodigoItem().getValor();
				if (dadoItNaoCad.getValorTributado() == null) throw new ExcecaoDadoInvalido();
				valTrib = dadoItNaoCad.getValorTributado().getValor();
				if (dadoItNaoCad.getFonteQuantidade() == null) throw new ExcecaoDadoInvalido();
				fonte = dadoItNaoCad.getFonteQuantidade().getValor();
				if (dadoItNaoCad.getFormaLeitura() == null) throw new ExcecaoDadoInvalido();
				leitura = dadoItNaoCad.getFormaLeitura().getValor();
				if (dadoItNaoCad.getTotalPontos() == null) throw new ExcecaoDadoInvalido();
				pontos = dadoItNaoCad.getTotalPontos().getValor();
				if (dadoItNaoCad.getPrecoPraticado() == null) throw new ExcecaoDadoInvalido();
				prUnit = dadoItNaoCad.getPrecoPraticado().getValor();
				if (dadoItNaoCad.getSecao() == null) throw new ExcecaoDadoInvalido();
				merc = dadoItNaoCad.getSecao().getValor();
				if (dadoItNaoCad.getQuantidade() == null) throw new ExcecaoDadoInvalido();
				// The quantity value is turned into its string form and parsed again as
				// CSIBigDecimal, e.g. a value printing as 2.5 yields a CSIBigDecimal of 2.5.
				quant = new CSIBigDecimal(dadoItNaoCad.getQuantidade().getValor() + "");
				eventoTransacao = new ItemNaoCadastrado(nsu, hora, leitura, fonte, pontos, valTrib, prod, merc, quant, prUnit);
				// Optional attributes are set only after construction, so the cast to
				// ItemNaoCadastrado always holds here.
				if (dadoItNaoCad.getEntrada() != null) ((ItemNaoCadastrado)eventoTransacao).setEntrada(dadoItNaoCad.getEntrada().getValor());
				if (dadoItNaoCad.getFormaEntrega() != null) ((ItemNaoCadastrado)eventoTransacao).setFormaEntrega(dadoItNaoCad.getFormaEntrega().getValor());
				if (dadoItNaoCad.getValorComissao() != null) ((ItemNaoCadastrado)eventoTransacao).setValorComissao(dadoItNaoCad.getValorComissao().getValor());
				if (dadoItNaoCad.getVendedor() != null) {
					// Setting the salesperson may throw ExcecaoUsuarioInvalido, which the outer
					// catches do not cover, so it is converted in its own try.
					try{
						((ItemNaoCadastrado)eventoTransacao).setVendedor(dadoItNaoCad.getVendedor().getValor());
					}catch(ExcecaoUsuarioInvalido exc){
						throw new ExcecaoDadoInvalido(exc.getCodigo(), exc);
					}
				}
				if (dadoItNaoCad.getStatus() != null) ((ItemNaoCadastrado)eventoTransacao).setStatus(dadoItNaoCad.getStatus().getValor());
			} catch (ExcecaoHoraInvalida ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			} catch (ExcecaoStringInvalido ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			} catch (ExcecaoMercadologicoInvalido ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			}
		}  else if (dadoEv instanceof DadoItemRegistrado) {
			try {
				DadoItemRegistrado dadoItReg = (DadoItemRegistrado)dadoEv;
				String entrega, fonte, leitura;
				CSIBigDecimal valTrib, pontos1 = null;
				ItemTransacao itemTrans;
				CSIBigDecimal percent;
				boolean indReescrita;
				
				// Eight values are mandatory for a registered item, read in the same
				// wrapper-then-value way; the first missing one aborts with ExcecaoDadoInvalido.
				if (dadoItReg.getFormaEntrega() == null) throw new ExcecaoDadoInvalido();
				entrega = dadoItReg.getFormaEntrega().getValor();
				if (dadoItReg.getValorTributado() == null) throw new ExcecaoDadoInvalido();
				valTrib = dadoItReg.getValorTributado().getValor();
				if (dadoItReg.getFonteQuantidade() == null) throw new ExcecaoDadoInvalido();
				fonte = dadoItReg.getFonteQuantidade().getValor();
				if (dadoItReg.getFormaLeitura() == null) throw new ExcecaoDadoInvalido();
				leitura = dadoItReg.getFormaLeitura().getValor();
				if (dadoItReg.getTotalPontos() == null) throw new ExcecaoDadoInvalido();
				pontos1 = dadoItReg.getTotalPontos().getValor();
				if (dadoItReg.getPercentualUtilizado() == null) throw new ExcecaoDadoInvalido();
				percent = dadoItReg.getPercentualUtilizado().getValor();
				if (dadoItReg.getItem() == null) throw new ExcecaoDadoInvalido();
				// montaItemTransacao returns null when the item lacks product, quantity, price or
				// total, or when no product is built; that null reaches the ItemRegistrado
				// constructor unchanged.
				itemTrans = montaItemTransacao(dadoItReg.getItem());
				if (dadoItReg.getIndReescritaPreco() == null) throw new ExcecaoDadoInvalido();
				indReescrita = dadoItReg.getIndReescritaPreco().getValor();
				eventoTransacao = new ItemRegistrado(nsu, hora, leitura, entrega, fonte, pontos1, valTrib, percent, itemTrans, indReescrita);
				// Commission, salesperson and status are optional and only applied when their
				// wrappers are present.
				if (dadoItReg.getValorComissao() != null) ((ItemRegistrado)eventoTransacao).setValorComissao(dadoItReg.getValorComissao().getValor());
				if (dadoItReg.getVendedor() != null) {
					try{
						((ItemRegistrado)eventoTransacao).setVendedor(dadoItReg.getVendedor().getValor());
					}catch(ExcecaoUsuarioInvalido exc){
						throw new ExcecaoDadoInvalido(exc.getCodigo(), exc);
					}
				}
				if(dadoItReg.getStatus() != null) ((ItemRegistrado)eventoTransacao).setStatus(dadoItReg.getStatus().getValor());
			} catch (ExcecaoHoraInvalida ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			} catch (ExcecaoStringInvalido ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			} catch (ExcecaoItemInvalido ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			}
		} else if (dadoEv instanceof DadoItemLido) {
			DadoItemLido dadoItLido = (DadoItemLido)dadoEv;
			String leitura, entrega;

			try {
				if (dadoItLido.getFormaLeitura() == null) throw new ExcecaoDadoInvalido();
				leitura = dadoItLido.getFormaLeitura().getValor();
				if (dadoItLido.getFormaEntrega() == null) throw new ExcecaoDadoInvalido();
				entrega = dadoItLido.getFormaEntrega().getValor();
				// ItemLido can reject the reading form with ExcecaoFormaLeituraInvalida, which is
				// converted like the other errors.
				eventoTransacao = new ItemLido(nsu, hora, leitura, entrega);
			} catch (ExcecaoHoraInvalida ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			} catch (ExcecaoFormaLeituraInvalida ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			} catch (ExcecaoStringInvalido ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			}
		} else if (dadoEv instanceof DadoInformacoesEntrega) {
			DadoInformacoesEntrega dadoInfoEntrega = (DadoInformacoesEntrega)dadoEv;
			try {
				Endereco endereco;
				
				if (dadoInfoEntrega.getEnderecoEntrega() == null) throw new ExcecaoDadoInvalido();
				endereco = dadoInfoEntrega.getEnderecoEntrega().getValor();
				eventoTransacao = new InformacoesEntrega(nsu, hora, endereco);
			} catch (ExcecaoHoraInvalida ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			} catch (ExcecaoStringInvalido ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			}
			
			// The cast holds because reaching this point means the constructor in the try
			// succeeded; any failure there left through a throw.
			InformacoesEntrega infoEntrega = (InformacoesEntrega)eventoTransacao;
			// Recipient name and reference are optional and set outside the try since they need no
			// exception handling.
			if (dadoInfoEntrega.getNomeRecebedor() != null) infoEntrega.setNomeRecebedor(dadoInfoEntrega.getNomeRecebedor().getValor());
			if (dadoInfoEntrega.getReferencia() != null) infoEntrega.setReferencia(dadoInfoEntrega.getReferencia().getValor());
		} else if (dadoEv instanceof DadoObservacoesTransacao) {
			DadoObservacoesTransacao dadoObsTrans = (DadoObservacoesTransacao)dadoEv;
			try {
				String obs;
				// The observation text is mandatory for this event.
				if (dadoObsTrans.getObservacoes() == null) throw new ExcecaoDadoInvalido();
				obs = dadoObsTrans.getObservacoes().getValor();
				eventoTransacao = new ObservacoesTransacao(nsu, hora, obs);
			} catch (ExcecaoHoraInvalida ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			} catch (ExcecaoStringInvalido ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			}
		} else {
			//eh um evento transacao
			try {
				// Fallback for any data type not matched above.
				eventoTransacao = new EventoTransacao(nsu, hora);
			} catch (ExcecaoHoraInvalida ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			} catch (ExcecaoStringInvalido ex) {
				throw new ExcecaoDadoInvalido(ex.getCodigo(), ex);
			}
		}
		CSIDebug.println("MontaTransVendaComPedido::montaEventoTransacao->FIM");
		// Null only on the cancelled-item path with no item; every other branch either assigns an
		// event or throws.
		return eventoTransacao;
	}
	/**
	 * Builds an InformeExcecao from its data; name, message code and hour are mandatory, while the
	 * details list and complemento are optional.
	 */
	private InformeExcecao montaInformeExcecao(final DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido {
		Vector vDetalhes = null;
		String complemento = "";
		String detalhes[] = null;
		CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - INICIO");
		// Both the wrapper and its value are checked for each mandatory field; the debug lines
		// before the throw print the name and code wrappers to help tell which was missing.
		if ((dadoInformeExcecao.getNomeExcecao() == null) || (dadoInformeExcecao.getNomeExcecao().getValor() == null) ||
				(dadoInformeExcecao.getCodigoMensagem() == null) || (dadoInformeExcecao.getCodigoMensagem().getValor() == null) ||
				(dadoInformeExcecao.getHora() == null) || (dadoInformeExcecao.getHora().getValor() == null)) {
			CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - ExcecaoDadoInvalido!!!");
			CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - dadoInformeExcecao.getNomeExcecao() = " + dadoInformeExcecao.getNomeExcecao());
			CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - dadoInformeExcecao.getCodigoMensagem() = " + dadoInformeExcecao.getCodigoMensagem());
			throw new ExcecaoDadoInvalido();
		}
			
		// The array is sized from the vector, e.g. a vector of two options gives a two-slot array;
		// without details, detalhes stays null and null is passed to the constructor.
		if ((dadoInformeExcecao.getInformacoesDetalhe() != null) && (dadoInformeExcecao.getInformacoesDetalhe().getValor() != null)) {
			vDetalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
			detalhes = new String[vDetalhes.size()];
		}
		if (detalhes != null) {
			for(int i=0; i<detalhes.length; i++) {
				// Each element is cast to DadoOpcaoVetorValorString, so an element of any other
				// type raises ClassCastException.
				detalhes[i] = ((DadoOpcaoVetorValorString) vDetalhes.get(i)).getValor();
			}
		}
		// complemento starts as an empty string and is replaced only when a value is present, so
		// the constructor never receives null for it.
		if ((dadoInformeExcecao.getComplemento() != null) && (dadoInformeExcecao.getComplemento().getValor() != null))
			complemento = dadoInformeExcecao.getComplemento().getValor();
		InformeExcecao infoExcecao = new InformeExcecao(dadoInformeExcecao.getNomeExcecao().getValor(), 
				dadoInformeExcecao.getCodigoMensagem().getValor(), detalhes, dadoInformeExcecao.getHora().getValor(),
				complemento);
		CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - FIM");
		return infoExcecao;
	}
	/**
	 * Monta um item da transacao de venda.
	 * 
	 * @param dado
	 *            Dados do item a ser montado.
	 * @return Item montado, ou null se faltarem dados obrigatorios.
	 * @throws ExcecaoDadoInvalido
	 *            se o produto do item for invalido.
	 */
	private ItemTransacao montaItemTransacao(final DadoItemTransacao dado) throws ExcecaoDadoInvalido {
		ProdutoTransacao produto;
		ItemTransacao item = null;

		// Any missing wrapper or value among product, quantity, price and total makes the method
		// return null instead of throwing.
		if ((dado == null) || (dado.getProduto() == null) || (dado.getQuantidade() == null)
				|| (dado.getQuantidade().getValor() == null) || (dado.getPrecoPraticado() == null)
				|| (dado.getPrecoPraticado().getValor() == null) || (dado.getValorTotal() == null)
				|| (dado.getValorTotal().getValor() == null)){
			return item;
		}
		// Product building is delegated to montaProdutoTransacao; when it yields null, item stays
		// null and is returned as such.
		produto = this.montaProdutoTransacao(dado.getProduto());

		if (produto != null) {
			try {
				// The constructor may reject the product with ExcecaoProdutoInvalido, handled
				// below; optional attributes are only set once the item exists.
				item = new ItemTransacao(produto, dado.getQuantidade().getValor(), dado.getPrecoPraticado().getValor(),
						dado.getValorTotal().getValor());

				if (dado.getNumeroSerial() != null && dado.getNumeroSerial().getValor() != null) {
					item.setNumeroSerial(dado.getNumeroSerial().getValor());
				}
				
				// Unlike the neighbouring optional fields, only the wrapper is tested here before
				// its value is set.
				if (dado.getNumeroSequencial() != null) {
					item.setNumeroSequencial(dado.getNumeroSequencial().getValor());
				}
				
				if (dado.getNumeroPedido() != null && dado.getNumeroPedido().getValor() != null) {
					item.setNumeroPedido(dado.getNumeroPedido().getValor());
				}
				
				if (dado.getDesconto() != null && dado.getDesconto().getValor() != null) {
					item.setDesconto(dado.getDesconto().getValor());
				}

				if (dado.getIndicadorDesconto() != null && dado.getIndicadorDesconto().getValor() != null) {
					item.setIndicadorDesconto(dado.getIndicadorDesconto().getValor());
				}
				
			} catch (ExcecaoProdutoInvalido e) {
				// Unlike the event branches, the exception is wrapped without passing its code
				// separately.
				throw new ExcecaoDadoInvalido(e);
			}
		}

		return item;
	}
}
