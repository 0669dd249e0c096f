/*
 * Singleton service for merchandise returns and for building closing totals per store, PDV, date
 * and NSU range. Each public method that writes or reads returns wraps one data-access call in a
 * transaction opened with code 7, commits it on success, and on failure rolls back and rethrows.
 * incluiDevMercadoriaFromTransVenda turns a sale into a return by sorting its events by NSU,
 * copying each registered product into a return item, then passing the result to inclui.
 * geraTotaisOperacao puts two sale totals ahead of the payment totals from
 * geraTotaisOperacaoPagto. That method adds payment rows, then subtracts cancellations and change.
 */
package com.fensaro.components.sp;
import com.fensaro.info.datas.Data;
import com.fensaro.info.devolucaoMercadorias.ChaveDevolucaoMercadorias;
import com.fensaro.info.devolucaoMercadorias.DevolucaoMercadorias;
import com.fensaro.info.devolucaoMercadorias.ItemDevolucao;
import com.fensaro.info.devolucaoMercadorias.ListaItensDevolucao;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.parametrizacoes.TemplateConfSpServers;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoTipoOperacaoInvalido;
import com.fensaro.services.fechamentoDia.UploaderBase;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;

/**
 * Rotinas operacionais: devolução de mercadorias e geração dos totais
 * de operação e de pagamento.
 */
public class SpRotinasOperacionais extends SP
{
	/**
	 * Guarda a própria instância.
	 */
	private static SpRotinasOperacionais myInstance;	
	
    /**
     * Construtor: define o diretório base do uploader.
     * 
     * @param conf
     * @throws ExcecaoConfiguracaoInvalida
     */
    private SpRotinasOperacionais(ConfComponente conf) throws ExcecaoConfiguracaoInvalida
    {
        super(conf);
        try
        {
            // The uploader's base directory is set once, when getMyInstance first builds this
            // object. A failure here is turned into ExcecaoConfiguracaoInvalida, so getMyInstance
            // fails and no instance is stored.
            UploaderBase.getInstance().setDiretorioBase(getConfSP().getDiretorioUploadBase());
        }
        catch (ExcecaoLocal e)
        {
            throw new ExcecaoConfiguracaoInvalida(e.getMessage());
        }
    }
    
	/**
	 * Deletes the return with the given key in its own transaction. ExcecaoErroCAD and
	 * ExcecaoObjetoInexistente reach the caller unchanged, and any other ExcecaoLocal is wrapped
	 * in ExcecaoErroCAD. Every path rolls back first.
	 */
	public void exclui(ChaveDevolucaoMercadorias chave) throws ExcecaoErroCAD, ExcecaoObjetoInexistente 
	{
		try
		{
			// Every transactional method in this class passes the same value 7 to
			// beginTransaction.
			FabricaDALEP.getBancoEP().beginTransaction(7);
			FabricaDALEP.getCadastroDevolucaoMercadoria().exclui(chave);
			FabricaDALEP.getBancoEP().commitTransaction();
			
		}
		catch (ExcecaoErroCAD e)
		{
			try
			{
				// Errors from the rollback itself are ignored, so the caller still gets the
				// exception that caused the rollback.
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
			throw e;
		}
		catch (ExcecaoObjetoInexistente e)
		{
			try
			{
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
			throw e;
			
		}
		catch (ExcecaoLocal e)
		{
			try
			{
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
			throw new ExcecaoErroCAD(e);
		}
	}
	
	
	/**
	 * Reads the return identifier for store codLoja inside a transaction and returns it only after
	 * commit. The "" start value is never returned, because each failure path throws.
	 */
	public String getIdentificadorDevMercadoria(String codLoja) throws ExcecaoErroCAD
	{
		String idf = "";
		try
		{
			FabricaDALEP.getBancoEP().beginTransaction(7);
			idf = FabricaDALEP.getCadastroDevolucaoMercadoria().getIdentificador(codLoja);
			FabricaDALEP.getBancoEP().commitTransaction();
			return idf;
		}
		catch (ExcecaoErroCAD e)
		{
			try
			{
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
			throw e;
		}
		catch (ExcecaoLocal e)
		{
			try
			{
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
			throw new ExcecaoErroCAD(e);
		}
	}
	
	/**
	 * Obtém a instância singleton dessa classe.
	 * 
	 * @return A instância singleton dessa classe.
	 * 
	 * @throws ExcecaoConfiguracaoInvalida 
	 * Configuração inválida encontrada ao tentar obter o componente.
	 */
	public static SpRotinasOperacionais getMyInstance() throws ExcecaoConfiguracaoInvalida
	{
		try
		{
			// The instance is built on the first call only, and later calls return it without
			// reading the configuration again. myInstance is assigned only after the constructor
			// succeeds, so a failed call leaves it null and the next call tries again.
			if(myInstance == null)
			{
				//Cria o template e obtém a configuração do servidor de nomes
				TemplateConfSpServers template = new TemplateConfSpServers();
				ConfSpServers confSpServers = template.readConfSpServers();
				//Cria a instancia
				myInstance = new SpRotinasOperacionais(confSpServers);
			}
		}
		catch (ExcecaoLocal e)
		{
			CSIDebug.println(e);
			// This path passes the exception's code, while the constructor passes its message.
			throw new ExcecaoConfiguracaoInvalida(e.getCodigo());
		}
		
		return myInstance;
	}
	
	/**
	 * Método para inclusao de uma devolucao de mercadoria
	 * 
	 * @param DevolucaoMercadorias devMercadoria
	 * 
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoJaExistente
	 *
	 */
	public void inclui(DevolucaoMercadorias devMercadoria) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente
	{
		// Inserts the return in its own transaction. A duplicate surfaces as
		// ExcecaoObjetoJaExistente after rollback, and other ExcecaoLocal failures are wrapped in
		// ExcecaoErroCAD.
		try
		{
			FabricaDALEP.getBancoEP().beginTransaction(7);
			FabricaDALEP.getCadastroDevolucaoMercadoria().inclui(devMercadoria);
			FabricaDALEP.getBancoEP().commitTransaction();
		}
		catch (ExcecaoObjetoJaExistente e)
		{
			try
			{
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
			throw e;
		}
		catch (ExcecaoErroCAD e)
		{
			try
			{
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
			throw e;
		}
		catch (ExcecaoLocal e)
		{
			try
			{
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
			throw new ExcecaoErroCAD(e);
		}
	}
	
	/**
	 * Método para incluir uma devolucao de mercadoria a partir de uma transacao venda
	 * 
	 * @param int idefDevMercad
	 * @param String codDevolucao
	 * @param TransacaoVenda transVenda
	 * @param SessaoComponente sessao
	 * 
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoJaExistente
	 * @throws ExcecaoLocal 
	 *
	 */
	public void incluiDevMercadoriaFromTransVenda(int idefDevMercad, 
												String codDevolucao,
												TransacaoVenda transVenda,
												SessaoComponente sessao) 
								throws ExcecaoErroCAD, ExcecaoObjetoJaExistente, ExcecaoLocal
	{
		// Builds return items from the sale's events and stores them. The return's total is the
		// sale's cupom total, not a sum of the copied items.
		ConjuntoEventoTransacao conjEventoTrans = transVenda.getConjuntoEventoTransacoes();
		Enumeration enumerationEventos = conjEventoTrans.elementos();
		
		//Ordena os eventos da transacao
		Object[] itensArray = Procedimentos.toArray(enumerationEventos, conjEventoTrans.tamanho());
		// Sorting by NSU fixes the order of the items and the sequence number each one gets below.
		Arrays.sort(itensArray, new ComparatorEventoTrans());
				
		ListaItensDevolucao listaItensDev = new ListaItensDevolucao();
		//recupera os produtos registrados na transacao venda
		for (int i=0; i < itensArray.length; i++)
		{
			// The cast expects every event in the set to be an EventoTransacao; the comparator has
			// already relied on this while sorting.
			EventoTransacao evTrans = (EventoTransacao) itensArray[i];
			
			//precisa ser instancia de ItemRegistrado
			if(evTrans instanceof ItemRegistrado)
			{
				// Events of other kinds are skipped. So are registered items with no item or no
				// product.
				ItemRegistrado itemReg = (ItemRegistrado)evTrans;
				//se possui um item, recupera o produto
				if(itemReg.getItem() != null && itemReg.getItem().getProduto() != null)
				{
					ItemTransacao itemTrans = itemReg.getItem();
					ProdutoTransacao prodTrans = itemReg.getItem().getProduto();
					ItemDevolucao itemDevolucao = new ItemDevolucao();
					
					itemDevolucao.setCodigoProduto(prodTrans.getCodigoAutomacao());
					itemDevolucao.setDescricaoProduto(prodTrans.getDescricaoCompleta());
					// The sequence is the event's position in the sorted array, not a count of
					// copied items. For sorted events [item, other event, item] the two return
					// items get sequences 0 and 2.
					itemDevolucao.setSequencial(i);
					itemDevolucao.setStatus(itemReg.getStatus());
					itemDevolucao.setValorUnitario(itemTrans.getPrecoPraticado());
					itemDevolucao.setValorTotal(itemTrans.getValorTotal());
					itemDevolucao.setQuantidade(itemTrans.getQuantidade());
										
					listaItensDev.inclui(itemDevolucao);
				}
			}
		}
		
		// The user key fills two parameters, the date is the current one, and the two booleans and
		// "10" are fixed values. Store, PDV and total come from the sale.
		DevolucaoMercadorias devMercadorias = new DevolucaoMercadorias(sessao.getChaveUsuario(),
														 codDevolucao, 
														 new Data(), 
														 transVenda.getCodigoLoja(),
														 false,
														 false, 
														 listaItensDev,
														 idefDevMercad,
														 transVenda.getNumeroPDV(),
														 "10", 
														 sessao.getChaveUsuario(),
														 transVenda.getValorTotalCupom());
		// The return keeps a link to the sale; the cast requires the sale's key to be a
		// ChaveTransacao.
		devMercadorias.setChaveTransVenda((ChaveTransacao)transVenda.getChave());
		// Saving goes through inclui, so it runs in its own transaction and a duplicate return
		// surfaces as ExcecaoObjetoJaExistente.
		inclui(devMercadorias);						
	}
	
	/**
	 * The result holds the fiscal-cupom sale total first, then the non-fiscal one, then each
	 * payment total in the order geraTotaisOperacaoPagto returns them. Only the sale totals
	 * receive fTroco. Any exception, ExcecaoErroCAD included, reaches the caller as ExcecaoLocal
	 * "ERRO_GERACAO_FECHTOS".
	 */
	private ConjuntoTotalOperacao geraTotaisOperacao(String loja, String pdv, Data data, int nsuIni, int nsuFim, CSIBigDecimal fTroco) throws ExcecaoErroCAD, ExcecaoLocal
    	{
    	CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacao - INICIO");
        TotalOperacao totVCF, totVCNF;
        ConjuntoTotalOperacao totsPagto;
        ConjuntoTotalOperacao cj = new ConjuntoTotalOperacao();
        try
        {
            totVCF = geraTotalOperacaoVenda(loja, pdv, data, nsuIni, nsuFim, "VENDA_CUPOM_FISCAL", fTroco);
            cj.inclui(totVCF);
 
            CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacao - gerou total operação VCF");
            totVCNF = geraTotalOperacaoVenda(loja, pdv, data, nsuIni, nsuFim, "VENDA_CUPOM_NAO_FISCAL", fTroco);
            cj.inclui(totVCNF);
            CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacao - gerou total operação VCNF");
 
            totsPagto = geraTotaisOperacaoPagto(loja, pdv, data, nsuIni, nsuFim);
            for (Enumeration enumeration = totsPagto.elementos(); enumeration.hasMoreElements();)
            {
                TotalOperacao totPagto = (TotalOperacao) enumeration.nextElement();
                cj.inclui(totPagto);
            }
            CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacao - gerou total operação pagamento");
        }
        catch (Exception e)
        {
            throw new ExcecaoLocal("ERRO_GERACAO_FECHTOS", e);
        }
        CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacao - FIM ");
        return cj;
    }
 
	/**
	 * Builds one TotalOperacao per operation type in three passes. First it adds payment rows,
	 * then it subtracts cancellation rows, then it takes change off receipts in the default
	 * currency. Rows whose payment-info type maps to no operation type are skipped in every pass.
	 * Any other exception is wrapped as ExcecaoLocal "ERRO_GERACAO_FECHTOS".
	 */
	private ConjuntoTotalOperacao geraTotaisOperacaoPagto(String loja, String pdv, Data data, int nsuIni, int nsuFim) throws ExcecaoErroCAD, ExcecaoLocal
	{
		CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacaoPagto - INICIO");
		ConjuntoTotalOperacao cjTot = new ConjuntoTotalOperacao();
		
		try 
		{
			//totais dos planos de pagamento para pagamentos associados a transacao de venda.
			ResultQueryLight resQuery = FabricaDALEP.getCadastroTransacoes().buscaTotaisTransPagamento(loja, pdv, data, nsuIni, nsuFim);
			ConjuntoTotalRecebimento cjTotR;
			// tipoInfPagtoAnt starts at 0, so the first row starts a new total unless its type is
			// 0.
			int tipoInfPagto, codForma, qtde, tipoInfPagtoAnt=0, i;
			String idForma, codMoeda, tipoOperacao = "";
			CSIBigDecimal valorB, valorBMoedaUtil;
			QueryLineLigth linhaQuery;
			TotalOperacao totOper = null;
			TotalRecebimento totR;
			cjTotR = new ConjuntoTotalRecebimento();
	
			// A new total is started only when the type differs from the previous row's. Rows of
			// one type therefore need to be adjacent in the query result to land in a single
			// total.
			for (i = 0; i < resQuery.getQtdeLines(); i++)
			{
				linhaQuery = resQuery.getLine(i);
	
				tipoInfPagto = Integer.parseInt((String) linhaQuery.getElemento(0));
				try
				{
					// If this throws, tipoOperacao keeps the previous row's value and the row adds
					// nothing.
					tipoOperacao = InformacoesPagamento.buscaTipoOperacaoParaPagto(tipoInfPagto);
					if (tipoInfPagto != tipoInfPagtoAnt)
					{
						// The total being built is stored only when a row of another type arrives;
						// the last one is stored after the loop.
						if (totOper != null)
						{
	                        CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacaoPagto - tipoOperacao = " + tipoOperacao);
	                        CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacaoPagto - totOper.getTipoDeOperacao() = " + totOper.getTipoDeOperacao());
	                        CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacaoPagto - totOper.getNumeroCupons() = " + totOper.getNumeroCupons());
	                        CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacaoPagto - totOper.getNumeroCuponsCancelados() = " + totOper.getNumeroCuponsCancelados());
	                        CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacaoPagto - totOper.getNumeroItens() = " + totOper.getNumeroItens());
	                        CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacaoPagto - totOper.getNumeroItensCancelados() = " + totOper.getNumeroItensCancelados());
	                        CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacaoPagto - totOper.getTotaisRecebimentos().tamanho() = " + totOper.getTotaisRecebimentos().tamanho());
							cjTot.inclui(totOper);
						}
							
						totOper = new TotalOperacao(tipoOperacao);
						cjTotR = totOper.getTotaisRecebimentos();
						tipoInfPagtoAnt = tipoInfPagto;
						// Cupom and cancelled-cupom counts come from a separate query filtered by
						// this type. With no result row they keep the values TotalOperacao starts
						// with.
						ResultQueryLight resQuery1 = FabricaDALEP.getCadastroTransacoes().buscaNumCuponsPagto(loja, pdv, data, nsuIni, nsuFim, tipoInfPagto + "");
						if (resQuery1.getQtdeLines() > 0)
						{
							QueryLineLigth linhaQuery2 = resQuery1.getLine(0);
							totOper.setNumeroCupons(Integer.parseInt((String) linhaQuery2.getElemento(0)));
							totOper.setNumeroCuponsCancelados(Integer.parseInt((String) linhaQuery2.getElemento(1)));
						}
					}
	
					codForma = Integer.parseInt((String) linhaQuery.getElemento(1));
					idForma = (String) linhaQuery.getElemento(2);
					codMoeda = (String) linhaQuery.getElemento(3);
					//valor e valor na moeda utilizada
					valorB = (CSIBigDecimal) linhaQuery.getElemento(4);
					valorBMoedaUtil = (CSIBigDecimal) linhaQuery.getElemento(5);
					
					// Discounts (column 6) and charges (column 7) are summed over all rows of the
					// type, whatever the payment form.
					totOper.setValorDescontos(totOper.getValorDescontos().add((CSIBigDecimal) linhaQuery.getElemento(6)));
					totOper.setValorEncargos(totOper.getValorEncargos().add((CSIBigDecimal) linhaQuery.getElemento(7)));
					qtde = Integer.parseInt((String) linhaQuery.getElemento(8));
	
					// Receipts are kept per payment form and currency. With two rows for form 1 in
					// one currency, quantity 2 and value 10.00 plus quantity 3 and value 5.50, the
					// receipt ends at quantity 5 and value 15.50. The updated receipt is written
					// back to the total each time.
					totR = cjTotR.buscaOtimizada(new ChaveInteira(codForma), codMoeda);
					totR.setQuantidade(totR.getQuantidade() + qtde);
					totR.setValor(totR.getValor().add(valorB));
					totR.setValorMoedaUtilizada(totR.getValorMoedaUtilizada().add(valorBMoedaUtil));
					totR.setIDForma(idForma);
					totOper.atualizaTotalRecebimento(totR);
				}
				catch (ExcecaoTipoOperacaoInvalido ex)
				{
				}
			}		
			
			// Stores the last open total. tipoOperacao here is the type of the last row that
			// mapped. The check prevents a second insert when that type is already in the set, and
			// skips the step when there were no rows.
			if (!cjTot.consulta(new ChaveString(tipoOperacao)) && totOper != null)
			{
                CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacaoPagto - ultimo tipo de operacao");
                CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacaoPagto - tipoOperacao = " + tipoOperacao);
                CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacaoPagto - totOper.getTipoDeOperacao() = " + totOper.getTipoDeOperacao());
                CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacaoPagto - totOper.getNumeroCupons() = " + totOper.getNumeroCupons());
                CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacaoPagto - totOper.getNumeroCuponsCancelados() = " + totOper.getNumeroCuponsCancelados());
                CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacaoPagto - totOper.getNumeroItens() = " + totOper.getNumeroItens());
                CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacaoPagto - totOper.getNumeroItensCancelados() = " + totOper.getNumeroItensCancelados());
                CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacaoPagto - totOper.getTotaisRecebimentos().tamanho() = " + totOper.getTotaisRecebimentos().tamanho());
				cjTot.inclui(totOper);
			}
					
			//tratamento de totais das transacoes de cancelamento para tipo de operacao
			resQuery = FabricaDALEP.getCadastroTransacoes().buscaTotaisTransCancelamento(loja, pdv, data, nsuIni, nsuFim);
	
            CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacaoPagto - buscou totais trans cancelamento");
			for (i = 0; i < resQuery.getQtdeLines(); i++)
			{
				linhaQuery = resQuery.getLine(i);
	
				tipoInfPagto = Integer.parseInt((String) linhaQuery.getElemento(0));
				try
				{
					tipoOperacao = InformacoesPagamento.buscaTipoOperacaoParaPagto(tipoInfPagto);
					totOper = cjTot.buscaOtimizada(new ChaveString(tipoOperacao));
					cjTotR = totOper.getTotaisRecebimentos();
	
					codForma = Integer.parseInt((String) linhaQuery.getElemento(1));
					idForma = (String) linhaQuery.getElemento(2);
					codMoeda = (String) linhaQuery.getElemento(3);
					valorB = (CSIBigDecimal) linhaQuery.getElemento(4);
					valorBMoedaUtil = (CSIBigDecimal) linhaQuery.getElemento(5);
	
					totOper.setValorDescontos(totOper.getValorDescontos().subtract((CSIBigDecimal) linhaQuery.getElemento(6)));
					totOper.setValorEncargos(totOper.getValorEncargos().subtract((CSIBigDecimal) linhaQuery.getElemento(7)));
					qtde = Integer.parseInt((String) linhaQuery.getElemento(8));
	
					totR = cjTotR.buscaOtimizada(new ChaveInteira(codForma), codMoeda);
					// Quantity, value and value in the currency used are all lowered, the mirror
					// image of the additions in the first pass.
					totR.setQuantidade(totR.getQuantidade() - qtde);
					totR.setValor(totR.getValor().subtract(valorB));
					totR.setValorMoedaUtilizada(totR.getValorMoedaUtilizada().subtract(valorBMoedaUtil));
					totR.setIDForma(idForma);
					totOper.atualizaTotalRecebimento(totR);
				}
				catch (ExcecaoTipoOperacaoInvalido ex)
				{
				}
			}			
			
			//buscando totais troco pagtos
			resQuery = FabricaDALEP.getCadastroTransacoes().buscaValorTotalTrocoPagtos(loja, pdv, data, nsuIni, nsuFim);
	
            CSIDebug.println("SpRotinasOperacionais :: geraTotaisOperacaoPagto - buscou totais troco pagtos");
			for (i = 0; i < resQuery.getQtdeLines(); i++)
			{
				linhaQuery = resQuery.getLine(i);
				tipoInfPagto = Integer.parseInt((String) linhaQuery.getElemento(0));
				try
				{
					tipoOperacao = InformacoesPagamento.buscaTipoOperacaoParaPagto(tipoInfPagto);
					totOper = cjTot.buscaOtimizada(new ChaveString(tipoOperacao));
					cjTotR = totOper.getTotaisRecebimentos();
	
					codForma = Integer.parseInt((String) linhaQuery.getElemento(1));
					CSIBigDecimal valorTroco = (CSIBigDecimal)linhaQuery.getElemento(2);
					// Only positive change is applied; zero or negative values leave the receipt
					// as it is.
					if (valorTroco.greater(CSIBigDecimal.getZero()))
					{
	                    // Desconta o troco do total recebido na moeda padrao
						totR = cjTotR.buscaOtimizada(new ChaveInteira(codForma), Moeda.COD_MOEDA_PADRAO);
						totR.setValor(totR.getValor().subtract(valorTroco));
						totR.setValorMoedaUtilizada(totR.getValorMoedaUtilizada().subtract(valorTroco));
						totOper.atualizaTotalRecebimento(totR);
					}
				}
				catch (ExcecaoTipoOperacaoInvalido ex)
				{
				}
			}
		}
		catch (Exception e)
		{
			throw new ExcecaoLocal("ERRO_GERACAO_FECHTOS", e);
		}
		return cjTot;
	}	
	
		
    /* 
     * Classe Interna que define rotina de comparacao para 
     * a ordenação dos eventos da transacao 
     */
    class ComparatorEventoTrans implements Comparator 
    {
 
        /**
         * Compares NSUs as integers, so "9" sorts before "10", unlike string order. A non-numeric
         * NSU throws NumberFormatException, which stops the sort and propagates out of
         * incluiDevMercadoriaFromTransVenda.
         */
        public int compare(Object evento1, Object evento2) 
        {
            int v1 = Integer.parseInt(((EventoTransacao)evento1).getNsu());
            int v2 = Integer.parseInt(((EventoTransacao)evento2).getNsu());
            if (v1 < v2) 
            {
                return -1;
            } 
            else if (v1 == v2) 
            {
                return 0;
            } 
            else 
            {
                return 1;
            }
        }                       
 
        /**
         * This overloads equals with an EventoTransacao parameter rather than overriding
         * equals(Object). The cast selects the inherited Object.equals, which compares references
         * with this comparator.
         */
        public boolean equals(EventoTransacao eventoTrans) 
        {
            //utilizar equals padrao
            return this.equals((Object)eventoTrans);
        }
    }


}
