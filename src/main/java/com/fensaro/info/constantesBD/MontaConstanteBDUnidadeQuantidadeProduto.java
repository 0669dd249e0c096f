/*
 * Maintains product quantity-unit constants through the IntManutencaoDados operations, turning
 * DadosConstanteUnidadeQuantidadeProduto input into ConstanteBDUnidadeQuantidadeProduto objects
 * kept in cadConstante. inclui builds a new object with monta and stores it; atualiza edits the
 * stored object with altera and then saves it. Deletion and validaIntegridadeReferencial both ask
 * cadProdutos whether a product still uses the unit, after adding the UNIDADE_QUANTIDADE_PRODUTO
 * suffix to the key. Unlike the packaging-unit variant, consulta, exclui, getChave and monta all
 * reject any other DadosGerais type with a bare ExcecaoDadoInvalido.
 */
package com.fensaro.info.constantesBD;

import com.fensaro.info.constantes.ChaveConstante;
import com.fensaro.info.constantes.DadosConstanteUnidadeQuantidadeProduto;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.produtosP2K.IntCadastroProdutoP2K;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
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

public class MontaConstanteBDUnidadeQuantidadeProduto implements IntManutencaoDados{

	/**
	 * Store used for lookups, inserts, updates, deletes and code generation; set only by the
	 * public constructor.
	 */
	private CadastroConstanteBDUnidadeQuantidadeProduto cadConstante;
	/**
	 * Product registry, read by exclui and validaIntegridadeReferencial to see whether a product
	 * uses the unit.
	 */
	private IntCadastroProdutoP2K cadProdutos;	
	
	/**
	 * Private, so outside code can only build an instance through the two-argument constructor.
	 */
	private MontaConstanteBDUnidadeQuantidadeProduto() {
		
	}
	
	/**
	 * Loads the stored constant and applies the request to it in memory only; atualiza does the
	 * saving. Checks run in this order: start date present (CT24), code non-null and non-empty
	 * (CT01), record exists (CT05), depoisSemHora false for the supplied start date against the
	 * stored one (CT22), then version.
	 */
	public ObjetoCadastro altera(DadosGerais dadosGerais, boolean checaVersao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
			ExcecaoDadoInvalido {
				                                                          
       ConstanteBDUnidadeQuantidadeProduto resultado;  
       		
 		DadosConstanteUnidadeQuantidadeProduto dadosConstante = (DadosConstanteUnidadeQuantidadeProduto) dadosGerais;	
 		  				

		if (dadosConstante.getDataInicioValidade() == null || dadosConstante.getDataInicioValidade().getValor() == null) {
			throw new ExcecaoDadoInvalido("CT24", null, "Data de início de validade nula.");
		}
		
		
 		// Verifica se as informacoes para a alteracao estao corretas
 		if (dadosConstante.getCodigo() == null || "".equals(dadosConstante.getCodigo().getValor())) {
 			throw new ExcecaoDadoInvalido("CT01");
 		}

 		String codigo = dadosConstante.getCodigo().getValor();
 		ChaveString chave = null;		
 	
 		// recupera objeto da base de dados, verificando se ele existe
 		try {
 			chave = new ChaveString(codigo);
 			// The store's not-found exception is replaced by one carrying code CT05.
 			resultado = this.cadConstante.busca(chave);
 		} catch (ExcecaoObjetoInexistente ex) {
 	      // Objeto nao encontrado
 	      throw new ExcecaoObjetoInexistente("CT05");
 		}		
 		
		// verifica se a data successiva é maior que a última data de inicio de validade salva
		if (dadosConstante.getDataInicioValidade().getValor().depoisSemHora(resultado.getDataInicioValidade())) {
			throw new ExcecaoDadoInvalido("CT22");
		}
 		
 		// verifica se as versoes sao iguais, quando exigido
 		if (dadosConstante.getNumeroVersao() == resultado.getNumeroVersao() || !(checaVersao)) {
 		
 			// The description is replaced only when its altera flag is set, the trimmed value is
 			// non-empty and a last-alteration date is supplied; otherwise the loaded object is
 			// returned unchanged, e.g. an empty description leaves the stored one in place.
 			if (dadosConstante.getDescricao() != null && dadosConstante.getDescricao().getAltera() &&
 				 (dadosConstante.getDescricao().getValor() != null &&
 				  dadosConstante.getDescricao().getValor().trim().length() > 0 &&
 				  dadosConstante.getDataUltimaAlteracao() != null)) {			 		
 						resultado.setDescricao(dadosConstante.getDescricao().getValor());
 				 try {
 				 	// By this point the description is already set on the in-memory object; an
 				 	// invalid date ends the call as a bare ExcecaoDadoInvalido.
 				 	resultado.setDataUltimaAlteracao(dadosConstante.getDataUltimaAlteracao().getValor());
 				 } catch (ExcecaoDataInvalida ex){
 				 	throw new ExcecaoDadoInvalido();
 				 }			 		
 			}
 		} else{
 			// Reached only when checaVersao is true and the request version differs from the
 			// stored one.
 			throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
 		}		
 								
 		return resultado;
 								
	}

	public void atualiza(DadosGerais dadosGerais, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente,
			ExcecaoDadoInvalido {
		
		// The cast holds because altera returns the object loaded from cadConstante; any exception
		// from altera stops the call before the store is written.
		ConstanteBDUnidadeQuantidadeProduto cteUnidQuant = (ConstanteBDUnidadeQuantidadeProduto) this.altera(dadosGerais, checaVersao); 
		this.cadConstante.atualiza(cteUnidQuant);
		
	}

	public boolean consulta(DadosGerais dadosGerais) throws ExcecaoErroCAD,
			ExcecaoDadoInvalido {
				
		ChaveString chaveConstante = null;		
		
		if (dadosGerais instanceof DadosConstanteUnidadeQuantidadeProduto){
			
			// The lookup uses the raw code, without the suffix that exclui and
			// validaIntegridadeReferencial add.
			chaveConstante = new ChaveString(((DadosConstanteUnidadeQuantidadeProduto)dadosGerais).getCodigo().getValor());
			
			return this.cadConstante.consulta(chaveConstante);
		}else{
			throw new ExcecaoDadoInvalido();
		}
		
	}

	public void exclui(DadosGerais dadosGerais) throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD,
			ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
		
		ChaveString codigo = null;	
		ChaveString chaveConstante = null;
		boolean resultado = false;
		
		if(dadosGerais instanceof DadosConstanteUnidadeQuantidadeProduto){
			
			codigo = new ChaveString(((DadosConstanteUnidadeQuantidadeProduto)dadosGerais).getCodigo().getValor());
	
			// Two keys are kept: codigo holds the raw code used to delete from cadConstante, while
			// chaveConstante is a copy that receives the suffix for the product lookup.
			chaveConstante = new ChaveString(codigo.getValor());
			/** Acrescenta adendo à chave para a busca funcionar a contento. */
			if (!chaveConstante.getValor().endsWith(ConstanteBD.UNIDADE_QUANTIDADE_PRODUTO)){
				// The suffix is added at most once, so a code already ending with it is used
				// unchanged.
				chaveConstante.setValor(chaveConstante.getValor()+ConstanteBD.UNIDADE_QUANTIDADE_PRODUTO);		
			}
			
			// Only quantity-unit use is checked here, unlike the packaging unit, which checks
			// purchase and sale.
			resultado = this.cadProdutos.consultaUnidadeQuantidade(chaveConstante.getValor());
						
			if(resultado){
				// A true result means a product still references the unit, so nothing is deleted
				// and CT18 is raised.
				throw new ExcecaoIntegridadeReferencial("CT18");
			}else{
				this.cadConstante.exclui(codigo);
			}
		
		}else{
			throw new ExcecaoDadoInvalido();
		}
		
	}

	public Chave getChave(DadosGerais dadosGerais) throws ExcecaoDadoInvalido {
		
		ChaveConstante chave = null;
				
		if(dadosGerais instanceof DadosConstanteUnidadeQuantidadeProduto){
			DadosConstanteUnidadeQuantidadeProduto dadosConstante = (DadosConstanteUnidadeQuantidadeProduto)dadosGerais;
					
			// Only a null code is rejected with TG35; an empty code still yields a key pairing the
			// UNIDADE_QUANTIDADE_PRODUTO type with the raw code.
			if (dadosConstante.getCodigo() != null && dadosConstante.getCodigo().getValor()!=null) {
				chave = new ChaveConstante(ConstanteBD.UNIDADE_QUANTIDADE_PRODUTO,dadosConstante.getCodigo().getValor());
				return chave;
			}else{
				throw new ExcecaoDadoInvalido("TG35");
			}		
		}else{
			throw new ExcecaoDadoInvalido();
		}
		
	}

	public void inclui(DadosGerais dadosGerais) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {
		
		// Validation and code generation happen in monta; duplicates are reported by
		// cadConstante.inclui, which declares ExcecaoObjetoJaExistente.
		this.cadConstante.inclui((ConstanteBDUnidadeQuantidadeProduto)this.monta(dadosGerais));
		
	}

	/**
	 * Builds a new, unsaved ConstanteBDUnidadeQuantidadeProduto. A missing start date is reported
	 * as CT23, and a missing code is replaced by one from the store instead of failing.
	 */
	public ObjetoCadastro monta(DadosGerais dadosGerais) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		
		if(dadosGerais instanceof DadosConstanteUnidadeQuantidadeProduto){
	      ConstanteBDUnidadeQuantidadeProduto resultado;
	      
			DadosConstanteUnidadeQuantidadeProduto dadosConstante = (DadosConstanteUnidadeQuantidadeProduto) dadosGerais;

			// Verifica se as informacoes para inclusao estao corretas
			String descricao = null;
			Data dataInicioValidade = null;	
			
			if (dadosConstante.getDataInicioValidade()==null || dadosConstante.getDataInicioValidade().getValor()==null) {
				throw new ExcecaoDadoInvalido("CT23", null, "Data de início de validade nula.");
			}else{
				dataInicioValidade = dadosConstante.getDataInicioValidade().getValor();
			}
				
			String codigo;		
			if (dadosConstante.getCodigo()==null || "".equals(dadosConstante.getCodigo().getValor())) {
				// With no code object or an empty code, cadConstante supplies the identifier
				// through getIdentificador.
				codigo = this.cadConstante.getIdentificador();
			}else{
				codigo = dadosConstante.getCodigo().getValor();
			}
					
			// Prepara o objeto para inclusao, considerando campos vazios
			if (dadosConstante.getDescricao() != null && dadosConstante.getDescricao().getAltera()) {
				descricao = dadosConstante.getDescricao().getValor();
			}
				
			// inclui objeto
			try {
				
				resultado = new ConstanteBDUnidadeQuantidadeProduto(codigo,descricao);
				
				resultado.setDataInicioValidade(dataInicioValidade);

			} catch (ExcecaoStringInvalido ex) {
				// The string error is rewrapped using its message rather than its code; date
				// errors are wrapped whole.
				throw new ExcecaoDadoInvalido(ex.getMessage());
			} catch (ExcecaoDataInvalida ex) {
				throw new ExcecaoDadoInvalido(ex);
			}
			
			try {
				// The last-alteration date is optional here, unlike in altera where it gates the
				// description change.
				if (dadosConstante.getDataUltimaAlteracao() != null){
					resultado.setDataUltimaAlteracao(dadosConstante.getDataUltimaAlteracao().getValor());
				}						
			} catch (ExcecaoDataInvalida ex) {
				throw new ExcecaoDadoInvalido("dataUltimaAlteracao invalida.");
			}
			return resultado;
			
		}else{
			throw new ExcecaoDadoInvalido();
		}
		
	}

	/**
	 * Returns true when a product still uses the unit, i.e. deleting it would break a reference.
	 * The key text comes from chave.toString() and gets the suffix only when it lacks it.
	 */
	public boolean validaIntegridadeReferencial(Chave chave) throws ExcecaoErroCAD{
		
		boolean resultado = false;
		String chaveConstante = chave.toString();
		
		/** Acrescenta adendo à chave para a busca funcionar a contento. */
		if (!chaveConstante.endsWith(ConstanteBD.UNIDADE_QUANTIDADE_PRODUTO)){
			chaveConstante= chaveConstante+ConstanteBD.UNIDADE_QUANTIDADE_PRODUTO;		
		}
				
		resultado = this.cadProdutos.consultaUnidadeQuantidade(chaveConstante);	
		
		return resultado;
		
	}

	public MontaConstanteBDUnidadeQuantidadeProduto(CadastroConstanteBDUnidadeQuantidadeProduto novoCad, IntCadastroProdutoP2K novoCadProdutos){
		this.cadProdutos = novoCadProdutos;
		this.cadConstante = novoCad;
	}
	
	/**
	 * Each accepted operation yields a one-element array, e.g. operacao 3 gives bank 100 with mode
	 * 7 and operacao 1006 gives bank 100 with mode 6; dadosGerais is not read.
	 */
	public TipoTransacaoBanco [] getBancosUtilizados(int operacao, DadosGerais dadosGerais)
    				throws ExcecaoParametroInvalido {
    				
    		TipoTransacaoBanco [] retorno = null;
    		
    		// operacoes 1 a 3 usam o banco 100 no modo 7; as demais, no modo 6
    		switch (operacao) {
    		
    			case 1:
    				retorno = new TipoTransacaoBanco [1];
    				retorno[0] = new TipoTransacaoBanco(100,7);
    				
    			break;
    			
    			case 2:
    				retorno = new TipoTransacaoBanco [1];
    				retorno[0] = new TipoTransacaoBanco(100,7);
    			break;
    			
    			case 3:
    				retorno = new TipoTransacaoBanco [1];
    				retorno[0] = new TipoTransacaoBanco(100,7);
    			break;
    			
    			case 4:
    				retorno = new TipoTransacaoBanco [1];
    				retorno[0] = new TipoTransacaoBanco(100,6);
    			break;
    			
    			case 6:
    				retorno = new TipoTransacaoBanco [1];
    				retorno[0] = new TipoTransacaoBanco(100,6);
    			break;
    			
    			case 1005:
    				retorno = new TipoTransacaoBanco [1];
    				retorno[0] = new TipoTransacaoBanco(100,6);
    			break;
    			
    			case 1006:
    				retorno = new TipoTransacaoBanco [1];
    				retorno[0] = new TipoTransacaoBanco(100,6);
    			break;
    			
    			case 1007:
    				retorno = new TipoTransacaoBanco [1];
    				retorno[0] = new TipoTransacaoBanco(100,6);
    			break;
    			
    			
    			default:
    				// Any other code, 5 included, is rejected with the message "Operacao
    				// invalida.".
    				throw new ExcecaoParametroInvalido("Operacao invalida.");
    				
    		}
    		return retorno;	
    	}	

}
