/*
 * Turns DadosEstoque transfer objects into Estoque records and drives the stock registry
 * (CadastroEstoque) for inclusion, update, deletion and existence checks. Every public entry point
 * first requires the argument to be a DadosEstoque, then derives the record key from its product
 * and store codes through getChave. Writes pass through monta (new record) or altera (existing
 * record) first. Those two validate the product against CadastroProdutoEP and the store against
 * IntRepositorioLojas before anything reaches cadastroEstoque. getBancosUtilizados tells the
 * caller which database transaction types each operation code touches, tagging the first one with
 * the record's store.
 */
package com.fensaro.info.estoque;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.produtosEP.CadastroProdutoEP;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.tiposGerais.ParametroBancoDadosPorLoja;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.services.dal.interfaces.lojas.IntRepositorioLojas;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;

import java.util.Vector;

/**
 * <p> Classe MontaEstoque </p>
 * 
 * <p> Esta classe é responsável pela manipulação dos dados do objeto Estoque. </p>
 */
public class MontaEstoque implements IntManutencaoDados {
	
	/**
	 * Checked in monta and altera to reject store codes that do not exist.
	 */
	private IntRepositorioLojas repositorioLojas;
	/**
	 * Used only for its lookup by external code, as an existence check on product codes.
	 */
	private CadastroProdutoEP cadastroProduto;
	/**
	 * Stock registry that receives every read and write once a DadosEstoque has been validated and
	 * keyed.
	 */
	private CadastroEstoque cadastroEstoque;

	/**
	 * Builds the updated Estoque for an existing record without saving it; atualiza persists the
	 * result. Each field is applied only when its wrapper is present and its altera flag is set,
	 * so absent or unflagged fields keep the stored values. The start-of-validity date must be
	 * flagged or EST002 is thrown, though its value is not written to the record here.
	 */
	public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
		ObjetoCadastro retorno;
		
		if (dado == null || !(dado instanceof DadosEstoque))
			throw new ExcecaoDadoInvalido("TG40", "Estoque", null);
		
		DadosEstoque dadosEstoque = (DadosEstoque) dado;
		Estoque estoque = null;
		
		if (dadosEstoque.getDataInicioValidade() != null && dadosEstoque.getDataInicioValidade().getAltera()) {
			Data dataInicioValidade = dadosEstoque.getDataInicioValidade().getValor();
			
			// pesquisa E_ESTOQUE anterior
			estoque = cadastroEstoque.busca((ChaveString) getChave(dado));
			
			// copia Estoque anterior a Estoque atualizado 
			estoque = (Estoque) ObjetoClonavel.clone(estoque);	

			// testa versao logo apos encontrar o objeto cadastro
			if (checaVersao && (((ObjetoCadastro) estoque).getNumeroVersao() != dadosEstoque.getNumeroVersao())) {
				// Runs before any field is applied, so a version mismatch stops the update
				// outright; for example, stored version 4 against a DTO carrying 3 fails here.
				throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());							
			}
			
			// CONSISTE CODPRODUTO
			if ((dadosEstoque.getCodProduto() != null) && dadosEstoque.getCodProduto().getAltera()) {
				String codProduto = dadosEstoque.getCodProduto().getValor();
				// existe turns true only if buscaPorCodigoExterno returns normally; an
				// ExcecaoObjetoInexistente is swallowed so the missing product surfaces as
				// IREST002 carrying the code.
				boolean existe = false;
				try {
					cadastroProduto.buscaPorCodigoExterno(codProduto);
					existe = true;
				} catch(ExcecaoObjetoInexistente e) {
				}
				if(!existe) {
					throw new ExcecaoDadoInvalido("IREST002", null, codProduto);
				}
				estoque.setCodProduto(codProduto);
			}		
			
			// CONSISTE CODIGO LOJA
			if ((dadosEstoque.getCodigoLoja() != null) && dadosEstoque.getCodigoLoja().getAltera()) {
				String codigoLoja = dadosEstoque.getCodigoLoja().getValor();
				// The store must already exist in the store repository; otherwise
				// ExcecaoDadoInvalido is raised with the store code as detail.
				if (!repositorioLojas.consulta(new ChaveString(codigoLoja)))
					throw new ExcecaoDadoInvalido(" ", null, codigoLoja);
				
				estoque.setCodigoLoja(codigoLoja);
			}
							
			// Quantities are copied as given; no range check is applied here.
			if ((dadosEstoque.getQuantidadeEstoque() != null) && dadosEstoque.getQuantidadeEstoque().getAltera()) {
				estoque.setQuantidadeEstoque(dadosEstoque.getQuantidadeEstoque().getValor());
			}
				
			if ((dadosEstoque.getQuantidadeReservado() != null) && dadosEstoque.getQuantidadeReservado().getAltera()) {
				estoque.setQuantidadeReservado(dadosEstoque.getQuantidadeReservado().getValor());
			}
				
			// ------------------------------- ObjetoCadastro  --------------------------------------//	
			
			//Alterar a Data de Última Alteração
			if (dadosEstoque.getDataUltimaAlteracao() != null && dadosEstoque.getDataUltimaAlteracao().getAltera()) {
				// A date rejected by ObjetoCadastro is rethrown wrapped as ExcecaoDadoInvalido, so
				// callers see a single exception type for bad input.
				try {
					((ObjetoCadastro) estoque).setDataUltimaAlteracao(dadosEstoque.getDataUltimaAlteracao().getValor());
				} catch (ExcecaoDataInvalida e) {
					throw new ExcecaoDadoInvalido(e);
				}
			}							
				
			retorno = estoque;
			
		} else {
			throw new ExcecaoDadoInvalido("EST002", null, "Data de início de validade não informada.");
		}
		
		
		return retorno;
	}
	
    /**
     * Applies flagged changes from a DadoInformeExcecao onto an existing InformeExcecao. The
     * complement is replaced, and each detail entry whose operation is "inclusao" is appended to
     * the detail array. Entries with other operations or null values are ignored.
     */
    private void alteraInformeExcecao(InformeExcecao infoExcecao, DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido {		
		if ((dadoInformeExcecao.getComplemento() != null) && (dadoInformeExcecao.getComplemento().getValor() != null) 
				&& dadoInformeExcecao.getComplemento().getAltera()) {
			infoExcecao.setComplemento(dadoInformeExcecao.getComplemento().getValor());
		}
		if ((dadoInformeExcecao.getInformacoesDetalhe() != null) && (dadoInformeExcecao.getInformacoesDetalhe().getValor() != null) 
				&& dadoInformeExcecao.getInformacoesDetalhe().getAltera()) {
			CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Vamos alterar os detalhes...");
			Vector detalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
			String [] detalhesOriginal = infoExcecao.getInformacoesDetalhe();
			String [] newDetalhes = detalhesOriginal;

			// Each inclusion allocates an array one slot longer, copies the old entries and puts
			// the new value last; e.g. details ["a"] plus inclusions "b" and "c" become ["a","b"]
			// and then ["a","b","c"]. A one-element array holding null is reused instead, so
			// [null] plus "b" yields ["b"].
			for (int i=0; i<detalhes.size(); i++) {
				DadoOpcaoVetorValorString detalhe = (DadoOpcaoVetorValorString) detalhes.get(i);
				CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Detalhe " + i);
				if ((detalhe != null) && (detalhe.getValor() != null) && ((DadoOpcaoVetorGeral)detalhe).getTipoOperacao().equals("inclusao")) {
					CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Inclusao de detalhe");

					// recebendo tamanho atual do array de string onde seu conteudo esta sendo montado
					int tamanhoArray = newDetalhes.length;
					// um array com um unico elemento nulo eh reaproveitado sem redimensionar
					if (!(tamanhoArray==1 && newDetalhes[0]==null)) {
						CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Redimensionando array");
						//criando um array com uma posicao a mais
						String [] novoTamanho = new String [tamanhoArray+1];
						newDetalhes = novoTamanho; 
					} else {
						CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Nao precisa redimensionar o array");
					}
					//copiando os elementos do array original para o novo array, deixando a ultima posicao para o novo detalhe
					for (int j=0; j<newDetalhes.length-1; j++){
						CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Recebendo elemento " + j + " do array original");
						newDetalhes[j] = detalhesOriginal[j];
					}
					newDetalhes[newDetalhes.length - 1] = detalhe.getValor();
					// detalhesOriginal moves to the grown array so the next inclusion copies the
					// entries gathered so far.
					detalhesOriginal = newDetalhes;
				}
			}
			// The array is written back once, after all entries have been processed.
			infoExcecao.setInformacoesDetalhe(newDetalhes);
		}
    }


	/**
	 * Updates an existing record: altera validates and builds it, then cadastroEstoque stores it;
	 * nothing is written if altera throws.
	 */
	public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
		if (dado == null || !(dado instanceof DadosEstoque))
			throw new ExcecaoDadoInvalido("TG40", "Estoque", null);
		
		Estoque estoque = (Estoque) altera(dado, checaVersao);
	
		cadastroEstoque.atualiza(estoque);
	}
	
	/**
	 * Returns whether cadastroEstoque holds a record under the key built from the DTO's product
	 * and store codes; neither code is validated here.
	 */
	public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		boolean retorno = false;
		 
		// Testando se dado segue este FORMATO
		if (dado == null || !(dado instanceof DadosEstoque))
			throw new ExcecaoDadoInvalido("TG40", "Estoque", null);
		
		// Monta a chave do estoque
		ChaveString chave = (ChaveString) getChave(dado);
		
		// Verifica se existe estoque para este elemento
		retorno = cadastroEstoque.consulta(chave);
		
		return retorno;
	}
	
	/**
	 * Deletes by key only; the other DTO fields are not read.
	 */
	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
		if (dado == null || !(dado instanceof DadosEstoque))
			throw new ExcecaoDadoInvalido("TG40", "Estoque", null);
		
		// Monta a chave do estoque
		ChaveString chave = (ChaveString) getChave(dado);

		cadastroEstoque.exclui(chave);		
	}
	
	/**
	 * The key comes from Estoque.montaChave(product code, store code). Both wrappers must be
	 * non-null, since getValor is called on each without a check and a missing one ends in
	 * NullPointerException.
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
		Chave retorno;

		// Testando se dado segue este FORMATO
		if (dado == null || !(dado instanceof DadosEstoque))
			throw new ExcecaoDadoInvalido("TG40", "Estoque", null);
	
		retorno = Estoque.montaChave(((DadosEstoque) dado).getCodProduto().getValor(), ((DadosEstoque) dado).getCodigoLoja().getValor());
		
		return retorno;
	}

	/**
	 * New records pass through monta for validation and construction before
	 * cadastroEstoque.inclui.
	 */
	public void inclui(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {
		if (dado == null || !(dado instanceof DadosEstoque))
			throw new ExcecaoDadoInvalido("TG40", "Estoque", null);
		
		cadastroEstoque.inclui((Estoque)monta(dado));
	}

	/**
	 * Builds a fresh Estoque without saving it. Product and store codes are checked only when
	 * flagged; an unflagged one stays null and is passed to the constructor as null. The start
	 * date is required (EST001 otherwise).
	 */
	public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		ObjetoCadastro retorno;
		
		if (dado == null || !(dado instanceof DadosEstoque))
			throw new ExcecaoDadoInvalido("TG40", "Estoque", null);
		
		DadosEstoque dadosEstoque = (DadosEstoque) dado;
		Estoque estoque = null;
		String codProduto = null;
		String codigoLoja = null;
		Data dataInicioValidade = null;
		
		if (dadosEstoque.getDataInicioValidade() != null && dadosEstoque.getDataInicioValidade().getAltera()) {
			dataInicioValidade = dadosEstoque.getDataInicioValidade().getValor();
			
			// CONSISTE CODPRODUTO
			if ((dadosEstoque.getCodProduto() != null) && dadosEstoque.getCodProduto().getAltera()) {
				codProduto = dadosEstoque.getCodProduto().getValor();
				boolean existe = false;
				try {
					cadastroProduto.buscaPorCodigoExterno(codProduto);
					existe = true;
				} catch(ExcecaoObjetoInexistente e) {
				}
				if(!existe) {
					throw new ExcecaoDadoInvalido("IREST002", null, codProduto);
				}
			}		
			
			// CONSISTE CODIGO LOJA
			if ((dadosEstoque.getCodigoLoja() != null) && dadosEstoque.getCodigoLoja().getAltera()) {
				codigoLoja = dadosEstoque.getCodigoLoja().getValor();
				if (!repositorioLojas.consulta(new ChaveString(codigoLoja)))
					throw new ExcecaoDadoInvalido("IREST001", null, codigoLoja);
			}
			
			// The constructor takes the store code first, then the product code.
			estoque = new Estoque(codigoLoja, codProduto);
			
			// ------------------------------- ObjetoCadastro  --------------------------------------//	
			//setando a Data de Início de Validade
			try {
				((ObjetoCadastro) estoque).setDataInicioValidade(dataInicioValidade); 
			} catch (ExcecaoDataInvalida e) {
				// The start date must be accepted by ObjetoCadastro; a rejected date becomes
				// ExcecaoDadoInvalido.
				throw new ExcecaoDadoInvalido(e);
			}
			
			if ((dadosEstoque.getQuantidadeEstoque() != null) && dadosEstoque.getQuantidadeEstoque().getAltera()) {
				estoque.setQuantidadeEstoque(dadosEstoque.getQuantidadeEstoque().getValor());
			}
				
			if ((dadosEstoque.getQuantidadeReservado() != null) && dadosEstoque.getQuantidadeReservado().getAltera()) {
				estoque.setQuantidadeReservado(dadosEstoque.getQuantidadeReservado().getValor());
			}
			//Alterar a Data de Última Alteração
			if (dadosEstoque.getDataUltimaAlteracao() != null && dadosEstoque.getDataUltimaAlteracao().getAltera()) {
				try {
					((ObjetoCadastro) estoque).setDataUltimaAlteracao(dadosEstoque.getDataUltimaAlteracao().getValor());
				} catch (ExcecaoDataInvalida e) {
					throw new ExcecaoDadoInvalido(e);
				}
			}						
				
			retorno = estoque;
		} else {
			throw new ExcecaoDadoInvalido("EST001", null, "Data de início de validade não informada.");
		}
		
		
		return retorno;
	}
	
    /**
     * Builds a new InformeExcecao from a DadoInformeExcecao. Name, message code and time are
     * required, both wrapper and value, else a bare ExcecaoDadoInvalido is thrown after logging
     * name and code. Details stay null when absent and the complement defaults to an empty string;
     * e.g. a detail vector of two entries yields a two-element String array in the same order.
     */
    private InformeExcecao montaInformeExcecao(DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido {
		CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - INICIO");
		
		if ((dadoInformeExcecao.getNomeExcecao() == null) || (dadoInformeExcecao.getNomeExcecao().getValor() == null) ||
				(dadoInformeExcecao.getCodigoMensagem() == null) || (dadoInformeExcecao.getCodigoMensagem().getValor() == null)
				|| (dadoInformeExcecao.getHora() == null) || (dadoInformeExcecao.getHora().getValor() == null)) {
			CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - ExcecaoDadoInvalido!!!");
			CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - dadoInformeExcecao.getNomeExcecao() = " + dadoInformeExcecao.getNomeExcecao());
			CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - dadoInformeExcecao.getCodigoMensagem() = " + dadoInformeExcecao.getCodigoMensagem());
			throw new ExcecaoDadoInvalido();
		} else {
			Vector vDetalhes = null;
			String[] detalhes = null;
			
			//verificando se eh nulo pois nao eh obrigatorio
			if ((dadoInformeExcecao.getInformacoesDetalhe() != null) && (dadoInformeExcecao.getInformacoesDetalhe().getValor() != null)) {
				vDetalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
				detalhes = new String[vDetalhes.size()];
			}
			String complemento = "";
			
			//copiando dados para vetor
			if (detalhes!=null) {
				for (int i=0; i<detalhes.length; i++) {
					// Every vector entry is cast to DadoOpcaoVetorValorString, and its operation
					// type is not consulted here, unlike in alteraInformeExcecao.
					detalhes[i] =  (((DadoOpcaoVetorValorString)vDetalhes.get(i))).getValor();
				}
			}
			
			//verificando se complemento e nulo opcional
			if ((dadoInformeExcecao.getComplemento() != null) && (dadoInformeExcecao.getComplemento().getValor()) != null) {
				complemento = dadoInformeExcecao.getComplemento().getValor();
			}
			
			InformeExcecao excecao = new InformeExcecao(
					dadoInformeExcecao.getNomeExcecao().getValor(),
					dadoInformeExcecao.getCodigoMensagem().getValor(),
					detalhes,
					dadoInformeExcecao.getHora().getValor(),
					complemento );
			
			CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - FIM");
			return excecao;
		} 
    }
	
	/**
	 * Maps an operation code to the three database transaction types it uses. Codes 1, 2 and 3
	 * give (116, 7) first, while codes 6, 1005, 1006 and 1007 give (116, 6) first. Every listed
	 * code follows with (106, 6) and (100, 6), and any other code throws ExcecaoParametroInvalido.
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado) throws ExcecaoParametroInvalido, ExcecaoDadoInvalido {
		TipoTransacaoBanco[] retorno;

		switch (operacao) {
			case 1:
				retorno = new TipoTransacaoBanco[3];
				
				retorno[0] = new TipoTransacaoBanco(116, 7);
				retorno[1] = new TipoTransacaoBanco(106, 6);
				retorno[2] = new TipoTransacaoBanco(100, 6);
				
				// Only the first entry gets a per-store parameter, built from getLoja, which may
				// be null if the DTO carries no store code.
				retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
				break;

			case 2:
				retorno = new TipoTransacaoBanco[3];
				
				retorno[0] = new TipoTransacaoBanco(116, 7);
				retorno[1] = new TipoTransacaoBanco(106, 6);
				retorno[2] = new TipoTransacaoBanco(100, 6);
				
				retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
				break;

			case 3:
				retorno = new TipoTransacaoBanco[3];
				
				retorno[0] = new TipoTransacaoBanco(116, 7);
				retorno[1] = new TipoTransacaoBanco(106, 6);
				retorno[2] = new TipoTransacaoBanco(100, 6);
				
				retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
				break;
				
			case 6:
				retorno = new TipoTransacaoBanco[3];
				
				retorno[0] = new TipoTransacaoBanco(116, 6);
				retorno[1] = new TipoTransacaoBanco(106, 6);
				retorno[2] = new TipoTransacaoBanco(100, 6);
				
				retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
				break;

			case 1005:
				retorno = new TipoTransacaoBanco[3];
				
				retorno[0] = new TipoTransacaoBanco(116, 6);
				retorno[1] = new TipoTransacaoBanco(106, 6);
				retorno[2] = new TipoTransacaoBanco(100, 6);
				
				retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
				break;
				
			case 1006:
				retorno = new TipoTransacaoBanco[3];
				
				retorno[0] = new TipoTransacaoBanco(116, 6);
				retorno[1] = new TipoTransacaoBanco(106, 6);
				retorno[2] = new TipoTransacaoBanco(100, 6);
				
				retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
				break;			
				
			case 1007:
				retorno = new TipoTransacaoBanco[3];
				
				retorno[0] = new TipoTransacaoBanco(116, 6);
				retorno[1] = new TipoTransacaoBanco(106, 6);
				retorno[2] = new TipoTransacaoBanco(100, 6);
				
				retorno[0].setParametroBase(new ParametroBancoDadosPorLoja(getLoja(dado)));
				break;				
				
			default:
				throw new ExcecaoParametroInvalido();
		}
		
		return retorno;
	}
	
	/**
	 * Unlike the other type checks in this class, a wrong type here raises PS01, and a missing
	 * store wrapper returns null rather than throwing.
	 */
	protected String getLoja(DadosGerais dado) throws ExcecaoDadoInvalido {

		if ((dado == null) || !(dado instanceof DadosEstoque))
			throw new ExcecaoDadoInvalido("PS01", "DadosEstoque", null);

		DadosEstoque dadosEstoque = (DadosEstoque) dado;
		
		if (dadosEstoque.getCodigoLoja() != null) {
			return dadosEstoque.getCodigoLoja().getValor();
		}
		return null;
	}

	/**
	 * A null cadastroEstoque only prints a stack trace; construction continues and the field is
	 * stored as given. The other two dependencies are not checked.
	 */
	public MontaEstoque(CadastroEstoque newCadastroEstoque, IntRepositorioLojas repLojas, CadastroProdutoEP cadastroProduto) {
		super();
		
		if (newCadastroEstoque == null)
			new Exception().printStackTrace();
		
		cadastroEstoque = newCadastroEstoque;
		this.cadastroProduto = cadastroProduto;
		
		repositorioLojas = repLojas;
	}
}
