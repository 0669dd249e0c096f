/*
 * Works out the automatic discount for the item currently held in the CMOS manager and writes the
 * result back into the sale totals. processa reads the unit price, then uses
 * buscaTiposDescProdMerc and produtoSemDesconto to load discount types for the product and for its
 * mercadologico and keeps the highest value of each. For an employee sale it runs the same search
 * again as a normal customer, and it looks for a linked campaign through
 * buscaCampanhaRelacionadaItem and validaQuantidadeItens. The winning value, optionally typed by
 * the operator through solicitaDescontoTrocaDevolucao on exchanges and returns, goes to
 * atualizaCMOS, which merges any campaign discount via calculaDescontoCampanha and
 * verificaTipoAcionamentoCampanha. The fields precoUnitario, repeteVenda, vendaFuncionario and the
 * registry handles are set in processa and read by the other methods, so processa must run first.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.CupomCampanha;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.campanhas.AnalisadorCampanhas;
import com.fensaro.info.campanhas.Campanha;
import com.fensaro.info.campanhas.CampanhaExtensivel;
import com.fensaro.info.campanhas.ChaveCampanha;
import com.fensaro.info.campanhas.ObjetoCampanha;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.desconto.CadastroProdutoSemDesconto;
import com.fensaro.info.produtos.desconto.CadastroTipoDescontoProdutoMercadologico;
import com.fensaro.info.produtos.desconto.TipoDescontoProdutoMercadologico;
import com.fensaro.info.produtos.desconto.TipoDescontoProdutoMercadologicoExtensivel;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.descontoProdutoMercadologico.CADBancoTipoDescontoProdutoMercadologico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtoSemDesconto.CADBancoProdutoSemDesconto;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

public class MicConsultaTiposDescontoAutomaticos extends MicroOperacao
{
	/**
	 * Key looked up in ParametrosGeraisPDV. When it is present and a campaign gives 100 percent,
	 * its value is taken off the campaign discount so the item keeps that minimum price.
	 */
	private static final String VALOR_MINIMO_PRODUTO_PREMIO = "VALOR_MINIMO_PRODUTO_PREMIO";
	/**
	 * Registry handles filled from the concentrador at the start of every processa call.
	 * buscaTiposDescProdMerc and produtoSemDesconto use them to open transactions and run their
	 * queries.
	 */
	CADBancoTipoDescontoProdutoMercadologico cadBancoTipoDescProdMerc = null;
	CadastroTipoDescontoProdutoMercadologico cadTipoDescProdMerc = null;
	CADBancoProdutoSemDesconto cadBancoProdSemDesconto = null;
	CadastroProdutoSemDesconto cadProdSemDesconto = null;
	/**
	 * Set to true by processa for a "REPETE" event. atualizaCMOS reads it to rebuild the item
	 * total from the undiscounted unit price times the quantity.
	 */
	boolean repeteVenda = false;
	/**
	 * Unit price the discounts are measured against. processa resets it to zero and then fills it,
	 * and atualizaCMOS and calculaDescontoCampanha read it.
	 */
	CSIBigDecimal precoUnitario;
	/**
	 * Passed into the discount-type query in buscaTiposDescProdMerc. processa clears it before the
	 * second search so that search returns normal-customer types.
	 */
	boolean vendaFuncionario = false;

	/**
	 * Message keys resolved through MensagensPDV for the discount prompt and the invalid-value
	 * warning shown during exchanges and returns.
	 */
	private final static String VALOR_DESCONTO = "PDV26";
	private final static String DESC_INVALIDO = "PDV675";


	/**
	 * Returns 2 after a registry, database or CMOS failure, 1 when nothing needs authorization or
	 * no discount applies, and 0 only when atualizaCMOS kept a discount type that requires an
	 * authorizing profile.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOp)
	{
		CSIDebug.println("MicConsultaTiposDescontoAutomaticos::processa - INICIO");

		int retorno = 0;
		GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
		Vector vTiposDescProd = null;
		Vector vTiposDescMerc = null;
		ConcentradorCadastrosComponente concentrador = null;
		// Starts at zero for each call. If the CMOS has no product information, the price stays
		// zero, no store discount can pass the "less than unit price" test, and only the campaign
		// path remains.
		precoUnitario = CSIBigDecimal.getZero();
		CSIBigDecimal descAut = CSIBigDecimal.getZero();

		// A repeated sale takes the price of the last item instead of the current product
		// information, and it marks repeteVenda for atualizaCMOS.
		if(!evento.getIdEvento().equals("REPETE"))
		{
			if(cmos.getInformacoesProduto() != null)
			{
				CSIDebug.println("MicConsultaTiposDescontoAutomaticos::processa - cmos.getInformacoesProduto() != null");

				precoUnitario = cmos.getInformacoesProduto().getPrecoUnitario();
			}
		}
		else
		{
			repeteVenda = true;
			precoUnitario = cmos.getPrecoUnitarioUltItem();

			CSIDebug.println("MicConsultaTiposDescontoAutomaticos::processa - precoUnitario 2 = " + precoUnitario);
		}

		try
		{
			// All four registry handles must be loaded before any query. A fatal registry error is
			// reported with code ERRO13 and ends the operation with 2.
			concentrador = componente.getConcentradorCadastros();
			cadBancoTipoDescProdMerc = concentrador.getCadastroBancoTipoDescontoProdutoMercadologico();
			cadTipoDescProdMerc = concentrador.getCadastroTipoDescontoProdutoMercadologico();
			cadBancoProdSemDesconto = concentrador.getCadastroBancoProdutoSemDesconto();
			cadProdSemDesconto = concentrador.getCadastroProdutoSemDesconto();
		} 
		catch(ExcecaoCADFatal e)
		{
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transa\u00e7\u00f5es", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return 2;
		}

		// An employee sale is any sale whose employee id is non-null and not blank after trimming,
		// for example "  " does not count.
		if (cmos.getIdFuncionario() != null)
		{
			if(!cmos.getIdFuncionario().trim().equals(""))
			{
				vendaFuncionario = true;
			}
		}

		try
		{
			// Discount types are looked up with 1 for the product code and 2 for the mercadologico
			// key. buscaTiposDescProdMerc has already reported any failure, so the catch below
			// only returns 2.
			if(cmos.getProduto() != null)
			{
				// Busca tipos de Descontos do Produto
				vTiposDescProd = buscaTiposDescProdMerc(cmos.getProduto().getNscu().getCodigo(), 1 /*produto*/, componente);

				// Busca tipos de Descontos do Mercadologico
				vTiposDescMerc = buscaTiposDescProdMerc(cmos.getProduto().getChaveMercadologico(), 2 /*mercadologico*/, componente);
			}
		}
		catch (ExcecaoP2k e)
		{
			return 2;
		}

		//Verifica se existe campanha relacionada ao item e se ela ainda pode ser utilizada
		boolean existeCuponsCampanhas = (cmos.getCuponsCampanhas() != null && !cmos.getCuponsCampanhas().isEmpty());
		Campanha campanha = null;
		boolean existeCampanhaItem = false;

		if (existeCuponsCampanhas)
		{
			// A campaign counts only if one of the sale's coupons points to it and the quantity
			// limit still allows this item. Otherwise campanha is dropped to null so atualizaCMOS
			// ignores it.
			campanha = buscaCampanhaRelacionadaItem(componente, cmos);
			if (campanha != null)
			{
				boolean isCampanhaValida = validaQuantidadeItens(cmos, campanha, cmos.getProduto());
				if (isCampanhaValida)
				{
					existeCampanhaItem = true;
				}
				else
				{
					campanha = null;
				}
			}
		}

		//Verifica se existe descontos cadastrados para o produto e mercadologico, sendo assim escolhe o maior
		//desconto para o produto ou mercadologico:
		CSIBigDecimal valorDesc = CSIBigDecimal.getZero();
		// valorDescAnt carries the running maximum, starting from zero. ind is the position in the
		// vector, and indTipoDesc is the position the comparison picked, which later chooses the
		// TipoDesconto object stored with the value.
		CSIBigDecimal valorDescAnt = CSIBigDecimal.getZero();
		CSIBigDecimal valorDescProd = CSIBigDecimal.getZero();
		CSIBigDecimal valorDescMerc = CSIBigDecimal.getZero();
		TipoDescontoProdutoMercadologico tipoDescProd = null;
		TipoDescontoProdutoMercadologico tipoDescMerc = null;
		
		int indTipoDesc = 0;
		int ind = 0;

		if(vTiposDescProd != null && vTiposDescProd.size() > 0)
		{
			CSIDebug.println("MicConsultaTiposDescontoAutomaticos::processa - vTiposDescProd.size() = " + vTiposDescProd.size());

			Enumeration enumer = vTiposDescProd.elements();

			TipoDescontoProdutoMercadologico elem;
	
			while(enumer.hasMoreElements())
			{
				CSIDebug.println("MicConsultaTiposDescontoAutomaticos::processa - percorrendo vTiposDescProd");

				elem = (TipoDescontoProdutoMercadologico)enumer.nextElement();
	
				try
				{
					// In an employee sale, types that list this product or mercadologico as
					// excluded are skipped. Only ind advances, so valorDesc keeps its last value
					// and the skipped entry never wins.
					if(vendaFuncionario && cmos.getProduto() != null)
					{
						if(produtoSemDesconto(elem.getTipoDesconto(), cmos.getProduto().getNscu().getCodigo(), cmos.getProduto().getChaveMercadologico(), componente))
						{
							ind++;

							continue;
						}
					}
				}
				catch(ExcecaoLocal e)
				{
					return 2;
				}

				// Usa o desconto em percentual quando informado; senao o preco final ou o desconto em valor:
				if(elem.getDescontoPercentual() == null || elem.getDescontoPercentual().equals(CSIBigDecimal.getZero()) && elem.getDescontoValor() != null)
				{
					// Because && binds tighter than ||, this branch runs when the percentage is
					// null, or when it is zero and a value is present. A percentage of zero with
					// no value falls to the percentage branch and yields zero.
					if(elem.getFlagPrecoFinal() != 1)
					{
						valorDesc = elem.getDescontoValor();
					}
					else
					{
						// With the final-price flag set to 1, the stored value is the selling
						// price, so the discount is the difference. For example, a price of 10.00
						// and a final price of 7.90 give 2.10.
						valorDesc = precoUnitario.subtract(elem.getDescontoValor());
					}
				}
				else
				{
					if(elem.getDescontoPercentual() != null)
					{
						CSIDebug.println("MicConsultaTiposDescontoAutomaticos::processa - elem.getDescontoPercentual() = " + elem.getDescontoPercentual());

						// Converts the percentage to money with two decimals. For example, a price
						// of 10.00 at 15 percent gives 150.00, then 1.5000 after moving the point,
						// then 1.50 after rebuilding at two decimals.
						valorDesc = precoUnitario.multiply(elem.getDescontoPercentual(), 2, BigDecimal.ROUND_HALF_UP);
						valorDesc = valorDesc.movePointLeft(2);
						valorDesc = CSIBigDecimal.getInstance(valorDesc.toString(), 2);
					}
				}

				// Insere o maior desconto:
				if(valorDescAnt.greaterOrEquals(valorDesc) && ind > 0)
				{
					// A tie or a lower value keeps the running maximum. The first element (ind 0)
					// always replaces it, even when lower than zero.
					valorDesc = valorDescAnt;
					indTipoDesc = ind - 1;
				}
				else
				{
					indTipoDesc = ind;

					valorDescAnt = valorDesc;
				}

				ind++;

				CSIDebug.println("MicConsultaTiposDescontoAutomaticos::processa - valorDesc para prod = " + valorDesc);
			}

			// If every entry was skipped, the value stays zero and the type at position 0 is still
			// taken.
			valorDescProd = valorDesc;
			tipoDescProd = (TipoDescontoProdutoMercadologico)vTiposDescProd.elementAt(indTipoDesc);
		}

		// Counters and running values are cleared so the mercadologico search starts from zero.
		indTipoDesc = 0;
		ind = 0;
		valorDesc = CSIBigDecimal.getZero();
		valorDescAnt = CSIBigDecimal.getZero();

		if(vTiposDescMerc != null && vTiposDescMerc.size() > 0)
		{
			CSIDebug.println("MicConsultaTiposDescontoAutomaticos::processa - vTiposDescMerc.size() = " + vTiposDescMerc.size());

			Enumeration enumer = vTiposDescMerc.elements();
			TipoDescontoProdutoMercadologico elem = null;
	
			while(enumer.hasMoreElements())
			{
				CSIDebug.println("MicConsultaTiposDescontoAutomaticos::processa - percorrendo vTiposDescMerc");

				elem = (TipoDescontoProdutoMercadologico)enumer.nextElement();
	
				try
				{
					if(vendaFuncionario && cmos.getProduto() != null)
					{
						if(produtoSemDesconto(elem.getTipoDesconto(), cmos.getProduto().getNscu().getCodigo(), cmos.getProduto().getChaveMercadologico(), componente))
						{
							ind++;

							continue;
						}
					}
				}
				catch(ExcecaoLocal e)
				{
					return 2;
				}

				// Mercadologico types count only by percentage. Entries without one only advance
				// ind.
				if(elem.getDescontoPercentual() != null)
				{
					CSIDebug.println("MicConsultaTiposDescontoAutomaticos::processa - elem.getDescontoPercentual() = " + elem.getDescontoPercentual());

					valorDesc = precoUnitario.multiply(elem.getDescontoPercentual(), 2, BigDecimal.ROUND_HALF_UP);
					valorDesc = valorDesc.movePointLeft(2);
					valorDesc = CSIBigDecimal.getInstance(valorDesc.toString(), 2);

					// Insere o maior desconto:
					if(valorDescAnt.greaterOrEquals(valorDesc) && ind > 0)
					{
						valorDesc = valorDescAnt;
						indTipoDesc = ind - 1;
					}
					else
					{
						indTipoDesc = ind;

						valorDescAnt = valorDesc;
					}

					CSIDebug.println("MicConsultaTiposDescontoAutomaticos::processa - valorDesc para merc = " + valorDesc);
				}

				ind++;
			}

			tipoDescMerc = (TipoDescontoProdutoMercadologico)vTiposDescMerc.elementAt(indTipoDesc);

			valorDescMerc = valorDesc;
		}

		CSIDebug.println("MicConsultaTiposDescontoAutomaticos::processa - valorDescProd = " + valorDescProd);
		CSIDebug.println("MicConsultaTiposDescontoAutomaticos::processa - valorDescMerc = " + valorDescMerc);


		//Cliente Normal:
		//Faz os mesmos passos anteriores mas buscando tipo de desconto cadastrado para cliente normal.
		//O objetivo disso eh caso o cliente normal tenha um desconto para o produto que o funcionário não tem
		//direito ir no maior desconto.

		if(vendaFuncionario)
		{
			// Repeats both searches as a normal customer, so the employee gets the larger of the
			// employee discount and the public discount for each of product and mercadologico.
			TipoDescontoProdutoMercadologico tipoDescProdCliNormal = null;
			TipoDescontoProdutoMercadologico tipoDescMercCliNormal = null;
			CSIBigDecimal valorDescProdCliNormal = CSIBigDecimal.getZero();
			CSIBigDecimal valorDescMercCliNormal = CSIBigDecimal.getZero();
			vTiposDescProd = null;
			vTiposDescMerc = null;

			try
			{
				// Clearing the field before the queries makes buscaTiposDescProdMerc ask for
				// normal-customer types. It also leaves the field false once processa reaches this
				// point.
				vendaFuncionario = false;

				if(cmos.getProduto() != null)
				{
					// Busca tipos de Descontos do Produto
					vTiposDescProd = buscaTiposDescProdMerc(cmos.getProduto().getNscu().getCodigo(), 1 /*produto*/, componente);

					// Busca tipos de Descontos do Mercadologico
					vTiposDescMerc = buscaTiposDescProdMerc(cmos.getProduto().getChaveMercadologico(), 2 /*mercadologico*/, componente);
				}
			}
			catch (ExcecaoP2k e)
			{
				return 2;
			}

			indTipoDesc = 0;
			ind = 0;
			valorDesc = CSIBigDecimal.getZero();
			valorDescAnt = CSIBigDecimal.getZero();

			if(vTiposDescProd != null && vTiposDescProd.size() > 0)
			{
				CSIDebug.println("MicConsultaTiposDescontoAutomaticos::processa - vTiposDescProd.size() = " + vTiposDescProd.size());

				Enumeration enumer = vTiposDescProd.elements();
				TipoDescontoProdutoMercadologico elem = null;

				// Loyalty counts only when credit customer data exists with a flag above zero. It
				// is checked only in this normal-customer pass.
				boolean clienteFidelizado = (cmos.getDadosClienteCrediario() != null && cmos.getDadosClienteCrediario().getFlagFidelizado() > 0);

				while(enumer.hasMoreElements())
				{
					CSIDebug.println("MicConsultaTiposDescontoAutomaticos::processa - percorrendo vTiposDescProd");

					elem = (TipoDescontoProdutoMercadologico)enumer.nextElement();

					// Usa o desconto em percentual quando informado; senao o preco final ou o desconto em valor:
					if(elem.getDescontoPercentual() == null || elem.getDescontoPercentual().equals(CSIBigDecimal.getZero()) && elem.getDescontoValor() != null)
					{
						if(elem.getFlagPrecoFinal() != 1)
						{
							valorDesc = elem.getDescontoValor();
						}
						else
						{
							valorDesc = precoUnitario.subtract(elem.getDescontoValor());
						}
					}
					else
					{
						if(elem.getDescontoPercentual() != null)
						{
							CSIDebug.println("MicConsultaTiposDescontoAutomaticos::processa - elem.getDescontoPercentual() = " + elem.getDescontoPercentual());

							valorDesc = precoUnitario.multiply(elem.getDescontoPercentual(), 2, BigDecimal.ROUND_HALF_UP);
							valorDesc = valorDesc.movePointLeft(2);
							valorDesc = CSIBigDecimal.getInstance(valorDesc.toString(), 2);
						}
					}

					// Verifica se é um desconto para cliente fidelizado:
					if(elem instanceof TipoDescontoProdutoMercadologicoExtensivel && ((TipoDescontoProdutoMercadologicoExtensivel)elem).getFlagFidelizado() && clienteFidelizado)
					{
						// A loyalty type for a loyal customer wins outright: it overwrites the
						// employee product result and stops the loop. The lines after the loop
						// then copy the same value, so the comparison below leaves it unchanged.
						indTipoDesc = ind;

						valorDescProd = valorDesc;

						tipoDescProd = (TipoDescontoProdutoMercadologico)vTiposDescProd.elementAt(indTipoDesc);

						break;
					}

					// Insere o maior desconto:
					if(valorDescAnt.greaterOrEquals(valorDesc) && ind > 0)
					{
						valorDesc = valorDescAnt;
						indTipoDesc = ind - 1;
					}
					else
					{
						indTipoDesc = ind;

						valorDescAnt = valorDesc;
					}

					ind++;

					CSIDebug.println("MicConsultaTiposDescontoAutomaticos::processa - valorDesc para prod = " + valorDesc);
				}

				// The employee-exclusion check is not applied in this pass, so every returned type
				// takes part.
				valorDescProdCliNormal = valorDesc;

				tipoDescProdCliNormal = (TipoDescontoProdutoMercadologico)vTiposDescProd.elementAt(indTipoDesc);
			}

			indTipoDesc = 0;
			ind = 0;
			valorDesc = CSIBigDecimal.getZero();
			valorDescAnt = CSIBigDecimal.getZero();

			if(vTiposDescMerc != null && vTiposDescMerc.size() > 0)
			{
				CSIDebug.println("MicConsultaTiposDescontoAutomaticos::processa - vTiposDescMerc.size() = " + vTiposDescMerc.size());

				Enumeration enumer = vTiposDescMerc.elements();
				TipoDescontoProdutoMercadologico elem = null;
	
				while(enumer.hasMoreElements())
				{
					CSIDebug.println("MicConsultaTiposDescontoAutomaticos::processa - percorrendo vTiposDescMerc");

					elem = (TipoDescontoProdutoMercadologico)enumer.nextElement();

					if(elem.getDescontoPercentual() != null)
					{
						CSIDebug.println("MicConsultaTiposDescontoAutomaticos::processa - elem.getDescontoPercentual() = " + elem.getDescontoPercentual());

						valorDesc = precoUnitario.multiply(elem.getDescontoPercentual(), 2, BigDecimal.ROUND_HALF_UP);
						valorDesc = valorDesc.movePointLeft(2);
						valorDesc = CSIBigDecimal.getInstance(valorDesc.toString(), 2);

						// Insere o maior desconto:
						if(valorDescAnt.greaterOrEquals(valorDesc) && ind > 0)
						{
							valorDesc = valorDescAnt;
							indTipoDesc = ind - 1;
						}
						else
						{
							indTipoDesc = ind;

							valorDescAnt = valorDesc;
						}

						CSIDebug.println("MicConsultaTiposDescontoAutomaticos::processa - valorDesc para merc = " + valorDesc);
					}

					ind++;
				}

				// The running maximum and its chosen type become the normal-customer mercadologico
				// candidate.
				tipoDescMercCliNormal = (TipoDescontoProdutoMercadologico)vTiposDescMerc.elementAt(indTipoDesc);

				valorDescMercCliNormal = valorDesc;
			}

			CSIDebug.println("MicConsultaTiposDescontoAutomaticos::processa - valorDescProdCliNormal = " + valorDescProdCliNormal);
			CSIDebug.println("MicConsultaTiposDescontoAutomaticos::processa - valorDescMercCliNormal = " + valorDescMercCliNormal);

			// Verifica se o desconto eh maior:
			if(valorDescProdCliNormal.greater(valorDescProd))
			{
				// A strictly greater normal-customer value replaces the employee result. On a tie
				// the employee type is kept.
				valorDescProd = valorDescProdCliNormal;
				tipoDescProd = tipoDescProdCliNormal;
			}

			if(valorDescMercCliNormal.greater(valorDescMerc))
			{
				valorDescMerc = valorDescMercCliNormal;
				tipoDescMerc = tipoDescMercCliNormal;
			}
		}

		// Definicao final do maior desconto entre produto e mercado (desconsiderando a campanha, que sera calculada adiante)
		descAut = valorDescMerc;
		// Enters when either source has a positive discount or a campaign applies. The product
		// discount wins ties, for example product 2.00 against mercadologico 2.00 keeps the
		// product.
		if(valorDescProd.greater(CSIBigDecimal.getZero()) || existeCampanhaItem || valorDescMerc.greater(CSIBigDecimal.getZero()))
		{
			if(valorDescProd.greaterOrEquals(valorDescMerc))
			{
				descAut = valorDescProd;
			}

			//Verifica se a operacao eh TROCA ou DEVOLUCAO, caso seja tera 
			//que permitir o usuario digitar o desconto automatico.
			//se nao for devera apenas exibir o desconto na tela.
			String tipoOperacao = cmos.getTipoDeOperacao();

			// For exchanges and returns the operator may type a value no larger than the computed
			// one. A peripheral failure there has already been reported and ends with 2.
			if(tipoOperacao != null && (tipoOperacao.equals("TROCA") || tipoOperacao.equals("DEVOLUCAO_MERCADORIAS")))
			{
				CSIBigDecimal descAnt = descAut;
				try
				{
					descAut = solicitaDescontoTrocaDevolucao(componente,descAnt);

				}
				catch (ExcecaoNaoLocal e)
				{
					return 2;
				}
			}

			// Only a positive discount smaller than the unit price is applied. For example, a
			// discount of 10.00 on a 10.00 item is refused. The type passed follows the same
			// product-versus-mercadologico choice, even if the operator changed the value.
			if (descAut.greater(CSIBigDecimal.getZero()) && descAut.lesser(precoUnitario))
			{
				if(valorDescProd.greaterOrEquals(valorDescMerc))
				{
					retorno = atualizaCMOS(componente,descAut,tipoDescProd,campanha,false);
				}
				else
				{
					retorno = atualizaCMOS(componente,descAut,tipoDescMerc,campanha,false);
				}
			}
			else if (existeCampanhaItem)
			{
				// Campaign only: no store type is passed and the flag tells atualizaCMOS there is
				// only a campaign discount. The outcome is always 1 whatever atualizaCMOS returns.
				atualizaCMOS(componente,descAut,null,campanha,true);
				retorno = 1;
			}
			else
			{
				retorno = 1;
			}
		}
		else
		{
			retorno = 1;
		}

		try
		{
			int indDesconto = 0;

			// The flag depends only on descAut. It runs after atualizaCMOS, so its value is what
			// stays in the CMOS, including 0 on the campaign-only path.
			if (descAut.greater(CSIBigDecimal.getZero()) && descAut.lesser(precoUnitario))
			{
				indDesconto = 1;
			}

			cmos.setFlagDescontoAutomatico(indDesconto);
		}
		catch (ExcecaoNaoLocal e1)
		{
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e1, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO3");	
			return 2;
		}

		CSIDebug.println("MicConsultaTiposDescontoAutomaticos::processa - FIM");

		return retorno;
	}



	/**
	 * Loads the discount types in force for a product code (prodMerc 1) or a mercadologico key
	 * (prodMerc 2) at the movement date with the current time, using the vendaFuncionario field.
	 * Errors are rolled back, reported with ERRO13 and rethrown to processa.
	 */
	public Vector buscaTiposDescProdMerc(String codProdMerc, int prodMerc, Componente componente) throws ExcecaoP2k
	{
		CSIDebug.println("MicConsultaTiposDescontoAutomaticos::buscaTiposDescProdMerc - INICIO");
		CSIDebug.println("MicConsultaTiposDescontoAutomaticos::buscaTiposDescProdMerc - codProdMerc = " + codProdMerc);
		CSIDebug.println("MicConsultaTiposDescontoAutomaticos::buscaTiposDescProdMerc - prodMerc = " + prodMerc);

		Vector retorno = null;

		try
		{
			Data dtMovto = new Data(componente.getDataMovimento());
			dtMovto.setHora(new Hora());

			// The query runs inside its own transaction, committed right after a successful read.
			cadBancoTipoDescProdMerc.beginTransaction(6);
			retorno = cadTipoDescProdMerc.buscaVigentesPorProdutoMercadologico(codProdMerc, prodMerc, componente.getConfiguracao().getCodigoLoja(),dtMovto, true,vendaFuncionario);
			cadBancoTipoDescProdMerc.commitTransaction();
		}
		catch (ExcecaoLocal e)
		{
			// Rollback failures are swallowed so that the original error is the one reported and
			// rethrown.
			try
			{
				cadBancoTipoDescProdMerc.rollbackTransaction();
			}
			catch (Exception ex)
			{}

			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO13");				
			throw e;
		}

		catch (ExcecaoNaoLocal e)
		{
			try
			{
				cadBancoTipoDescProdMerc.rollbackTransaction();
			}
			catch (Exception ex)
			{}

			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO13");
			throw e;
		}

		CSIDebug.println("MicConsultaTiposDescontoAutomaticos::buscaTiposDescProdMerc - FIM");

		return retorno;
	}



	/**
	 * Applies a discount to the current item: it merges an optional campaign, records the type and
	 * authorizing profile, and subtracts discount times quantity from the debt and sale totals. It
	 * returns 1 when no authorization is needed or when nothing is applied, 0 when the store type
	 * needs authorization, and 2 on CMOS failure.
	 */
	public int atualizaCMOS(Componente componente,CSIBigDecimal valorDesc,TipoDescontoProdutoMercadologico tipoDesc,Campanha campanha,boolean existeApenasDescCampanha)
	{
		CSIDebug.println("MicConsultaTiposDescontoAutomaticos::atualizaCMOS - INICIO");

		int retorno = 0;

		try
		{
			GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
			boolean houveDescontoCampanha = false;
			if (campanha != null)
			{
				// The campaign result can include, replace or cancel the store value, depending on
				// the activation type.
				CSIBigDecimal valorDescCampanha = calculaDescontoCampanha(campanha, valorDesc);
				boolean permiteDescontoCampanha = true;

				// A campaign discount that reaches the unit price is refused with a message,
				// unless it is a 100 percent campaign and the minimum-value key is set. Display
				// errors are ignored.
				if (valorDescCampanha.greaterOrEquals(precoUnitario) && (!(campanha.getPercentualDesconto().equals(CSIBigDecimal.CEM)) || !ParametrosGeraisPDV.existeConstante(VALOR_MINIMO_PRODUTO_PREMIO)))
				{
					CSIDebug.println("MicConsultaTiposDescontoAutomaticos:: Valor do desconto \u00e9 maior que preco unitario");
					try
					{
						componente.getPerifericos().limpaDisplay("Ambos");
						componente.getPerifericos().esperaVolta(MensagensPDV.getDescricao("IMP_CAMPANHA_8"),"","");
					}
					catch(Exception e)
					{
						//Ignora
					}

					permiteDescontoCampanha = false;
				}
				else if (campanha.getPercentualDesconto().equals(CSIBigDecimal.CEM) && ParametrosGeraisPDV.existeConstante(VALOR_MINIMO_PRODUTO_PREMIO))
				{
					// For example, a 100 percent campaign on 20.00 with a minimum of 0.01 gives a
					// discount of 19.99.
					CSIBigDecimal valorMinimo = new CSIBigDecimal(ParametrosGeraisPDV.getDescricao(VALOR_MINIMO_PRODUTO_PREMIO));
					valorDescCampanha = valorDescCampanha.subtract(valorMinimo);
				}
				
				// A positive, allowed campaign value replaces valorDesc and is recorded in the
				// campaign data in the CMOS. Otherwise the store value stays in place.
				if(valorDescCampanha.greater(CSIBigDecimal.ZERO) && permiteDescontoCampanha)
				{
					valorDesc = valorDescCampanha;
					AnalisadorCampanhas.atualizaCampanhaCMOS(campanha, cmos, valorDesc);
					houveDescontoCampanha = true;
				}
				
				// Nothing is written when the final value is zero or negative, which includes the
				// campaign-only case where the campaign was refused.
				if(valorDesc.lesserOrEquals(CSIBigDecimal.ZERO))
				{
					return 1;
				}
			}

			CSIDebug.println("MicConsultaTiposDescontoAutomaticos:: Houve desconto campanha ? " + houveDescontoCampanha);
			
			InformacoesProduto infoProd = cmos.getInformacoesProduto();
			CSIBigDecimal precoTotal = infoProd.getPrecoTotal();
			precoTotal = precoTotal.setScale(2, BigDecimal.ROUND_HALF_UP);
			// The discounted unit price uses the precoUnitario field, so processa must have set
			// it.
			CSIBigDecimal prUnitarioDes = precoUnitario.subtract(valorDesc);

			// atualiza Desconto
			cmos.setDescontoMaximo(valorDesc);

			// atualiza Tipo de Desconto
			if(tipoDesc != null && !houveDescontoCampanha)
			{
				cmos.setTipoDesconto(tipoDesc.getTipoDesconto());

				// A type that needs authorization stores its profile and leaves retorno at 0.
				// Otherwise the profile is cleared and 1 is returned.
				if(tipoDesc.getFlagAutorizacao())
				{
					cmos.setPerfilAutorizador(tipoDesc.getPerfilAutorizacao());
				}
				else
				{
					cmos.setPerfilAutorizador(null);
					retorno = 1;
				}

				// A percentage type stores the percentage as the maximum in place of the money
				// value, and flags it as percentage.
				if(tipoDesc.getDescontoPercentual() != null && tipoDesc.getDescontoPercentual().greater(CSIBigDecimal.getZero()))
				{
					cmos.setDescontoMaximo(tipoDesc.getDescontoPercentual());
					cmos.setDescontoEmPercentual(true);
				}
			}
			else
			{
				// The campaign type code defaults to "9". The general parameter replaces it when
				// it can be read, and any error while reading keeps the default.
				String tipoDescontoCampanha = "9";
				try
				{
					tipoDescontoCampanha = ParametrosGeraisPDV.getDescricao("TIPO_DESCONTO_CAMPANHA_FOCO_CLIENTE").trim();
				}
				catch (Exception e)
				{
					//Campanha FOCO CLIENTE
				}

				//Se for campanha extensivel verifica qual o codigo de tipo de desconto
				//que sera usado
				if(campanha instanceof CampanhaExtensivel)
				{
					// An extensible campaign with card flag "N" and a non-blank PDV discount code
					// uses that code.
					if(((CampanhaExtensivel)campanha).getClienteCartaoPernamb().equals("N") && ((CampanhaExtensivel)campanha).getDescontoPDV() != null && !((CampanhaExtensivel)campanha).getDescontoPDV().equals(""))
					{
						tipoDescontoCampanha = ((CampanhaExtensivel)campanha).getDescontoPDV();
					}
				}

				cmos.setTipoDesconto(tipoDescontoCampanha);

				if(campanha.getTipoDesconto() == 'P')
				{
					cmos.setDescontoMaximo(campanha.getPercentualDesconto());
					cmos.setDescontoEmPercentual(true);
				}

				retorno = 1;
			}

			cmos.setFlagDescontoAutomatico(1);
			// The discount is multiplied by the CMOS quantity read before that quantity is
			// replaced below. For example, 1.50 times 3 gives 4.50, which is taken from both the
			// debt and the sale total.
			CSIBigDecimal descontoTotal = valorDesc.multiply(cmos.getQuantidade(), 2, BigDecimal.ROUND_HALF_UP);

			cmos.setDescontoVenda(valorDesc);

			cmos.setTotalDivida(cmos.getTotalDivida().subtract(descontoTotal));
			cmos.setValorTotal(cmos.getValorTotal().subtract(descontoTotal));
			cmos.setValorPagamento(cmos.getValorTotal());
			cmos.setQuantidade(cmos.getInformacoesProduto().getQuantidade());

			// In a repeat, the item total is rebuilt from the undiscounted price, for example
			// 10.00 times 3 gives 30.00. Otherwise the stored total is only rounded to two
			// decimals.
			if(repeteVenda)
			{
				precoTotal = precoUnitario.multiply(cmos.getQuantidade(), 2, BigDecimal.ROUND_HALF_UP);
			}

			// Only the unit price becomes discounted, for example 10.00 minus 1.50 gives 8.50. The
			// updated product information is then written back to the CMOS.
			infoProd.setPrecoUnitario(prUnitarioDes);
			infoProd.setPrecoTotal(precoTotal);
			cmos.setInformacoesProduto(infoProd);
		}
		catch (ExcecaoNaoLocal e)
		{
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO3");
			return 2;
		}

		CSIDebug.println("MicConsultaTiposDescontoAutomaticos::atualizaCMOS - FIM");

		return retorno;
	}

	/**
	 * Campaign amount before activation rules: a fixed value for type 'V', a percentage of the
	 * price for type 'P', and zero for any other type or a missing or non-positive amount.
	 */
	private CSIBigDecimal calculaDescontoCampanha(Campanha campanha, CSIBigDecimal valorDescontoLoja)
	{
		CSIBigDecimal retorno = CSIBigDecimal.ZERO;
		CSIBigDecimal valorDescCampanha = CSIBigDecimal.ZERO;
		
		if (campanha.getTipoDesconto() == 'V' && campanha.getDesconto() != null && campanha.getDesconto().greater(CSIBigDecimal.ZERO)) 
		{
			CSIDebug.println("MicConsultaTiposDescontoAutomaticos::calculaDescontoCampanha - DESCONTO CAMPANHA VALOR = "+campanha.getDesconto());
			valorDescCampanha = campanha.getDesconto();
		}
		else if (campanha.getTipoDesconto() == 'P' && campanha.getPercentualDesconto() != null && campanha.getPercentualDesconto().greater(CSIBigDecimal.ZERO))
		{
			CSIDebug.println("MicConsultaTiposDescontoAutomaticos::calculaDescontoCampanha - DESCONTO CAMPANHA PERCENTUAL = "+campanha.getPercentualDesconto());
			CSIBigDecimal valorDescontoPercentual = campanha.getPercentualDesconto();
			
			CSIBigDecimal vlPrecoUnitario = precoUnitario;
			// With activation 1, the percentage applies to the price after the store discount. For
			// example, price 20.00, store discount 2.00 and 10 percent give 18.00 times 10, which
			// is 180.00, then 1.80.
			if(campanha.getTipoAcionamento() == 1) //declarado aqui porque so afeta o calculo se o tipo acionamento for 1 (de caso contrario pega sobre o preco unitario sem desconto da loja)
			{
				vlPrecoUnitario = precoUnitario.subtract(valorDescontoLoja);
			}
			valorDescCampanha = (vlPrecoUnitario.multiply(valorDescontoPercentual, 2, BigDecimal.ROUND_HALF_UP));
			valorDescCampanha = valorDescCampanha.movePointLeft(2);
			valorDescCampanha = CSIBigDecimal.getInstance(valorDescCampanha.toString(), 2);
		}

		CSIDebug.println("MicConsultaTiposDescontoAutomaticos::calculaDescontoCampanha - Desconto ANTES TIPO ACIONAMENTO CAMPANHA = " + valorDescontoLoja);
		retorno = verificaTipoAcionamentoCampanha(campanha, valorDescontoLoja, valorDescCampanha);
		CSIDebug.println("MicConsultaTiposDescontoAutomaticos::calculaDescontoCampanha - Desconto APOS VERIFICA TIPO ACIONAMENTO CAMPANHA = " + retorno);

		return retorno;
	}

	/**
	 * Merges the store and campaign amounts: 1 adds them (2.00 plus 1.80 gives 3.80), 2 keeps the
	 * campaign amount unless the store amount is larger, 3 takes the campaign amount, and 4 or any
	 * other value gives zero.
	 */
	private CSIBigDecimal verificaTipoAcionamentoCampanha(Campanha campanha, CSIBigDecimal valorDescontoLoja, CSIBigDecimal valorDescontoCampanha)
	{
		CSIBigDecimal valorRetorno = CSIBigDecimal.ZERO;
		CSIDebug.println("MicConsultaTiposDescontoAutomaticos::verificaTipoAcionamentoCampanha - Tipo Acionamento " + campanha.getTipoAcionamento());

		if(campanha.getTipoAcionamento() == 1)
		{
			valorRetorno = valorDescontoLoja.add(valorDescontoCampanha);
		}
		else if(campanha.getTipoAcionamento() == 2)
		{
			if(valorDescontoLoja.greater(valorDescontoCampanha))
			{
				valorRetorno = CSIBigDecimal.ZERO;
			}
			else
			{
				valorRetorno = valorDescontoCampanha;
			}
		}
		else if(campanha.getTipoAcionamento() == 3)
		{
			valorRetorno = valorDescontoCampanha;
		}
		else if(campanha.getTipoAcionamento() == 4)
		{
			valorRetorno = CSIBigDecimal.ZERO;
		}
		return valorRetorno;
	}

	/**
	 * Tells whether this discount type excludes the product or its mercadologico. Database errors
	 * are rolled back, reported with ERRO13 and rethrown, and processa answers them with 2.
	 */
	public boolean produtoSemDesconto(String codTipoDesconto, String codProd, String codMerc, Componente componente) throws ExcecaoLocal
	{
		CSIDebug.println("MicConsultaTiposDescontoAutomaticos::produtoSemDesconto - INICIO");
		CSIDebug.println("MicConsultaTiposDescontoAutomaticos::produtoSemDesconto - codTipoDesconto = " + codTipoDesconto);
		CSIDebug.println("MicConsultaTiposDescontoAutomaticos::produtoSemDesconto - codProd = " + codProd);
		CSIDebug.println("MicConsultaTiposDescontoAutomaticos::produtoSemDesconto - codMerc = " + codMerc);

		boolean retorno = false;

		try
		{
			cadBancoProdSemDesconto.beginTransaction(6);
			retorno = cadProdSemDesconto.consultaProdutoSemDesconto(codTipoDesconto, codProd, codMerc);
			cadBancoProdSemDesconto.commitTransaction();
		}
		catch (ExcecaoLocal e)
		{
			try
			{
				cadBancoProdSemDesconto.rollbackTransaction();
			}
			catch (Exception ex)
			{}

			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO13");				
			throw e;
		}

		CSIDebug.println("MicConsultaTiposDescontoAutomaticos::produtoSemDesconto - FIM");

		return retorno;
	}

	/**
	 * Funcao que solicita o desconto do operador (utilizada no caso de Troca ou Devolução de Mercadorias)
	 * @param componente
	 * @param descAnt
	 * @return
	 */
	public CSIBigDecimal solicitaDescontoTrocaDevolucao(Componente componente,CSIBigDecimal descAnt) throws ExcecaoNaoLocal
	{
		CSIDebug.println("MicConsultaTiposDescontoAutomaticos::solicitaDescontoTrocaDevolucao - INICIO");

		ControladorPerifericos control  = componente.getPerifericos();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

		// The prompt first shows the computed discount. The loop ends only when ENTRA is pressed
		// with a valid number no larger than descAnt.
		CSIBigDecimal descAut = descAnt;
		boolean continua = true;
		while(continua)
		{
			try
			{
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(VALOR_DESCONTO),
						"Z.ZZZ.ZZ9,99",
						StringUtil.numeroToString(descAut, 2, 0, "", "", false));

				// Reads one keyboard entry. Display or keyboard failures reach the outer catch,
				// are reported with ERRO9 and are rethrown.
				EventoTeclado eventoTeclado = (EventoTeclado)control.leDados(new long[]{1L});

				if(eventoTeclado.getTeclaFinalizadora().equals("ENTRA"))
				{
					try
					{
						String sValor = eventoTeclado.getStringLida();
						// The typed text is converted by the internationalization settings before
						// it is compared.
						descAut = inter.reduzPotenciaNum(inter.stringToNumero(sValor));
						// A value above the computed discount shows the invalid message and the
						// prompt repeats, now showing the rejected value as its default.
						if (descAut.greater(descAnt))
						{
							try
							{
								control.limpaDisplay("Operador");
								control.esperaVolta(MensagensPDV.getDescricao(DESC_INVALIDO),MensagensPDV.getDescricao(VALOR_DESCONTO),"Z.ZZZ.ZZ9,99");
							}
							catch(ExcecaoNaoLocal e)
							{
								// A failure while showing the warning only restarts the prompt, so
								// it does not end the operation.
								continue;
							}
							
						}
						else
						continua = false;
					}
					catch(NumberFormatException e)
					{
						try
						{
							control.limpaDisplay("Operador");
							control.esperaVolta(MensagensPDV.getDescricao(DESC_INVALIDO),MensagensPDV.getDescricao(VALOR_DESCONTO),"Z.ZZZ.ZZ9,99");
						}
						catch(ExcecaoNaoLocal ex)
						{
							continue;
						}
					}
				}
				else
				{
					// Any other finishing key resets the proposal to zero and the prompt repeats
					// showing zero.
					descAut = CSIBigDecimal.getZero();
				}
			}
			catch (ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,"ERRO9");
				
				throw e;
			}
		}

		CSIDebug.println("MicConsultaTiposDescontoAutomaticos::solicitaDescontoTrocaDevolucao - FIM");

		return descAut;
	}
	
	/**
	 * Funcao que busca a campanha associada ao item que esta sendo vendido.
	 * Se achar retorna, se nao retorna null.
	 * @param componente
	 * @param cmos
	 * @return
	 */
	private Campanha buscaCampanhaRelacionadaItem(Componente componente, GerenciadorCMOS cmos)
	{
		Campanha campanha = null;
		Campanha retorno = null;
		Produto produto = cmos.getProduto();
		// Each sale coupon becomes a key made of its campaign code padded with zeros on the left
		// and its campaign type. All keys are looked up in a single call.
		Collection colecaoChavesCampanha = new ArrayList();
		Collection colecaoCampanha = null;
		
		for(int i = 0; i < cmos.getCuponsCampanhas().size(); i++)
		{
			CupomCampanha cupom = (CupomCampanha)cmos.getCuponsCampanhas().get(i);

			colecaoChavesCampanha.add(new ChaveCampanha(StringUtil.zerosEsquerda(cupom.getCodigoCampanha()), cupom.getTipoCampanha()));
		}	
		
		colecaoCampanha = AnalisadorCampanhas.buscaCampanhasPorColecaoChavesCampanha(componente, colecaoChavesCampanha);
		
		if (colecaoCampanha != null)
		{
			for (Iterator iterator = colecaoCampanha.iterator(); iterator.hasNext();)
			{
				campanha = (Campanha) iterator.next();

				// Only type 7 campaigns that pass validaCampanhaSemCriterio are considered. The
				// first one linked to the product's external code, or else to its mercadologico,
				// is returned.
				if (campanha != null && campanha.getTipo() == 7 && AnalisadorCampanhas.validaCampanhaSemCriterio(campanha, componente))
				{
					CSIDebug.println("MicConsultaTipoDescontosAutomaticos :: processa :: Codigo da Campanha :: " + campanha.getCodigo());
					
					if (campanha.isVinculadaProduto(produto.getCodigoExterno()))
					{
						retorno = campanha;
						break;
					}
					else if (produto.getMercadologico() != null && campanha.isVinculadaMercadologico(produto.getMercadologico().getCodMercadologico()))
					{
						retorno = campanha;
						break;
					}
					else
					{
						//Nao possui produto para a campanha.
					}
				}
			}
		}

		return retorno;
	}

	/**
	 * Verifica se a quantidade do item somada aos itens ja vendidos na campanha
	 * nao ultrapassa a quantidade maxima de produtos da campanha.
	 * @param cmos
	 * @param campanha
	 * @param produto
	 * @return
	 */
	private boolean validaQuantidadeItens(GerenciadorCMOS cmos, Campanha campanha, Produto produto)
	{
		// Starts allowed. The sum covers earlier non-cancelled uses of the same campaign code,
		// compared without regard to case.
		boolean retorno = true;
		CSIBigDecimal numItensVendidos = CSIBigDecimal.ZERO;

		if (cmos.getCampanhasUtilizadas() != null && !cmos.getCampanhasUtilizadas().isEmpty())
		{
			for (int i = 0; i < cmos.getCampanhasUtilizadas().size(); i++)
			{
				ObjetoCampanha objetoCampanha = (ObjetoCampanha) cmos.getCampanhasUtilizadas().get(i);
				
				//Se a Campanha nao esta cancelada E Verifica se a campanha eh a que esta sendo feito o acumulado
				if(!objetoCampanha.isCancelado() && objetoCampanha.getCodigoCampanha().equalsIgnoreCase(campanha.getCodigo()))
				{
					numItensVendidos = numItensVendidos.add(objetoCampanha.getNumeroItensVendidos());
				}
			}
		}

		// The item's quantity is added last. For example, 4 sold plus 2 gives 6, which exceeds a
		// maximum of 5, while exactly 5 is still accepted.
		numItensVendidos = numItensVendidos.add(cmos.getQuantidade());

		//se campanha valida limite de qtde de itens
		if(campanha != null)
		{
			CSIDebug.println("MicConsultaTiposDescontoAutomaticos :: validaQuantidadeItens :: NumeroItensVendidos :: " + numItensVendidos);
			CSIDebug.println("MicConsultaTiposDescontoAutomaticos :: validaQuantidadeItens :: Quantidade Maxima Campanha :: " + campanha.getQtdeMaximaProdutos());

			if (numItensVendidos.greater(campanha.getQtdeMaximaProdutos()))
			{
				retorno = false;
			}
		}

		CSIDebug.println("MicConsultaTiposDescontoAutomaticos :: validaQuantidadeItens :: Pode utilizar campanha para este item ::" + retorno);
		return retorno;
	}
}
