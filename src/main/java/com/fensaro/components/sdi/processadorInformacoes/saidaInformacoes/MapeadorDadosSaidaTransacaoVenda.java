/*
 * Holds the output mapping for a sale transaction and its helpers. The mapping entry point only
 * logs and returns null. Private helpers strip dots from a merchandise code, cut out the code
 * segment at the level configured under NIVEL_SECAO, and load a percentage-to-code table from the
 * registry inside a bank transaction. All helpers reach the registry through one
 * ConcentradorCadastrosP2K created lazily by getConCadastros, so the begin, commit and rollback
 * calls go through the same concentrador object.
 */
package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;

import com.fensaro.components.sdi.processadorInformacoes.IntMapeamentoTransacaoVenda;
import com.fensaro.info.constantes.ConfiguracoesEntradaSDI;
import com.fensaro.info.sdi.layouts.CampoCheckSum;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.info.tributos.PercentualImpostoComCodigo;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido;
import com.fensaro.services.exceptions.sdi.SDIException;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class MapeadorDadosSaidaTransacaoVenda implements IntMapeamentoTransacaoVenda  {

	//Variaveis dos tipos de registro.
	/**
	 * The Constant REGISTRO_VENDA.
	 */
 	public static final int REGISTRO_VENDA = 1,
			 				REGISTRO_RECEBIMENTOS = 2,
			 				REGISTRO_ENCARGOS = 4,
			 				REGISTRO_DESCONTOS = 5;

 	//Subtipos registro de totalizadores.
 	/**
 	 * The Constant COMPLEMENTO_RECEBIMENTO.
 	 */
 	public static final int COMPLEMENTO_RECEBIMENTO = 2,
							COMPLEMENTO_CARTAO = 5;

	//Subtipos registro de detalhamento.
	/**
	 * The Constant COMPLEMENTO_CHEQUE.
	 */
	public static final int COMPLEMENTO_CHEQUE = 6,
			  				COMPLEMENTO_CLIENTE = 7,
			  				COMPLEMENTO_NOTAFISCAL = 9,
			  				COMPLEMENTO_DETALHENOTAFISCAL = 10;

	public static final String INDICADOR_ORDEM_TRANSACAO = "INDICADOR_ORDEM_TRANSACAO";
	private boolean indicadorOrdemTransacao = false;
	
	
	/**
	 * The value stored under this configuration key is parsed with Integer.parseInt in
	 * retornaSecaoProduto, so a non-numeric value raises NumberFormatException.
	 */
	private static final String NIVEL_SECAO = "NIVEL_SECAO";
	
	/**
	 * Concentrador de cadastros.
	 */
	private ConcentradorCadastrosP2K conCadastros;
	
	/**
	 * Retorna o concentrador de cadastros, criando-o na primeira chamada.
	 */
	private ConcentradorCadastrosP2K getConCadastros() {
		// The instance is created on first use and kept in the field, so later calls, including
		// those in the rollback paths, reuse it.
		if (this.conCadastros == null) {
			this.conCadastros = new ConcentradorCadastrosP2K();
		}

		return this.conCadastros;
	}
	
	/**
	 * Returns null without reading any argument, so it yields no output records and leaves
	 * camposChSum unchanged.
	 */
	public String[] mapeaDadosSaidaTransacaoVenda(DetalheSDI[] detalhes,	TransacaoVenda objeto, int operacao, CampoCheckSum[] camposChSum, int sequencial)	throws ExcecaoValorCampoInvalido, ExcecaoDadoInvalido, SDIException {
		
		CSIDebug.println("=====> MapeadorDadosSaidaTransacaoVenda.mapeaDadosSaidaTransacaoVenda(Detalhe[], TransacaoVenda, int CampoCheckSum[], int) ##### INICIO #####");
		
		return null;
	}
		
	
	private String removePontos (String codigoMercadologico) {
		
		String NovoCodMerc = "";
		// Copies every character except '.', keeping order; for example "1.02.003" becomes
		// "102003".
		for ( int i=0; i < codigoMercadologico.length(); i++ ) {
			if ( codigoMercadologico.charAt(i) != '.' )
				NovoCodMerc = NovoCodMerc + (codigoMercadologico.charAt(i));
		}
		
		return NovoCodMerc;
	
	}
	
	
	//Retorna o trecho do codigo mercadologico correspondente ao nivel da secao configurado em NIVEL_SECAO.
	private String retornaSecaoProduto (String codMerc) throws ExcecaoObjetoInexistente {
		
		String secao = "";
		// The level counts dots, so level 0 is the part before the first dot.
		int nivel = Integer.parseInt( ConfiguracoesEntradaSDI.getDescricao(NIVEL_SECAO));
		
		int quantPontos = 0;
		
		// The loop stops once more than nivel dots have been seen. With nivel 1 and "01.23.45":
		// "01" is skipped, the first dot makes quantPontos 1, "23" is appended, and the next dot
		// makes it 2 and ends the loop, giving "23". A code with fewer than nivel dots gives an
		// empty result.
		for ( int i=0; i < codMerc.length() && quantPontos <= nivel; i++) {
			if ( codMerc.charAt(i) != '.' && nivel == quantPontos ) {
				
				secao = secao + (codMerc.charAt(i));
				
			} else {
			
				if ( codMerc.charAt(i) == '.' )  {
					
					quantPontos = quantPontos + 1;
				}
				
			}
		}
		
		return secao;
		
	}
	
	
	private HashMap retornaTabelaPercentuais(String situacao) {
		
		HashMap tabela = null;
		try {
			
			//Tipo de transacao 6.
			getConCadastros().getCadastroBancoProdutos().beginTransaction(6);
			Collection colecao = getConCadastros().getCadastroPercentuais().busca();
			
			tabela = new HashMap();
			Iterator it = colecao.iterator();
			while ( it.hasNext() )  {
				PercentualImpostoComCodigo p = (PercentualImpostoComCodigo)it.next();
				// Keys are percentage values and values are codes; if two entries share a
				// percentage, HashMap.put keeps the later one.
				tabela.put( p.getPercentual().getPercentual(), p.getCodigo());
			}
			
			
			getConCadastros().getCadastroBancoProdutos().commitTransaction();
			
			return tabela;
		
		} catch (ExcecaoCADFatal e) {
			
			// Every catch branch follows this pattern: roll back, ignore any failure of the
			// rollback itself, log, and fall through to the final return.
			try {
				getConCadastros().getCadastroBancoProdutos().rollbackTransaction();
			} catch (ExcecaoCADFatal cad) {
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento cad) {
			}
			
			CSIDebug.println(e);			
				
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			
			try {
				
				getConCadastros().getCadastroBancoProdutos().rollbackTransaction();
			} catch (ExcecaoCADFatal cad) {
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento cad) {
			}
			
			CSIDebug.println(e);
			
		} catch (ExcecaoCADOpcaoInvalida e) {
			
			try {
				getConCadastros().getCadastroBancoProdutos().rollbackTransaction();
			} catch (ExcecaoCADFatal cad) {
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento cad) {
			}
			
			CSIDebug.println(e);
			
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			
			try {
				getConCadastros().getCadastroBancoProdutos().rollbackTransaction();
			} catch (ExcecaoCADFatal cad) {
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento cad) {
			}
			
			CSIDebug.println(e);
		} catch (ExcecaoObjetoInexistente e) {
			try {
				getConCadastros().getCadastroBancoProdutos().rollbackTransaction();
			} catch (ExcecaoCADFatal cad) {
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento cad) {
			}
			CSIDebug.println(e);
		} catch (ExcecaoErroCAD e) {
			try {
				getConCadastros().getCadastroBancoProdutos().rollbackTransaction();
			} catch (ExcecaoCADFatal cad) {
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento cad) {
			}
			CSIDebug.println(e);
		}
		
		// This line is reached only after a caught exception. tabela is null if the failure came
		// before the map was created; otherwise it holds the entries added so far, which is the
		// full map if only the commit failed.
		return tabela;
				
	}
	
	
}
