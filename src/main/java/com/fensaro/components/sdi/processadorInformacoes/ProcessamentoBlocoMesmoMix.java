/*
 * Buffers product registrations (tipoCadastro 9) so that consecutive entries with the same
 * external code are merged into one product before it goes to the ProcessamentoBloco this class
 * creates and wraps. Each product entry first has its nscu code rebuilt with a computed check
 * digit. It then does one of three things: it becomes the buffered product, it has its
 * store-dependent data expanded to one item per known store and copied onto the buffered product,
 * or it causes the buffered product to be forwarded and replaced. Any other entry forwards the
 * pending product first and then itself, and finalizaInsersaoEntradas forwards whatever is still
 * buffered.
 */
package com.fensaro.components.sdi.processadorInformacoes;

import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.produtos.DadoPreco;
import com.fensaro.info.produtos.DadoPrecoPadrao;
import com.fensaro.info.produtos.DadoPrecoVenda;
import com.fensaro.info.produtos.DadoSituacaoProduto;
import com.fensaro.info.produtos.PrecoPadrao;
import com.fensaro.info.produtosEP.DadoOpcaoVetorInfProdDepLoja;
import com.fensaro.info.produtosEP.DadosInfProdDepLoja;
import com.fensaro.info.produtosEP.DadosProdutoEP;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gerenciadorEntradasBloco.IntGerenciadorEntradasBloco;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class ProcessamentoBlocoMesmoMix extends ProcessamentoDadosDecorator {
	

	/**
	 * Routes on tipoCadastro: product entries go through the buffering below and are forwarded
	 * only when a later entry displaces them, while other entries are forwarded at once.
	 * dadosProduto, tipoOperacaoProduto and insereProduto carry state across calls, so entries
	 * must arrive in order on one instance.
	 */
	public void insereEntrada(DadosGerais dado, int tipoOperacao,
			int tipoCadastro, SessaoComponente sessao,
			boolean diaCorrente, boolean processamentoAutomatico,
			boolean verificaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD,
			ExcecaoNaoLocal {
		
		DadosProdutoEP novoDadosProduto = null; 
		// 9 = cadastro de produto
		if (tipoCadastro == 9) {
			// Cleared when a non-product entry forwards the pending product or when
			// finalizaInsersaoEntradas succeeds.
			insereProduto = true;		
			novoDadosProduto = (DadosProdutoEP) dado;
			try {
				// A null wrapper, value or code leaves nscu untouched; otherwise it is replaced by
				// a CodGeral holding the same code plus the digit calculaDigito computes from it.
				if (novoDadosProduto.getNscu() != null && novoDadosProduto.getNscu().getValor() != null && 
						((Codigo) novoDadosProduto.getNscu().getValor()).getCodigo() != null) {
					String digito = novoDadosProduto.getNscu().getValor().calculaDigito(((Codigo) novoDadosProduto.getNscu().getValor()).getCodigo());
					novoDadosProduto.getNscu().setValor( new CodGeral(((Codigo) novoDadosProduto.getNscu().getValor()).getCodigo(), digito));
				}   
			} catch (ExcecaoDigitoInvalido e) {
				// Check-digit failures reach the caller as ExcecaoDadoInvalido carrying the
				// original code, and the entry is not buffered.
				throw new ExcecaoDadoInvalido(
						((ExcecaoDigitoInvalido) e).getCodigo());
			} catch (ExcecaoCodigoInvalido e) {
				throw new ExcecaoDadoInvalido(
						((ExcecaoCodigoInvalido) e).getCodigo());
			}
			
			CSIDebug.println("ProcessamentoBlocoMesmoMix -> insereEntrada -> codigo: " + novoDadosProduto.getCodigoExterno());
			if (dadosProduto == null) {
				// Primeiro produto
				CSIDebug.println("ProcessamentoBlocoMesmoMix -> insereEntrada -> primeiro produto");
				dadosProduto = novoDadosProduto;
				tipoOperacaoProduto = tipoOperacao;
				System.out.println("ProcessamentoBlocoMesmoMix -> insereEntrada -> tipoOperacaoProduto - " + tipoOperacaoProduto);
			} 
			else if (dadosProduto.getCodigoExterno() != null && dadosProduto.getCodigoExterno().getValor() != null && 
					novoDadosProduto.getCodigoExterno() != null && novoDadosProduto.getCodigoExterno().getValor() != null && 
					dadosProduto.getCodigoExterno().getValor().equals(novoDadosProduto.getCodigoExterno().getValor())) {
				// Produto Anterior da mesma mix
				CSIDebug.println("ProcessamentoBlocoMesmoMix -> insereEntrada -> codExterno == codProduto");
				// 2 = operacao de exclusao
				if (tipoOperacaoProduto == 2) {
					CSIDebug.println("ProcessamentoBlocoMesmoMix -> insereEntrada -> tipoOperacaoProduto  == exclusao");
					// Verifica Operacao para montar os itens 
					if (novoDadosProduto.getConjuntoInfProdDepLoja() != null) {
						CSIDebug.println("ProcessamentoBlocoMesmoMix -> insereEntrada -> conjuntoInfProdDepLoja != null");
						// The buffered product is an exclusion (operation 2) with the same code,
						// so the new entry merges only if its first store item is also an
						// exclusion; otherwise the buffered exclusion is forwarded alone.
						Vector v = novoDadosProduto.getConjuntoInfProdDepLoja().getValor();
						// firstElement throws on an empty vector, so a non-null store list must
						// hold at least one item; the compare with "exclusao" is case-sensitive.
						if (v != null &&
								v.firstElement() != null &&
								((DadoOpcaoVetorInfProdDepLoja) v.firstElement()).getTipoOperacao().equals("exclusao")) {
							CSIDebug.println("ProcessamentoBlocoMesmoMix -> insereEntrada -> infProdDepLoja = EXCLUSAO");
							//monta itens na exclusao
							montaDadosProduto(novoDadosProduto);
							// Only the store set moves onto the buffered product, replacing its
							// old one, and its other fields stay as first buffered. Example: with
							// three known stores, a new entry holding one item for store B leaves
							// the buffered product with three items, each a copy of B's item
							// carrying its own store code.
							dadosProduto.setConjuntoInfProdDepLoja(novoDadosProduto.getConjuntoInfProdDepLoja());
						} else {
							CSIDebug.println("ProcessamentoBlocoMesmoMix -> insereEntrada -> infProdDepLoja != EXCLUSAO");
							// Desdobra a exclusao
							getProcDados().insereEntrada(dadosProduto, tipoOperacaoProduto, tipoCadastro , sessao,
										diaCorrente, processamentoAutomatico, verificaVersao);
							// The buffered product is forwarded with its own saved operation, and
							// then the new entry takes its place.
							dadosProduto = novoDadosProduto;
							tipoOperacaoProduto = tipoOperacao;
						}
					} else {
						CSIDebug.println("ProcessamentoBlocoMesmoMix -> insereEntrada -> conjuntoInfProdDepLoja == null");
						// Desdobra a exclusao
						getProcDados().insereEntrada(dadosProduto, tipoOperacaoProduto, tipoCadastro , sessao,
								diaCorrente, processamentoAutomatico, verificaVersao);
						dadosProduto = novoDadosProduto;
						tipoOperacaoProduto = tipoOperacao;
					}
				} else {
					CSIDebug.println("ProcessamentoBlocoMesmoMix -> insereEntrada -> tipoOperacaoProduto  != exclusao");
					// A new exclusion never merges into a non-exclusion: the buffered entry is
					// forwarded and the exclusion becomes the buffered one, so it can absorb later
					// exclusion items.
					if (tipoOperacao == 2) {
						CSIDebug.println("ProcessamentoBlocoMesmoMix -> insereEntrada -> tipoOperacao  = exclusao");
						getProcDados().insereEntrada(dadosProduto, tipoOperacaoProduto, tipoCadastro , sessao,
								diaCorrente, processamentoAutomatico, verificaVersao);
						dadosProduto = novoDadosProduto;
						tipoOperacaoProduto = tipoOperacao;
					}
					else {
						CSIDebug.println("ProcessamentoBlocoMesmoMix -> insereEntrada -> tipoOperacao  != exclusao");
						// Monta informacoes
						montaDadosProduto(novoDadosProduto);
						// A non-exclusion entry with the same code merges: its store data is
						// expanded to all stores and replaces the buffered set.
						dadosProduto.setConjuntoInfProdDepLoja(novoDadosProduto.getConjuntoInfProdDepLoja());
					}
				}
			} 
			else {
				// Desdobra o Produto anterior e insere um novo
				CSIDebug.println("ProcessamentoBlocoMesmoMix -> insereEntrada -> codExterno != anterior ou tipoOperacao != anterior");
				// A different or missing external code ends the merge run: the previous product is
				// forwarded with tipoOperacaoProduto and the new one is buffered.
				getProcDados().insereEntrada(dadosProduto, tipoOperacaoProduto, tipoCadastro , sessao,
						diaCorrente, processamentoAutomatico, verificaVersao);
				dadosProduto = novoDadosProduto;
				tipoOperacaoProduto = tipoOperacao;
			}
		}
		else {
			// The pending product reaches the wrapped processor before this entry so that order is
			// kept; it is sent with this entry's tipoOperacao and tipoCadastro rather than the
			// saved ones.
			if (insereProduto) {
				CSIDebug.println("ProcessamentoBlocoMesmoMix -> insereEntrada -> insere produto: " + dadosProduto.getCodigoExterno());
				getProcDados().insereEntrada(dadosProduto, tipoOperacao, tipoCadastro , sessao,
						diaCorrente, processamentoAutomatico, verificaVersao);
				// Only the flag is cleared and dadosProduto stays buffered, so later non-product
				// entries do not forward it again.
				insereProduto = false;
			}
			getProcDados().insereEntrada(dado, tipoOperacao, tipoCadastro , sessao,
					diaCorrente, processamentoAutomatico, verificaVersao);
		}


	}
	
	/**
	 * Replaces the product's store-dependent set with one item per key from buscaChaveLojas. Each
	 * item is a fresh copy of the first item's margin, prices, situation and label types, carrying
	 * that store's code and the first item's operation type. Items after the first are dropped,
	 * and a null set or vector leaves the product unchanged.
	 */
	private void montaDadosProduto(DadosGerais dado)  {
		CSIDebug.println("ProcessamentoBlocoMesmoMix -> montaDadosProduto -> INICIO",3);
		ChaveString[] lojas = buscaChaveLojas();
		DadosProdutoEP dadosProduto = (DadosProdutoEP) dado;
		DadoVetor dadoVetor = dadosProduto.getConjuntoInfProdDepLoja();
		if (dadoVetor != null) {
			Vector vetor = dadoVetor.getValor();
			if (vetor != null) {
				CSIDebug.println("ProcessamentoBlocoMesmoMix -> montaDadosProduto -> pega os dados da loja",3);
				// get(0) throws on an empty vector, so the set must hold at least one item.
				DadoOpcaoVetorInfProdDepLoja dadoOpcao = (DadoOpcaoVetorInfProdDepLoja) vetor.get(0);
				String tipoOperacao = ((DadoOpcaoVetorGeral) dadoOpcao).getTipoOperacao();
				DadosInfProdDepLoja dadoInf = dadoOpcao.getInfProdDepLoja();
				CSIDebug.println("ProcessamentoBlocoMesmoMix -> montaDadosProduto -> codigo da loja: " + dadoInf.getCodigoLoja().getValor(),3);
				DadoCSIBigDecimal margem = dadoInf.getMargemTeorica();
				DadoPreco precoCusto = dadoInf.getPrecoCusto();
				DadoPrecoPadrao precoPadrao = dadoInf.getPrecoPadrao();
				DadoPreco precoTrans = dadoInf.getPrecoTransferencia();
				DadoPrecoVenda precoVenda = dadoInf.getPrecoVenda();
				DadoSituacaoProduto situacao = dadoInf.getSituacaoProduto();
				DadoString tipoEtqGondola = dadoInf.getTipoEtiquetaGondola();
				DadoString tipoEtqProd = dadoInf.getTipoEtiquetaProduto();
				CSIDebug.println("ProcessamentoBlocoMesmoMix -> montaDadosProduto -> dados Ok",3);
				// Monta novo dado vetor com dados
				DadoVetor novoDadoVetor = new DadoVetor();
				Vector novoVetor = new Vector();
				CSIDebug.println("ProcessamentoBlocoMesmoMix -> montaDadosProduto -> cria novos dados",3);
				// An empty store list, for example after a failed lookup, adds nothing here and
				// leaves the product with an empty set.
				for (int i = 0; i < lojas.length; i++) {
					DadoOpcaoVetorInfProdDepLoja novoDadoOpcao = new DadoOpcaoVetorInfProdDepLoja();
					DadosInfProdDepLoja novoInf = new DadosInfProdDepLoja();
					DadoString codigoLoja = new DadoString();
					codigoLoja.setValor(lojas[i].getValor());
					novoInf.setCodigoLoja(codigoLoja);
					DadoCSIBigDecimal novaMargem = new DadoCSIBigDecimal();
					// Margin, cost, default, transfer and sale prices and the situation are read
					// without null checks, so each must be set in the first item; only the two
					// label types are optional.
					novaMargem.setValor(margem.getValor());
					novoInf.setMargemTeorica(novaMargem);
					DadoPreco novoPrecoCusto = new DadoPreco();
					novoPrecoCusto.setValor(precoCusto.getValor());
					novoInf.setPrecoCusto(novoPrecoCusto);
					DadoPrecoPadrao novoPrecoPadrao = new DadoPrecoPadrao();
					novoPrecoPadrao.setValor((PrecoPadrao) precoPadrao.getValor());
					novoInf.setPrecoPadrao(novoPrecoPadrao);
					DadoPreco novoPrecoTrans = new DadoPreco();
					novoPrecoTrans.setValor(precoTrans.getValor());
					novoInf.setPrecoTransferencia(novoPrecoTrans);
					DadoPrecoVenda novoPrecoVenda = new DadoPrecoVenda();
					novoPrecoVenda.setValor(precoVenda.getValor());
					novoInf.setPrecoVenda(novoPrecoVenda);
					DadoSituacaoProduto novoSituacao = new DadoSituacaoProduto();
					novoSituacao.setSituacaoProduto(situacao.getSituacaoProduto());
					novoInf.setSituacaoProduto(novoSituacao);
					if (tipoEtqGondola != null) {
						DadoString novoTipoEtqGondola = new DadoString();
						novoTipoEtqGondola.setValor(tipoEtqGondola.getValor());
						novoInf.setTipoEtiquetaGondola(novoTipoEtqGondola);
					}
					if (tipoEtqProd != null) {
						DadoString novoTipoEtqProd = new DadoString();
						novoTipoEtqProd.setValor(tipoEtqProd.getValor());
						novoInf.setTipoEtiquetaProduto(novoTipoEtqProd);
					}
					novoDadoOpcao.setInfProdDepLoja(novoInf);
					CSIDebug.println("ProcessamentoBlocoMesmoMix -> montaDadosProduto -> vou setar tipo operacao: "+tipoOperacao,3);
					((DadoOpcaoVetorGeral) novoDadoOpcao).setTipoOperacao(tipoOperacao);
					CSIDebug.println("ProcessamentoBlocoMesmoMix -> montaDadosProduto -> tipo operacoa setado: "+((DadoOpcaoVetorGeral) novoDadoOpcao).getTipoOperacao(),3);
					novoVetor.add(novoDadoOpcao);
					CSIDebug.println("ProcessamentoBlocoMesmoMix -> montaDadosProduto -> adicionei loja "+codigoLoja,3);
				}
				// The product passed in gets the new set, which insereEntrada then copies onto the
				// buffered product.
				novoDadoVetor.setValor(novoVetor);
				dadosProduto.setConjuntoInfProdDepLoja(novoDadoVetor);
			}
		}
		else
			CSIDebug.println("ProcessamentoBlocoMesmoMix -> montaDadosProduto -> conjunto de info prod = NULL",3);
		CSIDebug.println("ProcessamentoBlocoMesmoMix -> montaDadosProduto -> FIM",3);
	}

	/** Armazena dados do produto que esta sendo processado */
	private DadosProdutoEP dadosProduto = null;
	/** Indica se ha produto pendente de insercao antes da proxima entrada que nao seja de produto */
	private boolean insereProduto = false;
	

	/**
	 * Forwards the last buffered product through super.insereEntrada, which goes straight to the
	 * wrapped processor. It uses tipoCadastro 9, no session, diaCorrente true and both flags
	 * false, whatever diaCorrente was passed in, and then finishes the wrapped processor.
	 */
	public void finalizaInsersaoEntradas(boolean diaCorrente) throws ExcecaoErroCAD {
		if (dadosProduto != null) {
			try {
				super.insereEntrada(dadosProduto, tipoOperacaoProduto, 9, null, true, false, false);
				dadosProduto = null;
				tipoOperacaoProduto = -1;
				insereProduto = false;
			} catch (ExcecaoDadoInvalido e) {
				// On ExcecaoDadoInvalido or ExcecaoNaoLocal the trace is printed and the buffered
				// state is kept; an ExcecaoErroCAD propagates and skips the delegation below.
				e.printStackTrace();
			} catch (ExcecaoNaoLocal e) {
				e.printStackTrace();
			}
		}
		super.finalizaInsersaoEntradas(diaCorrente);
	}
	
	/** contem todas as chaves de lojas */
	private ChaveString[] chaves = null;
	
	/**
	 * Loads the key of every store once and caches it for this instance. Either lookup exception
	 * caches an empty array, so no retry happens and montaDadosProduto then builds empty store
	 * sets.
	 */
	private ChaveString[] buscaChaveLojas() {
		if (chaves == null) {
			try {
				Vector vetorLojas = new Vector();
				Collection lojas = FabricaDALGeral.getCadastroLojas().busca();
				Iterator itloja = lojas.iterator();
				while (itloja.hasNext()) {
					Loja loja = (Loja) itloja.next();
					vetorLojas.add(loja.getChave());
				}
				chaves = (ChaveString[]) vetorLojas.toArray(new ChaveString[0]);
			} catch (ExcecaoObjetoInexistente e) {
				chaves = new ChaveString[0];
			} catch (ExcecaoErroCAD e) {
				chaves = new ChaveString[0];
			}
		}
		return chaves;
	}
	
	/** contem o tipo da operacao do produto */
	private int tipoOperacaoProduto = -1;

	/**
	 * Sets up a new ProcessamentoBloco from the same arguments as the wrapped processor, which
	 * every forwarded call dereferences.
	 */
	public ProcessamentoBlocoMesmoMix(IntGerenciadorEntradasBloco gerenciadorEntradasBloco, int tamanhoBloco, ConfComponente componente) {
		ProcessamentoDados procBloco = new ProcessamentoBloco(gerenciadorEntradasBloco,tamanhoBloco,componente);
		setProcDados(procBloco);
	}

}
