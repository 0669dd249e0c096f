/*
 * Builds a packaging-unit constant record from the fields of one SDI input line. entrada fills a
 * new DadosConstanteUnidadeEmbalagem with the trimmed code and description. As a side effect it
 * records the batch operation code, which callers read through getOperacao, and getTipoCadastro
 * reports registration type 23.
 */
package com.fensaro.components.sdi.processadorInformacoes.entradaInformacoes;

import com.fensaro.info.constantes.DadosConstante;
import com.fensaro.info.constantes.DadosConstanteUnidadeEmbalagem;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoString;
import com.fensaro.info.sdi.layouts.OperacaoAlteracaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoCadastroSDI;
import com.fensaro.info.sdi.layouts.OperacaoExclusaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoInclusaoAlteracaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoInclusaoSDI;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.util.CSIDebug;

/**
 * Classe para representação do objeto DadosConstante.
 */

public class MapeadorDadosConstanteUnidadeEmbalagem {

	private String CUNIDADEEMBALAGEM_COD_UNIDADE;
	private String CUNIDADEEMBALAGEM_DESCRICAO;

	/**
	 * Stays -1 until entrada runs. After that it is 1 for inclusion and for
	 * inclusion-or-alteration, 2 for exclusion, or 3 for alteration.
	 */
	private int tipoOperacao = -1;
	private int tipoCadastro = 23;
	
	/**
	 * Monta os dados da unidade de embalagem a partir dos campos lidos e
	 * define a operação a ser realizada neste cadastro.
	 */
	public DadosGerais entrada(CampoArquivo[] listaCampos, OperacaoCadastroSDI oper){
		CSIDebug.println("#### MapeadorDadosConstanteUnidadeEmbalagem.entrada(CampoArquivo[], OperacaoCadastroSDI) ##INICIO##");

		DadosConstanteUnidadeEmbalagem dadoUnidadeEmbalagem = new DadosConstanteUnidadeEmbalagem();

        String operacao = "inclusao";
        // This default is kept when oper is an OperacaoInclusaoAlteracaoSDI, another subtype, or
        // null. Here it is 1, not the 5 the tax-category mapper uses for the same case.
        int operacaoLote = 1;
		// identifica o tipo de operação que será realizada
		// que pode ser uma operação de alteração, exclusão ou inclusão
		if (oper instanceof OperacaoInclusaoSDI) {
		    operacao = "inclusao";
		    operacaoLote = 1;
		} else if (oper instanceof OperacaoAlteracaoSDI) {
		    // The operation name is only logged in this mapper and is not stored in the record.
		    operacao = "alteracao";
		    operacaoLote = 3;
		} else if (oper instanceof OperacaoExclusaoSDI) {
		    operacao = "exclusao";
		    operacaoLote = 2;
		} else if (oper instanceof OperacaoInclusaoAlteracaoSDI) {
		    // mantém os valores padrão
		}
		this.setOperacao(operacaoLote);
        CSIDebug.println("\ta operacao é: "+operacao);
		//Pegar o codigo da unidade de embalagem do arquivo e colocar em um objeto DadoString.

		for (int i = 0; i < listaCampos.length; i++) {
			// Reads only CampoClasse fields with mapearCampo() true, and both target masks must be
			// CampoString fields or the cast fails. A repeated field overwrites the earlier value.
			if (listaCampos[i] instanceof CampoClasse){
				
				CampoClasse cc = (CampoClasse)listaCampos[i];
				CSIDebug.println("\tNome da mascara = "+ cc.getMascaraAtributo().getNome());
				if (cc.mapearCampo()){
					
					if(cc.getMascaraAtributo().getNome().equals("CUNIDADEEMBALAGEM_COD_UNIDADE")){
						CSIDebug.println("\tCUNIDADEEMBALAGEM_COD_UNIDADE");
						DadoString valor = new DadoString();
						valor.setValor(((CampoString)cc).getValor().trim());
                        
						((DadosConstante)dadoUnidadeEmbalagem ).setCodigo(valor);
						
					}else if(cc.getMascaraAtributo().getNome().equals("CUNIDADEEMBALAGEM_DESCRICAO")){
						CSIDebug.println("\tCUNIDADEEMBALAGEM_DESCRICAO");
						DadoString valor = new DadoString();
						valor.setValor(((CampoString)cc).getValor().trim());
						((DadosConstante)dadoUnidadeEmbalagem ).setDescricao(valor);
					
					}			
				}
			}
		}

		// Logged after the loop, so it shows the last value read for each field.
		CSIDebug.println("\tdadoUnidadeEmbalagem.codigo = "+((DadosConstante)dadoUnidadeEmbalagem ).getCodigo().getValor());
		CSIDebug.println("\tdadoUnidadeEmbalagem.descricao = "+((DadosConstante)dadoUnidadeEmbalagem ).getDescricao().getValor());
		CSIDebug.println("#### MapeadorDadosConstanteUnidadeEmbalagem.entrada(CampoArquivo[], OperacaoCadastroSDI) ##FIM##");
		return dadoUnidadeEmbalagem;
	}
	
	public int getOperacao() {
		return tipoOperacao;
	}

	
	/**
	 * Returns the registration type, which this class keeps at 23.
	 */
	public int getTipoCadastro() {
		return tipoCadastro;
	}
	
	
	private void setOperacao(int novaOperacao) {
		this.tipoOperacao = novaOperacao;
	}

	private void setTipoCadastro(int novoCadastro) {
		this.tipoCadastro = novoCadastro;
	}

}
