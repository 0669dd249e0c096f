package com.fensaro.components.sp;
import com.fensaro.info.agrupamentoProdutos.DadosRelProdutoAgrupamento;
import com.fensaro.info.datas.Data;
import com.fensaro.info.fornecedores.DadosRelProdutoFornecedor;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.produtos.CadastroProdutoSerialNumber;
import com.fensaro.info.produtos.ChaveProdutoSerialNumber;
import com.fensaro.info.produtos.ChaveRelProd;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.ConjuntoProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.ConjuntoProdutoTransacao;
import com.fensaro.info.produtos.DadoProdutoTransacao;
import com.fensaro.info.produtos.DadosProdutoSerialNumber;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoSerialNumber;
import com.fensaro.info.produtos.ProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.produtosEP.CestaEP;
import com.fensaro.info.produtosEP.ProdutoAgregadoEP;
import com.fensaro.info.produtosEP.ProdutoDescontoAcrescimoEP;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.recebimentos.DadosFormasRecebimento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.TransCancComReceb;
import com.fensaro.info.tributos.CategoriaFiscalFrenteLoja;
import com.fensaro.info.tributos.CategoriaFiscalICMS;
import com.fensaro.info.tributos.CategoriaFiscalISS;
import com.fensaro.info.tributos.ExcecaoFiguraFiscalInexistente;
import com.fensaro.info.tributos.FiguraFiscalISS;
import com.fensaro.info.usuarios.BuscadorDadosUsuario;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.interfaces.bordero.IntRepositorioBorderos;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoInexistente;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

public class SpBuscaDadosPorChave_Rel extends SP implements IntSpBuscaDadosPorChave
{
	private boolean realizaControleAcesso = false;
	private IntRepositorioBorderos repositorioBorderos;

	private BuscadorDadosUsuario buscUsuario = BuscadorDadosUsuario.getMyInstance();

	/**
	 * Any transaction under the key that is not a cancellation with payment is reported as
	 * missing, the same as an absent one.
	 */
	public TransCancComReceb buscaTransacaoCancelamentoVenda(ChaveTransacao chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
		ExcecaoEventoNaoAutorizado
	{
		Transacao trans = FabricaDALEP.getCadastroTransacoes().busca(chave);
		if (trans instanceof TransCancComReceb)
		{
			return (TransCancComReceb) trans;
		}
		throw new ExcecaoObjetoInexistente();
	}

	public int getIdentificadorTransacaoCancelamentoVenda(String loja, Data data, String pdv) throws ExcecaoErroCAD
	{
		int result = 0;
		TLog cadastroTransacoes;
		try
		{
			cadastroTransacoes = getConcentradorCadastros().getCadastroTransacoesPorLoja(loja);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		try
		{
			// The read of the last NSU runs inside a store-level database transaction opened with
			// option 7, and every failure to open it is reported as ExcecaoErroCAD.
			getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja).beginTransaction(7);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida e)
		{
			throw new ExcecaoErroCAD(e);
		}
		// The last NSU in the log for this store, terminal and date drives the next identifier: a
		// value below 100000, such as 0 or 42, is shifted up (42 gives 100042), while 100000 or
		// more is incremented (100057 gives 100058). A new day with no entries therefore yields
		// 100000.
		result = cadastroTransacoes.buscaUltimoNsu(loja, pdv, data);
		// identifiers start at 100000
		if (result < 100000)
		{
			result += 100000;
		}
		else
		{
			result++;
		}
		try
		{
			// The transaction is committed before the identifier is returned, so a commit failure
			// means no identifier is handed out.
			getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja).commitTransaction();
			return result;
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Returns a two-element Vector: index 0 holds the payment form data, index 1 a Boolean telling
	 * whether a bordero exists for this form code. Throws ExcecaoObjetoInexistente when the form
	 * is not found.
	 */
	public Vector buscaDadosFormasRecebimento(int codigo, SessaoComponente sessao)
		throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente, RemoteException
	{

		ChaveInteira chave = null;
		FormasRecebimento forma = null;
		boolean resp;
		ConfSpServers confSP = null;

		CSIDebug.println("SpBuscaDadosPorChave_Rel::buscaDadosFormasRecebimento(" + codigo + ")::INICIO");
		Vector formas = new Vector();
		chave = new ChaveInteira(codigo);
			
		resp = false;
		forma = buscaFormasRecebimento(chave, sessao);
		if (forma == null)
		{
				throw new ExcecaoObjetoInexistente();
		}
		try
		{
					confSP = buscaConfSP();
		}
		catch (ExcecaoLocal e)
		{
				confSP = null;
		}

		CSIDebug.println("SpBuscaDadosPorChave_Rel::buscaDadosFormasRecebimento::BUSCOU");

		// The bordero check only runs when the SP configuration could be read; if it is absent,
		// the flag stays false.
		if (confSP != null)
		{
					String codigoForma = String.valueOf(codigo);

					resp = repositorioBorderos.consultaBorderoPorCodigoForma(codigoForma);
		}

		CSIDebug.println("SpBuscaDadosPorChave_Rel::buscaDadosFormasRecebimento::VERIFICOU BORDERO");

		formas.add((DadosFormasRecebimento)forma.getDados());
				
		CSIDebug.println("SpBuscaDadosPorChave_Rel::buscaDadosFormasRecebimento::ADICIONOU");

		Boolean bool = new Boolean(resp);

		CSIDebug.println("SpBuscaDadosPorChave_Rel::buscaDadosFormasRecebimento::CRIOU BOOLEAN");

		formas.add(bool);

		CSIDebug.println("SpBuscaDadosPorChave_Rel::buscaDadosFormasRecebimento::VAI RETORNAR");

		return formas;
	}

	public DadosProdutoSerialNumber buscaDadosProdutoSerialNumber(String produto, String loja, String serial, SessaoComponente sessao)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{
		CodGeral codGeral = null;
		ProdutoEP prod = null;
		// The product code is first tried as a CodGeral; a bad check digit, invalid code or
		// unknown product falls back to a lookup by the raw string, and the NSCU of that product
		// then becomes the key.
		try
		{
			codGeral = new CodGeral(produto);
			prod = buscaProduto(codGeral, sessao);
		}
		catch (ExcecaoDigitoInvalido e)
		{
			prod = buscaProduto(produto, sessao);
			codGeral = prod.getNscu();
		}
		catch (ExcecaoCodigoInvalido e)
		{
			prod = buscaProduto(produto, sessao);
			codGeral = prod.getNscu();
		}
		catch (ExcecaoObjetoInexistente e)
		{
			prod = buscaProduto(produto, sessao);
			codGeral = prod.getNscu();
		}
		try
		{
			ChaveProdutoSerialNumber chave = new ChaveProdutoSerialNumber(codGeral, loja, serial);
			return (DadosProdutoSerialNumber) buscaProdutoSerialNumber(chave, sessao).getDados();
		}
		catch (ExcecaoDadoInvalido e)
		{
			// An invalid serial number key is reported to the caller as a missing object, keeping
			// the original code and cause.
			throw new ExcecaoObjetoInexistente(e.getCodigo(), e);
		}
	}

	public DadosTransacaoPagamento buscaDadosTransacaoPagamento(ChaveTransacao chave, SessaoComponente sessao)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{
		return (DadosTransacaoPagamento) buscaTransacaoPagamento(chave, sessao).getDados();
	}

	public ProdutoSerialNumber buscaProdutoSerialNumber(ChaveProdutoSerialNumber chave, SessaoComponente sessao)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{
		String loja = chave.getCodLoja();
		CadastroProdutoSerialNumber cadastroProdutoSerial;
		try
		{
			cadastroProdutoSerial = getConcentradorCadastros().getCadastroProdutoSerialNumberPorLoja(loja);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		try
		{
			// Opened before the access check so the lookup and the commit run in one transaction;
			// each early exit below must roll it back first.
			getConcentradorCadastros().getCadastroBancoProdutoSerialNumberPorLoja(loja).beginTransaction(6);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida e)
		{
			throw new ExcecaoErroCAD(e);
		}
		// The access check is off unless realizaControleAcesso is set, and it is false as declared
		// here; when on, every exit path rolls back the open transaction before throwing.
		if (realizaControleAcesso)
		{
			boolean aut;
			String evento;
			try
			{
				evento = this.montaEvento(4, 148);
			}
			catch (ExcecaoNaoLocal e)
			{
				try
				{
					getConcentradorCadastros().getCadastroBancoProdutoSerialNumberPorLoja(loja).rollbackTransaction();
				}
				catch (ExcecaoCADFatal e1)
				{
					throw new ExcecaoErroCAD(e1);
				}
				catch (ExcecaoCADNaoHaTransacaoEmAndamento e1)
				{
					throw new ExcecaoErroCAD(e1);
				}
				throw new ExcecaoErroCAD(e.getExcecaoOriginal());
			}
			String codFuncao = sessao.getUsuario().getFuncaoExercida().getCodigo();
			try
			{
				aut = this.getControleEventos().autorizaOperacao(evento, codFuncao);
				if (!aut)
				{
					try
					{
						getConcentradorCadastros()
							.getCadastroBancoProdutoSerialNumberPorLoja(loja)
							.rollbackTransaction();
					}
					catch (ExcecaoCADFatal e1)
					{
						throw new ExcecaoErroCAD(e1);
					}
					catch (ExcecaoCADNaoHaTransacaoEmAndamento e1)
					{
						throw new ExcecaoErroCAD(e1);
					}
					// The transaction is rolled back before the refusal is thrown, so an
					// unauthorised caller leaves no open transaction behind.
					throw new ExcecaoEventoNaoAutorizado("OP001");
				}
			}
			catch (ExcecaoObjetoInexistente e)
			{
				try
				{
					getConcentradorCadastros().getCadastroBancoProdutoSerialNumberPorLoja(loja).rollbackTransaction();
				}
				catch (ExcecaoCADFatal e1)
				{
					throw new ExcecaoErroCAD(e1);
				}
				catch (ExcecaoCADNaoHaTransacaoEmAndamento e1)
				{
					throw new ExcecaoErroCAD(e1);
				}
				throw new ExcecaoErroCAD(new ExcecaoEventoInexistente());
			}
		}
		ProdutoSerialNumber resultado = null;
		try
		{
			// Only a missing record rolls back and reaches the caller; any other exception is
			// printed and the method goes on to commit and return null.
			resultado = cadastroProdutoSerial.busca(chave);
		}
		catch (ExcecaoObjetoInexistente e)
		{
			try
			{
				getConcentradorCadastros().getCadastroBancoProdutoSerialNumberPorLoja(loja).rollbackTransaction();
			}
			catch (ExcecaoCADFatal e1)
			{
				throw new ExcecaoErroCAD(e1);
			}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento e1)
			{
				throw new ExcecaoErroCAD(e1);
			}
			throw e;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			getConcentradorCadastros().getCadastroBancoProdutoSerialNumberPorLoja(loja).commitTransaction();
			return resultado;
		}
		catch (ExcecaoCADFatal e1)
		{
			throw new ExcecaoErroCAD(e1);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e1)
		{
			throw new ExcecaoErroCAD(e1);
		}
	}

	/**
	 * Any transaction under the key that is not a payment is reported as missing, the same as an
	 * absent one.
	 */
	public TransacaoPagamento buscaTransacaoPagamento(ChaveTransacao chave, SessaoComponente sessao)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{
		Transacao trans = FabricaDALEP.getCadastroTransacoes().busca(chave);
		if (trans instanceof TransacaoPagamento)
		{
			return (TransacaoPagamento) trans;
		}
		throw new ExcecaoObjetoInexistente();
	}

	public int getIdentificadorTransacaoPagamento(String loja, Data data, String pdv) throws ExcecaoErroCAD
	{
		int result = 0;
		TLog cadastroTransacoes;
		try
		{
			cadastroTransacoes = getConcentradorCadastros().getCadastroTransacoesPorLoja(loja);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		try
		{
			getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja).beginTransaction(7);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida e)
		{
			throw new ExcecaoErroCAD(e);
		}
		// Same numbering rule as the sale cancellation identifier: values below 100000 are offset
		// by 100000 (7 gives 100007), larger values are incremented by one.
		result = cadastroTransacoes.buscaUltimoNsu(loja, pdv, data);
		// identifiers start at 100000
		if (result < 100000)
		{
			result += 100000;
		}
		else
		{
			result++;
		}
		try
		{
			getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja).commitTransaction();
			return result;
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	public String buscaDescricaoProdutoCodExterno(String codigo, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{
		return buscaProduto(codigo, sessao).getDescricaoCompleta();
	}

	public DadoProdutoTransacao buscaDadoProdutoTransacao(String chave, SessaoComponente sessao, String loja)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoDigitoInvalido, ExcecaoCodigoInvalido
	{
		CSIDebug.println("SpBuscaDadosPorChave.buscaDadoProdutoTransacao loja : " + loja);
		String UF = buscaDadosLoja(loja, sessao).getEndereco().getValor().getUF();
		CSIDebug.println("SpBuscaDadosPorChave.buscaDadoProdutoTransacao UF: " + UF);
		DadoProdutoTransacao resultado = null;
		ProdutoEP prod = null;
		boolean buscarPeloCodAutomacao = false;
		// The key is tried as a CodGeral first; if it is malformed or finds nothing, it is retried
		// as an automation code, whose own failure then propagates.
		try
		{
			prod = buscaProduto(new CodGeral(chave), sessao);
		}
		catch (ExcecaoObjetoInexistente e)
		{
			buscarPeloCodAutomacao = true;
		}
		catch (ExcecaoDigitoInvalido e)
		{
			buscarPeloCodAutomacao = true;
		}
		catch (ExcecaoCodigoInvalido e)
		{
			buscarPeloCodAutomacao = true;
		}
		if (buscarPeloCodAutomacao)
		{
			prod = buscaProduto(new CodAutomacao(chave), sessao);
		}
		System.out.println("### SPbuscaDadosPorChave -> 1");
		// prodEsp is never assigned, so null is always passed for it below.
		ProdutoTransacao prodEsp = null;
		ConjuntoProdutoTransacao prodsAgregado = new ConjuntoProdutoTransacao();
		ConjuntoProdutoTransDescAcrescimo prodsCesta = new ConjuntoProdutoTransDescAcrescimo();
		// Component items of an aggregate or basket are converted with their own tax rate and
		// entry; a duplicate component is silently skipped.
		if (prod instanceof ProdutoAgregadoEP)
		{
			ProdutoAgregadoEP agregado = (ProdutoAgregadoEP) prod;
			Enumeration e = agregado.consultaProduto();
			while (e.hasMoreElements())
			{
				Produto subProd = ((ProdutoEP) e.nextElement()).getProduto();
				try
				{
					prodsAgregado.inclui(
						subProd.getProdutoTransacao(null, buscaPercentual(subProd), buscaEntrada(subProd, UF), null, null, null));
				}
				catch (ExcecaoObjetoJaExistente e1)
				{
				}
			}
		}
		else if (prod instanceof CestaEP)
		{
			CestaEP cesta = (CestaEP) prod;
			Enumeration e = cesta.consultaProduto();
			while (e.hasMoreElements())
			{
				ProdutoDescontoAcrescimoEP subProd = (ProdutoDescontoAcrescimoEP) e.nextElement();
				ProdutoTransacao trans =
					subProd.getProdutoEP().getProduto().getProdutoTransacao(
						null,
						buscaPercentual(subProd.getProdutoEP().getProduto()),
						buscaEntrada(subProd.getProdutoEP().getProduto(), UF),
						null,
						null,
						null);
				// Each basket item keeps its discount, quantity and basket description alongside
				// the converted transaction data.
				ProdutoTransDescAcrescimo prodTransDesc = new ProdutoTransDescAcrescimo(trans, subProd.getDesconto());
				prodTransDesc.setQtde(subProd.getQtde());
				prodTransDesc.setDescricaoCesta(subProd.getDescricaoCesta());
				try
				{
					prodsCesta.inclui(prodTransDesc);
				}
				catch (ExcecaoObjetoJaExistente e1)
				{
				}
			}
		}
		// Only the first automation code of the product is used; with none, null is passed.
		Enumeration enumer = prod.consultaCodAutomacao();
		CodAutomacao codigo = null;
		if (enumer.hasMoreElements())
		{
			codigo = (CodAutomacao) enumer.nextElement();
		}
		Produto produto = prod.getProduto();
		resultado = produto.getProdutoTransacao(codigo, buscaPercentual(produto), buscaEntrada(produto, UF), prodEsp, prodsAgregado, prodsCesta).getDado();
		System.out.println("### SPbuscaDadosPorChave -> 13");
		return resultado;
	}
	/**
	 * Returns the tax entry for a product in the given state: the tax percentage when the tax
	 * situation is "T", otherwise the situation code itself. Returns null when the product has no
	 * front-store fiscal category or no fiscal figure exists for the state.
	 */
	private String buscaEntrada(Produto prod, String UF)
	{
		CategoriaFiscalFrenteLoja catFis = prod.getCategoriaFiscalFrenteLoja();
		CSIDebug.println("SpBuscaDadosPorChave.buscaEntrada : catFis = " + catFis);
		CSIDebug.println("SpBuscaDadosPorChave.buscaEntrada : UF = " + UF);
		String entrada = null;
		if (catFis != null)
		{
			try
			{
				FiguraFiscalISS fig;
				// Any category whose type is not "ICMS" is cast to the ISS category, so a third
				// type would fail with a ClassCastException.
				if (catFis.getTipo().equals("ICMS"))
				{
					CSIDebug.println("SpBuscaDadosPorChave.buscaEntrada : 1 ");
					fig = ((CategoriaFiscalICMS) catFis).buscaFiguraFiscal("512", UF);
				}
				else
				{
					CSIDebug.println("SpBuscaDadosPorChave.buscaEntrada : 2 ");
					fig = ((CategoriaFiscalISS) catFis).buscaFiguraFiscal(UF);
				}
				if (fig.getSituacaoTributaria().equals("T"))
				{
					entrada = fig.getPercentualImposto().getChaveString();
				}
				else
				{
					entrada = fig.getSituacaoTributaria();
				}
			}
			catch (ExcecaoFiguraFiscalInexistente e)
			{
				CSIDebug.println("SpBuscaDadosPorChave.buscaEntrada : ExcecaoFiguraFiscalInexistente ");
				e.printStackTrace();
			}
		}
		else
		{
			CSIDebug.println("SpBuscaDadosPorChave.buscaEntrada : catFis = " + catFis);
		}
		CSIDebug.println("SpBuscaDadosPorChave.buscaEntrada : entrada = " + entrada);
		return entrada;
	}

	public Usuario buscaUsuarioPorLogin(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		CSIDebug.println("SPBuscaDadosPorChave_Rel :: buscaUsuarioPorLogin");
		return buscUsuario.buscaUsuarioPorLoginPorChave(chave);

	}

	public DadosRelProdutoAgrupamento buscaDadosRelProdAgp(ChaveRelProd chave)throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{

		return (DadosRelProdutoAgrupamento)FabricaDALEP.getCadastroRelProdutoAgrupamento().busca(chave).getDados();
		
	}

	public DadosRelProdutoFornecedor buscaDadosRelProdForn(ChaveRelProd chave)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{

		return (DadosRelProdutoFornecedor)FabricaDALEP.getCadastroRelProdutoFornecedor().busca(chave).getDados();
	}
}
