package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesTributo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.Cesta;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoAgregado;
import com.fensaro.info.produtos.ProdutoDescontoAcrescimo;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.tributos.ExcecaoCategoriaFiscalInvalida;
import com.fensaro.info.tributos.ExcecaoFiguraFiscalInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 * Esta MIC calcula o valor dos tributos do item vendido e grava as
 * informacoes de tributo na CMOS.
 */
public class MicCalculaTributo extends MicVendaItem
{

	private static final String TEXTO_DEBUG = "MicCalculaTributo :: ";
	private static final String DESC_SOBRE = "DESCONTO_EM_SOBREPOSICAO";

	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		CSIDebug.println(TEXTO_DEBUG + "processa()");
		// The return code of calcularTributo is passed back unchanged.
		return calcularTributo(componente, evento, macroOperacao);
	}

	/**
	 * Calcula os tributos do produto corrente da CMOS conforme a UF da loja.
	 * 
	 * @return 0 em caso de sucesso, 1 quando a falha fiscal foi exibida ao
	 *         operador, 2 quando o erro foi tratado.
	 */
	public int calcularTributo(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{

		CSIDebug.println(TEXTO_DEBUG + "calcularTributo() :: INICIO");
		// Recebe o Gerenciador da CMOS
		GerenciadorCMOS cmos = null;
		// Recebe o Controlador de Perifericos
		ControladorPerifericos control = componente.getPerifericos();
		String estado = componente.getEstadoMacroOperacao().getEstadoAtual().getEstado();
		// Tenta realizar o cast para definição do gerenciador de CMOS
		try
		{
			// The CMOS controller must be a GerenciadorCMOS. Otherwise the error is reported and 2
			// is returned, before any calculation.
			cmos = (GerenciadorCMOS) control.getCmos();

		}
		catch (ClassCastException e)
		{
			CSIDebug.println(TEXTO_DEBUG + "calcularTributo() :: ERRO :: " + e);

			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(
					"EX13"), componente.getEstadoMacroOperacao(), new String[]
			{ getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente
					.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			// 2 means the error was already passed to trataExcecaoMic.
			return 2;
		}
		// Recebe as informacoes do produto
		InformacoesProduto infProd = cmos.getInformacoesProduto();
		// Recebe o objeto produto
		Produto prod = cmos.getProduto();
		String entrada = null;
		InformacoesTributo infoTrib = null;
		CSIBigDecimal valTributos = CSIBigDecimal.ZERO;
		CSIBigDecimal precoTotal = CSIBigDecimal.ZERO;
		CSIBigDecimal desconto = cmos.getDescontoVenda();

		// With no sale discount on the CMOS, zero is used so the subtraction below always has an
		// operand.
		if (desconto == null)
		{
			desconto = CSIBigDecimal.ZERO;
			CSIDebug.println(TEXTO_DEBUG + "calcularTributo() :: desconto ZERO");
		}
		CSIDebug.println(TEXTO_DEBUG + "calcularTributo() :: desconto :: " + desconto);
		// String que recebe o código de loja
		String codigoLoja = componente.getConfiguracao().getCodigoLoja();
		Loja loja = null;
		CADBancoLojas banco;
		CadastroLoja cadastro;
		try
		{
			// Recebe o banco de lojas
			banco = componente.getConcentradorCadastros().getCadastroBancoLojas();
			// Recebe o cadastro das lojas
			cadastro = componente.getConcentradorCadastros().getCadastroLoja();
		}
		catch (ExcecaoCADFatal e)
		{
			CSIDebug.println(TEXTO_DEBUG + "calcularTributo() :: ERRO :: " + e);
			// Cria uma Transacao indicando que ocorreu um erro de Banco de Dados
			TransacaoErroBd transacaoErro = criaTransacaoErroBD(componente, e);
			// Trata a exceção
			componente.trataExcecaoMic(transacaoErro, "ERRO20");
			// Retorna que o erro foi tratado
			return 2;
		}

		try
		{
			// Inicio da transacao
			banco.beginTransaction(6);
			// Busca a loja
			loja = cadastro.busca(new ChaveString(codigoLoja));
			// Comita os dados no banco de dados
			banco.commitTransaction();
		}
		catch (ExcecaoErroCAD e)
		{
			CSIDebug.println(TEXTO_DEBUG + "calcularTributo() :: ERRO :: " + e);
			// Tenta executar o rollback para desfazer a operacao
			try
			{
				// A failure during rollback is only logged. The original database error is the one
				// reported to the component.
				banco.rollbackTransaction();
			}
			catch (Exception el)
			{
				CSIDebug.println(el);
			}
			// Cria uma Transacao indicando que ocorreu um erro de Banco de Dados
			TransacaoErroBd transacaoErro = criaTransacaoErroBD(componente, e);
			// Trata a exceção
			componente.trataExcecaoMic(transacaoErro, "ERRO20");
			// Retorna que o erro foi tratado
			return 2;
		}
		catch (ExcecaoCADFatal e)
		{
			// Tenta executar o rollback para desfazer a operacao
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception el)
			{
				CSIDebug.println(TEXTO_DEBUG + "calcularTributo() :: ERRO :: " + el);
			}
			// Cria uma Transacao indicando que ocorreu um erro de Banco de Dados
			TransacaoErroBd transacaoErro = criaTransacaoErroBD(componente, e);
			// Trata a exceção
			componente.trataExcecaoMic(transacaoErro, "ERRO20");
			// Retorna que o erro foi tratado
			return 2;
		}
		catch (ExcecaoCADOpcaoInvalida e)
		{
			// Tenta executar o rollback para desfazer a operacao
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception el)
			{
				CSIDebug.println(TEXTO_DEBUG + "calcularTributo() :: ERRO :: " + el);
			}

			// Cria uma Transacao indicando que ocorreu um erro de Banco de Dados
			TransacaoErroBd transacaoErro = criaTransacaoErroBD(componente, e);
			// Trata a exceção
			componente.trataExcecaoMic(transacaoErro, "ERRO20");
			// Retorna que o erro foi tratado
			return 2;
		}
		catch (ExcecaoCADTransacaoEmAndamento e)
		{
			// Tenta executar o rollback para desfazer a operacao
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception el)
			{
				CSIDebug.println(TEXTO_DEBUG + "calcularTributo() :: ERRO :: " + el);
			}
			// Cria uma Transacao indicando que ocorreu um erro de Banco de Dados
			TransacaoErroBd transacaoErro = criaTransacaoErroBD(componente, e);
			// Trata a exceção
			componente.trataExcecaoMic(transacaoErro, "ERRO20");
			// Retorna que o erro foi tratado
			return 2;
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			// Tenta executar o rollback para desfazer a operacao
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception el)
			{
				CSIDebug.println(TEXTO_DEBUG + "calcularTributo() :: ERRO :: " + el);
			}
			// Cria uma Transacao indicando que ocorreu um erro de Banco de Dados
			TransacaoErroBd transacaoErro = criaTransacaoErroBD(componente, e);
			// Trata a exceção
			componente.trataExcecaoMic(transacaoErro, "ERRO20");
			// Retorna que o erro foi tratado
			return 2;
		}
		catch (ExcecaoObjetoInexistente e)
		{
			// Tenta executar o rollback para desfazer a operacao
			try
			{
				banco.rollbackTransaction();
			}
			catch (Exception el)
			{
				CSIDebug.println(TEXTO_DEBUG + "calcularTributo() :: ERRO :: " + el);
			}

			// Cria uma Transacao indicando que ocorreu um erro de Banco de Dados
			TransacaoErroBd transacaoErro = criaTransacaoErroBD(componente, e);
			// Trata a exceção
			componente.trataExcecaoMic(transacaoErro, "ERRO20");
			// Retorna que o erro foi tratado
			return 2;
		}
		// Define a UF a partir do cadastro
		String uf = loja.getEndereco().getUF();
		CSIDebug.println(TEXTO_DEBUG + "calcularTributo() :: UF :: " + uf);

		// Tenta realizar o calculo dos tributos
		try
		{
			// Verifica se é um produto é do tipo cesta
			if (prod instanceof Cesta && ((Cesta) prod).getDetalharUnidadesCupom())
			{
				CSIDebug.println(TEXTO_DEBUG + "calcularTributo() :: cesta");
				// A detailed cesta always records an empty entry. Only the tax amount adds up
				// across its items.
				entrada = "";
				// Recebe os produtos da cesta
				Enumeration prods = ((Cesta) prod).getProdutos().elementos();
				CSIBigDecimal descAcresc = CSIBigDecimal.ZERO;
				CSIDebug.println(TEXTO_DEBUG + "calcularTributo() :: calculando o valor tributado dos itens da cesta");
				ProdutoDescontoAcrescimo itemCesta = null;
				CSIBigDecimal aux = CSIBigDecimal.ZERO;
				CSIBigDecimal quant = CSIBigDecimal.ZERO;
				// Enquanto houver produtos
				while (prods.hasMoreElements())
				{
					// Recebe o proximo item da cesta
					itemCesta = (ProdutoDescontoAcrescimo) prods.nextElement();
					// From here on, prod refers to the cesta item. The variable no longer holds
					// the cesta itself.
					prod = itemCesta.getProduto();
					quant = itemCesta.getQtde();
					descAcresc = CSIBigDecimal.ZERO;

					// A fixed discount value wins over a percentage. The percentage is used only
					// when the value is zero.
					if (!itemCesta.getDesconto().getValor().equals(CSIBigDecimal.ZERO))
					{
						descAcresc = itemCesta.getDesconto().getValor();

					}
					else if (!itemCesta.getDesconto().getValorPercentual().equals(CSIBigDecimal.ZERO))
					{
						aux = CSIBigDecimal.ZERO;
						// The percentage is stored as a whole number and moved two places left.
						// With 10 and a price of 5.00, the discount is 0.10 * 5.00 = 0.50.
						aux = itemCesta.getDesconto().getValorPercentual().movePointLeft(2);

						descAcresc = aux.multiply(itemCesta.getProduto().getPrecoVenda().getValor(), 2, 4);

					}

					// The cesta quantity on the CMOS and the item's own quantity in the cesta
					// multiply each other. For example, 2 cestas * 3 units * (5.00 - 0.50) gives
					// 27.00. The discount is taken off the unit price before the quantities are
					// applied.
					precoTotal = (cmos.getQuantidade().multiply(quant).multiply(prod.getPrecoVenda().getValor().subtract(descAcresc)));
					infoTrib = this.calculaInformacoesTributo(prod, precoTotal, uf, control);
					valTributos = valTributos.add(infoTrib.getValorTributos());
					CSIDebug.println(TEXTO_DEBUG + "calcularTributo() :: valor dos tributos da cesta :: " + valTributos);
				}

			}
			// Verifica se é um produto agregado
			else if (prod instanceof ProdutoAgregado)
			{
				CSIDebug.println(TEXTO_DEBUG + "calcularTributo() :: produto agregado");
				// Preco total dos produtos
				precoTotal = (cmos.getQuantidade().multiply(prod.getPrecoVenda().getValor()));
				// Preco total do produto agregado
				CSIBigDecimal precoAgregado = CSIBigDecimal.ZERO;
				// Preco acumulado dos filhos do agregado
				CSIBigDecimal precoAgregadoAcumulado = CSIBigDecimal.ZERO;
				// Pega a coleção dos produtos agregados
				Enumeration prods = ((ProdutoAgregado) prod).getProdutos().elementos();
				Produto item = null;
				CSIDebug.println(TEXTO_DEBUG + "calcularTributo() :: calculando o valor tributado dos filhos do agregado");
				// Enquanto houver produtos
				while (prods.hasMoreElements())
				{
					// Recebe o produto filho do agregado
					item = (Produto) prods.nextElement();

					// Preco do produto filho multiplicado pela quantidade
					precoAgregado = (cmos.getQuantidade().multiply(item.getPrecoVenda().getValor()));
					// Each child adds its own tax. The base is the child's price times the CMOS
					// quantity.
					infoTrib = this.calculaInformacoesTributo(prod, precoAgregado, uf, control);
					valTributos = valTributos.add(infoTrib.getValorTributos());
					precoAgregadoAcumulado = precoAgregadoAcumulado.add(precoAgregado);

					CSIDebug.println(TEXTO_DEBUG + "calcularTributo() :: valor dos tributos dos itens do agregado :: " + valTributos);
				}

				// The parent is taxed only on the part of its price not covered by its children.
				// For example, quantity 2 at 30.00 gives 60.00; children at 10.00 and 15.00 add up
				// to 2*10.00 + 2*15.00 = 50.00, so the parent is taxed on 10.00. If the children
				// cost more than the parent, this base is negative.
				infoTrib = this.calculaInformacoesTributo(prod, (precoTotal.subtract(precoAgregadoAcumulado)), uf, control);
				CSIDebug.println(TEXTO_DEBUG + "calcularTributo() :: valor dos tributos do pai :: " + infoTrib.getValorTributos());
				valTributos = valTributos.add(infoTrib.getValorTributos());
				CSIDebug.println(TEXTO_DEBUG + "calcularTributo() :: valor total tributado :: " + valTributos);

				// Only the parent's entry is kept for the aggregated product. The tax amount is
				// still the sum of the children and the parent.
				entrada = infoTrib.getEntrada();
			}
			else
			{
				CSIDebug.println(TEXTO_DEBUG + "calcularTributo() :: demais tipos de produto");
				// Variavel de controle de verificao se o produto esta em
				// sobreposicao de preco
				boolean emSobreposicaoPreco = cmos.getEmSobreposicao();
				CSIDebug.println(TEXTO_DEBUG + "calcularTributo() :: em sobreposicao preco :: " + emSobreposicaoPreco);
				// Preco unitário
				CSIBigDecimal precoUnitario = CSIBigDecimal.ZERO;
				// Preco a ser regravado por loja/filial
				CSIBigDecimal precoMultiploEANPorLoja = CSIBigDecimal.ZERO;
				try
				{
					// Recebe o preco do multiplo EAN de acordo com o codigo do
					// produto e a loja
					precoMultiploEANPorLoja = getPrecoMultiploEANPorLoja(cmos.getCodigoProduto(), componente, prod);
				}
				catch (Exception e)
				{
					// Em caso de erro o preco do multiplo EAN fica nulo
					precoMultiploEANPorLoja = null;
				}

				// Verifica se existe preco de multiplo EAN e se o produto nao
				// esta em sobreposicao de preco
				if (precoMultiploEANPorLoja != null && !emSobreposicaoPreco)
				{
					// Preco total: quantidade multiplicada pelo preco do
					// multiplo EAN menos o desconto
					precoTotal = (cmos.getQuantidade().multiply(precoMultiploEANPorLoja.subtract(desconto)));
				}
				else
				{
					// Recebe o preco unitario da CMOS
					precoUnitario = cmos.getInformacoesProduto().getPrecoUnitario();
					// The DESCONTO_EM_SOBREPOSICAO parameter is read as a boolean. Any text other
					// than "true", ignoring case, counts as false.
					boolean temDesctoSobreposicao = Boolean.valueOf(ParametrosGeraisPDV.getDescricao(DESC_SOBRE).trim()).booleanValue();

					CSIDebug.println(TEXTO_DEBUG + "calcularTributo() :: tem desconto em sobreposicao :: " + temDesctoSobreposicao);

					// Aplica a quantidade da multipla embalagem se o produto nao
					// esta em sobreposicao de preco ou se ha desconto em
					// sobreposicao
					if (!emSobreposicaoPreco || temDesctoSobreposicao)
					{
						precoUnitario = precoUnitario.multiply(getQuantidadeMultiplaEmbalagem(infProd.getCodigoAutomacao(), prod));
					}

					CSIDebug.println(TEXTO_DEBUG + "calcularTributo() :: preco unitario :: " + precoUnitario);
					// Preco total
					precoTotal = cmos.getQuantidade().multiply(precoUnitario);
				}
				CSIDebug.println(TEXTO_DEBUG + "calcularTributo() :: preco total :: " + precoTotal);
				infoTrib = this.calculaInformacoesTributo(prod, precoTotal, uf, control);
				// Adiciona o valor dos tributos
				valTributos = valTributos.add(infoTrib.getValorTributos());
				CSIDebug.println(TEXTO_DEBUG + "calcularTributo() :: valor total tributado :: " + valTributos);

				entrada = infoTrib.getEntrada();
			}
		}

		catch (ExcecaoCategoriaFiscalInvalida e)
		{
			TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("Categoria Fiscal Inválida",
					e, componente.getEstadoMacroOperacao(), new String[]
					{ getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			// Realiza o tratamento da excecao
			componente.trataExcecaoMic(transacaoErro);
			try
			{
				// Verifica o tipo de menssagem apresentada
				if (!estado.equals("CONSULTA_VENDA"))
				{
					// Limpa display
					control.limpaDisplay("Operador");
					control.esperaVolta(MensagensPDV.getDescricao("PDV175"), MensagensPDV.getDescricao("PDV07"), "ZZZZZZZZZZZZZZ");
				}
				else
				{
					// Limpa display
					control.limpaDisplay("Operador");
					control.esperaVolta(MensagensPDV.getDescricao("PDV175"), MensagensPDV.getDescricao("PDV121"), "ZZZZZZZZZZZZZZ");
				}
			}
			catch (ExcecaoNaoLocal ex)
			{
				// If the display cannot be used, the result is 2 instead of 1, because the
				// operator never saw the fiscal message.
				TransacaoErroPerifericos transacaoErroUm = criaTransacaoErroPerifericos(componente, ex);
				// Trata a exceção
				componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
				// Retorna que o erro foi tratado
				return 2;
			}
			// 1 tells the caller that the fiscal failure was already shown to the operator and
			// acknowledged.
			return 1;
		}
		catch (ExcecaoFiguraFiscalInexistente e)
		{
			TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("Figura Fiscal Inválida",
					e, componente.getEstadoMacroOperacao(), new String[]
					{ getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			// Realiza o tratamento da excecao
			componente.trataExcecaoMic(transacaoErro);
			try
			{
				// Verifica o tipo de menssagem apresentada
				if (!estado.equals("CONSULTA_VENDA"))
				{
					// Limpa display
					control.limpaDisplay("Operador");
					control.esperaVolta(MensagensPDV.getDescricao("PDV175"), MensagensPDV.getDescricao("PDV07"), "ZZZZZZZZZZZZZZ");
				}
				else
				{
					// Limpa display
					control.limpaDisplay("Operador");
					control.esperaVolta(MensagensPDV.getDescricao("PDV175"), MensagensPDV.getDescricao("PDV121"), "ZZZZZZZZZZZZZZ");
				}

			}
			catch (ExcecaoNaoLocal ex)
			{
				TransacaoErroPerifericos transacaoErroUm = criaTransacaoErroPerifericos(componente, ex);
				// Trata a exceção
				componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
				// Retorna que o erro foi tratado
				return 2;
			}
			return 1;

		}

		catch (NullPointerException erro)
		{
			CSIDebug.println(TEXTO_DEBUG + "calcularTributo() :: ERRO :: " + erro);
			// A null anywhere in the calculation returns 0 without writing tax information to the
			// CMOS, and the operator sees no message.
			return 0;
		}

		// The tax information is written to the CMOS only after every calculation succeeded. Any
		// earlier return leaves what the CMOS already held.
		InformacoesTributo infTrib = new InformacoesTributo(valTributos, entrada);

		try
		{
			cmos.setInformacoesTributo(infTrib);
		}
		catch (ExcecaoNaoLocal e)
		{
			TransacaoErroPerifericos transacaoErroUm = criaTransacaoErroPerifericos(componente, e);
			// Trata a exceção
			componente.trataExcecaoMic(transacaoErroUm, "ERRO3");
			// Retorna que o erro foi tratado
			return 2;
		}

		CSIDebug.println(TEXTO_DEBUG + "calcularTributo() :: FIM");
		return 0;

	}

	/**
	 * Calcula o valor dos tributos sobre o preco total conforme o percentual
	 * e a entrada da UF.
	 */
	private final InformacoesTributo calculaInformacoesTributo(Produto prod, CSIBigDecimal precoTotal, String uf,
			ControladorPerifericos control) throws ExcecaoCategoriaFiscalInvalida, ExcecaoFiguraFiscalInexistente
	{
		CSIDebug.println(TEXTO_DEBUG + "calculaValorTributos() :: INICIO");
		// Atribui o valor pela UF
		CSIBigDecimal percentual = buscaPercentual(prod, uf);
		// Valor dos tributos
		CSIBigDecimal valTributos = precoTotal.multiply(percentual.movePointLeft(2), 2, 4);
		// Atribui o valor a entrada
		String entrada = buscaEntrada(prod, uf);
		CSIDebug.println(TEXTO_DEBUG + "calculaValorTributos() :: FIM");
		return new InformacoesTributo(valTributos, entrada);
	}

	/**
	 * Cria a Transacao de Erro de banco de dados.
	 */
	private TransacaoErroBd criaTransacaoErroBD(Componente componente, ExcecaoP2k e)
	{
		TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados", e,
				componente.getEstadoMacroOperacao(), new String[]
				{ getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente
						.getConfiguracao().getCodigoLoja());
		return transacaoErro;
	}

	/**
	 * Método para a criação da Transacao de Erro abstraida para ser mais
	 * facilmente usada na classe.
	 * 
	 * @param componente
	 *            componente.
	 * @param e
	 *            ExcecaoP2k.
	 * @return TransacaoErroPerifericos.
	 */
	private TransacaoErroPerifericos criaTransacaoErroPerifericos(Componente componente, ExcecaoP2k e)
	{
		TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente
				.getEstadoMacroOperacao(), new String[]
		{ getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente
				.getConfiguracao().getCodigoLoja());
		return transacaoErro;
	}
}
