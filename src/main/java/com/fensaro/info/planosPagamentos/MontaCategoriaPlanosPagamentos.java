/*
 * Turns DadosCategoriaPlanosPagamentos input into CategoriaPlanosPagamentos objects, using the two
 * cadastros passed to the constructor. One cadastro fetches an existing category for update, and
 * the other resolves plan codes into PlanoPagamento objects. monta creates a new category from a
 * required code and name plus an optional multiUso value and plan list. atualiza loads an existing
 * category and applies only the fields flagged for change. Both return the category without saving
 * it.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;

import java.util.Vector;

public class MontaCategoriaPlanosPagamentos {
	private CadastroCategoriaPlanosPagamentos categorias;
	private CadastroPlanoPagamento planos;
	/**
	 * Message codes passed to ExcecaoObjetoInexistente when the code, the name or the whole data
	 * object, in that order, is missing.
	 */
	private static final String CODIGO_INEXISTENTE = "PL11";
	private static final String NOME_INEXISTENTE = "PL10";
	private static final String DADOS_INEXISTENTE = "PL31";
		
	/**
	 * Construtor para MontaCategoriaPlanosPagamentos.
	 */
	public MontaCategoriaPlanosPagamentos(CadastroCategoriaPlanosPagamentos cadCategoria,CadastroPlanoPagamento cadPlanos) {
		super();
		this.categorias=cadCategoria;
		this.planos = cadPlanos;
	}

	/**
	 * @throws ExcecaoDadoInvalido
	 * @throws ExcecaoObjetoJaExistente
	 **/
	public CategoriaPlanosPagamentos atualiza(DadosCategoriaPlanosPagamentos dadosCategoria, boolean checaVersao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {
		
		//obtem dados para montar categoria
		if(dadosCategoria == null){
			throw new ExcecaoDadoInvalido(new ExcecaoObjetoInexistente(DADOS_INEXISTENTE));
		}
		
		// These wrappers may be null; each field is applied below only if it is present and its
		// getAltera() flag is set.
		DadoString dNome = dadosCategoria.getNome();
		DadoString dCodigo = dadosCategoria.getCodigo();
		DadoBoolean dMultiUso = dadosCategoria.getMultiUso();
		DadoVetor dPlanos = dadosCategoria.getPlanos();
		
		//obtem id da categoria
		if(dCodigo == null){
			throw new ExcecaoDadoInvalido(new ExcecaoCodigoInvalido());
		}
		
		//obtem categoria
		
		CategoriaPlanosPagamentos categoria = categorias.busca(new ChaveString(dCodigo.getValor()));
		// The category is fetched by its string code. With checaVersao set, the caller's version
		// must equal the stored one exactly; for example, 3 against 4 fails with ExcecaoErroCAD
		// wrapping ExcecaoVersaoIncorreta.
		if (checaVersao
			&& (dadosCategoria.getNumeroVersao() != categoria.getNumeroVersao())) {
			throw new ExcecaoErroCAD(new ExcecaoVersaoIncorreta());
		}
		
		//completa dados na categoria
		if((dNome != null) && (dNome.getValor() != null) && ((Dado)dNome).getAltera()){
			// A name that the category rejects is rethrown as invalid data.
			try{
				categoria.setNome(dNome.getValor());
			}catch(ExcecaoNomeInvalido e){
				throw new ExcecaoDadoInvalido(e);
			}
		}
		
		// Unlike in monta, the multiUso value is applied only when it is flagged for change.
		if((dMultiUso != null) && ((Dado)dMultiUso).getAltera()){
			categoria.setMultiUso(dMultiUso.getValor());
		}
		
		if((dPlanos != null) && (dPlanos.getValor() != null)  && dPlanos.getAltera()){
			Vector vetor = dPlanos.getValor();
			// Each element carries a plan code and an operation: inclusao looks up the plan and
			// adds it, exclusao removes it by key, and any other operation is skipped. A
			// non-numeric code makes Integer.parseInt throw NumberFormatException.
			for(int i=0;i<vetor.size();i++){
				
				DadoOpcaoVetor elemento = (DadoOpcaoVetor)vetor.elementAt(i);
				ChaveInteira chave = new ChaveInteira(Integer.parseInt(elemento.getCodigo()));
				
				if(((DadoOpcaoVetorGeral)elemento).getTipoOperacao().equals("inclusao")){
					PlanoPagamento plano = planos.busca(chave);
					categoria.incluiPlanos(plano);
				}else if(((DadoOpcaoVetorGeral)elemento).getTipoOperacao().equals("exclusao")) {
					categoria.deletaPlanos(chave);
				}
			}
			// Both branches return the same category, changed or not.
			return categoria;
		}else{
			return categoria;
		}
	}
	/**
	 *@throws ExcecaoObjetoInexistente
	 *@throws ExcecaoObjetoJaExistente
	 *@throws ExcecaoErroCAD
	 *@throws ExcecaoDadoInvalido
	 **/
	public CategoriaPlanosPagamentos monta(DadosCategoriaPlanosPagamentos dadosCategoria) 
											throws ExcecaoObjetoJaExistente, ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
		
		//obtem dados
		if(dadosCategoria == null){
			throw new ExcecaoDadoInvalido(new ExcecaoObjetoInexistente(DADOS_INEXISTENTE));
		}

		DadoString dNome = dadosCategoria.getNome();
		DadoString dCodigo = dadosCategoria.getCodigo();
		DadoBoolean dMultiUso = dadosCategoria.getMultiUso();
		DadoVetor dPlanos = dadosCategoria.getPlanos();
		
		CategoriaPlanosPagamentos categoria = null;
		
		
		
		// Code and name are required, checked as wrapper and as value; the empty if-bodies exist
		// only so that the else branches raise the missing-field errors.
		if((dCodigo != null) && (dCodigo.getValor() != null)){
			//codigo informado
		}else{
			throw new ExcecaoDadoInvalido(new ExcecaoObjetoInexistente(CODIGO_INEXISTENTE));
		}
		
		if((dNome != null) && (dNome.getValor() != null)){
			//nome informado
		}else{
			throw new ExcecaoDadoInvalido(new ExcecaoObjetoInexistente(NOME_INEXISTENTE));
		}
		
		try{
			// The constructor validates name and code; its checked failures are rewrapped as
			// ExcecaoDadoInvalido.
			categoria = new CategoriaPlanosPagamentos(dNome.getValor(),dCodigo.getValor());
		}catch(ExcecaoNomeInvalido e){
			throw new ExcecaoDadoInvalido(e);
		}catch(ExcecaoCodigoInvalido e){
			throw new ExcecaoDadoInvalido(e);
		}

		// multiUso is copied whenever present, with no getAltera check.
		if(dMultiUso != null){
			categoria.setMultiUso(dMultiUso.getValor());
		}
		
		if((dPlanos != null) && (dPlanos.getValor() != null)){
			Vector vetor = dPlanos.getValor();
			// Every listed plan code is added, whatever its operation type; each code must parse
			// as an int and resolve through planos.busca.
			for(int i=0;i<vetor.size();i++){
				String sPlano = ((DadoOpcaoVetor)vetor.elementAt(i)).getCodigo();
				PlanoPagamento plano = planos.busca(new ChaveInteira(Integer.parseInt(sPlano)));
				categoria.incluiPlanos(plano);
			}
			return categoria;
		}else{
			return categoria;
		}
	}
}
