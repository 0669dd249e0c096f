package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.datas.Data;
import com.fensaro.info.fornecedores.DadosRelProdutoFornecedor;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.produtos.ChaveRelProd;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;
import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletManagerSP
{

	static ParametrosClient parametros;

	private String getCodigoUsuario(SessaoComponente sessao)
	{
		String codigoUsuario = "";
		if (sessao != null && sessao.getUsuario() != null)
		{
			codigoUsuario = sessao.getUsuario().getCodigo();
		}
		return codigoUsuario;
	}

	/***************************************************************************
	 * Cadastro/Busca relacionamento Fornecedor/Produto
	 **************************************************************************/

	public void montarRelFornecedor(
		HttpServletRequest request,
		HttpServletResponse response)
	{
		CSIDebug.println("ServletManagerSP::montarRelFornecedor->Inicio");
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println(
			"ServletManagerSP::montarRelFornecedor->idSessao = " + idSessao);
		CSIDebug.println("ServletManagerSP::montarRelFornecedor->ip = " + ip);
		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;
		String codOpcaoMenu = request.getParameter("OPCAO_MENU");
		int operacaoCadastro = 1;
		String codFornecedor = request.getParameter("codFornAux");
		String codProd = request.getParameter("codProdAux");
		CSIDebug.println(
			"ServletManagerSP::montarRelFornecedor->codProd1 = " + codProd);
		CSIDebug.println(
			"ServletManagerSP::montarRelFornecedor->codProd.indexOf() = "
				+ codProd.indexOf("-"));
		// Only the part before the first hyphen is kept as the product code, so "123-4" becomes
		// "123"; a value with no hyphen passes through unchanged. codProd is dereferenced without
		// a null check, so the codProdAux parameter must always be present.
		if (!(codProd.indexOf("-") == -1))
		{
			codProd = codProd.substring(0, codProd.indexOf("-"));
		}
		CSIDebug.println(
			"ServletManagerSP::montarRelFornecedor->codProd2 = " + codProd);
		String codProdAux = "";
		String descricaoProd = "";
		String nomeFornecedor = request.getParameter("txNomeForn");
		DadosRelProdutoFornecedor dadoRelProdForn = null;
		String operacao = request.getParameter("operacao");
		CSIDebug.println(
			"ServletManagerSP::montarRelFornecedor->operacao = " + operacao);
		CSIDebug.println(
			"ServletManagerSP::montarRelFornecedor->codProd = " + codProd);
		// The operacao parameter must be present; "B" searches an existing relationship, and every
		// other value goes to the insert/change/delete path.
		if (operacao.equals("B"))
		{
			ChaveRelProd chaveRelProd = null;
			try
			{
				// If the product code is rejected, chaveRelProd stays null and the search below
				// still runs with that null key.
				chaveRelProd =
					new ChaveRelProd(new CodGeral(codProd), codFornecedor);
			}
			catch (ExcecaoDadoInvalido e)
			{
			}
			catch (ExcecaoDigitoInvalido e)
			{
			}
			catch (ExcecaoCodigoInvalido e)
			{
			}
			try
			{
				SessaoComponente sessao = null;
				sessao =
					parametros.getClienteControleAcesso().buscaSessao(
						new ChaveString(idSessao));
				dadoRelProdForn = new DadosRelProdutoFornecedor();
				// The object created just above is replaced by the search result, so only the
				// returned relationship is used to fill the page.
				dadoRelProdForn =
					parametros
						.getClienteCadastroRelProduto()
						.buscaDadosRelProdForn(
						chaveRelProd);
				// The page shows the raw codProdAux value, hyphen suffix included, while the
				// description is looked up with the trimmed code.
				codProdAux = request.getParameter("codProdAux");
				CSIDebug.println(
					"ServletManagerSP::montarRelFornecedor->Vai Buscar Desc Prod");
				descricaoProd =
					parametros.getClienteDescricoes().buscaDescricaoProduto(
						codProd,
						sessao);
				CSIDebug.println(
					"ServletManagerSP::montarRelFornecedor->Buscou Desc Prod = "
						+ descricaoProd);
				textoPagina =
					MontadorTemplate.montarTemplateTelaRelFornecedor(
						parametros,
						idSessao,
						ip,
						codOpcaoMenu,
						dadoRelProdForn.getCodFornecedor().getValor(),
						codProdAux,
						descricaoProd,
						dadoRelProdForn.getNomeFornecedor().getValor(),
						"true",
						"false",
						"false",
						"0");
			}
			catch (ExcecaoComunicacaoComServidor erro)
			{
				// Communication errors carry a message code and detail of their own; the other
				// exception types below use the internal code and criarDetalhes instead.
				CSIDebug.println(erro);
				msgsErro = new String[3];
				msgsErro[0] = erro.getCodigoMensagem();
				msgsErro[1] = erro.getComplemento();
				msgsErro[2] = erro.getDetalhe();
			}
			catch (ExcecaoErroCAD erro)
			{
				CSIDebug.println(erro);
				msgsErro = new String[3];
				msgsErro[0] = erro.getCodigoInterno();
				msgsErro[1] = erro.getComplemento();
				msgsErro[2] = criarDetalhes(erro);
			}
			catch (ExcecaoNaoLocal erro)
			{
				CSIDebug.println(erro);
				msgsErro = new String[3];
				msgsErro[0] = erro.getCodigoInterno();
				msgsErro[1] = erro.getComplemento();
				msgsErro[2] = criarDetalhes(erro);
			}
			catch (ExcecaoObjetoInexistente erro)
			{
				CSIDebug.println(
					"ServletManagerSP::montarRelFornecedor->ExcecaoObjetoInexistente");
				try
				{
					textoPagina =
						MontadorTemplate.montarTemplateTelaRelFornecedor(
							parametros,
							idSessao,
							ip,
							codOpcaoMenu,
							request.getParameter("codFornAux"),
							"",
							"",
							"",
							"true",
							"false",
							"false",
							"FPREL02");
				}
				catch (ExcecaoComunicacaoComServidor e1)
				{
					// The outer exception is logged here, while the message fields come from the
					// exception raised while rebuilding the page.
					CSIDebug.println(erro);
					msgsErro = new String[3];
					msgsErro[0] = e1.getCodigoMensagem();
					msgsErro[1] = e1.getComplemento();
					msgsErro[2] = e1.getDetalhe();
				}
				catch (ExcecaoErroCAD e1)
				{
					CSIDebug.println(erro);
					msgsErro = new String[3];
					msgsErro[0] = e1.getCodigoInterno();
					msgsErro[1] = e1.getComplemento();
					msgsErro[2] = criarDetalhes(e1);
				}
				catch (ExcecaoNaoLocal e1)
				{
					CSIDebug.println(e1);
					msgsErro = new String[3];
					msgsErro[0] = e1.getCodigoInterno();
					msgsErro[1] = e1.getComplemento();
					msgsErro[2] = criarDetalhes(e1);
				}
				catch (Throwable e1)
				{
					CSIDebug.println(e1);
					erroThrowable = e1;
				}
			}
			catch (Throwable erro)
			{
				CSIDebug.println(erro);
				erroThrowable = erro;
			}
		}
		else
		{
			// Operation codes map as I=1, E=2, A=3. Any other letter keeps the initial value 1, so
			// it is treated the same as "I".
			if (operacao.equals("I"))
			{
				CSIDebug.println(
					"ServletManagerSP.MontadorTemplate::operacaoCadastro = OPER_INCLUSAO");
				operacaoCadastro = 1;
			}
			else if (operacao.equals("A"))
			{
				operacaoCadastro = 3;
			}
			else if (operacao.equals("E"))
			{
				operacaoCadastro = 2;
			}
			CSIDebug.println(
				"\n\n ServletManagerSP.MontadorTemplate::txCodFornecedor = "
					+ request.getParameter("txCodFornecedor"));
			CSIDebug.println(
				"ServletManagerSP.MontadorTemplate::codFornAux = "
					+ request.getParameter("codFornAux"));
			CSIDebug.println(
				"ServletManagerSP.MontadorTemplate::txNomeForn = "
					+ request.getParameter("txNomeForn"));
			CSIDebug.println(
				"ServletManagerSP.MontadorTemplate::txCodProd = "
					+ request.getParameter("txCodProd"));
			CSIDebug.println("\n\n\n");
			CSIDebug.println(
				"ServletManagerSP.MontadorTemplate::operacaoCadastro = "
					+ operacaoCadastro);
			DadoString dadoCodForn = new DadoString();
			dadoCodForn.setValor(codFornecedor);
			CSIDebug.println(
				"ServletManagerSP.MontadorTemplate::dadoCodForn "
					+ dadoCodForn.getValor());
			DadoString dadoNomeForn = new DadoString();
			dadoNomeForn.setValor(nomeFornecedor);
			CSIDebug.println(
				"ServletManagerSP.MontadorTemplate::dadoNomeForn = "
					+ dadoNomeForn);
			CSIDebug.println(
				"ServletManagerSP.MontadorTemplate::codProd = " + codProd);
			boolean existeProduto = true;
			// If the product lookup throws, existeProduto keeps its initial true and the entry is
			// still attempted; only an explicit false from consultaProduto produces message PR53.
			try
			{
				existeProduto =
					parametros
						.getClienteCadastroProduto()
						.consultaProduto(
						codProd);
			}
			catch (ExcecaoCodigoInvalido e)
			{
			}
			catch (ExcecaoErroCAD e)
			{
			}
			catch (ExcecaoComunicacaoComServidor e)
			{
			}
			catch (ExcecaoDigitoInvalido e)
			{
			}
			if (!existeProduto)
			{
				msgsErro = new String[3];
				msgsErro[0] = "PR53";
				msgsErro[1] = "";
				msgsErro[2] = "";
			}
			else
			{
				DadoCodGeral dadoCodProd = new DadoCodGeral();
				try
				{
					// When the code is rejected here, dadoCodProd is left without a value and the
					// relationship is still built and sent with it.
					dadoCodProd.setValor(new CodGeral(codProd));
				}
				catch (ExcecaoDigitoInvalido e)
				{
					CSIDebug.println(
						"ServletManagerSP.MontadorTemplate::ExcecaoDigitoInvalido");
				}
				catch (ExcecaoCodigoInvalido e)
				{
					CSIDebug.println(
						"ServletManagerSP.MontadorTemplate::ExcecaoCodigoInvalido");
				}
				CSIDebug.println(
					"ServletManagerSP.MontadorTemplate:: Vai Montar Dado");
				dadoRelProdForn = new DadosRelProdutoFornecedor();
				dadoRelProdForn.setCodFornecedor(dadoCodForn);
				dadoRelProdForn.setCodigoInternoProduto(dadoCodProd);
				dadoRelProdForn.setNomeFornecedor(dadoNomeForn);
				// The same date object is used for both the validity start and the last change, so
				// both hold the moment of this request.
				DadoData dataAtual = new DadoData();
				dataAtual.setValor(new Data());
				dadoRelProdForn.setDataInicioValidade(dataAtual);
				dadoRelProdForn.setDataUltimaAlteracao(dataAtual);
				CSIDebug.println(
					"ServletManagerSP.MontadorTemplate::dadoRelProdForn.getCodFornecedor() = "
						+ dadoRelProdForn.getCodFornecedor().getValor());
				CSIDebug.println(
					"ServletManagerSP.MontadorTemplate::dadoRelProdForn.getCodigoInternoProduto() = "
						+ dadoRelProdForn.getCodigoInternoProduto().getValor());
				CSIDebug.println(
					"ServletManagerSP.MontadorTemplate::dadoRelProdForn.getNomeFornecedor() = "
						+ dadoRelProdForn.getNomeFornecedor().getValor());
				SessaoComponente sessao = null;
				try
				{
					CSIDebug.println(
						"\n\n ServletManagerSP.MontadorTemplate::montarRelFornecedor->Vai pegar a Sessao");
					sessao =
						parametros.getClienteControleAcesso().buscaSessao(
							new ChaveString(idSessao));
					CSIDebug.println(
						"\n\n ServletManagerSP.MontadorTemplate::montarRelFornecedor->Pegou a Sessao");
					// The call uses the operation code chosen above and the user code from the
					// session, which is an empty string when no session or user is found.
					parametros.getClienteEntradaLote().insereEntradaComValidacao(
						dadoRelProdForn,
						operacaoCadastro,
						151,
						getCodigoUsuario(sessao),
						true);
					boolean[] b = { false, false };
					textoPagina =
						MontadorTemplate.montarTemplateChamaPaginaOK(
							parametros,
							b,
							"OPERAÇÃO REALIZADA COM SUCESSO",
							ip,
							true,
							idSessao);
					CSIDebug.println(
						"\n\n ServletManagerSP.MontadorTemplate::montarRelFornecedor->Montou resposta");
				}
				catch (ExcecaoComunicacaoComServidor erro)
				{
					CSIDebug.println(erro);
					msgsErro = new String[3];
					msgsErro[0] = erro.getCodigoMensagem();
					msgsErro[1] = erro.getComplemento();
					msgsErro[2] = erro.getDetalhe();
				}
				catch (ExcecaoErroCAD erro)
				{
					CSIDebug.println(erro);
					msgsErro = new String[3];
					msgsErro[0] = erro.getCodigoInterno();
					msgsErro[1] = erro.getComplemento();
					msgsErro[2] = criarDetalhes(erro);
				}
				catch (ExcecaoServlet erro)
				{
					CSIDebug.println(erro);
					msgsErro = new String[3];
					msgsErro[0] = erro.getCodigoInterno();
					msgsErro[1] = erro.getComplemento();
					msgsErro[2] = criarDetalhes(erro);
				}
				catch (ExcecaoNaoLocal erro)
				{
					CSIDebug.println(erro);
					msgsErro = new String[3];
					msgsErro[0] = erro.getCodigoInterno();
					msgsErro[1] = erro.getComplemento();
					msgsErro[2] = criarDetalhes(erro);
				}
				catch (ExcecaoObjetoJaExistente erro)
				{
					CSIDebug.println(
						"ServletManagerSP::montarRelFornecedor-> OBJ JA EXISTENTE");
					CSIDebug.println(erro);
					msgsErro = new String[3];
					msgsErro[0] = "FPREL01";
					msgsErro[1] = "";
					msgsErro[2] = "";
					CSIDebug.println(
						"ServletManagerSP::montarRelFornecedor-> OBJ JA EXISTENTE FIM");
				}
				catch (Throwable erro)
				{
					CSIDebug.println(erro);
					erroThrowable = erro;
				}
			}
		}
		// Messages from msgsErro take priority over erroThrowable. If neither was set, textoPagina
		// keeps whatever the successful branch built, or stays empty when nothing was built.
		boolean[] clearFrames = { false, false };
		if (msgsErro != null)
		{
			CSIDebug.println(
				"ServletManagerSP::montarRelFornecedor-> Vai montar pag de ERRO");
			textoPagina =
				tratarErro(msgsErro, clearFrames, false, ip, true, idSessao);
			CSIDebug.println(
				"ServletManagerSP::montarRelFornecedor-> montou pag de ERRO");
			CSIDebug.println("textoPagina \n\n\n");
			CSIDebug.println(textoPagina);
			CSIDebug.println("\n\n\n");
		}
		else if (erroThrowable != null)
		{
			textoPagina =
				tratarErro(erroThrowable, clearFrames, false, ip, true, idSessao);
		}

		// A failure to write the response is only logged, so the client may receive an incomplete
		// page or none.
		try
		{
			saidaResposta(textoPagina, response);
		}
		catch (IOException e)
		{

			CSIDebug.println(
				"ServletManagerSP::montarRelFornecedor->Não consegue montar o STREAM");
			e.printStackTrace();

		}

	}

}
