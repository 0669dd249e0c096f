/*
 * Builds sample sales orders (PedidoVenda) and writes them to the order store. The products, user,
 * payment plan, default currency and receipt form come from the product store. With an argument,
 * main has criaPedidos build that many four-item orders, cycling through the product list, and
 * inserePedidos stores them all in one transaction. Without an argument, the three fixed orders
 * from criaPedido1, criaPedido2 and criaPedido3 are stored by inserePedido. Every builder turns
 * each product into a ProdutoTransacao using the tax rate from buscaPercentual and the tax entry
 * from buscaEntrada. Before each order is included, any stored order with the same key is deleted
 * and errors from that delete are ignored.
 */
package com.fensaro.services.installPDV;

import com.fensaro.info.clientes.ClienteTransacao;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.TiposStatusRecebimento;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.moeda.MoedaSimples;
import com.fensaro.info.pedido.ConjuntoItemPedido;
import com.fensaro.info.pedido.ConjuntoPagamentoPedido;
import com.fensaro.info.pedido.ConjuntoPedidoVenda;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.pedido.RetiraLoja;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.tributos.CategoriaFiscalFrenteLoja;
import com.fensaro.info.tributos.CategoriaFiscalICMS;
import com.fensaro.info.tributos.CategoriaFiscalISS;
import com.fensaro.info.tributos.ExcecaoCategoriaFiscalInvalida;
import com.fensaro.info.tributos.ExcecaoFiguraFiscalInexistente;
import com.fensaro.info.tributos.FiguraFiscalISS;
import com.fensaro.info.tributos.LocalFiscal;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.dal.pedido.ConcentradorCadastrosPedido;
import com.fensaro.services.dal.produtos.produtoComponente.ConcentradorCadastrosProdutosComponente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Esta classe tem como funcao cadastrar uma clienteTransacao e um pedido.
 */
public class InstaladorPedidos 
{
	/**
	 * devolve String com o codigo percentual da Figura Fiscal do Produto
	 * @throws ExcecaoFiguraFiscalInexistente
	 * @throws ExcecaoCategoriaFiscalInvalida
	 */
	private static final String buscaEntrada(Produto prod) throws ExcecaoFiguraFiscalInexistente, ExcecaoCategoriaFiscalInvalida {
		// The result comes from one of two fields of the same fiscal figure. It is the key string
		// of the figure's percent when the situation is "T", and the situation code itself
		// otherwise.
		String entrada = null;
		FiguraFiscalISS fig;
		
		// A product with no fiscal category is rejected here, before any lookup, so fig is always
		// assigned when it is read below.
		CategoriaFiscalFrenteLoja catFis = prod.getCategoriaFiscalFrenteLoja();
		if (catFis == null)
			throw new ExcecaoCategoriaFiscalInvalida("CFPAPO07"); 
		
		// Only the exact type "ICMS" takes the ICMS lookup, which passes an extra code and the
		// default local. Every other type is cast to CategoriaFiscalISS and looked up by the
		// default local alone.
		if (catFis.getTipo().equals("ICMS"))
			fig = ((CategoriaFiscalICMS)catFis).buscaFiguraFiscal("512", LocalFiscal.LOCAL_DEFAULT);
		else
			fig = ((CategoriaFiscalISS)catFis).buscaFiguraFiscal(LocalFiscal.LOCAL_DEFAULT);
		// Only situation "T" yields a percent key string. For any other situation, that situation
		// code is returned unchanged as the entry.
		if (fig.getSituacaoTributaria().equals("T"))				
			entrada = 	fig.getPercentualImposto().getChaveString();
		else
			entrada = fig.getSituacaoTributaria();
		
		return entrada;
	}

	/**
	 * Repeats buscaEntrada's category and figure lookup but returns the numeric rate instead of a
	 * code. Callers pass both results for the same product to getProdutoTransacao, so the two
	 * methods must choose the figure the same way.
	 */
	private static final CSIBigDecimal buscaPercentual(Produto prod) throws ExcecaoCategoriaFiscalInvalida, ExcecaoFiguraFiscalInexistente {
		CSIBigDecimal perc = CSIBigDecimal.getZero();
		FiguraFiscalISS fig;
		CategoriaFiscalFrenteLoja catFis = prod.getCategoriaFiscalFrenteLoja();
		if (catFis == null)
			throw new ExcecaoCategoriaFiscalInvalida("CFPAPO07"); 
		
		if (catFis.getTipo().equals("ICMS"))
			fig = ((CategoriaFiscalICMS)catFis).buscaFiguraFiscal("512", LocalFiscal.LOCAL_DEFAULT);
		else
			fig = ((CategoriaFiscalISS)catFis).buscaFiguraFiscal(LocalFiscal.LOCAL_DEFAULT);
		
		// For situation "T", the rate is unwrapped from the figure's percent key through two
		// getPercentual calls. Every other situation gives zero, the same value perc started with.
		if (fig.getSituacaoTributaria().equals("T"))				
			perc = 	fig.getPercentualImposto().getPercentual().getPercentual();
		else
			perc = CSIBigDecimal.getZero();

		return perc;
	}
	
	/**
	 * Builds the single-item order number 1. The item is the first product in the store at a fixed
	 * price, picked up at store "9999", and paid in full by receipt form key 1.
	 */
	private static final PedidoVenda criaPedido1(){
		Data data1=null;
		ClienteTransacao cliente = null;
		PedidoVenda pedido = new PedidoVenda();
		ConjuntoItemPedido conjItens = new ConjuntoItemPedido();
		CSIBigDecimal um = CSIBigDecimal.getUm(); 
		CSIBigDecimal zero = CSIBigDecimal.getZero();
		// This one price is used below as the item's unit price, the item total and both amounts
		// of the receipt. With quantity one, the payment equals the order value.
		CSIBigDecimal preco = new CSIBigDecimal(1990L,2);
		Usuario usuario1 = null;
		ConjuntoPagamentoPedido conjPag = new ConjuntoPagamentoPedido();
		PagamentoPedido pag = new PagamentoPedido();
		RecebimentoAVista rec = null;
		Moeda moeda = null;
		FormasRecebimento forma = null;

		// The pickup date gets this creation-time Data. data1 is replaced by a fixed Data only
		// after the item is built, so the order's own dates differ from the pickup date.
		data1 = new Data();
		try{
			// Receipt status constant "1" is resolved before any store access and passed into
			// RecebimentoAVista further down.
			Constante constante = TiposStatusRecebimento.getConstante("1");
			
			ConcentradorCadastrosProdutosComponente conc = new ConcentradorCadastrosProdutosComponente();
			// All lookups in this method happen between this begin and the commit below. The
			// argument 6 is passed through as given.
			conc.getCadastroBancoProdutos().beginTransaction(6);
			
			// Iterator.next throws NoSuchElementException on an empty product list. That exception
			// is not an ExcecaoP2k, so the catch at the end of the method does not handle it.
			Collection produtos = conc.getCadastroProduto().busca(new ParametrosInternacionalizacao());
			Iterator iter = produtos.iterator();
			Produto prod = (Produto) iter.next(); 
			// touch and touchPDV are called on the product while the product transaction is still
			// open.
			prod.touch();
			prod.touchPDV();
			
			// User "123" supplies the operator key, operator name and every liberator and
			// last-change code set on the order. Plan key 2 and receipt form key 1 feed the
			// payment.
			usuario1 = conc.getCadastroUsuarios().busca(new ChaveString("123"));
			PlanoPagamento plano = (PlanoPagamento) conc.getCadastroPlanoPagamento().busca(new ChaveInteira(2));
			//Pega a Moeda Defaut
			moeda = (Moeda) conc.getCadastroMoeda().busca(new ChaveString(MoedaSimples.COD_MOEDA_PADRAO));
			forma = (FormasRecebimento) conc.getCadastroFormasRecebimento().busca(new ChaveInteira(1));
			
			conc.getCadastroBancoProdutos().commitTransaction();

			// Takes the product's first automation code and appends its check digit to the decimal
			// text of its code, so code 789123 with digit 4 becomes "7891234". That string is used
			// to build a new CodAutomacao for the transaction product.
			CodAutomacao codAut = (CodAutomacao)prod.getCodigosAutomacao().elementos().nextElement();
			String codAutomacao = new StringBuffer(String.valueOf(codAut.getCodigo())).append(codAut.getDigito()).toString();
			// The rate and entry for the transaction product come from the two helpers. Either
			// helper throws ExcecaoFiguraFiscalInexistente or ExcecaoCategoriaFiscalInvalida when
			// the product's fiscal data does not resolve.
			ProdutoTransacao prodTrans = prod.getProdutoTransacao(new CodAutomacao(codAutomacao), buscaPercentual(prod), buscaEntrada(prod), null, null, null);
			ItemTransacao item = new ItemTransacao(prodTrans, um, preco, preco);	
			// Every item is flagged "PERCENTUAL" for discounts, while the order itself gets a zero
			// discount and discount type 1 below.
			item.setIndicadorDesconto("PERCENTUAL");
			
			// Items are numbered by string, starting at "1". RetiraLoja uses the same store code
			// "9999" that is set on the order header.
			ItemPedido itemPedido = new ItemPedido("1", item);
			RetiraLoja ret = new RetiraLoja("9999");
			ret.setCodForma("RL");
			ret.setDataRetirada(data1);
			itemPedido.setFormaEntrega(ret);
			conjItens.inclui(itemPedido);
			
			data1 = new Data(8,1,2001);
			// The customer is a PessoaFisica with a fixed CPF and a name. The order's nomeCliente
			// is set separately through setNomeCliente below.
			cliente = new ClienteTransacao(new PessoaFisica(new CPF("020961674","18"),"Carlos Mendes"));
			
			// The receipt takes the plan key text, the currency's transaction currency and the
			// status constant. It then takes the amount, two zeros and the amount again, followed
			// by the receipt form's key, id and type.
			rec = new RecebimentoAVista(plano.getChaveString().toString(),moeda.getMoedaTransacao(),constante,preco,zero,zero,preco, forma.getChave(),forma.getIdForma(),forma.getTipo());
			pag.setRecebimento(rec);
			conjPag.inclui(pag);
			
			// The header fields below use the fixed data1, the user read above, order number 1 and
			// status "LIBERADO_CAIXA". The other fixed orders differ only in number, customer and
			// contents.
			pedido.setClientePedido(cliente);
			pedido.setCodigoLoja("9999");
			pedido.setData(data1);
			pedido.setDataLiberacaoCheque(data1);
			pedido.setDataLiberacaoCredito(data1);
			pedido.setDataUltimaAlteracao(data1);
			pedido.setDesconto(CSIBigDecimal.getZero());
			pedido.setEntregaParcial(false);
			pedido.setItens(conjItens);
			pedido.setLiberadorCheque(usuario1.getCodigoInterno());
			pedido.setLiberadorCredito(usuario1.getCodigoInterno());
			pedido.setNomeCliente("Carlos Mendes");
			pedido.setNumeroComponente("05");
			pedido.setNumeroVersao(1);
			pedido.setNumeroPedido(1);
			pedido.setOperador((ChaveString)usuario1.getChave());
			pedido.setNomeOperador(usuario1.getNome());
			pedido.setPagamentos(conjPag);
			pedido.setPermiteVendedoreDiversos(false);
			pedido.setStatus("LIBERADO_CAIXA");
			pedido.setTipoDesconto(1);
			pedido.setUsuarioUltimaAlteracao(usuario1.getCodigoInterno());
		}catch(ExcecaoP2k e){
			// An ExcecaoP2k is printed but not rethrown. The caller then gets whatever part of the
			// order was filled before the failure, and a failure before commitTransaction leaves
			// the product transaction uncommitted here.
			e.printStackTrace();
		}

		return pedido;
	}
	
	/**
	 * Builds order number 2 from the first five products in the list, each at its own sale price.
	 * A list with fewer than five products makes Iterator.next throw NoSuchElementException.
	 */
	private static final PedidoVenda criaPedido2(){
		Data data1=null;
		ClienteTransacao cliente = null;
		PedidoVenda pedido = new PedidoVenda();
		ConjuntoItemPedido conjItens = new ConjuntoItemPedido();
		CSIBigDecimal um = CSIBigDecimal.getUm(); 
		CSIBigDecimal zero = CSIBigDecimal.getZero();
		Usuario usuario1 = null;
		ConjuntoPagamentoPedido conjPag = new ConjuntoPagamentoPedido();
		PagamentoPedido pag = new PagamentoPedido();
		RecebimentoAVista rec = null;
		Moeda moeda = null;
		FormasRecebimento forma = null;

		data1 = new Data();
		try{
			Constante constante = TiposStatusRecebimento.getConstante("1");
			ConcentradorCadastrosProdutosComponente conc = new ConcentradorCadastrosProdutosComponente();
			conc.getCadastroBancoProdutos().beginTransaction(6);
			
			Collection produtos = conc.getCadastroProduto().busca(new ParametrosInternacionalizacao());
			Iterator iter = produtos.iterator();
			Produto prod1 = (Produto) iter.next(); 
			prod1.touch();
			prod1.touchPDV();
			
			Produto prod2 = (Produto) iter.next(); 
			prod2.touch();
			prod2.touchPDV();
			
			Produto prod3 = (Produto) iter.next(); 
			prod3.touch();
			prod3.touchPDV();
			
			Produto prod4 = (Produto) iter.next(); 
			prod4.touch();
			prod4.touchPDV();
			
			Produto prod5 = (Produto) iter.next(); 
			prod5.touch();
			prod5.touchPDV();

			usuario1 = conc.getCadastroUsuarios().busca(new ChaveString("123"));
			PlanoPagamento plano = (PlanoPagamento) conc.getCadastroPlanoPagamento().busca(new ChaveInteira(2));
			//Pega a Moeda Defaut
			moeda = (Moeda) conc.getCadastroMoeda().busca(new ChaveString(MoedaSimples.COD_MOEDA_PADRAO));
			forma = (FormasRecebimento) conc.getCadastroFormasRecebimento().busca(new ChaveInteira(1));
			
			conc.getCadastroBancoProdutos().commitTransaction();
			
			CodAutomacao codAut1 = (CodAutomacao)prod1.getCodigosAutomacao().elementos().nextElement();
			String codAutomacao1 = new StringBuffer(String.valueOf(codAut1.getCodigo())).append(codAut1.getDigito()).toString();
			ProdutoTransacao prodTrans1 = prod1.getProdutoTransacao(new CodAutomacao(codAutomacao1), buscaPercentual(prod1), buscaEntrada(prod1), null, null, null);
			// Quantity is one, and both the unit price and the item total are the product's sale
			// price, so each item is worth exactly that price.
			ItemTransacao item1 = new ItemTransacao(prodTrans1, um, prod1.getPrecoVenda().getValor(), prod1.getPrecoVenda().getValor());
			
			CodAutomacao codAut2 = (CodAutomacao)prod2.getCodigosAutomacao().elementos().nextElement();
			String codAutomacao2 = new StringBuffer(String.valueOf(codAut2.getCodigo())).append(codAut2.getDigito()).toString();
			ProdutoTransacao prodTrans2 = prod2.getProdutoTransacao(new CodAutomacao(codAutomacao2), buscaPercentual(prod2), buscaEntrada(prod2), null, null, null);
			ItemTransacao item2 = new ItemTransacao(prodTrans2, um, prod2.getPrecoVenda().getValor(), prod2.getPrecoVenda().getValor());

			CodAutomacao codAut3 = (CodAutomacao)prod3.getCodigosAutomacao().elementos().nextElement();
			String codAutomacao3 = new StringBuffer(String.valueOf(codAut3.getCodigo())).append(codAut3.getDigito()).toString();
			ProdutoTransacao prodTrans3 = prod3.getProdutoTransacao(new CodAutomacao(codAutomacao3), buscaPercentual(prod3), buscaEntrada(prod3), null, null, null);
			ItemTransacao item3 = new ItemTransacao(prodTrans3, um, prod3.getPrecoVenda().getValor(), prod3.getPrecoVenda().getValor());

			CodAutomacao codAut4 = (CodAutomacao)prod4.getCodigosAutomacao().elementos().nextElement();
			String codAutomacao4 = new StringBuffer(String.valueOf(codAut4.getCodigo())).append(codAut4.getDigito()).toString();
			ProdutoTransacao prodTrans4 = prod4.getProdutoTransacao(new CodAutomacao(codAutomacao4), buscaPercentual(prod4), buscaEntrada(prod4), null, null, null);
			ItemTransacao item4 = new ItemTransacao(prodTrans4, um, prod4.getPrecoVenda().getValor(), prod4.getPrecoVenda().getValor());

			CodAutomacao codAut5 = (CodAutomacao)prod5.getCodigosAutomacao().elementos().nextElement();
			String codAutomacao5 = new StringBuffer(String.valueOf(codAut5.getCodigo())).append(codAut5.getDigito()).toString();
			ProdutoTransacao prodTrans5 = prod5.getProdutoTransacao(new CodAutomacao(codAutomacao5), buscaPercentual(prod5), buscaEntrada(prod5), null, null, null);
			ItemTransacao item5 = new ItemTransacao(prodTrans5, um, prod5.getPrecoVenda().getValor(), prod5.getPrecoVenda().getValor());
			
			item1.setIndicadorDesconto("PERCENTUAL");
			item2.setIndicadorDesconto("PERCENTUAL");
			item3.setIndicadorDesconto("PERCENTUAL");
			item4.setIndicadorDesconto("PERCENTUAL");
			item5.setIndicadorDesconto("PERCENTUAL");

			ItemPedido itemPedido1 = new ItemPedido("1", item1);
			ItemPedido itemPedido2 = new ItemPedido("2", item2);
			ItemPedido itemPedido3 = new ItemPedido("3", item3);
			ItemPedido itemPedido4 = new ItemPedido("4", item4);
			ItemPedido itemPedido5 = new ItemPedido("5", item5);
			// A single RetiraLoja object, code "RL", is attached to all five items.
			RetiraLoja ret = new RetiraLoja("9999");
			ret.setCodForma("RL");
			ret.setDataRetirada(data1);
			itemPedido1.setFormaEntrega(ret);
			itemPedido2.setFormaEntrega(ret);
			itemPedido3.setFormaEntrega(ret);
			itemPedido4.setFormaEntrega(ret);
			itemPedido5.setFormaEntrega(ret);
			conjItens.inclui(itemPedido1);
			conjItens.inclui(itemPedido2);
			conjItens.inclui(itemPedido3);
			conjItens.inclui(itemPedido4);
			conjItens.inclui(itemPedido5);
			
			// Adds the five sale prices from the inside out: p1 + (p2 + (p3 + (p4 + p5))). For
			// prices 1.00, 2.00, 3.00, 4.00 and 5.00, the total is 15.00, and the receipt below is
			// for that amount.
			CSIBigDecimal total = prod1.getPrecoVenda().getValor().add(
										prod2.getPrecoVenda().getValor().add(
												prod3.getPrecoVenda().getValor().add(
												     prod4.getPrecoVenda().getValor().add(prod5.getPrecoVenda().getValor()))));
			
			data1 = new Data(8,1,2001);
			cliente = new ClienteTransacao(new PessoaFisica(new CPF("020961674","18"),"Ana Ribeiro"));
			
			rec = new RecebimentoAVista(plano.getChaveString().toString(),moeda.getMoedaTransacao(),constante,total,zero,zero,total, forma.getChave(),forma.getIdForma(),forma.getTipo());
			pag.setRecebimento(rec);
			conjPag.inclui(pag);
			
			pedido.setClientePedido(cliente);
			pedido.setCodigoLoja("9999");
			pedido.setData(data1);
			pedido.setDataLiberacaoCheque(data1);
			pedido.setDataLiberacaoCredito(data1);
			pedido.setDataUltimaAlteracao(data1);
			pedido.setDesconto(CSIBigDecimal.getZero());
			pedido.setEntregaParcial(false);
			pedido.setItens(conjItens);
			pedido.setLiberadorCheque(usuario1.getCodigoInterno());
			pedido.setLiberadorCredito(usuario1.getCodigoInterno());
			pedido.setNomeCliente("Carlos Mendes");
			pedido.setNumeroComponente("05");
			pedido.setNumeroVersao(1);
			// Order number 2 keeps the fixed orders distinct from numbers 1 and 3.
			pedido.setNumeroPedido(2);
			pedido.setOperador((ChaveString)usuario1.getChave());
			pedido.setNomeOperador(usuario1.getNome());
			pedido.setPagamentos(conjPag);
			pedido.setPermiteVendedoreDiversos(false);
			pedido.setStatus("LIBERADO_CAIXA");
			pedido.setTipoDesconto(1);
			pedido.setUsuarioUltimaAlteracao(usuario1.getCodigoInterno());
		}catch(ExcecaoP2k e){
			e.printStackTrace();
		}
		return pedido;
	}

	/**
	 * Builds order number 3, with four items drawn from the first four products. It reads five
	 * products, so it needs at least five in the list. Two delivery codes are mixed across the
	 * items, and the payment uses receipt form key 2.
	 */
	private static final PedidoVenda criaPedido3(){
		Data data1=null;
		ClienteTransacao cliente = null;
		PedidoVenda pedido = new PedidoVenda();
		ConjuntoItemPedido conjItens = new ConjuntoItemPedido();
		CSIBigDecimal um = CSIBigDecimal.getUm(); 
		CSIBigDecimal zero = CSIBigDecimal.getZero();
		Usuario usuario1 = null;
		ConjuntoPagamentoPedido conjPag = new ConjuntoPagamentoPedido();
		PagamentoPedido pag = new PagamentoPedido();
		RecebimentoAVista rec = null;
		Moeda moeda = null;
		FormasRecebimento forma = null;

		data1 = new Data();
		try{
			Constante constante = TiposStatusRecebimento.getConstante("1");
			ConcentradorCadastrosProdutosComponente conc = new ConcentradorCadastrosProdutosComponente();
			conc.getCadastroBancoProdutos().beginTransaction(6);
			
			Collection produtos = conc.getCadastroProduto().busca(new ParametrosInternacionalizacao());
			Iterator iter = produtos.iterator();
			Produto prod1 = (Produto) iter.next(); 
			prod1.touch();
			prod1.touchPDV();
			
			Produto prod2 = (Produto) iter.next(); 
			prod2.touch();
			prod2.touchPDV();
			
			Produto prod3 = (Produto) iter.next(); 
			prod3.touch();
			prod3.touchPDV();
			
			Produto prod4 = (Produto) iter.next(); 
			prod4.touch();
			prod4.touchPDV();

			Produto prod5 = (Produto) iter.next(); 
			prod5.touch();
			prod5.touchPDV();
			
			usuario1 = conc.getCadastroUsuarios().busca(new ChaveString("123"));
			PlanoPagamento plano = (PlanoPagamento) conc.getCadastroPlanoPagamento().busca(new ChaveInteira(2));
			//Pega a Moeda Defaut
			moeda = (Moeda) conc.getCadastroMoeda().busca(new ChaveString(MoedaSimples.COD_MOEDA_PADRAO));
			// Receipt form key 2 is used here, where criaPedido1 and criaPedido2 use key 1.
			forma = (FormasRecebimento) conc.getCadastroFormasRecebimento().busca(new ChaveInteira(2));
			
			conc.getCadastroBancoProdutos().commitTransaction();
			
			CodAutomacao codAut1 = (CodAutomacao)prod1.getCodigosAutomacao().elementos().nextElement();
			String codAutomacao1 = new StringBuffer(String.valueOf(codAut1.getCodigo())).append(codAut1.getDigito()).toString();
			ProdutoTransacao prodTrans1 = prod1.getProdutoTransacao(new CodAutomacao(codAutomacao1), buscaPercentual(prod1), buscaEntrada(prod1), null, null, null);
			ItemTransacao item1 = new ItemTransacao(prodTrans1, um, prod1.getPrecoVenda().getValor(), prod1.getPrecoVenda().getValor());
			
			CodAutomacao codAut2 = (CodAutomacao)prod2.getCodigosAutomacao().elementos().nextElement();
			String codAutomacao2 = new StringBuffer(String.valueOf(codAut2.getCodigo())).append(codAut2.getDigito()).toString();
			ProdutoTransacao prodTrans2 = prod2.getProdutoTransacao(new CodAutomacao(codAutomacao2), buscaPercentual(prod2), buscaEntrada(prod2), null, null, null);
			ItemTransacao item2 = new ItemTransacao(prodTrans2, um, prod2.getPrecoVenda().getValor(), prod2.getPrecoVenda().getValor());

			CodAutomacao codAut3 = (CodAutomacao)prod3.getCodigosAutomacao().elementos().nextElement();
			String codAutomacao3 = new StringBuffer(String.valueOf(codAut3.getCodigo())).append(codAut3.getDigito()).toString();
			ProdutoTransacao prodTrans3 = prod3.getProdutoTransacao(new CodAutomacao(codAutomacao3), buscaPercentual(prod3), buscaEntrada(prod3), null, null, null);
			ItemTransacao item3 = new ItemTransacao(prodTrans3, um, prod3.getPrecoVenda().getValor(), prod3.getPrecoVenda().getValor());

			CodAutomacao codAut4 = (CodAutomacao)prod4.getCodigosAutomacao().elementos().nextElement();
			String codAutomacao4 = new StringBuffer(String.valueOf(codAut4.getCodigo())).append(codAut4.getDigito()).toString();
			ProdutoTransacao prodTrans4 = prod4.getProdutoTransacao(new CodAutomacao(codAutomacao4), buscaPercentual(prod4), buscaEntrada(prod4), null, null, null);
			ItemTransacao item4 = new ItemTransacao(prodTrans4, um, prod4.getPrecoVenda().getValor(), prod4.getPrecoVenda().getValor());
			
			// The total covers the four items only: p1 + (p2 + (p3 + p4)).
			CSIBigDecimal total = prod1.getPrecoVenda().getValor().add(
										prod2.getPrecoVenda().getValor().add(
												prod3.getPrecoVenda().getValor().add(prod4.getPrecoVenda().getValor())));
			
			item1.setIndicadorDesconto("PERCENTUAL");
			item2.setIndicadorDesconto("PERCENTUAL");
			item3.setIndicadorDesconto("PERCENTUAL");
			item4.setIndicadorDesconto("PERCENTUAL");

			ItemPedido itemPedido1 = new ItemPedido("1", item1);
			ItemPedido itemPedido2 = new ItemPedido("2", item2);
			ItemPedido itemPedido3 = new ItemPedido("3", item3);
			ItemPedido itemPedido4 = new ItemPedido("4", item4);
			
			RetiraLoja ret1 = new RetiraLoja("9999");
			ret1.setCodForma("RL");
			ret1.setDataRetirada(data1);
			// A second RetiraLoja for the same store and date carries code "DE". Items 1 and 4
			// share the "RL" object, and items 2 and 3 share the "DE" object.
			RetiraLoja entre = new RetiraLoja("9999");
			entre.setCodForma("DE");
			entre.setDataRetirada(data1);
			itemPedido1.setFormaEntrega(ret1);
			itemPedido2.setFormaEntrega(entre);
			itemPedido3.setFormaEntrega(entre);
			itemPedido4.setFormaEntrega(ret1);
			conjItens.inclui(itemPedido1);
			conjItens.inclui(itemPedido2);
			conjItens.inclui(itemPedido3);
			conjItens.inclui(itemPedido4);
			
			data1 = new Data(8,1,2001);
			cliente = new ClienteTransacao(new PessoaFisica(new CPF("020961674","18"),"Marcos Tavares"));
			
			rec = new RecebimentoAVista(plano.getChaveString().toString(),moeda.getMoedaTransacao(),constante,total,zero,zero,total, forma.getChave(),forma.getIdForma(),forma.getTipo());
			// Prints the chosen receipt form's key, id and type to standard output.
			System.out.println("forma.getChave():"+forma.getChave().toString());
			System.out.println("forma.getIdForma():"+forma.getIdForma());
			System.out.println("forma.getTipo():"+forma.getTipo());
			pag.setRecebimento(rec);
			conjPag.inclui(pag);
			
			pedido.setClientePedido(cliente);
			pedido.setCodigoLoja("9999");
			pedido.setData(data1);
			pedido.setDataLiberacaoCheque(data1);
			pedido.setDataLiberacaoCredito(data1);
			pedido.setDataUltimaAlteracao(data1);
			pedido.setDesconto(CSIBigDecimal.getZero());
			pedido.setEntregaParcial(false);
			pedido.setItens(conjItens);
			pedido.setLiberadorCheque(usuario1.getCodigoInterno());
			pedido.setLiberadorCredito(usuario1.getCodigoInterno());
			pedido.setNomeCliente("Marcos Tavares");
			pedido.setNumeroComponente("05");
			pedido.setNumeroVersao(1);
			// Order number 3 completes the three fixed keys written by inserePedido.
			pedido.setNumeroPedido(3);
			pedido.setOperador((ChaveString)usuario1.getChave());
			pedido.setNomeOperador(usuario1.getNome());
			pedido.setPagamentos(conjPag);
			pedido.setPermiteVendedoreDiversos(false);
			pedido.setStatus("LIBERADO_CAIXA");
			pedido.setTipoDesconto(1);
			pedido.setUsuarioUltimaAlteracao(usuario1.getCodigoInterno());
		}catch(ExcecaoP2k e){
			e.printStackTrace();
		}

		return pedido;
	}
	
	/**
	 * Builds numeroDePedidos orders of four items each, with products taken in a cycle through the
	 * list. One product transaction stays open for the whole loop and is committed once at the
	 * end. With zero or a negative count, the loop never runs and an empty set is returned after
	 * the products are read.
	 */
	private static final ConjuntoPedidoVenda criaPedidos(int numeroDePedidos){
		Data data1=null;
		ClienteTransacao cliente = null;
		CSIBigDecimal um = CSIBigDecimal.getUm(); 
		CSIBigDecimal zero = CSIBigDecimal.getZero();
		Usuario usuario1 = null;
		PagamentoPedido pag = new PagamentoPedido();
		RecebimentoAVista rec = null;
		Moeda moeda = null;
		FormasRecebimento forma = null;
		
		data1 = new Data();
			
		ConjuntoPedidoVenda pedidos = new ConjuntoPedidoVenda();

		try{
			Constante constante = TiposStatusRecebimento.getConstante("1");
			ConcentradorCadastrosProdutosComponente conc = new ConcentradorCadastrosProdutosComponente();
			conc.getCadastroBancoProdutos().beginTransaction(6);
			
			Collection produtos = conc.getCadastroProduto().busca(new ParametrosInternacionalizacao());
			Iterator iter = produtos.iterator();
			Produto prod1 = null;
			Produto prod2 = null;
			Produto prod3 = null;
			Produto prod4 = null;
			ConjuntoPagamentoPedido conjPag = null;
			
			// Each pass creates a new order, item set and payment set. pedido's number is the loop
			// index, so numbers run from 0 to numeroDePedidos - 1.
			for (int i = 0; i < numeroDePedidos; i++){
				conjPag = new ConjuntoPagamentoPedido();
				PedidoVenda pedido = new PedidoVenda();
				ConjuntoItemPedido conjItens = new ConjuntoItemPedido();
				
				// Percorre os produtos em ciclo, recomecando do inicio quando acabam
				if (iter.hasNext()) {
					System.out.println();
					prod2 = (Produto) iter.next();
					// Each product is fetched again by its nscu, so the item is built from the
					// record this lookup returns, not the one in the bulk list.
					prod2 = (Produto) conc.getCadastroProduto().busca(prod2.getNscu());
					System.out.println("Prod = "+prod2);
				} else {
					iter = produtos.iterator();
					if (iter.hasNext()){
						prod2 = (Produto) iter.next(); 
						prod2 = (Produto) conc.getCadastroProduto().busca(prod2.getNscu());
					}
				}
	
				if (iter.hasNext()) {
					prod4 = (Produto) iter.next();
					prod4 = (Produto) conc.getCadastroProduto().busca(prod4.getNscu());
					System.out.println("Prod = "+prod4);
				} else {
					iter = produtos.iterator();
					if (iter.hasNext()){
						prod4 = (Produto) iter.next(); 
						prod4 = (Produto) conc.getCadastroProduto().busca(prod4.getNscu());
					}
				}
	
				if (iter.hasNext()) {
					prod3 = (Produto) iter.next();
					prod3 = (Produto) conc.getCadastroProduto().busca(prod3.getNscu());
					System.out.println("Prod = "+prod3);
				} else {
					iter = produtos.iterator();
					if (iter.hasNext()){
						prod3 = (Produto) iter.next();
						prod3 = (Produto) conc.getCadastroProduto().busca(prod3.getNscu());
					}
				}

				if (iter.hasNext()) {
					prod1 = (Produto) iter.next(); 
					prod1 = (Produto) conc.getCadastroProduto().busca(prod1.getNscu());
					System.out.println("Prod = "+prod1); 
				} else {
					iter = produtos.iterator();
					if (iter.hasNext()){
						prod1 = (Produto) iter.next(); 
						prod1 = (Produto) conc.getCadastroProduto().busca(prod1.getNscu());
					}
				}
				
				// User, plan, currency and receipt form (key 2) are read again on every pass, all
				// inside the same open product transaction.
				usuario1 = (Usuario) conc.getCadastroUsuarios().busca(new ChaveString("123"));
				PlanoPagamento plano = (PlanoPagamento) conc.getCadastroPlanoPagamento().busca(new ChaveInteira(2));
				//Pega a Moeda Defaut
				moeda = (Moeda) conc.getCadastroMoeda().busca(new ChaveString(MoedaSimples.COD_MOEDA_PADRAO));
				forma = (FormasRecebimento) conc.getCadastroFormasRecebimento().busca(new ChaveInteira(2));
				
		
				// Each product's transaction data is built the same way as in the fixed builders:
				// the first automation code plus its digit, and the rate and entry from the
				// helpers.
				CodAutomacao codAut1 = (CodAutomacao)prod1.getCodigosAutomacao().elementos().nextElement();
				String codAutomacao1 = new StringBuffer(String.valueOf(codAut1.getCodigo())).append(codAut1.getDigito()).toString();
				ProdutoTransacao prodTrans1 = prod1.getProdutoTransacao(new CodAutomacao(codAutomacao1), buscaPercentual(prod1), buscaEntrada(prod1), null, null, null);
				ItemTransacao item1 = new ItemTransacao(prodTrans1, um, prod1.getPrecoVenda().getValor(), prod1.getPrecoVenda().getValor());
				
				CodAutomacao codAut2 = (CodAutomacao)prod2.getCodigosAutomacao().elementos().nextElement();
				String codAutomacao2 = new StringBuffer(String.valueOf(codAut2.getCodigo())).append(codAut2.getDigito()).toString();
				ProdutoTransacao prodTrans2 = prod2.getProdutoTransacao(new CodAutomacao(codAutomacao2), buscaPercentual(prod2), buscaEntrada(prod2), null, null, null);
				ItemTransacao item2 = new ItemTransacao(prodTrans2, um, prod2.getPrecoVenda().getValor(), prod2.getPrecoVenda().getValor());
	
				CodAutomacao codAut3 = (CodAutomacao)prod3.getCodigosAutomacao().elementos().nextElement();
				String codAutomacao3 = new StringBuffer(String.valueOf(codAut3.getCodigo())).append(codAut3.getDigito()).toString();
				ProdutoTransacao prodTrans3 = prod3.getProdutoTransacao(new CodAutomacao(codAutomacao3), buscaPercentual(prod3), buscaEntrada(prod3), null, null, null);
				ItemTransacao item3 = new ItemTransacao(prodTrans3, um, prod3.getPrecoVenda().getValor(), prod3.getPrecoVenda().getValor());
	
				CodAutomacao codAut4 = (CodAutomacao)prod4.getCodigosAutomacao().elementos().nextElement();
				String codAutomacao4 = new StringBuffer(String.valueOf(codAut4.getCodigo())).append(codAut4.getDigito()).toString();
				ProdutoTransacao prodTrans4 = prod4.getProdutoTransacao(new CodAutomacao(codAutomacao4), buscaPercentual(prod4), buscaEntrada(prod4), null, null, null);
				ItemTransacao item4 = new ItemTransacao(prodTrans4, um, prod4.getPrecoVenda().getValor(), prod4.getPrecoVenda().getValor());
				
				// The payment amount is the four sale prices added together, the same sum
				// criaPedido3 computes.
				CSIBigDecimal total = prod1.getPrecoVenda().getValor().add(
											prod2.getPrecoVenda().getValor().add(
													prod3.getPrecoVenda().getValor().add(prod4.getPrecoVenda().getValor())));
				
				item1.setIndicadorDesconto("PERCENTUAL");
				item2.setIndicadorDesconto("PERCENTUAL");
				item3.setIndicadorDesconto("PERCENTUAL");
				item4.setIndicadorDesconto("PERCENTUAL");
	
				ItemPedido itemPedido1 = new ItemPedido("1", item1);
				ItemPedido itemPedido2 = new ItemPedido("2", item2);
				ItemPedido itemPedido3 = new ItemPedido("3", item3);
				ItemPedido itemPedido4 = new ItemPedido("4", item4);
				
				// New RetiraLoja objects are made for each order. Items 1 and 4 get "RL", and
				// items 2 and 3 get "DE".
				RetiraLoja ret1 = new RetiraLoja("9999");
				ret1.setCodForma("RL");
				ret1.setDataRetirada(data1);
				RetiraLoja entre = new RetiraLoja("9999");
				entre.setCodForma("DE");
				entre.setDataRetirada(data1);
				itemPedido1.setFormaEntrega(ret1);
				itemPedido2.setFormaEntrega(entre);
				itemPedido3.setFormaEntrega(entre);
				itemPedido4.setFormaEntrega(ret1);
				conjItens.inclui(itemPedido1);
				conjItens.inclui(itemPedido2);
				conjItens.inclui(itemPedido3);
				conjItens.inclui(itemPedido4);
				
				// data1 is replaced after the pickups take it. Order 0's pickups use the
				// creation-time Data, and every later order's pickups use the fixed Data assigned
				// on the pass before.
				data1 = new Data(8,1,2001);
				cliente = new ClienteTransacao(new PessoaFisica(new CPF("020961674","18"),"Marcos Tavares"));
				
				// The receipt uses the four-item total as both amount arguments, with zeros
				// between them, like the fixed orders.
				rec = new RecebimentoAVista(plano.getChaveString().toString(),moeda.getMoedaTransacao(),constante,total,zero,zero,total, forma.getChave(),forma.getIdForma(),forma.getTipo());
				System.out.println("forma.getChave():"+forma.getChave().toString());
				System.out.println("forma.getIdForma():"+forma.getIdForma());
				System.out.println("forma.getTipo():"+forma.getTipo());
				pag.setRecebimento(rec);
				conjPag.inclui(pag);
				
				pedido.setClientePedido(cliente);
				pedido.setCodigoLoja("9999");
				pedido.setData(data1);
				pedido.setDataLiberacaoCheque(data1);
				pedido.setDataLiberacaoCredito(data1);
				pedido.setDataUltimaAlteracao(data1);
				pedido.setDesconto(CSIBigDecimal.getZero());
				pedido.setEntregaParcial(false);
				pedido.setItens(conjItens);
				pedido.setLiberadorCheque(usuario1.getCodigoInterno());
				pedido.setLiberadorCredito(usuario1.getCodigoInterno());
				pedido.setNomeCliente("Marcos Tavares");
				pedido.setNumeroComponente("05");
				pedido.setNumeroVersao(1);
				pedido.setNumeroPedido(i);
				pedido.setOperador((ChaveString)usuario1.getChave());
				pedido.setNomeOperador(usuario1.getNome());
				pedido.setPagamentos(conjPag);
				pedido.setPermiteVendedoreDiversos(false);
				pedido.setStatus("LIBERADO_CAIXA");
				pedido.setTipoDesconto(1);
				pedido.setUsuarioUltimaAlteracao(usuario1.getCodigoInterno());
				// Orders are added in loop order, and inserePedidos walks them in that same order.
				pedidos.inclui(pedido);
			}
			
			// A failure on any pass skips this commit. The orders already built stay in pedidos
			// and are still returned.
			conc.getCadastroBancoProdutos().commitTransaction();
		}catch(ExcecaoP2k e){
			e.printStackTrace();
		}

		return pedidos;
	}

	/**
	 * Builds the three fixed orders, then writes them in one order-store transaction. Each builder
	 * opens and commits its own product-store transaction first.
	 */
	private static final void inserePedido(){
		try{
			ConcentradorCadastrosPedido conc = new ConcentradorCadastrosPedido();
			
			PedidoVenda pedido1 = criaPedido1();
			PedidoVenda pedido2 = criaPedido2();
			PedidoVenda pedido3 = criaPedido3();
			
			
			// All three orders are built before this transaction opens, so no product-store work
			// from the builders runs inside it.
			ConcentradorCadastrosPedido.getCadastroBancoPedidos().beginTransaction(7);
			try{
				// The delete clears any stored order with the same key so the include that follows
				// can add it. Any ExcecaoP2k from the delete is ignored.
				ConcentradorCadastrosPedido.getCadastroPedidos().exclui((ChaveString)pedido1.getChave());
			}catch(ExcecaoP2k p2k){}
			// Order 1 is included only after its delete has been attempted. Orders 2 and 3 follow
			// the same pattern below.
			ConcentradorCadastrosPedido.getCadastroPedidos().inclui(pedido1);
			System.out.println("Incluiu PEDIDO 1");
			
			try{
				ConcentradorCadastrosPedido.getCadastroPedidos().exclui((ChaveString)pedido2.getChave());
			}catch(ExcecaoP2k p2k){}
			ConcentradorCadastrosPedido.getCadastroPedidos().inclui(pedido2);
			System.out.println("Incluiu PEDIDO 2");

			try{
				ConcentradorCadastrosPedido.getCadastroPedidos().exclui((ChaveString)pedido3.getChave());
			}catch(ExcecaoP2k p2k){}
			ConcentradorCadastrosPedido.getCadastroPedidos().inclui(pedido3);
			System.out.println("Incluiu PEDIDO 3");
			
			ConcentradorCadastrosPedido.getCadastroBancoPedidos().commitTransaction();
		}catch(ExcecaoP2k e){
			e.printStackTrace();
		}
	}

	/**
	 * Builds numeroPedidos orders through criaPedidos and writes them all in one order-store
	 * transaction, deleting each key before its include. It ends the process itself with
	 * System.exit(0).
	 */
	private static final void inserePedidos(int numeroPedidos){
		try{
			ConcentradorCadastrosPedido conc = new ConcentradorCadastrosPedido();
			
			ConjuntoPedidoVenda pedidos = criaPedidos(numeroPedidos);
			PedidoVenda pedido = null;
			
			int cont = 0;
			
			// The single begin and the commit after the loop wrap every delete and include, so a
			// failure on any order skips the commit for all of them.
			conc.getCadastroBancoPedidos().beginTransaction(7);
			
			for (Enumeration enumeration = pedidos.elementos(); enumeration.hasMoreElements() ; ){
				pedido = (PedidoVenda)enumeration.nextElement();
				
				try{
					// As in inserePedido, any ExcecaoP2k from deleting an existing order is
					// ignored, and the include still runs.
					conc.getCadastroPedidos().exclui((ChaveString)pedido.getChave());
				}catch(ExcecaoP2k p2k){}
				
				ConcentradorCadastrosPedido.getCadastroPedidos().inclui(pedido);
				// cont is printed and then incremented, so the first message says "Incluiu PEDIDO
				// 0".
				System.out.println("Incluiu PEDIDO " + cont++);
			}
			
			conc.getCadastroBancoPedidos().commitTransaction();
		}catch(ExcecaoP2k e){
			e.printStackTrace();
		}

		// Ends the JVM with status 0 even after a printed failure, so main's own System.exit is
		// never reached on this path.
		System.exit(0);
	}

	/**
	 * The first argument, when present, is the number of orders to generate, and any further
	 * arguments are ignored. A first argument that is not an integer makes Integer.parseInt throw
	 * NumberFormatException, which is not caught here.
	 */
	public static void main(String[] args) {
		int numeroPedidos = 0;
		
		// Le o numero de pedidos a gerar
		if (args.length > 0){
			numeroPedidos = Integer.parseInt(args[0]);
			inserePedidos(numeroPedidos);
		} else {
			inserePedido();
		}
				
		// Reached only on the path with no arguments, and exits with status 0 whether or not
		// inserePedido succeeded.
		System.exit(0);
	}
}
