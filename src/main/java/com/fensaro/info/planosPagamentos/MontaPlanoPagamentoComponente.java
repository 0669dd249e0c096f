/*
 * Maintains payment plans for callers that use the generic DadosGerais interface, adding product
 * accessibility on top of a MontaPlanoPagamento that handles the fields common to every plan.
 * inclui goes through monta, and atualiza goes through altera. In both, the shared builder
 * produces the PlanoPagamento, this class fills in the plan's product list from the request, and
 * verificaFaixas checks the ranges before CadastroPlanoPagamento stores the plan. Incomplete
 * ranges become ExcecaoDadoInvalido, so nothing is written. exclui and getChave are passed
 * straight to the shared builder, while consulta and consultaLoja query the plan and store
 * registries directly.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.layoutsImpressao.CadastroLayout;
import com.fensaro.info.mercadologicos.CadastroMercadologico;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.produtos.AcessoProduto;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtosP2K.IntCadastroProdutoP2K;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.info.usuarios.CadastroFuncoes;
import com.fensaro.info.usuarios.CadastroUsuarios;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;

import java.util.Enumeration;
import java.util.Vector;

public class MontaPlanoPagamentoComponente
	implements IntManutencaoDados, IntConsultaLoja {

	/**
	 * Shared builder for the non-product parts of a plan; it receives this component at
	 * construction.
	 */
	private MontaPlanoPagamento montaInfoComum;
	private CadastroPlanoPagamento cadastroPlanos;
	private CadastroLoja cadastroLoja;
	private CadastroProduto cadastroProd;
	/**
	 * Error code used when a plan or product code is absent or malformed.
	 */
	private final static String CODIGO_INVALIDO = "PL11";
	/**
	 * Error code used when a product listed in the request is not in the product registry.
	 */
	private final static String PRODUTO_INEXISTENTE = "PR53";

	public ObjetoCadastro altera(
		DadosGerais dadosGerais,
		boolean checaVersao)
		throws
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoDadoInvalido {

		// altera casts without checking the type; atualiza performs that check before calling it.
		DadosPlanoPagamento dados = (DadosPlanoPagamento) dadosGerais;

		ChaveInteira ch =
			new ChaveInteira(dados.getCodigo().getValor());
		PlanoPagamento plano =
			cadastroPlanos.busca(ch);
		// Proceeds when no version check is asked for, or when the stored and supplied versions
		// match. For example, stored 4 and supplied 3 with checaVersao true throws
		// ExcecaoVersaoIncorreta wrapped in ExcecaoDadoInvalido.
		if (checaVersao
			&& plano.getNumeroVersao() == dados.getNumeroVersao()
			|| !checaVersao) {
			// The shared builder applies the common changes first, and the product list is then
			// rebuilt on the plan it returns.
			plano = (PlanoPagamento) montaInfoComum.altera(dados, checaVersao);
			plano = atualizaInformacoesProduto(dados, plano);
			return plano;
		} else
			throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
	}

	public void atualiza(
		DadosGerais dadosGerais,
		boolean checaVersao)
		throws
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoDadoInvalido {

		if (!(dadosGerais instanceof DadosPlanoPagamento))
			throw new ExcecaoDadoInvalido();

		PlanoPagamento plano =
			(PlanoPagamento) altera(dadosGerais, checaVersao);
		try {
			// Range completeness is checked before the store call, so a plan with incomplete
			// ranges is never saved.
			montaInfoComum.verificaFaixas(plano);
			cadastroPlanos.atualiza(plano);
		} catch (ExcecaoFaixasIncompletas e) {
			throw new ExcecaoDadoInvalido(e);
		}

	}

	public boolean consulta(DadosGerais dado)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido {

		if (!(dado instanceof DadosPlanoPagamento))
			throw new ExcecaoDadoInvalido();

		ChaveInteira chavePlano = (ChaveInteira) getChave(dado);

		return cadastroPlanos.consulta(chavePlano);
	}

	public void exclui(DadosGerais dado)
		throws
			ExcecaoIntegridadeReferencial,
			ExcecaoErroCAD,
			ExcecaoObjetoInexistente,
			ExcecaoDadoInvalido {

		// Removal, including its type check and key derivation, is left entirely to the shared
		// builder.
		montaInfoComum.exclui(dado);

	}

	/**
	 * Metodo que retorna a chave do plano
	 * @param dado dados do plano
	 * @return chave montada
	 * @throws ExcecaoDadoInvalido dado informado nao eh válido
	 */
	public Chave getChave(DadosGerais dado)
		throws ExcecaoDadoInvalido {

		return montaInfoComum.getChave(dado);

	}

	public void inclui(DadosGerais dado)
		throws
			ExcecaoErroCAD,
			ExcecaoDadoInvalido,
			ExcecaoObjetoJaExistente {
		if (!(dado instanceof DadosPlanoPagamento))
			throw new ExcecaoDadoInvalido();

		PlanoPagamento plano = (PlanoPagamento) monta(dado);
		try {
			montaInfoComum.verificaFaixas(plano);
			cadastroPlanos.inclui(plano);
		} catch (ExcecaoFaixasIncompletas e) {
			throw new ExcecaoDadoInvalido(e);
		}

	}

	public static void main(String[] args) {

	}

	public ObjetoCadastro monta(DadosGerais dadosGerais)
		throws
			ExcecaoErroCAD,
			ExcecaoDadoInvalido {
		if (!(dadosGerais instanceof DadosPlanoPagamento))
			throw new ExcecaoDadoInvalido(
				"TG40",
				"Plano de Pagamento",
				null,
				null);
		DadosPlanoPagamento dados = (DadosPlanoPagamento) dadosGerais;
		// dados cannot be null after the instanceof test above, so in practice this only rejects a
		// missing code, with PL11.
		if (dados == null || dados.getCodigo() == null)
			throw new ExcecaoDadoInvalido(CODIGO_INVALIDO);

		PlanoPagamento plano =
			(PlanoPagamento) montaInfoComum.monta(dadosGerais);
		try {
			plano = montaInformacoesProduto((DadosPlanoPagamento) dadosGerais, plano);
			return plano;
		} catch (ExcecaoObjetoJaExistente e) {
			// Translated so that monta's callers only see ExcecaoDadoInvalido, with the original
			// exception kept as the cause and its code reused.
			throw new ExcecaoDadoInvalido(e.getCodigo(), e);
		}

	}

	/**
	 * Wires only the plan, receipt-form and store registries; the shared builder gets no layout,
	 * merchandise, function or user registries.
	 */
	public MontaPlanoPagamentoComponente(
		CadastroPlanoPagamento cadPlanos,
		CadastroFormasRecebimento cadReceb,
		CadastroLoja cadLoja) {
		this.cadastroPlanos = cadPlanos;
		this.montaInfoComum =
			new MontaPlanoPagamento(cadPlanos, cadReceb, this);
		this.cadastroLoja = cadLoja;
	}

	/**
	 * Construtor com os cadastros necessários para a montagem das informações do plano de pagamento
	 * @param cadPlanos cadastro de planos de pagamento
	 * @param cadReceb cadastro de formas de recebimento
	 */
	public MontaPlanoPagamentoComponente(
		CadastroPlanoPagamento cadPlanos,
		CadastroFormasRecebimento cadReceb,
		CadastroLayout cadLay,
		CadastroMercadologico cadMerc,
		IntCadastroProdutoP2K cadProd,
		CadastroFuncoes cadFuncoes,
		CadastroUsuarios cadUsuarios,
		CadastroEventos cadMacro,
		CadastroLoja cadLoja) {
		this.montaInfoComum =
			new MontaPlanoPagamento(cadPlanos, cadReceb, cadLay, cadMerc, cadFuncoes, cadUsuarios, this);
		this.cadastroLoja = cadLoja; 
		this.cadastroPlanos = cadPlanos;
		// The product registry passed in must be a CadastroProduto instance, or this cast throws
		// ClassCastException.
		this.cadastroProd = (CadastroProduto)cadProd;
	}
	
	/**
	 * Atualiza as informacoes de proudutos associadas a um plano
	 * dado = Dados do plano de pagamento.
	 * plano = Plano de pagamento de cadastro
	 */
	private PlanoPagamento atualizaInformacoesProduto(DadosPlanoPagamento dados, PlanoPagamento plano) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoDadoInvalido
	{
		// When the request carries no accessibility data, the plan's products stay as the shared
		// builder returned them.
		DadoAcessibilidadePlano dadoAcesso = dados.getAcessibilidade();
		
		if (dadoAcesso != null)
		{
			if (dadoAcesso.getTodosProdutos() != null && dadoAcesso.getTodosProdutos().getAltera())
			{
				plano.getAcessibilidade().setTodosProdutos(dadoAcesso.getTodosProdutos().getValor());
			}

			// Exclui todos os produtos associados ao plano
			Enumeration enumAcessoProd = plano.getAcessibilidade().consultaProdutos();
			// Keys are gathered first and removed afterwards, so the enumeration is fully read
			// before the product set changes. The list is then rebuilt from the request alone,
			// without looking at the products' altera flag.
			Vector vetorChavesProds = new Vector();

			while (enumAcessoProd.hasMoreElements())
			{
				AcessoProduto acessoPRod = (AcessoProduto) enumAcessoProd.nextElement();
				Chave chaveProd = acessoPRod.getChave();
				vetorChavesProds.add(chaveProd);
			}

			for (int i = 0; i < vetorChavesProds.size(); i++)
			{
				plano.getAcessibilidade().excluiProduto((Chave) vetorChavesProds.get(i));
			}
			
			// Inclui todos os produtos associados ao plano
			if (dadoAcesso.getProdutos() != null && dadoAcesso.getProdutos().getValor() != null)
			{
				Vector v = dadoAcesso.getProdutos().getValor();
				for (int i = 0; i < v.size(); i++)
				{
					DadoOpcaoVetorAcesso dvaProduto = (DadoOpcaoVetorAcesso) v.elementAt(i);
					String cod = dvaProduto.getCodigo().trim();
					int tamCod = cod.length();
					boolean acesso = dvaProduto.getAcesso();
					
					// A trailing '-' plus one character is stripped before lookup. For example,
					// "12345-6" has length 7 and charAt(5) is '-', so the code becomes "12345"; a
					// code without that suffix is used as is.
					if (cod.charAt(tamCod - 2) == '-')
					{
						cod = cod.substring(0, tamCod - 2);
					}
					
					Produto prod = null;
					try
					{
						// Lookup failures are remapped: a missing product gives
						// ExcecaoObjetoInexistente with PR53, and a malformed code or check digit
						// gives ExcecaoDadoInvalido with PL11.
						prod = cadastroProd.busca(new CodGeral(cod));
					}
					catch (ExcecaoObjetoInexistente e)
					{
						throw new ExcecaoObjetoInexistente(PRODUTO_INEXISTENTE);
					}
					catch (com.fensaro.info.identificacoes.ExcecaoCodigoInvalido e)
					{
						throw new ExcecaoDadoInvalido(CODIGO_INVALIDO,e);
					}
					catch (ExcecaoDigitoInvalido e)
					{
						throw new ExcecaoDadoInvalido(CODIGO_INVALIDO,e);
					}
					
					try
					{
						// Exceeding the plan's product limit aborts with PL44. A product already
						// added earlier in the same list is only printed, and the loop carries on.
						plano.getAcessibilidade().incluiProduto(new AcessoProduto(prod.getChaveString(), prod.getDescricaoCompleta(), acesso));
					}
					catch (ExcecaoLimiteAcessibilidadeExcedido e)
					{
						throw new ExcecaoDadoInvalido("PL44");
					}
					catch (ExcecaoObjetoJaExistente e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		
	
		return plano;
	}

	/**
	 * Monta as informacoes de produtos associadas a um plano
	 * dado = Dados do plano de pagamento.
	 * plano = Plano de pagamento de cadastro
	 */
	private PlanoPagamento montaInformacoesProduto(DadosPlanoPagamento dados, PlanoPagamento plano) throws ExcecaoDadoInvalido, ExcecaoObjetoJaExistente
	{
		DadoAcessibilidadePlano dadoAcesso = dados.getAcessibilidade();
		
		if (dadoAcesso != null)
		{
			if (dadoAcesso.getTodosProdutos() != null && dadoAcesso.getTodosProdutos().getAltera())
			{
				plano.getAcessibilidade().setTodosProdutos(dadoAcesso.getTodosProdutos().getValor());
			}

			// Inclui todos os produtos associados ao plano
			if (dadoAcesso.getProdutos() != null && dadoAcesso.getProdutos().getValor() != null && dadoAcesso.getProdutos().getAltera())
			{
				// Unlike the update path, products are touched only when their altera flag is set,
				// and the existing list is not cleared first.
				Vector v = dadoAcesso.getProdutos().getValor();
				for (int i = 0; i < v.size(); i++)
				{
					boolean produtoExiste = true;
					
					DadoOpcaoVetorAcesso dvaProduto = (DadoOpcaoVetorAcesso) v.elementAt(i);
					String cod = dvaProduto.getCodigo().trim();
					int tamCod = cod.length();
					boolean acesso = dvaProduto.getAcesso();
					
					// Same '-X' suffix stripping as on the update path.
					if (cod.charAt(tamCod - 2) == '-')
					{
						cod = cod.substring(0, tamCod - 2);
					}
					
					Produto prod = null;
					try
					{
						// Here a product that is not found is skipped rather than raised. Code,
						// digit and registry errors become ExcecaoDadoInvalido carrying the caught
						// exception's own code.
						prod = cadastroProd.busca(new CodGeral(cod));
					}
					catch (com.fensaro.info.identificacoes.ExcecaoCodigoInvalido e)
					{
						throw new ExcecaoDadoInvalido(e.getCodigo());
						
					}
					catch (ExcecaoDigitoInvalido e)
					{
						throw new ExcecaoDadoInvalido(e.getCodigo());
					}
					catch (ExcecaoObjetoInexistente e)
					{
						// Produto inexistente nao interrompe a montagem; apenas nao eh incluido
						produtoExiste = false;
					}
					catch (ExcecaoErroCAD e)
					{
						throw new ExcecaoDadoInvalido(e.getCodigo());
					}
					
					if (produtoExiste)
					{
						// Entries with any other operation value are ignored, so this path never
						// removes products from the plan.
						if (dvaProduto.getTipoOperacao().equals("inclusao"))						
						{
							try
							{
								plano.getAcessibilidade().incluiProduto(new AcessoProduto(prod.getChaveString(), prod.getDescricaoCompleta(), acesso));
							}
							catch (ExcecaoLimiteAcessibilidadeExcedido e)
							{
								throw new ExcecaoDadoInvalido("PL44");
							}
							catch (ExcecaoObjetoJaExistente e)
							{
								try
								{
									// O produto já está associado ao plano, atualiza o acesso do produto
									plano.getAcessibilidade().buscaProduto(prod.getChave()).setAcesso(acesso);
								}
								catch (ExcecaoObjetoInexistente ex)
								{
									throw new ExcecaoDadoInvalido(PRODUTO_INEXISTENTE,ex);
								}
							}
						}
					}
				}
			}
		}
		
	
		return plano;
	}		

	/**
	 * Codes 1 and 3 return three pairs, code 2 returns one pair and code 6 returns two, as listed
	 * below. Any other code throws ExcecaoParametroInvalido, and dado is never read.
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(
		int operacao,
		DadosGerais dado)
		throws com.fensaro.services.exceptions.ExcecaoParametroInvalido 
	{

		TipoTransacaoBanco[] retorno;
		switch (operacao) 
		{
			case 1 :
				retorno = new TipoTransacaoBanco[3];																		
				retorno[0] = new TipoTransacaoBanco(100,7);
				retorno[1] = new TipoTransacaoBanco(107,6);
				retorno[2] = new TipoTransacaoBanco(106,6);
				break;
			case 2 :   
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(100,7);
				break;
			case 3 :
				retorno = new TipoTransacaoBanco[3];
				retorno[0] = new TipoTransacaoBanco(100,7);
				retorno[1] = new TipoTransacaoBanco(107,6);
				retorno[2] = new TipoTransacaoBanco(106,6);
				break;
			case 6 :   
				retorno = new TipoTransacaoBanco[2];
				retorno[0] = new TipoTransacaoBanco(100,6);
				retorno[1] = new TipoTransacaoBanco(107,6);
				break;
			default :
				throw new ExcecaoParametroInvalido();
		}
		return retorno;
	}

	/**
		 * @see IntConsultaLoja#consultaLoja
		 */
	public boolean consultaLoja(ChaveString codigoLoja)
		throws ExcecaoErroCAD {
		// Answers whether the store exists by asking the store registry given at construction.
		return this.cadastroLoja.consulta(codigoLoja);
	}

}
