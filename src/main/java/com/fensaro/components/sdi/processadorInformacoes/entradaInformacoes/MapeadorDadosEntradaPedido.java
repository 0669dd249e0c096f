/*
 * Turns one parsed record of an order input file, given as an array of CampoArquivo fields, into
 * an order domain object. The entry method reads the record type from the first CampoTipo field
 * and hands the whole array to one of three builders: header "01" yields a PedidoVenda, item "02"
 * an ItemPedido, and payment "03" a PagamentoPedido. Each builder scans only CampoClasse fields
 * and matches each field's attribute mask name against the path constants below. It collects the
 * values into locals and only then constructs the object. Any exception raised while building is
 * logged and rethrown as an SDIConsistencyException carrying PEDIDO_INVALIDO; the class holds no
 * mutable state, so calls are independent of one another.
 */
package com.fensaro.components.sdi.processadorInformacoes.entradaInformacoes;

import com.fensaro.info.clientes.ClienteTransacao;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.TiposStatusRecebimento;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.identificacoes.ExcecaoIdentificacaoInvalida;
import com.fensaro.info.identificacoes.Pessoa;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.identificacoes.PessoaJuridica;
import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.moeda.MoedaSimples;
import com.fensaro.info.moeda.MoedaTransacao;
import com.fensaro.info.pedido.FormaEntrega;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.produtos.EmbalagemQuantidadeTransacao;
import com.fensaro.info.produtos.ExcecaoEmbalagemQuantidadeInvalida;
import com.fensaro.info.produtos.ExcecaoProdutoInvalido;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.recebimentos.ExcecaoDescontoInvalido;
import com.fensaro.info.recebimentos.ExcecaoEncargoInvalido;
import com.fensaro.info.recebimentos.ExcecaoFormasRecebimentoInvalida;
import com.fensaro.info.recebimentos.ExcecaoValorInvalido;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoData;
import com.fensaro.info.sdi.layouts.CampoHora;
import com.fensaro.info.sdi.layouts.CampoNumericoSimples;
import com.fensaro.info.sdi.layouts.CampoTexto;
import com.fensaro.info.sdi.layouts.CampoTipo;
import com.fensaro.info.sdi.layouts.OperacaoCadastroSDI;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.ExcecaoCEPCidadeInvalida;
import com.fensaro.info.tiposGerais.ExcecaoCEPLogradouroInvalido;
import com.fensaro.info.tiposGerais.ExcecaoCEPUFInvalido;
import com.fensaro.info.transacoes.venda.ExcecaoItemInvalido;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.services.exceptions.ExcecaoConstanteInvalida;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoTiposStatusRecebimentoInvalido;
import com.fensaro.services.exceptions.sdi.SDIConsistencyException;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Classe responsavel por mapear os dados oriundos do arquivo de entrada, do tipo Pedido.
 */
public class MapeadorDadosEntradaPedido
{
	/**
	 * Common prefix of every mask constant below. A field is routed by exact, case-sensitive
	 * comparison with the full string, so a mask name that differs from this prefix plus its
	 * suffix matches no branch and the field is skipped.
	 */
	private static final String CLASSE_ASSOCIADA = "com.fensaro.info.transacoes.pedido.DadosTransacaoInclusaoPedido";
	/**
	 * Error code attached to every SDIConsistencyException thrown here. It has the same value as
	 * TIPO_RECB_PEDIDO but serves a different purpose, so the two constants are used in different
	 * places and are not interchangeable.
	 */
	public static final String PEDIDO_INVALIDO = "03";
	/**
	 * Record type codes compared with the CampoTipo value in entrada. The comparison is exact, so
	 * a value such as "1" or " 01" matches none of them and entrada returns null.
	 */
	private static final String TIPO_CAPA_PEDIDO = "01";
	private static final String TIPO_ITEM_PEDIDO = "02";
	private static final String TIPO_RECB_PEDIDO = "03";
	/**
	 * Accepted values of the TIPO_CPF_CNPJ field: 1 builds a PessoaFisica from a CPF, 2 builds a
	 * PessoaJuridica from a CGC, and any other number is rejected.
	 */
	private static final int TIPO_CPF = 1;
	private static final int TIPO_CNPJ = 2;
	/**
	 * Only this discount type maps to setTipoDesconto(1); every other number read from the record
	 * maps to 0. It is also the default when the field is missing.
	 */
	private static final int TIPO_DESCONTO_VALOR = 1;
	/**
	 * Key looked up in TiposStatusRecebimento to get the status given to each payment built here.
	 */
	private static final String CONSTANTE_STATUS_RECEBIMENTO = "1";

	/**
	 * Header masks. Each constant is the full attribute path compared with
	 * getMascaraAtributo().getNome(); for example, CODIGO_LOJA is the prefix followed by
	 * ".pedido.codigoLoja".
	 */
	private static final String CODIGO_LOJA = CLASSE_ASSOCIADA + ".pedido.codigoLoja"; 
	private static final String NUMERO_PEDIDO = CLASSE_ASSOCIADA + ".pedido.numeroPedido"; 
	private static final String STATUS_PEDIDO = CLASSE_ASSOCIADA + ".pedido.status";
	private static final String NUM_COMPONENTE = CLASSE_ASSOCIADA + ".pedido.numeroComponente";
	private static final String DATA_HORA = CLASSE_ASSOCIADA + ".pedido.data";
	private static final String CODIGO_CLIENTE = CLASSE_ASSOCIADA + ".pedido.clientePedido.clienteTransacao.codigoExterno";
	private static final String CODIGO_CPF_CNPJ = CLASSE_ASSOCIADA + ".pedido.clientePedido.clienteTransacao.pessoa.identificacao.codigo"; 
	private static final String DIGITO_CPF_CNPJ =  CLASSE_ASSOCIADA + ".pedido.clientePedido.clienteTransacao.pessoa.identificacao.digitoVerificador"; 
	private static final String NOME_CLIENTE = CLASSE_ASSOCIADA + ".pedido.clientePedido.clienteTransacao.pessoa.nome"; 
	private static final String END_CLIENTE = CLASSE_ASSOCIADA + ".pedido.clientePedido.clienteTransacao.pessoa.endereco.logradouro"; 
	private static final String NUM_END_CLIENTE = CLASSE_ASSOCIADA + ".pedido.clientePedido.clienteTransacao.pessoa.endereco.numero"; 
	private static final String CIDADE_END_CLIENTE = CLASSE_ASSOCIADA + ".pedido.clientePedido.clienteTransacao.pessoa.endereco.cidade"; 
	private static final String ESTADO_END_CLIENTE = CLASSE_ASSOCIADA + ".pedido.clientePedido.clienteTransacao.pessoa.endereco.uf"; 
	private static final String PAIS_END_CLIENTE = CLASSE_ASSOCIADA + ".pedido.clientePedido.clienteTransacao.pessoa.endereco.pais"; 
	private static final String CEP_END_CLIENTE = CLASSE_ASSOCIADA + ".pedido.clientePedido.clienteTransacao.pessoa.endereco.cep"; 
	private static final String TIPO_DESCONTO = CLASSE_ASSOCIADA + ".pedido.tipoDesconto"; 
	private static final String DESCONTO = CLASSE_ASSOCIADA + ".pedido.desconto"; 
	private static final String TIPO_CPF_CNPJ = CLASSE_ASSOCIADA + ".pedido.clientePedido.clienteTransacao.pessoa.identificacao.tipoObjeto";
	private static final String CODIGO_VENDEDOR = CLASSE_ASSOCIADA + ".pedido.operador.chaveString.valor";

	/**
	 * Item masks, read only by recuperaDadosItemPedido.
	 */
	private static final String SEQ_ITEM_PEDIDO = CLASSE_ASSOCIADA + ".pedido.itensProduto.tabelaItens.itemPedido.numeroItem";
	private static final String CODIGO_VENDEDOR_ITEM = CLASSE_ASSOCIADA + ".pedido.itensProduto.tabelaItens.itemPedido.vendedor.chaveString.valor";
	private static final String CODIGO_PRODUTO = CLASSE_ASSOCIADA + ".pedido.itensProduto.tabelaItens.itemPedido.item.produto.codigoExterno";
	private static final String COD_AUTOM_PROD = CLASSE_ASSOCIADA + ".pedido.itensProduto.tabelaItens.itemPedido.item.produto.codigoAutomacao";
	private static final String QUANT_PRODUTO = CLASSE_ASSOCIADA + ".pedido.itensProduto.tabelaItens.itemPedido.item.quantidade";
	private static final String UNID_VENDA_PROD = CLASSE_ASSOCIADA + ".pedido.itensProduto.tabelaItens.itemPedido.item.produto.embalagemVenda.unidade.constante.codigo";
	private static final String VALOR_UNITARIO = CLASSE_ASSOCIADA + ".pedido.itensProduto.tabelaItens.itemPedido.item.precoPraticado";
	private static final String VAL_TOTAL_ITEM = CLASSE_ASSOCIADA + ".pedido.itensProduto.tabelaItens.itemPedido.item.valorTotal";
	private static final String TIPO_DESCONTO_ITEM = CLASSE_ASSOCIADA + ".pedido.itensProduto.tabelaItens.itemPedido.item.indicadorDesconto";
	private static final String DESCONTO_UNIT = CLASSE_ASSOCIADA + ".pedido.itensProduto.tabelaItens.itemPedido.item.desconto";
	private static final String LOJA_ITEM_ENTG = CLASSE_ASSOCIADA + ".pedido.itensProduto.tabelaItens.itemPedido.formaEntrega.formaEntrega.loja";
	private static final String DEPOS_ITEM_ENTG = CLASSE_ASSOCIADA + ".pedido.itensProduto.tabelaItens.itemPedido.formaEntrega.formaEntrega.deposito";
	private static final String FORMA_ENTREGA = CLASSE_ASSOCIADA + ".pedido.itensProduto.tabelaItens.itemPedido.formaEntrega.formaEntrega.codForma";
	private static final String SITUACAO_TRIBUTARIA = CLASSE_ASSOCIADA + ".pedido.itensProduto.tabelaItens.itemPedido.item.produto.entrada";
	private static final String PERC_TRIBUTACAO = CLASSE_ASSOCIADA + ".pedido.itensProduto.tabelaItens.itemPedido.DadoItemPedidoTransacao.item.produto.percentualTributacao";
	private static final String DESCR_COMPLETA_PROD = CLASSE_ASSOCIADA + ".pedido.itensProduto.tabelaItens.itemPedido.item.produto.descricaoCompleta";
	private static final String QTD_UNID_VENDA_PROD = CLASSE_ASSOCIADA + ".pedido.itensProduto.tabelaItens.itemPedido.item.produto.embalagemVenda.quantidade";

	/**
	 * Payment masks, read only by recuperaDadosPagamentoPedido. The first three are converted to
	 * int, while VALOR_PAGO_FORMA is kept as a decimal.
	 */
	private static final String SEQ_REC_PEDIDO = CLASSE_ASSOCIADA + ".pedido.pagamentos.pagamentoPedido.recebimento.seqRecebimento";
	private static final String CODIGO_FORMA = CLASSE_ASSOCIADA + ".pedido.pagamentos.pagamentoPedido.recebimento.DadoChaveInteira.formaRecebimentoAssociada.chaveInteira.valor";
	private static final String CODIGO_PLANO = CLASSE_ASSOCIADA + ".pedido.pagamentos.pagamentoPedido.recebimento.planoUtilizado";
	private static final String VALOR_PAGO_FORMA = CLASSE_ASSOCIADA + ".pedido.pagamentos.pagamentoPedido.recebimento.valorBruto";
	
	/**
	 * Chamada principal da classe <CODE>MapeadorDadosEntradaPedido</CODE> que interpreta diferentes 
	 * partes do registro de entrada, e encaminha ao metodo responsavel pela recuperacao
	 * de dados especifica para cada parte e tipo do registro
	 * 
	 * @param campos <CODE>CampoArquivo[]</CODE>
	 * @param oper <CODE>OperacaoCadastroSDI</CODE>
	 * @return Object
	 * @exception SDIConsistencyException
	 *
	 */
	public Object entrada(CampoArquivo[] campos, OperacaoCadastroSDI oper)
		throws SDIConsistencyException
	{
		// Stays null when no builder runs, so callers get null for an unrecognised or absent
		// record type.
		Object dados = null;		
		// Starts empty rather than null so the equals calls below can run when no CampoTipo is
		// present; an empty type matches no code.
		String tipoDetalhe = "";
		
		/* primeiro passo: recupera o tipo de detalhe do registro */
		for(int i=0;i<campos.length;i++)
		{
			if(campos[i] instanceof CampoTipo)
			{
				CampoTipo campoTipo = (CampoTipo)campos[i];
				tipoDetalhe = campoTipo.getValor();
				// Only the first CampoTipo in the array decides the type; any later ones are
				// ignored.
				break;
			}
		}
		
		
		/* segundo passo: encaminha aos metodos correspondentes, de acordo com os tipos */
		if(tipoDetalhe.equals(TIPO_CAPA_PEDIDO))
		{
			CSIDebug.println("MapeadorDadosEntradaPedido -> CAPA DE PEDIDO");
			dados = recuperaDadosGeraisPedido(campos);
		}
		else if(tipoDetalhe.equals(TIPO_ITEM_PEDIDO))
		{
			CSIDebug.println("MapeadorDadosEntradaPedido -> ITEM DE PEDIDO");
			dados = recuperaDadosItemPedido(campos);
		}
		else if(tipoDetalhe.equals(TIPO_RECB_PEDIDO))
		{
			CSIDebug.println("MapeadorDadosEntradaPedido -> RECEBIMENTO DE PEDIDO");
			dados = recuperaDadosPagamentoPedido(campos);
		}
		
		// The caller must cast according to the type it sent (PedidoVenda, ItemPedido or
		// PagamentoPedido) or handle null.
		return dados;
	}
	
	/**
	 * Builds the order header. Values are gathered first and the object is built after the loop,
	 * so fields may arrive in any order. If a mask appears twice, the later field's value
	 * overwrites the earlier one.
	 */
	private PedidoVenda recuperaDadosGeraisPedido(CampoArquivo[] campos) throws SDIConsistencyException
	{
		PedidoVenda pedido = null;
		String codigoLoja = null;
		long numeroPedido = 0;
		String numComponente = null;
		Data data = null;
		String codigoCliente = null;
		String codigoCpfCnpj = null;
		String digitoCpfCnpj = null;
		String nomeCliente = null;
		String endCliente = null;
		int numEndCliente = 0;
		String cidadeEndCliente = null;
		String estadoEndCliente = null;
		String cepEndCliente = null;
		// Defaults used when the field is absent or its number is null: a missing identification
		// type is treated as CPF, and a missing discount type is treated as discount by value.
		int tipoDesconto = TIPO_DESCONTO_VALOR;
		int tipoCpfCnpj = TIPO_CPF;
		String codigoVendedor = null;
		
		try
		{
			for(int i=0; i<campos.length; i++)
			{
				// Fields of other kinds, such as the CampoTipo that selected this method, are
				// skipped.
				if(campos[i] instanceof CampoClasse)
				{
					CampoClasse cc = (CampoClasse) campos[i];
					// Each branch casts cc to the field class it expects for that mask. A field of
					// another class raises ClassCastException, which the final catch turns into a
					// PEDIDO_INVALIDO rejection.
					String mascara = cc.getMascaraAtributo().getNome();
	
					if(mascara.equals(CODIGO_LOJA))
						codigoLoja = ((CampoTexto)cc).getValor();
					else if(mascara.equals(NUMERO_PEDIDO))
					{
						// A null number leaves numeroPedido at 0 instead of failing.
						CSIBigDecimal valor = ((CampoNumericoSimples)cc).getValor();
						if(valor != null)
							numeroPedido = valor.longValue();
					}
					else if(mascara.equals(STATUS_PEDIDO))
					{
						((CampoTexto)cc).getValor();
					}
					else if(mascara.equals(NUM_COMPONENTE))
					{
						numComponente = ((CampoTexto)cc).getValor();
					}
					else if(mascara.equals(DATA_HORA))
					{
						// The same mask may arrive as a date field or a time field; only a
						// CampoData value is stored on the order.
						if(cc instanceof CampoData)
							data = ((CampoData)cc).getValor();
						else if(cc instanceof CampoHora)
							((CampoHora)cc).getValor();
					}
					else if(mascara.equals(CODIGO_CLIENTE))
					{
						codigoCliente = ((CampoTexto)cc).getValor();
					}
					else if(mascara.equals(CODIGO_CPF_CNPJ))
					{
						codigoCpfCnpj = ((CampoTexto)cc).getValor();
					}
					else if(mascara.equals(DIGITO_CPF_CNPJ))
					{
						digitoCpfCnpj = ((CampoTexto)cc).getValor();
					}
					else if(mascara.equals(NOME_CLIENTE))
					{
						nomeCliente = ((CampoTexto)cc).getValor();
					}
					else if(mascara.equals(END_CLIENTE))
					{
						endCliente = ((CampoTexto)cc).getValor();
					}
					else if(mascara.equals(NUM_END_CLIENTE))
					{
						CSIBigDecimal valor = ((CampoNumericoSimples)cc).getValor();
						// An absent or null number leaves the address number at 0, which is then
						// passed to Endereco.
						if(valor != null)
							numEndCliente = valor.intValue();
					}
					else if(mascara.equals(CIDADE_END_CLIENTE))
					{
						cidadeEndCliente = ((CampoTexto)cc).getValor();				
					}
					else if(mascara.equals(ESTADO_END_CLIENTE))
					{
						estadoEndCliente = ((CampoTexto)cc).getValor();
					}
					else if(mascara.equals(PAIS_END_CLIENTE))
					{
						((CampoTexto)cc).getValor();
					}
					else if(mascara.equals(CEP_END_CLIENTE))
					{
						cepEndCliente = ((CampoTexto)cc).getValor();
					}
					else if(mascara.equals(TIPO_DESCONTO))
					{
						CSIBigDecimal valor = ((CampoNumericoSimples)cc).getValor();
						if(valor != null)
							tipoDesconto = valor.intValue();
					}
					else if(mascara.equals(DESCONTO))
					{
						/* pegando somente para o obter o valor do campo sem maiores fins */
						((CampoNumericoSimples)cc).getValor();
					}
					else if(mascara.equals(TIPO_CPF_CNPJ))
					{
						CSIBigDecimal valor = ((CampoNumericoSimples)cc).getValor();
						if(valor != null)
							tipoCpfCnpj = valor.intValue();
					}
					else if(mascara.equals(CODIGO_VENDEDOR))
					{
						codigoVendedor = ((CampoTexto)cc).getValor();
					}
				}
			}
		
			// Built only after the scan, so every gathered value is available regardless of field
			// order.
			pedido = new PedidoVenda();
			pedido.setCodigoLoja(codigoLoja);
			pedido.setNumeroPedido(numeroPedido);
			// Every header built here gets this fixed status, independent of the record's
			// contents.
			pedido.setStatus("LIBERADO_CAIXA");
	            pedido.setNumeroComponente(numComponente);
	            pedido.setData(data);
	            Pessoa pessoa = null;
	            Endereco endereco;
	            // Example: tipoCpfCnpj 1 gives CPF and PessoaFisica, and 2 gives CGC and
	            // PessoaJuridica. A value of 3 throws ExcecaoCodigoInvalido, which is caught below
	            // and rethrown as SDIConsistencyException.
	            if(tipoCpfCnpj==TIPO_CPF)
	            {
	            		// Code and digit are trimmed before use, so both fields are required: if
	            		// either is absent, trim raises NullPointerException, and the Throwable
	            		// catch turns that into a rejection.
	            		CPF cpf = new CPF(codigoCpfCnpj.trim(), digitoCpfCnpj.trim());
					pessoa = new PessoaFisica(cpf);
	            }
	            else if(tipoCpfCnpj==TIPO_CNPJ)
	            {
	                CGC cgc = new CGC(codigoCpfCnpj.trim(),digitoCpfCnpj.trim());
	                pessoa = new PessoaJuridica(cgc);
	            }
	            else
	            {
	                throw new ExcecaoCodigoInvalido();
	            }
	            ClienteTransacao cliente = new ClienteTransacao(pessoa);
	            // Customer code and every address part are trimmed as well, so a header missing
	            // any of them is rejected the same way.
	            cliente.setCodigoExterno(codigoCliente.trim());
	            endereco = new Endereco(numEndCliente,
	                                            endCliente.trim(), 
	                                            cidadeEndCliente.trim(), 
	                                            estadoEndCliente.trim(), 
	                                            cepEndCliente.trim());
	
	            cliente.setEndereco(endereco);
	            pedido.setClientePedido(cliente);
	            // The name is stored as read, without trimming, unlike the address parts above.
	            pedido.setNomeCliente(nomeCliente);
	            // Example: tipoDesconto 1 gives 1, while 0, 2 or any other number gives 0.
	            if(tipoDesconto == TIPO_DESCONTO_VALOR)
	            {
	                pedido.setTipoDesconto(1);
	            }
	            else
	            {
	                pedido.setTipoDesconto(0);
	            }
	            // The seller code is wrapped without trimming.
	            pedido.setOperador(new ChaveString(codigoVendedor));

		}
		catch(ExcecaoDadoInvalido e)
		{
			// Every handler in this chain logs through CSIDebug, prints the stack trace and wraps
			// the cause with PEDIDO_INVALIDO. Callers therefore see only SDIConsistencyException
			// and must read its cause for detail.
			CSIDebug.println(e);
			e.printStackTrace();
			throw new SDIConsistencyException(PEDIDO_INVALIDO, e);
		}
		catch(ExcecaoDigitoInvalido e)
		{
			CSIDebug.println(e);
			e.printStackTrace();
			throw new SDIConsistencyException(PEDIDO_INVALIDO, e);
		}
		catch(ExcecaoCodigoInvalido e)
		{
			CSIDebug.println(e);
			e.printStackTrace();
			throw new SDIConsistencyException(PEDIDO_INVALIDO, e);
		} 
		catch (ExcecaoIdentificacaoInvalida e)
		{
			CSIDebug.println(e);
			e.printStackTrace();
			throw new SDIConsistencyException(PEDIDO_INVALIDO, e);
		}
		catch(ExcecaoStringInvalido e)
		{
			CSIDebug.println(e);
			e.printStackTrace();
			throw new SDIConsistencyException(PEDIDO_INVALIDO, e);
		}
		catch(ExcecaoCEPLogradouroInvalido e)
		{
			CSIDebug.println(e);
			e.printStackTrace();
			throw new SDIConsistencyException(PEDIDO_INVALIDO, e);
		}
		catch(ExcecaoCEPCidadeInvalida e)
		{
			CSIDebug.println(e);
			e.printStackTrace();
			throw new SDIConsistencyException(PEDIDO_INVALIDO, e);
		}
		catch(ExcecaoCEPUFInvalido e)
		{
			CSIDebug.println(e);
			e.printStackTrace();
			throw new SDIConsistencyException(PEDIDO_INVALIDO, e);
		}
		catch(Throwable e)
		{
			// Catch-all for anything not listed above, including runtime errors such as a
			// NullPointerException from trim or a ClassCastException from a mismatched field
			// class.
			CSIDebug.println(e);
			e.printStackTrace();
			throw new SDIConsistencyException(PEDIDO_INVALIDO, e);
		}

		// Not null on return, because any failure after the object is created has already thrown.
		return pedido;
	}
	
	/**
	 * Builds one order item from an item record. Numeric values are kept as CSIBigDecimal without
	 * null checks, so an absent numeric field passes null on to ProdutoTransacao and
	 * ItemTransacao.
	 */
	private ItemPedido recuperaDadosItemPedido(CampoArquivo[] campos) throws SDIConsistencyException
	{
		String seqItemPedido = null;
		String codVendedor = null;
		String codProduto = null;
		String codAutomProd = null;
		CSIBigDecimal quantProduto = null;
		String unidVendaProd = null;
		CSIBigDecimal valorUnitario = null;
		CSIBigDecimal valorTotal = null;
		CSIBigDecimal descontoUnit = null;
		String lojaEntrega = null;
		String deposEntrega = null;
		String formaEntrega = null;
		String situacaoTribut = null;
		CSIBigDecimal percTributacao = null;
		String descrCompleta = null;
		CSIBigDecimal quantUnidVenda = null;
		ItemPedido itemPedido = null;
	
		try
		{
			for(int i=0; i<campos.length; i++)
			{
				if(campos[i] instanceof CampoClasse)
				{
					CampoClasse cc = (CampoClasse) campos[i];
					// Same routing as the header: only CampoClasse fields are considered, matched
					// by exact mask name, and the later of two fields with the same mask wins.
					String mascara = cc.getMascaraAtributo().getNome();
	
					if(mascara.equals(SEQ_ITEM_PEDIDO))
					{
						seqItemPedido = ((CampoTexto)cc).getValor();
					}
					else if(mascara.equals(CODIGO_VENDEDOR_ITEM))
					{
						codVendedor = ((CampoTexto)cc).getValor();
					}
					else if(mascara.equals(CODIGO_PRODUTO))
					{
						codProduto = ((CampoTexto)cc).getValor();
					}
					else if(mascara.equals(COD_AUTOM_PROD))
					{
						codAutomProd = ((CampoTexto)cc).getValor();
					}
					else if(mascara.equals(QUANT_PRODUTO))
					{
						quantProduto = ((CampoNumericoSimples)cc).getValor();
					}
					else if(mascara.equals(UNID_VENDA_PROD))
					{
						unidVendaProd = ((CampoTexto)cc).getValor();
					}
					else if(mascara.equals(VALOR_UNITARIO))
					{
						valorUnitario = ((CampoNumericoSimples)cc).getValor();
					}
					else if(mascara.equals(VAL_TOTAL_ITEM))
					{
						valorTotal = ((CampoNumericoSimples)cc).getValor();
					}
					else if(mascara.equals(TIPO_DESCONTO_ITEM))
					{
						((CampoTexto)cc).getValor();
					}
					else if(mascara.equals(DESCONTO_UNIT))
					{
						descontoUnit = ((CampoNumericoSimples)cc).getValor();
					}
					else if(mascara.equals(LOJA_ITEM_ENTG))
					{
						lojaEntrega = ((CampoTexto)cc).getValor();
					}
					else if(mascara.equals(DEPOS_ITEM_ENTG))
					{
						deposEntrega = ((CampoTexto)cc).getValor();
					}
					else if(mascara.equals(FORMA_ENTREGA))
					{
						formaEntrega = ((CampoTexto)cc).getValor();
					}
					else if(mascara.equals(SITUACAO_TRIBUTARIA))
					{
						situacaoTribut = ((CampoTexto)cc).getValor();
					}
					else if(mascara.equals(PERC_TRIBUTACAO))
					{
						percTributacao = ((CampoNumericoSimples)cc).getValor();
					}
					else if(mascara.equals(DESCR_COMPLETA_PROD))
					{
						descrCompleta = ((CampoTexto)cc).getValor();
					}
					else if(mascara.equals(QTD_UNID_VENDA_PROD))
					{
						quantUnidVenda = ((CampoNumericoSimples)cc).getValor();
					}
				}
			}
	
			itemPedido = new ItemPedido();
			itemPedido.setNumeroItem(seqItemPedido);
			// Delivery mode, store and warehouse are passed as read, so any of them may be null.
			FormaEntrega formaEntg = new FormaEntrega(formaEntrega, lojaEntrega, deposEntrega);
			itemPedido.setFormaEntrega(formaEntg);
			itemPedido.setVendedor(new ChaveString(codVendedor));				
			// The unit code is used for both Constante arguments, and this single embalagem object
			// is passed twice to ProdutoTransacao below.
			EmbalagemQuantidadeTransacao embalagemVenda = new EmbalagemQuantidadeTransacao(new Constante(unidVendaProd, unidVendaProd));
			embalagemVenda.setQuantidade(quantUnidVenda);
			// Copying codProduto raises NullPointerException when the product code is absent,
			// which rejects the item through the final catch.
			String codGeral = new String(codProduto);
			// Limita o codigo do produto a 9 caracteres
			if (codGeral.length() > 9) {
				// Truncation happens before trim: "  12345678901" becomes "  1234567" and then
				// "1234567", so leading blanks count toward the nine characters.
				codGeral = codGeral.substring(0,9);
			}
			
			// The truncated, trimmed code feeds CodGeral. The description is trimmed too, so a
			// missing description also rejects the item. Three amount arguments are fixed at zero.
			ProdutoTransacao produto = new ProdutoTransacao(new CodGeral(codGeral.trim()), codAutomProd, CSIBigDecimal.getZero(),
												descrCompleta.trim(), embalagemVenda, embalagemVenda,
												CSIBigDecimal.getZero(), null, 
												percTributacao, CSIBigDecimal.getZero(), valorUnitario, quantUnidVenda,
												null, situacaoTribut);
			// The external code keeps the full value, untruncated and untrimmed, so it differs
			// from the CodGeral value whenever the input is longer than nine characters or padded.
			produto.setCodigoExterno(codProduto);
			// Quantity, unit price and total are passed exactly as read. The total is not
			// recomputed here, so a record whose total disagrees with quantity times price keeps
			// its own total.
			ItemTransacao item = new ItemTransacao(produto, quantProduto, valorUnitario, valorTotal);
			itemPedido.setItem(item);						
			// The unit discount is set on the ItemPedido, not on the ItemTransacao.
			itemPedido.setDescontoItem(descontoUnit);
			item.setProduto(produto);
		}
		catch(ExcecaoStringInvalido e)
		{
			// Same handling as the header builder: log, print the stack trace, and wrap the cause
			// with PEDIDO_INVALIDO.
			CSIDebug.println(e);
			e.printStackTrace();
			throw new SDIConsistencyException(PEDIDO_INVALIDO, e);
		}
		catch(ExcecaoCodigoInvalido e)
		{
			CSIDebug.println(e);
			e.printStackTrace();
			throw new SDIConsistencyException(PEDIDO_INVALIDO, e);
		}
		catch(ExcecaoDigitoInvalido e)
		{
			CSIDebug.println(e);
			e.printStackTrace();
			throw new SDIConsistencyException(PEDIDO_INVALIDO, e);
		}
		catch(ExcecaoProdutoInvalido e)
		{
			CSIDebug.println(e);
			e.printStackTrace();
			throw new SDIConsistencyException(PEDIDO_INVALIDO, e);
		}
		catch(ExcecaoItemInvalido e)
		{
			CSIDebug.println(e);
			e.printStackTrace();
			throw new SDIConsistencyException(PEDIDO_INVALIDO, e);
		}
		catch(ExcecaoDadoInvalido e)
		{
			CSIDebug.println(e);
			e.printStackTrace();
			throw new SDIConsistencyException(PEDIDO_INVALIDO, e);
		}
		catch(ExcecaoEmbalagemQuantidadeInvalida e)
		{
			CSIDebug.println(e);
			e.printStackTrace();
			throw new SDIConsistencyException(PEDIDO_INVALIDO, e);
		}
		catch(ExcecaoConstanteInvalida e)
		{
			CSIDebug.println(e);
			e.printStackTrace();
			throw new SDIConsistencyException(PEDIDO_INVALIDO, e);
		}
		catch(Throwable e)
		{
			// Also catches runtime failures, such as copying a null product code or casting a
			// field to the wrong class.
			CSIDebug.println(e);
			e.printStackTrace();
			throw new SDIConsistencyException(PEDIDO_INVALIDO, e);
		}

		return itemPedido;
	}
	
	/**
	 * Builds one payment from a payment record. The integer fields default to 0 when they are
	 * absent or null, while the paid amount stays null if missing and is passed on as null.
	 */
	private PagamentoPedido recuperaDadosPagamentoPedido(CampoArquivo[] campos) throws SDIConsistencyException
	{
		int seqRecebimento = 0;
		int codigoForma = 0;
		int codigoPlano = 0;
		CSIBigDecimal valorPago = null;
		PagamentoPedido pagamentoPedido = null;

		try
		{
			for(int i=0; i<campos.length; i++)
			{
				if(campos[i] instanceof CampoClasse)
				{
					CampoClasse cc = (CampoClasse) campos[i];
					// Same exact-match routing as the other builders; only CampoClasse fields are
					// read.
					String mascara = cc.getMascaraAtributo().getNome();
	
					if(mascara.equals(SEQ_REC_PEDIDO))
					{
						CSIBigDecimal valor = ((CampoNumericoSimples)cc).getValor();
						if(valor != null)
							seqRecebimento = valor.intValue();
					}
					else if(mascara.equals(CODIGO_FORMA))
					{
						CSIBigDecimal valor = ((CampoNumericoSimples)cc).getValor();
						if(valor != null)
							codigoForma = valor.intValue();
					}
					else if(mascara.equals(CODIGO_PLANO))
					{
						CSIBigDecimal valor = ((CampoNumericoSimples)cc).getValor();
						if(valor != null)
							codigoPlano = valor.intValue();
					}
					else if(mascara.equals(VALOR_PAGO_FORMA))
					{
						valorPago = ((CampoNumericoSimples)cc).getValor();
					}
				}
			}

			pagamentoPedido = new PagamentoPedido();
			// Every payment uses the default currency code with the value one; nothing in the
			// record changes it.
			MoedaTransacao moeda = new MoedaTransacao(MoedaSimples.COD_MOEDA_PADRAO,CSIBigDecimal.getUm());
			ChaveInteira chaveForma = new ChaveInteira(codigoForma);
			// The paid amount is passed twice to RecebimentoAVista, with two zero amounts between
			// the two uses.
			CSIBigDecimal valorBruto = valorPago;
			// Status comes from TiposStatusRecebimento for key "1", and a failed lookup becomes a
			// PEDIDO_INVALIDO rejection. The form code is passed both as a ChaveInteira and as its
			// decimal text; for example, 12 becomes ChaveInteira(12) and "12".
			RecebimentoAVista recebimento = new RecebimentoAVista(
												codigoPlano,
												moeda, 
												TiposStatusRecebimento.getConstante(CONSTANTE_STATUS_RECEBIMENTO),
												valorBruto,
												CSIBigDecimal.getZero(),
												CSIBigDecimal.getZero(),
												valorBruto,
												chaveForma,
												codigoForma + "",
												3);
			// The record's sequence number becomes the payment code, so two records with the same
			// sequence produce payments with equal codes.
			recebimento.setCodigo(seqRecebimento);
			pagamentoPedido.setRecebimento(recebimento);
		}
		catch(ExcecaoMoedaInvalida e)
		{
			CSIDebug.println(e);
			e.printStackTrace();
			throw new SDIConsistencyException(PEDIDO_INVALIDO, e);
		}
		catch(ExcecaoDescontoInvalido e)
		{
			CSIDebug.println(e);
			e.printStackTrace();
			throw new SDIConsistencyException(PEDIDO_INVALIDO, e);
		}
		catch(ExcecaoFormasRecebimentoInvalida e)
		{
			CSIDebug.println(e);
			e.printStackTrace();
			throw new SDIConsistencyException(PEDIDO_INVALIDO, e);
		}
		catch(ExcecaoTiposStatusRecebimentoInvalido e)
		{
			CSIDebug.println(e);
			e.printStackTrace();
			throw new SDIConsistencyException(PEDIDO_INVALIDO, e);
		}
		catch(ExcecaoEncargoInvalido e)
		{
			CSIDebug.println(e);
			e.printStackTrace();
			throw new SDIConsistencyException(PEDIDO_INVALIDO, e);
		}
		catch(ExcecaoObjetoInexistente e)
		{
			CSIDebug.println(e);
			e.printStackTrace();
			throw new SDIConsistencyException(PEDIDO_INVALIDO, e);
		}
		catch(com.fensaro.services.exceptions.ExcecaoCodigoInvalido e)
		{
			CSIDebug.println(e);
			e.printStackTrace();
			throw new SDIConsistencyException(PEDIDO_INVALIDO, e);
		}
		catch(ExcecaoValorInvalido e)
		{
			CSIDebug.println(e);
			e.printStackTrace();
			throw new SDIConsistencyException(PEDIDO_INVALIDO, e);
		}
		catch(Throwable e)
		{
			CSIDebug.println(e);
			e.printStackTrace();
			throw new SDIConsistencyException(PEDIDO_INVALIDO, e);
		}
      
		// Not null on return, because any failure while building the payment has already thrown.
		return pagamentoPedido;
	}

}
