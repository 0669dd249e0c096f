/*
 * Works out which stores each incoming register entry applies to, by finding the stored record and
 * merging its store list with the stores the entry names. The public single and block methods
 * filter on the operation code, with 2 for exclusion and 1, 3 or 5 otherwise, and dispatch to one
 * private method per operation. Each of these switches on the register code, loads or checks the
 * stored data through FabricaDALEP, calls mergeLojasOperacoes and puts the merged record into the
 * entry. For products and payment plans, the one-to-many lists sent in the entry are also copied
 * onto the stored record. Exclusions have their own entry points, and the class keeps no fields,
 * so calls share no state.
 */
package com.fensaro.services.gerenciadorEntradas.identificadorLojas;

import com.fensaro.info.agrupamentoProdutos.DadosRelProdutoAgrupamento;
import com.fensaro.info.datas.DadoPeriodo;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.fornecedores.DadosRelProdutoFornecedor;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.CodigoInterno;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.identificacoes.ExcecaoTipoCalculoInvalido;
import com.fensaro.info.lotes.EntradaProcessamento;
import com.fensaro.info.multiploEANPorLoja.DadosMultiploEANPorLoja;
import com.fensaro.info.planosPagamentos.DadosEventoRecebimento;
import com.fensaro.info.planosPagamentos.DadosPlanoAVista;
import com.fensaro.info.planosPagamentos.DadosPlanoNumeroParcelasFixas;
import com.fensaro.info.planosPagamentos.DadosPlanoNumeroParcelasFixasPorFaixa;
import com.fensaro.info.planosPagamentos.DadosPlanoNumeroParcelasVariaveis;
import com.fensaro.info.planosPagamentos.DadosPlanoPagamento;
import com.fensaro.info.planosPagamentos.DadosPlanosAPrazo;
import com.fensaro.info.planosPagamentos.EventoRecebimentoExtensivel;
import com.fensaro.info.produtos.ChaveRelProd;
import com.fensaro.info.produtos.ChaveRelProdCodAutomacao;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtosEP.DadosProdutoEP;
import com.fensaro.info.referenciasProduto.DadosRelProdutoReferencia;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.usuarios.DadosUsuario;
import com.fensaro.info.usuarios.DadosUsuarioFuncionario;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoEntradaInvalida;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

public class IdentificadorLojasRel implements IntIdentificadorLojas  {
	/**
	 * Empty entry point; running the class directly does nothing.
	 */
	public static void main (String[] args) {
		
	}
	
	/**
	 * Identifica as lojas de uma entrada que nao seja de exclusao
	 * (operacoes 1 = inclusao, 3 = alteracao, 5 = inclusao/alteracao).
	 */
	public EntradaProcessamento identificaLojas(EntradaProcessamento entrada) throws ExcecaoErroCAD, ExcecaoEntradaInvalida {
		// Null entries and exclusion entries (operation 2) skip all work here and come back as
		// received; identificaLojasExclusao is the path for exclusions. Operation codes other than
		// 1, 3 and 5 fall into the default branch, leave resultadoIdent null and also return the
		// entry unchanged.
		CSIDebug.println("IdentificadorLojasRel :: identificaLojas(entrada) :: INICIO");
		ResultadoIdentificacao resultadoIdent = null;
		try {
			if ((entrada!=null) && (entrada.getOperacao()!=2)) {
				int operacao = entrada.getOperacao();
				int cadastro = entrada.getCadastro();
				
				CSIDebug.println("IdentificadorLojasRel :: identificaLojas(entrada) :: entrada => "+
					entrada+", operacao: "+operacao+", cadastro: "+cadastro);
				
				switch (operacao) {
					case 1:
						CSIDebug.println("IdentificadorLojasRel :: identificaLojas(entrada) :: INCLUSAO");
						resultadoIdent = identificaLojasOperInclusao(entrada);
						break;
					
					case 3:
						CSIDebug.println("IdentificadorLojasRel :: identificaLojas(entrada) :: ALTERACAO");
						// false selects the single-entry behaviour: for products the full store
						// merge runs instead of the block shortcut that keeps only the first store
						// of the entry.
						resultadoIdent = identificaLojasOperAlteracao(entrada, false);
						break;
					
					case 5:
						CSIDebug.println("IdentificadorLojasRel :: identificaLojas(entrada) :: INCALT");
						resultadoIdent = identificaLojasOperIncAlt(entrada, false);
						break;
						
					default:
						break;
				}
			}
		}
		catch (ExcecaoEntradaInvalida eei) {
			// Both failures are logged with a stack trace and then rethrown unchanged, so the
			// caller still receives the original exception type and message.
			CSIDebug.println("IdentificadorLojasRel :: identificaLojas(entrada) :: ExcecaoEntradaInvalida");
			eei.printStackTrace();
			throw eei;
		}
		catch (ExcecaoErroCAD eCad) {
			CSIDebug.println("IdentificadorLojasRel :: identificaLojas(entrada) :: ExcecaoErroCAD");
			eCad.printStackTrace();
			throw eCad;
		}
		CSIDebug.println("IdentificadorLojasRel :: identificaLojas(entrada) :: FIM");
		// A null result means no identification ran (null entry, operation 2 or an unlisted code),
		// so the entry passed in is returned instead of calling getEntrada on null.
		return (resultadoIdent != null) ? resultadoIdent.getEntrada() : entrada;
	}
	
	/**
	 * Somente faz a identificacao de lojas se a operacao for exclusao.
	 */
	public EntradaProcessamento identificaLojasExclusao(EntradaProcessamento entrada) throws ExcecaoErroCAD, ExcecaoEntradaInvalida {
		CSIDebug.println("IdentificadorLojas :: identificaLojasExclusao(entrada) :: INICIO");
		// Starting with a result that only wraps the entry lets any entry that is not an exclusion
		// go through untouched.
		ResultadoIdentificacao resultadoIdent = new ResultadoIdentificacao(entrada);
		try {
			// Only operation 2 reaches the exclusion logic; a null entry also keeps the preset
			// result.
			if ((entrada!=null) && (entrada.getOperacao()==2) ) {
				CSIDebug.println("IdentificadorLojas :: identificaLojasExclusao(entrada) :: entrada => "+entrada);
				CSIDebug.println("IdentificadorLojas :: identificaLojasExclusao(entrada) :: vai identificar para operacao de exclusao");
				resultadoIdent = identificaLojasOperExclusao(entrada);
			}
		}
		catch (ExcecaoEntradaInvalida eei) {
			CSIDebug.println("IdentificadorLojas :: identificaLojasExclusao(entrada) :: ExcecaoEntradaInvalida");
			eei.printStackTrace();
			throw eei;
		}
		catch (ExcecaoErroCAD eCad) {
			CSIDebug.println("IdentificadorLojas :: identificaLojasExclusao(entrada) :: ExcecaoErroCAD");
			eCad.printStackTrace();
			throw eCad;
		}
		CSIDebug.println("IdentificadorLojas :: identificaLojasExclusao(entrada) :: FIM");
		return resultadoIdent.getEntrada();
	}
	
	/**
	 * Identifica as lojas para cada entrada do array que nao seja de exclusao e insere
	 * essas lojas no atributo lojasOperacoes de cada entrada.
	 */
	public ResultadoIdentificacao[] identificaLojasBloco(EntradaProcessamento[] bloco)	{
		// Returns an array parallel to bloco, where slot i holds the result for bloco[i]. Null
		// entries and exclusion entries are not processed here, so their slots stay null; a null
		// bloco gives a null return. A failure on one entry is stored in that entry's slot and the
		// loop goes on with the next one.
		CSIDebug.println("IdentificadorLojas :: identificaLojasBloco(entrada) :: INICIO");
		ResultadoIdentificacao[] resultados = null;
		ResultadoIdentificacao resultado = null;
		EntradaProcessamento entrada = null;
		
		if (bloco!=null) {
			resultados = new ResultadoIdentificacao[bloco.length];
			for (int i=0; i<bloco.length; i++) {
				// Only ExcecaoNaoLocal and ExcecaoEntradaInvalida are caught per entry; any other
				// exception leaves the loop and ends the whole call, dropping the results gathered
				// so far.
				try	{
					entrada = bloco[i];
					if ((entrada!=null) && (entrada.getOperacao()!=2)) {
						int operacao = entrada.getOperacao();
						int cadastro = entrada.getCadastro();
						
						CSIDebug.println("IdentificadorLojasRel :: identificaLojasBloco(entrada) :: entrada => "+
							entrada+", operacao: "+operacao+", cadastro: "+cadastro);
						
						switch (operacao) {
							case 1:
								CSIDebug.println("IdentificadorLojas :: identificaLojasBloco(entrada) :: INCLUSAO");
								resultado = identificaLojasOperInclusao(entrada);
								break;
							
							case 3:
								CSIDebug.println("IdentificadorLojas :: identificaLojasBloco(entrada) :: ALTERACAO");
								// true selects the block path for products, where each entry
								// carries a single store and no merge with the stored stores takes
								// place.
								resultado = identificaLojasOperAlteracao(entrada, true);
								break;
							
							case 5:
								CSIDebug.println("IdentificadorLojas :: identificaLojasBloco(entrada) :: INCALT");
								resultado = identificaLojasOperIncAlt(entrada, true);
								break;
								
							default:
								break;
						}
						resultados[i] = resultado;
					}
				}
				catch (ExcecaoNaoLocal e) {
					// ExcecaoNaoLocal is not rethrown: the slot gets a result that wraps the entry
					// and carries the exception taken from getExcecaoOriginal, not the wrapper
					// itself.
					CSIDebug.println("IdentificadorLojas :: identificaLojasBloco(entrada) :: "+
						"guardando excecao (nao conseguiu dar o BeginTransaction)");
					e.printStackTrace();
					resultados[i] = new ResultadoIdentificacao(entrada);
					resultados[i].setExcecaoGerada(e.getExcecaoOriginal());
				}
				catch (ExcecaoEntradaInvalida eei) {
					CSIDebug.println("IdentificadorLojas :: identificaLojasBloco(entrada) :: "+
						"guardando excecao ocorrida durante a identificacao");
					eei.printStackTrace();
					// An invalid entry keeps its own slot with the ExcecaoEntradaInvalida
					// attached, so the other entries of the block are still processed.
					resultados[i] = new ResultadoIdentificacao(entrada);
					resultados[i].setExcecaoGerada(eei);
				}
			}
		}
		
		CSIDebug.println("IdentificadorLojas :: identificaLojasBloco(entrada) :: FIM");
		return resultados;
	}
	
	/**
	 * Identifica as lojas somente das entradas do bloco que possuem a operacao de exclusao.
	 */
	public ResultadoIdentificacao[] identificaLojasBlocoExclusao(EntradaProcessamento[] bloco) {
		// Unlike identificaLojasBloco, every slot gets a result: entries that are not exclusions,
		// null entries included, are wrapped as they are. Failures are recorded per slot in the
		// same way as in the plain block method.
		CSIDebug.println("IdentificadorLojasRel :: identificaLojasBlocoExclusao(entrada) :: INICIO");
		ResultadoIdentificacao[] resultados = null;
		EntradaProcessamento entrada = null;
		if (bloco!=null) {
			resultados = new ResultadoIdentificacao[bloco.length];
			for (int i=0; i<bloco.length; i++) {
				try {
					entrada = bloco[i];
					if ((entrada!=null) && (entrada.getOperacao()==2)) {
						CSIDebug.println("IdentificadorLojasRel :: identificaLojasBlocoExclusao(entrada) :: "+
							"vai fazer identificacao");
						resultados[i] = identificaLojasOperExclusao(entrada);
					}
					else {
						CSIDebug.println("IdentificadorLojasRel :: identificaLojasBlocoExclusao(entrada) :: "+
							"nao eh uma exclusao");
						resultados[i] = new ResultadoIdentificacao(entrada);
					}
				}
				catch (ExcecaoNaoLocal e) {
					CSIDebug.println("IdentificadorLojasRel :: identificaLojasBlocoExclusao(entrada) :: "+
						"guardando excecao (nao conseguiu dar o BeginTransaction)");
					e.printStackTrace();
					resultados[i] = new ResultadoIdentificacao(entrada);
					resultados[i].setExcecaoGerada(e.getExcecaoOriginal());
				}
				catch (ExcecaoEntradaInvalida eei) {
					CSIDebug.println("IdentificadorLojasRel :: identificaLojasBlocoExclusao(entrada) :: "+
						"guardando excecao na identificacao");
					eei.printStackTrace();
					resultados[i] = new ResultadoIdentificacao(entrada);
					resultados[i].setExcecaoGerada(eei);
				}
			}
		}
		CSIDebug.println("IdentificadorLojasRel :: identificaLojasBlocoExclusao(entrada) :: FIM");
		return resultados;
	}
	
	/**
	 * Na inclusao nao ha lojas do banco a combinar; apenas encapsula a entrada
	 * em um ResultadoIdentificacao.
	 */
	private ResultadoIdentificacao identificaLojasOperInclusao(EntradaProcessamento entrada) {
		// No lookup or store merge happens for inclusion. A null entry yields a null result, which
		// identificaLojas then turns back into the entry it received.
		CSIDebug.println("IdentificadorLojas :: identificaLojas(entrada) :: "+
			"identificaLojasOperInclusao (entrada):: INICIO");
		ResultadoIdentificacao resultado = null;
		if (entrada!=null) {
			resultado = new ResultadoIdentificacao(entrada);
		}
		CSIDebug.println("IdentificadorLojas :: identificaLojas(entrada) :: "+
			"identificaLojasOperInclusao (entrada):: FIM");
		return resultado;
	}
	
	/**
	 * Faz a identificacao de lojas quando a operacao for de exclusao.
	 */
	private ResultadoIdentificacao identificaLojasOperExclusao(EntradaProcessamento entrada)
	throws ExcecaoEntradaInvalida, ExcecaoErroCAD {
		// Each branch below loads or checks the stored data, merges store lists with operation 2
		// and puts the merged data into the entry. With operation 2 every store from the first
		// list passed to mergeLojasOperacoes is marked "exclusao", while stores named only by the
		// entry keep their own tipoOperacao. Lookup and validation errors are rewrapped as
		// ExcecaoEntradaInvalida; ExcecaoErroCAD passes through unchanged.
		CSIDebug.println("IdentificadorLojas :: identificaLojas(entrada) "+
		"identificaLojasOperExclusao(entrada):: INICIO");
		
		DadosGerais dados = null;
		ResultadoIdentificacao resultado = null;
		if (entrada!=null) {
			dados = entrada.getDados();	
			int cadastro = entrada.getCadastro();
			// Without lojasOperacoes the record is treated as single-store and the entry is only
			// wrapped; when dados itself is null, the result stays null.
			if ((dados!=null) && (dados.getLojasOperacoes()!=null)) {
				try {
					switch (cadastro) {
						case 5: // usuario
							// The code is taken from the incoming user and used as an integer key
							// to load the stored user. The merge runs against that stored user's
							// stores, and the stored user then replaces the incoming data in the
							// entry.
							CodigoInterno codigoInterno = new CodigoInterno(((DadosUsuario)dados).getCodigoInterno().getCodigo(), "NENHUM");
							DadosUsuario dadosUsuario = (DadosUsuario) FabricaDALEP.getCadastroUsuario().busca(new ChaveInteira(codigoInterno.getCodigo())).getDados();
							DadoOpcaoVetorGeral[] lojasOperacao = mergeLojasOperacoes (dadosUsuario.getLojas(), (DadoOpcaoVetor[])dados.getLojasOperacoes(), 2);
							dadosUsuario.setLojaOperacao (lojasOperacao);
							entrada.setDados (dadosUsuario);
							break;
						case 9: // produto EP
							DadosProdutoEP dadosProdutoEP;
							// A product is found by its nscu code when one is given, otherwise by
							// its external code; both branches then merge and store the result in
							// the same way.
							if (((DadosProdutoEP)dados).getNscu()!=null) {
								CodGeral codGeral = ((DadosProdutoEP)dados).getNscu().getValor();
								dadosProdutoEP = (DadosProdutoEP) FabricaDALEP.getCadastroProduto().busca(codGeral).getDados();
								lojasOperacao = mergeLojasOperacoes (dadosProdutoEP.getLojas(), (DadoOpcaoVetor[])dados.getLojasOperacoes(), 2);
								dadosProdutoEP.setLojaOperacao (lojasOperacao);
								entrada.setDados (dadosProdutoEP);
							}
							else {
								String codExterno = ((DadosProdutoEP)dados).getCodigoExterno().getValor();
								dadosProdutoEP = (DadosProdutoEP) FabricaDALEP.getCadastroProduto().buscaPorCodExterno(codExterno).getDados();
								lojasOperacao = mergeLojasOperacoes (dadosProdutoEP.getLojas(), (DadoOpcaoVetor[])dados.getLojasOperacoes(), 2);
								dadosProdutoEP.setLojaOperacao (lojasOperacao);
								entrada.setDados (dadosProdutoEP);
							}
							break;
						case 13: // planos de pagamento
						case 26:
						case 27:
						case 28:
						case 29:
							// Codes 13 and 26 to 29 all share this path, keyed by the plan code
							// read as an integer; the stored plan replaces the incoming data.
							ChaveInteira chavePlano = new ChaveInteira(((DadosPlanoPagamento)dados).getCodigo().getValor());
							DadosPlanoPagamento dadosPlanoPagamento = (DadosPlanoPagamento) FabricaDALEP.getCadastroPlanosPagamento().busca(chavePlano).getDados();
							lojasOperacao = mergeLojasOperacoes (dadosPlanoPagamento.getLojas(), (DadoOpcaoVetor[])dados.getLojasOperacoes(), 2);
							dadosPlanoPagamento.setLojaOperacao (lojasOperacao);
							entrada.setDados (dadosPlanoPagamento);
							break;
						case 151:
							CSIDebug.println("IdentificaLojas::identificaLojasOperExclusao::CADASTRO_REL_PRODUTO_FORNECEDOR");
							DadosRelProdutoFornecedor dadosRelProdFornec = (DadosRelProdutoFornecedor)dados;
							// Relation registers 151 to 153 are not loaded: consulta only checks
							// that the pair key exists, and a missing pair raises
							// ExcecaoObjetoInexistente, rethrown below as ExcecaoEntradaInvalida.
							// The merge then uses the stores carried by the incoming record
							// itself, which stays the entry's data.
							Chave chave = new ChaveRelProd(dadosRelProdFornec.getCodigoInternoProduto().getValor(), dadosRelProdFornec.getCodFornecedor().getValor());
							if (!FabricaDALEP.getCadastroRelProdutoFornecedor().consulta(chave))
								throw new ExcecaoObjetoInexistente();
							lojasOperacao = mergeLojasOperacoes (dadosRelProdFornec.getLojas(), (DadoOpcaoVetor[])dados.getLojasOperacoes(), 2);
							((DadosRelProdutoFornecedor)dados).setLojaOperacao (lojasOperacao);
							entrada.setDados ((DadosRelProdutoFornecedor)dados);
							break;
						case 152:
							CSIDebug.println("IdentificaLojas::identificaLojasOperAlteracao::CADASTRO_REL_PRODUTO_REFERENCIA");
							DadosRelProdutoReferencia dadosRelProdRef = (DadosRelProdutoReferencia)dados;
							chave = new ChaveRelProd(dadosRelProdRef.getCodigoInternoProduto().getValor(), dadosRelProdRef.getIdfReferencia().getValor());
							if (!FabricaDALEP.getCadastroRelProdutoReferencia().consulta(chave))
								throw new ExcecaoObjetoInexistente();
							lojasOperacao = mergeLojasOperacoes (dadosRelProdRef.getLojas(), (DadoOpcaoVetor[])dados.getLojasOperacoes(), 2);
							dadosRelProdRef.setLojaOperacao (lojasOperacao);
							entrada.setDados (dadosRelProdRef);
							break;
						case 153:
							CSIDebug.println("IdentificaLojas::identificaLojasOperExclusao::CADASTRO_REL_PRODUTO_AGRUPAMENTO");
							DadosRelProdutoAgrupamento dadosRelProdAgrup = (DadosRelProdutoAgrupamento)dados;
							chave = new ChaveRelProd(dadosRelProdAgrup.getCodigoInternoProduto().getValor(), dadosRelProdAgrup.getCodAgrupamento().getValor());
							if (!FabricaDALEP.getCadastroRelProdutoAgrupamento().consulta(chave))
								throw new ExcecaoObjetoInexistente();
							lojasOperacao = mergeLojasOperacoes (dadosRelProdAgrup.getLojas(), (DadoOpcaoVetor[])dados.getLojasOperacoes(), 2);
							dadosRelProdAgrup.setLojaOperacao (lojasOperacao);
							entrada.setDados (dadosRelProdAgrup);
							break;
						case 154:
							CSIDebug.println("IdentificaLojas::identificaLojasOperExclusao::CADASTRO_MULTIPLO_EAN_POR_LOJA");
							DadosMultiploEANPorLoja dadosMultEANLoja = (DadosMultiploEANPorLoja)dados;
							// The key pairs the product EAN, rebuilt as a CodAutomacao, with the
							// store code from the incoming record; as for the other relations,
							// only existence is checked.
							CodAutomacao codAutomacao = new CodAutomacao(dadosMultEANLoja.getCodEANProd().getCodigo());
							String codLoja = dadosMultEANLoja.getCodLoja().getValor();
							chave = new ChaveRelProdCodAutomacao(codAutomacao, codLoja);
							if (!FabricaDALEP.getCadastroMultiploEANPorLoja().consulta(chave))
								throw new ExcecaoObjetoInexistente();
							lojasOperacao = mergeLojasOperacoes(dadosMultEANLoja.getLojas(), (DadoOpcaoVetor[])dados.getLojasOperacoes(), 2);
							dadosMultEANLoja.setLojaOperacao (lojasOperacao);
							entrada.setDados (dadosMultEANLoja);
							break;
						case 155:
							CSIDebug.println("IdentificaLojas::identificaLojasOperExclusao::CADASTRO_EVENTO_RECEBIMENTO");
							DadosEventoRecebimento dadosEvReceb = (DadosEventoRecebimento)dados;
							ChaveInteira chaveInteira = new ChaveInteira(dadosEvReceb.getCodigoManual().getValor());
							Periodo validade = null;
							
							// The validity period is optional; when the wrapper or its value is
							// missing, busca receives null as the period.
							DadoPeriodo dValidade = dadosEvReceb.getValidade();
							if (dValidade!=null && dValidade.getValor()!=null)
								validade = dValidade.getValor();
							// The stored event, found by manual code and validity, supplies the
							// stores that the entry's stores are merged against, and it becomes
							// the entry's data.
							DadosEventoRecebimento dadosEvento = (DadosEventoRecebimento) FabricaDALEP.getCadastroEventoRecebimento().busca(chaveInteira, validade).getDados();
							lojasOperacao = mergeLojasOperacoes (dadosEvento.getLojas(), (DadoOpcaoVetor[])dadosEvReceb.getLojasOperacoes(), 2);
							dadosEvento.setLojaOperacao (lojasOperacao);
							entrada.setDados (dadosEvento);
							break;
						default:
							break;
					}
					// Unlisted register codes reach this point unchanged and are still wrapped as
					// a successful result.
					resultado = new ResultadoIdentificacao(entrada);
				}
				catch (ExcecaoDadoInvalido e) {
					// All four lookup and validation failures become ExcecaoEntradaInvalida with
					// the cause kept, which the block methods then record in the entry's slot.
					throw new ExcecaoEntradaInvalida (e);
				}
				catch (ExcecaoCodigoInvalido e) {
					throw new ExcecaoEntradaInvalida (e);
				}
				catch (ExcecaoTipoCalculoInvalido e) {
					throw new ExcecaoEntradaInvalida (e);
				}
				catch (ExcecaoObjetoInexistente e) {
					throw new ExcecaoEntradaInvalida (e);
				}
			}
			else if (dados!=null) {
				CSIDebug.println( "IdentificadorLojas :: identificaLojas(entrada) "+
							"Operacoes veio null, nao eh multiLoja");
				resultado = new ResultadoIdentificacao(entrada);
			}
		}
		else {
			CSIDebug.println( "IdentificadorLojas :: identificaLojas(entrada) "+
						"identificaLojasOperExclusao(entrada):: Entrada é NULL");
		}
		CSIDebug.println("IdentificadorLojas :: identificaLojas(entrada) "+
						"identificaLojasOperExclusao(entrada):: FIM");
		return resultado;
	}
	
	/**
	 * Faz a identificacao de lojas quando a operacao for de alteracao.
	 */
	private ResultadoIdentificacao identificaLojasOperAlteracao(EntradaProcessamento entrada, boolean bloco) 
	throws ExcecaoEntradaInvalida, ExcecaoErroCAD {
		// Same flow as the exclusion method, but merging with operation 3, so matched and
		// stored-only stores are marked "alteracao". For products and payment plans the
		// one-to-many lists from the entry are also copied onto the stored record, which then
		// replaces the entry's data.
		CSIDebug.println("IdentificadorLojas :: identificaLojas(entrada) "+
				"identificaLojasOperAlteracao(entrada):: INICIO");
		DadosGerais dados = null;
		ResultadoIdentificacao resultado = null;
		if (entrada!=null) {
			dados = entrada.getDados();	
			int cadastro = entrada.getCadastro();
			CSIDebug.println("IdentificadorLojas :: identificaLojas(entrada) "+
						"identificaLojasOperAlteracao(entrada):: Entrada na eh null");
			
			// A missing lojasOperacoes only wraps the entry; here a null dados is wrapped as well,
			// instead of giving a null result as on exclusion.
			if ((dados!=null) && (dados.getLojasOperacoes()!=null)) {
				CSIDebug.println("IdentificadorLojas :: identificaLojas(entrada) "+
							"identificaLojasOperAlteracao(entrada):: Faz o merge de lojas");
				try	{
					switch (cadastro) {
						case 5: // usuario
							CodigoInterno codigoInterno = new CodigoInterno(((DadosUsuario)dados).getCodigoInterno().getCodigo(), "NENHUM");
							
							DadosUsuario dadosUsuario = (DadosUsuario) FabricaDALEP.getCadastroUsuario().busca(new ChaveInteira(codigoInterno.getCodigo())).getDados();
							DadoOpcaoVetorGeral[] lojasOperacao = mergeLojasOperacoes (dadosUsuario.getLojas(), (DadoOpcaoVetor[])dados.getLojasOperacoes(), 3);
							dadosUsuario.setLojaOperacao (lojasOperacao);
							entrada.setDados (dadosUsuario);
							break;
						case 9: // produto EP
							CodGeral codGeral = null;
							// codGeral is built only when the whole nscu chain is present;
							// otherwise null is handed to busca as the code.
							if ((dados instanceof DadosProdutoEP) &&
								(((DadosProdutoEP)dados).getNscu()!=null) && (((DadosProdutoEP)dados).getNscu().getValor()!=null)
								&& (((DadosProdutoEP)dados).getNscu().getValor().getCodigo() != null)) {
								codGeral = new CodGeral((((DadosProdutoEP)dados).getNscu().getValor().getCodigo()));
							}					
							DadosProdutoEP dadosProdutoEP = (DadosProdutoEP) FabricaDALEP.getCadastroProduto().busca(codGeral).getDados();
							
							// multi-lojas
							if (!bloco) {
								// Single-entry path: the product's stores are merged in full, like
								// the other registers.
								lojasOperacao = mergeLojasOperacoes(dadosProdutoEP.getLojas(), (DadoOpcaoVetor[]) dados.getLojasOperacoes(), 3);
								dadosProdutoEP.setLojaOperacao(lojasOperacao);
							}
							else {
								// Como esta' indo separado um bloco por item (operacao), cada bloco vai vir com uma operacao 
								// para uma loja. Entao como os itens do bloco estao sendo personalizados para cada loja que sera 
								// atualizada, e nao tem loja nenhuma do banco nesse atributo lojasOperacoes, nao vai precisar fazer 
								// mergeLojasOperacoes, basta pegar o unico elemento que tem nesse atributo, atualizar o tipoOperacao 
								// para alteracao (so garantindo), e atualizar o atributo lojasOperacoes do produto com essa loja:
								if ((dados.getLojasOperacoes() != null) && (dados.getLojasOperacoes().length > 0)) {
									// Only the first element is read, so further elements of
									// lojasOperacoes are ignored; if that element is null,
									// setLojaOperacao is not called at all.
									DadoOpcaoVetor dado = (DadoOpcaoVetor)(((DadoOpcaoVetor[])dados.getLojasOperacoes())[0]);
									if (dado != null) {
										dado.setTipoOperacao("alteracao");
										lojasOperacao = new DadoOpcaoVetor[1];
										lojasOperacao[0] = dado;
										dadosProdutoEP.setLojaOperacao(lojasOperacao);
									}
								}
							}
							
							// faz o merge dos dados produto 1-N e insere em dadosProdutoEP
							mergeProdutoRelacao1paraN((DadosProdutoEP) dados, dadosProdutoEP);
							
							// The stored product, holding the new stores and one-to-many lists,
							// replaces the incoming data; other incoming fields are not carried
							// over by this method.
							entrada.setDados(dadosProdutoEP);
							break;
						case 13: // planos de pagamento
						case 26:
						case 27:
						case 28:
						case 29:
							ChaveInteira chavePlano = new ChaveInteira(((DadosPlanoPagamento)dados).getCodigo().getValor());
							DadosPlanoPagamento dadosPlanoPagamento = (DadosPlanoPagamento) FabricaDALEP.getCadastroPlanosPagamento().busca(chavePlano).getDados();
							lojasOperacao = mergeLojasOperacoes(dadosPlanoPagamento.getLojas(), (DadoOpcaoVetor[]) dados.getLojasOperacoes(), 3);
							dadosPlanoPagamento.setLojaOperacao(lojasOperacao);
							
							// faz o merge dos dados plano 1-N e insere em dadosPlanoPagamento
							mergePlanoPagamentoRelacao1paraN((DadosPlanoPagamento)dados, dadosPlanoPagamento);
							
							// setDados runs after both merges, so the entry receives the stored
							// plan with its stores and one-to-many lists already updated.
							entrada.setDados (dadosPlanoPagamento);
							break;
						case 151:
							CSIDebug.println("IdentificaLojas::identificaLojasOperAlteracao::CADASTRO_REL_PRODUTO_FORNECEDOR");
							DadosRelProdutoFornecedor dadosRelProdFornec = (DadosRelProdutoFornecedor)dados;
							// As on exclusion, relation pairs are only checked for existence, and
							// the incoming record, with its merged stores, stays the entry's data.
							Chave chave = new ChaveRelProd(dadosRelProdFornec.getCodigoInternoProduto().getValor(), dadosRelProdFornec.getCodFornecedor().getValor());
							if (!FabricaDALEP.getCadastroRelProdutoFornecedor().consulta(chave))
								throw new ExcecaoObjetoInexistente();
							lojasOperacao = mergeLojasOperacoes (dadosRelProdFornec.getLojas(), (DadoOpcaoVetor[])dados.getLojasOperacoes(), 3);
							dadosRelProdFornec.setLojaOperacao (lojasOperacao);
							entrada.setDados (dadosRelProdFornec);
							break;
						case 152:
							CSIDebug.println("IdentificaLojas::identificaLojasOperAlteracao::CADASTRO_REL_PRODUTO_REFERENCIA");
							DadosRelProdutoReferencia dadosRelProdRef = (DadosRelProdutoReferencia)dados;
							chave = new ChaveRelProd(dadosRelProdRef.getCodigoInternoProduto().getValor(), dadosRelProdRef.getIdfReferencia().getValor());
							if (!FabricaDALEP.getCadastroRelProdutoReferencia().consulta(chave))
								throw new ExcecaoObjetoInexistente();
							lojasOperacao = mergeLojasOperacoes (dadosRelProdRef.getLojas(), (DadoOpcaoVetor[])dados.getLojasOperacoes(), 3);
							dadosRelProdRef.setLojaOperacao (lojasOperacao);
							entrada.setDados (dadosRelProdRef);
							break;
						case 153:
							CSIDebug.println("IdentificaLojas::identificaLojasOperAlteracao::CADASTRO_REL_PRODUTO_AGRUPAMENTO");
							DadosRelProdutoAgrupamento dadosRelProdAgrup = (DadosRelProdutoAgrupamento)dados;
							chave = new ChaveRelProd(dadosRelProdAgrup.getCodigoInternoProduto().getValor(), dadosRelProdAgrup.getCodAgrupamento().getValor());
							if (!FabricaDALEP.getCadastroRelProdutoAgrupamento().consulta(chave))
								throw new ExcecaoObjetoInexistente();
							lojasOperacao = mergeLojasOperacoes (dadosRelProdAgrup.getLojas(), (DadoOpcaoVetor[])dados.getLojasOperacoes(), 3);
							dadosRelProdAgrup.setLojaOperacao (lojasOperacao);
							entrada.setDados (dadosRelProdAgrup);
							break;
						case 154:
							CSIDebug.println("IdentificaLojas::identificaLojasOperAlteracao::CADASTRO_MULTIPLO_EAN_POR_LOJA");
							DadosMultiploEANPorLoja dadosMultEANLoja = (DadosMultiploEANPorLoja)dados;
							CodAutomacao codAutomacao = new CodAutomacao(dadosMultEANLoja.getCodEANProd().getCodigo());
							String codLoja = dadosMultEANLoja.getCodLoja().getValor();
							chave = new ChaveRelProdCodAutomacao(codAutomacao, codLoja);
							if (!FabricaDALEP.getCadastroMultiploEANPorLoja().consulta(chave))
								throw new ExcecaoObjetoInexistente();
							lojasOperacao = mergeLojasOperacoes(dadosMultEANLoja.getLojas(), (DadoOpcaoVetor[])dados.getLojasOperacoes(), 3);
							dadosMultEANLoja.setLojaOperacao (lojasOperacao);
							entrada.setDados (dadosMultEANLoja);
							break;
						case 155:
							CSIDebug.println("IdentificaLojas::identificaLojasOperAlteracao::CADASTRO_EVENTO_RECEBIMENTO");
							DadosEventoRecebimento dadosEvReceb = (DadosEventoRecebimento)dados;
							
							chave = new ChaveInteira(dadosEvReceb.getCodigoManual().getValor());
							Periodo validade = null;						
							DadoPeriodo dValidade = dadosEvReceb.getValidade();
							if (dValidade != null && dValidade.getValor()!=null)
								validade = dValidade.getValor();
							// The key was built as a ChaveInteira just above, so the cast back
							// holds; the lookup result is kept before its data is taken.
							EventoRecebimentoExtensivel evRec = FabricaDALEP.getCadastroEventoRecebimento().busca((ChaveInteira)chave, validade);
							DadosEventoRecebimento dadosEvento = (DadosEventoRecebimento) evRec.getDados();
							
							lojasOperacao = mergeLojasOperacoes (dadosEvento.getLojas(), (DadoOpcaoVetor[])dados.getLojasOperacoes(), 3);
							dadosEvento.setLojaOperacao (lojasOperacao);
							entrada.setDados (dadosEvento);
							break;
						default:
							break;
					}
					resultado = new ResultadoIdentificacao(entrada);
				}
				catch (ExcecaoDadoInvalido e) {
					throw new ExcecaoEntradaInvalida (e);
				}
				catch (ExcecaoCodigoInvalido e) {
					throw new ExcecaoEntradaInvalida (e);
				}
				catch (ExcecaoTipoCalculoInvalido e) {
					throw new ExcecaoEntradaInvalida (e);
				}
				catch (ExcecaoObjetoInexistente e) {
					throw new ExcecaoEntradaInvalida (e);
				}
				catch (ExcecaoDigitoInvalido e) {
					// ExcecaoDigitoInvalido is caught only in this method; its trace is printed
					// before it is wrapped like the other failures.
					e.printStackTrace();
					throw new ExcecaoEntradaInvalida (e);
				}
			}
			else {
				CSIDebug.println( "IdentificadorLojas :: identificaLojas(entrada) "+
							"Operacoes veio null, nao eh multiLoja");
				resultado = new ResultadoIdentificacao(entrada);
			}
		}
		else {
			// A null entry gives a null result.
			CSIDebug.println( "IdentificadorLojas :: identificaLojas(entrada) "+
						"identificaLojasOperAlteracao(entrada):: Entrada é NULL");
		}
		CSIDebug.println("IdentificadorLojas :: identificaLojas(entrada) "+
					"identificaLojasOperAlteracao(entrada):: FIM");
		
		return resultado;
	}
	
	/**
	 * Faz a identificacao de lojas quando a operacao for inclusao/alteracao.
	 * Se o registro nao existir no banco, a entrada segue sem merge de lojas.
	 */
	private ResultadoIdentificacao identificaLojasOperIncAlt(EntradaProcessamento entrada, boolean bloco) 
	throws ExcecaoEntradaInvalida, ExcecaoErroCAD {
		// Like the alteration path, merging with operation 3, but a record that is not stored is
		// not an error: ExcecaoObjetoInexistente is swallowed and the entry goes on with its own
		// data. That works because each branch calls setDados only after its lookup or existence
		// check has succeeded.
		CSIDebug.println("IdentificadorLojas :: identificaLojas(entrada) "+
			"identificaLojasOperIncAlt(entrada):: INICIO");
		
		DadosGerais dados = null;
		ResultadoIdentificacao resultado = null;
		
		if (entrada!=null) {
			dados = entrada.getDados();
			int cadastro = entrada.getCadastro();
			CSIDebug.println("IdentificadorLojas :: identificaLojas(entrada) "+
						"identificaLojasOperIncAlt(entrada):: Entrada na eh null");
			
			if ((dados!=null) && (dados.getLojasOperacoes()!=null)) {
				CSIDebug.println("IdentificadorLojas :: identificaLojas(entrada) "+
							"identificaLojasOperIncAlt(entrada):: Faz o merge de lojas");
				try	{
					switch (cadastro) {
						case 5: // usuario
							// Busca o usuario do banco pelo codigoInterno, se informado; senao, 
							// se for um DadosUsuarioFuncionario, busca pelo loginUsuario.
							DadosUsuario dadosUsuario = null;
							if(((DadosUsuario)dados).getCodigoInterno() != null){
								Chave chaveUsuario = new ChaveInteira(((DadosUsuario)dados).getCodigoInterno().getCodigo());
								dadosUsuario = (DadosUsuario) (FabricaDALEP.getCadastroUsuario().busca(chaveUsuario).getDados());
							}
							else if ((dados instanceof DadosUsuarioFuncionario) &&
									 ((DadosUsuarioFuncionario)dados).getLoginUsuario() != null &&
									 ((DadosUsuarioFuncionario)dados).getLoginUsuario().getValor() != null){
								String chaveUsuario = ((DadosUsuarioFuncionario)dados).getLoginUsuario().getValor();
								dadosUsuario = (DadosUsuario) (FabricaDALEP.getCadastroUsuario().buscaPorLogin(chaveUsuario).getDados());
							}
							DadoOpcaoVetorGeral[] lojasOperacao = mergeLojasOperacoes (dadosUsuario.getLojas(), (DadoOpcaoVetor[])dados.getLojasOperacoes(), 3);
							dadosUsuario.setLojaOperacao (lojasOperacao);
							entrada.setDados (dadosUsuario);
							break;
						case 9: // produto EP
							CodGeral codGeral = ((DadosProdutoEP)dados).getNscu().getValor();
							DadosProdutoEP dadosProdutoEP = (DadosProdutoEP) FabricaDALEP.getCadastroProduto().busca(codGeral).getDados();
							
							// multi-lojas
							if (!bloco) {
								lojasOperacao = mergeLojasOperacoes (dadosProdutoEP.getLojas(), (DadoOpcaoVetor[])dados.getLojasOperacoes(), 3);
								dadosProdutoEP.setLojaOperacao (lojasOperacao);
							}
							else {
								// Como esta' indo separado um bloco por item (operacao), cada bloco vai vir com uma operacao 
								// para uma loja. Entao como os itens do bloco estao sendo personalizados para cada loja que sera 
								// atualizada, e nao tem loja nenhuma do banco nesse atributo lojasOperacoes, nao vai precisar fazer 
								// mergeLojasOperacoes, basta pegar o unico elemento que tem nesse atributo, atualizar o tipoOperacao 
								// para alteracao (so garantindo), e atualizar o atributo lojasOperacoes do produto com essa loja:
								if ((dados.getLojasOperacoes() != null) && (dados.getLojasOperacoes().length > 0)) {
									DadoOpcaoVetor dado = (DadoOpcaoVetor)(((DadoOpcaoVetor[])dados.getLojasOperacoes())[0]);
									if (dado != null) {
										// The first store is set to "alteracao" even on this
										// combined path, since reaching this line means busca
										// found a stored product.
										dado.setTipoOperacao("alteracao");
										lojasOperacao = new DadoOpcaoVetor[1];
										lojasOperacao[0] = dado;
										dadosProdutoEP.setLojaOperacao(lojasOperacao);
									}
								}
							}
							
							// faz o merge dos dados produto 1-N e insere em dadosProdutoEP
							mergeProdutoRelacao1paraN((DadosProdutoEP) dados, dadosProdutoEP);
							
							entrada.setDados(dadosProdutoEP);
							break;
						case 13: // planos de pagamento
						case 26:
						case 27:
						case 28:
						case 29:
							ChaveInteira chavePlano = new ChaveInteira(((DadosPlanoPagamento)dados).getCodigo().getValor());
							DadosPlanoPagamento dadosPlanoPagamento = (DadosPlanoPagamento) FabricaDALEP.getCadastroPlanosPagamento().busca(chavePlano).getDados();
							lojasOperacao = mergeLojasOperacoes(dadosPlanoPagamento.getLojas(), (DadoOpcaoVetor[]) dados.getLojasOperacoes(), 3);
							dadosPlanoPagamento.setLojaOperacao(lojasOperacao);
							
							// faz o merge dos dados plano 1-N e insere em dadosPlanoPagamento
							mergePlanoPagamentoRelacao1paraN((DadosPlanoPagamento)dados, dadosPlanoPagamento);
							
							entrada.setDados (dadosPlanoPagamento);
							break;
						case 151:
							CSIDebug.println("IdentificaLojas::identificaLojasOperIncAlt::CADASTRO_REL_PRODUTO_FORNECEDOR");
							DadosRelProdutoFornecedor dadosRelProdFornec = (DadosRelProdutoFornecedor)dados;
							Chave chave = new ChaveRelProd(dadosRelProdFornec.getCodigoInternoProduto().getValor(), dadosRelProdFornec.getCodFornecedor().getValor());
							// For relation pairs a false consulta throws ExcecaoObjetoInexistente,
							// which on this path is caught below and turns into a plain wrapped
							// entry rather than an error.
							if (!FabricaDALEP.getCadastroRelProdutoFornecedor().consulta(chave))
								throw new ExcecaoObjetoInexistente();
							lojasOperacao = mergeLojasOperacoes (dadosRelProdFornec.getLojas(), (DadoOpcaoVetor[])dados.getLojasOperacoes(), 3);
							dadosRelProdFornec.setLojaOperacao (lojasOperacao);
							entrada.setDados (dadosRelProdFornec);
							break;
						case 152:
							CSIDebug.println("IdentificaLojas::identificaLojasOperIncAlt::CADASTRO_REL_PRODUTO_REFERENCIA");
							DadosRelProdutoReferencia dadosRelProdRef = (DadosRelProdutoReferencia)dados;
							chave = new ChaveRelProd(dadosRelProdRef.getCodigoInternoProduto().getValor(), dadosRelProdRef.getIdfReferencia().getValor());
							if (!FabricaDALEP.getCadastroRelProdutoReferencia().consulta(chave))
								throw new ExcecaoObjetoInexistente();
							lojasOperacao = mergeLojasOperacoes (dadosRelProdRef.getLojas(), (DadoOpcaoVetor[])dados.getLojasOperacoes(), 3);
							dadosRelProdRef.setLojaOperacao (lojasOperacao);
							entrada.setDados (dadosRelProdRef);
							break;
						case 153:
							CSIDebug.println("IdentificaLojas::identificaLojasOperIncAlt::CADASTRO_REL_PRODUTO_AGRUPAMENTO");
							DadosRelProdutoAgrupamento dadosRelProdAgrup = (DadosRelProdutoAgrupamento)dados;
							chave = new ChaveRelProd(dadosRelProdAgrup.getCodigoInternoProduto().getValor(), dadosRelProdAgrup.getCodAgrupamento().getValor());
							if (!FabricaDALEP.getCadastroRelProdutoAgrupamento().consulta(chave))
								throw new ExcecaoObjetoInexistente();
							lojasOperacao = mergeLojasOperacoes (dadosRelProdAgrup.getLojas(), (DadoOpcaoVetor[])dados.getLojasOperacoes(), 3);
							dadosRelProdAgrup.setLojaOperacao (lojasOperacao);
							entrada.setDados (dadosRelProdAgrup);
							break;
						case 154:
							CSIDebug.println("IdentificaLojas::identificaLojasOperIncAlt::CADASTRO_MULTIPLO_EAN_POR_LOJA");
							DadosMultiploEANPorLoja dadosMultEANLoja = (DadosMultiploEANPorLoja)dados;
							CodAutomacao codAutomacao = new CodAutomacao(dadosMultEANLoja.getCodEANProd().getCodigo());
							String codLoja = dadosMultEANLoja.getCodLoja().getValor();
							chave = new ChaveRelProdCodAutomacao(codAutomacao, codLoja);
							if (!FabricaDALEP.getCadastroMultiploEANPorLoja().consulta(chave))
								throw new ExcecaoObjetoInexistente();
							lojasOperacao = mergeLojasOperacoes(dadosMultEANLoja.getLojas(), (DadoOpcaoVetor[])dados.getLojasOperacoes(), 3);
							dadosMultEANLoja.setLojaOperacao (lojasOperacao);
							entrada.setDados (dadosMultEANLoja);
							break;
						case 155:
							CSIDebug.println("IdentificaLojas::identificaLojasOperIncAlt::CADASTRO_EVENTO_RECEBIMENTO");
							DadosEventoRecebimento dadosEvReceb = (DadosEventoRecebimento)dados;
							ChaveInteira chaveInteira = new ChaveInteira(dadosEvReceb.getCodigoManual().getValor());
							Periodo validade = null;
							DadoPeriodo dValidade = dadosEvReceb.getValidade();
							if (dValidade!=null && dValidade.getValor()!=null)
								validade = dValidade.getValor();
							DadosEventoRecebimento dadosEvento = (DadosEventoRecebimento) FabricaDALEP.getCadastroEventoRecebimento().busca(chaveInteira, validade).getDados();
							lojasOperacao = mergeLojasOperacoes (dadosEvReceb.getLojas(), (DadoOpcaoVetor[])dadosEvReceb.getLojasOperacoes(), 3);
							dadosEvento.setLojaOperacao (lojasOperacao);
							entrada.setDados (dadosEvento);
							break;
						default:
							break;
					}
					
					resultado = new ResultadoIdentificacao(entrada);
				}
				catch (ExcecaoDadoInvalido e) {
					// Data and code errors still fail the entry; ExcecaoTipoCalculoInvalido and
					// ExcecaoDigitoInvalido have no handler in this method.
					throw new ExcecaoEntradaInvalida (e);
				}
				catch (ExcecaoCodigoInvalido e)	{
					throw new ExcecaoEntradaInvalida (e);
				}
				catch (ExcecaoObjetoInexistente e) {
					// No stored record: the entry is wrapped with its incoming data and no store
					// merge.
					resultado = new ResultadoIdentificacao(entrada);
				}
			}
			else {
				CSIDebug.println( "IdentificadorLojas :: identificaLojasOperIncAlt(entrada) "+
							"Operacoes veio null, nao eh multiLoja");
				// Entries without lojasOperacoes, or with null dados, pass through wrapped.
				resultado = new ResultadoIdentificacao(entrada);
			}
		}
		else {
			CSIDebug.println( "IdentificadorLojas :: identificaLojas(entrada) "+
						"identificaLojasOperIncAlt(entrada):: Entrada é NULL");
		}
		CSIDebug.println("IdentificadorLojas :: identificaLojas(entrada) "+
					"identificaLojasOperIncAlt(entrada):: FIM");
		
		return resultado;
	}
	
	/**
	 * Faz merge de DadoOpcaoVetor do Banco e da entrada passada como parametro.
	 * A lojasBanco eh para ser de DadosGerais.
	 * Operacao: 1 = inclusao, 2 = exclusao, demais = alteracao.
	 */
	private DadoOpcaoVetorGeral[] mergeLojasOperacoes
	(DadoVetor lojasBanco, DadoOpcaoVetor[] dadoEntrada, int operacao) {
		// Builds the result in two passes: first every store in lojasBanco, in its stored order,
		// then each entry store whose code is not yet present. A stored store whose code appears
		// in dadoEntrada is added as the stored object with its tipoOperacao overwritten by the
		// operation, so the entry's own type for that store is dropped. An unmatched stored store
		// is added as a new DadoOpcaoVetor carrying the operation's type.
		Enumeration lojas;
		
		DadoOpcaoVetor dadoOpVetorEntrada = null;
		DadoOpcaoVetor dadoOpVetor = null;
		String codLoja = null;
		
		// When lojasBanco is null or empty, or dadoEntrada is null, this input array is returned
		// as is and no type is changed.
		DadoOpcaoVetorGeral[] retorno = dadoEntrada;
		ArrayList novasLojas = new ArrayList();
		boolean estaNoArray = false;
		
		if ((lojasBanco!=null) && (lojasBanco.getValor()!=null) && !lojasBanco.getValor().isEmpty()) {
			if (dadoEntrada != null) { 
				lojas = (lojasBanco.getValor()).elements();
				while (lojas.hasMoreElements()) {
					estaNoArray = false;
					// The cast assumes the stored vector holds DadoOpcaoVetor elements.
					dadoOpVetor = (DadoOpcaoVetor)lojas.nextElement();
					codLoja = dadoOpVetor.getCodigo();
					CSIDebug.println("IdentificaLojas::mergeLojasOperacoes:: CODIGO DA LOJA:: "+codLoja+
							" DADOENTRADA.SIZE :: "+dadoEntrada.length);
					for (int i=0; i<dadoEntrada.length; i++) {
						dadoOpVetorEntrada = (DadoOpcaoVetor)dadoEntrada[i];
						CSIDebug.println("IdentificaLojas::mergeLojasOperacoes:: CODIGO DE DADOOPVETORENTRADA:: "+
								dadoOpVetorEntrada.getCodigo()+" TIPO OP = "+dadoOpVetorEntrada.getTipoOperacao());
						// Stores are matched only by code, compared with equals; the first match
						// ends the scan.
						if ((dadoOpVetorEntrada != null) && (dadoOpVetorEntrada.getCodigo().equals(codLoja))) {
							estaNoArray = true;
							break;
						}
					}
					if (!estaNoArray) {
						// Stored-only stores get the operation's type, so operation 2 marks every
						// stored store for removal and operation 3 marks every one for alteration.
						dadoOpVetorEntrada = new DadoOpcaoVetor();
						dadoOpVetorEntrada.setCodigo(codLoja);
						switch(operacao) {
							case 1: dadoOpVetorEntrada.setTipoOperacao("inclusao");
							CSIDebug.println("IdentificaLojas::mergeLojasOperacoes:: Codigo : "+codLoja+
							" nao esta no array de lojasOperacao, inclui com operacao (INCLUSAO)");
							break;
							case 2: dadoOpVetorEntrada.setTipoOperacao("exclusao");
							CSIDebug.println("IdentificaLojas::mergeLojasOperacoes:: Codigo : "+codLoja+
							" nao esta no array de lojasOperacao, inclui com operacao (EXCLUSAO)");
							break;
							default:
							dadoOpVetorEntrada.setTipoOperacao("alteracao");
							CSIDebug.println("IdentificaLojas::mergeLojasOperacoes:: Codigo : "+codLoja+
							" nao esta no array de lojasOperacao, inclui com operacao (ALTERACAO)");
						}
						novasLojas.add(dadoOpVetorEntrada);
					}
					else {
						switch(operacao) {
							case 1: dadoOpVetor.setTipoOperacao("inclusao");
							CSIDebug.println("IdentificaLojas::mergeLojasOperacoes:: Codigo : "+codLoja+
							" esta no array de lojasOperacao, altera operacao (INCLUSAO)");
							break;
							case 2: dadoOpVetor.setTipoOperacao("exclusao");
							CSIDebug.println("IdentificaLojas::mergeLojasOperacoes:: Codigo : "+codLoja+
							" esta no array de lojasOperacao, altera operacao (EXCLUSAO)");
							break;
							default:
							dadoOpVetor.setTipoOperacao("alteracao");
							CSIDebug.println("IdentificaLojas::mergeLojasOperacoes:: Codigo : "+codLoja+
							" esta no array de lojasOperacao, altera operacao (ALTERACAO)");
						}
						novasLojas.add(dadoOpVetor);
					}
				}
				CSIDebug.println("IdentificaLojas::mergeLojasOperacoes:: vou varrer o array do dadoEntrada pra fazer o merge");
				CSIDebug.println("IdentificaLojas::mergeLojasOperacoes:: tamanho de novasLojas antes do loop = "+novasLojas.size());
				// Second pass: entry stores whose code is not yet in novasLojas are appended as
				// given, keeping their own tipoOperacao. Example with operation 3, stored stores A
				// and B, and entry stores B and C marked "inclusao": the first pass yields A (new,
				// "alteracao") and B (stored object, "alteracao"), this pass appends C still
				// marked "inclusao", and the result is A, B, C.
				for (int i=0; i<dadoEntrada.length; i++) {
					DadoOpcaoVetor dovg = (DadoOpcaoVetor) dadoEntrada[i];
					Iterator iterator = novasLojas.iterator();
					
					boolean encontrou = false;
					
					CSIDebug.println("IdentificaLojas::mergeLojasOperacoes:: DADOENTRADA: CODIGO DA LOJA :: "+codLoja);
					while (iterator.hasNext() && !encontrou) {
						DadoOpcaoVetor dovg2 = (DadoOpcaoVetor)iterator.next();
						CSIDebug.println("IdentificaLojas::mergeLojasOperacoes:: DADOLOJA: CODIGO DA LOJA :: "+dovg2.getCodigo());
						if (dovg2.getCodigo().equals(dovg.getCodigo())) {
							encontrou = true;
						}
					}
					
					// A code repeated in dadoEntrada is appended once, since its first copy is
					// then found in novasLojas.
					if (!encontrou) {
						CSIDebug.println("IdentificaLojas::mergeLojasOperacoes:: nao encontrou dadoEntrada em dadoLoja, vai incluir");
						novasLojas.add(dadoEntrada[i]);
						CSIDebug.println("IdentificaLojas::mergeLojasOperacoes:: novo tamanho de novasLojas = "+novasLojas.size());
					}
				}
				// The list is copied into an array of exactly its size: the stored stores plus the
				// entry stores with new codes, three in the example above.
				retorno = new DadoOpcaoVetorGeral[novasLojas.size()];
				for (int i=0; i<retorno.length; i++) {
					retorno[i] = (DadoOpcaoVetor) novasLojas.get(i);
				}
				CSIDebug.println("IdentificaLojas::mergeLojasOperacoes:: tamanho do retorno depois da troca = "+retorno.length);
			}
		}
		return retorno;
	}	
	
	/**
	 * Copia para dadosBanco as relacoes 1-N de PlanoPagamento informadas em dados
	 * (formas de recebimento, parcelas e faixas), quando nao forem nulas.
	 */
	private void mergePlanoPagamentoRelacao1paraN(DadosPlanoPagamento dados, DadosPlanoPagamento dadosBanco) {
		// Only lists present in the entry replace the stored ones; a null wrapper or null value
		// leaves the stored list as loaded. dadosBanco is cast to the same subtype as dados, so
		// both must be of that subtype; a null argument makes this a no-op.
		if (dados != null && dadosBanco != null) {
			// relacao 1-N -> planoRecebimento x tipoRecebimento
			if (dados instanceof DadosPlanoAVista) {
				// DadosPlanoAVista copies only its formaRecebimento; DadosPlanosAPrazo copies its
				// receipt-form list and then checks the parcel subtypes.
				DadosPlanoAVista dadosTela = (DadosPlanoAVista)dados;
				DadosPlanoAVista dadosBancoMerge = (DadosPlanoAVista)dadosBanco;
				
				if (dadosTela.getFormaRecebimento() != null && dadosTela.getFormaRecebimento().getValor() != null) {
					dadosBancoMerge.setFormaRecebimento(dadosTela.getFormaRecebimento());
				}
			} 
			else if (dados instanceof DadosPlanosAPrazo) { 
				DadosPlanosAPrazo dadosTela = (DadosPlanosAPrazo)dados; 
				DadosPlanosAPrazo dadosBancoMerge = (DadosPlanosAPrazo)dadosBanco; 
				
				if (dadosTela.getFormasRecebimentoComprovante() != null && dadosTela.getFormasRecebimentoComprovante().getValor() != null) { 
					dadosBancoMerge.setFormasRecebimentoComprovante(dadosTela.getFormasRecebimentoComprovante()); 
				} 
				
				// relação 1-N -> planoNPF 
				if (dados instanceof DadosPlanoNumeroParcelasFixas) { 
					// The three subtype checks are separate ifs, so a plan matching more than one
					// subtype has each of those lists copied.
					DadosPlanoNumeroParcelasFixas dadosTelaNPF = (DadosPlanoNumeroParcelasFixas)dados; 
					DadosPlanoNumeroParcelasFixas dadosBancoMergeNPF = (DadosPlanoNumeroParcelasFixas)dadosBanco; 
					
					if (dadosTelaNPF.getParcelas() != null && dadosTelaNPF.getParcelas().getValor() != null) { 
						dadosBancoMergeNPF.setParcelas(dadosTelaNPF.getParcelas()); 
					} 
				} 
				
				// relação 1-N -> planoNPFF 
				if (dados instanceof DadosPlanoNumeroParcelasFixasPorFaixa) { 
					DadosPlanoNumeroParcelasFixasPorFaixa dadosTelaNPFF = (DadosPlanoNumeroParcelasFixasPorFaixa)dados; 
					DadosPlanoNumeroParcelasFixasPorFaixa dadosBancoMergeNPFF = (DadosPlanoNumeroParcelasFixasPorFaixa)dadosBanco; 
					
					if (dadosTelaNPFF.getFaixas() != null && dadosTelaNPFF.getFaixas().getValor() != null) { 
						dadosBancoMergeNPFF.setFaixas(dadosTelaNPFF.getFaixas()); 
					} 
				} 
				
				// relação 1-N -> planoNPEV 
				if (dados instanceof DadosPlanoNumeroParcelasVariaveis) { 
					DadosPlanoNumeroParcelasVariaveis dadosTelaNPV = (DadosPlanoNumeroParcelasVariaveis)dados; 
					DadosPlanoNumeroParcelasVariaveis dadosBancoMergeNPV = (DadosPlanoNumeroParcelasVariaveis)dadosBanco; 
					
					if (dadosTelaNPV.getFaixas() != null && dadosTelaNPV.getFaixas().getValor() != null) { 
						dadosBancoMergeNPV.setFaixas(dadosTelaNPV.getFaixas()); 
					} 
				} 
			}
		}
	}
	
	/**
	 * Copia para dadosBanco as relacoes 1-N de ProdutoEP informadas em dados
	 * (montadoras, categorias fiscais e multiplas embalagens), quando nao forem nulas.
	 */
	private void mergeProdutoRelacao1paraN(DadosProdutoEP dados, DadosProdutoEP dadosBanco) {
		// Each list is copied only when both its wrapper and its value are set, so the stored list
		// survives a field the entry left empty; a null argument makes this a no-op.
		if (dados != null && dadosBanco != null) {
			if (dados.getMontadoras()!=null && dados.getMontadoras().getValor()!=null) {
				dadosBanco.setMontadoras(dados.getMontadoras());
			}
			if (dados.getCategoriasFiscais()!=null && dados.getCategoriasFiscais().getValor()!=null) {
				dadosBanco.setCategoriasFiscais(dados.getCategoriasFiscais());
			}
			if (dados.getMultiplasEmbalagens()!=null && dados.getMultiplasEmbalagens().getValor()!=null) {
				dadosBanco.setMultiplasEmbalagens(dados.getMultiplasEmbalagens());
			}
		}
	}
}
