/*
 * Gathers the application's registries behind one object, extending the general concentrator with
 * communication queues, batch numbering, SDI layouts, sales summaries, products, closing logs and
 * title structures. Most getters forward to static methods of the specialised concentrator
 * classes, so registries are reached through those classes rather than through the instance
 * fields. Per-store variants take a store code and forward it to the per-store methods of
 * ConcentradorCadastrosResumo. Title-credit registries are assembled here from inherited
 * receipt-form and transaction registries, and the title structure is built once per instance.
 */
package com.fensaro.services.dal.concentrador;

import com.fensaro.components.interfaceDalGeral.ConcentradorCadastrosGeral;
import com.fensaro.info.bordero.CadastroBordero;
import com.fensaro.info.cadastrosTitulosCreditos.CadastroEstruturaTituloForma;
import com.fensaro.info.cadastrosTitulosCreditos.CadastroTituloCreditoResumoRecebimento;
import com.fensaro.info.comunicacao.CadastroFilaEntrada;
import com.fensaro.info.comunicacao.CadastroFilaSaida;
import com.fensaro.info.consultas.CadastroPlanejamentoVendas;
import com.fensaro.info.consultas.CadastroResumo;
import com.fensaro.info.interfacesTitulosCreditos.IntCadastroEstruturaTitulo;
import com.fensaro.info.interfacesTitulosCreditos.IntCadastroTituloCredito;
import com.fensaro.info.lotes.CadastroNumeroLoteComponente;
import com.fensaro.info.lotes.mapeamentoLoteBanco.CadastroMapeamentoLoteBanco;
import com.fensaro.info.produtosEP.CadastroProdutoEP;
import com.fensaro.info.sdi.layouts.CadastroLayoutSDI;
import com.fensaro.info.sdi.layouts.CadastroResultadoSDI;
import com.fensaro.info.situacoes.CadastroSituacaoComponente;
import com.fensaro.info.transacoes.logFechamento.CadastroLogFechamento;
import com.fensaro.services.dal.communication.ConcentradorCadastrosComunicacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.layoutSDI.CADBancoLayoutSDI;
import com.fensaro.services.dal.layoutSDI.ConcentradorCadastrosLayoutSDI;
import com.fensaro.services.dal.logFechamento.CADBancoLogFechamento;
import com.fensaro.services.dal.logFechamento.ConcentradorCadastrosLogFechamento;
import com.fensaro.services.dal.numeracaoLote.CADBancoNumeracaoLote;
import com.fensaro.services.dal.numeracaoLote.ConcentradorCadastrosNumeracaoLote;
import com.fensaro.services.dal.produtos.produtoEP.ConcentradorCadastrosProdutosEP;
import com.fensaro.services.dal.resumo.CADBancoResumo;
import com.fensaro.services.dal.resumo.ConcentradorCadastrosResumo;

import java.util.Hashtable;

public class ConcentradorCadastrosP2K extends ConcentradorCadastrosGeral
{

	/**
	 * Sub-concentrators built in the constructor; of these, concNumeracaoLote is the one handed to
	 * callers, through getConcentradorNumeracaoLote.
	 */
	private ConcentradorCadastrosComunicacao concComunicacao;
	private ConcentradorCadastrosNumeracaoLote concNumeracaoLote;
	private ConcentradorCadastrosLayoutSDI concoLayoutSDI;
	private ConcentradorCadastrosResumo concoResumo;

	/**
	 * Filled on the first call of getCadastroEstruturaTitulo and returned unchanged on every later
	 * call for this object.
	 */
	private IntCadastroEstruturaTitulo cadastroEstruturaTitulo;

	/**
	 * Builds each sub-concentrator eagerly; concentradorProdutos is an inherited field set to the
	 * EP product concentrator, which getCadastroProduto later casts back to.
	 */
	public ConcentradorCadastrosP2K()
	{
		concoLayoutSDI = new ConcentradorCadastrosLayoutSDI();
		concoResumo = new ConcentradorCadastrosResumo();
		concNumeracaoLote = new ConcentradorCadastrosNumeracaoLote();
		concComunicacao = new ConcentradorCadastrosComunicacao();
		concentradorProdutos = new ConcentradorCadastrosProdutosEP();
		concoLogFechamento = new ConcentradorCadastrosLogFechamento();
		
	}
	public final CADBancoLayoutSDI getCadastroBancoLayoutSDI()
		throws ExcecaoCADFatal
	{
		return ConcentradorCadastrosLayoutSDI.getCadastroBancoLayoutSDI();
	}

	public final CADBancoNumeracaoLote getCadastroBancoNumeracaoLote()
		throws ExcecaoCADFatal
	{
		return ConcentradorCadastrosNumeracaoLote.getCadastroBancoNumeracaoLote();
	}
      
	public final CADBancoResumo getCadastroBancoResumo()
		throws ExcecaoCADFatal
    {
        return ConcentradorCadastrosResumo.getCadastroBancoResumo();
    }


	public final CadastroFilaEntrada getCadastroFilaEntrada()
		throws ExcecaoCADFatal
	{
		return ConcentradorCadastrosComunicacao.getCadastroFilaEntrada();
	}

	public final CadastroFilaSaida getCadastroFilaSaida()
		throws ExcecaoCADFatal
	{
		return ConcentradorCadastrosComunicacao.getCadastroFilaSaida();
	}

	
	public final CadastroLayoutSDI getCadastroLayoutSDI()
		throws ExcecaoCADFatal
	{
		return ConcentradorCadastrosLayoutSDI.getCadastroLayoutSDI();		
	}

	public CadastroMapeamentoLoteBanco getCadastroMapeamentoLoteBanco()
		throws ExcecaoCADFatal
	{
		return ConcentradorCadastrosNumeracaoLote.getCadastroMapeamentoLoteBanco();
	}

	public final CadastroNumeroLoteComponente getCadastroNumeracaoLote()
		throws ExcecaoCADFatal
	{
		return ConcentradorCadastrosNumeracaoLote.getCadastroNumeracaoLote();
	}

    /**
     * Gives the same result as getCadastroNumeracaoLote, since both forward to the same static
     * call.
     */
    public final CadastroNumeroLoteComponente getCadastroNumeroLoteComponente()
		throws ExcecaoCADFatal
	{
		return ConcentradorCadastrosNumeracaoLote.getCadastroNumeracaoLote();
	}

	public final CadastroPlanejamentoVendas getCadastroPlanejamentoVendas()
		throws ExcecaoCADFatal
    {
        return ConcentradorCadastrosResumo.getCadastroPlanejamentoVendas();
    }

	public final CadastroResultadoSDI getCadastroResultadoSDI()
		throws ExcecaoCADFatal
	{
		return ConcentradorCadastrosLayoutSDI.getCadastroResultadoSDI();
		
	}

	public final CadastroResumo getCadastroResumos()
		throws ExcecaoCADFatal
	{
		
		return ConcentradorCadastrosResumo.getCadastroResumos();
	}

    public final CadastroSituacaoComponente getCadastroSituacaoComponente()
        throws ExcecaoCADFatal
    {
        return ConcentradorCadastrosResumo.getCadastroSituacaoComponente();
    }

	public ConcentradorCadastrosNumeracaoLote getConcentradorNumeracaoLote()
	{
		return concNumeracaoLote;
	}
	
	public CadastroProdutoEP getCadastroProduto()
		throws ExcecaoCADFatal
	{
		// The cast holds because the constructor stores a ConcentradorCadastrosProdutosEP in this
		// field; assigning another concentrator type to it would make this throw
		// ClassCastException.
		return ((ConcentradorCadastrosProdutosEP)concentradorProdutos).getCadastroProduto();
	}

	public final CadastroBordero getCadastroBordero()
		throws ExcecaoCADFatal
	{
		// The singular name here maps onto the plural getCadastroBorderos of the summary
		// concentrator.
		return ConcentradorCadastrosResumo.getCadastroBorderos();
	}

	 public IntCadastroEstruturaTitulo getCadastroEstruturaTitulo()
	        throws ExcecaoCADFatal
	    {
	        if(cadastroEstruturaTitulo == null)
	        {
	            cadastroEstruturaTitulo =
	                new CadastroEstruturaTituloForma(getCadastroFormasRecebimento());
	        }
	        return cadastroEstruturaTitulo;
	    }	 
	 
	 public IntCadastroTituloCredito getCadastroTituloCredito()
		        throws ExcecaoCADFatal
	 {
		 // Unlike the per-store variant, this builds a new object on every call, combining receipt
		 // forms with the global summary and transaction registries.
		 return new CadastroTituloCreditoResumoRecebimento(getCadastroFormasRecebimento(), 
					 								getCadastroResumos(), 
					 								getCadastroTransacoes());
	 }
	 
	/**
	 * Per-store getters pass the store code through unchanged; how stores are created or shared
	 * per code is decided inside ConcentradorCadastrosResumo.
	 */
	public final CADBancoResumo getCadastroBancoResumoPorLoja(String loja)
		throws ExcecaoCADFatal
	{
		return ConcentradorCadastrosResumo.getCadastroBancoResumoPorLoja(loja);
	}
	
	public final CadastroBordero getCadastroBorderoPorLoja(String loja)
		throws ExcecaoCADFatal
	{
		return ConcentradorCadastrosResumo.getCadastroBorderosPorLoja(loja);
	}

	public final CadastroPlanejamentoVendas getCadastroPlanejamentoVendasPorLoja(String loja)
		throws ExcecaoCADFatal
	{
		return ConcentradorCadastrosResumo.getCadastroPlanejamentoVendasPorLoja(loja);
	}

	public final CadastroResumo getCadastroResumosPorLoja(String loja)
		throws ExcecaoCADFatal
	{
		return ConcentradorCadastrosResumo.getCadastroResumosPorLoja(loja);
	}

	public final CadastroSituacaoComponente getCadastroSituacaoComponentePorLoja(String loja)
		throws ExcecaoCADFatal
	{
		return ConcentradorCadastrosResumo.getCadastroSituacaoComponentePorLoja(loja);
	}
	
	
	/**
	 * Holds one title-credit registry per store code; Hashtable rejects null keys, so a null code
	 * makes getCadastroTituloCreditoPorLoja throw NullPointerException.
	 */
	private Hashtable cadastrosTituloCredito = new Hashtable();
	
	public IntCadastroTituloCredito getCadastroTituloCreditoPorLoja(String codLoja)
		   throws ExcecaoCADFatal
	{
		// The first call for a code, say "0101", builds the registry from that store's summaries
		// and transactions and stores it; later calls for "0101" return that same object.
		if (cadastrosTituloCredito.get(codLoja) == null)
		{
			cadastrosTituloCredito.put(codLoja, new CadastroTituloCreditoResumoRecebimento(getCadastroFormasRecebimento(), 
					 									getCadastroResumosPorLoja(codLoja),
					 									getCadastroTransacoesPorLoja(codLoja)));
		}
		
		return (IntCadastroTituloCredito)cadastrosTituloCredito.get(codLoja);
	}
	
	/**
	 * Created in the constructor like the other sub-concentrators, while the log getters below go
	 * through static methods instead.
	 */
	private ConcentradorCadastrosLogFechamento concoLogFechamento;
	
	public final CADBancoLogFechamento getCadastroBancoLogFechamento()
		throws ExcecaoCADFatal
	{
		return ConcentradorCadastrosLogFechamento.getCadastroBancoLogFechamento();		
	}

	/**
	 * Only this forwarding getter is synchronized, so concurrent callers on one instance take
	 * turns on this object's monitor.
	 */
	public final synchronized CadastroLogFechamento getCadastroLogFechamento()
		throws ExcecaoCADFatal
	{
		return ConcentradorCadastrosLogFechamento.getCadastroLogFechamento();		
	}	
}
