/*
 * Builds a label file for products whose temporary price starts on the CMOS initial date, and
 * drives a progress dialog while it works. processa asks the operator to confirm and forces the
 * quantity field to 1. It then fetches products through getProdutos, which runs the promotion
 * query inside a database transaction and passes the result through filtraDataInicial. The
 * products are sorted, handed to the inherited label preparation and counted once each through
 * adicionaTotais. Finally the final date is stored as the last print date and the promotional
 * products screen is shown.
 */
package com.fensaro.oper.mataBurro;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.mb.GerenciadorCMOSMB;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.mataBurro.MataBurro;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.Preco;
import com.fensaro.info.produtos.PrecoTemporario;
import com.fensaro.info.produtos.PrecoVenda;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLayoutInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.generalComponents.DialogoComProgressBarDesacoplada;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class MicAdicionaEtiquetaProdutosEmPromocao extends MicTelasMB
{
	/**
	 * Returns 0 when the operator declines, on success, and when an unexpected exception is only
	 * printed. Returns 1 after an error has been reported with a message code (MB18, MB16, MB02,
	 * MB01). Returns 2 when the quantity field is missing or a local, non-local or I/O failure
	 * occurs.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)	
	{
		GerenciadorCMOSMB cmos = (GerenciadorCMOSMB)componente.getPerifericos().getCmos();
		Dicionario dicionario = ((MataBurro)componente).getDicionario();
		MataBurro mb = (MataBurro)componente;
		CampoCompleto cQuantidade = null;
		// Declining ends the operation before any field or dialog is touched, so nothing is
		// changed.
		if (!confirmaAdicaoEtiqueta())
		{
			return 0;
		}
		try
		{
			// The quantity field is set to 1 before any label work, matching the quantity 1 later
			// passed to preparaEtiquetasArquivoEmPromocao and adicionaTotais. If the field is
			// missing, the error is reported and the wait dialog is never fetched.
			cQuantidade = (CampoCompleto)dicionario.getConjuntoCampos().getCampo("MB_QTDE");
			((CampoDisplay)cQuantidade).setValorAtual("1");
		}
		catch (ExcecaoCampoNaoEncontrado e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
			"Campo do dicion\u00e1rio n\u00e3o encontrado", 
			e, 
			componente.getEstadoMacroOperacao(), 
			new String[]{getClass().getName()}, 
			componente.getNumeroTransacao(), 
			componente.getConfiguracao().getNumeroComponente(),
			componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}
		DialogoComProgressBarDesacoplada dialogo = MataBurro.getDialogoAguarde();
		// Everything after the dialog is fetched sits in this try, so the finally block hides and
		// disposes the dialog on every path, including the early returns for MB16, MB18 and the
		// handled exceptions.
		try
		{
			Data dataInicial = cmos.getDataInicial();
			Data dataFinal = cmos.getDataFinal();
			// Products are fetched only when the final date is the same day as the initial date or
			// earlier, compared without time. Any other order reports MB18 and returns 1.
			if ((dataFinal.equalsSemHora(dataInicial) || dataFinal.antesSemHora(dataInicial)))
			{
				// Progress goes to 15 before the query, 49 after it and 50 after sorting, and the
				// remaining 50 points are spread over the products.
				dialogo.setPosicao(15);
				Collection col = getProdutos(componente.getConcentradorCadastros(), dataInicial, dataFinal);
				dialogo.setPosicao(49);
				mb.getServicosMataburro();
				if (col != null)
				{
					//transforma a colecao em um vetor de produtos
					Vector vec = new Vector(col);
					//ordena os produtos por mercadologico e depois por descricao
					Collections.sort(vec, new Comparator()
					{	
						public int compare(Object obj1, Object obj2)
						{
							Produto prod1 = (Produto)obj1;
							Produto prod2 = (Produto)obj2;
							
							String merc1 = prod1.getMercadologico().getChaveString();
							String merc2 = prod2.getMercadologico().getChaveString();
							
							String desc1 = prod1.getDescricaoCompleta();
							String desc2 = prod2.getDescricaoCompleta();
							int retorno=0;
							if (merc1.equals(merc2))
							{
								retorno = desc1.compareToIgnoreCase(desc2);
							}
							else
							{
								retorno = merc1.compareToIgnoreCase(merc2);
							}
							
							return retorno;
						}
						
						public boolean equals(Object obj)	{return false;}
					});
					dialogo.setPosicao(50);
					// Each product adds 50/size points. With 4 products the increment is 12.5 and
					// the rounded positions are 63, 75, 88 and 100. With an empty list the
					// division yields infinity, but the loop body never runs.
					double incremento = 50D/col.size();
					double counter = 50D;
					Collection colProd = vec;
			
					//prepara o arquivo de etiquetas
					super.preparaEtiquetasArquivoEmPromocao(cmos.getLayoutEtiquetas(), dicionario, componente, colProd, 1, dataInicial, dataFinal);
					for (int i =0; i < colProd.size(); i++)
					{
						// adicionaTotais is called once per product, always with quantity "1"; the
						// index i serves only as a counter.
						adicionaTotais(cmos, "1", dicionario);
						counter+=incremento;
						int contador = (int)Math.round(counter);
						dialogo.setPosicao(contador);
					}
					//atualiza a data da ultima impressao de etiquetas
					mb.getServicosMataburro().setDataUltimaImpressao(dataFinal);
				}
				else
				{
					componente.trataExcecaoMic(null, "MB16");
					return 1;
				}					
			}		
			else
			{
				componente.trataExcecaoMic(null, "MB18");
				return 1;
			}
		}
		catch (ExcecaoCampoNaoEncontrado e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Campo do dicion\u00e1rio n\u00e3o encontrado", 
					e, 
					componente.getEstadoMacroOperacao(), 
					new String[]{getClass().getName()}, 
					getNumeroTransacao(componente), 
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "MB02");
			return 1;
		}
		catch (ExcecaoLayoutInvalido e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
				"Dado inv\u00e1lido", 
				new ExcecaoLayoutInvalido("MB01"), 
				componente.getEstadoMacroOperacao(), 
				new String[]{getClass().getName()}, 
				getNumeroTransacao(componente), 
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "MB01");
			return 1;
		}
		catch(ExcecaoLocal e)
		{
			TransacaoErroDadoInvalido.getTransacao(
				"Dado inv\u00e1lido", 
				e, 
				componente.getEstadoMacroOperacao(), 
				new String[]{getClass().getName()}, 
				componente.getNumeroTransacao(), 
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			return 2;			
		}
		catch(ExcecaoNaoLocal e)
		{
			TransacaoErroDadoInvalido.getTransacao(
				"Dado inv\u00e1lido", 
				e, 
				componente.getEstadoMacroOperacao(), 
				new String[]{getClass().getName()}, 
				componente.getNumeroTransacao(), 
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			return 2;			
		}
		catch(IOException e)
		{
			e.printStackTrace();
			return 2;			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			dialogo.setVisible(false);
			dialogo.dispose();
		}
		exibeTela("telaprodutospromocao", componente);
		return 0;
		
	}

	private boolean confirmaAdicaoEtiqueta()
	{
		boolean retorno = false;
		String title = MensagensPDV.getDescricao("TITULO_MATABURRO");
		String labelPeso = MensagensPDV.getDescricao("LABEL_CONFIRMA");
		String simButton = MensagensPDV.getDescricao("SIM_BUTTON");
		String naoButton = MensagensPDV.getDescricao("NAO_BUTTON");
		String[] opcoes = {simButton, naoButton};		
		JLabel perguntaPeso = new JLabel(labelPeso);
		Object[] componentes = {perguntaPeso};
		// showOptionDialog returns the index of the chosen button, so the first (yes) button gives
		// 0, which equals OK_OPTION. The second button gives 1 and closing the window gives
		// CLOSED_OPTION (-1), and both count as refusal.
		int resposta = JOptionPane.showOptionDialog(null, componentes, title, JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, opcoes, opcoes[0]);			
		if (resposta == JOptionPane.OK_OPTION)
		{
			retorno = true;
		}
		return retorno;
	}
	private Collection getProdutos(ConcentradorCadastrosComponente concentrador, Data dataInicial, Data dataFinal)
	{
		CadastroProduto produtos = null;
		CADBancoProdutos cad = null;
		Collection col = null;
		try
		{
			cad = concentrador.getCadastroBancoProdutos();
			produtos = concentrador.getCadastroProduto();
		}
		catch (Exception e)	{e.printStackTrace();}
		try
		{
			// The query runs between beginTransaction and commitTransaction. On any failure the
			// transaction is rolled back, errors from the rollback itself are ignored, and col
			// stays null.
			cad.beginTransaction(6);
			CSIDebug.println("----- Vai buscar os produtos em promocao desde = "+dataInicial);
			CSIDebug.println("----- Vai buscar os produtos em promocao at\u00e9   = "+dataFinal);
			Periodo periodo = new Periodo(dataInicial, dataFinal);
			col = produtos.buscaProdutosEmPromocaoNoPeriodo(periodo);
			cad.commitTransaction();
		}
		catch (ExcecaoObjetoInexistente e)
		{
			e.printStackTrace();
			try
			{
				cad.rollbackTransaction();
			}
			catch (Exception ex)
			{}
			CSIDebug.println("Objeto nao encontrado");
		}
		catch (Exception e)
		{
			try
			{
				cad.rollbackTransaction();
			}
			catch (Exception ex)
			{}
			CSIDebug.println(e);
		}
		CSIDebug.println("MicAdicionaEtiquetaProdutosEmPromocao::getProdutos->tamanho da cole\u00e7\u00e3o antiga = "+(col!=null?col.size()+"":"null"));
		// Filtering always returns a list and never null, so a failed query reaches the caller as
		// an empty collection.
		Collection colComDatasIniciaisIguais = filtraDataInicial(dataInicial, col);
		CSIDebug.println("MicAdicionaEtiquetaProdutosEmPromocao::getProdutos->tamanho da cole\u00e7\u00e3o nova = "+(colComDatasIniciaisIguais!=null?colComDatasIniciaisIguais.size()+"":"null"));
		
		return colComDatasIniciaisIguais;
	}
	/**
	 * Keeps, in iteration order, only products whose sale price is a PrecoTemporario starting on
	 * the same day as dataInicial, ignoring time. For example, with dataInicial on day 10, a
	 * promotion starting on day 10 is kept and one starting on day 9 is dropped. A null input
	 * gives an empty list.
	 */
	private Collection filtraDataInicial(Data dataInicial, Collection colecao)
	{
		Collection novaColecao = new ArrayList();
		
		CSIDebug.println("MicAdicionaEtiquetaProdutosEmPromocao::filtraDataInicial->DATA INICIAL PARAMETRO = "+dataInicial);
		if(colecao != null){
			Iterator iterator = colecao.iterator();
			while(iterator.hasNext())
			{
				Produto produto = (Produto)iterator.next();
				
				PrecoVenda precoVenda = produto.getPrecoVenda();
				// Products whose sale price is not temporary are logged and skipped.
				if (precoVenda instanceof PrecoTemporario)
				{
					PrecoTemporario precoTemporario = (PrecoTemporario)precoVenda;

					Data dataInicioPrecoTemporario = ((Preco)precoTemporario).getDataInicio();

					if (dataInicioPrecoTemporario.equalsSemHora(dataInicial))
					{
						novaColecao.add(produto);
					}
				}
				else
					CSIDebug.println("MicAdicionaEtiquetaProdutosEmPromocao::filtraDataInicial->produto FORA  de promocao. ");
			}
			return novaColecao;
		}
		else
			return novaColecao;
	}
}
