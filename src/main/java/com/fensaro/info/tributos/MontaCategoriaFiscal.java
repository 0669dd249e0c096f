package com.fensaro.info.tributos;

import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.produtosP2K.IntCadastroProdutoP2K;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;

import java.util.Enumeration;
import java.util.Vector;

public class MontaCategoriaFiscal implements IntManutencaoDados {
	// referência aos cadastros relacionados para montagem da categoria fiscal
	private CadastroCategoriasFiscais categorias;
	private CadastroFigurasFiscais figuras;
	private CadastroPercentuaisImpostos percentuais;
	// referência para o cadastro de Produtos
	private IntCadastroProdutoP2K produtos;
	
	private static final String CODIGO_INEXISTENTE = "TB19";
	private static final String DADOS_INEXISTENTE = "TB20";
	
	public static final String PERCENTUAL_IMPOSTO_INEXISTENTE = "TB33";

	private static final String PERCENTUAL_ICMS_INEXISTENTE = "TB16";
	private static final String PERCENTUAL_ISS_INEXISTENTE = "TB18";
	private static final String FIGURA_INEXISTENTE = "TB21";
	private static final String FIGURA_EXISTENTE = "TB29";
	private static final String FIGURA_INVALIDA_ICMS = "TB30";
	private static final String FIGURA_INVALIDA_ISS = "TB31";
	private static final String FIGURA_INVALIDA_IPI = "TB32";
	/**
	 * Método que implementa a alteração (completa, ou seja, todo o objeto) de
	 * um objeto contido na base de dados .
	 * 
	 * @param dadosGerais
	 *            - dados para serem utilizados na atualização do objeto.
	 * @param checaVersao
	 * 			  - verifica se é para verificar o número de versão.
	 * @return ObjetoCadastro - objeto que foi atualizado.
	 * @throws ExcecaoObjetoInexistente
	 *             se o objeto não existe no banco.
	 * @throws ExcecaoErroCAD
	 *             se houve um problema na hora do acesso ao banco.
	 * @throws ExcecaoDadoInvalido
	 *             se os dadosObjeto passados são inválidos.
	 */
	public ObjetoCadastro altera(DadosGerais dadosGerais, boolean checaVersao) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD, ExcecaoDadoInvalido {

		CategoriaFiscal categoria = null;
		DadosCategoriaFiscal dadosCategoria = (DadosCategoriaFiscal) dadosGerais;

		// verifica se os dados foram informados
		if (dadosCategoria == null) {
			throw new ExcecaoDadoInvalido(new ExcecaoObjetoInexistente(DADOS_INEXISTENTE));
		}	
		DadoString dCodigo = dadosCategoria.getCodigo();
		
		// verifica se o Codigo foi informado
		if (dCodigo == null || dCodigo.getValor() == null) {
			throw new ExcecaoDadoInvalido(new ExcecaoObjetoInexistente(CODIGO_INEXISTENTE));
		}
			// The category is looked up before the start-date and version checks because both
			// compare against the stored object; a missing code surfaces here as
			// ExcecaoObjetoInexistente.
			categoria = (CategoriaFiscal) categorias.busca(new ChaveString(dadosCategoria.getCodigo().getValor()));
			
		// Verifica se a categoria foi alterada por um outro usuario.
		if (dadosCategoria.getDataInicioValidade() == null
		|| dadosCategoria.getDataInicioValidade().getValor() == null) {		
			throw new ExcecaoDadoInvalido("TB63",null,"Data de início de validade não informada.");
		} else {
			// A stored category whose start date falls before the submitted one is rejected; the
			// start date is compared without the time of day and is never copied onto the stored
			// category here, so it cannot be moved by an update.
			if ((categoria.getDataInicioValidade().antesSemHora(dadosCategoria.getDataInicioValidade().getValor())))
				throw new ExcecaoDadoInvalido("TB65");
			else if	(checaVersao==true)	{
				// Version numbers are compared with != on the values returned by the getters; the
				// check runs only when the caller asks for it and only after the date check has
				// passed.
				if (dadosCategoria.getNumeroVersao()!=(categoria.getNumeroVersao()))
					throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());} }	
			
		// chama cada método específico para montar o objeto passado
		if (dadosCategoria instanceof DadosCategoriaFiscalCofins
		&& categoria instanceof CategoriaFiscalCofins) {
			DadosCategoriaFiscalCofins dados = (DadosCategoriaFiscalCofins) dadosCategoria;
			CategoriaFiscalCofins catCofins = (CategoriaFiscalCofins) categoria;
			categoria = atualizaCofins(dados, catCofins);
		} else if (dadosCategoria instanceof DadosCategoriaFiscalICMS
		&& categoria instanceof CategoriaFiscalICMS) {
			DadosCategoriaFiscalICMS dados = (DadosCategoriaFiscalICMS) dadosCategoria;
			CategoriaFiscalICMS catICMS = (CategoriaFiscalICMS) categoria;
			categoria = atualizaICMS(dados, catICMS);
		} else if (dadosCategoria instanceof DadosCategoriaFiscalIPI
				&& categoria instanceof CategoriaFiscalIPI) {
			DadosCategoriaFiscalIPI dados = (DadosCategoriaFiscalIPI) dadosCategoria;
			CategoriaFiscalIPI catIPI = (CategoriaFiscalIPI) categoria;
			categoria = atualizaIPI(dados, catIPI);			
		} else if (dadosCategoria instanceof DadosCategoriaFiscalIPMF
				&& categoria instanceof CategoriaFiscalIPMF) {
			DadosCategoriaFiscalIPMF dados = (DadosCategoriaFiscalIPMF) dadosCategoria;
			CategoriaFiscalIPMF catIPMF = (CategoriaFiscalIPMF) categoria;
			categoria = atualizaIPMF(dados, catIPMF);			
		} else if (dadosCategoria instanceof DadosCategoriaFiscalISS
				&& categoria instanceof CategoriaFiscalISS) {
			DadosCategoriaFiscalISS dados = (DadosCategoriaFiscalISS) dadosCategoria;
			CategoriaFiscalISS catISS = (CategoriaFiscalISS) categoria;
			categoria = atualizaISS(dados, catISS);			
		} else if (dadosCategoria instanceof DadosCategoriaFiscalPIS
				&& categoria instanceof CategoriaFiscalPIS) {
			DadosCategoriaFiscalPIS dados = (DadosCategoriaFiscalPIS) dadosCategoria;
			CategoriaFiscalPIS catPIS = (CategoriaFiscalPIS) categoria;
			categoria = atualizaPIS(dados, catPIS);			
		} else {
			// Reached when the data type and the stored category type disagree, or when neither
			// belongs to a handled kind; both objects are put in the message to show the mismatch.
			throw new ExcecaoDadoInvalido("TB67", null, "dadosCategoria: " + dadosCategoria
					+ ", enquanto que a categoria: " + categoria);
		}
		
		// DATA DA ULTIMA ALTERAÇÃO //
		try {
 			// The last-change date is copied only when supplied, so an update that omits it keeps
 			// the stored value.
 			if (dadosCategoria.getDataUltimaAlteracao() != null) {  
				categoria.setDataUltimaAlteracao(dadosCategoria.getDataUltimaAlteracao().getValor());
			}
		} catch (ExcecaoDataInvalida e) {
			// A date the category refuses is reported as invalid data with no cause attached.
			throw new ExcecaoDadoInvalido();
		}
		return categoria;
	}
	
	
	/**
	 * Método que implementa a atualização do objeto contido na base de dados
	 * chamando o método de alteração para criar o novo objeto, e salvando
	 * diretamente o resultado através do método de atualização do cadastro.
	 * 
	 * @param dadosGerais
	 *            - dados para serem utilizados na atualização do objeto.
	 * @throws ExcecaoObjetoInexistente
	 *             se o objeto não existe no banco.
	 * @throws ExcecaoErroCAD
	 *             se houve um problema na hora do acesso ao banco.
	 * @throws ExcecaoDadoInvalido
	 *             se os dadosObjeto passados são inválidos.		
	 */
	public void atualiza(DadosGerais dadosGerais, boolean checaVersao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
	ExcecaoDadoInvalido {
		
		if (!(dadosGerais instanceof DadosCategoriaFiscal)) {
		throw new ExcecaoDadoInvalido();	
		}
		
		// altera changes the object returned by the registry in place; nothing is saved until
		// categorias.atualiza runs below, so any validation failure leaves the stored record
		// unchanged.
		CategoriaFiscal categoria= (CategoriaFiscal) altera(dadosGerais, checaVersao);
		
		// chama a atualização para salvar o objeto
		categorias.atualiza(categoria);
	}
	
	/**
	 * Método que implementa a atualiza&ccedil;&atilde;o dos dados referentes a 
	 * um objeto do tipo CategoriaFiscalCofins.
	 * @param dados
	 * @return <CODE>CategoriaFiscalCofins</CODE>
	 */
	private CategoriaFiscalCofins atualizaCofins (DadosCategoriaFiscalCofins dados,
												  CategoriaFiscalCofins categoria) 
	throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		
		DadoPercentualImposto dPerc = dados.getPercentual();
		
		// verifica o percentual se foi informado e se foi alterado
		if (dPerc != null && dPerc.getValor() != null && dPerc.getAltera()) {
			try {
				categoria.setPercentual(dPerc.getValor());
			} catch (ExcecaoPercentualImpostoInvalido e) {
				throw new ExcecaoDadoInvalido(e);
			}
		}
			
		return categoria;
	}

	/**
	 * Método que implementa a atualiza&ccedil;&atilde;o dos dados referentes a 
	 * um objeto do tipo CategoriaFiscalICMS.
	 * @param dados
	 * @return <CODE>CategoriaFiscalICMS</CODE>
	 */	
	private CategoriaFiscalICMS atualizaICMS (DadosCategoriaFiscalICMS dados,
											  CategoriaFiscalICMS categoria) 
	throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		
		// verifica a figura se foi alterada ou excluida
		if (dados.getFigurasFiscais() != null && dados.getFigurasFiscais().getValor() != null
		&& dados.getFigurasFiscais().getAltera()) {
			// pega todas as figuras associadas a categoria fiscal
			Enumeration enumeration = categoria.getFigurasFiscais().elementos();
			
			while (enumeration.hasMoreElements()) {
				FiguraFiscal element = (FiguraFiscal) enumeration.nextElement();
				ChaveString chave = new ChaveString(element.getCodigo());
				try {
					// A figure already missing from the category is ignored so the clearing pass
					// does not stop partway through.
					categoria.excluiFigura(chave);
				} catch (ExcecaoObjetoInexistente e) {
					// não faz nada
				}
			}
			// pega o vetor das figuras a serem incluidas
			Vector vetor = dados.getFigurasFiscais().getValor();
			for (int i = 0; i < vetor.size(); i++) {
				DadoOpcaoVetor elemento = (DadoOpcaoVetor)vetor.elementAt(i);
				ChaveString chave = new ChaveString(elemento.getCodigo());
				try {
					// busca a figura
					FiguraFiscal fig = figuras.busca(chave);
					//verifica se a figura fiscal incluida é anterior a data da categoria fiscal
					if (fig.getDataInicioValidade().antesSemHora(dados.getDataInicioValidade().getValor()))
						throw new ExcecaoDadoInvalido("TB66");
											
					// verifica se o ICMS é o incluido 
					if (fig instanceof FiguraFiscalICMS) {
						FiguraFiscalICMS figICMS = (FiguraFiscalICMS) fig;
						categoria.incluiFigura(figICMS);
					} else {
						// This rejection propagates after the earlier figures were already
						// removed, leaving the in-memory category partly changed; only altera's
						// caller decides whether it is saved.
						throw new ExcecaoDadoInvalido(FIGURA_INVALIDA_ICMS);
					}
				} catch (ExcecaoObjetoInexistente e) {
					// não faz nada
				} catch (ExcecaoObjetoJaExistente e) {
					// não faz nada
				}				
			}
		}	

		return categoria;
	}

	/**
	 * Método que implementa a atualiza&ccedil;&atilde;o dos dados referentes a 
	 * um objeto do tipo CategoriaFiscalIPI.
	 * @param dados
	 * @return <CODE>CategoriaFiscalIPI</CODE>
	 */	
	private CategoriaFiscalIPI atualizaIPI (DadosCategoriaFiscalIPI dados,
											CategoriaFiscalIPI categoria) 
	throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		
		// verifica as figuras se foram alteradas ou excluidas
		if (dados.getFigurasFiscais() != null && dados.getFigurasFiscais().getValor() != null
		&& dados.getFigurasFiscais().getAltera()) {
			// pega o vetor das figuras a serem incluidas
			Vector vetor = dados.getFigurasFiscais().getValor();
			for (int i = 0; i < vetor.size(); i++) {
				DadoOpcaoVetor elemento = (DadoOpcaoVetor)vetor.elementAt(i);
				ChaveString chave = new ChaveString(elemento.getCodigo());
				// IPI and ISS apply changes item by item: each entry carries its own operation,
				// "inclusao" or "exclusao", and an entry with any other value is ignored.
				if (elemento.getTipoOperacao().equals("inclusao")) {
					try {
						// busca a figura
						FiguraFiscal fig = figuras.busca(chave);
						//verifica se a figura fiscal incluida é anterior a data da categoria fiscal
						if (fig.getDataInicioValidade().antesSemHora(dados.getDataInicioValidade().getValor()))
							throw new ExcecaoDadoInvalido("TB66");
							
						// verifica se e a figura IPI e a inclui
						if (fig instanceof FiguraFiscalIPI) {
							FiguraFiscalIPI figIPI = (FiguraFiscalIPI) fig;
							categoria.incluiFiguraFiscal(figIPI);
						} else {
							throw new ExcecaoDadoInvalido(FIGURA_INVALIDA_IPI);
						}
					} catch (ExcecaoObjetoInexistente e) {
						// In IPI and ISS an unknown figure on inclusion is an error, in contrast
						// with the ICMS update, which skips it.
						throw new ExcecaoDadoInvalido(FIGURA_INEXISTENTE);
					} catch (ExcecaoObjetoJaExistente e) {
						throw new ExcecaoDadoInvalido(FIGURA_EXISTENTE, e);
					}
				} else if (elemento.getTipoOperacao().equals("exclusao")) {
					try {
						// Removing a figure that the category does not hold is reported as invalid
						// data.
						categoria.excluiFiguraFiscal(chave);
					} catch (ExcecaoObjetoInexistente e1) {
						throw new ExcecaoDadoInvalido(e1);
					}
				}				
			}
		}
		
		return categoria;
	}
	
	/**
	 * Método que implementa a atualiza&ccedil;&atilde;o dos dados referentes a 
	 * um objeto do tipo CategoriaFiscalIPMF.
	 * @param dados
	 * @return <CODE>CategoriaFiscalIPMF</CODE>
	 */	
	private CategoriaFiscalIPMF atualizaIPMF (DadosCategoriaFiscalIPMF dados,
											  CategoriaFiscalIPMF categoria) 
	throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		
		// verifica o percentual se foi informado e se foi alterado
		DadoPercentualImposto dPerc = dados.getPercentual();
		if (dPerc != null && dPerc.getValor() != null && dPerc.getAltera()) {
			try {
				categoria.setPercentual(dPerc.getValor());
			} catch (ExcecaoPercentualImpostoInvalido e) {
				throw new ExcecaoDadoInvalido(e);
			}
		}

		return categoria;
	}
	
	/**
	 * Método que implementa a atualiza&ccedil;&atilde;o dos dados referentes a 
	 * um objeto do tipo CategoriaFiscalISS.
	 * @param dados
	 * @return <CODE>CategoriaFiscalISS</CODE>
	 */	
	private CategoriaFiscalISS atualizaISS (DadosCategoriaFiscalISS dados,
											CategoriaFiscalISS categoria) 
	throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		
		// verifica a figura se foram alteradas ou excluidas
		if (dados.getFigurasFiscais() != null && dados.getFigurasFiscais().getValor() != null
		&& dados.getFigurasFiscais().getAltera()) {
			// pega o vetor das figuras a serem incluidas
			Vector vetor = dados.getFigurasFiscais().getValor();
			for (int i = 0; i < vetor.size(); i++) {
				DadoOpcaoVetor elemento = (DadoOpcaoVetor)vetor.elementAt(i);
				ChaveString chave = new ChaveString(elemento.getCodigo());
				if (elemento.getTipoOperacao().equals("inclusao")) {
					try {
						// busca a figura
						FiguraFiscal fig = figuras.busca(chave);
						//verifica se a figura fiscal incluida é anterior a data da categoria fiscal
						if (fig.getDataInicioValidade().antesSemHora(dados.getDataInicioValidade().getValor()))
							throw new ExcecaoDadoInvalido("TB66");
							
						// verifica se o ISS é o incluido 
						if (fig instanceof FiguraFiscalISS && !(fig instanceof FiguraFiscalICMS)) {
							FiguraFiscalISS figISS = (FiguraFiscalISS) fig;
							categoria.incluiFigura(figISS);
						} else {
							throw new ExcecaoDadoInvalido(FIGURA_INVALIDA_ISS);
						}
					} catch (ExcecaoObjetoInexistente e) {
						throw new ExcecaoDadoInvalido(FIGURA_INEXISTENTE);
					} catch (ExcecaoObjetoJaExistente e) {
						throw new ExcecaoDadoInvalido(FIGURA_EXISTENTE, e);
					}
				} else if (elemento.getTipoOperacao().equals("exclusao")) {
					try {
						categoria.excluiFigura(chave);
					} catch (ExcecaoObjetoInexistente e) {
						throw new ExcecaoDadoInvalido(e);
					}
				}				
			}
		}	
			
		return categoria;
	}
	
	/**
	 * Método que implementa a atualiza&ccedil;&atilde;o dos dados referentes a 
	 * um objeto do tipo CategoriaFiscalPIS.
	 * @param dados
	 * @return <CODE>CategoriaFiscalPIS</CODE>
	 */	
	private CategoriaFiscalPIS atualizaPIS(DadosCategoriaFiscalPIS dados,
										   CategoriaFiscalPIS categoria) 
	throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		
		// verifica o percentual se foi informado e se foi alterado
		DadoPercentualImposto dPerc = dados.getPercentual();
		if (dPerc != null && dPerc.getValor() != null && dPerc.getAltera()) {
			try {
				categoria.setPercentual(dPerc.getValor());
			} catch (ExcecaoPercentualImpostoInvalido e) {
				throw new ExcecaoDadoInvalido(e);
			}
		}
		
		return categoria;
	}
	
	
	/**
	 * Método que implementa a consulta de um objeto contido na base de dados
	 * que satisfaz os dados chave do objeto repassado.
	 * 
	 * @param dado -
	 *            objeto a ser consultado na base de dados.
	 * @return boolean com o resultado da consulta.
	 * @throws ExcecaoErroCAD
	 *             erro no armazenamento <br>
	 */

	public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		// The key is built only from the code; the registry answers whether a category with that
		// code exists.
		if (!(dado instanceof DadosCategoriaFiscal)) {
			throw new ExcecaoDadoInvalido();
		} else {
			ChaveString chaveCategoria = (ChaveString)getChave(dado);
			return categorias.consulta(chaveCategoria);
		}
	}
	
	/**
	 * Método que implementa a exclusão de um objeto existente no sistema.
	 * 
	 * @param chave -
	 *            Chave do objeto a ser excluído.
	 * @throws ExcecaoIntegridadeReferencial -
	 * 			  Erro de integridade de referência... 
	 * @throws ExcecaoErroCAD
	 *             erro no armazenamento <br>
	 * @throws ExcecaoObjetoInexistente
	 *             - se o objeto não foi encontrado no repositório.
	 */

	private void exclui(ChaveString chave) throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD,
	ExcecaoObjetoInexistente {
		// A category still referenced by a product cannot be removed; the check comes before the
		// deletion so nothing is removed when it fails.
		if (produtos.consultaCategoriaFiscal(chave)) {
			throw new ExcecaoIntegridadeReferencial("INTREF011");
		} else {
			categorias.exclui(chave);
		}
	}

	/**
	 * Método que implementa a exclusão de um objeto existente no sistema.
	 * 
	 * @param dado
	 *            objeto a ser excluído.
	 * @throws ExcecaoIntegridadeReferencial -
	 * 			  Erro de integridade de referência... 
	 * @throws ExcecaoErroCAD
	 *             erro no armazenamento <br>
	 * @throws ExcecaoObjetoInexistente
	 *             - se o objeto não foi encontrado no repositório.
	 * @throws ExcecaoDadoInvalido 
 	 * 			   - se objeto DadoGerais é invalido...           
	 */
	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD,
	ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
		if (!(dado instanceof DadosCategoriaFiscal)) {
			throw new ExcecaoDadoInvalido();
		} else {
			ChaveString chaveCategoria = (ChaveString)getChave(dado);
			// The category is fetched before the product check so that a missing code fails with
			// ExcecaoObjetoInexistente before any link is touched.
			CategoriaFiscal cat = categorias.busca(chaveCategoria);
			if (produtos.consultaCategoriaFiscal(chaveCategoria)) {
				throw new ExcecaoIntegridadeReferencial("INTREF011");
			} else {
				// exclui os links entre a figura e a categoria fiscal
				if (cat instanceof CategoriaFiscalICMS) {
					CategoriaFiscalICMS catICMS = (CategoriaFiscalICMS) cat;
					Enumeration enumeration = catICMS.getFigurasFiscais().elementos();
					while (enumeration.hasMoreElements()) {
						FiguraFiscalICMS figICMS = (FiguraFiscalICMS) enumeration.nextElement();
						try {
							figICMS.getLinkCategoriaFiscal().deleta(chaveCategoria);
						} catch (ExcecaoObjetoInexistente e) {
							// faz nada
						} 
					}
				} else if (cat instanceof CategoriaFiscalISS) {
					CategoriaFiscalISS catISS = (CategoriaFiscalISS) cat;
					Enumeration enumeration = catISS.getFigurasFiscais().elementos();
					while (enumeration.hasMoreElements()) {
						FiguraFiscalISS figISS = (FiguraFiscalISS) enumeration.nextElement();
						try {
							figISS.getLinkCategoriaFiscal().deleta(chaveCategoria);
						} catch (ExcecaoObjetoInexistente e) {
							// faz nada
						} 
					}											
				} else if (cat instanceof CategoriaFiscalIPI) {
					CategoriaFiscalIPI catIPI = (CategoriaFiscalIPI) cat;
					Enumeration enumeration = catIPI.getFigurasFiscais().elementos();
					while (enumeration.hasMoreElements()) {
						FiguraFiscalIPI figIPI = (FiguraFiscalIPI) enumeration.nextElement();
						try {
							figIPI.getLinkCategoriaFiscal().deleta(chaveCategoria);
						} catch (ExcecaoObjetoInexistente e) {
							// faz nada
						} 
					}											
				}	
				
				categorias.exclui(chaveCategoria);
			}		
		}			
	}

	/**
	 * Método que retorna a chave do objeto repassado.
	 * 
	 * @param dado -
	 *            objeto a ser utilizado para obter a chave.
	 * @return Chave - a chave do objeto repassado.
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
		ChaveString retorno = null;
		if (!(dado instanceof DadosCategoriaFiscal)) {
			throw new ExcecaoDadoInvalido();
		} else {			
			// Both a missing code object and a missing value give TG35; an empty string is
			// accepted here, although monta rejects it.
			if (((DadosCategoriaFiscal) dado).getCodigo() != null && ((DadosCategoriaFiscal) dado).getCodigo().getValor() != null) {
				retorno = new ChaveString(((DadosCategoriaFiscal)dado).getCodigo().getValor());
			} else {
				throw new ExcecaoDadoInvalido("TG35");
			}
		}
		return retorno;
	}
	
	/**
	 * Método que implementa a inclusão de um novo objeto no sistema.
	 * 
	 * @param dado
	 *            -Os dados a serem utilizados na criação do objeto novo.
	 * @throws ExcecaoErroCAD
	 *             erro no armazenamento <br>
	 * @throws ExcecaoObjetoJaExistente
	 *             - se o objeto foi encontrado no repositório.
	 */
	public void inclui(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido,
	ExcecaoObjetoJaExistente {
		if (!(dado instanceof DadosCategoriaFiscal)) {
			throw new ExcecaoDadoInvalido();
		} else
			categorias.inclui((CategoriaFiscal)monta(dado));
	}

	public ObjetoCadastro monta(DadosGerais dadosGerais) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		// An instanceof check also rejects null, so the null check below cannot be reached.
		if (!(dadosGerais instanceof DadosCategoriaFiscal)) {
			throw new ExcecaoDadoInvalido("TG40", "Categoria Fiscal", null, null);
		}
		DadosCategoriaFiscal dadosCategoria = (DadosCategoriaFiscal)dadosGerais;

 		
		// verifica se os dados foram informados
		if (dadosCategoria == null) {
			throw new ExcecaoDadoInvalido(new ExcecaoObjetoInexistente(DADOS_INEXISTENTE));
		}
		
		DadoString dCodigo = dadosCategoria.getCodigo();
		
		// verifica se o Codigo foi informado
		if (dCodigo == null || dCodigo.getValor() == null
				|| dCodigo.getValor().equalsIgnoreCase("")) {
			throw new ExcecaoDadoInvalido(new ExcecaoObjetoInexistente(CODIGO_INEXISTENTE));
		}else{
			// The start date is required on creation because every figure is checked against it
			// while the category is built.
			if (dadosCategoria.getDataInicioValidade() == null
			|| dadosCategoria.getDataInicioValidade().getValor() == null) {
			
			throw new ExcecaoDadoInvalido("TB64",null,"Data de início de validade não informada.");
		}
		}
		
		// chama cada método específico para montar o objeto
		CategoriaFiscal categoria = null; 
		// An unknown subtype of DadosCategoriaFiscal matches no branch, leaves categoria null and
		// fails with NullPointerException when the dates are set below.
		if (dadosCategoria instanceof DadosCategoriaFiscalCofins) {
			DadosCategoriaFiscalCofins dados = (DadosCategoriaFiscalCofins) dadosCategoria;
			categoria = montaCofins(dados, dCodigo);
		} else if (dadosCategoria instanceof DadosCategoriaFiscalPIS) {
			DadosCategoriaFiscalPIS dados = (DadosCategoriaFiscalPIS) dadosCategoria;
			categoria = montaPIS(dados, dCodigo);
		} else if (dadosCategoria instanceof DadosCategoriaFiscalIPMF) {
			DadosCategoriaFiscalIPMF dados = (DadosCategoriaFiscalIPMF) dadosCategoria;
			categoria = montaIPMF(dados, dCodigo);
		} else if (dadosCategoria instanceof DadosCategoriaFiscalICMS) {
			DadosCategoriaFiscalICMS dados = (DadosCategoriaFiscalICMS)dadosCategoria;
			categoria = montaICMS(dados, dCodigo);
		} else if (dadosCategoria instanceof DadosCategoriaFiscalIPI) {
			DadosCategoriaFiscalIPI dados = (DadosCategoriaFiscalIPI)dadosCategoria;
			categoria = montaIPI(dados, dCodigo);
		} else if (dadosCategoria instanceof DadosCategoriaFiscalISS) {
			DadosCategoriaFiscalISS dados = (DadosCategoriaFiscalISS)dadosCategoria;
			categoria = montaISS(dados, dCodigo);
		}
		
		// DATA DA ULTIMA ALTERAÇÃO E DE INÍCIO DE VALIDADE //
		try {
 
 			if (dadosCategoria.getDataUltimaAlteracao()!=null)
			categoria.setDataUltimaAlteracao(dadosCategoria.getDataUltimaAlteracao().getValor());
			
 			// The start date is set after construction, once all the figures have passed the TB66
 			// check against the submitted date.
 			if (dadosCategoria.getDataInicioValidade() != null
 			&& dadosCategoria.getDataInicioValidade().getValor() != null)
		    categoria.setDataInicioValidade(dadosCategoria.getDataInicioValidade().getValor());
		} catch (ExcecaoDataInvalida e) {
			throw new ExcecaoDadoInvalido();
		}
 		
		return categoria;
	}

	/**
	 * A Cofins category needs a percentage; its absence is reported with
	 * PERCENTUAL_IMPOSTO_INEXISTENTE directly, while PIS and IPMF wrap the same code in
	 * ExcecaoObjetoInexistente.
	 */
	private CategoriaFiscalCofins montaCofins(DadosCategoriaFiscalCofins dados, DadoString dCodigo) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		// verifica o percentual se foi informado
		if (dados.getPercentual() == null || dados.getPercentual().getValor() == null) {
			throw new ExcecaoDadoInvalido(PERCENTUAL_IMPOSTO_INEXISTENTE);
		} else {
			PercentualImposto perc = dados.getPercentual().getValor(); 
			try {
				CategoriaFiscalCofins categoria =  new CategoriaFiscalCofins(dCodigo.getValor(), perc);				
				return categoria;
			} catch (ExcecaoPercentualImpostoInvalido e) {
				throw new ExcecaoDadoInvalido(e);
			} catch (ExcecaoStringInvalido e) {
				throw new ExcecaoDadoInvalido(e);
			} 
		}
	}

	/**
	 * A category made of figures needs at least one figure; a null or empty list gives
	 * FIGURA_INEXISTENTE.
	 */
	private CategoriaFiscalICMS montaICMS(DadosCategoriaFiscalICMS dados, DadoString dCodigo) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		// verifica se as figuras foram informadas
		if (dados.getFigurasFiscais() == null || dados.getFigurasFiscais().getValor() == null
				|| dados.getFigurasFiscais().getValor().isEmpty()) {
			throw new ExcecaoDadoInvalido(FIGURA_INEXISTENTE);
		} else {
			Vector figs = dados.getFigurasFiscais().getValor();
			FiguraFiscalICMS fig;
			ConjuntoFiguraFiscalICMS cjFigs = new ConjuntoFiguraFiscalICMS(); 
			// Each code is looked up and checked for kind and date; the first failure aborts the
			// whole creation, and a code repeated in the list fails through
			// ExcecaoObjetoJaExistente.
			for (int i = 0; i < figs.size(); i++) {
				String dFigura = ((DadoOpcaoVetor)figs.elementAt(i)).getCodigo();
				try {
					FiguraFiscal figura = figuras.busca(new ChaveString(dFigura));
					
					//verifica se a figura fiscal incluida é anterior a data da categoria fiscal
					if (figura.getDataInicioValidade().antesSemHora(dados.getDataInicioValidade().getValor()))
						throw new ExcecaoDadoInvalido("TB66");
					
					if (figura instanceof FiguraFiscalICMS) {
						fig = (FiguraFiscalICMS) figura;
						cjFigs.inclui(fig);
					} else {
						throw new ExcecaoDadoInvalido(FIGURA_INVALIDA_ICMS);
					}
				} catch (ExcecaoObjetoInexistente e) {
					throw new ExcecaoDadoInvalido(FIGURA_INEXISTENTE); 
				} catch (ExcecaoObjetoJaExistente e) {
					throw new ExcecaoDadoInvalido(e);
				}
			}
			try {
				CategoriaFiscalICMS categoria =  new CategoriaFiscalICMS(dCodigo.getValor(), cjFigs);
				return categoria;
			} catch (ExcecaoStringInvalido e) {
				throw new ExcecaoDadoInvalido(e);
			} catch (ExcecaoFiguraFiscalInvalida e) {
				throw new ExcecaoDadoInvalido(e);
			}
		}
	}

	private CategoriaFiscalIPI montaIPI(DadosCategoriaFiscalIPI dados, DadoString dCodigo) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		if (dados.getFigurasFiscais() == null || dados.getFigurasFiscais().getValor() == null
				|| dados.getFigurasFiscais().getValor().isEmpty()) {
			throw new ExcecaoDadoInvalido(FIGURA_INEXISTENTE);
		} else {
			Vector figs = dados.getFigurasFiscais().getValor();
			FiguraFiscalIPI fig;
			ConjuntoFiguraFiscalIPI cjFigs = new ConjuntoFiguraFiscalIPI(); 
			for (int i = 0; i < figs.size(); i++) {
				String dFigura = ((DadoOpcaoVetor)figs.elementAt(i)).getCodigo();
				try {
					FiguraFiscal figura = figuras.busca(new ChaveString(dFigura));
					
					//verifica se a figura fiscal incluida é anterior a data da categoria fiscal
					if (figura.getDataInicioValidade().antesSemHora(dados.getDataInicioValidade().getValor()))
						throw new ExcecaoDadoInvalido("TB66");
					
					if (figura instanceof FiguraFiscalIPI) {
						fig = (FiguraFiscalIPI) figura;
						cjFigs.inclui(fig);
					} else {
						throw new ExcecaoDadoInvalido(FIGURA_INVALIDA_IPI);
					}
				} catch (ExcecaoObjetoInexistente e) {
					throw new ExcecaoDadoInvalido(FIGURA_INEXISTENTE);
				} catch (ExcecaoObjetoJaExistente e) {
					throw new ExcecaoDadoInvalido(e);
				}
			}
			try {
				CategoriaFiscalIPI categoria =  new CategoriaFiscalIPI(dCodigo.getValor(), cjFigs);
				return categoria;
			} catch (ExcecaoStringInvalido e) {
				throw new ExcecaoDadoInvalido(e);
			} catch (ExcecaoFiguraFiscalInvalida e) {
				throw new ExcecaoDadoInvalido(e);
			}
		}
	}

	private CategoriaFiscalIPMF montaIPMF(DadosCategoriaFiscalIPMF dados, DadoString dCodigo) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		// verifica o Percentual e se foi informado
		if (dados.getPercentual() == null || dados.getPercentual().getValor() == null) {
			throw new ExcecaoDadoInvalido(new ExcecaoObjetoInexistente(PERCENTUAL_IMPOSTO_INEXISTENTE));
		} else {
			PercentualImposto perc = dados.getPercentual().getValor(); 
			try {
				CategoriaFiscalIPMF categoria =  new CategoriaFiscalIPMF(dCodigo.getValor(), perc);
				return categoria;
			} catch (ExcecaoStringInvalido e) {
				throw new ExcecaoDadoInvalido(e);
			} catch (ExcecaoPercentualImpostoInvalido e) {
				throw new ExcecaoDadoInvalido(e);
			} 
		}
	}

	private CategoriaFiscalISS montaISS(DadosCategoriaFiscalISS dados, DadoString dCodigo) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		// verifica se as figuras estão presentes
		if (dados.getFigurasFiscais() == null || dados.getFigurasFiscais().getValor() == null
				|| dados.getFigurasFiscais().getValor().isEmpty()) {
			throw new ExcecaoDadoInvalido(FIGURA_INEXISTENTE);
		} else {
			Vector figs = dados.getFigurasFiscais().getValor();
			FiguraFiscalISS fig;
			ConjuntoFiguraFiscalISS cjFigs = new ConjuntoFiguraFiscalISS(); 
			for (int i = 0; i < figs.size(); i++) {
				String dFigura = ((DadoOpcaoVetor)figs.elementAt(i)).getCodigo();
				try {
					FiguraFiscal figura = figuras.busca(new ChaveString(dFigura));
				
					//verifica se a figura fiscal incluida é anterior a data da categoria fiscal
					if (figura.getDataInicioValidade().antesSemHora(dados.getDataInicioValidade().getValor()))
						throw new ExcecaoDadoInvalido("TB66");
					
					// ICMS figures also pass instanceof FiguraFiscalISS, so they are rejected here
					// explicitly.
					if (figura instanceof FiguraFiscalISS && !(figura instanceof FiguraFiscalICMS)) {
						fig = (FiguraFiscalISS) figura;
						cjFigs.inclui(fig);
					} else {
						throw new ExcecaoDadoInvalido(FIGURA_INVALIDA_ISS);
					}
				} catch (ExcecaoObjetoInexistente e) {
					throw new ExcecaoDadoInvalido(FIGURA_INEXISTENTE);
				} catch (ExcecaoObjetoJaExistente e) {
					throw new ExcecaoDadoInvalido(e);
				}
			}
			try {
				CategoriaFiscalISS categoria =  new CategoriaFiscalISS(dCodigo.getValor(), cjFigs);
				return categoria;
			} catch (ExcecaoStringInvalido e) {
				throw new ExcecaoDadoInvalido(e);
			} catch (ExcecaoFiguraFiscalInvalida e) {
				throw new ExcecaoDadoInvalido(e);
			} 
		}
	}

	private CategoriaFiscalPIS montaPIS(DadosCategoriaFiscalPIS dados, DadoString dCodigo) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		// verifica se o percentual foi informado
		if (dados.getPercentual() == null || dados.getPercentual().getValor() == null) {
			throw new ExcecaoDadoInvalido(new ExcecaoObjetoInexistente(PERCENTUAL_IMPOSTO_INEXISTENTE));
		} else {
			PercentualImposto perc = dados.getPercentual().getValor(); 
			try {
				CategoriaFiscalPIS categoria =  new CategoriaFiscalPIS(dCodigo.getValor(), perc);
				return categoria;
			} catch (ExcecaoStringInvalido e) {
				throw new ExcecaoDadoInvalido(e);
			} catch (ExcecaoPercentualImpostoInvalido e) {
				throw new ExcecaoDadoInvalido(e);
			} 
		}
	}

	/**
	 * The percentage registry is stored but is not used by any method in this class.
	 */
	public MontaCategoriaFiscal(CadastroCategoriasFiscais cadCategorias, CadastroFigurasFiscais cadFiguras,
			CadastroPercentuaisImpostos cadPercentuais, IntCadastroProdutoP2K cadProd) {
		super();
		this.figuras = cadFiguras;
		this.percentuais = cadPercentuais;
		this.categorias = cadCategorias;
		
		this.produtos = cadProd;
	}

	/**
	 * Maps an operation code to the single bank transaction it uses: operations 1, 2 and 3 give
	 * (100, 7), and 6, 1005, 1006 and 1007 give (100, 6); any other code gives
	 * ExcecaoParametroInvalido.
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado) throws ExcecaoParametroInvalido {
		TipoTransacaoBanco[] retorno;
		
		switch (operacao) {
			case 1:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(100, 7);
				break;			
			case 2:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(100, 7);
				break;
			case 3:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(100, 7);
				break;
			case 6:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(100, 6);
				break;
			case 1005:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(100, 6);
				break;
			case 1006:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(100, 6);
				break;			
			case 1007:
				retorno = new TipoTransacaoBanco[1];
				retorno[0] = new TipoTransacaoBanco(100, 6);				
				break;
			default:
				throw new ExcecaoParametroInvalido();
		}
		
		return retorno;
	}
}
