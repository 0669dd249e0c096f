/*
 * Turns DadosTipoProduto input into TipoProduto objects and applies them through
 * CadastroTipoProduto, asking IntCadastroProdutoP2K whether existing products depend on a type.
 * altera loads the stored type by the key from getChave and checks the start-of-validity date and
 * the version. It then merges only the fields whose Dado reports getAltera, and checks the digit
 * count and the NSCU range against existing products. atualiza persists what altera returns,
 * inclui persists a new type built by monta, and exclui deletes a type only when no product uses
 * it. getBancosUtilizados maps each accepted operation code to a one-element TipoTransacaoBanco
 * array.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.produtosP2K.IntCadastroProdutoP2K;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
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

public class MontaTipoProduto implements IntManutencaoDados {

	/**
	 * Registry used to look up, generate identifiers for, insert, update and delete product types.
	 */
	private CadastroTipoProduto cadTipo;
	
	/**
	 * Product registry, queried only to see whether existing products conflict with or reference a
	 * type.
	 */
	private IntCadastroProdutoP2K cadProd;

	/**
	 * Private, so instances always receive both collaborators through the public constructor.
	 */
	private MontaTipoProduto() {
		super();
	}

	public MontaTipoProduto(CadastroTipoProduto novoCad, IntCadastroProdutoP2K novoProd) {
		cadTipo = novoCad;
		cadProd = novoProd; 
	}

	/**
	 * Altera o tipo de produto informado atraves do <code>dado</code> passado como parametro.
	 *
	 * @param dado o objeto do tipo <code>DadosGerais</code> que representa o produto que sera alterado
	 * @param checaVersao indica se vai ser verificada a versao deste Objeto para determinar se este objeto esta em seu estado
	 * mais recente ou nao (ha outra alteracao de versao mais nova do que a que esta sendo alterada ?)
	 * @return <code>ObjetoCadastro</code> Objeto alterado
	 */
	public ObjetoCadastro altera ( DadosGerais dado, boolean checaVersao ) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
		// Both start at zero and are then replaced by the stored type's limits, so a limit the
		// input does not flag keeps its stored value.
		int          valMinimoNSCU = 0;
		int          valMaximoNSCU = 0;
	
		DadosTipoProduto dadosTipo = null;
		// Any other DadosGerais subtype, or null, is rejected with an ExcecaoDadoInvalido that has
		// no code.
		if ( dado instanceof DadosTipoProduto ) {
			dadosTipo = ( DadosTipoProduto ) dado;
		} else {
			throw new ExcecaoDadoInvalido();
		}
		CSIDebug.println("\t\t=====> MontaTipoProduto() =====> peguei dadosTipo."); 
		// A start-of-validity date is required; without it the method ends with TIPO10 at the
		// final else.
		if ( dadosTipo.getDataInicioValidade()!=null && dadosTipo.getDataInicioValidade().getValor()!=null ) {
			dadosTipo.getDataInicioValidade().getValor();
			TipoProduto tipo = null;			
			try {
				CSIDebug.println("\t\t=====> MontaTipoProduto() =====> vou buscar tipo de produto...."); 
				// The key comes from getChave, so a missing code fails before the lookup; a type
				// that is not found is reported as TIPO05.
				tipo = cadTipo.busca((ChaveString)this.getChave(dadosTipo));
				valMinimoNSCU = tipo.getValorMinimoNscu();
				valMaximoNSCU = tipo.getValorMaximoNscu();
				CSIDebug.println("\t\t=====> MontaTipoProduto() =====> busquei tipo de produto com sucesso!"); 
			} catch (ExcecaoObjetoInexistente eoi) {
				throw new ExcecaoObjetoInexistente("TIPO05");
			} 
			// Rejects the change with TIPO11 when depoisSemHora reports the supplied start date as
			// later than the stored type's start date.
			if(((dadosTipo).getDataInicioValidade().getValor()).depoisSemHora(((ObjetoCadastro)tipo).getDataInicioValidade())){
			    throw new ExcecaoDadoInvalido("TIPO11");
			}
			// With checaVersao true the versions must be equal: stored 4 and supplied 3 go to the
			// else branch and ExcecaoVersaoIncorreta. With checaVersao false any version passes.
			if ( ( ( ( DadosGerais ) dadosTipo ).getNumeroVersao() == ((ObjetoCadastro)tipo).getNumeroVersao() 
				   && checaVersao ) || !checaVersao ) {
				try {
					// The last-alteration date is copied only when the Dado exists, is flagged and
					// holds a value; a rejected date becomes ExcecaoDadoInvalido.
					if ( ( ( DadosGerais ) dadosTipo ).getDataUltimaAlteracao() != null 
						 && ( ( Dado ) ( ( DadosGerais ) dadosTipo ).getDataUltimaAlteracao() ).getAltera() 
						 && ( ( DadosGerais ) dadosTipo ).getDataUltimaAlteracao().getValor() != null ) {
						((ObjetoCadastro)tipo).setDataUltimaAlteracao(( ( DadosGerais ) dadosTipo ).getDataUltimaAlteracao().getValor());
					}
				} catch (ExcecaoDataInvalida dti){
					throw new ExcecaoDadoInvalido(dti);
				}			
				// An unflagged description leaves the stored one untouched; a rejected string
				// becomes TIPO01.
				if ( dadosTipo.getDescricao() != null && ( ( Dado ) dadosTipo.getDescricao() ).getAltera() ) {
					try {
						tipo.setDescricao(dadosTipo.getDescricao().getValor());
					} catch (ExcecaoStringInvalido esi) {
						throw new ExcecaoDadoInvalido("TIPO01");
					}
				}			
				// Same pattern as the description; a rejected modality becomes TIPO02.
				if ( dadosTipo.getModalidade() != null && ( ( Dado ) dadosTipo.getModalidade() ).getAltera() ) {
					try {
						tipo.setModalidade(dadosTipo.getModalidade().getValor());
					} catch (ExcecaoStringInvalido esi) {
						throw new ExcecaoDadoInvalido("TIPO02");
					}
				}
				// Before the new maximum digit count is stored, cadProd checks the existing
				// products of this type against it; a conflict aborts with TIPO06 and leaves the
				// count unchanged.
				if ( dadosTipo.getQtdeMaximoDigitoCodAutomacao() != null && ( ( Dado ) dadosTipo.getQtdeMaximoDigitoCodAutomacao() ).getAltera() ) {			
					if (cadProd.consultaProdutoPorTipoQtdeDigitosCodAutomacao(tipo.getChaveString(),dadosTipo.getQtdeMaximoDigitoCodAutomacao().getValor()))
						throw new ExcecaoDadoInvalido("TIPO06");
					(tipo).setQtdeMaxDigitoCodAutomacao(dadosTipo.getQtdeMaximoDigitoCodAutomacao().getValor());
				}
				// Os limites NSCU sao validados juntos antes de serem gravados no tipo
				if ( dadosTipo.getValorMaximoNscu() != null && ( ( Dado ) dadosTipo.getValorMaximoNscu() ).getAltera() ) {
					valMaximoNSCU = dadosTipo.getValorMaximoNscu().getValor();
				}
				if ( dadosTipo.getValorMinimoNscu() != null && ( ( Dado ) dadosTipo.getValorMinimoNscu() ).getAltera() ) {			
					valMinimoNSCU = dadosTipo.getValorMinimoNscu().getValor();
				}  
				// Compares the merged limits. Example: stored min 10 and max 50 with only max 5
				// supplied gives 5 < 10, so TIPO07 is thrown.
				if ( valMaximoNSCU < valMinimoNSCU ) {
					throw new ExcecaoDadoInvalido("TIPO07");
				}			
				
				
				// The merged range is checked against products already registered under this type,
				// and the method stops with TIPO08 if cadProd reports a conflict.
				if ( cadProd.consultaProdutoPorTipoRangeCodHost(tipo.getChaveString(), valMinimoNSCU, valMaximoNSCU) ) {
					throw new ExcecaoDadoInvalido("TIPO08");
				}
					
				// The minimum is set before the maximum. If the setter rejects it, the code
				// carried by ExcecaoCodigoProdutoInvalido becomes the code of the
				// ExcecaoDadoInvalido.
				try {
					CSIDebug.println("\t\t=====> MontaTipoProduto() =====> vou setar valor mínimo NSCU = " + valMinimoNSCU); 
					(tipo).setValorMinimoNscu( valMinimoNSCU );
				} catch (ExcecaoCodigoProdutoInvalido cpl ) {
					CSIDebug.println("\t\t=====> MontaTipoProduto() =====> codigo da mensagem = " + cpl.getCodigo()); 
					throw new ExcecaoDadoInvalido ( cpl.getCodigo());
				}


				CSIDebug.println("\t\t=====> MontaTipoProduto() =====> vou setar valor máximo NSCU = " + valMaximoNSCU); 
				(tipo).setValorMaximoNscu( valMaximoNSCU );
				
				
			    // Returns the changed object without saving it; atualiza is the caller that
			    // persists it.
			    return tipo;
			} else {
			    throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
			}
		}else{
		    // Reached only when the start-of-validity date or its value is null.
		    throw new ExcecaoDadoInvalido("TIPO10",null, "Data de inicio de validade nao informada.");
		}			
	} 

	/**
	 * Any failure in altera propagates before cadTipo.atualiza runs, so nothing is written for
	 * invalid input.
	 */
	public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
		TipoProduto tp = ( TipoProduto )this.altera(dado, checaVersao);
		cadTipo.atualiza(tp);
	}

	/**
	 * Verifica na base de dados se o tipo de produto existe.
	 *
	 * @param dado o objeto do tipo <code>DadosGerais</code> que representa o tipo de produto.
	 * @return <code>true</code> se o tipo de produto foi encontrado, <code>false</code> caso contrario.
	 */
	public boolean consulta (DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		// Stays false when the input has no code, so no lookup is made in that case.
		boolean resultado=false;
		DadosTipoProduto dadoTipo = null; 
		if (  dado instanceof DadosTipoProduto ) {
			dadoTipo = ( DadosTipoProduto ) dado;
		} else {
			throw new ExcecaoDadoInvalido();
		}
		if (dado !=null && dadoTipo.getCodigo()!=null){
		 resultado = cadTipo.consulta(new ChaveString(dadoTipo.getCodigo().getValor()));
		}
		return resultado;
	
	}

	/**
	 * Exclui do banco de dados o tipo de produto informado.
	 *
	 * @param dado o objeto do tipo <code>DadosGerais</code> que representa o tipo de produto que sera excluido
	 */	
	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
		DadosTipoProduto dadoTipo = null;
		
		if (  dado instanceof DadosTipoProduto ) {
			dadoTipo = ( DadosTipoProduto ) dado;
		} else {
			throw new ExcecaoDadoInvalido();
		}
		
		// The key is built straight from the code value here, without the checks that getChave
		// makes.
		ChaveString chave  = new ChaveString(dadoTipo.getCodigo().getValor());
		// The type is deleted only when cadProd finds no product of this type; otherwise INTREF004
		// is raised and nothing is deleted.
		if (cadProd.consultaTipoProduto(chave)){
			throw new ExcecaoIntegridadeReferencial("INTREF004");
		} else {
		    cadTipo.exclui(chave);
		}
	}

	/**
	 * Obtem a chave identificadora do objeto.
	 *
	 * @param dado o objeto do tipo <code>DadosGerais</code> que representa o tipo de produto.
	 */		
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
		// Requires a DadosTipoProduto whose code Dado and value are both present; each failing
		// case throws ExcecaoDadoInvalido.
		DadosTipoProduto dadoTipo = null;
		ChaveString chave = null;
		
		if (  dado instanceof DadosTipoProduto ) {
		    if ((DadosTipoProduto)dado!=null){
		        dadoTipo = ( DadosTipoProduto ) dado;
				if (dadoTipo.getCodigo()!=null && dadoTipo.getCodigo().getValor()!=null){
		            chave= new ChaveString(dadoTipo.getCodigo().getValor());
		        }else{
		            throw new ExcecaoDadoInvalido();
		        }
		    }else{
			    throw new ExcecaoDadoInvalido("TG35");
		    }
		} else {
			throw new ExcecaoDadoInvalido();
		}
		return chave;
	}

	/**
	 * Inclui o tipo de produto.
	 *
	 * @param dado o objeto do tipo <code>DadosGerais</code> que representa o tipo de produto.
	 */		
	public void inclui(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {
		// Builds the object with monta and then inserts it, so every validation in monta runs
		// before cadTipo.inclui.
		if (  dado instanceof DadosTipoProduto ) {
		    cadTipo.inclui((TipoProduto)this.monta(dado));
		} else {
			throw new ExcecaoDadoInvalido();
		}
	}

	public static void main(String[] args) {
	}
	
	/**
	 * Monta o tipo do produto para uma inclusao ou alteracao.
	 *
	 * @param dado o objeto do tipo <code>DadosGerais</code> que representa o tipo de produto.
	 * @return <code>TipoProduto</code> 
	 */	
	public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
		// Unlike altera, this does not read the stored type, so it is used to build a type from
		// scratch.
		DadosTipoProduto dadosTipo=null;
		if ( dado instanceof DadosTipoProduto ){
		    dadosTipo = ( DadosTipoProduto ) dado;
		}else{
			throw new ExcecaoDadoInvalido();
		}
		
		TipoProduto tipo = null;
		String codigo=null;
		String descricao=null;
		String modalidade=null;
		// A missing start-of-validity date ends the method with TIPO09.
		if(dadosTipo.getDataInicioValidade()!=null && dadosTipo.getDataInicioValidade().getValor()!=null){
	    	dadosTipo.getDataInicioValidade().getValor();
		    // A code that is empty after trimming, or a missing code Dado, makes the registry
		    // supply a generated identifier instead.
		    if ( dadosTipo.getCodigo()!=null && !(dadosTipo.getCodigo().getValor().trim().equals("")) ){
		        codigo=dadosTipo.getCodigo().getValor();
		    }else{
			    codigo=cadTipo.getIdentificador();
		    }
		
		    // Unflagged description and modality stay null and are still passed to their setters
		    // below.
		    if ( dadosTipo.getDescricao() != null && ( ( Dado ) dadosTipo.getDescricao() ).getAltera() ){
			    descricao=dadosTipo.getDescricao().getValor();
		    }
		
		    if ( dadosTipo.getModalidade() != null && ( ( Dado ) dadosTipo.getModalidade() ).getAltera() ){
			    modalidade=dadosTipo.getModalidade().getValor();
		    }
		
		    // A code rejected by the TipoProduto constructor is reported as TIPO03.
		    try	{
			    tipo = new TipoProduto(codigo);
		    }catch(ExcecaoStringInvalido esi){
			    throw new ExcecaoDadoInvalido("TIPO03");
		    }
		
		    try	{
			    tipo.setDescricao(descricao);
		    }catch(ExcecaoStringInvalido esi){
			    throw new ExcecaoDadoInvalido("TIPO01");
		    }
		
		    try	{
			    tipo.setModalidade(modalidade);
		    }catch(ExcecaoStringInvalido esi){
			    throw new ExcecaoDadoInvalido("TIPO02");
		    }
		
		    try{
			    // Here the last-alteration date is copied whenever its Dado exists, without the
			    // getAltera check that altera makes.
			    if ( ( ( DadosGerais) dadosTipo).getDataUltimaAlteracao() != null){
        		    ((ObjetoCadastro)tipo).setDataUltimaAlteracao(dadosTipo.getDataUltimaAlteracao().getValor());
	    		}
		    }catch (ExcecaoDataInvalida edi){
			    throw new ExcecaoDadoInvalido(edi);
		    }

		    try{
	    		((ObjetoCadastro)tipo).setDataInicioValidade(dadosTipo.getDataInicioValidade().getValor());
		    }catch (ExcecaoDataInvalida edi){
			    throw new ExcecaoDadoInvalido(edi);
		    }	
		
		    // The limits and digit count are set one by one, without the min/max comparison and
		    // product checks that altera makes.
		    if ( dadosTipo.getQtdeMaximoDigitoCodAutomacao() != null && ( ( Dado ) dadosTipo.getQtdeMaximoDigitoCodAutomacao() ).getAltera() ){
			    tipo.setQtdeMaxDigitoCodAutomacao(dadosTipo.getQtdeMaximoDigitoCodAutomacao().getValor());
		    }
		
		    if ( dadosTipo.getValorMaximoNscu() != null && ( ( Dado ) dadosTipo.getValorMaximoNscu() ).getAltera() ){
			    tipo.setValorMaximoNscu(dadosTipo.getValorMaximoNscu().getValor());
		    }
		
		    if ( dadosTipo.getValorMinimoNscu() != null && ( ( Dado ) dadosTipo.getValorMinimoNscu() ).getAltera() ){
			    try{
				    // A rejected minimum keeps the setter's own code in the ExcecaoDadoInvalido.
				    tipo.setValorMinimoNscu(dadosTipo.getValorMinimoNscu().getValor());
			    }catch (ExcecaoCodigoProdutoInvalido cpi){
				    throw new ExcecaoDadoInvalido(cpi.getCodigo());
			    }
		    }
		
		    return tipo;
		}else{
		    throw new ExcecaoDadoInvalido("TIPO09",null,"Data de início de validade nula.");
		}
	}
	
	/* (non-Javadoc)
	 * @see com.fensaro.info.tiposGerais.IntManutencaoDados#getBancosUtilizados(int, com.fensaro.info.tiposGerais.DadosGerais)
	 */
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dados) throws ExcecaoParametroInvalido {

		// Operations 1, 2 and 3 get TipoTransacaoBanco(100,7); 6, 1005, 1006 and 1007 get
		// TipoTransacaoBanco(100,6); dados is not read.
		TipoTransacaoBanco retorno[] = null;
		
		switch (operacao) {
		 	case 1: 
	            retorno = new TipoTransacaoBanco[1];			
	            retorno[0] = new TipoTransacaoBanco(100,7);
		            
		    return retorno;
		    
		    case 2: 
	            retorno = new TipoTransacaoBanco[1];
	            retorno[0] = new TipoTransacaoBanco(100,7);
			            
		        return retorno;
			
		    case 3: 
		        retorno = new TipoTransacaoBanco[1];
		        retorno[0] = new TipoTransacaoBanco(100,7);
			            
		        return retorno;
			
		    case 6: 
		        retorno = new TipoTransacaoBanco[1];
		        retorno[0] = new TipoTransacaoBanco(100,6);
			            
		        return retorno;
		        
		    case 1005: 
		        retorno = new TipoTransacaoBanco[1];
		        retorno[0] = new TipoTransacaoBanco(100,6);
			            
		        return retorno;
		        
		    case 1006: 
		        retorno = new TipoTransacaoBanco[1];
		        retorno[0] = new TipoTransacaoBanco(100,6);
			            
		        return retorno;
		        
		    case 1007: 
		        retorno = new TipoTransacaoBanco[1];
		        retorno[0] = new TipoTransacaoBanco(100,6);
			            
		        return retorno;
		  
		// Any other operation code is refused with ExcecaoParametroInvalido.
		default: throw new ExcecaoParametroInvalido("Operacao invalida.");
		}
	}
}
