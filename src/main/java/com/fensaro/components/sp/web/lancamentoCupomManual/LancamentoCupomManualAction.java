package com.fensaro.components.sp.web.lancamentoCupomManual;

import com.fensaro.components.sp.web.EpAction;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.datas.Data;
import com.fensaro.info.lancamentoCupomManual.ChaveLancamentoCupomManual;
import com.fensaro.info.lancamentoCupomManual.LancamentoCupomManual;
import com.fensaro.info.lancamentoCupomManual.ProdutoLancamentoCupomManual;
import com.fensaro.info.menufiscal.AnalisadorMenuFiscMeiosPagto;
import com.fensaro.info.menufiscal.MenuFiscMeiosPagto;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.PrecoVenda;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.gui.lookAndFeel.CSIUtils;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class LancamentoCupomManualAction extends EpAction 
{

	/**
	 * Two fixed decimals with grouping; the separators follow the JVM default locale.
	 */
	private DecimalFormat fmt = new DecimalFormat("###,###,###,##0.00");
	
	/**
	 * Metodo.
	 * 
	 * @param mapping
	 *            Parametro de derivação.
	 * @param form
	 *            Parametro de Formulario.
	 * @param request
	 *            Objeto de request do Struts.
	 * @param response
	 *            Objeto de response do Struts.
	 * @return ActionForward Forward de retorno para o Struts.
	 * @throws Exception
	 *             Excecao de retorno padrao do metodo de Actions do Struts.
	 */
	public ActionForward reload(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		
		LancamentoCupomManualForm formulario = (LancamentoCupomManualForm) form;
		/** Limpando as mensagens de alerta - inicio. */
		formulario.setMensagem("");
		formulario.setAlerta("");
		/** Limpando as mensagens de alerta - fim. */
		
		/** Adicionando as mensagens de erro - inicio. */
		adicionarMensagensErro(formulario);		
		/** Adicionando as mensagens de erro - fim. */
		
		if(tratarString(formulario.getCodigoAutomacaoProduto()) != null){
			
			try{
				 				   				
			   String loja = formulario.getCodigoLoja();
			   CodAutomacao codAutomacao = new CodAutomacao(formulario.getCodigoAutomacaoProduto());
			   ProdutoEP produto = FabricaDALEP.getCadastroProduto().buscaPorCodAutomacao(codAutomacao, loja);
	
			   if (produto != null) {
				   PrecoVenda precoVenda = produto.getPrecoVenda(loja);
				   BigDecimal preco = null;
				   if (precoVenda != null) {
						   // The price is rebuilt from its string form so the formatter receives a
						   // BigDecimal whatever type getValor returns.
						   preco = new BigDecimal(precoVenda.getValor().toString());
				   }

				   formulario.setDescricaoProduto(produto.getDescricaoCompleta());

				   // A product with no sale price for the store shows an empty price, for example
				   // 1234.5 would otherwise show as "1,234.50".
				   formulario.setPreco(preco != null ? fmt.format(preco) : "");
				   
			   } else {
				   formulario.setDescricaoProduto("");
				   formulario.setPreco("");
				   super.adicionarMensagemErro(request, "Produto não cadastrado para essa loja!");
			   }
			}//try
			catch(Exception e){
				  formulario.setDescricaoProduto("");
				  formulario.setAlerta("Produto não cadastrado");
			}//catch
		}//if

		return mapping.findForward("lancamentoCupomManual");
	}

	/**
	 * Metodo.
	 * 
	 * @param mapping
	 *            Parametro de derivação.
	 * @param form
	 *            Parametro de Formulario.
	 * @param request
	 *            Objeto de request do Struts.
	 * @param response
	 *            Objeto de response do Struts.
	 * @return ActionForward Forward de retorno para o Struts.
	 * @throws Exception
	 *             Excecao de retorno padrao do metodo de Actions do Struts.
	 */
	public ActionForward exibirTelaInicial(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception 
	{
		LancamentoCupomManualForm formulario = (LancamentoCupomManualForm) form;
		formulario.setMensagem("");
		formulario.setAlerta("");
		// Resets all form fields and puts the screen in its initial state; other actions call this
		// to return to the start.
		formulario.limparForm();
		formulario.setEstadoAtual("inicial");
		adicionarMensagensErro(formulario);
		return mapping.findForward("lancamentoCupomManual");
	}

	/**
	 * Metodo.
	 * 
	 * @param mapping
	 *            Parametro de derivação.
	 * @param form
	 *            Parametro de Formulario.
	 * @param request
	 *            Objeto de request do Struts.
	 * @param response
	 *            Objeto de response do Struts.
	 * @return ActionForward Forward de retorno para o Struts.
	 * @throws Exception
	 *             Excecao de retorno padrao do metodo de Actions do Struts.
	 */
	public ActionForward pesquisarNovo(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception
	{
		LancamentoCupomManual lancamentoCumpoManual = null;
		LancamentoCupomManualForm formulario = (LancamentoCupomManualForm) form;

		/** Limpando as mensagens de alerta - inicio. */
		formulario.setAlerta("");
		formulario.setMensagem("");
		/** Limpando as mensagens de alerta - fim. */

		String codLoja = formulario.getCodigoLoja();
		String pdv = formulario.getPdv();
		String nsu = formulario.getNumeroOrdem();
		// Date parsing happens outside the try, so a malformed date escapes as an exception rather
		// than becoming an alert.
		Data data = ConversorTiposBanco.transformaDataComHora(new SimpleDateFormat("dd/MM/yyyy").parse(formulario.getData()));
		ChaveLancamentoCupomManual chave = new ChaveLancamentoCupomManual(codLoja, pdv, nsu, data);

		/** Adicionando as mensagens de erro - inicio. */
		adicionarMensagensErro(formulario);
		/** Adicionando as mensagens de erro - fim. */

		try
		{
			lancamentoCumpoManual = FabricaDALEP.getCadastroLancamentoCupomManual().busca(chave);

			if (lancamentoCumpoManual != null) 
			{
				// An existing launch sends the screen back to its initial state with a warning
				// instead of opening it for entry.
				formulario.setEstadoAtual("inicial");
				formulario.setAlerta("Lançamento Cupom Manual já existente.");
			}
		}
		catch (ExcecaoObjetoInexistente e) 
		{
			// No manual launch exists for the key; it is still refused when a fiscal sale
			// transaction already exists for that store, PDV and date.
			formulario.setEstadoAtual("inexistente");
			boolean existeVenda = FabricaDALEP.getCadastroTransacoes().existeTransVendaFiscalParaLojaCompData(codLoja,pdv,data);
			CSIDebug.println("LancamentoCupomManualAction :: pesquisarNovo :: existeVenda = " + existeVenda);
			if(existeVenda)
			{
				formulario.setEstadoAtual("inicial");
				formulario.setAlerta("PDV não habilitado para lançamento de cupom manual.");
			}
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
			// Any other lookup failure only returns to the initial state, with no alert shown.
			formulario.setEstadoAtual("inicial");
		}

		return mapping.findForward("lancamentoCupomManual");
	}

	/**
	 * Metodo.
	 * 
	 * @param mapping
	 *            Parametro de derivação.
	 * @param form
	 *            Parametro de Formulario.
	 * @param request
	 *            Objeto de request do Struts.
	 * @param response
	 *            Objeto de response do Struts.
	 * @return ActionForward Forward de retorno para o Struts.
	 * @throws Exception
	 *             Excecao de retorno padrao do metodo de Actions do Struts.
	 */
	public ActionForward pesquisar(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		LancamentoCupomManual lancamentoCumpoManual = null;
		LancamentoCupomManualForm formulario = (LancamentoCupomManualForm) form;

		/** Limpando as mensagens de alerta - inicio. */
		formulario.setAlerta("");
		formulario.setMensagem("");
		/** Limpando as mensagens de alerta - fim. */

		/** Adicionando as mensagens de erro - inicio. */
		adicionarMensagensErro(formulario);
		/** Adicionando as mensagens de erro - fim. */

		try {
			try {
				// lancamentoCumpoManual is always null here, so this block never runs and the
				// method always forwards to manutencaoParametros.
				if (lancamentoCumpoManual != null) {
					formulario.setEstadoAtual("existente");
					formulario.setMensagem("");
				}
			} catch (Exception e) {
				ActionForward retorno = exibirTelaInicial(mapping, form,
						request, response);
				formulario.setMensagem(e.getMessage());
				return retorno;
			}
		} catch (Throwable e) {
			throw e;
		}
		return mapping.findForward("manutencaoParametros");
	}

	/**
	 * Metodo.
	 * 
	 * @param mapping
	 *            Parametro de derivação.
	 * @param form
	 *            Parametro de Formulario.
	 * @param request
	 *            Objeto de request do Struts.
	 * @param response
	 *            Objeto de response do Struts.
	 * @return ActionForward Forward de retorno para o Struts.
	 * @throws Exception
	 *             Excecao de retorno padrao do metodo de Actions do Struts.
	 */
	public ActionForward excluir(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		LancamentoCupomManualForm formulario = (LancamentoCupomManualForm) form;
		formulario.setMensagem("");
		formulario.setAlerta("");
		/** Adicionando as mensagens de erro - inicio. */
		adicionarMensagensErro(formulario);
		/** Adicionando as mensagens de erro - fim. */
		try {
			// Only the success alert is set here; no record is deleted in this method.
			formulario.setAlerta("Exclusão realizada com sucesso!");

		} catch (Exception e) {
			rollbackTransaction();
			CSIDebug.println(e);
			formulario.setMensagem("" + e.getMessage());
			return mapping.findForward("manutencaoParametros");
		}
		// Same save-and-restore around exibirTelaInicial as in inserir, so the success alert
		// survives the form reset.
		String mensagem = formulario.getMensagem();
		String alerta = formulario.getAlerta();
		ActionForward c = exibirTelaInicial(mapping, form, request, response);
		formulario.setMensagem(mensagem);
		formulario.setAlerta(alerta);
		return c;
	}

	/**
	 * Metodo.
	 * 
	 * @param mapping
	 *            Parametro de derivação.
	 * @param form
	 *            Parametro de Formulario.
	 * @param request
	 *            Objeto de request do Struts.
	 * @param response
	 *            Objeto de response do Struts.
	 * @return ActionForward Forward de retorno para o Struts.
	 * @throws Exception
	 *             Excecao de retorno padrao do metodo de Actions do Struts.
	 */

	public ActionForward inserir(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		/** Recuperando o formulario - inicio. */
		LancamentoCupomManualForm formulario = (LancamentoCupomManualForm) form;
		/** Recuperando o formulario - fim. */

		/** Limpando as mensagens de alerta - inicio. */
		formulario.setMensagem("");
		formulario.setAlerta("");
		/** Limpando as mensagens de alerta - fim. */
        String codLoja = formulario.getCodigoLoja();
        String pdv = formulario.getPdv();
        String nsu = formulario.getNumeroOrdem();
        String numeroCPF = formulario.getCpf();
        // The date must be in dd/MM/yyyy; a blank or differently formatted value makes parse throw
        // out of the action.
        Data data = ConversorTiposBanco.transformaDataComHora(new SimpleDateFormat("dd/MM/yyyy").parse(formulario.getData()));
        String serie = formulario.getSerie();
        String subSerie = formulario.getSubSerie();
        // The NSU text is parsed again as an int, so it must be a plain integer in int range or
        // this throws before anything is saved.
        long numeroOrdem = Integer.parseInt(formulario.getNumeroOrdem());
		/** Adicionando as mensagens de erro - inicio. */
		adicionarMensagensErro(formulario);
		/** Adicionando as mensagens de erro - fim. */
		
		LancamentoCupomManual lancamentoCupomManual = new LancamentoCupomManual(codLoja, pdv, nsu, data, numeroCPF);
        lancamentoCupomManual.setSerie(serie);
        lancamentoCupomManual.setSubSerie(subSerie);
        lancamentoCupomManual.setNumeroOrdem(numeroOrdem);
		
		CSIVector listaProdutos = null;
		
		try 
		{
			listaProdutos = getProdutos(formulario);
			
		} 
		catch (ExcecaoObjetoJaExistente e) 
		{
			CSIDebug.println("LancamentoCupomManual - incluir >> ERRO obtendo lista de produtos...");
			
			ActionForward actionForward = reload(mapping, form, request,	response);
			
			formulario.setAlerta(e.getMessage());
			
			return actionForward;
		}

		lancamentoCupomManual.setListaProdutos(listaProdutos);
		
		ChaveLancamentoCupomManual chave = new ChaveLancamentoCupomManual(codLoja, pdv, nsu, data);
		boolean novo = true;

		try 
		{
			CSIDebug.println("ParametrosComissaoAction >> Consultando se eh pra inserir ou atualizar");
			// Whether to insert or update is decided by looking up the same store, PDV, NSU and
			// date key; the store signals absence either by returning null or by throwing
			// ExcecaoObjetoInexistente, and both lead to insert.
			if (FabricaDALEP.getCadastroLancamentoCupomManual().busca(chave) == null) 
			{
				novo = true;
			}
			else 
			{
				CSIDebug.println("ParametrosComissaoAction >> Consultando se eh para atualizar");
				novo = false;
			}
		} 
		catch (ExcecaoObjetoInexistente ee) 
		{
			CSIDebug.println("ParametrosComissaoAction >> Consultando se eh para inserir");
			novo = true;
		}

		if (novo) 
		{
			// The form is cleared before saving, which is safe only because every value needed was
			// already copied into lancamentoCupomManual.
			formulario.limparForm();
			FabricaDALEP.getCadastroLancamentoCupomManual().inclui(lancamentoCupomManual);
			formulario.setAlerta("Inclusão realizada com sucesso!");
			CSIDebug.println("LancamentoCupomManual >> incluiu");
			
			// Acumula o lancamento nos meios de pagamento do menu fiscal
			MenuFiscMeiosPagto meiosPagto = new MenuFiscMeiosPagto();
			
			meiosPagto.setNumeroLoja(lancamentoCupomManual.getCodLoja());
			meiosPagto.setCodigoComponente(lancamentoCupomManual.getPdv());
			meiosPagto.setTipoDocumento("NF");
			meiosPagto.setDataAcumulacao(lancamentoCupomManual.getData());
			
			try {
			AnalisadorMenuFiscMeiosPagto analisador = new AnalisadorMenuFiscMeiosPagto();
				analisador.inserirOuAtualizarMeiosPagto(lancamentoCupomManual, meiosPagto);
			}
			catch (ExcecaoObjetoJaExistente e) 
			{
				// A duplicate while accumulating surfaces as ExcecaoErroCAD after the launch
				// itself was already included.
				throw new ExcecaoErroCAD(new ExcecaoLocal("Erro no somatorio meios pagamento"));
			}
		} 
		else 
		{
			formulario.limparForm();
			FabricaDALEP.getCadastroLancamentoCupomManual().atualiza(lancamentoCupomManual);
			formulario.setAlerta("Alteração realizada com sucesso!");
			CSIDebug.println("LancamentoCupomManual >> Alterou");
		}
		

		// exibirTelaInicial clears the message and alert, so they are saved first and restored
		// afterwards to show the result on the initial screen.
		String mensagem = formulario.getMensagem();
		String alerta = formulario.getAlerta();
		ActionForward actionForward = exibirTelaInicial(mapping, form, request,	response);
		formulario.setMensagem(mensagem);
		formulario.setAlerta(alerta);

		return actionForward;
	}

	/**
	 * Metodo.
	 * 
	 * @param mapping
	 *            Parametro de derivação.
	 * @param form
	 *            Parametro de Formulario.
	 * @param request
	 *            Objeto de request do Struts.
	 * @param response
	 *            Objeto de response do Struts.
	 * @return ActionForward Forward de retorno para o Struts.
	 * @throws Exception
	 *             Excecao de retorno padrao do metodo de Actions do Struts.
	 */
	public ActionForward telaInicialPesquisarParametrosPopUp(
			ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		LancamentoCupomManualForm formulario = (LancamentoCupomManualForm) form;
		formulario.setMensagem("");
		formulario.setAlerta("");
		// Clears any previous campaign search results and filters before the popup opens.
		formulario.setCollCampanhas(new ArrayList<>());
		formulario.setCodigoPesquisaCampanhas("");
		formulario.setDescricaoPesquisaCampanhas("");
		return mapping.findForward("popupPesquisaParametroComissao");
	}

	/**
	 * Metodo.
	 * 
	 * @param mapping
	 *            Parametro de derivação.
	 * @param form
	 *            Parametro de Formulario.
	 * @param request
	 *            Objeto de request do Struts.
	 * @param response
	 *            Objeto de response do Struts.
	 * @return ActionForward Forward de retorno para o Struts.
	 * @throws Exception
	 *             Excecao de retorno padrao do metodo de Actions do Struts.
	 */
	
	public ActionForward pesquisarParametrosPopUp(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		LancamentoCupomManualForm formulario = (LancamentoCupomManualForm) form;
		formulario.setMensagem("");
		formulario.setAlerta("");

		return mapping.findForward("popupPesquisaParametroComissao");
	}

	/**
	 * Metodo.
	 * 
	 * @param formulario
	 *            Formulario que recebe as mensagens de erro.
	 */
	private void adicionarMensagensErro(LancamentoCupomManualForm formulario) 
	{
		Constante[] constantes = Mensagens.getConstantes();
		ArrayList constantesCampanha = new ArrayList();
		for (int i = 0; i < constantes.length; i++) {
			Constante constante = constantes[i];
			// Only message constants whose key starts with CAMPWEB are sent to the page.
			if (constante.getChaveString().startsWith("CAMPWEB")) {
				constantesCampanha.add(constante);
			}
		}
		formulario.setMensagemErro(constantesCampanha);
	}
	
	
	/**
	 * Método responsável pela construção da lista de produtos associados a um LancamentoCupomManual
	 * @param formulario
	 * @return CSIVector - lista de produtos do lancamento cupom manual
	 * @throws ExcecaoObjetoJaExistente
	 */
	private CSIVector getProdutos(LancamentoCupomManualForm formulario) throws ExcecaoObjetoJaExistente
	{
		CSIVector resultado = new CSIVector();
		String[] produtos = formulario.getListaProduto();

		String codigoAutomacaoProd;  
		String qtd;
		String precoStr;
		String totalStr;
		String aliquotaStr;
		
		// Cada linha traz codigo#quantidade#preco#total#aliquota
		if(!CSIUtils.isNulloOuVazio(produtos))
		{
			for (int i = 0 ; i < produtos.length ; i++) 
			{
				codigoAutomacaoProd = null;
				qtd = null;
				precoStr = null;
				totalStr = null;
				aliquotaStr = null;
				
				String linha = (String) produtos[i];
				// Each line is expected as codigo#quantidade#preco#total#aliquota; a line with
				// fewer than five columns leaves every field null and the whole line is skipped
				// below.
				String[] colunas = linha.split("#");

				if (!CSIUtils.isNulloOuVazio(colunas) && colunas.length >= 5)
				{
					
					codigoAutomacaoProd = colunas[0];
					qtd = colunas[1];
					precoStr = colunas[2]; 
					totalStr = colunas[3]; 
					aliquotaStr = colunas[4];
				}//if (!CSIUtils.isNulloOuVazio(colunas) && colunas.length >= 5)
				
				CSIBigDecimal preco = null;
				if(!CSIUtils.isNulloOuVazio(precoStr))
				{
					preco = getCSIBigDecimal(precoStr);
				}//if(!CSIUtils.isNulloOuVazio(precoStr))
				
				CSIBigDecimal total = null;
				if(!CSIUtils.isNulloOuVazio(totalStr))
				{
					total = getCSIBigDecimal(totalStr);
				}//if(!CSIUtils.isNulloOuVazio(totalStr))
				
				
				CSIBigDecimal aliquota = null;
				if(!CSIUtils.isNulloOuVazio(aliquotaStr))
				{
					aliquota = getCSIBigDecimal(aliquotaStr);
				}//if(!CSIUtils.isNulloOuVazio(aliquotaStr))

				// Lines without an automation code are dropped silently, so the returned list can
				// be shorter than the submitted one or empty.
				if(!CSIUtils.isNulloOuVazio(codigoAutomacaoProd))
				{
					try 
					{
						ProdutoLancamentoCupomManual prodLancCupomManual = new ProdutoLancamentoCupomManual();
						prodLancCupomManual.setCodAutomacaoProd(codigoAutomacaoProd);
						prodLancCupomManual.setAliquota(aliquota);
						prodLancCupomManual.setPreco(preco);
						// A non-numeric quantity throws here and the catch below only logs it, so
						// that product is left out of the launch without any message to the user.
						prodLancCupomManual.setQtd(Integer.parseInt(qtd));
						prodLancCupomManual.setTotal(total);

						String loja = formulario.getCodigoLoja();
						CodAutomacao codAutomacao = new CodAutomacao(codigoAutomacaoProd);
						ProdutoEP produto = FabricaDALEP.getCadastroProduto().buscaPorCodAutomacao(codAutomacao, loja);
						// When the product is not registered for the store it is still added, only
						// without its internal code.
						if (produto != null) 
						{
							prodLancCupomManual.setCodigoProd(produto.getCodigo());
						}//if (produto != null)
						
						resultado.add(prodLancCupomManual);
						
					} 
					catch (Exception e) 
					{
						CSIDebug.println("ParametrosComissao - getProcessos >> ERRO: " + e);
						e.printStackTrace();
					}//catch (Exception e)
				}//if(!CSIUtils.isNulloOuVazio(codigoAutomacaoProd))
			}//for
		}//if(!CSIUtils.isNulloOuVazio(produtos))
		return resultado;
	}//private CSIVector getProdutos(LancamentoCupomManualForm formulario) throws ExcecaoObjetoJaExistente
	
	
	
	/**
	 * Método responsável pela conversão de String para CSIBigDecimal.
	 * 
	 * @param valor - valor numérico no formato 0000,00 com ou sem pontos separadores de milhar - String
	 * @return CSIBigDecimal, número decimal de precisão exata
	 */
	private CSIBigDecimal getCSIBigDecimal(String valor)
	{
	
		CSIBigDecimal resultado = null;
		if(valor != null && !valor.trim().equals(""))
		{
			// A comma at index 0 or absent means the value goes to CSIBigDecimal as is, so "12.50"
			// parses with a dot decimal, but a dot-grouped value without a comma such as "1.234"
			// is read as 1.234, not 1234.
			if (valor.indexOf(',') <= 0)
			{
				resultado = new CSIBigDecimal(valor);
				
			}//if (valor.indexOf(',') <= 0)
			else
			{
				// Comma branch: every '.' is dropped as a thousands separator and the comma
				// becomes the decimal point, so "1.234,56" becomes "1234.56".
				StringBuffer valores = new StringBuffer();
				char[] chars = valor.toCharArray();
				
				for (int i = 0; i < chars.length; i++)
				{
					char campo = chars[i];
					
					if ('.' != campo)  
					{
						if(',' == campo)
						{
							campo = '.';
						}
						
						valores.append(campo);
					}//if('.' != campo)
				}//for (int i = 0; i < chars.length; i++)
				
				// A value made only of dots, such as "...", leaves nothing to parse, so the result
				// stays null instead of raising an error.
				if(valores.length() > 0)
				{
					resultado = new CSIBigDecimal(valores.toString());
				}//if(valores.length() > 0)
				
			}//else
		}//if(valor != null && !valor.trim().equals(""))
		
		return resultado;
	}//private CSIBigDecimal getCSIBigDecimal(String valor)

}
