/*
 * Turns a DadosTipoPrecoVenda request into a TipoPrecoVenda sale price type. monta builds a new
 * one, and atualiza loads an existing one from CadastroTipoPrecoVenda and applies flagged changes;
 * neither method saves the result. Authorization levels are functions fetched from CadastroFuncoes
 * by code, and a code with no function turns into ExcecaoDadoInvalido. Checked exceptions from the
 * price type's setters are translated into ExcecaoDadoInvalido or ExcecaoErroCAD, so callers see
 * only the declared exceptions.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.usuarios.CadastroFuncoes;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoTiposAumentoInvalido;
import com.fensaro.services.exceptions.ExcecaoTiposHabilitacaoAlteracaoInvalido;
import com.fensaro.services.exceptions.ExcecaoTiposPrecoInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;

import java.util.Vector;

public class MontaTipoPrecoVenda{
	private CadastroTipoPrecoVenda cadVenda;
	private CadastroFuncoes cadFuncoes;
	
	public MontaTipoPrecoVenda(CadastroTipoPrecoVenda novoVenda,CadastroFuncoes novaFuncao){
		this.cadVenda=novoVenda;
		this.cadFuncoes=novaFuncao;
	}
	
	/**
	 * The cast requires a DadosTipoPrecoVenda. If no price type is stored for the code,
	 * ExcecaoObjetoInexistente from the lookup propagates unchanged.
	 */
	public TipoPrecoVenda atualiza(DadosGerais elemento, boolean checaVersao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoDadoInvalido{
		try{
			DadosTipoPrecoVenda dadosVenda=(DadosTipoPrecoVenda)elemento;
			String codigo =dadosVenda.getCodigo().getValor();

			TipoPrecoVenda tipo= cadVenda.busca(new ChaveString(codigo));
			
			// Changes apply when checaVersao is false or the stored and requested versions are
			// equal. For example, stored 3 and requested 2 with checking on raises
			// ExcecaoVersaoIncorreta, which the handler below rethrows as ExcecaoErroCAD.
			if((tipo.getNumeroVersao()==((DadosGerais)dadosVenda).getNumeroVersao() && checaVersao) || (!checaVersao)){
				if((dadosVenda.getDescricao()!=null) && ((Dado)dadosVenda.getDescricao()).getAltera()){
					tipo.setDescricao(dadosVenda.getDescricao().getValor());
				}
				
				if((dadosVenda.getPrioridade()!=null) && ((Dado)dadosVenda.getPrioridade()).getAltera()){
					tipo.setPrioridade(dadosVenda.getPrioridade().getValor());
				}
			
				// Each vector entry is an edit: "inclusao" adds the function found by its code,
				// "exclusao" removes the level with that code, and any other operation text is
				// ignored. The match is case-sensitive.
				if((dadosVenda.getNivelAutorizacao()!=null) && dadosVenda.getNivelAutorizacao().getAltera()){
					Vector dadoOp = dadosVenda.getNivelAutorizacao().getValor();
					for(int i=0; i<dadoOp.size(); i++){
						String operacao=((DadoOpcaoVetor)dadoOp.elementAt(i)).getTipoOperacao();
						String chave=((DadoOpcaoVetor)dadoOp.elementAt(i)).getCodigo();
						try{
							DadoOpcaoVetor vetor = (DadoOpcaoVetor)dadoOp.elementAt(i);
							if(operacao.equals("inclusao")){
								tipo.incluiNivelAutorizacao(cadFuncoes.busca(new ChaveString(chave)));
							}else{
								DadoOpcaoVetor vetor1 = (DadoOpcaoVetor)dadoOp.elementAt(i);
								if(operacao.equals("exclusao")){
									tipo.deletaNivelAutorizacao(chave);
								}
							}
						}catch(ExcecaoObjetoInexistente e){
							throw new ExcecaoDadoInvalido(e);
						}
					}
				}
				
				if((dadosVenda.getPodeAumentar()!=null) && ((Dado)dadosVenda.getPodeAumentar()).getAltera()){
					tipo.setPodeAumentar(new Constante("0",dadosVenda.getPodeAumentar().getValor()));
				}
			
				if((dadosVenda.getTipoHabilitacaoAlteracao()!=null) && ((Dado)dadosVenda.getTipoHabilitacaoAlteracao()).getAltera()){
					tipo.setTipoHabilitacaoAlteracao(new Constante("1",dadosVenda.getTipoHabilitacaoAlteracao().getValor()));
				}
			
				if((dadosVenda.getTipoPreco()!=null) && ((Dado)dadosVenda.getTipoPreco()).getAltera()){
					tipo.setTipoPreco(new Constante("2",dadosVenda.getTipoPreco().getValor()));
				}
			
				return tipo;
				}else{
					throw new ExcecaoVersaoIncorreta();
				}
		}catch(ExcecaoStringInvalido e){
			throw new ExcecaoDadoInvalido(e);
		}catch(ExcecaoObjetoJaExistente e){
			throw new ExcecaoDadoInvalido(e);
		}catch(ExcecaoVersaoIncorreta e){
			throw new ExcecaoErroCAD(e);
		}catch(ExcecaoTiposAumentoInvalido e){
			throw new ExcecaoErroCAD(e);
		}catch(ExcecaoTiposHabilitacaoAlteracaoInvalido e){
			throw new ExcecaoErroCAD(e);
		}catch(ExcecaoTiposPrecoInvalido e){
			throw new ExcecaoErroCAD(e);
		}
	}
	
	/**
	 * Builds a new price type without the version check or altera flags of atualiza, so each
	 * optional attribute is set whenever its wrapper is present.
	 */
	public TipoPrecoVenda monta(DadosGerais dado)throws ExcecaoErroCAD,ExcecaoDadoInvalido,ExcecaoObjetoJaExistente{
		DadosTipoPrecoVenda dadosTipo=(DadosTipoPrecoVenda)dado;
		String descricao=dadosTipo.getDescricao().getValor();
		TipoPrecoVenda tipo=null;
		try{
			String codigo;
			// An absent or empty code asks the registry for a new identifier; any other value is
			// used as given.
			if(dadosTipo.getCodigo()==null || "".equals(dadosTipo.getCodigo().getValor())){
				codigo=cadVenda.getIdentificador();
			
				}
			else{
				codigo=dadosTipo.getCodigo().getValor();
			}
		
			tipo= new TipoPrecoVenda(codigo, descricao);
			if(dadosTipo.getNivelAutorizacao()!=null){
				Vector codFuncoes =dadosTipo.getNivelAutorizacao().getValor();
			
				// Every listed function must exist; one unknown code stops the whole build with
				// ExcecaoDadoInvalido.
				for(int i=0; i< codFuncoes.size();i++){
					DadoOpcaoVetor dadoOp=(DadoOpcaoVetor)codFuncoes.elementAt(i);
					ChaveString chave=new ChaveString (dadoOp.getCodigo());
					try{
						tipo.incluiNivelAutorizacao(cadFuncoes.busca(chave));
					}catch(ExcecaoObjetoInexistente e){
						throw new ExcecaoDadoInvalido(e);
					}
				}
			}
			if(dadosTipo.getTipoHabilitacaoAlteracao()!=null){
				tipo.setTipoHabilitacaoAlteracao(new Constante("0",dadosTipo.getTipoHabilitacaoAlteracao().getValor()));
			}
			if(dadosTipo.getTipoPreco()!=null){
				tipo.setTipoPreco(new Constante("1",dadosTipo.getTipoPreco().getValor()));
			}
			if(dadosTipo.getPodeAumentar()!=null){
				tipo.setPodeAumentar(new Constante("2",dadosTipo.getPodeAumentar().getValor()));
			}
			
		}catch(ExcecaoStringInvalido e){
			throw new ExcecaoDadoInvalido(e);
		}catch(ExcecaoTiposAumentoInvalido e){
			throw new ExcecaoErroCAD(e);
		}catch(ExcecaoTiposHabilitacaoAlteracaoInvalido e){
			throw new ExcecaoErroCAD(e);
		}catch(ExcecaoTiposPrecoInvalido e){
			throw new ExcecaoErroCAD(e);
		}
		return tipo;
	}
}
