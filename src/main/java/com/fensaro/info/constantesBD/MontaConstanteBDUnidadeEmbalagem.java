/*
 * Maintains packaging-unit constants through the IntManutencaoDados operations, turning
 * DadosConstanteUnidadeEmbalagem input into ConstanteBDUnidadeEmbalagem objects kept in
 * cadConstante. inclui builds a new object with monta and passes it to cadConstante.inclui.
 * atualiza has altera load and edit the stored object in memory, then saves it with
 * cadConstante.atualiza. exclui asks cadProdutos whether any product still uses the unit for
 * purchase or sale, and deletes only when neither does. getBancosUtilizados maps each accepted
 * operation code to the single bank and mode pair that operation uses.
 */
package com.fensaro.info.constantesBD;

import com.fensaro.info.constantes.ChaveConstante;
import com.fensaro.info.constantes.DadosConstanteUnidadeEmbalagem;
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
import com.fensaro.util.CSIDebug;

public class MontaConstanteBDUnidadeEmbalagem implements IntManutencaoDados {

	/**
	 * Store used for lookups, inserts, updates, deletes and code generation; set only by the
	 * public constructor.
	 */
	private CadastroConstanteBDUnidadeEmbalagem cadConstante;
	/**
	 * Product registry, read only by exclui to refuse deleting a unit that products still
	 * reference.
	 */
	private IntCadastroProdutoP2K cadProdutos;	
	
	/**
	 * Private, so outside code can only build an instance through the two-argument constructor
	 * that supplies both collaborators.
	 */
	private MontaConstanteBDUnidadeEmbalagem(){
	}
	
	/**
	 * Loads the stored constant and applies the request to it in memory only; nothing is saved
	 * here. Checks run in this order: start date present (CT21), code non-null and non-empty
	 * (CT01), record exists (CT05), depoisSemHora false for the supplied start date against the
	 * stored one (CT22), then version.
	 */
	public ObjetoCadastro altera(DadosGerais elemento, boolean checaVersao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
			ExcecaoDadoInvalido {
		                                                          
      ConstanteBDUnidadeEmbalagem resultado;  
      		
		DadosConstanteUnidadeEmbalagem dadosConstante = (DadosConstanteUnidadeEmbalagem) elemento;	

		if (dadosConstante.getDataInicioValidade() == null || dadosConstante.getDataInicioValidade().getValor() == null) {
			throw new ExcecaoDadoInvalido("CT21", null, "Data de início de validade nula.");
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
			resultado = cadConstante.busca(chave);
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
		
			// Only the description can change. It is replaced only when its altera flag is set,
			// the trimmed value is non-empty and a last-alteration date is supplied; otherwise the
			// loaded object is returned unchanged without error, e.g. a description of "   " is
			// ignored.
			if (dadosConstante.getDescricao() != null && dadosConstante.getDescricao().getAltera() &&
				 (dadosConstante.getDescricao().getValor() != null &&
				  dadosConstante.getDescricao().getValor().trim().length() > 0 &&
				  dadosConstante.getDataUltimaAlteracao() != null)) {			 		
						resultado.setDescricao(dadosConstante.getDescricao().getValor());
				 try {
				 	// The description is already set on the in-memory object before this date is
				 	// applied; an invalid date ends the call as a bare ExcecaoDadoInvalido.
				 	resultado.setDataUltimaAlteracao(dadosConstante.getDataUltimaAlteracao().getValor());
				 } catch (ExcecaoDataInvalida ex){
				 	throw new ExcecaoDadoInvalido();
				 }			 		
   			CSIDebug.println("	ok", 2);
			}
		} else{
			// Reached only when checaVersao is true and the numbers differ, e.g. request version 3
			// against stored version 4.
			throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
		}
		return resultado;
								
	}

	public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
		
		// The cast holds because altera returns the ConstanteBDUnidadeEmbalagem loaded from
		// cadConstante; an exception from altera stops the call before the store is written.
		ConstanteBDUnidadeEmbalagem cteUnidEmb = (ConstanteBDUnidadeEmbalagem) this.altera(dado, checaVersao); 
		cadConstante.atualiza(cteUnidEmb);
		
	}

	public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		
		// The lookup key is the raw code, without the UNIDADE_EMBALAGEM suffix that exclui adds;
		// any other DadosGerais type is rejected.
		if (dado instanceof DadosConstanteUnidadeEmbalagem){
			
			ChaveString chaveConstante = new ChaveString(((DadosConstanteUnidadeEmbalagem)dado).getCodigo().getValor());
			
			return cadConstante.consulta(chaveConstante);
		}else{
			throw new ExcecaoDadoInvalido();
		}
	}

	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente,
			ExcecaoDadoInvalido {
		
		CSIDebug.println("#### MontaConstanteBDUnidadeEmbalagem.exclui(DadosGerais) ##INICIO##", 1);		
		ChaveString codigo = new ChaveString(((DadosConstanteUnidadeEmbalagem)dado).getCodigo().getValor());
		
		// Two keys are kept: codigo holds the raw code used to delete from cadConstante, while
		// chaveConstante is a copy that receives the suffix for the product lookups.
		ChaveString chaveConstante = new ChaveString(codigo.getValor());
		boolean resultado1 = false;
		boolean resultado2 = false;
CSIDebug.println("\tchave que vem do dado = " + codigo.getValor(), 3);
		/** Acrescenta adendo à chave para a busca funcionar direito. */
		if (!chaveConstante.getValor().endsWith(ConstanteBD.UNIDADE_EMBALAGEM)){
			// The suffix is added at most once, so a code already ending with it and the same code
			// without it give the same lookup key.
			chaveConstante.setValor(chaveConstante.getValor()+ConstanteBD.UNIDADE_EMBALAGEM);		
		}
		
CSIDebug.println("\tchave da vitima = " + chaveConstante.getValor(), 3);

		// Both purchase and sale use are checked; a unit referenced by either one blocks the
		// deletion with CT17.
		resultado1 = cadProdutos.consultaUnidadeEmbalagemCompra(chaveConstante.getValor());
		resultado2 = cadProdutos.consultaUnidadeEmbalagemVenda(chaveConstante.getValor());
		
		if(!resultado1 && !resultado2){
			this.cadConstante.exclui(codigo);
			CSIDebug.println("#### MontaConstanteBDUnidadeEmbalagem.exclui(DadosGerais) ##FIM##", 1);		
		}else{
CSIDebug.println("	ERRO! levantou integridade", 4);
			throw new ExcecaoIntegridadeReferencial("CT17"); 
		}
		
		
	}

	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
		
		ChaveConstante chave = null;
		
		if(dado instanceof DadosConstanteUnidadeEmbalagem){
			DadosConstanteUnidadeEmbalagem dadoUnid = (DadosConstanteUnidadeEmbalagem) dado;
					
			// Only a null code is rejected with TG35; an empty code still yields a key pairing the
			// UNIDADE_EMBALAGEM type with the raw code.
			if (dadoUnid.getCodigo() != null && dadoUnid.getCodigo().getValor()!=null) {
				chave = new ChaveConstante(ConstanteBD.UNIDADE_EMBALAGEM,dadoUnid.getCodigo().getValor());
				return chave;
			}else{
				throw new ExcecaoDadoInvalido("TG35");
			}		
		}else{
			throw new ExcecaoDadoInvalido();
		}
	}

	public void inclui(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {
		
		// Validation and code generation happen in monta; duplicates are reported by
		// cadConstante.inclui, which declares ExcecaoObjetoJaExistente.
		cadConstante.inclui((ConstanteBDUnidadeEmbalagem)this.monta(dado));
		
	}
	
	public static void main(String[] args) {
	}

	/**
	 * Builds a new, unsaved ConstanteBDUnidadeEmbalagem. A missing start date is reported as CT20
	 * here rather than CT21, and a missing code is not an error.
	 */
	public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {

      ConstanteBDUnidadeEmbalagem resultado;
      
		DadosConstanteUnidadeEmbalagem dadosConstante = (DadosConstanteUnidadeEmbalagem) dado;

		// Verifica se as informacoes para inclusao estao corretas
		String descricao = null;
		Data dataInicioValidade = null;	
		
		
		if (dadosConstante.getDataInicioValidade()==null || dadosConstante.getDataInicioValidade().getValor()==null) {
			throw new ExcecaoDadoInvalido("CT20", null, "Data de início de validade nula.");
		}else{
			dataInicioValidade = dadosConstante.getDataInicioValidade().getValor();
		}
			
		String codigo;		
		if (dadosConstante.getCodigo()==null || "".equals(dadosConstante.getCodigo().getValor())) {
			// With no code object or an empty code, cadConstante supplies the identifier through
			// getIdentificador.
			codigo = cadConstante.getIdentificador();
		}else{
			codigo = dadosConstante.getCodigo().getValor();
		}
				
		// Prepara o objeto para inclusao, considerando campos vazios
		if (dadosConstante.getDescricao() != null && dadosConstante.getDescricao().getAltera()) {
			descricao = dadosConstante.getDescricao().getValor();
		}
			
		// inclui objeto
		try {
			
			resultado = new ConstanteBDUnidadeEmbalagem(codigo, descricao);
			
			resultado.setDataInicioValidade(dataInicioValidade);

		} catch (ExcecaoStringInvalido ex) {
			// String errors keep their own code, while date errors are wrapped whole.
			throw new ExcecaoDadoInvalido(ex.getCodigo());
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
	
	}

	public MontaConstanteBDUnidadeEmbalagem(CadastroConstanteBDUnidadeEmbalagem novoCad, IntCadastroProdutoP2K novoCadProdutos){
		this.cadProdutos = novoCadProdutos;
		this.cadConstante = novoCad;
	}
	
	/**
	 * Each accepted operation yields a one-element array, e.g. operacao 2 gives bank 100 with mode
	 * 7 and operacao 1005 gives bank 100 with mode 6; dado is not read.
	 */
	public TipoTransacaoBanco [] getBancosUtilizados(int operacao, DadosGerais dado) throws ExcecaoParametroInvalido {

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
			// Any other code, 5 and 0 included, is rejected.
			default:
				throw new ExcecaoParametroInvalido();
		}
		return retorno;	

	}

}
